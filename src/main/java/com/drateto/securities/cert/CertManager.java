/*
 * Runs the certificate lifecycle for one logged-in account: it checks status with the server,
 * generates a key and CSR, applies for or renews a certificate, registers it with a signed
 * timestamp, and uploads a password-protected bundle of the certificate. Requests go out through
 * host.request, and every reply comes back to onResult. onResult dispatches on the reply's
 * function id and either continues the chain (check, then apply or renew, then register) or hands
 * work to one of four Handlers that update buttons, show prompts or navigate. User choices arrive
 * through bindAction, which sets the shared action string and opens an input dialog; that dialog's
 * confirm button calls runCertAction on a worker thread. The fields certRecord, action, password,
 * birthday, pwHint and the pending flags carry state between these steps, so each later step
 * relies on an earlier one having filled them.
 */
package com.drateto.securities.cert;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.drateto.securities.phone.login.LoginContext;
import com.drateto.securities.tpparser.ParseResult;
import com.drateto.securities.utility.AccountMasker;
import com.drateto.securities.utility.CertDataUtil;
import com.drateto.securities.utility.CertStore;
import com.drateto.securities.widget.CustomDatePicker;
import com.drateto.securities.widget.DatePickerDialog2;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Passed as the CaCallback on every request it sends, so every server reply for this manager
 * arrives in onResult.
 */
public class CertManager implements CaCallback {
    /**
     * Completion hook, fired by actionHandler message 4 or by responseHandler when a reply arrives
     * and no buttons are bound.
     */
    public interface CertCallback {
        void onFinished();
    }

    private CaHost host;
    /**
     * Last date picked in the date dialog, written as year followed by two-digit month and
     * two-digit day by updateBirthdayText.
     */
    private String birthdayText = "";

    /**
     * Raw values from the date picker; the month is zero-based as in Calendar, so
     * updateBirthdayText adds one before formatting it.
     */
    private int pickedYear;
    private int  pickedMonth;
    private int pickedDay;

    /**
     * Working record for the current flow. createCertRequest replaces it with a fresh object, so
     * fields set before key generation, such as serialNumber, are lost unless copied back;
     * runCertAction copies them back from CertStore.
     */
    public CertRecord certRecord;
    private ACCInfo accInfo;
    private CertConfig config;
    /**
     * Set in this class to apply_pkcsca, renew_pkcsca, upload_pkcsca or start_pkcsca. It is also
     * appended to FS_DONE_, FS_FAIL_ and FS_ERROR_ to build message keys.
     */
    private String action;
    private Context context;
    /**
     * Raised once onResult finds a stored certificate with no CA type. It is passed as the backup
     * flag to setButtonStates, and only button mode 4 reads that flag.
     */
    private boolean certNotified = false;
    private LoginContext loginContext;
    /**
     * When set, check replies that need user action become a confirm prompt through cancelHandler
     * instead of a button update, and onResult does not infer the action from an apply or renew
     * reply.
     */
    private boolean silent = false;
    /**
     * Makes a successful register reply end with a completion dialog or message.
     */
    private boolean showDone = false;
    /**
     * These flags tell responseHandler to refresh the certificate summary on the next reply, and
     * responseHandler clears all three together. clearCertCache acts only while applyPending or
     * renewPending is set.
     */
    private boolean applyPending = false;
    private boolean renewPending = false;
    private boolean refreshPending = false;

    /**
     * Common name and serial from the last check reply. showOrderDialog reuses them for a CHS
     * renewal whose expiry has passed or is missing.
     */
    public String renewName;
    public String renewSerial;
    /**
     * Static, so shared by every instance. When set, the next state-2 check reply opens the
     * account manager, or the next apply or renew reply opens user details, and the flag is then
     * cleared.
     */
    public static boolean retryPending = false;

    private boolean downloadPending = false;
    /**
     * Extra data taken from a check reply in state 0, 6 or 8 and forwarded in the apply request.
     */
    public String extraInfo = "";
    /**
     * Expiry from the last check reply. showOrderDialog reads it as year, month, day, hour, minute
     * and second digit pairs when it is longer than 13 characters.
     */
    public String expireDate = "";
    /**
     * passwordOnly is set by check states 6 or 7, and birthdayMode by states 8 or 9. onResult only
     * ever sets them to true; showOrderDialog may reset birthdayMode for CHS.
     */
    public boolean passwordOnly = false;
    public boolean birthdayMode = false;

    private String checkingMessage = "憑證狀態確認中!";
    /**
     * Static timestamp written by runCertAction just before an upload.
     */
    private static String serverTime = "0";
    /**
     * Message codes for actionHandler; they must stay distinct from the literal codes 0 to 4 that
     * actionHandler also handles.
     */
    private int accountManagerMsg = 11;
    private int userDetailMsg = 12;
    /**
     * 0 after submitCertRequest sends a check, and 1 once runCertAction has generated a key
     * successfully.
     */
    private int state = 0;

    private CertCallback callback;
    /**
     * Supplied by bindAction or bindButtons. enabledFlags must be at least as long as the slots
     * the current button mode writes, and buttons at least as long as enabledFlags, because
     * responseHandler indexes both in one loop.
     */
    private Button[] buttons = null;
    private boolean[] enabledFlags = null;
    /**
     * Inflated anew on each showOrderDialog call, so listeners attached to an earlier view do not
     * carry over when bindAction reopens the dialog.
     */
    private View dialogView;
    private UserInfo userInfo;
    private TextView infoView = null;
    private EditText birthdayInput;

