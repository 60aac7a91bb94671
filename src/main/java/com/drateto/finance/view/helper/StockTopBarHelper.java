/*
 * Builds and runs the top bar of a stock list screen. buildTopBar or buildV2TopBar picks a layout
 * by request code, binds this object as click listener through ViewBinder, sets texts and the
 * starting checked tab, and records requestCode and routeType for later taps. onClick then turns
 * taps into screen requests through mainView.requestWithCallback, opens the hot list, group list
 * and search popups, pages through results, toggles sound, and switches layout mode. Paging state
 * lives in the shared baseParams request (pageNo, pageNum), and layout mode is kept as one byte in
 * LocalStore. A build method must run before onClick, updatePageButtons, clickHotButton or
 * dismissHotList, since they all read topBar.
 */
package com.drateto.finance.view.helper;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.WatchList;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.widget.StockSearchView;
import com.drateto.finance.widget.ViewBinder;
import com.drateto.finance.widget.popup.BasePopup;
import com.drateto.finance.widget.popup.CategoryPopup;
import com.drateto.finance.widget.popup.GroupListPopup;
import com.drateto.finance.widget.popup.SearchWithHistoryPopup;
import com.drateto.pad.util.StockSoundPlayer;

/**
 * Serves as the click listener for every view a build method binds, and as the selection and
 * cloud-sync callback of the GroupListPopup it creates on header or list taps.
 */
public class StockTopBarHelper implements View.OnClickListener, GroupListPopup.GroupSelectListener {
  /**
   * Called after pageUp or pageDown has already moved baseParams.pageNo, so an implementation that
   * reloads from baseParams sees the new offset.
   */
  public interface PageListener {
    public void onPrevPage();

    public void onNextPage();
  }

  /**
   * Binder for the bar built most recently; each build call replaces it, and all later view
   * lookups go through it.
   */
  private ViewBinder topBar = null;
  private StockSearchView searchView = null;
  /**
   * Created anew on every header or list tap, and returned by getPopup.
   */
  private GroupListPopup brokerPopup;
  /**
   * Created on each srh_stock tap; onMatchFound dismisses it and handleActivityResult forwards
   * results to it.
   */
  private SearchWithHistoryPopup searchPanel;
  private Context context;
  private MyView mainView;
  /**
   * Recorded by the build methods; setLayoutMode reissues this same code, and the sound toggle and
   * search setup read it or routeType.
   */
  private int requestCode;
  private INetworkHandle.RouteType routeType;
  private AppConfig settings = AppConfig.getInstance();
  private StringTable strings = StringTable.getInstance();
  /**
   * Read from controller.getObject() once in the constructor; supplies the international code and
   * name, the hot list codes and names, and the broker switch flag.
   */
  private AppSettings groupInfo;
  private PageListener listener;
  /**
   * Shared request holding label, pageNo and pageNum; outgoing requests start from
   * baseParams.copy(), but paging changes pageNo and pageNum on this object itself.
   */
  private final Request baseParams;
  private ScreenContext controller;

  /**
   * Current layout mode, 1 to 4 by the layout radio buttons; loaded from storage in the
   * constructor and sent as sortOrder on every request this class builds from baseParams.
   */
  private int layoutMode = 1;

  private CategoryPopup hotListPopup;
  /**
   * Mirrors whether the hot list popup is visible; only syncHotListState and dismissHotList change
   * it.
   */
  private boolean hotListShowing = false;

  /**
   * Loads the saved layout mode right away, so whichever build method runs next already shows the
   * icon or radio button for the last stored mode.
   */
  public StockTopBarHelper(MyView mainView, ScreenContext controller, Request request) {
    this.groupInfo = controller.getObject();
    this.mainView = mainView;
    this.context = mainView.getActivity();
    this.controller = controller;
    this.baseParams = request;
    
    layoutMode = readLayoutMode(context);
  }

