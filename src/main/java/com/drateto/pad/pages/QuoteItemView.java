/*
 * Manages one quote panel slot in a pager. Its QuoteItemLayout holds a fixed-width frame with an
 * inflated placeholder and a progress container, then a filler TextView. The panel view is built
 * lazily by three triggers: setLayoutVisible, the handler message sent on each size change, and
 * onEvent when the stock changes. Each trigger requires the item to be flagged visible. The last
 * two also need itemIndex above 0 and the pager's watch range. navigateBottom pushes a snapshot to
 * open info sub pages, and removeAt pops it to return.
 */
package com.drateto.pad.pages;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.view.BasicInfoView;
import com.drateto.finance.view.FiveLevelView;
import com.drateto.finance.view.NewsPanel;
import com.drateto.finance.view.OptionListView;
import com.drateto.finance.view.RealtimeDiagramView;
import com.drateto.finance.view.StockListView;
import com.drateto.finance.view.TechniqueDiagram;
import com.drateto.finance.view.TechniqueDiagramView;
import com.drateto.finance.view.TickTableView;
import com.drateto.finance.view.VolumeStatisticsView;
import com.drateto.finance.view.WebAfterView;
import com.drateto.finance.view.WebAfterView2;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.fragment.QuotePagerFrag;

/**
 * One item in a pager of quote panels. It shows a placeholder until the item is visible and inside
 * the pager's watch range. Then the view for pageState.offsetY/subType is built into the item's progress
 * layout.
 */
public class QuoteItemView extends ViewBase {
	
	/**
	 * Set only by setItemParams; it gates every view build and the placeholder message.
	 */
	boolean visible;
	/**
	 * Passed to bindItem as the container id for MyView.createContainer.
	 */
	int layoutId = 3;
	int columnIndex = 1;
	int rowIndex = 0;
	int top = 0;
	int right = 0;
	/**
	 * Passed as the last argument of setLayout.
	 */
	int stockWidthHint = 600106;
	int defaultOrder = 1;
	MyView.DisplayMode displayMode = MyView.DisplayMode.Small;
	int displayType = 0;
	int subType = 0;
	/**
	 * Position in the pager. Index 0 or below shows no placeholder, and the handler and onEvent
	 * never build its view.
	 */
	int itemIndex = 0;
	String title = null;
	/**
	 * Pixel width of the frame; the filler TextView takes the remaining space.
	 */
	int itemWidth = 426;
	boolean compact = false;
	/**
	 * Current stock. onEvent compares it by stockCode to decide whether to rebuild.
	 */
	StockData quote = null; 
	
	public QuoteItemView(){
		pageType = 238;
	}
	
	
	/**
	 * Both the argument and the visible field must be true. A view is built only if none exists
	 * yet.
	 */
	public void setLayoutVisible(boolean visible){
		ProgressBarLayout child = ((QuoteItemLayout) container).getProgressLayout();
		if(child != null){
			if(visible && this.visible){
				child.setVisibility(View.VISIBLE);
				if(view == null){
					showView(pageState.offsetY, pageState.offsetX);
					onShow();
				}
			}else
				child.setVisibility(View.INVISIBLE);
		}
	}
	
	
	public void setItemParams(int index, boolean visible, String title, int width) {
		itemIndex = index;
		this.visible = visible;
		this.title = title;
		itemWidth = width;
	}
	
	
	/**
	 * Rebinds the placeholder, then stores type and subtype in pageState so later rebuilds and
	 * snapshots use them. A null ex is replaced by a request for the current quote.
	 */
	public void showType(int type, int subType, Request ex) {
		((QuoteItemLayout) container).bindItem(activity, itemIndex, layoutId, visible, title, itemWidth);
		
		displayType = type;
		this.subType = subType;
		if(pageState != null){
			pageState.offsetY = displayType;
			pageState.offsetX = this.subType;
			if(ex != null)
				pageState.request = ex;
			else
				pageState.request = new Request(quote);
		}
		showView(displayType, this.subType);
		onShow();
	}
	
	
	public int getDisplayType() {
		return displayType;
	}
	
