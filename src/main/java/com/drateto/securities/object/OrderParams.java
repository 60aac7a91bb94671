/*
 * Collects order fields as text in a map that keeps the order in which each name was first set, so
 * whoever reads getValues sees the fields in that order. Each public setter passes its value to
 * the private set, which turns the value into text and stores it under a fixed key. getSession and
 * getMarket read two of those keys back. Setters of different parameter types that write the same
 * name share one key: the last call sets the value, and the key keeps the position of its first
 * call.
 */
package com.drateto.securities.object;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values an order screen hands OrderSender to build the text of an order that is signed:
 * each setter adds its field, in the order set (a field set again keeps its place).
 */
public class OrderParams {
    /**
     * A LinkedHashMap iterates in insertion order, and put on an existing key replaces the value
     * without moving the key. Example: setAccount("A"), then setPrice("5"), then setAccount("B")
     * yields Account before Price, with Account holding "B". Keys are case-sensitive, so names
     * that differ only in case are separate entries.
     */
    private final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

    /**
     * Stores the value as text. null becomes "", and anything else goes through String.valueOf, so
     * an int 3 becomes "3", a boolean true becomes "true" and a long becomes its decimal digits.
     * Primitive arguments are autoboxed and cannot be null, so only the String setters can reach
     * the "" branch.
     */
    private void set(String name, Object value) {
        values.put(name, value == null ? "" : String.valueOf(value));
    }

    /** The fields in the order set. */
    Map<String, String> getValues() {
        // Returns the backing map itself, so a caller that changes it changes this object too.
        // Being package-private, it can only be reached from code in this package.
        return values;
    }

    /** "1" for an after-hours futures order. */
    public String getSession() {
        // A session that was never set and one set to null both read "", so a caller cannot tell
        // them apart.
        String value = values.get("Session");
        return value == null ? "" : value;
    }

    public String getMarket() {
        // Uses the same fallback to "" as getSession. It reads only the key setMarket writes, not
        // the keys written by setMarketCode or setMarketType.
        String value = values.get("Market");
        return value == null ? "" : value;
    }

    /**
     * Account, AccountId, AccountKey, AccountNo and the other Account names are separate keys.
     * Setting one leaves the others unset and absent from getValues.
     */
    public void setAccount(String value) {
        set("Account", value);
    }

    public void setAccountId(String value) {
        set("AccountId", value);
    }

    public void setAccountKey(String value) {
        set("AccountKey", value);
    }

    public void setAccountKind(String value) {
        set("AccountKind", value);
    }

    public void setAccountName(String value) {
        set("AccountName", value);
    }

    public void setAccountNo(String value) {
        set("AccountNo", value);
    }

    public void setAccountType(String value) {
        set("AccountType", value);
    }

    public void setAmount(String value) {
        set("Amount", value);
    }

    /**
     * Writes BSCode, which the case-sensitive map keeps apart from the BsCode key that setBsCode
     * writes. Calling both puts two entries in getValues.
     */
    public void setBSCode(int value) {
        set("BSCode", value);
    }

    public void setBranch(String value) {
        set("Branch", value);
    }

    public void setBranchCode(String value) {
        set("BranchCode", value);
    }

    public void setBranchId(String value) {
        set("BranchId", value);
    }

    public void setBrokerCode(String value) {
        set("BrokerCode", value);
    }

    public void setBrokerId(String value) {
        set("BrokerId", value);
    }

    public void setBs1(String value) {
        set("Bs1", value);
    }

    public void setBs2(String value) {
        set("Bs2", value);
    }

    /**
     * Shares the BsCode key with the int overload below. Whichever runs last sets the value, and
     * the key stays where the first call placed it.
     */
    public void setBsCode(String value) {
        set("BsCode", value);
    }

    /**
     * An int such as 2 is stored as the text "2", and a negative value keeps its minus sign, as
     * String.valueOf gives.
     */
    public void setBsCode(int value) {
        set("BsCode", value);
    }

    public void setBsCode2(String value) {
        set("BsCode2", value);
    }

