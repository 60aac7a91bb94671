/*
 * Runs one user's certificate check, apply and renew cycle against a remote service and the local
 * certificate store. The constructor loads the stored record and the old-CA flag. checkCa sends a
 * check request through the host view. Every reply comes back through onResult and is re-posted to
 * a main-thread Handler that branches on functionId. A check reply may start applyCert or
 * renewCert, either directly or after showCheckDialog or promptPassword; apply and renew replies
 * turn the returned certificate into a PFX, save it, and register it through queryCa. caInfo,
 * caCode, idVerifyFlag, cancelled and inputFields carry state between these steps, so a check
 * reply must arrive before any dialog that reads caCode or idVerifyFlag.
 */
package com.drateto.securities.cert;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.finance.sqlite.util.ByteCodec;
import com.drateto.securities.ResourceIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.RequestBuilder;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.tpparser.ParseResult;
import com.drateto.securities.utility.AccountMasker;
import com.drateto.securities.utility.CertDataUtil;
import com.drateto.securities.utility.CertStore;
import com.drateto.securities.utility.ErrorLogger;
import com.drateto.securities.widget.CustomDatePicker;
import com.drateto.securities.widget.DatePickerDialog2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tw.com.norvato.chtcalib.Chtcalib;

/**
 * Serves as the request listener passed to view.request, so every reply from the host enters
 * through onResult. Inside this class the simple name CaCallback refers to the nested interface,
 * which is why the implements clause and sendRequest spell out the package-level interface in
 * full.
 */
public class ChtCaHandler implements com.drateto.securities.cert.CaCallback {
    /**
     * Receives outcomes when set. For a valid check reply while not cancelled, codes 100 to 104 go
     * to onResult and any other code goes to onComplete. In both cases the handler returns without
     * showing its own dialogs.
     */
    public interface CaCallback {
        /**
         * Gets the success text held in message after a register reply that reports no error.
         */
        void onNotice(String message);
        void onResult(String code, String message);
        void onComplete(String code, String status, String extra);
        /**
         * Gets the function id of the failing request and the server text, or a fixed text when
         * renewal throws.
         */
        void onFailure(String code, String message);
        /**
         * Called after a successful apply reply whether or not the PFX step succeeded; onRenew
         * behaves the same way for renewal.
         */
        void onApply();
        void onRenew();
    }

    /**
     * Shared singleton that supplies message texts by key, the securities id and the password and
     * CSR options.
     */
    private ACCInfo accInfo;
    /**
     * Host used for dialogs, progress, messages and sending every request; it also supplies the
     * Context.
     */
    private CaHost view;
    private Context context;
    /**
     * Supplies the broker id used as a store key and the service, platform, version and device
     * fields sent in each request.
     */
    private CertConfig account;
    /**
     * Optional. When null, outcomes are shown through view messages instead.
     */
    private CaCallback callback;
    private UserInfo userInfo;
    /**
     * Working record shared by the main-thread handler and the worker threads in applyCert and
     * renewCert; replies fill it in, and saveCert persists it.
     */
    private CertRecord caInfo;
    /**
     * Success text set by applyCert or renewCert and shown after a register reply, so whichever of
     * the two ran last decides the wording.
     */
    private String message = "";

    /**
     * Last date chosen in the picker. month is zero-based, as updateDateField adds one before
     * formatting it.
     */
    private int year;
    private int month;
    private int day;

    /**
     * When true, check code 100 asks for confirmation before applying. The flag is cleared the
     * first time it is used.
     */
    private boolean orderFlow = false;
    /**
     * Copied from every valid check reply; "Y" adds an ID field to the check dialog.
     * showCheckDialog dereferences it, so a check reply must come first.
     */
    public String idVerifyFlag;
    /**
     * Dialog setting string from the check reply. When non-empty, apply and renew go through
     * showCheckDialog instead of starting directly.
     */
    public String caCode;
    /**
     * Set by check code -10. While true, check replies skip the callback and take the in-handler
     * path. Confirming the check dialog clears it.
     */
    public boolean cancelled = false;

    /**
     * Fields of the check dialog now shown, in this order: main field, optional confirm field,
     * optional ID field. It is rebuilt every time showCheckDialog runs.
     */
    private List<EditText> inputFields;

    /**
     * view, userInfo and account must be assigned before initialize, because initialize reads all
     * three.
     */
    public ChtCaHandler(CaHost helper, UserInfo info, CertConfig config) {
        this.view = helper;
        this.userInfo = info;
        this.account = config;
        this.context = helper.getContext();
        initialize();
    }

    /**
     * Loads the CHCA record, migrates old certificate data when any exists, and sets the old-CA
     * flag on the shared ACCInfo from the stored status.
     */
    public void initialize() {
        accInfo = ACCInfo.getInstance();
        caInfo = CertRecord.load(context, account.brokerId, userInfo.getId(), "CHCA");

        // Old data is saved only when present. A failed save shows a message, but initialization
        // still continues.
        String ca = CertDataUtil.getOldData(context, account.brokerId, userInfo.getId());
        if (!ca.equals("") && !CertDataUtil.saveOldData(context, account.brokerId, userInfo.getId())) {
            view.showMessage("Save old data to DB Error");
        }

        // Only the exact status "Old CA" marks the user as holding an old certificate; any other
        // value clears the flag.
        String status = CertStore.getStatus(context, account.brokerId, userInfo.getId());

        if (status.equals("Old CA")) {
            accInfo.setOldCa(true);
        } else {
            accInfo.setOldCa(false);
        }
    }

