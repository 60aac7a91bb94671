/*
 * Builds and drives an Android login dialog for trading accounts, then handles the server's reply.
 * buildDialog inflates one layout, and a fixed chain of setup methods shows or hides sections by
 * accInfo.getLoginType() and loginMode, storing widgets in fields that doLogin reads back later.
 * The positive button runs doLogin, which validates the input, builds the request field and then
 * either changes page state (mode 0) or sends the request itself. Replies come back through
 * onEvent into three Handlers bound to the creating thread. Successful replies are routed by
 * loginMode to completeLogin, addAccount or loginAllAccounts, which update the shared UserGroup,
 * config singletons and saved files.
 */
package com.drateto.finance.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.sqlite.util.ByteCodec;
import com.drateto.securities.model.Marker;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountInfo2;
import com.drateto.securities.object.AccountRecord;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.ITPNotification;
import com.drateto.securities.phone.login.LoginContext;
import com.drateto.securities.phone.login.LoginThrottle;
import com.drateto.securities.utility.AccountMasker;
import com.drateto.securities.utility.CertDataUtil;
import com.drateto.securities.utility.CertStore;
import com.drateto.securities.utility.TPParameters;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance holds one dialog session: setters and the last-login loaders fill accountId,
 * branchCode and password before buildDialog, the setup methods copy them into widgets, and
 * doLogin copies the widget contents back. EventListener is what lets the network layer deliver
 * replies to onEvent.
 */
public class LoginDialog implements EventListener, Marker
{
    /**
     * Page host: used for navigation (setPageId, setField), busy and loading flags, the network
     * connection and the presenter's login helper.
     */
    private ScreenContext host;
    private MyView view;
    private AppConfig appInfo;
    /**
     * Configuration singleton; its getLoginType() value picks most branches in this class. The
     * same type numbers recur in setup, doLogin and completeLogin, so adding a type means handling
     * it in all of them together.
     */
    private ACCInfo accInfo;
    /**
     * Singleton used here as the file store: readFile, writeFile and deleteFile for saved logins,
     * passwords and flags, plus the byte/string conversions that go with them.
     */
    private PriceFormatter secureStore;
    private String companyId;
    /**
     * Taken once from the view's activity in the constructor, so a later setView does not change
     * it.
     */
    private Context context;
    private StringTable messages;

    /**
     * Optional flow controller. When it is null, navigation falls back to host.setPageId and
     * host.setField.
     */
    protected LoginFlowController callback;

    /**
     * Purpose of the dialog: 0 shows the save and show-password boxes and ends in completeLogin; 1
     * adds an account (addAccount); 2 disables branch and account and ends in loginAllAccounts; 3
     * sends a signed request and has no success handler. postLoginHandler dispatches on this same
     * value.
     */
    protected int loginMode;

    /**
     * Unmasked account or ID. It may be filled before the dialog is built and is overwritten from
     * the field in doLogin. The account text watcher sets it to null once the user edits a masked
     * value.
     */
    protected String accountId;

    /**
     * Whether completeLogin writes the last-login file (true) or deletes it (false). It is seeded
     * from the stored file and read back from the checkbox in doLogin.
     */
    protected boolean saveAccount;

    /**
     * Request built by doLogin and sent by sendRequest. It stays null until doLogin passes
     * validation.
     */
    private String request = null;

    /**
     * Masked form of accountId shown in the field. The empty string means no mask is active, and
     * getAccountInput and the text watcher both test for it.
     */
    private String maskedAccount = "";

    private String extraParam = "";

    /**
     * Branch code for branch-based logins. doLogin resets it to null before reading it from
     * branchList, so a stale code is not reused by a type that has no branch.
     */
    private String branchCode;

    /**
     * Spinner position of branchCode inside branchList, found by the setup loops. It keeps its
     * previous value when no row matches.
     */
    private int branchIndex = 0;

    /**
     * True until the user first picks the ID choice in the search layout. While it is true, the
     * account-choice callback leaves the spinner and account field alone, so the callback from the
     * initial setSelection(0) does not reset what setup filled in.
     */
    private boolean initialBranchSelect = true;

    /**
     * When false, the account choice reinstalls the existing branchAdapter. When true, it rebuilds
     * the adapter from the configured list and selects index 0.
     */
    private boolean branchAdapterReady = true;

    /**
     * 0 for the account choice and 1 for the ID choice of the search layout. The branch-spinner
     * listener installed by dialogHandler copies an account label only in mode 1.
     */
    private int accountSelectMode = 0;

    /**
     * Account/ID spinner of the type 9 layout. doLogin and completeLogin read its position for
     * type 9, so that path needs setupIdAndAccountLayout to have run.
     */
    private Spinner loginTypeSpinner;

    /**
     * Certificate key, data and CA type for the current account, filled by loadDeviceInfo and sent
     * in signed requests. Each keeps its previous value, which starts empty, when the store has
     * nothing for the account.
     */
    private String deviceKey = "";

    private String deviceToken = "";

    private String deviceModel = "";

    /**
     * Password type: "S" or "F" from the type 11 radio buttons, otherwise empty unless a subclass
     * sets it. It is sent with every request and saved on the user by completeLogin.
     */
    protected String pwdType = "";

    /**
     * Trimmed password text taken when the button is clicked. It is also restored from a type 7
     * last-login file, and dialogHandler resets it to empty before showing any dialog.
     */
    private String password;

    private TextView branchLabel, accountLabel, passwordLabel;

    private EditText accountField, passwordField;

    private ArrayAdapter branchAdapter;

    private Spinner branchSpinner;

    private CompoundButton saveAccountBox;

    /**
     * Whether completeLogin stores the password file. It starts true when a saved password was
     * found and is read back from savePasswordBox in doLogin.
     */
    private boolean savePassword = false;

    private CompoundButton savePasswordBox;

    private CheckBox foreignCheckBox;

    private boolean eacChecked;

    /**
     * Two-element [tag, flag] pair parsed from the login extra-check setting; for example
     * "#EACCHK:Y" gives {"#EACCHK","Y"}. The empty defaults make every tag comparison false when
     * no setting exists.
     */
    private String[] eacCheckInfo = { "", "" };

    /**
     * Rows of {code, name} from the config. The "9999" row is shown by name only and rejected by
     * validateInput. dialogHandler case 2 replaces the list with rows that hold only codes.
     */
    private String[][] branchList;

    /**
     * When true, the stored last branch/account pair overrides both the branch selection and the
     * account field during setup.
     */
    private boolean preferLastUser = false;

    /**
     * Account and password captured just before an add or login-all request. The reply handlers
     * match users against savedAccount, and loginAllAccounts passes both to markUserAlias.
     */
    private String savedAccount, savedPassword;

    /**
     * Captures the configuration singletons once. All later code reads these fields rather than
     * calling getInstance again.
     */
    public LoginDialog(ScreenContext host, String companyId, MyView view)
    {
        eacChecked = false;
        this.host = host;
        this.view = view;
        appInfo = AppConfig.getInstance();
        accInfo = ACCInfo.getInstance();
        secureStore = PriceFormatter.getInstance();
        this.companyId = companyId;
        this.context = view.getActivity();
        messages = StringTable.getInstance();
    }

    public void setView(MyView view)
    {
        this.view = view;
    }

    public void setLoginMode(int loginMode)
    {
        this.loginMode = loginMode;
    }

    public void setCallback(LoginFlowController callback)
    {
        this.callback = callback;
    }

    public void setPreferLastUser(boolean preferLastUser)
    {
        this.preferLastUser = preferLastUser;
    }

    /**
     * For types 5, 6 and 8 it stores the branch and the raw account. Otherwise it stores the
     * account with its masked form, which the field shows when masking is on.
     */
    public void setAccountRecord(AccountRecord record)
    {
        if (accInfo.getLoginType() == 6 || accInfo.getLoginType() == 5 || accInfo.getLoginType() == 8)
        {
            branchCode = record.getBranchNo();
            accountId = record.getAccountNo();
        }
        else
        {
            accountId = record.getAccountNo();
            maskedAccount = AccountMasker.mask(accountId);

        }

    }

    public void setBranchAndAccount(String branchCode, String accountId)
    {
        this.branchCode = branchCode;
        this.accountId = accountId;
    }

    public void setExtraParam(String extraParam)
    {
        this.extraParam = extraParam;
    }

    /**
     * Restores the saved login into fields before buildDialog. The stored format depends on the
     * type: "branch#account" for the branch types, a plain account for most others, and
     * "account@password" for type 7.
     */
    public void loadLastLogin(Context context)
    {
        if (accInfo.getLoginType() == 6 || accInfo.getLoginType() == 5 || accInfo.getLoginType() == 8)
        {

            loadBidLastLogin(context);

        }
        else if (accInfo.getLoginType() == 9)
        {
            // Type 9 remembers which spinner choice was used last, stored by doLogin as a decimal
            // string; a missing entry counts as 0.
            byte [] tryState = LocalStore.getBytes(context, "LOGIN_ID_BRANCH_CHANGE_TRY");

            int state = 0;
            if (tryState != null)
            {
                state = Integer.parseInt(secureStore.bytesToString(tryState));
            }

            if (state == 0)// 最後一次登入為分公司+帳號
            {

                loadBidLastLogin(context);

            }
            else// 最後一次登入為身分證
            {
                loadAccountLastLogin(context);
            }

        }
        else if (accInfo.getLoginType() == 7)
        {
            // Type 7 keeps the password next to the account; for example "A123@pw" gives accountId
            // "A123" and password "pw", and the password is later placed in the field.
            byte b [] = secureStore.readFile(context, companyId + "_lastlogin");

            if (b != null)
            {
                String tmp = secureStore.bytesToString(b);
                String [] vari = tmp.split("@");
                accountId = vari[0];
                password = vari[1];
                saveAccount = true;
            }

        }
        else
        {
            loadAccountLastLogin(context);
        }
    }

    /**
     * Reads "branch#account"; for example "101#1234567" sets branchCode "101" and accountId
     * "1234567". The mask is computed only when masking is enabled.
     */
    private void loadBidLastLogin(Context context)
    {
        byte b [] = secureStore.readFile(context, companyId + "_BIDlastlogin");
        if (b != null)
        {
            String tmp = secureStore.bytesToString(b);
            String [] vari = tmp.split("#");
            branchCode = vari[0];
            accountId = vari[1];
            if (accInfo.isMaskAccount())
            {
                maskedAccount = AccountMasker.mask(accountId);
            }
            saveAccount = true;
        }
    }

    /**
     * Keeps an accountId that a setter already supplied and only marks saveAccount. Otherwise the
     * whole file content becomes the account and its mask.
     */
    private void loadAccountLastLogin(Context context)
    {
        byte b [] = secureStore.readFile(context, companyId + "_lastlogin");
        if (b != null)
        {
            if (TextUtils.isEmpty(accountId))
            {
                accountId = secureStore.bytesToString(b);
                maskedAccount = AccountMasker.mask(accountId);
            }

            saveAccount = true;
        }
    }

