/*
 * Page type 200 that shows one centered white message in a newly built LinearLayout container.
 */
package com.drateto.pad.pages;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.MyView;

public class MessagePage extends ViewBase {
	TextView messageView = null;

	public MessagePage() {
		pageType = 200;
	}

	/**
	 * A new container is built on every call, even for a null or empty message, in which case
	 * nothing is added; the TextView is created once and reused.
	 */
	public void showMessage(String msg) {
		loadLayout();

		if (msg != null && msg.length() > 0) {
			if (messageView == null) {
				messageView = new TextView(activity);
			}

			messageView.setGravity(Gravity.CENTER);
			messageView.setTextColor(0xFFFFFFFF);
			messageView.setTextSize(24f);
			messageView.setText(msg);

			addToContainer(messageView);
		}
	}
	
	void loadLayout() {
		try {
			LinearLayout main =(LinearLayout) MyView.createContainer(activity, 2);
            main.setGravity(Gravity.CENTER);
			container = main;
		} catch (Exception e) {
			container = null;
		}
	}
}
