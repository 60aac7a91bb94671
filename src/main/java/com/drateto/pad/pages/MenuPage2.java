/*
 * Builds a horizontally scrolling menu bar from the menu codes and names in the controller's
 * settings, turning each recognised code into a button id. Presses are sent by id to URLs,
 * external apps, dialogs or page changes through doAction. toPopupType highlights the button whose
 * id matches the current page and stores that id in pageState.offsetY, while pageState.offsetZ
 * holds the open-quote icon's visibility mode. In pad mode a rotate-lock icon toggles screen
 * auto-rotation through AutoRotateScreen and an observer that init registers and onHide
 * unregisters, and MenuLayout spreads the buttons with both icons at the right.
 */
package com.drateto.pad.pages;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.fragment.HomeGridFragment;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.util.AppSettings;
import com.drateto.pad.util.AutoRotateScreen;
import com.drateto.pad.util.InfoButton;
import com.drateto.pad.util.UiHelper;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.utility.AppSwitchHelper;

import java.util.ArrayList;
import java.util.List;

public class MenuPage2 extends ButtonPanel implements AutoRotateScreen.OnRotationChangeListener {

    /**
     * Placed after the menu buttons; its visibility depends on the dialog state, pageState.offsetY
     * and the mode kept in pageState.offsetZ.
     */
    ImageView openQuoteView = null;
    /**
     * Both this icon and rotateHelper are created only in the pad-mode branch of init, so both
     * stay null outside pad mode.
     */
    ImageView rotateLockView = null;
    AutoRotateScreen rotateHelper = null;
    /**
     * Holds the text of the last custom menu entry pressed. All such entries share id 70, so
     * toPopupType highlights an id 70 button only when its text equals this value.
     */
    private String lastMenuKey;
    public MenuPage2() {
        pageType = 211;
        setRepeating(true);
    }

