/*
 * Builds, validates and sends futures and options orders from one Android screen, in four modes
 * held in screenType2: 0 single future, 1 future spread, 2 single option and 3 option spread.
 * onActivityReady calls refreshLayout, which turns any passed order into a contract code and mode;
 * setScreenType2 then inflates and wires the layout, and loadProduct asks the server for the
 * product's month list or option file. handlePacket runs each reply on the main thread, and
 * loadStock then fetches the chosen contract. dataHandler fills the leg fields and actionHandler
 * seeds the price, while the extras Bundle ("STK", "TARGET", "CHANGE") carries the pending
 * selection from request to reply. Pressing OK leads to submitOrder, which validates the form
 * through buildOrder, asks for confirmation, signs the order in fillOrderRequest and subscribes
 * it; the listener.params.processing and submitting flags keep one order in flight, and the
 * saveOrder array carries the form across state saves.
 */
package com.drateto.finance.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drateto.finance.account.dialog.OrderConfirmDialog;
import com.drateto.finance.account.dialog.StrategyDialog;
import com.drateto.finance.account.helper.DialogFactory;
import com.drateto.finance.account.helper.ScreenRotationHelper;
import com.drateto.finance.account.helper.TouchGestureHelper;
import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.CertificateManager;
import com.drateto.finance.account.order.OrderSettings;
import com.drateto.finance.account.order.OrderSetup;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.ListPopupMenu;
import com.drateto.finance.account.widget.PriceSlider;
import com.drateto.finance.account.widget.PriceSlider4;
import com.drateto.finance.account.widget.SegmentedRadioGroup;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.AuthResult;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DecimalMath;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.OrderParams;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.OrderSender;
import com.drateto.securities.object.Properties;
import com.drateto.securities.object.StrategyDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AccountMasker;
import com.drateto.securities.utility.ByteEncoder;
import com.drateto.securities.utility.CaChecker;
import com.drateto.securities.utility.CaStorage;
import com.drateto.securities.utility.CertStore;
import com.drateto.securities.utility.TPParameters;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FOOrderV2 extends MyView implements TitleBar.OnTopClickListener, EventListener,
		ResponseCallback {
	/**
	 * Static so the last seen orientation outlives a page object; updateOrientation treats 0 as
	 * "not yet recorded" and compares every later value with it.
	 */
	private static int lastOrientation = 0;
	/**
	 * Fields of a passed-in order, taken from listener.params.values. Indexes read here: [0]
	 * position kind code, [1] contract or product code, [2]/[3] months, [4]/[5] strikes, [6]/[7]
	 * buy or sell, [8]/[9] call or put, [10] volume. clearStkInfo sets it to null, and later steps
	 * then fall back to defaults.
	 */
	private String[] orderInfo;
	private ImageView decButton;
	private ImageView incButton;
	private String[] productNames;
	private String[] productCodes;
	private String[] expiryDates;
	private String[] optionCodes;
	/**
	 * Pairs of display month name and deal price, built from a RANGE reply; monthClickListener
	 * refuses to open while it is null or empty.
	 */
	private List<NameValuePair> monthPairs;
	/**
	 * Single-month contracts kept by buildMonthPairs and handed to the strategy dialog.
	 */
	private StockData[] quoteItems;
	/**
	 * Maps a display month name to the month code that follows the product code; selectMonth and
	 * the strategy dialog look codes up here.
	 */
	private LinkedHashMap<String, String> monthCodeMap;
	/**
	 * Fifteen slots (maxLength) for saved form state: 0 position selection, 1 product index, 2/3
	 * month "text_hint", 4 price, 6 side, 10 volume, 11 condition, 12 account, 13 pending
	 * contract, 14 price type. A non-empty slot 10 also tells actionHandler that a restore is
	 * waiting.
	 */
	private String[] saveOrder;
	/**
	 * Code most recently requested by loadStock, with any "*" prefix; onSaveState stores it in
	 * saveOrder[13] so the same contract is requested again.
	 */
	private String pendingStk;
	private Dialog accountDialog;
	private Dialog tradeDialog;
	private Dialog kindDialog;
	/**
	 * nameList of the trade-session reply from queryQuote: [0] "T" marks a usable reply, [1]
	 * session tag, [2] date. okClickListener sets it to null before every order.
	 */
	private String[] tradeFlags;
	private SegmentedRadioGroup kindGroup;
	private Button accountButton;
	private String[] accountNames;
	private Button tradeButton;
	private Button limitPriceButton;
	private SegmentedRadioGroup select;
	private SegmentedRadioGroup productGroup;
	private SegmentedRadioGroup bsGroup;
	private SegmentedRadioGroup bsGroup2;
	private EditText priceEdit;
	private EditText volumeEdit;
	private LinearLayout subViewLayout;
	private int buyColor;
	private int sellColor;
	private int noneColor;
	private OrderData.OrderSpec currentOption;
	private String[] priceTypesFull;
	private String[] priceTypesLimit;
	private String[] priceTypesMarket;
	private TPParameters tpParams;
	private AppConfig userConfig;
	private ACCInfo accInfo;
	private UserGroup userGroup;
	private PriceFormatter codeFormatter;
	private RequestBuilder quoteBuilder;
	private int lastIndex = -1;
	/**
	 * getPriceMenu offers the limit-only menu only when this equals "Y".
	 */
	private String marketFlag = "N";
	private String productLabel = "";
	private View rootView = null;
	private View contentView = null;
	/**
	 * Current mode: 0 single future, 1 future spread, 2 single option, 3 option spread. Most
	 * methods branch on it.
	 */
	private int screenType2 = 0;
	private String[] rodTypes = { "ROD", "IOC", "FOK" };
	private String[] iocFokTypes = { "IOC", "FOK" };
	/**
	 * Position kind labels. setScreenType2 replaces them with the list from tpParams for each
	 * mode, and buildOrder uses the label at productGroup's selected index as the key into the
	 * kind maps.
	 */
	private String[] kindNames = { "自動", "新倉", "平倉", "當沖" };
	/**
	 * Keyed by the option month code from a FILE reply; each value holds that month's strikes as
	 * decimals, and optionStrings below holds the same strikes as raw text.
	 */
	private LinkedHashMap<String, BigDecimal[]> optionValues = new LinkedHashMap<>();
	private LinkedHashMap<String, String[]> optionStrings = new LinkedHashMap<>();
	private PriceSlider4 priceSlider = null;
	/**
	 * Carries the pending selection from a request to its reply: "STK" the contract to load,
	 * "TARGET" the split code parts for dataHandler, and "CHANGE" set when the user picked the
	 * contract.
	 */
	private Bundle extras = new Bundle();
	private StrategyDetailInfo strategyInfo = null;
	/**
	 * From tpParams. 1 hides the spread kind buttons, and in refreshLayout 0 makes a ten-character
	 * code open in option mode.
	 */
	private int spreadMode = 0;
	/**
	 * Lines of a GETFILE reply in "product=code" form, read by lookupCaCode; actionHandler message
	 * 2 requests them only while this is null.
	 */
	private String[] caCodes = null;
	private OrderSettings volumeSetting = null;
	private OrderSetup orderSetting = null;
	private boolean hasAccount = false;
	private CaChecker apHelper = new CaChecker();
	private boolean hasCurrency = false;
	/**
	 * True after a rotation. Several paths then skip the reset and reload so the form stays as it
	 * was; loadProduct sets it back to false at its end.
	 */
	private boolean orientationChanged = false;
	private int orientation = 0;
	private int maxLength = 15;
	private int accountIndex = 0;
	private int productIndex = 0;
	/**
	 * True when the product is listed in the FOE_F or FOE_O settings bundle, or a quote marks it
	 * with I_2 "Y". It puts a "*" prefix on codes in loadStock and queryQuote and shows the
	 * after-hours selector.
	 */
	private boolean delayTrade = false;
	private boolean stateSaved = false;

	/**
	 * Keeps the chosen list row in accountIndex, which buildOrder and getCurrentUser read when the
	 * order is sent.
	 */
	private AdapterView.OnItemClickListener accountItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			FOOrderV2.this.accountIndex = position;
			FOOrderV2.this.accountButton.setText(FOOrderV2.this.accountNames[FOOrderV2.this.accountIndex]);
			if (FOOrderV2.this.accountDialog != null) {
				FOOrderV2.this.accountDialog.dismiss();
			}
		}
	};

	/**
	 * Switches the mode when a kind button is checked: RB_Future gives 0, RB_FutureSpread 1,
	 * RB_Option 2 and any other button 3. listener.flags keeps the mode so refreshLayout's
	 * defaultType reopens in it.
	 */
	private RadioGroup.OnCheckedChangeListener kindCheckListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int type = 0;
			// isChecked lets the change through only when the newly checked button reports itself
			// checked.
			if (isChecked(group, checkedId)) {
				// A user-made switch drops any market price type back to limit; after a rotation
				// the current price type is kept.
				if (!FOOrderV2.this.orientationChanged) {
					FOOrderV2.this.limitPriceButton.setText(FOOrderV2.this.accInfo.getMessage("LIMIT_PRICE"));
					FOOrderV2.this.priceSlider.setPriceType(0);
				}
				if (checkedId != R.id.RB_Future) {
					if (checkedId == R.id.RB_FutureSpread) {
						type = 1;
					} else if (checkedId == R.id.RB_Option) {
						type = 2;
					} else {
						type = 3;
					}
				}
				FOOrderV2.this.listener.flags = type;
				// A passed-in order belongs to the old mode, so its data is dropped before the new
				// layout is set up.
				FOOrderV2.this.clearStkInfo();
				FOOrderV2.this.setScreenType2(type);
				// Futures modes reload the product's months; option modes wait for the user to
				// pick a contract, so they clear the current leg selection and post a form reset
				// (message 2).
				if (!FOOrderV2.this.orientationChanged
						&& (FOOrderV2.this.screenType2 == 0 || FOOrderV2.this.screenType2 == 1)) {
					FOOrderV2.this.loadProduct(FOOrderV2.this.productIndex);
				}
				if (FOOrderV2.this.screenType2 == 2 || FOOrderV2.this.screenType2 == 3) {
					FOOrderV2.this.currentOption = null;
					if (!FOOrderV2.this.orientationChanged) {
						FOOrderV2.this.orderHandler.sendEmptyMessage(2);
					}
				}
			}
		}

		// -1 means no button is checked; that case and non-RadioButton views count as checked.
		private boolean isChecked(RadioGroup group, int checkedId) {
			if (checkedId != -1) {
				View view = group.findViewById(checkedId);
				if (view instanceof RadioButton) {
					return ((RadioButton) view).isChecked();
				}
			}
			return true;
		}
	};

	/**
	 * Ignored until a month is loaded, since TV_DATE1 shows "--" before that. In spread mode the
	 * second leg is flipped to the opposite side, and the board colour follows that second leg:
	 * buying the first leg gives the SELL board.
	 */
	private RadioGroup.OnCheckedChangeListener bsCheckListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (!((TextView) FOOrderV2.this.contentView.findViewById(R.id.TV_DATE1)).getText().equals("--")) {
				group.setTag(checkedId == R.id.RB_BUY ? "B" : "S");
				if (FOOrderV2.this.screenType2 == 1) {
					// The second group's listener is detached while it is checked and reattached
					// afterwards; otherwise bsCheckListener2 would flip this group back and the
					// two would call each other.
					FOOrderV2.this.bsGroup2.setOnCheckedChangeListener(null);
					FOOrderV2.this.bsGroup2.check(checkedId == R.id.RB_BUY ? R.id.RB_SELL2 : R.id.RB_BUY2);
					FOOrderV2.this.applyBoardStyle(checkedId == R.id.RB_BUY ? mScreenStyle.SELL : mScreenStyle.BUY);
					FOOrderV2.this.bsGroup2.setTag(checkedId == R.id.RB_BUY ? "S" : "B");
					FOOrderV2.this.bsGroup2.setOnCheckedChangeListener(FOOrderV2.this.bsCheckListener2);
				} else if (FOOrderV2.this.screenType2 == 0) {
					FOOrderV2.this.applyBoardStyle(checkedId == R.id.RB_BUY ? mScreenStyle.BUY : mScreenStyle.SELL);
				}
			}
		}
	};

	/**
	 * Besides the display, the side is copied into currentOption's first leg and stored back into
	 * listener.payload.
	 */
	private RadioGroup.OnCheckedChangeListener optionBsListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// firstLeg's buyState and sellState pair up as 2/0 for buy and 0/2 for sell. Writing
			// currentOption back into the payload lets the next option query (tradeCommListener)
			// and a rotation reapply (loadProduct) start from the chosen side.
			if (FOOrderV2.this.currentOption != null) {
				TextView bsText = (TextView) FOOrderV2.this.contentView.findViewById(R.id.TV_BS1);
				if (checkedId == R.id.RB_BUY) {
					FOOrderV2.this.applySelection(bsText, "買進", "B", FOOrderV2.this.buyColor);
					FOOrderV2.this.applyBoardStyle(mScreenStyle.BUY);
					FOOrderV2.this.currentOption.firstLeg.buyState = 2;
					FOOrderV2.this.currentOption.firstLeg.sellState = 0;
				} else {
					FOOrderV2.this.applySelection(bsText, "賣出", "S", FOOrderV2.this.sellColor);
					FOOrderV2.this.applyBoardStyle(mScreenStyle.SELL);
					FOOrderV2.this.currentOption.firstLeg.buyState = 0;
					FOOrderV2.this.currentOption.firstLeg.sellState = 2;
				}
				((OrderData.StrategyOrder) FOOrderV2.this.listener.payload).cache = FOOrderV2.this.currentOption;
			} else {
				TextView bsText = (TextView) FOOrderV2.this.contentView.findViewById(R.id.TV_BS1);
				if (checkedId == R.id.RB_BUY) {
					FOOrderV2.this.applySelection(bsText, "買進", "B", FOOrderV2.this.buyColor);
					FOOrderV2.this.applyBoardStyle(mScreenStyle.BUY);
				} else {
					FOOrderV2.this.applySelection(bsText, "賣出", "S", FOOrderV2.this.sellColor);
					FOOrderV2.this.applyBoardStyle(mScreenStyle.SELL);
				}
			}
		}
	};

	/**
	 * Mirror of bsCheckListener for the second futures leg. Only spread mode reacts: the first
	 * group takes the opposite side, and the board takes this leg's own side.
	 */
	private RadioGroup.OnCheckedChangeListener bsCheckListener2 = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (!((TextView) FOOrderV2.this.contentView.findViewById(R.id.TV_DATE1)).getText().equals("--")) {
				group.setTag(checkedId == R.id.RB_BUY2 ? "B" : "S");
				if (FOOrderV2.this.screenType2 == 1) {
					// Detached for the same reason as in bsCheckListener, so the two listeners do
					// not call each other.
					FOOrderV2.this.bsGroup.setOnCheckedChangeListener(null);
					FOOrderV2.this.bsGroup.check(checkedId == R.id.RB_BUY2 ? R.id.RB_SELL : R.id.RB_BUY);
					FOOrderV2.this.applyBoardStyle(checkedId == R.id.RB_BUY2 ? mScreenStyle.BUY : mScreenStyle.SELL);
					FOOrderV2.this.bsGroup.setTag(checkedId == R.id.RB_BUY2 ? "S" : "B");
					FOOrderV2.this.bsGroup.setOnCheckedChangeListener(FOOrderV2.this.bsCheckListener);
				}
			}
		}
	};

	/**
	 * Keeps the slider in step with typed prices. An emptied field is ignored, so clearing the
	 * text does not move the slider.
	 */
	private TextWatcher priceWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence sequence, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			if (!TextUtils.isEmpty(editable)) {
				FOOrderV2.this.priceSlider.setPriceFromText(editable.toString());
			}
		}
	};

	private AdapterView.OnItemSelectedListener noopSelectListener2 = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	/**
	 * productIndex is set before loadProduct because loadProduct reads productCodes[productIndex]
	 * when it works out delayTrade.
	 */
	private AdapterView.OnItemClickListener tradeItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			FOOrderV2.this.productIndex = position;
			FOOrderV2.this.loadProduct(position);
			FOOrderV2.this.tradeButton.setText(FOOrderV2.this.productNames[FOOrderV2.this.productIndex]);
			if (FOOrderV2.this.tradeDialog != null) {
				FOOrderV2.this.tradeDialog.dismiss();
			}
		}
	};

	/**
	 * Switching to ROD while the field shows market text restores the stock's deal price, or
	 * empties the field when it is missing or "0". The condition index is stored in accInfo on
	 * every change.
	 */
	private RadioGroup.OnCheckedChangeListener selectCheckListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// ROD needs a numeric price, so leaving the market label would make buildOrder send
			// "M" with ROD. The deal price is reused when it exists and is not "0"; otherwise the
			// field is emptied so the user must type a price.
			if (checkedId == R.id.RB_ROD && FOOrderV2.this.priceEdit.getText().toString().equals("市價")) {
				if (FOOrderV2.this.listener.stock != null && FOOrderV2.this.listener.stock.dealPrice != null
						&& !FOOrderV2.this.listener.stock.dealPrice.equals("0")) {
					FOOrderV2.this.priceEdit.setText(FOOrderV2.this.listener.stock.dealPrice);
				} else {
					FOOrderV2.this.priceEdit.setText("");
				}
			}
			FOOrderV2.this.accInfo.setConditionIndex(FOOrderV2.this.select.getSelectedItemPosition());
		}
	};

	/**
	 * Mode 0 shows a plain month list for the first leg; mode 1 opens the strategy dialog with
	 * both legs. Both need monthPairs from the RANGE reply, and other modes do nothing.
	 */
	private View.OnClickListener monthClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			if (FOOrderV2.this.monthPairs != null && FOOrderV2.this.monthPairs.size() >= 1) {
				switch (FOOrderV2.this.screenType2) {
				case 0: {
					List<String> names = new ArrayList<>();
					for (NameValuePair pair : FOOrderV2.this.monthPairs) {
						names.add(pair.getName());
					}
					final String[] monthNames = names.toArray(new String[names.size()]);
					FOOrderV2.this.kindDialog = DialogFactory.createStatementMonthDialog(FOOrderV2.this.getActivity(),
							monthNames, new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
									// The clicked view is passed on, so the one listener serves
									// both TV_DATE1 and TV_DATE2.
									FOOrderV2.this.selectMonth((TextView) view, monthNames[position]);
									FOOrderV2.this.kindDialog.dismiss();
								}
							});
					FOOrderV2.this.kindDialog.show();
					break;
				}
				case 1: {
					StrategyDialog.StrategyDialogBuilder builder = new StrategyDialog.StrategyDialogBuilder(
							FOOrderV2.this.getActivity(), FOOrderV2.this.connection);
					builder.setSide(FOOrderV2.this.screenType2);
					for (NameValuePair pair : FOOrderV2.this.monthPairs) {
						builder.addEntry(pair.getName(), pair.getValue());
					}
					// The dialog shares monthCodeMap, so it resolves the same month names to codes
					// as selectMonth does.
					builder.strategyData.priceMap = FOOrderV2.this.monthCodeMap;
					builder.setStrategies(FOOrderV2.this.quoteItems);
					builder.setTitle(FOOrderV2.this.productNames[FOOrderV2.this.productIndex]);
					builder.setPositiveButton(FOOrderV2.this.accInfo.getMessage("OK"),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int which) {
									FOOrderV2.this.applyStrategy((StrategyDialog) dialogInterface);
								}
							}).setNegativeButton(FOOrderV2.this.accInfo.getMessage("CANCEL"), null);
					Dialog dialog = builder.create();
					// Runs after create and before show, so the dialog opens with the legs already
					// on the form preselected.
					FOOrderV2.this.applyStrategyBuilder(builder);
					dialog.show();
					break;
				}
				default:
					break;
				}
			} else {
				FOOrderV2.this.sendMessageWithCode("商品資料尚未取回!! 請稍待後再次執行 ~", 1);
			}
		}
	};

	/**
	 * Option modes pick a contract through request 100144, which gets the option month table from
	 * the FILE reply; the result comes back through onRequestResult.
	 */
	private View.OnClickListener tradeCommListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (FOOrderV2.this.optionCodes != null && FOOrderV2.this.optionCodes.length >= 1) {
				OrderData.OrderParams query = new OrderData.OrderParams();
				query.type = FOOrderV2.this.screenType2;
				query.commodityCode = FOOrderV2.this.productCodes[FOOrderV2.this.productIndex];
				query.commodityName = FOOrderV2.this.productNames[FOOrderV2.this.productIndex];
				query.months = FOOrderV2.this.optionCodes;
				query.pricesByMonth = FOOrderV2.this.optionValues;
				query.labelsByMonth = FOOrderV2.this.optionStrings;
				// The current leg selection is passed along so the picker can start from it.
				query.cache = FOOrderV2.this.currentOption;
				FOOrderV2.this.fillOrderParams(query);
				FOOrderV2.this.request(100144, new Request(query));
			} else {
				FOOrderV2.this.sendMessageWithCode("商品資料尚未取回!! 請稍待後再次執行 ~", 1);
			}
		}
	};

	private View.OnClickListener okClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Cleared so a session reply from an earlier order cannot reach this order's confirm
			// dialog.
			FOOrderV2.this.tradeFlags = null;
			// When the product is delayed and the after-hours selector is not supported, the trade
			// session is queried first; queryQuote's reply posts message 15 as well. Otherwise
			// message 15 stops the spinner and calls submitOrder right away.
			if (!Properties.getInstance().afterHoursEnabled && FOOrderV2.this.delayTrade) {
				FOOrderV2.this.showLoading("");
				FOOrderV2.this.queryQuote();
			} else {
				FOOrderV2.this.actionHandler.sendEmptyMessage(15);
			}
		}
	};

	private View.OnClickListener cancelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// When AccountMasker.hasValues reports passed order data, cancel clears it and resets
			// the form; otherwise it acts like the title bar's back button (400002).
			if (AccountMasker.hasValues(FOOrderV2.this.orderInfo)) {
				FOOrderV2.this.clearStkInfo();
				FOOrderV2.this.orderHandler.sendEmptyMessage(2);
			} else {
				FOOrderV2.this.onTopClick(400002);
			}
		}
	};

	private final float unsetPrice;
	private PriceSlider.OnPriceChangedListener priceChangeListener;
	private View.OnClickListener infoClickListener;
	/**
	 * dataHandler fills the leg fields from a TARGET bundle, orderHandler shows password warnings
	 * and resets the form, responseHandler moves network replies onto this thread, and
	 * actionHandler runs the numbered UI steps.
	 */
	private Handler dataHandler;
	private Handler orderHandler;
	private Handler responseHandler;
	private Handler actionHandler;
	private ScreenContext connection;

	/**
	 * Builds every listener and handler. Nothing touches the network until onActivityReady.
	 */
	public FOOrderV2(ScreenContext connection) {
		unsetPrice = -1.0F;
		// Price types from the slider: 0 limit, 1 and 2 the limit-up and limit-down labels, 4
		// market, 5 range market (the menu in setScreenType2 maps its items to 0, 4 and 5).
		priceChangeListener = new PriceSlider.OnPriceChangedListener() {
			@Override
			public void onPriceChanged(int priceType, BigDecimal price) {
				// The text colour is reset on every change so the colour set for types 1 and 2
				// does not carry over to other types.
				FOOrderV2.this.priceEdit.setTextColor(-1);
				// Market orders cannot be ROD, so ROD is hidden and a checked ROD moves to IOC.
				// The field is locked and shows the market label, which buildOrder turns into "M".
				if (priceType == 4) {
					FOOrderV2.this.select.findViewById(R.id.RB_ROD).setVisibility(8);
					if (FOOrderV2.this.select.getSelectedItem().getText().toString().equals("ROD")) {
						FOOrderV2.this.select.check(R.id.RB_IOC);
					}
					StringBuffer stockTmp = new StringBuffer("市價");
					FOOrderV2.this.priceEdit.setText(stockTmp, TextView.BufferType.EDITABLE);
					FOOrderV2.this.priceEdit.getEditableText().setSpan(new ForegroundColorSpan(-65281), 0,
							stockTmp.length(), 33);
					FOOrderV2.this.priceEdit.setEnabled(false);
					FOOrderV2.this.priceEdit.setInputType(0);
					FOOrderV2.this.priceEdit.postInvalidate();
					FOOrderV2.this.priceSlider.setMarketPriceText("市價", -1.0F);
					FOOrderV2.this.decButton.setEnabled(false);
					FOOrderV2.this.incButton.setEnabled(false);
					FOOrderV2.this.limitPriceButton.setText("市價");
					FOOrderV2.this.priceSlider.setSeekbarEnabled(false);
				} else if (priceType == 0) {
					// Mode 3 offers only IOC and FOK, so ROD stays hidden even for a limit price.
					if (FOOrderV2.this.screenType2 == 3) {
						FOOrderV2.this.select.findViewById(R.id.RB_ROD).setVisibility(8);
					} else {
						FOOrderV2.this.select.findViewById(R.id.RB_ROD).setVisibility(0);
					}
					// When leaving a market price type, an IOC or FOK condition goes back to ROD
					// in modes 0 to 2.
					if (FOOrderV2.this.priceEdit.getText().toString().equals("市價")) {
						String condition = FOOrderV2.this.select.getSelectedItem().getText().toString();
						if ((condition.equals("IOC") || condition.equals("FOK")) && FOOrderV2.this.screenType2 <= 2) {
							FOOrderV2.this.select.check(R.id.RB_ROD);
						}
					}
					String text = "";
					// With no price given, an option spread with two loaded legs shows the
					// calculated spread, and anything else shows the stock's deal price.
					if (price == null && FOOrderV2.this.listener.stock != null) {
						text = FOOrderV2.this.screenType2 == 3 && FOOrderV2.this.listener.stocks != null
								&& FOOrderV2.this.listener.stocks.length > 1
										? FOOrderV2.this.calcSpread(FOOrderV2.this.listener.stocks[0],
												FOOrderV2.this.listener.stocks[1], FOOrderV2.this.listener.bundle)
										: FOOrderV2.this.listener.stock.dealPrice;
					} else if (price != null) {
						text = price.toString();
					}
					FOOrderV2.this.priceEdit.setText(text, TextView.BufferType.EDITABLE);
					FOOrderV2.this.priceEdit.setEnabled(true);
					FOOrderV2.this.priceEdit.setInputType(3);
					FOOrderV2.this.priceEdit.postInvalidate();
					FOOrderV2.this.priceSlider.setMarketPriceText("限價", -1.0F);
					FOOrderV2.this.decButton.setEnabled(true);
					FOOrderV2.this.incButton.setEnabled(true);
					FOOrderV2.this.limitPriceButton.setText("限價");
					FOOrderV2.this.priceSlider.setSeekbarEnabled(true);
				} else if (priceType == 5) {
					FOOrderV2.this.select.findViewById(R.id.RB_ROD).setVisibility(8);
					if (FOOrderV2.this.select.getSelectedItem().getText().toString().equals("ROD")) {
						FOOrderV2.this.select.check(R.id.RB_IOC);
					}
					StringBuffer stockTmp = new StringBuffer("範圍市價");
					FOOrderV2.this.priceEdit.setText(stockTmp, TextView.BufferType.EDITABLE);
					FOOrderV2.this.priceEdit.getEditableText().setSpan(new ForegroundColorSpan(-65281), 0,
							stockTmp.length(), 33);
					FOOrderV2.this.priceEdit.setEnabled(false);
					FOOrderV2.this.priceEdit.setInputType(0);
					FOOrderV2.this.priceEdit.postInvalidate();
					FOOrderV2.this.priceSlider.setMarketPriceText("範圍\n市價", -1.0F);
					FOOrderV2.this.decButton.setEnabled(false);
					FOOrderV2.this.incButton.setEnabled(false);
					FOOrderV2.this.limitPriceButton.setText("範圍市價");
					FOOrderV2.this.priceSlider.setSeekbarEnabled(false);
				} else if (priceType == 1) {
					FOOrderV2.this.priceEdit.setText("漲停價");
					FOOrderV2.this.volumeEdit.requestFocus();
					FOOrderV2.this.priceEdit.setTextColor(-65536);
				} else if (priceType == 2) {
					FOOrderV2.this.priceEdit.setText("跌停價");
					FOOrderV2.this.volumeEdit.requestFocus();
					FOOrderV2.this.priceEdit.setTextColor(-16751104);
				}
			}
		};
		infoClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ViewStyles.getInstance().createDialogBuilder(FOOrderV2.this.getActivity())
						.setTitle(FOOrderV2.this.accInfo.getMessage("MSG_NOTIFICATION"))
						.setMessage("ROD：當日有效單\nIOC：立即成交否則取消（可部分成交）\nFOK：立即全部成交否則取消")
						.setPositiveButton(FOOrderV2.this.accInfo.getMessage("OK"),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int which) {
										dialogInterface.dismiss();
									}
								}).show();
			}
		};
		// Message data is a copy of extras. The length of TARGET picks the layout, as set by
		// applyLoadedText: 2 single future, 3 future spread, 4 single option, 8 option spread.
		// With a passed order its fields fill the form and the branch returns early; without one
		// the legs get defaults.
		dataHandler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				if (message.getData() != null && message.getData().getStringArray("TARGET") != null) {
					String[] targets = message.getData().getStringArray("TARGET");
					if (targets.length == 2) {
						TextView expiryText = (TextView) FOOrderV2.this.contentView.findViewById(R.id.TV_DATE1);
						if (FOOrderV2.this.orderInfo != null) {
							if (FOOrderV2.this.orderInfo[6].equals("B")) {
								FOOrderV2.this.setGroupStyle(FOOrderV2.this.bsGroup, mScreenStyle.BUY);
								FOOrderV2.this.applyBoardStyle(mScreenStyle.BUY);
							} else if (FOOrderV2.this.orderInfo[6].equals("S")) {
								FOOrderV2.this.setGroupStyle(FOOrderV2.this.bsGroup, mScreenStyle.SELL);
								FOOrderV2.this.applyBoardStyle(mScreenStyle.SELL);
							}
							// The month codes "FF" and "WW" are replaced by the loaded stock's
							// startDate before they are shown.
							if (targets[1].equalsIgnoreCase("FF") || targets[1].equalsIgnoreCase("WW")) {
								targets[1] = FOOrderV2.this.listener.stock.startDate;
							}
							expiryText.setText(AccountUtil.formatExpiryText(false, targets[1]));
							expiryText.setHint(targets[1]);
							// Reverse lookup: finds the kind label whose mapped code equals
							// orderInfo[0] and checks the button with that text. If no label
							// matches, kindName stays "" and no button with text is checked.
							Object[] productKeys = FOOrderV2.this.tpParams.getFutureKindMap().keySet().toArray();
							String kindName = "";
							for (int i = 0; i < productKeys.length; i++) {
								if (FOOrderV2.this.tpParams.getFutureKindMap().get(productKeys[i].toString())
										.equals(FOOrderV2.this.orderInfo[0])) {
									kindName = productKeys[i].toString();
									break;
								}
							}
							for (int i = 0; i < FOOrderV2.this.productGroup.getCount(); i++) {
								RadioButton productButton = (RadioButton) FOOrderV2.this.productGroup.getChildAt(i);
								if (productButton.getText().toString().equals(kindName)) {
									FOOrderV2.this.productGroup.check(productButton.getId());
									break;
								}
							}
							// Uses the passed order's volume unless there is an account and the
							// caller's note is not "Accounts"; then the configured default is
							// used, with orderSetting taking priority over volumeSetting.
							String vol = FOOrderV2.this.orderInfo[10];
							if (FOOrderV2.this.hasAccount && !FOOrderV2.this.listener.params.note.equals("Accounts")) {
								vol = FOOrderV2.this.volumeSetting.getOption4();
								if (FOOrderV2.this.orderSetting != null) {
									vol = FOOrderV2.this.orderSetting.getPeriodType();
								}
							}
							((EditText) FOOrderV2.this.contentView.findViewById(R.id.ET_FO_VOL)).setText(vol);
							return;
						}
						FOOrderV2.this.setGroupStyle(FOOrderV2.this.bsGroup, mScreenStyle.BUY);
						FOOrderV2.this.applyBoardStyle(mScreenStyle.BUY);
						if (targets[1].equalsIgnoreCase("FF") || targets[1].equalsIgnoreCase("WW")) {
							targets[1] = FOOrderV2.this.listener.stock.startDate;
						}
						expiryText.setText(AccountUtil.formatExpiryText(false, targets[1]));
						expiryText.setHint(targets[1]);
					} else if (targets.length == 3) {
						// Spread legs: orderInfo[6] sets the first group and orderInfo[7] the
						// second, and the board follows the second leg.
						TextView expiryText = (TextView) FOOrderV2.this.contentView.findViewById(R.id.TV_DATE1);
						TextView expiryText2 = (TextView) FOOrderV2.this.contentView.findViewById(R.id.TV_DATE2);
						if (FOOrderV2.this.orderInfo != null) {
							if (FOOrderV2.this.orderInfo[6].equals("B")) {
								FOOrderV2.this.setGroupStyle(FOOrderV2.this.bsGroup, mScreenStyle.BUY);
							} else if (FOOrderV2.this.orderInfo[6].equals("S")) {
								FOOrderV2.this.setGroupStyle(FOOrderV2.this.bsGroup, mScreenStyle.SELL);
							}
							if (FOOrderV2.this.orderInfo[7].equals("B")) {
								FOOrderV2.this.setGroupStyle(FOOrderV2.this.bsGroup2, mScreenStyle.BUY);
								FOOrderV2.this.applyBoardStyle(mScreenStyle.BUY);
							} else if (FOOrderV2.this.orderInfo[7].equals("S")) {
								FOOrderV2.this.setGroupStyle(FOOrderV2.this.bsGroup2, mScreenStyle.SELL);
								FOOrderV2.this.applyBoardStyle(mScreenStyle.SELL);
							}
							expiryText.setText(AccountUtil.formatExpiryText(false, targets[1]));
							expiryText.setHint(targets[1]);
							expiryText2.setText(AccountUtil.formatExpiryText(false, targets[2]));
							expiryText2.setHint(targets[2]);
							Object[] productKeys = FOOrderV2.this.tpParams.getFutureSpreadKindMap().keySet().toArray();
							String kindName = "";
							for (int i = 0; i < productKeys.length; i++) {
								if (FOOrderV2.this.tpParams.getFutureSpreadKindMap()
										.get(productKeys[i].toString()).equals(FOOrderV2.this.orderInfo[0])) {
									kindName = productKeys[i].toString();
									break;
								}
							}
							for (int i = 0; i < FOOrderV2.this.productGroup.getCount(); i++) {
								RadioButton productButton = (RadioButton) FOOrderV2.this.productGroup.getChildAt(i);
								if (productButton.getText().toString().equals(kindName)) {
									FOOrderV2.this.productGroup.check(productButton.getId());
									break;
								}
							}
							String vol = FOOrderV2.this.orderInfo[10];
							if (FOOrderV2.this.hasAccount && !FOOrderV2.this.listener.params.note.equals("Accounts")) {
								vol = FOOrderV2.this.volumeSetting.getOption4();
								if (FOOrderV2.this.orderSetting != null) {
									vol = FOOrderV2.this.orderSetting.getPeriodType();
								}
							}
							((EditText) FOOrderV2.this.contentView.findViewById(R.id.ET_FO_VOL)).setText(vol);
							return;
						}
						FOOrderV2.this.setGroupStyle(FOOrderV2.this.bsGroup, mScreenStyle.SELL);
						FOOrderV2.this.setGroupStyle(FOOrderV2.this.bsGroup2, mScreenStyle.BUY);
						expiryText.setText(AccountUtil.formatExpiryText(false, targets[1]));
						expiryText.setHint(targets[1]);
						expiryText2.setText(AccountUtil.formatExpiryText(false, targets[2]));
						expiryText2.setHint(targets[2]);
						FOOrderV2.this.applyBoardStyle(mScreenStyle.BUY);
					} else if (targets.length == 4) {
						TextView bsText = (TextView) FOOrderV2.this.contentView.findViewById(R.id.TV_BS1);
						TextView cpText = (TextView) FOOrderV2.this.contentView.findViewById(R.id.TV_CP1);
						TextView expiryText = (TextView) FOOrderV2.this.contentView.findViewById(R.id.TV_DATE1);
						TextView priceText = (TextView) FOOrderV2.this.contentView.findViewById(R.id.TV_MONEY1);
						if (FOOrderV2.this.orderInfo != null) {
							if (FOOrderV2.this.orderInfo[6].equals("B")) {
								FOOrderV2.this.bsGroup.setSelection(0);
								FOOrderV2.this.applySelection(bsText, "買進", "B", FOOrderV2.this.buyColor);
								FOOrderV2.this.applyBoardStyle(mScreenStyle.BUY);
							} else {
								FOOrderV2.this.bsGroup.setSelection(1);
								FOOrderV2.this.applySelection(bsText, "賣出", "S", FOOrderV2.this.sellColor);
								FOOrderV2.this.applyBoardStyle(mScreenStyle.SELL);
							}
							// splitExpiry returns a call/put marker and the month text; a marker
							// of "B" is shown as Call, anything else as Put.
							String[] temp = FOOrderV2.this.splitExpiry(targets[2], targets[0]);
							if (temp[0].equals("B")) {
								FOOrderV2.this.applySelection(cpText, "Call", "C", FOOrderV2.this.buyColor);
							} else {
								FOOrderV2.this.applySelection(cpText, "Put", "P", FOOrderV2.this.sellColor);
							}
							expiryText.setText(FOOrderV2.this.codeFormatter.formatYear(
									FOOrderV2.this.userConfig.getLastRequestTime(), targets[3]) + temp[1]);
							expiryText.setHint(FOOrderV2.this.codeFormatter.formatYear(
									FOOrderV2.this.userConfig.getLastRequestTime(), targets[3]) + temp[1]);
							// With no strike in the passed order, the strike comes from the code;
							// BigDecimal drops leading zeros, so "09500" shows as "9500".
							if (FOOrderV2.this.orderInfo[4].equals("")) {
								priceText.setText(new BigDecimal(targets[1]).toString());
							} else {
								priceText.setText(FOOrderV2.this.orderInfo[4]);
							}
							priceText.setHint(targets[1]);
							Object[] productKeys = FOOrderV2.this.tpParams.getOptionKindMap().keySet().toArray();
							String kindName = "";
							for (int i = 0; i < productKeys.length; i++) {
								if (FOOrderV2.this.tpParams.getOptionKindMap().get(productKeys[i].toString())
										.equals(FOOrderV2.this.orderInfo[0])) {
									kindName = productKeys[i].toString();
									break;
								}
							}
							for (int i = 0; i < FOOrderV2.this.productGroup.getCount(); i++) {
								RadioButton productButton = (RadioButton) FOOrderV2.this.productGroup.getChildAt(i);
								if (productButton.getText().toString().equals(kindName)) {
									FOOrderV2.this.productGroup.check(productButton.getId());
									break;
								}
							}
							// Option modes use the option defaults (getOption5 and
							// getSettlementType) instead of the futures ones.
							String vol = FOOrderV2.this.orderInfo[10];
							if (FOOrderV2.this.hasAccount && !FOOrderV2.this.listener.params.note.equals("Accounts")) {
								vol = FOOrderV2.this.volumeSetting.getOption5();
								if (FOOrderV2.this.orderSetting != null) {
									vol = FOOrderV2.this.orderSetting.getSettlementType();
								}
							}
							((EditText) FOOrderV2.this.contentView.findViewById(R.id.ET_FO_VOL)).setText(vol);
							return;
						}
						FOOrderV2.this.applySelection(bsText, "買進", "B", FOOrderV2.this.buyColor);
						FOOrderV2.this.applyBoardStyle(mScreenStyle.BUY);
						String[] temp = FOOrderV2.this.splitExpiry(targets[2], targets[0]);
						if (temp[0].equals("B")) {
							FOOrderV2.this.applySelection(cpText, "Call", "C", FOOrderV2.this.buyColor);
						} else {
							FOOrderV2.this.applySelection(cpText, "Put", "P", FOOrderV2.this.sellColor);
						}
						expiryText.setText(FOOrderV2.this.codeFormatter.formatYear(
								FOOrderV2.this.userConfig.getLastRequestTime(), targets[3]) + temp[1]);
						expiryText.setHint(FOOrderV2.this.codeFormatter.formatYear(
								FOOrderV2.this.userConfig.getLastRequestTime(), targets[3]) + temp[1]);
						// The decimal point goes startDate digits from the right end: "09500" with
						// startDate "1" becomes "0950.0", shown as "950.0". If startDate does not
						// parse, the exception is caught and "09500" shows as "9500".
						StringBuffer price = new StringBuffer(targets[1]);
						try {
							price.insert(price.length() - Integer.parseInt(FOOrderV2.this.listener.stock.startDate), ".");
						} catch (Exception e) {
							e.printStackTrace();
						}
						priceText.setText(new BigDecimal(price.toString()).toString());
						priceText.setHint(targets[1]);
					} else if (targets.length == 8) {
						TextView bsText = (TextView) FOOrderV2.this.contentView.findViewById(R.id.TV_BS1);
						TextView bs2Text = (TextView) FOOrderV2.this.contentView.findViewById(R.id.TV_BS2);
						TextView cp1Text = (TextView) FOOrderV2.this.contentView.findViewById(R.id.TV_CP1);
						TextView cp2Text = (TextView) FOOrderV2.this.contentView.findViewById(R.id.TV_CP2);
						TextView expiryText1 = (TextView) FOOrderV2.this.contentView.findViewById(R.id.TV_DATE1);
						TextView expiryText2 = (TextView) FOOrderV2.this.contentView.findViewById(R.id.TV_DATE2);
						TextView priceText1 = (TextView) FOOrderV2.this.contentView.findViewById(R.id.TV_MONEY1);
						TextView priceText2 = (TextView) FOOrderV2.this.contentView.findViewById(R.id.TV_MONEY2);
						// Both option legs come from the passed order: sides from
						// orderInfo[6]/[7], call or put from [8]/[9], strikes from [4]/[5].
						if (FOOrderV2.this.orderInfo != null) {
							if (FOOrderV2.this.orderInfo[6].equals("B")) {
								FOOrderV2.this.applySelection(bsText, "買進", "B", FOOrderV2.this.buyColor);
							} else {
								FOOrderV2.this.applySelection(bsText, "賣出", "S", FOOrderV2.this.sellColor);
							}
							if (FOOrderV2.this.orderInfo[7].equals("B")) {
								FOOrderV2.this.applySelection(bs2Text, "買進", "B", FOOrderV2.this.buyColor);
								FOOrderV2.this.applyBoardStyle(mScreenStyle.BUY);
							} else {
								FOOrderV2.this.applySelection(bs2Text, "賣出", "S", FOOrderV2.this.sellColor);
								FOOrderV2.this.applyBoardStyle(mScreenStyle.SELL);
							}
							String[] temp = FOOrderV2.this.splitExpiry(targets[2], targets[0]);
							if (FOOrderV2.this.orderInfo[8].equals("C")) {
								FOOrderV2.this.applySelection(cp1Text, "Call", "C", FOOrderV2.this.buyColor);
							} else {
								FOOrderV2.this.applySelection(cp1Text, "Put", "P", FOOrderV2.this.sellColor);
							}
							String[] temp2 = FOOrderV2.this.splitExpiry(targets[6], targets[4]);
							if (FOOrderV2.this.orderInfo[9].equals("C")) {
								FOOrderV2.this.applySelection(cp2Text, "Call", "C", FOOrderV2.this.buyColor);
							} else {
								FOOrderV2.this.applySelection(cp2Text, "Put", "P", FOOrderV2.this.sellColor);
							}
							expiryText1.setText(FOOrderV2.this.codeFormatter.formatYear(
									FOOrderV2.this.userConfig.getLastRequestTime(), targets[3]) + temp[1]);
							expiryText1.setHint(FOOrderV2.this.codeFormatter.formatYear(
									FOOrderV2.this.userConfig.getLastRequestTime(), targets[3]) + temp[1]);
							expiryText2.setText(FOOrderV2.this.codeFormatter.formatYear(
									FOOrderV2.this.userConfig.getLastRequestTime(), targets[7]) + temp2[1]);
							expiryText2.setHint(FOOrderV2.this.codeFormatter.formatYear(
									FOOrderV2.this.userConfig.getLastRequestTime(), targets[7]) + temp2[1]);
							priceText1.setText(FOOrderV2.this.orderInfo[4]);
							priceText1.setHint(targets[1]);
							priceText2.setText(FOOrderV2.this.orderInfo[5]);
							priceText2.setHint(targets[5]);
							Object[] productKeys = FOOrderV2.this.tpParams.getOptionKindMap().keySet().toArray();
							String kindName = "";
							for (int i = 0; i < productKeys.length; i++) {
								if (FOOrderV2.this.tpParams.getOptionKindMap().get(productKeys[i].toString())
										.equals(FOOrderV2.this.orderInfo[0])) {
									kindName = productKeys[i].toString();
									break;
								}
							}
							for (int i = 0; i < FOOrderV2.this.productGroup.getCount(); i++) {
								RadioButton productButton = (RadioButton) FOOrderV2.this.productGroup.getChildAt(i);
								if (productButton.getText().toString().equals(kindName)) {
									FOOrderV2.this.productGroup.check(productButton.getId());
									break;
								}
							}
							// The price field is set to a single space.
							StringBuffer stockTmp = new StringBuffer(" ");
							FOOrderV2.this.priceEdit.setText(stockTmp, TextView.BufferType.EDITABLE);
							String vol = FOOrderV2.this.orderInfo[10];
							if (FOOrderV2.this.hasAccount && !FOOrderV2.this.listener.params.note.equals("Accounts")) {
								vol = FOOrderV2.this.volumeSetting.getOption5();
								if (FOOrderV2.this.orderSetting != null) {
									vol = FOOrderV2.this.orderSetting.getSettlementType();
								}
							}
							((EditText) FOOrderV2.this.contentView.findViewById(R.id.ET_FO_VOL)).setText(vol);
							return;
						}
						// Without a passed order only the first leg is filled.
						FOOrderV2.this.applySelection(bsText, "買進", "B", FOOrderV2.this.buyColor);
						FOOrderV2.this.applyBoardStyle(mScreenStyle.BUY);
						String[] temp = FOOrderV2.this.splitExpiry(targets[2], targets[0]);
						if (temp[0].equals("B")) {
							FOOrderV2.this.applySelection(cp1Text, "Call", "C", FOOrderV2.this.buyColor);
						} else {
							FOOrderV2.this.applySelection(cp1Text, "Put", "P", FOOrderV2.this.sellColor);
						}
						expiryText1.setText(FOOrderV2.this.codeFormatter.formatYear(
								FOOrderV2.this.userConfig.getLastRequestTime(), targets[3]) + temp[1]);
						expiryText1.setHint(FOOrderV2.this.codeFormatter.formatYear(
								FOOrderV2.this.userConfig.getLastRequestTime(), targets[3]) + temp[1]);
						StringBuffer price = new StringBuffer(targets[1]);
						try {
							price.insert(price.length() - Integer.parseInt(FOOrderV2.this.listener.stock.startDate), ".");
						} catch (Exception e) {
							e.printStackTrace();
						}
						priceText1.setText(new BigDecimal(price.toString()).toString());
						priceText1.setHint(targets[1]);
					}
				}
			}
		};
		// Messages 0 and 1 warn about a missing or wrong trade password. Message 2 resets the form
		// and drops the option result, so the next option query starts fresh.
		orderHandler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				if (message.what == 0) {
					FOOrderV2.this.sendMessageWithCode(FOOrderV2.this.accInfo.getMessage("O_TPPWD_W"), 1);
				} else if (message.what == 1) {
					FOOrderV2.this.sendMessageWithCode(FOOrderV2.this.accInfo.getMessage("O_CAPWD_W"), 1);
				} else if (message.what == 2) {
					FOOrderV2.this.resetOrder();
					FOOrderV2.this.listener.payload = null;
					FOOrderV2.this.currentOption = null;
				}
			}
		};
		// Packets that arrive after markFinished are dropped.
		responseHandler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				if (!FOOrderV2.this.finished) {
					FOOrderV2.this.handlePacket((RequestPacket) message.obj);
				}
			}
		};
		// Codes: 0 quote loaded, 1 quote update (ignored), 2 request the code file, 4 enable the
		// slider with price type arg1, 5 put obj into the price field, 14 refresh the after-hours
		// selector, 15 stop the spinner and submit.
		actionHandler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				if (message.what == 0) {
					// The action listener is attached only when no restore is waiting; its action
					// clears the price for a two-leg contract, or sets the limit price type
					// (message 4 with arg1 0) otherwise.
					if (TextUtils.isEmpty(FOOrderV2.this.saveOrder[10])) {
						FOOrderV2.this.priceSlider.setOnActionListener(new PriceSlider.OnActionListener() {
							@Override
							public void onAction() {
								if (FOOrderV2.this.listener.stocks != null && FOOrderV2.this.listener.stocks.length > 1) {
									FOOrderV2.this.priceEdit.setText("");
									FOOrderV2.this.priceSlider.setEnabled(true);
								} else {
									Message actionMessage = new Message();
									actionMessage.what = 4;
									actionMessage.arg1 = 0;
									FOOrderV2.this.actionHandler.sendMessage(actionMessage);
								}
							}
						});
					}
					boolean limitPrice = FOOrderV2.this.priceSlider.getPriceType() == 0;
					StockData stock = FOOrderV2.this.listener.stock;
					String productCode = FOOrderV2.this.productCodes[FOOrderV2.this.productIndex];
					// Seeding priority for a limit order when the deal price is not "0": the first leg of
					// a spread, then a price passed in params, then the stock's deal price, then its
					// reference price. When the deal price is "0", the next branch seeds from the reference price.
					if (limitPrice && !stock.dealPrice.equals("0")) {
						if (FOOrderV2.this.listener.stocks != null && FOOrderV2.this.listener.stocks.length > 1) {
							StockData first = FOOrderV2.this.listener.stocks[0];
							FOOrderV2.this.priceSlider.setPriceData(first.marketType, productCode, first.dealPrice,
									first.referencePrice, first.upperLimit, first.lowerLimit, true);
						} else if (FOOrderV2.this.listener.params.suffix.length() > 0) {
							FOOrderV2.this.priceEdit.setText(FOOrderV2.this.listener.params.suffix);
							FOOrderV2.this.priceSlider.setPriceData(stock.marketType, productCode,
									FOOrderV2.this.listener.params.suffix, stock.referencePrice, stock.upperLimit,
									stock.lowerLimit, true);
						} else if (stock.dealPrice != null && stock.dealPrice.length() > 0) {
							FOOrderV2.this.priceEdit.setText(stock.dealPrice);
							FOOrderV2.this.priceSlider.setPriceData(stock.marketType, productCode, stock.dealPrice,
									stock.referencePrice, stock.upperLimit, stock.lowerLimit, true);
						} else {
							FOOrderV2.this.priceEdit.setText(stock.referencePrice);
							FOOrderV2.this.priceSlider.setPriceData(stock.marketType, productCode, stock.referencePrice,
									stock.referencePrice, stock.upperLimit, stock.lowerLimit, true);
						}
						FOOrderV2.this.priceEdit.postInvalidate();
					} else if (limitPrice && stock.referencePrice.length() > 0) {
						if (FOOrderV2.this.listener.params.suffix.length() > 0) {
							FOOrderV2.this.priceEdit.setText(FOOrderV2.this.listener.params.suffix);
							FOOrderV2.this.priceSlider.setPriceData(stock.marketType, productCode,
									FOOrderV2.this.listener.params.suffix, stock.referencePrice, stock.upperLimit,
									stock.lowerLimit, true);
						} else if (FOOrderV2.this.listener.stocks != null && FOOrderV2.this.listener.stocks.length > 1) {
							FOOrderV2.this.priceEdit.setText("");
							FOOrderV2.this.priceSlider.setPriceData(stock.marketType, productCode, "", stock.referencePrice,
									stock.upperLimit, stock.lowerLimit, true);
						} else {
							FOOrderV2.this.priceEdit.setText(stock.referencePrice);
							FOOrderV2.this.priceSlider.setPriceData(stock.marketType, productCode, stock.referencePrice,
									stock.referencePrice, stock.upperLimit, stock.lowerLimit, true);
						}
					}
					// Message 14 shows or hides the after-hours selector for the current
					// delayTrade.
					FOOrderV2.this.actionHandler.sendEmptyMessage(14);
					FOOrderV2.this.stopLoading();
					// dirty marks an active subscription; markFinished unsubscribes only when
					// it is set.
					if (FOOrderV2.this.listener.stock.stockCode != null) {
						FOOrderV2.this.dirty = true;
						FOOrderV2.this.connection.getNetwork().sendTextFlagged(FOOrderV2.this,
								FOOrderV2.this.listener.stock.stockCode, true);
					}
					// Account key "CSC" with market type "03" requests the code file once (message
					// 2).
					if (FOOrderV2.this.listener.stock != null && FOOrderV2.this.listener.stock.marketType != null) {
						if (FOOrderV2.this.userConfig.getAccountKey(1).equals("CSC")
								&& FOOrderV2.this.listener.stock.marketType.equals("03")) {
							FOOrderV2.this.actionHandler.sendEmptyMessage(2);
						}
						// Saved form values are applied after the price seeding above, so a
						// restored price replaces the seeded one.
						if (!TextUtils.isEmpty(FOOrderV2.this.saveOrder[10])) {
							FOOrderV2.this.fillSavedOrder();
						}
					}
				} else if (message.what != 1) {
					if (message.what == 2) {
						if (FOOrderV2.this.caCodes == null) {
							FOOrderV2.this.caCodes = null;
							// The reply arrives with a GETFILE token and fills caCodes in
							// handlePacket.
							String fileRequest = OrderPacketFactory.buildRequest("FUT");
							FOOrderV2.this.connection.getNetwork().subscribe(FOOrderV2.this, fileRequest, 100000);
						}
					} else if (message.what == 4) {
						FOOrderV2.this.priceSlider.setEnabled(true);
						FOOrderV2.this.priceSlider.setPriceType(message.arg1);
					} else if (message.what == 5) {
						FOOrderV2.this.priceEdit.setText((String) message.obj);
					} else if (message.what == 15) {
						FOOrderV2.this.stopLoading();
						FOOrderV2.this.submitOrder();
					} else if (message.what == 14) {
						FOOrderV2.this.applyAfterHoursVisibility(FOOrderV2.this.contentView, FOOrderV2.this.delayTrade);
					}
				}
			}
		};
		this.connection = connection;
	}

	/**
	 * Fetches the singletons, builds the price menus and colours, and registers this page for
	 * responses under pageId. The layout is built only when the user has at least one account of
	 * type 1; otherwise page 9 shows the no-account message.
	 */
	@Override
	public void onActivityReady() {
		userGroup = UserGroup.getInstance();
		userConfig = AppConfig.getInstance();
		accInfo = ACCInfo.getInstance();
		quoteBuilder = RequestBuilder.getInstance();
		tpParams = TPParameters.getInstance();
		codeFormatter = PriceFormatter.getInstance();
		resetSaveArray();
		userGroup.getCurrentUser().currentType = 1;
		String limitPrice = accInfo.getMessage("LIMIT_PRICE");
		String marketPrice = accInfo.getMessage("MARKET_PRICE");
		priceTypesFull = new String[] { limitPrice, marketPrice, accInfo.getMessage("RANGE_MARKET") };
		priceTypesLimit = new String[] { limitPrice };
		priceTypesMarket = new String[] { limitPrice, marketPrice };
		Resources res = getActivity().getResources();
		buyColor = res.getColor(R.color.order_buy);
		sellColor = res.getColor(R.color.order_sell);
		noneColor = res.getColor(R.color.order_none);
		// The passed order comes from listener.params.values; it is null when the page was opened
		// without one.
		orderInfo = listener.params.values;
		productLabel = listener.params.title;
		dirty = false;
		// Callbacks are registered per pageId and removed in markFinished.
		connection.getNetwork().sendRequestTo(pageId, (ResponseCallback) this);
		connection.getNetwork().sendRequest(pageId, (EventListener) this);
		String[] accounts = userGroup.getAccountList(1);
		if (accounts != null && accounts.length > 0) {
			rootView = LayoutInflater.from(getActivity()).inflate(R.layout.order_v2_fo, null);
			subViewLayout = (LinearLayout) rootView.findViewById(R.id.SubView_FO);
			hasAccount = true;
			volumeSetting = new OrderSettings(getActivity());
			if (accInfo.isORDER_SETUP_FLAG_new) {
				orderSetting = new OrderSetup(getActivity());
			}
			refreshLayout();
		} else {
			openPageById(9, accInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE"));
		}
	}

	/**
	 * Rebuilds the body and, when style is 0, the title bar. It works out the mode and contract
	 * code from orderInfo or listener.flags. updateOrientation must run before setScreenType2,
	 * which reads orientationChanged, and applyLoadedText must run after it, because it needs the
	 * productCodes and tradeButton set up there.
	 */
	public void refreshLayout() {
		int type = 0;
		ProgressBarLayout layout = (ProgressBarLayout) getContainer();
		LinearLayout body = layout.getBody();
		body.removeAllViews();
		ViewGroup topLayout = layout.getTopLayout();
		topLayout.removeAllViews();
		if (style == 0) {
			TitleBar titleBar = new TitleBar(getActivity());
			titleBar.setOnTopClickListener(this);
			titleBar.setTitleStyle("期權下單", 1, pageId);
			topLayout.addView(titleBar);
		}
		body.addView(rootView, new ViewGroup.LayoutParams(-1, -1));
		spreadMode = tpParams.getSpreadMode();
		// Without a passed type, page 100143 (the view id it is attached under) opens on options (2)
		// and other pages on futures (0).
		int defaultType = listener.flags == 0 ? viewId == 100143 ? 2 : 0 : listener.flags;
		String code;
		if (orderInfo != null) {
			// On page 100109 (the quotes' order, its view id) orderInfo[1] is a full code with any
			// leading "*" dropped. With weekly contracts off, a six-character future or a spread
			// longer than 10 characters leaves the page.
			if (viewId == 100109) {
				code = orderInfo[1];
				if (code.startsWith("*")) {
					code = code.substring(1);
				}
				// A ten-character code is treated as an option: mode 2 when spreadMode is 0,
				// otherwise 1.
				if (code.length() == 10) {
					type = spreadMode == 0 ? 2 : 1;
				} else if (code.indexOf("/") == -1) {
					if (!accInfo.isWeeklyEnabled() && code.length() == 6) {
						cancelPending();
						openPageById(9, accInfo.getMessage("FO_STOCK_UNAVAILBLE"));
					}
				} else {
					if (!accInfo.isWeeklyEnabled() && code.length() > 10) {
						cancelPending();
						openPageById(9, accInfo.getMessage("FO_STOCK_UNAVAILBLE"));
					}
					type = 1;
				}
			} else {
				// Other pages give the parts separately: an empty orderInfo[4] (no strike) means
				// futures. An empty orderInfo[3] then means one month, anything else a spread.
				StringBuffer buffer = new StringBuffer();
				if (orderInfo[4].equals("")) {
					if (orderInfo[3].equals("")) {
						buffer.append(orderInfo[1]);
						if (accInfo.isWeeklyEnabled()) {
							buffer.append(AccountUtil.formatWarrantDate(orderInfo[2]));
						} else {
							// Characters 4 and 5 of the month field give the month number passed
							// to getMonthCode, and character 3 is appended after the resulting
							// code.
							buffer.append(codeFormatter.getMonthCode(Integer.parseInt(orderInfo[2].substring(4, 6)))
									+ orderInfo[2].substring(3, 4));
						}
					} else if (accInfo.isWeeklyEnabled() && (orderInfo[2].contains("W") || orderInfo[3].contains("W"))) {
						buffer.append(orderInfo[1]);
						buffer.append(AccountUtil.formatWarrantDate(orderInfo[2]));
						buffer.append(orderInfo[1]);
						buffer.append(AccountUtil.formatWarrantDate(orderInfo[3]));
						type = 1;
					} else {
						buffer.append(orderInfo[1]);
						buffer.append(codeFormatter.getMonthCode(Integer.parseInt(orderInfo[2].substring(4, 6)))
								+ orderInfo[2].substring(3, 4));
						buffer.append(codeFormatter.getMonthCode(Integer.parseInt(orderInfo[3].substring(4, 6)))
								+ orderInfo[3].substring(3, 4));
						type = 1;
					}
				} else if (orderInfo[5].equals("")) {
					type = spreadMode == 0 ? 2 : 1;
					buffer.append(AccountUtil.trimWarrantCode(orderInfo[1], orderInfo[2]));
					// The strike loses its decimal point and is left-padded to five digits: "95.5"
					// becomes "955" and then "00955".
					StringBuffer strike = new StringBuffer(orderInfo[4]);
					if (strike.indexOf(".") != -1) {
						int indexOf = strike.indexOf(".");
						strike.delete(indexOf, indexOf + 1);
					}
					while (strike.length() < 5) {
						strike.insert(0, "0");
					}
					buffer.append(strike.toString());
					buffer.append(codeFormatter.getOptionMonthCode(orderInfo[2].substring(4, 6), orderInfo[8].equals("C")));
					buffer.append(orderInfo[2].substring(3, 4));
				} else {
					buffer.append(AccountUtil.trimWarrantCode(orderInfo[1], orderInfo[2]));
					StringBuffer strike = new StringBuffer(orderInfo[4]);
					if (strike.indexOf(".") != -1) {
						int indexOf = strike.indexOf(".");
						strike.delete(indexOf, indexOf + 1);
					}
					while (strike.length() < 5) {
						strike.insert(0, "0");
					}
					buffer.append(strike.toString());
					buffer.append(codeFormatter.getOptionMonthCode(orderInfo[2].substring(4, 6), orderInfo[8].equals("C")));
					buffer.append(orderInfo[2].substring(3, 4));
					// The two option legs are joined with a comma; applyLoadedText splits this
					// into eight TARGET parts.
					buffer.append(",");
					buffer.append(AccountUtil.trimWarrantCode(orderInfo[1], orderInfo[3]));
					StringBuffer strike2 = new StringBuffer(orderInfo[5]);
					if (strike2.indexOf(".") != -1) {
						int indexOf = strike2.indexOf(".");
						strike2.delete(indexOf, indexOf + 1);
					}
					while (strike2.length() < 5) {
						strike2.insert(0, "0");
					}
					buffer.append(strike2.toString());
					buffer.append(codeFormatter.getOptionMonthCode(orderInfo[3].substring(4, 6), orderInfo[9].equals("C")));
					buffer.append(orderInfo[3].substring(3, 4));
					type = 3;
				}
				if (buffer.length() > 0) {
					code = buffer.toString();
				} else {
					code = null;
				}
			}
		} else {
			type = defaultType;
			code = null;
		}
		updateOrientation();
		setScreenType2(type);
		applyLoadedText(code);
	}

	/**
	 * Called from actionHandler message 0 once the quote has loaded, when saveOrder[10] is
	 * non-empty. It reapplies the saved state and finally replaces the array with a fresh one, so
	 * the restore runs only once.
	 */
	private void fillSavedOrder() {
		switch (screenType2) {
		case 0:
		case 1:
			if (!TextUtils.isEmpty(saveOrder[2])) {
				// Saved months are stored as "text_hint", so part 0 goes back to the text and part
				// 1 to the hint.
				String[] parts = saveOrder[2].split("_");
				((TextView) contentView.findViewById(R.id.TV_DATE1)).setText(parts[0]);
				((TextView) contentView.findViewById(R.id.TV_DATE1)).setHint(parts[1]);
			}
			if (!TextUtils.isEmpty(saveOrder[3])) {
				String[] parts = saveOrder[3].split("_");
				((TextView) contentView.findViewById(R.id.TV_DATE2)).setText(parts[0]);
				((TextView) contentView.findViewById(R.id.TV_DATE2)).setHint(parts[1]);
			}
			if (!TextUtils.isEmpty(saveOrder[6])) {
				if (saveOrder[6].equals("B")) {
					((RadioButton) contentView.findViewById(R.id.RB_BUY)).setChecked(true);
					break;
				}
				((RadioButton) contentView.findViewById(R.id.RB_SELL)).setChecked(true);
			}
			break;
		case 2:
			if (!TextUtils.isEmpty(saveOrder[6])) {
				if (saveOrder[6].equals("B")) {
					((RadioButton) contentView.findViewById(R.id.RB_BUY)).setChecked(true);
					break;
				}
				((RadioButton) contentView.findViewById(R.id.RB_SELL)).setChecked(true);
			}
			break;
		default:
			break;
		}
		// A non-zero saved price type goes through message 4, which also enables the slider.
		if (!TextUtils.isEmpty(saveOrder[14]) && Integer.valueOf(saveOrder[14]).intValue() != 0) {
			Message message = new Message();
			message.what = 4;
			message.arg1 = Integer.valueOf(saveOrder[14]);
			actionHandler.sendMessage(message);
		}
		accountNames = userGroup.getAccountNames(1);
		if (!TextUtils.isEmpty(saveOrder[12])) {
			accountIndex = Integer.valueOf(saveOrder[12]);
			accountButton.setText(accountNames[accountIndex]);
		}
		if (!TextUtils.isEmpty(saveOrder[11])) {
			select.setSelection(Integer.valueOf(saveOrder[11]));
		}
		if (!TextUtils.isEmpty(saveOrder[0])) {
			productGroup.setSelection(Integer.valueOf(saveOrder[0]));
		}
		if (!TextUtils.isEmpty(saveOrder[4])) {
			priceEdit.setText(saveOrder[4]);
		}
		if (!TextUtils.isEmpty(saveOrder[10])) {
			volumeEdit.setText(saveOrder[10]);
		}
		resetSaveArray();
	}

	/**
	 * Copies the form into saveOrder and stores it under "saveOrderString". Month fields are saved
	 * only when their hint is non-empty.
	 */
	@Override
	public void onSaveState(Bundle bundle) {
		super.onSaveState(bundle);
		switch (screenType2) {
		case 0:
		case 1:
			saveOrder[13] = pendingStk;
			if (!TextUtils.isEmpty(((TextView) contentView.findViewById(R.id.TV_DATE1)).getHint())) {
				saveOrder[2] = ((TextView) contentView.findViewById(R.id.TV_DATE1)).getText().toString() + "_"
						+ ((TextView) contentView.findViewById(R.id.TV_DATE1)).getHint().toString();
			}
			if (!TextUtils.isEmpty(((TextView) contentView.findViewById(R.id.TV_DATE2)).getHint())) {
				saveOrder[3] = ((TextView) contentView.findViewById(R.id.TV_DATE2)).getText().toString() + "_"
						+ ((TextView) contentView.findViewById(R.id.TV_DATE2)).getHint().toString();
			}
			if (((RadioButton) contentView.findViewById(R.id.RB_BUY)).isChecked()) {
				saveOrder[6] = "B";
				break;
			}
			saveOrder[6] = "S";
			break;
		case 2:
			if (((RadioButton) contentView.findViewById(R.id.RB_BUY)).isChecked()) {
				saveOrder[6] = "B";
				break;
			}
			saveOrder[6] = "S";
			break;
		default:
			break;
		}
		saveOrder[1] = String.valueOf(productIndex);
		saveOrder[4] = priceEdit.getText().toString();
		saveOrder[10] = volumeEdit.getText().toString();
		saveOrder[12] = String.valueOf(accountIndex);
		saveOrder[0] = String.valueOf(productGroup.getSelectedItemPosition());
		saveOrder[11] = String.valueOf(select.getSelectedItemPosition());
		saveOrder[14] = String.valueOf(priceSlider.getPriceType());
		bundle.putStringArray("saveOrderString", saveOrder);
		stateSaved = true;
	}

	/**
	 * Reloads the saved product. Slot 1 is emptied so fillSavedOrder does not reapply it; the rest
	 * is applied by fillSavedOrder after the quote arrives. tradeButton and productNames must
	 * already be set up by onActivityReady.
	 */
	@Override
	public void onRestoreState(Bundle bundle) {
		super.onRestoreState(bundle);
		saveOrder = bundle.getStringArray("saveOrderString");
		// processing is cleared so that an order flow interrupted by the state change can be started
		// again.
		listener.params.processing = false;
		if (!TextUtils.isEmpty(saveOrder[1])) {
			productIndex = Integer.valueOf(saveOrder[1]);
			loadProduct(productIndex);
			saveOrder[1] = "";
		}
		tradeButton.setText(productNames[productIndex]);
		stateSaved = false;
	}

	/**
	 * The back key is handled like the title bar's back button and reported as consumed.
	 */
	@Override
	public boolean onKeyDown(KeyEvent event) {
		onTopClick(400002);
		return true;
	}

	/**
	 * Ids 400009 and 400002 both call cancelPending; other ids are ignored.
	 */
	@Override
	public void onTopClick(int id) {
		if (id == 400009 || id == 400002) {
			cancelPending();
		}
	}

	/**
	 * Unsubscribes the quote only when dirty, unregisters both callbacks, sets finished so
	 * responseHandler drops later packets, turns auto-rotation back on and removes queued handler
	 * messages.
	 */
	@Override
	public void markFinished() {
		if (dirty && listener.stock != null && listener.stock.stockCode != null) {
			connection.getNetwork().sendTextWithAck(this, listener.stock.stockCode, true);
		}
		dirty = false;
		connection.getNetwork().unsubscribeFrom(pageId, (ResponseCallback) this);
		connection.getNetwork().unsubscribe(pageId, (EventListener) this);
		finished = true;
		ScreenRotationHelper.syncAutoRotate(getActivity(), true);
		removePendingMessages();
	}

	/**
	 * new Message() has a what of 0, so removing code 0 from dataHandler removes its queued fills.
	 * actionHandler codes 4, 5, 14 and 15 and all orderHandler messages stay queued.
	 */
	void removePendingMessages() {
		actionHandler.removeMessages(0);
		actionHandler.removeMessages(1);
		actionHandler.removeMessages(2);
		dataHandler.removeMessages(0);
	}

	/**
	 * Listeners are attached only when hasView is true, that is on the first inflate; the price
	 * menu, kind labels and condition list are applied again on every mode change.
	 */
	private void initViews(boolean hasView) {
		if (hasView) {
			accountButton = (Button) contentView.findViewById(R.id.Spinner_FAccount);
			// accountIndex must be within accountNames, since the button text is read by that
			// index.
			if (accountNames == null || accountNames.length == 0) {
				accountNames = userGroup.getAccountNames(1);
			}
			accountButton.setText(accountNames[accountIndex]);
			// With a single account the button is styled as fixed and gets no chooser.
			if (accountNames.length == 1) {
				accountButton.setBackgroundResource(R.drawable.background_button_radius_black);
				accountButton.getBackground().setAlpha(45);
				accountButton.setTextColor(-1);
			} else {
				accountButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						FOOrderV2.this.accountDialog = DialogFactory.createAccountDialog(FOOrderV2.this.getActivity(),
								FOOrderV2.this.accountNames, FOOrderV2.this.accountItemListener);
						FOOrderV2.this.accountDialog.show();
					}
				});
			}
			tradeButton = (Button) contentView.findViewById(R.id.Spinner_TRADE);
			tradeButton.setText(productNames[productIndex]);
			tradeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					FOOrderV2.this.tradeDialog = DialogFactory.createChoiceDialog(FOOrderV2.this.getActivity(),
							FOOrderV2.this.productNames, FOOrderV2.this.tradeItemListener);
					FOOrderV2.this.tradeDialog.show();
				}
			});
			// After a rotation the product is not reloaded, so the form keeps its legs.
			if (!orientationChanged) {
				loadProduct(productIndex);
			}
			productGroup = (SegmentedRadioGroup) contentView.findViewById(R.id.RadioGroup_KIND);
			select = (SegmentedRadioGroup) contentView.findViewById(R.id.RadioGroup_SELECT);
			select.findViewById(R.id.RB_ROD).setVisibility(0);
			select.setOnCheckedChangeListener(selectCheckListener);
			priceSlider.setPricefunctionButton(new PriceSlider4.PriceButtonTouchListeners() {
				@Override
				public View.OnTouchListener getDecTouchListener() {
					return FOOrderV2.this.priceSlider.getDecPriceListener();
				}

				@Override
				public View.OnTouchListener getIncTouchListener() {
					return FOOrderV2.this.priceSlider.getIncPriceListener();
				}
			});
			priceSlider.setOnPriceChangedListener(priceChangeListener);
			// The slider stays disabled until a quote arrives and message 4 enables it.
			priceSlider.setEnabled(false);
			contentView.findViewById(R.id.But_SelectInfo).setOnClickListener(infoClickListener);
			((Button) contentView.findViewById(R.id.BTN_F_OK)).setOnClickListener(okClickListener);
			((Button) contentView.findViewById(R.id.BTN_F_CANCEL)).setOnClickListener(cancelClickListener);
			if (priceSlider != null) {
				decButton = (ImageView) contentView.findViewById(R.id.IP_DEC);
				incButton = (ImageView) contentView.findViewById(R.id.IP_IN);
				decButton.setOnTouchListener(priceSlider.getDecPriceListener());
				incButton.setOnTouchListener(priceSlider.getIncPriceListener());
			}
			// The volume arrows: an empty field becomes "1", the decrement never goes below 1, and
			// the increment adds 1 to any value from 1 up.
			TouchGestureHelper gesture = new TouchGestureHelper(new TouchGestureHelper.TouchActionListener() {
				@Override
				public void onSecondaryAction() {
					if (FOOrderV2.this.volumeEdit.getText() != null) {
						if (FOOrderV2.this.volumeEdit.getText().toString().trim().equals("")) {
							FOOrderV2.this.volumeEdit.setText("1");
						} else {
							int value = Integer.parseInt(FOOrderV2.this.volumeEdit.getText().toString());
							if (value <= 1) {
								FOOrderV2.this.volumeEdit.setText("1");
							} else {
								FOOrderV2.this.volumeEdit.setText(String.valueOf(value - 1));
							}
						}
					}
				}

				@Override
				public void onPrimaryAction() {
					if (FOOrderV2.this.volumeEdit.getText() != null) {
						if (FOOrderV2.this.volumeEdit.getText().toString().trim().equals("")) {
							FOOrderV2.this.volumeEdit.setText("1");
						} else {
							int value = Integer.parseInt(FOOrderV2.this.volumeEdit.getText().toString());
							if (value < 1) {
								FOOrderV2.this.volumeEdit.setText("1");
							} else {
								FOOrderV2.this.volumeEdit.setText(String.valueOf(value + 1));
							}
						}
					}
				}
			});
			contentView.findViewById(R.id.IV_DEC).setOnTouchListener(gesture.getSecondaryTouchListener());
			contentView.findViewById(R.id.IV_IN).setOnTouchListener(gesture.getPrimaryTouchListener());
		}
		priceSlider.setPriceMenu(getPriceMenu());
		if (screenType2 <= 1) {
			productGroup.setVisibleItems(kindNames);
			productGroup.setSelection(0);
			LinearLayout kindLayoutPadding = (LinearLayout) contentView.findViewById(R.id.RadioGroup_KIND_Padding);
			// With fewer than four kinds, the padding takes the remaining weight so buttons keep a
			// four-button width; three kinds give weights 3 and 1.
			if (kindNames.length < 4) {
				((LinearLayout.LayoutParams) productGroup.getLayoutParams()).weight = kindNames.length;
				((LinearLayout.LayoutParams) kindLayoutPadding.getLayoutParams()).weight = 4 - kindNames.length;
				kindLayoutPadding.setVisibility(0);
			} else {
				kindLayoutPadding.setVisibility(8);
			}
			select.setVisibleItems(rodTypes);
			// With an account the configured condition is checked; without one the first condition
			// is selected.
			if (hasAccount) {
				applyVolumeSetting();
			} else {
				select.setSelection(0);
			}
			((TextView) contentView.findViewById(R.id.TV_DATE1)).setOnClickListener(monthClickListener);
			((TextView) contentView.findViewById(R.id.TV_DATE2)).setOnClickListener(monthClickListener);
		} else {
			productGroup.setVisibleItems(kindNames);
			productGroup.setSelection(0);
			// Mode 3 lists only IOC and FOK.
			select.setVisibleItems(screenType2 == 3 ? iocFokTypes : rodTypes);
			if (hasAccount) {
				applyVolumeSetting();
			} else {
				select.setSelection(0);
			}
			contentView.findViewById(R.id.TradeCommLayout).setOnClickListener(tradeCommListener);
		}
	}

	/**
	 * Splits a contract code into TARGET parts by shape and stores them with "STK" once
	 * selectProduct finds the product; the RANGE or FILE reply then loads the contract. Ten
	 * characters with no "/": three for the product, five for the strike, one month letter and the
	 * rest, so "ABC12345X6" gives "ABC", "12345", "X", "6".
	 */
	private void applyLoadedText(String text) {
		if (text != null && !text.equals("")) {
			if (text.length() >= 10 && text.indexOf("/") == -1) {
				if (text.length() == 10) {
					String[] target = { text.substring(0, 3), text.substring(3, 8), text.substring(8, 9),
							text.substring(9) };
					String productTag = target[0];
					// A product tag whose third character is not "O" becomes its first two
					// characters plus "O", so "AB1" is looked up as "ABO".
					if (selectProduct(!target[0].subSequence(2, 3).equals("O") ? target[0].substring(0, 2) + "O"
							: productTag)) {
						extras.putString("STK", text);
						extras.putStringArray("TARGET", target);
					}
				} else {
					// A longer code with no "/" is two option codes joined by a comma, each split
					// the same way into four parts.
					String[] target = new String[8];
					String[] optionCodes = text.split(",");
					target[0] = optionCodes[0].substring(0, 3);
					target[1] = optionCodes[0].substring(3, 8);
					target[2] = optionCodes[0].substring(8, 9);
					target[3] = optionCodes[0].substring(9);
					target[4] = optionCodes[1].substring(0, 3);
					target[5] = optionCodes[1].substring(3, 8);
					target[6] = optionCodes[1].substring(8, 9);
					target[7] = optionCodes[1].substring(9);
					String productTag = target[0];
					if (selectProduct(!target[0].subSequence(2, 3).equals("O") ? target[0].substring(0, 2) + "O"
							: productTag)) {
						extras.putString("STK", text);
						extras.putStringArray("TARGET", target);
					}
				}
			} else {
				if (text.indexOf("/") != -1) {
					String[] target = new String[3];
					if (text.indexOf("/") != -1 && text.length() > 10) {
						String[] temp = text.split("/");
						target[0] = AccountUtil.dropTrailingDigits(temp[0]);
						target[1] = AccountUtil.takeLastDigits(temp[0]);
						target[2] = AccountUtil.takeLastDigits(temp[1]);
					} else {
						// A short spread keeps the two characters before "/" and everything after
						// it: "ABCF4/G4" gives "ABC", "F4" and "G4".
						int index = text.indexOf("/");
						target[0] = text.substring(0, index - 2);
						target[1] = text.substring(index - 2, index);
						target[2] = text.substring(index + 1);
					}
					for (int i = 0; i < productCodes.length; i++) {
						if (target[0].equalsIgnoreCase(productCodes[i])) {
							productIndex = i;
							tradeButton.setText(productNames[productIndex]);
							break;
						}
					}
					if (selectProduct(target[0])) {
						extras.putString("STK", text);
						extras.putStringArray("TARGET", target);
					}
					return;
				}
				String[] target = new String[2];
				// A single future loses its last two characters as the month, or three for a
				// six-character code when weekly contracts are on: "ABCF4" gives "ABC" and "F4".
				if (accInfo.isWeeklyEnabled() && text.length() == 6) {
					target[0] = text.substring(0, text.length() - 3);
					target[1] = text.substring(text.length() - 3);
				} else {
					target[0] = text.substring(0, text.length() - 2);
					target[1] = text.substring(text.length() - 2);
				}
				if (selectProduct(target[0])) {
					extras.putString("STK", text);
					extras.putStringArray("TARGET", target);
				}
			}
		}
	}

	/**
	 * Case-insensitive linear search over productCodes. A match sets productIndex, the trade
	 * button and delayTrade; no match opens error page 9 and returns false. delayTrade is reset
	 * first, so a miss leaves it false.
	 */
	private boolean selectProduct(String productCode) {
		boolean found = false;
		delayTrade = false;
		int checked = 0;
		for (int i = 0; i < productCodes.length; i++) {
			if (productCode.equalsIgnoreCase(productCodes[i])) {
				productIndex = i;
				tradeButton.setText(productNames[productIndex]);
				delayTrade = hasBundleKey(productCode);
				break;
			}
			checked++;
		}
		if (productCodes.length == checked) {
			openPageById(9, accInfo.getMessage("FO_STOCK_UNAVAILBLE"));
		} else {
			found = true;
		}
		return found;
	}

	/**
	 * Futures modes use the FOE_F bundle and option modes FOE_O. A missing or empty bundle gives
	 * false.
	 */
	private boolean hasBundleKey(String productCode) {
		Bundle bundle = userConfig.getExtras();
		Bundle delayBundle = null;
		if (screenType2 != 0 && screenType2 != 1) {
			if (screenType2 == 2 || screenType2 == 3) {
				delayBundle = bundle.getBundle("FOE_O");
			}
		} else {
			delayBundle = bundle.getBundle("FOE_F");
		}
		return delayBundle != null && !delayBundle.isEmpty() ? delayBundle.containsKey(productCode) : false;
	}

	/**
	 * Marks the current product as delayed in the settings bundle and saves it, so later visits
	 * find it through hasBundleKey. The bundle for the mode must exist.
	 */
	private void saveSelectedStock() {
		String productCode = productCodes[productIndex];
		Bundle bundle = userConfig.getExtras();
		Bundle delayBundle = null;
		if (screenType2 != 0 && screenType2 != 1) {
			if (screenType2 == 2 || screenType2 == 3) {
				delayBundle = bundle.getBundle("FOE_O");
			}
		} else {
			delayBundle = bundle.getBundle("FOE_F");
		}
		delayBundle.putString(productCode, productCode);
		connection.saveSettings();
	}

	/**
	 * Adds a "*" to the request's code when it starts with a key of FOE_F (market "03") or FOE_O
	 * (market "04"). The first matching key ends the loop, and a code that already starts with "*"
	 * is skipped, so repeated calls add one prefix at most.
	 */
	public static void markDelayCode(Request request) {
		Bundle bundle = AppConfig.getInstance().getExtras();
		StockData stock = request.stock;
		if (bundle != null && stock != null && stock.stockCode != null && stock.marketType != null
				&& !stock.stockCode.startsWith("*")) {
			Bundle delayBundle = null;
			if (stock.marketType.equals("03")) {
				delayBundle = bundle.getBundle("FOE_F");
			} else if (stock.marketType.equals("04")) {
				delayBundle = bundle.getBundle("FOE_O");
			}
			if (delayBundle != null) {
				for (String key : delayBundle.keySet()) {
					if (!TextUtils.isEmpty(key) && stock.stockCode.startsWith(key)) {
						stock.stockCode = "*" + stock.stockCode;
						return;
					}
				}
			}
		}
	}

	/**
	 * Drops the passed order and its params suffix, so later price seeding and field filling use
	 * defaults.
	 */
	private void clearStkInfo() {
		orderInfo = null;
		listener.params.values = null;
		listener.params.suffix = "";
	}

	/**
	 * Puts "--" into every leg field of the current mode; bsCheckListener, buildOrder and
	 * fillOrderParams read "--" as "nothing chosen". Without an account the volume becomes "1",
	 * otherwise the configured default.
	 */
	private void resetOrder() {
		String futureVolume = volumeSetting.getOption4();
		switch (screenType2) {
		case 0: {
			TextView textview = (TextView) contentView.findViewById(R.id.TV_DATE1);
			textview.setText("--");
			textview.setHint("--");
			textview.setTextColor(noneColor);
			priceEdit.setText("");
			if (hasAccount) {
				applyVolumeSetting();
				productGroup.setSelection(0);
			}
			String volume = orderSetting != null ? orderSetting.getPeriodType() : futureVolume;
			volumeEdit.setText(!hasAccount ? "1" : volume);
			setGroupStyle(bsGroup, mScreenStyle.DEFAULT);
			applyBoardStyle(mScreenStyle.DEFAULT);
			break;
		}
		case 1: {
			TextView textview = (TextView) contentView.findViewById(R.id.TV_DATE1);
			textview.setText("--");
			textview.setHint("--");
			textview.setTextColor(noneColor);
			TextView textview2 = (TextView) contentView.findViewById(R.id.TV_DATE2);
			if (textview2 != null) {
				textview2.setText("--");
				textview2.setHint("--");
				textview2.setTextColor(noneColor);
			}
			priceEdit.setText("");
			if (hasAccount) {
				applyVolumeSetting();
				productGroup.setSelection(0);
			}
			String volume = orderSetting != null ? orderSetting.getPeriodType() : futureVolume;
			volumeEdit.setText(!hasAccount ? "1" : volume);
			setGroupStyle(bsGroup, mScreenStyle.DEFAULT);
			setGroupStyle(bsGroup2, mScreenStyle.DEFAULT);
			applyBoardStyle(mScreenStyle.DEFAULT);
			break;
		}
		case 2: {
			TextView textview = (TextView) contentView.findViewById(R.id.TV_BS1);
			textview.setText("--");
			textview.setHint("--");
			textview.setTextColor(noneColor);
			TextView textview2 = (TextView) contentView.findViewById(R.id.TV_DATE1);
			textview2.setText("--");
			textview2.setHint("--");
			textview2.setTextColor(noneColor);
			TextView textview3 = (TextView) contentView.findViewById(R.id.TV_MONEY1);
			textview3.setText("--");
			textview3.setHint("--");
			textview3.setTextColor(noneColor);
			TextView textview4 = (TextView) contentView.findViewById(R.id.TV_CP1);
			textview4.setText("--");
			textview4.setHint("--");
			textview4.setTextColor(noneColor);
			priceEdit.setText("");
			if (hasAccount) {
				applyVolumeSetting();
				productGroup.setSelection(0);
			}
			String optionVolume = volumeSetting.getOption5();
			String volume = orderSetting != null ? orderSetting.getSettlementType() : optionVolume;
			volumeEdit.setText(!hasAccount ? "1" : volume);
			priceSlider.reset();
			applyBoardStyle(mScreenStyle.DEFAULT);
			break;
		}
		case 3: {
			TextView textview = (TextView) contentView.findViewById(R.id.TV_BS1);
			textview.setText("--");
			textview.setHint("--");
			textview.setTextColor(noneColor);
			TextView textview2 = (TextView) contentView.findViewById(R.id.TV_BS2);
			textview2.setText("--");
			textview2.setHint("--");
			textview2.setTextColor(noneColor);
			TextView textview3 = (TextView) contentView.findViewById(R.id.TV_DATE1);
			textview3.setText("--");
			textview3.setHint("--");
			textview3.setTextColor(noneColor);
			TextView textview4 = (TextView) contentView.findViewById(R.id.TV_DATE2);
			if (textview4 != null) {
				textview4.setText("--");
				textview4.setHint("--");
				textview4.setTextColor(noneColor);
			}
			TextView textview5 = (TextView) contentView.findViewById(R.id.TV_MONEY1);
			textview5.setText("--");
			textview5.setHint("--");
			textview5.setTextColor(noneColor);
			TextView textview6 = (TextView) contentView.findViewById(R.id.TV_MONEY2);
			if (textview6 != null) {
				textview6.setText("--");
				textview6.setHint("--");
				textview6.setTextColor(noneColor);
			}
			TextView textview7 = (TextView) contentView.findViewById(R.id.TV_CP1);
			textview7.setText("--");
			textview7.setHint("--");
			textview7.setTextColor(noneColor);
			TextView textview8 = (TextView) contentView.findViewById(R.id.TV_CP2);
			if (textview8 != null) {
				textview8.setText("--");
				textview8.setHint("--");
				textview8.setTextColor(noneColor);
			}
			priceEdit.setText("");
			if (hasAccount) {
				applyVolumeSetting();
				productGroup.setSelection(0);
			}
			String optionVolume = volumeSetting.getOption5();
			String volume = orderSetting != null ? orderSetting.getSettlementType() : optionVolume;
			volumeEdit.setText(!hasAccount ? "1" : volume);
			priceSlider.reset();
			applyBoardStyle(mScreenStyle.DEFAULT);
			break;
		}
		default:
			break;
		}
		// Clearing the stocks makes the later steps treat the form as having no loaded contract.
		listener.setStocks(null, 0);
		invalidateContainer();
		// Only for a delayed product: the selector returns to the normal session and delayTrade is
		// worked out again for the current product.
		if (delayTrade) {
			if (Properties.getInstance().afterHoursEnabled) {
				((RadioGroup) rootView.findViewById(R.id.fo_trading_time_radiogroup)).check(R.id.fo_trading_time_normal);
			}
			delayTrade = hasBundleKey(productCodes[productIndex]);
		}
	}

	/**
	 * Copies the form into request and returns the collected messages; an empty buffer means the
	 * order is valid. A missing side returns at once with only that message, while price and
	 * volume problems are gathered on separate lines.
	 */
	private StringBuffer buildOrder(OrderRequest request) {
		StringBuffer msg = new StringBuffer();
		if (screenType2 == 0) {
			String bsTypeTag = (String) bsGroup.getTag();
			if (bsTypeTag == null || bsTypeTag.equals("--")) {
				return msg.append(accInfo.getMessage("FO_PRODUCTS_W"));
			}
			request.setBs1(bsTypeTag);
			request.setBs1Text(getGroupText(bsGroup));
			String strTemp = ((TextView) contentView.findViewById(R.id.TV_DATE1)).getHint().toString();
			// The month hint holds a month code at character 0 and a year code at character 1.
			// When a stock is loaded, getExpiryCode replaces the value and the stock code without
			// its last two characters becomes the product code.
			request.setMonth1(codeFormatter.formatYear(userConfig.getLastRequestTime(), strTemp.substring(1, 2))
					+ codeFormatter.decodeMonth(strTemp.substring(0, 1)));
			request.setMonth1Text(request.getMonth1());
			if (listener.stock != null) {
				request.setMonth1(codeFormatter.getExpiryCode(listener.stock, listener.stock.stockCode,
						listener.stock.expiry));
				request.setProductCode(listener.stock.stockCode.substring(0, listener.stock.stockCode.length() - 2));
			}
			request.setMonth1Text(request.getMonth1());
			applyTradeFlag(request);
		} else if (screenType2 == 1) {
			String bsType1 = (String) bsGroup.getTag();
			String bsType2 = (String) bsGroup2.getTag();
			if (bsType1 == null || bsType1.equals("--")) {
				return msg.append(accInfo.getMessage("FO_PRODUCTS_W"));
			}
			request.setBs1(bsType1);
			request.setBs1Text(getGroupText(bsGroup));
			request.setBs2(bsType2);
			request.setBs2Text(getGroupText(bsGroup2));
			String strTemp = ((TextView) contentView.findViewById(R.id.TV_DATE1)).getHint().toString();
			request.setMonth1(codeFormatter.formatYear(userConfig.getLastRequestTime(), strTemp.substring(1, 2))
					+ codeFormatter.decodeMonth(strTemp.substring(0, 1)));
			request.setMonth1Text(request.getMonth1());
			String strTemp2 = ((TextView) contentView.findViewById(R.id.TV_DATE2)).getHint().toString();
			request.setMonth2(codeFormatter.formatYear(userConfig.getLastRequestTime(), strTemp2.substring(1, 2))
					+ codeFormatter.decodeMonth(strTemp2.substring(0, 1)));
			request.setMonth2Text(request.getMonth2());
			if (listener.stock != null) {
				// Splits a spread code at "/": "ABCF4/G4" gives "ABCF4" for the first leg and
				// "ABC" + "G4" for the second.
				int index = listener.stock.stockCode.indexOf("/");
				String firstCode = listener.stock.stockCode.substring(0, index);
				request.setMonth1(codeFormatter.getExpiryCode(listener.stock, firstCode, listener.stock.expiry));
				request.setMonth1Text(request.getMonth1());
				String secondCode = listener.stock.stockCode.substring(0, index - 2)
						+ listener.stock.stockCode.substring(index + 1, listener.stock.stockCode.length());
				request.setMonth2(codeFormatter.getExpiryCode(listener.stock, secondCode, listener.stock.expiry));
				request.setMonth2Text(request.getMonth2());
			}
			// A spread code with its last five characters removed is the product: "ABCF4/G4"
			// becomes "ABC".
			request.setProductCode(listener.stock.stockCode.substring(0, listener.stock.stockCode.length() - 5));
			applyTradeFlag(request);
		} else if (screenType2 == 2) {
			TextView bsText = (TextView) contentView.findViewById(R.id.TV_BS1);
			String bsType = bsText.getHint().toString();
			if (bsType.equals("--")) {
				return msg.append(accInfo.getMessage("FO_PRODUCTS_W"));
			}
			TextView expiryText = (TextView) contentView.findViewById(R.id.TV_DATE1);
			TextView priceText = (TextView) contentView.findViewById(R.id.TV_MONEY1);
			TextView cpText = (TextView) contentView.findViewById(R.id.TV_CP1);
			request.setBs1(bsType);
			request.setBs1Text(bsText.getText().toString());
			request.setMonth1(expiryText.getHint().toString());
			request.setMonth1Text(expiryText.getText().toString());
			request.setStrike1(priceText.getText().toString());
			request.setStrike1Text(priceText.getText().toString());
			request.setCp1(cpText.getHint().toString());
			request.setCp1Text(cpText.getText().toString());
			request.setProductCode(productCodes[productIndex]);
			applyTradeFlag(request);
		} else if (screenType2 == 3) {
			TextView bsText = (TextView) contentView.findViewById(R.id.TV_BS1);
			TextView bs2Text = (TextView) contentView.findViewById(R.id.TV_BS2);
			String bsType1 = bsText.getHint().toString();
			String bsType2 = bs2Text.getHint().toString();
			if (bsType1.equals("--") || bsType2.equals("--")) {
				return msg.append(accInfo.getMessage("FO_PRODUCTS_W"));
			}
			TextView expiryText1 = (TextView) contentView.findViewById(R.id.TV_DATE1);
			TextView expiryText2 = (TextView) contentView.findViewById(R.id.TV_DATE2);
			TextView priceText1 = (TextView) contentView.findViewById(R.id.TV_MONEY1);
			TextView priceText2 = (TextView) contentView.findViewById(R.id.TV_MONEY2);
			TextView cpText1 = (TextView) contentView.findViewById(R.id.TV_CP1);
			TextView cpText2 = (TextView) contentView.findViewById(R.id.TV_CP2);
			request.setBs1(bsType1);
			request.setBs1Text(bsText.getText().toString());
			request.setBs2(bsType2);
			request.setBs2Text(bs2Text.getText().toString());
			request.setMonth1(expiryText1.getHint().toString());
			request.setMonth1Text(expiryText1.getText().toString());
			request.setMonth2(expiryText2.getHint().toString());
			request.setMonth2Text(expiryText2.getText().toString());
			request.setStrike1(priceText1.getText().toString());
			request.setStrike1Text(priceText1.getText().toString());
			request.setStrike2(priceText2.getText().toString());
			request.setStrike2Text(priceText2.getText().toString());
			request.setCp1(cpText1.getHint().toString());
			request.setCp1Text(cpText1.getText().toString());
			request.setCp2(cpText2.getHint().toString());
			request.setCp2Text(cpText2.getText().toString());
			request.setProductCode(productCodes[productIndex]);
			applyTradeFlag(request);
		}
		// The position type comes from the mode's kind map, keyed by the selected label. Any
		// exception, such as a selection beyond kindNames, falls back to the selected index as
		// text.
		try {
			switch (screenType2) {
			case 0:
				request.setPositionType(tpParams.getFutureKindMap().get(kindNames[productGroup.getSelectedItemPosition()]));
				break;
			case 1:
				request.setPositionType(tpParams.getFutureSpreadKindMap().get(kindNames[productGroup.getSelectedItemPosition()]));
				break;
			case 2:
				request.setPositionType(tpParams.getOptionKindMap().get(kindNames[productGroup.getSelectedItemPosition()]));
				break;
			case 3:
				request.setPositionType(tpParams.getOptionSpreadKindMap().get(kindNames[productGroup.getSelectedItemPosition()]));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			request.setPositionType(String.valueOf(productGroup.getSelectedItemPosition()));
			e.printStackTrace();
		}
		// request.afterHours is set to "1" only for a delayed product with the after-hours button
		// checked.
		if (delayTrade) {
			RadioGroup tradingTypeGroup = (RadioGroup) rootView.findViewById(R.id.fo_trading_time_radiogroup);
			if (tradingTypeGroup != null
					&& tradingTypeGroup.getCheckedRadioButtonId() == R.id.fo_trading_time_afterhours) {
				request.afterHours = "1";
			}
		}
		TextView priceView = (TextView) contentView.findViewById(R.id.ET_FO_PRICE);
		String price;
		// These two labels send the stock's limit-up and limit-down prices.
		if (priceView.getText().toString().equals("漲停價")) {
			price = listener.stock.upperLimit;
		} else if (priceView.getText().toString().equals("跌停價")) {
			price = listener.stock.lowerLimit;
		} else {
			price = priceView.getText().toString();
		}
		// The market labels become "M" and "N". Any other text must parse as a float and is then
		// stored as both the order price and the price; empty or unparsable text adds FO_P_EMPTY.
		if (!price.equals("")) {
			if (price.equals("市價")) {
				request.setOrderPrice("M");
			} else if (price.equals("範圍市價")) {
				request.setOrderPrice("N");
			} else {
				try {
					Float.parseFloat(price);
					request.setOrderPrice(price);
					request.setPrice(price);
				} catch (Exception e) {
					if (msg.length() > 0) {
						msg.append("\n");
					}
					msg.append(accInfo.getMessage("FO_P_EMPTY"));
				}
			}
		} else {
			if (msg.length() > 0) {
				msg.append("\n");
			}
			msg.append(accInfo.getMessage("FO_P_EMPTY"));
		}
		String volume = ((TextView) contentView.findViewById(R.id.ET_FO_VOL)).getText().toString();
		// The volume must be an integer above zero: "0" adds FO_Q_IS_ZERO and an empty field adds
		// FO_Q_EMPTY.
		if (!volume.equals("")) {
			if (Integer.parseInt(volume) > 0) {
				request.setQuantity(volume);
			} else {
				if (msg.length() > 0) {
					msg.append("\n");
				}
				msg.append(accInfo.getMessage("FO_Q_IS_ZERO"));
			}
		} else {
			if (msg.length() > 0) {
				msg.append("\n");
			}
			msg.append(accInfo.getMessage("FO_Q_EMPTY"));
		}
		// The currency code comes from tv_curr's tag, set by refreshCurrency, and only while
		// hasCurrency is true.
		if (hasCurrency) {
			TextView currView = (TextView) contentView.findViewById(R.id.tv_curr);
			if (currView != null && currView.getTag() != null) {
				request.setCurrency((String) currView.getTag());
			}
		}
		request.setAccount(userGroup.getAccountList(getActivity(), 1)[accountIndex].toString());
		request.setProductName(productNames[productIndex]);
		request.setConditionText(select.getSelectedItem().getText().toString());
		request.setPositionText(productGroup.getSelectedItem().getText().toString());
		request.setPriceText(price);
		return msg;
	}

	/**
	 * ROD sends an empty time-in-force, FOK "1" and IOC "2"; any other text leaves the field
	 * untouched.
	 */
	private void applyTradeFlag(OrderRequest request) {
		if (select.getSelectedItem().getText().equals("ROD")) {
			request.setTimeInForce("");
		} else if (select.getSelectedItem().getText().equals("FOK")) {
			request.setTimeInForce("1");
		} else if (select.getSelectedItem().getText().equals("IOC")) {
			request.setTimeInForce("2");
		}
	}

	private void resetSaveArray() {
		saveOrder = new String[maxLength];
	}

	/**
	 * The first call inflates the option or future layout, loads that family's product lists and
	 * attaches listeners; later calls only change labels and visibility. It then matches the first
	 * three characters of orderInfo[1] to a product, calls initViews and, unless rotated, posts a
	 * form reset.
	 */
	void setScreenType2(int type) {
		int index = 0;
		screenType2 = type;
		boolean isNew = contentView == null;
		Resources resources = getActivity().getResources();
		if (screenType2 != 0 && screenType2 != 1) {
			if (screenType2 == 2 || screenType2 == 3) {
				if (isNew) {
					contentView = LayoutInflater.from(getActivity()).inflate(R.layout.order_v2_option, null);
					applyAfterHoursVisibility(contentView, false);
					kindGroup = (SegmentedRadioGroup) contentView.findViewById(R.id.RadioGroup_FOKind);
					if (spreadMode == 1) {
						kindGroup.findViewById(R.id.RB_OptionSpread).setVisibility(8);
					}
					int selection = screenType2 == 2 ? 0 : 1;
					kindGroup.setSelection(selection);
					kindGroup.setOnCheckedChangeListener(kindCheckListener);
					// Option products come from the "04_" lists as they are.
					productNames = connection.getObject().getInfo("04_Name");
					productCodes = connection.getObject().getInfo("04_Code");
					bsGroup = (SegmentedRadioGroup) contentView.findViewById(R.id.RadioGroup_BS);
					bsGroup.setOnCheckedChangeListener(optionBsListener);
				}
				if (screenType2 == 2) {
					if (tpParams.getOptionKindNames() != null) {
						kindNames = tpParams.getOptionKindNames();
					}
					contentView.findViewById(R.id.TV_BS2).setVisibility(8);
					contentView.findViewById(R.id.TV_DATE2).setVisibility(8);
					contentView.findViewById(R.id.TV_MONEY2).setVisibility(8);
					contentView.findViewById(R.id.TV_CP2).setVisibility(8);
					contentView.findViewById(R.id.BS_layout).setVisibility(0);
					contentView.findViewById(R.id.BSText_layout).setVisibility(8);
					contentView.findViewById(R.id.BSVaule_layout).setVisibility(8);
					contentView.findViewById(R.id.StrikeText).setVisibility(0);
				} else {
					if (tpParams.getOptionSpreadKindNames() != null) {
						kindNames = tpParams.getOptionSpreadKindNames();
					}
					contentView.findViewById(R.id.TV_BS2).setVisibility(0);
					contentView.findViewById(R.id.TV_DATE2).setVisibility(0);
					contentView.findViewById(R.id.TV_MONEY2).setVisibility(0);
					contentView.findViewById(R.id.TV_CP2).setVisibility(0);
					contentView.findViewById(R.id.BS_layout).setVisibility(8);
					contentView.findViewById(R.id.BSText_layout).setVisibility(0);
					contentView.findViewById(R.id.BSVaule_layout).setVisibility(0);
				}
			}
		} else {
			if (isNew) {
				contentView = LayoutInflater.from(getActivity()).inflate(R.layout.order_v2_future, null);
				applyAfterHoursVisibility(contentView, false);
				kindGroup = (SegmentedRadioGroup) contentView.findViewById(R.id.RadioGroup_FOKind);
				if (spreadMode == 1) {
					kindGroup.findViewById(R.id.RB_FutureSpread).setVisibility(8);
				}
				int selection = screenType2 == 0 ? 0 : 1;
				kindGroup.setSelection(selection);
				kindGroup.setOnCheckedChangeListener(kindCheckListener);
				String[] names = connection.getObject().getInfo("03_Name");
				String[] codes = connection.getObject().getInfo("03_Code");
				// The future lists drop their first entry: five names give four products.
				productNames = new String[names.length - 1];
				productCodes = new String[codes.length - 1];
				System.arraycopy(names, 1, productNames, 0, productNames.length);
				System.arraycopy(codes, 1, productCodes, 0, productCodes.length);
				bsGroup = (SegmentedRadioGroup) contentView.findViewById(R.id.RadioGroup_BS);
				bsGroup2 = (SegmentedRadioGroup) contentView.findViewById(R.id.RadioGroup_BS2);
				bsGroup.setOnCheckedChangeListener(bsCheckListener);
				bsGroup2.setOnCheckedChangeListener(bsCheckListener2);
			}
			if (screenType2 == 0) {
				if (tpParams.getFutureKindNames() != null) {
					kindNames = tpParams.getFutureKindNames();
				}
				int textSize = resources.getDimensionPixelSize(R.dimen.order_v2_column_name_textSize);
				int paddingH = resources.getDimensionPixelSize(R.dimen.order_column_paddingH);
				TextView nameText = (TextView) contentView.findViewById(R.id.TV_Name);
				nameText.setText("月份");
				nameText.setTextSize(0, textSize);
				nameText.setPadding(0, 0, paddingH, 0);
				contentView.findViewById(R.id.FO_Info2).setVisibility(8);
			} else {
				if (tpParams.getFutureSpreadKindNames() != null) {
					kindNames = tpParams.getFutureSpreadKindNames();
				}
				int textSize = resources.getDimensionPixelSize(R.dimen.order_v2_column_name_textSize2);
				int paddingH = resources.getDimensionPixelSize(R.dimen.order_column_paddingH2);
				TextView nameText = (TextView) contentView.findViewById(R.id.TV_Name);
				nameText.setText("月份1");
				nameText.setTextSize(0, textSize);
				nameText.setPadding(0, 0, paddingH, 0);
				TextView nameText2 = (TextView) contentView.findViewById(R.id.TV_Name2);
				nameText2.setText("月份2");
				nameText2.setTextSize(0, textSize);
				nameText2.setPadding(0, 0, paddingH, 0);
				contentView.findViewById(R.id.FO_Info2).setVisibility(0);
			}
		}
		if (isNew) {
			priceSlider = (PriceSlider4) contentView.findViewById(R.id.PriceSlider);
			priceEdit = (EditText) contentView.findViewById(R.id.ET_FO_PRICE);
			priceEdit.addTextChangedListener(priceWatcher);
			priceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					if (hasFocus && !view.isEnabled()) {
						AccountMasker.hideKeyboard(view);
					}
				}
			});
			volumeEdit = (EditText) contentView.findViewById(R.id.ET_FO_VOL);
			limitPriceButton = (Button) contentView.findViewById(R.id.LimitPriceBtn);
			limitPriceButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					final String[] menu = FOOrderV2.this.getPriceMenu();
					final ListPopupMenu popup = new ListPopupMenu(FOOrderV2.this.connection.getContext(), menu.length,
							160);
					popup.addItems(menu);
					popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
							if (menu[position].equals(FOOrderV2.this.accInfo.getMessage("LIMIT_PRICE"))) {
								FOOrderV2.this.priceSlider.setPriceType(0);
							} else if (menu[position].equals(FOOrderV2.this.accInfo.getMessage("MARKET_PRICE"))) {
								FOOrderV2.this.priceSlider.setPriceType(4);
							} else if (menu[position].equals(FOOrderV2.this.accInfo.getMessage("RANGE_MARKET"))) {
								FOOrderV2.this.priceSlider.setPriceType(5);
							}
							popup.dismiss();
						}
					});
					popup.showBelow(FOOrderV2.this.limitPriceButton);
				}
			});
			priceEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(OrderRequest.priceLengthLimit) });
			subViewLayout.addView(contentView, new ViewGroup.LayoutParams(-1, -1));
		}
		String code = "";
		if (orderInfo != null && orderInfo[1] != null) {
			code = orderInfo[1].substring(0, 3);
		}
		// When no product matches, productIndex keeps its previous value.
		for (; index < productCodes.length; index++) {
			if (code != null && code.equalsIgnoreCase(productCodes[index])) {
				productIndex = index;
				break;
			}
		}
		initViews(isNew);
		// The reset is posted rather than run now, so it happens after the views set up above.
		if (!orientationChanged) {
			orderHandler.sendEmptyMessage(2);
		}
	}

	/**
	 * Acts only when after-hours trading is supported: shows the selector with its labels when
	 * visibility is true and hides it otherwise.
	 */
	protected void applyAfterHoursVisibility(View view, boolean visibility) {
		if (Properties.getInstance().afterHoursEnabled) {
			View afterhoursSelector = view.findViewById(R.id.afterhours_trading_selector);
			if (afterhoursSelector != null && visibility) {
				afterhoursSelector.setVisibility(View.VISIBLE);
				((TextView) afterhoursSelector.findViewById(R.id.fo_trading_time_title))
						.setText(accInfo.getMessageOrDefault("FO_DELAYTRADE_TIME_TITLE", "時段"));
				((RadioButton) afterhoursSelector.findViewById(R.id.fo_trading_time_normal))
						.setText(accInfo.getMessageOrDefault("FO_DELAYTRADE_TYPE_NORMAL", "一般"));
				((RadioButton) afterhoursSelector.findViewById(R.id.fo_trading_time_afterhours))
						.setText(accInfo.getMessageOrDefault("FO_DELAYTRADE_TYPE_AFTERHOURS", "盤後"));
			} else if (afterhoursSelector != null) {
				afterhoursSelector.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Futures modes ask for the product's months with a range query; the RANGE reply fills
	 * expiryDates and monthPairs. Option modes ask for the product's option file; the FILE reply
	 * fills optionCodes and the strike tables. Both replies end the loading spinner in
	 * handlePacket.
	 */
	private void loadProduct(int index) {
		switch (screenType2) {
		case 0:
		case 1: {
			showLoading("取得商品資料中...");
			connection.getNetwork().subscribeTopic(this, quoteBuilder.buildRangeQuery(productCodes[index], "0123cghiD", 0, 999),
					"STK", 100000);
			orderHandler.sendEmptyMessage(2);
			break;
		}
		case 2:
		case 3: {
			showLoading("取得商品資料中...");
			connection.getNetwork().subscribeTopic(this,
					quoteBuilder.buildFileRequest(productCodes[index] + "OPT", "00000000000000", "PCOMS\\OPTS", ""),
					"STK", 100000);
			// After a rotation, the option result already held in listener.payload is reapplied
			// instead of the form being reset.
			if (orientationChanged) {
				if (listener != null && listener.payload != null) {
					applyOptionResult((OrderData.StrategyOrder) listener.payload);
				}
				break;
			}
			orderHandler.sendEmptyMessage(2);
			break;
		}
		default:
			break;
		}
		// Reads productIndex, not index, so callers set productIndex to the same value first.
		delayTrade = hasBundleKey(productCodes[productIndex]);
		applyAfterHoursVisibility(contentView, delayTrade);
		if (orientationChanged) {
			orientationChanged = false;
		}
	}

	/**
	 * Request 100144 returns a StrategyOrder in request.tag. It is kept in listener.payload so a
	 * rotation can reapply it, and it fills the legs now.
	 */
	@Override
	public void onRequestResult(int id, Request request) {
		if (id == 100144 && request != null) {
			OrderData.StrategyOrder result = (OrderData.StrategyOrder) request.tag;
			listener.payload = result;
			applyOptionResult(result);
		}
	}

	/**
	 * Stores the month code in the view's hint. Only mode 0 loads the contract here, built as
	 * product code plus month code.
	 */
	private void selectMonth(TextView view, String monthName) {
		StringBuffer buffer = new StringBuffer();
		String monthCode = monthCodeMap.get(monthName);
		view.setText(monthName);
		view.setHint(monthCode);
		StringBuffer codeBuffer = buffer.append(productCodes[productIndex]);
		if (screenType2 == 0) {
			String stockCode = codeBuffer.append(monthCode).toString();
			if (stockCode.length() > 0) {
				clearStkInfo();
				extras.clear();
				extras.putString("STK", stockCode);
				extras.putString("CHANGE", "Y");
				loadStock(stockCode);
			}
		}
	}

	/**
	 * Mode 0 loads "product+month". Mode 1 loads "product+month1/month2", and the board takes the
	 * side opposite to the left leg, as bsCheckListener does.
	 */
	private void applyStrategy(StrategyDialog dialog) {
		StringBuffer buffer = new StringBuffer();
		if (screenType2 == 0) {
			if (dialog.isLeftBuy()) {
				setGroupStyle(bsGroup, mScreenStyle.BUY);
				applyBoardStyle(mScreenStyle.BUY);
			} else {
				setGroupStyle(bsGroup, mScreenStyle.SELL);
				applyBoardStyle(mScreenStyle.SELL);
			}
			String monthCode = dialog.getLeftPrice();
			TextView expiryText = (TextView) contentView.findViewById(R.id.TV_DATE1);
			expiryText.setText(dialog.getLeftKey());
			expiryText.setHint(monthCode);
			buffer.append(productCodes[productIndex]);
			buffer.append(monthCode);
		} else if (screenType2 == 1) {
			if (dialog.isLeftBuy()) {
				setGroupStyle(bsGroup, mScreenStyle.BUY);
				applyBoardStyle(mScreenStyle.SELL);
			} else {
				setGroupStyle(bsGroup, mScreenStyle.SELL);
				applyBoardStyle(mScreenStyle.BUY);
			}
			if (dialog.isRightBuy()) {
				setGroupStyle(bsGroup2, mScreenStyle.BUY);
			} else {
				setGroupStyle(bsGroup2, mScreenStyle.SELL);
			}
			String monthCode = dialog.getLeftPrice();
			String monthCode2 = dialog.getRightPrice();
			TextView expiryText = (TextView) contentView.findViewById(R.id.TV_DATE1);
			expiryText.setText(dialog.getLeftKey());
			expiryText.setHint(monthCode);
			TextView expiryText2 = (TextView) contentView.findViewById(R.id.TV_DATE2);
			expiryText2.setText(dialog.getRightKey());
			expiryText2.setHint(monthCode2);
			buffer.append(productCodes[productIndex]);
			buffer.append(monthCode + "/" + monthCode2);
		}
		String stockCode = buffer.toString();
		if (stockCode.length() > 0) {
			clearStkInfo();
			extras.clear();
			extras.putString("STK", stockCode);
			extras.putString("CHANGE", "Y");
			loadStock(stockCode);
		}
	}

	/**
	 * Fills the option legs from the picker's result and loads the contracts. Each code is
	 * trimWarrantCode(product, month code), then the strike, then getOptionMonthCode of month code
	 * characters 4 and 5 with the call flag, then character 3 of the month code.
	 */
	private void applyOptionResult(OrderData.StrategyOrder result) {
		StringBuffer buffer = new StringBuffer();
		currentOption = (OrderData.OrderSpec) result.cache;
		if (screenType2 == 2) {
			TextView bsText = (TextView) contentView.findViewById(R.id.TV_BS1);
			if (result.firstBuy) {
				applySelection(bsText, "買進", "B", buyColor);
				applyBoardStyle(mScreenStyle.BUY);
				bsGroup.setSelection(0);
			} else {
				applySelection(bsText, "賣出", "S", sellColor);
				applyBoardStyle(mScreenStyle.SELL);
				bsGroup.setSelection(1);
			}
			TextView cpText = (TextView) contentView.findViewById(R.id.TV_CP1);
			if (result.firstIsCall) {
				applySelection(cpText, "Call", "C", buyColor);
			} else {
				applySelection(cpText, "Put", "P", sellColor);
			}
			TextView expiryText = (TextView) contentView.findViewById(R.id.TV_DATE1);
			expiryText.setText(result.firstMonth);
			expiryText.setHint(result.firstMonthCode);
			TextView priceText = (TextView) contentView.findViewById(R.id.TV_MONEY1);
			priceText.setText(result.firstLabel);
			priceText.setHint(result.firstPrice);
			String stockCode = buffer.append(AccountUtil.trimWarrantCode(productCodes[productIndex], result.firstMonthCode))
					.append(result.firstPrice)
					.append(codeFormatter.getOptionMonthCode(result.firstMonthCode.substring(4, 6), result.firstIsCall))
					.append(result.firstMonthCode.substring(3, 4)).toString();
			if (stockCode.length() > 0) {
				clearStkInfo();
				extras.clear();
				extras.putString("STK", stockCode);
				extras.putString("CHANGE", "Y");
				loadStock(stockCode);
			}
		} else if (screenType2 == 3) {
			TextView bsText = (TextView) contentView.findViewById(R.id.TV_BS1);
			if (result.firstBuy) {
				applySelection(bsText, "買進", "B", buyColor);
			} else {
				applySelection(bsText, "賣出", "S", sellColor);
			}
			TextView bs2Text = (TextView) contentView.findViewById(R.id.TV_BS2);
			if (result.secondBuy) {
				applySelection(bs2Text, "買進", "B", buyColor);
				applyBoardStyle(mScreenStyle.BUY);
			} else {
				applySelection(bs2Text, "賣出", "S", sellColor);
				applyBoardStyle(mScreenStyle.SELL);
			}
			TextView cpText1 = (TextView) contentView.findViewById(R.id.TV_CP1);
			if (result.firstIsCall) {
				applySelection(cpText1, "Call", "C", buyColor);
			} else {
				applySelection(cpText1, "Put", "P", sellColor);
			}
			TextView cpText2 = (TextView) contentView.findViewById(R.id.TV_CP2);
			if (result.secondIsCall) {
				applySelection(cpText2, "Call", "C", buyColor);
			} else {
				applySelection(cpText2, "Put", "P", sellColor);
			}
			TextView expiryText1 = (TextView) contentView.findViewById(R.id.TV_DATE1);
			expiryText1.setText(result.firstMonth);
			expiryText1.setHint(result.firstMonthCode);
			TextView expiryText2 = (TextView) contentView.findViewById(R.id.TV_DATE2);
			expiryText2.setText(result.secondMonth);
			expiryText2.setHint(result.secondMonthCode);
			TextView priceText1 = (TextView) contentView.findViewById(R.id.TV_MONEY1);
			priceText1.setText(result.firstLabel);
			priceText1.setHint(result.firstPrice);
			TextView priceText2 = (TextView) contentView.findViewById(R.id.TV_MONEY2);
			priceText2.setText(result.secondLabel);
			priceText2.setHint(result.secondPrice);
			String stockCode = new StringBuffer()
					.append(AccountUtil.trimWarrantCode(productCodes[productIndex], result.firstMonthCode))
					.append(result.firstPrice)
					.append(codeFormatter.getOptionMonthCode(result.firstMonthCode.substring(4, 6), result.firstIsCall))
					.append(result.firstMonthCode.substring(3, 4)).toString();
			String stockCode2 = new StringBuffer()
					.append(AccountUtil.trimWarrantCode(productCodes[productIndex], result.secondMonthCode))
					.append(result.secondPrice)
					.append(codeFormatter.getOptionMonthCode(result.secondMonthCode.substring(4, 6), result.secondIsCall))
					.append(result.secondMonthCode.substring(3, 4)).toString();
			// Both legs load together as "code1,code2", which is the form applyLoadedText splits
			// into eight parts.
			if (stockCode.length() > 0) {
				clearStkInfo();
				extras.clear();
				extras.putString("STK", stockCode + "," + stockCode2);
				extras.putString("CHANGE", "Y");
				loadStock(stockCode + "," + stockCode2);
			}
			// The first leg counts as buying unless its text is the sell label, so "--" also gives
			// true.
			boolean isBuy = bsText.getText().toString().equals("買進") ? true
					: !bsText.getText().toString().equals("賣出");
			boolean isBuy2 = bs2Text.getText().toString().equals("買進");
			Bundle bundle = new Bundle();
			String month1 = expiryText1.getText().toString();
			String month2 = expiryText2.getText().toString();
			String strike1 = priceText1.getText().toString();
			String strike2 = priceText2.getText().toString();
			String cp1 = cpText1.getHint().toString();
			String cp2 = cpText2.getHint().toString();
			// The first four characters of each displayed month are dropped before the bundle is
			// sent to 100219.
			bundle.putString("MONTH", month1.substring(4, month1.length()));
			bundle.putString("MONTH2", month2.substring(4, month2.length()));
			bundle.putString("STPRICE", strike1);
			bundle.putString("STPRICE2", strike2);
			bundle.putString("CP", cp1);
			bundle.putString("CP2", cp2);
			bundle.putBoolean("BS", isBuy);
			bundle.putBoolean("BS2", isBuy2);
			bundle.putStringArray("idCodeList", new String[] { stockCode, stockCode2 });
			sendBundle(100219, bundle);
		}
	}

	/**
	 * Rebuilds a leg's option code from the fields on screen, using the same parts as
	 * applyOptionResult. queryQuote uses it in mode 3 when no stock is loaded.
	 */
	private String getOptionCode(boolean second) {
		TextView expiryText;
		TextView priceText;
		TextView cpText;
		if (second) {
			expiryText = (TextView) contentView.findViewById(R.id.TV_DATE2);
			priceText = (TextView) contentView.findViewById(R.id.TV_MONEY2);
			cpText = (TextView) contentView.findViewById(R.id.TV_CP2);
		} else {
			expiryText = (TextView) contentView.findViewById(R.id.TV_DATE1);
			priceText = (TextView) contentView.findViewById(R.id.TV_MONEY1);
			cpText = (TextView) contentView.findViewById(R.id.TV_CP1);
		}
		String hint = (String) expiryText.getHint();
		boolean isCall = cpText.getText().toString().equals("Call");
		String prefix = AccountUtil.trimWarrantCode(productCodes[productIndex], hint);
		return new StringBuffer().append(prefix).append(priceText.getHint().toString())
				.append(codeFormatter.getOptionMonthCode(hint.substring(4, 6), isCall)).append(hint.substring(3, 4)).toString();
	}

	/**
	 * Preselects the form's legs in the strategy dialog. Each month hint is looked up in
	 * expiryDates, with index 0 when it is not found. A group tag other than "B" or "S" selects
	 * nothing for that leg.
	 */
	private void applyStrategyBuilder(StrategyDialog.StrategyDialogBuilder builder) {
		if (!((TextView) contentView.findViewById(R.id.TV_DATE1)).getText().toString().equals("--")) {
			String monthCode = ((TextView) contentView.findViewById(R.id.TV_DATE1)).getHint().toString().trim();
			int index = 0;
			while (true) {
				if (index >= expiryDates.length) {
					index = 0;
					break;
				}
				if (expiryDates[index].equals(monthCode)) {
					break;
				}
				index++;
			}
			String tag = (String) bsGroup.getTag();
			if (tag.equals("B")) {
				builder.setBuySelection(index, true);
			} else if (tag.equals("S")) {
				builder.setBuySelection(index, false);
			}
			if (screenType2 == 1) {
				String monthCode2 = ((TextView) contentView.findViewById(R.id.TV_DATE2)).getHint().toString().trim();
				int index2 = 0;
				while (true) {
					if (index2 >= expiryDates.length) {
						index2 = 0;
						break;
					}
					if (expiryDates[index2].equals(monthCode2)) {
						break;
					}
					index2++;
				}
				String tag2 = (String) bsGroup2.getTag();
				if (tag2.equals("B")) {
					builder.setSellSelection(index2, true);
					return;
				}
				if (tag2.equals("S")) {
					builder.setSellSelection(index2, false);
				}
			}
		}
	}

	/**
	 * Copies the chosen legs into the query so the picker opens on them. Mode 2 checks TV_CP1 and
	 * mode 3 checks TV_BS1 for "--" before copying.
	 */
	private void fillOrderParams(OrderData.OrderParams query) {
		if (screenType2 == 2) {
			if (!((TextView) contentView.findViewById(R.id.TV_CP1)).getText().toString().trim().equals("--")) {
				query.firstBuy = bsGroup.getSelectedItemPosition() == 0;
				query.firstIsCall = ((TextView) contentView.findViewById(R.id.TV_CP1)).getHint().toString().equals("C");
				query.firstMonth = ((TextView) contentView.findViewById(R.id.TV_DATE1)).getHint().toString().trim();
				query.firstPrice = ((TextView) contentView.findViewById(R.id.TV_MONEY1)).getText().toString().trim();
			}
		} else if (screenType2 == 3) {
			String bsText = ((TextView) contentView.findViewById(R.id.TV_BS1)).getText().toString().trim();
			if (!bsText.equals("--")) {
				query.firstBuy = ((TextView) contentView.findViewById(R.id.TV_BS1)).getHint().toString().trim().equals("B");
				query.firstIsCall = ((TextView) contentView.findViewById(R.id.TV_CP1)).getHint().toString().equals("C");
				query.firstMonth = ((TextView) contentView.findViewById(R.id.TV_DATE1)).getHint().toString().trim();
				query.firstPrice = ((TextView) contentView.findViewById(R.id.TV_MONEY1)).getText().toString().trim();
				query.secondBuy = ((TextView) contentView.findViewById(R.id.TV_BS2)).getHint().toString().trim().equals("B");
				query.secondIsCall = ((TextView) contentView.findViewById(R.id.TV_CP2)).getHint().toString().equals("C");
				query.secondMonth = ((TextView) contentView.findViewById(R.id.TV_DATE2)).getHint().toString();
				query.secondPrice = ((TextView) contentView.findViewById(R.id.TV_MONEY2)).getText().toString();
			}
		}
	}

	/**
	 * The account text is split on "-" into two parts, which are made the selected account of type
	 * 1 before the user is returned; the text needs at least one "-".
	 */
	private UserInfo getCurrentUser() {
		String[] parts = userGroup.getAccountList(getActivity(), 1)[accountIndex].toString().split("-");
		userGroup.setSelectedAccount(1, parts[0], parts[1]);
		return userGroup.getCurrentUser();
	}

	/**
	 * Checks for a certificate first; without one it either starts the certificate flow
	 * (REDIRECT_CAAPPLY "Y") or offers a download. It then validates, shows the confirm dialog
	 * with quantity limits, and on confirmation signs and subscribes the order.
	 */
	private void submitOrder() {
		final OrderRequest request = new OrderRequest();
		final UserInfo user = getCurrentUser();
		if (tpParams.isDeviceInfoEnabled()) {
			request.setDeviceInfo(AccountUtil.loadCertificateData(getActivity(), user));
		}
		if (user.getSelectedAccount().needsCert()) {
			if (!apHelper.hasCertificate(getActivity(), userConfig.getAccountKey(1), getCurrentUser().getId())) {
				String redirect = null;
				if (connection.getObject().containsInfoKey("REDIRECT_CAAPPLY")) {
					redirect = connection.getObject().getInfo("REDIRECT_CAAPPLY")[0];
				}
				if (redirect != null && redirect.equals("Y")) {
					new AccountCertHandler(connection, this).checkCertStatus(true);
					return;
				}
				ViewStyles.getInstance().createDialogBuilder(getActivity())
						.setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage(accInfo.getMessage("CA_NOT_EXIT"))
						.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								if (FOOrderV2.this.accInfo.canDownloadCa()) {
									ViewStyles.getInstance().createDialogBuilder(FOOrderV2.this.getActivity())
											.setTitle("下載行動憑證訊息")
											.setMessage(FOOrderV2.this.accInfo.getMessage("CA_DL_FORWARD_W"))
											.setPositiveButton(FOOrderV2.this.accInfo.getMessage("OK"),
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface innerDialog, int innerWhich) {
															UserInfo info = FOOrderV2.this.getCurrentUser();
															CertificateManager.getInstance().sendAccountRequest(FOOrderV2.this,
																	info.getId(), info.getId());
														}
													}).show();
								}
							}
						}).show();
				return;
			}
		}
		// processing is the re-entry guard for the whole submit flow. It is set here and cleared on
		// every path that ends the flow: a validation message, a limit breach, cancel, the back
		// key, the too-fast check, a missing password, a failed reply, or the W1011 reply. If a
		// new exit path does not clear it, later OK taps do nothing.
		if (!listener.params.processing) {
			listener.params.processing = true;
			StringBuffer buffer = buildOrder(request);
			if (buffer.length() <= 0) {
				OrderConfirmDialog.Builder builder = new OrderConfirmDialog.Builder(getActivity());
				builder.setUserInfo(user);
				// && binds tighter than ||, so an option order or a missing side takes the first
				// leg's side. A futures spread with "B" then "S" gets the SELL style, and "S" then
				// "B" gets BUY.
				if (request.getStrike1() != null && !request.getStrike1().equals("")
						|| request.getBs1().trim().equals("") || request.getBs2().trim().equals("")) {
					if (request.getBs1().trim().equals("B")) {
						builder.setBsType(OrderConfirmDialog.BSType.BUY);
					} else if (request.getBs1().trim().equals("S")) {
						builder.setBsType(OrderConfirmDialog.BSType.SELL);
					}
				} else if (request.getBs1().trim().equals("B") && request.getBs2().trim().equals("S")) {
					builder.setBsType(OrderConfirmDialog.BSType.SELL);
				} else if (request.getBs1().trim().equals("S") && request.getBs2().trim().equals("B")) {
					builder.setBsType(OrderConfirmDialog.BSType.BUY);
				}
				builder.setDataLine1(buildConfirmText(request));
				applyDelayTradeConfirm(builder, request);
				// Account key "PLS" caps options at 200 and futures at 100. Other keys read limits
				// from messages: the _OTHER limit applies only to products in the _OTHERID comma
				// list and the plain limit to all others. With limits 100/300 and list "A,B", 250
				// of "A" passes and 150 of "C" fails.
				if (userConfig.getAccountKey(1).equals("PLS")) {
					if (request.getStrike1() != null && !request.getStrike1().equals("")) {
						if (Integer.parseInt(request.getQuantity()) > 200) {
							openPageById(9, "選擇權委託數量不可大於200口");
							listener.params.processing = false;
							return;
						}
					} else if (Integer.parseInt(request.getQuantity()) > 100) {
						openPageById(9, "期貨委託數量不可大於100口");
						listener.params.processing = false;
						return;
					}
				} else if (request.getStrike1() != null && !request.getStrike1().equals("")) {
					int quantity = Integer.parseInt(request.getQuantity().trim());
					int limit = Integer.parseInt(accInfo.getMessage("FO_O_LIMIT"));
					int otherLimit = Integer.parseInt(accInfo.getMessage("FO_O_LIMIT_OTHER"));
					if (!containsValue(accInfo.getMessage("FO_O_LIMIT_OTHERID"), request.getProductCode())) {
						otherLimit = limit;
					}
					if (quantity > otherLimit) {
						listener.params.processing = false;
						openPageById(9, accInfo.formatMessage("FO_O_OUT_OF_RANGE", "\n", String.valueOf(otherLimit)));
						return;
					}
				} else {
					int quantity = Integer.parseInt(request.getQuantity().trim());
					int limit = Integer.parseInt(accInfo.getMessage("FO_F_LIMIT"));
					int otherLimit = Integer.parseInt(accInfo.getMessage("FO_F_LIMIT_OTHER"));
					if (!containsValue(accInfo.getMessage("FO_F_LIMIT_OTHERID"), request.getProductCode())) {
						otherLimit = limit;
					}
					if (quantity > otherLimit) {
						listener.params.processing = false;
						openPageById(9, accInfo.formatMessage("FO_F_OUT_OF_RANGE", "\n", String.valueOf(otherLimit)));
						return;
					}
				}
				builder.setTitle("請確認下單資料!!");
				builder.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						if (FOOrderV2.this.codeFormatter.isClickTooFast()) {
							FOOrderV2.this.listener.params.processing = false;
						} else {
							OrderConfirmDialog confirmDialog = (OrderConfirmDialog) dialogInterface;
							// submitting stops a second confirm tap from building and submitting another
							// order. It is cleared together with processing on a missing password
							// and when handlePacket receives a reply.
							if (!FOOrderV2.this.listener.params.submitting) {
								FOOrderV2.this.listener.params.submitting = true;
								if (confirmDialog.isPasswordEmpty()) {
									FOOrderV2.this.orderHandler.sendEmptyMessage(0);
									FOOrderV2.this.listener.params.processing = false;
									FOOrderV2.this.listener.params.submitting = false;
								} else if (confirmDialog.isPasswordWrong()) {
									FOOrderV2.this.orderHandler.sendEmptyMessage(1);
									FOOrderV2.this.listener.params.processing = false;
									FOOrderV2.this.listener.params.submitting = false;
								} else {
									if (confirmDialog.getTradePassword().length() > 0) {
										request.setTradePassword(confirmDialog.getTradePassword().trim());
									}
									// A named strategy other than "自訂" may swap the legs through
									// applyPriceRule before the request is signed.
									if (FOOrderV2.this.strategyInfo != null
											&& !FOOrderV2.this.strategyInfo.getName().equals("自訂")) {
										FOOrderV2.this.applyPriceRule(FOOrderV2.this.strategyInfo.getName(), request);
									}
									if (FOOrderV2.this.listener.params.submitting) {
										FOOrderV2.this.fillOrderRequest(request);
										// When the account needs a certificate and signing is
										// required, an empty signature stops the order here
										// without sending it.
										if (FOOrderV2.this.getCurrentUser().getSelectedAccount().needsCert()
												&& FOOrderV2.this.accInfo.isSignRequired()
												&& (request.getSignature() == null || request.getSignature().equals(""))) {
											FOOrderV2.this.listener.params.processing = false;
											FOOrderV2.this.listener.params.submitting = false;
											FOOrderV2.this.openPageById(9, FOOrderV2.this.accInfo.getMessage("SNP_CASIGN_MSG"));
										} else {
											String orderData = OrderPacketFactory.buildRequest(user, request);
											request.setQuantity("");
											// Auto-rotation is turned off while the order is in
											// flight. handlePacket turns it back on after any
											// reply, and markFinished does so if the page closes
											// first.
											ScreenRotationHelper.syncAutoRotate(FOOrderV2.this.getActivity(), false);
											FOOrderV2.this.connection.getNetwork().subscribe(FOOrderV2.this, orderData, 100000);
											FOOrderV2.this.showLoading(FOOrderV2.this.accInfo.getMessage("ORDER_PROCESSING"));
										}
									} else {
										FOOrderV2.this.showLoading(FOOrderV2.this.accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"));
									}
								}
							}
						}
					}
				});
				builder.setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						FOOrderV2.this.listener.params.processing = false;
					}
				});
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialogInterface) {
						FOOrderV2.this.listener.params.processing = false;
					}
				});
				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
						if (keyCode == 4) {
							FOOrderV2.this.listener.params.processing = false;
						}
						return false;
					}
				});
				// Not cancelable, so the back key reaches the key listener above, which clears
				// processing.
				builder.setCancelable(false);
				builder.show();
			} else {
				listener.params.processing = false;
				openPageById(9, buffer.toString());
			}
		}
	}

	/**
	 * Asks for the trade session of the loaded contract, or else of the first option leg (mode 3)
	 * or the product, both prefixed with "*". The market argument is "3" for futures and "4" for
	 * options. The reply stores its nameList in tradeFlags and posts message 15 whether or not it
	 * succeeded; a failure also shows its message.
	 */
	private void queryQuote() {
		String stockCode = "*" + productCodes[productIndex];
		if (listener.stock != null) {
			stockCode = listener.stock.stockCode;
		} else if (screenType2 == 3) {
			stockCode = "*" + getOptionCode(false);
		}
		boolean isFuture = screenType2 == 0 || screenType2 == 1;
		AuthResult requestInfo = new AuthResult();
		requestInfo.code = RequestBuilder.getSpecialStockCode();
		String query = quoteBuilder.getTradeSessionCommand(stockCode, isFuture ? "3" : "4", "3");
		connection.getNetwork().connectRoute(new EventListener() {
			@Override
			public void onEvent(RequestPair pair) {
				RequestPacket packet = pair.info;
				FOOrderV2.this.tradeFlags = packet.nameList;
				if (packet.isSuccess()) {
					FOOrderV2.this.actionHandler.sendEmptyMessage(15);
				} else {
					FOOrderV2.this.actionHandler.sendEmptyMessage(15);
					FOOrderV2.this.sendMessageWithCode(packet.message, 1);
				}
			}
		}, requestInfo, query, "STK", 100000, 1, INetworkHandle.RouteType.DRATETO);
	}

	/**
	 * Only for delayed products. With the selector supported, the title shows the normal session
	 * when afterHours is "0" and after-hours otherwise. Without it, a "T" reply shows either a
	 * notice (tag "N" or missing) or the session and valid date; a missing date shows as
	 * "YYYY/MM/DD".
	 */
	protected void applyDelayTradeConfirm(OrderConfirmDialog.Builder confirmDialog, OrderRequest request) {
		boolean isSupport = Properties.getInstance().afterHoursEnabled;
		if (delayTrade) {
			if (isSupport) {
				StringBuilder title = new StringBuilder();
				title.append(accInfo.getMessageOrDefault("FO_DELAYTRADE_TIME_CONFIRM_TITLE", "時段："))
						.append(request.afterHours.equals("0")
								? accInfo.getMessageOrDefault("FO_DELAYTRADE_TYPE_NORMAL", "一般")
								: accInfo.getMessageOrDefault("FO_DELAYTRADE_TYPE_AFTERHOURS", "盤後"));
				confirmDialog.setTimePeriod(title.toString());
			} else if (isTradeFlagSet()) {
				String afterHoursTag;
				if (tradeFlags.length > 1) {
					afterHoursTag = tradeFlags[1];
				} else {
					afterHoursTag = "N";
				}
				String afterHoursDate = tradeFlags.length > 2 ? tradeFlags[2] : "YYYYMMDD";
				if (afterHoursTag.equals("N")) {
					applyDelayNotify(confirmDialog);
				} else {
					applyDelayTradeDate(confirmDialog, afterHoursTag, afterHoursDate);
				}
			}
		}
	}

	/**
	 * True only when the first entry of tradeFlags is "T".
	 */
	private boolean isTradeFlagSet() {
		boolean result = false;
		if (tradeFlags != null && tradeFlags.length != 0) {
			String delayTag = tradeFlags[0];
			if (!TextUtils.isEmpty(delayTag) && delayTag.equals("T")) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * "A" maps to the normal session, "P" to after-hours, and empty or any other tag to the
	 * non-trading label.
	 */
	private String getDelayTypeText(String type) {
		return TextUtils.isEmpty(type)
				? accInfo.getMessageOrDefault("FO_DELAYTRADE_TYPE_NONTRADE_PERIOD", "非交易時段")
				: type.equals("A") ? accInfo.getMessageOrDefault("FO_DELAYTRADE_TYPE_NORMAL", "一般")
						: type.equals("P") ? accInfo.getMessageOrDefault("FO_DELAYTRADE_TYPE_AFTERHOURS", "盤後")
								: accInfo.getMessageOrDefault("FO_DELAYTRADE_TYPE_NONTRADE_PERIOD", "非交易時段");
	}

	/**
	 * An eight-character value gets slashes after characters 4 and 6, so "12345678" becomes
	 * "1234/56/78". Other lengths are returned unchanged, and empty becomes "".
	 */
	private String formatDate(String afterHoursDate) {
		if (TextUtils.isEmpty(afterHoursDate)) {
			afterHoursDate = "";
		} else if (afterHoursDate.length() == 8) {
			StringBuilder dateFormatBuilder = new StringBuilder();
			dateFormatBuilder.append(afterHoursDate.substring(0, 4)).append("/").append(afterHoursDate.substring(4, 6))
					.append("/").append(afterHoursDate.substring(6));
			afterHoursDate = dateFormatBuilder.toString();
		}
		return afterHoursDate;
	}

	private void applyDelayTradeDate(OrderConfirmDialog.Builder confirmDialog, String afterHoursTag,
			String afterHoursDate) {
		String typeText = accInfo.getMessageOrDefault("FO_DELAYTRADE_TIME_CONFIRM_TITLE2", "交易時段：")
				+ getDelayTypeText(afterHoursTag);
		String dateText = accInfo.getMessageOrDefault("FO_DELAYTRADE_DATE_CONFIRM_TITLE", "有效日期：")
				+ formatDate(afterHoursDate);
		confirmDialog.setTimePeriod(typeText);
		confirmDialog.setValidateDate(dateText);
	}

	private void applyDelayNotify(OrderConfirmDialog.Builder confirmDialog) {
		confirmDialog.setAfterHoursMessage(accInfo.getMessageOrDefault("FO_DELAYTRADE_NOTIFY_MSG",
				"提醒您，此筆委託單並非於一般/盤後交易時段送出，實際交易日請以期權委託回報為準。"));
	}

	/**
	 * Three paths: a certificate account with an order template, a certificate account without one
	 * (built through OrderSender), and a plain account with a template. A plain account without a
	 * template leaves the request as it is. Signing errors are logged and not rethrown, so the
	 * signature may stay empty.
	 */
	private void fillOrderRequest(OrderRequest request) {
		UserInfo user = getCurrentUser();
		if (user.getSelectedAccount().needsCert()) {
			if (tpParams.getOrderTemplate() != null) {
				Hashtable<String, String> tmpRequest = AccountUtil.fillParamTable(tpParams.getOrderTemplate(), request,
						user, userConfig);
				String buffer = "";
				try {
					buffer = tpParams.buildOrderData(tmpRequest);
				} catch (Exception e) {
					openPageById(15, e.getMessage());
					e.printStackTrace();
				}
				ByteEncoder encoder = new ByteEncoder();
				request.setCertSerial(apHelper.getCertSerial(getActivity(), userConfig.getAccountKey(1),
						getCurrentUser().getId()));
				request.setCertExpiry(apHelper.getCertExpiry(getActivity(), userConfig.getAccountKey(1),
						getCurrentUser().getId()));
				// The terminator is appended before the raw data is set and before signing, so the
				// signed data includes it.
				if (tpParams.getNullTerminator() != 0) {
					buffer = buffer + '\0';
				}
				if (tpParams.getEncodeMode() == 0) {
					request.setRawData(buffer);
				} else if (tpParams.getEncodeMode() == 1) {
					request.setRawData(encoder.encode(PriceFormatter.getInstance().stringToBytes(buffer)));
				}
				try {
					request.setSignature(apHelper.sign(getActivity(), userConfig.getAccountKey(1),
							getCurrentUser().getId(), buffer, TPParameters.getInstance().getSignMode() == 1));
					DratetoLog.logDebugAndStore(getActivity(), "F1=pid==" + userConfig.getAccountKey(1) + "\nuid==" + user.getId()
							+ "\ndata==" + buffer + "\nsign==" + request.getSignature(), null);
				} catch (Exception e) {
					DratetoLog.logDebugAndStore(getActivity(), "F1=pid==" + userConfig.getAccountKey(1) + "\nuid==" + user.getId()
							+ "\ndata==" + buffer, e);
				}
			} else {
				if (strategyInfo != null && !strategyInfo.getName().equals("自訂")) {
					applyPriceRule(strategyInfo.getName(), request);
				}
				OrderParams params = new OrderParams();
				params.setBranchId(user.getSelectedAccount().getBranchId());
				params.setAccountNo(user.getSelectedAccount().getAccount());
				params.setSubAccount(user.getSelectedAccount().getSubAccountNo());
				params.setUserId(user.getId());
				params.setIdNo(user.getSelectedAccount().getIdNo());
				params.setAccountKind(user.getAccountKind());
				params.setMarketType(1);
				// For "CSC" futures the product code is swapped for its caCodes entry, and only
				// once that list is loaded.
				if (userConfig.getAccountKey(1).equals("CSC")
						&& (request.getStrike1() == null || request.getStrike1().equals(""))) {
					if (caCodes != null) {
						String caCode = lookupCaCode(request.getProductCode());
						request.setProductCode(caCode);
						params.setProductCode(caCode);
					}
				} else {
					params.setProductCode(request.getProductCode());
				}
				params.setBs1(request.getBs1());
				params.setMonth1(request.getMonth1());
				params.setStrike1(request.getStrike1());
				params.setCp1(request.getCp1());
				params.setBs2(request.getBs2());
				params.setMonth2(request.getMonth2());
				params.setStrike2(request.getStrike2());
				params.setCp2(request.getCp2());
				params.setTimeInForce(request.getTimeInForce());
				params.setQuantity(request.getQuantity());
				params.setPrice(request.getOrderPrice());
				params.setPositionText(productGroup.getSelectedItem().getText().toString());
				params.setTradeDate(codeFormatter.formatDateString(userConfig.getLastRequestTime()));
				if (userConfig.getAccountKey(1).equals("TCS")) {
					params.setTraderId(user.getSelectedAccount().getTraderId());
				} else if (userConfig.getAccountKey(1).equals("MLS")) {
					if (screenType2 == 1 || screenType2 == 3) {
						params.setSpread(true);
					}
					params.setLoginName(user.getId());
				}
				// OrderSender reads its input from the static params field, so it is set just
				// before build. build returns the text to sign in [0] and the raw data in [1].
				OrderSender.params = params;
				String[] buffer = OrderSender.build(getActivity(), userConfig.getAccountKey(1), "4",
						userConfig.getLastRequestTime());
				ByteEncoder encoder = new ByteEncoder();
				// Account key "DCN" sets the shared encode mode to 0 and always encodes buffer[1]
				// as the raw data.
				if (userConfig.getAccountKey(1).equals("DCN")) {
					tpParams.setEncodeMode(0);
					request.setCertSerial(apHelper.getCertExpiry(getActivity(), userConfig.getAccountKey(1),
							getCurrentUser().getId()));
					request.setCertId(apHelper.getCertSerial(getActivity(), userConfig.getAccountKey(1),
							getCurrentUser().getId()));
					request.setCertExpiry(apHelper.getCertExpiry(getActivity(), userConfig.getAccountKey(1),
							getCurrentUser().getId()));
					request.setCertToken(CertStore.getPassword(getActivity(), userConfig.getAccountKey(1),
							user.getId()));
					request.setRawData(encoder.encode(PriceFormatter.getInstance().stringToBytes(buffer[1])));
					CaStorage.refreshCert(getActivity(), userConfig.getAccountKey(1), getCurrentUser().getId());
					try {
						request.setSignature(apHelper.sign(getActivity(), userConfig.getAccountKey(1),
								getCurrentUser().getId(), buffer[0], TPParameters.getInstance().getSignMode() == 1));
						DratetoLog.logDebugAndStore(getActivity(), "F2=pid==" + userConfig.getAccountKey(1) + "\nuid=="
								+ getCurrentUser().getId() + "\ndata==" + buffer[0] + "\nsign==" + request.getSignature(),
								null);
					} catch (Exception e) {
						DratetoLog.logDebugAndStore(getActivity(), "F2=pid==" + userConfig.getAccountKey(1) + "\nuid=="
								+ getCurrentUser().getId() + "\ndata==" + buffer[0], e);
					}
				} else {
					request.setCertSerial(apHelper.getCertSerial(getActivity(), userConfig.getAccountKey(1),
							getCurrentUser().getId()));
					request.setCertExpiry(apHelper.getCertExpiry(getActivity(), userConfig.getAccountKey(1),
							getCurrentUser().getId()));
					if (tpParams.getEncodeMode() == 0) {
						request.setRawData(buffer[1]);
					} else if (tpParams.getEncodeMode() == 1) {
						request.setRawData(encoder.encode(PriceFormatter.getInstance().stringToBytes(buffer[1])));
					}
					try {
						// CaChecker signs when neither CA symbol flag is set or the CA AP is
						// closed; otherwise CertStore signs the text (sign mode 1) or the bytes.
						if (!accInfo.isCaUserSymbol() && !accInfo.isCaAccountSymbol() || accInfo.isCaApClosed()) {
							request.setSignature(apHelper.sign(getActivity(), userConfig.getAccountKey(1),
									getCurrentUser().getId(), buffer[0],
									TPParameters.getInstance().getSignMode() == 1));
						} else if (TPParameters.getInstance().getSignMode() == 1) {
							request.setSignature(encoder.encode(CertStore.signText(getActivity(),
									userConfig.getAccountKey(1), getCurrentUser().getId(), buffer[0]).getBytes()));
						} else {
							request.setSignature(encoder.encode(CertStore.sign(getActivity(),
									userConfig.getAccountKey(1), getCurrentUser().getId(), buffer[0])));
						}
						DratetoLog.logDebugAndStore(getActivity(), "F3=pid==" + userConfig.getAccountKey(1) + "\nuid=="
								+ getCurrentUser().getId() + "\ndata==" + buffer[0] + "\nsign==" + request.getSignature(),
								null);
					} catch (Exception e) {
						DratetoLog.logDebugAndStore(getActivity(), "F3=pid==" + userConfig.getAccountKey(1) + "\nuid=="
								+ getCurrentUser().getId() + "\ndata==" + buffer[0], e);
					}
				}
			}
		} else if (tpParams.getOrderTemplate() != null) {
			Hashtable<String, String> tmpRequest = AccountUtil.fillParamTable(tpParams.getOrderTemplate(), request,
					user, userConfig);
			String buffer = "";
			try {
				buffer = tpParams.buildOrderData(tmpRequest);
			} catch (Exception e) {
				openPageById(15, e.getMessage());
				e.printStackTrace();
			}
			if (tpParams.getEncodeMode() == 0) {
				request.setRawData(buffer);
			} else if (tpParams.getEncodeMode() == 1) {
				request.setRawData(new ByteEncoder().encode(codeFormatter.stringToBytes(buffer)));
			}
		}
	}

	/**
	 * Exact match against each comma-separated entry.
	 */
	private boolean containsValue(String ids, String value) {
		String[] parts = ids.split(",");
		boolean result = false;
		for (int i = 0; i < parts.length; i++) {
			if (value.equals(parts[i])) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Swaps the two legs of request when the named rule calls for it. For "價格價差", calls with the
	 * first strike lower, or puts with it higher, are swapped: calls at 100 and 110 end with 110
	 * first.
	 */
	private void applyPriceRule(String rule, OrderRequest request) {
		String[] temp1 = new String[4];
		String[] temp2 = new String[4];
		temp1[0] = request.getBs1();
		temp2[0] = request.getBs2();
		temp1[1] = request.getMonth1();
		temp2[1] = request.getMonth2();
		temp1[2] = request.getStrike1();
		temp2[2] = request.getStrike2();
		temp1[3] = request.getCp1();
		temp2[3] = request.getCp2();
		if (rule.equals("價格價差")) {
			if (Double.parseDouble(temp1[2]) < Double.parseDouble(temp2[2]) && temp1[3].equals("C")) {
				copyRuleFields(temp1, temp2, request);
			} else if (Double.parseDouble(temp1[2]) > Double.parseDouble(temp2[2]) && temp1[3].equals("P")) {
				copyRuleFields(temp1, temp2, request);
			}
		} else if (rule.equals("跨月價差")) {
			// Months are brought to eight digits before comparing: six characters gain "03", and
			// "W" in an eight-character code becomes "0". A first month later than the second
			// swaps the legs.
			String month1 = temp1[1];
			if (month1.length() == 6) {
				month1 = month1 + "03";
			} else if (month1.length() == 8) {
				month1 = month1.replace("W", "0");
			}
			String month2 = temp2[1];
			if (month2.length() == 6) {
				month2 = month2 + "03";
			} else if (month2.length() == 8) {
				month2 = month2.replace("W", "0");
			}
			if (Double.parseDouble(month1) > Double.parseDouble(month2)) {
				copyRuleFields(temp1, temp2, request);
			}
		} else if (rule.equals("跨式組合")) {
			// A put first and a call second are swapped so the call leads.
			if (temp1[3].equals("P") && temp2[3].equals("C")) {
				copyRuleFields(temp1, temp2, request);
			}
		} else if (rule.equals("勒式組合")) {
			if (temp1[3].equals("P") && temp2[3].equals("C")) {
				copyRuleFields(temp1, temp2, request);
			}
		} else if (rule.equals("轉換/逆轉組合") && temp1[3].equals("P") && temp2[3].equals("C")) {
			copyRuleFields(temp1, temp2, request);
		}
	}

	/**
	 * Puts each leg's side, month, strike and call/put into the other leg's slots.
	 */
	private void copyRuleFields(String[] temp1, String[] temp2, OrderRequest request) {
		request.setBs1(temp2[0]);
		request.setMonth1(temp2[1]);
		request.setStrike1(temp2[2]);
		request.setCp1(temp2[3]);
		request.setBs2(temp1[0]);
		request.setMonth2(temp1[1]);
		request.setStrike2(temp1[2]);
		request.setCp2(temp1[3]);
	}

	/**
	 * Sell legs use their bid (buyPrice) and buy legs their ask (sellPrice). An empty or "0" value counts as missing,
	 * and then the result is "".
	 */
	private String calcSpread(StockData first, StockData second, Bundle bundle) {
		String result;
		if (first != null && second != null) {
			TextView bsText1 = (TextView) contentView.findViewById(R.id.TV_BS1);
			TextView bsText2 = (TextView) contentView.findViewById(R.id.TV_BS2);
			String bsType1 = bsText1.getHint().toString();
			String bsType2 = bsText2.getHint().toString();
			boolean isBuy1 = bsType1.equals("B");
			boolean isBuy2 = bsType2.equals("B");
			String price1;
			if (!isBuy1) {
				price1 = !first.buyPrice.equals("") && !first.buyPrice.equals("0") ? first.buyPrice : "-";
			} else {
				price1 = !first.sellPrice.equals("") && !first.sellPrice.equals("0") ? first.sellPrice : "-";
			}
			String price2;
			if (!isBuy2) {
				if (!second.buyPrice.equals("") && !second.buyPrice.equals("0")) {
					price2 = second.buyPrice;
				} else {
					price2 = "-";
				}
			} else if (!second.sellPrice.equals("") && !second.sellPrice.equals("0")) {
				price2 = second.sellPrice;
			} else {
				price2 = "-";
			}
			// Same sides add the prices and opposite sides give the second minus the first.
			// Selling the first at a bid of 12 and buying the second at an ask of 8 gives 8 - 12 =
			// -4.
			result = isBuy1 == isBuy2
					? !price1.equals("-") && !price2.equals("-") ? DecimalMath.addStrings(price1, price2) : ""
					: !price1.equals("-") && !price2.equals("-") ? DecimalMath.subtractToString(price2, price1) : "";
		} else {
			result = "";
		}
		return result;
	}

	/**
	 * Builds the confirm dialog's text for the current mode from the request's display fields.
	 * Futures modes add the currency alias after the price when hasCurrency is set.
	 */
	private String buildConfirmText(OrderRequest r) {
		StringBuffer confirmStr = new StringBuffer();
		switch (screenType2) {
		case 0: {
			confirmStr.append("帳號：" + r.getAccount() + "\n商品：" + r.getProductName() + "\n月份：" + r.getMonth1Text()
					+ "\n買賣：" + r.getBs1Text() + "\n條件：" + r.getConditionText() + "\n倉別：" + r.getPositionText()
					+ "\n");
			if (hasCurrency) {
				confirmStr.append("價格：" + r.getPriceText() + "(" + listener.stock.alias + ")\n");
			} else {
				confirmStr.append("價格：" + r.getPriceText() + "\n");
			}
			confirmStr.append("數量：" + r.getQuantity() + "　口");
			break;
		}
		case 1: {
			confirmStr.append("帳號：" + r.getAccount() + "\n商品：" + r.getProductName() + "\n月份：" + r.getMonth1Text()
					+ " 及 " + r.getMonth2Text() + "\n買賣：" + r.getBs1Text() + " / " + r.getBs2Text() + "\n條件："
					+ r.getConditionText() + "\n倉別：" + r.getPositionText() + "\n");
			if (hasCurrency) {
				confirmStr.append("價格：" + r.getPriceText() + "(" + listener.stock.alias + ")\n");
			} else {
				confirmStr.append("價格：" + r.getPriceText() + "\n");
			}
			confirmStr.append("數量：" + r.getQuantity() + "　口");
			break;
		}
		case 2: {
			confirmStr.append("帳號：" + r.getAccount() + "\n商品：" + r.getProductName()
					+ "\n---------------------------------\n買賣：" + r.getBs1Text() + "\n月份：" + r.getMonth1Text()
					+ "(履約價格:" + r.getStrike1Text() + ")\nC／P：" + r.getCp1Text()
					+ "\n---------------------------------\n條件：" + r.getConditionText() + "\n倉別："
					+ r.getPositionText() + "\n價格：" + r.getPriceText() + "\n數量：" + r.getQuantity() + "　口");
			break;
		}
		case 3: {
			confirmStr.append("帳號：" + r.getAccount() + "\n商品：" + r.getProductName()
					+ "\n---------------------------------\n買賣1：" + r.getBs1Text() + "\n月份1：" + r.getMonth1Text()
					+ " (履約價格:" + r.getStrike1Text() + ")\nC／P1：" + r.getCp1Text() + "\n買賣2：" + r.getBs2Text()
					+ "\n月份2：" + r.getMonth2Text() + " (履約價格:" + r.getStrike2Text() + ")\nC／P2："
					+ r.getCp2Text() + "\n---------------------------------\n條件：" + r.getConditionText()
					+ "   倉別：" + r.getPositionText() + "\n價格：" + r.getPriceText() + "   數量：" + r.getQuantity()
					+ "　口");
			break;
		}
		default:
			break;
		}
		return confirmStr.toString();
	}

	/**
	 * Picks the first expiry whose code is two characters long, or else the last one. In mode 1
	 * the next such code after it is the second leg: ["abc","F4","G4"] gives "F4" and then "G4".
	 * If the first search ends on the last entry, no second leg is added.
	 */
	private void selectDefaultMonth() {
		if (expiryDates != null) {
			int index;
			for (index = 0; index < expiryDates.length && expiryDates[index].length() != 2
					&& index != expiryDates.length - 1; index++) {
			}
			String productCode = productCodes[productIndex];
			StringBuffer temp = new StringBuffer();
			temp.append(productCode).append(expiryDates[index]);
			if (screenType2 == 1) {
				index++;
				for (; index < expiryDates.length && expiryDates[index].length() != 2
						&& index != expiryDates.length - 1; index++) {
				}
				if (index < expiryDates.length) {
					temp.append("/").append(expiryDates[index]);
				}
			}
			// Old extras are cleared before applyLoadedText stores the new TARGET, and CHANGE is
			// added after it.
			extras.clear();
			applyLoadedText(temp.toString());
			extras.putString("CHANGE", "Y");
			loadStock(temp.toString());
		}
	}

	/**
	 * A contract saved in saveOrder[13] replaces code once. A delayed product gets a "*" prefix,
	 * and pendingStk keeps the prefixed code.
	 */
	private void loadStock(String code) {
		if (!TextUtils.isEmpty(saveOrder[13])) {
			code = saveOrder[13];
			saveOrder[13] = "";
		}
		if (delayTrade) {
			code = "*" + code;
		}
		String query = quoteBuilder.buildQuoteRequest(code);
		connection.getNetwork().subscribeTopic(this, query, "STK", 100000);
		this.pendingStk = code;
		showLoading(accInfo.getMessage("DATA_LOAD"));
	}

	/**
	 * Responses arrive here and go to responseHandler, which runs handlePacket on the looper the
	 * handler was built on.
	 */
	@Override
	public void onEvent(RequestPair response) {
		responseHandler.sendMessage(responseHandler.obtainMessage(0, response.info));
	}

	/**
	 * Dispatches on the reply token: RANGE (months), GETFILE (code file for "CSC" futures), FILE
	 * (option strikes), GETSTK (contract quote) and W1011 (order result). An error shows its
	 * message and clears both guards, and every reply turns auto-rotation back on.
	 */
	private void handlePacket(RequestPacket packet) {
		stopLoading();
		if (packet.errorFlag == 0) {
			if (packet.status == 0) {
				if (packet.token.toUpperCase().endsWith("RANGE")) {
					List<String> months = new ArrayList<>();
					String productCode = productCodes[productIndex];
					for (int i = 0; i < packet.itemArray.length; i++) {
						// Codes starting with "*" are skipped. A spread longer than ten characters
						// loses every copy of the product code ("ABCF4/ABCG4" gives "F4/G4");
						// other codes lose the first one ("ABCF4" gives "F4").
						if (!packet.itemArray[i].stockCode.startsWith("*")) {
							String code = packet.itemArray[i].stockCode;
							months.add(code.contains("/") && code.length() > 10 ? code.replaceAll(productCode, "")
									: code.replaceFirst(productCode, ""));
						}
					}
					expiryDates = months.toArray(new String[0]);
					monthPairs = buildMonthPairs(packet.itemArray);
					// A pending TARGET is loaded only when it belongs to the current product;
					// without one the default month is chosen.
					if (extras.containsKey("TARGET")) {
						String stk = extras.getString("STK");
						if (stk != null && stk.startsWith(productCode)) {
							loadStock(stk);
						}
					} else {
						selectDefaultMonth();
					}
				} else if (packet.token.toUpperCase().startsWith("GETFILE") && userConfig.getAccountKey(1).equals("CSC")
						&& listener.stock != null && listener.stock.marketType != null
						&& listener.stock.marketType.equals("03")) {
					caCodes = PriceFormatter.getInstance().bytesToString(packet.extraPayload).split("\r\n");
				} else if (packet.token.toUpperCase().endsWith("FILE")) {
					String content = PriceFormatter.getInstance().bytesToString(packet.extraPayload);
					DratetoLog.logDebug("OptionFileData:\r\n" + content);
					// Each line reads "code=d,n,v1,...,vn", where d is the number of decimal
					// places (0 for none) and n the number of values. "X=2,3,100,150,200" stores
					// "100", "150", "200" and 1.00, 1.50, 2.00.
					String[] lines = content.split("\r\n");
					optionCodes = new String[lines.length];
					optionValues.clear();
					optionStrings.clear();
					for (int i = 0; i < lines.length; i++) {
						String[] entry = lines[i].split("=");
						optionCodes[i] = entry[0];
						String[] fields = entry[1].split(",");
						BigDecimal[] values = new BigDecimal[Integer.parseInt(fields[1])];
						String[] valueStrings = new String[Integer.parseInt(fields[1])];
						if (fields[0].equals("0")) {
							for (int j = 0; j < values.length; j++) {
								valueStrings[j] = new String(fields[j + 2]);
								values[j] = new BigDecimal(fields[j + 2]);
							}
						} else {
							for (int j = 0; j < values.length; j++) {
								valueStrings[j] = new String(fields[j + 2]);
								StringBuffer value = new StringBuffer(fields[j + 2]);
								value.insert(value.length() - Integer.parseInt(fields[0]), ".");
								values[j] = new BigDecimal(value.toString());
							}
						}
						optionValues.put(optionCodes[i], values);
						optionStrings.put(optionCodes[i], valueStrings);
					}
					// The copy of extras lets dataHandler fill the legs while the contract itself
					// is requested.
					if (extras.containsKey("TARGET")) {
						String stk = extras.getString("STK");
						Message msg = new Message();
						msg.setData((Bundle) extras.clone());
						dataHandler.sendMessage(msg);
						if (stk != null) {
							loadStock(stk);
						}
					}
				} else if (packet.token.toUpperCase().endsWith("GETSTK")) {
					if (packet.itemArray.length > 0) {
						// A non-null errorText on the first item is passed to openPageById in
						// place of loading the stock.
						if (packet.itemArray[0].errorText == null) {
							listener.setStocks(packet.itemArray, 0);
							String afterhoursTag = listener.stock.getAttribute("I_2");
							boolean afterhours = !TextUtils.isEmpty(afterhoursTag) && afterhoursTag.equalsIgnoreCase("Y");
							// A quote flagged I_2 "Y" for a product not yet treated as delayed
							// turns delayTrade on, requests the code again with the "*" prefix and
							// saves the product; the fields are filled when that second reply
							// arrives.
							if (!delayTrade && afterhours) {
								delayTrade = true;
								loadStock(listener.stock.stockCode);
								saveSelectedStock();
							} else {
								Message msg = new Message();
								msg.setData((Bundle) extras.clone());
								dataHandler.sendMessage(msg);
								actionHandler.sendEmptyMessage(0);
								refreshCurrency();
								// Request 100139 is sent only for a contract the user picked
								// (CHANGE) and not in mode 3.
								if (screenType2 != 3 && extras.containsKey("CHANGE")) {
									requestAsync(100139, new Request(listener.stock));
								}
							}
						} else {
							openPageById(15, packet.itemArray[0].errorText);
						}
					} else {
						openPageById(9, getActivity().getString(R.string.no_find_product));
					}
					// Cleared so a stale TARGET cannot fill the form again on a later reply.
					extras.clear();
				} else if (packet.token.toUpperCase().endsWith("W1011")) {
					listener.params.processing = false;
					listener.params.submitting = false;
					AccountsObject accountsObject = (AccountsObject) packet.rawResponse;
					if (accountsObject.getErrorMessage() != null) {
						openPageById(9, accountsObject.getErrorMessage());
					} else {
						openPageById(9, accInfo.getMessage("FO_DONE"));
					}
					// The form is reset only when (there is no account or volumeSetting is
					// enabled) and (there is no orderSetting or price confirmation is enabled).
					if ((!hasAccount || volumeSetting.isEnabled())
							&& (orderSetting == null || orderSetting.isPriceConfirmEnabled())) {
						orderHandler.sendEmptyMessage(2);
					}
				}
			} else {
				openPageById(9, packet.message);
				listener.params.processing = false;
				listener.params.submitting = false;
			}
		} else {
			openPageById(9, packet.message);
			listener.params.processing = false;
			listener.params.submitting = false;
		}
		ScreenRotationHelper.syncAutoRotate(getActivity(), true);
	}

	/**
	 * Looks up "product=code" lines and returns the code part; no match returns "". A null product
	 * shows page 9 first and also returns "".
	 */
	private String lookupCaCode(String productCode) {
		if (productCode != null) {
			for (int i = 0; i < caCodes.length; i++) {
				if (caCodes[i].substring(0, caCodes[i].indexOf("=")).equals(productCode)) {
					return caCodes[i].substring(caCodes[i].indexOf("=") + 1, caCodes[i].length());
				}
			}
		} else {
			openPageById(9, accInfo.getMessage("FO_NO_DATA"));
		}
		return "";
	}

	/**
	 * Returns true while a quote subscription is active and the page is not finished.
	 */
	@Override
	public boolean isCancelled() {
		return dirty && !finished;
	}

	@Override
	public void onProgress(int current, int total) {
	}

	/**
	 * Matches a pushed quote to the loaded contract with or without its "*" prefix, or to either
	 * leg of a two-leg contract, then posts message 1, which actionHandler ignores.
	 */
	@Override
	public void onResponse(String stockCode, byte[] response) {
		if (listener.stock != null
				&& (listener.stock.stockCode.equals(stockCode) || listener.stock.stockCode.equals("*" + stockCode))) {
			connection.handleResponse(listener.stock, response);
			actionHandler.sendEmptyMessage(1);
		} else if (listener.stocks != null && listener.stocks.length >= 2) {
			if (listener.stocks[0].stockCode.equals(stockCode)) {
				connection.handleResponse(listener.stocks[0], response);
			} else if (listener.stocks[1].stockCode.equals(stockCode)) {
				connection.handleResponse(listener.stocks[1], response);
			}
			actionHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * Unless the price type is a market type, writes request.params.suffix into the price field.
	 * handleMessage is called directly, so this runs at once on the calling thread instead of
	 * being queued.
	 */
	@Override
	public void onResult(Request request) {
		if (!limitPriceButton.getText().toString().contains("市價")) {
			Message msg = new Message();
			msg.what = 5;
			msg.obj = request.params.suffix;
			actionHandler.handleMessage(msg);
		}
	}

	/**
	 * DEFAULT disables OK and cancel, so nothing can be sent until a side has set BUY or SELL.
	 */
	private void applyBoardStyle(mScreenStyle style) {
		Button okButton = (Button) contentView.findViewById(R.id.BTN_F_OK);
		Button cancelButton = (Button) contentView.findViewById(R.id.BTN_F_CANCEL);
		switch (style) {
		case BUY:
			rootView.setBackgroundResource(R.drawable.trade_board_buy);
			okButton.setEnabled(true);
			cancelButton.setEnabled(true);
			break;
		case SELL:
			rootView.setBackgroundResource(R.drawable.trade_board_sell);
			okButton.setEnabled(true);
			cancelButton.setEnabled(true);
			break;
		default:
			rootView.setBackgroundResource(R.drawable.trade_board_n);
			okButton.setEnabled(false);
			cancelButton.setEnabled(false);
			break;
		}
	}

	/**
	 * The tag ("B", "S" or "--") is what buildOrder and applyStrategyBuilder read as the leg's
	 * side.
	 */
	private void setGroupStyle(SegmentedRadioGroup group, mScreenStyle style) {
		switch (style) {
		case BUY:
			group.setSelection(0);
			group.setTag("B");
			break;
		case SELL:
			group.setSelection(1);
			group.setTag("S");
			break;
		default:
			group.clearCheck();
			group.setTag("--");
			break;
		}
	}

	private String getGroupText(SegmentedRadioGroup group) {
		String text;
		switch (group.getSelectedItemPosition()) {
		case 0:
			text = "買進";
			break;
		case 1:
			text = "賣出";
			break;
		default:
			text = "--";
			break;
		}
		return text;
	}

	/**
	 * The text holds the label and the hint holds its code ("B", "S", "C" or "P"); buildOrder and
	 * fillOrderParams read the hint.
	 */
	private void applySelection(TextView view, String text, String hint, int color) {
		view.setText(text, TextView.BufferType.EDITABLE);
		view.setHint(hint);
		view.getEditableText().setSpan(new ForegroundColorSpan(color), 0, text.length(), 33);
	}

	/**
	 * Skips spreads and removes the product code. A three-character rest gives year from character
	 * 2, month from character 1, then "W" and character 0; a two-character rest gives year from
	 * character 1 and month from character 0, so "F4" gives formatYear("4") + decodeMonth("F").
	 */
	private List<NameValuePair> buildMonthPairs(StockData[] data) {
		List<NameValuePair> result = new ArrayList<>(7);
		List<StockData> needQuoteArray = new ArrayList<>();
		monthCodeMap = new LinkedHashMap<>();
		for (StockData stock : data) {
			if (stock.stockCode.indexOf("/") == -1) {
				String code = stock.stockCode.replaceFirst(productCodes[productIndex], "");
				String monthName;
				if (code.length() == 3) {
					monthName = codeFormatter.formatYear(userConfig.getLastRequestTime(), code.substring(2, 3))
							+ codeFormatter.decodeMonth(code.substring(1, 2)) + "W" + code.substring(0, 1);
				} else {
					monthName = codeFormatter.formatYear(userConfig.getLastRequestTime(), code.substring(1, 2))
							+ codeFormatter.decodeMonth(code.substring(0, 1));
				}
				result.add(new BasicNameValuePair(monthName, stock.dealPrice));
				monthCodeMap.put(monthName, code);
				needQuoteArray.add(stock);
			}
		}
		quoteItems = needQuoteArray.toArray(new StockData[0]);
		return result;
	}

	/**
	 * A third product character from 1 to 5 appends "W" and that digit to the month text, so "AB3"
	 * adds "W3". A non-digit leaves the text as it is, and 0 or 6 and above are logged and also
	 * leave it unchanged.
	 */
	private String[] splitExpiry(String monthCode, String productCode) {
		String[] parts = codeFormatter.decodeOptionMonth(monthCode);
		String week = productCode.substring(2, 3);
		try {
			int weekNumber = Integer.parseInt(week);
			if (weekNumber <= 0 || weekNumber >= 6) {
				throw new Exception("短天期商品日期錯誤：" + weekNumber);
			}
			parts[1] = parts[1] + "W" + weekNumber;
		} catch (NumberFormatException e) {
			// not a weekly contract
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parts;
	}

	/**
	 * The setting is 1-based. In mode 3, 1 checks IOC and 2 FOK; in other modes 1 checks ROD, 2
	 * IOC and 3 FOK. Other values leave the current selection.
	 */
	private void applyVolumeSetting() {
		int index = Integer.parseInt(volumeSetting.getOption2()) - 1;
		if (orderSetting != null) {
			index = orderSetting.getSelectedIndex() - 1;
		}
		if (screenType2 == 3) {
			switch (index) {
			case 0:
				select.check(R.id.RB_IOC);
				break;
			case 1:
				select.check(R.id.RB_FOK);
				break;
			default:
				break;
			}
		} else {
			switch (index) {
			case 0:
				select.check(R.id.RB_ROD);
				break;
			case 1:
				select.check(R.id.RB_IOC);
				break;
			case 2:
				select.check(R.id.RB_FOK);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * With range market enabled, modes 0 to 2 get all three types and mode 3 gets limit and
	 * market. Otherwise the menu is limit-only when marketFlag is "Y" and limit plus market when
	 * it is not.
	 */
	private String[] getPriceMenu() {
		return tpParams.isRangeMarketEnabled() ? screenType2 != 3 ? priceTypesFull : priceTypesMarket
				: marketFlag.equals("Y") ? priceTypesLimit : priceTypesMarket;
	}

	/**
	 * When bit 0x400 of the stock flags is set and both the code and the alias are non-empty,
	 * shows the alias and keeps the code in the tag for buildOrder. Without the bit, a visible
	 * label is hidden and hasCurrency cleared.
	 */
	private void refreshCurrency() {
		StockData stock = listener.stock;
		TextView currView = (TextView) contentView.findViewById(R.id.tv_curr);
		if ((stock.flags & 0x400L) > 0L) {
			String currencyCode = stock.currencyCode;
			String alias = stock.alias;
			if (currencyCode != null && alias != null && !currencyCode.equals("") && !alias.equals("")) {
				currView.setVisibility(0);
				currView.setText("(" + alias + ")");
				currView.setTag(currencyCode);
				this.hasCurrency = true;
			}
		} else if (currView.getVisibility() == 0) {
			currView.setVisibility(8);
			this.hasCurrency = false;
		}
	}

	/**
	 * The first call only records the orientation. Later calls set orientationChanged when the
	 * value differs from the one recorded last, so going from portrait to landscape gives true and
	 * the next unchanged call gives false.
	 */
	private void updateOrientation() {
		orientation = getActivity().getResources().getConfiguration().orientation;
		if (lastOrientation == 0) {
			orientationChanged = false;
			lastOrientation = orientation;
		}
		if (lastOrientation != orientation) {
			orientationChanged = true;
			lastOrientation = orientation;
		} else {
			orientationChanged = false;
			lastOrientation = orientation;
		}
	}

	private enum mScreenStyle {
		BUY, SELL, DEFAULT
	}
}
