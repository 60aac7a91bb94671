/*
 * Shows the home menu, a MenuPage3, in one of two shells chosen from UiConfig. With a custom logo,
 * a LoadingLayout configured with the logo resource and prefix supplies the inner layout the menu
 * goes into and is itself the view returned. Otherwise a plain black vertical layout is both the
 * container and the returned view. The menu's state is a PageSnapshot cached in fragData under id
 * 400. Lifecycle, back-key and activity-result calls are forwarded to the menu, its GoBack and
 * Change actions go on to the activity, and static helpers show login-related alerts.
 */
package com.drateto.pad.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.pad.IDoAction;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.MenuPage3;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.pad.util.LoadingLayout;
import com.drateto.pad.util.UiConfig;

/**
 * 首頁版面
 */
public class HomeGridFragment extends FragmentBase
{
	/**
	 * Layout the menu container is added to; in the custom case it is the one returned by
	 * helper.addLayout, not the returned view.
	 */
	LinearLayout gridLayout;
	
	/**
	 * Set only in the custom-logo case; it is the view returned there.
	 */
	LoadingLayout gridHelper;
	
	/**
	 * Null when createCBSHomeView failed; every forwarding method checks it.
	 */
	MenuPage3 homeView;
	
	public HomeGridFragment()
	{
		super();
		viewId = 150;
		fragName = "HomeGridFrag";
	}

	@Override
	protected View createContentView() {
		UiConfig settings = UiConfig.getInstance();
		
		if (settings.hasCustomLogo())
		{
			int logoResId = settings.getLogoResId();
			String logoImgName = settings.getLogoPrefix();
			
			/**
			 * 自訂的UI版面
			 */
			initGridAdapter(logoResId, logoImgName);
			// Passing true makes createCBSHomeView switch the menu to popup type 0 after init.
			createCBSHomeView(true);
			return gridHelper;
		}
		
		/**
		 * 預設的UI版面
		 */
		createLayout();
		createCBSHomeView(false);
		return gridLayout;
	}
	
	@Override
	protected void destroyContent() {
		if (homeView != null) {
			homeView.onHide();
		}
	}
	
	void initGridAdapter(int logoResId, String logoPrefix)
	{
		try
		{
			LoadingLayout helper = new LoadingLayout(getActivity());
			helper.configure(logoResId, logoPrefix);
			gridLayout = helper.addLayout(getActivity());
			gridHelper = helper;
		}
		catch (Exception ex)
		{
			// Nothing is logged here; with gridLayout null, the addView in createCBSHomeView
			// throws inside that method's try, which leaves homeView null.
			gridHelper = null;
			gridLayout = null;
		}
	}
	
