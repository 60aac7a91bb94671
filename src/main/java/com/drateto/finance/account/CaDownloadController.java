/*
 * Drives the CA certificate download after a login reply. handleResult picks a flow by login type;
 * for type 1 with CA checks on, it posts message 0 to messageHandler, which sends an account
 * request through CertificateManager. Replies arrive through onEvent: W9904 replies go to case 2,
 * which stores a CA password for user 0, and all others go to case 1, which decides whether to
 * download. Case 1 either starts a CertDownloadTask at once or first asks for a password in
 * showPasswordDialog. parentView is shared state: it is handed to each request and task, then
 * cleared once a download starts.
 */
package com.drateto.finance.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.account.order.CertificateManager;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.ByteEncoder;
import com.drateto.securities.utility.CaChecker;

import java.util.HashMap;
import java.util.List;

/**
 * CA 憑證下載流程控制
 */
public class CaDownloadController implements EventListener {
	/**
	 * Receives every user-facing message and supplies the Context for dialogs and tasks.
	 */
	private ScreenContext host;
	private MyView parentView;
	/**
	 * Cached at construction; some methods fetch ACCInfo.getInstance() again, which reads the same
	 * singleton.
	 */
	private ACCInfo accInfo;

	public CaDownloadController(ScreenContext host) {
		this.host = host;
		this.accInfo = ACCInfo.getInstance();
	}

	/** 設定父 View，供回呼時刷新 */
	public void setParentView(MyView view) {
		this.parentView = view;
	}

	/**
	 * Called once a download task starts, so later handler cases pass null as the parent view; the
	 * running task keeps its own reference in v.
	 */
	public void clearParentView() {
		this.parentView = null;
	}

	/** 處理登入回應結果，導向各別流程 */
	public void handleResult(String branchCode, int logintype, String[] result, String userId) {
		// A null result ends handling with nothing shown; otherwise result must hold at least two
		// entries, since result[0] and result[1] are read here and result[1] again below.
		if (result != null) {
			host.onResponseError("id==" + userId + "\ncmd[0]==" + result[0] + "\ncmd[1]==" + result[1], null);
		} else {
			return;
		}
		// 1 runs the CA check, 2 and 3 the two tx login variants, and 0 only shows result[1]; any
		// other value gets just the report above.
		if (logintype == 1) {
			if (!accInfo.isCaCheckDisabled() && !accInfo.isCaLoginSkipped()) {
				// Without a cert id, only the required flag is set and no CA request is made.
				if (!ACCInfo.getInstance().hasCertId()) {
					ACCInfo.getInstance().setCertIdRequired(true);
				} else {
					if (!accInfo.isCaDownloaded() && accInfo.isCaEnabled()) {
						// result[1] is set as the certificate common name before message 0
						// triggers the account request.
						CertificateManager.getInstance().setCommonName(result[1]);
						messageHandler.sendMessage(messageHandler.obtainMessage(0, userId));
					}
				}
			}
		} else if (logintype == 2) {
			if (accInfo.isTxLoginEnabled()) {
				// When both flags are on, prepare runs before reset.
				if (accInfo.isTxPrepareLogin()) {
					DeviceUtils.prepareLogin(host.getContext());
				}
				if (accInfo.isTxResetBeforeLogin()) {
					DeviceUtils.resetBeforeLogin(host.getContext());
				}
				MessageInfo msg = new MessageInfo(16, 0, result[1]);
				msg.extra = branchCode;
				host.setMessage(msg);
			}
		} else if (logintype == 3) {
			if (accInfo.isTxOtcLoginEnabled()) {
				if (accInfo.isTxOtcPrepareLogin()) {
					DeviceUtils.prepareLogin(host.getContext());
				}
				if (accInfo.isTxOtcResetBeforeLogin()) {
					DeviceUtils.resetBeforeLogin(host.getContext());
				}
				MessageInfo msg = new MessageInfo(17, 0, result[1]);
				msg.extra = branchCode;
				host.setMessage(msg);
			}
		} else if (logintype == 0) {
			host.setMessage(new MessageInfo(9, 0, result[1]));
		}
	}

