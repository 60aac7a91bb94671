package com.drateto.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarBorderLayout;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.AuthResult;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.FuturesNumberView;
import com.drateto.finance.widget.OnTouchListenerImp1;
import com.drateto.finance.widget.PopMenuView;
import com.drateto.finance.widget.TopBar;

import java.math.RoundingMode;

public class TechniqueDiagram extends MyView implements View.OnClickListener, EventListener, ResponseCallback, PopMenuView.OnOptionSelectedListener, TopBar.OnTopClickListener
{
  private PriceFormatter formatter;
  private StringTable stringTable;
  /**
   * Supplies the account key that cacheKey mixes into the saved indicator and period keys, so
   * those two settings are kept per account.
   */
  private AppConfig userInfo;
  /**
   * The view references below are filled in by buildLayout and stay null before it runs;
   * intervalLabel and typeLabel are null-checked where used, the others are dereferenced directly.
   */
  private LinearLayout dataPanel = null;
  private LinearLayout setupBar = null;
  /**
   * Two data bars are built from the same labels, one with plain TextViews and one with
   * FuturesNumberView values; useOsfPanel picks which one drawValues, showDataBar and hideDataBar
   * use.
   */
  private DataBar dataBarNormal = null;
  private DataBar dataBarOsf = null;
  private Button durationButton = null;
  private TextView typeLabel = null;
  private TextView intervalLabel = null;
  private Button setupButton = null;
  private LinearLayout diagramPanel = null;
  private ScrollView settingScroll = null;
  private PopMenuView popMenu = null;
  private ImageButton upButton = null;
  private ImageButton downButton = null;
  /**
   * Chart child created in buildLayout; it holds the drawing state, while the period arrays and
   * moving averages it works with live in this outer class.
   */
  private DiagramView diagramView;
  private int[] lineColors = { -16737895, -6750055, -6711040 };

  /**
   * Periods of the three moving averages on the price panel; these zeros are replaced by
   * loadIndicatorParams(0, ...) in onLayoutChanged before data is drawn, and setPeriods(0, ...)
   * swaps in a new array.
   */
  private int[] maPeriods = new int[3];
  /**
   * Moving averages computed by computeIndicators as [line][bar]; bars earlier than a line's
   * period minus one stay 0, and drawIndicatorLine skips segments whose previous value is not
   * positive.
   */
  private float[][] maValues = null;
  private String lastQuoteCode = "";
  /**
   * Number of lower-panel lines for the current indicator, set at the start of drawIndicators and
   * used there as the loop bound for ranges and line drawing.
   */
  private int seriesCount = 0;
  /**
   * Current periods of each indicator. getPeriods(id, false) returns these very arrays and
   * setPeriods replaces them, so code that writes into a returned array changes the live settings.
   */
  private int[] kdPeriods = { 9 };

  private int[] dmiPeriods = { 10 };

  private int[] rsiPeriods = { 6, 12, 24 };

  private int[] mtmPeriods = { 10, 20, 30 };

  private int[] psyPeriods = { 12, 24 };

  private int[] bbiPeriods = { 3, 12, 24 };

  private int[] arPeriods = { 13, 26 };

  private int[] macdPeriods = { 12, 26 };

  private int[] vrPeriods = { 10, 15, 25 };

  private int[] wmsrPeriods = { 9 };

  private int[] brPeriods = { 13, 26 };

  private int[] biasPeriods = { 5, 10, 20 };
  /**
   * MACD working arrays rebuilt by computeIndicators: emaValues holds the short and long averages,
   * difValues their difference and macdBarValues that difference minus the signal line.
   */
  private float[][] emaValues = null;
  private float[] difValues = null, macdBarValues = null;
  private String[] quoteLabels;
  private String[] durationLabels;
  /**
   * Set in onActivityReady from PriceFormatter.isOverseasFutures; when true, prices go through
   * FuturesNumberView and drawNumber, and the axis label size has a 16 dp minimum instead of 12
   * dp.
   */
  private boolean useOsfPanel;
  /**
   * Menu labels for the refresh choices, index-matched with refreshIntervals; onActivityReady
   * overwrites this static array with StringTable strings, so every instance shares the last ones
   * loaded.
   */
  private static String[] refreshLabels = { "不更新", "5秒更新", "10秒更新", "20秒更新", "30秒更新" };
  /**
   * Refresh delays in milliseconds; index 0 holds -1, and WorkerHandler only reschedules while
   * intervalIndex is above 0, so choosing it stops the periodic refresh.
   */
  private static final int[] refreshIntervals = { -1, 5000, 10000, 20000, 30000 };
  /**
   * Which popup is open: 0 none, 1 setup menu, 2 duration list, 3 indicator list, 4 period editor,
   * 7 refresh list. onOptionSelected and onTopClick branch on it.
   */
  private int menuMode;
  /**
   * Index into refreshIntervals and refreshLabels, restored from the FlashIndex key when a full
   * load arrives and saved whenever the user changes it.
   */
  private int intervalIndex;
  // Period codes sent with the chart request, indexed by periodIndex
  private static final String[] periodCodes = { "A", "3", "8", "9", "4", "5", "6", "7" };
  /**
   * Index into periodCodes and durationLabels; it also picks the moving-average defaults in
   * getPeriods and is part of every per-indicator period key.
   */
  private int periodIndex;
  private int lastPeriodIndex;
  /**
   * Scratch values written by drawBar for the candle being drawn: pixel rows of open and close and
   * the body height, which is kept at least 1.
   */
  private float openY;
  private float closeY;
  private float bodyHeight = 1.0F;
  // Date/time key of the last bar received, sent with refresh requests
  private StringBuffer lastDataKey;
  /**
   * Indicator order used everywhere: the position is DiagramView.selectedIndicator, the menu index
   * and the prefix of the saved-period key, so reordering it would mix up saved settings.
   */
  private static final String[] indicatorNames = { "ADV", "RSI", "AR", "KD", "MTM", "MACD", "PSY", "VR", "WMSR", "BR", "BIAS", "DMI", "BBI", "OBV" };
  /**
   * Same order as indicatorNames with a BACK entry appended; a pick at the last index is treated
   * as backing out.
   */
  private String[] indicatorMenuLabels;
  /**
   * Message code handed to dataHandler by onEvent: 0 for a full load that replaces listener.group,
   * 1 for a refresh that is merged into it. WorkerHandler sets 1; changePeriod, refreshHandler,
   * onLayoutChanged and the stock buttons set 0.
   */
  private int loadMode;
  private String indicatorTitle = "";
  /**
   * Up to three value captions drawn between the panels; the string "NO" marks a slot that is
   * skipped.
   */
  private String[] valueTexts = new String[3];
  /**
   * True while the crosshair and data bar are shown; a drag then moves the crosshair instead of
   * scrolling, and zoom clears it.
   */
  private boolean crosshairMode = false;

