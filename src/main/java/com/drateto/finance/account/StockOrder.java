package com.drateto.finance.account;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.dialog.OrderConfirmDialog;
import com.drateto.finance.account.widget.BestFive;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.TPParameters;
import com.drateto.securities.utility.CaChecker;
import java.util.Hashtable;

public class StockOrder extends MyView implements TitleBar.OnTopClickListener, EventListener, ResponseCallback {

    /**
     * Order price codes. toString returns the code, and DEFAULT returns null, so anything built
     * from priceType must cope with a null string.
     */
    private enum PriceType {
        M1("M1"),
        S1("#1"),
        S3("#3"),
        S5("#5"),
        S9("#9"),
        DEFAULT(null);

        private String type;

        PriceType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return type;
        }
    }

    private enum mScreenStyle {
        BUY,
        SELL,
        DEFAULT
    }

    /**
     * Static, so one cached layout is shared by every StockOrder instance rather than held per
     * screen.
     */
    private static View cachedLayout = null;

    protected View rootView = null;
    private BestFive bestFiveView = null;
    private TextView secNameView;
    private String marketCode = "";
    private String accountKey;
    private PriceType priceType = PriceType.DEFAULT;
    private String lastCode;
    private boolean orderPending = false;
    private boolean forceSelect = false;
    private String orderPrice = "";
    protected boolean autoSubmit = false;
    private ImageView instImage;
    protected CheckBox nowSellCheckBox;
    protected CheckBox dayTradeCheck;
    private boolean buyCheckedFlag = false;
    private CheckBox sellCheckBox;

    private boolean closing = false;

    protected boolean altSellChecked = false;

    private TextView dattradeView;

    private String[] detailFields;

    private String[] extraFields = null;

    private String[] accountFlags;

    OrderConfirmDialog.Builder confirmDialog;

    private Hashtable<String, String> orderParams;
    private Hashtable<String, String> orderParams2;
    private Hashtable<String, String> extraParams;

    private TPParameters tpParams;

    private Double estimateAmount;
    private Double bearishAmount;

    private UserGroup userGroup;

    private AppConfig marketInfo;

    private ACCInfo accInfo;

    private boolean inputLocked;

    private boolean isMarginEnabled;

    private PriceFormatter cssLoader;

    private com.drateto.finance.account.order.OrderSettings defaultOrder = null;

    private com.drateto.finance.account.order.OrderSetup orderSetup = null;

    private boolean calcPriceEnabled = false;

    private int accountIndex = 0;

    private boolean fastOrder = false;

    private boolean loanAllowed = false;

    private CaChecker certChecker = new CaChecker();

    private boolean buyingDisabled = false;
    private boolean bearishStopped = false;

    private boolean estimateCostEnabled = false;

    /**
     * Kept as a fraction: 0.001425 is 0.1425%, so an amount of 100,000 gives 142.5.
     */
    private double feeRate = .001425;

    private int maxOrderCount = 20;

    private int[] feeRoundingParams = {0, 0, 0, 0, 0, 0, 0, 0};

    private int orderStep = 0;

    private String currentPriceType = "";

    private int priceSelection = -1;

    private int marketSelection = -1;

    private int limitSelection = -1;

    private String accountNo = "";

    /**
     * Reacts to the buy/sell choice. setupPriceTypes runs first so the per-side enabling below
     * acts on freshly set price types. updateEstimateCost runs last on every path, including a
     * cleared group.
     */
    private RadioGroup.OnCheckedChangeListener screenStyleListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            setupPriceTypes();
            if (checkedId == R.id.RB_BUY) {
                applyScreenStyle(mScreenStyle.BUY);
                // In limit price mode 1 a buy may use only the limit-up button, never limit-down.
                // Limit-up also stays off when no stock is selected, when RB_After is chosen in
                // RadioGroup04, or when the market type is "06".
                if (tpParams.getLimitPriceMode() == 1) {
                    if (listener.stock != null && ((RadioGroup) rootView.findViewById(R.id.RadioGroup04)).getCheckedRadioButtonId() != R.id.RB_After) {
                        ((RadioButton) rootView.findViewById(R.id.PriceType_MaxLimit)).setEnabled(true);
                        if (listener.stock.marketType.equals("06"))
                            ((RadioButton) rootView.findViewById(R.id.PriceType_MaxLimit)).setEnabled(false);
                    } else {
                        ((RadioButton) rootView.findViewById(R.id.PriceType_MaxLimit)).setEnabled(false);
                    }
                    ((RadioButton) rootView.findViewById(R.id.PriceType_MinLimit)).setEnabled(false);
                }
                // These boxes are unchecked as well as hidden, so a value set earlier does not
                // stay checked while out of sight.
                if (nowSellCheckBox != null) {
                    nowSellCheckBox.setVisibility(View.GONE);
                    nowSellCheckBox.setChecked(false);
                }
                if (dayTradeCheck != null) {
                    dayTradeCheck.setVisibility(View.GONE);
                    dayTradeCheck.setChecked(false);
                }
                updateBuyCheckBox();
            } else if (checkedId == R.id.RB_SELL) {
                applyScreenStyle(mScreenStyle.SELL);
                // Mirror of the buy rule: a sell may use only limit-down, with the same
                // exceptions.
                if (tpParams.getLimitPriceMode() == 1) {
                    if (listener.stock != null && ((RadioGroup) rootView.findViewById(R.id.RadioGroup04)).getCheckedRadioButtonId() != R.id.RB_After) {
                        ((RadioButton) rootView.findViewById(R.id.PriceType_MinLimit)).setEnabled(true);
                        if (listener.stock.marketType.equals("06"))
                            ((RadioButton) rootView.findViewById(R.id.PriceType_MinLimit)).setEnabled(false);
                    } else {
                        ((RadioButton) rootView.findViewById(R.id.PriceType_MinLimit)).setEnabled(false);
                    }
                    ((RadioButton) rootView.findViewById(R.id.PriceType_MaxLimit)).setEnabled(false);
                }
                updateSellCheckBox();
                if (sellCheckBox != null) {
                    sellCheckBox.setVisibility(View.GONE);
                    sellCheckBox.setChecked(false);
                }
                updateRepaymentCheckBox();

            } else if (checkedId == -1) {
                applyScreenStyle(mScreenStyle.DEFAULT);
                if (nowSellCheckBox != null) {
                    nowSellCheckBox.setVisibility(View.GONE);
                    nowSellCheckBox.setChecked(false);
                }
                if (sellCheckBox != null) {
                    sellCheckBox.setVisibility(View.GONE);
                    sellCheckBox.setChecked(false);
                }
                if (dayTradeCheck != null) {
                    dayTradeCheck.setVisibility(View.GONE);
                    dayTradeCheck.setChecked(false);
                }
            }
            // The day-trade warning is refreshed only for broker id "KGI".
            if (accInfo.getBrokerId().equals("KGI"))
                updateDayTradeWarning();

            updateEstimateCost();
        }
    };

    /**
     * Two paths lead to the loan query. With query mode 1 (only once forceSelect is set) or
     * account key "HNS"/"TCS", a selected stock is required. The first press then requests with
     * "0" while orderParams is null, and later presses go straight to message 4. Mode 2 sets
     * forceSelect and always requests with "2". Any other case does nothing.
     */
    private View.OnClickListener submitClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            getUserInfo();
            if (((tpParams.getStockQueryMode() == 1 && forceSelect) || marketInfo.getAccountKey(1).equals("HNS") || marketInfo.getAccountKey(1).equals("TCS"))
                    && listener.stock != null) {
                if (orderParams == null)
                    requestSecuritiesLoan("0");
                else
                    mainHandler.sendEmptyMessage(4);
            } else if (tpParams.getStockQueryMode() == 2) {
                forceSelect = true;
                requestSecuritiesLoan("2");
            }
        }
    };

    private RadioGroup.OnCheckedChangeListener loanCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Cash payment. The loan label is hidden unless loans are allowed, and the day-trade
            // label returns only when buyCheckedFlag is set.
            if (checkedId == R.id.RB_PayAll) {
                TextView tv_Loan = (TextView) rootView.findViewById(R.id.TV_Loan);
                if (!loanAllowed && tv_Loan != null)
                    tv_Loan.setVisibility(View.GONE);
                if (buyCheckedFlag) {
                    if (dattradeView != null)
                        dattradeView.setVisibility(View.VISIBLE);
                }
                updateEstimateCost();
                if (isShowStockMsg()) {
                    mainHandler.sendEmptyMessage(1);
                }
            } else if (checkedId == R.id.RB_PayLoan || checkedId == R.id.RB_PayTicket) {
                // RB_PayLoan and RB_PayTicket need an account that allows credit trading.
                if (getUserInfo().getSelectedAccount().isCreditAllowed()) {

                    // Mode 1 queries only while forceSelect is false, the opposite of the submit
                    // button. Mode 2 queries with "1" the first time and clears forceSelect once
                    // orderParams exist.
                    if (tpParams.getStockQueryMode() == 1 && !forceSelect && listener.stock != null) {
                        if (orderParams == null) {
                            requestSecuritiesLoan("0");
                        } else {
                            mainHandler.sendEmptyMessage(1);
                        }
                    } else if (tpParams.getStockQueryMode() == 2) {
                        if (orderParams == null) {
                            requestSecuritiesLoan("1");
                        } else {
                            forceSelect = false;
                            mainHandler.sendEmptyMessage(1);
                        }
                    }

                    if (dattradeView != null)
                        dattradeView.setVisibility(View.GONE);
                } else {
                    // Checking RB_PayAll below fires this listener again with the cash branch. The
                    // cash-side steps and the box updates therefore run once inside that call and
                    // again at the end of this one.
                    sendMessageWithCode("此帳號不可信用交易!", 0);
                    ((RadioButton) rootView.findViewById(R.id.RB_PayAll)).setChecked(true);
                    ((TextView) rootView.findViewById(R.id.TV_Loan)).setVisibility(View.GONE);
                }

            } else {
                ((TextView) rootView.findViewById(R.id.TV_Loan)).setVisibility(View.GONE);
                if (dattradeView != null)
                    dattradeView.setVisibility(View.GONE);
            }
            updateSellCheckBox();
            updateBuyCheckBox();
            if (accInfo.getBrokerId().equals("KGI"))
                updateDayTradeWarning();

        }
    };


    /**
     * Reacts to the trading-unit choice and does nothing until a stock is selected.
     */
    private RadioGroup.OnCheckedChangeListener unitCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (listener.stock != null) {
                if (isSpecialStock()) {
                    // For shares the cap shown is unitSize - 1; for example, unitSize 1000 shows
                    // 999 shares.
                    if (checkedId == R.id.RB_Share) {
                        if (accInfo.isORDER_SETUP_FLAG_new && calcPriceEnabled) {
                            ((EditText) rootView.findViewById(R.id.ET_UNIT)).setText(orderSetup.getValidityType());
                        } else {
                            ((TextView) rootView.findViewById(R.id.ET_UNIT)).setText("1");
                        }
                        ((TextView) rootView.findViewById(R.id.TV_Comment)).setText("　(最高交易" + (listener.stock.unitSize - 1) + "股)");
                    } else {
                        if (accInfo.isORDER_SETUP_FLAG_new && calcPriceEnabled) {
                            ((EditText) rootView.findViewById(R.id.ET_UNIT)).setText(orderSetup.getPriceMode());
                        } else {
                            if (calcPriceEnabled) {
                                ((EditText) rootView.findViewById(R.id.ET_UNIT)).setText(defaultOrder.getOption3());
                            } else {
                                ((EditText) rootView.findViewById(R.id.ET_UNIT)).setText("1");
                            }
                        }
                        // For product type "GD" the unit text uses integer division. unitSize 10
                        // shows 1台兩(10台錢), and unitSize 15 also shows 1.
                        if (listener.stock.productType.toUpperCase().equals("GD")) {
                            ((TextView) rootView.findViewById(R.id.TV_Comment)).setText("1單位=" + (listener.stock.unitSize / 10) + "台兩(" + listener.stock.unitSize + "台錢)");
                        } else {
                            ((TextView) rootView.findViewById(R.id.TV_Comment)).setText("　(1單位=" + listener.stock.unitSize + "股)");
                        }
                    }
                } else {
                    // Shares cannot use RB_PayLoan or RB_PayTicket, so payment is forced to
                    // RB_PayAll. Checking it also fires loanCheckListener.
                    if (checkedId == R.id.RB_Share) {
                        ((RadioButton) rootView.findViewById(R.id.RB_PayLoan)).setEnabled(false);
                        ((RadioButton) rootView.findViewById(R.id.RB_PayTicket)).setEnabled(false);
                        ((RadioButton) rootView.findViewById(R.id.RB_PayAll)).setChecked(true);


                        if (accInfo.isORDER_SETUP_FLAG_new && calcPriceEnabled) {
                            ((EditText) rootView.findViewById(R.id.ET_UNIT)).setText(orderSetup.getValidityType());
                        } else {
                            ((TextView) rootView.findViewById(R.id.ET_UNIT)).setText("1");
                        }
                        if (listener.stock != null)
                            ((TextView) rootView.findViewById(R.id.TV_Comment)).setText("　(最高交易" + (listener.stock.unitSize - 1) + "股)");

                        setPriceTypesEnabled(true);
                    } else {
                        ((RadioButton) rootView.findViewById(R.id.RB_PayLoan)).setEnabled(true);
                        ((RadioButton) rootView.findViewById(R.id.RB_PayTicket)).setEnabled(true);

                        if (accInfo.isORDER_SETUP_FLAG_new && calcPriceEnabled) {
                            ((EditText) rootView.findViewById(R.id.ET_UNIT)).setText(orderSetup.getPriceMode());
                        } else {
                            if (calcPriceEnabled) {
                                ((EditText) rootView.findViewById(R.id.ET_UNIT)).setText(defaultOrder.getOption3());
                            } else {
                                ((EditText) rootView.findViewById(R.id.ET_UNIT)).setText("1");
                            }
                        }
                        if (marketInfo.getAccountKey(1).equals("TISC")) {
                        }

                        if (listener.stock != null) {
                            if (listener.stock.productType.toUpperCase().equals("GD")) {
                                ((TextView) rootView.findViewById(R.id.TV_Comment)).setText("1單位=" + (listener.stock.unitSize / 10) + "台兩(" + listener.stock.unitSize + "台錢)");
                            } else {
                                ((TextView) rootView.findViewById(R.id.TV_Comment)).setText("　(1單位=" + listener.stock.unitSize + "股)");
                            }

                        }

                    }
                    // RB_After locks the price field, which shows "定價" in opaque magenta, and sets
                    // priceType to S3.
                    if (checkedId == R.id.RB_After) {
                        setPriceTypesEnabled(false);
                        ((EditText) rootView.findViewById(R.id.ET_Price)).setText("定價");
                        ((EditText) rootView.findViewById(R.id.ET_Price)).setTextColor(0xffff00ff);
                        priceType = PriceType.S3;
                        ((EditText) rootView.findViewById(R.id.ET_Price)).setEnabled(false);
                    } else {
                        if (listener.stock != null) {
                            if (calcPriceEnabled && orderSetup != null && accInfo.isORDER_SETUP_FLAG_new) {
                                ((EditText) rootView.findViewById(R.id.ET_Price)).setText(orderSetup.getDisplayPrice(listener.stock));
                            } else {
                                ((EditText) rootView.findViewById(R.id.ET_Price)).setText(listener.stock.price);
                            }

                        } else {
                            ((EditText) rootView.findViewById(R.id.ET_Price)).setText("");
                        }
                        ((EditText) rootView.findViewById(R.id.ET_Price)).setTextColor(0xff000000);

                        // default
                        priceType = PriceType.M1;

                        ((EditText) rootView.findViewById(R.id.ET_Price)).setEnabled(true);
                        // Price type buttons are enabled only when the market type is known and
                        // not "06".
                        if (listener.stock != null && listener.stock.marketType != null && !listener.stock.marketType.equals("06"))
                            setPriceTypesEnabled(true);
                        else
                            setPriceTypesEnabled(false);

                    }
                    // For "$SY", accountFlags[3] picks the one allowed payment: "D" only
                    // RB_PayLoan, "G" only RB_PayTicket, "C" only RB_PayAll; any other value
                    // leaves none enabled. accountFlags needs at least four entries here.
                    if (marketCode.equals("$SY")) {
                        if (accountFlags[3].equals("D")) {
                            ((RadioButton) rootView.findViewById(R.id.RB_PayAll)).setEnabled(false);
                            ((RadioButton) rootView.findViewById(R.id.RB_PayTicket)).setEnabled(false);
                            ((RadioButton) rootView.findViewById(R.id.RB_PayLoan)).setEnabled(true);
                        } else if (accountFlags[3].equals("G")) {
                            ((RadioButton) rootView.findViewById(R.id.RB_PayAll)).setEnabled(false);
                            ((RadioButton) rootView.findViewById(R.id.RB_PayTicket)).setEnabled(true);
                            ((RadioButton) rootView.findViewById(R.id.RB_PayLoan)).setEnabled(false);
                        } else if (accountFlags[3].equals("C")) {
                            ((RadioButton) rootView.findViewById(R.id.RB_PayAll)).setEnabled(true);
                            ((RadioButton) rootView.findViewById(R.id.RB_PayTicket)).setEnabled(false);
                            ((RadioButton) rootView.findViewById(R.id.RB_PayLoan)).setEnabled(false);
                        } else {
                            ((RadioButton) rootView.findViewById(R.id.RB_PayAll)).setEnabled(false);
                            ((RadioButton) rootView.findViewById(R.id.RB_PayTicket)).setEnabled(false);
                            ((RadioButton) rootView.findViewById(R.id.RB_PayLoan)).setEnabled(false);
                        }
                    }

                    // Under RB_Normal, market type "06" rules out RB_PayLoan, RB_PayTicket and
                    // RB_After.
                    if (checkedId == R.id.RB_Normal) {
                        if (listener.stock != null) {
                            if (listener.stock.marketType != null && listener.stock.marketType.equals("06")) {
                                ((RadioButton) rootView.findViewById(R.id.RB_PayLoan)).setEnabled(false);
                                ((RadioButton) rootView.findViewById(R.id.RB_PayTicket)).setEnabled(false);
                                ((RadioButton) rootView.findViewById(R.id.RB_After)).setEnabled(false);
                            }
                        }
                    }

                    updateSellCheckBox();
                    updateBuyCheckBox();
                    if (accInfo.getBrokerId().equals("KGI")) {
                        updateDayTradeWarning();
                    }
                }
            }
        }
    };

    private View.OnClickListener secClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener.stock != null && listener.stock.secCodes != null) {
                // The dialog rows come from getPriceLabels(1), but the pick indexes secCodes, so
                // both must list entries in the same order. Column 0 is the code kept in
                // orderPrice, and column 1 is the name shown.
                final String[] tmp = getPriceLabels(1);
                ViewStyles.getInstance().createDialogBuilder(getActivity()).setTitle(accInfo.getMessage("MSG_SEC")).setItems(tmp, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        orderPrice = listener.stock.secCodes[which][0];
                        secNameView.setText(listener.stock.secCodes[which][1]);
                        System.out.println("SEC_CODE : " + orderPrice);
                    }
                }).show();

            }
        }
    };

    private AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // The day-trade message is updated only when a trade date is known.
            if (accInfo.hasTradeDate()) {
                if (accInfo.isDayTrade()) {
                    updateDayTradeMsg(true);
                } else {
                    updateDayTradeMsg(false);
                }
            }
            updateSellCheckBox();
            updateBuyCheckBox();
        }

        @Override
        public void onNothingSelected(android.widget.AdapterView<?> arg0) {
        }
    };
    /**
     * Maps the button to the mode setPriceMode takes: 0 limit, 1 limit-up, 2 previous close, 3
     * limit-down. Anything else, including a cleared group, gives -1.
     */
    private RadioGroup.OnCheckedChangeListener priceTypeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int type;
            if (checkedId == R.id.PriceType_LimitPrice) {
                // 限價
                type = 0;
            } else if (checkedId == R.id.PriceType_MaxLimit) {
                // 漲停
                type = 1;
            } else if (checkedId == R.id.PriceType_Preclose) {
                // 平盤(前收)
                type = 2;
            } else if (checkedId == R.id.PriceType_MinLimit) {
                // 跌停
                type = 3;
            } else {
                type = -1;
            }
            setPriceMode(type);
        }
    };

    /**
     * While the soft keyboard is active for the tapped view, the tap only hides it and opens page
     * 9 asking the user to repeat. The order is submitted only by a tap made with the keyboard
     * closed. Nothing happens without a selected stock.
     */
    private View.OnClickListener keyboardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener.stock != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm.isActive(v)) {
                    openPageById(9, "請再次執行動作!\n程式關閉虛擬鍵盤,避免系統錯誤");
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                } else {
                    submitOrder();
                }
            }
        }
    };

}
