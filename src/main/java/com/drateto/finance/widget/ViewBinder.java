/*
 * Inflates one layout resource without a parent and offers bulk helpers that attach one click
 * listener to several children, making them visible, or set their texts by parallel arrays;
 * getView returns the root for the caller to attach.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * A helper class for layout resources.
 */

public class ViewBinder {
	private ViewGroup container;

	public ViewBinder(Context context, int resId) {
		container = (ViewGroup)LayoutInflater.from(context).inflate(resId, null);
	}// ViewBinder

	public void setClickListeners(View.OnClickListener listener, int[] ids) {
		for (int id : ids) {
			View view = container.findViewById(id);
			view.setOnClickListener(listener);
			// Listed views are also forced visible.
			view.setVisibility(View.VISIBLE);
		}
	}// setClickListeners

	public void setTexts(int[] ids, String[] texts, int number) {
		setTexts(ids, texts);
	}// setTexts

	public void setTexts(int[] ids, String[] texts) {
		// texts must hold at least as many entries as ids, matched by index; an id with no view,
		// or a view that shows no text, is skipped.
		for (int i = 0; i < ids.length; ++i) {
			int id = ids[i];
			View view = container.findViewById(id);
			
			if (view instanceof Button) {
				((Button)view).setText(texts[i]);
			} else if (view instanceof TextView) {
				((TextView)view).setText(texts[i]);
			}
		}
	}// setTexts

	public View getView() {
		return container;
	}// getView

}
