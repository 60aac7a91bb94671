package com.drateto.finance.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.finance.account.dialog.GuideDialog;
import com.drateto.finance.account.dialog.OrderConfirmDialog;
import com.drateto.finance.account.helper.DialogFactory;
import com.drateto.finance.account.helper.ScreenRotationHelper;
import com.drateto.finance.account.helper.TouchGestureHelper;
import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.CertificateManager;
import com.drateto.finance.account.order.OrderSetup;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.GoPriceView;
import com.drateto.finance.account.widget.PriceSlider;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.helper.DateUtil;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.OrderParams;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.OrderSender;
import com.drateto.securities.object.QuoteInfo;
import com.drateto.securities.object.TickInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AccountMasker;
import com.drateto.securities.utility.ByteEncoder;
import com.drateto.securities.utility.CaChecker;
import com.drateto.securities.utility.CertStore;
import com.drateto.securities.utility.TPParameters;
import com.drateto.securities.widget.CustomDatePicker;
import com.drateto.securities.widget.DatePickerDialog2;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;

public class GOOrderV2 extends MyView implements TitleBar.OnTopClickListener,
		EventListener, ResponseCallback {

	private String pendingCode = "";
	private String marketCode = "HK";
	private String[] savedParams = null;
	private String[] marketNames = new String[] { "香港股市", "美國股市" };
	private String[] specialAccountNames = new String[] { "台幣專戶", "外幣專戶" };
	private String[] currencyCodes = new String[] { "HKD", "NTD", "USD", "JPY", "SGD",
			"EUR", "AUD" };
	private String lastCurrency1 = "";
	private String marketName = "";
	private String specialAccountName = "";
	private String orderType = "";
	private Mode mode = Mode.CAP;
	private boolean currencyReady = false;
	private boolean clearItemOnTouch = false;
	private boolean fromAccounts = false;
	private boolean currencyFixed = false;
	private CaChecker signHelper = new CaChecker();
	private int savedSize = 9;
	private String[] savedOrder;
	private int accountIndex = 0;
	private int marketIndex = 0;
	private int specialAccountIndex = 0;
	private boolean orderSetupEnabled = false;
	private UserGroup userGroup;
	private QuoteInfo itemInfo;
	private ACCInfo accInfo;
	private TPParameters tpParams;
	private PriceFormatter numberFormatter;
	private OrderRequest orderParams;
	private Button accountButton;
	private Button marketButton;
	private Button specialAccountButton;
	private GuideDialog marketPopup;
	private GuideDialog specialAccountPopup;
	private EditText itemEdit;
	private EditText priceEdit;
	private EditText quantityEdit;
	private Spinner currencySpinner;
	private AppConfig appConfig;
	private View rootView = null;
	private Dialog accountDialog;
	private Button currencySetupButton;
	private GoPriceView priceView;
	private boolean aonAll;
	private boolean dealSetupShown;
	private TextView estimatedText1;
	private TextView estimatedText2;
	private Spinner ytsCurrencySpinner;
	private OrderSetup orderSetup = null;
	private ScreenContext coreContext;
	private TouchGestureHelper unitTouchAction;
	private TouchGestureHelper priceTouchAction;

	private EditText currency1Edit;
	private EditText currency2Edit;
	private EditText currency3Edit;
	private TextView currency1Text;
	private TextView currency2Text;
	private TextView currency3Text;

	private Calendar calendar = Calendar.getInstance();

	private enum mScreenStyle {
		BUY, SELL, DEFAULT
	}

	private enum Mode {
		CAP, FBS, KGI, SNP, YTS, HNS
	}

	public GOOrderV2(ScreenContext coreContext) {
		this.coreContext = coreContext;
	}

	@Override
	public void onActivityReady() {
		userGroup = UserGroup.getInstance();
		appConfig = AppConfig.getInstance();
		accInfo = ACCInfo.getInstance();
		tpParams = TPParameters.getInstance();
		numberFormatter = PriceFormatter.getInstance();

		initOrderArray();

		userGroup.getCurrentUser().currentType = 2;

		String[] orderSetupFlag = coreContext.getObject().getInfo(
				"USE_ORDER_SETUP");

		if ((accInfo.isOrderSetupEnabled() || (orderSetupFlag != null
				&& orderSetupFlag.length > 0 && orderSetupFlag[0].equals("Y")))
				&& !listener.params.note.equals("Accounts")) {

			orderSetupEnabled = true;

			if (accInfo.isORDER_SETUP_FLAG_new) {
				orderSetup = new OrderSetup(getActivity());
			}
		}

		savedParams = listener.params.values;
		orderType = listener.params.prefix;

		if (listener.params.note.equals("Accounts")) {
			fromAccounts = true;
		}

		detectMode();

		String[] groups = userGroup.getAccountList(2);
		if (groups != null && groups.length > 0) {
			rootView = LayoutInflater.from(getActivity()).inflate(
					R.layout.order_v2_go, null);
			buildView();
		} else {
			openPageById(9, accInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE"));
		}
	}

	private void detectMode() {
		if (appConfig.getAccountKey(1).equals("KGI")) {
			mode = Mode.KGI;
		} else if (appConfig.getAccountKey(1).equals("YTS")) {
			mode = Mode.YTS;
		} else if (appConfig.getAccountKey(1).equals("SNP")) {
			mode = Mode.SNP;
		} else if (appConfig.getAccountKey(1).equals("HNS")) {
			mode = Mode.HNS;
		} else {
			mode = Mode.CAP;
		}
	}

	private void applyModeLayout(View view, Mode mode) {
		if (mode == Mode.YTS) {
			// Show currency spinner
			LinearLayout currencyLayout = (LinearLayout) view
					.findViewById(R.id.go_layout_curr);
			if (currencyLayout != null) {
				currencyLayout.setVisibility(View.VISIBLE);
			}
			ytsCurrencySpinner = (Spinner) currencyLayout
					.findViewById(R.id.go_sp_curr);
			ArrayAdapter<String> adapter = createSpinnerAdapter(tpParams
					.getCurrencies());
			ytsCurrencySpinner.setAdapter(adapter);
			ytsCurrencySpinner.setOnItemSelectedListener(currencySelectListener);
			LinearLayout estimatedLayout = (LinearLayout) view
					.findViewById(R.id.go_layout_estimated);
			if (estimatedLayout != null) {
				estimatedLayout.setVisibility(View.GONE);
			}
			estimatedText1 = (TextView) view.findViewById(R.id.TV_amt_estimated);
			estimatedText2 = (TextView) view
					.findViewById(R.id.TV_amt_estimated2);
			updateEstimatedAmount();
			// Hide tcurr layout
			LinearLayout tcurrLayout = (LinearLayout) view
					.findViewById(R.id.layout_tcurr);
			tcurrLayout.setVisibility(View.GONE);
		} else if (mode == Mode.KGI) {
			TextView nowPriceText = (TextView) view
					.findViewById(R.id.TV_NOWPRICE_TEXT);
			nowPriceText.setVisibility(View.GONE);
			TextView nowPrice = (TextView) view.findViewById(R.id.TV_NOWPRICE);
			nowPrice.setVisibility(View.GONE);
			view.findViewById(R.id.layout_tcurr).setVisibility(View.GONE);
			// Show currency RadioGroup
			view.findViewById(R.id.layout_curr_radio).setVisibility(
					View.VISIBLE);

			RadioGroup currencyGroup = (RadioGroup) view
					.findViewById(R.id.RadioGroup_CURR);
			currencyGroup.setOnCheckedChangeListener(emptyCheckListener);

			// Show 2 option button
			view.findViewById(R.id.layout_option).setVisibility(View.VISIBLE);
			((Button) view.findViewById(R.id.But_option1))
					.setOnClickListener(option1ClickListener);
			((Button) view.findViewById(R.id.But_option2))
					.setOnClickListener(option2ClickListener);

		} else if (mode != Mode.FBS) {
			if (mode == Mode.SNP) {

				view.findViewById(R.id.layout_option).setVisibility(View.VISIBLE);

				((Button) view.findViewById(R.id.But_option1))
						.setOnClickListener(option1ClickListener);

				((Button) view.findViewById(R.id.But_option2))
						.setOnClickListener(option2ClickListener);
			} else if (appConfig.getAccountKey(1).equals("CBS")) {

				TextView nowPriceText = (TextView) view
						.findViewById(R.id.TV_NOWPRICE_TEXT);
				nowPriceText.setVisibility(View.GONE);
				TextView nowPrice = (TextView) view
						.findViewById(R.id.TV_NOWPRICE);
				nowPrice.setVisibility(View.GONE);
			} else if (mode == Mode.HNS) {
				LinearLayout hnsCurrLayout = (LinearLayout) view
						.findViewById(R.id.CURR_LinearLayout);
				hnsCurrLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	private AdapterView.OnItemSelectedListener currencySelectListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			updateEstimatedAmount();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	private void updateEstimatedAmount() {
		if (mode == Mode.YTS && itemInfo != null) {
			int transactionTypeId = ((RadioGroup) rootView
					.findViewById(R.id.RadioGroup01)).getCheckedRadioButtonId();
			if (transactionTypeId == R.id.RB_BUY) {
				setEstimatedVisible(true);
				StringBuffer reBuffer = new StringBuffer();
				String selectItemMarketName = specialAccountNames[getSpecialAccountIndex()];
				String priceStr = priceEdit.getText().toString().trim();
				String quantityStr = quantityEdit.getText().toString().trim();
				if (itemInfo != null && !priceStr.equals("")
						&& !priceStr.equals("--") && !quantityStr.equals("")) {
					String mulPrice = numberFormatter.multiply(4,
							priceStr, quantityStr); // price*volume

					String minPrice = minPrice(4, mulPrice,
							itemInfo.feeRate, itemInfo.minFee);

					String fixFee = numberFormatter
							.add(mulPrice, minPrice);

					if (selectItemMarketName.contains("外")) {
						String baseCurrency = itemInfo.currency;
						String res = ytsCurrencySpinner.getSelectedItemPosition()
								+ "";
						String convertQuoteCurrency = itemInfo.currencies[Integer.parseInt(res)];

						fixFee = convertAmount(6, baseCurrency, convertQuoteCurrency,
								fixFee, false);
						reBuffer.append(convertQuoteCurrency).append(" ")
								.append(fixFee);
					} else {
						reBuffer.append(itemInfo.currency);
						fixFee = numberFormatter.formatWithDecimals(4, fixFee);
						reBuffer.append(" ").append(fixFee);
					}
				} else {
					reBuffer.append(" ").append("");
				}

				estimatedText1.setText(reBuffer.toString());

				StringBuffer reBuffer2 = new StringBuffer();

				if (selectItemMarketName.contains("台")) {
					if (itemInfo != null && !priceStr.equals("")
							&& !priceStr.equals("--") && !quantityStr.equals("")) {
						String mulPrice = numberFormatter.multiply(4,
								priceStr, quantityStr); // price*volume

						String minPrice = minPrice(4, mulPrice,
								itemInfo.feeRate, itemInfo.minFee);

						String fixFee = numberFormatter.add(mulPrice, minPrice);

						String res = ytsCurrencySpinner
								.getSelectedItemPosition() + "";
						String baseCurrency = itemInfo.currencies[Integer.parseInt(res)];
						fixFee = convertAmount(6, baseCurrency, "TWD", fixFee, true);
						reBuffer2.append("TWD").append(" ").append(fixFee);
					} else {
						reBuffer2.append(" ").append("");
					}
				} else {
					reBuffer2.append("");
				}
				estimatedText2.setText(reBuffer2.toString());
			} else {
				setEstimatedVisible(false);
			}
		}
	}

	/**
	 * Converts baseAmount from baseCurrency into convertQuoteCurrency using
	 * the item's exchange rates; truncateAmount rounds the result to an integer.
	 * @return String
	 */
	private String convertAmount(int scale, String baseCurrency,
			String convertQuoteCurrency, String baseAmount, boolean truncateAmount) {
		String reResult = baseAmount;
		if (!baseCurrency.equals(convertQuoteCurrency)) {
			String prefix = convertQuoteCurrency + "," + baseCurrency + ",";
			for (int i = 0; i < itemInfo.exchangeRates.length; i++) {
				if (itemInfo.exchangeRates[i].contains(prefix)) {
					String cust_ex = itemInfo.exchangeRates[i].replace(prefix, "");

					if (cust_ex.indexOf(".") == 0) { // e.g. ".898"
						cust_ex = "0" + cust_ex;
					}

					reResult = numberFormatter.multiply(scale, reResult, cust_ex);
					break;
				}
			}
			if (truncateAmount) {
				reResult = numberFormatter.formatWithDecimals(0, reResult);
			} else {
				reResult = numberFormatter.formatWithDecimals(4, reResult);
			}
		}
		return reResult;
	}

	private String minPrice(int scale, String mulPrice, String minPriStr,
			String minPriStr2) {
		String reMinPrice = minPriStr2;
		if (!minPriStr.equals("") && !minPriStr2.equals("")) {
			minPriStr = numberFormatter.multiply(scale, mulPrice, minPriStr);
			double m1 = numberFormatter.toFloat(minPriStr);
			double m2 = numberFormatter.toFloat(minPriStr2);
			if (!(m1 < m2)) {
				reMinPrice = minPriStr;
			}
		} else {
			reMinPrice = "0";
		}

		return reMinPrice;
	}

	private void setEstimatedVisible(boolean visible) {
		LinearLayout estimatedLayout = (LinearLayout) rootView
				.findViewById(R.id.go_layout_estimated);
		if (visible) {
			if (estimatedLayout != null)
				estimatedLayout.setVisibility(View.VISIBLE);
		} else {
			if (estimatedLayout != null)
				estimatedLayout.setVisibility(View.GONE);
		}
	}

	private void setDealSetupVisible(boolean visible) {
		LinearLayout dealSetupLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_go_setupdeal);
		if (dealSetupLayout != null) {
			if (visible) {
				dealSetupLayout.setVisibility(View.VISIBLE);
				initAonOptions(dealSetupLayout);
				dealSetupShown = true;
			} else {
				dealSetupLayout.setVisibility(View.GONE);
				dealSetupShown = false;
			}
			if (coreContext.getObject().containsInfoKey("DO_NOT_NEED_AON")) {
				String[] aon = coreContext.getObject().getInfo(
						"DO_NOT_NEED_AON");
				if (aon[0].equals("Y")) {
					dealSetupLayout.setVisibility(View.GONE);
					dealSetupShown = false;
				}
			}
		}
	}

	private void initAonOptions(final ViewGroup view) {
		TextView deleTitle = (TextView) view
				.findViewById(R.id.delegate_type_title);
		final TextView deleType = (TextView) view
				.findViewById(R.id.delegate_type);
		RadioButton all = (RadioButton) view.findViewById(R.id.RB_AON_all);
		RadioButton any = (RadioButton) view.findViewById(R.id.RB_AON_less);
		if (mode == Mode.SNP) {
			any.setChecked(true);
			all.setChecked(false);
		} else {
			any.setChecked(false);
			all.setChecked(true);
		}
		deleTitle.setText(accInfo.getMessage("GO_DELEGATE_TITLE"));
		String type = accInfo.getMessage("GO_DELEGATE_TYPE_AON");
		if (type == null || type.equals("-")) {
			deleType.setVisibility(View.GONE);
		} else {
			deleType.setText(accInfo.getMessage("GO_DELEGATE_TYPE_AON"));
		}
		all.setText(accInfo.getMessage("GO_DELEGATE_TYPE_CNAME_AON"));
		any.setText(accInfo.getMessage("GO_DELEGATE_TYPE_CNAME_ANY"));
		RadioGroup group = (RadioGroup) view.findViewById(R.id.RadioGroupAON);
		group.check(R.id.RB_AON_all);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.RB_AON_all) {
					if (deleType.isShown())
						deleType.setText(accInfo.getMessage("GO_DELEGATE_TYPE_AON"));
					aonAll = true;
				} else {
					if (deleType.isShown())
						deleType.setText(accInfo.getMessage("GO_DELEGATE_TYPE_ANY"));
					aonAll = false;
				}
			}
		});
		aonAll = group.getCheckedRadioButtonId() == R.id.RB_AON_all;

	}

	private void setGtcVisible(boolean visible) {
		LinearLayout gtcLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_go_gtc);
		if (gtcLayout == null) {
			return;
		}
		if (visible) {
			gtcLayout.setVisibility(View.VISIBLE);
			TextView tvGtcDate = (TextView) rootView
					.findViewById(R.id.tv_gtcdate);
			setDefaultDate(tvGtcDate);
			tvGtcDate.setOnClickListener(gtcDateClickListener);
		} else {
			gtcLayout.setVisibility(View.GONE);
		}
	}

	private View.OnClickListener gtcDateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if (accInfo.getBrokerId().equals("SNP")) {
				calendar.add(Calendar.MONTH, 6);
			}

			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			new DatePickerDialog2(getActivity(),
					new DatePickerDialog2.DateSetListener() {
						@Override
						public void onDateSet(CustomDatePicker view, int year,
								int month, int day) {

							TextView tvGtcDate = (TextView) rootView
									.findViewById(R.id.tv_gtcdate);
							SimpleDateFormat dateFormat = new SimpleDateFormat(
									"yyyy/MM/dd");
							calendar.set(year, month, day);

							dateFormat.format(calendar.getTime());

							Calendar today = Calendar.getInstance();
							long delta = (calendar.getTime().getTime() - today
									.getTime().getTime())
									/ (24 * 3600 * 1000);

							String _date = dateFormat.format(calendar.getTime());
							// the GTC date must lie within 180 days from today
							if (delta > 180 || delta < 0) {
								sendMessageWithCode(
										accInfo.getMessage("GO_GTC_DATE_LIMIT_MSG"), 1);
								_date = dateFormat.format(today.getTime());
							}
							tvGtcDate.setText(_date);
						}
					}, year, month, day).show();
		}
	};

	private PriceSlider.OnPriceChangedListener priceSliderListener = new PriceSlider.OnPriceChangedListener() {
		@Override
		public void onPriceChanged(int index, BigDecimal value) {
			priceEdit.setText(value.toString());
		}
	};

	private void initOrderArray() {
		savedOrder = new String[savedSize];
	}

	private ArrayAdapter<String> createSpinnerAdapter(String[] items) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.acc_spinner_textview, items);
		adapter.setDropDownViewResource(R.layout.acc_spinner_drop_textview_black);
		return adapter;
	}

	private UserInfo selectAccount() {
		String[] record = userGroup.getAccountList(getActivity(), 2)[accountIndex]
				.toString().split("-");
		userGroup.setSelectedAccount(2, record[0], record[1]);
		return userGroup.getCurrentUser();
	}

	void addTopLayout(ProgressBarLayout progressLayout) {
		ViewGroup topContainer = progressLayout.getTopLayout();
		topContainer.removeAllViews();
		if (style == 0) {
			TitleBar titleBar = new TitleBar(getActivity());
			titleBar.setOnTopClickListener(this);
			titleBar.setTitleStyle("複委託下單", 1, pageId);
			topContainer.addView(titleBar);
		}
	}

	/* 組版 */
	public void buildView() {
		applyScreenStyle(mScreenStyle.DEFAULT);
		ProgressBarLayout progressLayout = (ProgressBarLayout) getContainer();
		LinearLayout bodyContainer = progressLayout.getBody();
		bodyContainer.removeAllViews();
		addTopLayout(progressLayout);

		accountButton = (Button) rootView.findViewById(R.id.Spinner_Account);
		accountButton.setText(userGroup.getAccountNames(2)[accountIndex]);
		if (userGroup.getAccountList(getActivity(), 2).length == 1) {
			accountButton.setBackgroundResource(R.drawable.background_button_radius_black);
			accountButton.getBackground().setAlpha(45);
			accountButton.setTextColor(Color.WHITE);
		} else {
			accountButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					accountDialog = DialogFactory
							.createAccountDialog(getActivity(), userGroup
									.getAccountList(getActivity(), 2), accountItemClickListener);
					accountDialog.show();
				}
			});
		}

		if (tpParams.getMarketNames() != null) {
			marketNames = tpParams.getMarketNames();
		}

		/* 選價區 */
		priceView = (GoPriceView) rootView.findViewById(R.id.PriceView);
		priceView.setOrderPriceListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView _v = (TextView) v;
				String value = _v.getText().toString();
				priceEdit.setText(value);
			}
		});
		priceView.reset();

		/* 初始化成交委託 */
		setDealSetupVisible(false);

		/* 初始化gtc區域 */
		setGtcVisible(false);

		if (tpParams.getCurrencies() != null) {
			this.currency1Text = (TextView) rootView
					.findViewById(R.id.TV_CURR1);
			this.currency2Text = (TextView) rootView
					.findViewById(R.id.TV_CURR2);
			this.currency3Text = (TextView) rootView
					.findViewById(R.id.TV_CURR3);
			loadCurrencySetup();
			currencySetupButton = (Button) rootView
					.findViewById(R.id.BTN_CURRSETUP);
			currencySetupButton
					.setOnClickListener(currencySetupClickListener);
		} else {
			rootView.findViewById(R.id.layout_tcurr).setVisibility(View.GONE);
		}
		marketButton = (Button) rootView.findViewById(R.id.marketSpinner);
		marketButton.setText(marketNames[0]);
		marketButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				marketIndex = getMarketIndex();

				View popView = LayoutInflater.from(getActivity()).inflate(
						R.layout.select_market_dialog, null);
				((TextView) popView.findViewById(R.id.drateto_dialog_title))
						.setText("市場選擇");

				ListView listView = (ListView) popView
						.findViewById(R.id.listView1);
				final BaseAdapter adapter = new BaseAdapter() {
					@Override
					public int getCount() {
						return marketNames.length;
					}

					@Override
					public Object getItem(int arg0) {
						return null;
					}

					@Override
					public long getItemId(int arg0) {
						return 0;
					}

					@Override
					public View getView(int arg0, View arg1, ViewGroup arg2) {
						View view = LayoutInflater.from(getActivity())
								.inflate(R.layout.market_pop_window_textview, null);
						TextView text = (TextView) view
								.findViewById(R.id.textview);
						text.setText(marketNames[arg0]);
						text.setGravity(Gravity.CENTER);
						text.setPadding(0, 0, 0, 0);
						if (marketIndex == arg0)
							text.setTextColor(Color.BLACK);
						else
							text.setTextColor(Color.LTGRAY);
						return view;
					}
				};
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						marketIndex = arg2;
						adapter.notifyDataSetChanged();
					}
				});

				popView.findViewById(R.id.But_Finish).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								int index = marketIndex;
								marketButton.setText(marketNames[index]);

								// Get market code and currency
								String selectedMarketCurrency = "--";
								if (tpParams.getMarketCurrencies() != null) {
									String[] tpParamsCurrency = tpParams
											.getMarketCurrencies();
									String[] marketCodes = tpParams.getMarketCodes();
									if (!marketCode.equals(marketCodes[index])
											&& !marketCode.equals("")) {
										commandHandler.sendEmptyMessage(13);
									}
									marketCode = marketCodes[index];
									selectedMarketCurrency = tpParamsCurrency[index];
								}

								if (tpParams.getCurrencies() != null) {
									if (mode != Mode.KGI) {
										TextView cur = (TextView) rootView
												.findViewById(R.id.TV_CURR1);
										cur.setText(selectedMarketCurrency);
										((TextView) rootView
												.findViewById(R.id.TV_CURR2))
												.setText("--");
										((TextView) rootView
												.findViewById(R.id.TV_CURR3))
												.setText("--");
										loadCurrencySetup();
									}
								}

								if (mode == Mode.SNP
										&& marketCode.equals("US")) {
									setDealSetupVisible(true);
									setGtcVisible(true);
								} else {
									if (mode == Mode.YTS
											&& marketCode.equals("US")) {
										setDealSetupVisible(true);
										setGtcVisible(false);
									} else {
										setDealSetupVisible(false);
										setGtcVisible(false);
									}
								}

								marketPopup.dismiss();
							}
						});

				popView.findViewById(R.id.But_Cancel).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								marketPopup.dismiss();
							}
						});

				listView.setAdapter(adapter);
				marketPopup = new GuideDialog.GuideBuilder(getActivity())
						.addPointer(R.drawable.tooltip_arrow_left, marketButton,
								0.0F, 20.0F, 30.0F, popView)
						.build();
				marketPopup.show();
			}
		});

		if (tpParams.getSpecialAccountNames() != null) {
			specialAccountNames = tpParams.getSpecialAccountNames();
			specialAccountButton = (Button) rootView
					.findViewById(R.id.SpecialAccountSpinner);
			specialAccountButton.setText(specialAccountNames[0]);
			specialAccountButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					specialAccountIndex = getSpecialAccountIndex();

					View popView = LayoutInflater.from(getActivity()).inflate(
							R.layout.select_market_dialog, null);
					((TextView) popView.findViewById(R.id.drateto_dialog_title))
							.setText("專戶選擇");

					ListView listView = (ListView) popView
							.findViewById(R.id.listView1);
					final BaseAdapter adapter = new BaseAdapter() {

						@Override
						public int getCount() {
							return specialAccountNames.length;
						}

						@Override
						public Object getItem(int arg0) {
							return null;
						}

						@Override
						public long getItemId(int arg0) {
							return 0;
						}

						@Override
						public View getView(int arg0, View arg1, ViewGroup arg2) {
							View view = LayoutInflater.from(getActivity())
									.inflate(R.layout.market_pop_window_textview, null);
							TextView text = (TextView) view
									.findViewById(R.id.textview);
							text.setText(specialAccountNames[arg0]);
							text.setGravity(Gravity.CENTER);
							text.setPadding(0, 0, 0, 0);
							if (specialAccountIndex == arg0)
								text.setTextColor(Color.BLACK);
							else
								text.setTextColor(Color.LTGRAY);
							return view;
						}
					};
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							specialAccountIndex = arg2;
							adapter.notifyDataSetChanged();
						}
					});

					popView.findViewById(R.id.But_Finish).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									int index = specialAccountIndex;
									specialAccountButton
											.setText(specialAccountNames[index]);
									specialAccountPopup.dismiss();
								}
							});

					popView.findViewById(R.id.But_Cancel).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									specialAccountPopup.dismiss();
								}
							});

					listView.setAdapter(adapter);
					specialAccountPopup = new GuideDialog.GuideBuilder(
							getActivity()).addPointer(
							R.drawable.tooltip_arrow_left,
							specialAccountButton, 0.0F, 20.0F, 30.0F,
							popView).build();
					specialAccountPopup.show();
				}
			});

		} else {
			rootView.findViewById(R.id.layout_curracc).setVisibility(View.GONE);
		}

		itemEdit = (EditText) rootView.findViewById(R.id.Order_Go_ItemEdit);
		itemEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (clearItemOnTouch) {
					itemEdit.setText("");
					clearItemOnTouch = false;
				}
				return false;
			}
		});
		final ImageView searchButton = (ImageView) rootView
				.findViewById(R.id.BTN_SEARCH);
		itemEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == KeyEvent.KEYCODE_ENTER
						|| actionId == EditorInfo.IME_NULL
						|| actionId == EditorInfo.IME_ACTION_DONE) {
					if (TextUtils.isEmpty(itemEdit.getText().toString()))
						return true;
					searchButton.performClick();
				} else
					return false;
				return true;
			}
		});
		itemEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && !TextUtils.isEmpty(itemEdit.getText().toString()) && !clearItemOnTouch) {
					searchButton.performClick();
				}
			}
		});
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fromAccounts = true;
				clearItemOnTouch = true;
				int index = getMarketIndex();

				if (tpParams.getMarketCodes() != null) {
					String[] marketCodes = tpParams.getMarketCodes();
					marketCode = marketCodes[index];
				}

				String text = itemEdit.getText().toString();
				if (text.equals("")) {
					commandHandler.sendEmptyMessage(8);
				} else {
					pendingCode = text;
					commandHandler.sendEmptyMessage(2);
				}
			}
		});

		itemEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					searchButton.performClick();
					handled = true;
				}
				return handled;
			}
		});

		RadioGroup radioGroup = (RadioGroup) rootView
				.findViewById(R.id.RadioGroup01);
		radioGroup.setOnCheckedChangeListener(sideCheckListener);

		priceEdit = (EditText) rootView.findViewById(R.id.ET_PRICE);
		priceEdit.setText("");

		priceTouchAction = new TouchGestureHelper(new TouchGestureHelper.TouchActionListener() {
			@Override
			public void onSecondaryAction() {
				priceEdit.requestFocus();

				String evaluate = priceEdit.getText().toString().trim();
				if (!evaluate.equals("") && itemInfo != null) {
					if (numberFormatter.toFloat(evaluate) > 0) {
						String jpos = "";
						String price = "";
						if (itemInfo != null) {
							jpos = getTickSize(evaluate, itemInfo);
							price = numberFormatter.subtract(evaluate, jpos);
							if (Float.parseFloat(price) <= 0) {
								price = "0";
							}
							jpos = getTickSize(price, itemInfo);
						} else {
							price = numberFormatter.subtract(evaluate, "0.01");
							jpos = "0.01";
						}
						((TextView) rootView.findViewById(R.id.TV_Jpos))
								.setText(jpos);
						priceEdit.setText(price);
					}
				} else if (itemInfo == null && !evaluate.equals("")) {
					priceEdit.setText(numberFormatter.subtract(evaluate, "0.01"));
				}
			}

			@Override
			public void onPrimaryAction() {
				priceEdit.requestFocus();

				String rule = priceEdit.getText().toString().trim();
				if (!rule.equals("") && itemInfo != null) {
					if (numberFormatter.toFloat(rule) >= 0) {
						String track = getTickSize(rule, itemInfo);
						String received = numberFormatter.add(rule, track);

						String jpos = getTickSize(received, itemInfo);
						((TextView) rootView.findViewById(R.id.TV_Jpos))
								.setText(jpos);
						priceEdit.setText(received);
					}
				} else if (itemInfo == null && !rule.equals("")) {
					priceEdit.setText(numberFormatter.add(rule, "0.01"));
				}
			}
		});

		((ImageView) rootView.findViewById(R.id.IV_PRICE_DEC))
				.setOnTouchListener(priceTouchAction.getSecondaryTouchListener());
		((ImageView) rootView.findViewById(R.id.IV_PRICE_IN))
				.setOnTouchListener(priceTouchAction.getPrimaryTouchListener());

		quantityEdit = (EditText) rootView.findViewById(R.id.ET_UNIT);
		quantityEdit.setText("");
		unitTouchAction = new TouchGestureHelper(new TouchGestureHelper.TouchActionListener() {
			@Override
			public void onSecondaryAction() {

				int unit = 0;
				if ((quantityEdit.getText() != null)) {
					if (itemInfo == null) {
						if (quantityEdit.getText().toString().trim()
								.equals("")) {
							quantityEdit.setText("1");
						} else {
							try {
								unit = Integer.parseInt(quantityEdit.getText()
										.toString());
							} catch (NumberFormatException e) {
								// not a number: keep 0
							}
							if (unit <= 1) {
								quantityEdit.setText("1");
							} else {
								quantityEdit.setText(String.valueOf(--unit));
							}
						}
					} else {

						if (quantityEdit.getText().toString().trim()
								.equals("")) {
							quantityEdit.setText(itemInfo.tradeUnit);
						} else {
							try {
								unit = Integer.parseInt(quantityEdit.getText()
										.toString());
							} catch (NumberFormatException e) {
								// not a number: keep 0
							}
							if (unit <= Integer.parseInt(itemInfo.tradeUnit)) {
								quantityEdit.setText(itemInfo.tradeUnit);
							} else {
								if (unit - (Integer.parseInt(itemInfo.tradeUnit)) < Integer.parseInt(itemInfo.tradeUnit)) {
									quantityEdit.setText(itemInfo.tradeUnit);
								} else {
									quantityEdit
											.setText(String.valueOf(unit
													- (Integer.parseInt(itemInfo.tradeUnit)) - (unit % Integer
													.parseInt(itemInfo.tradeUnit))));
								}
							}
						}
					}
				}
			}

			@Override
			public void onPrimaryAction() {

				int unit = 0;
				if ((quantityEdit.getText() != null)) {
					if (itemInfo == null) {
						if (quantityEdit.getText().toString().trim()
								.equals("")) {
							quantityEdit.setText("1");
						} else {
							try {
								unit = Integer.parseInt(quantityEdit.getText()
										.toString());
							} catch (NumberFormatException e) {
								// not a number: keep 0
							}
							if (unit < 1) {
								quantityEdit.setText("1");
							} else {
								quantityEdit.setText(String.valueOf(++unit));
							}
						}
					} else {

						if (quantityEdit.getText().toString().trim()
								.equals("")) {
							quantityEdit.setText(itemInfo.tradeUnit);
						} else {
							try {
								unit = Integer.parseInt(quantityEdit.getText()
										.toString());
							} catch (NumberFormatException e) {
								// not a number: keep 0
							}
							if (unit < Integer.parseInt(itemInfo.tradeUnit)) {
								quantityEdit.setText(itemInfo.tradeUnit);
							} else {
								quantityEdit
										.setText(String.valueOf(unit
												- (unit % Integer
												.parseInt(itemInfo.tradeUnit))
												+ (Integer
												.parseInt(itemInfo.tradeUnit))));
							}
						}
					}
				}
			}
		});

		((ImageView) rootView.findViewById(R.id.IV_DEC)).setOnTouchListener(unitTouchAction
				.getSecondaryTouchListener());
		((ImageView) rootView.findViewById(R.id.IV_IN)).setOnTouchListener(unitTouchAction
				.getPrimaryTouchListener());

		TextView YcloseBtn = (TextView) rootView.findViewById(R.id.TV_YCLOSE);
		YcloseBtn.setOnClickListener(yCloseClickListener);

		TextView nowPriceBtn = (TextView) rootView
				.findViewById(R.id.TV_NOWPRICE);
		nowPriceBtn.setOnClickListener(nowPriceClickListener);

		if (mode == Mode.KGI) {
			TextView nowPriceText = (TextView) rootView
					.findViewById(R.id.TV_NOWPRICE_TEXT);
			nowPriceText.setVisibility(View.GONE);

			TextView nowPrice = (TextView) rootView
					.findViewById(R.id.TV_NOWPRICE);
			nowPrice.setVisibility(View.GONE);

			LinearLayout layout = (LinearLayout) rootView
					.findViewById(R.id.layout_tcurr);
			layout.setVisibility(View.GONE);

			RadioGroup group = (RadioGroup) rootView
					.findViewById(R.id.RadioGroup_CURR);
			group.setOnCheckedChangeListener(emptyCheckListener);

			Button option1 = (Button) rootView.findViewById(R.id.But_option1);
			Button option2 = (Button) rootView.findViewById(R.id.But_option2);
			option1.setOnClickListener(option1ClickListener);
			option2.setOnClickListener(option2ClickListener);

		} else {
			// 非KGI：移除幣別radio和option按鈕
			LinearLayout layout_curr_radio = (LinearLayout) rootView
					.findViewById(R.id.layout_curr_radio);
			if (layout_curr_radio != null) {
				ViewGroup parent = (ViewGroup) layout_curr_radio.getParent();
				parent.removeView(layout_curr_radio);
			}
			LinearLayout layout_option = (LinearLayout) rootView
					.findViewById(R.id.layout_option);
			if (layout_option != null) {
				ViewGroup parent = (ViewGroup) layout_option.getParent();
				parent.removeView(layout_option);
			}
		}

		bodyContainer.addView(rootView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		if (savedParams != null) {
			int length = savedParams.length;

			String[] marketCodes = tpParams.getMarketCodes();
			for (int i = 0; i < marketCodes.length; i++) {
				if (marketCodes[i].equals(savedParams[0])) {
					marketButton.setText(marketNames[i]);
					break;
				}
			}
			if (length > 0)
				marketCode = savedParams[0];

			if (length > 1)
				pendingCode = savedParams[1];

			if (length > 2)
				quantityEdit.setText(savedParams[2]);

			if (length > 3) {
				if (appConfig.getAccountKey(1).equals("CAP")) {
					if (length == 4 && savedParams[3].equals("B")) {
						currencyFixed = true;
					} else {
						currencyFixed = false;
					}
				}

				if (savedParams[3].equals("B")) {
					((RadioButton) rootView.findViewById(R.id.RB_BUY))
							.setChecked(true);
				} else if (savedParams[3].equals("S")) {
					((RadioButton) rootView.findViewById(R.id.RB_SELL))
							.setChecked(true);
				}

				savedParams[3] = "";

			}

			// 專戶
			if (savedParams.length > 4) {

				if (tpParams.getSpecialAccountNames() != null
						&& savedParams[4].length() > 0) {
					selectSpecialAccount(savedParams[4]);
				}

				savedParams[4] = "";
			}

			// MUT switch
			if (length > 5 && mode == Mode.KGI && savedParams.length > 5
					&& savedParams[5] != null) {
				if (savedParams[5].equals("MUT")) {
					((RadioButton) rootView.findViewById(R.id.RB_MUT))
							.setChecked(true);
				} else {
					((RadioButton) rootView.findViewById(R.id.RB_NT))
							.setChecked(true);
				}
			}

			if (pendingCode != null && !pendingCode.equals("")) {
				itemEdit.setText(pendingCode);
				commandHandler.sendEmptyMessage(2);
			} else {
				commandHandler.sendEmptyMessage(11);
			}

		}

		priceEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence price, int start,
					int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		rootView.findViewById(R.id.But_Confirm).setOnClickListener(confirmClickListener);

		rootView.findViewById(R.id.BTN_CANCEL).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AccountMasker.hasValues(savedParams)) {
					commandHandler.sendEmptyMessage(13);
				} else {
					onTopClick(400002);
				}
			}
		});

		applyModeLayout(rootView, mode);
	}

	@Override
	public void onSaveState(Bundle outState) {
		super.onSaveState(outState);
		listener.params.values = null;
		savedOrder[1] = itemEdit.getText().toString();
		savedOrder[8] = String.valueOf(accountIndex);
		savedOrder[7] = priceEdit.getText().toString();
		savedOrder[2] = quantityEdit.getText().toString();
		outState.putStringArray("saveOrderString", savedOrder);
	}

	@Override
	public void onRestoreState(Bundle icicle) {
		super.onRestoreState(icicle);
		savedOrder = icicle.getStringArray("saveOrderString");
		if (!TextUtils.isEmpty(savedOrder[1])) {
			pendingCode = savedOrder[1];
			commandHandler.sendEmptyMessage(2);
		}
	}

	private void restoreSavedOrder() {
		if (!TextUtils.isEmpty(savedOrder[8])) {
			accountIndex = Integer.valueOf(savedOrder[8]);
			accountButton.setText(userGroup.getAccountNames(2)[accountIndex]);
		}
		if (!TextUtils.isEmpty(savedOrder[7])) {
			priceEdit.setText(savedOrder[7]);
		}
		if (!TextUtils.isEmpty(savedOrder[2])) {
			quantityEdit.setText(savedOrder[2]);
		}
		initOrderArray();
	}

	private void selectSpecialAccount(String specialAccountCodeStr) {
		String codeMap = "";

		String[] code = tpParams.getSpecialAccountCodes();
		String[] names = tpParams.getSpecialAccountNames();
		for (int j = 0; j < code.length; j++) {
			if (code[j].equals(specialAccountCodeStr)) {
				codeMap = names[j];
			}
		}

		for (int i = 0; i < specialAccountNames.length; i++) {
			if (specialAccountNames[i].equals(codeMap)) {
				specialAccountButton.setText(specialAccountNames[i]);
			}
		}

	}

	private void queryItemInfo(String code) {
		showLoading("商品資料查詢中...");

		coreContext.getNetwork().subscribe(
				this,
				OrderPacketFactory.buildRequest(selectAccount(), marketCode,
						code), 100000);

	}

	private void queryStockInfo(String code) {
		showLoading(accInfo.getMessage("STOCK_INFO_LOAD"));

		coreContext
				.getNetwork()
				.subscribeTopic(this,
						RequestBuilder.getInstance().buildQuoteRequest(code),
						"STK",
						100000);

	}

	private void resetOrderForm() {
		RadioGroup radioGroup = (RadioGroup) rootView
				.findViewById(R.id.RadioGroup01);
		radioGroup.setOnCheckedChangeListener(sideCheckListener);
		EditText price = (EditText) rootView.findViewById(R.id.ET_PRICE);
		if (itemInfo != null) {
			price.setText(itemInfo.yClose);
		} else {
			price.setText("");
			((TextView) rootView.findViewById(R.id.GO_ItemName)).setText("");
			((TextView) rootView.findViewById(R.id.TV_YCLOSE)).setText("----");
		}
		quantityEdit.setText("");
		if (savedParams != null) {
			int length = savedParams.length;
			if (length > 1 && !savedParams[1].equals("")) {
				if (length > 2)
					quantityEdit.setText(savedParams[2]);
			}

			if (length > 3 && !savedParams[3].equals("")) {
			}

			if (savedParams.length > 4 && !savedParams[4].equals("")) {
				if (savedParams[4].equals("B")) {
					((RadioButton) rootView.findViewById(R.id.RB_BUY))
							.setChecked(true);
				} else {
					((RadioButton) rootView.findViewById(R.id.RB_SELL))
							.setChecked(true);
				}
				savedParams[4] = "";
			}

			if (savedParams.length > 5 && !savedParams[5].equals("")) {
				priceEdit.setText(savedParams[5]);
				priceEdit.setHint("M1");
				savedParams[5] = "";
			}
		}

		ProgressBarLayout p = (ProgressBarLayout) getContainer();
		LinearLayout l = p.getBody();
		l.removeAllViews();
		addTopLayout(p);
		l.addView(rootView);
	}

	private void clearOrderForm() {
		itemEdit.setText("");
		priceEdit.setText("");
		quantityEdit.setText("");
		((TextView) rootView.findViewById(R.id.GO_ItemName)).setText("");
		((TextView) rootView.findViewById(R.id.TV_YCLOSE)).setText("----");
		((TextView) rootView.findViewById(R.id.TV_NOWPRICE)).setText("----");
		((TextView) rootView.findViewById(R.id.TV_Tradeunit)).setText("1");
		((RadioGroup) rootView.findViewById(R.id.RadioGroup01)).clearCheck();
		if (mode == Mode.KGI) {
			((RadioGroup) rootView.findViewById(R.id.RadioGroup_CURR))
					.clearCheck();
		}

		if (dealSetupShown) {
			((RadioGroup) rootView.findViewById(R.id.RadioGroupAON))
					.check(R.id.RB_AON_all);
		}

		LinearLayout ltGtc = (LinearLayout) rootView
				.findViewById(R.id.layout_go_gtc);
		if (ltGtc != null && ltGtc.isShown()) {
			CheckBox cb = (CheckBox) ltGtc.findViewById(R.id.cb_gtc);
			cb.setChecked(false);
			TextView tvGtcDate = (TextView) ltGtc.findViewById(R.id.tv_gtcdate);
			setDefaultDate(tvGtcDate);
		}
		priceView.reset();
		applyScreenStyle(mScreenStyle.DEFAULT);
		itemInfo = null;
		closeAll();
	}

	private void setDefaultDate(TextView tvGtcDate) {

		if (accInfo.getBrokerId().equals("SNP")) {
			tvGtcDate.setText(getTodayDate());
		} else
			tvGtcDate.setText(getGtcDate());

	}

	private String getTodayDate() {
		return DateUtil.formatDate("yyyy/MM/dd", DateUtil.addMonths(6));
	}

	private String getGtcDate() {
		String returnDate = numberFormatter.formatDateString(appConfig.getLastRequestTime());
		if (returnDate.length() == 8) { // yyyyMMdd -> yyyy/MM/dd
			returnDate = returnDate.substring(0, 4) + "/"
					+ returnDate.substring(4, 6) + "/"
					+ returnDate.substring(6, 8);
		}

		return returnDate;

	}

	private int getMarketIndex() {
		for (int i = 0; i < marketNames.length; i++) {
			if (marketButton.getText().toString().equals(marketNames[i])) {
				return i;
			}
		}
		return 0;
	}

	private int getSpecialAccountIndex() {
		for (int i = 0; i < specialAccountNames.length; i++) {
			if (specialAccountButton.getText().toString()
					.equals(specialAccountNames[i])) {
				return i;
			}
		}
		return 0;
	}

	private void showPasswordDialog() {

		final OrderRequest orderRequest = buildOrderParams();

		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);

		final EditText passwordEdit = new EditText(getActivity());
		passwordEdit.setHint(accInfo.getMessage("TRANSACTION_PWD_EDIT"));
		layout.addView(passwordEdit);
		if (accInfo.isOrderPwShow) {
			CheckBox checkBox = new CheckBox(getActivity());
			checkBox.setTextColor(Color.WHITE);
			checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getDimensionPx(2));
			checkBox.setText(accInfo.getMessage("LOGIN_CHECK_PW_SHOW"));
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
											 boolean isChecked) {
					int index = passwordEdit.getSelectionStart();
					if (isChecked) {
						passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					} else {
						passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
					passwordEdit.setSelection(index);
				}
			});
			LinearLayout layout2 = new LinearLayout(getActivity());
			layout2.addView(checkBox);
			layout.addView(layout2);
		}
		TextView passwordService = new TextView(getActivity());
		passwordService.setTextAppearance(getActivity(),
				android.R.style.TextAppearance_Medium);
		passwordService.setText(accInfo.getMessage("EXPLANATION_TRANSACTION_PWD"));
		passwordService.setTextColor(Color.YELLOW);
		passwordService.setGravity(Gravity.CENTER);
		layout.addView(passwordService);

		selectAccount();

		TextView title = new TextView(getActivity());
		title.setText(accInfo.getMessage("TRANSACTION_PWD_TITLE"));
		title.setTextAppearance(getActivity(),
				android.R.style.TextAppearance_Large);
		title.setGravity(Gravity.CENTER);
		AlertDialog.Builder builder = ViewStyles.getInstance()
				.createDialogBuilder(getActivity());
		builder.setCustomTitle(title);
		builder.setTitle(accInfo.getMessage("TRANSACTION_PWD_TITLE"));
		builder.setView(layout);
		builder.setPositiveButton(accInfo.getMessage("OK"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (orderType.equals("$SY")) {
							orderRequest.setSyFlag("Y");
						}
						if (listener.params.submitting) {
							UserInfo acctInfo = selectAccount();
							if (acctInfo.getTradePassword().equals("")) {
								sendMessageWithCode(
										accInfo.getMessage("O_TPPWD_W"), 1);
								showPasswordDialog();
							} else if (!acctInfo.getTradePassword().equals(
									passwordEdit.getText().toString()
											.trim())) {
								sendMessageWithCode("交易密碼錯誤", 1);
								showPasswordDialog();
							} else if (acctInfo.getTradePassword().equals(
									passwordEdit.getText().toString()
											.trim())) {
								if (accInfo.isORDER_SETUP_FLAG_new) {
									if (true == OrderSetup.enabled) {
										if (orderSetup.getLegacySetting().equals("3")) {
											OrderSetup.enabled = false;
										}
									}
								}
								doSubmit(acctInfo, orderRequest);
							}
						} else {
							showLoading(accInfo
									.getMessage("ORDER_PROCESSING_NOT_FINISH"));
						}
					}
				});
		builder.setNegativeButton(accInfo.getMessage("CANCEL"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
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
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					listener.params.processing = false;
				}
				return false;
			}
		});
		builder.show();
	}

	private boolean isLargeOrder() {
		Double price;
		price = Double.parseDouble(orderParams.getOrderPrice());
		System.out.println("price : " + price);
		Double vol;
		vol = Double.parseDouble(orderParams.getVolume());
		System.out.println("vol : " + vol);
		Double amt = vol * price;
		System.out.println("amt : " + amt);

		if (amt >= Double.parseDouble(itemInfo.amountLimit)) {
			return true;
		} else {
			return false;
		}
	}

	private void showPriceAlert() {
		if (itemInfo != null && itemInfo.currency != null) {
			ViewStyles.getInstance().createDialogBuilder(getActivity())
					.setTitle("下單提示").setMessage(itemInfo.confirmMessage)
					.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							System.out.println("OK");
							showConfirmDialog(orderParams);
						}
					})
					.setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							listener.params.processing = false;
							listener.params.submitting = false;
						}
					}).show();
		}
	}

	private String updateJpos() {
		String jpos = getTickSize(priceEdit.getText().toString(), itemInfo);
		((TextView) rootView.findViewById(R.id.TV_Jpos)).setText(jpos);
		return jpos;
	}

	private String getTickSize(String price, QuoteInfo stockData) {
		if (price == null || price.trim().equals("")) {
			return itemInfo.tick.equals("") ? "0.01" : itemInfo.tick;
		}

		Iterator<TickInfo> iterator = stockData.ticks.iterator();
		while (iterator.hasNext()) {
			TickInfo tick = iterator.next();
			if (tick.matchesPrice(price)) {
				return tick.tick;
			}
		}

		return itemInfo.tick.equals("") ? "0.01" : itemInfo.tick;
	}

	private boolean validateInput() {
		EditText PriceEdit = (EditText) rootView.findViewById(R.id.ET_PRICE);
		String priceStr = PriceEdit.getText().toString().trim();
		if (priceStr.equals("") || priceStr.equals("0")) {
			openPageById(9, accInfo.getMessage("O_P_EMPTY"));
			return false;
		}
		String quantityStr = quantityEdit.getText().toString().trim();
		if (quantityStr.equals("") || quantityStr.equals("0")) {
			openPageById(9, accInfo.getMessage("O_Q_EMPTY"));
			return false;
		}

		if (tpParams.getCurrencies() != null && mode != Mode.KGI
				&& currency1Text.getText().toString().equals("")) {
			openPageById(9, accInfo.getMessage("O_CURR_EMPTY"));
			return false;
		}
		// KGI 幣別 radio 必選
		if (mode == Mode.KGI) {
			int checkedId = ((RadioGroup) rootView
					.findViewById(R.id.RadioGroup_CURR))
					.getCheckedRadioButtonId();
			if (checkedId == -1) {
				openPageById(9, accInfo.getMessage("GO_NO_CURR"));
				return false;
			}
		}

		UserInfo accountInfo = selectAccount();
		if (accountInfo.getSelectedAccount().needsCert()) {
			if (!signHelper.hasCertificate(getActivity(), appConfig.getAccountKey(1),
					accountInfo.getId())) {

				String boolFlag = null;
				if (coreContext.getObject().containsInfoKey("REDIRECT_CAAPPLY")) {
					String[] redirect_caapply = coreContext
							.getObject().getInfo("REDIRECT_CAAPPLY");
					boolFlag = redirect_caapply[0];
				}

				if (boolFlag != null && boolFlag.equals("Y")) {
					AccountCertHandler handler = new AccountCertHandler(
							coreContext, this);
					handler.checkCertStatus(true);
				} else {
					AlertDialog.Builder builder = ViewStyles.getInstance()
							.createDialogBuilder(getActivity());

					builder.setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
							.setMessage(accInfo.getMessage("CA_NOT_EXIT"))
							.setPositiveButton(
									accInfo.getMessage("OK"),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (accInfo.canDownloadCa()) {
												ViewStyles
														.getInstance()
														.createDialogBuilder(
																getActivity())
														.setTitle(
																"下載行動憑證訊息")
														.setMessage(
																accInfo.getMessage("CA_DL_FORWARD_W"))
														.setPositiveButton(
																accInfo.getMessage("OK"),
																new DialogInterface.OnClickListener() {

																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		UserInfo acctInfo = selectAccount();
																		CertificateManager
																				.getInstance()
																				.sendAccountRequest(
																						GOOrderV2.this,
																						acctInfo.getId(),
																						acctInfo.getTradePassword());
																	}
																})
														.show();
											}
										}
									}).show();
				}
				return false;
			}
		}

		return true;
	}

	private OrderRequest buildOrderParams() {
		OrderRequest orderRequest = new OrderRequest();

		orderRequest.setAccount(userGroup.getAccountList(getActivity(), 2)[accountIndex]
				.toString());

		if (tpParams.getMarketNames() != null) {
			String[] marketCodes = tpParams.getMarketCodes();
			int marketIndex = getMarketIndex();
			orderRequest.setMarketCode(marketCodes[marketIndex]);

			marketName = marketNames[marketIndex];

		}

		if (tpParams.getSpecialAccountCodes() != null) {

			String[] specialAccountCodes = tpParams.getSpecialAccountCodes();

			int specialAccountIndex = getSpecialAccountIndex();

			if (specialAccountCodes.length < specialAccountIndex + 1) {
				orderRequest.setSpecialAccount(specialAccountCodes[specialAccountCodes.length - 1]);
				DratetoLog.logDebug("複委託幣別錯誤，可用幣別僅" + specialAccountCodes.length + "筆，而下單選擇了第" + (specialAccountIndex + 1) + "種");
			} else {
				orderRequest.setSpecialAccount(specialAccountCodes[specialAccountIndex]);
			}

			specialAccountName = specialAccountNames[specialAccountIndex];
		}

		if (itemInfo != null) {
			orderRequest.setItemName(itemInfo.itemName);
		}
		orderRequest.setItemCode(((EditText) rootView
				.findViewById(R.id.Order_Go_ItemEdit)).getText().toString());

		// 多幣別選項
		if (tpParams.getCurrencies() != null && mode != Mode.KGI
				&& mode != Mode.YTS) {

			String currency = currency1Text.getText().toString();

			String currency2 = currency2Text.getText().toString();
			if (!currency2.equals("--") && !currency2.equals("")) {
				currency += "@" + currency2;
			}

			String currency3 = currency3Text.getText().toString();
			if (!currency3.equals("--") && !currency3.equals("")) {
				currency += "@" + currency3;
			}

			lastCurrency1 = currency;

			orderRequest.setCurrency(currency);

		} else if (mode == Mode.KGI) {
			int selected = ((RadioGroup) rootView
					.findViewById(R.id.RadioGroup_CURR))
					.getCheckedRadioButtonId();
			int kgiIndex = (selected == R.id.RB_MUT) ? 1 : 0;
			String[] kgiCurrCodes = tpParams.getCurrencies();
			String kgiCurrName = kgiCurrCodes[kgiIndex];
			String kgiCurrVal = tpParams.getCurrencyMap().get(kgiCurrName);

			orderRequest.setCurrency(kgiCurrVal);
		} else if (mode == Mode.YTS) {
			if (itemInfo != null) {
				String ytsCurr = itemInfo.currencies[ytsCurrencySpinner
						.getSelectedItemPosition()];
				orderRequest.setCurrency(ytsCurr);
			}
		}

		if (((RadioButton) rootView.findViewById(R.id.RB_BUY)).isChecked()) {
			orderRequest.setBsType("B");
			orderRequest
					.setBsName(((RadioButton) rootView.findViewById(R.id.RB_BUY))
							.getText().toString());
		} else {
			orderRequest.setBsType("S");
			orderRequest.setBsName(((RadioButton) rootView
					.findViewById(R.id.RB_SELL)).getText().toString());
		}

		orderRequest.setPrice(((EditText) rootView.findViewById(R.id.ET_PRICE))
				.getText().toString().trim());
		orderRequest.setOrderPrice(((EditText) rootView.findViewById(R.id.ET_PRICE))
				.getText().toString().trim());

		orderRequest.setQuantity(quantityEdit.getText().toString().trim());

		RadioGroup group = (RadioGroup) rootView
				.findViewById(R.id.RadioGroupAON);

		if ((mode == Mode.YTS || mode == Mode.SNP) && group != null) {
			int id = ((RadioGroup) rootView.findViewById(R.id.RadioGroupAON))
					.getCheckedRadioButtonId();
			if (id == R.id.RB_AON_all) {
				orderRequest.setAon("Y");
			} else if (id == R.id.RB_AON_less) {
				orderRequest.setAon("N");
			} else {
				orderRequest.setAon("");
			}
		}

		if (coreContext.getObject().containsInfoKey("DO_NOT_NEED_AON")) {
			String[] aon = coreContext.getObject().getInfo(
					"DO_NOT_NEED_AON");
			if (aon[0].equals("Y")) {
				orderRequest.setAon("");
			}
		}

		if (mode == Mode.SNP
				&& (CheckBox) rootView.findViewById(R.id.cb_gtc) != null) {
			if (((CheckBox) rootView.findViewById(R.id.cb_gtc)).isChecked())
			{
				orderRequest.setGtc("Y");
				orderRequest
						.setGtcDate(((TextView) rootView.findViewById(R.id.tv_gtcdate))
								.getText().toString().replaceAll("/", ""));
			} else if (!((CheckBox) rootView.findViewById(R.id.cb_gtc))
					.isChecked())
			{
				orderRequest.setGtc("N");
				orderRequest.setGtcDate("");
			} else
			{
				orderRequest.setGtc("");
				orderRequest.setGtcDate("");
			}
		}

		if (itemInfo != null) {
			orderRequest.setTradeUnit(itemInfo.tradeUnit);
		}

		orderRequest.setVolume(quantityEdit.getText().toString().trim());

		return orderRequest;
	}

	private boolean signOrder(OrderRequest orderRequest) {
		UserInfo accountInfo = selectAccount();
		if (accountInfo.getSelectedAccount().needsCert()) {
			if (tpParams.getOrderTemplate() != null) {
				// Group 1
				Hashtable<String, String> valueMap = AccountUtil.fillParamTable(
						tpParams.getOrderTemplate(), orderRequest, accountInfo, appConfig);
				String base64 = "";
				try {

					base64 = tpParams.buildOrderData(valueMap);

				} catch (Exception e) {
					openPageById(15, e.getMessage());
					e.printStackTrace();
					return false;

				}
				ByteEncoder encoder = new ByteEncoder();

				orderRequest.setCertSerial(signHelper.getCertSerial(getActivity(),
						appConfig.getAccountKey(1), accountInfo.getId()));
				orderRequest.setCertId(signHelper.getCertSerial(getActivity(),
						appConfig.getAccountKey(1), accountInfo.getId()));
				if (tpParams.getNullTerminator() != 0) {
					base64 += '\u0000';
				}
				if (tpParams.getEncodeMode() == 0) {
					orderRequest.setSignData(base64);
				} else if (tpParams.getEncodeMode() == 1) {
					orderRequest.setSignData(encoder.encode(numberFormatter.stringToBytes(base64)));
				}
				try {
					orderRequest.setSignature(signHelper.sign(
							getActivity(), appConfig.getAccountKey(1),
							accountInfo.getId(), base64,
							TPParameters.getInstance().getSignMode() == 1));
					DratetoLog.logDebugAndStore(getActivity(), "G1=" + "pid=="
							+ appConfig.getAccountKey(1) + "\n" + "uid=="
							+ accountInfo.getId() + "\n" + "data==" + base64
							+ "\n" + "sign==" + orderRequest.getSignature(), null);
				} catch (Exception e) {
					DratetoLog.logDebugAndStore(getActivity(), "G1=" + "pid=="
							+ appConfig.getAccountKey(1) + "\n" + "uid=="
							+ accountInfo.getId() + "\n" + "data==" + base64, e);
					openPageById(15, e.getMessage());
					return false;
				}
			} else {
				OrderParams params = new OrderParams();
				params.setBrokerId(accountInfo.getSelectedAccount().getBrokerId());
				params.setBranchId(accountInfo.getSelectedAccount().getBranchId());
				params.setAccountId(accountInfo.getSelectedAccount().getAccount());
				params.setUserId(accountInfo.getId());
				params.setMarketCode(orderRequest.getMarketCode());
				params.setType(1);
				params.setItemCode(orderRequest.getItemCode().toUpperCase());
				params.setBsType(orderRequest.getBsType());
				params.setDate(numberFormatter
						.formatDateString(appConfig.getLastRequestTime()));
				params.setName(accountInfo.getName());
				params.setVolume(orderRequest.getVolume());
				params.setPrice(orderRequest.getOrderPrice());
				OrderSender.params = params;
				String[] signed = OrderSender.build(getActivity(),
						appConfig.getAccountKey(1), "14",
						appConfig.getLastRequestTime());
				ByteEncoder encoder = new ByteEncoder();

				orderRequest.setCertSerial(signHelper.getCertSerial(getActivity(),
						appConfig.getAccountKey(1), accountInfo.getId()));
				orderRequest.setCertId(signHelper.getCertSerial(getActivity(),
						appConfig.getAccountKey(1), accountInfo.getId()));

				if (tpParams.getEncodeMode() == 0) {
					orderRequest.setSignData(signed[1]);
				} else if (tpParams.getEncodeMode() == 1) {
					orderRequest.setSignData(encoder.encode(numberFormatter
							.stringToBytes(signed[1])));
				}

				try {
					orderRequest.setSignature(encoder.encode(CertStore.sign(
							getActivity(), appConfig.getAccountKey(1),
							accountInfo.getId(), signed[0])));

					DratetoLog.logDebugAndStore(getActivity(), "G2=" + "pid=="
							+ appConfig.getAccountKey(1) + "\n" + "uid=="
							+ accountInfo.getId() + "\n" + "data==" + signed[0]
							+ "\n" + "sign==" + orderRequest.getSignature(), null);
				} catch (Exception e) {
					DratetoLog.logDebugAndStore(getActivity(), "G2=" + "pid=="
							+ appConfig.getAccountKey(1) + "\n" + "uid=="
							+ accountInfo.getId() + "\n" + "data==" + signed[0], e);
					openPageById(15, e.getMessage());
					return false;
				}
			}
		}
		return true;
	}

	private void fillUnitDefault() {
		if (savedParams != null) {
			if (savedParams.length > 2 && !savedParams[2].equals("")) {
				quantityEdit.setText(savedParams[2]);
			} else {
				quantityEdit.setText(itemInfo.tradeUnit);
			}
		} else {
			quantityEdit.setText(itemInfo.tradeUnit);
		}
	}

	private void fillPriceDefault() {
		try {
			String nowPrice = this.itemInfo.nowPrice;
			String YClose = this.itemInfo.yClose;

			if (nowPrice == null || nowPrice.length() <= 0
					|| nowPrice.equals("0")) {
				priceEdit.setText(numberFormatter.formatWithDecimals(4,
						YClose));
			} else {
				priceEdit.setText(numberFormatter.formatWithDecimals(4,
						nowPrice));
			}
		} catch (Exception ex) {
			priceEdit.setText("");
		}
	}

	private AdapterView.OnItemClickListener accountItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			accountIndex = position;
			accountButton.setText(userGroup.getAccountNames(2)[accountIndex]);

			if (accountDialog != null) {
				accountDialog.dismiss();
			}
		}
	};

	private void clearMarketInfo() {
		((TextView) rootView.findViewById(R.id.TV_Time)).setText("");
		((TextView) rootView.findViewById(R.id.TV_PriceDeal)).setText(" -- ");
		((TextView) rootView.findViewById(R.id.TV_PriceBuy)).setText(" -- ");
		((TextView) rootView.findViewById(R.id.TV_PriceSell)).setText(" -- ");
		((TextView) rootView.findViewById(R.id.ET_PRICE)).setText("");
		if (appConfig.getAccountKey(1).equals("MEGA")) {
			((TextView) rootView.findViewById(R.id.tv_spreadsheet)).setText("");
		}
	}

	private void updatePriceInfo(StockData stock) {
		priceView.setData(stock, itemInfo);
		fillPriceDefault();

		if (savedParams != null && savedParams.length > 7
				&& !savedParams[7].equals("")) {
			((TextView) rootView.findViewById(R.id.ET_PRICE))
					.setText(savedParams[7]);
			savedParams[7] = "";
		} else if (stock.dealPrice != null && !stock.dealPrice.equals("")
				&& !stock.dealPrice.equals("0")) {
			((TextView) rootView.findViewById(R.id.ET_PRICE))
					.setText(stock.dealPrice);
		} else if (stock.referencePrice != null && !stock.referencePrice.equals("")
				&& !stock.referencePrice.equals("0")) {
			((TextView) rootView.findViewById(R.id.ET_PRICE))
					.setText(stock.referencePrice);
		} else {
			((TextView) rootView.findViewById(R.id.ET_PRICE))
					.setText(itemInfo.yClose);
		}
	}

	private boolean isDefaultCurrency() {
		String code = TPParameters.getInstance().getParameter("09");
		if (TextUtils.isEmpty(code)) {
			return marketCode.equals("HK");
		} else {
			return marketCode.equals(code);
		}
	}

	private RadioGroup.OnCheckedChangeListener sideCheckListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.RB_BUY) {
				applyScreenStyle(mScreenStyle.BUY);
				if (currencySetupButton != null) {
					currencySetupButton.setEnabled(true);
					currencyFixed = true;
					loadCurrencySetup();
				}

			} else if (checkedId == R.id.RB_SELL) {
				applyScreenStyle(mScreenStyle.SELL);

				String curr1 = "--";
				int i = getMarketIndex();
				if (tpParams.getMarketCurrencies() != null) {
					String[] marketCurrencyCodes = tpParams
							.getMarketCurrencies();
					String[] marketCodes = tpParams.getMarketCodes();
					marketCode = marketCodes[i];
					curr1 = marketCurrencyCodes[i];
				}
				if (tpParams.getCurrencies() != null) {
					if (mode != Mode.KGI) {
						((TextView) rootView.findViewById(R.id.TV_CURR1))
								.setText(curr1);
						((TextView) rootView.findViewById(R.id.TV_CURR2))
								.setText("--");
						((TextView) rootView.findViewById(R.id.TV_CURR3))
								.setText("--");
						currencySetupButton.setEnabled(false);
					}
				}

			}
		}
	};

	private RadioGroup.OnCheckedChangeListener emptyCheckListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
		}
	};

	private AdapterView.OnItemSelectedListener currencyItemListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
								   int position, long id) {
			if (currencyReady) {
				int selected = currencySpinner.getSelectedItemPosition();
				if (currency1Edit.getText().toString().length() == 0) {
					currency1Edit.setText(currencyCodes[selected]);
				} else {
					if (currency2Edit.getText().toString().length() == 0) {
						if (currencyCodes[selected].equals(currency1Edit
								.getText().toString())) {
							openPageById(
									9,
									accInfo.getMessage("GO_CURRSET_ERROR"));
						} else {
							currency2Edit.setText(currencyCodes[selected]);
						}
					} else {
						if (currency3Edit.getText().toString().length() == 0) {
							if (currencyCodes[selected].equals(currency1Edit
									.getText().toString())) {
								openPageById(
										9,
										accInfo.getMessage("GO_CURRSET_ERROR"));
							} else if (currencyCodes[selected]
									.equals(currency2Edit.getText().toString())) {
								openPageById(
										9,
										accInfo.getMessage("GO_CURRSET_ERROR"));
							} else {
								currency3Edit.setText(currencyCodes[selected]);
							}
						}
					}
				}
			} else {
				// the spinner fires once on setup; skip that first call
				currencyReady = true;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	private View.OnClickListener currencySetupClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			currencyReady = false;
			View arrayList = LayoutInflater.from(getActivity()).inflate(
					R.layout.order_go_setupcurr, null);
			currencySpinner = (Spinner) arrayList
					.findViewById(R.id.SP_CURR);
			ArrayAdapter<String> adapter = createSpinnerAdapter(currencyCodes);
			currencySpinner.setAdapter(adapter);
			currencySpinner.setFocusable(false);
			currencySpinner.setOnItemSelectedListener(currencyItemListener);
			currency1Edit = (EditText) arrayList
					.findViewById(R.id.ET_CURR1);
			if (!currency1Text.getText().toString().equals("--")) {
				currency1Edit.setText(currency1Text.getText()
						.toString());
			}
			currency2Edit = (EditText) arrayList
					.findViewById(R.id.ET_CURR2);
			if (!currency2Text.getText().toString().equals("--")) {
				currency2Edit.setText(currency2Text.getText()
						.toString());
			} else {
				currency2Edit.setText("");
			}
			currency3Edit = (EditText) arrayList
					.findViewById(R.id.ET_CURR3);
			if (!currency3Text.getText().toString().equals("--")) {
				currency3Edit.setText(currency3Text.getText()
						.toString());
			} else {
				currency3Edit.setText("");
			}

			((Button) arrayList.findViewById(R.id.B_CURR1))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							currency1Edit.setText("");
							if (!currency2Edit.equals("")) {
								currency1Edit.setText(currency2Edit.getText()
										.toString());
								currency2Edit.setText("");
								if (!currency3Edit.equals("")) {
									currency2Edit.setText(currency3Edit
											.getText().toString());
									currency3Edit.setText("");
								}
							} else {
								if (!currency3Edit.equals("")) {
									currency1Edit.setText(currency3Edit
											.getText().toString());
									currency3Edit.setText("");
								}
							}
						}
					});

			((Button) arrayList.findViewById(R.id.B_CURR2))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							currency2Edit.setText("");
							if (!currency3Edit.equals("")) {
								currency2Edit.setText(currency3Edit.getText()
										.toString());
							}
							currency3Edit.setText("");
						}
					});

			((Button) arrayList.findViewById(R.id.B_CURR3))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							currency3Edit.setText("");
						}
					});

			ViewStyles
					.getInstance()
					.createDialogBuilder(getActivity())
					.setTitle(accInfo.getMessage("ORDER_GO_SETUPCURR_TITLE"))
					.setView(arrayList)
					.setPositiveButton("關　閉", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (currency1Edit.getText().toString().length() > 0) {
								currency1Text.setText(currency1Edit.getText()
										.toString());
							}
							currency2Text.setText(currency2Edit.getText()
									.toString());
							currency3Text.setText(currency3Edit.getText()
									.toString());
							dialog.dismiss();
						}
					}).show();
		}
	};

	private void loadCurrencySetup() {
		boolean needRestore = true;
		if (savedParams != null && !currencyFixed) {
			needRestore = false;
		}
		if (needRestore) {
			String sourceString = AppConfig.getInstance().getAccountKey(2)
					+ marketCode + "CURRSET";

			boolean hasKey = numberFormatter.hasStoredValue(getActivity(), sourceString);
			if (hasKey) {
				byte[] data = numberFormatter.readFile(getActivity(), sourceString);
				String text = numberFormatter.readString(data, 0, data.length);
				String[] arr = text.split("@");
				for (int i = 0; i < arr.length; i++) {
					if (i == 0) {
						currency1Text.setText(arr[i]);
					} else if (i == 1) {
						currency2Text.setText(arr[i]);
					} else if (i == 2) {
						currency3Text.setText(arr[i]);
					}
				}
			}
		}
	}

	private void applyScreenStyle(mScreenStyle style) {
		switch (style) {
			case BUY:
				rootView.setBackgroundResource(R.drawable.trade_board_buy);
				break;
			case SELL:
				rootView.setBackgroundResource(R.drawable.trade_board_sell);
				break;
			default:
				rootView.setBackgroundResource(R.drawable.trade_board_n);
				break;
		}

	}

	private View.OnClickListener priceTextClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			String txt = ((TextView) arg0).getText().toString().trim();
			if (!txt.equals("") && !txt.equals("--")) {
				priceEdit.setText(txt);
			}
		}
	};

	private View.OnClickListener option1ClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			commandHandler.sendEmptyMessage(9);
		}
	};

	private View.OnClickListener option2ClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			commandHandler.sendEmptyMessage(10);
		}
	};

	private Handler quoteHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			stopLoading();
			// Update stock info
			if (msg.what == 0) {
				if (itemInfo != null) {

					String YClose = itemInfo.yClose;
					String nowPrice = itemInfo.nowPrice;

					if (nowPrice == null || nowPrice.length() == 0) {
						nowPrice = "--";
					}
					if (itemInfo.itemCode != null && savedParams == null) {
						itemEdit.setText(itemInfo.itemCode);
					}

					if (itemInfo.yClose.equals("0") || itemInfo.yClose.equals(""))
						YClose = accInfo.getMessage("GO_NO_YCLOSE");

					if (mode == Mode.KGI) {
						String date = "";
						if (itemInfo.closeDate.indexOf("/") > -1) {
							date = itemInfo.closeDate;
						} else if (itemInfo.closeDate.length() >= 8) {
							date = itemInfo.closeDate.substring(0, 4) + "/"
									+ itemInfo.closeDate.substring(4, 6) + "/"
									+ itemInfo.closeDate.substring(6, 8);
						}
						if (!date.equals("")) {
							String dateText = date + "收盤價";
							((TextView) rootView
									.findViewById(R.id.TV_YCLOSE_TEXT))
									.setText(dateText);
						}
						((TextView) rootView.findViewById(R.id.TV_YCLOSE))
								.setText(YClose);

					} else {
						((TextView) rootView.findViewById(R.id.TV_YCLOSE))
								.setText(YClose);
					}

					if (rootView.findViewById(R.id.TV_NOWPRICE) != null) {
						((TextView) rootView.findViewById(R.id.TV_NOWPRICE))
								.setText(nowPrice);
					}

					((TextView) rootView.findViewById(R.id.GO_ItemName))
							.setText(itemInfo.itemName);

					((TextView) rootView.findViewById(R.id.TV_Jpos))
							.setText((itemInfo.tick));

					((TextView) rootView.findViewById(R.id.TV_Tradeunit))
							.setText(itemInfo.tradeUnit);

					fillUnitDefault();

					fillPriceDefault();

					if (itemInfo.hasTicks()) {
						updateJpos();
					} else if (!itemInfo.tick.equals("")) {
						((TextView) rootView.findViewById(R.id.TV_Jpos))
								.setText(itemInfo.tick);
					} else {
						priceEdit.setText("");
					}

					priceEdit.addTextChangedListener(priceTextWatcher);


					boolean canQuoteLookup = !TextUtils
							.isEmpty(itemInfo.quoteCode);
					if (canQuoteLookup
							&& isDefaultCurrency()) {
						// for the default market, query quotes only when quote mode is not "0"
						if (!AppConfig.quoteMode.equals("0")) {
							canQuoteLookup = true;
						} else {
							canQuoteLookup = false;
						}
					}
					if (canQuoteLookup) {
						queryStockInfo(itemInfo.quoteCode);
					} else {
						restoreSavedOrder();
					}
				}
			} else if (msg.what == 1) {
				StockData stock = (StockData) msg.obj;
				if (stock != null) {
					updatePriceInfo(stock);

					if (isDefaultCurrency()
							&& AppConfig.quoteMode.equals("1")) {
						coreContext.getNetwork().sendTextFlagged(GOOrderV2.this,
								stock.stockCode, true);
					}

					restoreSavedOrder();
				}

			} else if (msg.what == 2) {
				clearMarketInfo();
			} else if (msg.what == 3) {
				String msgValue = (String) msg.obj;

				if (msgValue.indexOf("|>0") != -1
						&& msgValue.indexOf("|>") != -1) {
					msgValue = msgValue.substring(
							msgValue.indexOf("|>0") + 3,
							msgValue.lastIndexOf("|>"));
				}

				((TextView) rootView.findViewById(R.id.tv_spreadsheet))
						.setText(msgValue);
			}
		}
	};

	private Handler commandHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			stopLoading();
			if (msg.what == 1) {
				sendMessageWithCode(accInfo.getMessage("O_STKID_W"), 1);
			} else if (msg.what == 2) {
				queryItemInfo(pendingCode);
				AccountMasker.hideKeyboard(getActivity());
			} else if (msg.what == 3) {
				resetOrderForm();
			} else if (msg.what != 4) {
				if (msg.what == 8) {
					requestSilently(100121);
				} else if (msg.what == 9) {
					Request req = new Request(listener.params.copy());
					req.params.command = "@V1";
					requestWithCallback(100121, req);
				} else if (msg.what == 10) {
					Request req = new Request(listener.params.copy());
					req.params.command = "@V2";
					requestWithCallback(100121, req);
				} else if (msg.what == 6) {
					sendMessageWithCode(accInfo.getMessage("O_TPPWD_W"), 1);
				} else if (msg.what == 7) {
					sendMessageWithCode(accInfo.getMessage("O_CAPWD_W"), 1);
				} else if (msg.what == 11) {
					openPageById(15, "此商品不提供交易");
				} else if (msg.what == 12) {
					String argument = (String) msg.obj;
					priceEdit.setText(argument);
				} else if (msg.what == 13) {
					clearOrderForm();
				}
			}
		}
	};

	private TextWatcher priceTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
								  int arg3) {
			if (itemInfo != null) {
				try {
					if (itemInfo.hasTicks()) {
						updateJpos();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {
		}
	};

	@Override
	public boolean isCancelled() {
		if (finished) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onProgress(int total, int current) {
	}

	@Override
	public void onEvent(RequestPair pair) {
		resultHandler.sendMessage(resultHandler.obtainMessage(0, pair.info));
	}

	@Override
	public void onResult(Request request) {
		Message msg = new Message();
		msg.what = 12;
		msg.obj = request.params.values[7];
		commandHandler.handleMessage(msg);
	}

	@Override
	public void onResponse(String cookie, byte[] data) {
	}

	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!finished) {
				RequestPacket packet = (RequestPacket) msg.obj;
				handleOrderResult(packet);
			}
		}
	};

	private void handleOrderResult(RequestPacket packet) {
		stopLoading();
		if (packet.errorFlag == 0) {
			if (packet.status == 0) {
				if (packet.cookie.equals("W6600")) {
					itemInfo = new QuoteInfo();
					itemInfo = packet.stockInfo;

					if (itemInfo.tick == null || itemInfo.tick.length() == 0) {
						itemInfo.tick = "";
					}

					quoteHandler.sendEmptyMessage(0);

					if (fromAccounts) {
						fromAccounts = false;
						requestAsync(100024, new Request(itemInfo));
					}
				} else if (packet.cookie.startsWith("W")) {
					AccountsObject result = (AccountsObject) packet.rawResponse;

					listener.params.processing = false;
					listener.params.submitting = false;
					if (result.getMessage() != null) {
						openPageById(9, result.getMessage());
						commandHandler.sendEmptyMessage(13);
					} else {
						openPageById(9, accInfo.getMessage("O_DONE"));
					}

					if (savedParams == null
							|| (savedParams != null && currencyFixed)) {
						if (currencySetupButton != null
								&& currencySetupButton.isEnabled()) {
							String marketCode = orderParams.getMarketCode();
							String sourceString = appConfig.getAccountKey(2)
									+ marketCode + "CURRSET";

							byte[] data = numberFormatter
									.stringToBytes(lastCurrency1);
							numberFormatter
									.writeFile(GOOrderV2.this.getActivity(),
											sourceString, data);
						}
					}

					savedParams = null;

				} else {
					if (packet.itemArray != null && packet.itemArray.length > 0) {
						Message msg = quoteHandler.obtainMessage(1, packet.itemArray[0]);
						quoteHandler.sendMessage(msg);
					} else {
						quoteHandler.sendEmptyMessage(2);
					}
				}
			} else {
				itemInfo = null;
				openPageById(15, packet.message);
				commandHandler.sendEmptyMessage(3);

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

	private View.OnClickListener yCloseClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (itemInfo != null) {
				if (!itemInfo.yClose.equals("0")) {
					priceEdit.setText(itemInfo.yClose);
					if (itemInfo.hasTicks()) {
						updateJpos();
					}
				}
			}
		}
	};

	private View.OnClickListener nowPriceClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (itemInfo != null) {
				if (!itemInfo.nowPrice.equals("")) {
					priceEdit.setText(itemInfo.nowPrice);
					if (itemInfo.hasTicks()) {
						updateJpos();
					}
				}
			}
		}
	};

	private View.OnClickListener confirmClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			RadioGroup group = (RadioGroup) rootView
					.findViewById(R.id.RadioGroup01);
			if (group.getCheckedRadioButtonId() == -1) {
				sendMessageWithCode(accInfo.getMessage("FO_BS_W"), 1);
				return;
			}

			if (itemInfo != null
					&& !TextUtils.isEmpty(quantityEdit.getText().toString())) {
				if (Integer.valueOf(quantityEdit.getText().toString())
						% Integer.valueOf(itemInfo.tradeUnit) != 0) {
					sendMessageWithCode("委託數量需為" + itemInfo.tradeUnit + "的倍數", 1);
					return;
				}
			}

			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive(v)) {
				openPageById(9, "請再次執行動作!\n"
						+ "程式關閉虛擬鍵盤,避免系統錯誤");
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			} else if (!listener.params.processing) {
				listener.params.processing = true;
				if (!validateInput()) {
					listener.params.processing = false;
					return;
				}

				orderParams = buildOrderParams();

				if (mode == Mode.KGI) {
					if (((RadioButton) rootView.findViewById(R.id.RB_NT))
							.isChecked()) {
						orderParams
								.setCurrencyModeName(((RadioButton) rootView
										.findViewById(R.id.RB_NT)).getText()
										.toString());
					} else if (((RadioButton) rootView
							.findViewById(R.id.RB_MUT)).isChecked()) {
						orderParams
								.setCurrencyModeName(((RadioButton) rootView
										.findViewById(R.id.RB_MUT)).getText()
										.toString());
					}
				}

				if (mode == Mode.KGI && isLargeOrder()) {
					showPriceAlert();
				} else {
					showConfirmDialog(orderParams);
				}

			} else {
				sendMessageWithCode(accInfo
						.getMessage("ORDER_PROCESSING_MESSAGE"), 1);
			}
		}
	};

	private void showConfirmDialog(OrderRequest orderRequest) {
		OrderConfirmDialog.Builder dialog = new OrderConfirmDialog.Builder(getActivity());
		final UserInfo accountInfo = selectAccount();
		dialog.setUserInfo(accountInfo);
		if (orderRequest.getBsType().trim().equals("B")) {
			dialog.setBsType(OrderConfirmDialog.BSType.BUY);
		} else if (orderRequest.getBsType().trim().equals("S")) {
			dialog.setBsType(OrderConfirmDialog.BSType.SELL);
		}

		StringBuffer buffer = new StringBuffer();
		buffer.append("帳號：").append(orderRequest.getAccount()).append("\n")
				.append("市場：").append(marketName).append("\n");
		if (tpParams.getSpecialAccountNames() != null) {
			buffer.append("專戶別：").append(specialAccountName).append("\n");
		}
		if (mode == Mode.KGI) {
			buffer.append("商品：").append(orderRequest.getItemName()).append("\n")
					.append("買賣：").append(orderRequest.getBsName()).append("\n")
					.append("幣別：").append(orderRequest.getCurrency()).append("\n")
					.append("價格：").append(orderRequest.getPrice()).append("\n")
					.append("數量：").append(orderRequest.getQuantity()).append("股");
		} else if (mode == Mode.YTS) {
			buffer = new StringBuffer();
			buffer.append("買賣：" + orderParams.getBsName() + "\n");
			buffer.append("股名：" + orderParams.getItemCode() + " " + orderParams.getItemName() + "\n");
			buffer.append("價格：" + tpParams.getMarketCurrencies()[getMarketIndex()] + " "
					+ orderParams.getPrice() + "\n");
			buffer.append("股數：" + orderParams.getQuantity() + "股\n");
			buffer.append("幣別：" + orderParams.getCurrencyLabel() + " " + orderParams.getCurrency() + "\n");
		} else if (mode == Mode.HNS) {
			DecimalFormat format = new DecimalFormat();
			buffer.append("買賣：" + orderParams.getBsName() + "\n");
			buffer.append("商品：" + orderParams.getItemCode() + " " + orderParams.getItemName() + "\n");
			buffer.append("價格：" + orderParams.getPrice() + "\n");
			buffer.append("股數：" + format.format(Double.parseDouble(orderParams.getQuantity())) + "股\n");
			buffer.append("幣別：" + itemInfo.currencyName + "\n");
			buffer.append("價金：" + String.valueOf(Float.parseFloat(orderParams.getPrice())
					* Integer.parseInt(orderParams.getQuantity())) + "\n");
		} else {
			buffer.append("商品：").append(orderRequest.getItemName()).append("\n")
					.append("買賣：").append(orderRequest.getBsName()).append("\n")
					.append("價格：").append(orderRequest.getPrice()).append("\n")
					.append("數量：").append(orderRequest.getQuantity()).append("股");
			if (appConfig.getAccountKey(1).equals("CAP")) {
				StringBuffer currencyBuffer = new StringBuffer();
				if (!currency1Text.getText().toString().equals("--")
						&& !currency1Text.getText().toString().equals("")) {
					currencyBuffer.append("1.").append(currency1Text.getText().toString()).append(" ");
				}
				if (!currency2Text.getText().toString().equals("--")
						&& !currency2Text.getText().toString().equals("")) {
					currencyBuffer.append("2.").append(currency2Text.getText().toString()).append(" ");
				}
				if (!currency3Text.getText().toString().equals("--")
						&& !currency3Text.getText().toString().equals("")) {
					currencyBuffer.append("3.").append(currency3Text.getText().toString()).append(" ");
				}
				buffer.append("\n").append("扣款幣別：").append(currencyBuffer);
			}
		}
		if (accInfo.getBrokerId().equals("SNP") && dealSetupShown) {
			buffer.append("\n").append("類別：")
					.append(aonAll ? "限定整筆成交(AON)" : "接受部分成交(ANY)");
			if (orderParams.getGtc() != null && orderParams.getGtc().equals("Y")) {
				buffer.append("\n").append("GTC長效單截止日：").append(orderParams.getGtcDate());
			}
		}
		dialog.setDataLine1(buffer.toString());
		dialog.setTitle("請確認下單資料!!");
		dialog.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface di, int which) {
				if (numberFormatter.isClickTooFast()) {
					listener.params.processing = false;
				} else {
					OrderConfirmDialog confirmDialog = (OrderConfirmDialog) di;
					if (!listener.params.submitting) {
						listener.params.submitting = true;
						if (confirmDialog.isPasswordEmpty()) {
							listener.params.processing = false;
							listener.params.submitting = false;
							commandHandler.sendEmptyMessage(6);
						} else if (confirmDialog.isPasswordWrong()) {
							commandHandler.sendEmptyMessage(7);
							listener.params.processing = false;
							listener.params.submitting = false;
						} else {
							if (confirmDialog.getTradePassword().length() > 0) {
								orderParams.setPassword(confirmDialog.getTradePassword().trim());
							}
							if (listener.params.submitting) {
								if (orderSetupEnabled && orderSetup != null) {
									if (orderSetup.enabledFlags[14]) {
										if (orderSetup.getLegacySetting().equals("1")) {
											doSubmit(accountInfo, orderParams);
											return;
										}
										if (orderSetup.getLegacySetting().equals("2")) {
											showPasswordDialog();
											return;
										}
										if (orderSetup.getLegacySetting().equals("3")) {
											if (OrderSetup.enabled) {
												showPasswordDialog();
												return;
											}
											doSubmit(accountInfo, orderParams);
										}
										return;
									}
								}
								doSubmit(accountInfo, orderParams);
							} else {
								showLoading(accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"));
							}
						}
					}
				}
			}
		});
		dialog.setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface di, int which) {
				listener.params.processing = false;
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface di) {
				listener.params.processing = false;
			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					listener.params.processing = false;
				}
				return false;
			}
		});
		// order setup may skip the confirm dialog
		if (orderSetupEnabled && orderSetup != null) {
			if (orderSetup.enabledFlags[3] && accInfo.isORDER_SETUP_FLAG_new) {
				if (orderSetup.settings[3].equals("1")) {
					dialog.show();
					return;
				}
				if (orderSetup.settings[3].equals("0") && !listener.params.submitting) {
					listener.params.submitting = true;
					if (listener.params.submitting) {
						if (orderSetupEnabled && orderSetup != null) {
							if (orderSetup.enabledFlags[14]) {
								if (orderSetup.getLegacySetting().equals("1")) {
									doSubmit(accountInfo, orderParams);
									return;
								}
								if (orderSetup.getLegacySetting().equals("2")) {
									showPasswordDialog();
									return;
								}
								if (orderSetup.getLegacySetting().equals("3")) {
									if (OrderSetup.enabled) {
										showPasswordDialog();
										return;
									}
									doSubmit(accountInfo, orderParams);
								}
								return;
							}
						}
						doSubmit(accountInfo, orderParams);
						return;
					}
					showLoading(accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"));
				}
				return;
			}
		}
		dialog.show();
	}

	private void doSubmit(UserInfo accountInfo, OrderRequest orderRequest) {
		if (!signOrder(orderRequest)) {
			listener.params.processing = false;
			listener.params.submitting = false;
			return;
		}

		coreContext.getNetwork().subscribe(this,
				OrderPacketFactory.buildSignRequest(accountInfo, orderRequest),
				100000);
		orderRequest.setVolume("");
		showLoading(accInfo.getMessage("ORDER_PROCESSING"));
	}

	@Override
	public void onTopClick(int e) {
		if (e == 400009 || e == 400002) {
			cancelPending();
		}
	}

	@Override
	public boolean onKeyDown(KeyEvent event) {
		onTopClick(400002);
		return true;
	}

	@Override
	public void markFinished() {
		finished = true;
		cancelPendingMessages();
		ScreenRotationHelper.syncAutoRotate(getActivity(), true);
		AccountMasker.hideKeyboard(getActivity());
	}

	void cancelPendingMessages() {
		commandHandler.removeMessages(1);
		commandHandler.removeMessages(2);
		commandHandler.removeMessages(3);
		commandHandler.removeMessages(4);
		commandHandler.removeMessages(5);
		commandHandler.removeMessages(6);
		commandHandler.removeMessages(7);
		commandHandler.removeMessages(8);
		quoteHandler.removeMessages(0);
	}
}