	void createLayout()
	{
		try
		{
			MyLinearLayout layout = new MyLinearLayout(getActivity());
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.BLACK);
			gridLayout = layout;
		}
		catch (Exception ex)
		{
			ExceptionLogger.logException(ex);
			gridLayout = null;			
			DratetoLog.logDebug("createLayout", ex);
		}		
	}
	
	void createCBSHomeView(boolean isCustomUi)
	{
		PageSnapshot pageData = getHomeData();
		try
		{
			homeView = new MenuPage3();
			homeView.setActivity(getActivity());
			homeView.setActionHandler(this);	
			
			// Left margin is 1 on a non-tablet and 0 on a tablet; the other margins stay 0.
			int offset = 0;
			UiConfig settings = UiConfig.getInstance();
			if (!settings.isTablet())
			{
				offset = 1;
			}
			
			homeView.setMarginsWithDefault(offset,
					0, 0, 0);
			
			
			homeView.setPageState(pageData);
			homeView.init();
			// Only in the custom UI, and only once init has run, the menu is switched to popup
			// type 0.
			if (isCustomUi) homeView.toPopupType(0);
			
			gridLayout.addView(homeView.getContainer(), pageData.layoutParams);
			
		}
		catch (Exception ex)
		{
			ExceptionLogger.logException(ex);
			homeView = null;			
			DratetoLog.logDebug("createCBSHomeView", ex);
		}
	}
	
	PageSnapshot getHomeData()
	{
		int homeId = 400;
		PageSnapshot pageData = fragData.getPage(homeId);
		if (pageData == null)
		{
			try
			{
				pageData = new PageSnapshot();
				pageData.id = homeId;
				pageData.width = ViewGroup.LayoutParams.MATCH_PARENT;
				pageData.height = ViewGroup.LayoutParams.MATCH_PARENT;					
				// A new snapshot starts with offsetY 100002 and an empty request; a reused one
				// keeps its own values.
				pageData.offsetY = 100002;					
				pageData.request = new Request();
				
				pageData.layoutParams = new ViewGroup.LayoutParams(
						pageData.width, pageData.height);
			}
			catch (Exception ex)
			{
				pageData = null;
				DratetoLog.logDebug("getHomeData", ex);
			}
			
			fragData.putPage(homeId, pageData);
		}
		else
		{
			// An existing snapshot only has its size reset to match parent.
			pageData.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		
		return pageData;
	}
	
	@Override
	public void onResume() {
		// The menu is started before the fragment's own onResume runs.
		if (homeView != null) {
			homeView.onStart();
		}		
		
		super.onResume();
	}
	
	@Override
	public void onPause() {
		// The menu is stopped before the fragment's own onPause runs.
		if (homeView != null) {
			homeView.onStop();
		}		
		
		super.onPause();
	}
	
	@Override
	public boolean onBackKey(KeyEvent e) {
		if (homeView != null) return homeView.onKeyDown(e);
		return false;
	}
	
	@Override
	public boolean onActivityResultHandled(int code, Intent data) {
		// Lets the menu consume an activity result; false tells the caller it was not handled
		// here.
		if (homeView != null) return homeView.onActivityResult(code, data);
		return false;
	}
	
	/**
	 * 受每個View影響的行為
	 */
	@Override
	public boolean doAction(IDoAction.ActLevel level,
				IDoAction.ActType type,
				int code, Object data1,
				Object data2, Object data3)
	{
		
		// GoBack at View level with code 400 goes to the activity at Fragment level, and Change at
		// AnotherView with code 400 goes at AnotherFragment level; both carry viewId 150 as their
		// code. Any other combination returns false.
		if (level == ActLevel.View)
		{
			if (type == ActType.GoBack &&
					code == 400)
			{
				/**
				 * 傳遞到Activity處理
				 */
				PageBase host = (PageBase) getActivity();
				host.doAction(ActLevel.Fragment, 
						type, viewId, data1, data2, data3);
				return true;
			}
		}
		else if (level == ActLevel.AnotherView)
		{
			if (type == ActType.Change && code == 400)
			{
				PageBase host = (PageBase) getActivity();
				host.doAction(ActLevel.AnotherFragment, 
						type, viewId, data1, data2, data3);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 非試用版頁面跳出
	 */
	public static void showNotAuthorizedDialog(final PageBase page)
	{
		// The positive button starts a login through the page's app core and then dismisses; the
		// negative button only dismisses.
		StringTable table = StringTable.getInstance();
		UiStyleManager.getInstance().createAlertBuilder(page).setIcon(ResourceIds.Drawable2.alert_icon).
				setTitle(table.getString("MSG_NOTIFICATION")).
				setMessage(table.getString("HOMEGRID_NOT_AUTHORIZED")).
				setPositiveButton(table.getString("OK"), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						page.getAppCore().performLogin();
						dialog.dismiss();
					}
				}).
				setNegativeButton(table.getString("CANCEL"), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();						
					}
				}).
				show();
	}
	
	/**
	 * Has only an OK button that dismisses and, unlike showNotAuthorizedDialog, starts no login.
	 */
	public static void showTrialLoginDialog(PageBase page)
	{
		StringTable table = StringTable.getInstance();
		
		UiStyleManager.getInstance().createAlertBuilder(page).setIcon(ResourceIds.Drawable2.alert_icon).
				setTitle(table.getString("MSG_NOTIFICATION")).
				setMessage(table.getString("HOMEGRID_TRIAL_PLEASE_LOGIN")).
				setPositiveButton(table.getString("OK"), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).
				show();
	}
	
	/**
	 * Same as showTrialLoginDialog except for the HOMEGRID_PLEASE_LOGIN message.
	 */
	public static void showLoginDialog(PageBase page)
	{
		StringTable table = StringTable.getInstance();
		
		UiStyleManager.getInstance().createAlertBuilder(page).setIcon(ResourceIds.Drawable2.alert_icon).
				setTitle(table.getString("MSG_NOTIFICATION")).
				setMessage(table.getString("HOMEGRID_PLEASE_LOGIN")).
				setPositiveButton(table.getString("OK"), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).
				show();
	}
}
