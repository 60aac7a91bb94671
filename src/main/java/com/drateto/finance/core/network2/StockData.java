/*
 * Holds one instrument's quote, order and account data as public fields filled elsewhere, mostly
 * under the quote-server names that getField maps from single field letters. The constructor sets
 * defaults such as maxItems 1000, flag texts of "0" and an empty attributes map. copy, which clone
 * also returns, moves every field across by reference, so arrays and the attributes map stay
 * shared with the original. The remaining methods are read-only checks on marketType, productType
 * and stockCode, plus lookups into attributes.
 */
package com.drateto.finance.core.network2;

import android.text.TextUtils;

import com.drateto.finance.core.MarketSuffix;
import com.drateto.finance.core.object.MarketCodeChecks;
import com.drateto.finance.core.object.PriceFormatter;

import java.util.HashMap;
import java.util.Map;

public class StockData {
    public String marketType;
    public String productType;
    public String stockCode;
    public String shortName;
    public String[] tags;
    public String fullName;
    public String exchange;
    public String currency;
    public String priceText;
    public String volume;
    public String openPrice;
    public String highPrice;
    public String lowPrice;
    public String closePrice;
    public String change;
    public String changePercent;
    public String quoteTime;
    public String bidPrice;
    public String askPrice;
    public String bidVolume;
    public String askVolume;
    public String totalVolume;
    public String totalAmount;
    public String prevClose;
    public String limitUp;
    public String limitDown;
    public String marginInfo;
    public String lotSize;
    public String tickSize;
    public String settlementPrice;

    public String[] levelsA;
    public String[] levelsB;
    public String[] levelsC;
    public String[] levelsD;

    public String[][] depthTable;
    public String sourceUrl;
    public String accountKey;
    public String sessionKey;
    public String userId;
    public String branch;
    public String inOutPercent;
    public String errorText;
    public String[] itemList;
    /**
     * Defaults to 1000 in the constructor rather than Java's 0.
     */
    public int maxItems;
    public String status;
    public String message;
    public String startDate;
    public String endDate;
    /**
     * These four flags start as the text "0", not null.
     */
    public String bidFlag;
    public String askFlag;
    public String tradeFlag;
    public String lastFlag;
    public boolean isNew;
    public boolean isHalted;
    public boolean isForeign;
    public boolean isIndex;
    /**
     * Each instance gets its own 34-entry array, but copy hands the same array to the copy, so a
     * write through either object shows in both; the same holds for timeStamps.
     */
    public boolean[] bitmask = new boolean[34];
    public long[] timeStamps = new long[34];
    /**
     * 4 by 5 and all false at start; copy shares it rather than duplicating it.
     */
    public boolean[][] matrixFlags = new boolean[4][5];
    public boolean[] flagArray = new boolean[4];
    public String[] codeArray = null;
    public String accountNo;
    public String orderKey;
    public long timestamp;
    public String note;
    public String reserved;
    public String bankCode;
    public String branchCode;
    public boolean flagged;
    public String tag;
    public String[][] matrixData;
    public String[] options;
    public String displayLabel;
    public boolean isLoaded;
    public boolean isFrozen;
    /**
     * Must stay non-null for getTitle, which calls get on it without a check; getAttribute
     * tolerates null.
     */
    public Map<String, Object> attributes;
    public String remark;
    public String alias;
    public String extraInfo;

