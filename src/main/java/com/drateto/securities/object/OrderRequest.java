/*
 * Holds an order's fields as text in a map keyed by fixed names: each setter stores its argument
 * through set, and each getter reads it back through get or either. An unset field reads "" rather
 * than null, and set turns a null argument into "" too, so callers cannot tell an empty field from
 * an absent one. Several getters read a key other than their own name, or fall back to a second
 * key when the first is empty, so one stored field can appear through two getters. Two public
 * instance fields and one static limit sit outside the map and are read and written directly.
 */
package com.drateto.securities.object;

import java.util.Hashtable;

/**
 * The fields of one order (or order query) as the order screens fill them and the telegram
 * builders and sign templates read them. Every field is text; one never set reads "". A getter
 * and a setter of the same name share the field.
 */
public class OrderRequest {
    /** Most digits a price may have (setting FoOrderPriceLengthLimitation). */
    public static int priceLengthLimit = 10;

    /** "1" for an after-hours futures order, "0" for the regular session. */
    public String afterHours = "0";
    /**
     * Kept outside the map, so get, either and the setters never touch it. It starts as "", the
     * same value an unset map field reads.
     */
    public String memo = "";

    /**
     * Hashtable rejects null keys and values, which is why set converts null to "" before storing.
     * Its methods are synchronized, so a single get or put is atomic, although a getter and a
     * later setter on the same field are not one atomic step. Keys are case-sensitive, so BS and
     * Bs, or DayTrade and Daytrade, are separate fields.
     */
    private final Hashtable<String, String> values = new Hashtable<String, String>();

    /**
     * Reads any field by name, whether or not a getter exists for it, and package-private code can
     * call it directly. A missing key returns "", so a getter never yields null. A null name makes
     * Hashtable.get throw NullPointerException, while each getter here passes a fixed literal.
     */
    String get(String name) {
        String value = values.get(name);
        return value == null ? "" : value;
    }

    /** The field name, or when it is empty the field other, under which some screens keep it. */
    private String either(String name, String other) {
        // Falls back only when the first field is empty, and set stores null as "", so a first
        // field explicitly set to "" or null also falls back. Example: with Quantity unset and
        // ShareQuantity "1000", getQuantity returns "1000". With Quantity "5" it returns "5"
        // whatever ShareQuantity holds. With both empty it returns "". The fallback is one level
        // deep: the second field has no further fallback.
        String value = get(name);
        return value.length() > 0 ? value : get(other);
    }

    private void set(String name, String value) {
        // Setting a field again overwrites it. No method removes a key, so a field cleared with
        // null or "" reads the same as one never set, and either treats it as empty.
        values.put(name, value == null ? "" : value);
    }

    /**
     * Writes PriceType2, a separate key from PriceCode, which is the key getPriceType reads.
     */
    public void setPriceType2(String value) {
        set("PriceType2", value);
    }

    public void setAccountId(String value) {
        set("AccountId", value);
    }

    /**
     * This single field is returned by both getAccount and getAccountNo.
     */
    public void setAccount(String value) {
        set("Account", value);
    }

    /**
     * AccountLabel and AccountText, set just below, are separate keys, so setting one does not
     * fill the other.
     */
    public void setAccountLabel(String value) {
        set("AccountLabel", value);
    }

    public void setAccountText(String value) {
        set("AccountText", value);
    }

    public void setAltSellFlag(String value) {
        set("AltSellFlag", value);
    }

    public void setAon(String value) {
        set("Aon", value);
    }

    public void setAonFlag(String value) {
        set("AonFlag", value);
    }

    public void setAutoSubmitFlag(String value) {
        set("AutoSubmitFlag", value);
    }

    public void setBPrice(String value) {
        set("BPrice", value);
    }

    /**
     * BS and the Bs key written by setBs differ only in case, so they are two fields, read back
     * separately by getBS and getBs.
     */
    public void setBS(String value) {
        set("BS", value);
    }

    /**
     * BSLabel is distinct from the BsLabel key written by setBsLabel, and getBsLabel reads only
     * BsLabel.
     */
    public void setBSLabel(String value) {
        set("BSLabel", value);
    }

    /**
     * BSName and BsName are separate keys; getBSName and getBsName each read their own.
     */
    public void setBSName(String value) {
        set("BSName", value);
    }

    public void setBasePrice(String value) {
        set("BasePrice", value);
    }

    public void setBrokerCode(String value) {
        set("BrokerCode", value);
    }