    /**
     * Type 8 in mode 0: adds a choice between account entry and ID entry. In ID mode the query
     * button sends the upper-cased ID over the network; a W9901 reply is handled by dialogHandler
     * case 2, which fills the branch spinner with the accounts found.
     */
    private void setupIdSearchLayout(final Context context, ViewGroup root)
    {
        final View mainview = (View) root;
        mainview.findViewById(AccountResources.Id.showIDSearchAccountLayout).setVisibility(LinearLayout.VISIBLE);

        LinearLayout uidLayout = (LinearLayout) root.findViewById(AccountResources.Id.uidLayout);
        final TextView uidTV = (TextView) root.findViewById(AccountResources.Id.uidTV);
        uidTV.setTextSize(0, MyView.getDimensionPx(context, 0));
        final EditText uid = (EditText) root.findViewById(AccountResources.Id.uid);
        uid.setTextSize(0, MyView.getDimensionPx(context, 0));
        Button buttonSQ = (Button) root.findViewById(AccountResources.Id.buttonQ);
        buttonSQ.setTextSize(0, MyView.getDimensionPx(context, 0));
        buttonSQ.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An empty ID is refused locally with a message and no request is sent.
                String uidstr = uid.getText().toString().trim();
                if (uidstr.length() > 0)
                {
                    host.setFlag(accInfo.getMessage("DATA_LOAD"), true);
                    // Subscribes this object, so the reply comes back through onEvent and
                    // resultHandler like a login reply.
                    host.getNetwork().subscribe(LoginDialog.this, OrderPacketFactory.buildRequest(uidstr.toUpperCase()), 100000);

                }
                else
                {
                    view.openPageById(9, accInfo.getMessage("ID_CAN_NOT_ZERO"));
                }
            }
        });

        uidLayout.addView(buttonSQ);
        TextView loginSwitchTV = (TextView) root.findViewById(AccountResources.Id.showIDSearchAccountLayout_login_tv);

        loginSwitchTV.setTextSize(0, MyView.getDimensionPx(context, 0));

        // Position 0 is account ("帳號") and position 1 is ID card ("身分證"). The listener below
        // branches on those positions.
        String[] choices = { "帳號", "身分證" };
        ArrayAdapter choiceAdapter = new ArrayAdapter(context, AccountResources.Layout.acc_spinner_textview, choices);
        choiceAdapter.setDropDownViewResource(AccountResources.Layout.acc_spinner_drop_textview);

        Spinner loginSwitchSP = (Spinner) root.findViewById(AccountResources.Id.showIDSearchAccountLayout_loginSwitchSP);
        loginSwitchSP.setAdapter(choiceAdapter);
        loginSwitchSP.setSelection(0);

        loginSwitchSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                    long id)
            {
                // Account choice: hides the ID widgets and restores the last saved branch/account
                // pair from the same file loadBidLastLogin reads.
                if (position == 0)
                {
                    uid.setVisibility(View.GONE);
                    uidTV.setVisibility(View.GONE);
                    buttonSQ.setVisibility(View.GONE);

                    // Recomputes branchIndex from the saved branch code so the spinner can return
                    // to it.
                    branchList = accInfo.getBranchList(appInfo.getAccountKey(1));
                    byte b [] = secureStore.readFile(context, companyId + "_BIDlastlogin");

                    if (b != null)
                    {
                        String tmp = secureStore.bytesToString(b);
                        String [] vari = tmp.split("#");
                        branchCode = vari[0];
                        accountId = vari[1];
                        saveAccount = true;

                        // 將branch設定為上次選的分公司
                        branchList = accInfo.getBranchList(appInfo.getAccountKey(1));
                        String[] branchStr = new String[branchList.length];

                        for (int i = 0; i < branchList.length; i++)
                        {

                            if (branchList[i][0].equals("9999"))
                            {
                                branchStr[i] = branchList[i][1];
                            }
                            else
                            {
                                branchStr[i] = branchList[i][0] + " " + branchList[i][1];
                            }

                            if (branchList[i][0].equals(branchCode))
                            {
                                branchIndex = i;
                            }

                        }// for

                    }
                    else
                    {
                        // With no saved pair the account is cleared, so the field empties on
                        // refresh.
                        accountId = "";
                    }

                    accountSelectMode=0;
                    // Skipped while initialBranchSelect is true, which covers the callback for the
                    // initial selection made during setup.
                    if(initialBranchSelect)
                    {
                        //skip
                    }
                    else
                    {
                        if(!branchAdapterReady)
                        {
                            branchSpinner.setAdapter(branchAdapter);
                            branchAdapterReady=true;

                        }
                        else
                        {
                            // Rebuilds the adapter from the configured branch list, replacing any
                            // adapter that dialogHandler installed with ID-query results. It
                            // resets branchIndex to 0, so the selection below goes to the first
                            // row rather than the saved branch.
                            branchList = accInfo.getBranchList(appInfo.getAccountKey(1));
                            String[] branchStr = new String[branchList.length];

                            for (int i = 0; i < branchList.length; i++)
                            {

                                if (branchList[i][0].equals("9999"))
                                {
                                    branchStr[i] = branchList[i][1];
                                }
                                else
                                {
                                    branchStr[i] = branchList[i][0] + " " + branchList[i][1];
                                }


                            }// for
                            branchAdapter = new ArrayAdapter(context, AccountResources.Layout.acc_spinner_textview, branchStr);
                            branchAdapter
                                    .setDropDownViewResource(AccountResources.Layout.acc_spinner_drop_textview);
                            branchSpinner.setAdapter(branchAdapter);

                            branchIndex = 0;
                        }


                        branchSpinner.setSelection(branchIndex);

                        accountField.setText(accountId);
                        accountLabel.setVisibility(View.VISIBLE);
                        accountField.setVisibility(View.VISIBLE);
                    }

                }
                else
                {
                    // ID choice: selection mode 1 lets dialogHandler's spinner listener fill the
                    // account. Clearing initialBranchSelect means the next account choice
                    // refreshes the spinner and account field.
                    accountSelectMode=1;
                    if(accountSelectMode!=0)
                    {
                        initialBranchSelect=false;
                    }
                    uid.setVisibility(View.VISIBLE);
                    uidTV.setVisibility(View.VISIBLE);
                    buttonSQ.setVisibility(View.VISIBLE);

                    accountLabel.setVisibility(View.GONE);
                    accountField.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {

            }
        });

    }

    /**
     * Type 9: a spinner switches between branch-plus-account entry (0) and ID entry (1), changing
     * the labels and reloading the matching saved login. The initial position comes from the value
     * doLogin stores, so the dialog reopens in the mode used last time.
     */
    private void setupIdAndAccountLayout(final Context context, ViewGroup root)
    {
        final View mainview = (View) root;
        mainview.findViewById(AccountResources.Id.showIDAndAccountLayout).setVisibility(LinearLayout.VISIBLE);

        TextView loginSwitchTV = (TextView) root.findViewById(AccountResources.Id.showIDAndAccountLayout_login_tv);

        loginSwitchTV.setTextSize(0, MyView.getDimensionPx(context, 0));

        String[] choices = { "帳號", "身分證" };

        {
            ArrayAdapter choiceAdapter = new ArrayAdapter(context, AccountResources.Layout.acc_spinner_textview,
                    choices);
            choiceAdapter.setDropDownViewResource(AccountResources.Layout.acc_spinner_drop_textview);

            loginTypeSpinner = (Spinner) root
                    .findViewById(AccountResources.Id.showIDAndAccountLayout_loginSwitchSP);
            loginTypeSpinner.setAdapter(choiceAdapter);

            byte [] tryState = LocalStore.getBytes(context, "LOGIN_ID_BRANCH_CHANGE_TRY");
            if (tryState == null)
            {
                loginTypeSpinner.setSelection(0);
            }
            else
            {
                // The stored value is parsed as an int. doLogin writes it with Integer.toString of
                // a spinner position, so it is 0 or 1.
                loginTypeSpinner.setSelection(Integer.parseInt(secureStore.bytesToString(tryState)));
            }
            loginTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                        long id)
                {
                    if (position == 0)
                    {

                        branchLabel.setVisibility(View.VISIBLE);
                        branchSpinner.setVisibility(View.VISIBLE);

                        accountLabel.setText(accInfo.getMessage("LOGIN2_TITLE2"));
                        passwordLabel.setText(accInfo.getMessage("LOGIN2_TITLE3"));
                        saveAccountBox.setText(accInfo.getMessage("LOGIN2_CHECK"));
                        loadBidLastLogin(context);
                        // Branch mode treats a stored value of 8 or more characters as an ID left
                        // over from the other mode and shows nothing. For example, a 10-character
                        // ID gives an empty field, while a 7-digit account is shown, masked when a
                        // mask exists.
                        if (accountId != null)
                        {
                            if (accountId.length() >= 8)
                            {
                                accountField.setText("");

                            }
                            else
                            {
                                if (accInfo.isMaskAccount() && !maskedAccount.equals(""))
                                {
                                    accountField.setText(maskedAccount);
                                }
                                else
                                {
                                    accountField.setText(accountId);
                                }

                            }
                        }

                    }
                    else
                    {

                        branchLabel.setVisibility(View.GONE);
                        branchSpinner.setVisibility(View.GONE);

                        accountLabel.setText(accInfo.getMessage("LOGIN_TITLE1"));
                        passwordLabel.setText(accInfo.getMessage("LOGIN_TITLE2"));
                        saveAccountBox.setText(accInfo.getMessage("LOGIN_CHECK"));
                        // ID mode reverses the length rule: a stored value shorter than 8
                        // characters is taken as a branch account and blanked.
                        loadAccountLastLogin(context);
                        if (accountId != null)
                        {
                            if (accountId.length() < 8)
                            {
                                accountField.setText("");
                            }
                            else
                            {
                                if (accInfo.isMaskAccount() && !maskedAccount.equals(""))
                                {
                                    accountField.setText(maskedAccount);
                                }
                                else
                                {
                                    accountField.setText(accountId);
                                }

                            }
                        }

                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0)
                {

                }
            });// spinner
        }// spinner
    }

    /**
     * Builds the login dialog.
     */
    public Dialog buildDialog()
    {
        // Asks the presenter's login helper for a throttle. When that throttle supplies its own
        // dialog, it is returned as is and none of the setup steps below run, so widget fields
        // filled by an earlier build are not refreshed.
        LoginThrottle throttle = host.getPresenter().getLoginHelper()
                .createDialog((LoginContext) null, (ITPNotification) null, (AccountInfo2) null);
        if (throttle != null)
        {
            Dialog customDialog = throttle.createDialog(this, loginMode);
            if (customDialog != null)
            {
                return customDialog;

            }

        }

        // The steps run in a fixed order because later ones use fields set by earlier ones: branch
        // setup sets branchSpinner, account setup sets accountField, and password setup sets
        // passwordField, which the save-password check then fills. The type 9 spinner listeners
        // use labels and boxes created in later steps and depend on firing only after setup is
        // done.
        LayoutInflater factory = LayoutInflater.from(context);
        View root = factory.inflate(AccountResources.Layout.tplogin_dialog, null);
        ViewGroup dialogLayout = findDialogRoot(root);

        setupTitle(dialogLayout);
        setupBranchSection(dialogLayout);
        setupAccountField(dialogLayout);
        setupPasswordField(dialogLayout);
        setupFunctionRow(dialogLayout);
        setupMessage(dialogLayout);
        setupCustomLayout(dialogLayout);
        addCustomViews(dialogLayout);
        // -1 asks createLoginDialog for its default dialog style.
        Dialog dialog = createLoginDialog(dialogLayout, -1);
        bindCustomViews(dialogLayout, dialog);

        return dialog;
    }

    /**
     * Empty hook for subclasses; it runs after the standard sections are set up and before the
     * Dialog object exists.
     */
    protected void addCustomViews(ViewGroup root)
    {
    }

    /**
     * Hook that runs after the Dialog exists. The base version only looks up the two container
     * layouts.
     */
    protected void bindCustomViews(ViewGroup root, Dialog dialog)
    {
        final LinearLayout customLayout = (LinearLayout) root.findViewById(AccountResources.Id.custLayout);
        final LinearLayout extraLayout = (LinearLayout) root.findViewById(AccountResources.Id.extraLayout);
    }

    protected ViewGroup findDialogRoot(View root)
    {
        return (ViewGroup) root.findViewById(AccountResources.Id.tplogin_dialog);
    }

    /**
     * The title is the custom name or the device name followed by "登入" (login). With custom
     * branding and auto-login, the host also binds the title label to companyId.
     */
    protected void setupTitle(ViewGroup root)
    {
        Resources res = context.getResources();
        int textsize = res.getDimensionPixelSize(AccountResources.Dimen.tplogin_dialog_title_textsize);
        final TextView dialogTitle = (TextView) root.findViewById(AccountResources.Id.dialogTitle);

        if (accInfo.isTPCustom())
        {
            dialogTitle.setText(accInfo.getTPName() + "登入");
            if (appInfo.isAutoLogin())
            {
                host.bindLabel(dialogTitle, companyId);
            }
        }
        else
        {
            dialogTitle.setText(appInfo.getDeviceName() + "登入");
        }
        dialogTitle.setTextSize(0, textsize);
    }

    /**
     * Types 8 (mode 0 only) and 9 first add their account/ID switch layout. Types 5, 6, 8, 9 and
     * 10 then get the branch spinner, and type 11 gets the password-type radio buttons.
     */
    protected void setupBranchSection(ViewGroup root)
    {
        if (accInfo.getLoginType() == 8 && loginMode == 0)
        {
            setupIdSearchLayout(context, root);
        }
        else if (accInfo.getLoginType() == 9)
        {
            setupIdAndAccountLayout(context, root);
        }

        if (accInfo.getLoginType() == 5 || accInfo.getLoginType() == 6 || accInfo.getLoginType() == 8 || accInfo.getLoginType() == 10
                || accInfo.getLoginType() == 9)
        {
            branchList = accInfo.getBranchList(appInfo.getAccountKey(1));
            String[] branchStr = new String[branchList.length];

            // preferLastUser overrides branchCode with the stored last pair before branchIndex is
            // searched.
            if (preferLastUser)
            {
                String[] lastidbid = accInfo.getLastBranchAccount();
                if (lastidbid != null)
                {
                    branchCode = lastidbid[0];
                }
            }

            // Each label is "code name"; for example {"101","Main"} shows "101 Main", while the
            // "9999" row shows only its name. The row whose code equals branchCode sets
            // branchIndex.
            for (int i = 0; i < branchList.length; i++)
            {

                if (branchList[i][0].equals("9999"))
                {
                    branchStr[i] = branchList[i][1];
                }
                else
                {
                    branchStr[i] = branchList[i][0] + " " + branchList[i][1];
                }

                if (branchList[i][0].equals(branchCode))
                {
                    branchIndex = i;
                }

            }// for

            LinearLayout branchLayout = (LinearLayout) root.findViewById(AccountResources.Id.branchLayout);
            branchLayout.setVisibility(LinearLayout.VISIBLE);

            branchLabel = (TextView) root.findViewById(AccountResources.Id.branchTV);
            branchLabel.setTextSize(0, MyView.getDimensionPx(context, 0));

            branchLabel.setText(accInfo.getMessage("LOGIN2_TITLE1"));
            branchAdapter = new ArrayAdapter(context, AccountResources.Layout.acc_spinner_textview, branchStr);
            branchAdapter.setDropDownViewResource(AccountResources.Layout.acc_spinner_drop_textview);
            branchSpinner = (Spinner) root.findViewById(AccountResources.Id.branchSP);
            branchSpinner.setAdapter(branchAdapter);
            branchSpinner.setSelection(branchIndex);// index

            // Mode 2 disables the spinner, as account setup does for the field, so the pre-filled
            // pair is submitted unchanged.
            if (loginMode == 2)
            {
                branchSpinner.setEnabled(false);
            }

        }

        // Type 11 shows two radio buttons, securities ("證劵") and futures ("期貨"), which set pwdType
        // to "S" or "F". The last choice is restored from the value doLogin saves under the same
        // key.
        if (accInfo.getLoginType() == 11)
        {

            LinearLayout chooseLayout = (LinearLayout) root.findViewById(AccountResources.Id.chooseLayout);
            chooseLayout.setVisibility(LinearLayout.VISIBLE);

            TextView chooseTV = (TextView) root.findViewById(AccountResources.Id.chooseTV);
            chooseTV.setTextSize(0, MyView.getDimensionPx(context, 0));

            String chooseStr = "認證方式：";

            chooseTV.setText(chooseStr);

            final RadioGroup chooseRG = (RadioGroup) root.findViewById(AccountResources.Id.chooseRadioGroup);
            final RadioButton chooseRBA = (RadioButton) root.findViewById(AccountResources.Id.SRadioButton);
            chooseRBA.setText("證劵");
            chooseRBA.setTextSize(0, MyView.getDimensionPx(context, 0));

            final RadioButton chooseRBB = (RadioButton) root.findViewById(AccountResources.Id.FRadioButton);
            chooseRBB.setText("期貨");
            chooseRBB.setTextSize(0, MyView.getDimensionPx(context, 0));

            byte [] temp = LocalStore.getBytes(context, "LOGIN__ACCOUNT_PWDTYPE");
            if (temp != null)
            {
                pwdType = secureStore.bytesToString(temp);

            }

            // Any stored value other than "F", including none, becomes "S", so pwdType is never
            // empty for type 11.
            if (pwdType.equals("F"))
            {
                chooseRBA.setChecked(false);
                chooseRBB.setChecked(true);
            }
            else
            {
                pwdType = "S";
                chooseRBA.setChecked(true);
                chooseRBB.setChecked(false);
            }

            // Sets both buttons explicitly, keeping exactly one checked and pwdType in step with
            // the checked button.
            chooseRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId)
                {
                    if (chooseRBA.getId() == checkedId)
                    {
                        chooseRBA.setChecked(true);
                        chooseRBB.setChecked(false);
                        pwdType = "S";
                    }
                    if (chooseRBB.getId() == checkedId)
                    {
                        chooseRBA.setChecked(false);
                        chooseRBB.setChecked(true);
                        pwdType = "F";
                    }

                }

            });

        }

    }

    /**
     * Shows the account row. Type 10 builds a three-part label from the comma-separated
     * LOGIN2_TITLE2 text, and all other types use a single label.
     */
    protected void setupAccountField(ViewGroup root)
    {
        LinearLayout accountLayout = (LinearLayout) root.findViewById(AccountResources.Id.accountLayout);
        accountLayout.setVisibility(LinearLayout.VISIBLE);

        if (accInfo.getLoginType() == 10)
        {
            LinearLayout v = (LinearLayout) root.findViewById(AccountResources.Id.vLayout);
            v.setVisibility(LinearLayout.VISIBLE);
            Resources rs = context.getResources();
            int labelColor = rs.getColor(AccountResources.Color2.login_label);
            // The text must have at least three comma-separated parts; for example "a,b,c" puts
            // "a" and "b" in the vertical layout and "c" beside it. accountLabel is not assigned
            // on this path.
            String[] titleArray = accInfo.getMessage("LOGIN2_TITLE2").split(",");

            TextView mTV = new TextView(context);
            mTV.setTextColor(labelColor);
            mTV.setTextSize(0, MyView.getDimensionPx(context, 0));
            mTV.setText(titleArray[0]);
            v.addView(mTV);

            TextView vTV = new TextView(context);
            vTV.setTextColor(labelColor);
            vTV.setTextSize(0, MyView.getDimensionPx(context, 0));
            vTV.setText(titleArray[1]);
            v.addView(vTV);

            LinearLayout accLayout = new LinearLayout(context);
            accLayout.setOrientation(LinearLayout.HORIZONTAL);
            accLayout.addView(v);

            TextView aTV = new TextView(context);
            aTV.setTextColor(labelColor);
            aTV.setTextSize(0, MyView.getDimensionPx(context, 0));
            aTV.setText(titleArray[2]);
            accLayout.addView(aTV);

            int margin_between = rs
                    .getDimensionPixelSize(AccountResources.Dimen.tplogin_dialog_margin_between);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.setMargins(margin_between, 0, margin_between, 0);

            accountLayout.addView(accLayout, layoutParams);

        }
        else
        {
            accountLabel = (TextView) root.findViewById(AccountResources.Id.accountTV);
            accountLabel.setTextSize(0, MyView.getDimensionPx(context, 0));
            if (accInfo.getLoginType() == 8 || accInfo.getLoginType() == 5 || accInfo.getLoginType() == 10
                    || accInfo.getLoginType() == 6)
            {
                accountLabel.setText(accInfo.getMessage("LOGIN2_TITLE2"));
            }
            else
            {
                accountLabel.setText(accInfo.getMessage("LOGIN_TITLE1"));
            }

        }

        accountField = (EditText) root.findViewById(AccountResources.Id.accountET);
        accountField.setTextSize(0, MyView.getDimensionPx(context, 0));
        // Shows the masked form when masking is on and a mask exists, otherwise the raw accountId;
        // setText(null) shows an empty field.
        if (accInfo.isMaskAccount() && !maskedAccount.equals(""))
        {
            accountField.setText(maskedAccount);
        }
        else
        {
            accountField.setText(accountId);
        }

        // preferLastUser puts the stored last account into the field, even over a masked value.
        if (preferLastUser)
        {
            String[] lastidbid = accInfo.getLastBranchAccount();
            if (lastidbid != null)
            {
                accountField.setText(lastidbid[1]);
            }
        }

        accountField.setSingleLine();
        accountField.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        // While a masked value is shown, an edit that keeps a "*" but no longer equals the mask
        // puts the real accountId back in the field with the cursor at its end and drops the mask.
        // The setText call fires this watcher again, but accountId is then null, so the mask
        // branch runs only once.
        accountField.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String accountStr = s.toString();
                if (accountId != null && accountId.length() > 0 && accountStr.indexOf("*") >= 0
                        && !maskedAccount.equals(accountStr.trim().toUpperCase()))
                {
                    accountField.setText(accountId);
                    accountField.setSelection(accountId.length());
                    accountId = null;
                    maskedAccount = "";
                }
                else
                {
                    // Otherwise it checks only the last character typed. A character outside
                    // 0x00-0xFF, or a CJK ideograph, clears the whole field and shows
                    // "輸入格式有誤,請重新輸入!" (format error, please re-enter); for example typing "A1中"
                    // empties the field.
                    if (accountStr.length() > 0)
                    {
                        String lastString = accountStr.substring(accountStr.length() - 1,
                                accountStr.length());
                        Pattern pattern = Pattern.compile("[^\\x00-\\xff]");
                        Matcher matcher = pattern.matcher(lastString);
                        Pattern mPattern = Pattern.compile("[\\u4e00-\\u9fa5]+");

                        if (matcher.matches() || mPattern.matcher(lastString).matches())
                        {
                            view.openPageById(9, "輸入格式有誤,請重新輸入!");
                            accountField.setText("");
                            accountField.setSelection(0);
                        }

                    }

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        if (accInfo.isMaskAccount())
        {
            // When the field loses focus, the typed value is masked and the raw value is kept in
            // accountId. An empty mask result leaves the field and fields as they were.
            accountField.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    if (!hasFocus)
                    {
                        String idstr = getAccountInput();
                        String temp = AccountMasker.mask(idstr);
                        if (temp.length() > 0)
                        {
                            accountId = idstr;
                            maskedAccount = temp;
                            accountField.setText(maskedAccount);
                        }
                    }
                }
            });
        }
        // One company code limits the account to 7 characters and adds a hint ("please enter login
        // account"); every other code allows 10.
        if (companyId.equals("ESUN"))
        {

            accountField.setHint("請輸入登入帳號");
            accountField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(7) });
        }
        else
        {
            accountField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });

        }

        // Mode 2 locks the account field as well as the branch spinner.
        if (loginMode == 2)
        {
            accountField.setEnabled(false);

        }
    }

    /**
     * Shows the password row with a type-specific label and password input type, and pre-fills any
     * password restored earlier (null shows empty).
     */
    protected void setupPasswordField(ViewGroup root)
    {
        LinearLayout pwLayout = (LinearLayout) root.findViewById(AccountResources.Id.pwLayout);
        pwLayout.setVisibility(LinearLayout.VISIBLE);

        passwordLabel = (TextView) root.findViewById(AccountResources.Id.pwTV);
        passwordLabel.setTextSize(0, MyView.getDimensionPx(context, 0));
        if (accInfo.getLoginType() == 8 || accInfo.getLoginType() == 5 || accInfo.getLoginType() == 10 || accInfo.getLoginType() == 6)
        {
            passwordLabel.setText(accInfo.getMessage("LOGIN2_TITLE3"));
        }
        else
        {
            passwordLabel.setText(accInfo.getMessage("LOGIN_TITLE2"));
        }

        passwordField = (EditText) root.findViewById(AccountResources.Id.pwdEditor);
        passwordField.setTextSize(0, MyView.getDimensionPx(context, 0));
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField.setText(password);
        passwordField.setSingleLine();

        // Two company codes cap the password at 10 characters; the others get no length filter
        // here.
        if (companyId.equals("ESUN"))
        {
            passwordField.setHint("請輸入登入密碼");
            passwordField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
        }
        else if (companyId.equals("CBS"))
        {
            passwordField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
        }

        if (accInfo.isPasswordMasked())
        {
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // When an account is already known, focus goes straight to the password.
        if (accountId != null)
        {
            passwordField.requestFocus();
        }

        // Hidden in the mode 1 case with one particular company code, where doLogin takes the
        // current user's password instead and validateInput accepts an empty one.
        if (isKgiFutures())
        {
            pwLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Sets up the check-box row: save account, show password, the optional foreign-login box and
     * save password, in that order.
     */
    protected void setupFunctionRow(ViewGroup root)
    {
        // account password function
        root.findViewById(AccountResources.Id.PWFuction_layout).setVisibility(LinearLayout.VISIBLE);
        // save account layout
        saveAccountBox = (CheckBox) setupSaveAccountBox(root);
        // show password layout
        setupShowPasswordBox(root);

        // The setting may hold several "@"-separated entries; the first one containing "#EACCHK"
        // is used. For example "A:1@#EACCHK:N" gives {"#EACCHK","N"}. Without "@", the whole
        // string is split at its first ":" only, so the flag part may itself contain ":".
        if (!accInfo.getLoginExtraCheck().equals(""))
        {

            if(accInfo.getLoginExtraCheck().indexOf("@")!=-1)
            {
                String tmpArray[]=accInfo.getLoginExtraCheck().split("@");
                for(String s:tmpArray)
                {
                    if(s.indexOf("#EACCHK")!=-1)
                    {
                        eacCheckInfo=s.split(":",2);
                        break;
                    }
                }
            }
            else
            {
                eacCheckInfo = accInfo.getLoginExtraCheck().split(":", 2);
            }
            // The foreign box appears only for the "#EACCHK" and "#CBS1" tags. doLogin reads it
            // under the same test, so foreignCheckBox is non-null whenever it is read.
            if (eacCheckInfo[0].equals("#EACCHK") || eacCheckInfo[0].equals("#CBS1"))
            {
                foreignCheckBox = (CheckBox) root.findViewById(AccountResources.Id.mEACCheck);
                foreignCheckBox.setVisibility(View.VISIBLE);
                foreignCheckBox.setTextSize(0, MyView.getDimensionPx(context, 0));
                foreignCheckBox.setText(accInfo.getMessage("FOREIGN_LOGIN_CHECK"));
                // A per-account file written by completeLogin takes priority over the configured
                // default flag. "Y" (after trim) checks the box; any other value leaves it clear.
                byte [] c = secureStore.readFile(context, companyId + "_" + accountId
                        + "_FLCheck");

                if (c != null)
                {
                    // 取得存入lastlogin 裡對於外國人登入是否有點過勾勾
                    String checkBoxVar = secureStore.bytesToString(c).trim();

                    if (checkBoxVar.equals("Y"))
                    {
                        foreignCheckBox.setChecked(true);
                    }
                    else
                    {
                        foreignCheckBox.setChecked(false);
                    }
                }
                else
                {
                    if (eacCheckInfo[1].equals("Y"))
                    {
                        foreignCheckBox.setChecked(true);
                    }
                    else
                    {
                        foreignCheckBox.setChecked(false);
                    }

                }
            }
        }

        // Runs after setupPasswordField because a found saved password is written into
        // passwordField.
        savePasswordBox = (CheckBox) setupSavePasswordBox(root);
    }

    /**
     * Starts unchecked. Only mode 0 restores saveAccount into it and shows the row, so doLogin
     * reads false in the other modes.
     */
    private View setupSaveAccountBox(ViewGroup root)
    {
        CheckBox saveAccountCheck = (CheckBox) root.findViewById(AccountResources.Id.mAccountSavingCheck);
        saveAccountCheck.setChecked(false);
        if (loginMode == 0)
        {
            styleSaveAccountBox(saveAccountCheck);
            root.findViewById(AccountResources.Id.PWLeft_layout).setVisibility(LinearLayout.VISIBLE);
        }
        return saveAccountCheck;

    }// account save bt

    /**
     * The label depends on the type; types not listed keep the layout's own text. The checked
     * state comes from saveAccount, which the last-login loaders set.
     */
    protected void styleSaveAccountBox(CheckBox box)
    {
        box.setTextSize(0, MyView.getDimensionPx(context, 0));
        if (accInfo.getLoginType() == 1 || accInfo.getLoginType() == 2 || accInfo.getLoginType() == 4 || accInfo.getLoginType() == 11)
        {
            box.setText(accInfo.getMessage("LOGIN_CHECK"));

        }
        else if (accInfo.getLoginType() == 8 || accInfo.getLoginType() == 5 || accInfo.getLoginType() == 10 || accInfo.getLoginType() == 6)
        {
            box.setText(accInfo.getMessage("LOGIN2_CHECK"));
        }
        else if (accInfo.getLoginType() == 7)
        {
            box.setText(accInfo.getMessage("LOGIN_CHECK2"));

        }
        box.setChecked(saveAccount);
    }

    /**
     * Returns null unless in mode 0 with the show-password option on.
     */
    private View setupShowPasswordBox(ViewGroup root)
    {

        CheckBox cb = null;
        if (loginMode == 0)
        {
            // show password
            if (accInfo.isPwShow)
            {
                cb = (CheckBox) root.findViewById(AccountResources.Id.cb_pw_show);

                setupShowPasswordCheck(cb);
                root.findViewById(AccountResources.Id.PWRight_layout).setVisibility(LinearLayout.VISIBLE);

            }
        }
        return cb;

    }

    /**
     * Switches between visible and hidden password input. Changing the input type can move the
     * cursor, so the position is taken first and restored after.
     */
    protected void setupShowPasswordCheck(CheckBox cb)
    {

        Resources rs = context.getResources();
        cb.setTextColor(rs.getColor(AccountResources.Color2.login_checkbox_text));

        cb.setTextSize(0, MyView.getDimensionPx(context, 0));
        cb.setText(accInfo.getMessage("LOGIN_CHECK_PW_SHOW"));
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                int cursor = passwordField.getSelectionStart();
                if (isChecked)
                {
                    passwordField.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                else
                {
                    passwordField.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                }
                passwordField.setSelection(cursor);
            }
        });
    }

    /**
     * savePasswordBox stays null outside mode 0 or when saving is disabled. doLogin reads it only
     * under those same two conditions.
     */
    private View setupSavePasswordBox(ViewGroup root)
    {

        CompoundButton cb = null;
        if (loginMode == 0)
        {
            // save password
            if (accInfo.isSavePasswordEnabled())
            {
                cb = (CheckBox) root.findViewById(AccountResources.Id.mPasswordSavingCheck);
                cb.setVisibility(LinearLayout.VISIBLE);
                setupSavePasswordCheck(cb);

            }
        }
        return cb;
    }

    /**
     * Looks for a saved password under companyId_accountId_loginpw. Finding one sets savePassword
     * and fills the field; otherwise the box starts unchecked.
     */
    protected void setupSavePasswordCheck(CompoundButton cb)
    {
        Resources rs = context.getResources();
        cb.setTextColor(rs.getColor(AccountResources.Color2.login_checkbox_text));

        cb.setTextSize(0, MyView.getDimensionPx(context, 0));
        cb.setText(accInfo.getMessage("LOGIN_CHECK_PW"));

        byte [] c = secureStore.readFile(context, companyId + "_" + accountId
                + "_loginpw");

        if (c != null)
        {
            savePassword = true;
            String pw = secureStore.bytesToString(c).trim();
            passwordField.setText(pw);

        }
        else
        {
            savePassword = false;
        }
        cb.setChecked(savePassword);
    }

    /**
     * Hook for subclasses. The base version only looks up the two container layouts.
     */
    protected void setupCustomLayout(ViewGroup root)
    {
        final LinearLayout customLayout = (LinearLayout) root.findViewById(AccountResources.Id.custLayout);
        final LinearLayout extraLayout = (LinearLayout) root.findViewById(AccountResources.Id.extraLayout);
    }

    /**
     * Adds the extra login message only when it is non-empty.
     */
    protected void setupMessage(ViewGroup root)
    {
        if (!accInfo.getMessage("LOGIN_EX_MSG").equals(""))
        {
            LinearLayout msgLayout = (LinearLayout) root.findViewById(AccountResources.Id.messageLayout);

            Resources rs = context.getResources();
            int labelColor = rs.getColor(AccountResources.Color2.login_label);

            TextView tv = new TextView(context);
            tv.setTextColor(labelColor);
            tv.setTextSize(0, MyView.getDimensionPx(context, 0));
            tv.setText(accInfo.getMessage("LOGIN_EX_MSG"));
            msgLayout.addView(tv);
        }
    }

    /**
     * Builds the Dialog around the set-up layout and wires login, cancel, the optional try button
     * and one company's extra button. A style of zero or less falls back to the default login
     * style.
     */
    protected Dialog createLoginDialog(ViewGroup root, int dialogStyle)
    {
        Resources rs = context.getResources();
        int margin = rs.getDimensionPixelSize(AccountResources.Dimen.tplogin_dialog_margin);
        int margin_between = rs.getDimensionPixelSize(AccountResources.Dimen.tplogin_dialog_margin_between);

        if (dialogStyle <= 0)
        {
            dialogStyle = AccountResources.StyleRes.CustomizeLoginDialog;
        }

        final Dialog loginDialog = new Dialog(context, dialogStyle);
        // Touching outside does not close the dialog; closing goes through the buttons or the back
        // key.
        loginDialog.setCanceledOnTouchOutside(false);

        // 登入以及取消
        LinearLayout buttonLayout = (LinearLayout) root
                .findViewById(AccountResources.Id.loginButtonLayout);
        buttonLayout.setVisibility(LinearLayout.VISIBLE);

        Button positiveButton = (Button) root.findViewById(AccountResources.Id.dialogPositiveButton);
        positiveButton.setText(accInfo.getMessage("LOGIN_OK"));
        positiveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A second click within the configured interval is ignored, so one tap cannot send
                // two logins.
                if (!isDoubleClick())
                {
                    password = passwordField.getText().toString().trim();
                    // With min 6 and max 12, a 4-character password shows LOGIN_PW_LIMIT_MSG,
                    // clears the field and keeps the dialog open, while 8 characters logs in. A
                    // zero bound turns off that side only: min 0 with max 12 checks only for more
                    // than 12, and both zero skip the check.
                    if (accInfo.LOGIN_PW_LIMIT)
                    {
                        int min = accInfo.LOGIN_PW_LIMIT_MIN;
                        int max = accInfo.LOGIN_PW_LIMIT_MAX;

                        if (min == 0 || max == 0)
                        {

                            if (min == 0 && max != 0)
                            {
                                if (password.length() > max)
                                {
                                    showMessage(loginMode,
                                            accInfo.getMessage("LOGIN_PW_LIMIT_MAX_MSG"));
                                    passwordField.setText("");
                                }
                                else
                                {
                                    // The field is cleared only after doLogin has copied it. The
                                    // dialog closes even when validateInput rejects the input; in
                                    // that case showMessage reports the error, and in mode 0 its
                                    // OK button reopens the login.
                                    doLogin();
                                    passwordField.setText("");
                                    loginDialog.dismiss();
                                }
                            }
                            else if (min != 0 && max == 0)
                            {
                                if (password.length() < min)
                                {
                                    showMessage(loginMode,
                                            accInfo.getMessage("LOGIN_PW_LIMIT_MIN_MSG"));
                                    passwordField.setText("");
                                }
                                else
                                {
                                    doLogin();
                                    passwordField.setText("");
                                    loginDialog.dismiss();
                                }

                            }
                            else
                            {
                                doLogin();// min,max=0
                                passwordField.setText("");
                                loginDialog.dismiss();
                            }

                        }
                        else
                        // min,max!=0
                        {
                            if (password.length() > max || password.length() < min)
                            {
                                showMessage(loginMode, accInfo.getMessage("LOGIN_PW_LIMIT_MSG"));
                                passwordField.setText("");
                            }
                            else
                            {
                                doLogin();
                                passwordField.setText("");
                                loginDialog.dismiss();
                            }

                        }

                    }
                    else
                    // not pw-limited
                    {
                        // Type 5 in mode 2 marks the session logged in and makes each user's first
                        // detail that matches the branch/account pair its current one. These are
                        // the values from before doLogin, such as those from setBranchAndAccount.
                        // The break leaves only the detail loop, so every user is still checked.
                        if (accInfo.getLoginType() == 5 && loginMode == 2)
                        {
                            accInfo.setLoggedIn(true);
                            List<UserInfo> userInfoList = UserGroup.getInstance().getUsers();

                            // branch與account 吻合成為目前樞戶
                            for (int i = 0; i < userInfoList.size(); i++)
                            {
                                UserInfo t = userInfoList.get(i);
                                // 跑子帳
                                for (int j = 0; j < t.getDetails().size(); j++)
                                {
                                    String br = t.getDetails().get(j).getBranchId();
                                    String ac = t.getDetails().get(j).getAccount();

                                    if (br.equals(branchCode) && ac.equals(accountId))
                                    {
                                        t.setCurrentBranch(branchCode);
                                        t.setCurrentAccount(accountId);
                                        break;
                                    }
                                }
                            }

                        }

                        doLogin();
                        passwordField.setText("");
                        loginDialog.dismiss();
                    }

                }// check double-click
            }
        });

        Button neutralButton = (Button) root.findViewById(AccountResources.Id.dialogNeutralButton);
        neutralButton.setText(accInfo.getMessage("LOGIN_CANCEL"));
        neutralButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancel in mode 0 reports state 17 through the callback or the host; other modes
                // simply close.
                if (loginMode == 0)
                {
                    if (callback != null)
                    {
                        callback.sendState(17);
                    }
                    else
                    {
                        host.setPageId(17);
                    }

                }

                loginDialog.dismiss();
            }
        });

        // The try button appears when try is enabled and either the type is 12, or there is no
        // custom branding, the view id is 100001 and the type is 1, 4, 5, 7, 8, 10 or 11.
        if (accInfo.isLoginTryEnabled()
                && (!accInfo.isTPCustom() && view.getViewId() == 100001
                        && (accInfo.getLoginType() == 1 || accInfo.getLoginType() == 4
                                || accInfo.getLoginType() == 8 || accInfo.getLoginType() == 5
                                || accInfo.getLoginType() == 7 || accInfo.getLoginType() == 10
                                || accInfo.getLoginType() == 11)
                        || accInfo.getLoginType() == 12))
        {
            Button nextButton = (Button) root.findViewById(AccountResources.Id.dialogNegativeButton);
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setText(accInfo.getMessage("LOGIN_TRY"));
            nextButton.setBackgroundResource(AccountResources.Drawable2.login_dialog_button);
            nextButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // An optional LOGIN_OPEN_APP entry of "Y" turns on open-app mode before the
                    // action runs.
                    if (host.getObject().containsInfoKey("LOGIN_OPEN_APP"))
                    {
                        accInfo.setOpenApp(host.getObject().getInfo("LOGIN_OPEN_APP")[0]
                                .equals("Y"));
                    }
                    // Type 4 uses the entered ID for a free login. An invalid ID shows an error
                    // through dialogHandler, and an empty one shows LOGIN_ERR_AC.
                    if (accInfo.getLoginType() == 4)
                    {
                        saveAccount = saveAccountBox.isChecked();
                        accountId = accountField.getText().toString().trim()
                                .toUpperCase();
                        if (accountId != null && !accountId.equals(""))
                        {
                            if (!PriceFormatter.isValidId(accountId))
                            {
                                // Error ID
                                dialogHandler.sendMessage(dialogHandler.obtainMessage(0,
                                        accInfo.getMessage("LOGIN_ERR_IUID")));
                            }
                            else
                            {
                                loginFree(context, accountId);
                            }

                        }
                        else
                        {
                            showMessage(loginMode, accInfo.getMessage("LOGIN_ERR_AC"));
                        }

                    }
                    else if (host.getObject().containsInfoKey("LOGIN_CANCEL_ACTIONVIEW_URL"))
                    {
                        String[] urlArray = host.getObject().getInfo(
                                "LOGIN_CANCEL_ACTIONVIEW_URL");
                        String url = null;
                        if (urlArray != null && urlArray.length > 0 && urlArray[0] != null
                                && !urlArray[0].trim().equals(""))
                        {
                            url = urlArray[0];
                        }
                        System.out.println("url===" + url);

                        if (url == null || url.trim().equals(""))
                        {
                            Toast.makeText(context, messages.getString("OPEN_URL_NOT_FOUND"),
                                    Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            if (accInfo.isSwitchApp())
                            {
                                switchApp(url);
                            }
                            else
                            {
                                System.out.println("context====" + context);
                                PriceFormatter.openUrl(view.getActivity(), url);
                                host.resetState();

                            }

                        }
                    }
                    else if (!accInfo.getLoginTryAction().equals(""))
                    {
                        // With a try action configured, one company code issues view request
                        // 100192, "CustomViewDialog" shows the host's dialog, and any other value
                        // is opened as a URL (with a charge warning when needed) and then the
                        // login is shown again.
                        if (companyId.toUpperCase().equals("CAP"))
                        {
                            Request request = new Request(new Request.QueryParams());
                            view.requestWithCallback(100192, request);

                        }
                        else if (accInfo.getLoginTryAction().equals("CustomViewDialog"))
                        {
                            showDialog(host.getDialog());

                        }
                        else
                        {
                            openUrlWithCharge(context, accInfo.getLoginTryAction());
                            showLogin();
                        }

                    }
                    else
                    // 免費線路
                    {
                        // With no other setting, it falls back to a free login keyed by the device
                        // IMEI.
                        loginFree(context, DeviceInfo.imei);
                    }
                }
            });
        }

        // One company code adds a "密碼專區" (password area) button that issues view request 100196.
        if (companyId.equals("CTY"))
        {
            Button pwbtn = (Button) root.findViewById(AccountResources.Id.pwCenterButton);

            pwbtn.setVisibility(LinearLayout.VISIBLE);
            pwbtn.setText("密碼專區");
            pwbtn.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Request request = new Request(new Request.QueryParams());

                    view.requestWithCallback(100196, request);

                }
            });

        }// if,cty

        // The back key behaves like the cancel button, including the mode 0 state change.
        loginDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                if (loginMode == 0)
                {
                    if (callback != null)
                    {
                        callback.sendState(17);
                    }
                    else
                    {
                        host.setPageId(17);
                    }

                }

                loginDialog.dismiss();
            }
        });
        loginDialog.addContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return loginDialog;
    }

    /**
     * Shows the given dialog; null is ignored.
     */
    public void showDialog(Dialog loginDialog)
    {
        if (loginDialog != null)
        {

            loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {

                @Override
                public void onDismiss(DialogInterface dialog)
                {
                }
            });
            loginDialog.show();

        }
    }// method

    /**
     * Mode 0 without custom branding goes to page 14 instead of a dialog. Otherwise each call
     * builds a fresh dialog from the current fields, so values left by a failed attempt are shown
     * again.
     */
    public void showLogin()
    {
        if (loginMode == 0 && !accInfo.isTPCustom())
        {
            host.setPageId(14);
        }
        else
        {
            buildDialog().show();

            // ROOT憑證警告
            if (accInfo.getCompanyCode().equals("YTS"))
            {
                if (AccountMasker.isRooted())// show alert for root phone
                {
                    new AlertDialog.Builder(host.getContext())
                            .setIcon(android.R.drawable.ic_dialog_alert).setTitle("提醒訊息")
                            .setMessage(accInfo.getMessage("ROOT_WARNING"))
                            .setPositiveButton(accInfo.getMessage("OK"),
                                    new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            dialog.dismiss();
                                        }
                                    }).show();

                }

            }
        }

    }

    /**
     * Returns the stored raw accountId while the field still shows its mask unchanged. Once the
     * text differs, or no mask exists, it returns the field text trimmed and upper-cased; for
     * example " b123 " gives "B123".
     */
    public String getAccountInput()
    {
        String tmp = accountId;
        if (accInfo.isMaskAccount() && !maskedAccount.equals(""))
        {
            if (!maskedAccount.equals(accountField.getText().toString().trim()
                    .toUpperCase()))
            {
             tmp = accountField.getText().toString().trim()
             .toUpperCase();
            }
        }
        else
        {
         tmp = accountField.getText().toString().trim()
         .toUpperCase();
        }

        return tmp;
    }

    /**
     * True only in mode 1 with one company code, compared case-insensitively. It hides the
     * password row, lets validateInput accept an empty password and makes doLogin use the current
     * user's password.
     */
    private boolean isKgiFutures()
    {
        return loginMode == 1
                && companyId.toUpperCase().equals("KGI");
    }

    /**
     * Loads the certificate key, data and CA type stored for companyId and the current accountId.
     * doLogin calls it after any padding so the lookup uses the final account.
     */
    private void loadDeviceInfo(Context context)
    {
        if (CertStore.hasCert(context, companyId, accountId))
        {
            deviceKey = CertStore.getCertKey(context, companyId, accountId);
        }
        if (CertStore.getCertData(context, companyId, accountId) != null)
        {
            deviceToken = CertStore.getCertData(context, companyId, accountId);
        }
        String tempModel = CertStore.getCaType(context, companyId, accountId);
        if (tempModel != null)
        {
            deviceModel = tempModel;
        }

    }

    /**
     * For one company code, left-pads with zeros to 7 characters; for example "1234" becomes
     * "0001234". Longer values and other codes come back unchanged.
     */
    private String padAccountId(String mAccountId)
    {
        String tmpAccountId = mAccountId;
        if (companyId.toUpperCase().equals("CBS"))// 長度為7
        {
            while (true)
            {
                int accLength = tmpAccountId.length();

                if (accLength < 7)
                {
                    tmpAccountId = "0" + tmpAccountId;
                }
                else
                {
                    break;
                }

            }

        }
        return tmpAccountId;
    }

    /**
     * Mode 0 shows the message on page 9 when branding is custom, or otherwise posts dialogHandler
     * case 0, whose OK button reopens the login. Modes 1 to 3 use page 9, and any other mode shows
     * nothing.
     */
    public void showMessage(int mloginmode, String msg)
    {
        if (mloginmode == 0)
        {
            if (accInfo.isTPCustom())
            {
                view.openPageById(9, msg);
            }
            else
            {
                dialogHandler.sendMessage(dialogHandler.obtainMessage(0, msg));
            }

        }
        else if (mloginmode == 3
                || mloginmode == 1
                || mloginmode == 2)
        {
            view.openPageById(9, msg);
        }

    }

    /**
     * Sends the current request; the reply reaches onEvent because this object is the subscriber.
     */
    public void sendRequest()
    {
        host.getNetwork().subscribe(this, request, 100000);
    }

    /**
     * deal with data which is returned from server
     */
    private Handler resultHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Clears the busy state first, so every outcome below ends the loading indicator.
            host.resetBusy();

            RequestPacket info = (RequestPacket) msg.obj;
            if (info.errorFlag == 0)
            {
                if (info.status == 0)
                {
                    // A successful reply is still refused when the check-code match flag is off.
                    if (!accInfo.MatchWithCHKCODE)
                    {
                        view.stopLoading();
                        showMessage(loginMode, accInfo.getMessage("LOGIN_WITH_CHKCODE_ERROR"));
                    }
                    else
                    {
                        // W9901 in mode 0 means the ID matched accounts to choose from. A null
                        // list shows an error; otherwise dialogHandler case 2 loads them into the
                        // branch spinner.
                        if (info.token.equals("W9901") && loginMode == 0)
                        {
                            if (info.valueList == null)
                            {
                                view.openPageById(9, accInfo.getMessage("CAN_NOT_GET_ACCOUNTS"));

                            }
                            else
                            // need to choice account
                            {
                                view.stopLoading();
                                dialogHandler.sendMessage(dialogHandler.obtainMessage(2, info));

                            }

                        }
                        else if (info.token.equals("W9999"))
                        {
                            AccountsObject aObject = (AccountsObject) info.rawResponse;
                            if (aObject.getConfirmMessages() != null)
                            {
                                showAccountNotice(view.getActivity(), aObject);
                            }

                        }
                        else
                        // login
                        // success
                        {
                            // Success: stores the returned accounts, sets the CA type for the
                            // matching user and applies the order settings before postLoginHandler
                            // finishes by mode.
                            view.stopLoading();
                            UserGroup.getInstance().setAccounts((AccountsObject) info.rawResponse);
                            UserInfo filterInfo = UserGroup.getInstance().findByAccount(accountId);

                            setupCaType(view.getActivity(), filterInfo);

                            applyOrderSetup();

                            postLoginHandler.sendMessage(postLoginHandler
                                    .obtainMessage(0, info));

                        }
                    }
                }
                else
                {
                    view.stopLoading();

                    postLoginHandler.sendMessage(postLoginHandler.obtainMessage(0, info));
                }
            }
            else
            {
                view.stopLoading();

                postLoginHandler.sendMessage(postLoginHandler.obtainMessage(0, info));

            }

        }
    };

    /**
     * Runs on the same thread as resultHandler. Any error flag or non-zero status shows the server
     * message; otherwise the work is dispatched on loginMode.
     */
    private Handler postLoginHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            RequestPacket info = (RequestPacket) msg.obj;

            if (info.errorFlag != 0 || info.status != 0)
            {
                showMessage(loginMode, info.message);
            }
            else
            {
                if (loginMode == 0)
                {

                    completeLogin(info);// to detailInfo Page
                }
                else if (loginMode == 1)
                {
                    addAccount(info);

                }
                else if (loginMode == 2)
                {
                    loginAllAccounts(info);

                }
                else if (loginMode == 3)
                {
                }

            }// errorFlag

        }// method
    };// class

    /**
     * Shows the login related dialogs and lets the user choose an account.
     */
    protected Handler dialogHandler = new Handler()
    {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg)
        {
            Context context = view.getActivity();

            AlertDialog.Builder builder;
            int arg1 = msg.what;
            // This assignment is to the password field; the local EditText named password in case
            // 3 is declared later and does not cover it.
            password = "";
            switch (arg1)
            {
                case 0:
                    String errorMessage = (String) msg.obj;
                    builder = ViewStyles.getInstance().createDialogBuilder(
                            context);
                    builder.setIcon(MyView.getIconResource(200001));
                    builder.setTitle(accInfo.getMessage("MSG_NOTIFICATION"));
                    builder.setMessage(errorMessage);
                    builder.setPositiveButton(accInfo.getMessage("OK"),
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    showLogin();
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                    break;
                case 2:
                    // Error IDNO(Need to choice account)

                    RequestPacket info = (RequestPacket) msg.obj;
                    // Turns each returned branch code into "code name" using the configured list;
                    // for example {"101","205"} becomes {"101 Main","205 East"}. Only codes found
                    // in the list get a name.
                    String[][] branchList = accInfo.getBranchList(appInfo.getAccountKey(1));
                    // 轉換分公司的名字
                    String[] CustomList = new String[info.valueList.length];
                    for (int i = 0; i < info.valueList.length; i++)
                    {
                        for (int j = 0; j < branchList.length; j++)
                        {
                            if (info.valueList[i].equals(branchList[j][0]))
                            {
                                CustomList[i] = info.valueList[i] + " " + branchList[j][1];

                                break;
                            }
                        }

                    }

                    // Replaces branchList with rows holding only the returned codes, so doLogin's
                    // branchList[position][0] lookup follows the new spinner order.
                    LoginDialog.this.branchList = new String[CustomList.length][2];

                    for (int i = 0; i < CustomList.length; i++)
                    {
                        LoginDialog.this.branchList[i][0] = info.valueList[i];
                    }

                    ArrayAdapter branchAdapter = new ArrayAdapter(context,
                            AccountResources.Layout.acc_spinner_textview, CustomList);
                    branchAdapter.setDropDownViewResource(AccountResources.Layout.acc_spinner_drop_textview);

                    branchSpinner.setAdapter(branchAdapter);
                    branchSpinner.setSelection(0);

                    // With several accounts, picking a branch in ID mode copies that position's
                    // label into the account field. With one, the label is set directly.
                    if (info.labelList.length > 1)
                    {

                        final String[] tempLabelList = info.labelList;

                        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                        {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view,
                                    int position, long id)
                            {
                                if (accountSelectMode == 1)
                                {
                                    accountField.setText(tempLabelList[position]);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent)
                            {

                            }
                        });

                    }
                    else
                    {
                        accountField.setText(info.labelList[0]);
                    }

                    break;

                case 3:

                    // Builds a single password field inside a horizontal layout for the prompt
                    // dialog.
                    LinearLayout passwordLayout = new LinearLayout(context);
                    passwordLayout.setOrientation(LinearLayout.HORIZONTAL);
                    final EditText password = new EditText(context);

                    password.setTextSize(0, MyView.getDimensionPx(context, 0));

                    password.setSingleLine();
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    password.requestFocus();

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER;
                    layoutParams.weight = 1;
                    layoutParams.setMargins(6, 6, 6, 6);
                    passwordLayout.addView(password, layoutParams);

                    builder = ViewStyles.getInstance().createDialogBuilder(
                            context);
                    builder.setIcon(MyView.getIconResource(200001));
                    builder.setTitle(AccountResources.StringRes.pls_input_passwd);
                    builder.setView(passwordLayout);
                    builder.setPositiveButton(accInfo.getMessage("OK"),
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    String pw = password.getText().toString().trim();
                                    // An empty entry posts case 4 with a message, and its OK or
                                    // cancel re-posts case 3, so the prompt comes back.
                                    if (pw.length() < 1)
                                    {
                                        sendMessage(obtainMessage(4, "密碼欄位不可為空白,請查明後再試!"));

                                    }
                                    else
                                    {
                                        // 密碼由裝置代碼推算，通過後開啟測試模式
                                        String macid = secureStore
                                                .formatDateTime(appInfo.getLastRequestTime());
                                        String tmpPw =
                                                String.valueOf((Integer.parseInt(macid.substring(4, 6))
                                                        + Integer.parseInt(macid.substring(6, 8)) + 1));

                                        // A match writes a flag file and posts case 5; a mismatch
                                        // posts case 4 and so prompts again.
                                        if (pw.equals(tmpPw))
                                        {
                                            secureStore.writeFile(context, "securitiestestmode",
                                                    secureStore.stringToBytes("Y"));

                                            sendMessage(obtainMessage(5, "設定完成,請重新啟動程式!"));

                                        }
                                        else
                                        {
                                            sendMessage(obtainMessage(4, "密碼錯誤,請查明後再試!"));

                                        }

                                    }

                                }
                            });
                    // Cancelling the prompt leaves through page 2 with the exit message.
                    builder.setNegativeButton(accInfo.getMessage("CANCEL"),
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int id)
                                {

                                    view.openPageById(2, accInfo.getMessage("LOGIN_EXIT"));

                                }
                            });

                    builder.setOnCancelListener(new DialogInterface.OnCancelListener()
                    {
                        @Override
                        public void onCancel(DialogInterface arg0)
                        {
                            view.openPageById(2, accInfo.getMessage("LOGIN_EXIT"));

                        }
                    });
                    builder.show();
                    break;

                // OK and cancel both send case 3, so the password prompt repeats until it succeeds
                // or is cancelled.
                case 4:
                    builder = ViewStyles.getInstance().createDialogBuilder(
                            context);
                    builder.setIcon(MyView.getIconResource(200001));
                    builder.setTitle(accInfo.getMessage("MSG_NOTIFICATION"));
                    builder.setMessage((String) msg.obj);
                    builder.setPositiveButton(accInfo.getMessage("OK"),
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int id)
                                {

                                    sendEmptyMessage(3);

                                }
                            });

                    builder.setOnCancelListener(new DialogInterface.OnCancelListener()
                    {
                        @Override
                        public void onCancel(DialogInterface arg0)
                        {

                            sendEmptyMessage(3);

                        }
                    });
                    builder.show();
                    break;
                // After the confirmation, OK or cancel leaves through page 2 with the exit
                // message.
                case 5:
                    builder = ViewStyles.getInstance().createDialogBuilder(
                            context);
                    builder.setIcon(MyView.getIconResource(200001));
                    builder.setTitle(accInfo.getMessage("MSG_NOTIFICATION"));
                    builder.setMessage((String) msg.obj);
                    builder.setPositiveButton(accInfo.getMessage("OK"),
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int id)
                                {

                                    view.openPageById(2, accInfo.getMessage("LOGIN_EXIT"));

                                }
                            });

                    builder.setOnCancelListener(new DialogInterface.OnCancelListener()
                    {
                        @Override
                        public void onCancel(DialogInterface arg0)
                        {

                            view.openPageById(2, accInfo.getMessage("LOGIN_EXIT"));

                        }
                    });
                    builder.show();
                    break;

            }

        }
    };

    /**
     * Only forwards the reply payload; all handling happens on resultHandler's thread.
     */
    @Override
    public void onEvent(RequestPair info)
    {
        resultHandler.sendMessage(resultHandler.obtainMessage(0, info.info));

    }

    /**
     * Shows only the first confirmation message, in the form "text:button,x;button,y". For example
     * "Please confirm:OK,1;Cancel,0" shows "Please confirm" with one "OK" button that only closes
     * the dialog.
     */
    private void showAccountNotice(Context context, AccountsObject aObject)
    {
        if (aObject == null)
        {
            return;
        }
        if (aObject.getConfirmMessages() == null)
        {
            return;
        }

        String temp = aObject.getConfirmMessages()[0];
        String[] msgParams = temp.split(":");// MSG,OK-CANCEL
        // MSG_PARAMS[0]=MSG
        // MSG_PARAMS[1]=OK-CANCEL
        String msgStr = msgParams[0];
        String[] okcancel = msgParams[1].split(";");
        String positiveStr = okcancel[0].split(",")[0];

        AlertDialog.Builder builder = ViewStyles.getInstance().createDialogBuilder(context);
        builder.setTitle("確認訊息");
        builder.setMessage(msgStr);
        builder.setPositiveButton(positiveStr, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();

            }
        });

        builder.show();

    }

    /**
     * Finishes a mode 0 login: works out the last-login key and full UID, then either takes the
     * short path for a repeat first login or saves the account state, loads stored users and moves
     * the flow to state 16.
     */
    private void completeLogin(RequestPacket info)
    {
        String lastLogin;
        Activity activity = view.getActivity();

        TPParameters ad = TPParameters.getInstance();
        String loginMsg = "";
        UserGroup group = UserGroup.getInstance();
        UserInfo filterInfo;

        if (accInfo.getLoginType() == 6 || accInfo.getLoginType() == 5 || accInfo.getLoginType() == 9|| accInfo.getLoginType()==8)
        { // if, multi account branch

            // Type 9 uses the UID of the first user in the group.
            if (accInfo.getLoginType() == 9)// id+branch
            {
                filterInfo = group.getUser(0);
                accInfo.setFullUID(filterInfo.getUid());

            }
            else
            // brach+acc
            {
                // Types 5, 6 and 8 join branch and account; for example "101" and "1234567" give
                // "1011234567". lastLogin is still the user's UID.
                filterInfo = group.getUser(0);

                accInfo.setFullUID(branchCode + accountId);

            }
            lastLogin = filterInfo.getUid();

        }// if,multi,accinfo
        else
        {
            // Other types use the returned account and fall back to the typed accountId when it is
            // empty.
            filterInfo = group.getUser(0);
            loginMsg = filterInfo.getAccount();
            if (loginMsg.length() <= 0 && accountId != null)
            {
                loginMsg = accountId;
            }
            accInfo.setFullUID(loginMsg);
            lastLogin = accountId;

        }
        accInfo.setLastLogin(lastLogin);
        appInfo.setCustomSessionKey(lastLogin);

        // On view 100001, with at least one login counted and a first-login user, it writes the
        // last-login data, stores the first key and passes lastLogin to host field 11. It skips
        // the save/delete of files, the account push and state 16 below.
        if (view.getViewId() == 100001 && ad.getLoginCount() >= 1 && filterInfo.isFirstLogin())
        {
            if (accInfo.getLoginType() != 7)
            {
                byte [] temp = secureStore.stringToBytes(lastLogin);
                secureStore.writeFile(activity, companyId + "_lastlogin", temp);
            }
            else
            {
                byte [] temp = secureStore.stringToBytes(lastLogin + "@" + password);
                secureStore.writeFile(activity, companyId + "_lastlogin", temp);
            }

            if (filterInfo.getFirstKey() != null)
            {
                byte [] saveData = ByteCodec.encode(filterInfo.getFirstKey());
                LocalStore.putBytes(activity, companyId + "_first_key", saveData);

            }

            if (companyId.equals("TTB"))
            {
                UserDetailInfo detail = filterInfo.getDetails().get(0);
                String[] bidAccId = { detail.getBranchId(), detail.getAccount() };
                accInfo.setLastBranchAccount(bidAccId);
            }

            host.getPresenter().refresh();

            // For type 9 on the branch choice, lastLogin becomes "branch#account" plus "#fullId"
            // when present. This happens after the file was written, so only host field 11 gets
            // the joined form.
            if (accInfo.getLoginType() == 9)
            {

                if (loginTypeSpinner.getSelectedItemPosition() == 0)// 選第一個選項,以分公司+帳號方式lastlogin
                {
                    String fullId = filterInfo.getDetails().get(0).getFullId();
                    if (fullId != null)
                    {
                        lastLogin = branchCode + "#" + accountId + "#" + fullId;
                    }
                    else
                    {
                        lastLogin = branchCode + "#" + accountId;
                    }
                }

            }

            if (companyId.equals("SUN"))
            {
                byte [] temp = ByteCodec.encode(password);
                LocalStore.putBytes(activity, companyId + "_first_pwd", temp);
            }

            host.setField(11, lastLogin);
        }// duplicate login
        else
        {

            // Records the credentials and password type on the user before the group's accounts
            // are set again from the reply.
            filterInfo.setLoginAccount(lastLogin);
            filterInfo.setPassword(password);
            // set passwordType
            filterInfo.setPasswordType(pwdType);

            group.setAccounts((AccountsObject) info.rawResponse);

            // The save box decides between writing and deleting the last-login file. Branch logins
            // (types 5, 6, 8, and 9 on the branch choice) use the "_BIDlastlogin" file as
            // "branch#account", type 7 stores "account@password", and all others store lastLogin.
            if (saveAccount)
            {
                if (accInfo.getLoginType() == 9)
                {
                    if (loginTypeSpinner.getSelectedItemPosition() == 0)
                    {

                        byte [] temp = secureStore
                                .stringToBytes(branchCode + "#" + accountId);
                        secureStore.writeFile(activity, companyId + "_BIDlastlogin",
                                temp);
                    }
                    else
                    {

                        byte [] temp = secureStore.stringToBytes(lastLogin);
                        secureStore.writeFile(activity, companyId + "_lastlogin", temp);
                    }

                }
                else if (accInfo.getLoginType() == 8 || accInfo.getLoginType() == 6 || accInfo.getLoginType() == 5)
                {

                    byte [] temp = secureStore.stringToBytes(branchCode + "#" + accountId);
                    secureStore.writeFile(activity, companyId + "_BIDlastlogin", temp);
                }

                else if (accInfo.getLoginType() != 7)
                {

                    byte [] temp = secureStore.stringToBytes(lastLogin);
                    secureStore.writeFile(activity, companyId + "_lastlogin", temp);
                }
                else
                {
                    byte [] temp = secureStore.stringToBytes(lastLogin + "@" + password);
                    secureStore.writeFile(activity, companyId + "_lastlogin", temp);

                }

            }
            else
            {
                if (accInfo.getLoginType() == 9)
                {
                    if (loginTypeSpinner.getSelectedItemPosition() == 0)
                    {
                        secureStore.deleteFile(activity, companyId + "_BIDlastlogin");

                    }
                    else
                    {
                        secureStore.deleteFile(activity, companyId + "_lastlogin");

                    }

                }
                else if (accInfo.getLoginType() == 8 || accInfo.getLoginType() == 6|| accInfo.getLoginType() == 5)
                {
                    secureStore.deleteFile(activity, companyId + "_BIDlastlogin");
                }
                else
                {
                    secureStore.deleteFile(activity, companyId + "_lastlogin");
                }

            }

            // The password file key uses lastLogin, while setupSavePasswordCheck looks it up by
            // accountId, so a saved password is found again where the two are equal.
            if (savePassword)
            {
                byte [] temp = secureStore.stringToBytes(password);
                secureStore.writeFile(activity,
                        companyId + "_" + lastLogin + "_loginpw", temp);

            }
            else
            {
                secureStore.deleteFile(activity, companyId + "_" + lastLogin
                        + "_loginpw");

            }

            // The foreign-login flag is kept per account only for the "#EACCHK" tag. Any other
            // tag, including "#CBS1", deletes the file.
            if (eacCheckInfo != null && eacCheckInfo[0].equals("#EACCHK"))
            {

                // save foreigner check-info
                byte [] temp = secureStore.stringToBytes(eacCheckInfo[1]);
                secureStore.writeFile(activity, companyId + "_" + accountId + "_FLCheck",
                        temp);
            }
            else
            // don't need to remember foreign-check
            {
                secureStore.deleteFile(activity, companyId + "_" + accountId + "_FLCheck");

            }

            // The account message is put on this request as its title, and the request is handed
            // on with state 16 at the end.
            Request request = new Request(new Request.QueryParams());
            applyAccountMessages(filterInfo, request);
            // get account messages
            {
                // Builds the push list: the user's account, then one "branch+account" line per
                // detail (plus the account name for one company code), then "MSG". For example
                // "U1\r\n1011234567\r\nMSG\r\n".
                StringBuffer temp = new StringBuffer();
                temp.append(filterInfo.getAccount()).append("\r\n");
                for (UserDetailInfo ad1 : filterInfo.getDetails())
                {
                    temp.append(ad1.getBranchId()).append(ad1.getAccount()).append("\r\n");

                    if (companyId.toUpperCase().equals("PLS"))
                    {
                        temp.append(ad1.getAccountName().trim()).append("\r\n");

                    }

                }
                temp.append("MSG").append("\r\n");

                accInfo.setAccountList(temp.toString());
                DratetoLog.logDebugAndStore(
                        activity,
                        accInfo.getAccountList(), null);
                host.getNetwork().sendAccountPush(accInfo.getAccountList(),
                        1);
            }

            UserInfo[] list;
            // switch account
            if (accInfo.Login_7005_Mode == 1)
            {
                String acID = group.getDetails().get(0).getBranchId()
                        + group.getDetails().get(0).getAccount();
                if (accInfo.isMultiBranchAccount())
                {
                    acID = accInfo.getMasterBranch() + accInfo.getMasterAccount();
                }

                list = AccountUtil.loadUserInfos(activity, companyId + acID
                        + "MAM");
            }
            else if (accInfo.getLoginType() == 8 || accInfo.getLoginType() == 6 || accInfo.getLoginType() == 5)
            {
                String acID = group.getDetails().get(0).getBranchId()
                        + group.getDetails().get(0).getAccount();
                list = AccountUtil.loadUserInfos(activity, companyId
                        + appInfo.getAccountKey(1) + acID + "MAM");
            }
            else
            {
                list = AccountUtil.loadUserInfos(activity, companyId
                        + appInfo.getAccountKey(1) + "MAM");
            }

            if (list != null)
            {
                for (int i = 0; i < list.length; i++)
                {
                    // Except for two company codes and multi-account mode, stored users are added
                    // to the group logged out, so their blocks are not appended below.
                    if (!companyId.toUpperCase().equals("GCSC")
                            && !companyId.toUpperCase().equals("KGI") && !accInfo.isMultiAccountLogin())
                    {
                        list[i].setLoggedIn(false);
                    }

                    group.addUser(list[i]);
                    if (list[i].isLoggedIn())
                    {
                        // get account messages
                        {
                            StringBuffer temp = new StringBuffer();
                            temp.append(list[i].getAccount()).append("\r\n");
                            for (UserDetailInfo ad1 : list[i].getDetails())
                            {
                                temp.append(ad1.getBranchId())
                                        .append(ad1.getAccount()).append("\r\n");
                            }
                            temp.append("MSG").append("\r\n");

                            String oring = accInfo.getAccountList();
                            temp.insert(0, temp.toString());
                            accInfo.setAccountList(oring + temp.toString());
                            DratetoLog.logDebugAndStore(
                                    activity,
                                    accInfo.getAccountList(), null);
                            host.getNetwork().sendAccountPush(accInfo.getAccountList(),
                                    1);
                        }
                    }

                }// for
            }// list

            // Sets up strategy, hidden accounts and order for the group before the next state. The
            // request is marked active when a certificate is required.
            saveAccountGroup(activity, group);
            if (AccountCertHandler.isCertRequired())
            {
                request.params.isActive = true;
            }

            if (callback != null)
            {
                callback.postState(16, request);
            }
            else
            {
                host.setField(16, request);
            }

        }// else-if,duplicateLogin

    }// completeLogin

    /**
     * Handles a mode 1 reply. The group's first user is treated as the current user and left out
     * of availableAcctInfos, so at least one user must be present. A user whose account or first
     * detail matches savedAccount gets the new branch/account as current.
     */
    private void addAccount(RequestPacket info)
    {
        Activity activity = view.getActivity();

        List<UserInfo> data = UserGroup.getInstance().getUsers();

        UserInfo[] availableAcctInfos = new UserInfo[data.size() - 1];

        int index = -1;
        for (int i = 0; i < availableAcctInfos.length; i++)
        {
            availableAcctInfos[i] = data.get(i + 1);
            if ((savedAccount != null && savedAccount.equals(availableAcctInfos[i].getAccount()))
                    || (!TextUtils.isEmpty(availableAcctInfos[i].getDetailArray()[0].getAccount()) && availableAcctInfos[i].getDetailArray()[0].getAccount().equals(savedAccount)))
            {

                availableAcctInfos[i].setCurrentBranch(branchCode);
                availableAcctInfos[i].setCurrentAccount(accountId);
                index = i;

            }
        }

        UserInfo waitInfo = null, firstInfo = null;
        // A first-login user is taken out of the list and, instead of saving, sent on through view
        // request 100102. Its account, or its first key when the account is empty, becomes the
        // request tag.
        for (int i = 0; i < data.size(); i++)
        {
            if (data.get(i).isFirstLogin())
            {
                firstInfo = data.get(i);
                data.remove(i);
                waitInfo = firstInfo;
            }
        }

        if (index > -1)
        {
            applyAccountMessages(availableAcctInfos[index], null);
        }

        if (waitInfo != null)
        {
            String loginMsg = waitInfo.getAccount();
            waitInfo.setLoggedIn(false);
            if (waitInfo.getAccount() == null || waitInfo.getAccount().equals(""))
            {
                loginMsg = waitInfo.getFirstKey();
            }
            Request addAccRequest = new Request(new Request.QueryParams());
            addAccRequest.tag = loginMsg;
            addAccRequest.payload = firstInfo;
            addAccRequest.view = this.view;
            view.requestWithCallback(100102, addAccRequest);
        }
        else
        {
            // With no such user, the other users are saved and the push list is rebuilt from every
            // user and detail, ending with "MSG". The view is refreshed and "帳號加入完成!" (account
            // added) is shown.
            AccountUtil.saveUserInfos(activity, availableAcctInfos);
            StringBuffer allAccountList = new StringBuffer();
            for (int j = 0; j < data.size(); j++)
            {
                allAccountList.append(data.get(j).getAccount()).append("\r\n");
                List<UserDetailInfo> details = data.get(j).getDetails();
                for (int k = 0; k < details.size(); k++)
                {
                    allAccountList.append(details.get(k).getBranchId())
                            .append(details.get(k).getAccount()).append("\r\n");
                    if (companyId.toUpperCase().equals("PLS"))
                    {
                        allAccountList
                                .append(details.get(k).getAccountName().trim())
                                .append("\r\n");

                    }
                }
            }
            allAccountList.append("MSG").append("\r\n");

            accInfo.setAccountList(allAccountList.toString());
            DratetoLog.logDebugAndStore(
                    activity,
                    accInfo.getAccountList(), null);
            host.getNetwork().sendAccountPush(accInfo.getAccountList(), 1);
            if (view != null)
            {
                view.onDataReceived(0, (Object) null);
            }

            showMessage(1, "帳號加入完成!");

            // 儲存自然人憑證(ME#自然人憑證)
            saveOldData(UserGroup.getInstance().findByAccount(accountId));
        }
    }

    /**
     * Handles a mode 2 reply. It rebuilds the push list from logged-in users only and remembers
     * the position of the one matching savedAccount so its messages can be shown.
     */
    private void loginAllAccounts(RequestPacket info)
    {
        Activity activity = view.getActivity();

        StringBuffer allAccountList = new StringBuffer();
        UserGroup group = UserGroup.getInstance();
        List<UserInfo> data = group.getUsers();
        int index = -1;
        for (int j = 0; j < data.size(); j++)
        {
            UserInfo filterInfo = data.get(j);

            if (true == filterInfo.isLoggedIn())
            {
                String loginMsg = filterInfo.getAccount();

                if (savedAccount != null)
                {
                    boolean usersRemain = savedAccount.equals(loginMsg);
                    if (usersRemain)
                    {
                        index = j;
                    }

                }

                allAccountList.append(loginMsg).append("\r\n");
                List<UserDetailInfo> details = filterInfo.getDetails();
                for (int k = 0; k < details.size(); k++)
                {
                    allAccountList.append(details.get(k).getBranchId())
                            .append(details.get(k).getAccount()).append("\r\n");
                }

            }

        }
        allAccountList.append("MSG").append("\r\n");
        accInfo.setAccountList(allAccountList.toString());

        if (view != null)
        {
            view.onDataReceived(0, (Object) null);
        }
        host.getNetwork().sendAccountPush(accInfo.getAccountList(), 1);

        showMessage(2, "帳號登入完成!");

        // Only two company codes and multi-account mode record an alias for the saved credentials.
        // Type 5 with multi-branch uses the master branch plus account as the key.
        if (companyId.toUpperCase().equals("GCSC") || companyId.toUpperCase().equals("KGI")
                || accInfo.isMultiAccountLogin())
        {
            String account = appInfo.getAccountKey(1);
            if (ACCInfo.getInstance().getLoginType() == 5 && ACCInfo.getInstance().isMultiBranchAccount())
            {
                account = accInfo.getMasterBranch() + accInfo.getMasterAccount();
            }
            AccountUtil.markUserAlias(activity, account, savedAccount,
                    savedPassword);
        }

        if (index > -1)
        {
            applyAccountMessages(group.getUser(index), null);
        }
        host.clearError();

        saveOldData(UserGroup.getInstance().findByAccount(accountId));
    }

    /**
     * Runs the three group steps in a fixed order: enable strategies, restore hidden accounts,
     * then apply the stored order.
     */
    private void saveAccountGroup(Context context, UserGroup group)
    {
        AccountUtil.enableStrategyForGroup(group);
        AccountUtil.restoreHiddenAccounts(context, group);
        AccountUtil.applyAccountSequence(context, group, false);
    }// method

    /**
     * With a request, the login message becomes its title to show later; without one it is shown
     * now. One company code replaces an empty message with a CA error, marks the request cached,
     * or prompts for a certificate.
     */
    private void applyAccountMessages(UserInfo info, Request request)
    {
        String message = info.getLoginMessage();

        if (companyId.toUpperCase().equals("SKIS"))
        {
            if (TextUtils.isEmpty(message))
            {
                message = accInfo.getMessage("CA_SKIS_ERROR");
            }

            if (request != null)
            {
                request.params.title = message;
                request.params.isCached = true;
            }
            else
            {
                new AccountCertHandler(host, view).promptCert(message);
            }
        }
        else
        {
            if (!message.equals(""))
            {
                if (request != null)
                {
                    request.params.title = message;
                }
                else
                {
                    view.openPageById(9, message);
                }
            }
        }

        // 手機號碼驗證訊息
        String[] arrays = info.getPhoneVerifyMessage().split(";");
        if (arrays.length > 0)
        {
            for (int i = 0; i < arrays.length; i++)
            {
                String[] msgs = arrays[i].split(",");
                if (msgs.length > 1 && !msgs[1].equals(""))
                {
                    view.openPageById(9, "[" + msgs[0] + "]" + msgs[1]);
                }
            }
        }

    }

    /**
     * Opens the URL in whatever activity handles ACTION_VIEW.
     */
    protected void openUrl(String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        view.getActivity().startActivity(intent);
    }

    /**
     * Selected index 1 or 2 first asks for confirmation with the TO_SAY_CHARGE message; any other
     * index opens the URL directly.
     */
    public void openUrlWithCharge(Context context, final String url)
    {
        int capability = appInfo.getSelectedIndex();
        if (capability != 1 && capability != 2)
        {
            openUrl(url);
        }
        else
        {
            ViewStyles.getInstance().createDialogBuilder(context)
                    .setIcon(MyView.getIconResource(200001))
                    .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                    .setMessage(accInfo.getMessage("TO_SAY_CHARGE"))
                    .setPositiveButton(accInfo.getMessage("OK"),
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    openUrl(url);
                                }
                            })
                    .setNegativeButton(accInfo.getMessage("CANCEL"),
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int id)
                                {

                                    dialog.dismiss();
                                }
                            })
                    .setOnCancelListener(new DialogInterface.OnCancelListener()
                    {
                        @Override
                        public void onCancel(DialogInterface dialog)
                        {

                            dialog.dismiss();
                        }
                    }).show();

        }

    }// method

    /**
     * Static, so it is shared by every LoginDialog: a click in one instance can block a click in
     * another within the interval.
     */
    private static long lastClickTime;

    /**
     * With an interval of 800 ms, a click 1000 ms after the last accepted one returns false and
     * becomes the new reference, and one 500 ms later returns true without resetting it. A
     * difference of zero or less also counts as a new click.
     */
    public boolean isDoubleClick()
    {
        int timeD = accInfo.getClickInterval();
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        long time = currentTime - lastClickTime;
        if (0 < time && time < timeD)
        {
            flag = true;
        }
        else
        {
            lastClickTime = currentTime;
            flag = false;
        }
        return flag;
    }

    /**
     * Reads the widgets back into fields, validates them, then builds the request for the current
     * mode: mode 0 only stores it and changes state, while modes 1 to 3 send it.
     */
    public void doLogin()
    {
        // Saves the type 9 choice for the next setupIdAndAccountLayout and loadLastLogin.
        if (accInfo.getLoginType() == 9)
        {
            // record try
            int state = loginTypeSpinner.getSelectedItemPosition();
            LocalStore.putBytes(context, "LOGIN_ID_BRANCH_CHANGE_TRY",
                    secureStore.stringToBytes(Integer.toString(state)));

        }

        branchCode = null;
        if (accInfo.getLoginType() == 5 || accInfo.getLoginType() == 8 || accInfo.getLoginType() == 6 || (accInfo.getLoginType() == 9 && loginTypeSpinner.getSelectedItemPosition() == 0)
                || (loginMode == 1 && accInfo.isAddAccountByBranch()))
        {
            // Needs branchSpinner and branchList from setup. In mode 1 with add-by-branch this
            // also applies to types without a branch of their own.
            branchCode = branchList[branchSpinner.getSelectedItemPosition()][0];
        }

        accountId = getAccountInput();
        saveAccount = saveAccountBox.isChecked();

        // foreigner-check-info
        if (eacCheckInfo[0].equals("#EACCHK") || eacCheckInfo[0].equals("#CBS1"))
        {
            eacChecked = foreignCheckBox.isChecked();
            if (eacChecked)
            {
                eacCheckInfo[1] = "Y";
            }
            else
            {
                eacCheckInfo[1] = "N";
            }

            accInfo.setLoginExtraCheck(eacCheckInfo[0].concat(":").concat(eacCheckInfo[1]));
        }
        password = passwordField.getText().toString().trim();

        if (loginMode == 0)
        {
            if (accInfo.isSavePasswordEnabled())
            {
                savePassword = savePasswordBox.isChecked();
            }

        }

        // fix length
        if (companyId.toUpperCase().equals("TTB"))
        {
            if (accountId.length() < 7)
            {
                String prefix = "";
                for (int i = 0; i < 7 - accountId.length(); i++)
                {
                    prefix = prefix + "0";
                }
                accountId = prefix + accountId;
            }
        }

        if (validateInput())
        {
            if (loginMode == 0)
            {
                if (accInfo.getLoginType() == 8 || accInfo.getLoginType() == 5 || accInfo.getLoginType() == 6 || (accInfo.getLoginType() == 9 && loginTypeSpinner.getSelectedItemPosition() == 0))
                {
                    // In this mode the stored users for the main branch/account are sent together
                    // with the typed one. For example main 101/1234567 with password "p" and a
                    // stored 102/7654321 with "q" gives "101;102", "1234567;7654321" and "p;q".
                    // Stored users with an empty password are left out.
                    if (accInfo.Login_7005_Mode == 1)
                    {
                        UserInfo[] list = AccountUtil.loadUserInfos(
                                view.getActivity(), accInfo.getCompanyCode() + branchCode
                                        + accountId + "MAM");

                        accInfo.setMasterBranch(branchCode);
                        accInfo.setMasterAccount(accountId);
                        // delete unavailable accounts
                        if (list != null)
                        {
                            // When the stored users plus this one exceed the maximum and trimming
                            // is on, only the first max-1 are kept and saved; for example max 5
                            // with 6 stored keeps 4.
                            if ((list.length + 1) > accInfo.getMaxAccounts() && accInfo.isTrimAccounts())
                            {
                                UserInfo[] resetList = new UserInfo[accInfo.getMaxAccounts() - 1];
                                System.arraycopy(list, 0, resetList, 0,
                                        resetList.length);
                                AccountUtil.saveUserInfosForKey(
                                        view.getActivity(),
                                        accInfo.getCompanyCode(), resetList);
                                list = resetList;

                            }
                            if (accInfo.isMultiBranchAccount())
                            {
                                String branches = branchCode;
                                String acc = accountId;
                                String pw = password;
                                for (int i = 0; i < list.length; i++)
                                {
                                    if (!list[i].getPassword().equals(""))
                                    {
                                        branches += ";" + list[i].getCurrentBranch();
                                        acc += ";" + list[i].getCurrentAccount();
                                        pw += ";" + list[i].getPassword();
                                    }
                                }
                                request = OrderPacketFactory.buildBranchLoginRequest(companyId,
                                        branches, acc, pw);

                            }
                            else
                            {
                                String acc = accountId;
                                String pw = password;
                                for (int i = 0; i < list.length; i++)
                                {
                                    if (!list[i].getPassword().equals(""))
                                    {
                                        acc += ";" + list[i].getAccount();
                                        pw += ";" + list[i].getPassword();
                                    }
                                }

                                request = OrderPacketFactory.buildBranchLoginRequest(companyId,
                                        branchCode, acc, pw);
                            }

                        }
                        else
                        {
                            request = OrderPacketFactory.buildBranchLoginRequest(companyId,
                                    branchCode, accountId, password);
                        }

                    }
                    else
                    {
                        // A single branch login: pads the account, loads its certificate data and
                        // records the pair as the last branch/account before building the signed
                        // request.
                        accountId = padAccountId(accountId);
                        loadDeviceInfo(context);
                        String[] bidAccId = { branchCode, accountId };
                        accInfo.setLastBranchAccount(bidAccId);
                        request = OrderPacketFactory
                                .buildSignedRequest(companyId, "", branchCode,
                                        accountId, password, pwdType,
                                        deviceKey, deviceToken, deviceModel,
                                        extraParam, "",
                                        UserGroup.getInstance().getLoginToken());

                    }

                }// if, by branch code
                else if (companyId.toUpperCase().equals("GCSC")
                        || companyId.toUpperCase().equals("KGI") || accInfo.isMultiAccountLogin())
                {
                    UserInfo[] list = AccountUtil.loadUserInfos(context,
                            companyId + accountId + "MAM");
                    if (list != null)
                    {
                        String account = accountId;
                        String password = this.password;
                        String type = pwdType;
                        for (int i = 0; i < list.length; i++)
                        {
                            if (!list[i].getPassword().equals(""))
                            {
                                account += ";" + list[i].getAccount();
                                password += ";" + list[i].getPassword();
                                type += ";" + list[i].getPasswordType();
                            }

                        }

                        request = OrderPacketFactory.buildRequest(companyId,
                                account, password, type);

                    }
                    else
                    {
                        request = OrderPacketFactory.buildRequest(companyId,
                                accountId, password, pwdType);
                    }

                }
                else
                // by account code(normal)
                {
                    // Plain account login. With cloud passwords on, the group also keeps the
                    // password.
                    if (accInfo.isCloudPassword())
                    {
                        UserGroup.getInstance().setPassword(password);
                    }

                    loadDeviceInfo(context);
                    request = OrderPacketFactory.buildSignedRequest(companyId, accountId,
                            "", "", password, pwdType, deviceKey, deviceToken, deviceModel,
                            extraParam, "", UserGroup.getInstance().getLoginToken());

                }// inner else-if,bidcode

                // assign pwdType into preference
                if (accInfo.getLoginType() == 11)
                {
                    byte[] pwd = secureStore.stringToBytes(pwdType);
                    LocalStore.putBytes(context, "LOGIN__ACCOUNT_PWDTYPE", pwd);
                }

                // Moves to state 12, or to 10 when the current state is 14 and the network is
                // connected. The host path also requires being logged in and applies only on view
                // 100001.
                if (callback != null)
                {
                    int state = 12;
                    if (callback.getState() == 14 && host.getNetwork().isConnected())
                    {
                        state = 10;
                    }

                    callback.sendState(state);
                }
                else if (view.getViewId() == 100001)
                {
                    int state = 12;
                    if (host.getStatusCode() == 14 && host.getNetwork().isConnected()
                            && host.getNetwork().isLoggedIn())
                    {
                        state = 10;
                    }

                    host.setPageId(state);
                }

            }
            else if (loginMode == 3)
            {
                // Mode 3 signs with the branch for types 5, 6, 8 and 9, and makes the host
                // non-cancelable before sending.
                loadDeviceInfo(context);
                if (accInfo.getLoginType() == 8 || accInfo.getLoginType() == 5 || accInfo.getLoginType() == 6 || accInfo.getLoginType() == 9)
                {// if, by branch code

                    request = OrderPacketFactory.buildSignedRequest(companyId, "",
                            branchCode, accountId, password, pwdType, deviceKey,
                            deviceToken, deviceModel, extraParam, "",
                            UserGroup.getInstance().getLoginToken());

                }
                else
                {
                    request = OrderPacketFactory.buildSignedRequest(companyId,
                            accountId, "", "", password, pwdType, deviceKey,
                            deviceToken, deviceModel, extraParam, "",
                            UserGroup.getInstance().getLoginToken());

                }

                host.setCancelable(false);
                sendRequest();

            }
            else if (loginMode == 1)
            {

                UserGroup group = UserGroup.getInstance();
                // check account,password is existed
                int totalAccounts = 0;

                boolean containsFullAcc = false;
                // Duplicate check: branch types outside the special mode count and compare account
                // details, while the others compare users. One company code pads the account to 7
                // first so it matches stored values.
                if ((accInfo.getLoginType() == 8 || accInfo.getLoginType() == 5 || accInfo.getLoginType() == 6 || accInfo
                        .getLoginType() == 9) && accInfo.Login_7005_Mode != 1)
                {
                    List<UserDetailInfo> list = group.getDetails();
                    totalAccounts = list.size();

                    if (companyId.equals("PSC") && accountId.length() < 7)
                    {
                        accountId = padLeft(accountId, 7);
                    }

                    for (int i = 0; i < list.size(); i++)
                    {
                        if (accountId.equals(list.get(i).getAccount()))
                        {
                            containsFullAcc = true;
                            break;
                        }
                    }
                }
                else
                {
                    List<UserInfo> list = group.getUsers();
                    totalAccounts = list.size();

                    for (int i = 0; i < list.size(); i++)
                    {
                        String account = list.get(i).getAccount();
                        if (accountId.equals(account))
                        {
                            containsFullAcc = true;
                            break;
                        }
                    }

                }

                if (isKgiFutures())
                {
                    password = group.getCurrentUser().getPassword();
                }

                // The limit is checked before duplicates; at the limit it shows "帳號已超過上限 N組"
                // (accounts over the limit of N).
                if (totalAccounts >= accInfo.getMaxAccounts())
                {
                    showMessage(
                            1,
                            "帳號已超過上限 " + accInfo.getMaxAccounts() + "組");

                }
                else if (containsFullAcc)
                {
                    showMessage(1,
                            accInfo.getMessage("LOGIN_ACCOUNT_ALREADY"));

                }
                else
                // add acc
                {
                    // Sets the group's credentials and takes an alias from the current user's
                    // first sub-user when present. savedAccount and savedPassword are kept for
                    // addAccount's matching.
                    host.setFlag(accInfo.getMessage("DATA_LOAD"), true);
                    group.setAccount(accountId);
                    group.setPassword(password);
                    group.setPasswordType(pwdType);
                    String alias = "";
                    if (UserGroup.getInstance().getCurrentUser().getSubUser(0) != null)
                    {
                        alias = UserGroup.getInstance().getCurrentUser().getSubUser(0)
                                .getAccount();
                    }

                    savedAccount = accountId;
                    savedPassword = password;

                    if ((accInfo.getLoginType() == 8 || accInfo.getLoginType() == 5 || accInfo.getLoginType() == 6 || accInfo
                            .getLoginType() == 9))
                    {
                        accountId = padAccountId(accountId);
                        loadDeviceInfo(context);
                        String[] bidAccId = { branchCode, accountId };
                        accInfo.setLastBranchAccount(bidAccId);

                        request = OrderPacketFactory.buildSignedRequest(companyId, "",
                                branchCode, accountId, password, pwdType, deviceKey,
                                deviceToken, deviceModel, extraParam, alias,
                                UserGroup.getInstance().getLoginToken());

                    }
                    else
                    {
                        loadDeviceInfo(context);
                        request = OrderPacketFactory.buildSignedRequest(companyId,
                                accountId, "", "", password, pwdType, deviceKey,
                                deviceToken, deviceModel, extraParam, alias,
                                UserGroup.getInstance().getLoginToken());

                    }
                    sendRequest();

                }
            }
            else if (loginMode == 2)
            {

                // Mode 2 sends without a duplicate or limit check and does not reload certificate
                // data.
                host.setFlag(accInfo.getMessage("DATA_LOAD"), true);
                UserGroup group = UserGroup.getInstance();
                group.setAccount(accountId);
                group.setPassword(password);

                savedAccount = accountId;
                savedPassword = password;
                if ((accInfo.getLoginType() == 8 || accInfo.getLoginType() == 5 || accInfo.getLoginType() == 6 || accInfo
                        .getLoginType() == 9))
                {

                    accountId = padAccountId(accountId);
                    request = OrderPacketFactory.buildSignedRequest(companyId, "",
                            branchCode, accountId, password, pwdType, deviceKey,
                            deviceToken, deviceModel, extraParam, "", UserGroup.getInstance()
                                    .getLoginToken());

                }
                else
                {
                    request = OrderPacketFactory.buildSignedRequest(companyId,
                            accountId, "", "", password, pwdType, deviceKey,
                            deviceToken, deviceModel, extraParam, "", UserGroup.getInstance()
                                    .getLoginToken());

                }
                sendRequest();

            }

        }// checkinfo/

    }// doLogin method

    // 左側補 0 至指定長度
    private String padLeft(String account, int length)
    {
        int currentLength = account.length();
        if (currentLength < length)
        {
            while (currentLength < length)
            {
                StringBuffer sb = new StringBuffer();
                sb.append("0").append(account);
                account = sb.toString();
                currentLength = account.length();
            }
        }
        return account;
    }
    /**
     * Checks in order, showing the first failure: the "9999" branch row, an empty account, then
     * the password. An empty password is accepted for one company code, and a missing one only in
     * the mode 1 futures case; in that case the password later comes from the current user.
     */
    protected boolean validateInput()
    {
        boolean boolVar = false;
        if (branchCode != null && branchCode.equals("9999"))
        {
            showMessage(loginMode, accInfo.getMessage("LOGIN_ERR_BID"));
        }
        else if (accountId == null || accountId.length() < 1)
        {
            showMessage(loginMode, accInfo.getMessage("LOGIN_ERR_AC"));
        }
        else if (password == null || (password.length() < 1 && !companyId.equals("SNP")))
        {
            if (isKgiFutures() == false)
            {
                showMessage(loginMode, accInfo.getMessage("LOGIN_ERR_PWD"));
            }
            else
            {
                boolVar = true;
            }

        }
        else
        {
            boolVar = true;
        }
        return boolVar;
    }

    /**
     * Free login: marks the app logged out, turns on pad mode, uses the given ID or IMEI as
     * session and last-login key, and moves to page 18.
     */
    public void loginFree(Context context, String imei)
    {
        appInfo.setLoggedIn(false);
        appInfo.setPadMode(true);
        appInfo.setCustomSessionKey(imei);
        accInfo.setLastLogin(imei);
        ViewStyles.showToast(context, accInfo.getMessage("LOGIN_FREE"), Toast.LENGTH_SHORT);
        host.setPageId(18);
    }

    /**
     * Asks for confirmation; url here is a package name. If the app is installed it launches with
     * an APSOURCE extra, otherwise it opens the app store page for that package. A new login
     * dialog is shown either way.
     */
    public void switchApp(final String url)
    {
        String openAppMSG = messages.getString("OPEN_APP_MSG");
        AlertDialog.Builder builder = ViewStyles.getInstance()
                .createDialogBuilder(context);
        builder.setTitle("切換確認");
        builder.setMessage(openAppMSG);
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {

                final Dialog loginDialog = buildDialog();
                try
                {
                    Intent intent = context.getPackageManager()
                            .getLaunchIntentForPackage(url);
                    if (intent != null)
                    {

                        intent.putExtra("APSOURCE", "cloud");
                        context.startActivity(intent);// 如果手機上已安裝該app
                        loginDialog.show();
                        return;
                    }
                } catch (ActivityNotFoundException ane)
                {

                    ane.printStackTrace();
                }

                String appStorePrefix = "https://play.google.com/store/apps/details?id=";
                String Url = appStorePrefix.concat(url);

                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Url)));// 如果手機上沒有安裝該app
                loginDialog.show();

            }
        });
        builder.show();

    }

    /**
     * For one company code, security-control or FTIME mode, it reuses or creates a per-account
     * FTIME value and sets it on the config. It then copies the account's stored CA type onto the
     * user when it is one of the three known values.
     */
    private void setupCaType(Context context, UserInfo info)
    {
        if(companyId.toUpperCase().equals("CAP")||
                accInfo.isSecurityControl()||accInfo.isFtimeEnabled())
        {
            // FTime
            byte [] cipher = secureStore.readFile(context, companyId + "_"
                    + info.getAccount() + "_FTIME");
            if (cipher == null)
            {
                byte [] temp;
                // 安控帳號先取共用的 FTIME(<公司代號>__FTIME)
                if (accInfo.isSecurityControl())
                {

                    temp = secureStore.readFile(context, companyId
                            + "__FTIME");

                    // 找不到時重新產生 FTIME
                    if (temp == null)
                    {
                        String mac = secureStore.formatDateTime(appInfo.getLastRequestTime());
                        temp = secureStore.stringToBytes(mac);

                    }

                }
                else
                {
                    String mac = secureStore.formatDateTime(appInfo.getLastRequestTime());
                    temp = secureStore.stringToBytes(mac);

                }
                secureStore.writeFile(context, companyId + "_" + info.getAccount() + "_FTIME", temp);

                String time = secureStore.bytesToString(temp);
                accInfo.setFtime(time);
            }
            else
            {
                if (cipher != null)
                {
                    String time = secureStore.bytesToString(cipher);
                    accInfo.setFtime(time);
                }
            }

            if (accInfo.isSecurityControl())
            {
            }

        }

        // 存入CA種類
        String account = "";
        // Branch types look up the CA type by the user's UID, and other types by the typed
        // account.
        if (accInfo.getLoginType() == 8 || accInfo.getLoginType() == 5 || accInfo.getLoginType() == 9|| accInfo.getLoginType()==6)
        {
            // 分公司+帳號
            account = info.getUid();
        }
        else
        {
            // 單純帳號
            account = accountId;
        }

        String caType = CertStore.getCaType(context, companyId, account);
        if (caType.equals("CHCA"))
        {
            info.setCertType("CHCA");
        }
        else if (caType.equals("TWCA"))
        {
            info.setCertType("TWCA");
        }
        else if (caType.equals("FSCA"))
        {
            info.setCertType("FSCA");
        }

    }

    /**
     * Copies any old certificate data into the database, showing an error page if that fails, and
     * sets the paper-certificate flag when the saved CA info reads "Old CA".
     */
    private void saveOldData(UserInfo info)
    {
        String bcid = AppConfig.getInstance().getAccountKey(1);
        if (!CertDataUtil.getOldData(view.getActivity(), bcid, info.getAccount()).equals("")
                && !CertDataUtil.saveOldData(view.getActivity(), bcid, info.getAccount()))
        {
            view.openPageById(9, "Save old data to DB Error");
        }

        if (CertDataUtil.getSavedCaInfo(view.getActivity(), bcid, info.getAccount()).equals("Old CA"))
        {
            accInfo.setMEPaper(true);// isMEPaper
        }
        else
        {
            accInfo.setMEPaper(false);
        }

    }

    /**
     * Turns on order setup only when "OrderSetup" is among the configured codes, and copies its
     * enable and parameter lists when they exist.
     */
    private void applyOrderSetup()
    {
        String[] code = host.getObject().getInfo(
                "APP_SET_Code");
        if (code != null)
        {
            for (int i = 0; i < code.length; i++)
            {
                if (code[i].equals("OrderSetup"))
                {
                    accInfo.setOrderSetup(true);
                    String[] enable = host.getObject().getInfo(
                            "ORDER_SETUP_ENABLE");

                    if (enable != null)
                    {
                        accInfo.setOrderSetupEnable(enable);
                    }

                    String[] param = host.getObject().getInfo(
                            "ORDER_SETUP_PARAM");
                    if (param != null)
                    {
                        accInfo.setOrderSetupParam(param);
                    }
                    break;

                }
            }// for
        }

    }

}
