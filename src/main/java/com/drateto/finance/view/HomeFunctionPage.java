/*
 * Builds the home function screen as a NewsPage variant. showContent replaces the container body
 * with an inflated layout and wires its title view so that commands go to requestByName. It then
 * rebuilds the top bar and fills the bottom area with either the list view or the detail view,
 * chosen by listener.enabled. createTopBar picks the bar's buttons from newsItems and
 * listener.enabled. It also stores the ActionPopup in the shared popup field, which the popup
 * button's click handler reads.
 */
package com.drateto.finance.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.widget.HomeFunctionView;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.popup2.ActionPopup;

public class HomeFunctionPage extends NewsPage {

	public HomeFunctionPage(ScreenContext host) {
		super(host);
	}

	@Override
	protected void showContent() {
		ProgressBarLayout pbLayout = (ProgressBarLayout) getContainer();
		LinearLayout body = pbLayout.getBody();
		// Clearing first keeps repeated calls from stacking a second home layout under the first
		// one.
		body.removeAllViews();

		Activity ctx = getActivity();
		LayoutInflater inflater = ctx.getLayoutInflater();
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				FinanceViewIds.Layout.ui_home_view_layout, null);

		// The dark background is applied only in portrait; in landscape the layout keeps whatever
		// background the inflated resource gives it.
		if (isPortrait())
			layout.setBackgroundColor(0xFF212121);

		body.addView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		// Views are found by tag, so the inflated layout must hold a HomeFunctionView tagged
		// ViewTitle and LinearLayouts tagged ViewTop and ViewBottom, or the casts and calls below
		// fail.
		HomeFunctionView title = (HomeFunctionView) layout
				.findViewWithTag("ViewTitle");
		title.init(screen, listener.sortOrder);
		title.setCommandCallback(new HomeFunctionView.CommandCallback() {
			@Override
			public void onCommand(String code) {
				requestByName(code);
			}
		});

		LinearLayout viewTop = (LinearLayout) layout
				.findViewWithTag("ViewTop");
		// The bar built into ViewTop is also kept in the inherited topBar field.
		topBar = createTopBar(viewTop);

		LinearLayout viewBottom = (LinearLayout) layout
				.findViewWithTag("ViewBottom");
		viewBottom.removeAllViews();

		// The list view is added with its own layout params, while the detail view is stretched to
		// fill the bottom area.
		if (listener.enabled) {
			View listView = createListView();
			viewBottom.addView(listView);
		} else {
			View detailView = createDetailView();
			viewBottom.addView(detailView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
		}
	}

	@Override
	protected TopBar createTopBar(ViewGroup viewTop) {
		viewTop.removeAllViews();

		LinearLayout leftButtons = null;

		// Page and font buttons appear only when there are news items; with null or empty
		// newsItems, leftButtons stays null and the bar uses style 1.
		if (newsItems != null && newsItems.length > 0) {
			leftButtons = new LinearLayout(getActivity());
			leftButtons.setOrientation(LinearLayout.HORIZONTAL);
			addPageButtons(leftButtons);
			addFontButtons(leftButtons);
		}

		TopBar topBar = new TopBar(getActivity());
		topBar.setOnTopClickListener(this);

		// 3 when extra buttons are shown on the bar, else 1
		int style = (leftButtons != null) ? 3 : 1;

		Button btnPopup = null;

		// The popup button and its ActionPopup are created only when listener.enabled is set;
		// otherwise btnPopup reaches the bar as null.
		if (listener.enabled) {
			btnPopup = new Button(getActivity());
			TopBar.applyButtonStyle(btnPopup, pageId);
			btnPopup.setText(languageManager.getString("FINANCE_NEWS_TOP_TITLE"));
			btnPopup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup field is read at click time, so the click shows whichever popup
					// the field holds then.
					if (popup != null)
						popup.show(v);
				}
			});

			popup = ActionPopup.create(getActivity(), selector,
					FinanceViewIds.Drawable2.popup_icon, this);
		}

		// The title falls back to listener.sortName when category is null.
		topBar.setupTitleBarWithViewsAndFlags((category == null) ? listener.sortName
				: category, style, btnPopup, leftButtons, pageId);

		viewTop.addView(topBar);
		return topBar;
	}

}
