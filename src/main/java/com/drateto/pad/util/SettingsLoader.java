/*
 * Loads the app's server-provided and locally stored setting files and spreads their values into
 * the shared configuration singletons (AppConfig, ACCInfo, StringTable, TPParameters, ViewStyles
 * and several static limits). Most text files are read through PriceFormatter.readFile and split
 * into lines. loadServerSettings first fills the singleton's AppSettings key-to-array store from
 * Main.txt, INFO.txt and related files, then turns those entries into flags and limits.
 * loadMessageFiles reads per-server files, each falling back to a generic file, and then reads
 * many more flags from that same store. It therefore sees the server entries only if
 * loadServerSettings has already run; without them the flags it defaults fall back to their
 * built-in values. Any numeric entry that fails to parse throws out of the loader, and the
 * settings after it are not applied.
 */
package com.drateto.pad.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.chart.MessageLoader;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.WatchList;
import com.drateto.finance.log.FileLogger;
import com.drateto.finance.sqlite.util.ByteCodec;
import com.drateto.finance.view.alert.NoticeList;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.pad.ResourceIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.Properties;
import com.drateto.securities.object.StrategyInfo;
import com.drateto.securities.object.TickType;
import com.drateto.securities.utility.AccountMasker;
import com.drateto.securities.utility.TPParameters;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

/**
 * One shared loader whose AppSettings store is filled step by step. Later methods read keys that
 * earlier methods put there, so the order in which callers invoke the load methods decides what
 * each flag ends up as.
 */
