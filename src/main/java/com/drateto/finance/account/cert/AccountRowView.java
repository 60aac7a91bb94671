/*
 * Renders one account as a table row. bind stores the AccountRecord and the CA-button request,
 * inflates the row layout into this view, and then fills in the number, name, certificate-state
 * text, CA button and sign-in button from the record and the ACCInfo and UserGroup singletons.
 * Each setter checks that its view exists, so it does nothing before bind. The CA button is tagged
 * with this row view and the sign-in button with the record, so one shared click listener can tell
 * them apart.
 */
package com.drateto.finance.account.cert;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountRecord;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.AccountMasker;

public class AccountRowView extends TableRow {
    private ViewGroup row;
    private TextView caStateView, numberView, nameView;
    private Button caButton, signInButton;
    private AccountRecord info;
    private boolean showCaButton;
    private Context context;

    public AccountRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AccountRowView(Context context) {
        this(context, null);
    }

    /**
     * Both fields must be set before bindViews, because it reads showCaButton to decide on the CA
     * button and tags the sign-in button with info. When a branch number exists, the label is
     * branch, hyphen, account, and it is never masked: branch 001 and account 12345 give
     * 001-12345. Without a branch, the bare account number is masked only when ACCInfo asks for
     * it.
     */
    public void bind(AccountRecord info, boolean showCaButton) {
        this.info = info;
        this.showCaButton = showCaButton;
        bindViews();

        if (info.getBranchNo() != null) {
            setAccountNumber(info.getBranchNo() + "-" + info.getAccountNo());
        } else {
            setAccountNumber(ACCInfo.getInstance().isMaskAccount() ?
                    AccountMasker.mask(info.getAccountNo()) : info.getAccountNo());
        }

        setAccountName(info.getAccountName());
        setCAState(info.getCaState());
        setGetCAState(info.isSigned());
        setSignInState(info.isSigned());
    }

    private void bindViews() {
        LayoutInflater inflater;

        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the layout's views as children of this row and
        // returns this row itself, so row and this are the same ViewGroup.
        row = (ViewGroup)
                inflater.inflate(AccountResources.Layout.account_tablerow, this,
                        true);
        numberView = (TextView) row.findViewById(
                AccountResources.Id.account_number);
        nameView = (TextView) row.findViewById(
                AccountResources.Id.account_name);
        caStateView = (TextView) row.findViewById(
                AccountResources.Id.account_ca_state);
        // The CA button is looked up only when the caller asked for it and ACCInfo allows it.
        // Otherwise its wrapper layout is set to GONE and caButton is never assigned, which
        // setGetCAState and setOnClickListener check for.
        if (showCaButton && ACCInfo.getInstance().isShowGetCaButton()) {
            caButton = (Button) row.findViewById(
                    AccountResources.Id.account_get_ca_button);
            caButton.setTag(this);
        } else {
            row.findViewById(AccountResources.Id.account_get_ca_button_layout).setVisibility(View.GONE);
        }
        signInButton =
                (Button) row.findViewById(AccountResources.Id.account_sign_in_button);
        signInButton.setTag(info);
    }


    public void setSignInButton_size(int size) {
        if (signInButton != null) {
            signInButton.setTextSize(size);
        }
    }

    public void setAccountNumber(String number) {
        if (numberView != null) {
            numberView.setTextColor(Color.YELLOW);
            numberView.setText(number);
        }
    }

