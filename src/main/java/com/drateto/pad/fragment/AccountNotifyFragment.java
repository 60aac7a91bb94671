/*
 * Shows one account notification page (AccountPage5) inside a vertical layout that
 * createContentView returns. createContentView first copies column and offsetY from fragData, then
 * builds the layout, then lets showContent pick the page; only kind 1 builds anything. The page's
 * PageSnapshot is kept in fragData under key 307, so a rebuilt view reuses it and only its size,
 * offsetY and request are refreshed. Actions raised by the page come back through doAction, which
 * passes some of them to the hosting PageBase activity and calls dismiss() when the fragment is
 * full screen.
 */
package com.drateto.pad.fragment;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.AccountPage5;
import com.drateto.pad.state.PageSnapshot;

public class AccountNotifyFragment extends FragmentBase
{
	/**
	 * Root view returned by createContentView; it stays null if building it throws.
	 */
	MyLinearLayout layout = null;
	/**
	 * Taken from fragData.column; with the default 0, showContent leaves the layout empty.
	 */
	int viewType = 0;
	/**
	 * Written into the snapshot's offsetY on every getNotifyData call; 100081 is used only when
	 * fragData is null.
	 */
	int subType = 100081;
	
	/**
	 * Null until showContent builds kind 1, and set back to null if that throws; destroyContent
	 * and onBackKey check it before use.
	 */
	AccountPage5 notifyView = null;
	
	public AccountNotifyFragment()
	{
		viewId = 103;
		fragName = "AccountNotifyFrag";
	}
	
	@Override
	protected View createContentView()
	{
		if (fragData != null)
		{
			viewType = fragData.column;
			subType = fragData.offsetY;
		}
		
		createLayout();
		// Must run after createLayout, because showContent clears and fills the layout.
		showContent(viewType);
		
		return layout;
	}
	
	@Override
	protected void destroyContent()
	{
		if (notifyView != null)
			notifyView.onHide();
	}
	
	void createLayout()
	{
		try
		{
			MyLinearLayout lay = new MyLinearLayout(getActivity());
			lay.setOrientation(LinearLayout.VERTICAL);
			
			if (fragData.isFullScreen())
				UiStyleManager.getInstance().applyGroupStyle(lay);
			
			layout = lay;
		}
		catch (Exception ex)
		{
			layout = null;
			DratetoLog.logDebug("createLayout", ex);
		}
	}
	
	void showContent(int contentKind)
	{
		Activity activity = getActivity();
		
		// Clearing first means a repeated call replaces the page instead of adding a second one.
		layout.removeAllViews();
		
		switch (contentKind)
		{
			case 1:
			{
				createNotifyView(activity);
				break;
			}
		}
	}
	
	PageSnapshot getNotifyData()
	{
		Activity activity = getActivity();
		
		// The popup size is a share of the screen taken from the dimension resources, and it is
		// worked out again on each call.
		final int defWidth = DeviceUtils.getWidthPercent(activity, ResourceIds.Dimen2.syspage1_pad_popup_width);
		final int defHeight = DeviceUtils.getHeightPercent(activity, ResourceIds.Dimen2.syspage1_pad_popup_height);;
		
		// A cached snapshot keeps the page's state across view rebuilds; a new one is built and
		// stored only on the first call.
		PageSnapshot pageData = fragData.getPage(307);
		
		if (pageData == null)
		{
			try
			{
				pageData = new PageSnapshot();
				pageData.id = 307;
				pageData.width = defWidth;
				pageData.height = defHeight;
				pageData.offsetY = subType;
				
				// The page receives the result of copy() on fragData.request; without a request
				// the snapshot's request stays unset.
				if (fragData.request != null)				
					pageData.request = fragData.request.copy();
				
				pageData.layoutParams = new ViewGroup.LayoutParams(
						pageData.width,
						pageData.height
					);
			}
			catch (Exception ex)
			{
				pageData = null;
				DratetoLog.logDebug("getNotifyData", ex);
			}
			
			// The value is stored even when building failed, so null is then cached under 307 and
			// returned.
			fragData.putPage(307, pageData);
		}
		else
		{
			pageData.offsetY = subType;
			
			if (fragData.request != null)				
				pageData.request = fragData.request.copy();
			
			// A reused snapshot gets the current popup size instead of the one it had when it was
			// first stored.
			pageData.setSize(defWidth, defHeight);
		}
		
		return pageData;
	}
	
