package com.drateto.securities.object;

import com.drateto.securities.utility.AccountMasker;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * One account reply of the trading server (a login reply or an account page), as BaseParser's
 * parseLines reads it. The reply text holds one "KEY=VALUE" a line:
 * <ul>
 * <li>single values (MSG, ERRMSG, TITLE, URL, CSS, SCRIPT, NATIVE, NEXT, CONTENT, REFRESH, ...)
 * are percent-encoded (AccountMasker.decode);</li>
 * <li>lists (CONFIRM) hold items split by ';', and matrices (FUNCTIONS, STOCK, FUTURE, ...) rows
 * split by ';' and cells by ',', each item percent-encoded;</li>
 * <li>"@KEY=command" lines make the command map, "NAME@account=name" lines the account name map,
 * "ACTIONS.key=matrix" lines the action tables, and each "BUTTON=label,command" line a web
 * button.</li>
 * </ul>
 */
public class AccountsObject {
    /** Single values, decoded. */
    private final Hashtable<String, String> variables = new Hashtable<String, String>();
    /** The values as the reply holds them, for lists and matrices. */
    private final Hashtable<String, String> rawValues = new Hashtable<String, String>();
    private final Hashtable<String, String> commandMap = new Hashtable<String, String>();
    private final Hashtable<String, String> accountNameMap = new Hashtable<String, String>();
    private final List<WebButton> webButtons = new ArrayList<WebButton>();
    private String selectedCode;

    /**
     * Takes one reply line; a line without '=' is ignored.
     */
    public void addLine(String line) {
        int eq = line.indexOf('=');
        if (eq <= 0) {
            return;
        }
        String key = line.substring(0, eq).trim();
        String value = line.substring(eq + 1);
        if (key.startsWith("@")) {
            commandMap.put(key, AccountMasker.decode(value));
        } else if (key.startsWith("NAME@")) {
            accountNameMap.put(key.substring(4), AccountMasker.decode(value));
        } else if (key.equals("BUTTON")) {
            String[] cells = value.split(",", -1);
            webButtons.add(new WebButton(AccountMasker.decode(cells[0]),
                    cells.length > 1 ? AccountMasker.decode(cells[1]) : ""));
        } else {
            rawValues.put(key, value);
            variables.put(key, AccountMasker.decode(value));
        }
    }

    private String get(String key) {
        return variables.get(key);
    }

    private String[] list(String key) {
        String value = rawValues.get(key);
        if (value == null) {
            return null;
        }
        String[] items = value.split(";");
        for (int i = 0; i < items.length; i++) {
            items[i] = AccountMasker.decode(items[i]);
        }
        return items;
    }

    private String[][] matrix(String key) {
        String value = rawValues.get(key);
        if (value == null) {
            return null;
        }
        if (value.length() == 0) {
            return new String[0][];
        }
        String[] rows = value.split(";");
        String[][] result = new String[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            result[i] = rows[i].split(",", -1);
            for (int j = 0; j < result[i].length; j++) {
                result[i][j] = AccountMasker.decode(result[i][j]);
            }
        }
        return result;
    }

    private void put(String key, String value) {
        if (value == null) {
            variables.remove(key);
        } else {
            variables.put(key, value);
        }
    }

    public Hashtable<String, String> getVariables() {
        return variables;
    }

    public Hashtable<String, String> getCommandMap() {
        return commandMap;
    }

    public boolean hasCommand(String key) {
        return commandMap.containsKey(key);
    }

    public Hashtable<String, String> getAccountNameMap() {
        return accountNameMap;
    }

    public List<WebButton> getWebButtons() {
        return webButtons;
    }

    public String getMessage() {
        return get("MSG");
    }

    public String getErrorMessage() {
        return get("ERRMSG");
    }

    public String getResultCode() {
        return get("RESULT");
    }

    public String getTitle() {
        return get("TITLE");
    }

    public void setTitle(String title) {
        put("TITLE", title);
    }

    public String getUrl() {
        return get("URL");
    }

    public void setUrl(String url) {
        put("URL", url);
    }

    public String getContent() {
        return get("CONTENT");
    }

    public void setContent(String content) {
        put("CONTENT", content);
    }

    public String getHtmlBody() {
        return get("BODY");
    }

    public String getCssName() {
        return get("CSS");
    }

    public void setCssName(String cssName) {
        put("CSS", cssName);
    }

    public String getCssFileName() {
        return get("CSSFILE");
    }

    public String getScript() {
        return get("SCRIPT");
    }

    /** "Y" when the reply is shown natively, "N" when it is a web page. */
    public String getNativeFlag() {
        return get("NATIVE");
    }

    public String getCommandId() {
        return get("CMDID");
    }

    /** Next action: "...RELOAD", "@key" of the command map, or null. */
    public String getNextAction() {
        return get("NEXT");
    }

    public String getSignCommand() {
        return get("SIGN");
    }

    public String getSelectedAccount() {
        return selectedCode != null ? selectedCode : get("SELECTED");
    }

    public void setSelectedCode(String code) {
        selectedCode = code;
    }

    /** Seconds between refreshes, or null when the page is not refreshed. */
    public String getRefreshSeconds() {
        return get("REFRESH");
    }

    public String getRefreshCommand() {
        return get("REFRESH_CMD");
    }

    public String getRefreshParam() {
        return get("REFRESH_PARAM");
    }

    public String getRefreshTarget() {
        return get("REFRESH_TARGET");
    }

    /** Accounts of the tendy button, or "" when there are none. */
    public String getTendyAccounts() {
        String value = get("TENDY");
        return value == null ? "" : value;
    }

    /** Messages to confirm, each "message:button,fallback;extra,detail". */
    public String[] getConfirmMessages() {
        return list("CONFIRM");
    }

    public String[][] getFunctionMatrix() {
        return matrix("FUNCTIONS");
    }

    public String[][] getStockItems() {
        return matrix("STOCK");
    }

    public String[][] getStockExtraItems() {
        return matrix("STOCK_EXTRA");
    }

    public String[][] getFutureItems() {
        return matrix("FUTURE");
    }

    public String[][] getSubBrokerageItems() {
        return matrix("SUBBROKER");
    }

    public String[][] getOverseasFutureItems() {
        return matrix("OSFUTURE");
    }

    public String[][] getFundItems() {
        return matrix("FUND");
    }

    public String[][] getHkStockItems() {
        return matrix("HKSTOCK");
    }

    public String[][] getHkQuoteMatrix() {
        return matrix("HKQUOTE");
    }

    public String[][] getTradeList() {
        return matrix("TRADE");
    }

    public String[][] getCaMatrix() {
        return matrix("CA");
    }

    public String[][] getAccountList() {
        return matrix("ACCOUNTS");
    }

    public String[][] getStockAccounts() {
        return matrix("S_ACCOUNTS");
    }

    public String[][] getFutureAccounts() {
        return matrix("F_ACCOUNTS");
    }

    public String[][] getEAccountList() {
        return matrix("E_ACCOUNTS");
    }

    public String[][] getFoAccountList() {
        return matrix("FO_ACCOUNTS");
    }

    public String[][] getGAccountList() {
        return matrix("G_ACCOUNTS");
    }

    public String[][] getOverseasAccounts() {
        return matrix("O_ACCOUNTS");
    }

    public String[][] getSubBrokerageAccounts() {
        return matrix("H_ACCOUNTS");
    }

    public String[][] getOtherAccountList() {
        return matrix("OTHER_ACCOUNTS");
    }

    public String[][] getActions(String key) {
        return matrix("ACTIONS." + key);
    }
}