	/**
	 * With current page 2 and page count 3, indices 2, 3 and 4 are in range; 5 is not.
	 */
	boolean isInWatchRange() {
		QuotePagerFrag pfrag = (QuotePagerFrag) getActionHandler();
		int preload = pfrag.getCurrentPage();
		int watch = pfrag.getPageCount() + preload;

		return (itemIndex >= preload && itemIndex < watch);
	}
	
	
	@Override
	public void onEvent(StockData stock) {
		((QuoteItemLayout) container).bindItem(activity, itemIndex, layoutId, visible, title, itemWidth);
		
		// Repeated events for the same stock code are ignored. A null on either side always counts
		// as a change.
		if (quote == null || stock == null || !TextUtils.equals(quote.stockCode, stock.stockCode)) {
			quote = stock;
			
			if (pageState != null) {
				pageState.request = new Request(quote);
			}
			// Items that are hidden or out of range have their view cleared instead of built.
			if (itemIndex > 0 && visible && isInWatchRange()) {
				showView(pageState.offsetY, pageState.offsetX);
				onShow();
			} else {
				clearView();
			}
		}
	}
	
	
	@Override
	public StockData getDefaultEvent() {
		return quote;
	}
	
	
	/**
	 * Inner class, so it reads the outer pageState and handler.
	 */
	class QuoteItemLayout extends LinearLayout {
		
		ProgressBarLayout progressLayout;
		LinearLayout itemView;
		FrameLayout frame;
		
		public QuoteItemLayout(Context context) {
			super(context);
			setOrientation(HORIZONTAL);
		}
		
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			if (pageState != null) {
				pageState.setSize(w, h);
			}
			DratetoLog.logDebug("QuoteItemView ID="+pageType+" width="+w+" height="+h+" oldWidth="+oldw+" oldHeight="+oldh);
			handler.sendEmptyMessage(0);
		}
		