	/** InnerHandler 回呼：處理 CA 憑證相關回應 */
	private Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			String id;
			RequestPacket rp;
			byte[] src = null;
			String sn = null;

			CertificateManager certManager = CertificateManager.getInstance();

			if (msg.what == 0) { // 與 CA server 連線回傳
				String userId = (String) msg.obj;
				List<UserInfo> userList = UserGroup.getInstance().getUsers();
				// The break means only the first user whose id equals userId is handled.
				for (int j = 0; j < userList.size(); j++) {
					id = userList.get(j).getId();
					if (id.equals(userId)) {
						// With auto check off, this pass only turns it back on and sends nothing,
						// so the next message 0 sends the request.
						if (certManager.isAutoCheck()) {
							if (AppConfig.getInstance().getAccountKey(1).equals("SKIS")) {
								// For SKIS the request waits until case 2 has stored a CA password
								// and set the ready flag; clearing the flag here means each stored
								// password is sent once.
								if (userList.get(j).isCaPasswordReady()) {
									// 恢復憑證狀態
									userList.get(j).setCaPasswordReady(false);
									certManager.sendAccountRequest(parentView, id,
											userList.get(j).getCertPassword());
								}
							} else {
								certManager.sendAccountRequest(parentView, id,
										userList.get(j).getPassword());
							}
						} else {
							certManager.setAutoCheck(true);
						}
						break;
					}
				}
			} else if (msg.what == 1) { // 取得 CA 回應的封包, 下載憑證
				rp = (RequestPacket) msg.obj;
				if (rp.resultCode == 0 && rp.errorFlag == 0) {
					// Server mode passes the checksum on as the encoded string sn, other modes as
					// raw bytes src; the other of the two stays null.
					if (accInfo.isCaServerMode()) {
						sn = new ByteEncoder().encode(rp.checksum);
					} else {
						src = rp.checksum;
					}
					// 有可能沒綁憑證
					if (src == null && sn == null && !accInfo.getCaAutoImport().equals("Y")) {
						ACCInfo info = ACCInfo.getInstance();
						host.setMessage(new MessageInfo(9, 0, info.getMessage("CA_DL_W")));
					} else if (src == null && sn == null) {
						// 不處理
					} else if (accInfo.getCaAutoImport().equals("Y")
							&& AppConfig.getInstance().getAccountKey(1).equals("SKIS")) {
						try {
							String account = UserGroup.getInstance().getUser(0).getCertPassword();
							CertDownloadTask downloadTask = new CertDownloadTask();
							downloadTask.startTask(parentView, sn, src, account);
							clearParentView();
						} catch (Exception e) {
							host.setMessage(new MessageInfo(9, 0, accInfo.getMessage("CA_DL_F")));
						}
					} else {
						showPasswordDialog(sn, src);
					}
				} else {
					// A failed reply shows the server's message unchanged.
					host.setMessage(new MessageInfo(9, 0, rp.message));
				}
			} else if (msg.what == 2) {
				rp = (RequestPacket) msg.obj;
				if (rp.resultCode == 0 && rp.errorFlag == 0) {
					if (rp.rawResponse != null) {
						// rawResponse is cast to a HashMap; "ca_mp" is stored only when non-empty,
						// and the ready flag set with it is what case 0 waits on for SKIS.
						String data = (String) ((HashMap) rp.rawResponse).get("ca_mp");
						UserInfo info = UserGroup.getInstance().getUser(0);
						if (!TextUtils.isEmpty(data)) {
							info.setCertPassword(data);
							info.setCaPasswordReady(true);
						}
					}
				} else {
					// Here the account key is compared after upper-casing, while the other SKIS
					// checks in this class need an exact match.
					if (AppConfig.getInstance().getAccountKey(1).toUpperCase().equals("SKIS")) {
						// errorFlag is turned into its decimal text for these comparisons; only
						// the first code also opens the birthday dialog.
						if ("53538401".equals(String.valueOf(rp.errorFlag))) {
							host.setMessage(new MessageInfo(9, 0, accInfo.getMessage("CA_BIRTHDAY_ERROR")));
							CertificateManager.getInstance().showBirthdayDialog(parentView);
						} else if ("53538403".equals(String.valueOf(rp.errorFlag))) {
							host.setMessage(new MessageInfo(9, 0, accInfo.getFormattedMessage("CA_BIRTHDAY_ERROR_LIMIT", accInfo.getMessage("CUSTOMER_SERVICE_TEL"))));
						} else if ("53538402".equals(String.valueOf(rp.errorFlag))) {
							host.setMessage(new MessageInfo(9, 0, accInfo.getFormattedMessage("CA_BIRTHDAY_OVERTIME", accInfo.getMessage("CUSTOMER_SERVICE_TEL"))));
						} else {
							host.setMessage(new MessageInfo(9, 0, rp.message));
						}
					} else {
						host.setMessage(new MessageInfo(9, 0, rp.message));
					}
				}
			}
		}
	};

	@Override
	public void onEvent(RequestPair info) {
		// info.info becomes msg.obj, the RequestPacket that both cases cast it back to.
		if (info.info.token.startsWith("W9904")) { // 取得 CA 憑證回應
			messageHandler.sendMessage(messageHandler.obtainMessage(2, info.info));
		} else {
			messageHandler.sendMessage(messageHandler.obtainMessage(1, info.info));
		}
	}

	/**
	 * sn and src are passed unchanged to CertDownloadTask once the user enters a password.
	 */
	private void showPasswordDialog(final String sn, final byte[] src) {
		final ACCInfo accInfo = ACCInfo.getInstance();
		final Context con = host.getContext();

		LinearLayout main = new LinearLayout(con);
		main.setOrientation(LinearLayout.HORIZONTAL);
		TextView title = new TextView(con);
		title.setTextColor(Color.WHITE);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title.setText(accInfo.getMessage("CA_DIALOG_PW_TITLE"));
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param.leftMargin = 8;
		param.rightMargin = 8;
		main.addView(title, param);
		final EditText editText = new EditText(con);
		editText.setSingleLine();
		if (accInfo.isPasswordMasked()) {
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// 160 is a width in pixels, since LayoutParams takes raw pixel sizes.
		param = new LinearLayout.LayoutParams(160, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.leftMargin = 8;
		param.rightMargin = 8;
		main.addView(editText, param);

		ViewStyles.getInstance().createDialogBuilder(con)
				.setTitle(accInfo.getMessage("CA_DOWNLOAD_PW_TITLE"))
				.setView(main)
				.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String account = editText.getText().toString().trim();
						// Blank or whitespace-only input shows CA_DL_PWD_W and starts no download.
						if (account.length() == 0) {
							host.setMessage(new MessageInfo(9, 0, accInfo.getMessage("CA_DL_PWD_W")));
						} else {
							try {
								CertDownloadTask downloadTask = new CertDownloadTask();
								downloadTask.startTask(parentView, sn, src, account);
								clearParentView();
							} catch (Exception e) {
								host.setMessage(new MessageInfo(9, 0, accInfo.getMessage("CA_DL_F")));
							}
						}
					}
				})
				.setNegativeButton(accInfo.getMessage("CANCEL"), null)
				.show();
	}

	/** 憑證下載匯入背景任務 */
	class CertDownloadTask implements Runnable {
		private Thread iThread = null;
		private Context con = null;
		private MyView v = null;
		private ProgressDialog pg = null;
		private String sn;
		private byte[] src;
		private String account;

		/**
		 * Fields are assigned before the thread starts so run sees them; showProgress only posts,
		 * so the spinner appears when uiHandler's thread next runs.
		 */
		public void startTask(MyView v, String sn, byte[] src, String account) {
			con = host.getContext();
			this.v = v;
			this.sn = sn;
			this.src = src;
			this.account = account;
			showProgress();

			iThread = new Thread(this);
			iThread.start();
		}

		void showProgress() {
			uiHandler.sendMessage(uiHandler.obtainMessage(0));
		}

		void hideProgress() {
			uiHandler.sendMessage(uiHandler.obtainMessage(1));
		}

		/**
		 * Created with the task, so it binds to the Looper of the thread that builds the task; the
		 * worker thread posts hideProgress to it.
		 */
		private Handler uiHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						try {
							pg = new ProgressDialog(con);
							pg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							pg.setCancelable(true);
							pg.setMessage(accInfo.getMessage("CA_IMPORT_DATA"));
							pg.show();
						} catch (Exception e) {
							// If building or showing the dialog fails, a dismiss is posted for
							// whatever pg holds.
							hideProgress();
						}
						break;
					case 1:
						// pg is null only when constructing the dialog in case 0 threw.
						if (pg != null) {
							pg.dismiss();
						}
						break;
				}
			}
		};

		public void run() {
			// 若與 CA server 驗證過, 則走新流程
			ACCInfo info = ACCInfo.getInstance();
			CertificateManager certManager = CertificateManager.getInstance();
			if (info.isCaServerMode()) {
				// Stays "FAIL" when loadTwcaCertificate throws, and is then shown to the user as
				// the message.
				String result = "FAIL";
				try {
					result = certManager.loadTwcaCertificate(con, sn, account);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This branch dismisses the spinner before reporting; the other branch dismisses
				// in finally.
				hideProgress();
				// Only "OK" counts as success; any other returned string is shown verbatim and the
				// view is not refreshed.
				if (result.equals("OK")) {
					host.setMessage(new MessageInfo(9, 0, info.getMessage("CA_DL_S")));
					if (v != null) {
						v.onDataReceived(0, null);
					}
				} else {
					host.setMessage(new MessageInfo(9, 0, result));
				}
			} else {
				try {
					// Routes: external store with key store uses uploadFscaCertificate, external
					// without it importPkcs12Certificate; internal with key store uses
					// importAndUploadCertificate, with isCHTCANOGK uploadChtCertificate, otherwise
					// saveFscaCertificate. A false result reports CA_DL_F as type 15, an exception
					// as type 9.
					if (info.isExternalCaStore()) {
						if (ACCInfo.getInstance().isKeyStoreEnabled()) {
							if (certManager.uploadFscaCertificate(src, account)) {
								host.setMessage(new MessageInfo(9, 0, info.getMessage("CA_DL_S")));
							} else {
								host.setMessage(new MessageInfo(15, 0, info.getMessage("CA_DL_F")));
							}
						} else {
							if (certManager.importPkcs12Certificate(con, src, account, null)) {
								host.setMessage(new MessageInfo(9, 0, info.getMessage("CA_DL_S")));
							} else {
								host.setMessage(new MessageInfo(15, 0, info.getMessage("CA_DL_F")));
							}
						}
					} else {
						if (ACCInfo.getInstance().isKeyStoreEnabled()) {
							if (certManager.importAndUploadCertificate(src, account)) {
								host.setMessage(new MessageInfo(9, 0, info.getMessage("CA_DL_S")));
							} else {
								host.setMessage(new MessageInfo(15, 0, info.getMessage("CA_DL_F")));
							}
						} else if (info.isCHTCANOGK) {
							if (certManager.uploadChtCertificate(src, account)) {
								// 中華憑證
								UserGroup.getInstance().getCurrentUser().setCaSource("CHCA");
								AppConfig config = AppConfig.getInstance();
								if (config.getAccountKey(1).equals("SKIS")) {
									UserGroup.getInstance().getCurrentUser().setCaCode(CaChecker.getCheckCode(con, config.getGroupAccountKey(1),
											config.getSessionKey(1)));
								}
								host.setMessage(new MessageInfo(9, 0, info.getMessage("CA_DL_S")));
							} else {
								host.setMessage(new MessageInfo(15, 0, info.getMessage("CA_DL_F")));
							}
						} else {
							if (certManager.saveFscaCertificate(con, src, account)) {
								host.setMessage(new MessageInfo(9, 0, info.getMessage("CA_DL_S")));
							} else {
								host.setMessage(new MessageInfo(15, 0, info.getMessage("CA_DL_F")));
							}
						}
					}
					// Reached after a success or a false result alike, so the view refreshes
					// either way; only an exception skips it.
					if (v != null) {
						v.onDataReceived(0, null);
					}
				} catch (Exception e) {
					host.setMessage(new MessageInfo(9, 0, info.getMessage("CA_DL_F")));
					e.printStackTrace();
				} finally {
					hideProgress();
				}
			}
		}
	}
}
