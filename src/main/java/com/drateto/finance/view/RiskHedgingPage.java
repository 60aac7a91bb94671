/*
 * Runs a risk-hedging query form: the user enters an item code and a holding unit count, picks one
 * of two strategies, a date and a trade unit, and the top bar's next button sends those values as
 * a network request. Losing focus on the code field sends a separate name lookup through
 * lookupListener. Both replies reach queryHandler, with what=0 for the query and what=1 for the
 * lookup, which turns them into resultHandler messages: 0 for query data, 1 for the looked-up name
 * and 2 for an error dialog. The finished flag and clearMessages stop work once the page is marked
 * finished.
 */
package com.drateto.finance.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.DialogUtils;
import com.drateto.finance.widget.TopBar;

import java.math.BigInteger;

public class RiskHedgingPage extends MyView implements EventListener, TopBar.OnTopClickListener {
	private StringTable language;
	/**
	 * Pixel size given to every text view. It is 26 until onActivityReady replaces it with the
	 * dimension resource, and buildView reads it on each rebuild.
	 */
	private int textSize;
	private ScreenContext host;
	/**
	 * The view fields are bound only inside buildView, so each rebuild replaces them with the
	 * newly inflated widgets.
	 */
	private EditText itemIdInput;
	private TextView itemNameText;
	private EditText itemUnitInput;
	private Button leftStrategyButton;
	private Button rightStrategyButton;
	private TextView itemDateSelection;
	private TextView tradeUnitSelection;
	// 標記是否正在執行代碼查詢
	private boolean querying = false;
	/**
	 * 2 is the left strategy button and 1 is the right one. buildView overwrites this starting
	 * value with the string-table default.
	 */
	private int strategy;
	/**
	 * Index into the comma-split date menu; tradeUnitIndex below works the same way for the trade
	 * unit menu.
	 */
	private int dateIndex;
	private int tradeUnitIndex;

	public RiskHedgingPage(ScreenContext host) {
		textSize = 26;
		this.strategy = 2;
		this.dateIndex = 0;
		this.tradeUnitIndex = 0;
		this.host = host;
	}

	@Override
	public void onActivityReady() {
		language = StringTable.getInstance();
		// Replaces the constructor's fixed size of 26 with the resource dimension in pixels, which
		// buildView applies with COMPLEX_UNIT_PX.
		textSize = getActivity().getResources().getDimensionPixelSize(FinanceViewIds.Dimens.message_textsize);
	}

	@Override
	public void onLayoutChanged(int newStyle, int oldStyle) {
		// A full rebuild re-inflates the form and resets strategy, date and trade unit to their
		// string-table defaults.
		buildView();
	}

	@Override
	public void onEvent(RequestPair entry) {
		// Replies to the main query arrive here because the next button subscribes with this page
		// as the listener. The reply is posted to queryHandler, so it is handled on that handler's
		// looper thread.
		queryHandler.sendMessage(queryHandler.obtainMessage(0, entry.info));
	}

	// 代碼查詢的回覆另走此處,以 what=1 與查詢結果分開
	private EventListener lookupListener = new EventListener() {
		@Override
		public void onEvent(RequestPair entry) {
			queryHandler.sendMessage(queryHandler.obtainMessage(1, entry.info));
		}
	};

