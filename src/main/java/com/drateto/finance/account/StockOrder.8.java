package com.drateto.finance.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drateto.finance.account.order.OrderSetup;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DecimalMath;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

public class StockOrder extends MyView implements TitleBar.OnTopClickListener, EventListener, ResponseCallback {

    private ScreenContext appContext;

    protected View rootView = null;
    private UserGroup userGroup;
    private AppConfig marketInfo;
    private ACCInfo accInfo;
    private PriceFormatter cssLoader;
    private String marketCode = "";
    private boolean orderFlag = false;
    protected boolean autoSubmit = false;
    private ImageView instImage;
    protected CheckBox nowSellCheckBox;
    protected boolean altSellChecked = false;
    private OrderSetup orderSetup = null;
    protected CheckBox dayTradeCheck;
    private boolean calcPriceEnabled = false;
    private boolean fastOrder = false;
    private boolean buyingDisabled = false;	//融資暫停
    private boolean bearishStopped = false;	//融券暫停

    private Double estimateAmount;	//融資成數(%)
    private Double bearishAmount;	//融券成數(%)
    private CheckBox sellCheckBox;
    private boolean estimateCostEnabled = false;
    private double feeRate = 0.001425;										// 0.1425%
    private int maxOrderCount = 20;
    private int[] feeRoundingParams = { 0, 0, 0, 0, 0, 0, 0, 0 };

    private int orderStep = 0;

    private enum mScreenStyle {
        BUY, SELL, DEFAULT
    }

    private enum PriceType {
        M1("M1"), S1("#1"), S3("#3"), S5("#5"), S9("#9"), DEFAULT(null);

        private String type;

