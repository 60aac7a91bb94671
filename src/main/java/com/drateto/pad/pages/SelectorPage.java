/*
 * A range-selection page of page type 246 that shows one of three ranking views in its own
 * container and switches between them in place. navigateBottom to view id 100039 or 100040 saves a
 * pageState snapshot, records the id and request, and rebuilds. removeAt for those ids pops the
 * snapshot and rebuilds from the restored offsetY. Any other id builds a StockRankingView. Item
 * selection and URL requests are forwarded through doAction, the latter as a popup.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.MarketRankView;
import com.drateto.finance.view.JbAnalysisView;
import com.drateto.finance.view.StockRankingView;
import com.drateto.finance.view.helper.RequestPresenter;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

/**
 * 選擇範圍類型的
 */
public class SelectorPage extends ViewBase {

	/**
	 * Never changed in this class, so the container is always created with layout id 0.
	 */
	int mode = 0;
	int pageId = 100003;

	public SelectorPage() {
		pageType = 246;
	}

	void initLayout() {
		try {
			container = (ProgressBarLayout) MyView
					.createContainer(activity, mode);
			((ProgressBarLayout) container).setOnSizeChangedListener(this);
		} catch (Exception ex) {
			container = null;
		}
	}

	@Override
	public void init() {
		if (pageState != null)
			pageId = pageState.offsetY;
		initLayout();
		toPopupType(pageId);
	}

	/**
	 * Rebuilds the content: the current view is detached and dropped and the container reset, then
	 * the view for the target is chosen. The view is attached under the field pageId, which every
	 * caller passes as target.
	 */
	void toPopupType(int target) {
		detach();
		view = null;

		((ProgressBarLayout) container).reset();
		PadAppController pc = getPageContext();

		MyView k = null;
		if (target == 100039)
			k = new MarketRankView(pc);
		else if (target == 100040)
			k = new JbAnalysisView(pc);
		else
			k = new StockRankingView((pc));

		if (k != null) {
			attachView(k, pageId);
			if (pageState != null)
				setData(pageState.request);
			attachTo(container);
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

	@Override
	public void removeAt(int index) {
		// Back requests for any other id leave the current view in place and are forwarded.
		if (index == 100039
				|| index == 100040) {
			pageState.popSnapshot();
			pageId = pageState.offsetY;

			toPopupType(pageId);
			onShow();
		} else
			doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, index);
	}

	@Override
	public void navigateWithRequest(int oldId, int newId, Request rs) {
		doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.SetStockItem, pageType,
				oldId, newId, rs);
	}

	@Override
	public void navigateWithUrl(int oldId, int _id, String type) {
		// The old id, new id and type are bundled into RequestParams and sent to another fragment
		// as popup 1.
		RequestPresenter.RequestParams params = new RequestPresenter.RequestParams(oldId, _id, type);
		doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.Popup, pageType, 1,
				params);
	}

	@Override
	public void navigateBottom(int oldid, int index, Request rs) {
		// Ids other than 100039 and 100040 are ignored.
		if (index == 100039
				|| index == 100040) {
			if (pageState != null)
				pageState.pushSnapshot();

			pageId = index;
			if (pageState != null) {
				pageState.offsetY = pageId;
				pageState.request = rs;
			}

			toPopupType(pageId);
			onShow();
		}
	}
}
