package com.drateto.finance.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.view.helper.TradeUiHelper;

/**
 * 個股行情資訊區
 *
 */
public class PanelInfo extends LinearLayout{
	
	/**
	 * Parallel to valueIds: index i names the label and value of the same cell. The 27 slots are
	 * three pages of 9 cells, and that index is what OnItemSelectListener reports.
	 */
	public static final int[] labelIds = new int[]{
		FinanceViewIds.Id.txt_1, FinanceViewIds.Id.txt_2,
		FinanceViewIds.Id.txt_3, FinanceViewIds.Id.txt_4,
		FinanceViewIds.Id.txt_5, FinanceViewIds.Id.txt_6,
		FinanceViewIds.Id.txt_7, FinanceViewIds.Id.txt_8,
		FinanceViewIds.Id.txt_9, FinanceViewIds.Id.txt_10,
		FinanceViewIds.Id.txt_11, FinanceViewIds.Id.txt_12,
		FinanceViewIds.Id.txt_13, FinanceViewIds.Id.txt_14,
		FinanceViewIds.Id.txt_15, FinanceViewIds.Id.txt_16,
		FinanceViewIds.Id.txt_17, FinanceViewIds.Id.txt_18, 
		FinanceViewIds.Id.txt_19, FinanceViewIds.Id.txt_20,
		FinanceViewIds.Id.txt_21, FinanceViewIds.Id.txt_22,
		FinanceViewIds.Id.txt_23, FinanceViewIds.Id.txt_24,
		FinanceViewIds.Id.txt_25, FinanceViewIds.Id.txt_26,
		FinanceViewIds.Id.txt_27
	};
	
	public static final int[] valueIds = new int[]{
		FinanceViewIds.Id.val_1, FinanceViewIds.Id.val_2,
		FinanceViewIds.Id.val_3, FinanceViewIds.Id.val_4,
		FinanceViewIds.Id.val_5, FinanceViewIds.Id.val_6,
		FinanceViewIds.Id.val_7, FinanceViewIds.Id.val_8,
		FinanceViewIds.Id.val_9, FinanceViewIds.Id.val_10,
		FinanceViewIds.Id.val_11, FinanceViewIds.Id.val_12,
		FinanceViewIds.Id.val_13, FinanceViewIds.Id.val_14,
		FinanceViewIds.Id.val_15, FinanceViewIds.Id.val_16,
		FinanceViewIds.Id.val_17, FinanceViewIds.Id.val_18, 
		FinanceViewIds.Id.val_19, FinanceViewIds.Id.val_20,
		FinanceViewIds.Id.val_21, FinanceViewIds.Id.val_22,
		FinanceViewIds.Id.val_23, FinanceViewIds.Id.val_24,
		FinanceViewIds.Id.val_25, FinanceViewIds.Id.val_26,
		FinanceViewIds.Id.val_27
	};
	
	/** Pager Adapter */
	private InfoPagerAdapter adapter;
	
	/** View Pager */
	private InsideViewPager viewPager;

	/** 總共幾頁 */
	private int pageCount = 1;

	/** 目前在第幾頁 */
	private int currentPage = 0;
	
	/** 指示器(圓點) */
	private ViewGroup indicatorContainer;
	
	/** content总共有多少个item*/
	private int itemCount = 0;
	
	private Context context;
	
	/** 雙擊監聽 */
	OnDoubleTapListener doubleTapListener = null;
	
	/** 報價點擊事件 */
	private OnItemSelectListener itemListener = null;
	
	/**
	 * @param context
	 */
	public PanelInfo(Context context) {
		this(context, null);
	}
	
