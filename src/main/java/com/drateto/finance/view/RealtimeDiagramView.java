package com.drateto.finance.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartComponent;
import com.drateto.finance.chart.ChartView;
import com.drateto.finance.chart.Coordinate;
import com.drateto.finance.chart.Selection;
import com.drateto.finance.chart.data.IntradaySeries;
import com.drateto.finance.chart.data.Sample;
import com.drateto.finance.chart.data.Span;
import com.drateto.finance.chart.indicator2.RealtimeLineChart;
import com.drateto.finance.chart.indicator2.VolumeIndicator;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarBorderLayout;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.ResponseParser;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.Chart2Data;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.StockColumnFormat;
import com.drateto.finance.view.helper.TradeOrderHelper;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.DiagramChart;
import com.drateto.finance.widget.FuturesNumberView;
import com.drateto.finance.widget.OnTouchListenerImp1;
import com.drateto.finance.widget.PanelInfo;
import com.drateto.finance.widget.StockTitleView;
import com.drateto.finance.widget.TopBar;
import com.drateto.pad.util.DisplayUtil;
import com.drateto.securities.object.ACCInfo;

import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Vector;

public class RealtimeDiagramView extends MyView implements EventListener, ResponseCallback, TopBar.OnTopClickListener {

    private static final String FIELD_SEPARATOR = String.valueOf('\u0002');

    private static String[] defaultLabels = null;
    private static int[] defaultColumns = null;
    private static int[] defaultColors = null;

    private static String[] foreignLabels = null;
    private static int[] foreignColumns = null;
    private static int[] foreignColors = null;

    private static String[] indexLabels = null;
    private static int[] indexColumns = null;

    private static String[] futuresLabels = null;
    private static int[] futuresColumns = null;

    private static String[] bondLabels = null;
    private static int[] bondColumns = null;
    private static int[] bondColors = null;

    private ChartState cache;
    private StockTitleView stockTitle;
    private View chartFrame;
    private ChartView priceChart;
    private ChartView volumeChart;
    private PanelInfo infoPanel;
    private ImageButton upButton;
    private ImageButton downButton;
    private boolean cacheEnabled = true;
    private String[] rangeCodes;
    private String[] rangeNames;
    private LinearLayout radioBar;
    private int radioIndex;
    private Chart2Data chartData;
    private DiagramChart diagramChart;
    private OnTouchListenerImp1 touchListener = new OnTouchListenerImp1();
    private GestureHandler gestureHandler = new GestureHandler();
    private boolean hidePrices;
    private int[] columnTypes = null;
    private int colorUp = 0;
    private int colorDown = 0;
    private int colorNeutral = 0;
    private int colorBackground = 0;
    private final int sortMode;

