/*
 * Builds a grid from four CrossScrollView panels: a fixed corner header, a fixed left data column,
 * a scrollable header row and a scrollable data area. All four share one OnTouchListenerImp1,
 * which calls back into the gesture methods here. Horizontal drags move the header and data panels
 * together, and vertical drags move the fixed data column and data panel together, clamped to the
 * content size. Flings run on a Scroller and are applied in computeScroll. refresh, getRange and
 * the tap handlers all read the adapter, so setAdapter must come first. Taps are mapped to cells
 * through the adapter's index methods and reported to GridEventListener.
 */
package com.drateto.finance.widget.crossgrid;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.view.FinanceViewIds.Id;
import com.drateto.finance.view.FinanceViewIds.Layout;
import com.drateto.finance.view.FinanceViewIds.StyleIds;
import com.drateto.finance.view.FinanceViewIds.StyleableAttrs;
import com.drateto.finance.widget.OnTouchListenerImp1;

public class CrossGridView extends LinearLayout implements
		OnTouchListenerImp1.GestureCallback {

	/**
	 * Read from the styled attribute at construction; within this class it is only used by
	 * keepRightEdge as the size of a three-column step.
	 */
	private int columnWidth = 150;// px

	/**
	 * Used by insertRow as the distance to shift the vertical scroll when a row is added above the
	 * visible range.
	 */
	private int rowHeight = 44;// px

	protected Holder[] headCells = null;

	protected Holder[] dataCells = null;

	private GridEventListener gridEventListener = null;

	private OnTouchListenerImp1 touchListener;

	/**
	 * Holds fling state only; onFling starts it, computeScroll reads positions from it, and onDrag
	 * and clampScroll abort it.
	 */
	private Scroller scroller = new Scroller(getContext());

	/**
	 * The header and data panels share horizontal scroll, and the fixed data and data panels share
	 * vertical scroll; the fixed header panel is never scrolled except by resetScroll.
	 */
	CrossScrollView fixHeaderPanel, fixDataPanel, headerPanel, dataPanel;

	/**
	 * Axis of the most recent drag; onFling and computeScroll use it to decide which panels a
	 * fling moves.
	 */
	private boolean horizontal = false;

	/**
	 * True while a fling animation is still producing offsets; isDragging reads it.
	 */
	private boolean scrolling = false;

	private CrossGridAdapter adapter = null;

	/**
	 * Passed to adapter.onBindView when the fixed header is tapped, so the adapter can report the
	 * header click through this callback.
	 */
	private CrossGridAdapter.BindListener itemListener = new CrossGridAdapter.BindListener() {

		@Override
		public void onBind(ViewGroup parent, int position) {
			if (gridEventListener != null) {
				gridEventListener.onFixHeaderClick(CrossGridView.this, position);
			}
		}

	};

	/**
	 * Set after any drag or fling step and by refreshVisibleRows when a row reports it was not
	 * fully drawn; callers poll it through isRedraw.
	 */
	boolean redraw = false;

	public CrossGridView(Context context) {
		this(context, null);
	}

	public CrossGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor the styled attributes are skipped and the field defaults stay in
		// effect.
		if (!isInEditMode()) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					StyleableAttrs.CrossSCrollView, 0,
					StyleIds.CrossScrollViewStyle);
			setColumnWidth(a.getDimensionPixelSize(
					StyleableAttrs.CrossSCrollView_columnWidth, 150));
			setRowHeight(a.getDimensionPixelSize(
					StyleableAttrs.CrossSCrollView_rowHeight, 44));
			a.recycle();
		}
		touchListener = new OnTouchListenerImp1(context, this);
		// The results of findViewById below are cast and used without null checks, so the inflated
		// layout must contain all four panel ids.
		LayoutInflater.from(getContext()).inflate(Layout.panel_crossgrid, this,
				true);
		fixHeaderPanel = (CrossScrollView) findViewById(Id.panel_fix_header);
		fixDataPanel = (CrossScrollView) findViewById(Id.panel_fix_data);
		headerPanel = (CrossScrollView) findViewById(Id.panel_header);
		dataPanel = (CrossScrollView) findViewById(Id.panel_data);

		// onDrag routes horizontal drags on tagged panels whose tag contains "fix" to the
		// listener; the untagged header and data panels fall through to real scrolling.
		fixHeaderPanel.setTag("panel_fix_header");
		fixHeaderPanel.setOnTouchListener(touchListener);
		fixDataPanel.setTag("panel_fix_data");
		fixDataPanel.setOnTouchListener(touchListener);
		headerPanel.setOnTouchListener(touchListener);
		dataPanel.setOnTouchListener(touchListener);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// A new layout can shrink the viewport or content, so scroll positions are pulled back
		// into range before children are laid out.
		if (changed) {
			clampScroll();
		}
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// super is only called when the size actually changed, after the panels have been
		// re-clamped.
		if (w != oldw || h != oldh) {
			clampScroll();
			super.onSizeChanged(w, h, oldw, oldh);
		}
	}

	public void resetScroll() {
		fixHeaderPanel.scrollTo(0, 0);
		fixDataPanel.scrollTo(0, 0);
		headerPanel.scrollTo(0, 0);
		dataPanel.scrollTo(0, 0);
	}

	/**
	 * Computes the largest horizontal scroll as content width minus padded viewport width. If the
	 * adapter is not expanded and the scroll is within three columns of that end, the header and
	 * data panels snap back to three columns before it. Example: content 1200, viewport 600, so
	 * minX is 600; with columnWidth 150 the threshold is 150, so scrollX 500 becomes 150. The
	 * adapter must be an AdapterFinanceList here or the cast throws.
	 */
	public void keepRightEdge() {
		int childWidth = headerPanel.getWidth()
				- headerPanel.getPaddingRight()
				- headerPanel.getPaddingLeft();
		int maxWidth = headerPanel.getChildAt(0).getWidth();
		int minX = Math.max(0, maxWidth - childWidth);
		if (!((AdapterFinanceList)adapter).isExpanded()
				&& headerPanel.getScrollX() >= minX - columnWidth * 3) {
			headerPanel.scrollTo(Math.max(0, minX - columnWidth * 3), 0);
			dataPanel.scrollTo(Math.max(0, minX - columnWidth * 3),
					dataPanel.getScrollY());
		}

	}

	public void refresh() {
		// clear view
		refreshHeader();
		refreshData();
	}

	private void refreshHeader() {
		// With no columns, the divider is hidden and the corner container is left as it was.
		if (adapter.getColumnCount() == 0) {
			findViewById(Id.line_fix).setVisibility(View.GONE);
		} else {
			ViewGroup fixHead = (ViewGroup) findViewById(Id.tbl_fix_header);
			fixHead.removeAllViews();
			fixHead.addView(adapter.createCornerView());
			findViewById(Id.line_fix).setVisibility(View.VISIBLE);
		}

		// create view
		ViewGroup head = adapter.createHeaderCorner();
		ViewGroup containerHead = (ViewGroup) findViewById(Id.tbl_header);
		containerHead.removeAllViews();
		containerHead.addView(head);
	}

	private void refreshData() {
		// create fix data
		ViewGroup containerFixData = (ViewGroup) findViewById(Id.tbl_fix_data);
		containerFixData.removeAllViews();

		ViewGroup containerData = (ViewGroup) findViewById(Id.tbl_data);
		containerData.removeAllViews();

		// For each item, the fixed header view and the row view go in at the same index, so row i
		// lines up in both containers; getCell, the tap handlers and refreshRange rely on this.
		for (int i = 0; i < adapter.getItemCount(); i++) {
			ViewGroup fr = adapter.createHeaderView(i);
			containerFixData.addView(fr);
			ViewGroup crossFields = adapter.createRowView(i);
			containerData.addView(crossFields);
		}

	}

	// ///////////////////////////////////////////////////////////////////////////////
	// Grid Internal

	public View getCell(GridPart part, int column, int row) {
		// row selects a child of the chosen container and column selects a child of that row, so
		// each row child must be a LinearLayout.
		View cell = null;
		switch (part) {
		case FixHead:
			LinearLayout linearFixHead = (LinearLayout) findViewById(Id.tbl_fix_header);
			LinearLayout headLine = (LinearLayout) linearFixHead
					.getChildAt(row);
			cell = headLine.getChildAt(column);
			break;
		case FixData:
			LinearLayout linearFixData = (LinearLayout) findViewById(Id.tbl_fix_data);
			LinearLayout dataLine = (LinearLayout) linearFixData
					.getChildAt(row);
			cell = dataLine.getChildAt(column);
			break;
		case Head:
			LinearLayout linearHead = (LinearLayout) findViewById(Id.tbl_header);
			LinearLayout headerLine = (LinearLayout) linearHead
					.getChildAt(row);
			cell = headerLine.getChildAt(column);
			break;
		case Data:
			LinearLayout linearData = (LinearLayout) findViewById(Id.tbl_data);
			LinearLayout line = (LinearLayout) linearData.getChildAt(row);
			cell = line.getChildAt(column);
			break;
		}
		return cell;
	}

	@Override
	public boolean onDown(View view, float x, float y) {
		return false;
	}

	@Override
	public boolean onSingleTap(View view, float x, float y) {
		// The id of the tapped panel picks the branch; each branch converts the touch point into
		// indices through the adapter.
		int index = -1;
		if (view.getId() == Id.panel_fix_header) {
			playSoundEffect(SoundEffectConstants.CLICK);
			LinearLayout linear = (LinearLayout) findViewById(Id.tbl_fix_header);
			index = adapter.cellIndexAt(x, linear.getWidth());
			// When onBindView returns false, the header click is sent to the listener directly
			// instead of through itemListener.
			if (!adapter.onBindView(linear, index, itemListener)) {
				if (gridEventListener != null) {
					gridEventListener.onFixHeaderClick(CrossGridView.this,
							index);
				}
			}
		} else if (view.getId() == Id.panel_header) {
			playSoundEffect(SoundEffectConstants.CLICK);
			LinearLayout linear = (LinearLayout) findViewById(Id.tbl_header);
			index = adapter.indexAtRow(x, linear.getWidth());
			if (gridEventListener != null) {
				gridEventListener.onHeaderClick(CrossGridView.this, index);
			}
		} else if (view.getId() == Id.panel_fix_data) {
			playSoundEffect(SoundEffectConstants.CLICK);
			LinearLayout linear = (LinearLayout) findViewById(Id.tbl_fix_data);
			int columnIndex = adapter.cellIndexAt(x, linear.getWidth());
			int rowIndex = adapter.indexAtItem(y, linear.getHeight());
			// The row index can fall past the last child, which gives null; the check below skips
			// the highlight in that case.
			View fixCell = linear.getChildAt(rowIndex);
			View cell = ((LinearLayout) findViewById(Id.tbl_data))
					.getChildAt(rowIndex);
			if (fixCell != null && cell != null) {
				highlightCells(CrossGridView.this, fixCell, cell, 1,
						columnIndex, rowIndex);

			}
		} else if (view.getId() == Id.panel_data) {
			playSoundEffect(SoundEffectConstants.CLICK);
			LinearLayout linear = (LinearLayout) findViewById(Id.tbl_data);
			// In the data area the column comes from indexAtRow, while in the fixed column it
			// comes from cellIndexAt.
			int columnIndex = adapter.indexAtRow(x, linear.getWidth());
			int rowIndex = adapter.indexAtItem(y, linear.getHeight());

			View fixCell = ((LinearLayout) findViewById(Id.tbl_fix_data))
					.getChildAt(rowIndex);
			View cell = linear.getChildAt(rowIndex);
			if (fixCell != null && cell != null) {
				// Mode 2 makes the delayed release report onDataClick instead of onFixDataClick.
				highlightCells(CrossGridView.this, fixCell, cell, 2,
						columnIndex, rowIndex);

			}
		}
		// Returning true consumes every single tap, even one outside all four panels.
		return true;
	}

	@Override
	public boolean onDoubleTap(View view, float x, float y) {
		return false;
	}

	@Override
	public boolean onLongPress(View view, float x, float y) {
		// Long presses on either header are not consumed.
		if (view.getId() == Id.panel_fix_header) {
			return false;
		} else if (view.getId() == Id.panel_header) {
			return false;
		} else if (view.getId() == Id.panel_fix_data || view.getId() == Id.panel_data) {

			// Both data panels measure the press against the fixed data container; because the
			// rows are aligned, the row index matches in either panel.
			LinearLayout linear = (LinearLayout) findViewById(Id.tbl_fix_data);
			int columnIndex = adapter.cellIndexAt(x, linear.getWidth());
			int rowIndex = adapter.indexAtItem(y, linear.getHeight());
			if (gridEventListener != null) {
				gridEventListener.onFixDataLongPress(CrossGridView.this,
						columnIndex, rowIndex);
			}
			return true;
		}

		return false;
	}

	@Override
	public boolean onDrag(View view, float x, float y, float lastX, float lastY) {
		// A new drag cancels any running fling so the two don't fight over the panels.
		scroller.abortAnimation();

		float deltaX = x - lastX;
		float deltaY = y - lastY;

		// The larger delta picks the axis, so each drag step scrolls along one axis only.
		if (Math.abs(deltaX) > Math.abs(deltaY)) {
			// 水平捲動
			String tag = (String) view.getTag();
			if (tag != null && tag.contains("fix")) {
				if (gridEventListener != null) {
					if (tag.contains("header")) {
						gridEventListener.onHeaderDrag(CrossGridView.this, x,
								lastX);
					} else {
						gridEventListener.onDataDrag(CrossGridView.this, x, lastX);
					}
				}
				// Returning false leaves the fixed panels unscrolled horizontally; only the
				// listener sees the drag.
				return false;
			} else {
				horizontal = true;
				int childWidth = headerPanel.getWidth()
						- headerPanel.getPaddingRight()
						- headerPanel.getPaddingLeft();
				int maxWidth = headerPanel.getChildAt(0).getWidth();
				int minX = Math.max(0, maxWidth - childWidth);
				// Example: content 900 and viewport 400 give minX 500; scrollX 480 plus deltaX 40
				// is 520, which is clamped to 500.
				int posX = (int) (headerPanel.getScrollX() + deltaX);
				int posY = dataPanel.getScrollY();

				if (posX > minX) {
					posX = minX;
				}
				if (posX < 0) {
					posX = 0;
				}
				headerPanel.scrollTo(posX, 0);
				dataPanel.scrollTo(posX, posY);
			}
		} else {
			horizontal = false;
			int childHeight = dataPanel.getHeight()
					- dataPanel.getPaddingBottom()
					- dataPanel.getPaddingTop();
			int maxHeight = dataPanel.getChildAt(0).getHeight();
			int minY = Math.max(0, maxHeight - childHeight);

			int posX = dataPanel.getScrollX();
			int posY = (int) (dataPanel.getScrollY() + deltaY);

			if (posY > minY) {
				posY = minY;
			}
			if (posY < 0) {
				posY = 0;
			}
			// The fixed column only scrolls vertically, while the data panel keeps its current
			// horizontal offset.
			fixDataPanel.scrollTo(0, posY);
			dataPanel.scrollTo(posX, posY);
		}
		redraw = true;
        return true;
	}

	@Override
	public boolean onFling(View view, int velocityX, int velocityY) {
		// The fling is locked to the axis of the last drag by giving the other axis equal min and
		// max bounds equal to its start.
		int startX = headerPanel.getScrollX();
		int startY = dataPanel.getScrollY();
		if (horizontal) {
			// These bounds use the full width and height without padding, unlike onDrag and
			// clampScroll.
			int width = headerPanel.getWidth();
			int maxWidth = headerPanel.getChildAt(0).getWidth();
			int minX = Math.max(0, maxWidth - width);
			scroller.fling(startX, startY, velocityX, 0, 0, minX, startY,
					startY);
		} else {
			int height = dataPanel.getHeight();
			int maxHeight = dataPanel.getChildAt(0).getHeight();
			int minY = Math.max(0, maxHeight - height);
			scroller.fling(startX, startY, 0, velocityY, startX, startX, 0,
					minY);
		}

		// invalidate leads to computeScroll, which applies the first fling offset.
		invalidate();
		return true;
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset advances the fling; while it returns true, postInvalidate schedules
		// the next frame, so the loop runs until the fling ends.
		if (scroller.computeScrollOffset()) {
			scrolling = true;
			int currX = scroller.getCurrX();
			int currY = scroller.getCurrY();
			if (horizontal) {
				headerPanel.scrollTo(currX, 0);
				dataPanel.scrollTo(currX, currY);
			} else {
				fixDataPanel.scrollTo(0, currY);
				dataPanel.scrollTo(currX, currY);
			}
			postInvalidate();
		} else {
			scrolling = false;
		}
		redraw = true;
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// Event Listener

	public GridEventListener getOnGridEventListener() {
		return gridEventListener;
	}

	public void setOnGridEventListener(GridEventListener gridEventListener) {
		this.gridEventListener = gridEventListener;
	}

	public boolean isDragging() {
		// The single bar evaluates both sides and is true if either one is.
		return scrolling
				| (touchListener.getTouchMode() == OnTouchListenerImp1.TouchMode.MODE_ONE_DRAG);
	}

	@Override
	public void onZoomOut(View view) {
	}

	@Override
	public void onZoomIn(View view) {
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// Internal

	public GridCell getRange() {

		// The returned GridCell holds the first visible row in its row field and the last visible
		// row in its column field.
		int startRow = 0, endRow = 0;

		LinearLayout linear = (LinearLayout) findViewById(Id.tbl_data);

		// Before the data table is laid out, (0, -1) makes the loops in refreshRange and
		// refreshVisibleRows run zero times.
		if (linear.getHeight() == 0) {
			return new GridCell(0, -1);
		} else {
			startRow = adapter.indexAtItem(dataPanel.getScrollY(),
					linear.getHeight());
			// The last row is found from the bottom edge of the viewport, scrollY plus panel
			// height.
			endRow = adapter.indexAtItem(
					dataPanel.getScrollY() + dataPanel.getHeight(),
					linear.getHeight());
			return new GridCell(startRow, endRow);
		}

	}

	private void highlightCells(final View view, final View fixCell,
			final View cell, final int mode, final int column, final int row) {

		// Both halves of the row are pressed together; PressReleaseTask clears them and reports
		// the click after the system pressed-state duration.
		fixCell.setPressed(true);
		cell.setPressed(true);
		fixCell.refreshDrawableState();
		cell.refreshDrawableState();
		postDelayed(new PressReleaseTask(view, fixCell, cell, mode, column,
				row), ViewConfiguration.getPressedStateDuration());
	}

	public boolean clampScroll() {
		int childWidth, maxWidth, minX, childHeight, maxHeight, minY;
		// dataPanel is the reference for both axes; its clamped position is written to the three
		// scrollable panels so they stay aligned.
		scroller.abortAnimation();

		childWidth = dataPanel.getWidth() - dataPanel.getPaddingRight()
				- dataPanel.getPaddingLeft();
		maxWidth = dataPanel.getChildAt(0).getWidth();
		minX = Math.max(0, maxWidth - childWidth);

		int posX = dataPanel.getScrollX();
		if (posX > minX) {
			posX = minX;
		}
		if (posX < 0) {
			posX = 0;
		}

		childHeight = dataPanel.getHeight() - dataPanel.getPaddingBottom()
				- dataPanel.getPaddingTop();
		maxHeight = dataPanel.getChildAt(0).getHeight();
		minY = Math.max(0, maxHeight - childHeight);

		int posY = dataPanel.getScrollY();
		if (posY > minY) {
			posY = minY;
		}
		if (posY < 0) {
			posY = 0;
		}

		headerPanel.scrollTo(posX, 0);
		fixDataPanel.scrollTo(0, posY);
		dataPanel.scrollTo(posX, posY);
		return true;
	}

	public CrossGridAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(CrossGridAdapter adapter) {
		this.adapter = adapter;
		// The adapter gets a back-reference to this view.
		adapter.setGridView(this);
	}

	public void refreshRange(StockData quote) {
		GridCell range = getRange();
		ViewGroup fixRoot = (ViewGroup) findViewById(Id.tbl_fix_data);
		ViewGroup dataRoot = (ViewGroup) findViewById(Id.tbl_data);
		try{
		// Binds the quote into every visible row. An exception stops the loop without reporting,
		// so the rows after it stay unbound.
		for (int i = range.getRow(); i <= range.getColumn(); i++) {
			ViewGroup fixGroup = (ViewGroup) fixRoot.getChildAt(i);
			ViewGroup dataGroup = (ViewGroup) dataRoot.getChildAt(i);
			
			adapter.bindRow(i, quote, fixGroup, dataGroup);
		}
		}catch(Exception e){}
	}
	
	public synchronized void refreshVisibleRows() {
		GridCell range = getRange();
		ViewGroup fixRoot = (ViewGroup) findViewById(Id.tbl_fix_data);
		ViewGroup dataRoot = (ViewGroup) findViewById(Id.tbl_data);
		boolean allRowDrawn = true;
		
		try{
			// Only selectable rows are passed to onRowClick. If any of them returns false, redraw
			// stays true so the caller will repaint again.
			for (int i = range.getRow(); i <= range.getColumn(); i++) {
				ViewGroup fixGroup = (ViewGroup) fixRoot.getChildAt(i);
				ViewGroup dataGroup = (ViewGroup) dataRoot.getChildAt(i);
				if(adapter.isRowSelectable(i)){
					allRowDrawn &=  adapter.onRowClick(i, fixGroup, dataGroup);
				}
			}
		}catch(Exception e){}
		
		redraw = !allRowDrawn;
	}
	
	public boolean isRedraw() {
		return redraw;
	}

	public void setRedraw(boolean redraw) {
		this.redraw = redraw;
	}

	void insertRow(int index) {
		((ViewGroup) findViewById(Id.tbl_fix_data)).addView(
				adapter.createHeaderView(index), index);
		((ViewGroup) findViewById(Id.tbl_data)).addView(
				adapter.createRowView(index), index);
		// getRange runs after the insert. When the new row lands above the first visible row, both
		// vertical panels move down one rowHeight so the visible rows stay where they were.
		if (index < getRange().getRow()) {
			fixDataPanel.scrollBy(0, rowHeight);
			dataPanel.scrollBy(0, rowHeight);
		}
	}

	/**
	 * The same index is removed from both containers to keep them aligned; the scroll position is
	 * not adjusted.
	 */
	void removeRow(int index) {
		((ViewGroup) findViewById(Id.tbl_fix_data)).removeViewAt(index);
		((ViewGroup) findViewById(Id.tbl_data)).removeViewAt(index);
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// Setter / Getter

	public int getColumnWidth() {
		return columnWidth;
	}

	public void setColumnWidth(int columnWidth) {
		this.columnWidth = columnWidth;
	}

	public int getRowHeight() {
		return rowHeight;
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// InstanceObject

	public interface GridEventListener {

		public void onFixHeaderClick(View view, int column);

		public void onFixDataClick(View view, int column, int row);

		public void onHeaderClick(View view, int column);

		public void onDataClick(View view, int column, int row);

		public void onFixDataLongPress(View view, int column, int row);

		/**
		 * For this method and onHeaderDrag, onDrag passes the current x and then the previous x.
		 */
		public void onDataDrag(View view, float x, float y);

		public void onHeaderDrag(View view, float x, float y);
	}

	/**
	 * Selects which container getCell reads from.
	 */
	public enum GridPart {
		FixHead, FixData, Head, Data
	}

	public class Holder {

	}

	/**
	 * Runs once after the pressed-state delay: it clears the highlight, then reports the click by
	 * mode, 1 for the fixed data column and 2 for the data area; view is the grid itself.
	 */
	private final class PressReleaseTask implements Runnable {
		private int column;
		private int row;
		private int mode;
		private View view;
		private View fixCell;
		private View cell;

		public PressReleaseTask(View view, View fixCell, View cell, int mode,
				int column, int row) {
			this.view = view;
			this.fixCell = fixCell;
			this.cell = cell;
			this.mode = mode;
			this.column = column;
			this.row = row;
		}

		@Override
		public void run() {
			fixCell.setPressed(false);
			cell.setPressed(false);

			if (gridEventListener != null) {
				if (mode == 1) {
					gridEventListener.onFixDataClick(view, column, row);
				} else if (mode == 2) {
					gridEventListener.onDataClick(view, column, row);
				}
			}
		}
	}
}
