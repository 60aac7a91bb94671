package com.drateto.securities.object;

/**
 * One option strategy of strategy.txt: its code (TYPE), the rules each of its two legs follows
 * (buy/sell, call/put, contract month and strike price, and how the second leg relates to the
 * first), and its texts from strat_detail.txt (DET when to use it, DET1 how it works).
 */
public class StrategyDetailInfo {
    private String type = "";
    private String subType = "";
    private String oType = "";
    private String gType = "";
    private String bs1 = "";
    private String bs2 = "";
    private String bsRel = "";
    private String cp1 = "";
    private String cp2 = "";
    private String cpRel = "";
    private String date1 = "";
    private String date2 = "";
    private String dateRel = "";
    private String stpr1 = "";
    private String stpr2 = "";
    private String stprRel = "";
    private String detail = "";
    private String detail1 = "";

    public void setType(String type) {
        this.type = type;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setOType(String oType) {
        this.oType = oType;
    }

    public void setGType(String gType) {
        this.gType = gType;
    }

    public void setBs1(String bs1) {
        this.bs1 = bs1;
    }

    public void setBs2(String bs2) {
        this.bs2 = bs2;
    }

    public void setBsRel(String bsRel) {
        this.bsRel = bsRel;
    }

    public void setCp1(String cp1) {
        this.cp1 = cp1;
    }

    public void setCp2(String cp2) {
        this.cp2 = cp2;
    }

    public void setCpRel(String cpRel) {
        this.cpRel = cpRel;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public void setDate2(String date2) {
        this.date2 = date2;
    }

    public void setDateRel(String dateRel) {
        this.dateRel = dateRel;
    }

    public void setStpr1(String stpr1) {
        this.stpr1 = stpr1;
    }

    public void setStpr2(String stpr2) {
        this.stpr2 = stpr2;
    }

    public void setStprRel(String stprRel) {
        this.stprRel = stprRel;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDetail1(String detail1) {
        this.detail1 = detail1;
    }

    /** The strategy code (TYPE before the '-'). */
    public String getCode() {
        return type;
    }

    /** The kind after the '-' of TYPE: "1" a single-leg strategy, others combinations. */
    public String getSubType() {
        return subType;
    }

    /** The strategy's name (OTYPE). */
    public String getName() {
        return oType;
    }

    public String getGroup() {
        return gType;
    }

    public String getBuySellRule1() {
        return bs1;
    }

    public String getBuySellRule2() {
        return bs2;
    }

    public String getBuySellRelation() {
        return bsRel;
    }

    public String getCallPutRule1() {
        return cp1;
    }

    public String getCallPutRule2() {
        return cp2;
    }

    public String getCallPutRelation() {
        return cpRel;
    }

    public String getDateRule1() {
        return date1;
    }

    public String getDateRule2() {
        return date2;
    }

    public String getDateRelation() {
        return dateRel;
    }

    public String getPriceRule1() {
        return stpr1;
    }

    public String getPriceRule2() {
        return stpr2;
    }

    public String getPriceRelation() {
        return stprRel;
    }

    /** When to use the strategy (DET). */
    public String getTiming() {
        return detail;
    }

    /** How the strategy works (DET1). */
    public String getOperation() {
        return detail1;
    }
}
