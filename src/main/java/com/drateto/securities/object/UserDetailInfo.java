package com.drateto.securities.object;

import com.drateto.securities.utility.AccountMasker;

import java.io.Serializable;

/**
 * One trading account of a user: its market type, branch and number, names, and what the server
 * says it needs (certificate, signature) or allows (credit). UserGroup reads it from a row of the
 * login reply (see UserGroup.setAccounts).
 */
public class UserDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Market type letters by type index: stock, futures, gold, overseas, sub-brokerage, funds. */
    public static final String[] TYPES = { "S", "F", "G", "E", "H", "D" };

    private String type = "";
    private String branchId = "";
    private String account = "";
    private String accountName = "";
    private String branchName = "";
    private String accountType = "";
    private String subAccountNo = "";
    private String brokerId = "";
    private String userId = "";
    private int userIndex;
    private String flags = "";
    private String hidden = "N";
    private String certId = "";
    private String certType = "";
    private String certVersion = "";
    private String brokerName = "";
    private String terminalId = "";
    private String traderId = "";
    private String fundCode = "";
    private String marketCode = "";
    private String creditType = "";
    private String dayTradeMessage = "";
    private String dayTradeMessageColor = "";
    private String idNo = "";
    /** "N" when the account may not apply for a certificate. */
    public String isCAApply;
    /** Name of the gold account's main account, when it has one. */
    public String GO_MA_Name;

    /**
     * Reads a row {type, branch, account, account name, branch name, account type, sub-account,
     * flags, certificate id, certificate type, certificate version, broker name, terminal id,
     * trader id, fund code, market code, credit type, day-trade message, its colour, id number};
     * missing cells stay "". The flags hold C (needs a certificate), K (certificate is checked at
     * login), S (orders are signed), W (warrant account), M (credit allowed), X (credit enabled),
     * R (may sell for repayment) and N (account not yet active).
     */
    public UserDetailInfo(String[] row, String brokerId, String userId, int userIndex) {
        type = cell(row, 0);
        branchId = cell(row, 1);
        account = cell(row, 2);
        accountName = cell(row, 3);
        branchName = cell(row, 4);
        accountType = cell(row, 5);
        subAccountNo = cell(row, 6);
        flags = cell(row, 7);
        certId = cell(row, 8);
        certType = cell(row, 9);
        certVersion = cell(row, 10);
        brokerName = cell(row, 11);
        terminalId = cell(row, 12);
        traderId = cell(row, 13);
        fundCode = cell(row, 14);
        marketCode = cell(row, 15);
        creditType = cell(row, 16);
        dayTradeMessage = cell(row, 17);
        dayTradeMessageColor = cell(row, 18);
        idNo = cell(row, 19);
        this.brokerId = brokerId == null ? "" : brokerId;
        this.userId = userId == null ? "" : userId;
        this.userIndex = userIndex;
    }

    private static String cell(String[] row, int index) {
        return row != null && index < row.length && row[index] != null ? row[index].trim() : "";
    }

    /** Index of the type in TYPES, or -1. */
    public int getTypeIndex() {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                return i;
            }
        }
        return -1;
    }

    public String getType() {
        return type;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getAccount() {
        return account;
    }

    /** Branch and account without separator. */
    public String getFullId() {
        return branchId + account;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getSubAccountNo() {
        return subAccountNo;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public String getCertId() {
        return certId;
    }

    public String getCertType() {
        return certType;
    }

    public String getCertVersion() {
        return certVersion;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTraderId() {
        return traderId;
    }

    public String getFundCode() {
        return fundCode;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public String getCreditType() {
        return creditType;
    }

    public String getDayTradeMessage() {
        return dayTradeMessage;
    }

    /** Colour of the day-trade message, e.g. "#FF0000"; black when not given. */
    public String getDayTradeMessageColor() {
        return dayTradeMessageColor.length() > 0 ? dayTradeMessageColor : "#000000";
    }

    public String getIdNo() {
        return idNo;
    }

    /** "Y" when the user hid the account from the lists, else "N". */
    public String getHidden() {
        return hidden;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden == null ? "N" : hidden;
    }

    /** "branch-account", the account masked when maskType is not 0. */
    public String getDisplayAccount(int maskType) {
        String number = maskType != 0 ? AccountMasker.mask(account) : account;
        return branchId.length() > 0 ? branchId + "-" + number : number;
    }

    public boolean needsCert() {
        return flags.indexOf('C') >= 0;
    }

    public boolean needsCaCheck() {
        return flags.indexOf('K') >= 0;
    }

    public boolean canSellForRepayment() {
        return flags.indexOf('R') >= 0;
    }

    public boolean needsSignature() {
        return flags.indexOf('S') >= 0;
    }

    public boolean isWarrant() {
        return flags.indexOf('W') >= 0;
    }

    public boolean isCreditAllowed() {
        return flags.indexOf('M') >= 0;
    }

    public boolean isCreditEnabled() {
        return flags.indexOf('X') >= 0;
    }

    public boolean isActive() {
        return flags.indexOf('N') < 0;
    }
}
