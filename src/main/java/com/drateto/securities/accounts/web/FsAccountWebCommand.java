/*
 * Maps the $FS and $FS1 actions and reads ten fixed positional fields, an optional account id and
 * up to ten extras into an AccountInfo.
 */
package com.drateto.securities.accounts.web;

import com.drateto.securities.object.AccountInfo;

/**
 * 處理 $FS、$FS1 指令的帳務方案
 */
public class FsAccountWebCommand extends AbstractAccountWebCommand {

    @Override
    void parseAction(String action) {
        // Any other action leaves this.action as it was.
        if (action.equals("$FS")) {
            this.action = AccWebAction.$FS;
        } else if (action.equals("$FS1")) {
            this.action = AccWebAction.$FS1;
        }

    }

    @Override
    AccountInfo createAccount() {

        AccountInfo account = new AccountInfo();

        // Needs at least 10 params, or 11 when enabled, or ArrayList.get throws.
        account.planName = params.get(0);

        account.stockType = params.get(1);

        account.cashReturn = params.get(2);

        account.cashSell = params.get(3);

        account.currency = params.get(4);

        account.buySell = params.get(5);

        account.price = params.get(6);

        account.units = params.get(7);

        account.stockCode = params.get(8);

        account.note = params.get(9);

        // 啟用時多一個帳號id欄位
        if(isEnabled()){
            // Enabling shifts the extras by one: with 13 params and enabled, the id is param 10
            // and extra1 to extra2 come from params 11 to 12.
            account.accountId = params.get(10);
        }

        // 其餘參數依序填入額外欄位
        return fillFields(account, isEnabled() ? 11 : 10);
    }
}
