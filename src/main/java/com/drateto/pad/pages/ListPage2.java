/*
 * A market index page of page type 232 that creates its own ProgressBarLayout from the layout id
 * and gives it a black body. It attaches a HomeMarketIndexPage under view id 100146. String-keyed
 * page changes and back requests are forwarded through doAction. setLayoutId must be called before
 * init, because the mode is read only when initLayout runs.
 */
package com.drateto.pad.pages;

import android.graphics.Color;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.HomeMarketIndexPage;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class ListPage2 extends ViewBase {

	int mode = 0;

	public ListPage2() {
		pageType = 232;
	}

	@Override
	public void setLayoutId(int id) {
		mode = id;
	}

	void initLayout() {
		try {
			ProgressBarLayout ll = (ProgressBarLayout) MyView
					.createContainer(activity, mode);
			ll.getBody().setBackgroundColor(Color.BLACK);
			container = ll;
			ll.setOnSizeChangedListener(this);
		} catch (Exception ex) {
			// On failure the container stays null, and init still attaches the view to it.
			container = null;
		}
	}

	@Override
	public void init() {
		initLayout();

		PadAppController pc = getPageContext();
		MyView k = null;
		k = new HomeMarketIndexPage(pc);

		attachView(k, 100146);
		setData(pageState.request);
		attachTo(container);

		attach();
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

	@Override
	public void navigateTo(int oldId, String type, Request rs) {
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, type, rs);
	}

	@Override
	public void removeAt(int index) {
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, index);
	}

}
