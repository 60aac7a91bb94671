/*
 * Collects a snapshot of device, telephony, Wi-Fi, system-setting and display facts into public
 * static fields; collectDeviceInfo fills them in one pass, and logPhoneInfo and isSimInfoMissing
 * only read what it last stored. Text labels come from StringTable, whose table must already be
 * loaded, because getString looks keys up in it directly and a table that was never loaded makes
 * that lookup throw. The identifier kept in imei is chosen once, saved through LocalStore under a
 * key built from AppConfig's custom account key, and read back on later calls. Within this class
 * only collectDeviceInfo writes the fields, so they stay as of its last run.
 */
package com.drateto.finance.core.object;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

public class DeviceInfo {
    public static float xDpi;
    public static float yDpi;
    public static String screenLayoutSize;
    public static String simOperator;
    public static String subscriberId;
    public static String networkCountry;
    public static String networkOperator;
    public static String networkOperatorName;
    public static String phoneType;
    public static String networkType;
    public static String networkRoaming;
    public static String imei;
    public static String softwareVersion;
    public static String subscriberIdSafe;
    public static String bluetoothState;
    public static String airplaneMode;
    public static String dataRoaming;
    public static String line1Number;
    public static String deviceBuildName;
    public static String modelName;
    public static String productName;
    public static String imeiDid;
    public static String macAddress;
    public static boolean imeiUnique;
    public static float density;
    public static int densityDpi;
    public static float scaledDensity;
    public static int widthPixels;
    public static int heightPixels;

    /**
     * Each flag is true when the running API level is at least the number in its name; e.g.
     * SDK_INT 8 sets the first two but not sdkAtLeast9. They gate which phone-type and
     * network-type constants are compared.
     */
    private static boolean sdkAtLeast4 = Build.VERSION.SDK_INT > 3;
    private static boolean sdkAtLeast6 = Build.VERSION.SDK_INT > 5;
    private static boolean sdkAtLeast9 = Build.VERSION.SDK_INT > 8;

