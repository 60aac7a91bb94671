package com.drateto.finance.account;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.finance.account.order.AccountSelector;
import com.drateto.finance.account.order.OrderSetup;
import com.drateto.finance.account.order.OrderSettings;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.BestFive;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.telegram.TelegramData;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.TPParameters;
import java.util.Hashtable;

public class StockOrder extends MyView implements TitleBar.OnTopClickListener, EventListener, ResponseCallback {

    protected View rootView = null;
    private ScreenContext appContext;
    private BestFive bestFiveView = null;
    private String marketCode = "";
    private boolean refreshPending = false;
    private boolean forceSelect = false;

    private ACCInfo accInfo;
    private AppConfig marketInfo;
    private TPParameters tpParams;
    private UserGroup userGroup;
    private PriceFormatter cssLoader;

    private String[] accountFlags;
    private boolean buyCheckedFlag = false;
    protected CheckBox dayTradeCheck;
    private boolean closing = false;
    private String[] extraFields = null;
    private Hashtable<String, String> orderParams;
    private Hashtable<String, String> extraParams;
    private String[] detailFields;
    private OrderSettings defaultOrder = null;
    private OrderSetup orderSetup = null;
    private boolean calcPriceEnabled = false;
    private int accountIndex = 0;
    private boolean fastOrder = false;
    private boolean loanAllowed = false;
    private boolean buyingDisabled = false;
    private boolean bearishStopped = false;
    private boolean inputLocked;

    protected CheckBox nowSellCheckBox;
    private boolean estimateCostEnabled = false;
    private String lastCode;
    private int maxOrderCount = 20;

    private static View cachedView = null;
    private int[] feeRoundingParams = {0, 0, 0, 0, 0, 0, 0, 0};
    private String accountKey;

    private Hashtable<String, String> orderParams2;
    private CheckBox sellCheckBox;
    private TextView dattradeView;

    private enum mScreenStyle {
        BUY, SELL, DEFAULT
    }

    private enum PriceType {
        /**
         * DEFAULT carries no code, so its toString returns null.
         */
        M1("M1"), S1("#1"), S3("#3"), S5("#5"), S9("#9"), DEFAULT(null);

        private String type;

        PriceType(String s) {
            this.type = s;
        }

        @Override
        public String toString() {
            return type;
        }
    }

    private PriceType priceType = PriceType.DEFAULT;

