package com.drateto.finance.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.finance.account.dialog.OrderConfirmDialog;
import com.drateto.finance.account.helper.DialogFactory;
import com.drateto.finance.account.helper.ScreenRotationHelper;
import com.drateto.finance.account.helper.TouchGestureHelper;
import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.CertificateManager;
import com.drateto.finance.account.order.OrderSettings;
import com.drateto.finance.account.order.OrderSetup;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.PriceSlider;
import com.drateto.finance.account.widget.StockPaymentTextView;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.account.widget.TouchLayout;
import com.drateto.finance.core.EventListener;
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
import com.drateto.finance.core.object.OrderType;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.OrderParams;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.OrderSender;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AccountMasker;
import com.drateto.securities.utility.AccountPreferences;
import com.drateto.securities.utility.ByteEncoder;
import com.drateto.securities.utility.CaChecker;
import com.drateto.securities.utility.TPParameters;
import com.drateto.securities.widget.DratetoWebView;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StockOrderV2 extends MyView implements TitleBar.OnTopClickListener,
		EventListener, ResponseCallback {

	private View placeholderView = null;
	private View orderView = null;
	private PriceSlider priceSlider = null;
	private StockPaymentTextView paymentView = null;
	private boolean warnEnabled = false;
	private String orderMode = "";
	private PriceType priceType = PriceType.DEFAULT;
	private boolean hasAlert = false;
	private boolean needQuery = false;
	private String secCode = "";
	private String[] extraFields = null;
	private OrderSettings simpleOrderHelper = null;
	private OrderSetup orderSetupHelper = null;
	private boolean orderSetupEnabled = false;
	private int accountIndex = 0;
	/**
	 * 是否要鎖住 priceSlider
	 */
	private boolean priceSliderLocked = false;
	private CaChecker securityCheck = new CaChecker();
	private Hashtable<String, String> warnInfo;
	private Hashtable<String, String> payInfo;
	private Hashtable<String, String> loanInfo;
	private String[] confirmMessages;
	private String confirmPositiveKey;
	private String confirmNegativeKey;
	protected boolean dayTradeFlag = false;
	private boolean firstSellChecked = false;
	private boolean firstSellState = false;
	private boolean autoLoan = false;
	private boolean pendingFlag = false;

	private TextView stockNameView;
	private Button accountButton;
	private EditText stockEdit;
	private EditText priceEdit;
	private EditText unitEdit;
	private TextView secView;
	private CheckBox firstSellBox;

	private TPParameters params;

	private Dialog accountDialog;
	private AppConfig tradeProduct;
	private PriceFormatter resourceLoader;
	private UserGroup userGroup;
	private ACCInfo accInfo;
	private String[] stockArgs;
	protected ImageView instIcon; // 下單買賣按鈕旁的小圖示
	protected TextView dayTradeView;
	private ImageView changeButton;
	private String[] savedOrder;
	private boolean showCurrency = false;

	private TextWatcher priceWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!TextUtils.isEmpty(s)) {
				priceSlider.setPriceFromText(s.toString());
			}
		}
	};

	private AdapterView.OnItemClickListener accountClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			accountIndex = position;
			accountButton.setText(userGroup.getAccountNames(0)[accountIndex]);
			if (accountDialog != null) {
				accountDialog.dismiss();
			}
		}
	};

	private boolean codeIsNumeric = false;
	private RadioGroup.OnCheckedChangeListener buySellListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == AccountResources.Id.RB_BUY) {
				paymentView.setDataBSMode(1);
				paymentView.scheduleRefresh();
				setScreenStyle(mScreenStyle.BUY);
				showFirstSell(false);

				if (params.getPriceMode() == 1) {
					priceSlider.setButtonEnabled(1, true);
					priceSlider.setButtonEnabled(2, false);
				}
			} else if (checkedId == AccountResources.Id.RB_SELL) {
				paymentView.setDataBSMode(2);
				paymentView.scheduleRefresh();
				setScreenStyle(mScreenStyle.SELL);
				updateFirstSell();

				if (params.getPriceMode() == 1) {
					priceSlider.setButtonEnabled(1, false);
					priceSlider.setButtonEnabled(2, true);
				}
			} else if (checkedId == -1) {
				setScreenStyle(mScreenStyle.DEFAULT);
			}

			if (tradeProduct.getAccountKey(1).equals("GCSC")) {
				String tempPriceString = priceEdit.getText().toString();
				if (tempPriceString.equals("漲停價")
						|| tempPriceString.equals("跌停價")) {
					priceEdit
							.setText(listener.stock != null ? listener.stock.lastPrice : "");
					priceEdit.setEnabled(true);
					priceEdit.setTextColor(Color.WHITE);
					priceType = PriceType.M1;
				}
			} else if (tradeProduct.getAccountKey(1).equals("TCS")) {
				if (!priceEdit.getText().toString().equals("定價")) {
					priceEdit.setEnabled(true);
					priceEdit.setText("");
					priceType = PriceType.DEFAULT;
				}
			}
		}
	};

	/**
	 * 查詢信用資料
	 */
	private View.OnClickListener queryListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (listener.stock != null) {
				UserInfo userInfo = getCurrentUser();
				if (userInfo.getSelectedAccount().isCreditEnabled()) {
					if (params.getCreditQueryMode() == 1 && needQuery) {
						if (payInfo == null) {
							queryMarginInfo("0");
						} else {
							uiHandler.sendEmptyMessage(4);
						}
					} else if (params.getCreditQueryMode() == 2) {
						needQuery = true;
						queryMarginInfo("2");
					}
				} else {
					Toast.makeText(getActivity(), "此帳號不可信用交易!",
							Toast.LENGTH_LONG).show();
					((RadioGroup) orderView
							.findViewById(AccountResources.Id.RadioGroup03))
							.check(AccountResources.Id.RB_PayAll);
				}

			}
		}
	};

	private RadioGroup.OnCheckedChangeListener payTypeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == AccountResources.Id.RB_PayAll) {

				// 現買
				if (orderSetupHelper != null) {
					if (orderSetupHelper
							.enabledFlags[0]
							&& !AccountMasker.isAutoQueryCredit() && !autoLoan) {
						if (((TextView) orderView
								.findViewById(AccountResources.Id.TV_LoanTime)) != null
								&& ((TextView) orderView
										.findViewById(AccountResources.Id.TV_LoanTime))
										.getVisibility() == View.VISIBLE) {
							((LinearLayout) ((TextView) orderView
									.findViewById(AccountResources.Id.TV_LoanTime))
									.getParent()).setVisibility(View.GONE);
						}

						setLoanText(null);
					}
				}

				orderView.findViewById(AccountResources.Id.TV_Loan)
						.setVisibility(View.GONE);
				orderView.findViewById(AccountResources.Id.TV_LoanTime)
						.setVisibility(View.GONE);

				paymentView.setDataCType("01");
				paymentView.scheduleRefresh();

				if (autoLoan) {
					UserInfo userInfo = getCurrentUser();
					if (listener.stock != null && userInfo.getSelectedAccount().isCreditEnabled()) {

						if (params.getCreditQueryMode() == 1) {
							if (!needQuery) {
								queryMarginInfo("0");
							}

						}
					} else {
						setLoanText(null);
					}
				} else {
					if (AccountMasker.isAutoQueryCredit()) {
						uiHandler.sendEmptyMessage(1);
					} else {
						setLoanText(null);
					}
				}

				if (dayTradeFlag) {
					showDayTrade(true, "");
				}
			} else if (checkedId == AccountResources.Id.RB_PayLoan
					|| checkedId == AccountResources.Id.RB_PayTicket) {
				if (checkedId == AccountResources.Id.RB_PayLoan) {
					paymentView.setDataCType("02");
					paymentView.scheduleRefresh();
				} else {
					paymentView.setDataCType("03");
					paymentView.scheduleRefresh();
				}
				if (listener.stock != null) {
					UserInfo userInfo = getCurrentUser();
					if (userInfo.getSelectedAccount().isCreditEnabled()) {
						if (AccountMasker.isAutoQueryCredit() && payInfo != null) {
							uiHandler.sendEmptyMessage(1);
						} else if (AccountMasker.isAutoQueryCredit() && payInfo == null) {
							queryMarginInfo("0");
						}
						if (dayTradeView != null) {
							dayTradeView.setVisibility(View.GONE);
						}

					} else {
						setLoanText(null);
						sendMessageWithCode("此帳號不可信用交易!", 0);
						((RadioButton) orderView
								.findViewById(AccountResources.Id.RB_PayAll))
								.setChecked(true);
					}
				}
			} else {
				setLoanText(null);
				if (dayTradeView != null) {
					dayTradeView.setVisibility(View.GONE);
				}
			}
			updateFirstSell();
		}
	};
	private RadioGroup.OnCheckedChangeListener unitListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (listener.stock != null) {
				if (isEtfFive(listener.stock)) {
					if (checkedId == AccountResources.Id.RB_Share) {
						unitEdit.setText("1");
						((TextView) orderView
								.findViewById(AccountResources.Id.TV_Comment))
								.setText("單位：股\n上限" + (listener.stock.unit - 1));
					} else {
						unitEdit.setText("1");
						((TextView) orderView
								.findViewById(AccountResources.Id.TV_Comment))
								.setText("1單位\n" + listener.stock.unit + "股");
					}
				} else {
					if (checkedId == AccountResources.Id.RB_Share) {
						((RadioButton) orderView
								.findViewById(AccountResources.Id.RB_PayLoan))
								.setEnabled(false);
						((RadioButton) orderView
								.findViewById(AccountResources.Id.RB_PayTicket))
								.setEnabled(false);
						((RadioButton) orderView
								.findViewById(AccountResources.Id.RB_PayAll))
								.setChecked(true);
						unitEdit.setText("1");
						if (listener.stock != null) {
							((TextView) orderView
									.findViewById(AccountResources.Id.TV_Comment))
									.setText("單位：股\n上限" + (listener.stock.unit - 1));
						}
						priceSlider.setEnabled(true);
					} else {
						((RadioButton) orderView
								.findViewById(AccountResources.Id.RB_PayLoan))
								.setEnabled(true);
						((RadioButton) orderView
								.findViewById(AccountResources.Id.RB_PayTicket))
								.setEnabled(true);
						unitEdit.setText("1");
						if (tradeProduct.getAccountKey(1).equals("TISC")) {
						}
						if (listener.stock != null) {
							((TextView) orderView
									.findViewById(AccountResources.Id.TV_Comment))
									.setText("1單位\n" + listener.stock.unit + "股");
						}
					}

					if (checkedId == AccountResources.Id.RB_After) {
						priceSliderLocked = true;
						priceSlider.setEnabled(false);
						priceSlider.resetThumb();
						priceEdit.setText("定價");
						priceEdit.setTextColor(Color.MAGENTA);
						priceType = PriceType.S3;
						priceEdit.setEnabled(false);
					} else {
						priceSliderLocked = false;
						if (listener.stock != null) {
							priceSlider
									.setPriceData(listener.stock.marketType, listener.stock.category, listener.stock.lastPrice,
											listener.stock.referencePrice, listener.stock.upperLimit,
											listener.stock.lowerLimit, true);
							priceEdit.setText(listener.stock.lastPrice);
						} else {
							priceEdit.setText("");
						}
						priceEdit.setTextColor(Color.WHITE);
						priceType = PriceType.M1;
						priceEdit.setEnabled(true);
						if (listener.stock != null && listener.stock.marketType != null
								&& !listener.stock.marketType.equals("06")) {
							priceSlider.setEnabled(true);
						} else {
							priceSlider.setEnabled(false);
						}
					}
					if (orderMode.equals("$SY")) {
						((RadioButton) orderView
								.findViewById(AccountResources.Id.RB_PayAll))
								.setEnabled(false);
						((RadioButton) orderView
								.findViewById(AccountResources.Id.RB_PayTicket))
								.setEnabled(false);
						((RadioButton) orderView
								.findViewById(AccountResources.Id.RB_PayLoan))
								.setEnabled(false);
					}

					if (checkedId == AccountResources.Id.RB_Normal) {
						if (listener.stock != null && listener.stock.marketType != null
								&& listener.stock.marketType.equals("06")) {
							((RadioButton) orderView
									.findViewById(AccountResources.Id.RB_PayLoan))
									.setEnabled(false);
							((RadioButton) orderView
									.findViewById(AccountResources.Id.RB_PayTicket))
									.setEnabled(false);
							((RadioButton) orderView
									.findViewById(AccountResources.Id.RB_After))
									.setEnabled(false);
						}
					}
				}
				updateFirstSell();
			}
		}
	};
	private View.OnClickListener secClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (listener.stock != null) {
				if (listener.stock.brokers != null) {
					String[] items = getBrokerColumn(1);
					ViewStyles.getInstance().createDialogBuilder(getActivity())
							.setTitle(accInfo.getMessage("MSG_SEC"))
							.setItems(items, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int item) {
											secCode = listener.stock.brokers[item][0];
											secView.setText(listener.stock.brokers[item][1]);
											System.out.println("SEC_CODE : "
													+ secCode);
										}
									}).show();
				}
			}
		}
	};

	private PriceSlider.OnPriceChangedListener sliderListener = new PriceSlider.OnPriceChangedListener() {
		@Override
		public void onPriceChanged(int type, BigDecimal price) {
			if (priceSliderLocked) {
				priceSliderLocked = false;
			} else {
				if (price != null) {
					paymentView.setDataPrice(price.toString());
					paymentView.scheduleRefresh();
				}
				if (type == 0) {
					priceEdit.setText(price.toString());
					priceEdit.setEnabled(true);
					priceEdit.setTextColor(Color.WHITE);
					priceType = PriceType.M1;
				} else if (type == 1) {
					priceEdit.setText(price.toString());
					if (params.getPriceMode() == 0) {
						priceEdit.setText("漲停價");
						priceEdit.setEnabled(false);
						priceEdit.setTextColor(Color.RED);
						priceType = PriceType.S9;
					} else if (params.getPriceMode() == 1) {
						if (((RadioGroup) orderView
								.findViewById(AccountResources.Id.RadioGroup01))
								.getCheckedRadioButtonId() == AccountResources.Id.RB_BUY) {
							priceEdit.setEnabled(false);
							priceType = PriceType.S9;
						} else {
							priceEdit.setEnabled(false);
							priceType = PriceType.S1;
						}
					}
				} else if (type == 3) {
					priceEdit.setText("平盤價");
					priceEdit.setEnabled(false);
					priceEdit.setTextColor(Color.WHITE);
					priceType = PriceType.S5;
				} else if (type == 2) {
					priceEdit.setText("跌停價");
					priceEdit.setEnabled(false);
					priceEdit.setTextColor(0xFF006600);
					priceType = PriceType.S1;
				} else {
					priceEdit.setText("");
					priceEdit.setEnabled(true);
					priceType = PriceType.DEFAULT;
				}
			}
		}
	};

	private View.OnClickListener confirmListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (listener.stock != null) {
				InputMethodManager manager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (manager.isActive(view)) {
					openPageById(9,
							"請再次執行動作!\n程式關閉虛擬鍵盤,避免系統錯誤");
					manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				} else {
					confirmOrder();
				}
			}
		}
	};

	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 0) {
				if (msg.what == 1) {
					if (!needQuery) {
						showLoanInfo();
					}
				} else if (msg.what == 4) {
					showMarginInfo();
				} else if (msg.what == 2) {
					initView(false);
					if (needQuery) {
						orderView.findViewById(AccountResources.Id.But_QuerySM)
								.setEnabled(true);
					}
					updateCurrency();
				} else if (msg.what == 3) {
					showConfirmMessages();
				} else if (msg.what == 7) {
					boolean isCanceled = msg.obj != null ? ((Boolean) msg.obj)
							.booleanValue() : false;
					if (isCanceled) {
						resetOrder();
					} else {
						if (orderSetupHelper != null) {
							if (orderSetupEnabled) {
								if (orderSetupHelper.isPriceConfirmEnabled()) {
									resetOrder();
								}
							} else {
								resetOrder();
							}
						} else {
							if (orderSetupEnabled) {
								if (simpleOrderHelper.isEnabled()) {
									resetOrder();
								}
							} else {
								resetOrder();
							}
						}
					}

					requesting = false;
				} else if (msg.what == 6) {
					Configuration cf = getActivity().getResources().getConfiguration();
					int ori = cf.orientation;
					String tempString = priceEdit.getText().toString().trim();
					if (ori == Configuration.ORIENTATION_PORTRAIT) {
						if (tempString.length() > 0) {
							priceEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
									20);
						} else if (tempString.length() == 0) {
							priceEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
									12);
						}
					} else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
						if (tempString.length() > 0) {
							priceEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
									20);
						} else if (tempString.length() == 0) {
							priceEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
									16);
						}
					}
				} else if (msg.what == 11) {
					showRedeemWarning();
				} else if (msg.what == 13) {
					showNotice();
				} else if (msg.what == 15) {
					priceEdit.setText((String) msg.obj);
					priceEdit.setTextColor(Color.WHITE);
				} else if (msg.what == 14) {
					queryMarginInfo("0");
				}
			}
		}
	};

	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!finished) {
				handleResponse((RequestPacket) msg.obj);
				AccountMasker.hideKeyboard(getActivity());
			}
		}
	};

	private boolean requesting = false; // for code change
	int lineWidth = 8;
	String chineseRegex = "[\\u4e00-\\u9fa5]";
	private int savedSize = 8;
	private ScreenContext tradeContext;
	private volatile boolean orderProcessing;
	OrderConfirmDialog.Builder confirmDialog;



	private boolean isChinese(String s) {
		Pattern pattern = Pattern.compile(chineseRegex);
		Matcher matcher = pattern.matcher(s);
		return matcher.find();
	}

	private String wrapName(String srcStrig) {
		String tempName = "";
		if (!TextUtils.isEmpty(srcStrig)) {
			StringBuilder s = new StringBuilder();
			char[] c = srcStrig.toCharArray();
			int linePlus = 0;
			for (int i = 0; i < srcStrig.length(); i++) {
				if (linePlus == lineWidth){
					s.append("\n");
				}
				if (isChinese("" + c[i])) {
					linePlus += 2;
				} else {
					linePlus++;
				}
				s.append(c[i]);
				tempName = s.toString();
			}
		}
		return tempName;
	}

	private enum PriceType {
		M1("M1"), S1("#1"), S3("#3"), S5("#5"), S9("#9"), DEFAULT(null);
		private String type;

		private PriceType(String type) {
			this.type = type;
		}

		@Override
		public String toString() {
			return type;
		}
	}
	private enum mScreenStyle {
		BUY, SELL, DEFAULT;
	}


	public StockOrderV2(ScreenContext context) {
		this.tradeContext = context;
	}

	@Override
	public void onActivityReady() {
		tradeProduct = AppConfig.getInstance();
		accInfo = ACCInfo.getInstance();
		userGroup = UserGroup.getInstance();
		params = TPParameters.getInstance();
		resourceLoader = PriceFormatter.getInstance();
		savedOrder = new String[savedSize];
		userGroup.getCurrentUser().currentType = 0; // 設定現貨類別

		stockArgs = listener.params.values;
		orderMode = listener.params.prefix;
		dirty = false;
		tradeContext.getNetwork().sendRequestTo(viewId, (ResponseCallback) this);
		tradeContext.getNetwork().sendRequest(viewId, (EventListener) this);

		String[] attribs = tradeContext.getObject().getInfo("USE_ORDER_SETUP");
		if (accInfo.isOrderSetupEnabled() || attribs != null && attribs.length > 0 && attribs[0].equals("Y")) {
			orderSetupEnabled = true;
			simpleOrderHelper = new OrderSettings(getActivity());

			if (accInfo.isORDER_SETUP_FLAG_new) {
				orderSetupHelper = new OrderSetup(getActivity());
			}
		}
		if (firstSellBox != null) {
			firstSellBox.setChecked(false);
		}

		initView(true);
		if (orderMode.equals("$ST")) {
			orderMode = "$SY";
			applyPresetPrice();
		}

		orderProcessing = false;
	}

	private void applyPresetPrice() {
		int argument = 0;
		if (listener.params.values != null) {
			String temp = listener.params.values[5];
			if (temp.equals("#9")) {
				argument = 1;
			} else if (temp.equals("#5")) {
				argument = 2;
			} else if (temp.equals("#1")) {
				argument = 3;
			} else if (temp.equals("#3")) {
				argument = -1;
			}
		}

		if (argument == -1) {
			String name = priceEdit.getText().toString();
			name = resolvePrice(name);
			priceEdit.setText(name);
		} else if (argument == 1) {
			((RadioGroup) orderView
					.findViewById(AccountResources.Id.RadioGroup_GetPrice))
					.check(AccountResources.Id.PriceType_MaxLimit);
		} else if (argument == 3) {
			((RadioGroup) orderView
					.findViewById(AccountResources.Id.RadioGroup_GetPrice))
					.check(AccountResources.Id.PriceType_MinLimit);
		} else {
			setPriceType(argument);
		}
	}

	private void setPriceType(int type) {
		if (type == 0) { // 不設定
			if (listener.stock == null) {
				priceEdit.setText("");
			} else {
				if (orderSetupEnabled && orderSetupHelper != null) {
					priceEdit.setText(orderSetupHelper.getDisplayPrice(listener.stock));
				} else if (tradeProduct.getAccountKey(1).equals("CAP")) {
					priceEdit.setText(listener.stock.referencePrice);
				} else if (listener.params != null && listener.params.values.length > 5
						&& !TextUtils.isEmpty(listener.params.values[5])) {
					priceEdit.setText(listener.params.values[5]);
				} else if (listener.stock.lastPrice != null
						&& !listener.stock.lastPrice.equals("0")
						&& !listener.stock.lastPrice.equals("")) {
					priceEdit.setText(listener.stock.lastPrice);
				} else {
					priceEdit.setText(listener.stock.referencePrice);
				}
			}
			priceEdit.setEnabled(true);
			priceEdit.setTextColor(Color.BLACK);
			priceType = PriceType.M1;
		} else if (type == 1) { // 漲停
			if (tradeProduct.getAccountKey(1).equals("CAP") || accInfo.isFirst_ETF_limit) {
				if (listener != null
						&& listener.stock != null
						&& listener.stock.marketType != null
						&& (!(listener.stock.marketType.equals("06")) && AccountUtil
								.isPlaceholderPrice(listener.stock))) {
					WebView webView = new WebView(getActivity());
					String msg = accInfo.getMessage("CAP_FIRST5_ETF_LIMIT_MSG");
					webView.loadDataWithBaseURL("about:blank", "<html>"
							+ getCss() + msg + "</body></html>", "text/html",
							"utf-8", null);
					ViewStyles.getInstance().createDialogBuilder(getActivity())
							.setTitle("個股狀態提示")
							.setView(webView)
							.setPositiveButton("確定",
									null)
							.show();
				}
			}
			if (params.getPriceMode() == 0) {
				priceEdit.setText("漲停價");
				priceEdit.setEnabled(false);
				priceEdit.setTextColor(Color.RED);
				priceType = PriceType.S9;
			} else if (params.getPriceMode() == 1) {
				if (((RadioGroup) orderView
						.findViewById(AccountResources.Id.RadioGroup01))
						.getCheckedRadioButtonId() == AccountResources.Id.RB_BUY) {
					priceEdit.setText("漲停價");
					priceEdit.setEnabled(false);
					priceEdit.setTextColor(Color.RED);
					priceType = PriceType.S9;
				} else {
					priceEdit.setText("跌停價");
					priceEdit.setEnabled(false);
					priceEdit.setTextColor(0xFF006600);
					priceType = PriceType.S1;
				}
			}
		} else if (type == 2) { // 平盤
			priceEdit.setText("平盤價");
			priceEdit.setEnabled(false);
			priceEdit.setTextColor(Color.WHITE);
			priceType = PriceType.S5;
		} else if (type == 3) {
			if (tradeProduct.getAccountKey(1).equals("CAP") || accInfo.isFirst_ETF_limit) {
				if (listener != null
						&& listener.stock != null
						&& listener.stock.marketType != null
						&& (!(listener.stock.marketType.equals("06")) && AccountUtil
								.isPlaceholderPrice(listener.stock))) {
					WebView webView = new WebView(getActivity());
					String msg = accInfo.getMessage("CAP_FIRST5_ETF_LIMIT_MSG");
					webView.loadDataWithBaseURL("about:blank", "<html>"
							+ getCss() + msg + "</body></html>", "text/html",
							"utf-8", null);
					ViewStyles.getInstance().createDialogBuilder(getActivity())
							.setTitle("個股狀態提示")
							.setView(webView)
							.setPositiveButton("確定",
									null)
							.show();
				}
			}
			priceEdit.setText("跌停價");
			priceEdit.setEnabled(false);
			priceEdit.setTextColor(0xFF006600);
			priceType = PriceType.S1;
		} else {
			priceEdit.setText("");
			priceEdit.setEnabled(true);
			priceType = PriceType.DEFAULT;
		}
	}

	private String resolvePrice(String name) {
		String newName = null;
		if (name.equals("漲停價") || name.equals("跌停價")
				|| name.equals("定價") || name.equals("平盤價")) {
			if (name.equals("漲停價")) {
				newName = listener.stock.upperLimit;
			} else if (name.equals("跌停價")) {
				newName = listener.stock.lowerLimit;
			} else if (name.equals("定價")) {
				if (!listener.stock.lastPrice.equals("0")
						&& !listener.stock.lastPrice.equals("")) {
					newName = listener.stock.lastPrice;
				} else {
					newName = listener.stock.referencePrice;
				}
			} else if (name.equals("平盤價")) {
				newName = listener.stock.referencePrice;
			}
		} else {
			newName = name;
		}
		return newName;
	}

	@Override
	public void onPause() {
		if (stockArgs != null && stockArgs[0].length() > 0
				&& listener.params.index < 0) {
			requestStock(stockArgs[0]);
			listener.params.index = 0;
		} else if (!TextUtils.isEmpty(savedOrder[0])) {
			requestStock(savedOrder[0]);
		}
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);

		savedOrder[7] = accountIndex + "";
		savedOrder[1] = unitEdit.getText().toString();
		savedOrder[2] = ((TextView) orderView
				.findViewById(AccountResources.Id.TV_Comment)).getText().toString();
		savedOrder[5] = priceEdit.getText().toString() + "_"
				+ priceType.ordinal();

		if (((RadioButton) orderView.findViewById(AccountResources.Id.RB_PayLoan))
				.isChecked()) {
			savedOrder[3] = "D";
		} else if (((RadioButton) orderView
				.findViewById(AccountResources.Id.RB_PayTicket)).isChecked()) {
			savedOrder[3] = "G";
		} else {
			savedOrder[3] = "C";
		}

		if (((RadioButton) orderView.findViewById(AccountResources.Id.RB_Normal))
				.isChecked()) {
			savedOrder[6] = "RB_Normal";
		} else if (((RadioButton) orderView
				.findViewById(AccountResources.Id.RB_After)).isChecked()) {
			savedOrder[6] = "RB_After";
		} else {
			savedOrder[6] = "RB_Share";
		}

		if (((RadioButton) orderView.findViewById(AccountResources.Id.RB_BUY))
				.isChecked()) {
			savedOrder[4] = "B";
		} else if (((RadioButton) orderView.findViewById(AccountResources.Id.RB_SELL))
				.isChecked()) {
			savedOrder[4] = "S";
		}

		if (listener.stock != null) {
			savedOrder[0] = listener.stock.stockCode;
			listener.stock = null;
		}

		savedInstanceState.putStringArray("saveOrderString", savedOrder);
		savedInstanceState.putBoolean("isOrderProgressing", orderProcessing);
	}

	@Override
	public void onSaveState(Bundle savedInstanceState) {
		super.onSaveState(savedInstanceState);
		savedOrder = savedInstanceState.getStringArray("saveOrderString");
		listener.params.processing = false;
		finished = false;
		orderProcessing = savedInstanceState.getBoolean("isOrderProgressing", false);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		if (orderProcessing) {
			showLoading(accInfo.getMessage("ORDER_PROCESSING"));
		}
	}

	@Override
	public boolean onKeyDown(KeyEvent event) {
		onTopClick(400002);
		return true;
	}

	@Override
	public void onTopClick(int id) {
		if (id == 400009 || id == 400002) {
			cancelPending();
		}
	}

	private void openStockSearch(String tag) {
		Request r = new Request();
		r.tag = tag;
		r.orderType = OrderType.SO;
		requestWithView(100202,
				orderView.findViewById(AccountResources.Id.Layout_OTYPE),
				r);

		requesting = false;
	}

	@Override
	public void onRequestResult(int requestId, Request r) {
		if (requestId == 100202 && r != null) {
			unitEdit.setFocusableInTouchMode(true);
			unitEdit.requestFocus();
			requestStock((String) r.tag);
		}
	}

	private void requestStock(String tag) {
		String sendText = RequestBuilder.getInstance().buildQuoteRequest(tag);
		tradeContext.getNetwork().subscribeTopic(this, sendText, "STK", 100000);
		showLoading(accInfo.getMessage("STOCK_INFO_LOAD"));
		payInfo = null;
	}

	private UserInfo getCurrentUser() {
		String[] accIdType = userGroup.getAccountList(getActivity(), 0)[accountIndex]
				.toString().split("-");
		userGroup.setSelectedAccount(0, accIdType[0], accIdType[1]);
		UserInfo userInfo = userGroup.getCurrentUser();
		return userInfo;
	}

	public void initView(boolean flag) {
		ProgressBarLayout contentLayout = (ProgressBarLayout) getContainer();

		boolean etfFiveFlag = isEtfFive(listener.stock);
		checkAutoLoan();

		if (flag) {
			LinearLayout layout = contentLayout.getBody();
			layout.removeAllViews();

			ViewGroup titleLayout = contentLayout.getTopLayout();
			titleLayout.removeAllViews();
			if (style == 0) {
				TitleBar titleBar = new TitleBar(getActivity());
				titleBar.setOnTopClickListener(this);
				titleBar.setTitleStyle(orderMode.equals("$SY") ? "當沖下單"
						: "證券下單", 1, pageId);
				titleLayout.addView(titleBar);
			}

			orderView = inflateView(AccountResources.Layout.order_v2_stock);
			unitEdit = (EditText) orderView.findViewById(AccountResources.Id.ET_UNIT);

			stockEdit = (EditText) orderView.findViewById(AccountResources.Id.TV_Stock);

			changeButton = (ImageView) orderView.findViewById(AccountResources.Id.But_Change);
			changeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String code = stockEdit.getText().toString();
					changeStock(code);
				}

			});

			stockEdit.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						uiHandler.sendMessage(uiHandler.obtainMessage(7, true));
					}
					return false;
				}
			});


			stockEdit
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							if (actionId == KeyEvent.KEYCODE_ENTER
									|| actionId == EditorInfo.IME_ACTION_UNSPECIFIED
									|| actionId == EditorInfo.IME_ACTION_DONE
									|| actionId == EditorInfo.IME_ACTION_NEXT) {
								if (!TextUtils.isEmpty(stockEdit.getText()
										.toString())) {
									changeButton.performClick();
								}
							}
							return false;
						}
					});

			((TouchLayout) orderView.findViewById(AccountResources.Id.order_layout))
					.setOnInterceptTouchEventListener(new TouchLayout.InterceptListener() {
						@Override
						public boolean onIntercept(MotionEvent ev) {
							if (ev.getAction() == MotionEvent.ACTION_UP) {
								View focusView = getActivity()
										.getCurrentFocus();
								if (focusView != null
										&& focusView.equals(stockEdit)) {
									int[] stockEditLocation = new int[2];
									int[] changeButtonLocation = new int[2];
									stockEdit
											.getLocationOnScreen(stockEditLocation);
									changeButton
											.getLocationOnScreen(changeButtonLocation);
									Rect stockEditRect = new Rect(
											stockEditLocation[0],
											stockEditLocation[1],
											stockEditLocation[0]
													+ stockEdit.getWidth(),
											stockEditLocation[1]
													+ stockEdit.getHeight());
									Rect changeButtonRect = new Rect(
											changeButtonLocation[0],
											changeButtonLocation[1],
											changeButtonLocation[0]
													+ changeButton.getWidth(),
											changeButtonLocation[1]
													+ changeButton.getHeight());
									if (!TextUtils.isEmpty(stockEdit.getText())
											&& !stockEditRect
													.contains(
															(int) ev.getRawX(),
															(int) ev.getRawY())
											&& !changeButtonRect.contains(
													(int) ev.getRawX(),
													(int) ev.getRawY())) {
										changeButton.performClick();
									} else {
										AccountMasker.hideKeyboard(getActivity());
									}
								}
							}
							return false;
						}
					});

			stockNameView = (TextView) orderView.findViewById(AccountResources.Id.TV_StockName);

			priceSlider = (PriceSlider) orderView.findViewById(AccountResources.Id.PriceSlider);
			priceSlider.initViews();
			paymentView = (StockPaymentTextView) orderView
					.findViewById(AccountResources.Id.TV_Payment);

			accountButton = (Button) orderView.findViewById(AccountResources.Id.Spinner_Account);
			if (this.userGroup.getAccountList(getActivity(), 0).length == 1) {
				accountButton.setBackgroundResource(AccountResources.Drawable2.background_button_radius_black);
				accountButton.getBackground().setAlpha(45);
				accountButton.setTextColor(Color.WHITE);
			} else {
				accountButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						accountDialog = DialogFactory
								.createAccountDialog(
										getActivity(),
										userGroup
												.getAccountList(getActivity(), 0),
										accountClickListener);
						accountDialog.show();
					}
				});
			}

			priceEdit = (EditText) orderView.findViewById(AccountResources.Id.ET_Price);

			priceEdit.addTextChangedListener(priceWatcher);
			uiHandler.sendEmptyMessage(6);
			priceEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					uiHandler.sendEmptyMessage(6);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			setBuySellMode(accInfo.getDefaultBSMode());
			((RadioGroup) orderView
					.findViewById(AccountResources.Id.RadioGroup01))
					.setOnCheckedChangeListener(buySellListener);

			if (!etfFiveFlag) {
				((RadioGroup) orderView.findViewById(AccountResources.Id.RadioGroup03))
						.setOnCheckedChangeListener(payTypeListener);
			}

			((RadioGroup) orderView
					.findViewById(AccountResources.Id.RadioGroup04))
					.setOnCheckedChangeListener(unitListener);

			if (tradeProduct.getAccountKey(1).equals("HNS")) {
				int customSize = getActivity().getResources().getDimensionPixelSize(
						AccountResources.Dimen.FIVE_TEXT_SIZE);
				((TextView) orderView.findViewById(AccountResources.Id.TV_Loan))
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, customSize);
			}

			if (params.getPriceMode() == 1) {
				priceSlider.setButtonEnabled(2, false);
				priceSlider.setButtonEnabled(3, false);
			} else if (params.getPriceMode() == 2) {
				priceSlider.setButtonEnabled(1, false);
				priceSlider.setButtonEnabled(2, false);
				priceSlider.setButtonEnabled(3, false);
			}

			setupSliderButtons(priceSlider);

			priceSlider
					.setOnPriceChangedListener(sliderListener);
			orderView.findViewById(AccountResources.Id.IP_DEC).setOnTouchListener(
					priceSlider.getDecPriceListener());
			orderView.findViewById(AccountResources.Id.IP_IN).setOnTouchListener(
					priceSlider.getIncPriceListener());

			unitEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					String addString = s.toString();
					if (!addString.equals("")) {
						if (((RadioGroup) orderView
								.findViewById(AccountResources.Id.RadioGroup04))
								.getCheckedRadioButtonId() == AccountResources.Id.RB_Share) {
							paymentView.setDataVolum(addString);
						} else {
							paymentView.setDataVolum(Integer
									.parseInt(addString) * 1000 + "");
						}
						paymentView.scheduleRefresh();

					}
				}
			});
			firstSellBox = (CheckBox) orderView
					.findViewById(AccountResources.Id.CKB_FirstSell);
			if (firstSellBox != null) {
				firstSellBox
						.setText(accInfo.getMessage("STOCK_ORDER_FIRST_SELL"));
				firstSellBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						firstSellState = isChecked;
						if (isChecked) {
							firstSellChecked = true;
						} else {
							firstSellChecked = false;
						}
						if (params.getCreditQueryMode() == 1) {
							if (params.getLoanMode() == 3) {
								if (buttonView.isShown() && isChecked) {
									if (loanInfo == null) {
										queryMargin("0", "3");
									}
								} else {
									if (((TextView) orderView
											.findViewById(AccountResources.Id.TV_LoanTime)) != null
											&& ((TextView) orderView
													.findViewById(AccountResources.Id.TV_LoanTime))
													.getVisibility() == View.VISIBLE) {
										((LinearLayout) ((TextView) orderView
												.findViewById(AccountResources.Id.TV_LoanTime))
												.getParent())
												.setVisibility(View.GONE);
									}
									setLoanText(null);
								}
							}
						}
					}
				});
			}

			TouchGestureHelper helper = new TouchGestureHelper(
					new TouchGestureHelper.TouchActionListener() {
						@Override
						public void onSecondaryAction() {
							if (unitEdit.getText() != null) {
								if (unitEdit.getText().toString().trim()
										.equals("")) {
									unitEdit.setText("1");
								} else {
									int unit = Integer.parseInt(unitEdit
											.getText().toString());
									if (unit <= 1) {
										unitEdit.setText("1");
									} else {
										unitEdit.setText(String
												.valueOf(--unit));
									}
								}
							}
						}

						@Override
						public void onPrimaryAction() {
							if (unitEdit.getText() != null) {
								if (unitEdit.getText().toString().trim()
										.equals("")) {
									unitEdit.setText("1");
								} else {
									int unit = Integer.parseInt(unitEdit
											.getText().toString());
									if (unit < 1) {
										unitEdit.setText("1");
									} else {
										unitEdit.setText(String
												.valueOf(++unit));
									}
								}
							}
						}
					});
			orderView.findViewById(AccountResources.Id.IV_DEC).setOnTouchListener(helper.getSecondaryTouchListener());
			orderView.findViewById(AccountResources.Id.IV_IN).setOnTouchListener(helper.getPrimaryTouchListener());

			((Button) orderView.findViewById(AccountResources.Id.But_Confirm))
					.setOnClickListener(confirmListener);
			((Button) orderView.findViewById(AccountResources.Id.But_Cancel))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (AccountMasker.hasValues(stockArgs)) {
								uiHandler.sendMessage(uiHandler.obtainMessage(7, true));
							} else {
								onTopClick(400002);
							}
						}
					});
			layout.addView(orderView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

		} else {
			stopLoading();
		}

		if (etfFiveFlag) {
			orderView.findViewById(AccountResources.Id.Layout_OTYPE).setVisibility(View.GONE);
			orderView.findViewById(AccountResources.Id.RB_After).setVisibility(View.GONE);
			orderView.findViewById(AccountResources.Id.Layout_SEC).setVisibility(View.VISIBLE);
		} else {
			orderView.findViewById(AccountResources.Id.Layout_OTYPE).setVisibility(View.VISIBLE);
			orderView.findViewById(AccountResources.Id.RB_After).setVisibility(View.VISIBLE);
			orderView.findViewById(AccountResources.Id.Layout_SEC).setVisibility(View.GONE);
		}

		accountButton.setText(userGroup.getAccountNames(0)[accountIndex]);

		String code = null;
		String name = null;
		try {
			if (listener.stock != null) {
				code = listener.stock.stockCode;
				name = listener.stock.name;
				paymentView.setDataProductName(listener.stock.name);
				paymentView.setDataCType("01");
				paymentView.scheduleRefresh();
			} else if (stockArgs != null) {
				code = stockArgs[0];
			}
		} catch (Exception e) {
		}
		if (!TextUtils.isEmpty(code)) {
			stockEdit.setText(code);
			updateDayTradeIcon();
		}
		if (!TextUtils.isEmpty(name)) {
			stockNameView.setText(wrapName(name));
			if (stockNameView.getLineCount() > 1) {
				stockNameView.setTextSize(16);
				stockNameView.setGravity(Gravity.LEFT
						| Gravity.CENTER_VERTICAL);
				stockNameView.setPadding(30, 0, 0, 0);
			} else {
				stockNameView.setTextSize(20);
				stockNameView.setGravity(Gravity.CENTER);
				stockNameView.setPadding(0, 0, 0, 0);
			}

		}

		if (listener.stock != null && listener.stock.marketType != null
				&& listener.stock.marketType.equals("06")) {
			if (accInfo.isEtfFiveEnabled()) {
				if (listener.stock.category.toUpperCase().equals("GD")) {
					((RadioButton) orderView.findViewById(AccountResources.Id.RB_Share))
							.setVisibility(View.GONE);
				} else {
					((RadioButton) orderView.findViewById(AccountResources.Id.RB_Share))
							.setVisibility(View.VISIBLE);
				}
				initBrokerLayout();
			} else {
				((RadioButton) orderView
						.findViewById(AccountResources.Id.RB_PayLoan))
						.setEnabled(false);
				((RadioButton) orderView
						.findViewById(AccountResources.Id.RB_PayTicket))
						.setEnabled(false);
				((RadioButton) orderView.findViewById(AccountResources.Id.RB_After))
						.setEnabled(false);
			}
		}

		View Layout_QuerySM = orderView
				.findViewById(AccountResources.Id.Layout_QuerySM);

		if (AccountMasker.isQueryVisible(etfFiveFlag)) {
			needQuery = true;
			if (params.getCreditQueryMode() == 2) {
				needQuery = false;
			}
			Layout_QuerySM.setVisibility(View.VISIBLE);

			View queryBtn = Layout_QuerySM
					.findViewById(AccountResources.Id.But_QuerySM);
			if (listener.stock != null) {
				queryBtn.setEnabled(true);
			}
			queryBtn.setOnClickListener(queryListener);
		} else {
			needQuery = false;
			orderView.findViewById(AccountResources.Id.Layout_QuerySM).setVisibility(
					View.GONE);

		}

		if (listener.stock != null) {
			((TextView) orderView.findViewById(AccountResources.Id.TV_Comment))
					.setText("1單位\n" + listener.stock.unit + "股");
			if (listener.stock.category.toUpperCase().equals("GD")) {
				((TextView) orderView.findViewById(AccountResources.Id.TV_Comment))
						.setText("1單位=1台兩\n(" + listener.stock.unit + "台錢)");
			}
		}
		if (listener.stock != null) {
			if (!listener.stock.lastPrice.equals("0")
					&& !listener.stock.lastPrice.equals("")) {
				priceEdit.setText(listener.stock.lastPrice);
			} else {
				priceEdit.setText(listener.stock.referencePrice);
			}
		}
		priceEdit.setTextColor(Color.WHITE);
		if (listener.stock != null && listener.stock.marketType != null
				&& !listener.stock.marketType.equals("06")) {
			priceSlider.setEnabled(true);
			if (hasNoPriceLimit(listener.stock)) {
				priceSlider.setPriceData(listener.stock.marketType, listener.stock.category, listener.stock.lastPrice,
						listener.stock.referencePrice, listener.stock.upperLimit, listener.stock.lowerLimit, false);
			} else {
				priceSlider.setPriceData(listener.stock.marketType, listener.stock.category, listener.stock.lastPrice,
						listener.stock.referencePrice, listener.stock.upperLimit, listener.stock.lowerLimit, true);
			}
		} else if (listener.stock != null && listener.stock.marketType.equals("06")) {
			priceSlider.setPriceData(listener.stock.marketType, listener.stock.category, listener.stock.lastPrice,
					listener.stock.referencePrice, listener.stock.upperLimit, listener.stock.lowerLimit, false);
		} else {
			priceSlider.setEnabled(false);
		}

		if (hasAlert) {
			showStockAlert();
		}

		if (!etfFiveFlag) {
			if (AccountMasker.isAutoQueryCredit()) {
				uiHandler.sendEmptyMessage(14);
			}
		}

		unitEdit.setText("1");
		applyOrderSetup(listener.stock);
		if (stockArgs != null) {
			if (!stockArgs[1].equals("") && !stockArgs[2].equals("")) {
				if (Integer.parseInt(stockArgs[1]) >= Integer
						.parseInt(stockArgs[2])) {
					unitEdit.setText(String.valueOf(Integer
							.parseInt(stockArgs[1])
							/ Integer.parseInt(stockArgs[2])));
				} else {
					((RadioButton) orderView.findViewById(AccountResources.Id.RB_Share))
							.setChecked(true);
					unitEdit.setText(stockArgs[1]);
				}
			} else if (!stockArgs[1].equals("") && stockArgs[2].equals("")) {
				unitEdit.setText(stockArgs[1]);
			}
			if (orderMode.equals("$SY")) {
				((RadioButton) orderView.findViewById(AccountResources.Id.RB_Share))
						.setEnabled(false);
				changeButton.setEnabled(false);
			}
			if (!stockArgs[3].equals("") && !etfFiveFlag) {
				if (stockArgs[3].equals("C")) {
					((RadioButton) orderView.findViewById(AccountResources.Id.RB_PayAll))
							.setChecked(true);
				} else if (stockArgs[3].equals("D")) {
					((RadioButton) orderView.findViewById(AccountResources.Id.RB_PayLoan))
							.setChecked(true);
				} else if (stockArgs[3].equals("G")) {
					((RadioButton) orderView
							.findViewById(AccountResources.Id.RB_PayTicket))
							.setChecked(true);
				}
				if (orderMode.equals("$SY")) {
					((RadioButton) orderView.findViewById(AccountResources.Id.RB_PayAll))
							.setEnabled(false);
					if (stockArgs[3].equals("D")) {
						((RadioButton) orderView
								.findViewById(AccountResources.Id.RB_PayTicket))
								.setEnabled(false);
					} else if (stockArgs[3].equals("G")) {
						((RadioButton) orderView
								.findViewById(AccountResources.Id.RB_PayLoan))
								.setEnabled(false);
					}
				}
			}
			if (orderSetupEnabled) {
				applyOrderSetup(listener.stock);
			}

			if (!stockArgs[4].equals("")) {
				if (stockArgs[4].equals("B")) {
					((RadioButton) orderView.findViewById(AccountResources.Id.RB_BUY))
							.setChecked(true);
				} else {
					((RadioButton) orderView.findViewById(AccountResources.Id.RB_SELL))
							.setChecked(true);
				}
				if (orderMode.equals("$SY")) {
					if (stockArgs[4].equals("B")) {
						((RadioButton) orderView.findViewById(AccountResources.Id.RB_SELL))
								.setEnabled(false);
					} else {
						((RadioButton) orderView.findViewById(AccountResources.Id.RB_BUY))
								.setEnabled(false);
					}
				}
			}
			if (stockArgs.length > 5) {
				if (accInfo.isExtraFieldsEnabled() && stockArgs[5].length() > 10) {
					extraFields = new String[stockArgs.length - 5];
					for (int i = 5; i < stockArgs.length; i++) {
						extraFields[i - 5] = stockArgs[i];
					}
				} else {
					if (!stockArgs[5].equals("")) {
						priceEdit.setText(stockArgs[5]);
						priceType = PriceType.M1;
					}
				}
			}
		}
		restoreSavedOrder();
	}

	private void checkAutoLoan() {
		if (orderSetupHelper != null
				&& orderSetupHelper.enabledFlags[0]) {
			int response = AccountMasker.getLoanSetting((Context) getActivity());
			if (response == 1) {
				accInfo.setCreditLoan(true);
			} else if (response == 2) {
				accInfo.setCreditLoan(false);
			} else if (response == 3) {
				accInfo.setCreditLoan(false);
			}
			autoLoan = response == 3;
		}
	}

	private void changeStock(String code) {
		if ((listener.stock == null || !listener.stock.stockCode.equals(code)) && !requesting) {
			requesting = true;
			if (!TextUtils.isEmpty(code) && listener.stock == null) {
				try {
					Integer.valueOf(code);
					codeIsNumeric = true;
					requestStock(code);
				} catch (Exception e) {
					e.printStackTrace();
					codeIsNumeric = false;
					openStockSearch(code);
				}
			} else {
				openStockSearch(code);
			}
		}
		AccountMasker.hideKeyboard(getActivity());
		unitEdit.setFocusableInTouchMode(true);
		unitEdit.requestFocus();

	}

	private void restoreSavedOrder() {
		if (!TextUtils.isEmpty(savedOrder[7])) {
			accountIndex = Integer.valueOf(savedOrder[7]);
			accountButton.setText(userGroup.getAccountNames(0)[accountIndex]);
		}

		if (!TextUtils.isEmpty(savedOrder[1])) {
			unitEdit.setText(savedOrder[1]);
		}
		if (!TextUtils.isEmpty(savedOrder[2])) {
			((TextView) orderView.findViewById(AccountResources.Id.TV_Comment))
					.setText(savedOrder[2]);
		}

		if (orderMode.equals("$SY")) {
			((RadioButton) orderView.findViewById(AccountResources.Id.RB_Share))
					.setEnabled(false);
			changeButton.setEnabled(false);
		}
		if (!TextUtils.isEmpty(savedOrder[3])) {
			if (savedOrder[3].equals("C")) {
				((RadioButton) orderView.findViewById(AccountResources.Id.RB_PayAll))
						.setChecked(true);
			} else if (savedOrder[3].equals("D")) {
				((RadioButton) orderView.findViewById(AccountResources.Id.RB_PayLoan))
						.setChecked(true);
			} else if (savedOrder[3].equals("G")) {
				((RadioButton) orderView.findViewById(AccountResources.Id.RB_PayTicket))
						.setChecked(true);
			}
			if (orderMode.equals("$SY")) {
				((RadioButton) orderView.findViewById(AccountResources.Id.RB_PayAll))
						.setEnabled(false);
				if (savedOrder[3].equals("D")) {
					((RadioButton) orderView
							.findViewById(AccountResources.Id.RB_PayTicket))
							.setEnabled(false);
				} else if (savedOrder[3].equals("G")) {
					((RadioButton) orderView.findViewById(AccountResources.Id.RB_PayLoan))
							.setEnabled(false);
				}
			}
		}
		if (!TextUtils.isEmpty(savedOrder[6])) {
			if (savedOrder[6].equals("RB_Normal")) {
				((RadioButton) orderView.findViewById(AccountResources.Id.RB_Normal))
						.setChecked(true);
			} else if (savedOrder[6].equals("RB_After")) {
				((RadioButton) orderView.findViewById(AccountResources.Id.RB_After))
						.setChecked(true);
				priceSlider.setEnabled(false);
			} else if (savedOrder[6].equals("RB_Share")) {
				((RadioButton) orderView.findViewById(AccountResources.Id.RB_Share))
						.setChecked(true);
			}
		}
		if (!TextUtils.isEmpty(savedOrder[4])) {
			if (savedOrder[4].equals("B")) {
				((RadioButton) orderView.findViewById(AccountResources.Id.RB_BUY))
						.setChecked(true);
			} else if (savedOrder[4].equals("S")) {
				((RadioButton) orderView.findViewById(AccountResources.Id.RB_SELL))
						.setChecked(true);
			}
			if (orderMode.equals("$SY")) {
				if (savedOrder[4].equals("B")) {
					((RadioButton) orderView.findViewById(AccountResources.Id.RB_SELL))
							.setEnabled(false);
				} else {
					((RadioButton) orderView.findViewById(AccountResources.Id.RB_BUY))
							.setEnabled(false);
				}
			}
		}
		if (!TextUtils.isEmpty(savedOrder[5])) {
			priceEdit.removeTextChangedListener(priceWatcher);
			String[] s = savedOrder[5].split("_");
			priceEdit.setText(s[0]);
			priceType = PriceType.values()[Integer.valueOf(s[1])];
			priceEdit.addTextChangedListener(priceWatcher);
			if (s[0].equals("定價")) {
				priceEdit.setTextColor(Color.MAGENTA);
			} else if (s[0].equals("漲停價")) {
				priceEdit.setTextColor(Color.RED);
			} else if (s[0].equals("跌停價")) {
				priceEdit.setTextColor(0xFF006600);
			} else {
				priceEdit.setTextColor(Color.WHITE);
			}
		}

		savedOrder = new String[savedSize];
	}

	private boolean hasNoPriceLimit(StockData sData) {
		if (sData.upperLimit == null || sData.lowerLimit == null) {
			return false;
		}
		if ((sData.lowerLimit.equals("0.01") && (sData.upperLimit.equals("9999.95")
				|| sData.upperLimit.equals("9995.0")))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 *
	 * @param mode
	 *            1 = 買 2 = 賣
	 */
	private void setBuySellMode(String mode) {
		RadioButton rb1 = (RadioButton) orderView
				.findViewById(AccountResources.Id.RB_BUY);
		RadioButton rb2 = (RadioButton) orderView
				.findViewById(AccountResources.Id.RB_SELL);

		if (mode.equals("1")) {
			rb1.setChecked(true);
			rb2.setChecked(false);
			paymentView.setDataBSMode(1);
			paymentView.scheduleRefresh();
			setScreenStyle(mScreenStyle.BUY);
		} else if (mode.equals("2")) {
			rb1.setChecked(false);
			rb2.setChecked(true);
			paymentView.setDataBSMode(2);
			paymentView.scheduleRefresh();
			setScreenStyle(mScreenStyle.SELL);
		} else {
			rb1.setChecked(false);
			rb2.setChecked(false);
			paymentView.setDataBSMode(0);
			paymentView.scheduleRefresh();
			setScreenStyle(mScreenStyle.DEFAULT);
		}
	}

	private String[] getBrokerColumn(int id) {
		String[] accArray = new String[listener.stock.brokers.length];
		for (int i = 0; i < listener.stock.brokers.length; i++) {
			if (id == 1) {
				accArray[i] = listener.stock.brokers[i][1];
			} else {
				accArray[i] = listener.stock.brokers[i][0];
			}
		}
		return accArray;
	}

	private void confirmOrder() {
		final UserInfo userInfo;
		final OrderRequest requestData;

		if (listener.params.processing && confirmDialog != null) {
			sendMessageWithCode(accInfo.getMessage("ORDER_PROCESSING_MESSAGE"), 0);
		} else {
			// 避免多重訂單
			listener.params.processing = true;
			if (!validateOrder()) {
				listener.params.processing = false;
				return;
			}

			if (!checkCertificate()) {
				listener.params.processing = false;
				return;
			}

			confirmDialog = new OrderConfirmDialog.Builder(getActivity());

			userInfo = getCurrentUser();
			confirmDialog.setUserInfo(userInfo);
			requestData = buildOrder();

			if (true == warnEnabled) {
				String sendText = OrderPacketFactory.buildRequest(userInfo,
						requestData);
				tradeContext.getNetwork().subscribe(this, sendText, 100000);
			}

			// 簡單下單增加數量判斷
			if (orderMode.equals("$SY") && stockArgs != null && !stockArgs[1].equals("")) {
				if (!checkOffsetQuantity(requestData.getQuantity())) {
					listener.params.processing = false;
					return;
				}
			}
			boolean buy = requestData.getBS().trim().equals("B");
			if (buy) {
				confirmDialog.setBsType(OrderConfirmDialog.BSType.BUY);
			} else {
				confirmDialog.setBsType(OrderConfirmDialog.BSType.SELL);
			}
			confirmDialog.setShowWarning(
					firstSellBox != null && firstSellBox.isChecked()
							&& accInfo.isFirstSellAlert());
			if (tradeProduct.getAccountKey(1).equalsIgnoreCase(
					"MLS")) {
				confirmDialog.setWarningText(ACCInfo.getInstance()
						.getMessage("STOCK_ORDER_NOW_SELL_ALERT"));
			} else {
				confirmDialog.setWarningText("--------------------\n"
						+ ACCInfo.getInstance().getMessage("STOCK_ORDER_NOW_SELL_ALERT"));
			}
			confirmDialog.setCancelable(false);
			StringBuffer stockDetail = new StringBuffer();

			boolean isUSD = false;
			String currency = "";
			if (listener.stock != null && (listener.stock.flags & 0x400L) > 0) {
				String code = listener.stock.currencyCode;
				String type = listener.stock.currency;
				if (code != null && type != null) {
					isUSD = true;
				}
			}
			if (isUSD) {
				currency = "(" + listener.stock.currency + ")";
			}

			if (buy && isUSD) {
				String ntf = accInfo.getFormattedMessage(
						"ORDER_FOREIGNMONEY_NITICE",
						listener.stock.currency);
				confirmDialog.setWarningText("--------------------\n" + ntf);
				confirmDialog.setShowWarning(true);
			}

			if (listener.stock.category.toUpperCase().equals("GD")) {
				stockDetail.append("帳號：" + requestData.getAccount() + "\n" + "商品："
						+ requestData.getProductName() + "\n" + "委託："
						+ requestData.getOrderTypeText() + "\n" + "價格："
						+ requestData.getPriceText() + "(元/1台錢)\n" + "數量："
						+ requestData.getUnitCount() + "單位(1單位=10台錢)");
			} else {
				stockDetail.append("帳號：" + requestData.getAccount() + '\n' + "商品："
						+ requestData.getProductName() + '\n' + "委託："
						+ requestData.getOrderTypeText() + '\n' + "價格："
						+ requestData.getPriceText() + currency + '\n' + "數量："
						+ requestData.getUnitCount()
						+ (requestData.getOrderTypeText().indexOf("零") != -1 ? "股" : (
								tradeProduct.getAccountKey(1).equals("TISC") ? "張"
						: "單位"))
						+ (requestData.getOrderTypeText().indexOf("零") == -1 ? "(1單位"
								+ requestData.getUnitSize() + "股)" : ""));
			}
			if (accInfo.isBrokerSelectEnabled() && isEtfFive(listener.stock)) {
				stockDetail.append("\n推薦券商："
						+ requestData.getBrokerName());
			}
			confirmDialog.setDataLine1(stockDetail.toString());

			if (AccountUtil.isPlaceholderPrice(listener.stock)) {
				if (requestData.getPriceCode().equals("#1")
						|| requestData.getPriceCode().equals("#3")
						|| requestData.getPriceCode().equals("#5")
						|| requestData.getPriceCode().equals("#9")) {
				} else {
					String first5Price;
					if (tradeProduct.getAccountKey(1).equals(
							"CAP")) {
						first5Price = listener.stock.referencePrice;
					} else {
						if (listener.stock.lastPrice != null
								&& !listener.stock.lastPrice.equals("0")
								&& !listener.stock.lastPrice.equals("")) {
							first5Price = listener.stock.lastPrice;
						} else {
							first5Price = listener.stock.referencePrice;
						}
					}
					if (requestData.getBS().equals("B")) {
						if (first5Price != null) {
							if (Double.valueOf(first5Price) * 1.3 < Double
									.valueOf(requestData.getPriceCode())) {
								if (tradeProduct.getAccountKey(1).equals(
										"CAP")
										&& !listener.stock.marketType.equals("06")) {
									String str = null;
									if (listener.stock.upperLimit.startsWith("9999")) {
										str = accInfo
												.getMessage("CAP_FIRST5_ETF_LIMIT_COMFIRM_MSG2");
									} else {
										str = accInfo
												.getMessage("CAP_FIRST5_ETF_LIMIT_COMFIRM_MSG1");
									}
									String percentage = DecimalMath.divideWithScale(new BigDecimal(requestData.getPriceCode())
											.subtract(new BigDecimal(first5Price)).toString(), first5Price, 4, 1)
											.toPlainString();
									NumberFormat percentFormat = NumberFormat.getPercentInstance();
									percentFormat.setMinimumFractionDigits(2);
									double rate = Double.parseDouble(TextUtils.isEmpty(percentage) ? "0"
											: percentage);
									String msg = str.replace("[0]", first5Price)
											.replace("[1]", percentFormat.format(rate));
									confirmDialog.setDataLine2(msg);
								} else {
									confirmDialog.setDataLine2(
											"委託價格超過現價30%，請確認委託內容再行送出。");
								}
							}
						}
					} else if (requestData.getBS().equals("S")) {
						if (first5Price != null) {
							if (Double.valueOf(first5Price) * 0.7 > Double
									.valueOf(requestData.getPriceCode())) {
								if (tradeProduct.getAccountKey(1).equals(
										"CAP")
										&& !listener.stock.marketType
										.equals("06")) {
									String str = null;
									if (listener.stock.upperLimit.startsWith("9999")) {
										str = accInfo
												.getMessage("CAP_FIRST5_ETF_LIMIT_COMFIRM_MSG2");
									} else {
										str = accInfo
												.getMessage("CAP_FIRST5_ETF_LIMIT_COMFIRM_MSG1");
									}
									String percentage = DecimalMath.divideWithScale(new BigDecimal(first5Price)
											.subtract(new BigDecimal(requestData.getPriceCode())).toString(),
											first5Price, 4, 1).toPlainString();
									NumberFormat percentFormat = NumberFormat.getPercentInstance();
									percentFormat.setMinimumFractionDigits(2);
									double rate = Double.parseDouble(TextUtils.isEmpty(percentage) ? "0"
											: percentage);
									String msg = str.replace("[0]", first5Price)
											.replace("[1]", percentFormat.format(rate));
									confirmDialog.setDataLine2(msg);
								} else {
									confirmDialog
											.setDataLine2("委託價格少於現價30%，請確認委託內容再行送出。");
								}
							}
						}
					}
				}
			}

			if (accInfo.isFirst_ETF_limit) {
				if (AccountUtil.isPlaceholderPrice(listener.stock)) {
					if (requestData.getPriceCode().equals("#1")
							|| requestData.getPriceCode().equals("#9")) {
						String msg = "";
						String str = accInfo
								.getMessage("CAP_FIRST5_ETF_LIMIT_COMFIRM_MSG3");
						String roundType = null;
						if (requestData.getPriceCode().equals("#9")) {
							roundType = "漲停";
						} else if (requestData.getPriceCode().equals("#1")) {
							roundType = "跌停";
						}
						msg = str.replace("[0]", roundType);
						confirmDialog.setDataLine2(msg);
					}
				}
			}

			confirmDialog.setTitle("請確認下單資料!!");
			confirmDialog.setPositiveButton(accInfo
					.getMessage("OK"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,
						int which) {
					if (resourceLoader.isClickTooFast()) {
						listener.params.processing = false;
					} else {
						OrderConfirmDialog dialogFragment = (OrderConfirmDialog) dialog;
						if (!listener.params.submitting) {

							listener.params.submitting = true;
							if (dialogFragment.isPasswordEmpty()) {
								listener.params.processing = false;
								listener.params.submitting = false;
								sendMessageWithCode(accInfo
										.getMessage("O_TPPWD_W"), 0);
							} else if (dialogFragment.isPasswordWrong()) {
								sendMessageWithCode(accInfo
										.getMessage("O_CAPWD_W"), 1);
								listener.params.processing = false;
								listener.params.submitting = false;
							}
							else {
								if (dialogFragment.getTradePassword().length() > 0) {
									requestData.setPassword(dialogFragment
											.getTradePassword().trim());
								}
								if (orderMode.equals("$SY")) {
									requestData.setDayTrade("Y");
								}

								if (listener.params.submitting) {
									if (orderSetupEnabled) {
										if (orderSetupHelper != null) {
											if (orderSetupHelper.enabledFlags[14]) {
												if (orderSetupHelper
														.getLegacySetting().equals(
																"1")) {
													sendOrder(userInfo,
															requestData);
												} else if (orderSetupHelper
														.getLegacySetting()
														.equals(
																"2")) {
													askTradePassword();
												} else if (orderSetupHelper
														.getLegacySetting()
														.equals(
																"3")) {
													if (OrderSetup.enabled) {
														askTradePassword();
													} else {
														sendOrder(userInfo,
																requestData);
													}
												}
											} else {
												sendOrder(userInfo, requestData);
											}
										} else {
											sendOrder(userInfo, requestData);
										}
									} else {
										sendOrder(userInfo, requestData);
									}
								} else {
									showLoading(accInfo
											.getMessage("ORDER_PROCESSING_NOT_FINISH"));
								}
							}
						}
					}
				}
			});
			confirmDialog.setNegativeButton(accInfo
					.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.params.processing = false;
				}
			});
			confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					listener.params.processing = false;
				}
			});

			confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						listener.params.processing = false;
					}
					return false;
				}
			});

			if (true != warnEnabled) {
				if (orderSetupEnabled) {
					if (orderSetupHelper != null
							&& orderSetupHelper.enabledFlags[3]  && accInfo.isORDER_SETUP_FLAG_new) {
						if (orderSetupHelper.settings[3].equals("1")) {
							confirmDialog.show();
						} else if (orderSetupHelper.settings[3].equals("0")) {
							if (!listener.params.submitting) {
								listener.params.submitting = true;
								if (orderMode.equals("$SY")) {
									requestData.setDayTrade("Y");
								}

								if (listener.params.submitting) {
									if (orderSetupEnabled) {
										if (orderSetupHelper != null) {
											if (orderSetupHelper.enabledFlags[14]) {
												if (orderSetupHelper
														.getLegacySetting().equals(
																"1")) {
													sendOrder(userInfo,
															requestData);
												} else if (orderSetupHelper
														.getLegacySetting()
														.equals(
																"2")) {
													askTradePassword();
												} else if (orderSetupHelper
														.getLegacySetting()
														.equals(
																"3")) {
													if (OrderSetup.enabled) {
														askTradePassword();
													} else {
														sendOrder(userInfo,
																requestData);
													}
												}
											} else {
												sendOrder(userInfo, requestData);
											}
										} else {
											sendOrder(userInfo, requestData);
										}
									} else {
										sendOrder(userInfo, requestData);
									}
								} else {
									showLoading(accInfo
											.getMessage("ORDER_PROCESSING_NOT_FINISH"));
								}
							}
						}
					} else {
						confirmDialog.show();
					}
				} else {
					confirmDialog.show();
				}
			}
		}
	}

	private boolean checkOffsetQuantity(String unit) {
		int unitCount = stockArgs[2].equals("") ? Integer.parseInt(stockArgs[1])
				: Integer.parseInt(stockArgs[1]) / Integer.parseInt(stockArgs[2]);
		if (Integer.parseInt(unit) > unitCount) {
			openPageById(9,
					"下單數量不可大於可沖銷量!");
			return false;
		} else {
			return true;
		}

	}

	private boolean checkCertificate() {
		boolean success = false;

		// 證書檢查
		if (securityCheck.hasCertificate(getActivity(), tradeProduct.getAccountKey(1),
				tradeProduct.getAccountKey(1))) {
			UserInfo user = userGroup.getUser(0);
			if (!user.getCertSerial().equals("")) {
				String caNo = securityCheck.getCertSerial(getActivity(),
						tradeProduct.getAccountKey(1),
						tradeProduct.getAccountKey(1));
				if (tradeProduct.getAccountKey(1).toUpperCase()
						.equals("SKIS")) {
					if (!user.getCertSerial().equals(caNo)) {
						openPageById(9,
								accInfo.getMessage("CA_STOP2"));
					} else {
						success = true;
					}
				} else {
					if (!user.getCertSerial().toUpperCase().equals(caNo)) {
						openPageById(9,
								accInfo.getMessage("CA_STOP2"));
					} else {
						success = true;
					}
				}
			} else {
				success = true;
			}
		} else {
			success = true;
		}
		return success;
	}

	private boolean validateOrder() {
		boolean isCorrect;
		if (listener.stock == null) {
			openPageById(
					9, accInfo.getMessage("O_STKID_W"));
			isCorrect = false;
		} else {
			// checking price must not be empty
			if (priceType == PriceType.DEFAULT) {
				priceType = PriceType.M1;
				if (priceEdit.getText().toString().trim().equals("")) {
					openPageById(
							9, accInfo.getMessage("O_P_EMPTY"));
					return false;
				}
				float tempPrice = Float.parseFloat(priceEdit.getText()
						.toString());
				if (tempPrice == 0.0F) {
					openPageById(
							9, accInfo.getMessage("O_P_EMPTY"));
					return false;
				}
				if (tempPrice > Float.parseFloat(listener.stock.upperLimit)
						|| tempPrice < Float.parseFloat(listener.stock.lowerLimit)) {
					sendMessageWithCode("請注意!"
							+ accInfo.getMessage("O_P_OUT_OF_RANGE"), 1);
				}
			} else {
				if (priceEdit.getText().toString().trim().equals("")) {
					openPageById(
							9, accInfo.getMessage("O_P_EMPTY"));
					return false;
				}
				if (priceType == PriceType.M1) {
					float tempPrice = Float.parseFloat(priceEdit.getText()
							.toString());
					if (tempPrice == 0.0F) {
						openPageById(
								9, accInfo.getMessage("O_P_EMPTY"));
						return false;
					}
					if (tempPrice > Float.parseFloat(listener.stock.upperLimit)
							|| tempPrice < Float.parseFloat(listener.stock.lowerLimit)) {
						sendMessageWithCode("請注意!"
								+ accInfo.getMessage("O_P_OUT_OF_RANGE"), 1);
					}
				}
			}

			if (!((RadioButton) orderView.findViewById(AccountResources.Id.RB_BUY))
					.isChecked()
					&& !((RadioButton) orderView.findViewById(AccountResources.Id.RB_SELL))
							.isChecked()) {
				openPageById(
						9, "請選擇買賣別!!");
				isCorrect = false;
			} else {
				if (unitEdit.getText().toString().trim().equals("")) { // non-blank
					openPageById(
							9, accInfo.getMessage("O_Q_EMPTY"));
					isCorrect = false;
				} else if (Integer.parseInt(unitEdit.getText().toString()
						.trim()) <= 0) { // non-zero
					openPageById(9,
							accInfo.getMessage("O_Q_IS_ZERO"));
					isCorrect = false;
				} else {
					// set limit
					if (((RadioButton) orderView.findViewById(AccountResources.Id.RB_Share))
							.isChecked()) {
						if (Integer.parseInt(unitEdit.getText().toString().trim()) > listener.stock.unit - 1) {
							openPageById(9,
									accInfo.formatMessage("O_Q_S_OUT_OF_RANGE", "\n",
											String.valueOf(listener.stock.unit - 1)));
							return false;
						}
						if (Integer
								.parseInt(unitEdit.getText().toString().trim()) > Integer
								.parseInt(accInfo
										.getMessage("O_Q_S_LIMIT"))) {
							openPageById(9,
									accInfo.formatMessage("O_Q_S_OUT_OF_RANGE",
											"\n",
											accInfo.getMessage("O_Q_S_LIMIT")));
							return false;
						}
					} else {
						if (Integer
								.parseInt(unitEdit.getText().toString().trim()) > Integer
								.parseInt(accInfo
										.getMessage("O_Q_LIMIT"))) {
							openPageById(9,
									accInfo.formatMessage("O_Q_OUT_OF_RANGE",
											"\n",
											accInfo.getMessage("O_Q_LIMIT")));
							return false;
						}
					}
					UserInfo userInfo = getCurrentUser();
					if (userInfo.getSelectedAccount().needsCert()) {
						isCorrect = securityCheck.hasCertificate(getActivity(),
								tradeProduct.getAccountKey(1),
								getCurrentUser()
										.getId());
						if (!isCorrect) {
							String redirect = null;
							if (tradeContext.getObject().containsInfoKey(
									"REDIRECT_CAAPPLY")) {
								redirect = tradeContext.getObject().getInfo(
										"REDIRECT_CAAPPLY")[0];
							}

							if (redirect != null && redirect.equals("Y")) {
								new AccountCertHandler(tradeContext, this).checkCertStatus(true);
							} else {
								ViewStyles.getInstance().createDialogBuilder(getActivity())
										.setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
										.setMessage(accInfo.getMessage("CA_NOT_EXIT"))
										.setPositiveButton(accInfo.getMessage("OK"),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														if (accInfo
																.canDownloadCa()) {
															ViewStyles.getInstance().createDialogBuilder(
																		getActivity())
																	.setTitle("下載行動憑證訊息")
																	.setMessage(
																			accInfo.getMessage("CA_DL_FORWARD_W"))
																	.setPositiveButton(
																			accInfo.getMessage("OK"),
																			new DialogInterface.OnClickListener() {
																				@Override
																				public void onClick(
																						DialogInterface dialog,
																						int which) {
																					UserInfo userInfo = getCurrentUser();
																					CertificateManager.getInstance()
																							.sendAccountRequest(
																									StockOrderV2.this,
																									userInfo.getId(),
																									userInfo.getPassword());
																				}

																			})
																	.show();
														}
													}
												}).show();
							}

						}
					} else {
						isCorrect = true;
					}
				}
			}
		}
		return isCorrect;
	}

	private OrderRequest buildOrder() {
		OrderRequest orderInfoData = new OrderRequest();

		orderInfoData.setAccount(userGroup
				.getAccountList(getActivity(), 0)[accountIndex].toString());

		orderInfoData.setProductName(((TextView) orderView
				.findViewById(AccountResources.Id.TV_StockName)).getText().toString()
				+ "("
				+ stockEdit.getText().toString() + ")");
		orderInfoData.setStockCode(listener.stock.stockCode);
		orderInfoData.setMarket(listener.stock.marketType);

		String bsType = "";
		if (((RadioButton) orderView.findViewById(AccountResources.Id.RB_BUY))
				.isChecked()) {
			orderInfoData.setBS("B");
			bsType = "0";
			orderInfoData.setBSLabel(((RadioButton) orderView
					.findViewById(AccountResources.Id.RB_BUY)).getText()
					.toString());
		} else {
			orderInfoData.setBS("S");
			bsType = "1";
			orderInfoData.setBSLabel(((RadioButton) orderView
					.findViewById(AccountResources.Id.RB_SELL)).getText().toString());
		}



		if (isEtfFive(listener.stock)) {
			if (accInfo.isBrokerSelectEnabled()) {
				orderInfoData.setBrokerCode(secCode);
				orderInfoData.setBrokerName(secView.getText().toString());
			}
			if (((RadioButton) orderView.findViewById(AccountResources.Id.RB_Share))
					.isChecked()) {
				orderInfoData.setCreditType("C");
				orderInfoData.setMarketType("1");

				if (bsType.equals("0")) {
					orderInfoData.setOrderTypeText("零買");
				} else {
					orderInfoData.setOrderTypeText("零賣");
				}
			} else {
				if (((RadioButton) orderView.findViewById(AccountResources.Id.RB_Normal))
						.isChecked()) {
					orderInfoData.setCreditType("C");
					orderInfoData.setMarketType("0");
					if (bsType.equals("0")) {
						orderInfoData.setOrderTypeText("現買");
					} else {
						orderInfoData.setOrderTypeText("現賣");
					}
				} else {
					orderInfoData.setCreditType("");
					orderInfoData.setMarketType("");
					orderInfoData.setOrderTypeText("");
				}
			}
		} else {

			if (((RadioButton) orderView.findViewById(AccountResources.Id.RB_Share))
					.isChecked()) {
				orderInfoData.setCreditType("C");
				orderInfoData.setMarketType("1");

				if (bsType.equals("0")) {
					orderInfoData.setOrderTypeText("零買");
				} else {
					orderInfoData.setOrderTypeText("零賣");
				}
			} else if (((RadioButton) orderView
					.findViewById(AccountResources.Id.RB_PayLoan)).isChecked()) {
				if (priceType == PriceType.S3) {
					orderInfoData.setCreditType("D");
					orderInfoData.setMarketType("2");
					if (bsType.equals("0")) {
						orderInfoData.setOrderTypeText("資買");
					} else {
						orderInfoData.setOrderTypeText("資賣");
					}
				} else {
					orderInfoData.setCreditType("D");
					orderInfoData.setMarketType("0");
					if (bsType.equals("0")) {
						orderInfoData.setOrderTypeText("資買");
					} else {
						orderInfoData.setOrderTypeText("資賣");
					}
				}
			} else if (((RadioButton) orderView
					.findViewById(AccountResources.Id.RB_PayTicket))
					.isChecked()) {
				if (priceType == PriceType.S3) {
					orderInfoData.setCreditType("G");
					orderInfoData.setMarketType("2");
					if (bsType.equals("0")) {
						orderInfoData.setOrderTypeText("券買");
					} else {
						orderInfoData.setOrderTypeText("券賣");
					}
				} else {
					orderInfoData.setCreditType("G");
					orderInfoData.setMarketType("0");
					if (bsType.equals("0")) {
						orderInfoData.setOrderTypeText("券買");
					} else {
						orderInfoData.setOrderTypeText("券賣");
					}
				}
			} else if (((RadioButton) orderView
					.findViewById(AccountResources.Id.RB_PayAll)).isChecked()) {
				if (priceType == PriceType.S3) {
					orderInfoData.setCreditType("C");
					orderInfoData.setMarketType("2");
					if (bsType.equals("0")) {
						orderInfoData.setOrderTypeText("現買");
					} else {
						if (accInfo.isFirstSellEnabled()) {
							if (firstSellState) {
								orderInfoData
										.setOrderTypeText(accInfo
												.getMessage("STOCK_ORDER_NOW_SELL"));
							} else {
								orderInfoData.setOrderTypeText("現賣");
							}
						} else {
							orderInfoData.setOrderTypeText("現賣");
						}
					}
				} else {
					orderInfoData.setCreditType("C");
					orderInfoData.setMarketType("0");
					if (bsType.equals("0")) {
						orderInfoData.setOrderTypeText("現買");
					} else {
						if (accInfo.isFirstSellEnabled()) {
							if (firstSellState) {
								orderInfoData
										.setOrderTypeText(accInfo
												.getMessage("STOCK_ORDER_NOW_SELL"));
							} else {
								orderInfoData.setOrderTypeText("現賣");
							}
						} else {
							orderInfoData.setOrderTypeText("現賣");
						}
					}
				}
			} else {
				orderInfoData.setCreditType("");
				orderInfoData.setMarketType("");
				orderInfoData.setOrderTypeText("");
			}
		}
		if (priceType == PriceType.M1) {
			orderInfoData.setPriceCode(priceEdit.getText().toString().trim());
			orderInfoData.setPriceText(priceEdit.getText().toString().trim());
		} else {
			orderInfoData.setPriceCode(priceType.toString());
			orderInfoData.setPriceText(priceEdit.getText().toString().trim());
		}

		// is Share or not
		if (!((RadioButton) orderView.findViewById(AccountResources.Id.RB_Share))
				.isChecked()) {
			if (params.getUnitMode() == 0) { // 單位
				int unitCount = Integer.parseInt(unitEdit.getText().toString()
						.trim());
				orderInfoData.setUnitCount(String.valueOf(unitCount));
				orderInfoData.setShareQuantity(String.valueOf(unitCount * listener.stock.unit));
			} else { // 股
				orderInfoData.setShareQuantity(unitEdit.getText().toString().trim());
				orderInfoData.setUnitCount(orderInfoData.getQuantity());
			}
		} else {
			orderInfoData.setShareQuantity(unitEdit.getText().toString().trim());
			orderInfoData.setUnitCount(orderInfoData.getQuantity());
		}

		orderInfoData.setUnitSize(String.valueOf(listener.stock.unit));

		if (accInfo.isExtraFieldsEnabled()) {
			fillExtraFields(orderInfoData);
		}

		UserInfo userInfo = getCurrentUser();
		if (params.isOrderExtraEnabled()) {
			orderInfoData.setOrderExtra(AccountUtil.loadCertificateData(getActivity(), userInfo));
		}

		orderInfoData.setOrderTag(AccountPreferences.getOrderTag(getActivity(), tradeProduct
				.getAccountKey(1), userInfo.getId()));
		orderInfoData.setFirstSell(firstSellChecked ? "Y" : "N");

		if (showCurrency) {
			TextView tv_curr = (TextView) orderView.findViewById(AccountResources.Id.tv_curr);
			if (tv_curr != null) {
				if (tv_curr.getTag() != null) {
					orderInfoData.setCurrencyCode((String) tv_curr.getTag());
				}
			}
		}

		return orderInfoData;
	}

	private boolean signOrder(OrderRequest orderInfo) { // 密碼 帳號相關資料
		UserInfo userInfo = getCurrentUser();

		boolean isLimited = userInfo.getSelectedAccount().needsCert();

		if ((accInfo.isSignRequired()) ? true : isLimited) {
			if (params.getOrderTemplate() != null) {
				Hashtable<String, String> hashKey = AccountUtil.fillParamTable(params.getOrderTemplate(), orderInfo,
						userInfo, tradeProduct);
				String bodyData = "";
				try {
					bodyData = params.buildOrderData(hashKey);
				} catch (Exception e) {
					openPageById(15, e.getMessage());
					e.printStackTrace();
					return false;
				}
				ByteEncoder encoder = new ByteEncoder();
				orderInfo.setCaSerial(securityCheck.getCertSerial(getActivity(),
						tradeProduct.getAccountKey(1), userInfo.getId()));
				orderInfo.setCaData(securityCheck.getCertData(getActivity(), tradeProduct
						.getAccountKey(1), userInfo.getId()));

				if (params.getNullTerminator() != 0) {
					bodyData += '\u0000';
				}
				if (params.getEncodeMode() == 0) {
					orderInfo.setOrderData(bodyData);
				} else if (params.getEncodeMode() == 1) {
					orderInfo.setOrderData(encoder.encode(resourceLoader.stringToBytes(bodyData)));
				}
				String bundleId = tradeProduct.getAccountKey(1);
				try {
					orderInfo.setSign(securityCheck.sign(getActivity(),
							bundleId, userInfo.getId(), bodyData,
							TPParameters.getInstance().getSignMode() == 1));
					DratetoLog.logDebugAndStore(getActivity(),
							"S1=pid==" + bundleId + "\nuid==" + userInfo.getId()
									+ "\ndata==" + bodyData + "\nsign=="
									+ orderInfo.getSign(), null);
				} catch (Exception e) {
					DratetoLog.logDebugAndStore(getActivity(),
							"S1=pid==" + bundleId + "\nuid==" + userInfo.getId()
									+ "\ndata==" + bodyData, e);
					openPageById(15, e.getMessage());
					return false;
				}
			} else {
				OrderParams param = new OrderParams();
				param.setBrokerId(userInfo.getSelectedAccount().getBrokerId());
				param.setBranchId(userInfo.getSelectedAccount().getBranchId());
				param.setPassword(userInfo.getPassword());
				param.setCaRequired(userInfo.getSelectedAccount().needsCert());
				param.setAccountNo(userInfo.getSelectedAccount().getAccount());
				param.setUserId(userInfo.getId());
				param.setStockCode(orderInfo.getStockCode());
				param.setOrderKind(1);
				param.setExchange(orderInfo.getExchange());
				param.setBSCode(orderInfo.getBS().equals("B") ? 65
						: 66);
				param.setCreditCode(orderInfo.getCreditType().equals("C") ? 33
						: orderInfo.getCreditType().equals("D") ? 34 : 35);
				param.setSession(orderInfo.getMarketType().equals("0") ? "S_MARKET_NORMAL"
						: orderInfo.getMarketType().equals("1") ? "S_MARKET_SHARE"
								: "S_MARKET_AFTER");
				param.setDeviceCode(resourceLoader.formatDateTime(tradeProduct.getLastRequestTime()));
				param.setIdentity(userInfo.getId());
				param.setUnitSize(String.valueOf(listener.stock.unit));

				String price1 = priceType.toString();
				if (price1.equals(PriceType.M1.toString())) {
					param.setPriceFlag(52);

					param.setPrice(priceEdit.getText().toString().trim());
				} else {
					if (price1.equals(PriceType.S1.toString())) {
						param.setPriceFlag(51);
					} else if (price1.equals(PriceType.S3.toString())) {
						param.setPriceFlag(53);
					} else if (price1.equals(PriceType.S5.toString())) {
						param.setPriceFlag(50);
					} else if (price1.equals(PriceType.S9.toString())) {
						param.setPriceFlag(49);
					}

					param.setPrice("0");
				}

				if (param.getSession().equals("S_MARKET_SHARE")) {
					param.setQuantity(Integer.parseInt(orderInfo.getQuantity())); // 股
				} else {
					param.setQuantity(Integer.parseInt(orderInfo.getQuantity())
							* listener.stock.unit); // 單位轉換成股
				}
				if (tradeProduct.getAccountKey(1).equals("MLS")) {
					param.setQuantity(Integer.parseInt(orderInfo.getQuantity()));
				}
				param.setAccountName(userInfo.getSelectedAccount().getAccountName());
				OrderSender.params = param;
				String[] respAPI = OrderSender.build(getActivity(),
						tradeProduct.getAccountKey(1), "1", tradeProduct.getLastRequestTime());
				// 加密
				ByteEncoder encoder = new ByteEncoder();
				if (tradeProduct.getAccountKey(1).equals("DCN")) {
					params.setEncodeMode(0);
					orderInfo.setCaSerial(securityCheck.getCertData(getActivity(),
							tradeProduct.getAccountKey(1), tradeProduct.getAccountKey(1)));
					orderInfo.setCaKey(securityCheck.getCertSerial(getActivity(),
							tradeProduct.getAccountKey(1), tradeProduct.getAccountKey(1)));
					orderInfo.setOrderData(encoder.encode(PriceFormatter.getInstance().stringToBytes(respAPI[1])));
					AccountPreferences.updateOrderTag(getActivity(),
							tradeProduct.getAccountKey(1), userInfo.getId());
					try {
						orderInfo.setSign(securityCheck.signData(getActivity(),
								tradeProduct.getAccountKey(1), tradeProduct
										.getAccountKey(1), respAPI[0]));
						DratetoLog.logDebugAndStore(getActivity(),
								"S2=pid==" + tradeProduct.getAccountKey(1) + "\nuid=="
										+ userInfo.getId() + "\ndata=="
										+ respAPI[0] + "\nsign=="
										+ orderInfo.getSign(), null);
					} catch (Exception e) {
						DratetoLog.logDebugAndStore(getActivity(),
								"S2=pid==" + tradeProduct.getAccountKey(1) + "\nuid=="
										+ userInfo.getId() + "\ndata=="
										+ respAPI[0], e);
						openPageById(15, e.getMessage());
						return false;
					}
				} else {
					orderInfo.setCaSerial(securityCheck.getCertSerial(getActivity(),
							tradeProduct.getAccountKey(1), getCurrentUser().getId()));
					orderInfo.setCaData(securityCheck.getCertData(getActivity(), tradeProduct
							.getAccountKey(1), getCurrentUser().getId()));
					if (params.getEncodeMode() == 0) {
						orderInfo.setOrderData(respAPI[1]);
					} else if (params.getEncodeMode() == 1) {
						orderInfo.setOrderData(encoder
								.encode(resourceLoader.stringToBytes(respAPI[1])));
					}
					try {
						orderInfo.setSign(securityCheck.sign(getActivity(),
								tradeProduct.getAccountKey(1), userInfo
										.getId(), respAPI[0], TPParameters.getInstance()
										.getSignMode() == 1));
						DratetoLog.logDebugAndStore(getActivity(),
								"S2=pid==" + tradeProduct.getAccountKey(1) + "\nuid=="
										+ userInfo.getId() + "\ndata=="
										+ respAPI[0] + "\nsign=="
										+ orderInfo.getSign(), null);
					} catch (Exception e) {
						DratetoLog.logDebugAndStore(getActivity(),
								"S2=pid==" + tradeProduct.getAccountKey(1) + "\nuid=="
										+ userInfo.getId() + "\ndata=="
										+ respAPI[0], e);
						openPageById(15, e.getMessage());
						return false;
					}
				}
			}
		} else {
			if (TPParameters.getInstance().getOrderTemplate() != null) {
				Hashtable<String, String> hashKey = AccountUtil.fillParamTable(TPParameters
						.getInstance().getOrderTemplate(), orderInfo, userInfo,
						tradeProduct);
				String bodyData = "";
				try {
					bodyData = TPParameters.getInstance().buildOrderData(hashKey);
				} catch (Exception e) {
					openPageById(15, e.getMessage());
					e.printStackTrace();
				}
				if (TPParameters.getInstance().getEncodeMode() == 0) {
					orderInfo.setOrderData(bodyData);
				} else if (TPParameters.getInstance().getEncodeMode() == 1) {
					orderInfo.setOrderData(new ByteEncoder()
							.encode(resourceLoader.stringToBytes(bodyData)));
				}
			}
		}
		return true;
	}

	private void fillExtraFields(OrderRequest orderInfo) {
		if (extraFields != null) {
			for (int i = 0; i < extraFields.length; i++) {
				switch (i) {
				case 0:
					orderInfo.setExtraField1(extraFields[i]);
					break;
				case 1:
					orderInfo.setExtraField2(extraFields[i]);
					break;
				case 2:
					orderInfo.setExtraField3(extraFields[i]);
					break;
				case 3:
					orderInfo.setExtraField4(extraFields[i]);
					break;
				case 4:
					orderInfo.setExtraField5(extraFields[i]);
					break;
				case 5:
					orderInfo.setExtraField6(extraFields[i]);
					break;
				case 6:
					orderInfo.setExtraField7(extraFields[i]);
					break;
				case 7:
					orderInfo.setExtraField8(extraFields[i]);
					break;
				case 8:
					orderInfo.setExtraField9(extraFields[i]);
					break;
				case 9:
					orderInfo.setExtraField10(extraFields[i]);
					break;
				default:
					break;
				}
			}
		}
	}

	private void showRedeemWarning() {
		if (warnInfo.get("SIMPLE") != null
				&& "" != warnInfo.get("SIMPLE")) {
			confirmDialog.setDataHtml(warnInfo.get("SIMPLE"));
		}
		confirmDialog.show();
	}

	private void showNotice() {
		if (warnInfo != null && !TextUtils.isEmpty(warnInfo.get("TITLE"))
				&& !TextUtils.isEmpty(warnInfo.get("MESSAGE"))) {
			ViewStyles.getInstance().createDialogBuilder(getActivity())
					.setTitle(warnInfo.get("TITLE"))
					.setMessage(Html.fromHtml(warnInfo.get("MESSAGE")))
					.setPositiveButton("確定", null).show();
		}
	}

	private void showConfirmMessages() {

		if (confirmMessages != null) {
			String[] tempa = confirmMessages[0].split(":");
			String message = tempa[0];
			String[] tempb = tempa[1].split(";");
			String[] temp1 = tempb[0].split(",");
			String positiveButton = temp1[0];
			confirmPositiveKey = temp1[1];
			String[] temp2 = tempb[1].split(",");
			String negativeButton = temp2[0];
			confirmNegativeKey = temp2[1];
			ViewStyles.getInstance().createDialogBuilder(getActivity())
					.setTitle("確認訊息")
					.setMessage(message)
					.setPositiveButton(positiveButton,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									for (int i = 0; i < confirmMessages.length; i++) {
										if (confirmMessages[i]
												.startsWith(confirmPositiveKey)) {
											String sendCode = confirmMessages[i]
													.replace(
															confirmPositiveKey
																	+ "=", "");
											tradeContext.getNetwork().subscribe(
													StockOrderV2.this,
													sendCode, 100000);
											showLoading(accInfo.getMessage("ORDER_PROCESSING"));
										}
									}
								}
							})
					.setNegativeButton(negativeButton,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									for (int i = 0; i < confirmMessages.length; i++) {
										if (confirmMessages[i]
												.startsWith(confirmNegativeKey)) {

										}
									}
									uiHandler.sendEmptyMessage(2);
								}
							}).show();
		}

	}

	@Override
	public void onEvent(RequestPair reqPair) {
		orderProcessing = false;
		resultHandler.sendMessage(resultHandler.obtainMessage(0, reqPair.info));
	}

	private void handleResponse(RequestPacket resPack) {
		stopLoading();

		if (resPack.isSuccess()) {
			if (resPack.cookie.equals("W3007")) {
				payInfo = (Hashtable<String, String>) resPack.rawResponse;

				paymentView.setDataPayLoan(payInfo.get("PAYLOAN"));
				paymentView.setDataPayTicket(payInfo.get("PAYTICKET"));
				paymentView.scheduleRefresh();

				if (needQuery) {
					uiHandler.sendEmptyMessage(4);
				} else {
					uiHandler.sendEmptyMessage(1);
				}
			} else if (resPack.cookie.equals("W4001")) {
				warnInfo = (Hashtable<String, String>) resPack.rawResponse;
				uiHandler.sendEmptyMessage(11);
			} else if (resPack.token.toUpperCase().equals("WARN")) {
				warnInfo = (Hashtable<String, String>) resPack.rawResponse;
				uiHandler.sendEmptyMessage(13);
			} else if (resPack.cookie.startsWith("W")) {
				// order
				AccountsObject account = (AccountsObject) resPack.rawResponse;

				// 恢復點選狀態
				listener.params.processing = false;
				listener.params.submitting = false;

				// determine server response type
				if (account.getConfirmMessages() != null) {
					confirmMessages = account.getConfirmMessages();
					uiHandler.sendEmptyMessage(3);
				} else {
					String msg = !TextUtils.isEmpty(account.getMessage()) ? account.getMessage()
							: accInfo.getMessage("O_DONE");
					openPageById(
							9, msg);
					uiHandler.sendEmptyMessage(7);
				}
			} else if (resPack.token.toUpperCase().endsWith("GETSTK")) {
				if (resPack.itemArray != null && resPack.itemArray.length > 0) {
					boolean stkCodeErrorFlg = false;
					String stkCodeError = resPack.itemArray[0].errorMessage;
					if (!TextUtils.isEmpty(stkCodeError)) {
						stkCodeErrorFlg = true;
					}
					if (stockArgs != null && stockArgs[0].length() > 0
							&& !stockArgs[0].equals(resPack.itemArray[0].stockCode)) {
						stockArgs = null;
						listener.params.values = null;
					}
					if (!stkCodeErrorFlg) {

						listener.stock = resPack.itemArray[0];
						hasAlert = listener.stock.alert != null;

						if (params.getMarkets().contains(listener.stock.marketType)
								&& !AccountUtil.isInBlockedList(listener.stock)
								&& !listener.stock.category.contains("ZZ")) {
							dirty = true;
							tradeContext.getNetwork().sendTextFlagged(this, listener.stock.stockCode,
									true);
							stopLoading();
							uiHandler.sendEmptyMessage(2);
							requestAsync(100139, new Request(listener.stock));
							updateDayTradeIcon();

							// check warning active
							if (params.getWarningMarkets() != null
									&& params.getWarningMarkets().contains(
									listener.stock.marketType)) {
								warnEnabled = true;
							} else {
								warnEnabled = false;
							}

							if (tradeContext.getObject().containsInfoKey(
									"GET_STOCK_WARNING")) {
								if (tradeContext.getObject().getInfo(
										"GET_STOCK_WARNING")[0]
										.equals("Y")) {
									String sendText = OrderPacketFactory
											.buildGroupRequest(getCurrentUser(),
													listener.stock.stockCode);
									tradeContext.getNetwork().subscribe(this, sendText,
											100000);
								}
							}
						} else {
							openPageById(
									9,
									accInfo.getMessage("O_STOCK_UNAVAILBLE"));
						}
					} else {
						handleStockError(stkCodeError);
					}
				} else {
					handleStockError(resPack.message);
				}
			}
		} else {
			listener.params.processing = false;
			listener.params.submitting = false;
			openPageById(9,
					resPack.message);
		}

		requesting = false;
		codeIsNumeric = false;
		ScreenRotationHelper.syncAutoRotate(getActivity(), true);
	}

	private void handleStockError(String message) {
		if (codeIsNumeric) {
			openStockSearch(stockEdit.getText().toString());
		} else {
			openPageById(9, message);
		}
	}

	@Override
	public boolean isCancelled() {
		return dirty && !finished;
	}

	@Override
	public void onProgress(int type, int id) {
	}

	@Override
	public void onResponse(String code, byte[] responseData) {
		if (listener.stock != null) {
			if (listener.stock.stockCode.equals(code)) {
				tradeContext.handleResponse(listener.stock, responseData);
				uiHandler.sendEmptyMessage(0);
			}
		}

	}

	private void showStockAlert() {
		if (listener.stock != null && listener.stock.alert != null) {
			WebView webView = new WebView(getActivity());
			String msg = listener.stock.alert;
			webView.loadDataWithBaseURL(
					"about:blank",
					"<html>" + getCss() + msg + "</body></html>",
					"text/html", "utf-8", null);
			ViewStyles.getInstance().createDialogBuilder(getActivity())
					.setTitle("個股狀態提示").setView(webView)
					.setPositiveButton("確定", null).show();

		}

	}

	private void initBrokerLayout() {
		LinearLayout layout = (LinearLayout) orderView.findViewById(AccountResources.Id.Layout_SEC);
		if (accInfo.isBrokerSelectEnabled()) {
			if (layout != null) {
				layout.setVisibility(View.VISIBLE);
				secView = (TextView) orderView.findViewById(AccountResources.Id.TV_Sec);

				if (listener.stock != null) {
					if (listener.stock.brokers != null) {
						String[] items = getBrokerColumn(1);
						String[] items2 = getBrokerColumn(0);
						String secName = accInfo.getMessage("ORDER_EM_SEC");
						if (secName.length() == 0) {
							if (secView.getText().equals("")) {
								secView.setText(items[0]);
								secCode = items2[0];
							}
						} else {
							for (int i = 0; i < items.length; i++) {
								if (secName.length() > 0
										&& items[i].contains(secName)) {
									secView.setText(items[i]);
									secCode = items2[i];
								}
							}
						}
					}
				}
				((Button) orderView.findViewById(AccountResources.Id.But_SelectSEC))
						.setOnClickListener(secClickListener);
			}
		} else {

			if (layout != null) {
				layout.setVisibility(View.GONE);
			}
		}
	}

	private boolean isEtfFive(StockData stock) {
		return stock != null && stock.marketType != null
				&& (accInfo.isEtfFiveEnabled() ? (stock.marketType.equals("06")) : false);
	}

	private void showMarginInfo() {
		showMarginDialog(false);
	}

	private void showMarginDialog(boolean isMoneyData) {
		if (params.getCreditQueryMode() == 2) {
			needQuery = false;
		}

		String certString = "";
		if (!isMoneyData) {
			certString = payInfo.get("HTML");
		} else {
			certString = loanInfo.get("HTML");
		}

		DratetoWebView webView = new DratetoWebView(getActivity());
		webView.loadDataWithBaseURL(
				"about:blank",
				"<html>" + getCss() + certString
						+ "</body></html>", "text/html", "utf-8",
				null);
		new AlertDialog.Builder(getActivity())
				.setTitle(
						accInfo.getMessage("ALLOCATION_OF_MARGIN"))
				.setView(webView)
				.setPositiveButton("關　閉", null).show();
	}

	private String getCss() {
		return new String(resourceLoader.readAsset(getActivity(), "ACCOUNTS.css"));
	}

	private void showLoanInfo() {
		updateLoanInfo(false);
	}

	private void updateLoanInfo(boolean isMonthLoan) {
		if (listener.stock == null || isEtfFive(listener.stock)) {
			setLoanText(null);
		}

		Activity activity = getActivity();
		TextView textLoan = (TextView) orderView.findViewById(AccountResources.Id.TV_Loan);
		TextView tvLoanTime = (TextView) orderView
				.findViewById(AccountResources.Id.TV_LoanTime);
		if (tvLoanTime != null) {
			if (tvLoanTime.getVisibility() == View.VISIBLE) {
				((LinearLayout) tvLoanTime.getParent())
						.setVisibility(View.GONE);
			}
		}
		if (!isMonthLoan && payInfo != null) {
			if (AccountMasker.isAutoQueryCredit()) {
				showLoan(payInfo, isMonthLoan);

				String msg = payInfo.get("ALERT");
				if (msg != null && !msg.equals("")) {
					DratetoWebView webView = new DratetoWebView(activity);
					webView.loadDataWithBaseURL(
							"about:blank",
							"<html>" + getCss() + msg
									+ "</body></html>",
							"text/html", "utf-8", null);
					new AlertDialog.Builder(activity)
							.setTitle("個股狀態提示")
							.setView(webView)
							.setPositiveButton("確定", null)
							.show();
				}
			} else {
				if (!autoLoan) {
					if (((RadioButton) orderView.findViewById(AccountResources.Id.RB_PayLoan))
							.isChecked()) {
						showLoan(payInfo, isMonthLoan);
					} else if (((RadioButton) orderView
							.findViewById(AccountResources.Id.RB_PayTicket)).isChecked()) {
						showLoan(payInfo, isMonthLoan);
					} else {
						if (tvLoanTime != null) {
							if (tvLoanTime.getVisibility() == View.VISIBLE) {
								((LinearLayout) tvLoanTime.getParent())
										.setVisibility(View.GONE);
							}
						}
						setLoanText(null);
					}
				} else {
					showLoan(payInfo, isMonthLoan);
				}
			}
		} else if (isMonthLoan && loanInfo != null) {
			if (params.getLoanMode() == 3 && isFirstSellChecked()) {
				showLoan(loanInfo, isMonthLoan);
			} else {
				if (tvLoanTime != null) {
					if (tvLoanTime.getVisibility() == View.VISIBLE) {
						((LinearLayout) tvLoanTime.getParent())
								.setVisibility(View.GONE);
					}
				}
				setLoanText(null);
			}

		} else {
			setLoanText(null);

		}
		orderView.findViewById(AccountResources.Id.TV_Loan).postInvalidate();
	}

	private boolean isFirstSellChecked() {
		return firstSellBox != null && firstSellBox.isShown()
				&& firstSellBox.isChecked();
	}

	private void showLoan(Hashtable<String, String> dataTable, boolean isMonthLoan) {
		setLoanText(dataTable.get("SIMPLE"));
		bindLoanDetail(dataTable, isMonthLoan);
	}

	private void bindLoanDetail(Hashtable<String, String> dataTable, final boolean isMonthLoan) {
		if (dataTable.get("HTML") != null
				&& !dataTable.get("HTML").equals("")) {
			((TextView) orderView.findViewById(AccountResources.Id.TV_Loan))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showMarginDialog(isMonthLoan);
						}
					});
		}
	}

	private void queryMargin(String monthLoan, String firstSell) {
		if (listener.stock != null) {
			UserInfo userInfo = getCurrentUser();
			String sendText = OrderPacketFactory.buildRequest(
					userInfo.getId(), userInfo.getPassword(), userInfo.getSelectedAccount().getBranchId(),
					userInfo.getSelectedAccount().getAccount(), listener.stock.stockCode,
					userInfo.getMarketCode(), monthLoan, firstSell);
			tradeContext.getNetwork().subscribe(this, sendText, 100000);
			showLoading("取得融資券資料中...");
		}
	}

	private void queryMarginInfo(String monthLoan) {
		queryMargin(monthLoan, "");
	}

	private void setupSliderButtons(PriceSlider slide) {
		String[] switcherStrings = new String[] { "限價", "漲停", "平盤", "跌停" };
		if (params.getPriceTypes() != null) {
			switcherStrings = params.getPriceTypes();
		} else if (params.getPriceMode() == 1) {
			if (((RadioGroup) orderView.findViewById(AccountResources.Id.RadioGroup01))
					.getCheckedRadioButtonId() == AccountResources.Id.RB_BUY) {
				switcherStrings = new String[] { "限價", "漲停" };
			} else {
				switcherStrings = new String[] { "限價", "跌停" };
			}
		} else if (params.getPriceMode() == 2) {
			switcherStrings = new String[] { "限價" };
		}

		if (switcherStrings.length < 4) {
			int[] buttonResource = { 0, 1, 3, 2 };
			boolean[] buttonVisible = { false, false, false, false };
			for (int i = 0; i < switcherStrings.length; i++) {
				String s = switcherStrings[i];
				if (s.equals("跌停")) {
					buttonVisible[3] = true;
				} else if (s.equals("平盤")) {
					buttonVisible[2] = true;
				} else if (s.equals("漲停")) {
					buttonVisible[1] = true;
				} else if (s.equals("限價")) {
					buttonVisible[0] = true;
				}
			}
			slide.setButtonsVisible(buttonResource, buttonVisible);
		}

	}

	private void setScreenStyle(mScreenStyle screenBSType) {
		Button btnConfirm = (Button) orderView.findViewById(AccountResources.Id.But_Confirm);
		Button btnCancel = (Button) orderView.findViewById(AccountResources.Id.But_Cancel);
		switch (screenBSType) {
		case BUY:
			orderView.setBackgroundResource(AccountResources.Drawable2.trade_board_buy);
			btnConfirm.setEnabled(true);
			btnCancel.setEnabled(true);
			break;
		case SELL:
			orderView.setBackgroundResource(AccountResources.Drawable2.trade_board_sell);
			btnConfirm.setEnabled(true);
			btnCancel.setEnabled(true);
			break;
		default:
			orderView.setBackgroundResource(AccountResources.Drawable2.trade_board_n);
			btnConfirm.setEnabled(false);
			btnCancel.setEnabled(false);
			break;
		}
	}

	private void resetOrder() {
		stockArgs = null;
		listener.params.values = null;
		listener.stock = null;
		stockEdit.setText("");
		stockNameView.setText("");
		((RadioGroup) orderView.findViewById(AccountResources.Id.RadioGroup04))
				.check(AccountResources.Id.RB_Normal);
		((RadioGroup) orderView.findViewById(AccountResources.Id.RadioGroup03))
				.check(AccountResources.Id.RB_PayAll);
		((RadioGroup) orderView.findViewById(AccountResources.Id.RadioGroup01))
				.check(AccountResources.Id.RB_BUY);
		priceEdit.setText("");
		priceType = PriceType.DEFAULT;
		unitEdit.setText("1");
		priceSlider.reset();
		setScreenStyle(mScreenStyle.BUY);

		if (instIcon != null) {
			instIcon.setVisibility(View.GONE); // 當沖小圖示
		}
		setLoanText(null);
		invalidateContainer();
	}

	private void applyOrderSetup(StockData sData) {
		if (orderSetupEnabled) {
			if (orderSetupHelper != null) {
				unitEdit.setText(orderSetupHelper.getPriceMode());
			} else {
				unitEdit.setText(simpleOrderHelper.getOption3());
			}
			if (!isEtfFive(sData)) {
				if (orderSetupHelper != null) {
					if (orderSetupHelper.getPriceType().equals("1")) {
						((RadioButton) orderView
								.findViewById(AccountResources.Id.RB_PayAll))
								.setChecked(true);
					} else if (orderSetupHelper.getPriceType().equals("2")) {
						((RadioButton) orderView
								.findViewById(AccountResources.Id.RB_PayLoan))
								.setChecked(true);
					} else if (orderSetupHelper.getPriceType().equals("3")) {
						((RadioButton) orderView
								.findViewById(AccountResources.Id.RB_PayTicket))
								.setChecked(true);
					}
				} else {
					if (simpleOrderHelper.getOption1().equals("1")) {
						((RadioButton) orderView
								.findViewById(AccountResources.Id.RB_PayAll))
								.setChecked(true);
					} else if (simpleOrderHelper.getOption1().equals("2")) {
						((RadioButton) orderView
								.findViewById(AccountResources.Id.RB_PayLoan))
								.setChecked(true);
					} else if (simpleOrderHelper.getOption1().equals("3")) {
						((RadioButton) orderView
								.findViewById(AccountResources.Id.RB_PayTicket))
								.setChecked(true);
					}
				}
			}
		}
	}

	@Override
	public void markFinished() {
		AccountMasker.hideKeyboard(getActivity());
		if (dirty && listener.stock != null && listener.stock.stockCode != null) {
			tradeContext.getNetwork().sendTextWithAck(this, listener.stock.stockCode, true);
		}
		dirty = false;
		tradeContext.getNetwork().unsubscribeFrom(viewId, (ResponseCallback) this);
		tradeContext.getNetwork().unsubscribe(viewId, (EventListener) this);
		finished = true;
		removePendingMessages();
		ScreenRotationHelper.syncAutoRotate(getActivity(), true);
	}

	void removePendingMessages() {
		uiHandler.removeMessages(0);
		uiHandler.removeMessages(1);
		uiHandler.removeMessages(2);
		uiHandler.removeMessages(3);
		uiHandler.removeMessages(4);
	}

	private void updateDayTradeIcon() {
		if (listener.stock != null) {
			StockData sData = listener.stock;
			int resId;

			Activity activity = getActivity();
			if (instIcon != null) {
				instIcon.setVisibility(View.GONE); // 當沖小圖示
			}
			if ((sData.flags & 0x80L) > 0) { // 可當沖
				if ((sData.flags & 0x200L) > 0) {
					instIcon = (ImageView) orderView.findViewById(AccountResources.Id.bsinst);
					if (instIcon != null) {
						resId = activity
								.getResources()
								.getIdentifier(
										activity.getPackageName()
												+ ":drawable/"
												+ accInfo.getDayTradeBothIcon() + "_square",
										null, null);
						instIcon.setImageResource(resId);
					}

					if (accInfo.isDayTradeEnabled()) {
						if (dayTradeView != null) {
							dayTradeFlag = true;
							if (((RadioGroup) orderView
									.findViewById(AccountResources.Id.RadioGroup03))
									.getCheckedRadioButtonId() == AccountResources.Id.RB_PayAll) {
								showDayTrade(true,
										accInfo.getMessage("DAY_TRADE_BOTH"));
							}
						}
					}
				} else {
					instIcon = (ImageView) orderView.findViewById(AccountResources.Id.binst);
					if (instIcon != null) {
						resId = activity
								.getResources()
								.getIdentifier(
										activity.getPackageName()
												+ ":drawable/"
												+ accInfo.getDayTradeBuyIcon()
												+ "_square", null, null);
						instIcon.setImageResource(resId);
					}

					if (accInfo.isDayTradeEnabled()) {
						if (dayTradeView != null) {
							dayTradeFlag = true;
							dayTradeView
									.setText(accInfo
											.getMessage("DAT_TRADE_ONLY_FIRST_BUY"));
							if (((RadioGroup) orderView
									.findViewById(AccountResources.Id.RadioGroup03))
									.getCheckedRadioButtonId() == AccountResources.Id.RB_PayAll) {
								showDayTrade(true,
										accInfo.getMessage("DAT_TRADE_ONLY_FIRST_BUY"));
							}
						}
					}
				}
				if (instIcon != null) {
					instIcon.setVisibility(View.VISIBLE);
				}
				orderView.findViewById(AccountResources.Id.nobuynosell).setVisibility(
						View.GONE);
			} else {
				if ((sData.flags & 0x200L) > 0) {
					instIcon = (ImageView) orderView.findViewById(AccountResources.Id.bsinst);
					if (instIcon != null) {
						resId = activity
								.getResources()
								.getIdentifier(
										activity.getPackageName()
												+ ":drawable/"
												+ accInfo.getDayTradeBothIcon() + "_square",
										null, null);
						instIcon.setImageResource(resId);
					}
				} else {
					instIcon = (ImageView) orderView.findViewById(AccountResources.Id.binst);
					if (instIcon != null) {
						resId = activity
								.getResources()
								.getIdentifier(
										activity.getPackageName()
												+ ":drawable/"
												+ accInfo.getDayTradeBuyIcon()
												+ "_square", null, null);
						instIcon.setImageResource(resId);
					}
				}
				if (instIcon != null) {
					instIcon.setVisibility(View.GONE);
				}
				orderView.findViewById(AccountResources.Id.nobuynosell)
						.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void showDayTrade(boolean isShow, String stockName) {
		LinearLayout layout = (LinearLayout) orderView
				.findViewById(AccountResources.Id.so_layout_loan);
		dayTradeView = (TextView) orderView.findViewById(AccountResources.Id.TV_DATTRADE);
		if (isShow) {
			layout.setVisibility(View.VISIBLE);
			dayTradeView.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.GONE);
			dayTradeView.setVisibility(View.GONE);
		}

		if (isShow == true && !stockName.equals("")) {
			dayTradeView.setText(stockName);
		}
	}

	private void updateFirstSell() {
		if (listener.stock != null) {
			StockData sData = listener.stock;
			getActivity();
			if (sData != null && sData.flags != 0) {
				if(firstSellBox != null) {
					if ((sData.flags & 0x200L) > 0) {
						if (accInfo.isFirstSellEnabled()) {
							boolean valid = isCreditAccount();
							if (valid) {
								boolean state = isCashSellNormal();
								if (state) {
									showFirstSell(true);
								} else {
									showFirstSell(false);
								}
							} else {
								showFirstSell(false);
							}
						} else {
							showFirstSell(false);
						}
					} else {
						showFirstSell(false);
					}
				} else {
					showFirstSell(false);
				}
			} else {
				showFirstSell(false);
			}
		}
	}

	/**
	 * 判斷此帳號有無開通信用交易
	 *
	 */
	private boolean isCreditAccount() {
		UserInfo userInfo = getCurrentUser(); // 帳號資料
		String type = userInfo.getSelectedAccount().getCreditType();
		return type.equals("2") || type.equals("3");
	}

	/**
	 * 判斷下單條件是否為現買現賣 若是則true = 初次賣出打勾
	 *
	 */
	private boolean isCashSellNormal() {
		return ((RadioButton) orderView.findViewById(AccountResources.Id.RB_Normal))
				.isChecked()
				&& ((RadioButton) orderView.findViewById(AccountResources.Id.RB_PayAll))
						.isChecked()
				&& ((RadioButton) orderView.findViewById(AccountResources.Id.RB_SELL))
						.isChecked();
	}

	@Override
	public void onResult(Request r) {
		if (!priceEdit.getText().toString().equals("定價")) {
			Message message = new Message();
			message.what = 15;
			message.obj = r.params.values[5];
			uiHandler.handleMessage(message);
		}
	}

	private void showFirstSell(boolean isShow) {
		View layout = orderView.findViewById(AccountResources.Id.so_layout_firstsell);
		if (layout != null) {
			if (firstSellBox != null) {
				if (isShow) {
					if (accInfo.isAutoFirstSell()) {
						layout.setVisibility(View.GONE);
						firstSellBox.setChecked(true);
						firstSellState = true;
					} else {
						layout.setVisibility(View.VISIBLE);
					}
				} else {
					layout.setVisibility(View.GONE);
					firstSellBox.setChecked(false);
					firstSellState = false;
				}
			}
		}
	}

	private void setLoanText(String text) {
		LinearLayout layout = (LinearLayout) orderView.findViewById(AccountResources.Id.so_layout_loan);
		TextView textView = (TextView) orderView.findViewById(AccountResources.Id.TV_Loan);
		if (text == null || text.trim().equals("")) {
			layout.setVisibility(View.GONE);
			textView.setText("");
			textView.setOnClickListener(null);
			textView.setVisibility(View.GONE);
		} else {
			layout.setVisibility(View.VISIBLE);
			textView.setText(text);
			textView.setOnClickListener(null);
			textView.setVisibility(View.VISIBLE);
		}
	}

	private void updateCurrency() {
		TextView tv = (TextView) orderView.findViewById(AccountResources.Id.tv_curr);
		StockData sData = listener.stock;
		if ((sData.flags & 0x400L) > 0) {
			String code = sData.currencyCode;
			String type = sData.currency;
			if (code != null && type != null) {
				if (!code.equals("") && !type.equals("")) {
					tv.setVisibility(View.VISIBLE);
					tv.setText("(" + type + ")");
					tv.setTag(code);
					showCurrency = true;
				}
			}
		} else {
			if (tv.getVisibility() == View.VISIBLE) {
				tv.setVisibility(View.GONE);
				showCurrency = false;
			}
		}

	}

	private void askTradePassword() {
		final OrderRequest orderInfo = buildOrder();
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText passwordInput = new EditText(getActivity());
		passwordInput.setHint(accInfo.getMessage("TRANSACTION_PWD_EDIT"));
		layout.addView(passwordInput);
		if (accInfo.isOrderPwShow) {
			CheckBox showPWDCheckBox = new CheckBox(getActivity());
			showPWDCheckBox.setTextColor(Color.WHITE);
			showPWDCheckBox
					.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPx(2));
			showPWDCheckBox.setText(accInfo
					.getMessage("LOGIN_CHECK_PW_SHOW"));
			showPWDCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							int start = passwordInput.getSelectionStart();
							if (isChecked) {
								passwordInput
										.setInputType(InputType.TYPE_CLASS_TEXT
												| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
							} else {
								passwordInput
										.setInputType(InputType.TYPE_CLASS_TEXT
												| InputType.TYPE_TEXT_VARIATION_PASSWORD);
							}
							passwordInput.setSelection(start);
						}
					});
			LinearLayout layout01 = new LinearLayout(getActivity());
			layout01.addView(showPWDCheckBox);
			layout.addView(layout01);
		}

		TextView messageView = new TextView(getActivity());

		messageView.setTextAppearance(getActivity(),
				android.R.style.TextAppearance_Medium);
		messageView.setText(accInfo
				.getMessage("EXPLANATION_TRANSACTION_PWD"));
		messageView.setTextColor(Color.YELLOW);
		messageView.setGravity(Gravity.CENTER);

		layout.addView(messageView);

		UserInfo userInfo = getCurrentUser();
		resourceLoader.storeValue(
				"TWPD", userInfo.getId());
		TextView titleView = new TextView(getActivity());
		titleView.setText(accInfo
				.getMessage("TRANSACTION_PWD_TITLE"));
		titleView.setTextAppearance(getActivity(),
				android.R.style.TextAppearance_Large);
		titleView.setGravity(Gravity.CENTER);
		AlertDialog.Builder dialogBuilder = ViewStyles.getInstance().createDialogBuilder(getActivity());
		dialogBuilder.setCustomTitle(titleView);
		dialogBuilder.setTitle(accInfo
				.getMessage("TRANSACTION_PWD_TITLE"));
		dialogBuilder.setView(layout);
		dialogBuilder.setPositiveButton(accInfo
				.getMessage("OK"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (orderMode.equals("$SY")) {
					orderInfo.setDayTrade("Y");
				}
				if (listener.params.submitting) {
					UserInfo userInfo = getCurrentUser();
					if (userInfo.getPassword().equals("")) {
						sendMessageWithCode(accInfo
								.getMessage("O_TPPWD_W"), 1);
						askTradePassword();
					} else {
						if (!userInfo.getPassword().equals(
								passwordInput.getText().toString().trim())) {
							sendMessageWithCode("交易密碼錯誤",
									1);
							askTradePassword();
						} else if (userInfo.getPassword().equals(
								passwordInput.getText().toString().trim())) {
							if (accInfo.isORDER_SETUP_FLAG_new
									&& true == OrderSetup.enabled) {
								if (orderSetupHelper.getLegacySetting().equals("3")) {
									OrderSetup.enabled = false;
								}
							}
							sendOrder(userInfo, orderInfo);
						}
					}
				} else {
					showLoading(accInfo
							.getMessage("ORDER_PROCESSING_NOT_FINISH"));
				}

			}
		});
		dialogBuilder.setNegativeButton(
				accInfo.getMessage("CANCEL"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.params.processing = false;
						listener.params.submitting = false;
						dialog.dismiss();
					}
				});
		dialogBuilder
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						listener.params.processing = false;
						listener.params.submitting = false;
					}
				});

		dialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					listener.params.processing = false;
				}
				return false;
			}
		});
		dialogBuilder.show();
	}

	private void sendOrder(final UserInfo userInfo, final OrderRequest orderInfo) {
		orderProcessing = true;
		if (!signOrder(orderInfo)) {
			orderProcessing = false;
			listener.params.processing = false;
			listener.params.submitting = false;
			return;
		}
		String sendText = OrderPacketFactory.buildRequest(
				userInfo, orderInfo);
		orderInfo.setShareQuantity("");
		tradeContext.getNetwork().subscribe(this, sendText, 100000);
		showLoading(accInfo.getMessage("ORDER_PROCESSING"));
	}

}
