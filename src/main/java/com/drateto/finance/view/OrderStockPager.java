/*
 * Shows a horizontal carousel of stock cards on an order screen, built on a ViewPager whose
 * negative page margin lets several narrow cards share the width. onActivityReady indexes
 * listener.stocks by code and sends a request; onResponse passes each reply to
 * dataService.handleResponse, and when that returns true it posts the code to pushHandler, which
 * rebinds the matching live card. The adapter draws StockViewHolder objects from a reusable pool,
 * where a position of -1 means free, and puts a blank placeholder page first when there are more
 * stocks than visible slots. The inner pager turns a fast fling into a Scroller-driven fake drag
 * and enlarges the selected card. markFinished saves the position, unsubscribes and drops pending
 * scroll and push messages.
 */
package com.drateto.finance.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.QuoteDataSource;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.TopBar;
import com.drateto.securities.object.ACCInfo;

import java.util.ArrayList;
import java.util.Hashtable;

public class OrderStockPager extends MyView implements ResponseCallback, TopBar.OnTopClickListener {

	/**
	 * Holder views take the id position + pageIdOffset, so stock index 3 becomes child id 10003;
	 * adapter keys, highlightPage and the duplicate check in addHolderView all find cards by this
	 * id.
	 */
	private final int pageIdOffset = 10000;
	private final int placeholderId = 99999;
	private final int defaultPosition = 0;

	private ScreenContext dataService;
	private StockViewPager pager;
	private StockPagerAdapter adapter;
	private View placeholderView;
	/**
	 * These three defaults are overwritten when buildBody creates the pager; 1280 / 5 gives the
	 * 256 default width.
	 */
	private int screenWidth = 1280;
	private int pageWidth = 256;
	private int visiblePages = 5;

	/**
	 * At 0 the scrollBy corrections in onPageScrollStateChanged and scrollHandler never run, and
	 * pageWidth is simply the container width divided by visiblePages.
	 */
	private int pageInset = 0;

	/**
	 * Pager item index, not stock index. It is written back to listener.sortOrder in markFinished
	 * and read again in onActivityReady; a negative value makes buildBody derive it from
	 * listener.stockIndex.
	 */
	private int currentPosition = defaultPosition;

	/**
	 * The same string is used both as the preferences file name and as the key the product type
	 * label is stored under.
	 */
	private final String prefsName = "thi";

	private ArrayList<StockViewHolder> viewHolders = new ArrayList<StockViewHolder>();

	/**
	 * Holds the first quote seen for each non-empty code; duplicate codes keep the first, and
	 * onResponse drops replies for codes not in this table.
	 */
	private Hashtable<String, StockData> quotesByCode = new Hashtable<String, StockData>();

	private Handler handler = new Handler();

	/**
	 * Stock index of the highlighted card, or -1 before the first build; it survives state save
	 * and restore so a rebuilt pager scrolls back to it.
	 */
	private int selectedIndex = -1;

	/**
	 * Posted 100 ms after each body build so the highlight runs after the pager has attached its
	 * child views; highlightPage changes nothing when no child has the id.
	 */
	private Runnable scrollRunnable = new Runnable() {

		@Override
		public void run() {

			pager.highlightPage(selectedIndex);
		}
	};