	/**
	 * @param context
	 * @param attrs
	 */
	public PanelInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		
		setLayout(FinanceViewIds.Layout.panel_info);
	}
	
	public void setLayout(int layoutId) {
		((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				layoutId, this);
	}
	
	public void loadPages(String[] labels, int[] clickIds,
			boolean useOsf) {
		// Page count follows the label count. For example, 5 labels give 1 page, 12 give 2 and 20
		// give 3. Labels past the 27th are never shown.
		itemCount = labels.length;
		indicatorContainer = (ViewGroup) findViewById(FinanceViewIds.Id.page_indicators);

		if (itemCount <= 9) {
			indicatorContainer.setVisibility(View.GONE);
			pageCount = 1;
		} else if (itemCount <= 18) {
			pageCount = 2;
			// With two pages, the third indicator dot is hidden. With one page, the whole
			// indicator row is hidden instead.
			if (indicatorContainer.getChildCount() >= 3) {
				indicatorContainer.getChildAt(2).setVisibility(View.GONE);
			}
		} else {
			pageCount = 3;
		}
		
		viewPager = (InsideViewPager) findViewById(FinanceViewIds.Id.view_pager);
		adapter = new InfoPagerAdapter(labels, clickIds, useOsf);
		
	    // There are at most three pages, so a limit of 2 keeps every instantiated page attached.
	    // getValueView can then find cells on pages that are not on screen.
	    viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(adapter);
	}
	
	public void setOnDoubleTapListener(OnDoubleTapListener listener) {
		this.doubleTapListener = listener;
	}
	
	/**
	 * 回傳用來顯示值的View object
	 * 
	 * @param index
	 *            顯示值的順序
	 */
	public View getValueView(int index) {
		// index runs from 0 to 26. This returns null if that cell's page is not attached or its
		// layout has no such cell.
		return findViewById(valueIds[index]);
	}

	public OnItemSelectListener getOnItemListener() {
		return itemListener;
	}

	public void setOnItemListener(OnItemSelectListener itemListener) {
		this.itemListener = itemListener;
	}

	private class InfoPagerAdapter extends PagerAdapter implements
			ViewPager.OnPageChangeListener {
		private String[] labels;
		private int[] clickIds;
		private boolean useOsf;

		public InfoPagerAdapter(String[] labels, int[] clickIds,
				boolean useOsf) {
			this.labels = labels;
			this.clickIds = clickIds;
			this.useOsf = useOsf;
		}
		
		/**
		 * Create the page for the given position.  The adapter is responsible
		 * for adding the view to the container given here, although it only
		 * must ensure this is done by the time it returns from
		 * {@link #finishUpdate(android.view.View)}.
		 *
		 * @param container The containing View in which the page will be shown.
		 * @param position The page position to be instantiated.
		 * @return Returns an Object representing the new page.  This does not
		 * need to be a View, but can be some other container of the page.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			// Page 0 starts at cell 0, page 1 at cell 9 and page 2 at cell 18. The third page uses
			// the same layout whether or not useOsf is set.
			int layoutId = useOsf ? FinanceViewIds.Layout.panel_info_osf_1 : 
				FinanceViewIds.Layout.panel_info_1;
			int startIndex = 0;
			if (position == 1) {
				layoutId = useOsf ? FinanceViewIds.Layout.panel_info_osf_2 : 
					FinanceViewIds.Layout.panel_info_2;
				startIndex = 9;
			} else if (position == 2) {
				layoutId = FinanceViewIds.Layout.panel_info_3;
				startIndex = 18;
			}

			View view = ((LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(layoutId, null);
			bindItem(view, startIndex);
			((ViewPager) container).addView(view);
			// The root view id is the page key, so isViewFromObject compares ids. Each page
			// layout's root must carry a distinct id that matches page1, page2 or page3 as used in
			// destroyItem.
			return view.getId();
		}
		
		private void bindItem(View view, int startIndex) {
			TextView label;
			View value;
			// One detector is shared by all cells on this page.
			final GestureDetector gestureDetector = new GestureDetector(context, new GestureListener());
			int wideLabelWidth = getContext().getResources().getDimensionPixelSize(FinanceViewIds.Dimens.PANEL_INFO_TEXT_WIDTH2);
			
			// The loop stops at the first label or value id that is missing from this page's
			// layout. Each page layout therefore decides how many cells it holds.
			for (int i = startIndex; i < labelIds.length; i++) {
				label = ((TextView) view.findViewById(labelIds[i]));
				value = view.findViewById(valueIds[i]);
				if (label == null || value == null)
					break;
				
				if (i < labels.length) {
					// Labels longer than two characters get the wider PANEL_INFO_TEXT_WIDTH2
					// width.
					if (labels[i].length() > 2) {
						label.getLayoutParams().width = wideLabelWidth;
					}
					
					label.setText(labels[i]);
					label.setVisibility(View.VISIBLE);
					// Value cells that are not FuturesNumberView must be TextViews, or the cast
					// below fails.
					if (useOsf && value instanceof FuturesNumberView) {
						TradeUiHelper.setText(
								value, useOsf, "");
					} else {
						((TextView) value).setText("");
					}
					value.setBackgroundColor(0);
					value.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE keeps the empty cells' space, so the grid stays
					// aligned.
					label.setVisibility(View.INVISIBLE);
					value.setVisibility(View.INVISIBLE);
				}
				
				value.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						boolean touch = false;
						// When logged in, views whose id is in clickIds return false so that their
						// click listener receives the tap. Every other touch goes to the detector.
						// Because onDown returns true, those touches are consumed and never become
						// clicks. When logged out, this includes the clickable ids too.
						if (AppConfig.getInstance().isLoggedIn()) {
							if (clickIds != null) {
								// 屬於可點擊報價名稱，不交給手勢處理
								for (int i = 0; i < clickIds.length; i++) {
									if (v.getId() == clickIds[i]) {
										return touch;
									}
								}
							}
							
							touch = gestureDetector.onTouchEvent(event);
						} else {
							touch = gestureDetector.onTouchEvent(event);
						}
						
						return touch;
					}
				});
				
				// Same rule as the value listener above, applied to the label.
				label.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						boolean touch = false;
						if (AppConfig.getInstance().isLoggedIn()) {
							if (clickIds != null) {
								// 屬於可點擊報價名稱，不交給手勢處理
								for (int i = 0; i < clickIds.length; i++) {
									if (v.getId() == clickIds[i]) {
										return touch;
									}
								}
							}
							
							touch = gestureDetector.onTouchEvent(event);
						} else {
							touch = gestureDetector.onTouchEvent(event);
						}
						
						return touch;
					}
				});
			}

			// Only ids present in this page's layout get the click listener. Ids on other pages
			// are bound when those pages are built.
			if (clickIds != null) {
				for (int id : clickIds) {
					View clickView = view.findViewById(id);
					if (clickView != null) {
						clickView.setOnClickListener(clickListener);
					}
				}
			}
		}

		/**
		 * Remove a page for the given position.  The adapter is responsible
		 * for removing the view from its container, although it only must ensure
		 * this is done by the time it returns from {@link #finishUpdate(android.view.View)}.
		 *
		 * @param container The containing View from which the page will be removed.
		 * @param position The page position to be removed.
		 * @param object The same object that was returned by
		 * {@link #instantiateItem(android.view.View, int)}.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			int pageId = FinanceViewIds.Id.page1;
			if (position == 1) {
				pageId = FinanceViewIds.Id.page2;
			} else if (position == 2) {
				pageId = FinanceViewIds.Id.page3;
			}

			((ViewPager) container).removeView(container
					.findViewById(pageId));
		}

		/**
		 * Return the number of views available.
		 */
		@Override
		public int getCount() {
			return pageCount;
		}

		/**
		 * Determines whether a page View is associated with a specific key
		 * object as returned by {@link #instantiateItem(android.view.View, int)}. This method is
		 * required for a PagerAdapter to function properly.
		 *
		 * @param view Page View to check for association with <code>object</code>
		 * @param object Object to check for association with <code>view</code>
		 * @return true if <code>view</code> is associated with the key object <code>object</code>
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.getId() == (Integer) object;
		}

		/**
		 * This method will be invoked when the current page is scrolled, either as part
		 * of a programmatically initiated smooth scroll or a user initiated touch scroll.
		 *
		 * @param position Position index of the first page currently being displayed.
		 *                 Page position+1 will be visible if positionOffset is nonzero.
		 * @param positionOffset Value from [0, 1) indicating the offset from the page at position.
		 * @param positionOffsetPixels Value in pixels indicating the offset from position.
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		/**
		 * This method will be invoked when a new page becomes selected. Animation is not
		 * necessarily complete.
		 *
		 * @param position Position index of the new selected page.
		 */
		@Override
		public void onPageSelected(int position) {
			// The indicator container must hold at least pageCount ImageView children.
			currentPage = position;
			for (int i = 0; i < pageCount; i++) {
				ImageView iv = (ImageView) indicatorContainer.getChildAt(i);
				iv.setImageResource(i == position ? FinanceViewIds.Drawable2.indicator2
						: FinanceViewIds.Drawable2.indicator1);
			}
		}

		/**
		 * Called when the scroll state changes. Useful for discovering when the
		 * user begins dragging, when the pager is automatically settling to the current
		 * page.
		 *
		 * @param state The new scroll state.
		 * @see android.support.v4.view.ViewPager#SCROLL_STATE_IDLE
		 * @see android.support.v4.view.ViewPager#SCROLL_STATE_DRAGGING
		 * @see android.support.v4.view.ViewPager#SCROLL_STATE_SETTLING
		 */
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
	/**
	 * 報價點擊事件
	 */
	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			if (itemListener == null) {
				return;
			}
			
			int id = v.getId();
			// A label and a value at the same index report the same index.
			for (int i = 0; i < labelIds.length; i++) {
				if (labelIds[i] == id || valueIds[i] == id) {
					itemListener.onItemSelected(i);
					break;
				}
			}
		}
	};
	
	public interface OnDoubleTapListener {
		public void onDoubleTap();
	}
	
	public interface OnItemSelectListener {
		public void onItemSelected(int index);
	}
	
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true on down lets the detector keep following the sequence. Without it,
			// the double tap would not be detected.
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (doubleTapListener != null) {
				doubleTapListener.onDoubleTap();
			}

			return true;
		}
		
		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			// Also consumes the events of the second tap.
			return true;
		}

	}
	
}
