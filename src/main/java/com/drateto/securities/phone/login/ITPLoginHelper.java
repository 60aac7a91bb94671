package com.drateto.securities.phone.login;

import android.app.Activity;

import com.drateto.securities.cert.CaHost;
import com.drateto.securities.model.Marker;
import com.drateto.securities.object.AccountInfo2;

import java.io.Serializable;

/**
 * Extends Serializable so an implementation can be stored or passed in serialized form. Every
 * field an implementation holds must also be serializable, or writing it fails at run time.
 */
public interface ITPLoginHelper extends Serializable {
    Activity getActivity();

    Marker parseResponse(Object response);

    LoginThrottle createDialog(LoginContext loginContext, ITPNotification notification, AccountInfo2 accountInfo);

    void notifyLogin(LoginCallback callback, String message);

    void showMessage(String message);

    void requestData(String remark, LoginContext loginContext, String[] otpNeedKeys);

    void saveLoginInfo(String sn, String phoneModel, String phoneIMEI);

    void saveAccount(String password, String memberCode, String account, String branch);

    void setAutoLogin(boolean autoLogin);

    CaHost getConfig();

    Object getValue(String key);

    void clearSession();

    boolean isValid(String rc);

    int getErrorCode(String message);

    /** Hands the certificate download of the login (id, password) of a market on to its page. */
    void forwardCertDownload(String id, String password, String market);

    /** Asks for a new certificate for the login (id, password, authorisation code) of a market. */
    void requestCert(String id, String password, String authCode, String market);

    /** Closes the application. */
    void exitApp();

    /** Connects to the servers again; force also when a connection seems up. */
    void reconnect(boolean force);
}
