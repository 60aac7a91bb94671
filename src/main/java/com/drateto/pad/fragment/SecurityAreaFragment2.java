/*
 * Shows a SecAreaPage2 menu inside a black vertical layout. The layout is created before the menu
 * because the menu's container is added to rootLayout. The menu's state is a PageSnapshot cached
 * in fragData under id 305. destroyContent hides whichever of the two page fields is non-null.
 */
package com.drateto.pad.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.pages.MenuPage;
import com.drateto.pad.pages.SecAreaPage2;
import com.drateto.pad.state.PageSnapshot;

/**
 * 安全區選單頁面
 *
 */
public class SecurityAreaFragment2 extends FragmentBase {
	
	MyLinearLayout rootLayout = null;
	
	MenuPage securityAreaView = null;
	
	SecAreaPage2 menuView = null;
	
	public SecurityAreaFragment2()
	{
		super();
		viewId = 102;
		fragName = "SecurityAreaFrag";
	}

	@Override
	protected View createContentView()
	{
		createLayout();
		createMenuView();
		return rootLayout;
	}
	
	
	@Override
	protected void destroyContent() {
		if (securityAreaView != null) {
			securityAreaView.onHide();
		}
		if (menuView != null) {
			menuView.onHide();
		}
	}

	void createMenuView()
	{
		// The snapshot is fetched before the try, so a failure while building it is logged in
		// getMenuData, not here.
		PageSnapshot pageData = getMenuData();
		try
		{
			menuView = new SecAreaPage2();
			menuView.setActivity(getActivity());
			menuView.setActionHandler(this);		
			menuView.setPageState(pageData);
			// Bounds are all zero with parent id 600105, and they are set before init builds the
			// page.
			menuView.setBounds(0, 0, 0, 0, 
					600105);
			menuView.init();
			// The container takes the snapshot id, 305, as its view id.
			menuView.getContainer().setId(pageData.id);
			// Layout params are built fresh from the snapshot's width and height rather than taken
			// from pageData.layoutParams.
			rootLayout.addView(menuView.getContainer(), new RelativeLayout.LayoutParams(
					pageData.width, pageData.height));
		}
		catch (Exception ex)
		{
			ExceptionLogger.logException(ex);
			menuView = null;			
			DratetoLog.logDebug("createMenuView", ex);
		}
	}
	
	PageSnapshot getMenuData()
	{
		int menuId = 305;
		PageSnapshot pageData = fragData.getPage(menuId);
		if (pageData == null)
		{
			try
			{
				pageData = new PageSnapshot();
				pageData.id = menuId;
				pageData.width = ViewGroup.LayoutParams.MATCH_PARENT;
				pageData.height = ViewGroup.LayoutParams.MATCH_PARENT;
				
				// Only a new snapshot gets offsetY 100075; an existing one keeps its value and
				// only has its size reset.
				pageData.offsetY = 100075;
				pageData.layoutParams = new RelativeLayout.LayoutParams(
						pageData.width, pageData.height);				
			}
			catch (Exception ex)
			{
				pageData = null;
				DratetoLog.logDebug("getMenuData", ex);
			}
			
			fragData.putPage(menuId, pageData);
		}
		else
		{
			pageData.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		
		return pageData;
	}
	
	void createLayout()
	{
		try
		{
			MyLinearLayout layout = new MyLinearLayout(getActivity());
			layout.setBackgroundColor(Color.BLACK);
			layout.setOrientation(LinearLayout.VERTICAL);
			rootLayout = layout;
		}
		catch (Exception ex)
		{
			ExceptionLogger.logException(ex);
			rootLayout = null;			
			DratetoLog.logDebug("createLayout", ex);
		}		
	}
}
