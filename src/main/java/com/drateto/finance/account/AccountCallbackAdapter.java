/*
 * Forwards a UserManager result to the CertificateManager singleton as an account request, passing
 * the view given at construction with the reported token and user.
 */
package com.drateto.finance.account;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.account.order.CertificateManager;
import com.drateto.securities.object.UserManager;

public class AccountCallbackAdapter implements UserManager
{
    public AccountCallbackAdapter(ScreenContext context, MyView view)
    {
        this.host = context;
        this.view = view;
    }

    private ScreenContext host;

    private MyView view;

    @Override
    public void onResult(String token, String user, String callback)
    {
        // The callback argument is not forwarded; only the token and user reach the request.
        CertificateManager.getInstance().sendAccountRequest(view, token, user);
    }
}
