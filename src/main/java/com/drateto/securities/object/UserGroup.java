package com.drateto.securities.object;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The users of the trading session, the one the screens work for (the current user), and the
 * login reply they came with. Account lists are of the current user, by type index (see
 * UserDetailInfo.TYPES), without the accounts the user hid.
 */
public class UserGroup {
    private static UserGroup instance;

    private final List<UserInfo> users = new ArrayList<UserInfo>();
    private int current = 0;
    private AccountsObject accounts;
    /** The account, password and password type of the login in progress, for the user its reply names. */
    private String loginAccount;
    private String loginPassword;
    private String loginPasswordType;
    private final Hashtable<String, String> commandCache = new Hashtable<String, String>();
    private final Hashtable<String, Object> dataCache = new Hashtable<String, Object>();

    public static synchronized UserGroup getInstance() {
        if (instance == null) {
            instance = new UserGroup();
        }
        return instance;
    }

    /** Forgets the users, e.g. at logout. */
    public static synchronized void reset() {
        instance = new UserGroup();
    }

    /**
     * Takes the login reply: its ID names the logged-in user, who becomes the current user (a user
     * of the same id is replaced, keeping the account, password and password type the login set
     * on it), with the accounts of its ACCOUNTS rows.
     */
    public void setAccounts(AccountsObject reply) {
        accounts = reply;
        String id = reply.getVariables().get("ID");
        if (id == null) {
            id = "";
        }
        String brokerId = reply.getVariables().get("BROKER");
        UserInfo old = getUser(id);
        int index = old == null ? users.size() : users.indexOf(old);
        UserInfo user = new UserInfo(id, brokerId, index, reply);
        user.setLoggedIn(true);
        if (old != null) {
            user.setLoginAccount(old.getAccount());
            user.setPassword(old.getPassword());
            user.setPasswordType(old.getPasswordType());
            users.set(index, user);
        } else {
            users.add(user);
        }
        if (loginAccount != null) {
            user.setLoginAccount(loginAccount);
        }
        if (loginPassword != null) {
            user.setPassword(loginPassword);
        }
        if (loginPasswordType != null) {
            user.setPasswordType(loginPasswordType);
        }
        loginAccount = loginPassword = loginPasswordType = null;
        current = index;
    }

    /** The last login reply. */
    public AccountsObject getAccountsObject() {
        return accounts;
    }

