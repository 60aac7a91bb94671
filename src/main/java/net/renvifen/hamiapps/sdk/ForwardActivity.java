/*
 * An abstract launcher activity that runs a license check each time it resumes. If the check
 * passes, it starts the subclass's main activity with the launching intent's action, extras and
 * data, then finishes itself. The lifecycle methods are final, so a subclass supplies only the
 * main activity class and the stored-license option. The latest launching intent is kept in
 * launchIntent and read when forwarding. An alert shown on failure is kept in dialog and dismissed
 * on the next pause or resume, so coming back to the activity repeats the whole check.
 */
package net.renvifen.hamiapps.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import net.renvifen.hamiapps.sdk.exception.AMNotFoundException;
import net.renvifen.hamiapps.sdk.exception.AMUpgradeException;
import net.renvifen.hamiapps.sdk.exception.LicenseInvalidException;
import net.renvifen.hamiapps.sdk.exception.LicenseNotFoundException;
import net.renvifen.hamiapps.sdk.exception.NoIMEIException;
import net.renvifen.hamiapps.sdk.exception.NotSupportedException;
import net.renvifen.hamiapps.sdk.util.LicenseUtility;
import net.renvifen.hamiapps.sdk.util.SdkLogger;

public abstract class ForwardActivity extends Activity {
	private static final String TAG = "ForwardActivity";

	/**
	 * Source of the action, extras and data copied onto the main activity's intent; onNewIntent
	 * replaces it so a re-delivered launch forwards the newest request.
	 */
	private Intent launchIntent;
	/**
	 * Alert currently shown for a failed check, or null; it is dismissed and cleared in both
	 * onPause and onResume.
	 */
	private Dialog dialog;

	/**
	 * Implement in the derived class to specify the initial activity of the
	 * main workflow
	 * 
	 * @return the class of the initial activity of the main workflow
	 */
	public abstract Class<?> getMainActivityClass();

	/**
	 * Override to return true so that the main activity is started without a
	 * license check while no data network is available.
	 * 
	 * @return true to skip the license check when there is no data network
	 */
	public boolean shouldCheckStoredLicense() {
		return false;
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		if (SdkDebugFlags.traceEnabled)
			SdkLogger.logDebug(TAG, "onCreate()");

		super.onCreate(savedInstanceState);

		this.launchIntent = this.getIntent();

		if (SdkDebugFlags.debugEnabled) {
			SdkLogger.logVerbose(TAG, "Action=" + this.launchIntent.getAction());
			SdkLogger.logVerbose(TAG, "Data=" + this.launchIntent.getData());
		}
	}

	@Override
	public final void onNewIntent(Intent intent) {
		if (SdkDebugFlags.traceEnabled)
			SdkLogger.logDebug(TAG, "onNewIntent()");

		super.onNewIntent(intent);

		this.launchIntent = intent;
	}

	@Override
	public final void onStart() {
		if (SdkDebugFlags.traceEnabled)
			SdkLogger.logDebug(TAG, "onStart()");

		super.onStart();
	}

	@Override
	public final void onRestart() {
		if (SdkDebugFlags.traceEnabled)
			SdkLogger.logDebug(TAG, "onRestart()");

		super.onRestart();
	}

	@Override
	public final void onResume() {
		if (SdkDebugFlags.traceEnabled)
			SdkLogger.logDebug(TAG, "onResume()");

		// Dismissing before the check keeps an old alert from staying under the one
		// acquireValidLicense2 may show next.
		if (this.dialog != null && this.dialog.isShowing())
			this.dialog.dismiss();

		this.dialog = null;

		super.onResume();

		// The check runs on every resume, not only on creation, so returning from an alert
		// re-checks and can forward at once.
		this.acquireValidLicense2();
	}

	@Override
	public final void onPause() {
		if (SdkDebugFlags.traceEnabled)
			SdkLogger.logDebug(TAG, "onPause()");

		if (this.dialog != null && this.dialog.isShowing())
			this.dialog.dismiss();

		this.dialog = null;

		super.onPause();
	}

	@Override
	public final void onStop() {
		if (SdkDebugFlags.traceEnabled)
			SdkLogger.logDebug(TAG, "onStop()");

		super.onStop();
	}

	@Override
	public final void onDestroy() {
		if (SdkDebugFlags.traceEnabled)
			SdkLogger.logDebug(TAG, "onDestroy()");

		super.onDestroy();
	}

	/**
	 * Builds an explicit intent for getMainActivityClass(); with no launchIntent the target starts
	 * with no action, extras or data.
	 */
	private void startMainActivity2() {
		if (SdkDebugFlags.traceEnabled)
			SdkLogger.logDebug(TAG, "startMainActivity()");

		Class<?> clazz = this.getMainActivityClass();

		Intent intent = new Intent();
		intent.setClass(this, clazz);

		if (this.launchIntent != null) {
			intent.setAction(this.launchIntent.getAction());
			intent.putExtras(this.launchIntent);
			intent.setData(this.launchIntent.getData());
		}

		startActivity(intent);
	}

	/**
	 * Order matters: launch mode must be 0, then checkValidAM2, the optional no-network shortcut,
	 * the license check and the launch feedback, and only then forward and finish. Each known
	 * exception maps to its own alert, and any other exception gets the software-error alert; in
	 * every failure case the activity stays open behind the alert.
	 */
	private void acquireValidLicense2() {
		if (SdkDebugFlags.traceEnabled)
			SdkLogger.logDebug(TAG, "acquireValidLicense()");

		try {
			int launchMode = LicenseUtility.getLaunchMode2(this);
			// A launch mode other than 0, or any failure reading it, ends the check here with the
			// software-error alert.
			if (launchMode != 0)
				throw new NotSupportedException("LaunchMode=" + launchMode + " is not allowed");
		} catch (Exception e) {
			if (SdkDebugFlags.errorEnabled)
				SdkLogger.logError(TAG, e.toString());

			this.dialog = LicenseUtility.showSoftwareErrorAlertDialog2(this);

			return;
		}

		try {
			LicenseUtility.checkValidAM2(this);

			if (this.shouldCheckStoredLicense()) {
				String dataNetwork = LicenseUtility.getDataNetwork2(this);

				// without a data network the main activity starts unchecked
				if (dataNetwork == null || dataNetwork.length() <= 0 || dataNetwork.equals("NONE")) {
					this.startMainActivity2();
					// Finishing right after startActivity keeps this activity out of the back
					// stack, so Back from the main activity does not return here.
					this.finish();

					return;
				}
			}

			LicenseUtility.checkValidLicense2(this, 0);

			// Reached only when checkValidLicense2 returns without throwing; the no-network
			// shortcut skips this feedback.
			LicenseUtility.feedbackAppLaunch2(this);

			this.startMainActivity2();
			this.finish();
		} catch (AMNotFoundException e) {
			this.dialog = LicenseUtility.showHAMNotFoundAlertDialog2(this);
		} catch (LicenseNotFoundException | LicenseInvalidException e) {
			this.dialog = LicenseUtility.showInstallLicenseRemoteCheckAlertDialog2(this);
		} catch (AMUpgradeException e) {
			this.dialog = LicenseUtility.showAMUpgradeAlertDialog2(this);
		} catch (NoIMEIException e) {
			this.dialog = LicenseUtility.showNoIMEIAlertDialog2(this);
		} catch (Exception e) {
			if (SdkDebugFlags.errorEnabled)
				SdkLogger.logError(TAG, e.toString());

			this.dialog = LicenseUtility.showSoftwareErrorAlertDialog2(this);
		}
	}
}
