/*
 * Static Android UI helpers that log task state, launch another app, build page-switch intents,
 * map codes from a QuoteDataSource and open dialog fragments. Each dialog has a get/show pair: the
 * get method looks up a PageCache under a fixed id in the activity's PageSession, builds and
 * stores one on the first call, and on later calls refreshes its position and request fields. The
 * show method opens a fragment transaction, gets that cache, hands it to a new fragment and shows
 * it. Every method that takes an Activity casts it to PageBase, so callers must pass a PageBase.
 * showBigView runs mapStatusCode first and opens the big-view dialog only for a non-zero result.
 */
package com.drateto.pad.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.util.Log;
import android.widget.LinearLayout;

import java.util.List;

import com.drateto.finance.core.QuoteDataSource;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.fragment.AccountManageFragment;
import com.drateto.pad.fragment.AccountNotifyFragment;
import com.drateto.pad.fragment.AuthFragment;
import com.drateto.pad.fragment.BigViewFragment;
import com.drateto.pad.fragment.MessageContentFragment;
import com.drateto.pad.fragment.OptionStrategyFragment;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.page.SysPage1Activity;
import com.drateto.pad.page.SysPage2Activity;
import com.drateto.pad.state.PageCache;
import com.drateto.pad.state.PageSession;

public class UiHelper {
    public static void disableStrictMode() {
        // Sets the current thread's policy to permit everything, so disk or network work on this
        // thread is not reported or penalised; the VM policy is left unchanged.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }

    public static void logRunningTaskInfo(Context activity) {
        ActivityManager am = (ActivityManager) activity
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one running task and reads the first entry, so the returned list must
        // hold at least one task.
        List<RunningTaskInfo> listRunningTaskInfo = am.getRunningTasks(1);
        RunningTaskInfo info = listRunningTaskInfo.get(0);
        Log.i("Drateto", "RunningTaskInfo Activities=" + info.numActivities
                + " Running=" + info.numRunning);
    }

    /**
     * Returns true only when the package manager gives a launch intent and startActivity does not
     * throw ActivityNotFoundException. A null intent, such as for a package with no launchable
     * activity, gives false; other exceptions propagate to the caller.
     */
    public static boolean launchAppByPackage(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent it = packageManager.getLaunchIntentForPackage(packageName);

            if (it != null) {
                context.startActivity(it);
                return true;
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 依頁面類型建立要啟動的 Intent, 並記錄 log.
     */
    public static Intent startPageActivity(PageBase origin, int type, String tag) {
        // Only type 1 turns this off, so that page never gets the clear-task flag below.
        boolean clearTask = true;
        StringBuffer sb = new StringBuffer();
        sb.append("startActivity");
        Intent intent = null;

        // Picks the intent by page type; any type outside 0 to 4 leaves the intent null and only
        // logs an error, so the caller receives null.
        if (type == 0) {
            intent = origin.getAppCore().createActivityIntent(origin);
            sb.append(" Main");
        } else if (type == 2) {
            intent = origin.getAppCore().createReauthIntent(origin);
            sb.append(" DratetoHome");
        } else if (type == 1) {
            intent = origin.getAppCore().createHomeIntent(origin);
            sb.append(" Login");
            clearTask = false;
        } else if (type == 3) {
            intent = new Intent(origin, SysPage1Activity.class);
            sb.append(" SysPage1");
        } else if (type == 4) {
            intent = new Intent(origin, SysPage2Activity.class);
            sb.append(" SysPage2");
            // Opening SysPage2 also collects the stock codes of all groups before the intent is
            // returned.
            GroupManager.collectStockCodes(GroupManager.getInstance().getGroups());
        } else {
            sb.append(" error, PageType not found");
        }

        // Login 以外的頁面若尚未存在, 清除舊的 task
        if (intent != null && origin.getPadApplication().getSection(type) == null && clearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // For type 3 with tag "menu", the logged text is "startActivity SysPage1 (menu)".
        sb.append(" (").append(tag).append(")");
        DratetoLog.logDebug(sb.toString());

        // The intent is only built here; starting it is left to the caller.
        return intent;
    }

    /**
     * 將股票資料的帳務結果轉為結果碼 (1~5), 其餘為 0.
     */
    public static int mapAccountResult(QuoteDataSource source, StockData stockData) {
        // A null stockData gives 0. Otherwise the index from source.getStockIndex passes through
        // when it is 1 to 5, and any other index, such as 0 or 7, gives 0.
        if (stockData != null) {
            switch (source.getStockIndex(stockData)) {
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 4;
                case 5:
                    return 5;
            }
        }

        return 0;
    }

    /**
     * 轉換市場狀態碼: 1~5 不變, 6 轉為 7, 其餘為 0.
     */
    public static int mapStatusCode(QuoteDataSource source, int statusCode) {
        // The switch runs on the code returned by source.getMarketCode, not on statusCode itself.
        // The result is never 6, because 6 becomes 7, and 0 serves as "no mapping", which
        // showBigView treats as "show nothing".
        switch (source.getMarketCode(statusCode)) {
            case 1:
                return 1;

            case 2:
                return 2;

            case 3:
                return 3;

            case 4:
                return 4;

            case 5:
                return 5;

            case 6:
                return 7;

            default:
                return 0;
        }
    }

    /* ####################################### 開設交易帳號  ###################################################### */

    public static PageCache getAccManageData(Activity activity, int offsetY, Request extra) {
        PageSession pageData = ((PageBase) activity).getPageData();
        // The account-manage cache is kept under page id 101, so repeated calls reuse one instance
        // per PageSession.
        PageCache pageCache = pageData.getPage(101);

        if (pageCache == null) {
            try {
                pageCache = new PageCache();
                pageCache.setFullScreen(true);
                pageCache.id = 101;
                pageCache.column = 1;
                pageCache.offsetY = offsetY;
                pageCache.request = extra;
                // Layout params are sized from the width and height the cache holds after
                // setFullScreen(true).
                pageCache.layoutParams = new LinearLayout.LayoutParams(
                        pageCache.width, pageCache.height);
            } catch (Exception e) {
                // If any setup step throws, null is stored under 101 and returned, and the show
                // method then passes null to the fragment.
                pageCache = null;
                DratetoLog.logDebug("getAccManageData", e);
            }

            pageData.putPage(101, pageCache);
        } else {
            // On reuse only column, offsetY and request are refreshed, and layoutParams from
            // creation are kept. Unlike the auth, big-view and strategy caches, the locked state
            // is not reset here.
            pageCache.column = 1;
            pageCache.offsetY = offsetY;
            pageCache.request = extra;
        }

        return pageCache;
    }

    public static void showAccManageDialog(Activity activity, int offsetY, Request extra) {
        // The transaction is begun before the cache is prepared and is handed to the fragment's
        // show with a null tag.
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        PageCache pageCache = getAccManageData(activity, offsetY, extra);
        AccountManageFragment df = new AccountManageFragment();
        df.setFragData(pageCache);
        df.show(ft, null);
    }

    /* ####################################### 開通通知  ###################################################### */

    public static PageCache getAccNotifyData(Activity activity, int offsetY, Request extra) {
        PageSession pageData = ((PageBase) activity).getPageData();
        // The account-notify cache uses page id 103 and follows the same create-or-refresh steps
        // as the account-manage cache.
        PageCache pageCache = pageData.getPage(103);

        if (pageCache == null) {
            try {
                pageCache = new PageCache();
                pageCache.setFullScreen(true);
                pageCache.id = 103;
                pageCache.column = 1;
                pageCache.offsetY = offsetY;
                pageCache.request = extra;
                pageCache.layoutParams = new LinearLayout.LayoutParams(
                        pageCache.width, pageCache.height);
            } catch (Exception e) {
                pageCache = null;
                DratetoLog.logDebug("getAccNotifyData", e);
            }

            pageData.putPage(103, pageCache);
        } else {
            pageCache.column = 1;
            pageCache.offsetY = offsetY;
            pageCache.request = extra;
        }

        return pageCache;
    }

    public static void showAccNotifyDialog(Activity activity, int offsetY, Request extra) {
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        PageCache pageCache = getAccNotifyData(activity, offsetY, extra);
        AccountNotifyFragment df = new AccountNotifyFragment();
        df.setFragData(pageCache);
        // This dialog is the only one tagged, using offsetY as text, so offsetY 5 gives the tag
        // "5".
        df.show(ft, String.valueOf(offsetY));
    }

    /* ####################################### 信件內容  ###################################################### */

    public static PageCache getMailContentData(Activity activity, int offsetY) {
        PageSession pageData = ((PageBase) activity).getPageData();
        // The mail-content cache under id 63 sets neither column nor request, and on reuse only
        // offsetY is updated.
        PageCache pageCache = pageData.getPage(63);

        if (pageCache == null) {
            try {
                pageCache = new PageCache();
                pageCache.setFullScreen(true);
                pageCache.id = 63;
                pageCache.offsetY = offsetY;
                pageCache.layoutParams = new LinearLayout.LayoutParams(
                        pageCache.width, pageCache.height);
            } catch (Exception e) {
                pageCache = null;
                DratetoLog.logDebug("getMailContentData", e);
            }
            pageData.putPage(63, pageCache);
        } else {
            pageCache.offsetY = offsetY;
        }

        return pageCache;
    }

    public static void showMailContentDialog(Activity activity, int offsetY) {
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        PageCache pageCache = getMailContentData(activity, offsetY);
        MessageContentFragment df = new MessageContentFragment();
        df.setFragData(pageCache);
        df.show(ft, null);
    }

    /* ####################################### 行動密碼  ###################################################### */

    public static PageCache getMobileAuthData(Activity activity, int offsetY, Request extra) {
        PageSession pageData = ((PageBase) activity).getPageData();
        // The mobile-auth cache is kept under page id 72.
        PageCache pageCache = pageData.getPage(72);

        if (pageCache == null) {
            try {
                pageCache = new PageCache();
                pageCache.setFullScreen(true);
                pageCache.id = 72;
                pageCache.column = 1;
                pageCache.offsetY = offsetY;
                pageCache.request = extra;
                pageCache.layoutParams = new LinearLayout.LayoutParams(
                        pageCache.width, pageCache.height);
            } catch (Exception e) {
                pageCache = null;
                DratetoLog.logDebug("getMobileAuthData", e);
            }

            pageData.putPage(72, pageCache);
        } else {
            pageCache.column = 1;
            pageCache.offsetY = offsetY;
            pageCache.request = extra;
            // Reuse clears the locked state, so a cache left locked by an earlier dialog opens
            // unlocked again.
            pageCache.setLocked(false);
        }

        return pageCache;
    }

    public static void showMobileAuthDialog(Activity activity, int offsetY, Request extra, boolean show) {
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        PageCache pageCache = getMobileAuthData(activity, offsetY, extra);
        // The show flag is passed to the AuthFragment constructor, and the cache is attached to
        // the fragment afterwards.
        AuthFragment df = new AuthFragment(show);
        df.setFragData(pageCache);
        df.show(ft, null);
    }

    /* ####################################### 大頭視窗  ###################################################### */

    public static void showBigView(Activity activity, int stockId, Request extra) {
        QuoteDataSource source = ((PageBase) activity).getAppCore().getPresenter();
        // stockId goes through mapStatusCode, and the mapped value becomes offsetY while the raw
        // stockId becomes offsetZ. For example, a market code of 6 gives bigViewType 7, which
        // calls showBigViewDialog(activity, 1, 2, 7, stockId, extra).
        int bigViewType = mapStatusCode(source, stockId);

        if (bigViewType != 0) {
            showBigViewDialog(activity, 1, 2, bigViewType, stockId, extra);
        }
    }

    public static PageCache getBigViewData(Activity activity, int row, int column, int offsetY, int offsetZ, Request extra) {
        PageSession pageData = ((PageBase) activity).getPageData();
        // The big-view cache uses page id 59 and is the only one that stores row and offsetZ.
        PageCache pageCache = pageData.getPage(59);

        if (pageCache == null) {
            try {
                pageCache = new PageCache();
                pageCache.setFullScreen(true);
                pageCache.id = 59;
                pageCache.row = row;
                pageCache.column = column;
                pageCache.offsetY = offsetY;
                pageCache.offsetZ = offsetZ;
                pageCache.request = extra;
                pageCache.layoutParams = new LinearLayout.LayoutParams(
                        pageCache.width, pageCache.height);
            } catch (Exception e) {
                pageCache = null;
                DratetoLog.logDebug("getBigViewData", e);
            }

            pageData.putPage(59, pageCache);
        } else {
            // On reuse every positional field and the request are overwritten, and the lock is
            // cleared, so no value from the previous stock is kept apart from layoutParams.
            pageCache.row = row;
            pageCache.column = column;
            pageCache.offsetY = offsetY;
            pageCache.offsetZ = offsetZ;
            pageCache.request = extra;
            pageCache.setLocked(false);
        }

        return pageCache;
    }

    public static void showBigViewDialog(Activity activity, int row, int column, int offsetY, int offsetZ, Request extra) {
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        PageCache pageCache = getBigViewData(activity, row, column, offsetY, offsetZ, extra);
        BigViewFragment df = new BigViewFragment();
        df.setFragData(pageCache);
        df.show(ft, null);
    }

    /* ####################################### 策略交易  ###################################################### */

    public static PageCache getOptionStrategyData(Activity activity, int offsetY, Request extra) {
        PageSession pageData = ((PageBase) activity).getPageData();
        // The option-strategy cache uses page id 107 and sets no column, and on reuse it refreshes
        // offsetY and request and clears the lock.
        PageCache pageCache = pageData.getPage(107);

        if (pageCache == null) {
            try {
                pageCache = new PageCache();
                pageCache.setFullScreen(true);
                pageCache.id = 107;
                pageCache.offsetY = offsetY;
                pageCache.request = extra;
                pageCache.layoutParams = new LinearLayout.LayoutParams(
                        pageCache.width, pageCache.height);
            } catch (Exception e) {
                pageCache = null;
                DratetoLog.logDebug("getOptionStrategyData", e);
            }

            pageData.putPage(107, pageCache);
        } else {
            pageCache.offsetY = offsetY;
            pageCache.request = extra;
            pageCache.setLocked(false);
        }

        return pageCache;
    }

    public static void showOptionStrategyDialog(Activity activity, int offsetY, Request extra) {
        // This follows the same order as the other show methods: open the transaction, get or
        // refresh the cache, attach it to a new fragment, then show it with no tag.
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        PageCache pageCache = getOptionStrategyData(activity, offsetY, extra);
        OptionStrategyFragment df = new OptionStrategyFragment();
        df.setFragData(pageCache);
        df.show(ft, null);
    }
}
