/*
 * Builds the data for an account picker from the current login's accounts. It first chooses one
 * account list by trade type, then looks in it for the stored default account and returns a
 * Request that holds the list and the row to select. Column 1 of each row holds an account
 * prefixed with "@". The default key is split on "_". When the first part is not found, the second
 * part serves as a fallback row, and the first part is appended to the list as an extra row.
 */
package com.drateto.finance.account.order;

import android.app.Activity;

import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserGroup;

/**
 * 依交易類別與預設帳號建立帳號選單。
 */
public class AccountSelector {

    private Request.QueryParams selection;
    private Activity activity;

    /**
     * Both singletons are fetched once per selector, but the account lists are read again on every
     * selectAccount call.
     */
    private UserGroup userGroup = UserGroup.getInstance();
    private ACCInfo accInfo = ACCInfo.getInstance();

    private AppConfig infoManager;
    private PriceFormatter settingsManager;

    public AccountSelector (Activity activity) {
        this.activity = activity;

        infoManager = com.drateto.finance.core.object.AppConfig.getInstance();
        settingsManager = com.drateto.finance.core.object.PriceFormatter.getInstance();
    }

    public Request selectAccount(String defName, String trType) {
        // A fresh QueryParams is made on each call, so an index found by an earlier call never
        // carries over.
        selection = new Request.QueryParams ();

        AccountsObject accounts = userGroup.getAccountsObject();

        // trType must be non-null. Any value other than the four list names uses the other-account
        // list.
        if(trType.equals("LIST")) {
            selection.matrix = accounts.getAccountList();
        }
        else if(trType.equals("FOLIST")) {
            selection.matrix = accounts.getFoAccountList();
        }
        else if(trType.equals("GLIST")) {
            selection.matrix = accounts.getGAccountList();
        }
        else if(trType.equals("ELIST")) {
            selection.matrix = accounts.getEAccountList();
        }
        else {
            selection.matrix = accounts.getOtherAccountList();
        }

        String defaultKey = accInfo.getDefaultAccountKey(defName);
        // For example, a key of "A1_B2" gives parts "A1" and "B2", and "A1" alone gives one part.
        String[] strArray = defaultKey.split("_");

        for(int i=0; i<selection.matrix.length; i++) {
            // The first part matches by substring (contains), while the fallback below needs an
            // exact match.
            if(selection.matrix[i][1].contains("@"+strArray[0])) {
                selection.index = i;
                break;
            }
        }

        // Goes on when the first part matched or a second part exists. With neither, the method
        // returns null.
        if(selection.index != -1 || (selection.index == -1 && strArray.length > 1) ) {
            if(selection.index == -1 && strArray.length > 1) {
                for(int i=0; i<selection.matrix.length; i++) {
                    if(selection.matrix[i][1].equals("@"+strArray[1])) {
                        selection.index = i;
                        break;
                    }
                }
                // 在清單末端附加預設帳號
                Request.QueryParams qp = new Request.QueryParams();
                // The new matrix has one extra row of three null cells. arraycopy copies row
                // references, so the rows are shared with selection.matrix.
                qp.matrix = new String[selection.matrix.length+1][3];
                System.arraycopy(selection.matrix, 0, qp.matrix, 0, selection.matrix.length);
                // If the fallback is not found either, the extra row keeps null cells and qp.index
                // keeps its initial value.
                if(selection.index != -1) {
                    qp.matrix[qp.matrix.length-1][2] = accounts.getAccountNameMap().get("@"+strArray[0]);
                    qp.matrix[qp.matrix.length-1][1] = "@"+strArray[0];
                    qp.matrix[qp.matrix.length-1][0] = selection.matrix[selection.index][0];
                    qp.index = qp.matrix.length-1;
                }
                // For "A1_B2" with row 3 equal to "@B2" in a list of 5, row 5 becomes {row 3's
                // column 0, "@A1", the name of "@A1"}, and 5 is selected.
                return new Request(qp.copy());
            }
            else
                return new Request(selection.copy());
        }
        else
            return null;

    }
}
