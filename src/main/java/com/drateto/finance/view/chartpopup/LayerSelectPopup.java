/*
 * Builds a chart-layer picker whose content view is built once in the constructor and then shown
 * as a PopupWindow (show, showCentered) or embedded in a host view (attachToContainer). A
 * segmented radio group switches between option groups, and the list shows the chosen group's
 * LayerOption entries. A tick marks the entry whose id equals selectedId. Switching group records
 * the group index into a DisplayState slot chosen by chartState.selectedIndex. Tapping an option
 * dismisses the picker and then reports its id through onItemStateChanged(chartType, false, id).
 * Every close path resets the shared DisplayState selectedIndex and lastIndex to -1.
 */
package com.drateto.finance.view.chartpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drateto.finance.chart.widget.OnItemStateChangeListener;
import com.drateto.finance.chart.widget.SegmentedRadioGroup;
import com.drateto.finance.chart.widget.SelectableListAdapter;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.view.TechniqueDiagramView;

public class LayerSelectPopup implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, RadioGroup.OnCheckedChangeListener {
	
	/**
	 * getId is compared with selectedId to tick the current choice, and is sent to the chart as
	 * the new state.
	 */
	public interface LayerOption {
		public String getLabel();
		public int getId();
	}
	
	/**
	 * Shared with LayerListAdapter.getView, which inflates rows with it, so it must be assigned
	 * before the adapter is attached to the list.
	 */
	private LayoutInflater inflater;

	/**
	 * Non-null only while shown through show or showCentered; cleared by dismissPopup and
	 * onDismiss.
	 */
	private PopupWindow popupWindow = null;
	/**
	 * Set by attachToContainer; while non-null, dismissPopup hides this host view instead of
	 * dismissing a window.
	 */
	private View overlayView = null;

	private Context context;
	private View contentView;
	private OnItemStateChangeListener chartView;
	private int chartType;
	private String title;
	private int selectedId;
	private String[] layerNames;
	/**
	 * One option array per segment: layerNames[i] labels layerItems[i], and applyLayerSelection
	 * indexes it directly with the segment position.
	 */
	private LayerOption[][] layerItems;
	private LayerListAdapter layerAdapter = new LayerListAdapter();
	/**
	 * Written by applyLayerSelection and reset on every close, so other code reading it sees which
	 * group was chosen and that no chart button stays selected.
	 */
	private DisplayState chartState;
	private int initialIndex;

	/**
	 * Each row's tag is its LayerOption and its click listener is the outer popup, so row taps are
	 * handled in onClick under the row's own view id.
	 */
	public class LayerListAdapter extends SelectableListAdapter<LayerOption> {

		public LayerListAdapter() {

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			// Recycled rows are reused; a row is inflated only when none is passed in.
			if (v == null) {
				v = inflater.inflate(
						FinanceViewIds.Layout.tech_diagram_setup_row_list, null);
			}

			LayerOption l = getItem(position);

			if (l != null) {

				TextView txtName = (TextView) v
						.findViewById(FinanceViewIds.Id.txt_name);
				txtName.setText(l.getLabel());
				txtName.setTextColor(Color.WHITE);

				ImageView imgTick = (ImageView) v
						.findViewById(FinanceViewIds.Id.img_tick);
				if (l.getId() == selectedId) {
					imgTick.setImageResource(FinanceViewIds.Drawable2.img_ico_tick_white);
				} else {
					// Clearing matters because a recycled row may still show the tick of the item
					// it displayed before.
					imgTick.setImageDrawable(null);
				}

				v.setTag(l);
				v.setOnClickListener(LayerSelectPopup.this);
			}

			return v;
		}

	}

	/**
	 * idxInitial chooses the first visible group; applying it already writes that index into
	 * chartState during construction.
	 */
	public LayerSelectPopup(Context context,
			OnItemStateChangeListener chartView, int chartType, String title,
			int selectedId, String[] layerNames, LayerOption[][] layerItems,
			int idxInitial,	DisplayState s) {
		super();

		this.context = context;
		this.chartView = chartView;
		this.chartType = chartType;
		this.title = title;
		this.selectedId = selectedId;
		this.layerNames = layerNames;
		this.layerItems = layerItems;
		this.chartState = s;
		this.initialIndex = idxInitial;
		
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contentView = inflater.inflate(
				FinanceViewIds.Layout.tech_diagram_select_option, null);

		((View) contentView.findViewById(FinanceViewIds.Id.btn_close)).setOnClickListener(this);

		TextView lbl;

		lbl = (TextView) contentView.findViewById(FinanceViewIds.Id.lbl_title);
		lbl.setText(this.title);

		SegmentedRadioGroup sgb = (SegmentedRadioGroup) contentView.findViewById(FinanceViewIds.Id.srg_layer_group);
		sgb.setOnCheckedChangeListener(this);
		
		// With a single group the segmented control is hidden; otherwise the first
		// layerNames.length buttons get their labels.
		if (this.layerNames.length > 1) {
			int idx = 0;
			for (; idx < this.layerNames.length; idx++) {
				RadioButton rb = (RadioButton)sgb.getChildAt(idx);
				rb.setText(layerNames[idx]);
			}
			
			// The layout's group holds four buttons; surplus ones are removed. For example, with 2
			// names idx ends at 2, so buttons 2 and 3 are removed and the remaining backgrounds
			// are restyled as the new ends.
			if (4 - idx > 0) {
				sgb.removeViews(idx, 4 - idx);
				sgb.applyBackgrounds();
			}
		}
		else {
			sgb.setVisibility(View.GONE);
		}

		ListView lst = (ListView) contentView.findViewById(FinanceViewIds.Id.lst_layer_list);
		lst.setAdapter(layerAdapter);
		lst.setOnItemClickListener(this);

		sgb.setSelection(initialIndex);
		// Called explicitly so the list is filled and chartState updated whether or not
		// setSelection raises a checked-change event.
		applyLayerSelection(initialIndex);
	}
	
