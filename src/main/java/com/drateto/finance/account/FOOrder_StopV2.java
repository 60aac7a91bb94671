/*
 * Lets the user enter futures and options stop orders of four kinds, picked by the type spinner
 * whose index is kept in mode: a plain futures stop, a trailing stop, an option stop and a two-leg
 * either-one stop. onActivityReady loads the product lists and builds the layout, and choosing a
 * type rebuilds the single stop form inside the scroll view. Choosing a product asks the network
 * for the contract months, or in mode 2 for a strike file, and handleResponse turns the reply into
 * dateLabels and priceMap before it enables the setup button. The condition dialog then picks a
 * month, plus a strike and call or put in mode 2, and setNavigator requests a quote for that
 * contract. The confirm button collects the form into an OrderRequest, signs it when the account
 * needs a certificate, checks quantity limits and shows a confirmation dialog, with
 * listener.params.processing and submitting guarding against a second dialog or a double send.
 */
package com.drateto.finance.account;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.finance.account.dialog.OrderConfirmDialog;
import com.drateto.finance.account.dialog.StopDateDialog;
import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.CertificateManager;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.order.WheelItem;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.account.widget.wheel.OnWheelChangedListener;
import com.drateto.finance.account.widget.wheel.WheelView;
import com.drateto.finance.account.widget.wheel.adapters.ArrayWheelAdapter;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.OrderParams;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.OrderSender;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.ByteEncoder;
import com.drateto.securities.utility.CaChecker;
import com.drateto.securities.utility.CertStore;
import com.drateto.securities.utility.TPParameters;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;

/**
 * Serves as the title bar click target, as the network event receiver through onEvent and as the
 * push callback through onResponse. listener, dirty, finished, style, pageId and viewId are
 * inherited, and most methods read or write them.
 */
public class FOOrder_StopV2 extends MyView implements TitleBar.OnTopClickListener, EventListener, ResponseCallback {
    /**
     * Index of the chosen stop type, equal to the type spinner position and to the index into
     * typeNames: 0 futures stop, 1 trailing stop, 2 option stop, 3 either-one stop.
     * productsByType, productCodes and nearly every method branch on it.
     */
    private int mode = 0;
    /**
     * Side of the first leg as set by onBsChanged: 1 buy, 2 sell, 0 when nothing is checked.
     * refreshTriggerView and updateLabels read it to choose the stop-loss or take-profit captions.
     */
    private int bsType = 1;
    /**
     * Side of the second leg, with the same 1, 2, 0 coding as bsType. onBs2Changed updates it only
     * in mode 3, and it is only read when the legs are set to differ.
     */
    private int bsType2 = 1;
    private ScreenContext session;
    /**
     * Outer layout holding the account and type spinners and the scroll view. applyStyle changes
     * its background to show the chosen side.
     */
    private View rootView = null;
    /**
     * Points at the stop form, which every findViewById call for form controls searches. It is set
     * to stopView in onActivityReady and again each time the type changes.
     */
    private View currentView = null;
    private View stopView = null;
    /**
     * Container inside the form into which refreshTriggerView inflates the trigger price
     * sub-layout for the current mode.
     */
    private View triggerView = null;
    /**
     * Strike and call/put labels shown in mode 2. showConditionDialog binds them the first time it
     * runs in mode 2, so they stay null until then and the reset code checks for that.
     */
    private TextView stopPriceView;
    private TextView cpView;
    /**
     * Wheels reused across condition dialogs. Their selected indexes carry the user's choice from
     * the dialog into setNavigator, and resetState moves them back to the first entry.
     */
    private WheelItem dateWheel;
    private WheelItem priceWheel;
    private WheelItem bsWheel;
    private AppConfig productInfo;
    private RequestBuilder orderBuilder;
    private PriceFormatter codeTable;
    private ACCInfo accInfo;
    private CaChecker helper;
    private TPParameters parameters;
    private UserGroup userGroup;
    /**
     * Order matters: a type's position here becomes mode, so moving an entry changes which form
     * and request that position gets.
     */
    private String[] typeNames = new String[]{"期貨停損單", "移動停損單", "選擇權停損單", "二擇一停損單"};
    /**
     * Full time-in-force list. collectOrderFields maps IOC to code "2", FOK to "1" and anything
     * else, here ROD, to an empty code.
     */
    private String[] tifNames = new String[]{"ROD", "IOC", "FOK"};
    /**
     * Shorter list without ROD, used by setOrcnAdapter(1) whenever the price is market, for
     * trailing stops and for the second leg.
     */
    private String[] tifNamesFok = new String[]{"IOC", "FOK"};
    private String[] marketNames = new String[]{"非當沖", "當沖"};
    /**
     * Product names and codes per mode, aligned by index so the item spinner position picks the
     * code. Modes 0, 1 and 3 share one pair of arrays and mode 2 has its own, see loadProducts.
     */
    private String[][] productsByType = new String[4][];
    private String[][] productCodes = new String[4][];
    private Spinner typeSpinner;
    private Spinner accountSpinner;
    private Spinner itemSpinner;
    private Spinner dateSpinner;
    private Spinner stPriceSpinner;
    private RadioGroup cpGroup;
    private RadioGroup orderGroup;
    private RadioGroup bsGroup;
    private RadioGroup bsGroup2;
    private Spinner orcnSpinner;
    private Spinner orcnSpinner2;
    private Spinner tradeSpinner;
    private Spinner tradeSpinner2;
    private Button setupButton;
    private TextView dateView;
    private RadioGroup priceTypeGroup;
    private RadioGroup priceTypeGroup2;
    private EditText priceEdit;
    private EditText priceEdit2;
    private EditText volEdit;
    private EditText volEdit2;
    /**
     * Strike prices per contract month, keyed by the month key without a slash as it comes in the
     * strike file. Values carry the decimal point already, and priceStrMap keeps the raw strings
     * at the same indexes for building option codes.
     */
    private LinkedHashMap<String, BigDecimal[]> priceMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String[]> priceStrMap = new LinkedHashMap<>();
    /**
     * Maps each month label shown in the date wheel to the month suffix of the contract code. The
     * range reply fills it, and setNavigator appends the suffix to the product code in modes 0, 1
     * and 3.
     */
    private LinkedHashMap<String, String> dateMap = new LinkedHashMap<>();
    private String[] accountNames;
    private ScrollView scrollView;
    private EditText tPriceEdit;
    private EditText mPriceEdit;
    private EditText bPriceEdit;
    private EditText price1Edit;
    private EditText triggerPrice2Edit;
    private String label1;
    private String label2;
    private RadioGroup bpGroup;
    /**
     * Month choices for the date wheel. dataHandler fills them from the range reply with message 0
     * or from the strike file with message 1, and the setup button stays disabled until then.
     */
    private String[] dateLabels;
    private String[] priceKeys;
    /**
     * Contract codes from the range reply with the product code removed, leaving only the month
     * part that dataHandler turns into labels.
     */
    private String[] stockCodes;
    /**
     * Lines of the form key=value from the GETFILE reply, consulted by lookupFileValue when
     * signing CSC futures orders. Stays null until that reply arrives, and quoteHandler requests
     * the file only while it is null.
     */
    private String[] fileLines;
    /**
     * True while the either-one stop uses the same side and settings for both legs. It changes
     * which captions refreshTriggerView and updateLabels pick for the second trigger price.
     */
    private boolean isSameBs;
    /**
     * Most recently created condition dialog, kept so onWheelChanged can reach its strike wheel
     * when the month changes.
     */
    private StopDateDialog wheelDialog;
    private AdapterView.OnItemSelectedListener onTypeSelected;
    private AdapterView.OnItemSelectedListener onAccountSelected;
    private View.OnClickListener setupClick;
    private View.OnClickListener setupClickAdvanced;
    private AdapterView.OnItemSelectedListener onProductSelected;
    private OnWheelChangedListener onWheelChanged;
    private AdapterView.OnItemSelectedListener onDateSelected;
    private AdapterView.OnItemSelectedListener onTriggerSelected;
    private RadioGroup.OnCheckedChangeListener onPriceTypeChanged;
    private RadioGroup.OnCheckedChangeListener onOrderChanged;
    private RadioGroup.OnCheckedChangeListener onBsChanged;
    private RadioGroup.OnCheckedChangeListener onBs2Changed;
    private View.OnClickListener confirmClick;
    /**
     * uiHandler toggles the loading indicator, dataHandler builds month lists and resets after a
     * fill, confirmHandler shows password warnings, responseHandler runs handleResponse, and
     * quoteHandler reacts to quote loads and pushes.
     */
    private Handler uiHandler;
    private Handler dataHandler;
    private Handler confirmHandler;
    private Handler responseHandler;
    private Handler quoteHandler;
    private RadioGroup.OnCheckedChangeListener onPriceRadio;
    private RadioGroup.OnCheckedChangeListener onPriceRadio2;
    private View.OnClickListener volDecClick;
    private View.OnClickListener volIncClick;
    private View.OnClickListener volDecClick2;
    private View.OnClickListener volIncClick2;

