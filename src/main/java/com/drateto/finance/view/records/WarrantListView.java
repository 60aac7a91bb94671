/*
 * Shows a paged table of warrant quotes that scrolls sideways: a fixed name column on the left,
 * and a header strip of seventeen data titles that scrolls together with each row's data strip.
 * setup must run first. It builds the header, the expandable list and the type spinner, and it
 * wires horizontal drags so the header and every visible row move by one shared offset. Paging and
 * type changes go through requestPage, which subscribes a query on the session's network. The
 * reply reaches onEvent and passes through the Handler, where it is parsed into quotes and a page
 * count and pushed to the adapter, whose getGroupView gives each column its own coloring rule.
 */
package com.drateto.finance.view.records;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.ScrollerCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.view.FinanceViewIds.Colors;
import com.drateto.finance.view.FinanceViewIds.Dimens;
import com.drateto.finance.view.FinanceViewIds.Id;
import com.drateto.finance.view.FinanceViewIds.Layout;
import com.drateto.finance.view.StockInfoView;
import com.drateto.finance.widget.FinanceDataLayoutEast;
import com.drateto.finance.widget.FinanceListExpanableListView;
import com.drateto.finance.widget.FinanceRowLayoutEast;
import com.drateto.pad.util.UiUtil;

public class WarrantListView extends RelativeLayout implements EventListener {

	private FinanceListExpanableListView listView;
	/**
	 * Rows shown by the adapter. Each reply replaces the whole list, and until the first reply it
	 * is null, so getGroupCount reports 0.
	 */
	private RecordList quotes;
	private MyView view;
	private RecordBase dataSource;
	private WarrantListAdapter adapter;
	private ScreenContext session;
	private Handler handler;
	private RelativeLayout listLayout;
	private String[] titleNames;
	private Spinner typeSpinner;
	private TextView titleView;
	/**
	 * A single scroller shared by the header strip and every row's data strip, so a fling or an
	 * abort applies to all of them at once. It is created once and reused if setup runs again.
	 */
	private ScrollerCompat scroller;

	/**
	 * The spinner position last applied. It starts at 0, and only a selection different from it
	 * triggers a reload.
	 */
	private int currentType;

	/**
	 * Pixel width of every column, the name column included: the screen width divided by 5 in
	 * portrait or by 8 in landscape.
	 */
	private int columnWidth;
	private int messageTextSize;
	/**
	 * currentPage mirrors the pager's page after navigation. totalPages is recomputed from the
	 * record count of each reply.
	 */
	private int totalPages, currentPage, pageOffset;
	/**
	 * How many columns the data strips may be scrolled past; the scroll limit in pixels is this
	 * times columnWidth.
	 */
	private int scrollerMaxColumn;
	private int titleColor;
	private int scrollerColumns;
	/**
	 * When this is not -1, each parsed reply is sorted by this column position.
	 */
	private int pendingPosition = -1;
	/**
	 * First visible list position and its pixel top, captured whenever the scroll state changes
	 * and restored by setSelectionFromTop. Every request resets both to 0.
	 */
	private int listPosition, listTop;
	/**
	 * scrollOffset is the horizontal pixel offset shared by the header and every row.
	 * onHorizontalDrag keeps it between 0 and scrollerMaxColumn * columnWidth.
	 */
	private int scrollOffset, highlightColor = 0xff0000ff;

	/**
	 * True when the last drag was clamped to either end. setup then uses scrollTo instead of
	 * scrollBy.
	 */
	private boolean atEdge = false;

	private String rawData;

	private FinanceDataLayoutEast titleDataLayout;

	private boolean initialized = false;
	private FilterCondition pager;

	/**
	 * Header text size, passed through UiUtil.getScaledSize before use.
	 */
	private final int textSizeSp = 14;
	/**
	 * Column positions dispatched by bindColumn. Position 0 is the name column, and 1 to 17 match
	 * the data titles in titleNames order.
	 */
	private final int colIndex0 = 0;
	private final int colIndex1 = 1;
	private final int colIndex2 = 2;
	private final int colIndex3 = 3;
	private final int colIndex4 = 4;
	private final int colIndex5 = 5;
	private final int colIndex6 = 6;
	private final int colIndex7 = 7;
	private final int colIndex8 = 8;
	private final int colIndex9 = 9;
	private final int colIndex10 = 10;
	private final int colIndex11 = 11;
	private final int colIndex12 = 12;
	private final int colIndex13 = 13;
	private final int colIndex14 = 14;
	private final int colIndex15 = 15;
	private final int colIndex16 = 16;
	private final int colIndex17 = 17;

	/**
	 * Views of one recycled row, stored as the row view's tag so getGroupView can find them again
	 * without new lookups.
	 */
	private class RowHolder {

