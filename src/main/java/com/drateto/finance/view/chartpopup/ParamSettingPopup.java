/*
 * Builds a settings popup for one chart indicator's parameters, with one row per parameter created
 * by buildParamRows. Each row is a radio option group, an integer field or a float field, tagged
 * with the IndicatorParams object and the parameter index. Edits are written into that
 * IndicatorParams straight away through onCheckedChanged and ValueEditListener. Confirm clears
 * focus so a pending text edit is committed, then saves the parameters through TechParamStore,
 * copies mScrollValue into DisplayState and notifies the chart with state 0. Extend, shrink and
 * revert close the popup and report states 1, 2 and 3. Every close path resets DisplayState
 * selectedIndex and lastIndex to -1.
 */
package com.drateto.finance.view.chartpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drateto.finance.chart.ChartIcons;
import com.drateto.finance.chart.indicator2.ChartGlobals;
import com.drateto.finance.chart.indicator2.IndicatorParams;
import com.drateto.finance.chart.widget.OnItemStateChangeListener;
import com.drateto.finance.view.FinanceViewIds;

public class ParamSettingPopup implements View.OnClickListener, View.OnTouchListener, PopupWindow.OnDismissListener, RadioGroup.OnCheckedChangeListener {

	private LayoutInflater mInflater;
	
	/**
	 * Created by showPopup and cleared by dismissPopup and onDismiss.
	 */
	private PopupWindow mPopupWindow;
	private View mPopupContainer = null;

	private Context mContext;
	private View mRootView;
	private OnItemStateChangeListener mChartView;
	private int mChartType;
	private TechParamStore.IndicatorEntry mParamInfo;
	/**
	 * The working copy edited in place by every row; it is null when the indicator has no
	 * parameters.
	 */
	private IndicatorParams mParams;
	private String mParamKey;
	private TechParamStore mParamStore;
	private DisplayState mChartState;

	/**
	 * A single listener serves every text row, telling the rows apart only by the tags on the view
	 * it receives.
	 */
	private ValueEditListener mValueEditListener = new ValueEditListener();
	
	/**
	 * Copied into the chosen margins slot, into scrollPos and into ChartGlobals.scrollOffset on
	 * confirm.
	 */
	private int mScrollValue = 0;

	// Main chart and sub chart ids, compared against the chart state's last index
	int[] mChartIds = {FinanceViewIds.Id.chart_main, FinanceViewIds.Id.chart_sub1, FinanceViewIds.Id.chart_sub2, FinanceViewIds.Id.chart_sub3};

	public ParamSettingPopup() {}

