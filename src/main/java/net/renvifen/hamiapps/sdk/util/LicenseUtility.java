/*
 * Checks that this app is licensed through a separate market package, and sends the user to that
 * package when it is not. checkValidAM2 confirms the package is installed, signed with the
 * embedded certificate and at least SdkConfig.minAmVersionCode. checkValidLicense2 then reads
 * license rows from the package's content provider through getLicenseInfo2 and queryLicenseInfo,
 * keeping only rows whose DSA signature verifies against the embedded public key. It matches those
 * rows to this package and the device IMEI. queryLicenseInfo stores the IMEI in the shared static
 * imei field, so checkValidLicense2 reads it only after that query. Failures surface as
 * exceptions, which callers pair with the show...Dialog2 and start...Activity2 helpers.
 */
package net.renvifen.hamiapps.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.net.Uri;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.ResourceBundle;

import net.renvifen.hamiapps.sdk.exception.AMNotFoundException;
import net.renvifen.hamiapps.sdk.exception.AMUpgradeException;
import net.renvifen.hamiapps.sdk.exception.LicenseNotFoundException;
import net.renvifen.hamiapps.sdk.exception.NoIMEIException;

/**
 * License 相關函式
 * 
 */
public class LicenseUtility {
	private static final String TAG = "LicenseUtility";
	/**
	 * Hex text of an X.509-encoded public key, turned into bytes by hexToBytes and into
	 * dsaPublicKey once by the static block; every license row's signature is verified against it.
	 */
	private static final String publicKeyHex =
		"308201b83082012c06072a8648ce3804013082011f02818100fd7f53811d75122952df4a9c2eece4e7f611b752" +
		"3cef4400c31e3f80b6512669455d402251fb593d8d58fabfc5f5ba30f6cb9b556cd7813b801d346ff26660b76b9" +
		"950a5a49f9fe8047b1022c24fbba9d7feb7c61bf83b57e7c6a8a6150f04fb83f6d3c51ec3023554135a169132f6" +
		"75f3ae2b61d72aeff22203199dd14801c70215009760508f15230bccb292b982a2eb840bf0581cf502818100f7" +
		"e1a085d69b3ddecbbcab5c36b857b97994afbbfa3aea82f9574c0b3d0782675159578ebad4594fe67107108180b4" +
		"49167123e84c281613b7cf09328cc8a6e13c167a8b547c8d28e0a3ae1e2bb3a675916ea37f0bfa213562f1fb627" +
		"a01243bcca4f1bea8519089a883dfe15ae59f06928b665e807b552564014c3bfecf492a03818500028181009c45" +
		"25a127a3e835f32efa8602703761fea62810f64f142002bdf912e66b2ef552ff8b224429bf88feb0766915ec0887" +
		"57a9f481f51cf8e922fe9f809bf73d28ce1915a43d32318ceacb98d8f85105175ef82a2af0223761fc3ea3eb1669" +
		"dd88f80f36ef1686fd8f1116880cf96aee57723b7c0705561135585de134c4e48f08";
	
