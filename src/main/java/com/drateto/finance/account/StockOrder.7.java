package com.drateto.finance.account;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drateto.finance.account.dialog.OrderConfirmDialog;
import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.OrderSettings;
import com.drateto.finance.account.order.OrderSetup;
import com.drateto.finance.account.widget.BestFive;
import com.drateto.finance.account.widget.PriceTextView;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DecimalMath;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.CaChecker;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Hashtable;

public class StockOrder extends MyView implements
		TitleBar.OnTopClickListener, EventListener , ResponseCallback {
	protected View rootView = null;
	private BestFive bestFiveView = null;
	private String marketCode = "";
	private PriceType priceType = PriceType.DEFAULT;
	private boolean priceChanged = false;
	private String[] accountFlags;
	private String orderPrice = "";
	private boolean buyCheckedFlag = false;
	private boolean closing = false;
	private Hashtable<String, String> orderParams;
	protected boolean altSellChecked = false;
	private Hashtable<String, String> extraParams;
	private OrderSettings defaultOrder = null;
	private OrderSetup orderSetup = null;
	private boolean orderSetupEnabled = false;
	private boolean fastOrder = false;
	private boolean loanAllowed = false;
	private String lastCode;
	private CaChecker certChecker = new CaChecker();
	private boolean buyingDisabled = false;
	private boolean bearishStopped = false;
	private boolean estimateCostEnabled = false;
	private ImageView instImage;
	protected CheckBox nowSellCheckBox;
	protected CheckBox dayTradeCheck;
	private UserGroup userGroup;

	private TextView hintTextView;
	private TextView dattradeView;
	private CheckBox sellCheckBox;
	private Hashtable<String, String> orderParams2;
	private Double upperPrice;
	private Double lowerPrice;
	private boolean inputLocked;
	private boolean isMarginEnabled;
	private AppConfig marketInfo;
	private ACCInfo accInfo;
	private PriceFormatter cssLoader;
	private double feeRate = 0.001425;
	private int selectedPosition = 0;
	private String selectedCurrency = "";
	private Handler responseHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// Responses that arrive after markFinished() set finished are dropped, so a closed
			// screen is never updated.
			if (!StockOrder.this.finished) {
				StockOrder.this.handleResponse((RequestPacket) message.obj);
			}
		}
	};
	private ScreenContext appContext;

	private static enum PriceType {
		M1("M1"), S1("#1"), S3("#3"), S5("#5"), S9("#9"), DEFAULT(null);

		private String type;

		private PriceType(String type) {
			this.type = type;
		}

		@Override
		public String toString() {
			// DEFAULT returns null, so callers must null-check before comparing or printing it.
			return type;
		}
	}

	private void resetOrderForm() {
		accountFlags = null;
		listener.state.pendingDetail = null;
		listener.detail = null;
		orderParams = null;
		extraParams = null;

		final TextView stockCode = (TextView) rootView
				.findViewById(AccountResources.Id.TV_Stock);
		stockCode.setText("股票代碼");
		
		((TextView) rootView.findViewById(AccountResources.Id.ET_Price))
				.setText("");
		((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT))
				.setText("");
		((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup04))
				.check(AccountResources.Id.RB_Normal);
		((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup03))
				.check(AccountResources.Id.RB_PayAll);
		((RadioGroup) rootView.findViewById(AccountResources.Id.RadioGroup01))
				.clearCheck();

		setPriceTypesEnabled(false);
		priceType = PriceType.DEFAULT;

		((EditText) rootView.findViewById(AccountResources.Id.ET_UNIT))
				.setText("1");
		resetOrderState();

		((PriceTextView) rootView.findViewById(AccountResources.Id.TV_PriceBuy))
				.reset();
		((PriceTextView) rootView
				.findViewById(AccountResources.Id.TV_PriceSell)).reset();
		((PriceTextView) rootView
				.findViewById(AccountResources.Id.TV_PriceDeal)).reset();

		if (bestFiveView != null) {
			bestFiveView.clearValues();
		}
		
		// instImage is reused for three optional icons and ends up pointing at binst.
		instImage = (ImageView) rootView.findViewById(AccountResources.Id.iv_stm);
		if (instImage != null)
			instImage.setVisibility(View.GONE);
		
		instImage = (ImageView) rootView.findViewById(AccountResources.Id.bsinst);
		if (instImage != null)
			instImage.setVisibility(View.GONE);
		
		instImage = (ImageView) rootView.findViewById(AccountResources.Id.binst);
		if (instImage != null)
			instImage.setVisibility(View.GONE);
		
		// 清掉幣別選項隱藏
		if ((rootView.findViewById(AccountResources.Id.layout_currency)) != null) {
			
			((View) rootView.findViewById(AccountResources.Id.layout_currency)).setVisibility(View.GONE);
		}
		if (((TextView) rootView.findViewById(AccountResources.Id.TV_CURRENCY)) != null) {
			((TextView) rootView.findViewById(AccountResources.Id.TV_CURRENCY)).setVisibility(View.GONE);
		}
		if (((TextView) rootView.findViewById(AccountResources.Id.TV_EXCHANGE)) != null) {
			((TextView) rootView.findViewById(AccountResources.Id.TV_EXCHANGE)).setVisibility	(View.GONE);
		}
		((TextView) rootView.findViewById(AccountResources.Id.TV_Loan)).setVisibility	(View.GONE);
		
		
		if (dattradeView != null)
			dattradeView.setVisibility(View.GONE);
	}

	private void resetOrderState() {
		// Views are reset before switching to the first buy/sell tab.
		resetOrderViews();
		selectBuySellTab(0);
	}

	@Override
	public void markFinished() {
		// The network listener is removed only if a request was made and its id is known.
		if (dirty && listener.detail != null
				&& listener.detail.requestId != null) {
			appContext.getNetwork().removeListener(this,
					listener.detail.requestId, true);
		}

		dirty = false;
		appContext.getNetwork().removeCallback(viewId, (ResponseCallback) this);
		// finished is set before pending messages are cancelled, so the response handler ignores
		// anything still in flight.
		finished = true;
		cancelPendingMessages();
		closing = false;

		if (dayTradeCheck != null)
			dayTradeCheck.setChecked(false);
		altSellChecked = false;
		listener.state.confirmed = false;
	}

	/**
	 * Clears message codes 0 through 4 on mainHandler. Any new code posted there must be added
	 * here, or it can fire after the view is finished.
	 */
	void cancelPendingMessages() {
		mainHandler.removeMessages(0);
		mainHandler.removeMessages(1);
		mainHandler.removeMessages(2);
		mainHandler.removeMessages(3);
		mainHandler.removeMessages(4);
	}

	private boolean isSellEnabled() {
		String s = getUserInfo().getAccountType().getTypeCode();
		// Type code "3" allows both sides, "2" sell only, "1" buy only.
		return s.equals("2") || s.equals("3");
	}

	private boolean isBuyEnabled() {
		String s = getUserInfo().getAccountType().getTypeCode();
		return s.equals("1") || s.equals("3");
	}

	private void showSimpleAlert() {
		// The SIMPLE html is applied only when present; the dialog is shown either way.
		if (orderParams2.get("SIMPLE") != null
				&& "" != orderParams2.get("SIMPLE")) {
			confirmDialog.setDataHtml(orderParams2.get("SIMPLE"));
		}
		confirmDialog.show();
	}

	OrderConfirmDialog.Builder confirmDialog;

	private void submitOrder() {
		if (listener.state.inProgress && confirmDialog != null) {
			sendMessageWithCode(
					accInfo.getMessage("ORDER_PROCESSING_MESSAGE"), 0);
			return;
		}

		// Every early return below must reset inProgress. Otherwise the guard above rejects every
		// later submit while confirmDialog exists.
		listener.state.inProgress = true;
		if (!validateOrder()) {
			listener.state.inProgress = false;
			return;
		}

		// 漲跌停管控
		if (!checkStopPrice()) {
			listener.state.inProgress = false;
			return;
		}
		confirmDialog = new OrderConfirmDialog.Builder(getActivity());
		final UserInfo user = getUserInfo();
		confirmDialog.setUserInfo(user);
		final OrderRequest request = buildOrder();
		// Fast mode sends the request at once, before the odd-lot quantity check. The dialog is
		// built but never shown, because the block at the end only runs when fastOrder is false.
		if (true == fastOrder) {
			String requestPackage = AccountRequests.buildRequest(user, request);
			appContext.getNetwork().send(this, requestPackage, 100000);
		}

		// 零股剩股查詢
		if (marketCode.equals("$SY")) {
			if (!checkQuantityLimit(request.getStockCode())) {
				listener.state.inProgress = false;
				return;
			}
		}

		// Only a trimmed "B" is a buy; any other flag is treated as a sell.
		boolean isBuy = request.getBsFlag().trim().equals("B");

		if (isBuy) {
			confirmDialog.setBsType(OrderConfirmDialog.BSType.BUY);
		} else {
			confirmDialog.setBsType(OrderConfirmDialog.BSType.SELL);
		}

		// Warning precedence: the now-sell alert wins over now-buy. With neither checked, MEGA
		// still shows the now-sell alert. MLS shows it without the separator line.
		if (nowSellCheckBox != null && nowSellCheckBox.isChecked()
				&& accInfo.isNowSellEnabled()) {
			confirmDialog.setShowWarning(true);
			if(marketInfo.getAccountKey(1).equalsIgnoreCase("MLS"))
				confirmDialog.setWarningText(ACCInfo.getInstance().getMessage(
						"STOCK_ORDER_NOW_SELL_ALERT"));
			else
				confirmDialog.setWarningText("--------------------\n" + ACCInfo.getInstance().getMessage(
						"STOCK_ORDER_NOW_SELL_ALERT"));
		} else if (sellCheckBox != null && sellCheckBox.isChecked()
				&& accInfo.isNowBuyEnabled()) {
			
			confirmDialog.setShowWarning(true);
			confirmDialog.setWarningText("--------------------\n" + ACCInfo.getInstance().getMessage(
					"STOCK_ORDER_NOW_BUY_ALERT"));
		} else {
			confirmDialog.setShowWarning(false);
			if (marketInfo.getAccountKey(1).equalsIgnoreCase("MEGA")) {
				confirmDialog.setShowWarning(true);
				confirmDialog.setWarningText("--------------------\n" + ACCInfo
						.getInstance().getMessage("STOCK_ORDER_NOW_SELL_ALERT"));
			}
		}

		confirmDialog.setCancelable(false);

		StringBuffer infoBuf = new StringBuffer();
		boolean bForeignMoney = false;
		String sForeignMoney ="";
		// A foreign-currency order needs bit 0x400 of flagBits plus a non-null currency code and
		// name.
		if (listener.detail != null
				&& (listener.detail.flagBits & 0x400L) > 0L
				&& listener.detail.currencyCode != null
				&& listener.detail.currencyName != null) {
			bForeignMoney = true;
		}
		if(bForeignMoney) {
			sForeignMoney = "(" + listener.detail.currencyName + ")";
		}
		// On buys the foreign-currency notice replaces any warning text set above.
		if (isBuy && bForeignMoney) {
			String foreignNotice = accInfo.formatMessage(
					"ORDER_FOREIGNMONEY_NITICE", listener.detail.currencyName);
			confirmDialog.setWarningText("--------------------\n" + foreignNotice);
			confirmDialog.setShowWarning(true);
		}

		if(listener.detail.exchange.toUpperCase().equals("GD")){
			infoBuf.append("帳號："+request.getAccountNo()
					+ "\n商品："+request.getProductName()
					+ "\n委託："+request.getOrderType()
					+ "\n價格："+request.getPrice()
					+ "(元/1台錢)\n數量："+request.getQuantity()
					+ "單位(1單位=10台錢)");
		}else{
			// Order types containing 零 show the quantity in shares and omit the unit size. TISC
			// labels whole units as 張.
			infoBuf.append("帳號："+request.getAccountNo()
					+ '\n'+ "商品："+request.getProductName()
					+ '\n'+ "委託："+request.getOrderType()
					+ '\n' + "價格："+request.getPrice() + sForeignMoney
					+ '\n' + "數量："+request.getQuantity()
					+ (request.getOrderType().indexOf("零")!=-1?"股":marketInfo.getAccountKey(1).equals("TISC")?"張":"單位")
					+ (request.getOrderType().indexOf("零")==-1?"(1單位" + request.getSharesPerUnit() + "股)":""));
		}
		// 是否為融資佔用整批類股
		if (accInfo.isRecommendEnabled() && isSpecialStock())
			infoBuf.append("\n" + "推薦券商：" + request.getRecommendBroker());
		
		confirmDialog.setDataLine1(infoBuf.toString());

		// The price-deviation check runs only for a placeholder price when the price type is not
		// one of the #1/#3/#5/#9 codes. In that case getPriceType() holds a numeric price, because
		// it is parsed with Double.valueOf.
		if (AccountUtil.isPlaceholderPrice(listener.detail)
				&& (!request.getPriceType().equals("#1")
						&& !request.getPriceType().equals("#3")
						&& !request.getPriceType().equals("#5") && !request
						.getPriceType().equals("#9"))) {
			String refPrice;
			// CAP always compares against referencePrice. Other brokers use limitPrice and fall
			// back to referencePrice when limitPrice is null, "0" or empty.
			if (marketInfo.getAccountKey(1).equals("CAP"))
				refPrice = listener.detail.referencePrice;
			else
				refPrice = (listener.detail.limitPrice == null
						|| listener.detail.limitPrice.equals("0") || listener.detail.limitPrice
						.equals("")) ? listener.detail.referencePrice
						: listener.detail.limitPrice;
			if (request.getBsFlag().equals("B") && refPrice != null) {
				// Example: with a reference price of 100, a buy at 131 warns because 100 * 1.3 =
				// 130 < 131. The CAP percent is (131 - 100) / 100 = 0.31, which prints as "31.00%"
				// with two fraction digits.
				if (Double.valueOf(refPrice) * 1.3 < Double.valueOf(request
						.getPriceType())) {
					if (marketInfo.getAccountKey(1).equals("CAP")
							&& !listener.detail.marketType.equals("06")) {
						String cap_warningMsg;
						if (listener.detail.stockCode.startsWith("9999"))
							cap_warningMsg = accInfo
									.getMessage(
											"CAP_FIRST5_ETF_LIMIT_COMFIRM_MSG2");
						else
							cap_warningMsg = accInfo
									.getMessage(
											"CAP_FIRST5_ETF_LIMIT_COMFIRM_MSG1");
						String percent = DecimalMath
								.divideWithScale(
										(new BigDecimal(request.getPriceType())
												.subtract(new BigDecimal(
														refPrice))).toString(),
										refPrice, 4, 1)
								.toPlainString();
						NumberFormat nf = NumberFormat.getPercentInstance();
						nf.setMinimumFractionDigits(2);
						double percentDouble = Double
								.parseDouble(TextUtils.isEmpty(percent) ? "0"
										: percent);
						cap_warningMsg = cap_warningMsg.replace(
								"[0]",
								refPrice).replace(
								"[1]",
								nf.format(percentDouble));
						confirmDialog.setDataLine2(cap_warningMsg);
					} else
						confirmDialog
								.setDataLine2("委託價格超過現價30%，請確認委託內容再行送出。");
				}
			} else if (request.getBsFlag().equals("S")
					&& refPrice != null) {
				// Example: with a reference price of 100, a sell at 69 warns because 100 * 0.7 =
				// 70 > 69. The percent is measured downward, (100 - 69) / 100.
				if (Double.valueOf(refPrice) * 0.7 > Double.valueOf(request
						.getPriceType())) {
					if (marketInfo.getAccountKey(1).equals("CAP")
							&& !listener.detail.marketType.equals("06")) {
						String cap_warningMsg;
						if (listener.detail.stockCode.startsWith("9999"))
							cap_warningMsg = accInfo
									.getMessage(
											"CAP_FIRST5_ETF_LIMIT_COMFIRM_MSG2");
						else
							cap_warningMsg = accInfo
									.getMessage(
											"CAP_FIRST5_ETF_LIMIT_COMFIRM_MSG1");
						String percent = DecimalMath
								.divideWithScale(
										(new BigDecimal(refPrice))
												.subtract(
														new BigDecimal(request
																.getPriceType()))
												.toString(), refPrice, 4,
										1)
								.toPlainString();
						NumberFormat nf = NumberFormat.getPercentInstance();
						nf.setMinimumFractionDigits(2);
						double percentDouble = Double
								.parseDouble(TextUtils.isEmpty(percent) ? "0"
										: percent);
						cap_warningMsg = cap_warningMsg.replace(
								"[0]",
								refPrice).replace(
								"[1]",
								nf.format(percentDouble));
						confirmDialog.setDataLine2(cap_warningMsg);
					} else
						confirmDialog
								.setDataLine2("委託價格少於現價30%，請確認委託內容再行送出。");

				}

			}
		}
		// 首五分鐘ETF禁止市值型零股ETF限制漲停價下單
		if (accInfo.isFirst_ETF_limit
				&& AccountUtil.isPlaceholderPrice(listener.detail)
				&& (request.getPriceType().equals("#1") || request
						.getPriceType().equals("#9"))) {
			String first_etf_msg = accInfo
					.getMessage("CAP_FIRST5_ETF_LIMIT_COMFIRM_MSG3");
			String limitStr = null;
			if (request.getPriceType().equals("#9"))
				limitStr = "漲停";
			else if (request.getPriceType().equals("#1"))
				limitStr = "跌停";
			first_etf_msg = first_etf_msg.replace(
					"[0]", limitStr);
			confirmDialog.setDataLine2(first_etf_msg);
		}

		confirmDialog.setTitle("請確認下單資料!!");
		confirmDialog.setPositiveButton(accInfo
						.getMessage("OK"), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (cssLoader.isCancelled()) {
							listener.state.inProgress = false;
							return;
						}
						final OrderConfirmDialog confirmDialog = (OrderConfirmDialog) dialog;
						// confirmed blocks a second submission from repeated taps. Password
						// failures clear both confirmed and inProgress so the user can retry.
						if (!listener.state.confirmed) {
							listener.state.confirmed = true;
							if (confirmDialog.isPasswordEmpty()) {
								listener.state.inProgress = false;
								listener.state.confirmed = false;
								sendMessageWithCode(accInfo
										.getMessage("O_TPPWD_W"), 0);
								return;
							} else if (confirmDialog.isPasswordWrong()) {
								sendMessageWithCode(
										accInfo.getMessage("O_CAPWD_W"), 1);
								listener.state.inProgress = false;
								listener.state.confirmed = false;
								return;
							}

							if (confirmDialog.getTradePassword().length() > 0) {
								request.setTradePassword(confirmDialog
										.getTradePassword().trim());
							}
							
							// 零股設定下單的時候強制送出禁止整合下單欄位
							if(marketCode.equals("$SY")){
								request.setForceFlag("Y");
							}

							/* 下單進度詢問視窗-下單 */
							if (!listener.state.confirmed) {
								showLoading(accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"));
								return;
							}
							if (orderSetupEnabled && orderSetup != null) {
								// With flag 14 on, legacy setting "1" submits directly and "2"
								// asks for the trade password. Setting "3" chooses between the two
								// using OrderSetup.enabled.
								if (orderSetup.enabledFlags[14]) {
									if (orderSetup.getLegacySetting().equals("1")) {
										submitOrder(user, request);
									} else if (orderSetup
											.getLegacySetting()
											.equals("2")) {
										showTradePasswordDialog();
									} else if(orderSetup.getLegacySetting().equals("3")){
										if(OrderSetup.enabled){
											showTradePasswordDialog();
										}	
										else{
											submitOrder(user, request);
										}
									}

									return;
								}
							}
							submitOrder(user, request);
						}
					}
				});
		// Cancel, dialog cancel and the back key all clear inProgress, so every way of dismissing
		// the dialog re-enables submitting.
		confirmDialog.setNegativeButton(accInfo
				.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int i) {
				listener.state.inProgress = false;
			}

		});

		confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.state.inProgress = false;
			}
		});

		confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returns false so the dialog still handles the back key itself after the flag is
				// cleared.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					listener.state.inProgress = false;
				}
				return false;
			}
		});

		if (true != fastOrder) {
			if (orderSetupEnabled && orderSetup != null) {
				// 完全確認
				if (orderSetup.enabledFlags[3]
						&& accInfo.isORDER_SETUP_FLAG_new) {
					// settings[3] "1" shows the confirmation dialog. "0" submits without it, so no
					// password check from the positive button runs.
					if (orderSetup.settings[3]
							.equals("1")) {
						confirmDialog.show();
					} else if (orderSetup.settings[3]
							.equals("0")
							&& listener.state.confirmed == false) {
						listener.state.confirmed = true;
						if (marketCode.equals("$SY")) {
							request.setForceFlag("Y");
						}
						/* 下單進度詢問視窗-下單 */
						if (!listener.state.confirmed) {
							showLoading(accInfo
									.getMessage("ORDER_PROCESSING_NOT_FINISH"));
							return;
						}
						if (orderSetupEnabled && orderSetup != null) {
							if (orderSetup.enabledFlags[14]) {
								if (orderSetup.getLegacySetting().equals("1")) {
									submitOrder(user, request);
								} else if (orderSetup
										.getLegacySetting()
										.equals("2")) {
									showTradePasswordDialog();
								} else if(orderSetup.getLegacySetting().equals("3")){
									if(OrderSetup.enabled)
										showTradePasswordDialog();
									else
										submitOrder(user, request);
								}
								return;
							}
						}
						submitOrder(user, request);

					}
				}

				else {
					confirmDialog.show();
				}
			} else {
				confirmDialog.show();
			}
		}
	}

	private int getMarginType() {
		// The first comma field of the stored "<accountKey>_margin_type" value is read. "1" gives
		// 1, "3" gives 3, and anything else, including an empty value, gives 2.
		byte[] resultBuf = LocalStore.getBytes(getActivity(), marketInfo.getAccountKey(1) + "_margin_type");
		String resultString = cssLoader.decodeBytes(resultBuf);
		String[] enabledFlags = resultString.split(",");
		if (enabledFlags[0].equals("1"))
			return 1;
		else if(enabledFlags[0].equals("3"))
			return 3;
		else
			return 2;
	}

	private boolean isCashMargin() {
		if (getMarginType() == 3)
			return true;
		else
			return false;
	}

	private void updateEstimateCost() {
		if (estimateCostEnabled) {
			if (rootView.findViewById(AccountResources.Id.RB_PayLoan) != null
					&& rootView.findViewById(AccountResources.Id.RB_BUY) != null) {
				// inputLocked means a loan-paid buy; isMarginEnabled below means a ticket-paid
				// sell. Both are false when either radio button is absent from the layout.
				inputLocked = ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayLoan))
						.isChecked()
						&& ((RadioButton) rootView
								.findViewById(AccountResources.Id.RB_BUY)).isChecked();
			} else {
				inputLocked = false;
			}

			if (rootView.findViewById(AccountResources.Id.RB_PayTicket) != null
					&& rootView.findViewById(AccountResources.Id.RB_SELL) != null) {
				isMarginEnabled = ((RadioButton) rootView.findViewById(AccountResources.Id.RB_PayTicket))
						.isChecked()
						&& ((RadioButton) rootView
								.findViewById(AccountResources.Id.RB_SELL)).isChecked();
			} else {
				isMarginEnabled = false;
			}

			rootView.findViewById(AccountResources.Id.TV_Estimate)
					.setVisibility(View.VISIBLE);
			rootView.findViewById(AccountResources.Id.TV_Estimate_Cost)
					.setVisibility(View.VISIBLE);
			((TextView) rootView.findViewById(AccountResources.Id.TV_Estimate))
					.setText(accInfo.getMessage("ESTIMATE_COST"));
			String estimateCost = "" + getEstimateText();

			// 科學記號判斷
			if (estimateCost.contains("E")) {
				String[] x = estimateCost.split("E");

				String[] y = x[0].split("\\.");
				int digit = y[1].length();// 小數位數

				if (digit < Integer.parseInt(x[1])) {
					for (int i = 0; i < Integer.parseInt(x[1]) - digit; i++) {
						y[1] += "0";
					}
				}

				estimateCost = y[0] + y[1];
			}

			// Grouping is skipped when a loan-paid buy meets buyingDisabled, or when a ticket-paid
			// sell meets bearishStopped.
			if ((!inputLocked || !buyingDisabled)
					&& (!isMarginEnabled || !bearishStopped)) {
				// 計算千分位
				String[] temp = estimateCost.split("\\.");
				String right = temp[0];
				String left = "";
				while (right.length() > 3) {
					left = "," + right.substring(right.length() - 3) + left;
					right = right.substring(0, right.length() - 3);
				}
				estimateCost = right + left;
			}

			((TextView) rootView
					.findViewById(AccountResources.Id.TV_Estimate_Cost)).setText(estimateCost);
		} else {
			if (rootView.findViewById(AccountResources.Id.TV_Estimate) != null
					|| rootView.findViewById(AccountResources.Id.TV_Estimate_Cost) != null) {
				rootView.findViewById(AccountResources.Id.TV_Estimate)
						.setVisibility(View.GONE);
				rootView.findViewById(AccountResources.Id.TV_Estimate_Cost)
						.setVisibility(View.GONE);
			}

		}
	}

}
