/*
 * Runs an Android order-entry screen for overseas futures and options. It loads exchange and
 * product lists from the network, builds the spinners and fields for the chosen order type,
 * streams quotes for the chosen contract, and sends an order after validation and confirmation,
 * signing it when the account's CA is active. Replies enter through onEvent into responseHandler,
 * which dispatches on the reply token and posts numbered messages to uiHandler, orderHandler and
 * listHandler to update the screen. Setup runs in a fixed order: onActivityReady probes the
 * exchange list, that reply probes the options list, and listHandler then builds the order-type
 * spinner; only after that do exchange, item and side or month choices produce a productCode whose
 * quote is subscribed. Preset values in presetParams are applied once and blanked as they are
 * used, while the processing and submitting flags in listener.params stop a second order from
 * starting or being sent while one is in progress.
 */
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
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.finance.account.dialog.EoSetDateDialog;
import com.drateto.finance.account.dialog.OrderConfirmDialog;
import com.drateto.finance.account.dialog.OrderStrategyDialog;
import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.CertificateManager;
import com.drateto.finance.account.order.OrderSetup;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.BestFiveOSF;
import com.drateto.finance.account.widget.ConfirmButton;
import com.drateto.finance.widget.FuturesNumberView;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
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
 * Implements the title-bar tap callback (onTopClick), the reply callback onEvent that forwards to
 * responseHandler, and the push and progress callbacks onResponse, isCancelled and onProgress, all
 * overridden near the end of the class.
 */
public class EOOrder_Push extends MyView implements TitleBar.OnTopClickListener, EventListener, ResponseCallback {

	// UI元件

	// 帳號下拉式選單
	private Spinner accountSpinner;

	//交易所下拉式選單
	private Spinner exchangeSpinner;
	//商品下拉式選單
	private Spinner itemSpinner;
	//價格下拉式選單
	private Spinner priceTypeSpinner;
	//當沖下拉式選單
	private Spinner dayTradeSpinner;
	//買賣別選單
	private TextView bsText;
	//契約月份選單
	private TextView dateText;
	//限價
	private EditText priceEdit;
	//觸發價
	private EditText triggerPriceEdit;
	//限價(分子)
	private EditText priceNumeratorEdit;
	//觸發價(分子)
	private EditText triggerNumeratorEdit;
	//口數
	private EditText quantityEdit;
	/**
	 * Five-level quote widget looked up in initViews. Every use checks it for null, so a layout
	 * without the BestFive view still works.
	 */
	private BestFiveOSF bestFiveView;
	//買進價格
	private FuturesNumberView buyPriceView;
	//賣出價格
	private FuturesNumberView sellPriceView;
	//成交價格
	private FuturesNumberView dealPriceView;

	/**
	 * Lets the user choose between the futures label and the options label. Its items come from
	 * orderTypeList, which listHandler fills from the probe bits in listFlags.
	 */
	private Spinner orderSpinner;

	private Spinner kindSpinner; // 種類
	/**
	 * Holds the display text "買" or "賣" for options. The hint holds the code "B" or "S", and
	 * applyOptionDialog reads that code to preselect the side wheel.
	 */
	private TextView optionBsText; // 買賣別
	private TextView optionDateText; // 契約月份
	/**
	 * The text shows the strike as picked in the dialog. The hint holds the raw strike code, which
	 * applyOptionDialog matches against priceStringMap.
	 */
	private TextView optionPriceText; // 選擇權履約價
	/**
	 * The hint holds "C" or "P", and buildOrderInfo sends that hint as the call/put code. The
	 * visible text "Call" or "Put" is sent only as the display name.
	 */
	private TextView callPutText; // 買賣權

	// 交易所可交易商品資料 Map
	private Hashtable<String, ExchangeInfo> productMap;

	// 交易參數
	private TPParameters tpParams;

	// 使用者群組
	private UserGroup userGroup;

	// 系統資訊
	private AppConfig sysInfo;

	// 帳號資訊
	private ACCInfo accInfo;

	// 交易請求資料
	private OrderRequest orderInfo;

	//商品清單
	private PositionList itemList;
	//查詢類型
	private String queryType = "";

	/**
	 * Product id whose strike file was last requested by loadProductInfo. While it is non-empty,
	 * responseHandler treats the next GETFILE reply as that strike file rather than a list file,
	 * and then sets it back to "".
	 */
	private String pendingCode = "";

	//以字串陣列暫存使用者帶入之參數
	private String[] presetParams = null;

	/**
	 * Shared formatting and file helper, assigned in onActivityReady. The stepper listeners,
	 * formatPrice and the file-reading code in responseHandler all depend on it.
	 */
	private PriceFormatter priceFormatter;

	/**
	 * Price details of the product being quoted: price, tick, denominator, priceTypes and flags.
	 * loadStockInfo rebuilds it from a quote, and a W6702 reply replaces it. buildOrderInfo and
	 * the steppers read it, so it must be filled before an order is built.
	 */
	private SecurityDetail stockInfo;

	/**
	 * Probe stage for the list files. It is 0 before the ELIST probe reply, 1 after it, and 2 once
	 * the OLIST probe has answered. Only at stage 2 are GETFILE list replies actually parsed.
	 */
	private int listStage = 0;
	/**
	 * Bit set from the two probes: 0x1 when the ELIST probe's statusByte is not 2, and 0x2 when
	 * the OLIST probe's is not. For example, probe replies with statusByte 1 then 2 give 0x1, so
	 * only the futures entry is offered.
	 */
	private int listFlags = 0;
	/**
	 * Display label for futures, read from StringTable in listHandler. Until then it is null, and
	 * currentOrderType ("") never equals it.
	 */
	private String futuresType;
	private String optionsType;
	/**
	 * Empty until the order-type spinner fires. After that it holds one of the two labels, which
	 * decides which layout, spinners and order fields are used.
	 */
	private String currentOrderType = "";
	/**
	 * listHandler appends to this list each time it runs and never clears it.
	 */
	private ArrayList<String> orderTypeList = new ArrayList<String>();

	/**
	 * Current price-type labels, indexed by priceTypeSpinner's position in validateOrder,
	 * buildOrderInfo and the confirmation text. It must always match the adapter on that spinner,
	 * which is why initViews and updatePriceTypes set both together.
	 */
	private String[] priceTypes = { "限價", "市價", "停損限價" ,"停損市價" };
	private String[] stockPriceTypes = { "限價", "市價", "停損限價" ,"停損市價" };
	private String[] optionPriceTypes = { "限價", "市價" };
	/**
	 * initViews replaces this with TPParameters position types when options are selected. The
	 * confirm text and buildOrderInfo read the selected kind from kindSpinner.
	 */
	private String[] kindNames = { "自動", "新倉", "平倉" };
	/**
	 * Index 0 means day trade. buildOrderInfo sends "Y" only when the selected item equals it, and
	 * initViews and resetFields default the spinner to index 1.
	 */
	private String[] dayTradeNames = { "當沖", "非當沖" };

	// 版面配置物件
	private static View rootView = null;
	/**
	 * Same order as OverseasProductList keys, since both are indexed by the exchange spinner position.
	 */
	private String[] exchangeNames;
	/**
	 * Entries of itemList.nameList split on ';', each shaped "name[code]". findItemIndex reads the
	 * code between the brackets, and buildOrderInfo sends the whole label as the product name.
	 */
	private String[] itemLabels;
	/**
	 * Array form of orderTypeList, used as the adapter data for the order-type spinner.
	 */
	private String[] orderNames;
	// 期貨契約月份選項
	private String[] dateOptions;
	/**
	 * Maps each contract month (yyyymm) from the strike file to its strike prices as BigDecimal,
	 * in file order. It is handed to OrderStrategyDialog as the price list per date.
	 */
	private LinkedHashMap<String, BigDecimal[]> decimalMap = new LinkedHashMap<String, BigDecimal[]>();
	/**
	 * Same keys as decimalMap, but holding the raw strike codes. These codes go into the option
	 * product code and are used to reselect the strike wheel.
	 */
	private LinkedHashMap<String, String[]> priceStringMap = new LinkedHashMap<String, String[]>();

	// 買賣別 B買進 S賣出
	private String bsSide = "";
	// 商品代號
	private String itemCode = "";
	// 交易所代號
	private String exchangeCode = "";

	// 下單種類
	private String opType = "";

	// 是否為分數報價
	private boolean usePriceRange = false;

	// 交易所中文名稱
	private String exchangeName = "";

	// 交易商品代號
	private String productCode = "";

	// 選擇權契約月份
	private String[] contractMonths;

	// 期貨契約月份代碼後綴
	private String pendingContract = "";

	//是否允許當沖
	private boolean dayTradeEnabled = true;

	// CA 工具
	private CaChecker caHelper = new CaChecker();

	/**
	 * Created only when hasOrderSetup and accInfo.isORDER_SETUP_FLAG_new both hold. Its
	 * enabledFlags entry at an index gates whether the settings entry at the same index is
	 * consulted.
	 */
	private OrderSetup orderSetup = null;

	/**
	 * True when order setup is turned on by account info or by a "USE_ORDER_SETUP" value of "Y",
	 * and params.note is not "Accounts".
	 */
	private boolean hasOrderSetup = false;

	boolean enabled = true;

	/**
	 * Runs once both list probes have answered (message 0 from responseHandler at stage 1). It
	 * turns listFlags into the order-type spinner and then builds the rest of the screen.
	 */
	private Handler listHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Clearing queryType makes the next loadExchangeList or loadOverseasList send a real
			// request. Their cached branches require queryType to match the list name, so they
			// cannot reuse the probe-time state.
			queryType = "";

			// 期貨選擇權選單
			futuresType = StringTable.getInstance().getString("OVERSEAS_FUTURES");
			// These labels are both the spinner items and the values compared against
			// currentOrderType everywhere else.
			optionsType = StringTable.getInstance().getString("OVERSEAS_OPTIONS");

			// 登入的帳號清單
			String[] ids = userGroup.getAccountList(3);

