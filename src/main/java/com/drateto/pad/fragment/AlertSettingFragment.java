/*
 * Shows one QueryPage for alert settings on a black vertical layout. The page's snapshot is cached
 * in fragData under key 243 and holds fragData.request itself, not a copy. When the snapshot is
 * reused, the request is replaced only while fragData is not locked. doAction handles only GoBack
 * coming from the page, and failures while building are sent to ExceptionLogger as well as to the
 * debug log.
 */
package com.drateto.pad.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.graphics.Color;

import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.QueryPage;
import com.drateto.pad.state.PageSnapshot;

public class AlertSettingFragment extends FragmentBase
{
	MyLinearLayout layout = null;
	QueryPage settingView = null;
	
	public AlertSettingFragment()
	{
		viewId = 70;
		fragName = "AlertSettingFrag";
	}
	
	@Override
	protected View createContentView()
	{
		createLayout();
		createSettingView();
		
		return layout;
	}
	
	@Override
	protected void destroyContent()
	{
		if (settingView != null)
			settingView.onHide();
	}
	
	void createLayout()
	{
		try
		{
			MyLinearLayout lay = new MyLinearLayout(getActivity());
			lay.setOrientation(LinearLayout.VERTICAL);
			lay.setBackgroundColor(Color.BLACK);
			
			layout = lay;
		}
		catch (Exception ex)
		{
			ExceptionLogger.logException(ex);
			layout = null;
			DratetoLog.logDebug("createLayout", ex);
		}
	}
	
	PageSnapshot getSettingData()
	{
		// The first call builds and caches the snapshot; later calls only refresh it.
		PageSnapshot pageData = fragData.getPage(243);
		
		if (pageData == null)
		{
			try
			{
				pageData = new PageSnapshot();
				pageData.id = 243;
				// -1 is MATCH_PARENT, so the page fills the layout.
				pageData.width = -1;
				pageData.height = -1;
				pageData.layoutParams = new ViewGroup.LayoutParams(
						pageData.width,
						pageData.height
					);
				// The request object is shared, not copied, so changes the page makes to it are
				// also seen through fragData.request.
				if (fragData.request != null)
					pageData.request = fragData.request;
			}
			catch (Exception ex)
			{
				pageData = null;
				DratetoLog.logDebug("getSettingData", ex);
			}
			
			// Stored even when building failed, in which case null is cached under 243.
			fragData.putPage(243, pageData);
		}
		else
		{
			// A locked fragData keeps the request already stored in the snapshot; the size is
			// reset either way.
			if (!fragData.isLocked() && fragData.request != null)
				pageData.request = fragData.request;
			
			pageData.setSize(-1, -1);
		}
		
		return pageData;
	}
	
	void createSettingView()
	{
		PageSnapshot pageData = getSettingData();
		
		try
		{
			settingView = new QueryPage();
			settingView.setActivity(getActivity());
			settingView.setActionHandler(this);
			settingView.setPageState(pageData);
			settingView.init();
			layout.addView(settingView.getContainer(), pageData.layoutParams);
		}
		catch (Exception ex)
		{
			ExceptionLogger.logException(ex);
			settingView = null;
			DratetoLog.logDebug("Exception on SettingView", ex);
		}
	}
	
	@Override
	public boolean onBackKey(KeyEvent event)
	{
		// The back key goes to the page; false is returned when there is no page.
		if (settingView != null)
			return settingView.onKeyDown(event);
		else
			return false;
	}
	
	@Override
	public boolean doAction(ActLevel level, ActType type, int withId,
			Object object1, Object object2, Object object3)
	{
		boolean res = false;
		
		if (level == ActLevel.View)
		{
			// Any GoBack from the page is forwarded, whatever its withId; every other action
			// returns false.
			if (type == ActType.GoBack)
			{
				((PageBase) getActivity()).doAction(ActLevel.Fragment, type,
						viewId, object1, object2, object3);
				res = true;
			}
		}

		return res;
	}
}