  /**
   * Chooses the layout by request code: 100015 gets the customer tabs with edit and, when prices
   * are shown on that route type, voice; 100125, 100126, 100127 and 1000135 get the customer tabs
   * with layout and paging; 100056 the customer tabs without edit; 100128 and 100172 stock_list2;
   * a fixed list of codes the stock list with layout and cross-exchange buttons; 100168 and 100216
   * the cross-exchange bar; any other code the stock list with back and paging. Returns the new
   * binder, also kept in topBar.
   */
  public ViewBinder buildTopBar(int requestCode, String label, INetworkHandle.RouteType routeType) {
    this.requestCode = requestCode;
    this.routeType = routeType;
    
    if (requestCode == 100015) {
      topBar = new ViewBinder(context, FinanceViewIds.Layout.panel_topbar_customer_list);
      // The voice panel is wired only when prices are shown on the DRATETO route. Otherwise
      // pnl_voice taps are ignored.
      if (!settings.isShowPrices() || this.routeType != INetworkHandle.RouteType.DRATETO) {
        int[] logicIds = {FinanceViewIds.Id.btn_custom, FinanceViewIds.Id.btn_international, FinanceViewIds.Id.btn_hot, FinanceViewIds.Id.btn_edit, FinanceViewIds.Id.pnl_header, FinanceViewIds.Id.pnl_list, FinanceViewIds.Id.btn_layout};
        this.topBar.setClickListeners(this, logicIds);
      } else {
        int[] logicIds = {FinanceViewIds.Id.btn_custom, FinanceViewIds.Id.btn_international, FinanceViewIds.Id.btn_hot, FinanceViewIds.Id.btn_edit, FinanceViewIds.Id.pnl_voice, FinanceViewIds.Id.pnl_header, FinanceViewIds.Id.pnl_list, FinanceViewIds.Id.btn_layout};
        this.topBar.setClickListeners(this, logicIds);
      }
      // ids and texts are given in matching order, so a new label needs an entry at the same
      // position in both arrays.
      int textSize = mainView.getDimensionPx(4);
      int[] ids = {FinanceViewIds.Id.txt_header, FinanceViewIds.Id.btn_custom, FinanceViewIds.Id.btn_international, FinanceViewIds.Id.btn_hot};
      String[] texts = {label, strings.getString("CUSTOM"), strings.getString("INTERNATIONAL"), strings.getString("HOT")};
      topBar.setTexts(ids, texts, textSize);
      // The current tab is both disabled and checked, so tapping it again sends no request.
      topBar.getView().findViewById(FinanceViewIds.Id.btn_custom).setEnabled(false);
      RadioButton btn = (RadioButton) topBar.getView().findViewById(FinanceViewIds.Id.btn_custom);
      btn.setChecked(true);
    } else if (requestCode != 100125 && requestCode != 100126 && requestCode != 100127 && requestCode != 1000135) {
      // Same customer layout as 100015, but btn_edit and pnl_voice are left unbound and no
      // edit/voice setup follows.
      if (requestCode == 100056) {
        topBar = new ViewBinder(context, FinanceViewIds.Layout.panel_topbar_customer_list);
        int[] logicIds = {FinanceViewIds.Id.btn_custom, FinanceViewIds.Id.btn_international, FinanceViewIds.Id.btn_hot, FinanceViewIds.Id.pnl_header, FinanceViewIds.Id.pnl_list, FinanceViewIds.Id.btn_layout};
        this.topBar.setClickListeners(this, logicIds);
        int textSize = mainView.getDimensionPx(4);
        int[] ids = {FinanceViewIds.Id.txt_header, FinanceViewIds.Id.btn_custom, FinanceViewIds.Id.btn_international, FinanceViewIds.Id.btn_hot};
        String[] texts = {label, strings.getString("CUSTOM"), strings.getString("INTERNATIONAL"), strings.getString("HOT")};
        topBar.setTexts(ids, texts, textSize);
        RadioButton btn = (RadioButton) topBar.getView().findViewById(FinanceViewIds.Id.btn_custom);
        btn.setEnabled(false);
        btn.setChecked(true);

      } else if (requestCode != 100128 && requestCode != 100172) {
        // Codes not in this list are handled by the inner chain just below; the listed ones get
        // the stock list with layout, cross-exchange and paging buttons.
        if (requestCode != 100021 && requestCode != 100016 && requestCode != 100017 && requestCode != 100019
            && requestCode != 100035 && requestCode != 100089 && requestCode != 100170 && requestCode != 100183
            && requestCode != 100185 && requestCode != 100191 && requestCode != 100187 && requestCode != 100188
            && requestCode != 100189) {
          // Only 100168 and 100216 get the cross-exchange bar with back alone; any other unlisted
          // code gets back plus paging.
          if (requestCode == 100168) {
            topBar = new ViewBinder(context, FinanceViewIds.Layout.panel_topbar_cross_exchange);
            int[] logicIds = {FinanceViewIds.Id.btn_back};
            this.topBar.setClickListeners(this, logicIds);
            int textSize = mainView.getDimensionPx(4);
            int[] ids = {FinanceViewIds.Id.txt_header, FinanceViewIds.Id.btn_back};
            String[] texts = {label, strings.getString("BACK")};
            topBar.setTexts(ids, texts, textSize);

          } else if (requestCode == 100216) {
            topBar = new ViewBinder(context, FinanceViewIds.Layout.panel_topbar_cross_exchange);
            int[] logicIds = {FinanceViewIds.Id.btn_back};
            this.topBar.setClickListeners(this, logicIds);
            int textSize = mainView.getDimensionPx(4);
            int[] ids = {FinanceViewIds.Id.txt_header, FinanceViewIds.Id.btn_back};
            String[] texts = {label, strings.getString("BACK")};
            topBar.setTexts(ids, texts, textSize);

          } else {
            topBar = new ViewBinder(context, FinanceViewIds.Layout.panel_topbar_stock_list);
            int[] logicIds = {FinanceViewIds.Id.btn_back, FinanceViewIds.Id.btn_up, FinanceViewIds.Id.btn_down};
            this.topBar.setClickListeners(this, logicIds);
            int textSize = mainView.getDimensionPx(4);
            int[] ids = {FinanceViewIds.Id.txt_header, FinanceViewIds.Id.btn_back};
            String[] texts = {label, strings.getString("BACK")};
            topBar.setTexts(ids, texts, textSize);
          }
        } else {
          topBar = new ViewBinder(context, FinanceViewIds.Layout.panel_topbar_stock_list);
          int[] logicIds;
          int[] ids;
          String[] texts;
          // For 100183 the back button is hidden and never bound, and the header text is set to 20
          // scaled pixels, the unit TextView.setTextSize(float) uses.
          if (requestCode == 100183) {
            logicIds = new int[] {FinanceViewIds.Id.btn_layout, FinanceViewIds.Id.btn_up, FinanceViewIds.Id.btn_down};
            ids = new int[] {FinanceViewIds.Id.txt_header};
            texts = new String[] {label};
            ((Button) topBar.getView().findViewById(FinanceViewIds.Id.btn_back)).setVisibility(View.GONE);
            ((TextView) topBar.getView().findViewById(FinanceViewIds.Id.txt_header)).setTextSize(20.0F);
          } else {
            logicIds = new int[] {FinanceViewIds.Id.btn_back, FinanceViewIds.Id.btn_cross_exchange, FinanceViewIds.Id.btn_layout, FinanceViewIds.Id.btn_up, FinanceViewIds.Id.btn_down};
            ids = new int[] {FinanceViewIds.Id.txt_header, FinanceViewIds.Id.btn_back, FinanceViewIds.Id.btn_cross_exchange};
            texts = new String[] {label, strings.getString("BACK"), strings.getString("CROSS")};
          }
          this.topBar.setClickListeners(this, logicIds);
          int textSize = mainView.getDimensionPx(4);
          topBar.setTexts(ids, texts, textSize);
          // Shown only when all three hold: code 100019, cross exchange enabled in config, and a
          // label equal to one fixed string; every other listed code, 100183 included, hides it.
          Button btn = (Button) topBar.getView().findViewById(FinanceViewIds.Id.btn_cross_exchange);
          if (requestCode == 100019 && settings.isCrossExchangeEnabled() && label.equals("\u570b\u969b\u5916\u532f")) {
            btn.setVisibility(View.VISIBLE);
          } else {
            btn.setVisibility(View.GONE);
          }
        }
      } else {
        topBar = new ViewBinder(context, FinanceViewIds.Layout.panel_topbar_stock_list2);
        int[] logicIds = {FinanceViewIds.Id.btn_back, FinanceViewIds.Id.btn_up, FinanceViewIds.Id.btn_down};
        this.topBar.setClickListeners(this, logicIds);
        int textSize = mainView.getDimensionPx(4);
        int[] ids = {FinanceViewIds.Id.txt_header, FinanceViewIds.Id.btn_back};
        String[] texts = {label, strings.getString("BACK")};
        topBar.setTexts(ids, texts, textSize);
      }
    } else {
      // Customer-tab branch for 100125, 100126, 100127 and 1000135. 100125 disables and checks the
      // international tab; 100126 checks hot but keeps it enabled, so tapping it reopens the hot
      // list; the other two leave the tabs as the layout sets them.
      topBar = new ViewBinder(context, FinanceViewIds.Layout.panel_topbar_customer_list);
      int[] logicIds = {FinanceViewIds.Id.btn_custom, FinanceViewIds.Id.btn_international, FinanceViewIds.Id.btn_hot, FinanceViewIds.Id.btn_layout, FinanceViewIds.Id.btn_up, FinanceViewIds.Id.btn_down};
      this.topBar.setClickListeners(this, logicIds);
      int textSize = mainView.getDimensionPx(4);
      int[] ids = {FinanceViewIds.Id.txt_header, FinanceViewIds.Id.btn_custom, FinanceViewIds.Id.btn_international, FinanceViewIds.Id.btn_hot};
      String[] texts = {label, strings.getString("CUSTOM"), strings.getString("INTERNATIONAL"), strings.getString("HOT")};
      topBar.setTexts(ids, texts, textSize);
      if (requestCode == 100125) {
        topBar.getView().findViewById(FinanceViewIds.Id.btn_international).setEnabled(false);
        RadioButton rbtn = (RadioButton) topBar.getView().findViewById(FinanceViewIds.Id.btn_international);
        rbtn.setChecked(true);
      } else if (requestCode == 100126) {
        RadioButton btn = (RadioButton) topBar.getView().findViewById(FinanceViewIds.Id.btn_hot);
        btn.setChecked(true);
      }
    }
    // A sound setting of 1 shows the speaker-on image and any other value the off image, the same
    // rule the pnl_voice tap follows.
    if (requestCode == 100015) {
      ImageView view = (ImageView) topBar.getView().findViewById(FinanceViewIds.Id.btn_voice);
      if (StockSoundPlayer.getInstance().getSoundSetting() == 1) {
        view.setImageResource(FinanceViewIds.Drawable2.img_speakeron);
      } else {
        view.setImageResource(FinanceViewIds.Drawable2.img_speakeroff);
      }
    }
    // Records the mode tab checked after the build steps, so the hot list dismiss callback can put
    // it back; getCheckedRadioButtonId gives -1 when none is checked, and check(-1) then clears
    // the group.
    RadioGroup group = (RadioGroup) topBar.getView().findViewById(FinanceViewIds.Id.mode_radio_group);
    if (group != null) {
      savedModeId = group.getCheckedRadioButtonId();
    }

    // Hidden for 100183 and 100216; otherwise wired to searchListener, so inline search results
    // follow the same path as the popup search.
    searchView = (StockSearchView) topBar.getView().findViewById(FinanceViewIds.Id.srh_stock);
    if (searchView != null) {
      if (requestCode == 100183 || requestCode == 100216) {
        searchView.setVisibility(View.GONE);
      } else {
        searchView.setup(controller, searchListener, this.routeType);
      }
    }

    // Mode 1 shows img_double and any other mode img_single, the same images onClick sets after a
    // btn_layout toggle.
    ImageView button = (ImageView) topBar.getView().findViewById(FinanceViewIds.Id.btn_layout);
    if (button != null) {
      button.setImageResource((layoutMode == 1) ? FinanceViewIds.Drawable2.img_double : FinanceViewIds.Drawable2.img_single);
    }
    return topBar;
  }
  