	private Handler refreshHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Messages with what 0 are accepted but do nothing.
			if (msg.what == 0) {
			}
		}

	};

	/**
	 * A Handler built with no arguments runs on the thread that created it, so rebinding happens
	 * there rather than in the caller of onResponse.
	 */
	private Handler pushHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 0) {

				String idCode = (String) msg.obj;

				// Only cards whose holder currently has a position are searched; a quote whose
				// card is not instantiated is shown when instantiateItem binds it later.
				StockViewHolder holder = findViewHolderByCode(idCode);

				if (holder != null) {
					holder.bind();
					DratetoLog.logDebug("StkViewPager PUSH ViewHolder position=" + holder.getPosition() + " idCode=" + idCode);
				}
			}
		}

	};

	public OrderStockPager(ScreenContext context) {
		dataService = context;
	}

	@Override
	public void onActivityReady() {

		try {

			// A single-stock caller is wrapped into a one-element array so the rest of the view
			// only works with listener.stocks. If both are null the loop below throws and the
			// catch swallows it, skipping the request.
			if (listener.stocks == null && listener.stock != null) {

				listener.stocks = new StockData[1];
				listener.stocks[0] = listener.stock;
				listener.stockIndex = 0;
			}

			for (StockData quote : listener.stocks) {

				if (quote.stockCode != null && quote.stockCode.length() > 0 && !quotesByCode.containsKey(quote.stockCode)) {
					quotesByCode.put(quote.stockCode, quote);
				}
			}

			// sortField is reset to 0 so that the next onPause subscribes, and dirty is cleared
			// until then.
			currentPosition = listener.sortOrder;
			listener.sortField = 0;
			dirty = false;

			dataService.getNetwork().sendRequestTo(viewId, this);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	public void onSaveState(Bundle state) {
		super.onSaveState(state);
		state.putInt("mStkAdapterIndex", selectedIndex);
	}

	@Override
	public void onRestoreState(Bundle state) {

		super.onRestoreState(state);

		selectedIndex = state.getInt("mStkAdapterIndex", selectedIndex);
	}

	@Override
	public void onLayoutChanged(int oldOrientation, int newOrientation) {

		buildTopBar();

		refreshHandler.sendEmptyMessage(0);
	}

	@Override
	public void onPause() {

		// sortField works as a once flag: only the first onPause after onActivityReady subscribes
		// to listener.stocks, and dirty records that markFinished must unsubscribe.
		if (listener.sortField <= 0) {

			dirty = true;
			dataService.getNetwork().subscribeStocks(this, listener.stocks);
			listener.sortField = 1;
		}
	}

	private void buildTopBar() {

		LinearLayout topLayout = ((ProgressBarLayout) this.getContainer()).getTopLayout();
		topLayout.removeAllViews();

		// The title bar is rebuilt only for style 0; the body is rebuilt for every style.
		if (style == 0) {

			TopBar titleBar = new TopBar(getActivity());
			titleBar.setOnTopClickListener(this);

			LinearLayout leftLayout = new LinearLayout(getActivity());
			leftLayout.setOrientation(LinearLayout.HORIZONTAL);

			Button btnSubTitle = new Button(getActivity());
			TopBar.applyButtonStyle(btnSubTitle, this.pageId);
			btnSubTitle.setText(ACCInfo.getInstance().getMessage("MSG_ENTRUST"));
			btnSubTitle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The market type picks the label: 03 or 04 and 09, 11, 12 or 13 each map to
					// their own label, and anything else, including null, keeps the default. The
					// label is committed before requestRetry so the next screen can read it.
					String prodType = "證券";

					if (listener.stock.marketType != null && (listener.stock.marketType.equals("03") || listener.stock.marketType.equals("04"))) {
						prodType = "期權";
					} else if (listener.stock.marketType != null && (listener.stock.marketType.equals("09") || listener.stock.marketType.equals("11")
							|| listener.stock.marketType.equals("12") || listener.stock.marketType.equals("13"))) {
						prodType = "複委託";
					}

					SharedPreferences editor = getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
					SharedPreferences.Editor ed = editor.edit();
					ed.putString(prefsName, prodType);
					ed.commit();

					requestRetry(100141);
				}
			});

			leftLayout.addView(btnSubTitle);

			Button btnTitle = new Button(getActivity());
			TopBar.applyButtonStyle(btnTitle, this.pageId);
			btnTitle.setText(ACCInfo.getInstance().getMessage("MSG_DEAL"));
			btnTitle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					requestRetry(100142);
				}
			});

			leftLayout.addView(btnTitle);

			titleBar.setupTitleBarWithViewsAndFlags("下單交易", 3, null, leftLayout, pageId);

			topLayout.addView(titleBar);
		}

		buildBody();
	}

	private void buildBody() {

		LinearLayout bodyLayout = ((ProgressBarLayout) this.getContainer()).getBody();
		bodyLayout.removeAllViews();

		// The pager is created only once; later layout changes re-add the same pager, so the
		// widths and visible count from the first build are kept.
		if (pager == null) {

			if (isPortrait()) {
				visiblePages = 3;
			} else {

				visiblePages = 5;
			}

			screenWidth = getContainerWidth();

			// Example: a landscape container 1280 px wide with inset 0 gives 1280 / 5 = 256 px per
			// card, and the margin below becomes 256 - 1280 = -1024, so successive pages start 256
			// px apart.
			pageWidth = (screenWidth - (pageInset * 2)) / visiblePages;

			try {

				pager = new StockViewPager(getActivity());

				adapter = new StockPagerAdapter();

				pager.setPageMargin(pageWidth - (screenWidth));

				// Ten pages are kept alive on each side so a fling can cross several cards without
				// them being destroyed mid-drag; onTouchEvent caps forward jumps at this limit
				// minus one and backward jumps at the limit.
				pager.setOffscreenPageLimit(10);
				pager.setAdapter(adapter);
				pager.setOnPageChangeListener(adapter);

				if (currentPosition < 0) {
					// With a placeholder at item 0, stock index i sits at pager item i + 1.
					currentPosition = adapter.hasPlaceholder() ? listener.stockIndex + 1 : listener.stockIndex;
				}

				// Chooses the leftmost item so the current card sits in the middle slot. With 5
				// slots, position 6 gives item 4 (items 4 to 8, 6 centred); with 3 slots, position
				// 3 gives 2. Small positions give 1, which keeps the placeholder off screen.
				int iIndex = visiblePages == 5 ? (currentPosition > 2 ? currentPosition - 2 : 1) : (currentPosition > 1 ? currentPosition - 1 : 1);

				// A restored selection is scrolled to without highlighting here; scrollRunnable
				// highlights it after the build.
				if (selectedIndex != -1) {
					scrollToPage(selectedIndex, false);
				} else {

					pager.setCurrentItem(iIndex);
					// This stores a stock index, unlike currentPosition, which is a pager item.
					selectedIndex = listener.stockIndex; // 第一次將資料存進去
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		bodyLayout.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

		handler.postDelayed(scrollRunnable, 100);
	}

	@Override
	public void markFinished() {
		// store current sort order
		listener.sortOrder = currentPosition;
		if (dirty && listener.stocks != null) {
			dataService.getNetwork().unsubscribeStocks(this, listener.stocks);
		}
		dirty = false;
		dataService.getNetwork().unsubscribeFrom(viewId, this);
		stopScrolling();
	}

	private void stopScrolling() {

		if (pager != null) {
			pager.cancelScroll();
		}
		pushHandler.removeMessages(0);
	}

	@Override
	public boolean onKeyDown(KeyEvent event) {
		// Every key press is treated as the back action and reported as consumed.
		onTopClick(400002);
		return true;
	}

	@Override
	public void onTopClick(int action) {

		if (action == 400009 || action == 400002) {

			cancelPending();
		}
	}

	@Override
	public boolean isCancelled() {
		return dirty && !finished;
	}

	@Override
	public void onResponse(String idCode, byte[] response) {

		// The stored quote is the same instance as the entry in listener.stocks that holders bind
		// from, so a rebind reads whatever handleResponse changed.
		if (quotesByCode.containsKey(idCode)) {

			StockData quote = quotesByCode.get(idCode);

			if (dataService.handleResponse(quote, response)) {

				pushHandler.sendMessage(pushHandler.obtainMessage(0, idCode));
			}

		}
	}

	@Override
	public void onProgress(int finished, int total) {

	}

	/**
	 * Created once and reused; its fixed id is the adapter key for item 0.
	 */
	private View getPlaceholderView() {

		if (placeholderView == null) {

			placeholderView = new View(getActivity());
			placeholderView.setId(placeholderId);
		}

		return placeholderView;
	}

	/**
	 * A free holder (position -1) is reused before a new one is made, so the pool grows only when
	 * every existing holder is in use. If creation throws, null is returned and instantiateItem
	 * returns a null key.
	 */
	private StockViewHolder obtainViewHolder(int index) {

		// reuse a free holder first
		for (StockViewHolder holder : viewHolders) {

			if (holder.getPosition() == -1) {

				holder.setPosition(index);

				return holder;
			}
		}

		StockViewHolder holder = null;

		try {

			holder = new StockViewHolder();

			holder.setPosition(index);

			// cache it
			viewHolders.add(holder);

			DratetoLog.logDebug("StkViewPager createViewHolder position=" + index + " count=" + viewHolders.size());

		} catch (Exception e) {

			holder = null;
			e.printStackTrace();
		}

		return holder;
	}

	/**
	 * Frees the first holder at that position; setPosition(-1) clears its quote and sets its id to
	 * pageIdOffset - 1, so findViewHolderByCode and highlightPage skip it.
	 */
	private StockViewHolder releaseViewHolder(int index) {

		for (StockViewHolder holder : viewHolders) {

			if (holder.getPosition() == index) {

				holder.setPosition(-1);

				return holder;
			}
		}

		return null;
	}

	private StockViewHolder findViewHolderByCode(String idCode) {

		for (StockViewHolder holder : viewHolders) {

			if (holder.getPosition() >= 0) {

				if (holder.matchesCode(idCode)) {

					return holder;
				}
			}
		}

		return null;
	}

	/**
	 * Picks the leftmost item so stock pageIndex lands in the middle slot. With 5 slots and 21
	 * items: 10 gives 9 (items 9 to 13, stock 10 at item 11), 18 or more gives 16 (the last full
	 * window), 0 or 1 gives 1. With 3 slots, 10 gives 10 (items 10 to 12).
	 */
	private void scrollToPage(int pageIndex, boolean showAnim) {

		selectedIndex = pageIndex;

		int iMidIndex = 1;

		if (visiblePages == 5) {

			if (pageIndex >= 2 && pageIndex < adapter.getCount() - 3) {

				iMidIndex = pageIndex - 1;

			} else if (pageIndex >= adapter.getCount() - 3) {

				iMidIndex = adapter.getCount() - 5;
			}

		} else {

			if (pageIndex >= 2 && pageIndex < adapter.getCount() - 2) {

				iMidIndex = pageIndex;

			} else if (pageIndex >= adapter.getCount() - 2) {

				iMidIndex = adapter.getCount() - 3;
			}
		}

		pager.setCurrentItem(iMidIndex);

		if (showAnim) {
			pager.highlightPage(pageIndex);
		}
	}

	/**
	 * Passes through a getStockIndex result of 1 to 5; any other result, or a null stock, gives 0,
	 * which onClick treats as not tradable.
	 */
	public static int tradeTypeOf(QuoteDataSource rows, StockData stock) {

		if (stock != null) {
			switch (rows.getStockIndex(stock)) {
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
			case 4:
				return 4;
			case 5:
				return 5;
			default:
				break;
			}
		}

		// 無法交易
		return 0;
	}

	/**
	 * Adapter keys are Integer view ids, matched against child ids in isViewFromObject.
	 */
	private class StockPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

		@Override
		public Object instantiateItem(View collection, int position) {

			Object result = null;

			DratetoLog.logDebug("StkViewPager instantiateItem position=" + position);

			boolean hasFirst = hasPlaceholder();

			// Item 0 is the placeholder only when there are more stocks than visible slots; every
			// later item is then shifted by one.
			if (position == 0 && hasFirst) {

				// hide first item
				View view = getPlaceholderView();
				pager.addView(view);

				result = view.getId();

			} else {

				int index = hasFirst ? position - 1 : position;

				StockViewHolder holder = obtainViewHolder(index);

				if (holder != null) {

					holder.bind();

					// The key is the holder's view id; the view is added only if no child with
					// that id is already present.
					result = pager.addHolderView(holder);
				}
			}

			return result;
		}

		@Override
		public void destroyItem(View view, int position, Object object) {

			DratetoLog.logDebug("StkViewPager destroyItem position=" + position);

			boolean hasFirst = hasPlaceholder();

			if (position == 0 && hasFirst) {

				pager.removeView(placeholderView);

			} else {

				int index = hasFirst ? position - 1 : position;

				StockViewHolder holder = releaseViewHolder(index);
				if (holder != null) {

					pager.removeHolderView(holder);
				}
			}
		}

		@Override
		public int getCount() {

			int result = 0;

			if (listener.stocks != null) {
				// Example: 3 slots and 4 stocks give 5 items with a placeholder; 3 stocks give 3
				// items with none.
				result = listener.stocks.length > visiblePages ? listener.stocks.length + 1 : listener.stocks.length;
			}

			return result;
		}

		public boolean hasPlaceholder(){
			boolean firstItem = listener.stocks != null && listener.stocks.length > visiblePages;
			return firstItem;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view.getId() == ((Integer) object).intValue();
		}

		@Override
		public void onPageScrollStateChanged(int state) {

			// When scrolling settles, the content is shifted back by the inset; inert while
			// pageInset is 0.
			if (state == ViewPager.SCROLL_STATE_IDLE) {

				if (pageInset > 0) {

					pager.scrollBy(-pageInset, 0);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			currentPosition = position;

			DratetoLog.logDebug("StkViewPager onPageSelected = " + position);

			boolean bFirstCond = position == 0 && hasPlaceholder();

			// Landing on the placeholder bounces to item 1. Landing past count - visiblePages
			// snaps back so the last window stays full: 21 items and 5 slots turn 18 into 16.
			if (bFirstCond) {
				pager.setCurrentItem(1);
			} else {
				// clamp to the last full window of pages
				if (position > getCount() - visiblePages) {
					pager.setCurrentItem(getCount() - visiblePages);
					int lastStart = getCount() - visiblePages;
				}
			}
		}
	}

	private class StockViewPager extends ViewPager {

		/**
		 * reverseDrag is true when the target lies after the current item; computeScroll then
		 * negates the drag delta, since negative fake-drag offsets move forward.
		 */
		private boolean dragging, reverseDrag;

		private Scroller scroller;

		private int dragStartX;

		private VelocityTracker velocityTracker;

		private int highlightedPage = -1;

		private Handler scrollHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				if (msg.what == 0) {

					if (pageInset > 0) {
						scrollBy(-pageInset, 0);
					}

				} else if (msg.what == 1) {

					// Only jumps of at least 5 items are animated by fake drag; shorter flings are
					// left to ViewPager. The Scroller covers pageWidth * dx pixels in dx / 5 * 600
					// ms with integer division, so 6 items of 256 px give 1536 px in 600 ms, and
					// 10 give 1200 ms.
					int nextPage = (Integer) msg.obj;
					int currentPage = pager.getCurrentItem();
					int dx = Math.abs(currentPage - nextPage);

					if (dx >= 5) {

						DratetoLog.logDebug("StkViewPager CurrentPage=" + pager.getCurrentItem() + " NextPage=" + nextPage + " beginFakeDrag");

						reverseDrag = nextPage > currentPage;
						dragStartX = 0;
						scroller.startScroll(dragStartX, 0, pageWidth * dx, 0, dx / 5 * 600);
						pager.beginFakeDrag();
						invalidate();
					}
				}
			}

		};

		public StockViewPager(Context context) {
			super(context);
			scroller = new Scroller(context);
		}

		public int addHolderView(StockViewHolder holder) {

			int position = holder.getView().getId();

			if (findViewById(position) == null) {

				addView(holder.getView());
			}

			return position;
		}

		/**
		 * Scans the children for the new id and resets the previously highlighted card to normal
		 * scale. When no child matches, nextPageIndex stays -1 and ViewGroup.getChildAt returns
		 * null, so nothing is enlarged.
		 */
		public void highlightPage(int index) {

			int nextTagId = index + pageIdOffset;

			int nextPageIndex = -1;

			for (int i = 0; i < getChildCount(); i++) {

				// 下一個頁面
				if (getChildAt(i).getId() == nextTagId) {

					nextPageIndex = i;
				}

				// 恢復原本的頁面
				if (getChildAt(i).getId() == (highlightedPage + pageIdOffset)) {

					getChildAt(i).setScaleY(1.00f);
				}
			}

			if (getChildAt(nextPageIndex) != null) {

				getChildAt(nextPageIndex).setScaleY(1.125f);
			}

			highlightedPage = index;
		}

		public void removeHolderView(StockViewHolder holder) {

			removeView(holder.getView());
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {

			super.onSizeChanged(w, h, oldw, oldh);

			DratetoLog.logDebug("StkViewPager.onSizeChanged w=" + w + " h=" + h);

			// Realignment is queued rather than run here so it happens after the size change
			// finishes.
			scrollHandler.sendEmptyMessage(0);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {

			DratetoLog.logDebug("StkViewPager.onLayout childCount=" + getChildCount() + " changed=" + changed + " l=" + l + " t=" + t + " r=" + r + " b=" + b);

			super.onLayout(changed, l, t, r, b);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {

			// Custom fling handling runs only when a placeholder exists, that is with more stocks
			// than slots; every event still reaches ViewPager.
			if (adapter.hasPlaceholder()) {

				if (velocityTracker == null) {
					velocityTracker = VelocityTracker.obtain();
				}

				velocityTracker.addMovement(ev);

				switch (ev.getAction() & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_DOWN:

					// A new touch cancels any queued fling jump.
					scrollHandler.removeMessages(1);

					break;

				case MotionEvent.ACTION_MOVE:

					dragging = true;

					break;

				case MotionEvent.ACTION_UP:

					if (dragging && !pager.isFakeDragging()) {

						dragging = false;

						velocityTracker.computeCurrentVelocity(1000);

						float xvel = velocityTracker.getXVelocity();

						int currentPage = getCurrentItem();
						// One item per 600 px/s, negated because a leftward fling has negative
						// velocity. Example: xvel -3000 gives +5, so from item 4 the target is 9.
						// The result is then clamped to between 1 and count - visiblePages.
						int nextPage = currentPage + ((int) -xvel / 600);

						boolean bSameDir = xvel < 0 && nextPage > adapter.getCount() - visiblePages;

						if (bSameDir) {
							nextPage = adapter.getCount() - visiblePages;
						} else if (xvel > 0 && nextPage < 1) {
							nextPage = 1;
						}

						if (nextPage > currentPage) {

							int nextIndex = nextPage;

							if (nextIndex > currentPage + getOffscreenPageLimit() - 1) {
								nextIndex = currentPage + getOffscreenPageLimit() - 1;
							}

							scrollHandler.sendMessage(scrollHandler.obtainMessage(1, nextIndex));

						} else if (nextPage < currentPage) {

							int nextIndex = nextPage;

							if (nextIndex < currentPage - getOffscreenPageLimit()) {
								nextIndex = currentPage - getOffscreenPageLimit();
							}

							scrollHandler.sendMessage(scrollHandler.obtainMessage(1, nextIndex));
						}
					}

					if (velocityTracker != null) {

						velocityTracker.recycle();
						velocityTracker = null;
					}

					break;

				case MotionEvent.ACTION_CANCEL:

					if (velocityTracker != null) {

						velocityTracker.recycle();
						velocityTracker = null;
					}

					break;
				}
			}

			return super.onTouchEvent(ev);
		}

		@Override
		public void computeScroll() {

			// Each frame advances the Scroller and feeds only the change since the last frame to
			// fakeDragBy; once the Scroller finishes, endFakeDrag lets ViewPager settle on a page.
			super.computeScroll();

			if (isFakeDragging()) {

				if (!scroller.isFinished()) {

					if (scroller.computeScrollOffset()) {

						int newX = scroller.getCurrX();

						if (dragStartX != newX) {

							float dx = reverseDrag ? dragStartX - newX : newX - dragStartX;

							fakeDragBy(dx);

							dragStartX = newX;
						}

						invalidate();
					}

				} else {

					DratetoLog.logDebug("StkViewPager endFakeDrag");

					endFakeDrag();

					scrollHandler.removeMessages(1);
				}
			}
		}

		/**
		 * Only queued messages are dropped; a fake drag already running continues until
		 * computeScroll ends it.
		 */
		public void cancelScroll() {
			scrollHandler.removeMessages(0);
			scrollHandler.removeMessages(1);
		}
	}

	private class StockViewHolder implements View.OnClickListener {

		private View itemView = null;

		private int position = -1;

		private StockData quote = null;

		private ColorStateList nameColors = null;

		public StockViewHolder() {

			// Each card's layout is pageWidth wide so it fills one slot; holders are first made
			// from instantiateItem, after buildBody has computed pageWidth.
			itemView = inflateView(FinanceViewIds.Layout.order_stock_info_button);

			View layout = itemView.findViewById(FinanceViewIds.Id.LinearLayout01);

			layout.setLayoutParams(new FrameLayout.LayoutParams(pageWidth, FrameLayout.LayoutParams.WRAP_CONTENT));

			layout.setOnClickListener(this);

			// The inflated name colours are kept so bind can undo the red lot-size colour on a
			// reused holder.
			nameColors = ((TextView) itemView.findViewById(FinanceViewIds.Id.value_stock_name)).getTextColors();
		}

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {

			this.position = position;

			// The id ties the view to its stock index; each call also sets a 6 dp downward offset
			// scaled by screen density.
			itemView.setId(this.position + pageIdOffset);

			// 垂直方向下移
			itemView.setY((int)(6 * getContext().getResources().getDisplayMetrics().density));

			// Free or out-of-range positions clear the quote. bind reads quote without a null
			// check, so it is called only for holders whose position lies in listener.stocks.
			if (listener.stocks == null || position < 0 || position >= listener.stocks.length) {
				quote = null;

			} else {
				quote = listener.stocks[this.position];
			}
		}

		public View getView() {
			return itemView;
		}

		public boolean matchesCode(String idCode) {

			return quote != null && quote.stockCode != null && quote.stockCode.equals(idCode);
		}

		public void bind() {

			Resources res = getActivity().getResources();

			TextView value_stock_name = (TextView) itemView.findViewById(FinanceViewIds.Id.value_stock_name);
			// Colour is reset first because holders are reused between stocks.
			value_stock_name.setTextColor(nameColors);

			// A non-null errorText takes priority: the code is shown in place of the name, and
			// further down it is shown as red text in place of the deal price, with the change
			// fields hidden.
			if (quote.errorText != null) {

				value_stock_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(FinanceViewIds.Dimens.OrderFlow_Stock_Name_ID));
				value_stock_name.setText(quote.stockCode);

			} else if (quote.tags != null) {

				// With tags present, the short name uses the long-name text size.
				value_stock_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(FinanceViewIds.Dimens.OrderFlow_Stock_Name_Long_ID));
				value_stock_name.setText(quote.shortName);

			} else if (quote.shortName != null) {

				value_stock_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(FinanceViewIds.Dimens.OrderFlow_Stock_Name_ID));
				value_stock_name.setText(quote.shortName);

				// A lotSize other than null or "0" colours the name red.
				if (quote.lotSize != null && !quote.lotSize.equals("0")) {

					value_stock_name.setTextColor(0xffff0000);
				}
			}

			TextView price_deal = (TextView) itemView.findViewById(FinanceViewIds.Id.value_price_deal);
			ImageView range_image = (ImageView) itemView.findViewById(FinanceViewIds.Id.image_range);
			TextView price_range = (TextView) itemView.findViewById(FinanceViewIds.Id.value_price_range);
			TextView price_range_percent = (TextView) itemView.findViewById(FinanceViewIds.Id.value_price_range_percent);
			TextView price_buy = (TextView) itemView.findViewById(FinanceViewIds.Id.value_price_buy);
			TextView price_sell = (TextView) itemView.findViewById(FinanceViewIds.Id.value_price_sell);

			if (this.quote.errorText != null) {

				price_deal.setBackgroundColor(0x0000000);
				price_deal.setTextColor(0xffff0000);
				price_deal.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(FinanceViewIds.Dimens.OrderFlow_Stock_Error));
				price_deal.setText(quote.errorText);

				price_range.setVisibility(View.GONE);
				price_range_percent.setVisibility(View.GONE);
				range_image.setVisibility(View.GONE);

			} else {

				price_deal.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(FinanceViewIds.Dimens.OrderFlow_Stock_Price_Deal));

				// The deal slot shows the change field, with "--" for null, empty or "0".
				if ((quote.change == null) || (quote.change.equals("")) || quote.change.equals("0")) {
					price_deal.setText("--");
				} else {
					price_deal.setText(quote.change);
				}

				refreshPriceColor(price_deal, quote.change, quote.askPrice, quote.bidVolume, quote.askVolume, true);

				price_range.setVisibility(View.VISIBLE);
				price_range_percent.setVisibility(View.VISIBLE);

				// The range text prefixes totalVolume with a sign from highPrice: "*" gives "+",
				// "/" gives "-", null gives nothing, and any other value is used as is; so "*" and
				// "1.5" show "+1.5".
				if (quote.message == null || (quote.message.equals("")) || quote.message.equals("0")) {
					price_range.setText("--");
					price_range_percent.setText("--%");
				} else {
					String symbol = "";
					if (quote.highPrice == null) {
						symbol += "";
					} else if (quote.highPrice.equals("*")) {

						symbol = "+";

					} else if (quote.highPrice.equals("/")) {
						symbol = "-";
					} else {
						symbol += quote.highPrice;
					}
					price_range.setText(symbol + quote.totalVolume);
					price_range_percent.setText(quote.message);

				}

				// Defaults are amber, no arrow and the neutral background; "+" or "*" switch to
				// red with an up arrow, "-" or "/" to green with a down arrow.
				int changeColor = 0xffffc000;
				int changeImage = 0;
				int changeIcon = FinanceViewIds.Drawable2.order_stock_coverflow_n;

				if (quote.highPrice != null) {

					if (quote.highPrice.equals("+")||quote.highPrice.equals("*")) {

						changeColor = 0xffff0000;
						changeImage = FinanceViewIds.Drawable2.arrow_r_up;
						changeIcon = FinanceViewIds.Drawable2.order_stock_coverflow_up;

					} else if (quote.highPrice.equals("-")||quote.highPrice.equals("/")) {

						changeColor = 0xff00ff00;
						changeImage = FinanceViewIds.Drawable2.arrow_g_down;
						changeIcon = FinanceViewIds.Drawable2.order_stock_coverflow_down;
					}
				}

				itemView.findViewById(FinanceViewIds.Id.LinearLayout01).setBackgroundResource(changeIcon);
				price_range.setTextColor(changeColor);
				price_range_percent.setTextColor(changeColor);

				if (changeImage != 0) {
					range_image.setVisibility(View.VISIBLE);
					range_image.setImageResource(changeImage);
				} else {
					// INVISIBLE rather than GONE keeps the arrow's space so the text does not
					// shift.
					range_image.setVisibility(View.INVISIBLE);
				}
			}

			// Shows closePrice unless it is blank or "0", a type is missing, productType is "ZZ",
			// or market "05" pairs with product "02"; each of these shows "--". The sell slot
			// below applies the same rule to lowPrice.
			if ((quote.closePrice != null) && (!quote.closePrice.equals("")) && (!quote.closePrice.equals("0"))
					&& (quote.marketType != null) && (quote.productType != null)) {
				if (!quote.productType.equals("ZZ") && (!(quote.marketType.equals("05") && quote.productType.equals("02")))) {
					price_buy.setText(quote.closePrice);
				}
				else {
					price_buy.setText("--");
				}
			}
			else {
				price_buy.setText("--");
			}

			// Colouring uses the raw field even when "--" is shown, so a hidden price can still
			// colour the placeholder text.
			refreshPriceColor(price_buy, quote.closePrice, quote.askPrice, quote.bidVolume, quote.askVolume, true);

			if ((quote.lowPrice != null) && (!quote.lowPrice.equals("")) && (!quote.lowPrice.equals("0"))
					&& (quote.marketType != null) && (quote.productType != null)) {
				if (!quote.productType.equals("ZZ") && (!(quote.marketType.equals("05") && quote.productType.equals("02")))) {
					price_sell.setText(quote.lowPrice);
				}
				else {
					price_sell.setText("--");
				}
			}
			else {
				price_sell.setText("--");
			}

			refreshPriceColor(price_sell, quote.lowPrice, quote.askPrice, quote.bidVolume, quote.askVolume, true);

		}

		// 漲跌顯示
		private void refreshPriceColor(TextView price, String value, String close_price, String bid, String ask, boolean bground) {
			float close = 0;
			float val = 0;

			if ((value == null) || (value.equals("")) || value.equals("0")) {
				price.setTextColor(0xffffffff);
				price.setBackgroundColor(0x00000000);
			} else {
				val = Float.parseFloat(value);

				if (close_price == null) {
					close = 0;
				} else {
					close = Float.parseFloat(close_price);
				}

				if (val > close) { // 上漲(紅色)
					if (bground && value.equals(bid)) {
						price.setTextColor(0xffffffff); // 白色
						price.setBackgroundColor(0xff990000);
					} else {
						price.setTextColor(0xffff0000);
						price.setBackgroundColor(0x00000000);
					}
				} else if (val < close) { // 下跌(綠色)
					if (bground && value.equals(ask)) {
						price.setTextColor(0xffffffff);
						price.setBackgroundColor(0xff009900);
					} else {
						price.setTextColor(0xff00ff00);
						price.setBackgroundColor(0x00000000);
					}
				} else if (val == close) { // 沒變(黃色)
					price.setTextColor(0xffffc000);
					price.setBackgroundColor(0x00000000);
				}
			}
		}

		@Override
		public void onClick(View v) {

			// 不能交易的商品
			int code = tradeTypeOf(dataService.getPresenter(), this.quote);

			// A tradable quote sends request 100024 and centres and highlights this card;
			// otherwise an alert says the product cannot be traded.
			if (code != 0) {

				requestAsync(100024, new Request(this.quote));

				scrollToPage(this.position, true);

			} else {

				UiStyleManager.getInstance().createAlertBuilder(getActivity())
				     .setIcon(FinanceViewIds.Drawable2.alert_icon)
				     .setTitle(StringTable.getInstance().getString("MSG_NOTIFICATION"))
				     .setMessage("此商品不提供交易")
				     .setPositiveButton("確定", new DialogInterface.OnClickListener() {
				    	 @Override
				    	 public void onClick(DialogInterface dialog, int which) {
				    		 dialog.dismiss();
				    	 }
				     })
				     .show();
			}
		}
	}
}