		TextView nameLabel;
		TextView[] valueLabels;

	}

	public WarrantListView(Context context) {
		super(context);
		// Eighteen column titles. Index 0 heads the fixed name column; the other seventeen fill
		// the scrolling header strip in the same order bindColumn fills each row.
		titleNames = new String[] { "\u5546\u54c1\u540d\u7a31", "\u985e\u578b", "\u6210\u4ea4", "\u6f32\u8dcc", "\u8cb7\u9032", "\u8ce3\u51fa",
				"\u7e3d\u91cf", "\u6a19\u7684", "\u6a19\u7684\u50f9", "\u6a19\u7684\u6f32\u8dcc", "\u5c65\u7d04\u50f9", "\u884c\u4f7f\u6bd4", "\u50f9\u5167\u5916", "\u6709\u6548\u69d3\u687f", "IV",
				"\u6700\u5f8c\u4ea4\u6613\u65e5", "\u5269\u9918\u65e5", "\u9650\u5236\u50f9\u683c" };
	}

	/**
	 * Must be called before any paging method, because it creates listView and stores the pager,
	 * view and session those methods use. The listeners cast view to StockInfoView, so it has to
	 * be one.
	 */
	public void setup(RecordList quotes, final ScreenContext session,
			final MyView view, RecordBase dataSource, int totalPages,
			FilterCondition pager) {
		listLayout = (RelativeLayout) view.inflateViewInGroup(
				Layout.stock_warrant_listview, this, true);
		titleView = (TextView) listLayout.findViewById(Id.title_column_name);
		Context c = this.getContext();

		int o = c.getResources().getConfiguration().orientation;

		if (o == Configuration.ORIENTATION_PORTRAIT) {
			// Example: a portrait screen 1080 pixels wide gives 216-pixel columns, so the name
			// column plus four data columns fill the width.
			this.columnWidth = (int) (UiUtil.getScreenWidth((Activity) c) / 5.0F);
		} else
			this.columnWidth = (int) (UiUtil.getScreenWidth((Activity) c) / 8.0F);

		titleView.getLayoutParams().width = this.columnWidth;

		this.messageTextSize = view.getActivity().getResources()
				.getDimensionPixelSize(Dimens.message_textsize);

		if (o == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
			scrollerColumns = 2;
		} else
			scrollerColumns = 5;

		this.quotes = quotes;
		this.session = session;
		this.view = view;
		this.dataSource = dataSource;
		this.totalPages = totalPages;
		this.pager = pager;
		this.titleColor = view.getActivity().getResources().getColor(
				Colors.warrant_title_text);

		UiUtil.setFitText(titleView, titleNames[0],
				columnWidth, UiUtil.getScaledSize((Activity) c, textSizeSp), titleColor);

		if (scroller == null)
			scroller = ScrollerCompat.create((Activity) c);

		titleDataLayout = (FinanceDataLayoutEast) listLayout
				.findViewById(Id.title_column_data);
		titleDataLayout.setScroller(scroller);

		titleDataLayout.setIsTitle(true);
		final FinanceRowLayoutEast mainTitleView = (FinanceRowLayoutEast) listLayout
				.findViewById(Id.finance_list_manager_main_title);
		mainTitleView.setIsTitle(true);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				columnWidth, mainTitleView.getTitleHeight());
		// Header cells for titles 1 to 17 get view ids 0 to 16. They all share one layout params
		// object, columnWidth wide and as tall as the main title.
		for (int i = 0; i < titleNames.length - 1; i++) {
			TextView tv = new TextView((Activity) c);
			tv.setId(i);
			UiUtil.setFitText(tv, titleNames[i + 1],
					columnWidth, UiUtil.getScaledSize((Activity) c, textSizeSp), titleColor);
			tv.setGravity(Gravity.CENTER);
			titleDataLayout.addView(tv, lp);
		}

		listView = (FinanceListExpanableListView) listLayout
				.findViewById(Id.expanablelistview);
		adapter = new WarrantListAdapter();
		listView.setAdapter(adapter);

		// Portrait shows four data columns beside the name column, leaving 17 - 4 = 13 to scroll
		// (18 - 5). Landscape shows seven, leaving 10. With 216-pixel columns the portrait scroll
		// limit is 13 * 216 = 2808 pixels.
		if (o == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
			scrollerMaxColumn = titleNames.length - 5;
		} else
			scrollerMaxColumn = titleNames.length - 8;

