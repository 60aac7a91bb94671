/*
 * Runs an overseas-stock order screen: the user picks an account, exchange and currency account
 * type, and searches an item code, and the reply fills price, units, tick and allowed sides. The
 * confirm button validates the form, builds an OrderRequest, and shows a confirmation dialog or
 * goes straight to sending, depending on order-setup options. It may ask for a trade password,
 * then signs the order when the account needs a certificate, and sends it. Network replies reach
 * onEvent, pass through quoteHandler to handleOrderResponse, and are routed by cookie to
 * resultHandler, which updates views. actionHandler runs search, redisplay and option queries.
 * Broker-specific layout and fields follow the Mode chosen in initMode, and
 * listener.params.processing and submitting keep one order in flight at a time.
 */
package com.drateto.finance.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.finance.account.dialog.OrderConfirmDialog;
import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.CertificateManager;
import com.drateto.finance.account.order.OrderSetup;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.BestFive;
import com.drateto.finance.account.widget.ConfirmButton;
import com.drateto.finance.account.widget.SegmentedRadioGroup;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.helper.DateUtil;
import com.drateto.finance.core.network.PacketBuilder;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.OrderParams;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.OrderSender;
import com.drateto.securities.object.QuoteInfo;
import com.drateto.securities.object.TickInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.ByteEncoder;
import com.drateto.securities.utility.CaChecker;
import com.drateto.securities.utility.CertStore;
import com.drateto.securities.utility.TPParameters;
import com.drateto.securities.widget.CustomDatePicker;
import com.drateto.securities.widget.DatePickerDialog2;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Serves as the title-bar click target (onTopClick), the event sink for network packets (onEvent)
 * and a ResponseCallback (onResponse, isCancelled, onProgress). The three Handlers are built in
 * the constructor without a Looper argument, so they run on the Looper of the thread that
 * constructs the screen. All view work triggered by network callbacks goes through them instead of
 * touching views directly.
 */
public class GOOrder extends MyView implements TitleBar.OnTopClickListener, EventListener, ResponseCallback {
   /**
    * Static, so it outlives one screen instance. It is set by searchItem or by orderArgs[1], and
    * read when actionHandler message 2 queries the item and message 3 redisplays the form.
    */
   private static String itemCode = "";
   /**
    * Static market code shared by all instances. The "HK" value is only a start value and is
    * replaced in onActivityReady by the first configured market code. It is part of the CURRSET
    * storage key and is compared in every market-match check, so it must always hold the code for
    * the selected exchange.
    */
   private static String market = "HK";
   /**
    * Written only when ACCInfo.isRememberSelection() is true, and read by initView to restore the
    * exchange tab on the next visit.
    */
   public static int savedExchangeIndex = 0;
   /**
    * Same rule as savedExchangeIndex, for the currency-account tab.
    */
   private static int savedCurrencyIndex = 0;
   /**
    * PriceFormatter singleton that does all decimal-string arithmetic here. It stays null until
    * onActivityReady, so no price or unit listener may run before that.
    */
   private PriceFormatter priceCalculator;
   /**
    * Item data from the last "W6600" reply. Null means no item is loaded, and most listeners test
    * for null before acting. clearOrderForm, the error path of handleOrderResponse and
    * markFinished reset it to null.
    */
   private QuoteInfo stockInfo;
   private SegmentedRadioGroup exchangeGroup;
   private SegmentedRadioGroup currencyGroup;
   private Spinner currencySpinner;
   private EditText priceEdit;
   private EditText unitEdit;
   private EditText itemEdit;
   private EditText setupCurrency1Edit;
   private EditText setupCurrency2Edit;
   private EditText setupCurrency3Edit;
   private TextView currency1View;
   private TextView currency2View;
   private TextView currency3View;
   private TextView estimatedView;
   private TextView estimatedView2;
   private Spinner ytsCurrencySpinner;
   private Button currencySetupButton;
   private Calendar gtcCalendar;
   private View.OnClickListener searchClickListener;
   private BestFive bestFive;
   /**
    * Latest quote snapshot from resultHandler message 1. onResponse feeds streaming data into it,
    * and actionHandler message 4 redraws it.
    */
   private StockData quote;
   /**
    * True while the all-or-none choice is checked in the AON radio group. validateOrder and the
    * SNP confirm text read it.
    */
   private boolean aon;
   /**
    * True only while the AON layout is shown by setAonLayout. The DO_NOT_NEED_AON setting can
    * force it back to false.
    */
   public boolean aonEnabled;
   private UserGroup userGroup;
   private AppConfig productInfo;
   private ACCInfo accInfo;
   /**
    * Built by confirmListener after validation. signOrder then writes the signature, issuer,
    * subject and password field into this same object before it is sent.
    */
   private OrderRequest order;
   private TPParameters tpParameters;
   private View rootView = null;
   /**
    * Positional values passed in to preset the form: [0] market code, [1] item code, [2] units,
    * [3] side "B"/"S", [4] a currency code in initView or a side in showOrderView, [5] a KGI
    * currency choice or a price, [7] a price for updateQuote. Entries are blanked after use so
    * later refreshes do not apply them again. searchItem and any order reply set the whole array
    * to null.
    */
   private String[] orderArgs = null;
   /**
    * Default tab labels, replaced in initView when TPParameters supplies exchange names. Each
    * index must line up with getMarketCodes() and getMarketCurrencies().
    */
   private String[] exchangeNames = {"香港股市", "美國股市"};
   private String[] currencyTypeNames = {"台幣專戶", "外幣專戶"};
   /**
    * Codes offered by the currency setup spinner. Slots in that dialog hold these strings, and the
    * duplicate check compares against them.
    */
   private String[] currencyCodes = {"HKD", "NTD", "USD", "JPY", "SGD", "EUR", "AUD"};
   /**
    * '@'-joined deduction currencies set by buildOrder, for example "HKD@USD". handleOrderResponse
    * writes it to the CURRSET store after an order reply.
    */
   private String currencyText = "";
   /**
    * Set by buildOrder from the exchange tab, and used only in the confirmation text.
    */
   private String marketName = "";
   private String currencyTypeName = "";
   /**
    * Taken from listener.params.prefix. A value of "$SY" makes the password dialog set the special
    * flag on the order.
    */
   private String opType = "";
   /**
    * Chosen by initMode from the product account key. CAP is the fallback.
    */
   private GOOrder.Mode mode;
   /**
    * The setup spinner reports its first selection as soon as its adapter is attached. This flag
    * lets that first callback pass without filling a slot; it is reset each time the setup dialog
    * is built.
    */
   private boolean currencySpinnerReady;
   /**
    * Set by searchItem so that the next touch on the item field empties it for a new code.
    */
   private boolean clearOnTouch;
   /**
    * Lets loadCurrencySetup restore the saved currencies, and lets an order reply save them, even
    * when preset orderArgs exist. initView sets it for CAP presets with exactly four args and side
    * "B", and sideChangeListener sets it on any buy selection.
    */
   private boolean presetCapBuy;
   private CaChecker certHelper;
   /**
    * Set when the item field is touched. The focus-loss, tap-outside and scroll-tap handlers each
    * run searchItem once, then clear it.
    */
   boolean searchPending;
   /**
    * Position of the last ACTION_DOWN on the scroll view. ACTION_UP compares against it to tell a
    * tap from a scroll.
    */
   float touchX;
   float touchY;
   /**
    * Created only when the order-setup feature and isORDER_SETUP_FLAG_new are both on, so it can
    * be null while useOrderSetup is true. Every use therefore tests both.
    */
   private OrderSetup orderSetup;
   private boolean useOrderSetup;
   private RadioGroup.OnCheckedChangeListener sideChangeListener;
   private RadioGroup.OnCheckedChangeListener kgiCurrencyListener;
   private AdapterView.OnItemSelectedListener ytsCurrencyListener;
   private RadioGroup.OnCheckedChangeListener exchangeListener;
   private View.OnClickListener gtcDateClickListener;
   private RadioGroup.OnCheckedChangeListener currencyTypeListener;
   private AdapterView.OnItemSelectedListener setupCurrencyItemListener;
   private TextWatcher priceWatcher;
   private TextWatcher unitWatcher;
   private View.OnClickListener setupCurrencyClickListener;
   private View.OnClickListener option1Listener;
   private View.OnClickListener option2Listener;
   private View.OnClickListener confirmListener;
   private View.OnClickListener yCloseClickListener;
   private View.OnClickListener nowPriceClickListener;
   private View.OnClickListener priceTextClickListener;
   private TextWatcher priceCalcWatcher;
   private View.OnClickListener unitDecListener;
   private View.OnClickListener priceDecListener;
   private View.OnClickListener unitIncListener;
   private View.OnClickListener priceIncListener;
   /**
    * Handles UI updates after replies: 0 item loaded, 1 quote snapshot, 2 no quote data, 3
    * spreadsheet text.
    */
   private Handler resultHandler;
   /**
    * Serializes user-driven actions by message code. clearPendingMessages removes codes 1 to 8
    * when the screen finishes.
    */
   private Handler actionHandler;
   /**
    * Receives raw packets from onEvent and forwards them to handleOrderResponse unless the screen
    * has finished.
    */
   private Handler quoteHandler;
   private ScreenContext host;