    public void setBrokerName(String value) {
        set("BrokerName", value);
    }

    public void setBs(String value) {
        set("Bs", value);
    }

    public void setBs1(String value) {
        set("Bs1", value);
    }

    public void setBs1Text(String value) {
        set("Bs1Text", value);
    }

    public void setBs2(String value) {
        set("Bs2", value);
    }

    public void setBs2Text(String value) {
        set("Bs2Text", value);
    }

    public void setBsCode(String value) {
        set("BsCode", value);
    }

    public void setBsCode2(String value) {
        set("BsCode2", value);
    }

    /**
     * BsFlag takes precedence in getBsFlag. Setting it to "" or null makes getBsFlag return Side
     * instead.
     */
    public void setBsFlag(String value) {
        set("BsFlag", value);
    }

    public void setBsLabel(String value) {
        set("BsLabel", value);
    }

    public void setBsName(String value) {
        set("BsName", value);
    }

    public void setBsName2(String value) {
        set("BsName2", value);
    }

    public void setBsText(String value) {
        set("BsText", value);
    }

    public void setBsType(String value) {
        set("BsType", value);
    }

    public void setBuySell(String value) {
        set("BuySell", value);
    }

    public void setBuySell2(String value) {
        set("BuySell2", value);
    }

    public void setBuySellLabel(String value) {
        set("BuySellLabel", value);
    }

    public void setBuySellLabel2(String value) {
        set("BuySellLabel2", value);
    }

    /**
     * The Ca and Cert setters that follow each store their argument as plain text under its own
     * key, exactly like every other setter here, with no encoding or checking.
     */
    public void setCaCert(String value) {
        set("CaCert", value);
    }

    public void setCaData(String value) {
        set("CaData", value);
    }

    public void setCaIssuer(String value) {
        set("CaIssuer", value);
    }

    public void setCaKey(String value) {
        set("CaKey", value);
    }

    public void setCaSerial(String value) {
        set("CaSerial", value);
    }

    public void setCaSubject(String value) {
        set("CaSubject", value);
    }

    public void setCallPut(String value) {
        set("CallPut", value);
    }

    public void setCallPutHint(String value) {
        set("CallPutHint", value);
    }

    public void setCallPutLabel(String value) {
        set("CallPutLabel", value);
    }

    public void setCallPutName(String value) {
        set("CallPutName", value);
    }

    /**
     * CallPutText is the field returned both by getCallPutText and by getOptionRight.
     */
    public void setCallPutText(String value) {
        set("CallPutText", value);
    }

    public void setCertCn(String value) {
        set("CertCn", value);
    }

    public void setCertData(String value) {
        set("CertData", value);
    }

    public void setCertExpiry(String value) {
        set("CertExpiry", value);
    }

    public void setCertId(String value) {
        set("CertId", value);
    }

    public void setCertIssuer(String value) {
        set("CertIssuer", value);
    }

    public void setCertKey(String value) {
        set("CertKey", value);
    }

    public void setCertName(String value) {
        set("CertName", value);
    }

    public void setCertSerial(String value) {
        set("CertSerial", value);
    }

    public void setCertSubject(String value) {
        set("CertSubject", value);
    }

    public void setCertToken(String value) {
        set("CertToken", value);
    }

    public void setCertificateData(String value) {
        set("CertificateData", value);
    }

    public void setClosingFlag(String value) {
        set("ClosingFlag", value);
    }

    public void setCommodityId(String value) {
        set("CommodityId", value);
    }

    public void setConditionCode(String value) {
        set("ConditionCode", value);
    }

    public void setConditionCode2(String value) {
        set("ConditionCode2", value);
    }

    public void setConditionLabel(String value) {
        set("ConditionLabel", value);
    }

    public void setConditionLabel2(String value) {
        set("ConditionLabel2", value);
    }

    public void setConditionText(String value) {
        set("ConditionText", value);
    }

    public void setContractDate(String value) {
        set("ContractDate", value);
    }

    public void setContractMonth(String value) {
        set("ContractMonth", value);
    }

    public void setCp1(String value) {
        set("Cp1", value);
    }

    public void setCp1Text(String value) {
        set("Cp1Text", value);
    }

    public void setCp2(String value) {
        set("Cp2", value);
    }

    public void setCp2Text(String value) {
        set("Cp2Text", value);
    }

    public void setCpLabel(String value) {
        set("CpLabel", value);
    }

