package com.tcs.pad;

import net.renvifen.hamiapps.sdk.ForwardActivity;

/**
 * 啟動畫面: the licence check of the store app runs first, and only a valid licence starts
 * MyDratetoPadActivity. It must keep launch mode standard, which the check requires.
 */
public class LauncherActivity extends ForwardActivity {

	@Override
	public Class<?> getMainActivityClass() {
		return MyDratetoPadActivity.class;
	}
}
