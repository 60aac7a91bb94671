/*
 * Page type 245 that switches between a precautions view and a mobile authorization view in one
 * container, both built with the alternateMode flag given at construction. init() starts from the
 * saved state's offsetY, and toPopupType rebuilds the view with the stored page index, bounds and
 * gravity. Moving from precautions to authorization pushes a state snapshot, and back and finish
 * requests go to doAction.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.MobileAuthorizeView;
import com.drateto.finance.view.PrecautionsView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class SwitchablePage extends ViewBase {
	/**
	 * pageIndex selects the container layout, and currentPage is passed to each new view through
	 * setIndex.
	 */
	int pageIndex = 0, currentPage = 0;
	int pageId = 100166;
	int left = 0, top = 0, right = 0, bottom = 0;
	int gravity = 600102;
	boolean alternateMode = false;
	public SwitchablePage(boolean alternateMode) {
		pageType = 245;
		this.alternateMode = alternateMode;
	}
	public SwitchablePage() {
		this(false);
	}

	@Override
	public void setLayoutId(int layoutId) {
		pageIndex = layoutId;
	}

	@Override
	public void onPageChanged(int index) {
		currentPage = index;
	}

	@Override
	public void setBounds(int l, int t, int r, int b, int g) {
		left = l;
		top = t;
		right = r;
		bottom = b;
		gravity = g;
	}

	@Override
	public void setMarginsWithDefault(int l, int t, int r, int b) {
		setBounds(l, t, r, b, 600102);
	}

	void loadContainer() {
		try {
			container = (ProgressBarLayout) MyView.createContainer(activity, pageIndex);
			((ProgressBarLayout) container).setOnSizeChangedListener(this);
		} catch (Exception e) {
			container = null;
		}
	}

	@Override
	public void init() {
		if (pageState != null) {
			pageId = pageState.offsetY;
		}

		loadContainer();

		toPopupType(pageId);
	}

	/**
	 * Ids other than 100166 and 100167 leave the page with no view once the old one is detached.
	 */
	void toPopupType(int popupId) {
		detach();
		view = null;

		((ProgressBarLayout) container).reset();

		PadAppController context = getPageContext();
		MyView newView = null;

        switch (popupId) {
			case 100166:
				newView = new PrecautionsView(context,alternateMode);
				break;
			case 100167:
				newView = new MobileAuthorizeView(context,alternateMode);
				break;
		}
		if (newView != null) {
			attachView(newView, popupId);
			setData(pageState.request);
			setIndex(currentPage);
			attachTo(container);
			setLayout(left, top, right, bottom, gravity);
			attach();
		}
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

	@Override public void navigateBottom(int fromId, int toId, Request args) {
		// Only the step from 100166 to 100167 is handled. The snapshot is pushed before offsetY
		// and request change, and missing args become an empty Request.
		if (fromId == 100166 && toId == 100167) {
			if (pageState != null) {
				pageState.pushSnapshot();
			}
			pageId = toId;

			if (pageState != null) {
				pageState.offsetY = pageId;
				if (args != null) {
					pageState.request = args;
				} else {
					pageState.request = new Request();//沒帶參數
				}
			}

			toPopupType(pageId);
			onShow();
		}
	}
	@Override
	public void removeAt(int targetPageType) {
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, targetPageType);
	}

	@Override
	public void replace(int targetPageType, Request args) {
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoFinish, pageType, targetPageType, args);
	}
}