    /**
     * Takes text, whereas OrderParams.setCreditType takes an int and converts it; here the string
     * is stored as given.
     */
    public void setCreditType(String value) {
        set("CreditType", value);
    }

    public void setCurrency(String value) {
        set("Currency", value);
    }

    public void setCurrencyCode(String value) {
        set("CurrencyCode", value);
    }

    public void setCurrencyInfo(String value) {
        set("CurrencyInfo", value);
    }

    public void setCurrencyModeName(String value) {
        set("CurrencyModeName", value);
    }

    public void setCurrencyType(String value) {
        set("CurrencyType", value);
    }

    public void setData(String value) {
        set("Data", value);
    }

    public void setDateKey(String value) {
        set("DateKey", value);
    }

    public void setDateText(String value) {
        set("DateText", value);
    }

    /**
     * DayTrade, DayTrade2 and the Daytrade key written by setDaytrade are three separate fields,
     * since the keys compare case-sensitively.
     */
    public void setDayTrade(String value) {
        set("DayTrade", value);
    }

    public void setDayTrade2(String value) {
        set("DayTrade2", value);
    }

    public void setDaytrade(String value) {
        set("Daytrade", value);
    }

    public void setDecimalPart(String value) {
        set("DecimalPart", value);
    }

    public void setDeviceInfo(String value) {
        set("DeviceInfo", value);
    }

    public void setEncodedData(String value) {
        set("EncodedData", value);
    }

    public void setExchange(String value) {
        set("Exchange", value);
    }

    public void setExchangeCode(String value) {
        set("ExchangeCode", value);
    }

    public void setExtraData(String value) {
        set("ExtraData", value);
    }

    public void setExtraField1(String value) {
        set("ExtraField1", value);
    }

    public void setExtraField10(String value) {
        set("ExtraField10", value);
    }

    public void setExtraField2(String value) {
        set("ExtraField2", value);
    }

    public void setExtraField3(String value) {
        set("ExtraField3", value);
    }

    public void setExtraField4(String value) {
        set("ExtraField4", value);
    }

    public void setExtraField5(String value) {
        set("ExtraField5", value);
    }

    public void setExtraField6(String value) {
        set("ExtraField6", value);
    }

    public void setExtraField7(String value) {
        set("ExtraField7", value);
    }

    public void setExtraField8(String value) {
        set("ExtraField8", value);
    }

    public void setExtraField9(String value) {
        set("ExtraField9", value);
    }

    public void setFirstSell(String value) {
        set("FirstSell", value);
    }

    public void setForceFlag(String value) {
        set("ForceFlag", value);
    }

    public void setGtc(String value) {
        set("Gtc", value);
    }

    public void setGtcDate(String value) {
        set("GtcDate", value);
    }

    public void setGtcFlag(String value) {
        set("GtcFlag", value);
    }

    public void setItemCode(String value) {
        set("ItemCode", value);
    }

    public void setItemName(String value) {
        set("ItemName", value);
    }

    public void setKindCode(String value) {
        set("KindCode", value);
    }

    /**
     * KindName is the key getOptionKind returns.
     */
    public void setKindName(String value) {
        set("KindName", value);
    }

    public void setLotQuantity(String value) {
        set("LotQuantity", value);
    }

    public void setMPrice(String value) {
        set("MPrice", value);
    }

    public void setMarket(String value) {
        set("Market", value);
    }

    public void setMarketCode(String value) {
        set("MarketCode", value);
    }

    public void setMarketType(String value) {
        set("MarketType", value);
    }

    public void setMinTick(String value) {
        set("MinTick", value);
    }

    public void setMonth(String value) {
        set("Month", value);
    }

    public void setMonth1(String value) {
        set("Month1", value);
    }

    public void setMonth1Text(String value) {
        set("Month1Text", value);
    }

    public void setMonth2(String value) {
        set("Month2", value);
    }

    public void setMonth2Text(String value) {
        set("Month2Text", value);
    }

    public void setMonthLabel(String value) {
        set("MonthLabel", value);
    }

    public void setMovePoint(String value) {
        set("MovePoint", value);
    }

    public void setOptionPrice(String value) {
        set("OptionPrice", value);
    }

    public void setOrcn(String value) {
        set("Orcn", value);
    }

    public void setOrcn2(String value) {
        set("Orcn2", value);
    }

    public void setOrcnCode(String value) {
        set("OrcnCode", value);
    }

