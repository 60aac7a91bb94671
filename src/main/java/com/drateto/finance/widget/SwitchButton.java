/*
 * A clickable LinearLayout that toggles between "on" and "off" child views inflated from its own
 * layout resource. A click first asks the changing listener, which can veto it. It then flips the
 * state through setChecked, which refreshes the drawable state, tells the changed listener and
 * swaps child visibility. Inflation happens in onFinishInflate, so a view built only from code
 * shows no children until inflateView is called.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.LinearLayout;

import com.drateto.finance.view.FinanceViewIds;

public class SwitchButton extends LinearLayout {

	private boolean checked = false;
	/**
	 * Set while the changed listener runs. A setChecked made from inside that callback still
	 * stores the state and refreshes drawables, but skips the callback and the view update; the
	 * outer call's updateViews then shows the final state.
	 */
	private boolean notifying;

	private static final int[] CHECKED_STATE_SET = {
		android.R.attr.state_checked
	};

	private OnCheckedChangingListener changingListener = null;
	private OnCheckedChangedListener checkedListener = null;

	private View layout;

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
				if (checkedListener != null)
					checkedListener.onCheckedChanged(this, this.checked);

				updateViews();
				notifying = false;
			}
		}
	}

	public void setOnCheckedChangingListener(OnCheckedChangingListener listener)
	{
		changingListener = listener;
	}

	public void setOnCheckedChangedListener(OnCheckedChangedListener listener)
	{
		checkedListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// updateViews reads layout, so a setChecked before the view is inflated only stores the
		// state, which this shows.
		inflateView();
	}

	public void inflateView() {

		// Because a root is passed and attached, inflate returns this view itself, so findViewById
		// later searches the inflated children.
		layout = inflate(getContext(),
				FinanceViewIds.Layout.switch_button, this);

		setClickable(true);
		updateViews();
	}

	@Override
	public boolean performClick() {
		// A vetoed click is still reported as handled and plays no sound.
		boolean handled = true;

		if (changingListener == null ||
				changingListener.onCheckedChanging(this, !checked)) {
			playSoundEffect(SoundEffectConstants.CLICK);
			setChecked(!checked);
			handled = super.performClick();
		}

		return handled;
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {

		// One extra slot is reserved for state_checked, which is merged in only while the button
		// is checked.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	private void updateViews()
	{
		if (layout == null)
			return;
		if (checked)
		{
			layout.findViewById(FinanceViewIds.Id.on_bg)
				.setVisibility(View.VISIBLE);
			layout.findViewById(FinanceViewIds.Id.on_layout)
				.setVisibility(View.VISIBLE);
			layout.findViewById(FinanceViewIds.Id.off_bg)
				.setVisibility(View.GONE);
			layout.findViewById(FinanceViewIds.Id.off_layout)
				.setVisibility(View.GONE);
		}
		else
		{
			layout.findViewById(FinanceViewIds.Id.on_bg)
				.setVisibility(View.GONE);
			layout.findViewById(FinanceViewIds.Id.on_layout)
				.setVisibility(View.GONE);
			layout.findViewById(FinanceViewIds.Id.off_bg)
				.setVisibility(View.VISIBLE);
			layout.findViewById(FinanceViewIds.Id.off_layout)
				.setVisibility(View.VISIBLE);
		}
	}

	public interface OnCheckedChangingListener {

		// to change to intended checked state, return true; to maintain
		// previous state, return false
		boolean onCheckedChanging(SwitchButton buttonView, boolean isChecked);
	}

	public interface OnCheckedChangedListener {
		void onCheckedChanged(SwitchButton buttonView, boolean isChecked);
	}
}
