/*
 * Runs a mobile certificate lifecycle for the current user: it checks the certificate state with a
 * server, then applies for, renews, uploads or activates a PKCS#12 credential depending on the
 * state returned. The three-argument constructor reads stored certificate data and sends a check
 * request at once. Replies come back through onResult, which dispatches on functionId and either
 * chains further requests or posts to Handlers that refresh buttons, show confirm dialogs or
 * restart the check. User-started flows run startFlow, then inflateView, then chooseAction, then a
 * password or birthday dialog, then submitWithPassword on a worker thread, which builds a key and
 * CSR and sends the apply, renew or upload request. Fields such as commonName, serialNumber, csr,
 * password, step and actionType are mutable state shared by these callbacks, so each step depends
 * on values an earlier step left behind.
 */
package com.drateto.securities.cert;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cg.jpki.android.CGUtils;
import com.changingtec.codec.Base64Utils;
import com.drateto.finance.sqlite.util.ByteCodec;
import com.drateto.securities.ResourceIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.RequestBuilder;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.tpparser.ParseResult;
import com.drateto.securities.utility.AccountMasker;
import com.drateto.securities.utility.CertStore;
import com.drateto.securities.widget.CustomDatePicker;
import com.drateto.securities.widget.DatePickerDialog2;
import com.welnotix.crypto.twcalib;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;


public class CaCertHandler implements CaCallback {

	/**
	 * Static, so it is shared by every instance; the upload branch of submitWithPassword
	 * overwrites it with a timestamp string.
	 */
	private static String deviceId = "0";
	private CaHost host;
	private UserInfo userInfo;
	private String notAfter = "";
	private String serialNumber = "";
	private String commonName = "";
	private String keySet = "";
	private String certInfo = "";
	private CertConfig caParams;
	private String actionType;
	private String password = "";
	private String dateString = "";
	private boolean showDoneMessage = false;
	private int year;
	private int month;
	private int day;
	private byte[] pfxBytes = null;
	private String birthday = "";
	/**
	 * twcaHandler branches on this value. It is 0 before a CSR is sent, 1 once submitWithPassword
	 * sends one, 2 after a status reply with code 101, and 3 after code 102.
	 */
	private int step = 0;
	/**
	 * When true, FSCACHK replies for states 0, 1 and 5 go to messageHandler's confirm dialog
	 * instead of the uiHandler button refresh.
	 */
	public boolean autoMode = false;
	/**
	 * The pending flags are raised just before a request is sent; the next uiHandler message
	 * refreshes the status text and clears all three together.
	 */
	private boolean applyPending = false;
	private boolean renewPending = false;
	private boolean uploadPending = false;
	private String csr = "";
	private String serverInfo = "";
	private String pendingInfo = "";
	public CertRecord certRecord;
	private String checkingMessage = "憑證狀態確認中!";
	/**
	 * Holds exactly one element: the caState of a successful reply, or the message of a failed
	 * one. It is replaced on every onResult call.
	 */
	public String[] resultCodes;
	private CaCallback.ButtonStateListener listener;

	private View dialogView;
	/**
	 * buttons and buttonStates are parallel arrays. uiHandler indexes buttons by
	 * buttonStates.length, and setButtonStates writes indices 0 to 3 when the CA type is "0", so
	 * both arrays need four entries in that case.
	 */
	private Button[] buttons = null;
	private boolean[] buttonStates = null;
	private TextView statusView = null;

	private ACCInfo accInfo;
	private Context context;
	private EditText birthdayInput;