    public void setOrcnCode2(String value) {
        set("OrcnCode2", value);
    }

    public void setOrcnTrade(String value) {
        set("OrcnTrade", value);
    }

    public void setOrcnTrade2(String value) {
        set("OrcnTrade2", value);
    }

    public void setOrderData(String value) {
        set("OrderData", value);
    }

    public void setOrderExtra(String value) {
        set("OrderExtra", value);
    }

    /**
     * OrderLabel is the fallback for getOrderType, used only when OrderType is empty.
     */
    public void setOrderLabel(String value) {
        set("OrderLabel", value);
    }

    public void setOrderMode(String value) {
        set("OrderMode", value);
    }

    public void setOrderNo(String value) {
        set("OrderNo", value);
    }

    public void setOrderPrice(String value) {
        set("OrderPrice", value);
    }

    public void setOrderSeq(String value) {
        set("OrderSeq", value);
    }

    public void setOrderTag(String value) {
        set("OrderTag", value);
    }

    /**
     * OrderType is the first choice of getOrderType. Storing "" here lets OrderLabel show through.
     */
    public void setOrderType(String value) {
        set("OrderType", value);
    }

    public void setOrderType2(String value) {
        set("OrderType2", value);
    }

    public void setOrderTypeText(String value) {
        set("OrderTypeText", value);
    }

    public void setOriginalPrice(String value) {
        set("OriginalPrice", value);
    }

    public void setPassword(String value) {
        set("Password", value);
    }

    public void setPasswordField(String value) {
        set("PasswordField", value);
    }

    public void setPositionText(String value) {
        set("PositionText", value);
    }

    public void setPositionType(String value) {
        set("PositionType", value);
    }

    public void setPositionTypeName(String value) {
        set("PositionTypeName", value);
    }

    public void setPrice(String value) {
        set("Price", value);
    }

    public void setPrice1(String value) {
        set("Price1", value);
    }

    public void setPrice1Text(String value) {
        set("Price1Text", value);
    }

    public void setPrice2(String value) {
        set("Price2", value);
    }

    public void setPrice2Text(String value) {
        set("Price2Text", value);
    }

    /**
     * PriceCode is read both by getPriceCode and by getPriceType.
     */
    public void setPriceCode(String value) {
        set("PriceCode", value);
    }

    public void setPriceCode2(String value) {
        set("PriceCode2", value);
    }

    public void setPriceDenominator(String value) {
        set("PriceDenominator", value);
    }

    public void setPriceDisplay(String value) {
        set("PriceDisplay", value);
    }

    public void setPriceLabel(String value) {
        set("PriceLabel", value);
    }

    public void setPriceLabel2(String value) {
        set("PriceLabel2", value);
    }

    public void setPriceMode(String value) {
        set("PriceMode", value);
    }

    public void setPriceNumerator(String value) {
        set("PriceNumerator", value);
    }

    public void setPriceScale(String value) {
        set("PriceScale", value);
    }

    public void setPriceText(String value) {
        set("PriceText", value);
    }

    public void setPriceValue(String value) {
        set("PriceValue", value);
    }

    public void setProductCode(String value) {
        set("ProductCode", value);
    }

    /**
     * ProductName is the first choice of getProductName, and StockDisplayName is consulted only
     * when this is empty.
     */
    public void setProductName(String value) {
        set("ProductName", value);
    }

    public void setProductType(String value) {
        set("ProductType", value);
    }

    /**
     * Quantity is the first choice of getQuantity. When it is empty, getQuantity returns
     * ShareQuantity.
     */
    public void setQuantity(String value) {
        set("Quantity", value);
    }

    public void setQuantityText(String value) {
        set("QuantityText", value);
    }

    public void setRawData(String value) {
        set("RawData", value);
    }

    public void setRawPrice(String value) {
        set("RawPrice", value);
    }

    public void setSecurityName(String value) {
        set("SecurityName", value);
    }

    public void setSecurityPrice(String value) {
        set("SecurityPrice", value);
    }

    public void setSessionFlag(String value) {
        set("SessionFlag", value);
    }

    /**
     * ShareQuantity is only reached through getQuantity's fallback when Quantity is empty.
     */
    public void setShareQuantity(String value) {
        set("ShareQuantity", value);
    }

    /**
     * Side is returned as is by getSide, and by getBsFlag when BsFlag is empty.
     */
    public void setSide(String value) {
        set("Side", value);
    }

    public void setSideLabel(String value) {
        set("SideLabel", value);
    }