    /**
     * Values typed in the input dialogs and sent in apply and renew requests. They stay set across
     * flows until overwritten.
     */
    private String birthday = "";
    private String password = "";
    /**
     * Hint flag from the check reply. The value 1 selects an alternative input hint in
     * showPasswordDialog, and the flag is echoed in apply and renew requests.
     */
    public String pwHint = "";
    private CaCallback.ButtonStateListener statusListener;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created this manager. It shows the completion text for the current action and, on confirm,
     * sends a fresh status check from certRecord so the buttons reflect the new certificate.
     */
    private Handler confirmHandler = new Handler() {
        public void handleMessage(Message msg) {
            host.createDialog()
                    .setTitle("確認訊息")
                    .setMessage(accInfo.getMessage("FS_DONE_" + action))
                    .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            host.request(CertManager.this, RequestBuilder.buildCheck(userInfo.getId(), userInfo.getId(), "",
                                    certRecord.serialNumber, certRecord.commonName, certRecord.notAfter, config.clientTag, config.clientInfo, config.timeOffset));
                        }
                    }).show();
        }
    };

    /**
     * Turns a check reply into button states, summary text and a status message. msg.obj may be
     * null, as when handleCertResult posts a bare message after a failure; button updates are then
     * skipped and the status falls back on the local letter from getCertStatus.
     */
    private Handler responseHandler = new Handler() {
        public void handleMessage(Message msg) {
            final ParseResult result = (ParseResult) msg.obj;

            if (enabledFlags != null && result != null) {
                // In APS mode, an id containing APS uses the state table without the TSS exception
                // that the other branch applies.
                if(ACCInfo.getInstance().isApsMode()&& userInfo.getId().contains("APS")){
                    // -1 disables everything; 0, 6 and 8 enable only the query slot; 1, 7 and 9
                    // enable renew and, unless activation is hidden, activate; 2, 3 and 4 enable
                    // activate unless it is hidden; 5 enables only apply; unknown states disable
                    // all.
                    if (result.caState.equals("-1")) {
                        setButtonStates(false, false, false, false, certNotified);
                    } else if (result.caState.equals("0") || result.caState.equals("6") || result.caState.equals("8")) {
                        setButtonStates(false, true, false, false, certNotified);
                    } else if (result.caState.equals("1") || result.caState.equals("7") || result.caState.equals("9")) {
                        if (accInfo.isActivateHidden()) {
                            setButtonStates(false, false, true, false, certNotified);
                        } else {
                            setButtonStates(false, false, true, true, certNotified);
                        }
                    } else if (result.caState.equals("2") || result.caState.equals("3") || result.caState.equals("4")) {
                        if ((accInfo.isActivateHidden())) {

                            setButtonStates(false, false, false, false, certNotified);
                        } else {
                            setButtonStates(false, false, false, true, certNotified);
                        }

                    } else if (result.caState.equals("5")) {
                        setButtonStates(true, false, false, false, certNotified);
                    } else {
                        setButtonStates(false, false, false, false, certNotified);
                    }

                    for (int i = 0; i < enabledFlags.length; i++) {
                        buttons[i].setEnabled(enabledFlags[i]);
                        if (statusListener != null) {
                            statusListener.onButtonState(buttons[i], i, enabledFlags[i]);
                        }
                    }
                }else{
                    // In APS mode, an id containing AP but not APS (the APS case was taken above)
                    // gets every slot disabled.
                    if(ACCInfo.getInstance().isApsMode()&& userInfo.getId().contains("AP")){
                        setButtonStates(false, false, false, false, certNotified);
                    }else{
                        if (result.caState.equals("-1")) {
                            setButtonStates(false, false, false, false, certNotified);
                        } else if (result.caState.equals("0") || result.caState.equals("6") || result.caState.equals("8")) {
                            setButtonStates(false, true, false, false, certNotified);
                        } else if (result.caState.equals("1") || result.caState.equals("7") || result.caState.equals("9")) {
                            // Outside the APS path, hidden activation is ignored for broker code
                            // TSS, which keeps the activate slot enabled there.
                            if ((accInfo.isActivateHidden() && !accInfo.getBrokerCode().equals("TSS"))) {
                                setButtonStates(false, false, true, false, certNotified);
                            } else {
                                setButtonStates(false, false, true, true, certNotified);
                            }
                        } else if (result.caState.equals("2") || result.caState.equals("3") || result.caState.equals("4")) {
                            if ((accInfo.isActivateHidden() && !accInfo.getBrokerCode().equals("TSS"))) {

                                setButtonStates(false, false, false, false, certNotified);
                            } else {
                                setButtonStates(false, false, false, true, certNotified);
                            }

                        } else if (result.caState.equals("5")) {
                            setButtonStates(true, false, false, false, certNotified);
                        } else {
                            setButtonStates(false, false, false, false, certNotified);
                        }
                    }
                }

                // Slot i of enabledFlags drives buttons[i], following the slot layout that
                // setButtonStates chose for the current button mode.
                for (int i = 0; i < enabledFlags.length; i++) {
                    buttons[i].setEnabled(enabledFlags[i]);
                }
                for (int i = 0; i < enabledFlags.length; i++) {
                    if (statusListener != null) {
                        statusListener.onButtonState(buttons[i], i, enabledFlags[i]);
                    }
                }

            } else if (enabledFlags == null && callback != null) {
                callback.onFinished();
            }

            // After an apply, renew or refresh, the summary is rebuilt once from the stored
            // certificate and all pending flags are cleared together.
            if (applyPending || renewPending || refreshPending) {
                String summary = getCertSummary();
                if (infoView != null) {
                    infoView.setText(summary);
                }

                if (statusListener != null) {
                    statusListener.onCertInfo(summary);
                }
                applyPending = false;
                renewPending = false;
                refreshPending = false;
            }

            // Status text prefers the server state and uses the local letter from getCertStatus
            // only when the reply is missing or has no state. For states 0, 6 and 8, a local D
            // (near expiry) switches the message to the expired one.
            String cs = getCertStatus(userInfo);
            if (result != null && result.caState != null && statusListener != null) {
                if (result.caState.equals("-1")) {
                    statusListener.onCertStatus(accInfo.getMessage("FS_CA_STATE_MSG_ALREADY_APPLY"));
                } else if (result.caState.equals("0") || result.caState.equals("6") || result.caState.equals("8")) {
                    if ((cs != null) && cs.equals("D")) {
                        statusListener.onCertStatus(accInfo.getMessage("FS_CA_STATE_MSG_EXPIRED"));
                    } else {
                        statusListener.onCertStatus(accInfo.getMessage("FS_CA_STATE_MSG_NO"));
                    }
                } else if (result.caState.equals("1") || result.caState.equals("7") || result.caState.equals("9")) {
                    statusListener.onCertStatus(accInfo.getMessage("FS_CA_STATE_MSG_EXPIRING"));
                } else if (result.caState.equals("2") || result.caState.equals("3") || result.caState.equals("4")) {
                    statusListener.onCertStatus(accInfo.getMessage("FS_CA_STATE_MSG_OK"));
                } else if (result.caState.equals("5")) {
                    statusListener.onCertStatus(accInfo.getMessage("FS_CA_STATE_MSG_OPEN"));
                } else {
                    statusListener.onCertStatus(accInfo.getMessage("FS_CA_STATE_MSG_OK"));
                }
            } else if (cs != null && statusListener != null) {
                if (cs.equals("E")) {
                    statusListener.onCertStatus(accInfo.getMessage("FS_CA_STATE_MSG_EXPIRED"));
                } else if (cs.equals("D")) {
                    statusListener.onCertStatus(accInfo.getMessage("FS_CA_STATE_MSG_EXPIRING"));
                } else if (cs.equals("Y")) {
                    statusListener.onCertStatus(accInfo.getMessage("FS_CA_STATE_MSG_OK"));
                } else if (cs.equals("N")) {
                    statusListener.onCertStatus(accInfo.getMessage("FS_CA_STATE_MSG_NO"));
                }
            }
        }
    };

    /**
     * The context comes from the host, and init runs last, so a blank FSCA record exists before
     * any request is made.
     */
    public CertManager(CaHost host, LoginContext loginContext, UserInfo userInfo, CertConfig config) {
        this.host = host;
        this.loginContext = loginContext;
        this.userInfo = userInfo;
        this.config = config;
        this.context = host.getContext();
        init();
    }

    /**
     * Creates an empty FSCA record and migrates legacy storage. Data found by getOldData is saved
     * in the new form, where a save failure only shows a message, and old account entries are
     * deleted in every case.
     */
    public void init() {
        accInfo = ACCInfo.getInstance();
        certRecord = CertRecord.create(context, config.brokerId, userInfo.getId(), "FSCA");
        String legacy = CertDataUtil.getOldData(context, config.brokerId, userInfo.getId());

        if (!legacy.equals("") && !CertDataUtil.saveOldData(context, config.brokerId, userInfo.getId())) {
            host.showMessage("Save old data to DB Error");
        }
        CertDataUtil.deleteOldAccounts(context, config.brokerId, userInfo.getId());
    }

    /**
     * When no whole record exists, the per-field fallback still gives later requests any partial
     * data that is stored.
     */
    private CertRecord loadCertInfo() {
        CertRecord record = CertRecord.load(context, config.brokerId, userInfo.getId());
        if (record == null) {
            // 無整筆記錄時逐項讀出
            record = CertRecord.create(context, config.brokerId, userInfo.getId(), "FSCA");
            record.commonName = CertStore.getCommonName(context, config.brokerId, userInfo.getId());
            record.password = CertStore.getPassword(context, config.brokerId, userInfo.getId());
            record.notAfter = CertStore.getNotAfter(context, config.brokerId, userInfo.getId());
            record.serialNumber = CertStore.getSerialNumber(context, config.brokerId, userInfo.getId());
            record.encodedKey = CertStore.getEncodedKey(context, config.brokerId, userInfo.getId());
            record.csr = CertStore.getCsr(context, config.brokerId, userInfo.getId());
            record.privateKey = CertStore.getCertKey(context, config.brokerId, userInfo.getId());
            record.certificate = CertStore.getCertData(context, config.brokerId, userInfo.getId());
            record.orgUnits = CertStore.getOrgUnits(context, config.brokerId, userInfo.getId());
            record.pkcs12 = CertStore.getPfx(context, config.brokerId, userInfo.getId());
            record.caType = CertStore.getCaType(context, config.brokerId, userInfo.getId());
            record.status = CertStore.getStatus(context, config.brokerId, userInfo.getId());
        }
        return record;
    }

    /**
     * Must be set before submitCertRequest for its reply to be handled silently.
     */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setShowDone(boolean showDone) {
        this.showDone = showDone;
    }

    /**
     * Starts the flow by sending a status check with whatever is stored. Progress is shown only
     * when upload is enabled, while onResult dismisses progress in any case.
     */
    public void submitCertRequest() {
        if (accInfo.isCaUploadEnabled()) {
            host.showProgress(checkingMessage);
        }
        state = 0;
        CertRecord record = loadCertInfo();
        sendRequest(this, record.account, userInfo.getId(), record.commonName, record.serialNumber, record.csr, record.notAfter);
    }

    /**
     * Optional view that responseHandler fills with getCertSummary after an apply, renew or
     * refresh.
     */
    public void setInfoView(TextView infoView) {
        this.infoView = infoView;
    }

    /**
     * Single entry point for every server reply. A reply counts as success only when both
     * errorFlag and status are 0. Success dispatches on functionId to the check, apply/renew,
     * register or upload branch; failure shows the message or reopens the input dialog. Progress
     * is dismissed at the end of every path that returns normally.
     */
    @Override
    public void onResult(Object data) {
        ParseResult result = (ParseResult) data;
        // A stored certificate with no CA type is tagged FSCA and saved again, and certNotified is
        // raised for the backup slot.
        if (CertStore.hasCert(context, config.brokerId, userInfo.getId()) && !CertStore.hasCaType(context, config.brokerId, userInfo.getId())) {
            certNotified = true;
            CertRecord record = CertRecord.load(context, config.brokerId, userInfo.getId());
            record.caType = "FSCA";
            CertStore.save(context, record);
        }

        if (result.errorFlag == 0 && result.status == 0) {
            CGUtils cg_u = new CGUtils();

            if (result.functionId.equals("FSCACHK")) {
                // A certificate body of length 0 or 1 means there is nothing to install, except in
                // state 3, which still takes the install path below. State 4 re-signs with the
                // stored password to register again; state 2 just ends the flow.
                if (result.certData.length() <= 1 && !result.caState.equals("3")) {
                    if (result.caState.equals("4")) {
                        try {
                            certRecord.password = CertStore.getPassword(context, config.brokerId, userInfo.getId());
                            String[] signArray = signCertData(cg_u, certRecord.password);
                            if (signArray != null) {
                                sendFinalRequest(signArray);
                            } else {
                                showErrorMessage(cg_u.GetErrorCode(), ("FS_ERROR_" + action));
                            }
                        } catch (Exception e) {
                            host.showMessage("Reg Exception: " + e.getMessage());
                        }
                    } else if (result.caState.equals("2")) {
                        actionHandler.sendEmptyMessage(4);
                    }
                } else {
                    // The returned certificate is paired with the stored private key and password
                    // into a PKCS#12 bundle, which handleCertResult then parses, saves and
                    // registers.
                    certRecord.brokerId = config.brokerId;
                    certRecord.account = userInfo.getId();
                    String keyAndPassword[] = CertStore.getKeyAndPassword(context, config.brokerId, userInfo.getId());
                    certRecord.privateKey = keyAndPassword[0];
                    certRecord.password = keyAndPassword[1];
                    certRecord.certificate = result.certData;
                    certRecord.pkcs12 = cg_u.ComposePKCS12(certRecord.privateKey, certRecord.password, certRecord.certificate, certRecord.password);
                    handleCertResult(result);
                }

                // Only states that need a new certificate replace the common name and extra info
                // that the apply request will send.
                if (result.caState.equals("0") || result.caState.equals("6") || result.caState.equals("8")) {
                    certRecord.commonName = result.commonName;
                    extraInfo = result.extraInfo;
                }

                pwHint = result.pwHint;
                expireDate = result.expireDate;
                renewName = result.commonName;
                renewSerial = result.serialNumber;

                // States 6 and 7 force the password prompt, and 8 and 9 the birthday-and-password
                // prompt, in showOrderDialog and dispatchAction.
                if (result.caState.equals("6") || result.caState.equals("7")) {
                    passwordOnly = true;
                } else if (result.caState.equals("8") || result.caState.equals("9")) {
                    birthdayMode = true;
                }

                // Silent checks in states 0, 1, 5, 6, 7, 8 or 9 become a confirm prompt through
                // cancelHandler. In other states a silent check only shows the server message, and
                // only when it is longer than one character.
                if (silent) {
                    if (result.caState.equals("0") || result.caState.equals("1") || result.caState.equals("5") || result.caState.equals("6") || result.caState.equals("7") ||
                            result.caState.equals("8") || result.caState.equals("9")) {
                        cancelHandler.obtainMessage(0, result).sendToTarget();
                    } else if (result.message.length() > 1) {
                        host.showMessage(result.message);
                    }
                } else {
                    responseHandler.obtainMessage(0, result).sendToTarget();
                    if (result.message.length() > 1) {
                        host.showMessage(result.message);
                    }
                }

                // A pending retry that reaches state 2 navigates to the account manager, then
                // clears the static flag.
                if (retryPending && result.caState.equals("2")) {
                    actionHandler.sendEmptyMessage(accountManagerMsg);
                    retryPending = false;
                }
            } else if (result.functionId.equals("FSCAAPPLY") || result.functionId.equals("FSCARENEW")) {
                // Without an explicit action, and when not silent, the reply type decides which
                // action names the later messages.
                if ((action == null || action.equals("")) && !silent) {
                    if (result.functionId.equals("FSCAAPPLY")) {
                        action = "apply_pkcsca";
                    } else if (result.functionId.equals("FSCARENEW")) {
                        action = "renew_pkcsca";
                    }
                }
                // The bundle is built from the key and password left by createCertRequest, where
                // the password is the alias that generated the key.
                certRecord.certificate = result.certificate;
                certRecord.pkcs12 = cg_u.ComposePKCS12(certRecord.privateKey, certRecord.password, certRecord.certificate, certRecord.password);
                handleCertResult(result);

                if (retryPending) {
                    actionHandler.sendEmptyMessage(userDetailMsg);
                    retryPending = false;
                }
            } else if (result.functionId.equals("FSCAREG")) {
                // The confirm dialog, which re-checks status on confirm, appears only when the
                // old-account delete returns true, the manager is not silent and an action is
                // known.
                if(CertDataUtil.deleteOldAccounts(context, certRecord.brokerId, certRecord.account) && (!silent) && (action != null)){
                    confirmHandler.obtainMessage(0, result).sendToTarget();
                }

                // Server text takes priority. Otherwise showDone chooses a dialog that re-checks
                // status on confirm or a plain done message, and failing that a pending download
                // reports completion and ends the flow.
                if (result.message.length() > 1) {
                    host.showMessage(result.message);
                } else if (showDone) {
                    if (accInfo.isDoneDialog()) {
                        actionHandler.sendEmptyMessage(2);
                    } else {
                        if (action != null) {
                            host.showMessage(accInfo.getMessage("FS_DONE_" + action));
                        }
                    }
                }else if (downloadPending) {
                    host.showMessage(accInfo.getMessage("FS_DONE_download_pkcsca"));
                    actionHandler.sendEmptyMessage(4);
                }
            } else if (result.functionId.equals("FSUPLOAD")) {
                if (result.message.length() > 1) {
                    host.showMessage(result.message);
                } else {
                    host.showMessage(accInfo.getMessage("FS_DONE_" + action));
                }
            }
        } else {
            // For apply or renew failures in any prompting mode, status -10 reopens the input
            // dialog with the server text through actionHandler message 3. Other failures there
            // discard the half-made certificate through clearCertCache before showing the text.
            if (result.functionId != null && (result.functionId.equals("FSCAAPPLY") || result.functionId.equals("FSCARENEW"))) {
                if (ACCInfo.getInstance().isCaPasswordDialog() || passwordOnly || birthdayMode || ACCInfo.getInstance().isBirthdayVerify()) {
                    if (result.status == -10) {
                        actionHandler.sendMessage(actionHandler.obtainMessage(3, result.message));
                    } else {
                        clearCertCache();
                        host.showMessage(result.message);
                    }
                } else {
                    host.showMessage(result.message);
                }
            } else {
                host.showMessage(result.message);
            }
        }
        host.dismissProgress();
    }

    /**
     * Runs on the main looper. For silent check replies in states that need action, it asks the
     * user whether to proceed, with labels chosen by state. Confirming sets action from the state
     * (apply, renew or start) and opens the order dialog; declining shows the cancel alert.
     */
    public Handler cancelHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            final ParseResult result = (ParseResult) msg.obj;

            if (result.errorFlag == 0 && result.status == 0 && (result.caState.equals("0") || result.caState.equals("1") || result.caState.equals("5") || result.caState.equals("6") || result.caState.equals("7") ||
                    result.caState.equals("8") || result.caState.equals("9"))) {
                String nBtn = accInfo.getMessage("GCCA_MSG_CA_CANCEL");

                String pBtn;

                // For broker code UBS with cert type 20 or 30 the negative label is empty, and an
                // empty label becomes a null listener below, so the prompt shows a single OK
                // button.
                if (accInfo.getBrokerCode().equals("UBS") && (result.certType.equals("20") || (result.certType.equals("30")))) {
                    pBtn = accInfo.getMessage("OK");
                    nBtn = "";
                } else if (result.caState.equals("0") || result.caState.equals("6") || result.caState.equals("8")) {
                    pBtn = accInfo.getMessage("GCCA_MSG_CA_ORDER");
                    nBtn = accInfo.getMessage("GCCA_MSG_CA_ORDER_CANCEL");
                } else if (result.caState.equals("1") || result.caState.equals("7") || result.caState.equals("9")) {
                    pBtn = accInfo.getMessage("GCCA_MSG_CA_UPDATE");
                    nBtn = accInfo.getMessage("GCCA_MSG_CA_UPDATE_CANCEL");
                } else {
                    pBtn = accInfo.getMessage("GCCA_MSG_CA_OPEN");
                }

                host.dismissProgress();
                host.showConfirm(host.getContext(), result.message, pBtn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (result.caState.equals("0") || result.caState.equals("6") || result.caState.equals("8")) {
                            action = "apply_pkcsca";
                        } else if (result.caState.equals("1") || result.caState.equals("7") || result.caState.equals("9")) {
                            action = "renew_pkcsca";
                        } else {
                            action = "start_pkcsca";
                        }
                        showOrderDialog();
                    }
                }, nBtn, nBtn.equals("") ? null : new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // States 1, 7 and 9 are renewals, so the alert uses the update wording.
                        boolean update = result.caState.equals("1") || result.caState.equals("7") || result.caState.equals("9");
                        showCancelAlert(update);
                    }
                });
            }
            return true;
        }
    });

    /**
     * Creates a new RSA key and CSR and stores them in the certificate record.
     */
    public boolean createCertRequest(String alias, String commonName, int sigAlg, String account) {
        // Returns false when key generation or CSR creation reports a non-zero error code.
        // certRecord is replaced only on success, so a failure leaves the previous record in
        // place.
        CGUtils cg_u = new CGUtils();

        String subject;
        String signAlg;
        String CSR;
        boolean csrPass = true;

        // Accepts either a bare name or a subject that already contains CN=; for example A123
        // becomes CN=A123.
        if (commonName.contains("CN=") == false) {
            subject = "CN=" + commonName;
        } else {
            subject = commonName;
        }

        // The alias also becomes the record's password below, so it is what protects the key when
        // the PKCS#12 bundle is composed.
        if ((alias == null) || alias.equals("")) {
            alias = "FSCA1234";
        }

        int bitLen = accInfo.getRsaKeyLength();
        // sigAlg 1 selects SHA1, 2 selects SHA256 and any other value MD5; the key size comes from
        // accInfo.
        if (sigAlg == 1) {
            signAlg = "SHA1";
        } else if (sigAlg == 2) {
            signAlg = "SHA256";
        } else {
            signAlg = "MD5";
        }

        String key = cg_u.GenerateRSAKey(bitLen, alias, 0);
        if (cg_u.GetErrorCode() != 0) {
            csrPass = false;
            CSR = "";
        } else {
            // Only the first key is kept in the record; the colon-joined CSR string goes to the
            // server as one value.
            if (config.brokerId.equals("CHS")) {
                // 兩組申請資料，第二組使用另一把金鑰
                CSR = cg_u.CreatePKCS10(key, alias, subject, signAlg, 0) + ":";
                CSR += cg_u.CreatePKCS10(cg_u.GenerateRSAKey(bitLen, alias, 0), alias, subject, signAlg, 0);
            } else {
                CSR = cg_u.CreatePKCS10(key, alias, subject, signAlg, 0);
            }

            if (cg_u.GetErrorCode() != 0) {
                csrPass = false;
            }
        }
        // A successful run leaves the status at APPLY until handleCertResult marks it APPLY DONE.
        if (csrPass) {
            certRecord = CertRecord.create(context, config.brokerId, account, "FSCA");
            certRecord.password = alias;
            certRecord.privateKey = key;
            certRecord.commonName = commonName;
            certRecord.csr = CSR;
            certRecord.status = "APPLY";
        }
        return csrPass;
    }

    /**
     * Installs a certificate already composed into certRecord.pkcs12. On a null bundle or a
     * non-zero error code it refreshes the buttons through responseHandler and shows the error.
     * Otherwise it parses the bundle, copies subject, serial and validity into the record, saves
     * it, then signs and sends the register request. The save must come first, because
     * signCertData reads the bundle back from CertStore.
     */
    private void handleCertResult(ParseResult result) {
        CGUtils cg_u = new CGUtils();
        if (certRecord.pkcs12 == null) {
            responseHandler.sendMessage(responseHandler.obtainMessage(0));
            showErrorMessage(cg_u.GetErrorCode(), "");
        } else {
            int errorCode = cg_u.GetErrorCode();
            if (errorCode != 0) {
                responseHandler.sendMessage(responseHandler.obtainMessage(0));
                showErrorMessage(errorCode, "");
            } else {
                if (cg_u.ParsePKCS12(certRecord.pkcs12, certRecord.password) == 0) {
                    String cert = cg_u.GetCert();

                    String subjectName = cg_u.CertGetSubject(cert);

                    // Subject parts are split on commas. CN fills the common name and OU parts are
                    // joined with @, so CN=A, OU=x, OU=y gives common name A and orgUnits x@y.
                    String subjects[] = subjectName.split(",");
                    String ou_subjectName = "";
                    for (String subItem : subjects) {
                        if (subItem.trim().startsWith("CN=")) {
                            certRecord.commonName = subItem.trim().replace("CN=", "");
                        } else if (subItem.trim().startsWith("OU=")) {
                            if (!ou_subjectName.equals(""))
                                ou_subjectName += "@";
                            ou_subjectName += subItem.trim().replace("OU=", "");
                        }
                    }
                    certRecord.orgUnits = ou_subjectName;
                    certRecord.serialNumber = cg_u.CertGetSerialNumber(cert);

                    // Expiry is stored as yyyyMMddHHmmss in the device's default time zone;
                    // getCertSummary and getCertStatus read it back by fixed character positions.
                    SimpleDateFormat dformate = new SimpleDateFormat("yyyyMMddHHmmss");
                    certRecord.notAfter = dformate.format(cg_u.CertGetNotAfter(cert));

                    certRecord.encodedKey = ByteCodec.encode(cg_u.GetPrivateKey());
                    certRecord.status = "APPLY DONE";
                    if (CertStore.save(context, certRecord)) {
                        String array[] = signCertData(cg_u, certRecord.password);
                        if (array != null) {
                            sendFinalRequest(array);
                            // The user is marked as holding an FSCA certificate only after signing
                            // succeeds and the register request is sent.
                            userInfo.setCertType("FSCA");
                        } else {
                            showErrorMessage(cg_u.GetErrorCode(), ("FS_ERROR_" + action));
                        }
                    } else {
                        host.showMessage("Save FSCA to DB Error");
                    }
                } else {
                    host.showMessage("Save FSCA Error");
                }
            }
        }
        // Any server message longer than one character is shown after the install attempt,
        // whatever its outcome.
        if (result.message.length() > 1) {
            host.showMessage(result.message);
        }
    }

    /**
     * Returns the pair used by the register and upload requests: index 0 is the reordered
     * offset-adjusted timestamp and index 1 is the signature over it. YYYYMMDDhhmmss becomes MM/DD
     * hh:mm:ss YYYY, so the timestamp needs at least 14 characters or substring throws. The result
     * is null when the stored bundle does not open with part or the signature is empty.
     */
    public String[] signCertData(CGUtils cg_u, String part) {
        String dftTimestamp = AccountMasker.getTimestamp(config.timeOffset);
        StringBuffer stBuf = new StringBuffer();
        stBuf.append(dftTimestamp.substring(4, 6)).append("/");
        stBuf.append(dftTimestamp.substring(6, 8)).append(" ");
        stBuf.append(dftTimestamp.substring(8, 10)).append(":");
        stBuf.append(dftTimestamp.substring(10, 12)).append(":");
        stBuf.append(dftTimestamp.substring(12, 14)).append(" ");
        stBuf.append(dftTimestamp.substring(0, 4));
        String[] signed = null;
        if (cg_u.ParsePKCS12(CertStore.getPfx(context, config.brokerId, userInfo.getId()), part) == 0) {
            String timestamp = stBuf.toString();
            String keyChain = cg_u.GetPrivateKey();
            String signature = "";
            // The same part password that opened the bundle unlocks the key, and the signed
            // content is the reordered timestamp in utf-8 along with the certificate and CA chain.
            signature = cg_u.Sign(keyChain, part, cg_u.GetCert(), cg_u.GetCACerts(), timestamp, "utf-8", 0);
            if ((dftTimestamp.length() > 1) && (signature.length() > 1)) {
                signed = new String[]{stBuf.toString(), signature};
            }
        }
        return signed;
    }

    /**
     * Maps the five logical flags onto the slots of the configured layout. Mode 0 uses apply,
     * query, renew and activate; mode 1 uses query and renew; modes 2, 3 and 4 add apply, activate
     * or backup as a third slot. Unknown modes leave enabledFlags unchanged, and slots a mode does
     * not write keep their earlier values.
     */
    private void setButtonStates(boolean applyFlag, boolean queryFlag, boolean renewFlag, boolean activeFlag, boolean backupFlag) {
        if (accInfo.getCaButtonMode() == 0) {
            enabledFlags[0] = applyFlag;
            enabledFlags[1] = queryFlag;
            enabledFlags[2] = renewFlag;
            enabledFlags[3] = activeFlag;
        } else if (accInfo.getCaButtonMode() == 1) {
            enabledFlags[0] = queryFlag;
            enabledFlags[1] = renewFlag;
        } else if (accInfo.getCaButtonMode() == 2) {
            enabledFlags[0] = queryFlag;
            enabledFlags[1] = renewFlag;
            enabledFlags[2] = applyFlag;
        } else if (accInfo.getCaButtonMode() == 3) {
            enabledFlags[0] = queryFlag;
            enabledFlags[1] = renewFlag;
            enabledFlags[2] = activeFlag;
        } else if (accInfo.getCaButtonMode() == 4) {
            enabledFlags[0] = queryFlag;
            enabledFlags[1] = renewFlag;
            enabledFlags[2] = backupFlag;
        }
    }

    /**
     * Returns an empty string when no certificate is stored; otherwise the serial, start date and
     * end date each on their own line. The stored notAfter needs 14 characters: YYYYMMDDhhmmss
     * becomes YYYY/MM/DD hh:mm:ss, or substring throws.
     */
    public String getCertSummary() {
        StringBuffer stBuf = new StringBuffer();
        if (CertStore.hasCert(context, config.brokerId, userInfo.getId())) {
            String serial = CertStore.getSerialNumber(context, config.brokerId, userInfo.getId());
            String start = getCertStartDate(config.brokerId, userInfo.getId());
            String end = "";
            StringBuffer endBuf = new StringBuffer();
            String endTimestamp = CertStore.getNotAfter(context, config.brokerId, userInfo.getId());
            endBuf.append(endTimestamp.substring(0, 4)).append("/");
            endBuf.append(endTimestamp.substring(4, 6)).append("/");
            endBuf.append(endTimestamp.substring(6, 8)).append(" ");
            endBuf.append(endTimestamp.substring(8, 10)).append(":");
            endBuf.append(endTimestamp.substring(10, 12)).append(":");
            endBuf.append(endTimestamp.substring(12, 14));
            end = endBuf.toString();
            stBuf.append("憑證序號：").append("\n").append(serial).append("\n").append("憑證起始日：").append("\n").append(start).append("\n").append("憑證到期日：").append("\n").append(end);
        }
        return stBuf.toString();
    }

    /**
     * Prepares the input view for the current action, chooses which fields are visible, then hands
     * off to dispatchAction. action must already be set by bindAction or cancelHandler, since both
     * this method and dispatchAction dereference it.
     */
    private void showOrderDialog() {
        dialogView = LayoutInflater.from(host.getContext()).inflate(ResourceIds.LayoutRes.cgca_order, null);
        // For CHS renewals the prompt depends on expiry: a passed or missing expiry forces
        // birthday mode and restores the common name and serial from the check reply, while a
        // future expiry clears birthday mode. Any other CHS action also clears it.
        if (config.brokerId.equals("CHS")) {
            if (action.equals("renew_pkcsca")) {
                if (TextUtils.isEmpty(expireDate) == false && expireDate.length() > 13) {
                    Calendar endDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
                    endDate.set(Calendar.YEAR, Integer.parseInt(expireDate.substring(0, 4)));
                    endDate.set(Calendar.MONTH, (Integer.parseInt(expireDate.substring(4, 6)) - 1));
                    endDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(expireDate.substring(6, 8)));

                    endDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(expireDate.substring(8, 10)));
                    endDate.set(Calendar.MINUTE, Integer.parseInt(expireDate.substring(10, 12)));
                    endDate.set(Calendar.SECOND, Integer.parseInt(expireDate.substring(12, 14)));

                    Calendar current = getTaipeiCalendar(config.timeOffset);

                    // Days left as a float; 36 hours gives 1.5, and an expiry that has already
                    // passed gives zero or less.
                    long msDiff = (endDate.getTime().getTime() - current.getTime().getTime());
                    float day = msDiff / (24 * 3600 * 1000.0f);
                    if (day <= 0) {
                        birthdayMode = true;
                        if (TextUtils.isEmpty(renewName) == false) {
                            certRecord.commonName = renewName;
                        }

                        if (TextUtils.isEmpty(renewSerial) == false) {
                            certRecord.serialNumber = renewSerial;
                        }
                    } else {
                        birthdayMode = false;
                    }
                } else {
                    birthdayMode = true;
                    if (TextUtils.isEmpty(renewName) == false) {
                        certRecord.commonName = renewName;
                    }

                    if (TextUtils.isEmpty(renewSerial) == false) {
                        certRecord.serialNumber = renewSerial;
                    }
                }
            } else {
                birthdayMode = false;
            }
        }
        // Birthday mode shows the masked password field plus the birthday row, birthday-only
        // verification hides the password row, and password mode masks the field. Both password
        // variants attach InputFormatWatcher to reject characters above U+00FF.
        if (birthdayMode) {
            EditText ET_CApw = (EditText) dialogView.findViewById(ResourceIds.IdRes.ET_CApw);
            ET_CApw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ET_CApw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ET_CApw.requestFocus();
            LinearLayout layout_cgca_birthday = (LinearLayout) dialogView.findViewById(ResourceIds.IdRes.cgca_layout_birthday);
            if (layout_cgca_birthday != null) {
                layout_cgca_birthday.setVisibility(View.VISIBLE);
            }
            ET_CApw.addTextChangedListener(new InputFormatWatcher(ET_CApw));
        } else if (!passwordOnly && ACCInfo.getInstance().isBirthdayVerify()) {
            LinearLayout layout_cgca_capw = (LinearLayout) dialogView.findViewById(ResourceIds.IdRes.cgca_layout_capw);
            if (layout_cgca_capw != null) {
                layout_cgca_capw.setVisibility(View.GONE);
            }
            LinearLayout layout_cgca_birthday = (LinearLayout) dialogView.findViewById(ResourceIds.IdRes.cgca_layout_birthday);
            if (layout_cgca_birthday != null) {
                layout_cgca_birthday.setVisibility(View.VISIBLE);
            }
        } else if (ACCInfo.getInstance().isCaPasswordDialog() || passwordOnly) {
            EditText ET_CApw = (EditText) dialogView.findViewById(ResourceIds.IdRes.ET_CApw);
            ET_CApw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ET_CApw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ET_CApw.requestFocus();
            ET_CApw.addTextChangedListener(new InputFormatWatcher(ET_CApw));
        }

        dispatchAction();
    }

    private void dispatchAction() {
        String part = CertStore.getPassword(context, config.brokerId, userInfo.getId());

        String title;

        if (action.equals("upload_pkcsca")) {
            if (!ACCInfo.getInstance().isCaUploadEnabled()) {
                host.showMessage(accInfo.getMessage("FS_FAIL_" + action));
            } else {
                showPasswordDialog(accInfo.getMessage("CA_UPLOAD_DIALOG_TITLE"), part);
            }
        } else if (action.equals("start_pkcsca")) {
            if(userInfo.getId().contains("APS")){
                host.showMessage(accInfo.getMessage("CAP_APS_CA_MSG"));
            }else{
                String[] data = {"@OPENCA", "4"};
                actionHandler.sendMessage(actionHandler.obtainMessage(0, data));
            }

        } else {
            if (action.equals("renew_pkcsca")) {
                title = "行動憑證展期";
            } else {
                title = "行動憑證申請";
            }

            if (birthdayMode) {
                showBirthdayPasswordDialog();
            } else if (ACCInfo.getInstance().isCaPasswordDialog() || passwordOnly) {
                showPasswordDialog(title, part);
            } else if (action.equals("renew_pkcsca") && config.brokerId.equals("TBS")) {
                // The no-prompt paths use the offset-adjusted timestamp as key alias and bundle
                // password, so no user secret is involved.
                certRecord.password = AccountMasker.getTimestamp(config.timeOffset).trim();
                runCertAction(part);
            } else if (ACCInfo.getInstance().isBirthdayVerify()) {
                if (accInfo.getBrokerCode().equals("PSC") && action.equals("renew_pkcsca")) {
                    // 凭证展期不需输入生日或密码
                    certRecord.password = AccountMasker.getTimestamp(config.timeOffset).trim();
                    runCertAction(part);
                } else {
                    // isROC_CA_BIRTHDAY selects the dialog that takes a Republic-era year.
                    if (accInfo.isROC_CA_BIRTHDAY == true) {
                        showRepublicBirthdayDialog();
                    } else {
                        showBirthdayDialog();
                    }
                }
            } else {
                certRecord.password = AccountMasker.getTimestamp(config.timeOffset).trim();
                runCertAction(part);
            }
        }
    }

    /**
     * Collects a password for the current action. A validation failure reopens the whole order
     * dialog through bindAction rather than leaving this dialog open. In login-password mode the
     * entry must equal the login password. A valid entry becomes certRecord.password: the alias
     * and bundle password for new keys, or the new bundle password for an upload.
     */
    private void showPasswordDialog(String title, final String part) {
        certRecord.brokerId = config.brokerId;
        certRecord.account = userInfo.getId();
        final EditText ET_CApw = (EditText) dialogView.findViewById(ResourceIds.IdRes.ET_CApw);
        TextView CApw_text = (TextView) dialogView.findViewById(ResourceIds.IdRes.ET_CApw_text_title);
        if (config.brokerId.equals("WIN")) {
            CApw_text.setText(accInfo.getMessage("CA_DIALOG_PW_TITLE"));
        }

        if (action.equals("upload_pkcsca") && config.brokerId.equals("CHS")) {
            ET_CApw.setHint(accInfo.getMessage("TWCA_UPLOAD_INPUT_PW_MSG"));
        } else if (!TextUtils.isEmpty(pwHint) && pwHint.equals("1")) {
            ET_CApw.setHint(accInfo.getMessage("TWCA_ORDER_INPUT_PW_MSG"));
        } else {
            ET_CApw.setHint(accInfo.getMessage("INPUT_CA_PWD"));
        }

        // The checkbox switches between visible and masked input, and the cursor position is
        // carried across the input-type change.
        if(accInfo.isPwShow) {
            dialogView.findViewById(ResourceIds.IdRes.layout_showPWCB).setVisibility(View.VISIBLE);
          CheckBox showPWCB = (CheckBox) dialogView.findViewById(ResourceIds.IdRes.showPWCB);
            showPWCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    int index = ET_CApw.getSelectionStart();
                    if(isChecked){
                        ET_CApw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    }else {
                        ET_CApw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                    ET_CApw.setSelection(index);
                }
            });
        }

        // A configured warning text is shown inside the dialog in the colour from
        // LOGIN_WARNING_TEXT_COLOR; Color.parseColor throws on a colour string it cannot parse.
        if (host.getUiSettings() != null && host.getUiSettings().containsInfoKey("LOGIN_WARNING_TEXT")) {
            String warningText = host.getUiSettings().getInfo("LOGIN_WARNING_TEXT")[0];
            String warningTextColor = host.getUiSettings().getInfo("LOGIN_WARNING_TEXT_COLOR")[0];
            dialogView.findViewById(ResourceIds.IdRes.warningText_layout).setVisibility(View.VISIBLE);

            TextView tv = (TextView) dialogView.findViewById(ResourceIds.IdRes.TV_warningText);
            tv.setTextColor( Color.parseColor(warningTextColor));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.drateto.finance.core.MyView.getDimensionPx(host.getContext(), 2));
            tv.setText(warningText);
        }

        host.createDialog()
            .setTitle(title).setView(dialogView).setPositiveButton("確　定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String pw = ((EditText) dialogView.findViewById(ResourceIds.IdRes.ET_CApw)).getText().toString().trim();

                    if (accInfo.isLoginPasswordAsCa() && !pw.equals(userInfo.getPassword())) {
                        host.createDialog()
                            .setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage(accInfo.getMessage("TWCA_GENKEY_LOGINPW_ALETR_MSG"))
                            .setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    bindAction(action, buttons, enabledFlags);
                                }
                            }).show();
                    } else {
                        certRecord.password = pw;
                        if (certRecord.password.length() <= 0) {
                            if (action.equals("upload_pkcsca")) {
                                host.showMessage(accInfo.getMessage("TWCA_UPLOAD_ERR_EMPTY"));
                            } else if (action.equals("renew_pkcsca")) {
                                host.showMessage(accInfo.getMessage("TWCA_RENEW_ERR_EMPTY"));
                            } else {
                                host.showMessage(accInfo.getMessage("TWCA_ERR_EMPTY"));
                            }
                            bindAction(action, buttons, enabledFlags);
                        } else if ( (action.equals("upload_pkcsca")) && (certRecord.password.length() < accInfo.FSCA_UPLOAD_PassLengthLimit) ) {
                            host.showMessage(accInfo.getMessage("CA_DL_PWD_LIMIT3"));
                            bindAction(action, buttons, enabledFlags);
                        } else {
                            // Uploads and the non-password modes pass the stored password as part,
                            // so the existing bundle opens with it. Password-dialog modes also
                            // store the entry in password, which the apply or renew request sends.
                            if (action.equals("upload_pkcsca") || !(passwordOnly || ACCInfo.getInstance().isCaPasswordDialog())) {
                                runCertAction(part);
                            } else {
                                password = pw;
                                runCertAction(password);
                            }
                        }
                    }
                }
            }).setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
                // Cancelling, by button or by back, discards a half-made certificate through
                // clearCertCache.
                public void onClick(DialogInterface dialog, int which) {
                    clearCertCache();
                    dialog.dismiss();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    clearCertCache();
                    dialog.dismiss();
                }
            }).show();
    }

    /**
     * Acts only while an apply or renew is pending. An apply, or a CHS renewal in birthday mode,
     * deletes the whole stored certificate; every other case only removes old account entries.
     */
    private void clearCertCache() {
        if (applyPending || renewPending) {
            if ((action != null && action.equals("apply_pkcsca")) ||
                    (config.brokerId.equals("CHS") && action != null && action.equals("renew_pkcsca") && birthdayMode)) {
                CertStore.deleteCert(context, certRecord.brokerId, certRecord.account);
            } else {
                CertDataUtil.deleteOldAccounts(context, certRecord.brokerId, certRecord.account);
            }
        }
    }

    /**
     * Entry point for the certificate buttons: records the action and the button arrays, then
     * opens the order dialog. It is also reused to reopen the dialog after invalid input.
     */
    public void bindAction(String action, Button[] buttons, boolean[] enabledFlags) {
        this.action = action;
        this.buttons = buttons;
        this.enabledFlags = enabledFlags;
        showOrderDialog();
    }

    /**
     * Binds buttons for status updates without opening any dialog, for example before
     * submitCertRequest.
     */
    public void bindButtons(Button[] buttons, boolean[] enabledFlags) {
        this.buttons = buttons;
        this.enabledFlags = enabledFlags;
    }

    /**
     * Birthday-only prompt; the date button fills the field through the picker. An entry of
     * exactly 8 characters becomes both the bundle password and the part passed to runCertAction;
     * any other length reopens the order dialog.
     */
    private void showBirthdayDialog() {
        certRecord.brokerId = config.brokerId;
        certRecord.account = userInfo.getId();

        TextView text = (TextView) dialogView.findViewById(ResourceIds.IdRes.TV_mainmsg);
        if (text != null)
            text.setText(accInfo.getMessage("GCCA_MSG_BIRTHDAY"));

        birthdayInput = (EditText) dialogView.findViewById(ResourceIds.IdRes.ET_Birthday);
        Button birthday_btn = (Button) dialogView.findViewById(ResourceIds.IdRes.btn_Birthday);
        birthday_btn.setOnClickListener(birthdayClick);

        String title;
        if (action.equals("renew_pkcsca")) {
            title = "憑證展期";
        } else {
            title = "憑證申請";
        }

        host.createDialog()
                .setTitle(title).setView(dialogView).setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String inInfo = birthdayInput.getText().toString().trim();
                if ((inInfo.length() > 0) && (inInfo.length() == 8)) {
                    birthday = inInfo;
                    certRecord.password = inInfo;
                    runCertAction(inInfo);
                } else {
                    host.showMessage(accInfo.getMessage("GCCA_MSG_BIRTHDAY_ERROR"));
                    bindAction(action, buttons, enabledFlags);
                }
            }
        }).setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                clearCertCache();
                dialog.dismiss();
                // Declining also tells the user what cancelling means for an apply or a renewal.
                showCancelAlert(action.equals("renew_pkcsca"));
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                clearCertCache();
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Renewals get the update wording; for IBT one phrase of the text is swapped before it is
     * shown.
     */
    private void showCancelAlert(boolean isUpdate) {
        String info;
        if (isUpdate) {
            info = accInfo.getMessage("GCCA_MSG_CA_UPDATE_CANCEL_ALERT");
        } else {
            info = accInfo.getMessage("GCCA_MSG_CA_CANCEL_ALERT");
        }

        if (config.brokerId.equals("IBT")) {
            info = info.replace("帳務查詢", "交易功能");
        }
        if (info != null) {
            host.showMessage(info);
        }
    }

    /**
     * Asks for both a password and an 8-character birthday. Both are kept in fields, and
     * runCertAction gets an empty part because the apply or renew request sends password and
     * birthday itself. certRecord.password, the key alias, stays as it was before this dialog.
     */
    private void showBirthdayPasswordDialog() {
        certRecord.brokerId = config.brokerId;
        certRecord.account = userInfo.getId();
        final EditText ET_CApw = (EditText) dialogView.findViewById(ResourceIds.IdRes.ET_CApw);
        ET_CApw.setHint(accInfo.getMessage("INPUT_CA_PWD"));

        // This watcher checks the text as it stood before each edit, so a character above U+00FF
        // is reported when the next edit begins, and the whole field is then cleared.
        ET_CApw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                boolean invalidKey = false;

                if (charSequence.toString().length() > 0) {
                    String lastChar = charSequence.toString().substring(charSequence.toString().length() - 1, charSequence.toString().length());
                    // The first pattern matches any character above U+00FF, which already covers
                    // the CJK range of the second pattern.
                    boolean match = lastChar.matches("[^\\x00-\\xff]") || lastChar.matches("[\\u4e00-\\u9fa5]+");  //是否中文字符
                    if (match) {
                        invalidKey = true;
                    }
                }

                if (invalidKey) {
                    host.showMessage("輸入格式有誤,請重新輸入!");
                    ET_CApw.setText("");
                    ET_CApw.setSelection(0);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        if(accInfo.isPwShow){
            dialogView.findViewById(ResourceIds.IdRes.layout_showPWCB).setVisibility(View.VISIBLE);
            CheckBox showPWCB = (CheckBox) dialogView.findViewById(ResourceIds.IdRes.showPWCB);
            showPWCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    int index = ET_CApw.getSelectionStart();
                    if(isChecked){
                        ET_CApw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    }else {
                        ET_CApw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                    ET_CApw.setSelection(index);
                }
            });
        }

        TextView text = (TextView) dialogView.findViewById(ResourceIds.IdRes.TV_mainmsg);
        if (text != null)
            text.setText(accInfo.getMessage("GCCA_MSG_BIRTHDAY"));

        birthdayInput = (EditText) dialogView.findViewById(ResourceIds.IdRes.ET_Birthday);
        birthdayInput.setHint(accInfo.getMessage("INPUT_CA_BIRTHDAY"));

        Button birthday_btn = (Button) dialogView.findViewById(ResourceIds.IdRes.btn_Birthday);
        birthday_btn.setOnClickListener(birthdayClick);

        String title;
        if (action.equals("renew_pkcsca")) {
            title = "憑證展期";
        } else {
            title = "憑證申請";
        }

        host.createDialog()
                .setTitle(title).setView(dialogView).setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String pw = ((EditText) dialogView.findViewById(ResourceIds.IdRes.ET_CApw)).getText().toString().trim();
                String inInfo = birthdayInput.getText().toString().trim();
                if (pw.length() <= 0) {
                    if (action.equals("renew_pkcsca")) {
                        host.showMessage(accInfo.getMessage("TWCA_RENEW_ERR_EMPTY"));
                    } else {
                        host.showMessage(accInfo.getMessage("TWCA_ERR_EMPTY"));
                    }
                    bindAction(action, buttons, enabledFlags);
                } else if ((inInfo.length() > 0) && (inInfo.length() == 8)) {
                    password = pw;
                    birthday = inInfo;
                    runCertAction("");
                } else {
                    host.showMessage(accInfo.getMessage("GCCA_MSG_BIRTHDAY_ERROR"));
                    bindAction(action, buttons, enabledFlags);
                }
            }
        }).setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                clearCertCache();
                dialog.dismiss();
                showCancelAlert(action.equals("renew_pkcsca"));
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                clearCertCache();
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Accepts a Republic-era birthday, typed or picked, that is digits only and at least 6 long;
     * an empty entry passes the digit test but fails the length check. The entry becomes the
     * bundle password, and the stored password is passed as part.
     */
    private void showRepublicBirthdayDialog() {
        certRecord.brokerId = config.brokerId;
        certRecord.account = userInfo.getId();

        TextView text = (TextView) dialogView.findViewById(ResourceIds.IdRes.TV_mainmsg);
        if (text != null)
            text.setText(accInfo.getMessage("REPUBLICAN_GCCA_MSG_BIRTHDAY"));

        birthdayInput = (EditText) dialogView.findViewById(ResourceIds.IdRes.ET_Birthday);
        birthdayInput.setHint(accInfo.getMessage("REPUBLICAN_GCCA_MSG"));
        birthdayInput.setGravity(android.view.Gravity.CENTER);
        Button birthday_btn = (Button) dialogView.findViewById(ResourceIds.IdRes.btn_Birthday);
        birthday_btn.setMinWidth(100);
        birthday_btn.setOnClickListener(birthdayClick);

        String title;
        if (action.equals("renew_pkcsca")) {
            title = "憑證展期";
        } else {
            title = "憑證申請";
        }

        host.createDialog()
            .setTitle(title).setView(dialogView).setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String inInfo = birthdayInput.getText().toString().trim();
                    birthday = birthdayInput.getText().toString().trim();
                    if (TextUtils.isDigitsOnly(inInfo) == false) {
                        host.showMessage(accInfo.getMessage("REPUBLICAN_GCCA_MSG_BIRTHDAY_FORMAT_ERROR"));
                        bindAction(action, buttons, enabledFlags);
                        return;
                    }
                    if (inInfo.length() < 6) {
                        host.showMessage(accInfo.getMessage("REPUBLICAN_GCCA_MSG_BIRTHDAY_ERROR"));
                        bindAction(action, buttons, enabledFlags);
                        return;
                    }

                    certRecord.password = birthday;
                    String keyChain = CertStore.getPassword(context, config.brokerId, userInfo.getId());
                    runCertAction(keyChain);
                }
            }).setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    clearCertCache();
                    dialog.dismiss();
                    showCancelAlert(action.equals("renew_pkcsca"));
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    clearCertCache();
                    dialog.dismiss();
                }
            }).show();
    }


    /**
     * Rejects input whose last character lies above U+00FF, checking the text after each change.
     * It clears the whole field with a message rather than removing one character.
     */
    class InputFormatWatcher implements TextWatcher {
        EditText editText;

        public InputFormatWatcher(EditText et) {
            editText = et;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            boolean invalidKey = false;

            if (charSequence.toString().length() > 0) {
                String lastChar = charSequence.toString().substring(charSequence.toString().length() - 1, charSequence.toString().length());
                boolean match = lastChar.matches("[^\\x00-\\xff]") || lastChar.matches("[\\u4e00-\\u9fa5]+");  //是否中文字符
                if (match) {
                    invalidKey = true;
                }
            }

            if (invalidKey) {
                host.showMessage("輸入格式有誤,請重新輸入!");
                // setText triggers this watcher again, but with empty text, so the check stops
                // there.
                editText.setText("");
                editText.setSelection(0);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Runs on a new worker thread: it shows progress, generates a key and CSR for apply and renew,
     * then sends the matching request, whose reply comes back to onResult. part is used only for
     * uploads, as the password that opens the stored bundle.
     */
    private void runCertAction(final String part) {
        new Thread(new Runnable() {
            boolean success = false;

            public void run() {
                if (action.equals("renew_pkcsca")) {
                    host.showProgress("憑證展期中,請稍候...");
                } else if (action.equals("upload_pkcsca")) {
                    serverTime = AccountMasker.getTimestamp(config.timeOffset);
                    host.showProgress("憑證上傳中,請稍候...");
                } else {
                    host.showProgress("憑證申請中,請稍候...");
                }

                try {
                    // Uploads skip key generation and send the stored bundle instead;
                    // certRecord.commonName must not be null here.
                    if (!action.equals("upload_pkcsca")) {
                        // 未指定名稱時依序改用已存名稱或登入帳號
                        if ((certRecord.commonName.equals(""))) {
                            certRecord.commonName = CertStore.getCommonName(context, config.brokerId, userInfo.getId());
                            if (certRecord.commonName.equals("")) {
                                certRecord.commonName = userInfo.getId();
                            }
                        }
                        // Button mode 1 forces SHA1 whatever the configured algorithm is.
                        // Algorithm 2 gives SHA256, and anything else gives 0, which
                        // createCertRequest maps to MD5.
                        int sigAlg = 0;
                        if (accInfo.getSignAlgorithm() == 1 || accInfo.getCaButtonMode() == 1) {
                            sigAlg = 1;
                        } else if (accInfo.getSignAlgorithm() == 2) {
                            sigAlg = 2;
                        }
                        boolean createCert = createCertRequest(certRecord.password, certRecord.commonName, sigAlg, userInfo.getId());
                        if (createCert) {
                            success = true;
                        } else {
                            success = false;
                        }
                    } else {
                        success = true;
                    }
                } catch (Exception e) {
                    // Any exception, such as one from key generation, counts as a failed attempt.
                    success = false;
                    host.dismissProgress();
                }

                // A non-empty stored serial, CSR or common name takes precedence over the value in
                // the record, since createCertRequest replaced certRecord and dropped the serial.
                if (success) {
                    state = 1;
                    if (!TextUtils.isEmpty(CertStore.getSerialNumber(context, config.brokerId, userInfo.getId()))) {
                        certRecord.serialNumber = CertStore.getSerialNumber(context, config.brokerId, userInfo.getId());
                    }
                    if (!TextUtils.isEmpty(CertStore.getCsr(context, config.brokerId, userInfo.getId()))) {
                        certRecord.csr = CertStore.getCsr(context, config.brokerId, userInfo.getId());
                    }
                    if (!TextUtils.isEmpty(CertStore.getCommonName(context, config.brokerId, userInfo.getId()))) {
                        certRecord.commonName = CertStore.getCommonName(context, config.brokerId, userInfo.getId());
                    }

                    if (action.equals("renew_pkcsca")) {
                        // renewPending lets responseHandler refresh the summary, and lets
                        // clearCertCache act if the user later cancels.
                        renewPending = true;
                        host.request(CertManager.this, RequestBuilder.buildRenew(userInfo.getId(), userInfo.getId(), certRecord.csr, certRecord.commonName, password, pwHint, birthday,
                                certRecord.serialNumber, config.clientTag, config.clientInfo, config.timeOffset));
                    } else if (action.equals("upload_pkcsca")) {
                        // Opens the stored bundle with part and re-encrypts the key when the new
                        // password differs. It then composes a bundle protected by
                        // certRecord.password and sends it Base64- and URL-encoded, together with
                        // the signed timestamp.
                        CGUtils cg_u = new CGUtils();
                        String array[] = signCertData(cg_u, part);
                        if (array == null) {
                            showErrorMessage(cg_u.GetErrorCode(), ("FS_ERROR_" + action));
                            host.dismissProgress();
                            return;
                        }
                        String pcsFileBase64 = "";
                        String pcsKeyChain = cg_u.GetPrivateKey();

                        if (!certRecord.password.equals(part)) {
                            pcsKeyChain = cg_u.ChangeKeyPasswd(pcsKeyChain, part, certRecord.password);
                        }

                        byte pcsFileData[] = cg_u.ComposePKCS12(pcsKeyChain, certRecord.password, cg_u.GetCert(), certRecord.password);

                        if (pcsFileData != null) {
                            pcsFileBase64 = Base64Utils.encode(pcsFileData);
                        }
                        // The upload flag is cleared before the request is sent, not when its
                        // reply arrives.
                        if (cg_u.GetErrorCode() == 0) {
                            accInfo.setCaUploadFlag(false);
                            String issur = "";
                            String serialNoBase32 = "";

                            serialNoBase32 = CertStore.getSerialNumber(context, config.brokerId, userInfo.getId());
                            issur = CertStore.getCommonName(context, config.brokerId, userInfo.getId());
                            host.request(CertManager.this, RequestBuilder.buildUpload(userInfo.getId(), userInfo.getId(), issur, serialNoBase32,
                                    URLEncoder.encode(pcsFileBase64), array[0], URLEncoder.encode(array[1]), config.clientTag, config.clientInfo, config.timeOffset));

                        } else {
                            showErrorMessage(cg_u.GetErrorCode(), ("FS_ERROR_" + action));
                            host.dismissProgress();
                        }
                    } else if (action.equals("apply_pkcsca")) {
                        applyPending = true;
                        sendApplyRequest();
                    }
                } else {
                    // When key generation failed, CHS still sends a renewal with the existing CSR;
                    // other broker ids report the CSR failure instead.
                    if (config.brokerId.equals("CHS") && action.equals("renew_pkcsca")) {
                        renewPending = true;
                        host.request(CertManager.this, RequestBuilder.buildRenew(userInfo.getId(), userInfo.getId(), certRecord.csr, certRecord.commonName, password,
                                pwHint, birthday, certRecord.serialNumber, config.clientTag, config.clientInfo, config.timeOffset));
                    } else {
                        host.showMessage(accInfo.getMessage("GET_CSR_FAIL"));
                    }
                }
            }
        }).start();
    }

    /**
     * Sends the certificate check request.
     */
    private void sendRequest(CaCallback cb, String account, String personalId, String commonName, String serial, String csr, String notAfter) {
        // cb receives the reply; submitCertRequest passes this manager, so the result reaches
        // onResult.
        host.request(cb, RequestBuilder.buildCheck(account, personalId, csr, serial, commonName, notAfter, config.clientTag, config.clientInfo, config.timeOffset));

    }

    /**
     * Apply request built from the fresh CSR plus values collected earlier: password and birthday
     * from the dialogs, pwHint and extraInfo from the check reply.
     */
    private void sendApplyRequest() {
        host.request(this, RequestBuilder.buildApply(userInfo.getId(), userInfo.getId(), certRecord.csr, certRecord.commonName, password, pwHint, extraInfo, birthday, config.clientTag, config.clientInfo, config.timeOffset));
    }

    /**
     * Sends the signed registration request.
     */
    public void sendFinalRequest(String[] array) {
        // Serial and common name come from CertStore, so the record must be saved before this
        // call. The signature is URL-encoded before it goes into the request, as the uploaded
        // bundle is.
        String serial = CertStore.getSerialNumber(context, config.brokerId, userInfo.getId());
        String commonName = CertStore.getCommonName(context, config.brokerId, userInfo.getId());
        if (array != null) {
            host.request(this, RequestBuilder.buildRegister(userInfo.getId(), userInfo.getId(), array[0], URLEncoder.encode(array[1]), commonName, serial, config.clientTag, config.clientInfo, config.timeOffset));
        }
    }

    /**
     * Opens the date picker preset to yesterday, or to the GCCA_MSG_BIRTHDAY_DEFAULT message when
     * that is long enough. In Republic-era mode the year is the Gregorian year minus 1911 (2000
     * gives 89), and the default is read as three year digits plus month and day; otherwise as
     * four year digits. Months are reduced by one because Calendar months start at zero.
     */
    private View.OnClickListener birthdayClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (accInfo.isROC_CA_BIRTHDAY == true) {
                //民國年
                int year = 0;
                int month = 0;
                int day = 0;
                //1.預設顯示時間
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, -1);
                year = c.get(Calendar.YEAR) - 1911;
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                //2.若有預設生日則使用
                String defBirthday = accInfo.getMessage("GCCA_MSG_BIRTHDAY_DEFAULT");
                if (defBirthday.length() >= 7) {
                    year = Integer.parseInt(defBirthday.substring(0, 3));
                    month = Integer.parseInt(defBirthday.substring(3, 5)) - 1;
                    day = Integer.parseInt(defBirthday.substring(5, 7));
                }
                //显示日期对话框
                DatePickerDialog2 tpd = new DatePickerDialog2(host.getContext(), onDateSetListener, year, month, day);
                tpd.show();
            } else {
                //1.預設顯示時間
                int year = 0;
                int month = 0;
                int day = 0;
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, -1);
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                //2.若有預設生日則使用
                String defBirthday = accInfo.getMessage("GCCA_MSG_BIRTHDAY_DEFAULT");
                if (defBirthday.length() >= 8) {
                    year = Integer.parseInt(defBirthday.substring(0, 4));
                    month = Integer.parseInt(defBirthday.substring(4, 6)) - 1;
                    day = Integer.parseInt(defBirthday.substring(6, 8));
                }
                //显示日期对话框
                DatePickerDialog2 tpd = new DatePickerDialog2(host.getContext(), onDateSetListener, year, month, day);
                tpd.show();
            }
        }
    };
    /**
     * Stores the picked values and writes the formatted birthday into the input field.
     */
    private DatePickerDialog2.DateSetListener onDateSetListener = new DatePickerDialog2.DateSetListener() {
        @Override
        public void onDateSet(CustomDatePicker view, int year, int month, int day) {
            pickedYear = year;
            pickedMonth = month;
            pickedDay = day;
            updateBirthdayText();
        }
    };

    /**
     * Builds the year followed by a two-digit month and day, turning the zero-based month back
     * into 1 to 12; month index 8 and day 7 give 09 and 07. A Republic-era year is written as
     * picked, so it may have fewer than four digits.
     */
    private void updateBirthdayText() {
        String month = (pickedMonth + 1) < 10 ? "0" + String.valueOf(pickedMonth + 1) : String.valueOf(pickedMonth + 1);
        String day = pickedDay < 10 ? "0" + String.valueOf(pickedDay) : String.valueOf(pickedDay);
        String birthdayText = String.valueOf(pickedYear) + (((pickedMonth + 1) < 10) ? ("0" + (pickedMonth + 1)) : (pickedMonth + 1)) + ((pickedDay < 10) ? ("0" + pickedDay) : pickedDay);
        birthdayInput.setText(birthdayText);
        this.birthdayText = pickedYear + month + day;
    }

    /**
     * Main-looper dispatcher for follow-up UI steps. 0 opens the account list with the message's
     * string array, and 1 dismisses progress. 2 shows the done dialog, whose confirm runs
     * submitCertRequest again. 3 reopens the order dialog and shows any message text, and 4 fires
     * the completion callback. 11 and 12 navigate to the account manager and to user details.
     */
    private Handler actionHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                String[] data = (String[]) msg.obj;
                host.handleAction("ACCOUNT_GLIST", loginContext, userInfo, data);
            } else if (msg.what == 1) {
                host.dismissProgress();
            } else if (msg.what == 2) {
                host.createDialog()
                    .setTitle("確認訊息").setMessage(accInfo.getMessage("FS_DONE_" + action)).setPositiveButton("確認", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            submitCertRequest();
                        }
                    }).show();
            } else if (msg.what == 3) {
                bindAction(action, buttons, enabledFlags);
                String data = (String) msg.obj;
                if (data != null && data.length() > 0) {
                    host.showMessage(data);
                }
            } else if (msg.what == accountManagerMsg) {
                host.handleAction("ACCOUNT_MANAGER", loginContext, null, null);
            } else if (msg.what == userDetailMsg) {
                host.handleAction("USER_DETAIL", loginContext, userInfo, null);
            } else if (msg.what == 4) {
                if (callback != null) {
                    callback.onFinished();
                }
            }
            return true;
        }
    });

    /**
     * Maps library error codes to messages. For broker code CHS any non-zero code is shown with
     * its number. Elsewhere known code groups get fixed texts, and other codes show the number
     * with the text for the msg key. The broker code is read from ACCInfo here, not from
     * config.brokerId.
     */
    public void showErrorMessage(int code, String msg) {
        if (ACCInfo.getInstance().getBrokerCode().equals("CHS")) {
            if (code == 5071) {
                host.showMessage("代碼:" + code + "，密碼輸入錯誤");
            } else if (code != 0) {
                host.showMessage("代碼:" + code + "，" + ACCInfo.getInstance().getMessage("CA_DOWNLOAD_FAIL"));
            } else {
                host.showMessage(ACCInfo.getInstance().getMessage("CA_DOWNLOAD_FAIL"));
            }
        } else {
            if (code == 5071) {
                host.showMessage("密碼輸入錯誤");
            } else if (code == 5010 || code == 5011 || code == 5012 ||
                    code == 5013 || code == 5014 || code == 5015) {
                host.showMessage("憑證已失效");
            } else if (code == 5020 || code == 5021 || code == 5022 ||
                    code == 5023 || code == 5024 || code == 5025 ||
                    code == 5026 || code == 5028) {
                host.showMessage("憑證內容有誤");
            } else if (code == 5045 || code == 5046) {
                host.showMessage("憑證規格有誤");
            } else if (code == 5906) {
                host.showMessage("無存取權限");
            } else {
                host.showMessage("(" + code + ")" + ACCInfo.getInstance().getMessage(msg));
            }
        }
    }

    //憑證起始日
    private String getCertStartDate(String org, String account) {
        // Reformats the stored notBefore as YYYY/MM/DD hh:mm:ss. A null or shorter value throws
        // inside the try and is replaced by a fixed no-data text.
        String date = CertStore.getNotBefore(context, org, account);
        try {
            StringBuffer startBuf = new StringBuffer();
            startBuf.append(date.substring(0, 4)).append("/");
            startBuf.append(date.substring(4, 6)).append("/");
            startBuf.append(date.substring(6, 8)).append(" ");
            startBuf.append(date.substring(8, 10)).append(":");
            startBuf.append(date.substring(10, 12)).append(":");
            startBuf.append(date.substring(12, 14));
            date = startBuf.toString();
        } catch (Exception ex) {
            if (date == null || date.endsWith(""))
                date = "無憑證起始日期資料";
        }
        return date;
    }

    /**
     * Classifies the stored certificate: N means none, Y valid or undated, E expired, and D within
     * CA_CHECK_DATE_RANGE days of expiry. With 36 hours left, day is 1.5, which gives D when the
     * range is 30. The range message must parse as an integer.
     */
    private String getCertStatus(UserInfo userInfo) {
        String org = config.brokerId;
        String loginName = userInfo.getId();
        String result = "";
        if ( true == CertStore.hasCert(context, org, loginName) ) {
            String certEndDate = "";
            certEndDate = CertStore.getNotAfter(context, org, loginName);
            if (certEndDate != null && certEndDate.length() > 13) {
                // The stored expiry is read as GMT+8 time and compared with the offset-adjusted
                // current time from getTaipeiCalendar.
                Calendar endDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
                endDate.set(Calendar.YEAR, Integer.parseInt(certEndDate.substring(0, 4)));
                endDate.set(Calendar.MONTH, (Integer.parseInt(certEndDate.substring(4, 6)) - 1));
                endDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(certEndDate.substring(6, 8)));
                endDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(certEndDate.substring(8, 10)));
                endDate.set(Calendar.MINUTE, Integer.parseInt(certEndDate.substring(10, 12)));
                endDate.set(Calendar.SECOND, Integer.parseInt(certEndDate.substring(12, 14)));

                Calendar current = getTaipeiCalendar(config.timeOffset);

                long msDiff = (endDate.getTime().getTime() - current.getTime().getTime());
                float day = msDiff / (24 * 3600 * 1000.0f);
                if (day <= 0) {
                    result = "E"; //E：表示過期
                } else if (day <= Integer.parseInt(accInfo.getMessage("CA_CHECK_DATE_RANGE"))) {
                    result = "D"; //D：快過期,需要展期
                } else {
                    result = "Y"; //Y：憑證有效,不需展期
                }
            } else {
                result = "Y";
            }
        } else {
            result = "N"; //N：無憑證
        }
        return result;
    }

    /**
     * diff is a millisecond offset added to the device clock, so 60000 moves the current time one
     * minute ahead. The GMT+8 zone affects only field reads, not the instant itself.
     */
    public final Calendar getTaipeiCalendar(long diff) {
        Calendar result = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        Date curDate = new Date();
        curDate.setTime(System.currentTimeMillis() + diff);
        result.setTime(curDate);
        return result;
    }
}
