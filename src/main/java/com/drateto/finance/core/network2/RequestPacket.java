/*
 * Carries the fields of one request and its reply between the network code and the screens. The
 * parser of each reply fills only the fields that reply has, and the rest keep their defaults.
 * isSuccess reads the outcome from status and errorFlag, and buildRouteParams copies the outcome
 * fields into parsedResponse as a ParseResult for callers that take one.
 */
package com.drateto.finance.core.network2;

import com.drateto.securities.object.PositionList;
import com.drateto.securities.object.QuoteInfo;
import com.drateto.securities.object.SecurityDetail;
import com.drateto.securities.tpparser.ParseResult;

import java.util.Vector;

/**
 * Mutable holder that parsers fill in. All fields are public and unsynchronized, and status and
 * errorFlag start at 0.
 */
public class RequestPacket {
    public int volume;
    public String[][] list;
    public String[] symbolList;
    public String[] unitList;
    public String[][] groupRows;
    public String headerText;
    public String infoText;
    public byte[] signature;
    /**
     * A byte field apart from status; isSuccess does not read it.
     */
    public byte statusByte;
    public byte[] extraPayload;
    public int messageLength;
    public String userId;
    public String passwordHash;
    public String exchangeCode;
    public String sessionKey;
    public String priceText;
    public String responseText;
    public StockData[] itemArray;
    public QuoteInfo stockInfo;
    public SecurityDetail quoteInfo;
    public PositionList marketInfo;
    public String[][] detailRows;
    public String[][] summaryRows;
    public String token;
    public String[] labelList;
    public String[] keyList;
    public String[] valueList;
    public String[] flagList;
    public String marketName;
    public byte[] rawPayload;
    public Vector<String[]> historyRows;
    public int itemCount;
    public String[] columnNames;
    public String[] columnTypes;
    public String[] itemName;
    public String[] amountList;
    public String[] priceList;
    public byte[] checksum;
    public String accountNo;
    public String stockCode;
    /**
     * Typed as Object; buildRouteParams gives the ParseResult this same reference, so changes to
     * the object show in both.
     */
    public Object rawResponse;
    public ParseResult parsedResponse;
    public String orderType;
    public boolean isValid;
    public String[] codeName;
    public String[] codeList;
    public String[] stockList;
    public String[] nameList;
    public String[] typeList;
    public float[] openPrices;
    public float[] highPrices;
    public float[] lowPrices;
    public float[] closePrices;
    public long[] ticks;
    /**
     * Zero means no failure; isSuccess also needs errorFlag to be zero.
     */
    public int status = 0;
    /**
     * Null until a parser sets it; buildRouteParams passes it on as it is, null included.
     */
    public String message = null;
    /**
     * Any nonzero value makes isSuccess false, whatever status holds.
     */
    public int errorFlag = 0;
    public int retryCount = 0;
    public int rowCount = 0;
    public String[] defaultList = null;
    public String[][] matrixValues = (String[][]) null;
    /**
     * Empty, not null, at the start; the text fields declared above without a value start null.
     */
    public String sequenceNo = "";
    public float changePrice = 0.0F;
    public long tradeTime = 0L;
    public float bidPrice = 0.0F;
    public float askPrice = 0.0F;
    public float highLimit = 0.0F;
    /**
     * Starts true, unlike the other boolean flags here, which start false.
     */
    public boolean pending = true;
    public int sendCount = 0;
    public int recvCount = 0;
    public String ackFlag = "NO";
    /**
     * Starts empty rather than null, as do the text fields after it through password;
     * buildRouteParams passes an empty cookie on when no parser set one.
     */
    public String cookie = "";
    public String branchNo = "";
    public String fundCode = "";
    public String marketCode = "";
    public String accountType = "";
    public String orderId = "";
    public String serviceName = "";
    public String channelCode = "";
    public String tradeDate = "";
    public String startDate = "";
    public String endDate = "";
    public String routeCode = "";
    public String brokerCode = "";
    public String seqText = "";
    public String memo = "";
    public String sourceText = "";
    public String targetText = "";
    public String dealerCode = "";
    public String branchCode = "";
    public String clientName = "";
    public String userName = "";
    public String password = "";
    public byte[] cachedBytes = null;
    /**
     * historyList is created eagerly, while historyRows stays null until assigned.
     */
    public Vector<String[]> historyList = new Vector<>();
    public int historyIndex = 0;
    public String[] defaultFields = { "", "", "2" };

    // Reply fields by the names ResponseParser and the screens use.
    public int count;
    /**
     * Like the fields below it, resultCode has no initializer and starts at 0; only hedgeRows in
     * this group is created up front.
     */
    public int resultCode;
    public int dataType;
    public int hotQuoteFlag;
    public int hasHotQuoteFlag;
    public int hedgeCount;
    public int pageIndex;
    public float highest;
    public float lowest;
    public float lastClose;
    public float lastValue;
    public long lastVolume;
    public long[] volumes;
    public boolean needRetry;
    public boolean shouldRetry;
    public byte[] fileStamp;
    public String content, mode, optionYear, groupSerial, groupStocks;
    public String registerMessage, returnCode, routeParams, certName, warrantData;
    public String[] values, expireCodes, dealPrices, dealVolumes, warrantLines, volumeList, rateList;
    public String[] fotCodes, fotNames, fotPrices, fotDates, sizeList, timeList;
    public String[][] rows, news, alerts, alertStocks, optionMonths, parsedRows;
    public Vector<String[]> hedgeRows = new Vector<String[]>();

    /**
     * Both flags must be zero. A fresh instance reports success until a parser sets either one.
     */
    public boolean isSuccess() {
        // For example, status 0 with errorFlag 1 is a failure, and so is status 3 with errorFlag
        // 0.
        return (this.status == 0 && this.errorFlag == 0);
    }

    /**
     * Snapshots only rawResponse, status, errorFlag, message, token and cookie into a new
     * ParseResult. Later primitive or string changes here are not reflected in it.
     */
    public void buildRouteParams() {
        // Each call builds a new ParseResult and drops the one built before.
        ParseResult rp = new ParseResult();
        rp.rawResponse = rawResponse;
        rp.status = status;
        rp.errorFlag = errorFlag;
        rp.message = message;
        rp.token = token;
        rp.cookie = cookie;
        parsedResponse = rp;
    }
}
