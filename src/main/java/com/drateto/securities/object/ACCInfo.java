/*
 * Holds one shared set of texts and settings. Texts sit in one table, read by key with "" or a
 * caller's default when the key is missing. Settings sit in a second table, written through typed
 * setters under fixed key strings and read back by getters that cast to the setter's type and fall
 * back to a per-getter default when the key is absent. Several getters read the same key under
 * different names, so one setter can change all of them. Tick tables of product codes are parsed
 * when stored and searched by price on read. getInstance makes the one instance lazily; the static
 * tables are usable without it.
 */
package com.drateto.securities.object;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The trading side's settings and texts, one for the app. SettingsLoader fills it from the
 * downloaded settings files (INFO.txt and the others), the login screens from the server's login
 * replies; the screens read it. A setting that no file sets reads as its default. Texts come from
 * the message property file and MSG.txt.
 */
public class ACCInfo {
    /**
     * Made on the first getInstance call and kept in this static field; the static tables below
     * are separate from it.
     */
    private static ACCInfo instance;

    /** Price scale of each product code (PriceScale.txt). */
    public static Hashtable<String, String> priceScaleMap = new Hashtable<String, String>();

    /** The last query choice of each account query page, by page type. */
    public static Hashtable<String, String> queryCache = new Hashtable<String, String>();

    /**
     * Texts by key. Values are never null, because putMessage and loadMessageProperty store "" for
     * missing text, so getMessage's "" fallback covers only an absent key.
     */
    private final Hashtable<String, String> messages = new Hashtable<String, String>();
    /**
     * Settings by fixed key string, each holding the Boolean, Integer, String or String[] its
     * setter gives. The getters cast to that type, so a key must always be written with the type
     * its readers expect.
     */
    private final Hashtable<String, Object> settings = new Hashtable<String, Object>();
    /**
     * Tick steps per product code, keyed by the trimmed code; putTickType replaces a code's whole
     * list.
     */
    private final Hashtable<String, List<TickInfo>> tickTables = new Hashtable<String, List<TickInfo>>();
    /**
     * The tick type given with each table, stored under the same trimmed code.
     */
    private final Hashtable<String, TickType> tickTypes = new Hashtable<String, TickType>();
    /**
     * Null until setBranchTable is called, and getBranchList then answers null for every broker.
     */
    private Hashtable<String, String[][]> branchTable;

    // settings the downloaded files set straight
    public int Login_7005_Mode = 0;
    /**
     * Plain public fields, read and written directly; unlike the table settings they have no
     * absent state, and they start at the values shown.
     */
    public boolean isORDER_SETUP_FLAG_new = false;
    public boolean isFirst_ETF_limit = false;
    public boolean isPwShow = false;
    public boolean isOrderPwShow = false;
    /**
     * These bounds (6 and 12) are apart from the PW_LIMIT, PW_LIMIT_MIN and PW_LIMIT_MAX settings,
     * whose getters default to false, 0 and 99; setting one kind does not change the other.
     */
    public boolean LOGIN_PW_LIMIT = false;
    public int LOGIN_PW_LIMIT_MIN = 6;
    public int LOGIN_PW_LIMIT_MAX = 12;
    public boolean isShowMPMsg = false;
    public boolean isCHTCANOGK = false;
    public boolean isROC_CA_BIRTHDAY = false;
    public boolean isUSE_W9907_SYNC = false;
    public boolean isUSE_W9907_AUTOSYNC = false;
    public boolean isUpdateGenkeyBirthday = false;
    public boolean isVoteWeb = false;
    public boolean isGenkeyMode = false;
    public boolean isLongTouchShowPw = false;
    public boolean isPayExplain = false;
    /** The login reply passes the check-code test; no check in the app clears it. */
    public boolean MatchWithCHKCODE = true;
    public boolean use7003Name = false;
    /**
     * Boxed Integers starting at 0; if one is assigned null, any read that unboxes it throws.
     */
    public Integer HIDEID_COUNT = 0;
    public Integer getNewsCount = 0;
    public Integer TechDiagramSubChart = 0;
    public Integer TechDiagramHasFull = 0;
    public String CTYTokenUrl = "";
    public int FSCA_UPLOAD_PassLengthLimit = 0;

    /**
     * Synchronized so that two threads calling at once get the same instance rather than each
     * making one.
     */
    public static synchronized ACCInfo getInstance() {
        if (instance == null) {
            instance = new ACCInfo();
        }
        return instance;
    }

    /**
     * Hashtable refuses null values with a NullPointerException, so null removes the key instead,
     * and the getters fall back to their defaults. Only the String and String[] setters can pass
     * null; the boolean and int ones always store a boxed value.
     */
    private void put(String key, Object value) {
        if (value == null) {
            settings.remove(key);
        } else {
            settings.put(key, value);
        }
    }

    // texts