    public void setCallback(CaCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts from the stored CHCA record for the given user and overwrites each certificate field
     * with the value CertStore holds for this broker and user, so the store values win. checkCa
     * and the order-flow branch use it.
     */
    public CertRecord loadCaInfo(UserInfo info) {
        CertRecord record = CertRecord.load(context, account.brokerId, info.getId(), "CHCA");
        record.commonName = CertStore.getCommonName(context, account.brokerId, info.getId());
        record.password = CertStore.getPassword(context, account.brokerId, info.getId());
        record.notAfter = CertStore.getNotAfter(context, account.brokerId, info.getId());
        record.serialNumber = CertStore.getSerialNumber(context, account.brokerId, info.getId());
        record.notBefore = CertStore.getNotBefore(context, account.brokerId, info.getId());
        record.csr = CertStore.getCsr(context, account.brokerId, info.getId());
        record.certificate = CertStore.getCertData(context, account.brokerId, info.getId());
        record.keyData = CertStore.getKeyData(context, account.brokerId, info.getId());
        record.pkcs12 = CertStore.getPfx(context, account.brokerId, info.getId());
        record.issuer = CertStore.getIssuer(context, account.brokerId, info.getId());
        record.status = CertStore.getStatus(context, account.brokerId, info.getId());
        return record;
    }

    /**
     * Builds a check request that carries the user's login password and the given certificate
     * fields, then sends it with listener as the reply target. checkCa passes empty strings for
     * fields it has no value for.
     */
    private void sendRequest(com.drateto.securities.cert.CaCallback listener, String userId, String cn,
            String serial, String csr, String endTime) {
        String senddata 
            = RequestBuilder.buildCaCheck(
                account.serviceCode, account.platform, 
                account.version, account.deviceId,
                userId, userInfo.getPassword(), 
                csr, serial, cn, endTime);
        view.request(listener, senddata);
    }

    /**
     * Bound to the main looper, so dialogs and view calls run on the UI thread whichever thread
     * called onResult. Each message's obj must be a ParseResult.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message received) {
            // The progress indicator is dismissed for every reply, including invalid ones.
            ParseResult result = (ParseResult) received.obj;
            // Dismiss ProgressDialog
            view.dismissProgress();

            // A reply counts as valid only when both errorFlag and status are zero; any other
            // reply goes to the final else branch.
            if (result.errorFlag == 0 && result.status == 0) {
                if (result.functionId.equals("CHCACHK")) {
                    ErrorLogger.log("CHCACHK return code: " + result.resultCode);
                    // These values are stored before any callback runs, so the caCode and
                    // idVerifyFlag read by later dialogs always come from the latest check reply.
                    caInfo.commonName = result.resultData;
                    caInfo.brokerId = account.brokerId;
                    caInfo.account = userInfo.getId();
                    idVerifyFlag = result.idVerifyFlag;
                    caCode = result.caCode;

                    // Example: code "200" with a callback set gives onComplete("CHCACHK", "200",
                    // message), and the parameter-error message further down is not shown.
                    if (callback != null && !cancelled) {
                        if (result.resultCode.equals("100") || result.resultCode.equals("101") ||
                            result.resultCode.equals("102") || result.resultCode.equals("103") ||
                            result.resultCode.equals("104")) {
                            callback.onResult(result.resultCode, result.message);
                            return true;
                        } else {
                            callback.onComplete("CHCACHK", result.resultCode, result.message);
                            return true;
                        }
                    }

                    // Code 100 leads toward applying for a new certificate, either right away or
                    // after a dialog.
                    if (result.resultCode.equals("100")) {
                        // Clearing the flag first means later code-100 replies skip the
                        // confirmation dialog.
                        if (orderFlow) {
                            setOrderFlow(false);

                            // This local record shadows the field and is read only for its issuer.
                            // The apply still fills the field caInfo.
                            CertRecord caInfo = loadCaInfo(userInfo);
                            // For securities id FUL or FSC with a stored certificate issued by
                            // TWCA, a single-button dialog leads straight to applying. Otherwise
                            // the dialog also offers a cancel button.
                            if((accInfo.getSecuritiesId().equals("FUL") || accInfo.getSecuritiesId().equals("FSC"))
                               && caInfo.issuer.equals("TWCA")) {
                                String msg = accInfo.getMessage("NEW_CA_DETECT_MSG");
                                view.createDialog().setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                                .setMessage(msg)
                                .setPositiveButton(
                                    accInfo.getMessage("NEW_CA_DETECT_OK"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A non-empty caCode makes the user complete the check
                                        // dialog first. Otherwise applyCert runs with an empty
                                        // check password.
                                        if (caCode != null && !caCode.equals("")) {
                                            showCheckDialog(caCode, "CAApply");
                                        } else {
                                            applyCert(userInfo.getId(), "");
                                        }
                                    }
                                }).show();
                            } else {
                                String msg = "";
                                // A non-empty server notice takes precedence over the default
                                // message text.
                                if (result.notice != null && !result.notice.equals("")) {
                                    msg = result.notice;
                                } else {
                                    msg = accInfo.getMessage("CA_TW_NOT_EXIT");
                                }
                                view.createDialog().setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                                .setMessage(msg)
                                .setPositiveButton(
                                    accInfo.getMessage("CHTCA_ORDER_OK"), 
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (caCode != null && !caCode.equals("")) {
                                                showCheckDialog(caCode, "CAApply");
                                            } else {
                                                applyCert(userInfo.getId(), "");
                                            }
                                        }
                                }).setNegativeButton(
                                    accInfo.getMessage("CHTCA_ORDER_CANCEL"), 
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            view.showMessage(accInfo.getMessage("CHTCA_ORDER_CANCEL_MSG"));
                                        }
                                }).show();
                            }
                        } else {
                            // Outside the order flow, applying starts without any confirmation.
                            if (caCode != null && !caCode.equals("")) {
                                showCheckDialog(caCode, "CAApply");
                            } else {
                                applyCert(userInfo.getId(), "");
                            }

                            // When a check dialog is shown instead, this status remains until the
                            // user confirms it.
                            caInfo.status = "ORDER_CA";
                        }
                    } else if (result.resultCode.equals("101")) {
                        // no action needed
                    } else if (result.resultCode.equals("102")) {
                        // 卡片己註冊但須展期
                        caInfo.status = "UPDATE_CA";

                        // Code 102 means renewal. A non-empty stored common name replaces the one
                        // taken from the reply.
                        String cn = CertStore.getCommonName(context, account.brokerId, userInfo.getId());
                        if (null != cn && !cn.equals("")) {
                            caInfo.commonName = cn;
                        }

                        String msg = "";
                        // The server renew message takes precedence over the stored update
                        // message. If both are empty, no dialog appears and nothing further
                        // happens.
                        if (result.renewMessage != null && !result.renewMessage.equals("")) {
                            msg = result.renewMessage;
                        } else {
                            msg = CertStore.getUpdateMessage(context, account.brokerId, userInfo.getId());
                        }

                        if (!msg.equals("")) {
                            view.createDialog().setTitle(accInfo.getMessage("CHTCA_UPDATE_TITLE"))
                            .setMessage(msg)
                            .setPositiveButton(
                                accInfo.getMessage("CHTCA_RENEW_OK"), 
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The password path is chosen in this order: a login-password
                                    // prompt when the flag asks for it, a CA-password prompt when
                                    // getCaPwType is 3, and otherwise the check dialog or a direct
                                    // renewal.
                                    if (accInfo.useLoginPasswordForRenew()) {
                                        promptPassword("LOGINPW");
                                    } else {
                                        // Only the value 3 asks for the CA password; every other
                                        // type skips the prompt.
                                        if (accInfo.getCaPwType() == 3) {
                                            promptPassword("CAPW");
                                        } else {
                                            if (caCode != null && !caCode.equals("")) {
                                                showCheckDialog(caCode, "CAUpdate");
                                            } else {
                                                renewCert(userInfo.getId(), "");
                                            }
                                        }
                                    }

                                }
                            }).setNegativeButton(
                                accInfo.getMessage("CHTCA_RENEW_CANCEL"), 
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining writes the encoded value "1" under a key of
                                        // broker id, user id and a suffix. For example, broker
                                        // "B1" and user "A123" give "B1_A123_CAUPDATE".
                                        CertStore.write(
                                            context, account.brokerId + "_"
                                                + userInfo.getId() + "_CAUPDATE",
                                                ByteCodec.encode("1"));
                                        view.showMessage(accInfo.getMessage("CHTCA_UPDATE_CANCEL_MSG"));
                                        dialog.dismiss();
                                    }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    } else if (result.resultCode.equals("103")) {
                        // for registration, no exist Cert file.
                        caInfo.certificate = result.cert;
                        // Code 103 delivers the certificate itself. It is wrapped with the same
                        // fixed PFX password that applyCert and renewCert use.
                        caInfo.password = "1234";

                        // The record is saved only when the PFX is built and stored and the store
                        // then reports a certificate for this broker and account.
                        if (generatePfx(caInfo.certificate, caInfo.password)) {
                            if (CertStore.hasCert(context, caInfo.brokerId, caInfo.account)) {
                                caInfo.csr = "";
                                caInfo.status = "REG DONE";

                                saveCert(caInfo);
                                // The login password is read back from the store under
                                // account.accountId and copied into userInfo.
                                String newLoginPW = CertStore.getPassword(context, account.brokerId, account.accountId);
                                userInfo.setPassword(newLoginPW);
                            }
                        }
                    } else if (result.resultCode.equals("104")) {
                        // Code 104 only records the status; nothing else happens.
                        caInfo.status = "OPEN_CA";

                    } else if (result.resultCode.equals("200")) {
                        // 參數錯誤
                        String msg = "參數錯誤 : " + result.resultData;
                        // Shows a fixed prefix followed by resultData. Codes 101 and -1 fall
                        // through with no action.
                        view.showMessage(msg);
                    } else if (result.resultCode.equals("-1")) {
                        // no action needed
                    } else if (result.resultCode.equals("-10")) {
                        // Setting cancelled makes the check started by the OK button go through
                        // this handler, even when a callback is set.
                        cancelled = true;
                        // The message key is built from the code and data. For example, code -10
                        // and data "X" give the key "(-10)X".
                        String code = accInfo.getMessage("(" + result.resultCode + ")" + 
                                                 result.resultData);
                        view.createDialog().setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                        .setMessage(code)
                        .setPositiveButton(
                            accInfo.getMessage("OK"), 
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    checkCa();
                                }
                        }).show();
                    } else {
                        // Any other code is shown as its code in parentheses followed by the data,
                        // for example "(105)" plus the data text.
                        String code = result.resultCode;
                        String errMsg = "(" + code + ")" + result.resultData;
                        view.showMessage(errMsg);
                    }
                } else if (result.functionId.equals("CHCAREGCA")) {
                    // For a register reply, resultData longer than one character is treated as
                    // error text; an empty or one-character value counts as success.
                    if (result.resultData.length() > 1) {
                        if (callback != null) {
                            callback.onFailure("CHCAREGCA", result.resultData);
                        } else {
                            view.showMessage(result.resultData);
                        }
                    } else {
                        // On success, the record is saved with its CSR cleared, but only if the
                        // store reports a certificate.
                        caInfo.status = "REG DONE";
                        if (CertStore.hasCert(context, caInfo.brokerId, caInfo.account)) {
                            caInfo.csr = "";
                            caInfo.status = "REG DONE";

                            saveCert(caInfo);
                            String newLoginPW 
                                = CertStore.getPassword(context, account.brokerId, account.accountId);

                            userInfo.setPassword(newLoginPW);
                        }
                        // message is the success text set by whichever of applyCert and renewCert
                        // ran last. It is shown on the view and also passed to the callback.
                        view.showMessage(message);
                        if (callback != null) {
                            callback.onNotice(message);
                        }
                    }
                } else if (result.functionId.equals("CHCAAPPLY")) {
                    // 申請
                    ErrorLogger.log("CHCAAPPLY return code: " + result.resultCode);
                    // Code 0 carries the certificate in resultData. The PFX is built with the
                    // password applyCert set, and only when that works does queryCa register the
                    // certificate and the user's certificate type become CHCA.
                    if (result.resultCode.equals("0")) {
                        caInfo.certificate = result.resultData;

                        if (generatePfx(caInfo.certificate, caInfo.password)) {
                            queryCa();
                            userInfo.setCertType("CHCA");
                        }

                        if (callback != null) {
                            callback.onApply();
                        }
                    } else if (result.resultCode.equals("-10")) {
                        if (callback != null) {
                            callback.onFailure("CHCAAPPLY", result.resultData);
                        } else {
                            view.showMessage(result.resultData);
                        }

                        // This retry follows the same caCode rule as the check branch.
                        if (caCode != null && !caCode.equals("")) {
                            showCheckDialog(caCode, "CAApply");
                        } else {
                            applyCert(userInfo.getId(), "");
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure("CHCAAPPLY", result.resultData);
                        } else {
                            view.showMessage(result.resultData);
                        }
                    }
                } else if (result.functionId.equals("CHCARENEW")) {
                    // 展期
                    ErrorLogger.log("CHCARENEW return code: " + result.resultCode);
                    // The success path mirrors apply, but uses onRenew and the password renewCert
                    // set.
                    if (result.resultCode.equals("0")) {
                        // Any exception during PFX generation, registration or the callback is
                        // replaced by a fixed failure text.
                        try {
                            caInfo.certificate = result.resultData;

                            if (generatePfx(caInfo.certificate, caInfo.password)) {
                                queryCa();
                                userInfo.setCertType("CHCA");
                            }

                            if (callback != null) {
                                callback.onRenew();
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFailure(
                                    "CHCARENEW", 
                                    "憑證展期失敗,請重新確認憑證狀態!");
                            } else {
                                view.showMessage("憑證展期失敗,請重新確認憑證狀態!");
                            }
                        }
                    } else if (result.resultCode.equals("-10")) {
                        if (callback != null) {
                            callback.onFailure("CHCARENEW", result.resultData);
                        } else {
                            view.showMessage(result.resultData);
                        }
                        // As with apply, code -10 retries the renewal through the check dialog or
                        // directly.
                        if (caCode != null && !caCode.equals("")) {
                            showCheckDialog(caCode, "CAUpdate");
                        } else {
                            renewCert(userInfo.getId(), "");
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure("CHCARENEW", result.resultData);
                        } else {
                            view.showMessage(result.resultData);
                        }
                    }
                }
            } else {
                // An invalid reply is reported with its functionId and message, whatever request
                // it answers.
                if (callback != null) {
                    callback.onFailure(result.functionId, result.message);
                } else {
                    view.showMessage(result.message);
                }
            }
            return true;
        }
    });

    @Override
    public void onResult(Object data) {
        // May be called from any thread. Posting moves all reply processing onto the main-thread
        // handler, and data must be a ParseResult.
        handler.sendMessage(handler.obtainMessage(0, data));
    }

    /**
     * Sends the register request with the serial number and common name read back from the store,
     * so it runs only after generatePfx has saved the record. Its reply arrives under CHCAREGCA.
     */
    private void queryCa() {
        String certNo = CertStore.getSerialNumber(context, account.brokerId, userInfo.getId());
        String cn = CertStore.getCommonName(context, account.brokerId, userInfo.getId());
        String senddata = RequestBuilder.buildCaRegister(
                    account.serviceCode, account.version, account.platform, account.deviceId,
                    userInfo.getId(),
                    userInfo.getPassword(), 
                    cn, 
                    certNo);
        view.request(this, senddata);
    }

    /**
     * Builds a PKCS#12 from the certificate and password, stores it as UTF-8 bytes in caInfo and
     * sets status "APPLY DONE", even for renewals. It returns true only when loginCert opens the
     * PFX and the save succeeds.
     */
    private boolean generatePfx(String cert, String certPW) {
        Chtcalib lib = new Chtcalib();
        try {
            String pfxCert = lib.generatePFX(cert, certPW, view.getContext());
            // UTF-8 is always supported on the platform, so the catch below is not expected to
            // run.
            caInfo.pkcs12 = pfxCert.getBytes("UTF-8");
            caInfo.status = "APPLY DONE";
            // A failed login leaves the new PFX in caInfo but unsaved, and the method returns
            // false.
            if (loginCert(pfxCert, certPW)) {
                return saveCert(caInfo);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the PFX with the password. On success it copies the common name, serial number,
     * certificate and end time into caInfo and clears notBefore.
     */
    private boolean loginCert(String pfxCert, String certPW) {
        boolean result = false;
        Chtcalib lib = new Chtcalib(pfxCert, certPW);
        // Returns false without changing caInfo when the password does not open the PFX.
        if (lib.login(certPW)) {
            lib.getCertificate();
            caInfo.commonName = lib.getCN();
            caInfo.serialNumber = lib.getSN();
            caInfo.certificate = lib.getCert();
            caInfo.notAfter = lib.getEndTime();
            caInfo.notBefore = null;
            result = true;
        }
        return result;
    }

    /**
     * Returns the store's result, so callers can tell whether the record was written.
     */
    private boolean saveCert(CertRecord recordInfo) {
        return CertStore.save(context, recordInfo);
    }

    /**
     * Shows progress on the calling thread, then builds the CSR and sends the apply request on a
     * worker thread. The reply comes back through onResult as CHCAAPPLY. password is the
     * check-dialog input, or empty when there is no check dialog.
     */
    public void applyCert(final String userId, final String password) {
        view.showProgress("憑證申請中,請稍候...");
        message = "憑證申請成功！";
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Chtcalib lib = new Chtcalib();
                
                // The common name falls back from the record to the store, then to the user id.
                // For example, with both empty and user "A123", the subject becomes "CN=A123".
                if (caInfo.commonName.equals("")) {
                    caInfo.commonName = CertStore.getCommonName(context, account.brokerId, userInfo.getId());
                    if (caInfo.commonName.equals("")) {
                        caInfo.commonName = userInfo.getId();
                    }
                }

                // The same fixed password protects the key here and is later used to open the PFX
                // built from the apply reply.
                caInfo.password = "1234";
                String cn = "CN=".concat(caInfo.commonName);
                // The CSR is sent but not kept in caInfo; renewCert does keep its CSR.
                String csr = lib.generateCSR(accInfo.getCsrParameter(), cn, caInfo.password, view.getContext(), false);
                caInfo.status = "APPLY";
                String senddata 
                    = RequestBuilder.buildCaApply(
                        account.serviceCode, account.version, 
                        account.platform, password,
                        account.deviceId, userId.toUpperCase(), 
                        userInfo.getPassword(), csr, caInfo.commonName);
                // userId is upper-cased here, while the request still carries the login password
                // from userInfo.
                view.request(ChtCaHandler.this, senddata);
            }
        });
        thread.start();
    }

    /**
     * Set by the caller before checkCa to get the confirmation dialog for code 100.
     */
    public void setOrderFlow(boolean isOrder) {
        orderFlow = isOrder;
    }

    /**
     * Reads the stored record, shows progress, and sends one check request whose fields depend on
     * whether a certificate is stored. The reply is handled under CHCACHK.
     */
    public void checkCa() {
        CertRecord caInfoRV = loadCaInfo(userInfo);
        //憑證資料檢查中,請稍後...
        view.showProgress("憑證資料檢查中,請稍後...");

        // With no stored certificate, only the serial number and CSR are sent; the common name and
        // end time stay empty.
        boolean isShowDialog = CertStore.hasCert(
                context, 
                account.brokerId, 
                userInfo.getId());

        if (isShowDialog) {
            // For FUL or FSC with a TWCA-issued certificate, only the account is sent and every
            // certificate field stays empty.
            if ((accInfo.getSecuritiesId().equals("FUL") || accInfo.getSecuritiesId().equals("FSC")) 
                    && caInfoRV.issuer.equals("TWCA")) {
                sendRequest(
                        this, 
                        caInfoRV.account, 
                        "", "", 
                        "", "");

                return;
            }

            sendRequest(
                    this, 
                    caInfoRV.account, 
                    caInfoRV.commonName, 
                    caInfoRV.serialNumber, 
                    caInfoRV.csr, 
                    caInfoRV.notAfter);
        } else {
            // With no stored certificate, the request still carries the serial number and CSR.
            sendRequest(
                    this, 
                    caInfoRV.account, 
                    "", 
                    caInfoRV.serialNumber, 
                    caInfoRV.csr, 
                    "");
        }
    }

    /**
     * Asks for the login or the CA password. A match renews using user 0's id and the typed text,
     * a mismatch reopens the same prompt with an alert, and cancel does nothing.
     */
    private void promptPassword(final String type) {
        //憑證密碼或登入密碼確認
        String hint = "請輸入憑證密碼";
        final EditText input = new EditText(view.getContext());
        
        // Keyboard type 1 swaps in the masker's key listener; the text is masked as a password in
        // either case.
        if (accInfo.getPasswordKeyboardType() == 1) {
            input.setKeyListener(AccountMasker.getKeyListener());
        }

        input.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Any type other than CAPW gets the login-password hint.
        if (type.equals("CAPW")) {
            hint = "請輸入憑證密碼";
        } else {
            hint = "請輸入登入密碼";
        }

        view.createDialog().setTitle(hint).setView(input)
        .setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The login password is compared with user 0, while the CA password is compared
                // with the stored password of the group's current user.
                UserInfo user = UserGroup.getInstance().getUser(0);

                // A LOGINPW mismatch falls to the else branch. Because its type is not CAPW, it
                // reopens the prompt.
                if (type.equals("LOGINPW") 
                    && input.getText().toString().equals(user.getPassword())) {
                    //憑證展期中,請稍候!
                    view.showProgress("憑證展期中,請稍候!");
                    renewCert(user.getId(), input.getText().toString());
                } else {
                    // The check is against the stored CA password read fresh from the store.
                    if (type.equals("CAPW") &&
                        input.getText().toString().equals(
                            CertStore.getPassword(
                                context, 
                                account.brokerId, 
                                UserGroup.getInstance().getCurrentUser().getId()))) {
                        //憑證展期中,請稍候!
                        view.showProgress("憑證展期中,請稍候!");
                        renewCert(user.getId(), input.getText().toString());
                    } else {
                        // Reopening passes the same type, so the user stays on the same kind of
                        // prompt.
                        promptPassword(type);
                        String msg = accInfo.getMessage("CHTCA_GENKEY_LOGINPW_ALETR_MSG");
                        view.showMessage(msg);
                    }
                }
            }
        }).setNegativeButton(accInfo.getMessage("CANCEL"), 
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
            }).show();
    }

    /**
     * Like applyCert, but it also stores the CSR and status "RENEW" in caInfo. The request adds
     * the stored serial number and the value CertStore.signText returns for the CSR, so a stored
     * certificate is needed. The reply arrives as CHCARENEW.
     */
    public void renewCert(final String userId, final String password) {
        //憑證資料展期中,請稍後...
        view.showProgress("憑證資料展期中,請稍後...");
        message = "憑證展期成功！";
        // Any exception while building the CSR or the request shows the GET_CSR_FAIL message, and
        // no request is sent.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ByteCodec.decode(CertStore.getPfx(context, account.brokerId, userInfo.getId()));

                Chtcalib lib = new Chtcalib();
                try {
                    caInfo.password = "1234";
                    // Unlike applyCert, there is no fallback for an empty common name here.
                    String cn = "CN=" + caInfo.commonName;
                    String csr = lib.generateCSR(accInfo.getCsrParameter(), cn, caInfo.password, view.getContext(), false);
                    // Kept in caInfo so a later save stores the CSR sent for renewal.
                    caInfo.csr = csr;
                    caInfo.status = "RENEW";

                    String senddata 
                        = RequestBuilder.buildCaRenew(
                            account.serviceCode, account.version, 
                            account.platform, password,
                            account.deviceId, userId, 
                            userInfo.getPassword(), csr, 
                            caInfo.commonName,
                            CertStore.getSerialNumber(context, account.brokerId, userInfo.getId()),
                            CertStore.signText(context, account.brokerId, userInfo.getId(), csr));
                    view.request(ChtCaHandler.this, senddata);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure text comes from the shared message table.
                    String msg = accInfo.getMessage("GET_CSR_FAIL");
                    view.showMessage(msg);
                }
            }
        });
        thread.start();
    }

    /**
     * Builds the check dialog from code and leads to applyCert or renewCert according to action.
     * The code must parse into at least two lengths and the needed hints, because the dialog reads
     * them directly.
     */
    public void showCheckDialog(String code, final String action) {
        LayoutInflater inflater 
            = (LayoutInflater) view.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceIds.LayoutRes.dialog_chcachk_pw, null, false);

        // A malformed code leaves some of these values unset.
        final DialogSetting dialogSetting = parseDialogSetting(code);
        TextView content = (TextView) layout.findViewById(ResourceIds.IdRes.content);
        content.setText(dialogSetting.content);

        EditText mainText = (EditText) layout.findViewById(ResourceIds.IdRes.main_check_box);
        mainText.setHint(dialogSetting.hint);

        EditText secondText = null;
        EditText thirdText = null;

        // The main field is always first, so index 0 is the password or date field in every later
        // check.
        inputFields = new ArrayList<EditText>();
        inputFields.add((EditText) layout.findViewById(ResourceIds.IdRes.main_check_box));

        // Either of the two date keywords turns the main field into a date field that opens the
        // picker when clicked.
        boolean birthdaySetting = code.contains("生日") || code.contains("年月日");
        if (birthdaySetting) {
            EditText text = inputFields.get(0);

            text.setOnClickListener(datePickerListener);

            // setTextIsSelectable exists only from API 11, so older versions fall back to a null
            // raw input type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                text.setRawInputType(InputType.TYPE_CLASS_TEXT);
                text.setTextIsSelectable(true);
            } else {
                text.setRawInputType(InputType.TYPE_NULL);
                text.setFocusable(true);
            }
        }

        // Only type 2 shows the confirm field and adds it as the second entry.
        if (dialogSetting.type != 2) {
            layout.findViewById(ResourceIds.IdRes.sub_check_block).setVisibility(View.GONE);
        } else {
            secondText = (EditText) layout.findViewById(ResourceIds.IdRes.sub_check_box);
            secondText.setHint(dialogSetting.subHint);
            inputFields.add(secondText);
        }

        // With flag "Y", the ID field is added last. Later checks rely on it being the final
        // entry.
        String flag = idVerifyFlag;
        if (!flag.equals("Y")) {
            layout.findViewById(ResourceIds.IdRes.sub_check_id).setVisibility(View.GONE);
        } else {
            thirdText = (EditText) layout.findViewById(ResourceIds.IdRes.sub_checkid_box);
            inputFields.add(thirdText);
        }
        
        // The input types set here replace those chosen for the date field above.
        List<EditText> allInputFields = inputFields;
        for (EditText editText : allInputFields) {
            // The ID field always gets upper-case text input, whatever the type.
            if (thirdText != null && editText == thirdText) {
                int inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
                editText.setInputType(inputType);
                continue;
            }

            // Type 0 shows the text in plain view; every other type masks it as a password.
            switch (dialogSetting.type) {
                case 0:
                    editText.setInputType(
                              InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_NORMAL
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    break;
                default:
                    editText.setInputType(
                              InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
            }
        }

        // The OK handler reuses code and action when it reopens the dialog, so a failed attempt
        // shows the same dialog again.
        view.createDialog().setTitle(dialogSetting.title)
        .setView(layout)
        .setPositiveButton(
            accInfo.getMessage("OK"), 
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Without the ID check, the main field's text is sent as the check password
                    // under the current user id.
                    if (!idVerifyFlag.equals("Y")) {
                        // Example: lengths 6 and 8 with input "12345" fail here. The toast then
                        // shows the range "(6 ~ 8)" and the dialog reopens.
                        if (validateLength(dialogSetting.lengths[0], dialogSetting.lengths[1])) {
                            cancelled = false;
                            if ("CAApply" == action) {
                                applyCert(userInfo.getId(), inputFields.get(0).getText().toString());
                            } else {
                                renewCert(userInfo.getId(), inputFields.get(0).getText().toString());
                            }
                        } else {
                            // Failure messages are picked in order: an empty field, then a confirm
                            // mismatch for type 2, then the length range.
                            if (inputFields.get(0).getText().toString().equals("") 
                                || (dialogSetting.type == 2 
                                 && inputFields.get(1).getText().toString().equals(""))) {
                                view.showMessage(accInfo.getMessage("CHTCA_PW_EMPTY"));
                            } else if (dialogSetting.type == 2 
                                    && !inputFields.get(0).getText().toString().equals(
                                        inputFields.get(1).getText().toString())) {
                                Toast.makeText(view.getContext(), accInfo.getMessage("CHTCA_PW_UNMATCH"), Toast.LENGTH_SHORT).show();
                            } else {
                                String msg = accInfo.getMessage("CHTCA_LENGTH_UNMATCH");
                                Toast.makeText(view.getContext(), 
                                        msg + "(" + dialogSetting.lengths[0] + " ~ " + dialogSetting.lengths[1] + ")", 
                                        Toast.LENGTH_SHORT).show();
                            }

                            // Reopening rebuilds inputFields, so what the user typed is not kept.
                            showCheckDialog(code, action);
                        }

                    } else {
                        // The ID field is compared after upper-casing, so lower-case input of the
                        // right id passes.
                        if (inputFields.get(inputFields.size() - 1).getText().toString().toUpperCase().equals(userInfo.getId())) {
                            // The ID field must also fit the length range, because validateLength
                            // checks every field.
                            if (validateLength(dialogSetting.lengths[0], dialogSetting.lengths[1])) {
                                cancelled = false;
                                if ("CAApply" == action) {
                                    // The ID field's text, not upper-cased, is passed as the user
                                    // id; applyCert upper-cases it later.
                                    applyCert(inputFields.get(inputFields.size() - 1).getText().toString(), inputFields.get(0).getText().toString());
                                } else {
                                    renewCert(inputFields.get(inputFields.size() - 1).getText().toString(), inputFields.get(0).getText().toString());
                                }
                            } else {
                                showCheckDialog(code, action);
                                Toast.makeText(view.getContext(), 
                                        accInfo.getMessage("CHTCA_LENGTH_UNMATCH") 
                                            + "(" + dialogSetting.lengths[0] + " ~ " + dialogSetting.lengths[1] + ")", 
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            showCheckDialog(code, action);
                            Toast.makeText(view.getContext(), accInfo.getMessage("CHTCA_DATA_UNMATCH"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        }).setNegativeButton(
            accInfo.getMessage("CANCEL"), 
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling clears any progress still shown from the earlier steps.
                    view.dismissProgress();
                    dialog.dismiss();
                }
        }).show();
    }

    /**
     * Opens a date picker that starts at 1 January 1980 (month 0). The chosen date is written into
     * the main field.
     */
    private View.OnClickListener datePickerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Calendar maxCal = Calendar.getInstance();
            maxCal.add(Calendar.DAY_OF_MONTH, -1);

            // The listener stores the picked values in the fields before formatting them.
            DatePickerDialog2 confirmDate 
                = new DatePickerDialog2(
                    view.getContext(), 
                    new DatePickerDialog2.DateSetListener() {
                        @Override
                        public void onDateSet(
                                CustomDatePicker picker, 
                                int y, int m, int d) {
                            year = y;
                            month = m;
                            day = d;
                            updateDateField();
                        }
                    }, 
                    1980, 0, 1);
            // A new picker is created on each click.
            confirmDate.show();
        }
    };

    /**
     * Expects four parts joined by '@': type, a comma-separated length list, a flag of 1 or 2
     * mapped to 100 or 102, and '|'-separated title, content, hint and, for type 2, a sub hint.
     * For example, "1@4,8@1@T|C|H" gives type 1, lengths {4,8}, code 100, title T, content C and
     * hint H.
     */
    private DialogSetting parseDialogSetting(String msg) {
        DialogSetting setting = new DialogSetting();
        try {
            // A count other than four parts is treated as a parse failure.
            String[] settings = msg.split("@");
            if (settings.length != 4) {
                throw new Exception ("CHT CA Checking Dialog setting parse failed!");
            }

            // A non-numeric type or length throws and ends parsing, leaving the remaining values
            // unset.
            setting.type = Integer.valueOf(settings[0]);
            String[] length = settings[1].split(",");
            setting.lengths = new int[length.length];

            for (int i = 0; i < length.length; i++) {
                setting.lengths[i] = Integer.valueOf(length[i]);
            }

            // Any flag other than "1" or "2" is a parse failure, raised after type and lengths are
            // already set.
            if (settings[2].equals("1")) {
                setting.code = 100;
            } else if (settings[2].equals("2")) {
                setting.code = 102;
            } else {
                throw new Exception ("CHT CA Checking Dialog setting parse failed!");
            }

            // split takes a regex, so the pipe must be escaped.
            String[] hints = settings[3].split("\\|");
            setting.title = hints[0];
            setting.content = hints[1];
            setting.hint = hints[2];

            // Only type 2 reads a fourth hint, for the confirm field.
            if (setting.type == 2) {
                setting.subHint = hints[3];
            }
        } catch (Exception e) {
            // Failures are only printed, and the partly filled setting is returned to the caller.
            e.printStackTrace();
        }

        return setting;
    }

    /**
     * Parsed form of the check code that drives the dialog's layout, input types and length
     * limits.
     */
    private class DialogSetting {
        /**
         * 2 adds a confirm field, 0 shows text in plain view, and any other value masks it.
         */
        public int type;
        /**
         * Index 0 is the minimum and index 1 the maximum, both inclusive.
         */
        public int[] lengths;
        /**
         * Holds 100 or 102, taken from the flag part of the code.
         */
        public int code;
        public String title;
        public String content;
        public String hint;
        public String subHint;
    }

    /**
     * Every field, including the ID field, must have a length within min and max inclusive. The
     * first two fields must then match unless the list is the main field plus the ID field. An
     * empty or missing list gives false.
     */
    private boolean validateLength(int min, int max) {
        boolean result = false;

        // With no fields, the result stays false.
        if (inputFields != null && inputFields.size() > 0) {
            boolean check = false;

            // One field out of range returns false at once.
            for (EditText text : inputFields) {
                if (text.getText().length() >= min 
                    && text.getText().length() <= max) {
                    check = true;
                } else {
                    return false;
                }
            }

            // Example: fields "1234" and "1234" pass with range 4 to 8, while "1234" and "1235"
            // fail.
            if (inputFields.size() >= 2) {
                // With the ID check and exactly two fields, the second one is the ID field, so no
                // match is required.
                if(!idVerifyFlag.equals("Y") || inputFields.size() == 3) {
                    if (inputFields.get(0).getText().toString().equals(inputFields.get(1).getText().toString())) {
                        check = true;
                    } else {
                        check = false;
                    }
                } else {
                    check = true;
                }
            }

            result = check;
        }

        return result;
    }

    /**
     * Writes the picked date into the main field as yyyyMMdd. For example, year 1980, month 0 and
     * day 5 give "19800105".
     */
    private void updateDateField() {
       // One is added because the picker's month is zero-based, and single digits are zero-padded.
       String month = (this.month + 1 < 10) ? ("0" + (this.month + 1)) : (this.month + 1) + "";
       String day = this.day < 10 ? "0" + this.day : this.day + "";
       String date = this.year + month + day;
       inputFields.get(0).setText(date);
    }
}
