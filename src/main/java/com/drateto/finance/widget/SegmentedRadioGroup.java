/*
 * Styles the buttons of a radio group by position and maps between child positions and checked
 * ids. Background drawables and a shared text colour default to built-in resources, and XML
 * attributes override them when they resolve to a nonzero resource. Styling is applied once after
 * inflation, so buttons added later keep their own look. The position helpers, the labelling
 * method and the toggle method all address the children in index order.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drateto.finance.view.FinanceViewIds;

/**
 * RadioGroup with customizable graphics and adapter support.
 */
public class SegmentedRadioGroup extends RadioGroup {

	/**
	 * The attribute constructor replaces each default only when its attribute yields a nonzero
	 * resource id.
	 */
	int leftButtonBg = FinanceViewIds.Drawable2.slt_seg_standard_left;
	int middleButtonBg = FinanceViewIds.Drawable2.slt_seg_standard_middle;
	int rightButtonBg = FinanceViewIds.Drawable2.slt_seg_standard_right;
	int oneButtonBg = FinanceViewIds.Drawable2.slt_seg_standard_btn;
	/**
	 * Index of the child that setChecked(true) selects; 0 unless segToggleOn is set.
	 */
	int toggleOn = 0;
	/**
	 * Stays null without segTextColor, and then button text colours are left untouched.
	 */
	ColorStateList textColors;
	
	/**
	 * constructor
	 * @param context
	 */
	public SegmentedRadioGroup(Context context) {
		// This constructor keeps the default drawables, a null text colour and toggleOn of 0.
		super(context);
	}

	/**
	 * constructor
	 * @param context
	 * @param attrs
	 */
	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs, FinanceViewIds.StyleableAttrs.SegRadioGroup);
		
		int rez = a.getResourceId(FinanceViewIds.StyleableAttrs.SegRadioGroup_segLeftButton, 0);
		if (rez!=0) {
			leftButtonBg = rez;
		}
		
		rez = a.getResourceId(FinanceViewIds.StyleableAttrs.SegRadioGroup_segMiddleButton, 0);
		if (rez!=0) {
			middleButtonBg = rez;
		}
		
		rez = a.getResourceId(FinanceViewIds.StyleableAttrs.SegRadioGroup_segRightButton, 0);
		if (rez!=0) {
			rightButtonBg = rez;
		}
		
		rez = a.getResourceId(FinanceViewIds.StyleableAttrs.SegRadioGroup_segOneButton, 0);
		if (rez!=0) {
			oneButtonBg = rez;
		}
		
		textColors = a.getColorStateList(FinanceViewIds.StyleableAttrs.SegRadioGroup_segTextColor);
		toggleOn = a.getInt(FinanceViewIds.StyleableAttrs.SegRadioGroup_segToggleOn,0);
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Skipped in the layout editor preview, where the segment drawables are not applied.
		if (!super.isInEditMode()) {
			updateBackgrounds();
		}
	}

	/**
	 * set segment backgrounds and text colors
	 */
	private void updateBackgrounds()
	{
		int count = super.getChildCount();
		// With 4 children: child 0 gets left, children 1 and 2 get middle, child 3 gets right; 2
		// children get left and right only; 1 child gets the single-button drawable; 0 children
		// get nothing.
		if (count>1) {
			super.getChildAt(0).setBackgroundResource(leftButtonBg);
			for (int i=1;i<(count-1);i++) {
				super.getChildAt(i).setBackgroundResource(middleButtonBg);
			}
			super.getChildAt(count-1).setBackgroundResource(rightButtonBg);
		} else if (count==1) {
			super.getChildAt(0).setBackgroundResource(oneButtonBg);
		}
		
		for (int i = 0; i < count; i++) {
			if (textColors!=null) {
				// Each child is cast to RadioButton, so any other child type fails here when a
				// text colour is set.
				RadioButton rb = (RadioButton) super.getChildAt(i);
				rb.setTextColor(textColors);
			}
		}
	}

	/**
	 * set selection
	 * @param pos
	 */
	public void setSelection(int pos) {
		int count = super.getChildCount();
		// Out-of-range positions are ignored and leave the current check as it is.
		if (pos >= 0 && pos < count) {
			final int checkId = super.getChildAt(pos).getId();
			super.check(checkId);
		}
	}

	/**
	 * get selection
	 * @return
	 */
	public int getSelectedItemPosition() {
		final int checkedId = super.getCheckedRadioButtonId();
		
		// RadioGroup reports -1 when nothing is checked; indexOfId also returns -1 if the id
		// belongs to no direct child.
		if (checkedId < 0) {
			return -1;
		}
		return indexOfId(checkedId);
	}

	/**
	 * get index
	 * @param id
	 * @return
	 */
	public int indexOfId(int id) {
		int index = -1;
		final int count = super.getChildCount();
		
		for (int i=0;i<count;i++) {
			if (id == super.getChildAt(i).getId()) {
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	/**
	 * use adapter
	 */
	public void setAdapter(String[] options) {
		int max = super.getChildCount();
		// Labels are assigned in child order; extra options are dropped, and children without an
		// option keep their text.
		for (int i = 0; i < max; i++) {
			if (i >= options.length) {
				break;
			}
			
			RadioButton rBtn = (RadioButton) super.getChildAt(i);
			rBtn.setText(options[i]);
		}
		
	}

	/**
	 * check or uncheck a toggle button
	 * @param checked
	 */
	public void setChecked(boolean checked) {
		int count = super.getChildCount();
		// Unchecking selects child 0, or child 1 when toggleOn is 0 and a second child exists. A
		// toggleOn at or past the child count does nothing.
		if (toggleOn < count) {
			if (checked) {
				super.check(super.getChildAt(toggleOn).getId());
			} else {
				if (toggleOn!=0) {
					super.check(super.getChildAt(0).getId());
				} else if (count > 1) {
					super.check(super.getChildAt(1).getId());
				}
			}
		}
	}
	
	/**
	 * set enabled/disabled radio buttons (true/false).
	 * @param enabled
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// Only the children's enabled flags are set; super is not called, so the group's own
		// enabled state does not change.
		int max = super.getChildCount();
		for (int i = 0; i < max; i++) {
			super.getChildAt(i).setEnabled(enabled);
		}
	}
}