		/**
		 * The type argument is the item index. The first call adds the frame and filler; an index
		 * of 0 or below returns after that.
		 */
		public void bindItem(Activity parent, int type, int ref, boolean visible, String title, int width) {
			if (frame == null) {
				frame = new FrameLayout(parent);
				addView(frame, new LayoutParams(width, LayoutParams.MATCH_PARENT));
				addView(new TextView(parent), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			}
			if (type <= 0) {
				return;
			}
			if (itemView == null) {
				itemView = (LinearLayout) parent.getLayoutInflater().inflate(ResourceIds.Layout.null_item_view, null);
				frame.addView(itemView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			((TextView)itemView.findViewById(ResourceIds.Id.title)).setText((title == null) ? "" : title);
			((ImageView)itemView.findViewById(ResourceIds.Id.icon)).setImageResource(resolveIconRes(type));
			// The message is shown only when the item is not flagged visible.
			itemView.findViewById(ResourceIds.Id.message).setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
			if (progressLayout == null) {
				// The progress layout starts hidden on first creation; later calls follow the
				// visible flag.
				progressLayout = (ProgressBarLayout)MyView.createContainer(parent, ref);
				frame.addView(progressLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				progressLayout.setVisibility(View.INVISIBLE); //預設隱藏progress.
			}else{
				progressLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
			}
		}
		
		
		public ProgressBarLayout getProgressLayout() {
			return progressLayout;
		}
		
		private int resolveIconRes(int type) {
			// Indexes 1 to 6 get their own icon; any other index falls back to the first icon.
			int res = ResourceIds.Drawable2.null_item_index_1;
			switch (type) {
			case 1:
				res = ResourceIds.Drawable2.null_item_index_1;
				break;
			case 2:
				res = ResourceIds.Drawable2.null_item_index_2;
				break;
			case 3:
				res = ResourceIds.Drawable2.null_item_index_3;
				break;
			case 4:
				res = ResourceIds.Drawable2.null_item_index_4;
				break;
			case 5:
				res = ResourceIds.Drawable2.null_item_index_5;
				break;
			case 6:
				res = ResourceIds.Drawable2.null_item_index_6;
				break;
			default:
				break;
			}
			return res;
		}
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 0, from onSizeChanged, is handled.
			if (msg.what != 0) return;
			if (itemIndex > 0 && visible && isInWatchRange()) {
				((QuoteItemLayout)container).getProgressLayout().setVisibility(View.VISIBLE);
				showView(pageState.offsetY, pageState.offsetX);
				onShow();
			}
		}
	};
	
	
	
	/**
	 * On failure the container is left null.
	 */
	void createLayout() {
		try {
			container = new QuoteItemLayout(activity);
			((QuoteItemLayout) container).bindItem(activity, itemIndex, layoutId, visible, title, itemWidth);
		} catch (Exception ex) {
			container = null;
		}
	}
	
	
	@Override
	public void init() {
		// Only records the type and quote; the panel view is built later by one of the triggers.
		if (pageState != null) {
			displayType = pageState.offsetY;
			subType = pageState.offsetX;
			ensureQuote();
		}
		
		createLayout();		
	}
	
	@Override
	public void onShow() {
		applySize();
		onRefresh();
	}
	
	@Override
	public void onHide() {
		detach();
	}
	
	
	void ensureQuote() {
		// No request gives a default stock "2330" with empty product and market types, and a new
		// request. Otherwise the quote is the request's stock.
		if (quote != null) return;
		if (pageState.request == null) {
			quote = new StockData();
			quote.stockCode = "2330";
			quote.productType = "";
			quote.marketType = "";
			pageState.request = new Request(quote);
		} else {
			quote = pageState.request.stock;
		}
	}
	
	
	void showView(final int type, final int subtype) {
		MyView newView = null;
		int defaultPageID = 0;
    	// An unlisted type leaves the progress container reset and empty.
    	detach();
		view = null;
		ProgressBarLayout progressContainer = ((QuoteItemLayout) container).getProgressLayout();
		progressContainer.reset();
		PadAppController controller = getPageContext();
		switch (type) {
		default:
			break;
		case 1:
			defaultPageID = 100024;
			newView = new RealtimeDiagramView(controller);
			((RealtimeDiagramView) newView).setCacheEnabled(compact);
			break;
		case 2:
			defaultPageID = 100026;
			newView = new FiveLevelView(controller);
			break;
		case 3:
			defaultPageID = 100025;
			// Landscape mode selects TechniqueDiagramView.
			if (AppConfig.getInstance().isLandscapeMode()) {
				newView = new TechniqueDiagramView(controller);
			} else {
				newView = new TechniqueDiagram(controller);
			}
			// The subtitle carries the item index, for example "QuoteItem2".
			newView.setSubtitle("QuoteItem"+itemIndex);
			break;
		case 4:
			defaultPageID = 100027;
			newView = new TickTableView(controller);
			break;
		case 5:
			defaultPageID = 100030;
			newView = new VolumeStatisticsView(controller);
			break;
		case 6:
			defaultPageID = 100023;
			newView = new NewsPanel(controller);
			break;
		case 7:
			defaultPageID = 100054;
			// Type 7 uses subtype 0 to 4 to choose an info sub page; any other subtype builds no
			// view.
			if(subtype == 0){
				newView = new BasicInfoView(controller);
			}else if(subtype == 1){
				defaultPageID = 100029;
				AppSettings setting = controller.getSettings();
				// Uses the settings' WARRANT_ITEM list when present, else the built-in codes. A
				// matching product type always gets WebAfterView; otherwise page step 2 selects
				// WebAfterView2.
				String[] warrants = setting.containsInfoKey("WARRANT_ITEM") ?
						setting.getInfo("WARRANT_ITEM") : new String[] {"0C", "0I", "0J", "0M", "0N"};
				if (quote.matchesProductType(warrants)){
					newView = new WebAfterView(controller);
				} else {
					if(AppConfig.getInstance().getPageStep() == 2)
						newView = new WebAfterView2(controller);
					else
						newView = new WebAfterView(controller);
				}
			}else if(subtype == 2){
				defaultPageID = 100128;
				newView = new StockListView(controller);
			}else if(subtype == 3){
				defaultPageID = 100172;
				newView = new StockListView(controller);
			}else if(subtype == 4){
				defaultPageID = 100173;
				newView = new OptionListView(controller, 0);
			}
			break;
		case 8:
			defaultPageID = 100050;
			newView = new WebAfterView(controller);
			// Types 8 and 9 differ only in the side argument, 0 or 1. The result is stored in
			// request.codes before setData.
			pageState.request.codes = TradeUiHelper.buildSideRow(controller, 0, pageState.request.stock.stockCode);
			break;
		case 9:
			defaultPageID = 100050;
			newView = new WebAfterView(controller);
			pageState.request.codes = TradeUiHelper.buildSideRow(controller, 1, pageState.request.stock.stockCode);
			break;
		}
		if (newView != null) {
			attachView(newView, defaultPageID);
			setData(pageState.request);
			// Type 7 sub pages use fixed column 0 and row 1 instead of the stored indexes.
			if (type == 7 && subtype != 0) {
				setLayout(0, 1, top, right, stockWidthHint); 	
			} else {
				setLayout(columnIndex, rowIndex, top, right, stockWidthHint);
			}
			setTheme(defaultOrder);
			setDisplayMode(displayMode);
			attachTo(progressContainer);
			attach();
		}
	}
	
	
	void clearView() {
		detach();
		view = null;
		ProgressBarLayout progressContainer = ((QuoteItemLayout) container).getProgressLayout();
		if (progressContainer != null) {
			progressContainer.reset();
		}
	}
	
	@Override
	public void navigateInner(int from, int to, Request request) {
		doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.ExecOrder, pageType, from, to, request);
	}
	
	@Override
	public void navigateBottom(int from, int to, Request request) {
		// Each sub page move pushes a snapshot before showType overwrites offsetY, offsetX and the
		// request. For example, 100054 to 100029 opens type 7, subtype 1. Any other pair is
		// forwarded as Change.
		if (from == 100054 && to == 100029) {
			if (pageState != null) {
				pageState.pushSnapshot();
			}
			showType(7, 1, request);
		} else if (from == 100029 && to == 100128) {
			if (pageState != null) {
				pageState.pushSnapshot();
			}
			showType(7, 2, request);
		} else if (from == 100029 && to == 100172) {
			if (pageState != null) {
				pageState.pushSnapshot();
			}
			showType(7, 3, request);
		} else if (from == 100029 && to == 100173) {
			if (pageState != null) {
				pageState.pushSnapshot();
			}
			showType(7, 4, request);
		} else {
			doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, from, to, request);
		}
	}
	
	@Override
	public void navigateWithRequest(int from, int to, Request request) {
		doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.SetStockItem, pageType, from, to, request);
	}
	
	@Override
	public void removeAt(int from) {
		// Ids outside the four info sub pages go back one level through GoBack.
		if (from != 100029 && from != 100128 && from != 100172 && from != 100173) {
			doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, from);
		} else {
			// back from a sub page of the info tab: restore the previous view
			pageState.popSnapshot();
			displayType = pageState.offsetY;
			subType = pageState.offsetX;
			// The quote is reset from the restored request, so later onEvent comparisons use that
			// stock.
			quote = pageState.request.stock;
			showView(displayType, subType);
			onShow();
		}
	}
}