    public void setSign(String value) {
        set("Sign", value);
    }

    public void setSignData(String value) {
        set("SignData", value);
    }

    public void setSignature(String value) {
        set("Signature", value);
    }

    public void setSpecialAccount(String value) {
        set("SpecialAccount", value);
    }

    public void setSpecialFlag(String value) {
        set("SpecialFlag", value);
    }

    public void setStockCode(String value) {
        set("StockCode", value);
    }

    /**
     * StockDisplayName is the fallback for getProductName when ProductName is empty.
     */
    public void setStockDisplayName(String value) {
        set("StockDisplayName", value);
    }

    public void setStockId(String value) {
        set("StockId", value);
    }

    public void setStopLabel(String value) {
        set("StopLabel", value);
    }

    public void setStopType(String value) {
        set("StopType", value);
    }

    public void setStrike1(String value) {
        set("Strike1", value);
    }

    public void setStrike1Text(String value) {
        set("Strike1Text", value);
    }

    public void setStrike2(String value) {
        set("Strike2", value);
    }

    public void setStrike2Text(String value) {
        set("Strike2Text", value);
    }

    public void setStrikePrice(String value) {
        set("StrikePrice", value);
    }

    public void setStrikePriceLabel(String value) {
        set("StrikePriceLabel", value);
    }

    public void setSyFlag(String value) {
        set("SyFlag", value);
    }

    public void setTimeInForce(String value) {
        set("TimeInForce", value);
    }

    public void setTimeText(String value) {
        set("TimeText", value);
    }

    public void setTouchDenominator(String value) {
        set("TouchDenominator", value);
    }

    public void setTouchNumerator(String value) {
        set("TouchNumerator", value);
    }

    public void setTouchPrice(String value) {
        set("TouchPrice", value);
    }

    public void setTouchPriceNumerator(String value) {
        set("TouchPriceNumerator", value);
    }

    public void setTouchPriceScale(String value) {
        set("TouchPriceScale", value);
    }

    public void setTradeCode(String value) {
        set("TradeCode", value);
    }

    public void setTradeCode2(String value) {
        set("TradeCode2", value);
    }

    public void setTradeLabel(String value) {
        set("TradeLabel", value);
    }

    public void setTradeLabel2(String value) {
        set("TradeLabel2", value);
    }

    public void setTradePassword(String value) {
        set("TradePassword", value);
    }

    public void setTradeType(String value) {
        set("TradeType", value);
    }

    public void setTradeUnit(String value) {
        set("TradeUnit", value);
    }

    public void setTriggerDecimal(String value) {
        set("TriggerDecimal", value);
    }

    public void setTriggerMinTick(String value) {
        set("TriggerMinTick", value);
    }

    public void setTriggerPrice(String value) {
        set("TriggerPrice", value);
    }

    public void setTriggerPrice1(String value) {
        set("TriggerPrice1", value);
    }

    public void setTriggerPrice2(String value) {
        set("TriggerPrice2", value);
    }

    public void setUnit(String value) {
        set("Unit", value);
    }

    public void setUnitCount(String value) {
        set("UnitCount", value);
    }

    /**
     * UnitSize feeds both getUnitSize and getSharesPerUnit, so the two always agree.
     */
    public void setUnitSize(String value) {
        set("UnitSize", value);
    }

    /**
     * Volume is a separate key from Quantity and ShareQuantity, and getQuantity does not fall back
     * to it.
     */
    public void setVolume(String value) {
        set("Volume", value);
    }

    public void setVolume2(String value) {
        set("Volume2", value);
    }

    public String getAc() {
        return get("Ac");
    }

    public String getAccount() {
        // Returns the same stored field as getAccountNo.
        return get("Account");
    }

    public String getAccountKey() {
        return get("AccountKey");
    }

    public String getAccountLabel() {
        return get("AccountLabel");
    }

    /** The stock screen keeps the account as Account. */
    public String getAccountNo() {
        // Reads exactly the key getAccount reads, so the two results are identical.
        return get("Account");
    }

    public String getAmount() {
        return get("Amount");
    }

    public String getAon() {
        return get("Aon");
    }

    public String getBS() {
        return get("BS");
    }

    public String getBSName() {
        return get("BSName");
    }

    public String getBasePrice() {
        return get("BasePrice");
    }

    public String getBid() {
        return get("Bid");
    }

    public String getBrokerName() {
        return get("BrokerName");
    }