public class SettingsLoader {
    /**
     * Created lazily by getInstance and kept for the life of the process, so the settings it holds
     * survive between calls.
     */
    private static SettingsLoader instance;
    /**
     * Store of key to String[] entries. It is filled by loadKeyValueFile, parsePcomsFile and
     * parseVersionFile, and read by the flag-handling code. Whether a repeated key replaces an
     * earlier value depends on AppSettings.putInfo.
     */
    private AppSettings settings = new AppSettings();
    /**
     * Synchronized so that two threads calling at the same time cannot each build their own
     * instance and split the settings between them.
     */
    public static synchronized SettingsLoader getInstance() {
        if (instance == null) {
            instance = new SettingsLoader();
        }
        return instance;
    }
    /**
     * Returns the live store held by this loader, so entries a caller adds through it are seen by
     * every later read in this class.
     */
    public AppSettings getSettings() {
        return settings;
    }
    /**
     * In debug mode the ".cn" variant is chosen, so "message.property" becomes
     * "message.property.cn". The same name is given to both StringTable and MessageLoader so they
     * stay consistent. The ACCInfo messages come from their own fixed file whatever the mode.
     */
    public void refreshMessageProperty() {
        String filename = "message.property";
        if (AppConfig.debugMode) {
            filename = filename + ".cn";
        }
        StringTable.getInstance().loadFromResource(filename);
        MessageLoader.getInstance().loadResource(filename);
        ACCInfo.getInstance().loadMessageProperty("acc_message.property");
    }
    /**
     * For an account whose key at index 2 is "QMA", a device id is derived and stored before the
     * rest of the session setup. If the SIM operator or the subscriber id is unavailable, an error
     * page opens and the method returns early. In that case the product code, user agent and
     * broker name are not set.
     */
    public void initSession(Context context, MyView view) {
        PriceFormatter pf = PriceFormatter.getInstance();
        AppConfig config = AppConfig.getInstance();
        StringTable st = StringTable.getInstance();
        if (config.getAccountKey(2).equals("QMA")) {
            if (DeviceInfo.simOperator == null || DeviceInfo.subscriberId == null) {
                view.openPageById(2, st.getString("CAN_NOT_GET_QMA_UID"));
                return;
            }
            // The operator code is cut off the front of the subscriber id. For example, operator
            // "ABCDE" (5 chars) with subscriber "ABCDE12345" gives substring(5) = "12345". That
            // value is stored as the "uid" file.
            final byte[] uuid = pf.stringToBytes(DeviceInfo.subscriberId.substring(DeviceInfo.simOperator.length()));
            pf.writeFile(context, "uid", uuid);
        }
    	config.setProductCode("25639999");
        // A throwaway WebView is built only to read the platform's default user-agent string.
        // Android expects WebView objects to be created on the main thread, so this method must
        // run there.
        final String userAgent = new WebView(context).getSettings().getUserAgentString();
        config.setUserAgent(userAgent);
        config.setBrokerName(st.getString("DRATETO"));
    }
    /**
     * Copies the installed package's versionCode (as text), versionName and package name into
     * AppConfig.
     */
    public void loadAppVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        AppConfig config = AppConfig.getInstance();
        try {
            PackageInfo packInfo = pm.getPackageInfo(context.getPackageName() ,PackageManager.GET_ACTIVITIES);
            config.setVersionCode(Integer.toString(packInfo.versionCode));
            config.setClientVersion(packInfo.versionName);
            config.setPackageName(packInfo.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            config.setVersionCode("unknow");
            config.setClientVersion("unknow");
            config.setPackageName("unknow");
        }
    }
    /**
     * Device details must be collected before logPhoneInfo runs, because the log call reports what
     * collectDeviceInfo gathered.
     */
    public void initState(Context context) {
        DeviceInfo.collectDeviceInfo(context);
        DeviceInfo.logPhoneInfo();
    }
    /**
     * Turns a "common_"-prefixed list file of "name=code" lines into two parallel arrays, stored
     * as <tag>_Code and <tag>_Name (tag "03" gives "03_Code"/"03_Name"). The file name, compared
     * case-insensitively, picks one of three line formats. A missing file stores nothing.
     */
    private void parsePcomsFile(Context context, String filename, String pcomsTag) {
        DratetoLog.logDebug("parsePCOMS == " + filename);
        PriceFormatter pf = PriceFormatter.getInstance();
		byte[] bFile = pf.readFile(context, "common_" + filename);
        if (bFile != null) {
            final String file = pf.bytesToString(bFile);
            // Lines are split on CRLF only, so a file using bare LF line ends arrives as a single
            // line.
            final String[] lines = file.split("\r\n");
            int length = lines.length;
            // A first line without '=' is treated as a header and not counted. For example, 5
            // lines with a header give arrays of length 4. Other lines without '=' are skipped but
            // still counted, which leaves null slots at the end.
            if (length > 0 && lines[0].indexOf("=") == -1) {
                length--;
            }
            String[] pcomsCode = new String[length];
            String[] pcomsName = new String[length];
            // Whether the news list gets an extra custom entry comes from a boolean app resource,
            // not from the server file.
            boolean customNews = context.getResources().getBoolean(ResourceIds.BoolRes.CustomNews);
            int index = 0;
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].indexOf("=") > -1) {
                    // Only the first two pieces of the split are used. Text after a second '=' on
                    // the same line is dropped.
                    final String[] keyValue = lines[i].split("=");
                    // Option classes: the value is the code and the name is the key up to its
                    // first '('. For example, "Name(x)=CODE" gives code "CODE" and name "Name".
                    if (filename.toUpperCase().equals("OPTCLASS.TXT")) {
                        pcomsCode[index] = keyValue[1];
                        final String[] temp = keyValue[0].split("\\(");
                        pcomsName[index] = temp[0];
                        index++;
                    } else if (filename.toUpperCase().equals("NEWS.TXT")) {
                        // On the first news line, index is still 0, so the arrays can be
                        // reallocated one slot larger without losing data. This makes room for the
                        // custom entry.
                        if (customNews) {
                            pcomsCode = new String[length + 1];
                            pcomsName = new String[length + 1];
                        }
                        pcomsCode[index] = "L_NEWS_" + keyValue[0];
                        pcomsName[index] = keyValue[1];
                        // The custom entry goes right after the first news category, at index 1.
                        // customNews is cleared so the extra slot is added only once.
                        if (customNews) {
                            index++;
                            pcomsCode[index] = "L_NEWS_CUSTOM";
                            pcomsName[index] = "自選新聞";
                            customNews = false;
                        }
                        index++;
                    } else {
                        // String.replace removes every "RL" in the code, not just the leading one.
                        // For example, "RLABRL" becomes "AB".
                        if (keyValue[1].startsWith("RL")) {
                            keyValue[1] = keyValue[1].replace("RL", "");
                        }
                        pcomsCode[index] = keyValue[1];
                        pcomsName[index] = keyValue[0];
                        index++;
                    }
                }
            }
            // The key and value swap roles between formats: option and default lines put the value
            // in _Code, while news puts the prefixed key in _Code.
            settings.putInfo(pcomsTag + "_Code", pcomsCode);
            settings.putInfo(pcomsTag + "_Name", pcomsName);
        }
    }
    /**
     * Reads a "key;v1,v2" settings file into the store. It returns true when the file could be
     * read at all, even if it has no usable lines. Callers use that result to decide whether the
     * required files exist.
     */
    private boolean loadKeyValueFile(Context context, String filename) {
        PriceFormatter pf = PriceFormatter.getInstance();
        boolean returnValue = false;
		byte[] bFile = pf.readFile(context, filename);
        if (bFile != null) {
            final String file = pf.bytesToString(bFile);
            final String[] lines = file.split("\r\n");
            final int length = lines.length;
            for (int i = 0; i < length; i++) {
                // Lines starting with '#' are comments. An empty line splits to one empty field
                // and is stored under the empty key with no values.
                if (lines[i].startsWith("#")) {
                    continue;
                }
                final String[] keyValue = lines[i].split(";");
                final int keyValueLength = keyValue.length;
                // A key with no ';' is stored with an empty array. Callers that index [0] on such
                // a key must check the array length first.
                if (keyValueLength == 1) {
                    settings.putInfo(keyValue[0], new String[0]);
                }
                // Only the two-field form sets a value, and lines with more than one ';' are
                // ignored. For example, "MARKET;A:1,B:2" gives ["A:1","B:2"], and "ListCount;200"
                // gives ["200"].
                if (keyValueLength == 2) {
                    if (keyValue[1].contains(",")) {
                        settings.putInfo(keyValue[0], keyValue[1].split(","));
                    } else {
                        settings.putInfo(keyValue[0], new String[]{keyValue[1]});
                    }
                }
            }
            returnValue = true;
        }
        return returnValue;
    }
    /**
     * Reads the JSON version descriptor and copies its AndroidVersion fields into the store as
     * single-element arrays.
     */
    private void parseVersionFile(Context context) {
        PriceFormatter pf = PriceFormatter.getInstance();
		byte[] bFile = pf.readFile(context, "version_Version.txt");
        if (bFile != null) {
            final String file = pf.bytesToString(bFile);
            try {
                final JSONObject jAndroidVersion = new JSONObject(file).getJSONObject("AndroidVersion");
                // SN, Enforce, EnforcePeriod and Message are read with getString, so a missing one
                // throws. The exception is caught below, and the fields already stored before it
                // stay in place.
                String sn = jAndroidVersion.getString("SN");
                settings.putInfo("VersionSN", new String[]{sn});

                String enforce = jAndroidVersion.getString("Enforce");
                settings.putInfo("VersionUpdateEnforce", new String[]{enforce});

                String enforcePeriod = jAndroidVersion.getString("EnforcePeriod");
                settings.putInfo("VersionEnforcePeriod", new String[]{enforcePeriod});

                String message = jAndroidVersion.getString("Message");
                settings.putInfo("VersionUpdateMessage", new String[]{message});

                DratetoLog.logInfo("VersionSN==" + settings.getInfo("VersionSN")[0]);
                DratetoLog.logInfo("VersionUpdateEnforce==" + settings.getInfo("VersionUpdateEnforce")[0]);
                DratetoLog.logInfo("VersionEnforcePeriod==" + settings.getInfo("VersionEnforcePeriod")[0]);
                DratetoLog.logInfo("VersionUpdateMessage==" + settings.getInfo("VersionUpdateMessage")[0]);

                // DateTime and Url are optional. They are stored only when non-empty, so a stale
                // value from an earlier load is not overwritten by a blank one.
                String dateTime = jAndroidVersion.optString("DateTime", "");
                if (dateTime.length() > 0) {
                    settings.putInfo("VersionUpdateDateTime", new String[]{dateTime});
                    DratetoLog.logInfo("VersionUpdateDateTime==" + settings.getInfo("VersionUpdateDateTime")[0]);
                }

                String url = jAndroidVersion.optString("Url", "");
                if (url.length() > 0) {
                    settings.putInfo("VersionUpdateUrl", new String[]{url});
                    DratetoLog.logInfo("VersionUpdateUrl==" + settings.getInfo("VersionUpdateUrl")[0]);
                }
            } catch (Exception e) {
                DratetoLog.logDebug("AndroidVersion parse exception", e);
            }
        }
    }
    /**
     * Fills the forecast-price tables for markets POW00 and OTC00. Each market prefers the
     * "common_…EST" file of "key=value" lines and falls back to the older comma-separated file
     * only when the newer one is absent.
     */
    private void loadForecastPrices(Context context) {
        PriceFormatter pf = PriceFormatter.getInstance();
        byte[] fileData = pf.readFile(context, "common_POW00EST.txt");
        if (fileData != null) {
            // new String(byte[]) uses the platform default charset here, unlike the bytesToString
            // calls elsewhere. Splitting on "\n" leaves any '\r' at the end of a line, which the
            // trims remove.
            String[] data = (new String(fileData)).split("\n");
            // Entries are added into the table the store already holds for the market, so earlier
            // entries with other keys stay.
            Hashtable<String, String> forecast = settings.getTableForMarket("POW00");
            for (int i = 0; i < data.length; i++) {
                String[] token = data[i].split("=");
                // A key with a colon is flattened by joining its first two pieces. For example, "
                // A:B = 5" becomes "AB" → "5". Pieces after the second are dropped.
                String[] pieces = token[0].trim().split(":");
                if (pieces.length >= 2) {
                    forecast.put(pieces[0] + pieces[1], token[1].trim());
                } else {
                    forecast.put(token[0].trim(), token[1].trim());
				}
            }
        } else {
            // Legacy format: "key,value" per line, both trimmed.
            byte[] oldFileData = pf.readFile(context, "ForecastPOW00Value.txt");
            if (oldFileData != null) {
                String[] oldData = (new String(oldFileData)).split("\n");
                Hashtable<String, String> forecast = settings.getTableForMarket("POW00");
                for (int i = 0; i < oldData.length; i++) {
					String[] token = oldData[i].split(",");
                    forecast.put(token[0].trim(), token[1].trim());
                }
            }
        }
        // The second market repeats the same rules against its own files and table.
        byte[] fileData2 = pf.readFile(context, "common_OTC00EST.txt");
        if (fileData2 != null) {
            String[] data = (new String(fileData2)).split("\n");
            Hashtable<String, String> forecast = settings.getTableForMarket("OTC00");
            for (int i = 0; i < data.length; i++) {
                String[] token = data[i].split("=");
                String[] pieces = token[0].trim().split(":");
                if (pieces.length >= 2) {
                    forecast.put(pieces[0] + pieces[1], token[1].trim());
                } else {
                    forecast.put(token[0].trim(), token[1].trim());
				}
            }
        } else {
            byte[] oldFileData2 = pf.readFile(context, "ForecastOTC00Value.txt");
            if (oldFileData2 != null) {
                String[] oldData2 = (new String(oldFileData2)).split("\n");
                Hashtable<String, String> forecast = settings.getTableForMarket("OTC00");
                for (int i = 0; i < oldData2.length; i++) {
					String[] token = oldData2[i].split(",");
                    forecast.put(token[0].trim(), token[1].trim());
                }
            }
        }
    }
    /**
     * Reads "c,name" lines into a map from the first character of each line to a sound name. The
     * map is handed to AppConfig before SoundLoader.loadSounds is called.
     */
    private void loadSoundMap(Context context) {
        PriceFormatter pf = PriceFormatter.getInstance();
        byte[] soundMapData = pf.readFile(context, "sound.map");
        if (soundMapData != null) {
            String[] soundMapAry = (new String(soundMapData)).split("\n");
            HashMap<Character, String> soundMap = new HashMap<Character, String>(soundMapAry.length);
            for (int i = 0; i < soundMapAry.length; i++) {
                // Each line is trimmed before splitting, so stray CR or spaces do not become part
                // of the character key or the sound name.
                String[] codeMap = soundMapAry[i].trim().split(",");
                soundMap.put(codeMap[0].charAt(0), codeMap[1]);
            }
            AppConfig.getInstance().setSoundMap(soundMap);
            SoundLoader.getInstance().loadSounds(context);
        }
    }
    /**
     * Seeds the private "web" directory from zip files in the app's files directory. This happens
     * only when that directory exists and is empty, so web content that is already unpacked is
     * never overwritten here.
     */
    private void unzipWebFilesIfEmpty(Context context) {
        File web = context.getFileStreamPath("web");
        if (false == web.exists()) {
            web.mkdirs();
        }
        // File.list() can return null for a path that is not a readable directory. The exists
        // check guards only against the directory being missing.
        if (true == web.exists() && web.list().length == 0) {
            File[] files = context.getFilesDir().listFiles();
            int length = files.length;
            for (int i = 0; i < length; i++) {
                String filename = files[i].getName();
                int pos = filename.indexOf(".zip");
                // The name must end with ".zip", checked at the first occurrence. So "a.zip"
                // qualifies, but "a.zip.zip" does not, because its first ".zip" is not at the end.
                if (pos > -1 && pos == filename.length() - 4) {
                    try {
                        FileInputStream fis = new FileInputStream(files[i]);
                        // available() is used as the file size, and the whole file is read into
                        // memory in one call before unpacking.
                        final byte[] bData = new byte[fis.available()];
                        fis.read(bData);
                        unzipToWebDir(context, bData);
                        // The zip is deleted only after unzipToWebDir returns. A read failure is
                        // swallowed and the zip stays for a later attempt.
                        context.deleteFile(filename);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
    /**
     * Main server-settings pass. It loads the key-value files into the store and then maps their
     * entries onto AppConfig, ACCInfo, WatchList, NoticeList and local storage. If Main.txt or
     * INFO.txt cannot be read, an error page opens and everything after that point is skipped.
     */
    public void loadServerSettings(Context context, String hiddenServerName, MyView view) {
        PriceFormatter pf = PriceFormatter.getInstance();
        AppConfig config = AppConfig.getInstance();
        ACCInfo acc = ACCInfo.getInstance();
        StringTable st = StringTable.getInstance();

        if (loadKeyValueFile(context, "Main.txt") == false) {
            view.openPageById(2, st.getString("CAN_NOT_READ_SERVER_SETTING_INFO"));
            return;
        }
        // Reads the version descriptor right after Main.txt.
        parseVersionFile(context);
        // PCOMS_Tag and PCOMS_File are parallel lists matched by index. If there are fewer files
        // than tags, no list is parsed. Without both keys, the futures and option class files are
        // parsed under tags "03" and "04".
        if (settings.containsInfoKey("PCOMS_Tag") && settings.containsInfoKey("PCOMS_File")) {
            final String[] pcomsTag = settings.getInfo("PCOMS_Tag");
            final String[] pcomsFile = settings.getInfo("PCOMS_File");
            if (pcomsTag.length > 0 && pcomsFile.length >= pcomsTag.length) {
                for (int i = 0; i < pcomsTag.length; i++) {
                    parsePcomsFile(context, pcomsFile[i], pcomsTag[i]);
                }
            }
        } else {
            parsePcomsFile(context, "FUTCLASS.txt", "03");
            parsePcomsFile(context, "OPTCLASS.txt", "04");
        }
        // Each of these keys holds a version and a text. value[0] is the version and value[1] the
        // content, so each entry needs at least two comma-separated values.
        String[] versionCheck = new String[]{
                "InternetDescription",
                "CHTDescription",
                "CHTSubscribe",
                "FETDescription",
                "FETSubscribe",
                "VIBODescription",
                "VIBOSubscribe"
        };
        for (int i = 0; i < versionCheck.length; i++) {
			if (settings.containsInfoKey(versionCheck[i])) {
                final String[] value = settings.getInfo(versionCheck[i]);
                // The stored copy is rewritten when no version has been saved yet or when the
                // saved version differs. For example, a saved "3" against a server "4" rewrites
                // both files, while a saved "4" leaves them alone.
                final byte[] versionFile = pf.readFile(context, versionCheck[i] + "_Version");
                if (versionFile == null) {
                    pf.writeFile(context, versionCheck[i] + "_Version", pf.stringToBytes(value[0]));
                    pf.writeFile(context, versionCheck[i], pf.stringToBytes(value[1]));
                } else if (false == pf.bytesToString(versionFile).equals(value[0])) {
                    pf.writeFile(context, versionCheck[i] + "_Version", pf.stringToBytes(value[0]));
                    pf.writeFile(context, versionCheck[i], pf.stringToBytes(value[1]));
                }
            }
        }
        if (loadKeyValueFile(context, "INFO.txt") == false) {
            view.openPageById(2, st.getString("CAN_NOT_READ_SERVER_SETTING_INFO"));
            return;
        }
        // The files load in order: Main, INFO, CUSTOMIZE_INFO, then the server-specific
        // "<name>_INFO.txt". Server-specific entries are therefore put last.
        loadKeyValueFile(context, "CUSTOMIZE_INFO.txt");
        loadTrustedDomains(context);
        loadKeyValueFile(context, hiddenServerName + "_INFO.txt");
        // LoginType from the files is used only when ACCInfo has no login type yet. Its first
        // value must parse as an integer.
        if (!acc.hasLoginType()) {
            int loginType = Integer.parseInt(settings.getInfo("LoginType")[0]);
            acc.setLoginType(loginType);
        }
        // Most flags below are true only for an exact, case-sensitive "Y". Keys with an else
        // branch reset to a fixed default, while keys without one keep whatever value was set
        // before.
        if (settings.containsInfoKey("NEW_LOG")) {
            FileLogger.getInstance().setEnabled(settings.getInfo("NEW_LOG")[0].equals("Y"));
        }
        if (settings.containsInfoKey("AlertSetting")) {
            config.setAlertSettingEnabled(settings.getInfo("AlertSetting")[0].equals("Y"));
        }
        // A missing ListPush means on and a missing ListCount means 200. These are the only
        // non-false defaults in this block.
        if (settings.containsInfoKey("ListPush")) {
            config.setListPush(settings.getInfo("ListPush")[0].equals("Y"));
        } else {
            config.setListPush(true);
        }
        if (settings.containsInfoKey("ListCount")) {
            config.setListCount(Integer.parseInt(settings.getInfo("ListCount")[0]));
        } else {
            config.setListCount(200);
        }
        // loadLocalFlags writes the same flashing-column, status-icon, K-bar and in/out-bar
        // settings from local files. Whichever of the two methods runs last decides them.
        if (settings.containsInfoKey("FLASHING_NAME_COLUMN_CHECK")) {
            config.setFlashingNameColumn(settings.getInfo("FLASHING_NAME_COLUMN_CHECK")[0].equals("Y"));
        } else {
            config.setFlashingNameColumn(false);
        }
        if (settings.containsInfoKey("PRODUCT_STATUS_ICON_SHOW")) {
            config.setProductStatusIconShown(settings.getInfo("PRODUCT_STATUS_ICON_SHOW")[0].equals("Y"));
        } else {
            config.setProductStatusIconShown(false);
        }
        if (settings.containsInfoKey("KBAR_SHOW")) {
            config.setKBarShown(settings.getInfo("KBAR_SHOW")[0].equals("Y"));
        } else {
            config.setKBarShown(false);
        }
        if (settings.containsInfoKey("INOUTBAR_SHOW")) {
            config.setInOutBarShown(settings.getInfo("INOUTBAR_SHOW")[0].equals("Y"));
        } else {
            config.setInOutBarShown(false);
        }
        if (settings.containsInfoKey("OPEN_STOCK_INFO")) {
            acc.setOpenStockInfo(settings.getInfo("OPEN_STOCK_INFO")[0].equals("Y"));
        } else {
            acc.setOpenStockInfo(false);
        }
        if (settings.containsInfoKey("SERVICE_TEL")) {
            config.setServiceTel(settings.getInfo("SERVICE_TEL")[0]);
        }
        if (settings.containsInfoKey("ORDER_TEL")) {
            config.setOrderTel(settings.getInfo("ORDER_TEL")[0]);
        }
        if (settings.containsInfoKey("MULTI_SECURITIES")) {
            acc.setMultiSecurities(settings.getInfo("MULTI_SECURITIES")[0].equals("Y"));
        } else {
            acc.setMultiSecurities(false);
        }
        if (settings.containsInfoKey("SECURITIES_CODE")) {
            acc.setSecuritiesCode(settings.getInfo("SECURITIES_CODE")[0]);
        }
        // Forecast prices and the sound map come from their own files, not from the store, but
        // they are loaded at this point in the sequence.
        loadForecastPrices(context);
        // This flag is "1", not "Y".
        if(settings.containsInfoKey("TTS_FUNCTION")) {
            config.setTtsEnabled(settings.getInfo("TTS_FUNCTION")[0].equals("1"));
        }
        loadSoundMap(context);
        // These limits are written into static WatchList and NoticeList fields, so they apply
        // process-wide and not just to this loader.
        if (settings.containsInfoKey("CUSTOM_LIST_COUNT")) {
            WatchList.defaultCapacity = Integer.parseInt(settings.getInfo("CUSTOM_LIST_COUNT")[0]);
        }
        if (settings.containsInfoKey("SECURITIES_CUSTOM_LIST_COUNT")) {
            WatchList.securitiesCapacity = Integer.parseInt(settings.getInfo("SECURITIES_CUSTOM_LIST_COUNT")[0]);
        }
        if (settings.containsInfoKey("OSF_CUSTOM_LIST_COUNT")) {
            WatchList.osfCapacity = Integer.parseInt(settings.getInfo("OSF_CUSTOM_LIST_COUNT")[0]);
        }
        if (settings.containsInfoKey("TTS_Max_Limit")) {
            WatchList.defaultMarkLimit = Integer.parseInt(settings.getInfo("TTS_Max_Limit")[0]);
        }
        if (settings.containsInfoKey("SECURITIES_TTS_Max_Limit")) {
            WatchList.securitiesMarkLimit = Integer.parseInt(settings.getInfo("SECURITIES_TTS_Max_Limit")[0]);
        }
        // A non-blank first value is saved to local storage under the account key at index 2 plus
        // "_ManualIPMode". A blank or missing value leaves any saved value untouched.
        if (settings.containsInfoKey("ManualIPMode")) {
            String[] ip = settings.getInfo("ManualIPMode");
            String manualIpMode = ip.length < 1 ? null : ip[0];
            if (manualIpMode != null && !manualIpMode.trim().equals("")) {
                byte[] storeData = pf.stringToBytes(manualIpMode);
                LocalStore.putBytes(context, config.getAccountKey(2) + "_ManualIPMode", storeData);
            }
        }
        if (settings.containsInfoKey("Alert_Max_Limit")) {
            NoticeList.limit = Integer.parseInt(settings.getInfo("Alert_Max_Limit")[0]);
        }
        if (settings.containsInfoKey("OpenMobileAuthorize")) {
            config.setMobileAuthorizeEnabled(settings.getInfo("OpenMobileAuthorize")[0].equals("Y"));
        }
        // The saved phone is loaded when mobile authorization is enabled, including when the flag
        // was enabled before this call and the key is absent now.
        if (config.isMobileAuthorizeEnabled()) {
            TradeUiHelper.loadSavedPhone(context);
        }
        // The values are API levels compared with the running SDK_INT as text. For example,
        // ["19"," 21"] on API 21 matches after the trim and marks market info unsupported. There
        // is no branch that resets the mark.
        if (settings.containsInfoKey("MarketInfoNotSupportSDKAPI")) {
            final String[] sdkMode = settings.getInfo("MarketInfoNotSupportSDKAPI");
            final String api = Integer.toString(Build.VERSION.SDK_INT);
            for (int i = 0; i < sdkMode.length; i++) {
                if (sdkMode[i].trim().equals(api)) {
                    config.setMarketInfoNotSupported("1");
                    break;
                }
            }
        }
        if (settings.containsInfoKey("FinanceInfoVersion")) {
            config.setFinanceInfoVersion(Integer.parseInt(settings.getInfo("FinanceInfoVersion")[0]));
        }
        if (settings.containsInfoKey("NEW_TECH_DIAGRAM")) {
            config.setNewTechDiagram(settings.getInfo("NEW_TECH_DIAGRAM")[0].equals("Y"));
        }
        if (settings.containsInfoKey("USE_CROSS_EXCHANGE")) {
            config.setUseCrossExchange(settings.getInfo("USE_CROSS_EXCHANGE")[0].equals("Y"));
        }
        if (settings.containsInfoKey("ENABLE_LONGCLICK_SUBMENU")) {
            config.setLongClickSubmenuEnabled(settings.getInfo("ENABLE_LONGCLICK_SUBMENU")[0].equals("Y"));
        }
        if (settings.containsInfoKey("SHOW_FRACTION")) {
            config.setShowFraction(settings.getInfo("SHOW_FRACTION")[0].equals("Y"));
        }
        // Icon loading depends on flags the store itself derives from the entries just loaded, so
        // it must follow the key-file loads.
        if (settings.isHomeGridEnabled()) {
            settings.loadMenuIcons(context);
        }
        if (settings.hasGoodIesCodes()) {
            settings.loadGoodIesIcons(context);
        }
        // Web content is seeded at this step. If the web directory already has files, this does
        // nothing.
        unzipWebFilesIfEmpty(context);

        // 閃電下單
        if (settings.containsInfoKey("ENABLE_SPEEDORDER")) {
            // Unlike most flags, this one accepts "y" as well as "Y". The sub-settings below are
            // read only when ENABLE_SPEEDORDER is present.
            config.speedOrderEnabled = settings.getInfo("ENABLE_SPEEDORDER")[0].equalsIgnoreCase("Y");
            if (settings.containsInfoKey("SPEEDORDER_MODE")) {
                // Any non-blank SPEEDORDER_MODE value, including "0", gives mode "1". A blank
                // value gives "0".
                config.speedOrderMode = TextUtils.isEmpty(settings.getInfo("SPEEDORDER_MODE")[0].trim()) ? "0" : "1";
            }
            if (settings.containsInfoKey("WTMSGTIMER")) {
                String wtmsgTimer = settings.getInfo("WTMSGTIMER")[0];
                if (!TextUtils.isEmpty(wtmsgTimer)) {
                    // A non-numeric timer is caught and printed, and the previous timer value
                    // stays.
                    try {
                        config.orderMessageTimer = Integer.parseInt(wtmsgTimer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (settings.containsInfoKey("SPEEDORDER_TAB")) {
                String[] marketCodes = settings.getInfo("SPEEDORDER_TAB");
                if (marketCodes != null) {
                    // The market code list is stored in a static field shared across the app.
                    AppConfig.marketCodes = marketCodes;
                }
            }
        }
        if (settings.containsInfoKey("STOCK_ORDER_BUTTONS")) {
            AppConfig.getInstance().setStockOrderButtons(settings.getInfo("STOCK_ORDER_BUTTONS")[0].equals("Y"));
        }
        if (settings.containsInfoKey("FIRST_BUY_FLAG")) {
            //first buy的判斷
            String first = settings.getInfo("FIRST_BUY_FLAG")[0];
            ACCInfo.getInstance().setFirstBuyFlag(first.equals("Y"));
        }

        if (settings.containsInfoKey("SHOW_FIRST_BUY_ALERT")) {
            String showFirstBuyAlert = settings.getInfo("SHOW_FIRST_BUY_ALERT")[0];
            // setShowFirstBuyAlert gets true only for an exact "Y".
            ACCInfo.getInstance().setShowFirstBuyAlert(showFirstBuyAlert.equals("Y") ? true : false);
        }
        // FOE groups are loaded last, from their own common file.
        loadFoeBundles(context);
    }
    /**
     * Loads message text, branches, strategies, trading parameters, branch maps, price scales and
     * account function layouts. Each server-scoped file is tried as "<hiddenServer>_name" first,
     * then as the generic "name". The method then applies the account-related flags from the store
     * that loadServerSettings filled.
     */
    public void loadMessageFiles(Context context, String hiddenServer) {
        PriceFormatter pf = PriceFormatter.getInstance();
        AppConfig config = AppConfig.getInstance();
        ACCInfo acc = ACCInfo.getInstance();
        StringTable st = StringTable.getInstance();
        byte[] fileData = pf.readFile(context, hiddenServer + "_MSG.txt");
        if (fileData == null) {
            fileData = pf.readFile(context, "MSG.txt");
        }
        if (fileData != null) {
			String[] data = pf.bytesToString(fileData).split("\r\n");
            for (int i = 0; i < data.length; i++) {
                // A "key;text" line sets both message tables. Any other token count, for example a
                // text containing ';', stores the key with an empty string.
                String[] token = data[i].split(";");
                if (token.length == 2) {
                    st.putString(token[0], token[1]);
                    acc.putMessage(token[0], token[1]);
                } else {
                    st.putString(token[0], "");
                    acc.putMessage(token[0], "");
				}
            }
        }
        fileData = pf.readFile(context, hiddenServer + "_BRANCH.txt");
        if (fileData == null) {
            fileData = pf.readFile(context, "BRANCH.txt");
        }
        if (fileData != null) {
            // The branch file is one list of "code,name" records separated by ';'. Line breaks are
            // not separators here.
            String[] data = pf.bytesToString(fileData).split(";");
            String[][] branch = new String[data.length][2];
            for (int i = 0; i < data.length; i++) {
                String[] token = data[i].split(",");
                branch[i][0] = token[0];
                branch[i][1] = token[1];
            }
            // A new table keyed only by the current hidden server replaces the old one. When
            // neither branch file exists, the table is set to null rather than kept.
            Hashtable<String, String[][]> branchTable = new Hashtable<String, String[][]>();
            branchTable.put(hiddenServer, branch);
            acc.setBranchTable(branchTable);
        } else {
            acc.setBranchTable(null);
		}
        fileData = pf.readFile(context, hiddenServer + "_strategy.txt");
        if (fileData == null) {
            fileData = pf.readFile(context, "strategy.txt");
        }
        StrategyInfo.getInstance();
        // Strategy details are parsed from strategy.txt first and then filled from
        // strat_detail.txt, both into the same StrategyInfo instance.
        if (fileData != null) {
            String[] data = pf.bytesToString(fileData).split("\r\n");
            StrategyInfo.getInstance();
            AccountUtil.parseStrategyDetails(data, StrategyInfo.getInstance());
        }
        fileData = pf.readFile(context, hiddenServer + "_strat_detail.txt");
        if (fileData == null) {
            fileData = pf.readFile(context, "strat_detail.txt");
        }
        if (fileData != null) {
            String[] data = pf.bytesToString(fileData).split("\r\n");
            AccountUtil.fillStrategyDetails(data, StrategyInfo.getInstance());
        }
        fileData = pf.readFile(context, hiddenServer + "_future.txt");
        if (fileData == null) {
            fileData = pf.readFile(context, "future.txt");
        }
        if (fileData != null) {
            // The whole future file is passed as one string with the default charset. It is not
            // split into lines here.
            String data = new String(fileData);
            AccountUtil.parseTpParameters(data);
        }

        fileData = pf.readFile(context, hiddenServer + "_Branch_Map.txt");
        if (fileData == null) {
            fileData = pf.readFile(context, "Branch_Map.txt");
        }
        if (fileData != null) {
            // Branch_Map format: the first line is the header, made of '$'-separated groups of
            // ';'-separated fields. Each following line is "key$group$group…". For example,
            // "K$a;b$c;d" maps "K" to [[a,b],[c,d]].
            String[] data = pf.bytesToString(fileData).split("\r\n");
            String[] firstLine = data[0].split("[$]");
            String[][] mapping = new String[firstLine.length][2];
            for (int i = 0; i < firstLine.length; i++) {
                // Each preallocated row is replaced by the split result, so a row's length follows
                // its field count rather than the 2 given above.
                mapping[i] = firstLine[i].split(";");
            }
            config.setBranchMapHeader(mapping);
            for (int i = 1; i < data.length; i++) {
                String[] token = data[i].split("[$]");
                String[][] content = new String[token.length - 1][];
                for (int j = 0; j < content.length; j++) {
                    content[j] = token[j + 1].split(";");
				}
                config.putBranchMap(token[0], content);
            }
        }
        fileData = pf.readFile(context, hiddenServer + "_PriceScale.txt");
        if (fileData == null) {
            fileData = pf.readFile(context, "PriceScale.txt");
        }
        if (fileData != null) {
            String[] data = pf.bytesToString(fileData).split("\r\n");
            // Only lines containing '=' are added to the static price-scale map. Entries from
            // earlier loads are not cleared.
            for (int i = 0; i < data.length; i++) {
                String[] token = data[i].split("=");
                if (token.length > 1) {
                    ACCInfo.priceScaleMap.put(token[0], token[1]);
				}
            }
        }
        // Tick-type files have no server-scoped variant. Stock, futures and options use category
        // codes "01", "03" and "04".
        fileData = pf.readFile(context, "PriceScaleStock.txt");
        if (fileData != null) {
            final String data = pf.bytesToString(fileData);
            applyTickTypes(data, "01");
        }
        fileData = pf.readFile(context, "PriceScaleFutures.txt");
        if (fileData != null) {
            final String data = pf.bytesToString(fileData);
            applyTickTypes(data, "03");
        }
        fileData = pf.readFile(context, "PriceScaleOptions.txt");
        if (fileData != null) {
            final String data = pf.bytesToString(fileData);
            applyTickTypes(data, "04");
        }
        fileData = pf.readFile(context, "AccountFunctionList.txt");
        if (fileData != null) {
            // AccountFunctionList lines are "NAME=item;item…". Each list type gets a fresh map
            // that is registered with ViewStyles before it is filled. The map object is shared, so
            // the entries added afterwards are visible through ViewStyles.
            String[] data = (new String(fileData)).split("\n");
            ViewStyles styles = ViewStyles.getInstance();
            for (int i = 0; i < data.length; i++) {
                if (data[i].startsWith("#")) {
                    continue;
                }
                String[] token = data[i].split("=");
                if (token.length >= 2) {
                    String temp = token[0].trim();
                    if (temp.equals("ORDER") || temp.equals("LIST") || temp.equals("FOLIST") || temp.equals("GLIST") || temp.equals("ELIST")) {
                        HashMap<String, Integer> function = new HashMap<String, Integer>();
                        if (temp.equals("ORDER")) {
                            styles.setDefaultCodeIndex(function);
                        } else if (temp.equals("LIST")) {
                            styles.setStockCodeIndex(function);
                        } else if (temp.equals("FOLIST")) {
                            styles.setWarrantCodeIndex(function);
                        } else if (temp.equals("GLIST")) {
                            styles.setFuturesCodeIndex(function);
                        } else if (temp.equals("ELIST")) {
                            styles.setOptionCodeIndex(function);
                        }
                        String[] items = token[1].trim().split(";");
                        for (int j = 0; j < items.length; j++) {
                            try {
                                // A list item is "x,name,index" and maps the trimmed name to its
                                // integer index. The first field is not used. Items with fewer
                                // than three fields or a non-numeric index are skipped.
                                String[] fields = items[j].trim().split(",");
                                if (fields.length >= 3) {
                                    function.put(fields[1].trim(), Integer.parseInt(fields[2].trim()));
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else if (temp.equals("OrderReport") || temp.equals("DealReport")) {
                        HashMap<String, String> report = new HashMap<String, String>();
                        if (temp.equals("OrderReport")) {
                            styles.setPrimaryNames(report);
                        } else if (temp.equals("DealReport")) {
                            styles.setSecondaryNames(report);
                        }
                        // A report item is "key,label". Items with fewer than two fields are
                        // skipped.
                        String[] items = token[1].trim().split(";");
                        for (int j = 0; j < items.length; j++) {
                            try {
                                String[] fields = items[j].trim().split(",");
                                if (fields.length >= 2) {
                                    report.put(fields[0].trim(), fields[1].trim());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        fileData = pf.readFile(context, "SECCODE.txt");
        if (fileData != null) {
            final String data = new String(fileData);
            final String[] lines = data.split("\r\n");
            // SECCODE lines are split on CRLF and handed to AccountMasker as they are.
            AccountMasker.loadCodes(lines);
        }
        // From here on, values come from the store filled by loadServerSettings. If it has not
        // run, the keys are absent and only the else-branch defaults are applied.
        if (settings.containsInfoKey("MAM")) {
            acc.setMam(settings.getInfo("MAM")[0].equals("Y"));
        }
        //預設為走憑證
        if (settings.containsInfoKey("OGETCA")) {
            acc.setOGetCa(settings.getInfo("OGETCA")[0].equals("Y"));
        } else {
            acc.setOGetCa(true);
        }
        if (settings.containsInfoKey("CHECK_TELEGRAM_ID")) {
            config.setCheckTelegramId(settings.getInfo("CHECK_TELEGRAM_ID")[0]);
        }
        if (settings.containsInfoKey("CHECK_TELEGRAM_SECOND")) {
            config.setCheckTelegramSecond(settings.getInfo("CHECK_TELEGRAM_SECOND")[0]);
        }
        if (settings.containsInfoKey("OPEN_RELOGIN")) {
            ACCInfo.getInstance().setOpenRelogin(settings.getInfo("OPEN_RELOGIN")[0].equals("Y"));
        }
        if (settings.containsInfoKey("CA_JAR_SOURCE")) {
            acc.setTwcaJarSource(settings.getInfo("CA_JAR_SOURCE")[0].equals("TWCA"));
        }
        if (settings.containsInfoKey("VAR")) {
            acc.setVar(settings.getInfo("VAR")[0]);
        }
        if (settings.containsInfoKey("BSMODE")) {
            acc.setBsMode(settings.getInfo("BSMODE")[0]);
        } else {
            acc.setBsMode("1");
        }
        if (settings.containsInfoKey("W9904")) {
            acc.setW9904(settings.getInfo("W9904")[0]);
        }
        if (settings.containsInfoKey("W9905")) {
            acc.setW9905(settings.getInfo("W9905")[0]);
        }
        // SMFLAG is set first and SHOW_STOCK_MSG "Y" then forces it false. This order is needed,
        // because swapping the two would let SMFLAG override it.
        if (settings.containsInfoKey("SMFLAG")) {
            acc.setSmFlag(settings.getInfo("SMFLAG")[0].equals("Y"));
        } else {
            acc.setSmFlag(false);
        }
        if (settings.containsInfoKey("SHOW_STOCK_MSG")) {
            String showStockMsg = settings.getInfo("SHOW_STOCK_MSG")[0];
            if (showStockMsg.equals("Y")) {
                acc.setSmFlag(false);
            }
        }
        if (settings.containsInfoKey("ACTIVE")) {
            acc.setActive(settings.getInfo("ACTIVE")[0].equals("Y"));
        } else {
            acc.setActive(true);
        }
        if (settings.containsInfoKey("OVERDAY")) {
            acc.setOverday(settings.getInfo("OVERDAY")[0].equals("Y"));
        } else {
            acc.setOverday(false);
        }
        if (settings.containsInfoKey("EMORDER")) {
            acc.setEmOrder(settings.getInfo("EMORDER")[0].equals("Y"));
        } else {
            acc.setEmOrder(false);
        }
    	if (settings.containsInfoKey("EMORDER_ESTIMATE")) {
    		acc.setEmOrderEstimate(settings.getInfo("EMORDER_ESTIMATE")[0].equals("Y"));
	    } else {
            acc.setEmOrderEstimate(false);
        }
    	if (settings.containsInfoKey("SECOPTION")) {
    		acc.setSecOption(settings.getInfo("SECOPTION")[0].equals("Y"));
	    } else {
    		acc.setSecOption(false);
	    }
    	// These three options can only be switched on here. A missing key or a value other than
    	// "Y" leaves the previous setting.
    	if (settings.containsInfoKey("ShowBranchName") && settings.getInfo("ShowBranchName")[0].equals("Y")) {
            acc.setShowBranchName(true);
        }
        if (settings.containsInfoKey("ShowAccName") && settings.getInfo("ShowAccName")[0].equals("Y")) {
            acc.setShowAccName(true);
        }
        if (settings.containsInfoKey("CostPrice") && settings.getInfo("CostPrice")[0].equals("Y")) {
            acc.setCostPrice(true);
        }
        if (settings.containsInfoKey("HIDEID")) {
            acc.setHideId(settings.getInfo("HIDEID")[0].equals("Y"));
        }

        if (settings.containsInfoKey("HIDEID_COUNT")) {
            String hideidCount = settings.getInfo("HIDEID_COUNT")[0];
            // A non-numeric count throws NumberFormatException out of this method, and every
            // setting after this point is skipped.
            acc.HIDEID_COUNT = Integer.valueOf(hideidCount);
        }
        if (settings.containsInfoKey("HIDE_PERSONAL_ID")) {
            acc.setHidePersonalId(settings.getInfo("HIDE_PERSONAL_ID")[0].equals("Y"));
        }
        if (settings.containsInfoKey("PW_KEY_LIMIT")) {
            acc.setPwKeyLimit(settings.getInfo("PW_KEY_LIMIT")[0].equals("Y"));
        }
        if (settings.containsInfoKey("PW_LIMIT")) {
            acc.setPwLimit(settings.getInfo("PW_LIMIT")[0].equals("Y"));
        }
        if (settings.containsInfoKey("PW_LIMIT_MIN")) {
            acc.setPwLimitMin(Integer.parseInt(settings.getInfo("PW_LIMIT_MIN")[0]));
        }
        if (settings.containsInfoKey("PW_LIMIT_MAX")) {
            acc.setPwLimitMax(Integer.parseInt(settings.getInfo("PW_LIMIT_MAX")[0]));
        }
	    if (settings.containsInfoKey("CA_PW_LIMIT")) {
            acc.setCaPwLimit(settings.getInfo("CA_PW_LIMIT")[0].equals("Y"));
        } else {
	        acc.setCaPwLimit(false);
	    }
	    if (settings.containsInfoKey("CA_PW_LIMIT_MIN")) {
            acc.setCaPwLimitMin(Integer.parseInt(settings.getInfo("CA_PW_LIMIT_MIN")[0]));
        }
        if (settings.containsInfoKey("CA_PW_LIMIT_MAX")) {
            acc.setCaPwLimitMax(Integer.parseInt(settings.getInfo("CA_PW_LIMIT_MAX")[0]));
        }
        if (settings.containsInfoKey("FOSTOP")) {
            acc.setFoStop(settings.getInfo("FOSTOP")[0].equals("Y"));
        }
	    {
            // Each of these four keys holds "key:value" items that become a table in TPParameters.
            // For example, ["A:1","B"] gives {A=1}, because items without a colon are dropped.
            if (settings.containsInfoKey("MARKET")) {
                String[] data = settings.getInfo("MARKET");
                Hashtable<String, String> market = new Hashtable<String, String>();
                for (int i = 0; i < data.length; i++) {
                    String[] token = data[i].split(":");
                    if (token.length > 1) {
                        market.put(token[0], token[1]);
                    }
                }
                TPParameters.getInstance().setMarket(market);
            }
            if (settings.containsInfoKey("ORDERPRICE")) {
                String[] data = settings.getInfo("ORDERPRICE");
                Hashtable<String, String> orderprice = new Hashtable<String, String>();
                for (int i = 0; i < data.length; i++) {
                    String[] token = data[i].split(":");
                    if (token.length > 1) {
                        orderprice.put(token[0], token[1]);
                    }
                }
                TPParameters.getInstance().setOrderPriceMap(orderprice);
            }
            if (settings.containsInfoKey("BSSHOW")) {
                String[] data = settings.getInfo("BSSHOW");
                Hashtable<String, String> bsshow = new Hashtable<String, String>();
                for (int i = 0; i < data.length; i++) {
                    String[] token = data[i].split(":");
                    if (token.length > 1) {
                        bsshow.put(token[0], token[1]);
                    }
                }
                TPParameters.getInstance().setBsShow(bsshow);
            }
            if (settings.containsInfoKey("STYPE")) {
                String[] data = settings.getInfo("STYPE");
                Hashtable<String, String> stype = new Hashtable<String, String>();
                for (int i = 0; i < data.length; i++) {
                    String[] token = data[i].split(":");
                    if (token.length > 1) {
                        stype.put(token[0], token[1]);
                    }
                }
                TPParameters.getInstance().setSType(stype);
            }
	    }
        if (settings.containsInfoKey("CAEX")) {
            ACCInfo.getInstance().setCaEx(settings.getInfo("CAEX")[0].equals("Y"));
        }
        if (settings.containsInfoKey("TWGETCA")) {
            ACCInfo.getInstance().setTwGetCa(settings.getInfo("TWGETCA")[0].equals("Y"));
        } else {
	        ACCInfo.getInstance().setTwGetCa(false);
	    }
        if (settings.containsInfoKey("OPENCA")) {
            ACCInfo.getInstance().setOpenCa(settings.getInfo("OPENCA")[0].equals("Y"));
        }
	    if (settings.containsInfoKey("CAPW")) {
            ACCInfo.getInstance().setCaPw(settings.getInfo("CAPW")[0].equals("Y"));
        } else {
	        ACCInfo.getInstance().setCaPw(false);
	    }
        if (settings.containsInfoKey("MAM_CAP")) {
            acc.setMamCap(settings.getInfo("MAM_CAP")[0].equals("Y"));
        } else {
	        acc.setMamCap(false);
	    }
        if (settings.containsInfoKey("PWDMD5")) {
            acc.setPwdMd5(settings.getInfo("PWDMD5")[0].equals("Y"));
        } else {
	        acc.setPwdMd5(false);
	    }
        if (settings.containsInfoKey("CATYPE")) {
            acc.setCaType(settings.getInfo("CATYPE")[0]);
        }
        if (settings.containsInfoKey("LOGIN_7005")) {
            acc.setLogin7005(settings.getInfo("LOGIN_7005")[0].equals("Y"));
        } else {
	        acc.setLogin7005(false);
	    }
        // When the key is missing, the mode resets to 0, and a non-numeric value throws.
        if (settings.containsInfoKey("LOGIN_7005_MODE")) {
            acc.Login_7005_Mode = Integer.parseInt(settings.getInfo("LOGIN_7005_MODE")[0]);
        } else {
	        acc.Login_7005_Mode = 0;
	    }
        if(settings.containsInfoKey("LOGIN_COMBINE_ACCOUNT_ID")){
        	acc.setLoginCombineAccountId(settings.getInfo("LOGIN_COMBINE_ACCOUNT_ID")[0].equals("Y"));
        } else {
	        acc.setLoginCombineAccountId(false);
	    }
        if (settings.containsInfoKey("LOGIN_OPTION_DATA")) {
            acc.setLoginOptionData(settings.getInfo("LOGIN_OPTION_DATA"));
        }
        if (settings.containsInfoKey("TWCA_GENKEY")) {
            acc.setTwcaGenKey(settings.getInfo("TWCA_GENKEY")[0].equals("Y"));
        }
	    if (settings.containsInfoKey("TWCA_REG")) {
        	acc.setTwcaReg(settings.getInfo("TWCA_REG")[0].equals("Y"));
        }
        if (settings.containsInfoKey("TWCA_SINGLE")) {
        	acc.setTwcaSingle(settings.getInfo("TWCA_SINGLE")[0].equals("Y"));
        }
        if (settings.containsInfoKey("KEEP_LOGIN_PW")) {
            final String keepLoginPw = settings.getInfo("KEEP_LOGIN_PW")[0];
            acc.setKeepLoginPw(keepLoginPw.equals("Y"));
        }
        if (settings.containsInfoKey("CA_ACTIVE_MSG")) {
            acc.setCaActiveMsg(settings.getInfo("CA_ACTIVE_MSG")[0].equals("Y"));
        }
        if (settings.containsInfoKey("HIDE_ACC_QUERY")) {
            acc.setHideAccQuery(settings.getInfo("HIDE_ACC_QUERY"));
        }
        if (settings.containsInfoKey("ACCOUNT_AUTO_REQUERY")) {
            acc.setAccountAutoRequery(settings.getInfo("ACCOUNT_AUTO_REQUERY"));
        }
        if (settings.containsInfoKey("ACTIVE_MSG_ORDER")) {
            acc.setActiveMsgOrder(settings.getInfo("ACTIVE_MSG_ORDER")[0].equals("Y"));
        }
        if (settings.containsInfoKey("ACTIVE_MSG_DEAL")) {
            acc.setActiveMsgDeal(settings.getInfo("ACTIVE_MSG_DEAL")[0].equals("Y"));
        }
        if (settings.containsInfoKey("LOGIN_PW_LIMIT")) {
            acc.LOGIN_PW_LIMIT = settings.getInfo("LOGIN_PW_LIMIT")[0].equals("Y");
        } else {
        	acc.LOGIN_PW_LIMIT = false;
        }
        // Login password length defaults to 6 to 12 characters when the limits are absent.
        if (settings.containsInfoKey("LOGIN_PW_LIMIT_MIN")) {
      	    acc.LOGIN_PW_LIMIT_MIN = Integer.valueOf(settings.getInfo("LOGIN_PW_LIMIT_MIN")[0]);
      	} else {
      		acc.LOGIN_PW_LIMIT_MIN = 6;
      	}
        if (settings.containsInfoKey("LOGIN_PW_LIMIT_MAX")) {
	        acc.LOGIN_PW_LIMIT_MAX = Integer.valueOf(settings.getInfo("LOGIN_PW_LIMIT_MAX")[0]);
        } else {
	        acc.LOGIN_PW_LIMIT_MAX = 12;
        }
        if (settings.containsInfoKey("USE_W9907_SYNC")) {
	        acc.isUSE_W9907_SYNC = settings.getInfo("USE_W9907_SYNC")[0].equals("Y");
        } else {
	        acc.isUSE_W9907_SYNC = false;
        }
        // Action settings saved for this hidden server take priority. The else branch only touches
        // the order and deal flags when they are already false.
        final byte[] actionFile = LocalStore.getBytes(context, hiddenServer + "action");
        if (actionFile != null) {
            acc.setActionSetting(pf.bytesToString(actionFile));
        } else {
            if (acc.isOrderActionEnabled() == false) {
                acc.setOrderActionEnabled(false);
            }
            if (acc.isDealActionEnabled() == false) {
                acc.setDealActionEnabled(false);
            }
        }
        if (settings.containsInfoKey("AC_SEQUENCE")) {
        	acc.setAcSequence(settings.getInfo("AC_SEQUENCE")[0].equals("Y"));
        }
        if (settings.containsInfoKey("ACC_QUERY_SAVE")) {
			acc.setAccQuerySave(settings.getInfo("ACC_QUERY_SAVE"));
        }
        if (settings.containsInfoKey("ORDER_STOP_MARKETTYPE")) {
			acc.setOrderStopMarketType(settings.getInfo("ORDER_STOP_MARKETTYPE"));
		}
        if (settings.containsInfoKey("PW_RULE")){
        	acc.setPwRule(settings.getInfo("PW_RULE")[0]);
        }
        if (settings.containsInfoKey("SHOW_LOGIN_PW")) {
        	acc.isPwShow = settings.getInfo("SHOW_LOGIN_PW")[0].equals("Y");
        }
        if (settings.containsInfoKey("CA_GENKEY_INPUT_MODE")) {
        	acc.setCaGenKeyInputMode(Integer.parseInt(settings.getInfo("CA_GENKEY_INPUT_MODE")[0]));
        }
        if (settings.containsInfoKey("CA_PW_INPUT_TYPE")) {
            acc.setCaPwInputType(Integer.parseInt(settings.getInfo("CA_PW_INPUT_TYPE")[0]));
        }
        if (settings.containsInfoKey("LOGIN_TRY_URL")) {
            acc.setLoginTryUrl(settings.getInfo("LOGIN_TRY_URL")[0]);
        }
        if (settings.containsInfoKey("LOGIN_TRY_SHOW")) {
            acc.setLoginTryShow(settings.getInfo("LOGIN_TRY_SHOW")[0].equals("Y"));
        }
        if (settings.containsInfoKey("NewCGGK")) {
            acc.setNewCgGk(settings.getInfo("NewCGGK")[0].equals("Y"));
        } else {
            acc.setNewCgGk(false);
        }
        if (settings.containsInfoKey("FSCA_GENKEY_MODE")) {
            acc.setFscaGenKeyMode(Integer.parseInt(settings.getInfo("FSCA_GENKEY_MODE")[0]));
        }
        if (settings.containsInfoKey("FSCA_GENKEY_HASH")) {
            acc.setFscaGenKeyHash(Integer.parseInt(settings.getInfo("FSCA_GENKEY_HASH")[0]));
        }
        if (settings.containsInfoKey("USE_NEW_FSCA_DB")) {
            acc.setUseNewFscaDb(settings.getInfo("USE_NEW_FSCA_DB")[0].equals("Y"));
        }
        if (settings.containsInfoKey("BTN_CADEL_STATE")) {
            acc.setCaDeleteButtonState(settings.getInfo("BTN_CADEL_STATE")[0].equals("Y"));
        }
        if (settings.containsInfoKey("CA_BIRTHDAY")) {
            acc.setCaBirthday(settings.getInfo("CA_BIRTHDAY")[0].equals("Y"));
        }
        if (settings.containsInfoKey("FIRST_SELL_FLAG")) {
            acc.setFirstSellFlag(settings.getInfo("FIRST_SELL_FLAG")[0].equals("Y"));
        }
        if (settings.containsInfoKey("FORCE_FIRST_SELL_FLAG")) {
            acc.setForceFirstSellFlag(settings.getInfo("FORCE_FIRST_SELL_FLAG")[0].equals("Y"));
        }
        if (settings.containsInfoKey("DAY_TRADE_FIRSTSELL_PIC")) {
            acc.setDayTradeFirstSellPic(settings.getInfo("DAY_TRADE_FIRSTSELL_PIC")[0]);
        }
        if (settings.containsInfoKey("DAY_TRADE_PIC")) {
            acc.setDayTradePic(settings.getInfo("DAY_TRADE_PIC")[0]);
        }
        if (settings.containsInfoKey("TWCA_GENKEY_LOGINPW")) {
            acc.setTwcaGenKeyLoginPw(settings.getInfo("TWCA_GENKEY_LOGINPW")[0].equals("Y"));
        }
        if (settings.containsInfoKey("DAY_TRADE_ANOTHER_TEXT")) {
            acc.setDayTradeAnotherText(settings.getInfo("DAY_TRADE_ANOTHER_TEXT")[0].equals("Y"));
        }
        if (settings.containsInfoKey("SHOW_FIRST_SELL_ALERT")) {
            acc.setShowFirstSellAlert(settings.getInfo("SHOW_FIRST_SELL_ALERT")[0].equals("Y") ? true : false);
        }
        //CHT
        if (settings.containsInfoKey("NewCGNoGK")) {
            acc.setNewCgNoGk(settings.getInfo("NewCGNoGK")[0].equals("Y"));
            acc.setUseNewFscaDb(true);
        }
        if (settings.containsInfoKey("CHT_CA_GK")) {
            acc.setChtCaGk(settings.getInfo("CHT_CA_GK")[0].equals("Y"));
        }
        if (settings.containsInfoKey("CHT_CA_NOGK")) {
            acc.isCHTCANOGK = settings.getInfo("CHT_CA_NOGK")[0].equals("Y");
        }
        if (settings.containsInfoKey("TW_GENKEY_ACCOUNT_HIDE")) {
            acc.setTwGenKeyAccountHide(settings.getInfo("TW_GENKEY_ACCOUNT_HIDE")[0].equals("Y"));
        }
        if (settings.containsInfoKey("MAIL_CENTER_DEFAULT")) {
            acc.setMailCenterDefault(settings.getInfo("MAIL_CENTER_DEFAULT")[0]);
        }
        if (settings.containsInfoKey("GO_SAVE_TEMP")) {
            acc.setGoSaveTemp(settings.getInfo("GO_SAVE_TEMP")[0].equals("Y"));
        }
        if (settings.containsInfoKey("MARGIN_TYPE_ENABLE")) {
            config.marginTypeEnabled = settings.getInfo("MARGIN_TYPE_ENABLE")[0].equals("Y");
        }
        // All margin-type parameters are kept. The first one is saved as the default for the
        // account key at index 1, but only when no choice is stored yet, so a user's saved choice
        // survives.
        if (settings.containsInfoKey("MARGIN_TYPE_PARAM")) {
            config.marginTypeParams = settings.getInfo("MARGIN_TYPE_PARAM");
            final byte[] margin = LocalStore.getBytes(context, config.getAccountKey(1) + "_margin_type");
            if (margin == null) {
                StringBuffer sb = new StringBuffer();
                sb.append(config.marginTypeParams[0]);
                LocalStore.putBytes(context, config.getAccountKey(1) + "_margin_type", pf.stringToBytes(sb.toString()));
            }
        }
        // The multi-account maximum defaults to 5 when the key is missing.
        if (settings.containsInfoKey("MULTI_ACCOUNTS_MAX")) {
            acc.setMultiAccountsMax(Integer.valueOf(settings.getInfo("MULTI_ACCOUNTS_MAX")[0]));
        } else {
            acc.setMultiAccountsMax(5);
        }
        if (settings.containsInfoKey("DELETE_OVER_MAX_ACCOUNTS")) {
            acc.setDeleteOverMaxAccounts(settings.getInfo("DELETE_OVER_MAX_ACCOUNTS")[0].equals("Y"));
        } else {
            acc.setDeleteOverMaxAccounts(false);
        }
        if (settings.containsInfoKey("GET_NEWS_COUNT")) {
            acc.getNewsCount = Integer.valueOf(settings.getInfo("GET_NEWS_COUNT")[0]);
        }
        if (settings.containsInfoKey("TechDiagramSubChart")) {
            acc.TechDiagramSubChart = Integer.valueOf(settings.getInfo("TechDiagramSubChart")[0]);
        }
        if (settings.containsInfoKey("TechDiagramHasFull")) {
            acc.TechDiagramHasFull = Integer.valueOf(settings.getInfo("TechDiagramHasFull")[0]);
        }

        if (settings.containsInfoKey("isFirst_ETF_limit")) {
            acc.isFirst_ETF_limit = settings.getInfo("isFirst_ETF_limit")[0].equals("Y");
        } else {
            acc.isFirst_ETF_limit = false;
        }

        if (settings.containsInfoKey("ORDER_SETUP_FLAG_NEW")) {
            acc.isORDER_SETUP_FLAG_new = settings.getInfo("ORDER_SETUP_FLAG_NEW")[0].equals("Y");
        }

        if (settings.containsInfoKey("PAY_EXPLAIN")) {
            acc.isPayExplain = settings.getInfo("PAY_EXPLAIN")[0].equals("Y");
        }
		if (settings.containsInfoKey("setCA_KEY_SIZE_2048")) {
			// "Y" selects a 2048-bit key size and any other value selects 1024. With no key, the
			// size is left unchanged.
			acc.setCaKeySize(settings.getInfo("setCA_KEY_SIZE_2048")[0].equals("Y") ? 2048 : 1024);
		}
        if (settings.containsInfoKey("PREVENT_FAST_CLICK_INTERVAL")) {
            String interval = settings.getInfo("PREVENT_FAST_CLICK_INTERVAL")[0];
            ACCInfo.getInstance().setFastClickInterval(Integer.parseInt(interval));
        }
        if (settings.containsInfoKey("CTYTokenUrl")) {
            String CTYTokenUrl = settings.getInfo("CTYTokenUrl")[0];

            // An empty token URL keeps the current one.
            if (!TextUtils.isEmpty(CTYTokenUrl)) {
                acc.CTYTokenUrl = CTYTokenUrl;
            }
        }
        if (settings.containsInfoKey("USE_W9907_AUTOSYNC")) {
            acc.isUSE_W9907_AUTOSYNC = settings.getInfo("USE_W9907_AUTOSYNC")[0].equals("Y");
        } else {
            acc.isUSE_W9907_AUTOSYNC = false;
        }
        if (settings.containsInfoKey("isShowMPMsg")) {
            acc.isShowMPMsg = settings.getInfo("isShowMPMsg")[0].equals("Y");
        } else {
            acc.isShowMPMsg = false;
        }
    }

    /**
     * Unpacks a zip held in memory into the private "web" directory. Any exception is printed and
     * ends the extraction, and entries already written stay on disk.
     */
    public static void unzipToWebDir(Context context, byte[] zipBytes) {
        try {
            File web = context.getFileStreamPath("web");
            if (false == web.exists()) {
                web.mkdirs();
            }
			ByteArrayInputStream baos = new ByteArrayInputStream(zipBytes);
            ZipInputStream zipInputStream = new ZipInputStream(baos);
            ZipEntry zipEntry;
            int size;
            // Entry data is copied through a 1 KiB buffer until the stream reports the end of the
            // current entry (-1).
            byte[] buf = new byte[1024];
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String zipEntryName = zipEntry.getName();
                if (true == zipEntry.isDirectory()) {
                    File subFolder = new File(web, zipEntryName);
                    // An entry whose resolved path falls outside the web directory, such as
                    // "../x", is skipped.
                    if (!isInsideDir(web, subFolder)) {
                        continue;
                    }
                    if (false == subFolder.exists()) {
                        subFolder.mkdirs();
                    }
                } else {
                    // File entries assume their parent folders exist. Without a matching directory
                    // entry earlier in the zip, opening the stream throws and extraction stops.
                    File outputFile = new File(web.getAbsolutePath(), zipEntryName);
                    if (!isInsideDir(web, outputFile)) {
                        continue;
                    }
                    FileOutputStream fileoutputstream = new FileOutputStream(outputFile);
                    while ((size = zipInputStream.read(buf)) != -1) {
                        fileoutputstream.write(buf, 0, size);
                        fileoutputstream.flush();
                    }
                    fileoutputstream.close();
                }
            }
            zipInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths, so "." and ".." segments are resolved first. Appending the
     * separator keeps a sibling like ".../web2/a" from matching ".../web".
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        // The directory itself does not pass, because its canonical path lacks the trailing
        // separator. A zip entry naming the web root is therefore skipped, which is harmless since
        // the root already exists.
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Applies user preferences stored as local marker files. For several of them, the mere
     * presence of the file flips the setting, whatever it contains.
     */
    public void loadLocalFlags(Context context) {
        AppConfig config = AppConfig.getInstance();
        PriceFormatter pf = PriceFormatter.getInstance();
        WakeLockManager wm = WakeLockManager.getInstance();
        // The screen is kept on unless a "screenOn" file exists. The wake lock is kept in step
        // with that flag.
        if (pf.readFile(context, "screenOn") == null) {
            config.setKeepScreenOn(true);
            wm.setWakeLock(true);
        } else {
            config.setKeepScreenOn(false);
            wm.setWakeLock(false);
        }
        final byte[] cloudListFile = pf.readFile(context, "cloudlist_on");
        if (null != cloudListFile) {
            final String cloudList = pf.bytesToString(cloudListFile);
            // A stored "1" switches the cloud list OFF and any other content switches it ON. With
            // no file, the switch is left unchanged.
            config.setCloudListSwitch(cloudList.equals("1") ? GroupManager.CloudListSwitch.OFF : GroupManager.CloudListSwitch.ON);
        }
	    final byte[] kbarHiddenFile = pf.readFile(context, "kbarHidden");
	    if (kbarHiddenFile != null) {
            final String kbarHidden = pf.bytesToString(kbarHiddenFile);
            // These files store "hidden" flags, so "1" means not shown. Their values override the
            // server defaults set in loadServerSettings if this runs afterwards.
            config.setKBarShown(!kbarHidden.equals("1"));
	    }

        final byte[] inoutbarHiddenFile = pf.readFile(context, "inoutbarHidden");
        if (inoutbarHiddenFile != null) {
            final String inoutbarHidden = pf.bytesToString(inoutbarHiddenFile);
            config.setInOutBarShown(!inoutbarHidden.equals("1"));
        }

        final byte[] flashingNameColumn = pf.readFile(context, "flashingNameColumn");
        if (flashingNameColumn != null) {
            final String flashingNameColumnData = pf.bytesToString(flashingNameColumn);
            config.setFlashingNameColumn(flashingNameColumnData.equals("1"));
        }
        final byte[] productStatusIcon = pf.readFile(context, "productStatusIcon");
        if (productStatusIcon != null) {
            final String productStatusIconData = pf.bytesToString(productStatusIcon);
            config.setProductStatusIconShown(productStatusIconData.equals("1"));
        }
        // Offline push and video voice are on unless their marker file exists.
        if (pf.readFile(context, "offlinePushTurnOff") == null) {
            config.setOfflinePushEnabled(true);
        } else {
            config.setOfflinePushEnabled(false);
        }

        if (pf.readFile(context, "Video_Voice_ON") == null) {
            config.setVideoVoiceOn(true);
        } else {
            config.setVideoVoiceOn(false);
        }

        // Order and sale action text is stored per account, under the account key at index 2.
        byte[] orderContent = pf.readFile(context, config.getAccountKey(2) + "order");
        if (orderContent != null) {
            String s = pf.readString(orderContent, 0, orderContent.length);
            config.setOrderAction(s);
        }

        byte[] saleContent = pf.readFile(context, config.getAccountKey(2) + "sale");
        if (saleContent != null) {
            String s2 = pf.readString(saleContent, 0, saleContent.length);
            config.setSaleAction(s2);
        }
    }

    /**
     * 讀取 WebView 信任網域清單
     */
    private static void loadTrustedDomains(Context context) {
        // The list is read from local storage, decoded by ByteCodec and split on CRLF. It then
        // replaces the trusted-domain list in Properties, and with no stored file the current list
        // is kept. Blank lines become empty entries.
        final byte[] trustedDomains = LocalStore.getBytes(context, "WebViewTrustDomain.lst");
        if (trustedDomains != null) {
            final String wtDomains = ByteCodec.decode(trustedDomains);
            final String[] domainArr = wtDomains.split("\r\n");
            ArrayList<String> domainLst = new ArrayList<String>();
            if (domainArr != null && domainArr.length > 0) {
                for (String domain : domainArr) {
                    domainLst.add(domain);
                }
            }
            Properties.getInstance().trustedDomains = domainLst;
        }
    }

    /**
     * @param category 上市櫃、期貨、選擇權
     */
    private static void applyTickTypes(String data, String category) {
        // Empty data is ignored. Lines starting with '#' are comments, and each "code=tick" line
        // is recorded under the TickType for the given category code.
        if (!TextUtils.isEmpty(data)) {
            ACCInfo acc = ACCInfo.getInstance();
            String[] lines = data.split("\r\n");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].startsWith("#")) {
                    continue;
                }
                String[] token = lines[i].split("=");
                if (token.length > 1) {
                    acc.putTickType(token[0], token[1], TickType.fromCode(category));
                }
            }
        }
    }

    /**
     * Reads "Class=c1,c2,…" lines into a Bundle of Bundles, each stored under "FOE_" plus the
     * class name. Each trimmed code maps to itself, so the inner bundle works as a set. Lines
     * without exactly one '=' are skipped. The result replaces AppConfig's extras, and a missing
     * file leaves them unchanged.
     */
    public void loadFoeBundles(Context context) {
        PriceFormatter pf = PriceFormatter.getInstance();
        byte[] fileData = pf.readFile(context, "common_FOE.txt");
        if (fileData != null) {
            String[] data = (new String(fileData)).split("\n");
            final Bundle foeBundles = new Bundle();
            for (int i = 0; i < data.length; i++) {
                String[] parts = data[i].split("=");
                if (parts.length == 2) {
                    String foeBundleClass = "FOE_" + parts[0];
                    String[] foeCodes = parts[1].split(",");
                    Bundle bundle = new Bundle();
                    for (int j = 0; j < foeCodes.length; j++) {
                        // Trimming removes the '\r' left by splitting on "\n", so the last code on
                        // a CRLF line matches the others.
                        bundle.putString(foeCodes[j].trim(), foeCodes[j].trim());
                    }
                    foeBundles.putBundle(foeBundleClass, bundle);
                }
            }
            AppConfig.getInstance().setExtras(foeBundles);
        }
    }
}
