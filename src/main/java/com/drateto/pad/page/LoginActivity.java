/*
 * Shows only the login view in its own activity and returns the outcome to the caller through the
 * activity result. onPageInit builds the LoadingLayout host, clears any active app dialog and adds
 * a ContentPage whose state is kept as snapshot 203 in a PageCache stored under id 50 of pageData.
 * Dialog ids are packed by mapResultCode and decoded by createDialogFor. doAction finishes the
 * activity when the login view reports code 203.
 */
package com.drateto.pad.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.pages.ContentPage;
import com.drateto.pad.state.PageCache;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.pad.util.AutoRotateScreen;
import com.drateto.pad.util.LoadingLayout;

public class LoginActivity extends PageBase {
	LoadingLayout layoutHost;
	LinearLayout container;
	
	ContentPage loginView = null;
	
	/**
	 * Page id 1 identifies this activity to PageBase.
	 */
	public LoginActivity() {
		pageId = 1;
		pageName = "LoginActivity";
		showUpdateOnCreate = false;
	}

    @Override
	protected void onPageInit() {
    	AutoRotateScreen.restoreOrientation(this);
    	createLayout();
    	
    	setContentView(layoutHost);
    	
    	// A dialog left open by an earlier page is dismissed before the login view is built.
    	getAppCore().dismissActiveDialog();
    
    	createLoginView();
	}
	
	void createLayout() {
		try {
			layoutHost = new LoadingLayout(this);
			container = layoutHost.addLayout(this);
		}
		catch (Exception e) {
			layoutHost = null;
			container = null;
		}
	}

	@Override
	protected void onPageRelease() {
		if (loginView != null) {
			loginView.onHide();
		}
	}
	
	@Override
	protected void onResume() {
		// The host is refreshed before the superclass resume and released before the superclass
		// pause, and neither step runs when createLayout failed.
		if (layoutHost != null) layoutHost.refresh();
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (layoutHost != null) layoutHost.release();
		super.onPause();
	}
    
	// Dialog ids start at 10000; the error dialog of the login view is offset by 10.
	@Override
	protected int mapResultCode(int src, int resultCode, int code) {
		// Example: src 3 with code 100101 gives 10013, while code 100001 gives 10003. There is no
		// view offset, because the login view is the only view here.
		int result = src + 10000;
		if (resultCode == 203) {
			if (code == 100001) {}
			else if (code == 100101) {
				result += 10;
			}
		}
		
		return result;
	}
	
	@Override
	protected Dialog createDialogFor(int code, MessageInfo message) {
		Dialog result = null;
		
		int index = code - 10000;
		// Index 3 goes to loginView.showDialog(3). Any index of 10 or more returns the app's
		// active dialog.
		if (index < 10) {
			if (loginView != null) result = loginView.showDialog(index, message);
		}
		else {
			index -= 10;
			result = getAppCore().getActiveDialog();
		}
		
		return result;
	}
    
	PageCache getFragmentData() {
		PageCache result = pageData.getPage(50);
		
		if (result == null) {
			try {
				result = new PageCache();
				result.id = 50;
			}
			catch (Exception e) {
				result = null;
				DratetoLog.logDebug("getFragData", e);
			}
			
			pageData.putPage(50, result);
		}
		
		return result;
	}
	
	PageSnapshot getLoginData() {
		PageCache data = getFragmentData();
		PageSnapshot result = data.getPage(203);
		
		if (result == null) {
			try {
				result = new PageSnapshot();
				result.id = 203;
				result.width = ViewGroup.LayoutParams.MATCH_PARENT;
				result.height = ViewGroup.LayoutParams.MATCH_PARENT;
				result.offsetY = 100001;
				result.layoutParams = new ViewGroup.LayoutParams(result.width, result.height);
			}
			catch (Exception e) {
				result = null;
				DratetoLog.logDebug("getLoginData", e);
			}
			
			data.putPage(203, result);
		}
		else {
			result.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		
		return result;
	}

	void createLoginView() {
		PageSnapshot stateData = getLoginData();
		
		try {
			loginView = new ContentPage();
			loginView.setActivity(this);
			loginView.setPageState(stateData);
			loginView.init();
			container.addView(loginView.getContainer(), stateData.layoutParams);
		}
		catch (Exception e) {
			loginView = null;
			DratetoLog.logDebug("createLoginView", e);
		}
	}

	@Override
	public boolean doAction(ActLevel level, ActType type, int actCode, Object param1, Object param2, Object request) {
		boolean result = false;
		
		if (level == ActLevel.View) {
			if (actCode == 203) {
				// The launching intent is reused as the result intent, so its original extras
				// travel back to the caller.
				Intent intent = getIntent();
				if (type == ActType.Change) {
					Bundle dialogData = getAppCore().getDialogData();
					// On success, the app's dialog data is merged into the result when it exists.
					// GoBack reports RESULT_CANCELED instead.
					if (dialogData != null) {intent.putExtras(dialogData);}
					setResult(Activity.RESULT_OK, intent);
				}
				else if (type == ActType.GoBack) {
					setResult(Activity.RESULT_CANCELED, intent);
				}
				// The activity finishes for any action type under code 203, including one that
				// sets no result.
				finish();
				
				result = true;
			}
		}
		
		return result;
	}
}
