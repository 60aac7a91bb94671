/*
 * Builds and shows a password-change dialog, checks the entered passwords when OK is pressed, and
 * sends a change request through the host's network. onActivityReady picks the user and calls
 * buildDialog, which lays out fields, labels, title and extra rows according to the broker code,
 * the account key, the password style and the view id. The OK handler validates the input, gathers
 * user, branch and account ids, and subscribes this object with a request. The reply reaches
 * onEvent, is passed through a Handler to handleResponse, and then either reopens the form through
 * showMessage or moves on to onPasswordChanged or the login dialog. Fields such as oldPassword,
 * newPassword, loginId, email and phone are written by the OK handler and read later by the reply
 * path.
 */
package com.drateto.finance.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.sqlite.util.ByteCodec;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AccountMasker;
import com.drateto.securities.utility.TPParameters;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements EventListener so that the network can hand request results back through onEvent once
 * buildDialog's OK handler has subscribed this object.
 */
public class ChangePasswordView extends MyView implements EventListener {
    private ScreenContext host;
    private View dialogView;
    /**
     * Set in onActivityReady when the view id is 100102. It changes which fields are shown, which
     * ids and checks the OK handler uses, how a reply is handled and what cancelling does.
     */
    private boolean isFirstLogin = false;
    /**
     * Set only by the second constructor. Cancelling the dialog, or a successful reply that
     * carries a message, consumes it once and resets it to false.
     */
    private boolean returnToPrevious = false;
    private UserInfo userInfo;
    private ACCInfo accInfo;
    private UserGroup userGroup;
    /**
     * Written by the OK handler. newPassword is read again by onPasswordChanged after the server
     * accepts the change.
     */
    private String oldPassword, newPassword;
    /**
     * Sent as its own request argument, separate from the local branchCode in the OK handler. It
     * stays empty unless a listener.tag segment, a matching account detail or a spinner row fills
     * it.
     */
    private String branchCode = "";
    /**
     * Bound only by bindLabels when account key 1 is "CBS". While it is null, isIdMismatch reports
     * no mismatch.
     */
    private EditText checkIdInput;
    /**
     * Created only for view 100103 in account mode 3. While it is null, the OK handler uses an
     * empty branch-account label.
     */
    private Spinner accountSpinner;
    /**
     * Set by the OK handler from listener.tag. saveCredentials and showPlsDialog use it after a
     * successful change.
     */
    private String loginId = "";
    private AppConfig session;
    private String email = "";
    private String phone = "";
    /**
     * Each row is [userId, branchId, account, accountType] and lines up by index with the spinner
     * labels built in the same loop of loadAccountOptions.
     */
    private String[][] accountOptions;
    /**
     * Together with the next two fields, this holds what was typed at the last OK press. When
     * showMessage rebuilds the dialog, the "SUN" layout refills the fields from these values.
     */
    private String cachedOldPassword = "";
    private String cachedNewPassword = "";
    private String cachedConfirmPassword = "";
    /**
     * Passed as the last argument of buildSignedRequest.
     */
    private String pwdFlag = "N";

    /**
     * Leaves returnToPrevious false, so cancelling closes the dialog and, on a first login, opens
     * the exit page.
     */
    public ChangePasswordView(ScreenContext host) {
        this.host = host;
    }

    /**
     * A true pageDownLoginTag makes the next cancel only clear the flag. It also makes a
     * successful reply that carries a message open the login dialog through showNextPage.
     */
    public ChangePasswordView(ScreenContext host, boolean pageDownLoginTag) {
        this.host = host;
        this.returnToPrevious = pageDownLoginTag;
    }

    @Override
    public void onActivityReady() {
        // These singletons, and userInfo below, must be set before buildDialog runs, because it
        // reads all of them.
        session = AppConfig.getInstance();
        accInfo = ACCInfo.getInstance();
        userGroup = UserGroup.getInstance();
        // View id 100102 selects first-login mode. The view ids 100103 and 100104 are checked
        // later in buildDialog and in the OK handler.
        isFirstLogin = viewId == 100102;
        // Only a type-5 branch-account login takes its user from listener.payload. Every other
        // case uses the group's current user.
        if (listener != null && listener.payload != null && ACCInfo.getInstance().getLoginType() == 5 && ACCInfo.getInstance().isBranchAccountLogin()) {
            userInfo = (UserInfo) listener.payload;
        } else {
            userInfo = userGroup.getCurrentUser();
        }
        // Called last because buildDialog reads session, accInfo, userGroup and userInfo.
        buildDialog();
    }

