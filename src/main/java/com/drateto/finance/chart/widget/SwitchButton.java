/*
 * Two-state toggle that inflates a layout into itself and shows either its on children or its off
 * children according to the checked flag. A click first asks an optional changing listener whether
 * to flip. If allowed, setChecked updates the flag and drawable state, tells the changed listener
 * and then updates the views. The flag is also exposed as state_checked in the drawable state, so
 * state-list backgrounds follow it.
 */
package com.drateto.finance.chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.LinearLayout;

import com.drateto.finance.chart.AppResourceIds.LayoutResourceIds;
import com.drateto.finance.chart.AppResourceIds.ViewResourceIds;

/**
 * <p>Two-state switch button that shows either its on or its off layout.</p>
 */
public class SwitchButton extends LinearLayout {

    private boolean checked;
    /**
     * True while the changed listener runs. A setChecked called from inside it updates the flag
     * and drawable state but notifies no one, and the outer call then shows the final state.
     */
    private boolean notifying;
    private View contentView;
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    private OnCheckedChangingListener checkingListener = null;
    private OnCheckedChangedListener checkedListener = null;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            if (!notifying) {
                notifying = true;
                if (checkedListener != null) {
                    checkedListener.onCheckedChanged(this, this.checked);
                }
                updateViews();
                notifying = false;
            }
        }
    }

    public void setOnCheckedChangingListener(OnCheckedChangingListener listener) {
        this.checkingListener = listener;
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        this.checkedListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) {
            // do nothing
        } else {
            // View.inflate with this as root attaches the layout and returns this view, so
            // contentView is the switch itself.
            contentView = View
                    .inflate(this.getContext(), LayoutResourceIds.switch_button, this);
            setClickable(true);
            updateViews();
        }
    }

    @Override
    public boolean performClick() {
        boolean allowChecking = false;
        if (checkingListener == null) {
            allowChecking = true;
        } else {
            // The listener receives the state the button would switch to.
            allowChecking = checkingListener.onCheckedChanging(this, !this.checked);
        }

        if (allowChecking) {
            playSoundEffect(SoundEffectConstants.CLICK);
            setChecked(!this.checked);
            return super.performClick();
        }

        // A vetoed click is still reported as handled, and the base performClick, with any click
        // listener, does not run.
        return true;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    private void updateViews() {
        // Null until onFinishInflate has run, and always null in edit mode; after that, all four
        // ids must exist in the inflated layout.
        if (contentView == null) {
            return;
        }
        if (checked) {
            contentView.findViewById(ViewResourceIds.on_bg).setVisibility(View.VISIBLE);
            contentView.findViewById(ViewResourceIds.on_layout).setVisibility(View.VISIBLE);
            contentView.findViewById(ViewResourceIds.off_bg).setVisibility(View.GONE);
            contentView.findViewById(ViewResourceIds.off_layout).setVisibility(View.GONE);
        } else {
            contentView.findViewById(ViewResourceIds.on_bg).setVisibility(View.GONE);
            contentView.findViewById(ViewResourceIds.on_layout).setVisibility(View.GONE);
            contentView.findViewById(ViewResourceIds.off_bg).setVisibility(View.VISIBLE);
            contentView.findViewById(ViewResourceIds.off_layout).setVisibility(View.VISIBLE);
        }
    }

    public interface OnCheckedChangingListener {

        boolean onCheckedChanging(SwitchButton button, boolean checked);
    }

    public interface OnCheckedChangedListener {

        void onCheckedChanged(SwitchButton button, boolean checked);
    }
}
