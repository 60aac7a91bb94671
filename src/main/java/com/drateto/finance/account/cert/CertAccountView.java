/*
 * Shows a user's stock, futures, GO and EO accounts next to the certificate stored on the device,
 * and runs applying for, renewing, opening and deleting that certificate. onActivityReady reads
 * the config singletons and the user, builds the CertConfig objects, then calls refreshView.
 * refreshView inflates the layout, fills the account rows and the certificate summary, wires the
 * buttons, and calls checkStatus to start a server check. isNewCaFlow picks one of two paths:
 * ChtCaHandler reports back through the CaCallback methods, while the older path subscribes a
 * request packet whose reply arrives in onEvent. Both kinds of reply become Handler messages, so
 * lastResultCode, processing and button states change on the thread that created the view.
 */
package com.drateto.finance.account.cert;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.finance.account.OrderPacketFactory;
import com.drateto.finance.account.AccountResources;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.securities.cert.CertApplyController;
import com.drateto.securities.cert.CertConfig;
import com.drateto.securities.cert.ChtCaHandler;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.CertStore;
import com.drateto.securities.utility.TPParameters;
import com.welnotix.crypto.twcalib;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * The view is its own title-bar listener, network EventListener and ChtCaHandler callback.
 * listener, style, pageId and helpers such as openPageById, showLoading, stopLoading and
 * requestWithCallback are not declared here, so they come from MyView.
 */
public class CertAccountView extends MyView implements TitleBar.OnTopClickListener, EventListener, ChtCaHandler.CaCallback {
	private UserInfo user;
	private AppConfig brokerInfo;
	private PriceFormatter cipher;
	private ScreenContext host;
	private View layoutView;

	private Button caApplyButton;
	private Button caUpdateButton;
	private Button caOpenButton;
	private Button caDeleteButton;
	private Button pwChangeButton;
	private TextView caStateText;
	/**
	 * Text buffers for the detail TextViews. refreshView empties all five before the fill methods
	 * append, so text does not pile up across refreshes.
	 */
	private StringBuffer stockDetailText;
	private StringBuffer foDetailText;
	private StringBuffer goDetailText;
	private StringBuffer eoDetailText;
	private StringBuffer caDetailText;

	/**
	 * Certificate name taken from a TWCACHK reply with code 100, 101 or 102. In the older flow it
	 * is handed to CertApplyController as commonName on both apply and renew.
	 */
	private String fundCode;
	/**
	 * Latest status code from the server or ChtCaHandler. It starts as empty text rather than
	 * null, so equals calls on it before any reply do not throw.
	 */
	private String lastResultCode = "";
	private String lastResultMessage = "";
	/**
	 * Set by startCheck and startCaRequestCheck, cleared when message 3 or 6 handles the reply.
	 * While true, a reply stores its code on the user and runs the full status logic. When false,
	 * message 3 only recomputes buttons and message 6 does nothing.
	 */
	private boolean processing = false;
	/**
	 * Older-flow controller, built anew on each apply or update click.
	 */
	private CertApplyController caRequest;
	private CertConfig caInfo;

	private ACCInfo accInfo;

	/**
	 * Assigned only when isNewCaFlow was true in onActivityReady. The listeners and
	 * startCaRequestCheck touch it only on their new-flow branch.
	 */
	private ChtCaHandler caManager;
	private CertConfig secondCaInfo;

