/*
 * Application entry point that enables MultiDex and, in onCreate, runs startup in a fixed order:
 * load the native library, open SQLite with a resource flag, log display info, build the
 * PadAppController into the static instance, apply top bar and account page styles, register
 * activity classes, run subclass hooks, reset managers, and set up the file logger. Subclasses
 * override the setup methods, the hooks and the create methods, whose base versions return null or
 * false.
 */
package com.drateto.pad;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.drateto.finance.core.CloudListSync;
import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.log.FileLogger;
import com.drateto.finance.sqlite.util.SQLiteUtils;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.jni.JniBridge;
import com.drateto.pad.fragment.FragmentBase;
import com.drateto.pad.page.LoginActivity;
import com.drateto.pad.page.DratetoActivity;
import com.drateto.pad.page.DratetoHomeActivity;
import com.drateto.pad.state.PageSession;
import com.drateto.pad.util.UiHelper;
import com.drateto.securities.model.Marker;

import java.io.File;

public class DratetoPadApplication extends MultiDexApplication {
	public static interface Callback {
	}
	
	/**
	 * Set by initManager during onCreate; stays null if the PadAppController constructor throws,
	 * and getInstance returns it as is.
	 */
	protected static PadAppController instance = null;
	/**
	 * Five page session slots allocated by initManager; setSection and getSection dereference the
	 * array, so calling them before that throws.
	 */
	protected PageSession[] sections = null;
	
	@Override
	protected void attachBaseContext(Context base) {
	    super.attachBaseContext(base);
	    // MultiDex.install runs here, before onCreate, so classes in secondary dex files are
	    // available during startup.
	    MultiDex.install(this);
	}
	
	public static PadAppController getInstance() {
		return instance;
	}
	
	public static boolean isHoneycombOrLater() {
		return Build.VERSION.SDK_INT >= 11;
	}
	
	/**
	 * Out-of-range positions, negatives included, are ignored without error, and getSection
	 * returns null for them; valid positions are 0 to 4.
	 */
	public void setSection(int pos, PageSession ss) {
		if (pos >= 0 && pos < sections.length) {
			sections[pos] = ss;
		}
	}
	