    /**
     * Inflates a new view and builds a new AlertDialog on every call, so showMessage can call it
     * again to reopen the form. Anything that must survive a rebuild is kept in fields such as the
     * cached passwords, email and phone.
     */
    public void buildDialog() {
        // The title starts as the default. Broker "YTS" can replace it according to the user's
        // password type "W" or "V", and view 100104 is checked last, so its title overrides both.
        String dialogTitle = "變更登入密碼";
        if(accInfo.getBrokerCode().equals("YTS") && !TextUtils.isEmpty(userInfo.getPasswordType())) {
            if(userInfo.getPasswordType().equals("W")) {
                dialogTitle = "修改網路密碼";
            }
            else if(userInfo.getPasswordType().equals("V")) {
                dialogTitle = "修改語音密碼";
            }
        }
        if (viewId == 100104) dialogTitle = "變更出金交易密碼";

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Replaces dialogView, so all later lookups, including those in the OK handler, read from
        // this newest layout.
        dialogView = inflater.inflate(AccountResources.Layout.change_pw, null);

        // For these two account keys, each of the three password inputs is capped at 10 characters
        // by a LengthFilter.
        if (session.getAccountKey(1).equals("ESUN") || session.getAccountKey(1).equals("CTY")) {
            ((EditText) dialogView.findViewById(AccountResources.Id.ET_Oldpw)).setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(10)
            });
            ((EditText) dialogView.findViewById(AccountResources.Id.ET_Newpw)).setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(10)
            });
            ((EditText) dialogView.findViewById(AccountResources.Id.ET_Comfirmpw)).setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(10)
            });
        }

        // Only view 100103 gets the branch-account spinner, and setupAccountSpinner adds it only
        // in account mode 3.
        if (viewId == 100103) {
            setupAccountSpinner();
        }

        final EditText oldPwdField = (EditText) dialogView.findViewById(AccountResources.Id.ET_Oldpw);
        final EditText newPwdField = (EditText) dialogView.findViewById(AccountResources.Id.ET_Newpw);
        final EditText confirmPwdField = (EditText) dialogView.findViewById(AccountResources.Id.ET_Comfirmpw);
        // Masks the typed characters when accInfo asks for it. The input types below also mark all
        // three fields as password text.
        if (accInfo.isPasswordMasked()) {
            oldPwdField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            newPwdField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            confirmPwdField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        oldPwdField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPwdField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPwdField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Called after setInputType, so this key listener from PriceFormatter is the one in effect
        // for all three fields.
        if (accInfo.usePasswordKeyListener()) {
            oldPwdField.setKeyListener(PriceFormatter.getInstance().getKeyListener());
            newPwdField.setKeyListener(PriceFormatter.getInstance().getKeyListener());
            confirmPwdField.setKeyListener(PriceFormatter.getInstance().getKeyListener());
        }

        // Shows the message row. Broker "YTS" chooses its text by password type and leaves it
        // empty for any other type, while other brokers get one general message. replace turns
        // each stored two-character "\n" into a real line break.
        if (accInfo.isShowMPMsg) {
            if (accInfo.getBrokerCode().equals("YTS")) {
                dialogView.findViewById(AccountResources.Id.Layout_mpmsg).setVisibility(View.VISIBLE);
                TextView mpMsg_tv = (TextView) dialogView.findViewById(AccountResources.Id.TV_mpmsg);
                if (!TextUtils.isEmpty(userInfo.getPasswordType())) {
                    if (userInfo.getPasswordType().equals("W")) {
                        mpMsg_tv.setText(accInfo.getMessage("W_CHANGE_PASSWORD_MSG").replace("\\n", "\n"));
                    }
                    else if(userInfo.getPasswordType().equals("V")){
                        mpMsg_tv.setText(accInfo.getMessage("V_CHANGE_PASSWORD_MSG").replace("\\n", "\n"));
                    }
                }

            }
            else {
                dialogView.findViewById(AccountResources.Id.Layout_mpmsg).setVisibility(View.VISIBLE);
                TextView mpMsg_tv = (TextView) dialogView.findViewById(AccountResources.Id.TV_mpmsg);
                mpMsg_tv.setText(accInfo.getMessage("CHANGE_PASSWORD_MSG").replace("\\n", "\n"));
                // Sets the text size to 16sp for this broker.
                if (accInfo.getBrokerCode().equals("SKIS")) mpMsg_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }

        // The styled builder is used unless the branch below for broker "CAP" replaces it.
        AlertDialog.Builder dialogBuilder = ViewStyles.getInstance().createDialogBuilder(getActivity());
        // The plain layout applies when account key 1 is not "CBS" and the password style is
        // empty. Otherwise the else branch binds the labels, may add the "SUN" extras, and always
        // sets a custom title with a rules button.
        if (!session.getAccountKey(1).equals("CBS") && accInfo.getPasswordStyle().equals("")) {
            if (accInfo.getBrokerCode().equals("CAP")) {
                ((TextView) dialogView.findViewById(AccountResources.Id.TX_SOURCE_PW)).setText("舊密碼：");
                ((TextView) dialogView.findViewById(AccountResources.Id.TX_NEW_PW)).setText("新密碼：");
                ((TextView) dialogView.findViewById(AccountResources.Id.TX_NEW_PW2)).setText("確認新密碼：");
                oldPwdField.setHint("請輸入舊密碼");
                newPwdField.setHint("請輸入新密碼");
                confirmPwdField.setHint("再次確認新密碼");

                // The show-password checkbox sits in a new RelativeLayout, appended as the last
                // child of dialogView and aligned to its left edge.
                RelativeLayout rl_chk_pwd = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((ViewGroup) dialogView).addView(rl_chk_pwd, rl_params);

                CheckBox chk_pwd = new CheckBox(getActivity());
                chk_pwd.setTextColor(Color.WHITE);
                chk_pwd.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyView.getDimensionPx(getActivity(), 0));
                chk_pwd.setText(accInfo.getMessage("LOGIN_CHECK_PW_SHOW"));
                // Switches all three fields between visible and hidden password input together.
                // Each field's caret position is read first and set again afterwards, so the
                // cursor stays where it was when the input type changes.
                chk_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        int oldCaret = oldPwdField.getSelectionStart();
                        int newCaret = newPwdField.getSelectionStart();
                        int confirmCaret = confirmPwdField.getSelectionStart();
                        if (isChecked) {
                            oldPwdField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                            newPwdField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                            confirmPwdField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        } else {
                            oldPwdField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            newPwdField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            confirmPwdField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        oldPwdField.setSelection(oldCaret);
                        newPwdField.setSelection(newCaret);
                        confirmPwdField.setSelection(confirmCaret);
                    }
                });
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rl_chk_pwd.addView(chk_pwd, params);
                // Builds a custom title holding the dialog title and a button that opens the
                // password rules through showRulesListener.
                View title = LayoutInflater.from(getActivity()).inflate(AccountResources.Layout.order_o_strategy_title, null);
                ((TextView) title.findViewById(AccountResources.Id.TV_TITLE_NAME)).setText(dialogTitle);
                Button dtl_btn = (Button) title.findViewById(AccountResources.Id.BTN_DETAIL);
                dtl_btn.setText("密碼規則");
                dtl_btn.setOnClickListener(showRulesListener);

                // Replaces the styled builder with a plain AlertDialog.Builder, so this layout
                // does not use ViewStyles. The setView call at the end of the method sets the same
                // view again.
                dialogBuilder = new AlertDialog.Builder(getActivity()).setCustomTitle(title).setView(dialogView);
            } else {
                dialogBuilder.setTitle(dialogTitle);
            }
        } else {
            // Must run before the OK handler can check the ID, because bindLabels is where
            // checkIdInput is bound for "CBS".
            bindLabels();
            if (accInfo.getBrokerCode().equals("SUN")) {
                oldPwdField.setHint("請輸入原密碼");
                newPwdField.setHint("請輸入新密碼");
                confirmPwdField.setHint("再次確認新密碼");

                // Puts back what was typed before a validation message rebuilt the dialog. Only
                // this "SUN" layout restores the cached values.
                if (!TextUtils.isEmpty(cachedOldPassword))
                    oldPwdField.setText(cachedOldPassword);
                if (!TextUtils.isEmpty(cachedNewPassword))
                    newPwdField.setText(cachedNewPassword);
                if (!TextUtils.isEmpty(cachedConfirmPassword))
                    confirmPwdField.setText(cachedConfirmPassword);

                // On a first login the email and phone rows appear and the old-password row is
                // hidden. The OK handler then reads the old password from local storage or from
                // the user.
                if (isFirstLogin) {
                    if (!TextUtils.isEmpty(email))
                        ((EditText) dialogView.findViewById(AccountResources.Id.ET_EMAIL)).setText(email);
                    if (!TextUtils.isEmpty(phone))
                        ((EditText) dialogView.findViewById(AccountResources.Id.ET_PHONE)).setText(phone);
                    ((LinearLayout) dialogView.findViewById(AccountResources.Id.Layout_CheckEMAIL)).setVisibility(View.VISIBLE);
                    ((LinearLayout) dialogView.findViewById(AccountResources.Id.Layout_CheckPHONE)).setVisibility(View.VISIBLE);
                    ((LinearLayout) dialogView.findViewById(AccountResources.Id.layout_orginalpw)).setVisibility(View.GONE);
                }

                RelativeLayout rl_chk_pwd = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((ViewGroup) dialogView).addView(rl_chk_pwd, rl_params);

                CheckBox chk_pwd = new CheckBox(getActivity());
                chk_pwd.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyView.getDimensionPx(getActivity(), 0));
                chk_pwd.setText(accInfo.getMessage("LOGIN_CHECK_PW_SHOW"));
                chk_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        int oldCaret = oldPwdField.getSelectionStart();
                        int newCaret = newPwdField.getSelectionStart();
                        int confirmCaret = confirmPwdField.getSelectionStart();
                        if (isChecked) {
                            oldPwdField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                            newPwdField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                            confirmPwdField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        } else {
                            oldPwdField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            newPwdField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            confirmPwdField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        oldPwdField.setSelection(oldCaret);
                        newPwdField.setSelection(newCaret);
                        confirmPwdField.setSelection(confirmCaret);
                    }
                });
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rl_chk_pwd.addView(chk_pwd, params);
            }

            View title = LayoutInflater.from(getActivity()).inflate(AccountResources.Layout.order_o_strategy_title, null);
            ((TextView) title.findViewById(AccountResources.Id.TV_TITLE_NAME)).setText(dialogTitle);
            Button dtl_btn = (Button) title.findViewById(AccountResources.Id.BTN_DETAIL);
            dtl_btn.setText("密碼規則");
            dtl_btn.setOnClickListener(showRulesListener);
            // For this broker the rules button is hidden, so only the title text is shown.
            if (accInfo.getBrokerCode().equals("SKIS")) {
                dtl_btn.setVisibility(View.GONE);
            }
            dialogBuilder.setCustomTitle(title);
        }

        // AlertDialog buttons close the dialog after their listener runs. For this reason every
        // rejected input is reported through showMessage, whose OK button rebuilds the form.
        dialogBuilder.setView(dialogView)
                .setPositiveButton(accInfo.getMessage("OK"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // For a SUN first login the old-password row is hidden. The old
                                // password is read from the value stored under the broker code
                                // plus "_first_pwd", and otherwise from the user selected by
                                // listener.tag.
                                if (accInfo.getBrokerCode().equals("SUN") && isFirstLogin) {
                                    byte[] firstPwdByte = LocalStore.getBytes(getActivity(), accInfo.getBrokerCode() + "_first_pwd");
                                    if (firstPwdByte != null) {
                                        oldPassword = ByteCodec.decode(firstPwdByte);
                                    } else {
                                        String userId = (String) listener.tag;
                                        userGroup.selectUser(userId);
                                        oldPassword = userInfo.getPassword();
                                    }
                                    email = ((EditText) dialogView.findViewById(AccountResources.Id.ET_EMAIL)).getText().toString();
                                    phone = ((EditText) dialogView.findViewById(AccountResources.Id.ET_PHONE)).getText().toString();
                                } else {
                                    // Only this branch trims the old password. A first-login old
                                    // password read from storage or from the user is used exactly
                                    // as it is.
                                    oldPassword = ((EditText) dialogView.findViewById(AccountResources.Id.ET_Oldpw)).getText().toString().trim();
                                }
                                newPassword = ((EditText) dialogView.findViewById(AccountResources.Id.ET_Newpw)).getText().toString().trim();
                                String confirmPassword = ((EditText) dialogView.findViewById(AccountResources.Id.ET_Comfirmpw)).getText().toString().trim();

                                //記錄舊密碼，這樣如果出dialog再次輸入時，就還會有留住之前的密碼
                                cachedOldPassword = oldPassword;
                                cachedNewPassword = newPassword;
                                cachedConfirmPassword = confirmPassword;

                                // Reads the spinner label, for example "123-4567". Only view
                                // 100103 in account mode 3 parses it later.
                                String branch_account = accountSpinner != null ? accountSpinner.getSelectedItem().toString() : "";
                                boolean isIDError = false;
                                // Only account key "CBS" checks the entered ID. For every other
                                // key, isIDError stays false.
                                if (session.getAccountKey(1).equals("CBS")) {
                                    isIDError = isIdMismatch();
                                }

                                // All three values must be non-empty. On a "SUN" first login the
                                // old password comes from storage or from the user, so an empty
                                // stored value also leads to the empty-field message.
                                if (oldPassword.length() > 0 && newPassword.length() > 0 && confirmPassword.length() > 0) {
                                    // The checks run in order and only the first failure is
                                    // reported. The length check runs only when enabled, and the
                                    // maximum applies only when it is above zero. For example,
                                    // with min 6 and max 12, "abc12" has 5 characters and fails,
                                    // and "6" and "12" are put into PWD_LIMIT. A limit of zero is
                                    // shown as an empty string.
                                    if (accInfo.isPasswordLengthChecked() && (newPassword.length() < accInfo
                                            .getPasswordMinLength() || (accInfo.getPasswordMaxLength() > 0 && newPassword.length() > accInfo.getPasswordMaxLength()))) {
                                        String minLength = accInfo.getPasswordMinLength() == 0 ? "" : String.valueOf(accInfo.getPasswordMinLength());
                                        String maxLength = accInfo.getPasswordMaxLength() == 0 ? "" : String.valueOf(accInfo.getPasswordMaxLength());
                                        showMessage(String.format(accInfo.getMessage("PWD_LIMIT"), minLength, maxLength));
                                    } else if (isIDError) {
                                        // An empty ID gets its own message. Any other mismatch
                                        // gets the wrong-ID message.
                                        String errorTxt = checkIdInput.getText().toString().equals("") ? accInfo.getMessage("CHANGEPW_PW_ID_NOINPUT")
                                                : accInfo.getMessage("CHANGEPW_ERR_ID");
                                        showMessage(errorTxt);
                                    } else if (!newPassword.equals(confirmPassword)) {
                                        showMessage(accInfo.getMessage("PWD_ERR_COMPARE"));
                                    } else if (!AccountMasker.isValidPassword(newPassword)) {
                                        showMessage(accInfo.getMessage("CHANGEPW_PW_RAW"));
                                    } else if (accInfo.getBrokerCode().equals("SUN") && isFirstLogin && !isValidEmail(email)) {
                                        showMessage(accInfo.getMessage("EMAIL_FORMAT_INVALID"));
                                    } else if (accInfo.getBrokerCode().equals("SUN") && isFirstLogin && phone.length() < 10) {
                                        showMessage(accInfo.getMessage("PHONENUM_FORMAT_INVALID"));
                                    } else {
                                        // First login and view 100103 send the signed request, and
                                        // view 100104 sends the plain one. For any other view id,
                                        // input that passes every check sends nothing.
                                        if (isFirstLogin || viewId == 100103) {
                                            String userId = (String) listener.tag;
                                            String lastLoginTime = "";
                                            loginId = userId;
                                            // A tag that contains "@" is used as lastLoginTime as
                                            // it is. Otherwise the first stored user's id is used,
                                            // if there is one, and the value can still be empty.
                                            if (userId.contains("@")) {
                                                lastLoginTime = userId;
                                            } else {
                                                if (userGroup.getUsers().size() > 0 && userGroup.getUsers().get(0).getId() != null) {
                                                    lastLoginTime = userGroup.getUsers().get(0).getId();
                                                }
                                            }

                                            // On a first login, an id stored under account key 1
                                            // plus "_first_key" replaces whatever lastLoginTime
                                            // was chosen above.
                                            if (isFirstLogin) {
                                                byte[] idByte = LocalStore.getBytes(getContext(), session.getAccountKey(1) + "_first_key");
                                                if (idByte != null) {
                                                    lastLoginTime = ByteCodec.decode(idByte);
                                                }
                                            }

                                            // This local branchCode shadows the field of the same
                                            // name. The field, written as
                                            // ChangePasswordView.this.branchCode, is sent as a
                                            // separate request argument and is filled from an
                                            // account type or from a third "#" segment of
                                            // listener.tag.
                                            String branchCode = "";
                                            String acNo = "";
                                            // Account key "TTB" takes userId, branch and account
                                            // from userInfo's details.
                                            if (session.getAccountKey(1).equals("TTB")) {
                                                // Each pass overwrites userId, branchCode and acNo,
                                                // so the values of the last detail entry are the
                                                // ones sent. An empty detail list leaves userId as
                                                // the login id and both codes empty.
                                                for (int i = 0; i < userInfo.getDetails().size(); i++) {
                                                    userId = userInfo.getDetails().get(i).getUserId();
                                                    branchCode = userInfo.getDetails().get(i).getBranchId();//分行代號
                                                    acNo = userInfo.getDetails().get(i).getAccount();//帳號
                                                }
                                            } else if (session.getAccountKey(1).equals("PSC") && isFirstLogin) {
                                                if(accInfo.getLastBranchAccount() != null){
                                                    branchCode = accInfo.getLastBranchAccount()[0];
                                                    acNo = accInfo.getLastBranchAccount()[1];
                                                }
                                            }

                                            // Only login type 9 reads the stored retry counter.
                                            if (accInfo.getLoginType() == 9) {
                                                PriceFormatter formatter = PriceFormatter.getInstance();
                                                String tryAccNum = "0";
                                                byte[] b_tryAccNum = LocalStore.getBytes(getActivity(), "LOGIN_ID_BRANCH_CHANGE_TRY");
                                                if (b_tryAccNum != null) {
                                                    tryAccNum = formatter.bytesToString(b_tryAccNum);
                                                }
                                                // The stored retry counter must decode to a plain
                                                // integer or parseInt throws. Only a count of zero
                                                // clears userId and takes branch and account from
                                                // the first account detail or from listener.tag.
                                                int i_tryAccNum = Integer.parseInt(tryAccNum);
                                                if (i_tryAccNum == 0) {
                                                    userId = "";
                                                    if (viewId == 100103) {
                                                        // View 100103 takes the first group detail, so the
                                                        // group must have at least one detail here.
                                                        branchCode = userGroup.getDetails().get(0).getBranchId();
                                                        acNo = userGroup.getDetails().get(0).getAccount();
                                                    } else {
                                                        // listener.tag is split as "branch#account" with
                                                        // an optional third segment. For example
                                                        // "123#4567890#S" gives branch 123, account 4567890
                                                        // and field branchCode S. Fewer than two segments
                                                        // throws here.
                                                        String[] tagParts = ((String) listener.tag).split("#");
                                                        branchCode = tagParts[0];
                                                        acNo = tagParts[1];
                                                        if (tagParts.length > 2) {
                                                            ChangePasswordView.this.branchCode = tagParts[2];
                                                        }
                                                    }
                                                }
                                            }

                                            // In account mode 3 the spinner label is split at "-".
                                            // For example, "123-4567" gives branch 123 and account
                                            // 4567. The field branchCode takes the account type of
                                            // the matching group detail, and the last match wins.
                                            if (viewId == 100103){
                                                if(TPParameters.getInstance().getAccountMode() == 3){
                                                    String[] branch_acc = branch_account.split("-");
                                                    branchCode = branch_acc[0];
                                                    acNo = branch_acc[1];
                                                    for (int pos = 0; pos < userGroup.getDetails().size(); pos++) {
                                                        if (userGroup.getDetails().get(pos).getBranchId().equals(branchCode) && userGroup.getDetails().get(pos).getAccount().equals(acNo)) {
                                                            ChangePasswordView.this.branchCode = userGroup.getDetails().get(pos).getAccountType();
                                                        }
                                                    }
                                                }
                                                // For "CBS" the spinner row index selects the
                                                // matching accountOptions row. Its four values
                                                // replace userId, both branch codes and the account.
                                                if (session.getAccountKey(1).equals("CBS") && accountOptions != null) {
                                                    int position = accountSpinner.getSelectedItemPosition();
                                                    userId  = accountOptions[position][0];
                                                    branchCode  = accountOptions[position][1];
                                                    acNo  = accountOptions[position][2];
                                                    ChangePasswordView.this.branchCode  = accountOptions[position][3];
                                                }
                                            }

                                            // the entered old password must match the stored one
                                            boolean passwordMatches = false;
                                            // Only view 100103 compares the old password, and
                                            // account key "TCB" skips even that. Every other path
                                            // that reaches here treats the password as matching.
                                            if (session.getAccountKey(1).equals("TCB") && viewId == 100103)
                                                passwordMatches = true;
                                            else if (viewId == 100103) {
                                                if (session.getAccountKey(1).equals("PSC")) {
                                                    // getUser(userId) must find a user with at least one
                                                    // account. Its id number and first account replace
                                                    // the values gathered above.
                                                    UserInfo user = userGroup.getUser(userId);
                                                    String storedPassword = user.getPassword();
                                                    passwordMatches = isSameValue(storedPassword, oldPassword);
                                                    lastLoginTime = user.getId();
                                                    branchCode = user.getDetails().get(0).getBranchId();
                                                    acNo = user.getDetails().get(0).getAccount();
                                                } else {
                                                    // Compares the stored password of the group's
                                                    // current user with the entered one.
                                                    passwordMatches = isSameValue(userGroup.getCurrentUser().getPassword(), oldPassword);
                                                }
                                            } else
                                                passwordMatches = true;

                                            if (passwordMatches) {
                                                // Subscribes this object with the signed request and
                                                // 100000 as the last argument. The result comes back
                                                // through onEvent.
                                                host.getNetwork().subscribe(ChangePasswordView.this,
                                                        OrderPacketFactory.buildSignedRequest(userId, branchCode, acNo,
                                                                ChangePasswordView.this.branchCode,
                                                                lastLoginTime, oldPassword, newPassword, email, phone, pwdFlag), 100000);
                                            } else {
                                                // A mismatch sends nothing and reopens the form
                                                // through showMessage.
                                                showMessage(accInfo.getMessage("PWD_ERR_SAME"));
                                            }
                                        } else if (viewId == 100104) {
                                            // For view 100104, listener.tag is a String[] with
                                            // at least three entries. The first entry is kept as
                                            // loginId.
                                            String[] tagValues = (String[]) listener.tag;
                                            loginId = tagValues[0];
                                            String firstUserId = "";
                                            if (userGroup.getUsers().size() > 0 && userGroup.getUsers().get(0).getId() != null) {
                                                firstUserId = userGroup.getUsers().get(0).getId();
                                            }
                                            // tagValues 0 to 2 and the first stored user's id, or
                                            // an empty string when there is none, go into the
                                            // unsigned request. The reply again comes back through
                                            // onEvent.
                                            host.getNetwork().subscribe(ChangePasswordView.this,
                                                    OrderPacketFactory.buildRequest(oldPassword, newPassword, tagValues[0], tagValues[1], tagValues[2], firstUserId), 100000);
                                        }
                                    }
                                } else {
                                    // A "SUN" first login has no old-password field, so it gets a
                                    // message that leaves out the old password.
                                    if (accInfo.getBrokerCode().equals("SUN") && isFirstLogin) {
                                        showMessage(accInfo.getMessage("PWD_ERR_EMPTY_WITHOUT_OLDPW"));
                                    } else {
                                        showMessage(accInfo.getMessage("PWD_ERR_EMPTY"));
                                    }
                                }

                            }
                        }).setNegativeButton(accInfo.getMessage("CANCEL"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When returnToPrevious is set, cancelling only clears it, and the button
                        // still closes the dialog. Otherwise a first login also opens page 2 with
                        // the exit message.
                        if (returnToPrevious) {
                            returnToPrevious = false;
                        } else {
                            if (isFirstLogin) {
                                openPageById(2, accInfo.getMessage("LOGIN_EXIT"));
                            }
                            dialog.dismiss();
                        }
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {// 虛擬鈕關閉
                if (returnToPrevious) {
                    returnToPrevious = false;
                } else {
                    if (isFirstLogin) {
                        openPageById(2, accInfo.getMessage("LOGIN_EXIT"));
                    }
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * The spinner is created only in account mode 3. In any other mode, accountSpinner keeps
     * whatever value it already had.
     */
    private void setupAccountSpinner() {
        if (TPParameters.getInstance().getAccountMode() == 3) {
            ((LinearLayout) dialogView.findViewById(AccountResources.Id.Layout_ChangePW)).setVisibility(View.VISIBLE);
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(), AccountResources.Layout.acc_spinner_textview, loadAccountOptions());
            spinnerAdapter.setDropDownViewResource(AccountResources.Layout.acc_spinner_drop_textview);
            accountSpinner = (Spinner) dialogView.findViewById(AccountResources.Id.sp_changepw);
            accountSpinner.setAdapter(spinnerAdapter);
        }
    }

    /**
     * For "CBS" with a non-null account list, each label is a prefix chosen by account type ("S"
     * or "F", none for other types), then branch, "-" and account. accountOptions is filled with
     * the matching rows in the same loop. For example, type "F", branch 123 and account 456 give
     * the "F" prefix followed by "123-456". All other cases use getAccountNames(5).
     */
    private String[] loadAccountOptions() {
        String[] accountLabels;
        if (session.getAccountKey(1).equals("CBS")) {
            List<UserDetailInfo> allAccounts = userGroup.getAccounts(4);
            if (allAccounts != null) {
                accountLabels = new String[allAccounts.size()];
                accountOptions = new String[allAccounts.size()][4];
                for (int index = 0; index < allAccounts.size(); index++) {
                    UserDetailInfo account = allAccounts.get(index);
                    accountOptions[index][0] = account.getUserId();
                    accountOptions[index][1] = account.getBranchId();
                    accountOptions[index][2] = account.getAccount();
                    accountOptions[index][3] = account.getAccountType();
                    String section = "";
                    if (account.getAccountType().equals("S")) {
                        section = "證 ";
                    } else if (account.getAccountType().equals("F")) {
                        section = "期 ";
                    }
                    accountLabels[index] = section + account.getBranchId() + "-" + account.getAccount();
                }
            } else {
                accountLabels = userGroup.getAccountNames(5);
            }
        } else {
            accountLabels = userGroup.getAccountNames(5);
        }
        return accountLabels;
    }

    /**
     * Sets the four labels from accInfo messages. For "CBS" it also shows the ID row and binds
     * checkIdInput, which isIdMismatch reads.
     */
    private void bindLabels() {
        TextView title = (TextView) dialogView.findViewById(AccountResources.Id.TX_CHANGEPW_ACCOUNT);
        title.setText(accInfo.getMessage("CHANGEPW_AC_TITLE"));
        TextView oldPwLabel = (TextView) dialogView.findViewById(AccountResources.Id.TX_SOURCE_PW);
        oldPwLabel.setText(accInfo.getMessage("CHANGEPW_OLDPW_TITLE"));
        TextView newPwLabel = (TextView) dialogView.findViewById(AccountResources.Id.TX_NEW_PW);
        newPwLabel.setText(accInfo.getMessage("CHANGEPW_NEWPW_TITLE"));
        TextView confirmLabel = (TextView) dialogView.findViewById(AccountResources.Id.TX_NEW_PW2);
        confirmLabel.setText(accInfo.getMessage("CHANGEPW_NEWPW_TITLE2"));
        if (session.getAccountKey(1).equals("CBS")) {
            LinearLayout layout = (LinearLayout) dialogView.findViewById(AccountResources.Id.Layout_CheckID);
            layout.setVisibility(View.VISIBLE);
            TextView pwIdTitle = (TextView) dialogView.findViewById(AccountResources.Id.TX_CHANGEPW_ID);
            pwIdTitle.setText(accInfo.getMessage("CHANGEPW_PW_ID"));
            checkIdInput = (EditText) dialogView.findViewById(AccountResources.Id.ET_checkid);
        }
    }

    // compares the entered id with the last five characters of the session key
    private boolean isIdMismatch() {
        boolean mismatch = false;
        // With no bound ID field it returns false. For example, if the session key is
        // "A123456789", only "56789" passes. The session key must be at least five characters
        // long, or substring throws.
        if (checkIdInput != null) {
            String inputId = checkIdInput.getText().toString();
            String sessionId = session.getSessionKey(1);
            if (!sessionId.substring(sessionId.length() - 5,
                    sessionId.length()).equals(inputId))
                mismatch = true;
        }
        return mismatch;
    }

    private boolean isSameValue(String oldPassword2, String oldPassword) {
        // Case-sensitive equality. The first argument must be non-null, and a null second argument
        // gives false.
        return oldPassword2.equals(oldPassword) ? true : false;
    }

    /**
     * Shows a notice whose texts come from StringTable, not accInfo. Pressing its OK calls
     * buildDialog, which reopens the password form.
     */
    private void showMessage(String message) {
        StringTable lang = StringTable.getInstance();
        ViewStyles.getInstance().createDialogBuilder(getActivity()).setIcon(getIconResource(200001))
                .setTitle(lang.getString("MSG_NOTIFICATION"))
                .setMessage(message)
                .setPositiveButton(lang.getString("OK"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        buildDialog();
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void markFinished() {
        // After this, responseHandler drops any reply that arrives.
        finished = true;
    }

    @Override
    public void onEvent(RequestPair item) {//連線物件從這裡回傳資料
        responseHandler.sendMessage(responseHandler.obtainMessage(0, item.info));//所有回傳資料都交給本地訊息執行內容
    }

    /**
     * A Handler made with no arguments is bound to the looper of the thread that creates this
     * object. Replies are processed there.
     */
    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!finished) {
                handleResponse((RequestPacket) msg.obj);
            }
        }
    };

    private void handleResponse(RequestPacket res) {
        // A transport error or a non-zero status shows res.message. Otherwise the reply's result
        // code decides the outcome, with "0" meaning success.
        if (res.errorFlag == 0) {
            if (res.status == 0) {
                AccountsObject data = (AccountsObject) res.rawResponse;
                if (data.getResultCode().equals("0")) {
                    // On success with no message, a first login deletes the stored "_first_pwd"
                    // value and requests page 100001 silently. Other views save the new
                    // credentials through onPasswordChanged(100103).
                    if (data.getMessage().equals("")) {
                        if (isFirstLogin) {
                            String key = accInfo.getBrokerCode() + "_first_pwd";
                            LocalStore.removeKey(getActivity(), key);
                            requestSilently(100001);
                        } else {
                            onPasswordChanged(100103, data);
                        }
                    } else {
                        // On success with a message, returnToPrevious leads to the login dialog.
                        // Otherwise the page id passed on follows isFirstLogin.
                        if (returnToPrevious) {
                            returnToPrevious = false;
                            showNextPage();
                        } else {
                            if (isFirstLogin) {
                                onPasswordChanged(100102, data);
                            } else {
                                onPasswordChanged(100103, data);
                            }
                        }
                    }
                } else {
                    // On failure, the server's message is preferred, and PWD_CHANGE_FAIL is used
                    // when it is empty. Both reopen the form through showMessage.
                    if (data.getMessage().equals(""))
                        showMessage(accInfo.getMessage("PWD_CHANGE_FAIL"));
                    else
                        showMessage(data.getMessage());
                }
            } else {
                showMessage(res.message);
            }
        } else {
            showMessage(res.message);
        }
    }

    private void onPasswordChanged(int pageId, AccountsObject dt) {
        // Page 100102 shows the server message, and its OK requests page 100001 silently without
        // saving anything.
        if (pageId == 100102) {
            ViewStyles.getInstance().createDialogBuilder(getActivity())
                    .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                    .setMessage(dt.getMessage())
                    .setPositiveButton("確　定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestSilently(100001);
                        }
                    })
                    .show();
        } else if (pageId == 100103) {
            // The key passed to saveCredentials is session key 1, except for a type-5
            // branch-account login, which uses the master branch followed by the master account.
            String branchAndAccount = session.getSessionKey(1);
            if (accInfo.getLoginType() == 5) {
                if (accInfo.isBranchAccountLogin()) {
                    branchAndAccount = accInfo.getMasterBranch() + accInfo.getMasterAccount();
                }
            }
            saveCredentials(branchAndAccount, loginId, newPassword);
            // Uses the server's text when there is some, and PWD_CHANGE_SUCCESS otherwise.
            String message = dt.getMessage().length() == 0 ? accInfo.getMessage("PWD_CHANGE_SUCCESS") : dt.getMessage();
            ViewStyles.getInstance().createDialogBuilder(getActivity()).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage(message).setPositiveButton("確　定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showPlsDialog();
                    dialog.dismiss();
                }
            }).show();
        }
    }

    private void showNextPage() {
        // Uses listener.view when it is set, and this view otherwise, as the target passed to the
        // login helper. listener must be non-null here.
        MyView targetView = this;
        if (listener.view != null) {
            targetView = listener.view;
        }
        LoginDialog loginDialog = (LoginDialog) host.getPresenter().getLoginHelper().parseResponse(targetView);
        loginDialog.setLoginMode(1);
        loginDialog.setPreferLastUser(true);
        loginDialog.showLogin();
    }

    private void showPlsDialog() {
        // Only account key "PLS" opens a login dialog in mode 3 with loginId after the success
        // notice. For every other key, nothing follows.
        if (session.getAccountKey(1).equals("PLS")) {
            LoginDialog loginDialog = (LoginDialog) host.getPresenter().getLoginHelper().parseResponse(this);
            loginDialog.setLoginMode(3);
            loginDialog.setBranchAndAccount(null, loginId);
            loginDialog.showLogin();
        }
    }

    private void saveCredentials(String bankId, String loginId, String newPassword) {
        // Passes bankId, loginId and the new password to markUserAlias. Every in-memory user whose
        // id equals loginId then gets setUserId called with the new password. Each user's id must
        // be non-null for the comparison.
        AccountUtil.markUserAlias(getActivity(), bankId, loginId, newPassword);
        String account = loginId;
        List<UserInfo> accounts = userGroup.getUsers();
        for (int index = 0; index < accounts.size(); ++index) {
            UserInfo user = accounts.get(index);
            if (user.getId().equals(account)) {
                user.setUserId(newPassword);
            }
        }
    }

    private boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);

        return matcher.matches();
    }

    private View.OnClickListener showRulesListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The rules text depends on the broker, and broker "CAP" also depends on whether the
            // view is 100104. The two broker-specific messages turn "\n" into line breaks, and the
            // default message is shown as it is.
            TextView tv = new TextView(getActivity());
            if (accInfo.getBrokerCode().equals("SUN")) {
                tv.setText(accInfo.getMessage("SUN_CHANGEPW_PW_RAW").replace("\\n", "\n"));
            } else if (accInfo.getBrokerCode().equals("CAP")) {
                if(viewId == 100104){
                    tv.setText(accInfo.getMessage("CAP_FO_CHANGEPW_PW_RAW").replace("\\n", "\n"));
                }
                else {
                    tv.setText(accInfo.getMessage("CAP_CHANGEPW_PW_RAW").replace("\\n", "\n"));
                }
            } else {
                tv.setText(accInfo.getMessage("CHANGEPW_PW_RAW"));
            }
            ViewStyles.getInstance().createDialogBuilder(getActivity())
                    .setTitle("密碼規則")
                    .setView(tv)
                    .setPositiveButton("關　閉",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }).show();
        }
    };
}
