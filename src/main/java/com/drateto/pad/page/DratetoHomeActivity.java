/*
 * Hosts a home screen that alternates between a home fragment inside a black vertical root layout
 * and a loading frame whose content area shows either a login page or the default page.
 * pageData.offsetX holds the current state, and switchState rebuilds the content view and tears
 * down whatever the previous state left behind. Page data cached under key 67, key 50 and the
 * nested key 203 is created lazily and reused on later visits. doAction receives events from the
 * fragment and the login view and drives every transition, while mapResultCode offsets result
 * codes that createDialogFor later decodes.
 */
package com.drateto.pad.page;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.IDoAction;
import com.drateto.pad.fragment.FragmentBase;
import com.drateto.pad.fragment.HomeFragment;
import com.drateto.pad.pages.ContentPage;
import com.drateto.pad.state.PageCache;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.pad.util.AutoRotateScreen;
import com.drateto.pad.util.LoadingLayout;

/**
 * State 1 shows the home fragment in rootLayout and state 2 shows pageFrame; within state 2,
 * pageData.offsetX 2 shows the login view and 3 opens the default page.
 */
public class DratetoHomeActivity extends PageBase {
	protected FrameLayout pageFrame;
	protected LinearLayout contentLayout;
	ContentPage loginView;
	RootLayout rootLayout;

	public DratetoHomeActivity() {
		pageId = 2;
		pageName = "DratetoHomeActivity";
		showUpdateOnCreate = false;
	}

	
	@Override
	protected void onPageInit() {
		AutoRotateScreen.restoreOrientation(this);

		if(pageData != null) {
			// App core mode 6 always starts at the login view; otherwise an unset state of 0 falls
			// back to the home fragment.
			if(getAppCore().getMode() == 6) {
				pageData.offsetX = 2;
			} else if(pageData.offsetX == 0) { 
				pageData.offsetX = 1;
			}
		}
		// lastState 0 matches no teardown branch, so the first build tears nothing down.
		switchState(pageData.offsetX, 0);
	}

	
	// state 1 shows the home fragment, states 2 and 3 the page frame
	void switchState(int l, int lastState) {
		if(l == 1) {
			if(lastState == 2) {
				releaseLoginView();
			}
			createRootLayout();
			setContentView(rootLayout);
			showHomeFragment();
		} else if(l == 2 || l == 3) {
			if(lastState == 1) {
				removeHomeFragment();
			}
			createPageFrame();
			setContentView(pageFrame); 
			// Callers set pageData.offsetX before calling, so it equals l here.
			showPageState(pageData.offsetX);
		}
	}

	void createRootLayout() {
		try {
			rootLayout = new RootLayout(this);
			// Id 500 is the container id that showHomeFragment passes to trans.add, so the
			// fragment lands in this layout.
			rootLayout.setId(500);
			rootLayout.setOrientation(LinearLayout.VERTICAL);
			rootLayout.setBackgroundColor(Color.BLACK);
		} catch (Exception e) {
			rootLayout = null;
		}
	}
	
	void removeHomeFragment() {
		FragmentManager manager = getFragmentManager();
		FragmentTransaction trans = manager.beginTransaction();
		// "DratetoHomeFrag" is the single tag used to find the home fragment in every method,
		// including RootLayout and onKeyDown.
		FragmentBase frag = (FragmentBase) manager.findFragmentByTag("DratetoHomeFrag");
		PageCache fd = pageData.getPage(67);
		if(frag != null) {
			// Mode 1 on page 67 is set by showHomeFragment when it adds the fragment, and
			// resetting it to 0 makes the next show add a fresh one.
			if(fd != null && fd.getMode() == 1) {
				trans.remove(frag);
				fd.setMode(0);
				trans.commit();
				// Runs the removal at once so that later lookups by tag no longer find the
				// fragment.
				manager.executePendingTransactions();
			}
		}
	}
	
