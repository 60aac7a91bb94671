/*
 * Shows a small floating menu button in a PopupWindow. The user can drag it, and on release it
 * docks at whichever of two or four anchor points is nearest. Tapping it opens ExpandedMenu, a
 * second popup with a grid of entries built from the menu codes in the app settings. Choosing an
 * entry opens a URL, launches another app, or sends a doAction to another fragment. The two popups
 * share pageState.column (the current dock index), expandedLeftX and skipNextShow. hideHandler
 * fades the idle button after five seconds. The expected call order is init, then setAnchorPoints,
 * then showAtAnchor, before any drag or tap.
 */
package com.drateto.pad.pages;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;
import com.drateto.pad.ResourceIds.AnimRes;
import com.drateto.pad.QuoteEntry.Dimen;
import com.drateto.pad.ResourceIds.Drawable2;
import com.drateto.pad.ResourceIds.Id;
import com.drateto.pad.ResourceIds.Layout;
import com.drateto.pad.ResourceIds.Style;
import com.drateto.pad.fragment.HomeGridFragment;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.util.InfoButton;
import com.drateto.pad.util.UiHelper;
import com.drateto.securities.object.ACCInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FunctionMenuController extends ViewBase {
  /**
   * Used as the name of the SharedPreferences file that holds the bubble flags read by
   * getBubbleVisibility.
   */
  private final String UP_DATE_FLAG_KEY = "up_date_flag";
  private int buttonSize;
  /**
   * Docking positions indexed by dock column. Even indexes put the button's left edge on the point
   * and odd indexes put its right edge there. The touch logic treats index 1 as the horizontal
   * partner of 0 and index 2 as the vertical partner of 0.
   */
  private Point[] anchorPoints;
  private View anchorView;

  private InfoButton.ButtonInfo[] menuItems;
  private ExpandedMenu expandedMenu;
  /**
   * Set by an outside touch that lands on the docked button while the expanded menu is open;
   * toggleExpandedMenu consumes it once instead of reopening the menu.
   */
  private boolean skipNextShow;
  private boolean isFadedOut;
  /**
   * Right edge of the docked button in screen x, recomputed on every dock; it stays 0 until
   * toPopupType first runs.
   */
  private int expandedLeftX;
  private SharedPreferences prefs;
  /**
   * Most recently inflated expanded-menu button; the menu button's click handler treats a non-null
   * value as a sign that buttons exist whose bubbles can be refreshed.
   */
  private RelativeLayout lastButtonLayout;

  private PopupWindow popupWindow;
  private View menuButtonView;
  /**
   * Every expanded-menu button layout added by addButtonToRow, each tagged with its ButtonInfo id
   * so bubbles can be found again by id.
   */
  private ArrayList<RelativeLayout> buttonLayouts = new ArrayList<RelativeLayout>();

  public FunctionMenuController() {
    // pageType is passed as the source of the Move, Popup and Change actions this controller
    // sends, except the securities popup, which passes 0.
    pageType = 239;
  }

  @Override
  public void init() {
    // Prefs must be loaded before any bubble visibility is computed, because getBubbleVisibility
    // reads and writes them.
    prefs = getActivity().getSharedPreferences(UP_DATE_FLAG_KEY, Context.MODE_PRIVATE);

    // The button must exist first, and menuItems must be built before any ExpandedMenu is
    // constructed, because buildContent lays out the grid from menuItems.
    createMenuButton();
    buildMenuItems();
  }

  void createMenuButton() {
    popupWindow = new PopupWindow(activity);
    // The interceptor implements dragging and docking itself. It returns false for every event
    // except ACTION_OUTSIDE, so the button still receives its own touch events.
    popupWindow.setTouchInterceptor(new OnTouchListener() {
      private Point downPoint;
      // True when the point is closer in x to anchor 0 than to anchor 1, meaning the drop belongs
      // in an even column.
      private boolean isNearerX(Point[] anchorPoints) {
        if (Math.abs(downPoint.x - anchorPoints[0].x) < Math.abs(downPoint.x - anchorPoints[1].x)) {
          return true;
        } else {
          return false;
        }
      }

      // True when the point is closer in y to anchor 0 than to anchor 2; this is only consulted
      // when there are more than two anchors.
      private boolean isNearerY(Point[] anchorPoints) {
        if (Math.abs(downPoint.y - anchorPoints[0].y) < Math.abs(downPoint.y - anchorPoints[2].y)) {
          return true;
        } else {
          return false;
        }
      }

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // pos stays -1 for every event except ACTION_UP, where it is always set to a value from 0
        // to 3 before use.
        int pos = -1;
        boolean isOnTouchUp = false;

        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            // Raw screen coordinates are used because the popup itself moves under the finger,
            // which would make view-relative coordinates drift.
            downPoint = new Point((int) event.getRawX(), (int) event.getRawY());
            break;

          case MotionEvent.ACTION_MOVE:
            if (downPoint != null) {
              // downPoint is reused as the popup's new top-left corner, offset by half the button
              // so the finger stays at its centre; on release the nearest-anchor test therefore
              // uses this last dragged corner, or the original press point if there was no move.
              downPoint.x = (int) (event.getRawX()) - menuButtonView.getWidth() / 2;
              downPoint.y = (int) (event.getRawY()) - menuButtonView.getHeight() / 2;
              popupWindow.update(downPoint.x, downPoint.y, -1, -1);
            }
            break;

          case MotionEvent.ACTION_OUTSIDE:
            // Consuming outside touches keeps them from reaching the button while it is dismissed.
            isOnTouchUp = true;
            break;

          case MotionEvent.ACTION_UP:
            if (downPoint != null) {
              // Far from anchor 0 in x selects an odd slot and near selects an even one; the y
              // test then chooses the lower pair (2 or 3) or the upper pair (0 or 1). For example,
              // with four anchors, a drop nearer anchor 1 in x and nearer anchor 2 in y gives pos
              // 3.
              if (!isNearerX(anchorPoints)) {
                if (anchorPoints.length > 2) {
                  if (!isNearerY(anchorPoints)) {
                    pos = 3;
                  } else {
                    pos = 1;
                  }
                } else {
                  pos = 1;
                }
              } else {
                if (anchorPoints.length > 2) {
                  if (!isNearerY(anchorPoints)) {
                    pos = 2;
                  } else {
                    pos = 0;
                  }
                } else {
                  pos = 0;
                }
              }
              // Docking updates pageState.column and expandedLeftX before the move is reported;
              // a drop at 2 reports 3, and a drop at 1 reports 0.
              toPopupType(pos);
              // the move action carries the horizontally mirrored position
              sendMoveAction(pos ^ 1);
            }
            // Clearing downPoint makes later MOVE or UP events without a fresh DOWN do nothing.
            downPoint = null;
            break;
        }

        // A plain tap also reaches ACTION_UP, so it re-docks the button at the nearest anchor and
        // sends a Move action before the click runs.
        return isOnTouchUp;
      }
    });

    final ImageButton button = new ImageButton(activity);
    Resources r = activity.getResources();
    buttonSize = r.getDimensionPixelSize(Dimen.syspage2_pad_function_menu_button_size);
    button.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
    button.setBackgroundResource(Drawable2.function_menu);
    button.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // While logged out, the bubbles on buttons 7 and 28 are refreshed on every tap, because
        // their preference flags may have changed since the grid was built.
        if (!AppConfig.getInstance().isLoggedIn()) {
          if (lastButtonLayout != null) {
            for (int i = 0; i < buttonLayouts.size(); i++) {
              RelativeLayout rl = buttonLayouts.get(i);
              switch (rl.getId()) {
                case 7:
                  ((ImageView) rl.findViewById(Id.iconImage)).setVisibility(getBubbleVisibility(7));
                  break;
                case 28:
                  ((ImageView) rl.findViewById(Id.iconImage)).setVisibility(getBubbleVisibility(28));
                  break;
              }
            }
          }
        }

        toggleExpandedMenu();
      }
    });
    // The background drawable is set together with outside-touchable so the popup receives
    // ACTION_OUTSIDE events.
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    popupWindow.setWidth(buttonSize);
    popupWindow.setHeight(buttonSize);
    popupWindow.setOutsideTouchable(true);

    menuButtonView = button;
    popupWindow.setContentView(menuButtonView);
  }

  /**
   * Turns the parallel code and name arrays from the settings into menuItems, keeping the settings
   * order. Codes that match no branch are dropped, and some entries appear only for logged-in
   * users, so the final array can be shorter than keys.
   */
  void buildMenuItems() {
    ACCInfo accInfo = ACCInfo.getInstance();
    AppConfig appConfig = AppConfig.getInstance();
    PadAppController app = getPageContext();

    List<InfoButton.ButtonInfo> menuItems = new ArrayList<InfoButton.ButtonInfo>();
    // names is indexed with the same i as keys, so it must be at least as long as keys.
    String[] keys = app.getSettings().getMenuCodes();
    String[] names = app.getSettings().getMenuNames();

    for (int i = 0; i < keys.length; ++i) {
      String key = keys[i];
      String label = names[i];

      // The URL and app branches use the three-argument ButtonInfo, which also passes the code;
      // handleMenuItem looks these entries up in the settings by button.hint.
      if (key.startsWith("MENU_URL")) {
        if (key.equals("MENU_URL_FACEBOOK")) {
          menuItems.add(new InfoButton.ButtonInfo(26, key, label));
        } else if (key.equals("MENU_URL_LINE")) {
          menuItems.add(new InfoButton.ButtonInfo(27, key, label));
        } else if (key.equals("MENU_URL2")) {
          menuItems.add(new InfoButton.ButtonInfo(58, key, label));
        } else {
          menuItems.add(new InfoButton.ButtonInfo(56, key, label));
        }
      } else if (key.startsWith("MENU_APP")) {
        menuItems.add(new InfoButton.ButtonInfo(57, key, label));
      } else if (key.equals("MENU_I3")) {
        menuItems.add(new InfoButton.ButtonInfo(0, label));
      } else if (key.equals("MENU_I2")) {
        menuItems.add(new InfoButton.ButtonInfo(1, label));
      } else if (key.equals("MENU_I18")) {
        menuItems.add(new InfoButton.ButtonInfo(2, label));
      } else if (key.equals("MENU_I37")) {
        menuItems.add(new InfoButton.ButtonInfo(21, label));
      } else if (key.equals("MENU_I11")) {
        // Added when either the app login or the securities login is active; the other login-gated
        // entries further down each check only one of the two.
        if (appConfig.isLoggedIn() || accInfo.isSecuritiesLoggedIn()) {
          menuItems.add(new InfoButton.ButtonInfo(3, label));
        }
      } else if (key.equals("MENU_I7")) {
        menuItems.add(new InfoButton.ButtonInfo(4, label));
      } else if (key.equals("MENU_I9")) {
        menuItems.add(new InfoButton.ButtonInfo(5, label));
      } else if (key.equals("MENU_I15")) {
        menuItems.add(new InfoButton.ButtonInfo(6, label));
      } else if (key.equals("MENU_I12")) {
        menuItems.add(new InfoButton.ButtonInfo(7, label));
      } else if (key.equals("MENU_I14")) {
        menuItems.add(new InfoButton.ButtonInfo(72, label));
      } else if (key.equals("MENU_HOME")) {
        menuItems.add(new InfoButton.ButtonInfo(10, label));
      } else if (key.equals("MENU_I4")) {
        menuItems.add(new InfoButton.ButtonInfo(11, label));
      } else if (key.equals("MENU_I5")) {
        menuItems.add(new InfoButton.ButtonInfo(12, label));
      } else if (key.equals("MENU_I6")) {
        menuItems.add(new InfoButton.ButtonInfo(13, label));
      } else if (AppSettings.isSecuritiesMenu(key)) {
        menuItems.add(new InfoButton.ButtonInfo(51, key, label));
      } else if (key.equals("MENU_ESUN1")) {
        if (appConfig.isLoggedIn()) {
          menuItems.add(new InfoButton.ButtonInfo(52, label));
        }
      } else if (key.equals("MENU_I16")) {
        // The account key must be non-null here; the value SNP swaps id 16 for 53.
        if (appConfig.getAccountKey(1).equals("SNP")) {
          menuItems.add(new InfoButton.ButtonInfo(53, label));
        } else {
          menuItems.add(new InfoButton.ButtonInfo(16, label));
        }
      } else if (key.equals("MENU_I17")) {
        menuItems.add(new InfoButton.ButtonInfo(54, label));
      } else if (key.equals("MENU_I26")) {
        menuItems.add(new InfoButton.ButtonInfo(8, label));
      } else if (key.equals("MENU_I27")) {
        if (appConfig.isLoggedIn()) {
          menuItems.add(new InfoButton.ButtonInfo(55, label));
        }
      } else if (key.equals("MENU_I28") || key.equals("MENU_I19")) {
        menuItems.add(new InfoButton.ButtonInfo(14, label));
      } else if (key.equals("MENU_I29")) {
        if (accInfo.isSecuritiesLoggedIn()) {
          menuItems.add(new InfoButton.ButtonInfo(15, label));
        }
      } else if (key.equals("MENU_I1")) {
        menuItems.add(new InfoButton.ButtonInfo(17, label));
      } else if (key.equals("MENU_I25")) {
        menuItems.add(new InfoButton.ButtonInfo(18, label));
      } else if (key.equals("MENU_I22")) {
        menuItems.add(new InfoButton.ButtonInfo(19, label));
      } else if (key.equals("MENU_I30")) {
        menuItems.add(new InfoButton.ButtonInfo(20, label));
      } else if (key.equals("MENU_I202")) {
        menuItems.add(new InfoButton.ButtonInfo(22, label));
      } else if (key.equals("MENU_I203")) {
        menuItems.add(new InfoButton.ButtonInfo(23, label));
      } else if (key.equals("MENU_I205")) {
        menuItems.add(new InfoButton.ButtonInfo(24, label));
      } else if (key.equals("MENU_C1")) {
        menuItems.add(new InfoButton.ButtonInfo(41, label));
      } else if (key.equals("MENU_C3")) {
        menuItems.add(new InfoButton.ButtonInfo(42, label));
      } else if (key.equals("MENU_C4")) {
        menuItems.add(new InfoButton.ButtonInfo(43, label));
      } else if (key.equals("MENU_C5")) {
        menuItems.add(new InfoButton.ButtonInfo(44, label));
      } else if (key.equals("MENU_I38")) {
        menuItems.add(new InfoButton.ButtonInfo(25, label));
      } else if (key.equals("MENU_I39")) {
        menuItems.add(new InfoButton.ButtonInfo(28, label));
      } else if (key.equals("MENU_I40")) {
        menuItems.add(new InfoButton.ButtonInfo(29, label));
      } else if (key.startsWith("MENU_CHANNEL")) {
        menuItems.add(new InfoButton.ButtonInfo(70, label));
      } else if (key.startsWith("MENU_CALLAPP_SNP")) {
        menuItems.add(new InfoButton.ButtonInfo(71, label));
      } else if (key.startsWith("MENU_STOCK_DOG")) {
        menuItems.add(new InfoButton.ButtonInfo(30, label));
      } else if (key.startsWith("WEB_AUCTION")) {
        menuItems.add(new InfoButton.ButtonInfo(31, label));
      } else if (key.startsWith("MENU_I20")) {
        menuItems.add(new InfoButton.ButtonInfo(32, label));
      } else if (key.startsWith("SNP_ETF_AREA")) {
        menuItems.add(new InfoButton.ButtonInfo(73, label));
      }
    }

    // The local list shadows the field; only this assignment publishes the result.
    this.menuItems = menuItems.toArray(new InfoButton.ButtonInfo[0]);
  }

  public void setAnchorPoints(Point[] anchorPoints) {
    this.anchorPoints = anchorPoints;
  }

  /**
   * The anchor view is stored even when nothing is shown, because toPopupType and
   * ExpandedMenu.show later read its window position.
   */
  public void showAtAnchor(View anchorView) {
    this.anchorView = anchorView;
    // If the anchor points are unset or the current column has no anchor point, the method returns
    // without showing and without starting the fade timer.
    if (this.anchorPoints == null || pageState.column >= anchorPoints.length)
      return;

    menuButtonView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    int[] location = new int[2];
    this.anchorView.getLocationInWindow(location);

    final int w = buttonSize;
    final int h = buttonSize;
    // Even columns grow the button rightward from the anchor x and odd ones leftward. For example,
    // with buttonSize 80, an anchor x of 1200 in column 1 gives xPos 1120.
    final int xPos = (pageState.column % 2 == 0) ? anchorPoints[pageState.column].x : (anchorPoints[pageState.column].x - w);
    // Anchor y values are relative to the anchor view's top in the window, and subtracting h puts
    // the button's bottom edge on that line.
    final int yPos = location[1] + anchorPoints[pageState.column].y - h;

    if (popupWindow != null)
      popupWindow.showAtLocation(this.anchorView, Gravity.NO_GRAVITY, xPos, yPos);

    // Showing restarts the five-second idle fade.
    resetHideTimer();
  }

  /**
   * Docks the button at anchor index mode, with the same placement rules as showAtAnchor. It needs
   * showAtAnchor to have run first so anchorView is set, and an index past the anchor array is
   * ignored.
   */
  public void toPopupType(int mode) {
    if (this.anchorPoints == null || mode >= anchorPoints.length)
      return;

    this.pageState.column = mode;
    menuButtonView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    int[] location = new int[2];
    this.anchorView.getLocationInWindow(location);

    final int w = buttonSize;
    final int h = buttonSize;
    final int xPos = (this.pageState.column % 2 == 0) ?  anchorPoints[this.pageState.column].x : (anchorPoints[this.pageState.column].x - w);
    final int yPos = location[1] + anchorPoints[this.pageState.column].y - h;

    popupWindow.update(xPos, yPos, -1, -1);

    // For example, with buttonSize 80, column 1 and anchor x 1200, xPos is 1120 and expandedLeftX
    // becomes 1200; the ExpandedMenu touch handler treats [1120, 1200) as the button.
    expandedLeftX = xPos + w;
  }

  /**
   * The position goes to other fragments as a Move action tagged with this controller's pageType.
   */
  public void sendMoveAction(int position) {
    doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.Move, pageType, position);
  }

  public boolean isMenuShowing() {
    return popupWindow.isShowing();
  }

  public void dismissMenu() {
    this.popupWindow.dismiss();
  }

  @Override
  public void onHide() {
    // Both popups are dismissed and dropped, so showAtAnchor will skip showing until a new
    // popupWindow is created, and the pending fade message is removed so it cannot animate a
    // hidden button.
    if (expandedMenu != null) {
      expandedMenu.dismiss();
      expandedMenu = null;
    }
    if (this.popupWindow != null) {
      this.popupWindow.dismiss();
      this.popupWindow = null;
    }
    this.cancelHideTimer();
  }

  /**
   * Every tap counts as activity, so the idle fade restarts whether the menu opens or closes.
   */
  void toggleExpandedMenu() {
    resetHideTimer();

    if (expandedMenu != null && expandedMenu.isShowing()) {
      expandedMenu.dismiss();
    } else {
      if (expandedMenu == null) {
        expandedMenu = new ExpandedMenu();
      }
      // A set skipNextShow means this click comes from the same touch that already closed the menu
      // from outside, so the click only clears the flag.
      if (!skipNextShow) {
        expandedMenu.show(anchorView, this.menuButtonView);
      } else {
        skipNextShow = false;
      }
    }
  }

  void clearExpandedMenu() {
    expandedMenu = null;
  }

  /**
   * Routes a chosen entry by its id. The order of checks matters: ids 26 and 27 fall in the 0 to
   * 32 range but are taken by the URL branch first, so they never go through the authorization
   * gate.
   */
  void handleMenuItem(InfoButton.ButtonInfo button) {
    // The URL is the first value of the settings entry named by button.hint; if the entry is
    // missing or empty, nothing happens.
    if (button.id == 56 || button.id == 26 || button.id == 27 || button.id == 58) {
      String[] parts = getPageContext().getSettings().getInfo(button.hint);
      if (parts != null && parts.length >= 1) {
        String url = parts[0];
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      }
    } else if (button.id == 57) {
      String[] parts = getPageContext().getSettings().getInfo(button.hint);
      // Needs at least three values: index 1 is the package to launch and index 2 is the URL
      // opened when that launch fails. When handlePermission returns true, the launch is skipped.
      if (parts != null && parts.length >= 3) {
        if (!handlePermission(activity, button.hint, parts)) {
          String appName = parts[1];
          String appUrl = parts[2];

          if (!UiHelper.launchAppByPackage(activity, appName)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
          }
        }
      }
    } else if (button.id == 55) {
      doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.Popup, pageType, button.id);
    } else if (button.id >= 0 && button.id <= 32 || button.id == 70) {
      PadAppController app = getPageContext();

      // When the user is not authorized, id 3 sends securities-only users to popup 6 and shows
      // everyone else a login dialog, and both paths return. Other ids are blocked only when the
      // dialog is not visible; otherwise they fall through to the Change action.
      if (!app.isAuthorized()) {
        if (button.id == 3) {
          if (ACCInfo.getInstance().isSecuritiesLoggedIn()) {
            doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.Popup, 0, 6);
            return;
          } else {
            if (app.isDialogVisible()) {
              HomeGridFragment.showTrialLoginDialog((PageBase) activity);
            } else {
              HomeGridFragment.showNotAuthorizedDialog((PageBase) activity);
            }

            return;
          }
        } else {
          if (!app.isDialogVisible()) {
            HomeGridFragment.showNotAuthorizedDialog((PageBase) activity);
            return;
          }
        }
      }
      doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.Change, pageType, button.id);
    } else if (button.id >= 51 && button.id <= 54) {
      doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.Change, pageType, button.id);
    } else if (button.id >= 41 && button.id <= 44) {
      doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.Change, pageType, button.id);
    }
  }

  /**
   * If the button had faded, it is brought back with the fade-in animation before the timer
   * restarts.
   */
  void resetHideTimer() {
    if (isFadedOut) {
      Animation am = AnimationUtils.loadAnimation(activity, AnimRes.func_win_alpha_1);
      menuButtonView.startAnimation(am);
      isFadedOut = false;
    }

    // Removing any pending message first keeps at most one fade queued, so the five seconds always
    // count from the latest activity.
    hideHandler.removeMessages(0);
    hideHandler.sendEmptyMessageDelayed(0, 5000);
  }

  void cancelHideTimer() {
    hideHandler.removeMessages(0);
  }

  /**
   * Returns the visibility of the notification bubble on the given menu item.
   */
  private int getBubbleVisibility(int id) {
    // Ids other than 7 and 28 always return GONE. Id 7 only reads its flag. Id 28 may rewrite its
    // flag with commit() before reading it back.
    int visibilty = View.GONE;

    switch (id) {
      case 7:
        visibilty = this.prefs.getBoolean("NeedShowBubble", false) ? View.VISIBLE : View.GONE;
        break;
      case 28:
        // An empty saved set turns the goodies bubble on. A flag that is already true is left
        // alone, with no comparison.
        Set<String> savedIdSet = this.prefs.getStringSet("goodIesIdFiled", new HashSet<String>());

        if (savedIdSet.size() == 0) {
          this.prefs.edit().putBoolean("GoodIesNeedShowBubble", true).commit();
        } else if (!this.prefs.getBoolean("GoodIesNeedShowBubble", false)) {
          PadAppController app = getPageContext();
          final AppSettings setting = app.getSettings();
          String[] savedIds = savedIdSet.toArray(new String[savedIdSet.size()]);

          // the bubble shows when the saved gift ids differ from the current ones
          if (setting.containsInfoKey("CONTENT_TYPE") && setting.getInfo("GIFT_ID") != null) {
            String[] currentIds = setting.getInfo("GIFT_ID");

            // Because the counts match by this point, the loop can index both arrays with the same
            // i. The saved set's iteration order does not matter, because retainAll compares
            // contents.
            if (savedIdSet.size() != currentIds.length) {
              this.prefs.edit().putBoolean("GoodIesNeedShowBubble", true).commit();
            } else {
              List<String> savedList = new ArrayList<String>();
              List<String> currentList = new ArrayList<String>();

              for (int i = 0; i < savedIds.length; i++) {
                savedList.add(savedIds[i].toString());
                currentList.add(currentIds[i].toString());
              }

              // For example, saved {A, B} and current [A, C] leave [A] after retainAll; its size 1
              // differs from 2, so the bubble turns on.
              savedList.retainAll(currentList);

              if (savedList.size() != currentIds.length) {
                this.prefs.edit().putBoolean("GoodIesNeedShowBubble", true).commit();
              } else {
                this.prefs.edit().putBoolean("GoodIesNeedShowBubble", false).commit();
              }
            }
          }
        }

        visibilty = this.prefs.getBoolean("GoodIesNeedShowBubble", false)
            ? View.VISIBLE
            : View.GONE;
        break;
    }

    return visibilty;
  }

  /**
   * Message 0 is the idle signal posted by resetHideTimer. When it arrives, the button fades out
   * and isFadedOut records that for the next reset. The Handler is bound to the looper of the
   * thread that constructs this controller.
   */
  Handler hideHandler = new Handler() {
    public void handleMessage(Message msg) {
      if (msg.what == 0) {
        Animation am = AnimationUtils.loadAnimation(activity, AnimRes.func_win_alpha_0);
        menuButtonView.startAnimation(am);
        isFadedOut = true;
      }
    }
  };

  /**
   * The grid popup is laid out once, when it is constructed. toggleExpandedMenu reuses the same
   * instance while the field holds it, so menu entries only change when a new instance is built.
   */
  class ExpandedMenu implements PopupWindow.OnDismissListener {
    private TableLayout table;
    private PopupWindow popup;

    public ExpandedMenu() {
      buildContent();
    }

    /**
     * Builds the popup with its outside-touch handling, then fills up to eight predefined table
     * rows from menuItems in order, left to right.
     */
    private void buildContent() {
      popup = new PopupWindow(activity);
      popup.setTouchInterceptor(new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          switch (event.getAction()) {
            case MotionEvent.ACTION_OUTSIDE:
              // Outside touches within one button width left of expandedLeftX (the docked
              // button's right edge) set skipNextShow, so the button click from the same touch
              // does not reopen the menu it just dismissed. The flag stays set until the next toggle consumes it. While
              // expandedLeftX is still 0, before the first toPopupType, no touch sets it.
              if (event.getRawX() >= expandedLeftX - buttonSize && event.getRawX() < expandedLeftX) {
                skipNextShow = true;
                if (isShowing())
                  dismiss();
              } else {
                if (isShowing()) {
                  dismiss();
                  skipNextShow = false;
                }
              }
              // Outside touches are always consumed; every other event returns false so taps on
              // the grid buttons still work.
              return true;
            default:
              break;
          }

          return false;
        }
      });

      LayoutInflater inflater = activity.getLayoutInflater();
      table = (TableLayout)inflater.inflate(Layout.function_expanded, null);
      final int[] tableRowIds = new int[] {
        Id.TableRow01, Id.TableRow02, Id.TableRow03, Id.TableRow04, Id.TableRow05, Id.TableRow06, Id.TableRow07, Id.TableRow08
        };
      final int[] tableRowSeps = new int[] {
        Id.TableRow02_Sep, Id.TableRow03_Sep, Id.TableRow04_Sep, Id.TableRow05_Sep, Id.TableRow06_Sep, Id.TableRow07_Sep, Id.TableRow08_Sep
        };

      // The column count is the usable screen width divided by one button width. It must come out
      // at least 1, or the divisions below throw.
      int screenWidth = DeviceUtils.getScreenWidth(activity);
      int btnWidth = activity.getResources().getDimensionPixelSize(Dimen.syspage2_pad_expanded_button_width);
      int columnCount = (screenWidth - activity.getResources().getDimensionPixelSize(Dimen.syspage2_pad_expanded_exclude_width)) / btnWidth;

      // This is ceiling division: 10 items across 4 columns gives 9 / 4 + 1 = 3 rows. An empty
      // menuItems still gives 1, because -1 / 4 is 0 in Java, so one empty row is shown. More than
      // eight rows would overrun tableRowIds.
      int ttlRow = (menuItems.length - 1) / columnCount + 1;
      boolean isLastRowFull = true;

      // With 10 items and 4 columns the last row holds 2 items and is not full. A single partial
      // row (items ≤ columns) still counts as full.
      if (menuItems.length > columnCount && (menuItems.length % columnCount != 0)) {
        isLastRowFull = false;
      }

      for (int i = 0, k = 0; i < ttlRow; ++i) {
        TableRow row = (TableRow)table.findViewById(tableRowIds[i]);
        row.setVisibility(View.VISIBLE);

        for (int j = 0; j < columnCount; ++j) {
          if (k >= menuItems.length) {
            break;
          }

          final InfoButton.ButtonInfo button = menuItems[k++];
          // Rows before the last get a separator after each button except the one in the final
          // column.
          if (i < ttlRow - 1) {
            addButtonToRow(row, button, j < columnCount - 1);
          } else {
            // A partial last row puts a separator after every button, including its last; a full
            // last row follows the rule for other rows.
            addButtonToRow(row, button, (!isLastRowFull) ? true : j < columnCount - 1);
          }
        }

        // Row i's separator is listed at i - 1, so separators appear only between visible rows.
        if (i > 0) {
          table.findViewById(tableRowSeps[i - 1]).setVisibility(View.VISIBLE);
        }
      }
    }

    /**
     * Inflates one grid button and appends it to the row. Both its icon and its title run
     * handleMenuItem and then close the menu, with the item handled first. When hasSep is set, a
     * separator view is inflated into the row after it.
     */
    private void addButtonToRow(TableRow row, final InfoButton.ButtonInfo button, boolean hasSep) {
      LayoutInflater inflater = activity.getLayoutInflater();

      lastButtonLayout = (RelativeLayout)inflater.inflate(Layout.function_expanded_button, null);

      // Bubbles are shown only to logged-out users, and only ids 7 and 28 can have one.
      if (!AppConfig.getInstance().isLoggedIn()) {
        ((ImageView) lastButtonLayout.findViewById(Id.iconImage)).setVisibility(getBubbleVisibility(button.id));
      }

      ((ImageView)lastButtonLayout.findViewById(Id.icon)).setImageResource(getIconResource(button.id));
      ((ImageView)lastButtonLayout.findViewById(Id.icon)).setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          handleMenuItem(button);
          ExpandedMenu.this.dismiss();
        }
      });
      ((TextView)lastButtonLayout.findViewById(Id.title)).setText(button.text);
      ((TextView)lastButtonLayout.findViewById(Id.title)).setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          handleMenuItem(button);
          ExpandedMenu.this.dismiss();
        }
      });
      // The view id is set to the menu id so the menu button's click handler can find buttons 7
      // and 28 again through buttonLayouts.
      lastButtonLayout.setId(button.id);
      buttonLayouts.add(lastButtonLayout);

      row.addView(lastButtonLayout);

      if (hasSep) {
        activity.getLayoutInflater().inflate(Layout.function_expanded_separate, row);
      }
    }

    /**
     * Ids without a case fall back to the misc icon.
     */
    private int getIconResource(int index) {
      int res = 0;

      switch (index) {
        case 0:
          res = Drawable2.function_menu_favo;
          break;
        case 1:
          res = Drawable2.function_menu_cate;
          break;
        case 2:
          res = Drawable2.function_menu_certi;
          break;
        case 3:
          res = Drawable2.function_menu_trade;
          break;
        case 4:
          res = Drawable2.function_menu_news;
          break;
        case 5:
          res = Drawable2.function_menu_after;
          break;
        case 6:
          res = Drawable2.function_menu_win;
          break;
        case 7:
          res = Drawable2.function_menu_setting;
          break;
        case 8:
          res = Drawable2.function_menu_msg;
          break;
        case 10:
          res = Drawable2.function_menu_home;
          break;
        case 11:
          res = Drawable2.function_menu_futures;
          break;
        case 12:
          res = Drawable2.function_menu_option;
          break;
        case 13:
          res = Drawable2.function_menu_world;
          break;
        case 14:
          res = Drawable2.function_menu_alert;
          break;
        case 15:
          res = Drawable2.function_menu_multi;
          break;
        case 16:
          res = Drawable2.function_menu_fund;
          break;
        case 17:
          res = Drawable2.function_menu_index;
          break;
        case 18:
          res = Drawable2.function_menu_smart;
          break;
        case 19:
          res = Drawable2.function_menu_tools;
          break;
        case 20:
          res = Drawable2.function_menu_video;
          break;
        case 22:
          res = Drawable2.function_menu_hk_list;
          break;
        case 25:
          res = Drawable2.function_menu_purchase;
          break;
        case 26:
          res = Drawable2.function_menu_url_facebook;
          break;
        case 27:
          res = Drawable2.function_menu_url_line;
          break;
        case 28:
          res = Drawable2.function_menu_goodies;
          break;
        case 29:
          res = Drawable2.function_menu_coop;
          break;
        case 30:
          res = Drawable2.function_menu_stockdog;
          break;
        case 32:
          res = Drawable2.function_menu_service_location;
          break;
        // The securities-area icon depends on the account key, which must be non-null; keys other
        // than MLS and TTB use the misc icon.
        case 51: {
          String accountKey = AppConfig.getInstance().getAccountKey(1);

          if (accountKey.equals("MLS"))
            res = Drawable2.function_menu_secarea_mls;
          else if (accountKey.equals("TTB"))
            res = Drawable2.function_menu_secarea_ttb;
          else
            res = Drawable2.function_menu_misc;

          break;
        }
        case 56:
          res = Drawable2.function_menu_menu_url;
          break;
        case 58:
          res = Drawable2.function_menu_wls_home;
          break;
        default:
          res = Drawable2.function_menu_misc;
          break;
      }

      return res;
    }

    /**
     * Reapplies the popup settings on every show. The table is always built in the constructor, so
     * the exception only fires if buildContent did not assign it.
     */
    private void prepareWindow() {
      if (table == null) {
        throw new IllegalStateException("setContentView was not called with a view to display.");
      }
      popup.setBackgroundDrawable(new BitmapDrawable());
      popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
      popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
      popup.setTouchable(true);
      popup.setOutsideTouchable(true);
      popup.setContentView(table);
    }

    /**
     * Places the grid beside the docked button, on the side away from the screen edge, with the
     * grid's bottom on the anchor line.
     */
    public void show(View anchor, View menuButton) {
      prepareWindow();

      table.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      int[] location = new int[2];
      anchor.getLocationInWindow(location);

      // Even columns open rightward past the button; odd columns open leftward by the button width
      // plus the table width. The table must be measured first so getMeasuredWidth is valid.
      final int xPos = (pageState.column % 2 == 0)
          ? anchorPoints[pageState.column].x + menuButton.getWidth()
          : (anchorPoints[pageState.column].x - menuButton.getWidth() - table.getMeasuredWidth());
      // For example, anchor y 600, a window offset of 50 and a table height 300 give yPos 350.
      final int yPos = location[1] + anchorPoints[pageState.column].y - table.getMeasuredHeight();

      // The animation style is set before showAtLocation so it applies to this showing: columns 0
      // and 2 use the left animation, and 1 and 3 the right.
      applyAnimationStyle(pageState.column);
      popup.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }

    private void applyAnimationStyle(int mode) {
      switch (mode) {
        case 0:
        case 2:
          popup.setAnimationStyle(Style.Animations_PopUpMenu_Left);
          break;
        case 1:
        case 3:
          popup.setAnimationStyle(Style.Animations_PopUpMenu_Right);
          break;
      }
    }

    public boolean isShowing() {
      return popup.isShowing();
    }

    public void dismiss() {
      popup.dismiss();
    }

    @Override
    public void onDismiss() {
      // Dropping the outer reference makes the next toggleExpandedMenu build a fresh ExpandedMenu,
      // which re-reads menuItems and the bubble flags.
      clearExpandedMenu();
    }
  }
}