	/**
	 * Mode decides the scale buttons: extend is on unless mode is 3, shrink only in mode 2, revert
	 * unless mode is 2. For example, mode 1 enables extend and revert, while mode 3 enables revert
	 * alone.
	 */
	public ParamSettingPopup(Context context, OnItemStateChangeListener chartView, int chartType,
		int mode, TechParamStore.IndicatorEntry paramInfo, TechParamStore paramStore, String paramKey, IndicatorParams params,
		DisplayState s) {
		super();

		mChartState = s;
		
		mContext = context;
		mChartView = chartView;
		mChartType = chartType;
		mParamStore = paramStore;
		mParamKey = paramKey;
		mParams = params;
		mParamInfo = paramInfo;
		
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRootView = mInflater.inflate(FinanceViewIds.Layout.tech_diagram_layer_param, null);
		
		mRootView.findViewById(FinanceViewIds.Id.btn_close).setOnClickListener(this);
		mRootView.findViewById(FinanceViewIds.Id.btn_cancel).setOnClickListener(this);
		mRootView.findViewById(FinanceViewIds.Id.btn_confirm).setOnClickListener(this);

		Button btn = (Button) mRootView.findViewById(FinanceViewIds.Id.btn_extend);
		btn.setEnabled(mode != 3);
		btn.setOnClickListener(this);
		
		btn = (Button) mRootView.findViewById(FinanceViewIds.Id.btn_shrink);
		btn.setEnabled(mode == 2);
		btn.setOnClickListener(this);
		
		btn = (Button) mRootView.findViewById(FinanceViewIds.Id.btn_revert);
		btn.setEnabled(mode != 2);
		btn.setOnClickListener(this);
		
		String strTitle = "";
		String strLabel = "";

		// Chart type 6 gets the main-chart title and hides the top panel; other types get the
		// sub-chart title, with the top panel shown only when the store's layoutMode is non-zero.
		if (chartType == 6) {
			strTitle = "主圖參數設定(" + paramInfo.label + ")";
			mRootView.findViewById(FinanceViewIds.Id.pnl_top).setVisibility(View.GONE);
			strLabel = "主圖畫面縮放";
		}
		else {			
			strTitle = "副圖參數設定(" + paramInfo.label + ")";
			if (mParamStore.layoutMode == 0) {
				mRootView.findViewById(FinanceViewIds.Id.pnl_top).setVisibility(View.GONE);
				strLabel = "副圖畫面縮放";
			}
			else {
				mRootView.findViewById(FinanceViewIds.Id.pnl_top).setVisibility(View.VISIBLE);
				strLabel = "副圖畫面縮放";
			}
		}

		TextView lblText = (TextView)mRootView.findViewById(FinanceViewIds.Id.lbl_description);
		lblText.setText(strLabel);

		lblText = (TextView)mRootView.findViewById(FinanceViewIds.Id.lbl_title);
		lblText.setText(strTitle);

		// The default button appears only when there are parameters to reset.
		if (params == null) {
			mRootView.findViewById(FinanceViewIds.Id.btn_default).setVisibility(View.GONE);
		}
		else {
			mRootView.findViewById(FinanceViewIds.Id.btn_default).setVisibility(View.VISIBLE);
			mRootView.findViewById(FinanceViewIds.Id.btn_default).setOnClickListener(this);
		}

		buildParamRows((ViewGroup) mRootView.findViewById(FinanceViewIds.Id.pnl_param), params);
	}