  /**
   * Same decision chain with the v2 layouts, which add a history tab, four layout radio buttons
   * and a clickable srh_stock that opens the search popup. Only 100128 gets stock_list2 here;
   * 100172 and 100216 take the plain v2 stock list, and 100183 keeps its back and cross-exchange
   * buttons.
   */
  public ViewBinder buildV2TopBar(int requestCode, String label, INetworkHandle.RouteType routeType) {
    this.requestCode = requestCode;
    this.routeType = routeType;
    if (requestCode == 100015) {
      topBar = new ViewBinder(context, FinanceViewIds.Layout.panel_topbar_v2_customer_list);
      // Voice is bound under the same condition as in buildTopBar: prices shown and the route type
      // matching.
      if (!settings.isShowPrices() || this.routeType != INetworkHandle.RouteType.DRATETO) {
        int[] logicIds = {FinanceViewIds.Id.btn_custom, FinanceViewIds.Id.btn_international, FinanceViewIds.Id.btn_hot, FinanceViewIds.Id.btn_history, FinanceViewIds.Id.btn_edit, FinanceViewIds.Id.pnl_header, FinanceViewIds.Id.pnl_list, FinanceViewIds.Id.btn_layout1, FinanceViewIds.Id.btn_layout2, FinanceViewIds.Id.btn_layout3, FinanceViewIds.Id.btn_layout4, FinanceViewIds.Id.srh_stock};
        this.topBar.setClickListeners(this, logicIds);
      } else {
        int[] logicIds = {FinanceViewIds.Id.btn_custom, FinanceViewIds.Id.btn_international, FinanceViewIds.Id.btn_hot, FinanceViewIds.Id.btn_history, FinanceViewIds.Id.btn_edit, FinanceViewIds.Id.pnl_voice, FinanceViewIds.Id.pnl_header, FinanceViewIds.Id.pnl_list, FinanceViewIds.Id.btn_layout1, FinanceViewIds.Id.btn_layout2, FinanceViewIds.Id.btn_layout3, FinanceViewIds.Id.btn_layout4, FinanceViewIds.Id.srh_stock};
        this.topBar.setClickListeners(this, logicIds);
      }
      int textSize = mainView.getDimensionPx(4);
      int[] ids = {FinanceViewIds.Id.txt_header, FinanceViewIds.Id.btn_custom, FinanceViewIds.Id.btn_international, FinanceViewIds.Id.btn_hot, FinanceViewIds.Id.btn_history};
      String[] texts = {label, strings.getString("CUSTOM"), strings.getString("INTERNATIONAL"), strings.getString("HOT"), strings.getString("HISTORY")};
      topBar.setTexts(ids, texts, textSize);
      topBar.getView().findViewById(FinanceViewIds.Id.btn_custom).setEnabled(false);
      RadioButton btn = (RadioButton) topBar.getView().findViewById(FinanceViewIds.Id.btn_custom);
      btn.setChecked(true);
    } else if (requestCode != 100125 && requestCode != 100126 && requestCode != 100127 && requestCode != 1000135) {
      if (requestCode == 100056) {
        topBar = new ViewBinder(context, FinanceViewIds.Layout.panel_topbar_v2_customer_list);
        int[] logicIds = {FinanceViewIds.Id.btn_custom, FinanceViewIds.Id.btn_international, FinanceViewIds.Id.btn_hot, FinanceViewIds.Id.btn_history, FinanceViewIds.Id.pnl_header, FinanceViewIds.Id.pnl_list, FinanceViewIds.Id.btn_layout1, FinanceViewIds.Id.btn_layout2, FinanceViewIds.Id.btn_layout3, FinanceViewIds.Id.btn_layout4, FinanceViewIds.Id.srh_stock};
        this.topBar.setClickListeners(this, logicIds);
        int textSize = mainView.getDimensionPx(4);
        int[] ids = {FinanceViewIds.Id.txt_header, FinanceViewIds.Id.btn_custom, FinanceViewIds.Id.btn_international, FinanceViewIds.Id.btn_hot, FinanceViewIds.Id.btn_history};
        String[] texts = {label, strings.getString("CUSTOM"), strings.getString("INTERNATIONAL"), strings.getString("HOT"), strings.getString("HISTORY")};
        topBar.setTexts(ids, texts, textSize);
        RadioButton btn = (RadioButton) topBar.getView().findViewById(FinanceViewIds.Id.btn_custom);
        btn.setEnabled(false);
        btn.setChecked(true);
      } else if (requestCode == 100128) {
        topBar = new ViewBinder(context, FinanceViewIds.Layout.panel_topbar_stock_list2);
        int[] logicIds = {FinanceViewIds.Id.btn_back, FinanceViewIds.Id.btn_up, FinanceViewIds.Id.btn_down};
        this.topBar.setClickListeners(this, logicIds);
        int textSize = mainView.getDimensionPx(4);
        int[] ids = {FinanceViewIds.Id.txt_header, FinanceViewIds.Id.btn_back};
        String[] texts = {label, strings.getString("BACK")};
        topBar.setTexts(ids, texts, textSize);
      } else if (requestCode != 100021 && requestCode != 100016 && requestCode != 100017 && requestCode != 100019
          && requestCode != 100035 && requestCode != 100089 && requestCode != 100170 && requestCode != 100183
          && requestCode != 100185 && requestCode != 100191 && requestCode != 100187 && requestCode != 100188
          && requestCode != 100189) {
        if (requestCode == 100168) {
          topBar = new ViewBinder(context, FinanceViewIds.Layout.panel_topbar_cross_exchange);
          int[] logicIds = {FinanceViewIds.Id.btn_back};
          this.topBar.setClickListeners(this, logicIds);
          int textSize = mainView.getDimensionPx(4);
          int[] ids = {FinanceViewIds.Id.txt_header, FinanceViewIds.Id.btn_back};
          String[] texts = {label, strings.getString("BACK")};
          topBar.setTexts(ids, texts, textSize);
        } else {
          topBar = new ViewBinder(context, FinanceViewIds.Layout.panel_topbar_v2_stock_list);
          int[] logicIds = {FinanceViewIds.Id.btn_back, FinanceViewIds.Id.btn_up, FinanceViewIds.Id.btn_down};
          this.topBar.setClickListeners(this, logicIds);
          int textSize = mainView.getDimensionPx(4);
          int[] ids = {FinanceViewIds.Id.txt_header, FinanceViewIds.Id.btn_back};
          String[] texts = {label, strings.getString("BACK")};
          topBar.setTexts(ids, texts, textSize);
        }
      } else {
        topBar = new ViewBinder(context, FinanceViewIds.Layout.panel_topbar_v2_stock_list);
        int[] logicIds = {FinanceViewIds.Id.btn_back, FinanceViewIds.Id.btn_cross_exchange, FinanceViewIds.Id.btn_layout1, FinanceViewIds.Id.btn_layout2, FinanceViewIds.Id.btn_layout3, FinanceViewIds.Id.btn_layout4, FinanceViewIds.Id.btn_up, FinanceViewIds.Id.btn_down, FinanceViewIds.Id.srh_stock};
        this.topBar.setClickListeners(this, logicIds);
        int textSize = mainView.getDimensionPx(4);
        int[] ids = {FinanceViewIds.Id.txt_header, FinanceViewIds.Id.btn_back, FinanceViewIds.Id.btn_cross_exchange};
        String[] texts = {label, strings.getString("BACK"), strings.getString("CROSS")};
        topBar.setTexts(ids, texts, textSize);
        // Same three-part visibility rule as in buildTopBar.
        Button btn = (Button) topBar.getView().findViewById(FinanceViewIds.Id.btn_cross_exchange);
        if (requestCode == 100019 && settings.isCrossExchangeEnabled() && label.equals("\u570b\u969b\u5916\u532f")) {
          btn.setVisibility(View.VISIBLE);
        } else {
          btn.setVisibility(View.GONE);
        }
      }
    } else {
      topBar = new ViewBinder(context, FinanceViewIds.Layout.panel_topbar_v2_customer_list);
      int[] logicIds = {FinanceViewIds.Id.btn_custom, FinanceViewIds.Id.btn_international, FinanceViewIds.Id.btn_hot, FinanceViewIds.Id.btn_history, FinanceViewIds.Id.btn_layout1, FinanceViewIds.Id.btn_layout2, FinanceViewIds.Id.btn_layout3, FinanceViewIds.Id.btn_layout4, FinanceViewIds.Id.btn_up, FinanceViewIds.Id.btn_down, FinanceViewIds.Id.srh_stock};
      this.topBar.setClickListeners(this, logicIds);
      int textSize = mainView.getDimensionPx(4);
      int[] ids = {FinanceViewIds.Id.txt_header, FinanceViewIds.Id.btn_custom, FinanceViewIds.Id.btn_international, FinanceViewIds.Id.btn_hot, FinanceViewIds.Id.btn_history};
      String[] texts = {label, strings.getString("CUSTOM"), strings.getString("INTERNATIONAL"), strings.getString("HOT"), strings.getString("HISTORY")};
      topBar.setTexts(ids, texts, textSize);
      if (requestCode == 100125) {
        topBar.getView().findViewById(FinanceViewIds.Id.btn_international).setEnabled(false);
        RadioButton rbtn = (RadioButton) topBar.getView().findViewById(FinanceViewIds.Id.btn_international);
        rbtn.setChecked(true);
      } else if (requestCode == 100126) {
        RadioButton btn = (RadioButton) topBar.getView().findViewById(FinanceViewIds.Id.btn_hot);
        btn.setChecked(true);
      } else if (requestCode == 1000135) {
        topBar.getView().findViewById(FinanceViewIds.Id.btn_history).setEnabled(false);
        RadioButton rbtn = (RadioButton) topBar.getView().findViewById(FinanceViewIds.Id.btn_history);
        rbtn.setChecked(true);
      } 
    } 
    if (requestCode == 100015) {
      ImageView view = (ImageView) topBar.getView().findViewById(FinanceViewIds.Id.btn_voice);
      if (StockSoundPlayer.getInstance().getSoundSetting() == 1) {
        view.setImageResource(FinanceViewIds.Drawable2.img_speakeron);
      } else {
        view.setImageResource(FinanceViewIds.Drawable2.img_speakeroff);
      }
    }
    
    // Same capture of the checked mode tab as in buildTopBar, used by the hot list dismiss
    // callback.
    RadioGroup group = (RadioGroup) this.topBar.getView().findViewById(FinanceViewIds.Id.mode_radio_group);
    if (group != null)
      this.savedModeId = group.getCheckedRadioButtonId(); 
    // Checks the radio button for layoutMode; a stored value outside 1 to 4 matches no case and
    // leaves all four unchecked.
    RadioGroup radioGroup = (RadioGroup) this.topBar.getView().findViewById(FinanceViewIds.Id.layoutRadioGroup);
    if (radioGroup != null) {
      switch (layoutMode) {
        case 1:
          ((RadioButton)topBar.getView().findViewById(FinanceViewIds.Id.btn_layout1)).setChecked(true);
          break;
        case 2:
          ((RadioButton)topBar.getView().findViewById(FinanceViewIds.Id.btn_layout2)).setChecked(true);
          break;
        case 3:
          ((RadioButton)topBar.getView().findViewById(FinanceViewIds.Id.btn_layout3)).setChecked(true);
          break;
        case 4:
          ((RadioButton)topBar.getView().findViewById(FinanceViewIds.Id.btn_layout4)).setChecked(true);
          break;
      }
    }
    return this.topBar;
  }