	/**
	 * Same setup as the other constructor, except that it always starts on group 0 and leaves
	 * initialIndex at 0.
	 */
	public LayerSelectPopup(Context context, OnItemStateChangeListener chartView, int chartType,
		String title, int selectedId, String[] layerNames, LayerOption[][] layerItems, DisplayState s) {
		super();

		this.context = context;
		this.chartView = chartView;
		this.chartType = chartType;
		this.title = title;
		this.selectedId = selectedId;
		this.layerNames = layerNames;
		this.layerItems = layerItems;
		this.chartState = s;

		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contentView = inflater.inflate(
				FinanceViewIds.Layout.tech_diagram_select_option, null);

		((View) contentView.findViewById(FinanceViewIds.Id.btn_close)).setOnClickListener(this);

		TextView lbl;

		lbl = (TextView) contentView.findViewById(FinanceViewIds.Id.lbl_title);
		lbl.setText(this.title);

		SegmentedRadioGroup sgb = (SegmentedRadioGroup) contentView.findViewById(FinanceViewIds.Id.srg_layer_group);
		sgb.setOnCheckedChangeListener(this);
		
		if (this.layerNames.length > 1) {
			int idx = 0;
			for (; idx < this.layerNames.length; idx++) {
				RadioButton rb = (RadioButton)sgb.getChildAt(idx);
				rb.setText(layerNames[idx]);
			}
			
			if (4 - idx > 0) {
				sgb.removeViews(idx, 4 - idx);
				sgb.applyBackgrounds();
			}
		}
		else {
			sgb.setVisibility(View.GONE);
		}

		ListView lst = (ListView) contentView.findViewById(FinanceViewIds.Id.lst_layer_list);
		lst.setAdapter(layerAdapter);
		lst.setOnItemClickListener(this);

		sgb.setSelection(0);
		applyLayerSelection(0);
	}

	/**
	 * Uses the anchor's whole area in its own coordinates as the reference rectangle.
	 */
	public void show(View anchor) {
		Rect rcAnchor = new Rect();

		rcAnchor.left = 0;
		rcAnchor.right = anchor.getWidth();
		rcAnchor.top = 0;
		rcAnchor.bottom = anchor.getHeight();

		show(anchor, rcAnchor);
	}
	
	public void show(View anchor, Rect rcAnchor) {

		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		// The popup takes half the screen in each direction.
		int width = display.getWidth() / 2;
		int height = display.getHeight() / 2;

		popupWindow = new PopupWindow(context);
		popupWindow.setContentView(contentView);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(FinanceViewIds.Drawable2.transparent));

		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchInterceptor(this);

		popupWindow.setWidth(width);
		popupWindow.setHeight(height);
		popupWindow.setOnDismissListener(this);

		int xoff, yoff;

		int loc[] = {
			0, 0
		};
		anchor.getLocationOnScreen(loc);

		// Placed right of the rectangle if it fits on screen, else left of it: screen 1080 wide,
		// width 540, anchor at x 600 with right 200 gives 1340 ≥ 1080, so xoff = left − 540.
		if (loc[0] + rcAnchor.right + width < display.getWidth()) {
			xoff = rcAnchor.right;
		} else {
			xoff = rcAnchor.left - width;
		}
		
		// Drop-down offsets start below the anchor, so subtracting its height aligns the popup top
		// with rcAnchor.top; if it would overflow, its bottom is aligned with rcAnchor.bottom
		// instead.
		if (loc[1] + rcAnchor.top + height < display.getHeight()) {
			yoff = rcAnchor.top - anchor.getHeight();
		} else {					
			yoff = rcAnchor.bottom - anchor.getHeight() - height;
		}