	/**
	 * Compared with compareTo against Signature.toCharsString() of each signer of amPackage in
	 * checkValidAM2, so it must match that hex text character for character, case included.
	 */
	private static String amCertificateHex =
		"308205a830820390a00302010202044b95f6e2300d06092a864886f70d0101050500308194310b3009060355040613025457310f300d0603550408130654616977616e310f300d0603550407130654616970656931233021060355040a131a4368756e676877612054656c65636f6d20436f2e2c204c74642e31273025060355040b131e54656c65636f6d6d756e69636174696f6e204c61626f7261746f72696573311530130603550403130c5473756e676c696e204873753020170d3130303330393037323130365a180f32303932303432373037323130365a308194310b3009060355040613025457310f300d0603550408130654616977616e310f300d0603550407130654616970656931233021060355040a131a4368756e676877612054656c65636f6d20436f2e2c204c74642e31273025060355040b131e54656c65636f6d6d756e69636174696f6e204c61626f7261746f72696573311530130603550403130c5473756e676c696e2048737530820222300d06092a864886f70d01010105000382020f003082020a0282020100bbd0aea9dbb2c813bca3770a8279c03c7128ebff1636d84dfa74fa689c8af35e08cbe8b74919b6728a70102de3f8a270068a23d34d6b800a5abbf76a4e4c35092f6c161c8f9389061f6ca6ee9b009c7f7d3d7f6935808e3dc4c9f5cbf4d315a557729f28a789e14d6b33e4a86d7f7c691ba323d0b7d2526fa7545bfa65ec5063bfd362cb21f83998ca318d38957cff42ff1f1a4a3fb10089fec75de26f31c3f5323c064f279869966dbeb3e81fff01d30ee6ee58a5685bf6c10789f766d95ce5fe6cea72ab173c31ff57170039d6bdee485688d259c2cf6079943ed35e57e2301527965503245af465f2f2f3885c5842d20b46619d80c802a1c64a85a1726273e422bee593a58302ed606ea0fdb82d60840241595e0215306dbd37dee2a875b13fd4d8a7d9cd969896e6d85a045da64d9684bc4363a81317a2c38fe00216f11d758b0ac7c3dbf37d08ad0ba933e5471b1818c6fbc2740570b63d32c47e5702942bf8eddafe4ca3bc2256762aa4af9bd89e8293c519fc6ddec054e05121f2aab7eb03e1bfe60e4e7e25d2d9406dfe5505eb918b257cc4efeed74a8be6b00f37fb0a1e58bbd64866be85614a5b602871c02e61f8c10bfe8b05b8274b102e94f7ffdb7558966666fe727eaecf0d1ae4995d911e0c9f5ec62dcbd8b93ab7966a60917580cb18e9a24d50e64ce5e2e4c7f708d7e2a7c065a4e0515dd9e60c2043fcb70203010001300d06092a864886f70d010105050003820201009ef9a3f9a1fe45225075c08e4f1b237657f900b7a9a17daa91174935bcd1fe4230441a5731d484196e9a778e7e1f3a0561d648bf73c1ae009ed1e025ecca0d2f5c1cfbeaf08c35341f65d6e33e69d376bcb5c3bf0e5bd6ebaec9cb150eec72e67d118ab7612d43fbfd87df085b7773883efe55fbf659d39f3fe7c08f6af4a9aac9a93e43fdbcc021cb43f8d8716ced48ae8212ec53f96a064c0c5ea7b4ec7d38e9f4044bfec7f482814d5779afb93346ef009f66b1a14f7b6d1871b3943cea86fe1c20ececd48289063f75ea04e552fe5d479a945d616f54499f968a07c2c9df6a0e5783a462306b1a5a032689a44d1e9a0175bf74e7062fb941e19e4be9e283cbea1d4ea8746ae9b4901b9a6858b94f0272e74883165532ca7f35d1bfbec5ea49cc18235187bc0299932a007bba80b592e9a5fb36f3416a13f5be92ca76385ae7f97e5822aa4628e14e4fb5c9586d7437998269d6f0450d453d913b20ae09547f1467543cf582a4038294392651b83a74af1e284795c36aaa0d3187ee6250fdef53dd9a0b3e1cf5330d506eb95c63eda79f3ef8c4795eb4a0d89aba1f70322d62bb4ae8a98feb81dcfe86db826210eb0b941c50cbb7e3ba76c42cd79020fbf3ae1f03fabfef56f79e987a21b6daf1fc852dde1e8fb5dc43932b1554d0ee31c72b728974e026e5f06854b1a4b83472dc00fa3264307c44ba1d0e01e6fa92c5a8";
	