			// An empty account list, or both probes answering with statusByte 2 (listFlags 0),
			// shows the error page and builds no spinner.
			if (ids == null || listFlags == 0 || ids.length <= 0) {
				// 提示使用者沒有可用帳號
				openPageById(9, accInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE"));
			} else {
				if ((listFlags & 0x1) == 0x1) {
					orderTypeList.add(futuresType);
				}

				if ((listFlags & 0x2) == 0x2) {
					orderTypeList.add(optionsType);
				}

				if (orderTypeList.size() <= 0) {
					// 若委託項目為空，則告知使用者不能使用此功能
					openPageById(9, accInfo.getMessage("ORDER_UNAVAILBLE"));
				} else {
					// 設定初始化委託類別選單，並註冊選單選擇後事件
					orderNames = new String[orderTypeList.size()];
					// toArray fills the presized array, so orderNames keeps the order of
					// orderTypeList: futures first when both are present.
					orderNames = orderTypeList.toArray(orderNames);

					ArrayAdapter<String> adapter = createAdapter(orderNames);
					orderSpinner = (Spinner) rootView.findViewById(R.id.Spinner_Order);
					orderSpinner.setAdapter(adapter);

					// Picks the preset order type. A 6-entry preset is a futures order and always
					// selects index 0. A 9-entry preset is an options order: it selects index 1
					// when both types exist (0x3), or index 0 when only futures is offered (0x1).
					if (presetParams != null) {
						if (presetParams.length == 6 && (listFlags == 0x1 || listFlags == 0x3)) {
							orderSpinner.setSelection(0); // 預設選取期貨
						} else if (presetParams.length == 9 && listFlags == 0x1) {
							orderSpinner.setSelection(0); // 預設選取期貨
						} else if (presetParams.length == 9 && listFlags == 0x3) {
							orderSpinner.setSelection(1); // 預設選取選擇權
						}
					}

					// Switching the type shows the matching layout and reloads its list. The list
					// reply then reaches initViews through uiHandler message 3.
					orderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> ad, View view, int position, long id) {
							if (ad.getAdapter().getItem(position).equals(futuresType)) {
								currentOrderType = futuresType;

								((LinearLayout) rootView.findViewById(R.id.ll_overseas_futures)).setVisibility(View.VISIBLE);
								((LinearLayout) rootView.findViewById(R.id.ll_overseas_options)).setVisibility(View.GONE);

								loadExchangeList();
							} else if (ad.getAdapter().getItem(position).equals(optionsType)) {
								currentOrderType = optionsType;

								((LinearLayout) rootView.findViewById(R.id.ll_overseas_futures)).setVisibility(View.GONE);
								((LinearLayout) rootView.findViewById(R.id.ll_overseas_options)).setVisibility(View.VISIBLE);

								loadOverseasList();
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
							// With nothing selected, the listener falls back to the first type so
							// that currentOrderType is always set.
							parent.setSelection(0);
						}
					});

					// 停損設定
					((TextView)rootView.findViewById(R.id.TV_TPRICE)).setText(accInfo.getMessage("TOUCH_PRICE"));

					// 初始化元件
					initViews(true);

					// Start with the neutral background. A side selection later recolours it
					// through applyScreenStyle.
					rootView.setBackgroundColor(Color.WHITE);

					// 設定買、賣、成交文字元件
					buyPriceView = (FuturesNumberView) rootView.findViewById(R.id.TV_PriceBuy);
					// The price views are bound again here because initViews(true) runs before any
					// order type is set, so its futures branch did not bind them.
					sellPriceView = (FuturesNumberView) rootView.findViewById(R.id.TV_PriceSell);
					dealPriceView = (FuturesNumberView) rootView.findViewById(R.id.TV_PriceDeal);
					buyPriceView.setOnClickListener(priceClickListener);
					sellPriceView.setOnClickListener(priceClickListener);
					dealPriceView.setOnClickListener(priceClickListener);
				}
			}
		}
	};

	/**
	 * Copies a tapped bid, ask or last price into the limit field and its numerator. Empty or "--"
	 * views are ignored.
	 */
	private View.OnClickListener priceClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			FuturesNumberView view = (FuturesNumberView) v;
			String priceText = view.getText().toString();

			if (priceText.equals("") || priceText.equals("--")) {
				return;
			}

			// With market price selected, the price field shows "市價" and is disabled, so the
			// tapped price must not overwrite it.
			if (!priceTypeSpinner.getSelectedItem().toString().equals("市價")) {
				priceEdit.setText(view.getNumberString());
				priceNumeratorEdit.setText(view.getNumeratorString());
			}
		}
	};

	// 交易所變更監聽
	private AdapterView.OnItemSelectedListener exchangeSelectListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// productMap stays null until a list file has been parsed at stage 2, so selections
			// made before then do nothing.
			if (productMap == null) {
				return;
			}

			// The position is read from exchangeSpinner itself. keys and exchangeNames share the
			// spinner's index order.
			int index = exchangeSpinner.getSelectedItemPosition();
			String[] keys = OverseasProductList.getInstance().getExchangeIds();

			String key = null;

			// Reselecting the exchange already loaded returns at once, so repeated selection
			// callbacks do not reload its items.
			if (keys != null && !exchangeCode.equals(keys[index])) {
				key = keys[index];
			} else {
				return;
			}

			exchangeName = exchangeNames[index];
			exchangeCode = key;

			// On the first pass with a preset, the preset exchange code wins. The spinner is moved
			// to match it, and presetParams[0] is blanked so this happens once. If a preset exists
			// but this entry is already blank, only exchangeCode and exchangeName change.
			if (presetParams != null) {
				if (!presetParams[0].equals("")) {
					exchangeCode = presetParams[0];
					key = exchangeCode;

					for (int i = 0; i < keys.length; i++) {
						if (keys[i].equals(presetParams[0])) {
							// setSelection fires this listener again. By then exchangeCode already
							// equals keys[i], so the nested call returns at the equality check.
							exchangeSpinner.setSelection(i);
							break;
						}
					}

					presetParams[0] = "";
					loadProductData(key);
				}
			} else {
				// Clears the old product's quote, side and prices before the new exchange's items
				// are listed.
				resetFields();
				loadProductData(key);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	// 商品下拉式選單變更監聽
	private AdapterView.OnItemSelectedListener itemSelectListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
			// An empty item spinner shows the no-item page instead of indexing the lists.
			if (itemSpinner.getCount() < 1) {
				openPageById(9, accInfo.getMessage("EO_ITEM_NO"));
				return;
			}

			// Rows whose names entry equals the chosen label have their contracts joined with ';'
			// into dateOptions, and itemCode takes the last matching row's code. With no match,
			// itemCode keeps its old value and dateOptions becomes one empty string.
			if (itemLabels != null) {
				if (presetParams == null) {
					resetFields();
				}

				// 儲存選到的商品代號
				String label = itemLabels[position];
				String strikes = "";

				for (int i = 0; i < itemList.count; i++) {
					if (itemList.names[i].equals(label)) {
						if (!strikes.equals("")) {
							strikes += ";" + itemList.contracts[i];
						} else {
							strikes = itemList.contracts[i];
						}

						itemCode = itemList.codes[i];
					}
				}

				setStrikeList(strikes);
			}

			// Futures ask for the contract range (the GETRANGE reply feeds applyRangeList), and
			// options ask for the strike file (a GETFILE reply while pendingCode is set). Both
			// index productIds by spinner position, so itemList and itemLabels must share order.
			if (currentOrderType.equals(futuresType)) {
				loadRangeList(itemList.productIds[position]);
			} else if (currentOrderType.equals(optionsType)) {
				loadProductInfo(itemList.productIds[position]);
			}

			// Without a preset, the order-setup default quantity fills the quantity field when
			// flag 13 is on. With a preset and flag 5 on, a preset quantity in presetParams[3] is
			// used once and blanked; when it is blank and flag 13 is on, the setup default is used
			// instead.
			if (presetParams == null) {
				if (accInfo.isORDER_SETUP_FLAG_new && hasOrderSetup && orderSetup != null && orderSetup.enabledFlags[13]) {
					((EditText) rootView.findViewById(R.id.ET_UNIT)).setText(orderSetup.getMarketType());
				}
			} else if (accInfo.isORDER_SETUP_FLAG_new && hasOrderSetup) {
				if (orderSetup.enabledFlags[5]) {
					if (orderSetup.enabledFlags[13] && presetParams[3].equals("")) {
						((EditText) rootView.findViewById(R.id.ET_UNIT)).setText(orderSetup.getMarketType());

					} else if (!presetParams[3].equals("")) {
						((EditText) rootView.findViewById(R.id.ET_UNIT)).setText(presetParams[3]);
						presetParams[3] = "";
					}
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	// 價格下拉式選單變更監聽
	private AdapterView.OnItemSelectedListener priceTypeSelectListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
			// Every price-type change re-derives which price and trigger fields are shown and what
			// they are filled with.
			updatePriceFields();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	// 期貨買賣別與契約月份設定
	private View.OnClickListener optionBsListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Lets the user pick side and contract month for futures. Before any item has been
			// chosen, dateOptions is null and the tap does nothing.
			if (dateOptions == null) {
				return;
			}

			String[] bsList = { "買進", "賣出" };
			// An index of -1 means the current text matched no option, so that wheel gets no
			// preselection.
			int bsIndex = -1;
			int dateIndex = -1;

			if (bsText.getText().toString().equals("買進")) {
				bsIndex = 0;
			} else if (bsText.getText().toString().equals("賣出")) {
				bsIndex = 1;
			}

			String dateString = dateText.getText().toString();

			for (int i = 0; i < dateOptions.length; i++) {
				if (dateOptions[i].equals(dateString)) {
					dateIndex = i;
					break;
				}
			}

			EoSetDateDialog.EoSetDateBuilder builder = new EoSetDateDialog.EoSetDateBuilder(getActivity())
					.setLeftItems(bsList).setLeftSelection(bsIndex)
					.setRightItems(dateOptions).setRightSelection(dateIndex)
					.setPositiveButton("確　定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							// The dialog's side index sets bsText, bsSide and the screen style. An
							// index other than 0 or 1 clears the side to "--".
							EoSetDateDialog eoDialog = (EoSetDateDialog) dialog;
							int buyColor = getActivity().getResources().getColor(R.color.order_buy);
							int sellColor = getActivity().getResources().getColor(R.color.order_sell);
							int noneColor = getActivity().getResources().getColor(R.color.order_none);

							// 買進
							if (eoDialog.getBsIndex() == 0) {
								bsText.setText("買進");
								bsText.setTextColor(buyColor);
								bsSide = "B";
								applyScreenStyle(ScreenStyle.BUY);

							// 賣出
							} else if (eoDialog.getBsIndex() == 1) {
								bsText.setText("賣出");
								bsText.setTextColor(sellColor);
								bsSide = "S";
								applyScreenStyle(ScreenStyle.SELL);

							// 無
							} else {
								bsText.setText("--");
								bsText.setTextColor(noneColor);
								bsSide = "";
							}

							// The chosen date index is used directly in dateOptions, and below in
							// listener.stocks, so both arrays must be the same length.
							dateText.setText(dateOptions[eoDialog.getDateIndex()]);

							if (bsSide.equals("B")) {
								dateText.setTextColor(buyColor);
							} else if (bsSide.equals("S")) {
								dateText.setTextColor(sellColor);
							} else if (bsSide.equals("")) {
								dateText.setTextColor(noneColor);
							}

							// productCode is taken from listener.stocks at the chosen date
							// index. This relies on dateOptions having been built from that same
							// stockList, index for index, by applyRangeList.
							dialog.dismiss();
							// 產生下單商品代號
							productCode = listener.stocks[eoDialog.getDateIndex()].stockCode;
							// Message 4 subscribes to the quote for the new productCode. Its
							// GETSTK reply fills stockInfo and the price fields.
							orderHandler.sendEmptyMessage(4);
						}
					})
					.setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							dialog.dismiss();
						}
					});

			builder.show();
		}
	};

	private View.OnClickListener optionSetupListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// contractMonths is filled from the strike file. Each yyyymm entry is shown as
			// yyyy/mm, for example "202409" becomes "2024/09".
			if (contractMonths != null && contractMonths.length >= 1) {
				String[] monthStrings = new String[contractMonths.length];
				for (int i = 0; i < contractMonths.length; i++) {
					monthStrings[i] = contractMonths[i].substring(0, 4) +
										"/" + contractMonths[i].substring(4);
				}

				OrderStrategyDialog.Builder builder = new OrderStrategyDialog.Builder(getActivity());
				builder.setMode(2);
				builder.strategyData.pricesByDate = decimalMap;
				builder.strategyData.priceCodesByDate = priceStringMap;
				builder.setOptions(0, OrderStrategyDialog.getBuySellOptions(0));
				builder.setOptions(1, monthStrings);
				// The strike wheel starts with the prices of the first month. getPricesForDate
				// reads them from the decimalMap handed over above.
				builder.setOptions(2, builder.getPricesForDate(contractMonths[0]));
				builder.setOptions(3, OrderStrategyDialog.getCallPutOptions(0));

				builder.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// buildOptionOrderCode writes the picked values into the option fields and
						// returns the product code. Message 4 then requests its quote.
						productCode = buildOptionOrderCode((OrderStrategyDialog) dialog);
						orderHandler.sendEmptyMessage(4);
					}
				}).setNegativeButton(accInfo.getMessage("CANCEL"), null);

		        // The dialog is created before applyOptionDialog runs, so the wheels are
		        // preselected from the current screen values before it is shown.
		        Dialog dlg = builder.create();
		        applyOptionDialog(builder);
				dlg.show();
			} else {
				// The strike file has not arrived yet, so there are no months to offer.
				sendMessageWithCode("商品資料尚未取回!! 請稍待後再次執行 ~", 1);
			}
		}
	};

	//下單
	private View.OnClickListener confirmListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// If the soft keyboard is active for the button, it is hidden and the user must tap
			// again. No order is built on that tap.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive(v)) {
				openPageById(9, "請再次執行動作!\n程式關閉虛擬鍵盤,避免系統錯誤");
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				return;
			}

			// getTradeStatus returns a status and a message. "N" blocks the order and shows the
			// message, or the default unavailable text when the message is empty.
			if (listener.stock != null) {
				String[] msgs = PriceFormatter.getTradeStatus(listener.stock);

				if (msgs != null && msgs[0].equals("N")) {
					String msg = msgs[1];

					if (msg == null || msg.equals("")) {
						// 產品未開放交易
						msg = accInfo.getMessage("O_STOCK_UNAVAILBLE");
					}

					openPageById(9, msg);
					return;
				}
			}

			// processing is set before validation and cleared on validation failure, cancel, back,
			// password failures and the reply. While it is set, a second tap only shows the
			// in-progress message.
			if (listener.params.processing) {
				sendMessageWithCode(accInfo.getMessage("ORDER_PROCESSING_MESSAGE"), 0);
				return;
			}
			listener.params.processing = true;

			// 驗證下單欄位資訊
			if (!validateOrder()) {
				listener.params.processing = false;
				return;
			}

			// 取得下單資料
			orderInfo = buildOrderInfo();

			OrderConfirmDialog.Builder dialog = new OrderConfirmDialog.Builder(getActivity());

			// 使用者驗證資料
			final UserInfo u = getUserInfo();

			dialog.setUserInfo(u);
			//設定買賣別
			if (orderInfo.getBs().trim().equals("B")) {
				dialog.setBsType(OrderConfirmDialog.BSType.BUY);
			} else if (orderInfo.getBs().trim().equals("S")) {
				dialog.setBsType(OrderConfirmDialog.BSType.SELL);
			}

			String dlgData = "";
			dlgData = "帳號：" + orderInfo.getAccount();
			dlgData += "\n交易所：" + exchangeName;
			dlgData += "\n商品：" + orderInfo.getProductName();
			dlgData += "\n履約月：" + orderInfo.getContractMonth();
			dlgData += "\n買賣：" + orderInfo.getBsText() + "\n";

			//如果是選擇權
			if (currentOrderType.equals(optionsType)) {
				dlgData += "履約價：" + orderInfo.getStrikePrice() + "\n";
				dlgData += "買賣權：" + orderInfo.getCallPutLabel() + "\n";
				dlgData += "倉別：" + orderInfo.getPositionTypeName() + "\n";
			}

			// The price-type label comes from priceTypes at the spinner position, so it matches
			// what buildOrderInfo used.
			dlgData += "類別：" + priceTypes[priceTypeSpinner.getSelectedItemPosition()] + "\n";

			if (dayTradeEnabled && currentOrderType.equals(futuresType)) {
				if (dayTradeSpinner.getSelectedItem().equals(dayTradeNames[0])) {
					dlgData += "當沖：是\n";
				} else {
					dlgData += "當沖：否\n";
				}
			}

			if (orderInfo.getPriceText().equals("市價")) {
				dlgData += "價格：" + orderInfo.getPriceText() + "\n";
			} else {
				// Fractional quotes show the whole part followed by numerator/scale; for example a
				// whole part of 98, numerator 16 and scale 32 read "98 16/32".
				if (!usePriceRange) {
					dlgData += "價格：" + orderInfo.getPriceText() + "\n";
				} else {
					dlgData += "價格：" + orderInfo.getPriceText() + " " + orderInfo.getPriceNumerator() + "/" + orderInfo.getPriceScale() + "\n";
				}
			}

			// A touch price is listed only when one was set. Its fraction part is added only when
			// both the whole part and the numerator are present.
			if (usePriceRange) {
				if (!orderInfo.getTouchPrice().equals("") && !orderInfo.getTouchPriceNumerator().equals("")) {
					dlgData += accInfo.getMessage("TOUCH_PRICE") + orderInfo.getTouchPrice() + " " + orderInfo.getTouchPriceNumerator() + "/" + orderInfo.getTouchPriceScale() + "\n";
				} else if (!orderInfo.getTouchPrice().equals("")) {
					dlgData += accInfo.getMessage("TOUCH_PRICE") + orderInfo.getTouchPrice() + "\n";
				}
			} else {
				if (!orderInfo.getTouchPrice().equals("")) {
					dlgData += accInfo.getMessage("TOUCH_PRICE") + orderInfo.getTouchPrice() + "\n";
				}
			}

			dlgData += "數量：" + orderInfo.getQuantity() + "口";

			dialog.setDataLine1(dlgData);
			dialog.setTitle("請確認下單資料!!");
			dialog.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// A second OK tapped too fast stops here without ordering.
					if (priceFormatter.isClickTooFast()) {
						// processing is cleared so the user can confirm again once the tap rate
						// allows.
						listener.params.processing = false;
						return;
					}

					OrderConfirmDialog orderDialog = (OrderConfirmDialog) dialog;

					// submitting blocks a second tap on OK from sending twice. It is cleared when
					// the order reply arrives or a password check fails.
					if (listener.params.submitting) {
						return;
					}

					// Set before any check so that a quick second OK returns at the line above.
					listener.params.submitting = true;

					// An empty or wrong password in the confirmation dialog posts message 6 or 7.
					// orderHandler shows the matching warning, and both flags are cleared.
					if (orderDialog.isPasswordEmpty()) {
						listener.params.processing = false;
						listener.params.submitting = false;
						orderHandler.sendEmptyMessage(6);
						return;

					} else if (orderDialog.isPasswordWrong()){
						orderHandler.sendEmptyMessage(7);
						listener.params.processing = false;
						listener.params.submitting = false;
						return;
					}

					// The trade password is copied only when one was typed. The request otherwise
					// keeps whatever it already had.
					if (orderDialog.getTradePassword().length() > 0) {
						orderInfo.setTradePassword(orderDialog.getTradePassword().trim());
					}

					// With order setup flag 14, the legacy setting routes the order: "1" sends
					// now, "2" always asks for the password, and "3" asks only while
					// OrderSetup.enabled is true, otherwise it sends. Any other value returns
					// without sending.
					if (listener.params.submitting) {
						ACCInfo.getInstance();

						if (hasOrderSetup && orderSetup != null) {
							if (orderSetup.enabledFlags[14]) {
								if (orderSetup.getLegacySetting().equals("1")) {
									sendOrder(u, orderInfo);
									return;
								} else if (orderSetup.getLegacySetting().equals("2")) {
									showPasswordDialog();
									return;
								} else if (orderSetup.getLegacySetting().equals("3")) {
									// OrderSetup.enabled is static. The password dialog sets it
									// false after a correct password under setting "3", so later
									// orders under "3" send without asking.
									if (OrderSetup.enabled) {
										showPasswordDialog();
										return;
									}
									sendOrder(u, orderInfo);
								}
								return;
							}
						}

						sendOrder(u, orderInfo);
					} else {
						showLoading(accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"));
					}
				}
			});

			dialog.setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancelling the confirmation only clears processing, because submitting is
					// set only after OK is tapped.
					listener.params.processing = false;
				}
			});

			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					listener.params.processing = false;
				}
			});

			//back鍵偵測
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						listener.params.processing = false;
					}
					return false;
				}
			});

			// With the confirmation setting active, settings[3] "1" shows the dialog. "0" skips
			// the dialog and routes the order directly through the same legacy-setting rules,
			// unless a send is already under way. Other values return without showing anything.
			if (hasOrderSetup && orderSetup != null) {
				if (orderSetup.enabledFlags[3] && accInfo.isORDER_SETUP_FLAG_new) {
					if (orderSetup.settings[3].equals("1")) {
						dialog.show();
						return;
					} else if (orderSetup.settings[3].equals("0") && !listener.params.submitting) {
						listener.params.submitting = true;

						// This check always passes here because submitting was set on the line
						// above.
						if (listener.params.submitting) {
							if (hasOrderSetup && orderSetup != null) {
								if (orderSetup.enabledFlags[14]) {
									if (orderSetup.getLegacySetting().equals("1")) {
										sendOrder(u, orderInfo);
										return;
									} else if (orderSetup.getLegacySetting().equals("2")) {
										showPasswordDialog();
										return;
									} else if (orderSetup.getLegacySetting().equals("3")) {
										if (OrderSetup.enabled) {
											showPasswordDialog();
											return;
										}
										sendOrder(u, orderInfo);
									}
									return;
								}
							}

							sendOrder(u, orderInfo);
							return;
						}

						showLoading(accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"));
					}
					return;
				}
			}

			dialog.show();
		}
	};

	private View.OnClickListener quantityDecListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Decrements the quantity with a floor of 1, and an empty field becomes "1". For
			// example "3" becomes "2", while "1" and "0" both become "1".
			if (quantityEdit.getText() != null) {
				if (quantityEdit.getText().toString().trim().equals("")) {
					quantityEdit.setText("1");
				} else {
					int unit = Integer.parseInt(quantityEdit.getText().toString());

					if (unit <= 1) {
						quantityEdit.setText("1");
					} else {
						quantityEdit.setText(String.valueOf(unit - 1));
					}
				}
			}
		}
	};

	private View.OnClickListener priceDecListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Fractional mode steps the numerator down by one tick and borrows from the whole part
			// at zero. For example, with denominator 32 and tick 1, 98 0/32 becomes 97 31/32 and
			// 98 5/32 becomes 98 4/32. The whole part never goes below 0.
			if (usePriceRange) {
				if (priceEdit.getText() != null) {
					if (priceEdit.getText().toString().trim().equals("")) {
						priceEdit.setText("1");
					} else {
						if (!priceEdit.getText().toString().equals("市價")) {
							if (priceNumeratorEdit.getText().toString().equals("")) {
								priceNumeratorEdit.setText("0");
							}
							String priceM = priceNumeratorEdit.getText().toString();
							BigDecimal pm = new BigDecimal(priceM);
							String price = "";
							if (pm.doubleValue() >= 0) {
								if (stockInfo.tick != null) {
									double p = Double.parseDouble(priceM);
									if (p == 0 && Integer.valueOf(priceEdit.getText().toString()).intValue() > 0) {
										price = DecimalMath.subtractToString(stockInfo.denominator, stockInfo.tick);
									} else {
										price = DecimalMath.subtractToString(priceM, stockInfo.tick);
									}
									if (pm.doubleValue() == 0) {
										String merge = priceEdit.getText().toString().trim();
										// Any decimal part in the whole-number field is cut off
										// before it is decremented, so "98.0" is handled as 98.
										if (merge.indexOf(".") > -1) {
											int temp = merge.indexOf(".");
											priceEdit.setText(merge.substring(0, temp));
										}
										double decPrice = Integer.parseInt(priceEdit.getText().toString().trim()) - 1d;
										if (decPrice < 0) {
											decPrice = 0;
										}
										priceEdit.setText(String.valueOf((int) decPrice));
									}
								}
							}

							// Removes a trailing run of zero decimals, so "31.00" is shown as
							// "31".
							if (price.matches("^\\d+\\.[0]+$")) {
								price = price.substring(0, price.indexOf("."));
							}

							priceNumeratorEdit.setText(price);
						}
					}
				}
			} else {
				// Decimal mode subtracts one tick from the price string with DecimalMath. Without
				// stockInfo the text is left unchanged.
				if (priceEdit.getText() != null) {
					if (priceEdit.getText().toString().trim().equals("")) {
						priceEdit.setText("1");
					} else {
						if (!priceEdit.getText().toString().equals("市價")) {
							String pe = priceEdit.getText().toString();

							String result = pe;

							if (stockInfo != null) {
								result = DecimalMath.subtractToString(pe, stockInfo.tick);
							}

							priceEdit.setText(result);
						}
					}
				}
			}
		}
	};

	private View.OnClickListener triggerDecListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same borrowing rule as the price stepper, but using priceFormatter.toLong values. n,
			// the decimal count passed to formatWithDecimals, comes from the tick's toLong value:
			// below 10 gives 4, below 100 gives 3, otherwise 2.
			if (usePriceRange) {
				if (triggerPriceEdit.getText() != null) {
					if (triggerPriceEdit.getText().toString().trim().equals("")) {
						triggerPriceEdit.setText("1");
					} else {
						if (triggerNumeratorEdit.getText().toString().equals("")) {
							triggerNumeratorEdit.setText("0");
						}
						String triggerM = triggerNumeratorEdit.getText().toString();
						long m = priceFormatter.toLong(triggerM);
						String price = "";
						int n = 2;
						if (m >= 0) {
							if (stockInfo.tick != null) {
								long decimal = priceFormatter.toLong(stockInfo.tick);

								if (decimal < 10) {
									n = 4;
								} else if (decimal < 100) {
									n = 3;
								} else {
									n = 2;
								}

								// 分子為 0 時自分母借位
								long result;
								// A zero numerator borrows a whole unit: the numerator becomes
								// denominator minus tick, and the whole part below drops by one.
								if (m == 0) {
									result = priceFormatter.toLong(stockInfo.denominator) - decimal;
								} else {
									result = m - decimal;
								}

								if (m == 0) {
									String merge = triggerPriceEdit.getText().toString().trim();
									if (merge.indexOf(".") > -1) {
										int temp = merge.indexOf(".");
										triggerPriceEdit.setText(merge.substring(0, temp));
									}

									int a = Integer.parseInt(triggerPriceEdit.getText().toString().trim()) - 1;
									price = priceFormatter.toPriceString(result);
									triggerPriceEdit.setText(String.valueOf(a));
								} else {
									price = priceFormatter.toPriceString(result);
								}
							} else {
								// Without a tick the numerator simply steps by 1.
								price = String.valueOf(m - 1);
							}
						}

						String priceString = priceFormatter.formatWithDecimals(n, price);
						if (priceString.matches("^\\d+\\.[0]+$")) {
							priceString = priceString.substring(0, priceString.indexOf("."));
						}
						triggerNumeratorEdit.setText(priceString);
					}
				}
			} else {
				if (triggerPriceEdit.getText() != null) {
					if (triggerPriceEdit.getText().toString().trim().equals("")) {
						triggerPriceEdit.setText("1");
					} else {
						String pe = triggerPriceEdit.getText().toString();

						String result = pe;

						if (stockInfo != null) {
							result = DecimalMath.subtractToString(pe, stockInfo.tick);
						}

						triggerPriceEdit.setText(result);
					}
				}
			}
		}
	};

	/**
	 * Increments the quantity, and an empty or below-1 value becomes "1". For example "2" becomes
	 * "3" and "0" becomes "1".
	 */
	private View.OnClickListener quantityIncListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (quantityEdit.getText() != null) {
				if (quantityEdit.getText().toString().trim().equals("")) {
					quantityEdit.setText("1");
				} else {
					int unit = Integer.parseInt(quantityEdit.getText().toString());
					if (unit < 1) {
						quantityEdit.setText("1");
					} else {
						quantityEdit.setText(String.valueOf(unit + 1));
					}
				}
			}
		}
	};

	private View.OnClickListener priceIncListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Fractional mode adds one tick to the numerator and carries into the whole part when
			// it reaches the denominator. For example, with denominator 32 and tick 1, 98 31/32
			// becomes 99 0/32. Both sides go through toLong, so they compare on the same scale.
			if (usePriceRange) {
				if (priceEdit.getText() != null) {
					if (priceEdit.getText().toString().trim().equals("")) {
						priceEdit.setText("1");
					} else {
						if (!priceEdit.getText().toString().equals("市價")) {
							if (priceNumeratorEdit.getText().toString().equals("")) {
								priceNumeratorEdit.setText("0");
							}
							String priceM = priceNumeratorEdit.getText().toString();
							BigDecimal pm = new BigDecimal(priceM);
							String price = "";
							if (pm.floatValue() >= 0) {
								if (stockInfo.tick != null) {
									price = DecimalMath.addStrings(priceM, stockInfo.tick);

									// 分子加到分母時進位
									long result = priceFormatter.toLong(price);
									long upLimit = priceFormatter.toLong(stockInfo.denominator);
									if (result == upLimit) {
										String merge = priceEdit.getText().toString().trim();
										if (merge.indexOf(".") > -1) {
											int temp = merge.indexOf(".");
											priceEdit.setText(merge.substring(0, temp));
										}

										String a = String.valueOf(Integer.parseInt(priceEdit.getText().toString().trim()) + 1);
										price = "0";
										priceEdit.setText(a);
									}
								}
							} else {
								// A negative numerator is left as typed.
								price = priceM;
							}

							if (price.matches("^\\d+\\.[0]+$")) {
								price = price.substring(0, price.indexOf("."));
							}

							priceNumeratorEdit.setText(price);
						}
					}
				}
			} else {
				// Decimal mode adds one tick to the price string. Without stockInfo the text is
				// left unchanged.
				if (priceEdit.getText() != null) {
					if (priceEdit.getText().toString().trim().equals("")) {
						priceEdit.setText("1");
					} else {
						if (!priceEdit.getText().toString().equals("市價")) {
							String pe = priceEdit.getText().toString();

							String result = pe;

							if (stockInfo != null) {
								result = DecimalMath.addStrings(pe, stockInfo.tick);
							}

							priceEdit.setText(result);
						}
					}
				}
			}
		}
	};

	private View.OnClickListener triggerIncListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same carry rule as the price stepper: reaching the denominator sets the numerator to
			// "0" and adds 1 to the whole trigger price.
			if (usePriceRange) {
				if (triggerPriceEdit.getText() != null) {
					if (triggerPriceEdit.getText().toString().trim().equals("")) {
						triggerPriceEdit.setText("1");
					} else {
						if (triggerNumeratorEdit.getText().toString().equals("")) {
							triggerNumeratorEdit.setText("0");
						}
						String triggerM = triggerNumeratorEdit.getText().toString();
						long m = priceFormatter.toLong(triggerM);
						String price = "";
						int n = 2;
						if (m >= 0) {
							if (stockInfo.tick != null) {
								long decimal = priceFormatter.toLong(stockInfo.tick);
								// The decimal count for formatWithDecimals follows the tick's
								// toLong value, as in triggerDecListener.
								if (decimal < 10) {
									n = 4;
								} else if (decimal < 100) {
									n = 3;
								}

								m = m + decimal;

								// 分子加到分母時進位
								long upLimit = priceFormatter.toLong(stockInfo.denominator);

								if (m == upLimit) {
									String merge = triggerPriceEdit.getText().toString().trim();
									if (merge.indexOf(".") > -1) {
										int temp = merge.indexOf(".");
										triggerPriceEdit.setText(merge.substring(0, temp));
									}

									int a = Integer.parseInt(triggerPriceEdit.getText().toString().trim()) + 1;
									price = "0";
									triggerPriceEdit.setText(String.valueOf(a));
								} else {
									price = priceFormatter.toPriceString(m);
								}
							} else {
								// Without a tick the numerator simply steps by 1.
								price = String.valueOf(m + 1);
							}
						}

						String priceString = priceFormatter.formatWithDecimals(n, price);
						if (priceString.matches("^\\d+\\.[0]+$")) {
							priceString = priceString.substring(0, priceString.indexOf("."));
						}
						triggerNumeratorEdit.setText(priceString);
					}
				}
			} else {
				if (triggerPriceEdit.getText() != null) {
					if (triggerPriceEdit.getText().toString().trim().equals("")) {
						triggerPriceEdit.setText("1");
					} else {
						String pe = triggerPriceEdit.getText().toString();

						String result = pe;

						if (stockInfo != null) {
							result = DecimalMath.addStrings(pe, stockInfo.tick);
						}

						triggerPriceEdit.setText(result);
					}
				}
			}
		}
	};

	// UI 處理程序
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// After markFinished, queued UI messages are ignored so a closed screen's views are
			// not touched.
			if (EOOrder_Push.this.finished) {
				return;
			}

			// Message 0 builds the item spinner from itemList and preselects the row for itemCode,
			// for example after a preset. The listener is attached after setSelection.
			if (msg.what == 0) {
				if (itemList != null) {
					itemLabels = itemList.nameList.split(";");

					//選單設定
					itemSpinner = (Spinner) rootView.findViewById(R.id.Spinner_ItemList);
					//條件選單內容設定
					ArrayAdapter<String> itemAdapter = createAdapter(itemLabels);
					//條件選單套用
					itemSpinner.setAdapter(itemAdapter);

					int index = 0;

					if (itemCode != null && !itemCode.equals("")) {
						// 尋找商品代號相對應的索引值
						index = findItemIndex(itemCode);
					}

					itemSpinner.setSelection(index);
					itemSpinner.setOnItemSelectedListener(itemSelectListener);
				}
			} else if (msg.what == 1) {
				// Message 1 follows a quote or W6702 reply. It refreshes the price types and
				// fields, shows bid, ask and last prices, sets day-trade visibility, subscribes to
				// pushes and redraws the five levels.
				updatePriceTypes();
				updatePriceFields();

				StockData data = listener.stock;

				if (data != null) {
					// 買進設定
					if (!data.buyPrice.equals("0")) {
						buyPriceView.setText(priceFormatter.formatFraction(data.buyPrice, data.denominator));
						colorPriceView(buyPriceView, 0);
					} else {
						buyPriceView.setText("--");
					}

					buyPriceView.postInvalidate();

					// 賣出設定
					if (!data.sellPrice.equals("0")) {
						sellPriceView.setText(priceFormatter.formatFraction(data.sellPrice, data.denominator));
						colorPriceView(sellPriceView, 1);
					} else {
						sellPriceView.setText("--");
					}

					sellPriceView.postInvalidate();

					// 成交價設定
					if (!data.dealPrice.equals("0")) {
						dealPriceView.setText(priceFormatter.formatFraction(data.dealPrice, data.denominator));
						colorPriceView(dealPriceView, 2);
					} else {
						dealPriceView.setText("--");
					}

					dealPriceView.postInvalidate();

					// Day trading is shown unless the quote's I_E1 attribute is exactly "N". An
					// absent attribute counts as allowed.
					dayTradeEnabled = true;

					if (data.attributes.containsKey("I_E1")) {
						if (((String) data.attributes.get("I_E1")).equals("N")) {
							dayTradeEnabled = false;
						}
					}

					if (dayTradeEnabled) {
						rootView.findViewById(R.id.layout_eo_daytrade).setVisibility(View.VISIBLE);
					} else {
						rootView.findViewById(R.id.layout_eo_daytrade).setVisibility(View.GONE);
					}

					if (data.stockCode != null) {
						// dirty marks an open quote subscription. markFinished releases it with
						// sendTextWithAck, and isCancelled reports dirty && !finished.
						dirty = true;

						//網路連線註冊商品報價
						networkCore.getNetwork().sendTextFlagged(EOOrder_Push.this, data.stockCode, true);
					}

					if (bestFiveView != null) {
						bestFiveView.updateQuotes(data, getContainerWidth());
					}
				}

				// 若使用者有指定價格則直接帶出限價欄位
				if (presetParams != null) {
					// A preset price overrides what updatePriceFields just wrote into the limit
					// field.
					if (presetParams.length > 5 && !TextUtils.isEmpty(presetParams[5])) {
						priceEdit.setText(presetParams[5]);
					}
				}

			} else if (msg.what == 2) {
				// 清除下單元件
				if (!priceEdit.getText().toString().equals("市價")) {
					// Message 2 follows an order reply. The price field is left alone while it
					// shows the market-price text.
					priceEdit.setText("");
				}
				priceNumeratorEdit.setText("");
				triggerPriceEdit.setText("");
				triggerNumeratorEdit.setText("");
			} else if (msg.what == 3) {
				// 初始化元件
				initViews(false);
			}
		}
	};

	/**
	 * Message codes: 1 warns about the product id, 4 subscribes to productCode's quote, 8 redraws
	 * pushed prices with a flash, 9 ends the flash, and 6 and 7 show the password warnings.
	 */
	private Handler orderHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				sendMessageWithCode(accInfo.getMessage("O_STKID_W"), 0);
			} else if (msg.what == 4) {
				// An empty productCode sends nothing, so no quote is requested before a contract
				// is chosen.
				if (!productCode.equals("")) {
					showLoading("商品價格資料查詢中...");

					//網路連線註冊商品報價
					String quoteCmd = RequestBuilder.getInstance().buildQuoteRequest(productCode);
					networkCore.getNetwork().subscribeTopicRoute(EOOrder_Push.this, quoteCmd, "STK", 100000,
																 1, INetworkHandle.RouteType.OVERSEASFUTURES);
				}
			} else if (msg.what == 8) {
				if (listener.stock != null) {
					StockData data = listener.stock;

					if (!data.buyPrice.equals("0")) {
						buyPriceView.setText(priceFormatter.formatFraction(data.buyPrice, data.denominator));
						colorPriceView(buyPriceView, 0);
					} else {
						buyPriceView.setText("--");
					}

					buyPriceView.postInvalidate();

					if (!data.sellPrice.equals("0")) {
						sellPriceView.setText(priceFormatter.formatFraction(data.sellPrice, data.denominator));
						colorPriceView(sellPriceView, 1);
					} else {
						sellPriceView.setText("--");
					}

					sellPriceView.postInvalidate();

					if (!data.dealPrice.equals("0")) {
						dealPriceView.setText(priceFormatter.formatFraction(data.dealPrice, data.denominator));
						colorPriceView(dealPriceView, 2);
					} else {
						dealPriceView.setText("--");
					}

					dealPriceView.postInvalidate();

					// 報價更新時閃爍背景
					buyPriceView.setBackgroundColor(0xFFCCCC99);
					buyPriceView.postInvalidate();
					sellPriceView.setBackgroundColor(0xFFCCCC99);
					sellPriceView.postInvalidate();
					dealPriceView.setBackgroundColor(0xFFCCCC99);
					dealPriceView.postInvalidate();
					sendEmptyMessageDelayed(9, 1500); // 延遲1.5秒

					//刷新五檔報價
					if (bestFiveView != null) {
						bestFiveView.updateQuotes(data, getContainerWidth());
					}
				}
			} else if (msg.what == 9) {
				buyPriceView.setBackgroundColor(0xCCCC99);
				buyPriceView.postInvalidate();
				sellPriceView.setBackgroundColor(0xCCCC99);
				sellPriceView.postInvalidate();
				dealPriceView.setBackgroundColor(0xCCCC99);
				dealPriceView.postInvalidate();
			} else if (msg.what == 6) {
				sendMessageWithCode(accInfo.getMessage("O_TPPWD_W"), 0);
			} else if (msg.what == 7) {
				sendMessageWithCode(accInfo.getMessage("O_CAPWD_W"), 0);
			}
		}
	};

	/**
	 * Receives every reply posted by onEvent and dispatches on status and token: GETFILE for list
	 * and strike files, GETRANGE for contract months, GETSTK for quotes, W6701 and W6702 for item
	 * and product data, and anything else is treated as an order result.
	 */
	private Handler responseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (EOOrder_Push.this.finished) {
				return;
			}

			cancelPending();

			//接收連線訊息
			RequestPacket response = (RequestPacket) msg.obj;
			// A failed reply shows its message and clears both order flags, so a failed send does
			// not leave the screen locked.
			if (response.status != 0 || response.resultCode != 0) {
				openPageById(9, response.message);
				listener.params.processing = false;
				listener.params.submitting = false;
				return;
			}

			if (response.token.toUpperCase().startsWith("GETFILE")) {
				// While no strike file is pending, GETFILE replies belong to the list queries. The
				// first two answers are the probes, and later ones carry the list files.
				if ((queryType.equals("ELIST") || queryType.equals("OLIST")) && pendingCode.equals("")) {
					if (listStage == 0) {
						listStage = 1;

						// A probe reply with statusByte 2 leaves its bit clear, and that order
						// type is not offered.
						if (response.statusByte != 2) {
							listFlags = listFlags | 0x1;
						}

						// The ELIST probe's reply starts the OLIST probe. The condition in
						// loadOverseasList forces a request while listStage is 1.
						loadOverseasList();
					} else if (listStage == 1) {
						listStage = 2;

						if (response.statusByte != 2) {
							listFlags = listFlags | 0x2;
						}

						// The OLIST probe's reply completes the probes, and listHandler builds the
						// order-type spinner.
						listHandler.sendEmptyMessage(0);
					} else {
						String path = queryType + ".txt";

						OverseasProductList exchangeTable = OverseasProductList.getInstance();

						byte[] fileData = null;
						// 是否由本地檔案讀取
						boolean fromLocal = false;

						try {
							// statusByte 0 or 2 reads the locally stored queryType + ".txt".
							// statusByte 1 uses the downloaded payload, falling back to the local
							// file when the payload is null. Any other status leaves the data null
							// for the retry below.
							if (response.statusByte == 0 || response.statusByte == 2) {
								fromLocal = true;
								fileData = priceFormatter.readFile(getActivity(), path);
							} else if (response.statusByte == 1) {
								fileData = response.extraPayload;

								if (response.extraPayload == null) {
									fromLocal = true;
									fileData = priceFormatter.readFile(getActivity(), path);
								}
							} else {
								fileData = null;
							}
						} catch (Exception exception) {
							exception.printStackTrace();

							// After an exception, the local file is tried only if it was not the
							// source that just failed.
							if (!fromLocal) {
								fileData = priceFormatter.readFile(getActivity(), path);
							}
						}

						try {
							// A last attempt at the local copy. If that is also absent, the
							// no-product message is shown and nothing is rebuilt.
							if (fileData == null) {
								fileData = priceFormatter.readFile(getActivity(), path);

								if (fileData == null) {
									sendMessageWithCode(StringTable.getInstance().getString("NO_MATCH_PRODUCT"), 1);
									return;
								}
							}

							// 解析檔案內容
							exchangeTable.parseList(priceFormatter.bytesToString(fileData), queryType);

							// Only a freshly downloaded file is written back, with its fileStamp
							// stored as the list version. The next buildFileRequest sends that
							// version.
							if (response.statusByte == 1 && !fromLocal) {
								// 下載的檔案寫入本地空間並更新版本
								priceFormatter.writeFile(getActivity(), path, fileData);
								exchangeTable.setListVersion(queryType, priceFormatter.bytesToString(response.fileStamp));
							}

							// These static flags let loadExchangeList and loadOverseasList reuse
							// an already parsed list instead of requesting it again.
							if (queryType.equals("ELIST")) {
								OverseasProductList.eListLoaded = true;
							} else if (queryType.equals("PLIST")) {
								OverseasProductList.pListLoaded = true;
							} else if (queryType.equals("OLIST")) {
								OverseasProductList.oListLoaded = true;
							}

						} catch (Exception exception) {
							exception.printStackTrace();
							sendMessageWithCode(StringTable.getInstance().getString("NO_MATCH_PRODUCT"), 1);
						}

						// productMap is rebuilt even after a parse error, from whatever
						// OverseasProductList now holds. When there are no keys it stays empty, and
						// exchangeSelectListener then finds nothing to load.
						productMap = new Hashtable<String, ExchangeInfo>();
						//交易所清單 key
						String[] keys = exchangeTable.getExchangeIds();

						if (keys != null) {
							for (int i = 0; i < keys.length; i++) {
								ExchangeInfo ex = exchangeTable.getExchange(i);
								productMap.put(keys[i], ex);
							}
						}

						// productMap is rebuilt above, and initViews then refills the exchange
						// spinner from the current list.
						uiHandler.sendEmptyMessage(3);
					}
				} else if (!pendingCode.equals("")) {
					String[] values = PriceFormatter.getInstance().bytesToString(response.extraPayload).split("\r\n");

					contractMonths = new String[values.length];

					for (int i = 0; i < values.length; i++) {
						String[] pair = values[i].split("=");

						contractMonths[i] = pair[0];
						String[] monthData = pair[1].split(",");
						BigDecimal[] priceData = new BigDecimal[Integer.parseInt(monthData[1])];
						String[] priceCode = new String[Integer.parseInt(monthData[1])];

						if (monthData[0].equals("0")) {
							for (int k = 0; k < priceData.length; k++) {
								priceCode[k] = new String(monthData[k + 2]);
								priceData[k] = new BigDecimal(monthData[k + 2]);
							}
						} else {
							for (int k = 0; k < priceData.length; k++) {
								priceCode[k] = new String(monthData[k + 2]);
								StringBuffer value = new StringBuffer(monthData[k + 2]);
								// The decimal point is inserted d digits from the right, so
								// "10050" with d=2 becomes "100.50".
								value.insert(value.length() - Integer.parseInt(monthData[0]), ".");
								priceData[k] = new BigDecimal(value.toString());
							}
						}

						decimalMap.put(contractMonths[i], priceData);
						priceStringMap.put(contractMonths[i], priceCode);
					}

					if (presetParams != null) {
						showLoading("商品價格資料查詢中...");

						String quoteCmd;

						// A preset full product code in presetParams[8] is quoted directly.
						// Otherwise a code is built from the base code, the strike code in
						// presetParams[6], the option month code (call when presetParams[7] is "C"
						// or "B"), the year's last digit and ".IO".
						if (presetParams[8] != null && !presetParams[8].equals("")) {
							quoteCmd = RequestBuilder.getInstance().buildQuoteRequest(presetParams[8]);
						} else {
							// 由參數自組選擇權商品代號
							String month = presetParams[2].replace("/", "");
							String baseCode = AccountUtil.trimWarrantCode(pendingCode, month);

							StringBuffer sb = new StringBuffer()
										.append(baseCode)
			                            .append(presetParams[6])
										.append(priceFormatter.getOptionMonthCode(month.substring(4, 6), (presetParams[7].equals("C") || presetParams[7].equals("B")) ? true : false))
										.append(month.substring(3, 4))
			                            .append(".IO");

							quoteCmd = RequestBuilder.getInstance().buildQuoteRequest(sb.toString());
						}

						//網路連線註冊商品報價
						networkCore.getNetwork().subscribeTopicRoute(EOOrder_Push.this, quoteCmd, "STK", 100000,
																	 1, INetworkHandle.RouteType.OVERSEASFUTURES);
					}

					// Clearing pendingCode makes the next GETFILE reply count as a list file
					// again.
					pendingCode = "";
				}
			} else if (response.token.toUpperCase().startsWith("GETRANGE")) {

				if (response.itemArray != null) {
					// listener.stocks keeps the contract array so optionBsListener can take the
					// product code at the same index as the chosen month.
					listener.stocks = response.itemArray;
					applyRangeList(listener.stocks);
				}
			} else if (response.token.toUpperCase().endsWith("GETSTK")) {
				// Only the first quote item is used. An item error opens page 15, and an empty
				// reply shows the no-product text.
				if (response.itemArray != null && response.itemArray.length > 0) {
					if (response.itemArray[0].errorMessage == null) {
						listener.stock = response.itemArray[0];
						loadStockInfo(listener.stock);
						uiHandler.sendEmptyMessage(1);
					} else {
						openPageById(15, response.itemArray[0].errorMessage);
					}
				} else {
					openPageById(9, getActivity().getResources().getString(R.string.no_find_product));
				}
			} else if (response.token.equals("W6701")) {
				// A W6701 reply replaces the item list outright, and message 0 rebuilds the item
				// spinner from it.
				itemList = response.marketInfo;
				uiHandler.sendEmptyMessage(0);

			} else if (response.token.equals("W6702")) {
				stockInfo = new SecurityDetail();
				stockInfo = response.quoteInfo;
				uiHandler.sendEmptyMessage(1);

			} else {
				// Any other token is taken as the order result. Both flags are cleared first so
				// another order can start.
				AccountsObject object = (AccountsObject) response.rawResponse;
				listener.params.processing = false;
				listener.params.submitting = false;

				if (object.getErrorMessage() != null) {
					openPageById(9, object.getErrorMessage());

					// An error clears the form, except when order-setup flag 4 is on and
					// settings[4] is "0", which keeps what the user entered.
					if (accInfo.isORDER_SETUP_FLAG_new) {
						if (hasOrderSetup && orderSetup != null) {
							if (orderSetup.enabledFlags[4]) {
								if (!orderSetup.settings[4].equals("0")) {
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
				} else {
					// 下單成功
					openPageById(9, accInfo.getMessage("O_DONE"));
				}

				// Success and failure alike clear the price fields through message 2.
				uiHandler.sendEmptyMessage(2);
			}
		}
	};

	private ScreenContext networkCore;

	public EOOrder_Push(ScreenContext network)
	{
		// The ScreenContext provides the network used for requests, subscriptions and quote
		// decoding.
		this.networkCore = network;
	}

	@Override
	public void onActivityReady() {
		userGroup = UserGroup.getInstance();
		sysInfo = AppConfig.getInstance();
		accInfo = ACCInfo.getInstance();
		tpParams = TPParameters.getInstance();
		priceFormatter = PriceFormatter.getInstance();

		userGroup.getCurrentUser().currentType = 3;
		// presetParams refers to the same array as listener.params.values. Blanking entries as
		// they are consumed also changes that array.
		presetParams = listener.params.values;
		//種類
		opType = listener.params.prefix;

		DratetoLog.logDebug("dump orderStr:");
		if (presetParams != null) {
			for (int i = 0; i < presetParams.length; i++) {
				DratetoLog.logDebug("orderStr[" + i + "]=" + presetParams[i]);
			}
		}

		DratetoLog.logDebug("dump opType:" + opType);

		dirty = false;

		// Registers this screen under viewId so replies reach onEvent.
		networkCore.getNetwork().sendRequestTo(this.viewId, (ResponseCallback) this);

		// 初始化基本UI介面
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.order_eo_push, null);

		//判別是否可以使用委託設定
		String[] isUseOrderSetupKey = networkCore.getObject().getInfo("USE_ORDER_SETUP");

		// Order setup is turned on by account info or by a "USE_ORDER_SETUP" value of "Y". A quick
		// order whose note is "Accounts" never uses it.
		if (accInfo.isOrderSetupEnabled() ||
			(isUseOrderSetupKey != null && isUseOrderSetupKey.length > 0 && isUseOrderSetupKey[0].equals("Y") )) {
			// 快速委託(source 為 Accounts)不開放委託設定
			if (!listener.params.note.equals("Accounts")) {
				hasOrderSetup = true;
				if (accInfo.isORDER_SETUP_FLAG_new) {
					orderSetup = new OrderSetup(getActivity());
				}
			}
		}

		// The price-type spinner stays disabled until updatePriceTypes receives a server list of
		// price types.
		rootView.findViewById(R.id.Spinner_PriceType).setEnabled(false);

		//讀取交易所商品清單
		loadExchangeList();

		// 初始化元件
		initViews(true);
	}

	// 取得交易所清單
	private void loadExchangeList() {
		// The parsed exchange list is reused only when it is already loaded, queryType is "ELIST"
		// and the probes have started. Otherwise the file is requested with the stored version so
		// the server can tell whether the cached copy is current.
		if (queryType.equals("ELIST") && OverseasProductList.eListLoaded && listStage != 0) {
			OverseasProductList.getInstance().selectList("ELIST");
			uiHandler.sendEmptyMessage(3);
		} else {
			showLoading("交易所與商品清單查詢中...");

			queryType = "ELIST";
			String path = "PCOMS\\" + sysInfo.getAccountKey(1);
			String quoteCmd = RequestBuilder.getInstance().buildFileRequest(queryType, OverseasProductList.getInstance().getListVersion(queryType), path, ".txt");

			networkCore.getNetwork().subscribeTopicRoute(EOOrder_Push.this, quoteCmd, "STK", 100000,
														 1, INetworkHandle.RouteType.OVERSEASFUTURES);
		}
	}

	// 取得期貨契約月份清單
	private void loadRangeList(String productId) {
		// The GETRANGE reply lists the product's contracts, and applyRangeList turns them into the
		// month choices.
		String quoteCmd = RequestBuilder.getInstance().buildRangeQuery(productId, "0DkIrs", 0, 999);

		networkCore.getNetwork().subscribeTopicRoute(EOOrder_Push.this, quoteCmd, "STK", 100000,
													 1, INetworkHandle.RouteType.OVERSEASFUTURES);
	}

	private void loadOverseasList() {
		// listStage != 1 forces a real request during the OLIST probe. After that, a loaded list
		// is reused while queryType is "OLIST".
		if (queryType.equals("OLIST") && OverseasProductList.oListLoaded && listStage != 1) {
			OverseasProductList.getInstance().selectList("OLIST");
			uiHandler.sendEmptyMessage(3);
		} else {
			showLoading("交易所與商品清單查詢中...");

			queryType = "OLIST";
			String path = "PCOMS\\" + sysInfo.getAccountKey(1);
			String quoteCmd = RequestBuilder.getInstance().buildFileRequest(queryType, OverseasProductList.getInstance().getListVersion(queryType), path, ".txt");

			networkCore.getNetwork().subscribeTopicRoute(EOOrder_Push.this, quoteCmd, "STK", 100000,
														 1, INetworkHandle.RouteType.OVERSEASFUTURES);
		}
	}

	// 取得商品資訊
	private void loadProductInfo(String code) {
		showLoading("取得商品資料中...");

		// Setting pendingCode routes the next GETFILE reply to the strike-file parser. Unlike the
		// list requests, this request does not pass a stored version, and the file is not saved
		// locally.
		pendingCode = code;
		String path = "PCOMS\\" + sysInfo.getAccountKey(1);
		String quoteCmd = RequestBuilder.getInstance().buildFileRequest(pendingCode, "00000000000000", path, ".txt");

		networkCore.getNetwork().subscribeTopicRoute(EOOrder_Push.this, quoteCmd, "STK", 100000,
													 1, INetworkHandle.RouteType.OVERSEASFUTURES);
	}

	// 以給予字串 string 建立 adapter
	private ArrayAdapter<String> createAdapter(String[] strings) {
		ArrayAdapter<String> adapter =
				new ArrayAdapter<String>(getActivity(), R.layout.acc_spinner_textview, strings);

		// Every spinner on this screen uses the same item and drop-down layouts.
		adapter.setDropDownViewResource(R.layout.acc_spinner_drop_textview);

		return adapter;
	}

	// 取得使用者驗證資料
	private UserInfo getUserInfo() {
		// 從登入帳號下拉式選單取得帳號資料
		String[] detail = userGroup.getAccountList(getActivity(), 3)[accountSpinner.getSelectedItemPosition()].toString().split("-");

		// The spinner label is split on "-" into two parts, which become the selected account. The
		// spinner's positions must match getAccountList(3), since the label is read at the same
		// index.
		userGroup.setSelectedAccount(3, detail[0], detail[1]);
		return userGroup.getCurrentUser();
	}

	//初始化上方分頁選單
	void setupTopBar(ProgressBarLayout rootLayout) {

		ViewGroup linear_top = rootLayout.getTopLayout();

		linear_top.removeAllViews();
		// The title bar is added only for style 0. Its taps come back through onTopClick.
		if (style == 0) {
			TitleBar titleBar = new TitleBar(getActivity());
			titleBar.setOnTopClickListener(this);

			titleBar.setTitleStyle(ACCInfo.getInstance().getMessage("E_ORDER"), 1, pageId);

			linear_top.addView(titleBar);
		}
	}

	// 初始化元件
	public void initViews(boolean showYN) {
		// Rebuilds the body from rootView for the current order type and binds every listener
		// again. showYN false, used by message 3, also applies preset values.
		applyScreenStyle(ScreenStyle.DEFAULT);

		// 初始化最上層容器元件
		ProgressBarLayout rootLayout = (ProgressBarLayout) getContainer();

		//取得內容容器元件
		LinearLayout body = rootLayout.getBody();

		body.removeAllViews();

		setupTopBar(rootLayout);

		// 帳號下拉式選單設定
		accountSpinner = (Spinner) rootView.findViewById(R.id.Spinner_Account);
		ArrayAdapter<String> accountAdapter = createAdapter(userGroup.getAccountNames(getActivity(), 3));
		accountSpinner.setAdapter(accountAdapter);
		accountSpinner.setSelection(userGroup.getSelectedIndex(getActivity(), 3));

		OverseasProductList exchangeFile = OverseasProductList.getInstance();

		//取得下單交易所清單
		exchangeNames = exchangeFile.getExchangeNames();

		if (exchangeNames != null) {
			exchangeFile.getExchangeIds();
		}

		//交易所選單設定
		exchangeSpinner = (Spinner) rootView.findViewById(R.id.Spinner_Exchange);

		if (exchangeNames != null) {
			ArrayAdapter<String> exchangeAdapter = createAdapter(exchangeNames);
			exchangeSpinner.setAdapter(exchangeAdapter);
		}

		exchangeSpinner.setOnItemSelectedListener(exchangeSelectListener);

		// Before an order type is chosen neither branch runs, so the type-specific spinners and
		// texts are bound only after a selection.
		if (currentOrderType.equals(futuresType)) {
			// 價格下拉式選單設定
			priceTypeSpinner = (Spinner) rootView.findViewById(R.id.Spinner_PriceType);
			// priceTypes and the adapter are set together so spinner positions index the right
			// labels.
			priceTypes = stockPriceTypes;
			ArrayAdapter<String> priceTypeAdapter = createAdapter(priceTypes);
			priceTypeSpinner.setAdapter(priceTypeAdapter);
			priceTypeSpinner.setOnItemSelectedListener(priceTypeSelectListener);

			// 當沖下拉式選單設定
			dayTradeSpinner = (Spinner) rootView.findViewById(R.id.Spinner_DAYTRADE);
			ArrayAdapter<String> dayTradeAdapter = createAdapter(dayTradeNames);
			dayTradeSpinner.setAdapter(dayTradeAdapter);
			// Defaults to non-day-trade (index 1), matching resetFields.
			dayTradeSpinner.setSelection(1);

			bsText = (TextView) rootView.findViewById(R.id.TV_BS);
			dateText = (TextView) rootView.findViewById(R.id.TV_DATE);

			buyPriceView = (FuturesNumberView) rootView.findViewById(R.id.TV_PriceBuy);
			sellPriceView = (FuturesNumberView) rootView.findViewById(R.id.TV_PriceSell);
			dealPriceView = (FuturesNumberView) rootView.findViewById(R.id.TV_PriceDeal);
			buyPriceView.setOnClickListener(priceClickListener);
			sellPriceView.setOnClickListener(priceClickListener);
			dealPriceView.setOnClickListener(priceClickListener);

			((Button) rootView.findViewById(R.id.BTN_SETUP)).setOnClickListener(optionBsListener);

		} else if (currentOrderType.equals(optionsType)) {
			// Options replace the kind labels with TPParameters position types. buildOrderInfo
			// maps the chosen label back to a code.
			kindNames = TPParameters.getInstance().getPositionTypes();

			// 種類下拉式選單
			kindSpinner = (Spinner) rootView.findViewById(R.id.Spinner_Kind);
			ArrayAdapter<String> kindAdapter = createAdapter(kindNames);
			kindSpinner.setAdapter(kindAdapter);

			// 價格下拉式選單設定
			priceTypeSpinner = (Spinner) rootView.findViewById(R.id.Spinner_O_PriceType);
			priceTypes = optionPriceTypes;
			ArrayAdapter<String> priceTypeAdapter = createAdapter(priceTypes);
			priceTypeSpinner.setAdapter(priceTypeAdapter);
			priceTypeSpinner.setOnItemSelectedListener(priceTypeSelectListener);

			// 買賣別
			optionBsText = (TextView) rootView.findViewById(R.id.TV_O_BS);
			// 契約月份
			optionDateText = (TextView) rootView.findViewById(R.id.TV_O_DATE);
			// 選擇權履約價
			optionPriceText = (TextView) rootView.findViewById(R.id.TV_O_PRICE);
			// 買賣權
			callPutText = (TextView) rootView.findViewById(R.id.TV_O_CALLPUT);

			((Button) rootView.findViewById(R.id.BTN_O_SETUP)).setOnClickListener(optionSetupListener);

		}

		//設定五檔按鈕事件
		bestFiveView = (BestFiveOSF)rootView.findViewById(R.id.BestFive);
		if (bestFiveView != null) {
			bestFiveView.setOrderBuyListener(buyBestFiveListener);
			bestFiveView.setOrderSellListener(sellBestFiveListener);
		}

		//停損設定
		triggerPriceEdit = (EditText) rootView.findViewById(R.id.ET_TPRICE);
		triggerNumeratorEdit = (EditText) rootView.findViewById(R.id.ET_TPRICE_M);
		//觸發價格設定
		((ImageView)rootView.findViewById(R.id.IV_TPRICE_DEC)).setOnClickListener(triggerDecListener);
		((ImageView)rootView.findViewById(R.id.IV_TPRICE_IN)).setOnClickListener(triggerIncListener);

		//價格
		priceEdit = (EditText) rootView.findViewById(R.id.ET_PRICE);
		priceNumeratorEdit = (EditText) rootView.findViewById(R.id.ET_PRICE_M);

		//價格設定
		((ImageView)rootView.findViewById(R.id.IV_PRICE_DEC)).setOnClickListener(priceDecListener);
		((ImageView)rootView.findViewById(R.id.IV_PRICE_IN)).setOnClickListener(priceIncListener);

		// 口數
		quantityEdit = (EditText) rootView.findViewById(R.id.ET_UNIT);
		// The quantity starts at 1 and is replaced by the order-setup default when order setup is
		// active.
		quantityEdit.setText("1");

		if (Build.VERSION.SDK_INT == 19) {
			quantityEdit.requestFocus();
		}

		if (accInfo.isORDER_SETUP_FLAG_new && hasOrderSetup && orderSetup != null) {
			quantityEdit.setText(orderSetup.getMarketType());
		}

		// 口數設定
		((ImageView)rootView.findViewById(R.id.IV_DEC)).setOnClickListener(quantityDecListener);
		((ImageView)rootView.findViewById(R.id.IV_IN)).setOnClickListener(quantityIncListener);

		((Button)rootView.findViewById(R.id.But_Confirm)).setOnClickListener(confirmListener);

		//放入底層指定容器
		body.addView(rootView);

		if (!showYN) {
			// A preset with a blank side (presetParams[4]) stops here, unless order-setup
			// settings[0] is "2" or "3", which supply a default side.
			if (presetParams != null && presetParams.length > 4 && TextUtils.isEmpty(presetParams[4])
					&& !listener.params.note.equals("Accounts")) {
				boolean isOk = true;
				if (ACCInfo.getInstance().isORDER_SETUP_FLAG_new && orderSetup != null) {
					if (orderSetup.enabledFlags[0]) {
						if (orderSetup.settings[0].equals("1")) {
							isOk = true;
						} else if (orderSetup.settings[0].equals("2")) {
							isOk = false;
						} else if (orderSetup.settings[0].equals("3")) {
							isOk = false;
						}
					}
				}
				if (isOk) {
					return;
				}
			}

			if (presetParams != null) {
				boolean bcheck = true;
				// A preset whose entries are all empty is dropped, so the no-preset paths apply
				// from here on.
				for (int i = 0; i < presetParams.length; i++) {
					if (!TextUtils.isEmpty(presetParams[i])) {
						bcheck = false;
					}
				}

				if (bcheck) {
					presetParams = null;
				}

				if (presetParams != null) {
					// Six or fewer entries are a futures preset and nine are an options preset.
					// Other lengths are not applied.
					if (presetParams.length <= 6) {
						applyInitialOrder();
					} else if (presetParams.length == 9) {
						fillOrderFromParams();
					}
				}
			}
		}
	}

	// 填入期貨下單資訊，包含買進賣出方向與商品
	private void applyInitialOrder() {
		if (!presetParams[2].equals("")) {
			// A 3-character month is a month code followed by a two-digit year. decodeMonth and
			// toFullYear turn it into yyyymm, and buildContractCode then derives the contract
			// suffix.
			if (presetParams[2].length() == 3) {
				// 處理日期代號
				String date = priceFormatter.toFullYear(presetParams[2].substring(1, 3)) +
						priceFormatter.decodeMonth(presetParams[2].substring(0, 1));
				dateText.setText(date);
				presetParams[2] = "";

				buildContractCode(date);

				// 指定商品代號
				itemCode = presetParams[1];
			} else if (presetParams[2].length() == 6) {
				// A 6-character month is already yyyymm. The item and month entries are blanked so
				// they are applied only once.
				buildContractCode(presetParams[2]);

				dateText.setText(presetParams[2]);

				// 指定商品代號
				itemCode = presetParams[1];
				presetParams[1] = "";
				presetParams[2] = "";
			} else {
				dateText.setText(presetParams[2]);
				presetParams[2] = "";
			}
		} else {
			if (!presetParams[1].equals("")) {
				// Without a month, the month is read from the product code in presetParams[1] by
				// formatContract.
				String text = formatContract(presetParams[1]);
				dateText.setText(text);
			}
		}

		if (!presetParams[3].equals("")) {
			quantityEdit.setText(presetParams[3]);
			presetParams[3] = "";
		}

		if (!presetParams[4].equals("")) {
			// For viewId 100200 with setting flag 2 on, settings[2] "1" leaves the side unset, "2"
			// follows the preset and "3" reverses it. Without that flag, "B" buys and anything
			// else sells.
			if (hasOrderSetup && orderSetup != null && viewId == 100200) {
				if (orderSetup.enabledFlags[2] && accInfo.isORDER_SETUP_FLAG_new) {
					if (orderSetup.settings[2].equals("1")) {
						// nothing
					} else if (orderSetup.settings[2].equals("2")) {
						if (presetParams[4].equals("B")) {
							setBuySide();
						} else if (presetParams[4].equals("S")) {
							setSellSide();
						}
					} else if (orderSetup.settings[2].equals("3")) {
						if (presetParams[4].equals("S")) {
							setBuySide();
						} else if (presetParams[4].equals("B")) {
							setSellSide();
						}
					}
				} else {
					if (presetParams[4].equals("B")) {
						setBuySide();
					} else {
						setSellSide();
					}
				}
			} else {
				if (hasOrderSetup && orderSetup != null && viewId != 100200 && accInfo.isORDER_SETUP_FLAG_new) {
					// On other views, settings[0] decides the side whatever the preset says: "2"
					// buys, "3" sells, and "1" leaves it unset.
					if (orderSetup.enabledFlags[0]) {
						if (orderSetup.settings[0].equals("1")) {
							// nothing
						} else if (orderSetup.settings[0].equals("2")) {
							setBuySide();
						} else if (orderSetup.settings[0].equals("3")) {
							setSellSide();
						}
					}
				} else {
					// 買進
					if (presetParams[4].equals("B")) {
						setBuySide();

						// 賣出
					} else {
						setSellSide();
					}
				}
			}

			// Blanked so a later initViews does not apply the side again.
			presetParams[4] = "";
		}
	}

	// 填入選擇權下單資訊
	private void fillOrderFromParams() {
		// 指定商品代號
		itemCode = presetParams[1];

		// 填入契約月份
		if (presetParams[2] != null) {
			// The text keeps the yyyy/mm form for display, and the hint holds yyyymm, the form
			// applyOptionDialog and the product code use.
			optionDateText.setText(presetParams[2]);
			presetParams[2] = presetParams[2].replace("/", "");
			optionDateText.setHint(presetParams[2]);
		}

		// 填入履約價
		if (presetParams[6] != null) {
			// The text is the BigDecimal rendering of the strike, while the hint keeps the raw
			// preset string.
			optionPriceText.setText(new BigDecimal(presetParams[6]).toString());
			optionPriceText.setHint(presetParams[6]);
		}

		// Two passes set the side. Under settings[2] "3" the second pass skips, so the reversed
		// side from the first pass stays. Under "1" the side is cleared and only the background is
		// reset.
		if (hasOrderSetup && orderSetup != null && viewId == 100200) {
			if (orderSetup.enabledFlags[2] && accInfo.isORDER_SETUP_FLAG_new) {
				if (orderSetup.settings[2].equals("1")) {
					// 清除買賣別顏色
					bsSide = "";
					rootView.setBackgroundColor(0xFFF2F1D7);
				} else if (orderSetup.settings[2].equals("2")) {
					if (presetParams[4] != null && presetParams[4].equals("B")) {
						setOptionBuy();
					} else if (presetParams[4] != null && presetParams[4].equals("S")) {
						setOptionSell();
					} else {
						clearSideColor();
					}
				} else if (orderSetup.settings[2].equals("3")) {
					if (presetParams[4] != null && presetParams[4].equals("B")) {
						setOptionSell();
					} else if (presetParams[4] != null && presetParams[4].equals("S")) {
						setOptionBuy();
					} else {
						clearSideColor();
					}
				}

			}
		}

		if (hasOrderSetup && orderSetup != null && viewId == 100200
				&& orderSetup.enabledFlags[2] && accInfo.isORDER_SETUP_FLAG_new) {
			if (orderSetup.settings[2].equals("1") || orderSetup.settings[2].equals("3")) {
				// 買賣別已於上方依設定處理
			} else if (presetParams[4] != null && presetParams[4].equals("B")) {
				setOptionBuy();
			} else if (presetParams[4] != null && presetParams[4].equals("S")) {
				setOptionSell();
			} else {
				clearSideColor();
			}
		} else if (hasOrderSetup && orderSetup != null && viewId != 100200 && accInfo.isORDER_SETUP_FLAG_new) {
			if (orderSetup.enabledFlags[0]) {
				if (orderSetup.settings[0].equals("1")) {
					// nothing
				} else if (orderSetup.settings[0].equals("2")) {
					setOptionBuy();
				} else if (orderSetup.settings[0].equals("3")) {
					setOptionSell();
				}
			}
		} else {
			// Without an applicable order setup, "B" buys and anything else sells.
			if (presetParams[4].equals("B")) {
				setOptionBuy();

				// 賣出
			} else {
				setOptionSell();
			}
		}

		// 買進權或賣出權
		if (presetParams[7] != null &&
			(presetParams[7].equals("B") || presetParams[7].equals("C"))) {
			callPutText.setText("Call", TextView.BufferType.EDITABLE);
			callPutText.setHint("C");
			callPutText.getEditableText().setSpan(new ForegroundColorSpan(Color.RED), 0, "Call".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (presetParams[7] != null &&
				   (presetParams[7].equals("S") || presetParams[7].equals("P"))) {
			callPutText.setText("Put", TextView.BufferType.EDITABLE);
			callPutText.setHint("P");
			callPutText.getEditableText().setSpan(new ForegroundColorSpan(0xFF00AA00), 0, "Put".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// The preset price is written as given. A blank preset quantity keeps the current
		// quantity.
		priceEdit.setText(presetParams[5]);
		if (!presetParams[3].equals("")) {
			quantityEdit.setText(presetParams[3]);
		}
	}

	/**
	 * Sets bsSide, the side text and the month colour together, so validation and the order read a
	 * consistent side.
	 */
	private void setBuySide() {
		int color = getActivity().getResources().getColor(R.color.order_buy);
		bsSide = "B";
		bsText.setText("買進");
		bsText.setTextColor(color);
		dateText.setTextColor(color);
		applyScreenStyle(ScreenStyle.BUY);
	}

	private void setSellSide() {
		int color = getActivity().getResources().getColor(R.color.order_sell);
		bsSide = "S";
		bsText.setText("賣出");
		bsText.setTextColor(color);
		dateText.setTextColor(color);
		applyScreenStyle(ScreenStyle.SELL);
	}

	/**
	 * Clears only bsSide and the background. Any side text already shown stays on screen.
	 */
	private void clearSideColor() {
		bsSide = "";
		rootView.setBackgroundColor(0xFFF2F1D7); // 清除買賣別顏色
	}

	/**
	 * The text shows the side, while the hint keeps the code that applyOptionDialog reads.
	 */
	private void setOptionBuy() {
		bsSide = "B";
		optionBsText.setText("買", TextView.BufferType.EDITABLE);
		optionBsText.setHint("B");
		optionBsText.getEditableText().setSpan(new ForegroundColorSpan(Color.RED), 0, "買".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		applyScreenStyle(ScreenStyle.BUY);
	}

	private void setOptionSell() {
		bsSide = "S";
		optionBsText.setText("賣", TextView.BufferType.EDITABLE);
		optionBsText.setHint("S");
		optionBsText.getEditableText().setSpan(new ForegroundColorSpan(0xFF00AA00), 0, "賣".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		applyScreenStyle(ScreenStyle.SELL);
	}

	// 由契約月份組出商品代號後綴
	private void buildContractCode(String dateString) {
		StringBuffer prodCode = new StringBuffer();
		// Takes a yyyymm string and builds month code + two-digit year + ".IF". For example
		// "202409" gives getMonthCode(9) followed by "24.IF". applyRangeList uses the result to
		// find the product.
		String monthCode = dateString.substring(4, 6);

		pendingContract = prodCode.append(priceFormatter.getMonthCode(Integer.parseInt(monthCode)))
				.append(dateString.substring(2, 4))
				.append(".IF")
				.toString();
	}

	//載入指定交易所商品清單
	private void loadProductData(String exchange) {
		showLoading("交易所商品資料查詢中...");

		// Items are counted first so the PositionList arrays can be allocated at the exact size,
		// then filled in a second pass.
		ExchangeInfo ex = productMap.get(exchange);

		if (ex != null) {
			itemList = new PositionList();

			ExchangeInfo.Item[] items = ex.getItems();

			int count = 0;
			//計算可交易商品數量
			for (int i = 0; i < items.length; i++) {
				if (items[i].selected) {
					count++;
				}
			}

			itemList.count = count;
			itemList.allocate();

			String value = "";

			int index = 0;

			for (int i = 0; i < items.length; i++) {
				if (items[i].selected) {
					itemList.codes[index] = items[i].code;
					itemList.names[index] = items[i].name;
					itemList.productIds[index] = items[i].value;
					itemList.contracts[index] = "";
					index++;

					//建立清單
					if (value.length() == 0) {
						// nameList becomes entries like "A[a1];B[b1]", which uiHandler splits into
						// itemLabels.
						value = items[i].name + "[" + items[i].code + "]";
					} else {
						value = value + ";" + items[i].name + "[" + items[i].code + "]";
					}
				}
			}

			itemList.nameList = value;

			//由 uiHandler 發出 message 後建立清單
			uiHandler.sendEmptyMessage(0);
		} else if (ex == null && itemList == null) {
			//提示使用者查無商品
			openPageById(9, accInfo.getMessage("EO_ITEM_NO"));
		}
	}

	private void setStrikeList(String value) {
		// An empty string yields one empty entry, not an empty array.
		dateOptions = value.split(";");
	}

	/**
	 * Writes the dialog's side, call/put, date and strike into the option fields, then returns
	 * trimWarrantCode(productId, yyyymm) + strike code + option month code + year's last digit +
	 * ".IO". For example, for "202409" the month part uses "09" and the year digit is "4".
	 */
	private String buildOptionOrderCode(OrderStrategyDialog dlg) {
		StringBuffer prodCode = new StringBuffer();
		int buyColor = getActivity().getResources().getColor(R.color.order_buy);
		int sellColor = getActivity().getResources().getColor(R.color.order_sell);

		// 買進 賣出設定
		if (dlg.isBuySelected()) {
			bsSide = "B";
			((TextView)rootView.findViewById(R.id.TV_O_BS)).setText("買", TextView.BufferType.EDITABLE);
			((TextView)rootView.findViewById(R.id.TV_O_BS)).setHint("B");
			((TextView)rootView.findViewById(R.id.TV_O_BS)).getEditableText().setSpan(new ForegroundColorSpan(buyColor), 0, "買".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			applyScreenStyle(ScreenStyle.BUY);
		} else {
			bsSide = "S";
			((TextView)rootView.findViewById(R.id.TV_O_BS)).setText("賣", TextView.BufferType.EDITABLE);
			((TextView)rootView.findViewById(R.id.TV_O_BS)).setHint("S");
			((TextView)rootView.findViewById(R.id.TV_O_BS)).getEditableText().setSpan(new ForegroundColorSpan(sellColor), 0, "賣".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			applyScreenStyle(ScreenStyle.SELL);
		}

		// 買賣權設定
		if (dlg.isCallSelected()) {
			((TextView)rootView.findViewById(R.id.TV_O_CALLPUT)).setText("Call", TextView.BufferType.EDITABLE);
			((TextView)rootView.findViewById(R.id.TV_O_CALLPUT)).setHint("C");
			((TextView)rootView.findViewById(R.id.TV_O_CALLPUT)).getEditableText().setSpan(new ForegroundColorSpan(buyColor), 0, "Call".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			((TextView)rootView.findViewById(R.id.TV_O_CALLPUT)).setText("Put", TextView.BufferType.EDITABLE);
			((TextView)rootView.findViewById(R.id.TV_O_CALLPUT)).setHint("P");
			((TextView)rootView.findViewById(R.id.TV_O_CALLPUT)).getEditableText().setSpan(new ForegroundColorSpan(sellColor), 0, "Put".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// 選擇權到期日設定
		String dateString = dlg.getSelectedDate();

		if (dateString != null) {
			((TextView)rootView.findViewById(R.id.TV_O_DATE)).setText(dateString);
			dateString = dateString.replace("/", "");
			((TextView)rootView.findViewById(R.id.TV_O_DATE)).setHint(dateString);
		}

		// 選擇權履約價設定
		((TextView)rootView.findViewById(R.id.TV_O_PRICE)).setText(dlg.getSelectedPrice());
		((TextView)rootView.findViewById(R.id.TV_O_PRICE)).setHint(dlg.getSelectedPriceCode());

		// 下單代號
		StringBuffer codeSb = prodCode.append(AccountUtil.trimWarrantCode(itemList.productIds[itemSpinner.getSelectedItemPosition()], dateString))
					   .append(dlg.getSelectedPriceCode())
					   .append(priceFormatter.getOptionMonthCode(dateString.substring(4, 6), dlg.isCallSelected()))
					   .append(dateString.substring(3, 4))
					   .append(".IO");

		return codeSb.toString();
	}

	// 依目前畫面內容設定 OrderStrategyDialog 的預設選項
	private void applyOptionDialog(OrderStrategyDialog.Builder builder) {
		// With no side chosen ("--"), the dialog keeps its default wheels.
		if (((TextView)rootView.findViewById(R.id.TV_O_BS)).getText().toString().trim().equals("--"))
			return;

		if (((TextView)rootView.findViewById(R.id.TV_O_BS)).getHint().toString().equals("B")) {
			builder.setWheelItem(R.id.fo_bs, 0);
		} else if (((TextView)rootView.findViewById(R.id.TV_O_BS)).getHint().toString().equals("S") ){
			builder.setWheelItem(R.id.fo_bs, 1);
		}

		if (((TextView)rootView.findViewById(R.id.TV_O_CALLPUT)).getHint().toString().equals("C")) {
			builder.setWheelItem(R.id.fo_cp, 0);
		} else if (((TextView)rootView.findViewById(R.id.TV_O_CALLPUT)).getHint().toString().equals("P") ){
			builder.setWheelItem(R.id.fo_cp, 1);
		}

		// The month is matched on its yyyy/mm display text. Without a match, the first month is
		// selected.
		String monthString = ((TextView)rootView.findViewById(R.id.TV_O_DATE)).getText().toString().trim();
		String[] months = builder.getOptions(1);
		int b = 0;
		for (int i = 0; i < months.length; i++) {
			if (months[i].equals(monthString)) {
				b = i;
				break;
			}
		}
		builder.setWheelItem(R.id.fo_strdate, b);

		String priceCode = ((TextView)rootView.findViewById(R.id.TV_O_PRICE)).getHint().toString().trim();
		// The strike list is looked up by yyyymm, and its wheel is set to the entry whose code
		// matches the field's hint.
		String[] prices = builder.strategyData.priceCodesByDate.get(monthString.replace("/", ""));

		if (prices != null) {
			b = 0;
			for (int i = 0; i < prices.length; i++) {
				if (prices[i].equals(priceCode)) {
					b = i;
					break;
				}
			}

			builder.setWheelItem(R.id.fo_strprice, b);
		}
	}

	// 下單驗證
	private boolean validateOrder() {
		// Checks run in order: price, side, trigger for stop orders, quantity and its limit,
		// contract month, then certificate. The first failure shows a message and returns false.
		String priceString = priceEdit.getText().toString().trim();
		String priceMString = priceNumeratorEdit.getText().toString().trim();

		// Rejects an empty price, "0" in decimal mode, an empty numerator in fractional mode, or 0
		// and 0 together. A market order passes because its field holds the market-price text.
		if (priceString.equals("") || (priceString.equals("0") && !usePriceRange) || (usePriceRange && (priceString.equals("") || priceMString.equals("")))
			|| (priceString.equals("0") && priceMString.equals("0"))) {
			openPageById(9, accInfo.getMessage("O_P_EMPTY"));
			return false;
		}

		String oBsString = "";

		if (currentOrderType.equals(futuresType)) {
			oBsString = ((TextView)rootView.findViewById(R.id.TV_BS)).getText().toString().trim();
		} else if (currentOrderType.equals(optionsType)) {
			oBsString = ((TextView) rootView.findViewById(R.id.TV_O_BS)).getText().toString().trim();
		}

		if (oBsString.equals("") || oBsString.equals("--")) {
			openPageById(9, "請選擇買賣別!!");
			return false;
		}

		String oPriceTypeString = priceTypes[priceTypeSpinner.getSelectedItemPosition()];

		if (oPriceTypeString.equals("停損限價") || oPriceTypeString.equals("停損市價")) {
			String triggerPriceString = triggerPriceEdit.getText().toString().trim();
			if (triggerPriceString.equals("") || triggerPriceString.equals("0")) {
				openPageById(9, accInfo.getMessage("O_P_EMPTY"));
				return false;
			}
		}

		//口數
		String quantityString = quantityEdit.getText().toString().trim();
		//口數限制
		String maximumCount = accInfo.getMessage("EO_ORDER_LIMIT");

		if (quantityString.equals("") || quantityString.equals("0")) {
			openPageById(9, accInfo.getMessage("O_Q_EMPTY"));
			return false;
		}

		// 口數超過限制
		if (Integer.parseInt(quantityString) > Integer.parseInt(maximumCount)) {
			// replaceFirst takes a regex, and "[0]" matches the first '0' character in the
			// message, which is replaced by the limit.
			String message = accInfo.getMessage("EO_ORDER_OUT_OF_RANGE").replaceFirst("[0]", String.valueOf(maximumCount));
			openPageById(9, message);
			return false;
		}

		// 日期為空
		String dateString = "";

		if (currentOrderType.equals(futuresType)) {
			dateString = ((TextView)rootView.findViewById(R.id.TV_DATE)).getText().toString().trim();
		} else if (currentOrderType.equals(optionsType)) {
			dateString = ((TextView) rootView.findViewById(R.id.TV_O_DATE)).getText().toString().trim();
		}

		if (dateString.equals("") || dateString.equals("--")) {
			openPageById(9, accInfo.getMessage("GO_DATESET_ERROR"));
			return false;
		}

		UserInfo user = getUserInfo();

		// 判斷使用者是否有 CA 憑證
		if (user.getSelectedAccount().isActive()) {
			boolean isCaFileExist = CaChecker.hasCertificate(getActivity(), sysInfo.getAccountKey(1), user.getId());

			if (!isCaFileExist) {
				String isDownloadP12 = null;

				if (networkCore.getObject().containsInfoKey("REDIRECT_CAAPPLY")) {
					isDownloadP12 = networkCore.getObject().getInfo("REDIRECT_CAAPPLY")[0];
				}

				if (isDownloadP12 != null && isDownloadP12.equals("Y")) {
					new AccountCertHandler(networkCore, this).checkCertStatus(true);
				} else {
					ViewStyles.getInstance().createDialogBuilder(getActivity())
							.setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
							   .setMessage(accInfo.getMessage("CA_NOT_EXIT"))
							   .setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (accInfo.canDownloadCa()) {
										ViewStyles.getInstance().createDialogBuilder(getActivity())
												.setTitle("下載行動憑證訊息")
												   .setMessage(accInfo.getMessage("CA_DL_FORWARD_W"))
												   .setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {

													@Override
													public void onClick(DialogInterface dialog, int which) {
														UserInfo user = getUserInfo();
														CertificateManager.getInstance().sendAccountRequest(EOOrder_Push.this, user.getId(), user.getTradePassword());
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

	//建立訂單物件
	private OrderRequest buildOrderInfo() {

		OrderRequest oaoq = new OrderRequest();

		// 帳號
		oaoq.setAccount(accountSpinner.getSelectedItem().toString());
		// 交易所
		oaoq.setExchange(exchangeCode);
		// 商品代號
		oaoq.setProductCode(itemCode);
		// 商品
		int index = itemSpinner.getSelectedItemPosition();
		if (itemLabels != null){
			oaoq.setProductName(itemLabels[index]);
		}

		if (currentOrderType.equals(futuresType)) {
			//如果是期貨, 履約月從 dateText 取得
			oaoq.setContractMonth(dateText.getText().toString());

			if (dayTradeEnabled) {
				if (dayTradeSpinner.getSelectedItem().equals(dayTradeNames[0])) {
					oaoq.setDayTrade("Y");
				} else {
					oaoq.setDayTrade("");
				}
			}

			// 買賣
			oaoq.setBsText(bsText.getText().toString());
			oaoq.setBs(bsSide);
		} else if (currentOrderType.equals(optionsType)) {
			//如果是選擇權，履約月從 optionDateText 取得
			oaoq.setContractMonth(optionDateText.getText().toString().replace("/", ""));
			//買賣
			oaoq.setBsText(optionBsText.getText().toString());
			//買賣別
			oaoq.setBs(bsSide);
			//倉別
			try {
				// The kind label is mapped to its position-type code. If that lookup fails, the
				// spinner index is sent as a string instead.
				oaoq.setPositionType(TPParameters.getInstance().getPositionTypeMap().get(kindSpinner.getSelectedItem().toString()));
			} catch (Exception exception) {
				oaoq.setPositionType(String.valueOf(kindSpinner.getSelectedItemPosition()));
				exception.printStackTrace();
			}
			//倉別名稱
			oaoq.setPositionTypeName(kindSpinner.getSelectedItem().toString());
			//履約價
			oaoq.setStrikePrice(optionPriceText.getText().toString());
			//買賣權
			oaoq.setCallPut(callPutText.getHint().toString());
			//買賣權說明
			oaoq.setCallPutName(callPutText.getText().toString());
		}

		int oPriceTypeNumber = priceTypeSpinner.getSelectedItemPosition();
		String oPriceType = priceTypes[oPriceTypeNumber];

		String priceText = "";
		String priceCode = "";
		String priceNumerator = "";
		String touchPrice = "";
		String touchNumerator = "";
		String priceScale = stockInfo.denominator;
		String touchScale = stockInfo.denominator;

		// A limit order sends the typed price as both text and code. A market order sends "M".
		// Stop-market sends "M" plus the trigger. Stop-limit sends the price plus the trigger.
		// Numerators are filled only in fractional mode.
		if (oPriceType.equals("限價")) {
			priceText = priceEdit.getText().toString().trim();
			priceCode = priceEdit.getText().toString().trim();

			if (usePriceRange) {
				priceNumerator = priceNumeratorEdit.getText().toString().trim();
			}
		} else if (oPriceType.equals("市價")) {
			priceText = "市價";
			priceCode = "M";
		} else if (oPriceType.equals("停損市價")) {
			priceText = "市價";
			priceCode = "M";

			if (usePriceRange) {
				touchPrice = triggerPriceEdit.getText().toString().trim();
				touchScale = stockInfo.denominator;
				touchNumerator = triggerNumeratorEdit.getText().toString().trim();
			} else {
				touchPrice = triggerPriceEdit.getText().toString().trim();
			}
		} else if (oPriceType.equals("停損限價")) {
			priceText = priceEdit.getText().toString().trim();
			priceCode = priceEdit.getText().toString().trim();

			if (usePriceRange) {
				priceScale = stockInfo.denominator;
				priceNumerator = priceNumeratorEdit.getText().toString().trim();
				touchPrice = triggerPriceEdit.getText().toString().trim();
				touchNumerator = triggerNumeratorEdit.getText().toString().trim();
			} else {
				priceScale = stockInfo.denominator;
				touchPrice = triggerPriceEdit.getText().toString().trim();
			}
		}

		oaoq.setPriceText(priceText);
		oaoq.setPrice(priceCode);
		oaoq.setPriceScale(priceScale);
		oaoq.setPriceNumerator(priceNumerator);
		oaoq.setTouchPrice(touchPrice);
		oaoq.setTouchPriceScale(touchScale);
		oaoq.setTouchPriceNumerator(touchNumerator);
		oaoq.setQuantity(quantityEdit.getText().toString().trim());
		// Quantity and unit get the same value. sendOrder clears the unit after the send.
		oaoq.setUnit(quantityEdit.getText().toString().trim());

		return oaoq;
	}

	// 以 CA 憑證簽署下單資料；無法產生下單資料或簽章時回傳 false，此時不送出委託
	private boolean signOrder() {
		UserInfo user = getUserInfo();

		// CA 開關打開
		if (user.getSelectedAccount().isActive()) {
			if (tpParams.getOrderTemplate() != null) {
				Hashtable<String, String> orderHash = AccountUtil.fillParamTable(tpParams.getOrderTemplate(), orderInfo, user, sysInfo);

				String orderEnc = "";

				try {
					orderEnc = tpParams.buildOrderData(orderHash);
				}
				catch (Exception exception) {
					openPageById(15, exception.getMessage());
					exception.printStackTrace();
					return false;
				}

				ByteEncoder eee = new ByteEncoder();

				orderInfo.setCaSerial(CaChecker.getCertSerial(getActivity(), sysInfo.getAccountKey(1), user.getId()));
				orderInfo.setCaCert(CaChecker.getCertData(getActivity(), sysInfo.getAccountKey(1), user.getId()));

				// 0: 原文, 1: 編碼
				if (tpParams.getEncodeMode() == 0) {
					orderInfo.setEncodedData(orderEnc);
				} else if (tpParams.getEncodeMode() == 1) {
					orderInfo.setEncodedData(eee.encode(priceFormatter.stringToBytes(orderEnc)));
				}

				try {
					orderInfo.setSignature(CaChecker.sign(getActivity(), sysInfo.getAccountKey(1), user.getId(),
										   orderEnc, TPParameters.getInstance().getSignMode() == 1));

					DratetoLog.logDebugAndStore(getActivity(), "E1=pid==" + sysInfo.getAccountKey(1) +
							                   "\nuid==" + user.getId(), null);
				} catch (Exception exception) {
					DratetoLog.logDebugAndStore(getActivity(), "E1=pid==" + sysInfo.getAccountKey(1) +
							                   "\nuid==" + user.getId(), exception);
					openPageById(15, exception.getMessage());
					return false;
				}

			} else {
				OrderParams p = new OrderParams();

				p.setCertId(user.getSelectedAccount().getCertId());
				p.setCertPassword(user.getCertPassword());
				p.setCertSerial(user.getCertSerial());

				p.setUserId(user.getId());
				p.setProductId(orderInfo.getProductId());
				p.setMarketType(1);
				p.setUnit(orderInfo.getUnit());

				p.setBsCode(orderInfo.getBs().equals("B") ? 65 : 66);
				p.setTimestamp(priceFormatter.toLong(sysInfo.getLastRequestTime()));

				// These extra fields are filled only when the broker id, in upper case, equals
				// "MLS".
				if (accInfo.getBrokerId().toUpperCase().equals("MLS")) {
					String priceUpdown = priceTypes[priceTypeSpinner.getSelectedItemPosition()];

					p.setPriceType(priceUpdown);
					p.setCallPut(orderInfo.getCallPutText());

					p.setTradePassword(user.getTradePassword());

					p.setPriceValue(orderInfo.getPriceValue());

					p.setPriceScale(orderInfo.getPriceScale());
					p.setPriceNumerator(orderInfo.getPriceNumerator());

					p.setTouchPrice(orderInfo.getTouchPrice());
					p.setTouchPriceScale(orderInfo.getTouchPriceScale());
					p.setTouchPriceNumerator(orderInfo.getTouchPriceNumerator());

					p.setVersion("2");
					// A contract month containing "W" is split there. For example "202409W2" sends
					// month "202409" and a week value made of the unit without "T" plus "2".
					String[] actions = orderInfo.getContractMonth().split("W");
					p.setContractMonth(actions[0]);

					if (actions.length > 1) {
						p.setWeekContract(orderInfo.getUnit().replace("T", "") + actions[1]);
					}
				}

				// OrderSender reads its input from this static field, so it must be set before
				// build is called.
				OrderSender.params = p;

				String orderType = currentOrderType.equals(optionsType) ? "11a" : "11";
				String[] data = OrderSender.build(getActivity(), sysInfo.getAccountKey(1), orderType, sysInfo.getLastRequestTime());

				ByteEncoder eee = new ByteEncoder();
				orderInfo.setCaSerial(CaChecker.getCertSerial(getActivity(), sysInfo.getAccountKey(1), user.getId()));
				orderInfo.setCaCert(CaChecker.getCertData(getActivity(), sysInfo.getAccountKey(1), user.getId()));

				// 0: 原文, 1: 編碼
				if (tpParams.getEncodeMode() == 0) {
					orderInfo.setEncodedData(data[1]);
				} else if (tpParams.getEncodeMode() == 1) {
					orderInfo.setEncodedData(eee.encode(priceFormatter.stringToBytes(data[1])));
				}

				try {
					orderInfo.setSignature(eee.encode(CertStore.sign(getActivity(), sysInfo.getAccountKey(1), user.getId(), data[0])));

					DratetoLog.logDebugAndStore(getActivity(), "E2=pid==" + sysInfo.getAccountKey(1) +
							"\nuid==" + user.getId(), null);
				} catch (Exception exception) {
					DratetoLog.logDebugAndStore(getActivity(), "E2=pid==" + sysInfo.getAccountKey(1) +
							"\nuid==" + user.getId(), exception);
					openPageById(15, exception.getMessage());
					return false;
				}

			}

		}
		return true;
	}

	// 依據商品代號查出對應的選單索引值
	private int findItemIndex(String bondNo) {
		// Looks for an exact code match first. If none is found, it strips a "FF.IF" suffix (5
		// characters) or the last 6 characters of a longer code and tries again. It then returns
		// the last label whose bracketed code equals that code, or 0.
		String itemCodeview = "";
		for (int i = 0; i < itemList.codes.length; i++) {
			if (itemList.codes[i].equals(bondNo)) {
				itemCodeview = itemList.names[i];
			}
		}

		if (itemCodeview.equals("")) {
			if (bondNo.contains("FF.IF")) {
				// For example, a 10-character code becomes its first 4 characters.
				bondNo = bondNo.substring(0, bondNo.length() - 5);
			} else if (bondNo.length() > 6) {
				bondNo = bondNo.substring(0, bondNo.length() - 6);
			}

			for (int i = 0; i < itemList.codes.length; i++) {
				if (itemList.codes[i].equals(bondNo)) {
					itemCodeview = itemList.names[i];
				}
			}
		}

		int index = 0;

		for (int i = 0; i < itemLabels.length; i++) {
			if (itemLabels[i].equals("")) {
				continue;
			} else {
				String pat = itemLabels[i].substring(itemLabels[i].indexOf("[") + 1, itemLabels[i].indexOf("]"));

				if (pat.equals(bondNo))
					index = i;
			}
		}

		return index;
	}

	// 依商品資料設定價格類別選單
	private void updatePriceTypes() {
		// Server codes are mapped to labels: LMT to 限價, MKT to 市價, STL to 停損限價 and STP to 停損市價.
		// Unknown codes are kept as they are. Without a server list, the default list for the
		// order type is used.
		if (stockInfo != null && stockInfo.priceTypes != null) {
			// 下拉式選單資料設定
			String[] priceList = stockInfo.priceTypes.split(",");

			for (int i = 0; i < priceList.length; i++) {
				if (priceList[i].equals("LMT")) {
					priceList[i] = "限價";
				} else if (priceList[i].equals("MKT")) {
					priceList[i] = "市價";
				} else if (priceList[i].equals("STL")) {
					priceList[i] = "停損限價";
				} else if (priceList[i].equals("STP")) {
					priceList[i] = "停損市價";
				}
			}

			priceTypes = priceList;

		} else if (currentOrderType.equals(futuresType)) {
			priceTypes = stockPriceTypes;
		} else if (currentOrderType.equals(optionsType)) {
			priceTypes = optionPriceTypes;
		}

		//建立清單
		if (currentOrderType.equals(futuresType)) {
			priceTypeSpinner = (Spinner) rootView.findViewById(R.id.Spinner_PriceType);
			ArrayAdapter<String> priceTypeAdapter = createAdapter(priceTypes);
			priceTypeSpinner.setAdapter(priceTypeAdapter);
			priceTypeSpinner.setOnItemSelectedListener(priceTypeSelectListener);
		} else if (currentOrderType.equals(optionsType)) {
			priceTypeSpinner = (Spinner) rootView.findViewById(R.id.Spinner_O_PriceType);
			ArrayAdapter<String> priceTypeAdapter = createAdapter(priceTypes);
			priceTypeSpinner.setAdapter(priceTypeAdapter);
			priceTypeSpinner.setOnItemSelectedListener(priceTypeSelectListener);
		}

		// The spinner is enabled only when the server supplied its own list of price types.
		if (stockInfo != null && stockInfo.priceTypes != null) {
			priceTypeSpinner.setEnabled(true);
		}
	}

	// 依價格類別設定價格欄位的開啟與顯示
	private void updatePriceFields() {
		//交易型態名稱
		String oPriceTypeString = "";

		if (priceTypes != null) {
			int oPriceTypeNumber = priceTypeSpinner.getSelectedItemPosition();
			oPriceTypeString = priceTypes[oPriceTypeNumber];
		}

		if (stockInfo != null) {

			// Decimal quoting hides every numerator field. Stop types show the trigger field, and
			// the price field is disabled showing the market-price text for market types.
			if (!PriceFormatter.isFraction(stockInfo.denominator)) {
				usePriceRange = false;

				if (!oPriceTypeString.equals("限價") && !oPriceTypeString.equals("市價")) {
					if (oPriceTypeString.equals("停損市價") || oPriceTypeString.equals("停損限價")) {
						if (oPriceTypeString.equals("停損限價")) {
							priceEdit.setEnabled(true);

							if (presetParams != null && presetParams.length > 5 && presetParams[5] != null) {
								priceEdit.setText(presetParams[5]);
							} else {
								priceEdit.setText(stockInfo.price);
							}
						} else {
							priceEdit.setEnabled(false);
							priceEdit.setText("市價");
						}

						((LinearLayout) triggerPriceEdit.getParent()).setVisibility(View.VISIBLE);

						if (presetParams != null && presetParams.length > 5 && presetParams[5] != null) {
							triggerPriceEdit.setText(presetParams[5]);
						} else {
							triggerPriceEdit.setText(stockInfo.price);
						}

						((LinearLayout) triggerNumeratorEdit.getParent()).setVisibility(View.GONE);
						((LinearLayout) priceNumeratorEdit.getParent()).setVisibility(View.GONE);
					}
				} else {
					if (oPriceTypeString.equals("限價")) {
						priceEdit.setEnabled(true);

						if (presetParams != null && presetParams.length > 5 && presetParams[5] != null) {
							priceEdit.setText(presetParams[5]);
						} else {
							priceEdit.setText(stockInfo.price);
						}
					} else {
						priceEdit.setEnabled(false);
						priceEdit.setText("市價");
					}

					((LinearLayout) triggerPriceEdit.getParent()).setVisibility(View.GONE);
					((LinearLayout) triggerNumeratorEdit.getParent()).setVisibility(View.GONE);
					((LinearLayout) priceNumeratorEdit.getParent()).setVisibility(View.GONE);
				}
			} else {
				// In fractional mode the whole part goes in the price fields and the numerator in
				// a separate field. Any decimal part of the price or preset is cut off, so "98.5"
				// shows as "98".
				usePriceRange = true;

				String limitPriceDecimal = this.formatPrice(stockInfo.price, stockInfo.denominator);

				if (oPriceTypeString.equals("限價")) {
					priceEdit.setEnabled(true);

					if (presetParams != null && presetParams.length > 5 && presetParams[5] != null) {
						if (presetParams[5].indexOf(".") > -1) {
							priceEdit.setText(presetParams[5].substring(0, presetParams[5].indexOf(".")));
						} else {
							priceEdit.setText(presetParams[5]);
						}
					} else if (stockInfo.price.indexOf(".") > -1) {
						priceEdit.setText(stockInfo.price.substring(0, stockInfo.price.indexOf(".")));
					} else {
						priceEdit.setText(stockInfo.price);
					}

					((LinearLayout)priceNumeratorEdit.getParent()).setVisibility(View.VISIBLE);
					((TextView)rootView.findViewById(R.id.TV_M1)).setText(stockInfo.denominator);
					priceNumeratorEdit.setText(limitPriceDecimal);

					((LinearLayout)triggerPriceEdit.getParent()).setVisibility(View.GONE);
					((LinearLayout)triggerNumeratorEdit.getParent()).setVisibility(View.GONE);

				} else if (oPriceTypeString.equals("市價")) {
					priceEdit.setText("市價");
					priceEdit.setEnabled(false);

					((LinearLayout)priceNumeratorEdit.getParent()).setVisibility(View.GONE);
					((LinearLayout)triggerPriceEdit.getParent()).setVisibility(View.GONE);
					((LinearLayout)triggerNumeratorEdit.getParent()).setVisibility(View.GONE);
				} else if (oPriceTypeString.equals("停損限價")) {
					priceEdit.setEnabled(true);

					if (presetParams != null && presetParams.length > 5 && presetParams[5] != null) {
						if (presetParams[5].indexOf(".") > -1) {
							priceEdit.setText(presetParams[5].substring(0, presetParams[5].indexOf(".")));
						} else {
							priceEdit.setText(presetParams[5]);
						}

						if (presetParams[5].indexOf(".") > -1) {
							triggerPriceEdit.setText(presetParams[5].substring(0, presetParams[5].indexOf(".")));
						} else {
							triggerPriceEdit.setText(presetParams[5]);
						}
					} else {
						if (stockInfo.price.indexOf(".") > -1) {
							priceEdit.setText(stockInfo.price.substring(0, stockInfo.price.indexOf(".")));
						} else {
							priceEdit.setText(stockInfo.price);
						}

						if (stockInfo.price.indexOf(".") > -1) {
							triggerPriceEdit.setText(stockInfo.price.substring(0, stockInfo.price.indexOf(".")));
						} else {
							triggerPriceEdit.setText(stockInfo.price);
						}
					}

					((LinearLayout)priceNumeratorEdit.getParent()).setVisibility(View.VISIBLE);
					priceNumeratorEdit.setText(limitPriceDecimal);

					((LinearLayout)triggerPriceEdit.getParent()).setVisibility(View.VISIBLE);
					((LinearLayout)triggerNumeratorEdit.getParent()).setVisibility(View.VISIBLE);
					// A stop-limit trigger starts with numerator "0" on top of the whole price.
					triggerNumeratorEdit.setText("0");
					((TextView)rootView.findViewById(R.id.TV_M2)).setText(stockInfo.denominator);
				} else if (oPriceTypeString.equals("停損市價")) {
					priceEdit.setText("市價");
					priceEdit.setEnabled(false);

					((LinearLayout)priceNumeratorEdit.getParent()).setVisibility(View.GONE);
					((LinearLayout)triggerPriceEdit.getParent()).setVisibility(View.VISIBLE);

					if (presetParams != null && presetParams.length > 5 && presetParams[5] != null) {
						if (presetParams[5].indexOf(".") > -1) {
							triggerPriceEdit.setText(presetParams[5].substring(0, presetParams[5].indexOf(".")));
						} else {
							triggerPriceEdit.setText(presetParams[5]);
						}
					} else if (stockInfo.price.indexOf(".") > -1) {
						triggerPriceEdit.setText(stockInfo.price.substring(0, stockInfo.price.indexOf(".")));
					} else {
						triggerPriceEdit.setText(stockInfo.price);
					}

					((LinearLayout)triggerNumeratorEdit.getParent()).setVisibility(View.VISIBLE);

					// A temporary view splits the formatted fraction so that its numerator can
					// fill the trigger numerator.
					FuturesNumberView number = new FuturesNumberView(getActivity());
					number.setText(priceFormatter.formatFraction(stockInfo.price, stockInfo.denominator));

					triggerNumeratorEdit.setText(number.getNumeratorString());

					((TextView)rootView.findViewById(R.id.TV_M2)).setText(stockInfo.denominator);
				}
			}
		} else {
			((LinearLayout)priceNumeratorEdit.getParent()).setVisibility(View.GONE);
			((LinearLayout)triggerPriceEdit.getParent()).setVisibility(View.GONE);
			((LinearLayout)triggerNumeratorEdit.getParent()).setVisibility(View.GONE);
		}
	}

	// 將價格轉為分數報價的分子
	private String formatPrice(String displayPrice, String upDown) {
		// Returns the numerator of displayPrice over the denominator upDown. If toNumerator
		// throws, the whole part is written into priceEdit, and the numerator is taken from the
		// fractional remainder times the denominator, divided by 10000L and stripped of decimals.
		String fPrice;

		try {
			fPrice = priceFormatter.toNumerator(displayPrice, upDown);

		} catch (Exception ignored) {
			ignored.printStackTrace();

			String dPrice = String.valueOf(displayPrice);
			String[] showPrice = dPrice.split("[.]");

			priceEdit.setText(showPrice[0]);

			long priceM = (priceFormatter.toLong(dPrice) - priceFormatter.toLong(showPrice[0])) * priceFormatter.toLong(upDown);

			String result = priceFormatter.toPriceString(priceM / 10000L);

			if (result.contains(".")) {
				fPrice = priceFormatter.formatWithDecimals(0, result).substring(0, result.indexOf("."));
			} else {
				fPrice = priceFormatter.formatWithDecimals(0, result);
			}

			if (fPrice.matches("^\\d+\\.[0]+$")) {
				fPrice = fPrice.substring(0, fPrice.indexOf("."));
			}
		}

		return fPrice;
	}

	private enum ScreenStyle {
		BUY, SELL, DEFAULT,
	}

	/**
	 * Sets the background and confirm-button state for a side. Sell uses the purple background
	 * when account key 1 equals "PLS".
	 */
	private void applyScreenStyle(ScreenStyle style) {
		final int redColor = getActivity().getResources().getColor(R.color.order_sell_background);
		final int blueColor = getActivity().getResources().getColor(R.color.order_buy_background);
		final int purpleColor = getActivity().getResources().getColor(R.color.order_pls_background);

		final ConfirmButton confirmBtn = (ConfirmButton) rootView.findViewById(R.id.But_Confirm);

		switch(style) {
		case BUY:
			rootView.setBackgroundColor(blueColor);
			confirmBtn.setState(ConfirmButton.State.BUY);
			break;
		case SELL:
			if (sysInfo.getAccountKey(1).equals("PLS")) {
				rootView.setBackgroundColor(purpleColor);
			} else {
				rootView.setBackgroundColor(redColor);
			}

			confirmBtn.setState(ConfirmButton.State.SELL);
			break;
		default:
			rootView.setBackgroundColor(Color.WHITE);
			confirmBtn.setState(ConfirmButton.State.DEFAULT);
			break;
		}
	}

	// 清除下單畫面
	private void resetFields() {
		// Clearing listener.stock makes onResponse ignore later pushes for the old product.
		listener.stock = null;

		// 買進價格
		if (buyPriceView != null) {
			buyPriceView.setText("--");
			buyPriceView.setTextColor(Color.BLACK);
		}
		// 賣出價格
		if (sellPriceView != null) {
			sellPriceView.setText("--");
			sellPriceView.setTextColor(Color.BLACK);
		}
		// 成交價格
		if (dealPriceView != null) {
			dealPriceView.setText("--");
			dealPriceView.setTextColor(Color.BLACK);
		}
		// 五檔買進賣出
		if (bestFiveView != null) {
			bestFiveView.clearValues();
		}

		int color = getActivity().getResources().getColor(R.color.order_none);

		// 日期清空
		if (dateText != null) {
			dateText.setText("--");
			dateText.setTextColor(color);
		}

		// 買賣別
		if (bsText != null) {
			bsText.setText("--");
			bsText.setTextColor(color);
		}

		// 選擇權買賣別
		if (optionBsText != null) {
			optionBsText.setText("--");
			optionBsText.setTextColor(color);
		}

		// 選擇權契約月份
		if (optionDateText != null) {
			optionDateText.setText("--");
			optionDateText.setTextColor(color);
		}

		// 選擇權履約價
		if (optionPriceText != null) {
			optionPriceText.setText("--");
			optionPriceText.setTextColor(color);
		}

		// 買賣權
		if (callPutText != null) {
			callPutText.setText("--");
			callPutText.setTextColor(color);
		}

		// Price type returns to index 0 and day trade to non-day-trade.
		if (priceTypeSpinner != null) {
			priceTypeSpinner.setSelection(0);
		}
		if (dayTradeSpinner != null) {
			dayTradeSpinner.setSelection(1);
		}

		priceEdit.setText("");
		priceNumeratorEdit.setText("");
		triggerPriceEdit.setText("");
		triggerNumeratorEdit.setText("");

		quantityEdit.setText("1");
	}

	// 依參考價設定價格文字顏色
	private void colorPriceView(FuturesNumberView target, int index) {
		if (listener.stock == null) {
			return;
		} else {
			try {
				float base = Float.parseFloat(listener.stock.referencePrice);
				float comparison = 0;

				if (index == 0) { // 買
					comparison = Float.parseFloat(listener.stock.buyPrice);
				} else if (index == 1) { // 賣
					comparison = Float.parseFloat(listener.stock.sellPrice);
				} else if (index == 2) {  // 成交
					comparison = Float.parseFloat(listener.stock.dealPrice);
				}

				if (base < comparison) {
					target.setTextColor(Color.RED);

				} else if (base > comparison) {
					target.setTextColor(0xFF006400);
				} else {
					target.setTextColor(0xFFDAA520);
				}
			}
			catch (Exception ignored) {
				target.setTextColor(0xFFDAA520);
			}
		}
	}

	//五檔買進點擊事件
	private View.OnClickListener buyBestFiveListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			FuturesNumberView view = (FuturesNumberView) v;
			String priceText = view.getText().toString();

			int buyColor = getActivity().getResources().getColor(R.color.order_buy);
			int sellColor = getActivity().getResources().getColor(R.color.order_sell);
			getActivity().getResources().getColor(R.color.order_none);
			int sellBackColor = getActivity().getResources().getColor(R.color.order_sell_background);
			int buyBackColor = getActivity().getResources().getColor(R.color.order_buy_background);
			getActivity().getResources().getColor(R.color.order_pls_background);

			if (priceText.equals("") || priceText.equals("--")) {
				return;
			}

			// Under order setup flag 2, settings[2] "2" makes a tap on the buy side set buy, and
			// "3" sets sell. The tapped price is then copied unless a market price is selected.
			if (!priceTypeSpinner.getSelectedItem().toString().equals("市價")) {
				if (hasOrderSetup && orderSetup != null) {
					if (orderSetup.enabledFlags[2] && accInfo.isORDER_SETUP_FLAG_new) {
						if (orderSetup.settings[2].equals("1")) {
							// nothing
						} else if (orderSetup.settings[2].equals("2")) {
							// 買進
							if (currentOrderType.equals(futuresType)) {
								bsText.setText("買進");
								bsText.setTextColor(buyColor);
								dateText.setTextColor(buyColor);

							} else if (currentOrderType.equals(optionsType)) {
								optionBsText.setText("買進");
								optionBsText.setTextColor(buyColor);
								optionDateText.setTextColor(buyColor);
							}

							bsSide = "B";
							rootView.setBackgroundColor(buyBackColor);
						} else if (orderSetup.settings[2].equals("3")) {
							if (currentOrderType.equals(futuresType)) {
								// 賣出
								bsText.setText("賣出");
								bsText.setTextColor(sellColor);
								dateText.setTextColor(sellColor);

							} else if (currentOrderType.equals(optionsType)) {
								optionBsText.setText("賣出");
								optionBsText.setTextColor(sellColor);
								optionDateText.setTextColor(sellColor);
							}

							bsSide = "S";
							rootView.setBackgroundColor(sellBackColor);
						}
					}
				}

				priceEdit.setText(view.getNumberString());
				priceNumeratorEdit.setText(view.getNumeratorString());
			}
		}
	};

	//五檔賣出點擊事件
	private View.OnClickListener sellBestFiveListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			FuturesNumberView view = (FuturesNumberView) v;
			String priceText = view.getText().toString();

			int buyColor = getActivity().getResources().getColor(R.color.order_buy);
			int sellColor = getActivity().getResources().getColor(R.color.order_sell);
			getActivity().getResources().getColor(R.color.order_none);
			int sellBackColor = getActivity().getResources().getColor(R.color.order_sell_background);
			int buyBackColor = getActivity().getResources().getColor(R.color.order_buy_background);
			getActivity().getResources().getColor(R.color.order_pls_background);

			if (priceText.equals("") || priceText.equals("--")) {
				return;
			}

			// Mirror of the buy-side listener: settings[2] "2" sets sell, and "3" sets buy, before
			// the price is copied.
			if (!priceTypeSpinner.getSelectedItem().toString().equals("市價")) {
				if (hasOrderSetup && orderSetup != null) {
					if (orderSetup.enabledFlags[2] && accInfo.isORDER_SETUP_FLAG_new) {
						if (orderSetup.settings[2].equals("1")) {
							// nothing
						} else if (orderSetup.settings[2].equals("2")) {
							if (currentOrderType.equals(futuresType)) {
								// 賣出
								bsText.setText("賣出");
								bsText.setTextColor(sellColor);
								dateText.setTextColor(sellColor);

							} else if (currentOrderType.equals(optionsType)) {
								optionBsText.setText("賣出");
								optionBsText.setTextColor(sellColor);
								optionDateText.setTextColor(sellColor);

							}

							bsSide = "S";
							rootView.setBackgroundColor(sellBackColor);
						} else if (orderSetup.settings[2].equals("3")) {
							if (currentOrderType.equals(futuresType)) {
								// 買進
								bsText.setText("買進");
								bsText.setTextColor(buyColor);
								dateText.setTextColor(buyColor);
							} else if (currentOrderType.equals(optionsType)) {
								optionBsText.setText("買進");
								optionBsText.setTextColor(buyColor);
								optionDateText.setTextColor(buyColor);
							}

							bsSide = "B";
							rootView.setBackgroundColor(buyBackColor);
						}
					}
				}

				priceEdit.setText(view.getNumberString());
				priceNumeratorEdit.setText(view.getNumeratorString());
			}
		}
	};

	@Override
	public void onEvent(RequestPair packet) {
		// Posts the reply's info to responseHandler, so it is handled on the thread that created
		// that handler.
		responseHandler.sendMessage(responseHandler.obtainMessage(0, packet.info));
	}

	// 儲存商品報價資料
	private void loadStockInfo(StockData data) {
		stockInfo = new SecurityDetail();
		itemCode = (String) data.attributes.get("I_1");

		if (itemCode == null && productCode != null && productCode.length() > 6) {
			itemCode = productCode.substring(0, productCode.length() - 6);
		}

		if (hasOrderSetup && accInfo.isORDER_SETUP_FLAG_new) {
			stockInfo.price = orderSetup.getDisplayPrice(data);
		} else {
			stockInfo.price = data.dealPrice;
		}

		if (presetParams != null && presetParams.length > 5 && presetParams[5] != null && (!hasOrderSetup || viewId == 100200)) {
			stockInfo.price = presetParams[5];
		}

		stockInfo.tick = data.tick;
		stockInfo.denominator = data.denominator;

		// For fractional products the tick is converted into the denominator's units and stripped
		// of all-zero decimals, so the steppers add it to the numerator directly.
		if (PriceFormatter.isFraction(data.denominator)) {
			stockInfo.tick = DecimalMath.convertTick(data.tick, stockInfo.denominator);

			if (stockInfo.tick.matches("^\\d+\\.[0]+$")) {
				stockInfo.tick = stockInfo.tick.substring(0, stockInfo.tick.indexOf("."));
			}
		}

		stockInfo.priceTypes = (String) data.attributes.get("I_E0");
		stockInfo.dayTradeFlag = (String) data.attributes.get("I_E1");
		stockInfo.status = (String) data.attributes.get("I_0");
	}

	// 以契約月份清單建立期貨月份選項
	private void applyRangeList(StockData[] stocks) {
		if (stocks != null) {
			dateOptions = new String[stocks.length];
			boolean found = false;

			for (int i = 0; i < stocks.length; i++) {
				String month = formatContract(stocks[i].stockCode);
				dateOptions[i] = month;

				if (!pendingContract.equals("") && !found) {
					String stockItem = (String) stocks[i].attributes.get("I_1");

					if (stockItem != null && !stockItem.trim().equals("")) {
						if (itemCode.equals((String) stocks[i].attributes.get("I_1")) && stocks[i].stockCode.contains(pendingContract)) {
							// The contract's code minus its last 6 characters, plus
							// pendingContract, forms the product code.
							productCode = stocks[i].stockCode.substring(0, stocks[i].stockCode.length() - 6) + pendingContract;
							found = true;
						}
					} else if (stocks[i].errorMessage == null || stocks[i].errorMessage.trim().equals("")) {
						// Without I_1 on the contract, the code comes from itemCode: a "FF.IF"
						// suffix is replaced by pendingContract, a code with no "." gets it
						// appended, and anything else is used as is.
						if (itemCode.contains("FF.IF")) {
							productCode = itemCode.substring(0, itemCode.length() - 5) + pendingContract;
						} else if (!itemCode.contains(".")) {
							productCode = itemCode + pendingContract;
						} else {
							productCode = itemCode;
						}
						found = true;
					}
				}
			}

			// pendingContract is used once. Clearing it stops later range replies from requesting
			// another quote.
			if (!pendingContract.equals("")) {
				pendingContract = "";
				orderHandler.sendEmptyMessage(4);
			}
		}
	}

	// 由商品代號取出契約年月
	private String formatContract(String date) {
		// Reads yyyymm from a product code. The two characters before the first "." are the year
		// and the character before them is the month code. A year of "FF" means the current year
		// from sysInfo.
		int position = date.indexOf(".");

		String yearString = date.substring(position - 2, position);
		String month = priceFormatter.decodeMonth(date.substring(position - 3, position - 2));

		return (yearString.contains("FF") ? String.valueOf(sysInfo.getYear()) : priceFormatter.toFullYear(yearString)) + month;
	}

	@Override
	public boolean isCancelled() {
		// Quote traffic counts as live only while a subscription is open and the screen has not
		// finished.
		return dirty && !finished;
	}

	@Override
	public void onProgress(int cur, int max) {}

	//報價推播事件
	@Override
	public void onResponse(String command, byte[] data) {
		// Pushed data is applied only when it matches the quoted product. handleResponse updates
		// listener.stock, and message 8 redraws the prices.
		if (listener.stock != null && listener.stock.stockCode.equals(command)) {
			networkCore.handleResponse(listener.stock, data);
			orderHandler.sendEmptyMessage(8);
		}
	}

	@Override
	public boolean onKeyDown(KeyEvent keyEvent) {
		// Back is handled like the title-bar tap with 400002 and is always consumed.
		onTopClick(400002);
		return true;
	}

	@Override
	public void onTopClick(int menuNo) {
		if (menuNo == 400009 || menuNo == 400002) {
			cancelPending();
		}
	}

	@Override
	public void markFinished() {
		// Releases the quote subscription opened in uiHandler, unregisters the reply callback, and
		// marks the screen finished so queued handler messages are ignored.
		if (dirty && listener.stock != null && listener.stock.stockCode != null) {
			networkCore.getNetwork().sendTextWithAck(EOOrder_Push.this, listener.stock.stockCode, true);
		}
		dirty = false;

		networkCore.getNetwork().unsubscribeFrom(viewId, (ResponseCallback) this);
		finished = true;

		cancelPendingMessages();

		// Clears submitting so a later screen does not start in the submitting state.
		listener.params.submitting = false;
	}

	//取消所有等待訊息事件
	void cancelPendingMessages() {
		// Drops every queued orderHandler and uiHandler message code. responseHandler messages
		// still arrive but return early on finished.
		orderHandler.removeMessages(1);
		orderHandler.removeMessages(4);
		orderHandler.removeMessages(6);
		orderHandler.removeMessages(7);
		orderHandler.removeMessages(8);
		orderHandler.removeMessages(9);
		uiHandler.removeMessages(0);
		uiHandler.removeMessages(1);
		uiHandler.removeMessages(2);
		uiHandler.removeMessages(3);
	}

	//顯示交易密碼輸入對話窗
	private void showPasswordDialog(){
		// The request is the one built at confirmation, so fields edited while the dialog is open
		// do not change it.
		final OrderRequest request = orderInfo;

		LinearLayout lin = new LinearLayout(getActivity());
		lin.setOrientation(LinearLayout.VERTICAL);

		final EditText pwdInput = new EditText(getActivity());
		pwdInput.setHint(accInfo.getMessage("TRANSACTION_PWD_EDIT"));

		lin.addView(pwdInput);

		if (accInfo.isOrderPwShow) {
			CheckBox cb = new CheckBox(getActivity());
			cb.setTextColor(Color.WHITE);
			cb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPx(2));
			cb.setText(accInfo.getMessage("LOGIN_CHECK_PW_SHOW"));

			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Changing the input type moves the cursor, so its position is saved and
					// restored.
					int index = pwdInput.getSelectionStart();
					if (isChecked) {
						pwdInput.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					} else {
						pwdInput.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
					pwdInput.setSelection(index);

				}
			});

			LinearLayout ll = new LinearLayout(getActivity());
			ll.addView(cb);
			lin.addView(ll);
		}

		TextView tvwarning = new TextView(getActivity());
		tvwarning.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
		tvwarning.setText(accInfo.getMessage("EXPLANATION_TRANSACTION_PWD"));
		tvwarning.setTextColor(Color.YELLOW);
		tvwarning.setGravity(Gravity.CENTER);

		lin.addView(tvwarning);

		UserInfo user = getUserInfo();

		priceFormatter.storeValue("TWPD", user.getId());

		//填入標題內容
		TextView mTitle = new TextView(getActivity());
		mTitle.setText(accInfo.getMessage("TRANSACTION_PWD_TITLE"));
		mTitle.setTextAppearance(getActivity(), android.R.style.TextAppearance_Large);
		mTitle.setGravity(Gravity.CENTER);

		AlertDialog.Builder dialog = ViewStyles.getInstance().createDialogBuilder(getActivity());
		dialog.setCustomTitle(mTitle);
		dialog.setTitle(accInfo.getMessage("TRANSACTION_PWD_TITLE"));
		dialog.setView(lin);
		dialog.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// For opType "$SY", setSyFlag("Y") is set on the request before it is sent.
				if (opType.equals("$SY")) {
					request.setSyFlag("Y");
				}

				if (listener.params.submitting) {
					UserInfo user = getUserInfo();

					// An empty or wrong password shows a message and opens a fresh dialog.
					// submitting stays set until the user cancels or an order is sent.
					if (user.getTradePassword().equals("")) {
						sendMessageWithCode(accInfo.getMessage("O_TPPWD_W"), 1);
						showPasswordDialog();
					} else if (!user.getTradePassword().equals(pwdInput.getText().toString().trim())) {
						sendMessageWithCode("交易密碼錯誤", 1);
						showPasswordDialog();
					} else if (user.getTradePassword().equals(pwdInput.getText().toString().trim())) {
						// Under legacy setting "3", a correct password clears OrderSetup.enabled,
						// so later confirmations send without this dialog.
						if (accInfo.isORDER_SETUP_FLAG_new && true == OrderSetup.enabled
								&& orderSetup.getLegacySetting().equals("3")) {
							OrderSetup.enabled = false;
						}

						sendOrder(user, request);
					}
				} else {
					showLoading(accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"));
				}
			}
		});

		dialog.setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.params.processing = false;
				listener.params.submitting = false;
				dialog.dismiss();
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				listener.params.processing = false;
				listener.params.submitting = false;
			}
		});
		//back鍵偵測
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					listener.params.processing = false;
				}
				return false;
			}
		});
		dialog.show();
	}

	private void sendOrder(UserInfo user, OrderRequest order) {
		// A signing failure clears both flags and sends nothing, leaving the user free to try
		// again.
		if (!signOrder()) {
			listener.params.processing = false;
			listener.params.submitting = false;
			return;
		}

		// 下單
		networkCore.getNetwork().subscribe(this,
										   OrderPacketFactory.buildStatusRequest(user, order),
										   100000);
		// The unit is cleared only after the request has been built and subscribed. The reply
		// comes back through onEvent to the final branch of responseHandler.
		order.setUnit("");
		showLoading(accInfo.getMessage("ORDER_PROCESSING"));
	}
}
