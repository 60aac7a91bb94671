/*
 * Decides from the logged-in account state whether a quoted instrument can be ordered, and builds
 * the positional request parameters for the order screens. Account and login state are read on
 * each call from the TPParameters, UserGroup and ACCInfo singletons; this object keeps only its
 * helpers. getStockIndex returns a type code below 1000 when ordering is allowed and an error code
 * of 1000 or more otherwise, and getFieldName turns those error codes into message keys.
 * uiCallback lets the certificate components reach the network, dialogs and screen refresh through
 * the same ScreenContext. initModules must run before sendRequest or sendData.
 */
package com.drateto.finance.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drateto.finance.account.helper.TPLoginHelper;
import com.drateto.finance.account.order.AccountDialogHelper;
import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.CertificateManager;
import com.drateto.finance.account.order.OrderSetup;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.QuoteDataSource;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.MarketCodeChecks;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.cert.CaHost;
import com.drateto.securities.model.ResponseHandler.ResultListener;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.ITPLoginHelper;
import com.drateto.securities.phone.login.LoginContext;
import com.drateto.securities.utility.TPParameters;

import java.util.regex.Pattern;

public class AccountController implements QuoteDataSource {
    private ITPLoginHelper loginHelper;
    /**
     * requestSender and dataHandler stay null until initModules succeeds; sendData and sendRequest
     * dereference them without a check.
     */
    private CertParseHelper requestSender = null;
    private CaDownloadController dataHandler = null;
    private AccountDialogHelper accountUi = null;
    private ScreenContext coreHost;

    /**
     * accountUi is a shared singleton, but loginHelper is created per controller and is the same
     * instance returned by both getLoginHelper here and uiCallback.getLoginHelper.
     */
    public AccountController(ScreenContext parent) {
        coreHost = parent;
        accountUi = AccountDialogHelper.getInstance();
        loginHelper = new TPLoginHelper(coreHost);
    }

    /**
     * Registers the session and dataHandler with the CertificateManager singleton. Any exception
     * is printed and swallowed, so a failure here leaves the later fields null rather than
     * stopping the caller.
     */
    public void initModules() {
        try {
            requestSender = new CertParseHelper();
            dataHandler = new CaDownloadController(coreHost);
            CertificateManager certEngine = CertificateManager.getInstance();
            certEngine.setSession(coreHost);
            certEngine.setHandler(dataHandler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handed to certificate code so it can send requests, show dialogs and trigger refreshes
     * without knowing the screen classes.
     */
    public CaHost uiCallback = new CaHost() {
        @Override
        public void request(final ResultListener result, String certType) {
            // certType is used as the subscription topic; the parsed response goes back to the
            // caller's listener, and a null listener simply drops it.
            coreHost.getNetwork().subscribe(new EventListener() {
                @Override
                public void onEvent(RequestPair pair) {
                    if (result != null) {
                        result.onResult(pair.info.parsedResponse);
                    }
                }
            }, certType, 100000);
        }

        @Override
        public Activity getActivity() {
            return coreHost.getHost().getActivity();
        }

        @Override
        public AlertDialog.Builder createDialog() {
            return ViewStyles.getInstance().createDialogBuilder(coreHost.getHost().getActivity());
        }

        @Override
        public void onRefresh() {
            // Goes through uiHandler so refreshView runs on the main looper even when certificate
            // callbacks arrive on another thread.
            uiHandler.sendEmptyMessage(0);
        }

        @Override
        public void updateFlag(String sourceCode) {
            coreHost.setFlag(sourceCode, false);
        }

        @Override
        public void showMessage(String msg) {
            coreHost.setMessage(new MessageInfo(9, 0, msg));
        }

        @Override
        public void handleAction(final String action, final LoginContext host, UserInfo user, final String[] settings) {
            // Runs on the activity's UI thread because it issues view requests.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("ACCOUNT_MANAGER" == action) {
                        Request request = new Request(new Request.QueryParams());
                        // settings[0] becomes the command only when at least two settings are
                        // given; with null or a single entry the request keeps its default params.
                        if (settings != null && settings.length >= 2) {
                            request.params.command = settings[0];
                        }

                        // host must be a MyView here, or the cast throws ClassCastException.
                        MyView view = (MyView) host;
                        view.requestWithCallback(100112, request);
                    } else if ("ACCOUNT_GLIST" == action) {
                        if (host != null) {
                            Request request = new Request(new Request.QueryParams());
                            // Same request as ACCOUNT_MANAGER but with a different command code,
                            // and skipped entirely when host is null.
                            if (settings != null && settings.length >= 2) {
                                request.params.command = settings[0];
                            }

                            MyView view = (MyView) host;
                            view.requestWithCallback(100121, request);
                        }
                    } else if ("PERSONAL_INFO" == action) {

                    } else if ("USER_DETAIL" == action) {

                    } else if ("STOCK_ORDER" == action) {

                    } else if ("FO_ORDER" == action) {

                    }
                }
            });
        }

