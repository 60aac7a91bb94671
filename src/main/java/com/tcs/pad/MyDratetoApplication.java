/*
 * Customizes the base pad application. It names MyDratetoPadActivity as the activity class,
 * supplies a CloudWatchListSync as the core config object, and in onInitExtra fills the AppConfig
 * and ACCInfo singletons with fixed settings.
 */
package com.tcs.pad;

import com.drateto.finance.core.CloudListSync;
import com.drateto.finance.core.helper.CloudWatchListSync;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.DratetoPadApplication;
import com.drateto.securities.object.ACCInfo;

public class MyDratetoApplication extends DratetoPadApplication {

	@Override
	protected void setupDratetoActivity() {
		instance.setActivityClass(MyDratetoPadActivity.class);
	}

	@Override
	public CloudListSync createCoreConfig() {
		return new CloudWatchListSync();
	}


    @Override
    protected void onInitExtra() {
        try {
            AppConfig appConfig = AppConfig.getInstance();
            ACCInfo accInfo = ACCInfo.getInstance();

            appConfig.setKeySuffix("20170613165201");

            appConfig.setScreenMode(800002);

            appConfig.setCustomAccountKey("TCS");
            appConfig.setNewsUrl("TCS_Pad3");

            appConfig.setLoggedIn(true);
            // The account key is set twice. This value from getAccountKey(2) is overwritten
            // further down by getAccountKey(1), which is the one left in place.
            accInfo.setAccountKey(appConfig.getAccountKey(2));
            appConfig.setDeviceName(this.getResources().getString(R.string.app_name));

            ACCInfo.getInstance().setAccountKey(appConfig.getAccountKey(1));
        } catch (Exception e) {
            // Any exception is only logged, so the setters after the failing call are skipped
            // while startup goes on.
            DratetoLog.logDebug("DratetoPadApplication.onCreate()", e);
        }
    }
}