    public String getLoginToken() {
        return accounts == null ? "" : nonNull(accounts.getVariables().get("TOKEN"));
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    public Hashtable<String, String> getCommandCache() {
        return commandCache;
    }

    public Hashtable<String, Object> getDataCache() {
        return dataCache;
    }

    // users

    public List<UserInfo> getUsers() {
        return users;
    }

    public UserInfo[] getUserArray() {
        return users.toArray(new UserInfo[0]);
    }

    public String[] getUserIds() {
        String[] ids = new String[users.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = users.get(i).getId();
        }
        return ids;
    }

    public UserInfo getUser(int index) {
        return index >= 0 && index < users.size() ? users.get(index) : null;
    }

    /** The user of an id, or null. */
    public UserInfo getUser(String id) {
        for (UserInfo user : users) {
            if (user.getId().equals(id)) {
                return user;
            }
        }
        return null;
    }

    /** The user with an account (or id) of that number, or null. */
    public UserInfo findByAccount(String account) {
        for (UserInfo user : users) {
            if (user.getId().equals(account)) {
                return user;
            }
            for (UserDetailInfo detail : user.getDetails()) {
                if (detail.getAccount().equals(account) || (detail.getBranchId() + detail.getAccount()).equals(account)) {
                    return user;
                }
            }
        }
        return null;
    }

    public UserInfo getCurrentUser() {
        return getUser(current);
    }

    /** Makes the user of id the current one; an unknown id changes nothing. */
    public void selectUser(String id) {
        UserInfo user = getUser(id);
        if (user != null) {
            current = users.indexOf(user);
        }
    }

    public void addUser(UserInfo user) {
        users.add(user);
    }

    public void insertUser(int index, UserInfo user) {
        users.add(Math.max(0, Math.min(index, users.size())), user);
    }

    public void removeUser(UserInfo user) {
        int index = users.indexOf(user);
        if (index >= 0) {
            users.remove(index);
            if (current > index || current >= users.size()) {
                current = Math.max(0, current - 1);
            }
        }
    }

    /** Sets the password of the login in progress. */
    public void setPassword(String password) {
        loginPassword = password;
    }

    /** Sets the password type of the login in progress. */
    public void setPasswordType(String type) {
        loginPasswordType = type;
    }

    // accounts of the current user

    /** All accounts of the current user. */
    public List<UserDetailInfo> getDetails() {
        UserInfo user = getCurrentUser();
        return user == null ? new ArrayList<UserDetailInfo>() : user.getDetails();
    }

    /**
     * The current user's accounts of a type index, hidden ones too: the sequence editor lists
     * them, and countNormalAccounts counts the shown ones among them.
     */
    public List<UserDetailInfo> getAccounts(int type) {
        UserInfo user = getCurrentUser();
        return user == null ? new ArrayList<UserDetailInfo>() : user.getAccounts(type);
    }

    /** The current user's shown accounts of a type index, as the account pickers offer them. */
    private List<UserDetailInfo> getShownAccounts(int type) {
        List<UserDetailInfo> result = new ArrayList<UserDetailInfo>();
        UserInfo user = getCurrentUser();
        if (user != null) {
            for (UserDetailInfo detail : user.getAccounts(type)) {
                if (!detail.getHidden().equals("Y")) {
                    result.add(detail);
                }
            }
        }
        return result;
    }

    /** "branch-account" of each shown account of a type index. */
    public String[] getAccountList(int type) {
        List<UserDetailInfo> list = getShownAccounts(type);
        String[] result = new String[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i).getBranchId() + "-" + list.get(i).getAccount();
        }
        return result;
    }

    /** "branch-account name" of each shown account of a type index, for the account pickers. */
    public String[] getAccountNames(int type) {
        List<UserDetailInfo> list = getShownAccounts(type);
        String[] result = new String[list.size()];
        for (int i = 0; i < result.length; i++) {
            UserDetailInfo detail = list.get(i);
            result[i] = (detail.getBranchId() + "-" + detail.getAccount() + " " + detail.getAccountName()).trim();
        }
        return result;
    }

    /** Makes the account of branch and account the chosen one of a type index. */
    public void setSelectedAccount(int type, String branch, String account) {
        UserInfo user = getCurrentUser();
        if (user != null) {
            user.currentType = type;
            user.setCurrentBranch(branch);
            user.setCurrentAccount(account);
        }
    }

    public void selectAccount(UserDetailInfo detail) {
        setSelectedAccount(detail.getTypeIndex(), detail.getBranchId(), detail.getAccount());
    }

    /**
     * Puts the current user's accounts of a type index in the order of keys (type, branch and
     * account joined, as the kept account sequence holds them); accounts without a key follow.
     */
    public void sortAccounts(int type, String[] keys) {
        UserInfo user = getCurrentUser();
        if (user == null) {
            return;
        }
        final List<String> order = java.util.Arrays.asList(keys);
        List<UserDetailInfo> details = user.getDetails();
        List<Integer> places = new ArrayList<Integer>();
        List<UserDetailInfo> sorted = new ArrayList<UserDetailInfo>();
        for (int i = 0; i < details.size(); i++) {
            if (details.get(i).getTypeIndex() == type) {
                places.add(i);
                sorted.add(details.get(i));
            }
        }
        java.util.Collections.sort(sorted, new java.util.Comparator<UserDetailInfo>() {
            @Override
            public int compare(UserDetailInfo a, UserDetailInfo b) {
                return rank(a) - rank(b);
            }

            private int rank(UserDetailInfo detail) {
                int at = order.indexOf(detail.getType() + detail.getBranchId() + detail.getAccount());
                return at < 0 ? order.size() : at;
            }
        });
        for (int i = 0; i < places.size(); i++) {
            details.set(places.get(i), sorted.get(i));
        }
    }