    /**
     * Adds the texts of a message property file that sits beside this class: CRLF lines of
     * "KEY|>text", '#' lines are comments; a later key replaces an earlier one.
     */
    public void loadMessageProperty(String fileName) {
        // A relative name resolves inside this class's package, and a name starting with '/'
        // resolves from the class path root; a missing resource returns without changing the
        // texts.
        InputStream in = getClass().getResourceAsStream(fileName);
        if (in == null) {
            return;
        }
        try {
            // The whole stream is read before decoding, so a UTF-8 character split across two
            // buffer reads is not cut in half.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > -1) {
                bytes.write(buffer, 0, read);
            }
            in.close();
            // Lines must end with CRLF; with bare LF endings the whole file becomes one line.
            // Trailing empty pieces are dropped by split.
            for (String line : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("\r\n")) {
                if (line.length() == 0 || line.charAt(0) == '#') {
                    continue;
                }
                // The key ends at the first "|>"; e.g. "A|>b|>c" stores key "A" with text "b|>c".
                // A line without "|>" becomes a key whose text is "".
                int separator = line.indexOf("|>");
                if (separator < 0) {
                    messages.put(line, "");
                } else {
                    messages.put(line.substring(0, separator), line.substring(separator + 2));
                }
            }
        } catch (IOException e) {
            // A read error is printed, and no line of this file is added, because parsing starts
            // only once the whole stream has been read.
            e.printStackTrace();
        }
    }

    public void putMessage(String key, String text) {
        // Null is stored as "", so hasMessage still answers true for the key.
        messages.put(key, text == null ? "" : text);
    }

    public boolean hasMessage(String key) {
        // The one way to tell an absent key from a key whose text is "", since getMessage gives ""
        // for both.
        return messages.containsKey(key);
    }

    /** The text of key, or "" when there is none. */
    public String getMessage(String key) {
        String text = messages.get(key);
        return text == null ? "" : text;
    }

    public String getMessageOrDefault(String key, String text) {
        String value = messages.get(key);
        // The default applies only to an absent key; a key stored with "" still returns "".
        return value == null ? text : value;
    }

    /** The text of key with "[M0]" replaced by first, or followed by it when it has none. */
    public String getFormattedMessage(String key, String first) {
        String text = getMessage(key);
        // Each "[M0]" is replaced; e.g. "Order [M0] sent" with "12" gives "Order 12 sent", while
        // "Sent: " gives "Sent: 12". An absent key gives first alone.
        return text.contains("[M0]") ? text.replace("[M0]", first) : text + first;
    }

    /**
     * The text of key with "[M0]" and "[M1]" replaced by first and second; a text without them is
     * followed by both.
     */
    public String formatMessage(String key, String first, String second) {
        String text = getMessage(key);
        // Appending happens only when both markers are missing; with one present, the other
        // argument is dropped, e.g. "Buy [M0]" with "A" and "B" gives "Buy A".
        if (!text.contains("[M0]") && !text.contains("[M1]")) {
            return text + first + second;
        }
        return text.replace("[M0]", first).replace("[M1]", second);
    }

    // branches

    public void setBranchTable(Hashtable<String, String[][]> table) {
        // The table is kept by reference, so later changes to it show through getBranchList.
        branchTable = table;
    }

    /** Branches of a broker as rows of {code, name, ...}, or null. */
    public String[][] getBranchList(String brokerId) {
        // Also null when the broker has no entry in the table.
        return branchTable == null || brokerId == null ? null : branchTable.get(brokerId);
    }

    // tick tables

    /**
     * Takes the tick table of a product code from the PriceScale files. The table holds
     * ';'-separated steps, each "tick" or "low,high,tick" (an empty high has no bound).
     */
    public void putTickType(String code, String table, TickType type) {
        // Steps keep the file's order, which decides both the first-match search and the
        // first-step fallback in getTickInfo; e.g. "a;;b" yields two steps, with the blank one
        // skipped. A table of only blanks stores an empty list, which getTickInfo treats as no
        // table.
        List<TickInfo> steps = new ArrayList<TickInfo>();
        for (String step : table.split(";")) {
            if (step.trim().length() > 0) {
                steps.add(TickInfo.parse(step));
            }
        }
        // Keys are trimmed here, but getTickInfo looks up its arguments as given, so callers must
        // pass the code without surrounding spaces. A later call for the same code replaces both
        // the list and the type.
        tickTables.put(code.trim(), steps);
        tickTypes.put(code.trim(), type);
    }

    /** The tick step of a product at no given price: the first step of its table. */
    public TickInfo getTickInfo(String code, String key) {
        return getTickInfo(code, key, null);
    }

    /**
     * The step of the table of key, or else of code, whose range holds price; the first step when
     * price is null, and null when there is no table.
     */
    public TickInfo getTickInfo(String code, String key, String price) {
        // The key's table wins; code is used only when key is null or has no table. E.g. with key
        // "X" unknown and code "Y" known, Y's steps are used.
        List<TickInfo> steps = key == null ? null : tickTables.get(key);
        if (steps == null && code != null) {
            steps = tickTables.get(code);
        }
        if (steps == null || steps.isEmpty()) {
            return null;
        }
        if (price != null) {
            // The first step in list order that accepts the price wins, so with overlapping ranges
            // the earlier step is chosen.
            for (TickInfo step : steps) {
                if (step.matchesPrice(price)) {
                    return step;
                }
            }
        }
        // Also reached when no step accepts the price, so an out-of-range price gets the first
        // step rather than null.
        return steps.get(0);
    }

    // settings

    public void setBsMode(String value) {
        // Passing null removes BSMODE, and getDefaultBSMode returns "1" again.
        put("BSMODE", value);
    }

    public void setHideId(boolean value) {
        // HIDEID is read by isMaskAccount, and HIDE_PERSONAL_ID (next) by isMaskId.
        put("HIDEID", value);
    }

    public void setHidePersonalId(boolean value) {
        put("HIDE_PERSONAL_ID", value);
    }

    public void setPwLimit(boolean value) {
        // PW_LIMIT is read by both isPwLimit and isPasswordLengthChecked.
        put("PW_LIMIT", value);
    }

    public void setPwLimitMin(int value) {
        // PW_LIMIT_MIN feeds getPwLimitMin and getPasswordMinLength, and PW_LIMIT_MAX feeds
        // getPwLimitMax and getPasswordMaxLength; when unset they read 0 and 99.
        put("PW_LIMIT_MIN", value);
    }

    public void setPwLimitMax(int value) {
        put("PW_LIMIT_MAX", value);
    }

    public void setPwKeyLimit(boolean value) {
        put("PW_KEY_LIMIT", value);
    }

    public void setPwRule(String value) {
        put("PW_RULE", value);
    }

    public void setCaPwLimit(boolean value) {
        // CA_PW_LIMIT and its min and max each have two getters: hasCertPasswordLimit and
        // isLengthLimited, getCertPasswordMinLength and getMinLength, getCertPasswordMaxLength and
        // getMaxLength.
        put("CA_PW_LIMIT", value);
    }

    public void setCaPwLimitMin(int value) {
        put("CA_PW_LIMIT_MIN", value);
    }

    public void setCaPwLimitMax(int value) {
        put("CA_PW_LIMIT_MAX", value);
    }

    public void setCaType(String value) {
        // CATYPE reads back through getCaType, which gives "" when it is unset or cleared with
        // null.
        put("CATYPE", value);
    }

    public void setShowBranchName(boolean value) {
        put("SHOW_BRANCH_NAME", value);
    }

    public void setShowAccName(boolean value) {
        put("SHOW_ACC_NAME", value);
    }

    public void setCostPrice(boolean value) {
        put("COST_PRICE", value);
    }

    public void setMultiAccountsMax(int value) {
        // MULTI_ACCOUNTS_MAX reads 5 through getMaxAccounts until set; DELETE_OVER_MAX_ACCOUNTS
        // (next) is read by isTrimAccounts.
        put("MULTI_ACCOUNTS_MAX", value);
    }

    public void setDeleteOverMaxAccounts(boolean value) {
        put("DELETE_OVER_MAX_ACCOUNTS", value);
    }

    public void setFastClickInterval(int value) {
        // Read by both getClickInterval and getThrottleInterval, which give 1000 when it is unset.
        put("FAST_CLICK_INTERVAL", value);
    }

    public void setFirstSellFlag(boolean value) {
        // FIRST_SELL_FLAG, SHOW_FIRST_SELL_ALERT and FORCE_FIRST_SELL_FLAG are read by
        // isFirstSellEnabled, isFirstSellAlert and isAutoFirstSell.
        put("FIRST_SELL_FLAG", value);
    }

    public void setShowFirstSellAlert(boolean value) {
        put("SHOW_FIRST_SELL_ALERT", value);
    }

    public void setForceFirstSellFlag(boolean value) {
        put("FORCE_FIRST_SELL_FLAG", value);
    }

    public void setFirstBuyFlag(boolean value) {
        // FIRST_BUY_FLAG is read by isNowBuyEnabled.
        put("FIRST_BUY_FLAG", value);
    }

    public void setShowFirstBuyAlert(boolean value) {
        put("SHOW_FIRST_BUY_ALERT", value);
    }

    public void setDayTradePic(String value) {
        // DAY_TRADE_PIC and DAY_TRADE_FIRSTSELL_PIC read back through getDayTradeBuyIcon and
        // getDayTradeBothIcon, which give "" when unset.
        put("DAY_TRADE_PIC", value);
    }

    public void setDayTradeFirstSellPic(String value) {
        put("DAY_TRADE_FIRSTSELL_PIC", value);
    }

    public void setDayTradeAnotherText(boolean value) {
        put("DAY_TRADE_ANOTHER_TEXT", value);
    }

    public void setOrderSetup(String value) {
        // The two setOrderSetup overloads write different keys: a String goes to ORDER_SETUP
        // (getOrderSetup) and a boolean goes to ORDER_SETUP_ENABLED (isOrderSetupEnabled), so the
        // argument's type picks the setting.
        put("ORDER_SETUP", value);
    }

    public void setOrderSetup(boolean value) {
        put("ORDER_SETUP_ENABLED", value);
    }

    public void setOrderSetupEnable(String[] value) {
        // ORDER_SETUP_ENABLE is read by getSettingFlag, and ORDER_SETUP_PARAM by
        // getSettingDefault; the array is stored by reference, so later changes to it show through
        // those getters.
        put("ORDER_SETUP_ENABLE", value);
    }

    public void setOrderSetupParam(String[] value) {
        put("ORDER_SETUP_PARAM", value);
    }

    public void setMailCenterDefault(String value) {
        // MAIL_CENTER_DEFAULT reads back through getMailCategory.
        put("MAIL_CENTER_DEFAULT", value);
    }

    public void setLoginTryUrl(String value) {
        // LOGIN_TRY_URL reads back through getLoginTryAction, and LOGIN_TRY_SHOW through
        // isLoginTryEnabled.
        put("LOGIN_TRY_URL", value);
    }

    public void setLoginTryShow(boolean value) {
        put("LOGIN_TRY_SHOW", value);
    }

    public void setLoginExtraCheck(String value) {
        put("LOGIN_EXTRA_CHECK", value);
    }

    public void setAccountList(String value) {
        put("ACCOUNT_LIST", value);
    }

    public void setAccountKey(String value) {
        put("ACCOUNT_KEY", value);
    }

    public void setSecuritiesName(String value) {
        put("SECURITIES_NAME", value);
    }

    public void setSecuritiesCode(String value) {
        // SECURITIES_CODE is read by getSecuritiesId and getLastCode; after it is cleared with
        // null, the first gives "" but the second falls back to the account key.
        put("SECURITIES_CODE", value);
    }

    public void setClientIp(String value) {
        put("CLIENT_IP", value);
    }

    public void setFullUID(String value) {
        // FULL_UID reads back through getUid, and FTIME (next) through getFTime.
        put("FULL_UID", value);
    }

    public void setFtime(String value) {
        put("FTIME", value);
    }

    public void setLastBranchAccount(String[] value) {
        put("LAST_BRANCH_ACCOUNT", value);
    }

    public void setMasterAccount(String value) {
        put("MASTER_ACCOUNT", value);
    }

    public void setMasterBranch(String value) {
        put("MASTER_BRANCH", value);
    }

    public void setLoggedIn(boolean value) {
        // LOGGED_IN is read by isSecuritiesLoggedIn, isAccountReady and isTradeLoginEnabled, so
        // one call changes all three.
        put("LOGGED_IN", value);
    }

    public void setTimeout(int value) {
        put("TIMEOUT", value);
    }

    public void setVarLoginPath(String value) {
        // VAR_LOGIN_PATH reads back through getVarLogin, and VAR through getVarLoginPrefix.
        put("VAR_LOGIN_PATH", value);
    }

    public void setVar(String value) {
        put("VAR", value);
    }

    public void setCaKeySize(int value) {
        // KEY_SIZE is read by getRsaKeyLength and so by getKeyType; both give 1024 when it is
        // unset.
        put("KEY_SIZE", value);
    }

    public void setCaPwInputType(int value) {
        // CA_PW_INPUT_TYPE is read by getCaPwType, getPasswordKeyboardType and getCaLevel alike.
        put("CA_PW_INPUT_TYPE", value);
    }

    public void setCaGenKeyInputMode(int value) {
        // CA_GENKEY_INPUT_MODE reads back through getInputMode, and FSCA_GENKEY_HASH (next)
        // through getSignAlgorithm.
        put("CA_GENKEY_INPUT_MODE", value);
    }

    public void setFscaGenKeyHash(int value) {
        put("FSCA_GENKEY_HASH", value);
    }

    public void setFscaGenKeyMode(int value) {
        put("FSCA_GENKEY_MODE", value);
    }

    public void setCertType(String value) {
        put("CERT_TYPE", value);
    }

    public void setMam(boolean value) {
        // MAM is read by isManagementMode, and MAM_CAP by isCapMode.
        put("MAM", value);
    }

    public void setMamCap(boolean value) {
        put("MAM_CAP", value);
    }

    public void setOGetCa(boolean value) {
        // OGETCA reads true through canDownloadCa until it is set, so only a stored false turns it
        // off.
        put("OGETCA", value);
    }

    public void setOpenCa(boolean value) {
        // OPENCA is read by both canOpenCa and isOpenCaRequired.
        put("OPENCA", value);
    }

    public void setOpenRelogin(boolean value) {
        put("OPEN_RELOGIN", value);
    }

    public void setOpenStockInfo(boolean value) {
        // OPEN_STOCK_INFO is read by isTendyEnabled.
        put("OPEN_STOCK_INFO", value);
    }

    public void setMultiSecurities(boolean value) {
        // MULTI_SECURITIES is read by isBrokerSelectEnabled, HS (next) by isHsRequired, and
        // STRATEGY by isUseStrategyCode.
        put("MULTI_SECURITIES", value);
    }

    public void setHsEnabled(boolean value) {
        put("HS", value);
    }

    public void setStrategyEnabled(boolean value) {
        put("STRATEGY", value);
    }

    public void setCreditLoan(boolean value) {
        put("CREDIT_LOAN", value);
    }

    public void setMarginMode(boolean value) {
        put("MARGIN_MODE", value);
    }

    public void setTwcaGenKey(boolean value) {
        put("TWCA_GENKEY", value);
    }

    public void setTwcaReg(boolean value) {
        // TWCA_REG is read by shouldRegisterCert, and TWCA_GENKEY_LOGINPW by isLoginPasswordAsCa.
        put("TWCA_REG", value);
    }

    public void setTwcaSingle(boolean value) {
        put("TWCA_SINGLE", value);
    }

    public void setTwcaGenKeyLoginPw(boolean value) {
        put("TWCA_GENKEY_LOGINPW", value);
    }

    public void setTwcaJarSource(boolean value) {
        // CA_JAR_SOURCE is read by useTwcaCert, isTwcaSupported and hasCaFunction, so this one
        // flag sets all three.
        put("CA_JAR_SOURCE", value);
    }

    public void setChtCaGk(boolean value) {
        // CHT_CA_GK is read by isChtCaEnabled and isChtCa, and NEW_CG_GK (next) by isNewCaFlow.
        put("CHT_CA_GK", value);
    }

    public void setNewCgGk(boolean value) {
        put("NEW_CG_GK", value);
    }

    public void setNewCgNoGk(boolean value) {
        put("NEW_CG_NO_GK", value);
    }

    public void setUseNewFscaDb(boolean value) {
        // USE_NEW_FSCA_DB is read by needsCaMigration, and CA_BIRTHDAY by isBirthdayVerify.
        put("USE_NEW_FSCA_DB", value);
    }

    public void setCaBirthday(boolean value) {
        put("CA_BIRTHDAY", value);
    }

    public void setCaDeleteButtonState(boolean value) {
        // BTN_CADEL_STATE is read by both canDeleteCa and isCertDeletable.
        put("BTN_CADEL_STATE", value);
    }

    public void setCaActiveMsg(boolean value) {
        put("CA_ACTIVE_MSG", value);
    }

    public void setTwGetCa(boolean value) {
        // TWGETCA, CAPW and CAEX are read by isShowGetCaButton, isCaPasswordDialog and
        // isCaDownloadForwardEnabled.
        put("TWGETCA", value);
    }

    public void setCaPw(boolean value) {
        put("CAPW", value);
    }

    public void setCaEx(boolean value) {
        put("CAEX", value);
    }

    public void setW9904(String value) {
        put("W9904", value);
    }

    public void setW9905(String value) {
        put("W9905", value);
    }

    public void setAcSequence(boolean value) {
        // AC_SEQUENCE is read by isSequenceEnabled; ACC_QUERY_SAVE (below) is read by
        // getSaveCommands, which gives null when it is unset.
        put("AC_SEQUENCE", value);
    }

    public void setHideAccQuery(String[] value) {
        put("HIDE_ACC_QUERY", value);
    }

    public void setAccountAutoRequery(String[] value) {
        put("ACCOUNT_AUTO_REQUERY", value);
    }

    public void setAccQuerySave(String[] value) {
        put("ACC_QUERY_SAVE", value);
    }

    public void setOrderStopMarketType(String[] value) {
        put("ORDER_STOP_MARKETTYPE", value);
    }

    public void setGoSaveTemp(boolean value) {
        put("GO_SAVE_TEMP", value);
    }

    public void setKeepLoginPw(boolean value) {
        // KEEP_LOGIN_PW is read by isSavePasswordEnabled.
        put("KEEP_LOGIN_PW", value);
    }

    public void setActive(boolean value) {
        put("ACTIVE", value);
    }

    public void setActiveMsgOrder(boolean value) {
        // ACTIVE_MSG_ORDER and ACTIVE_MSG_DEAL are read by isOrderReportOn and isDealReportOn.
        // They also serve as the defaults of isTxLoginEnabled and isTxOtcLoginEnabled when
        // ACTION_SETTING has no entry for them.
        put("ACTIVE_MSG_ORDER", value);
    }

    public void setActiveMsgDeal(boolean value) {
        put("ACTIVE_MSG_DEAL", value);
    }

    public void setOrderActionEnabled(boolean value) {
        put("ORDER_ACTION", value);
    }

    public void setDealActionEnabled(boolean value) {
        put("DEAL_ACTION", value);
    }

    public void setSmFlag(boolean value) {
        // SMFLAG is read by isSmQueryEnabled.
        put("SMFLAG", value);
    }

    public void setEmOrder(boolean value) {
        put("EMORDER", value);
    }

    public void setEmOrderEstimate(boolean value) {
        put("EMORDER_ESTIMATE", value);
    }

    public void setOverday(boolean value) {
        put("OVERDAY", value);
    }

    public void setSecOption(boolean value) {
        put("SECOPTION", value);
    }

    public void setFoStop(boolean value) {
        put("FOSTOP", value);
    }

    public void setPwdMd5(boolean value) {
        // PWDMD5 is read by isEncryptPassword.
        put("PWDMD5", value);
    }

    public void setLogin7005(boolean value) {
        put("LOGIN_7005", value);
    }

    public void setLoginCombineAccountId(boolean value) {
        put("LOGIN_COMBINE_ACCOUNT_ID", value);
    }

    public void setLoginOptionData(String[] value) {
        put("LOGIN_OPTION_DATA", value);
    }

    public void setTwGenKeyAccountHide(boolean value) {
        put("TW_GENKEY_ACCOUNT_HIDE", value);
    }

    public void setCaUploadFlag(boolean value) {
        // CA_UPLOAD is read by isCaUploadEnabled.
        put("CA_UPLOAD", value);
    }

    public void setLegacyCertFound(boolean value) {
        put("LEGACY_CERT_FOUND", value);
    }

    public void setCertChecked(boolean value) {
        put("CERT_CHECKED", value);
    }

    public void setUploadRequired(boolean value) {
        put("UPLOAD_REQUIRED", value);
    }

    public void setCertIdRequired(boolean value) {
        // CERT_ID_REQUIRED is read by hasCertId, CERT_IMPORTED (next) by isCaDownloaded, and
        // OLD_CA by isLegacyCaFlow.
        put("CERT_ID_REQUIRED", value);
    }

    public void setCertificateImported(boolean value) {
        put("CERT_IMPORTED", value);
    }

    public void setOldCa(boolean value) {
        put("OLD_CA", value);
    }

    public void setMEPaper(boolean value) {
        put("ME_PAPER", value);
    }

    public void setOpenApp(boolean value) {
        // OPEN_APP is read by isSwitchApp.
        put("OPEN_APP", value);
    }

    public void setLastLogin(String value) {
        put("LAST_LOGIN", value);
    }

    public void setLoginKey(String value) {
        // LOGIN_KEY reads back through getToken.
        put("LOGIN_KEY", value);
    }

    public void setPendingUrl(String value) {
        put("PENDING_URL", value);
    }

    public void setRouteEnabled(boolean value) {
        put("ROUTE", value);
    }

    public void setConditionIndex(int value) {
        put("CONDITION_INDEX", value);
    }

    public void setActionSetting(String value) {
        // A comma-separated list that isActionOn reads entry by entry.
        put("ACTION_SETTING", value);
    }

    public void setUrlParams(String value) {
        // An "&"-separated list that getUrlParams splits.
        put("URL_PARAMS", value);
    }

    /** The order values of the link that opened the app (see AccountHelper2), or an empty array. */
    public String[] getUrlParams() {
        Object value = settings.get("URL_PARAMS");
        // E.g. "a=1&b=2" gives {"a=1", "b=2"}; an unset value or "" gives an empty array. Trailing
        // empty pieces are dropped, so "a&" gives {"a"}.
        return value == null || ((String) value).length() == 0 ? new String[0] : ((String) value).split("&");
    }

    public void setLoginType(int value) {
        // LOGIN_TYPE reads back through getLoginType, which gives 0 when it is unset.
        put("LOGIN_TYPE", value);
    }

    public String getDefaultBSMode() {
        Object value = settings.get("BSMODE");
        // Default "1". The getters below follow the same pattern: each casts the stored value to
        // its setter's type and returns its own default when the key is absent.
        return value == null ? "1" : (String) value;
    }

    public boolean isMaskAccount() {
        Object value = settings.get("HIDEID");
        return value == null ? false : (Boolean) value;
    }

    public boolean isMaskId() {
        Object value = settings.get("HIDE_PERSONAL_ID");
        return value == null ? false : (Boolean) value;
    }

    public boolean isPwLimit() {
        Object value = settings.get("PW_LIMIT");
        return value == null ? false : (Boolean) value;
    }

    public int getPwLimitMin() {
        Object value = settings.get("PW_LIMIT_MIN");
        return value == null ? 0 : (Integer) value;
    }

    public int getPasswordMinLength() {
        Object value = settings.get("PW_LIMIT_MIN");
        return value == null ? 0 : (Integer) value;
    }

    public int getPwLimitMax() {
        Object value = settings.get("PW_LIMIT_MAX");
        return value == null ? 99 : (Integer) value;
    }

    public int getPasswordMaxLength() {
        Object value = settings.get("PW_LIMIT_MAX");
        return value == null ? 99 : (Integer) value;
    }

    public boolean isPasswordLengthChecked() {
        Object value = settings.get("PW_LIMIT");
        return value == null ? false : (Boolean) value;
    }

    public boolean usePasswordKeyListener() {
        Object value = settings.get("PW_KEY_LIMIT");
        return value == null ? false : (Boolean) value;
    }

    public String getPwRule() {
        Object value = settings.get("PW_RULE");
        // Unlike most String getters, this returns null when unset, so callers must check it;
        // getOrderSetup does the same.
        return value == null ? null : (String) value;
    }

    public boolean hasCertPasswordLimit() {
        Object value = settings.get("CA_PW_LIMIT");
        return value == null ? false : (Boolean) value;
    }

    public boolean isLengthLimited() {
        Object value = settings.get("CA_PW_LIMIT");
        return value == null ? false : (Boolean) value;
    }

    public int getCertPasswordMinLength() {
        Object value = settings.get("CA_PW_LIMIT_MIN");
        return value == null ? 0 : (Integer) value;
    }

    public int getMinLength() {
        Object value = settings.get("CA_PW_LIMIT_MIN");
        return value == null ? 0 : (Integer) value;
    }

    public int getCertPasswordMaxLength() {
        Object value = settings.get("CA_PW_LIMIT_MAX");
        return value == null ? 99 : (Integer) value;
    }

    public int getMaxLength() {
        Object value = settings.get("CA_PW_LIMIT_MAX");
        return value == null ? 99 : (Integer) value;
    }

    public String getCaType() {
        Object value = settings.get("CATYPE");
        return value == null ? "" : (String) value;
    }

    public boolean showBranchName() {
        Object value = settings.get("SHOW_BRANCH_NAME");
        return value == null ? false : (Boolean) value;
    }

    public boolean showAccountName() {
        Object value = settings.get("SHOW_ACC_NAME");
        return value == null ? false : (Boolean) value;
    }

    public int getMaxAccounts() {
        Object value = settings.get("MULTI_ACCOUNTS_MAX");
        return value == null ? 5 : (Integer) value;
    }

    public boolean isTrimAccounts() {
        Object value = settings.get("DELETE_OVER_MAX_ACCOUNTS");
        return value == null ? false : (Boolean) value;
    }

    public int getClickInterval() {
        Object value = settings.get("FAST_CLICK_INTERVAL");
        return value == null ? 1000 : (Integer) value;
    }

    public int getThrottleInterval() {
        Object value = settings.get("FAST_CLICK_INTERVAL");
        return value == null ? 1000 : (Integer) value;
    }

    public boolean isFirstSellEnabled() {
        Object value = settings.get("FIRST_SELL_FLAG");
        return value == null ? false : (Boolean) value;
    }

    public boolean isFirstSellAlert() {
        Object value = settings.get("SHOW_FIRST_SELL_ALERT");
        return value == null ? false : (Boolean) value;
    }

    public boolean isAutoFirstSell() {
        Object value = settings.get("FORCE_FIRST_SELL_FLAG");
        return value == null ? false : (Boolean) value;
    }

    public boolean isNowBuyEnabled() {
        Object value = settings.get("FIRST_BUY_FLAG");
        return value == null ? false : (Boolean) value;
    }

    public String getDayTradeBuyIcon() {
        Object value = settings.get("DAY_TRADE_PIC");
        return value == null ? "" : (String) value;
    }

    public String getDayTradeBothIcon() {
        Object value = settings.get("DAY_TRADE_FIRSTSELL_PIC");
        return value == null ? "" : (String) value;
    }

    public String getOrderSetup() {
        Object value = settings.get("ORDER_SETUP");
        return value == null ? null : (String) value;
    }

    public boolean isOrderSetupEnabled() {
        Object value = settings.get("ORDER_SETUP_ENABLED");
        return value == null ? false : (Boolean) value;
    }

    public String[] getSettingFlag() {
        Object value = settings.get("ORDER_SETUP_ENABLE");
        // Null when unset, as are getSettingDefault, getLastBranchAccount, getSaveCommands and
        // getSpecialAccounts.
        return value == null ? null : (String[]) value;
    }

    public String[] getSettingDefault() {
        Object value = settings.get("ORDER_SETUP_PARAM");
        return value == null ? null : (String[]) value;
    }

    public String getMailCategory() {
        Object value = settings.get("MAIL_CENTER_DEFAULT");
        return value == null ? "" : (String) value;
    }

    public String getLoginTryAction() {
        Object value = settings.get("LOGIN_TRY_URL");
        return value == null ? "" : (String) value;
    }

    public boolean isLoginTryEnabled() {
        Object value = settings.get("LOGIN_TRY_SHOW");
        return value == null ? false : (Boolean) value;
    }

    public String getLoginExtraCheck() {
        Object value = settings.get("LOGIN_EXTRA_CHECK");
        return value == null ? "" : (String) value;
    }

    public String getAccountList() {
        Object value = settings.get("ACCOUNT_LIST");
        return value == null ? "" : (String) value;
    }

    public String getAccountKey() {
        Object value = settings.get("ACCOUNT_KEY");
        return value == null ? "" : (String) value;
    }

    public String getSecuritiesName() {
        Object value = settings.get("SECURITIES_NAME");
        return value == null ? "" : (String) value;
    }

    public String getSecuritiesId() {
        Object value = settings.get("SECURITIES_CODE");
        return value == null ? "" : (String) value;
    }

    public String getClientIp() {
        Object value = settings.get("CLIENT_IP");
        return value == null ? "" : (String) value;
    }

    public String getUid() {
        Object value = settings.get("FULL_UID");
        return value == null ? "" : (String) value;
    }

    public String getFTime() {
        Object value = settings.get("FTIME");
        return value == null ? "" : (String) value;
    }

    public String[] getLastBranchAccount() {
        Object value = settings.get("LAST_BRANCH_ACCOUNT");
        return value == null ? null : (String[]) value;
    }

    public String getMasterAccount() {
        Object value = settings.get("MASTER_ACCOUNT");
        return value == null ? "" : (String) value;
    }

    public String getMasterBranch() {
        Object value = settings.get("MASTER_BRANCH");
        return value == null ? "" : (String) value;
    }

    public boolean isSecuritiesLoggedIn() {
        Object value = settings.get("LOGGED_IN");
        return value == null ? false : (Boolean) value;
    }

    public boolean isAccountReady() {
        Object value = settings.get("LOGGED_IN");
        return value == null ? false : (Boolean) value;
    }

    public int getTimeout() {
        Object value = settings.get("TIMEOUT");
        return value == null ? 0 : (Integer) value;
    }

    public String getVarLogin() {
        Object value = settings.get("VAR_LOGIN_PATH");
        return value == null ? "" : (String) value;
    }

    public String getVarLoginPrefix() {
        Object value = settings.get("VAR");
        return value == null ? "" : (String) value;
    }

    public int getRsaKeyLength() {
        Object value = settings.get("KEY_SIZE");
        return value == null ? 1024 : (Integer) value;
    }

    public int getCaPwType() {
        Object value = settings.get("CA_PW_INPUT_TYPE");
        return value == null ? 0 : (Integer) value;
    }

    public int getPasswordKeyboardType() {
        Object value = settings.get("CA_PW_INPUT_TYPE");
        return value == null ? 0 : (Integer) value;
    }

    public int getInputMode() {
        Object value = settings.get("CA_GENKEY_INPUT_MODE");
        return value == null ? 0 : (Integer) value;
    }

    public int getSignAlgorithm() {
        Object value = settings.get("FSCA_GENKEY_HASH");
        return value == null ? 0 : (Integer) value;
    }

    /** The length of the RSA keys made for certificates, as getRsaKeyLength. */
    public int getKeyType() {
        return getRsaKeyLength();
    }

    public boolean isManagementMode() {
        Object value = settings.get("MAM");
        return value == null ? false : (Boolean) value;
    }

    public boolean isCapMode() {
        Object value = settings.get("MAM_CAP");
        return value == null ? false : (Boolean) value;
    }

    public boolean canDownloadCa() {
        Object value = settings.get("OGETCA");
        // Reads true when unset, unlike most flags here.
        return value == null ? true : (Boolean) value;
    }

    public boolean canOpenCa() {
        Object value = settings.get("OPENCA");
        return value == null ? false : (Boolean) value;
    }

    public boolean isOpenCaRequired() {
        Object value = settings.get("OPENCA");
        return value == null ? false : (Boolean) value;
    }

    public boolean isReloginEnabled() {
        Object value = settings.get("OPEN_RELOGIN");
        return value == null ? false : (Boolean) value;
    }

    public boolean isBrokerSelectEnabled() {
        Object value = settings.get("MULTI_SECURITIES");
        return value == null ? false : (Boolean) value;
    }

    public boolean isHsRequired() {
        Object value = settings.get("HS");
        return value == null ? false : (Boolean) value;
    }

    public boolean isUseStrategyCode() {
        Object value = settings.get("STRATEGY");
        return value == null ? false : (Boolean) value;
    }

    public boolean isCreditLoan() {
        Object value = settings.get("CREDIT_LOAN");
        return value == null ? false : (Boolean) value;
    }

    public boolean shouldRegisterCert() {
        Object value = settings.get("TWCA_REG");
        return value == null ? false : (Boolean) value;
    }

    public boolean isLoginPasswordAsCa() {
        Object value = settings.get("TWCA_GENKEY_LOGINPW");
        return value == null ? false : (Boolean) value;
    }

    public boolean useTwcaCert() {
        Object value = settings.get("CA_JAR_SOURCE");
        return value == null ? false : (Boolean) value;
    }

    public boolean isChtCaEnabled() {
        Object value = settings.get("CHT_CA_GK");
        return value == null ? false : (Boolean) value;
    }

    public boolean isNewCaFlow() {
        Object value = settings.get("NEW_CG_GK");
        return value == null ? false : (Boolean) value;
    }

    public boolean needsCaMigration() {
        Object value = settings.get("USE_NEW_FSCA_DB");
        return value == null ? false : (Boolean) value;
    }

    public boolean isBirthdayVerify() {
        Object value = settings.get("CA_BIRTHDAY");
        return value == null ? false : (Boolean) value;
    }

    public boolean canDeleteCa() {
        Object value = settings.get("BTN_CADEL_STATE");
        return value == null ? false : (Boolean) value;
    }

    public boolean isCertDeletable() {
        Object value = settings.get("BTN_CADEL_STATE");
        return value == null ? false : (Boolean) value;
    }

    public boolean isShowGetCaButton() {
        Object value = settings.get("TWGETCA");
        return value == null ? false : (Boolean) value;
    }

    public boolean isCaPasswordDialog() {
        Object value = settings.get("CAPW");
        return value == null ? false : (Boolean) value;
    }

    public boolean isCaDownloadForwardEnabled() {
        Object value = settings.get("CAEX");
        return value == null ? false : (Boolean) value;
    }

    public boolean isSequenceEnabled() {
        Object value = settings.get("AC_SEQUENCE");
        return value == null ? false : (Boolean) value;
    }

    public String[] getSaveCommands() {
        Object value = settings.get("ACC_QUERY_SAVE");
        return value == null ? null : (String[]) value;
    }

    public boolean isSavePasswordEnabled() {
        Object value = settings.get("KEEP_LOGIN_PW");
        return value == null ? false : (Boolean) value;
    }

    public boolean isOrderReportOn() {
        Object value = settings.get("ACTIVE_MSG_ORDER");
        return value == null ? false : (Boolean) value;
    }

    public boolean isDealReportOn() {
        Object value = settings.get("ACTIVE_MSG_DEAL");
        return value == null ? false : (Boolean) value;
    }

    public boolean isOrderActionEnabled() {
        Object value = settings.get("ORDER_ACTION");
        return value == null ? false : (Boolean) value;
    }

    public boolean isDealActionEnabled() {
        Object value = settings.get("DEAL_ACTION");
        return value == null ? false : (Boolean) value;
    }

    public boolean isSmQueryEnabled() {
        Object value = settings.get("SMFLAG");
        return value == null ? false : (Boolean) value;
    }

    public boolean isEncryptPassword() {
        Object value = settings.get("PWDMD5");
        return value == null ? false : (Boolean) value;
    }

    public boolean isCaUploadEnabled() {
        Object value = settings.get("CA_UPLOAD");
        return value == null ? false : (Boolean) value;
    }

    public boolean hasCertId() {
        Object value = settings.get("CERT_ID_REQUIRED");
        return value == null ? false : (Boolean) value;
    }

    public boolean isCaDownloaded() {
        Object value = settings.get("CERT_IMPORTED");
        return value == null ? false : (Boolean) value;
    }

    public boolean isLegacyCaFlow() {
        Object value = settings.get("OLD_CA");
        return value == null ? false : (Boolean) value;
    }

    public boolean isSwitchApp() {
        Object value = settings.get("OPEN_APP");
        return value == null ? false : (Boolean) value;
    }

    public String getToken() {
        Object value = settings.get("LOGIN_KEY");
        return value == null ? "" : (String) value;
    }

    public int getLoginType() {
        Object value = settings.get("LOGIN_TYPE");
        return value == null ? 0 : (Integer) value;
    }

    // settings that no downloaded file sets; they read as their defaults

    public String getBrokerCode() {
        // Several getters in this group read keys spelled as their own method names; of those,
        // only getOriginSection, getPreUserId and getPreGroupCode have setters in this class. Some
        // others here read keys that the setters above write.
        Object value = settings.get("getBrokerCode");
        return value == null ? "" : (String) value;
    }

    public String getBrokerId() {
        // The no-argument form reads its own key, while getBrokerId(String) below takes the first
        // branch code of a broker, so the two can differ.
        Object value = settings.get("getBrokerId");
        return value == null ? "" : (String) value;
    }

    public String getProductId() {
        Object value = settings.get("getProductId");
        return value == null ? "" : (String) value;
    }

    public String getAccountType() {
        Object value = settings.get("getAccountType");
        return value == null ? "" : (String) value;
    }

    public int getCaLevel() {
        // Reads CA_PW_INPUT_TYPE, so setCaPwInputType sets it along with getCaPwType.
        Object value = settings.get("CA_PW_INPUT_TYPE");
        return value == null ? 0 : (Integer) value;
    }

    public boolean isApMode() {
        Object value = settings.get("isApMode");
        return value == null ? false : (Boolean) value;
    }

    public boolean isFuturesMode() {
        Object value = settings.get("isFuturesMode");
        return value == null ? false : (Boolean) value;
    }

    public boolean isCertRequired() {
        Object value = settings.get("isCertRequired");
        return value == null ? false : (Boolean) value;
    }

    public String getProductCode() {
        Object value = settings.get("getProductCode");
        return value == null ? "" : (String) value;
    }

    public boolean isTwcaSupported() {
        // Reads CA_JAR_SOURCE, which setTwcaJarSource writes.
        Object value = settings.get("CA_JAR_SOURCE");
        return value == null ? false : (Boolean) value;
    }

    public int getCaButtonMode() {
        Object value = settings.get("getCaButtonMode");
        return value == null ? 0 : (Integer) value;
    }

    public String getClientId() {
        Object value = settings.get("getClientId");
        return value == null ? "" : (String) value;
    }

    public boolean isWeeklyEnabled() {
        Object value = settings.get("isWeeklyEnabled");
        return value == null ? false : (Boolean) value;
    }

    public String getChannelId() {
        Object value = settings.get("getChannelId");
        return value == null ? "" : (String) value;
    }

    public String getCompanyType() {
        Object value = settings.get("getCompanyType");
        return value == null ? "" : (String) value;
    }

    public String getMarketCode() {
        Object value = settings.get("getMarketCode");
        return value == null ? "" : (String) value;
    }

    public boolean isActivateHidden() {
        Object value = settings.get("isActivateHidden");
        return value == null ? false : (Boolean) value;
    }

    /** The trading server's CA switch of the login (TPParameters). */
    public boolean isCaEnabled() {
        // Does not read the settings table, so no setter here changes it.
        return com.drateto.securities.utility.TPParameters.getInstance().isCaEnabled();
    }

    public boolean isCertServerMode() {
        Object value = settings.get("isCertServerMode");
        return value == null ? false : (Boolean) value;
    }

    public boolean isDayTradeEnabled() {
        Object value = settings.get("isDayTradeEnabled");
        return value == null ? false : (Boolean) value;
    }

    public boolean isRememberSelection() {
        Object value = settings.get("isRememberSelection");
        return value == null ? false : (Boolean) value;
    }

    public boolean isServerCertCheck() {
        Object value = settings.get("isServerCertCheck");
        return value == null ? false : (Boolean) value;
    }

    public boolean isTPCustom() {
        Object value = settings.get("isTPCustom");
        return value == null ? false : (Boolean) value;
    }

    public boolean isTendyEnabled() {
        // Reads OPEN_STOCK_INFO, which setOpenStockInfo writes.
        Object value = settings.get("OPEN_STOCK_INFO");
        return value == null ? false : (Boolean) value;
    }

    public String getCompanyCode() {
        Object value = settings.get("getCompanyCode");
        return value == null ? "" : (String) value;
    }

    public String getProductMode() {
        Object value = settings.get("getProductMode");
        return value == null ? "" : (String) value;
    }

    public String getServerInfo() {
        Object value = settings.get("getServerInfo");
        return value == null ? "" : (String) value;
    }

    public boolean isCaCheckEnabled() {
        Object value = settings.get("isCaCheckEnabled");
        return value == null ? false : (Boolean) value;
    }

    public boolean isCustomCaText() {
        Object value = settings.get("isCustomCaText");
        return value == null ? false : (Boolean) value;
    }

    public boolean isFastLogin() {
        Object value = settings.get("isFastLogin");
        return value == null ? false : (Boolean) value;
    }

    public boolean isLoginPwMode() {
        Object value = settings.get("isLoginPwMode");
        return value == null ? false : (Boolean) value;
    }

    public boolean isMultiAccountLogin() {
        Object value = settings.get("isMultiAccountLogin");
        return value == null ? false : (Boolean) value;
    }

    public boolean isMultiBranchAccount() {
        Object value = settings.get("isMultiBranchAccount");
        return value == null ? false : (Boolean) value;
    }

    public boolean isPasswordMasked() {
        Object value = settings.get("isPasswordMasked");
        return value == null ? false : (Boolean) value;
    }

    public boolean isRscMode() {
        Object value = settings.get("isRscMode");
        return value == null ? false : (Boolean) value;
    }

    public boolean isSecondCA() {
        Object value = settings.get("isSecondCA");
        return value == null ? false : (Boolean) value;
    }

    public boolean isSecurityControl() {
        Object value = settings.get("isSecurityControl");
        return value == null ? false : (Boolean) value;
    }

    /** MenuPage2's name for isSecuritiesLoggedIn (SysPage2's FunctionMenuController reads that). */
    public boolean isTradeLoginEnabled() {
        Object value = settings.get("LOGGED_IN");
        return value == null ? false : (Boolean) value;
    }

    public String getCaAutoImport() {
        Object value = settings.get("getCaAutoImport");
        return value == null ? "" : (String) value;
    }

    /** Key and hash choice of the CHT CA library's certificate requests. */
    public int getCsrParameter() {
        Object value = settings.get("getCsrParameter");
        return value == null ? 0 : (Integer) value;
    }

    public String getSaveKeyPrefix() {
        Object value = settings.get("getSaveKeyPrefix");
        return value == null ? "" : (String) value;
    }

    public String getSessionKey() {
        Object value = settings.get("getSessionKey");
        return value == null ? "" : (String) value;
    }

    public boolean hasCaFunction() {
        // Reads CA_JAR_SOURCE, like isTwcaSupported and useTwcaCert.
        Object value = settings.get("CA_JAR_SOURCE");
        return value == null ? false : (Boolean) value;
    }

    public boolean hasLendOption() {
        Object value = settings.get("hasLendOption");
        return value == null ? false : (Boolean) value;
    }

    public boolean hasNowBuyOption() {
        Object value = settings.get("hasNowBuyOption");
        return value == null ? false : (Boolean) value;
    }

    public boolean hasNowSellOption() {
        Object value = settings.get("hasNowSellOption");
        return value == null ? false : (Boolean) value;
    }

    public boolean isApsMode() {
        Object value = settings.get("isApsMode");
        return value == null ? false : (Boolean) value;
    }

    public boolean isBirthdayAuth() {
        Object value = settings.get("isBirthdayAuth");
        return value == null ? false : (Boolean) value;
    }

    public boolean isBranchAccountLogin() {
        Object value = settings.get("isBranchAccountLogin");
        return value == null ? false : (Boolean) value;
    }

    public boolean isCaServerMode() {
        Object value = settings.get("isCaServerMode");
        return value == null ? false : (Boolean) value;
    }

    public boolean isCaStatusCheckEnabled() {
        Object value = settings.get("isCaStatusCheckEnabled");
        return value == null ? false : (Boolean) value;
    }

    public boolean isEtfFiveEnabled() {
        Object value = settings.get("isEtfFiveEnabled");
        return value == null ? false : (Boolean) value;
    }

    public boolean isExtraFieldsEnabled() {
        Object value = settings.get("isExtraFieldsEnabled");
        return value == null ? false : (Boolean) value;
    }

    public boolean isFastLoginTele() {
        Object value = settings.get("isFastLoginTele");
        return value == null ? false : (Boolean) value;
    }

    public boolean isKeepGoMarket() {
        Object value = settings.get("isKeepGoMarket");
        return value == null ? false : (Boolean) value;
    }

    public boolean isKeyStoreEnabled() {
        Object value = settings.get("isKeyStoreEnabled");
        return value == null ? false : (Boolean) value;
    }

    public boolean isOsfTradeEnabled() {
        Object value = settings.get("isOsfTradeEnabled");
        return value == null ? false : (Boolean) value;
    }

    public boolean isRenewPrompt() {
        Object value = settings.get("isRenewPrompt");
        return value == null ? false : (Boolean) value;
    }

    public boolean isSellCheckEnabled() {
        Object value = settings.get("isSellCheckEnabled");
        return value == null ? false : (Boolean) value;
    }

    public boolean isSharedStore() {
        Object value = settings.get("isSharedStore");
        return value == null ? false : (Boolean) value;
    }

    public boolean isWebCertLogin() {
        Object value = settings.get("isWebCertLogin");
        return value == null ? false : (Boolean) value;
    }

    public boolean useCertManager() {
        Object value = settings.get("useCertManager");
        return value == null ? false : (Boolean) value;
    }

    public String getAccountNumber() {
        Object value = settings.get("getAccountNumber");
        return value == null ? "" : (String) value;
    }

    public String getBlockedList() {
        Object value = settings.get("getBlockedList");
        return value == null ? "" : (String) value;
    }

    public String getBranchCode() {
        Object value = settings.get("getBranchCode");
        return value == null ? "" : (String) value;
    }

    public String getBranchListFile() {
        Object value = settings.get("getBranchListFile");
        return value == null ? "" : (String) value;
    }

    public String getBranchListTitle() {
        Object value = settings.get("getBranchListTitle");
        return value == null ? "" : (String) value;
    }

    /** The broker's number: the code of the first branch in its list (BRANCH.txt), or "". */
    public String getBrokerId(String key) {
        String[][] branches = getBranchList(key);
        // Rows are {code, name, ...}, so e.g. {{"001", "A"}, {"002", "B"}} gives "001"; an
        // unlisted broker or a missing table gives "".
        return branches == null ? "" : branches[0][0];
    }

    public String getBrokerType() {
        Object value = settings.get("getBrokerType");
        return value == null ? "" : (String) value;
    }

    public int getCertApplyMode() {
        Object value = settings.get("getCertApplyMode");
        return value == null ? 0 : (Integer) value;
    }

    public String getDefaultAccountKey(String key) {
        // The key is built from the argument, e.g. "SO" looks up "getDefaultAccountKey.SO".
        Object value = settings.get("getDefaultAccountKey." + key);
        return value == null ? "" : (String) value;
    }

    /** The broker code the trading login works for (setSecuritiesCode): the account key until a broker is picked. */
    public String getLastCode() {
        Object value = settings.get("SECURITIES_CODE");
        // Falls back to getAccountKey, which is itself "" when ACCOUNT_KEY is unset.
        return value == null ? getAccountKey() : (String) value;
    }

    /** The section (SO stock, FO futures), user ID and account (branch-account) a link names. */
    public void setOriginSection(String value) {
        put("getOriginSection", value);
    }

    public void setPreUserId(String value) {
        // These write the same key strings their getters read; null clears the key, and the
        // getters then give "".
        put("getPreUserId", value);
    }

    public void setPreGroupCode(String value) {
        put("getPreGroupCode", value);
    }

    public String getOriginSection() {
        Object value = settings.get("getOriginSection");
        return value == null ? "" : (String) value;
    }

    public String getPasswordStyle() {
        Object value = settings.get("getPasswordStyle");
        return value == null ? "" : (String) value;
    }

    public String getPidPrefix() {
        Object value = settings.get("getPidPrefix");
        return value == null ? "" : (String) value;
    }

    public String getPidSuffix() {
        Object value = settings.get("getPidSuffix");
        return value == null ? "" : (String) value;
    }

    public String getPreGroupCode() {
        Object value = settings.get("getPreGroupCode");
        return value == null ? "" : (String) value;
    }

    public String getPreUserId() {
        Object value = settings.get("getPreUserId");
        return value == null ? "" : (String) value;
    }

    public int getSecurityLevel() {
        Object value = settings.get("getSecurityLevel");
        return value == null ? 0 : (Integer) value;
    }

    public String getSingleFlag() {
        Object value = settings.get("getSingleFlag");
        return value == null ? "" : (String) value;
    }

    public String[] getSpecialAccounts() {
        Object value = settings.get("getSpecialAccounts");
        return value == null ? null : (String[]) value;
    }

    public String getTPName() {
        Object value = settings.get("getTPName");
        return value == null ? "" : (String) value;
    }

    public boolean hasEAccount() {
        Object value = settings.get("hasEAccount");
        return value == null ? false : (Boolean) value;
    }

    public boolean hasExtendedOrderData() {
        Object value = settings.get("hasExtendedOrderData");
        return value == null ? false : (Boolean) value;
    }

    public boolean hasExtraFields() {
        Object value = settings.get("hasExtraFields");
        return value == null ? false : (Boolean) value;
    }

    public boolean hasFinanceCert() {
        Object value = settings.get("hasFinanceCert");
        return value == null ? false : (Boolean) value;
    }

    public boolean hasLoginType() {
        Object value = settings.get("hasLoginType");
        return value == null ? false : (Boolean) value;
    }

    public boolean hasSecList() {
        Object value = settings.get("hasSecList");
        return value == null ? false : (Boolean) value;
    }

    public boolean hasSubAccountData() {
        Object value = settings.get("hasSubAccountData");
        return value == null ? false : (Boolean) value;
    }

    public boolean hasTradeDate() {
        Object value = settings.get("hasTradeDate");
        return value == null ? false : (Boolean) value;
    }

    public boolean hideCheckBox() {
        Object value = settings.get("hideCheckBox");
        return value == null ? false : (Boolean) value;
    }

    /** The account manager offers its editor (reorder and delete the kept accounts); no setting turns it off. */
    public boolean isAccountEditable() {
        Object value = settings.get("isAccountEditable");
        // An absent key reads true, so only a stored false changes it.
        return value == null ? true : (Boolean) value;
    }

    public boolean isAccountManageRestricted() {
        Object value = settings.get("isAccountManageRestricted");
        return value == null ? false : (Boolean) value;
    }

    public boolean isAddAccountByBranch() {
        Object value = settings.get("isAddAccountByBranch");
        return value == null ? false : (Boolean) value;
    }

    public boolean isBuyCheckEnabled() {
        Object value = settings.get("isBuyCheckEnabled");
        return value == null ? false : (Boolean) value;
    }

    public boolean isCaAccountSymbol() {
        Object value = settings.get("isCaAccountSymbol");
        return value == null ? false : (Boolean) value;
    }

    public boolean isCaApClosed() {
        Object value = settings.get("isCaApClosed");
        return value == null ? false : (Boolean) value;
    }

    public boolean isCaCheckDisabled() {
        Object value = settings.get("isCaCheckDisabled");
        return value == null ? false : (Boolean) value;
    }

    public boolean isCaLoginSkipped() {
        Object value = settings.get("isCaLoginSkipped");
        return value == null ? false : (Boolean) value;
    }

    public boolean isCaUserSymbol() {
        Object value = settings.get("isCaUserSymbol");
        return value == null ? false : (Boolean) value;
    }

    public boolean isCertCheckOnLogin() {
        Object value = settings.get("isCertCheckOnLogin");
        return value == null ? false : (Boolean) value;
    }

    public boolean isCertManageMode() {
        Object value = settings.get("isCertManageMode");
        return value == null ? false : (Boolean) value;
    }

    public boolean isChtCa() {
        // Reads CHT_CA_GK, like isChtCaEnabled.
        Object value = settings.get("CHT_CA_GK");
        return value == null ? false : (Boolean) value;
    }

    public boolean isCloudPassword() {
        Object value = settings.get("isCloudPassword");
        return value == null ? false : (Boolean) value;
    }

    public boolean isDoneDialog() {
        Object value = settings.get("isDoneDialog");
        return value == null ? false : (Boolean) value;
    }

    public boolean isExternalCaStore() {
        Object value = settings.get("isExternalCaStore");
        return value == null ? false : (Boolean) value;
    }

    public boolean isFtimeEnabled() {
        Object value = settings.get("isFtimeEnabled");
        return value == null ? false : (Boolean) value;
    }

    public boolean isGroupLogin() {
        Object value = settings.get("isGroupLogin");
        return value == null ? false : (Boolean) value;
    }

    public boolean isLoginPasswordRequired() {
        Object value = settings.get("isLoginPasswordRequired");
        return value == null ? false : (Boolean) value;
    }

    public boolean isMarket06Supported() {
        Object value = settings.get("isMarket06Supported");
        return value == null ? false : (Boolean) value;
    }

    public boolean isMirrorEnabled() {
        Object value = settings.get("isMirrorEnabled");
        return value == null ? false : (Boolean) value;
    }

    public boolean isMultiAccountEnabled() {
        Object value = settings.get("isMultiAccountEnabled");
        return value == null ? false : (Boolean) value;
    }

    public boolean isNowSellDefault() {
        Object value = settings.get("isNowSellDefault");
        return value == null ? false : (Boolean) value;
    }

    public boolean isNowSellEnabled() {
        Object value = settings.get("isNowSellEnabled");
        return value == null ? false : (Boolean) value;
    }

    public boolean isRecommendEnabled() {
        Object value = settings.get("isRecommendEnabled");
        return value == null ? false : (Boolean) value;
    }

    public boolean isRequireLogin() {
        Object value = settings.get("isRequireLogin");
        return value == null ? false : (Boolean) value;
    }

    public boolean isRiskNoticeEnabled() {
        Object value = settings.get("isRiskNoticeEnabled");
        return value == null ? false : (Boolean) value;
    }

    public boolean isRiskWarningEnabled() {
        Object value = settings.get("isRiskWarningEnabled");
        return value == null ? false : (Boolean) value;
    }

    public boolean isRowClickLocked() {
        Object value = settings.get("isRowClickLocked");
        return value == null ? false : (Boolean) value;
    }

    public boolean isRowDetailLocked() {
        Object value = settings.get("isRowDetailLocked");
        return value == null ? false : (Boolean) value;
    }

    public boolean isSignRequired() {
        Object value = settings.get("isSignRequired");
        return value == null ? false : (Boolean) value;
    }

    public boolean isSpecialAccount() {
        Object value = settings.get("isSpecialAccount");
        return value == null ? false : (Boolean) value;
    }

    public boolean isSpecialStockPayAll() {
        Object value = settings.get("isSpecialStockPayAll");
        return value == null ? false : (Boolean) value;
    }

    public boolean isSubscriptionMode() {
        Object value = settings.get("isSubscriptionMode");
        return value == null ? false : (Boolean) value;
    }

    /** Order reports are shown: the user's active report setting, else ACTIVE_MSG_ORDER. */
    public boolean isTxLoginEnabled() {
        // Uses entry 0 of ACTION_SETTING; e.g. "1,0,0,0,1" turns it on.
        return isActionOn(0, isOrderReportOn());
    }

    /** Deal reports are shown: the user's active report setting, else ACTIVE_MSG_DEAL. */
    public boolean isTxOtcLoginEnabled() {
        // Uses entry 4; with "1,0,0,0,1" it is on, while with "1,0" there is no entry 4 and
        // ACTIVE_MSG_DEAL decides.
        return isActionOn(4, isDealReportOn());
    }

    /** Entry index ("1" on) of the active report setting that the system setup saves, else the given default. */
    private boolean isActionOn(int index, boolean defaultValue) {
        Object value = settings.get("ACTION_SETTING");
        // split drops trailing empty entries, so "1,,,," has one entry and index 4 falls to the
        // default. Entries are not trimmed.
        String[] entries = value == null ? new String[0] : ((String) value).split(",");
        // Only the exact text "1" is on; any other entry, such as "0", "" or " 1", is off.
        return entries.length > index ? entries[index].equals("1") : defaultValue;
    }

    public boolean isTxOtcPrepareLogin() {
        Object value = settings.get("isTxOtcPrepareLogin");
        return value == null ? false : (Boolean) value;
    }

    public boolean isTxOtcResetBeforeLogin() {
        Object value = settings.get("isTxOtcResetBeforeLogin");
        return value == null ? false : (Boolean) value;
    }

    public boolean isTxPrepareLogin() {
        Object value = settings.get("isTxPrepareLogin");
        return value == null ? false : (Boolean) value;
    }

    public boolean isTxResetBeforeLogin() {
        Object value = settings.get("isTxResetBeforeLogin");
        return value == null ? false : (Boolean) value;
    }

    public boolean isWarningEmphasized() {
        Object value = settings.get("isWarningEmphasized");
        return value == null ? false : (Boolean) value;
    }

    public boolean isWarningHighlighted() {
        Object value = settings.get("isWarningHighlighted");
        return value == null ? false : (Boolean) value;
    }

    public boolean isWarrantMode() {
        Object value = settings.get("isWarrantMode");
        return value == null ? false : (Boolean) value;
    }

    /** The area (code and name) chosen on the security area menu. */
    public void setSelectedArea(String code, String name) {
        // Stored as a two-element array even when code or name is null, since only a null value
        // removes a key.
        put("SELECTED_AREA", new String[] { code, name });
    }

    public boolean shouldAskPassword() {
        Object value = settings.get("shouldAskPassword");
        return value == null ? false : (Boolean) value;
    }

    public boolean shouldAutoApply() {
        Object value = settings.get("shouldAutoApply");
        return value == null ? false : (Boolean) value;
    }

    public boolean showAccountManagement() {
        Object value = settings.get("showAccountManagement");
        return value == null ? false : (Boolean) value;
    }

    public boolean showCheckBox() {
        Object value = settings.get("showCheckBox");
        return value == null ? false : (Boolean) value;
    }

    public boolean skipCaCheck() {
        Object value = settings.get("skipCaCheck");
        return value == null ? false : (Boolean) value;
    }

    public boolean supportsWeekly() {
        Object value = settings.get("supportsWeekly");
        return value == null ? false : (Boolean) value;
    }

    public boolean useLoginPasswordForRenew() {
        Object value = settings.get("useLoginPasswordForRenew");
        return value == null ? false : (Boolean) value;
    }

    public boolean useUpdateDialog() {
        Object value = settings.get("useUpdateDialog");
        return value == null ? false : (Boolean) value;
    }
}