		// Without the full chart, the computed offsets are ignored: the popup's left edge sits at
		// the anchor's right edge on screen and its bottom at the anchor's bottom, using the
		// height set above.
		if (!TechniqueDiagramView.fullChartVisible) 
		{
			int anchorWidth = anchor.getWidth();
			int anchorHeight = anchor.getHeight();
			
			int bottomx = anchorWidth + loc[0];
			int bottomy = anchorHeight + loc[1] - popupWindow.getHeight();
			
			popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, bottomx,	bottomy);
		}		
		else 
		{
			popupWindow.showAsDropDown(anchor, xoff, yoff);
		}			
	}

	/**
	 * Same window setup as show, but the caller supplies the size and the window is centred
	 * instead of positioned relative to the anchor.
	 */
	public void showCentered(View anchor, int width, int height) {

		if (contentView == null) {
			throw new IllegalStateException("setContentView was not called with a view to display.");
		}

		popupWindow = new PopupWindow(context);
		popupWindow.setContentView(contentView);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(FinanceViewIds.Drawable2.transparent));

		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchInterceptor(this);

		popupWindow.setWidth(width);
		popupWindow.setHeight(height);
		
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		popupWindow.setOnDismissListener(this);
	}

	/**
	 * The parameter shadows the field: the host view is stored as overlayView, and its click
	 * dismisses through onClick. The popup's own content fills the host's pnl_popup_content after
	 * any earlier children are removed.
	 */
	public void attachToContainer(View contentView) {

		overlayView = contentView;
		contentView.setOnClickListener(this);
		contentView.setVisibility(View.VISIBLE);
		
		ViewGroup lay = (ViewGroup) contentView.findViewById(FinanceViewIds.Id.pnl_popup_content);
		lay.removeAllViews();
		lay.addView(this.contentView, new LinearLayout.LayoutParams(-1, -1));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Outside touches arrive because outsideTouchable is set; returning true consumes them
		// once the picker is closed.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

			// dismiss the popup window when touched outside.
			dismissPopup();

			return true;
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		// Not chained with else, so a host click also runs the checks below, which do not match
		// its id.
		if (viewId == FinanceViewIds.Id.pnl_popup_window) {
			dismissPopup();
		}

		if (viewId == FinanceViewIds.Id.btn_close) {
			dismissPopup();
		} else if (viewId == FinanceViewIds.Id.pnl_layer) {
			LayerOption l = (LayerOption)v.getTag();
			
			if (l != null) {
				// Dismissing first resets chartState before the chart listener reacts to the new
				// id.
				dismissPopup();
				chartView.onItemStateChanged(chartType, false, l.getId());
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group.getId() == FinanceViewIds.Id.srg_layer_group) {
			// The group index is the checked button's child position, which matches layerNames
			// order after trimming.
			int index = group.indexOfChild(group.findViewById(checkedId));
			applyLayerSelection(index);
		}
	}
	
	/**
	 * Refills the list and stores the group index by the chart button that opened the picker: main
	 * → rangeBounds[0], main point → rangeBounds[1], sub 1–3 → paddings[0–2]. For example,
	 * selectedIndex btn_chart_sub2 with index 1 sets paddings[1] = 1; other values change only the
	 * list.
	 */
	private void applyLayerSelection(int index) {
				
		layerAdapter.setItems(layerItems[index]);

		if (chartState.selectedIndex == FinanceViewIds.Id.btn_chart_main) { // 主圖
			chartState.rangeBounds[0] = index;
		} else if (chartState.selectedIndex == FinanceViewIds.Id.btn_chart_main_point) { // 主圖
			chartState.rangeBounds[1] = index;
		} else if (chartState.selectedIndex == FinanceViewIds.Id.btn_chart_sub1) { // 副圖1
			chartState.paddings[0] = index;
		} else if (chartState.selectedIndex == FinanceViewIds.Id.btn_chart_sub2) { // 副圖2
			chartState.paddings[1] = index;
		} else if (chartState.selectedIndex == FinanceViewIds.Id.btn_chart_sub3) { // 副圖3
			chartState.paddings[2] = index;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (view.getId() == FinanceViewIds.Id.lst_layer_list) {
			// Same outcome as a row click in onClick: close first, then report the option's id.
			LayerOption l = layerAdapter.getItem(position);
			
			dismissPopup();
			chartView.onItemStateChanged(chartType, false, l.getId());
		}
	}

	private void dismissPopup() {
		
		// Emptying the host panel detaches this popup's content view, so it can be attached or
		// shown again later.
		if (overlayView != null) {
			overlayView.setVisibility(View.GONE);
			ViewGroup lay = (ViewGroup) overlayView.findViewById(FinanceViewIds.Id.pnl_popup_content);
			lay.removeAllViews();
		} else if (popupWindow != null) {
			popupWindow.dismiss();
		}
		
		popupWindow = null;
		overlayView = null;
		
		chartState.selectedIndex = -1;
		chartState.lastIndex = -1;
	}

	/**
	 * PopupWindow calls this for any close, including outside taps and the back key, so state is
	 * reset however the window went away.
	 */
	@Override
	public void onDismiss() {
		
		chartState.selectedIndex = -1;
		chartState.lastIndex = -1;
		popupWindow = null;
		overlayView = null;
	}
	
}