    /**
     * Writes the identifiers last stored by collectDeviceInfo to the log at info level as
     * key=value lines; before any collection every value shows as null and hasUnique as false.
     */
    public static void logPhoneInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append("SimOperator=" + simOperator + "\r\n");
        sb.append("SubscriberId=" + subscriberId + "\r\n");
        sb.append("Line1Number=" + line1Number + "\r\n");
        sb.append("PhoneType=" + phoneType + "\r\n");
        sb.append("NetworkType=" + networkType + "\r\n");
        sb.append("IMEI=" + imei + "\r\n");
        sb.append("IMEI_DID=" + imeiDid + "\r\n");
        sb.append("MacAddress=" + macAddress + "\r\n");
        sb.append("hasUnique=" + imeiUnique + "\r\n");
        Log.i("Drateto", "dumpPhoneInfo:\n----------begin----------\n" + sb.toString() + "\n---------- end ----------");
    }

    /**
     * True when either the SIM operator or the subscriber id is null or empty, which is also the
     * case before collectDeviceInfo has run.
     */
    public static boolean isSimInfoMissing() {
        return (simOperator == null || simOperator.length() <= 0) ||
               (subscriberId == null || subscriberId.length() <= 0);
    }

    public static void collectDeviceInfo(Context context) {
        StringTable st = StringTable.getInstance();
        AppConfig config = AppConfig.getInstance();

        deviceBuildName = Build.DEVICE;
        modelName = Build.MODEL;
        productName = Build.PRODUCT;

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        simOperator = tm.getSimOperator();
        subscriberId = tm.getSubscriberId();

        line1Number = tm.getLine1Number();

        // Each network field falls back to the table's NOTHING text when the system returns null
        // or an empty string.
        if (tm.getNetworkCountryIso() == null || tm.getNetworkCountryIso().equals("")) {
            networkCountry = st.getString("NOTHING");
        } else {
            networkCountry = tm.getNetworkCountryIso();
        }

        if (tm.getNetworkOperator() == null || tm.getNetworkOperator().equals("")) {
            networkOperator = st.getString("NOTHING");
        } else {
            networkOperator = tm.getNetworkOperator();
        }

        if (tm.getNetworkOperatorName() == null || tm.getNetworkOperatorName().equals("")) {
            networkOperatorName = st.getString("NOTHING");
        } else {
            networkOperatorName = tm.getNetworkOperatorName();
        }

        // Starts as UNKNOWN and is overwritten only by a matching constant below; the compared
        // constants are distinct, so at most one matches, and types not listed, such as LTE, stay
        // UNKNOWN.
        networkType = "UNKNOWN";
        if (true == sdkAtLeast4 && tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
            phoneType = "CDMA";
        } else if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
            phoneType = "GSM";
        } else {
            phoneType = "NONE";
        }

        if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_EDGE) {
            networkType = "EDGE";
        }
        if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_GPRS) {
            networkType = "GPRS";
        }
        if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) {
            networkType = "UMTS";
        }

        if (true == sdkAtLeast4) {
            if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_1xRTT) {
                networkType = "1xRTT";
            }
            if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_CDMA) {
                networkType = "CDMA";
            }
            if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_0) {
                networkType = "EVDO_0";
            }
            if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_A) {
                networkType = "EVDO_A";
            }
        }

        if (true == sdkAtLeast6) {
            if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA) {
                networkType = "HSDPA";
            }
            if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA) {
                networkType = "HSDPA";
            }
            if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA) {
                networkType = "HSUPA";
            }
        }

        if (true == sdkAtLeast9) {
            if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_IDEN) {
                networkType = "IDEN";
            }
        }

        if (tm.isNetworkRoaming()) {
            networkRoaming = st.getString("NETWORK_ROAMING");
        } else {
            networkRoaming = st.getString("NO_NETWORK_ROAMING");
        }

        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();

        // A null device id becomes empty so that the length test below can run.
        imeiDid = tm.getDeviceId();
        if (imeiDid == null) {
            imeiDid = "";
        }
        macAddress = wifiInfo.getMacAddress();
        imeiUnique = true;

        // The stored id is keyed by AppConfig's type-2 account key plus a fixed suffix, so a
        // different custom account key looks up, and may create, a different stored id.
        byte[] recordImei = LocalStore.getBytes(context, config.getAccountKey(2) + "MyIMEI");

        // With nothing stored, it uses the device id if it has at least 10 characters, else the
        // Wi-Fi MAC if it is non-null with at least 10, else a fixed prefix plus the current
        // milliseconds, with imeiUnique false; the choice is saved for later runs. Example: a null
        // device id and a 17-character MAC store the MAC. A value read back from the store leaves
        // imeiUnique true.
        if (recordImei == null) {

            imei = imeiDid;
            if (imei.length() < 10) {
                imei = macAddress;
                if (imei == null || imei.length() < 10) {
                    imei = "Drateto" + System.currentTimeMillis();
                    imeiUnique = false;
                }
            }

            LocalStore.putBytes(context, config.getAccountKey(2) + "MyIMEI", LocalStore.toUtf8Bytes(imei));

        } else {
            //自己的存檔中有取到IMEI
            imei = LocalStore.bytesToString(recordImei);
        }

        softwareVersion = tm.getDeviceSoftwareVersion() == null ? "" : tm.getDeviceSoftwareVersion();
        // Null-safe copy of the subscriber id; subscriberId itself keeps null so that
        // isSimInfoMissing can see it.
        subscriberIdSafe = subscriberId == null ? "" : subscriberId;

        ContentResolver cr = context.getContentResolver();
        String str = Settings.System.getString(cr, Settings.System.BLUETOOTH_ON);
        // Only the exact setting "1" counts as on; a missing setting reads as off.
        if (str != null && str.equals("1")) {
            bluetoothState = st.getString("OPENED");
        } else {
            bluetoothState = st.getString("NO_OPENED");
        }

        str = Settings.System.getString(cr, Settings.System.AIRPLANE_MODE_ON);
        if (str != null && str.equals("1")) {
            airplaneMode = st.getString("OPENED");
        } else {
            airplaneMode = st.getString("NO_OPENED");
        }

        str = Settings.System.getString(cr, Settings.System.DATA_ROAMING);
        // Data roaming has a third outcome: a missing or empty setting stores a fixed literal
        // instead of a table label.
        if (!TextUtils.isEmpty(str)) {
            if (str.equals("1")) {
                dataRoaming = st.getString("OPENED");
            } else {
                dataRoaming = st.getString("NO_OPENED");
            }
        } else {
            dataRoaming = "\u672a\u77e5";
        }

        // Copies the display metrics as they are at this moment; a later rotation or configuration
        // change shows up only after the next call.
        density = context.getResources().getDisplayMetrics().density;
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        xDpi = context.getResources().getDisplayMetrics().xdpi;
        yDpi = context.getResources().getDisplayMetrics().ydpi;

        // Keeps only the size bits of screenLayout; an undefined size matches none of the tests
        // and leaves screenLayoutSize at its previous value, null on the first run.
        int sl = (context.getResources().getConfiguration().screenLayout) & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (sl == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            screenLayoutSize = "SCREENLAYOUT_SIZE_XLARGE";
        }
        if (sl == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            screenLayoutSize = "SCREENLAYOUT_SIZE_LARGE";
        }
        if (sl == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            screenLayoutSize = "SCREENLAYOUT_SIZE_NORMAL";
        }
        if (sl == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            screenLayoutSize = "SCREENLAYOUT_SIZE_SMALL";
        }

    }

}