    @Override
    public void init() {
        final ACCInfo accInfo = ACCInfo.getInstance();
        final AppConfig ac = AppConfig.getInstance();
        // The scroll view becomes the page container, so a menu wider than the screen scrolls
        // instead of being squeezed.
        HorizontalScrollView scroll = new HorizontalScrollView(activity);
        scroll.setFillViewport(true);
        container = scroll;

        MenuLayout menuLayout = new MenuLayout(activity);
        menuLayout.setOrientation(LinearLayout.HORIZONTAL);
        menuLayout.setBackgroundResource(ResourceIds.Drawable2.function_bg);

        scroll.addView(menuLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        PadAppController controller = getPageContext();
        List<InfoButton.ButtonInfo> ibList = new ArrayList<InfoButton.ButtonInfo>();

        // keys and names are read as parallel arrays; names needs at least as many entries as
        // keys, or names[i] throws.
        String[] keys = controller.getSettings().getMenuCodes();
        String[] names = controller.getSettings().getMenuNames();

        // Each key maps to at most one button id, tested in order, so the MENU_URL and MENU_APP
        // prefix tests come first and take any key starting with them. A key matching no branch
        // adds nothing, and login-gated keys are left out rather than shown disabled.
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            String name = names[i];

            if (key.startsWith("MENU_URL")) {
                // The three-argument form also takes the key; for ids 56 and 57, onButtonPressed
                // looks up settings info through bi.hint.
                ibList.add(new InfoButton.ButtonInfo(56, key, name));
            }

            else if (key.startsWith("MENU_APP")) {
                ibList.add(new InfoButton.ButtonInfo(57, key, name));
            }

            else if (key.equals("MENU_I3")){
                ibList.add(new InfoButton.ButtonInfo(0, name));
            }
            else if (key.equals("MENU_I2")){
                ibList.add(new InfoButton.ButtonInfo(1, name));
            }
            else if (key.equals("MENU_I18")){
                ibList.add(new InfoButton.ButtonInfo(2, name));
            }
            else if (key.equals("MENU_I37")) {
                ibList.add(new InfoButton.ButtonInfo(21, name));
            } else if (key.equals("MENU_I11")) {
                // Shown when logged in or when trade login is enabled; onButtonPressed handles id
                // 3 on its own path when full access is missing.
                if (ac.isLoggedIn() || accInfo.isTradeLoginEnabled())
                    ibList.add(new InfoButton.ButtonInfo(3, name));
            } else if (key.equals("MENU_I7")) {
                ibList.add(new InfoButton.ButtonInfo(4, name));
            } else if (key.equals("MENU_I9")) {
                ibList.add(new InfoButton.ButtonInfo(5, name));
            } else if (key.equals("MENU_I15")) {
                ibList.add(new InfoButton.ButtonInfo(6, name));
            } else if (key.equals("MENU_I12")) {
                ibList.add(new InfoButton.ButtonInfo(7, name));
            } else if (key.equals("MENU_I14")) {
                ibList.add(new InfoButton.ButtonInfo(72, name));
            } else if (key.equals("MENU_HOME")) {
                ibList.add(new InfoButton.ButtonInfo(10, name));
            } else if (key.equals("MENU_I4")) {
                ibList.add(new InfoButton.ButtonInfo(11, name));
            } else if (key.equals("MENU_I5")) {
                ibList.add(new InfoButton.ButtonInfo(12, name));
            } else if (key.equals("MENU_I6")) {
                ibList.add(new InfoButton.ButtonInfo(13, name));
            }
            ////////進入證券櫃檯/////////////
            else if (com.drateto.finance.core.object.AppSettings.isSecuritiesMenu(key)) {
                ibList.add(new InfoButton.ButtonInfo(51, key, name));
            } else if (key.equals("MENU_ESUN1")) {
                if (ac.isLoggedIn())
                    ibList.add(new InfoButton.ButtonInfo(52, name));
                // 進入期貨電子下單
            } else if (key.equals("MENU_I16")) {
                // The same key gives id 53 or 16 depending on the broker code, and the two take
                // different routes in onButtonPressed: 53 through the 51 to 60 range, and 16
                // through the login-checked 0 to 27 range.
                if (accInfo.getBrokerCode().equals("SNP"))
                    ibList.add(new InfoButton.ButtonInfo(53, name));
                else
                    ibList.add(new InfoButton.ButtonInfo(16, name));
                // AP期貨電子
            } else if (key.equals("MENU_I17")) {
                ibList.add(new InfoButton.ButtonInfo(54, name));
                // 期貨交易查詢
            } else if (key.equals("MENU_I26")) {
                ibList.add(new InfoButton.ButtonInfo(8, name));
                // 開戶
            } else if (key.equals("MENU_I27")) {
                if (ac.isLoggedIn())
                    ibList.add(new InfoButton.ButtonInfo(55, name));
                // AP股票電子下單 & AP-Stock 台灣, AP-Stock 國際
            } else if ((key.equals("MENU_I28") || key.equals("MENU_I19"))) {
                // Two keys share id 14, so both buttons open the same page.
                ibList.add(new InfoButton.ButtonInfo(14, name));
                // 分享下單
            } else if (key.equals("MENU_I29")) {
                if (accInfo.isTradeLoginEnabled())
                    ibList.add(new InfoButton.ButtonInfo(15, name));
                //進入複委託
            } else if (key.equals("MENU_I1")) {
                ibList.add(new InfoButton.ButtonInfo(17, name));
                //告別隔日交易
            } else if (key.equals("MENU_STOCK_DOG")) {
                ibList.add(new InfoButton.ButtonInfo(26, name));
            }
            // 回測
            else if (key.equals("MENU_I25")) {
                ibList.add(new InfoButton.ButtonInfo(18, name));
            }

            //上次個股
            else if (key.equals("MENU_I22")) {
                ibList.add(new InfoButton.ButtonInfo(19, name));
            }

            //整股交易
            else if (key.equals("MENU_I30")) {
                ibList.add(new InfoButton.ButtonInfo(20, name));
            }

            //委託查詢
            else if (key.equals("MENU_I202")) {
                ibList.add(new InfoButton.ButtonInfo(22, name));
            }

            //成交查詢
            else if (key.equals("MENU_I203")) {
                ibList.add(new InfoButton.ButtonInfo(23, name));
            }

            //庫存查詢
            else if (key.equals("MENU_I205")) {
                ibList.add(new InfoButton.ButtonInfo(24, name));
            }

            // 高階縮圖
            else if (key.equals("MENU_C1")) {
                ibList.add(new InfoButton.ButtonInfo(41, name));
            }
            // 高階縮圖
            else if (key.equals("MENU_C3")) {
                ibList.add(new InfoButton.ButtonInfo(42, name));
            }
            // 高階縮圖
            else if (key.equals("MENU_C4")) {
                ibList.add(new InfoButton.ButtonInfo(43, name));
            }
            // 高階縮圖
            else if (key.equals("MENU_C5")) {
                ibList.add(new InfoButton.ButtonInfo(44, name));
            }
            //FINE NEWS
            else if (key.equals("MENU_I38")) { //複委託新聞
                ibList.add(new InfoButton.ButtonInfo(25, name));
            } else if (key.equals("MENU_EAGLE_EYE")) { //當沖雷達
                ibList.add(new InfoButton.ButtonInfo(58, name));
            } else if (key.equals("MENU_KGI_WEB")) { //官網
                ibList.add(new InfoButton.ButtonInfo(59, name));
            } else if (key.equals("MENU_INVESTMENT_ADVISER")) { //理財顧問
                ibList.add(new InfoButton.ButtonInfo(60, name));
            }
            // 透過設定檔動態建立功能
            else if(key.startsWith("MENU_CHANNEL")) {
                // Every MENU_CHANNEL key gives id 70, so these buttons differ only by name, which
                // onButtonPressed matches against the custom menu names.
                ibList.add(new InfoButton.ButtonInfo(70, name));
            }
            else if (key.startsWith("WEB_AUCTION")) {
                ibList.add(new InfoButton.ButtonInfo(27, name));
            }
            // 撥號交易
            else if (key.startsWith("MENU_CALLAPP_SNP")) {
                ibList.add(new InfoButton.ButtonInfo(71, name));
            }else if (key.startsWith("SNP_ETF_AREA")) {
                ibList.add(new InfoButton.ButtonInfo(73, name));
            }
        }

        // One LayoutParams object is shared by every button: wrap-content width, the pad
        // button-height dimension, centered.
        int menuButtonHeight = activity.getResources().getDimensionPixelSize(
                com.drateto.pad.QuoteEntry.Dimen.syspage1_pad_func_button_height);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, menuButtonHeight);
        params.gravity = Gravity.CENTER;

