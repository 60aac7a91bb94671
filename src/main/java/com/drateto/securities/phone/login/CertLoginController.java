/*
 * Decides at login which certificate step a user needs and drives it through dialogs and
 * certificate objects. checkCertStatus reads the market code, the user's certificate status and
 * the locally stored certificate data, then either shows dialogs directly or posts numbered
 * messages to messageHandler. messageHandler runs on the main looper, builds the AlertDialogs, and
 * starts CertManager, ChtCaHandler, CaCertHandler or CertApplyController with the shared
 * orderParams. Login requests built by RequestBuilder go to loginHelper.notifyLogin with this
 * object as the callback. The constructor must run first, because market, accInfo and orderParams
 * are set only there.
 */
package com.drateto.securities.phone.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.sqlite.util.ByteCodec;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.securities.cert.CaCertHandler;
import com.drateto.securities.cert.CertApplyController;
import com.drateto.securities.cert.CertConfig;
import com.drateto.securities.cert.CertManager;
import com.drateto.securities.cert.ChtCaHandler;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountInfo2;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.RequestBuilder;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AccountMasker;
import com.drateto.securities.utility.CertDataUtil;
import com.drateto.securities.utility.CaChecker;
import com.drateto.securities.utility.CertStore;
import com.drateto.securities.widget.DratetoWebView;

/**
 * Implements LoginCallback so that it can be handed to loginHelper.notifyLogin as the receiver of
 * the login requests it builds.
 */
public class CertLoginController implements LoginCallback {

	private LoginStatus listener;
	private AccountInfo2 eventSink;
	/**
	 * Text shown by message codes 2 and 4; it starts as an empty string.
	 */
	private String messageText = "";
	/**
	 * Gates message code 7: once the user confirms that dialog, later code-7 messages show nothing
	 * for this instance.
	 */
	private boolean showPrompt = true;
	/**
	 * Set to false after a certificate-password login request is sent from the password or
	 * birthday prompt.
	 */
	private boolean canSubmit = true;
	private Handler messageHandler = null;
	private Handler reconnectHandler;
	private ACCInfo accInfo;
	/**
	 * Broker code read once in the constructor; some branches compare it exactly, others after
	 * toUpperCase.
	 */
	public String market;
	private ITPLoginHelper loginHelper;
	private Activity activity;
	private TPLoginInfo loginInfo;
	/**
	 * Certificate request settings built once in the constructor and passed to every certificate
	 * handler and apply controller that this class creates.
	 */
	private CertConfig orderParams;
	/**
	 * Holds the CertManager that message code 11 created most recently.
	 */
	private CertManager pendingOrder;
	/**
	 * Filled by showAccountNotice when it parses the confirm message; it becomes the dialog's
	 * button text.
	 */
	private String buttonText;
	private String extraCode;
	/**
	 * Second comma part of the button section; it is used as the button text only when buttonText
	 * is still null.
	 */
	private String fallbackLabel;
	private String extraDetail;

	/**
	 * Same as the four-argument constructor with a null status listener.
	 */
	public CertLoginController(ITPLoginHelper loginHelper, TPLoginInfo loginInfo, AccountInfo2 eventSink) {
		this(loginHelper, null, loginInfo, eventSink);
	}