    public void setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
    }

    private INetworkHandle.RouteType getRouteType() {
        return listener.stock != null ? networkContext.getNetwork().parseRouteType(listener.stock.stockCode)
                : INetworkHandle.RouteType.DRATETO;
    }

    private class ChartState {
        IntradaySeries chartData;
        PriceLayer priceLayer;
        VolumeIndicator volumeLayer;
        boolean drawn;
        boolean showAxisLabels;
        boolean selecting;
        int pendingCount;

        ChartState() {
            chartData = null;
            priceLayer = null;
            volumeLayer = null;
            drawn = false;
            showAxisLabels = false;
            selecting = false;
            pendingCount = 0;
        }
    }

    private class GestureHandler implements OnTouchListenerImp1.GestureCallback {

        @Override
        public boolean onDown(View view, float x, float y) {
            return false;
        }

        @Override
        public boolean onSingleTap(View view, float x, float y) {
            if (RealtimeDiagramView.this.cache.selecting) {
                int index = -1;
                if (priceChart != null) {
                    index = priceChart.findIndexAt(x, y);
                }
                if (index != -1) {
                    if (priceChart != null) {
                        priceChart.setSelect(index);
                    }
                    if (volumeChart != null) {
                        volumeChart.setSelect(index);
                    }
                }
                invalidateContainer();
            } else if (view == priceChart && RealtimeDiagramView.this.cache.priceLayer != null) {
                RealtimeDiagramView.this.cache.showAxisLabels = !RealtimeDiagramView.this.cache.showAxisLabels;
                RealtimeDiagramView.this.cache.priceLayer.setAutoScale(RealtimeDiagramView.this.cache.showAxisLabels);
                priceChart.layoutLayers();
                priceChart.invalidate();
            }
            return false;
        }

        @Override
        public boolean onLongPress(View view, float x, float y) {
            int selectIndex = -1;
            if (priceChart != null && priceChart.getSelect() == -1) {
                selectIndex = priceChart.findIndexAt(x, y);
            }
            RealtimeDiagramView.this.cache.selecting = (selectIndex != -1);
            if (displayMode == MyView.DisplayMode.Small) {
                touchListener.setDisallowIntercept(RealtimeDiagramView.this.cache.selecting);
            }
            if (priceChart != null) {
                priceChart.setSelect(selectIndex);
                priceChart.invalidate();
            }
            if (volumeChart != null) {
                volumeChart.setTimeScaleOnSelectVisibility(false);
                volumeChart.setSelect(selectIndex);
                volumeChart.invalidate();
            }
            return true;
        }

        @Override
        public boolean onDrag(View view, float startX, float startY, float currentX, float currentY) {
            if (RealtimeDiagramView.this.cache.selecting) {
                int index = -1;
                if (priceChart != null) {
                    index = priceChart.findIndexAt(currentX, currentY);
                }
                if (index != -1) {
                    if (priceChart != null) {
                        priceChart.setSelect(index);
                        priceChart.invalidate();
                    }
                    if (volumeChart != null) {
                        volumeChart.setSelect(index);
                        volumeChart.invalidate();
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(View view, float x, float y) {
            popTo(viewId);
            return true;
        }

        @Override
        public boolean onFling(View view, int dx, int dy) {
            return false;
        }

        @Override
        public void onZoomIn(View view) {
        }

        @Override
        public void onZoomOut(View view) {
        }
    }

    private View.OnClickListener chartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener.stock != null && listener.stock.stockCode != null && listener.stock.stockCode.length() > 0) {
                requestWithCallback(100134, new Request(listener.stock.stockCode));
            }
        }
    };

    private PanelInfo.OnItemSelectListener itemClickListener = new PanelInfo.OnItemSelectListener() {
        @Override
        public void onItemSelected(int index) {
            StockData quote = listener.stock;
            if (columnTypes != null
                    && (columnTypes == defaultColumns || columnTypes == foreignColumns || columnTypes == bondColumns)
                    && networkContext.getPresenter().isValidCode(quote.marketType)
                    && (columnTypes != bondColumns || PriceFormatter.isOrderable(quote))) {
                switch (columnTypes[index]) {
                    case 2:
                        chartHelper.placeOrder(listener.stock, 2, listener.stock.sellPrice, new Request());
                        break;
                    case 3:
                        chartHelper.placeOrder(listener.stock, 1, listener.stock.buyPrice, new Request());
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private Handler cellUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            StockData quote = (StockData) message.obj;
            updateInfoValues(quote);
        }
    };

    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 0) {
                hideProgress();
                showLoading(stringProvider.getString("DATA_LOAD"));
                networkContext.getNetwork().subscribeTopicRoute(RealtimeDiagramView.this,
                        RequestBuilder.getInstance().buildQuoteRequest(listener.stock.stockCode), "STK", 100000, 1,
                        getRouteType());
            }
        }
    };

    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (!finished) {
                if (message.what == 0) {
                    if (listener.stock != null) {
                        if (stockTitle != null) {
                            stockTitle.setSTKItem(listener.stock);
                            stockTitle.invalidate();
                        }
                        updateInfoValues(listener.stock);
                        if (listener.sortField == 1) {
                            removeMessages(1);
                            sendEmptyMessageDelayed(1, 5000L);
                        }
                        listener.sortField = 2;
                        cache.pendingCount++;
                    }
                } else if (message.what == 1) {
                    if (cache.pendingCount > 0) {
                        cache.pendingCount = 0;
                        requestChartData(listener.stock, cache.chartData);
                    }
                    sendEmptyMessageDelayed(1, 5000L);
                }
            }
        }
    };

    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (!finished) {
                if (message.what < 0) {
                    stopLoading();
                    RequestPacket packet = (RequestPacket) message.obj;
                    String error = TradeUiHelper.getResponseErrorMessage(packet);
                    if (error != null) {
                        if (!error.contains("3008") && !error.contains("3006")) {
                            if (packet.shouldRetry) {
                                requestChartData(listener.stock, cache.chartData);
                            } else {
                                showProgressMessage(error);
                            }
                        } else if (listener.sortField == 1) {
                            requestChartData(listener.stock, cache.chartData);
                        }
                    }
                    DratetoLog.logDebug("RTDiagram2 callback error, " + error);
                } else {
                    try {
                        if (message.what == 0) {
                            listener.stock = ((RequestPacket) message.obj).itemArray[0];
                            if (stockTitle != null) {
                                stockTitle.setSTKItem(listener.stock);
                                stockTitle.invalidate();
                            }
                            updateInfoValues(listener.stock);
                            if (cacheEnabled) {
                                GroupManager.getInstance().appendHistoryStock(listener.stock.stockCode);
                            }
                            listener.sortField = 1;
                            requestChartData(listener.stock, cache.chartData);
                        } else if (message.what == 1) {
                            stopLoading();
                            hideProgress();
                            applyChartData();
                            listener.setBusy(true);
                            dirty = true;
                            networkContext.getNetwork().sendTextFlagged(RealtimeDiagramView.this, listener.stock.stockCode, true);
                        } else if (message.what == 2) {
                            hideProgress();
                            applyChartData();
                        } else if (message.what == 3) {
                            stopLoading();
                            hideProgress();
                            diagramChart.setItem(listener.stock);
                            if (chartData != null) {
                                String[] rangeParts = rangeCodes[radioIndex].split("_");
                                diagramChart.setRangeText(rangeNames[radioIndex]);
                                if (rangeParts.length > 3) {
                                    if (rangeParts[3].equalsIgnoreCase("M")) {
                                        diagramChart.setTimeType(DiagramChart.TimeType.MONTH);
                                    } else if (rangeParts[3].equalsIgnoreCase("Y")) {
                                        diagramChart.setTimeType(DiagramChart.TimeType.YEAR);
                                    }
                                }
                                diagramChart.setChartData(chartData);
                                diagramChart.setVolumeUnit(PriceFormatter.getVolumeUnit(listener.stock.marketType,
                                        String.valueOf(chartData.volumeScale)));
                                diagramChart.setVolumeUnitText(PriceFormatter.getVolumeUnitText(getActivity(),
                                        listener.stock.marketType, String.valueOf(chartData.volumeScale)));
                            }
                            infoPanel.setVisibility(8);
                            priceChart.setVisibility(8);
                            volumeChart.setVisibility(8);
                            diagramChart.setVisibility(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    private PanelInfo.OnDoubleTapListener doubleTapListener = new PanelInfo.OnDoubleTapListener() {
        @Override
        public void onDoubleTap() {
            popTo(viewId);
        }
    };

    private View.OnClickListener radioClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() != radioIndex) {
                radioIndex = view.getId();
                if (radioIndex != 0) {
                    infoPanel.setVisibility(8);
                    priceChart.setVisibility(8);
                    volumeChart.setVisibility(8);
                } else {
                    onLayoutChanged(-1, -1);
                }
                updateRadioButtons();
                onPause();
            }
        }
    };

    private ScreenContext networkContext;
    private PriceFormatter formatter;
    private StringTable stringProvider;
    private TradeOrderHelper chartHelper;

    public RealtimeDiagramView(ScreenContext context) {
        this.sortMode = 0;

        this.networkContext = context;
        this.formatter = PriceFormatter.getInstance();
        this.stringProvider = StringTable.getInstance();
        this.pageTitle = "走勢";
        this.chartHelper = new TradeOrderHelper(context, this);

        if (defaultLabels == null) {
            defaultLabels = new String[]{
                stringProvider.getString("STKITEM_DEAL"),
                stringProvider.getString("STKITEM_UPDNPRICE"),
                stringProvider.getString("STKITEM_RANGE"),
                stringProvider.getString("STKITEM_BUY"),
                stringProvider.getString("STKITEM_SELL"),
                stringProvider.getString("STKITEM_ADV_PRICE"),
                stringProvider.getString("STKITEM_STARTDAY"),
                stringProvider.getString("STKITEM_VOLUM"),
                stringProvider.getString("STKITEM_FLAP"),
                stringProvider.getString("STKITEM_HI"),
                stringProvider.getString("STKITEM_LOW"),
                stringProvider.getString("STKITEM_OPEN"),
                stringProvider.getString("STKITEM_YCLOSE"),
                stringProvider.getString("STKITEM_INSIDE"),
                stringProvider.getString("STKITEM_OUTSIDE")
            };
            defaultColumns = new int[]{4, 8, 17, 3, 2, 21, 12, 7, 16, 5, 6, 9, 24, 19, 20};
            defaultColors = new int[]{PanelInfo.labelIds[3], PanelInfo.labelIds[4],
                    PanelInfo.valueIds[3], PanelInfo.valueIds[4]};
        }

        if (foreignLabels == null) {
            foreignLabels = new String[]{
                stringProvider.getString("STKITEM_DEAL"),
                stringProvider.getString("STKITEM_UPDNPRICE"),
                stringProvider.getString("STKITEM_RANGE"),
                stringProvider.getString("STKITEM_BUY"),
                stringProvider.getString("STKITEM_SELL"),
                stringProvider.getString("STKITEM_ADV_PRICE"),
                stringProvider.getString("STKITEM_STARTDAY"),
                stringProvider.getString("STKITEM_VOLUM"),
                stringProvider.getString("STKITEM_FLAP"),
                stringProvider.getString("STKITEM_HI"),
                stringProvider.getString("STKITEM_LOW"),
                stringProvider.getString("STKITEM_OPEN"),
                stringProvider.getString("STKITEM_YCLOSE"),
                stringProvider.getString("STKITEM_INSIDE"),
                stringProvider.getString("STKITEM_OUTSIDE"),
                stringProvider.getString("STKITEM_BACK")
            };
            foreignColumns = new int[]{4, 8, 17, 3, 2, 21, 12, 7, 16, 5, 6, 9, 24, 19, 20, 26};
            foreignColors = new int[]{PanelInfo.labelIds[3], PanelInfo.labelIds[4],
                    PanelInfo.valueIds[3], PanelInfo.valueIds[4]};
        }

        if (indexLabels == null) {
            indexLabels = new String[]{
                stringProvider.getString("STKITEM_DEAL"),
                stringProvider.getString("STKITEM_UPDNPRICE"),
                stringProvider.getString("STKITEM_RANGE"),
                stringProvider.getString("STKITEM_STARTDAY"),
                stringProvider.getString("STKITEM_VOLUM"),
                "估量",
                stringProvider.getString("STKITEM_OPEN"),
                stringProvider.getString("STKITEM_HI"),
                stringProvider.getString("STKITEM_LOW"),
                stringProvider.getString("STKITEM_BUY_VOLUM"),
                stringProvider.getString("STKITEM_SELL_VOLUM"),
                stringProvider.getString("STKITEM_DEAL_VOLUM"),
                "買筆",
                "賣筆",
                "成筆",
                stringProvider.getString("STKITEM_BUY_ADV"),
                stringProvider.getString("STKITEM_SELL_ADV"),
                stringProvider.getString("STKITEM_DEAL_ADV"),
                stringProvider.getString("STKITEM_YCLOSE")
            };
            indexColumns = new int[]{4, 8, 17, 12, 3, 31, 9, 5, 6, 10, 11, 7, 27, 28, 29, 22, 23, 25, 24};
        }

        if (futuresLabels == null) {
            futuresLabels = new String[]{
                stringProvider.getString("STKITEM_DEAL"),
                stringProvider.getString("STKITEM_UPDNPRICE"),
                stringProvider.getString("STKITEM_RANGE"),
                stringProvider.getString("STKITEM_OPEN"),
                stringProvider.getString("STKITEM_HI"),
                stringProvider.getString("STKITEM_LOW"),
                stringProvider.getString("STKITEM_YCLOSE"),
                stringProvider.getString("STKITEM_FLAP")
            };
            futuresColumns = new int[]{4, 8, 17, 9, 5, 6, 24, 16};
        }

        if (bondLabels == null) {
            bondLabels = new String[]{
                stringProvider.getString("STKITEM_DEAL"),
                stringProvider.getString("STKITEM_UPDNPRICE"),
                stringProvider.getString("STKITEM_RANGE"),
                stringProvider.getString("STKITEM_BUY"),
                stringProvider.getString("STKITEM_SELL"),
                stringProvider.getString("STKITEM_ADV_PRICE"),
                stringProvider.getString("STKITEM_STARTDAY"),
                stringProvider.getString("STKITEM_VOLUM"),
                stringProvider.getString("STKITEM_FLAP"),
                stringProvider.getString("STKITEM_HI"),
                stringProvider.getString("STKITEM_LOW"),
                stringProvider.getString("STKITEM_OPEN"),
                stringProvider.getString("STKITEM_YCLOSE"),
                stringProvider.getString("STKITEM_INSIDE"),
                stringProvider.getString("STKITEM_OUTSIDE")
            };
            bondColumns = new int[]{4, 8, 17, 3, 2, 21, 12, 7, 16, 5, 6, 9, 24, 19, 20};
            bondColors = new int[]{PanelInfo.labelIds[3], PanelInfo.labelIds[4],
                    PanelInfo.valueIds[3], PanelInfo.valueIds[4]};
        }
    }

    @Override
    public void onActivityReady() {
        try {
            // Load settings and determine range definitions
            AppSettings settings = networkContext.getObject();
            if (settings.containsInfoKey("RTDIAGRAM_RANGE_NAME") && settings.containsInfoKey("RTDIAGRAM_RANGE_CODE")) {
                if (displayMode != MyView.DisplayMode.Small) {
                    rangeCodes = settings.getInfo("RTDIAGRAM_RANGE_CODE");
                    rangeNames = settings.getInfo("RTDIAGRAM_RANGE_NAME");
                }
            }

            // Initialize color scheme
            Resources resources = getActivity().getResources();
            colorUp = resources.getColor(FinanceViewIds.Colors.red);
            colorDown = resources.getColor(FinanceViewIds.Colors.green);
            colorNeutral = resources.getColor(FinanceViewIds.Colors.yellow);
            colorBackground = resources.getColor(FinanceViewIds.Colors.transparent);

            // Initialize state cache
            if (listener.payload == null || !(listener.payload instanceof ChartState)) {
                listener.payload = new ChartState();
            }
            cache = (ChartState) listener.payload;

            // Determine if the stock has available functions
            if (listener.stock != null && TradeUiHelper.containsPopupMenuCode(listener.stock, networkContext, Integer.toString(viewId))) {
                listener.sortOrder = 0;
                hidePrices = PriceFormatter.checkHidePrices(networkContext, listener.stock);
            } else {
                listener.sortOrder = -1;
            }

            dirty = false;

            // Register for network callbacks
            networkContext.getNetwork().sendRequestTo(viewId, (ResponseCallback) this);
            networkContext.getNetwork().sendRequest(viewId, (EventListener) this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildLayout() {
        ProgressBarLayout layout = (ProgressBarLayout) getContainer();
        LinearLayout body = layout.getBody();
        body.removeAllViews();

        int horizontalMargin = 0;
        if (!(layout instanceof ProgressBarBorderLayout)) {
            if (displayMode == MyView.DisplayMode.Small && isPortrait() && getTextSize() == 3) {
                horizontalMargin = getPixelSize(3);
            } else {
                horizontalMargin = getPixelSize(10);
            }
        }

        ViewGroup topLayout = layout.getTopLayout();
        topLayout.removeAllViews();

        if (style == 0) {
            if (listener.stocks != null && listener.stocks.length > 1) {
                UiStyleManager styleManager = UiStyleManager.getInstance();
                LinearLayout titleBar = new LinearLayout(getActivity());
                titleBar.setOrientation(0);

                upButton = new ImageButton(getActivity());
                styleManager.applyStyleBackground(pageId, "BTN UP", upButton);
                upButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int newIndex = listener.stockIndex;
                        if (newIndex > 0) {
                            newIndex--;
                        } else {
                            newIndex = listener.stocks.length - 1;
                        }
                        switchStock(newIndex);
                    }
                });

                downButton = new ImageButton(getActivity());
                styleManager.applyStyleBackground(pageId, "BTN DOWN", downButton);
                downButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int newIndex = listener.stockIndex;
                        if (newIndex < listener.stocks.length - 1) {
                            newIndex++;
                        } else {
                            newIndex = 0;
                        }
                        switchStock(newIndex);
                    }
                });

                titleBar.addView(upButton);
                titleBar.addView(downButton);

                TopBar topBar = new TopBar(getActivity());
                topBar.setOnTopClickListener(this);
                topBar.setupTitleBarWithViewsAndFlags(stringProvider.getString("RT_DIAGRAM_TITLE"), 3, null, titleBar, pageId);
                topLayout.addView(topBar);
            } else {
                TopBar topBar = new TopBar(getActivity());
                topBar.setOnTopClickListener(this);
                topBar.setupTitleBarWithFlags(stringProvider.getString("RT_DIAGRAM_TITLE"), 1, pageId);
                topLayout.addView(topBar);
            }
        }

        if (arrowMode == 0) {
            stockTitle = new StockTitleView(getActivity(), this);
            stockTitle.setSTKItem(listener.stock);
            stockTitle.setMode(0);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, stockTitle.getPanelHeight());
            titleParams.bottomMargin = getPixelSize(5);
            body.addView(stockTitle, titleParams);
        }

        if (arrowMode == 0 && !AppConfig.getInstance().isLoggedIn() && rangeCodes != null) {
            radioBar = new LinearLayout(getActivity());
            LinearLayout.LayoutParams radioParams;

            if (getActivity().getResources().getConfiguration().orientation == 1) {
                radioParams = new LinearLayout.LayoutParams(-1, (int) DisplayUtil.getScreenHeight(getActivity()) / 30);
            } else {
                radioParams = new LinearLayout.LayoutParams(-1, (int) DisplayUtil.getScreenHeight(getActivity()) / 20);
            }

            radioParams.topMargin = (int) DisplayUtil.dpToPx(getActivity(), 2);
            radioParams.bottomMargin = (int) DisplayUtil.dpToPx(getActivity(), 2);
            radioParams.leftMargin = (int) DisplayUtil.dpToPx(getActivity(), 5);
            radioParams.rightMargin = (int) DisplayUtil.dpToPx(getActivity(), 5);
            radioBar.setLayoutParams(radioParams);
            radioBar.setBackgroundResource(FinanceViewIds.Drawable2.radio_shape);

            int buttonWidth = -2;
            if (rangeCodes.length > 0) {
                buttonWidth = (int) ((DisplayUtil.getScreenWidth(getActivity()) - getActivity().getResources().getDisplayMetrics().density * 210.0f) / rangeCodes.length);
            }

            for (int i = 0; i < rangeCodes.length; i++) {
                Button button = (Button) inflateViewInGroup(FinanceViewIds.Layout.radio_button, radioBar, false);
                LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                buttonParams.width = buttonWidth;
                buttonParams.setMargins(15, 5, 15, 5);

                button.setId(i);
                button.setTextSize(0, DisplayUtil.dpToPx(getActivity(), 10));
                button.setGravity(17);
                button.setText(rangeNames[i]);

                if (i == radioIndex) {
                    button.setBackgroundResource(FinanceViewIds.Drawable2.shape_gray);
                    button.setTextColor(-1973791);
                } else {
                    button.setBackgroundResource(FinanceViewIds.Drawable2.bg_btn_radio);
                    button.setTextColor(-6050126);
                }

                button.setOnClickListener(radioClickListener);
                radioBar.addView(button, buttonParams);
            }

            body.addView(radioBar);
        }

        if (listener.sortOrder == -1) {
            String message = TradeUiHelper.getUnsupportedFuncMessage()
                .replace("${FuncName}", pageTitle);
            View notSupported = createNotSupportedView(message);
            notSupported.setId(FinanceViewIds.Id.panel_diagram);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.weight = 1.0f;
            body.addView(notSupported, params);
        } else {
            chartFrame = inflateView(FinanceViewIds.Layout.frame_rt_diagram2);
            LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(-1, -1);
            if (horizontalMargin > 0) {
                frameParams.leftMargin = horizontalMargin;
                frameParams.rightMargin = horizontalMargin;
            }
            body.addView(chartFrame, frameParams);

            priceChart = (ChartView) chartFrame.findViewById(FinanceViewIds.Id.panel_chart_price);
            diagramChart = (DiagramChart) chartFrame.findViewById(FinanceViewIds.Id.nc_chart_price);
            volumeChart = (ChartView) chartFrame.findViewById(FinanceViewIds.Id.panel_chart_volum);

            if (radioIndex == 0) {
                updateCharts(listener.stock);
            } else {
                priceChart.setVisibility(8);
                volumeChart.setVisibility(8);
            }

            if (displayMode == MyView.DisplayMode.Small) {
                diagramChart.setVisibility(8);
            } else {
                if (listener.stock != null) {
                    diagramChart.setItem(listener.stock);
                }
                if (chartData != null) {
                    diagramChart.setChartData(chartData);
                }
                diagramChart.setTextSize(DisplayUtil.dpToPx(getActivity(), 8));
                diagramChart.setEmptyTextSize(DisplayUtil.dpToPx(getActivity(), 12));
                diagramChart.setLineWidth(DisplayUtil.dpToPx(getActivity(), 1));
                diagramChart.setVolumeType(DiagramChart.VolumeType.VOLUME_OUT);
            }

            infoPanel = (PanelInfo) chartFrame.findViewById(FinanceViewIds.Id.panel_info);
            infoPanel.setOnItemListener(itemClickListener);
            infoPanel.setOnDoubleTapListener(doubleTapListener);

            if (radioIndex == 0) {
                updateInfoPanel(listener.stock);
            } else {
                infoPanel.setVisibility(8);
            }
        }

        if (ACCInfo.getInstance().isTendyEnabled()) {
            layout.setTendyButton(getActivity(), chartClickListener);
            boolean tendyVisible = listener.stock.marketType != null && !listener.stock.marketType.equals("03") && !listener.stock.marketType.equals("04") && !listener.stock.marketType.equals("05") && listener.stock.productType != null && !listener.stock.productType.equals("ZZ");
            ((ProgressBarLayout) getContainer()).setTendyButtonVisible(tendyVisible);
        }
    }

    private void updateCharts(StockData quote) {
        int priceScaleWidth = 0;
        int volumeScaleWidth = 0;

        if (quote != null) {
            touchListener.init(getActivity(), gestureHandler);

            if (priceChart != null) {
                ArrayList<ChartComponent> layers = new ArrayList<>();
                if (quote.marketType.equals("03") || quote.marketType.equals("04")) {
                    cache.showAxisLabels = true;
                }

                PriceLayer priceLayer = cache.priceLayer;
                if (priceLayer == null) {
                    priceLayer = new PriceLayer();
                    priceLayer.setAutoScale(cache.showAxisLabels);
                    cache.priceLayer = priceLayer;
                }

                layers.add(priceLayer);
                priceChart.setLayers(layers);
                priceChart.setOnTouchListener(touchListener);
                priceChart.setVisibility(0);

                if (cache.chartData != null && cache.drawn) {
                    priceChart.setChartData(cache.chartData);
                }

                priceScaleWidth = priceChart.getFirstLayerType();

                boolean futuresDetail = quote.marketType != null && quote.marketType.equals("05");
                priceChart.setAreaVisibility(false, futuresDetail, true);
                priceChart.setFoeItem(quote.stockCode.startsWith("*"));
                priceChart.setIsRTDiagram(true);
            }

            if (volumeChart != null) {
                if (quote.marketType != null && quote.marketType.equals("05")) {
                    volumeChart.setVisibility(8);
                } else {
                    volumeChart.setVisibility(0);
                    ArrayList<ChartComponent> layers = new ArrayList<>();

                    VolumeIndicator volumeLayer = cache.volumeLayer;
                    if (volumeLayer == null) {
                        volumeLayer = new VolumeIndicator();
                        cache.volumeLayer = volumeLayer;
                    }

                    layers.add(volumeLayer);
                    volumeChart.setLayers(layers);
                    volumeChart.setOnTouchListener(touchListener);
                    volumeChart.setVisibility(0);

                    if (cache.chartData != null && cache.drawn) {
                        volumeChart.setChartData(cache.chartData);
                    }

                    volumeScaleWidth = volumeChart.getFirstLayerType();
                    volumeChart.setFoeItem(quote.stockCode.startsWith("*"));
                    volumeChart.setIsRTDiagram(true);
                }
            }

            int scaleWidth = Math.max(priceScaleWidth, volumeScaleWidth);
            if (priceChart != null) {
                priceChart.setValueScaleWidth(scaleWidth);
            }
            if (volumeChart != null && volumeChart.isShown()) {
                volumeChart.setValueScaleWidth(scaleWidth);
            }
        } else {
            if (priceChart != null) {
                priceChart.setVisibility(4);
            }
            if (volumeChart != null) {
                volumeChart.setVisibility(4);
            }
        }
    }

    private void applyChartData() {
        int priceScaleWidth = 0;
        int volumeScaleWidth = 0;

        if (cache.chartData != null) {
            IntradaySeries data = cache.chartData;

            if (priceChart != null) {
                if (!cache.drawn) {
                    priceChart.setChartData(data);
                } else if (data.lastSample() != null) {
                    priceChart.updateLayersData(data, data.lastSample().index);
                }
                priceChart.invalidate();
                priceScaleWidth = priceChart.getFirstLayerType();
            }

            if (volumeChart != null && volumeChart.isShown()) {
                if (!cache.drawn) {
                    volumeChart.setChartData(data);
                } else if (data.lastSample() != null) {
                    volumeChart.updateLayersData(data, data.lastSample().index);
                }
                volumeChart.invalidate();
                volumeScaleWidth = volumeChart.getFirstLayerType();
            }

            int scaleWidth = Math.max(priceScaleWidth, volumeScaleWidth);
            if (priceChart != null) {
                priceChart.setValueScaleWidth(scaleWidth);
            }
            if (volumeChart != null && volumeChart.isShown()) {
                volumeChart.setValueScaleWidth(scaleWidth);
            }

            cache.drawn = true;
        }
    }

    @Override
    public void onLayoutChanged(int widthMode, int heightMode) {
        buildLayout();
    }

    @Override
    public void onPause() {
        if (listener.sortOrder != -1) {
            showLoading(stringProvider.getString("DATA_LOAD"));
            networkContext.getNetwork().subscribeTopicRoute(this, RequestBuilder.getInstance().buildQuoteRequest(listener.stock.stockCode), "STK", 100000, 1, getRouteType());
        }
    }

    private void updateInfoPanel(StockData quote) {
        if (infoPanel != null && quote != null) {
            if (quote.stockCode.equals("POW00") || quote.stockCode.equals("OTC00")) {
                infoPanel.loadPages(indexLabels, (int[]) null, false);
            } else if (quote.productType.equals("ZZ")) {
                infoPanel.loadPages(futuresLabels, (int[]) null, false);
            } else if (quote.marketType.equals("03") || quote.marketType.equals("04")) {
                infoPanel.loadPages(foreignLabels, foreignColors, false);
            } else if (quote.marketType.equals("10")) {
                infoPanel.loadPages(bondLabels, bondColors, hidePrices);
            } else {
                infoPanel.loadPages(defaultLabels, defaultColors, false);
            }
        }
    }

    private void updateInfoValues(StockData quote) {
        if (infoPanel != null && quote != null) {
            columnTypes = null;
            if (quote.stockCode.equals("POW00") || quote.stockCode.equals("OTC00")) {
                columnTypes = indexColumns;
            } else if (quote.productType.equals("ZZ")) {
                columnTypes = futuresColumns;
            } else if (quote.marketType.equals("03") || quote.marketType.equals("04")) {
                columnTypes = foreignColumns;
            } else if (quote.marketType.equals("10")) {
                columnTypes = bondColumns;
            } else {
                columnTypes = defaultColumns;
            }

            for (int i = 0; i < columnTypes.length; i++) {
                View cell = infoPanel.getValueView(i);
                if (cell != null) {
                    fillCell(cell, quote, columnTypes[i]);
                } else {
                    // Panel cells are not laid out yet; retry later
                    cellUpdateHandler.sendMessage(cellUpdateHandler.obtainMessage(0, quote));
                    return;
                }
            }
        }
    }

    private void fillCell(View cell, StockData quote, int type) {
        switch (type) {
            case 2:
                if (quote.sellPrice == null || quote.sellPrice.equals("0") || quote.sellPrice.equals("0.0") || (quote.marketType.equals("05") && quote.productType.equals("02"))) {
                    cell.setBackgroundColor(colorBackground);
                    TradeUiHelper.setTextColor(cell, hidePrices, colorNeutral);
                    TradeUiHelper.setText(cell, hidePrices, "--");
                } else {
                    fillCellValue(cell, quote, quote.sellPrice);
                }
                break;
            case 3:
                if (quote.buyPrice == null || quote.buyPrice.equals("0") || quote.buyPrice.equals("0.0") || (quote.marketType.equals("05") && quote.productType.equals("02"))) {
                    cell.setBackgroundColor(colorBackground);
                    TradeUiHelper.setTextColor(cell, hidePrices, colorNeutral);
                    TradeUiHelper.setText(cell, hidePrices, "--");
                } else if (quote.productType.equals("ZZ")) {
                    TextView view = (TextView) cell;
                    view.setBackgroundColor(colorBackground);
                    view.setTextColor(colorNeutral);
                    view.setText(formatter.formatNumber(quote.buyPrice));
                } else {
                    fillCellValue(cell, quote, quote.buyPrice);
                }
                break;
            case 4:
                if (quote.dealPrice == null || quote.dealPrice.equals("0") || quote.dealPrice.equals("0.0")) {
                    cell.setBackgroundColor(colorBackground);
                    TradeUiHelper.setTextColor(cell, hidePrices, colorNeutral);
                    TradeUiHelper.setText(cell, hidePrices, "--");
                } else {
                    fillCellValue(cell, quote, quote.dealPrice);
                }
                break;
            case 5:
                if (quote.highPrice == null || quote.highPrice.equals("0") || quote.highPrice.equals("0.0")) {
                    cell.setBackgroundColor(colorBackground);
                    TradeUiHelper.setTextColor(cell, hidePrices, colorNeutral);
                    TradeUiHelper.setText(cell, hidePrices, "--");
                } else {
                    fillCellValue(cell, quote, quote.highPrice);
                }
                break;
            case 6:
                if (quote.lowPrice == null || quote.lowPrice.equals("0") || quote.lowPrice.equals("0.0")) {
                    cell.setBackgroundColor(colorBackground);
                    TradeUiHelper.setTextColor(cell, hidePrices, colorNeutral);
                    TradeUiHelper.setText(cell, hidePrices, "--");
                } else {
                    fillCellValue(cell, quote, quote.lowPrice);
                }
                break;
            case 7:
                TextView volumeView = (TextView) cell;
                volumeView.setTextColor(colorNeutral);
                if (quote.totalVolume == null || quote.totalVolume.equals("0") || quote.totalVolume.equals("0.0")) {
                    volumeView.setText("--");
                } else {
                    volumeView.setText(formatter.formatNumber(quote.totalVolume));
                }
                break;
            case 8:
                if (quote.change == null || quote.change.equals("0") || quote.change.equals("0.0")) {
                    TradeUiHelper.setTextColor(cell, hidePrices, colorNeutral);
                    TradeUiHelper.setText(cell, hidePrices, "--");
                } else {
                    TradeUiHelper.setTextColor(cell, hidePrices, formatter.getChangeColor(quote.referencePrice, quote.dealPrice));
                    TradeUiHelper.setQuoteText(cell, hidePrices, quote, quote.change);
                }
                break;
            case 9:
                if (quote.openPrice == null || quote.openPrice.equals("0") || quote.openPrice.equals("0.0")) {
                    TradeUiHelper.setTextColor(cell, hidePrices, colorNeutral);
                    TradeUiHelper.setText(cell, hidePrices, "--");
                } else {
                    fillCellValue(cell, quote, quote.openPrice);
                }
                break;
            case 10:
                TextView rateView = (TextView) cell;
                rateView.setTextColor(colorNeutral);
                if (quote.tradeVolume == null || quote.tradeVolume.equals("0") || quote.tradeVolume.equals("0.0")) {
                    rateView.setText("--");
                } else {
                    rateView.setText(formatter.formatVolume(quote.marketType, quote.tradeVolume));
                }
                break;
            case 11:
                TextView amountView = (TextView) cell;
                amountView.setTextColor(colorNeutral);
                if (quote.amount == null || quote.amount.equals("0") || quote.amount.equals("0.0")) {
                    amountView.setText("--");
                } else {
                    amountView.setText(formatter.formatVolume(quote.marketType, quote.amount));
                }
                break;
            case 12:
                StockColumnFormat.setStatusColor((TextView) cell, quote.finalPrice, quote.outVolumeInfo, quote.productType);
                break;
            case 16:
                TextView flatView = (TextView) cell;
                flatView.setTextColor(colorNeutral);
                if (quote.amplitude == null || quote.amplitude.equals("0") || quote.amplitude.equals("0.0")) {
                    flatView.setText("--");
                } else {
                    flatView.setText(quote.amplitude);
                }
                break;
            case 17:
                TextView updnView = (TextView) cell;
                if (quote.changePercent == null || quote.changePercent.equals("0") || quote.changePercent.equals("0.0")) {
                    updnView.setTextColor(colorNeutral);
                    updnView.setText("--");
                } else {
                    updnView.setTextColor(formatter.getChangeColor(quote.referencePrice, quote.dealPrice));
                    updnView.setText(quote.changePercent);
                }
                break;
            case 19:
                TextView bidView = (TextView) cell;
                if (quote.totalSellVolume == null || quote.totalSellVolume.equals("0") || quote.totalSellVolume.equals("0.0")) {
                    bidView.setTextColor(colorNeutral);
                    bidView.setText("--");
                } else {
                    bidView.setTextColor(colorDown);
                    bidView.setText(formatter.formatNumber(quote.totalSellVolume));
                }
                break;
            case 20:
                TextView askView = (TextView) cell;
                if (quote.iopv == null || quote.iopv.equals("0") || quote.iopv.equals("0.0")) {
                    askView.setTextColor(colorNeutral);
                    askView.setText("--");
                } else {
                    askView.setTextColor(colorUp);
                    askView.setText(formatter.formatNumber(quote.iopv));
                }
                break;
            case 21:
                TextView rangeView = (TextView) cell;
                if (quote.tradeValue == null || quote.totalVolume == null || quote.totalVolume.equals("0") || quote.tradeValue.equals("0") || quote.totalVolume.equals("0.0") || quote.tradeValue.equals("0.0")) {
                    rangeView.setBackgroundColor(colorBackground);
                    rangeView.setTextColor(colorNeutral);
                    rangeView.setText("--");
                } else {
                    rangeView.setTextColor(colorNeutral);
                    float rangeValue = 0.0f;
                    try {
                        rangeValue = Float.parseFloat(quote.tradeValue) / Float.parseFloat(quote.totalVolume);
                        if ((quote.marketType.equals("07") || quote.marketType.equals("08")) && quote.scale > 0) {
                            rangeValue /= quote.scale;
                        }
                    } catch (Exception e) {
                        rangeValue = 0.0f;
                    }
                    if (rangeValue == 0.0f) {
                        rangeView.setText("--");
                    } else {
                        fillCellValue(cell, quote, String.format("%1.2f", rangeValue));
                    }
                }
                break;
            case 22:
                TextView buyVolView = (TextView) cell;
                buyVolView.setTextColor(colorNeutral);
                if (quote.buyCount == null || quote.buyCount.equals("0") || quote.buyCount.equals("0.0")) {
                    buyVolView.setText("--");
                } else {
                    buyVolView.setText(String.format("%1.2f", Float.parseFloat(quote.tradeVolume) / Float.parseFloat(quote.buyCount)));
                }
                break;
            case 23:
                TextView sellVolView = (TextView) cell;
                sellVolView.setTextColor(colorNeutral);
                if (quote.sellCount == null || quote.sellCount.equals("0") || quote.sellCount.equals("0.0")) {
                    sellVolView.setText("--");
                } else {
                    sellVolView.setText(String.format("%1.2f", Float.parseFloat(quote.amount) / Float.parseFloat(quote.sellCount)));
                }
                break;
            case 24:
                TradeUiHelper.setTextColor(cell, hidePrices, colorNeutral);
                if (quote.referencePrice == null || quote.referencePrice.equals("0") || quote.referencePrice.equals("0.0")) {
                    TradeUiHelper.setText(cell, hidePrices, "--");
                } else if (!isPortrait() && !hidePrices && PriceFormatter.getInstance().formatPrice(quote.marketType, quote.referencePrice).length() > 6) {
                    DisplayUtil.fitTextToWidth((TextView) cell, PriceFormatter.getInstance().formatPrice(quote.marketType, quote.referencePrice), (int) (DisplayUtil.getScreenWidth(getActivity()) / 5.0f / 4.0f) + 8, DisplayUtil.dpToPx(getActivity(), 10));
                } else if (!hidePrices && PriceFormatter.getInstance().formatPrice(quote.marketType, quote.referencePrice).length() > 6) {
                    DisplayUtil.fitTextToWidth((TextView) cell, PriceFormatter.getInstance().formatPrice(quote.marketType, quote.referencePrice), (int) (DisplayUtil.getScreenWidth(getActivity()) / 5.0f / 2.0f) - 23, DisplayUtil.dpToPx(getActivity(), 10));
                } else {
                    TradeUiHelper.setQuoteText(cell, hidePrices, quote, quote.referencePrice);
                }
                break;
            case 25:
                TextView avgVolView = (TextView) cell;
                avgVolView.setTextColor(colorNeutral);
                if (quote.sellPrice == null || quote.sellPrice.equals("0") || quote.sellPrice.equals("0.0")) {
                    avgVolView.setText("--");
                } else {
                    avgVolView.setText(String.format("%1.2f", Float.parseFloat(quote.volume) / Float.parseFloat(quote.sellPrice)));
                }
                break;
            case 26:
                TextView foreignBackView = (TextView) cell;
                foreignBackView.setTextColor(colorNeutral);
                if (quote.backValue == null || quote.backValue.equals("0") || quote.backValue.equals("0.0")) {
                    foreignBackView.setText("--");
                } else {
                    foreignBackView.setText(quote.backValue);
                }
                break;
            case 27:
                TextView buyAdvView = (TextView) cell;
                buyAdvView.setTextColor(colorNeutral);
                if (quote.highPrice == null || quote.highPrice.equals("0") || quote.highPrice.equals("0.0")) {
                    buyAdvView.setText("--");
                } else {
                    buyAdvView.setText(formatter.formatVolume(quote.marketType, quote.buyCount));
                }
                break;
            case 28:
                TextView sellAdvView = (TextView) cell;
                sellAdvView.setTextColor(colorNeutral);
                if (quote.highPrice == null || quote.highPrice.equals("0") || quote.highPrice.equals("0.0")) {
                    sellAdvView.setText("--");
                } else {
                    sellAdvView.setText(formatter.formatVolume(quote.marketType, quote.sellCount));
                }
                break;
            case 29:
                TextView dealAdvView = (TextView) cell;
                dealAdvView.setTextColor(colorNeutral);
                if (quote.highPrice == null || quote.highPrice.equals("0") || quote.highPrice.equals("0.0")) {
                    dealAdvView.setText("--");
                } else {
                    dealAdvView.setText(formatter.formatVolume(quote.marketType, quote.sellPrice));
                }
                break;
            case 31:
                TextView measureView = (TextView) cell;
                measureView.setTextColor(-16711681);
                if (quote.estimatedVolume == null || quote.estimatedVolume.equals("0") || quote.estimatedVolume.equals("0.0")) {
                    measureView.setText("--");
                } else {
                    measureView.setText(formatter.formatNumber(quote.estimatedVolume));
                }
                break;
            default:
                break;
        }
    }

    private void fillCellValue(View cell, StockData quote, String value) {
        if (quote.upperLimit.equals(value)) {
            cell.setBackgroundColor(-6750208);
            TradeUiHelper.setTextColor(cell, hidePrices, -1);
        } else if (quote.lowerLimit.equals(value)) {
            cell.setBackgroundColor(-16738048);
            TradeUiHelper.setTextColor(cell, hidePrices, -1);
        } else if (Float.parseFloat(value) > Float.parseFloat(quote.referencePrice)) {
            cell.setBackgroundColor(colorBackground);
            TradeUiHelper.setTextColor(cell, hidePrices, colorUp);
        } else if (Float.parseFloat(value) < Float.parseFloat(quote.referencePrice)) {
            cell.setBackgroundColor(colorBackground);
            TradeUiHelper.setTextColor(cell, hidePrices, colorDown);
        } else {
            cell.setBackgroundColor(colorBackground);
            TradeUiHelper.setTextColor(cell, hidePrices, colorNeutral);
        }

        if (!isPortrait() && !hidePrices && PriceFormatter.getInstance().formatPrice(quote.marketType, value).length() > 6) {
            DisplayUtil.fitTextToWidth((TextView) cell, PriceFormatter.getInstance().formatPrice(quote.marketType, value), (int) (DisplayUtil.getScreenWidth(getActivity()) / 5.0f / 4.0f) + 8, DisplayUtil.dpToPx(getActivity(), 10));
        } else if (!hidePrices && PriceFormatter.getInstance().formatPrice(quote.marketType, value).length() > 6) {
            DisplayUtil.fitTextToWidth((TextView) cell, PriceFormatter.getInstance().formatPrice(quote.marketType, value), (int) (DisplayUtil.getScreenWidth(getActivity()) / 5.0f / 2.0f) - 23, DisplayUtil.dpToPx(getActivity(), 10));
        } else {
            TradeUiHelper.setQuoteText(cell, hidePrices, quote, value);
        }
    }

    @Override
    public void showLoading(String message) {
        setButtonsEnabled(false);
        super.showLoading(message);
    }

    @Override
    public void stopLoading() {
        setButtonsEnabled(true);
        super.stopLoading();
    }

    private void setButtonsEnabled(boolean enabled) {
        if (upButton != null) {
            upButton.setEnabled(enabled);
        }
        if (downButton != null) {
            downButton.setEnabled(enabled);
        }
    }

    private void switchStock(int newIndex) {
        if (dirty && listener.stock != null && listener.stock.stockCode != null) {
            networkContext.getNetwork().sendTextWithAck(this, listener.stock.stockCode, false);
        }

        cancelRefresh();
        listener.stockIndex = newIndex;
        listener.stock = listener.stocks[newIndex];
        listener.reset();
        listener.payload = new ChartState();
        cache = (ChartState) listener.payload;
        hidePrices = PriceFormatter.checkHidePrices(networkContext, listener.stock);
        dirty = false;

        hideProgress();

        if (TradeUiHelper.containsPopupMenuCode(listener.stock, networkContext, Integer.toString(viewId))) {
            listener.sortOrder = 0;
        } else {
            listener.sortOrder = -1;
        }

        onLayoutChanged(-1, -1);
        onPause();
    }

    @Override
    public boolean onKeyDown(KeyEvent keyEvent) {
        onTopClick(400002);
        return true;
    }

    @Override
    public void onTopClick(int itemId) {
        if (itemId == 400009 || itemId == 400002) {
            cancelPending();
        }
    }

    @Override
    public void markFinished() {
        if (dirty && listener.stock != null && listener.stock.stockCode != null) {
            networkContext.getNetwork().sendTextWithAck(this, listener.stock.stockCode, true);
        }

        dirty = false;
        networkContext.getNetwork().unsubscribeFrom(viewId, (ResponseCallback) this);
        networkContext.getNetwork().unsubscribe(viewId, (EventListener) this);

        if (cache.chartData != null) {
            listener.markRequestTime();
        }

        finished = true;
        cancelRefresh();
    }

    @Override
    public boolean isCancelled() {
        return dirty && !finished;
    }

    @Override
    public void onProgress(int handler, int progress) {
        if (handler == 1) {
            requestHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onResponse(String stockCode, byte[] data) {
        if (listener.stock != null && listener.stock.stockCode.equals(stockCode) && networkContext.handleResponse(listener.stock, data)) {
            refreshHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onEvent(RequestPair pair) {
        int messageType = 0;
        RequestPacket packet = pair.info;

        if (packet != null && packet.errorFlag == 0 && packet.status == 0) {
            if (packet.token.equalsIgnoreCase("GETNCEX")) {
                parseChartData(packet);
                messageType = listener.sortField > 0 ? listener.sortField : 1;
            } else if (packet.token.equalsIgnoreCase("GETCHART2")) {
                StockData quote = listener.stock;
                chartData = ResponseParser.parseChartData(quote, PriceFormatter.getInstance().bytesToString(packet.cachedBytes));
                messageType = 3;
            } else if (packet.itemArray != null && packet.itemArray[0] != null) {
                StockData quote = packet.itemArray[0];
                if (!quote.stockCode.equals(listener.stock.stockCode) || quote.errorCode != null) {
                    messageType = -1;
                }
            } else {
                messageType = -1;
            }
        } else {
            messageType = -1;
        }

        responseHandler.sendMessage(responseHandler.obtainMessage(messageType, packet));
    }

    // Each record is a 4-byte little-endian length followed by key=value fields
    private void parseChartData(RequestPacket packet) {
        int offset = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");

        while (offset < packet.cachedBytes.length) {
            String stockCode = "";
            StockData quote = listener.stock;
            int remaining = 0;

            try {
                for (int i = 0; i < 4; i++) {
                    int value = packet.cachedBytes[offset + i] & 0xFF;
                    remaining += value << (i * 8);
                }
                offset += 4;

                String data = formatter.readString(packet.cachedBytes, offset, remaining - 1);
                offset += remaining;

                IntradaySeries series = null;
                boolean isNewSeries = false;
                long firstSampleTime = -1L;

                String norm = ResponseParser.getScaleFactor(quote);
                String[] pairs = data.split(FIELD_SEPARATOR);

                for (String pair : pairs) {
                    String[] kv = pair.split("=");
                    if (kv.length == 2) {
                        if (kv[0].equals("S")) {
                            stockCode = kv[1];
                            if (cache.chartData != null && stockCode.equalsIgnoreCase(cache.chartData.code)) {
                                series = cache.chartData;
                            } else {
                                series = new IntradaySeries(quote.stockCode, quote.marketType, quote.productType);
                                isNewSeries = true;
                            }

                            series.firstPrice = Double.parseDouble(quote.upperLimit);
                            series.highLimit = Double.parseDouble(quote.lowerLimit);
                            if (TradeUiHelper.isUnavailablePrice(series.firstPrice, series.highLimit)) {
                                series.firstPrice = Double.NaN;
                                series.highLimit = Double.NaN;
                            }

                            series.scale = Double.parseDouble(quote.referencePrice);
                            if (isNewSeries) {
                                series.maxPrice = series.scale;
                                series.minPrice = series.scale;
                            }
                            series.precision = formatter.getPrecision(quote);
                        } else if (kv[0].equals("D")) {
                            if (isNewSeries) {
                                series.label = kv[1];
                            }
                        } else if (kv[0].equals("B")) {
                            if (isNewSeries) {
                                String breaks = kv[1];
                                series.suffix = breaks.substring(0, 1);
                                series.unit = breaks.substring(1);
                                int count = Integer.parseInt(series.suffix);
                                String payload = breaks.substring(1);
                                for (int i = 0; i < count; i++) {
                                    long start = dateFormat.parse(series.label + payload.substring(0, 4)).getTime();
                                    if (firstSampleTime == -1L) {
                                        firstSampleTime = start;
                                    } else if (start <= firstSampleTime) {
                                        start += 86400000L;
                                    }
                                    long end = dateFormat.parse(series.label + payload.substring(4, 8)).getTime();
                                    if (end < firstSampleTime) {
                                        end += 86400000L;
                                    }
                                    int startMinute = (int) ((start - firstSampleTime) / 60000L);
                                    int endMinute = (int) ((end - firstSampleTime) / 60000L);
                                    if (startMinute < 0) {
                                        startMinute += 1440;
                                    }
                                    if (endMinute < 0) {
                                        endMinute += 1440;
                                    }
                                    payload = payload.substring(8);
                                    series.addSession(startMinute, endMinute, start, end);
                                }
                            } else {
                                firstSampleTime = dateFormat.parse(series.label + kv[1].substring(1, 5)).getTime();
                            }
                        } else if (kv[0].equals("L")) {
                            String[] high = kv[1].split(",");
                            if (!high[0].equals("-")) {
                                if (norm != null) {
                                    high[0] = ResponseParser.multiplyDecimal(high[0], norm);
                                }
                                if (Double.parseDouble(high[0]) > series.firstPrice) {
                                    series.firstPrice = Double.parseDouble(high[0]);
                                }
                            }
                            if (!high[1].equals("-")) {
                                if (norm != null) {
                                    high[1] = ResponseParser.multiplyDecimal(high[1], norm);
                                }
                                if (Double.parseDouble(high[1]) < series.highLimit) {
                                    series.highLimit = Double.parseDouble(high[1]);
                                }
                            }
                        } else if (kv[0].equals("V")) {
                            String[] volume = kv[1].split(",");
                            if (!volume[0].equals("-")) {
                                if (norm != null) {
                                    volume[0] = ResponseParser.multiplyDecimal(volume[0], norm);
                                }
                                if (Double.parseDouble(volume[0]) > series.maxPrice) {
                                    series.maxPrice = Double.parseDouble(volume[0]);
                                }
                            }
                            if (!volume[1].equals("-")) {
                                if (norm != null) {
                                    volume[1] = ResponseParser.multiplyDecimal(volume[1], norm);
                                }
                                if (Double.parseDouble(volume[1]) < series.minPrice) {
                                    series.minPrice = Double.parseDouble(volume[1]);
                                }
                            }
                        } else if (kv[0].equals("O")) {
                            series.visible = kv[1].equals("Y");
                        } else if (kv[0].equals("H")) {
                            series.type = Integer.parseInt(kv[1]);
                        } else if (kv[0].equals("T")) {
                            series.adjusted = kv[1].equals("1");
                        } else if (kv[0].equals("C")) {
                            String[] included = kv[1].trim().split("\r\n");
                            for (int i = 0; i < included.length; i++) {
                                String[] parts = included[i].split(",");
                                int timeIndex = Integer.parseInt(parts[0]);
                                long time = firstSampleTime + 60000 * timeIndex;
                                double price = 0.0d;
                                long volume = 0L;

                                if (parts.length == 3) {
                                    if (norm != null) {
                                        parts[1] = ResponseParser.multiplyDecimal(parts[1], norm);
                                    }
                                    price = Double.parseDouble(parts[1]);
                                    if (parts[2].contains(".")) {
                                        volume = (long) Float.parseFloat(parts[2]);
                                    } else {
                                        volume = Long.parseLong(parts[2]);
                                    }
                                } else if (parts.length == 6) {
                                    if (norm != null) {
                                        parts[4] = ResponseParser.multiplyDecimal(parts[4], norm);
                                    }
                                    price = Double.parseDouble(parts[4]);
                                    if (parts[5].contains(".")) {
                                        volume = (long) Float.parseFloat(parts[5]);
                                    } else {
                                        volume = Long.parseLong(parts[5]);
                                    }
                                }

                                if (quote.productType.equals("ZZ")) {
                                    volume /= 1000000L;
                                }
                                series.addSample(timeIndex, time, price, volume);
                            }
                        }
                    }
                }
                cache.chartData = series;
            } catch (Exception e) {
                e.printStackTrace();
                DratetoLog.logDebug("error necx=" + stockCode);
            }
        }
    }

    private void requestChartData(StockData quote, IntradaySeries series) {
        Vector<String> codes = new Vector<String>();
        Vector<String> markets = new Vector<String>();
        Vector<String> datePrefixes = new Vector<String>();
        Vector<String> times = new Vector<String>();
        Vector<String> breaks = new Vector<String>();
        Vector<String> lastPrices = new Vector<String>();

        if (quote.errorCode == null && quote.marketType != null) {
            if (series != null) {
                datePrefixes.addElement(series.label);
                times.addElement(series.unit);
                breaks.addElement(series.suffix);
                Sample last = series.lastSample();
                lastPrices.addElement(last != null ? String.valueOf(last.index) : "0");
            } else {
                datePrefixes.addElement("");
                times.addElement("");
                breaks.addElement("");
                lastPrices.addElement("0");
            }

            codes.addElement(quote.stockCode);
            markets.addElement(quote.marketType);
            String message = "";

            if (rangeCodes == null || rangeCodes[radioIndex].startsWith("NCEX")) {
                message = RequestBuilder.getInstance().buildNcexRequest(true,
                    codes.toArray(new String[codes.size()]),
                    markets.toArray(new String[markets.size()]),
                    times.toArray(new String[times.size()]),
                    datePrefixes.toArray(new String[datePrefixes.size()]),
                    breaks.toArray(new String[breaks.size()]),
                    lastPrices.toArray(new String[lastPrices.size()]));
            } else if (rangeCodes[radioIndex].startsWith("CHART2")) {
                String rangeParam = rangeCodes[radioIndex].split("_")[1];
                String volumeParam = rangeCodes[radioIndex].split("_")[2];
                message = RequestBuilder.getInstance().buildChart2Request(listener.stock.stockCode, listener.stock.marketType, rangeParam, "N", "", volumeParam, true);
            }

            networkContext.getNetwork().subscribeTopicRoute(this, message, "STK", 100000, 1, getRouteType());
        }
    }

    private void cancelRefresh() {
        refreshHandler.removeMessages(0);
        refreshHandler.removeMessages(1);
    }

    private void updateRadioButtons() {
        int childCount = radioBar.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                Button child = (Button) radioBar.getChildAt(i);
                if (i == radioIndex) {
                    child.setBackgroundResource(FinanceViewIds.Drawable2.shape_gray);
                    child.setTextColor(-1973791);
                } else {
                    child.setBackgroundResource(FinanceViewIds.Drawable2.bg_btn_radio);
                    child.setTextColor(-6050126);
                }
            }
        }
    }

    private class PriceLayer extends RealtimeLineChart {

        public float getLabelTextSize() {
            int size = MyView.getDpToPx(RealtimeDiagramView.this.getActivity(), 16);
            return textSize < size ? (float) size : textSize;
        }

        @Override
        public int measureWidth() {
            if (!RealtimeDiagramView.this.hidePrices) {
                return super.measureWidth();
            }
            float size = getLabelTextSize();
            paint.reset();
            paint.setTextSize(size);
            if (chartData == null) {
                String text = format.format(0L);
                return (int) paint.measureText(text) + padding * 2;
            }
            double maxPrice;
            if (!Double.isNaN(chartData.firstPrice) && !Double.isNaN(chartData.highLimit)) {
                if (Double.isNaN(chartData.maxPrice) || Double.isNaN(chartData.minPrice)) {
                    maxPrice = chartData.firstPrice;
                } else if (chartData.firstPrice < chartData.maxPrice || chartData.highLimit > chartData.minPrice) {
                    maxPrice = Math.max(Math.abs(chartData.maxPrice - chartData.scale), Math.abs(chartData.scale - chartData.minPrice)) * 5.0d / 4.0d + chartData.scale;
                } else {
                    maxPrice = chartData.firstPrice;
                }
            } else if (Double.isNaN(chartData.maxPrice) || Double.isNaN(chartData.minPrice)) {
                maxPrice = chartData.scale * 1.07d;
            } else {
                maxPrice = Math.max(Math.abs(chartData.maxPrice - chartData.scale), Math.abs(chartData.scale - chartData.minPrice)) * 5.0d / 4.0d + chartData.scale;
            }

            String priceText = RealtimeDiagramView.this.formatter.formatRelative(Double.toString(maxPrice), RealtimeDiagramView.this.listener.stock.buyCount, 0, RoundingMode.HALF_UP);
            return FuturesNumberView.getFractionWidth(priceText, size) + padding * 2;
        }

        @Override
        public void drawValueScale(Canvas canvas, ChartArea area, Selection selection, Coordinate coord) {
            if (!RealtimeDiagramView.this.hidePrices) {
                super.drawValueScale(canvas, area, selection, coord);
                return;
            }
            float size = getLabelTextSize();
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(size);
            if (chartData == null) {
                float x = area.height / 2;
                drawValueLabel(canvas, paint, size, -13934370, 0, 0.0d, area.width, 0, x);
            } else {
                double topDiff = (coord.x - chartData.scale) / (gridLines + 1);
                double bottomDiff = (chartData.scale - coord.y) / (gridLines + 1);
                float topDelta = area.height / (gridLines + 1) / 2;
                float centerY = area.height / 2;
                boolean brokenRight = chartData.scale != coord.y;

                for (int level = 1; level <= gridLines; level++) {
                    double highPrice = chartData.scale + level * topDiff;
                    drawValueLabel(canvas, paint, size, -65536, 0, highPrice, area.width, 0, centerY - level * topDelta);
                    if (brokenRight) {
                        double lowPrice = chartData.scale - level * bottomDiff;
                        drawValueLabel(canvas, paint, size, -16711936, 0, lowPrice, area.width, 0, centerY + level * topDelta);
                    }
                }

                if (coord.x == chartData.firstPrice) {
                    drawValueLabel(canvas, paint, size, -1, -65536, coord.x, area.width, 1, 0.0f);
                } else {
                    drawValueLabel(canvas, paint, size, -65536, 0, coord.x, area.width, 1, 0.0f);
                }

                drawValueLabel(canvas, paint, size, -13934370, 0, chartData.scale, area.width, 0, centerY);

                if (brokenRight) {
                    if (coord.y == chartData.highLimit) {
                        drawValueLabel(canvas, paint, size, -1, -16744448, coord.y, area.width, 2, area.height);
                    } else {
                        drawValueLabel(canvas, paint, size, -16711936, 0, coord.y, area.width, 2, area.height);
                    }
                }
            }
        }

        private void drawValueLabel(Canvas canvas, Paint paint, float textSize, int textColor, int bgColor, double value, float x, int anchor, float y) {
            String text = RealtimeDiagramView.this.formatter.formatRelative(Double.toString(value), RealtimeDiagramView.this.listener.stock.buyCount, 0, RoundingMode.HALF_UP);
            int textWidth = FuturesNumberView.getFractionWidth(text, textSize);
            int w = padding * 2 + textWidth;
            int height = FuturesNumberView.getFractionHeight(text, textSize);
            int h = padding * 2 + height;
            int left = (int) x - w;
            int top;
            if (anchor == 1) {
                top = (int) y;
            } else if (anchor == 2) {
                top = (int) y - h;
            } else {
                top = (int) y - h / 2;
            }
            int right = left + w;
            int bottom = top + h;

            if ((bgColor & 0xFF000000) != 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(bgColor);
                canvas.drawRect(left, top, right, bottom, paint);
            }

            paint.setColor(textColor);
            FuturesNumberView.drawFraction(canvas, paint, padding + left, bottom - padding, text);
        }

        @Override
        public void drawTooltip(Canvas canvas, ChartArea area, Selection selection, int sampleWidth, float dotSpacing) {
            if (!RealtimeDiagramView.this.hidePrices) {
                super.drawTooltip(canvas, area, selection, sampleWidth, dotSpacing);
                return;
            }
            try {
                float size = getLabelTextSize();
                paint.reset();
                paint.setColor(textColor);
                paint.setTextSize(size);
                Span prevSpan = null;
                float offset = 0.0f;

                for (int i = 0; i < chartData.getSpanCount(); i++) {
                    Span span = chartData.getSpan(i);
                    if (prevSpan != null) {
                        offset += sampleWidth - (span.startIndex - prevSpan.endIndex) * dotSpacing;
                    }
                    if (span.contains(selection.index)) {
                        float x = selection.index * dotSpacing + (dotSpacing - 1.0f) / 2.0f + offset;
                        canvas.drawLine(x, 0.0f, x, area.height, paint);

                        Sample sample = chartData.findSample(selection.index);
                        if (sample != null) {
                            String priceText = RealtimeDiagramView.this.formatter.formatRelative(Double.toString(sample.value), RealtimeDiagramView.this.listener.stock.buyCount, 0, RoundingMode.HALF_UP);
                            String volumeText = "量:" + RealtimeDiagramView.this.formatter.formatNumber(String.valueOf(sample.volume));
                            paint.setAntiAlias(true);
                            Paint.FontMetrics fm = paint.getFontMetrics();
                            float labelW = paint.measureText("價:");
                            float w = Math.max(FuturesNumberView.getFractionWidth(priceText, size) + labelW, paint.measureText(volumeText) + padding * 2);
                            float left = x;
                            float right;
                            if (x > area.width / 2) {
                                right = x;
                                left -= w;
                            } else {
                                right = x + w;
                            }

                            float priceHeight = FuturesNumberView.getFractionHeight(priceText, size);
                            float textHeight = fm.descent - fm.ascent;
                            float bottom = priceHeight + 10.0f + textHeight;

                            paint.setStyle(Paint.Style.FILL);
                            paint.setColor(813662079);
                            canvas.drawRect(left, 10.0f, right, bottom, paint);

                            paint.setColor(-3355444);
                            canvas.drawText("價:", padding + left, bottom, paint);
                            FuturesNumberView.drawFraction(canvas, paint, padding + left + labelW, bottom, priceText);
                            canvas.drawText(volumeText, padding + left, bottom - textHeight - fm.descent, paint);
                        }
                        return;
                    }
                    prevSpan = span;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRestoreState(Bundle bundle) {
        if (bundle != null) {
            radioIndex = bundle.getInt("radioIndex");
        }
    }

    @Override
    public void onSaveState(Bundle bundle) {
        bundle.putInt("radioIndex", radioIndex);
    }
}