    /** Position of the chosen account among the shown accounts of a type, 0 when none is chosen. */
    public int getSelectedIndex(int type) {
        UserInfo user = getCurrentUser();
        List<UserDetailInfo> list = getShownAccounts(type);
        if (user != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getBranchId().equals(user.getCurrentBranch())
                        && list.get(i).getAccount().equals(user.getCurrentAccount())) {
                    return i;
                }
            }
        }
        return 0;
    }

    public int getSelectedIndex(android.app.Activity activity, int type) {
        return getSelectedIndex(type);
    }

    public String[] getAccountNames(android.app.Activity activity, int type) {
        return getAccountNames(type);
    }

    public String[] getAccountList(android.app.Activity activity, int type) {
        return getAccountList(type);
    }

    /** Users other than the current one, e.g. the accounts a manager logged in for. */
    public List<UserInfo> getManagedUsers() {
        List<UserInfo> result = new ArrayList<UserInfo>(users);
        UserInfo user = getCurrentUser();
        if (user != null) {
            result.remove(user);
        }
        return result;
    }

    /** Users with at least one stock account. */
    public List<UserInfo> getStockUsers() {
        List<UserInfo> result = new ArrayList<UserInfo>();
        for (UserInfo user : users) {
            if (!user.getStockAccounts().isEmpty()) {
                result.add(user);
            }
        }
        return result;
    }

    /** Sets the account of the login in progress (kept by the user its reply names). */
    public void setAccount(String account) {
        loginAccount = account;
    }

    /** Chooses an account of a type index by its "branch-account" key. */
    public void setSelectedAccountKey(int type, String key) {
        int dash = key.indexOf('-');
        setSelectedAccount(type, dash < 0 ? "" : key.substring(0, dash), key.substring(dash + 1));
    }

    /** The first shown account of a type index, or null. */
    public UserDetailInfo getDefaultAccount(int type) {
        List<UserDetailInfo> list = getShownAccounts(type);
        return list.isEmpty() ? null : list.get(0);
    }

    /** "branch-account" of every shown account of the current user, all types. */
    public String[] getAllAccounts() {
        List<String> result = new ArrayList<String>();
        for (UserDetailInfo detail : getDetails()) {
            if (!detail.getHidden().equals("Y")) {
                result.add(detail.getBranchId() + "-" + detail.getAccount());
            }
        }
        return result.toArray(new String[0]);
    }

    /** True when both keys name the same account, with or without the '-' between branch and account. */
    public boolean matches(String from, String to) {
        if (from == null || to == null) {
            return false;
        }
        return from.replace("-", "").equals(to.replace("-", ""));
    }

    /** Names of the account groups of the login (GROUPS, ';'-separated). */
    public String[] getGroups() {
        String value = accounts == null ? null : accounts.getVariables().get("GROUPS");
        return value == null || value.length() == 0 ? new String[0] : value.split(";");
    }

    /** The group the login belongs to (GROUP). */
    public String getAccountGroup() {
        return accounts == null ? "" : nonNull(accounts.getVariables().get("GROUP"));
    }

    /** The member key of the login (MKEY). */
    public String getMKey() {
        return accounts == null ? "" : nonNull(accounts.getVariables().get("MKEY"));
    }

    /** Strategy codes of a type index (STRATEGY.type: ';'-separated "code,detail"). */
    public String[] getStrategyCodes(int type) {
        return strategyPart(type, 0);
    }

    public String[] getStrategyDetails(int type) {
        return strategyPart(type, 1);
    }

    private String[] strategyPart(int type, int part) {
        String value = accounts == null ? null : accounts.getVariables().get("STRATEGY." + type);
        if (value == null || value.length() == 0) {
            return null;
        }
        String[] entries = value.split(";");
        String[] result = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            String[] cells = entries[i].split(",", 2);
            result[i] = part < cells.length ? cells[part] : "";
        }
        return result;
    }

    /** Takes over the hidden flag and the names of an edited copy of an account. */
    public void updateDetail(UserDetailInfo detail) {
        for (UserDetailInfo own : getDetails()) {
            if (own.getType().equals(detail.getType()) && own.getBranchId().equals(detail.getBranchId())
                    && own.getAccount().equals(detail.getAccount())) {
                own.setHidden(detail.getHidden());
            }
        }
    }
}
