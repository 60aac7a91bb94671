/*
 * An investment menu page of page type 248 that builds its own ProgressBarLayout container from
 * the stored layout id. It places an InvestMenuView in that container and positions it with the
 * stored bounds and gravity. The view id is pageState.offsetY when a page state exists, otherwise
 * 100072. Bottom navigation goes to another view and back requests are forwarded, both through
 * doAction.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.invest.InvestMenuView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class InvestPage3 extends ViewBase {

	int mode = 0;
	int pageId = 100072;
	int left = 0, top = 0, right = 0, bottom = 0,
			gravity = 600102;

	public InvestPage3() {
		pageType = 248;
	}

	@Override
	public void setLayoutId(int id) {
		mode = id;
	}

	@Override
	public void setBounds(int l, int t, int r, int b, int gv) {
		left = l;
		top = t;
		right = r;
		bottom = b;
		gravity = gv;
	}

	/**
	 * Passes the current gravity back in, so a gravity set earlier through setBounds survives a
	 * later margin change.
	 */
	@Override
	public void setMarginsWithDefault(int l, int t, int r, int b) {
		setBounds(l, t, r, b, gravity);
	}

	void initLayout() {
		try {
			ProgressBarLayout ll = (ProgressBarLayout) MyView
					.createContainer(activity, mode);
			// Resource id 0 clears the body's background.
			ll.getBody().setBackgroundResource(0);
			container = ll;
			ll.setOnSizeChangedListener(this);
		} catch (Exception ex) {
			container = null;
		}
	}

	@Override
	public void init() {
		if (pageState != null)
			pageId = pageState.offsetY;

		initLayout();

		PadAppController pc = getPageContext();
		MyView k = null;
		k = new InvestMenuView(pc);

		attachView(k, pageId);
		// pageState is dereferenced here without a check, even though the offsetY read above
		// allows it to be null.
		setData(pageState.request);
		attachTo(container);
		setLayout(left, top, right, bottom, gravity);
		attach();
	}

	@Override
	public void navigateBottom(int old, int index, Request rs) {
		doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.Change, pageType, index, rs);
	}

	@Override
	public void removeAt(int index) {
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, index);
	}

	@Override
	public void onShow() {
		applySize();
		onRefresh();
	}

	@Override
	public void onHide() {
		detach();
	}
}