    /**
     * A null or empty name hides the name view with GONE instead of showing blank text, so the row
     * keeps no space for it.
     */
    public void setAccountName(String name) {
        if (nameView != null) {
            if (name != null && name.length() > 0) {
                nameView.setText(name);
                nameView.setVisibility(View.VISIBLE);
            } else {
                nameView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Text is red for every state except Y, which turns it white. Any code other than N, E, R, D
     * or Y keeps the previous text. For N, custom CA text plus a current user who requires a CA
     * gives blank text when the record has a non-empty CA serial and UserGroup holds more than one
     * user, and the custom CA_NULL message otherwise. Without those two conditions, the ca_null
     * resource is used.
     */
    public void setCAState(String state) {
        if (caStateView != null) {
            caStateView.setTextColor(Color.RED);

            if (state.equals("N")) {
                ACCInfo accInfo = ACCInfo.getInstance();
                UserGroup userGroup = UserGroup.getInstance();
                if (accInfo.isCustomCaText()
                        && userGroup.getCurrentUser().isCaRequired()) {
                    if (!info.getCaSerial().equals("") &&
                            UserGroup.getInstance().getUserArray().length > 1) {
                        caStateView.setText("");
                    } else {
                        caStateView.setText(
                                ACCInfo.getInstance().getMessage("CA_NULL"));
                    }
                } else {
                    caStateView.setText(
                            context.getString(AccountResources.StringRes.ca_null));
                }
            } else if (state.equals("E")) {
                caStateView.setText(
                        context.getString(AccountResources.StringRes.ca_overdue));
            } else if (state.equals("R")) {
                caStateView.setText(
                        context.getString(AccountResources.StringRes.ca_recorded));
            } else if (state.equals("D")) {
                caStateView.setText(
                        context.getString(AccountResources.StringRes.ca_short_life));
            } else if (state.equals("Y")) {
                caStateView.setTextColor(Color.WHITE);
                if (ACCInfo.getInstance().isCustomCaText()) {
                    caStateView.setText(
                            ACCInfo.getInstance().getMessage("CA_OK"));
                } else {
                    caStateView.setText(
                            context.getString(AccountResources.StringRes.ca_ok));
                }
            }
        }
    }

    /**
     * The label depends only on the broker id. The state argument can only disable the button, so
     * a false call followed later by a true call leaves it disabled.
     */
    public void setGetCAState(boolean state) {
        if (caButton != null) {
            if (ACCInfo.getInstance().getBrokerId().equals("SKIS")) {
                caButton.setText(
                        context.getString(AccountResources.StringRes.ca_apply));
            } else {
                caButton.setText(
                        context.getString(AccountResources.StringRes.get_ca));
            }
            if (!state) {
                caButton.setEnabled(false);
            }
        }
    }

    /**
     * When signed, the button shows the sign_in resource and is disabled. With custom CA text and
     * an empty CA serial it is also made INVISIBLE, which keeps its space in the row. When not
     * signed, it shows the sign_out resource.
     */
    public void setSignInState(boolean state) {
        if (signInButton != null) {
            if (state) {
                signInButton.setText(
                        context.getString(AccountResources.StringRes.sign_in));
                signInButton.setEnabled(false);
                if (ACCInfo.getInstance().isCustomCaText()
                        && info.getCaSerial().equals("")) {
                    signInButton.setVisibility(View.INVISIBLE);
                }
            } else {
                signInButton.setText(
                        context.getString(AccountResources.StringRes.sign_out));
            }
        }
    }

    /**
     * These getters read the bound record, not the views, so they return the raw account number
     * even when the shown one is masked or has a branch prefix.
     */
    public String getCaState() {
        return info.getCaState();
    }

    public String getAccountNumber() {
        return info.getAccountNo();
    }

    public String getAccountName() {
        return info.getAccountName();
    }

    /**
     * One listener serves the row, the CA button when present, and the sign-in button. Call this
     * after bind, since signInButton is only assigned there.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        if (caButton != null) {
            caButton.setOnClickListener(listener);
        }
        signInButton.setOnClickListener(listener);
    }

    public void setTextSize(int size) {
        numberView.setTextSize(size);
        nameView.setTextSize(size);
        caStateView.setTextSize(size);
        signInButton.setTextSize(size);
    }

    public int getUserInfoIndex() {
        return info.getUserInfoIndex();
    }
}
