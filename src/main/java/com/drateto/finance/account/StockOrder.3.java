package com.drateto.finance.account;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.finance.account.order.OrderSettings;
import com.drateto.finance.account.order.OrderSetup;
import com.drateto.finance.account.widget.SegmentedRadioGroup;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.TPParameters;
import java.util.Hashtable;

/**
 * Stock order entry screen; it fills the account, side, pay mode, unit and price controls from the
 * incoming stock, the account flags and the stored order settings.
 */
public class StockOrder extends MyView implements TitleBar.OnTopClickListener, EventListener, ResponseCallback {
    private static View cachedView = null;
    private String[] accountFlags;
    private Hashtable<String, String> orderParams;
    private Hashtable<String, String> extraParams;
    private String[] detailFields;
    private String accountKey;
    private String lastCode;
    private TextView dattradeView;
    private ImageView instImage;
    protected CheckBox nowSellCheckBox, dayTradeCheck;
    private TPParameters tpParams;
    private UserGroup userGroup;
    private AppConfig marketInfo;
    private ACCInfo accInfo;
    protected View rootView = null;
    private String marketCode = "";
    private PriceType priceType = PriceType.DEFAULT;
    private boolean initialized = false;
    private boolean forceSelect = false;
    protected boolean autoSubmit = false;
    private boolean buyCheckedFlag = false;
    protected boolean altSellChecked = false;
    private OrderSettings defaultOrder = null;
    private OrderSetup orderSetup = null;
    private boolean calcPriceEnabled = false;
    private int accountIndex = 0;
    private boolean estimateCostEnabled = false;
    private int itemLimit = 20;
    private ScreenContext appContext;

    private void setupAccountSpinner(boolean defaultSelectStored) {
        Activity activity = getActivity();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, AccountResources.Layout.acc_spinner_textview, userGroup.getAccountList(activity, 0));
        adapter.setDropDownViewResource(AccountResources.Layout.acc_spinner_drop_textview);
        Spinner accountSpinner = (Spinner) rootView.findViewById(AccountResources.Id.Spinner_Account);
        accountSpinner.setAdapter(adapter);
        accountSpinner.setOnItemSelectedListener(spinnerListener);

