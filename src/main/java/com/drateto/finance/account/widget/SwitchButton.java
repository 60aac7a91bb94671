/*
 * Two-state toggle whose look comes from the acc_switch_button layout, inflated into this
 * LinearLayout. An on half and an off half each have a background, text and ball, and showOn or
 * showOff leaves exactly one half visible. Tapping the text or ball of the visible half switches
 * to the other half. Every switch, whether from a tap or a direct call, reports the new state to
 * the registered listener.
 */
package com.drateto.finance.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources;

public class SwitchButton extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(SwitchButton switchButton, boolean isChecked);
	}

	private View view;
	private OnCheckedChangeListener checkedListener;

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This hook runs only after XML inflation, so a switch built in code needs initViews called by
	 * hand before any other method, since they all find child views through view.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * The enabled state is passed to the six child views of both halves rather than to super, so
	 * each child's own drawable can reflect it.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		view.findViewById(AccountResources.Id.on_bg).setEnabled(enabled);
		view.findViewById(AccountResources.Id.on_text).setEnabled(enabled);
		view.findViewById(AccountResources.Id.on_ball).setEnabled(enabled);
		view.findViewById(AccountResources.Id.off_bg).setEnabled(enabled);
		view.findViewById(AccountResources.Id.off_text).setEnabled(enabled);
		view.findViewById(AccountResources.Id.off_ball).setEnabled(enabled);
	}

	public void initViews() {
		// Inflating with this as the root attaches the layout's views to the switch itself.
		view = View.inflate(getContext(), AccountResources.Layout.acc_switch_button, this);
		((TextView)view.findViewById(AccountResources.Id.on_text)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showOff();
			}
		});
		((TextView)view.findViewById(AccountResources.Id.on_ball)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showOff();
			}
		});
		((TextView)view.findViewById(AccountResources.Id.off_text)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showOn();
			}
		});
		((TextView)view.findViewById(AccountResources.Id.off_ball)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showOn();
			}
		});
	}

	public void showOn() {
		view.findViewById(AccountResources.Id.on_bg).setVisibility(View.VISIBLE);
		view.findViewById(AccountResources.Id.on_layout).setVisibility(View.VISIBLE);
		view.findViewById(AccountResources.Id.off_bg).setVisibility(View.GONE);
		view.findViewById(AccountResources.Id.off_layout).setVisibility(View.GONE);

		// The listener is called even when the switch was already on.
		if (checkedListener != null) {
			checkedListener.onCheckedChanged(this, true);
		}
	}

	public void showOff() {
		view.findViewById(AccountResources.Id.on_bg).setVisibility(View.GONE);
		view.findViewById(AccountResources.Id.on_layout).setVisibility(View.GONE);
		view.findViewById(AccountResources.Id.off_bg).setVisibility(View.VISIBLE);
		view.findViewById(AccountResources.Id.off_layout).setVisibility(View.VISIBLE);

		if (checkedListener != null) {
			checkedListener.onCheckedChanged(this, false);
		}
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		checkedListener = listener;
	}
}