	/**
	 * Purchase page base; the query string is appended directly after it, which is why it ends
	 * with '?'.
	 */
	private static final String hamBuyUrl =
		"http://mall.example/buy/GetHam?";
	/**
	 * Package of the market app; used for the signature lookup, the explicit intent components and
	 * the usage broadcast.
	 */
	private static final String amPackage =
		"net.renvifen.hamiapps.am";
	/**
	 * Explicit component names inside amPackage, each paired with one of the actions below when
	 * the intents are built.
	 */
	private static final String licenseActivity =
		"net.renvifen.hamiapps.am.license.LicenseActivity";
	private static final String updateActivity =
		"net.renvifen.hamiapps.am.update.UpdateAMActivity";
	private static final String usageReceiver =
		"net.renvifen.hamiapps.am.usage.UsageReceiver";
	private static final String launchAction =
		"net.renvifen.hamiapps.am.action.APP_LAUNCH";
	private static final String checkLicenseAction =
		"net.renvifen.hamiapps.am.action.CHECK_LICENSE";
	private static final String updateAmAction =
		"net.renvifen.hamiapps.am.action.UPDATE_AM";
	/**
	 * Intent extra keys read by the market package's activities and receiver.
	 */
	private static final String packageNameKey =
		"PACKAGE_NAME";
	private static final String sdkVersionKey =
		"SDK_VERSION";
	private static final String licenseTypeKey =
		"LICENSE_TYPE";
	/**
	 * The provider path includes SdkConfig.sdkVersionName, so each SDK version queries its own
	 * path.
	 */
	private static final Uri dataNetworkUri =
		Uri.parse("content://net.renvifen.hamiapps.am.provider.device/" + SdkConfig.sdkVersionName +"/data_network");
	/**
	 * Also used as the IMEI column name when queryLicenseInfo reads license rows.
	 */
	private static final String imeiKey =
		"IMEI";
	private static final String dataNetworkColumn =
		"dataNetwork";
	/**
	 * Base license URI; getLicenseInfo2 appends "<package>/<type>", so for package a.b and type 2
	 * the path ends in /a.b/2.
	 */
	private static final Uri licenseUri =
		Uri.parse("content://net.renvifen.hamiapps.am.provider.license/" + SdkConfig.sdkVersionName);
	private static final String dataColumn =
		"data";
	private static final String signatureColumn =
		"signature";
	/**
	 * Stays null if decoding in the static block fails; verifySignature2 then depends on its catch
	 * to return false.
	 */
	private static PublicKey dsaPublicKey = null;
	/**
	 * IMEI from the most recent license query, written and read under the class lock;
	 * checkValidLicense2 reads it right after getLicenseInfo2 returns.
	 */
	private static String imei = null;
	
	static {
		// Runs once when the class is first used; a bad key is only logged, not rethrown, so class
		// loading still succeeds.
		try {
			dsaPublicKey = KeyFactory.getInstance("DSA").generatePublic(new X509EncodedKeySpec(hexToBytes(publicKeyHex)));
		} catch (Exception e) {
			if (SdkConfig.errorEnabled) SdkLogger.logError(TAG, e.toString());
		}
	}
	
	/**
	 * Only static helpers; no instances.
	 */
	private LicenseUtility() {
	}
	
	/**
	 * 將 hex string 轉換成 byte array
	 * @return byte array
	 */
	private static byte [] hexToBytes(String hexString) {
		// Two hex characters per byte, for example "7f1a" gives {0x7f, 0x1a}; an odd length drops
		// the last character because length / 2 rounds down.
		if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "hexStringToByteArray()");
		
		byte [] byteArray = new byte[hexString.length() / 2];
		
		for (int i = 0; i < byteArray.length; i++) {
			int index = i * 2;
			// parseInt yields 0 to 255, and the cast keeps the low eight bits, so "ff" becomes -1;
			// a non-hex pair throws NumberFormatException to the caller.
			int value = Integer.parseInt(hexString.substring(index, index + 2), 16);
			
			byteArray[i] = (byte) value;
		}
		