	/**
	 * Messages are queued rather than run inline, so the handler code below reads loginHelper,
	 * accInfo, market and orderParams only after this constructor has assigned them.
	 */
	public CertLoginController(ITPLoginHelper loginHelper, LoginStatus listener, TPLoginInfo loginInfo, AccountInfo2 eventSink) {
		// Runs the certificate dialogs and tasks on the main thread, selected by message code
		messageHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Returning false for an unknown code lets Android fall back to the Handler's own
				// handleMessage.
				boolean handled = true;
				if (msg.what == 0) {
					// Code 0 expects msg.obj to be an AccountsObject; the cast fails for anything
					// else.
					showAccountNotice((AccountsObject) msg.obj);
				} else if (msg.what == 1) {
					sendLoginRequest();
				} else if (msg.what == 11) {
					// Code 11 builds a CertManager for the current user in silent mode, with the
					// completion notice shown, and submits the request at once.
					UserInfo user = UserGroup.getInstance().getCurrentUser();
					pendingOrder = new CertManager(CertLoginController.this.loginHelper.getConfig(), null, user, orderParams);
					pendingOrder.setSilent(true);
					pendingOrder.setShowDone(true);
					pendingOrder.submitCertRequest();
				} else if (msg.what == 12) {
					UserInfo user = UserGroup.getInstance().getCurrentUser();
					// Code 12 runs the ChtCaHandler in order-flow mode; initialize is called only
					// after that flag is set.
					ChtCaHandler handler = new ChtCaHandler(CertLoginController.this.loginHelper.getConfig(), user, orderParams);
					handler.setOrderFlow(true);
					handler.initialize();
				} else if (msg.what == 13) {
					UserInfo user = UserGroup.getInstance().getCurrentUser();
					// Code 13 keeps no reference to the handler; everything this branch does
					// happens inside the constructor call.
					new CaCertHandler(CertLoginController.this.loginHelper.getConfig(), user, orderParams, true, true);
				} else if (msg.what == 4) {
					showUpdatePrompt(messageText);
				} else if (msg.what == 2) {
					// Code 2 asks whether to apply for a certificate. Confirm starts the apply
					// flow for the first user in the group, and cancel shows the cancel message
					// through loginHelper.
					new AlertDialog.Builder(CertLoginController.this.activity).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage(messageText).setPositiveButton(accInfo.getMessage("TWCA_ORDER_OK"), new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							UserInfo user = UserGroup.getInstance().getUser(0);
							new CertApplyController(loginHelper.getConfig(), user, orderParams);
						}
					}).setNegativeButton(accInfo.getMessage("TWCA_ORDER_CANCEL"), new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							loginHelper.showMessage(accInfo.getMessage("TWCA_ORDER_CANCEL_MSG"));
						}
					}).show();
				} else if (msg.what == 3) {
					startCertTask();
				} else if (msg.what == 5) {
					// Code 5 picks a dialog by market. FBS gets a single confirm button. YTS gets
					// confirm or cancel for the current user. MLS, TAC and SUS skip the dialog.
					// Every other market gets confirm or cancel, and its cancel can record a
					// marker.
					if (market.equals("FBS")) {
						new AlertDialog.Builder(CertLoginController.this.activity).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage(accInfo.getMessage("CA_TW_NOT_EXIT")).setPositiveButton(accInfo.getMessage("TWCA_ORDER_OK"), new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								UserInfo user = UserGroup.getInstance().getUser(0);
								new CertApplyController(loginHelper.getConfig(), user, orderParams);
							}
						}).show();
					} else if (market.equals("YTS")) {
						new AlertDialog.Builder(CertLoginController.this.activity).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage(accInfo.getMessage("YTSCA_TW_NOT_EXIT")).setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								UserInfo user = UserGroup.getInstance().getCurrentUser();
								new CertApplyController(loginHelper.getConfig(), user, orderParams);
							}
						}).setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).setOnCancelListener(new DialogInterface.OnCancelListener() {

							public void onCancel(DialogInterface dialog) {
								dialog.dismiss();
							}
						}).show();
					} else if ((market.equals("MLS") || market.equals("TAC") || market.equals("SUS"))) {
						// The shared static flag is set before the controller is created, and no
						// dialog is shown on this path.
						CertApplyController.skipPrompt = true;
						UserInfo user = UserGroup.getInstance().getCurrentUser();
						new CertApplyController(loginHelper.getConfig(), user, orderParams);
					} else {
						new AlertDialog.Builder(CertLoginController.this.activity).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage(accInfo.getMessage("CA_TW_NOT_EXIT")).setPositiveButton(accInfo.getMessage("TWCA_ORDER_OK"), new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								UserInfo user = UserGroup.getInstance().getUser(0);
								new CertApplyController(loginHelper.getConfig(), user, orderParams);
							}
						}).setNegativeButton(accInfo.getMessage("TWCA_ORDER_CANCEL"), new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								// For AP mode or the GFS, HBS and RSC markets, cancelling stores
								// "1" under market_product_CANCELMSG. In AP mode checkCertStatus
								// reads that key and stops offering the certificate once it
								// exists.
								if (accInfo.isApMode() || (accInfo.getMarketCode().equals("GFS")) || (accInfo.getMarketCode().equals("HBS")) || (accInfo.getMarketCode().equals("RSC"))) {
									CertStore.write(CertLoginController.this.activity, market + "_" + accInfo.getProductCode() + "_CANCELMSG", ByteCodec.encode("1"));
									showInfoDialog(accInfo.getMessage("TWCA_ORDER_CANCEL_MSG"));
								}
							}
						}).show();
					}
				} else if (msg.what == 6) {
					// Code 6 reports that no certificate exists. After OK, a second dialog appears
					// only when download forwarding is enabled, and it forwards the first user's
					// id, password and market.
					new AlertDialog.Builder(CertLoginController.this.activity).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage(accInfo.getMessage("CA_NOT_EXIT")).setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							if (accInfo.isCaDownloadForwardEnabled()) {
								new AlertDialog.Builder(CertLoginController.this.activity).setTitle("下載行動憑證訊息").setMessage(accInfo.getMessage("CA_DL_FORWARD_W")).setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										UserInfo user = UserGroup.getInstance().getUser(0);
										CertLoginController.this.loginHelper.forwardCertDownload(user.getId(), user.getPassword(), market);
									}
								}).show();
							}
						}
					}).show();
				} else if (msg.what == 7) {
					// Confirming sets showPrompt to false, but cancelling leaves it true, so a
					// later code-7 message shows the dialog again.
					if (showPrompt) {
						new AlertDialog.Builder(CertLoginController.this.activity).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage((String) msg.obj).setPositiveButton(accInfo.getMessage("CHTCA_ORDER_OK"), new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								// SKIS asks for a birthday; every other market asks for a
								// certificate password.
								if (market.equals("SKIS")) {
									promptBirthday();
								} else {
									promptPassword();
								}
								showPrompt = false;
							}
						}).setNegativeButton(accInfo.getMessage("CHTCA_ORDER_CANCEL"), new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
					}
				} else if (msg.what == 8) {
					ACCInfo accInfo = ACCInfo.getInstance();
					new AlertDialog.Builder(CertLoginController.this.activity).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage((String) msg.obj).setPositiveButton(accInfo.getMessage("GET_CA"), new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							UserInfo user = UserGroup.getInstance().getUser(0);
							// Code 8 requests a certificate with the first user's id, password and
							// auth code.
							CertLoginController.this.loginHelper.requestCert(user.getId(), user.getPassword(), user.getAuthCode(), market);
						}
					}).setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				} else if (msg.what == 9) {
					// Code 9 is a plain notice with a single dismiss button; showInfoDialog posts
					// it.
					new AlertDialog.Builder(CertLoginController.this.activity).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage((String) msg.obj).setCancelable(true).setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				} else if (msg.what == 14) {
					// Code 14 wraps msg.obj between "<html>" and "</body></html>", so the sender
					// must supply the opening body markup. The page loads with an about:blank base
					// URL, and the button only closes the dialog.
					DratetoWebView webView = new DratetoWebView(CertLoginController.this.activity);
					StringBuffer html = new StringBuffer();
					html.append("<html>");
					html.append((String) msg.obj);
					html.append("</body></html>");
					webView.loadDataWithBaseURL("about:blank", html.toString(), "text/html", "utf-8", null);
					new AlertDialog.Builder(CertLoginController.this.activity).setTitle("重新連線成功").setView(webView).setPositiveButton("關　閉", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				} else if (msg.what == 15) {
					// Code 15 builds the same web-view dialog as code 14, but its button exits the
					// app through loginHelper.exitApp.
					DratetoWebView webView = new DratetoWebView(CertLoginController.this.activity);
					StringBuffer html = new StringBuffer();
					html.append("<html>");
					html.append((String) msg.obj);
					html.append("</body></html>");
					webView.loadDataWithBaseURL("about:blank", html.toString(), "text/html", "utf-8", null);
					new AlertDialog.Builder(CertLoginController.this.activity).setTitle("重新連線成功").setView(webView).setPositiveButton("關閉程式", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							loginHelper.exitApp();
						}
					}).show();
				} else if (msg.what == 10) {
					// Code 10 reads the three strings that showTwoButtonDialog put in the bundle.
					// The negative button has a null listener, so it only closes the dialog.
					Bundle bundle = msg.getData();
					String ok = bundle.getString("OK");
					String cancel = bundle.getString("CANCEL");
					String message = bundle.getString("MESSAGE");
					// The bundle values are already resolved display text and are used as they
					// are.
					new AlertDialog.Builder(CertLoginController.this.activity).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage(message).setPositiveButton(ok, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							UserInfo user = UserGroup.getInstance().getUser(0);
							new CertApplyController(loginHelper.getConfig(), user, orderParams);
						}
					}).setNegativeButton(cancel, null).show();
				} else if (msg.what == 16) {
					new AlertDialog.Builder(CertLoginController.this.activity).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage((String) msg.obj).setCancelable(true).setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The dialog is dismissed first; then edit-account data is requested
							// with a null context and null arguments.
							dialog.dismiss();
							loginHelper.requestData("EDIT_ACCOUNT", (LoginContext) null, (String[]) null);
						}
					}).show();
				} else if (msg.what == 17) {
					// Code 17 opens the birthday prompt directly, without the code-7 confirmation.
					promptBirthday();
				} else {
					handled = false;
				}

				return handled;
			}
		});

		// Any message sent to this handler, whatever its code, triggers
		// loginHelper.reconnect(true) on the main thread.
		reconnectHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {

				loginHelper.reconnect(true);
			}
		};

		this.loginHelper = loginHelper;
		this.listener = listener;
		this.loginInfo = loginInfo;
		this.activity = loginHelper.getActivity();
		this.eventSink = eventSink;

		// market is captured once here, while some later checks call accInfo.getMarketCode()
		// again.
		accInfo = ACCInfo.getInstance();
		market = accInfo.getMarketCode();

		// Copies the broker, product, serial, time margin, phone model and device id into the
		// certificate settings shared by all later certificate work.
		orderParams = new CertConfig();
		orderParams.brokerId = market;
		orderParams.productCode = accInfo.getProductCode();
		orderParams.serialNo = loginInfo.SN;
		orderParams.timeOffset = loginInfo.TimeMargin;
		orderParams.modelName = loginInfo.PhoneModel;
		orderParams.deviceId = loginInfo.PhoneIMEI;
	}

	/**
	 * Posts code 9 so that the dialog is built on the main looper; it can therefore be called from
	 * any thread.
	 */
	private void showInfoDialog(String message) {
		Message m = Message.obtain();
		m.what = 9;
		m.obj = message;
		messageHandler.sendMessage(m);
	}

	/**
	 * Runs for code 1. It reads the stored web token, the encrypted web token and the serial
	 * number for the first user, then sends a certificate login request.
	 */
	private void sendLoginRequest() {
		UserInfo user = UserGroup.getInstance().getUser(0);

		String plainWebToken;
		String encWebToken;
		String encSerial;

		new CaChecker();

		plainWebToken = CaChecker.getWebToken(activity, market, user.getId());
		encWebToken = CaChecker.getEncryptedWebToken(activity, market, user.getId());
		encSerial = CertStore.getSerialNumber(activity, market, user.getId());

		// Taken when there is no plain token and no serial, and the encrypted token equals the
		// user id. For example, id "A1", plain "", encrypted "A1" and serial "" send an empty
		// encrypted token and save a fresh time marker.
		if (plainWebToken.equals("") && encWebToken.equals(user.getId()) && encSerial.equals("")) {
			encWebToken = "";

			saveTimeMarker(user);
		}

		// The request carries the user id, both tokens, the stored serial, the device serial,
		// server info, IMEI, time margin and auth code. notifyLogin receives this object as its
		// callback.
		String args = RequestBuilder.buildCertLogin(user.getId(), plainWebToken, encWebToken, encSerial, loginInfo.SN, accInfo.getServerInfo(), loginInfo.PhoneIMEI, loginInfo.TimeMargin, user.getAuthCode());

		loginHelper.notifyLogin(this, args);
	}

	/**
	 * The four parsed fields are reset first so that values from an earlier notice do not carry
	 * over. Only the first confirm message is read, and an empty array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void showAccountNotice(AccountsObject accounts) {
		buttonText = null;
		extraCode = null;
		fallbackLabel = null;
		extraDetail = null;

		String data[] = accounts.getConfirmMessages();
		String topMsg = data[0];
		// Format is "text:button,fallback;code,detail". For example, "Hello:Go,Alt;X1,More" gives
		// the message "Hello", buttonText "Go", fallbackLabel "Alt", extraCode "X1" and
		// extraDetail "More".
		String[] msgSplit = topMsg.split(":");
		String parsedTopMsg = msgSplit[0];
		String parsedBottomMsg;
		if (msgSplit.length > 1) {
			parsedBottomMsg = msgSplit[1];
			String[] buttonParts = parsedBottomMsg.split(";");
			String[] buttonSplit = buttonParts[0].split(",");

			this.buttonText = buttonSplit[0];

			if (buttonSplit.length > 1) {
				this.fallbackLabel = buttonSplit[1];
			}

			if (buttonParts.length > 1) {
				String[] extraSplit = buttonParts[1].split(",");
				this.extraCode = extraSplit[0];
				if (extraSplit.length > 1) {
					this.extraDetail = extraSplit[1];
				}
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("確認訊息").setMessage(parsedTopMsg);

		// buttonText stays null only when there is no colon part. In that case fallbackLabel is
		// also null, so the button shows the built-in default label.
		if (this.buttonText == null) {
			if (!TextUtils.isEmpty(this.fallbackLabel)) {
				this.buttonText = this.fallbackLabel;
			} else {
				this.buttonText = "確定";
			}
		}

		builder.setPositiveButton(this.buttonText, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Runs for code 3 and starts the apply flow for the first user in the group.
	 */
	private void startCertTask() {
		UserInfo user = UserGroup.getInstance().getUser(0);
		new CertApplyController(loginHelper.getConfig(), user, orderParams);
	}

	/**
	 * Runs for code 4. Confirm starts the apply controller with the extra mode argument 3, and
	 * cancel shows the update-cancel message.
	 */
	private void showUpdatePrompt(String message) {
		new AlertDialog.Builder(CertLoginController.this.activity).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage(message).setPositiveButton(accInfo.getMessage("TWCA_UPDATE_OK"), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				UserInfo user = UserGroup.getInstance().getUser(0);
				new CertApplyController(loginHelper.getConfig(), user, orderParams, 3);
			}
		}).setNegativeButton(accInfo.getMessage("TWCA_UPDATE_CANCEL"), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				loginHelper.showMessage(accInfo.getMessage("TWCA_UPDATE_CANCEL_MSG"));
			}
		}).show();
	}

	/**
	 * Same steps as startCertTask: the apply flow for the first user.
	 */
	private void startAccountTask() {
		UserInfo user = UserGroup.getInstance().getUser(0);
		new CertApplyController(loginHelper.getConfig(), user, orderParams);
	}

	/**
	 * The key is market_id_FTIME; for market "ABC" and id "A1" it is "ABC_A1_FTIME". The old entry
	 * is removed before the new timestamp bytes are written. The same bytes are decoded back and
	 * stored in ACCInfo, so the in-memory value matches the stored one.
	 */
	private void saveTimeMarker(UserInfo user) {

		ACCInfo accinfo = ACCInfo.getInstance();

		LocalStore.removeKey(activity, market + "_" + user.getId() + "_FTIME");
		byte[] timeMaker = ByteCodec.encode(AccountMasker.getTimestamp(loginInfo.TimeMargin));
		LocalStore.putBytes(activity, market + "_" + user.getId() + "_FTIME", timeMaker);
		String timeMakerText = ByteCodec.decode(timeMaker);
		accinfo.setFtime(timeMakerText);
	}

	/**
	 * Posts code 10 with the button labels and message in a Bundle, so the dialog is built on the
	 * main looper.
	 */
	private void showTwoButtonDialog(String ok, String cancel, String message) {
		Message m = Message.obtain();
		m.what = 10;
		Bundle bundle = new Bundle();
		bundle.putString("OK", ok);
		bundle.putString("CANCEL", cancel);
		bundle.putString("MESSAGE", message);
		m.setData(bundle);
		messageHandler.sendMessage(m);
	}

	/**
	 * Only the first matching branch runs, in this order: SLS, then web certificate login with a
	 * required certificate (TAC excluded), then ChtCa, then the general CA check. Dialogs are
	 * posted through messageHandler or created directly; this method never waits for a user
	 * answer.
	 */
	public void checkCertStatus() {
		byte[] cancelMarker = null;
		UserInfo user = UserGroup.getInstance().getCurrentUser();

		if (market.toUpperCase().equals("SLS")) {
			String certFlag = user.getCertStatus();
			// On this path the stored serial and the certificate presence are keyed by product
			// code, while the expiry check is keyed by user id.
			String storedSerial = CertStore.getSerialNumber(activity, market, accInfo.getProductCode());
			boolean canApply = CertStore.hasCert(activity, market, accInfo.getProductCode());

			// Both serials go through the same normalization and upper-casing, so they are
			// compared in the same form.
			storedSerial = AccountMasker.normalize(storedSerial, '0').toUpperCase();
			String userSerial = AccountMasker.normalize(user.getCertSerial(), '0').toUpperCase();

			// Status "100" always offers an apply dialog, with message 1 when the expiry text is
			// non-empty, message 2 when it is empty, and message 3 when no certificate is stored.
			// Values other than 100, 101 and 102 show nothing.
			if (certFlag.equals("100")) {
				if (canApply) {
					if (!CertStore.checkExpiry(activity, market, user.getId(), loginInfo.TimeMargin).equals("")) {
						showTwoButtonDialog(accInfo.getMessage("TWCA_ORDER_OK"), accInfo.getMessage("TWCA_ORDER_CANCEL"), accInfo.getMessage("CERT_CAN_APPLY_MSG1"));
					} else {
						showTwoButtonDialog(accInfo.getMessage("TWCA_ORDER_OK"), accInfo.getMessage("TWCA_ORDER_CANCEL"), accInfo.getMessage("CERT_CAN_APPLY_MSG2"));
					}
				} else {
					showTwoButtonDialog(accInfo.getMessage("TWCA_ORDER_OK"), accInfo.getMessage("TWCA_ORDER_CANCEL"), accInfo.getMessage("CERT_CAN_APPLY_MSG3"));
				}
			} else if (certFlag.equals("101")) {
				// With status "101" and a stored certificate, the notice appears when the serials
				// differ or the expiry text is non-empty. Matching serials with an empty expiry
				// text show nothing.
				if (canApply) {
					if (!userSerial.equals(storedSerial)) {
						showInfoDialog(accInfo.getMessage("CERT_APPLIED_MSG1"));
					} else if (!CertStore.checkExpiry(activity, market, user.getId(), loginInfo.TimeMargin).equals("")) {
						showInfoDialog(accInfo.getMessage("CERT_APPLIED_MSG1"));
					}
				} else {
					showInfoDialog(accInfo.getMessage("CERT_APPLIED_MSG2"));
				}
			} else if (certFlag.equals("102")) {
				// With status "102" and a stored certificate, differing serials show the renew
				// notice. Matching serials offer an update only when there is expiry text, and
				// that text becomes the dialog message.
				if (canApply) {
					if (!userSerial.equals(storedSerial)) {
						showInfoDialog(accInfo.getMessage("CERT_RENEW_MSG2"));
					} else {
						String expireDate = CertStore.checkExpiry(activity, market, user.getId(), loginInfo.TimeMargin);
						if (!expireDate.equals("")) {
							showTwoButtonDialog(accInfo.getMessage("TWCA_UPDATE_OK"), accInfo.getMessage("TWCA_UPDATE_CANCEL"), expireDate);
						}
					}
				} else {
					showInfoDialog(accInfo.getMessage("CERT_RENEW_MSG2"));
				}
			}
		} else if ((true == accInfo.isWebCertLogin()) && (true == accInfo.isCertRequired()) && !market.toUpperCase().equals("TAC")) {
			Boolean selectionFlag = false;
			// Stock accounts are checked first, then futures accounts. With neither, the flag is
			// true whenever the group has any user. A true flag posts code 1, which sends the
			// certificate login request.
			if (user.getStockAccounts() != null && user.getStockAccounts().size() > 0) {
				selectionFlag = user.getStockDetail().needsCert();
			} else if (user.getFutureAccounts() != null && user.getFutureAccounts().size() > 0) {
				selectionFlag = user.getFuturesDetail().needsCert();
			} else {
				int userCount = UserGroup.getInstance().getUsers().size();
				if (userCount != 0) {
					selectionFlag = true;
				} else {
					selectionFlag = false;
				}
			}

			if (selectionFlag) {
				messageHandler.sendEmptyMessage(1);
			}
		} else if (accInfo.isChtCa()) {
			messageHandler.sendEmptyMessage(12);
		} else if (true == accInfo.isCaEnabled()) {
			if (true == accInfo.isCertCheckOnLogin()) {
				int userCount = UserGroup.getInstance().getUsers().size();

				// The cancel marker is read only in AP mode, so outside AP mode cancelMsg stays
				// null.
				byte[] cancelMsg = null;
				if (accInfo.isApMode()) {
					cancelMsg = CertStore.read(activity, market + "_" + accInfo.getProductCode() + "_CANCELMSG");
				}

				// Checked before the next branch: an id such as "APS01" also contains "AP", and
				// that branch would otherwise end the check.
				if (ACCInfo.getInstance().isApMode() && user.getId().contains("APS")) {
					if (true == accInfo.useCertManager()) {
						messageHandler.sendEmptyMessage(11);
					} else {
						messageHandler.sendEmptyMessage(13);
					}
				} else if ((accInfo.isApMode() && (user.getId().contains("AP"))) || (cancelMsg != null) || ((userCount == 0) && (true == accInfo.isApMode()))) {
					return;
				} else if (true == accInfo.useCertManager()) {
					messageHandler.sendEmptyMessage(11);
				} else {
					messageHandler.sendEmptyMessage(13);
				}
			} else {
				// Old sub-account data is saved for the user and for each managed user, and then
				// the user's old accounts are deleted. A save failure only shows a message, and
				// the remaining steps still run.
				if (accInfo.hasSubAccountData()) {
					if (!CertDataUtil.getOldData(activity, market, user.getId()).equals("")) {
						if (!CertDataUtil.saveOldData(activity, market, user.getId())) {
							loginHelper.showMessage("Save Sub old data to DB Error");
						}
					}

					// The managed-user list key has no separators; for market "ABC" and id "A1" it
					// is "ABCA1MAM".
					UserInfo[] managedUsers = com.drateto.finance.account.order.AccountUtil.loadUserInfos(activity, market + user.getId() + "MAM");
					if (managedUsers != null) {
						for (int i = 0; i < managedUsers.length; i++) {
							String managedId = managedUsers[i].getId();
							if (!managedId.equals("") && !CertDataUtil.getOldData(activity, market, managedId).equals("")) {
								if (!CertDataUtil.saveOldData(activity, market, managedId)) {
									loginHelper.showMessage("Save Sub old data to DB Error");
								}
							}
						}
					}

					CertDataUtil.deleteOldAccounts(activity, market, user.getId());
				}

				// An empty expiry string means there is nothing to report. Any other value is a
				// message text shown as a dialog message.
				if (CertStore.hasCert(activity, market, user.getId())) {
					String expiredDate = CertStore.checkExpiry(activity, market, user.getId(), this.loginInfo.TimeMargin);
					String kind = CertStore.getCaType(activity, market, user.getId());

					// When a certificate is not required, the expiry text is only shown. The chain
					// below still runs.
					if (accInfo.isCertRequired() == false && !expiredDate.equals("")) {
						showInfoDialog(expiredDate);
					}

					// Only the first matching branch below runs. WLS with a required certificate
					// starts the apply flow whatever the expiry text is.
					if (accInfo.isCertRequired() && !expiredDate.equals("") && market.equals("HOS")) {
						new CertApplyController(loginHelper.getConfig(), user, orderParams);
						CertApplyController.skipPrompt = true;
					} else if (market.toUpperCase().equals("WLS") && true == accInfo.isCertRequired()) {
						new CertApplyController(loginHelper.getConfig(), user, orderParams, 0);
						CertApplyController.skipPrompt = true;
					} else if ((true == accInfo.isCertRequired() && !expiredDate.equals("")) && ((kind.equals("FSCA")) || (kind.equals("")))) {
						if (expiredDate.equals(accInfo.getMessage("CA_OUT_OF_EXPDATE"))) {
							showTwoButtonDialog(accInfo.getMessage("TWCA_ORDER_OK"), accInfo.getMessage("TWCA_ORDER_CANCEL"), accInfo.getMessage("CERT_CAN_APPLY_MSG1"));
						} else {
							showTwoButtonDialog(accInfo.getMessage("TWCA_UPDATE_OK"), accInfo.getMessage("TWCA_UPDATE_CANCEL"), expiredDate);
						}
					} else if ((true == accInfo.isCertRequired() && !expiredDate.equals("")) && market.toUpperCase().equals("YTS")) {
						if (expiredDate.equals(accInfo.getMessage("CA_OUT_OF_EXPDATE"))) {
							showTwoButtonDialog(accInfo.getMessage("TWCA_ORDER_OK"), accInfo.getMessage("TWCA_ORDER_CANCEL"), accInfo.getMessage("CERT_CAN_APPLY_MSG1"));
						} else {
							showTwoButtonDialog(accInfo.getMessage("TWCA_ORDER_OK"), accInfo.getMessage("TWCA_ORDER_CANCEL"), expiredDate);
						}
					} else if (accInfo.isCertRequired() && kind.equals("TWCA") && !market.equals("HOS") && !market.toUpperCase().equals("YTS")) {
						CertApplyController.skipPrompt = true;
						new CertApplyController(loginHelper.getConfig(), user, orderParams);
					} else if (!user.getCertSerial().equals("")) {
						String storedSerial = AccountMasker.normalize(CertStore.getSerialNumber(activity, market, accInfo.getProductCode()), '0').toUpperCase();
						String userSerial = AccountMasker.normalize(user.getCertSerial(), '0').toUpperCase();
						if (!market.toUpperCase().equals("SKIS") && !userSerial.toUpperCase().equals(storedSerial)) {
							showInfoDialog(accInfo.getMessage("CA_STOP2"));
						}
					}
				} else if (market.toUpperCase().equals("HOS") || true == accInfo.isCertRequired() || market.toUpperCase().equals("CAP") || true == accInfo.isWebCertLogin()) {
					int userCount = UserGroup.getInstance().getUsers().size();

					if (accInfo.isApMode()) {
						cancelMarker = CertStore.read(activity, market + "_" + accInfo.getProductCode() + "_CANCELMSG");
					}

					// Needs no cancel marker, needs users or non-AP mode, and for ESUN needs the
					// first detail account to be digits only; "[0-9]*" also accepts an empty
					// account. A non-AP group with zero users passes this test but matches neither
					// inner branch.
					if ((cancelMarker == null) && ((userCount != 0) || (true != accInfo.isApMode())) && (!market.equals("ESUN") || UserGroup.getInstance().getCurrentUser().getDetails().get(0).getAccount().matches("[0-9]*"))) {
						// A non-zero apply mode starts the apply flow directly. Otherwise code 5
						// is posted for users outside AP mode, or in AP mode only when the group
						// holds exactly one user.
						if (accInfo.getCertApplyMode() != 0 && userCount > 0) {
							UserInfo currentUser = UserGroup.getInstance().getCurrentUser();
							new CertApplyController(loginHelper.getConfig(), currentUser, orderParams);
							CertApplyController.skipPrompt = true;
						} else if ((userCount > 0 && !accInfo.isApMode()) || (accInfo.isApMode() && UserGroup.getInstance().getUsers().size() == 1)) {
							messageHandler.sendEmptyMessage(5);
						}
					}
				} else if (!market.toUpperCase().equals("SKIS")) {
					// Any market except SKIS with no stored certificate and at least one user gets
					// the code-6 notice.
					int userCount = UserGroup.getInstance().getUsers().size();
					if (userCount > 0) {
						messageHandler.sendEmptyMessage(6);
					}
				}
			}
		}
	}

	/**
	 * Shown after the code-7 confirmation for markets other than SKIS. The password field sits
	 * beside its label in a horizontal row.
	 */
	private void promptPassword() {

		LinearLayout layoutPw = new LinearLayout(this.loginHelper.getActivity());
		layoutPw.setOrientation(LinearLayout.HORIZONTAL);
		TextView labelView = new TextView(this.loginHelper.getActivity());
		labelView.setTextColor(Color.WHITE);
		labelView.setText(accInfo.getMessage("CA_DIALOG_PW_TITLE"));
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.leftMargin = 8;
		param.rightMargin = 8;
		layoutPw.addView(labelView, param);
		EditText enterPw = new EditText(this.loginHelper.getActivity());
		enterPw.setSingleLine();
		enterPw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		if (accInfo.isPasswordMasked()) {
			enterPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}

		// The custom key listener applies only to SKIS when the configuration enables it.
		if (this.market.toUpperCase().equals("SKIS") && accInfo.usePasswordKeyListener()) {
			enterPw.setKeyListener(AccountMasker.getKeyListener());
		}

		// Width -1 equals MATCH_PARENT and is kept above 480 pixels. At 480 or less the width is
		// 240 above 320, 160 at exactly 320, and 120 below 320; for example, 720 gives -1 and 240
		// gives 120.
		int min = -1;
		int dwidth = this.loginHelper.getActivity().getResources().getDisplayMetrics().widthPixels;
		if (dwidth <= 480)
			if (dwidth > 320) {
				min = 240;
			} else if (dwidth < 320) {
				min = 120;
			} else {
				min = 160;
			}

		param = new LinearLayout.LayoutParams(min, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.leftMargin = 8;
		param.rightMargin = 8;
		layoutPw.addView(enterPw, param);

		new AlertDialog.Builder(this.loginHelper.getActivity()).setTitle(accInfo.getMessage("CA_ORDER_PW_TITLE")).setView(layoutPw).setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				String pw = enterPw.getText().toString().trim();

				// The checks run in order: empty input, then the SKIS length of 6 to 10, then the
				// configured limits. An invalid entry only shows a message, and the dialog still
				// closes.
				if (pw.length() == 0) {
					loginHelper.showMessage(accInfo.getMessage("CA_DL_PWD_W"));
				} else if (market.toUpperCase().equals("SKIS") && (pw.length() < 6 || pw.length() > 10)) {
					loginHelper.showMessage(accInfo.getMessage("CA_DL_PWD_LIMIT"));
				} else if (accInfo.hasCertPasswordLimit() && (pw.length() < accInfo.getCertPasswordMinLength() || (accInfo.getCertPasswordMaxLength() != 0 && pw.length() > accInfo.getCertPasswordMaxLength()))) {
					String minString = "";
					String maxString = "";

					if (accInfo.getCertPasswordMinLength() == 0) {
						minString = "";
					} else {
						minString = String.valueOf(accInfo.getCertPasswordMinLength());
					}

					if (accInfo.getCertPasswordMaxLength() == 0) {
						maxString = "";
					} else {
						maxString = String.valueOf(accInfo.getCertPasswordMaxLength());
					}

					loginHelper.showMessage(accInfo.formatMessage("CA_DL_PWD_LIMIT2", minString, maxString));

				} else {
					// The password is stored on the current user before the request is built,
					// because the request is built from that user object.
					UserGroup.getInstance().getCurrentUser().setCertPassword(pw);

					String args = RequestBuilder.buildCertPasswordLogin(UserGroup.getInstance().getCurrentUser(), loginInfo.SN, accInfo.getServerInfo(), loginInfo.PhoneIMEI, loginInfo.TimeMargin);

					loginHelper.notifyLogin(CertLoginController.this, args);
					canSubmit = false;
				}
			}
		}).setNegativeButton(accInfo.getMessage("CANCEL"), null).show();

	}

	/**
	 * Shown for SKIS after the code-7 confirmation and for code 17. A numeric field sits under a
	 * centered label.
	 */
	private void promptBirthday() {

		LinearLayout layout = new LinearLayout(this.loginHelper.getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		TextView labelView = new TextView(this.loginHelper.getActivity());
		labelView.setTextColor(Color.WHITE);
		labelView.setText(accInfo.getMessage("CA_ORDER_PW_TITLE"));
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.drateto.finance.core.MyView.getDimensionPx(this.loginHelper.getActivity(), 0));
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.leftMargin = 8;
		param.rightMargin = 8;
		layout.addView(labelView, param);
		EditText enterBirthday = new EditText(this.loginHelper.getActivity());
		enterBirthday.setSingleLine();
		enterBirthday.setInputType(InputType.TYPE_CLASS_NUMBER);
		enterBirthday.setHint(accInfo.getMessage("CA_BIRTHDAY_INPUT"));

		param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.leftMargin = 8;
		param.rightMargin = 8;
		layout.addView(enterBirthday, param);

		new AlertDialog.Builder(this.loginHelper.getActivity()).setTitle(accInfo.getMessage("CA_DIALOG_PW_TITLE")).setView(layout).setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				String pw = enterBirthday.getText().toString().trim();

				// Empty input, or a SKIS entry whose length is not 6 or 7, shows an error and
				// opens a new prompt, so the user is asked again until the input is valid or they
				// cancel. For example, "12345" is rejected and "123456" is accepted.
				if (pw.length() == 0) {
					// The error dialog goes through the handler queue, while the new prompt is
					// shown right away, so the error opens after the new prompt.
					showInfoDialog(accInfo.getMessage("CA_BIRTHDAY_ERROR2"));
					promptBirthday();
				} else if (market.toUpperCase().equals("SKIS") && (pw.length() < 6 || pw.length() > 7)) {
					showInfoDialog(accInfo.getMessage("CA_BIRTHDAY_ERROR2"));
					promptBirthday();
				} else {
					// The accepted birthday is stored as the current user's certificate password
					// and sent in the same request that the password prompt uses.
					UserGroup.getInstance().getCurrentUser().setCertPassword(pw);

					String args = RequestBuilder.buildCertPasswordLogin(UserGroup.getInstance().getCurrentUser(), loginInfo.SN, accInfo.getServerInfo(), loginInfo.PhoneIMEI, loginInfo.TimeMargin);
					loginHelper.notifyLogin(CertLoginController.this, args);
					canSubmit = false;
				}
			}
		}).setNegativeButton(accInfo.getMessage("CANCEL"), null).show();

	}

}
