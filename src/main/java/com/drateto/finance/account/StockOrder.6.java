package com.drateto.finance.account;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.OrderSettings;
import com.drateto.finance.account.order.OrderSetup;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.BestFive;
import com.drateto.finance.account.widget.BoundedLayout;
import com.drateto.finance.account.widget.ConfirmButton;
import com.drateto.finance.account.widget.PriceTextView;
import com.drateto.finance.account.widget.SegmentedRadioGroup;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.TPParameters;
import java.util.Hashtable;

public class StockOrder extends MyView implements com.drateto.finance.account.widget.DialogWidget.Callback,
        EventListener, ResponseCallback {

    private UserGroup userGroup;

    private Hashtable<String, String> orderParams;
    private Hashtable<String, String> extraParams;
    private Hashtable<String, String> orderParams2;
    private String[] accountFlags;
    private AppConfig marketInfo;
    private PriceFormatter cssLoader;
    private TextView secNameView;
    private String[] detailFields;
    private Double estimateAmount;
    private Double bearishAmount;
    private boolean isMarginEnabled;

    protected View rootView = null;
    private BestFive bestFiveView = null;
    private boolean hasNote = false;
    private boolean forceSelect = false;
    private String orderPrice = "";
    private boolean closing = false;
    private String[] extraFields = null;
    private OrderSettings defaultOrder = null;
    private OrderSetup orderSetup = null;

    private boolean calcPriceEnabled = false;
    private int accountIndex = 0;
    private boolean fastOrder = false;

    private boolean loanAllowed = false;
    private boolean buyingDisabled = false;
    private boolean bearishStopped = false;
    private boolean estimateCostEnabled = false;

    private String currentPriceType = "";

    private enum mScreenStyle {
        BUY, SELL, DEFAULT;
    }

    protected CheckBox nowSellCheckBox;
    private TPParameters tpParams;
    private ACCInfo accInfo;

    private ScreenContext appContext;

    private void handleResponse(RequestPacket item) {
        stopLoading();
        if (item.errorFlag == 0) {
            if (item.status == 0) {
                if (item.cookie.equals("W3007")) {
                    // With trade mode 3 and the now-sell box visible and ticked, the reply is kept
                    // apart in extraParams so it does not replace orderParams.
                    if (tpParams.getTradeMode() == 3 && nowSellCheckBox.getVisibility() == View.VISIBLE && nowSellCheckBox.isChecked()) {
                        extraParams = (Hashtable<String, String>) item.rawResponse;
                        mainHandler.sendEmptyMessage(9);
                    } else {
                        orderParams = (Hashtable<String, String>) item.rawResponse;
                        if (forceSelect) {
                            mainHandler.sendEmptyMessage(4);
                        } else {
                            mainHandler.sendEmptyMessage(1);
                        }

                        if (marketInfo.getAccountKey(1).equals("TCS") ||
                                marketInfo.getAccountKey(1).equals("HNS")) {
                            refreshLoan();
                        }
                    }
                } else if (item.cookie.equals("W4001")) {
                    orderParams2 = (Hashtable<String, String>) item.rawResponse;
                    mainHandler.sendEmptyMessage(11);
                } else if (item.token.toUpperCase().equals("WARN")) {
                    orderParams2 = (Hashtable<String, String>) item.rawResponse;
                    mainHandler.sendEmptyMessage(13);
                } else if (item.cookie.startsWith("W")) {
                    AccountsObject accountsObject = (AccountsObject) item.rawResponse;

                    // Both order flags are cleared on every final reply, success or error, so a
                    // new order can be sent.
                    tradeInfo.order.inProgress = false;
                    tradeInfo.order.awaitingReply = false;

                    if (accountsObject.getErrorMessage() != null) {
                        openPageById(9, accountsObject.getErrorMessage());
                        mainHandler.sendEmptyMessage(7);
                    } else {
                        if (accountsObject.getDetailMessages() != null) {
                            detailFields = accountsObject.getDetailMessages();
                            mainHandler.sendMessage(mainHandler.obtainMessage(3, accountsObject));
                        } else {
                            openPageById(9, accInfo.getString("O_DONE"));
                            mainHandler.sendEmptyMessage(7);
                        }
                    }
                } else if (item.token.toUpperCase().endsWith("GETSTK")) {

                    if (item.itemArray != null && item.itemArray.length > 0) {
                        if (calcPriceEnabled && tradeInfo.stock != null) {
                            currentPriceType = tradeInfo.stock.marketType;
                        }

                        // A carried-over account flag for a different stock code is dropped with
                        // the pending stock data, so order data prepared for one stock is not
                        // reused for another.
                        if (accountFlags != null && accountFlags[0].length() > 0) {
                            if (!accountFlags[0].equals(item.itemArray[0].code)) {
                                accountFlags = null;
                                tradeInfo.order.stockData = null;
                            }
                        }

                        // Only the first item of the reply is used. An item carrying an error
                        // message leaves the current stock unchanged.
                        if (item.itemArray[0].errorMessage == null) {
                            tradeInfo.stock = item.itemArray[0];
                            hasNote = tradeInfo.stock.statusNote != null;

                            // Only market types in the stock code list and outside the blocked
                            // list go on to a quote request; others get the unavailable message.
                            if (tpParams.getStockCodes().contains(tradeInfo.stock.marketType) && (!AccountUtil.isInBlockedList(tradeInfo.stock))) {
                                // Marking the view dirty makes isCancelled report true until
                                // finished is set, which is how the quote request sent next can be
                                // cut off.
                                dirty = true;
                                appContext.getNetwork().request(this, tradeInfo.stock.code, true);
                                stopLoading();

                                // When the order setup's flag 5 is enabled and its setting is "0",
                                // message 8 is sent instead of the usual 2.
                                if (calcPriceEnabled && orderSetup != null && orderSetup.enabledFlags[5] && accInfo.isORDER_SETUP_FLAG_new) {
                                    if (orderSetup.settings[5].equals("0")) {
                                        mainHandler.sendEmptyMessage(8);
                                    } else {
                                        mainHandler.sendEmptyMessage(2);
                                    }
                                } else {
                                    mainHandler.sendEmptyMessage(2);
                                }

                                // fastOrder is reset on every stock so a previous stock's value
                                // cannot persist.
                                if (tpParams.getStockMap() != null && tpParams.getStockMap().containsKey(tradeInfo.stock.marketType)) {
                                    fastOrder = true;
                                } else {
                                    fastOrder = false;
                                }

                                // The warning query goes out only when the first GET_STOCK_WARNING
                                // value is exactly "Y".
                                if (appContext.getObject().containsKey("GET_STOCK_WARNING") && appContext.getObject().getValues("GET_STOCK_WARNING")[0].equals("Y")) {
                                    String s = AccountRequests.buildGroupRequest(getUserInfo(), tradeInfo.stock.code);
                                    appContext.getNetwork().request(this, s, 100000);
                                }
                            } else {
                                openPageById(9, accInfo.getString("O_STOCK_UNAVAILBLE"));
                            }

                            // For cash-margin, non-special stocks, message 12 is sent unless
                            // pay-loan or pay-ticket is already checked.
                            if (isCashMargin() && !isSpecialStock()) {
                                int id = ((RadioGroup) rootView.findViewById(R.id.RadioGroup03)).getCheckedRadioButtonId();
                                if (id != R.id.RB_PayLoan && id != R.id.RB_PayTicket) {
                                    mainHandler.sendEmptyMessage(12);
                                }
                            } else if (!isSpecialStock() && isShowStockMsg()) {
                                mainHandler.sendEmptyMessage(14);
                            }
                        } else {
                            openPageById(9, item.itemArray[0].errorMessage);
                        }

                    } else {
                        openPageById(9, getActivity().getString(R.string.no_find_product));
                    }
                }
            } else {
                tradeInfo.order.inProgress = false;
                tradeInfo.order.awaitingReply = false;
                openPageById(9, item.message);
            }
        } else {
            tradeInfo.order.inProgress = false;
            tradeInfo.order.awaitingReply = false;
            openPageById(9, item.message);
        }
    }

    @Override
    public boolean isCancelled() {
        return dirty && !finished;
    }

    @Override
    public void onProgress(int arg0, int arg1) {
    }

    public void onResponse(String stockCode, byte[] result) {
        // Quote data for any code other than the current stock is ignored, so a late reply for a
        // previously shown stock never overwrites the current quote.
        if (tradeInfo.stock != null && tradeInfo.stock.code.equals(stockCode)) {
            appContext.handleResponse(tradeInfo.stock, result);
            mainHandler.sendEmptyMessage(0);
        }
    }

    private void showStockStatusDialog() {
        if (tradeInfo.stock != null && tradeInfo.stock.statusNote != null) {
            ViewStyles.getInstance().createDialogBuilder(getActivity())
                    .setTitle("個股狀態提示")
                    .setMessage(Html.fromHtml(tradeInfo.stock.statusNote))
                    .setPositiveButton("確定", null)
                    .show();
        }
    }

    private void showWarningDialog() {
        if (orderParams2 != null
                && !TextUtils.isEmpty(orderParams2.get("TITLE"))
                && !TextUtils.isEmpty(orderParams2.get("MESSAGE"))) {
            ViewStyles.getInstance().createDialogBuilder(getActivity())
                    .setTitle(orderParams2.get("TITLE"))
                    .setMessage(Html.fromHtml(orderParams2.get("MESSAGE")))
                    .setPositiveButton("確定", null)
                    .show();
        }
    }

    private void updateSecSection() {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.Layout_SEC);
        if (accInfo.hasSecList()) {
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);

                secNameView = (TextView) rootView.findViewById(R.id.TV_Sec);

                if (tradeInfo.stock != null && tradeInfo.stock.secInfo != null) {
                    String[] nms = getPriceLabels(1);
                    String[] val = getPriceLabels(0);
                    String suffix = accInfo.getString("ORDER_EM_SEC");
                    // With no ORDER_EM_SEC suffix, the first label is used only while the name
                    // view is empty, keeping an earlier choice. With a suffix, the last label
                    // containing it wins, because the loop does not stop. Names and values share
                    // indexes.
                    if (suffix.length() == 0) {
                        if (secNameView.getText().equals("")) {
                            secNameView.setText(nms[0]);
                            orderPrice = val[0];
                        }
                    } else {
                        for (int idx = 0; idx < nms.length; idx++) {
                            if (suffix.length() > 0 && nms[idx].contains(suffix)) {
                                secNameView.setText(nms[idx]);
                                orderPrice = val[idx];
                            }
                        }
                    }
                }

                ((Button) rootView.findViewById(R.id.But_SelectSEC))
                        .setOnClickListener(secClickListener);
            }
        } else {
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Special means market type "06" on a special account; a null stock or type is never special.
     */
    private boolean isSpecialStock() {
        return tradeInfo.stock != null
                && tradeInfo.stock.marketType != null
                && accInfo.isSpecialAccount()
                && tradeInfo.stock.marketType.equals("06");
    }

    private void showAllocationDialog(boolean isStockClick, boolean isExtra) {
        // In setup mode 2 the forced selection applies only once and is cleared when the dialog
        // opens.
        if (tpParams.getSetupMode() == 2) {
            forceSelect = false;
        }
        // isStockClick chooses the source: true shows extraParams HTML, false shows orderParams
        // HTML.
        String html = !isStockClick ? orderParams.get("HTML") : extraParams.get("HTML");
        WebView wv = new WebView(getActivity());
        wv.loadDataWithBaseURL("about:blank", ("<html>" + loadCss() + html + "</body></html>"), "text/html", "utf-8", null);

        BoundedLayout bl = new BoundedLayout(getActivity());
        // The dialog content is capped at 80% of getTextHeight(); with a height of 1000 the cap is
        // 800.
        bl.setMaxSize(0, (int) (getTextHeight() * 0.8));
        bl.addView(wv);

        ViewStyles.getInstance().createDialogBuilder(getActivity())
                .setTitle(accInfo.getString("ALLOCATION_OF_MARGIN"))
                .setView(bl)
                .setPositiveButton("關　閉", null)
                .show();

        // The alert follows the allocation dialog only for a non-stock click with isExtra set. The
        // TV_Loan click passes isExtra as false, so it never shows the alert.
        if (!isStockClick && isExtra && orderParams.containsKey("ALERT")) {
            showHtmlAlert(orderParams.get("ALERT"));
        }

    }

    private String loadCss() {
        return new String(cssLoader.loadAsset(getActivity(), "ACCOUNTS.css"));
    }

    private void refreshLoan() {
        refreshLoanView(false);
    }

    private void refreshLoanView(boolean extra) {
        TextView loan = (TextView) rootView.findViewById(R.id.TV_Loan);

        // With extra set or no order reply yet, only the extra reply can supply a message, and
        // only while trade mode 3 has the now-sell box visible and ticked. Every other case hides
        // the loan line.
        if (extra || orderParams == null) {
            if (extra && extraParams != null) {
                if (tpParams.getTradeMode() == 3 && nowSellCheckBox.getVisibility() == View.VISIBLE && nowSellCheckBox.isChecked()) {
                    showLoanMessage(extraParams, true, null);
                } else {
                    setLoanText(null);
                }
            } else {
                setLoanText(null);
            }
        } else {
            if (estimateCostEnabled) {
                if (orderParams.get("FINANCE") != null && !orderParams.get("FINANCE").equals("")) {
                    // Double.parseDouble throws NumberFormatException on a non-numeric value; only
                    // null and "" are screened here.
                    estimateAmount = Double.parseDouble(orderParams.get("FINANCE"));
                } else {
                    buyingDisabled = true;
                }

                if (orderParams.get("BEARISH") != null && !orderParams.get("BEARISH").equals("")) {
                    bearishAmount = Double.parseDouble(orderParams.get("BEARISH"));
                } else {
                    bearishStopped = true;
                }

                // These stop flags are evaluated after the FINANCE and BEARISH checks above, so
                // whenever estimate cost is enabled their result replaces the flags set there.
                if (orderParams.get("STOP_FINANCE") != null) {
                    buyingDisabled = orderParams.get("STOP_FINANCE").contains("Y");
                } else {
                    buyingDisabled = false;
                }

                if (orderParams.get("STOP_BEARISH") != null) {
                    bearishStopped = orderParams.get("STOP_BEARISH").contains("Y");
                } else {
                    bearishStopped = false;
                }

                // This runs last, so a SIMPLE text containing this phrase disables both financing
                // and short selling regardless of the flags above.
                if (orderParams.get("SIMPLE") != null && orderParams.get("SIMPLE").contains("查無資券")) {
                    buyingDisabled = true;
                    bearishStopped = true;
                }
            }

            String msg = orderParams.get("SIMPLE");

            // Message priority: an ALERT reply first, which also pops the alert, then loanAllowed,
            // then the checked pay-type button with its own message key, then the listed account
            // keys. Otherwise the line is hidden.
            if (orderParams.containsKey("ALERT")) {
                showLoanMessage(orderParams, extra, msg);
                showHtmlAlert(orderParams.get("ALERT"));
            } else if (loanAllowed) {
                showLoanMessage(orderParams, extra, msg);
            } else if (((RadioButton) rootView.findViewById(R.id.RB_PayAll)).isChecked() && orderParams.containsKey("STOCK_MSG")) {
                msg = orderParams.get("STOCK_MSG");
                showLoanMessage(orderParams, extra, msg);
            } else if (((RadioButton) rootView.findViewById(R.id.RB_PayLoan)).isChecked()) {
                if (orderParams.containsKey("FINANCING_MSG")) {
                    msg = orderParams.get("FINANCING_MSG");
                }
                showLoanMessage(orderParams, extra, msg);
            } else if (((RadioButton) rootView.findViewById(R.id.RB_PayTicket)).isChecked()) {
                if (orderParams.containsKey("SECURITIESLOAN_MSG")) {
                    msg = orderParams.get("SECURITIESLOAN_MSG");
                }
                showLoanMessage(orderParams, extra, msg);
            } else if (marketInfo.getAccountKey(1).equals("TCS") ||
                    marketInfo.getAccountKey(1).equals("HNS")) {
                showLoanMessage(orderParams, extra, msg);
            } else {
                setLoanText(null);
            }

        }
        loan.postInvalidate();
        updateEstimateCost();
    }

    /**
     * An empty msg falls back to SIMPLE. The text is set before the click binding because
     * setLoanText clears any listener.
     */
    private void showLoanMessage(Hashtable<String, String> params, boolean extra, String msg) {
        msg = TextUtils.isEmpty(msg) ? params.get("SIMPLE") : msg;
        setLoanText(msg);
        bindHtmlClick(params, extra);
    }

    private void showHtmlAlert(String alert) {
        if (alert != null && !alert.equals("")) {
            WebView wv = new WebView(getActivity());
            wv.loadDataWithBaseURL("about:blank",
                    ("<html>" + loadCss() + alert + "</body></html>"), "text/html",
                    "utf-8", null);

            BoundedLayout bl = new BoundedLayout(getActivity());
            bl.setMaxSize(0, (int) (getTextHeight() * 0.8));
            bl.addView(wv);

            ViewStyles.getInstance().createDialogBuilder(getActivity())
                    .setTitle("個股狀態提示")
                    .setView(bl)
                    .setPositiveButton("關　閉", null)
                    .show();
        }
    }

    /**
     * Blank or whitespace-only text hides the line. Both branches drop the click listener, so any
     * HTML click must be bound afterwards.
     */
    private void setLoanText(String msg) {
        TextView loan = (TextView) rootView.findViewById(R.id.TV_Loan);
        if (msg == null || msg.trim().equals("")) {
            loan.setText("");
            loan.setOnClickListener(null);
            loan.setVisibility(View.GONE);
        } else {
            loan.setText(msg);
            loan.setOnClickListener(null);
            loan.setVisibility(View.VISIBLE);
        }
        loan.requestLayout();
    }

    private void bindHtmlClick(Hashtable<String, String> params, final boolean extra) {
        // Without HTML no listener is set, and the loan line stays unclickable after setLoanText.
        if (params.get("HTML") == null || params.get("HTML").equals("")) {
            return;
        }

        TextView tl = (TextView) rootView.findViewById(R.id.TV_Loan);

        tl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllocationDialog(extra, false);
            }
        });
    }

    /**
     * 送出查詢融資融券資料
     */
    private void requestSecData(final String side, String order) {
        // With no current stock nothing is sent and no loading indicator is shown.
        if (tradeInfo.stock != null) {
            UserInfo uInfo = getUserInfo();
            String s = AccountRequests.buildRequest(
                    uInfo.getId(), uInfo.getPassword(),
                    uInfo.getSelectedAccount().getBranch(),
                    uInfo.getSelectedAccount().getAccount(),
                    tradeInfo.stock.code, uInfo.getSessionKey(),
                    side, order);
            appContext.getNetwork().request(this, s, 100000);
            showLoading("取得融資融券資料中...");
        }
    }

    private void requestSecuritiesLoan(String code) {
        requestSecData(code, "");
    }

    private void bindPriceViews() {
        if (tradeInfo.stock != null) {
            try {
                ((PriceTextView) rootView.findViewById(R.id.TV_PriceBuy)).setPriceFromQuote(tradeInfo.stock.buyPrice, tradeInfo.stock);
                ((PriceTextView) rootView.findViewById(R.id.TV_PriceBuy)).setOnClickListener(limitPriceClickListener);
                ((PriceTextView) rootView.findViewById(R.id.TV_PriceSell)).setPriceFromQuote(tradeInfo.stock.sellPrice, tradeInfo.stock);
                ((PriceTextView) rootView.findViewById(R.id.TV_PriceSell)).setOnClickListener(limitPriceClickListener);
                ((PriceTextView) rootView.findViewById(R.id.TV_PriceDeal)).setPriceFromQuote(tradeInfo.stock.dealPrice, tradeInfo.stock);
                ((PriceTextView) rootView.findViewById(R.id.TV_PriceDeal)).setOnClickListener(limitPriceClickListener);
                rootView.findViewById(R.id.TV_Loan).postInvalidate();

                // The best-five widget needs the container's measured width, which exists only
                // after layout. The listener removes itself only once best-five data is present,
                // so it keeps firing on each layout until then.
                container.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (bestFiveView != null && tradeInfo.stock != null && tradeInfo.stock.bestFive != null) {
                                    bestFiveView.updateQuotes(tradeInfo.stock,
                                            container.getMeasuredWidth());
                                    container.getViewTreeObserver()
                                            .removeGlobalOnLayoutListener(this);
                                }
                            }
                        });
            } catch (Exception ex) {
            }
        }
    }

    private void selectBuySellTab(int transType) {
        int colorSell = getActivity().getResources().getColor(R.color.order_sell_background);
        int colorBuy = getActivity().getResources().getColor(R.color.order_buy_background);

        // Setting 2 decides how transType maps to a tab: "2" follows it, "3" reverses it, and "1"
        // or any other value leaves the current tab and background untouched.
        if (calcPriceEnabled && orderSetup != null && orderSetup.enabledFlags[2]) {

            if (orderSetup.settings[2].equals("1")) {
                return;
            } else if (orderSetup.settings[2].equals("2")) {
                if (transType == 0) {
                    ((RadioButton) rootView.findViewById(R.id.RB_BUY)).setChecked(true);
                    rootView.setBackgroundColor(colorBuy);
                } else {
                    ((RadioButton) rootView.findViewById(R.id.RB_SELL)).setChecked(true);
                    rootView.setBackgroundColor(colorSell);
                }
                return;
            } else if (orderSetup.settings[2].equals("3")) {
                if (transType == 0) {
                    ((RadioButton) rootView.findViewById(R.id.RB_SELL)).setChecked(true);
                    rootView.setBackgroundColor(colorSell);
                } else {
                    ((RadioButton) rootView.findViewById(R.id.RB_BUY)).setChecked(true);
                    rootView.setBackgroundColor(colorBuy);
                }
                return;
            }
            return;
        }

        // transType 0 means buy; any other value means sell.
        int t = transType == 0 ? R.id.RB_BUY : R.id.RB_SELL;
        ((RadioButton) rootView.findViewById(t)).setChecked(true);

        if (transType == 0) {
            rootView.setBackgroundColor(colorBuy);
        } else {
            rootView.setBackgroundColor(colorSell);
        }
    }

    private void setupPriceTypes() {
        String[] priceTypes = {"限價", "漲停", "平盤", "跌停"};
        // Custom price types take precedence over the mode. Mode 1 keeps limit plus the limit-up
        // type for buy or the limit-down type for sell, and mode 2 keeps limit only.
        if (tpParams.getCustomPriceTypes() != null) {
            priceTypes = tpParams.getCustomPriceTypes();
        } else if (tpParams.getPriceTypeMode() == 1) {
            priceTypes = ((RadioGroup) rootView.findViewById(R.id.RadioGroup01)).getCheckedRadioButtonId() == R.id.RB_BUY ? new String[]{"限價", "漲停"} : new String[]{"限價", "跌停"};
        } else if (tpParams.getPriceTypeMode() == 2) {
            priceTypes = new String[]{"限價"};
        }

        // With four or more types the buttons are left as laid out. Shorter lists hide all four
        // and reveal only the named ones, ignoring unknown names.
        if (priceTypes.length < 4) {
            ((RadioButton) rootView.findViewById(R.id.PriceType_LimitPrice)).setVisibility(View.GONE);
            ((RadioButton) rootView.findViewById(R.id.PriceType_MaxLimit)).setVisibility(View.GONE);
            ((RadioButton) rootView.findViewById(R.id.PriceType_Preclose)).setVisibility(View.GONE);
            ((RadioButton) rootView.findViewById(R.id.PriceType_MinLimit)).setVisibility(View.GONE);

            for (String priceType : priceTypes) {
                if (priceType.equals("跌停")) {
                    ((RadioButton) rootView.findViewById(R.id.PriceType_MinLimit)).setVisibility(View.VISIBLE);
                } else if (priceType.equals("平盤")) {
                    ((RadioButton) rootView.findViewById(R.id.PriceType_Preclose)).setVisibility(View.VISIBLE);
                } else if (priceType.equals("漲停")) {
                    ((RadioButton) rootView.findViewById(R.id.PriceType_MaxLimit)).setVisibility(View.VISIBLE);
                } else if (priceType.equals("限價")) {
                    ((RadioButton) rootView.findViewById(R.id.PriceType_LimitPrice)).setVisibility(View.VISIBLE);
                }
            }
            ((SegmentedRadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).refreshBackgrounds();
        }
    }

    private void setPriceTypesEnabled(boolean enabled) {
        ((RadioButton) rootView.findViewById(R.id.PriceType_LimitPrice)).setEnabled(enabled);
        ((RadioButton) rootView.findViewById(R.id.PriceType_MaxLimit)).setEnabled(enabled);
        ((RadioButton) rootView.findViewById(R.id.PriceType_Preclose)).setEnabled(enabled);
        ((RadioButton) rootView.findViewById(R.id.PriceType_MinLimit)).setEnabled(enabled);

        // Disabling clears the choice. Enabling always selects limit price, so an earlier
        // price-type choice is not restored.
        if (!enabled) {
            ((RadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).clearCheck();
        } else {
            ((RadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).check(R.id.PriceType_LimitPrice);
        }
    }

    private void applyScreenStyle(mScreenStyle style) {
        int colorSell = getActivity().getResources().getColor(R.color.order_sell_background);
        int colorBuy = getActivity().getResources().getColor(R.color.order_buy_background);
        int colorPls = getActivity().getResources().getColor(R.color.order_pls_background);

        ConfirmButton b = (ConfirmButton) rootView.findViewById(R.id.But_Confirm);

        switch (style) {
            case BUY:
                rootView.setBackgroundColor(colorBuy);
                b.setState(ConfirmButton.State.BUY);
                break;
            case SELL:
                // The PLS account key gets its own sell background; the button state is SELL
                // either way.
                if (marketInfo.getAccountKey(1).equals("PLS")) {
                    rootView.setBackgroundColor(colorPls);
                } else {
                    rootView.setBackgroundColor(colorSell);
                }
                b.setState(ConfirmButton.State.SELL);
                break;
            default:
                rootView.setBackgroundColor(rootView.getResources()
                        .getColor(R.color.white));
                b.setState(ConfirmButton.State.DEFAULT);
                break;
        }
    }
}