		listView.setPullDownHeaderLayoutParams((LayoutParams) listLayout
				.getLayoutParams());
		listView.setColumnNameWidth(columnWidth);
		titleDataLayout.scrollTo(0, 0);
		listView.init((Activity) c, new FinanceListExpanableListView.PullDownListener() {

			@Override
			public void onSwipeRight() {
			}

			@Override
			public void onTouchMove(float x, float y) {
			}

			@Override
			public void onTouchDown(float x, float y) {
				// Stops any fling so the header and the rows halt together, then redraws the
				// header and each row that has a data strip.
				scroller.abortAnimation();
				titleDataLayout.invalidate();
				for (int i = 0; i < listView.getChildCount(); i++) {
					if (listView.getChildAt(i) instanceof RelativeLayout
							&& ((RelativeLayout) listView.getChildAt(i))
									.findViewById(Id.right_data) != null) {
						((RelativeLayout) listView.getChildAt(i)).findViewById(
								Id.right_data).invalidate();
					}
				}

				listView.setIsTouchName(false);

			}

			@Override
			public void onSwipeLeft() {
			}

			@Override
			public void onPullDownChanged() {
			}

			@Override
			public void onHorizontalDrag(int moveDistanceX) {
				// Clamp at the left edge: dragging left while already at 0, or any drag that would
				// take the offset below 0, snaps every strip to 0. Example: an offset of 100 and a
				// drag of -150 would give -50, so everything goes to 0.
				if ((titleDataLayout.getScrollX() <= 0)
						&& moveDistanceX < 0
						|| scrollOffset + moveDistanceX < 0) {
					for (int i = 0; i < listView.getChildCount(); i++) {

						if (((RelativeLayout) listView.getChildAt(i))
								.findViewById(Id.right_data) != null) {
							((RelativeLayout) listView.getChildAt(i))
									.findViewById(Id.right_data).scrollTo(0, 0);
						}
					}
					titleDataLayout.scrollTo(0, 0);
					scrollOffset = 0;
					atEdge = true;
				} else if ((titleDataLayout.getScrollX() > scrollerMaxColumn
						* columnWidth)
						&& moveDistanceX > 0
						|| scrollOffset + moveDistanceX > scrollerMaxColumn
								* columnWidth) {
					// Clamp at the right edge in the same way. The strips snap to the limit, for
					// example 2808 pixels in portrait with 216-pixel columns, when a drag would
					// pass it.
					for (int i = 0; i < listView.getChildCount(); i++) {

						if (((RelativeLayout) listView.getChildAt(i))
								.findViewById(Id.right_data) != null) {
							((RelativeLayout) listView.getChildAt(i))
									.findViewById(Id.right_data).scrollTo(
									scrollerMaxColumn * columnWidth, 0);
						}
					}
					titleDataLayout.scrollTo(scrollerMaxColumn * columnWidth, 0);
					scrollOffset = scrollerMaxColumn * columnWidth;
					atEdge = true;
				} else {
					Log.d("XXXXXXXXXXX", " titleDataLayout.getScrollX() "
							+ titleDataLayout.getScrollX() + " moveDistanceX "
							+ moveDistanceX
							+ " scrollerMaxColumn * mColumnWidth "
							+ scrollerMaxColumn * columnWidth);
					// Inside the range, every visible row and the header move by the same delta so
					// the columns stay aligned, and scrollOffset keeps the running total.
					for (int i = 0; i < listView.getChildCount(); i++) {

						if (((RelativeLayout) listView.getChildAt(i))
								.findViewById(Id.right_data) != null) {
							((RelativeLayout) listView.getChildAt(i))
									.findViewById(Id.right_data).scrollBy(
									moveDistanceX, 0);
						}
					}
					titleDataLayout.scrollBy(moveDistanceX, 0);
					scrollOffset = scrollOffset + moveDistanceX;
					atEdge = false;
				}
				titleDataLayout.invalidate();
			}
		});