        return byteArray;
    }
	
	/**
	 * 驗證 signature
	 * @param signature
	 * @param message
	 * @return true 如果 signature 驗證成功
	 */
	private static boolean verifySignature2(byte [] signature, byte [] message) {
		// Returns false for a null argument or any exception during verification, so callers treat
		// every failure as an unsigned row.
		if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "verifySignature()");
		
		boolean verifyResult = false;
		
		if (signature != null && message != null) {
			try {
				// A new Signature instance each call, so nothing is shared between threads here.
				Signature sig = Signature.getInstance("DSA");
				
				sig.initVerify(dsaPublicKey);
				// The message bytes must be exactly the bytes that were signed, or verify returns
				// false.
				sig.update(message);
				
				verifyResult = sig.verify(signature);
			}
			catch (Exception e) {
				if (SdkConfig.errorEnabled) SdkLogger.logError(TAG, e.toString());
			}
		}
		
		return verifyResult;
	}
	
	/**
	 * 取得在 specified Uri 所對應的 License Info Array
	 * @param context SDK 的 Application Context
	 * @param uri Content Provider 中存放 License Info Array 的 Uri
	 * @return License Info Array
	 */
	private static ArrayList<LicenseInfo> queryLicenseInfo(Context context, Uri uri) throws AMNotFoundException {
		// Reads every row at the URI, records the IMEI column, and keeps only rows whose data
		// verifies against the hex signature column.
		if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "getLicenseInfo(Context, Uri)");
		
		ArrayList<LicenseInfo> licenseInfoArray = new ArrayList<LicenseInfo>();
		
		// ContentResolver returns null when no provider answers the URI; that is reported as the
		// market app being absent.
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
		
		if (cursor == null) {
			throw new AMNotFoundException();
		}
		else {
			if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "cursor.count=" + cursor.getCount());
			
			// An empty cursor skips the loop and yields an empty list, which checkValidLicense2
			// turns into LicenseNotFoundException.
			if (cursor.moveToFirst()) {
				// Column indices are looked up once and reused for every row.
				int dataIndex = cursor.getColumnIndex(dataColumn);
				int signatureIndex = cursor.getColumnIndex(signatureColumn);
				int imeiIndex = cursor.getColumnIndex(imeiKey);
				
				while (!cursor.isAfterLast()) {
					String data = cursor.getString(dataIndex);
					String signature = cursor.getString(signatureIndex);
					String fetchedImei = cursor.getString(imeiIndex);
					
					// Each row overwrites the field, including rows whose signature fails, so the
					// last row's IMEI is what later checks use.
					synchronized (LicenseUtility.class) { imei = fetchedImei; }
					
					// data.getBytes() uses the platform default charset, which must produce the
					// same bytes the signer signed; a hex error in the signature column throws
					// from hexToBytes instead of being logged.
					if (data != null && signature != null && verifySignature2(hexToBytes(signature), data.getBytes())) {
						LicenseInfo licenseInfo = new LicenseInfo();
					
						// Only verified rows reach parsing and the returned list.
						licenseInfo.parseXml(data);
					
						licenseInfoArray.add(licenseInfo);
					}
					else {
						if (SdkConfig.errorEnabled) SdkLogger.logError(TAG, "signature error");
					}
					
					cursor.moveToNext();
				}
			}
			
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return licenseInfoArray;
	}
	
	/**
	 * 取得在 HAMI Apps Market 上購買的 license
	 * @param context SDK 的 Application Context
	 * @param packageName SDK 的 Package Name
	 * @param licenseType 欲檢查的 license type
	 * @return License Info Array
	 */
	private static ArrayList<LicenseInfo> getLicenseInfo2(Context context, String packageName, int licenseType) throws AMNotFoundException {
		if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "getLicesneInfo()");
		
		// Rejects a null context, an empty package name or a negative type; type 0 is accepted.
		if (context == null || packageName == null || packageName.length() <= 0 || licenseType < 0) {
			throw new IllegalArgumentException();
		}
		
		// Builds the per-package, per-type path under licenseUri, for example licenseUri/a.b/0 for
		// type 0.
		Uri uri = Uri.withAppendedPath(licenseUri, packageName + "/" + Integer.toString(licenseType));
		
		return queryLicenseInfo(context, uri);
	}
	
	/**
	 * 驗證 License
	 * @param packageName SDK 的 Package Name
	 * @param imei 行動電話的 IMEI
	 * @param licenseInfoArray License Info Array
	 * @return true 如果 license 驗證成功
	 */
	private static boolean verifyLicense2(String packageName, String imei, ArrayList<LicenseInfo> licenseInfoArray) {
		if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "verifyLicense()");
		
		boolean verifyResult = false;
		
		// Returns true at the first entry that isValid2 accepts; an empty list leaves the result
		// false.
		for (int i = 0; i < licenseInfoArray.size(); i++) {
			LicenseInfo licenseInfo = licenseInfoArray.get(i);
			
			// Each entry is checked against LicenseInfo.UNLIMITED_LICENSE_TYPE, not the type that
			// was queried.
			if (licenseInfo.isValid2(packageName, imei, LicenseInfo.UNLIMITED_LICENSE_TYPE)) {
				verifyResult = true;
				break;
			}
		}
		
		return verifyResult;
	}
	
	/**
	 * 取得行動裝置目前所連線的 Data Network
	 * @param context SDK 的 Application Context
	 * @return Data Network
	 */
	public static String getDataNetwork2(Context context) throws AMNotFoundException {
		// Returns the dataNetwork column of the first row, or null when the provider returns no
		// rows; a null cursor means no provider and throws AMNotFoundException.
		String dataNetwork = null;
		
		if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "getDataNetwork()");
		
		Cursor cursor = context.getContentResolver().query(dataNetworkUri, null, null, null, null);
		
		if (cursor == null) {
			throw new AMNotFoundException();
		}
		else {
			if (cursor.moveToFirst()) {
				dataNetwork = cursor.getString(cursor.getColumnIndex(dataNetworkColumn));
			}
			
			if (cursor != null) {
				cursor.close();
			}
			
			return dataNetwork;
		}
	}
	
	/**
	 * 建構 Alert Dialog
	 * @param activity SDK 的 Activity Context
	 * @param title Title
	 * @param message Message
	 * @param positiveButtonText Positive Button Text
	 * @param negativeButtonText Negative Button Text
	 * @param positiveButtonListener Positive Button On Click Listener
	 * @param negativeButtonListener Negative Button On Click Listener
	 * @return Dialog
	 */
	public static Dialog showAlertDialog2(final Activity activity,
			String title,
			String message,
			String positiveButtonText, String negativeButtonText,
			DialogInterface.OnClickListener positiveButtonListener,
			DialogInterface.OnClickListener negativeButtonListener) {
		// Builds and immediately shows the dialog; callers get it back only to hold or dismiss it.
		if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "showAlertDialog()");
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(message);
		
		// A button is added only when both its text is non-empty and its listener is non-null, so
		// passing null for either hides it.
		if (positiveButtonListener != null && positiveButtonText != null && positiveButtonText.length() > 0) {
			alertDialogBuilder.setPositiveButton(positiveButtonText, positiveButtonListener);
		}
		if (negativeButtonListener != null && negativeButtonText != null && negativeButtonText.length() > 0) {
			alertDialogBuilder.setNegativeButton(negativeButtonText, negativeButtonListener);
		}
		
		// Cancelling, for example with the back key, finishes the activity, so no dialog built
		// here can be dismissed while leaving the app running.
		alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "onCancel()");
				
				activity.finish();
			}
		});
		
		Dialog alertDialog = alertDialogBuilder.create();
		
		alertDialog.show();
		
		return alertDialog;
	}
	
	/**
	 * 建構 HAMI Apps Market Not Found Alert Dialog
	 * @param appContext SDK 的 Activity Context
	 * @return HAMI Apps Market Not Found Alert Dialog
	 */
	public static Dialog showHAMNotFoundAlertDialog2(final Activity appContext) {
		if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "showHAMNotFoundAlertDialog()");
		
		DialogInterface.OnClickListener buyHamiAppsMarketListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Query string: apiLevel, a fixed versionCode of 0, resolution as long side x
				// short side (a 480 by 800 screen gives 800x480) and the URL-encoded device model.
				Uri uri = Uri.parse(hamBuyUrl + 
						"apiLevel=" + PlatformUtility.getSDKVersion2() +
						"&versionCode=" + "0" +
						"&resolution=" + PlatformUtility.getDisplayHeight2(appContext) +
						"x" + PlatformUtility.getDisplayWidth2(appContext) +
						"&modelName=" + URLEncoder.encode(PlatformUtility.getDeviceModel2()));
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				appContext.startActivity(intent);
				
				// Finishes the activity after handing the purchase link to a viewer.
				appContext.finish();
			}
		};	
		DialogInterface.OnClickListener exitBuyHamiAppsMarketListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				appContext.finish();
			}
		};
		
		// Loads the "ui" bundle from the classpath; a missing key makes getString throw
		// MissingResourceException.
		ResourceBundle resourceBundle = ResourceBundle.getBundle("ui");
		
		String title = resourceBundle.getString("AM_NOT_FOUND_ALERT_TITLE");
		String positive = resourceBundle.getString("CONTINUE");
		String message = resourceBundle.getString("AM_NOT_FOUND_ALERT_MESSAGE");
		String negative = resourceBundle.getString("EXIT");
		
		return showAlertDialog2(appContext, title, message, positive, negative, buyHamiAppsMarketListener, exitBuyHamiAppsMarketListener);
	}
	
	/**
	 * 建構 HAMI Apps Market Software Error Alert Dialog
	 * @param appContext SDK 的 Activity Context
	 * @return HAMI Apps Market Software Error Alert Dialog
	 */
	public static Dialog showSoftwareErrorAlertDialog2(final Activity appContext) {
		if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "showSoftwareErrorAlertDialog()");
		
		// Only an Exit button: the positive text and listener passed below are null, so
		// showAlertDialog2 adds no positive button.
		DialogInterface.OnClickListener exitBuyHamiAppsMarketListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				appContext.finish();
			}
		};
		
		ResourceBundle resourceBundle = ResourceBundle.getBundle("ui");
		
		String title = resourceBundle.getString("SOFTWARE_ERROR_ALERT_TITLE");
		String positive = null;
		String message = resourceBundle.getString("SOFTWARE_ERROR_ALERT_MESSAGE");
		String negative = resourceBundle.getString("EXIT");
		
		return showAlertDialog2(appContext, title, message, positive, negative, null, exitBuyHamiAppsMarketListener);
	}
	
	/**
	 * 建構 HAMI Apps Market No IMEI Alert Dialog
	 * @param appContext SDK 的 Activity Context
	 * @return HAMI Apps Market No IMEI Alert Dialog
	 */
	public static Dialog showNoIMEIAlertDialog2(final Activity appContext) {
		if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "showNoIMEIAlertDialog()");
		
		// Only an Exit button, as in the software-error dialog; either choice ends in finishing
		// the activity.
		DialogInterface.OnClickListener exitBuyHamiAppsMarketListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				appContext.finish();
			}
		};
		
		ResourceBundle resourceBundle = ResourceBundle.getBundle("ui");
		
		String title = resourceBundle.getString("NO_IMEI_ALERT_TITLE");
		String positive = null;
		String message = resourceBundle.getString("NO_IMEI_ALERT_MESSAGE");
		String negative = resourceBundle.getString("EXIT");
		
		return showAlertDialog2(appContext, title, message, positive, negative, null, exitBuyHamiAppsMarketListener);
	}
	
	/**
	 * 建構 HAMI Apps Market Upgrade Alert Dialog
	 * @param appContext SDK 的 Activity Context
	 * @return HAMI Apps Market Upgrade Alert Dialog
	 */
	public static Dialog showAMUpgradeAlertDialog2(final Activity appContext) {
		if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "showAMUpgradeAlertDialog()");
		
		// Opens the update activity, then finishes this one; a missing update activity shows the
		// not-found dialog instead.
		DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startUpdateAMActivity2(appContext);
				
				appContext.finish();
			}
		};
		DialogInterface.OnClickListener negativeButtonListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				appContext.finish();
			}
		};
		
		ResourceBundle resourceBundle = ResourceBundle.getBundle("ui");
		
		String title = resourceBundle.getString("AM_UPGRADE_ALERT_TITLE");
		String positive = resourceBundle.getString("CONTINUE");
		String message = resourceBundle.getString("AM_UPGRADE_ALERT_MESSAGE");
		String negative = resourceBundle.getString("EXIT");
		
		return showAlertDialog2(appContext, title, message, positive, negative, positiveButtonListener, negativeButtonListener);
	}
	
	/**
	 * 建構 HAMI Apps Market Install License Remote Check Alert Dialog
	 * @param appContext SDK 的 Activity Context
	 * @return HAMI Apps Market Install License Remote Check Alert Dialog
	 */
	public static Dialog showInstallLicenseRemoteCheckAlertDialog2(final Activity appContext) {
		if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "showInstallLicenseRemoteCheckAlertDialog()");
		
		DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Starts the license check with type 0 and, unlike the other positive buttons,
				// leaves this activity running.
				startAMLicenseActivity2(appContext, 0);
			}
		};
		DialogInterface.OnClickListener negativeButtonListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				appContext.finish();
			}
		};
		
		ResourceBundle resourceBundle = ResourceBundle.getBundle("ui");
		
		String title = resourceBundle.getString("INSTALL_LICENSE_REMOTE_CHECK_ALERT_TITLE");
		String positive = resourceBundle.getString("CONTINUE");
		String message = resourceBundle.getString("INSTALL_LICENSE_REMOTE_CHECK_ALERT_MESSAGE");
		String negative = resourceBundle.getString("EXIT");
		
		return showAlertDialog2(appContext, title, message, positive, negative, positiveButtonListener, negativeButtonListener);
	}
	
	/**
	 * 啟動 HAMI Apps Market License Activity
	 * @param appContext SDK 的 Activity Context
	 */
	public static void startAMLicenseActivity2(Activity appContext, int licenseType) {
		if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "startAMLicenseActivity()");
		
		Intent checkLicenseIntent = new Intent();
		
		// Explicit component and action; the extras name this package, the SDK version and the
		// requested license type.
		checkLicenseIntent.setClassName(amPackage, licenseActivity);
		checkLicenseIntent.setAction(checkLicenseAction);
		checkLicenseIntent.putExtra(packageNameKey, appContext.getPackageName());
		checkLicenseIntent.putExtra(sdkVersionKey, SdkConfig.sdkVersionName);
		checkLicenseIntent.putExtra(licenseTypeKey, licenseType);
		
		try {
			appContext.startActivity(checkLicenseIntent);
		}
		catch (ActivityNotFoundException e) {
			if (SdkConfig.errorEnabled) SdkLogger.logError(TAG, e.toString());
			
			showHAMNotFoundAlertDialog2(appContext);
		}
	}
	
	/**
	 * 啟動 HAMI Apps Market Update Activity
	 * @param appContext SDK 的 Activity Context
	 */
	public static void startUpdateAMActivity2(Activity appContext) {
		if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "startUpdateAMActivity()");
		
		// Carries only the SDK version extra; the update activity needs no package name.
		Intent updateAmIntent = new Intent();
		
		updateAmIntent.setClassName(amPackage, updateActivity);
		updateAmIntent.setAction(updateAmAction);
		updateAmIntent.putExtra(sdkVersionKey, SdkConfig.sdkVersionName);
		
		try {
			appContext.startActivity(updateAmIntent);
		}
		catch (ActivityNotFoundException e) {
			if (SdkConfig.errorEnabled) SdkLogger.logError(TAG, e.toString());
			
			showHAMNotFoundAlertDialog2(appContext);
		}
	}
	
	/**
	 * 檢查 HAMI Apps Market 是否正確安裝
	 * @param appContext SDK 的 Activity Context
	 */
	public static void checkValidAM2(Activity appContext) throws AMNotFoundException, AMUpgradeException {
		if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "checkValidAM()");
		
		// Three checks in order: the package must exist, one of its signers must equal
		// amCertificateHex, and only then is the version compared.
		PackageManager packageMgr = appContext.getPackageManager();
		PackageInfo packageInfo = null;
		
		try {
			packageInfo = packageMgr.getPackageInfo(amPackage, PackageManager.GET_SIGNATURES);
		}
		catch (NameNotFoundException e) {
			if (SdkConfig.errorEnabled) SdkLogger.logError(TAG, e.toString());
			
			// A missing package and a wrong signer both surface as AMNotFoundException, so callers
			// treat them the same.
			throw new AMNotFoundException();
		}
		
		boolean checkSignatureResult = false;
		
		for (int i = 0; i < packageInfo.signatures.length; i++) {
			if (packageInfo.signatures[i].toCharsString().compareTo(amCertificateHex) == 0) {
				checkSignatureResult = true;
				break;
			}
		}
		
		if (!checkSignatureResult) {
			throw new AMNotFoundException();
		}
		
		// A correctly signed package below the minimum version code raises AMUpgradeException,
		// which pairs with showAMUpgradeAlertDialog2.
		if (packageInfo.versionCode < SdkConfig.minAmVersionCode) {
			throw new AMUpgradeException();
		}
	}
	
	/**
	 * 檢查 HAMI Apps Market 上的 License 是否有效
	 * @param appContext SDK 的 Activity Context
	 * @param licenseType License 的 type
	 */
	public static void checkValidLicense2(Activity appContext, int licenseType) throws AMNotFoundException, LicenseNotFoundException, NoIMEIException {
		// Outcomes: no provider gives AMNotFoundException, no verified rows gives
		// LicenseNotFoundException, rows without an IMEI give NoIMEIException, and no matching row
		// gives LicenseNotFoundException.
		if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "checkValidLicense()");
		
		String packageName = appContext.getPackageName();
		ArrayList<LicenseInfo> licenseInfoArray = LicenseUtility.getLicenseInfo2(appContext, packageName, licenseType);
		
		boolean verifyResult = false;
		
		// The IMEI is read only when verified rows exist; it was stored by the query in
		// getLicenseInfo2 just above.
		if (licenseInfoArray.size() > 0) {
			String fetchedImei = null;
			
			synchronized (LicenseUtility.class) { fetchedImei = imei; }
			
			// A null or empty IMEI is reported separately, so the user sees the no-IMEI dialog
			// rather than a missing license.
			if (fetchedImei != null && fetchedImei.length() > 0) {
				verifyResult = LicenseUtility.verifyLicense2(packageName, fetchedImei, licenseInfoArray);
			}
			else {
				throw new NoIMEIException();
			}
		}
		
		if (!verifyResult) {
			throw new LicenseNotFoundException();
		}
	}
	
	/**
	 * 回報 APPLICATION 被執行
	 * @param appContext SDK 的 Activity Context
	 */
	public static void feedbackAppLaunch2(Activity appContext) {
		if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "feedbackAppLaunch()");
		
		// Fire-and-forget broadcast to the market package's usage receiver, carrying only this
		// package name; no result comes back.
		Intent feedbackAppLaunchIntent = new Intent();
        
        feedbackAppLaunchIntent.setClassName(amPackage, usageReceiver);
        feedbackAppLaunchIntent.setAction(launchAction);
        feedbackAppLaunchIntent.putExtra(packageNameKey, appContext.getPackageName());
        
        appContext.sendBroadcast(feedbackAppLaunchIntent);
	}
	
	/**
	 * 取得 Activity 的 Launch Mode
	 * @param appContext SDK 的 Activity Context
	 * @return Activity 的 Launch Mode
	 */
	public static int getLaunchMode2(Activity appContext) throws NameNotFoundException {
		if (SdkConfig.debugEnabled) SdkLogger.logDebug(TAG, "getLaunchMode()");
		
		PackageManager packageManager = appContext.getPackageManager();
			
		// Reads the launchMode declared in the manifest for the calling activity;
		// NameNotFoundException goes to the caller.
		ActivityInfo info = packageManager.getActivityInfo(appContext.getComponentName(), 0);
		
		return info.launchMode;
	}
}