	/**
	 * Clears the panel first, so calling it again after a reset rebuilds the rows instead of
	 * appending to them. With no params it adds one placeholder row and returns before the
	 * selection-icon step.
	 */
	private void buildParamRows(ViewGroup pnlParam, IndicatorParams params) {

		pnlParam.removeAllViews();

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(5, 5, 5, 5);
		
		if (params == null) {
			LinearLayout v = (LinearLayout)mInflater.inflate(FinanceViewIds.Layout.tech_diagram_setting_row_none, null);
			pnlParam.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			return;
		}
		
		for (int i = 0; i < params.getParamCount(); i++) {
			
			if (i > 0) {
				// A 1 px divider goes before every row except the first.
				View line = new View(mContext);
				line.setBackgroundResource(FinanceViewIds.Drawable2.shp_divider_line);				
				pnlParam.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
			}

			LinearLayout v = null;

			switch (params.getValueType(i)) {
			case 0:
			{
				v = (LinearLayout)mInflater.inflate(FinanceViewIds.Layout.tech_diagram_setting_row_option, null);				
				((TextView) v.findViewById(FinanceViewIds.Id.txt_param_name)).setText(params.getLabel(i));
				((ImageView) v.findViewById(FinanceViewIds.Id.img_line)).setImageResource(ChartIcons.lineIcons[i]);

				RadioGroup rg = (RadioGroup)v.findViewById(FinanceViewIds.Id.rgp_param_value);
				
				String[] options = params.getOptions(i);
				// The value text holds the selected option's index as a decimal string, so "2"
				// checks the third button; text that is not an integer makes parseInt throw.
				int idxSelected = Integer.parseInt(params.getValueText(i));
				
				mContext.getResources();
				
				RadioButton rb;
				for (int j = 0; j < options.length; j++) {
					rb = new RadioButton(mContext);
					rb.setButtonDrawable(FinanceViewIds.Drawable2.slt_ico_select_accept);
					// Button ids equal their position; onCheckedChanged recovers the index from
					// the button's child position.
					rb.setId(j);
					rb.setText(options[j]);
					rb.setTextColor(Color.BLACK);
					rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(FinanceViewIds.Dimens.dmn_txt_textsize));
					rg.addView(rb);
					
					if (j == idxSelected) {
						// Checked before the group's listener is attached below, so the initial
						// state is not written back into params.
						rb.setChecked(true);
					}
				}

				// Keyed tags let one view carry both the params object and its index;
				// onCheckedChanged, commitValue and onClick read them back.
				rg.setTag(FinanceViewIds.Id.param_data, params);
				rg.setTag(FinanceViewIds.Id.param_index, i);
				rg.setOnCheckedChangeListener(this);
				
				pnlParam.addView(v, lp);
				}
				break;
			case 1:
				v = (LinearLayout)mInflater.inflate(FinanceViewIds.Layout.tech_diagram_setting_row_integer, null);
				((TextView) v.findViewById(FinanceViewIds.Id.txt_param_name)).setText(params.getLabel(i));
				((ImageView) v.findViewById(FinanceViewIds.Id.img_line)).setImageResource(ChartIcons.lineIcons[i]);
				EditText edt = (EditText) v.findViewById(FinanceViewIds.Id.edt_param_value);
				edt.setText(params.getValueText(i));
				edt.setTag(FinanceViewIds.Id.param_data, params);
				edt.setTag(FinanceViewIds.Id.param_index, i);
				// The typed text reaches params only when focus changes on the field (see
				// ValueEditListener), not on every keystroke.
				edt.setOnFocusChangeListener(mValueEditListener);
				// Registered only when Build.MODEL matches one hard-coded model; onTouch returns
				// false for in-window touches, so normal editing continues.
				if (Build.MODEL.equalsIgnoreCase("GT-P1010")) {
				    edt.setOnTouchListener(this);
				}
				pnlParam.addView(v, lp);
				break;
			case 2:
				v = (LinearLayout)mInflater.inflate(FinanceViewIds.Layout.tech_diagram_setting_row_float, null);
				((TextView) v.findViewById(FinanceViewIds.Id.txt_param_name)).setText(params.getLabel(i));
				((ImageView) v.findViewById(FinanceViewIds.Id.img_line)).setImageResource(ChartIcons.lineIcons[i]);
				EditText valueEdit = (EditText) v.findViewById(FinanceViewIds.Id.edt_param_value);
				valueEdit.setText(params.getValueText(i));
				valueEdit.setTag(FinanceViewIds.Id.param_data, params);
				valueEdit.setTag(FinanceViewIds.Id.param_index, i);
				valueEdit.setOnFocusChangeListener(mValueEditListener);
				if (Build.MODEL.equalsIgnoreCase("GT-P1010")) {
				    valueEdit.setOnTouchListener(this);
				}
				pnlParam.addView(v, lp);
				break;
			}
			
			// The icon mirrors isSelected and is toggled in onClick; INVISIBLE keeps its space so
			// the rows stay aligned.
			ImageView img_btn = (ImageView) v.findViewById(FinanceViewIds.Id.img_param_select);
			if (params.isSelectable(i)) {
				img_btn.setVisibility(View.VISIBLE);
				img_btn.setSelected(params.isSelected(i));
				img_btn.setOnClickListener(this);
				img_btn.setTag(FinanceViewIds.Id.param_data, params);
				img_btn.setTag(FinanceViewIds.Id.param_index, i);
			} else {
				img_btn.setVisibility(View.INVISIBLE);
			}
		}

	}

	public void showPopup(View anchor, Rect rcAnchor, TechDiagramSetupPopup truePopup) {
		showPopup(anchor, rcAnchor, truePopup, false);
	}
	
	public void showPopup(View anchor, Rect rcAnchor, TechDiagramSetupPopup truePopup, boolean middleTop) {

		Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		int width = display.getWidth() / 2;
		
		int height;
		// Height is half the screen, or two thirds when a setup popup in mode 0 is given.
		if (truePopup == null || truePopup.getMode() != 0)
			height = display.getHeight() / 2;
		else
			height = display.getHeight() * 2 / 3;
		
		mPopupWindow = new PopupWindow(mContext);
		mPopupWindow.setContentView(mRootView);
		mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(FinanceViewIds.Drawable2.transparent));
		mPopupWindow.setWidth(width);
		mPopupWindow.setHeight(height);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setTouchInterceptor(this);	
		// Lets the keyboard open for the edit fields and pans the window rather than resizing it.
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);			
		mPopupWindow.setOnDismissListener(this);	

		int xoff, yoff;
		
		if (middleTop) {
			// Offsets from the anchor's bottom-left: an anchor of 1000×600 with width 540 gives
			// xoff 850 − 540 = 310 and yoff −480, placing the popup near the anchor's top right.
			xoff = (int)(anchor.getWidth() * 0.85) - width;
			yoff = (int)(-anchor.getHeight() * 0.8);			
		} else {
			int loc[] = {
				0, 0
			};
			anchor.getLocationOnScreen(loc);
			
			if (loc[0] + rcAnchor.right + width < display.getWidth()) {
				xoff = rcAnchor.right;
			} else {
				xoff = rcAnchor.left - width;
			}
			
			if (loc[1] + rcAnchor.top + height < display.getHeight()) {
				yoff = rcAnchor.top - anchor.getHeight();
			} else {				
				// The drop-down origin is the anchor's bottom on screen (loc[1] + anchor height),
				// so this offset puts the popup top at a quarter of the screen height, e.g. y 200
				// on an 800 px screen.
				yoff = -loc[1] - anchor.getHeight() + display.getHeight() / 4;
			}
		}
		
		mPopupWindow.showAsDropDown(anchor, xoff, yoff);

		mRootView.setFocusable(true);
		mRootView.setFocusableInTouchMode(true);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Outside touches are consumed without closing, so only the buttons or the back key
		// dismiss this popup.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			return true;
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		if (viewId == FinanceViewIds.Id.pnl_popup_window) {
			dismissPopup();
		}

		if (viewId == FinanceViewIds.Id.btn_close) {
			dismissPopup();
		}
		else if (viewId == FinanceViewIds.Id.btn_extend) {
			dismissPopup();
			// The scale buttons close first, then report their state; parameter edits are not
			// saved on this path.
			mChartView.onItemStateChanged(mChartType, false, 1);
		}
		else if (viewId == FinanceViewIds.Id.btn_shrink) {
			dismissPopup();
			mChartView.onItemStateChanged(mChartType, false, 2);
		}
		else if (viewId == FinanceViewIds.Id.btn_revert) {
			dismissPopup();
			mChartView.onItemStateChanged(mChartType, false, 3);
		}
		else if (viewId == FinanceViewIds.Id.btn_default) {			
			// Taking focus first makes a focused edit field commit its text before the defaults
			// overwrite it; the rows are then rebuilt from the reset values.
			v.requestFocus();
			mParams.resetDefaults();
			buildParamRows((ViewGroup) mRootView.findViewById(FinanceViewIds.Id.pnl_param), mParams);
			mRootView.invalidate();
			v.requestFocus();
			mParams.resetDefaults();
			buildParamRows((ViewGroup) mRootView.findViewById(FinanceViewIds.Id.pnl_param), mParams);
			mRootView.invalidate();
		}
		else if (viewId == FinanceViewIds.Id.btn_confirm) {				
			// Clearing focus fires the field's focus listener, which copies its text into mParams
			// before saving.
			View focused_view = mRootView.findFocus();
			if (focused_view != null)
				focused_view.clearFocus();
			
			if (mParams != null) {
				mParamStore.saveChart(mParamKey, mParams);
				mParamStore.commit();
				
				// The sub chart matched by lastIndex selects the margins slot; the main chart
				// writes no margin, but scrollPos and the global offset are always updated.
				if (mChartState.lastIndex == mChartIds[1]) { 
					mChartState.margins[0] = mScrollValue;
				}
				else if (mChartState.lastIndex == mChartIds[2]) {
					mChartState.margins[1] = mScrollValue;
				}
				else if (mChartState.lastIndex == mChartIds[3]) {
					mChartState.margins[2] = mScrollValue;
				}
					
				mChartState.scrollPos = mScrollValue;
				ChartGlobals.scrollOffset = mChartState.scrollPos;
				
				mChartView.onItemStateChanged(mChartType, false, 0);
			}
			
			dismissPopup();
		} else if (viewId == FinanceViewIds.Id.btn_cancel) {
			dismissPopup();
		} else if (viewId == FinanceViewIds.Id.img_param_select) {
			// Flips the parameter's selection flag and mirrors the new value on the icon.
			IndicatorParams p = (IndicatorParams)v.getTag(FinanceViewIds.Id.param_data);
			int valueIdx = ((Integer)v.getTag(FinanceViewIds.Id.param_index)).intValue();
			
			boolean selected;

			if (p.isSelected(valueIdx) == false)
				selected = true;
			else
				selected = false;
			
			p.setSelected(valueIdx, selected);
			v.setSelected(selected);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group.getId() == FinanceViewIds.Id.rgp_param_value) {
			IndicatorParams p = (IndicatorParams)group.getTag(FinanceViewIds.Id.param_data);
			int valueIdx = ((Integer)group.getTag(FinanceViewIds.Id.param_index)).intValue();
			
			// Stores the checked button's position as a decimal string, the inverse of the
			// parseInt in buildParamRows: checking the third option stores "2".
			p.setValue(valueIdx, String.valueOf(group.indexOfChild(group.findViewById(checkedId))));
		}
	}

	/**
	 * Hides the host container if one is set, otherwise closes the window, and then clears the
	 * chart selection state.
	 */
	private void dismissPopup() {
		
		if (mPopupContainer != null) {
			mPopupContainer.setVisibility(View.GONE);
			ViewGroup lay = (ViewGroup) mPopupContainer.findViewById(FinanceViewIds.Id.pnl_popup_content);
			lay.removeAllViews();
		} else {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}

		mPopupContainer = null;
		mChartState.selectedIndex = -1;
		mChartState.lastIndex = -1;
	}

	/**
	 * Runs for any window close, including the back key, so the chart state is reset even when no
	 * button was used.
	 */
	@Override
	public void onDismiss() {
		mChartState.selectedIndex = -1;
		mChartState.lastIndex = -1;
		mPopupWindow = null;
		mPopupContainer = null;
	}

	/**
	 * Both callbacks copy the field's current text unparsed into the params entry named by the
	 * view's tags; onEditorAction returns true to consume the action.
	 */
	public class ValueEditListener implements View.OnFocusChangeListener, TextView.OnEditorActionListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Fires on gaining as well as losing focus, so the text is stored both times.
			if (v.getId() == FinanceViewIds.Id.edt_param_value)
				commitValue(v);
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (v.getId() == FinanceViewIds.Id.edt_param_value)
				commitValue(v);
			return true;
		}

		public void commitValue(View v) {
			IndicatorParams p = (IndicatorParams)v.getTag(FinanceViewIds.Id.param_data);
			int valueIdx = ((Integer)v.getTag(FinanceViewIds.Id.param_index)).intValue();
			
			p.setValue(valueIdx, ((TextView)v).getText().toString());
		}

	}

}