	public PageSession getSection(int pos) {
		if (pos >= 0 && pos < sections.length) {
			return sections[pos];
		} else {
			return null;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		
		final boolean encrypt = getResources().getBoolean(ResourceIds.BoolRes.encrypt);
		
		// loadNative reports ordinary failures through its return value, which is ignored here; a
		// library that cannot be loaded raises UnsatisfiedLinkError, which is rethrown as
		// RuntimeException so startup stops.
		try {
			JniBridge.loadNative(DratetoPadApplication.this);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (UnsatisfiedLinkError e) {
			throw new RuntimeException("Load JNI ERROR");
		}
		
		SQLiteUtils.init(this, encrypt);
		
		// initialize platform core
		initFinanceCore();
		// Must run before the setup methods below, which call through instance and would throw
		// NullPointerException if it were null.
		initManager();
		
		UiHelper.disableStrictMode();
		
		// initialize UI settings
		initTopBar();
		
		// initialize Pages settings
		setupDratetoActivity();
		setupHomeActivity();
		setupLoginActivity();
		
		onInitFinished();

		// initialize extra
		onInitExtra();
		
		// Runs after both hooks and does nothing when instance is null.
		releaseManager();
		
		// Log files go in a directory named after the package under external storage.
		FileLogger fl = FileLogger.init(new File(Environment.getExternalStorageDirectory(), getPackageName()));
		
		// A stored LogManager.Open value overrides the logger's state: a nonzero first byte
		// enables it and zero disables it; a missing or empty value leaves it as FileLogger.init
		// set it.
		byte[] bytes = LocalStore.getBytes(getApplicationContext(), "LogManager.Open");
		if(bytes != null && bytes.length > 0){
			fl.setEnabled(bytes[0] != 0);
		}
		
		super.onCreate();
	}

	/**
	 * Registers DratetoActivity with the controller; like the other setup methods it is
	 * overridable and needs instance to be set.
	 */
	protected void setupDratetoActivity(){
		instance.setActivityClass(DratetoActivity.class);
	}
	
	/**
	 * Registers DratetoHomeActivity as the reauth class, not the home class. setupLoginActivity
	 * sets the home class.
	 */
	protected void setupHomeActivity(){
		instance.setReauthClass(DratetoHomeActivity.class);
	}

	protected void setupLoginActivity(){
		instance.setHomeClass(LoginActivity.class);
	}
	protected void onInitFinished() {
		//after all init setup code finished
	}
	
	protected void onInitExtra() {
	}
	
	public FragmentBase createPageFactory() {
		return null;
	}
	
	public Marker createStockModel(ScreenContext sc, String path, MyView v) {
		return null;
	}

	public MyView createView(int viewId) {
		return null;
	}

	public CloudListSync createCoreConfig() {
		return null;
	}

	public boolean onCustomCommand(Context sc, String ns, String[] params) {
		return false;
	}

	public void onCustomEvent(int event, Object result, Callback viewCallback) {
	}

	
	void initFinanceCore(){
		DeviceUtils.logDisplayInfo(this);
	}
	
	/**
	 * Resource lookup helpers used by initTopBar to turn dimension and color IDs into pixel sizes
	 * and color ints.
	 */
	int dimenPixelSize(int id) {
		return getResources().getDimensionPixelSize(id);
	}
	
	int colorValue(int id) {
		return getResources().getColor(id);
	}
	
	/**
	 * Registers drawables, sizes and colors with two style managers, UiStyleManager and then
	 * ViewStyles; both receive the one LayoutParams object built here, wrap-content wide and
	 * centered.
	 */
	void initTopBar() {
		UiStyleManager styleMgr = UiStyleManager.getInstance();
		
		styleMgr.setBackgroundResId(ResourceIds.Drawable2.img_topbar_bg);
		styleMgr.setDefaultIntValue(dimenPixelSize(QuoteEntry.Dimen.topbar_margin));
		// Style key 600106 gets its own margin value here and, below, its own top bar and button
		// drawables instead of the normal ones.
		styleMgr.mapIntValue(600106, dimenPixelSize(QuoteEntry.Dimen.topbar_margin_sub));
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				dimenPixelSize(QuoteEntry.Dimen.syspage1_pad_topbar_button_height)
				);
		lp.gravity = Gravity.CENTER;
		
		styleMgr.setButtonStyle(
				ResourceIds.Drawable2.topbar_btn_bg, 
				colorValue(ResourceIds.ColorRes.syspage1_pad_topbar_button_text), 
				dimenPixelSize(QuoteEntry.Dimen.syspage1_pad_topbar_button_text_size), 
				lp, 
				dimenPixelSize(QuoteEntry.Dimen.syspage1_pad_topbar_button_minwidth));
		
		styleMgr.setGroupStyle(ResourceIds.Drawable2.big_frag_bg, dimenPixelSize(QuoteEntry.Dimen.topbar_margin));
		
		styleMgr.setDialogStyle(1);
		// Each call pairs a numeric style key and a role name with a drawable resource; 600102 and
		// 600104 register all five button roles.
		styleMgr.putStyleValue(600102, "BTN UP", ResourceIds.Drawable2.btn_up_normal);
		styleMgr.putStyleValue(600102, "BTN DOWN", ResourceIds.Drawable2.btn_down_normal);
		styleMgr.putStyleValue(600102, "BTN PLUS", ResourceIds.Drawable2.btn_plus_normal);
		styleMgr.putStyleValue(600102, "BTN MINUS", ResourceIds.Drawable2.btn_minus_normal);
		styleMgr.putStyleValue(600102, "BTN COMMON", ResourceIds.Drawable2.btn_bg_normal);

		styleMgr.putStyleValue(600103, "BTN COMMON", ResourceIds.Drawable2.btn_bg_normal);

		styleMgr.putStyleValue(600106, "TOPBAR SUB", ResourceIds.Drawable2.img_topbar_bg_transparent);
		styleMgr.putStyleValue(600106, "BTN UP", ResourceIds.Drawable2.btn_a_up);
		styleMgr.putStyleValue(600106, "BTN DOWN", ResourceIds.Drawable2.btn_a_down);
		styleMgr.putStyleValue(600106, "BTN PLUS", ResourceIds.Drawable2.btn_f_up);
		styleMgr.putStyleValue(600106, "BTN MINUS", ResourceIds.Drawable2.btn_f_down);
		styleMgr.putStyleValue(600106, "BTN COMMON", ResourceIds.Drawable2.btn_func);
		
		
		styleMgr.putStyleValue(600104, "BTN UP", ResourceIds.Drawable2.btn_up_dialog);
		styleMgr.putStyleValue(600104, "BTN DOWN", ResourceIds.Drawable2.btn_down_dialog);
		styleMgr.putStyleValue(600104, "BTN PLUS", ResourceIds.Drawable2.btn_plus_dialog);
		styleMgr.putStyleValue(600104, "BTN MINUS", ResourceIds.Drawable2.btn_minus_dialog);
		styleMgr.putStyleValue(600104, "BTN COMMON", ResourceIds.Drawable2.btn_bg_dialog);

		// account page styles
		ViewStyles ovStyles = ViewStyles.getInstance(); 
		
		// The account page set repeats the pattern above but also registers 600105, and gives
		// 600106 only the normal common button.
		ovStyles.setBackgroundResId(ResourceIds.Drawable2.img_topbar_bg);
		ovStyles.setPageSize(dimenPixelSize(QuoteEntry.Dimen.acc_topbar_margin));
		
		ovStyles.setButtonLayout(
				ResourceIds.Drawable2.topbar_btn_bg, 
				colorValue(ResourceIds.ColorRes.syspage1_pad_topbar_button_text), 
				dimenPixelSize(QuoteEntry.Dimen.syspage1_pad_topbar_button_text_size), 
				lp, 
				dimenPixelSize(QuoteEntry.Dimen.syspage1_pad_topbar_button_minwidth));
		
		ovStyles.setDialogStyle(1);
		ovStyles.putStyle(600102, "BTN UP", ResourceIds.Drawable2.btn_up_normal);
		ovStyles.putStyle(600102, "BTN DOWN", ResourceIds.Drawable2.btn_down_normal);
		ovStyles.putStyle(600102, "BTN PLUS", ResourceIds.Drawable2.btn_plus_normal);
		ovStyles.putStyle(600102, "BTN MINUS", ResourceIds.Drawable2.btn_minus_normal);
		ovStyles.putStyle(600102, "BTN COMMON", ResourceIds.Drawable2.btn_bg_normal);

		ovStyles.putStyle(600103, "BTN COMMON", ResourceIds.Drawable2.btn_bg_normal);

		ovStyles.putStyle(600105, "BTN COMMON", ResourceIds.Drawable2.btn_bg_normal);

		ovStyles.putStyle(600106, "BTN COMMON", ResourceIds.Drawable2.btn_bg_normal);
		
		ovStyles.putStyle(600104, "BTN UP", ResourceIds.Drawable2.btn_up_dialog);
		ovStyles.putStyle(600104, "BTN DOWN", ResourceIds.Drawable2.btn_down_dialog);
		ovStyles.putStyle(600104, "BTN PLUS", ResourceIds.Drawable2.btn_plus_dialog);
		ovStyles.putStyle(600104, "BTN MINUS", ResourceIds.Drawable2.btn_minus_dialog);
		ovStyles.putStyle(600104, "BTN COMMON", ResourceIds.Drawable2.btn_bg_dialog);

	}
	
	void initManager() {
		try {
			// Allocated first inside the try, so sections exists even if controller creation
			// fails.
			sections = new PageSession[5];
			
			instance = new PadAppController(this);			
			// Any exception here is only logged and onCreate continues, so instance may then be
			// null or only partly initialized.
			instance.initManagers();
			

		} catch (Exception e) {
			DratetoLog.logDebug("DratetoPadApplication.init()", e);
		}
	}
	
	void releaseManager() {
		if (instance != null) {
			instance.resetManagers();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
