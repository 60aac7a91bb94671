/*
 * Decides whether the signed-in user needs a certificate and starts the matching flow: a
 * login-password or confirmation dialog, a server status query, or a handoff to
 * CertApplyController, CertManager, CaCertHandler or ChtCaHandler. checkCertStatus branches first
 * on the company code from AppConfig.getAccountKey(1), then on ACCInfo feature flags, then on what
 * CertStore holds on the device. The server path runs through the handler to requestCertStatus,
 * then onEvent and handleCertStatus. handleCertStatus stores the reported status in certStatus,
 * which showCertResultDialog later reads to choose button labels. The shared certRequest built in
 * the constructor is passed to most of the CertApplyController instances created here.
 */
package com.drateto.finance.account;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.CertificateManager;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.cert.CaCertHandler;
import com.drateto.securities.cert.CertApplyController;
import com.drateto.securities.cert.CertConfig;
import com.drateto.securities.cert.CertManager;
import com.drateto.securities.cert.ChtCaHandler;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.CaChecker;
import com.drateto.securities.utility.CertDataUtil;
import com.drateto.securities.utility.CertStore;

/**
 * Registered as the network listener in requestCertStatus, so onEvent receives the TWCACHK reply;
 * checkCertStatus clears the view's listener on exit unless a branch keeps a follow-up flow
 * waiting.
 */
public class AccountCertHandler implements EventListener {