	/**
	 * Both the name lookup and the main query report back through this handler; a lookup's
	 * response comes with what=1 (lookupListener), the main query's with what=0.
	 */
	private Handler queryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Replies that arrive after markFinished are dropped here, because clearMessages
			// empties only resultHandler.
			if (!finished) {
				// Also runs for a name lookup, so a lookup reply hides any loading indicator shown
				// by the main query.
				stopLoading();
				RequestPacket info = (RequestPacket) msg.obj;
				// Both checks must be zero for success. For a lookup, any failure just clears the
				// name; for the main query, any failure shows info.message through case 2.
				if (info.resultCode == 0) {
					if (info.status == 0) {
						if (msg.what == 1) {
							querying = false;
							resultHandler.sendMessage(resultHandler.obtainMessage(1, info));
						} else {
							resultHandler.sendMessage(resultHandler.obtainMessage(0, info));
						}
					} else {
						if (msg.what == 1) {
							querying = false;
							itemNameText.setText("");
						} else {
							resultHandler.sendMessage(resultHandler.obtainMessage(2, info));
						}
					}
				} else {
					if (msg.what == 1) {
						querying = false;
						itemNameText.setText("");
					} else {
						resultHandler.sendMessage(resultHandler.obtainMessage(2, info));
					}
				}
			}
		}
	};

	// Handler 用來處理對應 msg.what 並顯示對應畫面
	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			RequestPacket data = (RequestPacket) msg.obj;
			switch (msg.what) {
			// 查詢結果資料:0、代碼查詢:1、錯誤訊息:2
			case 0:
				// Zero or negative row counts both count as "no data", so no next page is
				// requested.
				if (data.hedgeCount <= 0) {
					// 查無任何資料顯示 Dialog
					DialogUtils.showMessageDialog(getActivity(), language.getString("RISK_HEDGING_NO_DATA"));
				} else {
					// 進行下一頁資料顯示
					RiskHedgingView.ResultData resultData = new RiskHedgingView.ResultData(itemIdInput.getText().toString(), String.valueOf(strategy),
							String.valueOf(dateIndex), String.valueOf(tradeUnitIndex), itemUnitInput.getText().toString(), data.hedgeRows, data.hedgeCount);
					// The code, unit count and selections are read from the form again at this
					// point, so the values passed on are the ones shown when the reply arrives.
					requestWithCallback(100092, new Request(resultData));
				}
				break;
			case 1:
				// 顯示代碼查詢到的商品名稱
				if (data.itemArray[0] != null) {
					if (data.itemArray[0].errorMessage == null)
						itemNameText.setText(data.itemArray[0].name);
					else
						itemNameText.setText(""); // 查詢不到代碼,清除名稱資料
				}
				break;
			case 2:
				DialogUtils.showMessageDialog(getActivity(), data.message);
				break;
			}
		}
	};

	public void buildView() {
		// Clearing the body first keeps repeated rebuilds from stacking duplicate forms.
		ProgressBarLayout main = (ProgressBarLayout) getContainer();
		LinearLayout body = main.getBody();
		body.removeAllViews();
		final View rootView = inflateViewInGroup(FinanceViewIds.Layout.ui_risk_hedging, body, true);
		// The button is only put on screen through the TopBar, which is added only when style is
		// 0.
		Button nextButton = new Button(getActivity());
		nextButton.setSingleLine();
		nextButton.setText(Html.fromHtml(language.getString("RISK_HEDGING_RIGHT_BUTTON")));
		nextButton.setTextColor(Color.WHITE);
		nextButton.setBackgroundResource(FinanceViewIds.Drawable2.phn_btn_selector_transparent);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty code shows an error dialog instead of sending a request. The request
				// carries the page-size string from the table and a fixed "0".
				if ((itemIdInput.getText().toString() != null) && (!itemIdInput.getText().toString().equals(""))) {
					// 產生查詢所需請求參數
					String data = RequestBuilder.getInstance().buildRequest(itemIdInput.getText().toString(), String.valueOf(strategy),
							String.valueOf(dateIndex), String.valueOf(tradeUnitIndex), itemUnitInput.getText().toString(),
							language.getString("RISK_HEDGING_MAX_PAGE"), "0");
					// Hides the keyboard for both inputs, because either one may hold focus when
					// the button is pressed.
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(itemIdInput.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(itemUnitInput.getWindowToken(), 0);
					// 顯示轉圈圈
					showLoading(language.getString("RISK_HEDGING_PROGRESS_DATA_LOADING"));
					// Subscribing with this page routes the reply to onEvent (what=0), not to
					// lookupListener.
					host.getNetwork().subscribeTopic(RiskHedgingPage.this, data, "STK", 100000); // 請求報價資料
				} else {
					// 如果使用者尚未輸入商品代碼,顯示錯誤訊息
					DialogUtils.showMessageDialog(getActivity(), language.getString("RISK_HEDGING_ERROR_NO_ITEM_ID"));
				}
			}
		});
		ViewGroup topLayout = main.getTopLayout();
		topLayout.removeAllViews();
		if (style == 0) {
			TopBar topBar = new TopBar(getActivity());
			topBar.setOnTopClickListener(this);
			topBar.setupTitleBarWithViewsAndFlags(language.getString("RISK_HEDGING_TITLE"), 3, null, nextButton, pageId);
			topLayout.addView(topBar);
		}
		// 設定UI
		TextView itemIdTitle = (TextView) rootView.findViewById(FinanceViewIds.Id.ItemID_Text);
		itemIdTitle.setText(Html.fromHtml(language.getString("RISK_HEDGING_ITEM_ID")));
		itemIdTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// 設定輸入文字
		itemIdInput = (EditText) rootView.findViewById(FinanceViewIds.Id.ItemID_Input);
		itemIdInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		itemIdInput.setHint(language.getString("STOCK_SEARCH_TEXT"));
		itemIdInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing and then requesting focus moves focus here explicitly from the unit
				// field.
				itemUnitInput.clearFocus();
				itemIdInput.clearFocus();
				itemIdInput.requestFocus();
			}
		});
		itemIdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					itemUnitInput.clearFocus();
					// Focus loss with a non-empty code starts the name lookup. Many other handlers
					// call itemIdInput.clearFocus() to trigger this step.
					if (!querying) {
						if (!itemIdInput.getText().toString().equals("")) {
							querying = true;
							// 查詢代碼對應的商品名稱
							host.getNetwork().subscribeTopic(lookupListener, RequestBuilder.getInstance().buildQuoteRequest(itemIdInput.getText().toString()),
									"STK", 100000);
						}
					}
				}
			}
		});
		itemNameText = (TextView) rootView.findViewById(FinanceViewIds.Id.ItemName_Text);
		itemNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// 設定投資策略,調整文字
		TextView strategyTitle = (TextView) rootView.findViewById(FinanceViewIds.Id.Strategy_Text);
		strategyTitle.setText(Html.fromHtml(language.getString("RISK_HEDGING_STRATEGY")));
		strategyTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// 調整按鈕
		leftStrategyButton = (Button) rootView.findViewById(FinanceViewIds.Id.Strategy_Button1);
		leftStrategyButton.setText(language.getString("RISK_HEDGING_STRATEGY_BTN1"));
		leftStrategyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		leftStrategyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the code field's focus here starts a pending name lookup before the
				// strategy changes.
				if (itemIdInput.isFocusable())
					itemIdInput.clearFocus();
				strategy = 2;
				updateStrategyButtons(); // 更新選取策略
			}
		});
		rightStrategyButton = (Button) rootView.findViewById(FinanceViewIds.Id.Strategy_Button2);
		rightStrategyButton.setText(language.getString("RISK_HEDGING_STRATEGY_BTN2"));
		rightStrategyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		rightStrategyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemIdInput.isFocusable())
					itemIdInput.clearFocus();
				strategy = 1;
				updateStrategyButtons(); // 更新選取策略
			}
		});
		// The table default overrides both the constructor value and any earlier button choice on
		// every rebuild.
		strategy = Integer.parseInt(language.getString("RISK_HEDGING_STRATEGY_OPTION_DEFAULT")); // 載入預設值
		updateStrategyButtons(); // 更新選取策略
		// 設定持有單位
		TextView itemUnitTitle = (TextView) rootView.findViewById(FinanceViewIds.Id.ItemUnit_Text);
		itemUnitTitle.setText(Html.fromHtml(language.getString("RISK_HEDGING_ITEM_UNIT")));
		itemUnitTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		itemUnitInput = (EditText) rootView.findViewById(FinanceViewIds.Id.ItemUnit_Input);
		itemUnitInput.setText(language.getString("RISK_HEDGING_ITEM_UNIT_DEFAULT"));
		itemUnitInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// Keeps focus off the unit field, so the code field's focus rules apply first.
		itemUnitInput.clearFocus(); // 避免焦點移到此設定
		itemUnitInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemIdInput.clearFocus();
				itemUnitInput.requestFocus();
			}
		});
		// 限制數字範圍,只能為整數,預設為1
		itemUnitInput.addTextChangedListener(new TextWatcher() {
			// Each setText call here runs this watcher again with the new text. The text it sets
			// passes both checks, so the nesting ends after one pass.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// NOTE 當無字元時,預設為 1
				if (s.toString().equals(""))
					itemUnitInput.setText("1");
				else {
					// Values below 1 become "1", and values above a non-empty max string become
					// that max. For example, if the max were 100, typing 250 would give 100.
					BigInteger b = new BigInteger(s.toString());
					// 不可小於 1
					if (b.compareTo(new BigInteger("1")) == -1)
						itemUnitInput.setText("1");
					// 若有設定最大值限制,且超過設定值,則帶入設定的最大值
					else if (!language.getString("RISK_HEDGING_ITEM_UNIT_DEFAULT_MAX").equals(""))
						if (b.compareTo(new BigInteger(language.getString("RISK_HEDGING_ITEM_UNIT_DEFAULT_MAX"))) == 1)
							itemUnitInput.setText(language.getString("RISK_HEDGING_ITEM_UNIT_DEFAULT_MAX"));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		ImageView decreaseButton = (ImageView) rootView.findViewById(FinanceViewIds.Id.ItemUnit_Decrease);
		decreaseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Decrementing 5 gives 4. Decrementing 1 sets "0", which the text watcher at once
				// raises back to "1", so the shown value never goes below 1.
				if (itemIdInput.isFocusable())
					itemIdInput.clearFocus();
				itemUnitInput.requestFocus();
				// 當 ItemUnit 有數值是才處理減法的動作
				if ((itemUnitInput.getText() != null) && (!itemUnitInput.getText().toString().equals(""))) {
					BigInteger itemUnit = new BigInteger(itemUnitInput.getText().toString());
					// 無法使用負數
					if (itemUnit.compareTo(BigInteger.valueOf(1)) == -1)
						itemUnitInput.setText("1");
					else
						itemUnitInput.setText(itemUnit.subtract(BigInteger.valueOf(1)).toString());
				} else
					itemUnitInput.setText("1");
			}
		});
		ImageView increaseButton = (ImageView) rootView.findViewById(FinanceViewIds.Id.ItemUnit_Increase);
		increaseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemIdInput.isFocusable())
					itemIdInput.clearFocus();
				itemUnitInput.requestFocus();
				// 當 ItemUnit 有數值時,才處理加法的動作
				if ((itemUnitInput.getText() != null) && (!itemUnitInput.getText().toString().equals(""))) {
					// With a max configured, a value at or above it is set to the max instead of
					// being incremented. For example, if the max were 10, pressing this at 10
					// keeps 10. An empty field becomes "1".
					BigInteger itemUnit = new BigInteger(itemUnitInput.getText().toString());
					// 檢查是否有設定最大值限制
					if (!language.getString("RISK_HEDGING_ITEM_UNIT_DEFAULT_MAX").equals("")) {
						// 比較資料值和最大值
						if (itemUnit.compareTo(new BigInteger(language.getString("RISK_HEDGING_ITEM_UNIT_DEFAULT_MAX"))) >= 0)
							itemUnitInput.setText(language.getString("RISK_HEDGING_ITEM_UNIT_DEFAULT_MAX"));
						else
							itemUnitInput.setText(itemUnit.add(BigInteger.valueOf(1)).toString());
					} else
						itemUnitInput.setText(itemUnit.add(BigInteger.valueOf(1)).toString());
				} else
					itemUnitInput.setText("1");
			}
		});
		// 設定交易條件
		TextView conditionText = (TextView) rootView.findViewById(FinanceViewIds.Id.Condition_Text);
		conditionText.setText(Html.fromHtml(language.getString("RISK_HEDGING_ITEM_CONDITION")));
		conditionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// 設定預設日期
		dateIndex = Integer.parseInt(language.getString("RISK_HEDGING_ITEM_DATE_MENU_DEFAULT"));
		// 日期
		TextView dateTitleText = (TextView) rootView.findViewById(FinanceViewIds.Id.ItemDate_Text);
		dateTitleText.setText(Html.fromHtml(language.getString("RISK_HEDGING_ITEM_DATE")));
		dateTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// 初始化日期Dialog相關設定,載入預設值
		final String[] dateMenu = language.getString("RISK_HEDGING_ITEM_DATE_MENU").split(",");
		itemDateSelection = (TextView) rootView.findViewById(FinanceViewIds.Id.ItemDate_Selection);
		itemDateSelection.setText(dateMenu[Integer.parseInt(language.getString("RISK_HEDGING_ITEM_DATE_MENU_DEFAULT"))]);
		itemDateSelection.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// Tapping the shown date does the same as tapping its query icon, so both share one dialog
		// path.
		itemDateSelection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ImageView) rootView.findViewById(FinanceViewIds.Id.ItemDate_Query)).performClick();
			}
		});
		ImageView dateButton = (ImageView) rootView.findViewById(FinanceViewIds.Id.ItemDate_Query);
		dateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemIdInput.isFocusable())
					itemIdInput.clearFocus();
				// 顯示日期選單
				DialogUtils.showListDialog(getActivity(), dateMenu, null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped position in dateMenu, so dateIndex always matches
						// the shown label.
						dateIndex = which;
						itemDateSelection.setText(dateMenu[which]);
					}
				});
			}
		});
		// 設定預設交易單位
		tradeUnitIndex = Integer.parseInt(language.getString("RISK_HEDGING_TRADE_UNIT_MENU_DEFAULT"));
		// 交易單位
		TextView tradeUnitTitleText = (TextView) rootView.findViewById(FinanceViewIds.Id.TradeUnit_Text);
		tradeUnitTitleText.setText(Html.fromHtml(language.getString("RISK_HEDGING_TRADE_UNIT")));
		tradeUnitTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// 初始化交易單位Dialog相關設定,載入預設值
		final String[] tradeUnitMenu = language.getString("RISK_HEDGING_TRADE_UNIT_MENU").split(",");
		tradeUnitSelection = (TextView) rootView.findViewById(FinanceViewIds.Id.TradeUnit_Selection);
		// Same default-index lookup as the date menu, using the trade unit table entries.
		tradeUnitSelection.setText(tradeUnitMenu[Integer.parseInt(language.getString("RISK_HEDGING_TRADE_UNIT_MENU_DEFAULT"))]);
		tradeUnitSelection.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tradeUnitSelection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ImageView) rootView.findViewById(FinanceViewIds.Id.TradeUnit_Query)).performClick();
			}
		});
		ImageView tradeUnitButton = (ImageView) rootView.findViewById(FinanceViewIds.Id.TradeUnit_Query);
		tradeUnitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemIdInput.isFocusable())
					itemIdInput.clearFocus();
				// 顯示交易單位選單
				DialogUtils.showListDialog(getActivity(), tradeUnitMenu, null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						tradeUnitIndex = which;
						tradeUnitSelection.setText(tradeUnitMenu[which]);
					}
				});
			}
		});
		TextView descText = (TextView) rootView.findViewById(FinanceViewIds.Id.Description);
		descText.setText(Html.fromHtml(language.getString("RISK_HEDGING_DESCRIPTION")));
		descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		ScrollView scroll = (ScrollView) rootView.findViewById(FinanceViewIds.Id.layout);
		scroll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only a touch-down clears focus. Returning false leaves the event to the
				// ScrollView so scrolling still works.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// 當點選空白處時,取消代碼輸入焦點
					if (itemIdInput.isFocusable())
						itemIdInput.clearFocus();
				}
				return false;
			}
		});
	}

	// 更新選取策略的按鈕
	private void updateStrategyButtons() {
		// Highlights the chosen side and greys the other: 1 shows the right button in green, 2
		// shows the left button in red. Any other value leaves both backgrounds unchanged.
		switch (strategy) {
		case 1:
			leftStrategyButton.setBackgroundResource(FinanceViewIds.Drawable2.cht_btn_gray_left);
			leftStrategyButton.setTextColor(Color.GRAY);
			rightStrategyButton.setBackgroundResource(FinanceViewIds.Drawable2.cht_btn_green_right);
			rightStrategyButton.setTextColor(Color.WHITE);
			break;
		case 2:
			leftStrategyButton.setBackgroundResource(FinanceViewIds.Drawable2.cht_btn_red_left);
			leftStrategyButton.setTextColor(Color.WHITE);
			rightStrategyButton.setBackgroundResource(FinanceViewIds.Drawable2.cht_btn_gray_right);
			rightStrategyButton.setTextColor(Color.GRAY);
			break;
		}
	}

	@Override
	public boolean onKeyDown(KeyEvent event) {
		// Handled the same as top-bar action 400002, and returns true to consume the key.
		onTopClick(400002);
		return true;
	}

	@Override
	public void onTopClick(int action) {
		// Only these two action codes cancel pending work; any other code is ignored.
		if ((action == 400009) || (action == 400002))
			cancelPending();
	}

	@Override
	public void markFinished() {
		// Setting finished first makes queryHandler drop late replies, and clearMessages removes
		// result messages that are already queued.
		finished = true;
		clearMessages();
	}

	/**
	 * Removes every result message type that resultHandler handles (0, 1 and 2) so no dialog or
	 * page request fires after the page is finished.
	 */
	void clearMessages() {
		resultHandler.removeMessages(0);
		resultHandler.removeMessages(1);
		resultHandler.removeMessages(2);
	}
}