  /**
   * Until a listener is set, pageUp and pageDown do nothing.
   */
  public void setListener(PageListener l) {
    this.listener = l;
  }

  /**
   * Stores pageTotal as baseParams.pageNum and pages in steps of 100. Example: pageNum 250 and
   * pageNo 0 give a visible panel, up disabled, down enabled (0 + 100 < 250); at pageNo 200, 200 +
   * 100 >= 250 disables down. With 100 or fewer, the panel is hidden. Layouts without pnl_pages
   * skip everything, pageNum included.
   */
  public void updatePageButtons(int pageTotal) {
    LinearLayout panel = (LinearLayout) topBar.getView().findViewById(FinanceViewIds.Id.pnl_pages);
    if (panel != null) {
      baseParams.pageNum = pageTotal;
      if (baseParams.pageNum > 100) {
        panel.setVisibility(View.VISIBLE);
      } else {
        panel.setVisibility(View.GONE);
      }
      if (baseParams.pageNo == 0) {
        panel.findViewById(FinanceViewIds.Id.btn_up).setEnabled(false);
      } else {
        panel.findViewById(FinanceViewIds.Id.btn_up).setEnabled(true);
      }
      if (baseParams.pageNo + 100 >= baseParams.pageNum) {
        panel.findViewById(FinanceViewIds.Id.btn_down).setEnabled(false);
      } else {
        panel.findViewById(FinanceViewIds.Id.btn_down).setEnabled(true);
      }
    }
  }

