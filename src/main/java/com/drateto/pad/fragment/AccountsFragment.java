/*
 * Shows one TradePage on a black vertical layout and routes its actions. When fragData has no
 * request, the snapshot is cached in fragData under 301 and built around the accounts object from
 * UserGroup; otherwise a new snapshot is built on each call that holds fragData.request itself.
 * doAction passes selections, stock ids and GoBack up to the PageBase activity, and opens account,
 * info and big-view dialogs through UiHelper and UrlFragment. Events, the back key and saving and
 * restoring state are all passed to the page whenever it exists.
 */
package com.drateto.pad.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.view.helper.RequestPresenter;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.TradePage;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.pad.util.UiHelper;
import com.drateto.securities.object.UserGroup;

public class AccountsFragment extends FragmentBase
{
	/**
	 * Root view; it stays null if building it throws.
	 */
	MyLinearLayout layout = null;
	/**
	 * Null if building it threw; every method that uses it checks for null first.
	 */
	TradePage accountView = null;
	
	public AccountsFragment()
	{
		viewId = 100;
		fragName = "AccountsFrag";
	}
	
	@Override
	protected View createContentView()
	{
		createLayout();
		createAccView();
		
		return layout;
	}

	@Override
	protected void destroyContent()
	{
		if (accountView != null)
			accountView.onHide();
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
			layout = null;
			DratetoLog.logDebug("createLayout", ex);
		}
	}
	
	PageSnapshot getAccData()
	{
		// The cached snapshot is built once and then only resized, so its request and offsetY stay
		// as they were first set.
		PageSnapshot pageData = fragData.getPage(301);
		
		if (pageData == null)
		{
			try
			{
				pageData = new PageSnapshot();
				pageData.id = 301;
				// -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the page fills the layout in both
				// directions.
				pageData.width = -1;
				pageData.height = -1;
				pageData.offsetY = 100111;
				// A fresh snapshot starts from a request built around the login reply (AccountsView reads it).
				pageData.request = new Request(new Request.QueryParams(UserGroup.getInstance().getAccountsObject()));
				pageData.layoutParams = new ViewGroup.LayoutParams(
						pageData.width,
						pageData.height
					);
			}
			catch (Exception ex)
			{
				pageData = null;
				DratetoLog.logDebug("getAccData", ex);
			}
			
			// Stored even when building failed, in which case null is cached under 301.
			fragData.putPage(301, pageData);
		}
		else
			pageData.setSize(-1, -1);
		
		return pageData;
	}
	
	/**
	 * Builds a new, uncached snapshot each time; it holds the fragment's own request object, so
	 * setting autoRefresh on it also changes fragData.request.
	 */
	PageSnapshot getSharedAccData()
	{
		PageSnapshot pageData = new PageSnapshot();
		
		try
		{
			pageData.id = 301;
			pageData.width = -1;
			pageData.height = -1;
			pageData.offsetY = 100111;
			
			pageData.request = fragData.request;
			pageData.request.autoRefresh = true;
			
			pageData.layoutParams = new ViewGroup.LayoutParams(
					pageData.width,
					pageData.height
				);
		}
		catch (Exception ex)
		{
			pageData = null;
			DratetoLog.logDebug("getAccData", ex);
		}

		return pageData;
	}
	
	void createAccView()
	{
		PageSnapshot pageData;
		
		// Without a request the cached snapshot built around the accounts object is used; with
		// one, the shared-request snapshot is used.
		if (fragData.request == null)
			pageData = getAccData();
		else
			pageData = getSharedAccData();
		
		try
		{
			accountView = new TradePage();
			accountView.setActivity(getActivity());
			accountView.setActionHandler(this);
			accountView.setPageState(pageData);
			accountView.setMarginsWithDefault(0, 1, 0, 0);
			accountView.init();
			// The page is added with MATCH_PARENT in both directions from the snapshot.
			layout.addView(accountView.getContainer(), pageData.layoutParams);
		}
		catch (Exception ex)
		{
			accountView = null;
			DratetoLog.logDebug("createAccView", ex);
		}
	}
	
	@Override
	public void onEvent(int eventID, Object obj)
	{
		// Events are handed to the page through setParam; they are dropped while there is no page.
		if (accountView != null)
		{
			accountView.setParam(eventID, obj);
		}
	}
	
	@Override
	public boolean onBackKey(KeyEvent event)
	{
		if (accountView != null)
			return accountView.onKeyDown(event);
		else
			return false;
	}
	
	@Override
	public boolean doAction(ActLevel level, ActType type, int withId,
			Object object1, Object object2, Object object3)
	{
		if (level == ActLevel.AnotherView)
		{
			if (type == ActType.SetStockItem && withId == 301)
			{
				int status = (Integer)object1;
				int code = (Integer)object2;
				
				// Only code 100024 with a Request in object3 is forwarded, under this fragment's
				// viewId (100).
				if (code == 100024)
				{
					if (object3 != null && object3 instanceof Request)
					{
						PageBase pb = (PageBase)getActivity();
						pb.doAction(ActLevel.AnotherFragment, type, viewId, object1, object2, object3);
					}
				}
				
				return true;
			}
			else if (type == ActType.SetStockID && withId == 301)
			{
				// object1 and object2 are read as Integers and object3 as a String, then wrapped
				// in RequestParams and sent on as a Popup with 1 as the first object.
				int exc = (Integer)object1;
				int stkType = (Integer)object2;
				String stkCode = (String)object3;
				RequestPresenter.RequestParams params = new RequestPresenter.RequestParams(exc, stkType, stkCode);
				
				((PageBase)getActivity()).doAction(ActLevel.AnotherFragment, ActType.Popup, viewId, 1, params, null);
				
				return true;
			}
		}
		else if (level == ActLevel.View)
		{
			if (type == ActType.Change && withId == 301)
			{
				int status = (Integer)object1;
				
				// Both statuses open the account dialog; reqData stays null when object2 is not a
				// Request.
				if (status == 100112 || status == 100129)
				{
					Request reqData = null;
					
					if (object2 != null && object2 instanceof Request)
						reqData = (Request)object2;
					
					UiHelper.showAccManageDialog(getActivity(), status, reqData);
				}
				else if (status == 100134)
				{
					if (object2 != null && object2 instanceof Request)
					{
						// rd is final so that the anonymous listener can capture it; getActivity()
						// is called only when the user clicks.
						final Request rd = (Request)object2;
						String url = UrlFragment.buildInfoUrl(getPadApp(), 2, rd);
						
						UrlFragment.showMessageDialog(getActivity(), url, new DialogInterface.OnClickListener() {
								@Override public void onClick(DialogInterface dialog, int which) {
									UrlFragment.openUrl(getActivity(), 100080, rd);
								}
							});
					}
				}
				
				return true;
			}
			else if (type == ActType.ExecOrder && withId == 301)
			{
				int status = (Integer)object1;
				int code = (Integer)object2;
				
				Request reqData = null;
				
				// The big view is shown with the code even when object3 is not a Request, in which
				// case null is passed.
				if (object3 != null && object3 instanceof Request)
					reqData = (Request)object3;
				
				UiHelper.showBigView(getActivity(), code, reqData);
				
				return true;
			}
			else if (type == ActType.GoBack && withId == 301)
			{
				((PageBase)getActivity()).doAction(ActLevel.Fragment, type, viewId, object1, object2, object3);
				
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// The superclass saves first, and then the page adds its own state to the same bundle.
		super.onSaveInstanceState(outState);
		
		if (accountView != null)
			accountView.onSaveState(outState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState)
	{
		super.onViewStateRestored(savedInstanceState);
		
		// Page state is restored only when a bundle exists, so a first start does not go through
		// onRestoreState.
		if (accountView != null && savedInstanceState != null)
			accountView.onRestoreState(savedInstanceState);
	}
}