    /**
     * Sets every field to its starting value, builds all listeners and handlers as inner classes
     * tied to this instance, and stores session last. The listeners reach views and singletons
     * that onActivityReady sets up, so they are only attached there or later.
     */
    public FOOrder_StopV2(ScreenContext session) {
        this.mode = 0;
        this.bsType = 1;
        this.bsType2 = 1;
        this.currentView = null;
        this.typeNames = new String[]{"期貨停損單", "移動停損單", "選擇權停損單", "二擇一停損單"};
        this.tifNames = new String[]{"ROD", "IOC", "FOK"};
        this.tifNamesFok = new String[]{"IOC", "FOK"};
        this.marketNames = new String[]{"非當沖", "當沖"};
        this.productsByType = new String[4][];
        this.productCodes = new String[4][];
        this.priceMap = new LinkedHashMap<>();
        this.priceStrMap = new LinkedHashMap<>();
        this.dateMap = new LinkedHashMap<>();
        this.fileLines = null;
        this.isSameBs = true;
        this.helper = new CaChecker();
        // Rebuilds the stop form for the chosen type. The old form is detached, its price, volume,
        // price-type and side controls are re-found and cleared, mode is updated, and the layout,
        // adapters, listeners and trigger sub-layout are redone before the form is added back.
        this.onTypeSelected = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The form must have no parent before the addView at the end of this method, so it
                // is removed from the scroll view first when it is still attached.
                if (FOOrder_StopV2.this.currentView.getParent() != null) {
                    FOOrder_StopV2.this.scrollView.removeAllViewsInLayout();
                }

                FOOrder_StopV2.this.priceEdit = (EditText)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.ET_FO_PRICE);
                FOOrder_StopV2.this.priceEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(OrderRequest.priceLengthLimit)});
                // mode is assigned only below, so this still sees the previous type: the price is
                // cleared when leaving a futures or option stop.
                if (FOOrder_StopV2.this.mode == 0 || FOOrder_StopV2.this.mode == 2) {
                    FOOrder_StopV2.this.priceEdit.setText("");
                }

                FOOrder_StopV2.this.volEdit = (EditText)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.ET_FO_VOL);
                FOOrder_StopV2.this.setupButton = (Button)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.BTN_SETUP);
                FOOrder_StopV2.this.priceTypeGroup = (RadioGroup)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.TOGBTN_FO_PRICE);
                FOOrder_StopV2.this.priceTypeGroup.setOnCheckedChangeListener(FOOrder_StopV2.this.onPriceRadio);
                // clearCheck makes onPriceRadio and onBsChanged run with no checked id, so bsType
                // drops to 0 and applyStyle disables the OK button until a side is chosen.
                FOOrder_StopV2.this.priceTypeGroup.clearCheck();
                FOOrder_StopV2.this.bsGroup = (RadioGroup)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.RadioGroupBS);
                FOOrder_StopV2.this.bsGroup.setOnCheckedChangeListener(FOOrder_StopV2.this.onBsChanged);
                FOOrder_StopV2.this.bsGroup.clearCheck();
                FOOrder_StopV2.this.applyStyle(FOOrder_StopV2.ScreenStyle.DEFAULT);
                // From here on the new type drives every helper below.
                FOOrder_StopV2.this.mode = position;
                if (FOOrder_StopV2.this.mode == 2) {
                    FOOrder_StopV2.this.showAdvancedMode();
                } else {
                    FOOrder_StopV2.this.showSimpleMode();
                }

                FOOrder_StopV2.this.updateLayoutForType();
                // currentView already points at stopView, the only form that is inflated, so this
                // keeps it bound before listeners are attached.
                FOOrder_StopV2.this.currentView = FOOrder_StopV2.this.stopView;
                FOOrder_StopV2.this.setupListeners();
                FOOrder_StopV2.this.refreshTriggerView();
                FOOrder_StopV2.this.scrollView.addView(FOOrder_StopV2.this.currentView);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        };
        this.onAccountSelected = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        };
        // Both setup click listeners open the same condition dialog. showSimpleMode or
        // showAdvancedMode decides which one is on the setup button.
        this.setupClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FOOrder_StopV2.this.showConditionDialog();
            }
        };
        this.setupClickAdvanced = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FOOrder_StopV2.this.showConditionDialog();
            }
        };
        // Runs when a product is picked. It shows the loading text, clears the form and disables
        // the setup button, then subscribes for the data the condition dialog needs; dataHandler
        // re-enables the button once handleResponse has built dateLabels.
        this.onProductSelected = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FOOrder_StopV2.this.showLoading(FOOrder_StopV2.this.accInfo.getMessage("FO_STOP_LOADING"));
                FOOrder_StopV2.this.resetState();
                FOOrder_StopV2.this.setupButton.setEnabled(false);
                // Mode 2 asks for the product's strike file, whose reply token ends in FILE and
                // fills priceMap. Every other mode asks for a range of contract codes starting
                // with the product code, whose reply token ends in RANGE.
                if (FOOrder_StopV2.this.mode != 0 && FOOrder_StopV2.this.mode != 1 && FOOrder_StopV2.this.mode != 3) {
                    FOOrder_StopV2.this.session.getNetwork().subscribeTopic(FOOrder_StopV2.this, FOOrder_StopV2.this.orderBuilder.buildFileRequest(FOOrder_StopV2.this.productCodes[FOOrder_StopV2.this.mode][position] + "OPT", "00000000000000", "PCOMS\\OPTS", ""), "STK", 100000);
                } else {
                    FOOrder_StopV2.this.session.getNetwork().subscribeTopic(FOOrder_StopV2.this, FOOrder_StopV2.this.orderBuilder.buildRangeQuery(FOOrder_StopV2.this.productCodes[FOOrder_StopV2.this.mode][position], "0D", 0, 999), "STK", 100000);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        };
        // Used only in mode 2 and only from the date wheel: when the month changes, the strike
        // wheel in the open dialog gets the strikes of the new month. A label of the form YYYY/MM
        // becomes the priceMap key YYYYMM once its slash is removed.
        this.onWheelChanged = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (FOOrder_StopV2.this.mode == 2 && FOOrder_StopV2.this.priceMap != null) {
                    String date = FOOrder_StopV2.this.dateLabels[wheel.getCurrentItem()].replace("/", "");
                    BigDecimal[] pArray = FOOrder_StopV2.this.priceMap.get(date);
                    String[] tmpStrAry = null;
                    // A month missing from priceMap leaves the array null, so the strike wheel
                    // gets an adapter over no items.
                    if (pArray != null) {
                        tmpStrAry = new String[pArray.length];

                        for(int i = 0; i < pArray.length; ++i) {
                            tmpStrAry[i] = pArray[i].toString();
                        }
                    }

                    ArrayWheelAdapter<String> priceAdapter = new ArrayWheelAdapter<>(FOOrder_StopV2.this.getActivity(), tmpStrAry);
                    FOOrder_StopV2.this.wheelDialog.getWheel(FOOrder_StopV2.this.priceWheel.getId()).setViewAdapter(priceAdapter);
                }

            }
        };
        // Spinner version of the month-to-strike refresh, used only in mode 2: the strike spinner
        // gets the strikes stored in priceMap for the selected month.
        this.onDateSelected = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (FOOrder_StopV2.this.mode == 2 && FOOrder_StopV2.this.priceMap != null) {
                    ArrayAdapter<Object> adapter = FOOrder_StopV2.this.createObjectAdapter((Object[])FOOrder_StopV2.this.priceMap.get(FOOrder_StopV2.this.dateSpinner.getSelectedItem().toString().replace("/", "")));
                    FOOrder_StopV2.this.stPriceSpinner.setAdapter(adapter);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        };
        // Attached to the time-in-force spinner in setupListeners. While the price field is
        // editable it fills an empty price with the last deal price, and clears the price when
        // there is no quote or the deal price is "0", meaning no trade yet.
        this.onTriggerSelected = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (FOOrder_StopV2.this.priceEdit.isEnabled()) {
                    if (FOOrder_StopV2.this.listener.stock != null && FOOrder_StopV2.this.listener.stock.dealPrice != null && !FOOrder_StopV2.this.listener.stock.dealPrice.equals("0")) {
                        System.out.println("1402");
                        if (FOOrder_StopV2.this.priceEdit.getText().toString().equals("")) {
                            FOOrder_StopV2.this.priceEdit.setText(FOOrder_StopV2.this.listener.stock.dealPrice);
                        }
                    } else {
                        System.out.println("1407");
                        FOOrder_StopV2.this.priceEdit.setText("");
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        };
        // Handles the trailing stop's base price choice. RB_SELF empties and enables the base
        // price field for typing. Any other choice shows the 市價 (market price) marker and disables
        // the field, and collectOrderFields reads a disabled field as base price "M".
        this.onPriceTypeChanged = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == AccountResources.Id.RB_SELF) {
                    FOOrder_StopV2.this.bPriceEdit.setText("", TextView.BufferType.EDITABLE);
                    FOOrder_StopV2.this.bPriceEdit.setEnabled(true);
                    FOOrder_StopV2.this.bPriceEdit.setInputType(3);
                    FOOrder_StopV2.this.bPriceEdit.postInvalidate();
                } else {
                    StringBuffer priceType = new StringBuffer("市價");
                    FOOrder_StopV2.this.bPriceEdit.setText(priceType, TextView.BufferType.EDITABLE);
                    // Colours the whole marker so it stands apart from a typed price.
                    FOOrder_StopV2.this.bPriceEdit.getEditableText().setSpan(new ForegroundColorSpan(-65281), 0, priceType.length(), 33);
                    FOOrder_StopV2.this.bPriceEdit.setEnabled(false);
                    FOOrder_StopV2.this.bPriceEdit.setInputType(0);
                    FOOrder_StopV2.this.bPriceEdit.postInvalidate();
                }

            }
        };
        // Switches the either-one stop between one shared leg and two separate legs. Same:
        // captions lose their leg numbers and the second-leg rows are hidden. Different: captions
        // gain a "1", the second-leg rows appear and their widgets are bound, with buy as the
        // second side and market as the second price.
        this.onOrderChanged = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == AccountResources.Id.RB_SAME) {
                    FOOrder_StopV2.this.isSameBs = true;
                    // Called before the captions are changed because the trigger captions depend
                    // on isSameBs, which was just set.
                    FOOrder_StopV2.this.refreshTriggerView();
                    ((TextView)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.TV_BS1_TITLE)).setText("買賣");
                    ((TextView)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.TV_PRICE_TITLE)).setText("價格");
                    ((TextView)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.TV_ORCN)).setText("條件");
                    ((TextView)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.TV_OTRADE)).setText("倉別");
                    ((TextView)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.TV_VOL)).setText("口數");
                    FOOrder_StopV2.this.hideSecondLeg();
                    FOOrder_StopV2.this.priceTypeGroup.setEnabled(false);
                } else if (checkedId == AccountResources.Id.RB_DIFF) {
                    FOOrder_StopV2.this.isSameBs = false;
                    FOOrder_StopV2.this.refreshTriggerView();
                    ((TextView)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.TV_BS1_TITLE)).setText("買賣1");
                    ((TextView)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.TV_PRICE_TITLE)).setText("價格1");
                    ((TextView)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.TV_ORCN)).setText("條件1");
                    ((TextView)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.TV_OTRADE)).setText("倉別1");
                    ((TextView)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.TV_VOL)).setText("口數1");
                    // Each second-leg row is looked up and null-checked separately, so a form
                    // layout without one of them still works.
                    LinearLayout bs2Layout = (LinearLayout)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.LAYOUT_BS2);
                    if (bs2Layout != null) {
                        bs2Layout.setVisibility(0);
                        FOOrder_StopV2.this.bsGroup2 = (RadioGroup)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.RadioGroupBS2);
                        FOOrder_StopV2.this.bsGroup2.setOnCheckedChangeListener(FOOrder_StopV2.this.onBs2Changed);
                        // Checking buy here runs onBs2Changed, which sets bsType2 to 1 and
                        // refreshes the trigger captions.
                        FOOrder_StopV2.this.bsGroup2.check(AccountResources.Id.RB_BUY2);
                        FOOrder_StopV2.this.applyStyle(FOOrder_StopV2.ScreenStyle.DEFAULT);
                    }

                    LinearLayout priceLayout2 = (LinearLayout)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.LAYOUT_PRICE2);
                    if (priceLayout2 != null) {
                        priceLayout2.setVisibility(0);
                        FOOrder_StopV2.this.priceEdit2 = (EditText)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.ET_FO_PRICE2);
                        FOOrder_StopV2.this.priceEdit2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(OrderRequest.priceLengthLimit)});
                        FOOrder_StopV2.this.volEdit2 = (EditText)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.ET_FO_VOL2);
                        FOOrder_StopV2.this.priceTypeGroup2 = (RadioGroup)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.TOGBTN_FO_PRICE_Sub);
                        FOOrder_StopV2.this.priceTypeGroup2.setOnCheckedChangeListener(FOOrder_StopV2.this.onPriceRadio2);
                        // Checking market runs onPriceRadio2, which writes the market marker into
                        // the second price and gives the second time-in-force spinner only IOC and
                        // FOK. The group is then locked so the second leg always stays at market.
                        FOOrder_StopV2.this.priceTypeGroup2.check(AccountResources.Id.RB_MarketPrice_Sub);
                        FOOrder_StopV2.this.priceTypeGroup2.setEnabled(false);
                    }

                    LinearLayout tradeLayout2 = (LinearLayout)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.LAYOUT_TRADE2);
                    if (tradeLayout2 != null) {
                        tradeLayout2.setVisibility(0);
                        FOOrder_StopV2.this.setOrcn2Adapter(1);
                        FOOrder_StopV2.this.setTrade2Adapter();
                    }

                    LinearLayout volLayout2 = (LinearLayout)FOOrder_StopV2.this.currentView.findViewById(AccountResources.Id.LAYOUT_VOL2);
                    if (volLayout2 != null) {
                        volLayout2.setVisibility(0);
                    }
                }

            }
        };
        // Records the first leg's side and restyles the screen: buy and sell get their own
        // background and enable OK, while no selection leaves OK as it is. In mode 3 the trigger
        // captions depend on the side, so they are refreshed.
        this.onBsChanged = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == AccountResources.Id.RB_BUY) {
                    FOOrder_StopV2.this.bsType = 1;
                    FOOrder_StopV2.this.applyStyle(FOOrder_StopV2.ScreenStyle.BUY);
                } else if (checkedId == AccountResources.Id.RB_SELL) {
                    FOOrder_StopV2.this.bsType = 2;
                    FOOrder_StopV2.this.applyStyle(FOOrder_StopV2.ScreenStyle.SELL);
                } else {
                    FOOrder_StopV2.this.bsType = 0;
                }

                if (FOOrder_StopV2.this.mode == 3) {
                    FOOrder_StopV2.this.updateLabels();
                    FOOrder_StopV2.this.refreshTriggerView();
                }

            }
        };
        // Acts only in mode 3, the only mode with a second leg. It records the second side and
        // refreshes both the confirmation labels and the trigger captions.
        this.onBs2Changed = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (FOOrder_StopV2.this.mode == 3) {
                    if (checkedId == AccountResources.Id.RB_BUY2) {
                        FOOrder_StopV2.this.bsType2 = 1;
                    } else if (checkedId == AccountResources.Id.RB_SELL2) {
                        FOOrder_StopV2.this.bsType2 = 2;
                    } else {
                        FOOrder_StopV2.this.bsType2 = 0;
                    }

                    FOOrder_StopV2.this.updateLabels();
                    FOOrder_StopV2.this.refreshTriggerView();
                }

            }
        };
        // Places the order. The steps run in this order: certificate presence check, the
        // processing guard, field collection and validation, signing, choice of the side shown for
        // CAP, quantity limits, then the confirmation dialog whose OK button sends the request.
        this.confirmClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String regionid = null;
                final OrderRequest pkt = new OrderRequest();
                // currentUserInfo also makes the account chosen in the spinner the selected
                // account, so needsCert and everything after it refer to that account.
                UserInfo userInfo = FOOrder_StopV2.this.currentUserInfo();
                // When the account needs a certificate but none is stored, no order is built. With
                // REDIRECT_CAAPPLY set to "Y" the certificate flow is started. Otherwise a notice
                // is shown, and its OK offers a certificate download when canDownloadCa allows it.
                if (userInfo.getSelectedAccount().needsCert()) {
                    CaChecker checker = FOOrder_StopV2.this.helper;
                    if (!CaChecker.hasCertificate(FOOrder_StopV2.this.getActivity(), FOOrder_StopV2.this.productInfo.getAccountKey(1), FOOrder_StopV2.this.currentUserInfo().getId())) {
                        if (FOOrder_StopV2.this.session.getObject().containsInfoKey("REDIRECT_CAAPPLY")) {
                            regionid = FOOrder_StopV2.this.session.getObject().getInfo("REDIRECT_CAAPPLY")[0];
                        }

                        if (regionid != null && regionid.equals("Y")) {
                            new AccountCertHandler(FOOrder_StopV2.this.session, FOOrder_StopV2.this).checkCertStatus(true);
                            return;
                        }

                        ViewStyles.getInstance().createDialogBuilder(FOOrder_StopV2.this.getActivity()).setTitle(FOOrder_StopV2.this.accInfo.getMessage("MSG_NOTIFICATION")).setMessage(FOOrder_StopV2.this.accInfo.getMessage("CA_NOT_EXIT")).setPositiveButton(FOOrder_StopV2.this.accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (FOOrder_StopV2.this.accInfo.canDownloadCa()) {
                                    ViewStyles.getInstance().createDialogBuilder(FOOrder_StopV2.this.getActivity()).setTitle("下載行動憑證訊息").setMessage(FOOrder_StopV2.this.accInfo.getMessage("CA_DL_FORWARD_W")).setPositiveButton(FOOrder_StopV2.this.accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            UserInfo user = FOOrder_StopV2.this.currentUserInfo();
                                            CertificateManager.getInstance().sendAccountRequest(FOOrder_StopV2.this, user.getId(), user.getPassword());
                                        }
                                    }).show();
                                }
                            }
                        }).show();
                        return;
                    }
                }

                // processing blocks a second dialog while one is open. Every exit below clears it:
                // a warning, a signing failure, a quantity limit, Cancel, or OK. The CA-missing
                // returns above run before the flag is set.
                if (!FOOrder_StopV2.this.listener.params.processing) {
                    FOOrder_StopV2.this.listener.params.processing = true;
                    // Fills pkt from the form and returns the warnings; an empty buffer means the
                    // order passed validation.
                    StringBuffer warningMessage = FOOrder_StopV2.this.collectOrderFields(pkt);
                    if (warningMessage.length() <= 0) {
                        String regionid1;
                        if (userInfo.getSelectedAccount().needsCert()) {
                            // Two signing paths: with an order template, TPParameters renders the
                            // text to sign and CaChecker signs it. Without one, OrderSender builds
                            // both the text to sign and the data to send, and CertStore signs it.
                            if (FOOrder_StopV2.this.parameters.getOrderTemplate() != null) {
                                Hashtable<String, String> map = AccountUtil.fillParamTable(FOOrder_StopV2.this.parameters.getOrderTemplate(), pkt, userInfo, FOOrder_StopV2.this.productInfo);
                                regionid1 = "";

                                try {
                                    // If the template cannot be rendered, the order stops here,
                                    // the error text is shown and processing is cleared so the
                                    // user can try again.
                                    regionid1 = FOOrder_StopV2.this.parameters.buildOrderData(map);
                                } catch (Exception e) {
                                    FOOrder_StopV2.this.openPageById(15, e.getMessage());
                                    e.printStackTrace();
                                    FOOrder_StopV2.this.listener.params.processing = false;
                                    return;
                                }

                                ByteEncoder encoder = new ByteEncoder();
                                CaChecker checker = FOOrder_StopV2.this.helper;
                                pkt.setCertSerial(CaChecker.getCertSerial(FOOrder_StopV2.this.getActivity(), FOOrder_StopV2.this.productInfo.getAccountKey(1), FOOrder_StopV2.this.currentUserInfo().getId()));
                                CaChecker checker2 = FOOrder_StopV2.this.helper;
                                pkt.setCertId(CaChecker.getCertSerial(FOOrder_StopV2.this.getActivity(), FOOrder_StopV2.this.productInfo.getAccountKey(1), FOOrder_StopV2.this.currentUserInfo().getId()));
                                // When the null terminator parameter is set, the terminator is
                                // added before both the sign data and the signature are made, so
                                // the two cover the same text.
                                if (FOOrder_StopV2.this.parameters.getNullTerminator() != 0) {
                                    regionid1 = regionid1 + '\0';
                                }

                                // Encode mode 0 sends the text as is and mode 1 sends it as bytes
                                // encoded by ByteEncoder; any other value leaves the sign data
                                // unset.
                                if (FOOrder_StopV2.this.parameters.getEncodeMode() == 0) {
                                    pkt.setSignData(regionid1);
                                } else if (FOOrder_StopV2.this.parameters.getEncodeMode() == 1) {
                                    pkt.setSignData(encoder.encode(PriceFormatter.getInstance().stringToBytes(regionid1)));
                                }

                                try {
                                    CaChecker checker3 = FOOrder_StopV2.this.helper;
                                    pkt.setSignature(CaChecker.sign(FOOrder_StopV2.this.getActivity(), FOOrder_StopV2.this.productInfo.getAccountKey(1), FOOrder_StopV2.this.currentUserInfo().getId(), regionid1, TPParameters.getInstance().getSignMode() == 1));
                                    DratetoLog.logDebugAndStore(FOOrder_StopV2.this.getActivity(), "F1=pid==" + FOOrder_StopV2.this.productInfo.getAccountKey(1) + "\nuid==" + userInfo.getId() + "\ndata==" + regionid1 + "\nsign==" + pkt.getSignature(), (Throwable)null);
                                } catch (Exception e) {
                                    DratetoLog.logDebugAndStore(FOOrder_StopV2.this.getActivity(), "F1=pid==" + FOOrder_StopV2.this.productInfo.getAccountKey(1) + "\nuid==" + userInfo.getId() + "\ndata==" + regionid1, e);
                                    FOOrder_StopV2.this.openPageById(15, e.getMessage());
                                    FOOrder_StopV2.this.listener.params.processing = false;
                                    return;
                                }
                            } else {
                                // Gathers account and order fields into OrderParams and hands them
                                // to OrderSender through its static params field. The array that
                                // build returns holds the text to sign at index 0 and the data to
                                // send at index 1.
                                OrderParams op = new OrderParams();
                                op.setBranch(userInfo.getSelectedAccount().getBranchId());
                                op.setFundCode(userInfo.getSelectedAccount().getFundCode());
                                op.setMarketCode(userInfo.getSelectedAccount().getMarketCode());
                                op.setUserId(userInfo.getId());
                                op.setAccountType(userInfo.getSelectedAccount().getAccountType());
                                op.setTradeCode(userInfo.getTradeCode());
                                op.setOrderKind(1);
                                // For CSC futures orders, with no option code, the product code is
                                // replaced by the value stored for it in fileLines. When fileLines
                                // has not arrived, both the product code and the account number
                                // are left unchanged.
                                if (FOOrder_StopV2.this.productInfo.getAccountKey(1).equals("CSC") && (pkt.getOptionCode() == null || pkt.getOptionCode().equals(""))) {
                                    if (FOOrder_StopV2.this.fileLines != null) {
                                        regionid1 = FOOrder_StopV2.this.lookupFileValue(pkt.getProductCode());
                                        pkt.setProductCode(regionid1);
                                        op.setAccountNo(regionid1);
                                    }
                                } else {
                                    op.setAccountNo(pkt.getProductCode());
                                }

                                op.setBsCode(pkt.getBsCode());
                                op.setDayTrade(pkt.getDayTrade());
                                op.setOptionCode(pkt.getOptionCode());
                                op.setDateText(pkt.getDateText());
                                op.setBsCode2(pkt.getBsCode2());
                                op.setTriggerPrice(pkt.getTriggerPriceValue());
                                op.setBsName2(pkt.getBsName2());
                                op.setOrcn2(pkt.getOrcnCode2());
                                op.setTimeText(pkt.getOrcnCode());
                                op.setVolume(pkt.getVolume());
                                op.setPriceType2(pkt.getPriceType());
                                op.setTradeName(FOOrder_StopV2.this.tradeSpinner.getSelectedItem().toString());
                                op.setDate(FOOrder_StopV2.this.codeTable.formatDateTime(FOOrder_StopV2.this.productInfo.getLastRequestTime()));
                                OrderSender.params = op;
                                String[] postData = OrderSender.build(FOOrder_StopV2.this.getActivity(), FOOrder_StopV2.this.productInfo.getAccountKey(1), "4", FOOrder_StopV2.this.productInfo.getLastRequestTime());
                                ByteEncoder encoder = new ByteEncoder();
                                CaChecker checker = FOOrder_StopV2.this.helper;
                                pkt.setCertSerial(CaChecker.getCertSerial(FOOrder_StopV2.this.getActivity(), FOOrder_StopV2.this.productInfo.getAccountKey(1), FOOrder_StopV2.this.currentUserInfo().getId()));
                                CaChecker checker2 = FOOrder_StopV2.this.helper;
                                pkt.setCertId(CaChecker.getCertSerial(FOOrder_StopV2.this.getActivity(), FOOrder_StopV2.this.productInfo.getAccountKey(1), FOOrder_StopV2.this.currentUserInfo().getId()));
                                if (FOOrder_StopV2.this.parameters.getEncodeMode() == 0) {
                                    pkt.setSignData(postData[1]);
                                } else if (FOOrder_StopV2.this.parameters.getEncodeMode() == 1) {
                                    pkt.setSignData(encoder.encode(PriceFormatter.getInstance().stringToBytes(postData[1])));
                                }

                                try {
                                    pkt.setSignature(encoder.encode(CertStore.sign(FOOrder_StopV2.this.getActivity(), FOOrder_StopV2.this.productInfo.getAccountKey(1), FOOrder_StopV2.this.currentUserInfo().getId(), postData[0])));
                                    DratetoLog.logDebugAndStore(FOOrder_StopV2.this.getActivity(), "F3=pid==" + FOOrder_StopV2.this.productInfo.getAccountKey(1) + "\nuid==" + FOOrder_StopV2.this.currentUserInfo().getId() + "\ndata==" + postData[0] + "\nsign==" + pkt.getSignature(), (Throwable)null);
                                } catch (Exception e) {
                                    DratetoLog.logDebugAndStore(FOOrder_StopV2.this.getActivity(), "F3=pid==" + FOOrder_StopV2.this.productInfo.getAccountKey(1) + "\nuid==" + FOOrder_StopV2.this.currentUserInfo().getId() + "\ndata==" + postData[0], e);
                                    FOOrder_StopV2.this.openPageById(15, e.getMessage());
                                    FOOrder_StopV2.this.listener.params.processing = false;
                                    return;
                                }
                            }
                        }

                        OrderConfirmDialog.Builder authBuilder = new OrderConfirmDialog.Builder(FOOrder_StopV2.this.getActivity());
                        authBuilder.setUserInfo(userInfo);
                        // Only CAP accounts get a side on the confirmation dialog. Mode 3, option
                        // orders and orders with a blank side show the first leg's side. Otherwise
                        // opposite sides are shown by the second leg: B then S shows SELL, S then
                        // B shows BUY, and two equal sides show none.
                        if (FOOrder_StopV2.this.productInfo.getAccountKey(1).equals("CAP")) {
                            if (FOOrder_StopV2.this.mode == 3) {
                                if (pkt.getBsCode().trim().equals("B")) {
                                    authBuilder.setBsType(OrderConfirmDialog.BSType.BUY);
                                } else if (pkt.getBsCode().trim().equals("S")) {
                                    authBuilder.setBsType(OrderConfirmDialog.BSType.SELL);
                                }
                            } else if (pkt.getOptionCode() != null && !pkt.getOptionCode().equals("") || pkt.getBsCode().trim().equals("") || pkt.getBsCode2().trim().equals("")) {
                                if (pkt.getBsCode().trim().equals("B")) {
                                    authBuilder.setBsType(OrderConfirmDialog.BSType.BUY);
                                } else if (pkt.getBsCode().trim().equals("S")) {
                                    authBuilder.setBsType(OrderConfirmDialog.BSType.SELL);
                                }
                            } else if (pkt.getBsCode().trim().equals("B") && pkt.getBsCode2().trim().equals("S")) {
                                authBuilder.setBsType(OrderConfirmDialog.BSType.SELL);
                            } else if (pkt.getBsCode().trim().equals("S") && pkt.getBsCode2().trim().equals("B")) {
                                authBuilder.setBsType(OrderConfirmDialog.BSType.BUY);
                            }
                        }

                        // The confirmation text is built from pkt as filled so far, before the
                        // quantity checks, which only read pkt.
                        authBuilder.setDataLine1(FOOrder_StopV2.this.buildConfirmText(pkt));
                        // PLS accounts have fixed caps: 200 lots for options and 100 for futures.
                        // For example, 150 lots is refused for a futures order but allowed for an
                        // option order.
                        if (FOOrder_StopV2.this.productInfo.getAccountKey(1).equals("PLS")) {
                            if (pkt.getOptionCode() != null && !pkt.getOptionCode().equals("")) {
                                if (Integer.parseInt(pkt.getVolume()) > 200) {
                                    FOOrder_StopV2.this.openPageById(9, "選擇權委託數量不可大於200口");
                                    FOOrder_StopV2.this.listener.params.processing = false;
                                    return;
                                }
                            } else if (Integer.parseInt(pkt.getVolume()) > 100) {
                                FOOrder_StopV2.this.openPageById(9, "期貨委託數量不可大於100口");
                                FOOrder_StopV2.this.listener.params.processing = false;
                                return;
                            }
                        } else {
                            int qtyEntered;
                            int qtyLimit;
                            int qtyLimitOther;
                            String otherLimitIds;
                            // Other accounts read their caps from the message table. The special
                            // cap applies only to product codes in the comma-separated id list,
                            // and every other code uses the general cap: with a general cap of 50,
                            // a special cap of 10 and ids "A,B", product B is capped at 10 and
                            // product C at 50.
                            if (pkt.getOptionCode() != null && !pkt.getOptionCode().equals("")) {
                                qtyEntered = Integer.parseInt(pkt.getVolume().trim());
                                qtyLimit = Integer.parseInt(FOOrder_StopV2.this.accInfo.getMessage("FO_O_LIMIT"));
                                qtyLimitOther = Integer.parseInt(FOOrder_StopV2.this.accInfo.getMessage("FO_O_LIMIT_OTHER"));
                                otherLimitIds = FOOrder_StopV2.this.accInfo.getMessage("FO_O_LIMIT_OTHERID");
                                if (!FOOrder_StopV2.this.containsValue(otherLimitIds, pkt.getProductCode())) {
                                    qtyLimitOther = qtyLimit;
                                }

                                if (qtyEntered > qtyLimitOther) {
                                    FOOrder_StopV2.this.listener.params.processing = false;
                                    regionid1 = FOOrder_StopV2.this.accInfo.formatMessage("FO_O_OUT_OF_RANGE", "\n", String.valueOf(qtyLimitOther));
                                    FOOrder_StopV2.this.openPageById(9, regionid1);
                                    return;
                                }
                            } else {
                                qtyEntered = Integer.parseInt(pkt.getVolume().trim());
                                qtyLimit = Integer.parseInt(FOOrder_StopV2.this.accInfo.getMessage("FO_F_LIMIT"));
                                qtyLimitOther = Integer.parseInt(FOOrder_StopV2.this.accInfo.getMessage("FO_F_LIMIT_OTHER"));
                                otherLimitIds = FOOrder_StopV2.this.accInfo.getMessage("FO_F_LIMIT_OTHERID");
                                if (!FOOrder_StopV2.this.containsValue(otherLimitIds, pkt.getProductCode())) {
                                    qtyLimitOther = qtyLimit;
                                }

                                if (qtyEntered > qtyLimitOther) {
                                    FOOrder_StopV2.this.listener.params.processing = false;
                                    regionid1 = FOOrder_StopV2.this.accInfo.formatMessage("FO_F_OUT_OF_RANGE", "\n", String.valueOf(qtyLimitOther));
                                    FOOrder_StopV2.this.openPageById(9, regionid1);
                                    return;
                                }
                            }
                        }

                        authBuilder.setTitle("請確認下單資料!!");
                        // OK closes the guard that processing set and starts the submitting guard.
                        // A click that comes too fast is ignored apart from clearing processing.
                        // An empty or wrong password is reported through confirmHandler and clears
                        // both flags so the user can confirm again.
                        authBuilder.setPositiveButton(FOOrder_StopV2.this.accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // processing is cleared before the send. submitting then guards
                                // against a double submit until handleResponse clears it on an
                                // error or a W1012 reply.
                                if (FOOrder_StopV2.this.codeTable.isClickTooFast()) {
                                    FOOrder_StopV2.this.listener.params.processing = false;
                                } else {
                                    FOOrder_StopV2.this.listener.params.processing = false;
                                    OrderConfirmDialog tmpDialog = (OrderConfirmDialog)dialog;
                                    if (!FOOrder_StopV2.this.listener.params.submitting) {
                                        FOOrder_StopV2.this.listener.params.submitting = true;
                                        if (tmpDialog.isPasswordEmpty()) {
                                            FOOrder_StopV2.this.listener.params.submitting = false;
                                            FOOrder_StopV2.this.listener.params.processing = false;
                                            FOOrder_StopV2.this.confirmHandler.sendEmptyMessage(0);
                                        } else if (tmpDialog.isPasswordWrong()) {
                                            FOOrder_StopV2.this.listener.params.submitting = false;
                                            FOOrder_StopV2.this.listener.params.processing = false;
                                            FOOrder_StopV2.this.confirmHandler.sendEmptyMessage(1);
                                        } else {
                                            // The trade password is copied into the packet only
                                            // when one was typed.
                                            if (tmpDialog.getTradePassword().length() > 0) {
                                                pkt.setTradePassword(tmpDialog.getTradePassword().trim());
                                            }

                                            if (FOOrder_StopV2.this.listener.params.submitting) {
                                                // The request string is built before the volume is
                                                // cleared on pkt, so the volume the user entered
                                                // goes into the request. The reply token ends in
                                                // W1012 and handleResponse clears submitting when it
                                                // arrives.
                                                String requestStr = OrderPacketFactory.buildDeleteRequest(FOOrder_StopV2.this.currentUserInfo(), pkt);
                                                pkt.setVolume("");
                                                FOOrder_StopV2.this.session.getNetwork().subscribe(FOOrder_StopV2.this, requestStr, 100000);
                                                FOOrder_StopV2.this.showLoading(FOOrder_StopV2.this.accInfo.getMessage("ORDER_PROCESSING"));
                                            } else {
                                                FOOrder_StopV2.this.showLoading(FOOrder_StopV2.this.accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"));
                                            }
                                        }
                                    }
                                }

                            }
                        });
                        authBuilder.setNegativeButton(FOOrder_StopV2.this.accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FOOrder_StopV2.this.listener.params.processing = false;
                            }
                        });
                        // Back clears processing the same way Cancel does. Returning false lets
                        // the dialog still handle the key itself.
                        authBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    FOOrder_StopV2.this.listener.params.processing = false;
                                }

                                return false;
                            }
                        });
                        // The dialog closes only through its own buttons. Touching outside it
                        // would leave processing set.
                        authBuilder.setCanceledOnTouchOutside(false);
                        authBuilder.show();
                    } else {
                        // Validation failed: the warnings are shown and processing is cleared so
                        // confirm can be pressed again.
                        FOOrder_StopV2.this.listener.params.processing = false;
                        FOOrder_StopV2.this.openPageById(9, warningMessage.toString());
                    }

                }
            }
        };
        // Message 0 shows the month-data loading text and message 1 hides the loading indicator.
        this.uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    FOOrder_StopV2.this.showLoading(FOOrder_StopV2.this.accInfo.getMessage("FO_STOP_DATA_LOADING"));
                } else if (msg.what == 1) {
                    FOOrder_StopV2.this.stopLoading();
                }

            }
        };
        // Message 0 turns stockCodes from the range reply into month labels, skipping codes that
        // contain a slash. A three-character code in warrant mode reads as week, month, year and
        // becomes year/month plus W and the week; any other code reads as month then year. Each
        // label is mapped back to its code in dateMap, and the setup button is enabled.
        this.dataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    ArrayList<String> names = new ArrayList<>();

                    for(int i = 0; i < FOOrder_StopV2.this.stockCodes.length; ++i) {
                        if (FOOrder_StopV2.this.stockCodes[i].indexOf("/") == -1) {
                            if (FOOrder_StopV2.this.accInfo.isWarrantMode() && FOOrder_StopV2.this.stockCodes[i].length() == 3) {
                                names.add(FOOrder_StopV2.this.codeTable.formatYear(FOOrder_StopV2.this.productInfo.getLastRequestTime(), FOOrder_StopV2.this.stockCodes[i].substring(2, 3)) + "/" + FOOrder_StopV2.this.codeTable.decodeMonth(FOOrder_StopV2.this.stockCodes[i].substring(1, 2)) + "W" + FOOrder_StopV2.this.stockCodes[i].substring(0, 1));
                            } else {
                                names.add(FOOrder_StopV2.this.codeTable.formatYear(FOOrder_StopV2.this.productInfo.getLastRequestTime(), FOOrder_StopV2.this.stockCodes[i].substring(1, 2)) + "/" + FOOrder_StopV2.this.codeTable.decodeMonth(FOOrder_StopV2.this.stockCodes[i].substring(0, 1)));
                            }

                            FOOrder_StopV2.this.dateMap.put(names.get(names.size() - 1), FOOrder_StopV2.this.stockCodes[i]);
                        }
                    }

                    FOOrder_StopV2.this.dateLabels = new String[names.size()];
                    FOOrder_StopV2.this.dateLabels = names.toArray(FOOrder_StopV2.this.dateLabels);
                    FOOrder_StopV2.this.setupButton.setEnabled(true);
                } else if (msg.what == 1) {
                    String[] tmpArr = new String[FOOrder_StopV2.this.priceKeys.length];

                    for(int i = 0; i < FOOrder_StopV2.this.priceKeys.length; ++i) {
                        tmpArr[i] = FOOrder_StopV2.this.priceKeys[i].substring(0, 4) + "/" + FOOrder_StopV2.this.priceKeys[i].substring(4);
                    }

                    FOOrder_StopV2.this.dateLabels = tmpArr;
                    FOOrder_StopV2.this.setupButton.setEnabled(true);
                } else if (msg.what == 2) {
                    FOOrder_StopV2.this.resetState();
                }

            }
        };
        // Password warnings from the confirmation dialog: 0 means no trade password was typed and
        // 1 means the certificate password was wrong.
        this.confirmHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    FOOrder_StopV2.this.sendMessageWithCode(FOOrder_StopV2.this.accInfo.getMessage("O_TPPWD_W"), 1);
                } else if (msg.what == 1) {
                    FOOrder_StopV2.this.sendMessageWithCode(FOOrder_StopV2.this.accInfo.getMessage("O_CAPWD_W"), 1);
                }

            }
        };
        // Replies that arrive after markFinished has set finished are dropped, so a closed screen
        // is not updated.
        this.responseHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (!FOOrder_StopV2.this.finished) {
                    FOOrder_StopV2.this.handleResponse((RequestPacket)msg.obj);
                }

            }
        };
        // Message 0 follows a loaded quote. With limit price selected it puts the deal price into
        // the price field, or the reference price when there is no deal, then subscribes to pushes
        // for the contract, and for CSC contracts of market type 03 it queues message 3. Message 1
        // comes from a push and hides the loading indicator 1.5 seconds later through message 2.
        // Message 3 fetches the FUT file.
        this.quoteHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    // A deal price of "0" means no trade yet, so the next branch falls back to the
                    // reference price.
                    if (FOOrder_StopV2.this.priceTypeGroup.getCheckedRadioButtonId() == AccountResources.Id.RB_LimitPrice && !"0".equals(FOOrder_StopV2.this.listener.stock.dealPrice)) {
                        if (FOOrder_StopV2.this.listener.stock.dealPrice != null && FOOrder_StopV2.this.listener.stock.dealPrice.length() > 0) {
                            FOOrder_StopV2.this.priceEdit.setText(FOOrder_StopV2.this.listener.stock.dealPrice);
                        } else {
                            FOOrder_StopV2.this.priceEdit.setText(FOOrder_StopV2.this.listener.stock.referencePrice);
                        }

                        FOOrder_StopV2.this.priceEdit.postInvalidate();
                    } else if (FOOrder_StopV2.this.priceTypeGroup.getCheckedRadioButtonId() == AccountResources.Id.RB_LimitPrice && FOOrder_StopV2.this.listener.stock.referencePrice.length() > 0) {
                        FOOrder_StopV2.this.priceEdit.setText(FOOrder_StopV2.this.listener.stock.referencePrice);
                    }

                    if (FOOrder_StopV2.this.listener.stock.stockCode != null) {
                        // dirty marks an open push subscription, so resetForm, resetState and
                        // markFinished know to release it.
                        FOOrder_StopV2.this.dirty = true;
                        FOOrder_StopV2.this.session.getNetwork().sendTextFlagged(FOOrder_StopV2.this, FOOrder_StopV2.this.listener.stock.stockCode, true);
                    }

                    if (FOOrder_StopV2.this.productInfo.getAccountKey(1).equals("CSC") && "03".equals(FOOrder_StopV2.this.listener.stock.marketType)) {
                        this.sendEmptyMessage(3);
                    }

                    FOOrder_StopV2.this.stopLoading();
                    if (FOOrder_StopV2.this.mode != 3) {
                    }
                } else if (msg.what == 1 && FOOrder_StopV2.this.listener.stock != null) {
                    this.sendEmptyMessageDelayed(2, 1500L);
                } else if (msg.what == 2) {
                    FOOrder_StopV2.this.stopLoading();
                } else if (msg.what == 3 && FOOrder_StopV2.this.fileLines == null) {
                    FOOrder_StopV2.this.fileLines = null;
                    String file = OrderPacketFactory.buildRequest("FUT");
                    FOOrder_StopV2.this.session.getNetwork().subscribe(FOOrder_StopV2.this, file, 100000);
                }

            }
        };
        // Market price puts the 市價 marker in the price field, locks it and keeps only IOC and FOK.
        // Limit price empties and unlocks the field and restores all three choices. The last line
        // runs in every case, so the selection ends on the first entry, which is IOC after a
        // switch to market.
        this.onPriceRadio = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == AccountResources.Id.RB_MarketPrice) {
                    StringBuffer priceType = new StringBuffer("市價");
                    FOOrder_StopV2.this.priceEdit.setText(priceType, TextView.BufferType.EDITABLE);
                    FOOrder_StopV2.this.priceEdit.getEditableText().setSpan(new ForegroundColorSpan(-65281), 0, priceType.length(), 33);
                    FOOrder_StopV2.this.priceEdit.setEnabled(false);
                    FOOrder_StopV2.this.priceEdit.setInputType(0);
                    FOOrder_StopV2.this.priceEdit.postInvalidate();
                    FOOrder_StopV2.this.setOrcnAdapter(1);
                    FOOrder_StopV2.this.orcnSpinner.setSelection(1);
                } else if (checkedId == AccountResources.Id.RB_LimitPrice) {
                    StringBuffer priceType = new StringBuffer("");
                    FOOrder_StopV2.this.priceEdit.setText(priceType, TextView.BufferType.EDITABLE);
                    FOOrder_StopV2.this.priceEdit.setEnabled(true);
                    FOOrder_StopV2.this.priceEdit.setInputType(3);
                    FOOrder_StopV2.this.priceEdit.postInvalidate();
                    FOOrder_StopV2.this.setOrcnAdapter(0);
                }

                FOOrder_StopV2.this.orcnSpinner.setSelection(0);
            }
        };
        // The second leg only offers market price, so any change puts the market marker in the
        // second price, locks it and limits its time-in-force to IOC and FOK.
        this.onPriceRadio2 = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                StringBuffer priceType = new StringBuffer("市價");
                FOOrder_StopV2.this.priceEdit2.setText(priceType, TextView.BufferType.EDITABLE);
                FOOrder_StopV2.this.priceEdit2.getEditableText().setSpan(new ForegroundColorSpan(-65281), 0, priceType.length(), 33);
                FOOrder_StopV2.this.priceEdit2.setEnabled(false);
                FOOrder_StopV2.this.priceEdit2.setInputType(0);
                FOOrder_StopV2.this.priceEdit2.postInvalidate();
                FOOrder_StopV2.this.setOrcn2Adapter(1);
                FOOrder_StopV2.this.orcnSpinner2.setSelection(0);
            }
        };
        // Lowers the first leg's volume by one but never below 1, and an empty field becomes 1.
        // For example 3 becomes 2 and 1 stays 1.
        this.volDecClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FOOrder_StopV2.this.volEdit.getText() != null) {
                    if (FOOrder_StopV2.this.volEdit.getText().toString().trim().equals("")) {
                        FOOrder_StopV2.this.volEdit.setText("1");
                    } else {
                        int num = Integer.parseInt(FOOrder_StopV2.this.volEdit.getText().toString());
                        if (num > 1) {
                            FOOrder_StopV2.this.volEdit.setText(String.valueOf(num - 1));
                        } else {
                            FOOrder_StopV2.this.volEdit.setText("1");
                        }

                    }
                }
            }
        };
        // Raises the first leg's volume by one. An empty field or a value below 1 becomes 1, so 0
        // becomes 1 and 5 becomes 6.
        this.volIncClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FOOrder_StopV2.this.volEdit.getText() != null) {
                    if (FOOrder_StopV2.this.volEdit.getText().toString().trim().equals("")) {
                        FOOrder_StopV2.this.volEdit.setText("1");
                    } else {
                        int num = Integer.parseInt(FOOrder_StopV2.this.volEdit.getText().toString());
                        if (num < 1) {
                            FOOrder_StopV2.this.volEdit.setText("1");
                        } else {
                            FOOrder_StopV2.this.volEdit.setText(String.valueOf(num + 1));
                        }

                    }
                }
            }
        };
        // Second-leg copy of volDecClick, attached only in mode 3 by updateLayoutForType.
        this.volDecClick2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FOOrder_StopV2.this.volEdit2.getText() != null) {
                    if (FOOrder_StopV2.this.volEdit2.getText().toString().trim().equals("")) {
                        FOOrder_StopV2.this.volEdit2.setText("1");
                    } else {
                        int num = Integer.parseInt(FOOrder_StopV2.this.volEdit2.getText().toString());
                        if (num > 1) {
                            FOOrder_StopV2.this.volEdit2.setText(String.valueOf(num - 1));
                        } else {
                            FOOrder_StopV2.this.volEdit2.setText("1");
                        }

                    }
                }
            }
        };
        // Second-leg copy of volIncClick, attached only in mode 3 by updateLayoutForType.
        this.volIncClick2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FOOrder_StopV2.this.volEdit2.getText() != null) {
                    if (FOOrder_StopV2.this.volEdit2.getText().toString().trim().equals("")) {
                        FOOrder_StopV2.this.volEdit2.setText("1");
                    } else {
                        int num = Integer.parseInt(FOOrder_StopV2.this.volEdit2.getText().toString());
                        if (num < 1) {
                            FOOrder_StopV2.this.volEdit2.setText("1");
                        } else {
                            FOOrder_StopV2.this.volEdit2.setText(String.valueOf(num + 1));
                        }

                    }
                }
            }
        };
        this.session = session;
    }

    /**
     * Binds the shared singletons, sets the current user's type to 1, the account group this
     * screen uses everywhere, and registers with the network under viewId. The layout is built
     * only when the user has accounts in that group; otherwise an error page is shown.
     */
    @Override
    public void onActivityReady() {
        this.userGroup = UserGroup.getInstance();
        this.productInfo = AppConfig.getInstance();
        this.orderBuilder = RequestBuilder.getInstance();
        this.codeTable = PriceFormatter.getInstance();
        this.accInfo = ACCInfo.getInstance();
        this.parameters = TPParameters.getInstance();
        this.userGroup.getCurrentUser().currentType = 1;
        this.dirty = false;
        this.session.getNetwork().sendRequestTo(this.viewId, this);
        this.session.getNetwork().sendRequest(this.viewId, this);
        String[] tmpNames = this.userGroup.getAccountList(1);
        if (tmpNames != null && tmpNames.length > 0) {
            this.rootView = LayoutInflater.from(this.getActivity()).inflate(AccountResources.Layout.order_v2_fo_stop, (ViewGroup)null);
            this.scrollView = (ScrollView)this.rootView.findViewById(AccountResources.Id.ScrollView_FO);
            this.stopView = LayoutInflater.from(this.getActivity()).inflate(AccountResources.Layout.order_v2_fo_stop_view, (ViewGroup)null);
            this.currentView = this.stopView;
            this.dateView = (TextView)this.currentView.findViewById(AccountResources.Id.TV_DATE);
            // mode is still 0 here, so loadProducts always fills the shared futures lists for
            // modes 0, 1 and 3 as well as the option list.
            this.loadProducts();
            this.session.getObject().getFoOrderPriceLimit();
            this.buildLayout();
        } else {
            this.openPageById(9, this.accInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE"));
        }

    }

    /**
     * Both adapter helpers use the same item and drop-down layouts, so every spinner on the screen
     * looks the same.
     */
    private ArrayAdapter<String> createAdapter(String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.getActivity(), AccountResources.Layout.acc_spinner_textview, items);
        adapter.setDropDownViewResource(AccountResources.Layout.acc_spinner_drop_textview);
        return adapter;
    }

    private ArrayAdapter<Object> createObjectAdapter(Object[] items) {
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(this.getActivity(), AccountResources.Layout.acc_spinner_textview, items);
        adapter.setDropDownViewResource(AccountResources.Layout.acc_spinner_drop_textview);
        return adapter;
    }

    /**
     * Fills productsByType and productCodes per mode. The futures lists come from the 03 name and
     * code tables with their first entry dropped, so four names become three, and modes 1 and 3
     * reuse the same arrays.
     */
    private void loadProducts() {
        if (this.mode == 0 || this.mode == 1 || this.mode == 3) {
            String[] fNames = this.session.getObject().getInfo("03_Name");
            String[] fCodes = this.session.getObject().getInfo("03_Code");
            this.productsByType[0] = new String[fNames.length - 1];
            this.productCodes[0] = new String[fCodes.length - 1];
            System.arraycopy(fNames, 1, this.productsByType[0], 0, this.productsByType[0].length);
            System.arraycopy(fCodes, 1, this.productCodes[0], 0, this.productCodes[0].length);
            this.productsByType[1] = this.productsByType[0];
            this.productCodes[1] = this.productCodes[0];
            this.productsByType[3] = this.productsByType[0];
            this.productCodes[3] = this.productCodes[0];
        }

        // Option products come from two comma-separated message lists that must list names and ids
        // in the same order, since one spinner position indexes both.
        this.productsByType[2] = this.accInfo.getMessage("FO_STOP_LIST3").split(",");
        this.productCodes[2] = this.accInfo.getMessage("FO_STOP_LIST3_ID").split(",");
    }

    /**
     * Clears the page container, adds a title bar only for style 0, fills the account and type
     * spinners and the product spinner, and places rootView in the body. The stop form itself goes
     * into the scroll view only through onTypeSelected.
     */
    public void buildLayout() {
        ProgressBarLayout root = (ProgressBarLayout)this.getContainer();
        LinearLayout body = root.getBody();
        body.removeAllViews();
        ViewGroup topLayout = root.getTopLayout();
        topLayout.removeAllViews();
        if (this.style == 0) {
            TitleBar titleBar = new TitleBar(this.getActivity());
            titleBar.setOnTopClickListener(this);
            titleBar.setTitleStyle("期權停損下單", 1, this.pageId);
            topLayout.addView(titleBar);
        }

        this.accountNames = this.userGroup.getAccountNames(this.getActivity(), 1);
        this.accountSpinner = (Spinner)this.rootView.findViewById(AccountResources.Id.Spinner_FAccount);
        ArrayAdapter<String> accountAdapter = this.createAdapter(this.accountNames);
        this.accountSpinner.setAdapter(accountAdapter);
        // Starts on the account the user group has marked as selected for this group.
        this.accountSpinner.setSelection(this.userGroup.getSelectedIndex(this.getActivity(), 1));
        this.accountSpinner.setOnItemSelectedListener(this.onAccountSelected);
        this.typeSpinner = (Spinner)this.rootView.findViewById(AccountResources.Id.Spinner_FOTYPE);
        ArrayAdapter<String> typeAdapter = this.createAdapter(this.typeNames);
        this.typeSpinner.setAdapter(typeAdapter);
        this.typeSpinner.setOnItemSelectedListener(this.onTypeSelected);
        this.itemSpinner = (Spinner)this.currentView.findViewById(AccountResources.Id.Spinner_ITEM);
        ArrayAdapter<String> productAdapter = this.createAdapter(this.productsByType[this.mode]);
        this.itemSpinner.setAdapter(productAdapter);
        this.itemSpinner.setOnItemSelectedListener(this.onProductSelected);
        this.refreshTriggerView();
        body.addView(this.rootView, new ViewGroup.LayoutParams(-1, -1));
    }

    /**
     * Back is handled like the title bar item 400002 and always reported as consumed.
     */
    @Override
    public boolean onKeyDown(KeyEvent event) {
        this.onTopClick(400002);
        return true;
    }

    /**
     * Items 400002 and 400009 cancel any pending work; other items are ignored.
     */
    @Override
    public void onTopClick(int item) {
        if (item == 400009 || item == 400002) {
            this.cancelPending();
        }

    }

    /**
     * Releases the quote push if one is open, unsubscribes from the network and marks the screen
     * finished so responseHandler drops late replies, then removes queued quote and month-list
     * messages.
     */
    @Override
    public void markFinished() {
        if (this.dirty && this.listener.stock != null && this.listener.stock.stockCode != null) {
            this.session.getNetwork().sendTextWithAck(this, this.listener.stock.stockCode, true);
        }

        this.dirty = false;
        this.session.getNetwork().unsubscribeFrom(this.viewId, this);
        this.session.getNetwork().unsubscribe(this.viewId, this);
        this.finished = true;
        this.cancelMessages();
    }

    /**
     * Stops queued quote work and the month-list build from touching views once the screen is
     * finished.
     */
    void cancelMessages() {
        this.quoteHandler.removeMessages(0);
        this.quoteHandler.removeMessages(1);
        this.quoteHandler.removeMessages(2);
        this.quoteHandler.removeMessages(3);
        this.dataHandler.removeMessages(0);
    }

    /**
     * Prepares the form for the current mode. The trade and time-in-force spinners get their
     * adapters first because onTriggerSelected and the price-type radio rely on them.
     * updatePriceMode then checks limit or market, which runs onPriceRadio, and resetForm clears
     * the entries last.
     */
    private void setupListeners() {
        this.setTradeAdapter();
        if (this.mode == 1) {
            // A trailing stop starts on market price, so it only offers IOC and FOK.
            this.setOrcnAdapter(1);
        } else {
            this.setOrcnAdapter(0);
        }

        this.itemSpinner = (Spinner)this.currentView.findViewById(AccountResources.Id.Spinner_ITEM);
        ArrayAdapter<String> productAdapter = this.createAdapter(this.productsByType[this.mode]);
        this.itemSpinner.setAdapter(productAdapter);
        this.itemSpinner.invalidate();
        this.orcnSpinner.setOnItemSelectedListener(this.onTriggerSelected);
        Button confirmButton = (Button)this.currentView.findViewById(AccountResources.Id.BTN_F_OK);
        confirmButton.setOnClickListener(this.confirmClick);
        this.currentView.findViewById(AccountResources.Id.IV_DEC).setOnClickListener(this.volDecClick);
        this.currentView.findViewById(AccountResources.Id.IV_IN).setOnClickListener(this.volIncClick);
        this.updatePriceMode();
        this.resetForm();
    }

    /**
     * Copies the form into pkt and returns what is wrong with it. A missing month, trigger price
     * or side returns at once with one warning, while price and volume problems add to the buffer
     * separated by newlines. Order mode is "0", "1", "3" or "2" for modes 0, 1, 2 and 3 in turn.
     */
    private StringBuffer collectOrderFields(OrderRequest pkt) {
        StringBuffer warningMessage = new StringBuffer();
        if (this.mode == 0) {
            // setNavigator replaces "--" with the chosen month, so "--" means the condition dialog
            // was never confirmed.
            if (((TextView)this.currentView.findViewById(AccountResources.Id.TV_DATE)).getText().toString().equals("--")) {
                warningMessage.append(this.accInfo.getMessage("FO_PRODUCTS_W"));
                return warningMessage;
            }

            // The hint holds the same month label as the text; removing the slash gives the month
            // key.
            pkt.setDateKey(this.dateView.getHint().toString().replace("/", ""));
            pkt.setDateText(this.dateView.getText().toString());
            if (this.listener.stock != null) {
                if (this.dateView.getText().toString().contains("W")) {
                    // The product code is the quote's contract code without its month suffix:
                    // three characters for weekly months, whose labels contain W, and two
                    // otherwise. For a code XYZA4 with a plain month, the product code is XYZ.
                    pkt.setProductCode(this.listener.stock.stockCode.substring(0, this.listener.stock.stockCode.length() - 3));
                } else {
                    pkt.setProductCode(this.listener.stock.stockCode.substring(0, this.listener.stock.stockCode.length() - 2));
                }
            }

            if (this.tPriceEdit.getText().toString().length() == 0) {
                warningMessage.append(this.accInfo.getMessage("FO_STOP_TP_NOPRICE"));
                return warningMessage;
            }

            if (this.tPriceEdit.getText().toString() == null) {
                warningMessage.append(this.accInfo.getMessage("FO_STOP_W"));
                return warningMessage;
            }

            pkt.setPrice2Text(this.tPriceEdit.getText().toString());
            pkt.setOrderMode("0");
        } else if (this.mode == 1) {
            if (((TextView)this.currentView.findViewById(AccountResources.Id.TV_DATE)).getText().toString().equals("--")) {
                warningMessage.append(this.accInfo.getMessage("FO_PRODUCTS_W"));
                return warningMessage;
            }

            pkt.setDateKey(this.dateView.getHint().toString().replace("/", ""));
            pkt.setDateText(this.dateView.getText().toString());
            if (this.listener.stock != null) {
                if (this.dateView.getText().toString().contains("W")) {
                    pkt.setProductCode(this.listener.stock.stockCode.substring(0, this.listener.stock.stockCode.length() - 3));
                } else {
                    pkt.setProductCode(this.listener.stock.stockCode.substring(0, this.listener.stock.stockCode.length() - 2));
                }
            }

            if (this.mPriceEdit.getText().toString().length() == 0) {
                warningMessage.append(this.accInfo.getMessage("FO_STOP_TP_NOPRICE"));
                return warningMessage;
            }

            if (this.mPriceEdit == null || this.bPriceEdit == null || this.mPriceEdit.getText().toString().equals("")) {
                warningMessage.append(this.accInfo.getMessage("FO_STOP_W"));
                return warningMessage;
            }

            // A trailing stop needs the move points and a base price: a typed base price when the
            // field is enabled, otherwise M for market.
            pkt.setMPrice(this.mPriceEdit.getText().toString());
            if (this.bPriceEdit.isEnabled()) {
                if (this.bPriceEdit.getText().toString().equals("")) {
                    warningMessage.append(this.accInfo.getMessage("FO_STOP_W"));
                    return warningMessage;
                }

                pkt.setBPrice(this.bPriceEdit.getText().toString());
            } else {
                pkt.setBPrice("M");
            }

            pkt.setOrderMode("1");
        } else if (this.mode == 2) {
            if (((TextView)this.currentView.findViewById(AccountResources.Id.TV_DATE)).getText().toString().equals("--")) {
                warningMessage.append(this.accInfo.getMessage("FO_PRODUCTS_W"));
                return warningMessage;
            }

            pkt.setDateKey(this.dateView.getHint().toString().replace("/", ""));
            pkt.setDateText(this.dateView.getText().toString());
            // The strike and the call or put come from the labels setNavigator wrote, with the
            // hint holding C or P and the text the readable name.
            pkt.setTimeText(this.stopPriceView.getText().toString());
            pkt.setCpLabel(this.stopPriceView.getText().toString());
            pkt.setStopLabel(this.cpView.getHint().toString());
            pkt.setAccountText(this.cpView.getText().toString());
            if (this.tPriceEdit.getText().toString().length() == 0) {
                warningMessage.append(this.accInfo.getMessage("FO_STOP_TP_NOPRICE"));
                return warningMessage;
            }

            // Unlike the futures modes, the option product code comes straight from the product
            // list, not from the quote.
            pkt.setProductCode(this.productCodes[this.mode][this.itemSpinner.getSelectedItemPosition()]);
            if (this.tPriceEdit != null && !this.tPriceEdit.getText().toString().equals("")) {
                pkt.setPrice2Text(this.tPriceEdit.getText().toString());
                pkt.setOrderMode("3");
            } else {
                warningMessage.append(this.accInfo.getMessage("FO_STOP_W"));
                return warningMessage;
            }
        } else if (this.mode == 3) {
            // Both trigger prices must be entered and a quote must be loaded. They are checked
            // against the last deal price, or the reference price when the deal price is "0" or
            // empty. The first must be above it and the second below: with a price of 100, a first
            // trigger of 105 and a second of 95 pass, while a first trigger of 100 is refused.
            if (!this.price1Edit.getText().toString().equals("") && this.price1Edit.getText() != null) {
                pkt.setPrice1(this.price1Edit.getText().toString());
                if (!this.triggerPrice2Edit.getText().toString().equals("") && this.triggerPrice2Edit.getText() != null) {
                    pkt.setPrice2(this.triggerPrice2Edit.getText().toString());
                    if (this.listener.stock == null) {
                        warningMessage.append(this.accInfo.getMessage("FO_PRODUCTS_W"));
                        return warningMessage;
                    }

                    if (this.dateView.getText().toString().contains("W")) {
                        pkt.setProductCode(this.listener.stock.stockCode.substring(0, this.listener.stock.stockCode.length() - 3));
                    } else {
                        pkt.setProductCode(this.listener.stock.stockCode.substring(0, this.listener.stock.stockCode.length() - 2));
                    }

                    String tmpPrice = this.listener.stock.dealPrice;
                    if (this.listener.stock.dealPrice.equals("0") || this.listener.stock.dealPrice.equals("")) {
                        tmpPrice = this.listener.stock.referencePrice;
                    }

                    Double commonPrice = Double.parseDouble(tmpPrice);
                    if (this.price1Edit.getText().toString().length() == 0) {
                        warningMessage.append(this.accInfo.getMessage("FO_STOP_TP_NOPRICE"));
                        return warningMessage;
                    }

                    if (Double.parseDouble(this.price1Edit.getText().toString()) <= commonPrice) {
                        warningMessage.append(this.accInfo.getMessage("FO_STOP_TP1_ERROR"));
                        return warningMessage;
                    }

                    if (this.triggerPrice2Edit.getText().toString().length() == 0) {
                        warningMessage.append(this.accInfo.getMessage("FO_STOP_TP_NOPRICE"));
                        return warningMessage;
                    }

                    if (Double.parseDouble(this.triggerPrice2Edit.getText().toString()) >= commonPrice) {
                        warningMessage.append(this.accInfo.getMessage("FO_STOP_TP2_ERROR"));
                        return warningMessage;
                    }

                    // Refreshes label1 and label2 so the confirmation text names both trigger
                    // prices after the current sides.
                    this.updateLabels();
                    pkt.setDateKey(this.dateView.getHint().toString().replace("/", ""));
                    pkt.setDateText(this.dateView.getText().toString());
                    pkt.setOrderMode("2");
                } else {
                    warningMessage.append(this.accInfo.getMessage("FO_STOP_W"));
                    return warningMessage;
                }
            } else {
                warningMessage.append(this.accInfo.getMessage("FO_STOP_W"));
                return warningMessage;
            }
        }

        // A side is required in every mode. Without one, collection stops with a warning and
        // nothing after this point is set.
        if (((RadioButton)this.currentView.findViewById(AccountResources.Id.RB_BUY)).isChecked()) {
            pkt.setBsCode("B");
            pkt.setBsName("買");
        } else {
            if (!((RadioButton)this.currentView.findViewById(AccountResources.Id.RB_SELL)).isChecked()) {
                warningMessage.append(this.accInfo.getMessage("FO_BS_W"));
                return warningMessage;
            }

            pkt.setBsCode("S");
            pkt.setBsName("賣");
        }

        pkt.setOrcnCode("");
        if (this.orcnSpinner.getSelectedItem().toString().equals("IOC")) {
            pkt.setOrcnCode("2");
        } else if (this.orcnSpinner.getSelectedItem().toString().equals("FOK")) {
            pkt.setOrcnCode("1");
        }

        // the trade tables index stop-type 2 and 3 the other way round
        int ttype = this.mode;
        if (this.mode == 3) {
            ttype = 2;
        } else if (this.mode == 2) {
            ttype = 3;
        }

        // getTradeCodes and getTradeNames use the same index, so the spinner position picks the
        // code that matches the shown name.
        pkt.setOrderType(this.parameters.getTradeCodes(ttype)[this.tradeSpinner.getSelectedItemPosition()]);
        // The check by position further down overrides this flag: position 1 gives Y and any other
        // position clears it.
        if (this.tradeSpinner.getSelectedItem().toString().equals("當沖")) {
            pkt.setDayTrade("Y");
        }

        // The price field holds either the 市價 marker, sent as M, or a number, which is stored both
        // as value and raw text. Anything else, including an empty field, adds the FO_P_EMPTY
        // warning.
        String price = ((TextView)this.currentView.findViewById(AccountResources.Id.ET_FO_PRICE)).getText().toString();
        if (!price.equals("")) {
            if (price.equals("市價")) {
                pkt.setPriceValue("M");
            } else {
                try {
                    Float.parseFloat(price);
                    pkt.setPriceValue(price);
                    pkt.setRawPrice(price);
                } catch (Exception e) {
                    if (warningMessage.length() > 0) {
                        warningMessage.append("\n");
                    }

                    warningMessage.append(this.accInfo.getMessage("FO_P_EMPTY"));
                }
            }
        } else {
            if (warningMessage.length() > 0) {
                warningMessage.append("\n");
            }

            warningMessage.append(this.accInfo.getMessage("FO_P_EMPTY"));
        }

        // An empty volume and a volume of zero or less each add their own warning, and only a
        // positive volume is stored.
        String volume = ((TextView)this.currentView.findViewById(AccountResources.Id.ET_FO_VOL)).getText().toString();
        if (!volume.equals("")) {
            if (Integer.parseInt(volume) <= 0) {
                if (warningMessage.length() > 0) {
                    warningMessage.append("\n");
                }

                warningMessage.append(this.accInfo.getMessage("FO_Q_IS_ZERO"));
            } else {
                pkt.setVolume(volume);
            }
        } else {
            if (warningMessage.length() > 0) {
                warningMessage.append("\n");
            }

            warningMessage.append(this.accInfo.getMessage("FO_Q_EMPTY"));
        }

        pkt.setAccount(this.accountSpinner.getSelectedItem().toString());
        pkt.setItemCode(((Spinner)this.currentView.findViewById(AccountResources.Id.Spinner_ITEM)).getSelectedItem().toString());
        pkt.setOrcn(this.orcnSpinner.getSelectedItem().toString());
        pkt.setOrcnTrade(this.tradeSpinner.getSelectedItem().toString());
        if (this.tradeSpinner.getSelectedItemPosition() == 1) {
            pkt.setDayTrade("Y");
        } else {
            pkt.setDayTrade("");
        }

        pkt.setPriceText(price);
        // Either-one stop, second leg. With the same setting every second-leg field copies the
        // first leg. With different legs it reads its own trade, side, volume and time-in-force,
        // while its price is always market; the price type is still copied from the first leg.
        if (this.mode == 3) {
            if (this.orderGroup.getCheckedRadioButtonId() == AccountResources.Id.RB_SAME) {
                pkt.setOrderType2(pkt.getOrderType());
                pkt.setBsCode2(pkt.getBsCode());
                pkt.setVolume2(pkt.getVolume());
                pkt.setPriceType2(pkt.getPriceType());
                pkt.setOrcnCode2(pkt.getOrcnCode());
                pkt.setDayTrade2(pkt.getDayTradeFlag());
                pkt.setBsName2(pkt.getBsName());
                pkt.setOrcn2(pkt.getOrcnName());
                pkt.setOrcnTrade2(pkt.getTradeName());
                pkt.setPrice1Text(pkt.getPriceLabel());
            } else if (this.orderGroup.getCheckedRadioButtonId() == AccountResources.Id.RB_DIFF) {
                int tradeMode = this.mode;
                if (this.mode == 3) {
                    tradeMode = 2;
                } else if (this.mode == 2) {
                    tradeMode = 3;
                }

                pkt.setOrderType2(this.parameters.getTradeCodes(tradeMode)[this.tradeSpinner2.getSelectedItemPosition()]);
                if (((RadioButton)this.currentView.findViewById(AccountResources.Id.RB_BUY2)).isChecked()) {
                    pkt.setBsCode2("B");
                    pkt.setBsName2("買");
                } else {
                    if (!((RadioButton)this.currentView.findViewById(AccountResources.Id.RB_SELL2)).isChecked()) {
                        warningMessage.append(this.accInfo.getMessage("FO_BS_W"));
                        return warningMessage;
                    }

                    pkt.setBsCode2("S");
                    pkt.setBsName2("賣");
                }

                String volume2 = ((TextView)this.currentView.findViewById(AccountResources.Id.ET_FO_VOL2)).getText().toString();
                if (!volume2.equals("")) {
                    if (Integer.parseInt(volume2) <= 0) {
                        if (warningMessage.length() > 0) {
                            warningMessage.append("\n");
                        }

                        warningMessage.append(this.accInfo.getMessage("FO_Q_IS_ZERO"));
                    } else {
                        pkt.setVolume2(volume2);
                    }
                } else {
                    if (warningMessage.length() > 0) {
                        warningMessage.append("\n");
                    }

                    warningMessage.append(this.accInfo.getMessage("FO_Q_EMPTY"));
                }

                pkt.setPriceType2(pkt.getPriceType());
                pkt.setPrice1Text("市價");
                pkt.setOrcnCode2("");
                if (this.orcnSpinner2.getSelectedItem().toString().equals("IOC")) {
                    pkt.setOrcnCode2("2");
                } else if (this.orcnSpinner2.getSelectedItem().toString().equals("FOK")) {
                    pkt.setOrcnCode2("1");
                }

                pkt.setOrcn2(this.orcnSpinner2.getSelectedItem().toString());
                pkt.setOrcnTrade2(this.tradeSpinner2.getSelectedItem().toString());
                if (this.tradeSpinner2.getSelectedItem().toString().equals("當沖")) {
                    pkt.setDayTrade2("Y");
                }
            }
        }

        return warningMessage;
    }

    /**
     * Hides the strike and call/put rows, which only option stops use, and connects the setup
     * button to the simple dialog listener. The null checks allow a form layout without these
     * rows.
     */
    private void showSimpleMode() {
        LinearLayout stPriceLayout = (LinearLayout)this.currentView.findViewById(AccountResources.Id.LAYOUT_STPRICE);
        if (stPriceLayout != null) {
            stPriceLayout.setVisibility(8);
        }

        LinearLayout cpLayout = (LinearLayout)this.currentView.findViewById(AccountResources.Id.LAYOUT_CP);
        if (cpLayout != null) {
            cpLayout.setVisibility(8);
        }

        this.setupButton.setOnClickListener(this.setupClick);
    }

    /**
     * Shows the strike and call/put rows for the option stop. Unlike showSimpleMode it expects
     * both rows to be in the form.
     */
    private void showAdvancedMode() {
        LinearLayout stPriceLayout = (LinearLayout)this.currentView.findViewById(AccountResources.Id.LAYOUT_STPRICE);
        stPriceLayout.setVisibility(0);
        LinearLayout cpLayout = (LinearLayout)this.currentView.findViewById(AccountResources.Id.LAYOUT_CP);
        cpLayout.setVisibility(0);
        this.setupButton.setOnClickListener(this.setupClickAdvanced);
    }

    /**
     * Looks the spinner up again on each call so it always belongs to the current form. 0 gives
     * the full list with ROD; any other value gives IOC and FOK only.
     */
    private void setOrcnAdapter(int num) {
        this.orcnSpinner = (Spinner)this.currentView.findViewById(AccountResources.Id.Spinner_ORCN);
        ArrayAdapter<String> adapter;
        if (num == 0) {
            adapter = this.createAdapter(this.tifNames);
        } else {
            adapter = this.createAdapter(this.tifNamesFok);
        }

        this.orcnSpinner.setAdapter(adapter);
        this.orcnSpinner.invalidate();
    }

    /**
     * Second-leg version of setOrcnAdapter, with the same meaning for num.
     */
    private void setOrcn2Adapter(int num) {
        this.orcnSpinner2 = (Spinner)this.currentView.findViewById(AccountResources.Id.Spinner_ORCN2);
        ArrayAdapter<String> adapter;
        if (num == 0) {
            adapter = this.createAdapter(this.tifNames);
        } else {
            adapter = this.createAdapter(this.tifNamesFok);
        }

        this.orcnSpinner2.setAdapter(adapter);
        this.orcnSpinner2.invalidate();
    }

    /**
     * The trade tables use index 3 for the option stop and 2 for the either-one stop, the reverse
     * of mode, so the index is swapped before lookup.
     */
    private void setTradeAdapter() {
        this.tradeSpinner = (Spinner)this.currentView.findViewById(AccountResources.Id.Spinner_OTRADE);
        int tmode = this.mode;
        if (this.mode == 3) {
            tmode = 2;
        } else if (this.mode == 2) {
            tmode = 3;
        }

        ArrayAdapter<String> adapter = this.createAdapter(this.parameters.getTradeNames(tmode));
        this.tradeSpinner.setAdapter(adapter);
    }

    /**
     * Second-leg version of setTradeAdapter with the same index swap.
     */
    private void setTrade2Adapter() {
        this.tradeSpinner2 = (Spinner)this.currentView.findViewById(AccountResources.Id.Spinner_OTRADE2);
        int tmode = this.mode;
        if (this.mode == 3) {
            tmode = 2;
        } else if (this.mode == 2) {
            tmode = 3;
        }

        ArrayAdapter<String> adapter = this.createAdapter(this.parameters.getTradeNames(tmode));
        this.tradeSpinner2.setAdapter(adapter);
    }

    /**
     * Trailing and either-one stops are locked to market price. Futures and option stops start at
     * limit price and may be switched.
     */
    private void updatePriceMode() {
        if (this.mode != 1 && this.mode != 3) {
            this.priceTypeGroup.check(AccountResources.Id.RB_LimitPrice);
            this.priceTypeGroup.setEnabled(true);
        } else {
            this.priceTypeGroup.check(AccountResources.Id.RB_MarketPrice);
            this.priceTypeGroup.setEnabled(false);
        }

    }

    /**
     * Builds and shows the condition dialog. Option stops get the option layout with month, strike
     * and call/put wheels, and the month wheel refreshes the strikes. Other modes get only the
     * month wheel. Confirming resets the form and then reads the dialog's wheel indexes in
     * setNavigator.
     */
    private void showConditionDialog() {
        new StringBuffer("條件設定");
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        View view;
        if (this.mode != 0 && this.mode != 1 && this.mode != 3) {
            view = inflater.inflate(AccountResources.Layout.order_fo_stop_oitem, (ViewGroup)null);
        } else {
            view = inflater.inflate(AccountResources.Layout.order_fo_stop_fitem, (ViewGroup)null);
        }

        this.dateSpinner = (Spinner)view.findViewById(AccountResources.Id.Spinner_DATE);
        // The strike and call/put labels live in the form, not the dialog, so they are bound here
        // once the option layout is in use.
        if (this.mode == 2) {
            this.dateSpinner.setOnItemSelectedListener(this.onDateSelected);
            this.stopPriceView = (TextView)this.currentView.findViewById(AccountResources.Id.TV_STPRICE);
            this.cpView = (TextView)this.currentView.findViewById(AccountResources.Id.TV_CP);
            this.stPriceSpinner = (Spinner)view.findViewById(AccountResources.Id.Spinner_STPRICE);
            this.cpGroup = (RadioGroup)view.findViewById(AccountResources.Id.RadioGroupCP);
        }

        // The month wheel is reused, and setItems gives it the latest month list when the product
        // has changed.
        if (this.dateWheel == null) {
            this.dateWheel = new WheelItem(this.dateLabels, "履約月份");
        } else {
            this.dateWheel.setItems(this.dateLabels);
        }

        StopDateDialog.Builder builder = new StopDateDialog.Builder(this.getActivity());
        BigDecimal[] mList;
        String[] tmpStrAry;
        int i;
        switch (this.mode) {
            case 2:
                if (this.dateLabels != null) {
                    // The strike wheel opens on the strikes of the month the month wheel has
                    // selected.
                    mList = this.priceMap.get(this.dateLabels[this.dateWheel.getSelectedIndex()].replace("/", ""));
                    tmpStrAry = null;
                    if (mList != null) {
                        tmpStrAry = new String[mList.length];

                        for(i = 0; i < mList.length; ++i) {
                            tmpStrAry[i] = mList[i].toString();
                        }
                    }
                } else {
                    tmpStrAry = null;
                }

                if (this.priceWheel == null) {
                    this.priceWheel = new WheelItem(tmpStrAry, "履約價");
                } else {
                    this.priceWheel.setItems(tmpStrAry);
                }

                this.dateWheel.setListener(this.onWheelChanged);
                if (this.bsWheel == null) {
                    // Index 0 is Call and 1 is Put; setNavigator reads the same order when it
                    // writes C or P.
                    this.bsWheel = new WheelItem(new String[]{"Call", "Put"}, "買賣權");
                }

                builder.addWheelItem(this.dateWheel);
                builder.addWheelItem(this.priceWheel);
                builder.addWheelItem(this.bsWheel);
                builder.setWheelValues(this.priceMap);
                break;
            default:
                builder.addWheelItem(this.dateWheel);
        }

        builder.setPositiveButton("確　定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StopDateDialog mDialog = (StopDateDialog)dialog;
                // resetState clears the previous quote and labels before setNavigator fills in the
                // new choice, and setNavigator reads the indexes from the dialog, not from the
                // wheels that were just reset.
                FOOrder_StopV2.this.resetState();
                FOOrder_StopV2.this.refreshTriggerView();
                FOOrder_StopV2.this.setNavigator(mDialog);
                dialog.dismiss();
            }
        }).setNegativeButton(this.accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Kept so onWheelChanged can update the strike wheel of this dialog while it is open.
        this.wheelDialog = (StopDateDialog)builder.create();
        builder.show();
    }

    /**
     * The either-one stop shows the second trigger layout and the same/different choice and
     * connects the second-leg volume buttons. Checking buy and same runs onBsChanged and
     * onOrderChanged, which set the captions and hide the second leg. Every other mode hides the
     * second leg and the choice and shows the single trigger layout.
     */
    private void updateLayoutForType() {
        if (this.mode == 3) {
            LinearLayout type1Layout = (LinearLayout)this.currentView.findViewById(AccountResources.Id.LAYOUT_STOP_T1);
            if (type1Layout != null) {
                type1Layout.setVisibility(8);
            }

            LinearLayout type2Layout = (LinearLayout)this.currentView.findViewById(AccountResources.Id.LAYOUT_STOP_T2);
            if (type2Layout != null) {
                type2Layout.setVisibility(0);
            }

            LinearLayout orderLayout = (LinearLayout)this.currentView.findViewById(AccountResources.Id.LAYOUT_ORDER);
            if (orderLayout != null) {
                orderLayout.setVisibility(0);
            }

            // The listener is attached before the buttons are checked so that checking same
            // already runs onOrderChanged.
            this.orderGroup = (RadioGroup)this.currentView.findViewById(AccountResources.Id.RadioGroupORDER);
            this.orderGroup.setOnCheckedChangeListener(this.onOrderChanged);
            ((RadioButton)this.currentView.findViewById(AccountResources.Id.RB_BUY)).setChecked(true);
            ((RadioButton)this.currentView.findViewById(AccountResources.Id.RB_SAME)).setChecked(true);
            this.currentView.findViewById(AccountResources.Id.IV_DEC2).setOnClickListener(this.volDecClick2);
            this.currentView.findViewById(AccountResources.Id.IV_IN2).setOnClickListener(this.volIncClick2);
        } else {
            this.hideSecondLeg();
            LinearLayout orderLayout = (LinearLayout)this.currentView.findViewById(AccountResources.Id.LAYOUT_ORDER);
            if (orderLayout != null) {
                orderLayout.setVisibility(8);
            }

            LinearLayout type1Layout = (LinearLayout)this.currentView.findViewById(AccountResources.Id.LAYOUT_STOP_T1);
            if (type1Layout != null) {
                type1Layout.setVisibility(0);
            }

            LinearLayout type2Layout = (LinearLayout)this.currentView.findViewById(AccountResources.Id.LAYOUT_STOP_T2);
            if (type2Layout != null) {
                type2Layout.setVisibility(8);
            }

            ((TextView)this.currentView.findViewById(AccountResources.Id.TV_BS1_TITLE)).setText("買賣");
        }

    }

    /**
     * Inflates a new trigger price sub-layout on every call and replaces whatever the container
     * held, so trigger prices already typed are lost and the edit fields below point at the new
     * views. Mode 3 fills the second-leg container with two prices, mode 1 gets move points and
     * base price, and modes 0 and 2 get one trigger price.
     */
    private void refreshTriggerView() {
        View innerTriggerView;
        if (this.mode == 3) {
            this.triggerView = this.currentView.findViewById(AccountResources.Id.LAYOUT_TRIGGERPRICE_SUB);
            innerTriggerView = LayoutInflater.from(this.getActivity()).inflate(AccountResources.Layout.order_fo_stop_setupprice_2, (ViewGroup)null);
        } else if (this.mode == 1) {
            this.triggerView = this.currentView.findViewById(AccountResources.Id.LAYOUT_TRIGGERPRICE);
            innerTriggerView = LayoutInflater.from(this.getActivity()).inflate(AccountResources.Layout.order_v2_fo_stop_setupprice_m, (ViewGroup)null);
        } else {
            this.triggerView = this.currentView.findViewById(AccountResources.Id.LAYOUT_TRIGGERPRICE);
            innerTriggerView = LayoutInflater.from(this.getActivity()).inflate(AccountResources.Layout.order_fo_stop_setupprice, (ViewGroup)null);
        }

        if (this.mode != 0 && this.mode != 2) {
            if (this.mode == 1) {
                this.mPriceEdit = (EditText)innerTriggerView.findViewById(AccountResources.Id.ET_MPRICE);
                this.bPriceEdit = (EditText)innerTriggerView.findViewById(AccountResources.Id.ET_BPRICE);
                this.bpGroup = (RadioGroup)innerTriggerView.findViewById(AccountResources.Id.RadioGroupBP);
                this.bpGroup.setOnCheckedChangeListener(this.onPriceTypeChanged);
            } else if (this.mode == 3) {
                this.price1Edit = (EditText)innerTriggerView.findViewById(AccountResources.Id.ET_2PRICE1);
                this.triggerPrice2Edit = (EditText)innerTriggerView.findViewById(AccountResources.Id.ET_2PRICE2);
                TextView trigger1View = (TextView)innerTriggerView.findViewById(AccountResources.Id.TV_2PRICE_TITLE1);
                TextView trigger2View = (TextView)innerTriggerView.findViewById(AccountResources.Id.TV_2PRICE_TITLE2);
                // Captions for the either-one prices. With one side for both legs, buy makes the
                // first a stop-loss and the second a take-profit, and sell swaps them. With
                // separate sides, the first follows bsType and the second follows bsType2 with the
                // opposite mapping. No side shows the neutral trigger caption.
                if (this.isSameBs) {
                    if (this.bsType == 1) {
                        trigger1View.setText(FOOrder_StopV2.PriceType.TRIGGERBYCOST.toString());
                        trigger2View.setText(FOOrder_StopV2.PriceType.TRIGGERBYPROFIT.toString());
                    } else if (this.bsType == 2) {
                        trigger1View.setText(FOOrder_StopV2.PriceType.TRIGGERBYPROFIT.toString());
                        trigger2View.setText(FOOrder_StopV2.PriceType.TRIGGERBYCOST.toString());
                    } else {
                        trigger1View.setText(FOOrder_StopV2.PriceType.DEFAULT.toString());
                        trigger2View.setText(FOOrder_StopV2.PriceType.DEFAULT.toString());
                    }
                } else {
                    if (this.bsType == 1) {
                        trigger1View.setText(FOOrder_StopV2.PriceType.TRIGGERBYCOST.toString());
                    } else if (this.bsType == 2) {
                        trigger1View.setText(FOOrder_StopV2.PriceType.TRIGGERBYPROFIT.toString());
                    } else {
                        trigger1View.setText(FOOrder_StopV2.PriceType.DEFAULT.toString());
                    }

                    if (this.bsType2 == 1) {
                        trigger2View.setText(FOOrder_StopV2.PriceType.TRIGGERBYPROFIT.toString());
                    } else if (this.bsType2 == 2) {
                        trigger2View.setText(FOOrder_StopV2.PriceType.TRIGGERBYCOST.toString());
                    } else {
                        trigger2View.setText(FOOrder_StopV2.PriceType.DEFAULT.toString());
                    }
                }
            }
        } else {
            // Futures and option stops read their single trigger price from tPriceEdit in
            // collectOrderFields.
            this.tPriceEdit = (EditText)innerTriggerView.findViewById(AccountResources.Id.ET_TPRICE);
        }

        ((LinearLayout)this.triggerView).removeAllViewsInLayout();
        ((LinearLayout)this.triggerView).addView(innerTriggerView, new ViewGroup.LayoutParams(-1, -1));
    }

    /**
     * Clears volume and side per mode, plus the strike labels in mode 2 and the second leg in mode
     * 3. It then marks the month unchosen and drops the loaded quote, releasing its push
     * subscription first when dirty is set.
     */
    private void resetForm() {
        this.refreshTriggerView();
        if (this.mode == 0) {
            if (this.volEdit != null) {
                this.volEdit.setText("");
            }

            if (this.bsGroup != null) {
                this.bsGroup.clearCheck();
                this.applyStyle(FOOrder_StopV2.ScreenStyle.DEFAULT);
            }
        } else if (this.mode == 1) {
            if (this.volEdit != null) {
                this.volEdit.setText("");
            }

            if (this.bsGroup != null) {
                this.bsGroup.clearCheck();
                this.applyStyle(FOOrder_StopV2.ScreenStyle.DEFAULT);
            }
        } else if (this.mode == 2) {
            if (this.stopPriceView != null && this.cpView != null) {
                this.stopPriceView.setText("--");
                this.cpView.setText("--");
            }

            if (this.volEdit != null) {
                this.volEdit.setText("");
            }

            if (this.bsGroup != null) {
                this.bsGroup.clearCheck();
                this.applyStyle(FOOrder_StopV2.ScreenStyle.DEFAULT);
            }
        } else if (this.mode == 3) {
            if (this.volEdit != null) {
                this.volEdit.setText("");
            }

            if (this.volEdit2 != null) {
                this.volEdit2.setText("");
            }

            if (this.bsGroup != null) {
                this.bsGroup.clearCheck();
                this.applyStyle(FOOrder_StopV2.ScreenStyle.DEFAULT);
            }

            if (this.bsGroup2 != null) {
                this.bsGroup2.clearCheck();
            }
        }

        // "--" is the value collectOrderFields treats as no month chosen.
        this.dateView.setText("--");
        if (this.dirty && this.listener.stock != null && this.listener.stock.stockCode != null) {
            this.session.getNetwork().sendTextWithAck(this, this.listener.stock.stockCode, true);
        }

        // Without a quote, modes 0 and 1 send no product code and mode 3 is refused until a new
        // quote loads.
        this.listener.stock = null;
    }

    /**
     * Sets the captions buildConfirmText uses for the either-one prices. Buy makes the first a
     * stop-loss and sell a take-profit; the second uses the second leg's side, or the first leg's
     * when both share one, with the mapping reversed. For example, one shared buy side gives 停損價
     * then 停利價.
     */
    private void updateLabels() {
        if (this.bsType == 1) {
            this.label1 = "停損價";
        } else if (this.bsType == 2) {
            this.label1 = "停利價";
        } else if (this.bsType == 0) {
            this.label1 = "觸發價";
        }

        int side2 = this.isSameBs ? this.bsType : this.bsType2;
        if (side2 == 1) {
            this.label2 = "停利價";
        } else if (side2 == 2) {
            this.label2 = "停損價";
        } else if (side2 == 0) {
            this.label2 = "觸發價";
        }

    }

    /**
     * Puts the single-leg captions back and hides the second-leg side, price, trade and volume
     * rows, each only when the form has that row. The side caption is left for the caller to set.
     */
    private void hideSecondLeg() {
        ((TextView)this.currentView.findViewById(AccountResources.Id.TV_PRICE_TITLE)).setText("價格");
        ((TextView)this.currentView.findViewById(AccountResources.Id.TV_ORCN)).setText("條件");
        ((TextView)this.currentView.findViewById(AccountResources.Id.TV_OTRADE)).setText("倉別");
        ((TextView)this.currentView.findViewById(AccountResources.Id.TV_VOL)).setText("口數");
        LinearLayout bsLayout2 = (LinearLayout)this.currentView.findViewById(AccountResources.Id.LAYOUT_BS2);
        if (bsLayout2 != null) {
            bsLayout2.setVisibility(8);
        }

        LinearLayout priceLayout2 = (LinearLayout)this.currentView.findViewById(AccountResources.Id.LAYOUT_PRICE2);
        if (priceLayout2 != null) {
            priceLayout2.setVisibility(8);
        }

        LinearLayout tradeLayout2 = (LinearLayout)this.currentView.findViewById(AccountResources.Id.LAYOUT_TRADE2);
        if (tradeLayout2 != null) {
            tradeLayout2.setVisibility(8);
        }

        LinearLayout volLayout2 = (LinearLayout)this.currentView.findViewById(AccountResources.Id.LAYOUT_VOL2);
        if (volLayout2 != null) {
            volLayout2.setVisibility(8);
        }

    }

    /**
     * Reads the dialog's choice, shows the month label as both text and hint, and requests a quote
     * for the chosen contract. Modes 0, 1 and 3 use the product code plus the month suffix from
     * dateMap. Mode 2 uses the product code, the raw strike string, the option month code for the
     * month and call or put, then the fourth character of the month key, so for a key YYYYMM the
     * month is the fifth and sixth characters and the year digit is the fourth.
     */
    private void setNavigator(StopDateDialog dialog) {
        String productId = this.productCodes[this.mode][this.itemSpinner.getSelectedItemPosition()];
        this.dateWheel.setSelectedIndex(dialog.getWheelIndex(this.dateWheel.getId()));
        System.out.println("SP_DATE.getSelectedItem() : " + this.dateLabels[this.dateWheel.getSelectedIndex()]);
        String dateLabel = this.dateLabels[dialog.getWheelIndex(this.dateWheel.getId())];
        // dateMap is only filled from range replies, so in mode 2 this stays null and is not used.
        String dateKey = this.dateMap.get(dateLabel);
        this.dateView.setText(dateLabel);
        this.dateView.setHint(dateLabel);
        StringBuffer code = new StringBuffer();
        if (this.mode != 0 && this.mode != 1 && this.mode != 3) {
            if (this.mode == 2) {
                BigDecimal[] priceList = this.priceMap.get(dateLabel.replace("/", ""));
                this.priceWheel.setSelectedIndex(dialog.getWheelIndex(this.priceWheel.getId()));
                String price = priceList[this.priceWheel.getSelectedIndex()].toString();
                this.stopPriceView.setText(price);
                this.bsWheel.setSelectedIndex(dialog.getWheelIndex(this.bsWheel.getId()));
                if (dialog.getWheelIndex(this.bsWheel.getId()) == 0) {
                    this.cpView.setText("買權");
                    this.cpView.setHint("C");
                } else {
                    this.cpView.setText("賣權");
                    this.cpView.setHint("P");
                }

                String dateCode = dateLabel.replace("/", "");
                AccountUtil.trimWarrantCode(productId, dateCode);
                code.append(productId).append(this.priceStrMap.get(dateCode)[dialog.getWheelIndex(this.priceWheel.getId())]).append(this.codeTable.getOptionMonthCode(dateCode.substring(4, 6), this.cpView.getHint().equals("C"))).append(dateCode.substring(3, 4));
                this.sendRequest(code.toString());
            }
        } else {
            this.sendRequest(code.append(productId).append(dateKey).toString());
        }

    }

    /**
     * Each account entry is split on "-", and its first two parts select the account in the user
     * group before the current user is returned. An entry without a "-" fails here.
     */
    private UserInfo currentUserInfo() {
        String accData = this.userGroup.getAccountList(this.getActivity(), 1)[this.accountSpinner.getSelectedItemPosition()].toString();
        String[] tmpAry = accData.split("-");
        this.userGroup.setSelectedAccount(1, tmpAry[0], tmpAry[1]);
        return this.userGroup.getCurrentUser();
    }

    /**
     * Exact match against the comma-separated items: "A,B" contains "B" but not "AB".
     */
    private boolean containsValue(String contains, String target) {
        String[] tmpStrAry = contains.split(",");
        boolean flag = false;

        for(int i = 0; i < tmpStrAry.length; ++i) {
            if (target.equals(tmpStrAry[i])) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Builds the confirmation text for the current mode from pkt. The either-one stop shows both
     * legs side by side and uses label1 and label2 for its trigger prices, and every mode ends
     * with the note about trigger prices relative to the market.
     */
    private String buildConfirmText(OrderRequest pkt) {
        StringBuffer sb = new StringBuffer();
        if (this.mode == 0) {
            sb.append("帳號：" + pkt.getAccountLabel() + "\n商品：" + pkt.getProductName() + "\n月份：" + pkt.getMonthText() + "\n買賣：" + pkt.getBsName() + "\n條件：" + pkt.getOrcnName() + "\n倉別：" + pkt.getTradeName() + "\n價格：" + pkt.getPriceLabel() + "\n---------------------------------\n觸發價格：" + pkt.getTriggerPrice() + "\n---------------------------------\n數量：" + pkt.getVolume() + "　口");
        } else if (this.mode == 1) {
            String tmpPrice = pkt.getBasePrice();
            if (pkt.getBasePrice().equals("M")) {
                tmpPrice = "市價";
            }

            sb.append("帳號：" + pkt.getAccountLabel() + "\n商品：" + pkt.getProductName() + "\n買賣：" + pkt.getBsName() + "\n月份：" + pkt.getMonthText() + "\n條件：" + pkt.getOrcnName() + "\n倉別：" + pkt.getTradeName() + "\n價格：" + pkt.getPriceLabel() + "\n---------------------------------\n移動停損點：" + pkt.getMovePoint() + "\n觸價基準價：" + tmpPrice + "\n---------------------------------\n數量：" + pkt.getVolume() + "　口");
        } else if (this.mode == 2) {
            sb.append("帳號：" + pkt.getAccountLabel() + "\n商品：" + pkt.getProductName() + "\n---------------------------------\n買賣：" + pkt.getBsName() + "\n月份：" + pkt.getMonthText() + "(履約價格:" + pkt.getStrikePrice() + ")\nC／P：" + pkt.getCallPut() + "\n---------------------------------\n條件：" + pkt.getOrcnName() + "\n倉別：" + pkt.getTradeName() + "\n價格：" + pkt.getPriceLabel() + "\n---------------------------------\n觸發價格：" + pkt.getTriggerPrice() + "\n---------------------------------\n數量：" + pkt.getVolume() + "　口");
        } else if (this.mode == 3) {
            sb.append("帳號：" + pkt.getAccountLabel() + "\n商品：" + pkt.getProductName() + "\n月份：" + pkt.getMonthText() + "\n---------------------------------\n買賣1：" + pkt.getBsName() + "  買賣2：" + pkt.getBsText2() + "\n條件1：" + pkt.getOrcnName() + "  條件2：" + pkt.getOrcnName2() + "\n倉別1：" + pkt.getTradeName() + "  倉別2：" + pkt.getTradeName2() + "\n價格1：" + pkt.getPriceLabel() + "  價格2：" + pkt.getPriceLabel2() + "\n---------------------------------\n" + this.label1 + "：" + pkt.getPrice1() + "\n" + this.label2 + "：" + pkt.getPrice2() + "\n---------------------------------\n數量1：" + pkt.getVolume() + "　口  數量2：" + pkt.getVolume2() + "　口");
        }

        sb.append("\n註：買進觸發價須高於市價，賣出觸發價須低於市價，否則立即送出。");
        return sb.toString();
    }

    /**
     * Subscribes to a quote for the contract code on the STK topic; the reply token ends in
     * GETSTK.
     */
    private void sendRequest(String pkt) {
        String requestPkt = this.orderBuilder.buildQuoteRequest(pkt);
        this.session.getNetwork().subscribeTopic(this, requestPkt, "STK", 100000);
    }

    /**
     * Network events are passed to responseHandler, so handleResponse runs on that handler's
     * thread and is skipped once the screen is finished.
     */
    @Override
    public void onEvent(RequestPair event) {
        Message msg = this.responseHandler.obtainMessage(0, event.info);
        this.responseHandler.sendMessage(msg);
    }

    /**
     * Dispatches a reply by its token. An error flag or a non-zero status shows the message and
     * clears both order guards. RANGE builds month codes, GETFILE fills fileLines for CSC market
     * 03 quotes, FILE parses strikes, GETSTK loads a quote and W1012 ends an order.
     */
    private void handleResponse(RequestPacket response) {
        this.stopLoading();
        if (response.errorFlag != 0) {
            this.openPageById(9, response.message);
            this.listener.params.processing = false;
            this.listener.params.submitting = false;
        } else if (response.status == 0) {
            int i;
            if (response.token.toUpperCase().endsWith("RANGE")) {
                this.stockCodes = new String[response.itemArray.length];

                for(i = 0; i < response.itemArray.length; ++i) {
                    // replaceFirst treats the product code as a regular expression and removes its
                    // first match, leaving the month part of each contract code.
                    this.stockCodes[i] = response.itemArray[i].stockCode.replaceFirst(this.productCodes[this.mode][this.itemSpinner.getSelectedItemPosition()], "");
                }

                this.dataHandler.sendEmptyMessage(0);
            } else if (response.token.toUpperCase().startsWith("GETFILE") && this.productInfo.getAccountKey(1).equals("CSC") && this.listener.stock != null && this.listener.stock.marketType != null && this.listener.stock.marketType.equals("03")) {
                String decode = PriceFormatter.getInstance().bytesToString(response.extraPayload);
                this.fileLines = decode.split("\r\n");
            } else if (response.token.toUpperCase().endsWith("FILE")) {
                String decode = PriceFormatter.getInstance().bytesToString(response.extraPayload);
                String[] tmpAry1 = decode.split("\r\n");
                this.priceKeys = new String[tmpAry1.length];

                for(i = 0; i < tmpAry1.length; ++i) {
                    String[] tmpSplit1 = tmpAry1[i].split("=");
                    this.priceKeys[i] = tmpSplit1[0];
                    String[] tmpSplit2 = tmpSplit1[1].split(",");
                    BigDecimal[] tmpBigAry = new BigDecimal[Integer.parseInt(tmpSplit2[1])];
                    String[] tmpStrAry = new String[Integer.parseInt(tmpSplit2[1])];
                    int j;
                    if (tmpSplit2[0].equals("0")) {
                        for(j = 0; j < tmpBigAry.length; ++j) {
                            tmpStrAry[j] = new String(tmpSplit2[j + 2]);
                            tmpBigAry[j] = new BigDecimal(tmpSplit2[j + 2]);
                        }
                    } else {
                        // the first value is the number of decimal places
                        for(j = 0; j < tmpBigAry.length; ++j) {
                            tmpStrAry[j] = new String(tmpSplit2[j + 2]);
                            StringBuffer sb = new StringBuffer(tmpSplit2[j + 2]);
                            sb.insert(sb.length() - Integer.parseInt(tmpSplit2[0]), ".");
                            tmpBigAry[j] = new BigDecimal(sb.toString());
                        }
                    }

                    this.priceMap.put(this.priceKeys[i], tmpBigAry);
                    this.priceStrMap.put(this.priceKeys[i], tmpStrAry);
                }

                this.dataHandler.sendEmptyMessage(1);
            } else if (response.token.toUpperCase().endsWith("GETSTK")) {
                // An empty item list means the product was not found. A first item that carries an
                // error message is shown instead of loading the quote.
                if (response.itemArray.length > 0) {
                    if (response.itemArray[0].errorMessage == null) {
                        this.listener.setStocks(response.itemArray, 0);
                        this.quoteHandler.sendEmptyMessage(0);
                    } else {
                        this.openPageById(15, response.itemArray[0].errorMessage);
                    }
                } else {
                    this.openPageById(9, this.getActivity().getString(AccountResources.StringRes.no_find_product));
                }
            } else if (response.token.toUpperCase().endsWith("W1012")) {
                AccountsObject accObj = (AccountsObject)response.rawResponse;
                this.listener.params.processing = false;
                this.listener.params.submitting = false;
                if (accObj.getErrorMessage() != null) {
                    this.openPageById(9, accObj.getErrorMessage());
                } else {
                    this.openPageById(9, this.accInfo.getMessage("FO_DONE"));
                    this.dataHandler.sendEmptyMessage(2);
                }
            }
        } else {
            this.openPageById(9, response.message);
            this.listener.params.processing = false;
            this.listener.params.submitting = false;
        }

    }

    /**
     * Returns the text after "=" on the first line whose key matches, or an empty string when no
     * line matches. A null key shows FO_NO_DATA and also returns an empty string. The caller
     * checks that fileLines is loaded, and every line must contain "=".
     */
    private String lookupFileValue(String account) {
        String result = "";
        if (account != null) {
            for(int i = 0; i < this.fileLines.length; ++i) {
                if (this.fileLines[i].substring(0, this.fileLines[i].indexOf("=")).equals(account)) {
                    result = this.fileLines[i].substring(this.fileLines[i].indexOf("=") + 1, this.fileLines[i].length());
                    break;
                }
            }
        } else {
            this.openPageById(9, this.accInfo.getMessage("FO_NO_DATA"));
        }

        return result;
    }

    /**
     * Shows the chosen side by the board background, and enables OK only for buy or sell, so no
     * order can be confirmed without a side.
     */
    private void applyStyle(ScreenStyle style) {
        Button ok = (Button)this.currentView.findViewById(AccountResources.Id.BTN_F_OK);
        switch(style) {
            case BUY:
                this.rootView.setBackgroundResource(AccountResources.Drawable2.trade_board_buy);
                ok.setEnabled(true);
                break;
            case SELL:
                this.rootView.setBackgroundResource(AccountResources.Drawable2.trade_board_sell);
                ok.setEnabled(true);
                break;
            default:
                this.rootView.setBackgroundResource(AccountResources.Drawable2.trade_board_n);
                ok.setEnabled(false);
        }

    }

    /**
     * Clears the form after a product change, a dialog confirmation or a filled order: trigger
     * layout, month wheel and the per-mode fields first, then the shared month label, spinners,
     * side and volume. It ends by releasing the quote subscription and dropping the quote.
     */
    private void resetState() {
        this.refreshTriggerView();
        if (this.dateWheel != null) {
            this.dateWheel.setSelectedIndex(0);
        }

        switch(this.mode) {
            case 0:
                if (this.priceEdit != null && this.priceTypeGroup != null && this.bsGroup != null) {
                    this.priceEdit.setText("");
                    this.priceTypeGroup.check(AccountResources.Id.RB_LimitPrice);
                    this.bsGroup.clearCheck();
                }

                this.applyStyle(FOOrder_StopV2.ScreenStyle.DEFAULT);
                this.showSimpleMode();
                break;
            case 1:
                if (this.bsGroup != null) {
                    this.bsGroup.clearCheck();
                }

                this.applyStyle(FOOrder_StopV2.ScreenStyle.DEFAULT);
                this.showSimpleMode();
                break;
            case 2:
                if (this.priceWheel != null && this.bsWheel != null) {
                    this.priceWheel.setSelectedIndex(0);
                    this.bsWheel.setSelectedIndex(0);
                }

                if (this.priceEdit != null && this.priceTypeGroup != null && this.bsGroup != null && this.stopPriceView != null && this.cpView != null) {
                    this.stopPriceView.setText("--");
                    this.cpView.setText("--");
                    this.priceEdit.setText("");
                    this.priceTypeGroup.check(AccountResources.Id.RB_LimitPrice);
                    this.bsGroup.clearCheck();
                }

                this.applyStyle(FOOrder_StopV2.ScreenStyle.DEFAULT);
                this.showAdvancedMode();
                break;
            case 3:
                if (this.bsGroup != null) {
                    this.bsGroup.check(AccountResources.Id.RB_BUY);
                }

                // The buy style here does not last: the side group is cleared further down, and
                // updateLayoutForType then checks buy again for the either-one stop.
                this.applyStyle(FOOrder_StopV2.ScreenStyle.BUY);
                if (this.bsGroup2 != null && this.orcnSpinner2 != null && this.tradeSpinner2 != null && this.volEdit2 != null) {
                    this.bsGroup2.clearCheck();
                    this.orcnSpinner2.setSelection(0);
                    this.tradeSpinner2.setSelection(0);
                    this.volEdit2.setText("");
                }

                this.showSimpleMode();
                break;
            default:
                this.bsGroup.clearCheck();
                this.applyStyle(FOOrder_StopV2.ScreenStyle.DEFAULT);
        }

        if (this.dateView != null) {
            this.dateView.setText("--");
        }

        if (this.orcnSpinner != null) {
            this.orcnSpinner.setSelection(0);
        }

        if (this.tradeSpinner != null) {
            this.tradeSpinner.setSelection(0);
        }

        if (this.bsGroup != null) {
            this.bsGroup.clearCheck();
            this.applyStyle(FOOrder_StopV2.ScreenStyle.DEFAULT);
        }

        // Rebuilds the rows for the mode, which in mode 3 also checks buy and same again.
        this.updateLayoutForType();
        if (this.volEdit != null) {
            this.volEdit.setText("");
        }

        if (this.dirty && this.listener.stock != null && this.listener.stock.stockCode != null) {
            this.session.getNetwork().sendTextWithAck(this, this.listener.stock.stockCode, true);
        }

        this.listener.stock = null;
        this.dirty = false;
    }

    /**
     * Reports true while a quote subscription is open and the screen has not finished.
     */
    @Override
    public boolean isCancelled() {
        return this.dirty && !this.finished;
    }

    @Override
    public void onProgress(int progress, int max) {
    }

    /**
     * Handles pushes only for the contract currently quoted. The session updates the stock data,
     * and quoteHandler message 1 hides the loading indicator shortly after.
     */
    @Override
    public void onResponse(String token, byte[] response) {
        if (this.listener.stock != null && this.listener.stock.stockCode.equals(token)) {
            this.session.handleResponse(this.listener.stock, response);
            Message msg = this.quoteHandler.obtainMessage(1);
            this.quoteHandler.sendMessage(msg);
        }

    }

    /**
     * Trigger price captions: stop-loss price, take-profit price and plain trigger price. toString
     * returns the caption shown on screen.
     */
    private static enum PriceType {
        TRIGGERBYCOST("停損價"),
        TRIGGERBYPROFIT("停利價"),
        DEFAULT("觸發價");

        private final String type;

        private PriceType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return this.type;
        }
    }

    /**
     * Board styles passed to applyStyle: buy and sell enable OK, and DEFAULT disables it.
     */
    private static enum ScreenStyle {
        BUY,
        SELL,
        DEFAULT;
    }
}
