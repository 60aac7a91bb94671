package com.drateto.finance.account;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.finance.account.dialog.OrderConfirmDialog;
import com.drateto.finance.account.dialog.StopDateDialog;
import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.CertificateManager;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.order.WheelItem;
import com.drateto.finance.account.widget.BestFive;
import com.drateto.finance.account.widget.ConfirmButton;
import com.drateto.finance.account.widget.PriceTextView;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.account.widget.wheel.OnWheelChangedListener;
import com.drateto.finance.account.widget.wheel.WheelView;
import com.drateto.finance.account.widget.wheel.adapters.ArrayWheelAdapter;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.AuthResult;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.OrderParams;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.OrderSender;
import com.drateto.securities.object.Properties;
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
 * Acts as its own title-bar listener (onTopClick), packet listener (onEvent, which receives query
 * and order replies) and push callback (onResponse, isCancelled, onProgress), so the network layer
 * calls back into this one object for every request it sends.
 */
public class FOOrder_Stop extends MyView implements TitleBar.OnTopClickListener, EventListener, ResponseCallback {

	/**
	 * Labels for the two trigger-price fields of an either-or order: stop-loss price, take-profit
	 * price, or a neutral trigger price when no side is chosen. refreshTriggerView writes them
	 * through toString, which returns the label rather than the constant name.
	 */
	private enum PriceType {
		TRIGGERBYCOST("停損價"), TRIGGERBYPROFIT("停利價"), DEFAULT("觸發價");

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
	 * Picks the background colour and confirm-button state in applyScreenStyle; DEFAULT is used
	 * whenever the buy/sell choice is cleared.
	 */
	private enum ScreenStyle {
		BUY, SELL, DEFAULT
	}

	/**
	 * Contract suffixes from the last RANGE reply, each with the selected product code removed;
	 * dataHandler message 0 turns them into month labels and fills contractLabelMap.
	 */
	private String[] monthCodes;
	/**
	 * Month keys read from the options strike file, in file order; dataHandler message 1 formats
	 * them into monthLabels, for example a key "123456" becomes "1234/56".
	 */
	private String[] strikeMonths;
	/**
	 * Labels shown on the month wheel; their positions are the wheel indexes that setNavigator and
	 * wheelListener look up. Null until the first product data has been parsed, which is why the
	 * setup button stays disabled until then.
	 */
	private String[] monthLabels;

	/**
	 * Lines of a "key=value" conversion file fetched once by mainHandler message 3; null until
	 * that reply arrives, and findFileValue reads it to replace a futures commodity id before
	 * signing.
	 */
	private String[] fileLines = null;
	private TPParameters tradeParams;

	/** 各月份履約價 **/
	private LinkedHashMap<String, BigDecimal[]> strikeMap = new LinkedHashMap<String, BigDecimal[]>();
	/**
	 * Strike strings exactly as they appear in the strike file, keyed by month like strikeMap and
	 * in the same order, so a strike wheel index picks both the displayed number and the raw text
	 * used to build the option quote code.
	 */
	private LinkedHashMap<String, String[]> strikeCodesMap = new LinkedHashMap<String, String[]>();
	/**
	 * Maps each futures month label back to the raw contract suffix it was built from, so
	 * setNavigator can rebuild the quote code from the label the user picked.
	 */
	private LinkedHashMap<String, String> contractLabelMap = new LinkedHashMap<String, String>();

	private TextView dateText;
	private PriceTextView buyPriceView;
	private PriceTextView sellPriceView;
	private PriceTextView dealPriceView;
	private TextView stPriceText;
	private TextView cpText;
	private Spinner priceSpinner;
	private Spinner priceSpinner2;
	private Spinner dateSpinner;
	private Spinner stPriceSpinner;
	private Spinner bestPriceSpinner;
	private Spinner tradeSpinner;
	private Spinner tradeSpinner2;
	private Spinner typeSpinner;
	private Spinner accountSpinner;
	private Spinner itemSpinner;
	private RadioGroup bsRadioGroup;
	private RadioGroup bsRadioGroup2;
	private RadioGroup cpRadioGroup;
	private RadioGroup orderRadioGroup;
	private EditText priceInput;
	private EditText priceInput2;
	private EditText volumeInput;
	private EditText volumeInput2;
	private Button setupButton;
	private ImageView volumeDecButton;
	private ImageView volumeIncButton;
	private ImageView volumeDecButton2;
	private ImageView volumeIncButton2;
	private EditText marketTriggerInput;
	private EditText bestPriceInput;
	private EditText triggerPrice1Input;
	private EditText triggerPrice2Input;
	private EditText triggerPriceInput;
	private Spinner orderTypeSpinner;
	private Spinner orderTypeSpinner2;
	/**
	 * The three wheel items are created on first use in showConditionDialog and reused afterwards;
	 * their selected indexes are reset by resetAll and updated by setNavigator.
	 */
	private WheelItem datePicker;
	private WheelItem pricePicker;
	private WheelItem callPutPicker;
	private StopDateDialog pickerDialog;
	private View rootView = null;
	private View itemView = null;
	private TextView exchangeText;
	/**
	 * Set by updateTriggerLabels just before an either-or order is confirmed and printed in front
	 * of the two trigger prices by buildConfirmMessage.
	 */
	private String triggerLabel1;
	private String triggerLabel2;
	/**
	 * Positions equal orderType values, so the type spinner position is stored directly as
	 * orderType.
	 */
	private String[] stopTypeNames = { "期貨停損單", "移動停損單", "選擇權停損單", "二擇一停損單" };
	/**
	 * Maps a price spinner position to a price type handled by applyPriceTypeFirst: 0 limit, 1
	 * market, 2 range market. For example with range market disabled and a moving stop it is {1},
	 * so position 0 means market.
	 */
	private int[] priceTypeCodes;
	private int[] priceTypeCodes2;
	private String[] tifNames = { "ROD", "IOC", "FOK" };
	private String[] tifNamesNoRod = { "IOC", "FOK" };
	private String[] marketFlagNames = { "非當沖", "當沖" };
	private ScrollView contentScroll;
	private View currentView = null;
	private View triggerContainer = null;

	private String[] allPriceTypes;
	private String[] limitAndMarketTypes;
	private String[] marketAndRangeTypes;
	private String[] marketOnlyTypes;
	private String[] userSetupTypes;
	private String[] userSetupAndMarketTypes;

	/**
	 * Product names and codes per orderType; entries 0, 1 and 3 share the same futures arrays,
	 * entry 2 holds the options list, and itemSpinner positions index both arrays in parallel.
	 */
	private String[][] productNamesByType = new String[4][];
	private String[][] productCodesByType = new String[4][];

	private UserGroup userGroup;
	private AppConfig loginSession;
	private RequestBuilder packetBuilder;

	private PriceFormatter codeTable;

	private ACCInfo accInfo;

	/**
	 * Current stop-order kind, 0 to 3 as in stopTypeNames; most methods branch on it and it is
	 * only changed by typeSelectListener.
	 */
	private int orderType = 0;
	/**
	 * Side of the first leg: 1 buy, 2 sell, 0 none checked; bsType2 is the same for the second leg
	 * of a different-order either-or stop.
	 */
	private int bsType = 1;
	private int bsType2 = 1;
	/**
	 * Values returned by the trade-session query in queryProductByCode; cleared on each submit tap
	 * and read by fillConfirmDelayInfo and isDelayTradeOpen, which treat null as closed.
	 */
	private String[] authResult;

	private ScreenContext coreContext;

	private BestFive bestFiveView = null;

	// 二擇一停損單：true 為同一單，false 為不同單
	private boolean sameOrder = true;

	private CaChecker cipherHelper = new CaChecker();
	/**
	 * True when the chosen product supports extended trading, either from the stored feature
	 * bundle or from a quote attribute; it adds a "*" prefix to quote codes, changes
	 * getContractCode input and controls the after-hours options and confirm text.
	 */
	private boolean delayTrading = false;

	public FOOrder_Stop(ScreenContext coreContext) {
		this.coreContext = coreContext;
	}