	void showHomeFragment() {
		FragmentManager manager = getFragmentManager();
		FragmentTransaction trans = manager.beginTransaction();
		FragmentBase frag = (FragmentBase) manager.findFragmentByTag("DratetoHomeFrag");
		if(frag == null) {
			frag = createHomeFragment();
			trans.add(500, frag, "DratetoHomeFrag");
			// Records that the fragment is attached so that removeHomeFragment knows it may remove
			// it.
			pageData.setPageMode(67, 1);
		}
		trans.show(frag);
		trans.commit();
		manager.executePendingTransactions();
	}
	
	
	
	PageCache getHomeData() {
		PageCache cd = pageData.getPage(67);
		if (cd == null) {
			try {
				cd = new PageCache();
				cd.id = 67;
				cd.width = LinearLayout.LayoutParams.MATCH_PARENT;
				cd.height = LinearLayout.LayoutParams.MATCH_PARENT;
				// Stores the app core mode in the cached data handed to the fragment.
				cd.offsetX = getAppCore().getMode();
				cd.layoutParams = new LinearLayout.LayoutParams(cd.width, cd.height);
			} catch (Exception e) {
				cd = null;
				DratetoLog.logDebug("getHomeData", e);
			}
			// On failure null is cached, so the next call finds no entry and tries again.
			pageData.putPage(67, cd);
		} else {
			// A reused entry keeps its other fields and only has its size reset to fill the
			// parent.
			cd.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		}
		return cd;
	}
	
	
	FragmentBase createHomeFragment() {
		PageCache cd = getHomeData();
		FragmentBase rt = null;
		try {
			rt = new HomeFragment();
			rt.setFragData(cd);
		} catch (Exception e) {
			rt = null;
			DratetoLog.logDebug("createDratetoHomeFrag", e);
		}
		return rt;
	}

	protected void createPageFrame() {
		try {
			LoadingLayout ll = new LoadingLayout(this);
			contentLayout = ll.addLayout(this);
			pageFrame = ll;
		} catch (Exception e) {
			pageFrame = null;
			contentLayout = null;
		}
	}

	@Override
	protected void onPageRelease() {
		releaseLoginView();
	}

	void releaseLoginView() {
		if (loginView != null) {
			loginView.onHide();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rt = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FragmentManager manager = getFragmentManager();
			FragmentBase frag = (FragmentBase) manager.findFragmentByTag("DratetoHomeFrag");
			// Back is always consumed: the home fragment handles it first, and the activity
			// finishes when no fragment is found or the fragment declines it.
			if (frag != null && frag.onBackKey(event)) {
				rt = true;
			} else {
				finishActivity(); 
				rt = true; 
			}
		} else {
			rt = super.onKeyDown(keyCode, event);
		}
		return rt;
	}

	@Override
	protected int mapResultCode(int rt, int service, int code) {
		// Example: rt 3 becomes 10003, or 10013 when service 203 reports code 100101.
		rt += 10000;
		if(service == 203) {
			if(code == 100101) {
				rt += 10;
			}
		}
		return rt;
	}

	@Override
	protected Dialog createDialogFor(int id, MessageInfo msg) {
		id -= 10000;
		Dialog rt = null;
		// Continuing the example, 10003 becomes 3 and the login view builds the dialog, or null
		// when there is no login view; 10013 becomes 13, and the app core's active dialog is
		// returned instead.
		if (id < 10) {
			if (loginView != null)
				rt = loginView.showDialog(id, msg);
		} else {
			id -= 10; 
			rt = getAppCore().getActiveDialog(); 
		}
		return rt;
	}

	void showPageState(int l) {
		// The old login view is hidden before its container is cleared, so it is released before
		// it is replaced or dropped.
		releaseLoginView();
		contentLayout.removeAllViews();
		switch (l) {
		case 2:
			createLoginView();
			break;
		case 3:
			// The bundle stays null unless the home grid setting is on.
			Bundle bundler = null;
			if(getAppCore().getSettings().isHomeGridEnabled()) {
				bundler = new Bundle();
				bundler.putBoolean("PageData.homeGrid", true);
			}
			openDefaultPage(bundler);
			break;
		default:
			break;
		}
	}
	