   /**
    * Only fields and listener objects are created here. Views, rootView and the singletons such as
    * accInfo and tpParameters stay null until onActivityReady and initView run, which is why none
    * of these listeners is attached until then.
    */
   public GOOrder(ScreenContext context) {
      this.mode = GOOrder.Mode.CAP;
      this.currencySpinnerReady = false;
      this.clearOnTouch = false;
      this.presetCapBuy = false;
      this.certHelper = new CaChecker();
      this.searchPending = false;
      this.touchX = 0.0F;
      this.touchY = 0.0F;
      this.orderSetup = null;
      this.useOrderSetup = false;
      // Buy and sell restyle the screen and adjust the currency controls. A cleared check (neither
      // button) changes nothing here.
      this.sideChangeListener = new RadioGroup.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == AccountResources.Id.RB_BUY) {
               GOOrder.this.applyScreenStyle(GOOrder.mScreenStyle.BUY);
               if (GOOrder.this.currencySetupButton != null) {
                  GOOrder.this.currencySetupButton.setEnabled(true);
                  // Marks a buy so loadCurrencySetup restores the saved deduction currencies even
                  // when the form was opened with preset orderArgs.
                  GOOrder.this.presetCapBuy = true;
                  GOOrder.this.loadCurrencySetup();
               }

               if (GOOrder.this.mode == GOOrder.Mode.YTS && GOOrder.this.stockInfo != null) {
                  GOOrder.this.setEstimatedVisible(true);
                  // A currency type name containing 台, such as the default 台幣專戶, pins the YTS
                  // currency spinner to index 0 and locks it. Foreign-currency accounts may
                  // choose.
                  if (GOOrder.this.currencyTypeNames[GOOrder.this.currencyGroup.getSelectedItemPosition()].contains("台")) {
                     GOOrder.this.ytsCurrencySpinner.setSelection(0);
                     GOOrder.this.ytsCurrencySpinner.setEnabled(false);
                  } else {
                     GOOrder.this.ytsCurrencySpinner.setEnabled(true);
                  }

                  GOOrder.this.updateEstimatedAmount();
               }
            } else if (checkedId == AccountResources.Id.RB_SELL) {
               // For sell, slot 1 shows only the market's own currency and slots 2 and 3 show
               // "--". The setup button is disabled, so a sell order carries just that currency.
               GOOrder.this.applyScreenStyle(GOOrder.mScreenStyle.SELL);
               int position = GOOrder.this.exchangeGroup.getSelectedItemPosition();
               String currency;
               if (GOOrder.this.tpParameters.getMarketCurrencies() != null) {
                  String[] currencies = GOOrder.this.tpParameters.getMarketCurrencies();
                  // Also rewrites the static market from the selected exchange, the same way
                  // exchangeListener does.
                  GOOrder.market = GOOrder.this.tpParameters.getMarketCodes()[position];
                  currency = currencies[position];
               } else {
                  currency = "--";
               }

               if (GOOrder.this.tpParameters.getCurrencyNames() != null && GOOrder.this.mode != GOOrder.Mode.KGI && GOOrder.this.mode != GOOrder.Mode.YTS) {
                  ((TextView)GOOrder.this.rootView.findViewById(AccountResources.Id.TV_CURR1)).setText(currency);
                  ((TextView)GOOrder.this.rootView.findViewById(AccountResources.Id.TV_CURR2)).setText("--");
                  ((TextView)GOOrder.this.rootView.findViewById(AccountResources.Id.TV_CURR3)).setText("--");
                  GOOrder.this.currencySetupButton.setEnabled(false);
               }

               // YTS sells show no estimate and trade in the spinner's first currency.
               if (GOOrder.this.mode == GOOrder.Mode.YTS && GOOrder.this.stockInfo != null) {
                  GOOrder.this.setEstimatedVisible(false);
                  GOOrder.this.ytsCurrencySpinner.setSelection(0);
                  GOOrder.this.ytsCurrencySpinner.setEnabled(false);
               }
            }
         }
      };
      this.kgiCurrencyListener = new RadioGroup.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(RadioGroup group, int checkedId) {
         }
      };
      this.ytsCurrencyListener = new AdapterView.OnItemSelectedListener() {
         @Override
         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            GOOrder.this.updateEstimatedAmount();
         }

         @Override
         public void onNothingSelected(AdapterView<?> parent) {
         }
      };
      // Runs when the exchange tab changes. It updates market and the currency slots, then shows
      // or hides the AON and GTC rows for the new market.
      this.exchangeListener = new RadioGroup.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(RadioGroup group, int checkedId) {
            int position = GOOrder.this.exchangeGroup.getSelectedItemPosition();
            // The index is saved before the market checks, so it is remembered even when the form
            // is cleared below.
            if (GOOrder.this.accInfo.isRememberSelection()) {
               GOOrder.savedExchangeIndex = position;
            }

            String currency;
            if (GOOrder.this.tpParameters.getMarketCurrencies() != null) {
               String[] currencies = GOOrder.this.tpParameters.getMarketCurrencies();
               String[] marketCodes = GOOrder.this.tpParameters.getMarketCodes();
               // Clears the form when the market actually changes from a known one, so an item
               // loaded for the old market cannot be ordered on the new one. Example: market "HK"
               // and the user picks the tab whose code is "US", so the form is cleared and market
               // becomes "US".
               if (!GOOrder.market.equals(marketCodes[position]) && !GOOrder.market.equals("")) {
                  GOOrder.this.clearOrderForm();
               }

               GOOrder.market = marketCodes[position];
               currency = currencies[position];
            } else {
               currency = "--";
            }

            // YTS clears the form on every tab change, even when the market code is the same,
            // after adjusting AON visibility and the currency lock.
            if (GOOrder.this.mode == GOOrder.Mode.YTS) {
               GOOrder.this.updateAonVisibility(position);
               GOOrder.this.updateCurrencyEnable();
               GOOrder.this.clearOrderForm();
            } else if (GOOrder.this.tpParameters.getCurrencyNames() != null && GOOrder.this.mode != GOOrder.Mode.KGI) {
               ((TextView)GOOrder.this.rootView.findViewById(AccountResources.Id.TV_CURR1)).setText(currency);
               ((TextView)GOOrder.this.rootView.findViewById(AccountResources.Id.TV_CURR2)).setText("--");
               ((TextView)GOOrder.this.rootView.findViewById(AccountResources.Id.TV_CURR3)).setText("--");
               GOOrder.this.loadCurrencySetup();
            }

            // Only SNP on US shows both AON and GTC, and YTS on US shows AON only. Every other
            // case hides both, which overrides what updateAonVisibility set for YTS.
            if (GOOrder.this.mode == GOOrder.Mode.SNP && GOOrder.market.equals("US")) {
               GOOrder.this.setAonLayout(true);
               GOOrder.this.setGtcVisible(true);
            } else if (GOOrder.this.mode == GOOrder.Mode.YTS && GOOrder.market.equals("US")) {
               GOOrder.this.setAonLayout(true);
               GOOrder.this.setGtcVisible(false);
            } else {
               GOOrder.this.setAonLayout(false);
               GOOrder.this.setGtcVisible(false);
            }

            // The rows shown or hidden above change the height, so the layout is refreshed and the
            // container redrawn.
            GOOrder.this.refreshLayout();
            GOOrder.this.invalidateContainer();
         }
      };
      // Opens a date picker for the good-till-cancelled expiry and shows the picked date, or
      // today's date when the pick falls outside the allowed range.
      this.gtcDateClickListener = new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // In SNP product mode, six months are added to gtcCalendar (Calendar field 2 is MONTH)
            // before the picker opens, so the picker starts half a year ahead.
            if (GOOrder.this.accInfo.getProductMode().equals("SNP")) {
               GOOrder.this.gtcCalendar.add(2, 6);
            }

            // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH, which is
            // the form the picker expects.
            int year = GOOrder.this.gtcCalendar.get(1);
            int month = GOOrder.this.gtcCalendar.get(2);
            int day = GOOrder.this.gtcCalendar.get(5);
            (new DatePickerDialog2(GOOrder.this.getActivity(), new DatePickerDialog2.DateSetListener() {
               @Override
               public void onDateSet(CustomDatePicker picker, int pickedYear, int pickedMonth, int pickedDay) {
                  TextView dateView = (TextView)GOOrder.this.rootView.findViewById(AccountResources.Id.tv_gtcdate);
                  SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                  GOOrder.this.gtcCalendar.set(pickedYear, pickedMonth, pickedDay);
                  format.format(GOOrder.this.gtcCalendar.getTime());
                  Calendar now = Calendar.getInstance();
                  // 86400000 is the number of milliseconds in a day. Integer division truncates
                  // toward zero, so a pick later today gives 0, and a pick a few hours earlier
                  // today also gives 0 rather than -1.
                  long days = (GOOrder.this.gtcCalendar.getTime().getTime() - now.getTime().getTime()) / 86400000L;
                  String dateText = format.format(GOOrder.this.gtcCalendar.getTime());
                  // Accepts 0 to 180 whole days ahead. Anything else shows GO_GTC_DATE_LIMIT_MSG
                  // and displays today's date instead of the pick.
                  if (days > 180L || days < 0L) {
                     GOOrder.this.sendMessageWithCode(GOOrder.this.accInfo.getMessage("GO_GTC_DATE_LIMIT_MSG"), 1);
                     dateText = format.format(now.getTime());
                  }

                  dateView.setText(dateText);
               }
            }, year, month, day)).show();
         }
      };
      // Runs when the currency account tab changes. YTS recomputes the estimate and the currency
      // lock, since both depend on whether the account name contains 台 or 外.
      this.currencyTypeListener = new RadioGroup.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (GOOrder.this.accInfo.isRememberSelection()) {
               GOOrder.savedCurrencyIndex = GOOrder.this.currencyGroup.getSelectedItemPosition();
            }

            if (GOOrder.this.mode == GOOrder.Mode.YTS) {
               GOOrder.this.updateEstimatedAmount();
               GOOrder.this.updateCurrencyEnable();
            }
         }
      };
      // Fills the first empty slot of the setup dialog with the spinner's code and refuses codes
      // already in an earlier slot. When all three slots are full, a pick is ignored.
      this.setupCurrencyItemListener = new AdapterView.OnItemSelectedListener() {
         @Override
         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (GOOrder.this.currencySpinnerReady) {
               int selected = GOOrder.this.currencySpinner.getSelectedItemPosition();
               // Example: slots "HKD", "", "" and the user picks "HKD", so GO_CURRSET_ERROR opens;
               // picking "USD" instead fills slot 2.
               if (GOOrder.this.setupCurrency1Edit.getText().toString().length() == 0) {
                  GOOrder.this.setupCurrency1Edit.setText(GOOrder.this.currencyCodes[selected]);
               } else if (GOOrder.this.setupCurrency2Edit.getText().toString().length() == 0) {
                  if (GOOrder.this.currencyCodes[selected].equals(GOOrder.this.setupCurrency1Edit.getText().toString())) {
                     GOOrder.this.openPageById(9, GOOrder.this.accInfo.getMessage("GO_CURRSET_ERROR"));
                  } else {
                     GOOrder.this.setupCurrency2Edit.setText(GOOrder.this.currencyCodes[selected]);
                  }
               } else if (GOOrder.this.setupCurrency3Edit.getText().toString().length() == 0) {
                  if (GOOrder.this.currencyCodes[selected].equals(GOOrder.this.setupCurrency1Edit.getText().toString())) {
                     GOOrder.this.openPageById(9, GOOrder.this.accInfo.getMessage("GO_CURRSET_ERROR"));
                  } else if (GOOrder.this.currencyCodes[selected].equals(GOOrder.this.setupCurrency2Edit.getText().toString())) {
                     GOOrder.this.openPageById(9, GOOrder.this.accInfo.getMessage("GO_CURRSET_ERROR"));
                  } else {
                     GOOrder.this.setupCurrency3Edit.setText(GOOrder.this.currencyCodes[selected]);
                  }
               }
            } else {
               // Swallows the selection reported when the adapter is set, so opening the dialog
               // does not fill a slot with the first code.
               GOOrder.this.currencySpinnerReady = true;
            }
         }

         @Override
         public void onNothingSelected(AdapterView<?> parent) {
         }
      };
      // Each edit to the price recomputes the estimate. updateEstimatedAmount returns at once
      // unless mode is YTS and an item is loaded, so for other modes this costs nothing.
      this.priceWatcher = new TextWatcher() {
         @Override
         public void afterTextChanged(Editable editable) {
            GOOrder.this.updateEstimatedAmount();
         }

         @Override
         public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence sequence, int start, int before, int count) {
         }
      };
      // Same as priceWatcher, for the units field.
      this.unitWatcher = new TextWatcher() {
         @Override
         public void afterTextChanged(Editable editable) {
            GOOrder.this.updateEstimatedAmount();
         }

         @Override
         public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence sequence, int start, int before, int count) {
         }
      };
      // Builds a new setup dialog on every click from the current three slot views, and copies its
      // slots back when the dialog is closed.
      this.setupCurrencyClickListener = new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Reset before setAdapter, so the adapter's first selection callback is swallowed by
            // setupCurrencyItemListener.
            GOOrder.this.currencySpinnerReady = false;
            View setupView = LayoutInflater.from(GOOrder.this.getActivity()).inflate(AccountResources.Layout.order_go_setupcurr, (ViewGroup)null);
            GOOrder.this.currencySpinner = (Spinner)setupView.findViewById(AccountResources.Id.SP_CURR);
            ArrayAdapter adapter = GOOrder.this.createAdapter(GOOrder.this.currencyCodes);
            GOOrder.this.currencySpinner.setAdapter(adapter);
            GOOrder.this.currencySpinner.setFocusable(false);
            GOOrder.this.currencySpinner.setOnItemSelectedListener(GOOrder.this.setupCurrencyItemListener);
            GOOrder.this.setupCurrency1Edit = (EditText)setupView.findViewById(AccountResources.Id.ET_CURR1);
            // "--" is the placeholder for an empty slot and is never copied into the dialog
            // fields.
            if (!GOOrder.this.currency1View.getText().toString().equals("--")) {
               GOOrder.this.setupCurrency1Edit.setText(GOOrder.this.currency1View.getText().toString());
            }

            GOOrder.this.setupCurrency2Edit = (EditText)setupView.findViewById(AccountResources.Id.ET_CURR2);
            if (!GOOrder.this.currency2View.getText().toString().equals("--")) {
               GOOrder.this.setupCurrency2Edit.setText(GOOrder.this.currency2View.getText().toString());
            } else {
               GOOrder.this.setupCurrency2Edit.setText("");
            }

            GOOrder.this.setupCurrency3Edit = (EditText)setupView.findViewById(AccountResources.Id.ET_CURR3);
            if (!GOOrder.this.currency3View.getText().toString().equals("--")) {
               GOOrder.this.setupCurrency3Edit.setText(GOOrder.this.currency3View.getText().toString());
            } else {
               GOOrder.this.setupCurrency3Edit.setText("");
            }

            // Removing a currency moves the following ones up one slot
            ((Button)setupView.findViewById(AccountResources.Id.B_CURR1)).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View button) {
                  // Example: slots A, B, C with slot 1 removed become B, C, "". With slots A, "",
                  // C they become C, "", "".
                  GOOrder.this.setupCurrency1Edit.setText("");
                  if (!GOOrder.this.setupCurrency2Edit.getText().toString().equals("")) {
                     GOOrder.this.setupCurrency1Edit.setText(GOOrder.this.setupCurrency2Edit.getText().toString());
                     GOOrder.this.setupCurrency2Edit.setText("");
                     if (!GOOrder.this.setupCurrency3Edit.getText().toString().equals("")) {
                        GOOrder.this.setupCurrency2Edit.setText(GOOrder.this.setupCurrency3Edit.getText().toString());
                        GOOrder.this.setupCurrency3Edit.setText("");
                     }
                  } else if (!GOOrder.this.setupCurrency3Edit.getText().toString().equals("")) {
                     GOOrder.this.setupCurrency1Edit.setText(GOOrder.this.setupCurrency3Edit.getText().toString());
                     GOOrder.this.setupCurrency3Edit.setText("");
                  }
               }
            });
            ((Button)setupView.findViewById(AccountResources.Id.B_CURR2)).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View button) {
                  // Example: slots A, B, C with slot 2 removed become A, C, "".
                  GOOrder.this.setupCurrency2Edit.setText("");
                  if (!GOOrder.this.setupCurrency3Edit.getText().toString().equals("")) {
                     GOOrder.this.setupCurrency2Edit.setText(GOOrder.this.setupCurrency3Edit.getText().toString());
                  }

                  GOOrder.this.setupCurrency3Edit.setText("");
               }
            });
            ((Button)setupView.findViewById(AccountResources.Id.B_CURR3)).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View button) {
                  // The last slot has nothing after it, so it is simply emptied.
                  GOOrder.this.setupCurrency3Edit.setText("");
               }
            });
            // Closing writes the dialog's slots back to the form. Dismissing by back or outside
            // tap runs no handler, so those changes are dropped.
            ViewStyles.getInstance().createDialogBuilder(GOOrder.this.getActivity()).setTitle(GOOrder.this.accInfo.getMessage("ORDER_GO_SETUPCURR_TITLE")).setView(setupView).setPositiveButton("關　閉", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  // An empty slot 1 keeps the previous main currency. Slots 2 and 3 are copied
                  // even when empty, so the form shows "" rather than "--", and buildOrder skips
                  // both forms.
                  if (GOOrder.this.setupCurrency1Edit.getText().toString().length() > 0) {
                     GOOrder.this.currency1View.setText(GOOrder.this.setupCurrency1Edit.getText().toString());
                  }

                  // validateOrder treats an empty slot 1 as no currency, which is why slot 1 is
                  // never written empty here.
                  GOOrder.this.currency2View.setText(GOOrder.this.setupCurrency2Edit.getText().toString());
                  GOOrder.this.currency3View.setText(GOOrder.this.setupCurrency3Edit.getText().toString());
                  dialog.dismiss();
               }
            }).show();
         }
      };
      // Both option buttons go through actionHandler (9 and 10), which picks the request command
      // from getOrderRequestCode.
      this.option1Listener = new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            GOOrder.this.actionHandler.sendEmptyMessage(9);
         }
      };
      // Second option button, routed as message 10.
      this.option2Listener = new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            GOOrder.this.actionHandler.sendEmptyMessage(10);
         }
      };
      // processing is set before validation and acts as the double-submit guard. Every exit
      // path must clear it again: failed validation here, the dialogs' cancel, back and negative
      // handlers, and handleOrderResponse. A tap while it is set only shows the processing
      // message.
      this.confirmListener = new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // "input_method" is Context.INPUT_METHOD_SERVICE. While the soft keyboard is active
            // for this button, the tap only closes the keyboard and asks for another tap. The
            // order is not processed and the guard is not set.
            InputMethodManager inputManager = (InputMethodManager)GOOrder.this.getActivity().getSystemService("input_method");
            // Any field still being edited would otherwise change under the order being built, so
            // the first tap is spent closing the keyboard.
            if (inputManager.isActive(view)) {
               GOOrder.this.openPageById(9, "請再次執行動作!\n程式關閉虛擬鍵盤,避免系統錯誤");
               inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } else if (!GOOrder.this.listener.params.processing) {
               GOOrder.this.listener.params.processing = true;
               if (!GOOrder.this.validateOrder()) {
                  GOOrder.this.listener.params.processing = false;
               } else {
                  // Built only after validateOrder passed, so buildOrder can rely on stockInfo
                  // being non-null.
                  GOOrder.this.order = GOOrder.this.buildOrder();
                  // KGI takes the currency type from the checked radio's label and YTS from the
                  // spinner's selected text. Other modes leave it as buildOrder set it.
                  if (GOOrder.this.mode == GOOrder.Mode.KGI) {
                     if (((RadioButton)GOOrder.this.rootView.findViewById(AccountResources.Id.RB_NT)).isChecked()) {
                        GOOrder.this.order.setCurrencyType(((RadioButton)GOOrder.this.rootView.findViewById(AccountResources.Id.RB_NT)).getText().toString());
                     } else if (((RadioButton)GOOrder.this.rootView.findViewById(AccountResources.Id.RB_MUT)).isChecked()) {
                        GOOrder.this.order.setCurrencyType(((RadioButton)GOOrder.this.rootView.findViewById(AccountResources.Id.RB_MUT)).getText().toString());
                     }
                  } else if (GOOrder.this.mode == GOOrder.Mode.YTS) {
                     String currency = GOOrder.this.ytsCurrencySpinner.getSelectedItem().toString();
                     GOOrder.this.order.setCurrencyType(currency);
                  }

                  // For KGI, an amount at or over the item's limit first shows
                  // stockInfo.confirmMessage; its OK leads to the same showConfirmDialog.
                  if (GOOrder.this.mode == GOOrder.Mode.KGI && GOOrder.this.isOverAmountLimit()) {
                     GOOrder.this.showConfirmMessage();
                  } else {
                     GOOrder.this.showConfirmDialog(GOOrder.this.order);
                  }
               }
            } else {
               GOOrder.this.sendMessageWithCode(GOOrder.this.accInfo.getMessage("ORDER_PROCESSING_MESSAGE"), 1);
            }
         }
      };
      // Copies the previous close into the price field and refreshes the tick label. A close of
      // "0" means none is known and is ignored.
      this.yCloseClickListener = new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if (GOOrder.this.stockInfo != null && !GOOrder.this.stockInfo.yClose.equals("0")) {
               GOOrder.this.priceEdit.setText(GOOrder.this.stockInfo.yClose);
               if (GOOrder.this.stockInfo.hasTicks()) {
                  GOOrder.this.refreshTickPrice();
               }
            }
         }
      };
      // Same as yCloseClickListener, but for the current price. An empty value is ignored.
      this.nowPriceClickListener = new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if (GOOrder.this.stockInfo != null && !GOOrder.this.stockInfo.nowPrice.equals("")) {
               GOOrder.this.priceEdit.setText(GOOrder.this.stockInfo.nowPrice);
               if (GOOrder.this.stockInfo.hasTicks()) {
                  GOOrder.this.refreshTickPrice();
               }
            }
         }
      };
      // Attached by setPriceColor to quote price views, so tapping a shown price copies it into
      // the order. Empty text and the "--" placeholder are ignored.
      this.priceTextClickListener = new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            String price = ((TextView)view).getText().toString().trim();
            if (!price.equals("") && !price.equals("--")) {
               GOOrder.this.priceEdit.setText(price);
            }
         }
      };
      // Attached when an item loads. Each change to the price text updates the tick label, because
      // tick size can depend on the price band.
      this.priceCalcWatcher = new TextWatcher() {
         @Override
         public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            if (GOOrder.this.stockInfo != null) {
               try {
                  if (GOOrder.this.stockInfo.hasTicks()) {
                     GOOrder.this.refreshTickPrice();
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }

         @Override
         public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
         }

         @Override
         public void afterTextChanged(Editable editable) {
         }
      };
      // Steps the units down by 1 with a floor of 1 when no item is loaded. With an item loaded,
      // it steps by tradeUnit with a floor of tradeUnit. Unparseable text leaves units at 0, which
      // falls to the floor.
      this.unitDecListener = new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            int units = 0;
            EditText unitText = (EditText)GOOrder.this.rootView.findViewById(AccountResources.Id.ET_UNIT);
            unitText.requestFocus();
            if (unitText.getText() != null) {
               // Example with no item loaded: "5" becomes "4", "1" stays "1", and "abc" becomes
               // "1".
               if (GOOrder.this.stockInfo == null) {
                  if (unitText.getText().toString().trim().equals("")) {
                     unitText.setText("1");
                  } else {
                     try {
                        units = Integer.parseInt(unitText.getText().toString());
                     } catch (NumberFormatException e) {
                     }

                     if (units <= 1) {
                        unitText.setText("1");
                     } else {
                        --units;
                        unitText.setText(String.valueOf(units));
                     }
                  }
               } else if (unitText.getText().toString().trim().equals("")) {
                  unitText.setText(GOOrder.this.stockInfo.tradeUnit);
               } else {
                  try {
                     units = Integer.parseInt(unitText.getText().toString());
                  } catch (NumberFormatException e) {
                  }

                  // Example with tradeUnit "100": "300" becomes "200", "100" stays "100", "abc"
                  // becomes "100", and "150" becomes "50".
                  if (units <= Integer.parseInt(GOOrder.this.stockInfo.tradeUnit)) {
                     unitText.setText(GOOrder.this.stockInfo.tradeUnit);
                  } else {
                     unitText.setText(String.valueOf(units - Integer.parseInt(GOOrder.this.stockInfo.tradeUnit)));
                  }
               }
            }
         }
      };
      // Steps the price down by one tick using the price-band table. The tick label is then set
      // from the new price, since crossing a band changes the step.
      this.priceDecListener = new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            GOOrder.this.priceEdit.requestFocus();
            String price = GOOrder.this.priceEdit.getText().toString().trim();
            // Only positive prices step down when an item is loaded. A result at or below zero is
            // clamped to "0".
            if (!price.equals("") && GOOrder.this.stockInfo != null) {
               if (GOOrder.this.priceCalculator.toFloat(price) > 0.0F) {
                  String tick;
                  String newPrice;
                  if (GOOrder.this.stockInfo != null) {
                     // The tick used is the one for the current price, before subtracting.
                     // Example: 10.00 with a 0.01 tick gives 9.99, and the label then shows the
                     // tick that matches 9.99.
                     String currentTick = GOOrder.this.findTickSize(price, GOOrder.this.stockInfo);
                     newPrice = GOOrder.this.priceCalculator.subtract(price, currentTick);
                     if (Float.parseFloat(newPrice) <= 0.0F) {
                        newPrice = "0";
                     }

                     tick = GOOrder.this.findTickSize(newPrice, GOOrder.this.stockInfo);
                  } else {
                     newPrice = GOOrder.this.priceCalculator.subtract(price, "0.01");
                     tick = "0.01";
                  }

                  ((TextView)GOOrder.this.rootView.findViewById(AccountResources.Id.TV_Jpos)).setText(tick);
                  GOOrder.this.priceEdit.setText(newPrice);
               }
            } else if (GOOrder.this.stockInfo == null && !price.equals("")) {
               GOOrder.this.priceEdit.setText(GOOrder.this.priceCalculator.subtract(price, "0.01"));
            }
         }
      };
      // Mirror of unitDecListener. It steps up by 1, or by tradeUnit when an item is loaded, and
      // raises values below the step to the minimum.
      this.unitIncListener = new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            int units = 0;
            EditText unitText = (EditText)GOOrder.this.rootView.findViewById(AccountResources.Id.ET_UNIT);
            unitText.requestFocus();
            if (unitText.getText() != null) {
               if (GOOrder.this.stockInfo == null) {
                  if (unitText.getText().toString().trim().equals("")) {
                     unitText.setText("1");
                  } else {
                     try {
                        units = Integer.parseInt(unitText.getText().toString());
                     } catch (NumberFormatException e) {
                     }

                     if (units < 1) {
                        unitText.setText("1");
                     } else {
                        ++units;
                        unitText.setText(String.valueOf(units));
                     }
                  }
               } else if (unitText.getText().toString().trim().equals("")) {
                  unitText.setText(GOOrder.this.stockInfo.tradeUnit);
               } else {
                  try {
                     units = Integer.parseInt(unitText.getText().toString());
                  } catch (NumberFormatException e) {
                  }

                  // Example with tradeUnit "100": "200" becomes "300", "50" becomes "100", and
                  // blank becomes "100".
                  if (units < Integer.parseInt(GOOrder.this.stockInfo.tradeUnit)) {
                     unitText.setText(GOOrder.this.stockInfo.tradeUnit);
                  } else {
                     unitText.setText(String.valueOf(units + Integer.parseInt(GOOrder.this.stockInfo.tradeUnit)));
                  }
               }
            }
         }
      };
      // Mirror of priceDecListener. Here 0 is allowed as a start value, so a price of "0" can step
      // up to its first tick.
      this.priceIncListener = new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            GOOrder.this.priceEdit.requestFocus();
            String price = GOOrder.this.priceEdit.getText().toString().trim();
            if (!price.equals("") && GOOrder.this.stockInfo != null) {
               // The tick comes from the band of the current price. The label then shows the band
               // of the new price.
               if (GOOrder.this.priceCalculator.toFloat(price) >= 0.0F) {
                  String tick = GOOrder.this.findTickSize(price, GOOrder.this.stockInfo);
                  String newPrice = GOOrder.this.priceCalculator.add(price, tick);
                  String newTick = GOOrder.this.findTickSize(newPrice, GOOrder.this.stockInfo);
                  ((TextView)GOOrder.this.rootView.findViewById(AccountResources.Id.TV_Jpos)).setText(newTick);
                  GOOrder.this.priceEdit.setText(newPrice);
               }
            } else if (GOOrder.this.stockInfo == null && !price.equals("")) {
               GOOrder.this.priceEdit.setText(GOOrder.this.priceCalculator.add(price, "0.01"));
            }
         }
      };
      // stopLoading runs first for every message, so the loading overlay from queryItemInfo or
      // queryStockInfo always closes.
      this.resultHandler = new Handler() {
         @Override
         public void handleMessage(Message message) {
            super.handleMessage(message);
            GOOrder.this.stopLoading();
            // Item loaded (message 0): fills name, prices, unit, tick, currencies and allowed
            // sides, then decides whether to show and request a live quote.
            if (message.what == 0) {
               if (GOOrder.this.stockInfo != null) {
                  // Shows the code as the server returned it, which can differ from what was
                  // typed, for example after GOtrim padding.
                  if (GOOrder.this.stockInfo.itemCode != null) {
                     ((EditText)GOOrder.this.rootView.findViewById(AccountResources.Id.Order_Go_ItemEdit)).setText(GOOrder.this.stockInfo.itemCode);
                  }

                  GOOrder.this.updateNowPrice(GOOrder.this.stockInfo, GOOrder.this.rootView);
                  GOOrder.this.updateYClose(GOOrder.this.stockInfo, GOOrder.this.mode, (ViewGroup)GOOrder.this.rootView);
                  ((TextView)GOOrder.this.rootView.findViewById(AccountResources.Id.GO_ItemName)).setText(GOOrder.this.stockInfo.itemName);
                  ((TextView)GOOrder.this.rootView.findViewById(AccountResources.Id.TV_Tradeunit)).setText(GOOrder.this.stockInfo.tradeUnit);
                  // Units come before price. The price fill then triggers priceWatcher and
                  // unitWatcher, which recompute the YTS estimate from both values.
                  GOOrder.this.setUnitFromItem();
                  GOOrder.this.setPriceFromItem();
                  // Tick label source, in order: the band table, then the item's fixed tick,
                  // otherwise the price is cleared because no step is known.
                  if (GOOrder.this.stockInfo.hasTicks()) {
                     GOOrder.this.refreshTickPrice();
                  } else if (!GOOrder.this.stockInfo.tick.equals("")) {
                     ((TextView)GOOrder.this.rootView.findViewById(AccountResources.Id.TV_Jpos)).setText(GOOrder.this.stockInfo.tick);
                  } else {
                     GOOrder.this.priceEdit.setText("");
                  }

                  // Attached only after the first price is filled, so the load itself does not
                  // fire the tick refresh twice.
                  GOOrder.this.priceEdit.addTextChangedListener(GOOrder.this.priceCalcWatcher);
                  // In YTS, the spinner is repopulated from the item's currencyNames, replacing
                  // the configured list set in applyModeLayout.
                  if (GOOrder.this.mode == GOOrder.Mode.YTS) {
                     ArrayAdapter adapter = GOOrder.this.createAdapter(GOOrder.this.stockInfo.currencyNames);
                     GOOrder.this.ytsCurrencySpinner.setAdapter(adapter);
                  } else if (GOOrder.this.mode == GOOrder.Mode.HNS) {
                     ((TextView)GOOrder.this.rootView.findViewById(AccountResources.Id.CURR_Text)).setText(GOOrder.this.stockInfo.currencyName);
                  }

                  GOOrder.this.updateCurrencyEnable();
                  GOOrder.this.updateSideButtons();
                  // Outcomes: no quoteCode means no quote. With a quoteCode outside the primary
                  // market, the quote is shown. In the primary market, the quote is shown only
                  // when AppConfig.primaryType is not "0".
                  boolean showQuote;
                  if (!TextUtils.isEmpty(GOOrder.this.stockInfo.quoteCode)) {
                     showQuote = true;
                  } else {
                     showQuote = false;
                  }

                  if (showQuote && GOOrder.this.isPrimaryMarketMatch()) {
                     if (!AppConfig.primaryType.equals("0")) {
                        showQuote = true;
                     } else {
                        showQuote = false;
                     }
                  }

                  // MODE2 is the live-quote layout and MODE1 the plain one. The quote is requested
                  // only when MODE2 is chosen.
                  GOOrder.this.setModeLayout(showQuote);
                  if (showQuote) {
                     GOOrder.this.queryStockInfo(GOOrder.this.stockInfo.quoteCode);
                  }
               }
            } else if (message.what == 1) {
               // Message 1 carries the first StockData of a quote reply. It is drawn, and may also
               // fill the price field through updateQuote.
               GOOrder.this.quote = (StockData)message.obj;
               if (GOOrder.this.quote != null) {
                  GOOrder.this.updateQuote(GOOrder.this.quote);
                  // For primary-market streaming (type "1"), the best-five panel is filled and the
                  // stock code registered with sendTextFlagged. onResponse accepts later data for
                  // that code under the same condition.
                  if (GOOrder.this.isPrimaryMarketMatch() && AppConfig.primaryType.equals("1")) {
                     GOOrder.this.bestFive.updateQuotes(GOOrder.this.quote, GOOrder.this.container.getMeasuredWidth());
                     GOOrder.this.host.getNetwork().sendTextFlagged(GOOrder.this, GOOrder.this.quote.stockCode, true);
                  }
               }
            } else if (message.what == 2) {
               // Message 2 comes from a reply with no quote items and blanks the quote area.
               GOOrder.this.clearQuote();
            } else if (message.what == 3) {
               // Example: "abc|>0XYZ|>" becomes "XYZ", because the text starts after "|>0" and
               // ends before the last "|>". Text without "|>0" is shown unchanged.
               String content = (String)message.obj;
               // Keeps only the part between "|>0" and the last "|>"
               String text = content.indexOf("|>0") != -1 && content.indexOf("|>") != -1
                     ? content.substring(content.indexOf("|>0") + 3, content.lastIndexOf("|>")) : content;
               ((TextView)GOOrder.this.rootView.findViewById(AccountResources.Id.tv_spreadsheet)).setText(text);
            }
         }
      };
      // stopLoading runs first here too. Codes: 1 item-code warning, 2 query itemCode, 3 redisplay
      // the form, 4 redraw quote, 8 silent request 100121, 9 and 10 option requests, 6 and 7
      // password warnings.
      this.actionHandler = new Handler() {
         @Override
         public void handleMessage(Message message) {
            GOOrder.this.stopLoading();
            if (message.what == 1) {
               GOOrder.this.sendMessageWithCode(GOOrder.this.accInfo.getMessage("O_STKID_W"), 1);
            } else if (message.what == 2) {
               GOOrder.this.queryItemInfo(GOOrder.itemCode);
            } else if (message.what == 3) {
               GOOrder.this.showOrderView(GOOrder.itemCode);
            } else if (message.what == 4) {
               GOOrder.this.updateQuote(GOOrder.this.quote);
            } else if (message.what == 8) {
               // The all-search button sends message 8.
               GOOrder.this.requestSilently(100121);
            } else if (message.what == 9) {
               // The option request is built from listener.params.copy() with only its command
               // replaced, then sent with 100121 as the request id.
               Request request = new Request(GOOrder.this.listener.params.copy());
               request.params.command = GOOrder.this.getOrderRequestCode(9, GOOrder.this.mode);
               GOOrder.this.requestWithCallback(100121, request);
            } else if (message.what == 10) {
               Request request = new Request(GOOrder.this.listener.params.copy());
               request.params.command = GOOrder.this.getOrderRequestCode(10, GOOrder.this.mode);
               GOOrder.this.requestWithCallback(100121, request);
            } else if (message.what == 6) {
               GOOrder.this.sendMessageWithCode(GOOrder.this.accInfo.getMessage("O_TPPWD_W"), 1);
            } else if (message.what == 7) {
               GOOrder.this.sendMessageWithCode(GOOrder.this.accInfo.getMessage("O_CAPWD_W"), 1);
            }
         }
      };
      // After markFinished sets finished, late packets are dropped so nothing touches views that
      // are being torn down.
      this.quoteHandler = new Handler() {
         @Override
         public void handleMessage(Message message) {
            if (!GOOrder.this.finished) {
               GOOrder.this.handleOrderResponse((RequestPacket)message.obj);
            }
         }
      };
      this.host = context;
   }

   /**
    * The order of setup matters: singletons first, then the order-setup decision, preset args and
    * market, then initMode, which initView needs for applyModeLayout. Network registration and the
    * default side come last.
    */
   @Override
   public void onActivityReady() {
      // All fields that depend on these singletons (accInfo, tpParameters, priceCalculator) stay
      // null until here.
      this.userGroup = UserGroup.getInstance();
      this.productInfo = AppConfig.getInstance();
      this.accInfo = ACCInfo.getInstance();
      this.tpParameters = TPParameters.getInstance();
      this.priceCalculator = PriceFormatter.getInstance();
      this.gtcCalendar = Calendar.getInstance();
      String[] setupValues = this.host.getObject().getInfo("USE_ORDER_SETUP");
      // The order-setup feature is on when ACCInfo enables it or the host's USE_ORDER_SETUP value
      // starts with "Y". It stays off when the screen was opened with note "Accounts".
      if ((this.accInfo.isOrderSetupEnabled() || setupValues != null && setupValues.length > 0 && setupValues[0].equals("Y")) && !this.listener.params.note.equals("Accounts")) {
         this.useOrderSetup = true;
         // OrderSetup is created only under the new flag, so useOrderSetup can be true while
         // orderSetup stays null.
         if (this.accInfo.isORDER_SETUP_FLAG_new) {
            this.orderSetup = new OrderSetup(this.getActivity());
         }
      }

      // A null orderArgs means the screen opened with no preset order. Many branches below test
      // for that.
      this.orderArgs = this.listener.params.values;
      this.opType = this.listener.params.prefix;
      // The market starts as the first configured market code, or "HK" when none are configured.
      market = this.tpParameters.getMarketCodes() != null && this.tpParameters.getMarketCodes().length > 0 ? this.tpParameters.getMarketCodes()[0] : "HK";
      DratetoLog.logDebug("dump orderStr:");
      if (this.orderArgs != null) {
         for(int index = 0; index < this.orderArgs.length; ++index) {
            DratetoLog.logDebug("orderStr[" + index + "]=" + this.orderArgs[index]);
         }
      }

      DratetoLog.logDebug("dump opType:" + this.opType);
      // Must run before initView, whose applyModeLayout and listeners branch on mode.
      this.initMode();
      String[] accounts = this.userGroup.getAccountList(2);
      // With no accounts of kind 2, no view is inflated and an error page opens instead.
      if (accounts != null && accounts.length > 0) {
         this.rootView = LayoutInflater.from(this.getActivity()).inflate(AccountResources.Layout.order_go, (ViewGroup)null);
         this.initView();
      } else {
         this.openPageById(9, this.accInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE"));
      }

      // Registers for network callbacks under viewId. markFinished undoes this with
      // unsubscribeFrom.
      this.host.getNetwork().sendRequestTo(this.viewId, (ResponseCallback)this);
      // Without preset args, order-setup setting 0 picks the default side: "1" no side, "2" buy,
      // "3" sell.
      if (this.accInfo.isORDER_SETUP_FLAG_new && this.useOrderSetup && this.orderSetup != null && this.orderArgs == null) {
         if (this.orderSetup.enabledFlags[0]) {
            if (this.orderSetup.settings[0].equals("1")) {
               ((SegmentedRadioGroup)this.rootView.findViewById(AccountResources.Id.RadioGroup01)).clearCheck();
            } else if (this.orderSetup.settings[0].equals("2")) {
               ((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_BUY)).setChecked(true);
            } else if (this.orderSetup.settings[0].equals("3")) {
               ((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_SELL)).setChecked(true);
            }
         }
      }
   }

   /**
    * Maps the product account key to a Mode. Any key not listed, including "CBS", "MEGA" and
    * "PLS", falls back to CAP; those keys are tested again elsewhere by name.
    */
   private void initMode() {
      if (this.productInfo.getAccountKey(1).equals("KGI")) {
         this.mode = GOOrder.Mode.KGI;
      } else if (this.productInfo.getAccountKey(1).equals("YTS")) {
         this.mode = GOOrder.Mode.YTS;
      } else if (this.productInfo.getAccountKey(1).equals("SNP")) {
         this.mode = GOOrder.Mode.SNP;
      } else if (this.productInfo.getAccountKey(1).equals("HNS")) {
         this.mode = GOOrder.Mode.HNS;
      } else {
         this.mode = GOOrder.Mode.CAP;
      }
   }

   /**
    * Both drop-down layouts come from AccountResources, so every spinner here shares one look.
    */
   private ArrayAdapter<String> createAdapter(String[] items) {
      ArrayAdapter<String> adapter = new ArrayAdapter<>(this.getActivity(), AccountResources.Layout.acc_spinner_textview, items);
      adapter.setDropDownViewResource(AccountResources.Layout.acc_spinner_drop_textview);
      return adapter;
   }

   /**
    * Expects the account spinner text to hold at least one "-". For example "ABC-123" splits into
    * "ABC" and "123". The call also changes UserGroup's selected account, so every caller switches
    * the current user to the spinner's choice.
    */
   private UserInfo getSelectedUserInfo() {
      String[] parts = this.userGroup.getAccountNames(this.getActivity(), 2)[((Spinner)this.rootView.findViewById(AccountResources.Id.Spinner_Account)).getSelectedItemPosition()].toString().split("-");
      this.userGroup.setSelectedAccount(2, parts[0], parts[1]);
      return this.userGroup.getCurrentUser();
   }

   /**
    * Only style 0 gets a TitleBar. Its clicks return through onTopClick.
    */
   void setupTopLayout(ProgressBarLayout layout) {
      ViewGroup topLayout = layout.getTopLayout();
      topLayout.removeAllViews();
      // Other styles leave the top area empty after removeAllViews.
      if (this.style == 0) {
         TitleBar titleBar = new TitleBar(this.getActivity());
         titleBar.setOnTopClickListener(this);
         titleBar.setTitleStyle(this.accInfo.getMessage("ACCOUNT_TAB_GO_NAME") + "下單", 1, this.pageId);
         topLayout.addView(titleBar);
      }
   }

   /**
    * Binds the inflated layout and fills it. Listeners are attached, mode-specific rows shown or
    * hidden, preset orderArgs applied, and an item query started when a preset item code exists.
    */
   public void initView() {
      this.applyScreenStyle(GOOrder.mScreenStyle.DEFAULT);
      ProgressBarLayout layout = (ProgressBarLayout)this.getContainer();
      LinearLayout body = layout.getBody();
      body.removeAllViews();
      this.setupTopLayout(layout);
      ArrayAdapter<String> accountAdapter = this.createAdapter(this.userGroup.getAccountNames(this.getActivity(), 2));
      Spinner accountSpinner = (Spinner)this.rootView.findViewById(AccountResources.Id.Spinner_Account);
      accountSpinner.setAdapter(accountAdapter);
      // Restores the account last chosen for kind 2.
      accountSpinner.setSelection(this.userGroup.getSelectedIndex(this.getActivity(), 2));
      if (this.tpParameters.getExchangeNames() != null) {
         this.exchangeNames = this.tpParameters.getExchangeNames();
      }

      // The tab labels must match tpParameters.getMarketCodes() by index, because the listeners
      // read codes by the tab position.
      this.exchangeGroup = (SegmentedRadioGroup)this.rootView.findViewById(AccountResources.Id.RadioGroup_Exchange);
      this.exchangeGroup.setAdapter(this.exchangeNames);
      // The remembered or first index is set before the listener is attached just below.
      if (this.accInfo.isRememberSelection()) {
         this.exchangeGroup.setSelection(savedExchangeIndex);
      } else {
         this.exchangeGroup.setSelection(0);
      }

      this.exchangeGroup.setOnCheckedChangeListener(this.exchangeListener);
      // The currency account tab exists only when names are configured. Otherwise its layout is
      // hidden and currencyGroup stays null.
      if (this.tpParameters.getCurrencyTypeNames() != null) {
         this.currencyTypeNames = this.tpParameters.getCurrencyTypeNames();
         this.currencyGroup = (SegmentedRadioGroup)this.rootView.findViewById(AccountResources.Id.RadioGroup_CurrType);
         this.currencyGroup.setAdapter(this.currencyTypeNames);
         if (this.accInfo.isRememberSelection()) {
            this.currencyGroup.setSelection(savedCurrencyIndex);
         } else {
            this.currencyGroup.setSelection(0);
         }

         this.currencyGroup.setOnCheckedChangeListener(this.currencyTypeListener);
      } else {
         this.rootView.findViewById(AccountResources.Id.layout_curracc).setVisibility(8);
      }

      this.itemEdit = (EditText)this.rootView.findViewById(AccountResources.Id.Order_Go_ItemEdit);
      // Returns false, so the field still gets the touch and opens the keyboard. The handler only
      // clears old text after a search and marks a search as pending.
      this.itemEdit.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View view, MotionEvent event) {
            if (GOOrder.this.clearOnTouch) {
               ((EditText)GOOrder.this.rootView.findViewById(AccountResources.Id.Order_Go_ItemEdit)).setText("");
               GOOrder.this.clearOnTouch = false;
            }

            GOOrder.this.searchPending = true;
            return false;
         }
      });
      // With GOEASYSEARCH present and GOtrim set to "Y", a pending search runs when the item field
      // loses focus, when the page is tapped, or when the scroll view is tapped without moving.
      if (this.host.getObject().containsInfoKey("GOEASYSEARCH") && this.host.getObject().getInfo("GOtrim")[0].equals("Y")) {
         this.itemEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
               if (!hasFocus && GOOrder.this.searchPending) {
                  GOOrder.this.searchItem();
                  GOOrder.this.searchPending = false;
               }
            }
         });
         // After searching, focus moves to the price field so the keyboard is not left on the item
         // field.
         this.searchClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (GOOrder.this.searchPending) {
                  GOOrder.this.searchItem();
                  GOOrder.this.searchPending = false;
                  GOOrder.this.itemEdit.clearFocus();
                  GOOrder.this.priceEdit.requestFocus();
               }
            }
         };
         // Both the root view and the inner layout take this tap, so a tap on any empty part of
         // the page starts the search.
         this.rootView.setOnClickListener(this.searchClickListener);
         ((LinearLayout)this.rootView.findViewById(AccountResources.Id.inlayout)).setOnClickListener(this.searchClickListener);
         ((ScrollView)this.rootView.findViewById(AccountResources.Id.GO_scroll)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
               // Action 0 is ACTION_DOWN and 1 is ACTION_UP. A finger that moves less than 1 pixel
               // on each axis between them counts as a tap. Returning false lets the scroll view
               // still scroll.
               switch(event.getAction()) {
               case 0:
                  GOOrder.this.touchX = event.getX();
                  GOOrder.this.touchY = event.getY();
                  break;
               case 1:
                  // A tap without movement runs the pending search
                  if (Math.abs(event.getX() - GOOrder.this.touchX) < 1.0F && Math.abs(event.getY() - GOOrder.this.touchY) < 1.0F && GOOrder.this.searchPending) {
                     GOOrder.this.searchItem();
                     GOOrder.this.searchPending = false;
                     GOOrder.this.itemEdit.clearFocus();
                     GOOrder.this.priceEdit.requestFocus();
                  }
                  break;
               default:
                  break;
               }
               return false;
            }
         });
      }

      final Button searchButton = (Button)this.rootView.findViewById(AccountResources.Id.BTN_SEARCH);
      searchButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            GOOrder.this.searchItem();
         }
      });
      this.itemEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
         @Override
         public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            boolean handled;
            // Action 6 is EditorInfo.IME_ACTION_DONE, so pressing Done on the keyboard acts like
            // the search button.
            if (actionId == 6) {
               searchButton.performClick();
               handled = true;
            } else {
               handled = false;
            }

            return handled;
         }
      });
      ((Button)this.rootView.findViewById(AccountResources.Id.BTN_ALLSEARCH)).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Runs through actionHandler as message 8, which sends request 100121 without a
            // loading dialog.
            GOOrder.this.actionHandler.sendEmptyMessage(8);
         }
      });
      ((RadioGroup)this.rootView.findViewById(AccountResources.Id.RadioGroup01)).setOnCheckedChangeListener(this.sideChangeListener);
      this.priceEdit = (EditText)this.rootView.findViewById(AccountResources.Id.ET_PRICE);
      // Input type 1 is InputType.TYPE_CLASS_TEXT, so the user can type "-" and ".". The watcher
      // below rejects anything else.
      this.priceEdit.setInputType(1);
      // Calling setText inside onTextChanged fires the watcher again, but the shortened text then
      // passes, so this stops after one step.
      this.priceEdit.addTextChangedListener(new TextWatcher() {
         @Override
         public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            if (!TextUtils.isEmpty(sequence)) {
               String text = GOOrder.this.priceEdit.getText().toString().trim();
               // Drops the last typed character when the text is no longer a number
               if (!text.matches("^[-]") && !text.matches("^[-]?\\d+") && !text.matches("^[-]?\\d+.") && !text.matches("^[-]?\\d+(\\.\\d+)?$")) {
                  GOOrder.this.priceEdit.setText(sequence.subSequence(0, sequence.length() - 1));
                  GOOrder.this.priceEdit.setSelection(GOOrder.this.priceEdit.getText().toString().length());
               }
            }
         }

         @Override
         public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
         }

         @Override
         public void afterTextChanged(Editable editable) {
         }
      });
      // Emptied before priceWatcher is attached, so the reset does not trigger an estimate.
      this.priceEdit.setText("");
      // Example of the filter: typing "x" after "1.5" gives "1.5x", which matches no pattern, so
      // the last character is dropped back to "1.5".
      this.priceEdit.addTextChangedListener(this.priceWatcher);
      ((ImageView)this.rootView.findViewById(AccountResources.Id.IV_PRICE_DEC)).setOnClickListener(this.priceDecListener);
      ((ImageView)this.rootView.findViewById(AccountResources.Id.IV_PRICE_IN)).setOnClickListener(this.priceIncListener);
      // Units get the same empty start and watcher as price, but no character filter.
      this.unitEdit = (EditText)this.rootView.findViewById(AccountResources.Id.ET_UNIT);
      this.unitEdit.setText("");
      this.unitEdit.addTextChangedListener(this.unitWatcher);
      ((ImageView)this.rootView.findViewById(AccountResources.Id.IV_DEC)).setOnClickListener(this.unitDecListener);
      ((ImageView)this.rootView.findViewById(AccountResources.Id.IV_IN)).setOnClickListener(this.unitIncListener);
      ((TextView)this.rootView.findViewById(AccountResources.Id.TV_YCLOSE)).setOnClickListener(this.yCloseClickListener);
      ((TextView)this.rootView.findViewById(AccountResources.Id.TV_NOWPRICE)).setOnClickListener(this.nowPriceClickListener);
      // Both rows stay hidden until exchangeListener decides for the selected market.
      this.setAonLayout(false);
      this.setGtcVisible(false);
      // The three deduction currency slots exist only when currency names are configured.
      // Otherwise the views stay null, and later code reaches them only behind the same
      // getCurrencyNames() check.
      if (this.tpParameters.getCurrencyNames() != null) {
         this.currency1View = (TextView)this.rootView.findViewById(AccountResources.Id.TV_CURR1);
         this.currency2View = (TextView)this.rootView.findViewById(AccountResources.Id.TV_CURR2);
         this.currency3View = (TextView)this.rootView.findViewById(AccountResources.Id.TV_CURR3);
         this.loadCurrencySetup();
         this.currencySetupButton = (Button)this.rootView.findViewById(AccountResources.Id.BTN_CURRSETUP);
         this.currencySetupButton.setOnClickListener(this.setupCurrencyClickListener);
      } else {
         this.rootView.findViewById(AccountResources.Id.layout_tcurr).setVisibility(8);
      }

      // YTS currency, KGI currency radio and option rows start hidden. applyModeLayout shows the
      // ones its mode needs.
      this.rootView.findViewById(AccountResources.Id.go_layout_curr).setVisibility(8);
      this.rootView.findViewById(AccountResources.Id.layout_curr_radio).setVisibility(8);
      this.rootView.findViewById(AccountResources.Id.layout_option).setVisibility(8);
      ((Button)this.rootView.findViewById(AccountResources.Id.But_Confirm)).setOnClickListener(this.confirmListener);
      // Starts in the plain MODE1 layout. MODE2 appears only after an item with a quote code
      // loads.
      this.setModeLayout(false);
      this.applyModeLayout(this.rootView, this.mode);
      // May be null when the layout lacks the panel, which is why later uses test it.
      this.bestFive = (BestFive)this.rootView.findViewById(AccountResources.Id.BestFive);
      body.addView(this.rootView);
      // Applies preset values passed by the caller, and starts an item query at the end when a
      // code is present.
      if (this.orderArgs != null) {
         int length = this.orderArgs.length;
         String[] marketCodes = this.tpParameters.getMarketCodes();

         // Picks the tab whose market code equals orderArgs[0]. When none matches, the tab stays
         // as restored above, even though market is still set from orderArgs[0].
         for(int index = 0; index < marketCodes.length; ++index) {
            if (marketCodes[index].equals(this.orderArgs[0])) {
               if (this.mode == GOOrder.Mode.YTS) {
                  this.exchangeGroup.setSelection(index);
                  this.updateAonVisibility(this.exchangeGroup.getSelectedItemPosition());
               } else {
                  this.exchangeGroup.setSelection(index);
               }
               break;
            }
         }

         // Setting market directly means the exchange listener's market-change clear does not run
         // for preset args.
         if (length > 0) {
            market = this.orderArgs[0];
         }

         if (length > 1) {
            itemCode = this.orderArgs[1];
         }

         // A preset of "0" units means "none". It is blanked so setUnitFromItem falls back to the
         // trade unit.
         if (length > 2) {
            if (!this.orderArgs[2].equals("0")) {
               this.unitEdit.setText(this.orderArgs[2]);
            } else {
               this.orderArgs[2] = "";
            }
         }

         // orderArgs[3] is the side, "B" or "S". Everything in this block depends on it, and it is
         // blanked at the end.
         if (length > 3) {
            // Only for CAP does a buy preset with exactly four args enable presetCapBuy. Any other
            // preset there turns it off.
            if (this.productInfo.getAccountKey(1).equals("CAP")) {
               if (length == 4 && this.orderArgs[3].equals("B")) {
                  this.presetCapBuy = true;
               } else {
                  this.presetCapBuy = false;
               }
            }

            // An empty side leaves the buttons as they are.
            if (!this.orderArgs[3].equals("")) {
               boolean sideApplied = false;
               // For view 100197, order-setup setting 2 overrides the preset side: "1" no side,
               // "2" same side as passed, "3" the opposite side.
               if (this.useOrderSetup && this.orderSetup != null && this.viewId == 100197
                     && this.orderSetup.enabledFlags[2] && this.accInfo.isORDER_SETUP_FLAG_new) {
                  sideApplied = true;
                  if (this.orderSetup.settings[2].equals("1")) {
                     ((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_BUY)).setChecked(false);
                     ((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_SELL)).setChecked(false);
                  } else if (this.orderSetup.settings[2].equals("2")) {
                     if (this.orderArgs[3].equals("B")) {
                        ((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_BUY)).setChecked(true);
                     } else if (this.orderArgs[3].equals("S")) {
                        ((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_SELL)).setChecked(true);
                     }
                  } else if (this.orderSetup.settings[2].equals("3")) {
                     // Setting "3" preselects the opposite side
                     if (this.orderArgs[3].equals("S")) {
                        ((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_BUY)).setChecked(true);
                     } else if (this.orderArgs[3].equals("B")) {
                        ((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_SELL)).setChecked(true);
                     }
                  }
               }

               // Otherwise, the order setup's default side (setting 0) wins over the preset,
               // except on view 100199. Without order setup, the preset side is checked directly.
               if (!sideApplied) {
                  if (this.useOrderSetup && this.orderSetup != null && this.viewId != 100199 && this.accInfo.isORDER_SETUP_FLAG_new) {
                     if (this.orderSetup.enabledFlags[0]) {
                        if (this.orderSetup.settings[0].equals("1")) {
                           ((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_BUY)).setChecked(false);
                           ((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_SELL)).setChecked(false);
                        } else if (this.orderSetup.settings[0].equals("2")) {
                           ((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_BUY)).setChecked(true);
                        } else if (this.orderSetup.settings[0].equals("3")) {
                           ((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_SELL)).setChecked(true);
                        }
                     }
                  } else if (this.orderArgs[3].equals("B")) {
                     ((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_BUY)).setChecked(true);
                  } else if (this.orderArgs[3].equals("S")) {
                     ((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_SELL)).setChecked(true);
                  }
               }
            }

            // ytsCurrencySpinner exists only in YTS, set by applyModeLayout. A preset sell locks
            // it as sideChangeListener does.
            if (this.mode == GOOrder.Mode.YTS && this.orderArgs[3].equals("S")) {
               this.ytsCurrencySpinner.setEnabled(false);
            }

            // Blanked so a later redisplay does not apply the side again.
            this.orderArgs[3] = "";
         }

         // orderArgs[4] here is a currency code. selectCurrencyType maps it to the matching
         // account tab.
         if (this.orderArgs.length > 4) {
            if (this.tpParameters.getCurrencyTypeNames() != null && this.orderArgs[4].length() > 0) {
               this.selectCurrencyType(this.orderArgs[4]);
            }

            this.orderArgs[4] = "";
         }

         // KGI's orderArgs[5] picks the currency radio: "MUT" checks RB_MUT, and anything else
         // checks RB_NT.
         if (length > 5 && this.mode == GOOrder.Mode.KGI && this.orderArgs.length > 5 && this.orderArgs[5] != null) {
            if (this.orderArgs[5].equals("MUT")) {
               ((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_MUT)).setChecked(true);
            } else {
               ((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_NT)).setChecked(true);
            }
         }

         // The code goes into the field and message 2 starts queryItemInfo, whose reply fills the
         // rest of the form.
         if (!TextUtils.isEmpty(itemCode)) {
            ((EditText)this.rootView.findViewById(AccountResources.Id.Order_Go_ItemEdit)).setText(itemCode);
            this.actionHandler.sendEmptyMessage(2);
         }
      }

      // The panel shows only when one of the three market channels matches with type "1". Its buy
      // and sell taps fill the price and check that side; otherwise its listeners are removed and
      // it is hidden.
      if (this.bestFive != null) {
         if (this.isBestFiveEnabled()) {
            this.bestFive.setVisibility(View.VISIBLE);
            this.bestFive.setOrderBuyListener(new GOOrder.PriceSideClickListener(1));
            this.bestFive.setOrderSellListener(new GOOrder.PriceSideClickListener(2));
         } else {
            this.bestFive.setOrderBuyListener((View.OnClickListener)null);
            this.bestFive.setOrderSellListener((View.OnClickListener)null);
            this.bestFive.setVisibility(View.GONE);
         }
      }

      // For the MEGA key, the spreadsheet row is shown. Its button sends a CA request built from
      // the current form, and the "W6603" reply fills tv_spreadsheet through resultHandler message
      // 3.
      if (this.productInfo.getAccountKey(1).equals("MEGA")) {
         ((LinearLayout)this.rootView.findViewById(AccountResources.Id.layout_spreadsheet)).setVisibility(0);
         ((Button)this.rootView.findViewById(AccountResources.Id.btn_spreadsheet)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Needs an item loaded. It is skipped silently without one.
               if (GOOrder.this.stockInfo != null) {
                  if (((ConfirmButton)GOOrder.this.rootView.findViewById(AccountResources.Id.But_Confirm)).isEnabled()) {
                     GOOrder.this.order = GOOrder.this.buildOrder();
                     // this.order is rebuilt here, so the spreadsheet request reflects the form as
                     // it stands at the tap.
                     String request = OrderPacketFactory.buildCaRequest(GOOrder.this.getSelectedUserInfo(), GOOrder.this.order);
                     GOOrder.this.host.getNetwork().subscribe(GOOrder.this, request, 100000);
                  } else {
                     GOOrder.this.openPageById(9, "請選擇買賣別！");
                  }
               }
            }
         });
      }
   }

   /**
    * True when any of three channels applies: its market check matches and its AppConfig type is
    * "1".
    */
   private boolean isBestFiveEnabled() {
      boolean primary = this.isPrimaryMarketMatch() && !TextUtils.isEmpty(AppConfig.primaryType) && AppConfig.primaryType.equals("1");
      boolean secondary = this.isSecondaryMarketMatch() && !TextUtils.isEmpty(AppConfig.secondaryType) && AppConfig.secondaryType.equals("1");
      boolean tertiary = this.isTertiaryMarketMatch() && !TextUtils.isEmpty(AppConfig.channelType) && AppConfig.channelType.equals("1");
      return primary || secondary || tertiary;
   }

   /**
    * TP parameter "09" holds a market code. An empty value never matches.
    */
   private boolean isPrimaryMarketMatch() {
      String value = TPParameters.getInstance().getParameter("09");
      return TextUtils.isEmpty(value) ? false : market.equals(value);
   }

   /**
    * Tries parameters "11", "12" and "13" in turn, moving on while the value is empty or names
    * another market. Example: "11" holds "US" while market is "HK", so "12" is tried. When "13"
    * also differs, the result is false.
    */
   private boolean isSecondaryMarketMatch() {
      String value = TPParameters.getInstance().getParameter("11");
      if (TextUtils.isEmpty(value) || this.isDifferentMarket(value)) {
         value = TPParameters.getInstance().getParameter("12");
      }

      if (TextUtils.isEmpty(value) || this.isDifferentMarket(value)) {
         value = TPParameters.getInstance().getParameter("13");
      }

      return TextUtils.isEmpty(value) ? false : market.equals(value);
   }

   /**
    * Same fallback scheme as isSecondaryMarketMatch, over parameters "07" and "08".
    */
   private boolean isTertiaryMarketMatch() {
      String value = TPParameters.getInstance().getParameter("07");
      if (TextUtils.isEmpty(value) || this.isDifferentMarket(value)) {
         value = TPParameters.getInstance().getParameter("08");
      }

      return TextUtils.isEmpty(value) ? false : market.equals(value);
   }

   /**
    * An empty value is not "different", but the callers move on from it anyway through their own
    * isEmpty check.
    */
   private boolean isDifferentMarket(String value) {
      return !TextUtils.isEmpty(value) && !market.equals(value);
   }

   /**
    * YTS shows the currency spinner and hides the estimate row, and removes layout_tcurr from the
    * view tree. KGI hides the current price and shows the currency radio and option buttons. SNP
    * shows the option buttons. CBS hides the current price. HNS shows the currency label. FBS
    * changes nothing.
    */
   private void applyModeLayout(View view, GOOrder.Mode layoutMode) {
      if (layoutMode == GOOrder.Mode.YTS) {
         LinearLayout currencyLayout = (LinearLayout)view.findViewById(AccountResources.Id.go_layout_curr);
         if (currencyLayout != null) {
            currencyLayout.setVisibility(0);
         }

         // Filled with the configured currency names until an item loads. resultHandler then swaps
         // in the item's own list.
         this.ytsCurrencySpinner = (Spinner)currencyLayout.findViewById(AccountResources.Id.go_sp_curr);
         ArrayAdapter<String> adapter = this.createAdapter(this.tpParameters.getCurrencyNames());
         this.ytsCurrencySpinner.setAdapter(adapter);
         this.ytsCurrencySpinner.setOnItemSelectedListener(this.ytsCurrencyListener);
         LinearLayout estimatedLayout = (LinearLayout)view.findViewById(AccountResources.Id.go_layout_estimated);
         if (estimatedLayout != null) {
            estimatedLayout.setVisibility(8);
         }

         this.estimatedView = (TextView)view.findViewById(AccountResources.Id.TV_amt_estimated);
         this.estimatedView2 = (TextView)view.findViewById(AccountResources.Id.TV_amt_estimated2);
         this.updateEstimatedAmount();
         // Removed, not hidden, so later findViewById calls for layout_tcurr return null in YTS.
         LinearLayout tradeCurrencyLayout = (LinearLayout)view.findViewById(AccountResources.Id.layout_tcurr);
         ((ViewGroup)tradeCurrencyLayout.getParent()).removeView(tradeCurrencyLayout);
      } else if (layoutMode == GOOrder.Mode.KGI) {
         ((TextView)view.findViewById(AccountResources.Id.TV_NOWPRICE_TEXT)).setVisibility(8);
         ((TextView)view.findViewById(AccountResources.Id.TV_NOWPRICE)).setVisibility(8);
         view.findViewById(AccountResources.Id.layout_tcurr).setVisibility(8);
         view.findViewById(AccountResources.Id.layout_curr_radio).setVisibility(0);
         ((RadioGroup)view.findViewById(AccountResources.Id.RadioGroup_CURR)).setOnCheckedChangeListener(this.kgiCurrencyListener);
         view.findViewById(AccountResources.Id.layout_option).setVisibility(0);
         ((Button)view.findViewById(AccountResources.Id.But_option1)).setOnClickListener(this.option1Listener);
         ((Button)view.findViewById(AccountResources.Id.But_option2)).setOnClickListener(this.option2Listener);
      } else if (layoutMode != GOOrder.Mode.FBS) {
         // Only SNP among these modes gets the two option buttons.
         if (layoutMode == GOOrder.Mode.SNP) {
            view.findViewById(AccountResources.Id.layout_option).setVisibility(0);
            ((Button)view.findViewById(AccountResources.Id.But_option1)).setOnClickListener(this.option1Listener);
            ((Button)view.findViewById(AccountResources.Id.But_option2)).setOnClickListener(this.option2Listener);
         } else if (this.productInfo.getAccountKey(1).equals("CBS")) {
            ((TextView)view.findViewById(AccountResources.Id.TV_NOWPRICE_TEXT)).setVisibility(8);
            ((TextView)view.findViewById(AccountResources.Id.TV_NOWPRICE)).setVisibility(8);
         } else if (layoutMode != GOOrder.Mode.CAP && layoutMode == GOOrder.Mode.HNS) {
            ((LinearLayout)view.findViewById(AccountResources.Id.CURR_LinearLayout)).setVisibility(0);
         }
      }
   }

   /**
    * Maps a currency code to its type name through the parallel code and name arrays, then selects
    * the tab with that name. When several entries match, the last one wins. When nothing matches,
    * the tab is left unchanged.
    */
   private void selectCurrencyType(String code) {
      String[] codes = this.tpParameters.getCurrencyCodes();
      String[] typeNames = this.tpParameters.getCurrencyTypeNames();
      String typeName = "";

      for(int index = 0; index < codes.length; ++index) {
         if (codes[index].equals(code)) {
            typeName = typeNames[index];
         }
      }

      // Compares against this.currencyTypeNames, which initView set from the same configured
      // names, so a match finds the tab index.
      for(int index = 0; index < this.currencyTypeNames.length; ++index) {
         if (this.currencyTypeNames[index].equals(typeName)) {
            this.currencyGroup.setSelection(index);
         }
      }
   }

   /**
    * The reply arrives through onEvent. A "W6600" cookie is treated as item info and fills
    * stockInfo.
    */
   private void queryItemInfo(String code) {
      this.showLoading("商品資料查詢中...");
      this.host.getNetwork().subscribe(this, OrderPacketFactory.buildRequest(this.getSelectedUserInfo(), market, code), 100000);
   }

   /**
    * Redraws the form after an item query failed; handleOrderResponse sends message 3 after
    * nulling stockInfo. Listeners are attached again, and rootView is put back into the container
    * body.
    */
   private void showOrderView(String code) {
      ((RadioGroup)this.rootView.findViewById(AccountResources.Id.RadioGroup01)).setOnCheckedChangeListener(this.sideChangeListener);
      EditText priceText = (EditText)this.rootView.findViewById(AccountResources.Id.ET_PRICE);
      if (this.stockInfo != null) {
         if (this.productInfo.getAccountKey(1).equals("CBS") && code != null) {
            ((EditText)this.rootView.findViewById(AccountResources.Id.Order_Go_ItemEdit)).setText(this.stockInfo.itemCode);
         }

         // With an item, the price resets to the previous close. Without one, the placeholders
         // "海外股票" and "----" return, as in clearOrderForm.
         priceText.setText(this.stockInfo.yClose);
      } else {
         priceText.setText("");
         ((TextView)this.rootView.findViewById(AccountResources.Id.GO_ItemName)).setText("海外股票");
         ((TextView)this.rootView.findViewById(AccountResources.Id.TV_YCLOSE)).setText("----");
      }

      this.unitEdit.setText("");
      ((ImageView)this.rootView.findViewById(AccountResources.Id.IV_DEC)).setOnClickListener(this.unitDecListener);
      ((ImageView)this.rootView.findViewById(AccountResources.Id.IV_IN)).setOnClickListener(this.unitIncListener);
      ((Button)this.rootView.findViewById(AccountResources.Id.But_Confirm)).setOnClickListener(this.confirmListener);
      // Unlike initView, here orderArgs[4] is read as a side and orderArgs[5] as a price.
      if (this.orderArgs != null) {
         int length = this.orderArgs.length;
         if (length > 1 && !TextUtils.isEmpty(this.orderArgs[1]) && length > 2) {
            this.unitEdit.setText(this.orderArgs[2]);
         }

         if (length > 3 && !TextUtils.isEmpty(this.orderArgs[3])) {
         }

         // Any non-empty value other than "B" checks sell.
         if (this.orderArgs.length > 4 && !TextUtils.isEmpty(this.orderArgs[4])) {
            if (this.orderArgs[4].equals("B")) {
               ((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_BUY)).setChecked(true);
            } else {
               ((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_SELL)).setChecked(true);
            }

            this.orderArgs[4] = "";
         }

         // The hint "M1" is shown alongside the preset price, and the slot is blanked after use.
         if (this.orderArgs.length > 5 && !TextUtils.isEmpty(this.orderArgs[5])) {
            this.priceEdit.setText(this.orderArgs[5]);
            this.priceEdit.setHint("M1");
            this.orderArgs[5] = "";
         }

         if (this.host.getObject().containsInfoKey("FORCECLEANGOFAULT") && this.host.getObject().getInfo("FORCECLEANGOFAULT")[0].equals("Y") && this.orderArgs.length > 5 && !this.orderArgs[5].equals("")) {
            this.priceEdit.setText("");
            this.priceEdit.setHint("");
            this.orderArgs[5] = "";
         }
      }

      ProgressBarLayout layout = (ProgressBarLayout)this.getContainer();
      LinearLayout body = layout.getBody();
      body.removeAllViews();
      this.setupTopLayout(layout);
      body.addView(this.rootView);
   }

   /**
    * With the new setup flag, order-setup setting 4 set to "0" keeps the form filled after a
    * reply. Every other case clears it.
    */
   private void clearOrderIfAllowed() {
      if (this.accInfo.isORDER_SETUP_FLAG_new) {
         if (this.useOrderSetup && this.orderSetup != null) {
            if (this.orderSetup.enabledFlags[4]) {
               if (this.orderSetup.settings[4].equals("0")) {
                  return;
               }
            }
         }

         this.clearOrderForm();
      } else {
         this.clearOrderForm();
      }
   }

   /**
    * Resets the form to its empty state. stockInfo is nulled last, so listeners that need an item
    * stop acting until the next load.
    */
   private void clearOrderForm() {
      ((EditText)this.rootView.findViewById(AccountResources.Id.Order_Go_ItemEdit)).setText("");
      ((EditText)this.rootView.findViewById(AccountResources.Id.ET_PRICE)).setText("");
      ((EditText)this.rootView.findViewById(AccountResources.Id.ET_UNIT)).setText("");
      ((TextView)this.rootView.findViewById(AccountResources.Id.GO_ItemName)).setText("海外股票");
      ((TextView)this.rootView.findViewById(AccountResources.Id.TV_YCLOSE)).setText("----");
      ((TextView)this.rootView.findViewById(AccountResources.Id.TV_Tradeunit)).setText("1");
      ((RadioGroup)this.rootView.findViewById(AccountResources.Id.RadioGroup01)).clearCheck();
      if (this.mode == GOOrder.Mode.KGI) {
         ((RadioGroup)this.rootView.findViewById(AccountResources.Id.RadioGroup_CURR)).clearCheck();
      } else if (this.mode == GOOrder.Mode.YTS) {
         ((LinearLayout)this.rootView.findViewById(AccountResources.Id.go_layout_estimated)).setVisibility(8);
      }

      // The quote area is cleared only when it is on screen in MODE2.
      if (this.rootView.findViewById(AccountResources.Id.MODE2).isShown()) {
         this.clearQuote();
      }

      // While AON is shown, the choice returns to all-or-none, which also fires the group listener
      // and sets aon to true.
      if (this.aonEnabled) {
         ((RadioGroup)this.rootView.findViewById(AccountResources.Id.RadioGroupAON)).check(AccountResources.Id.RB_AON_all);
      }

      // GTC is unchecked and its date reset only when the row is on screen.
      LinearLayout gtcLayout = (LinearLayout)this.rootView.findViewById(AccountResources.Id.layout_go_gtc);
      if (gtcLayout != null && gtcLayout.isShown()) {
         ((CheckBox)gtcLayout.findViewById(AccountResources.Id.cb_gtc)).setChecked(false);
         this.setGtcDate((TextView)gtcLayout.findViewById(AccountResources.Id.tv_gtcdate));
      }

      // Clearing the side above does not restyle the screen, so the default style is set here.
      this.applyScreenStyle(GOOrder.mScreenStyle.DEFAULT);
      this.stockInfo = null;
   }

   /**
    * Shows or hides the AON row and keeps aonEnabled in step. The host's DO_NOT_NEED_AON set to
    * "Y" hides it in every case.
    */
   private void setAonLayout(boolean visible) {
      LinearLayout aonLayout = (LinearLayout)this.rootView.findViewById(AccountResources.Id.layout_go_setupdeal);
      if (aonLayout != null) {
         if (visible) {
            aonLayout.setVisibility(0);
            this.initAonGroup(aonLayout);
            this.aonEnabled = true;
         } else {
            aonLayout.setVisibility(8);
            this.aonEnabled = false;
         }

         // Checked after the show branch, so it also undoes the initAonGroup call made there.
         if (this.host.getObject().containsInfoKey("DO_NOT_NEED_AON") && this.host.getObject().getInfo("DO_NOT_NEED_AON")[0].equals("Y")) {
            aonLayout.setVisibility(8);
            this.aonEnabled = false;
         }
      }
   }

   /**
    * Sets the labels and listener of the AON group and syncs aon with the checked button.
    */
   private void initAonGroup(ViewGroup group) {
      TextView titleView = (TextView)group.findViewById(AccountResources.Id.delegate_type_title);
      final TextView delegateType = (TextView)group.findViewById(AccountResources.Id.delegate_type);
      RadioButton allButton = (RadioButton)group.findViewById(AccountResources.Id.RB_AON_all);
      RadioButton lessButton = (RadioButton)group.findViewById(AccountResources.Id.RB_AON_less);
      // The mode-specific button states set here are followed by check(RB_AON_all) below, so the
      // group ends on all-or-none.
      if (this.mode == GOOrder.Mode.SNP) {
         lessButton.setChecked(true);
         allButton.setChecked(false);
      } else {
         lessButton.setChecked(false);
         allButton.setChecked(true);
      }

      titleView.setText(this.accInfo.getMessage("GO_DELEGATE_TITLE"));
      String aonText = this.accInfo.getMessage("GO_DELEGATE_TYPE_AON");
      // A message of "-" or a missing message hides the type label, and the listener then leaves
      // it alone because it is not shown.
      if (aonText != null && !aonText.equals("-")) {
         delegateType.setText(this.accInfo.getMessage("GO_DELEGATE_TYPE_AON"));
      } else {
         delegateType.setVisibility(8);
      }

      allButton.setText(this.accInfo.getMessage("GO_DELEGATE_TYPE_CNAME_AON"));
      lessButton.setText(this.accInfo.getMessage("GO_DELEGATE_TYPE_CNAME_ANY"));
      RadioGroup aonGroup = (RadioGroup)group.findViewById(AccountResources.Id.RadioGroupAON);
      aonGroup.check(AccountResources.Id.RB_AON_all);
      aonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (checkedId == AccountResources.Id.RB_AON_all) {
               if (delegateType.isShown()) {
                  delegateType.setText(GOOrder.this.accInfo.getMessage("GO_DELEGATE_TYPE_AON"));
               }

               GOOrder.this.aon = true;
            } else {
               if (delegateType.isShown()) {
                  delegateType.setText(GOOrder.this.accInfo.getMessage("GO_DELEGATE_TYPE_ANY"));
               }

               GOOrder.this.aon = false;
            }
         }
      });
      // Read back from the group, so aon matches what is on screen.
      this.aon = aonGroup.getCheckedRadioButtonId() == AccountResources.Id.RB_AON_all;
   }

   /**
    * Showing the row also resets its date text and attaches the date picker.
    */
   private void setGtcVisible(boolean visible) {
      LinearLayout gtcLayout = (LinearLayout)this.rootView.findViewById(AccountResources.Id.layout_go_gtc);
      if (gtcLayout != null) {
         if (visible) {
            gtcLayout.setVisibility(0);
            TextView dateView = (TextView)this.rootView.findViewById(AccountResources.Id.tv_gtcdate);
            this.setGtcDate(dateView);
            dateView.setOnClickListener(this.gtcDateClickListener);
         } else {
            gtcLayout.setVisibility(8);
         }
      }
   }

   /**
    * In SNP mode, the text is six months ahead of today. Otherwise it is the date of the last
    * server request.
    */
   private void setGtcDate(TextView view) {
      if (this.accInfo.getProductMode().equals("SNP")) {
         view.setText(this.getTodayText());
      } else {
         view.setText(this.getServerDateText());
      }
   }

   /**
    * Returns the date six months from now as yyyy/MM/dd.
    */
   private String getTodayText() {
      return DateUtil.formatDate("yyyy/MM/dd", DateUtil.addMonths(6));
   }

   /**
    * An eight-character date gets slashes after the fourth and sixth characters. Any other length
    * is returned unchanged.
    */
   private String getServerDateText() {
      String date = this.priceCalculator.formatDateString(this.productInfo.getLastRequestTime());
      return date.length() == 8 ? date.substring(0, 4) + "/" + date.substring(4, 6) + "/" + date.substring(6, 8) : date;
   }

   /**
    * A missing estimate layout is tolerated, since not every layout includes it.
    */
   private void setEstimatedVisible(boolean visible) {
      LinearLayout estimatedLayout = (LinearLayout)this.rootView.findViewById(AccountResources.Id.go_layout_estimated);
      if (visible) {
         if (estimatedLayout != null) {
            estimatedLayout.setVisibility(0);
         }
      } else if (estimatedLayout != null) {
         estimatedLayout.setVisibility(8);
      }
   }

   /**
    * Shows a YTS buy estimate as price × units plus a fee. It is converted to the chosen currency
    * for a foreign account, and to TWD for an account whose name contains 台. Any other case hides
    * the estimate.
    */
   private void updateEstimatedAmount() {
      if (this.mode == GOOrder.Mode.YTS && this.stockInfo != null) {
         // Only a checked buy shows the estimate. Sell or no side hides it.
         if (((RadioGroup)this.rootView.findViewById(AccountResources.Id.RadioGroup01)).getCheckedRadioButtonId() == AccountResources.Id.RB_BUY) {
            this.setEstimatedVisible(true);
            StringBuffer buffer = new StringBuffer();
            String typeName = this.currencyTypeNames[this.currencyGroup.getSelectedItemPosition()];
            String price = this.priceEdit.getText().toString().trim();
            String units = this.unitEdit.getText().toString().trim();
            // Example: price "10", units "100", feeRate "0.001", minFee "15" gives amount 1000 and
            // fee 1, which rises to the minimum 15, so the total is 1015.
            if (this.stockInfo != null && !price.equals("") && !price.equals("--") && !units.equals("")) {
               String amount = this.priceCalculator.multiply(4, price, units);
               // The call passes feeRate as clampToLimit's rate and minFee as its minimum.
               // When either is empty the fee is "0" and the total equals price times units.
               String fee = this.clampToLimit(4, amount, this.stockInfo.feeRate, this.stockInfo.minFee);
               String total = this.priceCalculator.add(amount, fee);
               // For an account name containing 外, the total is converted from the item's currency
               // into the spinner's currency and shown with that code.
               if (typeName.contains("外")) {
                  String fromCurrency = this.stockInfo.currency;
                  // currencies must line up with currencyNames, which fills ytsCurrencySpinner
                  // in resultHandler. The spinner position indexes both.
                  String toCurrency = this.stockInfo.currencies[this.ytsCurrencySpinner.getSelectedItemPosition()];
                  String converted = this.convertAmount(6, fromCurrency, toCurrency, total, false);
                  buffer.append(toCurrency);
                  buffer.append(" ").append(converted);
               } else {
                  buffer.append(this.stockInfo.currency);
                  String formatted = this.priceCalculator.formatWithDecimals(4, total);
                  buffer.append(" ").append(formatted);
               }
            } else {
               // Missing price or units leave a single space, so the view is blank rather than
               // stale.
               buffer.append(" ").append("");
            }

            this.estimatedView.setText(buffer.toString());
            StringBuffer twdBuffer = new StringBuffer();
            // A 台 account adds a second line in TWD. It converts from the spinner's currency,
            // which updateCurrencyEnable has pinned to the market currency, and rounds to whole
            // units.
            if (typeName.contains("台")) {
               if (this.stockInfo != null && !price.equals("") && !price.equals("--") && !units.equals("")) {
                  String amount = this.priceCalculator.multiply(4, price, units);
                  String fee = this.clampToLimit(4, amount, this.stockInfo.feeRate, this.stockInfo.minFee);
                  String converted = this.convertAmount(6, this.stockInfo.currencies[this.ytsCurrencySpinner.getSelectedItemPosition()], "TWD", this.priceCalculator.add(amount, fee), true);
                  twdBuffer.append("TWD");
                  twdBuffer.append(" ").append(converted);
               } else {
                  twdBuffer.append(" ").append("");
               }
            } else {
               twdBuffer.append("");
            }

            this.estimatedView2.setText(twdBuffer.toString());
         } else {
            this.setEstimatedVisible(false);
         }
      }
   }

   /**
    * YTS only. For a 台 account on a Hong Kong exchange (name contains 港), the spinner is pinned to
    * the first currency containing 人民, or else 港. On a US exchange (美) it is pinned to 美. Both are
    * locked.
    */
   private void updateCurrencyEnable() {
      if (this.mode == GOOrder.Mode.YTS) {
         if (this.currencyTypeNames[this.currencyGroup.getSelectedItemPosition()].contains("台")) {
            if (this.exchangeNames[this.exchangeGroup.getSelectedItemPosition()].contains("港")) {
               // findCurrencyIndex runs twice for 人民, once to test and once to use.
               int index = this.findCurrencyIndex("人民") != -1 ? this.findCurrencyIndex("人民") : this.findCurrencyIndex("港");
               this.ytsCurrencySpinner.setSelection(index);
               this.ytsCurrencySpinner.setEnabled(false);
            } else if (this.exchangeNames[this.exchangeGroup.getSelectedItemPosition()].contains("美")) {
               this.ytsCurrencySpinner.setSelection(this.findCurrencyIndex("美"));
               this.ytsCurrencySpinner.setEnabled(false);
            } else if (!((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_SELL)).isChecked()) {
               // Other exchanges, and foreign accounts below, unlock the spinner unless sell is
               // checked, because sells keep it locked.
               this.ytsCurrencySpinner.setEnabled(true);
            }
         } else if (!((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_SELL)).isChecked()) {
            this.ytsCurrencySpinner.setEnabled(true);
         }
      }
   }

   /**
    * Returns the first index of stockInfo.currencyNames whose name contains the fragment, or -1
    * when there is none or no item is loaded.
    */
   private int findCurrencyIndex(String name) {
      if (this.stockInfo != null && this.stockInfo.currencyNames != null) {
         for(int index = 0; index < this.stockInfo.currencyNames.length; ++index) {
            if (this.stockInfo.currencyNames[index].contains(name)) {
               return index;
            }
         }
      }

      return -1;
   }

   // Rate table entries are "TO,FROM,rate"
   private String convertAmount(int scale, String fromCurrency, String toCurrency, String amount, boolean wholeNumber) {
      // The same currency returns the amount untouched and unformatted. Otherwise the result is
      // formatted even when no rate is found.
      if (!fromCurrency.equals(toCurrency)) {
         String key = toCurrency + "," + fromCurrency + ",";

         for(int index = 0; index < this.stockInfo.exchangeRates.length; ++index) {
            if (this.stockInfo.exchangeRates[index].contains(key)) {
               String rate = this.stockInfo.exchangeRates[index].replace(key, "");
               // A rate stored as ".5" becomes "0.5" before multiplying. Example: key "TWD,USD,"
               // with entry "TWD,USD,.5" converts 100 to 50.
               String fixedRate = rate.indexOf(".") == 0 ? "0" + rate : rate;
               amount = this.priceCalculator.multiply(scale, amount, fixedRate);
               break;
            }
         }

         // wholeNumber gives 0 decimals, used for the TWD line. Otherwise the result has 4
         // decimals.
         amount = wholeNumber ? this.priceCalculator.formatWithDecimals(0, amount) : this.priceCalculator.formatWithDecimals(4, amount);
         return amount;
      }

      return amount;
   }

   // Returns amount × rate, but not less than the minimum; "0" when rate or minimum is missing
   private String clampToLimit(int scale, String amount, String rate, String minimum) {
      // Both rate and minimum must be present. An empty value from the item means no fee.
      if (!rate.equals("") && !minimum.equals("")) {
         String fee = this.priceCalculator.multiply(scale, amount, rate);
         // The fee replaces the minimum only when it is not below it. Example: 1 against 15
         // returns "15", and 20 against 15 returns "20".
         if (!(this.priceCalculator.toFloat(fee) < this.priceCalculator.toFloat(minimum))) {
            minimum = fee;
         }
      } else {
         minimum = "0";
      }

      return minimum;
   }

   /**
    * YTS only: a name containing 美 shows the AON row and any other name hides it. Showing does not
    * set aonEnabled, but DO_NOT_NEED_AON still hides the row and clears it.
    */
   private void updateAonVisibility(int position) {
      if (this.exchangeNames != null) {
         LinearLayout aonLayout = (LinearLayout)this.rootView.findViewById(AccountResources.Id.layout_go_setupdeal);
         if (aonLayout != null) {
            if (this.exchangeNames[position].contains("美")) {
               aonLayout.setVisibility(0);
               if (this.host.getObject().containsInfoKey("DO_NOT_NEED_AON") && this.host.getObject().getInfo("DO_NOT_NEED_AON")[0].equals("Y")) {
                  aonLayout.setVisibility(8);
                  this.aonEnabled = false;
               }
            } else {
               aonLayout.setVisibility(8);
            }
         }
      }
   }

   /**
    * Builds the confirmation text for the order by mode, then either shows the dialog or, under
    * order-setup setting 3 "0", skips it and sends the order directly.
    */
   private void showConfirmDialog(OrderRequest request) {
      OrderConfirmDialog.Builder builder = new OrderConfirmDialog.Builder(this.getActivity());
      final UserInfo userInfo = this.getSelectedUserInfo();
      builder.setUserInfo(userInfo);
      // A side code other than "B" or "S" leaves the dialog's side style unset.
      if (request.getSideCode().trim().equals("B")) {
         builder.setBsType(OrderConfirmDialog.BSType.BUY);
      } else if (request.getSideCode().trim().equals("S")) {
         builder.setBsType(OrderConfirmDialog.BSType.SELL);
      }

      StringBuffer buffer = new StringBuffer();
      // marketName and currencyTypeName were set by buildOrder, which ran just before this, so the
      // lines match the order.
      buffer.append("帳號：").append(request.getAccountNo()).append("\n").append("市場：").append(this.marketName).append("\n");
      if (this.tpParameters.getCurrencyTypeNames() != null) {
         buffer.append("專戶別：").append(this.currencyTypeName).append("\n");
      }

      // KGI adds the currency name to the usual lines.
      if (this.mode == GOOrder.Mode.KGI) {
         buffer.append("商品：").append(request.getItemName()).append("\n").append("買賣：").append(request.getSideLabel()).append("\n").append("幣別：").append(request.getCurrencyName()).append("\n").append("價格：").append(request.getPrice()).append("\n").append("數量：").append(request.getQuantity()).append("股");
      } else if (this.mode == GOOrder.Mode.YTS) {
         // YTS replaces the buffer, dropping the account, market and account-type lines, and shows
         // the price with the selected market's currency.
         buffer = new StringBuffer();
         buffer.append("買賣：" + this.order.getSideLabel() + "\n");
         buffer.append("股名：" + this.order.getItemCode() + " " + this.order.getItemName() + "\n");
         buffer.append("價格：" + this.tpParameters.getMarketCurrencies()[this.exchangeGroup.getSelectedItemPosition()] + " " + this.order.getPrice() + "\n");
         buffer.append("股數：" + this.order.getQuantity() + "股\n");
         buffer.append("幣別：" + this.order.getCurrencyCode() + " " + this.order.getCurrencyName() + "\n");
      } else if (this.mode == GOOrder.Mode.HNS) {
         // DecimalFormat with default settings groups thousands, so quantity "1000" shows as
         // "1,000" in the default locale.
         DecimalFormat format = new DecimalFormat();
         buffer.append("買賣：" + this.order.getSideLabel() + "\n");
         buffer.append("商品：" + this.order.getItemCode() + " " + this.order.getItemName() + "\n");
         buffer.append("價格：" + this.order.getPrice() + "\n");
         buffer.append("股數：" + format.format(Double.parseDouble(this.order.getQuantity())) + "股\n");
         buffer.append("幣別：" + this.stockInfo.currencyName + "\n");
         // The total is computed in float, so it can show binary rounding in the last digits.
         buffer.append("價金：" + String.valueOf(Float.parseFloat(this.order.getPrice()) * Integer.parseInt(this.order.getQuantity())) + "\n");
      } else {
         buffer.append("商品：").append(request.getItemName()).append("\n").append("買賣：").append(request.getSideLabel()).append("\n").append("價格：").append(request.getPrice()).append("\n").append("數量：").append(request.getQuantity()).append("股");
         // CAP lists the deduction currency slots in order and skips empty and "--" slots, for
         // example "1.HKD 2.USD ".
         if (this.productInfo.getAccountKey(1).equals("CAP")) {
            StringBuffer currencies = new StringBuffer();
            if (!this.currency1View.getText().toString().equals("--") && !this.currency1View.getText().toString().equals("")) {
               currencies.append("1.").append(this.currency1View.getText().toString()).append(" ");
            }

            if (!this.currency2View.getText().toString().equals("--") && !this.currency2View.getText().toString().equals("")) {
               currencies.append("2.").append(this.currency2View.getText().toString()).append(" ");
            }

            if (!this.currency3View.getText().toString().equals("--") && !this.currency3View.getText().toString().equals("")) {
               currencies.append("3.").append(this.currency3View.getText().toString()).append(" ");
            }

            buffer.append("\n").append("扣款幣別：").append(currencies);
         }
      }

      // The AON and GTC lines appear only for SNP product mode while AON is shown.
      if (this.accInfo.getProductMode().equals("SNP") && this.aonEnabled) {
         buffer.append("\n").append("類別：").append(this.aon ? "限定整筆成交(AON)" : "接受部分成交(ANY)");
         if (this.order.getGtcFlag() != null && this.order.getGtcFlag().equals("Y")) {
            buffer.append("\n").append("GTC長效單截止日：").append(this.order.getGtcDate());
         }
      }

      // All text goes into one data line. The title is fixed.
      builder.setDataLine1(buffer.toString());
      builder.setTitle("請確認下單資料!!");
      // OK checks tap speed, then the submitting guard, then the password. Depending on
      // order-setup setting 14, it sends, asks for the trade password, or does both in turn.
      builder.setPositiveButton(this.accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            // A second OK tapped too fast only releases the order guard and sends nothing.
            if (GOOrder.this.priceCalculator.isClickTooFast()) {
               GOOrder.this.listener.params.processing = false;
            } else {
               // The cast relies on the builder producing an OrderConfirmDialog.
               OrderConfirmDialog confirmDialog = (OrderConfirmDialog)dialog;
               // submitting blocks a second OK while a send is under way.
               // handleOrderResponse clears it.
               if (!GOOrder.this.listener.params.submitting) {
                  GOOrder.this.listener.params.submitting = true;
                  // An empty or wrong password releases both flags and shows a warning through
                  // actionHandler (6 or 7). The dialog itself is left to its own handling.
                  if (confirmDialog.isPasswordEmpty()) {
                     GOOrder.this.listener.params.processing = false;
                     GOOrder.this.listener.params.submitting = false;
                     GOOrder.this.actionHandler.sendEmptyMessage(6);
                  } else if (confirmDialog.isPasswordWrong()) {
                     GOOrder.this.actionHandler.sendEmptyMessage(7);
                     GOOrder.this.listener.params.processing = false;
                     GOOrder.this.listener.params.submitting = false;
                  } else {
                     // Only a non-empty password overwrites the order's password field.
                     if (confirmDialog.getTradePassword().length() > 0) {
                        GOOrder.this.order.setTradePassword(confirmDialog.getTradePassword().trim());
                     }

                     if (GOOrder.this.listener.params.submitting) {
                        ACCInfo.getInstance();
                        // Legacy setting "1" sends at once. "2" always asks for the trade
                        // password. "3" asks only while the static OrderSetup.enabled is true,
                        // which the password dialog clears after a correct entry, so later orders
                        // send directly. Other values send nothing.
                        if (GOOrder.this.useOrderSetup && GOOrder.this.orderSetup != null) {
                           if (GOOrder.this.orderSetup.enabledFlags[14]) {
                              if (GOOrder.this.orderSetup.getLegacySetting().equals("1")) {
                                 GOOrder.this.submitOrder(userInfo, GOOrder.this.order);
                                 return;
                              }

                              if (GOOrder.this.orderSetup.getLegacySetting().equals("2")) {
                                 GOOrder.this.showPasswordDialog();
                                 return;
                              }

                              if (GOOrder.this.orderSetup.getLegacySetting().equals("3")) {
                                 if (OrderSetup.enabled) {
                                    GOOrder.this.showPasswordDialog();
                                    return;
                                 }

                                 GOOrder.this.submitOrder(userInfo, GOOrder.this.order);
                              }

                              return;
                           }
                        }

                        GOOrder.this.submitOrder(userInfo, GOOrder.this.order);
                     } else {
                        GOOrder.this.showLoading(GOOrder.this.accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"));
                     }
                  }
               }
            }
         }
      });
      // Cancel releases only processing. submitting is set only by OK and is cleared by the later
      // paths.
      builder.setNegativeButton(this.accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            GOOrder.this.listener.params.processing = false;
         }
      });
      // Dismissing the dialog by other means also releases processing.
      builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
         @Override
         public void onCancel(DialogInterface dialog) {
            GOOrder.this.listener.params.processing = false;
         }
      });
      // Key code 4 is KEYCODE_BACK. Returning false lets the dialog still handle the back press.
      builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
         @Override
         public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == 4) {
               GOOrder.this.listener.params.processing = false;
            }

            return false;
         }
      });
      // Only with the setup feature, flag 3 and the new flag: "1" shows the dialog. "0" skips it
      // and sends through the same password rules as OK. Any other value returns without showing
      // it.
      if (this.useOrderSetup && this.orderSetup != null) {
         if (this.orderSetup.enabledFlags[3] && this.accInfo.isORDER_SETUP_FLAG_new) {
            if (this.orderSetup.settings[3].equals("1")) {
               builder.show();
               return;
            }

            // Setting "0" sends the order without showing the confirm dialog
            if (this.orderSetup.settings[3].equals("0") && !this.listener.params.submitting) {
               // Set here because no OK tap does it on this path. The same legacy-setting choice
               // as in OK follows.
               this.listener.params.submitting = true;
               if (this.listener.params.submitting) {
                  if (this.useOrderSetup && this.orderSetup != null) {
                     if (this.orderSetup.enabledFlags[14]) {
                        if (this.orderSetup.getLegacySetting().equals("1")) {
                           this.submitOrder(userInfo, this.order);
                           return;
                        }

                        if (this.orderSetup.getLegacySetting().equals("2")) {
                           this.showPasswordDialog();
                           return;
                        }

                        if (this.orderSetup.getLegacySetting().equals("3")) {
                           if (OrderSetup.enabled) {
                              this.showPasswordDialog();
                              return;
                           }

                           this.submitOrder(userInfo, this.order);
                        }

                        return;
                     }
                  }

                  this.submitOrder(userInfo, this.order);
                  return;
               }

               this.showLoading(this.accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"));
            }

            // Reached when setting 3 is "0" but a send is already under way, or the value is
            // neither "1" nor "0".
            return;
         }
      }

      builder.show();
   }

   /**
    * Compares order amount × rate against the item's limit. Example: amount 1000 with rate 30
    * gives 30000, which is at a limit of 30000, so the result is true.
    */
   private boolean isOverAmountLimit() {
      Double rate = Double.parseDouble(this.order.getRate());
      Double amount = Double.parseDouble(this.order.getAmount());
      return amount * rate >= Double.parseDouble(this.stockInfo.amountLimit);
   }

   /**
    * Used wherever the price changes while an item is loaded, so the tick label follows the price
    * band.
    */
   private String refreshTickPrice() {
      String tick = this.findTickSize(this.priceEdit.getText().toString(), this.stockInfo);
      ((TextView)this.rootView.findViewById(AccountResources.Id.TV_Jpos)).setText(tick);
      return tick;
   }

   /**
    * Returns the tick of the first table entry matching the price. When nothing matches, or the
    * price is blank, it falls back to tick, or "0.01" when that is empty.
    */
   private String findTickSize(String price, QuoteInfo quoteInfo) {
      if (price != null && !price.trim().equals("")) {
         Iterator<TickInfo> iterator = quoteInfo.ticks.iterator();

         TickInfo info;
         do {
            if (!iterator.hasNext()) {
               // The fallback reads this.stockInfo, not quoteInfo; every caller here passes
               // this.stockInfo, so both are the same object.
               return this.stockInfo.tick.equals("") ? "0.01" : this.stockInfo.tick;
            }

            info = iterator.next();
         } while(!info.matchesPrice(price));

         return info.tick;
      } else {
         return this.stockInfo.tick.equals("") ? "0.01" : this.stockInfo.tick;
      }
   }

   /**
    * Shows the item's confirmMessage before the KGI confirmation. Without an item currency nothing
    * is shown.
    */
   private void showConfirmMessage() {
      if (this.stockInfo != null && this.stockInfo.currency != null) {
         ViewStyles.getInstance().createDialogBuilder(this.getActivity()).setTitle("下單提示").setMessage(this.stockInfo.confirmMessage).setPositiveButton(this.accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               GOOrder.this.showConfirmDialog(GOOrder.this.order);
            }
         }).setNegativeButton(this.accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               GOOrder.this.listener.params.processing = false;
               GOOrder.this.listener.params.submitting = false;
            }
         }).show();
      }
   }

   /**
    * Checks run in order: item loaded, price, quantity, deduction currency, KGI currency radio,
    * AON minimum, then certificate. Each failure except a missing item opens an explanatory page,
    * and a false result makes confirmListener release processing.
    */
   private boolean validateOrder() {
      String price = ((EditText)this.rootView.findViewById(AccountResources.Id.ET_PRICE)).getText().toString().trim();
      boolean valid;
      // No item loaded fails with no message.
      if (this.stockInfo == null) {
         valid = false;
      } else if (!price.equals("") && !price.equals("0")) {
         String quantity = ((EditText)this.rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString().trim();
         if (!quantity.equals("") && !quantity.equals("0")) {
            // Modes that use the deduction slots need slot 1 filled. The setup dialog can leave it
            // "", which fails here.
            if (this.tpParameters.getCurrencyNames() != null && this.mode != GOOrder.Mode.KGI && this.mode != GOOrder.Mode.YTS && this.currency1View.getText().toString().equals("")) {
               this.openPageById(9, this.accInfo.getMessage("O_CURR_EMPTY"));
               valid = false;
            } else if (this.mode == GOOrder.Mode.KGI && ((RadioGroup)this.rootView.findViewById(AccountResources.Id.RadioGroup_CURR)).getCheckedRadioButtonId() == -1) {
               this.openPageById(9, this.accInfo.getMessage("GO_NO_CURR"));
               valid = false;
            } else {
               // When AON is chosen and AON_LIMIT is set, a quantity under the limit fails.
               // Example: limit "100" and quantity "50" fail. A limit that does not parse becomes
               // 0, which turns the check off.
               if (this.aonEnabled && this.aon && this.host.getObject().containsInfoKey("AON_LIMIT")) {
                  String limitText = this.host.getObject().getInfo("AON_LIMIT")[0];
                  int limit;
                  try {
                     limit = Integer.parseInt(limitText);
                  } catch (Exception e) {
                     e.printStackTrace();
                     limit = 0;
                  }

                  // Returns at once with the formatted message, skipping the certificate check.
                  if (limit > 0 && Integer.parseInt(quantity) < limit) {
                     this.openPageById(9, this.accInfo.getFormattedMessage("GO_ORDER_AMOUNT_UNDER_AON_LIMIT", limitText));
                     return false;
                  }
               }

               // Selecting the spinner's account happens here too, so the certificate check
               // applies to the account being ordered.
               UserInfo info = this.getSelectedUserInfo();
               if (info.getSelectedAccount().needsCert()) {
                  valid = CaChecker.hasCertificate(this.getActivity(), this.productInfo.getAccountKey(1), info.getId());
                  if (!valid) {
                     String redirect;
                     // With REDIRECT_CAAPPLY set to "Y", AccountCertHandler takes over. Otherwise
                     // a notice offers a certificate download when ACCInfo allows it. Both paths
                     // return false.
                     if (this.host.getObject().containsInfoKey("REDIRECT_CAAPPLY")) {
                        redirect = this.host.getObject().getInfo("REDIRECT_CAAPPLY")[0];
                     } else {
                        redirect = null;
                     }

                     if (redirect != null && redirect.equals("Y")) {
                        (new AccountCertHandler(this.host, this)).checkCertStatus(true);
                     } else {
                        // The download is requested through CertificateManager with the selected
                        // user's id and trade password, after a second confirmation.
                        ViewStyles.getInstance().createDialogBuilder(this.getActivity()).setTitle(this.accInfo.getMessage("MSG_NOTIFICATION")).setMessage(this.accInfo.getMessage("CA_NOT_EXIT")).setPositiveButton(this.accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                              if (GOOrder.this.accInfo.canDownloadCa()) {
                                 ViewStyles.getInstance().createDialogBuilder(GOOrder.this.getActivity()).setTitle("下載行動憑證訊息").setMessage(GOOrder.this.accInfo.getMessage("CA_DL_FORWARD_W")).setPositiveButton(GOOrder.this.accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface innerDialog, int innerWhich) {
                                       UserInfo selected = GOOrder.this.getSelectedUserInfo();
                                       CertificateManager.getInstance().sendAccountRequest(GOOrder.this, selected.getId(), selected.getTradePassword());
                                    }
                                 }).show();
                              }
                           }
                        }).show();
                     }
                  }
               } else {
                  valid = true;
               }
            }
         } else {
            this.openPageById(9, this.accInfo.getMessage("O_Q_EMPTY"));
            valid = false;
         }
      } else {
         this.openPageById(9, this.accInfo.getMessage("O_P_EMPTY"));
         valid = false;
      }

      return valid;
   }

   /**
    * Reads every order field from the form into a new OrderRequest, and sets marketName,
    * currencyTypeName and currencyText for the confirmation and the post-order save.
    */
   private OrderRequest buildOrder() {
      OrderRequest request = new OrderRequest();
      // The account spinner's text is stored as the account. OrderRequest parses it.
      request.setAccount(((Spinner)this.rootView.findViewById(AccountResources.Id.Spinner_Account)).getSelectedItem().toString());
      // The exchange code and marketName come from the tab position. Without configured exchange
      // names, neither is set.
      if (this.tpParameters.getExchangeNames() != null) {
         String[] marketCodes = this.tpParameters.getMarketCodes();
         int position = this.exchangeGroup.getSelectedItemPosition();
         request.setExchangeCode(marketCodes[position]);
         this.marketName = this.exchangeNames[position];
      }

      // The currency code comes from the account-type tab position.
      if (this.tpParameters.getCurrencyCodes() != null) {
         String[] codes = this.tpParameters.getCurrencyCodes();
         int position = this.currencyGroup.getSelectedItemPosition();
         // A tab position past the end of the configured codes uses the last code and logs the
         // mismatch. Example: one code and position 1 use codes[0].
         if (codes.length < position + 1) {
            request.setCurrencyCode(codes[codes.length - 1]);
            DratetoLog.logDebug("複委託幣別錯誤，可用幣別僅" + codes.length + "筆，而下單選擇了第" + (position + 1) + "種");
         } else {
            request.setCurrencyCode(codes[position]);
         }

         this.currencyTypeName = this.currencyTypeNames[position];
      }

      // Needs stockInfo. The confirm path reaches here only after validateOrder confirmed it.
      request.setItemName(this.stockInfo.itemName);
      request.setItemCode(((EditText)this.rootView.findViewById(AccountResources.Id.Order_Go_ItemEdit)).getText().toString());
      // Slots 2 and 3 are appended with "@" only when filled. Example: "HKD", "USD", "--" gives
      // "HKD@USD".
      if (this.tpParameters.getCurrencyNames() != null && this.mode != GOOrder.Mode.KGI && this.mode != GOOrder.Mode.YTS) {
         String currencies = this.currency1View.getText().toString();
         String second = this.currency2View.getText().toString();
         if (!second.equals("--") && !second.equals("")) {
            currencies = currencies + "@" + second;
         }

         String third = this.currency3View.getText().toString();
         if (!third.equals("--") && !third.equals("")) {
            currencies = currencies + "@" + third;
         }

         this.currencyText = currencies;
         request.setCurrencyInfo(currencies);
      } else if (this.mode == GOOrder.Mode.KGI) {
         // KGI maps the checked radio to index 1 for MUT and 0 otherwise, then looks up that
         // currency name in the configured map.
         int index = ((RadioGroup)this.rootView.findViewById(AccountResources.Id.RadioGroup_CURR)).getCheckedRadioButtonId() == AccountResources.Id.RB_MUT ? 1 : 0;
         String[] names = this.tpParameters.getCurrencyNames();
         request.setCurrencyInfo(this.tpParameters.getCurrencyMap().get(names[index]));
      } else if (this.mode == GOOrder.Mode.YTS) {
         request.setCurrencyInfo(this.stockInfo.currencies[this.ytsCurrencySpinner.getSelectedItemPosition()]);
      }

      // Any state other than buy checked, including no side, becomes a sell order.
      if (((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_BUY)).isChecked()) {
         request.setSide("B");
         request.setSideLabel(((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_BUY)).getText().toString());
      } else {
         request.setSide("S");
         request.setSideLabel(((RadioButton)this.rootView.findViewById(AccountResources.Id.RB_SELL)).getText().toString());
      }

      // The price and its display text are the same trimmed field text.
      request.setPrice(((EditText)this.rootView.findViewById(AccountResources.Id.ET_PRICE)).getText().toString().trim());
      request.setPriceDisplay(((EditText)this.rootView.findViewById(AccountResources.Id.ET_PRICE)).getText().toString().trim());
      request.setQuantityText(((EditText)this.rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString().trim());
      RadioGroup aonGroup = (RadioGroup)this.rootView.findViewById(AccountResources.Id.RadioGroupAON);
      // YTS and SNP send "Y" for all-or-none, "N" for partial fills and "" when neither is
      // checked.
      if ((this.mode == GOOrder.Mode.YTS || this.mode == GOOrder.Mode.SNP) && aonGroup != null) {
         int checkedId = ((RadioGroup)this.rootView.findViewById(AccountResources.Id.RadioGroupAON)).getCheckedRadioButtonId();
         if (checkedId == AccountResources.Id.RB_AON_all) {
            request.setAonFlag("Y");
         } else if (checkedId == AccountResources.Id.RB_AON_less) {
            request.setAonFlag("N");
         } else {
            request.setAonFlag("");
         }
      }

      // DO_NOT_NEED_AON empties the flag whatever was chosen above.
      if (this.host.getObject().containsInfoKey("DO_NOT_NEED_AON") && this.host.getObject().getInfo("DO_NOT_NEED_AON")[0].equals("Y")) {
         request.setAonFlag("");
      }

      // SNP sends GTC "Y" with the shown date without slashes (yyyyMMdd) when checked, or "N" with
      // an empty date when not.
      if (this.mode == GOOrder.Mode.SNP && (CheckBox)this.rootView.findViewById(AccountResources.Id.cb_gtc) != null) {
         if (((CheckBox)this.rootView.findViewById(AccountResources.Id.cb_gtc)).isChecked()) {
            request.setGtcFlag("Y");
            request.setGtcDate(((TextView)this.rootView.findViewById(AccountResources.Id.tv_gtcdate)).getText().toString().replaceAll("/", ""));
         } else if (!((CheckBox)this.rootView.findViewById(AccountResources.Id.cb_gtc)).isChecked()) {
            request.setGtcFlag("N");
            request.setGtcDate("");
         } else {
            request.setGtcFlag("");
            request.setGtcDate("");
         }
      }

      request.setTradeUnit(this.stockInfo.tradeUnit);
      request.setQuantity(((EditText)this.rootView.findViewById(AccountResources.Id.ET_UNIT)).getText().toString().trim());
      return request;
   }

   /**
    * Signing happens only when the broker requires CA. The signature, issuer, subject and password
    * fields are written into this.order. Returns false, after an error page, when the order data or
    * signature could not be produced, so the order is not sent.
    */
   private boolean signOrder() {
      // Accounts that do not need a certificate skip signing and return true.
      UserInfo info = this.getSelectedUserInfo();
      if (info.getSelectedAccount().needsCert()) {
         // With an order template, the signed data comes from filling that template. Without one,
         // OrderSender builds it from OrderParams.
         if (this.tpParameters.getOrderTemplate() != null) {
            Hashtable<String, String> params = AccountUtil.fillParamTable(this.tpParameters.getOrderTemplate(), this.order, info, this.productInfo);
            String data = "";
            try {
               data = this.tpParameters.buildOrderData(params);
            } catch (Exception e) {
               this.openPageById(15, e.getMessage());
               e.printStackTrace();
               return false;
            }

            ByteEncoder encoder = new ByteEncoder();
            this.order.setCaIssuer(CaChecker.getCertIssuer(this.getActivity(), this.productInfo.getAccountKey(1), info.getId()));
            this.order.setCaSubject(CaChecker.getCertName(this.getActivity(), this.productInfo.getAccountKey(1), info.getId()));
            // A non-zero getNullTerminator() appends a NUL character to the data before it is
            // stored and signed.
            if (this.tpParameters.getNullTerminator() != 0) {
               data = data + '\0';
            }

            // Encode mode 0 stores the data as text and mode 1 stores the encoded bytes. Any other
            // mode leaves the password field unset.
            if (this.tpParameters.getEncodeMode() == 0) {
               this.order.setPasswordField(data);
            } else if (this.tpParameters.getEncodeMode() == 1) {
               this.order.setPasswordField(encoder.encode(this.priceCalculator.stringToBytes(data)));
            }

            try {
               // getSignMode() equal to 1 is passed as the last argument to CaChecker.sign.
               this.order.setSignature(CaChecker.sign(this.getActivity(), this.productInfo.getAccountKey(1), info.getId(), data, TPParameters.getInstance().getSignMode() == 1));
               DratetoLog.logDebugAndStore(this.getActivity(), "G1=pid==" + this.productInfo.getAccountKey(1) + "\nuid==" + info.getId() + "\ndata==" + data + "\nsign==" + this.order.getSignature(), null);
            } catch (Exception e) {
               DratetoLog.logDebugAndStore(this.getActivity(), "G1=pid==" + this.productInfo.getAccountKey(1) + "\nuid==" + info.getId() + "\ndata==" + data, e);
               this.openPageById(15, e.getMessage());
               return false;
            }
         } else {
            // The fields go into OrderParams, which is handed to OrderSender through its static
            // params field just below. Order type 1 and request type "14" are fixed.
            OrderParams params = new OrderParams();
            params.setBrokerCode(info.getSelectedAccount().getBrokerId());
            params.setBranchCode(info.getSelectedAccount().getBranchId());
            params.setTerminalId(info.getSelectedAccount().getTerminalId());
            params.setUserId(info.getId());
            params.setAccountKey(this.order.getAccountKey());
            params.setOrderType(1);
            params.setItemCode(this.order.getItemCode().toUpperCase());
            params.setSideCode(this.order.getSideCode());
            params.setDate(this.priceCalculator.formatDateString(this.productInfo.getLastRequestTime()));
            params.setClientId(info.getDeviceId());
            params.setAmount(this.order.getAmount());
            params.setRate(this.order.getRate());
            OrderSender.params = params;
            // Returns two strings: [0] is the data that gets signed and [1] is the text for the
            // password field.
            String[] signed = OrderSender.build(this.getActivity(), this.productInfo.getAccountKey(1), "14", this.productInfo.getLastRequestTime());
            ByteEncoder encoder = new ByteEncoder();
            this.order.setCaIssuer(CaChecker.getCertIssuer(this.getActivity(), this.productInfo.getAccountKey(1), info.getId()));
            this.order.setCaSubject(CaChecker.getCertName(this.getActivity(), this.productInfo.getAccountKey(1), info.getId()));
            // Same encode modes as the template path, applied to signed[1].
            if (this.tpParameters.getEncodeMode() == 0) {
               this.order.setPasswordField(signed[1]);
            } else if (this.tpParameters.getEncodeMode() == 1) {
               this.order.setPasswordField(encoder.encode(this.priceCalculator.stringToBytes(signed[1])));
            }

            try {
               this.order.setSignature(encoder.encode(CertStore.sign(this.getActivity(), this.productInfo.getAccountKey(1), info.getId(), signed[0])));
               DratetoLog.logDebugAndStore(this.getActivity(), "G2=pid==" + this.productInfo.getAccountKey(1) + "\nuid==" + info.getId() + "\ndata==" + signed[0] + "\nsign==" + this.order.getSignature(), null);
            } catch (Exception e) {
               DratetoLog.logDebugAndStore(this.getActivity(), "G2=pid==" + this.productInfo.getAccountKey(1) + "\nuid==" + info.getId() + "\ndata==" + signed[0], e);
               this.openPageById(15, e.getMessage());
               return false;
            }
         }
      }
      return true;
   }

   /**
    * Enables the sides the item allows: "BS" both, "B" buy only, "S" sell only. Any other flag
    * disables and unchecks both. Checking a side here also fires sideChangeListener.
    */
   private void updateSideButtons() {
      RadioButton buyButton = (RadioButton)this.rootView.findViewById(AccountResources.Id.RB_BUY);
      RadioButton sellButton = (RadioButton)this.rootView.findViewById(AccountResources.Id.RB_SELL);
      if (this.stockInfo != null) {
         // "BS" leaves both checked states as they were.
         if (this.stockInfo.sideFlag.equals("BS")) {
            buyButton.setEnabled(true);
            sellButton.setEnabled(true);
         } else if (this.stockInfo.sideFlag.equals("B")) {
            buyButton.setEnabled(true);
            buyButton.setChecked(true);
            sellButton.setEnabled(false);
            sellButton.setChecked(false);
         } else if (this.stockInfo.sideFlag.equals("S")) {
            buyButton.setEnabled(false);
            buyButton.setChecked(false);
            sellButton.setEnabled(true);
            sellButton.setChecked(true);
         } else {
            buyButton.setEnabled(false);
            buyButton.setChecked(false);
            sellButton.setEnabled(false);
            sellButton.setChecked(false);
         }
      }
   }

   /**
    * Subscribes under topic "STK". The reply's first item comes back through resultHandler message
    * 1.
    */
   private void queryStockInfo(String code) {
      this.showLoading(this.accInfo.getMessage("STOCK_INFO_LOAD"));
      this.host.getNetwork().subscribeTopic(this, RequestBuilder.getInstance().buildQuoteRequest(code), "STK", 100000);
   }

   /**
    * With preset args, orderArgs[2] is read directly, so a preset array needs at least three
    * entries. A blank entry falls back to the item's trade unit.
    */
   private void setUnitFromItem() {
      if (this.orderArgs != null) {
         if (!this.orderArgs[2].equals("")) {
            this.unitEdit.setText(this.orderArgs[2]);
         } else {
            this.unitEdit.setText(this.stockInfo.tradeUnit);
         }
      } else {
         this.unitEdit.setText(this.stockInfo.tradeUnit);
      }
   }

   /**
    * Uses the current price unless it is missing or "0", in which case it uses the previous close,
    * with 4 decimals. A formatting error leaves the field empty.
    */
   private void setPriceFromItem() {
      try {
         if (this.stockInfo.nowPrice != null && this.stockInfo.nowPrice.length() > 0 && !this.stockInfo.nowPrice.equals("0")) {
            this.priceEdit.setText(this.priceCalculator.formatWithDecimals(4, this.stockInfo.nowPrice));
         } else {
            this.priceEdit.setText(this.priceCalculator.formatWithDecimals(4, this.stockInfo.yClose));
         }
      } catch (Exception e) {
         this.priceEdit.setText("");
      }
   }

   /**
    * Does nothing while the current-price view is hidden, for example in KGI and CBS. A missing
    * price hides its row and label.
    */
   private String updateNowPrice(QuoteInfo quoteInfo, View view) {
      TextView nowPriceView = (TextView)view.findViewById(AccountResources.Id.TV_NOWPRICE);
      String text;
      if (!nowPriceView.isShown()) {
         text = "";
      } else if (quoteInfo.nowPrice != null && !quoteInfo.nowPrice.trim().equals("")) {
         view.findViewById(AccountResources.Id.TV_NOWPRICE_TEXT).setVisibility(0);
         view.findViewById(AccountResources.Id.TV_NOWPRICE).setVisibility(0);
         // Zero values such as "0" or "0.000" show "--" rather than a zero price.
         if (quoteInfo.nowPrice.matches("^[0]+(\\.[0]+)?$")) {
            text = "--";
         } else {
            text = this.priceCalculator.formatWithDecimals(4, quoteInfo.nowPrice);
         }

         if (nowPriceView != null) {
            nowPriceView.setText(text);
         }
      } else {
         view.findViewById(AccountResources.Id.TV_NOWPRICE_TEXT).setVisibility(8);
         view.findViewById(AccountResources.Id.TV_NOWPRICE).setVisibility(8);
         text = "";
      }

      return text;
   }

   /**
    * A missing or "0" previous close shows GO_NO_YCLOSE. In quote modes, the label also shows the
    * close date, with slashes added when it has eight characters.
    */
   private void updateYClose(QuoteInfo quoteInfo, GOOrder.Mode layoutMode, ViewGroup group) {
      String closeText = quoteInfo.yClose != null && !quoteInfo.yClose.equals("0") && !quoteInfo.yClose.equals("") ? this.priceCalculator.formatWithDecimals(4, quoteInfo.yClose) : this.accInfo.getMessage("GO_NO_YCLOSE");
      // Quote modes are KGI, SNP and the CBS key, as isQuoteMode defines.
      if (this.isQuoteMode(layoutMode) && quoteInfo.closeDate != null && !quoteInfo.closeDate.equals("")) {
         String closeDate = quoteInfo.closeDate;
         String dateText = quoteInfo.closeDate.length() == 8
               ? quoteInfo.closeDate.substring(0, 4) + "/" + quoteInfo.closeDate.substring(4, 6) + "/" + quoteInfo.closeDate.substring(6, 8) : closeDate;
         ((TextView)group.findViewById(AccountResources.Id.TV_YCLOSE_TEXT)).setText(dateText + "收盤價：");
      }

      ((TextView)group.findViewById(AccountResources.Id.TV_YCLOSE)).setText(closeText);
   }

   /**
    * CBS is tested by product key, because it maps to CAP in initMode.
    */
   private boolean isQuoteMode(GOOrder.Mode layoutMode) {
      return layoutMode == GOOrder.Mode.KGI || layoutMode == GOOrder.Mode.SNP || this.productInfo.getAccountKey(1).equals("CBS");
   }

   /**
    * Takes the code from the item field for the selected market and queries it through
    * actionHandler message 2.
    */
   private void searchItem() {
      // The next touch on the item field empties it.
      this.clearOnTouch = true;
      int position = this.exchangeGroup.getSelectedItemPosition();
      if (this.tpParameters.getMarketCodes() != null) {
         market = this.tpParameters.getMarketCodes()[position];
      }

      String code = ((EditText)this.rootView.findViewById(AccountResources.Id.Order_Go_ItemEdit)).getText().toString();
      if (code.equals("")) {
         this.openPageById(9, this.accInfo.getMessage("GO_GITEM_W"));
      } else {
         // With GOtrim set to "Y" in the primary market, codes are normalized. Example: "0700"
         // becomes "700" and then "00700". "0000" keeps all zeros, since index resets to 0, and
         // then "00000". A non-numeric short code stays as typed.
         if (this.host.getObject().containsInfoKey("GOtrim") && this.host.getObject().getInfo("GOtrim")[0].equals("Y") && this.tpParameters.getMarketCodes() != null && this.isPrimaryMarketMatch()) {
            // Strips leading zeros, then pads short codes back to five digits
            int index = 0;
            while (true) {
               if (index >= code.length()) {
                  index = 0;
                  break;
               }

               if (code.charAt(index) != '0') {
                  break;
               }

               ++index;
            }

            code = code.substring(index);
            if (code.length() < 5) {
               try {
                  code = String.format("%05d", Integer.valueOf(Integer.parseInt(code)));
               } catch (NumberFormatException e) {
               }
            }
         }

         // A manual search drops the preset args, so the loaded item gets default units and
         // prices.
         this.orderArgs = null;
         itemCode = code;
         this.actionHandler.sendEmptyMessage(2);
      }
   }

   private String getOrderRequestCode(int option, GOOrder.Mode layoutMode) {
      return option == 9 ? layoutMode == GOOrder.Mode.SNP ? "@W993119" : "@V1" : option == 10 ? layoutMode == GOOrder.Mode.SNP ? "@W993003" : "@V2" : "";
   }

   // Restores the saved deduction currencies for the current market
   private void loadCurrencySetup() {
      // The storage key is account key 2 + market + "CURRSET", so each market keeps its own list.
      // It is read only without preset args or after a CAP buy preset.
      if ((this.orderArgs == null || this.presetCapBuy) && this.priceCalculator.hasStoredValue(this.getActivity(), AppConfig.getInstance().getAccountKey(2) + market + "CURRSET")) {
         byte[] stored = this.priceCalculator.readFile(this.getActivity(), AppConfig.getInstance().getAccountKey(2) + market + "CURRSET");
         // The stored text is split on "@" into at most three slots. Slots beyond the stored ones
         // keep their current text.
         String[] currencies = this.priceCalculator.readString(stored, 0, stored.length).split("@");

         for(int index = 0; index < currencies.length; ++index) {
            if (index == 0) {
               this.currency1View.setText(currencies[index]);
            } else if (index == 1) {
               this.currency2View.setText(currencies[index]);
            } else if (index == 2) {
               this.currency3View.setText(currencies[index]);
            }
         }
      }
   }

   /**
    * Buy and sell set the background and the confirm button state. Sell uses a separate color for
    * the PLS key.
    */
   private void applyScreenStyle(GOOrder.mScreenStyle screenStyle) {
      int sellColor = this.getActivity().getResources().getColor(AccountResources.Color2.order_sell_background);
      int buyColor = this.getActivity().getResources().getColor(AccountResources.Color2.order_buy_background);
      int plsColor = this.getActivity().getResources().getColor(AccountResources.Color2.order_pls_background);
      ConfirmButton confirmButton = (ConfirmButton)this.rootView.findViewById(AccountResources.Id.But_Confirm);
      switch(screenStyle) {
      case BUY:
         this.rootView.setBackgroundColor(buyColor);
         confirmButton.setState(ConfirmButton.State.BUY);
         break;
      case SELL:
         if (this.productInfo.getAccountKey(1).equals("PLS")) {
            this.rootView.setBackgroundColor(plsColor);
         } else {
            this.rootView.setBackgroundColor(sellColor);
         }

         confirmButton.setState(ConfirmButton.State.SELL);
         break;
      default:
         // -1 is Color.WHITE.
         this.rootView.setBackgroundColor(-1);
         confirmButton.setState(ConfirmButton.State.DEFAULT);
         break;
      }
   }

   /**
    * Called by the network layer. The packet is passed as message 0 to quoteHandler, so the
    * response is handled on that handler's thread.
    */
   @Override
   public void onEvent(RequestPair pair) {
      this.quoteHandler.sendMessage(this.quoteHandler.obtainMessage(0, pair.info));
   }

   /**
    * Routes a reply by its error flag, status and cookie. The specific cookies "W6600" and "W6603"
    * are tested before the general "W" prefix, which marks an order reply.
    */
   private void handleOrderResponse(RequestPacket packet) {
      this.stopLoading();
      // A set error flag or a non-zero status releases both order flags and may clear the form. A
      // non-zero status also drops the item and redisplays the form through message 3.
      if (packet.errorFlag == 0) {
         if (packet.status == 0) {
            // "W6600" is item info. A null or empty tick becomes "" before resultHandler uses it.
            if (packet.cookie.equals("W6600")) {
               this.stockInfo = new QuoteInfo();
               this.stockInfo = packet.stockInfo;
               // A missing tick is normalized to "", so the later equals("") checks cannot
               // hit null.
               if (this.stockInfo.tick == null || this.stockInfo.tick.length() == 0) {
                  this.stockInfo.tick = "";
               }

               this.resultHandler.sendEmptyMessage(0);
            } else if (packet.cookie.equals("W6603")) {
               // "W6603" holds compressed spreadsheet text. The integer read at offset 4 is passed
               // to inflate with the bytes from offset 8 on, and a failure opens
               // CONTENT_UNZIP_FAIL.
               byte[] content;
               try {
                  // The inflated bytes become a string that resultHandler message 3 trims and
                  // shows.
                  content = PacketBuilder.inflate(this.priceCalculator.readBytes(packet.signature, 8, packet.signature.length - 8), this.priceCalculator.readInt(packet.signature, 4));
               } catch (Exception e) {
                  this.openPageById(9, StringTable.getInstance().getString("CONTENT_UNZIP_FAIL"));
                  return;
               }

               String text = this.priceCalculator.bytesToString(content);
               this.resultHandler.sendMessage(this.resultHandler.obtainMessage(3, text));
            } else if (packet.cookie.startsWith("W")) {
               // An order reply releases both flags before anything else, so the confirm button
               // works again whatever follows.
               AccountsObject result = (AccountsObject)packet.rawResponse;
               this.listener.params.processing = false;
               this.listener.params.submitting = false;
               // A reply message is shown and the form cleared, subject to setting 4. Without a
               // message, O_DONE is shown and the form is kept.
               if (result.getMessage() != null) {
                  this.openPageById(9, result.getMessage());
                  this.clearOrderIfAllowed();
               } else {
                  this.openPageById(9, this.accInfo.getMessage("O_DONE"));
               }

               // Saves the currency slots as sent, under the same key loadCurrencySetup reads.
               // This happens only while the setup button is enabled (not after a sell) and
               // without preset args or with presetCapBuy.
               if ((this.orderArgs == null || this.orderArgs != null && this.presetCapBuy) && this.currencySetupButton != null && this.currencySetupButton.isEnabled()) {
                  this.priceCalculator.writeFile(this.getActivity(), this.productInfo.getAccountKey(2) + market + "CURRSET", this.priceCalculator.stringToBytes(this.currencyText));
               }

               // Later loads no longer apply the preset values.
               this.orderArgs = null;
            } else if (packet.itemArray != null && packet.itemArray.length > 0) {
               // Any other reply with items is a quote, and its first item goes to resultHandler
               // message 1.
               this.resultHandler.sendMessage(this.resultHandler.obtainMessage(1, packet.itemArray[0]));
            } else {
               this.resultHandler.sendEmptyMessage(2);
            }
         } else {
            // Nulled before showOrderView runs, so the redisplay shows the empty placeholders.
            this.stockInfo = null;
            this.openPageById(15, packet.message);
            this.actionHandler.sendEmptyMessage(3);
            this.listener.params.processing = false;
            this.listener.params.submitting = false;
            this.clearOrderIfAllowed();
         }
      } else {
         this.openPageById(9, packet.message);
         this.listener.params.processing = false;
         this.listener.params.submitting = false;
         this.clearOrderIfAllowed();
      }
   }

   @Override
   public boolean isCancelled() {
      return !this.finished;
   }

   @Override
   public void onProgress(int current, int total) {
   }

   @Override
   public void onResponse(String code, byte[] data) {
      // Accepts streaming data only for the stock being shown, and only for primary-market type
      // "1". host.handleResponse updates quote, and message 4 then redraws it through
      // actionHandler.
      if (this.quote != null && this.quote.stockCode.equals(code) && this.isPrimaryMarketMatch() && AppConfig.primaryType.equals("1")) {
         this.host.handleResponse(this.quote, data);
         this.actionHandler.sendEmptyMessage(4);
      }
   }

   @Override
   public boolean onKeyDown(KeyEvent event) {
      // The back key acts like top-bar id 400002 and is always reported as handled.
      this.onTopClick(400002);
      return true;
   }

   @Override
   public void onTopClick(int id) {
      // Ids 400009 and 400002 both cancel pending work through cancelPending.
      if (id == 400009 || id == 400002) {
         this.cancelPending();
      }
   }

   /**
    * The unsubscribe needs stockInfo.quoteCode, so it must run before stockInfo is nulled below.
    * Setting finished makes quoteHandler drop any replies that arrive later.
    */
   @Override
   public void markFinished() {
      if (this.isPrimaryMarketMatch() && AppConfig.primaryType.equals("1") && this.stockInfo != null && !TextUtils.isEmpty(this.stockInfo.quoteCode)) {
         this.host.getNetwork().sendTextWithAck(this, this.stockInfo.quoteCode, true);
      }

      this.host.getNetwork().unsubscribeFrom(this.viewId, (ResponseCallback)this);
      this.finished = true;
      // Drops queued action and item-load messages so none run after teardown.
      this.clearPendingMessages();
      this.quote = null;
      this.stockInfo = null;
      this.bestFive = null;
      // Only submitting is released here. processing is left as it was.
      this.listener.params.submitting = false;
   }

   /**
    * Removes actionHandler codes 1 to 8 and resultHandler code 0. Option messages 9 and 10 and
    * resultHandler codes 1 to 3 are not removed.
    */
   void clearPendingMessages() {
      this.actionHandler.removeMessages(1);
      this.actionHandler.removeMessages(2);
      this.actionHandler.removeMessages(3);
      this.actionHandler.removeMessages(4);
      this.actionHandler.removeMessages(5);
      this.actionHandler.removeMessages(6);
      this.actionHandler.removeMessages(7);
      this.actionHandler.removeMessages(8);
      this.resultHandler.removeMessages(0);
   }

   /**
    * Applies the new size to the container and lays the screen out again.
    */
   @Override
   public void onLayoutChanged(int width, int height) {
      ProgressBarLayout layout = (ProgressBarLayout)this.getContainer();
      layout.getLayoutParams().width = width;
      layout.getLayoutParams().height = height;
      this.refreshLayout();
      DratetoLog.logDebug("GOOrder calcDisplay");
   }

   /**
    * Draws the quote time and prices, then chooses what goes into the price field.
    */
   private void updateQuote(StockData data) {
      String time;
      try {
         // A missing time part throws NullPointerException from concat, which leaves the time
         // empty.
         time = data.hour.concat(":").concat(data.minute).concat(":").concat(data.second);
      } catch (Exception e) {
         e.printStackTrace();
         time = "";
      }

      ((TextView)this.rootView.findViewById(AccountResources.Id.TV_Time)).setTextColor(-16776961);
      ((TextView)this.rootView.findViewById(AccountResources.Id.TV_Time)).setText(time);
      // -16776961 above is Color.BLUE. Each price is colored against the reference price by
      // setPriceColor.
      this.setPriceColor(data.referencePrice, data.dealPrice, (TextView)this.rootView.findViewById(AccountResources.Id.TV_PriceDeal));
      this.setPriceColor(data.referencePrice, data.buyPrice, (TextView)this.rootView.findViewById(AccountResources.Id.TV_PriceBuy));
      this.setPriceColor(data.referencePrice, data.sellPrice, (TextView)this.rootView.findViewById(AccountResources.Id.TV_PriceSell));
      // Price fill priority: the passed price [7], then the order setup display price, then
      // the deal price, then the quote's reference, then the item's. The last choice needs stockInfo.
      if (this.orderArgs != null && this.orderArgs.length > 7 && !this.orderArgs[7].equals("")) {
         // With the order setup in use, the display price replaces the passed price and
         // orderArgs[7] is not blanked, so this branch runs again on every update.
         if (this.useOrderSetup && this.orderSetup != null && this.viewId != 100199 && this.accInfo.isORDER_SETUP_FLAG_new) {
            ((TextView)this.rootView.findViewById(AccountResources.Id.ET_PRICE)).setText(this.orderSetup.getDisplayPrice(data));
         } else {
            ((TextView)this.rootView.findViewById(AccountResources.Id.ET_PRICE)).setText(this.orderArgs[7]);
            this.orderArgs[7] = "";
         }
      } else if (this.useOrderSetup && this.orderSetup != null && this.accInfo.isORDER_SETUP_FLAG_new) {
         // With the order setup in use, the display price is set from the quote except on view
         // 100199, where the field is emptied.
         if (data != null && this.viewId != 100199) {
            ((TextView)this.rootView.findViewById(AccountResources.Id.ET_PRICE)).setText(this.orderSetup.getDisplayPrice(data));
         } else {
            ((TextView)this.rootView.findViewById(AccountResources.Id.ET_PRICE)).setText("");
         }
      } else if (data.dealPrice != null && !data.dealPrice.equals("") && !data.dealPrice.equals("0")) {
         ((TextView)this.rootView.findViewById(AccountResources.Id.ET_PRICE)).setText(data.dealPrice);
      } else if (data.referencePrice != null && !data.referencePrice.equals("") && !data.referencePrice.equals("0")) {
         ((TextView)this.rootView.findViewById(AccountResources.Id.ET_PRICE)).setText(data.referencePrice);
      } else {
         ((TextView)this.rootView.findViewById(AccountResources.Id.ET_PRICE)).setText(this.stockInfo.yClose);
      }
   }

   // Colors the price red above, green below and orange equal to the reference price
   private void setPriceColor(String reference, String price, TextView view) {
      float priceValue = 0.0F;
      float referenceValue;
      if (reference != null) {
         try {
            if (!reference.equals("") && !reference.equals("0")) {
               referenceValue = Float.parseFloat(reference);
            } else {
               referenceValue = 0.0F;
            }
         } catch (Exception e) {
            e.printStackTrace();
            referenceValue = 0.0F;
         }
      } else {
         referenceValue = 0.0F;
      }

      // A missing, empty or "0" price shows " -- " in orange and attaches no tap handler.
      if (price != null && !price.equals("") && !price.equals("0")) {
         try {
            priceValue = Float.parseFloat(price);
         } catch (Exception e) {
            e.printStackTrace();
         }

         if (referenceValue < priceValue) {
            view.setTextColor(-65536);
         } else if (referenceValue > priceValue) {
            view.setTextColor(-16751104);
         } else {
            view.setTextColor(-23296);
         }

         view.setText(price);
         view.setOnClickListener(this.priceTextClickListener);
      } else {
         view.setTextColor(-23296);
         view.setText(" -- ");
      }
   }

   /**
    * Blanks the live quote fields and the price. The best-five panel is cleared only while
    * visible, and the spreadsheet text only for MEGA.
    */
   private void clearQuote() {
      ((TextView)this.rootView.findViewById(AccountResources.Id.TV_Time)).setText("");
      ((TextView)this.rootView.findViewById(AccountResources.Id.TV_PriceDeal)).setText(" -- ");
      ((TextView)this.rootView.findViewById(AccountResources.Id.TV_PriceBuy)).setText(" -- ");
      ((TextView)this.rootView.findViewById(AccountResources.Id.TV_PriceSell)).setText(" -- ");
      ((TextView)this.rootView.findViewById(AccountResources.Id.ET_PRICE)).setText("");
      // bestFive may be null after markFinished or without the panel, hence the check.
      if (this.bestFive != null && this.bestFive.isShown()) {
         this.bestFive.clearValues();
      }

      if (this.productInfo.getAccountKey(1).equals("MEGA")) {
         ((TextView)this.rootView.findViewById(AccountResources.Id.tv_spreadsheet)).setText("");
      }
   }

   /**
    * MODE1 and MODE2 are mutually exclusive. requestLayout applies the change at once.
    */
   private void setModeLayout(boolean showQuote) {
      if (showQuote) {
         this.rootView.findViewById(AccountResources.Id.MODE1).setVisibility(8);
         this.rootView.findViewById(AccountResources.Id.MODE2).setVisibility(0);
      } else {
         this.rootView.findViewById(AccountResources.Id.MODE1).setVisibility(0);
         this.rootView.findViewById(AccountResources.Id.MODE2).setVisibility(8);
      }

      this.rootView.requestLayout();
   }

   /**
    * Asks for the trade password and compares it with the selected user's stored password. A
    * correct entry sends a newly built order, and an empty or wrong entry reopens this dialog.
    */
   private void showPasswordDialog() {
      // Built from the form at this moment, and final because the OK handler sends this object.
      final OrderRequest request = this.buildOrder();
      LinearLayout layout = new LinearLayout(this.getActivity());
      layout.setOrientation(1);
      final EditText passwordEdit = new EditText(this.getActivity());
      passwordEdit.setHint(this.accInfo.getMessage("TRANSACTION_PWD_EDIT"));
      layout.addView(passwordEdit);
      // The show-password checkbox is added only when ACCInfo allows it.
      if (this.accInfo.isOrderPwShow) {
         CheckBox showBox = new CheckBox(this.getActivity());
         showBox.setTextColor(-1);
         showBox.setTextSize(0, this.getDimensionPx(2));
         showBox.setText(this.accInfo.getMessage("LOGIN_CHECK_PW_SHOW"));
         showBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
               // setInputType moves the cursor, so its position is saved and restored.
               int selectionStart = passwordEdit.getSelectionStart();
               if (isChecked) {
                  // 145 is TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_VISIBLE_PASSWORD and 129 is
                  // TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD, so the box switches between
                  // plain and masked text.
                  passwordEdit.setInputType(145);
               } else {
                  passwordEdit.setInputType(129);
               }

               passwordEdit.setSelection(selectionStart);
            }
         });
         LinearLayout boxLayout = new LinearLayout(this.getActivity());
         boxLayout.addView(showBox);
         layout.addView(boxLayout);
      }

      // -256 is Color.YELLOW and gravity 17 is Gravity.CENTER.
      TextView explanationView = new TextView(this.getActivity());
      explanationView.setTextAppearance(this.getActivity(), android.R.style.TextAppearance_Medium);
      explanationView.setText(this.accInfo.getMessage("EXPLANATION_TRANSACTION_PWD"));
      explanationView.setTextColor(-256);
      explanationView.setGravity(17);
      layout.addView(explanationView);
      UserInfo info = this.getSelectedUserInfo();
      // Stores the selected user's id under "TWPD" before the dialog opens.
      this.priceCalculator.storeValue("TWPD", info.getId());
      TextView titleView = new TextView(this.getActivity());
      titleView.setText(this.accInfo.getMessage("TRANSACTION_PWD_TITLE"));
      titleView.setTextAppearance(this.getActivity(), android.R.style.TextAppearance_Large);
      titleView.setGravity(17);
      AlertDialog.Builder builder = ViewStyles.getInstance().createDialogBuilder(this.getActivity());
      builder.setCustomTitle(titleView);
      builder.setTitle(this.accInfo.getMessage("TRANSACTION_PWD_TITLE"));
      builder.setView(layout);
      // Compares against the stored password, not the confirmation dialog's input. Nothing is sent
      // while submitting is false; only a loading message shows.
      builder.setPositiveButton(this.accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            // The "$SY" operation marks the order with the special flag.
            if (GOOrder.this.opType.equals("$SY")) {
               request.setSpecialFlag("Y");
            }

            if (GOOrder.this.listener.params.submitting) {
               UserInfo current = GOOrder.this.getSelectedUserInfo();
               // An empty stored password or a mismatch shows a warning and opens a new dialog.
               // The flags stay set across these retries.
               if (current.getTradePassword().equals("")) {
                  GOOrder.this.sendMessageWithCode(GOOrder.this.accInfo.getMessage("O_TPPWD_W"), 1);
                  GOOrder.this.showPasswordDialog();
               } else if (!current.getTradePassword().equals(passwordEdit.getText().toString().trim())) {
                  GOOrder.this.sendMessageWithCode("交易密碼錯誤", 1);
                  GOOrder.this.showPasswordDialog();
               } else if (current.getTradePassword().equals(passwordEdit.getText().toString().trim())) {
                  // A correct entry under legacy setting "3" clears OrderSetup.enabled, so later
                  // orders skip this dialog.
                  if (GOOrder.this.accInfo.isORDER_SETUP_FLAG_new && true == OrderSetup.enabled && GOOrder.this.orderSetup.getLegacySetting().equals("3")) {
                     OrderSetup.enabled = false;
                  }

                  GOOrder.this.submitOrder(current, request);
               }
            } else {
               GOOrder.this.showLoading(GOOrder.this.accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"));
            }
         }
      });
      // Cancel releases both flags, so a new order can start.
      builder.setNegativeButton(this.accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            GOOrder.this.listener.params.processing = false;
            GOOrder.this.listener.params.submitting = false;
            dialog.dismiss();
         }
      });
      builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
         @Override
         public void onCancel(DialogInterface dialog) {
            GOOrder.this.listener.params.processing = false;
            GOOrder.this.listener.params.submitting = false;
         }
      });
      // Back (key code 4) releases only processing. Returning false lets the dialog close, which
      // runs the cancel listener and releases submitting too.
      builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
         @Override
         public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == 4) {
               GOOrder.this.listener.params.processing = false;
            }

            return false;
         }
      });
      builder.show();
   }

   /**
    * Signs first and sends only on success. A failure releases both flags so the user can retry.
    * After sending, the flags stay set until handleOrderResponse gets the reply.
    */
   private void submitOrder(UserInfo info, OrderRequest request) {
      // signOrder works on this.order. The request passed in is what gets sent.
      if (!this.signOrder()) {
         this.listener.params.processing = false;
         this.listener.params.submitting = false;
         return;
      }

      // The packet is built from the request as it is now, before its quantity is blanked.
      this.host.getNetwork().subscribe(this, OrderPacketFactory.buildRequest(info, request), 100000);
      // Blanking runs after building the packet, so it does not affect what was sent.
      request.setQuantity("");
      this.showLoading(this.accInfo.getMessage("ORDER_PROCESSING"));
   }

   /**
    * Screen looks applied by applyScreenStyle.
    */
   private enum mScreenStyle {
      BUY,
      SELL,
      DEFAULT
   }

   /**
    * Broker variants that switch layout and order fields. FBS is handled in applyModeLayout, but
    * initMode never chooses it.
    */
   private enum Mode {
      CAP,
      FBS,
      KGI,
      YTS,
      SNP,
      HNS
   }

   /**
    * Used by the best-five panel: tapping a price fills the price field and checks the matching
    * side.
    */
   class PriceSideClickListener implements View.OnClickListener {
      /**
       * 1 checks buy and 2 checks sell. Any other value fills the price only.
       */
      private int side = 1;

      public PriceSideClickListener(int side) {
         this.side = side;
      }

      @Override
      public void onClick(View view) {
         // Empty text and the "--" placeholder are ignored. Checking a side also fires
         // sideChangeListener.
         String price = ((TextView)view).getText().toString().trim();
         if (!price.equals("") && !price.equals("--")) {
            GOOrder.this.priceEdit.setText(price);
            switch(this.side) {
            case 1:
               ((RadioButton)GOOrder.this.rootView.findViewById(AccountResources.Id.RB_BUY)).setChecked(true);
               break;
            case 2:
               ((RadioButton)GOOrder.this.rootView.findViewById(AccountResources.Id.RB_SELL)).setChecked(true);
               break;
            default:
               break;
            }
         }
      }
   }
}