  /**
   * Moves pageNo back by 100 before notifying, e.g. 200 becomes 100; requires a listener and a
   * non-null label. Button states change only when updatePageButtons runs again.
   */
  private void pageUp() {
    if (listener != null && baseParams.label != null && baseParams.pageNo >= 0) {
      baseParams.pageNo -= 100;
      listener.onPrevPage();
    }
  }

  /**
   * Advances only while the new offset stays below pageNum: with pageNum 250, pageNo 100 becomes
   * 200, but from 200 the step to 300 is refused and no callback fires.
   */
  private void pageDown() {
    if (listener != null && baseParams.label != null) {
      int newPageNo = baseParams.pageNo + 100;
      if (newPageNo < baseParams.pageNum) {
        baseParams.pageNo = newPageNo;
        listener.onNextPage();
      }
    }
  }

  @Override
  public void onClick(final View view) {
    int id = view.getId();
    if (id == FinanceViewIds.Id.btn_back) {
      mainView.cancelPending();
    } else if (id == FinanceViewIds.Id.btn_up) {
      pageUp();
    } else if (id == FinanceViewIds.Id.btn_down) {
      pageDown();
    } else if (id == FinanceViewIds.Id.btn_cross_exchange) {
      // Takes the second element of each stored info array and requests 100168, the code both
      // build methods map to the cross-exchange bar.
      String codeStr = this.controller.getObject().getInfo("INTERNATIONAL_Code")[1];
      String nameStr = this.controller.getObject().getInfo("INTERNATIONAL_Name")[1];
      String[] param = {codeStr, nameStr};
      Request request = new Request(param);
      mainView.requestWithCallback(100168, request);
    } else if (id == FinanceViewIds.Id.btn_custom) {
      // Starts from a copy of baseParams, or a fresh request when it is null, with the last
      // selected group as data item, no payload and layoutMode as sortOrder.
      Request request = baseParams == null? new Request(): baseParams.copy();
      request.dataItem = GroupManager.getInstance().selectLastGroup();
      request.payload = null;
      request.sortOrder = layoutMode;
      mainView.requestWithCallback(100015, request);
    } else if (id == FinanceViewIds.Id.btn_international) {
      // Sends 100125, for which the build methods disable and check the international tab.
      String[] param = {groupInfo.getInternationalCode(), groupInfo.getInternationalName()};
      Request request = new Request(param);
      mainView.requestWithCallback(100125, request);
    } else if (id == FinanceViewIds.Id.btn_hot) {
      // Hot list menu built from the stored hot codes and names; a chosen item sends 100126 with
      // its code and name.
      final CategoryPopup popup = new CategoryPopup(context);
      final MarketMenuBuilder.MenuItem[] menuItems = MarketMenuBuilder.createMenuItems(groupInfo.getHtCodes(), groupInfo.getHtNames(), 0, controller);
      popup.show(controller, strings.getString("HOT_LIST"), menuItems, new View.OnClickListener() {
        @Override
        public void onClick(View vi) {
          // Item views carry their index into menuItems as an Integer tag; views without a tag are
          // ignored.
          Object tag = vi.getTag();
          if (tag != null) {
            int idx = (Integer) tag;
            String code = menuItems[idx].code;
            String name = menuItems[idx].name;
            String[] param = {code, name};
            Request request = new Request(param);
            mainView.requestWithCallback(100126, request);
            popup.dismiss();
            syncHotListState(popup);
          }
        }
      });
      popup.setDismissCallback(new BasePopup.DismissCallback() {
        @Override
        public void onDismissed() {
          // restore the mode selection that was active before the hot list opened
          ((RadioGroup) topBar.getView().findViewById(FinanceViewIds.Id.mode_radio_group)).check(savedModeId);
          // Runs after the mode tab is restored, so hotListShowing turns false once the popup is
          // gone.
          syncHotListState(popup);
        }
      });
      popup.showAt(view);

      // Kept so dismissHotList can close it later; the state sync runs after showAt, so
      // hotListShowing reads the popup as showing.
      setHotListPopup(popup);
      syncHotListState(popup);

    } else if (id == FinanceViewIds.Id.btn_history) {
      // History requests go out with an empty code and a fixed name under code 1000135.
      String code = "";
      String name = "歷史記錄";
      String[] param = {code, name};
      Request request = new Request(param);
      mainView.requestWithCallback(1000135, request);

    } else if (id == FinanceViewIds.Id.btn_edit) {
      // Edit opens only for a last selected group whose type is not "STOCKS"; with no last group
      // the tap does nothing.
      WatchList group = GroupManager.getInstance().selectLastGroup();
      if (group != null) {
        if (!group.type.equals("STOCKS")) {
          Request request = new Request();
          request.dataItem = group.copy();
          mainView.requestWithCallback(100031, request);
        }
      }
    } else if (id == FinanceViewIds.Id.pnl_voice) {
      // A setting of 0 resets all items, then enables sound with the on image; any other value
      // disables it. On the 100015 screen mainView is then notified with code 1 and no data.
      StockSoundPlayer player = StockSoundPlayer.getInstance();
      ImageView img = (ImageView) topBar.getView().findViewById(FinanceViewIds.Id.btn_voice);
      if (player.getSoundSetting() == 0) {
        img.setImageResource(FinanceViewIds.Drawable2.img_speakeron);
        player.resetAllItems();
        player.enableSound();
      } else {
        img.setImageResource(FinanceViewIds.Drawable2.img_speakeroff);
        player.disableSound();
      }
      if (requestCode == 100015) {
        mainView.onDataReceived(1, (Object) null);
      }
    } else if (id == FinanceViewIds.Id.pnl_list || id == FinanceViewIds.Id.pnl_header) {
      // Opens only when a last group exists. A BROKER_SWITCH_FLAG whose first element is "Y" turns
      // on local group mode; sync follows the presenter, inventory is always enabled, and groups
      // are filled in before the popup is shown.
      WatchList group = GroupManager.getInstance().selectLastGroup();
      if (group != null) {
        String[] res = groupInfo.getInfo("BROKER_SWITCH_FLAG");
        brokerPopup = new GroupListPopup(context, this);
        if (res != null && res[0].toString().equals("Y")) {
          brokerPopup.setLocalGroupMode(true);
        } 
        boolean syncEnabled = controller.getPresenter().isCloudSyncEnabled();
        brokerPopup.setSyncEnabled(syncEnabled);
        boolean inventoryEnabled = true;
        brokerPopup.setInventoryEnabled(inventoryEnabled);
        brokerPopup.populateGroups();

        brokerPopup.showAt(view);
      }
    } else if (id == FinanceViewIds.Id.btn_layout) {
      // Toggles only between modes 1 and 2: from 1 it goes to 2 with img_single, and from any
      // other mode, 3 or 4 included, to 1 with img_double.
      if (layoutMode == 1) {
        setLayoutMode(2);
        ((ImageView) topBar.getView().findViewById(FinanceViewIds.Id.btn_layout)).setImageResource(FinanceViewIds.Drawable2.img_single);
      } else {
        setLayoutMode(1);
        ((ImageView) topBar.getView().findViewById(FinanceViewIds.Id.btn_layout)).setImageResource(FinanceViewIds.Drawable2.img_double);
      }

    } else if (id == FinanceViewIds.Id.btn_layout1) {
      // The layout radio buttons call setLayoutMode only on a change, so tapping the current mode
      // sends no request.
      if (layoutMode != 1) {
        setLayoutMode(1);
      }
    } else if (id == FinanceViewIds.Id.btn_layout2) {
      if (layoutMode != 2) {
        setLayoutMode(2);
      }
    } else if (id == FinanceViewIds.Id.btn_layout3) {
      if (layoutMode != 3) {
        setLayoutMode(3);
      }
    } else if (id == FinanceViewIds.Id.btn_layout4) {
      if (layoutMode != 4) {
        setLayoutMode(4);
      }
      
    } else if (id == FinanceViewIds.Id.srh_stock) {
      // A new search popup on every tap, sharing searchListener with the inline search view.
      searchPanel = new SearchWithHistoryPopup(context);
      searchPanel.show(controller, searchListener, routeType);
      searchPanel.showAt(view);
    }
  }

