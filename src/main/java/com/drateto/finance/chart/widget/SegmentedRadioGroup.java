/*
 * Styles a RadioGroup's children as a row of segments. The first and last children get end-cap
 * backgrounds, any children between them a middle background, and a lone child a single-button
 * background; styled attributes can replace the drawables and set a text color. Backgrounds are
 * applied once inflation finishes. The remaining methods label, check and look up children by
 * index rather than by view id.
 */
package com.drateto.finance.chart.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drateto.finance.chart.AppResourceIds.ChartViewStyleable;
import com.drateto.finance.chart.AppResourceIds.DrawableResourceIds;

public class SegmentedRadioGroup extends RadioGroup {

    /**
     * Default drawables; each is replaced only when its attribute gives a non-zero resource id,
     * and the one-argument constructor keeps all of them.
     */
    int singleBackground = DrawableResourceIds.slt_seg_standard_btn;
    int leftBackground = DrawableResourceIds.slt_seg_standard_left;
    int middleBackground = DrawableResourceIds.slt_seg_standard_middle;
    int rightBackground = DrawableResourceIds.slt_seg_standard_right;
    ColorStateList textColor;
    /**
     * Index of the child that setChecked(true) checks, read from segToggleOn; 0 when the attribute
     * is unset.
     */
    int checkedIndex = 0;

    public SegmentedRadioGroup(Context context) {
        super(context);
    }

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {

        } else {
            final TypedArray a = context
                    .obtainStyledAttributes(attrs, ChartViewStyleable.SegRadioGroup);

            int id = a.getResourceId(ChartViewStyleable.SegRadioGroup_segLeftButton, 0);
            if (id != 0) {
                leftBackground = id;
            }

            id = a.getResourceId(ChartViewStyleable.SegRadioGroup_segMiddleButton, 0);
            if (id != 0) {
                middleBackground = id;
            }

            id = a.getResourceId(ChartViewStyleable.SegRadioGroup_segRightButton, 0);
            if (id != 0) {
                rightBackground = id;
            }

            id = a.getResourceId(ChartViewStyleable.SegRadioGroup_segOneButton, 0);
            if (id != 0) {
                singleBackground = id;
            }

            textColor = a.getColorStateList(ChartViewStyleable.SegRadioGroup_segTextColor);
            checkedIndex = a.getInt(ChartViewStyleable.SegRadioGroup_segToggleOn, 0);

            a.recycle();
        }
    }

    /**
     * Meant to run after all children are added. Three children get left, middle and right
     * backgrounds; two get only left and right.
     */
    public void applyBackgrounds() {
        int count = super.getChildCount();
        if (count > 1) {

            // left button
            super.getChildAt(0).setBackgroundResource(leftBackground);

            // middle buttons
            for (int i = 1; i < (count - 1); i++) {
                super.getChildAt(i).setBackgroundResource(middleBackground);
            }

            // right button
            super.getChildAt(count - 1).setBackgroundResource(rightBackground);
        } else if (count == 1) {
            super.getChildAt(0).setBackgroundResource(singleBackground);
        }

        // When a text color is set, every child is cast to RadioButton, so the cast throws for any
        // other child type.
        for (int i = 0; i < count; i++) {
            if (textColor != null) {
                RadioButton rb = (RadioButton)super.getChildAt(i);
                rb.setTextColor(textColor);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (!isInEditMode()) {
            applyBackgrounds();
        }
    }

    /**
     * Labels children in order; extra strings or extra children are left alone, so four children
     * and two strings label only the first two.
     */
    public void setAdapter(String[] strs) {
        int count = super.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i >= strs.length) {
                break;
            }
            RadioButton rb = (RadioButton)super.getChildAt(i);
            rb.setText(strs[i]);
        }
    }

    /**
     * true checks the child at checkedIndex. false checks the first child, or the second when
     * checkedIndex is 0 and a second exists. Nothing happens when checkedIndex is out of range.
     */
    public void setChecked(boolean checked) {
        if (checkedIndex < super.getChildCount()) {
            if (checked) {
                int id = super.getChildAt(checkedIndex).getId();
                super.check(id);
            } else {
                int id;
                if (checkedIndex != 0) {
                    id = super.getChildAt(0).getId();
                } else if (super.getChildCount() > 1) {
                    id = super.getChildAt(1).getId();
                } else {
                    return;
                }
                super.check(id);
            }
        }
    }

    @Override
    public void setEnabled(boolean state) {
        for (int i = 0; i < super.getChildCount(); i++) {
            super.getChildAt(i).setEnabled(state);
        }
    }

    /**
     * Linear search returning the child index for a view id, or -1 if no child has that id.
     */
    public int indexOfId(int segmentId) {
        int count = super.getChildCount();
        for (int i = 0; i < count; i++) {
            int id = super.getChildAt(i).getId();
            if (segmentId == id) {
                return i;
            }
        }

        return -1;
    }

    /**
     * RadioGroup reports -1 when nothing is checked, and that value is returned unchanged.
     */
    public int getSelectedItemPosition() {
        int checkedId = super.getCheckedRadioButtonId();
        if (checkedId < 0) {
            return -1;
        } else {
            return indexOfId(checkedId);
        }
    }

    /**
     * Out-of-range positions are ignored instead of throwing.
     */
    public void setSelection(int position) {
        int count = getChildCount();
        if ((position >= 0) && (position < count)) {
            check(getChildAt(position).getId());
        }
    }
}
