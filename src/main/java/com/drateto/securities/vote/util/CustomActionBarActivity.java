/*
 * Base activity that installs a custom action bar and tracks stop and resume, so a loading dialog
 * can appear when the same activity class comes back after being stopped. setupActionBar records
 * the activity class, onStop copies it into the static lastActivityClass, and onResume compares
 * the two. onResume reads the static appContext, so subclasses set it before calling
 * super.onResume, as BrowseIssueData does. onCreate also installs a handler that closes the dialog
 * and exits the process on any uncaught exception.
 */
package com.drateto.securities.vote.util;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.securities.ResourceIds.IdRes;
import com.drateto.securities.ResourceIds.LayoutRes;

public class CustomActionBarActivity extends Activity {

	protected TextView titleView = null;
	protected ImageView leftIcon = null;
	protected ImageView rightIcon = null;
	protected ImageView leftCloseIcon = null;
	protected TextView rightTextView = null;
	protected Context context;
	private static AlertDialog alertDialog = null;
	private boolean titleEnabled = true;
	private ProgressDialog loadingDialog = null;
	private Class<?> activityClass;
	protected boolean stopped = false;
	private static Class<?> lastActivityClass;
	protected static Context appContext = null;

	/**
	 * Any icon whose resource ID is 0 keeps its layout default. Shown icons share one click
	 * listener, which tells them apart by view ID. A null or empty title hides the title view.
	 */
	@SuppressLint("InflateParams")
	protected void setupActionBar(String title, int leftIconResId, int rightIconResId, int LeftCloseIconResId,
			View.OnClickListener titleOnClickListener, Context context, Class<?> cls) {

		ActionBar ab = this.getActionBar();

		// inflate custom title layout
		LayoutInflater li = getLayoutInflater();
		View titleView = li.inflate(LayoutRes.custom_actionbar, null);

		ab.setCustomView(titleView);
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		this.titleView = (TextView) findViewById(IdRes.actionbar_title);
		leftIcon = (ImageView) findViewById(IdRes.actionbar_title_left_icon);
		rightIcon = (ImageView) findViewById(IdRes.actionbar_title_right_icon);
		leftCloseIcon = (ImageView) findViewById(IdRes.actionbar_title_left_icon_x);
		rightTextView = (TextView) findViewById(IdRes.actionbar_title_right_tv);

		if (leftIconResId != 0) {
			leftIcon.setImageResource(leftIconResId);
			leftIcon.setVisibility(View.VISIBLE);
			leftIcon.setOnClickListener(titleOnClickListener);
		}

		if (rightIconResId != 0) {
			rightIcon.setImageResource(rightIconResId);
			rightIcon.setVisibility(View.VISIBLE);
			rightIcon.setOnClickListener(titleOnClickListener);
		}

		if (LeftCloseIconResId != 0) {
			leftCloseIcon.setImageResource(LeftCloseIconResId);
			leftCloseIcon.setVisibility(View.VISIBLE);
			leftCloseIcon.setOnClickListener(titleOnClickListener);
		}

		if (title != null && !title.equals("")) {
			this.titleView.setText(title);
			this.titleView.setVisibility(View.VISIBLE);
		} else {
			this.titleView.setVisibility(View.GONE);
		}

		this.context = context;
		this.activityClass = cls;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// 處理未知錯誤
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread thread, Throwable e) {
				e.printStackTrace();
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				finish();
				System.exit(1);
			}

		});

        super.onCreate(savedInstanceState);
    }

	@Override
	protected void onStop() {
		super.onStop();
		// Read by onResume, here and in subclasses.
		stopped = true;
		lastActivityClass = activityClass;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The default Activity.toString begins with the class name, so the listed screens only
		// close a leftover dialog. All other screens check again after 100 ms.
		if (appContext.toString().contains("LoginActivity")
			|| appContext.toString().contains("VoteConfirm")
			|| appContext.toString().contains("QueryVoteRecord") 
			|| appContext.toString().contains("BrowseIssueData") 
			|| appContext.toString().contains("CandidateExp")) {

			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} else {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// The dialog shows only when this instance was stopped and the last class
					// stopped was its own, such as returning to the same screen.
					if (lastActivityClass != null && activityClass != null && stopped && lastActivityClass.equals(activityClass)) {
						showLoadingDialog();
					}
				}
			}, 100);
		}
	}

	private void showLoadingDialog() {
		// A fresh non-cancelable dialog is stored on each call so that onResume and onDestroy can
		// dismiss it.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("資料傳送中，請稍候...");
		loadingDialog.setCancelable(false);
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog.show();
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

}