    // Quote fields by the names the quote parser (ResponseParser.applyField) and the screens use.
    public String changeText;
    public String alert, amount, amplitude, average, backValue, buyCount, buyPrice, buyVolume, category, changeSign;
    public String currencyCode, currencyName, day, dealPrice, denominator, divisor;
    public String endQuoteDate, errorCode, errorInfo, errorMessage, estimatedIndex, estimatedVolume, exerciseIndex;
    public String exercisePrice, expiry, fDomesticWarrant_SubRights, finalPrice, flap, hour, impliedVolatility;
    public String inOutRatio, infoDate, infoTime, innerVolume, insideVolume, inverseValue, iopv, lastPrice;
    public String lowerLimit, market, marketCategory, memo, minute, month, name, newsHtml;
    public String offerInfo, openInterest, outVolumeInfo, outerVolume, outsideVolume, precision, price, productCode;
    public String productName, productSuffix, range, rangePercent, referencePrice, relatedId, relatedSubId;
    public String second, secondaryCode, sellCount, sellPrice, sellVolume, singleVolume, singleVolumeType, startDay;
    public String statusNote, stockType, subCode, tick, tickExtra, tickType, totalBuyVolume, totalSellVolume;
    public String tradeType, tradeValue, tradeVolume, turnover, turnoverRatio, typeCode;
    public String upperLimit, warningStatus, warrantCode, warrantCount, warrantDetail, warrantsIn, year;
    public String[] askPrices, bidPrices, askVolumes, bidVolumes, virtualOrders, fiveVolumes, nameParts, nameLines, contractInfo, trading, bestFive;
    public String[][] kLine, marketStatistics, secCodes, brokers, ticks, tickTable;
    public boolean amplitudeDirty, changeDirty, fiveVolumeDirty, iopvDirty, turnoverDirty, tickExtraPending;
    /** Which best bid and ask levels changed in the last update: [level][0 bid, 1 ask]. */
    public boolean[][] bestUpdated = new boolean[10][2];
    /** Volume divisor of the quote (field K); 1 when the server sends none. */
    public int scale = 1;
    /** Shares in one trading unit. */
    public int unit;
    /** Order flags bit set. */
    public long flags;