    /**
     * Reads Bs, not BS; the two keys are set through setBs and setBS respectively.
     */
    public String getBs() {
        return get("Bs");
    }

    public String getBs1() {
        return get("Bs1");
    }

    public String getBs1Text() {
        return get("Bs1Text");
    }

    public String getBs2() {
        return get("Bs2");
    }

    public String getBs2Text() {
        return get("Bs2Text");
    }

    public String getBsCode() {
        return get("BsCode");
    }

    public String getBsCode2() {
        return get("BsCode2");
    }

    public String getBsFlag() {
        // Example: with BsFlag unset and Side "1", this returns "1". Once BsFlag is set to
        // anything non-empty, Side is ignored.
        return either("BsFlag", "Side");
    }

    public String getBsLabel() {
        return get("BsLabel");
    }

    public String getBsName() {
        // Reads BsName, separate from the BSName field returned by getBSName.
        return get("BsName");
    }

    public String getBsName2() {
        return get("BsName2");
    }

    public String getBsText() {
        return get("BsText");
    }

    public String getBsText2() {
        return get("BsText2");
    }

    public String getBsType() {
        return get("BsType");
    }

    public String getBuySell() {
        return get("BuySell");
    }

    public String getBuySell2() {
        return get("BuySell2");
    }

    public String getBuySellLabel() {
        return get("BuySellLabel");
    }

    public String getBuySellLabel2() {
        return get("BuySellLabel2");
    }

    public String getCallPut() {
        return get("CallPut");
    }

    public String getCallPut2() {
        return get("CallPut2");
    }

    public String getCallPutLabel() {
        return get("CallPutLabel");
    }

    public String getCallPutText() {
        // Returns the same field as getOptionRight.
        return get("CallPutText");
    }

    public String getCapu() {
        return get("Capu");
    }

    public String getCapu2() {
        return get("Capu2");
    }

    public String getCommodityId() {
        return get("CommodityId");
    }

    public String getConditionCode() {
        return get("ConditionCode");
    }

    public String getConditionLabel() {
        return get("ConditionLabel");
    }

    public String getConditionLabel2() {
        return get("ConditionLabel2");
    }

    public String getConditionText() {
        return get("ConditionText");
    }

    public String getContractDate() {
        return get("ContractDate");
    }

    public String getContractMonth() {
        return get("ContractMonth");
    }

    public String getCp1() {
        return get("Cp1");
    }

    public String getCp1Text() {
        return get("Cp1Text");
    }

    public String getCp2() {
        return get("Cp2");
    }

    public String getCp2Text() {
        return get("Cp2Text");
    }

    public String getCreditType() {
        return get("CreditType");
    }

    public String getCrossPositionFlag() {
        return get("CrossPositionFlag");
    }

    public String getCurrency() {
        return get("Currency");
    }

    public String getCurrencyCode() {
        return get("CurrencyCode");
    }

    public String getCurrencyLabel() {
        return get("CurrencyLabel");
    }

    public String getCurrencyName() {
        return get("CurrencyName");
    }

    public String getDate() {
        return get("Date");
    }

    public String getDate2() {
        return get("Date2");
    }

    public String getDateText() {
        return get("DateText");
    }

    public String getDayTrade() {
        // Reads DayTrade only, not the Daytrade or DayTrade2 keys.
        return get("DayTrade");
    }

    public String getDayTradeFlag() {
        return get("DayTradeFlag");
    }

    public String getDecimalPart() {
        return get("DecimalPart");
    }

    public String getDefaultSubVol() {
        return get("DefaultSubVol");
    }

    public String getDefaultVol() {
        return get("DefaultVol");
    }

    public String getEdate() {
        return get("Edate");
    }

    public String getEorderPrice1() {
        return get("EorderPrice1");
    }

    public String getEorderPrice2() {
        return get("EorderPrice2");
    }

    public String getEorderPrice3() {
        return get("EorderPrice3");
    }

    public String getEotrade() {
        return get("Eotrade");
    }

    public String getEtouch1() {
        return get("Etouch1");
    }

    public String getEtouch2() {
        return get("Etouch2");
    }

    public String getEtouch3() {
        return get("Etouch3");
    }

    public String getExchange() {
        return get("Exchange");
    }

    public String getGcurr() {
        return get("Gcurr");
    }

    public String getGtc() {
        return get("Gtc");
    }

    public String getGtcDate() {
        return get("GtcDate");
    }

