/*
 * Shows a StockPage in a black vertical layout. It either fills its parent or, when fragData is
 * full-screen, takes a size that DeviceUtils computes from two dimension resources. The page is
 * built once and its container is moved into each new layout, and its snapshot is stored in
 * fragData under id 229. Quote updates go straight to the page. Stock-item, order, finish and
 * go-back actions are forwarded to the activity, and in full-screen mode the fragment also calls
 * dismiss().
 */
package com.drateto.pad.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.StockPage;
import com.drateto.pad.state.PageSnapshot;

public class MessageContentFragment extends FragmentBase {
	MyLinearLayout layout = null;
	StockPage messageContentView = null;

	public MessageContentFragment() {
		super();
		viewId = 63;
		fragName = "MessageContent";
	}

	@Override
	protected View createContentView() {
		createLayout();
		createMessageContentView();
		// zero-width filler view appended after the content
		MyLinearLayout fake = new MyLinearLayout(getActivity());
		fake.setLayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
		// Throws if createLayout left layout null, and nothing here catches it.
		layout.addView(fake);
		return layout;
	}

	@Override
	protected void destroyContent() {
		if (messageContentView != null) {
			messageContentView.onHide();
		}
	}

	void createLayout() {
		try {
			layout = new MyLinearLayout(getActivity());
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.BLACK);
		}
		catch (Exception e) {
			layout = null;
			DratetoLog.logDebug("createLayout", e);
		}
	}

	PageSnapshot createMessageContentData() {
		int width = ViewGroup.LayoutParams.MATCH_PARENT;
		int height = ViewGroup.LayoutParams.MATCH_PARENT;
		// The size is chosen before the cache lookup so that a cached snapshot is resized too;
		// switching full-screen mode between rebuilds changes its size.
		if (fragData.isFullScreen()) {
			Activity activity = getActivity();
			width = DeviceUtils.getWidthPercent(activity, ResourceIds.Dimen2.syspage1_pad_popup_width);
			height = DeviceUtils.getHeightPercent(activity, ResourceIds.Dimen2.syspage1_pad_popup_height);
		}
		PageSnapshot fsd = fragData.getPage(229);
		if (fsd == null) {
			try {
				fsd = new PageSnapshot();
				fsd.id = 229;
				fsd.width = width;
				fsd.height = height;
				fsd.layoutParams = new ViewGroup.LayoutParams(fsd.width, fsd.height);
			}
			catch (Exception e) {
				fsd = null;
				DratetoLog.logDebug("getMessageContentData", e);
			}
			fragData.putPage(229, fsd);
		}
		else {
			fsd.setSize(width, height);
		}
		return fsd;
	}

	void createMessageContentView() {
		PageSnapshot fsd = createMessageContentData();
		try {
			// An existing page is kept and only its container is added again, after it has been
			// detached from any layout it is still attached to.
			if (messageContentView == null) {
				messageContentView = new StockPage();
				messageContentView.setActivity(getActivity());
				messageContentView.setActionHandler(this);
				messageContentView.setPageState(fsd);
				// Only applied when the page is first constructed; a kept page is not told again
				// if full-screen mode changes later.
				if (fragData.isFullScreen()) {
					messageContentView.onPageChanged(1);
				}
				messageContentView.init();
			}
			View container = messageContentView.getContainer();
			if (container.getParent() instanceof ViewGroup) {
				((ViewGroup) container.getParent()).removeView(container);
			}
			layout.addView(container, fsd.layoutParams);
		}
		catch (Exception e) {
			// Dropping the page means the next build creates a new one rather than reattaching the
			// one that failed.
			messageContentView = null;
			DratetoLog.logDebug("Exception on createMessageContentView", e);
		}
	}

	@Override
	public void onQuoteUpdate(Request quote) {
		if (messageContentView != null) {
			messageContentView.setRequest(quote);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		boolean result = false;
		if (messageContentView != null) {
			result = messageContentView.onKeyDown(event);
		}
		return result;
	}

	@Override
	public boolean doAction(ActLevel actLevel, ActType actType, int fromViewId, Object arg1, Object arg2, Object arg3) {
		boolean result = false;
		if (actLevel == ActLevel.AnotherView) {
			if (actType == ActType.SetStockItem) {
				((PageBase) getActivity()).doAction(ActLevel.AnotherFragment, actType, viewId, arg1, arg2, arg3);
				// dismiss() runs only after forwarding, so the activity has already received the
				// item when it is called.
				if (fragData.isFullScreen()) {
					dismiss();
				}
				result = true;
			}
			else if (actType == ActType.ExecOrder) {
				((PageBase) getActivity()).doAction(ActLevel.AnotherFragment, actType, viewId, arg1, arg2, arg3);
				if (fragData.isFullScreen()) {
					dismiss();
				}
				result = true;
			}
		}
		else if (actLevel == ActLevel.View) {
			// GoFinish and GoBack are treated alike: both go up at Fragment level, tagged with
			// this fragment's viewId.
			if (actType == ActType.GoFinish || actType == ActType.GoBack) {
				((PageBase) getActivity()).doAction(ActLevel.Fragment, actType, viewId, arg1, arg2, arg3);
				if (fragData.isFullScreen()) {
					dismiss();
				}
				result = true;
			}
		}
		return result;
	}
}