  /**
   * Taken from the first entry of the UPDATE_TECHNIQUE_DIAGRAM info, compared case-insensitively
   * with "Y"; when false no refresh timer starts after a load and the setup menu has no refresh
   * entry.
   */
  private boolean updateEnabled = true;
  /**
   * True when there is no stock list or only one stock; the previous and next buttons then stay
   * GONE and the menus never toggle them.
   */
  private boolean noSwitchable = true;
  /**
   * Bound to the looper of the thread that constructs this screen. onProgress sends it code 0,
   * which restarts with a loading message and a full load.
   */
  private Handler refreshHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 0) {
        TechniqueDiagram.this.loadMode = 0;
        TechniqueDiagram.this.showLoading(TechniqueDiagram.this.stringTable.getString("DATA_LOAD"));
        TechniqueDiagram.this.requestData("");
      }
    }
  };

  private ScreenContext appContext;
  /**
   * Runs on the HandlerThread started in onActivityReady; the refresh timer posts refreshTask
   * here, and workerLooper is kept so markFinished can quit it.
   */
  private WorkerHandler workerHandler;
  private Looper workerLooper;
  /**
   * Set by onResponse when a quote for the current stock arrives and cleared by WorkerHandler on
   * each message; a refresh request is only sent on ticks where it is true.
   */
  private boolean dataReceived = false;
  /**
   * Receives the packets posted by onEvent; msg.what is the loadMode at posting time, or negative
   * for an error, which only ends the loading display.
   */
  private Handler dataHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what < 0)
      {
        DratetoLog.logDebug("TechniqueDiagram callback error");
        TechniqueDiagram.this.stopLoading();
      }
      else if (msg.what == 0)
        try {
          // A full load replaces the stored packet, so listener.group holds the whole series the
          // chart draws.
          TechniqueDiagram.this.listener.group = ((RequestPacket)msg.obj);
          RequestPacket packet = TechniqueDiagram.this.listener.group;
          TechniqueDiagram.this.stopLoading();
          if (TechniqueDiagram.this.dataReceived)
            TechniqueDiagram.this.dataReceived = false;
          // Marks that a series is loaded; isCancelled and markFinished read this flag.
          TechniqueDiagram.this.dirty = true;
          TechniqueDiagram.this.appContext.getNetwork().sendTextFlagged(TechniqueDiagram.this, TechniqueDiagram.this.listener.stock.stockCode, false);

          // lastDataKey is rebuilt from the last bar and later sent as the start key of a refresh:
          // codeList, priceList and volumeList entries, then amountList or "01", rateList or "00",
          // then "00". Entries "C", "P", "V" with no amount or rate give "CPV010000". The buffer
          // is created in onLayoutChanged, which must run before the first packet.
          if ((TechniqueDiagram.this.lastDataKey != null) && (TechniqueDiagram.this.lastDataKey.length() > 0))
            TechniqueDiagram.this.lastDataKey.setLength(0);
          if ((packet != null) && (packet.rowCount > 0)) {
            TechniqueDiagram.this.lastDataKey.append(packet.codeList[(packet.rowCount - 1)]);
            TechniqueDiagram.this.lastDataKey.append(packet.priceList[(packet.rowCount - 1)]);
            TechniqueDiagram.this.lastDataKey.append(packet.volumeList[(packet.rowCount - 1)]);
            if ((packet.amountList != null) && (packet.amountList[(packet.rowCount - 1)] != null))
              TechniqueDiagram.this.lastDataKey.append(packet.amountList[(packet.rowCount - 1)]);
            else
              TechniqueDiagram.this.lastDataKey.append("01");
            if ((packet.rateList != null) && (packet.rateList[(packet.rowCount - 1)] != null))
              TechniqueDiagram.this.lastDataKey.append(packet.rateList[(packet.rowCount - 1)]);
            else {
              TechniqueDiagram.this.lastDataKey.append("00");
            }
            TechniqueDiagram.this.lastDataKey.append("00");
          } else {
            // With no bars the key falls back to the stock's year, month and day followed by
            // "010000", the same tail the no-amount, no-rate case produces.
            TechniqueDiagram.this.lastDataKey.append(TechniqueDiagram.this.listener.stock.year);
            TechniqueDiagram.this.lastDataKey.append(TechniqueDiagram.this.listener.stock.month);
            TechniqueDiagram.this.lastDataKey.append(TechniqueDiagram.this.listener.stock.day);
            TechniqueDiagram.this.lastDataKey.append("010000");
          }
          // The refresh choice sits under the shared FlashIndex key. When it exists and refresh is
          // enabled, the saved index is used; otherwise index 3 (20000 ms) is saved, overwriting
          // any stored choice when refresh is disabled, and is scheduled only when enabled.
          String savedIndex = TechniqueDiagram.this.loadParam(TechniqueDiagram.this.cacheKey(3));
          if ((savedIndex != null) && (TechniqueDiagram.this.updateEnabled)) {
            TechniqueDiagram.this.intervalIndex = Integer.parseInt(savedIndex);
            // Starts the timer: after the chosen delay refreshTask posts code 1 to workerHandler,
            // which then decides whether to request more bars.
            TechniqueDiagram.this.workerHandler.postDelayed(TechniqueDiagram.this.refreshTask, TechniqueDiagram.refreshIntervals[TechniqueDiagram.this.intervalIndex]);
            if (TechniqueDiagram.this.intervalLabel != null)
              TechniqueDiagram.this.intervalLabel.setText("(" + TechniqueDiagram.refreshLabels[TechniqueDiagram.this.intervalIndex] + ")");
          }
          else {
            TechniqueDiagram.this.intervalIndex = 3;
            TechniqueDiagram.this.saveParam(TechniqueDiagram.this.cacheKey(3), Integer.toString(TechniqueDiagram.this.intervalIndex));
            if (TechniqueDiagram.this.updateEnabled) {
              TechniqueDiagram.this.workerHandler.postDelayed(TechniqueDiagram.this.refreshTask, TechniqueDiagram.refreshIntervals[TechniqueDiagram.this.intervalIndex]);
              if (TechniqueDiagram.this.intervalLabel != null)
                TechniqueDiagram.this.intervalLabel.setText("(" + TechniqueDiagram.refreshLabels[TechniqueDiagram.this.intervalIndex] + ")");
            }
          }
          // Hands the new series to the view, which reclamps its window and recalculates
          // indicators on the next draw.
          TechniqueDiagram.this.diagramView.setQuoteData(TechniqueDiagram.this.listener.group);
        } catch (Exception e) {
          e.printStackTrace();
        }
      else if (1 == msg.what)
        try {
          // Refresh path: the received bars are merged into the stored packet instead of replacing
          // it.
          RequestPacket received = (RequestPacket)msg.obj;
          RequestPacket stored = TechniqueDiagram.this.listener.group;
          // An empty refresh changes nothing, including lastDataKey, so the next tick asks again
          // from the same key.
          if (received.rowCount > 0) {
            // The first received bar's key is built in the same layout as lastDataKey so the two
            // can be compared: for period codes "3", "4", "8", "9" and "A" it includes amount,
            // rate and "00", otherwise "010000".
            StringBuffer firstKey = new StringBuffer();
            firstKey.append(received.codeList[0]);
            firstKey.append(received.priceList[0]);
            firstKey.append(received.volumeList[0]);
            if ((TechniqueDiagram.periodCodes[TechniqueDiagram.this.periodIndex].equals("3")) || (TechniqueDiagram.periodCodes[TechniqueDiagram.this.periodIndex].equals("4")) || (TechniqueDiagram.periodCodes[TechniqueDiagram.this.periodIndex].equals("8")) || (TechniqueDiagram.periodCodes[TechniqueDiagram.this.periodIndex].equals("9")) || (TechniqueDiagram.periodCodes[TechniqueDiagram.this.periodIndex].equals("A"))) {
              firstKey.append(received.amountList[0]);
              firstKey.append(received.rateList[0]);
              firstKey.append("00");
            }
            else {
              firstKey.append("010000");
            }

            // 1 when the first new bar replaces the last stored one
            int overlap = 1;
            // Matching keys mean the first received bar is the same bar as the last stored one, so
            // overlap 1 makes it replace that bar rather than add a duplicate.
            if (!firstKey.toString().equals(TechniqueDiagram.this.lastDataKey.toString())) {
              overlap = 0;
            }
            // Counts drop by the overlap so the shared bar is counted once: 300 stored rows plus 5
            // received with overlap 1 give 304. Every column below is merged with the same overlap
            // value.
            stored.retryCount = (stored.retryCount + received.retryCount - overlap);
            stored.rowCount = (stored.rowCount + received.rowCount - overlap);
            stored.codeList = TechniqueDiagram.this.formatter.mergeArray(stored.codeList, overlap, received.codeList);
            stored.priceList = TechniqueDiagram.this.formatter.mergeArray(stored.priceList, overlap, received.priceList);
            stored.volumeList = TechniqueDiagram.this.formatter.mergeArray(stored.volumeList, overlap, received.volumeList);
            // Amount and rate columns are merged only for the same five period codes that use them
            // in the key, matching how firstKey is built.
            if ((TechniqueDiagram.periodCodes[TechniqueDiagram.this.periodIndex].equals("3")) || (TechniqueDiagram.periodCodes[TechniqueDiagram.this.periodIndex].equals("4")) || (TechniqueDiagram.periodCodes[TechniqueDiagram.this.periodIndex].equals("8")) || (TechniqueDiagram.periodCodes[TechniqueDiagram.this.periodIndex].equals("9")) || (TechniqueDiagram.periodCodes[TechniqueDiagram.this.periodIndex].equals("A"))) {
              stored.amountList = TechniqueDiagram.this.formatter.mergeArray(stored.amountList, overlap, received.amountList);
              stored.rateList = TechniqueDiagram.this.formatter.mergeArray(stored.rateList, overlap, received.rateList);
            }
            stored.openPrices = TechniqueDiagram.this.formatter.mergeArray(stored.openPrices, overlap, received.openPrices);
            stored.highPrices = TechniqueDiagram.this.formatter.mergeArray(stored.highPrices, overlap, received.highPrices);
            stored.lowPrices = TechniqueDiagram.this.formatter.mergeArray(stored.lowPrices, overlap, received.lowPrices);
            stored.closePrices = TechniqueDiagram.this.formatter.mergeArray(stored.closePrices, overlap, received.closePrices);
            stored.volumes = TechniqueDiagram.this.formatter.mergeArray(stored.volumes, overlap, received.volumes);

            // lastDataKey now points at the newest merged bar, in the same layout as in the
            // full-load path, so the next refresh starts after it.
            TechniqueDiagram.this.lastDataKey.delete(0, TechniqueDiagram.this.lastDataKey.length());
            TechniqueDiagram.this.lastDataKey.append(stored.codeList[(stored.rowCount - 1)]);
            TechniqueDiagram.this.lastDataKey.append(stored.priceList[(stored.rowCount - 1)]);
            TechniqueDiagram.this.lastDataKey.append(stored.volumeList[(stored.rowCount - 1)]);
            if ((stored.amountList != null) && (stored.amountList[(stored.rowCount - 1)] != null))
              TechniqueDiagram.this.lastDataKey.append(stored.amountList[(stored.rowCount - 1)]);
            else
              TechniqueDiagram.this.lastDataKey.append("01");
            if ((stored.rateList != null) && (stored.rateList[(stored.rowCount - 1)] != null))
              TechniqueDiagram.this.lastDataKey.append(stored.rateList[(stored.rowCount - 1)]);
            else {
              TechniqueDiagram.this.lastDataKey.append("00");
            }
            TechniqueDiagram.this.lastDataKey.append("00");
            TechniqueDiagram.this.diagramView.setQuoteData(TechniqueDiagram.this.listener.group);
            // Moves the visible window by the overlap, 0 or 1 bars, clamped by scrollBy to the new
            // row count.
            TechniqueDiagram.this.diagramView.scrollBy(overlap);
          }
        } catch (Exception e) {
          // A failure while merging also ends the loading display.
          TechniqueDiagram.this.stopLoading();
          e.printStackTrace();
        }
    }
  };

  /**
   * Set when the user picks a new refresh interval; the next WorkerHandler message then removes
   * older queued refreshTask callbacks before rescheduling.
   */
  private boolean refreshPending = false;
  /**
   * Timer tick; it only posts message code 1 to workerHandler, so the decision to refresh is made
   * on the worker thread.
   */
  private Runnable refreshTask = new Runnable()
  {
    @Override
    public void run() {
      Message msg = TechniqueDiagram.this.workerHandler.obtainMessage();
      msg.what = 1;
      msg.sendToTarget();
    }
  };

  /**
   * Only fetches shared singletons; the thread, labels and views are created in onActivityReady.
   */
  public TechniqueDiagram(ScreenContext screenContext)
  {
    this.appContext = screenContext;
    this.formatter = PriceFormatter.getInstance();
    this.stringTable = StringTable.getInstance();
    this.userInfo = AppConfig.getInstance();
  }

  /**
   * Setup order matters: the label arrays are built before buildLayout because DataBar reads
   * quoteLabels, useOsfPanel is read by onSizeChanged and drawing, and the worker handler must
   * exist before any packet schedules refreshTask. listener.stock must already be set here.
   */
  @Override
  public void onActivityReady() {
    String[] updateInfo = (String[])appContext.getObject().getInfo("UPDATE_TECHNIQUE_DIAGRAM");
    if (updateInfo != null) {
      updateEnabled = updateInfo[0].equalsIgnoreCase("Y");
    }
    // Menu labels in indicatorNames order, with StringTable names for ADV and WMSR and a BACK
    // entry last.
    this.indicatorMenuLabels = new String[] { this.stringTable.getString("ADV_LINE"), "RSI", "AR", "KD", "MTM", "MACD", "PSY", "VR", this.stringTable.getString("WMSR_LINE"), "BR", "BIAS", "DMI", "BBI", "OBV", this.stringTable.getString("BACK") };

    // Data bar captions; DataBar uses entries 1 to 5 for open, close, high, low and volume.
    this.quoteLabels = new String[] { this.stringTable.getString("PRODUCT_RT_TIME"), this.stringTable.getString("PRODUCT_RT_OPEN"), this.stringTable.getString("PRODUCT_RT_CLOSE"), this.stringTable.getString("PRODUCT_RT_HI"), this.stringTable.getString("PRODUCT_RT_LOW"), this.stringTable.getString("PRODUCT_RT_VOLUM") };

    // Eight durations indexed like periodCodes, then BACK. Menu selection uses the value directly
    // as periodIndex.
    this.durationLabels = new String[] { this.stringTable.getString("ONE_MINUTE_ITEM"), this.stringTable.getString("FIVE_MINUTE_ITEM"), this.stringTable.getString("FIFTEEN_MINUTE_ITEM"), this.stringTable.getString("THIRTY_MINUTE_ITEM"), this.stringTable.getString("ONE_HOUR_ITEM"), this.stringTable.getString("DAY_LINE"), this.stringTable.getString("WEEK_LINE"), this.stringTable.getString("MONTH_LINE"), this.stringTable.getString("BACK") };

    // Replaces the static refresh labels with StringTable strings; five entries, index-matched
    // with refreshIntervals.
    refreshLabels = new String[] { this.stringTable.getString("REFRESH_NONE"), this.stringTable.getString("REFRESH_5S"), this.stringTable.getString("REFRESH_10S"), this.stringTable.getString("REFRESH_20S"), this.stringTable.getString("REFRESH_30S") };

    // Default period index until onLayoutChanged restores a saved one.
    this.periodIndex = 5;
    this.useOsfPanel = PriceFormatter.isOverseasFutures(this.appContext, this.listener.stock);
    // Dedicated looper for the refresh timer and the incremental requests it sends; markFinished
    // quits it.
    HandlerThread thread = new HandlerThread("Diagram");
    thread.start();
    this.workerLooper = thread.getLooper();
    this.workerHandler = new WorkerHandler(this.workerLooper);

    this.pageTitle = this.stringTable.getString("FUNC_NAME_TECH");
    // Registers this screen with the network under viewId; markFinished undoes both registrations.
    this.appContext.getNetwork().sendRequestTo(this.viewId, this);
    this.appContext.getNetwork().sendRequest(this.viewId, this);
    buildLayout();
  }

  /**
   * Rebuilds the container from scratch: it clears body and top area, adds the top bar only when
   * style is 0, inflates the small or big frame and looks up each child view by id. It must run
   * before onLayoutChanged, which uses durationButton and diagramView.
   */
  private void buildLayout() {
    ProgressBarLayout container = (ProgressBarLayout)getContainer();
    LinearLayout body = container.getBody();
    body.removeAllViews();
    ViewGroup topLayout = container.getTopLayout();
    topLayout.removeAllViews();
    if ((container instanceof ProgressBarBorderLayout)) {
      ((ProgressBarBorderLayout)container).getBorder().setBackgroundResource(FinanceViewIds.Drawable2.w_frame);
    }
    if (this.style == 0) {
      UiStyleManager styleManager = UiStyleManager.getInstance();
      LinearLayout switchButtons = new LinearLayout(getActivity());
      switchButtons.setOrientation(0);
      this.upButton = new ImageButton(getActivity());
      styleManager.applyStyleBackground(this.pageId, "BTN UP", this.upButton);
      // Previous stock, wrapping from the first to the last: with 3 stocks index 0 becomes 2. The
      // old series is dropped so nothing stale is drawn, then onPause requests the new stock with
      // a full load.
      this.upButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          TechniqueDiagram.this.hideDataBar();

          if (TechniqueDiagram.this.listener.stockIndex > 0)
            TechniqueDiagram.this.listener.stockIndex--;
          else {
            TechniqueDiagram.this.listener.stockIndex = TechniqueDiagram.this.listener.stocks.length - 1;
          }

          TechniqueDiagram.this.listener.stock = TechniqueDiagram.this.listener.stocks[TechniqueDiagram.this.listener.stockIndex];
          TechniqueDiagram.this.listener.group = null;
          TechniqueDiagram.this.diagramView.quoteData = null;

          TechniqueDiagram.this.loadMode = 0;
          TechniqueDiagram.this.onPause();
        }
      });
      this.downButton = new ImageButton(getActivity());
      styleManager.applyStyleBackground(this.pageId, "BTN DOWN", this.downButton);
      // Next stock, wrapping from the last back to 0, followed by the same reset and reload as the
      // previous button.
      this.downButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          TechniqueDiagram.this.hideDataBar();
          if (TechniqueDiagram.this.listener.stockIndex < TechniqueDiagram.this.listener.stocks.length - 1)
            TechniqueDiagram.this.listener.stockIndex++;
          else {
            TechniqueDiagram.this.listener.stockIndex = 0;
          }
          TechniqueDiagram.this.listener.stock = TechniqueDiagram.this.listener.stocks[TechniqueDiagram.this.listener.stockIndex];
          TechniqueDiagram.this.listener.group = null;
          TechniqueDiagram.this.diagramView.quoteData = null;
          TechniqueDiagram.this.loadMode = 0;
          TechniqueDiagram.this.onPause();
        }
      });
      switchButtons.addView(this.upButton);
      switchButtons.addView(this.downButton);
      // A null or single-entry stock list disables switching; the menus then never toggle the
      // buttons.
      this.noSwitchable = ((this.listener.stocks == null) || (this.listener.stocks.length == 1));
      if (this.noSwitchable) {
        this.upButton.setVisibility(8);
        this.downButton.setVisibility(8);
      }
      TopBar topBar = new TopBar(getActivity());
      topBar.setOnTopClickListener(this);
      topBar.setupTitleBarWithViewsAndFlags(this.stringTable.getString("ANALYSIS_TITLE"), 3, null, switchButtons, this.pageId);
      topLayout.addView(topBar);
    }
    LinearLayout frame;
    // The small layout also gets the small font list for the popup and turns on the touch
    // listener's setDisallowIntercept.
    if (this.displayMode == MyView.DisplayMode.Small) {
      frame = (LinearLayout)inflateView(FinanceViewIds.Layout.frame_tech_diagram_small);
    }
    else {
      frame = (LinearLayout)inflateView(FinanceViewIds.Layout.frame_tech_diagram_big);
    }
    body.addView(frame, new LinearLayout.LayoutParams(-1, -1));

    this.dataPanel = ((LinearLayout)frame.findViewById(FinanceViewIds.Id.panel_data));
    this.setupBar = ((LinearLayout)frame.findViewById(FinanceViewIds.Id.panel_setup_bar));

    this.dataBarNormal = new DataBar((HorizontalScrollView)frame.findViewById(FinanceViewIds.Id.panel_data_bar), this.quoteLabels, false);

    this.dataBarOsf = new DataBar((HorizontalScrollView)frame.findViewById(FinanceViewIds.Id.panel_data_bar_osf), this.quoteLabels, true);

    this.diagramPanel = ((LinearLayout)frame.findViewById(FinanceViewIds.Id.panel_diagram));
    this.settingScroll = ((ScrollView)frame.findViewById(FinanceViewIds.Id.panel_setting));
    this.popMenu = ((PopMenuView)frame.findViewById(FinanceViewIds.Id.panel_pop_menu));
    this.durationButton = ((Button)this.setupBar.findViewById(FinanceViewIds.Id.btn_duration));
    this.typeLabel = ((TextView)this.setupBar.findViewById(FinanceViewIds.Id.lbl_type));
    this.intervalLabel = ((TextView)this.setupBar.findViewById(FinanceViewIds.Id.lbl_interval));
    this.setupButton = ((Button)this.setupBar.findViewById(FinanceViewIds.Id.btn_setup));
    this.diagramView = new DiagramView(getActivity());
    this.diagramPanel.addView(this.diagramView, new LinearLayout.LayoutParams(-1, -1));

    if (this.displayMode == MyView.DisplayMode.Small) {
      this.popMenu.setFontSizeList(getActivity().getResources().getIntArray(FinanceViewIds.Integers.DefaultFontSizeListSmall));
      this.diagramView.setTouchEnabled(true);
    }
    else {
      this.popMenu.setFontSizeList(getActivity().getResources().getIntArray(FinanceViewIds.Integers.DefaultFontSizeListLarge));
    }

    ((TextView)this.settingScroll.findViewById(FinanceViewIds.Id.lbl_title)).setText(this.stringTable.getString("DIAGRAM_VALUE_SETTING"));
    ((TextView)this.settingScroll.findViewById(FinanceViewIds.Id.lbl_description)).setText(this.stringTable.getString("PLEASE_CHANGE_ANALYSIS_CYCLE_VALUE"));
    ((Button)this.settingScroll.findViewById(FinanceViewIds.Id.btn_confirm)).setText(this.stringTable.getString("OK"));
    ((Button)this.settingScroll.findViewById(FinanceViewIds.Id.btn_default)).setText(this.stringTable.getString("DEFAULT_NAME"));
    ((Button)this.settingScroll.findViewById(FinanceViewIds.Id.btn_cancel)).setText(this.stringTable.getString("CANCEL"));
    ((Button)this.settingScroll.findViewById(FinanceViewIds.Id.btn_confirm)).setOnClickListener(this);
    ((Button)this.settingScroll.findViewById(FinanceViewIds.Id.btn_default)).setOnClickListener(this);
    ((Button)this.settingScroll.findViewById(FinanceViewIds.Id.btn_cancel)).setOnClickListener(this);
    // Both setup-bar buttons route to onClick, which tells them apart by view id.
    this.durationButton.setOnClickListener(this);
    this.setupButton.setOnClickListener(this);
  }

  /**
   * Runs after layout: it creates or clears lastDataKey, restores the saved indicator and period
   * for this account, and loads periods for the moving averages (indicator 0) and for the selected
   * indicator, which computeIndicators needs before the first draw.
   */
  @Override
  public void onLayoutChanged(int width, int height) {
    if (this.lastDataKey == null)
      this.lastDataKey = new StringBuffer();
    else {
      this.lastDataKey.delete(0, this.lastDataKey.length());
    }
    String savedIndicator = loadParam(cacheKey(0));
    if (savedIndicator != null) {
      // Sets the index directly rather than through setIndicator, so the choice is not saved again
      // and typeLabel is not updated here.
      this.diagramView.selectedIndicator = Integer.parseInt(savedIndicator);
    }
    String savedPeriod = loadParam(cacheKey(1));
    if (savedPeriod != null) {
      // A saved period also updates the duration button text; without one the default stays and
      // the button keeps its layout text.
      this.periodIndex = Integer.parseInt(savedPeriod);
      this.durationButton.setText(this.durationLabels[this.periodIndex]);
    }

    loadIndicatorParams(0, this.periodIndex);
    loadIndicatorParams(this.diagramView.selectedIndicator, this.periodIndex);

    this.loadMode = 0;
  }

  @Override
  public void onPause() {
    // Starts a full load of the current stock. A stock without market or product type is not
    // requested; the view is only redrawn, and onDraw then shows the unsupported-function message.
    if ((this.listener.stock.marketType == null) || (this.listener.stock.productType == null)) {
      this.lastQuoteCode = this.listener.stock.stockCode;
      this.diagramView.invalidate();
      return;
    }
    showLoading(this.stringTable.getString("DATA_LOAD"));
    requestData("");
    TextView nameLabel = (TextView)this.setupBar.findViewById(FinanceViewIds.Id.lbl_name);
    if (nameLabel != null) {
      StockData stock = this.listener.stock;
      StringBuffer label = new StringBuffer();
      // For market types "11", "12" and "13" the code is shown in place of the name.
      if ((stock.marketType.equals("11")) || (stock.marketType.equals("12")) || (stock.marketType.equals("13")))
      {
        label.append(stock.stockCode);
      }
      else {
        label.append(stock.name);
      }

      // The code is appended in parentheses only when the stock has no error message and is either
      // market "01" or "02" with a product type other than "ZZ", or market "06" to "09".
      if ((this.listener.stock.errorMessage == null) && (((stock.marketType.equals("01")) || (stock.marketType.equals("02"))) && (!stock.productType.equals("ZZ")) || (stock.marketType.equals("06")) || (stock.marketType.equals("07")) || (stock.marketType.equals("08")) || (stock.marketType.equals("09"))))
      {
        label.append("(").append(stock.stockCode).append(")");
      }
      nameLabel.setVisibility(0);
      nameLabel.setText(label.toString());
    }
  }

  /**
   * Builds and sends the chart query for the current stock and periodCodes[periodIndex]. An empty
   * startKey asks for a full series; WorkerHandler passes lastDataKey to ask for bars from that
   * point on. The reply comes back through onEvent.
   */
  private void requestData(String startKey) {
    String query = RequestBuilder.getInstance().buildTechQuery(this.listener.stock.stockCode, this.listener.stock.marketType + this.listener.stock.productType, periodCodes[this.periodIndex], startKey, "", "300");

    INetworkHandle network = this.appContext.getNetwork();
    network.connectRoute(this, new AuthResult(this.listener.stock, periodCodes[this.periodIndex]), query, "STK", 100000, 1, network.findRouteType(this.listener.stock));
  }

  /**
   * Restores the saved periods of one indicator for one duration, or falls back to the defaults.
   * Values are stored as a comma list with a trailing comma; split drops the empty tail, so
   * "6,12,24," becomes [6, 12, 24]. A non-numeric entry throws NumberFormatException from here.
   */
  private void loadIndicatorParams(int indicator, int durationIndex)
  {
    // Key example: RSI on duration 1 is read from "RSI_1", so each duration keeps its own periods.
    String saved = loadParam(buildCacheKey(indicatorNames[indicator], durationIndex));
    if (saved != null) {
      String[] fields = saved.split(",");
      int[] periods = new int[fields.length];
      for (int i = 0; i < fields.length; i++)
        periods[i] = Integer.parseInt(fields[i]);
      this.diagramView.setPeriods(indicator, periods);
    } else {
      // setPeriods has no branch for id 13, so OBV never gets a period array, and its setup menu
      // has no period-editor entry.
      this.diagramView.setPeriods(indicator, this.diagramView.getPeriods(indicator, true));
    }
  }

  /**
   * Switches duration: saves it, drops the current series, resets the window so the next clamp
   * pins it to the newest bars, reloads periods (the moving-average defaults depend on
   * periodIndex) and starts a full load.
   */
  public void changePeriod(int durationIndex) {
    this.periodIndex = durationIndex;
    saveParam(cacheKey(1), Integer.toString(durationIndex));
    this.durationButton.setText(this.durationLabels[durationIndex]);
    this.listener.group = null;
    this.loadMode = 0;
    this.diagramView.setQuoteData(null);
    // Integer.MAX_VALUE is above any limit, so clampRange moves the window to the last bars: 300
    // rows with room for 96 give bars 204 to 299.
    this.diagramView.firstVisible = Integer.MAX_VALUE;
    this.diagramView.endVisible = Integer.MAX_VALUE;

    loadIndicatorParams(0, durationIndex);
    loadIndicatorParams(this.diagramView.selectedIndicator, durationIndex);

    showLoading(this.stringTable.getString("DATA_LOAD"));
    requestData("");
  }

  /**
   * Colour of a value against the previous close: -16711936 when the value is lower, -65536 when
   * higher, yellow (-256) when equal. A previous close of 10.0 and an open of 10.5 give -65536.
   */
  private int colorForChange(float previousClose, float value) {
    int color = -256;
    if (previousClose > value)
      color = -16711936;
    else if (previousClose < value) {
      color = -65536;
    }
    return color;
  }

  /**
   * True while a loaded series exists and markFinished has not run yet.
   */
  @Override
  public boolean isCancelled() {
    return (this.dirty) && (!this.finished);
  }

  /**
   * Only target 1 matters: it triggers a full reload through refreshHandler.
   */
  @Override
  public void onProgress(int target, int progress) {
    if (target == 1)
      this.refreshHandler.sendEmptyMessage(0);
  }

  /**
   * Accepts quote data only for the current stock code. After handleResponse, market "06" totals
   * are divided by scale, so "12000" with scale 100 becomes "120"; dataReceived then lets the next
   * refresh tick request bars.
   */
  @Override
  public void onResponse(String code, byte[] data)
  {
    if ((this.listener.stock != null) && (this.listener.stock.stockCode.equals(code))) {
      this.appContext.handleResponse(this.listener.stock, data);
      if (this.listener.stock.marketType.equals("06")) {
        this.listener.stock.totalVolume = String.valueOf(Long.parseLong(this.listener.stock.totalVolume) / this.listener.stock.scale);
      }
      this.dataReceived = true;
    }
  }

  @Override
  public void onEvent(RequestPair pair) {
    RequestPacket packet = pair.info;
    // The volumes array holds the per-bar value shown as volume and used by ADV, VR and OBV, so
    // it is scaled here like the quote volume.
    if (this.listener.stock.marketType.equals("06"))
      for (int i = 0; i < packet.volumes.length; i++) {
        // Integer division of the long volumes: 1050 with scale 100 gives 10.
        packet.volumes[i] = (packet.volumes[i] / this.listener.stock.scale);
      }
    // loadMode is read when the packet arrives, not when it was requested, and decides whether
    // dataHandler replaces or merges the series.
    this.dataHandler.sendMessage(this.dataHandler.obtainMessage(this.loadMode, packet));
  }

  /**
   * Shutdown order: network registrations go first, then queued refreshTask callbacks are removed
   * and the worker looper quit, after which posts to workerHandler are dropped. dirty is cleared,
   * so a second call sends no acknowledgement.
   */
  @Override
  public void markFinished() {
    if ((this.dirty) && (this.listener.stock != null) && (this.listener.stock.stockCode != null))
      this.appContext.getNetwork().sendTextWithAck(this, this.listener.stock.stockCode, false);
    this.dirty = false;
    this.appContext.getNetwork().unsubscribeFrom(this.viewId, this);
    this.appContext.getNetwork().unsubscribe(this.viewId, this);
    this.workerHandler.removeCallbacks(this.refreshTask);
    this.workerLooper.quit();
    this.finished = true;
  }

  /**
   * Key for saved settings: id 3 gives the shared "FlashIndex"; ids 0 and 1 give an optional
   * subtitle plus "_", the AppConfig account key, then "TechIndex" or "TechDataRange". Subtitle
   * "S" and account key "acct" give "S_acctTechIndex" for id 0.
   */
  private String cacheKey(int id) {
    String key = "FlashIndex";
    if (id != 3) {
      StringBuffer buffer = new StringBuffer();
      if ((this.subtitle != null) && (this.subtitle.length() > 0))
      {
        buffer.append(this.subtitle).append("_");
      }
      buffer.append(this.userInfo.getAccountKey(1));
      if (id == 0)
        buffer.append("TechIndex");
      else if (id == 1)
        buffer.append("TechDataRange");
      key = buffer.toString();
    }
    return key;
  }

  /**
   * Per-indicator period key, name and duration index joined by "_": ("MACD", 5) gives "MACD_5".
   * It has no account part, so every account reads the same periods.
   */
  private String buildCacheKey(String name, int durationIndex) {
    StringBuffer key = new StringBuffer();
    key.append(name).append("_").append(durationIndex);
    return key.toString();
  }

  /**
   * Stores a string as bytes in LocalStore; failures are printed and swallowed, so a setting may
   * not persist without any notice.
   */
  private void saveParam(String key, String value) {
    try {
      LocalStore.putBytes(getActivity(), key, this.formatter.stringToBytes(value.toString()));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns null when nothing is stored or reading fails, and callers treat null as use the
   * default.
   */
  private String loadParam(String key) {
    String value = null;
    try {
      byte[] bytes = LocalStore.getBytes(getActivity(), key);
      if (bytes != null)
        value = this.formatter.bytesToString(bytes);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return value;
  }

  /**
   * Fills the data bar for the bar at index. Each price is coloured against the previous bar's close,
   * and the first bar has no predecessor, so it is yellow.
   */
  protected void drawValues(RequestPacket packet, int index)
  {
    DataBar bar;
    if (this.useOsfPanel)
      bar = this.dataBarOsf;
    else {
      bar = this.dataBarNormal;
    }
    // index must be a valid bar index; the DiagramView callers clamp visibleIndex into the window
    // before calling.
    if ((packet != null) && (packet.rowCount > 0)) {
      // For index 0 the previous index is clamped to 0, though the colours below ignore it.
      float previousClose = packet.closePrices[((index - 1 > -1) ? index - 1 : 0)];
      if (index == 0)
        bar.setValueColor(bar.openView, -256);
      else {
        bar.setValueColor(bar.openView, colorForChange(previousClose, packet.openPrices[index]));
      }
      bar.setValueText(bar.openView, packet.openPrices[index]);
      if (index == 0)
        bar.setValueColor(bar.closeView, -256);
      else {
        bar.setValueColor(bar.closeView, colorForChange(previousClose, packet.closePrices[index]));
      }
      bar.setValueText(bar.closeView, packet.closePrices[index]);
      if (index == 0)
        bar.setValueColor(bar.highView, -256);
      else {
        bar.setValueColor(bar.highView, colorForChange(previousClose, packet.highPrices[index]));
      }
      bar.setValueText(bar.highView, packet.highPrices[index]);
      if (index == 0)
        bar.setValueColor(bar.lowView, -256);
      else {
        bar.setValueColor(bar.lowView, colorForChange(previousClose, packet.lowPrices[index]));
      }
      bar.setValueText(bar.lowView, packet.lowPrices[index]);
      // Volume is always yellow, whatever the price move.
      bar.volumeView.setTextColor(-256);
      // The volume field shows the volumes entry of the bar.
      bar.volumeView.setText(this.formatter.formatNumber(Long.toString(packet.volumes[index])));
    }
  }

  /**
   * Swaps the setup bar for the active data bar and turns crosshair mode on; nothing happens if
   * that bar is already VISIBLE.
   */
  private void showDataBar() {
    DataBar bar;
    if (this.useOsfPanel)
      bar = this.dataBarOsf;
    else {
      bar = this.dataBarNormal;
    }
    if (bar.scroller.getVisibility() != 0) {
      this.crosshairMode = true;
      this.setupBar.setVisibility(8);
      bar.scroller.setVisibility(0);
    }
  }

  /**
   * Reverse of showDataBar: crosshair off, setup bar back and a redraw to clear the crosshair
   * lines; nothing happens when the bar is not VISIBLE.
   */
  private void hideDataBar() {
    DataBar bar;
    if (this.useOsfPanel)
      bar = this.dataBarOsf;
    else {
      bar = this.dataBarNormal;
    }
    if (bar.scroller.getVisibility() == 0) {
      this.crosshairMode = false;
      this.setupBar.setVisibility(0);
      bar.scroller.setVisibility(8);
      this.diagramView.invalidate();
    }
  }

  /**
   * Clicks from the data line, the two setup-bar buttons and the three editor buttons all arrive
   * here and are told apart by view id.
   */
  @Override
  public void onClick(View v) {
    if (v.getId() == FinanceViewIds.Id.panel_data_line) {
      hideDataBar();
    }
    else if (v.getId() == FinanceViewIds.Id.btn_duration)
    {
      // Opens the duration list over the data panel; INVISIBLE on the switch buttons keeps their
      // space while the menu is open.
      this.popMenu.showMenu(this.stringTable.getString("DIALOG_ANALYSIS_CYCLE_TITLE"), this.durationLabels);
      this.popMenu.showWithAnimation(this.dataPanel, this, 0);
      this.menuMode = 2;
      this.popMenu.setVisibility(0);
      this.dataPanel.setVisibility(8);
      this.settingScroll.setVisibility(8);
      if ((!this.noSwitchable) && (this.style == 0)) {
        this.upButton.setVisibility(4);
        this.downButton.setVisibility(4);
      }
    }
    else if (v.getId() == FinanceViewIds.Id.btn_setup)
    {
      // The setup menu passes explicit values so onOptionSelected sees stable codes whatever rows
      // are shown: 3 indicator list, 4 period editor, 5 and 6 zoom, 7 refresh interval, 8 back.
      // OBV has no 4 and disabled refresh has no 7.
      String title = this.stringTable.getString("DIALOG_ANALYSIS_TITLE");
      int[] values;
      String[] labels;
      if (this.diagramView.selectedIndicator == 13)
        if (this.updateEnabled) {
          values = new int[] { 3, 5, 6, 7, 8 };
          labels = new String[] { this.stringTable.getString("ANALYSIS_INDEX"), this.stringTable.getString("DIAGRAM_AMP"), this.stringTable.getString("DIAGRAM_CLOSE"), this.stringTable.getString("DIAGRAM_FLASH"), this.stringTable.getString("BACK") };
        }
        else
        {
          values = new int[] { 3, 5, 6, 8 };
          labels = new String[] { this.stringTable.getString("ANALYSIS_INDEX"), this.stringTable.getString("DIAGRAM_AMP"), this.stringTable.getString("DIAGRAM_CLOSE"), this.stringTable.getString("BACK") };
        }
      else if (this.updateEnabled) {
        values = new int[] { 3, 4, 5, 6, 7, 8 };
        labels = new String[] { this.stringTable.getString("ANALYSIS_INDEX"), this.stringTable.getString("DIAGRAM_VALUE_SETTING"), this.stringTable.getString("DIAGRAM_AMP"), this.stringTable.getString("DIAGRAM_CLOSE"), this.stringTable.getString("DIAGRAM_FLASH"), this.stringTable.getString("BACK") };
      }
      else
      {
        values = new int[] { 3, 4, 5, 6, 8 };
        labels = new String[] { this.stringTable.getString("ANALYSIS_INDEX"), this.stringTable.getString("DIAGRAM_VALUE_SETTING"), this.stringTable.getString("DIAGRAM_AMP"), this.stringTable.getString("DIAGRAM_CLOSE"), this.stringTable.getString("BACK") };
      }

      this.popMenu.showMenuWithValues(title, values, labels);
      this.popMenu.showWithAnimation(this.diagramPanel, this, 0);
      this.menuMode = 1;
      this.popMenu.setVisibility(0);
      this.settingScroll.setVisibility(8);
      this.dataPanel.setVisibility(8);
      if ((!this.noSwitchable) && (this.style == 0)) {
        this.upButton.setVisibility(4);
        this.downButton.setVisibility(4);
      }
    }
    else
    {
      int valid;
      int m;
      // Checks each shown field as an integer from 2 to 300 and stops at the first bad one with a
      // message page; only when all pass are the periods saved, applied and recalculated.
      if (v.getId() == FinanceViewIds.Id.btn_confirm)
      {
        TradeUiHelper.hideKeyboard(getActivity());
        // The loop follows the live period count while the editor has three field ids, so an
        // indicator's period array must not be longer than three.
        int[] periods = this.diagramView.getPeriods(this.diagramView.selectedIndicator, false);
        int[] fieldIds = { FinanceViewIds.Id.tech_value01, FinanceViewIds.Id.tech_value02, FinanceViewIds.Id.tech_value03 };
        valid = 1;
        for (int i = 0; i < periods.length; i++) {
          String text = ((EditText)this.settingScroll.findViewById(fieldIds[i])).getText().toString();
          int period;
          try {
            period = Integer.parseInt(text);
          } catch (Exception e) {
            openPageById(9, this.stringTable.getString("INPUT_CAN_NOT_STRING"));
            valid = 0;
            break;
          }
          if (period < 2) {
            openPageById(9, this.stringTable.getString("INPUT_CAN_NOT_LESS_TWO"));
            valid = 0;
            break;
          }
          if (period > 300) {
            openPageById(9, this.stringTable.getString("INPUT_CAN_NOT_THAN_NINE"));
            valid = 0;
            break;
          }

          // Writes straight into the live period array returned by getPeriods.
          periods[i] = period;
        }
        if (valid != 0) {
          // Saved form has a trailing comma, e.g. [6, 12, 24] becomes "6,12,24,", which
          // loadIndicatorParams reads back.
          StringBuffer joined = new StringBuffer();
          for (int n = 0; n < periods.length; n++) {
            joined.append(periods[n]).append(",");
          }
          saveParam(buildCacheKey(indicatorNames[this.diagramView.selectedIndicator], this.periodIndex), joined.toString());
          this.diagramView.setPeriods(this.diagramView.selectedIndicator, periods);
          // Re-selecting the same indicator saves it again and sets needsRecalc, so the new
          // periods take effect on the next draw.
          this.diagramView.setIndicator(this.diagramView.selectedIndicator);
        }
        this.menuMode = 0;
        this.dataPanel.setVisibility(0);
        if ((!this.noSwitchable) && (this.style == 0)) {
          this.upButton.setVisibility(0);
          this.downButton.setVisibility(0);
        }
        this.popMenu.setVisibility(8);
        this.settingScroll.setVisibility(8);
      }
      else if (v.getId() == FinanceViewIds.Id.btn_default) {
        TradeUiHelper.hideKeyboard(getActivity());
        int[] defaults = this.diagramView.getPeriods(this.diagramView.selectedIndicator, true);
        StringBuffer joined = new StringBuffer();
        for (m = 0; m < defaults.length; m++) {
          joined.append(defaults[m]).append(",");
        }
        saveParam(buildCacheKey(indicatorNames[this.diagramView.selectedIndicator], this.periodIndex), joined.toString());
        this.diagramView.setPeriods(this.diagramView.selectedIndicator, defaults);
        this.diagramView.setIndicator(this.diagramView.selectedIndicator);
        this.menuMode = 0;
        this.dataPanel.setVisibility(0);
        if ((!this.noSwitchable) && (this.style == 0)) {
          this.upButton.setVisibility(0);
          this.downButton.setVisibility(0);
        }
        this.popMenu.setVisibility(8);
        this.settingScroll.setVisibility(8);
      }
      else if (v.getId() == FinanceViewIds.Id.btn_cancel)
      {
        TradeUiHelper.hideKeyboard(getActivity());
        this.menuMode = 0;
        this.dataPanel.setVisibility(0);
        if ((!this.noSwitchable) && (this.style == 0)) {
          this.upButton.setVisibility(0);
          this.downButton.setVisibility(0);
        }
        this.popMenu.setVisibility(8);
        this.settingScroll.setVisibility(8);
      }
    }
  }

  /**
   * Handles a pick in whichever popup menuMode says is open. For the plain lists value is the row
   * index; for the setup menu it is one of the explicit codes set in onClick.
   */
  @Override
  public void onOptionSelected(int value, String label) {
    switch (this.menuMode) {
    case 2:
      // The last duration row is BACK (index 8), so only 0 to 7 change the period.
      if (value < this.durationLabels.length - 1) {
        changePeriod(value);
      }
      this.menuMode = 0;
      this.dataPanel.setVisibility(0);
      if ((!this.noSwitchable) && (this.style == 0)) {
        this.upButton.setVisibility(0);
        this.downButton.setVisibility(0);
      }
      this.popMenu.setVisibility(8);
      this.settingScroll.setVisibility(8);
      break;
    case 1:
      switch (value) {
      case 3:
        this.popMenu.showMenu(this.stringTable.getString("DIALOG_ANALYSIS_INDEX_TITLE"), this.indicatorMenuLabels);
        this.popMenu.showWithAnimation(this.diagramPanel, this, 0);
        this.menuMode = 3;
        this.popMenu.setVisibility(0);
        this.dataPanel.setVisibility(8);
        this.settingScroll.setVisibility(8);
        break;
      // Opens the period editor; its buttons are handled by onClick, and menuMode 4 lets
      // onTopClick close it.
      case 4:
        showParamEditor();
        this.menuMode = 4;
        break;
      // Zoom changes bar spacing and reclamps the window; postInvalidate then redraws with the new
      // width.
      case 5:
        this.diagramView.zoom("Amp");
        this.diagramView.postInvalidate();
        this.menuMode = 0;
        this.dataPanel.setVisibility(0);
        if ((!this.noSwitchable) && (this.style == 0)) {
          this.upButton.setVisibility(0);
          this.downButton.setVisibility(0);
        }
        this.popMenu.setVisibility(8);
        this.settingScroll.setVisibility(8);
        break;
      case 6:
        this.diagramView.zoom("Close");
        this.diagramView.postInvalidate();
        this.menuMode = 0;
        this.dataPanel.setVisibility(0);
        if ((!this.noSwitchable) && (this.style == 0)) {
          this.upButton.setVisibility(0);
          this.downButton.setVisibility(0);
        }
        this.popMenu.setVisibility(8);
        this.settingScroll.setVisibility(8);
        break;
      case 7:
        this.popMenu.showMenu(this.stringTable.getString("DIALOG_FLASH_TITLE"), refreshLabels);
        this.popMenu.showWithAnimation(this.diagramPanel, this, 0);
        this.menuMode = 7;
        this.dataPanel.setVisibility(8);
        this.popMenu.setVisibility(0);
        this.settingScroll.setVisibility(8);
        break;
      case 8:
        this.menuMode = 0;
        this.dataPanel.setVisibility(0);
        if ((!this.noSwitchable) && (this.style == 0)) {
          this.upButton.setVisibility(0);
          this.downButton.setVisibility(0);
        }
        this.popMenu.setVisibility(8);
        this.settingScroll.setVisibility(8);
        break;
      default:
        break;
      }
      break;
    case 3:
      // Index 14 is BACK and only redraws; any other index loads that indicator's periods for the
      // current duration before selecting it.
      if (value < this.indicatorMenuLabels.length - 1) {
        loadIndicatorParams(value, this.periodIndex);
        this.diagramView.setIndicator(value);
      } else {
        this.diagramView.invalidate();
      }
      this.menuMode = 0;
      this.dataPanel.setVisibility(0);
      if ((!this.noSwitchable) && (this.style == 0)) {
        this.upButton.setVisibility(0);
        this.downButton.setVisibility(0);
      }
      this.popMenu.setVisibility(8);
      this.settingScroll.setVisibility(8);
      break;
    // New refresh interval: saved under FlashIndex and scheduled at once. refreshPending makes the
    // worker remove older queued ticks first, so only the new schedule keeps running. Index 0 has
    // delay -1, so one tick runs right away and is not rescheduled.
    case 7:
      this.intervalIndex = value;
      if (this.intervalLabel != null) {
        this.intervalLabel.setText("(" + refreshLabels[this.intervalIndex] + ")");
      }
      saveParam(cacheKey(3), Integer.toString(this.intervalIndex));
      this.refreshPending = true;
      this.workerHandler.postDelayed(this.refreshTask, refreshIntervals[this.intervalIndex]);
      this.diagramView.invalidate();
      this.menuMode = 0;
      this.dataPanel.setVisibility(0);
      if ((!this.noSwitchable) && (this.style == 0)) {
        this.upButton.setVisibility(0);
        this.downButton.setVisibility(0);
      }
      this.popMenu.setVisibility(8);
      this.settingScroll.setVisibility(8);
      break;
    default:
      break;
    }
  }

  /**
   * Fills the editor with the live periods of the selected indicator, hiding fields beyond their
   * count, and shows it in place of the menu and data panel; the title carries the indicator's
   * menu label.
   */
  private void showParamEditor() {
    ((TextView)this.settingScroll.findViewById(FinanceViewIds.Id.lbl_title)).setText(this.stringTable.getString("DIAGRAM_VALUE_SETTING") + "-" + this.indicatorMenuLabels[this.diagramView.selectedIndicator]);

    int[] periods = this.diagramView.getPeriods(this.diagramView.selectedIndicator, false);
    int[] fieldIds = { FinanceViewIds.Id.tech_value01, FinanceViewIds.Id.tech_value02, FinanceViewIds.Id.tech_value03 };

    for (int i = 0; i < fieldIds.length; i++) {
      EditText field = (EditText)this.settingScroll.findViewById(fieldIds[i]);
      if (i < periods.length) {
        field.setText(String.valueOf(periods[i]));
        field.setVisibility(0);
      } else {
        field.setVisibility(8);
      }
    }

    this.settingScroll.setVisibility(0);
    this.popMenu.setVisibility(8);
    this.dataPanel.setVisibility(8);
  }

  /**
   * Every key is handled as top-bar code 400002 and reported as consumed.
   */
  @Override
  public boolean onKeyDown(KeyEvent event) {
    onTopClick(400002);
    return true;
  }

  /**
   * With either accepted code, an open menu or editor is closed and the chart shown again; with
   * nothing open, cancelPending is called instead.
   */
  @Override
  public void onTopClick(int code) {
    if ((code == 400009) || (code == 400002))
      switch (this.menuMode) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 7:
        TradeUiHelper.hideKeyboard(getActivity());
        this.menuMode = 0;
        this.diagramPanel.setVisibility(0);
        this.diagramView.postInvalidate();
        this.dataPanel.setVisibility(0);
        if ((!this.noSwitchable) && (this.style == 0)) {
          this.upButton.setVisibility(0);
          this.downButton.setVisibility(0);
        }
        this.popMenu.setVisibility(8);
        this.settingScroll.setVisibility(8);
        break;
      default:
        cancelPending();
        break;
      }
  }

  /**
   * Worker-thread side of the refresh timer. Each message first drops stale ticks if
   * refreshPending is set, then sends an incremental request when the message is a tick, a quote
   * arrived since the last one and a series is loaded, reschedules while intervalIndex is above 0,
   * and finally clears dataReceived.
   */
  public final class WorkerHandler extends Handler
  {
    public WorkerHandler(Looper looper)
    {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      if (TechniqueDiagram.this.refreshPending) {
        removeCallbacks(TechniqueDiagram.this.refreshTask);
        TechniqueDiagram.this.refreshPending = false;
      }

      // loadMode 1 makes onEvent post the reply for merging; the start key is the newest bar
      // already held.
      if ((1 == msg.what) && (TechniqueDiagram.this.dataReceived) && (TechniqueDiagram.this.listener.group != null)) {
        TechniqueDiagram.this.loadMode = 1;
        TechniqueDiagram.this.requestData(TechniqueDiagram.this.lastDataKey.toString());
        removeCallbacks(TechniqueDiagram.this.refreshTask);
      }

      if (TechniqueDiagram.this.intervalIndex > 0) {
        TechniqueDiagram.this.workerHandler.postDelayed(TechniqueDiagram.this.refreshTask, TechniqueDiagram.refreshIntervals[TechniqueDiagram.this.intervalIndex]);
      }
      // Cleared on every message, so each tick needs a fresh quote from onResponse before it
      // requests bars.
      TechniqueDiagram.this.dataReceived = false;
    }
  }

  /**
   * Wraps one horizontal data strip: it labels the columns, keeps the value views, and writes
   * values either as plain text or through FuturesNumberView depending on osfMode.
   */
  private class DataBar
  {
    HorizontalScrollView scroller = null;
    LinearLayout lineLayout = null;
    View openView = null;
    View closeView = null;
    View highView = null;
    View lowView = null;
    TextView volumeView = null;
    boolean osfMode;

    public DataBar(HorizontalScrollView scroller, String[] labels, boolean osfMode)
    {
      this.scroller = scroller;
      this.osfMode = osfMode;
      this.lineLayout = ((LinearLayout)this.scroller.findViewById(FinanceViewIds.Id.panel_data_line));
      ((TextView)this.lineLayout.findViewById(FinanceViewIds.Id.lbl_open)).setText(labels[1]);
      ((TextView)this.lineLayout.findViewById(FinanceViewIds.Id.lbl_close)).setText(labels[2]);
      ((TextView)this.lineLayout.findViewById(FinanceViewIds.Id.lbl_hi)).setText(labels[3]);
      ((TextView)this.lineLayout.findViewById(FinanceViewIds.Id.lbl_low)).setText(labels[4]);
      ((TextView)this.lineLayout.findViewById(FinanceViewIds.Id.lbl_vol)).setText(labels[5]);
      // Value views are kept as View because the osf layout uses FuturesNumberView; setValueColor
      // and setValueText cast by osfMode, so the layout must match the flag.
      this.openView = this.lineLayout.findViewById(FinanceViewIds.Id.txt_open);
      this.closeView = this.lineLayout.findViewById(FinanceViewIds.Id.txt_close);
      this.highView = this.lineLayout.findViewById(FinanceViewIds.Id.txt_hi);
      this.lowView = this.lineLayout.findViewById(FinanceViewIds.Id.txt_low);
      this.volumeView = ((TextView)this.lineLayout.findViewById(FinanceViewIds.Id.txt_vol));
      // A touch-down on the strip hides it and consumes the event; other actions are not consumed.
      this.scroller.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          boolean handled = false;
          if (event.getAction() == 0) {
            TechniqueDiagram.this.hideDataBar();
            handled = true;
          }
          return handled;
        }
      });
      this.lineLayout.setOnClickListener(TechniqueDiagram.this);
    }

    public void setValueColor(View view, int color)
    {
      if (this.osfMode)
        ((FuturesNumberView)view).setTextColor(color);
      else
        ((TextView)view).setTextColor(color);
    }

    /**
     * In osf mode the value is formatted against the stock's reference price with half-up
     * rounding; otherwise Float.toString is shown, e.g. 12.5f as "12.5".
     */
    public void setValueText(View view, float value)
    {
      if (this.osfMode)
        ((FuturesNumberView)view).setText(TechniqueDiagram.this.formatter.formatRelative(Float.toString(value), TechniqueDiagram.this.listener.stock.referencePrice, 0, RoundingMode.HALF_UP));
      else
        ((TextView)view).setText(Float.toString(value));
    }
  }

  /**
   * Chart surface. boxX and boxY hold the two panels as [panel][0 = start, 1 = end], panel 0 for
   * prices and moving averages and panel 1 for the selected indicator; firstVisible to endVisible
   * is the shown bar range, and gestures from OnTouchListenerImp1 move it or the crosshair.
   */
  private class DiagramView extends View
    implements OnTouchListenerImp1.GestureCallback
  {
    /**
     * Position in indicatorNames; setIndicator saves and applies it, onLayoutChanged restores it
     * directly.
     */
    private int selectedIndicator;
    /**
     * Width reserved at the right for axis labels: the measured width of "9999.99" plus 8.
     */
    int valueColumnWidth = 0;
    /**
     * Series being drawn, the same object as listener.group after a load; the stock buttons clear
     * it directly.
     */
    RequestPacket quoteData = null;
    private int barHalfWidth = 0;
    private int textSize = 14;
    private int smallTextSize = 18;
    private float priceAreaHeight = 0.0F;
    private float volumeAreaHeight = 0.0F;
    private float[][] boxX;
    private float[][] boxY;
    /**
     * Value range of the lower panel over the visible bars, recomputed on each draw; scaleValue
     * maps values to heights with it.
     */
    private float seriesMax;
    private float seriesMin;
    /**
     * Lower-panel results as [line][bar], rebuilt by computeIndicators for the selected indicator
     * only, so switching indicators needs a recalculation before drawing.
     */
    private float[][] indicatorValues;
    /**
     * Bar under the crosshair; its values feed the value captions and the data bar.
     */
    private int visibleIndex;
    /**
     * Price range of the visible bars including defined moving averages, recomputed in
     * drawIndicators and used to map prices to rows.
     */
    private float priceMax;
    private float priceMin;
    /**
     * Right edge of the last time label drawn in this pass; a new label is drawn only to the right
     * of it, so labels do not overlap.
     */
    private float lastLabelX;
    private Paint mainPaint;
    private Paint textPaint;
    OnTouchListenerImp1 touchListener;
    /**
     * Pixels per bar, 10 at start and changed in steps of 2 by zoom.
     */
    private int barSpacing;
    /**
     * Visible bars run from firstVisible up to, not including, endVisible; Integer.MAX_VALUE means
     * pin to the newest bars on the next clamp.
     */
    private int firstVisible;
    private int endVisible;
    /**
     * Set when data, indicator or periods change; onDraw then runs computeIndicators once before
     * drawing.
     */
    private boolean needsRecalc;

    /**
     * All state is set here and the shorter constructors chain to it; touch handling goes through
     * OnTouchListenerImp1, which calls back into this view's gesture methods.
     */
    public DiagramView(Context context, AttributeSet attrs, int defStyleAttr)
    {
      super(context, attrs, defStyleAttr);
      this.boxX = new float[2][2];
      this.boxY = new float[2][2];
      this.seriesMax = 0.0F;
      this.seriesMin = 0.0F;
      this.indicatorValues = null;
      this.visibleIndex = 0;
      this.priceMax = 0.0F;
      this.priceMin = 0.0F;
      this.lastLabelX = -1.0F;
      this.mainPaint = new Paint();
      this.mainPaint.setAntiAlias(true);
      this.textPaint = new Paint();
      this.textPaint.setAntiAlias(true);
      this.textPaint.setColor(-1);
      this.touchListener = new OnTouchListenerImp1(context, this);
      setOnTouchListener(this.touchListener);
      this.barSpacing = 10;
      // Candle half width leaves a 2 px gap: spacing 10 gives 4.
      this.barHalfWidth = ((this.barSpacing - 2) / 2);
      this.firstVisible = Integer.MAX_VALUE;
      this.endVisible = Integer.MAX_VALUE;
      this.visibleIndex = Integer.MAX_VALUE;
      this.needsRecalc = true;
    }

    public DiagramView(Context context)
    {
      this(context, null);
    }

    public DiagramView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
    }

    /**
     * Reclamps with the new row count and leaves indicator work to the next onDraw.
     */
    public void setQuoteData(RequestPacket packet) {
      this.quoteData = packet;
      clampRange();
      this.needsRecalc = true;
      invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
      if (this.touchListener != null)
        this.touchListener.setDisallowIntercept(enabled);
    }

    /**
     * Sizes text and panels from the view size. For 1080 x 1200: textSize = min(72, 54) = 54, free
     * height 1200 − 58 × 3 = 1026, price area 718.2, lower area 307.8; price rows 59 to 776.2 and
     * lower rows 835.2 to 1142, leaving one text row above, between and below the panels.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
      super.onSizeChanged(w, h, oldw, oldh);
      int sizeByHeight = (int)(h * 0.06D);
      int sizeByWidth = (int)(w * 0.05D);
      this.textSize = (sizeByHeight >= sizeByWidth ? sizeByWidth : sizeByHeight);
      int smallByHeight = (int)(h * 0.042D);
      int smallByWidth = (int)(w * 0.042D);
      this.smallTextSize = (smallByHeight >= smallByWidth ? smallByWidth : smallByHeight);
      float freeHeight = h - (this.textSize + 4) * 3;
      this.priceAreaHeight = 70.0F * freeHeight / 100.0F;
      this.volumeAreaHeight = freeHeight * 30.0F / 100.0F;
      int halfSmall = this.smallTextSize / 2;
      // Axis label size is half the small text size but at least 12 dp, or 16 dp with the osf
      // panel; drawAxisLabels applies the same rule.
      int minLabelSize = MyView.getDpToPx(getContext(), TechniqueDiagram.this.useOsfPanel ? 16 : 12);
      int labelSize = halfSmall >= minLabelSize ? halfSmall : minLabelSize;
      Paint paint = new Paint();
      paint.setTextSize(labelSize);
      // The label column is sized for "9999.99" at that label size, and both panels end at the
      // view width minus it.
      this.valueColumnWidth = ((int)paint.measureText("9999.99") + 8);
      this.boxX[0][0] = 0.0F;
      this.boxX[0][1] = (w - this.valueColumnWidth);
      this.boxY[0][0] = (this.textSize + 4 + 1);
      this.boxY[0][1] = (this.boxY[0][0] + this.priceAreaHeight - 1.0F);
      this.boxX[1][0] = this.boxX[0][0];
      this.boxX[1][1] = this.boxX[0][1];
      this.boxY[1][0] = (this.boxY[0][1] + this.textSize + 4.0F + 1.0F);
      this.boxY[1][1] = (this.boxY[1][0] + this.volumeAreaHeight - 1.0F);
      // Window size depends on width, so the visible range is reclamped after every resize.
      clampRange();
    }

    /**
     * Acts only on drags starting within the panels' x range, between the top of the price box and
     * the bottom of the lower box, with a loaded series of status 0. Without crosshair, dx becomes
     * whole bars: 300 rows, a 1080 px view and a 90 px drag to the left move the window 25 bars
     * toward newer data.
     */
    @Override
    public boolean onDrag(View v, float fromX, float fromY, float x, float y)
    {
      boolean handled = false;
      int moved = 0;
      if ((this.quoteData != null) && (this.quoteData.rowCount > 0) && (this.quoteData.status == 0) && (this.boxX[0][0] <= fromX) && (fromX <= this.boxX[0][1]) && (this.boxY[0][0] <= fromY) && (fromY <= this.boxY[1][1]))
      {
        float dx = fromX - x;
        if (!TechniqueDiagram.this.crosshairMode) {
          scrollBy((int)(this.quoteData.rowCount * (dx / getWidth())));
          moved = 1;
        }
        else if (Math.abs(dx) > this.barSpacing)
        {
          // In crosshair mode a drag longer than one bar moves the crosshair to the bar under the
          // finger: firstVisible 200, x 235 and spacing 10 give bar 223, kept inside the window.
          this.visibleIndex = (int)(this.firstVisible + x / this.barSpacing);
          if (this.visibleIndex < this.firstVisible)
            this.visibleIndex = this.firstVisible;
          if (this.visibleIndex >= this.endVisible)
            this.visibleIndex = (this.endVisible - 1);
          moved = 1;
        }
        if (moved != 0) {
          TechniqueDiagram.this.drawValues(this.quoteData, this.visibleIndex);
          invalidate();
        }
        handled = true;
      }
      return handled;
    }

    /**
     * A tap in the price box moves the crosshair when it is on; a tap in the lower box selects the
     * next indicator, wrapping from OBV (13) back to ADV (0), after loading its periods.
     */
    @Override
    public boolean onSingleTap(View v, float x, float y)
    {
      if ((this.boxX[0][0] <= x) && (x <= this.boxX[0][1]) && (this.boxY[0][0] <= y) && (y <= this.boxY[0][1])) {
        if (TechniqueDiagram.this.crosshairMode) {
          this.visibleIndex = (int)(this.firstVisible + x / this.barSpacing);
          clampRange();
          TechniqueDiagram.this.drawValues(this.quoteData, this.visibleIndex);
          invalidate();
        }
      }
      else if ((this.boxX[1][0] <= x) && (x <= this.boxX[1][1]) && (this.boxY[1][0] <= y) && (y <= this.boxY[1][1])) {
        // Tapping the lower panel switches to the next indicator
        int next = (this.selectedIndicator + 1) % TechniqueDiagram.indicatorNames.length;
        TechniqueDiagram.this.loadIndicatorParams(next, TechniqueDiagram.this.periodIndex);
        setIndicator(next);
        return true;
      }
      return false;
    }

    /**
     * Long press in the price box toggles the crosshair: off when it was on, otherwise on at the
     * pressed bar with the data bar shown and filled.
     */
    @Override
    public boolean onLongPress(View v, float x, float y)
    {
      if ((this.boxX[0][0] <= x) && (x <= this.boxX[0][1]) && (this.boxY[0][0] <= y) && (y <= this.boxY[0][1])) {
        if (TechniqueDiagram.this.crosshairMode) {
          TechniqueDiagram.this.crosshairMode = false;
          TechniqueDiagram.this.hideDataBar();
          invalidate();
          return true;
        }
        if ((this.quoteData != null) && (this.quoteData.rowCount > 0) && (this.quoteData.status == 0)) {
          this.visibleIndex = (int)(this.firstVisible + x / this.barSpacing);
          clampRange();
          TechniqueDiagram.this.crosshairMode = true;
          TechniqueDiagram.this.showDataBar();
          TechniqueDiagram.this.drawValues(this.quoteData, this.visibleIndex);
          invalidate();
          return true;
        }
      }
      return false;
    }

    @Override
    public boolean onDoubleTap(View v, float x, float y)
    {
      return false;
    }

    @Override
    public boolean onFling(View v, int velocityX, int velocityY)
    {
      return false;
    }

    /**
     * Recalculates indicators only when needsRecalc is set, then draws one of three states: the
     * stock's error message, an unsupported-function message for stocks without market or product
     * type, or the grid with candles, indicators, captions and the optional crosshair.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
      super.onDraw(canvas);
      if (this.needsRecalc) {
        computeIndicators(this.quoteData);
        this.needsRecalc = false;
      }
      StockData stock = TechniqueDiagram.this.listener.stock;
      if (stock.errorMessage != null) {
        Paint paint = new Paint();
        int nameSize = MyView.getDpToPx(getContext(), 24);
        paint.setAntiAlias(true);
        paint.setColor(-256);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(nameSize);
        canvas.drawText(stock.name, 5.0F, nameSize + 5, paint);
        paint.setColor(-1);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(stock.errorMessage, getWidth() / 2, getHeight() / 2, paint);
        TechniqueDiagram.this.stopLoading();
      } else if ((stock.marketType == null) || (stock.productType == null)) {
        Paint paint = new Paint();
        int nameSize = MyView.getDpToPx(getContext(), 24);
        paint.setAntiAlias(true);
        paint.setColor(-256);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(nameSize);
        canvas.drawText(stock.name, 5.0F, nameSize + 5, paint);
        paint.setColor(-1);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(TradeUiHelper.getUnsupportedFuncMessage().replace("${FuncName}", TechniqueDiagram.this.pageTitle), getWidth() / 2, getHeight() / 2, paint);
      }
      else {
        drawGrid(canvas);
        if ((this.quoteData != null) && (this.quoteData.rowCount > 0)) {
          drawIndicators(canvas);
          // The captions read the values at visibleIndex for the selected indicator. ADV with
          // period 5 and a value of 1234.5 gives "5T:1234.500"; VR adds "%", DMI prefixes +DI, -DI
          // and ADX, and OBV prints the raw float.
          TechniqueDiagram.this.indicatorTitle = TechniqueDiagram.indicatorNames[this.selectedIndicator];
          if (this.selectedIndicator == 0) {
            TechniqueDiagram.this.valueTexts[0] = (getPeriods(this.selectedIndicator, false)[0] + "T:" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[0][this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[1] = (getPeriods(this.selectedIndicator, false)[1] + "T:" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[1][this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[2] = (getPeriods(this.selectedIndicator, false)[2] + "T:" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[2][this.visibleIndex]) }));
          }
          else if (this.selectedIndicator == 1) {
            TechniqueDiagram.this.valueTexts[0] = (getPeriods(this.selectedIndicator, false)[0] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[0][this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[1] = (getPeriods(this.selectedIndicator, false)[1] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[1][this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[2] = (getPeriods(this.selectedIndicator, false)[2] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[2][this.visibleIndex]) }));
          } else if (this.selectedIndicator == 2) {
            TechniqueDiagram.this.valueTexts[0] = (getPeriods(this.selectedIndicator, false)[0] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[0][this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[1] = (getPeriods(this.selectedIndicator, false)[1] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[1][this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[2] = "NO";
          } else if (this.selectedIndicator == 3) {
            TechniqueDiagram.this.valueTexts[0] = ("K" + getPeriods(this.selectedIndicator, false)[0] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[0][this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[1] = ("D" + getPeriods(this.selectedIndicator, false)[0] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[1][this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[2] = "NO";
          } else if (this.selectedIndicator == 4) {
            TechniqueDiagram.this.valueTexts[0] = (getPeriods(this.selectedIndicator, false)[0] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[0][this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[1] = (getPeriods(this.selectedIndicator, false)[1] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[1][this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[2] = (getPeriods(this.selectedIndicator, false)[2] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[2][this.visibleIndex]) }));
          } else if (this.selectedIndicator == 5) {
            TechniqueDiagram.this.valueTexts[0] = ("DIF:" + String.format("%1.3f", new Object[] { Float.valueOf(TechniqueDiagram.this.difValues[this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[1] = ("MACD:" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[0][this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[2] = "NO";
          } else if (this.selectedIndicator == 6) {
            TechniqueDiagram.this.valueTexts[0] = (getPeriods(this.selectedIndicator, false)[0] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[0][this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[1] = (getPeriods(this.selectedIndicator, false)[1] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[1][this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[2] = "NO";
          } else if (this.selectedIndicator == 7) {
            TechniqueDiagram.this.valueTexts[0] = (getPeriods(this.selectedIndicator, false)[0] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[0][this.visibleIndex]) }) + "%");
            TechniqueDiagram.this.valueTexts[1] = (getPeriods(this.selectedIndicator, false)[1] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[1][this.visibleIndex]) }) + "%");
            TechniqueDiagram.this.valueTexts[2] = (getPeriods(this.selectedIndicator, false)[2] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[2][this.visibleIndex]) }) + "%");
          } else if (this.selectedIndicator == 8) {
            TechniqueDiagram.this.valueTexts[0] = (getPeriods(this.selectedIndicator, false)[0] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[0][this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[1] = ("TW:" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[1][this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[2] = "NO";
          } else if (this.selectedIndicator == 9) {
            TechniqueDiagram.this.valueTexts[0] = (getPeriods(this.selectedIndicator, false)[0] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[0][this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[1] = (getPeriods(this.selectedIndicator, false)[1] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[1][this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[2] = "NO";
          } else if (this.selectedIndicator == 10) {
            TechniqueDiagram.this.valueTexts[0] = (getPeriods(this.selectedIndicator, false)[0] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[0][this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[1] = (getPeriods(this.selectedIndicator, false)[1] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[1][this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[2] = (getPeriods(this.selectedIndicator, false)[2] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[2][this.visibleIndex]) }));
          } else if (this.selectedIndicator == 11) {
            TechniqueDiagram.this.valueTexts[0] = ("+DI" + getPeriods(this.selectedIndicator, false)[0] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[0][this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[1] = ("-DI" + getPeriods(this.selectedIndicator, false)[0] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[1][this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[2] = ("ADX" + getPeriods(this.selectedIndicator, false)[0] + ":" + String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[2][this.visibleIndex]) }));
          } else if (this.selectedIndicator == 12) {
            StringBuffer label = new StringBuffer();
            label.append(getPeriods(this.selectedIndicator, false)[0]).append("+").append(getPeriods(this.selectedIndicator, false)[1]).append("+").append(getPeriods(this.selectedIndicator, false)[2]);

            label.append(":").append(String.format("%1.3f", new Object[] { Float.valueOf(this.indicatorValues[0][this.visibleIndex]) }));
            TechniqueDiagram.this.valueTexts[0] = label.toString();
            TechniqueDiagram.this.valueTexts[1] = "NO";
            TechniqueDiagram.this.valueTexts[2] = "NO";
          } else if (this.selectedIndicator == 13) {
            TechniqueDiagram.this.valueTexts[0] = ("OBV:" + this.indicatorValues[0][this.visibleIndex]);
            TechniqueDiagram.this.valueTexts[1] = "NO";
            TechniqueDiagram.this.valueTexts[2] = "NO";
          }
          // Captions sit midway between the bottom of the price box and the top of the lower box.
          int labelY = (int)((this.boxY[1][0] + this.boxY[0][1]) / 2.0F);
          this.mainPaint.setTextSize(this.textSize);
          // Font size shrinks until each of the three captions fits its column: a 200 px column
          // and a caption 250 px wide at size 40 give 32. The title's width at full size sets
          // where the columns start.
          int titleWidth = (int)this.mainPaint.measureText(TechniqueDiagram.this.indicatorTitle) + 8;
          int columnWidth = (getWidth() - 8 - titleWidth) / 3;
          int fontSize = this.textSize;
          for (int i = 0; i < TechniqueDiagram.this.valueTexts.length; i++) {
            fontSize = (int)Math.min(fontSize, columnWidth / this.mainPaint.measureText(TechniqueDiagram.this.valueTexts[i]) * this.mainPaint.getTextSize());
          }
          this.mainPaint.setTextSize(this.textSize);
          int titleOffset = (int)this.mainPaint.measureText(TechniqueDiagram.this.indicatorTitle) + 8;
          int[] columnX = new int[3];
          columnX[0] = (titleOffset + 4);
          columnX[1] = (columnX[0] + columnWidth);
          columnX[2] = (columnWidth + columnX[1]);
          drawLabel(canvas, fontSize, TechniqueDiagram.this.indicatorTitle, 1, 4, 0, labelY, -1, 0, 0);

          for (int i = 0; i < TechniqueDiagram.this.valueTexts.length; i++) {
            if (!TechniqueDiagram.this.valueTexts[i].equals("NO")) {
              drawLabel(canvas, fontSize, TechniqueDiagram.this.valueTexts[i], 1, columnX[i], 0, labelY, TechniqueDiagram.this.lineColors[i], 0, 0);
            }
          }

          // Moving-average captions go in the row above the price box in three equal columns,
          // coloured like their lines in drawIndicatorLine.
          int maLabelY = (int)(this.boxY[0][0] / 2.0F);
          float maNumberY;
          if (TechniqueDiagram.this.displayMode == MyView.DisplayMode.Small)
            maNumberY = maLabelY + 5;
          else
            maNumberY = maLabelY + 10;
          int maColumnWidth = (getWidth() - 8) / 3;
          columnX[0] = 4;
          columnX[1] = (columnX[0] + maColumnWidth);
          columnX[2] = (maColumnWidth + columnX[1]);

          // With the osf panel the number is drawn by drawNumber after the measured label width;
          // otherwise label and value form one string with three decimals.
          if (TechniqueDiagram.this.useOsfPanel) {
            drawLabel(canvas, this.textSize, TechniqueDiagram.this.maPeriods[0] + "T:", 1, columnX[0], 0, maLabelY, -256, 0, 0);

            drawNumber(canvas, this.textSize, stock, TechniqueDiagram.this.maValues[0][this.visibleIndex], 1, columnX[0] + TechniqueDiagram.this.formatter.measureTextWidth(TechniqueDiagram.this.maPeriods[0] + "T:", this.textSize), maNumberY, -256);

            drawLabel(canvas, this.textSize, TechniqueDiagram.this.maPeriods[1] + "T:", 1, columnX[1], 0, maLabelY, -16711681, 0, 0);

            drawNumber(canvas, this.textSize, stock, TechniqueDiagram.this.maValues[1][this.visibleIndex], 1, columnX[1] + TechniqueDiagram.this.formatter.measureTextWidth(TechniqueDiagram.this.maPeriods[1] + "T:", this.textSize), maNumberY, -16711681);

            drawLabel(canvas, this.textSize, TechniqueDiagram.this.maPeriods[2] + "T:", 1, columnX[2], 0, maLabelY, -16711936, 0, 0);

            drawNumber(canvas, this.textSize, stock, TechniqueDiagram.this.maValues[2][this.visibleIndex], 1, columnX[2] + TechniqueDiagram.this.formatter.measureTextWidth(TechniqueDiagram.this.maPeriods[2] + "T:", this.textSize), maNumberY, -16711936);
          }
          else
          {
            drawLabel(canvas, this.textSize, TechniqueDiagram.this.maPeriods[0] + "T:" + String.format("%1.3f", new Object[] { Float.valueOf(TechniqueDiagram.this.maValues[0][this.visibleIndex]) }), 1, columnX[0], 0, maLabelY, -256, 0, 0);

            drawLabel(canvas, this.textSize, TechniqueDiagram.this.maPeriods[1] + "T:" + String.format("%1.3f", new Object[] { Float.valueOf(TechniqueDiagram.this.maValues[1][this.visibleIndex]) }), 1, columnX[1], 0, maLabelY, -16711681, 0, 0);

            drawLabel(canvas, this.textSize, TechniqueDiagram.this.maPeriods[2] + "T:" + String.format("%1.3f", new Object[] { Float.valueOf(TechniqueDiagram.this.maValues[2][this.visibleIndex]) }), 1, columnX[2], 0, maLabelY, -16711936, 0, 0);
          }

          // The crosshair is drawn last so it lies on top of candles and lines.
          if (TechniqueDiagram.this.crosshairMode)
            drawCrosshair(canvas);
        }
      }
    }

    /**
     * Draws the panel frames: the price box gets three inner lines (four bands) and the lower box
     * two (three bands), matching the label rows in drawAxisLabels.
     */
    protected void drawGrid(Canvas canvas) {
      float priceBand = (this.boxY[0][1] - this.boxY[0][0]) / 4.0F;
      this.mainPaint.setColor(-12961222);
      this.mainPaint.setStrokeWidth(1.0F);
      for (int k = 1; k < 4; k++) {
        int y = (int)(this.boxY[0][0] + k * priceBand);
        canvas.drawLine(this.boxX[0][0], y, this.boxX[0][1] + 1.0F, y + 1, this.mainPaint);
      }

      this.mainPaint.setColor(-7829368);
      this.mainPaint.setStrokeWidth(2.0F);
      canvas.drawLine(this.boxX[0][0], this.boxY[0][0] - 1.0F, this.boxX[0][1], this.boxY[0][0] - 1.0F, this.mainPaint);

      canvas.drawLine(this.boxX[0][0], this.boxY[0][1] + 1.0F, this.boxX[0][1], this.boxY[0][1] + 1.0F, this.mainPaint);

      canvas.drawLine(this.boxX[0][0], this.boxY[0][0] - 1.0F, this.boxX[0][0], this.boxY[0][1] + 1.0F, this.mainPaint);

      canvas.drawLine(this.boxX[0][1], this.boxY[0][0] - 1.0F, this.boxX[0][1], this.boxY[0][1] + 1.0F, this.mainPaint);

      float seriesBand = (this.boxY[1][1] - this.boxY[1][0]) / 3.0F;
      this.mainPaint.setColor(-12961222);
      this.mainPaint.setStrokeWidth(1.0F);
      for (int i = 1; i < 3; i++) {
        int y = (int)(this.boxY[1][0] + i * seriesBand);
        canvas.drawLine(this.boxX[1][0], y, this.boxX[1][1] + 1.0F, y + 1, this.mainPaint);
      }

      this.mainPaint.setColor(-7829368);
      this.mainPaint.setStrokeWidth(2.0F);
      canvas.drawLine(this.boxX[1][0], this.boxY[1][0] - 1.0F, this.boxX[1][1], this.boxY[1][0] - 1.0F, this.mainPaint);

      canvas.drawLine(this.boxX[1][0], this.boxY[1][1] + 1.0F, this.boxX[1][1], this.boxY[1][1] + 1.0F, this.mainPaint);

      canvas.drawLine(this.boxX[1][0], this.boxY[1][0] - 1.0F, this.boxX[1][0], this.boxY[1][1] + 1.0F, this.mainPaint);

      canvas.drawLine(this.boxX[1][1], this.boxY[1][0] - 1.0F, this.boxX[1][1], this.boxY[1][1] + 1.0F, this.mainPaint);
    }

    /**
     * One pass over bars firstVisible to endVisible − 1: first the price and lower ranges are
     * found, then candles with volume or MACD bars, then moving-average and indicator lines, then
     * axis labels. The ranges must be complete first because every y position depends on them.
     */
    protected void drawIndicators(Canvas canvas) {
      this.mainPaint.setTextSize(this.textSize);

      // Ranges start from the first visible bar; ADV, RSI and KD start the lower range at 0, and
      // WMSR fixes its top at 0.
      this.priceMax = this.quoteData.highPrices[this.firstVisible];
      this.priceMin = this.quoteData.lowPrices[this.firstVisible];
      // Reset on each pass so the first time label can always be drawn.
      this.lastLabelX = -1.0F;
      if (this.selectedIndicator == 0) {
        this.seriesMax = (float)this.quoteData.volumes[this.firstVisible];
        this.seriesMin = 0.0F;
        TechniqueDiagram.this.seriesCount = 3;
      } else if (this.selectedIndicator == 1) {
        this.seriesMax = this.indicatorValues[0][this.firstVisible];
        this.seriesMin = 0.0F;
        TechniqueDiagram.this.seriesCount = getPeriods(this.selectedIndicator, false).length;
      } else if (this.selectedIndicator == 11) {
        this.seriesMax = this.indicatorValues[0][this.firstVisible];
        this.seriesMin = this.indicatorValues[0][this.firstVisible];
        TechniqueDiagram.this.seriesCount = 3;
      } else if ((this.selectedIndicator == 2) || (this.selectedIndicator == 4) || (this.selectedIndicator == 6) || (this.selectedIndicator == 7) || (this.selectedIndicator == 9) || (this.selectedIndicator == 10)) {
        this.seriesMax = this.indicatorValues[0][this.firstVisible];
        this.seriesMin = this.indicatorValues[0][this.firstVisible];
        TechniqueDiagram.this.seriesCount = getPeriods(this.selectedIndicator, false).length;
      } else if (this.selectedIndicator == 3) {
        this.seriesMax = this.indicatorValues[0][this.firstVisible];
        this.seriesMin = 0.0F;
        TechniqueDiagram.this.seriesCount = 2;
      } else if (this.selectedIndicator == 5) {
        this.seriesMax = TechniqueDiagram.this.difValues[this.firstVisible];
        this.seriesMin = TechniqueDiagram.this.difValues[this.firstVisible];
        TechniqueDiagram.this.seriesCount = getPeriods(this.selectedIndicator, false).length;
      } else if (this.selectedIndicator == 8) {
        this.seriesMax = 0.0F;
        this.seriesMin = this.indicatorValues[0][this.firstVisible];
        TechniqueDiagram.this.seriesCount = getPeriods(this.selectedIndicator, false).length;
      } else if ((this.selectedIndicator == 12) || (this.selectedIndicator == 13)) {
        this.seriesMax = this.indicatorValues[0][this.firstVisible];
        this.seriesMin = this.indicatorValues[0][this.firstVisible];
        TechniqueDiagram.this.seriesCount = 1;
      }
      // Values earlier than a line's period minus one are skipped so the zeros left by
      // computeIndicators do not stretch the ranges.
      for (int j = this.firstVisible; j < this.endVisible; j++) {
        if (this.quoteData.highPrices[j] > this.priceMax) {
          this.priceMax = this.quoteData.highPrices[j];
        }
        if (this.quoteData.lowPrices[j] < this.priceMin) {
          this.priceMin = this.quoteData.lowPrices[j];
        }
        for (int v = 0; v < 3; v++) {
          if (j > TechniqueDiagram.this.maPeriods[v] - 2) {
            if (TechniqueDiagram.this.maValues[v][j] > this.priceMax)
              this.priceMax = TechniqueDiagram.this.maValues[v][j];
            else if (TechniqueDiagram.this.maValues[v][j] < this.priceMin)
              this.priceMin = TechniqueDiagram.this.maValues[v][j];
          }
        }
        if (this.selectedIndicator == 0) {
          if (this.quoteData.volumes[j] > this.seriesMax)
            this.seriesMax = this.quoteData.volumes[j];
          for (int w = 0; w < TechniqueDiagram.this.seriesCount; w++)
            if ((j > getPeriods(this.selectedIndicator, false)[w] - 2) && (this.indicatorValues[w][j] > this.seriesMax))
              this.seriesMax = this.indicatorValues[w][j];
        }
        else if (this.selectedIndicator == 1) {
          for (int w = 0; w < TechniqueDiagram.this.seriesCount; w++)
            if ((j > getPeriods(this.selectedIndicator, false)[w] - 2) && (this.indicatorValues[w][j] > this.seriesMax))
              this.seriesMax = this.indicatorValues[w][j];
        }
        else if (this.selectedIndicator == 2) {
          for (int w = 0; w < TechniqueDiagram.this.seriesCount; w++) {
            if (j > getPeriods(this.selectedIndicator, false)[w] - 2) {
              if (this.indicatorValues[w][j] > this.seriesMax)
                this.seriesMax = this.indicatorValues[w][j];
              else if (this.indicatorValues[w][j] < this.seriesMin) {
                this.seriesMin = this.indicatorValues[w][j];
              }
            }
          }
        }
        else if (this.selectedIndicator == 3) {
          for (int w = 0; w < TechniqueDiagram.this.seriesCount; w++)
            if ((j > getPeriods(this.selectedIndicator, false)[0] - 2) && (this.indicatorValues[w][j] > this.seriesMax))
              this.seriesMax = this.indicatorValues[w][j];
        }
        else if (this.selectedIndicator == 4) {
          for (int w = 0; w < TechniqueDiagram.this.seriesCount; w++) {
            if (j > getPeriods(this.selectedIndicator, false)[w] - 2) {
              if (this.indicatorValues[w][j] > this.seriesMax)
                this.seriesMax = this.indicatorValues[w][j];
              else if (this.indicatorValues[w][j] < this.seriesMin) {
                this.seriesMin = this.indicatorValues[w][j];
              }
            }
          }
        }
        else if (this.selectedIndicator == 5) {
          // MACD puts DIF, signal and histogram into one shared range.
          for (int w = 0; w < 3; w++) {
            if ((w < 2) && (j > getPeriods(this.selectedIndicator, false)[w] - 2)) {
              if (TechniqueDiagram.this.difValues[j] > this.seriesMax)
                this.seriesMax = TechniqueDiagram.this.difValues[j];
              else if (TechniqueDiagram.this.difValues[j] < this.seriesMin) {
                this.seriesMin = TechniqueDiagram.this.difValues[j];
              }
              if (this.indicatorValues[0][j] > this.seriesMax)
                this.seriesMax = this.indicatorValues[0][j];
              else if (this.indicatorValues[0][j] < this.seriesMin) {
                this.seriesMin = this.indicatorValues[0][j];
              }
              if (TechniqueDiagram.this.macdBarValues[j] > this.seriesMax)
                this.seriesMax = TechniqueDiagram.this.macdBarValues[j];
              else if (TechniqueDiagram.this.macdBarValues[j] < this.seriesMin)
                this.seriesMin = TechniqueDiagram.this.macdBarValues[j];
            }
          }
        }
        else if (this.selectedIndicator == 6) {
          for (int w = 0; w < TechniqueDiagram.this.seriesCount; w++) {
            if (j > getPeriods(this.selectedIndicator, false)[w] - 2) {
              if (this.indicatorValues[w][j] > this.seriesMax)
                this.seriesMax = this.indicatorValues[w][j];
              else if (this.indicatorValues[w][j] < this.seriesMin) {
                this.seriesMin = this.indicatorValues[w][j];
              }
            }
          }
        }
        else if (this.selectedIndicator == 7) {
          for (int w = 0; w < TechniqueDiagram.this.seriesCount; w++) {
            if (j > getPeriods(this.selectedIndicator, false)[w] - 2) {
              if (this.indicatorValues[w][j] > this.seriesMax)
                this.seriesMax = this.indicatorValues[w][j];
              else if (this.indicatorValues[w][j] < this.seriesMin) {
                this.seriesMin = this.indicatorValues[w][j];
              }
            }
          }
        }
        else if (this.selectedIndicator == 8) {
          // WMSR only lowers the minimum; its maximum stays 0.
          for (int w = 0; w < TechniqueDiagram.this.seriesCount; w++)
            if ((j > getPeriods(this.selectedIndicator, false)[0] - 2) && (this.indicatorValues[w][j] < this.seriesMin))
              this.seriesMin = this.indicatorValues[w][j];
        }
        else if (this.selectedIndicator == 9) {
          for (int w = 0; w < TechniqueDiagram.this.seriesCount; w++) {
            if (j > getPeriods(this.selectedIndicator, false)[w] - 2) {
              if (this.indicatorValues[w][j] > this.seriesMax)
                this.seriesMax = this.indicatorValues[w][j];
              else if (this.indicatorValues[w][j] < this.seriesMin) {
                this.seriesMin = this.indicatorValues[w][j];
              }
            }
          }
        }
        else if (this.selectedIndicator == 10) {
          for (int w = 0; w < TechniqueDiagram.this.seriesCount; w++) {
            if (j > getPeriods(this.selectedIndicator, false)[w] - 2) {
              if (this.indicatorValues[w][j] > this.seriesMax)
                this.seriesMax = this.indicatorValues[w][j];
              else if (this.indicatorValues[w][j] < this.seriesMin) {
                this.seriesMin = this.indicatorValues[w][j];
              }
            }
          }
        }
        else if (this.selectedIndicator == 11) {
          for (int w = 0; w < TechniqueDiagram.this.seriesCount; w++)
            if (j > getPeriods(this.selectedIndicator, false)[0] - 2) {
              if (this.indicatorValues[w][j] > this.seriesMax)
                this.seriesMax = this.indicatorValues[w][j];
              else if (this.indicatorValues[w][j] < this.seriesMin)
                this.seriesMin = this.indicatorValues[w][j];
            }
        }
        else if (((this.selectedIndicator == 12) || (this.selectedIndicator == 13)) && (j > 1)) {
          if (this.indicatorValues[0][j] > this.seriesMax)
            this.seriesMax = this.indicatorValues[0][j];
          else if (this.indicatorValues[0][j] < this.seriesMin) {
            this.seriesMin = this.indicatorValues[0][j];
          }
        }
      }

      // A flat range would divide by zero when mapping prices to rows, so it is widened to include
      // 0: all prices at 10 give 0 to 10, all at −5 give −5 to 0.
      if (this.priceMax == this.priceMin) {
        if (this.priceMax > 0.0F)
          this.priceMin = 0.0F;
        else if (this.priceMax == 0.0F)
          this.priceMin = (this.priceMax = 0.0F);
        else {
          this.priceMax = 0.0F;
        }
      }

      this.mainPaint.setStrokeWidth(1.0F);
      float candleX = this.boxX[0][0];
      int candleIndex = this.firstVisible;
      // Candles are laid out from the box's left edge, one barSpacing per bar.
      for (int k = this.firstVisible; k < this.endVisible; k++) {
        drawBar(canvas, this.mainPaint, this.quoteData, k, this.priceAreaHeight, candleX);

        // ADV also draws volume bars, coloured by the close against the previous close, with
        // yellow for the first bar and for unchanged closes.
        if (this.selectedIndicator == 0) {
          if (k == 0)
            this.mainPaint.setColor(-256);
          else if (this.quoteData.closePrices[(k - 1)] > this.quoteData.closePrices[k])
            this.mainPaint.setColor(-16711936);
          else if (this.quoteData.closePrices[(k - 1)] < this.quoteData.closePrices[k])
            this.mainPaint.setColor(-65536);
          else {
            this.mainPaint.setColor(-256);
          }

          // Bar height is the volume scaled to the lower range; bars stand on the lower box's
          // bottom.
          float volumeHeight = scaleValue(this.quoteData.volumes[k]);
          if (volumeHeight > 0.0F) {
            this.mainPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(candleX, this.boxY[1][0] + this.volumeAreaHeight - volumeHeight, this.barSpacing + candleX - 1.0F, this.boxY[1][1], this.mainPaint);
          }
        }
        float top = this.boxY[1][0];
        float bottom = this.volumeAreaHeight + top;
        for (int n = 0; n < 3; n++) {
          if ((candleIndex > 0) && (TechniqueDiagram.this.seriesCount > n) && (k != this.firstVisible)) {
            this.mainPaint.setStyle(Paint.Style.FILL);
            // Histogram bars appear only once the signal line exists, from bar macdPeriods[1] + 9;
            // with 26 that is bar 35. The baseline is bottom minus the scaled seriesMin, so
            // negative bars hang below it and positive ones rise above it.
            if ((this.selectedIndicator == 5) && (k > getPeriods(this.selectedIndicator, false)[1] + 8)) {
              if (TechniqueDiagram.this.macdBarValues[k] < 0.0F) {
                this.mainPaint.setColor(-16711936);
                canvas.drawRect(candleX, bottom - scaleValue(this.seriesMin), candleX + this.barHalfWidth * 2, bottom - scaleValue(this.seriesMin) + scaleValue(TechniqueDiagram.this.macdBarValues[k]), this.mainPaint);
              }
              else {
                this.mainPaint.setColor(-65536);
                float[] barY = new float[2];
                barY[0] = bottom - scaleValue(this.seriesMin);
                barY[1] = barY[0] - scaleValue(TechniqueDiagram.this.macdBarValues[k]);
                canvas.drawRect(candleX, barY[1], candleX + this.barHalfWidth * 2, barY[0], this.mainPaint);
              }
            }
          }
        }

        candleX += (float)this.barSpacing;
        candleIndex++;
      }

      // Line pass: moving averages in the price box and indicator lines in the lower box, each a
      // segment from the previous bar to this one, so the first visible bar only starts lines.
      float lineX = this.boxX[0][0];
      int position = this.firstVisible;
      for (int k = this.firstVisible; k < this.endVisible; k++) {
        float bottom = this.boxY[1][0] + this.volumeAreaHeight;
        for (int n = 0; n < 3; n++) {
          drawIndicatorLine(canvas, this.mainPaint, k, n, this.priceAreaHeight, position, lineX);

          if ((position > 0) && (TechniqueDiagram.this.seriesCount > n) && (k != this.firstVisible)) {
            this.mainPaint.setStyle(Paint.Style.FILL);
            // MACD draws DIF in the first colour from the start and the signal in the second
            // colour once it exists; other indicators draw line n in lineColors[n].
            if (this.selectedIndicator == 5) {
              this.mainPaint.setColor(TechniqueDiagram.this.lineColors[0]);
              canvas.drawLine(lineX - this.barHalfWidth - 2.0F, bottom - scaleValue(TechniqueDiagram.this.difValues[(k - 1)] - this.seriesMin), this.barHalfWidth + lineX + 1.0F, bottom - scaleValue(TechniqueDiagram.this.difValues[k] - this.seriesMin), this.mainPaint);

              if (k > getPeriods(this.selectedIndicator, false)[1] + 8) {
                this.mainPaint.setColor(TechniqueDiagram.this.lineColors[1]);
                canvas.drawLine(lineX - this.barHalfWidth - 2.0F, bottom - scaleValue(this.indicatorValues[0][(k - 1)] - this.seriesMin), this.barHalfWidth + lineX + 1.0F, bottom - scaleValue(this.indicatorValues[0][k] - this.seriesMin), this.mainPaint);
              }
            }
            else {
              this.mainPaint.setColor(TechniqueDiagram.this.lineColors[n]);
              canvas.drawLine(lineX - this.barHalfWidth - 2.0F, bottom - scaleValue(this.indicatorValues[n][(position - 1)] - this.seriesMin), this.barHalfWidth + lineX + 1.0F, bottom - scaleValue(this.indicatorValues[n][position] - this.seriesMin), this.mainPaint);
            }
          }
        }

        position++;
        lineX += (float)this.barSpacing;
      }

      drawAxisLabels(canvas);
    }

    /**
     * Right-aligned scale labels at the view's right edge. Prices show max, min and three steps,
     * e.g. 110 to 100 gives 110.00, 107.50, 105.00, 102.50, 100.00. The lower panel shows max and
     * min as whole numbers and two middle values, as integers from 10000 up and with two decimals
     * below.
     */
    private void drawAxisLabels(Canvas canvas)
    {
      float priceRowHeight = (this.boxY[0][1] - this.boxY[0][0]) / 4.0F;
      float priceStep = (this.priceMax - this.priceMin) / 4.0F;
      int halfSmall = this.smallTextSize / 2;
      int labelSize = MyView.getDpToPx(getContext(), TechniqueDiagram.this.useOsfPanel ? 16 : 12);
      if (halfSmall >= labelSize) {
        labelSize = halfSmall;
      }
      if (TechniqueDiagram.this.useOsfPanel) {
        drawNumber(canvas, labelSize, TechniqueDiagram.this.listener.stock, this.priceMax, 2, getWidth(), this.boxY[0][0], -7829368);

        drawNumber(canvas, labelSize, TechniqueDiagram.this.listener.stock, this.priceMin, 2, getWidth(), this.boxY[0][1], -7829368);

        for (int i = 1; i < 4; i++) {
          float y = this.boxY[0][0] + i * priceRowHeight;
          float price = this.priceMax - i * priceStep;
          drawNumber(canvas, labelSize, TechniqueDiagram.this.listener.stock, price, 2, getWidth(), y, -7829368);
        }
      }
      else
      {
        drawLabel(canvas, labelSize, String.format("%.2f", new Object[] { Float.valueOf(this.priceMax) }), 2, getWidth(), 1, this.boxY[0][0], -7829368, 0, 0);

        drawLabel(canvas, labelSize, String.format("%.2f", new Object[] { Float.valueOf(this.priceMin) }), 2, getWidth(), 2, this.boxY[0][1], -7829368, 0, 0);

        for (int i = 1; i < 4; i++) {
          float y = this.boxY[0][0] + i * priceRowHeight;
          drawLabel(canvas, labelSize, String.format("%.2f", new Object[] { Float.valueOf(this.priceMax - i * priceStep) }), 2, getWidth(), 0, y, -7829368, 0, 0);
        }
      }

      float seriesRowHeight = (this.boxY[1][1] - this.boxY[1][0]) / 3.0F;
      float seriesStep = (this.seriesMax - this.seriesMin) / 3.0F;

      drawLabel(canvas, labelSize, String.format("%d", new Object[] { Long.valueOf((long)this.seriesMax) }), 2, getWidth(), 1, this.boxY[1][0], -7829368, 0, 0);

      drawLabel(canvas, labelSize, String.format("%d", new Object[] { Long.valueOf((long)this.seriesMin) }), 2, getWidth(), 2, this.boxY[1][1], -7829368, 0, 0);

      for (int i = 1; i < 3; i++) {
        float y = this.boxY[1][0] + i * seriesRowHeight;
        float value = this.seriesMax - i * seriesStep;
        if (value >= 10000.0F) {
          drawLabel(canvas, labelSize, String.format("%d", new Object[] { Integer.valueOf((int)value) }), 2, getWidth(), 0, y, -7829368, 0, 0);
        }
        else {
          drawLabel(canvas, labelSize, String.format("%.2f", new Object[] { Float.valueOf(value) }), 2, getWidth(), 0, y, -7829368, 0, 0);
        }
      }
    }

    /**
     * Draws one candle at x and, for bars after the first, a time label and a separator line where
     * a grouping field changes: amountList for periodIndex below 4, priceList for 4 to 6, and
     * otherwise a change in codeList.
     */
    private void drawBar(Canvas canvas, Paint paint, RequestPacket packet, int index, float height, float x)
    {
      if (index > 0) {
        int separator = 0;
        paint.setColor(-1);
        this.textPaint.setTextSize(this.textSize - 1);
        Rect bounds = new Rect();
        float labelX = 0.0F;
        String label = "";
        if ((TechniqueDiagram.this.periodIndex < 4) && (!packet.amountList[(index - 1)].equals(packet.amountList[index]))) {
          separator = 1;
          label = packet.amountList[index];
          // A label equal to "09" is shifted left by half a bar.
          labelX = label.equals("09") ? x - this.barHalfWidth : x;
        }
        else if ((TechniqueDiagram.this.periodIndex > 3) && (TechniqueDiagram.this.periodIndex < 7) && (!packet.priceList[(index - 1)].equals(packet.priceList[index]))) {
          label = packet.priceList[index];
          separator = 1;
          labelX = x;
        }
        else if (!packet.codeList[(index - 1)].equals(packet.codeList[index]))
        {
          label = packet.codeList[index];
          separator = 1;
          labelX = x;
        }
        // Labels are measured with textPaint and drawn below the lower box only when they start
        // right of the previous label's end plus 4 px.
        if (this.lastLabelX < labelX) {
          this.textPaint.getTextBounds(label, 0, label.length(), bounds);
          this.lastLabelX = (bounds.width() + labelX + 4.0F);
          canvas.drawText(label, labelX, this.boxY[1][1] + this.textSize, paint);
        }
        if (separator != 0) {
          paint.setColor(-12961222);
          paint.setStyle(Paint.Style.FILL);
          canvas.drawRect(x, this.boxY[0][0], x + 1.0F, this.boxY[0][1], paint);

          canvas.drawRect(x, this.boxY[1][0], x + 1.0F, this.boxY[1][1], paint);
        }
      }

      // Candle colour: -16711936 when open is above close, -65536 when below, -1 when equal.
      if (packet.openPrices[index] > packet.closePrices[index])
        paint.setColor(-16711936);
      else if (packet.openPrices[index] < packet.closePrices[index]) {
        paint.setColor(-65536);
      } else {
        paint.setColor(-1);
      }

      // Price to row: boxY[0][0] + (priceMax − price) × height / (priceMax − priceMin). With range
      // 100 to 110, height 700 and top 59, a price of 105 maps to row 409.
      TechniqueDiagram.this.openY = this.boxY[0][0] + (this.priceMax - packet.openPrices[index]) * height / (this.priceMax - this.priceMin);
      TechniqueDiagram.this.closeY = this.boxY[0][0] + (this.priceMax - packet.closePrices[index]) * height / (this.priceMax - this.priceMin);
      if (TechniqueDiagram.this.openY != TechniqueDiagram.this.closeY)
        TechniqueDiagram.this.bodyHeight = TechniqueDiagram.this.closeY > TechniqueDiagram.this.openY ? TechniqueDiagram.this.closeY - TechniqueDiagram.this.openY : TechniqueDiagram.this.openY - TechniqueDiagram.this.closeY;
      else {
        TechniqueDiagram.this.bodyHeight = 1.0F;
      }

      paint.setStyle(Paint.Style.FILL);
      // The body is drawn as two halves around the wick: with spacing 10 (half width 4) the left
      // half covers x to x+4, the wick x+4 to x+5 and the right half x+5 to x+9.
      canvas.drawRect(x, TechniqueDiagram.this.closeY > TechniqueDiagram.this.openY ? TechniqueDiagram.this.openY : TechniqueDiagram.this.closeY, x + this.barHalfWidth, (TechniqueDiagram.this.closeY > TechniqueDiagram.this.openY ? TechniqueDiagram.this.openY : TechniqueDiagram.this.closeY) + TechniqueDiagram.this.bodyHeight, paint);

      // The wick spans high to low, or is a 1 px mark at the open row when high equals low.
      if (packet.highPrices[index] != packet.lowPrices[index])
      {
        canvas.drawRect(x + this.barHalfWidth, (this.priceMax - packet.highPrices[index]) * height / (this.priceMax - this.priceMin) + this.boxY[0][0], 1.0F + (this.barHalfWidth + x), (this.priceMax - packet.lowPrices[index]) * height / (this.priceMax - this.priceMin) + this.boxY[0][0], paint);
      }
      else
      {
        canvas.drawRect(x + this.barHalfWidth, TechniqueDiagram.this.openY, 1.0F + (this.barHalfWidth + x), 1.0F + TechniqueDiagram.this.openY, paint);
      }

      canvas.drawRect(1.0F + (this.barHalfWidth + x), TechniqueDiagram.this.closeY > TechniqueDiagram.this.openY ? TechniqueDiagram.this.openY : TechniqueDiagram.this.closeY, 1.0F + (this.barHalfWidth * 2 + x), TechniqueDiagram.this.bodyHeight + (TechniqueDiagram.this.closeY > TechniqueDiagram.this.openY ? TechniqueDiagram.this.openY : TechniqueDiagram.this.closeY), paint);
    }

    private void drawIndicatorLine(Canvas canvas, Paint paint, int index, int line, float height, int position, float x)
    {
      if (index > TechniqueDiagram.this.maPeriods[line] - 2) {
        if (line == 0)
          paint.setColor(-256);
        else if (line == 1)
          paint.setColor(-16711681);
        else {
          paint.setColor(-16711936);
        }
        if ((position > 0) && (index != this.firstVisible) && (TechniqueDiagram.this.maValues[line][(position - 1)] > 0.0F))
        {
          canvas.drawLine(x - this.barHalfWidth - 2.0F, (this.priceMax - TechniqueDiagram.this.maValues[line][(position - 1)]) * height / (this.priceMax - this.priceMin) + this.boxY[0][0], 1.0F + (this.barHalfWidth + x), (this.priceMax - TechniqueDiagram.this.maValues[line][position]) * height / (this.priceMax - this.priceMin) + this.boxY[0][0], paint);
        }
      }
    }

    /**
     * Draws a vertical line at the crosshair bar's centre in both boxes, horizontal lines at its
     * close and at its first indicator value, and a caption at the top of the price box. Bar 223
     * with firstVisible 200, spacing 10 and half width 4 gives x = 234.
     */
    protected void drawCrosshair(Canvas canvas)
    {
      this.mainPaint.setColor(-1);
      this.mainPaint.setStyle(Paint.Style.FILL);

      float x = (this.visibleIndex - this.firstVisible) * this.barSpacing + this.barHalfWidth;

      canvas.drawRect((int)(this.boxX[0][0] + x), (int)this.boxY[0][0], (int)(this.boxX[0][0] + x + 1.0F), (int)this.boxY[0][1], this.mainPaint);

      canvas.drawRect((int)(this.boxX[1][0] + x), (int)this.boxY[1][0], (int)(this.boxX[1][0] + x + 1.0F), (int)this.boxY[1][1], this.mainPaint);

      float closeY = this.boxY[0][0] + (this.priceMax - this.quoteData.closePrices[this.visibleIndex]) * this.priceAreaHeight / (this.priceMax - this.priceMin);

      canvas.drawRect((int)this.boxX[0][0], (int)closeY, (int)this.boxX[0][1], (int)(closeY + 1.0F), this.mainPaint);

      float valueY = this.boxY[1][0] + this.volumeAreaHeight - scaleValue(this.indicatorValues[0][this.visibleIndex] - this.seriesMin);

      canvas.drawRect((int)this.boxX[1][0], (int)valueY, (int)this.boxX[1][1], (int)(valueY + 1.0F), this.mainPaint);

      this.mainPaint.setTextSize(this.smallTextSize);
      this.mainPaint.setAntiAlias(true);
      StringBuffer caption = new StringBuffer();

      // For periods "A", "3", "4", "8" and "9" the caption uses characters 2 and 3 of the codeList
      // entry plus price, volume, amount and rate; otherwise code, price and volume. It is drawn
      // right of the line in the left half of the view and left of it in the right half.
      if ((TechniqueDiagram.periodCodes[TechniqueDiagram.this.periodIndex].equals("A")) || (TechniqueDiagram.periodCodes[TechniqueDiagram.this.periodIndex].equals("3")) || (TechniqueDiagram.periodCodes[TechniqueDiagram.this.periodIndex].equals("4")) || (TechniqueDiagram.periodCodes[TechniqueDiagram.this.periodIndex].equals("8")) || (TechniqueDiagram.periodCodes[TechniqueDiagram.this.periodIndex].equals("9")))
      {
        caption.append(this.quoteData.codeList[this.visibleIndex].substring(2, 4));
        caption.append("/");
        caption.append(this.quoteData.priceList[this.visibleIndex]);
        caption.append("/");
        caption.append(this.quoteData.volumeList[this.visibleIndex]);
        caption.append(" ");
        caption.append(this.quoteData.amountList[this.visibleIndex]);
        caption.append(":");
        caption.append(this.quoteData.rateList[this.visibleIndex]);
      }
      else
      {
        caption.append(this.quoteData.codeList[this.visibleIndex]);
        caption.append("/");
        caption.append(this.quoteData.priceList[this.visibleIndex]);
        caption.append("/");
        caption.append(this.quoteData.volumeList[this.visibleIndex]);
      }

      if (x < getWidth() / 2)
        drawLabel(canvas, this.smallTextSize, caption.toString(), 1, x + 1.0F, 1, this.boxY[0][0], -1, -7829368, 75);
      else
        drawLabel(canvas, this.smallTextSize, caption.toString(), 2, x, 1, this.boxY[0][0], -1, -7829368, 75);
    }

    /**
     * Formats the value against the stock's previous close with half-up rounding and draws it with
     * FuturesNumberView; align 2 right-aligns it at x by the measured width, any other value
     * left-aligns.
     */
    public void drawNumber(Canvas canvas, int size, StockData stock, float value, int align, float x, float y, int color)
    {
      this.mainPaint.setAntiAlias(true);
      this.mainPaint.setColor(color);
      this.mainPaint.setTextSize(size);
      String text = TechniqueDiagram.this.formatter.formatRelative(Float.toString(value), stock.prevClose, 0, RoundingMode.HALF_UP);
      float left = align == 2 ? x - FuturesNumberView.getFractionWidth(text, size) : x;
      FuturesNumberView.drawFraction(canvas, this.mainPaint, left, y, text);
    }

    /**
     * Draws text in a box 8 px wider than the text, with the text inset 4 px and its baseline at
     * bottom − metrics.bottom. A background rectangle in backColor is drawn first only when alpha
     * is above 0; the crosshair caption passes 75.
     */
    public void drawLabel(Canvas canvas, int size, String text, int hAlign, float x, int vAlign, float y, int color, int backColor, int alpha)
    {
      this.mainPaint.setAntiAlias(true);
      this.mainPaint.setTextSize(size);
      Paint.FontMetrics metrics = this.mainPaint.getFontMetrics();
      float width = this.mainPaint.measureText(text) + 8;
      float height = metrics.bottom - metrics.top;
      float left;
      float right;
      // hAlign: 1 = left-aligned at x, 2 = right-aligned at x, other = centred
      if (hAlign == 1)
      {
        right = x + width;
        left = x;
      }
      else if (hAlign == 2)
      {
        left = x - width;
        right = x;
      }
      else {
        left = x - width / 2.0F;
        right = left + width;
      }
      float top;
      float bottom;
      // vAlign: 1 = top at y, 2 = bottom at y, other = centred
      if (vAlign == 1)
      {
        bottom = height + y;
        top = y;
      }
      else if (vAlign == 2)
      {
        top = y - height;
        bottom = y;
      }
      else {
        top = y - height / 2.0F;
        bottom = height + top;
      }

      if (alpha > 0) {
        this.mainPaint.setStyle(Paint.Style.FILL);
        this.mainPaint.setColor(backColor);
        this.mainPaint.setAlpha(alpha);
        canvas.drawRect(left, top, right, bottom, this.mainPaint);
      }

      this.mainPaint.setColor(color);
      canvas.drawText(text, 4 + left, bottom - metrics.bottom, this.mainPaint);
    }

    /**
     * Works only with a loaded series. Amp widens bars by 2 while spacing is below 20 and Close
     * narrows by 2 while above 3: from 10 that reaches 12 up to 20, or 8, 6, 4 and 2. Half width
     * and window follow, and the crosshair is turned off.
     */
    public void zoom(String action)
    {
      if ((TechniqueDiagram.this.listener.group != null) && (TechniqueDiagram.this.listener.group.rowCount > 0))
      {
        if ((action.equals("Amp")) && (this.barSpacing < 20))
          this.barSpacing += 2;
        else if ((action.equals("Close")) && (this.barSpacing > 3)) {
          this.barSpacing -= 2;
        }
        this.barHalfWidth = ((this.barSpacing - 2) / 2);
        clampRange();
        TechniqueDiagram.this.crosshairMode = false;
      }
    }

    /**
     * Saves the choice under the account's TechIndex key, updates the type label (StringTable
     * names for ADV and WMSR) and forces a recalculation.
     */
    public void setIndicator(int id)
    {
      TechniqueDiagram.this.saveParam(TechniqueDiagram.this.cacheKey(0), Integer.toString(id));
      this.selectedIndicator = id;
      if (TechniqueDiagram.this.typeLabel != null) {
        if (id == 0)
          TechniqueDiagram.this.typeLabel.setText(TechniqueDiagram.this.stringTable.getString("ADV_LINE"));
        else if (id == 8)
          TechniqueDiagram.this.typeLabel.setText(TechniqueDiagram.this.stringTable.getString("WMSR_LINE"));
        else {
          TechniqueDiagram.this.typeLabel.setText(TechniqueDiagram.indicatorNames[id]);
        }
      }
      this.needsRecalc = true;
      invalidate();
    }

    /**
     * With defaults true it returns a fresh array of default periods; the moving-average defaults
     * depend on periodIndex: 5, 10, 22 below 6, then 4, 8, 13 at 6 and 3, 6, 12 at 7. With
     * defaults false it returns the live array, which is null for OBV (13).
     */
    public int[] getPeriods(int id, boolean defaults)
    {
      int[] periods = null;
      if (defaults) {
        if (id == 0) {
          periods = new int[3];
          if (TechniqueDiagram.this.periodIndex < 6) {
            periods[0] = 5;
            periods[1] = 10;
            periods[2] = 22;
          }
          else if (TechniqueDiagram.this.periodIndex == 6) {
            periods[0] = 4;
            periods[1] = 8;
            periods[2] = 13;
          }
          else if (TechniqueDiagram.this.periodIndex == 7) {
            periods[0] = 3;
            periods[1] = 6;
            periods[2] = 12;
          }
        }
        else if (id == 1) {
          periods = new int[] { 6, 12, 24 };
        }
        else if (id == 2) {
          periods = new int[] { 13, 26 };
        } else if (id == 3) {
          periods = new int[] { 9 };
        } else if (id == 4) {
          periods = new int[] { 10, 20, 30 };
        } else if (id == 5) {
          periods = new int[] { 12, 26 };
        } else if (id == 6) {
          periods = new int[] { 12, 24 };
        } else if (id == 7) {
          periods = new int[] { 10, 15, 25 };
        } else if (id == 8) {
          periods = new int[] { 9 };
        } else if (id == 9) {
          periods = new int[] { 13, 26 };
        } else if (id == 10) {
          periods = new int[] { 5, 10, 20 };
        } else if (id == 11) {
          periods = new int[] { 10 };
        } else if (id == 12) {
          periods = new int[] { 3, 12, 24 };
        } else if (id == 13) {
          periods = new int[] { 10 };
        }

      }
      else if (id == 0) {
        periods = TechniqueDiagram.this.maPeriods;
      } else if (id == 1) {
        periods = TechniqueDiagram.this.rsiPeriods;
      } else if (id == 2) {
        periods = TechniqueDiagram.this.arPeriods;
      } else if (id == 3) {
        periods = TechniqueDiagram.this.kdPeriods;
      } else if (id == 4) {
        periods = TechniqueDiagram.this.mtmPeriods;
      } else if (id == 5) {
        periods = TechniqueDiagram.this.macdPeriods;
      } else if (id == 6) {
        periods = TechniqueDiagram.this.psyPeriods;
      } else if (id == 7) {
        periods = TechniqueDiagram.this.vrPeriods;
      } else if (id == 8) {
        periods = TechniqueDiagram.this.wmsrPeriods;
      } else if (id == 9) {
        periods = TechniqueDiagram.this.brPeriods;
      } else if (id == 10) {
        periods = TechniqueDiagram.this.biasPeriods;
      } else if (id == 11) {
        periods = TechniqueDiagram.this.dmiPeriods;
      } else if (id == 12) {
        periods = TechniqueDiagram.this.bbiPeriods;
      }

      return periods;
    }

    /**
     * Stores the given array itself, so later writes into it change the settings; id 13 and
     * unknown ids are ignored.
     */
    public void setPeriods(int id, int[] periods) {
      if (id == 0) {
        TechniqueDiagram.this.maPeriods = periods;
      } else if (id == 1) {
        TechniqueDiagram.this.rsiPeriods = periods;
      } else if (id == 2) {
        TechniqueDiagram.this.arPeriods = periods;
      } else if (id == 3) {
        TechniqueDiagram.this.kdPeriods = periods;
      } else if (id == 4) {
        TechniqueDiagram.this.mtmPeriods = periods;
      } else if (id == 5) {
        TechniqueDiagram.this.macdPeriods = periods;
      } else if (id == 6) {
        TechniqueDiagram.this.psyPeriods = periods;
      } else if (id == 7) {
        TechniqueDiagram.this.vrPeriods = periods;
      } else if (id == 8) {
        TechniqueDiagram.this.wmsrPeriods = periods;
      } else if (id == 9) {
        TechniqueDiagram.this.brPeriods = periods;
      } else if (id == 10) {
        TechniqueDiagram.this.biasPeriods = periods;
      } else if (id == 11) {
        TechniqueDiagram.this.dmiPeriods = periods;
      } else if (id == 12) {
        TechniqueDiagram.this.bbiPeriods = periods;
      }
    }

    /**
     * Keeps the window inside the data: it holds box width / barSpacing bars, firstVisible is
     * limited to count − window and to 0, endVisible to count, and visibleIndex to the window. 960
     * px at spacing 10 is 96 bars; 300 rows allow 204 as the first bar, and 50 rows give 0 to 50.
     */
    private void clampRange() {
      int count;
      if (this.quoteData != null) {
        int windowSize = (int)((this.boxX[0][1] - this.boxX[0][0]) / this.barSpacing);
        if (this.quoteData == null)
          count = 0;
        else {
          count = this.quoteData.rowCount;
        }
        int maxFirst = count - windowSize;
        if (this.firstVisible > maxFirst)
          this.firstVisible = maxFirst;
        if (this.firstVisible < 0)
          this.firstVisible = 0;
        this.endVisible = (windowSize + this.firstVisible);
        if (this.endVisible > count)
          this.endVisible = count;
        if (this.endVisible < 0)
          this.endVisible = 0;
        if (this.visibleIndex >= this.endVisible)
          this.visibleIndex = (this.endVisible - 1);
        if (this.visibleIndex >= count)
          this.visibleIndex = (count - 1);
        if (this.visibleIndex < 0)
          this.visibleIndex = 0;
      }
    }

    /**
     * Same clamping as clampRange after moving firstVisible by delta, and it also keeps
     * visibleIndex at or after firstVisible. Unlike clampRange it also runs without data, leaving
     * an empty range.
     */
    private void scrollBy(int delta) {
      int count;
      int windowSize = (int)((this.boxX[0][1] - this.boxX[0][0]) / this.barSpacing);
      if (this.quoteData == null)
        count = 0;
      else {
        count = this.quoteData.rowCount;
      }
      int maxFirst = count - windowSize;

      this.firstVisible += delta;
      if (this.firstVisible > maxFirst)
        this.firstVisible = maxFirst;
      if (this.firstVisible < 0)
        this.firstVisible = 0;
      this.endVisible = (windowSize + this.firstVisible);
      if (this.endVisible > count)
        this.endVisible = count;
      if (this.endVisible < 0)
        this.endVisible = 0;
      if (this.visibleIndex >= this.endVisible)
        this.visibleIndex = (this.endVisible - 1);
      if (this.visibleIndex < this.firstVisible)
        this.visibleIndex = this.firstVisible;
      if (this.visibleIndex >= count)
        this.visibleIndex = (count - 1);
      if (this.visibleIndex < 0)
        this.visibleIndex = 0;
    }

    /**
     * Rebuilds the moving averages and the selected indicator's arrays over the whole series, not
     * only the visible window. Returns early, keeping old results, when the stock has no market or
     * product type or there are no bars.
     */
    private void computeIndicators(RequestPacket packet)
    {
      if ((TechniqueDiagram.this.listener.stock == null) || (TechniqueDiagram.this.listener.stock.marketType == null) || (TechniqueDiagram.this.listener.stock.productType == null) || (packet == null) || (packet.rowCount == 0))
      {
        return;
      }

      this.indicatorValues = null;
      this.seriesMax = 0.0F;
      this.seriesMin = 0.0F;

      TechniqueDiagram.this.lastPeriodIndex = TechniqueDiagram.this.periodIndex;
      TechniqueDiagram.this.lastQuoteCode = TechniqueDiagram.this.listener.stock.stockCode;

      // Simple moving averages of closes: maValues[j][i] is the mean of closes i − period + 1 to
      // i, so period 5 at bar 4 averages bars 0 to 4.
      TechniqueDiagram.this.maValues = new float[3][packet.rowCount];
      for (int i = TechniqueDiagram.this.maPeriods[0] - 1; i < packet.rowCount; i++) {
        for (int j = 0; j < 3; j++)
          if (i > TechniqueDiagram.this.maPeriods[j] - 2) {
            float sum = 0.0F;
            for (int m = 0; m < TechniqueDiagram.this.maPeriods[j]; m++) {
              sum += packet.closePrices[(i - m)];
            }
            TechniqueDiagram.this.maValues[j][i] = (sum / TechniqueDiagram.this.maPeriods[j]);
          }
      }

      // ADV averages the volumes values over the MA periods. Index i is set once i ≥ period −
      // 1.
      if (this.selectedIndicator == 0) {
        this.indicatorValues = new float[3][packet.rowCount];
        for (int i = getPeriods(this.selectedIndicator, false)[0] - 1; i < packet.rowCount; i++) {
          for (int j = 0; j < 3; j++)
            if (i > getPeriods(this.selectedIndicator, false)[j] - 2) {
              float sum = 0.0F;
              for (int n = 0; n < getPeriods(this.selectedIndicator, false)[j]; n++)
                sum += (float)packet.volumes[(i - n)];
              this.indicatorValues[j][i] = (sum / getPeriods(this.selectedIndicator, false)[j]);
            }
        }
      }
      else if (this.selectedIndicator == 1) {
        // RSI for each period p, computed only when p is below the row count. The seed at bar p
        // uses the up and down moves among closes 0 to p − 1 as 100 − 100 / (up/down + 1): up 3
        // and down 1 give 75, with 0 when there is no up move and 100 when there is no down move.
        this.indicatorValues = new float[3][packet.rowCount];
        for (int j = 0; j < getPeriods(this.selectedIndicator, false).length; j++) {
          if (getPeriods(this.selectedIndicator, false)[j] < packet.rowCount)
          {
            float downSum = 0.0F;
            float upSum = 0.0F;
            for (int k = 0; k < getPeriods(this.selectedIndicator, false)[j] - 1; k++)
              if (packet.closePrices[(k + 1)] > packet.closePrices[k])
                upSum += packet.closePrices[(k + 1)] - packet.closePrices[k];
              else if (packet.closePrices[(k + 1)] < packet.closePrices[k]) {
                downSum += packet.closePrices[k] - packet.closePrices[(k + 1)];
              }
            if (upSum == 0.0F)
              this.indicatorValues[j][getPeriods(this.selectedIndicator, false)[j]] = 0.0F;
            else if (downSum == 0.0F)
              this.indicatorValues[j][getPeriods(this.selectedIndicator, false)[j]] = 100.0F;
            else
              this.indicatorValues[j][getPeriods(this.selectedIndicator, false)[j]] = (100.0F - 100.0F / (upSum / downSum + 1.0F));
            // Later bars use smoothed averages: each step keeps (p − 1)/p of the old average and
            // adds move / p to the side it belongs to; the value is 100 × up / (up + down), or 50
            // when both are 0. Bars before p stay 0.
            float avgUp = upSum / getPeriods(this.selectedIndicator, false)[j];
            float avgDown = downSum / getPeriods(this.selectedIndicator, false)[j];
            for (int k = getPeriods(this.selectedIndicator, false)[j] + 1; k < packet.rowCount; k++) {
              if (packet.closePrices[k] > packet.closePrices[(k - 1)]) {
                avgUp = (avgUp * (getPeriods(this.selectedIndicator, false)[j] - 1) + (packet.closePrices[k] - packet.closePrices[(k - 1)])) / getPeriods(this.selectedIndicator, false)[j];

                avgDown = avgDown * (getPeriods(this.selectedIndicator, false)[j] - 1) / getPeriods(this.selectedIndicator, false)[j];
              } else {
                avgUp = avgUp * (getPeriods(this.selectedIndicator, false)[j] - 1) / getPeriods(this.selectedIndicator, false)[j];

                avgDown = (avgDown * (getPeriods(this.selectedIndicator, false)[j] - 1) + (packet.closePrices[(k - 1)] - packet.closePrices[k])) / getPeriods(this.selectedIndicator, false)[j];
              }
              if (avgUp + avgDown != 0.0F)
                this.indicatorValues[j][k] = (100.0F * avgUp / (avgUp + avgDown));
              else
                this.indicatorValues[j][k] = 50.0F;
            }
          }
        }
      }
      else if (this.selectedIndicator == 2) {
        // AR: 100 × Σ(high − open) / Σ(open − low) over the last p bars, or 0 when the denominator
        // is 0; sums of 6 and 4 give 150.
        this.indicatorValues = new float[2][packet.rowCount];
        for (int j = 0; j < getPeriods(this.selectedIndicator, false).length; j++) {
          for (int n = getPeriods(this.selectedIndicator, false)[j] - 1; n < packet.rowCount; n++)
            if (n > getPeriods(this.selectedIndicator, false)[j] - 2) {
              float aboveOpen = 0.0F;
              float belowOpen = 0.0F;
              for (int k = 0; k < getPeriods(this.selectedIndicator, false)[j]; k++) {
                aboveOpen += packet.highPrices[(n - k)] - packet.openPrices[(n - k)];
                belowOpen += packet.openPrices[(n - k)] - packet.lowPrices[(n - k)];
              }
              if (belowOpen == 0.0F)
                this.indicatorValues[j][n] = 0.0F;
              else
                this.indicatorValues[j][n] = (aboveOpen * 100.0F / belowOpen);
            }
        }
      }
      else if (this.selectedIndicator == 3) {
        // KD: RSV places the close in the high-low range of the last p bars on a 0 to 100 scale.
        // At bar p, K = RSV/3 + 33 and D = K/3 + 33; later K = RSV/3 + 2/3 of the previous K and D
        // = K/3 + 2/3 of the previous D. RSV 60 at the seed gives K 53 and D about 50.67.
        this.indicatorValues = new float[2][packet.rowCount];
        int period = getPeriods(this.selectedIndicator, false)[0];
        for (int n = period; n < packet.rowCount; n++) {
          float highest = packet.highPrices[n];
          float lowest = packet.lowPrices[n];

          for (int k = n; k > n - period; k--) {
            if (packet.highPrices[k] > highest)
              highest = packet.highPrices[k];
            if (packet.lowPrices[k] < lowest) {
              lowest = packet.lowPrices[k];
            }
          }
          float rsv;
          if (highest > lowest)
            rsv = (packet.closePrices[n] - lowest) * 100.0F / (highest - lowest);
          else
            rsv = 0.0F;
          if (n == period) {
            this.indicatorValues[0][n] = (rsv / 3.0F + 33.0F);
            this.indicatorValues[1][n] = (this.indicatorValues[0][n] / 3.0F + 33.0F);
          }
          else {
            this.indicatorValues[0][n] = (rsv / 3.0F + this.indicatorValues[0][(n - 1)] * 2.0F / 3.0F);

            this.indicatorValues[1][n] = (this.indicatorValues[0][n] / 3.0F + this.indicatorValues[1][(n - 1)] * 2.0F / 3.0F);
          }
        }
      }
      else if (this.selectedIndicator == 4) {
        // MTM: close minus the close p bars earlier, from bar p on.
        this.indicatorValues = new float[3][packet.rowCount];
        for (int j = 0; j < getPeriods(this.selectedIndicator, false).length; j++) {
          for (int k = getPeriods(this.selectedIndicator, false)[j]; k < packet.rowCount; k++)
            this.indicatorValues[j][k] = (packet.closePrices[k] - packet.closePrices[(k - getPeriods(this.selectedIndicator, false)[j])]);
        }
      }
      else if (this.selectedIndicator == 5) {
        // MACD on the price (high + low + 2 × close)/4. Each average is seeded at bar p − 1 with
        // the mean of the first p prices, then updated as prev + (price − prev) × 2/(p + 1).
        // difIndex and signalIndex advance with n once DIF starts, so both equal n when used. With
        // 12 and 26, DIF starts at bar 25 and the signal at bar 34 as the mean of the last 9 DIF
        // values, then smoothed with factor 2/10.
        int difIndex = getPeriods(this.selectedIndicator, false)[1] - 1;
        int signalIndex = getPeriods(this.selectedIndicator, false)[1] + 8;
        TechniqueDiagram.this.emaValues = new float[2][packet.rowCount];
        TechniqueDiagram.this.difValues = new float[packet.rowCount];
        this.indicatorValues = new float[1][packet.rowCount];
        TechniqueDiagram.this.macdBarValues = new float[packet.rowCount];
        for (int n = getPeriods(this.selectedIndicator, false)[0] - 1; n < packet.rowCount; n++) {
          for (int j = 0; j < 2; j++) {
            if (n == getPeriods(this.selectedIndicator, false)[j] - 1) {
              for (int k = n; k >= 0; k--) {
                TechniqueDiagram.this.emaValues[j][n] += (packet.highPrices[k] + packet.lowPrices[k] + 2.0F * packet.closePrices[k]) / 4.0F;
              }
              TechniqueDiagram.this.emaValues[j][n] = (TechniqueDiagram.this.emaValues[j][n] / getPeriods(this.selectedIndicator, false)[j]);
            }
            else if (j == 0) {
              float price = (packet.highPrices[n] + packet.lowPrices[n] + 2.0F * packet.closePrices[n]) / 4.0F;
              TechniqueDiagram.this.emaValues[0][n] = ((price - TechniqueDiagram.this.emaValues[0][(n - 1)]) * 2.0F / (getPeriods(this.selectedIndicator, false)[j] + 1) + TechniqueDiagram.this.emaValues[0][(n - 1)]);
            }
            else if (n > getPeriods(this.selectedIndicator, false)[1] - 1) {
              float price = (packet.highPrices[n] + packet.lowPrices[n] + 2.0F * packet.closePrices[n]) / 4.0F;
              TechniqueDiagram.this.emaValues[1][n] = ((price - TechniqueDiagram.this.emaValues[1][(n - 1)]) * 2.0F / (getPeriods(this.selectedIndicator, false)[j] + 1) + TechniqueDiagram.this.emaValues[1][(n - 1)]);
            }

            if ((j == 1) && (n > getPeriods(this.selectedIndicator, false)[1] - 2)) {
              TechniqueDiagram.this.difValues[difIndex] = (TechniqueDiagram.this.emaValues[0][n] - TechniqueDiagram.this.emaValues[1][n]);
              if (difIndex > signalIndex - 1) {
                if (difIndex == signalIndex) {
                  for (int k = 0; k < 9; k++) {
                    this.indicatorValues[0][signalIndex] += TechniqueDiagram.this.difValues[(difIndex - k)];
                  }
                  this.indicatorValues[0][signalIndex] = (this.indicatorValues[0][signalIndex] / 9.0F);
                }
                else {
                  this.indicatorValues[0][signalIndex] = ((TechniqueDiagram.this.difValues[difIndex] - this.indicatorValues[0][(signalIndex - 1)]) * 2.0F / 10.0F + this.indicatorValues[0][(signalIndex - 1)]);
                }
                // Histogram value is DIF minus signal at the same bar.
                TechniqueDiagram.this.macdBarValues[n] = (TechniqueDiagram.this.difValues[n] - this.indicatorValues[0][n]);
                signalIndex++;
              }
              difIndex++;
            }
          }
        }
      }
      else if (this.selectedIndicator == 6) {
        // PSY: share of the last p bars whose close rose over the previous close, in percent; 7
        // rises in 12 bars give about 58.33.
        this.indicatorValues = new float[2][packet.rowCount];
        for (int j = 0; j < getPeriods(this.selectedIndicator, false).length; j++) {
          for (int k = getPeriods(this.selectedIndicator, false)[j]; k < packet.rowCount; k++) {
            float ups = 0.0F;
            for (int n = k; n > k - getPeriods(this.selectedIndicator, false)[j]; n--) {
              if (packet.closePrices[n] > packet.closePrices[(n - 1)])
                ups += 1.0F;
            }
            this.indicatorValues[j][k] = (ups * 100.0F / getPeriods(this.selectedIndicator, false)[j]);
          }
        }
      }
      else if (this.selectedIndicator == 7) {
        // VR: (up volume + flat volume / 2) × 100 / (down volume + flat volume / 2) over the last
        // p bars, leaving out bar 0, which has no predecessor; the value stays 0 when there is
        // neither down nor flat volume.
        this.indicatorValues = new float[3][packet.rowCount];
        for (int j = getPeriods(this.selectedIndicator, false)[0] - 1; j < packet.rowCount; j++) {
          for (int k = 0; k < 3; k++)
            if (j > getPeriods(this.selectedIndicator, false)[k] - 2) {
              float downVolume = 0.0F;
              float flatVolume = 0.0F;
              float upVolume = 0.0F;
              for (int n = 0; n < getPeriods(this.selectedIndicator, false)[k]; n++)
                if (j - n > 0) {
                  if (packet.closePrices[(j - n)] > packet.closePrices[(j - n - 1)])
                    upVolume += (float)packet.volumes[(j - n)];
                  else if (packet.closePrices[(j - n)] < packet.closePrices[(j - n - 1)])
                    downVolume += (float)packet.volumes[(j - n)];
                  else {
                    flatVolume += (float)packet.volumes[(j - n)];
                  }
                }
              if ((downVolume > 0.0F) || (flatVolume > 0.0F))
                this.indicatorValues[k][j] = ((upVolume + flatVolume / 2.0F) * 100.0F / (downVolume + flatVolume / 2.0F));
            }
        }
      }
      else if (this.selectedIndicator == 8) {
        // WMSR: −100 × (highest − close) / (highest − lowest) over the last p bars, and the second
        // line is −(value + 100). High 20, low 10 and close 14 give −60 and −40; a flat range
        // leaves both at 0.
        this.indicatorValues = new float[2][packet.rowCount];
        for (int j = getPeriods(this.selectedIndicator, false)[0] - 1; j < packet.rowCount; j++) {
          float lowest = Float.MAX_VALUE;
          float highest = 0.0F;
          for (int k = 0; k < getPeriods(this.selectedIndicator, false)[0]; k++) {
            if (packet.highPrices[(j - k)] > highest)
              highest = packet.highPrices[(j - k)];
            if (packet.lowPrices[(j - k)] < lowest) {
              lowest = packet.lowPrices[(j - k)];
            }
          }

          if (highest != lowest) {
            this.indicatorValues[0][j] = (-100.0F * (highest - packet.closePrices[j]) / (highest - lowest));

            this.indicatorValues[1][j] = (-1.0F * (this.indicatorValues[0][j] + 100.0F));
          }
        }
      }
      else if (this.selectedIndicator == 9) {
        // BR: Σ(high − previous close) / Σ(previous close − low) over the last p bars, from bar p
        // + 1 on, kept as a plain ratio without the × 100 of AR; 0 when the denominator is 0.
        this.indicatorValues = new float[2][packet.rowCount];
        float[] sums = new float[2];
        for (int j = 0; j < getPeriods(this.selectedIndicator, false).length; j++) {
          for (int k = getPeriods(this.selectedIndicator, false)[j] + 1; k < packet.rowCount; k++) {
            sums[0] = 0.0F;
            sums[1] = 0.0F;
            for (int n = k; n > k - getPeriods(this.selectedIndicator, false)[j]; n--) {
              sums[0] += packet.highPrices[n] - packet.closePrices[(n - 1)];

              sums[1] += packet.closePrices[(n - 1)] - packet.lowPrices[n];
            }

            if (sums[1] == 0.0F)
              this.indicatorValues[j][k] = 0.0F;
            else {
              this.indicatorValues[j][k] = (sums[0] / sums[1]);
            }
          }
        }
      }
      else if (this.selectedIndicator == 10) {
        // BIAS: percentage distance of the close from the mean close of the last p bars ending at
        // it; a close of 11 against a mean of 10 gives 10.
        this.indicatorValues = new float[3][packet.rowCount];
        for (int j = 0; j < getPeriods(this.selectedIndicator, false).length; j++)
          for (int k = getPeriods(this.selectedIndicator, false)[j]; k < packet.rowCount; k++) {
            float sum = 0.0F;
            for (int n = k; n > k - getPeriods(this.selectedIndicator, false)[j]; n--) {
              sum += packet.closePrices[n];
            }
            float mean = sum / getPeriods(this.selectedIndicator, false)[j];
            if (mean == 0.0F)
              this.indicatorValues[j][k] = 0.0F;
            else
              this.indicatorValues[j][k] = ((packet.closePrices[k] - mean) * 100.0F / mean);
          }
      }
      else if (this.selectedIndicator == 11) {
        // DMI with a single period p. At bar p, true range and the +DM and −DM moves over the last
        // p bars are averaged; later bars smooth them as (old × (p − 1) + new)/p. +DI and −DI are
        // each average move × 100 / average true range. ADX starts at bar 2p as the mean DX over p
        // bars, with DX = |+DI − −DI| × 100 / (+DI + −DI), and is then smoothed the same way.
        this.indicatorValues = new float[3][packet.rowCount];
        float[] averages = { 0.0F, 0.0F, 0.0F };
        float[] dx = { 0.0F, 0.0F };
        for (int j = getPeriods(this.selectedIndicator, false)[0]; j < packet.rowCount; j++)
          if (j == getPeriods(this.selectedIndicator, false)[0])
          {
            // The seed true range takes the largest of high − low, high − close and close − low of
            // the same bar; later bars use the previous close instead.
            averages[0] = 0.0F; averages[1] = 0.0F; averages[2] = 0.0F;
            for (int k = j; k > j - getPeriods(this.selectedIndicator, false)[0]; k--) {
              float trueRange;
              if (packet.highPrices[k] - packet.lowPrices[k] > 0.0F)
                trueRange = packet.highPrices[k] - packet.lowPrices[k];
              else
                trueRange = 0.0F;
              if (packet.highPrices[k] - packet.closePrices[k] > trueRange)
                trueRange = packet.highPrices[k] - packet.closePrices[k];
              if (packet.closePrices[k] - packet.lowPrices[k] > trueRange)
                trueRange = packet.closePrices[k] - packet.lowPrices[k];
              averages[0] = trueRange + averages[0];

              // +DM counts only when the rise in high is positive and larger than the drop in low;
              // −DM needs the reverse.
              if ((packet.highPrices[k] - packet.highPrices[(k - 1)] > 0.0F) && (packet.highPrices[k] - packet.highPrices[(k - 1)] > packet.lowPrices[(k - 1)] - packet.lowPrices[k]))
              {
                averages[1] += packet.highPrices[k] - packet.highPrices[(k - 1)];
              }

              if ((packet.lowPrices[(k - 1)] - packet.lowPrices[k] > 0.0F) && (packet.highPrices[k] - packet.highPrices[(k - 1)] < packet.lowPrices[(k - 1)] - packet.lowPrices[k]))
              {
                averages[2] += packet.lowPrices[(k - 1)] - packet.lowPrices[k];
              }
            }

            averages[0] /= (float)getPeriods(this.selectedIndicator, false)[0];
            averages[1] /= (float)getPeriods(this.selectedIndicator, false)[0];
            averages[2] /= (float)getPeriods(this.selectedIndicator, false)[0];
            this.indicatorValues[0][j] = (averages[1] * 100.0F / averages[0]);

            this.indicatorValues[1][j] = (averages[2] * 100.0F / averages[0]);
          }
          else
          {
            float trueRange;
            if (packet.highPrices[j] - packet.lowPrices[j] > 0.0F)
              trueRange = packet.highPrices[j] - packet.lowPrices[j];
            else
              trueRange = 0.0F;
            if (packet.highPrices[j] - packet.closePrices[(j - 1)] > trueRange)
              trueRange = packet.highPrices[j] - packet.closePrices[(j - 1)];
            if (packet.closePrices[(j - 1)] - packet.lowPrices[j] > trueRange)
              trueRange = packet.closePrices[(j - 1)] - packet.lowPrices[j];
            averages[0] = ((trueRange + averages[0] * (getPeriods(this.selectedIndicator, false)[0] - 1)) / getPeriods(this.selectedIndicator, false)[0]);

            if ((packet.highPrices[j] - packet.highPrices[(j - 1)] > 0.0F) && (packet.highPrices[j] - packet.highPrices[(j - 1)] > packet.lowPrices[(j - 1)] - packet.lowPrices[j]))
            {
              averages[1] = ((averages[1] * (getPeriods(this.selectedIndicator, false)[0] - 1) + (packet.highPrices[j] - packet.highPrices[(j - 1)])) / getPeriods(this.selectedIndicator, false)[0]);
            }
            else
            {
              averages[1] = (averages[1] * (getPeriods(this.selectedIndicator, false)[0] - 1) / getPeriods(this.selectedIndicator, false)[0]);
            }

            if ((packet.lowPrices[(j - 1)] - packet.lowPrices[j] > 0.0F) && (packet.highPrices[j] - packet.highPrices[(j - 1)] < packet.lowPrices[(j - 1)] - packet.lowPrices[j]))
            {
              averages[2] = ((averages[2] * (getPeriods(this.selectedIndicator, false)[0] - 1) + packet.lowPrices[(j - 1)] - packet.lowPrices[j]) / getPeriods(this.selectedIndicator, false)[0]);
            }
            else
            {
              averages[2] = (averages[2] * (getPeriods(this.selectedIndicator, false)[0] - 1) / getPeriods(this.selectedIndicator, false)[0]);
            }

            this.indicatorValues[0][j] = (averages[1] * 100.0F / averages[0]);

            this.indicatorValues[1][j] = (averages[2] * 100.0F / averages[0]);

            if (j == getPeriods(this.selectedIndicator, false)[0] * 2) {
              dx[0] = 0.0F;
              for (int k = j; k > j - getPeriods(this.selectedIndicator, false)[0]; k--) {
                dx[1] = ((this.indicatorValues[0][k] - this.indicatorValues[1][k]) * 100.0F / (this.indicatorValues[0][k] + this.indicatorValues[1][k]));

                if (dx[1] < 0.0F) {
                  dx[1] = (-1.0F * dx[1]);
                }
                dx[0] += dx[1];
              }

              this.indicatorValues[2][j] = (dx[0] / getPeriods(this.selectedIndicator, false)[0]);
            }
            else if (j > getPeriods(this.selectedIndicator, false)[0] * 2) {
              dx[1] = ((this.indicatorValues[0][j] - this.indicatorValues[1][j]) * 100.0F / (this.indicatorValues[0][j] + this.indicatorValues[1][j]));

              if (dx[1] < 0.0F) {
                dx[1] = (-1.0F * dx[1]);
              }
              this.indicatorValues[2][j] = ((this.indicatorValues[2][(j - 1)] * (getPeriods(this.selectedIndicator, false)[0] - 1) + dx[1]) / getPeriods(this.selectedIndicator, false)[0]);
            }
          }
      }
      else if (this.selectedIndicator == 12) {
        // BBI: mean of three simple averages of the closes over the p bars before bar j, leaving
        // out j itself. Each average counts as 0 until j reaches its period, and output starts at
        // the shortest period.
        this.indicatorValues = new float[1][packet.rowCount];
        float[] means = new float[3];
        int shortest = Math.min(getPeriods(this.selectedIndicator, false)[0], Math.min(getPeriods(this.selectedIndicator, false)[1], getPeriods(this.selectedIndicator, false)[2]));

        for (int j = shortest; j < packet.rowCount; j++) {
          means[0] = 0.0F; means[1] = 0.0F; means[2] = 0.0F;
          if (j >= getPeriods(this.selectedIndicator, false)[0]) {
            for (int k = j - 1; k >= j - getPeriods(this.selectedIndicator, false)[0]; k--) {
              means[0] += packet.closePrices[k];
            }
            means[0] /= (float)getPeriods(this.selectedIndicator, false)[0];
          }
          if (j >= getPeriods(this.selectedIndicator, false)[1]) {
            for (int k = j - 1; k >= j - getPeriods(this.selectedIndicator, false)[1]; k--) {
              means[1] += packet.closePrices[k];
            }
            means[1] /= (float)getPeriods(this.selectedIndicator, false)[1];
          }
          if (j >= getPeriods(this.selectedIndicator, false)[2]) {
            for (int k = j - 1; k >= j - getPeriods(this.selectedIndicator, false)[2]; k--) {
              means[2] += packet.closePrices[k];
            }
            means[2] /= (float)getPeriods(this.selectedIndicator, false)[2];
          }
          this.indicatorValues[0][j] = ((means[0] + means[1] + means[2]) / 3.0F);
        }
      }
      else if (this.selectedIndicator == 13) {
        // OBV: running total starting at 0 on bar 0, adding the volume on a higher close,
        // subtracting it on a lower close and carrying it on an unchanged one.
        this.indicatorValues = new float[1][packet.rowCount];
        for (int j = 1; j < packet.rowCount; j++)
          if (packet.closePrices[j] > packet.closePrices[(j - 1)])
            this.indicatorValues[0][j] = (this.indicatorValues[0][(j - 1)] + packet.volumes[j]);
          else if (packet.closePrices[j] < packet.closePrices[(j - 1)])
            this.indicatorValues[0][j] = (this.indicatorValues[0][(j - 1)] - packet.volumes[j]);
          else if (packet.closePrices[j] == packet.closePrices[(j - 1)])
            this.indicatorValues[0][j] = this.indicatorValues[0][(j - 1)];
      }
    }

    // Scales a value of the lower indicator panel to a height in pixels
    private float scaleValue(float value) {
      // Height is |volumeAreaHeight × value / range|, or 0 for an empty range; range 200, value 50
      // and height 300 give 75. Because of the absolute value, callers choose the drawing
      // direction themselves.
      return this.seriesMax - this.seriesMin != 0.0F ? Math.abs(this.volumeAreaHeight * value / (this.seriesMax - this.seriesMin)) : 0.0F;
    }

    /**
     * Pinch gestures map to the zoom menu actions: zoom out narrows bars, zoom in widens them,
     * each followed by a redraw.
     */
    @Override
    public void onZoomOut(View v)
    {
      zoom("Close");
      invalidate();
    }

    @Override
    public void onZoomIn(View v)
    {
      zoom("Amp");
      invalidate();
    }

    @Override
    public boolean onDown(View v, float x, float y)
    {
      return false;
    }
  }
}