    public String getGtcEdate() {
        return get("GtcEdate");
    }

    public String getGtcFlag() {
        return get("GtcFlag");
    }

    public String getId() {
        return get("Id");
    }

    public String getItemCode() {
        return get("ItemCode");
    }

    public String getItemName() {
        return get("ItemName");
    }

    public String getMark() {
        return get("Mark");
    }

    public String getMarket() {
        return get("Market");
    }

    public String getMarketCode() {
        return get("MarketCode");
    }

    public String getMarketType() {
        return get("MarketType");
    }

    public String getMinTick() {
        return get("MinTick");
    }

    public String getMonth() {
        return get("Month");
    }

    public String getMonth1() {
        return get("Month1");
    }

    public String getMonth1Text() {
        return get("Month1Text");
    }

    public String getMonth2() {
        return get("Month2");
    }

    public String getMonth2Text() {
        return get("Month2Text");
    }

    public String getMonthLabel() {
        return get("MonthLabel");
    }

    public String getMonthText() {
        return get("MonthText");
    }

    public String getMovePoint() {
        return get("MovePoint");
    }

    public String getMt() {
        return get("Mt");
    }

    public String getOno() {
        return get("Ono");
    }

    public String getOptionCode() {
        return get("OptionCode");
    }

    public String getOptionKind() {
        // Reads the KindName key, not a key called OptionKind.
        return get("KindName");
    }

    public String getOptionPrice() {
        return get("OptionPrice");
    }

    public String getOptionRight() {
        // Reads CallPutText, so it matches getCallPutText.
        return get("CallPutText");
    }

    public String getOrcn() {
        return get("Orcn");
    }

    public String getOrcnCode() {
        return get("OrcnCode");
    }

    public String getOrcnCode2() {
        return get("OrcnCode2");
    }

    public String getOrcnName() {
        return get("OrcnName");
    }

    public String getOrcnName2() {
        return get("OrcnName2");
    }

    public String getOrderId() {
        return get("OrderId");
    }

    public String getOrderKind() {
        return get("OrderKind");
    }

    public String getOrderNo() {
        return get("OrderNo");
    }

    public String getOrderPrice() {
        return get("OrderPrice");
    }

    public String getOrderType() {
        // Example: with OrderType "" and OrderLabel "L", this returns "L". With OrderType "2" it
        // returns "2" whatever OrderLabel holds.
        return either("OrderType", "OrderLabel");
    }

    public String getOrderTypeText() {
        return get("OrderTypeText");
    }

    public String getOtrade() {
        return get("Otrade");
    }

    public String getP0() {
        return get("P0");
    }

    public String getP1() {
        return get("P1");
    }

    public String getP2() {
        return get("P2");
    }

    public String getP3() {
        return get("P3");
    }

    public String getP4() {
        return get("P4");
    }

    public String getP5() {
        return get("P5");
    }

    public String getP6() {
        return get("P6");
    }

    public String getP7() {
        return get("P7");
    }

    public String getP8() {
        return get("P8");
    }

    public String getP9() {
        return get("P9");
    }

    public String getPositionText() {
        return get("PositionText");
    }

    public String getPositionTypeName() {
        return get("PositionTypeName");
    }

    public String getPrice() {
        // Reads Price only; Price1, Price2, OrderPrice and PriceValue are separate keys with their
        // own getters.
        return get("Price");
    }

    public String getPrice1() {
        return get("Price1");
    }

    public String getPrice2() {
        return get("Price2");
    }

    public String getPriceCode() {
        // Returns the same field as getPriceType.
        return get("PriceCode");
    }

    public String getPriceDenominator() {
        return get("PriceDenominator");
    }

    public String getPriceLabel() {
        return get("PriceLabel");
    }

    public String getPriceLabel2() {
        return get("PriceLabel2");
    }

    public String getPriceMode() {
        return get("PriceMode");
    }

    public String getPriceNumerator() {
        return get("PriceNumerator");
    }

    public String getPriceScale() {
        return get("PriceScale");
    }

    public String getPriceText() {
        return get("PriceText");
    }

    /** The stock screen keeps the price type (or the price) as PriceCode. */
    public String getPriceType() {
        // Reads the same key as getPriceCode, so the two getters return the same text.
        return get("PriceCode");
    }

    public String getPriceValue() {
        return get("PriceValue");
    }

    public String getProductCode() {
        return get("ProductCode");
    }

    public String getProductId() {
        return get("ProductId");
    }

