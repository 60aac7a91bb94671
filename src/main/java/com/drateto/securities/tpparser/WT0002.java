/*
 * Parses an account-position reply of CRLF-separated lines whose fields are separated by '|>' and
 * tagged by their first character. parse turns the first line into an AccountSummary through
 * parseSummary and appends one Contract from parseContract for every later line. parseContract
 * decodes price, date and memo fields through AccountMasker.decode, then normalises prices with
 * trimZeros. The nested AccountSummary and Contract classes hold the parsed values, and each
 * Contract also keeps every raw field in its tags map.
 */
package com.drateto.securities.tpparser;

import android.content.Context;
import android.text.TextUtils;

import com.drateto.securities.utility.AccountMasker;
import com.drateto.securities.utility.ErrorLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WT0002 extends BaseParser {

    public WT0002() {
    }

    @Override
    protected boolean parse(Context context, ParseResult result, String strData) {
        boolean isProcessOK = false;
        String[] rawData = strData.split("\r\n");
        // split never returns null and yields at least one element, so the summary line is always
        // parsed. An empty strData gives a summary with only default values.
        if (rawData != null && rawData.length > 0) {
            result.accountSummary = parseSummary(rawData[0]);

            // Starts at 1 because element 0 is the summary. parseContract never returns null, so a
            // blank middle line adds a Contract whose fields are all defaults.
            for (int i = 1; i < rawData.length; i++) {
                Contract contract = parseContract(rawData[i]);

                if (contract != null) {
                    result.accountSummary.contracts.add(contract);
                }
            }
        }

        isProcessOK = true; // 只要處理過就算 true
        // The result code is copied from code unchanged, whatever the reply held.
        result.resultCode = result.code;

        return isProcessOK;
    }

    // 0|>1|>2|>3|>4|>5|>6|>7|>8|>9|>A|>
    public AccountSummary parseSummary(String line) {
        // Starts from AccountSummary's defaults, so tags missing from the line keep them. For
        // example, stockMarketValue and note stay null when tags 2 and 9 are absent.
        AccountSummary result = new AccountSummary();

        if (!TextUtils.isEmpty(line)) {
            String[] fields = line.split("[|]>");

            if (fields != null && fields.length > 0) {
                for (String s : fields) {
                    if (!TextUtils.isEmpty(s)) {
                        // Trimming before the tag test lets fields with surrounding spaces match.
                        // A field of only spaces trims to '', matches no tag and is logged as
                        // undefined.
                        s = s.trim();
                        if (s.startsWith("0")) {
                            // 交易種類總數
                            try {
                                // substring(1) drops the tag. A non-numeric or overflowing count
                                // such as '0abc' sets count to 0 rather than failing the parse.
                                result.count = Integer.parseInt(s.substring(1));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                result.count = 0;
                            }
                        } else if (s.startsWith("1")) {
                            try {
                                // Same fallback as count: an unparsable total becomes 0.
                                result.total = Integer.parseInt(s.substring(1));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                result.total = 0;
                            }
                        } else if (s.startsWith("2")) {
                            // 股票市值
                            if (!TextUtils.isEmpty(s.substring(1))) {
                                // For tags 2 to 8 an empty value falls back to '0', so callers
                                // always get a numeric string once the tag is present.
                                result.stockMarketValue = s.substring(1);
                            } else {
                                result.stockMarketValue = "0";
                            }
                        } else if (s.startsWith("3")) {
                            // 股票餘額
                            if (!TextUtils.isEmpty(s.substring(1))) {
                                result.realtimeCCStock = s.substring(1);
                            } else {
                                result.realtimeCCStock = "0";
                            }
                        } else if (s.startsWith("4")) {
                            // 融資餘額
                            if (!TextUtils.isEmpty(s.substring(1))) {
                                result.realtimeBalanceOfMarginLoan = s.substring(1);
                            } else {
                                result.realtimeBalanceOfMarginLoan = "0";
                            }
                        } else if (s.startsWith("5")) {
                            // 融券餘額
                            if (!TextUtils.isEmpty(s.substring(1))) {
                                result.realtimeBalanceOfStockLoan = s.substring(1);
                            } else {
                                result.realtimeBalanceOfStockLoan = "0";
                            }
                        } else if (s.startsWith("6")) {
                            // 成本
                            if (!TextUtils.isEmpty(s.substring(1))) {
                                // Tag 6 fills dealPrice. averagePrice is never assigned by this
                                // method and keeps its default '0'.
                                result.dealPrice = s.substring(1);
                            } else {
                                result.dealPrice = "0";
                            }
                        } else if (s.startsWith("7")) {
                            // 總未實現損益
                            if (!TextUtils.isEmpty(s.substring(1))) {
                                result.openIncomes = s.substring(1);
                            } else {
                                result.openIncomes = "0";
                            }
                        } else if (s.startsWith("8")) {
                            // 總已實現損益
                            if (!TextUtils.isEmpty(s.substring(1))) {
                                result.openInterest = s.substring(1);
                            } else {
                                result.openInterest = "0";
                            }
                        } else if (s.startsWith("9")) {
                            if (!TextUtils.isEmpty(s.substring(1))) {
                                // Tags 9 and A fall back to '' instead of '0', since they hold
                                // text rather than amounts.
                                result.note = s.substring(1);
                            } else {
                                result.note = "";
                            }
                        } else if (s.startsWith("A")) {
                            // 備註
                            if (!TextUtils.isEmpty(s.substring(1))) {
                                result.memo = s.substring(1);
                            } else {
                                result.memo = "";
                            }
                        } else {
                            // Unknown tags are only logged, and parsing continues. A repeated tag
                            // overwrites its earlier value.
                            ErrorLogger.log("WT0002 == tag [" + s + "] not define!!");
                        }
                    }
                }
            }
        }

        return result;
    }

    // A|>B|>C|>D|>E|>F|>G|>H|>I|>J|>K|>L|>M|>
    public Contract parseContract(String line) {
        // Unlike parseSummary, fields that are blank after trimming are skipped here rather than
        // logged, because the emptiness test is on the trimmed text.
        Contract result = new Contract();

        if (!TextUtils.isEmpty(line)) {
            String[] fields = line.split("[|]>");

            if (fields != null) {
                for (String s : fields) {
                    if (!TextUtils.isEmpty(s.trim())) {
                        s = s.trim();
                        if (s.startsWith("A")) {
                            // 股票代碼
                            result.code = s.substring(1);
                        } else if (s.startsWith("B")) {
                            // 股票名稱
                            result.name = s.substring(1);
                        } else if (s.startsWith("C")) {
                            // 買賣別
                            result.bsFlag = s.substring(1);
                            // Only exactly 'B' is a bid. Any other non-empty flag, such as 'S',
                            // becomes ASK, and an empty flag becomes NA. type stays null when the
                            // line has no tag C.
                            if (!TextUtils.isEmpty(result.bsFlag)) {
                                if (result.bsFlag.equals("B")) {
                                    result.type = Contract.TYPE.BID;
                                } else {
                                    result.type = Contract.TYPE.ASK;
                                }
                            } else {
                                result.type = Contract.TYPE.NA;
                            }
                        } else if (s.startsWith("D")) {
                            // 委託 股數
                            String value = s.substring(1);
                            // An empty volume leaves the default 0, and a non-numeric or
                            // overflowing one is reset to 0. Tags E, F and G follow the same rule.
                            if (!TextUtils.isEmpty(value)) {
                                try {
                                    result.delegateVol = Integer.parseInt(value);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    result.delegateVol = 0;
                                }
                            }
                        } else if (s.startsWith("E")) {
                            // 刪減單　股數
                            String value = s.substring(1);
                            if (!TextUtils.isEmpty(value)) {
                                try {
                                    result.deleteVol = Integer.parseInt(value);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    result.deleteVol = 0;
                                }
                            }
                        } else if (s.startsWith("F")) {
                            // 改單 股數
                            String value = s.substring(1);
                            if (!TextUtils.isEmpty(value)) {
                                try {
                                    result.alteringVol = Integer.parseInt(value);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    result.alteringVol = 0;
                                }
                            }
                        } else if (s.startsWith("G")) {
                            // 成交 股數
                            String value = s.substring(1);
                            if (!TextUtils.isEmpty(value)) {
                                try {
                                    result.dealVol = Integer.parseInt(value);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    result.dealVol = 0;
                                }
                            }
                        } else if (s.startsWith("H")) {
                            // Price fields H, I, L and M are decoded, then defaulted to "0" when
                            // empty. The default is needed because trimZeros reads the last
                            // character and would throw on "".
                            String value = decodeField(s.substring(1));
                            if (TextUtils.isEmpty(value)) {
                                value = "0";
                            }
                            // For example, a decoded '15.50' is stored as '15.5'.
                            result.dealPrice = trimZeros(value);
                        } else if (s.startsWith("I")) {
                            // 成本
                            String value = decodeField(s.substring(1));
                            if (TextUtils.isEmpty(value)) {
                                value = "0";
                            }
                            result.purchasePrice = trimZeros(value);
                        } else if (s.startsWith("J")) {
                            // 上次交易日期
                            String value = decodeField(s.substring(1));
                            // Tags J and K are decoded but get no default, so an empty value
                            // becomes "".
                            result.date = value;
                        } else if (s.startsWith("K")) {
                            // 備註
                            String value = decodeField(s.substring(1));
                            // The memo is stored exactly as decoded, empty or not.
                            result.memo = value;
                        } else if (s.startsWith("L")) {
                            // 委託 價格
                            String value = decodeField(s.substring(1));
                            if (TextUtils.isEmpty(value)) {
                                value = "0";
                            }
                            result.orderPrice = trimZeros(value);
                        } else if (s.startsWith("M")) {
                            // 委託 已刪除單股數
                            String value = decodeField(s.substring(1));
                            if (TextUtils.isEmpty(value)) {
                                value = "0";
                            }
                            // Unlike the int volumes from tags D to G, this count stays a string,
                            // normalised by trimZeros like the prices.
                            result.delegateOnlyVol = trimZeros(value);
                        } else {
                            ErrorLogger.log("WT0002 == tag [" + s + "] not define!!");
                        }
                        // Stores the raw text after the tag, not the decoded value.
                        result.tags.put(s.substring(0, 1), s.substring(1));
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns "" for null or empty input without calling decode.
     */
    private String decodeField(String value) {
        String result = "";
        if (!TextUtils.isEmpty(value)) {
            result = AccountMasker.decode(value);
        }
        return result;
    }

    /**
     * Normalises a non-empty decimal string. All-zero values become '0'. Otherwise, trailing
     * fraction zeros and a bare trailing point are removed, so '12.500' becomes '12.5' and '3.000'
     * becomes '3'. Values without a point, like '0100', are returned unchanged.
     */
    private String trimZeros(String value) {
        // The all-zero case is handled first because the stripping below would turn '00.00' into
        // '00' instead of '0'.
        if (value.matches("^[0]+(\\.[0]+)?$")) {
            value = "0";
        } else if (value.indexOf('.') >= 0) {
            // 後面是 0 或小數點是一定要去除的內容
            boolean flag = (value.charAt(value.length() - 1) == '0') ? true : false;
            // The loop stops at the first non-zero character, which at the latest is the point
            // itself, so integer digits are never removed. For example, '100.0' becomes '100.' and
            // then '100'.
            while (flag) {
                value = value.substring(0, value.length() - 1);
                flag = (value.charAt(value.length() - 1) == '0') ? true : false;
            }

            // Drops a point left bare by the loop, or one that was already last, as in '7.' giving
            // '7'.
            if (value.charAt(value.length() - 1) == '.') {
                value = value.substring(0, value.length() - 1);
            }
        }
        return value;
    }

    /**
     * Values from the summary line. Most strings default to '0' or '', so a missing tag still
     * reads as an amount or empty text, but stockMarketValue and note start null.
     */
    public static class AccountSummary {
        public int count = 0;
        public int total = 0;
        public List<Contract> contracts = new ArrayList<Contract>();
        public String openInterest = "0";
        public String stockMarketValue;
        public String realtimeCCStock = "0";
        public String realtimeBalanceOfMarginLoan = "0";
        public String realtimeBalanceOfStockLoan = "0";
        public String openIncomes = "0";
        public String dealPrice = "0";
        public String averagePrice = "0";
        public String memo = "";
        public String note;

        @Override
        public String toString() {
            // Debug text listing the counts and money fields. Contracts appear only as their
            // count, and memo and note are left out.
            StringBuffer buffer = new StringBuffer();
            buffer.append("count=").append(this.count).append(";").append("total=").append(this.total).append(";")
                    .append("stockMarketValue=").append(this.stockMarketValue).append(";");
            buffer.append("realtimeCCStock=").append(this.realtimeCCStock).append(";").append("realtimeBalanceOfMarginLoan=")
                    .append(this.realtimeBalanceOfMarginLoan).append(";");
            buffer.append("realtimeBalanceOfStockLoan=").append(this.realtimeBalanceOfStockLoan).append(";")
                    .append("dealPrice=").append(this.dealPrice).append(";").append("averagePrice=").append(this.averagePrice).append(";");
            buffer.append("openIncomes=").append(this.openIncomes).append(";")
                    .append("openInterest=").append(this.openInterest).append(";")
                    .append("contracts size=").append(this.contracts.size());
            return buffer.toString();
        }
    }

    public static class Contract {
        public String code;
        public String name;
        public String bsFlag;
        public int delegateVol = 0; // 委託 股數
        public int deleteVol = 0; // 刪單股數
        public int alteringVol = 0; // 改單股數
        public int dealVol = 0; // 成交股數
        public String orderPrice; // 委託價格
        public String dealPrice; // 成交價格
        public String purchasePrice;
        /**
         * parseContract never assigns transactionType, so it is null after parsing.
         */
        public String transactionType; // 交易種類
        public String date;
        public String delegateOnlyVol; // 委託 已刪除單股數
        public String memo;
        public WT0002.Contract.TYPE type;
        /**
         * Keys are single tag letters, and values are the raw, undecoded text after the tag.
         */
        public Map<String, String> tags = new HashMap<String, String>();

        public Contract() {
        }

        @Override
        public String toString() {
            // Debug text. It leaves out memo, type and the tags map.
            StringBuffer sb = new StringBuffer();
            sb.append("[").append(this.code).append("][").append(this.name).append("]")
                    .append("[").append("BS=").append(this.bsFlag).append("]");
            sb.append("[").append("DelegateVol=").append(this.delegateVol).append("]");
            sb.append("[").append("DeleteVol=").append(this.deleteVol).append("]");
            sb.append("[").append("AlteringVol=").append(this.alteringVol).append("]");
            sb.append("[").append("DealVol=").append(this.dealVol).append("]");
            sb.append("[").append("DealPrice=").append(this.dealPrice).append("]");
            sb.append("[").append("PurchasePrice=").append(this.purchasePrice).append("]");
            sb.append("[").append("Date=").append(this.date).append("]");
            sb.append("[").append("OrderPrice=").append(this.orderPrice).append("]");
            sb.append("[").append("DelegateOnlyVol=").append(this.delegateOnlyVol).append("]");
            sb.append("[").append("transactionType=").append(this.transactionType).append("]");
            return sb.toString();
        }

        /**
         * Set from the buy/sell flag in parseContract: BID for 'B', ASK for any other non-empty
         * flag, NA for an empty one.
         */
        public static enum TYPE {
            BID,
            ASK,
            NA;
        }
    }
}