    public void setBsName2(String value) {
        set("BsName2", value);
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

    /**
     * A boolean is stored as the text "true" or "false", not as "1" or "0".
     */
    public void setCaRequired(boolean value) {
        set("CaRequired", value);
    }

    public void setCallPut(String value) {
        set("CallPut", value);
    }

    public void setCallPut2(String value) {
        set("CallPut2", value);
    }

    public void setCertId(String value) {
        set("CertId", value);
    }

    public void setCertPassword(String value) {
        set("CertPassword", value);
    }

    public void setCertSerial(String value) {
        set("CertSerial", value);
    }

    public void setCertType(String value) {
        set("CertType", value);
    }

    public void setCertVersion(String value) {
        set("CertVersion", value);
    }

    public void setClientId(String value) {
        set("ClientId", value);
    }

    public void setCommodityId(String value) {
        set("CommodityId", value);
    }

    public void setConditionCode(String value) {
        set("ConditionCode", value);
    }

    public void setContractMonth(String value) {
        set("ContractMonth", value);
    }

    public void setContractWeek(String value) {
        set("ContractWeek", value);
    }

    public void setCp1(String value) {
        set("Cp1", value);
    }

    public void setCp2(String value) {
        set("Cp2", value);
    }

    /**
     * CreditCode and CreditType are both int setters writing separate keys, and each stores its
     * decimal text.
     */
    public void setCreditCode(int value) {
        set("CreditCode", value);
    }

    public void setCreditType(int value) {
        set("CreditType", value);
    }

    public void setDate(String value) {
        set("Date", value);
    }

    public void setDateText(String value) {
        set("DateText", value);
    }

    public void setDayTrade(String value) {
        set("DayTrade", value);
    }

    public void setDecimalPart(String value) {
        set("DecimalPart", value);
    }

    public void setDetail(String value) {
        set("Detail", value);
    }

    public void setDeviceCode(String value) {
        set("DeviceCode", value);
    }

    public void setExchange(String value) {
        set("Exchange", value);
    }

    public void setFundCode(String value) {
        set("FundCode", value);
    }

    public void setIdNo(String value) {
        set("IdNo", value);
    }

    public void setIdentity(String value) {
        set("Identity", value);
    }

    public void setIp(String value) {
        set("Ip", value);
    }

    public void setItemCode(String value) {
        set("ItemCode", value);
    }

    public void setKindCode(String value) {
        set("KindCode", value);
    }

    public void setLoginId(String value) {
        set("LoginId", value);
    }

    public void setLoginName(String value) {
        set("LoginName", value);
    }

    /**
     * This is the key getMarket reads. MarketCode and MarketType, set below, are separate entries
     * that getMarket does not consult.
     */
    public void setMarket(String value) {
        set("Market", value);
    }

    public void setMarketCode(String value) {
        set("MarketCode", value);
    }

    public void setMarketType(int value) {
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

    public void setMonth2(String value) {
        set("Month2", value);
    }

    public void setName(String value) {
        set("Name", value);
    }

    public void setOptionCode(String value) {
        set("OptionCode", value);
    }

    public void setOrcn2(String value) {
        set("Orcn2", value);
    }

    public void setOrderId(String value) {
        set("OrderId", value);
    }

    public void setOrderKind(String value) {
        set("OrderKind", value);
    }

    /**
     * Shares OrderKind with the String overload above. An int call after a String call replaces
     * the text but not the key's position.
     */
    public void setOrderKind(int value) {
        set("OrderKind", value);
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

    public void setOrderType(int value) {
        set("OrderType", value);
    }

    public void setPassword(String value) {
        set("Password", value);
    }

    public void setPositionText(String value) {
        set("PositionText", value);
    }

    public void setPrice(String value) {
        set("Price", value);
    }

    public void setPriceCode(String value) {
        set("PriceCode", value);
    }

    public void setPriceDenominator(String value) {
        set("PriceDenominator", value);
    }

    public void setPriceFlag(int value) {
        set("PriceFlag", value);
    }

    public void setPriceKind(int value) {
        set("PriceKind", value);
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

    public void setPriceType(String value) {
        set("PriceType", value);
    }

    public void setPriceType2(String value) {
        set("PriceType2", value);
    }

    public void setPriceValue(String value) {
        set("PriceValue", value);
    }

    public void setProductCode(String value) {
        set("ProductCode", value);
    }

    public void setProductId(String value) {
        set("ProductId", value);
    }

    public void setQuantity(String value) {
        set("Quantity", value);
    }

    /**
     * Uses the same key as the String overload. 1000 is stored as "1000", with no grouping
     * separators.
     */
    public void setQuantity(int value) {
        set("Quantity", value);
    }

    public void setRate(String value) {
        set("Rate", value);
    }

    /**
     * Passing null stores "", so the key stays in the map and keeps its place in the getValues
     * order instead of being removed.
     */
    public void setSession(String value) {
        set("Session", value);
    }

    public void setShares(int value) {
        set("Shares", value);
    }

    /**
     * Side takes an int and SideCode takes text, and the two keys are independent of each other.
     */
    public void setSide(int value) {
        set("Side", value);
    }

    public void setSideCode(String value) {
        set("SideCode", value);
    }

    /**
     * Stored as "true" or "false", like the other boolean setters.
     */
    public void setSpread(boolean value) {
        set("Spread", value);
    }

    public void setStockCode(String value) {
        set("StockCode", value);
    }

    public void setStockId(String value) {
        set("StockId", value);
    }

    public void setStrike1(String value) {
        set("Strike1", value);
    }

    public void setStrike2(String value) {
        set("Strike2", value);
    }

    public void setStrikePrice(String value) {
        set("StrikePrice", value);
    }

    public void setStrikePrice2(String value) {
        set("StrikePrice2", value);
    }

    public void setSubAccount(String value) {
        set("SubAccount", value);
    }

    public void setSubContract(String value) {
        set("SubContract", value);
    }

    public void setTerminalId(String value) {
        set("TerminalId", value);
    }

    /**
     * A long is stored in full as decimal text, so a value beyond the int range keeps every digit.
     */
    public void setTickSize(long value) {
        set("TickSize", value);
    }

    /**
     * Time and Timestamp are separate keys, each holding a long as decimal text, so setting both
     * yields two entries.
     */
    public void setTime(long value) {
        set("Time", value);
    }

    public void setTimeInForce(String value) {
        set("TimeInForce", value);
    }

    public void setTimeText(String value) {
        set("TimeText", value);
    }

    public void setTimestamp(long value) {
        set("Timestamp", value);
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

    public void setTradeDate(String value) {
        set("TradeDate", value);
    }

    public void setTradeKind(String value) {
        set("TradeKind", value);
    }

    public void setTradeLabel(String value) {
        set("TradeLabel", value);
    }

    public void setTradeName(String value) {
        set("TradeName", value);
    }

    /**
     * TradePassword and TradePwd are distinct keys, so a caller that sets both gets both in
     * getValues.
     */
    public void setTradePassword(String value) {
        set("TradePassword", value);
    }

    public void setTradePwd(String value) {
        set("TradePwd", value);
    }

    public void setTradeType(String value) {
        set("TradeType", value);
    }

    public void setTraderId(String value) {
        set("TraderId", value);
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

    /**
     * Type is its own key, independent of OrderType, PriceType and the other keys ending in Type.
     */
    public void setType(int value) {
        set("Type", value);
    }

    public void setUid(String value) {
        set("Uid", value);
    }

    public void setUnit(String value) {
        set("Unit", value);
    }

    public void setUnitSize(String value) {
        set("UnitSize", value);
    }

    public void setUserId(String value) {
        set("UserId", value);
    }

    public void setUserName(String value) {
        set("UserName", value);
    }

    public void setVersion(String value) {
        set("Version", value);
    }

    public void setVolume(String value) {
        set("Volume", value);
    }

    public void setWarrant(boolean value) {
        set("Warrant", value);
    }

    /**
     * WeekContract is a different key from ContractWeek, set above, so the two do not overwrite
     * each other.
     */
    public void setWeekContract(String value) {
        set("WeekContract", value);
    }

}