  /**
   * Stays 0 until a build method finds a mode radio group.
   */
  private int savedModeId = 0;

  /**
   * Shared by the inline search view and the search popup: a submit shows loading, an error stops
   * it and toasts the query text, and a match closes the popup and opens the results.
   */
  private StockSearchView.SearchCallback searchListener = new StockSearchView.SearchCallback() {
    @Override
    public void onQuerySubmitted(String query) {
      mainView.showLoading(strings.getString("DATA_LOAD"));
    }

    @Override
    public void onSearchError(String query) {
      mainView.stopLoading();
      UiStyleManager.showToast(context, query, 0);
    }

    @Override
    public void onMatchFound(String query, StockData[] data, int count) {
      if (searchPanel != null) {
        searchPanel.dismiss();
      }
      mainView.stopLoading();
      // The first element stays null; the second is a fixed prefix followed by the query, and the
      // matched stocks travel in request.stocks under code 100127.
      String[] param = new String[2];
      param[1] = "搜尋: " + query;
      Request request = new Request(param);
      request.stocks = data;
      mainView.requestWithCallback(100127, request);
    }
  };

  @Override
  public void onGroupSelected(WatchList group) {
    if (group.type.equals("STOCKS")) {
      mainView.showLoading(strings.getString("DATA_LOAD"));
      GroupManager.getInstance().setLastGroup(group);
      Request request = baseParams == null? new Request(): baseParams.copy();
      request.dataItem = group;
      request.payload = null;
      request.sortOrder = layoutMode;
      baseParams.setBusy(true);
      mainView.requestWithCallback(100056, request);
      StockSoundPlayer.getInstance().stopAll();
    } else {
      GroupManager.getInstance().setLastGroup(group);
      Request request = baseParams == null? new Request(): baseParams.copy();
      request.keyword = group.id;
      request.payload = null;
      request.sortOrder = layoutMode;
      baseParams.setBusy(false);
      StockSoundPlayer.getInstance().stopAll();
      mainView.requestWithCallback(100015, request);
    }
  }