        @Override
        public void showConfirm(Context context, String message, String pTitle, DialogInterface.OnClickListener pHandler, String nTitle, DialogInterface.OnClickListener nHandler) {
            AlertDialog.Builder builder = ViewStyles.getInstance().createDialogBuilder(context);
            // Not cancelable, so the dialog closes only through a button.
            builder.setMessage(message).setTitle("提示訊息").setCancelable(false);
            // Each button is added only when its handler is non-null, so a null handler also drops
            // its title.
            if (pHandler != null)
                builder.setPositiveButton(pTitle, pHandler);
            if (nHandler != null)
                builder.setNegativeButton(nTitle, nHandler);

            AlertDialog alert = builder.create();
            alert.show();
        }

        @Override
        public void onCancel() {

        }

        @Override
        public AppSettings getUiSettings() {
            return coreHost.getObject();
        }

        @Override
        public ITPLoginHelper getLoginHelper() {
            return loginHelper;
        }
    };

    /**
     * Bound to the main looper: every message, whatever its what value, just calls refreshView on
     * the main thread and is reported handled.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            coreHost.refreshView();
            return true;
        }
    });

    /**
     * Resets the login parameters first and then the account groups through refresh, so both
     * singletons start empty.
     */
    public void clearSession() {
        resetParameters();
        refresh();
    }

    public void sendRequest(String certType, int appCode, String[] form, String result) {
        dataHandler.handleResult(certType, appCode, form, result);
    }

    public boolean sendData(RequestPacket packet, String fileName, byte[] fileByte, String certType) {
        return requestSender.parseCertificate(coreHost.getContext(), packet, fileName, fileByte, certType);
    }

    public void resetParameters() {
        TPParameters.reset();
    }

    /**
     * @param type - MarketType 代碼.
     * @return 代碼是否在可用清單內.
     */
    @Override
    public boolean isValidCode(String type) {
        // Checks membership in TPParameters' enabled-market list; getStockIndex uses it as the
        // last gate for each market group.
        return TPParameters.getInstance().getEnabledMarkets().contains(type);
    }

    @Override
    public boolean isReady() {
        return TPParameters.getInstance().isEnabled();
    }

    @Override
    public int getCount() {
        return TPParameters.getInstance().getCount();
    }

    @Override
    public boolean isLoaded() {
        // Any non-zero login state counts as loaded, while isOnline accepts only states 1 and 2,
        // so a state such as 3 is loaded but not online.
        return (TPParameters.getInstance().getLoginState() != 0);
    }

    @Override
    public boolean isOnline() {
        TPParameters param = TPParameters.getInstance();
        return (param.getLoginState() == 1) || (param.getLoginState() == 2);
    }

    @Override
    public void refresh() {
        UserGroup.reset();
    }

    @Override
    public boolean isSameCode(String from, String to) {
        return UserGroup.getInstance().matches(from, to);
    }

    @Override
    public int getStatus() {
        // The three counts are sizes of UserGroup account lists 0, 1 and 2; getStockIndex uses
        // list 0 for markets "01", "02" and "06", list 1 for "03" and "04", and list 2 for the
        // MarketCodeChecks group.
        return UserGroup.getInstance().getAccounts(0).size();
    }

    @Override
    public int getMaxCount() {
        return UserGroup.getInstance().getAccounts(1).size();
    }

    @Override
    public int getMinCount() {
        return UserGroup.getInstance().getAccounts(2).size();
    }

    public String getParameter(String key) {
        return TPParameters.getInstance().getValue(key);
    }

    /**
     * 本地端判斷行情推送的StockData 可否下單
     *
     * @param stock - 商品資料
     * @return 可下單時為 true
     */
    @Override
    public boolean hasStock(StockData stock) {
        // For example, a stock for which getStockIndex returns 4 gives true only when AppConfig
        // reports a login and TPParameters is enabled; any code of 1000 or more gives false.
        boolean result =
                AppConfig.getInstance().isLoggedIn()
                        && isReady()
                        && (getStockIndex(stock) < 1000);

        return result;
    }

    /**
     * 本地端判斷行情推送的StockData 可否下單
     *
     * @param stock - 商品資料
     * @return 可下單時為小於 1000 的類型, 否則為 1000 以上的錯誤碼
     */
    @Override
    public int getStockIndex(StockData stock) {
        int mType = 1005;
        // A null stock or a missing product or market type is treated the same as an unknown
        // market and gets 1001.
        if (stock == null || stock.productType == null || stock.marketType == null)
            return 1001;

        // ProductType 為 "ZZ" 時不可下單
        if (stock.productType.equals("ZZ"))
            return 1001;

        // Each market group checks two things in order: first whether its account list is
        // non-empty, then whether the market is enabled. An empty list gives the lower error code
        // of the pair, for example 1002 here, and a disabled market gives the higher one, 1003.
        if (stock.marketType.equals("01") || stock.marketType.equals("02") || stock.marketType.equals("06"))
        {

            if (getStatus() > 0)
            {
                if (isValidCode(stock.marketType)) {
                    mType = 1;
                } else {
                    mType = 1003;
                }
            } else
                mType = 1002;
        } else if (stock.marketType.equals("03"))
        {
            // "03" and "04" share list 1 and the same errors 1004/1005, but differ in the success
            // code: 2 for "03", 3 for "04".
            if (getMaxCount() > 0) {
                if (isValidCode(stock.marketType)) {
                    mType = 2;
                } else {
                    mType = 1005;
                }

            } else {
                mType = 1004;
            }
        } else if (stock.marketType.equals("04"))
        {
            if (getMaxCount() > 0) {
                if (isValidCode(stock.marketType)) {
                    mType = 3;
                } else {
                    mType = 1005;
                }
            } else {
                mType = 1004;
            }
        } else if (stock.marketType.equals("10"))
        {
            // Market "10" is gated by ACCInfo's e-account flag instead of a UserGroup list. For
            // example, with the flag set and the market enabled, a trade status whose first entry
            // is "N" gives 1009, while a null status array gives 5.
            if (ACCInfo.getInstance().hasEAccount()) {
                if (isValidCode(stock.marketType)) {
                    String type[] = PriceFormatter.getTradeStatus(stock);  // type[0] 為 "N" 時不可下單
                    if (type != null && type[0].equals("N")) {
                        mType = 1009;
                    } else {
                        mType = 5;
                    }
                } else {
                    mType = 1009;
                }
            } else {
                mType = 1008;
            }
        } else if (MarketCodeChecks.isCode09(stock.marketType)
                || MarketCodeChecks.isCode11To13(stock.marketType)
                || MarketCodeChecks.isCode07Or08(stock.marketType)) {
            // The markets matched by MarketCodeChecks all share list 2 and the codes 4, 1006 and
            // 1007.
            if (getMinCount() > 0)
            {
                if (isValidCode(stock.marketType)) {
                    mType = 4;
                } else {
                    mType = 1007;
                }
            } else {
                mType = 1006;
            }
        } else {
            mType = 1001;
        }
        return mType;
    }

    @Override
    public int getMarketCode(int cmdCode) {
        // Maps command codes onto group numbers 1 to 6; any code not listed returns 1001, the same
        // value getStockIndex uses for an unknown market.
        switch (cmdCode) {
            case 100106:
            case 100120:
            case 100197:
            case 100205:
                return 1;

            case 100107:
            case 100108:
            case 100109:
            case 100198:
                return 2;

            case 100115:
            case 100199:
                return 4;

            case 100116:
            case 100117:
            case 100200:
                return 5;

            case 100123:
                return 6;

            case 100143:
                return 3;

            default:
                return 1001;
        }
    }

    @Override
    public String[] queryItems(int type, StockData stock) {
        // The side flag is used only when ACCInfo's new order-setup flag and the first setup
        // switch are both on. Setting "1" gives "", "2" gives "B" and "3" gives "S". Any other
        // value also leaves "", but needRefer is still true, so "" replaces the "B" default.
        OrderSetup setup = new OrderSetup(coreHost.getContext());
        boolean needRefer = false;
        String flag = "";
        if (ACCInfo.getInstance().isORDER_SETUP_FLAG_new) {
            if (setup.enabledFlags[0]) {
                needRefer = true;

                if (setup.settings[0].equals("1")) {
                    flag = "";
                } else if (setup.settings[0].equals("2")) {
                    flag = "B";
                } else if (setup.settings[0].equals("3")) {
                    flag = "S";
                }
            }
        }

        String[] result = null;
        switch (type) {
            case 1:
                // Type 1 sends just the stock code in the first of six positions.
                result = queryRange(stock.stockCode, "", "", "", "", "");
                break;
            case 3:
            case 2:
                // A code containing "/" always gets the fixed sides "S" and "B" in positions seven
                // and eight, whatever the setup flag says.
                if (stock.stockCode.indexOf("/") > -1)
                {
                    result = queryFull("", stock.stockCode, "", "", "", "", "S", "B", "", "", "1", "");
                } else if (stock.marketType != null) {

                    if (stock.marketType.equals("03"))
                    {
                        result = queryFull("", stock.stockCode, "", "", "", "",
                                !needRefer ? "B" : (flag),
                                "", "", "", "1", "");

                    } else if (stock.marketType.equals("04"))
                    {
                        // Drops the last character of tags[1]; for example "XY7" becomes "XY".
                        // tags needs at least two entries and tags[1] must not be empty.
                        String btype = stock.tags[1].substring(0, stock.tags[1].length() - 1);

                        result = queryFull("",
                                stock.stockCode,
                                stock.fullName + stock.exchange,
                                "",
                                btype,
                                "",
                                !needRefer ? "B" : (flag),
                                "", "", "", "1", stock.change);
                    }
                }
                break;
            case 5:
                String price;
                // The order price falls back to askPrice when change is "0" or empty; otherwise
                // change itself is used as the price.
                if (stock.change.equals("0") || stock.change.equals("")) {
                    price = stock.askPrice;
                } else {
                    price = stock.change;
                }
                result = queryByStock(stock, "", "B", price);
                break;
            case 4:
                // Type 4 has no price; the last slot passed to queryHistory is an empty date.
                result = queryHistory(stock, "", "B", "");
                break;
            default:
                // Any other type, including stocks that failed getStockIndex, returns null.
                break;

        }
        return result;
    }

    @Override
    public String getQuoteField(int type, String amount) {
        return accountUi.buildUpDownRequest(type, amount);
    }

    @Override
    public void bindView(MyView target, String infoText) {
        accountUi.dialTelephone(target, infoText);
    }

    @Override
    public String getFieldName(int type) {
        // Error codes 1003, 1007 and 1009 share one message key. Codes with no case here, such as
        // 1001, 1005's neighbours outside the list, or any success code, return an empty string.
        String name = "";
        ACCInfo acc = ACCInfo.getInstance();

        switch (type) {
            case 1002:
                name = acc.getMessage("ERR_SULIST_NULL");
                break;
            case 1003:
                name = acc.getMessage("O_STOCK_UNAVAILBLE");
                break;
            case 1004:
                name = acc.getMessage("ERR_FULIST_NULL");
                break;
            case 1005:
                name = acc.getMessage("FO_STOCK_UNAVAILBLE");
                break;
            case 1006:
                name = acc.getMessage("ERR_GULIST_NULL");
                break;
            case 1007:
                name = acc.getMessage("O_STOCK_UNAVAILBLE");
                break;
            case 1008:
                name = acc.getMessage("ERR_EULIST_NULL");
                break;
            case 1009:
                name = acc.getMessage("O_STOCK_UNAVAILBLE");
                break;
        }

        return name;
    }

    @Override
    public String[] queryRange(String a1, String a2, String a3, String a4, String a5, String a6) {
        // The argument order is the order of the request fields; callers rely on these positions.
        return new String[]{a1, a2, a3, a4, a5, a6};
    }

    @Override
    public String[] getAllCodes() {
        ViewStyles view = ViewStyles.getInstance();

        // getAllCodes wraps the ViewStyles summary as the first of six positions.
        final String actionCode = view.getSummary();
        return queryRange(actionCode, "", "", "", "", "");
    }

    @Override
    public String[] queryFull(String a1, String a2, String a3, String a4, String a5, String a6, String a7, String a8, String a9, String a10, String a11, String a12) {
        return new String[]{a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12};
    }

    @Override
    public String[] queryByStock(StockData stock, String major, String account, String price) {
        String[] result;
        // attributes must hold a String under "I_E2", or the cast fails; a missing key gives null.
        String parm1 = (String) stock.attributes.get("I_E2");
        String title = stock.getTitle();
        if (stock.stockCode.contains(".IF"))
        {
            String normalDate = stock.startDate;
            // When startDate is absent, the date is rebuilt from the code's tail: the character at
            // length-6 goes through decodeMonth, and the two characters at length-5 and length-4
            // go through toFullYear. The year result comes first in the concatenation. For a
            // 12-character code, these are index 6 and indices 7–8.
            if (stock.startDate == null && stock.stockCode != null) {
                String weekday = PriceFormatter.getInstance().decodeMonth(stock.stockCode.substring(stock.stockCode.length() - 6, stock.stockCode.length() - 5));
                normalDate = PriceFormatter.getInstance().toFullYear(stock.stockCode.substring(stock.stockCode.length() - 5, stock.stockCode.length() - 3)) + weekday;
            }
            result = packContractParams(parm1, title, normalDate, major, account, price,
                    "", "", stock.stockCode);

        } else
        {
            String code = stock.stockCode;
            // Non-".IF" codes must be at least 11 characters long; pcode is characters 4 through
            // 10.
            String pcode = code.substring(4, 11);
            String date = "";
            String betype = "";
            // The code must contain ".IO" at index 2 or later. The character two before it goes to
            // splitContract, and the one just before it goes to getTypeCode.
            int meg = code.indexOf(".IO");

            String strtemp[] = PriceFormatter.getInstance().splitContract(code.substring(meg - 2, meg - 1), code);

            // betype and date are filled only when splitContract returns exactly two parts;
            // otherwise both stay empty strings.
            if (strtemp != null && strtemp.length == 2) {
                betype = PriceFormatter.getInstance().getTypeCode(code.substring(meg - 1, meg)) + "/" + strtemp[1];
                date = strtemp[0];
            }

            result = packContractParams(parm1, title, betype, major, account, price,
                    pcode, date, code);
        }

        return result;
    }

    /**
     * 代碼含 ".IF" 時只回傳前六項參數, 否則回傳全部九項.
     *
     * @return String[] - Request 參數
     */
    public String[] packContractParams(String I_E2, String I_TXCODENAME, String EDT, String major, String simple, String price, String custodyType, String OEDT, String ALL) {
        if (ALL.contains(".IF"))
        {
            return new String[]{I_E2, I_TXCODENAME, EDT, major, simple, price};
        } else {
            return new String[]{I_E2, I_TXCODENAME, EDT, major, simple, price, custodyType, OEDT, ALL};
        }
    }

    @Override
    public String[] queryHistory(StockData info, String major, String account, String date) {
        // The market type is not sent raw; it is looked up as a key in TPParameters, so an
        // unmapped type sends whatever getValue returns for it.
        String marketType = getParameter(info.marketType);
        return packParams8(marketType, info.getTitle(), major, account, "", "", info.stockCode, date);
    }

    @Override
    public String[] queryDetail(StockData stockData, String a1, String a2, String a3) {
        String confirmNo;
        String marketType = getParameter(stockData.marketType);
        // The confirmation number is the code up to its first literal "."; for example "ABC.IO"
        // gives "ABC", and a code with no "." is used whole.
        confirmNo = stockData.stockCode.split(Pattern.quote("."))[0];
        return packParams8(marketType, confirmNo, a1, a2, "", "", stockData.stockCode, a3);
    }

    public String[] packParams8(String I_CUSTODYTYPE, String I_CONFIRMNO, String major, String account, String flag, String IP, String ALL, String OEDT) {
        return new String[]{I_CUSTODYTYPE, I_CONFIRMNO, major, account, flag, IP, ALL, OEDT};
    }

    @Override
    public Object[][] getTable() {
        // The account table is sized by the TPParameters count, the same value getCount reports.
        return accountUi.buildAccountTable(TPParameters.getInstance().getCount());
    }

    @Override
    public ITPLoginHelper getLoginHelper() {
        return loginHelper;
    }

    /** The accounts the trading login subscribed for active reports (one a line, as sent). */
    @Override
    public String getAccount() {
        return ACCInfo.getInstance().getAccountList();
    }

    @Override
    public String getToken() {
        return ACCInfo.getInstance().getToken();
    }

    @Override
    public boolean isLogin() {
        return ACCInfo.getInstance().isSecuritiesLoggedIn();
    }

    @Override
    public String normalizeCode(String code) {
        return AccountUtil.encryptPasswordField(code);
    }

    @Override
    public boolean isDirectSend() {
        return ACCInfo.getInstance().isHsRequired();
    }

    @Override
    public String getSingleMode() {
        return ACCInfo.getInstance().getSingleFlag();
    }

    @Override
    public boolean isCloudSyncEnabled() {
        // the watch lists go up and down over the trading session (W9903, or W9907 under the
        // W9907 settings), so the cloud buttons are offered while it is up
        return isOnline();
    }
}