	PageCache getFragmentData() {
		// Entry 50 is a container cache whose own pages hold the login snapshot under key 203.
		PageCache rt = pageData.getPage(50);
		if(rt == null) {
			try {
				rt = new PageCache();
				rt.id = 50; 
			} catch(Exception e) {
				rt = null;
				DratetoLog.logDebug("getFragData", e);
			}
			pageData.putPage(50, rt);
		}
		return rt; 
	}

	PageSnapshot getLoginData() {
		PageCache fd = getFragmentData();
		PageSnapshot cd = fd.getPage(203);
		if (cd == null) {
			try {
				cd = new PageSnapshot();
				cd.id = 203;
				cd.width = LinearLayout.LayoutParams.MATCH_PARENT;
				cd.height = LinearLayout.LayoutParams.MATCH_PARENT;
				cd.offsetY = 100001;
				cd.layoutParams = new LinearLayout.LayoutParams(cd.width, cd.height);
			} catch (Exception e) {
				cd = null;
				DratetoLog.logDebug("getLoginData", e);
			}
			fd.putPage(203, cd);
		} else {
			cd.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		} 
		return cd;
	}

	void createLoginView() {
		PageSnapshot cd = getLoginData();
		try {
			loginView = new ContentPage();
			loginView.setActivity((Activity) this);
			loginView.setPageState(cd);
			loginView.init();
			// The page needs its activity and state and must run init before its container exists
			// to be added.
			contentLayout.addView(loginView.getContainer(), cd.layoutParams);
		} catch (Exception e) {
			loginView = null;
			DratetoLog.logDebug("createLoginView", e);
		}
	}

	@Override
	public boolean doAction(IDoAction.ActLevel act, IDoAction.ActType type, int id, Object data1, Object data2, Object data3) {
		boolean rt = true;
		
		if (act == IDoAction.ActLevel.View) {
			if (type == IDoAction.ActType.Change) {
				if (id == 203) {
					// Moves from login to the default page inside the existing frame, so
					// switchState is not needed.
					pageData.offsetX = 3;
					showPageState(pageData.offsetX);
					return rt;
				}
				
			} else if (type == IDoAction.ActType.GoBack) {
				if (id == 203) {
					// The old state is passed on so that switchState releases the login view
					// before it rebuilds the root layout.
					int lastState = pageData.offsetX;
					pageData.offsetX = 1;  
					switchState(pageData.offsetX, lastState);
					return rt;
				}
				
			}
		} else if (act == IDoAction.ActLevel.Fragment) {
			if (type == IDoAction.ActType.GoBack) {
				finishActivity();
				return rt;
			} else if (type == IDoAction.ActType.Change) {
				if (id == 67) {
					int lastState = pageData.offsetX;
					// Leaving the home fragment goes to the login view; switchState removes the
					// fragment because the last state was 1.
					pageData.offsetX = 2;
					switchState(pageData.offsetX, lastState);
					return rt;
				}
			}
		}
		// Any unmatched level, type or id reports the action as unhandled.
		return false;
	}

	class RootLayout extends LinearLayout {

		public RootLayout(Context context) {
			super(context);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			DratetoLog.logDebug("DratetoHomeActivity onLayout changed=" + changed + " l=" + l + " t=" + t + " r=" + r + " b=" + b);
			FragmentManager manager = DratetoHomeActivity.this.getFragmentManager();
			int width = this.getWidth();
			int height = this.getHeight();
			FragmentBase frag = (FragmentBase) manager.findFragmentByTag("DratetoHomeFrag");
			if (frag != null) {
				frag.getView().layout(0, 0, width, height);
			}
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			DratetoLog.logDebug("DratetoHomeActivity onSizeChanged w=" + w + " h=" + h);
		}
	}
}
