/*
 * Drives a certificate order, renewal or import for one broker and account. A constructor picks
 * the entry point, and startOrder sends a status query. Each server reply arrives through onResult
 * and is posted to responseHandler on the main looper. There it is routed first by the reply's
 * functionId and then by the integer state field. Dialogs collect a birthday, login password or
 * certificate password, after which startApply or startUpdate builds a CSR with twcalib on a
 * worker thread and sends it through CaHost.request; replies carrying a certificate go through
 * importCert and may be followed by a registration request. Steps share instance fields (state,
 * commonName, certPassword, keySet, renewed, retryAction), keyed CertStore entries that let a
 * later reply restore the key set and password, and the static skipPrompt and forceApply flags,
 * which are cleared once read.
 */
package com.drateto.securities.cert;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.sqlite.util.ByteCodec;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.securities.ResourceIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.RequestBuilder;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.LoginContext;
import com.drateto.securities.tpparser.ParseResult;
import com.drateto.securities.utility.AccountMasker;
import com.drateto.securities.utility.CertStore;
import com.drateto.securities.widget.CustomDatePicker;
import com.drateto.securities.widget.DatePickerDialog2;
import com.welnotix.crypto.twcalib;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 憑證申請控制類別
 * 處理憑證申請、展期與匯入流程，包含用戶驗證、回應處理等功能
 */
public class CertApplyController implements CaCallback {
    /** 為 true 時顯示憑證提示對話框，使用後重設 */
    public static boolean skipPrompt = false;

    /** 為 true 時顯示憑證申請提示對話框，使用後重設 */
    public static boolean forceApply = false;

    /** 申請流程狀態 */
    public int state = 0;

    /** 憑證密碼 */
    private String certPassword = "";

    /** 憑證通用名稱 */
    public String commonName = "";

    /** 金鑰組合 */
    private String keySet = "";

    /** 狀態顯示文字 */
    private String statusText = "憑證狀態確認中!";

    /** 憑證記錄物件 */
    private CertRecord certRecord;

    /** 是否為帳號管理模式 */
    private boolean accountManagerMode = false;

    /** 是否為憑證展期流程 */
    private boolean renewed = false;

    /** 日期字串格式 yyyyMMdd */
    private String dateString = "";

    /** 用戶輸入的生日 */
    private String birthday = "";

    /** 重試動作類型 */
    private int retryAction = 0;

    /** 密碼輸入框1 */
    private EditText pwInput = null;

    /** 密碼輸入框2 */
    private EditText confirmInput = null;

    /** 密碼眼睛視圖1 */
    private View pwEyeView = null;

    /** 密碼眼睛視圖2 */
    private View confirmEyeView = null;

    /** 回呼監聽器 */
    private CertCallback listener;

    /** 憑證操作結果回呼介面 */
    public interface CertCallback{
        /** 完成時呼叫 */
        void onDone();
    }

    /** CA 主機介面 */
    private CaHost ui;

    /** 憑證設定 */
    private CertConfig certConfig;

    /** Android Context */
    private Context context;

    /** 帳號列表頁面使用的登入物件 */
    private LoginContext loginView;

    /** 用戶資訊 */
    private UserInfo userInfo;

    /** 選擇的年份 */
    private int pickedYear;

    /** 選擇的月份 */
    private int pickedMonth;

    /** 選擇的日期 */
    private int pickedDay;

    /** ACC 資訊 */
    private ACCInfo accInfo;

    /** TPParser 回應結果 */
    private ParseResult response;

    /** 憑證申請表單視圖 */
    private View orderView;

    /** 生日輸入框 */
    private EditText birthdayInput;

    /** 密碼輸入框（生日驗證用） */
    private EditText passwordInput;

