/*
 * Hosts several stock-picking pages in one popup and shows one page at a time in its content area,
 * then reports the chosen stock to a listener. populate must run after construction. It inflates
 * the window, wires the top bar and a hidden radio group, and then checks the initial button,
 * which triggers the first page switch. Pages are built on demand by createPage and kept in a map
 * of soft references keyed by page id, so they are rebuilt if memory pressure clears them.
 * Selecting an item forwards it to the listener and dismisses, which also walks and discards the
 * page cache.
 */
package com.drateto.finance.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.view.FinanceViewIds.Id;
import com.drateto.finance.view.FinanceViewIds.Layout;
import com.drateto.finance.view.helper.MarketMenuBuilder;
import com.drateto.finance.widget.StockCategoryPicker;
import com.drateto.finance.widget.StockGroupPickerView;
import com.drateto.finance.widget.StockSearchPickerView;
import com.drateto.finance.widget.HistoryStockPicker;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.adapter.FilteredItemAdapter;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AddStockPopup2 extends BasePopup implements TopBar.OnTopClickListener{

	private int initialMode = Id.btn_search;
	private ScreenContext stockSource;
	private StringTable strings;
	private TopBar topBar;
	private int currentMode;
	private HashMap<Integer, SoftReference<Popup>> pageCache;
	private AddStockListener listener;

	/**
	 * A currentMode other than -1 pins every radio change to that page; the three-argument form
	 * passes -1 so that the checked button chooses the page.
	 */
	public AddStockPopup2(Context context, ScreenContext stockSource,
			int initialMode, int currentMode) {
		super(context, Layout.combined_add_stock_window);
		
		this.stockSource = stockSource;
		this.initialMode = initialMode;
		this.currentMode = currentMode;
		this.strings = StringTable.getInstance();
		this.pageCache = new HashMap<Integer, SoftReference<Popup>>();
	}
	
	public AddStockPopup2(Context context, ScreenContext stockSource,
			int initialMode) {
		this(context, stockSource, initialMode, -1);
	}
	
	/**
	 * This overload takes an AddStockListener and sets the item listener; it does not set the base
	 * class DismissCallback.
	 */
	public void setDismissCallback(AddStockListener listener) {
		this.listener = listener;
	}
	
	public void populate() {
		setupPopup();
		topBar = (TopBar)trackContainer.findViewById(Id.topbar);
		topBar.setOnTopClickListener(this);
		topBar.setupTitleBarWithFlags(strings.getString("ALERT_ADD_STOCK_TITLE"), 2, 600104);
		topBar.setButtonText(600002, strings.getString("CLOSE"));
		
		RadioGroup modeGroup = (RadioGroup)trackContainer.findViewById(Id.mode_radio_group);
		modeGroup.setVisibility(View.GONE);
		modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int mode = -1;
				// While currentMode is -1 the checked button picks the page, so Id.btn_category
				// gives page 2. Once showPage has stored a page id, every later change re-shows
				// that same page.
				if(currentMode == -1) {
					if(checkedId == Id.btn_search) 
						mode = 0;
					else if(checkedId == Id.btn_portfolio)
						mode = 1;
					else if(checkedId == Id.btn_category)
						mode = 2;
					else if(checkedId == Id.btn_history)
						mode = 3;
				} else {
					mode = currentMode;
				}
				
				if(mode != -1) {
					showPage(mode);
				}
			}
		});
		
		// The listener is attached before this call so that the initial check triggers a page
		// switch; the group is hidden, so no user tap changes it.
		modeGroup.check(initialMode);
	}
	
	private void showPage(int pageId) {
		View pageView = getOrCreatePage(pageId).getView();
		// When a page has no view, the content area and currentMode stay as they were.
		if(pageView != null) {
			LinearLayout containerView = (LinearLayout) trackContainer.findViewById(Id.content);
			containerView.removeAllViews();
			containerView.addView(pageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			
			currentMode = pageId;
		}
	}

	private Popup getOrCreatePage(int pageId) {
		Popup popup = null;
		
		// A page is reused from the cache when still held, and created otherwise.
		if(pageCache.get(pageId) != null) {
			popup = pageCache.get(pageId).get();
		}
		// A cleared soft reference also yields null here, so the page is rebuilt as a new instance
		// and its earlier state is not kept.
		if(popup == null) {
			popup = createPage(pageId);
			SoftReference<Popup> ref = new SoftReference<Popup>(popup);
			pageCache.put(pageId, ref);
		}
		return popup;
	}

	private Popup createPage(int pageId) {
		Popup popup = null;
		
		switch(pageId) {
		case 0:
			popup = new StockSearchPickerView(context, stockSource);
			break;
		case 1:
			popup = new StockGroupPickerView(context, stockSource);
			break;
		case 2:
		// Id 4 builds the same category picker as id 2 and also gives it a market menu.
		case 4:
			popup = new StockCategoryPicker(context, stockSource);
			if(pageId == 4) {
				MarketMenuBuilder.MenuItem[] menus = MarketMenuBuilder.buildMarketMenu(100174, stockSource);
				((StockCategoryPicker)popup).setMenuItems(menus);
			}

			break;
		case 3:
			popup = new HistoryStockPicker(context, stockSource);
			break;
		}
		
		// Every page reports its selections to itemListener, which ties each page to this popup's
		// listener and to dismiss.
		popup.setListener(itemListener);
		return popup;
	}

	private void releasePages() {
		Iterator<Map.Entry<Integer, SoftReference<Popup>>> iter = pageCache.entrySet().iterator();
		
		while(iter.hasNext()) {
			SoftReference<Popup> ref = iter.next().getValue();
			if(ref != null) {
				Popup popup = ref.get();
				if(popup != null) popup.show();
			}
		}
		
		// Once the map is null, populate and page switches must not run again on this instance.
		pageCache = null;
	}

	@Override
	public void onTopClick(int buttonId) {
		switch(buttonId) {
		case 400010:
			dismiss();
			break;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Runs for every dismiss, including the outside-touch path in BasePopup, because that path
		// calls the overridden method.
		releasePages();
	}
	
	private FilteredItemAdapter.OnItemSelectListener itemListener = new FilteredItemAdapter.OnItemSelectListener() {

		@Override
		public void onItemSelected(String market, StockData item) {
			if(AddStockPopup2.this.listener != null) {
				listener.onItemSelected(market, item);
			}
			
			AddStockPopup2.this.dismiss();
		}
	};
	
	public interface AddStockListener {
		public void onItemSelected(String market, StockData item);
	}
}
