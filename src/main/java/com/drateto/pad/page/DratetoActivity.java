/*
 * Hosts one of several full-screen page views in a single content area and switches among them by
 * a mode number held in pageData.offsetX: 1 is the rule note view, 2 is the authentication view, 3
 * is the login view, 4 opens the default page and 5 opens the page in pageData.offsetY. onPageInit
 * picks the starting mode from the app mode and then calls showPage, which tears down the current
 * view before building the next one. Each view gets its state from a PageSnapshot kept in a shared
 * PageCache inside pageData, so state carries over when a view is rebuilt. Views report back
 * through doAction, which maps level, type and code to view switches, dialogs or app state
 * changes. Dialog ids are packed by mapResultCode and decoded again by createDialogFor to reach
 * the view that owns the dialog.
 */
package com.drateto.pad.page;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.PadAppController;
import com.drateto.pad.R;
import com.drateto.pad.crash.CrashReporter;
import com.drateto.pad.pages.ContentPage;
import com.drateto.pad.pages.FoRulePage;
import com.drateto.pad.pages.SwitchPage2;
import com.drateto.pad.pages.SysModePage;
import com.drateto.pad.state.PageCache;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.pad.util.AutoRotateScreen;
import com.drateto.pad.util.LoadingLayout;
import com.drateto.pad.util.UiHelper;
import com.drateto.securities.object.ACCInfo;
import com.drateto.finance.core.object.RequestBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DratetoActivity extends PageBase {

	protected FrameLayout rootLayout = null;
	protected LinearLayout contentLayout = null;

    FoRulePage noteView = null;
    SwitchPage2 authView = null;
    ContentPage loginView = null;
    SysModePage mainView = null;

    /**
     * Uses the runtime class name, so a subclass logs its own name in onResume.
     */
    protected String pageTag = getClass().getSimpleName();
    /**
     * This is static and only assigned in onPageInit, so saveAuthenticated works only after some
     * DratetoActivity has been initialized.
     */
    public static SharedPreferences authPrefs;
    /**
     * Names the SharedPreferences file; the flag inside it is stored under "isAuthenticate".
     */
    private final String authKey = "AUTHENTICATE";
    /**
     * Set only by loadAuthenticated on the not-logged-in path of mode 2; showAuthView reads it to
     * choose setFromMode over init.
     */
    private boolean authenticated = false;

    /**
     * Page id 0 identifies this activity to PageBase, and no update prompt is shown at creation.
     */
    public DratetoActivity() {
		pageId = 0;
		pageName = "DratetoPadActivity";
		showUpdateOnCreate = false;
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	DratetoLog.logDebug("DratetoActivity: " + pageTag);
    }

    @Override
	protected void onPageInit() {
    	AutoRotateScreen.restoreOrientation(this);
    	// Assigns the static preferences used by saveAuthenticated and loadAuthenticated, so both
    	// work only after this line has run once.
    	authPrefs = getActivity().getSharedPreferences(authKey, Context.MODE_PRIVATE);
    	// A value of -1 means no view code override, so showPage and getAuthData keep the stored
    	// or default code.
    	int viewCode = -1;
    	
    	if (pageData != null) {
			PadAppController app = getAppCore();
			// App mode 6 forces the login view, and mode 9 forces the auth view on code 100046.
			// Otherwise, an unset offsetX of 0 becomes 1 when rules are enabled and 2 when they
			// are not, while any offsetX already set is kept.
			if (app.getMode() == 6) {
				pageData.offsetX = 3;
			}
			else if (app.getMode() == 9) {
				pageData.offsetX = 2;
				viewCode = 100046;
			}
			else if (pageData.offsetX == 0) {
				if (FoRulePage.isRuleEnabled(this)) {
					pageData.offsetX = 1;
				}
				else {
					pageData.offsetX = 2;
				}
			}
		}
    	
    	RequestBuilder.setPackageName(getActivity().getPackageName());
    	
    	createLayout();

    	this.setContentView(rootLayout);
    	
    	// Crash reporting starts only when the isOnline string resource is exactly "1".
    	String isOnline = getString(R.string.isOnline);
    	if (isOnline.equals("1")) {
    		CrashReporter.initCrashReporting(this);
    	}
    	
    	// Must run after setContentView, because showPage adds views to contentLayout, which
    	// createLayout filled in.
    	showPage(pageData.offsetX, viewCode);
    }

	protected void createLayout() {
		try {
			// The LoadingLayout becomes the root, and the inner layout it adds holds every page
			// view. If construction throws, both fields stay null.
			LoadingLayout rootContainer = new LoadingLayout(this);
			contentLayout = rootContainer.addLayout(this);
			rootLayout = rootContainer;
		}
		catch (Exception e) {
			rootLayout = null;
			contentLayout = null;
		}
	}
	

    @Override
	protected void onPageRelease() {
        destroyViews();
    }

    /**
     * Calls onHide on each of authView, loginView and mainView that is set. The fields keep their
     * old objects until a create method replaces them.
     */
    protected void destroyViews() {
        if (authView != null) {
			authView.onHide();
		}
		
		if (loginView != null) {
			loginView.onHide();
		}
		
		if (mainView != null) {
			mainView.onHide();
		}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result = false;
    	
		// The back key never leaves directly. It posts a type-2 thank-you dialog and returns true,
		// so the default back handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MessageInfo message = new MessageInfo(2, 0, "感謝您使用本系統。");
			postDialog(message);
			result = true;
		}
		else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
    
	// Dialog ids start at 10000: note views at +0, auth views at +50, login views at +100; error dialogs are offset by a further 10.
	@Override
	protected int mapResultCode(int src, int resultCode, int code) {
		// Example: src 5, resultCode 202 and code 100045 give 10000 + 5 + 50 + 10 = 10065. The
		// ranges stay apart only while src is below 10. Any other resultCode gives src + 10000
		// with no offset.
		int result = src + 10000;

		if (resultCode == 201) {}
		else if (resultCode == 202) {
			result += 50;
			if (code == 100046) {}
			else if (code == 100045) {
				result += 10;
			}
		}
		else if (resultCode == 203) {
			result += 100;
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
		// Reverses mapResultCode. For 10065 the index is 65, which is in the auth range, so it
		// becomes 15, then 5, and authView.showDialog(5) is called. If the owning view is null,
		// the result is null.
		int index = code - 10000;
		
		if (index < 50) {
			if (index >= 10) index -= 10;
			if (noteView != null) result = noteView.showDialog(index, message);
		}
		else if (index < 100) {
			index -= 50;
			if (index >= 10) index -= 10;
			if (authView != null) result = authView.showDialog(index, message);
		}
		else {
			index -= 100;
			// In the login range, the error offset returns the app controller's active dialog
			// instead of asking loginView.
			if (index >= 10) {
				index -= 10;
				result = getAppCore().getActiveDialog();
			}
			else {
				if (loginView != null) result = loginView.showDialog(index, message);
			}
		}
		
		return result;
	}
    
    /**
     * Seeds offsetY only when the auth snapshot is first created. A subclass can override it to
     * start on another auth code.
     */
    protected int getDefaultAuthCode() {
    	return 100046;
    }
    
    void showPage(int pageMode, int viewCode) {
    	// Hides the old views and clears the container first, so at most one page view sits in
    	// contentLayout. A mode outside 1 to 5 leaves the container empty.
    	destroyViews();
    	
    	contentLayout.removeAllViews();
    	
    	switch (pageMode) {
		case 1:
			createNoteView();
			break;
			
		case 2:
	    	if (AppConfig.getInstance().isLoggedIn()) {
	    		showAuthView(viewCode);
	    	}
			else {
				loadAuthenticated();
				if (authenticated) {
					// The "charge" file is expected to hold a decimal string, which becomes the
					// selected account index. When there is no file, the index is 0.
					byte[] account = PriceFormatter.getInstance().readFile(this, "charge");
					int selIndex = 0;
					if (account != null) {
						String acc = PriceFormatter.getInstance().bytesToString(account);
						selIndex = Integer.parseInt(acc);
					}
					AppConfig.getInstance().setSelectedIndex(selIndex);
					showAuthView(100045);
				}
				else {
					// Without a saved authentication, the login state is set to 1 and the caller's
					// view code is kept.
					getAppCore().setLoginState(1);
					showAuthView(viewCode);
				}
			}	    	
			break;
				
		case 3:
			createLoginView();
			break;
			
		case 4:
			// When the home grid setting is on, the default page receives the homeGrid flag
			// through the extras.
			if (getAppCore().getSettings().isHomeGridEnabled()) {
				pageData.putExtraBoolean("PageData.homeGrid", true);
			}
			
			openDefaultPage(pageData.extras);
			break;

		case 5:
			openPage(pageData.offsetY, "", pageData.extras);
			break;
		default:
			break;
		}
    }
    
    private void showHome() {
    	// Records mode 4 in pageData, so later code that reads offsetX sees the default page as
    	// current.
    	pageData.offsetX = 4;
		showPage(pageData.offsetX, -1);
    }
    
	PageCache getFragmentData() {
		// The cache is created on first use and stored under id 50, so the note, auth and login
		// snapshots (201, 202, 203) live in one PageCache for the life of pageData.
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

	PageSnapshot getNoteData() {
		PageCache data = getFragmentData();
		// The first call builds a match-parent snapshot whose offsetY comes from FoRulePage. Later
		// calls reuse it and only reset its size, so any other state the view saved is kept.
		PageSnapshot result = data.getPage(201);
		
		if (result == null) {
			try {
				result = new PageSnapshot();
				result.id = 201;
				result.width = ViewGroup.LayoutParams.MATCH_PARENT;
				result.height = ViewGroup.LayoutParams.MATCH_PARENT;
				
				result.offsetY = FoRulePage.getPageId(this); 
				result.layoutParams = new ViewGroup.LayoutParams(result.width, result.height);
			}
			catch (Exception e) {
				result = null;
				DratetoLog.logDebug("getNoteData", e);
			}
			
			data.putPage(201, result);
		}
		else {
			result.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		
		return result;
	}

	void createNoteView() {
		PageSnapshot stateData = getNoteData();
		
		try {
			noteView = new FoRulePage();
			noteView.setActivity(this);
			noteView.setPageState(stateData);
			noteView.init();
			contentLayout.addView(noteView.getContainer(), stateData.layoutParams);
		}
		catch (Exception e) {
			authView = null;
			DratetoLog.logDebug("createNoteView", e);
		}
	}
	

	PageSnapshot getAuthData(int viewCode) {
		PageCache data = getFragmentData();
		PageSnapshot result = data.getPage(202);
		
		// On first creation, viewCode is ignored and offsetY comes from getDefaultAuthCode.
		if (result == null) {
			try {
				result = new PageSnapshot();
				result.id = 202;
				result.width = ViewGroup.LayoutParams.MATCH_PARENT;
				result.height = ViewGroup.LayoutParams.MATCH_PARENT;
				
				result.offsetY = getDefaultAuthCode();
				result.layoutParams = new ViewGroup.LayoutParams(result.width, result.height);
			}
			catch (Exception e) {
				result = null;
				DratetoLog.logDebug("getAuthData", e);
			}
			
			data.putPage(202, result);
		}
		else {
			// On reuse, a positive viewCode replaces the stored code. For example, 100045 selects
			// that view, while -1 keeps whatever the auth view last stored.
			if (viewCode > 0) result.offsetY = viewCode;
			result.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		
		return result;
	}

	void showAuthView(int viewCode) {
		PageSnapshot stateData = getAuthData(viewCode);
		
		try {
			authView = new SwitchPage2();
			authView.setActivity(this);
			authView.setPageState(stateData);
			// After a restored authentication, setFromMode(true) takes the place of init().
			if (authenticated) {
				authView.setFromMode(authenticated);
			}
			else {
				authView.init();
			}
	
			contentLayout.addView(authView.getContainer(), stateData.layoutParams);
		}
		catch (Exception e) {
			authView = null;
			DratetoLog.logDebug("createAuthView", e);
		}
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
				// A new login snapshot starts on code 100001, which mapResultCode treats as the
				// login view's normal dialog.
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
			contentLayout.addView(loginView.getContainer(), stateData.layoutParams);
		}
		catch (Exception e) {
			loginView = null;
			DratetoLog.logDebug("createLoginView", e);
		}
	}

	@Override
	public boolean doAction(ActLevel level, ActType type, int nCode, Object param1, Object param2, Object request) {
		// Stays false unless a branch returns true explicitly, so only some handled actions report
		// success.
		boolean result = false;
		PadAppController appCore = getAppCore();
		
		if (level == ActLevel.View) {
			if (type == ActType.Change) {
				if (nCode == 204) {
					// param1 must be an Integer page id here. The result of openPageById is
					// returned directly.
					return openPageById(((Integer) param1).intValue());
				}
				else if (nCode == 201) {
					pageData.offsetX = 2;
					showPage(pageData.offsetX, -1);
				}
				else if (nCode == 202) {
						String app_id = AppConfig.getInstance().getAccountKey(1); 
						AppSettings settings = appCore.getSettings();
							
						// Account key "CBS" with the home grid enabled opens target -1 in grid
						// mode. Otherwise, when isDratetoHomeEnabled() holds, page 2 opens; without
						// either, the login view is shown. All paths return true.
						if (app_id.equals("CBS") && settings.isHomeGridEnabled()) {
							appCore.setLoginState(7);
							pageData.offsetX = 5;
							pageData.offsetY = -1;
							pageData.putExtraBoolean("PageData.homeGrid", true);
							openPage(pageData.offsetY, "", pageData.extras);
						}
						else if (settings.isCustomHomeEnabled()) {
							appCore.setLoginState(7);
							pageData.offsetX = 5;
							pageData.offsetY = 2;
							openPageById(pageData.offsetY);
						}
						else {
							pageData.offsetX = 3;
							showPage(pageData.offsetX, -1);
						}
					
					// Every branch of this code returns true.
					return true;
				}
				else if (nCode == 203) {
					
					showHome();
					return true;
				}
			}
			else if (type == ActType.GoBack) {
				if (nCode == 203) {
					// param1 carries the dialog code as an Integer, and the exit message is looked
					// up under "LOGIN_EXIT".
					int code = ((Integer) param1).intValue();
					MessageInfo message = new MessageInfo(2, code, ACCInfo.getInstance().getMessage("LOGIN_EXIT"));
					postDialog(message);
				}
			} 
		} else if (level == ActLevel.AnotherView) {
			if (type == ActType.Change) {
				// Code 100069 also sets login state 5 before the notify dialog. Every code under
				// 202 returns true, even one that shows nothing.
				if (nCode == 202) {
					int code = ((Integer) param1).intValue();
					if (code == 100069) {
						appCore.setLoginState(5);
							
						UiHelper.showAccNotifyDialog(this, code, param2 instanceof Request ? (Request) param2 : null);
					}
					else if (code == 100132) {
						UiHelper.showMailContentDialog(this, code);
					}
					return true;
				}
				else if (nCode == 203) {
					// Unlike 202, this branch falls through and returns false. Codes 100182,
					// 100192 and 100196 all open the same notify dialog.
					int code = ((Integer) param1).intValue();
					if (code == 100166) {
						appCore.setLoginState(8);
						
						UiHelper.showMobileAuthDialog(this, code, param2 instanceof Request ? (Request) param2 : null, false);
					}
					else if (code == 100182) {
						UiHelper.showAccNotifyDialog(this, code, param2 instanceof Request ? (Request) param2 : null);
					}
					else if (code == 100192) {
						UiHelper.showAccNotifyDialog(this, code, param2 instanceof Request ? (Request) param2 : null);
					}
					else if (code == 100196) {
						UiHelper.showAccNotifyDialog(this, code, param2 instanceof Request ? (Request) param2 : null);
					}
				}
			}
		}
		else if (level == ActLevel.Fragment) {
			if (type == ActType.GoBack) {
				if (nCode == 72) {
					// Login type 3 re-authorizes and returns to the auth view on 100046; other
					// types go to step 14.
					if (ACCInfo.getInstance().getLoginType() == 3) {
						appCore.reauthorize(this);
						pageData.offsetX = 2;
						showPage(pageData.offsetX, 100046);
					}
					else
					 	appCore.setPageId(14);
				}
				else if (nCode == 63) {
					int code = ((Integer) param1).intValue();
					MessageInfo message = new MessageInfo(2, code,
							StringTable.getInstance().getString("THANK_USE_PROGRAM"));
			        postDialog(message);
				}
			}
			else if (type == ActType.GoFinish) {
				if (nCode == 72) {
					appCore.setPageId(3);
				}
				else if (nCode == 63) {
					// Debug builds get page title 22, and other builds get 26.
					appCore.setPageTitle(AppConfig.debugMode ? 22 : 26);
				}
			}
		} else if (level == ActLevel.AnotherFragment) {
			if (type == ActType.GoBack) {
				
				if (nCode == 103) {
					appCore.setLoginState(1);
					appCore.setPageTitle(7);
					return true;
				}
			} else if (type == ActType.Change) {
				
				if (nCode == 103) {
					
					// Only code 100002 goes home, but true is returned for any code.
					if (((Integer) param1).intValue() == 100002) {
	                     showHome();   
					}
					return true;
				}
			} else if (type == ActType.SetStockItem) {
				
				if (nCode == 63) {
					// The request's error value and the stock code and market are copied into the
					// extras before the title change, so the next page can read them.
					if (request != null && request instanceof Request) {
						Request req = (Request) request;
						if (req.stock != null) {
							pageData.putExtraInt("PageData.Category", req.lastError);
							pageData.putExtraString("PageData.IDCode", req.stock.stockCode);
							pageData.putExtraString("PageData.MarketType", req.stock.market);
						}
					}
					appCore.setPageTitle(AppConfig.debugMode ? 22 : 26);
				}				
			}
			
		}
		  
		return result;
	}

	

	/**
	 * Always returns null.
	 */
	public Dialog createDialog() {
		Dialog dialog = null;
		
		return dialog;
	}
	
	public static void saveAuthenticated(boolean isAuthenticated) {
		// commit writes synchronously before returning. Its boolean result is not checked.
		authPrefs.edit().putBoolean("isAuthenticate", isAuthenticated).commit();
	}
	
	private void loadAuthenticated() {
		// A flag that was never saved reads as false.
		authenticated = authPrefs.getBoolean("isAuthenticate", false);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outstate) {
		// The dialog fragments tagged "100192" and "100196" are dismissed before the superclass
		// saves state, so they are not kept in the saved fragment state.
		String tag = String.valueOf(100192);
		Fragment fragment = getFragmentManager().findFragmentByTag(tag);
		if (fragment != null) {
			((DialogFragment) fragment).dismiss();
		}
		
		tag = String.valueOf(100196);
		fragment = getFragmentManager().findFragmentByTag(tag);
		if (fragment != null) {
			((DialogFragment) fragment).dismiss();
		}
		
		super.onSaveInstanceState(outstate);
		
		// Runs after super.onSaveInstanceState, because that call is what marks the fragment state
		// as saved.
		clearFragmentState();
	  }
	
	
	// Reflectively marks the Activity's fragment manager as not saved, so fragment transactions stay allowed after saving state.
	private void clearFragmentState() {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	      try {
	        Class<?> cls = getClass();
	
	        do {
	          // The search starts at the direct superclass and climbs until a class is named
	          // "Activity". If none is found, the resulting exception is swallowed by the catch
	          // below.
	          cls = cls.getSuperclass();
	        } while (!"Activity".equals(cls.getSimpleName()));
	
	        Field fragmentMngField = cls.getDeclaredField("mFragments");
	        fragmentMngField.setAccessible(true);
	        Object fragmentMng = fragmentMngField.get(this);
	
	        Method noteStateNotSaved = fragmentMng.getClass().getDeclaredMethod("noteStateNotSaved");
	        // Any failure, such as a missing field or method on this platform version, is ignored
	        // and leaves the state as the superclass set it.
	        noteStateNotSaved.invoke(fragmentMng);
	      } catch (Exception e) {
	        // ignore exceptions, nothing we can do anyway
	      }
	    }
	  }
}