        InfoButton.ButtonInfo[] infoBtns = ibList
                .toArray(new InfoButton.ButtonInfo[0]);

        for (InfoButton.ButtonInfo btn : infoBtns) {
            btn.marginLeft = ResourceIds.Drawable2.function_button_bg;
            btn.layoutParams = params;
        }
        addButtons(menuLayout, infoBtns);

        // Restores the highlight for the id last stored in pageState.offsetY.
        toPopupType(pageState.offsetY);

        openQuoteView = new ImageView(activity);
        openQuoteView.setImageResource(ResourceIds.Drawable2.openquote_bg);
        // No menu key in init maps to id 9; this icon requests that page directly.
        openQuoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAction(IDoAction.ActLevel.AnotherView,
                        IDoAction.ActType.Change, pageType, 9);
            }
        });

        LinearLayout.LayoutParams openQuoteParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Right gravity applies only when MenuLayout falls back to the default layout; otherwise
        // onLayout places the icon itself.
        openQuoteParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        menuLayout.addView(openQuoteView, openQuoteParams);
        // Reapplies the mode saved in pageState.offsetZ.
        updateOpenQuoteVisibility(pageState.offsetZ);

        // for pad
        if (AppSettings.getInstance().isPadMode()) {
            rotateLockView = new ImageView(activity);
            // loadAutoRotate returns the stored mode: 0 shows the lock icon and any other value
            // the rotate icon, the same rule onRotationChanged uses.
            int rotateMode = AutoRotateScreen.loadAutoRotate(activity);
            if (rotateMode == 0)
                rotateLockView.setImageResource(ResourceIds.Drawable2.screenrotate_lock_bg);
            else
                rotateLockView.setImageResource(ResourceIds.Drawable2.screenrotate_bg);
            rotateLockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mode is read again at click time because the dialogs and
                    // onRotationChanged can change it after init. Mode 0 offers to lock only while
                    // system auto-rotate is on; any other mode restores the default orientation.
                    int rotateMode = AutoRotateScreen.loadAutoRotate(activity);
                    if (rotateMode == 0) {
                        if (AutoRotateScreen.isSystemAutoRotate(activity))
                            showLockRotateDialog();
                    }
                    else {
                        AutoRotateScreen.setDefaultOrientation(activity);
                    }
                }
            });
            rotateLockView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only a non-zero mode consumes the long press. With mode 0 it returns false,
                    // so Android still delivers the normal click when the finger lifts.
                    int rotateMode = AutoRotateScreen.loadAutoRotate(activity);
                    boolean consumed = false;
                    if (rotateMode != 0) {
                        toggleRotateLock();
                        consumed = true;
                    }
                    return consumed;
                }
            });

            LinearLayout.LayoutParams rotateParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rotateParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            // Added last, so in pad mode MenuLayout can treat the final child as this icon.
            menuLayout.addView(rotateLockView, rotateParams);

            // Unregistered in onHide, which checks for null because rotateHelper exists only in
            // pad mode.
            rotateHelper = new AutoRotateScreen(this);
            rotateHelper.registerObserver(activity);
        }
    }

    @Override
    public void onHide() {
        if (rotateHelper != null)
            rotateHelper.unregisterObserver(activity);
    }

    /**
     * Pad - LockRotate
     */
    @Override
    public void onRotationChanged() {
        // With system auto-rotate on, the icon just mirrors the saved mode. With it off, a saved
        // mode of 0 is rewritten to 1 and the rotate image is shown, so the stored mode never
        // reads 0 while the system has rotation off.
        if (AutoRotateScreen.isSystemAutoRotate(activity)) {
            int rotateMode = AutoRotateScreen.loadAutoRotate(activity);
            if (rotateMode == 0)
                rotateLockView.setImageResource(ResourceIds.Drawable2.screenrotate_lock_bg);
            else
                rotateLockView.setImageResource(ResourceIds.Drawable2.screenrotate_bg);
        }
        else {
            int rotateMode = AutoRotateScreen.loadAutoRotate(activity);
            if (rotateMode == 0)
                AutoRotateScreen.saveAutoRotate(activity, 1);
            rotateLockView.setImageResource(ResourceIds.Drawable2.screenrotate_bg);
        }
    }

    /**
     * Confirming turns auto-rotate off through AutoRotateScreen and switches the icon to the
     * rotate image; cancelling only dismisses.
     */
    void showLockRotateDialog() {
        UiStyleManager.getInstance().createAlertBuilder(activity)
                .setIcon(ResourceIds.Drawable2.alert_icon)
                .setTitle("鎖定自動旋轉螢幕")
                .setMessage("是否要將自動旋轉螢幕功能鎖定?")
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AutoRotateScreen.setAutoRotate(activity, false);
                        rotateLockView.setImageResource(ResourceIds.Drawable2.screenrotate_bg);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    void toggleRotateLock() {
        // With the system setting off, only an information dialog appears, pointing to the system
        // display setting, and nothing changes. Otherwise, confirming enables auto-rotate and
        // shows the lock icon.
        if (!AutoRotateScreen.isSystemAutoRotate(activity)) {
            UiStyleManager.getInstance().createAlertBuilder(activity)
                    .setIcon(ResourceIds.Drawable2.alert_icon)
                    .setTitle("啟用自動旋轉螢幕")
                    .setMessage("您目前的系統設定為鎖定自動旋轉螢幕, 請先手動在:\n設定 > 顯示 > 自動旋轉螢幕, 打勾後再啟用即可.\n")
                    .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
        else {
            UiStyleManager.getInstance().createAlertBuilder(activity)
                    .setIcon(ResourceIds.Drawable2.alert_icon)
                    .setTitle("啟用自動旋轉螢幕")
                    .setMessage("是否要將自動旋轉螢幕功能啟用?")
                    .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AutoRotateScreen.setAutoRotate(activity, true);
                            rotateLockView.setImageResource(ResourceIds.Drawable2.screenrotate_lock_bg);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Saves type in pageState.offsetY and gives the pressed background to the button whose id
     * equals it and the normal one to the rest. Custom buttons all share id 70, so among them only
     * the one whose text equals lastMenuKey is marked; type 70 with lastMenuKey set to one
     * channel's name highlights just that channel.
     */
    public void toPopupType(int type) {
        pageState.offsetY = type;
        for (InfoButton ib : this.buttons) {
            if (ib.getInfo().id == type) {
                if (ib.getInfo().id == 70) {
                    if (ib.getInfo().text.equals(lastMenuKey)) {
                        ib.applyBackground(
                                ResourceIds.Drawable2.func_btn_pressed_bg, 0);
                    } else
                        ib.applyBackground(
                                ResourceIds.Drawable2.function_button_bg, 0);

                } else
                    ib.applyBackground(
                            ResourceIds.Drawable2.func_btn_pressed_bg, 0);
            } else
                ib.applyBackground(ResourceIds.Drawable2.function_button_bg, 0);
        }
    }

    /**
     * Stores mode in pageState.offsetZ whatever the outcome. The icon shows only when the dialog
     * is visible, the current page is not id 5 at page step 2, and mode is 0, so mode 1 always
     * hides it; INVISIBLE keeps its space in the row.
     */
    public void updateOpenQuoteVisibility(int mode) {
        PadAppController ac = getPageContext();
        if (!ac.isDialogVisible()) {
            openQuoteView.setVisibility(View.INVISIBLE);
        }
        else if (pageState.offsetY == 5 && AppConfig.getInstance().getPageStep() == 2) {
            openQuoteView.setVisibility(View.INVISIBLE);
        }
        else {
            if (mode == 0)
                openQuoteView.setVisibility(View.VISIBLE);
            else
                openQuoteView.setVisibility(View.INVISIBLE);
        }
        pageState.offsetZ = mode;
    }

    @Override
    public boolean onActivityResult(int code, Intent data) {
        // On a successful result, visibility follows the dialog state alone, ignoring offsetZ, and
        // hides with GONE rather than INVISIBLE. The method returns true for every result code.
        if (code == Activity.RESULT_OK) {
            PadAppController ac = getPageContext();
            openQuoteView.setVisibility(ac.isDialogVisible()?View.VISIBLE:View.GONE);
        }
        return true;
    }

    @Override
    public void onButtonPressed(Button btn, InfoButton.ButtonInfo bi) {
        // The id checks run in order, so 55, 56 and 57, which also fall within 51 to 60, are
        // handled by their own branches first.
        if (bi.id == 56) {
            PadAppController ac = getPageContext();
            // The first entry of the settings info is opened as a URI with a VIEW intent; no info
            // or an empty array does nothing.
            String[] info = ac.getSettings().getInfo(bi.hint);
            if (info != null && info.length >= 1) {
                Intent uri = new Intent("android.intent.action.VIEW", Uri.parse(info[0]));
                activity.startActivity(uri);
            }
        } else if (bi.id == 57) {
            PadAppController ac = getPageContext();
            String[] info = ac.getSettings().getInfo(bi.hint);
            // At least three entries are needed: info[1] is the package to launch and info[2] the
            // download URL opened if the launch fails. If handlePermission returns true, both
            // steps are skipped.
            if (info != null && info.length >= 3) {
                if (!handlePermission(activity, bi.hint, info)) {
                    String packageName = info[1];
                    String downloadUrl = info[2];
                    if (!UiHelper.launchAppByPackage(activity, packageName)) {
                        Intent uri = new Intent("android.intent.action.VIEW", Uri.parse(downloadUrl));
                        activity.startActivity(uri);
                    }
                }
            }
        }
        // Show DialogPage
        else if((bi.id == 55)) {
            doAction(IDoAction.ActLevel.AnotherView
                    , IDoAction.ActType.Popup
                    , pageType
                    , bi.id);
        }
        else if (bi.id >= 0 && bi.id <= 27) {
            // Login check before entering the page
            PadAppController ac = getPageContext();
            // Without full access, ids 4, 7, 9, 10 and 15 go straight on. The listed ids pass only
            // while the dialog is visible and otherwise show the not-authorized dialog and stop.
            // Id 3 always stops inside the switch.
            if (!ac.hasFullAccess()) {
                switch (bi.id) {
                    case 0:
                    case 1:
                    case 2:
                    case 5:
                    case 6:
                    case 8:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                        if(!ac.isDialogVisible()) {
                            HomeGridFragment.showNotAuthorizedDialog((PageBase) activity);
                            return;
                        }
                        break;
                    case 3:
                        // With trade login enabled, id 3 opens a popup instead of its page.
                        // Otherwise the trial login dialog appears if the dialog is visible, and
                        // the not-authorized dialog if it is not.
                        ACCInfo accInfo = ACCInfo.getInstance();
                        if (accInfo.isTradeLoginEnabled()) {
                            doAction(IDoAction.ActLevel.AnotherView
                                    , IDoAction.ActType.Popup
                                    , 0
                                    , 6);
                            return;
                        }
                        if(ac.isDialogVisible())
                            HomeGridFragment.showTrialLoginDialog((PageBase)activity);
                        else
                            HomeGridFragment.showNotAuthorizedDialog((PageBase) activity);
                        return;
                }
            }
            // Reached with full access, or without it for ids that passed the checks above.
            doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.Change,
                    pageType, bi.id);
        }
        // 當沖雷達, 官網
        else if (bi.id >= 51 && bi.id <= 60) {
            doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.Change,
                    pageType, bi.id);
        }
        // hight light menu
        else if (bi.id >= 41 && bi.id <= 44) {
            doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.Change,
                    pageType, bi.id);
        }
        // 自定義選單
        else if (70 == bi.id) {
            PadAppController ac = getPageContext();
            String [] keys = ac.getSettings().getCustomMenuKeys();
            String [] names = ac.getSettings().getCustomMenuNames();

            // Matches by display name, because the button carries only the name; keys needs at
            // least as many entries as names. Every matching name whose key exists in the settings
            // triggers doAction, so duplicate names act more than once.
            for (int i=0; i<names.length; i++) {
                if (names[i].equals(bi.text)) {
                    if (ac.getSettings().containsInfoKey(keys[i])) {
                        String menuInfo = ac.getSettings().getFirstInfo(keys[i]);
                        String [] extra = null;
                        // extra stays null when the key's first info is empty, so the target page
                        // then gets no info and name pair.
                        if (!TextUtils.isEmpty(menuInfo))
                            extra = new String [] {menuInfo, names[i]};
                        // Remembered so that toPopupType can pick which id 70 button to highlight.
                        lastMenuKey = bi.text;
                        doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.Change,
                            pageType, bi.id, extra);
                    }
                }
            }


        }
        // CALLAPP_SNP(撥號交易)
        else if (71 == bi.id) {
            PadAppController ac = getPageContext();
            // The package comes from settings and the label from the string table, both under the
            // key the menu uses.
            String snppkg = ac.getSettings().getFirstInfo("MENU_CALLAPP_SNP");
            String showname = StringTable.getInstance().getString("MENU_CALLAPP_SNP");
            AppSwitchHelper.showSwitchDialog(activity, showname, snppkg, false);
        }
        else if (72 == bi.id) {
            // Id 72 closes the hosting activity instead of changing page; the cast requires the
            // activity to be a PageBase.
            PageBase page = (PageBase) getActivity();
            page.finishActivity();
        }
        else if (73 == bi.id) {
            doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.Change, pageType, bi.id);
        }
    }

    /**
     * Lays out the menu row by hand when everything fits. In pad mode the last child, the
     * rotate-lock icon, sits against the right margin; the child before it, the open-quote icon,
     * sits one gap s further left; the remaining buttons follow in a row with gap s. It relies on
     * init adding openQuoteView after the menu buttons and then, in pad mode, rotateLockView.
     */
    class MenuLayout extends LinearLayout {

        public MenuLayout(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int childCount = this.getChildCount();
            int width = getWidth();
            int height = getHeight();
            // The side margins are 5 pixels in portrait and 10 in landscape.
            int rd = DeviceUtils.isPortrait(activity) ? 5 : 10;
            int ld = DeviceUtils.isPortrait(activity) ? 5 : 10;
            int btnSpace = 2;
            int x = ld + rd;

            // x becomes the total width needed: both margins plus each child's measured width and
            // a 2-pixel gap.
            for (int i = 0; i < childCount; i++) {
                x += getChildAt(i).getMeasuredWidth() + btnSpace;
            }
            // When the row is too wide, the default LinearLayout placement is used and the scroll
            // view scrolls.
            if (x > width) {
                super.onLayout(changed, l, t, r, b);
                return;
            }

            // The spare width is spread over the gaps between children, with 2 as the floor. For
            // example, landscape, width 800 and five 100-pixel children give x = 20 + 5 * 102 =
            // 530 and s = (800 - 530) / 4 = 67.
            int s = (width - x) / (childCount - 1);
            if (s < btnSpace)
                s = btnSpace;
            x = width - rd;

            int childIdx = this.getChildCount()-1;

            // rotate lock button sits at the far right
            if (AppSettings.getInstance().isPadMode()) {
                // The rotate-lock icon gets no gap before the right margin and is centered
                // vertically.
                View child = this.getChildAt(childIdx--);
                int cWidth = child.getMeasuredWidth();
                int cHeight = child.getMeasuredHeight();
                int padding = (height - cHeight)/2;
                child.layout(x-cWidth, padding, x, height-padding);
                x -= cWidth;
            }

            // The open-quote icon goes one gap s left of the rotate-lock icon, or of the right
            // margin; x then marks its left edge.
            View child = this.getChildAt(childIdx--);
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            child.layout(x-s-cWidth, (height-cHeight)/2, x-s, height-(height-cHeight)/2);
            x = (x-s-cWidth) ;
            // From here on, only the menu buttons before the open-quote icon are counted.
            childCount = childIdx + 1;

            int menuWidth = 0;
            for (int i = 0; i < childCount ; i++) {
                menuWidth += this.getChildAt(i).getMeasuredWidth();
            }
            // The first button starts at half of what is left of x after subtracting the buttons'
            // widths and one gap s per button; each later button starts s past the previous one's
            // right edge.
            int x2 = (x - menuWidth - s*childCount)/2;

            for (int i = 0; i < childCount; i++) {
                child = this.getChildAt(i);
                cWidth = child.getMeasuredWidth();
                cHeight = child.getMeasuredHeight();
                child.layout(x2, (height - cHeight)/2,
                        x2 + cWidth, height-(height - cHeight)/2);

                x2 = (x2 + cWidth) + s;
            }
        }

    }
}