    /**
     * Message codes: 0 binds price views, 1 refreshes loan, 2 handles an account change, 3 updates
     * accounts, 4 refreshes the view, 7 confirms, 8 shows the result, 9 updates the quote, 11
     * processes, 12 checks the account and parameters, 13 reloads the stock, 14 queries
     * parameters.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                bindPriceViews();
            } else if (msg.what == 1) {
                // While an account must still be picked, the loan refresh is skipped.
                if (!forceSelect)
                    refreshLoan();
            } else if (msg.what == 9) {
                updateQuote(true);
            } else if (msg.what == 4) {
                refreshView(false, true);
            } else if (msg.what == 12) {
                // Acts only once the selected account's status is loaded. Without order parameters
                // it queries them first; with them it goes straight to the loan refresh (message
                // 1).
                if (getUserInfo().getAccountStatus().isLoaded()) {
                    if (orderParams == null)
                        queryOrderParams("0");
                    else
                        mainHandler.sendEmptyMessage(1);
                }
            } else if (msg.what == 2) {
                // Account changed: keep the new spinner position, clear the sell, first-buy and
                // day-trade checks, then rebuild the screen so no state carries over from the
                // previous account.
                accountIndex = ((Spinner) rootView.findViewById(R.id.Spinner_Account)).getSelectedItemPosition();
                if (nowSellCheckBox != null)
                    nowSellCheckBox.setChecked(false);
                if (sellCheckBox != null)
                    sellCheckBox.setChecked(false);
                if (dayTradeCheck != null)
                    dayTradeCheck.setChecked(false);
                buildOrderView(false);
                // Once an account is chosen under forced selection, the query button is enabled
                // again.
                if (forceSelect)
                    ((Button) rootView.findViewById(R.id.But_QuerySM)).setEnabled(true);
            } else if (msg.what == 8) {
                showOrderResult();
            } else if (msg.what == 3) {
                updateAccounts((AccountsObject) msg.obj);
            } else if (msg.what == 7) {
                // With the new order setup, a fifth setup item that is enabled and set to "0"
                // stops the confirmation here. Otherwise confirmation runs when price calculation
                // is off, or when the default order settings are enabled. defaultOrder is only
                // created when calcPriceEnabled is true, and the short-circuit keeps it from being
                // read when it is null.
                if (accInfo.isORDER_SETUP_FLAG_new) {
                    // 第5項下單設定啟用且設為"0"時不繼續
                    if (calcPriceEnabled && orderSetup != null) {
                        if (orderSetup.itemEnabled[4]) {
                            if (orderSetup.itemValues[4].equals("0"))
                                return;
                        }
                    }
                    confirmOrder();
                } else if (!calcPriceEnabled || defaultOrder.isEnabled()) {
                    confirmOrder();
                }
            } else if (msg.what == 11) {
                processOrder();
            } else if (msg.what == 13) {
                reloadStock();
            } else if (msg.what == 14) {
                queryOrderParams("0");
            }
        }
    };

    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Responses that arrive after the screen is closed are dropped.
            if (!closed)
                onResponse((TelegramData) msg.obj);
        }
    };

    public StockOrder(ScreenContext context) {

        this.appContext = context;
    }

    @Override
    public void onActivityReady() {
        marketInfo = AppConfig.getInstance();
        accInfo = ACCInfo.getInstance();
        userGroup = UserGroup.getInstance();
        tpParams = TPParameters.getInstance();
        cssLoader = PriceFormatter.getInstance();
        userGroup.getCurrentUser().currentType = 0;

        accountFlags = intentArgs.orderItem.orderStr;
        marketCode = intentArgs.orderItem.opType;

        DratetoLog.logDebug("dump orderStr:");
        if (accountFlags != null) {
            for (int i = 0; i < accountFlags.length; i++)
                DratetoLog.logDebug("orderStr[" + i + "]=" + accountFlags[i]);
        }
        DratetoLog.logDebug("dump opType:" + marketCode);
        dirty = false;

        // Registers under viewId so network responses are routed back to this screen's callback.
        appContext.getNetwork().register(viewId, (ResponseCallback) this);

        String[] useOrderSetup = (String[]) appContext.getObject().getValue("USE_ORDER_SETUP");

        // Order setup is on when the account info enables it, or when the first USE_ORDER_SETUP
        // value is "Y".
        if (accInfo.isOrderSetupEnabled() || (useOrderSetup != null && useOrderSetup.length > 0 && useOrderSetup[0].equals("Y"))) {
            calcPriceEnabled = true;
            defaultOrder = new OrderSettings(getActivity());
            if (accInfo.isORDER_SETUP_FLAG_new) {
                orderSetup = new OrderSetup(getActivity());
            }
        }

        if (nowSellCheckBox != null)
            nowSellCheckBox.setChecked(false);
        if (sellCheckBox != null)
            sellCheckBox.setChecked(false);
        if (dayTradeCheck != null)
            dayTradeCheck.setChecked(false);

        loadEstimateSettings();

        buildOrderView(true);
        // buildOrderView has already run with "$ST", so that first build uses the plain title and
        // leaves the share radio and change button enabled. Only later rebuilds see "$SY".
        if (marketCode.equals("$ST")) {
            marketCode = "$SY";
            selectPriceType();
        }
    }

    private void selectPriceType() {
        int index = 0;
        // #1=最低價, #9=最高價
        if (intentArgs.orderItem.orderStr != null) {
            // Reads element 5 without a length check, so a non-null orderStr must hold at least
            // six entries. The caller in buildOrderView checks this; the "$ST" path in
            // onActivityReady does not.
            String type = intentArgs.orderItem.orderStr[5];
            if (type.equals("#9")) {
                index = 1;
            } else if (type.equals("#5")) {
                index = 2;
            } else if (type.equals("#1")) {
                index = 3;
            } else if (type.equals("#3")) {
                index = -1;
            }
        }
        // -1 ("#3") keeps the limit price but rewrites the typed price through resolvePrice. 1 and
        // 3 pick the max and min limit radios. 0 (unknown code) and 2 ("#5") go to setPriceMode.
        if (index == -1) {
            String price = resolvePrice(((EditText) rootView.findViewById(R.id.ET_Price)).getText().toString());
            ((EditText) rootView.findViewById(R.id.ET_Price)).setText(price);
        } else if (index == 1) {
            ((RadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).check(R.id.PriceType_MaxLimit);
        } else if (index == 3) {
            ((RadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).check(R.id.PriceType_MinLimit);
        } else {
            setPriceMode(index);
        }
    }

    @Override
    public void onPause() {
        // Runs the pending stock query once. Resetting queryState to 0 keeps later pauses from
        // sending it again.
        if (accountFlags != null && accountFlags[0].length() > 0 && intentArgs.queryState < 0) {
            queryStock(accountFlags[0]);
            intentArgs.queryState = 0;
        }

        // An order marked for automatic submit is sent without user input.
        if (true == intentArgs.orderItem.autoSubmit) {
            submitOrder();
        }
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        // Every key is consumed and treated as command 400002, which cancels pending work.
        onCommand(400002);
        return true;
    }

    @Override
    public void onCommand(int action) {
        if (action == 400009 || action == 400002) {
            cancelPending();
        }
    }

    private void showSearchDialog() {
        // Static, so the OK handler reads whichever search layout was inflated last.
        cachedView = LayoutInflater.from(getActivity()).inflate(R.layout.search_stock, null);

        ViewStyles.getInstance().createDialogBuilder(getActivity()).setTitle("請輸入股票代號").setView(cachedView)
                .setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String code = ((EditText) cachedView.findViewById(R.id.ET_SearchInput)).getText().toString().trim();
                        // Empty input after trimming opens page 9 with a warning instead of
                        // sending a query.
                        if (code.equals("")) {
                            openPageById(9, accInfo.getMessage("O_STKID_W"));
                        } else {
                            queryStock(code);
                        }
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }).show();

    }

    private void queryStock(String code) {
        String str = RequestBuilder.getInstance().buildStockQuery(code);
        // The query is sent under tag "STK" with a 100000 timeout argument.
        appContext.getNetwork().send(StockOrder.this, str, "STK", 100000);

        showLoading(accInfo.getMessage("STOCK_INFO_LOAD"));
        // Clearing these makes message 12 query the order parameters again for the new stock
        // instead of reusing the old ones.
        this.orderParams = null;
        this.extraParams = null;
    }

    protected UserInfo getUserInfo() {
        Object[] list = userGroup.getAccountList(getActivity(), 0);
        String key = list[((Spinner) rootView.findViewById(R.id.Spinner_Account)).getSelectedItemPosition()]
                .toString();
        // Spinner entries have the form "account-branch". An entry without a "-" leaves accbranch
        // with one element and fails on index 1.
        String[] accbranch = key.split("-");

        // Side effect: this makes the spinner's account the group's current user before returning
        // it.
        userGroup.selectAccount(0, accbranch[0], accbranch[1]);
        return userGroup.getCurrentUser();
    }

    public void buildOrderView(boolean onCreate) {
        Context context = this.getActivity();
        Resources res = context.getResources();
        ProgressBarLayout parent = (ProgressBarLayout) getContainer();
        LinearLayout body = parent.getBody();
        // Every call discards the current screen and inflates a fresh rootView. All view lookups
        // below apply to the new layout, which is attached only at the end.
        body.removeAllViews();

        // The price type starts as DEFAULT, whose string form is null, until a quote price is
        // chosen.
        priceType = PriceType.DEFAULT;
        addTopBar(parent);
        rootView = LayoutInflater.from(context).inflate(R.layout.order, null);

        bindFunctionButtons();
        boolean isSpecialTrade = this.isSpecialStock();

        // Special stocks hide the order-type and after-hours choices and show the SEC section
        // instead.
        if (isSpecialTrade) {
            rootView.findViewById(R.id.Layout_OTYPE).setVisibility(View.GONE);
            rootView.findViewById(R.id.RB_After).setVisibility(View.GONE);
            rootView.findViewById(R.id.Layout_SEC).setVisibility(View.VISIBLE);
        } else
            rootView.findViewById(R.id.Layout_SEC).setVisibility(View.GONE);

        bestFiveView = (BestFive) rootView.findViewById(R.id.BestFive);

        if (bestFiveView != null) {
            bestFiveView.setOrderBuyListener(buyPriceClickListener);
            bestFiveView.setOrderSellListener(sellPriceClickListener);
        }
        setupAccountSpinner(onCreate);

        setupFirstSellCheck();

        String cname = getDisplayName();

        dattradeView = (TextView) rootView.findViewById(R.id.TV_DATTRADE);

        if (cname != null) {
            TextView tv = (TextView) rootView.findViewById(R.id.TV_Stock);
            tv.setText(cname);
            if (displayMode == DisplayMode.Large)
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.order_stkname_small_textSize));

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSearchDialog();

                }

            });
            ImageView iv_stm = (ImageView) rootView.findViewById(R.id.iv_stm);
            if (iv_stm != null)
                iv_stm.setVisibility(View.GONE);

            ImageView bsinst = (ImageView) rootView.findViewById(R.id.bsinst);
            if (bsinst != null)
                bsinst.setVisibility(View.GONE);

            ImageView binst = (ImageView) rootView.findViewById(R.id.binst);
            if (binst != null)
                binst.setVisibility(View.GONE);

            ImageView nobuynosell = (ImageView) rootView.findViewById(R.id.nobuynosell);
            if (nobuynosell != null)
                nobuynosell.setVisibility(View.GONE);

            buyCheckedFlag = false;
            this.setupInstIcon(tv);

        }

        // Market "06": if supported, price types are disabled and the SEC section is refreshed,
        // with the share radio hidden for "GD" products. If not supported, pay-loan, pay-ticket
        // and after-hours are disabled.
        if (this.intentArgs.stockItem != null && intentArgs.stockItem.marketType != null && intentArgs.stockItem.marketType.equals("06")) {
            if (accInfo.isMarket06Supported()) {
                setPriceTypesEnabled(false);
                updateSecSection();
                if (intentArgs.stockItem.productType.toUpperCase().equals("GD"))
                    ((RadioButton) rootView.findViewById(R.id.RB_Share)).setVisibility(View.GONE);
            } else {
                ((RadioButton) rootView.findViewById(R.id.RB_PayLoan)).setEnabled(false);
                ((RadioButton) rootView.findViewById(R.id.RB_PayTicket)).setEnabled(false);
                ((RadioButton) rootView.findViewById(R.id.RB_After)).setEnabled(false);
            }
        }

        bindPriceViews();

        // In guest mode, margin type 1 turns margin mode on; type 2 turns it off; type 3 turns it
        // off and allows loans. Any other value leaves both unchanged.
        if (marketInfo.guestMode) {
            if (this.getMarginType() == 1) {
                accInfo.setMarginMode(true);
                loanAllowed = false;
            } else if (this.getMarginType() == 2) {
                accInfo.setMarginMode(false);
                loanAllowed = false;
            } else if (this.getMarginType() == 3) {
                accInfo.setMarginMode(false);
                loanAllowed = true;
            }
        }
        setupSmButton(isSpecialTrade);

        if (marketInfo.getAccountKey(1).equals("HNS")) {
            int fivetextSize = res.getDimensionPixelSize(R.dimen.FIVE_TEXT_SIZE);
            TextView tv = (TextView) rootView.findViewById(R.id.TV_Loan);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fivetextSize);

        }

        if (intentArgs.stockItem != null) {

            // For "GD" products the unit is shown in 台錢 and, divided by 10, in 台兩.
            if (intentArgs.stockItem.productType.toUpperCase().equals("GD")) {
                ((TextView) rootView.findViewById(R.id.TV_Comment))
                        .setText("1單位=" + (intentArgs.stockItem.unit / 10) + "台兩(" + intentArgs.stockItem.unit + "台錢)");
            } else
                ((TextView) rootView.findViewById(R.id.TV_Comment)).setText("　(1單位=" + intentArgs.stockItem.unit + "股)");
        }
        if (intentArgs.stockItem != null) {
            setupPriceText();
            setupCurrencyViews();
        }
        // 依參數停用部分委託價類別
        if (tpParams.getPriceLimitMode() == 1) {
            ((RadioButton) rootView.findViewById(R.id.PriceType_MinLimit)).setEnabled(false);
            ((RadioButton) rootView.findViewById(R.id.PriceType_Preclose)).setEnabled(false);
        } else if (tpParams.getPriceLimitMode() == 2) {
            ((RadioButton) rootView.findViewById(R.id.PriceType_LimitPrice)).setChecked(true);
            ((RadioButton) rootView.findViewById(R.id.PriceType_MinLimit)).setEnabled(false);
            ((RadioButton) rootView.findViewById(R.id.PriceType_MaxLimit)).setEnabled(false);
            ((RadioButton) rootView.findViewById(R.id.PriceType_Preclose)).setEnabled(false);
        }

        ((RadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).setOnCheckedChangeListener(priceTypeListener);

        // Outside market "06", an incoming "#9" or "#1" preselects the max or min limit price.
        // Otherwise all price types are enabled. Market "06" or a missing market type disables
        // them.
        if (intentArgs.stockItem != null && intentArgs.stockItem.marketType != null && !intentArgs.stockItem.marketType.equals("06")) {
            if (intentArgs.orderItem.orderStr != null && intentArgs.orderItem.orderStr.length > 5
                    && (intentArgs.orderItem.orderStr[5].equals("#9") || intentArgs.orderItem.orderStr[5].equals("#1"))) {
                ((RadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).clearCheck();
                if (intentArgs.orderItem.orderStr[5].equals("#9"))
                    ((RadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).check(R.id.PriceType_MaxLimit);
                else if (intentArgs.orderItem.orderStr[5].equals("#1"))
                    ((RadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).check(R.id.PriceType_MinLimit);
            } else
                setPriceTypesEnabled(true);
        } else
            setPriceTypesEnabled(false);

        setupPriceTypes();
        if (refreshPending)
            showStockStatusDialog();

        if (!isSpecialTrade)
            this.refreshLoan();

        ((EditText) rootView.findViewById(R.id.ET_UNIT)).setText("1");

        this.bindListeners(isSpecialTrade);

        if (this.accountFlags != null) {
            this.setupPayRadio(this.isSpecialStock());
        }

        if (calcPriceEnabled) {
            setupSideFlags();
            setupSideRadio();
        } else
            setupSideFromParams();

        // The default style is applied only when no order flags were passed in.
        if (this.accountFlags == null && intentArgs.orderItem.orderStr == null) {
            applyScreenStyle(mScreenStyle.DEFAULT);
        }

        if (this.accountFlags != null) {
            setupUnitText();
            if (marketCode.equals("$SY")) {
                ((RadioButton) rootView.findViewById(R.id.RB_Share)).setEnabled(false);
                ((Button) rootView.findViewById(R.id.But_Change)).setEnabled(false);
            }
            // If extended order data is on and element 5 is longer than 10 characters, everything
            // from index 5 onward is copied into extraFields. For example, 8 flags give 3 extra
            // fields. Otherwise a non-empty element 5 is read as a price-type code.
            if (accountFlags.length > 5) {
                if (accInfo.hasExtendedOrderData() && accountFlags[5].length() > 10) {
                    extraFields = new String[accountFlags.length - 5];
                    for (int i = 5; i < accountFlags.length; i++) {
                        extraFields[i - 5] = accountFlags[i];
                    }
                } else if (!TextUtils.isEmpty(accountFlags[5]))
                    selectPriceType();
            }

        }
        // The first-buy box drives the closing flag directly.
        sellCheckBox = (CheckBox) rootView.findViewById(R.id.CKB_FirstBuy);
        if (sellCheckBox != null) {
            sellCheckBox.setText(accInfo.getMessage("STOCK_ORDER_FIRST_BUY"));
            sellCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    closing = isChecked;

                }
            });

        }

        initRepaymentCheckBox();
        // Loading is stopped before the new view is attached so the rebuilt screen is not covered.
        stopLoading();
        body.addView(rootView);
    }

    private void addTopBar(ProgressBarLayout parent) {
        Activity activity = this.getActivity();
        TitleBar topBar;
        ViewGroup topLayout = parent.getTopLayout();

        topLayout.removeAllViews();
        // Only style 0 gets a title bar; "$SY" shows the day-trade title.
        if (style == 0) {
            topBar = new TitleBar(activity);
            topBar.setOnTopClickListener(this);
            topBar.setTitleStyle(marketCode.equals("$SY") ? "當沖下單" : "證券下單", 1, pageId);
            topLayout.addView(topBar);
        }
    }

    private void bindFunctionButtons() {
        // The function buttons are shown only for this broker id or when HTTPS is used; otherwise
        // they stay hidden and unbound.
        if (accInfo.getBrokerId().equals("KGI") || marketInfo.isUseHttps()) {
            rootView.findViewById(R.id.funcBTNLayout).setVisibility(View.VISIBLE);
        } else
            return;

        // All three buttons open view 100110 and differ only in the key passed to the selector.
        final AccountSelector accountSelector = new AccountSelector(getActivity());

        ((Button) rootView.findViewById(R.id.Btn_Account_entrust)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchView(100110, accountSelector.selectAccount("Btn_Account_entrust", "LIST"));
            }
        });
        ((Button) rootView.findViewById(R.id.Btn_Account_deal)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchView(100110, accountSelector.selectAccount("Btn_Account_deal", "LIST"));
            }
        });
        ((Button) rootView.findViewById(R.id.Btn_Account_modify)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchView(100110, accountSelector.selectAccount("Btn_Account_modify", "LIST"));
            }
        });
    }

    private View.OnClickListener buyPriceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String cs = ((TextView) v).getText().toString();

            // An empty or "--" quote, or after-hours trading, does not fill a price. The buy side
            // resets its side from the parameters, while the sell listener just returns.
            if (cs.equals("") || cs.equals("--") || ((RadioButton) rootView.findViewById(R.id.RB_After)).isChecked()) {
                setupSideFromParams();
                return;
            }
            // Switches to the buy tab before filling the limit price, so the price lands on the
            // buy side.
            selectBuySellTab(0);

            ((RadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).check(R.id.PriceType_LimitPrice);
            ((EditText) rootView.findViewById(R.id.ET_Price)).setText(cs);
            ((EditText) rootView.findViewById(R.id.ET_Price)).setTextColor(Color.BLACK);
            // M1 marks the price as taken from a quote tap.
            priceType = PriceType.M1;

            if (!isSpecialStock() && ((RadioButton) rootView.findViewById(R.id.RB_After)).isChecked())
                ((RadioButton) rootView.findViewById(R.id.RB_Normal)).setChecked(true);

        }
    };

    private View.OnClickListener sellPriceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String cs = ((TextView) v).getText().toString();
            if (cs.equals("") || cs.equals("--") || ((RadioButton) rootView.findViewById(R.id.RB_After)).isChecked())
                return;

            selectBuySellTab(1);

            ((RadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).check(R.id.PriceType_LimitPrice);
            ((EditText) rootView.findViewById(R.id.ET_Price)).setText(cs);
            ((EditText) rootView.findViewById(R.id.ET_Price)).setTextColor(Color.BLACK);
            priceType = PriceType.M1;
            if (!isSpecialStock() && ((RadioButton) rootView.findViewById(R.id.RB_After)).isChecked())
                ((RadioButton) rootView.findViewById(R.id.RB_Normal)).setChecked(true);
        }
    };

    /**
     * Unlike the buy and sell taps, this keeps the current buy/sell tab and text color.
     */
    private View.OnClickListener limitPriceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String cs = ((TextView) v).getText().toString();

            if (cs.equals("") || cs.equals("--") || ((RadioButton) rootView.findViewById(R.id.RB_After)).isChecked())
                return;

            ((RadioGroup) rootView.findViewById(R.id.RadioGroup_GetPrice)).check(R.id.PriceType_LimitPrice);
            ((EditText) rootView.findViewById(R.id.ET_Price)).setText(cs);
            priceType = PriceType.M1;

            if (((RadioButton) rootView.findViewById(R.id.RB_After)).isChecked())
                ((RadioButton) rootView.findViewById(R.id.RB_Normal)).setChecked(true);

        }
    };

}
