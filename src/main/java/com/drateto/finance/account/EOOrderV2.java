package com.drateto.finance.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.finance.account.dialog.EoSetDateDialog;
import com.drateto.finance.account.dialog.OrderConfirmDialog;
import com.drateto.finance.account.dialog.OrderStrategyDialog;
import com.drateto.finance.account.helper.DialogFactory;
import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.CertificateManager;
import com.drateto.finance.account.order.OrderSetup;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.widget.FuturesNumberView;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DecimalMath;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.ExchangeInfo;
import com.drateto.securities.object.OverseasProductList;
import com.drateto.securities.object.OrderParams;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.OrderSender;
import com.drateto.securities.object.PositionList;
import com.drateto.securities.object.SecurityDetail;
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
 * Serves as title bar listener, network event listener and response callback for one screen:
 * network events reach onEvent and are posted to responseHandler, and quote pushes reach
 * onResponse, so widget changes happen on the thread that owns the Handlers.
 */
public class EOOrderV2 extends MyView
	implements TitleBar.OnTopClickListener, EventListener, ResponseCallback
{
	private Dialog accountDialog;
	private Dialog exchangeDialog;
	private Dialog itemDialog;
	private Spinner orderSpinner;
	private Button accountButton;
	private Button exchangeButton;
	private Button itemButton;
	private Spinner kindSpinner;
	private Spinner priceTypeSpinner;
	private Spinner daytradeSpinner;
	private EditText priceEdit;
	private EditText triggerPriceEdit;
	private EditText priceDecimalEdit;
	private EditText triggerDecimalEdit;
	private EditText quantityEdit;
	private RadioGroup bsGroup;
	private TextView optionBsView;
	private TextView dateView;
	private TextView optionDateView;
	private TextView optionPriceView;
	private TextView optionCallPutView;
	private View rootView;
	/**
	 * Positional order data taken from listener.params.values; as read here index 0 is the
	 * exchange code, 1 the product code, 2 the contract date, 3 the quantity, 4 the side B or S, 5
	 * the price, 6 the strike code, 7 the call/put letter and 8 a full option quote code. Up to 6
	 * entries are treated as a futures order, exactly 9 as an options order. Consumed entries are
	 * set to "" so a later setupViews pass does not apply them twice.
	 */
	private String[] orderArgs;
	boolean visibleFlag;
	/**
	 * Start-up stage read by responseHandler: 0 while the exchange list file is pending, 1 while
	 * the options list file is pending, 2 once both have answered, after which GETFILE replies are
	 * parsed as list files.
	 */
	private int loadStep;
	/**
	 * Bit set of available product types: 0x01 when the exchange list reply had a statusByte other
	 * than 2, 0x02 likewise for the options list. queryHandler builds the product-type spinner
	 * from it and shows a no-account message when it is still 0.
	 */
	private int productFlags;
	/**
	 * Name of the list file last requested, "ELIST" or "OLIST"; queryHandler resets it to "" so
	 * the next loadTradeList or loadOptionList call sends a fresh request, and responseHandler
	 * uses it to name the local copy of the file.
	 */
	private String listType;
	/**
	 * Product id whose option price file is pending; while non-empty, responseHandler treats a
	 * GETFILE reply as that price file instead of a list file, and it is cleared after the file is
	 * parsed.
	 */
	private String pendingContract;
	/**
	 * Either futuresLabel or optionsLabel once the product-type spinner has reported a selection;
	 * while empty every branch that depends on the product type is skipped.
	 */
	private String currentProductType;
	private String exchangeName;
	private String[] exchangeCodes;
	private String[] exchangeNames;
	private String[] accountNames;
	private String futuresLabel;
	private String optionsLabel;
	private String[] productTypes;
	private ArrayList<String> productTypeList;
	/**
	 * Labels currently bound to priceTypeSpinner. validateOrder, buildOrderRequest,
	 * updatePriceFields, fillSignature and the confirm message all index it by the spinner
	 * position, so it has to be replaced together with the spinner's adapter, as refreshPriceTypes
	 * does.
	 */
	private String[] activePriceTypes;
	private String[] stockPriceTypes;
	private String[] optionPriceTypes;
	private String[] kindNames;
	private String[] daytradeLabels;
	/**
	 * Cleared when the quote attribute I_E1 is "N"; the day-trade row is then hidden and
	 * buildOrderRequest leaves the day-trade field unset.
	 */
	private boolean daytradeAllowed;
	/**
	 * Strike prices per option date code, parsed from the price file with the implied decimal
	 * point inserted; priceCodeTable below holds the raw price codes under the same keys in the
	 * same order. Both are handed to OrderStrategyDialog.
	 */
	private LinkedHashMap<String, BigDecimal[]> priceTable;
	private LinkedHashMap<String, String[]> priceCodeTable;
	private String[] itemNames;
	private TPParameters tpParams;
	/**
	 * Side of the order, "B", "S" or "" when none; written by every side setter and copied into
	 * the OrderRequest by buildOrderRequest.
	 */
	private String bsFlag;
	private String productCode;
	private Hashtable<String, ExchangeInfo> exchangeInfoMap;
	private String[] contractLabels;
	private String[] contractCodes;
	private String exchangeCode;
	private String operationType;
	/**
	 * True when the quote denominator counts as a fraction per PriceFormatter.isFraction; prices
	 * are then entered as an integer part plus a numerator over quoteDetail.denominator, and the
	 * step buttons and validation switch to that two-field form.
	 */
	private boolean decimalPriceMode;
	/**
	 * Full code of the contract to quote; uiHandler message 4 sends a quote request for it when it
	 * is non-empty.
	 */
	private String contractCode;
	/**
	 * Contract suffix built by buildOptionContract from a prefilled date; applyContracts consumes
	 * it to pick contractCode from the range reply and then clears it.
	 */
	private String pendingContractCode;
	private UserGroup userGroup;
	private AppConfig appConfig;
	private CaChecker caChecker;
	private PriceFormatter priceFormatter;
	/**
	 * Items of the selected exchange as parallel arrays codes, names, productIds and contracts
	 * sharing one index, plus nameList, the ";"-joined "name[code]" labels that become itemNames
	 * in the same order.
	 */
	private PositionList productList;
	/**
	 * Order built when confirm passes validation; the confirmation dialog callbacks read it after
	 * the dialog closes.
	 */
	private OrderRequest pendingOrder;
	/**
	 * Price, tick, denominator and supported price types of the quoted contract, rebuilt for each
	 * quote by applyQuote. It stays null until the first quote arrives; buildOrderRequest and the
	 * fractional step buttons read its fields, so they need a quote to have arrived.
	 */
	private SecurityDetail quoteDetail;
	private ACCInfo accInfo;
	private OrderSetup orderSetup; // 委託設定
	private boolean orderSetupEnabled; // 委託設定功能是否啟用
	/**
	 * Used both for the accountNames label on the button and for the userGroup.getAccountList(...,
	 * 3) entry that becomes the order account, so both lists are read at one position.
	 */
	private int accountIndex; // 帳號索引
	private int exchangeIndex; // 交易所索引
	/**
	 * Also indexes productList.productIds, because itemNames is split from nameList built in the
	 * same order.
	 */
	private int itemIndex; // 商品索引
	
	private ScreenContext screenContext;
	
	/**
	 * Only sets defaults; nothing touches the network or the views until onActivityReady. Futures
	 * start with four price types (limit, market, stop-limit, stop-market), options with limit and
	 * market only, and kindNames holds labels until setupViews replaces them from TPParameters.
	 */
	public EOOrderV2(ScreenContext screenContext)
	{
		visibleFlag = true;
		listType = "";
		rootView = null;
		orderArgs = null;
		loadStep = 0;
		productFlags = 0;
		currentProductType = "";
		pendingContract = "";
		productTypeList = new ArrayList<String>();
		activePriceTypes = new String[]{ "限價", "市價", "停損限價", "停損市價" };
		stockPriceTypes = new String[]{ "限價", "市價", "停損限價", "停損市價" };
		optionPriceTypes = new String[]{ "限價", "市價" };
		kindNames = new String[]{ "自動", "新倉", "平倉" };
		daytradeLabels = new String[]{ "當沖", "非當沖" };
		priceTable = new LinkedHashMap<String, BigDecimal[]>();
		priceCodeTable = new LinkedHashMap<String, String[]>();
		bsFlag = "";
		productCode = "";
		exchangeCode = "";
		operationType = "";
		decimalPriceMode = false;
		exchangeName = "";
		contractCode = "";
		pendingContractCode = "";
		daytradeAllowed = true;
		caChecker = new CaChecker();
		orderSetup = null;
		orderSetupEnabled = false;
		accountIndex = 0;
		exchangeIndex = 0;
		itemIndex = 0;
		
		this.screenContext = screenContext;
	}
	
	@Override
	public void onActivityReady()
	{
		userGroup = UserGroup.getInstance();
		appConfig = AppConfig.getInstance();
		accInfo = ACCInfo.getInstance();
		tpParams = TPParameters.getInstance();
		priceFormatter = PriceFormatter.getInstance();
		userGroup.getCurrentUser().currentType = 3;
		orderArgs = listener.params.values;
		operationType = listener.params.prefix;
		DratetoLog.logDebug("dump orderStr:");
		
		if(orderArgs != null)
			for(int i=0; i< orderArgs.length; i++)
				DratetoLog.logDebug("orderStr["+i+"]="+orderArgs[i]);
		
		DratetoLog.logDebug("dump opType:"+operationType);
		dirty = false;

		// Registration comes before the first request so replies addressed to viewId reach this
		// callback; markFinished undoes it with unsubscribeFrom.
		screenContext.getNetwork().sendRequestTo(viewId, (ResponseCallback) this);
		rootView = LayoutInflater.from(getActivity()).inflate(AccountResources.Layout.order_v2_eo, null);
		
		// 取得委託設定
		String[] useOrderSetup = this.screenContext.getObject().getInfo("USE_ORDER_SETUP");
		// Order setup applies when either the account info flag is set or the USE_ORDER_SETUP info
		// starts with "Y", but not when the screen was opened with note "Accounts". The OrderSetup
		// object is only created when isORDER_SETUP_FLAG_new is also set, so orderSetupEnabled can
		// be true while orderSetup is null, which is why later checks test both.
		if( !accInfo.isOrderSetupEnabled() 
				&& ( useOrderSetup == null || useOrderSetup.length <= 0 || !useOrderSetup[0].equals("Y") ) 
		) {
			// 委託設定尚未開啟
		} else {
			// 委託設定已開啟
			if( !listener.params.note.equals("Accounts") ) {
				orderSetupEnabled = true;
				if(accInfo.isORDER_SETUP_FLAG_new) orderSetup = new OrderSetup(getActivity());
			}
		}		
				
		// Stays disabled until refreshPriceTypes enables it for a quote that lists its supported
		// price types.
		rootView.findViewById(AccountResources.Id.Spinner_PriceType).setEnabled(false);
		
		ProgressBarLayout layout = (ProgressBarLayout)getContainer();
		LinearLayout body = layout.getBody();
		body.removeAllViews();
		
		setupTopBar(layout);
		body.addView(rootView);
		// The neutral style disables the confirm button until a side is chosen.
		applyScreenStyle(mScreenStyle.DEFAULT);
		
		// 讀取商品比對表
		loadTradeList();
		
		// 初始化layout上的View
		setupViews(true);
	}
	
	// 讀取商品比對表
	private void loadTradeList()
	{
		// Reuses the cached exchange list only when it was the last list requested and is marked
		// loaded, and only outside start-up stage 0; otherwise it requests the file, passing the
		// cached version, and a reply whose statusByte is not 1 makes responseHandler read the
		// local copy. Example: right after queryHandler, listType is "", so force is true and a
		// fresh request goes out, which responseHandler parses because loadStep is then 2.
		boolean force = !(listType.equals("ELIST") && OverseasProductList.eListLoaded);
		
		if(!force && loadStep != 0)
		{
			OverseasProductList.getInstance().selectList("ELIST");
			// The cached path skips the network and goes straight to setupViews(false) through
			// stepHandler message 3.
			stepHandler.sendEmptyMessage(3);
		}
		else
		{
			showLoading("交易所與商品清單查詢中...");
			listType = "ELIST"; // 交易所清單
			String path = "PCOMS\\"+appConfig.getAccountKey(1);
			// The GETFILE reply comes back through onEvent into responseHandler, which decides by
			// loadStep whether to chain or parse it.
			screenContext.getNetwork().subscribeTopicRoute(this, RequestBuilder.getInstance().buildFileRequest(listType, OverseasProductList.getInstance().getListVersion(listType), path, ".txt"), "STK", 100000, 1, INetworkHandle.RouteType.OVERSEASFUTURES);
		}
	}
	
	// 讀取指定商品完整清單
	private void loadRange(String code)
	{
		// Asks for the full contract range of one product id on the overseas futures route; the
		// GETRANGE reply is passed to applyContracts.
		screenContext.getNetwork().subscribeTopicRoute(this, RequestBuilder.getInstance().buildRangeQuery(code, "0DkIrs", 0, 999), "STK", 100000, 1, INetworkHandle.RouteType.OVERSEASFUTURES);
	}
	
	// 讀取選擇權商品清單
	private void loadOptionList()
	{
		// Same as loadTradeList for the options list, with stage 1 as the start-up stage that may
		// not use the cache.
		boolean force = !(listType.equals("OLIST") && OverseasProductList.oListLoaded);
		
		if(!force && loadStep != 1)
		{
			OverseasProductList.getInstance().selectList("OLIST");
			stepHandler.sendEmptyMessage(3);
		}
		else
		{
			showLoading("交易所與商品清單查詢中...");
			listType = "OLIST"; // 交易所清單
			String path = "PCOMS\\"+appConfig.getAccountKey(1);
			screenContext.getNetwork().subscribeTopicRoute(this, RequestBuilder.getInstance().buildFileRequest(listType, OverseasProductList.getInstance().getListVersion(listType), path, ".txt"), "STK", 100000, 1, INetworkHandle.RouteType.OVERSEASFUTURES);
		}
	}
	
	//取得選擇權代號清單
	private void loadProductData(String contract)
	{
		// pendingContract is set before sending, because responseHandler only parses a GETFILE
		// reply as an option price table while pendingContract is non-empty.
		showLoading("取得商品資料中...");
		
		pendingContract = contract;
		String path = "PCOMS\\"+appConfig.getAccountKey(1);
		screenContext.getNetwork().subscribeTopicRoute(this, RequestBuilder.getInstance().buildFileRequest(pendingContract, "00000000000000", path, ".txt"), "STK", 100000, 1, INetworkHandle.RouteType.OVERSEASFUTURES);
	}
	
	// 建立Spinner的Adapter
	private ArrayAdapter<String> createSpinnerAdapter(String[] items)
	{
		// Shared adapter with the screen's spinner item and drop-down layouts, used for every
		// spinner so they look alike.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), AccountResources.Layout.acc_spinner_textview, items);
		adapter.setDropDownViewResource(AccountResources.Layout.acc_spinner_drop_textview_black);
		return adapter;
	}
	
	// 取得目前的UserInfo
	private UserInfo currentUserInfo()
	{
		// Selects the account at accountIndex on userGroup as a side effect and returns the
		// current user. The list entry is split at "-" and its first two parts are passed to
		// setSelectedAccount, so entries must contain a "-"; for example "A-B" passes "A" and "B".
		// Each call selects again, which is why validation, signing and the dialogs call it
		// instead of keeping a user.
		String key = userGroup.getAccountList(getActivity(), 3)[accountIndex].toString();
		String[] values = key.split("-");
		userGroup.setSelectedAccount(3, values[0], values[1]);
		return userGroup.getCurrentUser();
	}
		
	void setupTopBar(ProgressBarLayout layout)
	{
		// The title bar is only added for style 0; its clicks route to onTopClick.
		ViewGroup topLayout = layout.getTopLayout();
		topLayout.removeAllViews();
		if(style == 0)
		{
			TitleBar titleBar = new TitleBar(getActivity());
			titleBar.setOnTopClickListener(this);
			titleBar.setTitleStyle(ACCInfo.getInstance().getMessage("E_ORDER"), 1, pageId);
			topLayout.addView(titleBar);
		}
	}
	
	/**
	 * Binds every widget and listener from the current state. With isRefresh true it stops after
	 * binding; with false it also applies orderArgs to the fields, unless the skip rule below
	 * applies. It runs again after each list load, so it rebuilds exchangeInfoMap and re-reads the
	 * cached exchange names each time.
	 */
	public void setupViews(boolean isRefresh)
	{
		// 帳號
		accountButton = (Button)rootView.findViewById(AccountResources.Id.Spinner_Account);
		accountNames = userGroup.getAccountNames(3);
		accountButton.setText(accountNames[accountIndex]);
		// A single account gets a dimmed look and no click listener, so it cannot be changed.
		if(accountNames.length == 1)
		{
			accountButton.setBackgroundResource(AccountResources.Drawable2.background_button_radius_black);
			accountButton.getBackground().setAlpha(45);
			accountButton.setTextColor(Color.WHITE);
		}
		else
		{
			accountButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					accountDialog = DialogFactory.createAccountDialog(getActivity(), accountNames, accountClickListener);
					accountDialog.show();
				}
			});
		}
		
		// 從快取中讀取交易所與商品清單
		OverseasProductList cache = OverseasProductList.getInstance();
		exchangeNames = cache.getExchangeNames();
		exchangeCodes = cache.getExchangeIds();
		
		// 將所有交易所資訊放入Hashtable中
		exchangeInfoMap = new Hashtable<String, ExchangeInfo>();
		// The map is rebuilt from the cache with the exchange code as key; loadExchangeDetail
		// looks the chosen exchange up in it.
		if(exchangeCodes != null && exchangeInfoMap.size() == 0)
		{
			for(int i=0; i<exchangeCodes.length; i++)
			{
				ExchangeInfo exchangeInfo = cache.getExchange(i);
				exchangeInfoMap.put(exchangeCodes[i], exchangeInfo);
			}
		}
		
		// 交易所選取按鈕
		exchangeButton = (Button)rootView.findViewById(AccountResources.Id.Spinner_Exchange);
		if(exchangeNames != null)
		{
			exchangeButton.setOnClickListener(new View.OnClickListener() { // 開啟交易所選取dialog
				@Override
				public void onClick(View v) {
					exchangeDialog = DialogFactory.createChoiceDialog(getActivity(), exchangeNames, exchangeClickListener);
					exchangeDialog.show();
				}
			});
			
			// 如果有orderStr, 帶入交易所
			if(orderArgs != null)
			{
				// A passed exchange code selects its position once and is then cleared; if no code
				// matches, the previous exchangeIndex stays.
				if(!orderArgs[0].equals(""))
				{
					exchangeCode = orderArgs[0];
					// 找出交易所的Index
					for(int i = 0; i < exchangeCodes.length; i++)
					{
						if(exchangeCodes[i].equals(orderArgs[0]))
						{
							exchangeIndex = i;
							break;
						}
					}
					orderArgs[0] = "";
				}
			}
			
			// 顯示交易所
	        exchangeButton.setText(exchangeNames[exchangeIndex]);
	        // Loading the exchange detail here rebuilds productList and, through stepHandler
	        // message 0, the item button.
	        exchangeCode = exchangeCodes[exchangeIndex];
	        exchangeName = exchangeNames[exchangeIndex];
			loadExchangeDetail(exchangeCode);
		}
		
		// show or hide features by product type
		if(currentProductType.equals(futuresLabel))
		{
			// priceType
			priceTypeSpinner = (Spinner)rootView.findViewById(AccountResources.Id.Spinner_PriceType);
			// Futures and options use different widgets under separate layouts; only the branch
			// for currentProductType is bound, and before a type is chosen neither is. Futures
			// start from the four-type list until a quote narrows it.
			activePriceTypes = stockPriceTypes;
			ArrayAdapter<String> adapter = createSpinnerAdapter(activePriceTypes);
			priceTypeSpinner.setAdapter(adapter);
			priceTypeSpinner.setOnItemSelectedListener(priceTypeSelectedListener);
			
			// daytrade
			daytradeSpinner = (Spinner)rootView.findViewById(AccountResources.Id.Spinner_DAYTRADE);
			ArrayAdapter<String> adapter1 = createSpinnerAdapter(daytradeLabels);
			daytradeSpinner.setAdapter(adapter1);
			// Position 1 is the "非當沖" (no day trade) label, the default.
			daytradeSpinner.setSelection(1);
			
			// bsGroup
			bsGroup = (RadioGroup)rootView.findViewById(AccountResources.Id.RadioGroup_BS);
			// Checking a side switches the board colour and enables confirm; clearing the group
			// reports no checked id, falls to DEFAULT and disables confirm again.
			bsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) 
				{
					if(checkedId == AccountResources.Id.RB_BUY) {
						applyScreenStyle(mScreenStyle.BUY);
					}
					else if(checkedId == AccountResources.Id.RB_SELL) {
						applyScreenStyle(mScreenStyle.SELL);
					}
					else {
						applyScreenStyle(mScreenStyle.DEFAULT);
					}
				}
			});
			
			// date
			dateView = (TextView)rootView.findViewById(AccountResources.Id.TV_DATE);
			// Date picking opens EoSetDateDialog, which needs contractLabels from a range reply.
			rootView.findViewById(AccountResources.Id.TV_DATE).setOnClickListener(dateClickListener);
		}
		else if(currentProductType.equals(optionsLabel))
		{
			// O_Kind
			kindNames = TPParameters.getInstance().getKindNames();
			// Kind labels come from TPParameters; buildOrderRequest maps the chosen label back to
			// a code through the same TPParameters.
			kindSpinner = (Spinner)rootView.findViewById(AccountResources.Id.Spinner_Kind);
			ArrayAdapter<String> adapter = createSpinnerAdapter(kindNames);
			kindSpinner.setAdapter(adapter);
			
			// O_PriceType
			priceTypeSpinner = (Spinner)rootView.findViewById(AccountResources.Id.Spinner_O_PriceType);
			activePriceTypes = optionPriceTypes;
			ArrayAdapter<String> adapter1 = createSpinnerAdapter(activePriceTypes);
			priceTypeSpinner.setAdapter(adapter1);
			priceTypeSpinner.setOnItemSelectedListener(priceTypeSelectedListener);
			
			// bs
			optionBsView = (TextView)rootView.findViewById(AccountResources.Id.TV_O_BS);
			
			// Date
			optionDateView = (TextView)rootView.findViewById(AccountResources.Id.TV_O_DATE);
			
			// price
			optionPriceView = (TextView)rootView.findViewById(AccountResources.Id.TV_O_PRICE);
			
			// callPut
			optionCallPutView = (TextView)rootView.findViewById(AccountResources.Id.TV_O_CALLPUT);
			
			// Setup
			Button setup = (Button)rootView.findViewById(AccountResources.Id.BTN_O_SETUP); // 選擇
			// Opens the strategy dialog, which needs the option price file to have arrived.
			setup.setOnClickListener(optionSetupListener);
		}
		
		// 觸發價
		triggerPriceEdit = (EditText)rootView.findViewById(AccountResources.Id.ET_TPRICE);
		triggerDecimalEdit = (EditText)rootView.findViewById(AccountResources.Id.ET_TPRICE_M);
		((ImageView)rootView.findViewById(AccountResources.Id.IV_TPRICE_DEC)).setOnClickListener(triggerPriceDecListener);
		((ImageView)rootView.findViewById(AccountResources.Id.IV_TPRICE_IN)).setOnClickListener(triggerPriceIncListener);
		
		// 下單價
		priceEdit = (EditText)rootView.findViewById(AccountResources.Id.ET_PRICE);
		priceDecimalEdit = (EditText)rootView.findViewById(AccountResources.Id.ET_PRICE_M);
		((ImageView)rootView.findViewById(AccountResources.Id.IV_PRICE_DEC)).setOnClickListener(priceDecListener);
		((ImageView)rootView.findViewById(AccountResources.Id.IV_PRICE_IN)).setOnClickListener(priceIncListener);
		
		//委託口數
		quantityEdit = (EditText)rootView.findViewById(AccountResources.Id.ET_UNIT);
		// Every bind starts with quantity 1; order setup may replace it with its default from
		// getMarketType.
		quantityEdit.setText("1");
		if( Build.VERSION.SDK_INT == 19 ) {
			quantityEdit.requestFocus();
		}		
		if(accInfo.isORDER_SETUP_FLAG_new && orderSetupEnabled && this.orderSetup != null){
			// 設定默認委託口數
			quantityEdit.setText(this.orderSetup.getMarketType());
		}
		((ImageView)rootView.findViewById(AccountResources.Id.IV_DEC)).setOnClickListener(quantityDecListener);
		((ImageView)rootView.findViewById(AccountResources.Id.IV_IN)).setOnClickListener(quantityIncListener);
		
		// 委託確認鍵
		((Button)rootView.findViewById(AccountResources.Id.But_Confirm)).setOnClickListener(confirmListener);
		
		// Refresh binds stop here so orderArgs stay untouched for the later full pass.
		if(isRefresh)
			return;
		
        // When the arguments carry no side and did not come from "Accounts", prefilling is skipped
        // unless order setup rule 0 is enabled with setting "2" or "3". Example: setting "1" keeps
        // isSkip true and returns with the fields empty.
        if( (null != orderArgs ) &&
            (orderArgs.length > 4) &&
            TextUtils.isEmpty( orderArgs[4] ) &&
            !listener.params.note.equals("Accounts")
          )
         {
        	boolean isSkip = true;
            if(ACCInfo.getInstance().isORDER_SETUP_FLAG_new && orderSetup != null) {
            	if( orderSetup.enabledFlags[0] ) {
					if( orderSetup.settings[0].equals("1") ) {
						isSkip = true;
					} else if( orderSetup.settings[0].equals("2") )  {
						isSkip = false;
					} else if( orderSetup.settings[0].equals("3") ) {
						isSkip = false; 
					}
				}
            }
            
        	if( isSkip ) {
        		return;
        	}
         }		
		
		// 有orderStr，將order資料填入相關欄位
		if(orderArgs != null)
		{
			// Arguments whose entries are all empty count as absent, so the price logic falls back
			// to quote data.
			boolean flag = true;
			for(int i = 0; i< orderArgs.length; i++)
				if(!TextUtils.isEmpty(orderArgs[i]))
					flag = false;
			
			if(flag)
				orderArgs = null;
			
			if(orderArgs != null)
			{
				// Up to six entries take the futures prefill, exactly nine the options prefill;
				// seven or eight entries prefill nothing.
				if(orderArgs.length <= 6) // 期貨
				{
					prefillFromArgs();
				} else if (orderArgs.length == 9) // 選擇權
				{
					prefillOptionFields();
				}
			}
		}
	}
	
	/**
	 * Called after an item is picked. It clears the fields, joins with ";" the contract strings of
	 * the product entries whose name equals the picked label into contractLabels, and requests
	 * either the contract range (futures) or the option price file (options) for
	 * productIds[itemIndex]. productCode ends up as the code of the last matching entry.
	 */
	private void refreshItemSelection()
	{
		if(itemNames != null)
		{
			resetFields();
			String itemName = itemNames[itemIndex];
			String contracts = "";
			for(int i = 0; i< productList.count; i++)
			{
				if(productList.names[i].equals(itemName))
				{
					if(!contracts.equals(""))
						contracts += ";" + productList.contracts[i];
					else
						contracts = productList.contracts[i];
						
					productCode = productList.codes[i];
				}
			}
			splitItems(contracts);
		}	
		
		if(currentProductType.equals(futuresLabel))
		{
			loadRange( productList.productIds[itemIndex] );
		}
		else if(currentProductType.equals(optionsLabel))
		{
			loadProductData( productList.productIds[itemIndex] );
		}
	}
	
	// 使用orderArgs[]來將期貨的order資料填入相關欄位
	private void prefillFromArgs()
	{
		// Prefills the futures fields and clears each consumed entry. Index 2 picks the date form
		// by length: three characters are a month letter plus a two-digit year converted with
		// toFullYear and decodeMonth, six characters are taken as yyyyMM, any other length is
		// shown unchanged. When index 2 is empty the label is derived from the product code with
		// formatContractLabel.
		if(!orderArgs[2].equals(""))
		{
			if(orderArgs[2].length() == 3)
			{
				// Example: for "X25" the year comes from toFullYear("25") and the month from
				// decodeMonth("X"), joined year first into the yyyyMM form that
				// buildOptionContract reads.
				String temp = priceFormatter.toFullYear((orderArgs[2].substring(1, 3)))+priceFormatter.decodeMonth(orderArgs[2].substring(0,1));
				dateView.setText(temp);
				orderArgs[2] = "";
				// Builds the contract suffix that applyContracts uses to choose contractCode from
				// the range reply.
				buildOptionContract(temp);
				productCode = orderArgs[1];
			}
			else if(orderArgs[2].length() == 6)
			{
				buildOptionContract(orderArgs[2]);
				dateView.setText(orderArgs[2]);
				productCode = orderArgs[1];
				orderArgs[1] = "";
				orderArgs[2] = "";
			}
			else
			{
				dateView.setText(orderArgs[2]);
				orderArgs[2] = "";
			}
		}
		else if(!orderArgs[1].equals(""))
			dateView.setText(formatContractLabel(orderArgs[1]));
		
		// 口數
		if(!orderArgs[3].equals(""))
		{
			quantityEdit.setText(orderArgs[3]);
			orderArgs[3] = "";
		}
		
		// 買賣別
		if(!orderArgs[4].equals("")) 
		{
  			// Side rules: on view 100200 with order setup rule 2 enabled, setting "1" keeps the
  			// side unset, "2" follows the passed side and "3" reverses it. On other views rule 0
  			// forces buy for "2" and sell for "3" whatever was passed. Without order setup the
  			// passed side is used, and anything other than "B" means sell.
  			if( orderSetupEnabled && (this.orderSetup != null) && (viewId == 100200)
  					&& orderSetup.enabledFlags[2] && accInfo.isORDER_SETUP_FLAG_new ) {
				if( orderSetup.settings[2].equals("1") ) {
					// 不變
				} else if( orderSetup.settings[2].equals("2") ) {
					if( orderArgs[4].equals("B") ) {
						setBsBuy();
					} else if( orderArgs[4].equals("S") ) {
						setBsSell();
					}
				} else if ( orderSetup.settings[2].equals("3") ) { // 反轉
					if( orderArgs[4].equals("S") ) {
						setBsBuy();
					} else if( orderArgs[4].equals("B") ) {
						setBsSell();
					}
				}
  			} else if( orderSetupEnabled && (this.orderSetup != null) && viewId != 100200 && accInfo.isORDER_SETUP_FLAG_new ){
 			  if( orderSetup.enabledFlags[0] ) {
 				 if( orderSetup.settings[0].equals("1") ) {
 					// 不變 
 				 } else if( orderSetup.settings[0].equals("2") )  {
 					setBsBuy(); 
 				 } else if( orderSetup.settings[0].equals("3") ) {
 					setBsSell();
 				 }
 			  }
  			} else {
  				if(orderArgs[4].equals("B")) {
  					setBsBuy();
  				} else {
  					setBsSell();
  				}  				
  			} 
			orderArgs[4] = "";
		}
	}
	
	/**
	 * Prefills the option fields from a nine-entry orderArgs. Views show display text while their
	 * hints keep the raw codes (date without "/", raw strike code, "C"/"P", "B"/"S"), and
	 * prepareStrategyDialog and buildOrderRequest read those hints back. Example: a date "2025/03"
	 * is shown as given and stored as hint "202503".
	 */
	private void prefillOptionFields() {
		productCode = orderArgs[1];
		if(orderArgs[2] != null) {
			optionDateView.setText(orderArgs[2]);
			orderArgs[2] = orderArgs[2].replace("/", "");
			optionDateView.setHint(orderArgs[2]);
		}
		if(orderArgs[6] != null) {
			// BigDecimal normalises the strike text for display, for example "00125" shows as
			// "125", while the hint keeps the raw string.
			optionPriceView.setText(new BigDecimal(orderArgs[6]).toString());
			optionPriceView.setHint(orderArgs[6]);
		}
		
		// Same rule 2 handling as prefillFromArgs, except that setting "1" clears the side and
		// tints the background, and a missing or unknown passed side clears it too.
		if( orderSetupEnabled && (this.orderSetup != null) && (viewId == 100200) ) {
			if( orderSetup.enabledFlags[2] && accInfo.isORDER_SETUP_FLAG_new ){
				if( orderSetup.settings[2].equals("1") ) {
					bsFlag = "";
					rootView.setBackgroundColor(0xFFF2F1D7);
				} else if( orderSetup.settings[2].equals("2") ) {
					if( orderArgs[4] != null && orderArgs[4].equals("B") ) {
						setOptionBuy();
					} else if( orderArgs[4] != null && orderArgs[4].equals("S") ) {
						setOptionSell();
					} else {
						setBsNone();
					}						
				} else if ( orderSetup.settings[2].equals("3") ) { // 反轉	 		
					if( orderArgs[4] != null && orderArgs[4].equals("B") ) {
						setOptionSell();
					} else if( orderArgs[4] != null && orderArgs[4].equals("S") ) {
						setOptionBuy();
					} else {
						setBsNone();
					}						
				}
			}
		} 

		if( orderSetupEnabled && (this.orderSetup != null) && (viewId == 100200)
				&& orderSetup.enabledFlags[2] && accInfo.isORDER_SETUP_FLAG_new ) {
			// Settings 1 to 3 are applied above; any other value follows the passed side.
			if( orderSetup.settings[2].equals("1") || orderSetup.settings[2].equals("2") || orderSetup.settings[2].equals("3") ) {
				// already applied above
			} else if( orderArgs[4] != null && orderArgs[4].equals("B") ) {
				setOptionBuy();
			} else if( orderArgs[4] != null && orderArgs[4].equals("S") ) {
				setOptionSell();
			} else {
				setBsNone();
			}
		} else if( orderSetupEnabled && (this.orderSetup != null) && viewId != 100200 && accInfo.isORDER_SETUP_FLAG_new ){
			if( orderSetup.enabledFlags[0] ) {
				if( orderSetup.settings[0].equals("1") ) {
					// 不變 
				} else if( orderSetup.settings[0].equals("2") )  {
					setOptionBuy();
				} else if( orderSetup.settings[0].equals("3") ) {
					setOptionSell();
				}
			}
		} else {
			if(orderArgs[4].equals("B")) {
				setOptionBuy();
			} else {
				setOptionSell();
			} 
		}
	
		// "B" or "C" means call and "S" or "P" means put; the hint keeps the single letter that
		// buildOrderRequest copies into the order.
		if(orderArgs[7] != null && (orderArgs[7].equals("B") || orderArgs[7].equals("C")))
		{
			optionCallPutView.setText("Call", TextView.BufferType.EDITABLE);
			optionCallPutView.setHint("C");
			optionCallPutView.getEditableText().setSpan(new ForegroundColorSpan(Color.RED), 0, "Call".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		else if(orderArgs[7] != null && (orderArgs[7].equals("S") || orderArgs[7].equals("P")))
		{
			optionCallPutView.setText("Put", TextView.BufferType.EDITABLE);
			optionCallPutView.setHint("P");
			optionCallPutView.getEditableText().setSpan(new ForegroundColorSpan(0xFF00AA00), 0, "Put".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// The price text is taken as passed; updatePriceFields sets it again from orderArgs[5] or
		// the quote when the quote arrives.
		priceEdit.setText(orderArgs[5]);
		if(!orderArgs[3].equals(""))
			quantityEdit.setText(orderArgs[3]);
	}
	
	/**
	 * Checking the radio button also fires the group listener, which applies the BUY board style
	 * and enables confirm.
	 */
	private void setBsBuy()
	{
		bsFlag = "B";
		bsGroup.check(AccountResources.Id.RB_BUY);
	}
	
	private void setBsSell() {
		bsFlag = "S";
		bsGroup.check(AccountResources.Id.RB_SELL);
	}	
	
	/**
	 * Clears the side and tints the board plain, but leaves the radio group and the confirm button
	 * state as they were.
	 */
	private void setBsNone()
	{
		bsFlag = "";
		rootView.setBackgroundColor(0xFFF2F1D7);		
	}
	
	/**
	 * The hint "B" is what prepareStrategyDialog reads back to preselect the side wheel; the text
	 * carries a red span.
	 */
	private void setOptionBuy()
	{
		bsFlag = "B";
		optionBsView.setText("買", TextView.BufferType.EDITABLE);
		optionBsView.setHint("B");
		optionBsView.getEditableText().setSpan(new ForegroundColorSpan(Color.RED), 0, "買".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		applyScreenStyle(mScreenStyle.BUY);
	}
	
	private void setOptionSell()
	{
		bsFlag = "S";				
		optionBsView.setText("賣", TextView.BufferType.EDITABLE);
		optionBsView.setHint("S");
		optionBsView.getEditableText().setSpan(new ForegroundColorSpan(0xFF00AA00), 0, "賣".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		applyScreenStyle(mScreenStyle.SELL);
	}	
	
	// 建立合約代號
	private void buildOptionContract(String date)
	{
		// Turns a yyyyMM date into a contract suffix: month code, two-digit year, ".IF". Example:
		// "202503" takes month "03", asks getMonthCode(3) for its code, appends "25" and ".IF".
		// The result only lands in pendingContractCode for applyContracts.
		StringBuffer contract = new StringBuffer();
		String month = date.substring(4,6);
		contract.append(priceFormatter.getMonthCode(Integer.parseInt(month)))
		.append(date.substring(2, 4))
		.append(".IF");
		pendingContractCode = contract.toString();
	}
	
	//讀取交易所商品資料
	private void loadExchangeDetail(String exchangeCode)
	{
		// Rebuilds productList from the chosen exchange's items, keeping only those marked
		// selected, and posts stepHandler message 0 to rebuild the item button. Example: selected
		// items A with code X and B with code Y give nameList "A[X];B[Y]". When the exchange is
		// unknown and there is no earlier list an error page opens; with an earlier list that list
		// is kept.
		showLoading("交易所商品資料查詢中...");
		ExchangeInfo exchangeInfo = exchangeInfoMap.get(exchangeCode);
		
		if(exchangeInfo != null)
		{
			productList = new PositionList();
			ExchangeInfo.Item[] items = exchangeInfo.getItems();
			int count = 0;
			
			// Counting first lets allocate size the parallel arrays exactly before they are
			// filled.
			for(int i=0; i<items.length; i++)
			{
				if(items[i].selected) // 是否為選取項
					count++;
			}
			
			productList.count = count;
			productList.allocate();
			String names_tmp = "";
			int j=0;
			
			for(int i=0; i<items.length; i++)
			{
				if(items[i].selected)
				{
					productList.codes[j] = items[i].code;
					productList.names[j] = items[i].name;
					productList.productIds[j] = items[i].value;
					// Contracts start empty here; the range reply, not this list, supplies the
					// contract labels.
					productList.contracts[j] = "";
					j++;
					
                    if(names_tmp.length() == 0)
                    	names_tmp = items[i].name + "[" + items[i].code +"]";
                    else
                    	names_tmp += ";" + items[i].name + "[" + items[i].code +"]";
				}
			}
			productList.nameList = names_tmp;
			stepHandler.sendEmptyMessage(0);
		}
		else if(exchangeInfo == null && productList == null)
		{
			openPageById(9, accInfo.getMessage("EO_ITEM_NO"));
		}
	}
	
	private void splitItems(String names_tmp)
	{
		// 分割多個到期日
		contractLabels = names_tmp.split(";");
	}
	
	/**
	 * Copies the strategy dialog's choices into the option views and returns the option quote
	 * code. Buy and call use the buy colour, sell and put the sell colour, and hints keep the
	 * codes. The code is trimWarrantCode(productId, date) + price code + getOptionMonthCode(month,
	 * isCall) + one year digit + ".IO". Example: date "2025/03" becomes "202503", so the month is
	 * "03" and the digit at position 3 is "5". responseHandler composes prefilled option codes the
	 * same way.
	 */
	private String applyStrategySelection(OrderStrategyDialog dialog) {
		StringBuffer stock = new StringBuffer();
		int buyColor = getActivity().getResources().getColor(AccountResources.Color2.order_buy);
		int sellColor = getActivity().getResources().getColor(AccountResources.Color2.order_sell);   	
		if(dialog.isBuySelected())
		{
			bsFlag = "B";
			((TextView)rootView.findViewById(AccountResources.Id.TV_O_BS)).setText("買", TextView.BufferType.EDITABLE);
			((TextView)rootView.findViewById(AccountResources.Id.TV_O_BS)).setHint("B");
			((TextView)rootView.findViewById(AccountResources.Id.TV_O_BS)).getEditableText().setSpan(new ForegroundColorSpan(buyColor), 0, "買".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			applyScreenStyle(mScreenStyle.BUY);
		}
		else
		{
			bsFlag = "S";				
			((TextView)rootView.findViewById(AccountResources.Id.TV_O_BS)).setText("賣", TextView.BufferType.EDITABLE);
			((TextView)rootView.findViewById(AccountResources.Id.TV_O_BS)).setHint("S");
			((TextView)rootView.findViewById(AccountResources.Id.TV_O_BS)).getEditableText().setSpan(new ForegroundColorSpan(sellColor), 0, "賣".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			applyScreenStyle(mScreenStyle.SELL);
		}				
		
		if(dialog.isCallSelected())
		{
			((TextView)rootView.findViewById(AccountResources.Id.TV_O_CALLPUT)).setText("Call", TextView.BufferType.EDITABLE);
        	((TextView)rootView.findViewById(AccountResources.Id.TV_O_CALLPUT)).setHint("C");
        	((TextView)rootView.findViewById(AccountResources.Id.TV_O_CALLPUT)).getEditableText().setSpan(new ForegroundColorSpan(buyColor), 0, "Call".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
        else
        {
        	((TextView)rootView.findViewById(AccountResources.Id.TV_O_CALLPUT)).setText("Put", TextView.BufferType.EDITABLE);
        	((TextView)rootView.findViewById(AccountResources.Id.TV_O_CALLPUT)).setHint("P");
        	((TextView)rootView.findViewById(AccountResources.Id.TV_O_CALLPUT)).getEditableText().setSpan(new ForegroundColorSpan(sellColor), 0, "Put".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        // Date
        String date = dialog.getSelectedDate();
        if(date != null)
		{
			((TextView)rootView.findViewById(AccountResources.Id.TV_O_DATE)).setText(date);
			date = date.replace("/", "");
			((TextView)rootView.findViewById(AccountResources.Id.TV_O_DATE)).setHint(date);
		}
        
        // price
        ((TextView)rootView.findViewById(AccountResources.Id.TV_O_PRICE)).setText(dialog.getSelectedPrice());
        ((TextView)rootView.findViewById(AccountResources.Id.TV_O_PRICE)).setHint(dialog.getSelectedPriceCode());
   
        // code
		return stock.append(AccountUtil.trimWarrantCode(productList.productIds[itemIndex], date))
            	.append(dialog.getSelectedPriceCode())
            	.append(priceFormatter.getOptionMonthCode(date.substring(4, 6),dialog.isCallSelected()))
            	.append(date.substring(3, 4))
            	.append(".IO").toString();
	}
	
	/**
	 * Preselects the dialog wheels from the current option views, but only once a side has been
	 * shown (the side text is no longer "--"). The side and call/put wheels follow the hints; the
	 * date is matched by its "yyyy/MM" text against option list 1, and the price by its raw code
	 * inside priceCodesByDate under the date without "/". Any value not found leaves position 0.
	 * It runs after builder.create() in optionSetupListener and before show().
	 */
	private void prepareStrategyDialog(OrderStrategyDialog.Builder builder) {
		// bs
		if(!((TextView)rootView.findViewById(AccountResources.Id.TV_O_BS)).getText().toString().trim().equals("--"))
		{
			if(((TextView)rootView.findViewById(AccountResources.Id.TV_O_BS)).getHint().toString().equals("B"))
				builder.setWheelItem( AccountResources.Id.fo_bs, 0);
			else if(((TextView)rootView.findViewById(AccountResources.Id.TV_O_BS)).getHint().toString().equals("S"))
				builder.setWheelItem( AccountResources.Id.fo_bs, 1);
			// callPut
			if(((TextView)rootView.findViewById(AccountResources.Id.TV_O_CALLPUT)).getHint().toString().equals("C"))
				builder.setWheelItem( AccountResources.Id.fo_cp, 0);
			else if(((TextView)rootView.findViewById(AccountResources.Id.TV_O_CALLPUT)).getHint().toString().equals("P"))
				builder.setWheelItem( AccountResources.Id.fo_cp, 1);
			
			// Date
			String date = ((TextView)rootView.findViewById(AccountResources.Id.TV_O_DATE)).getText().toString().trim();
	        String[] optionsDate = builder.getOptions(1);
	        int dateIndex = 0;
	        for(int i = 0; i<optionsDate.length; i++)
	        {
	        	if(optionsDate[i].equals(date))
	        	{
	        		dateIndex = i;
	        		break;
	        	}
	        }
			builder.setWheelItem( AccountResources.Id.fo_strdate, dateIndex);
	        
	        // price
	        String code = ((TextView)rootView.findViewById(AccountResources.Id.TV_O_PRICE)).getHint().toString().trim();
	        String[] optionsPrice = builder.strategyData.priceCodesByDate.get( date.replace("/", "") );
	        int priceIndex = 0;
	        if(optionsPrice != null)
	        {
				for(int i=0; i<optionsPrice.length; i++) {
					if(optionsPrice[i].equals(code)) {
						priceIndex = i;
						break;						
					}
				}
		        builder.setWheelItem( AccountResources.Id.fo_strprice, priceIndex);
	        }			
		}
	}
	
	/**
	 * 判斷輸入的資料是否合法
	 * @return true:合法 false:不合法
	 */
	private boolean validateOrder()
	{
		// 價格為空
		String price = priceEdit.getText().toString().trim();
		// Checks run in order price, side, stop trigger, quantity, contract date and certificate;
		// the first failure opens a message page and returns false, and the caller then clears
		// listener.params.processing.
		String priceM = priceDecimalEdit.getText().toString().trim();
		// && binds tighter than ||, so the price fails when empty, when "0" outside fractional
		// mode, when the numerator is empty in fractional mode, or when both parts are "0".
		// Example: fractional mode with price "0" and numerator "16" passes.
		if(price.equals("") || price.equals("0") && !decimalPriceMode
				|| decimalPriceMode && priceM.equals("")
				|| price.equals("0") && priceM.equals("0"))
		{
			openPageById(9, accInfo.getMessage("O_P_EMPTY"));
			return false;
		}
		else
		{
			// 買賣別沒選
			String tempStr = "";
			if(currentProductType.equals(futuresLabel))
			{
				if(bsGroup.getCheckedRadioButtonId() == AccountResources.Id.RB_BUY)
					tempStr = "B";
				else if(bsGroup.getCheckedRadioButtonId() == AccountResources.Id.RB_SELL)
					tempStr = "S";
			}
			else if(currentProductType.equals(optionsLabel))
				tempStr = optionBsView.getText().toString().trim();
			// Futures read the side from the radio group, options from the side text, where "--"
			// means not chosen.
			if(tempStr.equals("") || tempStr.equals("--")) {
				openPageById(9, "請選擇買賣別!!");
				return false;
			}
		}

		// Both stop types need a non-empty, non-zero trigger price.
		String tempStr = activePriceTypes[priceTypeSpinner.getSelectedItemPosition()];
		//止損類型下要判斷觸價是否為空
		if(tempStr.equals("停損限價") || tempStr.equals("停損市價"))
		{
			tempStr = triggerPriceEdit.getText().toString().trim();
			if(tempStr.equals("") || tempStr.equals("0"))
			{
				openPageById(9, accInfo.getMessage("O_P_EMPTY"));
				return false;
			}
		}
		
		// 委託數量
		tempStr = quantityEdit.getText().toString().trim();
		String BS_N = accInfo.getMessage("EO_ORDER_LIMIT");
		// The limit is the EO_ORDER_LIMIT message parsed as a number and a larger quantity is
		// refused. Example: with limit "100", "150" fails and "100" passes.
		if(tempStr.equals("") || tempStr.equals("0"))
		{
			openPageById(9, accInfo.getMessage("O_Q_EMPTY"));
			return false;
		}
		else if( Integer.parseInt(tempStr) > Integer.parseInt(BS_N) ) // 不要填超過此數量
		{
			openPageById(9, accInfo.getMessage("EO_ORDER_OUT_OF_RANGE").replaceFirst("[0]", String.valueOf(BS_N)));
			return false;
		}

		// 日期是否有選
		String date = "";
		if(currentProductType.equals(futuresLabel))
			date = ((TextView)rootView.findViewById(AccountResources.Id.TV_DATE)).getText().toString().trim();
		else if(currentProductType.equals(optionsLabel))
			date =  ((TextView)rootView.findViewById(AccountResources.Id.TV_O_DATE)).getText().toString().trim();
		if(date.equals("") || date.equals("--")) {
			openPageById( 9, accInfo.getMessage("GO_DATESET_ERROR") );
			return false;
		}

		UserInfo user = currentUserInfo();
		// Only accounts that need a certificate are checked. Without a valid certificate,
		// REDIRECT_CAAPPLY "Y" hands over to AccountCertHandler; otherwise a notice opens and,
		// when canDownloadCa allows it, a second dialog can start the certificate request. The
		// order is refused in both cases.
		if(user.getSelectedAccount().needsCert())
		{
			if( ! CaChecker.isCertValid(getActivity(), appConfig.getAccountKey(1), user.getId()) ) 
			{
				String redirect;
				if( screenContext.getObject().containsInfoKey("REDIRECT_CAAPPLY") ) 
					redirect = screenContext.getObject().getInfo("REDIRECT_CAAPPLY")[0];
				else
					redirect = null;

				if (redirect != null && redirect.equals("Y")) 
				{
					new AccountCertHandler(screenContext, this).checkCertStatus(true);
				}
				else 
				{
					ViewStyles.getInstance().createDialogBuilder(getActivity())
						.setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
						.setMessage(accInfo.getMessage("CA_NOT_EXIT"))
						.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								if (accInfo.canDownloadCa())
								{
									ViewStyles.getInstance().createDialogBuilder(getActivity())
										.setTitle("下載行動憑證訊息")
										.setMessage(accInfo.getMessage("CA_DL_FORWARD_W"))
										.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which)
											{
												UserInfo info = currentUserInfo();
												CertificateManager.getInstance().sendAccountRequest(EOOrderV2.this, info.getId(), info.getTradePassword());
											}
										}).show();
								}
							}
		                }).show();
				}
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * 將UI上填寫的Order資料寫入OrderRequest物件
	 * @return OrderRequest
	 */
	private OrderRequest buildOrderRequest()
	{
		// Copies the form into a new OrderRequest. Futures take the date label, day-trade flag and
		// side label; options take the date without "/", kind code and name, strike and call/put.
		// It reads quoteDetail.denominator, so a quote must already have arrived.
		// showPasswordDialog calls it again, so an order sent from there reflects the form at that
		// moment.
		OrderRequest order = new OrderRequest();
		order.setAccount(userGroup.getAccountList(getActivity(), 3)[accountIndex].toString());
		order.setExchange(exchangeCode);
		order.setProductCode(productCode);
		int i = itemIndex;
		if(itemNames != null)
			order.setItemName(itemNames[i]);
		
		if(currentProductType.equals(futuresLabel))
		{
			order.setContractDate(dateView.getText().toString());
			if(daytradeAllowed)
			{
				// Day trade is "Y" only when the first label, "當沖", is selected; otherwise the
				// field is "".
				if(daytradeSpinner.getSelectedItem().equals(daytradeLabels[0]))
					order.setDaytrade("Y");
				else
					order.setDaytrade("");
			}
			String label = "";
			if(bsGroup.getCheckedRadioButtonId() == AccountResources.Id.RB_BUY)
				label = "買進";
			else if(bsGroup.getCheckedRadioButtonId() == AccountResources.Id.RB_SELL)
				label = "賣出";
			order.setBsLabel(label);
			order.setBsFlag(bsFlag);
		}
		else if(currentProductType.equals(optionsLabel))
		{
			order.setContractDate(optionDateView.getText().toString().replace("/", ""));
			order.setBsLabel(optionBsView.getText().toString());
			order.setBsFlag(bsFlag);
			
			// The kind label is mapped to a code through TPParameters; on any exception the
			// spinner position is used as the code instead, for example position 1 gives "1".
			try
			{
				order.setKindCode(TPParameters.getInstance().getKindCodeMap().get(kindSpinner.getSelectedItem().toString()));
			}
			catch(Exception ex)
			{
				order.setKindCode(String.valueOf(kindSpinner.getSelectedItemPosition()));
				ex.printStackTrace();
			}
			
			order.setKindName(kindSpinner.getSelectedItem().toString());
			order.setOptionPrice(optionPriceView.getText().toString());
			order.setCallPutHint(optionCallPutView.getHint().toString());
			order.setCallPutText(optionCallPutView.getText().toString());
		}
		
		// The price type decides the fields: limit sends the entered price as both price and mode;
		// market sends the "市價" text with mode "M"; stop-market sends market with mode "M" plus
		// the trigger price; stop-limit sends the entered price plus the trigger. In fractional
		// mode the numerators go to decimalPart and triggerDecimal. Both tick fields carry
		// quoteDetail.denominator.
		int selectPos = priceTypeSpinner.getSelectedItemPosition();
		String price = activePriceTypes[selectPos];
		String priceType = "";
		String decimalPart = "";
		String triggerPrice = "";
		String triggerDecimal = "";
		String tick = quoteDetail.denominator;
		String triggerTick = quoteDetail.denominator;
		
		// 類別
		if(price.equals("限價"))
		{
			price = priceEdit.getText().toString().trim();
			priceType = priceEdit.getText().toString().trim();
			if(decimalPriceMode) // 限價時且需要填寫小數分子
			{
				decimalPart = priceDecimalEdit.getText().toString().trim();
			}
		}
		else if(price.equals("市價"))
		{
			price = "市價";
			priceType = "M";
		}
		else if(price.equals("停損市價"))
		{
			price = "市價"; 
			priceType = "M";
			if(decimalPriceMode)
			{
				triggerPrice = triggerPriceEdit.getText().toString().trim();
				triggerTick = quoteDetail.denominator;
				triggerDecimal = triggerDecimalEdit.getText().toString().trim();
			}
			else
			{
				triggerPrice = triggerPriceEdit.getText().toString().trim();
			}
		}
		else if(price.equals("停損限價"))
		{
			price = priceEdit.getText().toString().trim();
			priceType = priceEdit.getText().toString().trim();
			if(decimalPriceMode)
			{
				tick = quoteDetail.denominator;
				decimalPart = priceDecimalEdit.getText().toString().trim();
				triggerPrice = triggerPriceEdit.getText().toString().trim();
				triggerDecimal = triggerDecimalEdit.getText().toString().trim();
			}
			else
			{
				tick = quoteDetail.denominator;
				triggerPrice = triggerPriceEdit.getText().toString().trim();
			}
		}
		
		order.setPrice(price);
		order.setPriceMode(priceType);
		order.setMinTick(tick);
		order.setDecimalPart(decimalPart);
		order.setTriggerPrice(triggerPrice);
		order.setTriggerMinTick(triggerTick);
		order.setTriggerDecimal(triggerDecimal);
		order.setQuantityText(quantityEdit.getText().toString().trim());
		// Quantity is stored twice: the text copy stays for the confirmation message, while
		// sendOrder clears the quantity field after sending.
		order.setQuantity(quantityEdit.getText().toString().trim());
		return order;
	}
	
	/**
	 * 填入ca資料及依據是否加密填入data及簽章. Returns false, after an error page, when the data or
	 * the signature could not be produced.
	 */
	private boolean fillSignature(OrderRequest request)
	{
		// Only accounts needing a certificate are signed; others return true untouched. Without an
		// order template the order goes through OrderParams and OrderSender.build, which returns a
		// string to sign at index 0 and the data at index 1. With a template, AccountUtil fills a
		// parameter table and tpParams builds one string used as both data and signing input.
		// Encode mode 0 stores the data as built, mode 1 stores the encoded bytes.
		UserInfo user = currentUserInfo();
		if(user.getSelectedAccount().needsCert())
		{
			if(tpParams.getOrderTemplate() == null)
			{
				OrderParams params = new OrderParams();
				params.setBrokerId(user.getSelectedAccount().getBrokerId());
				params.setBranchId(user.getSelectedAccount().getBranchId());
				params.setAccountNo(user.getSelectedAccount().getSubAccountNo());
				params.setUserId(user.getId());
				params.setOrderId(request.getOrderId());
				params.setOrderType(1);
				params.setQuantity(request.getQuantity());
				// "B" maps to 65 and any other side to 66.
				params.setBsCode(request.getBsFlag().equals("B")? 65: 66);
				params.setTickSize(priceFormatter.toLong(appConfig.getLastRequestTime()));
				// For broker type "MLS" extra fields are filled, and the contract date is split at
				// "W": the part before goes to detail, the part after is appended to the quantity
				// with "T" removed. Example: date "202503W2" with quantity "5" gives detail
				// "202503" and sub-contract "52".
				if(accInfo.getBrokerType().toUpperCase().equals("MLS"))
				{
					params.setPriceType(activePriceTypes[priceTypeSpinner.getSelectedItemPosition()]);
					params.setKindCode(request.getCallPutText());
					params.setTradePwd(user.getTradePassword());
					params.setPriceMode(request.getPriceMode());
					params.setMinTick(request.getMinTick());
					params.setDecimalPart(request.getDecimalPart());
					params.setTriggerPrice(request.getTriggerPrice());
					params.setTriggerMinTick(request.getTriggerMinTick());
					params.setTriggerDecimal(request.getTriggerDecimal());
					params.setTradeKind("2");
					String[] strs = request.getContractDate().split("W");
					params.setDetail(strs[0]);
					if(strs.length > 1) // W之後
						params.setSubContract(request.getQuantity().replace("T", "") + strs[1]);
				}
				
				// 進行加密
				OrderSender.params = params;
				// "11a" is passed to OrderSender.build for options and "11" otherwise.
				String kind = currentProductType.equals(optionsLabel)?"11a":"11";
				String[] encrypted = OrderSender.build(getActivity(), 
																	appConfig.getAccountKey(1),
																	kind,
																	appConfig.getLastRequestTime());
				ByteEncoder encoder = new ByteEncoder();
				
				// 設定ca資訊
				request.setCertId(CaChecker.getCertSerial(getActivity(), appConfig.getAccountKey(1), user.getId()));
				request.setCertName(CaChecker.getCertName(getActivity(), appConfig.getAccountKey(1), user.getId()));
				// A mode other than 0 or 1 leaves the data field unset.
				if(tpParams.getEncodeMode() == 0)
				{
					request.setData(encrypted[1]);
				}
				else if(tpParams.getEncodeMode() == 1)
				{
					request.setData(encoder.encode(priceFormatter.stringToBytes(encrypted[1])));
				}
				
				try
				{
					request.setSign(encoder.encode(CertStore.sign(getActivity(),
							appConfig.getAccountKey(1),
							user.getId(),
							encrypted[0])));
					DratetoLog.logDebugAndStore(getActivity(),
							"E2="+"pid=="+appConfig.getAccountKey(1)+"\nuid=="+user.getId(),
							null);
				}
				catch(Exception ex)
				{
					DratetoLog.logDebugAndStore(getActivity(),
							"E2="+"pid=="+appConfig.getAccountKey(1)+"\nuid=="+user.getId(),
							ex);
					this.openPageById(15, ex.getMessage());
					return false;
				}
			}
			else
			{
				// Template path: the signing input and the data both come from the same built
				// string.
				Hashtable<String, String> table = AccountUtil.fillParamTable(tpParams.getOrderTemplate(), request, user, appConfig); // 填充資料
				String encrypted = "";
				try
				{
					encrypted = tpParams.buildOrderData(table);
				}
				catch(Exception ex)
				{
					this.openPageById(15, ex.getMessage());
					ex.printStackTrace();
					return false;
				}
				ByteEncoder encoder = new ByteEncoder();
				
				// 設定ca資訊
				request.setCertId(CaChecker.getCertSerial(getActivity(), appConfig.getAccountKey(1), user.getId()));
				request.setCertName(CaChecker.getCertName(getActivity(), appConfig.getAccountKey(1), user.getId()));
				if(tpParams.getEncodeMode() == 0)
				{
					request.setData(encrypted);
				}
				else if(tpParams.getEncodeMode() == 1)
				{
					request.setData(encoder.encode(priceFormatter.stringToBytes(encrypted))); // 轉為base64編碼
				}
				// 設定簽名
				try
				{
					request.setSign(CaChecker.sign(getActivity(), appConfig.getAccountKey(1), user.getId(), encrypted, 
							TPParameters.getInstance().getSignMode() == 1));
					DratetoLog.logDebugAndStore(getActivity(),
							"E1="+"pid=="+appConfig.getAccountKey(1)+"\nuid=="+user.getId(),
							null);
				}
				catch(Exception ex)
				{
					DratetoLog.logDebugAndStore(getActivity(),
							"E1="+"pid=="+appConfig.getAccountKey(1)+"\nuid=="+user.getId(),
						    ex);				
					this.openPageById(15, ex.getMessage());
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Returns the position in itemNames whose bracketed code equals the code, or 0. If no product
	 * code matches exactly, a suffix is stripped first: a code containing "FF.IF" loses its last 5
	 * characters, any other code longer than 6 loses its last 6. Example: "ABCM25.IF" is 9 long
	 * and becomes "ABC". The last match wins, and non-empty entries must carry "[...]" as built by
	 * loadExchangeDetail.
	 */
	private int findItemIndex(String code)
	{
		int index = 0;
		// 用於完整代號
    	String names_ext = "";
    	for(int i = 0; i< productList.codes.length; i++)
    	{
    		if(productList.codes[i].equals(code))
    			names_ext = productList.names[i];
    	}
    	if(names_ext.equals(""))
    	{
    		if(code.contains("FF.IF"))
    			code = code.substring(0, code.length()-5);
    		else if(code.length() > 6)
    			code = code.substring(0, code.length()-6);
    		for(int i = 0; i< productList.codes.length; i++)
        	{
        		if(productList.codes[i].equals(code))
        			names_ext = productList.names[i];
        	}
    	}
    	for(int i = 0; i< itemNames.length; i++)
    	{
    		if(!itemNames[i].equals("") && itemNames[i].substring(itemNames[i].indexOf("[")+1, itemNames[i].indexOf("]")).equals(code))
    			index = i;
    	}
    	
    	return index;
    }
	
	// 由報價資料來更新類別spinner
	private void refreshPriceTypes()
	{
		// Turns the quote's comma list of price type codes into labels (LMT limit, MKT market, STL
		// stop-limit, STP stop-market); unknown codes stay as sent. Example: "LMT,MKT" gives two
		// labels. Without that list the product type's defaults apply. The spinner gets a new
		// adapter over the same array, so activePriceTypes and the spinner stay aligned.
		if(quoteDetail != null && quoteDetail.priceTypes != null)
		{
			String[] tempPriceTypes =  quoteDetail.priceTypes.split(",");
			for(int i = 0; i< tempPriceTypes.length; i++)
			{
				if(tempPriceTypes[i].equals("LMT"))
					tempPriceTypes[i] = "限價";
				else if(tempPriceTypes[i].equals("MKT"))
					tempPriceTypes[i] = "市價";
				else if(tempPriceTypes[i].equals("STL"))
					tempPriceTypes[i] = "停損限價";
				else if(tempPriceTypes[i].equals("STP"))
					tempPriceTypes[i] = "停損市價";
			}
			activePriceTypes = tempPriceTypes;
		}
		else
		{
			if(currentProductType.equals(futuresLabel))
				activePriceTypes = stockPriceTypes;
			else if(currentProductType.equals(optionsLabel))
				activePriceTypes = optionPriceTypes;
		}
		
		if(currentProductType.equals(futuresLabel))
		{
			priceTypeSpinner = (Spinner)rootView.findViewById(AccountResources.Id.Spinner_PriceType);
			// priceType
			ArrayAdapter<String> adapter = createSpinnerAdapter(activePriceTypes);
			priceTypeSpinner.setAdapter(adapter);
			priceTypeSpinner.setOnItemSelectedListener(priceTypeSelectedListener);
		}
		else if(currentProductType.equals(optionsLabel))
		{
			priceTypeSpinner = (Spinner)rootView.findViewById(AccountResources.Id.Spinner_O_PriceType);
			// O_PriceType
			ArrayAdapter<String> adapter = createSpinnerAdapter(activePriceTypes);
			priceTypeSpinner.setAdapter(adapter);
			priceTypeSpinner.setOnItemSelectedListener(priceTypeSelectedListener);
		}
		
		if(quoteDetail != null && quoteDetail.priceTypes != null)
		{
			// Only a quote that lists its own price types enables the spinner.
			priceTypeSpinner.setEnabled(true);
		}
	}
	
	// 更新價格欄位
	private void updatePriceFields()
	{
		// Lays out the price and trigger fields for the selected price type and the quote. A
		// fractional denominator switches to decimal mode, widens the gaps and shows numerator
		// fields; otherwise only whole prices are used. Limit types prefill the price from
		// orderArgs[5] if present, otherwise from the quote; stop types also show and prefill the
		// trigger. Without a quote all numerator and trigger rows are hidden.
		String priceType = "";
		if(activePriceTypes != null)
			priceType = activePriceTypes[priceTypeSpinner.getSelectedItemPosition()];
		
		if(quoteDetail != null)
		{
			// 決定隱藏或顯示分子輸入框
			boolean hasDecimal = false;
			
			if(PriceFormatter.isFraction(quoteDetail.denominator))
			{
				hasDecimal = true;
				priceEdit.setBackgroundResource(AccountResources.Drawable2.background_unit_radius);
				priceDecimalEdit.setBackgroundResource(AccountResources.Drawable2.background_unit_radius);
				int padding = (int) this.getActivity().getResources().getDimension(AccountResources.Dimen.order_column_padding);
				rootView.findViewById(AccountResources.Id.ET_PRICE_GAP).getLayoutParams().width = padding;
				rootView.findViewById(AccountResources.Id.ET_TPRICE_GAP).getLayoutParams().width = padding;
			}
			else
			{
				hasDecimal = false;
				priceEdit.setBackgroundResource(AccountResources.Color2.black);
				priceDecimalEdit.setBackgroundResource(AccountResources.Color2.black);
				rootView.findViewById(AccountResources.Id.ET_PRICE_GAP).getLayoutParams().width = 0;
				rootView.findViewById(AccountResources.Id.ET_TPRICE_GAP).getLayoutParams().width = 0;
			}
			
			if(!hasDecimal)
			{
				this.decimalPriceMode = false;
								
				if(priceType.equals("限價") || priceType.equals("市價"))
				{
					// 限價時僅顯示整數欄
					if(priceType.equals("限價"))
					{
						priceEdit.setEnabled(true);
						if(orderArgs != null && orderArgs.length > 5 && orderArgs[5] != null) {
							priceEdit.setText(orderArgs[5]);
						} else {
							priceEdit.setText(quoteDetail.price);
						}
					}
					else
					{
						priceEdit.setEnabled(false);
						priceEdit.setText("市價");
					}
					((LinearLayout)triggerPriceEdit.getParent()).setVisibility(View.GONE);
					((LinearLayout)triggerDecimalEdit.getParent()).setVisibility(View.GONE);
					((LinearLayout)priceDecimalEdit.getParent()).setVisibility(View.GONE);
				}
				else if(priceType.equals("停損市價") || priceType.equals("停損限價"))
				{
					if(priceType.equals("停損限價"))
					{
						priceEdit.setEnabled(true);
						if(orderArgs != null && orderArgs.length > 5 && orderArgs[5] != null) {
							priceEdit.setText(orderArgs[5]);
						} else {
							priceEdit.setText(quoteDetail.price);
						}								
					}
					else
					{
						priceEdit.setEnabled(false);
						priceEdit.setText("市價");
					}
				
					// 止損時顯示觸價欄
					((LinearLayout)triggerPriceEdit.getParent()).setVisibility(View.VISIBLE);
					if(orderArgs != null && orderArgs.length > 5 && orderArgs[5] != null) {
						triggerPriceEdit.setText(orderArgs[5]);
					} else {
						triggerPriceEdit.setText(quoteDetail.price);
					}								

					((LinearLayout)triggerDecimalEdit.getParent()).setVisibility(View.GONE);
					((LinearLayout)priceDecimalEdit.getParent()).setVisibility(View.GONE);
				}
			}
			else
			{
				this.decimalPriceMode = true;
				// Numerator for the quote price, computed before the branches so the limit types
				// can fill it in.
				String actualPrice = this.calcPriceText(quoteDetail.price, quoteDetail.denominator);

				if(priceType.equals("限價"))
				{
					priceEdit.setEnabled(true);
					if(orderArgs != null && orderArgs.length > 5 && orderArgs[5] != null) {
						if(orderArgs[5].indexOf(".") > -1) {
							// In fractional mode only the integer part before "." goes into the
							// price field. Example: "101.5" shows "101", with the numerator in the
							// separate field.
							priceEdit.setText(orderArgs[5].substring(0, orderArgs[5].indexOf(".")));
						}
						else {
							priceEdit.setText(orderArgs[5]);
						}
					} else {
						if(quoteDetail.price.indexOf(".") > -1) {
							priceEdit.setText(quoteDetail.price.substring(0, quoteDetail.price.indexOf(".")));
						}
						else {
							priceEdit.setText(quoteDetail.price);
						}	
					}
										
					((LinearLayout)priceDecimalEdit.getParent()).setVisibility(View.VISIBLE);
					((TextView)rootView.findViewById(AccountResources.Id.TV_M1)).setText(quoteDetail.denominator);
					priceDecimalEdit.setText(actualPrice);

					((LinearLayout)triggerPriceEdit.getParent()).setVisibility(View.GONE);
					((LinearLayout)triggerDecimalEdit.getParent()).setVisibility(View.GONE);
				}
				else if(priceType.equals("市價"))
				{
					priceEdit.setText("市價");
					priceEdit.setEnabled(false);

					((LinearLayout)priceDecimalEdit.getParent()).setVisibility(View.GONE);
					((LinearLayout)triggerPriceEdit.getParent()).setVisibility(View.GONE);
					((LinearLayout)triggerDecimalEdit.getParent()).setVisibility(View.GONE);
				}
				else if(priceType.equals("停損限價"))
				{
					priceEdit.setEnabled(true);
					if(orderArgs != null && orderArgs.length > 5 && orderArgs[5] != null) {
						if(orderArgs[5].indexOf(".") > -1) {
							priceEdit.setText(orderArgs[5].substring(0, orderArgs[5].indexOf(".")));
						}
						else {
							priceEdit.setText(orderArgs[5]);
						}
						if(orderArgs[5].indexOf(".") > -1) {
							triggerPriceEdit.setText(orderArgs[5].substring(0, orderArgs[5].indexOf(".")));
						}
						else {
							triggerPriceEdit.setText(orderArgs[5]);
						}
					} else {
						if(quoteDetail.price.indexOf(".") > -1) {
							priceEdit.setText(quoteDetail.price.substring(0, quoteDetail.price.indexOf(".")));
						}
						else {
							priceEdit.setText(quoteDetail.price);
						}
						if(quoteDetail.price.indexOf(".") > -1) {
							triggerPriceEdit.setText(quoteDetail.price.substring(0, quoteDetail.price.indexOf(".")));
						}
						else {
							triggerPriceEdit.setText(quoteDetail.price);
						}							
					}
					
					((LinearLayout)priceDecimalEdit.getParent()).setVisibility(View.VISIBLE);
					priceDecimalEdit.setText(actualPrice);

					((LinearLayout)triggerPriceEdit.getParent()).setVisibility(View.VISIBLE);
					((LinearLayout)triggerDecimalEdit.getParent()).setVisibility(View.VISIBLE);
					// Stop-limit starts the trigger numerator at "0" while the price numerator
					// follows the quote.
					triggerDecimalEdit.setText("0");
					((TextView)rootView.findViewById(AccountResources.Id.TV_M2)).setText(quoteDetail.denominator);
				}
				else if(priceType.equals("停損市價"))
				{
					priceEdit.setText("市價");
					priceEdit.setEnabled(false);

					((LinearLayout)priceDecimalEdit.getParent()).setVisibility(View.GONE);

					((LinearLayout)triggerPriceEdit.getParent()).setVisibility(View.VISIBLE);
					if(orderArgs != null && orderArgs.length > 5 && orderArgs[5] != null) {
						if(orderArgs[5].indexOf(".") > -1) {
							triggerPriceEdit.setText(orderArgs[5].substring(0, orderArgs[5].indexOf(".")));
						}
						else {
							triggerPriceEdit.setText(orderArgs[5]);
						}							
					} else {
						if(quoteDetail.price.indexOf(".") > -1) {
							triggerPriceEdit.setText(quoteDetail.price.substring(0, quoteDetail.price.indexOf(".")));
						}
						else {
							triggerPriceEdit.setText(quoteDetail.price);
						}							
					}
					((LinearLayout)triggerDecimalEdit.getParent()).setVisibility(View.VISIBLE);
					// The stop-market trigger numerator comes from formatting the quote price as a
					// fraction and reading the numerator back from a FuturesNumberView.
					FuturesNumberView number = new FuturesNumberView(getActivity());  
					number.setText(priceFormatter.formatFraction(quoteDetail.price, quoteDetail.denominator));
					triggerDecimalEdit.setText(number.getNumeratorString());
					((TextView)rootView.findViewById(AccountResources.Id.TV_M2)).setText(quoteDetail.denominator);
				}
			}
		}
		else
		{
			((LinearLayout)priceDecimalEdit.getParent()).setVisibility(View.GONE);
			((LinearLayout)triggerPriceEdit.getParent()).setVisibility(View.GONE);
			((LinearLayout)triggerDecimalEdit.getParent()).setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the numerator for a price over the given denominator using
	 * priceFormatter.toNumerator. If that throws, it writes the integer part into priceEdit as a
	 * side effect, multiplies the difference between toLong of the price and of its integer part
	 * by toLong of the denominator, divides by 10000, formats without decimals and drops an
	 * all-zero fraction, so "12.00" becomes "12".
	 */
	private String calcPriceText(String price, String unit)
	{
		String actualPrice;
		try
		{
			actualPrice = priceFormatter.toNumerator(price, unit);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			String price_tmp = String.valueOf(price);
			String[] price_split = price_tmp.split("[.]");
			//整數
			priceEdit.setText(price_split[0]);
			//小數
			long diff = (priceFormatter.toLong(price_tmp) - priceFormatter.toLong(price_split[0])) * priceFormatter.toLong(unit);
			String price_m_i = priceFormatter.toPriceString(diff/10000L);
			
			if(price_m_i.contains("."))
				actualPrice = priceFormatter.formatWithDecimals(0, price_m_i).substring(0, price_m_i.indexOf("."));
			else
				actualPrice = priceFormatter.formatWithDecimals(0, price_m_i);
			if(actualPrice.matches("^\\d+\\.[0]+$"))
				actualPrice = actualPrice.substring(0, actualPrice.indexOf(".")); //如果小數只有0, 去除小數
		}
		return actualPrice;
	}
	
	/**
	 * BUY and SELL enable confirm and DEFAULT disables it, so confirm is only usable while a side
	 * style is active.
	 */
	private void applyScreenStyle(mScreenStyle style) {
		Button confirmButton = (Button) rootView.findViewById(AccountResources.Id.But_Confirm);
		switch( style ) {
			case BUY :
				rootView.setBackgroundResource(AccountResources.Drawable2.trade_board_buy);
				confirmButton.setEnabled(true);
			break;
			case SELL:
				rootView.setBackgroundResource(AccountResources.Drawable2.trade_board_sell);
				confirmButton.setEnabled(true);				
			break;
			default:
				rootView.setBackgroundResource(AccountResources.Drawable2.trade_board_n);
				confirmButton.setEnabled(false);				
		}		
	}
	
	/**
	 * Clears the form for a new exchange or item, or after a failed order. Dropping listener.stock
	 * makes confirm skip the trade-status check until the next quote. Views of the other product
	 * type may never have been bound, hence the null checks. Clearing bsGroup also disables
	 * confirm through its listener, and quantity returns to 1.
	 */
	private void resetFields()
	{
		// 清空原來交易所現有的資料
		listener.stock = null;
		int color = getActivity().getResources().getColor(AccountResources.Color2.order_none);
		if(dateView != null) {
			dateView.setText("--");
		}
		if(bsGroup != null) {
			bsGroup.clearCheck();
		}
		if(optionBsView != null) {
			optionBsView.setText("--"); 
			optionBsView.setTextColor(color);
		}
		if(optionDateView != null) {
			optionDateView.setText("--"); 
			optionDateView.setTextColor(color);
		}
		if(optionPriceView != null) {
			optionPriceView.setText("--");
			optionPriceView.setTextColor(color);
		}
		if(optionCallPutView != null) {
			optionCallPutView.setText("--");
			optionCallPutView.setTextColor(color);
		}
		if(priceTypeSpinner != null) {
			priceTypeSpinner.setSelection(0);
		}
		if(daytradeSpinner != null) {
			daytradeSpinner.setSelection(1);
		}
		priceEdit.setText("");
		priceDecimalEdit.setText("");
		triggerPriceEdit.setText("");
		triggerDecimalEdit.setText("");
		quantityEdit.setText("1");
	}

	@Override
	public void onEvent(RequestPair object)
	{
		// The payload goes to responseHandler as message 0, where every reply is handled.
		responseHandler.sendMessage(responseHandler.obtainMessage(0, object.info));
	}
	
	/**
	 * Builds quoteDetail from a quote. productCode comes from attribute I_1, or from contractCode
	 * without its last 6 characters when absent. The price is the order setup display price when
	 * order setup applies, else the deal price, and a passed orderArgs[5] overrides it when order
	 * setup is off or the view is 100200. In fractional mode the tick is converted with
	 * DecimalMath.convertTick and a fraction of only zeros is dropped, for example "2.00" becomes
	 * "2".
	 */
	private void applyQuote(StockData stock)
	{
		quoteDetail = new SecurityDetail();
		productCode = (String)stock.attributes.get("I_1");
		if(productCode == null && contractCode != null && contractCode.length() > 6) {
			productCode = contractCode.substring(0, contractCode.length()-6);
		}
		
		if( orderSetupEnabled && accInfo.isORDER_SETUP_FLAG_new ) {
			// orderSetup is non-null here because onActivityReady creates it whenever
			// orderSetupEnabled and isORDER_SETUP_FLAG_new are both true.
			quoteDetail.price = orderSetup.getDisplayPrice(stock);
		} else {		
			quoteDetail.price = stock.dealPrice;
		}
		
		if(orderArgs != null && orderArgs.length > 5 && orderArgs[5] != null && (!orderSetupEnabled || viewId == 100200))
		{				
			quoteDetail.price = orderArgs[5];
		}
		quoteDetail.tick = stock.tick;
		quoteDetail.denominator = stock.denominator;
		// 判斷是否有小數單位
		if(PriceFormatter.isFraction(stock.denominator)) {
			quoteDetail.tick = DecimalMath.convertTick(stock.tick, quoteDetail.denominator);
			
			// 如果小數後只有零則去掉
			if(quoteDetail.tick.matches("^\\d+\\.[0]+$")){
				quoteDetail.tick = quoteDetail.tick.substring(0, quoteDetail.tick.indexOf("."));
			}
		}
		quoteDetail.priceTypes = (String)stock.attributes.get("I_E0"); // 支援的類別(LMT,MKT,STL,STP)	
		quoteDetail.dayTradeFlag = (String)stock.attributes.get("I_E1"); // N:不支援當沖
		quoteDetail.status = (String)stock.attributes.get("I_0");
	}
	
	/**
	 * Rebuilds contractLabels from the range reply in the same order as listener.stocks, which
	 * dateClickListener relies on to map a label position back to a stock code. With a pending
	 * suffix, the first matching stock sets contractCode; then the suffix is cleared and a quote
	 * request is posted, which uiHandler only sends when contractCode is non-empty.
	 */
	private void applyContracts(StockData[] stocks)
	{
		if(stocks != null)
		{
			contractLabels = new String[stocks.length];
			boolean found = false;
			for(int i=0; i<stocks.length; i++)
			{
				String label = formatContractLabel(stocks[i].stockCode);
				contractLabels[i] = label;

				// auto correct contract code
				if(!pendingContractCode.equals("") && !found)
				{
					String stkid = (String)stocks[i].attributes.get("I_1");
					// A stock without I_1 and without errorText carries no full code, so
					// contractCode is built from productCode. A trailing FF.IF is swapped for the
					// pending suffix, a code without a point gets the suffix appended, and any
					// other code is used as is.
					if(stkid == null || stkid.trim().equals(""))
					{
						if(stocks[i].errorText == null || stocks[i].errorText.trim().equals(""))
						{
							if(productCode.contains("FF.IF"))
								contractCode = productCode.substring(0, productCode.length() - 5) + pendingContractCode;
							else if (!productCode.contains(".")){
								contractCode = productCode + pendingContractCode;
							}else{
								contractCode = productCode;
							}
							found = true;
						}
					}
					else
					{
						// When the stock belongs to productCode and contains the suffix, its last
						// 6 characters are replaced by the suffix to form contractCode.
						if(productCode.equals((String)stocks[i].attributes.get("I_1")) &&
							stocks[i].stockCode.contains(pendingContractCode))
						{
							contractCode = stocks[i].stockCode.substring(0, stocks[i].stockCode.length() - 6) + pendingContractCode;
							found = true;
						}
					}
				}
			}
			if(!pendingContractCode.equals(""))
			{
				pendingContractCode = "";
				uiHandler.sendEmptyMessage(4);
			}
		}
	}
	
	/**
	 * 合約格式化
	 */
	private String formatContractLabel(String orgStr)
	{
		// Formats a contract code into a year-month label from the characters before its first
		// ".": two year digits right before it and one month character before those. Example:
		// "ABCM25.IF" gives toFullYear("25") followed by decodeMonth("M"). A year part containing
		// "FF" is replaced by appConfig.getConnectionType(). At least three characters must
		// precede the ".".
		int index = orgStr.indexOf(".");
		String y = orgStr.substring(index-2, index); // YY
		String m = priceFormatter.decodeMonth(orgStr.substring(index-3, index-2)); // M
		String contract = "";
		
		if(y.contains("FF"))
		{
			contract = String.valueOf(appConfig.getConnectionType());
		}
		else
		{
			contract = priceFormatter.toFullYear(y);
		}
		
		contract += m;
		return contract;
	}
	
	/**
	 * Runs work posted by other code: messages 1, 6 and 7 show warnings, and 4 sends the quote
	 * request for contractCode, whose reply ends in GETSTK and reaches responseHandler.
	 */
	private Handler uiHandler = new Handler()
	{
		@Override
	    public void handleMessage(Message msg)
		{
			if (msg.what == 1)
			{
				sendMessageWithCode(accInfo.getMessage("O_STKID_W"), 0);
			}
			else if(msg.what == 4)
			{
				if(!contractCode.equals(""))
				{
					showLoading("商品價格資料查詢中...");
					String raw = RequestBuilder.getInstance().buildQuoteRequest(contractCode);
					screenContext.getNetwork().subscribeTopicRoute(EOOrderV2.this, raw, "STK", 100000, 1, INetworkHandle.RouteType.OVERSEASFUTURES);
				}
			}
			else if(msg.what == 6)
			{
				sendMessageWithCode(accInfo.getMessage("O_TPPWD_W"), 0);
			}
			else if(msg.what == 7)
			{
				sendMessageWithCode(accInfo.getMessage("O_CAPWD_W"), 0);
			}
		}
	};
	
	/**
	 * Drives the form after data arrives: 0 rebuilds the item button from productList, 1 applies a
	 * new quote, 2 clears the price fields after an order reply, 3 rebinds the views after a list
	 * load. Ignores everything once finished.
	 */
	private Handler stepHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(finished) return;
			
			if(msg.what == 0)
			{
				if(productList == null)
					return;

				// Item labels are the "name[code]" entries of nameList; findItemIndex reads the
				// bracketed code to restore the item for a passed product code.
				itemNames = productList.nameList.split(";");
				itemButton = (Button)rootView.findViewById(AccountResources.Id.Spinner_ItemList);
				
				// 找出商品的Index
				if(productCode != null)
				{
					if(!productCode.equals(""))
					{
						itemIndex = findItemIndex(productCode);
					}
				}
				
				itemButton.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) { // 開啟商品選取dialog
						itemDialog = DialogFactory.createChoiceDialog(getActivity(), itemNames, itemClickListener);
						itemDialog.show();
					}
				});
				
				// Default quantity: without arguments order setup rule 13 supplies it; with
				// arguments and rule 5 enabled, a passed quantity wins and is consumed, else rule
				// 13 supplies it.
				if(orderArgs == null) {
					if( accInfo.isORDER_SETUP_FLAG_new && orderSetupEnabled && (orderSetup != null) ) {
						if( orderSetup.enabledFlags[13] ){
							// 設定默認委託口數
							((EditText)rootView.findViewById(AccountResources.Id.ET_UNIT)).setText(orderSetup.getMarketType());
						}
					}
				} else if( accInfo.isORDER_SETUP_FLAG_new && orderSetupEnabled )  {						
					// orderSetup is non-null here for the same reason as in applyQuote.
					if(orderSetup.enabledFlags[5]) {
						if(orderSetup.enabledFlags[13] && orderArgs[3].equals("")) {
							((EditText)rootView.findViewById(AccountResources.Id.ET_UNIT)).setText(orderSetup.getMarketType());	
						} else if (!orderArgs[3].equals("")){
							((EditText)rootView.findViewById(AccountResources.Id.ET_UNIT)).setText(orderArgs[3]);
							orderArgs[3] = "";
						}					
					}
				}
					
				// refreshItemSelection sends the range or price-file request for the restored
				// item.
				refreshItemSelection();
				itemButton.setText(itemNames[itemIndex]);
			}
			else if(msg.what == 1)
			{
				// Price types are rebuilt first because updatePriceFields indexes activePriceTypes
				// with the spinner position.
				refreshPriceTypes();
				updatePriceFields();
				
				StockData stock = listener.stock;
				if(stock != null)
				{
					daytradeAllowed = true;
					if(stock.attributes.containsKey("I_E1"))
					{
						if(((String)stock.attributes.get("I_E1")).equals("N"))
							daytradeAllowed = false;
					}
					
					if(daytradeAllowed)
						rootView.findViewById(AccountResources.Id.layout_eo_daytrade).setVisibility(View.VISIBLE);
					else
						rootView.findViewById(AccountResources.Id.layout_eo_daytrade).setVisibility(View.GONE);
					
					// Subscribes to live updates for the quoted code and marks the view dirty, so
					// markFinished calls sendTextWithAck for the same code.
					if( stock.stockCode != null ) {
						dirty = true;
						screenContext.getNetwork().sendTextFlagged(EOOrderV2.this, stock.stockCode, true);
					}
				}

				// A passed price wins over the quote price in the price field.
				if(orderArgs!= null && orderArgs.length > 5 && !TextUtils.isEmpty( orderArgs[5] ) )
					priceEdit.setText( orderArgs[5] );
			}
			else if(msg.what == 2)
			{
				// Keeps the "市價" text for market orders and clears every other price and trigger
				// field.
				if(!priceEdit.getText().toString().equals("市價"))
					priceEdit.setText("");
				priceDecimalEdit.setText("");
				triggerPriceEdit.setText("");
				triggerDecimalEdit.setText("");
			}
			else if(msg.what == 3)
			{
				setupViews(false);
			}
		}
	};
	
	// 取得報價資料或商品列表或送出委託的response會回到本Handler
	private Handler responseHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(finished) return;
			// Any loading indicator ends first. A zero status routes by token: GETFILE replies are
			// list or option price files, GETRANGE contract ranges, tokens ending in GETSTK
			// quotes, cookies W6701 and W6702 product lists and quote details, and anything else
			// an order result. A non-zero status shows packet.message and frees both submission
			// flags.
			stopLoading();
			RequestPacket packet = (RequestPacket)msg.obj;
			
			if(packet.status == 0 && packet.status == 0)
			{
				if(packet.token.toUpperCase().startsWith("GETFILE"))
				{
					// A GETFILE reply is an option price file while pendingContract is set.
					// Otherwise stages 0 and 1 only record availability and chain the next
					// request, and only at stage 2 is a list file parsed.
					if(!listType.equals("ELIST") && !listType.equals("OLIST") || !pendingContract.equals(""))
					{
						if(!pendingContract.equals(""))
						{
							String txt = PriceFormatter.getInstance().bytesToString(packet.extraPayload);
							// Each line is "date=decimals,count,code1,code2,...". Example:
							// "202503=2,3,1050,1100,1150" stores codes "1050", "1100", "1150" and
							// prices 10.50, 11.00, 11.50, the point inserted 2 places from the
							// right; decimals "0" keeps each code as the price.
							String[] lines = txt.split("\r\n");
							contractCodes = new String[lines.length];
							for(int i=0; i<lines.length; i++)
							{
								String[] tokens = lines[i].split("=");
								contractCodes[i] = tokens[0];
								
								String[] prices = tokens[1].split(",");
								
								BigDecimal[] b = new BigDecimal[Integer.parseInt(prices[1])];
								String[] s = new String[Integer.parseInt(prices[1])];
								if(prices[0].equals("0"))
								{
									for(int j=0; j<b.length; j++)
									{
										s[j] = new String(prices[j+2]);
										b[j] = new BigDecimal(prices[j+2]);
									}
								}
								else
								{
									for(int j=0; j<b.length; j++)
									{
										s[j] = new String(prices[j+2]);
										StringBuffer sb = new StringBuffer(prices[j+2]);
										sb.insert(sb.length()-Integer.parseInt(prices[0]), ".");
										b[j] = new BigDecimal(sb.toString());
									}
								}
								priceTable.put(contractCodes[i], b);
								priceCodeTable.put(contractCodes[i], s);
							}
							
							// With prefilled option arguments the quote is requested right away,
							// from orderArgs[8] when given, else composed as in
							// applyStrategySelection from the product, date, strike code and
							// call/put letter.
							if(orderArgs != null)
							{
								showLoading("商品價格資料查詢中...");
								String raw;
								if( (orderArgs[8] == null ) || (orderArgs[8].equals("" )) ){
									String product = pendingContract; 
									String date = orderArgs[2].replace("/", "");
						            String prefix = AccountUtil.trimWarrantCode(product, date);								
						            StringBuffer stock = new StringBuffer();
						            stock.append(prefix)
					            	.append(orderArgs[6])
					            	.append(priceFormatter.getOptionMonthCode(date.substring(4, 6), orderArgs[7].equals("C")||orderArgs[7].equals("B")))
					            	.append(date.substring(3, 4))
					            	.append(".IO");    
						            raw = RequestBuilder.getInstance().buildQuoteRequest(stock.toString());
								} else {
									raw = RequestBuilder.getInstance().buildQuoteRequest(orderArgs[8]);
								}
																
								screenContext.getNetwork().subscribeTopicRoute(EOOrderV2.this, raw, "STK", 100000, 1, INetworkHandle.RouteType.OVERSEASFUTURES);
							}
							pendingContract = "";
						}
					}
					else if(loadStep == 0)
					{
						// Stage 0 reply: a statusByte other than 2 marks futures available, then
						// the options list is requested.
						loadStep = 1;
						if(packet.statusByte != 2)
							productFlags = productFlags | 0x01;
						loadOptionList();
					}
					else if(loadStep == 1)
					{
						// Stage 1 reply: same for options, then queryHandler builds the
						// product-type spinner. Neither start-up reply is parsed; the spinner's
						// selection requests the list again and that reply is parsed at stage 2.
						loadStep = 2;
						if(packet.statusByte != 2)
							productFlags = productFlags | 0x02;
						queryHandler.sendEmptyMessage(0);
					}
					else
					{
						// 讀取清單檔案,網路無資料時改用本機檔案
						String fileName = listType + ".txt";
						OverseasProductList cache = OverseasProductList.getInstance();
						byte[] bytes = null;
						boolean fromLocal = false;
						try
						{
							// statusByte 1 means the reply may carry the file: with a payload it
							// is used and later saved with its stamp as the new version; without
							// one the local file is read. Status 0 or 2 reads the local file.
							// Other values leave bytes null, and the null check below reads the
							// local file.
							if(packet.statusByte != 0 && packet.statusByte != 2)
							{
								if(packet.statusByte == 1)
								{
									bytes = packet.extraPayload;
									if(packet.extraPayload == null)
									{
										fromLocal = true;
										bytes = priceFormatter.readFile(getActivity(), fileName);
									}
								}
							}
							else
							{
								fromLocal = true;
								bytes = priceFormatter.readFile(getActivity(), fileName);
							}
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
							if(!fromLocal)
								bytes = priceFormatter.readFile(getActivity(), fileName);
						}
						try
						{
							// With neither network nor local data there is nothing to parse, so a
							// message is shown and setupViews is not run again.
							if(bytes == null)
							{
								bytes = priceFormatter.readFile(getActivity(), fileName);
								if(bytes == null)
								{
									sendMessageWithCode(StringTable.getInstance().getString("NO_MATCH_PRODUCT"), 1);
									return;
								}
							}
							cache.parseList(priceFormatter.bytesToString(bytes), listType);
							// Only fresh network data overwrites the local file and the stored
							// version.
							if(packet.statusByte == 1 && !fromLocal)
							{
								priceFormatter.writeFile(getActivity(), fileName, bytes);
								cache.setListVersion(listType, priceFormatter.bytesToString(packet.fileStamp));
							}
							if(listType.equals("ELIST"))
								OverseasProductList.eListLoaded = true;
							else if(listType.equals("PLIST"))
								OverseasProductList.pListLoaded = true;
							else if(listType.equals("OLIST"))
								OverseasProductList.oListLoaded = true;
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
							sendMessageWithCode(StringTable.getInstance().getString("NO_MATCH_PRODUCT"), 1);
						}
						// Reached also after a parse failure, so the views are rebound with
						// whatever the cache holds.
						stepHandler.sendEmptyMessage(3);
					}
				}
				else if(packet.token.toUpperCase().startsWith("GETRANGE"))
				{
					// 讀取商品清單回應結果
					if(packet.itemArray != null)
					{
						// listener.stocks keeps the range in the order used for contractLabels.
						listener.stocks = packet.itemArray;
						applyContracts(listener.stocks);
					}
				}
				else if(packet.token.toUpperCase().endsWith("GETSTK") )
				{
					// 讀取商品報價資料回應結果
					if(packet.itemArray != null && packet.itemArray.length > 0)
					{
						// A non-null errorText carries an error text instead of quote data.
						if(packet.itemArray[0].errorText == null)
						{
							listener.stock = packet.itemArray[0];
							applyQuote(listener.stock);
							stepHandler.sendEmptyMessage(1);
							
							requestAsync(100139, new Request(listener.stock));
						}
						else
						{
							openPageById(15, packet.itemArray[0].errorText);
						}
					}
					else
						openPageById(9, getActivity().getResources().getString(AccountResources.StringRes.no_find_product));
				}
				else if(packet.cookie.equals("W6701"))
				{
					// The product list can also arrive ready-made in packet.marketInfo and is then
					// handled like one from loadExchangeDetail.
					productList = packet.marketInfo;
					stepHandler.sendEmptyMessage(0);
				} else if(packet.cookie.equals("W6702")) {
					quoteDetail = new SecurityDetail();
					quoteDetail = packet.quoteInfo;
					stepHandler.sendEmptyMessage(1);
				} 
				else
				{
					// Any other reply is the order result. Both submission flags are freed first
					// so the next order can start. An error is shown and the form cleared unless
					// order setup rule 4 is enabled with setting "0"; success shows O_DONE. Price
					// fields are cleared in both cases.
					AccountsObject accounts = (AccountsObject)packet.rawResponse;
					listener.params.processing = false;
					listener.params.submitting = false;
					
					if(null != accounts.getErrorMessage()) // 有回應時表示有錯誤訊息
					{
						openPageById(9, accounts.getErrorMessage());
						
						// 清空資料
						if(accInfo.isORDER_SETUP_FLAG_new) {
							if( orderSetupEnabled && (orderSetup != null) ) {
								if( orderSetup.enabledFlags[4] ) {
									if( !orderSetup.settings[4].equals("0") ) {
										resetFields();
									}	
								} else {
									resetFields();
								}
							} else {
								resetFields();
							}
						} else {
							resetFields();
						}
					}
					else
					{
						openPageById(9, accInfo.getMessage("O_DONE"));
					}
					stepHandler.sendEmptyMessage(2); // 清除價格與觸價欄位
				}
			}
			else
			{
				openPageById(9, packet.message);
				listener.params.processing = false;
				listener.params.submitting = false;
			}
		}
	};
	
	/**
	 * Runs after both start-up list replies. It resets listType so the next list call requests
	 * afresh, loads the product-type labels, and shows a no-account message when there are no
	 * accounts or no product type. Futures are added before options, so position 0 is futures when
	 * both exist.
	 */
	private Handler queryHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			listType = "";
			futuresLabel = StringTable.getInstance().getString("OVERSEAS_FUTURES");
			optionsLabel =  StringTable.getInstance().getString("OVERSEAS_OPTIONS");
			String[] names = userGroup.getAccountList(3);
			if (names == null || productFlags == 0 || names.length <= 0)
			{
				openPageById(9, accInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE"));
			}
			else
			{	
				// 有期貨
				if((productFlags & 0x01) == 0x01)
				{
					productTypeList.add(futuresLabel);
				}
				// 有選擇權
				if((productFlags & 0x02) == 0x02)
				{
					productTypeList.add(optionsLabel);
				}
				
				if(productTypeList.size() > 0)
				{
					productTypes = new String[productTypeList.size()];
					productTypes = productTypeList.toArray(productTypes);
					
					ArrayAdapter<String> adapter = createSpinnerAdapter(productTypes);
					orderSpinner = (Spinner)rootView.findViewById(AccountResources.Id.Spinner_Order);
					orderSpinner.setAdapter(adapter);
					// Preselects by argument shape: six entries with futures available, or nine
					// entries with only futures, pick position 0; nine entries with both types
					// pick position 1, the options entry.
					if(orderArgs != null)
					{
						if((orderArgs.length == 6 && (productFlags ==1 || productFlags == 3)) || (orderArgs.length == 9 && (productFlags ==1)))
							orderSpinner.setSelection(0);
						else if(orderArgs.length == 9 && productFlags ==3)
							orderSpinner.setSelection(1);
					}
					
					// A Spinner also reports its initial selection after layout, and this callback
					// starts the list load that gets parsed: futures show their layout and call
					// loadTradeList, options theirs and loadOptionList.
					orderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) 
						{
							// 判斷所選取的商品型態
							if(parent.getAdapter().getItem(pos).equals(futuresLabel))
							{
								currentProductType = futuresLabel;
								((LinearLayout)rootView.findViewById(AccountResources.Id.ll_overseas_futures)).setVisibility(View.VISIBLE); // 顯示
								((LinearLayout)rootView.findViewById(AccountResources.Id.ll_overseas_options)).setVisibility(View.GONE); // 隱藏
								loadTradeList();
							}
							else if(parent.getAdapter().getItem(pos).equals(optionsLabel))
							{
								currentProductType = optionsLabel;
								((LinearLayout)rootView.findViewById(AccountResources.Id.ll_overseas_futures)).setVisibility(View.GONE); // 隱藏
								((LinearLayout)rootView.findViewById(AccountResources.Id.ll_overseas_options)).setVisibility(View.VISIBLE); // 顯示
								loadOptionList();
							}
						}
						
						@Override
						public void onNothingSelected(AdapterView<?> parent) 
						{
							parent.setSelection(0);
						}
					});
					((TextView)rootView.findViewById(AccountResources.Id.TV_TPRICE)).setText("觸發價");
					// Binds widgets without prefill; the list reply then triggers the full pass
					// through stepHandler message 3.
					setupViews(true);
				}
				else
				{
					openPageById(9, accInfo.getMessage("ORDER_UNAVAILBLE"));
				}
			}
		}
	};
	
	/**
	 * Changing account only updates the index and label; the next currentUserInfo call selects it.
	 */
	private AdapterView.OnItemClickListener accountClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int pos, long id)
		{
			accountIndex = pos;
			String name = accountNames[accountIndex];
			accountButton.setText(name); // 帳號
			if(accountDialog != null)
				accountDialog.dismiss();
		}
	};
	
	/**
	 * Only a different exchange code clears the form and reloads that exchange's items; picking
	 * the current one just closes the dialog.
	 */
	private AdapterView.OnItemClickListener exchangeClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int pos, long id)
		{
			exchangeIndex = pos;
			int i = exchangeIndex;
			
			// 如果交易所不同則reset所有欄位
			if(exchangeCodes != null && !exchangeCode.equals(exchangeCodes[i]))
			{
				exchangeName = exchangeNames[i];
				exchangeCode = exchangeCodes[i];
				resetFields();
				loadExchangeDetail(exchangeCode);
				exchangeButton.setText(exchangeName);
			}

			if(exchangeDialog != null)
				exchangeDialog.dismiss();
		}
	};
	
	/**
	 * Picking an item runs refreshItemSelection, which clears the form and requests contract data
	 * for it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int pos, long id)
		{
			if (itemNames.length < 1)
			{
				openPageById(9, accInfo.getMessage("EO_ITEM_NO"));
			}
			else
			{
				itemIndex = pos;
				refreshItemSelection();
				
				itemButton.setText(itemNames[itemIndex]);
				
				// 關閉商品dialog
				if(itemDialog != null)
					itemDialog.dismiss();
			}
		}
	};
	
	/**
	 * Opens the side-and-date picker once contractLabels exist. The current side preselects the
	 * left wheel (-1 when none) and the shown date label the right one (-1 when not found). On OK
	 * the side is applied, the label shown, and contractCode taken from listener.stocks at the
	 * same position, which matches because applyContracts builds contractLabels in that order;
	 * then the quote is requested.
	 */
	private View.OnClickListener dateClickListener = new View.OnClickListener() 
	{  
        @Override  
        public void onClick(View v) 
        {  
        	if(contractLabels != null) {
                String[] hand = new String[]{"買進", "賣出"};
                int selection = -1;
            	if(bsGroup.getCheckedRadioButtonId() == AccountResources.Id.RB_BUY) 
            		selection = 0;
            	else if(bsGroup.getCheckedRadioButtonId() == AccountResources.Id.RB_SELL)
            		selection = 1;
                String[] dates = contractLabels;
                
            	int dateindex = -1;
            	for(int i = 0; i < dates.length; i++)
            	{
            		if(dates[i].equals(dateView.getText().toString()))
            		{
            			dateindex = i;
            			break;
            		}
            	}
            	
            	new EoSetDateDialog.EoSetDateBuilder(getActivity())
            		.setLeftItems(hand)
            		.setLeftSelection(selection)
            		.setRightItems(dates)
            		.setRightSelection(dateindex)
            		.setPositiveButton("確　定", new DialogInterface.OnClickListener() { 
                            @Override  
                            public void onClick(DialogInterface dialog, int which) 
                            {  
                                EoSetDateDialog foo = (EoSetDateDialog)dialog;  
                                getActivity().getResources().getColor(AccountResources.Color2.order_buy);
                                getActivity().getResources().getColor(AccountResources.Color2.order_sell);
                                getActivity().getResources().getColor(AccountResources.Color2.order_none);
                                if(foo.getBsIndex() == 0) 
                                {  
                                	bsGroup.check(AccountResources.Id.RB_BUY);
                                	bsFlag = "B";
            						applyScreenStyle(mScreenStyle.BUY);
                                }
                                else if(foo.getBsIndex() == 1) 
                                {  
                                	bsGroup.check(AccountResources.Id.RB_SELL);
                                	bsFlag = "S";
                                	applyScreenStyle(mScreenStyle.SELL);
                                }
                                else
                                {
                                	bsGroup.clearCheck();
                                	bsFlag = "";
                                }                          	                          	

                                dateView.setText(contractLabels[foo.getDateIndex()]);  
                                dialog.dismiss();
                                contractCode = listener.stocks[foo.getDateIndex()].stockCode;
                                uiHandler.sendEmptyMessage(4);
                            } 
                        })  
            		.setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() 
            		{  
                            @Override  
                            public void onClick(DialogInterface dialog, int which) 
                            {  
                                dialog.dismiss();  
                            }  
            		}).show();
        	}
        }  
    };
	
	/**
	 * Opens the option strategy dialog once the price file has filled contractCodes. Dates are
	 * shown as "yyyy/MM", for example "202503" as "2025/03", and wheel 2 starts with the prices of
	 * the first date. On OK the returned quote code becomes contractCode and is requested through
	 * uiHandler message 4.
	 */
	private View.OnClickListener optionSetupListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) 
		{
			if(contractCodes != null && contractCodes.length >= 1)
			{
				// Date
				String[] dateStr = new String[contractCodes.length];
				for(int i = 0; i< contractCodes.length; i++)
					dateStr[i] = contractCodes[i].substring(0, 4) + "/" + contractCodes[i].substring(4);
				
				OrderStrategyDialog.Builder builder = new OrderStrategyDialog.Builder(getActivity());
				builder.setMode(2);
				builder.strategyData.pricesByDate = priceTable;
				builder.strategyData.priceCodesByDate = priceCodeTable;
				
				builder.setOptions(0, OrderStrategyDialog.getBuySellOptions(0));
				builder.setOptions(1, dateStr);
				builder.setOptions(2, builder.getPricesForDate(contractCodes[0]));
				builder.setOptions(3,  OrderStrategyDialog.getCallPutOptions(0));

				builder.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						contractCode = applyStrategySelection((OrderStrategyDialog)dialog);
						uiHandler.sendEmptyMessage(4);
					}
				});
			    builder.setNegativeButton(accInfo.getMessage("CANCEL"), null);
			    Dialog originalDialog = builder.create();
			    prepareStrategyDialog(builder);
			    originalDialog.show();
			}
			else
			{
				sendMessageWithCode("商品資料尚未取回!! 請稍待後再次執行 ~", 1);
			}
		}
	};
	
	private AdapterView.OnItemSelectedListener priceTypeSelectedListener = new AdapterView.OnItemSelectedListener()  
    {  
        @Override  
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
        {  
        	// Each price type change lays out the price and trigger fields again.
        	updatePriceFields();
        }
       
        @Override  
        public void onNothingSelected(AdapterView<?> parent)
        {                          
        }
    };
	
	/**
	 * Copies the number of a tapped FuturesNumberView into the price fields, integer and numerator
	 * separately; skipped for empty, "--" or the market price type.
	 */
	private View.OnClickListener numberClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			FuturesNumberView number = (FuturesNumberView)v;
			String text = number.getText().toString();
			
			if(!text.equals("") && !text.equals("--") && !priceTypeSpinner.getSelectedItem().toString().equals("市價"))
			{
				priceEdit.setText(number.getNumberString());
				priceDecimalEdit.setText(number.getNumeratorString());
			}
		}
	};
	
	/**
	 * Like numberClickListener, but with order setup rule 2 enabled, setting "2" makes a tap
	 * choose buy and "3" sell, setting colours and the board background directly.
	 */
	private View.OnClickListener numberSelectListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
		
			FuturesNumberView number = (FuturesNumberView)v;
			String text = number.getText().toString();
			int buyColor = getActivity().getResources().getColor(AccountResources.Color2.order_buy);
			int sellColor = getActivity().getResources().getColor(AccountResources.Color2.order_sell);
			getActivity().getResources().getColor(AccountResources.Color2.order_none);
			int sColor = getActivity().getResources().getColor(AccountResources.Color2.order_sell_background);
			int bColor = getActivity().getResources().getColor(AccountResources.Color2.order_buy_background);
			getActivity().getResources().getColor(AccountResources.Color2.order_pls_background);
			
			if(!text.equals("") && !text.equals("--") && !priceTypeSpinner.getSelectedItem().toString().equals("市價"))
			{
				if( (orderSetupEnabled) && (orderSetup != null) ) {
					if( orderSetup.enabledFlags[2] && accInfo.isORDER_SETUP_FLAG_new ) {
						if( orderSetup.settings[2].equals("1") ) {
							// 不變
						} else if (orderSetup.settings[2].equals("2") ) {
							if(currentProductType.equals(futuresLabel)) {
								bsGroup.check(AccountResources.Id.RB_BUY);
							} else if(currentProductType.equals(optionsLabel)) {
								optionBsView.setText("買進");								
								optionBsView.setTextColor(buyColor);
								optionDateView.setTextColor(buyColor);
							}
							bsFlag = "B";
							rootView.setBackgroundColor(bColor);		
						} else if(orderSetup.settings[2].equals("3") ) {
							if(currentProductType.equals(futuresLabel)) {
								bsGroup.check(AccountResources.Id.RB_SELL);
							} else if(currentProductType.equals(optionsLabel)) {
								optionBsView.setText("賣出"); 
								optionBsView.setTextColor(sellColor);
								optionDateView.setTextColor(sellColor);
							}
							bsFlag = "S";
							rootView.setBackgroundColor(sColor);	
						}
					}	
				}
										
				priceEdit.setText(number.getNumberString());
				priceDecimalEdit.setText(number.getNumeratorString());
			}
		}
	};
	
	/**
	 * Mirror of numberSelectListener with the sides swapped: setting "2" chooses sell and "3" buy.
	 */
	private View.OnClickListener numberSelectListener2 = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
		
			FuturesNumberView number = (FuturesNumberView)v;
			String text = number.getText().toString();
			int buyColor = getActivity().getResources().getColor(AccountResources.Color2.order_buy);
			int sellColor = getActivity().getResources().getColor(AccountResources.Color2.order_sell);
			getActivity().getResources().getColor(AccountResources.Color2.order_none);
			int sColor = getActivity().getResources().getColor(AccountResources.Color2.order_sell_background);
		    int bColor = getActivity().getResources().getColor(AccountResources.Color2.order_buy_background);
		    getActivity().getResources().getColor(AccountResources.Color2.order_pls_background);
			
			if(!text.equals("") && !text.equals("--") && !priceTypeSpinner.getSelectedItem().toString().equals("市價"))
			{
				if( (orderSetupEnabled) && (orderSetup != null) ) {
					if( orderSetup.enabledFlags[2] && accInfo.isORDER_SETUP_FLAG_new ) {
						if( orderSetup.settings[2].equals("1") ) {
							// 不變
						} else if (orderSetup.settings[2].equals("2") ) {
							if(currentProductType.equals(futuresLabel)) {
								bsGroup.check(AccountResources.Id.RB_SELL);
							} else if(currentProductType.equals(optionsLabel)) {
								optionBsView.setText("賣出"); 
								optionBsView.setTextColor(sellColor);
								optionDateView.setTextColor(sellColor);
							}
							bsFlag = "S";
							rootView.setBackgroundColor(sColor);	
						} else if(orderSetup.settings[2].equals("3") ) {
							if(currentProductType.equals(futuresLabel)) {
								bsGroup.check(AccountResources.Id.RB_BUY);
							} else if(currentProductType.equals(optionsLabel)) {
								optionBsView.setText("買進"); 								
								optionBsView.setTextColor(buyColor);
								optionDateView.setTextColor(buyColor);
							}
							bsFlag = "B";
							rootView.setBackgroundColor(bColor);	
						}
					}	
				}

				priceEdit.setText(number.getNumberString());
				priceDecimalEdit.setText(number.getNumeratorString());
			}
		}
	};		
    
	/**
	 * Submission entry point. If the input method is active for the button the keyboard is hidden
	 * and the user is asked to tap again. A quote whose trade status is "N" blocks the order.
	 * Otherwise processing is set, the form validated and built, and a confirmation dialog shown
	 * or skipped by order setup rule 3.
	 */
	private View.OnClickListener confirmListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm.isActive(v))
			{
				openPageById(9, "請再次執行動作!\n程式關閉虛擬鍵盤,避免系統錯誤");
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			else
			{
				// 商品下單前需確認商品狀態
				if(listener.stock != null) {
					String[] result = PriceFormatter.getTradeStatus(listener.stock);
					if(result != null && result[0].equals("N")) {
						String msg = result[1];
						if(msg == null || msg.equals("")) {
							msg = accInfo.getMessage("O_STOCK_UNAVAILBLE");
						}
						openPageById(9, msg);
						return;
					}
				}

				// processing blocks a second order while one is in progress. Every exit path must
				// clear it: failed validation, cancel, back key, the order reply and an error
				// packet.
				if( !listener.params.processing )
				{
					listener.params.processing = true;
					if(validateOrder())
					{
						pendingOrder = buildOrderRequest();
						
						OrderConfirmDialog.Builder builder = new OrderConfirmDialog.Builder(getActivity());
						final UserInfo user = currentUserInfo();
						builder.setUserInfo(user);
						
						if(pendingOrder.getBsFlag().trim().equals("B"))
							builder.setBsType(OrderConfirmDialog.BSType.BUY);
						else if(pendingOrder.getBsFlag().trim().equals("S"))
							builder.setBsType(OrderConfirmDialog.BSType.SELL);

						// The message lists account, exchange, item, contract month and side, then
						// option details, price type, day trade, the price with numerator over
						// denominator in fractional mode, the trigger and the quantity.
						String message = "帳號：" + pendingOrder.getAccount() + "\n" +
								   "交易所：" + exchangeName + "\n" +
						           "商品：" + pendingOrder.getItemName() + "\n" + 
								   "履約月：" + pendingOrder.getContractDate() + "\n" + 
						           "買賣：" + pendingOrder.getBsLabel() + "\n";
						if(currentProductType.equals(optionsLabel))
						{
							message += "履約價：" + pendingOrder.getOptionPrice() + "\n";
							message += "買賣權：" + pendingOrder.getOptionRight() + "\n";
							message += "倉別：" + pendingOrder.getOptionKind() + "\n";
						}
						message += "類別：" + activePriceTypes[priceTypeSpinner.getSelectedItemPosition()] + "\n";
						if(daytradeAllowed && currentProductType.equals(futuresLabel))
						{
							if(daytradeSpinner.getSelectedItem().equals(daytradeLabels[0]))
								message += "當沖：是" + "\n";
							else
								message += "當沖：否" + "\n";
						}
						if(pendingOrder.getPrice().equals("市價"))
							message += "價格：" + pendingOrder.getPrice() + "\n";
						else
						{
							if(!decimalPriceMode)
								message += "價格：" + pendingOrder.getPrice() + "\n";
							else
								message += "價格：" + pendingOrder.getPrice() + " " + pendingOrder.getDecimalPart() + "/" + pendingOrder.getMinTick() + "\n";
						}
						if(decimalPriceMode)
						{
							if(!pendingOrder.getTriggerPrice().equals("") && !pendingOrder.getTriggerDecimal().equals("")) 
							{
								message += accInfo.getMessage("TOUCH_PRICE") + pendingOrder.getTriggerPrice() + " " + pendingOrder.getTriggerDecimal() + "/" + pendingOrder.getTriggerMinTick() + "\n";
							} 
							else if(!pendingOrder.getTriggerPrice().equals(""))
							{
								message += accInfo.getMessage("TOUCH_PRICE")+ pendingOrder.getTriggerPrice() + "\n";
							}
						}
						else
						{
							if(!pendingOrder.getTriggerPrice().equals("")) 
							{
								message += accInfo.getMessage("TOUCH_PRICE") + pendingOrder.getTriggerPrice() + "\n";
							}
						}
						
						message += "數量：" + pendingOrder.getQuantityText() + "口";
						builder.setDataLine1(message);
						builder.setTitle("請確認下單資料!!");
						
						builder.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) 
							{
								// A tap judged too fast only frees processing and sends nothing.
								if(priceFormatter.isClickTooFast())
								{
									listener.params.processing = false;
								}
								else
								{
									OrderConfirmDialog d = (OrderConfirmDialog)dialog;
									// submitting stops a double tap on OK from sending twice. An
									// empty password field resets both flags so confirm can be
									// retried.
									if(!listener.params.submitting)
									{
										listener.params.submitting = true;
										if(d.isPasswordEmpty())
										{
											listener.params.processing = false;
											listener.params.submitting = false;
											uiHandler.sendEmptyMessage(6);
										}
										else if(d.isPasswordWrong())
										{
											uiHandler.sendEmptyMessage(7);
											listener.params.processing = false;
											listener.params.submitting = false;
										}
										else
										{
											if(d.getTradePassword().length() > 0)
											{
												pendingOrder.setTradePassword(d.getTradePassword().trim());
											}
											
											// 確認視窗後的動作
											if(listener.params.submitting)
											{	
												ACCInfo.getInstance();
												// Order setup rule 14 picks the password step: "1"
												// sends directly, "2" always asks, "3" asks while
												// the static OrderSetup.enabled is true.
												// showPasswordDialog clears that flag after a
												// correct password under setting "3", so later
												// orders go straight through.
												if( orderSetupEnabled && (orderSetup != null) && orderSetup.enabledFlags[14] ) {
									            	if( orderSetup.getLegacySetting().equals("1") ) {
									            		sendOrder(user, pendingOrder);
									            	} else if( orderSetup.getLegacySetting().equals("2") ) {
									            		showPasswordDialog();
									            	} else if ( orderSetup.getLegacySetting().equals("3") ) {
								            			if( OrderSetup.enabled ) {
								            				showPasswordDialog();
								            			} else {
								            				sendOrder(user, pendingOrder);
								            			}
									            	}
												} else {
									            	sendOrder(user, pendingOrder);
												}
											}
											else
											{
												showLoading(accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"));
											}
										}
									}
								}
							}
						});
						
						builder.setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {  
							@Override  
							public void onClick(DialogInterface dialog, int which)
							{  
								listener.params.processing = false;
							}  
						});
						
						builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								listener.params.processing = false;
							}
						});
						
						builder.setOnKeyListener(new DialogInterface.OnKeyListener(){
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								if(keyCode == KeyEvent.KEYCODE_BACK) {
									listener.params.processing = false;
								}
								return false;
							}
						});

		                // 下單前觸發委託確認
						if( orderSetupEnabled && (orderSetup != null) && orderSetup.enabledFlags[3] && accInfo.isORDER_SETUP_FLAG_new ) {
							// Rule 3 decides the confirmation: "1" shows the dialog, "0" skips it
							// and submits at once with the same rule 14 choice as the OK button.
							if( orderSetup.settings[3].equals("1") ) {
								builder.show(); // 只顯示確認視窗
							} else if(orderSetup.settings[3].equals("0") ){ // 不顯示確認視窗
								if( !listener.params.submitting ){
									listener.params.submitting = true;
									if(listener.params.submitting) {
										if( orderSetupEnabled && (orderSetup != null) && orderSetup.enabledFlags[14] ) {
							            	if( orderSetup.getLegacySetting().equals("1") ) {
							            		sendOrder(user, pendingOrder);
							            	} else if( orderSetup.getLegacySetting().equals("2") ){
							            		showPasswordDialog();
							            	} else if ( orderSetup.getLegacySetting().equals("3") ) {
						            			if( OrderSetup.enabled ) {
						            				showPasswordDialog();
						            			} else {
						            				sendOrder(user, pendingOrder);
						            			}				            			
							            	}
										} else {
							            	sendOrder(user, pendingOrder);
										}
									} else {
										showLoading(accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"));
									}																	
								}						
							}
						} else {
							builder.show();
						}									
					}
					else
					{
						// 判斷是否可繼續進行下一動作		
						listener.params.processing = false;
					}
				}
				else {				
					sendMessageWithCode(accInfo.getMessage("ORDER_PROCESSING_MESSAGE"), 0);
				}					
			}
		}
	};
	
	/**
	 * Steps the trigger price up one tick. In fractional mode the numerator gains a tick; when it
	 * reaches the denominator it wraps to 0 and the integer part gains 1. Otherwise DecimalMath
	 * adds the tick to the whole price. An empty price becomes "1".
	 */
	private View.OnClickListener triggerPriceIncListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			if(decimalPriceMode)
			{
				if(triggerPriceEdit.getText()!=null)
				{
					if(triggerPriceEdit.getText().toString().trim().equals(""))
					{
						triggerPriceEdit.setText("1");
					}
					else
					{
						if(triggerDecimalEdit.getText().toString().equals(""))
						{
							triggerDecimalEdit.setText("0");
						}
						
						String s = triggerDecimalEdit.getText().toString();
						long value = priceFormatter.toLong(s);
						int decimalLength = 2;
						String temp = "";
						if(value >= 0)
						{
							if(quoteDetail.tick != null)
							{
								long tick = priceFormatter.toLong(quoteDetail.tick);
								// Output decimals are 4 when the tick value is below 10, 3 below
								// 100, else 2, and an all-zero fraction is dropped afterwards.
								if(tick < 10)
									decimalLength = 4;
								else if(tick < 100)
									decimalLength = 3;
								
								value = value + tick;
								// Example: numerator 31 plus tick 1 reaches denominator 32, so the
								// numerator becomes 0 and trigger 100 becomes 101.
								if(value == priceFormatter.toLong(quoteDetail.denominator))
								{
									String intNum = triggerPriceEdit.getText().toString().trim();
									if(intNum.indexOf(".") > -1) {
										intNum = intNum.substring(0, intNum.indexOf("."));
										triggerPriceEdit.setText(intNum);
									}
									int price = Integer.parseInt(triggerPriceEdit.getText().toString().trim()) + 1;
									temp = "0";
									triggerPriceEdit.setText(String.valueOf(price));
								} 
								else
								{
									temp = priceFormatter.toPriceString(value);
								}
							}
							else
							{
								value = value + 1;
								temp = String.valueOf(value);
							}
						}
						
						String foo = priceFormatter.formatWithDecimals(decimalLength, temp);
						foo = foo.matches("^\\d+\\.[0]+$")?foo.substring(0, foo.indexOf(".")):foo; //如果小數只有0, 去除小數
						triggerDecimalEdit.setText(foo);
					}
				}
			}
			else
			{
				if(triggerPriceEdit.getText()!=null)
				{
					if(triggerPriceEdit.getText().toString().trim().equals(""))
					{
						triggerPriceEdit.setText("1");
					}
					else
					{						
						String s = triggerPriceEdit.getText().toString();
						s = quoteDetail != null?DecimalMath.addStrings(s, quoteDetail.tick):s;
						triggerPriceEdit.setText(s);						
					}
				}
			}
		}
	};
	
	/**
	 * Steps the order price up one tick, leaving the "市價" text alone. In fractional mode
	 * DecimalMath adds the tick to the numerator; when the sum equals the denominator the
	 * numerator wraps to "0" and the integer part, cut at any ".", rises by 1. Example: numerator
	 * "31", tick "1", denominator "32" give numerator "0" and price 100 becomes 101. A negative
	 * numerator is kept.
	 */
	private View.OnClickListener priceIncListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(decimalPriceMode)
			{
				if(priceEdit.getText()!=null)
				{
					if(priceEdit.getText().toString().trim().equals(""))
					{
						priceEdit.setText("1");
					}
					else
					{
						if(!priceEdit.getText().toString().equals("市價"))
						{
							if(priceDecimalEdit.getText().toString().equals(""))
							{
								priceDecimalEdit.setText("0");
							}
							String tempStr = priceDecimalEdit.getText().toString();
							String price_m_i = "";
							BigDecimal price_m_i_tmp = new BigDecimal(tempStr);
							if(price_m_i_tmp.floatValue() >= 0)
							{
								if(quoteDetail.tick != null)
								{
									price_m_i = DecimalMath.addStrings(tempStr, quoteDetail.tick);
									if(priceFormatter.toLong(price_m_i) == priceFormatter.toLong(quoteDetail.denominator))
									{
										tempStr = priceEdit.getText().toString().trim();
										if(tempStr.indexOf(".") > -1) {
											tempStr = tempStr.substring(0, tempStr.indexOf("."));
											priceEdit.setText(tempStr);
										}
										int tempInt = Integer.parseInt(priceEdit.getText().toString().trim()) + 1;
										price_m_i = "0";
										priceEdit.setText(String.valueOf(tempInt));
									}
								}
							}
							else
							{
								price_m_i = tempStr;
							}
							price_m_i = price_m_i.matches("^\\d+\\.[0]+$")?price_m_i.substring(0, price_m_i.indexOf(".")):price_m_i; //如果小數只有0, 去除小數
							priceDecimalEdit.setText(price_m_i);
						}
					}
				}
			}
			else
			{
				if(priceEdit.getText()!=null)
				{
					if(priceEdit.getText().toString().trim().equals(""))
					{
						priceEdit.setText("1");
					}
					else
					{
						if(!priceEdit.getText().toString().equals("市價"))
						{
							String s = priceEdit.getText().toString();
							s = quoteDetail != null?DecimalMath.addStrings(s, quoteDetail.tick):s;
							priceEdit.setText(s);
						}
					}
				}
			}
		}
	};
	
	/**
	 * Steps the trigger price down one tick. In fractional mode a numerator of 0 borrows: it
	 * becomes denominator minus tick and the integer part drops by 1; other numerators just lose a
	 * tick. Example: denominator 32, tick 1, numerator 0 and trigger 101 give 31 and 100.
	 */
	private View.OnClickListener triggerPriceDecListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			if(decimalPriceMode)
			{
				if(triggerPriceEdit.getText() != null)
				{
					if(triggerPriceEdit.getText().toString().trim().equals(""))
					{
						triggerPriceEdit.setText("1");
					}
					else
					{
						if(triggerDecimalEdit.getText().toString().equals(""))
						{
							triggerDecimalEdit.setText("0");
						}
						
						String s = triggerDecimalEdit.getText().toString();
						long value = priceFormatter.toLong(s);
						int decimalLength = 2;
						String temp = "";
						if(value >= 0)
						{
							if(quoteDetail.tick != null)
							{
								long tick = priceFormatter.toLong(quoteDetail.tick);
								if(tick < 10)
									decimalLength = 4;
								else if(tick < 100)
									decimalLength = 3;
								
								long result;
								if(value == 0)
									result = priceFormatter.toLong(quoteDetail.denominator) - tick;
								else
									result = value - tick;
								
								if(value == 0)
								{
									String intNum = triggerPriceEdit.getText().toString().trim();
									if(intNum.indexOf(".") > -1) {
										intNum = intNum.substring(0, intNum.indexOf("."));
										triggerPriceEdit.setText(intNum);
									}
									int price = Integer.parseInt(triggerPriceEdit.getText().toString().trim()) - 1;
									temp = priceFormatter.toPriceString(result);
									triggerPriceEdit.setText(String.valueOf(price));								
								}
								else
								{
									temp = priceFormatter.toPriceString(result);
								}
							}
							else
							{
								temp = String.valueOf(value - 1);
							}
						}
						
						String foo = priceFormatter.formatWithDecimals(decimalLength, temp);
						foo = foo.matches("^\\d+\\.[0]+$")?foo.substring(0, foo.indexOf(".")):foo; //如果小數只有0, 去除小數
						triggerDecimalEdit.setText(foo);
					}
				}
			}
			else
			{
				if(triggerPriceEdit.getText() != null)
				{
					if(triggerPriceEdit.getText().toString().trim().equals(""))
					{
						triggerPriceEdit.setText("1");
					}
					else 
					{						
						String s = triggerPriceEdit.getText().toString();
						s = quoteDetail != null?DecimalMath.subtractToString(s, quoteDetail.tick):s;
						triggerPriceEdit.setText(s);
					}
				}
			}
		}
	};
	
	/**
	 * Steps the order price down one tick. In fractional mode a zero numerator with a positive
	 * integer part becomes denominator minus tick, and the integer part drops by 1 but not below
	 * 0. Example: "101" and "0" over 32 with tick 1 give "100" and "31". Without fractional mode
	 * DecimalMath subtracts the tick from the whole price.
	 */
	private View.OnClickListener priceDecListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			if(decimalPriceMode)
			{
				if(priceEdit.getText()!=null)
				{
					if(priceEdit.getText().toString().trim().equals(""))
					{
						priceEdit.setText("1");
					}
					else
					{
						if(!priceEdit.getText().toString().equals("市價"))
						{
							if(priceDecimalEdit.getText().toString().equals(""))
							{
								priceDecimalEdit.setText("0");
							}
							String tempStr = priceDecimalEdit.getText().toString();
							String price_m_i = "";
							BigDecimal price_m_i_tmp = new BigDecimal(tempStr);
							if(price_m_i_tmp.doubleValue() >= 0 && quoteDetail.tick != null)
							{
								if(Double.parseDouble(tempStr) == 0 && Integer.valueOf(priceEdit.getText().toString()) > 0)
									price_m_i = DecimalMath.subtractToString(quoteDetail.denominator, quoteDetail.tick);
								else
									price_m_i = DecimalMath.subtractToString(tempStr, quoteDetail.tick);
								if(price_m_i_tmp.doubleValue() == 0)
								{
									tempStr = priceEdit.getText().toString().trim();
									if(tempStr.indexOf(".") > -1) {
										tempStr = tempStr.substring(0, tempStr.indexOf("."));
										priceEdit.setText(tempStr);
									}
									int tempInt = Integer.parseInt(priceEdit.getText().toString().trim());
									if(tempInt-1 >= 0)
										priceEdit.setText(String.valueOf(tempInt-1));
									else
										priceEdit.setText("0");
								}
							}
							price_m_i = price_m_i.matches("^\\d+\\.[0]+$")?price_m_i.substring(0, price_m_i.indexOf(".")):price_m_i; //如果小數只有0, 去除小數
							priceDecimalEdit.setText(price_m_i);
						}
					}
				}
			}
			else
			{
				if(priceEdit.getText()!=null)
				{
					if(priceEdit.getText().toString().trim().equals(""))
					{
						priceEdit.setText("1");
					}
					else
					{
						if(!priceEdit.getText().toString().equals("市價"))
						{
							String s = priceEdit.getText().toString();
							s = quoteDetail != null?DecimalMath.subtractToString(s, quoteDetail.tick):s;
							priceEdit.setText(s);
						}
					}
				}
			}
		}
	};

	/**
	 * Raises the quantity by 1; an empty field or a value below 1 resets to "1".
	 */
	private View.OnClickListener quantityIncListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(quantityEdit.getText() != null)
			{
				if(quantityEdit.getText().toString().trim().equals(""))
				{
					quantityEdit.setText("1");
				}
				else
				{
					int qty = Integer.parseInt(quantityEdit.getText().toString());
					if(qty < 1)
						quantityEdit.setText("1");
					else
						quantityEdit.setText(String.valueOf(qty+1));
				}
			}
		}
	};
	
	/**
	 * Lowers the quantity by 1 but never below 1; an empty field resets to "1".
	 */
	private View.OnClickListener quantityDecListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			if(quantityEdit.getText() != null)
			{
				if(quantityEdit.getText().toString().trim().equals(""))
				{
					quantityEdit.setText("1");
				}
				else
				{
					int qty = Integer.parseInt(quantityEdit.getText().toString());
					if(qty <= 1)
						quantityEdit.setText("1");
					else
						quantityEdit.setText(String.valueOf(qty-1));
				}
			}
		}
	};
		
	/**
	 * Reports true while a quote subscription is marked dirty and the view is not finished.
	 */
	@Override
	public boolean isCancelled()
	{
		return dirty && !finished;
	}

	@Override
	public void onProgress(int percent, int speed) {
	}

	@Override
	public void onResponse(String cookie, byte[] data) 
	{
		// Only pushes for the currently quoted code are applied to listener.stock.
		if(listener.stock != null && listener.stock.stockCode.equals(cookie))
		{
			screenContext.handleResponse(listener.stock, data);
			uiHandler.sendEmptyMessage(8);
		}
	}
		
	@Override
	public boolean onKeyDown(KeyEvent event) {
		// The back key behaves like title bar click 400002 and is always consumed.
		onTopClick(400002);
		return true;
	}

	// 監聽後退鍵動作
	@Override
	public void onTopClick(int str) {
		// Both ids end with cancelPending.
		if (str == 400009 || str == 400002) {
			cancelPending();
		}
	}

	/**
	 * Teardown: calls sendTextWithAck for a flagged live quote, unregisters viewId, sets finished
	 * so stepHandler and responseHandler ignore late messages, and drops queued messages.
	 */
	@Override
	public void markFinished() {
		if (dirty && listener.stock != null && listener.stock.stockCode != null)
			screenContext.getNetwork().sendTextWithAck(this, listener.stock.stockCode, true);
		dirty = false;
		screenContext.getNetwork().unsubscribeFrom(viewId, (ResponseCallback) this);
		finished = true;
		removePendingMessages();
	}

	/**
	 * Drops queued messages of uiHandler and stepHandler; responseHandler checks finished itself.
	 */
	void removePendingMessages()
	{
		uiHandler.removeMessages(1);
		uiHandler.removeMessages(4);
		uiHandler.removeMessages(6);
		uiHandler.removeMessages(7);
		uiHandler.removeMessages(8);
		uiHandler.removeMessages(9);
		stepHandler.removeMessages(0);
		stepHandler.removeMessages(1);
		stepHandler.removeMessages(2);
		stepHandler.removeMessages(3);
	}
	
	// 使用 Customize Dialog, 方便使用者輸入交易密碼
	private void showPasswordDialog()
	{	
        // Asks for the trade password before sending. It rebuilds the order from the form, stores
        // the user id under "TWPD", and on OK compares the input with the user's stored trade
        // password: no stored password or a mismatch shows a warning and reopens the dialog, a
        // match sends the order. Cancel clears both flags; the back key clears processing.
        final OrderRequest request = buildOrderRequest();
    	
		// 取得交易密碼
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		
		final EditText passwordEdit = new EditText(getActivity());
		passwordEdit.setHint(accInfo.getMessage("TRANSACTION_PWD_EDIT"));
		layout.addView(passwordEdit);
							
		// 如果有打開顯示密碼選項, 則新增CheckBox
		if( accInfo.isOrderPwShow ) {
			final CheckBox showText = new CheckBox(getActivity());
			showText.setTextColor(Color.WHITE);
			showText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getDimensionPx(2));
			showText.setText(accInfo.getMessage("LOGIN_CHECK_PW_SHOW"));
			showText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
	
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
					// Changing the input type moves the cursor, so the old position is restored
					// afterwards.
					int index = passwordEdit.getSelectionStart();
					if(isChecked) {
						passwordEdit.setInputType( InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT );
					} else {
						passwordEdit.setInputType( InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT );
					}		            	
					passwordEdit.setSelection(index);	
				}
			});	
			
			LinearLayout foo = new LinearLayout(getActivity());
			foo.addView(showText);
			layout.addView(foo);
		}
		
		// 提示
		TextView explanation = new TextView(getActivity());
		explanation.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
		explanation.setText(accInfo.getMessage("EXPLANATION_TRANSACTION_PWD"));
		explanation.setTextColor(Color.YELLOW);
		explanation.setGravity(Gravity.CENTER);
		layout.addView(explanation);
		
		UserInfo user = currentUserInfo();
		priceFormatter.storeValue("TWPD", user.getId());
		
        // 標題
        TextView title = new TextView(getActivity());
        title.setText(accInfo.getMessage("TRANSACTION_PWD_TITLE"));
        title.setTextAppearance(getActivity(), android.R.style.TextAppearance_Large);
        title.setGravity(Gravity.CENTER);
        
		AlertDialog.Builder builder = ViewStyles.getInstance().createDialogBuilder(getActivity());
		builder.setCustomTitle(title);
		builder.setTitle(accInfo.getMessage("TRANSACTION_PWD_TITLE"));
		builder.setView(layout);
	
		builder.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											// Operation prefix "$SY" marks the order with session
											// flag "Y".
											if( operationType.equals("$SY") ) {
												request.setSessionFlag("Y"); 
											} 
											
											// Only acts while submitting was set by the confirm
											// path.
											if(listener.params.submitting) // 判斷確認鍵是否被點選
											{
												UserInfo current = currentUserInfo();
                                            	
												if(current.getTradePassword().equals(""))
												{											  
													sendMessageWithCode(accInfo.getMessage("O_TPPWD_W"), 1);
													showPasswordDialog(); 
												}									
												else if(!current.getTradePassword().equals(passwordEdit.getText().toString().trim()))
												{
													sendMessageWithCode("交易密碼錯誤", 1);
													showPasswordDialog();	
												}
												else if( current.getTradePassword().equals(passwordEdit.getText().toString().trim()) )
												{
													// Under rule 14 setting "3" the first correct
													// password clears OrderSetup.enabled, so the confirm
													// path sends later orders without asking.
													if( accInfo.isORDER_SETUP_FLAG_new && true == OrderSetup.enabled
															&& orderSetup.getLegacySetting().equals("3") ) {
														OrderSetup.enabled = false;
													}
													sendOrder(current, request);
												}																					
											}
											else
											{
												showLoading(accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"));
											}
										}
									});
			
		builder.setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which)
            { 
            	// 表示沒有在處理中
            	listener.params.processing = false;
            	listener.params.submitting = false;	
				dialog.dismiss();
            }
		});
	
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.params.processing = false;
				listener.params.submitting = false;
			}
		});
	
		builder.setOnKeyListener(new DialogInterface.OnKeyListener(){
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK) {
					listener.params.processing = false;
				}
				return false;
			}
		});
		builder.show(); 			
	}
	
	/*
	 * 送出委託下單
	 */
	private void sendOrder(UserInfo user, OrderRequest request)
	{
		// Signing must come first, because it fills the data and sign fields of the request passed
		// to OrderPacketFactory.buildRequest. Quantity is cleared afterwards.
		if(!fillSignature(request)) // 加密
		{
			// A signing failure has already shown an error page; both flags are freed so confirm
			// works again.
			listener.params.processing = false;
			listener.params.submitting = false;
			return;
		}
		
		// The reply arrives through onEvent and is handled as an order result in responseHandler's
		// last branch.
		screenContext.getNetwork().subscribe( this, OrderPacketFactory.buildRequest(user, request), 100000);
    	request.setQuantity("");
    	showLoading(accInfo.getMessage("ORDER_PROCESSING"));
	}
		
	/**
	 * Board states applied by applyScreenStyle; DEFAULT also disables confirm.
	 */
	private enum mScreenStyle{
		BUY, SELL, DEFAULT
	}
}