	/**
	 * Shows the action-specific done message. On confirm it reloads the stored PKCS#12 only to
	 * refresh serialNumber, then sends a new status check.
	 */
	private Handler confirmHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			final String message = accInfo.getMessage("FS_DONE_" + actionType);
			host.createDialog()
				.setTitle("確認訊息")
				.setMessage(message)
				.setPositiveButton("確認", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// loadPkcs12 resets serialNumber each time it runs. Because of
						// short-circuiting, the plain-id load runs only when the "CA"-suffixed
						// load returns false, so serialNumber ends up with the value from the last
						// load that ran.
						if(!loadPkcs12(userInfo.getId() + "CA", new CGUtils()) &&
							loadPkcs12(userInfo.getId(), new CGUtils())) { }
						// Unlike sendRequest, this passes an empty CSR and does not strip a "CN="
						// prefix from commonName.
						host.request(CaCertHandler.this, RequestBuilder.buildCheck(
								userInfo.getId(), userInfo.getCertSerial(), "", serialNumber,
								commonName, notAfter, caParams.serviceCode, caParams.appVersion,
								caParams.timestamp));
					}
				}).show();
		}
	};

	/**
	 * Processes ParseResult messages for the twcalib flow. A TWCARENEW reply is handled first,
	 * whatever the value of step; the other replies are routed by step.
	 */
	private Handler twcaHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ParseResult result = (ParseResult) msg.obj;
			if (result.errorFlag == 0 && result.status == 0) {
				if (result.functionId.equals("TWCARENEW")) {
					host.dismissProgress();
					if (result.resultCode.equals("0")) {
						try {
							// keySet was stored by renewTwcaCert when it built the renewal CSR;
							// password is the stored certificate password it read. Both must be
							// unchanged for the import to match.
							if (importCertificate(keySet, result.resultData, password).equals("OK")) {
								// The refreshed serial is read under caParams.accountId, not the
								// user id, because importCertificate saves its record under that
								// account.
								String serial = CertStore.getSerialNumber(context, caParams.brokerId, caParams.accountId);
								userInfo.setCertSerial(serial);
								host.showMessage("憑證展期成功!");
							} else {
								host.showMessage("憑證展期失敗,請重新確認憑證狀態!");
							}
						} catch (Exception ex) {
							host.showMessage("憑證展期失敗,請重新確認憑證狀態!");
						}
					} else {
						host.showMessage(result.resultData);
					}
				} else if (step == 2) {
					host.dismissProgress();
					if (result.resultCode.equals("0")) {
						try {
							String importResult = importCertificate(keySet, result.resultData, password);
							if (importResult.equals("OK")) {
								host.showMessage("申請憑證成功,請妥善保留憑證密碼!");
							} else {
								host.showMessage(importResult);
							}
						} catch (Exception ex) {
							host.showMessage("申請憑證失敗,請稍候再試。" + result.resultData);
						}
					} else {
						host.showMessage(result.resultData);
					}
				} else if (step == 1) {
					host.dismissProgress();
					if (result.resultCode.equals("0")) {
						String importResult = importCertificate(keySet, result.resultData, password);
						if (importResult.equals("OK")) {
							String serial = CertStore.getSerialNumber(context, caParams.brokerId, caParams.accountId);
							userInfo.setCertSerial(serial);
							host.showMessage("申請憑證成功,請妥善保留憑證密碼!");
						} else {
							host.showMessage(importResult);
						}
					} else {
						host.showMessage(result.resultData);
					}
				} else if (step == 0) {
					if (result.resultCode.equals("100")) {
						host.dismissProgress();
						commonName = result.resultData;
						inflateView();
					} else if (result.resultCode.equals("101")) {
						host.showProgress(checkingMessage);
						step = 2;
						commonName = result.resultData;
						host.request(CaCertHandler.this, RequestBuilder.twcaApply(commonName, userInfo.getId(),
								caParams.serviceCode, ACCInfo.getInstance().getProductId(), caParams.appVersion,
								caParams.timestamp));
					} else if (result.resultCode.equals("102")) {
						step = 3;
						commonName = result.resultData;
						host.createDialog().setTitle("憑證展期")
							.setMessage("憑證已可進行展期,請確認是否進行")
							.setPositiveButton("展期", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									// checkingMessage is overwritten so that any later progress
									// display uses the renewal text.
									checkingMessage = "憑證展期中,請稍候!";
									host.showProgress(checkingMessage);
									renewTwcaCert();
								}
							})
							.setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							})
							.setOnCancelListener(new DialogInterface.OnCancelListener() {

								public void onCancel(DialogInterface dialog) {
									dialog.dismiss();
								}
							}).show();
					} else if (result.resultCode.equals("200")) {
						host.showMessage("參數錯誤");
					} else {
						host.showMessage(result.resultData);
					}
				}
			} else {
				host.showMessage(result.message);
			}
		}
	};

	/**
	 * Bound to the main looper, so the confirm dialog is built on the UI thread even if onResult
	 * runs elsewhere. Only states 0, 1 and 5 produce a dialog; any other state is consumed without
	 * effect.
	 */
	public Handler messageHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			final ParseResult result = (ParseResult) msg.obj;
			if (result.errorFlag == 0 && result.status == 0
					&& (result.caState.equals("0") || result.caState.equals("1") || result.caState.equals("5"))) {
				// State 5 keeps this generic cancel label; states 0 and 1 replace it with their
				// own labels.
				String cancelText = accInfo.getMessage("GCCA_MSG_CA_CANCEL");
				String okText;
				if (result.caState.equals("0")) {
					okText = accInfo.getMessage("GCCA_MSG_CA_ORDER");
					cancelText = accInfo.getMessage("GCCA_MSG_CA_ORDER_CANCEL");
				} else if (result.caState.equals("1")) {
					okText = accInfo.getMessage("GCCA_MSG_CA_UPDATE");
					cancelText = accInfo.getMessage("GCCA_MSG_CA_UPDATE_CANCEL");
				} else {
					okText = accInfo.getMessage("GCCA_MSG_CA_OPEN");
				}
				host.dismissProgress();
				host.showConfirm(host.getContext(), result.message, okText, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						if (result.caState.equals("0")) {
							actionType = "apply_pkcsca";
						} else if (result.caState.equals("1")) {
							actionType = "renew_pkcsca";
						} else {
							actionType = "start_pkcsca";
						}
						// actionType must be assigned before this call, because inflateView ends
						// in chooseAction, which branches on it. For example, caState "1" leads to
						// "renew_pkcsca".
						inflateView();
					}
				}, cancelText, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						host.showMessage(accInfo.getMessage("GCCA_MSG_CA_CANCEL_ALERT"));
					}
				});
			}
			return true;
		}
	});

	/**
	 * Maps caState to one enable pattern for four buttons. For example, caState "1" gives (false,
	 * false, true, true): with CA type "0", buttons 2 and 3 are enabled; with CA type "1", slot 0
	 * gets false and slot 1 gets true.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ParseResult result = (ParseResult) msg.obj;
			// enable the buttons according to the certificate status reported by the server
			if (buttonStates != null && result != null) {
				if (result.caState.equals("-1")) {
					setButtonStates(false, false, false, false);
				} else if (result.caState.equals("0")) {
					setButtonStates(false, true, false, false);
				} else if (result.caState.equals("1")) {
					setButtonStates(false, false, true, true);
				} else if (result.caState.equals("2") || result.caState.equals("3") || result.caState.equals("4")) {
					setButtonStates(false, false, false, true);
				} else if (result.caState.equals("5")) {
					setButtonStates(true, false, false, false);
				} else {
					setButtonStates(false, false, false, false);
				}
				for (int i = 0; i < buttonStates.length; i++) {
					buttons[i].setEnabled(buttonStates[i]);
				}
				if (listener != null) {
					for (int i = 0; i < buttonStates.length; i++) {
						listener.onButtonState(buttons[i], i, buttonStates[i]);
					}
				}
			}
			// The status text is recomputed from CertStore, so it reflects whatever certificate
			// the preceding apply or renew reply saved.
			if (applyPending || renewPending || uploadPending) {
				String statusText = getCertStatusText();
				if (statusView != null) {
					statusView.setText(statusText);
				}
				if (listener != null) {
					listener.onStatusText(statusText);
				}
				applyPending = false;
				renewPending = false;
				uploadPending = false;
			}
		}
	};

	/**
	 * what 0 forwards its String[] to host.handleAction as an "ACCOUNT_GLIST" action. what 1 only
	 * dismisses progress; loadPkcs12 posts it with a 1500 ms delay after an exception.
	 */
	private Handler listHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 0) {
				String[] params = (String[]) msg.obj;
				host.handleAction("ACCOUNT_GLIST", null, null, params);
			} else if (msg.what == 1) {
				host.dismissProgress();
			}
			return true;
		}
	});

	/**
	 * Base constructor, run first by every other constructor. It caches the ACCInfo singleton and
	 * the host context that later methods use for every CertStore call.
	 */
	public CaCertHandler(CaHost host, UserInfo userInfo, CertConfig caParams,
		int step) {
			this.host = host;
			this.userInfo = userInfo;
			this.caParams = caParams;
			accInfo = ACCInfo.getInstance();
			context = host.getContext();
	}
	
	/**
	 * autoMode and showDoneMessage are assigned only after the delegated constructor has already
	 * issued the status check request.
	 */
	public CaCertHandler(CaHost host, UserInfo userInfo, CertConfig caParams,
		boolean autoMode, boolean showDoneMessage) {
		this(host, userInfo, caParams);
		this.autoMode = autoMode;
		this.showDoneMessage = showDoneMessage;
	}

	/**
	 * Loads the stored certificate record, common name and expiry, decides whether a stored
	 * PKCS#12 should be opened, and then sends the initial status check.
	 */
	public CaCertHandler(CaHost host, UserInfo userInfo, CertConfig caParams) {
		this(host, userInfo, caParams, 0);
		boolean loadPwd = false;
		CGUtils cgUtil = new CGUtils();
		if (accInfo.isCaCheckEnabled())
			host.showProgress(this.checkingMessage);
		step = 0;
		certRecord = CertRecord.load(this.context, caParams.brokerId, userInfo.getId(), "FSCA");
		commonName = CertStore.getCommonName(this.context, caParams.brokerId, userInfo.getId());
		notAfter = CertStore.getNotAfter(this.context, caParams.brokerId, userInfo.getId());
		// For broker "TSS", a CSR stored under the plain user id enables password loading. For
		// other brokers, the absence of a CSR under id+"CSR" enables it. hasCsr also overwrites
		// the csr field.
		if(accInfo.getBrokerId().equals("TSS")){
			csr = CertStore.getCsr(context, caParams.brokerId, userInfo.getId());
			if(!csr.equals(""))
				loadPwd = true;
		} else { 
			if(!hasCsr())
				loadPwd = true;
		}
		if (loadPwd && accInfo.isCaCheckEnabled()) {
			// Tries the "CA"-suffixed PKCS#12 first. If only the plain-id entry loads, the
			// certificate is flagged as legacy and progress is dismissed; if the "CA" entry loads
			// or neither loads, the certificate is marked as checked.
			if(!loadPkcs12(userInfo.getId()+"CA", cgUtil)){
				if(loadPkcs12(userInfo.getId(), cgUtil)){
					accInfo.setLegacyCertFound(true);
					this.host.dismissProgress();
				} else 
					accInfo.setCertChecked(true);
			} else 
				accInfo.setCertChecked(true);
		}
		// csr and serialNumber are whatever the branches above left: a stored CSR or "", and a
		// loaded serial or "" when no PKCS#12 was parsed.
		sendRequest(this, userInfo.getId(), csr, serialNumber);
	}

	/**
	 * String.replace removes every "CN=" occurrence, so "CN=A123" is sent as "A123".
	 */
	public void sendRequest(CaCallback callback, String account, String csr, String serial) {
		final String cn = commonName.replace("CN=", "");
		host.request(callback, RequestBuilder.buildCheck(account, userInfo.getCertSerial(), csr,
			serial, cn, notAfter, caParams.serviceCode, caParams.appVersion, caParams.timestamp));
	}

	public void setStatusView(TextView view) {
		statusView = view;
	}

	/**
	 * Expects notAfter to have at least 14 characters in the form yyyyMMddHHmmss, which is what
	 * saveCertificate writes, and formats it as yyyy/MM/dd HH:mm:ss. Returns "" when no
	 * certificate is stored.
	 */
	public String getCertStatusText() {
		StringBuffer sbBuffer = new StringBuffer();
		if (CertStore.hasCert(this.context, this.caParams.brokerId, this.userInfo.getId())) {
			StringBuffer date = new StringBuffer();
			String endTimestamp = CertStore.getNotAfter(this.context, this.caParams.brokerId, this.userInfo.getId());
			date.append(endTimestamp.substring(0, 4)).append("/").append(endTimestamp.substring(4, 6)).append("/").append(endTimestamp.substring(6, 8)).append(" ");
			date.append(endTimestamp.substring(8, 10)).append(":").append(endTimestamp.substring(10, 12)).append(":").append(endTimestamp.substring(12, 14));
			sbBuffer.append("憑證序號：").append("\n").append(CertStore.getSerialNumber(this.context, this.caParams.brokerId, this.userInfo.getId())).append("\n").append("憑證到期日：").append("\n").append(date.toString()); 
		}
		return sbBuffer.toString();
	}

	/**
	 * Sets serialNumber as a side effect. Returns true only when a PKCS#12 exists for the account
	 * and the resolved serial is longer than two characters. The password is always read under the
	 * user's id, whatever account is passed. If parsing fails, the stored serial is used instead.
	 */
	private boolean loadPkcs12(String account, CGUtils cgUtils) {
		boolean hasPkcs12 = false;
		serialNumber = "";
		pfxBytes = CertStore.getPfx(this.context, this.caParams.brokerId, account);
		if (pfxBytes != null) {
			try {
				String pwd = CertStore.getPassword(context, this.caParams.brokerId, userInfo.getId());
				if (cgUtils.ParsePKCS12(pfxBytes, pwd) == 0) {
					serialNumber = cgUtils.CertGetSerialNumber(cgUtils.GetCert());
				} else
					serialNumber = CertStore.getSerialNumber(context, this.caParams.brokerId, userInfo.getId());
			} catch (Exception err) {
				// On an exception it falls back to the stored serial, schedules progress dismissal
				// and returns false, even if that serial is valid.
				serialNumber = CertStore.getSerialNumber(this.context, this.caParams.brokerId, account);
				listHandler.sendEmptyMessageDelayed(1, 1500L);
				return hasPkcs12;
			}
			if (serialNumber.length() > 2) {
				hasPkcs12 = true;
			}
		}
		return hasPkcs12;
	}

	/**
	 * UI entry point. The button arrays are kept so that uiHandler and a retry from the password
	 * dialog can reuse them.
	 */
	public void startFlow(String actionType, Button[] buttons, boolean[] buttonStates) {
		this.actionType = actionType;
		this.buttons = buttons;
		this.buttonStates = buttonStates;
		this.inflateView();
	}

	public void setButtons(Button[] buttons, boolean[] buttonStates) {
		this.buttons = buttons;
		this.buttonStates = buttonStates;
	}

	/**
	 * Builds a new dialogView on every call. The password and birthday dialogs look up their
	 * inputs in it, so it must be inflated before either dialog is shown.
	 */
	private void inflateView() {
		LayoutInflater layoutInflater = LayoutInflater.from(host.getContext());
		dialogView = layoutInflater.inflate(ResourceIds.LayoutRes.cgca_order, null);
		if (ACCInfo.getInstance().isPasswordMasked()) {
			EditText caPasswordInput = (EditText) dialogView
					.findViewById(ResourceIds.IdRes.ET_CApw);
			caPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			caPasswordInput.requestFocus();
		}
		// With birthday authentication, the password row is hidden and the birthday row is shown.
		// Both are null-checked in case the layout lacks them.
		if(ACCInfo.getInstance().isBirthdayAuth()) {
			LinearLayout caPasswordLayout = (LinearLayout)
				dialogView.findViewById(ResourceIds.IdRes.cgca_layout_capw);
			if(caPasswordLayout != null)
				caPasswordLayout.setVisibility(View.GONE);
			LinearLayout birthdayLayout = (LinearLayout)
				dialogView.findViewById(ResourceIds.IdRes.cgca_layout_birthday);
			if(birthdayLayout != null)
				birthdayLayout.setVisibility(View.VISIBLE);
		}	
		chooseAction();
	}

	/**
	 * Clears csr first, so a null user or id leaves it "" and the method returns false.
	 */
	private boolean hasCsr() {
		csr = "";
		if (userInfo != null && userInfo.getId() != null)
			csr = CertStore.getCsr(this.context, this.caParams.brokerId, userInfo.getId() + "CSR");
		return !csr.equals("");
	}

	@Override
	public void onResult(Object result) {
	final ParseResult tmpResult = (ParseResult) result;
	if (tmpResult.errorFlag == 0 && tmpResult.status == 0) {
		CGUtils cgUtil = new CGUtils();
		// FSCACHK is the status check reply. It records the state, then may complete a pending
		// certificate and register a signature.
		if (tmpResult.functionId.equals("FSCACHK")) {
			this.resultCodes = new String[1];
			this.resultCodes[0] = tmpResult.caState;
			this.serverInfo = tmpResult.serverInfo;
			String[] pfxData = CertStore.getKeyAndPassword(this.context, caParams.brokerId, userInfo.getId());
			String keySet = pfxData[0];
			String pwd = pfxData[1];
			// With no certificate data and a state other than 3, only state 4 acts: it signs with
			// the stored password and registers. Otherwise the returned certificate is combined
			// with the stored key into a PKCS#12, saved, signed and registered, and any exception
			// is swallowed.
			if(tmpResult.certData.length() <= 1 && !tmpResult.caState.equals("3")) {
				if(tmpResult.caState.equals("4")) {
					this.certRecord.password = CertStore.getPassword(this.context, caParams.brokerId, userInfo.getId());
					submitSignedRequest(signData(cgUtil, CertStore.getPassword(this.context, caParams.brokerId, userInfo.getId())));
				} else if(tmpResult.caState.equals("5")) { }
			} else {
				try {
					byte[] pfxRaw = cgUtil.ComposePKCS12(keySet, pwd, tmpResult.certData, pwd);
					if(savePfx(userInfo.getId(), tmpResult.certData, pfxRaw, keySet, pwd)) { }
					if(saveCertificate(host.getContext(), pfxRaw, pwd, caParams.brokerId)){
						String[] msignInfo = signData(cgUtil, pwd);
						submitSignedRequest(msignInfo);
						userInfo.setCertType("FSCA");
					}
				} catch (Exception ex) { }
			}
			// pendingInfo captured here is later sent by sendApplyRequest, so a state 0 reply must
			// arrive before an apply request.
			if(tmpResult.caState.equals("0") && !tmpResult.commonName.equals("")){
				this.certRecord.commonName = tmpResult.commonName;
				this.commonName = tmpResult.commonName;
				this.pendingInfo = tmpResult.extraInfo;
			}
			if(this.autoMode){
				if(tmpResult.caState.equals("0") || tmpResult.caState.equals("1") || tmpResult.caState.equals("5")){ 
					this.messageHandler.obtainMessage(0, tmpResult).sendToTarget();
				} else {
					if(tmpResult.message.length() > 1)
						this.host.showMessage(tmpResult.message);
				}	
			} else{
				uiHandler.obtainMessage(0, tmpResult).sendToTarget();
				if(tmpResult.message.length() > 1){
					host.showMessage(tmpResult.message);
				}
			}
		} else if(tmpResult.functionId.equals("FSCAAPPLY") || tmpResult.functionId.equals("FSCARENEW")) {
			// Fills actionType from the reply type only when no flow set it and autoMode is off,
			// so the error key below gets a usable suffix.
			if((this.actionType == null || this.actionType.equals("")) && !this.autoMode) {
				if(tmpResult.functionId.equals("FSCAAPPLY")) {
					this.actionType = "apply_pkcsca";
				} else if(tmpResult.functionId.equals("FSCARENEW")) {
					this.actionType = "renew_pkcsca"; 
				}
			}
			String[] msignInfo = null;
			try {
				String[] pfxData = CertStore.getKeyAndPassword(this.context, caParams.brokerId, userInfo.getId());
				String pubKey = pfxData[0];
				String pubKeyPwd = pfxData[1];
				byte[] pfxRaw = cgUtil.ComposePKCS12(pubKey, pubKeyPwd, tmpResult.certificate, pubKeyPwd);
				if (pfxRaw == null) {
					// This posts no obj, so uiHandler skips the button refresh and only clears the
					// pending flags.
					uiHandler.sendMessage(uiHandler.obtainMessage(0));
					showError(cgUtil.GetErrorCode(), "");
				} else if (cgUtil.GetErrorCode() != 0) {
					uiHandler.sendMessage(uiHandler.obtainMessage(0));
					showError(cgUtil.GetErrorCode(), "");
				} else {
					this.savePfx(userInfo.getId(), tmpResult.certificate, pfxRaw, pubKey, pubKeyPwd);
					if(this.saveCertificate(this.host.getContext(), pfxRaw, pubKeyPwd, caParams.brokerId)){
						msignInfo = signData(cgUtil, pubKeyPwd);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				msignInfo = null;
			}
			if(msignInfo != null) { 
				this.submitSignedRequest(msignInfo);
			} else { 
				// Every path that yields no signature data, including an exception, reaches this
				// call with the action-specific error key.
				showError(cgUtil.GetErrorCode(), "FS_ERROR_" + this.actionType);
			}
			if (tmpResult.message.length() > 1) {
				host.showMessage(tmpResult.message);
			}	
		} else if (tmpResult.functionId.equals("FSCAREG")) {
			actionType = "apply_pkcsca";
			if (CertStore.hasCert(this.context, caParams.brokerId, userInfo.getId() + "CSR") && !this.autoMode
					&& this.actionType != null) {
				confirmHandler.obtainMessage(0, tmpResult).sendToTarget();
			}
			if(tmpResult.message.length() > 1) {
				host.showMessage(tmpResult.message);
			} else if(showDoneMessage && this.actionType != null) {
				final String infoString = "FS_DONE_" + this.actionType;
				host.showMessage(accInfo.getMessage(infoString));
			}
		} else if(tmpResult.functionId.equals("FSUPLOAD")) {
			if (tmpResult.message.length() > 1) {
			 	host.showMessage(tmpResult.message);
			} else {
				final String infoString = "FS_DONE_" + this.actionType;
				host.showMessage(accInfo.getMessage(infoString));
			}
		}
	} else {
		this.resultCodes = new String[1];
		this.resultCodes[0] = tmpResult.message;
			host.showMessage(tmpResult.message);
	}
	// Progress is dismissed after every reply, whichever branch ran.
	this.host.dismissProgress();
}

	/**
	 * Refreshes serialNumber from the store before registering. Index 0 is the signed plain text
	 * and is sent as it is; index 1 is the signature and is URL-encoded. A null array sends
	 * nothing.
	 */
	private void submitSignedRequest(String[] signedStr) {
		serialNumber = CertStore.getSerialNumber(this.context, caParams.brokerId, userInfo.getId());
		if(signedStr != null) {
			host.request(this, RequestBuilder.buildRegister(userInfo.getId(),userInfo.getCertSerial(),signedStr[0],URLEncoder.encode(signedStr[1]),commonName,serialNumber, caParams.serviceCode, caParams.appVersion, caParams.timestamp));
		} 
	}

	/**
	 * Renew and apply (the default branch) continue through a password dialog, a birthday dialog
	 * or an automatic password. Upload needs CA checking enabled and always asks for a password.
	 * Start only forwards an action through listHandler.
	 */
	private void chooseAction() {
		String actionName = "";
		final String pfxPassword = CertStore.getPassword(context, caParams.brokerId, userInfo.getId());
		if (actionType.equals("renew_pkcsca")) {
			actionName = "行動憑證展期"; 

		} else if (actionType.equals("upload_pkcsca")) {
			if (!ACCInfo.getInstance().isCaCheckEnabled()) {
				host.showMessage(accInfo.getMessage("FS_FAIL_" + actionType));
			} else {
				actionName = "行動憑證上傳";
				showPasswordDialog("行動憑證上傳", pfxPassword);
			}
		} else if (actionType.equals("start_pkcsca")) {
				listHandler.sendMessage(listHandler.obtainMessage(0, new String[] { "@OPENCA", "4"}) );
		} else {
			actionName = "行動憑證申請";
		}
		if (!actionType.equals("upload_pkcsca") && !actionType.equals("start_pkcsca")) {
			if (ACCInfo.getInstance().isCaPasswordDialog()) {
				showPasswordDialog(actionName, pfxPassword);
			} else if (ACCInfo.getInstance().isBirthdayAuth()) {
				showBirthdayDialog();
			} else {
				// With no dialog configured, the new password is derived from
				// AccountMasker.getTimestamp, and the stored password is passed as the old one.
				password = AccountMasker.getTimestamp(caParams.timestamp).trim();
				submitWithPassword(pfxPassword);
			}
		}
	} 

	/**
	 * pfxPassword is the currently stored password. The value typed into the dialog becomes the
	 * new password field.
	 */
	private void showPasswordDialog(String actionName, final String pfxPassword) {
		host.createDialog().setTitle(actionName).setView(dialogView)
		.setPositiveButton("確　定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				password = ((EditText) dialogView.findViewById(ResourceIds.IdRes.ET_CApw))
						.getText().toString().trim();
				if(password.length() <= 0){
					host.showMessage(accInfo.getMessage("TWCA_ERR_EMPTY"));
					// An empty entry restarts the whole flow, which inflates a new dialogView
					// before showing the dialog again.
					startFlow(actionType, buttons, buttonStates);
				} else
					submitWithPassword(pfxPassword);
			}
		})
		.setNegativeButton(accInfo.getMessage("CANCEL"),
			new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		}).show();
	}


	/**
	 * Runs on a new worker thread, from which host.showProgress and host.request are called. step
	 * is set to 1 before the apply, renew or upload request is sent.
	 */
	private void submitWithPassword(final String pfxPassword) {
		new Thread(new Runnable() {
			private boolean csrReady = false;
			public void run() {
				if (actionType.equals("renew_pkcsca")) {
					host.showProgress("憑證展期中,請稍候...");
				} else if(actionType.equals("upload_pkcsca")) {
					deviceId = AccountMasker.getTimestamp(caParams.timestamp);
					host.showProgress("憑證上傳中,請稍候...");
				}else {
					host.showProgress("憑證申請中,請稍候..."); 
				}
				// Upload never generates a CSR, so csr stays null on that path.
				csr = null;
				try {
					if(actionType.equals("upload_pkcsca")) {
						csrReady = true;
					} else{
						// An empty commonName falls back to the user id, and sendApplyRequest then
						// sends an empty account field.
						if(commonName.equals(""))
							commonName = userInfo.getId();
						int hashType = 0;
						// CA type "1" selects SHA1 in generateKeyAndCsr; any other type uses MD5.
						if (accInfo.getCaType().equals("1"))
							hashType = 1;
						generateKeyAndCsr(host.getContext(), password,
							commonName, hashType, userInfo.getId(), caParams.brokerId);
						// Readiness is judged by reading the saved CSR back from the store, not by
						// generateKeyAndCsr's return value, which can be an error code string.
						csr = CertStore
								.getCsr(context, caParams.brokerId, userInfo.getId());
						csrReady = !csr.equals("");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					csrReady = false;
					host.dismissProgress();
				}
				if (csrReady) {
					step = 1;
					serialNumber = CertStore.getSerialNumber(context, caParams.brokerId, userInfo
							.getId());
					if(actionType.equals("renew_pkcsca")) {
						renewPending = true;
						host.request(CaCertHandler.this, RequestBuilder.buildRenew(userInfo.getId(), userInfo.getCertSerial(), csr, commonName, "", "", birthday, serialNumber, caParams.serviceCode, caParams.appVersion, caParams.timestamp));
					} else if(actionType.equals("upload_pkcsca")) {
						// The signature uses the stored password. The PKCS#12 is then rebuilt
						// under the new password, and the key password is changed only when the
						// two passwords differ.
						CGUtils cgUtils = new CGUtils();
						String[] msignInfo = signData(cgUtils, pfxPassword);
						if (msignInfo == null) {
							host.dismissProgress();
							showError(cgUtils.GetErrorCode(), "FS_ERROR_" + actionType);
							return;
						}
						String key = cgUtils.GetPrivateKey();
						CertStore.getCommonName(context, caParams.brokerId, userInfo.getId() + "PFX");
						String pfxBase64 = Base64Utils.encode(cgUtils.ComposePKCS12(!password.equals(pfxPassword)
								? cgUtils.ChangeKeyPasswd(key, pfxPassword, password) : key, password, cgUtils.GetCert(), password));
						// The upload-required flag is cleared before the request is sent, not when
						// the FSUPLOAD reply arrives.
						if (cgUtils.GetErrorCode() == 0) {
							accInfo.setUploadRequired(false);
							String keyData = CertStore.getCertKey(context, caParams.brokerId, userInfo.getId());
							host.request(CaCertHandler.this, RequestBuilder.buildUpload(userInfo.getId(), userInfo.getCertSerial(), keyData,
									CertStore.getSerialNumber(context, caParams.brokerId, userInfo.getId()),
									URLEncoder.encode(pfxBase64), msignInfo[0], URLEncoder.encode(msignInfo[1]),
									caParams.serviceCode, caParams.appVersion, caParams.timestamp));
						} else {
							showError(cgUtils.GetErrorCode(), "FS_ERROR_" + actionType);
						}
					} else if(actionType.equals("apply_pkcsca")) {
						applyPending = true;
						sendApplyRequest();
					}
				} else
					host.showMessage(accInfo.getMessage("GET_CSR_FAIL"));
				}
			}).start();
	}

	/**
	 * The entry must be exactly eight characters. It becomes the birthday field, the new password
	 * and the pfxPassword argument all at once.
	 */
	private void showBirthdayDialog() {
		final TextView tv_msg = (TextView) dialogView.findViewById(ResourceIds.IdRes.TV_mainmsg);
		if(tv_msg != null)
			tv_msg.setText(accInfo.getMessage("GCCA_MSG_BIRTHDAY")); 
		this.birthdayInput = (EditText) dialogView.findViewById(ResourceIds.IdRes.ET_Birthday);
		((Button) dialogView.findViewById(ResourceIds.IdRes.btn_Birthday)).setOnClickListener(this.datePickListener);
		String actionName = "憑證申請";
		if(this.actionType.equals("renew_pkcsca"))
			actionName = "憑證展期";
		host.createDialog().setTitle(actionName).setView(this.dialogView)
				.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						final String enteredBirthday = birthdayInput.getText().toString().trim();
						if (enteredBirthday.length() > 0 && enteredBirthday.length() == 8) {
							birthday = enteredBirthday;
							password = enteredBirthday;
							submitWithPassword(enteredBirthday);
						} else {
							host.showMessage(accInfo.getMessage("GCCA_MSG_BIRTHDAY_ERROR"));
						}
					}
				})
				.setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						host.showMessage(accInfo.getMessage("GCCA_MSG_CA_CANCEL_ALERT"));
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * The picker opens on yesterday's date, taken from the calendar after subtracting one day.
	 */
	private View.OnClickListener datePickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_MONTH, -1);
			int tYear = cal.get(Calendar.YEAR);
			int tMonth = cal.get(Calendar.MONTH);
			int tDay = cal.get(Calendar.DATE);
			DatePickerDialog2 dp2 = new DatePickerDialog2(
					host.getContext(), new DatePickerDialog2.DateSetListener() {
		
						public void onDateSet(CustomDatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							CaCertHandler.this.year = year;
							month = monthOfYear; 
							day = dayOfMonth;	
							updateDateField();
						}
					}, tYear, tMonth, tDay);
			dp2.show();
		}
	};

	/**
	 * month is zero-based as delivered by the picker, so month 0 and day 5 append "01" and "05"
	 * after the year. The input text and dateString receive the same eight-character value.
	 */
	private void updateDateField() {
		String monthStr = (month + 1 < 10)?"0"+String.valueOf(month + 1):String.valueOf(month + 1);
		String dayStr = (day < 10)?"0"+String.valueOf(day):String.valueOf(day);
		StringBuilder date = new StringBuilder().append(year).append((month + 1) < 10 ? "0" + (month + 1) : (month + 1)).append((day < 10 ? "0" + day : day));
		birthdayInput.setText(date.toString());
		dateString = year + monthStr + dayStr;
	}

	/**
	 * An account field is sent only when commonName differs from the user id. pendingInfo comes
	 * from an earlier state 0 status reply.
	 */
	private void sendApplyRequest() {
		String account = commonName.equals(userInfo.getId()) ? "" : commonName;
		host.request(this, RequestBuilder.buildApply(userInfo.getId(), userInfo.getCertSerial(), csr,
			account, "", "", pendingInfo, birthday, caParams.serviceCode,caParams.appVersion, caParams.timestamp));
	}

	/**
	 * CA type "0" fills all four slots. Type "1" puts the second and third flags into slots 0 and
	 * 1. Any other type leaves the array unchanged, so uiHandler applies the previous values.
	 */
	private void setButtonStates(boolean first, boolean second, boolean third, boolean fourth) {
		if (accInfo.getCaType().equals("0")) {
			buttonStates[0] = first;
			buttonStates[1] = second;
			buttonStates[2] = third;
			buttonStates[3] = fourth;
		} else if (accInfo.getCaType().equals("1")) {
			buttonStates[0] = second;
			buttonStates[1] = third;
		}
	}

	/**
	 * The password is read under caParams.accountId. If it is null, nothing happens and no message
	 * is shown. The worker thread keeps keySet so that twcaHandler can import the renewed
	 * certificate with the matching key.
	 */
	private void renewTwcaCert() {
		password = CertStore.getPassword(context, caParams.brokerId, caParams.accountId);
		if (password != null) {
			new Thread(new Runnable() {
				public void run() {
					twcalib tc = new twcalib();
					if (tc.Load(host.getContext()) == 0) {
						if (tc.MakeCSR(accInfo.getRsaKeyLength(), "CN=" + commonName, password) == 0) {
							keySet = tc.getKeySet();
							host.request(CaCertHandler.this, RequestBuilder.twcaRenew(userInfo.getId(), tc.getCSR(),
									commonName, tc.getHexSN(), tc.getSignature(), caParams.serviceCode,
									ACCInfo.getInstance().getProductId(), caParams.appVersion, userInfo.getCertSerial(),
									caParams.timestamp));
						} else {
							host.showMessage(accInfo.getMessage("GET_CSR_FAIL"));
						}
					} else {
						host.showMessage(accInfo.getMessage("CA_DL_F"));
					}
				}
			}).start();
		}
	}

	/**
	 * Stores the returned certificate, key password, key and composed PKCS#12 bytes under
	 * account+"PFX".
	 */
	private boolean savePfx(String account, String encryptedFile, byte[] binary, String pubKey, String pubKeyPwd) {
		return CertStore.save(context, caParams.brokerId, account + "PFX", encryptedFile, pubKeyPwd, "", pubKey, binary);
	}

	/**
	 * Returns "OK" or an error text from CertStore.getErrorMessage for the first failing step:
	 * load, import or key load. On success it writes a record and a summary entry, both under
	 * caParams.accountId. An encoding exception leaves the result "FAIL".
	 */
	private String importCertificate(String pubKey, String encryptedFile, String certPassword){
		String result = "FAIL";
		try {
			twcalib tc = new twcalib();
			int loadResult = tc.Load(host.getContext());
			if (loadResult == 0) {
				int importCode = tc.ImportCert(pubKey, certPassword, encryptedFile, 0x1000);
				String keyset = tc.getKeySet();
				if (importCode == 0) {
					int loadCode = tc.LoadRSAKey(keyset, certPassword);
					if (loadCode == 0) {
						CertRecord tmpCertRecord = new CertRecord(); 
						tmpCertRecord.clear();
						tmpCertRecord.brokerId = caParams.brokerId;
						tmpCertRecord.account = caParams.accountId;
						tmpCertRecord.commonName = tc.getCN();
						tmpCertRecord.password = certPassword;
						tmpCertRecord.notAfter = tc.getNotafter();
						tmpCertRecord.serialNumber = tc.getHexSN();
						tmpCertRecord.keyData = keyset.getBytes("UTF-8");
						CertStore.save(context, tmpCertRecord);
						CertStore.save(context, caParams.brokerId, caParams.accountId, tc.getCN(), certPassword, tc.getNotafter(), tc.getHexSN(), keyset.getBytes("UTF-8"));
						result = "OK";
					} else { result = CertStore.getErrorMessage(loadCode); }
				} else { result = CertStore.getErrorMessage(importCode); }
			} else { result = CertStore.getErrorMessage(loadResult); }
		} catch (UnsupportedEncodingException ex) { }
		return result;
	}

	/**
	 * Rearranges the 14-character timestamp yyyyMMddHHmmss into "MM/dd HH:mm:ss yyyy" and signs it
	 * with the "CA"-suffixed PKCS#12 opened with pwd. Returns {plainText, signature} only when
	 * both have more than one character, and otherwise null.
	 */
	private String[] signData(CGUtils cgUtils, String pwd){
		String timestamp = AccountMasker.getTimestamp(caParams.timestamp);
		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append(timestamp.substring(4,6)).append("/");
		sbBuffer.append(timestamp.substring(6,8)).append(" ");
		sbBuffer.append(timestamp.substring(8,10)).append(":");
		sbBuffer.append(timestamp.substring(10,12)).append(":");
		sbBuffer.append(timestamp.substring(12,14)).append(" ");
		sbBuffer.append(timestamp.substring(0,4));
		byte[] pfxData = CertStore.getPfx(this.context, this.caParams.brokerId, userInfo.getId()+"CA");
		if(cgUtils.ParsePKCS12(pfxData, pwd) != 0) {
			return null; 	
		} else {
			String signedStr = cgUtils.Sign(cgUtils.GetPrivateKey(), pwd, cgUtils.GetCert(), cgUtils.GetCACerts(), sbBuffer.toString(), "utf-8", 0);
			if(timestamp.length() > 1 && signedStr.length() > 1){
				return new String[]{sbBuffer.toString(), signedStr};
			}
		}
		return null;
	}

	/**
	 * Specific codes map to fixed texts. Any other code is shown in parentheses followed by the
	 * message looked up by key; for example, code 7 with "FS_ERROR_apply_pkcsca" shows "(7)" and
	 * that message.
	 */
	public void showError(int code, String message) {
		if(code == 5071){
			host.showMessage("密碼輸入錯誤");
		} else if(code == 5010 || code == 5011 || code == 5012 || code == 5013 || code == 5014 || code == 5015 ) {
			host.showMessage("憑證已失效");
		} else if(code == 5020 || code == 5021 || code == 5022 || code == 5023 || code == 5024 || code == 5025 || code == 5026 || code == 5028){ 
			host.showMessage("憑證內容有誤");
		} else if(code == 5045 || code == 5046) {
			host.showMessage("憑證規格有誤");
		} else if(code == 5906) {
			host.showMessage("無存取權限");
		} else {
			host.showMessage("(" + code + ")" + ACCInfo.getInstance().getMessage(message));
		}
	}

	/**
	 * Parses the PKCS#12 and splits the subject on commas. The CN becomes the common name, and the
	 * OU values are joined with "@"; for example, "CN=A, OU=X, OU=Y" gives "A" and "X@Y". Writes
	 * the record, the raw PKCS#12 under id+"CA" (read by signData and loadPkcs12) and a summary
	 * under the id.
	 */
	public boolean saveCertificate(Context context, byte[] pfxBin,
		String pfxPassword, String brokerId) {
		CGUtils cgUtils = new CGUtils();
		if(cgUtils.ParsePKCS12(pfxBin, pfxPassword)!= 0){
			return false;
		} else {
			String[] certFields = new String[3];
			String cert = cgUtils.GetCert(); 
			String subject = cgUtils.CertGetSubject(cert);
			certFields[1] = cgUtils.CertGetSerialNumber(cert);
			// Formatted as yyyyMMddHHmmss so that getCertStatusText can slice it by position.
			certFields[2] = new SimpleDateFormat("yyyyMMddHHmmss").format(cgUtils.CertGetNotAfter(cert));
			String []list = subject.split(",");
			String orgUnits = "";
			for(String s : list){
				// If the subject has no CN, certFields[0] stays null, and commonName and the saved
				// records get null.
				if(s.trim().startsWith("CN="))
					certFields[0] = s.trim().replace("CN=", "");
				else if(s.trim().startsWith("OU=")){
					if(!orgUnits.equals("")){
						orgUnits = orgUnits.concat("@");
					}
					orgUnits = orgUnits.concat(s.trim().replace("OU=", ""));
				}		
			}
			commonName = certFields[0];
			byte[] encodedKey = ByteCodec.encode(cgUtils.GetPrivateKey());
			CertRecord tmpCertRecord = CertRecord.load(context, brokerId, userInfo.getId(), "FSCA");
			tmpCertRecord.orgUnits = orgUnits;
			tmpCertRecord.commonName = certFields[0];
			tmpCertRecord.password = pfxPassword;
			tmpCertRecord.notAfter = certFields[2];
			tmpCertRecord.serialNumber = certFields[1];
			tmpCertRecord.keyData = encodedKey;
			CertStore.save(context, tmpCertRecord);
			CertStore.save(context, brokerId, userInfo.getId()+"CA", "", "", "", "", pfxBin);
			CertStore.save(context, brokerId, userInfo.getId(), certFields[0], pfxPassword, certFields[2], certFields[1], encodedKey);
			ACCInfo.getInstance().setCertChecked(true);
			return true;
		} 
	}

	/**
	 * The local accInfo shadows the field but refers to the same singleton. Returns the CSR on
	 * success, the error code as text when key generation fails, and "" when CSR creation fails.
	 * Only a success updates the record, marking it "APPLY" with the new key, password and CSR.
	 */
	public String generateKeyAndCsr(Context context, String pwd, 
		String cn, int hashType, String account, String caName) {
		ACCInfo accInfo = ACCInfo.getInstance();
		CGUtils cgUtils = new CGUtils();
		// Adds "CN=" only when it is missing, but the record below stores cn without the added
		// prefix.
		String subject = !cn.contains("CN=") ? "CN=" + cn : cn;
		String keyPwd;
		if (pwd != null && !pwd.equals("")) {
			keyPwd = pwd;
		} else {
			// A null or empty password falls back to a fixed default key password, which is then
			// saved in the record.
			keyPwd = "FSCA1234";
		}
		int keyBits = accInfo.getRsaKeyLength();
		String hexType = "MD5";
		if (hashType == 1)
			hexType = "SHA1";
		String tPrivateKey = cgUtils.GenerateRSAKey(keyBits, keyPwd, 0);
		int errorCode = cgUtils.GetErrorCode();
		String errorStatus;
		boolean success;
		String csr;
		if (errorCode != 0) {
			errorStatus = String.valueOf(errorCode);
			success = false;
			csr = "";
		} else {
			csr = cgUtils.CreatePKCS10(tPrivateKey, keyPwd, subject, hexType, 0);
			if (cgUtils.GetErrorCode() != 0) {
				success = false;
				errorStatus = "";
			} else {
				success = true;
				errorStatus = "";
			}
		}
		if (success) {
			CertRecord tmpCertRecord = CertRecord.load(context, caParams.brokerId, account, "FSCA");
			tmpCertRecord.password = keyPwd;
			tmpCertRecord.privateKey = tPrivateKey;
			tmpCertRecord.commonName = cn; 
			tmpCertRecord.csr = csr;
			tmpCertRecord.status = "APPLY";
			CertStore.save(context, tmpCertRecord);
		} else {
			csr = errorStatus;
		}
		return csr;
	}
}
