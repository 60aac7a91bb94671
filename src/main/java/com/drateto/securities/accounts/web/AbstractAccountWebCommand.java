/*
 * Base class for account-plan web commands. setAccountNo takes a command such as "$SS(a,b,...)"
 * and hands the text before "(" to the subclass as an action. It splits the text between the first
 * "(" and the last ")" on commas into params. It then asks the subclass to build an AccountInfo
 * from those params by position. setEnabled must be called before setAccountNo, because
 * createAccount reads isEnabled to decide whether an account id parameter is present, and
 * setRequest copies that id only when enabled.
 */
package com.drateto.securities.accounts.web;

import com.drateto.securities.model.AccountWebCommand;
import com.drateto.securities.object.AccountInfo;
import com.drateto.securities.object.OrderRequest;

import java.util.ArrayList;

public abstract class AbstractAccountWebCommand implements AccountWebCommand {

    protected String command;

    protected AccountInfo account;

    protected AccWebAction action;

    /**
     * Starts false until setEnabled is called; it controls both parameter layout and whether
     * setRequest writes an account id.
     */
    private boolean enabled;

    protected ArrayList<String> params = new ArrayList<>();

    @Override
    public void setAccountNo(String command) {
        this.command = command;

        // Params must be parsed before createAccount reads them by index. The command must contain
        // "(" and ")", otherwise indexOf returns -1 and substring throws.
        parseParams(command);
        account = createAccount();
    }

    /**
     * 解析指令並轉換成入參及相關名稱
     *
     * @param command 委託參數
     */
    void parseParams(String command) {

        // 取得action ex: $SS, $SS1
        String action = command.substring(0, command.indexOf("("));
        parseAction(action);

        // 取出入參, ex: (...)
        command = command.substring(command.indexOf("(") + 1, command.lastIndexOf(")"));
        // String.split drops trailing empty strings, so "(a,b,,)" yields only two entries, and
        // later positional reads can run past the list.
        String[] split = command.split(",");

        // 將input的參數依序加入params
        for (String input : split) {
            if (input == null) {
                params.add("");
            } else {
                params.add(input);
            }
        }

    }

    /**
     * 解析該方案的action
     *
     * @param action 方案代號
     */
    abstract void parseAction(String action);

    /**
     * 取得方案下單物件
     *
     * @return AccountInfo 下單物件
     */
    @Override
    public AccountInfo getAccount() {
        return this.account;
    }

    /**
     * 從startIdx起將剩餘的指令參數依序填入額外欄位，最多十個
     *
     * @param account  下單物件
     * @param startIdx 開始填的index
     * @return 填好的下單物件
     */
    AccountInfo fillFields(AccountInfo account, int startIdx) {

        // No parameters left after startIdx leaves the account untouched.
        if (params.size() <= startIdx) {
            return account;
        }

        int idx = startIdx;

        // i and idx advance together, so index is the position among the extras; e.g. 13 params
        // with startIdx 10 put params 10, 11 and 12 into extra1 to extra3.
        for (int i = startIdx; i < params.size(); i++) {
            int index = i - startIdx;
            if (index == 0) {
                account.extra1 = params.get(idx);
            } else if (index == 1) {
                account.extra2 = params.get(idx);
            } else if (index == 2) {
                account.extra3 = params.get(idx);
            } else if (index == 3) {
                account.extra4 = params.get(idx);
            } else if (index == 4) {
                account.extra5 = params.get(idx);
            } else if (index == 5) {
                account.extra6 = params.get(idx);
            } else if (index == 6) {
                account.extra7 = params.get(idx);
            } else if (index == 7) {
                account.extra8 = params.get(idx);
            } else if (index == 8) {
                account.extra9 = params.get(idx);
            } else if (index == 9) {
                account.extra10 = params.get(idx);
                // Stops after extra10, so at most ten leftover parameters are used and any further
                // ones are ignored.
                break;
            }
            idx++;
        }

        return account;
    }

    abstract AccountInfo createAccount();

    @Override
    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public boolean isEnabled(){
        return this.enabled;
    }

    @Override
    public void setRequest(OrderRequest request) {

        // Relies on account having been built by setAccountNo; when disabled the request is left
        // unchanged.
        if(isEnabled()){
            request.setAccountId(account.accountId);
        }
    }

}
