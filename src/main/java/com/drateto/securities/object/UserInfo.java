package com.drateto.securities.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * One user logged in to the trading server (or kept for a later login): the login id and
 * passwords, the user's accounts by market type, and the user's certificate state. It is stored
 * with the saved users, so it stays Serializable.
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id = "";
    private String name = "";
    private String uid = "";
    private String password = "";
    private String passwordType = "";
    private String tradePassword = "";
    private String loginAccount = "";
    private String currentBranch = "";
    private String currentAccount = "";
    private String alias = "";
    private boolean marked;
    private boolean loggedIn;
    private boolean firstLogin;
    private String birthday = "";
    private String authCode = "";
    private String loginMessage = "";
    private String phoneVerifyMessage = "";
    private String deviceId = "";
    private String ip = "";
    private String extra = "";
    private String groupKey = "";
    private String key = "";
    private String firstKey;
    private String category = "";
    private String caCode = "";
    private String tradeCode = "";
    private String marketCode = "";
    private String accountKind = "";
    private int maskType;
    private final List<UserDetailInfo> details = new ArrayList<UserDetailInfo>();
    private final List<StrategyDetailInfo> strategies = new ArrayList<StrategyDetailInfo>();

    private String certSerial = "";
    private String serverCertSerial = "";
    private String certData = "";
    private String certPassword = "";
    private boolean certPasswordReady;
    private String certStatus = "";
    private String certType = "";
    private String caSource = "";

    /** Type index (see UserDetailInfo.TYPES) of the market the current screen trades. */
    public int currentType = 0;
    /** Sessions of the HK, CN and US quote services the user may open. */
    public String HKT = "";
    public String SST = "";
    public String UST = "";
    /** "Y" when the user may use the investment adviser pages. */
    public String InvestmentAdviserPermission = "";

    /**
     * The user of a login reply: id, then NAME, UID (id of the certificate store), BIRTHDAY,
     * AUTHCODE, LOGINMSG, PHONEMSG, DEVICE, IP, EXTRA, MASK (non-zero masks account numbers),
     * FIRST (Y on the first login), CERTSN (certificate serial the server holds), GROUP, KEY,
     * FIRSTKEY, CATEGORY, CACODE, TRADECODE, MARKET, KIND, IAP, HKT, SST, UST, and the ACCOUNTS
     * rows (see UserDetailInfo).
     */
    public UserInfo(String id, String brokerId, int userIndex, AccountsObject reply) {
        this.id = id == null ? "" : id;
        Hashtable<String, String> values = reply.getVariables();
        name = value(values, "NAME");
        uid = value(values, "UID");
        birthday = value(values, "BIRTHDAY");
        authCode = value(values, "AUTHCODE");
        loginMessage = value(values, "LOGINMSG");
        phoneVerifyMessage = value(values, "PHONEMSG");
        deviceId = value(values, "DEVICE");
        ip = value(values, "IP");
        extra = value(values, "EXTRA");
        maskType = value(values, "MASK").length() > 0 && !value(values, "MASK").equals("0") ? 1 : 0;
        firstLogin = value(values, "FIRST").equals("Y");
        serverCertSerial = value(values, "CERTSN");
        groupKey = value(values, "GROUP");
        key = value(values, "KEY");
        firstKey = values.get("FIRSTKEY");
        category = value(values, "CATEGORY");
        caCode = value(values, "CACODE");
        tradeCode = value(values, "TRADECODE");
        marketCode = value(values, "MARKET");
        accountKind = value(values, "KIND");
        InvestmentAdviserPermission = value(values, "IAP");
        HKT = value(values, "HKT");
        SST = value(values, "SST");
        UST = value(values, "UST");
        String[][] rows = reply.getAccountList();
        if (rows != null) {
            for (String[] row : rows) {
                details.add(new UserDetailInfo(row, brokerId, this.id, userIndex));
            }
        }
    }

    private static String value(Hashtable<String, String> values, String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public String getAccount() {
        return loginAccount.length() > 0 ? loginAccount : id;
    }

    public String getId() {
        return id;
    }

    /** Keeps the user's new login password after a password change. */
    public void setUserId(String password) {
        setPassword(password);
    }

    public String getName() {
        return name;
    }


    /** The id the certificate store knows the user by (branch and account of the login). */
    public String getUid() {
        return uid.length() > 0 ? uid : id;
    }


    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password == null ? "" : password;
    }

    public String getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(String passwordType) {
        this.passwordType = passwordType == null ? "" : passwordType;
    }

    public String getTradePassword() {
        return tradePassword;
    }


    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount == null ? "" : loginAccount;
    }

    public String getCurrentBranch() {
        return currentBranch;
    }

    public void setCurrentBranch(String branch) {
        currentBranch = branch == null ? "" : branch;
    }

    public String getCurrentAccount() {
        return currentAccount;
    }

    public void setCurrentAccount(String account) {
        currentAccount = account == null ? "" : account;
    }

    public void setAlias(String alias) {
        this.alias = alias == null ? "" : alias;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }


    public String getBirthday() {
        return birthday;
    }


    public String getAuthCode() {
        return authCode;
    }


    public String getLoginMessage() {
        return loginMessage;
    }


    public String getPhoneVerifyMessage() {
        return phoneVerifyMessage;
    }


    public String getDeviceId() {
        return deviceId;
    }


    public String getIp() {
        return ip;
    }


    public String getExtra() {
        return extra;
    }


    public String getGroupKey() {
        return groupKey;
    }

    public String getKey() {
        return key;
    }

    /** Key the server gives at the first login, or null. */
    public String getFirstKey() {
        return firstKey;
    }

    public String getCategory() {
        return category;
    }

    public String getCaCode() {
        return caCode;
    }

    public void setCaCode(String code) {
        caCode = code == null ? "" : code;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public String getAccountKind() {
        return accountKind;
    }

    /** The index-th user of the group besides this one, or null. */
    public UserInfo getSubUser(int index) {
        int found = -1;
        for (UserInfo user : UserGroup.getInstance().getUsers()) {
            if (user != this && ++found == index) {
                return user;
            }
        }
        return null;
    }

    /** 0 shows account numbers in full, any other value masks them. */
    public int getMaskType() {
        return maskType;
    }


    // accounts

    public List<UserDetailInfo> getDetails() {
        return details;
    }

    public UserDetailInfo[] getDetailArray() {
        return details.toArray(new UserDetailInfo[0]);
    }


    /** The user's accounts of a type index, hidden ones too. */
    public List<UserDetailInfo> getAccounts(int type) {
        List<UserDetailInfo> result = new ArrayList<UserDetailInfo>();
        for (UserDetailInfo detail : details) {
            if (detail.getTypeIndex() == type) {
                result.add(detail);
            }
        }
        return result;
    }

    public List<UserDetailInfo> getStockAccounts() {
        return getAccounts(0);
    }

    public List<UserDetailInfo> getFutureAccounts() {
        return getAccounts(1);
    }

    public List<UserDetailInfo> getGoAccounts() {
        return getAccounts(2);
    }

    public List<UserDetailInfo> getEoAccounts() {
        return getAccounts(3);
    }

    /**
     * The chosen account of a type index: the one matching the current branch and account, else
     * the type's first account, or null when the user has none of the type.
     */
    public UserDetailInfo getDetailByType(int type) {
        List<UserDetailInfo> accounts = getAccounts(type);
        for (UserDetailInfo detail : accounts) {
            if (detail.getBranchId().equals(currentBranch) && detail.getAccount().equals(currentAccount)) {
                return detail;
            }
        }
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    /** The chosen account of the current market type. */
    public UserDetailInfo getSelectedAccount() {
        return getDetailByType(currentType);
    }

    public UserDetailInfo getStockDetail() {
        return getDetailByType(0);
    }

    public UserDetailInfo getFuturesDetail() {
        return getDetailByType(1);
    }

    public UserDetailInfo getGoldDetail() {
        return getDetailByType(2);
    }

    public UserDetailInfo getOverseasDetail() {
        return getDetailByType(3);
    }

    public List<StrategyDetailInfo> getStrategyList() {
        return strategies;
    }

    /** The user's accounts as rows {type, branch, account, account name}. */
    public String[][] getAccountMatrix() {
        String[][] rows = new String[details.size()][];
        for (int i = 0; i < rows.length; i++) {
            UserDetailInfo detail = details.get(i);
            rows[i] = new String[] { detail.getType(), detail.getBranchId(), detail.getAccount(), detail.getAccountName() };
        }
        return rows;
    }

    // certificate

    public String getCertSerial() {
        return certSerial;
    }

    public void setCertSerial(String serial) {
        certSerial = serial == null ? "" : serial;
    }

    /** Serial of the user's certificate as the server knows it. */
    public String getServerCertSerial() {
        return serverCertSerial;
    }


    public String getCertData() {
        return certData;
    }

    public void setCertData(String data) {
        certData = data == null ? "" : data;
    }

    public String getCertPassword() {
        return certPassword;
    }

    public void setCertPassword(String password) {
        certPassword = password == null ? "" : password;
    }

    public boolean isCaPasswordReady() {
        return certPasswordReady;
    }

    public void setCaPasswordReady(boolean ready) {
        certPasswordReady = ready;
    }

    public String getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(String status) {
        certStatus = status == null ? "" : status;
    }


    public void setCertType(String type) {
        certType = type == null ? "" : type;
    }

    /** True when any of the user's accounts needs a certificate. */
    public boolean isCaRequired() {
        for (UserDetailInfo detail : details) {
            if (detail.needsCert()) {
                return true;
            }
        }
        return false;
    }

    /** Where the user's certificate came from, e.g. "TWCA". */
    public String getCaSource() {
        return caSource;
    }

    public void setCaSource(String source) {
        caSource = source == null ? "" : source;
    }
}
