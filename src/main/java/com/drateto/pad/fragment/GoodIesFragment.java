/*
 * Builds a fragment whose whole content is one DetailPage inside a black vertical layout.
 * createContentView makes the layout first and then the page, because the page's container is
 * added to rootLayout. The page's state is a PageSnapshot cached in fragData under id 256, so a
 * recreated fragment reuses it instead of building a new catalog request. Back keys, saved state
 * and page actions go through to the page, and two kinds of page action are relayed up to the
 * hosting activity.
 */
package com.drateto.pad.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.widget.popup2.ItemCatalog;
import com.drateto.pad.IDoAction;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.DetailPage;
import com.drateto.pad.state.PageSnapshot;

public class GoodIesFragment extends FragmentBase {
	
	/**
	 * Root view returned by createContentView; null when building it threw.
	 */
	MyLinearLayout rootLayout = null;
	/**
	 * Null until createGoodIesView succeeds and set back to null when it fails, so every
	 * delegating method checks it first.
	 */
	DetailPage goodIesView = null;
	
	public GoodIesFragment()
	{
		super();
		viewId = 83;
		fragName = "GoodIes";
	}
	
	@Override
	protected View createContentView()
	{
		createLayout();
		createGoodIesView();
		return rootLayout;
	}
	
	@Override
	protected void destroyContent() {
		if (goodIesView != null) {
			goodIesView.onHide();
		}
	}
	
	
	/**
	 * The page gets its activity, handler, margins and state before init, and its container is
	 * added to rootLayout only after init. Any exception leaves goodIesView null, so the fragment
	 * shows only the empty root.
	 */
	void createGoodIesView()
	{
		PageSnapshot pageData = getGoodIesData();
		try
		{
			goodIesView = new DetailPage();
			goodIesView.setActivity(getActivity());
			goodIesView.setActionHandler(this);		
			goodIesView.setMarginsWithDefault(0, 0, 3, 0);
			goodIesView.setPageState(pageData);
			goodIesView.init();
			rootLayout.addView(goodIesView.getContainer(), 
					pageData.layoutParams);
		}
		catch (Exception ex)
		{
			ExceptionLogger.logException(ex);
			goodIesView = null;			
			DratetoLog.logDebug("createGoodIesView", ex);
		}
	}
	
	
	PageSnapshot getGoodIesData()
	{
		int invId = 256;
		// A snapshot already stored under 256 keeps its request and other fields and only has its
		// size reset to match parent.
		PageSnapshot pageData = fragData.getPage(invId);
		if (pageData == null)
		{
			try
			{
				pageData = new PageSnapshot();
				pageData.id = invId;
				pageData.width = ViewGroup.LayoutParams.MATCH_PARENT;
				pageData.height = ViewGroup.LayoutParams.MATCH_PARENT;					
				// The request is built from an ItemCatalog of the news codes and names in the app
				// settings.
				pageData.request = new Request(buildCatalog());
				pageData.layoutParams = new ViewGroup.LayoutParams(
						pageData.width, pageData.height);
				
			}
			catch (Exception ex)
			{
				pageData = null;
				DratetoLog.logDebug("getGoodIesData", ex);
			}
			
			// The result is stored even when construction threw, in which case null is put under
			// 256.
			fragData.putPage(invId, pageData);
		}
		else
		{
			pageData.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		
		return pageData;
	}
	
	
	ItemCatalog buildCatalog()
	{
		AppSettings settings = getPadApp().getSettings();
		
		return new ItemCatalog(settings.getNewsCodes(), settings.getNewsNames());
	}
	
	@Override
	public boolean onBackKey(KeyEvent e) {
		// Returns the page's answer so the caller knows whether the key was consumed; false when
		// there is no page.
		if (goodIesView != null) return goodIesView.onKeyDown(e);
		return false;
	}


	/**
	 * 響應上次頁面按鈕
	 */
	@Override
	public boolean doAction(IDoAction.ActLevel level,
				IDoAction.ActType type,
				int code, Object data1,
				Object data2, Object data3)
	{		
		// Relays two actions to the activity, raising the level one step and replacing the page's
		// code with this fragment's viewId. For example, GoBack with code 256 becomes
		// host.doAction(Fragment, GoBack, 83, ...), and SetStockItem at AnotherView, with any
		// code, goes out at AnotherFragment. Every other action returns false.
		if (level == ActLevel.View)
		{
			if (type == ActType.GoBack &&
					code == 256)
			{
				PageBase host = (PageBase) getActivity();
				host.doAction(ActLevel.Fragment, 
						type, viewId, data1, data2, data3);
				return true;
			}
		}
		else if (level == ActLevel.AnotherView)
		{
			if (type == ActType.SetStockItem)
			{
				PageBase host = (PageBase) getActivity();
				host.doAction(ActLevel.AnotherFragment, 
						type, viewId, data1, data2, data3);
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {		
		// The page writes its state into the same bundle after the fragment has written its own;
		// onViewStateRestored reads it back from that bundle.
		super.onSaveInstanceState(outState);
		if (goodIesView != null) goodIesView.onSaveState(outState);
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {	
		super.onViewStateRestored(savedInstanceState);
		if (goodIesView != null) goodIesView.onRestoreState(savedInstanceState);
	}
	
	void createLayout()
	{
		try
		{
			MyLinearLayout layout = new MyLinearLayout(getActivity());
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.BLACK);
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