  /**
   * Returns false when no search popup has been created or it did not take the result.
   */
  public boolean handleActivityResult(int requestCode, Intent data) {
    if (searchPanel != null && searchPanel.handleActivityResult(requestCode, data)) {
      return true;
    }
    return false;
  }

  //ON GROUP SELECT LISTENER//
  @Override
  public void onUploadRequested(boolean merge) {
    // A merge, or a page listener that allows this page type, leads to a sync with type NONE; that
    // sync is skipped when no page listener is set. Otherwise a download is requested.
    GroupManager manager = GroupManager.getInstance();
    if (merge || (manager.pageListener != null &&
        manager.pageListener.canLoadPage(GroupManager.CloudListPageType.FINANCE_LIST_TOP_BAR_HELPER))) {
      if (manager.pageListener != null) {
        manager.pageListener.sync(null, GroupManager.CloudListSyncType.NONE);
      }
    } else {
      manager.requestDownload();
    }
  }

  @Override
  public void onDownloadRequested(boolean replace) {
    // replace syncs everything through the page listener; otherwise an upload is requested.
    GroupManager manager = GroupManager.getInstance();
    if (replace) {
      manager.pageListener.syncAll();
    } else {
      manager.requestUpload();
    }
  }

  /**
   * Returns the first stored byte under "StockFrames", or 1 when nothing or an empty array is
   * stored. The byte is signed, so a stored 200 reads back as -56.
   */
  public static int readLayoutMode(Context ctx) {
    byte[] data = LocalStore.getBytes(ctx, "StockFrames");
    if (data != null && data.length >= 1) {
      return data[0];
    }
    return 1;
  }