	void createNotifyView(Activity activity)
	{
		PageSnapshot pageData = getNotifyData();
		
		try
		{
			notifyView = new AccountPage5();
			notifyView.setActivity(activity);
			notifyView.setActionHandler(this);
			notifyView.setPageState(pageData);
			notifyView.setBounds(0, 1, 0, 0, 600104);
			
			// onPageChanged(1) is called only in full screen mode, and always before init().
			if (fragData.isFullScreen())
				notifyView.onPageChanged(1);
			
			notifyView.init();
			// The container is added with the snapshot's layoutParams, so its size is the popup
			// size from getNotifyData.
			layout.addView(notifyView.getContainer(), pageData.layoutParams);
		}
		catch (Exception ex)
		{
			notifyView = null;
			DratetoLog.logDebug("createNotifyView", ex);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event)
	{
		// The back key goes to the page; false is returned when there is no page, so the caller
		// keeps handling the key.
		if (notifyView != null)
			return notifyView.onKeyDown(event);
		else
			return false;
	}

	@Override
	public boolean doAction(ActLevel level, ActType type, int withId,
			Object object1, Object object2, Object object3)
	{
		// Each handled branch returns true, even when nothing is forwarded; any other level, type
		// or id returns false.
		if (level == ActLevel.AnotherView)
		{
			if (type == ActType.SetStockItem && withId == 307)
			{
				int status = (Integer)object1;
				int code = (Integer)object2;
				
				// Only code 100024 with a Request in object3 is passed on; withId is replaced by
				// viewId (103), so the receiver sees this fragment as the source.
				if (code == 100024)
				{
					if (object3 != null && object3 instanceof Request)
					{
						PageBase pb = (PageBase)getActivity();
						pb.doAction(ActLevel.AnotherFragment, type, viewId, object1, object2, object3);
					}
				}
				
				// In full screen the popup closes whether or not the action was forwarded; an
				// embedded fragment stays open.
				if (fragData.isFullScreen())
					dismiss();
				
				return true;
			}
		}
		else if (level == ActLevel.View)
		{
			if (type == ActType.GoBack && withId == 307)
			{
				int status = (Integer)object1;
				
				// GoBack is forwarded only for status 100069.
				if (status == 100069)
				{
					PageBase pb = (PageBase)getActivity();
					pb.doAction(ActLevel.AnotherFragment, type, viewId, object1, object2, object3);
				}
				
				if (fragData.isFullScreen())
					dismiss();
				
				return true;
			}
			else if (type == ActType.Change && withId == 307)
			{
				int status = (Integer)object1;
				
				// A Change from page 307 is forwarded only for status 100002.
				if (status == 100002)
				{
					PageBase pb = (PageBase)getActivity();
					pb.doAction(ActLevel.AnotherFragment, type, viewId, object1, object2, object3);
				}
				
				if (fragData.isFullScreen())
					dismiss();
				
				return true;
			}
			else if (type == ActType.Change && withId == 150)
			{
				int status = (Integer)object1;
				
				// Unlike the other branches, this one forwards the original withId (150) and not
				// viewId, and only for status 21.
				if (status == 21)
				{
					PageBase pb = (PageBase)getActivity();
					pb.doAction(ActLevel.AnotherFragment, type, withId, object1, object2, object3);
				}
				
				if (fragData.isFullScreen())
					dismiss();
				
				return true;
			}
		}
		
		return false;
	}
}
