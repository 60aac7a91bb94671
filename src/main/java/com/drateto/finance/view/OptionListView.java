/*
 * Shows an option chain for one underlying as swipeable pages, each a table whose rows are
 * strikes, with call columns on the left, the strike in the middle and put columns on the right.
 * onActivityReady picks a column set from the view id, display mode, orientation and text size and
 * registers with the network; onPause then sends the option list request, unless stored results
 * can be reused. The reply goes from onEvent to resultHandler, is stored by applyResult and is
 * turned into views by buildLayout, buildPages and buildRows, in that order. Push updates come
 * through onResponse and redrawHandler, which refresh one row and re-mark the strike nearest the
 * underlying price. Taps open a quote or an order form for one contract, and the top bar menus
 * page through strikes or switch the month.
 */
package com.drateto.finance.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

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
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.OptionColumnFormat;
import com.drateto.finance.view.helper.OptionColumnFormat.ColumnType;
import com.drateto.finance.view.helper.StockColumnFormat;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.StockTitleView;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.adapter.StringArrayAdapter;

/**
 * Acts as its own click, network event, push response and top bar listener, so every callback
 * shares the fields below.
 */
public class OptionListView extends MyView implements
		View.OnClickListener, EventListener, ResponseCallback, TopBar.OnTopClickListener {

	private ScrollView[] scrollViews;

	private ViewFlipper viewFlipper;

	/**
	 * Indexed as [page][strike row][column], with one TextView per column of that page's column
	 * set.
	 */
	private TextView[][][] cells;

	/**
	 * Rebuilt for each page in buildPages, so after a build it holds the indicators of the last
	 * page only.
	 */
	private ImageView[] indicatorViews;

	private ScreenContext controller;
	/** number of pages in view flipper */
	private int flipperPages = 0;
	/**
	 * Looked up by findViewWithTag in updateTitleVisibility; its six entries match the largest
	 * column set (smallColumns has six pages).
	 */
	private static final String[] pageTags = {"P0","P1","P2","P3","P4","P5"};

	private OptionColumnFormat columnFormats[];

	private LinearLayout rootLayout;

	private String[] strikePrices;

	private Handler     resultHandler;

	/**
	 * Shared by every header and data cell; weight 1 with fill size gives each cell an equal share
	 * of its container's width.
	 */
	private static LinearLayout.LayoutParams cellParams;

	static {
		cellParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1);
		cellParams.setMargins(1, 1, 1, 0);
	}

	private LinearLayout[] contentLayouts;

	private StockTitleView panel;

	/**
	 * Starts at construction time, so taps and flings in the first second are ignored; a fling
	 * moves it forward, and that also blocks taps for a second after a swipe.
	 */
	private long lastClickTime = System.currentTimeMillis();

	private String[] titles;

	/**
	 * Number of strike rows in the current reply; listener.stocks holds the underlying, then this
	 * many calls, then this many puts.
	 */
	private int strikeCount = 0;

	/**
	 * Month sent with the request; applyResult replaces it with the month reported by the server,
	 * and a leading "*" is stripped before sending.
	 */
	private String monthCode = "";

	private String[][] months;

	/**
	 * Index of the first strike requested; the paging menu moves it by pageSize and then reloads.
	 */
	private int pageOffset = 0;

	/**
	 * 0 makes a tap open a quote request for the contract; any other value sends an order form
	 * query through the presenter.
	 */
	private int mode = 0;
	
	/**
	 * True when the chosen month entry began with "*"; the request code then gets a "*" prefix and
	 * the title gets a suffix character.
	 */
	private boolean fullMonth;

	/**
	 * One past the last strike shown, capped at totalCount; the paging menu compares it to
	 * totalCount to detect the last page.
	 */
	private int pageEnd = 0;

	private int pageSize =  9999;

	private int totalCount = 0;

	private StringTable stringTable;

	private AppConfig settings;

	/**
	 * Each inner array is one flipper page; every page is symmetric around COMPLIANCE, the strike
	 * column, which sits at index (length + 1) / 2 - 1.
	 */
	private ColumnType[][] fullColumns = {
			{
				ColumnType.SELL,
				ColumnType.BUY,
				ColumnType.RANGE,
				ColumnType.UPDNPRICE,
				ColumnType.DEAL,
				ColumnType.COMPLIANCE,
				ColumnType.DEAL,
				ColumnType.UPDNPRICE,
				ColumnType.RANGE,
				ColumnType.BUY,
				ColumnType.SELL
			},
			{
				ColumnType.OPEN,
				ColumnType.LOW,
				ColumnType.HI,
				ColumnType.VOLUM,
				ColumnType.STARTDAY,
				ColumnType.COMPLIANCE,
				ColumnType.STARTDAY,
				ColumnType.VOLUM,
				ColumnType.HI,
				ColumnType.LOW,
				ColumnType.OPEN
			},
			{
				ColumnType.DATE,
				ColumnType.YCLOSE,
				ColumnType.COMPLIANCE,
				ColumnType.YCLOSE,
				ColumnType.DATE
			}
	};

	private ColumnType[][] narrowColumns = {
			{
				ColumnType.RANGE,
				ColumnType.UPDNPRICE,
				ColumnType.DEAL,
				ColumnType.COMPLIANCE,
				ColumnType.DEAL,
				ColumnType.UPDNPRICE,
				ColumnType.RANGE
			},
			{
				ColumnType.SELL,
				ColumnType.BUY,
				ColumnType.OPEN,
				ColumnType.COMPLIANCE,
				ColumnType.OPEN,
				ColumnType.BUY,
				ColumnType.SELL
			},
			{
				ColumnType.LOW,
				ColumnType.HI,
				ColumnType.YCLOSE,
				ColumnType.COMPLIANCE,
				ColumnType.YCLOSE,
				ColumnType.HI,
				ColumnType.LOW
			},
			{
				ColumnType.STARTDAY,
				ColumnType.VOLUM,
				ColumnType.DATE,
				ColumnType.COMPLIANCE,
				ColumnType.DATE,
				ColumnType.VOLUM,
				ColumnType.STARTDAY
			}
	};

	private ColumnType[][] defaultColumns = {
			{
					ColumnType.RANGE,
					ColumnType.UPDNPRICE,
					ColumnType.DEAL,
					ColumnType.COMPLIANCE,
					ColumnType.DEAL,
					ColumnType.UPDNPRICE,
					ColumnType.RANGE
			},
			{
					ColumnType.SELL,
					ColumnType.BUY,
					ColumnType.OPEN,
					ColumnType.COMPLIANCE,
					ColumnType.OPEN,
					ColumnType.BUY,
					ColumnType.SELL
			},
			{
					ColumnType.LOW,
					ColumnType.HI,
					ColumnType.YCLOSE,
					ColumnType.COMPLIANCE,
					ColumnType.YCLOSE,
					ColumnType.HI,
					ColumnType.LOW
			},
			{
					ColumnType.STARTDAY,
					ColumnType.VOLUM,
					ColumnType.DATE,
					ColumnType.COMPLIANCE,
					ColumnType.DATE,
					ColumnType.VOLUM,
					ColumnType.STARTDAY
			}
	};

	private ColumnType[][] smallColumns = {
			{
					ColumnType.UPDNPRICE,
					ColumnType.DEAL,
					ColumnType.COMPLIANCE,
					ColumnType.DEAL,
					ColumnType.UPDNPRICE,
			},
			{
					ColumnType.SELL,
					ColumnType.BUY,
					ColumnType.COMPLIANCE,
					ColumnType.BUY,
					ColumnType.SELL
			},
			{
					ColumnType.RANGE,
					ColumnType.OPEN,
					ColumnType.COMPLIANCE,
					ColumnType.OPEN,
					ColumnType.RANGE
			},
			{
					ColumnType.LOW,
					ColumnType.HI,
					ColumnType.COMPLIANCE,
					ColumnType.HI,
					ColumnType.LOW
			},
			{
					ColumnType.STARTDAY,
					ColumnType.VOLUM,
					ColumnType.COMPLIANCE,
					ColumnType.VOLUM,
					ColumnType.STARTDAY
			},
			{
					ColumnType.DATE,
					ColumnType.YCLOSE,
					ColumnType.COMPLIANCE,
					ColumnType.YCLOSE,
					ColumnType.DATE
			}
	};

	/**
	 * Set by onActivityReady to one of the four tables above; its length becomes pageCount.
	 */
	private OptionColumnFormat.ColumnType[][] activeColumns;

	public OptionListView(ScreenContext controller, int mode) {

		this.controller = controller;
		this.mode = mode;
		stringTable = StringTable.getInstance();
		pageOffset = 0;
		settings = AppConfig.getInstance();

	}

	/**
	 * Re-runs the whole load after a page or month change: the busy flag set in resultHandler is
	 * cleared, the column set is re-chosen and the request is sent again by onPause.
	 */
	void reload() {

		listener.setBusy(false);
		onActivityReady();
		onLayoutChanged(-1, -1);
		onPause();

	}

	private INetworkHandle.RouteType getRouteType() {
		// viewId 100180 routes requests as OVERSEASFUTURES; every other view uses the other route
		// constant.
		return (viewId == 100180)? INetworkHandle.RouteType.OVERSEASFUTURES : INetworkHandle.RouteType.DRATETO;

	}

	@Override
	public void onActivityReady() {
		// Cleared so that the following onPause is allowed to send a request.
		loading = false;

		// For viewId 100173 only the display mode matters; other views choose by orientation and
		// by text size level 4.
		if (viewId == 100173) {

			if (displayMode == MyView.DisplayMode.Small) {
				activeColumns = smallColumns;
			} else {
				activeColumns = defaultColumns;
			}

		} else {

			if (isPortrait()) {
				if (getTextSize() == 4) {
					activeColumns = narrowColumns;
				} else {
					activeColumns = smallColumns;
				}
			} else {
				if (getTextSize() == 4) {
					activeColumns = fullColumns;
				} else {
					activeColumns = defaultColumns;
				}
			}

		}

		pageCount = activeColumns.length;

		// A page number kept from a wider column set may exceed the new page count, so it falls
		// back to the first page.
		if (listener.pageNo >= pageCount) {
			listener.pageNo = 0;
		}

		textSize = getActivity().getResources().getDimensionPixelSize(FinanceViewIds.Dimens.message_textsize);
		StockColumnFormat.baseTextSize = getActivity().getResources().getDimensionPixelSize(FinanceViewIds.Dimens.message_textsize) ;

		try {
			// titles[0] is the code sent in the request and titles[1] the text shown in the top
			// bar.
			titles = (String[]) listener.tag;
			dirty = false;
			// Both registrations are undone by the matching unsubscribe calls in markFinished.
			controller.getNetwork().sendRequestTo(viewId, (ResponseCallback) this);
			controller.getNetwork().sendRequest(viewId, (EventListener) this);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPause() {

		// Reuses the reply already held by listener instead of asking the server again, then
		// rebuilds the views and re-subscribes to push.
		if (listener.isRequestTimedOut()) {
			applyResult(listener.group,listener.stocks);
			buildLayout();
			if (settings.isPushEnabled()) {
				controller.getNetwork().subscribeStocks(this, listener.stocks);
				dirty = true;
			}
		} else {
			// loading is set after this block, so a second call sends nothing until
			// onActivityReady clears the flag.
			if (!loading) {
				showLoading(stringTable.getString("DATA_LOAD"));

				if (fullMonth) {
					// For a full month the code gets a "*" prefix and the month is sent without
					// its own "*"; the paging window is pageOffset and pageSize.
					controller.getNetwork().subscribeTopicRoute(
							OptionListView.this,
							RequestBuilder.getInstance().buildOptionListRequest("*"+titles[0], pageOffset, pageSize,monthCode.startsWith("*")? monthCode.substring(1, monthCode.length()) : monthCode,true),
							"STK", 100000, 1, this.getRouteType());

				} else {
					controller.getNetwork().subscribeTopicRoute(
							OptionListView.this,
							RequestBuilder.getInstance().buildOptionListRequest(titles[0], pageOffset, pageSize,monthCode,true),
							"STK", 100000, 1, this.getRouteType());

				}

			}
		}

		loading = true;

	}

	/**
	 * Needs applyResult to have run: it reads titles, monthCode, totalCount, listener.stocks and
	 * activeColumns, and it replaces every view under the container.
	 */
	public void buildLayout() {

		/** @type com.drateto.finance.core.ProgressBarLayout  */
		com.drateto.finance.core.ProgressBarLayout root =
				(com.drateto.finance.core.ProgressBarLayout)getContainer();

		/** @type android.widget.LinearLayout  */
		android.widget.LinearLayout body = root.getBody();
		body.removeAllViews();

		/** @type android.view.ViewGroup  */
		android.view.ViewGroup topLayout = root.getTopLayout();
		topLayout.removeAllViews();

		rootLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(FinanceViewIds.Layout.option_list, null);
		this.viewFlipper = (ViewFlipper) rootLayout.findViewById(FinanceViewIds.Id.viewFlipper);

		if (style == 0) {
			TopBar topBar = new TopBar(getActivity());
			topBar.setOnTopClickListener(this);

			String optionTitle = fullMonth? titles[1] + monthCode + "全" : titles[1] + monthCode;
			// The function button is added only when the series has more strikes than one page
			// holds.
			if (totalCount > pageSize) {

				topBar.setupTitleBarWithFlags(optionTitle, 7, pageId);
				topBar.setButtonText(600002, stringTable.getString("FUNCTION"));
			} else {
				topBar.setupTitleBarWithViewsAndFlags(optionTitle, 0x05, null, null,pageId);
			}
			topLayout.addView(topBar);

		}

		// Index 0 of the item list is the underlying, which the title panel shows and
		// highlightStrike reads its price from.
		listener.stock = listener.stocks[0];

		panel = new StockTitleView(this.getActivity(), this, (int) textSize);
		panel.setSTKItem(listener.stock);
		panel.setMode(0);
		LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, panel.getPanelHeight());
		body.addView(panel, panelParams);

		// buildPages must come first: it creates the flipper pages and contentLayouts that
		// buildRows fills with strike rows.
		buildPages(activeColumns);
		buildRows(activeColumns);

		body.addView(rootLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

	}

	/** @type android.view.GestureDetector  */
	private GestureDetector gestureDetector;

	/**
	 * Turns a mostly horizontal swipe of more than 100 pixels into a page change, keeping the
	 * vertical scroll position from the page that was left.
	 */
	class PageFlingListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				long clickTime = System.currentTimeMillis();

				// Swipes within one second of the last page change are ignored, which also keeps
				// one gesture from flipping twice.
				if (clickTime < lastClickTime + 1000) {
					return false;
				}

				int viewNumber = viewFlipper.getDisplayedChild();

				// More than 100 pixels of vertical travel is a scroll, not a page swipe.
				if (Math.abs(e1.getY()-e2.getY()) > 100) {
					return false;
				}

				// right to left swipe
				if (e1.getX() - e2.getX() > 100) {
					viewFlipper.setInAnimation(getActivity(),
							FinanceViewIds.Anim.push_right_in);
					viewFlipper.setOutAnimation(getActivity(),
							FinanceViewIds.Anim.push_left_out);
					viewFlipper.showNext();
					lastClickTime = clickTime;

					// left to right swipe
				} else if (e2.getX() - e1.getX() > 100) {
					viewFlipper.setInAnimation(getActivity(),
							FinanceViewIds.Anim.push_left_in);
					viewFlipper.setOutAnimation(getActivity(),
							FinanceViewIds.Anim.push_right_out);
					viewFlipper.showPrevious();
					lastClickTime = clickTime;
				}

				listener.pageNo = viewFlipper.getDisplayedChild();
				// viewNumber still holds the page shown before the flip, so the new page is
				// scrolled to the same row offset.
				scrollToRow(listener.pageNo, scrollViews[viewNumber].getScrollY());

			} catch (Exception e) {
				// nothing
			}
			// Never consumes the event, so the touched view keeps its normal handling.
			return false;
		}

	}

	private View.OnTouchListener touchListener;

	/**
	 * Builds one flipper page per column set entry: a header row, a scrollable content area for
	 * buildRows, page indicators and the call, centre and put titles.
	 */
	private void buildPages(OptionColumnFormat.ColumnType[][] activeColumns) {
		scrollViews = new ScrollView[activeColumns.length];
		contentLayouts = new LinearLayout[activeColumns.length];

		viewFlipper.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		gestureDetector = new GestureDetector(new PageFlingListener());

		touchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent e) {
				return gestureDetector.onTouchEvent(e);
			}

		};

		flipperPages = activeColumns.length;

		for (int i = 0; i < activeColumns.length; i++) {

			OptionColumnFormat.ColumnType[] columns = activeColumns[i];
			/** @type android.widget.LinearLayout  */
			LinearLayout rootLayout = (LinearLayout) inflater.inflate(
					FinanceViewIds.Layout.option_page, null);
			/** @type android.widget.LinearLayout  */
			LinearLayout titleLayout = (LinearLayout)rootLayout.findViewById(FinanceViewIds.Id.titleLayout);

			int columnCount = columns.length;
			// Column at this index goes to the centre container; e.g. 7 columns give 3, with 3
			// columns on each side.
			int splitIndex = (columnCount + 1) / 2 - 1;

			// Header containers must not get a click listener, because onClick expects a row tag
			// and a tap on a header would start a quote.
			inHeader = true;
			/** @type android.widget.LinearLayout  */
			LinearLayout rowLayout = createRowLayout(columnCount, 0);

			for (int j = 0; j < columnCount; j++) {
				ColumnType column = columns[j];
				if (j < splitIndex) {
					/** @type android.widget.TextView  */
					TextView cell = createHeaderCell(column.getTitle());
					LinearLayout cellsLayout = (LinearLayout) rowLayout.getChildAt(0);
					cellsLayout.addView(cell);
				} else if (j > splitIndex) {
					/** @type android.widget.TextView  */
					TextView cell = createHeaderCell(column.getTitle());
					LinearLayout cellsLayout = (LinearLayout) rowLayout.getChildAt(2);
					cellsLayout.addView(cell);
				} else {
					/** @type android.widget.TextView  */
					TextView cell = createHeaderCell(column.getTitle());
					int c = FinanceViewIds.Drawable2.listview_row_bg_purple_default;
					cell.setBackgroundResource (c);
					LinearLayout cellsLayout = (LinearLayout) rowLayout.getChildAt(1);
					cellsLayout.addView(cell);
				}
			}

			titleLayout.addView(rowLayout);

			scrollViews[i] = (ScrollView) rootLayout
					.findViewById(FinanceViewIds.Id.scrollView1);

			contentLayouts[i] = (LinearLayout) rootLayout
					.findViewById(FinanceViewIds.Id.contentLayout);

			/** @type android.widget.LinearLayout  */
			LinearLayout indicatorLayout = (LinearLayout) rootLayout
					.findViewById(FinanceViewIds.Id.indicatorLayout);
			// One indicator per page, with the image for the current page at position i.
			indicatorViews = new ImageView[pageCount];

			for (int j = 0; j < pageCount; j++){
				indicatorViews[j] = new ImageView(getActivity());
				if (j == i){
					indicatorViews[j].setImageResource(FinanceViewIds.Drawable2.indicator2);
				} else {
					indicatorViews[j].setImageResource(FinanceViewIds.Drawable2.indicator1);
				}
				indicatorLayout.addView(indicatorViews[j]);
			}
			/** @type android.widget.TextView  */
			TextView left = (TextView)rootLayout.findViewById(FinanceViewIds.Id.title_call);
			/** @type android.widget.TextView  */
			TextView center = (TextView)rootLayout.findViewById(FinanceViewIds.Id.title_premarket);
			/** @type android.widget.TextView  */
			TextView right = (TextView)rootLayout.findViewById(FinanceViewIds.Id.title_put);
			/** @type android.view.View  */
			View layout_left = rowLayout.getChildAt(0);
			/** @type android.view.View  */
			View layout_center = rowLayout.getChildAt(1);
			/** @type android.view.View  */
			View layout_right = rowLayout.getChildAt(2);
			/** @type android.view.ViewGroup.LayoutParams  */
			ViewGroup.LayoutParams params = layout_left.getLayoutParams();
			// Each title borrows the layout params of the matching header container, so the call,
			// centre and put titles line up with their column groups.
			left.setLayoutParams(params);
			/** @type android.view.ViewGroup.LayoutParams  */
			ViewGroup.LayoutParams params_center = layout_center.getLayoutParams();
			center.setLayoutParams(params_center);
			// The tag lets updateTitleVisibility find this page's centre title later.
			center.setTag(pageTags[i]);
			/** @type android.view.ViewGroup.LayoutParams  */
			ViewGroup.LayoutParams params_right = layout_right.getLayoutParams();
			right.setLayoutParams(params_right);


			viewFlipper.addView(rootLayout);

		}

		// Shows the remembered page, which onActivityReady has already kept within range.
		viewFlipper.setDisplayedChild(listener.pageNo);

	}

	private TextView createHeaderCell(String column) {
		/** @type android.widget.TextView  */
		TextView cellView = new TextView(this.getActivity());
		cellView.setLayoutParams(cellParams);
		cellView.setPadding(0, 5, 0, 5);
		// 17 is Gravity.CENTER.
		cellView.setGravity(17);
		cellView.setBackgroundResource(FinanceViewIds.Drawable2.img_grid_header_bg);
		cellView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		cellView.setText(column);

		return cellView;
	}

	private ViewGroup.LayoutParams rowParams;

	private float textSize = 26.0f;

	{
		rowParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** number of pages in viewFlipper */
	private int pageCount;

	/** @type android.widget.LinearLayout[][]  */
	private LinearLayout rowLayouts[][];

	/**
	 * Creates a row of cells for every strike on every page, has each page's OptionColumnFormat
	 * fill its row from listener.stocks, then marks and scrolls to the strike nearest the price.
	 */
	private void buildRows(OptionColumnFormat.ColumnType[][] activeColumns) {

		rowLayouts = new LinearLayout[pageCount][];
		columnFormats = new OptionColumnFormat[pageCount];
		// Only the row dimension is set here; each row's column array is sized per page in the
		// loop.
		cells = new TextView[pageCount][strikeCount][];

		for (int i = 0; i < pageCount; i++) {

			ColumnType[] columns = activeColumns[i];
			columnFormats[i] = new OptionColumnFormat(columns, listener.stock, strikeCount, strikePrices);
			rowLayouts[i] = new LinearLayout[strikeCount];

			int columnCount = columns.length;
			int splitIndex = (columnCount + 1) / 2 - 1;

			for (int j = 0; j < strikeCount; j++) {

				cells[i][j] = new TextView[columnCount];
				// Data rows get click listeners on their side containers, unlike the header built
				// in buildPages.
				inHeader = false;
				/** @type android.widget.LinearLayout  */
				LinearLayout rowLayout = createRowLayout(columnCount, j);
				rowLayouts[i][j] = rowLayout;
				contentLayouts[i].addView(rowLayout);

				for (int k = 0; k < columnCount; k++) {
					android.widget.LinearLayout subRowLayout;
					if (k < splitIndex) {

						cells[i][j][k] = createCell(1, j);
						subRowLayout = (LinearLayout) rowLayout.getChildAt(0);
						subRowLayout.addView(cells[i][j][k]);
					} else if (k > splitIndex) {
						cells[i][j][k] = createCell(2, j);
						subRowLayout = (LinearLayout) rowLayout.getChildAt(2);
						subRowLayout.addView(cells[i][j][k]);
					} else {
						cells[i][j][k] = createCell(3, j);
						subRowLayout = (LinearLayout) rowLayout.getChildAt(1);
						subRowLayout.addView(cells[i][j][k]);
					}

				}
				// Row j is filled from listener.stocks by OptionColumnFormat, which was given the
				// strike count and strike prices.
				columnFormats[i].fillRow(cells[i][j], listener.stocks, j);
			}

		}

		int priceIndex = highlightStrike();
		// Row height is taken as the first cell's line height; with 30 pixels and the nearest
		// strike at row 5 the page scrolls to 150.
		int offset = cells[0][0][0].getLineHeight() * priceIndex;

		scrollToRow(listener.pageNo, offset);

		// Passes the call item and the put item of the nearest strike: with strikeCount 10 and row
		// 3, items 4 and 14.
		updateTitleVisibility(priceIndex + 1,
				(listener.stocks.length - 1) / 2 + (priceIndex + 1));
	}

	/**
	 * Builds three side-by-side containers weighted sep, 1 and sep, where sep is (size - 1) / 2;
	 * with 7 columns that is 3, 1, 3, matching the cells each one receives so every cell has the
	 * same width.
	 */
	private android.widget.LinearLayout createRowLayout(int size, int row) {
		/** @type android.widget.LinearLayout  */
		LinearLayout r = new LinearLayout(this.getActivity());
		r.setOrientation(LinearLayout.HORIZONTAL);
		r.setLayoutParams(rowParams);
		/** @type int  */
		int sep = (size - 1) / 2;

		int c = 0;
		/** @type android.widget.LinearLayout  */
		LinearLayout cellsLayout = new LinearLayout(this.getActivity());
		cellsLayout.setOrientation(LinearLayout.HORIZONTAL);
		cellsLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, sep));
		c = FinanceViewIds.Drawable2.listview_row_bg_black;
		cellsLayout.setBackgroundResource (c);
		// Tag {1, row} marks the call side; onClick reads it to find the contract.
		cellsLayout.setTag(new int[]{1,row});
		if (!inHeader) {
			cellsLayout.setOnClickListener(this);
		}
		// Every container forwards touches to the gesture detector, so a swipe anywhere on a row
		// flips the page.
		cellsLayout.setOnTouchListener(touchListener);
		// Long-clickable makes the view consume the down event, so the following move events still
		// reach the touch listener and a fling can be detected.
		cellsLayout.setLongClickable(true);
		r.addView(cellsLayout);

		cellsLayout = new LinearLayout(this.getActivity());
		cellsLayout.setOrientation(LinearLayout.HORIZONTAL);
		cellsLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1f));
		c = FinanceViewIds.Drawable2.listview_row_bg_purple_default;
		cellsLayout.setBackgroundResource (c);
		// The centre container has no tag and no click listener, so taps on the strike do nothing.
		cellsLayout.setOnTouchListener(touchListener);
		cellsLayout.setLongClickable(true);
		r.addView(cellsLayout);

		cellsLayout = new LinearLayout(this.getActivity());
		cellsLayout.setOrientation(LinearLayout.HORIZONTAL);
		cellsLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, sep));
		c = FinanceViewIds.Drawable2.listview_row_bg_black;
		cellsLayout.setBackgroundResource (c);
		// Tag {2, row} marks the put side.
		cellsLayout.setTag(new int[]{2,row});
		if (!inHeader) {
			cellsLayout.setOnClickListener(this);
		}
		cellsLayout.setOnTouchListener(touchListener);
		cellsLayout.setLongClickable(true);
		r.addView(cellsLayout);

		return r;
	}

	private TextView createCell(int col, int row) {
		/** @type android.widget.TextView  */
		TextView cell = new TextView(this.getActivity());
		// The first tag value is 1 for the left, 2 for the right and 3 for the centre cell.
		cell.setTag(new int[]{col,row});
		cell.setLayoutParams(cellParams);
		cell.setPadding(0, 2, 0, 2);
		cell.setGravity(17);
		cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// Not clickable, so a tap falls through to the container that carries the row tag.
		cell.setClickable(false);
		return cell;
	}

	/** marks the strike closest to the underlying price and returns its row */
	private int highlightStrike() {
		double price = Double.parseDouble(listener.stock.dealPrice);

		// A deal price of 0 falls back to the reference price.
		price = (price == 0) ? Double
				.parseDouble(listener.stock.referencePrice) : price;

		/** @type int  */
		int row = 0;
		double previous = 0.0;
		double diff = 0.0;
		// Stops at the first strike at or above the price and picks it or the strike below,
		// whichever is closer; ties go to the lower one. With strikes 100, 105, 110 and price 103,
		// row 1; with price 102, row 0. If no strike reaches the price, row stays 0.
		for (int i = 0; i < strikePrices.length; i++) {
			diff = Double.parseDouble(strikePrices[i]) -price;
			if (i == 0 && diff >= 0) {
				row = i;
				break;
			} else if (diff>= 0) {
				if (diff < Math.abs(previous)) {
					row = i;
				} else {
					row = i - 1;
				}
				break;
			}
			previous = diff;
		}

		/** @type android.widget.TextView  */
		TextView cell;

		int splitIndex;

		// The centre cell of the chosen row turns yellow and every other centre cell turns white
		// on all pages, so an earlier mark is cleared.
		for (TextView[][] array : cells) {
			splitIndex = (array[0].length + 1) / 2 - 1;
			for (int i = 0; i < array.length; i++) {
				if (i == row) {
					cell = array[i][splitIndex];
					cell.setTextColor(Color.YELLOW);
				} else {
					cell = array[i][splitIndex];
					cell.setTextColor(Color.WHITE);
				}
			}
		}

		return row;

	}

	private boolean dialogOpen = false;

	private boolean inHeader = false;

	@Override
	public void onClick(View v) {

		int[] ids = (int[])v.getTag();
		int sideIndex = ids[0];
		int rowIndex = ids[ 1];

		// A tap within one second of the last page swipe is ignored.
		if (System.currentTimeMillis() < lastClickTime + 1000) {
			return;
		} else {
			if (sideIndex == 1) {

				rowIndex = rowIndex + 1;

			} else if (sideIndex == 2) {

				// Maps a tapped row to its index in listener.stocks, which holds the underlying at
				// 0, calls at 1..strikeCount and puts after them. With strikeCount 10, row 3 gives
				// item 4 on the call side and item 14 on the put side.
				rowIndex = rowIndex + strikeCount + 1;

			} else {
				return;
			}

		}

		if (mode == 0) {
			/** @type com.drateto.finance.core.Request  */
			Request request = new Request(listener.stocks, rowIndex);
			requestAsync(100024, request);
		} else {
		  // Order forms are only opened when the presenter is ready, has a positive maximum count
		  // and accepts the item's market type.
		  boolean futsEnable = controller.getPresenter().isReady() && controller.getPresenter().getMaxCount() > 0;
		  if (!futsEnable || !controller.getPresenter().isValidCode(listener.stocks[rowIndex].marketType)){
			  return;
		  }
			// Items after strikeCount are puts; e.g. with 10 strikes, item 14 gives "P" and item 4
			// gives "C".
			String cp = rowIndex > strikeCount ? "P" : "C";
			String[] params = controller.getPresenter().queryFull("", listener.stocks[rowIndex].stockCode,"","", listener.stocks[rowIndex].tags[1].substring(0, listener.stocks[rowIndex].tags[1].length()-1),"","B","",cp,"","1","");

			/** @type com.drateto.finance.core.Request  */
			Request request = new Request(new Request.QueryParams(params));
			postWithListener(100109, request);
		}
	}

	@Override
	public boolean isCancelled() {
		// dirty is true only while push subscriptions are active, from a finished load until
		// markFinished.
		return dirty && !finished;
	}

	@Override
	public void onProgress(int target, int progress) {

	}

	private boolean loading = false;

	/**
	 * Called for pushed data; updates the first item whose code matches and hands its index to
	 * redrawHandler, so views are changed on the thread that built this view.
	 */
	@Override
	public void onResponse(String sid, byte[] bufferPtr ) {
		if (listener.stocks != null){
			for (int i = 0; i < listener.stocks.length; i++) {
				/** @type com.drateto.finance.core.network2.StockData  */
				StockData stkItem = listener.stocks[i];
				if (stkItem.stockCode.equals(sid)) {
					if (controller.handleResponse(stkItem, bufferPtr)) {
						redrawHandler.sendMessage(redrawHandler.obtainMessage(0, i, 0));
					}
					break;
				}

			}
		}

	}

	/**
	 * Drops queued redraws; every redraw message uses what 0.
	 */
	void cancelRefresh() {
		redrawHandler.removeMessages(0);
	}

	/**
	 * Created with the no-argument Handler constructor, so messages run on the thread that
	 * constructed this view.
	 */
	private Handler redrawHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (finished) {
				return;
			}
			/** @type int  */
			int row = 0;
			// arg1 is the index into listener.stocks sent by onResponse.
			int selectedRow = msg.arg1;
			if (selectedRow == 0) { // the underlying item was updated
				if (panel != null) {
					panel.postInvalidate();
					// Redrawn now and again after 1500 ms.
					panel.postInvalidateDelayed(1500);
				}
				highlightStrike();
			} else if (rowLayouts != null) {

				// Turns an item index into a strike row: with strikeCount 10, item 14 (a put) and
				// item 4 (a call) both give row 3.
				if (selectedRow > strikeCount) {
					row = selectedRow - strikeCount - 1;
				} else {
					row = selectedRow - 1;
				}

				// Indexes outside the built rows are skipped, since a push can arrive before or
				// after a rebuild changes strikeCount.
				if (row < rowLayouts[0].length && row > -1) {
					for (int i = 0; i < pageCount; i++) {
						OptionColumnFormat colFormater = columnFormats[i];
						colFormater.highlightChanges(cells[i][row], listener.stocks, row);
					}
				}

				int priceIndex = highlightStrike();

				int start = priceIndex + 1;
				int end = (listener.stocks.length -1)/2 + start;
				updateTitleVisibility(start, end);
			}

		}
	};

	@Override
	public void onEvent(RequestPair requestPair)
	{
		/** @type int  */
		int what = -1;

		/** @type com.drateto.finance.core.network2.RequestPacket  */
		RequestPacket response = requestPair.info;
		// Only a non-null reply with errorFlag and status both 0 counts as success; anything else
		// is sent with what -1.
		if ((response != null) && (response.errorFlag == 0) && (response.status == 0))
			what = 0;

		resultHandler.sendMessage(resultHandler.obtainMessage(what, response));

	}

	{


		// Runs on the thread that constructed this view, so the result can build views.
		resultHandler = new Handler()
	  {
	    @Override
	    public void handleMessage(Message msg)
	    {

	    	if (finished) {
				return;
			}

	        if (msg.what < 0) {
		          /** @type com.drateto.finance.core.network2.RequestPacket  */
	          RequestPacket res = (RequestPacket)msg.obj;


			  DratetoLog.logDebug("OptionList2 callback error");
			  OptionListView.this.cancelPending();

	          // Shows the server's message when there is a reply, otherwise the parse failure
	          // text.
	          sendMessageWithCode(res != null ? res.message : stringTable.getString("QUERY_PARSE_FAIL"), 0);
	          return;
	        }

	        try {
	          /** @type com.drateto.finance.core.network2.RequestPacket  */
	          RequestPacket res = (RequestPacket)msg.obj;

	          applyResult(res, res.itemArray);

	          // Marks the request as done; reload clears this again before the next request.
	          listener.setBusy(true);

	          buildLayout();
	          stopLoading();

	          // Push updates are subscribed only after the views exist, since redrawHandler writes
	          // into them.
	          if (settings.isPushEnabled()) {
	        	  controller.getNetwork().subscribeStocks(OptionListView.this, listener.stocks);
	        	  dirty = true;
	          }


	        } catch (Exception qe) {
			      DratetoLog.logDebug("fail" ,qe);
			      OptionListView.this.cancelPending();
			      showProgressMessage("(-9997)" + stringTable.getString("QUERY_PARSE_FAIL"));

	        }
	    }

	  };

	}



	/**
	 * Response fields are reused here: rowCount is the strike count, retryCount the total,
	 * matrixValues the month list, defaultList the strike prices and sequenceNo the month code.
	 */
	private void applyResult( RequestPacket response, StockData[] itemArray) {
		listener.group = response;
		listener.stocks = itemArray;
		// GETOPTEX: the strikes of this page, the series' total, and its months
		strikeCount = response.count;
		totalCount = response.hotQuoteFlag;
		months = response.optionMonths;

		// With pageOffset 20, strikeCount 10 and totalCount 25, pageEnd is capped at 25.
		pageEnd = pageOffset + strikeCount > totalCount ? totalCount : pageOffset + strikeCount;
		// Strike prices and month are replaced only when the reply carries them; otherwise the
		// earlier values are kept.
		if (response.expireCodes != null) {
			strikePrices = response.expireCodes;
		}

		if (response.sequenceNo != null) {
			monthCode = response.sequenceNo;
		}

	}

	@Override
	public boolean onKeyDown(KeyEvent event) {
		// Any key is handled like the top bar's 400002 button and is always consumed.
		dialogOpen = false;
		onTopClick(400002);
		return true;

	}

	@Override
	public void onTopClick(int featureId) {
		if(featureId == 400010) {

			// With the initial pageSize of 9999, the menu appears only when the series is larger
			// than that.
			if (totalCount > pageSize) {
				String[] methods;
				String[] itemStrings;

				// The first page offers only "next", a page ending at totalCount offers only
				// "previous" and a middle page offers both; methods runs parallel to itemStrings.
				if (pageOffset == 0) {
					itemStrings = new String[] {stringTable.getString("NEXT_PAGE")};
					methods = new String[] {"Down"};
				} else if (pageEnd == totalCount) {
					itemStrings = new String[] {stringTable.getString("PREVIOUS_PAGE")};
					methods = new String[] {"Up"};
				} else  {
					itemStrings = new String[] {stringTable.getString("PREVIOUS_PAGE"), stringTable.getString("NEXT_PAGE")};
					methods = new String[] {"Up", "Down"};
				}

				AlertDialog.Builder b = UiStyleManager.getInstance().createAlertBuilder(getActivity());
				b.setTitle(stringTable.getString("FUNCTION_MENU"));

				final String[] itemActions = methods;
				b.setAdapter(new StringArrayAdapter(this, itemStrings), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						if (itemActions[which].equals("Up")) {
							pageOffset -= pageSize;
						} else {
							pageOffset += pageSize;
						}

						reload();

					}
				});
				b.show();
			}

		} else if(featureId == 400011) {

			// One entry per month plus a final back entry, which only closes the dialog.
			String[] itemStrings = new String[months.length + 1];
			for (int i = 0; i < months.length; i++) {

				if (months[i][0].startsWith("*")) {
					// A leading "*" is dropped from the label and a suffix character is added.
					itemStrings[i] = months[i][0].substring(1,  months[i][0].length()) + "全";
				} else {
					itemStrings[i] = months[i][0];
				}

			}

			itemStrings[months.length] = stringTable.getString("BACK");

			AlertDialog.Builder b = UiStyleManager.getInstance().createAlertBuilder(getActivity());

			b.setTitle(stringTable.getString("CHANGE_MONTH_DIALOG_TITLE"));

			b.setAdapter(new StringArrayAdapter(this, itemStrings), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					if (which < months.length) {

						// The code is the text after the first "Opt" in the second field, e.g.
						// "ABCOptM1" gives "M1".
						fullMonth = months[which][0].startsWith("*");
						dialogOpen = false;
						monthCode = months[which][1].substring(months[which][1].indexOf("Opt") + 3, months[which][1].length());

						reload();

					} else if (which == months.length){
						dialogOpen = false;

					}

				}
			});
			b.show();
			// Kept in the saved state so onRestoreState can reopen this dialog.
			dialogOpen = true;

		} else if(featureId == 400009 || featureId == 400002) {

			// Both features only cancel pending work.
			cancelPending();

		}

	}

	@Override
	public void markFinished()
	{

		// Runs before listener.reset(), which discards the items this call uses.
		controller.getNetwork().unsubscribeStocks(this, listener.stocks);
		// Cleared so isCancelled reports false once the push subscriptions are gone.
		dirty = false;
		controller.getNetwork().unsubscribeFrom(viewId, (ResponseCallback) this);
		controller.getNetwork().unsubscribe(viewId, (EventListener) this);
		listener.reset();
		// Both handlers check this flag, so messages already queued do nothing; cancelRefresh then
		// drops the queued redraws.
		finished = true;
		cancelRefresh();

	}

	/**
	 * @param row
	 * @param offset
	 */
	private void scrollToRow(final int row, final int offset) {
		// The first argument selects the page's scroll view; posting defers the scroll until the
		// new rows have been laid out, since a ScrollView cannot scroll before its content is
		// measured.
		scrollViews[row].post(new Runnable() {

			@Override
			public void run() {
				scrollViews[row].scrollTo(0, offset);
			}

		});
	}

	/**
	 * @param start
	 * @param end
	 */
	private void updateTitleVisibility(int start, int end) {
		/** @type boolean  */
		boolean settlementDay = ((listener.stocks[start].timestamp & 256L) > 0)
				|| ((listener.stocks[end].timestamp & 256L) > 0);

		TextView titleCenter;
		for (int i = 0; i < flipperPages ; i++) {
			titleCenter = (TextView) viewFlipper
					.findViewWithTag(pageTags[i]);
			if (1 == (settlementDay ? 1 : 0)) {
				titleCenter.setVisibility(View.VISIBLE);
			} else {
				titleCenter.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void onSaveState(Bundle outState) {
		super.onSaveState(outState);
		// months is saved because restoring an open month dialog needs it.
		outState.putSerializable("months", months);
		outState.putBoolean("dialogIsOpen", dialogOpen);
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		if (savedInstanceState != null) {
			dialogOpen = savedInstanceState.getBoolean("dialogIsOpen");
			// months must be restored before the dialog is reopened, since the dialog builds its
			// list from it.
			months = (String[][])savedInstanceState.getSerializable("months");

			if (dialogOpen) {
				onTopClick(400011);
			}
		}
	}

}