	/**
	 * Supplies the Android context, the network, the securities object and the message and busy
	 * display used by every branch.
	 */
	private ScreenContext controller;
	/**
	 * Hosts dialogs through getActivity() and owns the listener slot that checkCertStatus clears
	 * with registerListener(null).
	 */
	private MyView view;
	private ACCInfo accInfo;
	private AppConfig brokerInfo;
	private PriceFormatter codeUtil;
	/**
	 * Built once in the constructor and passed to most CertApplyController instances; the TWCA and
	 * CHT branches of checkCertStatus build their own copies with the same fields.
	 */
	private CertConfig certRequest;
	/**
	 * Last status code reported by the server ("100", "101", "102" or "104"). handleCertStatus
	 * sets it before it posts message 2, so showCertResultDialog reads the current value.
	 */
	private String certStatus;

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that builds this object. Messages sent from the network callback are therefore handled on
	 * that thread, where dialogs can be shown.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			// Code 1, sent from checkCertStatus, starts the server status query.
			if (msg.what == 1) {

				requestCertStatus();

			} else if (msg.what == 2) {

				// Code 2 carries the dialog text in obj; handleCertStatus always sends a String
				// there.
				String message = (String) msg.obj;
				showCertResultDialog(message);

			} else if (msg.what == 3) {

				// Code 3, sent by handleCertStatus for status "104" when local certificate data
				// exists, opens the apply flow directly.
				startCertFlow();

			}

		};
	};

	/**
	 * certStatus starts as "", so showCertResultDialog takes its update branch (state 3) if it
	 * runs before any server status has arrived.
	 */
	public AccountCertHandler(ScreenContext controller, MyView view) {

		this.certStatus = "";
		this.controller = controller;
		this.view = view;
		this.accInfo = ACCInfo.getInstance();
		this.brokerInfo = AppConfig.getInstance();
		this.codeUtil = PriceFormatter.getInstance();

		// Request fields come from AppConfig index 1 and the static DeviceInfo values as they are
		// at construction; later changes to those values are not picked up.
		certRequest = new CertConfig();
		certRequest.brokerId = brokerInfo.getAccountKey(1);
		certRequest.accountId = brokerInfo.getSessionKey(1);
		certRequest.appCode = brokerInfo.getFullAccountKey(1);
		certRequest.version = brokerInfo.getClientVersion();
		certRequest.modelName = DeviceInfo.modelName;
		certRequest.deviceId = DeviceInfo.imei;
	}

	/**
	 * Returns true when the company code is "TAC" or "SLS", when CA status checking and TWCA
	 * support are both on, or when CHT CA is on. In every other case the result is isCaEnabled().
	 */
	public static boolean isCertRequired() {

		ACCInfo accInfo = ACCInfo.getInstance();
		String companyCode = AppConfig.getInstance().getAccountKey(1).toUpperCase();

		// The test is the negation of the else branch. For example, code "ABC" with status
		// checking off and CHT off falls into the first block, so the result equals isCaEnabled();
		// code "TAC" goes straight to the else branch and returns true.
		if (!companyCode.equals("TAC") && !companyCode.equals("SLS") && (accInfo.isCaStatusCheckEnabled() && accInfo.isTwcaSupported()) == false && !accInfo.isChtCaEnabled()) {

			if (accInfo.isCaEnabled() == true) {
				return true;
			}

		} else {

			return true;

		}

		return false;
	}

	/**
	 * 檢查憑證狀態。
	 * @param isForceSendWS 是否強制發查詢WS
	 */
	public void checkCertStatus(boolean isForceSendWS) {

		// Stays true unless a branch hands control to a dialog or apply flow that still needs the
		// view's listener; it is read once at the end of the method.
		boolean unregListener = true;
		UserInfo userInfo = UserGroup.getInstance().getCurrentUser();

		// "TAC" and "SLS" use the status already cached on the current user, so no server query is
		// sent.
		if (brokerInfo.getAccountKey(1).toUpperCase().equals("TAC") || brokerInfo.getAccountKey(1).toUpperCase().equals("SLS")) {

			String caStatus = userInfo.getCertStatus();
			String accCode = CertStore.getCaCode(controller.getContext(), brokerInfo.getAccountKey(1), brokerInfo.getSessionKey(1));
			boolean hasCaLocal = CertStore.hasCert(controller.getContext(), brokerInfo.getAccountKey(1), brokerInfo.getSessionKey(1));

			// Both the locally stored CA code and the user's CA code go through the same
			// trimLeading(..., '0') and upper-casing, so the two are compared in the same form.
			accCode = codeUtil.trimLeading(accCode, '0').toUpperCase();
			String caCode = codeUtil.trimLeading(userInfo.getCaCode(), '0').toUpperCase();

			// "100" means no certificate exists. The dialog text depends on whether a local
			// certificate is present and whether CertStore returns a non-empty message for it.
			if (caStatus.equals("100")) {
				// 憑證不存在

				if (hasCaLocal) {

					String caMsg = CertStore.getCertMessage(controller.getContext(), brokerInfo.getAccountKey(1), userInfo.getId(), brokerInfo.getClientVersion());
					if (!caMsg.equals("")) {
						showConfirmDialog(accInfo.getMessage("TWCA_ORDER_OK"), accInfo.getMessage("TWCA_ORDER_CANCEL"), accInfo.getMessage("CERT_CAN_APPLY_MSG1"));
					} else {
						showConfirmDialog(accInfo.getMessage("TWCA_ORDER_OK"), accInfo.getMessage("TWCA_ORDER_CANCEL"), accInfo.getMessage("CERT_CAN_APPLY_MSG2"));
					}

				} else {
					// 本地端無憑證 => 申請憑證

					showConfirmDialog(accInfo.getMessage("TWCA_ORDER_OK"), accInfo.getMessage("TWCA_ORDER_CANCEL"), accInfo.getMessage("CERT_CAN_APPLY_MSG3"));

				}

			} else if (caStatus.equals("101")) {
				// 憑證申請中，不可再申請憑證，TWCA三次拒絕
				if (!hasCaLocal) {

					// Status "101" with no local certificate always gets CERT_APPLIED_MSG2. With a
					// local certificate, MSG1 is shown when the codes differ, or when they match
					// and CertStore has a message.
					controller.setMessage(new MessageInfo(9, 0, accInfo.getMessage("CERT_APPLIED_MSG2")));

				} else {

					if (!accCode.equals(caCode)) {

						controller.setMessage(new MessageInfo(9, 0, accInfo.getMessage("CERT_APPLIED_MSG1")));

					} else {

						String caMsg = CertStore.getCertMessage(controller.getContext(), brokerInfo.getAccountKey(1), userInfo.getId(), brokerInfo.getClientVersion());

						if (!caMsg.equals("")) {
							controller.setMessage(new MessageInfo(9, 0, accInfo.getMessage("CERT_APPLIED_MSG1")));
						}

					}

				}

			} else if (caStatus.equals("102")) {

				// Status "102" shows CERT_RENEW_MSG2 when no local certificate exists or when its
				// code does not match the user's.
				if (!hasCaLocal) {

					controller.setMessage(new MessageInfo(9, 0, accInfo.getMessage("CERT_RENEW_MSG2")));

				} else {

					if (!accCode.equals(caCode)) {

						controller.setMessage(new MessageInfo(9, 0, accInfo.getMessage("CERT_RENEW_MSG2")));

					} else {

						String caMsg = CertStore.getCertMessage(controller.getContext(), brokerInfo.getAccountKey(1), userInfo.getId(), brokerInfo.getClientVersion());

						if (!caMsg.equals("")) {
							// Matching codes plus a non-empty stored message start the apply flow
							// at once, with no confirmation dialog.
							startCertFlow();
						}

					}

				}

			}

		} else if (accInfo.isCaStatusCheckEnabled() && accInfo.isTwcaSupported()) {
			// 向主機查詢憑證狀態
			boolean shouldCheck = true;

			// Stock account details take priority over futures details; if both lists are null or
			// empty, shouldCheck stays true and the query is sent.
			if (userInfo.getStockAccounts() != null && userInfo.getStockAccounts().size() > 0) {

				shouldCheck = userInfo.getStockDetail().needsCaCheck();

			} else if (userInfo.getFutureAccounts() != null && userInfo.getFutureAccounts().size() > 0) {

				shouldCheck = userInfo.getFuturesDetail().needsCaCheck();

			}

			if (shouldCheck) {

				// The query is posted rather than called directly, so requestCertStatus runs on
				// the handler's thread after this method returns. The listener is still cleared
				// below, because unregListener is untouched here.
				handler.sendEmptyMessage(1);

			}

		} else if (accInfo.isChtCaEnabled()) {
			// 中華電信憑證

			CertConfig chtRequest = new CertConfig();
			chtRequest.brokerId = brokerInfo.getAccountKey(1);
			chtRequest.accountId = brokerInfo.getSessionKey(1);
			chtRequest.appCode = brokerInfo.getFullAccountKey(1);
			chtRequest.version = brokerInfo.getClientVersion();
			chtRequest.modelName = DeviceInfo.modelName;
			chtRequest.deviceId = DeviceInfo.imei;

			// This branch uses its own request object and hands the whole check to ChtCaHandler in
			// order-flow mode.
			ChtCaHandler chtCaHandler = new ChtCaHandler(controller.getSecurities(), userInfo, chtRequest);
			chtCaHandler.setOrderFlow(true);
			chtCaHandler.checkCa();

		} else if (this.accInfo.isCaEnabled()) {

			// The branch depends on whether ACCInfo reports a finance certificate. With one, the
			// user ID and the futures flags pick the handler; without one, local CertStore data is
			// examined.
			if (accInfo.hasFinanceCert()) {
				// 目前有金融憑證

				int userGroupSize = UserGroup.getInstance().getDetails().size();

				// 是否有取消下載訊息
				byte[] cancelMsgData = null;

				// The cancel-download marker is read only in futures mode. Its key joins the
				// company key and account number, so key "K" with account "7" gives
				// "K_7_CANCELMSG".
				if (this.accInfo.isFuturesMode()) {

					String storekey = brokerInfo.getAccountKey(1) + "_" +
							this.accInfo.getAccountNumber() + "_CANCELMSG";
					cancelMsgData = CertStore.read(view.getActivity(), storekey);

				}

				// User IDs containing "APS" are checked first, so they never reach the plain "AP"
				// case below, which matches them as well.
				if (ACCInfo.getInstance().isFuturesMode() &&
						userInfo.getId().contains("APS")) {

					CertConfig certRequest = new CertConfig();
					certRequest.brokerId = brokerInfo.getAccountKey(1);
					certRequest.accountId = brokerInfo.getSessionKey(1);
					certRequest.appCode = brokerInfo.getFullAccountKey(1);
					certRequest.version = brokerInfo.getClientVersion();
					certRequest.modelName = DeviceInfo.modelName;
					certRequest.deviceId = DeviceInfo.imei;

					// isLegacyCaFlow chooses between CertManager, which is submitted silently with
					// its done notice shown, and CaCertHandler, which is only constructed here.
					if (true == this.accInfo.isLegacyCaFlow()) {

						CertManager certManager = new CertManager(controller.getSecurities(), view, userInfo, certRequest);
						certManager.setShowDone(true);
						certManager.setSilent(true);

						certManager.submitCertRequest();

					} else {

						// A local certRequest shadows the field in this block, so this handler
						// receives the block's own request object.
						new CaCertHandler(controller.getSecurities(), userInfo, certRequest, true, true);

					}
				} else if ((this.accInfo.isFuturesMode() == true &&
						userInfo.getId().contains("AP") == true)) {
					// 目前有Mitake_AP（主期貨）或 AP（單期貨）
				} else if (cancelMsgData != null || (userGroupSize == 0 && true == this.accInfo.isFuturesMode())) {
					// 取消下載訊息存在
					// 或期貨單點式登入
				} else {

					// Reached only when the user is not a futures "AP" or "APS" user, no cancel
					// marker was found, and it is not a futures session with zero user details.
					CertConfig caRequest = new CertConfig();
					caRequest.brokerId = brokerInfo.getAccountKey(1);
					caRequest.accountId = brokerInfo.getSessionKey(1);
					caRequest.appCode = brokerInfo.getFullAccountKey(1);
					caRequest.version = brokerInfo.getClientVersion();
					caRequest.modelName = DeviceInfo.modelName;
					caRequest.deviceId = DeviceInfo.imei;

					if (true == this.accInfo.isLegacyCaFlow()) {

						CertManager certManager = new CertManager(controller.getSecurities(), view, userInfo, caRequest);
						certManager.setShowDone(true);
						certManager.setSilent(true);

						certManager.submitCertRequest();

					} else {

						new CaCertHandler(this.controller.getSecurities(), userInfo, caRequest, true, true);

					}

				}

			} else {
				// 沒有金融憑證

				if (this.accInfo.needsCaMigration()) {
					// 舊版個別登入到綜合戶的migration code

					String strUid = CertDataUtil.getOldCaUid(controller.getContext(), brokerInfo.getAccountKey(1), userInfo.getId());
					// Moves legacy per-account certificate data for the current user into storage.
					// An error message is shown only when an old UID existed and the save returned
					// false.
					if (!strUid.equals("") && !CertDataUtil.saveOldData(controller.getContext(), brokerInfo.getAccountKey(1), userInfo.getId())) {

						// 搬移到DB失敗
						controller.setMessage(new MessageInfo(9, 0, "Save old data to DB Error"));

					}

					// The same migration is repeated for every stored user under the key company
					// key + session key + "MAM". Entries with an empty ID or no old UID are
					// skipped.
					UserInfo[] muslInfo = AccountUtil.loadUserInfos(controller.getContext(), brokerInfo.getAccountKey(1) + brokerInfo.getSessionKey(1) + "MAM");

					if (muslInfo != null) {

						for (int i = 0; i < muslInfo.length; i++) {
							String uid = muslInfo[i].getId();

							// The three checks short-circuit, so saveOldData runs only for a
							// non-empty ID that has a non-empty old CA UID.
							if (!uid.equals("") && !CertDataUtil.getOldCaUid(controller.getContext(), brokerInfo.getAccountKey(1), uid).equals(
									"") && !CertDataUtil.saveOldData(controller.getContext(), brokerInfo.getAccountKey(1), uid)) {

								// 搬移到DB失敗
								controller.setMessage(new MessageInfo(9, 0, "Save old data to DB Error"));

							}

						}

					}

					// 清除舊的個別帳號資料
					CertDataUtil.deleteOldAccounts(controller.getContext(), brokerInfo.getAccountKey(1), userInfo.getId());

				}
				// 确定有CA，才去進行下一步
				if (CertStore.hasCert(controller.getContext(), brokerInfo.getAccountKey(1), userInfo.getId())) {

					String caMsg = CertStore.getCertMessage(controller.getContext(), brokerInfo.getAccountKey(1), userInfo.getId(), brokerInfo.getClientVersion());
					String vendor = CertStore.getCaType(controller.getContext(), brokerInfo.getAccountKey(1), userInfo.getId());

					// Without TWCA support, a non-empty stored message means the certificate needs
					// renewing. In futures mode the flow continues, so the listener is kept.
					// Otherwise the message is only displayed.
					if (accInfo.isTwcaSupported() == false && !caMsg.equals("")) { //更新憑證

						if (accInfo.isFuturesMode()) {

							// An expired certificate gets the generic apply prompt, not the raw
							// stored message.
							if (caMsg.equals(accInfo.getMessage("CA_OUT_OF_EXPDATE"))) {

								showConfirmDialog(accInfo.getMessage("TWCA_ORDER_OK"), accInfo.getMessage("TWCA_ORDER_CANCEL"), accInfo.getMessage("CERT_CAN_APPLY_MSG1"));

							} else {

								// skipPrompt is a static field, so the value set after
								// construction is shared by every CertApplyController.
								new CertApplyController(this.controller.getSecurities(), UserGroup.getInstance().getUser(0), certRequest);
								CertApplyController.skipPrompt = true;
							}

							unregListener = false;

						} else {

							controller.setMessage(new MessageInfo(9, 0, caMsg));

						}

					} else if (accInfo.isTwcaSupported() && !caMsg.equals("") && (vendor.equals("FSCA") || vendor.equals(""))) {

						// This is the TWCA path for certificates whose vendor is "FSCA" or empty.
						// Expiry uses the order labels; any other message uses the update labels
						// with the stored text.
						if (caMsg.equals(accInfo.getMessage("CA_OUT_OF_EXPDATE"))) {

							showConfirmDialog(accInfo.getMessage("TWCA_ORDER_OK"), accInfo.getMessage("TWCA_ORDER_CANCEL"), accInfo.getMessage("CERT_CAN_APPLY_MSG1"));

						} else {

							showConfirmDialog(accInfo.getMessage("TWCA_UPDATE_OK"), accInfo.getMessage("TWCA_UPDATE_CANCEL"), caMsg);

						}

					} else if (accInfo.isTwcaSupported() && vendor.equals("TWCA")) { //下載憑證

						// Companies other than YTS and TCS apply with both the prompt skipped and
						// application forced.
						if (!brokerInfo.getAccountKey(1).toUpperCase().equals("YTS") && !brokerInfo.getAccountKey(1).toUpperCase().equals("TCS")) {

							// forceApply is set together with skipPrompt, and both are static on
							// CertApplyController.
							new CertApplyController(this.controller.getSecurities(), userInfo, certRequest);
							CertApplyController.skipPrompt = true;
							CertApplyController.forceApply = true;

						} else if (CertStore.getCaType(controller.getContext(), brokerInfo.getAccountKey(1), userInfo.getId()).equals(
								"Old CA") && brokerInfo.getAccountKey(1).toUpperCase().equals("TCS")) {

							// A "TCS" user holding an "Old CA" certificate gets a prompt. With no
							// stored message at all, a separate dialog explains that the
							// certificate is missing and offers to apply.
							if (caMsg.equals(accInfo.getMessage("CA_OUT_OF_EXPDATE"))) {

								showConfirmDialog(accInfo.getMessage("TWCA_ORDER_OK"), accInfo.getMessage("TWCA_ORDER_CANCEL"), accInfo.getMessage("CERT_CAN_APPLY_MSG1"));

							} else if (!caMsg.equals("")) {

								showConfirmDialog(accInfo.getMessage("TWCA_ORDER_OK"), accInfo.getMessage("TWCA_ORDER_CANCEL"), caMsg);

							} else {

								// Both the negative button and cancelling the dialog clear the
								// view's listener, because unregListener is set to false after
								// show() and the method's exit therefore leaves it in place.
								ViewStyles.getInstance().createDialogBuilder(view.getActivity()).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage(
										accInfo.getMessage("CA_TW_NOT_EXIT")).setPositiveButton(accInfo.getMessage("OK"), new OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {

										new CertApplyController(controller.getSecurities(), UserGroup.getInstance().getUser(0), certRequest);
										CertApplyController.skipPrompt = true;

									}
								}).setNegativeButton(accInfo.getMessage("TWCA_ORDER_CANCEL"), new OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {

										if (view != null) {
											view.registerListener(null);
										}
									}
								}).setOnCancelListener(new OnCancelListener() {

									@Override
									public void onCancel(DialogInterface dialog) {

										if (view != null) {
											view.registerListener(null);
										}

									}
								}).show();
								unregListener = false;
							}

						} else if (brokerInfo.getAccountKey(1).toUpperCase().equals("TCS")) {

							new CertApplyController(controller.getSecurities(), userInfo, certRequest);
							CertApplyController.skipPrompt = true;

						} else {

							if (caMsg.equals(accInfo.getMessage("CA_OUT_OF_EXPDATE"))) {

								showConfirmDialog(accInfo.getMessage("TWCA_ORDER_OK"), accInfo.getMessage("TWCA_ORDER_CANCEL"), accInfo.getMessage("CERT_CAN_APPLY_MSG1"));

							} else if (!caMsg.equals("")) {

								showConfirmDialog(accInfo.getMessage("TWCA_ORDER_OK"), accInfo.getMessage("TWCA_ORDER_CANCEL"), caMsg);

							}

						}

					} else {

						// Without a usable message, the user's CA code is compared with the code
						// stored for the session. A mismatch shows CA_STOP2, except for company
						// "SKIS".
						if (!userInfo.getCaCode().equals("")) {

							String strAccCode = CertStore.getCaCode(controller.getContext(), brokerInfo.getAccountKey(1), brokerInfo.getSessionKey(1));
							String strAccountCode = codeUtil.trimLeading(strAccCode, '0').toUpperCase();
							String caCode = codeUtil.trimLeading(userInfo.getCaCode(), '0').toUpperCase();

							// Both sides are stripped of leading zeros and upper-cased before
							// comparing, so a code and its zero-padded form count as equal.
							if (!brokerInfo.getAccountKey(1).toUpperCase().equals("SKIS")) {

								if (!caCode.toUpperCase().equals(strAccountCode)) {

									controller.setMessage(new MessageInfo(9, 0, accInfo.getMessage("CA_STOP2")));

								}

							}
						}

					}

				} else {
					// 沒有金融憑證

					if ((!brokerInfo.getAccountKey(1).toUpperCase().equals("TCS") && !brokerInfo.getAccountKey(1).toUpperCase().equals("MLS")) || !accInfo.isTwcaSupported()) {

						// Reached when no local certificate exists and either the company is not
						// "TCS" or "MLS" or TWCA is unsupported. The inner test also excludes
						// "HOS", "CAP", "TAC" and "SLS" and requires TWCA to be off.
						if (!brokerInfo.getAccountKey(1).toUpperCase().equals("HOS") && !accInfo.isTwcaSupported() &&
								!brokerInfo.getAccountKey(1).toUpperCase().equals("CAP") &&
								!brokerInfo.getAccountKey(1).toUpperCase().equals("TAC") &&
								!brokerInfo.getAccountKey(1).toUpperCase().equals("SLS")) {

							int userGroupSize = UserGroup.getInstance().getDetails().size();

							// The missing-certificate notice is shown only when at least one user
							// detail exists and the company is not "SKIS".
							if (!brokerInfo.getAccountKey(1).toUpperCase().equals("SKIS") && userGroupSize > 0) {

								ViewStyles.getInstance().createDialogBuilder(view.getActivity()).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage(accInfo.getMessage("CA_NOT_EXIT")).setPositiveButton(accInfo.getMessage("OK"), new OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// After the notice is confirmed, a second dialog is
										// chained only when download forwarding is enabled; its
										// confirm sends an account request for user 0.
										if (accInfo.isCaDownloadForwardEnabled()) {

											ViewStyles.getInstance().createDialogBuilder(view.getActivity()).setTitle("下載行動憑證訊息").setMessage(accInfo.getMessage("CA_DL_FORWARD_W")).setPositiveButton(
													accInfo.getMessage("OK"), new OnClickListener() {

														@Override
														public void onClick(DialogInterface dialog, int which) {
															UserInfo usr = UserGroup.getInstance().getUser(0);
															CertificateManager.getInstance().sendAccountRequest(null, usr.getId(), usr.getPassword());

														}
													}).show();

										}
									}
								}).show();

							}

						} else {

							int userGroupSize = UserGroup.getInstance().getDetails().size();

							// 是否有取消下載訊息
							byte[] cancelMsgData = null;
							// isForceSendWS matters only here: when true, the futures
							// cancel-download marker is not read, so a saved cancel no longer
							// blocks the apply flow below.
							if (this.accInfo.isFuturesMode() && true != isForceSendWS) {

								String storekey = brokerInfo.getAccountKey(1) + "_" +
										brokerInfo.getSessionKey(1) + "_CANCELMSG";
								cancelMsgData = LocalStore.getBytes(controller.getContext(), storekey);
							}

							// The flow starts only when no cancel marker exists and the session is
							// not futures with zero details. It then also needs either at least
							// one detail outside futures mode, or exactly one user in futures
							// mode. Example: futures mode, 2 details, 1 user, no marker gives
							// true.
							if ((cancelMsgData == null && (!(this.accInfo.isFuturesMode() && userGroupSize == 0))) && ((userGroupSize > 0 && !this.accInfo.isFuturesMode()) || (this.accInfo.isFuturesMode() && UserGroup.getInstance().getUsers().size() == 1))) {

								if (brokerInfo.getAccountKey(1).toUpperCase().equals("YTS")) {

									accInfo.getMessage("YTSCA_TW_NOT_EXIT");

								} else {

									accInfo.getMessage("CA_TW_NOT_EXIT");

								}

								if (brokerInfo.getAccountKey(1).toUpperCase().equals("MLS")) {

								}

								// The listener is kept because the apply flow that starts here
								// continues after this method returns.
								new CertApplyController(controller.getSecurities(), UserGroup.getInstance().getUser(0), certRequest);
								CertApplyController.skipPrompt = true;

								unregListener = false;

							}

						}
					} else {

						// "TCS" and "MLS" with TWCA support and no local certificate go straight
						// to a forced apply without a prompt.
						new CertApplyController(controller.getSecurities(), userInfo, certRequest);
						CertApplyController.skipPrompt = true;
						CertApplyController.forceApply = true;

					}

				}

			}

		}

		// This is the single exit point for clearing the view's listener; branches that start a
		// flow needing it have set unregListener to false.
		if (unregListener == true && view != null) {
			view.registerListener(null);
		}

	}

	/**
	 * Maps the server's check flag to a message or action. Dialog work is posted to the handler as
	 * codes 2 and 3 because this runs from the network callback.
	 */
	private void handleCertStatus(String cacheckflag, String cacodemesg, String errormesg) {

		String caMsg = "";
		UserInfo uid = UserGroup.getInstance().getUser(0);

		String accCode = CertStore.getCaCode(controller.getContext(), brokerInfo.getAccountKey(1), brokerInfo.getSessionKey(1));
		boolean hasCaLocal = CertStore.hasCert(controller.getContext(), brokerInfo.getAccountKey(1), brokerInfo.getSessionKey(1));

		DratetoLog.logDebug("castatus : " + cacheckflag + " cacode : " + accCode + " servercacode : " + cacodemesg);
		// Saved before any branch so showCertResultDialog, which runs later through the handler,
		// sees this response's status.
		this.certStatus = cacheckflag;

		// For "100" the local state picks one of three apply messages. A non-empty server error
		// text takes precedence over all of them.
		if (cacheckflag.equals("100")) {
			// 憑證不存在

			if (hasCaLocal) {

				caMsg = CertStore.getCertMessage(controller.getContext(), brokerInfo.getAccountKey(1), uid.getId(), brokerInfo.getClientVersion());
				if (!caMsg.equals("")) {
					caMsg = accInfo.getMessage("CERT_CAN_APPLY_MSG1");
				} else {
					caMsg = accInfo.getMessage("CERT_CAN_APPLY_MSG2");
				}

			} else {

				caMsg = accInfo.getMessage("CERT_CAN_APPLY_MSG3");
			}

			if (!TextUtils.isEmpty(errormesg)) {
				caMsg = errormesg;
			}

			handler.sendMessage(handler.obtainMessage(2, caMsg));

		} else if (cacheckflag.equals("101")) {
			// 憑證申請中，不可再申請憑證，TWCA三次拒絕
			if (hasCaLocal) {

				// Unlike checkCertStatus, the server code and the local code are compared exactly
				// as returned, with no leading-zero trimming or case change.
				if (!cacodemesg.equals(accCode)) {

					controller.setMessage(new MessageInfo(9, 0, accInfo.getMessage("CERT_APPLIED_MSG1")));

				} else {

					String strCaMsg = CertStore.getCertMessage(controller.getContext(), brokerInfo.getAccountKey(1), uid.getId(), brokerInfo.getClientVersion());

					if (!strCaMsg.equals("")) {
						controller.setMessage(new MessageInfo(9, 0, accInfo.getMessage("CERT_APPLIED_MSG1")));
					}

				}

			} else {

				controller.setMessage(new MessageInfo(9, 0, accInfo.getMessage("CERT_APPLIED_MSG2")));

			}

		} else if (cacheckflag.equals("102")) {

			if (hasCaLocal) {

				if (!cacodemesg.equals(accCode)) {

					controller.setMessage(new MessageInfo(9, 0, accInfo.getMessage("CERT_RENEW_MSG2")));

				} else {

					String strCaMsg = CertStore.getCertMessage(controller.getContext(), brokerInfo.getAccountKey(1), uid.getId(), brokerInfo.getClientVersion());

					if (!strCaMsg.equals("")) {
						// A matching code with a stored message posts the result dialog.
						// certStatus is "102" at that point, so the dialog uses the update labels
						// and state 3.
						handler.sendMessage(handler.obtainMessage(2, strCaMsg));
					}

				}

			} else {

				controller.setMessage(new MessageInfo(9, 0, accInfo.getMessage("CERT_RENEW_MSG2")));

			}

		} else if (cacheckflag.equals("104")) {

			// Status "104" checks for stored certificate data. When it is missing an import
			// message is shown; otherwise the apply flow starts through message 3.
			String caUid = codeUtil.formatNumber(CertStore.getCertData(controller.getContext(), brokerInfo.getAccountKey(1), uid.getId()));

			if (caUid == null || caUid.equals("")) {

				controller.setMessage(new MessageInfo(9, 0, accInfo.getMessage("CERT_IMPORT_MSG")));

			} else {

				handler.sendEmptyMessage(3);

			}

		}

	}

	/**
	 * Handles the network reply. The busy state is reset on the UI thread first, then any error
	 * flag or non-zero status is shown as a message and processing stops.
	 */
	@Override
	public void onEvent(RequestPair pair) {

		RequestPacket info = pair.info;
		view.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				controller.resetBusy();

			}
		});

		if (info.errorFlag != 0 || info.status != 0) {

			view.stopLoading();

			controller.setMessage(new MessageInfo(9, 0, info.message));

			return;

		}

		// Only the TWCACHK token is acted on; other tokens end here once the busy state is reset.
		if (info.token.equals("TWCACHK")) {

			// When fundCode is empty, parseInt is skipped and the status is passed on. When it is
			// non-empty, branchNo must be numeric; codes 100 to 104 still go to handleCertStatus,
			// and anything else, for example 99, is shown as "(99)" plus the fund code.
			if (!TextUtils.isEmpty(info.fundCode) && (Integer.parseInt(info.branchNo) < 100 || Integer.parseInt(info.branchNo) > 104)) {

				controller.setMessage(new MessageInfo(9, 0, "(" + info.branchNo + ")" + info.fundCode));

			} else {

				// The reply fields are used as status flag (branchNo), server CA code
				// (accountType) and error text (channelCode).
				handleCertStatus(info.branchNo, info.accountType, info.channelCode);

			}

		}

	}

	/**
	 * Sets the busy text and sends the status query for user 0 with the locally stored CA code,
	 * serial number and CA type. The reply comes back through onEvent because this object is the
	 * subscriber.
	 */
	private void requestCertStatus() {

		controller.setFlag("憑證狀態確認中!", false);
		UserInfo uid = UserGroup.getInstance().getUser(0);
		String strAccCode = CertStore.getCaCode(controller.getContext(), brokerInfo.getAccountKey(1), uid.getId());
		String strUid = CertStore.getSerialNumber(controller.getContext(), brokerInfo.getAccountKey(1), uid.getId());
		String strCaVersion = CertStore.getCaType(controller.getContext(), brokerInfo.getAccountKey(1), uid.getId());

		controller.getNetwork().subscribe(this, OrderPacketFactory.buildRequest(uid.getId(), strAccCode, strUid, strCaVersion, uid.getId()), 100000);

	}

	/**
	 * When the login password is required, the given labels and message are not used; the password
	 * dialog replaces the confirmation dialog.
	 */
	private void showConfirmDialog(String positive, String negative, String message) {

		if (accInfo.isLoginPasswordRequired()) {

			showPasswordDialog();

		} else {

			ViewStyles.getInstance().createDialogBuilder(view.getActivity()).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage(message).setPositiveButton(positive, new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					new CertApplyController(controller.getSecurities(), UserGroup.getInstance().getUser(0), certRequest);

				}
			}).setNegativeButton(negative, null).show();

		}

	}

	/**
	 * A wrong password re-opens this same dialog and shows an alert, so the user is asked again
	 * until the entry matches or they cancel.
	 */
	private void showPasswordDialog() {

		final EditText passwordEdText = new EditText(view.getActivity());
		passwordEdText.setTransformationMethod(PasswordTransformationMethod.getInstance());

		ViewStyles.getInstance().createDialogBuilder(view.getActivity()).setTitle("請輸入登入密碼").setView(passwordEdText).setPositiveButton(accInfo.getMessage("OK"), new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				UserInfo usr = UserGroup.getInstance().getUser(0);

				// The entered text is compared in plain form with the password held on user 0.
				if (passwordEdText.getText().toString().equals(usr.getPassword())) {
					new CertApplyController(controller.getSecurities(), UserGroup.getInstance().getUser(0), certRequest);
					CertApplyController.skipPrompt = true;
				} else {

					showPasswordDialog();
					controller.getSecurities().showMessage(accInfo.getMessage("TWCA_GENKEY_LOGINPW_ALETR_MSG"));
				}

			}
		}).setNegativeButton(accInfo.getMessage("CANCEL"), new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).show();

	}

	/**
	 * Uses user 0 and the shared certRequest, and does not set the static skipPrompt or forceApply
	 * flags.
	 */
	private void startCertFlow() {

		new CertApplyController(controller.getSecurities(), UserGroup.getInstance().getUser(0), certRequest);
	}

	/**
	 * certStatus "100" selects the order labels and state 0; any other value, including the
	 * initial "", selects the update labels and state 3.
	 */
	private void showCertResultDialog(String message) {

		String okStr = "";
		String cancelStr = "";
		final String cancelMessage;
		final int state;

		if (this.certStatus.equals("100")) {

			okStr = accInfo.getMessage("TWCA_ORDER_OK");
			cancelStr = accInfo.getMessage("TWCA_ORDER_CANCEL");
			cancelMessage = accInfo.getMessage("TWCA_ORDER_CANCEL_MSG");
			state = 0;

		} else {

			okStr = accInfo.getMessage("TWCA_UPDATE_OK");
			cancelStr = accInfo.getMessage("TWCA_UPDATE_CANCEL");
			cancelMessage = accInfo.getMessage("TWCA_UPDATE_CANCEL_MSG");
			state = 3;
		}

		ViewStyles.getInstance().createDialogBuilder(view.getActivity()).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage(message).setPositiveButton(okStr, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// The state chosen above is set on the controller before showOrderView. Cancelling
				// instead opens page 9 with the matching cancel message.
				CertApplyController ctrl = new CertApplyController(controller.getSecurities(), UserGroup.getInstance().getUser(0), certRequest, 7);
				ctrl.state = state;
				ctrl.showOrderView();

			}
		}).setNegativeButton(cancelStr, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				view.openPageById(9, cancelMessage);

			}
		}).show();

	}

	/**
	 * "SKIS" users get the renew dialog when the CA code is empty or "-1", when no CA is
	 * installed, or when getCaState returns 1 or 2. Code 2 replaces the text with CA_SKIS_RENEW,
	 * and any other state shows nothing.
	 */
	public void promptCert(String message) {

		String infoCode = UserGroup.getInstance().getCurrentUser().getCaCode();
		UserInfo userinfo = UserGroup.getInstance().getCurrentUser();

		if (brokerInfo.getAccountKey(1).equals("SKIS")) {

			int status;

			if (infoCode.equals("") || infoCode.equals("-1")) {

				showRenewDialog(message);

			} else if (!CaChecker.isCaInstalled(controller.getContext(), brokerInfo.getAccountKey(1))) {

				showRenewDialog(message);

			} else if ((status = CertDataUtil.getCaState(controller.getContext(), brokerInfo.getAccountKey(1), userinfo.getId())) == 1) {

				// status is assigned inside the preceding condition and is read only after that
				// call has run, so it is always set before the status == 2 test.
				showRenewDialog(message);

			} else if (status == 2) {

				showRenewDialog(accInfo.getMessage("CA_SKIS_RENEW"));

			}

		} else {

			// Other companies turn CertificateManager's auto check off before showing the
			// get-certificate dialog.
			CertificateManager.getInstance().setAutoCheck(false);
			showGetCertDialog(message);

		}

	}

	private void showGetCertDialog(String message) {

		final ACCInfo accInfo = ACCInfo.getInstance();
		ViewStyles.getInstance().createDialogBuilder(view.getActivity()).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage(message).setPositiveButton(
				view.getActivity().getString(AccountResources.StringRes.get_ca), new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						UserInfo usr = UserGroup.getInstance().getUser(0);

						// Sends user 0's ID and password, with the ID passed again as the extra
						// argument, and passes the view along.
						CertificateManager.getInstance().sendAccountRequestWithExtra(view, usr.getId(), usr.getPassword(), usr.getId());

					}
				}).setNegativeButton(accInfo.getMessage("CANCEL"), new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

					}
				}).show();

	}

	private void showRenewDialog(String message) {

		final ACCInfo accInfo = ACCInfo.getInstance();

		ViewStyles.getInstance().createDialogBuilder(view.getActivity()).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage(message).setPositiveButton(accInfo.getMessage("CHTCA_ORDER_OK"), new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Confirming renewal asks for a birthday for "SKIS" and for a password for every
				// other company.
				if (brokerInfo.getAccountKey(1).equals("SKIS")) {

					CertificateManager.getInstance().showBirthdayDialog(view);

				} else {

					CertificateManager.getInstance().showPasswordDialog(view);

				}

			}
		}).setNegativeButton(accInfo.getMessage("CHTCA_ORDER_CANCEL"), new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		}).show();

	}
}