        PriceType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return type;
        }
    }

    private String currentPriceType = "";

    //試算預估
    private String getEstimateText() {
        String text = "";

        if (((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).getText().toString().trim().equals("")) {
            if (rootView.findViewById(AccountResources.Id.TV_Estimate) != null || rootView.findViewById(AccountResources.Id.TV_Estimate_Cost) != null) {
                rootView.findViewById(AccountResources.Id.TV_Estimate).setVisibility(View.GONE);
                rootView.findViewById(AccountResources.Id.TV_Estimate_Cost).setVisibility(View.GONE);
            }
            return null;
        }

        if (((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString().trim().equals("")) {
            if (rootView.findViewById(AccountResources.Id.TV_Estimate) != null || rootView.findViewById(AccountResources.Id.TV_Estimate_Cost) != null) {
                rootView.findViewById(AccountResources.Id.TV_Estimate).setVisibility(View.GONE);
                rootView.findViewById(AccountResources.Id.TV_Estimate_Cost).setVisibility(View.GONE);
            }
            return null;
        }

        String price = resolvePrice(((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).getText().toString());
        //現股金額 = 股數*單價
        double estimate = Double.parseDouble(price);
        double i = Double.parseDouble(((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString());

        //是股數的話
        if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_Share)).isChecked()) {
            //下單金額 = 單價 * 股數
            estimate = DecimalMath.multiplyDoubles(estimate, i);
        } else {
            if (isSpecialStock()) {
                estimate = DecimalMath.multiplyDoubles(estimate, i) * sessionHolder.stock.unitShares;
            } else {
                estimate = DecimalMath.multiplyDoubles(estimate, i) * 1000;
            }
        }

        //全額交割
        if (((isSpecialStock() && ACCInfo.getInstance().isSpecialStockPayAll()) || ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayAll)).isChecked())
                && ((RadioButton) rootView.findViewById(AccountResources.Id.RB_BUY)).isChecked()) {
            estimate = roundToUnit(estimate, feeRoundingParams[0], feeRoundingParams[1]) + calcCommission(estimate);
            text = estimate + "";
            return text;
        }
        else {
            if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayLoan)).isChecked() && ((RadioButton) rootView.findViewById(AccountResources.Id.RB_BUY)).isChecked()
                    || ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayTicket)).isChecked() && ((RadioButton) rootView.findViewById(AccountResources.Id.RB_SELL)).isChecked()) {
                if (buyingDisabled && bearishStopped) {
                    return accInfo.getMessage("STOP_PROVIDE_MARGIN");
                }
                else if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayLoan)).isChecked() && ((RadioButton) rootView.findViewById(AccountResources.Id.RB_BUY)).isChecked()) {
                    if (buyingDisabled) {
                        return accInfo.getMessage("STOP_PROVIDE_FINANCE");
                    } else {
                        if (estimateAmount == null) {
                            rootView.findViewById(AccountResources.Id.TV_Estimate).setVisibility(View.GONE);
                            rootView.findViewById(AccountResources.Id.TV_Estimate_Cost).setVisibility(View.GONE);
                            return estimate + "";
                        }

                        Double cost = DecimalMath.multiplyDoubles(estimate, estimateAmount / 100.0);
                        double buy_cost = roundToUnit(estimate, feeRoundingParams[0], feeRoundingParams[1]) - roundToUnit(cost, feeRoundingParams[4], feeRoundingParams[5]) + calcCommission(estimate);
                        return buy_cost + "";
                    }
                } else {
                    if (((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayTicket)).isChecked()
                            && ((RadioButton) rootView.findViewById(AccountResources.Id.RB_SELL)).isChecked()) {
                        if (bearishStopped) {
                            return accInfo.getMessage("STOP_PROVIDE_BEARISH");
                        }

                        if (bearishAmount == null) {
                            rootView.findViewById(AccountResources.Id.TV_Estimate).setVisibility(View.GONE);
                            rootView.findViewById(AccountResources.Id.TV_Estimate_Cost).setVisibility(View.GONE);
                            return estimate + "";
                        }

                        estimate = DecimalMath.multiplyDoubles(estimate, bearishAmount / 100.0);

                        double bearish_cost = roundToUnit(estimate, feeRoundingParams[6], feeRoundingParams[7]);
                        return bearish_cost + "";
                    }
                    else {
                        rootView.findViewById(AccountResources.Id.TV_Estimate).setVisibility(View.GONE);
                        rootView.findViewById(AccountResources.Id.TV_Estimate_Cost).setVisibility(View.GONE);
                    }
                }
            } else {
                if (rootView.findViewById(AccountResources.Id.TV_Estimate) != null || rootView.findViewById(AccountResources.Id.TV_Estimate_Cost) != null) {
                    rootView.findViewById(AccountResources.Id.TV_Estimate).setVisibility(View.GONE);
                    rootView.findViewById(AccountResources.Id.TV_Estimate_Cost).setVisibility(View.GONE);
                }
            }
        }

        text = estimate + "";

        return text;
    }

    private String resolvePrice(String price) {
        if (price.equals("漲停價") || price.equals("跌停價") || price.equals("定價") || price.equals("平盤價")) {
            if (price.equals("漲停價")) {
                price = sessionHolder.stock.accountNo;
                return price;
            }

            if (price.equals("跌停價")) {
                price = sessionHolder.stock.customAccountKey;
                return price;
            }

            if (price.equals("定價")) {
                if (sessionHolder.stock.backupServerAddress.equals("0") || sessionHolder.stock.backupServerAddress.equals("")) {
                    price = sessionHolder.stock.userToken;
                } else {
                    price = sessionHolder.stock.backupServerAddress;
                }
                return price;
            }

            if (price.equals("平盤價")) {
                price = sessionHolder.stock.userToken;
                return price;
            }
        }

        return price;
    }

    //手續費
    private double calcCommission(double money) {
        return feeRate * money > maxOrderCount ? roundToUnit(DecimalMath.multiplyDoubles(money, feeRate), feeRoundingParams[2], feeRoundingParams[3]) : maxOrderCount;
    }

    /**
     * @param money
     * @param round   0: 無條件捨去, 1: 四捨五入, 2: 無條件進位
     * @param decimal 以10為底指數
     */
    private double roundToUnit(double money, int round, int decimal) {
        int rate = (int) Math.pow(10, decimal);
        double r = money / rate;

        switch (round) {
            case 0:
                money = (int) r * rate;
                break;

            case 1:
                money = (int) (r + 0.5) * rate;
                break;

            case 2:
                money = (int) r == r ? (int) r * rate : ((int) r + 1) * rate;
                break;
        }

        return money;
    }

    private void loadEstimateSettings() {
        estimateCostEnabled = appContext.getObject().containsKey("ESTIMATEDCOST")
                && appContext.getObject().getValues("ESTIMATEDCOST")[0].equals("Y");

        if (appContext.getObject().containsKey("ESTIMATEDSETTING")) {
            String setting[] = appContext.getObject().getValues("ESTIMATEDSETTING");

            int index = 0;
            feeRate = Double.parseDouble(setting[index]);
            index++;
            maxOrderCount = Integer.parseInt(setting[index]);
            index++;

            for (int i = 0; i < feeRoundingParams.length; i++) {
                feeRoundingParams[i] = Integer.parseInt(setting[i + index]);
            }
        }
    }

    // 依目前商品重新設定下單畫面
    private void refreshOrderView() {
        readSelections();
        boolean resetSelection = false;

        if ((!currentPriceType.equals("01") && !currentPriceType.equals("02")) || !sessionHolder.stock.debugMode.equals("06")) {
            if ((!sessionHolder.stock.debugMode.equals("01") && !sessionHolder.stock.debugMode.equals("02")) || !currentPriceType.equals("06")) {
                if ((sessionHolder.stock.throttleInterval & 0x80L) > 0L) {
                    if (instImage != null) {
                        instImage.setVisibility(View.GONE);
                        rootView.findViewById(AccountResources.Id.bsinst).setVisibility(View.GONE);
                        rootView.findViewById(AccountResources.Id.binst).setVisibility(View.GONE);
                    }
                    if ((sessionHolder.stock.throttleInterval & 0x200L) > 0L) {
                        instImage = (ImageView) rootView.findViewById(AccountResources.Id.bsinst);

                        if (instImage != null) {
                            int imageIndex = this.getActivity().getResources().getIdentifier(this.getActivity().getPackageName() + ":drawable/" + accInfo.getBsInstDrawable(), null,
                                    null);

                            instImage.setImageResource(imageIndex);
                        }
                    } else {
                        instImage = (ImageView) rootView.findViewById(AccountResources.Id.binst);

                        if (instImage != null) {
                            int imageIndex = this.getActivity().getResources().getIdentifier(this.getActivity().getPackageName() + ":drawable/" + accInfo.getBInstDrawable(), null,
                                    null);

                            instImage.setImageResource(imageIndex);
                        }
                    }

                    if (instImage != null) {
                        instImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    if ((sessionHolder.stock.throttleInterval & 0x200L) > 0L) {
                        instImage = (ImageView) rootView.findViewById(AccountResources.Id.bsinst);

                        if (instImage != null) {
                            int imageIndex = this.getActivity().getResources().getIdentifier(this.getActivity().getPackageName() + ":drawable/" + accInfo.getBsInstDrawable(), null,
                                    null);

                            instImage.setImageResource(imageIndex);
                        }
                    } else {
                        instImage = (ImageView) rootView.findViewById(AccountResources.Id.binst);

                        if (instImage != null) {
                            int imageIndex = this.getActivity().getResources().getIdentifier(this.getActivity().getPackageName() + ":drawable/" + accInfo.getBInstDrawable(), null,
                                    null);

                            instImage.setImageResource(imageIndex);
                        }
                    }

                    if (instImage != null) {
                        instImage.setVisibility(View.GONE);
                        rootView.findViewById(AccountResources.Id.bsinst).setVisibility(View.GONE);
                        rootView.findViewById(AccountResources.Id.binst).setVisibility(View.GONE);
                    }
                }

                if (sessionHolder.stock.productType.toUpperCase().equals("GD")) {
                    ((RadioButton) rootView.findViewById(AccountResources.Id.RB_Share)).setVisibility(View.GONE);
                    ((RadioButton) rootView.findViewById(AccountResources.Id.RB_Normal)).setChecked(true);
                    ((TextView) rootView.findViewById(AccountResources.Id.TV_Comment)).setText("1單位=" + sessionHolder.stock.unitShares / 10 + "台兩(" + sessionHolder.stock.unitShares
                            + "台錢)");
                } else {
                    ((RadioButton) rootView.findViewById(AccountResources.Id.RB_Share)).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(AccountResources.Id.TV_Comment)).setText("\u3000(1單位=" + sessionHolder.stock.unitShares + "股)");
                }

                ((TextView) rootView.findViewById(AccountResources.Id.TV_Stock)).setText(sessionHolder.stock.stockName + "(" + sessionHolder.stock.stockCode + ")");

                if (sessionHolder.stock != null) {
                    if (calcPriceEnabled && orderSetup != null && accInfo.isORDER_SETUP_FLAG_new) {
                        ((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).setText(orderSetup.getDisplayPrice(sessionHolder.stock));
                    } else {
                        ((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).setText(sessionHolder.stock.backupServerAddress);
                    }
                } else {
                    ((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).setText("");
                }

                if (sessionHolder.stock != null && (sessionHolder.stock.throttleInterval & 0x400L) > 0L && sessionHolder.stock.phoneLayout != null
                        && sessionHolder.stock.defaultSessionType != null) {
                    ((TextView) rootView.findViewById(AccountResources.Id.TV_CURRENCY)).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(AccountResources.Id.TV_EXCHANGE)).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(AccountResources.Id.TV_EXCHANGE)).setText(sessionHolder.stock.defaultSessionType + "(" + sessionHolder.stock.phoneLayout + ")");
                } else {
                    if (((TextView) rootView.findViewById(AccountResources.Id.TV_CURRENCY)) != null) {
                        ((TextView) rootView.findViewById(AccountResources.Id.TV_CURRENCY)).setVisibility(View.GONE);
                    }
                    if (((TextView) rootView.findViewById(AccountResources.Id.TV_EXCHANGE)) != null) {
                        ((TextView) rootView.findViewById(AccountResources.Id.TV_EXCHANGE)).setVisibility(View.GONE);
                    }
                }

                ((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).setTextColor(Color.BLACK);
                ((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).setTag("M1");
                ((EditText) rootView.findViewById(AccountResources.Id.ET_Price)).setEnabled(true);

                if (rootView.findViewById(AccountResources.Id.RadioGroup03) != null) {
                    ((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).clearCheck();

                    if (limitSelection == 0) {
                        ((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).check(AccountResources.Id.RB_PayAll);
                    } else if (limitSelection == 1) {
                        ((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).check(AccountResources.Id.RB_PayLoan);
                    } else if (limitSelection == 2) {
                        ((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).check(AccountResources.Id.RB_PayTicket);
                    }
                }

                bindPriceViews();
            } else {
                buildOrderView(resetSelection);
            }
        } else {
            buildOrderView(resetSelection);
        }

        priceSelection = -1;
        marketSelection = -1;
        limitSelection = -1;
        accountNo = "";
    }

    private int priceSelection = -1, marketSelection = -1, limitSelection = -1;
    private String accountNo = "";

    private void readSelections() {
        if (((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup04)).getCheckedRadioButtonId() == AccountResources.Id.RB_Normal) {
            priceSelection = 0;
        } else if (((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup04)).getCheckedRadioButtonId() == AccountResources.Id.RB_After) {
            priceSelection = 1;
        } else if (((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup04)).getCheckedRadioButtonId() == AccountResources.Id.RB_Share) {
            priceSelection = 2;
        }

        if (((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup01)).getCheckedRadioButtonId() == AccountResources.Id.RB_BUY) {
            marketSelection = 0;
        } else if (((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup01)).getCheckedRadioButtonId() == AccountResources.Id.RB_SELL) {
            marketSelection = 1;
        }

        if (rootView.findViewById(AccountResources.Id.RadioGroup03) != null) {
            if (((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).getCheckedRadioButtonId() == AccountResources.Id.RB_PayAll) {
                limitSelection = 0;
            } else if (((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).getCheckedRadioButtonId() == AccountResources.Id.RB_PayLoan) {
                limitSelection = 1;
            } else if (((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03)).getCheckedRadioButtonId() == AccountResources.Id.RB_PayTicket) {
                limitSelection = 2;
            }
        }

        accountNo = ((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString();
    }

    public boolean isShowStockMsg() {
        return appContext.getObject().containsKey("SHOW_STOCK_MSG")
                && appContext.getObject().getValues("SHOW_STOCK_MSG")[0].equals("Y");
    }

    private void showTradePasswordDialog() {

        final OrderRequest request = buildOrder();

        LinearLayout layout_ = new LinearLayout(getActivity());

        layout_.setOrientation(LinearLayout.VERTICAL);

        final EditText e1 = new EditText(getActivity());

        e1.setHint(accInfo.getMessage("TRANSACTION_PWD_EDIT"));

        layout_.addView(e1);

        if (accInfo.isOrderPwShow) {
            final CheckBox dlgCkTrPWShow = new CheckBox(this.getActivity());

            dlgCkTrPWShow.setTextColor(Color.WHITE);
            dlgCkTrPWShow.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPx(2));
            dlgCkTrPWShow.setText(accInfo.getMessage("LOGIN_CHECK_PW_SHOW"));

            dlgCkTrPWShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                    int focusStart = e1.getSelectionStart();
                    if (arg1) {
                        e1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        e1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                    e1.setSelection(focusStart);
                }
            });
            LinearLayout btnLayout = new LinearLayout(this.getActivity());
            btnLayout.addView(dlgCkTrPWShow);
            layout_.addView(btnLayout);
        }

        TextView info = new TextView(this.getActivity());

        info.setTextAppearance(this.getActivity(), android.R.style.TextAppearance_Medium);

        info.setText(accInfo.getMessage("EXPLANATION_TRANSACTION_PWD"));

        info.setTextColor(Color.YELLOW);

        info.setGravity(Gravity.CENTER);

        layout_.addView(info);

        final UserInfo information = getUserInfo();
        cssLoader.put("TWPD", information.getPassword());

        TextView title = new TextView(this.getActivity());

        title.setText(accInfo.getMessage("TRANSACTION_PWD_TITLE"));

        title.setTextAppearance(this.getActivity(), android.R.style.TextAppearance_Large);

        title.setGravity(Gravity.CENTER);

        AlertDialog.Builder builder = ViewStyles.getInstance().createDialogBuilder(this.getActivity());

        builder.setCustomTitle(title);

        builder.setTitle(accInfo.getMessage("TRANSACTION_PWD_TITLE"));

        builder.setView(layout_);

        builder.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (marketCode.equals("$SY")) {
                    request.setSyFlag("Y");
                }
                if (sessionHolder.orderState.confirmEnabled) {
                    UserInfo info = getUserInfo();
                    if (info.getTradePassword().equals("")) {
                        showToast(accInfo.getMessage("O_TPPWD_W"), 1);
                        showTradePasswordDialog();
                    } else if (!info.getTradePassword().equals(e1.getText().toString().trim())) {
                        showToast("交易密碼錯誤", 1);
                        showTradePasswordDialog();

                    } else if (info.getTradePassword().equals(e1.getText().toString().trim())) {
                        if (accInfo.isORDER_SETUP_FLAG_new && true == OrderSetup.enabled) {
                            if (orderSetup.getSetupType().equals("3")) {
                                OrderSetup.enabled = false;
                            }
                        }
                        submitOrder(info, request);
                    }
                } else {
                    showMessage(accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"));
                }
            }
        });

        builder.setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sessionHolder.orderState.dialogShowing = false;
                sessionHolder.orderState.confirmEnabled = false;
                dialog.dismiss();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                sessionHolder.orderState.dialogShowing = false;
            }
        });

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    sessionHolder.orderState.dialogShowing = false;
                }
                return false;
            }
        });

        builder.show();
    }

    //下單
    private void submitOrder(UserInfo information, OrderRequest request) {
        prepareRequest(request);
        String requestData = AccountRequests.buildOrderData(information, request);
        request.setExtraData("");
        appContext.getNetwork().send(this, requestData, 100000);
        showMessage(accInfo.getMessage("ORDER_PROCESSING"));
    }

    protected void initRepaymentCheckBox() {
        if (appContext.getObject().containsKey("SellStockForRepayment") && "Y".equals(appContext.getObject().getValues("SellStockForRepayment")[0])) {
            dayTradeCheck = (CheckBox) rootView.findViewById(AccountResources.Id.CKB_SellStockForRepayment);
            if (dayTradeCheck != null) {
                dayTradeCheck.setText(ACCInfo.getInstance().getMessage("SELL_STOCK_FOR_REPAYMENT"));
                dayTradeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                        altSellChecked = arg1;
                        if (arg1 && nowSellCheckBox != null) {
                            nowSellCheckBox.setChecked(false);
                            autoSubmit = false;
                        }
                    }
                });
            }
        }
    }

    protected void updateRepaymentCheckBox() {
        if (appContext.getObject().containsKey("SellStockForRepayment")) {
            UserInfo information = getUserInfo();
            if (sessionHolder.stock != null && dayTradeCheck != null && information.getAccount().canSellForRepayment() && "Y".equals(appContext.getObject().getValues("SellStockForRepayment")[0])) {

                if ((((RadioButton) rootView.findViewById(AccountResources.Id.RB_Normal)).isChecked() || ((RadioButton) rootView.findViewById(AccountResources.Id.RB_After)).isChecked())
                        && ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayAll)).isChecked() && ((RadioButton) rootView.findViewById(AccountResources.Id.RB_SELL)).isChecked()) {

                    dayTradeCheck.setVisibility(View.VISIBLE);
                } else {
                    dayTradeCheck.setChecked(false);
                    dayTradeCheck.setVisibility(View.GONE);
                }
            } else if (dayTradeCheck != null) {
                dayTradeCheck.setChecked(false);
                dayTradeCheck.setVisibility(View.GONE);
            }
        }
    }

}