  /**
   * The cast keeps only the low byte: modes 1 to 4 round-trip unchanged, while 300 would be stored
   * as 44.
   */
  public static void saveLayoutMode(Context ctx, int mode) {
    byte[] data = new byte[] {(byte) mode};
    LocalStore.putBytes(ctx, "StockFrames", data);
  }

  /**
   * Saves and adopts the mode only when it differs, but always reissues the screen's last recorded
   * requestCode with the mode as sortOrder, so a btn_layout toggle reloads the current list in the
   * new layout.
   */
  private void setLayoutMode(int mode) {
    if (layoutMode != mode) {
      saveLayoutMode(context, mode);
      layoutMode = mode;
    }
    Request request = baseParams == null? new Request(): baseParams.copy();
    request.payload = null;
    request.sortOrder = mode;
    mainView.requestWithCallback(requestCode, request);
  }

  /**
   * Null until the first header or list tap opens the group list.
   */
  public GroupListPopup getPopup() {
    return this.brokerPopup;
  }
  
  public boolean isSearchShowing() {
    return this.searchPanel != null && searchPanel.isShowing();
  }

  /**
   * Dereferences searchPanel directly, so it assumes a search popup has been created, as
   * isSearchShowing returning true shows.
   */
  public void hideSearch() {
    this.searchPanel.dismiss();
  }

  /**
   * Copies the popup's current visibility into hotListShowing.
   */
  public void syncHotListState(CategoryPopup popup) {
    if (popup.isShowing()) {
      this.hotListShowing = true;
    } else {
      this.hotListShowing = false;
    }
  }

  public boolean isHotListShowing() {
    return this.hotListShowing;
  }

  /**
   * Sends a synthetic tap through onClick, so the same hot list flow runs, including the popup and
   * state tracking; a bar must already be built.
   */
  public void clickHotButton() {
    View button = topBar.getView().findViewById(FinanceViewIds.Id.btn_hot);
    onClick(button);
  }

  public void setHotListPopup(CategoryPopup hot) {
    this.hotListPopup = hot;
  }

  /**
   * Acts only when a hot list popup is recorded and marked showing; it then calls
   * onTopClick(400010) on it and clears the flag.
   */
  public void dismissHotList() {
    if (this.hotListPopup != null) {
      if (this.hotListShowing) {
        this.hotListPopup.onTopClick(400010);
        this.hotListShowing = false;
      }
    }
  }
}
