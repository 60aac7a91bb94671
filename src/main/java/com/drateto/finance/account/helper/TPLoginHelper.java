/*
 * Adapts a ScreenContext to the ITPLoginHelper interface used by the login flow. Login code then
 * reaches the host activity, the security configuration, the network and model lookup through one
 * object.
 */
package com.drateto.finance.account.helper;

import android.app.Activity;

import com.drateto.finance.core.ScreenContext;
import com.drateto.securities.cert.CaHost;
import com.drateto.securities.model.Marker;
import com.drateto.securities.object.AccountInfo2;
import com.drateto.securities.phone.login.ITPLoginHelper;
import com.drateto.securities.phone.login.ITPNotification;
import com.drateto.securities.phone.login.LoginCallback;
import com.drateto.securities.phone.login.LoginContext;
import com.drateto.securities.phone.login.LoginThrottle;

public class TPLoginHelper implements ITPLoginHelper {
	private ScreenContext ctrl;

	public TPLoginHelper(ScreenContext ctrl) {
		this.ctrl = ctrl;
	}

	@Override
	public Activity getActivity() {
		// Casts the host to Activity, so the ScreenContext's host must be an Activity for this
		// method and exitApp to work.
		return (Activity) ctrl.getHost();
	}

	@Override
	public CaHost getConfig() {
		return ctrl.getSecurities();
	}

	@Override
	public void showMessage(String msg) {
		
	}

	@Override
	public void saveAccount(String branch, String account, String ClientIP,
			String ClientMAC) {
		
	}

	@Override
	public void saveLoginInfo(String capDate, String capMind, String accessID) {
		
	}

	@Override
	public void requestData(String packet, LoginContext context, String[] fields) {
		
	}

	@Override
	public Object getValue(String packet) {
		return null;
	}

	@Override
	public boolean isValid(String packet) {
		return false;
	}

	@Override
	public int getErrorCode(String packet) {
		return 0;
	}

	@Override
	public void clearSession() {
		
	}

	@Override
	public LoginThrottle createDialog(LoginContext context,
			ITPNotification tpNotify, AccountInfo2 accinfo) {
		// Ignores the context, notification and account arguments and returns the host's existing
		// login info as the LoginThrottle.
		return ctrl.getHost().getLoginInfo();
	}

	@Override
	public void setAutoLogin(boolean isAutoLogin) {
	}

	@Override
	public Marker parseResponse(Object resp) {
		// Model lookup is delegated to the ScreenContext's findModel with the raw response.
		return ctrl.findModel(resp);
	}

	@Override
	public void notifyLogin(LoginCallback callback, String tpResp) {
		
	}

	@Override
	public void forwardCertDownload(String id, String password, String market) {
	}

	@Override
	public void requestCert(String id, String password, String authCode, String market) {
	}

	@Override
	public void exitApp() {
		// Finishes only the host activity returned by getActivity.
		getActivity().finish();
	}

	@Override
	public void reconnect(boolean force) {
		// The force flag is not consulted; every call asks the network object to connect.
		ctrl.getNetwork().connect();
	}

}
