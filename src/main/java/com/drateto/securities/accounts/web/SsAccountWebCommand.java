/*
 * Maps the $SS and $SS1 actions and reads eight fixed positional fields, an optional account id
 * and up to ten extras into an AccountInfo.
 */
package com.drateto.securities.accounts.web;

import com.drateto.securities.object.AccountInfo;

public class SsAccountWebCommand extends AbstractAccountWebCommand {

    @Override
    void parseAction(String action) {
        if (action.equals("$SS")) {
            // Any other action leaves this.action as it was.
            this.action = AccWebAction.$SS;
        } else if (action.equals("$SS1")) {
            this.action = AccWebAction.$SS1;
        }
    }

    @Override
    AccountInfo createAccount() {

        AccountInfo account = new AccountInfo();

        // Needs at least 8 params, or 9 when enabled, or ArrayList.get throws.
        account.planName = params.get(0);

        account.productType = params.get(1);

        account.stockType = params.get(2);

        account.cashReturn = params.get(3);

        account.dayTrade = params.get(4);

        account.cashSell = params.get(5);

        account.currency = params.get(6);

        account.buySell = params.get(7);

        // 啟用時多一個帳號id欄位
        if (isEnabled()) {
            // When enabled the id takes position 8 and the extras start at 9 instead of 8.
            account.accountId = params.get(8);
        }

        // 其餘參數依序填入額外欄位
        return fillFields(account, isEnabled() ? 9 : 8);
    }

}