    /**
     * Most assignments restate Java's null and false defaults. The ones that differ are maxItems,
     * the four flag texts and attributes. Fields not named here, such as startDate and the String
     * quote-name fields, stay null.
     */
    public StockData() {
        this.levelsA = null;
        this.levelsB = null;
        this.levelsC = null;
        this.levelsD = null;
        this.depthTable = null;
        this.sourceUrl = null;
        this.accountKey = null;
        this.sessionKey = null;
        this.userId = null;
        this.branch = null;
        this.inOutPercent = null;
        this.errorText = null;
        this.itemList = null;
        this.maxItems = 1000;
        this.status = null;
        this.message = null;
        this.bidFlag = "0";
        this.askFlag = "0";
        this.tradeFlag = "0";
        this.lastFlag = "0";
        this.isNew = false;
        this.isHalted = false;
        this.isForeign = false;
        this.isIndex = false;
        this.codeArray = null;
        this.isLoaded = false;
        this.isFrozen = false;
        // Raw HashMap stored in a Map<String, Object> field; getTitle and getAttribute cast its
        // values to String.
        this.attributes = new HashMap();
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * Shallow field-by-field copy. isFrozen, flagged, tag, matrixData, options, displayLabel and
     * extraInfo are not carried over, so the copy keeps their constructor values of false or null.
     */
    public StockData copy() {
        // The new object's own default arrays and map are replaced below by the original's.
        StockData d = new StockData();
        d.marketType = this.marketType;
        d.productType = this.productType;
        d.stockCode = this.stockCode;
        d.shortName = this.shortName;
        d.tags = this.tags;
        d.fullName = this.fullName;
        d.exchange = this.exchange;
        d.currency = this.currency;
        d.priceText = this.priceText;
        d.volume = this.volume;
        d.openPrice = this.openPrice;
        d.highPrice = this.highPrice;
        d.lowPrice = this.lowPrice;
        d.closePrice = this.closePrice;
        d.change = this.change;
        d.changePercent = this.changePercent;
        d.quoteTime = this.quoteTime;
        d.bidPrice = this.bidPrice;
        d.askPrice = this.askPrice;
        d.bidVolume = this.bidVolume;
        d.askVolume = this.askVolume;
        d.totalVolume = this.totalVolume;
        d.totalAmount = this.totalAmount;
        d.prevClose = this.prevClose;
        d.limitUp = this.limitUp;
        d.limitDown = this.limitDown;
        d.marginInfo = this.marginInfo;
        d.lotSize = this.lotSize;
        d.tickSize = this.tickSize;
        d.settlementPrice = this.settlementPrice;
        d.levelsA = this.levelsA;
        d.levelsB = this.levelsB;
        d.levelsC = this.levelsC;
        d.levelsD = this.levelsD;
        d.depthTable = this.depthTable;
        d.sourceUrl = this.sourceUrl;
        d.sessionKey = this.sessionKey;
        d.userId = this.userId;
        d.accountKey = this.accountKey;
        d.branch = this.branch;
        d.inOutPercent = this.inOutPercent;
        d.errorText = this.errorText;
        d.itemList = this.itemList;
        d.maxItems = this.maxItems;
        d.status = this.status;
        d.message = this.message;
        d.startDate = this.startDate;
        d.endDate = this.endDate;
        d.bidFlag = this.bidFlag;
        d.askFlag = this.askFlag;
        d.tradeFlag = this.tradeFlag;
        d.lastFlag = this.lastFlag;
        d.isNew = this.isNew;
        d.isHalted = this.isHalted;
        d.isForeign = this.isForeign;
        d.isIndex = this.isIndex;
        d.bitmask = this.bitmask;
        d.timeStamps = this.timeStamps;
        d.matrixFlags = this.matrixFlags;
        d.flagArray = this.flagArray;
        d.codeArray = this.codeArray;
        d.accountNo = this.accountNo;
        d.orderKey = this.orderKey;
        d.timestamp = this.timestamp;
        d.note = this.note;
        d.reserved = this.reserved;
        d.bankCode = this.bankCode;
        d.branchCode = this.branchCode;
        d.isLoaded = this.isLoaded;
        // The map itself is shared, so a put on the copy's map is seen by the original's
        // getAttribute and getTitle.
        d.attributes = this.attributes;
        d.remark = this.remark;
        d.alias = this.alias;
        // the quote fields under the parser's names travel with the copy too
        d.changeText = this.changeText;
        d.alert = this.alert; d.amount = this.amount; d.amplitude = this.amplitude; d.average = this.average; d.backValue = this.backValue; d.buyCount = this.buyCount; d.buyPrice = this.buyPrice; d.buyVolume = this.buyVolume; d.category = this.category; d.changeSign = this.changeSign;
        d.currencyCode = this.currencyCode; d.currencyName = this.currencyName; d.day = this.day; d.dealPrice = this.dealPrice; d.denominator = this.denominator; d.divisor = this.divisor;
        d.endQuoteDate = this.endQuoteDate; d.errorCode = this.errorCode; d.errorInfo = this.errorInfo; d.errorMessage = this.errorMessage; d.estimatedIndex = this.estimatedIndex; d.estimatedVolume = this.estimatedVolume; d.exerciseIndex = this.exerciseIndex;
        d.exercisePrice = this.exercisePrice; d.expiry = this.expiry; d.fDomesticWarrant_SubRights = this.fDomesticWarrant_SubRights; d.finalPrice = this.finalPrice; d.flap = this.flap; d.hour = this.hour; d.impliedVolatility = this.impliedVolatility;
        d.inOutRatio = this.inOutRatio; d.infoDate = this.infoDate; d.infoTime = this.infoTime; d.innerVolume = this.innerVolume; d.insideVolume = this.insideVolume; d.inverseValue = this.inverseValue; d.iopv = this.iopv; d.lastPrice = this.lastPrice;
        d.lowerLimit = this.lowerLimit; d.market = this.market; d.marketCategory = this.marketCategory; d.memo = this.memo; d.minute = this.minute; d.month = this.month; d.name = this.name; d.newsHtml = this.newsHtml;
        d.offerInfo = this.offerInfo; d.openInterest = this.openInterest; d.outVolumeInfo = this.outVolumeInfo; d.outerVolume = this.outerVolume; d.outsideVolume = this.outsideVolume; d.precision = this.precision; d.price = this.price; d.productCode = this.productCode;
        d.productName = this.productName; d.productSuffix = this.productSuffix; d.range = this.range; d.rangePercent = this.rangePercent; d.referencePrice = this.referencePrice; d.relatedId = this.relatedId; d.relatedSubId = this.relatedSubId;
        d.second = this.second; d.secondaryCode = this.secondaryCode; d.sellCount = this.sellCount; d.sellPrice = this.sellPrice; d.sellVolume = this.sellVolume; d.singleVolume = this.singleVolume; d.singleVolumeType = this.singleVolumeType; d.startDay = this.startDay;
        d.statusNote = this.statusNote; d.stockType = this.stockType; d.subCode = this.subCode; d.tick = this.tick; d.tickExtra = this.tickExtra; d.tickType = this.tickType; d.totalBuyVolume = this.totalBuyVolume; d.totalSellVolume = this.totalSellVolume;
        d.tradeType = this.tradeType; d.tradeValue = this.tradeValue; d.tradeVolume = this.tradeVolume; d.turnover = this.turnover; d.turnoverRatio = this.turnoverRatio; d.typeCode = this.typeCode;
        d.upperLimit = this.upperLimit; d.warningStatus = this.warningStatus; d.warrantCode = this.warrantCode; d.warrantCount = this.warrantCount; d.warrantDetail = this.warrantDetail; d.warrantsIn = this.warrantsIn; d.year = this.year;
        // These arrays, like the tables on the next line, stay shared with the original; replace
        // an array instead of editing its cells when the original must stay unchanged.
        d.askPrices = this.askPrices; d.bidPrices = this.bidPrices; d.askVolumes = this.askVolumes; d.bidVolumes = this.bidVolumes; d.virtualOrders = this.virtualOrders; d.fiveVolumes = this.fiveVolumes; d.nameParts = this.nameParts; d.nameLines = this.nameLines; d.contractInfo = this.contractInfo; d.trading = this.trading; d.bestFive = this.bestFive;
        d.kLine = this.kLine; d.marketStatistics = this.marketStatistics; d.secCodes = this.secCodes; d.brokers = this.brokers; d.ticks = this.ticks; d.tickTable = this.tickTable;
        d.amplitudeDirty = this.amplitudeDirty; d.changeDirty = this.changeDirty; d.fiveVolumeDirty = this.fiveVolumeDirty; d.iopvDirty = this.iopvDirty; d.turnoverDirty = this.turnoverDirty; d.tickExtraPending = this.tickExtraPending;
        // Shared as well, so clearing its cells in the copy clears them in the original.
        d.bestUpdated = this.bestUpdated;
        d.scale = this.scale;
        d.unit = this.unit;
        d.flags = this.flags;
        return d;
    }

    public boolean isOnExchange() {
        // Exact, case-sensitive match, so "5" or " 05" does not count, and a null marketType gives
        // false.
        return this.marketType != null && this.marketType.equals("05");
    }

    public boolean isOnExchangeB() {
        // Needs both marketType "05" and productType "02"; if either is null, the result is false.
        return this.marketType != null && this.marketType.equals("05") && this.productType != null && this.productType.equals("02");
    }

    public boolean isUnknownProduct() {
        // Unlike the other checks, this one ignores case, so "zz" also counts.
        return this.productType != null && this.productType.equalsIgnoreCase("ZZ");
    }

    public boolean matchesProductType(String[] types) {
        boolean found = false;

        // Linear scan that stops at the first hit. An empty array gives false and a null
        // productType matches no entry; every entry must be non-null, because equals is called on
        // it.
        for (int i = 0; i < types.length; i++) {
            if (types[i].equals(this.productType)) {
                found = true;
                break;
            }
        }

        return found;
    }

    /** True for an index (set by the server's market data). */
    public boolean isIndex() {
        return this.isIndex;
    }

    /** True for a Shanghai or Shenzhen code. */
    public boolean isChinaCode() {
        return this.stockCode != null && PriceFormatter.matchesSuffix(this.stockCode, MarketSuffix.shSzSuffixes);
    }

    /** A field's text by its quote-server field letter (see ResponseParser.applyField), or null. */
    public String getField(char field) {
        // Maps back only the letters listed here; any other letter, such as 'r' or 'K', returns
        // null, as does a listed field that is not yet filled.
        switch (field) {
            case '0': return this.stockCode;
            case '1': return this.marketType;
            case '2': return this.marketCategory;
            case '3': return this.name;
            case 'a': return this.buyPrice;
            case 'b': return this.sellPrice;
            case 'c': return this.dealPrice;
            case 'd': return this.highPrice;
            case 'e': return this.lowPrice;
            case 'f': return this.totalVolume;
            case 'g': return this.referencePrice;
            case 'h': return this.upperLimit;
            case 'i': return this.lowerLimit;
            case 'j': return this.openPrice;
            case 'k': return this.inverseValue;
            case 'l': return this.divisor;
            case 'm': return this.tradeVolume;
            case 'n': return this.amount;
            case 'o': return this.average;
            case 'p': return this.finalPrice;
            case 'q': return this.tradeValue;
            case 't': return this.exercisePrice;
            case 'u': return this.exerciseIndex;
            case 'v': return this.warrantCount;
            case 'y': return this.impliedVolatility;
            case 'z': return this.warrantsIn;
            case 'B': return this.remark;
            case 'D': return this.offerInfo;
            case 'E': return this.outVolumeInfo;
            case 'F': return this.totalBuyVolume;
            case 'G': return this.totalSellVolume;
            case 'L': return this.precision;
            default: return null;
        }
    }

    public boolean isIndexQuote() {
        // True when stockCode is non-null and PriceFormatter.matchesSuffix accepts it against
        // MarketSuffix.futuresSuffixes.
        return this.stockCode != null && PriceFormatter.matchesSuffix(this.stockCode, MarketSuffix.futuresSuffixes);
    }

    public static boolean isNoDataValue(String marketType, String priceValue) {
        // Applies only to market types "03" and "04" and compares the exact text. ("03",
        // "-999999999") gives true, while ("01", "999999999") and ("03", "999999999.0") give
        // false.
        return marketType != null && (marketType.equals("03") || marketType.equals("04")) && priceValue != null && (priceValue.equals("999999999") || priceValue.equals("-999999999"));
    }

    public String getTitle() {
        // Takes the "I_1" attribute. stockCode stands in only when that value is missing or blank
        // after trim and marketType is "10"; for other markets a blank or null title is returned
        // as it is. A non-String value under "I_1" throws ClassCastException on the cast.
        String title = (String)this.attributes.get("I_1");
        if ((title == null || title.trim().equals("")) && this.marketType != null && this.marketType.equals("10")) {
            title = this.stockCode;
        }

        return title;
    }

    public static boolean isStockLike(StockData d) {
        // A null argument gives false; otherwise either the market-code check or the suffix check
        // on stockCode is enough.
        return d != null && (MarketCodeChecks.isCode09(d.marketType) || PriceFormatter.matchesSuffix(d.stockCode, MarketSuffix.hkSuffix));
    }

    public static boolean isFuturesLike(StockData d) {
        // Same shape as isStockLike, using MarketCodeChecks.isCode11To13 and MarketSuffix.usSuffix
        // instead.
        return d != null && (MarketCodeChecks.isCode11To13(d.marketType) || PriceFormatter.matchesSuffix(d.stockCode, MarketSuffix.usSuffix));
    }

    public String getAttribute(String key) {
        // Returns "" for a null or empty key, a null or empty map and an absent key. A key present
        // with a null value returns null, and a non-String value throws ClassCastException. For
        // example, with only {"I_1": "X"} stored, "I_2" gives "" and "I_1" gives "X".
        if (TextUtils.isEmpty(key)) {
            return "";
        } else if (this.attributes != null && !this.attributes.isEmpty()) {
            return this.attributes.containsKey(key) ? (String)this.attributes.get(key) : "";
        } else {
            return "";
        }
    }
}
