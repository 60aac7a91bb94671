/*
 * Builds a black vertical layout holding one StockParamPage made from the channel array given to
 * the constructor. createContentView makes the layout first and then the page, whose container is
 * added to it with the layout parameters of a page snapshot stored in fragData under id 84. That
 * snapshot is kept for later rebuilds. Back keys go to the page, and every action that reaches
 * doAction is passed up to the host at Fragment level.
 */
package com.drateto.pad.fragment;

import android.graphics.Color;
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
import com.drateto.pad.pages.StockParamPage;
import com.drateto.pad.state.PageSnapshot;

public class DratetoChannelFragment extends FragmentBase {
	MyLinearLayout layout = null;
	StockParamPage channelView = null;

	/**
	 * May be null, since the no-argument constructor passes null; the array reference is handed to
	 * StockParamPage as it is.
	 */
	public String[] channels = null;

	public DratetoChannelFragment() {
		this(null);
	}

	public DratetoChannelFragment(String[] channelList) {
		super();
		viewId = 84;
		fragName = "DratetoChannelFrag";
		channels = channelList;
	}

	@Override
	protected View createContentView() {
		createLayout();
		createChannelView();
		return layout;
	}

	@Override
	protected void destroyContent() {
		if (channelView != null) {
			channelView.onHide();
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

	PageSnapshot createChannelData() {
		PageSnapshot fsd = fragData.getPage(84);
		// A cached snapshot keeps the offsetY and request it got when first made; only its size is
		// reset to MATCH_PARENT. If building a new one throws, null is stored under 84 and
		// returned.
		if (fsd == null) {
			try {
				fsd = new PageSnapshot();
				fsd.id = 84;
				fsd.width = ViewGroup.LayoutParams.MATCH_PARENT;
				fsd.height = ViewGroup.LayoutParams.MATCH_PARENT;
				fsd.offsetY = 101001;
				fsd.request = new Request();
				fsd.layoutParams = new ViewGroup.LayoutParams(fsd.width, fsd.height);
			}
			catch (Exception e) {
				fsd = null;
				DratetoLog.logDebug("getDratetoChannelData", e);
			}
			fragData.putPage(84, fsd);
		}
		else {
			fsd.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		return fsd;
	}

	void createChannelView() {
		PageSnapshot fsd = createChannelData();
		try {
			channelView = new StockParamPage(channels);
			channelView.setActivity(getActivity());
			channelView.setActionHandler(this);
			channelView.setPageState(fsd);
			channelView.setMarginsWithDefault(0, 1, 0, 0);
			channelView.init();
			// A null fsd or layout makes this sequence throw by this step at the latest, and the
			// catch then leaves channelView null and the layout without a page.
			layout.addView(channelView.getContainer(), fsd.layoutParams);
		}
		catch (Exception e) {
			ExceptionLogger.logException(e);
			channelView = null;
			DratetoLog.logDebug("createDratetoChannelView", e);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		boolean result = false;
		if (channelView != null) {
			result = channelView.onKeyDown(event);
		}
		return result;
	}

	@Override
	public boolean doAction(ActLevel actLevel, ActType actType, int fromViewId, Object arg1, Object arg2, Object arg3) {
		((PageBase) getPadApp().getHost()).doAction(ActLevel.Fragment, actType, viewId, arg1, arg2, arg3);
		// Reports the action as unhandled even though it has already been forwarded to the host,
		// with this fragment's viewId as the source.
		return false;
	}
}
