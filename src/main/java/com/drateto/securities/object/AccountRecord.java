package com.drateto.securities.object;

/**
 * One row of the account list of the certificate screens: the user's category and name, the
 * account's branch (null for a login account) and number, the certificate state, whether the user is logged in (signed), and
 * the user's index in UserGroup.
 */
public class AccountRecord {
    private final String category;
    private final String accountName;
    private final String branchNo;
    private final String accountNo;
    private final String caState;
    private final boolean signed;
    private final int userInfoIndex;
    private final String caSerial = "";

    public AccountRecord(String category, String accountName, String branchNo, String accountNo, String caState,
            boolean signed, int userInfoIndex) {
        this.category = category;
        this.accountName = accountName;
        this.branchNo = branchNo;
        this.accountNo = accountNo;
        this.caState = caState;
        this.signed = signed;
        this.userInfoIndex = userInfoIndex;
    }

    /** A row of a user without a branch (the login account). */
    public AccountRecord(String category, String accountName, String accountNo, String caState, boolean signed,
            int userInfoIndex) {
        this(category, accountName, null, accountNo, caState, signed, userInfoIndex);
    }

    public String getCategory() {
        return category;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getBranchNo() {
        return branchNo;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getCaState() {
        return caState;
    }

    public String getCaSerial() {
        return caSerial;
    }

    public boolean isSigned() {
        return signed;
    }

    public int getUserInfoIndex() {
        return userInfoIndex;
    }
}