    /**
     * 日期選擇按鈕點擊事件
     * 開啟日期選擇對話框
     */
    private View.OnClickListener datePickClickListener = new View.OnClickListener() {
        // Opens the date picker at the values 1980, 6, 1 as passed. The picked values go to the
        // picked fields and are formatted by updateDateText into whichever EditText birthdayInput
        // last pointed to. That means the dialog that most recently assigned birthdayInput is the
        // one that gets filled.
        @Override
        public void onClick(View v) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            DatePickerDialog2 dialog = new DatePickerDialog2(ui.getContext(),
                    new DatePickerDialog2.DateSetListener() {
                        @Override
                        public void onDateSet(final CustomDatePicker view,
                                              final int yyyy, final int mm, final int dd) {
                            // All three fields must be stored before updateDateText runs, because
                            // it reads them rather than taking arguments.
                            pickedYear = yyyy;
                            pickedMonth = mm;
                            pickedDay = dd;
                            updateDateText();
                        }
                    }, 1980, 6, 1);
            dialog.show();
        }
    };

    /**
     * 回應處理器
     * 處理網路回應結果，根據狀態執行對應的憑證操作
     */
    private Handler responseHandler = new Handler(
            Looper.getMainLooper(), new Callback() {
        // Runs on the main looper for every reply posted by onResult. The reply is kept in the
        // response field, which showStateNotice later reads for its overrideMessage. Dispatch
        // order matters: the functionId checks come first, then the state field. A reply whose
        // functionId matches is handled there whatever state holds, and states other than 0, 1 and
        // 2 have no branch of their own.
        @Override
        public boolean handleMessage(final Message msg) {
            response = (ParseResult) msg.obj;
            // Both the transport status and the error flag must be zero. Otherwise only
            // response.message is shown, in the outer else, and the progress dialog is closed.
            if (response.status == 0 && response.errorFlag == 0) {
                // Renewal reply. Result code "0" means resultData is imported together with the
                // key set and password that startUpdate prepared; any other code shows resultData
                // as text.
                if (response.functionId.equals("TWCARENEW")) {
                    ui.dismissProgress();
                    // 憑證展期
                    if (response.resultCode.equals("0")) {
                        try {
                            // importCert returns the literal "OK" on success or an error text, so
                            // this comparison is the only success test. Any exception thrown in
                            // this block, including from the CertStore reads below, ends in the
                            // same renewal failure message.
                            String error = importCert(keySet,
                                    response.resultData,
                                    certPassword);
                            if (error.equals("OK")) {

                                // The cert data is re-read from CertStore after importCert saved
                                // the new record. It is set on userInfo before submitRegistration,
                                // which sends userInfo.getCertData().
                                String certData = CertStore.getCertData(
                                        context, certConfig.brokerId,
                                        userInfo.getAccount());

                                userInfo.setCertData(certData);
                                // Remembered so that the later TWCAREG reply picks the renewal
                                // wording instead of the order wording.
                                renewed = true;
                                String message = "憑證展期成功!";
                                // When registration is required, the flow continues with state 4
                                // and a registration request instead of finishing here. The
                                // success text then comes from the TWCAREG branch, not from
                                // message.
                                if (accInfo.shouldRegisterCert()) {
                                    state = 4;
                                    submitRegistration();
                                } else {
                                    // Without registration the renewal ends here: message first,
                                    // then the callback if one is set.
                                    ui.showMessage(message);
                                    if (listener != null)
                                        listener.onDone();
                                }
                            } else {
                                ui.showMessage("憑證展期失敗,請重新確認憑證狀態!");
                            }

                        } catch (Exception e) {
                            ui.showMessage("憑證展期失敗,請重新確認憑證狀態!");
                        }
                    } else {
                        // A non-zero result code shows resultData verbatim as the error text.
                        ui.showMessage(response.resultData);
                    }
                } else if (response.functionId.startsWith("TWCAREG")) {
                    ui.dismissProgress();
                    // 憑證註冊
                    if (response.resultCode.equals("0")) {
                        // On success, the value "1" is written under brokerId_account_TWCA_GENKEY
                        // (for broker ABC and account 123 that is ABC_123_TWCA_GENKEY). The
                        // temporary cn, pwd and key entries from saveCache are then removed.
                        CertStore.write(
                                context,
                                certConfig.brokerId
                                        + "_" + userInfo.getAccount()
                                        + "_TWCA_GENKEY", ByteCodec.encode("1"));
                        clearCache();
                        String message = "";
                        // The success text depends on two choices: broker id "MLS" versus any
                        // other, and whether the renewal branch of this same controller set
                        // renewed.
                        if (certConfig.brokerId.equals("MLS")) {
                            if (renewed) {
                                message = accInfo.getMessage("MLSCA_RENEW_OK_MSG");
                            } else {
                                message = accInfo.getMessage("MLSCA_ORDER_OK_MSG");
                            }
                        } else {
                            if (renewed) {
                                message = accInfo.getMessage("FS_DONE_renew_pkcsca");
                            } else {
                                message = accInfo.getMessage("FS_DONE_apply_pkcsca");
                            }
                        }
                        ui.showMessage(message);
                        if (listener != null)
                            listener.onDone();
                    } else {
                        ui.showMessage(response.resultData);
                    }
                } else if (response.functionId.startsWith("YTSCA")) {
                    if (response.resultCode.equals("0")) {
                        String error = importCert(keySet,
                                response.resultData,
                                certPassword);

                        if (error.equals("OK")) {
                            // The callback is notified before the success message is shown.
                            if (listener != null)
                                listener.onDone();
                            ui.showMessage("憑證申請成功！");
                        } else {
                            // A failed import drops the cached cn, pwd and key entries, so a later
                            // reply cannot re-import with them.
                            clearCache();
                            ui.showMessage("憑證匯入失敗！");
                        }
                    } else {
                        // A non-zero result code clears the cache and posts action 3, which
                        // reopens showYtsBirthdayDialog so the birthday can be entered again. The
                        // error text is shown as well.
                        clearCache();
                        actionHandler
                                .sendEmptyMessage(3);
                        ui.showMessage(response.resultData);
                    }
                    ui.dismissProgress();
                } else if (state == 2) {
                    ui.dismissProgress();
                    if (response.resultCode.equals("0")) {
                        try {
                            String error = importCert(keySet,
                                    response.resultData,
                                    certPassword);
                            if (error.equals("OK")) {
                                String message = "申請憑證成功,請妥善保留憑證密碼!";
                                ui.showMessage(message);
                            } else {
                                // error holds the text that CertStore.getErrorMessage produced for
                                // the failing library code.
                                ui.showMessage(error);
                            }
                        } catch (Exception e) {
                            ui.showMessage("申請憑證失敗,請稍候再試。" + response.resultData);
                        }
                    } else {
                        ui.showMessage(response.resultData);
                    }
                } else if (state == 1) {
                    ui.dismissProgress();
                    if (response.resultCode.equals("0")) {
                        applyRetrievedCert(response.resultData);
                    } else {
                        ui.showMessage(response.resultData);
                    }
                } else if (state == 0) {
                    ui.dismissProgress();

                    // Code 100: state 7 sends showOrderView through its generic branches, and
                    // showStateNotice then uses the order title and texts.
                    if (response.resultCode.equals("100")) {
                        commonName = response.resultData;
                        state = 7;
                        showOrderView();
                    } else if (response.resultCode.equals("101")) {
                        // Code 101: with auto-apply enabled, a request is sent at once and state 2
                        // catches its reply. Independently of that, the account-manager action or
                        // the renew notice below still runs.
                        if (accInfo.shouldAutoApply()) {
                            // statusText may already have been replaced by an earlier startUpdate
                            // on this controller.
                            ui.showProgress(statusText);
                            state = 2;
                            commonName = response.resultData;
                            ui.request(
                                    CertApplyController.this,
                                    RequestBuilder.buildRequest(commonName, userInfo.getAccount(), certConfig.endpoint,
                                            ACCInfo.getInstance().getChannelId(),
                                            certConfig.clientIp, certConfig.deviceId));
                        }

                        // Account manager mode hands control to the host's ACCOUNT_MANAGER action
                        // with no further arguments.
                        if (accountManagerMode) {
                            ui.handleAction("ACCOUNT_MANAGER",
                                    null, null, null);
                        } else {
                            // The renew notice appears only when renew prompting is on and no
                            // certificate is stored for this broker and account.
                            if (accInfo.isRenewPrompt()
                                    && !CertStore.hasCert(context,
                                    certConfig.brokerId,
                                    userInfo.getAccount())) {
                                ui.showMessage(accInfo.getMessage("CERT_RENEW_MSG2"));
                            }
                        }
                    } else if (response.resultCode.equals("102")) {
                        // Code 102: state 3 makes later dialogs and showStateNotice treat the flow
                        // as a renewal, and their confirm paths call startUpdate.
                        state = 3;
                        commonName = response.resultData;
                        String message = "";
                        String yesMessage = "";
                        String noMessage = "";
                        if (certConfig.brokerId.equals("MLS")) {
                            message = CertStore.getCertMessage(
                                    context, certConfig.brokerId,
                                    userInfo.getAccount(), "MLSCA_TW_NEED_RENEW");
                            // Only the first "[1]" placeholder in the stored text is replaced by
                            // the account number. The TBB branch does no substitution.
                            message = message.replaceFirst("\\[1\\]", userInfo.getAccount());
                            yesMessage = accInfo.getMessage("TWCA_UPDATE_RN");
                            noMessage = accInfo.getMessage("TWCA_UPDATE_PAUSE");
                        } else if (certConfig.brokerId.equals("TBB")) {
                            message = CertStore.getCertMessage(
                                    context, certConfig.brokerId,
                                    userInfo.getAccount(), "TBBCA_TW_NEED_RENEW");
                            yesMessage = accInfo.getMessage("TWCA_UPDATE_RN");
                            noMessage = accInfo.getMessage("TWCA_UPDATE_PAUSE");
                        } else {
                            // Other brokers take the update text from CertStore and use the OK and
                            // CANCEL wording for the buttons instead of RN and PAUSE.
                            message = CertStore.getUpdateMessage(
                                    context, certConfig.brokerId,
                                    userInfo.getAccount());
                            yesMessage = accInfo.getMessage("TWCA_UPDATE_OK");
                            noMessage = accInfo.getMessage("TWCA_UPDATE_CANCEL");
                        }

                        // A non-empty overrideMessage from the reply wins over every
                        // broker-specific text chosen above.
                        if (!response.overrideMessage.equals("")) {
                            message = response.overrideMessage;
                        }

                        // An empty message skips the dialog entirely. Instead, a renew notice
                        // chosen by isRenewPrompt is shown.
                        if (!message.equals("")) {
                            // The FBS dialog has no negative button, only a cancel listener. Its
                            // confirm ladder also differs from the general one: the TCS and
                            // HNS-level-2 checks come after the CA level check, and SUS gets no
                            // special case.
                            if (certConfig.brokerId.equals("FBS")) {
                                ui.createDialog()
                                        .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                                        .setMessage(message)
                                        .setPositiveButton(yesMessage,
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        // The first match decides. Login-password mode asks
                                                        // for the login password. RSC mode renews directly
                                                        // when the CA type is RSC, otherwise it asks for
                                                        // birthday and password. CA level 3 asks for the
                                                        // certificate password. Then come the broker checks,
                                                        // and finally a direct startUpdate.
                                                        if (accInfo
                                                                .isLoginPwMode()) {
                                                            promptPassword("LOGINPW");
                                                        } else if (accInfo
                                                                .isRscMode()) {
                                                            if (accInfo
                                                                    .getCaType()
                                                                    .equals("RSC")) {
                                                                startUpdate();
                                                            } else {
                                                                showUpdateDialog();
                                                            }
                                                        } else if (accInfo.getCaLevel() == 3) {
                                                            promptPassword("CAPW");
                                                        } else if (certConfig.brokerId.toUpperCase().equals("TCS")) {
                                                            showExpiryDialog();
                                                        } else if (certConfig.brokerId.toUpperCase().equals("HNS") && accInfo.getCaLevel() == 2) {
                                                            showVerifyDialog();
                                                        } else {
                                                            startUpdate();
                                                        }
                                                    }
                                                })
                                        .setOnCancelListener(
                                                new DialogInterface.OnCancelListener() {

                                                    @Override
                                                    public void onCancel(
                                                            DialogInterface dialog) {
                                                        dialog.dismiss();
                                                    }
                                                }).show();
                            } else {
                                ui.createDialog()
                                        .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                                        .setMessage(message)
                                        .setPositiveButton(
                                                yesMessage,
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        // Same ladder as the FBS dialog, with two
                                                        // differences. SUS in login-password mode renews
                                                        // without a password prompt. The last step opens the
                                                        // birthday dialog for TCS or when
                                                        // isUpdateGenkeyBirthday is set.
                                                        if (accInfo
                                                                .isLoginPwMode()) {
                                                            if (certConfig.brokerId
                                                                    .equals("SUS")) {
                                                                startUpdate();
                                                            } else {
                                                                promptPassword("LOGINPW");
                                                            }
                                                        } else if (accInfo
                                                                .isRscMode()) {
                                                            if (accInfo
                                                                    .getCaType()
                                                                    .equals("RSC")) {
                                                                startUpdate();
                                                            } else {
                                                                showUpdateDialog();
                                                            }
                                                        } else if (accInfo
                                                                .getCaLevel() == 3) {
                                                            promptPassword("CAPW");
                                                        } else {
                                                            if (certConfig.brokerId
                                                                    .toUpperCase()
                                                                    .equals("TCS") || accInfo.isUpdateGenkeyBirthday) {
                                                                showExpiryDialog();
                                                            } else {
                                                                startUpdate();
                                                            }
                                                        }
                                                    }
                                                })
                                        .setNegativeButton(noMessage,
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        // The cancel text is skipped for MLS. In account
                                                        // manager mode it is shown only while skipPrompt is
                                                        // true at the moment of the click.
                                                        if (!certConfig.brokerId
                                                                .equals("MLS")) {
                                                            if (!accountManagerMode || skipPrompt) {
                                                                ui.showMessage(accInfo
                                                                        .getMessage("TWCA_UPDATE_CANCEL_MSG"));
                                                            }
                                                        }
                                                        ui.dismissProgress();
                                                        dialog.dismiss();
                                                    }
                                                })
                                        .setOnCancelListener(
                                                new DialogInterface.OnCancelListener() {

                                                    @Override
                                                    public void onCancel(
                                                            DialogInterface dialog) {
                                                        dialog.dismiss();
                                                    }
                                                }).show();
                            }
                        } else {
                            if (accInfo.isRenewPrompt()) {
                                ui.showMessage(accInfo.getMessage("CERT_RENEW_MSG2"));
                            } else {
                                ui.showMessage(accInfo.getMessage("CERT_RENEW_MSG3"));
                            }
                        }

                    } else if (response.resultCode.equals("104")) {
                        // Code 104: the certificate in response.certData is imported at once. An
                        // open-CA step with state 5 may follow when it is required, or in CAP mode
                        // with broker CAP; otherwise only the progress dialog is closed.
                        applyRetrievedCert(response.certData);
                        if (accInfo.isOpenCaRequired()) {
                            state = 5;
                            showOrderView();
                        } else {
                            if (accInfo.isCapMode() && certConfig.brokerId.equals("CAP")){
                                state = 5;
                                showOrderView();
                            } else {
                                ui.dismissProgress();
                            }
                        }
                    } else if (response.resultCode.equals("105")) {
                        // Code 105 goes straight to the open-CA step of showOrderView without
                        // importing anything.
                        state = 5;
                        showOrderView();
                    } else if (response.resultCode.equals("200")) {
                        // Code 200 puts a parameter-error label before resultData. Any other code
                        // is shown as the code in parentheses followed by the text: code 500 with
                        // text X becomes (500)X.
                        ui.showMessage("參數錯誤 : "
                                + response.resultData);
                    } else {
                        ui.showMessage("(" + response.resultCode + ")"
                                + response.resultData);
                    }
                }
            } else {
                // Transport or error-flag failure: the message is shown before the progress dialog
                // is closed.
                ui.showMessage(response.message);
                ui.dismissProgress();
            }
            // Returning true marks the message as handled by this callback.
            return true;
        }
    });

    /**
     * 動作處理器
     * 處理各種 UI 操作動作
     */
    private Handler actionHandler = new Handler(
            Looper.getMainLooper(), new Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Action codes: 0 refreshes the host, 1 reopens showVerifyDialog, 2 reopens
            // showPasswordCheckDialog, and 3 opens the YTS birthday dialog; any unknown code also
            // refreshes. retryAction holds one of these codes, and error dialogs post it when
            // dismissed. Because the handler queues the message on the main looper, the next
            // dialog opens after the current click callback has returned.
            switch (msg.what) {
                case 0:
                    ui.onRefresh();
                    break;
                case 1:
                    showVerifyDialog();
                    break;
                case 2:
                    showPasswordCheckDialog();
                    break;
                case 3:
                    showYtsBirthdayDialog();
                    break;
                default:
                    ui.onRefresh();
                    break;
            }
            return true;
        }
    });

    /**
     * 帳號列表回應處理器
     */
    private Handler accountListHandler = new Handler(
            Looper.getMainLooper(), new Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // msg.obj must be a String[]. It is passed with loginView and userInfo to the host as
            // the ACCOUNT_GLIST action. In this class only showOpenCaDialog posts here.
            String[] message = (String[]) msg.obj;
            ui.handleAction("ACCOUNT_GLIST",
                    loginView, userInfo, message);
            return true;
        }

    });

    /**
     * 建構子 - 用於憑證更新或申請
     *
     * @param ui CA 主機介面
     * @param userInfo 用戶資訊
     * @param certConfig 憑證設定
     * @param state 開始狀態
     */
    public CertApplyController(final CaHost ui,
                               final UserInfo userInfo, CertConfig certConfig,
                               int state) {
        // init must run before the branch below, because the HNS check reads accInfo. The state
        // argument picks the entry point: 3 starts a renewal at once, 0 starts the status query,
        // and any other value does nothing further here.
        this.ui = ui;
        this.certConfig = certConfig;
        this.state = state;
        context = ui.getContext();
        this.userInfo = userInfo;
        init();

        // For renewal, TCS first checks the birthday in showExpiryDialog. HNS at CA level 2 goes
        // through showVerifyDialog, and every other broker renews right away.
        if (state == 3) {
            if (certConfig.brokerId.toUpperCase().equals("TCS")) {
                showExpiryDialog();
            } else if (certConfig.brokerId.toUpperCase().equals("HNS") && accInfo.getCaLevel() == 2) {
                showVerifyDialog();
            } else {
                startUpdate();
            }
        } else if (state == 0) {
            startOrder();
        }
    }

    /**
     * 建構子
     *
     * @param ui CA 主機介面
     * @param userInfo 用戶資訊
     * @param certConfig 憑證設定
     * @param accountManagerMode 是否為帳號管理模式
     */
    public CertApplyController(final CaHost ui,
                               final UserInfo userInfo, CertConfig certConfig, boolean accountManagerMode) {
        // state keeps its field default 0. YTS always goes to the birthday dialog through action
        // 3. For other brokers, startOrder runs unless the account is marked ready and
        // hasLocalCert returns false; in that case nothing is started.
        this.ui = ui;
        this.accountManagerMode = accountManagerMode;
        this.certConfig = certConfig;
        context = ui.getContext();
        this.userInfo = userInfo;
        init();

        if (accInfo.isAccountReady()) {
            if (hasLocalCert()) {
                if (certConfig.brokerId.toUpperCase().equals("YTS")) {
                    actionHandler
                            .sendEmptyMessage(3);
                } else {
                    startOrder();
                }
            } else {
                if (certConfig.brokerId.toUpperCase().equals("YTS")) {
                    actionHandler
                            .sendEmptyMessage(3);
                }
            }
        } else {
            if (certConfig.brokerId.toUpperCase().equals("YTS")) {
                actionHandler.sendEmptyMessage(3);
            } else {
                startOrder();
            }
        }
    }

    /**
     * 建構子
     *
     * @param ui CA 主機介面
     * @param userInfo 用戶資訊
     * @param certConfig 憑證設定
     */
    public CertApplyController(final CaHost ui,
                               final UserInfo userInfo, CertConfig certConfig) {
        // Delegates with accountManagerMode false.
        this(ui, userInfo, certConfig, false);
    }

    /**
     * 開始憑證申請流程，先向主機查詢憑證狀態
     */
    private void startOrder() {

        // Reads the stored cert data, common name and key for this broker and account; all three
        // go into the status request. When the only stored item is a common name equal to the
        // account number, that name is blanked and FTIME is rewritten before the query. For
        // account 123 with data "", name "123" and key "", the request carries an empty name.
        String certData = CertStore.getCertData(context,
                certConfig.brokerId, userInfo.getAccount());
        String cName = CertStore.getCommonName(context,
                certConfig.brokerId, userInfo.getAccount());
        String certKey = CertStore.getCertKey(context,
                certConfig.brokerId, userInfo.getAccount());

        if (certData.equals("") && (cName.equals(userInfo.getAccount()))
                && certKey.equals("")) {
            cName = "";
            saveFtime();
        }

        // State 0 routes the reply to the status-code branch of responseHandler.
        state = 0;
        ui.showProgress(statusText);
        ui.request(this,
                RequestBuilder.buildStatusRequest(userInfo.getAccount(), certData, cName, certKey, certConfig.endpoint,
                ACCInfo.getInstance().getChannelId(),
                certConfig.clientIp, certConfig.deviceId, userInfo.getCertData()));
    }

    private void saveFtime() {
        // Uses the current user from UserGroup rather than the userInfo field, so the key is built
        // from that user's account, for example ABC_123_FTIME.
        UserInfo userInfo = UserGroup.getInstance().getCurrentUser();

        LocalStore.removeKey(context,
                certConfig.brokerId
                        + "_" + userInfo.getAccount()
                        + "_FTIME");

        // The old entry is removed first. The masked device id is then stored as bytes, and the
        // decoded copy of those same bytes is set on accInfo.
        byte[] value = ByteCodec.encode(AccountMasker.mask(certConfig.deviceId));
        LocalStore.putBytes(context,
                certConfig.brokerId
                        + "_" + userInfo.getAccount()
                        + "_FTIME", value);

        accInfo.setFtime(ByteCodec.decode(value));
    }

    /**
     * 初始化
     */
    private void init() {
        // Both constructors call this before anything else. It binds the shared ACCInfo instance
        // and loads the stored TWCA record for this broker and account; importCert fills that
        // record later, or creates one when none was found.
        accInfo = ACCInfo.getInstance();
        String caCode = certConfig.brokerId;
        String account = userInfo.getAccount();
        certRecord = CertRecord.load(ui.getContext(), caCode, account, "TWCA");
    }

    /**
     * 顯示憑證申請表單視圖
     */
    public void showOrderView() {
        // A new form view is inflated on every call. showOrderPwDialog reads the password fields
        // from this same orderView, and showVerifyDialog changes their key listeners when the form
        // exists.
        orderView = LayoutInflater.from(ui.getContext()).inflate(
                ResourceIds.LayoutRes.twca_order, null);

        String message = accInfo.getMessage("CUSTOM_CA_PW_HINT");
        // The custom hint replaces the layout's hint only when the lookup is non-null, non-empty
        // and not the key name itself.
        if (message != null && !message.equals("") && !message.equals("CUSTOM_CA_PW_HINT"))
            ((EditText) orderView
                    .findViewById(ResourceIds.IdRes.ET_CApw))
                    .setHint(message);

        EditText etCApw = (EditText) orderView.findViewById(ResourceIds.IdRes.ET_CApw);
        EditText etCAComfirmpw = (EditText) orderView.findViewById(ResourceIds.IdRes.ET_CAComfirmpw);

        // Masking and the custom key listener are applied to both fields, so the entry and its
        // confirmation behave alike.
        if (ACCInfo.getInstance().isPasswordMasked()) {
            etCApw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etCAComfirmpw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        if (accInfo.usePasswordKeyListener()) {
            etCApw.setKeyListener(AccountMasker.getKeyListener());
            etCAComfirmpw.setKeyListener(AccountMasker.getKeyListener());
        }

        // Branch order decides which dialog opens. States 5 and 6 are handled first whatever the
        // other settings are. Next come password entry and then CA level, where level 4 forces the
        // notice dialog. Login-password mode and RSC mode follow, and last comes the YTS birthday
        // dialog or a direct apply notice.
        if (state == 5) {
            // needsCaOpen returns true unless a stored opt-out matches. Accounts whose number
            // contains APS get a message instead of the open-CA dialog.
            if (needsCaOpen()) {
                if (userInfo.getAccount().contains("APS")) {
                    ui.showMessage(accInfo.getMessage("CAP_APS_CA_MSG"));
                } else {
                    showOpenCaDialog();
                }
            }
        } else if (state == 6) {
            // Without a stored LOGOUT_CANCELMSG entry, the logout dialog is shown. Once the user
            // has declined it, account manager mode applies right away with the fixed password,
            // and other modes do nothing.
            if (CertStore.read(context, certConfig.brokerId
                    + "_" + userInfo.getAccount() + "_LOGOUT_CANCELMSG") == null) {
                showLogoutDialog();
            } else {
                if (accountManagerMode) {
                    certPassword = "1234";
                    startApply();
                }
            }
        } else if (accInfo.shouldAskPassword()) {
            // This path relies on orderView having been inflated at the top of this method.
            showOrderPwDialog();
        } else if (accInfo.getCaLevel() != 0) {
            // Level 4 sets forceApply, so showStateNotice shows its confirm dialog even when
            // skipPrompt is false. Both flags are cleared at the end of that call.
            if (4 == accInfo.getCaLevel()) {
                forceApply = true;
                showStateNotice(1);
            } else {
                showStateNotice(0);
            }
        } else if (accInfo.isLoginPwMode()) {
            // In login-password mode, CA type FBS goes straight to the password dialog. Other
            // types go through showStateNotice with action 2, which may show a notice first.
            if (!accInfo.getCaType().equals("FBS")) {
                showStateNotice(2);
            } else {
                showLoginPasswordDialog();
            }
        } else if (accInfo.isRscMode()) {
            showBirthdayPwDialog();
        } else {
            // Default path: YTS collects a birthday; other brokers apply through showStateNotice
            // with action 1 and the fixed password.
            if (certConfig.brokerId.toUpperCase().equals("YTS")) {
                actionHandler.sendEmptyMessage(3);
            } else {
                showStateNotice(1);
            }
        }
    }

    /*
     * 要求輸入登入密碼後申請憑證
     */
    private void showLoginPasswordDialog() {
        // The typed text is compared with the current user's stored login password from UserGroup.
        // On a match, the fixed certificate password is set and startApply runs. On a mismatch,
        // GFS and MLS get a dialog whose OK reopens this one; other types get a message and the
        // dialog reopens at once. Cancel does nothing.
        final EditText input = new EditText(ui.getContext());
        input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        input.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        ui.createDialog().setTitle("請輸入登入密碼").setView(input)
                .setPositiveButton(accInfo.getMessage("OK"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UserInfo userInfo = UserGroup.getInstance()
                                        .getCurrentUser();
                                if (input.getText().toString()
                                        .equals(userInfo.getPassword())) {
                                    certPassword = "1234";
                                    startApply();
                                } else {
                                    if (accInfo.getCaType().equals("GFS")) {
                                        ui.createDialog()
                                                .setTitle("訊息")
                                                .setMessage(
                                                        accInfo.getMessage("TWCA_GENKEY_LOGINPW_ALETR_MSG"))
                                                .setPositiveButton(accInfo.getMessage("OK"),
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                showLoginPasswordDialog();
                                                            }
                                                        })
                                                .setNegativeButton(accInfo.getMessage("CANCEL"),
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        }).show();
                                    } else if (accInfo.getCaType().equals("MLS")) {
                                        ui.createDialog()
                                                .setTitle("訊息")
                                                .setMessage(
                                                        "密碼輸入錯誤")
                                                .setPositiveButton(accInfo.getMessage("OK"),
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                showLoginPasswordDialog();
                                                            }
                                                        })
                                                .setNegativeButton(accInfo.getMessage("CANCEL"),
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        }).show();
                                    } else {
                                        ui.showMessage(accInfo.getMessage("TWCA_GENKEY_LOGINPW_ALETR_MSG"));
                                        showLoginPasswordDialog();
                                    }

                                }
                            }
                        })
                .setNegativeButton(accInfo.getMessage("CANCEL"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
    }

    /*
     * 驗證生日與登入密碼後申請憑證
     */
    private void showBirthdayPwDialog() {
        // The view's fields are stored in birthdayInput and passwordInput so the date picker can
        // fill the birthday field. The birthday must have at least 8 characters and equal
        // userInfo.getBirthday() exactly, for example 19800701. Only then is the password compared
        // with the login password.
        final View view = LayoutInflater.from(ui.getContext()).inflate(
                ResourceIds.LayoutRes.twca_order_check_date_pw,
                null);

        birthdayInput = (EditText) view.findViewById(ResourceIds.IdRes.et_twca_order_birthday);
        passwordInput = (EditText) view.findViewById(ResourceIds.IdRes.ET_TPWD);

        ((Button) view.findViewById(ResourceIds.IdRes.btn_date_select))
                .setOnClickListener(datePickClickListener);

        ui.createDialog().setTitle(accInfo.getMessage("TWCA_ORDER_INPUT_TITLE")).setView(view)
                .setPositiveButton(accInfo.getMessage("OK"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The trimmed text is kept in the birthday field as well. The YTS
                                // CSR request reads that field, but this path calls startApply
                                // with a null validation string.
                                birthday = birthdayInput.getText()
                                        .toString().trim();
                                if (birthday.length() > 7
                                        && userInfo.getBirthday().equals(birthday)) {
                                    if (passwordInput
                                            .getText()
                                            .toString()
                                            .equals(userInfo
                                                    .getPassword())) {
                                        certPassword = "1234";
                                        startApply();
                                    } else {
                                        String messeageText = accInfo
                                                .getMessage("TWCA_GENKEY_LOGINPW_ALETR_MSG");

                                        ui.createDialog()
                                                .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                                                .setMessage(messeageText)
                                                .setPositiveButton(accInfo.getMessage("OK"),
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                                // Posts whatever retryAction currently holds (0
                                                                // refreshes the host, 1 and 2 reopen other dialogs)
                                                                // and also reopens this dialog directly, so both can
                                                                // happen.
                                                                actionHandler.sendEmptyMessage(retryAction);
                                                                showBirthdayPwDialog();
                                                            }
                                                        })
                                                .show();
                                    }
                                } else {
                                    String messeageText = accInfo
                                            .getMessage("TWCA_MSG_BIRTHDAY_ERROR");

                                    ui.createDialog()
                                            .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                                            .setMessage(messeageText)
                                            .setPositiveButton(accInfo.getMessage("OK"),
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            actionHandler.sendEmptyMessage(retryAction);
                                                            showBirthdayPwDialog();
                                                        }
                                                    })
                                            .show();
                                }
                            }
                        })
                .setNegativeButton(accInfo.getMessage("CANCEL"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /*
     * 輸入生日後申請憑證
     */
    private void showYtsBirthdayDialog() {
        // Valid input stays in the birthday field, which the YTS branch of
        // applyRetrievedCertRequest sends with the CSR. Invalid input posts action 3 to reopen
        // this dialog and shows an error.
        final View view = LayoutInflater.from(ui.getContext()).inflate(
                ResourceIds.LayoutRes.yts_birthday,
                null);

        ui.createDialog().setTitle(accInfo.getMessage("TWCA_ORDER_INPUT_TITLE")).setView(view)
                .setPositiveButton(accInfo.getMessage("OK"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                birthday = ((EditText) view
                                        .findViewById(ResourceIds.IdRes.ET_Birthday))
                                        .getText().toString().trim();

                                // The whole text must be six or more digits: 800701 and 19800701
                                // pass, while 1980/07/01 and 80071 fail.
                                Pattern p = Pattern.compile("[\\d]{6,}");
                                Matcher m = p.matcher(birthday);

                                if (!m.matches()) {
                                    String messageText = accInfo
                                            .getMessage("YTSTWCA_BIRTHDAY_ERR");
                                    actionHandler.sendEmptyMessage(3);
                                    ui.showMessage(messageText);
                                } else {
                                    // The fixed password is set before startApply because MakeCSR
                                    // takes certPassword.
                                    certPassword = "1234";
                                    startApply();
                                }
                            }
                        })
                .setNegativeButton(accInfo.getMessage("CANCEL"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /*
     * 驗證生日與登入密碼後展期憑證
     */
    public void showUpdateDialog() {
        // Same birthday and login-password checks as showBirthdayPwDialog, but a match calls
        // startUpdate. startUpdate reads the certificate password from CertStore instead of using
        // certPassword.
        final View view = LayoutInflater.from(ui.getContext()).inflate(
                ResourceIds.LayoutRes.twca_order_check_date_pw,
                null);

        birthdayInput = (EditText) view.findViewById(ResourceIds.IdRes.et_twca_order_birthday);
        passwordInput = (EditText) view.findViewById(ResourceIds.IdRes.ET_TPWD);

        ((Button) view.findViewById(ResourceIds.IdRes.btn_date_select))
                .setOnClickListener(datePickClickListener);

        ui.createDialog().setTitle(accInfo.getMessage("TWCA_UPDATE_INPUT_TITLE")).setView(view)
                .setPositiveButton(accInfo.getMessage("OK"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                birthday = birthdayInput.getText()
                                        .toString().trim();
                                if (birthday.length() > 7
                                        && userInfo.getBirthday().equals(birthday)) {
                                    if (passwordInput
                                            .getText()
                                            .toString()
                                            .equals(userInfo
                                                    .getPassword())) {
                                        startUpdate();
                                    } else {
                                        String messeageText = accInfo
                                                .getMessage("TWCA_GENKEY_LOGINPW_ALETR_MSG");

                                        ui.createDialog()
                                                .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                                                .setMessage(messeageText)
                                                .setPositiveButton(accInfo.getMessage("OK"),
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                                actionHandler.sendEmptyMessage(retryAction);
                                                                showUpdateDialog();
                                                            }
                                                        })
                                                .show();
                                    }
                                } else {
                                    String messeageText = accInfo
                                            .getMessage("TWCA_MSG_BIRTHDAY_ERROR");

                                    ui.createDialog()
                                            .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                                            .setMessage(messeageText)
                                            .setPositiveButton(accInfo.getMessage("OK"),
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            actionHandler.sendEmptyMessage(retryAction);
                                                            showUpdateDialog();
                                                        }
                                                    })
                                            .show();
                                }
                            }
                        })
                .setNegativeButton(accInfo.getMessage("CANCEL"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 提示輸入密碼
     *
     * @param type 密碼類型
     */
    public void promptPassword(final String type) {
        // type selects the comparison. LOGINPW compares with the current user's login password,
        // and CAPW compares with the password CertStore holds for this broker and the current
        // account. Any other type never matches and takes the retry path. Input mode 1 swaps in
        // the masked key listener.
        final EditText input = new EditText(ui.getContext());
        if (accInfo.getInputMode() == 1)
            input.setKeyListener(AccountMasker.getKeyListener());

        input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        String title;
        if (type.equals("CAPW")) {
            title = "請輸入憑證密碼";
        } else {
            title = "請輸入登入密碼";
        }
        ui.createDialog().setTitle(title).setView(input)
                .setPositiveButton(accInfo.getMessage("OK"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UserInfo userInfo = UserGroup.getInstance()
                                        .getCurrentUser();
                                if (type.equals("LOGINPW")
                                        && input.getText().toString()
                                        .equals(userInfo.getPassword())) {
                                    // A matching password renews; TCS adds the birthday check of
                                    // showExpiryDialog first.
                                    if (certConfig.brokerId.toUpperCase().equals("TCS")) {
                                        showExpiryDialog();
                                    } else {
                                        startUpdate();
                                    }
                                } else if (type.equals("CAPW")
                                        && input.getText()
                                        .toString()
                                        .equals(CertStore.getPassword(
                                                context,
                                                certConfig.brokerId,
                                                UserGroup.getInstance()
                                                        .getCurrentUser()
                                                        .getAccount()))) {
                                    if (certConfig.brokerId.toUpperCase().equals("TCS")) {
                                        showExpiryDialog();
                                    } else {
                                        startUpdate();
                                    }
                                } else {
                                    // For non-MLS types the dialog is reopened and the error
                                    // message is then shown. MLS gets a retry dialog instead.
                                    if (!accInfo.getCaType().equals("MLS")) {
                                        promptPassword(type);
                                        ui.showMessage(accInfo.getMessage("TWCA_GENKEY_LOGINPW_ALETR_MSG"));
                                    } else {
                                        ui.createDialog()
                                                .setTitle("訊息")
                                                .setMessage(
                                                        "密碼輸入錯誤")
                                                .setPositiveButton(accInfo.getMessage("OK"),
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                promptPassword(type);
                                                            }
                                                        })
                                                .setNegativeButton(accInfo.getMessage("CANCEL"),
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        }).show();
                                    }
                                }
                            }
                        })
                .setNegativeButton(accInfo.getMessage("CANCEL"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
    }

    /**
     * 已有本機憑證但沒有憑證資料且來源為 FSCA 或空白時回傳 false
     */
    private boolean hasLocalCert() {
        // Returns false only when a certificate exists for this broker and account, its cert data
        // is empty, and its source is FSCA or empty. With no certificate at all it returns true. A
        // stored cert with data "" and source FSCA gives false; a stored cert with source TWCA
        // gives true.
        boolean result = true;
        if (hasLocalCertOrFalse()) {
            String certData = CertStore.getCertData(context,
                    certConfig.brokerId, userInfo.getAccount());
            String source = CertStore.getCertSource(context,
                    certConfig.brokerId, userInfo.getAccount());
            if (certData.equals("") && (source.equals("FSCA") || source.equals(""))) {
                result = false;
            }
        }
        return result;
    }

    private boolean hasLocalCertOrFalse() {
        // Thin wrapper over CertStore.hasCert for the current broker and account.
        return CertStore.hasCert(context, certConfig.brokerId, userInfo.getAccount());
    }

    private boolean needsCaOpen() {
        // Returns false only when skipPrompt is set, open CA is required, and the stored CAOPEN
        // value equals getCaOpenKey(); showOpenCaDialog writes that value when the user declines.
        // skipPrompt is cleared on this path, so later readers in the same flow see it false.
        boolean needsOpen = true;
        if (skipPrompt) {
            if (accInfo.isOpenCaRequired()) {
                skipPrompt = false;
                byte[] value = null;
                if (accInfo.isOpenCaRequired()) {
                    value = CertStore.read(context, certConfig.brokerId
                            + "_" + userInfo.getAccount() + "_CAOPEN");
                }

                if (value == null) {
                } else {
                    String key = ByteCodec.decode(value);
                    if (key.equals(getCaOpenKey())) {
                        needsOpen = false;
                    }
                }
            }
        }

        return needsOpen;
    }

    private void showOrderPwDialog() {
        // Uses orderView from showOrderView, which must run first. Both fields are trimmed. An
        // empty field shows TWCA_ERR_EMPTY and differing values show TWCA_ERR_COMPARE; neither
        // error reopens the dialog. certPassword is overwritten with the first field even when a
        // check fails, and only matching non-empty values reach startApply.
        ui.createDialog()
                .setTitle(accInfo.getMessage("TWCA_ORDER_INPUT_TITLE"))
                .setView(orderView)
                .setPositiveButton("確　定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                certPassword = ((EditText) orderView
                                        .findViewById(ResourceIds.IdRes.ET_CApw))
                                        .getText().toString().trim();
                                String confirmPassword = ((EditText) orderView
                                        .findViewById(ResourceIds.IdRes.ET_CAComfirmpw))
                                        .getText().toString().trim();
                                if (certPassword.length() > 0
                                        && confirmPassword.length() > 0) {
                                    if (!certPassword
                                            .equals(confirmPassword)) {
                                        ui.showMessage(accInfo.getMessage("TWCA_ERR_COMPARE"));
                                    } else {
                                        startApply();
                                    }
                                } else {
                                    ui.showMessage(accInfo.getMessage("TWCA_ERR_EMPTY"));
                                }
                            }
                        })
                .setNegativeButton(accInfo.getMessage("CANCEL"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 顯示申請/展期提示，或直接執行動作
     *
     * @param action 0=驗證身分，1=直接申請或展期，2=輸入登入密碼
     */
    private void showStateNotice(final int action) {
        // For non-MLS brokers, only states 7 and 3 get a title and texts; other states leave them
        // empty. MLS chooses between an expiry text and a not-found text and replaces the first
        // [0] with the account. The dialog is shown only when skipPrompt or forceApply is true;
        // otherwise the action runs at once.
        String title = "";
        String yesMessage = "";
        String noMessage = "";
        String message = "";

        if (!certConfig.brokerId.equals("MLS")) {
            if (state == 7) {
                title = accInfo
                        .getMessage("TWCA_ORDER_TITLE");
                yesMessage = accInfo
                        .getMessage("TWCA_ORDER_OK");
                noMessage = accInfo
                        .getMessage("TWCA_ORDER_CANCEL");
                message = accInfo
                        .getMessage("CERT_CAN_APPLY_MSG3");
            } else if (state == 3) {
                title = accInfo
                        .getMessage("TWCA_UPDATE_TITLE");
                yesMessage = accInfo
                        .getMessage("TWCA_UPDATE_OK");
                noMessage = accInfo
                        .getMessage("TWCA_UPDATE_CANCEL");
                message = accInfo
                        .getMessage("CERT_RENEW_MSG1");
            }
        } else {
            // The expiry wording needs both a near-expiry certificate for this device and
            // skipPrompt.
            if (CertStore.isNearExpiry(context, certConfig.brokerId, userInfo.getAccount(), certConfig.deviceId)
                    && skipPrompt) {
                title = accInfo
                        .getMessage("MSG_NOTIFICATION");
                yesMessage = accInfo.getMessage("CA_ORDER_RN");
                noMessage = accInfo.getMessage("CA_ORDER_CANCEL");
                message = accInfo.getMessage("MLSCA_TW_EXPIRE");

                message = message.replaceFirst("\\[0\\]",
                        userInfo.getAccount());
            } else {
                title = accInfo
                        .getMessage("MSG_NOTIFICATION");
                yesMessage = accInfo.getMessage("CA_ORDER_RN");
                noMessage = accInfo.getMessage("CA_ORDER_CANCEL");
                message = accInfo.getMessage("MLSCA_TW_NOT_EXIT");
                message = message.replaceFirst("\\[0\\]",
                        userInfo.getAccount());
            }
        }

        // response stays null until the first reply arrives. After that, a non-empty
        // overrideMessage from the latest reply replaces the chosen text.
        if (response != null) {
            if (!response.overrideMessage.equals("")) {
                message = response.overrideMessage;
            }
        }

        if (skipPrompt || forceApply) {
            ui.createDialog()
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(yesMessage,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Action 0 posts action code 1, so showVerifyDialog opens
                                    // after this dialog closes. Action 1 sets the fixed password,
                                    // then renews in state 3 or applies otherwise. Action 2 opens
                                    // the login-password dialog.
                                    if (action == 0) {
                                        actionHandler.sendEmptyMessage(1);
                                    } else if (action == 1) {
                                        certPassword = "1234";
                                        if (state == 3) {
                                            startUpdate();
                                        } else {
                                            startApply();
                                        }
                                    } else if (action == 2) {
                                        showLoginPasswordDialog();
                                    }
                                }
                            })
                    .setNegativeButton(noMessage,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The cancel notice is skipped for WLS, MLS and TAC, and for
                                    // other states than 7 and 3.
                                    if (!certConfig.brokerId.equals("WLS")
                                            && !certConfig.brokerId.equals("MLS") &&
                                            !certConfig.brokerId.equals("TAC")) {
                                        if (state == 7) {
                                            ui.showMessage(accInfo
                                                    .getMessage("TWCA_ORDER_CANCEL_MSG"));
                                        } else if (state == 3) {
                                            ui.showMessage(accInfo
                                                    .getMessage("TWCA_UPDATE_CANCEL_MSG"));
                                        }
                                    }
                                    // skipPrompt is read at click time, after the reset at the end
                                    // of this method. Unless other code has set it again, a host
                                    // refresh is posted one second later.
                                    if (!skipPrompt) {
                                        actionHandler
                                                .sendEmptyMessageDelayed(0,
                                                        1000);
                                    }
                                }
                            }).show();
        } else {
            // No prompt: the same three actions run immediately, with the same meaning as in the
            // confirm button.
            if (action == 0) {
                actionHandler.sendEmptyMessage(1);
            } else if (action == 1) {
                certPassword = "1234";
                if (state == 3) {
                    startUpdate();
                } else {
                    startApply();
                }
            } else if (action == 2) {
                showLoginPasswordDialog();
            }
        }

        // Both static flags are cleared on every call, before the user answers, so each one
        // affects only a single notice.
        skipPrompt = false;
        forceApply = false;
    }

    public void showVerifyDialog() {
        // Levels 2, 3 and 5 start with the birthday dialog, and level 1 with the password dialog;
        // other levels open nothing. With input mode 1, the order form fields get the masked key
        // listener if the form was built.
        int level = accInfo.getCaLevel();

        if (accInfo.getInputMode() == 1 && orderView != null) {
            ((EditText) orderView.findViewById(ResourceIds.IdRes.ET_CApw))
                    .setKeyListener(AccountMasker.getKeyListener());
            ((EditText) orderView.findViewById(ResourceIds.IdRes.ET_CAComfirmpw))
                    .setKeyListener(AccountMasker.getKeyListener());
        }

        if (level == 2 || level == 3 || level == 5) {
            showBirthdayCheckDialog();
        } else if (level == 1) {
            showPasswordCheckDialog();
        }
    }

    private void showBirthdayCheckDialog() {
        // caLevel is read once and kept for the dialog's lifetime. Levels 2 and 3 require a
        // birthday of at least 8 characters equal to userInfo.getBirthday(). Level 5 skips that
        // comparison and sends the raw birthday as the validation string when ordering.
        final View view = LayoutInflater.from(ui.getContext()).inflate(
                ResourceIds.LayoutRes.twca_order_check_date,
                null);

        final int caLevel = accInfo.getCaLevel();
        if (caLevel == 2 || caLevel == 3 || caLevel == 5) {
            LinearLayout layout = (LinearLayout) view
                    .findViewById(ResourceIds.IdRes.layout_twca_order_birthday);
            if (layout != null) {
                birthdayInput = (EditText) view
                        .findViewById(ResourceIds.IdRes.et_twca_order_birthday);

                layout.setVisibility(LinearLayout.VISIBLE);
                ((Button) view.findViewById(ResourceIds.IdRes.btn_date_select))
                        .setOnClickListener(datePickClickListener);
            }
            ((TextView) view.findViewById(ResourceIds.IdRes.tv_twca_order))
                    .setText(accInfo
                            .getMessage("TWCA_ORDER_INPUT_DATE_MSG"));
        }

        String title;
        // The title follows state: 3 uses the renewal title, anything else the order title.
        if (state == 3) {
            title = accInfo
                    .getMessage("TWCA_UPDATE_INPUT_TITLE");
        } else {
            title = accInfo
                    .getMessage("TWCA_ORDER_INPUT_TITLE");
        }

        ui.createDialog()
                .setTitle(title)
                .setView(view)
                .setPositiveButton("確　定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                if (caLevel == 2 || caLevel == 3
                                        || caLevel == 5) {
                                    String birthday = ((EditText) view
                                            .findViewById(ResourceIds.IdRes.et_twca_order_birthday))
                                            .getText().toString()
                                            .trim();

                                    if (caLevel == 2
                                            || caLevel == 3) {
                                        if (birthday.length() <= 7
                                                || !userInfo
                                                .getBirthday()
                                                .equals(birthday)) {
                                            // retryAction 1 makes the error dialog's OK post
                                            // action 1, which goes back through showVerifyDialog
                                            // and rebuilds this dialog.
                                            retryAction = 1;
                                            ui.createDialog()
                                                    .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                                                    .setMessage(accInfo.getMessage("TWCA_MSG_BIRTHDAY_ERROR"))
                                                    .setPositiveButton(accInfo.getMessage("OK"),
                                                            new DialogInterface.OnClickListener() {

                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    dialog.dismiss();
                                                                    actionHandler.sendEmptyMessage(retryAction);
                                                                }
                                                            })
                                                    .show();
                                        } else {
                                            retryAction = 0;
                                            // Level 2 finishes with the fixed password. Level 3
                                            // still needs a certificate password chosen in
                                            // showPasswordCheckDialog.
                                            if (caLevel == 2) {
                                                certPassword = "1234";
                                                if (state == 3) {
                                                    startUpdate();
                                                } else {
                                                    startApply();
                                                }
                                            } else if (caLevel == 3) {
                                                showPasswordCheckDialog();
                                            }
                                        }
                                    } else {
                                        // Level 5 renewal ignores the birthday. Ordering passes it
                                        // to applyRetrievedCertRequest, which forwards it only on
                                        // the non-YTS request.
                                        certPassword = "1234";
                                        if (state == 3) {
                                            startUpdate();
                                        } else {
                                            applyRetrievedCertRequest(birthday);
                                        }
                                    }
                                }
                            }
                        })
                .setNegativeButton(accInfo.getMessage("CANCEL"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showPasswordCheckDialog() {
        // pwInput and confirmInput are fields, so the confirm listener reads whichever pair this
        // call set up. With long-touch display on, that pair is two eye views added to the row
        // layouts, with the layout's own fields hidden. Otherwise it is the layout's own fields.
        int caLevel = accInfo.getCaLevel();

        LayoutInflater inf = LayoutInflater.from(ui.getContext());
        final View view = inf.inflate(ResourceIds.LayoutRes.twca_order_check_pw,
                null);

        if (accInfo.isLongTouchShowPw) {
            pwEyeView = createEyeView();
            confirmEyeView = createEyeView();
            pwInput = (EditText) pwEyeView.findViewById(ResourceIds.IdRes.et_show_mp);
            confirmInput = (EditText) confirmEyeView.findViewById(ResourceIds.IdRes.et_show_mp);

            pwInput.setHint("請自行設定憑證密碼");
            confirmInput.setHint("請再次輸入憑證密碼");

            view.findViewById(ResourceIds.IdRes.ET_CApw).setVisibility(View.GONE);
            view.findViewById(ResourceIds.IdRes.ET_CAComfirmpw).setVisibility(View.GONE);

            // Both eye views share one LayoutParams with weight 1, so each fills its row.
            LinearLayout.LayoutParams params = new LinearLayout.
                    LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;

            pwEyeView.setLayoutParams(params);
            confirmEyeView.setLayoutParams(params);

            LinearLayout linearLayout = (LinearLayout) view.findViewById(ResourceIds.IdRes.layout_twca_order_pw1);
            linearLayout.addView(pwEyeView);

            linearLayout = (LinearLayout) view.findViewById(ResourceIds.IdRes.layout_twca_order_pw2);
            linearLayout.addView(confirmEyeView);
        } else {
            pwInput = (EditText) view.findViewById(ResourceIds.IdRes.ET_CApw);
            confirmInput = (EditText) view.findViewById(ResourceIds.IdRes.ET_CAComfirmpw);
        }

        // The hint rule is the same as in showOrderView: a lookup equal to its own key is ignored.
        String message = accInfo.getMessage("CUSTOM_CA_PW_HINT");
        if (message != null && !message.equals("") && !message.equals("CUSTOM_CA_PW_HINT"))
            pwInput.setHint(message);

        if (accInfo.usePasswordKeyListener()) {
            pwInput.setKeyListener(AccountMasker.getKeyListener());
            confirmInput.setKeyListener(AccountMasker.getKeyListener());
        }

        // CA type ESUN, compared case-insensitively, limits both fields to 10 characters; the
        // filter replaces any filters already set.
        if (accInfo.getCaType().toUpperCase().equals("ESUN")) {
            pwInput.setFilters(new InputFilter[]{new LengthFilter(10)});
            confirmInput.setFilters(new InputFilter[]{new LengthFilter(10)});
        }

        // Only levels 1 and 3 show the password rows. For any other level the confirm button does
        // nothing.
        if (caLevel == 1 || caLevel == 3) {
            LinearLayout layout = (LinearLayout) view.findViewById(ResourceIds.IdRes.layout_twca_order_pw1);
            if (layout != null) {
                layout.setVisibility(LinearLayout.VISIBLE);
            }
            layout = (LinearLayout) view.findViewById(ResourceIds.IdRes.layout_twca_order_pw2);
            if (layout != null) {
                layout.setVisibility(LinearLayout.VISIBLE);
            }
            ((TextView) view.findViewById(ResourceIds.IdRes.tv_twca_order))
                    .setText(accInfo.getMessage("TWCA_ORDER_INPUT_PW_MSG"));
        }

        String title;
        if (state == 3) {
            title = accInfo.getMessage("TWCA_UPDATE_INPUT_TITLE");
        } else {
            title = accInfo.getMessage("TWCA_ORDER_INPUT_TITLE");

        }

        ui.createDialog().setTitle(title)
                .setView(view)
                .setPositiveButton("確　定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (caLevel == 1
                                        || caLevel == 3) {
                                    // The length rule applies when isLengthLimited is set. A
                                    // password shorter than getMinLength fails, and one longer
                                    // than getMaxLength fails unless the max is 0. With min 6 and
                                    // max 12, abc fails and abcdef passes; with max 0, any length
                                    // from 6 up passes. Length is checked before the two entries
                                    // are compared.
                                    certPassword = pwInput
                                            .getText().toString()
                                            .trim();
                                    String confirmPassword = confirmInput.getText().toString()
                                            .trim();
                                    if (certPassword.length() > 0
                                            && confirmPassword.length() > 0) {
                                        if (accInfo.isLengthLimited()
                                                && (certPassword.length() < accInfo.getMinLength()
                                                || (accInfo.getMaxLength() != 0
                                                && certPassword.length() > accInfo.getMaxLength()))) {
                                            retryAction = 2;

                                            // A zero bound is passed to the message format as an
                                            // empty string, for example min 6 and max 0 gives "6"
                                            // and "".
                                            String minText = accInfo.getMinLength() == 0 ? "" : String.valueOf(accInfo.getMinLength());
                                            String maxText = accInfo.getMaxLength() == 0 ? "" : String.valueOf(accInfo.getMaxLength());

                                            ui.createDialog()
                                                    .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                                                    .setMessage(accInfo.formatMessage("CA_DL_PWD_LIMIT2", minText, maxText))
                                                    .setPositiveButton(accInfo.getMessage("OK"),
                                                            new DialogInterface.OnClickListener() {

                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    dialog.dismiss();
                                                                    actionHandler.sendEmptyMessage(retryAction);
                                                                }
                                                            })
                                                    .show();
                                        } else {
                                            if (!certPassword
                                                    .equals(confirmPassword)) {
                                                // retryAction 2 makes each error dialog's OK post
                                                // action 2, which rebuilds this dialog with empty
                                                // fields.
                                                retryAction = 2;
                                                ui.createDialog()
                                                        .setTitle(
                                                                accInfo.getMessage("MSG_NOTIFICATION"))
                                                        .setMessage(
                                                                accInfo.getMessage("TWCA_ERR_COMPARE"))
                                                        .setPositiveButton(accInfo.getMessage("OK"),
                                                                new DialogInterface.OnClickListener() {

                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        dialog.dismiss();
                                                                        actionHandler
                                                                                .sendEmptyMessage(retryAction);
                                                                    }
                                                                })
                                                        .show();
                                            } else {
                                                // retryAction returns to 0. In state 3, startUpdate
                                                // replaces certPassword with the value stored in
                                                // CertStore.
                                                retryAction = 0;
                                                if (state == 3) {
                                                    startUpdate();
                                                } else {
                                                    startApply();
                                                }
                                            }
                                        }
                                    } else {
                                        retryAction = 2;

                                        String message;
                                        if (state == 3) {
                                            message = accInfo
                                                    .getMessage("TWCA_RENEW_ERR_EMPTY");
                                        } else {
                                            message = accInfo
                                                    .getMessage("TWCA_ERR_EMPTY");
                                        }

                                        ui.createDialog()
                                                .setTitle(
                                                        accInfo.getMessage("MSG_NOTIFICATION"))
                                                .setMessage(message)
                                                .setPositiveButton(accInfo.getMessage("OK"),
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                                actionHandler.sendEmptyMessage(retryAction);
                                                            }
                                                        })
                                                .show();
                                    }
                                }
                            }
                        })
                .setNegativeButton(accInfo.getMessage("CANCEL"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }).show()
                // The dialog frame takes its width from its buttons; the window gets the body's minimum width.
                .getWindow().setLayout(view.getMinimumWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void updateDateText() {
        // pickedMonth is treated as zero-based and shifted by one, and month and day are padded to
        // two digits; the year is not padded. Picking 1980, 6, 1 gives 19800701, which is written
        // to birthdayInput and dateString.
        String month = (pickedMonth + 1 < 10 ? "0" + String.valueOf(pickedMonth + 1)
                : String.valueOf(pickedMonth + 1));
        String day = (pickedDay < 10 ? "0" + String.valueOf(pickedDay) : String
                .valueOf(pickedDay));

        String birthday = String.valueOf(pickedYear)
                + (pickedMonth + 1 < 10 ? "0" + (pickedMonth + 1) : (pickedMonth + 1))
                + (pickedDay < 10 ? "0" + pickedDay : pickedDay);

        birthdayInput.setText(birthday);

        dateString = (String.valueOf(pickedYear) + month + day);
    }

    private void startApply() {
        // Ordering without a validation string.
        applyRetrievedCertRequest(null);
    }

    private void applyRetrievedCertRequest(String validationString) {
        // The progress text is fixed for YTS and MLS; other brokers look it up with a default. The
        // library work runs on a new thread, and the request or failure message is handed to ui
        // from that thread.
        if (certConfig.brokerId.toUpperCase().equals("YTS") || certConfig.brokerId.toUpperCase().equals("MLS")) {
            ui.showProgress("憑證申請中，約需要20秒鐘左右的時間，請您稍候…");
        } else {
            String statusText = accInfo.getMessageOrDefault("APPLY_CA_PROCESSING_MSG",
                    "憑證申請中,請稍候...");
            ui.showProgress(statusText);
        }

        final String validationString2 = validationString;

        new Thread(new Runnable() {
            public void run() {
                twcalib tcalib = new twcalib();
                // A non-zero Load result shows CA_DL_F, and a non-zero MakeCSR result shows
                // GET_CSR_FAIL. Neither case sends a request or changes state.
                int error = tcalib.Load(ui.getContext());

                if (error == 0) {
                    if (certConfig.brokerId.toUpperCase().equals("YTS")) {
                        // YTS forces a 2048 key size and takes the common name from CertStore
                        // instead of from the status reply.
                        accInfo.setCaKeySize(2048);
                        commonName = CertStore.getCommonName(context,
                                certConfig.brokerId, userInfo.getAccount());
                    }

                    error = tcalib.MakeCSR(accInfo.getKeyType(), "CN="
                            + commonName, certPassword);

                    if (error == 0) {
                        // keySet and state 1 are set, and saveCache runs, before the request. That
                        // way the reply handler finds state 1 and can restore this key set from
                        // the cache if the field is empty.
                        keySet = tcalib.getKeySet();
                        state = 1;
                        saveCache();
                        if (certConfig.brokerId.toUpperCase().equals("YTS")) {
                            // YTS sends the birthday field. Other brokers send the channel id, the
                            // stored cert data and validationString2.
                            ui.request(
                                    CertApplyController.this,
                                    RequestBuilder.buildCsrRequest(commonName, tcalib.getCSR(),
                                            userInfo.getAccount(), certConfig.endpoint,
                                            birthday, certConfig.clientIp, certConfig.deviceId));
                        } else {
                            ui.request(
                                    CertApplyController.this,
                                    RequestBuilder.buildCsrRequest(commonName, tcalib.getCSR(),
                                            userInfo.getAccount(), certConfig.endpoint,
                                            ACCInfo.getInstance().getChannelId(),
                                            certConfig.clientIp, userInfo.getCertData(), certConfig.deviceId,
                                            validationString2));
                        }
                    } else {
                        ui.showMessage(accInfo
                                .getMessage("GET_CSR_FAIL"));
                    }
                } else {
                    ui.showMessage(accInfo.getMessage("CA_DL_F"));
                }
            }
        }).start();
    }

    private void saveCache() {
        try {
            // Each key is brokerId, account and a suffix joined without separators, for example
            // ABC123twca_key. The key set is stored as UTF-8 bytes and the other two through
            // ByteCodec. applyRetrievedCert reads twca_key and twca_pwd back, and clearCache
            // removes all three.
            CertStore.write(context, certConfig.brokerId
                    + userInfo.getAccount() + "twca_cn", ByteCodec.encode((commonName)));
            CertStore.write(context, certConfig.brokerId
                    + userInfo.getAccount() + "twca_pwd", ByteCodec.encode((certPassword)));
            CertStore.write(context, certConfig.brokerId
                            + userInfo.getAccount() + "twca_key",
                    keySet.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException ex) {
            ui.showMessage("儲存暫存資料失敗");
        }

    }

    private void clearCache() {
        try {
            // Removes the three entries written by saveCache; any exception only shows a message.
            CertStore.remove(context, certConfig.brokerId
                    + userInfo.getAccount() + "twca_cn");
            CertStore.remove(context, certConfig.brokerId
                    + userInfo.getAccount() + "twca_pwd");
            CertStore.remove(context, certConfig.brokerId
                    + userInfo.getAccount() + "twca_key");
        } catch (Exception ex) {
            ui.showMessage("清除暫存資料失敗");
        }
    }

    private void showLogoutDialog() {
        // Confirm applies with the fixed password. Cancel, when open CA is required, stores 1
        // under brokerId_account_LOGOUT_CANCELMSG, so showOrderView skips this dialog the next
        // time state is 6.
        ui.createDialog()
                .setTitle("行動下單憑證註銷申請")
                .setMessage(accInfo.getMessage("TWCA_LOGOUT_MSG"))
                .setPositiveButton(accInfo.getMessage("TWCA_ORDER_OK"),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                certPassword = "1234";
                                startApply();
                            }
                        })
                .setNegativeButton(accInfo.getMessage("TWCA_ORDER_CANCEL"),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (accInfo.isOpenCaRequired()) {
                                    CertStore.write(context,
                                            certConfig.brokerId + "_"
                                                    + userInfo.getAccount()
                                                    + "_LOGOUT_CANCELMSG", ByteCodec.encode("1"));
                                    ui.showMessage(accInfo
                                            .getMessage("TWCA_ORDER_CANCEL_MSG"));
                                }
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showOpenCaDialog() {
        // Confirm hands {"@OPENCA", "4"} to accountListHandler, which forwards it to the host as
        // ACCOUNT_GLIST. Cancel, when open CA is required, stores getCaOpenKey() under
        // brokerId_account_CAOPEN. needsCaOpen compares against that value to skip this dialog
        // while skipPrompt is set.
        ui.createDialog().setTitle(accInfo.getMessage("TWCA_OPEN_TITLE")).setMessage(accInfo.getMessage("TWCA_OPEN_MSG"))
                .setPositiveButton(accInfo.getMessage("TWCA_OPEN_OK"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String[] message = new String[]{"@OPENCA", "4"};
                        accountListHandler.sendMessage(accountListHandler
                                .obtainMessage(0, message));
                    }
                })
                .setNegativeButton(accInfo.getMessage("TWCA_OPEN_CANCEL"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (accInfo.isOpenCaRequired()) {
                                    CertStore.write(context, certConfig.brokerId
                                            + "_" + userInfo.getAccount() + "_CAOPEN",
                                            ByteCodec.encode(getCaOpenKey()));
                                    ui.showMessage(accInfo.getMessage("TWCA_OPEN_CANCEL_MSG"));
                                }
                                dialog.dismiss();
                            }
                        })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onResult(final Object data) {
        // Callers may be on any thread. Posting to responseHandler, which is bound to the main
        // looper, makes all reply handling and dialogs run on the main thread; the what value 0 is
        // not read.
        responseHandler.sendMessage(responseHandler.obtainMessage(0, data));
    }

    private void applyRetrievedCert(String message) {
        // keySet and certPassword are restored from the saveCache entries only when they are
        // empty. On OK, the stored cert data is copied to userInfo, and then either registration
        // follows with state 4, or the listener is told and CA_ORDER_OK_MSG is shown. Otherwise
        // the error text from importCert is shown.
        if (keySet.equals("")) {
            byte[] value = CertStore.read(context, (certConfig.brokerId
                    + userInfo.getAccount() + "twca_key"));
            if (value != null) {
                keySet = ByteCodec.decode(value);
            }
        }
        if (certPassword.equals("")) {
            byte[] value = CertStore.read(context, (certConfig.brokerId
                    + userInfo.getAccount() + "twca_pwd"));
            if (value != null) {
                certPassword = ByteCodec.decode(value);
            }
        }

        if (keySet != null) {
            String response = importCert(keySet, message, certPassword);

            if (response.equals("OK")) {
                String certData = CertStore.getCertData(context,
                        certConfig.brokerId, userInfo.getAccount());
                userInfo.setCertData(certData);
                if (accInfo.shouldRegisterCert()) {
                    state = 4;
                    submitRegistration();
                } else {
                    if (listener != null)
                        listener.onDone();

                    ui.showMessage(accInfo
                            .getMessage("CA_ORDER_OK_MSG"));
                }
            } else {
                ui.showMessage(response);
            }
        }
    }

    private void submitRegistration() {
        // Sends userInfo.getCertData(), so callers must set it from CertStore first. State 4 has
        // no branch of its own in responseHandler, so the reply is handled only through the
        // TWCAREG functionId check.
        ui.showProgress("憑證註冊中,請稍候...");
        ui.request(this, RequestBuilder.buildTwcaRegister(userInfo.getAccount(), certConfig.endpoint, ACCInfo.getInstance().getChannelId(),
                certConfig.clientIp, certConfig.deviceId, userInfo.getCertData()));
    }

    public void startUpdate() {
        // statusText is overwritten here and reused by later progress dialogs on this controller.
        // commonName is replaced by the stored name only when that name is non-empty, while
        // certPassword is always replaced by the stored password. When the stored password is
        // null, no thread or request is started.
        if (certConfig.brokerId.toUpperCase().equals("MLS")) {
            statusText = "憑證更新中，約需要20秒鐘左右的時間，請您稍後…";
        } else {
            String msg = accInfo.getMessageOrDefault("UPDATE_CA_PROCESSING_MSG",
                    "憑證展期中,請稍候!");

            statusText = msg;
        }

        ui.showProgress(statusText);
        String common = CertStore.getCommonName(context,
                certConfig.brokerId, userInfo.getAccount());
        if (common != null) {
            if (!common.equals("")) {
                commonName = common;
            }
        }

        certPassword = CertStore.getPassword(context,
                certConfig.brokerId, userInfo.getAccount());

        if (certPassword != null) {

            new Thread(new Runnable() {
                public void run() {
                    twcalib tcalib = new twcalib();
                    int error = tcalib.Load(context);

                    if (error == 0) {
                        // The CSR is saved to CertStore before the MakeCSR result is checked; a
                        // failure to save is only printed.
                        error = tcalib.MakeCSR(accInfo
                                .getKeyType(), "CN="
                                + commonName, certPassword);

                        try {
                            CertStore.saveCsr(context, certConfig.brokerId,
                                    userInfo.getAccount(), tcalib.getCSR());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        if (error == 0) {
                            // keySet is cached so the TWCARENEW reply can import with it. The
                            // signed request carries the CSR, hex serial number and signature read
                            // from this tcalib instance, plus the stored cert data.
                            keySet = tcalib.getKeySet();
                            saveCache();

                            ui.request(
                                    CertApplyController.this,
                                    RequestBuilder.buildSignedRequest(
                                            userInfo.getAccount(),
                                            tcalib.getCSR(),
                                            commonName,
                                            tcalib.getHexSN(),
                                            tcalib.getSignature(),
                                            certConfig.endpoint,
                                            ACCInfo.getInstance().getChannelId(),
                                            certConfig.clientIp, userInfo.getCertData(),
                                            certConfig.deviceId));
                        } else {
                            ui.showMessage(accInfo
                                    .getMessage("GET_CSR_FAIL"));
                        }
                    } else {
                        ui.showMessage(accInfo.getMessage("CA_DL_F"));
                    }
                }
            }).start();
        }
    }

    private String getCaOpenKey() {
        // Returns characters 4 to 7 of the masked device id, so abcdefghij gives efgh. substring
        // throws if the masked value is shorter than 8 characters.
        String pp = AccountMasker.mask(certConfig.deviceId);
        return pp.substring(4, 8);
    }

    private String importCert(String keySet, String message, String varCode) {
        // Returns "OK" only after Load, ImportCert and LoadRSAKey all return 0. The first non-zero
        // code is turned into text by CertStore.getErrorMessage. varCode both loads the key and is
        // saved in the record, and the record is created here when init found none.
        String error = "FAIL";
        try {
            twcalib tcalib = new twcalib();
            int ret = tcalib.Load(ui.getContext());

            if (ret == 0) {
                int result = tcalib.ImportCert(keySet, varCode, message,
                        4096);
                if (result == 0) {
                    String key = tcalib.getKeySet();
                    int success = tcalib.LoadRSAKey(key, varCode);
                    if (success == 0) {
                        if (certRecord == null) {
                            certRecord = CertRecord.create(context,
                                    certConfig.brokerId, userInfo.getAccount(),
                                    "TWCA");
                        }

                        // Every field is reassigned, so a reused record holds only the new
                        // certificate. notBefore is set to null, and the key set is stored as
                        // UTF-8 bytes.
                        certRecord.caCode = certConfig.brokerId;
                        certRecord.account = userInfo.getAccount();
                        certRecord.commonName = tcalib.getCN();
                        certRecord.password = varCode;
                        certRecord.notAfter = tcalib.getNotafterLocalTime(8);
                        certRecord.serialNumber = tcalib.getHexSN();
                        certRecord.notBefore = null;
                        certRecord.keyData = key.getBytes("UTF-8");
                        certRecord.source = "TWCA";
                        certRecord.status = "APPLY DONE";

                        // The record is saved and userInfo's CA source is set to TWCA before OK is
                        // returned; callers then re-read cert data from CertStore.
                        CertStore.save(context, certRecord);
                        userInfo.setCaSource("TWCA");
                        error = "OK";
                    } else {
                        error = CertStore.getErrorMessage(success);
                    }
                } else {
                    error = CertStore.getErrorMessage(result);
                }
            } else {
                error = CertStore.getErrorMessage(ret);
            }
        } catch (UnsupportedEncodingException e) {
        }
        return error;
    }

    public void setListener(CertCallback listener) {
        // Null is allowed, since every onDone call checks for a listener first.
        this.listener = listener;
    }

    /*
     * 驗證生日後展期憑證
     */
    public void showExpiryDialog() {
        // Used before renewal for TCS and when isUpdateGenkeyBirthday is set. The birthday must
        // have at least 8 characters and equal userInfo.getBirthday(). A mismatch shows an error
        // whose OK reopens this dialog directly rather than through retryAction; a match calls
        // startUpdate.
        final View view = LayoutInflater.from(ui.getContext()).inflate(
                ResourceIds.LayoutRes.twca_order_check_date,
                null);

        LinearLayout layout = (LinearLayout) view
                .findViewById(ResourceIds.IdRes.layout_twca_order_birthday);
        if (layout != null) {
            birthdayInput = (EditText) view
                    .findViewById(ResourceIds.IdRes.et_twca_order_birthday);

            layout.setVisibility(LinearLayout.VISIBLE);
            ((Button) view
                    .findViewById(ResourceIds.IdRes.btn_date_select))
                    .setOnClickListener(datePickClickListener);
        }

        ((TextView) view.findViewById(ResourceIds.IdRes.tv_twca_order))
                .setText(accInfo
                        .getMessage("TWCA_ORDER_INPUT_DATE_MSG"));

        ui.createDialog()
                .setTitle("憑證展期")
                .setView(view)
                .setPositiveButton("確　定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                String birthday = ((EditText) view
                                        .findViewById(ResourceIds.IdRes.et_twca_order_birthday))
                                        .getText().toString()
                                        .trim();

                                if (birthday.length() <= 7
                                        || !userInfo
                                        .getBirthday()
                                        .equals(birthday)) {
                                    retryAction = 1;

                                    ui.createDialog()
                                            .setTitle(
                                                    accInfo.getMessage("MSG_NOTIFICATION"))
                                            .setMessage(accInfo.getMessage("TWCA_MSG_BIRTHDAY_ERROR"))
                                            .setPositiveButton(accInfo.getMessage("OK"),
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            showExpiryDialog();
                                                        }
                                                    })
                                            .show();
                                } else {
                                    retryAction = 0;
                                    startUpdate();
                                }
                            }
                        })
                .setNegativeButton(accInfo.getMessage("CANCEL"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 建立眼睛視圖，按住圖示時顯示密碼
     *
     * @return 眼睛視圖
     */
    public View createEyeView() {
        // Pressing the icon switches the field to visible-password input, and releasing it
        // switches back. The cursor position read before the change is set again afterwards, and
        // returning true consumes every touch on the icon. showPasswordCheckDialog looks up the
        // same EditText id in the returned view.
        View inflate = View.inflate(ui.getContext(), ResourceIds.LayoutRes.et_show_mp_eye, null);
        ImageView showMp = (ImageView) inflate.findViewById(ResourceIds.IdRes.imv_show_mp);
        EditText input = (EditText) inflate.findViewById(ResourceIds.IdRes.et_show_mp);
        showMp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int oldCursorPos = input.getSelectionStart();

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    input.setInputType(
                            InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    input.setInputType(
                            InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

                input.setSelection(oldCursorPos);
                return true;
            }
        });
        return inflate;
    }
}
