/*
 * Shows a SettingPage in a black vertical layout and routes the page's actions to the activity,
 * which must be a PageBase. The page object is created once and kept across rebuilds of the
 * layout; each rebuild reattaches its container to a fresh layout. Its snapshot lives in fragData
 * under id 228. Stock-item, order and hide requests from the page go out to another fragment, and
 * a change request opens a dialog directly. The page's state is saved and restored through the
 * fragment's Bundle callbacks.
 */
package com.drateto.pad.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.SettingPage;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.pad.util.UiHelper;

public class MailboxFragment extends FragmentBase {
	MyLinearLayout layout = null;
	SettingPage mailboxView = null;

	public MailboxFragment() {
		super();
		viewId = 62;
		fragName = "Mailbox";
	}

	@Override
	protected View createContentView() {
		createLayout();
		createMailboxView();
		return layout;
	}

	@Override
	protected void destroyContent() {
		if (mailboxView != null) {
			mailboxView.onHide();
		}
	}

	void createLayout() {
		try {
			layout = new MyLinearLayout(getActivity());
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.BLACK);
		}
		catch (Exception e) {
			ExceptionLogger.logException(e);
			layout = null;
			DratetoLog.logDebug("createLayout", e);
		}
	}

	PageSnapshot createMailboxData() {
		PageSnapshot fsd = fragData.getPage(228);
		if (fsd == null) {
			try {
				fsd = new PageSnapshot();
				fsd.id = 228;
				fsd.width = ViewGroup.LayoutParams.MATCH_PARENT;
				fsd.height = ViewGroup.LayoutParams.MATCH_PARENT;
				fsd.layoutParams = new ViewGroup.LayoutParams(fsd.width, fsd.height);
				// A new snapshot shares the fragment's own Request object when fragData carries
				// one, so the page and fragData hold the same reference; otherwise it gets a new
				// empty Request.
				if (fragData.request != null) {
					fsd.request = fragData.request;
				}
				else {
					fsd.request = new Request();
				}
			}
			catch (Exception e) {
				fsd = null;
				DratetoLog.logDebug("getMailboxData", e);
			}
			fragData.putPage(228, fsd);
		}
		else {
			fsd.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		return fsd;
	}

	void createMailboxView() {
		PageSnapshot fsd = createMailboxData();
		try {
			// The page is built once and kept. Later calls move its existing container from any old
			// parent into the new layout.
			if (mailboxView == null) {
				mailboxView = new SettingPage();
				mailboxView.setActivity(getActivity());
				mailboxView.setActionHandler(this);
				mailboxView.setPageState(fsd);
				mailboxView.init();
			}
			View container = mailboxView.getContainer();
			if (container.getParent() instanceof ViewGroup) {
				((ViewGroup) container.getParent()).removeView(container);
			}
			layout.addView(container, fsd.layoutParams);
		}
		catch (Exception e) {
			ExceptionLogger.logException(e);
			// Clearing the page here makes the next createMailboxView build a new one instead of
			// reusing the page whose setup failed.
			mailboxView = null;
			DratetoLog.logDebug("Exception on createMailboxView", e);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		boolean result = false;
		if (mailboxView != null) {
			result = mailboxView.onKeyDown(event);
		}
		return result;
	}

	@Override
	public boolean doAction(ActLevel actLevel, ActType actType, int fromViewId, Object arg1, Object arg2, Object arg3) {
		boolean result = false;
		if (actLevel == ActLevel.AnotherView) {
			if (actType == ActType.SetStockItem) {
				((PageBase) getActivity()).doAction(ActLevel.AnotherFragment, actType, viewId, arg1, arg2, arg3);
				result = true;
			}
			else if (actType == ActType.ExecOrder) {
				((PageBase) getActivity()).doAction(ActLevel.AnotherFragment, actType, viewId, arg1, arg2, arg3);
				result = true;
			}
			else if (actType == ActType.Hide) {
				((PageBase) getActivity()).doAction(ActLevel.AnotherFragment, ActType.Hide, viewId, Integer.valueOf(1), arg2, arg3);
				result = true;
			}
		}
		else if (actLevel == ActLevel.View) {
			if (actType == ActType.Change) {
				// arg1 must be an Integer and arg2 a Request. Either cast throws on any other
				// type, and a null arg1 throws on unboxing.
				int searchType = (Integer) arg1;
				Request q = (Request) arg2;
				UiHelper.showBigViewDialog(getActivity(), 1, 1, 11, searchType, q);
				result = true;
			}
			else if (actType == ActType.GoBack) {
				((PageBase) getActivity()).doAction(ActLevel.Fragment, actType, viewId, arg1, arg2, arg3);
				result = true;
			}
		}
		return result;
	}

	public void refreshMailbox() {
		// Does nothing until the page has been built, or after a failed build has cleared it.
		if (mailboxView != null) {
			mailboxView.refreshMailbox();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The page adds its own state after the superclass has written its share into the same
		// Bundle.
		if (mailboxView != null) {
			mailboxView.onSaveState(outState);
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Restores nothing if the page has not been built by the time this callback runs.
		if (mailboxView != null) {
			mailboxView.onRestoreState(savedInstanceState);
		}
	}
}