	/**
	 * Moves network replies from onEvent onto this handler's thread before handleResponse touches
	 * any views. msg.what is ignored here.
	 */
	private Handler netHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handleResponse((RequestPacket) msg.obj);
		}
	};

	// Runs the UI steps of the certificate flow on the main thread, keyed by msg.what
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message hides the loading indicator first, including steps that never showed
			// one. Case 5 shows it again right away.
			stopLoading();
			switch (msg.what) {
			case 1:
				refreshView();
				break;

			case 2:
				// Opening step, posted by the open dialog: a query request with the @OPENCA
				// command goes out through requestWithCallback with id 100121. Then skipPrompt on
				// the shared controller class is set to false.
				Request request = new Request(new Request.QueryParams());
				request.params.command = "@OPENCA";
				requestWithCallback(100121, request);
				CertApplyController.skipPrompt = false;
				break;

			case 3:
				// Reply to a check this view started: the code is stored on the user and
				// updateCaStatus applies every code rule. Otherwise updateButtons applies only the
				// 100 to 102 rules.
				if (processing) {
					processing = false;
					user.setCertStatus(lastResultCode);
					updateCaStatus();
				} else {
					updateButtons(lastResultCode);
				}
				break;

			case 4:
				// lastResultMessage holds the raw response of a 104 reply, and applyCert uses it
				// as the import pin.
				applyCert(lastResultMessage);
				break;

			case 5:
				// Registers the newly imported serial with the server. The reply returns through
				// onEvent, and its TWCAREGCA token makes handleResponse rebuild the view.
				showLoading("憑證註冊中,請稍候...");
				host.getNetwork().subscribe(CertAccountView.this,
						OrderPacketFactory.buildRequest(user.getId(), user.getCertSerial()),
						100000);
				break;

			case 6:
				// Result from ChtCaHandler.onResult. It is ignored unless a check started by this
				// view is still in progress.
				if (processing) {
					processing = false;
					user.setCertStatus(lastResultCode);
					showStatus((String) msg.obj);
				}
				break;

			case 7:
				// Completion of a handler request other than CHCACHK. The stored code goes in
				// brackets before the title, e.g. code "105" with title "T" shows "(105)T". Apply
				// and update are then disabled.
				openPageById(9, "(" + lastResultCode + ")" + msg.obj);
				setButtonsEnabled(false, false);
				break;

			case 8:
				// Failure text from onFailure is shown, then the whole view is rebuilt.
				openPageById(9, (String) msg.obj);
				refreshView();
				break;

			case 9:
				// CHCACHK completion changes only the state text, and only if the layout has one.
				if (caStateText != null) {
					caStateText.setText((String) msg.obj);
				}
				break;
			}
		}
	};

	private View.OnClickListener openClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			UserGroup.getInstance().selectUser(user.getId());

			ViewStyles.getInstance().createDialogBuilder(getActivity())
					.setTitle("開通行動下單憑證").setMessage("請確認是否要開通此手機上的憑證?")
					.setPositiveButton(accInfo.getMessage("OK"),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									uiHandler.sendEmptyMessage(2);
								}
							})
					.setNegativeButton(accInfo.getMessage("CANCEL"),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		}
	};

	/**
	 * Sends request 100103 carrying only the user id.
	 */
	private View.OnClickListener pwChangeClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Request req = new Request(user.getId());
			requestWithCallback(100103, req);
		}
	};

	/**
	 * Asks for confirmation, then deletes the stored certificate for the broker key and user id,
	 * shows a toast and rebuilds so the summary drops the certificate.
	 */
	private View.OnClickListener deleteClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			ViewStyles.getInstance().createDialogBuilder(getActivity())
					.setTitle("行動下單憑證刪除").setMessage("請確認是否要刪除此手機上的憑證?")
					.setPositiveButton(accInfo.getMessage("OK"),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									if (accInfo.isNewCaFlow()) {
										CertStore.deleteCert(getActivity(), brokerInfo
												.getAccountKey(1), user.getId());
									} else {
										// Older flow: the stored bytes under the broker key plus
										// "__FTIME" (key "ABC" gives "ABC__FTIME") are replaced
										// with the formatted last request time before deleting.
										// The same text also goes to ACCInfo.setFtime.
										if (LocalStore.getBytes(getActivity(), brokerInfo.getAccountKey(1) + "__FTIME") != null) {
											LocalStore.removeKey(getActivity(), brokerInfo.getAccountKey(1) + "__FTIME");
										}
										byte[] timeBytes = cipher.stringToBytes(cipher.formatDateTime(brokerInfo.getLastRequestTime()));
										LocalStore.putBytes(getActivity(), brokerInfo.getAccountKey(1) + "__FTIME", timeBytes);
										CertStore.deleteCert(getActivity(), brokerInfo
												.getAccountKey(1), user.getId());
										ACCInfo.getInstance().setFtime(cipher.formatDateTime(brokerInfo.getLastRequestTime()));
									}
									ViewStyles.showToast(getActivity(),
											"憑證已刪除!!", Toast.LENGTH_LONG);
									refreshView();
								}
							})
					.setNegativeButton(accInfo.getMessage("CANCEL"),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		}
	};

	private View.OnClickListener applyClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (accInfo.isNewCaFlow()) {
				// With no pending caCode, applying starts at once with an empty second argument.
				// Otherwise cancelled is set and the check dialog opens for that code with
				// "CAApply".
				if (caManager.caCode == null
						|| caManager.caCode.equals("")) {
					caManager.applyCert(user
							.getId(), "");
				} else {
					caManager.cancelled = true;
					caManager.showCheckDialog(caManager.caCode,
									"CAApply");
				}
			} else {
				// Older flow: a new controller gets the securities object, the user, caInfo and 7,
				// plus commonName from the last check. It rebuilds the view when done.
				caRequest = new CertApplyController(host.getSecurities(), user,
						caInfo, 7);
				caRequest.commonName = fundCode;
				caRequest.setListener(new CertApplyController.CertCallback() {
					public void onDone() {
						refreshView();
					}
				});
				caRequest.showOrderView();
			}
		}
	};

	private View.OnClickListener updateClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (accInfo.isNewCaFlow()) {
				// New flow mirrors apply: renew at once without a pending caCode, otherwise the
				// check dialog with "CAUpdate", here without setting cancelled.
				if (caManager.caCode == null
						|| caManager.caCode.equals("")) {
					caManager.renewCert(user.getId(), "");
				} else {
					caManager.showCheckDialog(caManager.caCode,
							"CAUpdate");
				}
			} else {
				caRequest = new CertApplyController(host.getSecurities(), user,
						caInfo, 7);
				// forceApply is cleared on the class and state is set to 3 before a prompt is
				// chosen. The order of the tests decides the prompt: login-password renewal, then
				// the update dialog, then CA password type 3, then the TCS key, then HNS or
				// isUpdateGenkeyBirthday with type 2, else startUpdate.
				CertApplyController.forceApply = false;
				caRequest.state = 3;
				caRequest.commonName = fundCode;
				caRequest.setListener(new CertApplyController.CertCallback() {
					public void onDone() {
						refreshView();
					}
				});
				if (accInfo.useLoginPasswordForRenew()) {
					// SUS renews straight away. Other brokers under login-password renewal are
					// first asked for the login password.
					if (brokerInfo.getAccountKey(1).toUpperCase().equals("SUS")) {
						caRequest.startUpdate();
					} else {
						caRequest.promptPassword("LOGINPW");
					}
				} else if (accInfo.useUpdateDialog()) {
					caRequest.showUpdateDialog();
				} else if (accInfo.getCaPwType() == 3) {
					caRequest.promptPassword("CAPW");
				} else if (brokerInfo.getAccountKey(1).toUpperCase().equals(
						"TCS")) {
					caRequest.showExpiryDialog();
				} else if ((brokerInfo.getAccountKey(1).equals("HNS") || accInfo.isUpdateGenkeyBirthday)
						&& accInfo.getCaPwType() == 2) {
					caRequest.showVerifyDialog();
				} else {
					caRequest.startUpdate();
				}
			}
		}
	};

	public CertAccountView(ScreenContext host) {
		this.host = host;
	}

	@Override
	public void onActivityReady() {
		// Config singletons and the user are read here, not in the constructor. The user comes
		// from listener.
		this.brokerInfo = AppConfig.getInstance();
		this.accInfo = ACCInfo.getInstance();
		this.cipher = PriceFormatter.getInstance();
		// listener.params.value must hold a UserInfo, or this cast throws ClassCastException.
		this.user = (UserInfo) listener.params.value;
		// caInfo is built in both flows because the older CertApplyController needs it. brokerId
		// and fullAccountKey both take getAccountKey(1).
		this.caInfo = new CertConfig();
		caInfo.brokerId = brokerInfo.getAccountKey(1);
		caInfo.accountId = brokerInfo.getSessionKey(1);
		caInfo.fullAccountKey = brokerInfo.getAccountKey(1);
		caInfo.loginToken = brokerInfo.getLoginToken();
		caInfo.modelName = DeviceInfo.modelName;
		caInfo.deviceId = DeviceInfo.imei;

		if (this.accInfo.isNewCaFlow()) {
			// A separate CertConfig with the same values goes to ChtCaHandler, so changes made to
			// one object do not show in the other.
			this.secondCaInfo = new CertConfig();
			secondCaInfo.brokerId = brokerInfo.getAccountKey(1);
			secondCaInfo.accountId = brokerInfo.getSessionKey(1);
			secondCaInfo.fullAccountKey = brokerInfo.getAccountKey(1);
			secondCaInfo.loginToken = brokerInfo.getLoginToken();
			secondCaInfo.modelName = DeviceInfo.modelName;
			secondCaInfo.deviceId = DeviceInfo.imei;
			this.caManager = new ChtCaHandler(this.host.getSecurities(),
					this.user, this.secondCaInfo);
			caManager.setCallback(this);
		}
		// The buffers must exist before refreshView, which clears and refills them.
		stockDetailText = new StringBuffer();
		foDetailText = new StringBuffer();
		goDetailText = new StringBuffer();
		eoDetailText = new StringBuffer();
		caDetailText = new StringBuffer();
		refreshView();
	}

	private void checkStatus() {
		// A server check starts only when the group and this user both have account details.
		// Either list empty disables apply and update. YTS keys skip the older check altogether.
		if (UserGroup.getInstance().getDetails().size() == 0) {
			setButtonsEnabled(false, false);
		} else if (user.getDetails().size() == 0) {
			setButtonsEnabled(false, false);
		} else if (accInfo.isNewCaFlow()) {
			startCaRequestCheck();
		} else {
			if (!brokerInfo.getAccountKey(1).toUpperCase().equals("YTS")) {
				startCheck();
			}
		}

		// A negative index is raised to 0.
		if (listener.params.index < 0)
			listener.params.index = 0;
	}

	void addTopSection(ProgressBarLayout progress) {

		// The top area is cleared on each refresh. A title bar is added only when style is 0, so
		// other styles leave it empty.
		ViewGroup viewgroup = progress.getTopLayout();
		viewgroup.removeAllViews();

		if (style == 0) {
			TitleBar titlebar = new TitleBar(getActivity());

			titlebar.setOnTopClickListener(this);
			titlebar.setTitleStyle("個人帳號及憑證相關資料", 1, pageId);
			viewgroup.addView(titlebar);
		}
	}

	public void refreshView() {
		// Rebuilds the body from scratch on every call, in this order: inflate, clear buffers,
		// fill, wire buttons, attach, check. The fill methods must run after inflating and before
		// setupButtons, which copies the buffers into the text views.
		ProgressBarLayout progress = (ProgressBarLayout) getContainer();
		LinearLayout body = progress.getBody();
		body.removeAllViews();
		addTopSection(progress);
		layoutView = LayoutInflater.from(getActivity()).inflate(
				isCaSupported() ? AccountResources.Layout.accounts_personal_twca
						: AccountResources.Layout.accounts_personal, null);
		// May find nothing in the layout. Every later use checks caStateText for null first.
		caStateText = (TextView) layoutView
				.findViewById(AccountResources.Id.TV_TWCA_STATE);
		stockDetailText.delete(0, stockDetailText.length());
		foDetailText.delete(0, foDetailText.length());
		goDetailText.delete(0, goDetailText.length());
		eoDetailText.delete(0, eoDetailText.length());
		caDetailText.delete(0, caDetailText.length());

		if (accInfo.isNewCaFlow()) {
			fillCaAccountDetails();
			fillCaSummaryNew();
		} else {
			fillAccountDetails();
			fillCaSummary();
		}

		setupButtons();
		body.addView(layoutView);
		// Runs after the body is attached. A check started here can later replace the button
		// states setupButtons chose.
		checkStatus();

		UserDetailInfo wmPreemp = this.user.getSelectedAccount();

		// An account flagged isCAApply "N" hides the password button, its label and all four
		// certificate rows, and blanks the state text.
		if (wmPreemp != null && wmPreemp.isCAApply != null
				&& wmPreemp.isCAApply.equals("N")) {

			pwChangeButton.setVisibility(View.GONE);
			((TextView) layoutView
					.findViewById(AccountResources.Id.textView1))
					.setVisibility(View.GONE);

			if (caStateText != null) {
				caStateText.setText("");
			}
			((LinearLayout) layoutView.findViewById(AccountResources.Id.Layout_CAORDER))
					.setVisibility(View.GONE);
			((LinearLayout) layoutView
					.findViewById(AccountResources.Id.Layout_CAUPDATE))
					.setVisibility(View.GONE);
			((LinearLayout) layoutView
					.findViewById(AccountResources.Id.Layout_CA_DEL))
					.setVisibility(View.GONE);
			((LinearLayout) layoutView
					.findViewById(AccountResources.Id.Layout_CAOPEN))
					.setVisibility(View.GONE);

		}
	}

	@Override
	public void onDataReceived(int type, Object data) {
		// Any data type or payload rebuilds the whole view.
		refreshView();
	}

	@Override
	public boolean onKeyDown(KeyEvent keyEvent) {
		// Every key is treated as the top-bar id 400002 and reported as handled.
		onTopClick(400002);
		return true;
	}

	@Override
	public void onTopClick(int i) {
		// 400002 and 400009 both cancel pending work. Other ids are ignored.
		switch (i) {
		case 400002:
		case 400009:
			cancelPending();
			break;
		}
	}

	@Override
	public void onEvent(RequestPair requestPair) {
		// Hands the packet in requestPair.info to netHandler, so handleResponse runs on the
		// handler's thread.
		netHandler
				.sendMessage(netHandler.obtainMessage(0, requestPair.info));
	}

	private void handleResponse(RequestPacket packet) {
		// A nonzero status or error flag disables apply and update and shows the server message.
		// lastResultCode stays as it was.
		if (packet.status != 0 || packet.errorFlag != 0) {
			stopLoading();
			// 直接關閉所有按鈕
			setButtonsEnabled(false, false);
			openPageById(9, packet.message);
			return;
		}

		stopLoading();

		// Code 104 is tested before the token, so any successful packet with 104 goes to import,
		// whatever its token.
		if (packet.returnCode.equals("104")) {
			lastResultMessage = (String) packet.rawResponse;
			uiHandler.sendEmptyMessage(4);
		} else if (packet.token.startsWith("TWCACHK")
				&& !packet.returnCode.equals("")) {
			if (packet.returnCode.equals("100")
					|| packet.returnCode.equals("101")
					|| packet.returnCode.equals("102")) {
				fundCode = packet.certName;
			}
			lastResultCode = packet.returnCode;
			uiHandler.sendEmptyMessage(3);
		} else if (packet.token.startsWith("TWCAREGCA")) {
			refreshView();
		}
	}

	private void applyCert(String pin) {
		// The certificate data must already be in CertStore for this broker key and user. The
		// value from CertStore.getPassword becomes importCert's pri argument, and pin becomes its
		// password.
		String certData = (CertStore.getCertData(getActivity(),
				brokerInfo.getAccountKey(1), user.getId()));
		String password = pin;
		String caType = CertStore.getPassword(getActivity(),
				brokerInfo.getAccountKey(1), user.getId());

		String result = importCert(certData, password, caType);
		// On "OK" the serial just saved becomes the user's certificate serial. CAP then registers
		// it through message 5, while other brokers only get a notice. Any other result text is
		// shown as is.
		if (result.equals("OK")) {
			String caSerialNumber = CertStore.getSerialNumber(getActivity(),
					brokerInfo.getAccountKey(1), user.getId());
			user.setCertSerial(caSerialNumber);
			if (brokerInfo.getAccountKey(1).toUpperCase().equals("CAP")) {
				uiHandler.sendEmptyMessage(5);
			} else {
				openPageById(9, "申請憑證成功,請妥善保留憑證密碼!");
			}
		} else {
			openPageById(9, result);
		}
	}

	private String importCert(String data, String pin, String pri) {
		// Runs Load, ImportCert and LoadRSAKey in that order and stops at the first nonzero
		// result, whose text comes from CertStore.getErrorMessage. The certificate is saved only
		// when all three return 0.
		String resultCode = "FAIL";
		String keySet = "";
		int result = 0;
		try {
			twcalib certHandler = new twcalib();
			result = certHandler.Load(getActivity());
			if (result == 0) {
				// The fourth argument, 4096, is passed to the library as given.
				result = certHandler.ImportCert(data, pri, pin, 4096);
				keySet = certHandler.getKeySet();
				if (result == 0) {
					result = certHandler.LoadRSAKey(keySet, pri);
					if (result == 0) {
						// 憑證管理
						AppConfig broker = AppConfig.getInstance();
						// Saves the CN, pri, the getNotafterLocalTime(8) value, the hex serial and
						// the UTF-8 key set under the broker key and user id. If the encoding
						// throws, save is never reached and "FAIL" is returned.
						CertStore.save(getActivity(), broker
								.getAccountKey(1), user.getId(),
								certHandler.getCN(), pri,
								certHandler.getNotafterLocalTime(8),
								certHandler.getHexSN(), keySet
										.getBytes("UTF-8"), "TWCA");
						resultCode = "OK";
					} else {
						resultCode = CertStore
								.getErrorMessage(result);
					}
				} else {
					resultCode = CertStore.getErrorMessage(result);
				}
			} else {
				resultCode = CertStore.getErrorMessage(result);
			}
		} catch (UnsupportedEncodingException e) {
		}
		return resultCode;
	}

	private void updateButtons(String caStatus) {
		// Handles a check reply that this view did not start. Delete is disabled first. 100
		// enables apply only and 101 disables both. Codes outside 100 to 102 leave the buttons as
		// they were.
		boolean hasCert = CertStore.hasCert(getActivity(),
				brokerInfo.getAccountKey(1), user.getId());
		caDeleteButton.setEnabled(false);
		if (caStatus.equals("100")) {
			// 申請
			setButtonsEnabled(true, false);
		} else if (caStatus.equals("101")) {
			setButtonsEnabled(false, false);
		} else if (caStatus.equals("102")) {
			// 更新
			if (hasCert) {
				setButtonsEnabled(false, false);
				// 102 with a local certificate: update is enabled only when both serials match
				// after trimLeading with '0' and upper-casing. On a mismatch both buttons stay
				// disabled.
				String caSerialNumber = CertStore.getSerialNumber(
						getActivity(), brokerInfo.getAccountKey(1), user.getId());
				String caSerialNumberLocal = cipher.trimLeading(caSerialNumber, '0')
						.toUpperCase();
				String caSerialNumberServer = cipher.trimLeading(user.getServerCertSerial(),
						'0').toUpperCase();
				if (caSerialNumberServer.equals(caSerialNumberLocal)) {
					setButtonsEnabled(false, true);
				} else {
					caUpdateButton.setEnabled(false);
				}
			} else {
				setButtonsEnabled(false, false);
			}
		}
	}

	private void updateCaStatus() {
		boolean hasCert = CertStore.hasCert(getActivity(),
				brokerInfo.getAccountKey(1), user.getId());
		// Open is disabled up front, so only code 105 below enables it again.
		if (caOpenButton != null) {
			caOpenButton.setEnabled(false);
		}
		if (lastResultCode.equals("100")) {
			// 申請
			setButtonsEnabled(true, false);
			if (hasCertificate() && accInfo.isSecondCA()) {
				if (caStateText != null) {
					caStateText.setText("憑證已註銷");
				}
			}
			if (CertStore.isExpired(getActivity(), brokerInfo.getAccountKey(1),
					user.getId())) {
				if (caStateText != null) {
					caStateText.setText("憑證已到期");
				}
			}
		} else if (lastResultCode.equals("101")) {
			setButtonsEnabled(false, false);
		} else if (lastResultCode.equals("102")) {
			// 更新
			if (hasCert) {
				String caSerialNumber = CertStore.getSerialNumber(
						getActivity(), brokerInfo.getAccountKey(1), user.getId());
				String caSerialNumberLocal = cipher.trimLeading(caSerialNumber, '0')
						.toUpperCase();
				String caSerialNumberServer = cipher.trimLeading(user.getServerCertSerial(),
						'0').toUpperCase();

				// Update is enabled when the trimmed serials match, or when the server sent no
				// serial at all.
				if (caSerialNumberServer.equals(caSerialNumberLocal)) {
					setButtonsEnabled(false, true);
				} else {
					if (caSerialNumberServer.equals("")) {
						setButtonsEnabled(false, true);
					} else {
						setButtonsEnabled(false, false);
					}
				}
			} else {
				setButtonsEnabled(false, false);
			}
		} else if (lastResultCode.equals("104")) {
			// 可匯入
			DratetoLog.logDebug("可匯入憑證 !!");
		} else if (lastResultCode.equals("105")) {
			setButtonsEnabled(false, false);
			showOpenButton();
		} else {
			setButtonsEnabled(false, false);
		}
	}

	private void showStatus(String message) {
		// Handles ChtCaHandler results. With a null or empty message, the local certificate and
		// lastResultCode decide the buttons. Without a local certificate, apply is enabled
		// whatever the code.
		if (message == null || message.equals("")) {
			boolean hasCert = CertStore.hasCert(getActivity(),
					brokerInfo.getAccountKey(1), user.getId());
			if (hasCert) {
				if (lastResultCode.equals("100")) {
					// 申請
					setButtonsEnabled(true, false);

					if (hasCertificate() && accInfo.isSecondCA()) {
						if (caStateText != null) {
							caStateText.setText("憑證已註銷");
						}
					}

					if (CertStore.isExpired(getActivity(),
							brokerInfo.getAccountKey(1), user.getId())) {
						if (caStateText != null) {
							caStateText.setText("憑證已到期");
						}
					}
				} else if (lastResultCode.equals("101")) {
					setButtonsEnabled(false, false);
					if (!hasCert) {
						if (caStateText != null) {
							caStateText.setText("憑證已申請");
						}
					}
				} else if (lastResultCode.equals("102")) {
					String caSerialNumber = CertStore.getSerialNumber(getActivity(),
							brokerInfo.getAccountKey(1), user.getId());
					String caSerialNumberLocal = cipher.trimLeading(
							caSerialNumber, '0').toUpperCase();
					String caSerialNumberServer = cipher.trimLeading(
							user.getServerCertSerial(), '0').toUpperCase();
					// Same serial rule as updateCaStatus: a match, or an empty server serial,
					// enables update only.
					if (caSerialNumberServer.equals(caSerialNumberLocal)) {
						setButtonsEnabled(false, true);
					} else {
						if (caSerialNumberServer.equals("")) {
							setButtonsEnabled(false, true);
						} else {
							setButtonsEnabled(false, false);
						}
					}
				} else if (lastResultCode.equals("103")) {

				} else if (lastResultCode.equals("104")) {
					setButtonsEnabled(false, false);
				} else {
					setButtonsEnabled(false, false);
				}
			} else {
				setButtonsEnabled(true, false);
			}
		} else {
			// With a message, the buttons follow the code alone. The message then replaces any
			// state text setButtonsEnabled wrote.
			if (lastResultCode.equals("100")) {
				// 申請
				setButtonsEnabled(true, false);
			} else if (lastResultCode.equals("101")) {
				setButtonsEnabled(false, false);
			} else if (lastResultCode.equals("102")) {
				// 更新
				setButtonsEnabled(false, true);
			} else if (lastResultCode.equals("103")) {

			} else if (lastResultCode.equals("104")) {
				setButtonsEnabled(false, false);
			}
			if (caStateText != null) {
				caStateText.setText(message);
			}
		}
	}

	private void setButtonsEnabled(boolean applyEnable, boolean updateEnable) {
		// Does nothing until setupButtons has assigned both button fields. Enabling attaches the
		// click listener and writes the state text. Disabling leaves the listener and the text in
		// place.
		if (caApplyButton == null || caUpdateButton == null) {
			return;
		}
		caApplyButton.setEnabled(applyEnable);
		caUpdateButton.setEnabled(updateEnable);
		if (applyEnable) {
			caApplyButton.setOnClickListener(applyClickListener);
			if (caStateText != null) {
				caStateText.setText("可申請憑證");
			}
		}
		// When both flags are true the update text wins because it is written last. MLS gets its
		// own update wording.
		if (updateEnable) {
			caUpdateButton.setOnClickListener(updateClickListener);
			if (caStateText != null) {
				if (brokerInfo.getAccountKey(1).toUpperCase().equals("MLS")) {
					caStateText.setText("可更新憑證");
				} else {
					caStateText.setText("可展期憑證");
				}
			}
		}
	}

	/* 開通交易憑證 */
	private void showOpenButton() {
		// Enables open with its confirm listener and sets the unopened text. Nothing happens if
		// the field was never assigned.
		if (caOpenButton != null) {
			caOpenButton.setEnabled(true);
			caOpenButton.setOnClickListener(openClickListener);
			if (caStateText != null) {
				caStateText.setText("未開通憑證");
			}
		}
	}

	/**
	 * fillAccountDetails and fillCaAccountDetails 需要同步修改
	 */
	private void fillAccountDetails() {
		// For stock, futures, GO and EO accounts, a null or empty list appends the no-data text to
		// that buffer. A nonempty list hides the text view and adds one simple row per account.
		List<UserDetailInfo> details;
		if (user.getStockAccounts() == null || user.getStockAccounts().size() < 1) {
			stockDetailText.append("無相關資料");
		} else {
			layoutView.findViewById(AccountResources.Id.TV_O_DETAIL).setVisibility(View.GONE);
			details = user.getStockAccounts();

			LinearLayout parent = (LinearLayout) layoutView
					.findViewById(AccountResources.Id.stock_account_detail);
			for (UserDetailInfo detail : details) {
				View row = buildDetailRowSimple(detail);
				parent.addView(row);

			}
		}

		if (user.getFutureAccounts() == null || user.getFutureAccounts().size() < 1) {
			foDetailText.append("無相關資料");
		} else {
			layoutView.findViewById(AccountResources.Id.TV_FO_DETAIL).setVisibility(View.GONE);
			details = user.getFutureAccounts();

			LinearLayout parent = (LinearLayout) layoutView
					.findViewById(AccountResources.Id.fo_account_detail);
			for (UserDetailInfo detail : details) {
				View row = buildDetailRowSimple(detail);
				parent.addView(row);
			}
		}

		((TextView) layoutView
				.findViewById(AccountResources.Id.go_account_title)).setText(accInfo
				.getMessage("ACCOUNT_TAB_GO_NAME") + "帳號");
		if (user.getGoAccounts() == null || user.getGoAccounts().size() < 1) {
			goDetailText.append("無相關資料");
		} else {
			layoutView.findViewById(AccountResources.Id.TV_GO_DETAIL).setVisibility(View.GONE);
			details = user.getGoAccounts();

			LinearLayout parent = (LinearLayout) layoutView
					.findViewById(AccountResources.Id.go_account_detail);
			for (UserDetailInfo detail : details) {
				View row = buildDetailRowSimple(detail);
				parent.addView(row);

			}
		}
		((TextView) layoutView
				.findViewById(AccountResources.Id.overseas_futures_account)).setText(accInfo
				.getMessage("OVERSEAS_FUTURES_NAME") + "帳號");
		if (user.getEoAccounts() == null || user.getEoAccounts().size() < 1) {
			eoDetailText.append("無相關資料");
		} else {
			layoutView.findViewById(AccountResources.Id.TV_EO_DETAIL).setVisibility(View.GONE);
			details = user.getEoAccounts();

			LinearLayout parent = (LinearLayout) layoutView
					.findViewById(AccountResources.Id.eo_account_detail);
			for (UserDetailInfo detail : details) {
				View row = buildDetailRowSimple(detail);
				parent.addView(row);
			}
		}
	}

	private void fillCaAccountDetails() {
		// New-flow fill: an empty group hides its whole section instead of writing no-data text,
		// and rows come from buildDetailRow. The four account buffers stay empty, which matches
		// setupButtons skipping them in this flow.
		List<UserDetailInfo> details;

		if (user.getStockAccounts() == null || user.getStockAccounts().size() < 1) {
			layoutView.findViewById(AccountResources.Id.Layout_Personal_SO).setVisibility(
					View.GONE);
		} else {
			layoutView.findViewById(AccountResources.Id.TV_O_DETAIL).setVisibility(View.GONE);
			details = user.getStockAccounts();

			LinearLayout parent = (LinearLayout) layoutView
					.findViewById(AccountResources.Id.stock_account_detail);
			for (UserDetailInfo detail : details) {
				View row = buildDetailRow(detail);
				parent.addView(row);

			}
		}

		if (user.getFutureAccounts() == null || user.getFutureAccounts().size() < 1) {
			layoutView.findViewById(AccountResources.Id.Layout_Personal_FO).setVisibility(
					View.GONE);
		} else {
			layoutView.findViewById(AccountResources.Id.TV_FO_DETAIL).setVisibility(View.GONE);
			details = user.getFutureAccounts();

			LinearLayout parent = (LinearLayout) layoutView
					.findViewById(AccountResources.Id.fo_account_detail);
			for (UserDetailInfo detail : details) {
				View row = buildDetailRow(detail);
				parent.addView(row);
			}
		}

		if (user.getGoAccounts() == null || user.getGoAccounts().size() < 1) {
			layoutView.findViewById(AccountResources.Id.Layout_Personal_GO).setVisibility(
					View.GONE);
		} else {
			layoutView.findViewById(AccountResources.Id.TV_GO_DETAIL).setVisibility(View.GONE);
			details = user.getGoAccounts();

			LinearLayout parent = (LinearLayout) layoutView
					.findViewById(AccountResources.Id.go_account_detail);
			for (UserDetailInfo detail : details) {
				View row = buildDetailRow(detail);
				parent.addView(row);

			}
		}

		if (user.getEoAccounts() == null || user.getEoAccounts().size() < 1) {
			layoutView.findViewById(AccountResources.Id.Layout_Personal_EO).setVisibility(
					View.GONE);
		} else {
			layoutView.findViewById(AccountResources.Id.TV_EO_DETAIL).setVisibility(View.GONE);
			details = user.getEoAccounts();

			LinearLayout parent = (LinearLayout) layoutView
					.findViewById(AccountResources.Id.eo_account_detail);
			for (UserDetailInfo detail : details) {
				View row = buildDetailRow(detail);
				parent.addView(row);
			}
		}
	}

	private void fillCaSummary() {
		// Writes the serial, start date and end date from CertStore into caDetailText, or the
		// no-data text when no local certificate exists.
		boolean hasCert = CertStore.hasCert(getActivity(),
				brokerInfo.getAccountKey(1), user.getId());
		if (hasCert) {
			caDetailText.append("憑證序號：");
			caDetailText.append(CertStore.getSerialNumber(getActivity(),
					brokerInfo.getAccountKey(1), user.getId()));
			caDetailText.append("\n");
			caDetailText.append("憑證起始日：");
			caDetailText.append("\n");
			caDetailText.append(CertStore.getNotBefore(getActivity(),
					brokerInfo.getAccountKey(1), user.getId()));
			caDetailText.append("\n");
			caDetailText.append("憑證到期日：");
			caDetailText.append("\n");
			caDetailText.append(CertStore.getNotAfter(getActivity(),
					brokerInfo.getAccountKey(1), user.getId()));
		} else {
			caDetailText.append("無相關資料");
		}
	}

	private void fillCaSummaryNew() {
		// Like fillCaSummary, but with a line break after the serial label. Each caType branch
		// reads the start date from CertStore.getNotBefore.
		boolean hasCert = CertStore.hasCert(getActivity(),
				brokerInfo.getAccountKey(1), user.getId());
		if (hasCert) {
			caDetailText.append("憑證序號：");
			caDetailText.append("\n");
			caDetailText.append(CertStore.getSerialNumber(getActivity(),
					brokerInfo.getAccountKey(1), user.getId()));
			caDetailText.append("\n");
			caDetailText.append("憑證起始日：");
			caDetailText.append("\n");
			String caType = CertStore.getCaType(getActivity(),
					brokerInfo.getAccountKey(1), user.getId());
			if (caType.equals("FSCA")) {
				caDetailText.append(CertStore.getNotBefore(getActivity(),
						brokerInfo.getAccountKey(1), user.getId()));
			} else if (caType.equals("TWCA")) {
				caDetailText.append(CertStore.getNotBefore(getActivity(),
						brokerInfo.getAccountKey(1), user.getId()));
			} else if (caType.equals("CHCA")) {
				caDetailText.append(CertStore.getNotBefore(getActivity(),
						brokerInfo.getAccountKey(1), user.getId()));
			} else {
				caDetailText.append(CertStore.getNotBefore(getActivity(),
						brokerInfo.getAccountKey(1), user.getId()));
			}
			caDetailText.append("\n");
			caDetailText.append("憑證到期日：");
			caDetailText.append("\n");
			caDetailText.append(CertStore.getNotAfter(getActivity(),
					brokerInfo.getAccountKey(1), user.getId()));
		} else {
			caDetailText.append("無相關資料");
		}
	}

	/**
	 * Needs the fill methods done first. The button fields are assigned only on the supported
	 * branch. The other branch fills the plain layout that refreshView inflated.
	 */
	private void setupButtons() {
		if (isCaSupported()) {
			// Account buffers are copied only in the older flow, where fillAccountDetails filled
			// them.
			if (!accInfo.isNewCaFlow()) {
				((TextView) layoutView.findViewById(AccountResources.Id.TV_O_DETAIL))
						.setText(stockDetailText);
				((TextView) layoutView.findViewById(AccountResources.Id.TV_FO_DETAIL))
						.setText(foDetailText);
				((TextView) layoutView.findViewById(AccountResources.Id.TV_GO_DETAIL))
						.setText(goDetailText);
				((TextView) layoutView.findViewById(AccountResources.Id.TV_EO_DETAIL))
						.setText(eoDetailText);
			}
			((TextView) layoutView.findViewById(AccountResources.Id.TV_CA_DETAIL))
					.setText(caDetailText);
			caApplyButton = (Button) layoutView.findViewById(AccountResources.Id.TV_CAORDER);
			caUpdateButton = (Button) layoutView.findViewById(AccountResources.Id.TV_CAUPDATE);
			// MLS relabels both buttons. This test, unlike others, does not upper-case the key.
			if (brokerInfo.getAccountKey(1).equals("MLS")) {
				caApplyButton.setText("申請憑證");
				caUpdateButton.setText("更新憑證");
			}

			caDeleteButton = (Button) layoutView.findViewById(AccountResources.Id.TV_CADEL);
			/* 開通交易憑證 */
			caOpenButton = (Button) layoutView.findViewById(AccountResources.Id.TV_CAOPEN);
			// Open starts disabled. Only a 105 status in updateCaStatus enables it through
			// showOpenButton.
			caOpenButton.setEnabled(false);
			pwChangeButton = (Button) layoutView
					.findViewById(AccountResources.Id.button_PWCHANGE_TWCA);
			if (accInfo.canOpenCa()) {
				layoutView.findViewById(AccountResources.Id.Layout_CAOPEN)
						.setVisibility(View.VISIBLE);
			} else {
				layoutView.findViewById(AccountResources.Id.Layout_CAOPEN)
						.setVisibility(View.GONE);
			}

			// With more than one user and secondCA, the password button works only for a user with
			// no account details. In all other cases it just gets its listener.
			if (UserGroup.getInstance().getUsers().size() > 1
					&& accInfo.isSecondCA()) {
				if (user.getDetails().size() == 0) {
					pwChangeButton.setEnabled(true);
					pwChangeButton
							.setOnClickListener(pwChangeClickListener);
				} else {
					pwChangeButton.setEnabled(false);
				}
			} else {
				pwChangeButton.setOnClickListener(pwChangeClickListener);
			}

			if (caDeleteButton != null) {
				if (!accInfo.canDeleteCa()) {
					((LinearLayout) layoutView.findViewById(AccountResources.Id.Layout_CA_DEL))
							.setVisibility(View.GONE);
				} else {
					// With deletion allowed, the new flow keeps the delete row only for the CBS
					// key, while the older flow shows the button.
					if (accInfo.isNewCaFlow()) {

						LinearLayout llParent = (LinearLayout) layoutView
								.findViewById(AccountResources.Id.Layout_CA_DEL);

						if (!brokerInfo.getAccountKey(1).equals("CBS")) {
							llParent.setVisibility(View.GONE);
						}
					} else {
						caDeleteButton.setVisibility(View.VISIBLE);
					}
				}
			}

			// YTS hides the update row, matching checkStatus, which never starts the older check
			// for YTS.
			if (brokerInfo.getAccountKey(1).toUpperCase().equals("YTS")) {
				layoutView.findViewById(AccountResources.Id.Layout_CAUPDATE).setVisibility(
						View.GONE);
			} else {
				layoutView.findViewById(AccountResources.Id.Layout_CAUPDATE).setVisibility(
						View.VISIBLE);
			}

			// Password modes 0 and 4 hide the password button and its label.
			if (TPParameters.getInstance().getPasswordMode() == 0
					|| TPParameters.getInstance().getPasswordMode() == 4) {

				pwChangeButton.setVisibility(View.GONE);
				((TextView) layoutView.findViewById(AccountResources.Id.textView1))
						.setVisibility(View.GONE);
			}

			// With a local certificate, apply is enabled first, then replaced by update only when
			// a _CADATE file exists. The expired or normal text then overwrites what
			// setButtonsEnabled wrote. Delete gets its confirm listener.
			if (hasCertificate()) {
				setButtonsEnabled(true, false);
				if (hasCaDate()) {
					setButtonsEnabled(false, true);
				}
				if (caStateText != null) {
					if (CertStore.isExpired(getActivity(),
							brokerInfo.getAccountKey(1), user.getId())) {
						caStateText.setText("憑證已過期");
					} else {
						caStateText.setText("正常");
					}
				}
				if (caDeleteButton != null) {
					caDeleteButton.setEnabled(true);
					caDeleteButton.setOnClickListener(deleteClickListener);
				}
			} else {
				// No local certificate: apply is enabled only for a user with account details.
				// Open and delete are disabled.
				if (user.getDetails().size() == 0) {
					setButtonsEnabled(false, false);
				} else {
					setButtonsEnabled(true, false);
				}
				/* 開通交易憑證 */
				if (caOpenButton != null) {
					caOpenButton.setEnabled(false);
				}
				if (caDeleteButton != null) {
					caDeleteButton.setEnabled(false);
				}
			}
		} else {
			// Plain layout: only the stock, futures and certificate texts are set, and the button
			// fields are not assigned here.
			if (!accInfo.isNewCaFlow()) {
				((TextView) layoutView.findViewById(AccountResources.Id.TV_O_DETAIL))
						.setText(stockDetailText);
				((TextView) layoutView.findViewById(AccountResources.Id.TV_FO_DETAIL))
						.setText(foDetailText);
			}
			((TextView) layoutView.findViewById(AccountResources.Id.TV_CA_DETAIL))
					.setText(caDetailText);
		}

		// TCS hides the GO and EO sections in both layouts.
		if (brokerInfo.getAccountKey(1).toUpperCase().equals("TCS")) {
			((LinearLayout) layoutView.findViewById(AccountResources.Id.Layout_Personal_GO))
					.setVisibility(View.GONE);
			((LinearLayout) layoutView.findViewById(AccountResources.Id.Layout_Personal_EO))
					.setVisibility(View.GONE);
		}
		if (TPParameters.getInstance().getFoPasswordMode() == 1) {
			// Futures password mode 1 shows a button that sends request 100104 with the user id,
			// branch and account of the first futures account. The list is captured at this
			// refresh.
			final List<UserDetailInfo> futureAccounts = user.getFutureAccounts();
			if (futureAccounts != null && futureAccounts.size() > 0) {
				Button fo_dopw = (Button) layoutView
						.findViewById(AccountResources.Id.B_FO_DOPW);
				fo_dopw.setVisibility(View.VISIBLE);

				fo_dopw.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String reqArgs[] = new String[3];
						reqArgs[0] = user.getId();
						reqArgs[1] = futureAccounts.get(0).getBranchId();
						reqArgs[2] = futureAccounts.get(0).getAccount();
						Request req = new Request(reqArgs);
						requestWithCallback(100104, req);
					}
				});
			}
		}
	}

	private boolean hasCertificate() {
		// Both flows ask CertStore.hasCert with the same broker key and user id.
		boolean hasCert = true;
		if (accInfo.isNewCaFlow()) {
			hasCert = CertStore.hasCert(getActivity(),
					brokerInfo.getAccountKey(1), user.getId());
		} else {
			hasCert = CertStore.hasCert(getActivity(),
					brokerInfo.getAccountKey(1), user.getId());
		}
		return hasCert;
	}

	private boolean isCaSupported() {
		// True for HOS, CAP, TAC or SLS after upper-casing, or when accInfo enables the CA
		// function or the new flow. It picks the layout and decides whether the button fields get
		// assigned.
		String broker = brokerInfo.getAccountKey(1).toUpperCase();
		if (broker.equals("HOS")
				|| broker.equals("CAP")
				|| broker.equals("TAC")
				|| broker.equals("SLS")
				|| accInfo.hasCaFunction()
				|| accInfo.isNewCaFlow()) 
		{
			return true;
		}
		return false;
	}

	private boolean hasCaDate() {
		// Only the presence of the file counts, not its contents. Key "ABC" and id "U1" look for
		// "ABCU1_CADATE".
		return cipher.readFile(getActivity(), brokerInfo.getAccountKey(1)
				+ user.getId() + "_CADATE") != null;
	}

	private boolean canProceed() {

		
		// Decides whether a server check may start. stateGo is the active flag of the stock detail
		// when stock accounts exist, else of the futures detail, else 1.
		boolean isVerify = true;
		int stateGo = 1;
		int i = 1;
		if (user.getStockAccounts() != null && user.getStockAccounts().size() > 0) {
			stateGo = (user.getStockDetail().isActive()) ? i : 0;
		} else if (user.getFutureAccounts() != null && user.getFutureAccounts().size() > 0) {
			stateGo = (user.getFuturesDetail().isActive()) ? i : 0;
		}

		UserDetailInfo wmPreemp = user.getSelectedAccount();

		// Refused for an isCAApply "N" account, or for an inactive primary account, which also
		// clears the buttons and the state text. TAC, SLS and skipCaCheck always pass once those
		// two tests are past.
		if (wmPreemp != null && wmPreemp.isCAApply != null
				&& wmPreemp.isCAApply.equals("N")) {
			isVerify = false;
		} else if (stateGo == 0) {
			setButtonsEnabled(false, false);
			if (caStateText != null) {
				caStateText.setText("");
			}
			isVerify = false;
		} else if (brokerInfo.getAccountKey(1).toUpperCase().equals("TAC")
				|| brokerInfo.getAccountKey(1).toUpperCase().equals("SLS")
				|| accInfo.skipCaCheck()) {

		} else if (brokerInfo.getAccountKey(1).toUpperCase().equals("CAP")) {
			// CAP and the CA function refuse a non-TWCA local certificate unless a _CADATE file
			// exists and the type is empty or FSCA. For example, a stored CHCA certificate
			// refuses, while FSCA with a _CADATE file proceeds.
			String caType = CertStore.getCaType(getActivity(),
					brokerInfo.getAccountKey(1), user.getId());
			if (!hasCertificate() || !caType.equals("TWCA")) {
				if (!hasCertificate()
						|| (hasCertificate() && hasCaDate() && (caType
								.equals("") || caType.equals("FSCA")))) {

				} else {
					isVerify = false;
				}
			}
		}
		else if (accInfo.hasCaFunction()) {
			String caType = CertStore.getCaType(getActivity(),
					brokerInfo.getAccountKey(1), user.getId());
			if (!hasCertificate() || !caType.equals("TWCA")) {
				if (!hasCertificate()
						|| (hasCertificate() && hasCaDate() && (caType
								.equals("") || caType.equals("FSCA")))) {

				} else {
					isVerify = false;
				}
			}
		} else {
			// New flow passes with no local certificate, or with type CHCA, TWCA, FSCA or empty.
			// Any other broker outside these cases is refused.
			if (accInfo.isNewCaFlow()) {
				String caType = CertStore.getCaType(
						getActivity(), brokerInfo.getAccountKey(1), user.getId());
				boolean hasCertData = CertStore.hasCert(getActivity(),
						brokerInfo.getAccountKey(1), user.getId());
				if (!hasCertData
						|| ((hasCertData && caType.equals("CHCA"))
						|| ((hasCertData && (caType.equals("") || caType
								.equals("FSCA") || caType.equals("TWCA")))))) {

				} else {
					isVerify = false;
				}
			} else {
				isVerify = false;
			}
		}
		return isVerify;
	}

	private void startCheck() {
		if (!canProceed()) {
			return;
		}
		// processing is set before subscribing, so the TWCACHK reply runs updateCaStatus. The
		// request carries the user id, local serial, stored key, end date and the user's
		// certificate serial.
		processing = true;
		showLoading("憑證資料檢查中,請稍後...");
		String caSerialNumber = CertStore.getSerialNumber(getActivity(),
				brokerInfo.getAccountKey(1), user.getId());
		String caType = CertStore.getCertKey(getActivity(),
				brokerInfo.getAccountKey(1), user.getId());
		String date = CertStore.getNotAfter(host.getContext(),
				brokerInfo.getAccountKey(1), user.getId());
		host.getNetwork().subscribe(
						this,
						OrderPacketFactory.buildRequest(user.getId(),
								caSerialNumber, caType, date, user.getCertSerial()),
						100000);
	}

	private void startCaRequestCheck() {
		if (!canProceed()) {
			return;
		}
		processing = true;
		// Order flow is turned off before checkCa. Apply and update stay disabled until a result
		// arrives through onResult or onComplete.
		caManager.setOrderFlow(false);
		caManager.checkCa();
		setButtonsEnabled(false, false);
	}

	@Override
	public void onResult(String status, String message) {
		// The status is stored on the calling thread right away. showStatus reads it later, when
		// message 6 is handled.
		lastResultCode = status;
		Message msg = uiHandler.obtainMessage();
		msg.what = 6;
		msg.obj = message;
		uiHandler.sendMessage(msg);
	}

	@Override
	public void onApply() {
		// Apply, renew and notice callbacks all post message 1, which rebuilds the view.
		uiHandler.sendEmptyMessage(1);
	}

	@Override
	public void onRenew() {
		uiHandler.sendEmptyMessage(1);
	}

	@Override
	public void onNotice(String message) {
		uiHandler.sendEmptyMessage(1);
	}

	@Override
	public void onComplete(String requestCommand, String message,
			String resultTitle) {
		// A CHCACHK completion only writes resultTitle into the state text. Other commands store
		// message as lastResultCode and post message 7.
		if (requestCommand.equals("CHCACHK")) {
			Message msg = uiHandler.obtainMessage();
			msg.what = 9;
			msg.obj = resultTitle;
			uiHandler.sendMessage(msg);
		} else {
			lastResultCode = message;
			Message msg = uiHandler.obtainMessage();
			msg.what = 7;
			msg.obj = resultTitle;
			uiHandler.sendMessage(msg);
		}
	}

	@Override
	public void onFailure(String requestCommand, String errorMessage) {
		// A CHCACHK failure posts no message. Other failures post message 8, which shows the error
		// and rebuilds.
		if (requestCommand.equals("CHCACHK")) {

		} else {
			Message msg = uiHandler.obtainMessage();
			msg.what = 8;
			msg.obj = errorMessage;
			uiHandler.sendMessage(msg);
		}
	}

	private View buildDetailRow(final UserDetailInfo detail) {
		// Builds one account row: a checkbox ticked when the hidden flag is "Y", and an 18sp label
		// that is red when hidden and white otherwise. The checkbox is added unless hideCheckBox
		// is true.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;

		ViewGroup cell = (ViewGroup) inflateView(AccountResources.Layout.account_detail_row);
		CheckBox cbox = new CheckBox(getActivity());
		final TextView ctext = new TextView(getActivity());

		if (detail.getHidden().equals("Y")) {
			ctext.setTextColor(Color.RED);
			cbox.setChecked(true);
		} else {
			ctext.setTextColor(Color.WHITE);
			cbox.setChecked(false);
		}

		ctext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		// Label priority: GO_MA_Name first, then branch name or branch id with the account, with
		// the account name appended for SUN, then branch id and account. Branch id "01" and
		// account "123" give "01-123".
		if (detail.GO_MA_Name != null) {
			ctext.setText(detail.GO_MA_Name);
		} else if (accInfo.showBranchName()
				|| accInfo.showAccountName()) {
			String text;
			if (accInfo.showAccountName()
					&& accInfo.getBrokerId()
							.equals("SUN")) {
				text = detail.getAccount() + " " + detail.getAccountName();
			} else {
				text = detail.getAccount();
			}

			if (!detail.getBranchName().equals("") && detail.getBranchName() != null) {
				ctext.setText(detail.getBranchName() + "-" + text);
			} else {
				ctext.setText(detail.getBranchId() + "-" + text);
			}
		} else {
			ctext.setText(detail.getBranchId() + "-" + detail.getAccount());
		}

		// Hiding is refused for types AccountUtil.isMultiAccountType rejects. The box is unchecked
		// again and a message is shown. Each change is written to the stored hidden list and
		// UserGroup.
		cbox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (detail.getHidden().equals("Y")) {
					com.drateto.finance.account.order.AccountUtil.updateHiddenAccount(getActivity(), false, detail.getType(), detail
							.getBranchId(), detail.getAccount());
					detail.setHidden("N");
					UserGroup.getInstance().updateDetail(detail);
					ctext.setTextColor(Color.WHITE);
				} else if (com.drateto.finance.account.order.AccountUtil.isMultiAccountType(detail.getType())) {
					com.drateto.finance.account.order.AccountUtil.updateHiddenAccount(getActivity(), true, detail.getType(), detail
							.getBranchId(), detail.getAccount());
					detail.setHidden("Y");
					UserGroup.getInstance().updateDetail(detail);
					ctext.setTextColor(Color.RED);
				} else {
					((CheckBox) v).setChecked(false);

					openPageById(9, accInfo.getMessage("CAN_NOT_HIDDEN"));
				}

				ctext.postInvalidate();
			}
		});

		if (!accInfo.hideCheckBox()) {
			cell.addView(cbox);
		}
		cell.addView(ctext, params);
		return cell;
	}

	/**
	 * Older-flow row: no GO_MA_Name and no account name, and the checkbox is added only when
	 * showCheckBox is true, the opposite test to buildDetailRow.
	 */
	private View buildDetailRowSimple(final UserDetailInfo detail) {

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;

		ViewGroup cell = (ViewGroup) inflateView(AccountResources.Layout.account_detail_row);
		CheckBox cbox = new CheckBox(getActivity());
		final TextView ctext = new TextView(getActivity());

		if (detail.getHidden().equals("Y")) {
			ctext.setTextColor(Color.RED);
			cbox.setChecked(true);
		} else {
			ctext.setTextColor(Color.WHITE);
			cbox.setChecked(false);
		}

		ctext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		if (accInfo.showBranchName()
				|| accInfo.showAccountName()) {
			if (detail.getBranchName().equals("") || detail.getBranchName() == null) {
				ctext.setText(detail.getBranchId() + "-" + detail.getAccount());
			} else {
				ctext.setText(detail.getBranchName() + "-" + detail.getAccount());
			}

		} else {
			ctext.setText(detail.getBranchId() + "-" + detail.getAccount());
		}

		// Same toggle as buildDetailRow. Unhiding always goes through, hiding needs a type
		// isMultiAccountType accepts, and otherwise the box is unticked and the CAN_NOT_HIDDEN
		// message is shown.
		cbox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (detail.getHidden().equals("Y")) {
					com.drateto.finance.account.order.AccountUtil.updateHiddenAccount(getActivity(), false, detail.getType(), detail
							.getBranchId(), detail.getAccount());
					detail.setHidden("N");
					UserGroup.getInstance().updateDetail(detail);
					ctext.setTextColor(Color.WHITE);
				} else if (com.drateto.finance.account.order.AccountUtil.isMultiAccountType(detail.getType())) {
					com.drateto.finance.account.order.AccountUtil.updateHiddenAccount(getActivity(), true, detail.getType(), detail
							.getBranchId(), detail.getAccount());
					detail.setHidden("Y");
					UserGroup.getInstance().updateDetail(detail);
					ctext.setTextColor(Color.RED);
				} else {
					((CheckBox) v).setChecked(false);

					openPageById(9, accInfo.getMessage("CAN_NOT_HIDDEN"));
				}

				ctext.postInvalidate();
			}
		});
		if (accInfo.showCheckBox()) {
			cell.addView(cbox);
		}
		cell.addView(ctext, params);
		return cell;
	}

}
