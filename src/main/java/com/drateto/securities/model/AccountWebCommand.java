/*
 * Lets a caller set an account number, enable or disable the command, read the AccountInfo and
 * attach an OrderRequest. AccWebAction lists the action constants the command can use.
 */
package com.drateto.securities.model;

import com.drateto.securities.object.AccountInfo;
import com.drateto.securities.object.OrderRequest;

public interface AccountWebCommand {
    public enum AccWebAction {
        $SS, $SS1, $SP, $SP1, $FS, $FS1, $FSEX, $FSEX1,
        $DSEX, $DSEX1, $GDSEX, $GDEX1, $GS, $GS1, $ES, $ES1,
        $AO, $AO1, $NAO, $NAO1
    }

    public void setAccountNo(String accountNo);
    public void setEnabled(boolean enabled);
    public AccountInfo getAccount();
    public void setRequest(OrderRequest orderRequest);
}