        // True restores the stored selection for the group; false reuses accountIndex held by this
        // view.
        if (defaultSelectStored) {
            accountSpinner.setSelection(userGroup.getSelectedAccountIndex(activity, 0));
        } else {
            accountSpinner.setSelection(accountIndex);
        }
    }

    private void setupFirstSellCheck() {
        nowSellCheckBox = ((CheckBox) rootView.findViewById(AccountResources.Id.CKB_FirstSell));
        if (nowSellCheckBox != null) {
            nowSellCheckBox.setText(accInfo.getMessage("STOCK_ORDER_FIRST_SELL"));
            nowSellCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking first-sell unchecks the day-trade box and clears altSellChecked, so
                    // both cannot stay checked together; autoSubmit follows this box.
                    if (nowSellCheckBox.isChecked()) {
                        autoSubmit = true;
                        if (dayTradeCheck != null) {
                            dayTradeCheck.setChecked(false);
                            altSellChecked = false;
                        }
                    } else {
                        autoSubmit = false;
                    }
                    // The loan text is fetched only in mode 1 with trade mode 3. A visible,
                    // checked box triggers a request if extraParams is still null, and otherwise
                    // posts message 9 so the data is not requested twice. Unchecking clears the
                    // loan text and its click handler.
                    if (tpParams.getMode() == 1 && tpParams.getTradeMode() == 3) {
                        if (nowSellCheckBox.getVisibility() == View.VISIBLE && nowSellCheckBox.isChecked()) {
                            if (extraParams == null) {
                                requestSecData("0", "3");
                            } else {
                                mainHandler.sendEmptyMessage(9);
                            }
                        } else {
                            TextView loanText = (TextView) rootView.findViewById(AccountResources.Id.TV_Loan);
                            loanText.setText("");
                            loanText.setOnClickListener(null);
                        }
                    }
                    String _1KGI = "KGI";
                    // The day-trade warning is refreshed on this toggle only for the broker id
                    // compared here.
                    if (accInfo.getBrokerId().equals(_1KGI)) {
                        updateDayTradeWarning();
                    }
                }
            });
        }
    }

    private String getDisplayName() {
        String third = null;
        try {
            // With no stock, the label is flags[0], or a fixed label when it is empty, or null
            // when there are no flags.
            if (intentArgs.stockItem == null) {
                if (accountFlags != null) {
                    third = accountFlags[0];
                    if (third.length() <= 0) {
                        third = "股票代碼";
                    }
                }
            } else if (intentArgs.stockItem.nameLines != null && displayMode == DisplayMode.Small) {
                third = intentArgs.stockItem.nameLines[0] + "\n" + intentArgs.stockItem.nameLines[1] + "(" + intentArgs.stockItem.code + ")";
            } else {
                third = intentArgs.stockItem.name + "(" + intentArgs.stockItem.code + ")";
            }
        } catch (Exception ex) {

        }
        return third;
    }

    private void setupInstIcon(TextView dayTradeWarningView) {
        getActivity().getResources();
        // Bit 0x80 gates the icon and day-trade text, and bit 0x200 picks between the two icon
        // views and messages. A stock without 0x80 shows the nobuynosell view instead.
        if (intentArgs.stockItem != null && (intentArgs.stockItem.flags & 0x80L) > 0L) {
            if ((intentArgs.stockItem.flags & 0x200L) > 0L) {
                instImage = (ImageView) rootView.findViewById(AccountResources.Id.bsinst);
                if (instImage != null) {
                    // The drawable is resolved by name at runtime; getIdentifier returns 0 when no
                    // drawable has that name.
                    int buyResId = getActivity().getResources().getIdentifier(getActivity().getPackageName() + ":drawable/" +
                            accInfo.getBuySellIconName(), null, null);
                    instImage.setImageResource(buyResId);
                }
                // 當沖
                if (accInfo.isDayTradeEnabled() && dattradeView != null) {
                    String infoType = "DAY_TRADE_BOTH";
                    buyCheckedFlag = true;
                    dattradeView.setText(accInfo.getMessage(infoType));
                    // The day-trade text becomes visible only while pay-all is checked; otherwise
                    // its visibility is left unchanged.
                    if (((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).getCheckedRadioButtonId() == AccountResources.Id.RB_PayAll) {
                        dattradeView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                instImage = (ImageView) rootView.findViewById(AccountResources.Id.binst);
                if (instImage != null) {
                    int sellResId = getActivity().getResources().getIdentifier(getActivity().getPackageName() + ":drawable/" +
                            accInfo.getBuyIconName(), null, null);
                    instImage.setImageResource(sellResId);
                }

                // 當沖
                if (accInfo.isDayTradeEnabled() && dattradeView != null) {
                    String infoType = "DAT_TRADE_ONLY_FIRST_BUY";
                    buyCheckedFlag = true;
                    dattradeView.setText(accInfo.getMessage(infoType));
                    if (((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).getCheckedRadioButtonId() == AccountResources.Id.RB_PayAll) {
                        dattradeView.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (instImage != null) {
                instImage.setVisibility(View.VISIBLE);
            }
        } else if (intentArgs.stockItem != null) {
            (rootView.findViewById(AccountResources.Id.nobuynosell)).setVisibility(View.VISIBLE);
        }
    }

    private void setupSmButton(boolean isSellClicked) {
        if (accInfo.isSmQueryEnabled()) {
            forceSelect = true;
            // forceSelect stays true only when SM query is on, the mode is not 2, and account key
            // 1 is neither "HNS" nor "TCS".
            if (tpParams.getMode() == 2 || marketInfo.getAccountKey(1).equals("HNS") || marketInfo.getAccountKey(1).equals("TCS")) {
                forceSelect = false;
            }
            Button btnQuerySM = (Button) rootView.findViewById(AccountResources.Id.But_QuerySM);
            // The button is hidden whenever sell was clicked; it is enabled here only when a stock
            // is present, and otherwise keeps the enabled state it already had.
            if (btnQuerySM != null && !isSellClicked) {
                btnQuerySM.setText(accInfo.getMessage("STOCK_ORDER_SM_BUTTON"));
                btnQuerySM.setVisibility(View.VISIBLE);
                if (intentArgs.stockItem != null) {
                    btnQuerySM.setEnabled(true);
                }
                btnQuerySM.setOnClickListener(submitClickListener);
            } else if (btnQuerySM != null) {
                btnQuerySM.setVisibility(View.GONE);
            }
        } else {
            forceSelect = false;
            Button btnQuerySM = (Button) rootView.findViewById(AccountResources.Id.But_QuerySM);
            if (btnQuerySM != null) {
                btnQuerySM.setVisibility(View.GONE);
            }
        }
    }

    private void setupPriceText() {
        EditText priceEditText = (EditText) rootView.findViewById(AccountResources.Id.ET_Price);
        // Price priority: orderSetup's display price when calculation is on; always the reference
        // price for account key "CAP"; otherwise the order price unless it is null, "0" or empty.
        // stockItem must be non-null on every path.
        if (calcPriceEnabled && orderSetup != null) {
            priceEditText.setText(orderSetup.getDisplayPrice(intentArgs.stockItem));
        } else {
            if (marketInfo.getAccountKey(1).equals("CAP")) {
                priceEditText.setText(intentArgs.stockItem.referencePrice);
            } else {
                if (intentArgs.stockItem.orderPrice != null && !intentArgs.stockItem.orderPrice.equals("0") && !intentArgs.stockItem.orderPrice.equals("")) {
                    priceEditText.setText(intentArgs.stockItem.orderPrice);
                } else {
                    priceEditText.setText(intentArgs.stockItem.referencePrice);
                }
            }
        }
    }

    private void setupCurrencyViews() {
        // The currency row needs bit 0x400 plus both the currency code and name, and shows them as
        // "name(code)". That branch expects the currency views to exist, while the hide branch
        // checks each one for null.
        boolean hasFX = ((intentArgs.stockItem.flags & 0x400L) > 0L);
        if (hasFX && intentArgs.stockItem.currencyCode != null && intentArgs.stockItem.currencyName != null) {
            rootView.findViewById(AccountResources.Id.layout_currency).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(AccountResources.Id.TV_CURRENCY)).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(AccountResources.Id.TV_EXCHANGE)).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(AccountResources.Id.TV_EXCHANGE)).setText(intentArgs.stockItem.currencyName + "(" + intentArgs.stockItem.currencyCode + ")");
        } else {
            if (rootView.findViewById(AccountResources.Id.layout_currency) != null) {
                rootView.findViewById(AccountResources.Id.layout_currency).setVisibility(View.GONE);
            }
            if ((TextView) rootView.findViewById(AccountResources.Id.TV_CURRENCY) != null) {
                ((TextView) rootView.findViewById(AccountResources.Id.TV_CURRENCY)).setVisibility(View.GONE);
            }
            if ((TextView) rootView.findViewById(AccountResources.Id.TV_EXCHANGE) != null) {
                ((TextView) rootView.findViewById(AccountResources.Id.TV_EXCHANGE)).setVisibility(View.GONE);
            }
        }
    }

    private void bindListeners(boolean isMSB) {
        ((Button) rootView.findViewById(AccountResources.Id.But_Change)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchDialog();
            }
        });
        ((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit to price or units recomputes the estimated cost, including text set
                // by code.
                updateEstimateCost();
            }
        });
        ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateEstimateCost();
            }
        });
        ((ImageView) rootView.findViewById(AccountResources.Id.IV_DEC)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrement never goes below 1, and empty text becomes "1".
                if (((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText() != null) {
                    if (((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString().trim().equals("")) {
                        ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText("1");
                    } else {
                        int UnitNum = Integer.parseInt(((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString());
                        if (UnitNum <= 1) {
                            ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText("1");
                        } else {
                            ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText(String.valueOf(UnitNum - 1));
                        }
                    }
                }
            }
        });
        ((ImageView) rootView.findViewById(AccountResources.Id.IV_IN)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText() != null) {
                    if (((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString().trim().equals("")) {
                        ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText("1");
                    } else {
                        int UnitNum = Integer.parseInt(((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString());
                        // Values below 1 reset to 1 instead of incrementing.
                        if (UnitNum < 1) {
                            ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText("1");
                        } else {
                            ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText(String.valueOf(UnitNum + 1));
                        }
                    }
                }
            }
        });
        ((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup01)).setOnCheckedChangeListener(screenStyleListener);
        // In MSB mode the pay group gets no listener, which matches setupPayRadio clearing it
        // there.
        if (!isMSB) {
            ((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).setOnCheckedChangeListener(loanCheckListener);
        }
        ((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup04)).setOnCheckedChangeListener(unitCheckListener);
        ((Button) rootView.findViewById(AccountResources.Id.But_Confirm)).setOnClickListener(keyboardClickListener);
    }

    private void setupUnitText() {
        if (!accountFlags[1].equals("") && !accountFlags[2].equals("")) {
            // Whole lots when flags[1] is at least flags[2]: "3000" and "1000" give "3", while
            // "2500" and "1000" give "2" because the division truncates. A smaller value such as
            // "500" switches to share mode and shows "500" unchanged.
            if (Integer.parseInt(accountFlags[1]) >= Integer.parseInt(accountFlags[2])) {
                ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText(String.valueOf(Integer.parseInt(accountFlags[1]) / Integer.parseInt(accountFlags[2])));
            } else {
                ((RadioButton) rootView.findViewById(AccountResources.Id.RB_Share)).setChecked(true);
                ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText(accountFlags[1]);
            }
        } else if (!accountFlags[1].equals("") && accountFlags[2].equals("")) {
            ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText(accountFlags[1]);
        }
    }

    private void setupPayRadio(boolean msbMode) {
        // The pay code sits at index 3 and is ignored in MSB mode or when the array is shorter
        // than four; both cases clear the pay group.
        if (accountFlags.length > 3 && accountFlags[3] != null && !msbMode) {
            if (accountFlags[3].equals("C")) {
                ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayAll)).setChecked(true);
            } else if (accountFlags[3].equals("D")) {
                ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayLoan)).setChecked(true);
            } else if (accountFlags[3].equals("G")) {
                ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayTicket)).setChecked(true);
            } else {
                ((SegmentedRadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).clearCheck();
            }
            // For "$SY" the enabled set depends on the pay code: "C" keeps only pay-all enabled,
            // "D" only loan, "G" only ticket; any other code leaves loan and ticket enabled and
            // pay-all disabled.
            if (marketCode.equals("$SY")) {
                ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayAll)).setEnabled(false);
                // Pay-all was disabled just above; the "C" branch below turns it back on, so this
                // order of calls matters.
                if (accountFlags[3].equals("D")) {
                    ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayTicket)).setEnabled(false);
                } else if (accountFlags[3].equals("G")) {
                    ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayLoan)).setEnabled(false);
                } else if (accountFlags[3].equals("C")) {
                    ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayAll)).setEnabled(true);
                    ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayTicket)).setEnabled(false);
                    ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayLoan)).setEnabled(false);
                }
            }
        } else {
            ((SegmentedRadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).clearCheck();
        }
    }

    private void setupSideRadio() {
        if (accountFlags != null) {
            if (accountFlags.length > 4 && accountFlags[4] != null) {
                // Stored order settings are consulted only when a code is present in flags[0] and
                // the screen was not opened from "Accounts"; otherwise the side comes straight
                // from flags[4].
                if ((!accountFlags[0].equals("")) && (!intentArgs.requestInfo.sourceName.equals("Accounts"))) {
                    if (orderSetup != null && viewId == 100197) {
                        OrderSetup orderSetup2 = orderSetup;
                        if (orderSetup2.enabledFlags[2] && accInfo.isORDER_SETUP_FLAG_new) {
                            orderSetup2 = orderSetup;
                            // Setting "1" clears the side; "2" and "3" both map "B" to side "1"
                            // and "S" to side "2", differing only in which letter is tested first.
                            // Any other value leaves the side untouched.
                            if (orderSetup2.settings[2].equals("1")) {
                                ((SegmentedRadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup01)).clearCheck();
                            } else {
                                orderSetup2 = orderSetup;
                                if (orderSetup2.settings[2].equals("2")) {
                                    if (accountFlags[4].equals("B")) {
                                        setOrderSide("1");
                                    } else if (accountFlags[4].equals("S")) {
                                        setOrderSide("2");
                                    } else {
                                        ((SegmentedRadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup01)).clearCheck();
                                    }
                                } else {
                                    orderSetup2 = orderSetup;
                                    if (orderSetup2.settings[2].equals("3")) {
                                        if (accountFlags[4].equals("S")) {
                                            setOrderSide("2");
                                        } else if (accountFlags[4].equals("B")) {
                                            setOrderSide("1");
                                        } else {
                                            ((SegmentedRadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup01)).clearCheck();
                                        }
                                    }
                                }
                            }
                        } else {
                            if (orderSetup != null && viewId != 100197 && accInfo.isORDER_SETUP_FLAG_new) {
                                applySetupSide();
                            } else {
                                setupSideFromParams();
                            }
                        }
                    } else {
                        if (orderSetup != null && viewId != 100197 && accInfo.isORDER_SETUP_FLAG_new) {
                            applySetupSide();
                        } else {
                            setupSideFromParams();
                        }
                    }
                } else {
                    setupSideFromParams();
                }

                // For "$SY" the side from flags[4] is fixed by disabling the opposite button,
                // after the side itself has been chosen above.
                if (marketCode.equals("$SY")) {
                    if (accountFlags[4].equals("B")) {
                        ((RadioButton) rootView.findViewById(AccountResources.Id.RB_SELL)).setEnabled(false);
                    } else if (accountFlags[4].equals("S")) {
                        ((RadioButton) rootView.findViewById(AccountResources.Id.RB_BUY)).setEnabled(false);
                    }
                }
            } else {
                ((SegmentedRadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup01)).clearCheck();
            }
        } else {
            // Without account flags, the side comes only from orderSetup.
            applySetupSide();
        }

    }

    private void applySetupSide() {
        if (orderSetup != null) {
            OrderSetup orderSetup2 = orderSetup;
            if (orderSetup2.enabledFlags[0] && accInfo.isORDER_SETUP_FLAG_new) {
                orderSetup2 = orderSetup;
                if (orderSetup2.enabledFlags[0]) {
                    orderSetup2 = orderSetup;
                    // Setting 0 maps "1" to side "3", "2" to side "1" and "3" to side "2"; other
                    // values leave the current side.
                    if (orderSetup2.settings[0].equals("1")) {
                        setOrderSide("3");
                    } else {
                        orderSetup2 = orderSetup;
                        if (orderSetup2.settings[0].equals("2")) {
                            setOrderSide("1");
                        } else {
                            orderSetup2 = orderSetup;
                            if (orderSetup2.settings[0].equals("3")) {
                                setOrderSide("2");
                            }
                        }
                    }
                } else {
                    setOrderSide(accInfo.getDefaultOrderSide());
                }

            }
        }
    }

    private void setupSideFromParams() {
        if (accountFlags != null) {
            if (accountFlags.length > 4) {
                // Needs at least five entries; any letter other than "B" or "S" clears the side
                // group.
                if (accountFlags[4].equals("B")) {
                    ((RadioButton) rootView.findViewById(AccountResources.Id.RB_BUY)).setChecked(true);
                } else if (accountFlags[4].equals("S")) {
                    ((RadioButton) rootView.findViewById(AccountResources.Id.RB_SELL)).setChecked(true);
                } else {
                    ((SegmentedRadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup01)).clearCheck();
                }
            }
        }
    }

    private void setupUnitAndPay() {
        // The full setup path runs only when price calculation is on, orderSetup exists and the
        // setup flag is set; if any one is missing, only defaultOrder is used, and only when
        // calcPriceEnabled.
        if (!calcPriceEnabled || orderSetup == null || !accInfo.isORDER_SETUP_FLAG_new) {
            if (calcPriceEnabled) {
                ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText(defaultOrder.getOption3());
                // && binds tighter than ||, so the default pay option applies when the flags carry
                // no pay code (or are null), or when the screen was opened neither with function
                // "$ST" nor from "Accounts"; a special stock never gets it, whichever branch
                // matched.
                if ((accountFlags == null || accountFlags != null && TextUtils.isEmpty(accountFlags[3])
                        || !intentArgs.requestInfo.functionCode.equals("$ST") && !intentArgs.requestInfo.sourceName.equals("Accounts"))
                        && !isSpecialStock()) {
                    // Option 1 maps "1", "2" and "3" to pay-all, loan and ticket; any other value
                    // leaves the pay group as it was.
                    if (defaultOrder.getOption1().equals("1")) {
                        ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayAll)).setChecked(true);
                    } else if (defaultOrder.getOption1().equals("2")) {
                        ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayLoan)).setChecked(true);
                    } else if (defaultOrder.getOption1().equals("3")) {
                        ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayTicket)).setChecked(true);
                    }
                }
            }

        } else {
            ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText(orderSetup.getPriceMode());
            // In share mode the unit text just set is replaced by the getValidityType value.
            if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_Share)).isChecked()) {
                ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).setText(orderSetup.getValidityType());
            }
            if (!isSpecialStock()) {
                if (orderSetup.enabledFlags[6]) {
                    if (orderSetup.settings[6].equals("1")) {
                        ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayAll)).setChecked(true);
                    } else if (orderSetup.settings[6].equals("2")) {
                        ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayLoan)).setChecked(true);
                    } else if (orderSetup.settings[6].equals("3")) {
                        ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayTicket)).setChecked(true);
                    }
                }

            }
        }
    }

    private void updateDayTradeWarning() {
        View tv = rootView.findViewById(AccountResources.Id.TV_DayTradeWarning);
        // A layout without the warning view makes this a no-op.
        if (tv == null) {

        } else {
            // The warning shows only when bit 0x80 is set, the normal and pay-all buttons are
            // checked, and either buy is checked or sell is checked together with first-sell;
            // every other case hides it.
            if (intentArgs.stockItem != null && (intentArgs.stockItem.flags & 0x80L) > 0L) {
                if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_Normal)).isChecked() && ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayAll)).isChecked()) {

                    if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_BUY)).isChecked()) {
                        tv.setVisibility(View.VISIBLE);
                        return;

                    }
                    if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_SELL)).isChecked()
                            && nowSellCheckBox.isChecked()) {
                        tv.setVisibility(View.VISIBLE);
                        return;
                    }

                }

            }

            tv.setVisibility(View.GONE);
        }
    }
}