		listView.setPullDownEnable(true);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView listItems,
					int scrollState) {

				// Records where the list stands each time the scroll state changes, so setup and
				// the host can restore the position through setSelectionFromTop and the getters.
				listPosition = listItems.getFirstVisiblePosition();
				View v = listItems.getChildAt(0);
				listTop = (v == null) ? 0 : v.getTop();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		((FinanceDataLayoutEast) listLayout.findViewById(Id.title_column_data))
				.getLayoutParams().width = columnWidth * 7;

		((FinanceDataLayoutEast) listLayout.findViewById(Id.title_column_data))
				.setScroller(scroller);
		// The header was just scrolled to 0, so both branches bring it to the stored scrollOffset
		// when setup runs again.
		if (!atEdge)
			((FinanceDataLayoutEast) listLayout
					.findViewById(Id.title_column_data)).scrollBy(scrollOffset,
					0);
		else
			((FinanceDataLayoutEast) listLayout
					.findViewById(Id.title_column_data)).scrollTo(scrollOffset,
					0);

		listView.setGroupIndicator(null);
		listView.setCacheColorHint(0);
		listView.setOnGroupExpandListener(null);
		listView.setSelectionFromTop(listPosition, listTop);

		// Spinner entries come from the session's filter names for argument 2. The initial
		// selection is the pager's current type.
		String[] s = session.getObject().getFilterNames(2);

		typeSpinner = (Spinner) findViewById(Id.Stock_type_list);

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				view.getActivity(), Layout.spinner_textview,
				s);
		spinnerArrayAdapter
				.setDropDownViewResource(Layout.spinner_drop_textview);
		typeSpinner.setAdapter(spinnerArrayAdapter);
		typeSpinner.setSelection(this.pager.getType());

		typeSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View selectedItemView, int position, long id) {
						// Only a real change of type reloads: the host's saved state is cleared,
						// paging and list position return to the start, the pager takes the new
						// type, and the first page is requested.
						if (position != currentType) {
							((StockInfoView) view).clearState();
							currentPage = 0;
							listPosition = 0;
							listTop = 0;
							setCurrentType(position);
							WarrantListView.this.pager.setType(position);
							resetToFirstPage();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	/**
	 * Counts the child views currently attached to the list, not pages. It returns true when more
	 * than one is attached.
	 */
	public boolean hasMultiplePages() {
		int sys_total = 1;
		sys_total = listView.getChildCount();
		return sys_total > 1 ? true : false;
	}

	/**
	 * Keeps the first attached child and removes the rest; with a single child it removes nothing.
	 */
	public void removeExtraRows() {
		int sys_total = 0;
		sys_total = listView.getChildCount();
		listView.removeViews(1, sys_total - 1);
	}

	/**
	 * Sets both the local page and the pager's page to 0 before requesting, so the query asks for
	 * the first page.
	 */
	public void resetToFirstPage() {
		currentPage = 0;
		pager.setPage(0);
		requestPage();
	}

	public void reloadPage() {
		requestPage();
	}

	/**
	 * The page number only advances while it is below the last page index, totalPages - 1.
	 * Otherwise a toast is shown and no request is sent.
	 */
	public void goNextPage() {
		if (pager.getPage() < totalPages - 1) {
			pager.setPage(pager.getPage() + 1);
			currentPage = pager.getPage();
			requestPage();
		} else
			view.sendMessageWithCode("\u76ee\u524d\u5df2\u7d93\u662f\u6700\u5f8c\u4e00\u9801",
					Toast.LENGTH_SHORT);
	}

	/**
	 * Mirrors goNextPage: it steps back only while the pager's page is above 0. Otherwise it shows
	 * a short message and sends nothing.
	 */
	public void goPrevPage() {
		if (pager.getPage() > 0) {
			pager.setPage(pager.getPage() - 1);
			currentPage = pager.getPage();
			requestPage();
		} else
			view.sendMessageWithCode("\u76ee\u524d\u5df2\u7d93\u662f\u7b2c\u4e00\u9801",
					Toast.LENGTH_SHORT);
	}

	/**
	 * Shows the loading indicator and scrolls the list back to its top. It then builds the warrant
	 * query from the pager's eight filter values plus page and page size, and subscribes it with
	 * this view as listener; the reply comes back through onEvent.
	 */
	private void requestPage() {
		view.showLoading("\u8cc7\u6599\u8655\u7406\u4e2d....");
		RequestBuilder rb = RequestBuilder.getInstance();

		listPosition = 0;
		listTop = 0;
		listView.setSelectionFromTop(listPosition, listTop);

		String ecParams = rb.buildWarrantQuery(pager.getFirstValue(), pager.getSecondValue(), pager.getThirdValue(),
				pager.getFourthValue(), pager.getFifthValue(), pager.getSixthValue(),
				pager.getSeventhValue(), pager.getEighthValue(), pager.getPage(),
				pager.getPageSize());

		session.getNetwork().subscribeTopic(this, ecParams, "STK", 100000);

	}

	/**
	 * One group per quote and no children, so the expandable list behaves as a flat list of rows.
	 */
	private class WarrantListAdapter extends BaseExpandableListAdapter {

		private final int textSize = 14;

		public WarrantListAdapter() {
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEmpty() {
			return false;
		}

		@Override
		public void onGroupExpanded(int groupPosition) {
		}

		@Override
		public void onGroupCollapsed(int groupPosition) {
		}

		@Override
		public long getCombinedChildId(long groupId, long childId) {
			return 0;
		}

		@Override
		public long getCombinedGroupId(long groupId) {
			return 0;
		}

		@Override
		public int getGroupCount() {
			// Zero rows until the first reply has set quotes.
			return (quotes == null) ? 0 : quotes.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return 0;
		}

		@Override
		public Object getGroup(int groupPosition) {

			return quotes.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		/**
		 * When the list passes a recycled view, this reuses the row's holder. For a new view it
		 * inflates the row, sizes the name column and every data label to columnWidth, and ties
		 * the row's data strip to the shared scroller.
		 */
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			RowHolder holder = null;
			Context c = WarrantListView.this.getContext();
			int columnCount;

			if (convertView == null) {

				holder = new RowHolder();
				LayoutInflater inflater = ((Activity) c).getLayoutInflater();
				convertView = inflater.inflate(Layout.item_quotation, parent,
						false);
				((FinanceRowLayoutEast) convertView
						.findViewById(Id.finance_list_item_row_layout))
						.setIsTitle(false);
				convertView.findViewById(Id.name_layout).getLayoutParams().width = columnWidth;

				holder.nameLabel = (TextView) convertView
						.findViewById(Id.item_name);
				holder.nameLabel.setTextColor(0xfff7fbff);

				int h = (int) UiUtil.getScaledSize((Activity) c, textSizeSp + 4);
				holder.nameLabel.setHeight(h);


				FinanceDataLayoutEast ll = (FinanceDataLayoutEast) convertView
						.findViewById(Id.right_data);
				ll.setScroller(scroller);

				// The number of data labels comes from the row layout's data strip, not from
				// titleNames.
				columnCount = ll.getChildCount();
				holder.valueLabels = new TextView[columnCount];

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

				for (int i = 0; i < columnCount; i++) {
					holder.valueLabels[i] = (TextView) ll.getChildAt(i);
					holder.valueLabels[i].setLayoutParams(lp);
					holder.valueLabels[i].setHeight(h);
				}

				convertView.setTag(holder);

			} else {
				holder = (RowHolder) convertView.getTag();
				columnCount = holder.valueLabels.length;

			}

			// The name label is cleared and reset first, because a recycled view still carries the
			// previous row's text and gravity.
			holder.nameLabel.setText("");
			holder.nameLabel.setGravity(Gravity.LEFT);
			holder.nameLabel.invalidate();
			bindColumn(colIndex0, groupPosition, holder.nameLabel);
			holder.nameLabel.invalidate();

			// Label i shows column i + 1, because column 0 is the name label.
			for (int i = 0; i < columnCount; i++) {

				bindColumn(i + 1, groupPosition, holder.valueLabels[i]);
				holder.valueLabels[i].invalidate();
			}


			// Tapping the name saves the host's state and sends command 100024 with the row's
			// getColumn1 value, unless that value is null.
			holder.nameLabel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String result = quotes.get(groupPosition).getColumn1();
					if (result != null) {
						((StockInfoView) WarrantListView.this.view).saveState();
						view.sendCommand(
								100024, result);
					}
				}
			});

			// the underlying column opens the underlying stock
			holder.valueLabels[6].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String result = quotes.get(groupPosition).getColumn9();
					if (result != null) {
						((StockInfoView) WarrantListView.this.view).saveState();
						view.sendCommand(
								100024, result);
					}
				}
			});

			// Aligns each bound row, and the header, with the current horizontal position. It uses
			// the stored offset when that is non-zero, otherwise the shared scroller's current x,
			// so rows bound during a fling line up.
			if (WarrantListView.this.scrollOffset != 0){
				titleDataLayout.scrollTo(WarrantListView.this.scrollOffset, 0);
				((FinanceDataLayoutEast) convertView
						.findViewById(Id.right_data))
						.scrollTo(WarrantListView.this.scrollOffset, 0);
			} else{
				titleDataLayout.scrollTo(scroller.getCurrX(), 0);
				((FinanceDataLayoutEast) convertView
						.findViewById(Id.right_data))
						.scrollTo(scroller.getCurrX(), 0);
			}

			return convertView;
		}

		/**
		 * Sends one column position to its binder. The record field used does not always follow
		 * the column order: position 7 shows getColumn10 and position 10 shows getColumn14.
		 * Positions outside 0 to 17 leave the view unchanged.
		 */
		private void bindColumn(int columnIndex, int groupPosition, TextView view) {

			if (columnIndex == colIndex0) {
				this.bindUnderlinedLink(
						WarrantListView.this.quotes
								.get(groupPosition).getColumn2(), view);
			} else if (columnIndex == colIndex1) {
				this.bindStatusColor(
						WarrantListView.this.quotes
								.get(groupPosition).getColumn3(), view);
			} else if (columnIndex == colIndex2) {
				this.bindSignedValue(
						WarrantListView.this.quotes
								.get(groupPosition).getColumn4(), view,
						WarrantListView.this.quotes
								.get(groupPosition).getColumn5());
			} else if (columnIndex == colIndex3) {
				this.bindChangeColumn(
						WarrantListView.this.quotes
								.get(groupPosition).getColumn5(), view);
			} else if (columnIndex == colIndex4) {
				this.bindPriceColumn(
						WarrantListView.this.quotes
								.get(groupPosition).getColumn6(), view,
						WarrantListView.this.quotes
								.get(groupPosition).getColumn5());
			} else if (columnIndex == colIndex5) {
				this.bindCenteredDelta(
						WarrantListView.this.quotes
								.get(groupPosition).getColumn7(), view,
						WarrantListView.this.quotes
								.get(groupPosition).getColumn5());
			} else if (columnIndex == colIndex6) {
				this.bindNeutralColumn(
						WarrantListView.this.quotes
								.get(groupPosition).getColumn8(), view);
			} else if (columnIndex == colIndex7) {
				this.bindUnderlinedText(
						WarrantListView.this.quotes
								.get(groupPosition).getColumn10(), view);
			} else if (columnIndex == colIndex8) {
				this.bindDeltaColumn(
						WarrantListView.this.quotes
								.get(groupPosition).getColumn11(), view,
						WarrantListView.this.quotes
								.get(groupPosition).getColumn12());
			} else if (columnIndex == colIndex9) {
				this.bindDeltaAlt(
						WarrantListView.this.quotes
								.get(groupPosition).getColumn12(), view,
						WarrantListView.this.quotes
								.get(groupPosition).getColumn5());
			} else if (columnIndex == colIndex10) {
				this.bindPlainColumn(
						WarrantListView.this.quotes
								.get(groupPosition).getColumn14(), view);
			} else if (columnIndex == colIndex11) {
				this.bindRightColumn(
						WarrantListView.this.quotes
								.get(groupPosition).getColumn13(), view);
			} else if (columnIndex == colIndex12) {
				this.bindInOutColumn(
						WarrantListView.this.quotes
								.get(groupPosition).getColumn15(), view);
			} else if (columnIndex == colIndex13) {
				this.bindDateColumn(
						WarrantListView.this.quotes
								.get(groupPosition).getColumn18(), view);
			} else if (columnIndex == colIndex14) {
				this.bindLimitColumn(
						WarrantListView.this.quotes
								.get(groupPosition).getColumn19(), view);
			} else if (columnIndex == colIndex15) {
				this.bindCodeColumn(
						WarrantListView.this.quotes
								.get(groupPosition).getColumn16(), view);
			} else if (columnIndex == colIndex16) {
				this.bindTextColumn(
						WarrantListView.this.quotes
								.get(groupPosition).getColumn17(), view);
			} else if (columnIndex == colIndex17) {
				this.bindYellowColumn(
						WarrantListView.this.quotes
								.get(groupPosition).getColumn20(), view);
			}
		}

		/**
		 * setFlags replaces the paint's whole flag set with only the underline flag, and the text
		 * is drawn white.
		 */
		private void bindUnderlinedLink(String text, TextView item) {

			item.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			UiUtil.setFitText(item, text,
					columnWidth,
					UiUtil.getScaledSize((Activity) WarrantListView.this.getContext(), textSize),
					0xffffffff);
		}

		/**
		 * Three fixed labels are drawn red, three others green, and anything else stays white.
		 */
		private void bindStatusColor(String text, TextView item) {
			int textColor = 0xffffffff;

			if (text.equals("\u8a8d\u8cfc") || text.equals("\u4e0a\u9650") || text.equals("\u725b\u8b49")) {
				textColor = 0xffff0000; // red
			} else if (text.equals("\u8a8d\u552e") || text.equals("\u4e0b\u9650")
					|| text.equals("\u718a\u8b49")) {
				textColor = Color.rgb(0x00, 0x66, 0x00); // green
			}

			UiUtil.setFitText(item, text,
					columnWidth,
					UiUtil.getScaledSize((Activity) WarrantListView.this.getContext(), textSize),
					textColor);

		}

		/**
		 * Colors by the sign of its own text. Text that does not parse counts as 0 and gets the
		 * gold flat color.
		 */
		private void bindChangeColumn(String text, TextView item) {
			int textColor = 0xffffffff;

			float f = 0;
			try {
				f = Float.valueOf(text);
			} catch (Exception e) {
			}

			if (f > 0) { // up , red
				textColor = 0xffff0000;
			} else if (f < 0) { // down, green
				textColor = Color.rgb(0x00, 0x66, 0x00);
			} else { // flat, yellow
				textColor = Color.rgb(0xee, 0xc9, 0x00);
			}

			UiUtil.setFitText(item, text,
					columnWidth,
					UiUtil.getScaledSize((Activity) WarrantListView.this.getContext(), textSize),
					textColor);
		}

		/**
		 * Shows text but colors it by the sign of value. For example, a value of "-0.35" gives
		 * green. A zero or unparsable value gives pure yellow 0xffffff00, unlike the gold the
		 * other binders use for flat.
		 */
		void bindSignedValue(String text, TextView item, String value) {

			int textColor = 0xffffffff;

			float f = 0;
			try {
				f = Float.valueOf(value);
			} catch (Exception e) {
			}

			if (f > 0) { // up , red
				textColor = 0xffff0000;
			} else if (f < 0) { // down, green
				textColor = Color.rgb(0x00, 0x66, 0x00);
			} else { // flat, yellow
				textColor = 0xffffff00;
			}

			UiUtil.setFitText(item, text,
					columnWidth,
					UiUtil.getScaledSize((Activity) WarrantListView.this.getContext(), textSize),
					textColor);

		}

		private void bindUnderlinedText(String text, TextView item) {

			item.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			UiUtil.setFitText(item, text,
					columnWidth,
					UiUtil.getScaledSize((Activity) WarrantListView.this.getContext(), textSize),
					0xffffffff);
		}

		/**
		 * Same rule as bindSignedValue: the sign of value chooses red, green or pure yellow.
		 */
		private void bindDeltaColumn(String text, TextView item, String value) {
			int textColor = 0xffffffff;

			float f = 0;
			try {
				f = Float.valueOf(value);
			} catch (Exception e) {
			}

			if (f > 0) { // up , red
				textColor = 0xffff0000;
			} else if (f < 0) { // down, green
				textColor = Color.rgb(0x00, 0x66, 0x00);
			} else { // flat, yellow
				textColor = 0xffffff00;
			}

			UiUtil.setFitText(item, text,
					columnWidth,
					UiUtil.getScaledSize((Activity) WarrantListView.this.getContext(), textSize),
					textColor);
		}

		/**
		 * The sign of value chooses red or green. Flat or unparsable values get gold.
		 */
		private void bindPriceColumn(String text, TextView item, String value) {
			int textColor = 0xffffffff;

			float f = 0;
			try {
				f = Float.valueOf(value);
			} catch (Exception e) {
			}

			if (f > 0) { // up , red
				textColor = 0xffff0000;
			} else if (f < 0) { // down, green
				textColor = Color.rgb(0x00, 0x66, 0x00);
			} else { // flat, yellow
				textColor = Color.rgb(0xee, 0xc9, 0x00);
			}

			UiUtil.setFitText(item, text,
					columnWidth,
					UiUtil.getScaledSize((Activity) WarrantListView.this.getContext(), textSize),
					textColor);
		}

		/**
		 * Same rule as bindPriceColumn, but it also centers the text horizontally; recycled labels
		 * keep that gravity.
		 */
		private void bindCenteredDelta(String text, TextView item, String value) {
			int textColor = 0xffffffff;

			float f = 0;
			try {
				f = Float.valueOf(value);
			} catch (Exception e) {
			}

			if (f > 0) { // up , red
				textColor = 0xffff0000;
			} else if (f < 0) { // down, green
				textColor = Color.rgb(0x00, 0x66, 0x00);
			} else { // flat, yellow
				textColor = Color.rgb(0xee, 0xc9, 0x00);
			}
			item.setGravity(Gravity.CENTER_HORIZONTAL);
			UiUtil.setFitText(item, text,
					columnWidth,
					UiUtil.getScaledSize((Activity) WarrantListView.this.getContext(), textSize),
					textColor);
		}

		/**
		 * Always gold, whatever the value.
		 */
		private void bindNeutralColumn(String text, TextView item) {
			int textColor = Color.rgb(0xee, 0xc9, 0x00);

			UiUtil.setFitText(item, text,
					columnWidth,
					UiUtil.getScaledSize((Activity) WarrantListView.this.getContext(), textSize),
					textColor);
		}

		/**
		 * Colors by the sign of its own text; the value argument is not read.
		 */
		private void bindDeltaAlt(String text, TextView item, String value) {
			int textColor = 0xffffffff;

			float f = 0;
			try {
				f = Float.valueOf(text);
			} catch (Exception e) {
			}

			if (f > 0) { // up , red
				textColor = 0xffff0000;
			} else if (f < 0) { // down, green
				textColor = Color.rgb(0x00, 0x66, 0x00);
			} else { // flat, yellow
				textColor = Color.rgb(0xee, 0xc9, 0x00);
			}

			UiUtil.setFitText(item, text,
					columnWidth,
					UiUtil.getScaledSize((Activity) WarrantListView.this.getContext(), textSize),
					textColor);
		}

		private void bindPlainColumn(String text, TextView item) {

			UiUtil.setFitText(item, text,
					columnWidth,
					UiUtil.getScaledSize((Activity) WarrantListView.this.getContext(), textSize),
					0xffffffff);
		}

		/**
		 * Text containing the first marker character is drawn pink-purple, and text containing the
		 * second is drawn blue. The first check wins if both appear, and anything else stays
		 * white.
		 */
		private void bindInOutColumn(String text, TextView item) {

			int textColor = 0xffffffff;

			if (text.contains("\u5167")) {
				textColor = Color.rgb(0xff, 0x64, 0xff);
			} else if (text.contains("\u5916")) {
				textColor = Color.rgb(0x64, 0x64, 0xff);
			}

			UiUtil.setFitText(item, text,
					columnWidth,
					UiUtil.getScaledSize((Activity) WarrantListView.this.getContext(), textSize),
					textColor);

		}

		private void bindRightColumn(String text, TextView item) {

			UiUtil.setFitText(item, text,
					columnWidth,
					UiUtil.getScaledSize((Activity) WarrantListView.this.getContext(), textSize),
					0xffffffff);
		}

		private void bindCodeColumn(String text, TextView item) {

			UiUtil.setFitText(item, text,
					columnWidth,
					UiUtil.getScaledSize((Activity) WarrantListView.this.getContext(), textSize),
					0xffffffff);
		}

		private void bindTextColumn(String text, TextView item) {

			UiUtil.setFitText(item, text,
					columnWidth,
					UiUtil.getScaledSize((Activity) WarrantListView.this.getContext(), textSize),
					0xffffffff);
		}

		private void bindDateColumn(String text, TextView item) {

			UiUtil.setFitText(item, text,
					columnWidth,
					UiUtil.getScaledSize((Activity) WarrantListView.this.getContext(), textSize),
					0xffffffff);
		}

		/**
		 * Always pure yellow.
		 */
		private void bindYellowColumn(String text, TextView item) {

			UiUtil.setFitText(item, text,
					columnWidth,
					UiUtil.getScaledSize((Activity) WarrantListView.this.getContext(), textSize),
					0xffffff00);
		}

		private void bindLimitColumn(String text, TextView item) {
			UiUtil.setFitText(item, text,
					columnWidth,
					UiUtil.getScaledSize((Activity) WarrantListView.this.getContext(), textSize),
					0xffffffff);
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			return null;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			return false;
		}
	}

	/**
	 * Receives a network reply and forwards its info to the handler, so handleMessage does the
	 * work on the handler's thread.
	 */
	@Override
	public void onEvent(RequestPair info) {
		Message m = this.handler.obtainMessage(0, info.info);
		this.handler.sendMessage(m);
	}

	{
		// Instance initializer, run in every constructor right after super, so the handler exists
		// before setup. The no-argument Handler binds to the Looper of the thread that builds this
		// view.
		handler = new Handler() {

			@Override
			public void handleMessage(Message message) {
				// Stops the loading indicator shown by requestPage, keeps the raw warrant payload
				// and passes the full response to the host.
				view.stopLoading();
				RequestPacket response = (RequestPacket) message.obj;
				rawData = response.warrantData;
				((StockInfoView) view).setResponse(response);

				if (hasMultiplePages()) {
					removeExtraRows();
				}

				pageOffset = 0;

				// Parses the payload into the new row list, then computes the page count from the
				// record count and the pager's page size.
				RecordParser parser = new RecordParser(rawData);
				quotes = parser.getRecords();
				int i = parser.getCount();
				int k = pager.getPageSize();

				// round the page count up when the last page is partial
				if ((i > 0) && (i % k != 0)) {
					// For example, 45 records with a page size of 20 give 45 / 20 + 1 = 3 pages.
					// 40 records give 2 and 0 records give 0.
					totalPages = (i / k + 1);
				} else {
					totalPages = (i / k);
				}

				// Sorting happens only when a sort column is set, using the offset just reset to
				// 0.
				if (pendingPosition != -1) {
					quotes.sort(pendingPosition, pageOffset);
				}

				initialized = true;
				// Refreshes the list; getGroupView then binds each row from the new quotes.
				adapter.notifyDataSetChanged();

			}
		};
	}

	public int getTotalPages() {
		return this.totalPages;
	}

	public int getCurrentPage() {
		return this.currentPage;
	}

	/**
	 * Changes only the local value; the pager's page is left untouched.
	 */
	public void setCurrentPage(int index) {
		this.currentPage = index;
	}

	public int getCurrentType() {
		return this.currentType;
	}

	/**
	 * Changes only the stored type used by the spinner check; it does not reload.
	 */
	public void setCurrentType(int s) {
		this.currentType = s;
	}

	/**
	 * These accessors let the host save and restore the list position, which setup applies with
	 * setSelectionFromTop.
	 */
	public int getListviewPosition() {
		return listPosition;
	}

	public int getListviewTop() {
		return listTop;
	}

	public void setListviewPosition(int s) {
		listPosition = s;
	}

	public void setListviewTop(int s) {
		listTop = s;
	}

}
