/*
 * A popup for picking a stock in one of four modes chosen by a radio group: search, portfolio
 * groups, categories and history. Each picker is built the first time its mode is shown and then
 * kept, and all of them report through innerListener, which forwards the pick to the add listener
 * and closes the popup. Setters for order type, initial code and initial mode must run before
 * init, since init builds the top bar and shows the first mode.
 */
package com.drateto.finance.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.OrderType;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.widget.HistoryStockPicker;
import com.drateto.finance.widget.StockCategoryPicker;
import com.drateto.finance.widget.StockGroupPickerView;
import com.drateto.finance.widget.StockSearchBlackView;
import com.drateto.finance.widget.StockSearchPickerView;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.adapter.FilteredItemAdapter;

public class AddStockPopup extends BasePopup implements TopBar.OnTopClickListener {
	/**
	 * Mode values used by switchMode; -1 in the radio handler means an unknown button.
	 */
	private static final int MODE_SEARCH = 0;
	private static final int MODE_PORTFOLIO = 1;
	private static final int MODE_CATEGORY = 2;
	private static final int MODE_HISTORY = 3;


	private StringTable strings;
	private ScreenContext screen;
	private StockSearchPickerView stockSearchPicker;
	private StockGroupPickerView groupPicker;
	private StockCategoryPicker categoryPicker;
	private HistoryStockPicker historyPicker;
	private OnStockAddListener addListener;
	private TopBar topBar;
	private OrderType orderType;
	/**
	 * Only chooses the title in init.
	 */
	private int initialMode=0;

	public interface OnStockAddListener {
		public void onStockAdded(String code, StockData stock);
	}// OnStockAddListener
	
	/**
	 * Closes the popup after every pick, even when no add listener is set.
	 */
	private FilteredItemAdapter.OnItemSelectListener innerListener = new FilteredItemAdapter.OnItemSelectListener() {
		@Override
		public void onItemSelected(String code,StockData stock) {
			if (addListener != null) {
				addListener.onStockAdded(code, stock);
			}
			dismiss();
		}
	};
	
	private int currentMode=MODE_SEARCH;
	private boolean fromOrder=false;
	private String initialCode;

	public AddStockPopup(Context context, ScreenContext screen) {
		super(context, FinanceViewIds.Layout.combined_add_stock_window);
		this.screen = screen;
		strings = StringTable.getInstance();
		this.orderType=null;
	}// AddStockPopup

	public AddStockPopup(Context context, ScreenContext screen,boolean fromOrder) {
		super(context, FinanceViewIds.Layout.combined_add_stock_window);
		this.screen = screen;
		strings = StringTable.getInstance();
		this.fromOrder=fromOrder;
		if(fromOrder){
			// Coming from an order defaults the order type to SO.
			this.orderType=OrderType.SO;
		}
	}// AddStockPopup

	/**
	 * Only reaches the history picker if called before that picker is first created.
	 */
	public void setOrderType(OrderType orderType) {
		this.orderType = orderType;
	}// setOrderType

	public void setInitialCode(String initialCode){
		this.initialCode=initialCode;
	}// setInitialCode
	
	public void setInitialMode(int mode){
		this.initialMode=mode;
	}// setInitialMode
	
	/**
	 * DismissCallback
	 */
	public void setDismissCallback(OnStockAddListener listener) {
		this.addListener = listener;
	}// setDismissCallback

	/**
	 * init
	 */
	public void init() {
		setupPopup();
		this.topBar=(TopBar)trackContainer.findViewById(FinanceViewIds.Id.topbar);
		topBar.setOnTopClickListener(this);
		if(initialMode == 100202){
			topBar.setupTitleBarWithFlags("選擇商品", 2, 600104);
		}else{
			topBar.setupTitleBarWithFlags(strings.getString("ALERT_ADD_STOCK_TITLE"), 2, 600104);
		}
		
		topBar.setButtonText(600002, strings.getString("CLOSE"));
		
		RadioGroup group=(RadioGroup)trackContainer.findViewById(FinanceViewIds.Id.mode_radio_group);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int id) {
				int mode=-1;
				if(id==FinanceViewIds.Id.btn_search){
					mode=MODE_SEARCH;
				}else if(id==FinanceViewIds.Id.btn_portfolio){
					mode=MODE_PORTFOLIO;
				}else if(id==FinanceViewIds.Id.btn_category){
					mode=MODE_CATEGORY;
				}else if(id==FinanceViewIds.Id.btn_history){
					mode=MODE_HISTORY;
				}
				if(mode != -1){
					switchMode(mode);
				}
			}// onCheckedChanged
		});
		// When this changes the checked button, the listener above opens search mode.
		group.check(FinanceViewIds.Id.btn_search);
	}// init

	private void switchMode(int mode){
		View innerView=null;
		switch (mode) {
		case MODE_SEARCH:
			if(stockSearchPicker == null){
				stockSearchPicker=new StockSearchPickerView(context, screen);
				stockSearchPicker.setListener(innerListener);
			}
			innerView=stockSearchPicker.getView();
			// Each time search mode is shown with an initial code, the code is typed in and the
			// search icon is clicked to run it.
			if(!TextUtils.isEmpty(initialCode)){
				StockSearchBlackView view = (StockSearchBlackView)innerView.findViewById(FinanceViewIds.Id.srh_stock);// 商品搜尋識別碼輸入框
				view.searchText.setText(initialCode);
				// Clears the search box's focus handler before the click.
				view.searchText.setOnFocusChangeListener(null);
				view.searchIcon.performClick();
			}
			break;
		case MODE_PORTFOLIO:
			if(groupPicker == null){
				groupPicker=new StockGroupPickerView(context, screen,fromOrder);
				groupPicker.setListener(innerListener);
			}
			innerView=groupPicker.getView();
			break;
		case MODE_CATEGORY:
			if(categoryPicker==null){
				categoryPicker=new StockCategoryPicker(context,screen,fromOrder);
				categoryPicker.setListener(innerListener);
			}
			innerView=categoryPicker.getView();
			break;
		case MODE_HISTORY:
			if(historyPicker==null){
				historyPicker=new HistoryStockPicker(context, screen);
				historyPicker.setOrderType(orderType);
				historyPicker.setListener(innerListener);
			}
			innerView=historyPicker.getView();
			break;
		}// switch

		if(innerView !=null){
			LinearLayout content=(LinearLayout)trackContainer.findViewById(FinanceViewIds.Id.content);
			content.removeAllViews();

			// Leaving search mode hides the soft keyboard that the search box may have opened.
			if(mode != MODE_SEARCH){
				hideKeyboard(innerView);
			}
			content.addView(innerView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			currentMode=mode;
		}

	}// switchMode

	/**
	 * Calls show() on each picker created so far; dismiss runs it after closing.
	 */
	private void hideModes(){
		if(stockSearchPicker!=null){
			stockSearchPicker.show();
		}
		if(groupPicker!=null){
			groupPicker.show();
		}
		if(categoryPicker!=null){
			categoryPicker.show();
		}
		if(historyPicker!=null){
			historyPicker.show();
		}
	}// hideModes

	@Override
	public void onTopClick(int topButton) {
		// Any other top button is ignored.
		if (topButton == 400010) {
			dismiss();
		}
	}// onTopClick

	/**
	 * dismiss
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		hideModes();
	}

	/**
	 * 關閉鍵盤
	 *
	 * @param view 目標view
	 */
	private void hideKeyboard(View view) {
		// A null view is ignored.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}// hideKeyboard
}
