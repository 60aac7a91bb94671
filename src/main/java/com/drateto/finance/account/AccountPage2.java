/*
 * Builds the trading-function page: market tabs in the title bar, a horizontal strip of function
 * buttons for the chosen market, and a dialog listing the user's accounts and certificate actions.
 * The chosen market label is saved in shared preferences, and most methods read it back, so
 * saveMarket must run before the item list, the icons and the click guards consult it.
 * onMarketSelected rebuilds the strip in a fixed order: buildFunctionItems clears and seeds
 * functionItems and sets listener.params.matrix, appendItems adds the matrix rows, and
 * rebuildCoverFlow turns the list into buttons. Network replies enter through onEvent and pass to
 * serverHandler, which records the certificate status. uiHandler then either opens the personal
 * dialog or refreshes its buttons.
 */
package com.drateto.finance.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.sqlite.util.ByteCodec;
import com.drateto.securities.cert.CertApplyController;
import com.drateto.securities.cert.CertConfig;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.CertStore;
import com.drateto.securities.utility.TPParameters;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The page is both the title-bar click target and the network event sink; it passes itself to
 * subscribe, so replies arrive through onEvent.
 */
public class AccountPage2 extends MyView
  implements TitleBar.OnTopClickListener, EventListener
{
  /**
   * Static, so every instance shares it; each constructor overwrites it with a configured message,
   * and all comparisons against the overseas tab label use the value stored last.
   */
  public static String overseasTabName = "海期";
  private AccountsObject accountsObject = null;
  private CoverFlow2 coverFlow;
  private UserGroup userGroup;
  private AppConfig appInfo;
  private ACCInfo accInfo;
  private ScreenContext context;
  /**
   * The strip is built from this list in order, so list position is button position. Each item's
   * own index says whether it is a matrix row, the extra-stock marker 100119, or a page id.
   */
  private ArrayList<FunctionItem> functionItems = new ArrayList();
  private CertConfig certRequest;
  private View personalView;
  private Button manageButton;
  /**
   * Holds the status code taken from the last accepted server reply (its branchNo). The dialog
   * logic compares it with "100", "101" and "102"; it stays empty until a reply is accepted.
   */
  private String certStatus = "";
  private Button caOrderButton;
  private Button caUpdateButton;
  private Button caDeleteButton;
  private Button pwChangeButton;
  private AlertDialog dialog;
  /**
   * Set just before the certificate check is sent from the trade click path and cleared by
   * uiHandler when the reply comes. It decides whether that reply opens a fresh dialog or only
   * updates the existing buttons.
   */
  private boolean pendingCertRequest = false;
  private RadioGroup marketGroup;
  /**
   * Position of the last selected button in the strip. It is reset to 0 when the user switches to
   * a different market and is kept across state saves under the key "selectedIndex".
   */
  private int selectedIndex = 0;
  private View coverFlowView;
  /**
   * When true, bindItems posts message 2, which clicks the button at selectedIndex once the strip
   * is laid out, instead of only highlighting it.
   */
  private boolean pendingScroll = false;
  /**
   * Static flag set by onSaveState and consumed by the next onMarketSelected, so a page rebuilt
   * from saved state keeps the restored selection without clicking it.
   */
  private static boolean keepSelection = false;
  private RadioGroup.OnCheckedChangeListener marketChangeListener;

  /**
   * Created during field initialisation, so it runs on the Looper of the thread that constructs
   * the page; onEvent posts replies here.
   */
  private Handler serverHandler = new Handler()
  {
    @Override
    public void handleMessage(Message message)
    {
      // markFinished sets finished but does not clear this handler's queue, so this test is what
      // drops replies that arrive after teardown.
      if (!AccountPage2.this.finished)
      {
        RequestPacket packet = (RequestPacket)message.obj;
        // A reply is accepted only when both error fields are 0, the cookie starts with the
        // checked prefix and branchNo is non-empty. Any other reply is ignored and no UI message
        // is sent.
        if ((packet.errorFlag == 0) && (packet.status == 0) && (packet.cookie.startsWith("TWCACHK")) && (!packet.branchNo.equals("")))
        {
          AccountPage2.this.certStatus = packet.branchNo;
          AccountPage2.this.uiHandler.sendEmptyMessage(0);
        }
      }
    }
  };

  /**
   * Handles three message codes: 0 after a certificate status was stored, 1 from onLayoutChanged,
   * which returns without action, and 2 from bindItems, carrying the button position to click.
   */
  private Handler uiHandler = new Handler()
  {
    @Override
    public void handleMessage(Message message)
    {
      super.handleMessage(message);
      if (message.what == 0)
      {
        // The reply answers the trade click path: the status is stored on user 0, and the dialog
        // is built from scratch, reading certStatus when it enables buttons.
        if (AccountPage2.this.pendingCertRequest)
        {
          AccountPage2.this.pendingCertRequest = false;
          UserInfo user = UserGroup.getInstance().getUser(0);
          user.setCertStatus(AccountPage2.this.certStatus);
          AccountPage2.this.showPersonalInfo();
        }
        else
        {
          // Any other status reply reuses the personal view and buttons from the last
          // showPersonalInfo call, so that call must have built the certificate layout before a
          // reply reaches this branch.
          AccountPage2.this.showDialogForStatus(AccountPage2.this.certStatus);
        }
      }
      else if (message.what == 1)
      {
        return;
      }

      // Code 0 also falls through to here, but only code 2 passes this test; coverFlow stays null
      // until rebuildCoverFlow has run.
      if ((message.what == 2) && (AccountPage2.this.coverFlow != null))
        AccountPage2.this.coverFlow.clickItem(((Integer)message.obj).intValue());
    }
  };
  /**
   * The checks run in a fixed order. Broker key "CAP", and then cert server mode, each send
   * request 100129 for the current user. "TAC" or "SLS" send a certificate check built from the
   * locally stored serial, common name and expiry. Any other broker opens the dialog at once.
   */
  private View.OnClickListener tradeClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      if (AccountPage2.this.appInfo.getAccountKey(1).toUpperCase().equals("CAP"))
      {
        AccountPage2.this.requestWithCallback(100129, new Request(new Request.QueryParams(UserGroup.getInstance().getCurrentUser())));
        return;
      }

      if (AccountPage2.this.accInfo.isCertServerMode())
      {
        AccountPage2.this.requestWithCallback(100129, new Request(new Request.QueryParams(UserGroup.getInstance().getCurrentUser())));
        return;
      }
      if ((AccountPage2.this.appInfo.getAccountKey(1).toUpperCase().equals("TAC")) || (AccountPage2.this.appInfo.getAccountKey(1).toUpperCase().equals("SLS")))
      {
        // Must be set before subscribing, so that the reply, which can reach serverHandler any
        // time after the call, is routed to showPersonalInfo rather than showDialogForStatus.
        AccountPage2.this.pendingCertRequest = true;
        UserInfo user = UserGroup.getInstance().getUser(0);
        String serial = CertStore.getSerialNumber(AccountPage2.this.getActivity(), AccountPage2.this.appInfo.getAccountKey(1), user.getId());
        String commonName = CertStore.getCommonName(AccountPage2.this.getActivity(), AccountPage2.this.appInfo.getAccountKey(1), user.getId());
        String notAfter = CertStore.getNotAfter(AccountPage2.this.getActivity(), AccountPage2.this.appInfo.getAccountKey(1), user.getId());
        AccountPage2.this.context.getNetwork().subscribe(AccountPage2.this, OrderPacketFactory.buildRequest(user.getId(), serial, commonName, notAfter, user.getPassword()), 100000);

        AccountPage2.this.manageButton.setEnabled(false);
        return;
      }

      AccountPage2.this.showPersonalInfo();
    }
  };

  /**
   * Stores only the context and refreshes the shared overseas label; all other setup waits for
   * onActivityReady, when the activity and listener params are available.
   */
  public AccountPage2(ScreenContext screenContext)
  {
    this.context = screenContext;
    overseasTabName = ACCInfo.getInstance().getMessage("ACCOUNT_TAB_OSF_NAME");
  }

  @Override
  public void onActivityReady()
  {
    this.userGroup = UserGroup.getInstance();
    this.appInfo = AppConfig.getInstance();
    this.accInfo = ACCInfo.getInstance();
    // The listener's params carry the account item tables for this page; every later builder reads
    // from this object.
    this.accountsObject = ((AccountsObject)this.listener.params.value);

    // Filled once per page from the broker key, session key, full account key, last request time
    // and device fields. It is passed unchanged to every CertApplyController started from the
    // dialog.
    this.certRequest = new CertConfig();
    this.certRequest.brokerId = this.appInfo.getAccountKey(1);
    this.certRequest.accountId = this.appInfo.getSessionKey(1);
    this.certRequest.fullAccountKey = this.appInfo.getFullAccountKey(1);
    this.certRequest.timeOffset = this.appInfo.getLastRequestTime();
    this.certRequest.modelName = DeviceInfo.modelName;
    this.certRequest.deviceId = DeviceInfo.imei;
    // When trading is disabled, neither tabs nor title bar are built, and page 9 opens with the
    // unavailable message.
    if (TPParameters.getInstance().isTradeEnabled())
    {
      setupMarketTabs();
      setupTopLayout();
    }
    else
    {
      openPageById(9, this.accInfo.getMessage("A_UNAVAILBLE"));
    }
  }

  @Override
  public void onLayoutChanged(int width, int height)
  {
    // uiHandler returns on message 1 without doing anything.
    this.uiHandler.sendEmptyMessage(1);
  }

  @Override
  public boolean onKeyDown(KeyEvent event)
  {
    // Every key delivered here is treated as the back action and reported as consumed by returning
    // true.
    onTopClick(400002);
    return true;
  }

  @Override
  public void onTopClick(int code)
  {
    // Codes 400009 and 400002 both call cancelPending; other codes do nothing.
    if ((code == 400009) || (code == 400002))
      cancelPending();
  }

  @Override
  public void onEvent(RequestPair pair)
  {
    // pair.info is the RequestPacket that serverHandler casts; posting it makes serverHandler
    // process it on its own Looper.
    this.serverHandler.sendMessage(this.serverHandler.obtainMessage(0, pair.info));
  }

  public CoverFlow2 getCoverFlow()
  {
    return this.coverFlow;
  }

  /**
   * Replaces the strip: the body is emptied first, then a new CoverFlow2 builds buttons into
   * coverFlowView from the current functionItems before the view is added back. If coverFlowView
   * is null the body stays empty and coverFlow keeps its old value.
   */
  private void rebuildCoverFlow()
  {
    LinearLayout body = ((ProgressBarLayout)getContainer()).getBody();
    body.removeAllViews();

    if (this.coverFlowView != null)
    {
      // A fresh instance on each rebuild, so itemViews matches the current functionItems;
      // bindItems may post a click that runs after the view is added below.
      this.coverFlow = new CoverFlow2();
      this.coverFlow.bindItems(this.coverFlowView);

      body.addView(this.coverFlowView);
    }
  }

  // The last selected market tab is kept in the "thi" preferences.
  public String getSavedMarket()
  {
    // Mode 0 opens a private preferences file; with no stored value the label "證券" is returned, so
    // a first visit starts on that tab.
    return getActivity().getSharedPreferences("thi", 0).getString("thi", "證券");
  }

  public void saveMarket(String market)
  {
    SharedPreferences.Editor editor = getActivity().getSharedPreferences("thi", 0).edit();
    editor.putString("thi", market);
    // commit writes synchronously, so a getSavedMarket call right after it sees the new label.
    editor.commit();
  }

  /**
   * Counts how many of the four market tables are non-null, giving 0 to 4; an empty but non-null
   * array still counts.
   */
  private int countMarkets()
  {
    int count = 0;

    if (this.accountsObject.getStockItems() != null)
      ++count;

    if (this.accountsObject.getFutureItems() != null)
      ++count;

    if (this.accountsObject.getSubBrokerageItems() != null)
      ++count;

    if (this.accountsObject.getOverseasFutureItems() != null)
      ++count;

    return count;
  }

  /**
   * Three layouts result. View ids 100057 and 100058 show one table without tabs. Pages with at
   * least one market table get the tab group. Otherwise the first market that has both a table and
   * accounts is shown alone.
   */
  private void setupMarketTabs()
  {
    int i = 0;
    this.coverFlowView = inflateView(AccountResources.Layout.accounts_coverflow);

    if ((this.viewId == 100057) || (this.viewId == 100058)) {
      // groupIndex takes the view id itself here, and createItemView copies it into each row
      // request for these two views.
      this.listener.groupIndex = this.viewId;
      if (this.viewId == 100057)
        this.listener.params.matrix = this.accountsObject.getFundItems();
      else if (this.viewId == 100058)
        this.listener.params.matrix = this.accountsObject.getHkStockItems();

      if (this.listener.params.matrix != null)
        for (i = 0; i < this.listener.params.matrix.length; ++i)
        {
          String[] row = this.listener.params.matrix[i];
          // Row positions become item indexes, so button i maps to matrix row i, with row[0] as
          // its label.
          this.functionItems.add(new FunctionItem(i, row[0]));
        }
      rebuildCoverFlow();
    }
    else if (countMarkets() > 0)
    {
      this.marketGroup = ((RadioGroup)inflateView(AccountResources.Layout.accounts_market_group));

      // Walks the fallbacks "證券", "期權", "複委託" and the overseas label until the saved market has
      // accounts. Each failed isListAvailable call also opens page 9 with an error. Example: a
      // saved "期權" with no futures accounts fails, i=0 saves "證券", and the loop ends if stock
      // accounts exist. After the fourth fallback it stops even if none passed.
      while (!isListAvailable(getSavedMarket()))
      {
        if (i == 0)
          saveMarket("證券");
        else if (i == 1)
          saveMarket("期權");
        else if (i == 2)
          saveMarket("複委託");
        else if (i == 3) {
          saveMarket(overseasTabName);
        }

        ++i;
        if (i > 3) {
          break;
        }

      }

      // A separator passed in the listener params overrides the saved label, which lets a caller
      // open the page on a chosen tab.
      if (TextUtils.isEmpty(this.listener.params.separator))
      {
        // Runs before the change listener is attached, so check does not fire onMarketSelected;
        // the explicit call builds the strip exactly once.
        checkMarketRadio(getSavedMarket());
        onMarketSelected(getSavedMarket());
      }
      else
      {
        checkMarketRadio(this.listener.params.separator);
        onMarketSelected(this.listener.params.separator);
      }

      this.marketChangeListener = new RadioGroup.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId)
        {
          // The button's text is the market label set in buildFunctionItems, so the label, not the
          // view id, drives the selection.
          String label = (String)((RadioButton)group.findViewById(checkedId)).getText();
          AccountPage2.this.onMarketSelected(label);
        }
      };
      this.marketGroup.setOnCheckedChangeListener(this.marketChangeListener);
    }
    else
    {
      // With no market tables there is no tab group: marketGroup stays null, and setupTopLayout
      // builds the title without tabs.
      buildStockItems();
      rebuildCoverFlow();
    }
  }

  /**
   * Shows the tab and separator line of each market that has a table, picks the market to display,
   * and seeds functionItems with that market's order entries. It sets listener.params.matrix but
   * does not add the matrix rows; appendItems does that afterwards. Tabs are only ever made
   * visible here, never hidden.
   */
  private void buildFunctionItems()
  {
    int lastLineId = 0;
    int savedMarketEmpty = 0;

    // Cleared first because onMarketSelected calls this on every tab change.
    this.functionItems.clear();

    String market = "";
    String savedMarket = getSavedMarket();

    if (this.accountsObject.getStockItems() != null)
    {
      this.marketGroup.findViewById(AccountResources.Id.rb_market_stk).setVisibility(View.VISIBLE);
      ((RadioButton)this.marketGroup.findViewById(AccountResources.Id.rb_market_stk)).setText("證券");

      // market records the first market that has items, in the order 證券, 期權, 複委託, overseas.
      if (market.length() <= 0) {
        market = "證券";
      }
      // lastLineId holds the separator line id of the last tab shown. That line becomes visible only when a
      // later tab is shown, so no line follows the last tab.
      lastLineId = AccountResources.Id.rb_market_stk_line;
    }
    else if (savedMarket.equals("證券"))
    {
      // savedMarketEmpty marks that the saved market has no items. In that case the saved market is replaced
      // below by the first market that has items.
      savedMarketEmpty = 1;
    }

    if (this.accountsObject.getFutureItems() != null)
    {
      if (lastLineId > 0)
      {
        this.marketGroup.findViewById(lastLineId).setVisibility(View.VISIBLE);
      }

      this.marketGroup.findViewById(AccountResources.Id.rb_market_fut).setVisibility(View.VISIBLE);
      ((RadioButton)this.marketGroup.findViewById(AccountResources.Id.rb_market_fut)).setText("期權");

      if (market.length() <= 0) {
        market = "期權";
      }
      lastLineId = AccountResources.Id.rb_market_fut_line;
    }
    else if (savedMarket.equals("期權"))
    {
      savedMarketEmpty = 1;
    }

    if (this.accountsObject.getSubBrokerageItems() != null)
    {
      if (lastLineId > 0)
      {
        this.marketGroup.findViewById(lastLineId).setVisibility(View.VISIBLE);
      }

      this.marketGroup.findViewById(AccountResources.Id.rb_market_ostk).setVisibility(View.VISIBLE);
      ((RadioButton)this.marketGroup.findViewById(AccountResources.Id.rb_market_ostk)).setText("複委託");

      if (market.length() <= 0) {
        market = "複委託";
      }
      lastLineId = AccountResources.Id.rb_market_ostk_line;
    }
    else if (savedMarket.equals("複委託"))
    {
      savedMarketEmpty = 1;
    }

    if (this.accountsObject.getOverseasFutureItems() != null)
    {
      if (lastLineId > 0)
      {
        this.marketGroup.findViewById(lastLineId).setVisibility(View.VISIBLE);
      }

      this.marketGroup.findViewById(AccountResources.Id.rb_market_estk).setVisibility(View.VISIBLE);
      ((RadioButton)this.marketGroup.findViewById(AccountResources.Id.rb_market_estk)).setText(overseasTabName);

      // The overseas tab comes last, so lastLineId is not updated and no separator follows it.
      if (market.length() <= 0) {
        market = overseasTabName;
      }
    }
    else if (savedMarket.equals(overseasTabName))
    {
      savedMarketEmpty = 1;
    }

    // If no market has items, market stays empty, nothing is saved, and the saved label is used as
    // it is.
    if ((savedMarketEmpty != 0) && (market.length() > 0))
      saveMarket(market);
    else {
      market = savedMarket;
    }

    // Maps the chosen label to a group id and a table. Example: stock table null, futures table
    // present, saved "證券": savedMarketEmpty is 1, market becomes "期權" and is saved, groupIndex
    // becomes 100107, and two order entries, 100107 and 100143, are added. A label that matches
    // none of the four leaves groupIndex and matrix unchanged.
    if (market.equals("證券"))
    {
      this.listener.groupIndex = 100106;
      this.listener.params.matrix = this.accountsObject.getStockItems();
      // Page-id indexes such as 100106 lie above the row counts of the tables, so createItemView
      // takes them as page ids rather than rows.
      this.functionItems.add(new FunctionItem(100106, market + "下單"));
    }
    else if (market.equals("期權"))
    {
      this.listener.groupIndex = 100107;
      this.listener.params.matrix = this.accountsObject.getFutureItems();
      this.functionItems.add(new FunctionItem(100107, "期貨下單"));
      this.functionItems.add(new FunctionItem(100143, "選擇權下單"));
    }
    else if (market.equals("複委託"))
    {
      this.listener.groupIndex = 100115;
      this.listener.params.matrix = this.accountsObject.getSubBrokerageItems();
      this.functionItems.add(new FunctionItem(100115, market + "下單"));
    }
    else if (market.equals(overseasTabName))
    {
      this.listener.groupIndex = 100116;
      this.listener.params.matrix = this.accountsObject.getOverseasFutureItems();
      this.functionItems.add(new FunctionItem(100116, market + "下單"));
    }

    // The stop-loss entry is added only when context.getObject().isFoStopped() returns
    // true.
    if ((market.equals("期權")) && (this.context.getObject().isFoStopped()))
      this.functionItems.add(new FunctionItem(100123, "期權停損下單"));

    if ((market.equals("證券")) && (this.accountsObject != null) && (this.accountsObject.getStockExtraItems() != null))
    {
      // Each extra row supplies a name in column 0 and a code in column 1. All of them share index
      // 100119 and are told apart by the code, which the click handler stores through
      // setSelectedCode.
      String[][] extraItems = this.accountsObject.getStockExtraItems();

      int extraCount = extraItems.length;

      if (extraCount > 0)
        for (int n = 0; n < extraCount; ++n)
        {
          String name = extraItems[n][0];
          String code = extraItems[n][1];
          this.functionItems.add(new FunctionItem(100119, name, code));
        }
    }
  }

  /**
   * Used when there is no tab group. It picks the first market, in the order stock, futures,
   * sub-brokerage, overseas, whose table is non-null and whose account list (slots 0 to 3) is
   * non-empty, then adds that market's order entries. Unlike buildFunctionItems, it adds the
   * matrix rows itself.
   */
  private void buildStockItems()
  {
    if ((this.accountsObject.getStockItems() != null) && (this.userGroup.getAccounts(0).size() > 0))
    {
      this.listener.groupIndex = 100106;
      this.listener.params.matrix = this.accountsObject.getStockItems();

      this.functionItems.add(new FunctionItem(100106, "證劵下單"));

      if ((this.accountsObject != null) && (this.accountsObject.getStockExtraItems() != null))
      {
        String[][] extraItems = this.accountsObject.getStockExtraItems();

        int extraCount = extraItems.length;

        if (extraCount > 0)
          for (int j = 0; j < extraCount; ++j)
          {
            String name = extraItems[j][0];
            String code = extraItems[j][1];
            this.functionItems.add(new FunctionItem(100119, name, code));
          }
      }
    }
    else if ((this.accountsObject.getFutureItems() != null) && (this.userGroup.getAccounts(1).size() > 0))
    {
      this.listener.groupIndex = 100107;
      this.listener.params.matrix = this.accountsObject.getFutureItems();

      this.functionItems.add(new FunctionItem(100107, "期貨下單"));
      this.functionItems.add(new FunctionItem(100143, "選擇權下單"));

      if (this.context.getObject().isFoStopped())
        this.functionItems.add(new FunctionItem(100123, "期權停損下單"));
    }
    else if ((this.accountsObject.getSubBrokerageItems() != null) && (this.userGroup.getAccounts(2).size() > 0))
    {
      this.listener.groupIndex = 100115;
      this.listener.params.matrix = this.accountsObject.getSubBrokerageItems();
      this.functionItems.add(new FunctionItem(100115, "複委託下單"));
    }
    else if ((this.accountsObject.getOverseasFutureItems() != null) && (this.userGroup.getAccounts(3).size() > 0))
    {
      this.listener.groupIndex = 100116;
      this.listener.params.matrix = this.accountsObject.getOverseasFutureItems();
      this.functionItems.add(new FunctionItem(100116, overseasTabName + "下單"));
    }

    // If no branch matched, matrix keeps whatever the listener params already held, and its rows
    // are still added.
    if (this.listener.params.matrix != null)
    {
      for (int i = 0; i < this.listener.params.matrix.length; ++i)
      {
        String[] row = this.listener.params.matrix[i];
        this.functionItems.add(new FunctionItem(i, row[0]));
      }
    }
  }

  /**
   * The title bar is built only for style 0; other styles leave the top layout empty after it is
   * cleared.
   */
  private void setupTopLayout()
  {
    LinearLayout topLayout = ((ProgressBarLayout)getContainer()).getTopLayout();
    topLayout.removeAllViews();

    if (this.style == 0)
    {
      TitleBar titleBar = new TitleBar(getActivity());
      titleBar.setOnTopClickListener(this);
      int titleFlags = 0;
      String title;
      Button backButton;
      // Fund and HK views get a fixed title and a back button that calls cancelPending, and no
      // manage button.
      if ((this.viewId == 100057) || (this.viewId == 100058)) {
        title = (this.viewId == 100057) ? "基金" : "港股";

        backButton = new Button(getActivity());
        TitleBar.styleButton(backButton, this.pageId);
        backButton.setText(ViewStyles.getInstance().getTitle());
        backButton.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            AccountPage2.this.cancelPending();
          }
        });
        titleBar.buildTitle(title, 1, backButton, null, null, this.pageId);
      }
      else {
        title = "交易功能";

        Button marketBackButton = null;
        RadioGroup radioGroup = null;

        if (this.marketGroup != null) {
          radioGroup = this.marketGroup;
          // With the tab group present the flags start at 17 and become 19 after the OR below;
          // without it they are 2.
          titleFlags = 17;

          marketBackButton = new Button(getActivity());
          TitleBar.styleButton(marketBackButton, this.pageId);
          marketBackButton.setText(ViewStyles.getInstance().getTitle());
          marketBackButton.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View v)
            {
              AccountPage2.this.cancelPending();
            }
          });
        }

        titleFlags |= 2;

        this.manageButton = new Button(getActivity());
        TitleBar.styleButton(this.manageButton, this.pageId);

        // In restricted mode, and in the isTwcaSupported case with a cert mode, the manage button
        // is hidden when no users are loaded. In every other case it is shown. Every visible
        // variant sends 100112 through requestSilently.
        if (this.accInfo.isAccountManageRestricted()) {
          if (UserGroup.getInstance().getUsers().size() > 0) {
            this.manageButton.setText(this.accInfo.getMessage("ACCOUNT_MANAGEMENT"));
            this.manageButton.setOnClickListener(new View.OnClickListener()
            {
              @Override
              public void onClick(View v)
              {
                AccountPage2.this.requestSilently(100112);
              }
            });
          }
          else
          {
            this.manageButton.setVisibility(View.GONE);
          }
        }
        else if ((this.accInfo.isTwcaSupported()) && ((this.accInfo.isCertManageMode()) || (this.accInfo.isCertServerMode()))) {
          if (UserGroup.getInstance().getUsers().size() > 0) {
            this.manageButton.setText(this.accInfo.getMessage("ACCOUNT_MANAGEMENT"));
            this.manageButton.setOnClickListener(new View.OnClickListener()
            {
              @Override
              public void onClick(View v)
              {
                AccountPage2.this.requestSilently(100112);
              }
            });
          }
          else
          {
            this.manageButton.setVisibility(View.GONE);
          }
        }
        else
        {
          this.manageButton.setText(this.accInfo.getMessage("ACCOUNT_MANAGEMENT"));
          this.manageButton.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View v)
            {
              AccountPage2.this.requestSilently(100112);
            }
          });
        }

        titleBar.setTitleWithViews(title, titleFlags, marketBackButton, this.manageButton, radioGroup);
      }

      topLayout.addView(titleBar);
    }
  }

  /**
   * Builds a fresh personal view and dialog on each call. Account lists come from user-group slots
   * 0 to 3, one "branch-account" per line, or "無相關資料" when a slot is empty. Example: stock
   * accounts B1/123 and B2/456 give "B1-123\nB2-456".
   */
  private void showPersonalInfo()
  {
    StringBuffer stockAccounts = new StringBuffer();
    StringBuffer futureAccounts = new StringBuffer();
    StringBuffer subBrokerageAccounts = new StringBuffer();
    StringBuffer overseasFutureAccounts = new StringBuffer();
    StringBuffer certInfo = new StringBuffer();

    if (this.userGroup.getAccounts(0).size() < 1) {
      stockAccounts.append("無相關資料");
    }
    else
    {
      Iterator iterator = this.userGroup.getAccounts(0).iterator();
      while (iterator.hasNext()) {
        if (stockAccounts.length() > 0)
          stockAccounts.append("\n");
        UserDetailInfo detail = (UserDetailInfo)iterator.next();
        stockAccounts.append(detail.getBranchId() + "-" + detail.getAccount());
      }
    }

    if (this.userGroup.getAccounts(1).size() < 1) {
      futureAccounts.append("無相關資料");
    }
    else
    {
      Iterator iterator = this.userGroup.getAccounts(1).iterator();
      while (iterator.hasNext()) {
        if (futureAccounts.length() > 0)
          futureAccounts.append("\n");
        UserDetailInfo detail = (UserDetailInfo)iterator.next();
        futureAccounts.append(detail.getBranchId() + "-" + detail.getAccount());
      }
    }

    if (this.userGroup.getAccounts(2).size() < 1) {
      subBrokerageAccounts.append("無相關資料");
    }
    else
    {
      Iterator iterator = this.userGroup.getAccounts(2).iterator();
      while (iterator.hasNext()) {
        if (subBrokerageAccounts.length() > 0)
          subBrokerageAccounts.append("\n");
        UserDetailInfo detail = (UserDetailInfo)iterator.next();
        subBrokerageAccounts.append(detail.getBranchId() + "-" + detail.getAccount());
      }
    }

    if (this.userGroup.getAccounts(3).size() < 1) {
      overseasFutureAccounts.append("無相關資料");
    }
    else
    {
      Iterator iterator = this.userGroup.getAccounts(3).iterator();
      while (iterator.hasNext()) {
        if (overseasFutureAccounts.length() > 0)
          overseasFutureAccounts.append("\n");
        UserDetailInfo detail = (UserDetailInfo)iterator.next();
        overseasFutureAccounts.append(detail.getBranchId() + "-" + detail.getAccount());
      }
    }

    // The certificate text looks up the cert by the current user's id, while the server-mode check
    // further down looks it up by the session key.
    if (CertStore.hasCert(getActivity(), this.appInfo.getAccountKey(1), this.userGroup.getCurrentUser().getId())) {
      certInfo.append("憑證序號：");
      certInfo.append(CertStore.getSerialNumber(getActivity(), this.appInfo.getAccountKey(1), this.userGroup.getCurrentUser().getId()));
      certInfo.append("\n");
      certInfo.append("憑證到期日：");
      certInfo.append("\n");
      certInfo.append(CertStore.getNotAfter(getActivity(), this.appInfo.getAccountKey(1), this.userGroup.getCurrentUser().getId()));
    }
    else {
      certInfo.append("無相關資料");
    }

    // The certificate layout, with its four buttons, is used for broker keys "HOS", "TAC" and
    // "SLS" or when isTwcaSupported is true. Other brokers get the plain layout, which fills only
    // the stock, futures and certificate text.
    if ((this.appInfo.getAccountKey(1).toUpperCase().equals("HOS")) || (this.accInfo.isTwcaSupported()) || (this.appInfo.getAccountKey(1).toUpperCase().equals("TAC")) || (this.appInfo.getAccountKey(1).toUpperCase().equals("SLS"))) {
      this.personalView = LayoutInflater.from(getActivity()).inflate(AccountResources.Layout.accounts_personal_twca, null);
      TextView detailView = (TextView)this.personalView.findViewById(AccountResources.Id.TV_O_DETAIL);
      detailView.setText(stockAccounts);
      detailView = (TextView)this.personalView.findViewById(AccountResources.Id.TV_FO_DETAIL);
      detailView.setText(futureAccounts);
      TextView subBrokerageView = (TextView)this.personalView.findViewById(AccountResources.Id.TV_GO_DETAIL);
      subBrokerageView.setText(subBrokerageAccounts);
      TextView overseasFutureView = (TextView)this.personalView.findViewById(AccountResources.Id.TV_EO_DETAIL);
      overseasFutureView.setText(overseasFutureAccounts);

      TextView certView = (TextView)this.personalView.findViewById(AccountResources.Id.TV_CA_DETAIL);
      certView.setText(certInfo);

      this.caOrderButton = ((Button)this.personalView.findViewById(AccountResources.Id.TV_CAORDER));
      this.caUpdateButton = ((Button)this.personalView.findViewById(AccountResources.Id.TV_CAUPDATE));
      this.caDeleteButton = ((Button)this.personalView.findViewById(AccountResources.Id.TV_CADEL));
      this.pwChangeButton = ((Button)this.personalView.findViewById(AccountResources.Id.button_PWCHANGE_TWCA));
      // The listener reads dialog at click time, and by then it holds the dialog created at the
      // end of this method.
      this.pwChangeButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          AccountPage2.this.dialog.dismiss();

          UserInfo user = UserGroup.getInstance().getUser(0);

          Request request = new Request(user.getId());

          AccountPage2.this.requestWithCallback(100103, request);
        }
      });
      // In genkey mode the certificate may only be deleted when the config allows it.
      boolean deleteLocked = (this.accInfo.isGenkeyMode) && (!this.accInfo.isCertDeletable());

      // With a certificate on the device, ordering is disabled. Update needs either a non-empty
      // decoded "_CADATE" file for this broker and user, or status "102". Delete is allowed unless
      // cert server mode is on or deleteLocked is true.
      if (CertStore.hasCert(getActivity(), this.appInfo.getAccountKey(1), this.userGroup.getCurrentUser().getId()))
      {
        this.caOrderButton.setEnabled(false);

        this.caUpdateButton.setEnabled(false);

        UserInfo user = this.userGroup.getCurrentUser();

        // readFile may return null when no date was stored; the text then stays empty, so only
        // status "102" can enable update.
        byte[] caDate = PriceFormatter.getInstance().readFile(getActivity(), this.appInfo.getAccountKey(1) + user.getId() + "_CADATE");
        String caDateText = "";

        if (caDate != null) {
          caDateText = ByteCodec.decode(caDate);
        }

        if ((!TextUtils.isEmpty(caDateText)) || (this.certStatus.equals("102"))) {
          this.caUpdateButton.setEnabled(true);

          this.caUpdateButton.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View v)
            {
              AccountPage2.this.caOrderButton.setEnabled(false);
              AccountPage2.this.dialog.dismiss();

              new CertApplyController(AccountPage2.this.context.getSecurities(), UserGroup.getInstance().getUser(0), AccountPage2.this.certRequest);
            }
          });
        }

        this.caDeleteButton.setEnabled(true);

        if ((this.accInfo.isCertServerMode()) || (deleteLocked)) {
          this.caDeleteButton.setEnabled(false);
        }

        // The listener is attached only when delete stayed enabled, so a disabled button gets no
        // handler from this call.
        if (this.caDeleteButton.isEnabled())
        {
          this.caDeleteButton.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View v)
            {
              AccountPage2.this.dialog.dismiss();

              ViewStyles.getInstance().createDialogBuilder(AccountPage2.this.getActivity()).setTitle("行動下單憑證刪除").setMessage("請確認是否要刪除此手機上的憑證?").setPositiveButton(AccountPage2.this.accInfo.getMessage("OK"), new DialogInterface.OnClickListener()
              {
                @Override
                public void onClick(DialogInterface dialogInterface, int which)
                {
                  dialogInterface.dismiss();

                  // The personal dialog was already dismissed above, so the deletion shows in the
                  // dialog only after it is rebuilt.
                  CertStore.deleteCert(AccountPage2.this
                    .getActivity(), AccountPage2.this
                    .appInfo.getAccountKey(1), AccountPage2.this
                    .userGroup.getCurrentUser().getId());
                  ViewStyles.showToast(AccountPage2.this.getActivity(), "憑證已刪除!!", 1);
                }
              }).setNegativeButton(AccountPage2.this
                .accInfo.getMessage("CANCEL"), null).show();
            }
          });
        }
      }
      else {
        // Without a certificate only ordering is enabled; update and delete stay off.
        this.caOrderButton.setEnabled(true);

        this.caOrderButton.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            AccountPage2.this.caOrderButton.setEnabled(false);
            AccountPage2.this.dialog.dismiss();

            new CertApplyController(AccountPage2.this.context.getSecurities(), UserGroup.getInstance().getUser(0), AccountPage2.this.certRequest);
          }
        });
        this.caUpdateButton.setEnabled(false);
        this.caDeleteButton.setEnabled(false);
      }
    }
    else {
      this.personalView = LayoutInflater.from(getActivity()).inflate(AccountResources.Layout.accounts_personal, null);
      TextView detailView = (TextView)this.personalView.findViewById(AccountResources.Id.TV_O_DETAIL);
      detailView.setText(stockAccounts);
      detailView = (TextView)this.personalView.findViewById(AccountResources.Id.TV_FO_DETAIL);
      detailView.setText(futureAccounts);
      detailView = (TextView)this.personalView.findViewById(AccountResources.Id.TV_CA_DETAIL);
      detailView.setText(certInfo);

    }

    // In cert server mode the status overrides the enablement set above. "100" allows ordering.
    // "102" allows update only when a cert exists under the session key and its serial equals user
    // 0's cert serial. "101", other "102" cases and any other status disable both. Both buttons
    // get new listeners that start CertApplyController.
    if (this.accInfo.isCertServerMode()) {
      boolean hasSessionCert = CertStore.hasCert(getActivity(), this.appInfo.getAccountKey(1), this.appInfo.getSessionKey(1));

      this.caOrderButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          AccountPage2.this.dialog.dismiss();

          new CertApplyController(AccountPage2.this.context.getSecurities(), UserGroup.getInstance().getUser(0), AccountPage2.this.certRequest);
        }
      });
      this.caUpdateButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          AccountPage2.this.dialog.dismiss();

          new CertApplyController(AccountPage2.this.context.getSecurities(), UserGroup.getInstance().getUser(0), AccountPage2.this.certRequest);
        }
      });
      if (this.certStatus.equals("100")) {
        this.caOrderButton.setEnabled(true);
        this.caUpdateButton.setEnabled(false);
      } else if (this.certStatus.equals("101")) {
        this.caOrderButton.setEnabled(false);
        this.caUpdateButton.setEnabled(false);
      } else if (this.certStatus.equals("102")) {
        if (hasSessionCert) {
          if (UserGroup.getInstance().getUser(0).getCertSerial().equals(CertStore.getSerialNumber(getActivity(), this.appInfo.getAccountKey(1), this.appInfo.getSessionKey(1)))) {
            this.caOrderButton.setEnabled(false);
            this.caUpdateButton.setEnabled(true);
          }
          else {
            this.caOrderButton.setEnabled(false);
            this.caUpdateButton.setEnabled(false);
          }
        }
        else {
          this.caOrderButton.setEnabled(false);
          this.caUpdateButton.setEnabled(false);
        }
      }
      else {
        this.caOrderButton.setEnabled(false);
        this.caUpdateButton.setEnabled(false);
      }
    }

    // Kept in the field so that the button listeners in the personal view can dismiss it.
    this.dialog = ViewStyles.getInstance().createDialogBuilder(getActivity())
      .setTitle("個人帳號及憑證相關資料").setView(this.personalView)
      .setPositiveButton("關　閉", new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialogInterface, int which)
      {
        dialogInterface.dismiss();
      }
    })
      .create();

    this.dialog.show();
  }

  /**
   * Updates the buttons kept from the last showPersonalInfo call according to a server status,
   * then shows a new dialog over the same personal view. Delete is disabled here in every case.
   * "100" enables ordering. "102" with a local cert for the current user enables update only when
   * user 0's cert serial equals the stored serial. All other cases disable both.
   */
  private void showDialogForStatus(String status)
  {
    boolean hasCert = CertStore.hasCert(getActivity(), this.appInfo.getAccountKey(1), this.userGroup.getCurrentUser().getId());

    this.caDeleteButton.setEnabled(false);

    this.caOrderButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        AccountPage2.this.caOrderButton.setEnabled(false);
        AccountPage2.this.dialog.dismiss();

        new CertApplyController(AccountPage2.this.context.getSecurities(), UserGroup.getInstance().getUser(0), AccountPage2.this.certRequest);
      }
    });
    if (status.equals("100")) {
      this.caOrderButton.setEnabled(true);
      this.caUpdateButton.setEnabled(false);
    } else if (status.equals("101")) {
      this.caOrderButton.setEnabled(false);
      this.caUpdateButton.setEnabled(false);
    } else if (status.equals("102"))
      if (hasCert) {
        this.caOrderButton.setEnabled(false);

        UserInfo user = UserGroup.getInstance().getUser(0);

        if (!user.getCertSerial().equals(CertStore.getSerialNumber(getActivity(), this.appInfo.getAccountKey(1), this.userGroup.getCurrentUser().getId())))
        {
          this.caUpdateButton.setEnabled(false);
        }
        else {
          this.caUpdateButton.setEnabled(true);

          this.caUpdateButton.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View v)
            {
              AccountPage2.this.caOrderButton.setEnabled(false);
              AccountPage2.this.dialog.dismiss();

              new CertApplyController(AccountPage2.this.context.getSecurities(), UserGroup.getInstance().getUser(0), AccountPage2.this.certRequest);
            }
          });
        }

      }
      else
      {
        this.caOrderButton.setEnabled(false);
        this.caUpdateButton.setEnabled(false);
      }

    this.dialog = ViewStyles.getInstance().createDialogBuilder(getActivity())
      .setTitle("個人帳號及憑證相關資料").setView(this.personalView)
      .setPositiveButton("關　閉", new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialogInterface, int which)
      {
        dialogInterface.dismiss();
      }
    })
      .create();

    this.dialog.show();
  }

  /**
   * Chooses the icon table from the saved market label and looks up the row's key in it; a label
   * outside the four known ones gets the default resource.
   */
  private int getIconResource(String key) {
    ViewStyles styles = ViewStyles.getInstance();
    String savedMarket = getSavedMarket();
    if (savedMarket.equals("證券"))
      return styles.getStockStyleRes(key);
    if (savedMarket.equals("期權"))
      return styles.getWarrantStyleRes(key);
    if (savedMarket.equals("複委託"))
      return styles.getFuturesStyleRes(key);
    if (savedMarket.equals(overseasTabName)) {
      return styles.getOptionStyleRes(key);
    }
    return styles.getDefaultStyleRes();
  }

  public ArrayList<FunctionItem> getFunctionItems() {
    return this.functionItems;
  }

  /**
   * Every button click runs this guard first. If the saved market has no accounts, it opens page 9
   * with that market's error and returns false; labels outside the four known ones pass.
   */
  private boolean validateCurrentList()
  {
    String savedMarket = getSavedMarket();
    boolean passed = false;

    if ((savedMarket.equals("證券")) && (this.userGroup.getAccounts(0).size() == 0)) {
      openPageById(9, this.accInfo.getMessage("ERR_SULIST_NULL"));
    }
    else if ((savedMarket.equals("期權")) && (this.userGroup.getAccounts(1).size() == 0)) {
      openPageById(9, this.accInfo.getMessage("ERR_FULIST_NULL"));
    }
    else if ((savedMarket.equals("複委託")) && (this.userGroup.getAccounts(2).size() == 0)) {
      openPageById(9, this.accInfo.getMessage("ERR_GULIST_NULL"));
    }
    else if ((savedMarket.equals(overseasTabName)) && (this.userGroup.getAccounts(3).size() == 0)) {
      openPageById(9, this.accInfo.getMessage("ERR_EULIST_NULL"));
    }
    else {
      passed = true;
    }
    return passed;
  }

  /**
   * Runs on tab changes and at initial setup. Example: switching from "證券" to "期權" with
   * autoRefresh false resets selectedIndex to 0 and sets pendingScroll, so the first button of the
   * new strip is clicked once it is laid out.
   */
  private void onMarketSelected(String market)
  {
    if (isListAvailable(market)) {
      if ((!getSavedMarket().equals(market)) && (!this.listener.autoRefresh)) {
        this.selectedIndex = 0;
        this.pendingScroll = true;
      }

      // After onSaveState has set keepSelection, this test fails once, so the restored selection
      // is highlighted without a click.
      if ((!this.listener.autoRefresh) && (!keepSelection)) {
        this.pendingScroll = true;
      }

      keepSelection = false;

      // autoRefresh is cleared here, so only one rebuild honours it.
      this.listener.autoRefresh = false;

      // Saved before building because buildFunctionItems, getIconResource and the click guards all
      // read the saved label.
      saveMarket(market);

      buildFunctionItems();

      appendItems();

      rebuildCoverFlow();
    } else {
      // The listener is detached while the previous tab is re-checked, so restoring the radio does
      // not run this method again.
      this.marketGroup.setOnCheckedChangeListener(null);
      checkMarketRadio(getSavedMarket());
      this.marketGroup.setOnCheckedChangeListener(this.marketChangeListener);
    }
  }

  /**
   * Runs the same checks as validateCurrentList but on the given label. Each time it returns false
   * it also opens page 9 with that market's error, including during the fallback loop in
   * setupMarketTabs.
   */
  private boolean isListAvailable(String market) {
    boolean available = false;
    if ((market.equals("證券")) && (this.userGroup.getAccounts(0).size() == 0)) {
      openPageById(9, this.accInfo.getMessage("ERR_SULIST_NULL"));
    }
    else if ((market.equals("期權")) && (this.userGroup.getAccounts(1).size() == 0)) {
      openPageById(9, this.accInfo.getMessage("ERR_FULIST_NULL"));
    }
    else if ((market.equals("複委託")) && (this.userGroup.getAccounts(2).size() == 0)) {
      openPageById(9, this.accInfo.getMessage("ERR_GULIST_NULL"));
    }
    else if ((market.equals(overseasTabName)) && (this.userGroup.getAccounts(3).size() == 0)) {
      openPageById(9, this.accInfo.getMessage("ERR_EULIST_NULL"));
    }
    else {
      available = true;
    }
    return available;
  }

  /**
   * Appends one item per matrix row, using the row position as index. It must follow
   * buildFunctionItems, which clears the list and sets the matrix. Example: a three-row matrix
   * adds indexes 0, 1 and 2 after the order entries.
   */
  public void appendItems()
  {
    if (this.listener.params.matrix != null)
      for (int i = 0; i < this.listener.params.matrix.length; ++i)
      {
        String[] row = this.listener.params.matrix[i];
        this.functionItems.add(new FunctionItem(i, row[0]));
      }
  }

  /**
   * Reads the label of the checked button and calls check only when it differs, so repeating the
   * current label fires no change event. A label matching none of the four leaves the group as it
   * is.
   */
  public void checkMarketRadio(String market)
  {
    RadioButton checkedButton;

    String checkedLabel = "";
    if (this.marketGroup.getCheckedRadioButtonId() != -1) {
      checkedButton = (RadioButton)findViewInContainer(this.marketGroup.getCheckedRadioButtonId());
      checkedLabel = checkedButton.getText().toString();

    }

    if (!checkedLabel.equals(market)) {
      if (market.equals("證券"))
        this.marketGroup.check(AccountResources.Id.rb_market_stk);
      else if (market.equals("期權"))
        this.marketGroup.check(AccountResources.Id.rb_market_fut);
      else if (market.equals("複委託"))
        this.marketGroup.check(AccountResources.Id.rb_market_ostk);
      else if (market.equals(overseasTabName))
        this.marketGroup.check(AccountResources.Id.rb_market_estk);
    }
  }

  @Override
  public void markFinished()
  {
    // finished stops serverHandler from acting. Codes 0 to 2 are removed from uiHandler, so no
    // posted click or dialog update runs after teardown.
    this.finished = true;
    removeAllMessages();
    if (this.coverFlow != null)
      this.coverFlow.recycleBitmaps();
  }

  void removeAllMessages()
  {
    this.uiHandler.removeMessages(0);
    this.uiHandler.removeMessages(1);
    this.uiHandler.removeMessages(2);
  }

  @Override
  public void onSaveState(Bundle bundle)
  {
    super.onSaveState(bundle);
    bundle.putInt("selectedIndex", this.selectedIndex);
    // Static, so the flag reaches the next page instance created from the saved state.
    keepSelection = true;
  }

  @Override
  public void onRestoreState(Bundle bundle)
  {
    super.onRestoreState(bundle);
    if (bundle != null) {
      this.selectedIndex = bundle.getInt("selectedIndex", this.selectedIndex);
      // selectItem only highlights the button; no click is performed and no request is sent.
      if (this.coverFlow != null)
        getCoverFlow().selectItem(this.selectedIndex);
    }
  }

  /**
   * Pairs an index with a label and an optional code; only extra stock entries set the code.
   */
  public class FunctionItem {
    private int index;
    private String name;
    private String code;

    public FunctionItem(int index, String name) {
      this(index, name, null);
    }

    public FunctionItem(int index, String name, String code) {
      this.index = index;
      this.name = name;
      this.code = code;
    }

    public int getIndex() {
      return this.index;
    }

    public String getName() {
      return this.name;
    }

    public String getCode() {
      return this.code;
    }
  }

  /**
   * Owns the button views of the strip. A new instance is made on each rebuild, and it reads
   * functionItems, selectedIndex and pendingScroll from the page.
   */
  public class CoverFlow2
  {
    private AccountPage2.FunctionButton[] itemViews;

    /**
     * Rebuilds the button views from functionItems when the list is non-empty. With an empty list
     * the layout is not cleared and itemViews keeps its value, which is null for a new instance.
     */
    public void bindItems(View view)
    {
      int itemCount = AccountPage2.this.functionItems.size();
      if (AccountPage2.this.functionItems.size() > 0) {
        LinearLayout coverFlowLayout = (LinearLayout)view.findViewById(AccountResources.Id.coverflow);
        coverFlowLayout.removeAllViews();

        this.itemViews = new AccountPage2.FunctionButton[itemCount];
        for (int i = 0; i < itemCount; ++i) {
          AccountPage2.FunctionButton button = createItemView(i, AccountPage2.this.functionItems.get(i));
          coverFlowLayout.addView(button.itemView);
          this.itemViews[i] = button;
        }
      }

      // Posting defers the click until rebuildCoverFlow has added the view to the body; clickItem
      // then fires the button's listener and its request.
      if (AccountPage2.this.pendingScroll) {
        Message message = new Message();
        message.what = 2;
        message.obj = Integer.valueOf(AccountPage2.this.selectedIndex);
        AccountPage2.this.uiHandler.sendMessage(message);
      } else {
        AccountPage2.this.getCoverFlow().selectItem(AccountPage2.this.selectedIndex);
      }
    }

    /**
     * Also sets itemViews to null, so selectItem and clickItem do nothing afterwards.
     */
    public void recycleBitmaps()
    {
      if (this.itemViews != null) {
        for (AccountPage2.FunctionButton button : this.itemViews)
          if (button.cachedBitmap != null) {
            button.cachedBitmap.recycle();
            button.cachedBitmap = null;
          }
        this.itemViews = null;
      }
    }

    public void selectItem(int position)
    {
      // Positions out of range, or any position before binding, are ignored; otherwise exactly one
      // button is marked selected.
      if ((this.itemViews != null) && (position >= 0) && (position < this.itemViews.length)) {
        AccountPage2.this.selectedIndex = position;
        for (int i = 0; i < this.itemViews.length; ++i)
          this.itemViews[i].setSelectedState(i == position);
      }
    }

    /**
     * performClick runs the listener set in createItemView, so the same guard and request happen
     * as for a user tap.
     */
    private void clickItem(int position)
    {
      if ((this.itemViews != null) && (position >= 0) && (position < this.itemViews.length))
        this.itemViews[position].buttonView.performClick();
    }

    private AccountPage2.FunctionButton createItemView(final int position, final AccountPage2.FunctionItem item)
    {
      ViewStyles styles = ViewStyles.getInstance();

      AccountPage2.FunctionButton button = new AccountPage2.FunctionButton();

      View.OnClickListener clickListener = null;

      int index = item.getIndex();

      // An index inside the matrix bounds is read as a matrix row. Otherwise 100119 marks an extra
      // stock item, and any other value goes to postWithListener as a page id. Rows and page ids share this
      // one field.
      if ((AccountPage2.this.listener.params.matrix != null) && (index >= 0) && (index < AccountPage2.this.listener.params.matrix.length))
      {
        // Column 1 of the row is the icon key passed to getIconResource; column 0 is the label.
        button.iconView.setImageResource(AccountPage2.this.getIconResource(AccountPage2.this.listener.params.matrix[index][1]));

        String label = AccountPage2.this.listener.params.matrix[index][0];
        int dashIndex = label.indexOf("-");
        // Unless the broker code is "SUN", everything up to and including the first dash is
        // dropped: "A-Quote" becomes "Quote", and a label without a dash is kept whole.
        if ((!AccountPage2.this.accInfo.getBrokerCode().equals("SUN")) && (dashIndex >= 0)) {
          label = label.substring(dashIndex + 1);
        }
        button.titleView.setText(label);

        clickListener = new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            if (AccountPage2.this.validateCurrentList()) {
              AccountPage2.CoverFlow2.this.selectItem(position);
              AccountPage2.this.selectedIndex = position;

              // The request copies the listener params and adds the saved label as separator and
              // the row index, so the target page knows both market and row. Fund and HK views
              // override groupIndex with their view id.
              Request request = new Request(AccountPage2.this.listener.params
                .copy());
              request.params.separator = AccountPage2.this.getSavedMarket();
              request.params.index = item.getIndex();

              if ((AccountPage2.this.viewId == 100057) || (AccountPage2.this.viewId == 100058)) {
                request.groupIndex = AccountPage2.this.viewId;
              }

              AccountPage2.this.requestWithCallback(100110, request);
            }
          }
        };
      }
      else if (index == 100119)
      {
        button.iconView.setImageResource(styles.getTraStyleRes(index));

        button.titleView.setText(item.getName());

        clickListener = new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            if (AccountPage2.this.validateCurrentList()) {
              AccountPage2.CoverFlow2.this.selectItem(position);
              AccountPage2.this.selectedIndex = position;

              // The item's code is stored on the shared accounts object before the request,
              // because the 100119 request itself carries empty query params.
              AccountPage2.this.accountsObject.setSelectedCode(item.getCode());
              AccountPage2.this.requestWithCallback(100119, new Request(new Request.QueryParams()));
            }
          }
        };
      } else {
        button.iconView.setImageResource(styles.getTraStyleRes(index));

        button.titleView.setText(item.getName());

        clickListener = new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            if (AccountPage2.this.validateCurrentList()) {
              AccountPage2.CoverFlow2.this.selectItem(position);
              AccountPage2.this.selectedIndex = position;
              // The remaining indexes, such as 100106 or 100143, are page ids passed to
              // postWithListener.
              AccountPage2.this.postWithListener(item.getIndex());
            }
          }
        };
      }

      if (clickListener != null) {
        button.buttonView.setOnClickListener(clickListener);
      }

      return button;
    }
  }

  /**
   * Holds the views of one inflated button; each instance inflates its own copy of the layout.
   */
  private class FunctionButton
  {
    private View itemView;
    private View buttonView;
    private ImageView iconView;
    private TextView titleView;
    private ImageView reflectionView;
    private Bitmap cachedBitmap;

    public FunctionButton()
    {
      this.itemView = AccountPage2.this.inflateView(AccountResources.Layout.accounts_function_button);
      this.buttonView = this.itemView.findViewById(AccountResources.Id.button);
      this.iconView = ((ImageView)this.itemView.findViewById(AccountResources.Id.icon));
      this.titleView = ((TextView)this.itemView.findViewById(AccountResources.Id.title));

      this.reflectionView = ((ImageView)this.itemView.findViewById(AccountResources.Id.reflected));
    }

    public void setSelectedState(boolean selected)
    {
      this.buttonView.setSelected(selected);
    }
  }
}
