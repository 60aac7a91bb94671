/*
 * Page type 228 that hosts a MailboxPanel and listens for size changes on the panel's own
 * container. Every navigation call goes to doAction with this page's type: back and bottom
 * navigation at View level, and stock selection, order execution and hiding at AnotherView level.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.MailboxPanel;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class SettingPage extends ViewBase {
	public SettingPage() {
		pageType = 228;
	}

	@Override
	public void init() {
		PadAppController context = getPageContext();
		
		attachView(new MailboxPanel(context), 100131);
		setData(pageState.request);
		attach();
		
		container = getViewContainer();
		((ProgressBarLayout) container).setOnSizeChangedListener(this);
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
	public void removeAt(int targetPageType) {
		doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, targetPageType);
	}
	
	@Override
	public void navigateBottom(int targetPageType, int newPageType,
			Request args) {
        doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, newPageType, args);
	}

	@Override public void navigateWithRequest(int targetId, int newId, Request args) {
		doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.SetStockItem, pageType, targetId, newId, args);
	}

    @Override
	public void navigateInner(int inner, int target, Request args) {
		doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.ExecOrder, pageType, inner, target, args);
	}

	@Override
	public void goBackTo(int newPageType) {
		doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.Hide, pageType);
	}

	/**
	 * Does nothing before init() has attached a view; the cast expects the MailboxPanel that
	 * init() attached.
	 */
	public void refreshMailbox() {
		if (view != null) {
			((MailboxPanel) view).refreshIfPending();
		}
	}
}
