/*
 * Shows a PanelPage filling a black vertical layout, building or reusing its snapshot under page
 * 250 in fragData. The page's GoBack and Popup actions are passed up to the activity, tagged with
 * this fragment's viewId. The back key goes to the page first.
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
import com.drateto.pad.pages.PanelPage;
import com.drateto.pad.state.PageSnapshot;

public class VideoFragment extends FragmentBase {
	
	PanelPage videoView;
	MyLinearLayout layout;
	
	public VideoFragment() {
		viewId = 76;
		fragName = "VideoFrag";
	}

	@Override
	protected View createContentView() {
		createLayout();
		createVideoView();
		return layout;
	}

	@Override
	protected void destroyContent() {
		if (videoView != null) videoView.onHide();
	}
	
	void createLayout() {
		try {
			MyLinearLayout layoutInner = new MyLinearLayout(getActivity());
			layoutInner.setOrientation(LinearLayout.VERTICAL);
			layoutInner.setBackgroundColor(Color.BLACK);
			layout = layoutInner;
		} catch(Exception ex) {
			ExceptionLogger.logException(ex);
			layout = null;
			DratetoLog.logDebug("createLayout", ex);
		}
	}
	
	PageSnapshot getVideoData()
	{
		PageSnapshot state = fragData.getPage(250);
		if (state == null)
		{
			try
			{
				state = new PageSnapshot();
				state.id = 250;
				state.width = ViewGroup.LayoutParams.MATCH_PARENT;
				state.height = ViewGroup.LayoutParams.MATCH_PARENT;
				// New snapshots start with offsetY 100176 and an empty Request; a reused snapshot
				// only has its size reset.
				state.offsetY = 100176;
				state.request = new Request();

				state.layoutParams = new ViewGroup.LayoutParams(
						state.width, state.height);
			}
			catch(Exception ex)
			{
				state = null;
				DratetoLog.logDebug("getVideoData", ex);
			}
			// The snapshot is stored even if building it threw, in which case null is cached.
			fragData.putPage(250, state);
		}
		else
			state.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return state;
	}
	
	void createVideoView()
	{
		PageSnapshot state = getVideoData();
		try
		{
			videoView = new PanelPage();
			videoView.setActivity(getActivity());
			videoView.setActionHandler(this);
			videoView.setPageState(state);
			// Margins are applied before init(), and the container is then added with the
			// snapshot's layout params.
			videoView.setMarginsWithDefault(0, 1, 0, 0);
			videoView.init();
			
			layout.addView(videoView.getContainer(), state.layoutParams);
		}
		catch(Exception ex)
		{
			// On failure videoView is cleared so that onBackKey and destroyContent skip it.
			ExceptionLogger.logException(ex);
			videoView = null;
			DratetoLog.logDebug("createVideoView", ex);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		return videoView != null ? videoView.onKeyDown(event) : false;
	}

	@Override
	public boolean doAction(ActLevel level, ActType type, int id,
			Object param1, Object param2, Object param3) {
		// Only actions from page 250 are forwarded. GoBack at View level goes up at Fragment
		// level, and Popup at AnotherView level goes up at AnotherFragment level; everything else
		// returns false without reaching FragmentBase.
		if (level == ActLevel.View) {
			if (type == ActType.GoBack) {
				if (id == 250) {
					((PageBase) getActivity()).doAction(ActLevel.Fragment,
							type, viewId, param1, param2, param3);
					return true;
				}
			}
		} else if (level == ActLevel.AnotherView) {
			if (type == ActType.Popup) {
				if (id == 250) {
					((PageBase) getActivity()).doAction(
							ActLevel.AnotherFragment, type, viewId, param1,
							param2, param3);
					return true;
				}
			}
		}
		return false;
	}

}
