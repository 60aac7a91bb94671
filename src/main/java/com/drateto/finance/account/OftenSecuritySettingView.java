/*
 * Finds the user's saved often-used broker and logs into it if needed. onActivityReady fills the
 * broker list from the SECURITIES_Code and SECURITIES_Name config arrays. checkDefaultSecurity
 * then matches the saved OFTEN_SECURITIES codes against that list: with no match it asks whether
 * to start setup, and otherwise it starts a LoginFlowController when the broker is not logged in.
 * The view listens to that controller and reuses it for later attempts.
 */
package com.drateto.finance.account;

import android.content.DialogInterface;

import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.object.ACCInfo;

import java.util.ArrayList;

/**
 * 常用券商的檢查與登入
 */
public class OftenSecuritySettingView extends MyView implements
		LoginFlowController.FlowListener, ResponseCallback {

	private ScreenContext core;
	private AppConfig settings;
	private ACCInfo accInfo;
	private PriceFormatter crypto;

	private LoginFlowController loginTask;

	/**
	 * Codes and names are paired by index, so the names array must be at least as long as the
	 * codes array.
	 */
	private ArrayList<OftenSecurityEntry> securities = new ArrayList<OftenSecurityEntry>();
	/**
	 * Set only by loadSavedDefault; checkDefaultSecurity reads it only after a match was found.
	 */
	private OftenSecurityEntry selectedSecurity;

	public OftenSecuritySettingView(ScreenContext core) {
		this.core = core;
		settings = AppConfig.getInstance();
		accInfo = ACCInfo.getInstance();
		crypto = PriceFormatter.getInstance();
	}

	@Override
	public void onActivityReady() {
		loadSecurities();
		core.getNetwork().sendRequestTo(viewId, this);
	}

	/**
	 * 有常用券商時，若尚未登入則進行登入
	 * 沒有常用券商時，顯示提示訊息詢問用戶是否要進行設定
	 */
	public void checkDefaultSecurity() {
		boolean hasDefault = loadSavedDefault();
		if (!hasDefault) {
			ViewStyles.getInstance().createDialogBuilder(getActivity())
					.setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
					.setMessage("您尚未設定常用券商，您現在要進行設定嗎?")
					.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// OK issues request 100124; Cancel just closes the dialog.
							requestSilently(100124);
						}
					})
					.setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
		} else if (!selectedSecurity.loggedIn) {
			startLogin();
		}
	}

	private void loadSecurities() {
		AppSettings appConfig = core.getObject();
		String[] codes = appConfig.getInfo("SECURITIES_Code");
		String[] names = appConfig.getInfo("SECURITIES_Name");
		if (codes != null && names != null) {
			for (int i = 0; i < codes.length; i++) {
				OftenSecurityEntry sec = new OftenSecurityEntry(codes[i], names[i]);
				securities.add(sec);
			}
		}
	}

	/**
	 * Picks the first saved code, in stored order, that matches a configured broker, and refreshes
	 * its login flag. Example: saved B,A with both configured selects B. Stored data that is
	 * missing or empty returns false.
	 */
	private boolean loadSavedDefault() {
		boolean result = false;
		byte[] data = LocalStore.getBytes(getActivity(), "OFTEN_SECURITIES");
		if (data != null) {
			String dataStr = crypto.bytesToString(data);
			if (dataStr.length() > 0) {
				String[] oftenApCodes = dataStr.split(",");
				for (int i = 0; i < oftenApCodes.length; i++) {
					for (int j = 0; j < securities.size(); j++) {
						OftenSecurityEntry sec = securities.get(j);
						if (oftenApCodes[i].equals(sec.code)) {
							selectedSecurity = sec;
							selectedSecurity.refreshLoginState();                            
							result = true;
							break;
						}
					}
					if (result) {
						break;
					}
				}
			}
		}
		return result;
	}

	public void startLogin() {
		// The first call creates the controller and records the broker name. Later calls reuse the
		// controller and begin again only when the broker is not logged in.
		if (loginTask == null) {
			accInfo.setSecuritiesName(selectedSecurity.name);
			loginTask = new LoginFlowController(core, this);
			loginTask.setListener(this);
			loginTask.begin(selectedSecurity.code);
		} else {
			if (!selectedSecurity.loggedIn) {
				loginTask.begin(selectedSecurity.code);
			}
		}
	}

	@Override
	public void onDone() {
	}

	@Override
	public void onError() {
		// Records the selected code in ACCInfo, makes the core visible, refreshes the login flag
		// and registers a null listener.
		if (selectedSecurity != null) {
			accInfo.setSecuritiesCode(selectedSecurity.code);
			core.setVisible(true);
			selectedSecurity.refreshLoginState();
			registerListener(null);
		}
	}

	@Override
	public void onLoginSubmit() {
		if (selectedSecurity != null) {
			showLoading(accInfo.getSecuritiesName() + "登入中...");
		}
	}

	@Override
	public boolean isCancelled() {
		return false;
	}

	@Override
	public void onProgress(int progress, int seqno) {
		// Once the controller reports progress 2 after it has finished, it is sent state 10.
		if (progress == 2 && loginTask != null && loginTask.finished) {
			loginTask.sendState(10);
		}
	}

	@Override
	public void onResponse(String pageId, byte[] data) {
	}

	/**
	 * 結束了
	 */
	@Override
	public void markFinished() {
		core.getNetwork().unsubscribeFrom(viewId, this);
	}

	private class OftenSecurityEntry {

		public String code;
		public String name;
		public boolean loggedIn;

		public OftenSecurityEntry(String code, String name) {
			this.code = code;
			this.name = name;
		}

		/**
		 * A broker counts as logged in when its code equals AppConfig account key 1.
		 */
		public void refreshLoginState() {
			if (code.equals(settings.getAccountKey(1))) {
				loggedIn = true;
			} else {
				loggedIn = false;
			}
		}
	}

}