	/**
	 * Sets up shared singletons and the view tree once the activity exists. With no type-1
	 * accounts only an error message is shown and no form views are created, so nothing else on
	 * the screen may run in that case.
	 */
	@Override
	public void onActivityReady() {

		userGroup = UserGroup.getInstance();
		loginSession = AppConfig.getInstance();
		packetBuilder = RequestBuilder.getInstance();
		codeTable = PriceFormatter.getInstance();
		accInfo = ACCInfo.getInstance();
		tradeParams = TPParameters.getInstance();
		userGroup.getCurrentUser().currentType = 1;

		String limitPrice = accInfo.getMessage("LIMIT_PRICE");
		String marketPrice = accInfo.getMessage("MARKET_PRICE");
		String rangeMarket = accInfo.getMessage("RANGE_MARKET");
		String userSetup = accInfo.getMessage("USER_SETUP");

		// The order of these arrays matters: each priceTypeCodes array built in typeSelectListener
		// must list codes in the same positions as the labels here.
		allPriceTypes = new String[] { limitPrice, marketPrice, rangeMarket };
		limitAndMarketTypes = new String[] { limitPrice, marketPrice };
		marketAndRangeTypes = new String[] { marketPrice, rangeMarket };
		marketOnlyTypes = new String[] { marketPrice };
		userSetupTypes = new String[] { userSetup, marketPrice, rangeMarket };
		userSetupAndMarketTypes = new String[] { userSetup, marketPrice };


		// No quote push is active yet; dirty turns true only after mainHandler starts one, and the
		// cleanup paths check it before sending the stock code back.
		dirty = false;
		coreContext.getNetwork().sendRequestTo(viewId, (ResponseCallback) this);
		String[] ss = userGroup.getAccountList(1);

		if (ss == null || ss.length <= 0) {
			openPageById(9, accInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE"));

		} else {
			rootView = LayoutInflater.from(getActivity()).inflate(AccountResources.Layout.order_fo_stop, null);
			contentScroll =(ScrollView) rootView.findViewById(AccountResources.Id.ScrollView_FO);

			// itemView is the single order-form cell reused for every order type; currentView
			// points at it and all form lookups go through it.
			itemView = LayoutInflater.from(getActivity()).inflate(AccountResources.Layout.order_o_cell_stop, null);
			currentView = itemView;

			dateText = (TextView)currentView.findViewById(AccountResources.Id.TV_DATE);
			buyPriceView = (PriceTextView)currentView.findViewById(AccountResources.Id.TV_BUY);
			sellPriceView = (PriceTextView)currentView.findViewById(AccountResources.Id.TV_SELL);
			dealPriceView = (PriceTextView)currentView.findViewById(AccountResources.Id.TV_DEAL);
			// Runs while orderType is still 0, so the futures lists are loaded here and the
			// options list is loaded in the same call.
			loadProductLists();

			exchangeText = (TextView)currentView.findViewById(AccountResources.Id.TV_EXCHANGE);
			((ViewGroup)exchangeText.getParent()).setVisibility(View.GONE);

			this.coreContext.getObject().getFoOrderPriceLimit();

			buildLayout();
		}
	}

	/**
	 * Both adapter factories use the same spinner row and drop-down layouts, so every spinner on
	 * the screen looks the same.
	 */
	private ArrayAdapter<String> createStringAdapter(String[] array) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), AccountResources.Layout.acc_spinner_textview, array);
		adapter.setDropDownViewResource(AccountResources.Layout.acc_spinner_drop_textview);
		return adapter;
	}

	private ArrayAdapter<Object> createObjectAdapter(Object[] array) {
		ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(getActivity(), AccountResources.Layout.acc_spinner_textview, array);
		adapter.setDropDownViewResource(AccountResources.Layout.acc_spinner_drop_textview);
		return adapter;
	}

	/**
	 * Fills productNamesByType and productCodesByType. The futures lists skip the first configured
	 * entry, for example names ["x","A","B"] become ["A","B"], so both configured arrays need at
	 * least one entry and equal lengths.
	 */
	private void loadProductLists() {

		// 期貨商品清單由設定讀取，略過第一筆
		if (orderType == 0 || orderType == 1 || orderType == 3) {
			String[] productNames = coreContext.getObject().getInfo("03_Name");
			String[] productCodes = coreContext.getObject().getInfo("03_Code");

			productNamesByType[0] = new String[productNames.length - 1];
			productCodesByType[0] = new String[productCodes.length - 1];

			System.arraycopy(productNames, 1, productNamesByType[0], 0, productNamesByType[0].length);
			System.arraycopy(productCodes, 1, productCodesByType[0], 0, productCodesByType[0].length);

			productNamesByType[1] = productNamesByType[0];
			productCodesByType[1] = productCodesByType[0];

			productNamesByType[3] = productNamesByType[0];
			productCodesByType[3] = productCodesByType[0];
		}

		// 選擇權停損單的商品清單由 FO_STOP_LIST3 讀取
		productNamesByType[2] = accInfo.getMessage("FO_STOP_LIST3").split(",");
		// Names and ids come from two parallel comma-separated messages; position i of one must
		// describe position i of the other, since one spinner position indexes both.
		productCodesByType[2] = accInfo.getMessage("FO_STOP_LIST3_ID").split(",");

	}

	/**
	 * Rebuilds the body and top bar from scratch each call. It only wires the account, type and
	 * product spinners and the best-five listeners; the detailed form is set up when
	 * typeSelectListener runs for the type spinner's selection.
	 */
	public void buildLayout() {
		ProgressBarLayout pagerBar = (ProgressBarLayout)getContainer();
		LinearLayout contentLayout = pagerBar.getBody();
		contentLayout.removeAllViews();

		ViewGroup viewGroup = pagerBar.getTopLayout();
		viewGroup.removeAllViews();

		// The title bar is only added for style 0; other styles leave the top area empty.
		if (style == 0) {
			TitleBar titleBar = new TitleBar(getActivity());
			titleBar.setOnTopClickListener(this);
			titleBar.setTitleStyle("期權停損下單", 1, pageId);
			viewGroup.addView(titleBar);
		}

		accountSpinner = (Spinner) rootView.findViewById(AccountResources.Id.Spinner_FAccount);
		ArrayAdapter<String> adapter = createStringAdapter(userGroup.getAccountNames(getActivity(), 1));
		accountSpinner.setAdapter(adapter);
		accountSpinner.setSelection(userGroup.getSelectedIndex(getActivity(), 1));
		// Account changes need no immediate work; getSelectedUserInfo reads the spinner position
		// when an order is submitted.
		accountSpinner.setOnItemSelectedListener(emptySelectListener);

		typeSpinner = (Spinner) rootView.findViewById(AccountResources.Id.Spinner_FOTYPE);
		ArrayAdapter<String> adapter1 = createStringAdapter(stopTypeNames);
		typeSpinner.setAdapter(adapter1);
		typeSpinner.setOnItemSelectedListener(typeSelectListener);

		itemSpinner = (Spinner)currentView.findViewById(AccountResources.Id.Spinner_ITEM);
		ArrayAdapter<String> adapter2 = createStringAdapter(productNamesByType[orderType]);
		itemSpinner.setAdapter(adapter2);
		itemSpinner.setOnItemSelectedListener(itemSelectListener);

		bestFiveView = (BestFive)currentView.findViewById(AccountResources.Id.BestFive);
		if (bestFiveView != null) {
			bestFiveView.setOrderBuyListener(buyFillClickListener);
			bestFiveView.setOrderSellListener(sellFillClickListener);
		}

		// Called here so triggerContainer holds a trigger view before the first type selection
		// replaces it.
		refreshTriggerView();

		contentLayout.addView(rootView);
	}

	/**
	 * Every key event is consumed and handled the same way as the title-bar button with id 400002.
	 */
	@Override
	public boolean onKeyDown(KeyEvent event) {
		onTopClick(400002);
		return true;
	}

	/**
	 * Only the two listed button ids cancel pending work; other ids are ignored.
	 */
	@Override
	public void onTopClick(int buttonId) {
		if (buttonId == 400009 || buttonId == 400002) {
			cancelPending();
		}
	}

	/**
	 * Tears the screen down in a set order: return the quote code if a push was started,
	 * deregister the view, mark finished so responseHandler drops late replies, remove queued
	 * messages, then release the submission lock so a later screen can submit.
	 */
	@Override
	public void markFinished() {

		if (dirty && listener.stock != null && listener.stock.stockCode != null) {
			coreContext.getNetwork().sendTextWithAck(this, listener.stock.stockCode, true);
		}

		dirty = false;

		coreContext.getNetwork().unsubscribeFrom(viewId, (ResponseCallback) this);
		finished = true;

		removeDelayedMessages();
		// 釋放交易鎖定
		listener.params.submitting = false;
	}

	/**
	 * Drops queued handler messages that would touch views after the screen closes, including the
	 * delayed best-five refresh posted as mainHandler message 2.
	 */
	void removeDelayedMessages() {
		mainHandler.removeMessages(0);
		mainHandler.removeMessages(1);
		mainHandler.removeMessages(2);
		mainHandler.removeMessages(3);
		dataHandler.removeMessages(0);
	}

	/**
	 * Rebuilds the type-dependent spinners on the shared cell. The TIF spinner is set first
	 * because the priceFillListener is attached to the orderTypeSpinner it creates, and resetForm
	 * at the end clears values left over from the previous type.
	 */
	private void setupOrderView() {

		setTradeSpinner();

		if (orderType == 1) { // 移動停損，不可選 ROD
			setTifSpinner(1);
		} else {
			setTifSpinner(0);
		}

		// 1.1 標的
		this.itemSpinner = (Spinner) this.currentView.findViewById(AccountResources.Id.Spinner_ITEM);

		// A new adapter replaces the product list with the one for the current orderType, for
		// example the options list when orderType is 2.
		ArrayAdapter<String> adapter = createStringAdapter(this.productNamesByType[orderType]);
		this.itemSpinner.setAdapter(adapter);
		this.itemSpinner.invalidate();

		this.orderTypeSpinner.setOnItemSelectedListener(priceFillListener);
		((Button) currentView.findViewById(AccountResources.Id.BTN_F_OK)).setOnClickListener(submitClickListener);

		buyPriceView.setOnClickListener(priceFillClickListener);
		sellPriceView.setOnClickListener(priceFillClickListener);
		dealPriceView.setOnClickListener(priceFillClickListener);

		volumeDecButton = (ImageView) currentView.findViewById(AccountResources.Id.IV_DEC);
		volumeIncButton = (ImageView) currentView.findViewById(AccountResources.Id.IV_IN);
		volumeDecButton.setOnClickListener(volumeDecClickListener);
		volumeIncButton.setOnClickListener(volumeIncClickListener);

		updateTriggerLayout();
		// Clears inputs and any active quote after the controls are rebound, so the new type
		// starts with an empty form.
		resetForm();
	}

	/**
	 * Returns true only when the login extras hold a "FOE_F" bundle (futures types) or "FOE_O"
	 * bundle (options) that is non-empty and has the product code as a key; any missing bundle
	 * gives false.
	 */
	private boolean hasFeatureFlag(String productCode) {
		Bundle rootBundle = loginSession.getExtras();
		Bundle featureBundle = null;
		if (orderType == 0 || orderType == 1 || orderType == 3) {
			featureBundle = rootBundle.getBundle("FOE_F");
		} else if (orderType == 2) {
			featureBundle = rootBundle.getBundle("FOE_O");
		}

		if (featureBundle != null && !featureBundle.isEmpty()) {
			return featureBundle.containsKey(productCode);
		}
		return false;
	}

	/**
	 * Records the current product code in the same bundle hasFeatureFlag reads, with the code as
	 * both key and value, then persists settings so later sessions start with delayTrading on for
	 * it.
	 */
	private void saveFlagToBundle() {
		String itemId = productCodesByType[orderType][itemSpinner.getSelectedItemPosition()];
		Bundle rootBundle = loginSession.getExtras();
		Bundle featureBundle = null;

		if (orderType == 0 || orderType == 1 || orderType == 3) {
			featureBundle = rootBundle.getBundle("FOE_F");
		} else if (orderType == 2) {
			featureBundle = rootBundle.getBundle("FOE_O");
		}

		featureBundle.putString(itemId, itemId);
		coreContext.saveSettings();
	}

	/**
	 * Copies the form into mObject and returns the error text; an empty buffer means valid.
	 * Missing product, trigger or side return at once with one message, while price and volume
	 * errors are collected and joined with newlines. For example an empty price and a volume of
	 * "0" give two lines.
	 */
	private StringBuffer validateAndFill(OrderRequest mObject) {
		StringBuffer badVlue = new StringBuffer();


		if (this.orderType == 0) { 												// 一般停損單
			// "--" is what resetForm and resetAll write into the month text, so it means no month
			// has been chosen yet.
			if (((TextView) currentView.findViewById(AccountResources.Id.TV_DATE)).getText().toString().equals("--")) {
				return badVlue.append(accInfo.getMessage("FO_PRODUCTS_W"));
			}
			// The month text's hint holds the chosen label; removing the slash gives the month
			// code, for example "1234/56" becomes "123456".
			mObject.setMonth(dateText.getHint().toString().replace("/", ""));
			mObject.setMonthLabel(dateText.getText().toString());
			mObject.setCommodityId(getContractCode());

			if (this.triggerPriceInput.getText().toString().length() == 0){
				return badVlue.append(accInfo.getMessage("FO_STOP_TP_NOPRICE"));
			} else {
				if (this.triggerPriceInput.getText().toString() == null) {
					return badVlue.append(accInfo.getMessage("FO_STOP_W"));
				} else {
					mObject.setTriggerPrice(triggerPriceInput.getText().toString());
				}
			}
			// The stop type codes are not the orderType values: futures "0", moving "1", either-or
			// "2", options "3".
			mObject.setStopType("0");

		} else if (this.orderType == 1) { 										// 移動停損單
			if (((TextView)this.currentView.findViewById(AccountResources.Id.TV_DATE)).getText().toString().equals("--")) {
				return badVlue.append(accInfo.getMessage("FO_PRODUCTS_W"));
			}
			mObject.setMonth(this.dateText.getHint().toString().replace("/", ""));
			mObject.setMonthLabel(this.dateText.getText().toString());
			mObject.setCommodityId(getContractCode());

			// A moving stop needs a move point and a base price; the base-price text is mapped
			// back to "M" for market and "N" for range market, otherwise the typed number is sent.
			if (this.marketTriggerInput.getText().toString().length() == 0){
				return badVlue.append(accInfo.getMessage("FO_STOP_TP_NOPRICE"));
			} else if (this.marketTriggerInput == null || this.bestPriceInput == null || this.marketTriggerInput.getText().toString().equals("")) {
				return badVlue.append(accInfo.getMessage("FO_STOP_W"));
			} else {
				if (this.marketTriggerInput != null) {
					mObject.setMovePoint(this.marketTriggerInput.getText().toString());
					if (this.bestPriceInput.getText().toString().equals("市價")) {
						mObject.setBasePrice("M");
					} else if (this.bestPriceInput.getText().toString().equals("範圍市價")) {
						mObject.setBasePrice("N");
					} else if (this.bestPriceInput.getText().toString().equals("")) {
						return badVlue.append(accInfo.getMessage("FO_STOP_W"));
					} else{
						mObject.setBasePrice(this.bestPriceInput.getText().toString());
					}
				} else {
					return badVlue.append(accInfo.getMessage("FO_STOP_W"));
				}
			}

			mObject.setStopType("1");


		} else if (this.orderType == 2) {										// 選擇權停損單

			if (((TextView) currentView.findViewById(AccountResources.Id.TV_DATE)).getText().toString().equals("--")) {
				return badVlue.append(accInfo.getMessage("FO_PRODUCTS_W"));

			}

			mObject.setMonth(dateText.getHint().toString().replace("/", ""));		// 履約月份
			mObject.setMonthLabel(dateText.getText().toString());
			mObject.setStrikePrice(stPriceText.getText().toString());					// 履約價格
			mObject.setStrikePriceLabel(stPriceText.getText().toString());					// 履約價格
			// The call/put hint is "C" or "P" as set in setNavigator, while the visible text is
			// the localized call or put label.
			mObject.setCallPut(cpText.getHint().toString());						// 買賣權
			mObject.setCallPutLabel(cpText.getText().toString());						// 買賣權

			if (this.triggerPriceInput.getText().toString().length() == 0){
				return badVlue.append(accInfo.getMessage("FO_STOP_TP_NOPRICE"));
			}

			// Options take the commodity id from the product list rather than from the quote code,
			// unlike the futures branches that use getContractCode.
			mObject.setCommodityId(productCodesByType[this.orderType][this.itemSpinner.getSelectedItemPosition()]);
			if (this.triggerPriceInput != null) {
					if (this.triggerPriceInput.getText().toString().equals("")) {
						return badVlue.append(accInfo.getMessage("FO_STOP_W"));
					} else {
						mObject.setTriggerPrice(triggerPriceInput.getText().toString());
					}
			} else {
				return badVlue.append(accInfo.getMessage("FO_STOP_W"));
			}

			mObject.setStopType("3");

		} else if (this.orderType == 3) {										// 二擇一停損單

			// Either-or orders need two triggers: the first must be above the close price and the
			// second below it.
			if((this.triggerPrice1Input.getText().toString().equals("")) || this.triggerPrice1Input.getText() == null) {
				return badVlue.append(accInfo.getMessage("FO_STOP_W"));
			} else {
				mObject.setTriggerPrice1(this.triggerPrice1Input.getText().toString());
			}

			if((this.triggerPrice2Input.getText().toString().equals("")) || this.triggerPrice2Input.getText() == null) {
				return badVlue.append(accInfo.getMessage("FO_STOP_W"));
			} else {
				mObject.setTriggerPrice2(this.triggerPrice2Input.getText().toString());
			}

			if (listener.stock == null) {
				return badVlue.append(accInfo.getMessage("FO_PRODUCTS_W"));
			}
			mObject.setCommodityId(getContractCode());

			// Close price is the deal price unless it is "0" or empty, then the reference price.
			// For example deal "0" and reference "100": a first trigger of 101 passes, 100 fails,
			// and a second trigger of 99 passes.
			Double closePrice = Double.parseDouble((listener.stock.dealPrice.equals("0") || listener.stock.dealPrice.equals("")) ? listener.stock.referencePrice : listener.stock.dealPrice);

			if (this.triggerPrice1Input.getText().toString().length() == 0){
				return badVlue.append(accInfo.getMessage("FO_STOP_TP_NOPRICE"));
			} else if (Double.parseDouble(triggerPrice1Input.getText().toString()) <= closePrice) {
				return badVlue.append(accInfo.getMessage("FO_STOP_TP1_ERROR"));
			}

			if (this.triggerPrice2Input.getText().toString().length() == 0){
				return badVlue.append(accInfo.getMessage("FO_STOP_TP_NOPRICE"));
			} else if (Double.parseDouble(triggerPrice2Input.getText().toString()) >= closePrice) {
				return badVlue.append(accInfo.getMessage("FO_STOP_TP2_ERROR"));
			}

			// Labels are recomputed from the current sides so the confirmation text matches what
			// is sent.
			updateTriggerLabels();
			mObject.setMonth(dateText.getHint().toString().replace("/", ""));
			mObject.setMonthLabel(dateText.getText().toString());
			mObject.setStopType("2");

		}


		// The side comes from the radio buttons; with neither checked the method stops with the
		// buy/sell warning.
		if (((RadioButton) currentView.findViewById(AccountResources.Id.RB_BUY)).isChecked()) {
			String bsValue = "B";
			mObject.setBuySell(bsValue);
			mObject.setBuySellLabel("買");
		} else if (((RadioButton) currentView.findViewById(AccountResources.Id.RB_SELL)).isChecked()) {
			String bsValue = "S";
			mObject.setBuySell(bsValue);
			mObject.setBuySellLabel("賣");
		} else {
			return badVlue.append(accInfo.getMessage("FO_BS_W"));
		}

		// 3.2 成交條件
		mObject.setConditionCode("");
		// ROD leaves the condition code empty, IOC sends "2" and FOK sends "1".
		if (this.orderTypeSpinner.getSelectedItem().toString().equals("IOC")) {
			String priceType = "2";
			mObject.setConditionCode(priceType);
		} else if (this.orderTypeSpinner.getSelectedItem().toString().equals("FOK")) {
			String priceType = "1";
			mObject.setConditionCode(priceType);
		}

		// Same type mapping as setTradeSpinner, so the trade spinner position indexes the same
		// trade-code array the spinner labels came from; types 2 and 3 swap.
		int mTPAPIType = orderType;
		if (this.orderType == 3) {
			mTPAPIType = 2;
		} else if (this.orderType == 2) {
			mTPAPIType = 3;
		}

		mObject.setTradeCode(this.tradeParams.getTradeCodes(mTPAPIType)[this.tradeSpinner.getSelectedItemPosition()]);
		// This day-trade flag is overwritten further down by the trade spinner position check.
		if (this.tradeSpinner.getSelectedItem().toString().equals("當沖")) {
			mObject.setDayTrade("Y");
		}

		// 4.4 委託價格
		String price = ((TextView) currentView.findViewById(AccountResources.Id.ET_FO_PRICE)).getText().toString();
		// "市價" (market) becomes "M", "範圍市價" (range market) becomes "N", and any text
		// Float.parseFloat accepts is sent as both price code and order price; anything else adds
		// the empty-price message.
		if (!price.equals("")) {
			if (price.equals("市價")) {
				mObject.setPriceCode("M");
			} else if (price.equals("範圍市價")) {
				mObject.setPriceCode("N");
			} else {
				try {
					Float.parseFloat(price);
					mObject.setPriceCode(price);
					mObject.setOrderPrice(price);
				} catch (Exception e) {
					if (badVlue.length() > 0) {
						badVlue.append("\n");
					}
					badVlue.append(accInfo.getMessage("FO_P_EMPTY"));
				}
			}
		} else {
			if (badVlue.length() > 0) {
				badVlue.append("\n");
			}
			badVlue.append(accInfo.getMessage("FO_P_EMPTY"));
		}

		// When bit 0x400 of the stock flags is set and a currency code is known, the code is
		// passed on; otherwise the exchange code is set to empty.
		if (listener != null && listener.stock != null && (listener.stock.flags & 0x400) > 0 && listener.stock.currencyCode != null) {
			mObject.setCurrencyCode(listener.stock.currencyCode);
		} else {
			mObject.setExchangeCode("");
		}

		// 4.5 委託數量
		String volume = ((TextView) currentView.findViewById(AccountResources.Id.ET_FO_VOL)).getText().toString();
		// An empty volume and a volume of zero or less give different messages, for example ""
		// gives the empty message and "0" the zero message.
		if (!volume.equals("")) {
			if (Integer.parseInt(volume) > 0) {
				mObject.setVolume(volume);
			} else {
				if (badVlue.length() > 0)
					badVlue.append("\n");
				badVlue.append(accInfo.getMessage("FO_Q_IS_ZERO"));
			}
		} else {
			if (badVlue.length() > 0) {
				badVlue.append("\n");
			}
			badVlue.append(accInfo.getMessage("FO_Q_EMPTY"));
		}

		// 顯示變數
		mObject.setAccountLabel(this.accountSpinner.getSelectedItem().toString()); // 帳號
		mObject.setProductName(((Spinner) this.currentView.findViewById(AccountResources.Id.Spinner_ITEM)).getSelectedItem().toString()); // 商品
		mObject.setConditionLabel(orderTypeSpinner.getSelectedItem().toString());
		mObject.setTradeLabel(this.tradeSpinner.getSelectedItem().toString());
		// Position 1 of the trade spinner marks the order as day trade and any other position
		// clears the flag, so this decides the final first-leg value.
		if (tradeSpinner.getSelectedItemPosition() == 1) {
			mObject.setDayTrade("Y");
		} else {
			mObject.setDayTrade("");
		}
		mObject.setPriceLabel(price);

		// For either-or orders the second leg either copies every first-leg field (same order) or
		// is read from the second set of controls (different order).
		if (this.orderType == 3) {

			if (orderRadioGroup.getCheckedRadioButtonId() == AccountResources.Id.RB_SAME) {				// 同一單

				mObject.setTradeCode2(mObject.getTradeCode());
				mObject.setBuySell2(mObject.getBuySell());
				mObject.setVolume2(mObject.getVolume());
				mObject.setPriceCode2(mObject.getPriceCode());
				mObject.setConditionCode2(mObject.getConditionCode());
				mObject.setDayTrade2(mObject.getDayTrade());
				mObject.setBuySellLabel2(mObject.getBuySellLabel());
				mObject.setConditionLabel2(mObject.getConditionLabel());
				mObject.setTradeLabel2(mObject.getTradeLabel());
				mObject.setPriceLabel2(mObject.getPriceLabel());

			} else if (orderRadioGroup.getCheckedRadioButtonId() == AccountResources.Id.RB_DIFF) { 			// 不同單
				// orderType is always 3 inside this block, so the second leg uses trade-code set
				// 2, the same set as the first leg.
				int mTPAPIType2 = this.orderType;
				if (this.orderType == 3) {
					mTPAPIType2 = 2;
				}
				mObject.setTradeCode2(this.tradeParams.getTradeCodes(mTPAPIType2)[this.tradeSpinner2.getSelectedItemPosition()]);
				if (((RadioButton) currentView.findViewById(AccountResources.Id.RB_BUY2)).isChecked()) {
					String bsValue2 = "B";
					mObject.setBuySell2(bsValue2);
					mObject.setBuySellLabel2("買");
				} else if (((RadioButton) currentView.findViewById(AccountResources.Id.RB_SELL2)).isChecked()) {
					String bsValue2 = "S";
					mObject.setBuySell2(bsValue2);
					mObject.setBuySellLabel2("賣");
				} else {
					return badVlue.append(accInfo.getMessage("FO_BS_W"));
				}

				// The second volume follows the same rules as the first and adds its messages to
				// the same buffer.
				String volume2 = ((TextView) currentView.findViewById(AccountResources.Id.ET_FO_VOL2)).getText().toString();
				if (!volume2.equals("")) {
					if (Integer.parseInt(volume2) > 0) {
						mObject.setVolume2(volume2);
					} else {
						if (badVlue.length() > 0)
							badVlue.append("\n");
						badVlue.append(accInfo.getMessage("FO_Q_IS_ZERO"));
					}
				} else {
					if (badVlue.length() > 0) {
						badVlue.append("\n");
					}
					badVlue.append(accInfo.getMessage("FO_Q_EMPTY"));
				}

				// The second price uses the same market and range-market mapping as the first, but
				// only the price code is set.
				String price2 = ((TextView) currentView.findViewById(AccountResources.Id.ET_FO_PRICE2)).getText().toString();
				if (!price2.equals("")) {
					if (price2.equals("市價")) {
						mObject.setPriceCode2("M");
					} else if (price2.equals("範圍市價")) {
						mObject.setPriceCode2("N");
					} else {
						try {
							Float.parseFloat(price2);
							mObject.setPriceCode2(price2);
						} catch (Exception e) {
							if (badVlue.length() > 0) {
								badVlue.append("\n");
							}
							badVlue.append(accInfo.getMessage("FO_P_EMPTY"));
						}
					}
				} else {
					if (badVlue.length() > 0) {
						badVlue.append("\n");
					}
					badVlue.append(accInfo.getMessage("FO_P_EMPTY"));
				}

				mObject.setPriceLabel2(price2);
				mObject.setConditionCode2("");				// 成交方式為ROD時傳空值

				if (this.orderTypeSpinner2.getSelectedItem().toString().equals("IOC")) {
					String priceType2 = "2";
					mObject.setConditionCode2(priceType2);
				} else if (this.orderTypeSpinner2.getSelectedItem().toString().equals("FOK")) {
					String priceType2 = "1";
					mObject.setConditionCode2(priceType2);
				}

				mObject.setConditionLabel2(this.orderTypeSpinner2.getSelectedItem().toString());
				mObject.setTradeLabel2(this.tradeSpinner2.getSelectedItem().toString());
				if (this.tradeSpinner2.getSelectedItem().toString().equals("當沖")) {
					mObject.setDayTrade2("Y");
				}
			}

		}

		// Defaults to the normal session; "1" is sent only when extended trading applies and the
		// after-hours radio button is checked.
		mObject.afterHours = "0";
		if (delayTrading) {
			RadioGroup rg = (RadioGroup)currentView.findViewById(AccountResources.Id.fo_trading_time_radiogroup);
			if (rg != null) {
				int checkedId = rg.getCheckedRadioButtonId();
				if (checkedId == AccountResources.Id.fo_trading_time_afterhours) {
					mObject.afterHours = "1";
				}
			}
		}

		return badVlue;
	}

	/**
	 * Derives the commodity id from the quote's stock code: drop a leading "*", then cut the month
	 * suffix, three characters when the month label contains "W" and two otherwise. For example
	 * "*ABCXY" with a plain month gives "ABC"; with no quote the result is empty.
	 */
	private String getContractCode() {
		String contractName = "";
		if (listener.stock != null) {
			String con = listener.stock.stockCode;
			if (con.startsWith("*")) {
				con = con.substring(1);
			}

			if (dateText.getText().toString().contains("W")) {
				contractName = con.substring(0, con.length() - 3);
			} else {
				contractName = con.substring(0, con.length() - 2);
			}
		}

		return contractName;
	}

	//----------------------- order page ---------------------//
	private void hideStopPriceLayout() {

		// Used for non-option types: hides the strike and call/put rows, which may be missing from
		// the layout, and rebinds the setup button.
		LinearLayout spLayout = ((LinearLayout) currentView.findViewById(AccountResources.Id.LAYOUT_STPRICE));
		if(spLayout != null) {
			spLayout.setVisibility(View.GONE);
		}

		LinearLayout cpLayout = ((LinearLayout) currentView.findViewById(AccountResources.Id.LAYOUT_CP));
		if(cpLayout != null) {
			cpLayout.setVisibility(View.GONE);
		}

		setupButton.setOnClickListener(setupClickListener);
	}

	/**
	 * The options variant shows the strike and call/put rows; both setup listeners open the same
	 * condition dialog.
	 */
	private void showStopPriceLayout() {

		LinearLayout spLayout = ((LinearLayout) currentView.findViewById(AccountResources.Id.LAYOUT_STPRICE));
		spLayout.setVisibility(View.VISIBLE);

		LinearLayout cpLayout = ((LinearLayout)currentView.findViewById(AccountResources.Id.LAYOUT_CP));
		cpLayout.setVisibility(View.VISIBLE);

		setupButton.setOnClickListener(setupClickListener2);
	}

	/**
	 * Looks the spinner up again and gives it a new adapter, which also resets its selection to
	 * the first entry.
	 */
	private void setTifSpinner(int type) { // 0：含 ROD，1：不含 ROD
		orderTypeSpinner = (Spinner) currentView.findViewById(AccountResources.Id.Spinner_ORCN);

		ArrayAdapter<String> adapter = null;

		if (type == 0) {
			adapter = createStringAdapter(tifNames);
		} else {
			adapter = createStringAdapter(tifNamesNoRod);
		}

		orderTypeSpinner.setAdapter(adapter);
		orderTypeSpinner.invalidate();
	}

	private void setTifSpinner2(int type) { // 0：含 ROD，1：不含 ROD
		orderTypeSpinner2 = (Spinner) currentView.findViewById(AccountResources.Id.Spinner_ORCN2);

		ArrayAdapter<String> adapter = null;

		if (type == 0) {
			adapter = createStringAdapter(tifNames);
		} else {
			adapter = createStringAdapter(tifNamesNoRod);
		}

		orderTypeSpinner2.setAdapter(adapter);
		orderTypeSpinner2.invalidate();
	}

	/**
	 * The trade names depend on the same orderType mapping as validateAndFill uses for trade
	 * codes; changing one without the other would send the wrong code for a position.
	 */
	private void setTradeSpinner() {

		tradeSpinner = (Spinner) currentView.findViewById(AccountResources.Id.Spinner_OTRADE);

		int mTPAPIType = orderType;
		if (this.orderType == 3) {
			mTPAPIType = 2;
		} else if (this.orderType == 2) {
			mTPAPIType = 3;
		}

		ArrayAdapter<String> adapter = this.createStringAdapter(tradeParams.getTradeNames(mTPAPIType));
		tradeSpinner.setAdapter(adapter);

	}

	private void setTradeSpinner2() {

		tradeSpinner2 = (Spinner)currentView.findViewById(AccountResources.Id.Spinner_OTRADE2);

		int mTPAPIType = orderType;
		if (this.orderType == 3) {
			mTPAPIType = 2;
		} else if (this.orderType == 2) {
			mTPAPIType = 3;
		}

		ArrayAdapter<String> adapter = this.createStringAdapter(tradeParams.getTradeNames(mTPAPIType));
		tradeSpinner2.setAdapter(adapter);

	}


	private void updateTriggerLayout() {

		if (orderType != 1 && orderType == 3) {
		}
	}

	/**
	 * Builds the condition dialog. Futures types get a single month wheel; options get month,
	 * strike and call/put wheels, with wheelListener refreshing strikes when the month wheel
	 * moves. Confirming resets the form, then setNavigator applies the chosen values and requests
	 * the quote.
	 */
	private void showConditionDialog() {

		StringBuffer message = new StringBuffer("條件設定");
		View view = null;

		if (orderType == 0 || orderType == 1 || orderType == 3) {
			view = LayoutInflater.from(getActivity()).inflate(AccountResources.Layout.order_fo_stop_fitem, null);
		} else {
			view = LayoutInflater.from(getActivity()).inflate(AccountResources.Layout.order_fo_stop_oitem, null);
		}

		dateSpinner = (Spinner) view.findViewById(AccountResources.Id.Spinner_DATE);					// 合約月份(視窗)

		// Only the options layout has the strike spinner and call/put group, so those views are
		// bound only for orderType 2.
		if (orderType == 2) {

			dateSpinner.setOnItemSelectedListener(dateSelectListener);

			stPriceText = (TextView) currentView.findViewById(AccountResources.Id.TV_STPRICE);			// 履約價格(頁面)
			cpText = (TextView) currentView.findViewById(AccountResources.Id.TV_CP);					// 買賣權(頁面)
			stPriceSpinner = (Spinner) view.findViewById(AccountResources.Id.Spinner_STPRICE);			// 履約價格(視窗)
			cpRadioGroup = (RadioGroup) view.findViewById(AccountResources.Id.RadioGroupCP);			// 買賣權(視窗)

		}

		// monthLabels is filled by dataHandler before the setup button is enabled, so the wheel
		// normally has data when the dialog opens.
		if (this.datePicker == null) {
			this.datePicker = new WheelItem(monthLabels, "履約月份");
		} else {
			this.datePicker.setItems(monthLabels);
		}

		StopDateDialog.Builder builder = new StopDateDialog.Builder(getActivity());

		switch (orderType) {
			case 0:
			case 1:
			case 3:
				builder.addWheelItem(this.datePicker);
				break;

			case 2:
				String[] priceArray = null;
				BigDecimal[] items = null;

				if (monthLabels != null) {
					// Strike lists are keyed by the month label without its slash, matching the
					// keys taken from the strike file.
					items = strikeMap.get(monthLabels[datePicker.getSelectedIndex()].replace("/", ""));
					if (items != null) {
						priceArray = new String[items.length];
						for (int i = 0; i < items.length; i++) {
							priceArray[i] = items[i].toString();
						}
					}
				}

				if (this.pricePicker == null) {
					this.pricePicker = new WheelItem(priceArray, "履約價");
				} else {
					this.pricePicker.setItems(priceArray);
				}

				datePicker.setListener(this.wheelListener);

				if (this.callPutPicker == null) {
					callPutPicker = new WheelItem(new String[] { "Call", "Put" }, "買賣權");
				}
				builder.addWheelItem(this.datePicker);
				builder.addWheelItem(this.pricePicker);
				builder.addWheelItem(this.callPutPicker);
				// The dialog receives the whole strike table so it can look up strikes for any
				// month.
				builder.setWheelValues(strikeMap);
				break;
			default:
				builder.addWheelItem(this.datePicker);
				break;
		}

		builder.setPositiveButton("確　定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// resetAll runs before setNavigator because it clears the quote, month text and
				// picker indexes; setNavigator then reads the choices from the dialog itself, not
				// from the reset pickers.
				StopDateDialog sdDialog = (StopDateDialog) dialog;
				resetAll();
				refreshTriggerView();
				setNavigator(sdDialog);
				showAfterhoursOptions(currentView, delayTrading);
				dialog.dismiss();
			}
		});

		builder.setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		pickerDialog = (StopDateDialog) builder.create();
		pickerDialog.show();
	}

	/**
	 * Does nothing unless after-hours trading is enabled in Properties. Then the selector is shown
	 * with localized texts, falling back to built-in defaults, when delay is true, and hidden
	 * otherwise.
	 */
	protected void showAfterhoursOptions(View view, boolean delay) {
		if (Properties.getInstance().afterHoursEnabled) {
			View delayOptionsView = view.findViewById(AccountResources.Id.afterhours_trading_selector);
			if (delayOptionsView != null && delay) {
				delayOptionsView.setVisibility(View.VISIBLE);

				TextView title = (TextView) delayOptionsView.findViewById(AccountResources.Id.fo_trading_time_title);
				title.setText(accInfo.getMessageOrDefault("FO_DELAYTRADE_TIME_TITLE", "時段："));

				RadioButton rb = (RadioButton) delayOptionsView.findViewById(AccountResources.Id.fo_trading_time_normal);
				rb.setText(accInfo.getMessageOrDefault("FO_DELAYTRADE_TYPE_NORMAL", "一般"));

				rb = (RadioButton) delayOptionsView.findViewById(AccountResources.Id.fo_trading_time_afterhours);
				rb.setText(accInfo.getMessageOrDefault("FO_DELAYTRADE_TYPE_AFTERHOURS", "盤後"));

			} else {
				delayOptionsView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows either the two-trigger layout with order-mode choice or the single-trigger layout with
	 * the second-leg rows hidden, depending on whether orderType is 3.
	 */
	private void setOrderModeLayout() {

		if (this.orderType == 3) { 	// 二擇一停損單

			LinearLayout stopT1Layout = ((LinearLayout)currentView.findViewById(AccountResources.Id.LAYOUT_STOP_T1));
			if(stopT1Layout != null) {
				stopT1Layout.setVisibility(View.GONE);
			}

			LinearLayout stopT2Layout = ((LinearLayout) currentView.findViewById(AccountResources.Id.LAYOUT_STOP_T2));
			if(stopT2Layout != null) {
				stopT2Layout.setVisibility(View.VISIBLE);
			}

			LinearLayout layoutOrder = ((LinearLayout) currentView.findViewById(AccountResources.Id.LAYOUT_ORDER));
			if(layoutOrder != null) {
				layoutOrder.setVisibility(View.VISIBLE);
			}

			// The listener is attached before the same-order button is checked, so that check runs
			// orderModeListener and sets sameOrder and the row visibility.
			orderRadioGroup = (RadioGroup) currentView.findViewById(AccountResources.Id.RadioGroupORDER);
			orderRadioGroup.setOnCheckedChangeListener(orderModeListener);
			((RadioButton) currentView.findViewById(AccountResources.Id.RB_BUY)).setChecked(true);
			((RadioButton) currentView.findViewById(AccountResources.Id.RB_SAME)).setChecked(true);

			volumeDecButton2 = (ImageView) currentView.findViewById(AccountResources.Id.IV_DEC2);
			volumeIncButton2 = (ImageView) currentView.findViewById(AccountResources.Id.IV_IN2);
			volumeDecButton2.setOnClickListener(volumeDecClickListener2);
			volumeIncButton2.setOnClickListener(volumeIncClickListener2);

			// Either-or stop orders hide the best five, which is not filled for them.
			bestFiveView.setTitleAndFormVisible(false, false);

		} else {

			// Also restores the unnumbered field titles that the different-order mode replaces.
			hideSecondaryLayouts();
			LinearLayout layoutOrder = ((LinearLayout) currentView.findViewById(AccountResources.Id.LAYOUT_ORDER));
			if (layoutOrder != null) {
				layoutOrder.setVisibility(View.GONE);
			}

			LinearLayout stopT1Layout = ((LinearLayout) currentView.findViewById(AccountResources.Id.LAYOUT_STOP_T1));
			if(stopT1Layout != null) {
				stopT1Layout.setVisibility(View.VISIBLE);
			}

			LinearLayout stopT2Layout = ((LinearLayout) currentView.findViewById(AccountResources.Id.LAYOUT_STOP_T2));
			if(stopT2Layout != null) {
				stopT2Layout.setVisibility(View.GONE);
			}

			bestFiveView.setTitleAndFormVisible(true, true);

			((TextView)currentView.findViewById(AccountResources.Id.TV_BS1_TITLE)).setText("買賣：");

		}

	}

	/**
	 * Inflates a fresh trigger-price view for the current type and replaces the container's
	 * content, then rebinds the trigger input fields to the new view, so any typed trigger values
	 * are lost on each call.
	 */
	private void refreshTriggerView() {

		View triggerView = null;

		// Either-or orders use a separate container and the two-price layout; moving stops use the
		// move-point layout.
		if (orderType == 3) {
			triggerContainer = (View)currentView.findViewById(AccountResources.Id.LAYOUT_TRIGGERPRICE_SUB);
			triggerView = LayoutInflater.from(getActivity()).inflate(AccountResources.Layout.order_fo_stop_setupprice_2, null);

		} else if (orderType == 1) {
			triggerContainer = (View)currentView.findViewById(AccountResources.Id.LAYOUT_TRIGGERPRICE);
			triggerView = LayoutInflater.from(getActivity()).inflate(AccountResources.Layout.order_fo_stop_setupprice_m, null);
		} else {
			triggerContainer = (View)currentView.findViewById(AccountResources.Id.LAYOUT_TRIGGERPRICE);
			triggerView = LayoutInflater.from(getActivity()).inflate(AccountResources.Layout.order_fo_stop_setupprice, null);
		}


		if (orderType == 0 || orderType == 2) {
			triggerPriceInput = (EditText)triggerView.findViewById(AccountResources.Id.ET_TPRICE);

		} else if (orderType == 1) {
			marketTriggerInput = (EditText)triggerView.findViewById(AccountResources.Id.ET_MPRICE);
			bestPriceInput = (EditText)triggerView.findViewById(AccountResources.Id.ET_BPRICE);
			bestPriceSpinner = (Spinner)triggerView.findViewById(AccountResources.Id.SP_BPrice);

			ArrayAdapter<String> adapter = createStringAdapter(userSetupAndMarketTypes);
			bestPriceSpinner.setAdapter(adapter);
			bestPriceSpinner.setOnItemSelectedListener(triggerTypeListener);

		} else if (orderType == 3) {

			triggerPrice1Input = (EditText)triggerView.findViewById(AccountResources.Id.ET_2PRICE1);
			triggerPrice2Input = (EditText)triggerView.findViewById(AccountResources.Id.ET_2PRICE2);
			TextView tp1 = (TextView)triggerView.findViewById(AccountResources.Id.TV_2PRICE_TITLE1);
			TextView tp2 = (TextView)triggerView.findViewById(AccountResources.Id.TV_2PRICE_TITLE2);

			// In the same-order mode both labels follow bsType, for example a sell (2) shows
			// take-profit first and stop-loss second; in the different-order mode the second label
			// follows bsType2.
			if (this.sameOrder) {
				if (this.bsType == 1) {
					tp1.setText((PriceType.TRIGGERBYCOST).toString());
					tp2.setText((PriceType.TRIGGERBYPROFIT).toString());
				} else if (this.bsType == 2) {
					tp1.setText((PriceType.TRIGGERBYPROFIT).toString());
					tp2.setText((PriceType.TRIGGERBYCOST).toString());
				} else {
					tp1.setText((PriceType.DEFAULT).toString());
					tp2.setText((PriceType.DEFAULT).toString());
				}
			} else {
				if (this.bsType == 1) {
					tp1.setText((PriceType.TRIGGERBYCOST).toString());
				} else if (this.bsType == 2) {
					tp1.setText((PriceType.TRIGGERBYPROFIT).toString());
				} else {
					tp1.setText((PriceType.DEFAULT).toString());
				}

				if (bsType2 == 1) {
					tp2.setText((PriceType.TRIGGERBYPROFIT).toString());
				} else if (bsType2 == 2) {
					tp2.setText((PriceType.TRIGGERBYCOST).toString());
				} else {
					tp2.setText((PriceType.DEFAULT).toString());
				}
			}
		}

		((LinearLayout)triggerContainer).removeAllViewsInLayout();
		((LinearLayout)triggerContainer).addView(triggerView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	/**
	 * Clears the form for the current type, resets the month text to "--", ends any quote push,
	 * and clears the price views; the stock reference is set to null afterwards.
	 */
	private void resetForm() {
		refreshTriggerView();

		if (orderType == 0) {
			if (this.volumeInput != null) {
				this.volumeInput.setText("");
			}

			if (bsRadioGroup != null) {
				bsRadioGroup.clearCheck();
				applyScreenStyle(ScreenStyle.DEFAULT);
			}

		} else if (orderType == 1) {
			if (this.volumeInput != null) {
				this.volumeInput.setText("");
			}

			if (bsRadioGroup != null) {
				bsRadioGroup.clearCheck();
				applyScreenStyle(ScreenStyle.DEFAULT);
			}

		} else if (orderType == 2) {
			if (stPriceText != null && cpText != null) {
				stPriceText.setText("--");
				cpText.setText("--");
			}

			if (volumeInput != null) {
				volumeInput.setText("");
			}

			if (bsRadioGroup != null) {
				bsRadioGroup.clearCheck();
				applyScreenStyle(ScreenStyle.DEFAULT);
			}

		} else if (orderType == 3) {
			if (this.volumeInput != null) {
				this.volumeInput.setText("");
			}
			if (this.volumeInput2 != null) {
				this.volumeInput2.setText("");
			}
			if (bsRadioGroup != null) {
				bsRadioGroup.clearCheck();
				applyScreenStyle(ScreenStyle.DEFAULT);
			}
			if (bsRadioGroup2 != null) {
				bsRadioGroup2.clearCheck();
			}
		}

		dateText.setText("--");

		// The stock code is still needed here, so this must run before listener.stock is cleared.
		if (dirty && listener.stock != null && listener.stock.stockCode != null) {
			coreContext.getNetwork().sendTextWithAck(this, listener.stock.stockCode, true);
		}

		listener.stock = null;
		this.buyPriceView.setText("--");
		this.sellPriceView.setText("--");
		this.dealPriceView.setText("--");
	}

	/**
	 * A buy first leg gives stop-loss then take-profit, a sell gives the reverse, and no side
	 * gives the neutral label. In the same-order mode the second label follows the first side;
	 * otherwise bsType2.
	 */
	private void updateTriggerLabels() {

		if (this.bsType == 1) {
			triggerLabel1 = "停損價";
		} else if (this.bsType == 2) {
			triggerLabel1 = "停利價";
		} else if (this.bsType == 0) {
			triggerLabel1 = "觸發價";
		}

		int side2 = this.sameOrder ? this.bsType : this.bsType2;
		if (side2 == 1) {
			triggerLabel2 = "停利價";
		} else if (side2 == 2) {
			triggerLabel2 = "停損價";
		} else if (side2 == 0) {
			triggerLabel2 = "觸發價";
		}
	}

	/**
	 * Puts back the plain field titles and hides each second-leg row that exists in the layout.
	 */
	private void hideSecondaryLayouts() {
		((TextView)currentView.findViewById(AccountResources.Id.TV_PRICE_TITLE)).setText("價格：");
		((TextView)currentView.findViewById(AccountResources.Id.TV_ORCN)).setText("條件：");
		((TextView)currentView.findViewById(AccountResources.Id.TV_OTRADE)).setText("倉別：");
		((TextView)currentView.findViewById(AccountResources.Id.TV_VOL)).setText("口數：");

		LinearLayout layoutLayout = ((LinearLayout)currentView.findViewById(AccountResources.Id.LAYOUT_BS2));
		if(layoutLayout != null) {
			layoutLayout.setVisibility(View.GONE);
		}

		LinearLayout price2Layout = ((LinearLayout)currentView.findViewById(AccountResources.Id.LAYOUT_PRICE2));
		if(price2Layout != null) {
			price2Layout.setVisibility(View.GONE);
		}

		LinearLayout trade2Layout = ((LinearLayout) currentView.findViewById(AccountResources.Id.LAYOUT_TRADE2));
		if(trade2Layout != null) {
			trade2Layout.setVisibility(View.GONE);
		}

		LinearLayout vol2Layout = ((LinearLayout) currentView.findViewById(AccountResources.Id.LAYOUT_VOL2));
		if(vol2Layout != null) {
			vol2Layout.setVisibility(View.GONE);
		}
	}

	// 依條件視窗的選擇更新月份、履約價及買賣權，並查詢對應商品報價
	private void setNavigator(StopDateDialog dialog) {
		// The month choice comes from the dialog's wheel index; the item code is read before the
		// quote code is built.
		String itemCode = productCodesByType[orderType][itemSpinner.getSelectedItemPosition()];
		datePicker.setSelectedIndex(dialog.getWheelIndex(datePicker.getId()));
		System.out.println("SP_DATE.getSelectedItem() : " + monthLabels[datePicker.getSelectedIndex()]);
		String monthLabel = monthLabels[dialog.getWheelIndex(datePicker.getId())];
		// Recovers the raw contract suffix for the label; only futures types use it.
		String monthCode = contractLabelMap.get(monthLabel);
		dateText.setText(monthLabel);
		dateText.setHint(monthLabel);
		// Evaluated before requestQuote so the "*" prefix for extended trading applies to this
		// request.
		delayTrading = hasFeatureFlag(itemCode);
		StringBuffer code = new StringBuffer();

		if (orderType == 0 || orderType == 1 || orderType == 3) {
			// Futures quote code is product code plus raw month suffix, for example "ABC" and "XY"
			// give "ABCXY".
			requestQuote(code.append(itemCode).append(monthCode).toString());
		} else if (orderType == 2) {
			// Strikes for the chosen month; the dialog's strike index picks both the display value
			// and the raw strike text below.
			BigDecimal[] strikes = strikeMap.get(monthLabel.replace("/", ""));
			pricePicker.setSelectedIndex(dialog.getWheelIndex(pricePicker.getId()));
			String strike = strikes[pricePicker.getSelectedIndex()].toString();
			stPriceText.setText(strike);
			callPutPicker.setSelectedIndex(dialog.getWheelIndex(callPutPicker.getId()));
			// Wheel index 0 means call with hint "C"; any other index means put with hint "P".
			if (dialog.getWheelIndex(callPutPicker.getId()) == 0) {
				cpText.setText("買權");
				cpText.setHint("C");
			} else {
				cpText.setText("賣權");
				cpText.setHint("P");
			}
			String monthKey = monthLabel.replace("/", "");
			// Option quote code is the trimmed product code, the raw strike text, an option month
			// code from characters 4 and 5 of the month key and the call/put choice, then
			// character 3 of the key; for "123456" those are "56" and "4".
			requestQuote(code.append(AccountUtil.trimWarrantCode(itemCode, monthKey))
					.append(strikeCodesMap.get(monthKey)[dialog.getWheelIndex(pricePicker.getId())])
					.append(codeTable.getOptionMonthCode(monthKey.substring(4, 6), cpText.getHint().equals("C")))
					.append(monthKey.substring(3, 4)).toString());
		}
	}

	/**
	 * Splits the selected account entry on "-", selects that account in UserGroup and returns the
	 * current user, so each call also changes the selected account.
	 */
	private UserInfo getSelectedUserInfo() {
		String[] account = userGroup.getAccountList(getActivity(), 1)[accountSpinner.getSelectedItemPosition()].toString().split("-");
		userGroup.setSelectedAccount(1, account[0], account[1]);
		return userGroup.getCurrentUser();
	}

	// -------------------------- listeners
	private AdapterView.OnItemSelectedListener typeSelectListener = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			// Switching type rebuilds the form cell: removes it from the scroll view, rebinds
			// price and volume inputs, chooses the price-type list, resets the side, shows or
			// hides option rows, then re-adds the cell.
			orderType = position;

			// A ScrollView holds one child and a view with a parent cannot be added again, so the
			// cell is removed first.
			if (currentView.getParent() != null) {
				contentScroll.removeAllViewsInLayout();
			}

			priceInput = (EditText)currentView.findViewById(AccountResources.Id.ET_FO_PRICE);
			// Caps price input length at OrderRequest.priceLengthLimit.
			priceInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(OrderRequest.priceLengthLimit)});

			if (orderType == 0 || orderType == 2) {
				priceInput.setText("");
			}

			volumeInput = (EditText)currentView.findViewById(AccountResources.Id.ET_FO_VOL);
			setupButton = (Button)currentView.findViewById(AccountResources.Id.BTN_SETUP);
			priceSpinner = (Spinner)currentView.findViewById(AccountResources.Id.Spinner_PRICE);

			// Moving and either-or stops never offer a limit price; with range market on they get
			// market and range market, otherwise market only.
			if (TPParameters.getInstance().isRangeMarketEnabled()) {
				if (orderType == 1 || orderType == 3) {
					ArrayAdapter<String> adapter = createStringAdapter(marketAndRangeTypes);
					priceTypeCodes = new int[] { 1, 2 };
					priceSpinner.setAdapter(adapter);

				} else {
					ArrayAdapter<String> adapter = createStringAdapter(allPriceTypes);
					priceTypeCodes = new int[] { 0, 1, 2 };
					priceSpinner.setAdapter(adapter);
				}

			} else {
				if (orderType == 1 || orderType == 3) {
					ArrayAdapter<String> adapter = createStringAdapter(marketOnlyTypes);
					priceTypeCodes = new int[] { 1 };
					priceSpinner.setAdapter(adapter);

				} else {
					ArrayAdapter<String> adapter = createStringAdapter(limitAndMarketTypes);
					priceTypeCodes = new int[] { 0, 1 };
					priceSpinner.setAdapter(adapter);
				}
			}

			priceSpinner.setOnItemSelectedListener(priceTypeListener);

			// clearCheck fires bsListener, which sets bsType to 0.
			bsRadioGroup = (RadioGroup) currentView.findViewById(AccountResources.Id.RadioGroupBS);
			bsRadioGroup.setOnCheckedChangeListener(bsListener);
			bsRadioGroup.clearCheck();
			applyScreenStyle(ScreenStyle.DEFAULT);

			if (orderType == 2) {
				showStopPriceLayout();
			} else {
				hideStopPriceLayout();
			}

			setOrderModeLayout();
			// currentView already refers to itemView; the form cell is the same object for every
			// type.
			currentView = itemView;
			setupOrderView();
			refreshTriggerView();
			contentScroll.addView(currentView);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	private AdapterView.OnItemSelectedListener emptySelectListener = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	};

	private OnClickListener setupClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			showConditionDialog();
		}
	};

	private OnClickListener setupClickListener2 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			showConditionDialog();
		}
	};

	/**
	 * A product change shows loading, resets the form and disables the setup button until the
	 * month or strike data arrives and dataHandler re-enables it.
	 */
	private AdapterView.OnItemSelectedListener itemSelectListener = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			showLoading(accInfo.getMessage("FO_STOP_LOADING"));
			resetAll();
			setupButton.setEnabled(false);

			if (orderType == 0 || orderType == 1 || orderType == 3) {  			// 期貨：查詢商品報價
				// Futures ask for the product's contract list; the reply's token ends in "RANGE"
				// and is parsed in handleQueryResponse.
				coreContext.getNetwork().subscribeTopic(
						FOOrder_Stop.this,
						packetBuilder.buildRangeQuery(productCodesByType[orderType][position], "0D", 0,999),
						"STK",
						100000);

			} else {	// 選擇權：取得履約價清單檔

				// Options ask for the product's strike file, named by appending "OPT" to the
				// product code; the reply goes to the "FILE" branch.
				coreContext.getNetwork().subscribeTopic(
						FOOrder_Stop.this,
						packetBuilder.buildFileRequest(productCodesByType[orderType][position]+"OPT", "00000000000000", "PCOMS\\OPTS", ""),
						"STK",
						100000);
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	/**
	 * Keeps the strike wheel in step with the month wheel for options: each month change installs
	 * that month's strikes, or an empty adapter when none are listed.
	 */
	private OnWheelChangedListener wheelListener = new OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {

			if (orderType == 2 && strikeMap != null) {

				String month = monthLabels[wheel.getCurrentItem()].replace("/", "");
				BigDecimal[] items = strikeMap.get(month);
				String[] price = null;

				if (items != null) {
					price = new String[items.length];
					for (int i = 0; i < items.length; i++) {
						price[i] = items[i].toString();
					}
				}
				ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(getActivity(), price);
				pickerDialog.getWheel(pricePicker.getId()).setViewAdapter(adapter);
			}
		}
	};

	// 依選擇的月份帶入履約價清單
	private AdapterView.OnItemSelectedListener dateSelectListener = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			// Spinner-based variant of the same month-to-strikes lookup used by the dialog's
			// options layout.
			if (orderType == 2 && strikeMap != null) {

				BigDecimal[] priceArray = strikeMap.get(dateSpinner.getSelectedItem().toString().replace("/", ""));
				ArrayAdapter<Object> adapter = createObjectAdapter(priceArray);
				stPriceSpinner.setAdapter(adapter);

			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	// 切換成交條件時，若價格可輸入則帶入成交價
	private AdapterView.OnItemSelectedListener priceFillListener = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			// Only acts while the price field is editable, that is for limit prices; it fills an
			// empty field with the deal price, or clears the field when no non-zero deal price is
			// known.
			if (priceInput.isEnabled()) {
				if (listener.stock != null && listener.stock.dealPrice != null && !listener.stock.dealPrice.equals("0")) {		//　成交價
					System.out.println("1402");
					if (priceInput.getText().toString().equals("")) {
						priceInput.setText(listener.stock.dealPrice);
					}
				} else {
					System.out.println("1407");
					priceInput.setText("");
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	/**
	 * Position 0 lets the user type the base price; 1 and 2 write the market or range-market text
	 * in magenta and lock the field, and validateAndFill maps that text back to "M" or "N".
	 */
	AdapterView.OnItemSelectedListener triggerTypeListener = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			switch (position) {
			case 0: {
				bestPriceInput.setText("", TextView.BufferType.EDITABLE);
				bestPriceInput.setEnabled(true);
				bestPriceInput.setInputType(InputType.TYPE_CLASS_PHONE);
				bestPriceInput.postInvalidate();

				break;
			}

			case 1: {
				StringBuffer mPriceString = new StringBuffer("市價");
				bestPriceInput.setText(mPriceString, TextView.BufferType.EDITABLE);
				bestPriceInput.getEditableText().setSpan(new ForegroundColorSpan(Color.MAGENTA), 0,
						mPriceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				bestPriceInput.setEnabled(false);
				bestPriceInput.setInputType(InputType.TYPE_NULL);
				bestPriceInput.postInvalidate();
				break;
			}

			case 2: {
				StringBuffer mPriceString = new StringBuffer("範圍市價");
				bestPriceInput.setText(mPriceString, TextView.BufferType.EDITABLE);
				bestPriceInput.getEditableText().setSpan(new ForegroundColorSpan(Color.MAGENTA), 0,
						mPriceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				bestPriceInput.setEnabled(false);
				bestPriceInput.setInputType(InputType.TYPE_NULL);
				bestPriceInput.postInvalidate();
				break;
			}

			default:
				break;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// When nothing is selected, the spinner is forced back to its first entry if it has
			// any.
			if (parent.getAdapter() != null && parent.getAdapter().getCount() > 0) {
				parent.setSelection(0);
			}
		}

	};

	// 二擇一停損單：切換同一單/不同單，並刷新觸發價欄位標題
	private OnCheckedChangeListener orderModeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// The same-order choice hides the second-leg rows; the different-order choice numbers
			// the first-leg titles and shows and initializes each second-leg row that exists, with
			// the trigger view rebuilt for the new labels.
			if (checkedId == AccountResources.Id.RB_SAME) {
				sameOrder = true;

				refreshTriggerView();
				((TextView) currentView.findViewById(AccountResources.Id.TV_BS1_TITLE)).setText("買賣：");
				((TextView) currentView.findViewById(AccountResources.Id.TV_PRICE_TITLE)).setText("價格：");
				((TextView) currentView.findViewById(AccountResources.Id.TV_ORCN)).setText("條件：");
				((TextView) currentView.findViewById(AccountResources.Id.TV_OTRADE)).setText("倉別：");
				((TextView) currentView.findViewById(AccountResources.Id.TV_VOL)).setText("口數：");

				hideSecondaryLayouts();

			} else if (checkedId == AccountResources.Id.RB_DIFF) {

				sameOrder = false;

				refreshTriggerView();
				((TextView) currentView.findViewById(AccountResources.Id.TV_BS1_TITLE)).setText("買賣1：");
				((TextView) currentView.findViewById(AccountResources.Id.TV_PRICE_TITLE)).setText("價格1：");
				((TextView) currentView.findViewById(AccountResources.Id.TV_ORCN)).setText("條件1：");
				((TextView) currentView.findViewById(AccountResources.Id.TV_OTRADE)).setText("倉別1：");
				((TextView) currentView.findViewById(AccountResources.Id.TV_VOL)).setText("口數1：");

				LinearLayout bs2layout = ((LinearLayout) currentView.findViewById(AccountResources.Id.LAYOUT_BS2));
				if (bs2layout != null) {
					bs2layout.setVisibility(View.VISIBLE);
					bsRadioGroup2 = (RadioGroup) currentView.findViewById(AccountResources.Id.RadioGroupBS2);
					bsRadioGroup2.setOnCheckedChangeListener(bsListener2);
					// Checking the second buy button runs bsListener2, so bsType2 starts at 1 and
					// the second label starts as take-profit.
					bsRadioGroup2.check(AccountResources.Id.RB_BUY2);
					applyScreenStyle(ScreenStyle.DEFAULT);
				}

				LinearLayout price2layout = ((LinearLayout) currentView.findViewById(AccountResources.Id.LAYOUT_PRICE2));
				if (price2layout != null) {
					price2layout.setVisibility(View.VISIBLE);
					priceInput2 = (EditText) currentView.findViewById(AccountResources.Id.ET_FO_PRICE2);
					volumeInput2 = (EditText) currentView.findViewById(AccountResources.Id.ET_FO_VOL2);
					priceInput2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(OrderRequest.priceLengthLimit) });

					priceSpinner2 = (Spinner) currentView.findViewById(AccountResources.Id.Spinner_PRICE2);
					ArrayAdapter<String> adapter = null;

					// The second leg never offers a limit price, and priceTypeCodes2 maps its
					// positions the same way priceTypeCodes does.
					if (TPParameters.getInstance().isRangeMarketEnabled()) {
						adapter = createStringAdapter(marketAndRangeTypes);
						priceTypeCodes2 = new int[] { 1, 2 };
						priceSpinner2.setAdapter(adapter);
					} else {
						adapter = createStringAdapter(marketOnlyTypes);
						priceTypeCodes2 = new int[] { 1 };
						priceSpinner2.setAdapter(adapter);
					}

					priceSpinner2.setOnItemSelectedListener(priceTypeListener2);
				}

				LinearLayout trade2layout = ((LinearLayout) currentView.findViewById(AccountResources.Id.LAYOUT_TRADE2));
				if (trade2layout != null) {
					trade2layout.setVisibility(View.VISIBLE);
					// The second leg's time-in-force list always omits ROD.
					setTifSpinner2(1);
					setTradeSpinner2();
				}

				LinearLayout vol2layout = ((LinearLayout)currentView.findViewById(AccountResources.Id.LAYOUT_VOL2));
				if(vol2layout != null) {
					vol2layout.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	/**
	 * Keeps bsType in step with the side buttons; a cleared group reports no checked id and sets
	 * 0.
	 */
	private OnCheckedChangeListener bsListener = new OnCheckedChangeListener() {

		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == AccountResources.Id.RB_BUY) {
				bsType = 1;
				applyScreenStyle(ScreenStyle.BUY);
			} else if (checkedId == AccountResources.Id.RB_SELL) {
				bsType = 2;
				applyScreenStyle(ScreenStyle.SELL);
			} else {
				bsType = 0;
			}

			// Either-or labels depend on the side, so the trigger view is rebuilt, which also
			// clears typed trigger values.
			if (orderType == 3) {
				updateTriggerLabels();
				refreshTriggerView();
			}
		}
	};

	private OnCheckedChangeListener bsListener2 = new OnCheckedChangeListener() {

		public void onCheckedChanged(RadioGroup group, int checkedId) {

			if (orderType == 3) {

				if (checkedId == AccountResources.Id.RB_BUY2) {
					bsType2 = 1;
				} else if (checkedId == AccountResources.Id.RB_SELL2) {
					bsType2 = 2;
				} else {
					bsType2 = 0;
				}

				updateTriggerLabels();
				refreshTriggerView();
			}
		}
	};

	/**
	 * Every tap ends in mainHandler message 9, which runs submitOrder; only with the older
	 * delay-trading flow and a loaded quote is the trade-session query sent first, and its reply
	 * posts message 9.
	 */
	private android.view.View.OnClickListener submitClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			authResult = null;

			if (!Properties.getInstance().afterHoursEnabled && delayTrading && listener.stock != null) {

				showLoading("");
				queryProductByCode();

			} else {
				mainHandler.sendEmptyMessage(9);

			}
		}
	};


	/**
	 * Converts the spinner position into a price-type code before applying it, so the same code
	 * works whatever labels are listed.
	 */
	AdapterView.OnItemSelectedListener priceTypeListener = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			applyPriceTypeFirst(priceTypeCodes[position]);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			if (parent.getAdapter() != null && parent.getAdapter().getCount() > 0) {
				parent.setSelection(0);
			}
		}
	};

	AdapterView.OnItemSelectedListener priceTypeListener2 = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			applyPriceTypeSecond(priceTypeCodes2[position]);
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			if (parent.getAdapter() != null && parent.getAdapter().getCount() > 0) {
				parent.setSelection(0);
			}
		}
	};


	/**
	 * Tapping a quote price for futures or options stops switches to limit price when a non-limit
	 * type is selected and a limit entry is offered first, then copies the tapped price.
	 */
	private OnClickListener priceFillClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (orderType != 1 && orderType != 3) {
				CharSequence price = ((TextView) v).getText();
				if (!price.equals("") && !price.equals("--")) {
					if (priceTypeCodes[priceSpinner.getSelectedItemPosition()] != 0) {
						if (priceTypeCodes[0] == 0) {
							priceSpinner.setSelection(0);
							priceInput.setText(((TextView) v).getText());
						}
					}
				}
			}
		}
	};

	/**
	 * Decreases the volume but not below 1; an empty field becomes "1". For example "3" becomes
	 * "2" and "1" stays "1".
	 */
	private OnClickListener volumeDecClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			int vol;
			if (volumeInput.getText() != null) {
				if (volumeInput.getText().toString().trim().equals("")) {
					volumeInput.setText("1");
				} else {
					vol = Integer.parseInt(volumeInput.getText().toString());
					if (vol > 1) {
						volumeInput.setText(String.valueOf(vol - 1));
					} else {
						volumeInput.setText("1");
					}
				}
			}
		}
	};

	/**
	 * Increases the volume; an empty field or a value below 1 becomes "1". For example "5" becomes
	 * "6".
	 */
	private OnClickListener volumeIncClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int vol;
			if (volumeInput.getText() != null) {
				if (volumeInput.getText().toString().trim().equals("")) {
					volumeInput.setText("1");
				} else {
					vol = Integer.parseInt(volumeInput.getText().toString());
					if (vol < 1) {
						volumeInput.setText("1");
					} else {
						volumeInput.setText(String.valueOf((vol + 1)));
					}
				}
			}
		}
	};

	/**
	 * Second-leg copy of the decrease rule.
	 */
	private OnClickListener volumeDecClickListener2 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int vol;
			if (volumeInput2.getText() != null) {
				if (volumeInput2.getText().toString().trim().equals("")) {
					volumeInput2.setText("1");
				} else {
					vol = Integer.parseInt(volumeInput2.getText().toString());
					if (vol > 1) {
						volumeInput2.setText(String.valueOf(vol - 1));
					} else {
						volumeInput2.setText("1");
					}
				}
			}
		}
	};

	/**
	 * Second-leg copy of the increase rule.
	 */
	private OnClickListener volumeIncClickListener2 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int vol;
			if (volumeInput2.getText() != null) {
				if (volumeInput2.getText().toString().trim().equals("")) {
					volumeInput2.setText("1");
				} else {
					vol = Integer.parseInt(volumeInput2.getText().toString());
					if (vol < 1) {
						volumeInput2.setText("1");
					} else {
						volumeInput2.setText(String.valueOf((vol + 1)));
					}
				}
			}
		}
	};

	// ------------------------- handlers
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			// Message 0 shows the data-loading text and message 1 hides it.
			if (msg.what == 0) {
				showLoading(accInfo.getMessage("FO_STOP_DATA_LOADING"));
			} else if (msg.what == 1) {
				stopLoading();
			}
		}
	};

	/**
	 * Message 0 turns futures contract suffixes into month labels, message 1 formats option month
	 * keys, and message 2 resets the form after an order reply. The first two enable the setup
	 * button when done.
	 */
	private Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			if (msg.what == 0) {
				ArrayList<String> newAl = new ArrayList<String>();

				for (int i = 0; i < monthCodes.length; i++) {

					// Codes containing a slash are skipped and get no label.
					if (monthCodes[i].indexOf("/") == -1) {
						String hashKey = null;
						// With weekly contracts supported, a three-character code has its third
						// character passed to formatYear, its second to decodeMonth, and its first
						// appended after "W"; other codes use the second character for the year
						// and the first for the month.
						if (accInfo.supportsWeekly() && monthCodes[i].length() == 3) {
							hashKey = codeTable.formatYear(loginSession.getLastRequestTime(), monthCodes[i].substring(2, 3)) + "/" + codeTable.decodeMonth(monthCodes[i].substring(1, 2)) + "W" + monthCodes[i].substring(0, 1);
						} else {
							hashKey = codeTable.formatYear(loginSession.getLastRequestTime(), monthCodes[i].substring(1, 2)) + "/" + codeTable.decodeMonth(monthCodes[i].substring(0, 1));
						}

						newAl.add(hashKey);

						// Each label is mapped back to its raw code so setNavigator can rebuild
						// the quote code.
						contractLabelMap.put(newAl.get(newAl.size() - 1), monthCodes[i]);
					}
				}
				monthLabels = new String[newAl.size()];
				monthLabels = newAl.toArray(monthLabels);
				setupButton.setEnabled(true);

			} else if (msg.what == 1) {
				// Inserts a slash after the fourth character, for example "123456" becomes
				// "1234/56".
				String[] dateArray = new String[strikeMonths.length];
				for (int i = 0; i < strikeMonths.length; i++) {
					dateArray[i] = strikeMonths[i].substring(0, 4) + "/" + strikeMonths[i].substring(4);
				}
				monthLabels = dateArray;
				setupButton.setEnabled(true);

			} else if (msg.what == 2) {
				resetAll();
			}

		}
	};


	/**
	 * Message 0 reports an empty password and message 1 a wrong one, as posted by the confirmation
	 * dialog handler.
	 */
	private Handler passwordHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			if (msg.what == 0) {
				sendMessageWithCode(accInfo.getMessage("O_TPPWD_W"), 1);
			} else if (msg.what == 1) {
				sendMessageWithCode(accInfo.getMessage("O_CAPWD_W"), 1);
			}
		}
	};

	/**
	 * Replies are ignored once markFinished has run, so late packets cannot touch a closed screen.
	 */
	private Handler responseHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (!finished) {
				handleQueryResponse((RequestPacket) msg.obj);
			}
		}
	};

	/**
	 * Message 0 handles a fresh quote, 1 a pushed update, 2 the delayed best-five refresh, 3 the
	 * one-time conversion-file request, 9 order submission and 10 the after-hours selector.
	 */
	private Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);
			// A zero price is never painted, so the view keeps its previous text for that side.
			if (msg.what == 0) {
				if (listener.stock != null) {
					if (!listener.stock.buyPrice.equals("0")) {
						buyPriceView.setPriceFromQuote(listener.stock.buyPrice,listener.stock);
					}
					buyPriceView.postInvalidate();

					if (!listener.stock.sellPrice.equals("0")) {
						sellPriceView.setPriceFromQuote(listener.stock.sellPrice,listener.stock);
					}
					sellPriceView.postInvalidate();

					if (!listener.stock.dealPrice.equals("0")) {
						dealPriceView.setPriceFromQuote(listener.stock.dealPrice,listener.stock);
					}
					dealPriceView.postInvalidate();

					// Shows the currency row only when bit 0x400 of the stock flags is set and
					// both currency code and name are known.
					if ((listener.stock.flags & 0x400) > 0 && listener.stock.currencyCode != null && listener.stock.currencyName != null) {
						((ViewGroup)exchangeText.getParent()).setVisibility(View.VISIBLE);
						exchangeText.setText(listener.stock.currencyName + "(" + listener.stock.currencyCode + ")");
					} else {
						((ViewGroup)exchangeText.getParent()).setVisibility(View.GONE);
					}
					exchangeText.postInvalidate();
				}

				// For a limit price the field is prefilled with the deal price when one is known,
				// otherwise with the reference price.
				if (priceTypeCodes[priceSpinner.getSelectedItemPosition()] == 0 && !listener.stock.dealPrice.equals("0")) {
					if (listener.stock.dealPrice != null && listener.stock.dealPrice.length() > 0) {
						priceInput.setText(listener.stock.dealPrice);
					} else {
						priceInput.setText(listener.stock.referencePrice);
					}
					priceInput.postInvalidate();
				} else if (priceTypeCodes[priceSpinner.getSelectedItemPosition()] == 0 && listener.stock.referencePrice.length() > 0) {
					priceInput.setText(listener.stock.referencePrice);
				}

				if (listener.stock.stockCode != null) {
					// Marks the push as started so every cleanup path sends the stock code back
					// before clearing the quote.
					dirty = true;
					coreContext.getNetwork().sendTextFlagged(FOOrder_Stop.this, listener.stock.stockCode, true);
				}
				// For account key "CSC" and market type "03" the conversion file is requested;
				// message 3 fetches it only while fileLines is still null.
				if (loginSession.getAccountKey(1).equals("CSC") && "03".equals(listener.stock.marketType)) {
					mainHandler.sendEmptyMessage(3);
				}
				// Posted rather than called directly, so the after-hours selector updates after
				// this message finishes.
				mainHandler.sendEmptyMessage(10);
				stopLoading();

				if (orderType != 3 && bestFiveView != null) {
					bestFiveView.updateQuotes(listener.stock, getContainerWidth());
				}

			} else if (msg.what == 1) {
				// Pushed updates refresh the three price views and schedule the best-five refresh
				// 1.5 seconds later.
				if (listener.stock != null) {
					if (!listener.stock.buyPrice.equals("0")) {
						buyPriceView.setPriceFromQuote(listener.stock.buyPrice,listener.stock);
					}
					buyPriceView.postInvalidate();

					if (!listener.stock.sellPrice.equals("0")) {
						sellPriceView.setPriceFromQuote(listener.stock.sellPrice,listener.stock);
					}
					sellPriceView.postInvalidate();


					if (!listener.stock.dealPrice.equals("0")) {
						dealPriceView.setPriceFromQuote(listener.stock.dealPrice,listener.stock);
					}
					dealPriceView.postInvalidate();
					sendEmptyMessageDelayed(2, 1500);

				}

			} else if (msg.what == 2) {
				stopLoading();
				if (bestFiveView != null) {
					bestFiveView.updateQuotes(listener.stock, getContainerWidth());
				}

			} else if (msg.what == 3) {
				// The file is requested only once per screen; the GETFILE reply stores it in
				// fileLines.
				if (fileLines == null) {
						fileLines = null;
						String command = OrderPacketFactory.buildRequest("FUT");
						coreContext.getNetwork().subscribe(FOOrder_Stop.this, command, 100000);
				}

			} else if (msg.what == 9) {
				// Loading is hidden before the confirmation or error dialog appears.
				stopLoading();
				submitOrder();
			} else if (msg.what == 10) {
				showAfterhoursOptions(rootView, delayTrading);
			}
		}
	};

	/**
	 * Tapping a best-five buy price for futures or options stops selects limit price, checks buy
	 * and copies the price.
	 */
	private OnClickListener buyFillClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String price = ((TextView) v).getText().toString();
			if (orderType != 1 && orderType != 3 && !price.equals("") && !price.equals("--")) {
				priceSpinner.setSelection(0);
				priceInput.setEnabled(true);
				((RadioButton) currentView.findViewById(AccountResources.Id.RB_BUY)).setChecked(true);

				EditText price_edit = (EditText) currentView.findViewById(AccountResources.Id.ET_FO_PRICE);
				price_edit.setText(price);
				applyScreenStyle(ScreenStyle.BUY);
			}
		}
	};


	/**
	 * Sell-side counterpart of the best-five fill: limit price, the tapped price and sell.
	 */
	private OnClickListener sellFillClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String price = ((TextView) v).getText().toString();
			if (orderType != 1 && orderType != 3 && !price.equals("") && !price.equals("--")) {
				priceSpinner.setSelection(0);
				priceInput.setEnabled(true);
				((EditText) currentView.findViewById(AccountResources.Id.ET_FO_PRICE)).setText(price);
				((RadioButton) currentView.findViewById(AccountResources.Id.RB_SELL)).setChecked(true);
				applyScreenStyle(ScreenStyle.SELL);
			}
		}
	};


	/**
	 * Applies a price type to the first leg: 0 empties and unlocks the field and offers ROD, 1 and
	 * 2 write locked market or range-market text and drop ROD. validateAndFill matches these exact
	 * texts, so changing them changes what is sent.
	 */
	private void applyPriceTypeFirst(int type) {
		switch (type) {
		case 0: {
			StringBuffer mPriceString = new StringBuffer("");
			priceInput.setText(mPriceString, TextView.BufferType.EDITABLE);
			priceInput.setEnabled(true);
			priceInput.setInputType(InputType.TYPE_CLASS_PHONE);
			priceInput.postInvalidate();
			setTifSpinner(0);
			orderTypeSpinner.setSelection(0);
			break;
		}

		case 1: {
			StringBuffer mPriceString = new StringBuffer("市價");
			priceInput.setText(mPriceString, TextView.BufferType.EDITABLE);
			priceInput.getEditableText().setSpan(new ForegroundColorSpan(Color.MAGENTA), 0, mPriceString.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			priceInput.setEnabled(false);
			priceInput.setInputType(InputType.TYPE_NULL);
			priceInput.postInvalidate();
			setTifSpinner(1);
			orderTypeSpinner.setSelection(0);
			break;
		}

		case 2: {
			StringBuffer mPriceString = new StringBuffer("範圍市價");
			priceInput.setText(mPriceString, TextView.BufferType.EDITABLE);
			priceInput.getEditableText().setSpan(new ForegroundColorSpan(Color.MAGENTA), 0, mPriceString.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			priceInput.setEnabled(false);
			priceInput.setInputType(InputType.TYPE_NULL);
			priceInput.postInvalidate();
			setTifSpinner(1);
			orderTypeSpinner.setSelection(0);
			break;
		}

		default:
			break;
		}
	}

	/**
	 * Second-leg copy of the price-type rules, using the second price field and second
	 * time-in-force spinner.
	 */
	private void applyPriceTypeSecond(int type) {

		switch (type) {
		case 0: {
			StringBuffer mPriceString = new StringBuffer("");
			priceInput2.setText(mPriceString, TextView.BufferType.EDITABLE);
			priceInput2.setEnabled(true);
			priceInput2.setInputType(InputType.TYPE_CLASS_PHONE);
			priceInput2.postInvalidate();
			setTifSpinner2(0);
			priceInput2.setSelection(0);
			break;
		}

		case 1: {
			StringBuffer mPriceString = new StringBuffer("市價");
			priceInput2.setText(mPriceString, TextView.BufferType.EDITABLE);
			priceInput2.getEditableText().setSpan(new ForegroundColorSpan(Color.MAGENTA), 0, mPriceString.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			priceInput2.setEnabled(false);
			priceInput2.setInputType(InputType.TYPE_NULL);
			priceInput2.postInvalidate();
			setTifSpinner2(1);
			orderTypeSpinner2.setSelection(0);
			break;
		}

		case 2: {
			StringBuffer mPriceString = new StringBuffer("範圍市價");
			priceInput2.setText(mPriceString, TextView.BufferType.EDITABLE);
			priceInput2.getEditableText().setSpan(new ForegroundColorSpan(Color.MAGENTA), 0, mPriceString.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			priceInput2.setEnabled(false);
			priceInput2.setInputType(InputType.TYPE_NULL);
			priceInput2.postInvalidate();
			setTifSpinner2(1);
			orderTypeSpinner2.setSelection(0);
			break;
		}

		default:
			break;
		}
	}

	/**
	 * Checks certificates, validates, shows a confirmation and sends the order. Accounts needing a
	 * signature without a certificate stop here: they are sent to certificate application when the
	 * REDIRECT_CAAPPLY setting's first value is "Y", otherwise a dialog offers a download.
	 */
	protected void submitOrder() {

		final OrderRequest orderRequest = new OrderRequest();

		UserInfo userInfo = getSelectedUserInfo();
		if (userInfo.getSelectedAccount().needsSignature()) {
			if ((cipherHelper.hasCertificate(getActivity(), loginSession.getAccountKey(1),
					getSelectedUserInfo().getId())) == false) {
				String flag = null;
				if (coreContext.getObject().containsInfoKey("REDIRECT_CAAPPLY")) {
					flag = coreContext.getObject().getInfo("REDIRECT_CAAPPLY")[0];
				}
				if (flag != null && flag.equals("Y")) {
					AccountCertHandler certhandler = new AccountCertHandler(coreContext, this);
					certhandler.checkCertStatus(true);
					return;
				} else {
					ViewStyles.getInstance().createDialogBuilder(getActivity()).setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
					.setMessage(accInfo.getMessage("CA_NOT_EXIT"))
					.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							if (accInfo.canDownloadCa()) {
								ViewStyles.getInstance().createDialogBuilder(getActivity()).setTitle("下載行動憑證訊息")
								.setMessage(accInfo.getMessage("CA_DL_FORWARD_W"))
								.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										UserInfo userInfo = getSelectedUserInfo();

										CertificateManager.getInstance().sendAccountRequest(FOOrder_Stop.this, userInfo.getId(), userInfo.getId());
									}
								}).show();
							}
						}
					}).show();
					return;
				}
			}
		}

		// processing blocks a second submission while one is being validated or confirmed. Every
		// return path below resets it to false, and so do the confirm and cancel buttons.
		if (listener.params.processing == false) {
			listener.params.processing = true;
			// The form is read into a fresh OrderRequest each time, so no state from earlier
			// submissions carries over.
			final StringBuffer badValue = validateAndFill(orderRequest);

			if (badValue.length() <= 0) {
				OrderConfirmDialog.Builder builder = new OrderConfirmDialog.Builder(getActivity());
				builder.setUserInfo(userInfo);

				// For account key "CAP" the dialog is coloured by side. Either-or orders use the
				// first side; other types with no call/put and two sides use the reverse of a
				// buy-then-sell pair, otherwise the first side.
				if (loginSession.getAccountKey(1).equals("CAP")) {
					if (orderType == 3) {
						if (orderRequest.getBuySell().trim().equals("B")) {
							builder.setBsType(OrderConfirmDialog.BSType.BUY);
						} else if (orderRequest.getBuySell().trim().equals("S")) {
							builder.setBsType(OrderConfirmDialog.BSType.SELL);
						}
					} else {
						if ((orderRequest.getCallPut() == null || orderRequest.getCallPut().equals(""))
								&& (!orderRequest.getBuySell().trim().equals("")) && (!orderRequest.getBuySell2().trim().equals(""))) {
							if (orderRequest.getBuySell().trim().equals("B") && orderRequest.getBuySell2().trim().equals("S")) {
								builder.setBsType(OrderConfirmDialog.BSType.SELL);
							} else if (orderRequest.getBuySell().trim().equals("S") && orderRequest.getBuySell2().trim().equals("B")) {
								builder.setBsType(OrderConfirmDialog.BSType.BUY);
							}
						} else {
							if (orderRequest.getBuySell().trim().equals("B")) {
								builder.setBsType(OrderConfirmDialog.BSType.BUY);
							} else if (orderRequest.getBuySell().trim().equals("S")) {
								builder.setBsType(OrderConfirmDialog.BSType.SELL);
							}
						}
					}
				}

				// The summary is built from the filled request, so it shows exactly what
				// validateAndFill stored.
				builder.setDataLine1(buildConfirmMessage(orderRequest));
				fillConfirmDelayInfo(builder, orderRequest);

				// Account key "PLS" has fixed volume caps: options above 200 and futures above 100
				// are refused.
				if (loginSession.getAccountKey(1).equals("PLS")) {
					if (orderRequest.getCallPut() != null && !orderRequest.getCallPut().equals("")) {
						if (Integer.parseInt(orderRequest.getVolume()) > 200) {
							openPageById(9, "選擇權委託數量不可大於200口");
							listener.params.processing = false;
							return;
						}
					} else {
						if (Integer.parseInt(orderRequest.getVolume()) > 100) {
							openPageById(9, "期貨委託數量不可大於100口");
							listener.params.processing = false;
							return;
						}
					}

				} else {

					// Other accounts read caps from messages; commodities listed in the matching
					// OTHERID list use the OTHER cap. For example a limit of 100, other cap 50 and
					// list "A,B": commodity "B" refuses 60 lots, commodity "C" allows up to 100.
					if (orderRequest.getCallPut() != null && !orderRequest.getCallPut().equals("")) {
						int oValue = Integer.parseInt(orderRequest.getVolume().trim());
						int limit = Integer.parseInt(accInfo.getMessage("FO_O_LIMIT"));
						int otherLimit = Integer.parseInt(accInfo.getMessage("FO_O_LIMIT_OTHER"));
						if (!containsCode(accInfo.getMessage("FO_O_LIMIT_OTHERID"), orderRequest.getCommodityId())) {
							otherLimit = limit;
						}
						if (oValue > otherLimit) {
							listener.params.processing = false;
							openPageById(9, accInfo.formatMessage("FO_O_OUT_OF_RANGE", "\n", String.valueOf(otherLimit)));
							return;
						}

					} else {
						int fValue = Integer.parseInt(orderRequest.getVolume().trim());
						int limit = Integer.parseInt(accInfo.getMessage("FO_F_LIMIT"));
						int otherLimit = Integer.parseInt(accInfo.getMessage("FO_F_LIMIT_OTHER"));
						if (!containsCode(accInfo.getMessage("FO_F_LIMIT_OTHERID"), orderRequest.getCommodityId())) {
							otherLimit = limit;
						}
						if (fValue > otherLimit) {
							listener.params.processing = false;
							openPageById(9, accInfo.formatMessage("FO_F_OUT_OF_RANGE", "\n", String.valueOf(otherLimit)));
							return;
						}
					}
				}

				builder.setTitle("請確認下單資料!!");
				builder.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A tap judged too fast by isClickTooFast only releases the processing
						// lock and sends nothing.
						if (codeTable.isClickTooFast()) {
							listener.params.processing = false;
						} else {
							listener.params.processing = false;
							OrderConfirmDialog ocDialog = (OrderConfirmDialog) dialog;

							// submitting stays true from here until a reply arrives, an error
							// response comes back, or markFinished runs. A second tap on confirm
							// during that time does nothing.
							if (listener.params.submitting == false) {
								listener.params.submitting = true;
								// Password errors release both locks and show a message, so the
								// user can tap confirm again.
								if (ocDialog.isPasswordEmpty()) {
									listener.params.submitting = false;
									listener.params.processing = false;
									passwordHandler.sendEmptyMessage(0);
								} else if (ocDialog.isPasswordWrong()) {
									listener.params.submitting = false;
									listener.params.processing = false;
									passwordHandler.sendEmptyMessage(1);
								} else {
									if (ocDialog.getTradePassword().length() > 0) {
										orderRequest.setTradePassword(ocDialog.getTradePassword().trim());
									}

									if (listener.params.submitting) {
										// Signing happens before the request is built, because it
										// stores the signature and order data in orderRequest.
										if (!submitLegacyOrder(orderRequest)) {
											listener.params.submitting = false;
											listener.params.processing = false;
											return;
										}
										String tradeFile = OrderPacketFactory.buildRequest(getSelectedUserInfo(),orderRequest);
										// The request string is already built, so clearing the
										// volume here does not change what is sent.
										orderRequest.setVolume("");

										coreContext.getNetwork().subscribe(FOOrder_Stop.this,tradeFile,100000);
										showLoading(accInfo.getMessage("ORDER_PROCESSING"));
									} else {
										showLoading(accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"));
									}
								}
							}
						}
					}
				});

				// Cancel and back both release processing so the form can be submitted again.
				builder.setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.params.processing = false;
					}
				});

				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							listener.params.processing = false;
						}

						return false;
					}
				});

				builder.show();
			} else {

				listener.params.processing = false;
				// Validation errors are shown together in one message.
				openPageById(9, badValue.toString());
			}
		}
	}

	/**
	 * Asks the trade-session service about the product with a "*" prefix; command id "3" is used
	 * for market type "03" and "4" otherwise. The reply values are stored in authResult before
	 * submission continues.
	 */
	private void queryProductByCode() {
		int itemSpinnerPosition = itemSpinner.getSelectedItemPosition();
		String mItemCode = "*" + productCodesByType[orderType][itemSpinnerPosition];
		AuthResult authResult = new AuthResult();
		authResult.code = RequestBuilder.getSpecialStockCode();
		String commandId = listener.stock.marketType.equals("03") ? "3" : "4";

		final String command = packetBuilder.getTradeSessionCommand(mItemCode, commandId, "3");
		coreContext.getNetwork().connectRoute(new EventListener() {
			@Override
			public void onEvent(RequestPair rp) {
				RequestPacket response = rp.info;
				// Both success and failure post message 9, so the order flow continues either way;
				// failure also shows the reply message.
				FOOrder_Stop.this.authResult = response.values;
				if (response.isSuccess()) {
					mainHandler.sendEmptyMessage(9);
				} else {
					mainHandler.sendEmptyMessage(9);
					sendMessageWithCode(response.message, 1);
				}
			}
		}, authResult, command, "STK", 100000, 1, INetworkHandle.RouteType.DRATETO);
	}

	/**
	 * With after-hours enabled the confirmation shows the chosen session. Otherwise, when the
	 * session query reported "T", a flag of "N" adds a notice and any other flag adds the session
	 * and valid date. Defaults apply when the reply is short.
	 */
	protected void fillConfirmDelayInfo(OrderConfirmDialog.Builder builder, OrderRequest orderRequest) {
		boolean isNewVersion = Properties.getInstance().afterHoursEnabled;
		if (delayTrading) {
			if (isNewVersion) {
				StringBuilder sb = new StringBuilder();
				sb.append(accInfo.getMessageOrDefault("FO_DELAYTRADE_TIME_CONFIRM_TITLE", "時段："));
				sb.append(orderRequest.afterHours.equals("0") ? accInfo.getMessageOrDefault("FO_DELAYTRADE_TYPE_NORMAL", "一般") : accInfo.getMessageOrDefault("FO_DELAYTRADE_TYPE_AFTERHOURS", "盤後"));
				builder.setTimePeriod(sb.toString());
			} else {
				if (isDelayTradeOpen()) {
					String afterhoursFlag = authResult.length > 1 ? authResult[1] : "N";
					String effectiveDate = authResult.length > 2 ? authResult[2] : "YYYYMMDD";
					if (afterhoursFlag.equals("N")) {
						fillDelayNotice(builder);
					} else {
						fillDelayTimeInfo(builder, afterhoursFlag, effectiveDate);
					}
				}
			}
		}
	}

	/**
	 * Open only when the first reply value is exactly "T"; a missing or empty reply counts as
	 * closed.
	 */
	private boolean isDelayTradeOpen() {
		if (authResult == null || authResult.length == 0) {
			return false;
		}
		String statusFlag = authResult[0];
		boolean isOpen = !TextUtils.isEmpty(statusFlag) && statusFlag.equals("T");
		return isOpen;
	}

	/**
	 * "A" gives the normal-session label, "P" the after-hours label, and anything else, including
	 * empty, the non-trading label.
	 */
	private String delayTypeLabel(String action) {
		if (TextUtils.isEmpty(action)) {
			return accInfo.getMessageOrDefault("FO_DELAYTRADE_TYPE_NONTRADE_PERIOD", "非交易時段");
		} else if (action.equals("A")) {
			return accInfo.getMessageOrDefault("FO_DELAYTRADE_TYPE_NORMAL", "一般");
		} else if (action.equals("P")) {
			return accInfo.getMessageOrDefault("FO_DELAYTRADE_TYPE_AFTERHOURS", "盤後");
		} else {
			return accInfo.getMessageOrDefault("FO_DELAYTRADE_TYPE_NONTRADE_PERIOD", "非交易時段");
		}
	}

	/**
	 * Adds slashes to an eight-character value, for example "12345678" becomes "1234/56/78"; other
	 * lengths are returned unchanged and null becomes empty.
	 */
	private String formatValidDate(String source) {
		if (TextUtils.isEmpty(source)) {
			source = "";
		} else if (source.length() == 8) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(source.substring(0, 4));
			stringBuilder.append("/");
			stringBuilder.append(source.substring(4, 6));
			stringBuilder.append("/");
			stringBuilder.append(source.substring(6));
			source = stringBuilder.toString();
		}
		return source;
	}

	/**
	 * Builds the two confirmation lines from the session flag and valid date.
	 */
	private void fillDelayTimeInfo(OrderConfirmDialog.Builder builder, String afterhoursFlag, String effectiveDate) {

		StringBuilder stringBuilder1 = new StringBuilder();
		stringBuilder1.append(accInfo.getMessageOrDefault("FO_DELAYTRADE_TIME_CONFIRM_TITLE2", "交易時段："));
		stringBuilder1.append(delayTypeLabel(afterhoursFlag));
		String tradingTime = stringBuilder1.toString();

		StringBuilder stringBuilder2 = new StringBuilder();
		stringBuilder2.append(accInfo.getMessageOrDefault("FO_DELAYTRADE_DATE_CONFIRM_TITLE", "有效日期："));
		stringBuilder2.append(formatValidDate(effectiveDate));
		String validDate = stringBuilder2.toString();
		builder.setTimePeriod(tradingTime);
		builder.setValidateDate(validDate);
	}

	/**
	 * Shown when the order is sent outside both trading sessions.
	 */
	private void fillDelayNotice(OrderConfirmDialog.Builder builder) {
		String msg = accInfo.getMessageOrDefault("FO_DELAYTRADE_NOTIFY_MSG", "提醒您，此筆委託單並非於一般/盤後交易時段送出，實際交易日請以期權委託回報為準。");
		builder.setAfterHoursMessage(msg);
	}

	/**
	 * Signs the order for accounts needing a signature and returns false after showing an error
	 * when building or signing fails; other accounts return true without changes. A configured
	 * order template selects the first path; otherwise OrderSender builds the data.
	 */
	private boolean submitLegacyOrder(OrderRequest orderRequest) {

		UserInfo userInfo = getSelectedUserInfo();

		if (userInfo.getSelectedAccount().needsSignature()) {

			if (this.tradeParams.getOrderTemplate() != null) {

				Hashtable<String, String> parameterTable = AccountUtil.fillParamTable(this.tradeParams.getOrderTemplate(), orderRequest, userInfo, loginSession);
				String orderContent = "";
				try {
					orderContent = this.tradeParams.buildOrderData(parameterTable);
				} catch (Exception e) {
					openPageById(15, e.getMessage());
					e.printStackTrace();
					return false;
				}

				ByteEncoder bytesHelper = new ByteEncoder();

				orderRequest.setCertSerial(cipherHelper.getCertSerial(getActivity(), loginSession.getAccountKey(1), getSelectedUserInfo().getId()));
				orderRequest.setCertIssuer(cipherHelper.getCertIssuer(getActivity(), loginSession.getAccountKey(1), getSelectedUserInfo().getId()));


				// The terminator is appended before encoding and signing, so the signature covers
				// it.
				if (this.tradeParams.getNullTerminator() != 0) {
					orderContent += (char) 0;
				}

 				// Encode mode 0 stores the text as is; mode 1 stores the encoded bytes.
 				if (this.tradeParams.getEncodeMode() == 0 ) {

					orderRequest.setOrderData(orderContent);

				} else if (this.tradeParams.getEncodeMode() == 1 ) {
					orderRequest.setOrderData(bytesHelper.encode(PriceFormatter.getInstance().stringToBytes(orderContent)));
				}

				try {
					orderRequest.setSignature(cipherHelper.sign(getActivity(), loginSession.getAccountKey(1), getSelectedUserInfo().getId(), orderContent, TPParameters.getInstance().getSignMode() == 1 ));

					DratetoLog.logDebugAndStore(
							getActivity(),
							"F1=pid==" + loginSession.getAccountKey(1) + "\nuid==" + userInfo.getId()
							+ "\ndata==" + orderContent + "\nsign=="
							+ orderRequest.getSignature(), null);

				} catch (Exception e) {
					DratetoLog.logDebugAndStore(
							getActivity(),
							"F1=pid==" + loginSession.getAccountKey(1) + "\nuid==" + userInfo.getId()
							+ "\ndata==" + orderContent, e);
					openPageById(15, e.getMessage());
					return false;
				}

			} else {

				OrderParams order = new OrderParams();
				order.setBrokerId(userInfo.getSelectedAccount().getBrokerId());
				order.setBranchId(userInfo.getSelectedAccount().getBranchId());
				order.setAccount(userInfo.getSelectedAccount().getAccount());
				order.setUserId(userInfo.getId());
				order.setCertId(userInfo.getSelectedAccount().getCertId());
				order.setUserName(userInfo.getName());
				order.setMarketType(1);

				// CSC 期貨單：以對照檔轉換商品代碼
				if (loginSession.getAccountKey(1).equals("CSC") && (orderRequest.getCallPut() == null || orderRequest.getCallPut().equals(""))) {
					if (this.fileLines != null) {
						String digit4 = findFileValue(orderRequest.getCommodityId());
						orderRequest.setCommodityId(digit4);
						order.setCommodityId(digit4);
					}
				} else {
					order.setCommodityId(orderRequest.getCommodityId());
				}

				order.setBuySell(orderRequest.getBuySell());
				order.setMonth(orderRequest.getMonth());
				order.setCallPut(orderRequest.getCallPut());
				order.setStrikePrice(orderRequest.getStrikePrice());
				order.setBuySell2(orderRequest.getBuySell2());
				order.setMonth2(orderRequest.getMonth2());
				order.setCallPut2(orderRequest.getCallPut2());
				order.setStrikePrice2(orderRequest.getStrikePrice2());
				order.setConditionCode(orderRequest.getConditionCode());
				order.setVolume(orderRequest.getVolume());
				order.setPriceCode(orderRequest.getPriceCode());
				order.setTradeLabel(this.tradeSpinner.getSelectedItem().toString());
				order.setDate(codeTable.formatDateTime(loginSession.getLastRequestTime()));
				OrderSender.params = order;
				// OrderSender reads OrderSender.params set just above; the first returned element
				// is signed and the second becomes the order data.
				String[] s = OrderSender.build(getActivity(), loginSession.getAccountKey(1), "4", loginSession.getLastRequestTime());

				ByteEncoder bytesHelper = new ByteEncoder();

				orderRequest.setCertSerial(cipherHelper.getCertSerial(getActivity(), loginSession.getAccountKey(1), getSelectedUserInfo().getId()));
				orderRequest.setCertIssuer(cipherHelper.getCertIssuer(getActivity(), loginSession.getAccountKey(1), getSelectedUserInfo().getId()));



				if (this.tradeParams.getEncodeMode() == 0 ) {
					orderRequest.setOrderData(s[1]);

				} else if (this.tradeParams.getEncodeMode() == 1 ) {
					orderRequest.setOrderData(bytesHelper.encode(PriceFormatter.getInstance().stringToBytes(s[1])));
				}

				try {
					orderRequest.setSignature(bytesHelper.encode(CertStore.sign(getActivity(), loginSession.getAccountKey(1), getSelectedUserInfo().getId(), s[0])));

					DratetoLog.logDebugAndStore(
							getActivity(),
							"F3=pid==" + loginSession.getAccountKey(1) + "\nuid==" + getSelectedUserInfo().getId() + "\ndata=="
									+ s[0] + "\nsign==" + orderRequest.getSignature(), null);
				} catch (Exception e) {
					DratetoLog.logDebugAndStore(
							getActivity(),
							"F3=pid==" + loginSession.getAccountKey(1) + "\nuid==" + getSelectedUserInfo().getId() + "\ndata=="
									+ s[0], e);
					openPageById(15, e.getMessage());
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Exact match against a comma-separated list; for example "A,B" contains "B" but not "AB".
	 */
	private boolean containsCode(String codeTable, String pro) {
		String[] codes = codeTable.split(",");
		boolean contains = false;
		for(int i = 0; i < codes.length; i++) {
			if(pro.equals(codes[i])) {
				contains = true;
			}
		}
		return contains;
	}

	/**
	 * Builds the multi-line confirmation text for the current type, with the currency name in
	 * brackets after the price when flag bit 0x400 is set, and a closing note on trigger prices.
	 */
	private String buildConfirmMessage(OrderRequest order) {

		StringBuffer sb = new StringBuffer();

		String lexchFlag = "";
		if (listener != null && listener.stock != null && (listener.stock.flags & 0x400) > 0 && listener.stock.currencyName != null) {
			lexchFlag = (new StringBuilder("(").append(listener.stock.currencyName).append(")")).toString();
		}

		if (orderType == 0) {
			sb.append("帳號：" + order.getAccountLabel()
					+ "\n商品："+ order.getProductName()
					+ "\n月份："+ order.getMonthLabel()
					+ "\n買賣："+ order.getBuySellLabel()
					+ "\n條件：" + order.getConditionLabel()
					+ "\n倉別：" + order.getTradeLabel()
					+ "\n價格：" + order.getPriceLabel() + lexchFlag
					+ "\n---------------------------------")

					.append("\n觸發價格：" + order.getTriggerPrice()
							+ "\n---------------------------------")

							.append("\n數量：" + order.getVolume()+ "　口");

		} else if (orderType == 1) {

			// Maps the stored base-price code back to its label for display.
			String confirmBy = order.getBasePrice();
			if (order.getBasePrice().equals("M")) {
				confirmBy = "市價";
			} else if (order.getBasePrice().equals("N")) {
				confirmBy = "範圍市價";
			}

			sb.append("帳號：" + order.getAccountLabel()
					+ "\n商品："+ order.getProductName()
					+ "\n買賣："+ order.getBuySellLabel()
					+ "\n月份："+ order.getMonthLabel()
					+ "\n條件：" + order.getConditionLabel()
					+ "\n倉別：" + order.getTradeLabel()
					+ "\n價格：" + order.getPriceLabel() + lexchFlag
					+ "\n---------------------------------")

					.append("\n移動停損點：" + order.getMovePoint()
							+ "\n觸價基準價：" + confirmBy
							+ "\n---------------------------------")

							.append("\n數量：" + order.getVolume()+ "　口");

		} else if (orderType == 2) {

			sb.append("帳號：" + order.getAccountLabel()
					+ "\n商品："+ order.getProductName()
					+ "\n---------------------------------")

					.append("\n買賣："+ order.getBuySellLabel()
							+ "\n月份："+ order.getMonthLabel()
							+ "(履約價格:" + order.getStrikePriceText()+")"
							+ "\nC／P：" + order.getCallPutLabel()
							+ "\n---------------------------------")

							.append("\n條件：" + order.getConditionLabel()
									+ "\n倉別：" + order.getTradeLabel()
									+ "\n價格：" + order.getPriceLabel() + lexchFlag
									+ "\n---------------------------------")

									.append("\n觸發價格：" + order.getTriggerPrice())
									.append("\n---------------------------------")

									.append("\n數量：" + order.getVolume()+ "　口");

		} else if (orderType == 3) {

			// Either-or orders print both legs side by side and label the triggers with
			// triggerLabel1 and triggerLabel2.
			sb.append("帳號：" + order.getAccountLabel()
					+ "\n商品："+ order.getProductName()
					+ "\n月份："+ order.getMonthLabel())

					.append("\n---------------------------------")

					.append("\n買賣1："+ order.getBuySellLabel()
							+ "  買賣2："+ order.getBuySellLabel2()
							+ "\n條件1：" + order.getConditionLabel()
							+ "  條件2：" + order.getConditionLabel2()
							+ "\n倉別1：" + order.getTradeLabel()
							+ "  倉別2：" + order.getTradeLabel2()
							+ "\n價格1：" + order.getPriceLabel()
							+ "  價格2：" + order.getPriceLabel2() + lexchFlag)

							.append("\n---------------------------------")

							.append("\n" + this.triggerLabel1 + "：" + order.getTriggerPrice1()
									+ "\n" + this.triggerLabel2 + "：" + order.getTriggerPrice2()
									+ "\n---------------------------------")

									.append("\n數量1：" + order.getVolume()
											+ "　口  數量2："+ order.getVolume2() +"　口");

		}

		// States that a buy trigger above market or a sell trigger below market is sent
		// immediately.
		sb.append("\n註：買進觸發價須高於市價，賣出觸發價須低於市價，否則立即送出。");

		return sb.toString();
	}

	/**
	 * Extended-trading products are quoted with a "*" prefix; the reply comes back with a token
	 * ending in "GETSTK".
	 */
	private void requestQuote(String code) {
		if (delayTrading) {
			code = "*" + code;
		}
		String command = packetBuilder.buildQuoteRequest(code);
		coreContext.getNetwork().subscribeTopic(this, command, "STK", 100000);

	}

	/**
	 * Hands the reply to responseHandler so it is processed on that handler's thread.
	 */
	@Override
	public void onEvent(RequestPair rp) {
		responseHandler.sendMessage(responseHandler.obtainMessage(0, rp.info));
	}

	// --------------------- RECEIVE ---------------------------------

	private void handleQueryResponse(RequestPacket packet) {
		// Dispatches on the reply token's suffix; an error flag or non-zero status shows the
		// message and releases both submission locks.
		stopLoading();

		if (packet.errorFlag != 0) {
			openPageById(9, packet.message);
			listener.params.processing = false;
			listener.params.submitting = false;

		} else if (packet.status == 0) {
			String functionId = packet.token.toUpperCase();
			if (functionId.endsWith("RANGE")) {

				ArrayList<String> itemCodeList = new ArrayList<String>();
				for (int i = 0; i < packet.itemArray.length; i++) {
					// Codes starting with "*" are skipped, and the product code is removed from
					// the rest, for example product "ABC" and code "ABCXY" give "XY".
					if (!packet.itemArray[i].stockCode.startsWith("*")) {
						itemCodeList.add(
								packet.itemArray[i].stockCode.replaceFirst(
										productCodesByType[orderType][itemSpinner.getSelectedItemPosition()], ""));
					}
				}

				monthCodes = itemCodeList.toArray(new String[0]);
				dataHandler.sendEmptyMessage(0);
			} else if (functionId.toUpperCase().startsWith("GETFILE") && loginSession.getAccountKey(1).equals("CSC") && listener.stock != null
					&& listener.stock.marketType != null && listener.stock.marketType.equals("03")) {
				// This GETFILE check must come before the generic FILE check, or the conversion
				// file would be parsed as a strike file.
				fileLines = PriceFormatter.getInstance().bytesToString(packet.extraPayload).split("\r\n");

			} else if (functionId.endsWith("FILE")) {								// 選擇權履約價清單

				// Each line reads month=decimals,count,strike1,strike2 and so on. For example
				// "123456=2,3,1000,1050,1100" gives strikes 10.00, 10.50 and 11.00 and raw strings
				// "1000", "1050" and "1100".
				String responseString = PriceFormatter.getInstance().bytesToString(packet.extraPayload);

				String[] responseSegmentWString = responseString.split("\r\n");

				strikeMonths = new String[responseSegmentWString.length];

				for (int i = 0; i < responseSegmentWString.length; i++) {
					String[] responseSegmentWStringDetail = responseSegmentWString[i].split("=");
					strikeMonths[i] = responseSegmentWStringDetail[0];

					String[] responseSegmentWStringDetailDetail = responseSegmentWStringDetail[1].split(",");
					BigDecimal[] strikeArray = new BigDecimal[Integer.parseInt(responseSegmentWStringDetailDetail[1])];

					String[] strikeArrayStrings = new String[Integer.parseInt(responseSegmentWStringDetailDetail[1])];
					// With zero decimals the strings are used as they are; otherwise a point is
					// inserted that many places from the right.
					if (responseSegmentWStringDetailDetail[0].equals("0")) {
						for (int j = 0; j < strikeArray.length; j++) {
							strikeArrayStrings[j] = new String(responseSegmentWStringDetailDetail[j + 2]);
							strikeArray[j] = new BigDecimal(responseSegmentWStringDetailDetail[j + 2]);
						}
					} else {
						// 第一欄為小數位數，插入小數點
						for (int j = 0; j < strikeArray.length; j++) {
							strikeArrayStrings[j] = new String(responseSegmentWStringDetailDetail[j + 2]);
							StringBuffer strikeStringNumber = new StringBuffer(responseSegmentWStringDetailDetail[j + 2]);
							strikeStringNumber.insert((strikeStringNumber.length() - Integer
									.parseInt(responseSegmentWStringDetailDetail[0])), ".");
							strikeArray[j] = new BigDecimal(strikeStringNumber.toString());
						}
					}
					strikeMap.put(strikeMonths[i], strikeArray);
					strikeCodesMap.put(strikeMonths[i], strikeArrayStrings);
				}

				// The published month labels follow file order.
				dataHandler.sendEmptyMessage(1);

			} else if (functionId.endsWith("GETSTK")) {
				// An empty item list means no product was found; an item error message is shown
				// instead of loading the quote.
				if (packet.itemArray.length > 0) {
					if (packet.itemArray[0].errorMessage == null) {
						listener.setStocks(packet.itemArray, 0);

						// I_2 = 可否延伸交易
						String possibleToDelayTrading = listener.stock.getAttribute("I_2");
						// Attribute "I_2" equal to "Y", in any case, marks the product as able to
						// use extended trading.
						boolean newDelayTrading = false;
						if (!TextUtils.isEmpty(possibleToDelayTrading)) {
							if (possibleToDelayTrading.equalsIgnoreCase("Y")) {
								newDelayTrading = true;
							}
						}

						// The first time a product turns out to support extended trading, the
						// quote is requested again with the "*" prefix and the flag is stored; the
						// screen is updated only from the second reply.
						if (!delayTrading && newDelayTrading) {
							delayTrading = true;
							requestQuote(listener.stock.stockCode);
							saveFlagToBundle();
						} else {
							mainHandler.sendEmptyMessage(0);
						}
					} else {
						openPageById(15, packet.itemArray[0].errorMessage);
					}

				} else {
					openPageById(9, getActivity().getString(AccountResources.StringRes.no_find_product));
				}

			} else if (functionId.endsWith("W1012")) {

				// The order reply releases both locks before any message is shown.
				AccountsObject accObjs = (AccountsObject)packet.rawResponse;
				listener.params.processing = false;
				listener.params.submitting = false;

				// A successful reply shows the done message and resets the form through
				// dataHandler message 2.
				if (accObjs.getErrorMessage() != null) {
					openPageById(9, accObjs.getErrorMessage());

				} else {
					openPageById(9, accInfo.getMessage("FO_DONE"));
					dataHandler.sendEmptyMessage(2);
				}

			}

		} else {
			openPageById(9, packet.message);
			listener.params.processing = false;
			listener.params.submitting = false;

		}
	}

	/**
	 * Looks up a "key=value" line whose key equals the id and returns its value, for example
	 * "AB=CD" gives "CD" for "AB". A missing key returns empty; a null id also shows a no-data
	 * message.
	 */
	private String findFileValue(String digit4) {
		if (digit4 != null) {
			for (int i = 0; i < fileLines.length; i++) {
				if (fileLines[i].substring(0, fileLines[i].indexOf("=")).equals(digit4)) {
					return fileLines[i].substring(fileLines[i].indexOf("=") + 1, fileLines[i].length());
				}
			}

		} else {
			openPageById(9, accInfo.getMessage("FO_NO_DATA"));
		}

		return "";
	}

	/**
	 * Buy uses the buy colour; sell uses the sell colour, or a separate one for account key "PLS";
	 * the default uses a fixed colour and keeps the button in sell state.
	 */
	private void applyScreenStyle(ScreenStyle styleId) {

		int sellColor = getActivity().getResources().getColor(AccountResources.Color2.order_sell_background);
		int buyColor = getActivity().getResources().getColor(AccountResources.Color2.order_buy_background);
		int plsColor = getActivity().getResources().getColor(AccountResources.Color2.order_pls_background);
		ConfirmButton submitButton = (ConfirmButton)currentView.findViewById(AccountResources.Id.BTN_F_OK);
		switch (styleId) {
			case BUY:
				contentScroll.setBackgroundColor(buyColor);
				submitButton.setState(ConfirmButton.State.BUY);
				break;
			case SELL:
				if (loginSession.getAccountKey(1).equals("PLS")) {
					contentScroll.setBackgroundColor(plsColor);
				} else {
					contentScroll.setBackgroundColor(sellColor);
				}
				submitButton.setState(ConfirmButton.State.SELL);
				break;
			default:
				contentScroll.setBackgroundColor(0xFFF2F1D7);
				submitButton.setState(ConfirmButton.State.SELL);
				break;
		}
	}

	/**
	 * Restores the whole form after a product, month or order change: rebuilds the trigger view,
	 * resets pickers and type-specific fields, clears quotes and prices, ends the quote push
	 * before dropping listener.stock, and recomputes extended trading for the product.
	 */
	private void resetAll() {
		refreshTriggerView();

		// Resets the month wheel to the first month so the next dialog starts there.
		if (this.datePicker != null) {
			this.datePicker.setSelectedIndex(0);
		}

		switch (orderType) {
			case 0:
				if (priceInput != null && priceSpinner != null && bsRadioGroup != null) {
					priceInput.setText("");
					priceSpinner.setSelection(0);
					bsRadioGroup.clearCheck();
				}

				applyScreenStyle(ScreenStyle.DEFAULT);
				hideStopPriceLayout();
				break;

			case 1:
				if (bsRadioGroup != null) {
					bsRadioGroup.clearCheck();
				}
				applyScreenStyle(ScreenStyle.DEFAULT);
				hideStopPriceLayout();
				break;
			case 2:
				if (pricePicker != null && callPutPicker != null) {
					pricePicker.setSelectedIndex(0);
					callPutPicker.setSelectedIndex(0);
				}

				if (priceInput != null && priceSpinner != null && bsRadioGroup != null && stPriceText != null && cpText != null) {
					stPriceText.setText("--");
					cpText.setText("--");
					priceInput.setText("");
					priceSpinner.setSelection(0);
					bsRadioGroup.clearCheck();
				}

				applyScreenStyle(ScreenStyle.DEFAULT);
				showStopPriceLayout();
				break;
			// Either-or orders default to buy, while other types clear the side.
			case 3:
				if (bsRadioGroup != null) {
					bsRadioGroup.check(AccountResources.Id.RB_BUY);
				}
				applyScreenStyle(ScreenStyle.BUY);

				if (bsRadioGroup2 != null && orderTypeSpinner2 != null && tradeSpinner2 != null && volumeInput2 != null) {
					bsRadioGroup2.clearCheck();
					orderTypeSpinner2.setSelection(0);
					tradeSpinner2.setSelection(0);
					volumeInput2.setText("");
				}
				hideStopPriceLayout();
				break;
			default:
				bsRadioGroup.clearCheck();
				applyScreenStyle(ScreenStyle.DEFAULT);
				break;
		}

		if (dateText != null) {
			dateText.setText("--");
		}

		if (orderTypeSpinner != null) {
			orderTypeSpinner.setSelection(0);
		}

		if (tradeSpinner != null) {
			tradeSpinner.setSelection(0);
		}

		if (bsRadioGroup != null) {
			bsRadioGroup.clearCheck();
			applyScreenStyle(ScreenStyle.DEFAULT);
		}

		// The best-five panel is cleared with the other price views so no stale quote remains.
		this.bestFiveView.clearValues();
		if (buyPriceView != null) {
			buyPriceView.setText("--");
		}

		if (sellPriceView != null) {
			sellPriceView.setText("--");
		}

		if (dealPriceView != null) {
			dealPriceView.setText("--");
		}

		// Reapplies the row layout for the current type, which for either-or also re-checks buy
		// and same order.
		setOrderModeLayout();

		if (volumeInput != null) {
			volumeInput.setText("");
		}

		// Unsubscribes before listener.stock is cleared, because the code is needed to unsubscribe.
		if (dirty && listener.stock != null && listener.stock.stockCode != null) {
			coreContext.getNetwork().sendTextWithAck(this, listener.stock.stockCode, true);
		}

		listener.stock = null;
		dirty = false;
		if (exchangeText != null) {
			((ViewGroup)exchangeText.getParent()).setVisibility(View.GONE);
		}

		// The after-hours choice returns to normal and extended trading is recomputed from the
		// stored flag for the selected product, so a flag set only from a quote attribute is kept
		// only if it was saved.
		if (delayTrading) {
			if (Properties.getInstance().afterHoursEnabled) {
				RadioGroup rgDelay = (RadioGroup)rootView.findViewById(AccountResources.Id.fo_trading_time_radiogroup);
				rgDelay.check(AccountResources.Id.fo_trading_time_normal);
			}

			delayTrading = hasFeatureFlag(productCodesByType[orderType][itemSpinner.getSelectedItemPosition()]);
		}
	}

	/**
	 * True only while a quote push is marked active and the screen has not finished.
	 */
	@Override
	public boolean isCancelled() {
		return dirty && !finished;
	}

	@Override
	public void onProgress(int current, int total) {
	}

	/**
	 * Pushed data is applied only when its key matches the current stock code, then mainHandler
	 * message 1 repaints the prices.
	 */
	@Override
	public void onResponse(String key, byte[] data) {
		if (listener.stock != null && listener.stock.stockCode.equals(key)) {
			coreContext.handleResponse(listener.stock, data);
			mainHandler.sendEmptyMessage(1);
		}
	}

}