    public String getProductName() {
        // Example: with ProductName unset and StockDisplayName "ABC", this returns "ABC". A
        // non-empty ProductName hides StockDisplayName.
        return either("ProductName", "StockDisplayName");
    }

    public String getQuantity() {
        // Example: with Quantity "" and ShareQuantity "2000", this returns "2000". It does not
        // consult Volume, UnitCount or LotQuantity.
        return either("Quantity", "ShareQuantity");
    }

    public String getQuantityText() {
        return get("QuantityText");
    }

    public String getRate() {
        return get("Rate");
    }

    public String getRecommendBroker() {
        return get("RecommendBroker");
    }

    public String getSdate() {
        return get("Sdate");
    }

    /** The stock screen keeps the shares of a unit as UnitSize. */
    public String getSharesPerUnit() {
        // Reads UnitSize, the same key as getUnitSize.
        return get("UnitSize");
    }

    public String getSide() {
        // Reads Side directly, with no fallback, unlike getBsFlag, which prefers BsFlag and only
        // then falls back to Side.
        return get("Side");
    }

    public String getSideCode() {
        return get("SideCode");
    }

    public String getSideLabel() {
        return get("SideLabel");
    }

    public String getSign() {
        return get("Sign");
    }

    public String getSignature() {
        return get("Signature");
    }

    public String getStPrice() {
        return get("StPrice");
    }

    public String getStPrice2() {
        return get("StPrice2");
    }

    public String getStkType() {
        return get("StkType");
    }

    public String getStockCode() {
        return get("StockCode");
    }

    public String getStockId() {
        return get("StockId");
    }

    public String getStrike1() {
        return get("Strike1");
    }

    public String getStrike1Text() {
        return get("Strike1Text");
    }

    public String getStrike2() {
        return get("Strike2");
    }

    public String getStrike2Text() {
        return get("Strike2Text");
    }

    public String getStrikePrice() {
        return get("StrikePrice");
    }

    public String getStrikePrice2() {
        return get("StrikePrice2");
    }

    public String getStrikePriceText() {
        return get("StrikePriceText");
    }

    public String getStype() {
        return get("Stype");
    }

    public String getSubVol() {
        return get("SubVol");
    }

    public String getTimeInForce() {
        return get("TimeInForce");
    }

    public String getTouchDenominator() {
        return get("TouchDenominator");
    }

    public String getTouchNumerator() {
        return get("TouchNumerator");
    }

    public String getTouchPrice() {
        // Reads TouchPrice only; the numerator, denominator and scale parts are separate keys,
        // each with its own getter.
        return get("TouchPrice");
    }

    public String getTouchPriceNumerator() {
        return get("TouchPriceNumerator");
    }

    public String getTouchPriceScale() {
        return get("TouchPriceScale");
    }

    public String getTpwd() {
        return get("Tpwd");
    }

    public String getTradeCode() {
        return get("TradeCode");
    }

    public String getTradeLabel() {
        return get("TradeLabel");
    }

    public String getTradeLabel2() {
        return get("TradeLabel2");
    }

    public String getTradeName() {
        return get("TradeName");
    }

    public String getTradeName2() {
        return get("TradeName2");
    }

    public String getTradeType() {
        return get("TradeType");
    }

    public String getTradeUnit() {
        return get("TradeUnit");
    }

    public String getTriggerDecimal() {
        return get("TriggerDecimal");
    }

    public String getTriggerMinTick() {
        return get("TriggerMinTick");
    }

    public String getTriggerPrice() {
        // Reads TriggerPrice, distinct from TriggerPrice1 and TriggerPrice2, which have their own
        // getters below.
        return get("TriggerPrice");
    }

    public String getTriggerPrice1() {
        return get("TriggerPrice1");
    }

    public String getTriggerPrice2() {
        return get("TriggerPrice2");
    }

    public String getTriggerPriceValue() {
        return get("TriggerPriceValue");
    }

    public String getUnit() {
        return get("Unit");
    }

    public String getUnitCount() {
        return get("UnitCount");
    }

    public String getUnitSize() {
        // Reads the same key as getSharesPerUnit.
        return get("UnitSize");
    }

    public String getVol() {
        return get("Vol");
    }

    public String getVolume() {
        // Reads Volume only, independent of the quantity fields that getQuantity combines.
        return get("Volume");
    }

    public String getVolume2() {
        // Reads Volume2, a separate key from Volume.
        return get("Volume2");
    }

}
