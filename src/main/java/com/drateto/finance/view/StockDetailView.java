package com.drateto.finance.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.chart.ChartComponent;
import com.drateto.finance.chart.ChartView;
import com.drateto.finance.chart.data.IntradaySeries;
import com.drateto.finance.chart.data.Sample;
import com.drateto.finance.chart.indicator2.RealtimeLineChart;
import com.drateto.finance.chart.indicator2.VolumeIndicator;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.MarketCodeChecks;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.widget.BestFive;
import com.drateto.finance.widget.BestTen;
import com.drateto.finance.widget.InOutBar;
import com.drateto.finance.widget.OnTouchListenerImp1;
import com.drateto.finance.widget.TopBar;
import com.drateto.pad.util.DisplayUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Quote panel with best five/ten, intraday price chart and volume chart.
 */
public class StockDetailView extends MyView
        implements EventListener, ResponseCallback,
        TopBar.OnTopClickListener {

    // ---------- Internal State Holder ----------

    private class ChartState {
        IntradaySeries quoteData = null;
        RealtimeLineChart priceLayer = null;
        VolumeIndicator volumeLayer = null;
        boolean hasDrawn = false;
        boolean maVisible = false;
        boolean isSelecting = false;
        int pendingUpdates = 0;
    }

    // ---------- Internal Gesture Handler ----------

    private class ChartTouchListener implements OnTouchListenerImp1.GestureCallback {
        @Override
        public void onZoomOut(View v) {}

        @Override
        public boolean onDoubleTap(View v, float x, float y) { return false; }
        @Override
        public boolean onFling(View v, int velocityX, int velocityY) { return false; }
        @Override
        public boolean onDown(View v, float x, float y) { return false; }

        @Override
        public void onZoomIn(View v) {}

        @Override
        public boolean onSingleTap(View v, float x, float y) {
            if (chartState.isSelecting) {
                int temp = -1;
                if (priceChart != null)
                    temp = priceChart.findIndexAt(x, y);
                if (temp != -1) {
                    if (priceChart != null)
                        priceChart.setSelect(temp);
                    if (volumeChart != null)
                        volumeChart.setSelect(temp);
                }
                invalidateContainer();
            } else if (v == priceChart && chartState.priceLayer != null) {
                chartState.maVisible = !chartState.maVisible;
                chartState.priceLayer.setAutoScale(chartState.maVisible);
                priceChart.layoutLayers();
                priceChart.invalidate();
            }
            return false;
        }

        @Override
        public boolean onLongPress(View v, float x, float y) {
            int select = -1;
            if (priceChart != null && priceChart.getSelect() == -1) {
                select = priceChart.findIndexAt(x, y);
            }

            if (select == -1)
                chartState.isSelecting = false;
            else
                chartState.isSelecting = true;
            if (priceChart != null) {
                priceChart.setSelect(select);
                priceChart.invalidate();
            }
            if (volumeChart != null) {
                volumeChart.setSelect(select);
                volumeChart.invalidate();
            }
            return true;
        }

        @Override
        public boolean onDrag(View v, float x0, float y0, float x1, float y1) {
            if (chartState.isSelecting) {
                int temp = -1;
                if (priceChart != null)
                    temp = priceChart.findIndexAt(x1, y1);
                if (temp != -1) {
                    if (priceChart != null) {
                        priceChart.setSelect(temp);
                        priceChart.invalidate();
                    }
                    if (volumeChart != null) {
                        volumeChart.setSelect(temp);
                        volumeChart.invalidate();
                    }
                }
            }
            return true;
        }
    }

    // ---------- Internal State ----------

    private StringTable labels;
    private PriceFormatter quoteFormatter;

    private View stockInfoPanel;
    private ChartView priceChart;
    private ChartView volumeChart;
    private View inOutPanel;
    private BestFive bestFive;
    private BestTen bestTen;
    private BestFive.OrderBuyListener buyListener;
    private BestFive.OrderSellListener sellListener;
    private ChartState chartState;
    private boolean inOutBarShown = false;

    private OnTouchListenerImp1 touchListener = new OnTouchListenerImp1();
    private ChartTouchListener chartTouchHandler = new ChartTouchListener();

    private ScreenContext dataService;

    // ---------- Internal Handlers ----------

    // Handler: after progress finished, trigger subscription for quote data
    private Handler quoteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) { // after getProgress
                hideProgress();
                if (listener.stock != null) {
                    subscribeQuote();
                }
            }
        }
    };

    // Handler: receives quote refresh signals
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (finished) {
                return;
            }
            switch (msg.what) {
                case 0:
                    if (listener.stock != null) {
                        updateQuote(listener.stock);

                        if (listener.stock.productType != null && !listener.stock.productType.equals("ZZ")) {
                            updateBestBook();
                            updateInOutBar();
                        }

                        if (listener.sortField == 1) {
                            removeMessages(1);
                            sendEmptyMessageDelayed(1, 5000);
                        }
                        listener.sortField = 2;
                        chartState.pendingUpdates++;
                    }
                    break;

                case 1:
                    if (chartState.pendingUpdates > 0) {
                        chartState.pendingUpdates = 0;
                        requestQuote(listener.stock, chartState.quoteData);
                    }
                    sendEmptyMessageDelayed(1, 5000);
                    break;

            }
        }
    };

    // Handler: processes order/chart responses
    private Handler orderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (finished) {
                return;
            }
            RequestPacket response;

            if (msg.what < 0) {
                DratetoLog.logDebug("OrderStockInfo callback error");
                stopLoading();
                String errorMsg = TradeUiHelper.getResponseErrorMessage((RequestPacket) msg.obj);
                if (errorMsg != null) {
                    showProgressMessage(errorMsg);
                }

            } else {
                try {
                    if (msg.what == 0) {
                        // Stage 0: quote data received
                        response = (RequestPacket) msg.obj;
                        StockData realTimeData;
                        realTimeData = response.itemArray[0];
                        listener.stock = realTimeData;

                        updateQuote(listener.stock);
                        if (listener.stock.productType != null && !listener.stock.productType.equals("ZZ")) {
                            updateBestBook();
                            updateInOutBar();
                        }
                        updateCharts(listener.stock);
                        listener.sortField = 1;
                        requestQuote(listener.stock, chartState.quoteData);

                    } else if (msg.what == 1) {
                        // Stage 1: chart data received
                        stopLoading();
                        hideProgress();
                        redrawCharts();

                        // mark the data as ready
                        listener.setBusy(true);

                        dirty = true;
                        dataService.getNetwork().sendTextFlagged(StockDetailView.this,
                                listener.stock.stockCode, true);

                    } else if (msg.what == 2) {
                        // Stage 2: incremental update
                        hideProgress();
                        redrawCharts();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    // ---------- Constructor ----------

    public StockDetailView(ScreenContext dataService) {
        this.dataService = dataService;
        this.labels = StringTable.getInstance();
        this.quoteFormatter = PriceFormatter.getInstance();
    }

    // ---------- Lifecycle Callbacks ----------

    @Override
    public void onActivityReady() {
        try {
            if (listener.payload == null || !(listener.payload instanceof ChartState)) {
                listener.payload = new ChartState();
            }
            chartState = (ChartState) listener.payload;

            buyListener = new BestFive.OrderBuyListener(dataService, this, true);
            buyListener.setPostMode(true);

            sellListener = new BestFive.OrderSellListener(dataService, this, true);
            sellListener.setPostMode(true);

            dirty = false;

            dataService.getNetwork().sendRequestTo(viewId, (ResponseCallback) this);
            dataService.getNetwork().sendRequest(viewId, (EventListener) this);

            buildLayout();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        if (listener.stock != null) {
            if (listener.isRequestTimedOut()) {
                try {
                    if (listener.stock.productType != null && !listener.stock.productType.equals("ZZ")) {
                        updateBestBook();
                        updateInOutBar();
                        redrawCharts();
                    }
                    listener.sortField = 1;
                    dirty = true;
                    dataService.getNetwork().sendTextFlagged(StockDetailView.this,
                            listener.stock.stockCode, true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                subscribeQuote();
            }
        }
    }

    /**
     * Shows the loading notice and subscribes the quote, on the overseas-futures route for
     * market "10".
     */
    private void subscribeQuote() {
        showLoading(labels.getString("DATA_LOAD"));
        if (MarketCodeChecks.isCode10(listener.stock.marketType))
            dataService.getNetwork().subscribeTopicRoute(
                    StockDetailView.this, RequestBuilder.getInstance().buildQuoteRequest(listener.stock.stockCode), "STK",
                    100000, 1, INetworkHandle.RouteType.OVERSEASFUTURES);
        else
            dataService.getNetwork()
                    .subscribeTopic(StockDetailView.this, RequestBuilder.getInstance().buildQuoteRequest(listener.stock.stockCode), "STK", 100000);
    }

    private void buildLayout() {
        LinearLayout container = ((ProgressBarLayout) getContainer()).getBody();
        container.removeAllViews();

        View contentView;

        if (listener.stock != null && MarketCodeChecks.isCode10(listener.stock.marketType)) {
            contentView = inflateView(FinanceViewIds.Layout.order_stock_info_bestten);
            bestTen = (BestTen) contentView.findViewById(FinanceViewIds.Id.BestTen);
        } else {
            contentView = inflateView(FinanceViewIds.Layout.order_stock_info);
            bestFive = (BestFive) contentView.findViewById(FinanceViewIds.Id.BestFive);
        }

        container.addView(contentView);

        stockInfoPanel = contentView.findViewById(FinanceViewIds.Id.StockInfo);
        inOutPanel = contentView.findViewById(FinanceViewIds.Id.IN_OUT_BAR);
        priceChart = (ChartView) contentView
                .findViewById(FinanceViewIds.Id.panel_chart_price);
        volumeChart = (ChartView) contentView
                .findViewById(FinanceViewIds.Id.panel_chart_volum);

        updateQuote(listener.stock);

        if (listener.stock != null && listener.stock.productType != null && !listener.stock.productType.equals("ZZ")) {
            initInOutBar();
            if (!inOutBarShown) {
                inOutBarShown = true;
                bindOrderListeners();
            }
        }

        updateCharts(listener.stock);
    }

    // ---------- Quote Display ----------

    /**
     * Render the quote panel: stock name, date/time row, price, change and volume.
     */
    private void updateQuote(StockData realTimeData) {
        float quoteData = getActivity().getResources().getDisplayMetrics().scaledDensity * 19.0F;

        // --- Stock name ---
        TextView name = (TextView) stockInfoPanel.findViewById(FinanceViewIds.Id.value_stock_name);

        if (realTimeData == null || realTimeData.shortName == null || realTimeData.stockCode == null) {
            DisplayUtil.fitText(name, "--", name.getWidth(), quoteData, -1);
        } else {
            DisplayUtil.fitText(name, realTimeData.shortName + " (" + realTimeData.stockCode + ")",
                    name.getWidth(), quoteData, -1);
        }

        // --- Date/time row ---
        if (realTimeData == null || realTimeData.month == null) {
            ((TextView) stockInfoPanel.findViewById(FinanceViewIds.Id.value_date_time))
                    .setText("00/00 00:00:00");
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(realTimeData.month).append("/")
                    .append(realTimeData.day).append(" ")
                    .append(realTimeData.hour).append(":")
                    .append(realTimeData.minute).append(":")
                    .append(realTimeData.second);
            ((TextView) stockInfoPanel.findViewById(FinanceViewIds.Id.value_date_time))
                    .setText(sb.toString());
        }

        // --- Price, change, and volume ---
        if (realTimeData != null) {
            TextView dealPrice = (TextView) stockInfoPanel.findViewById(FinanceViewIds.Id.value_price_deal);
            TextView priceChg = (TextView) stockInfoPanel.findViewById(FinanceViewIds.Id.value_price_range);
            TextView volume = (TextView) stockInfoPanel.findViewById(FinanceViewIds.Id.value_volume);

            if (realTimeData == null || realTimeData.errorText == null) {

                if (priceChg != null)
                    priceChg.setVisibility(View.VISIBLE);
                if (volume != null)
                    volume.setVisibility(View.VISIBLE);

                int color = Color.YELLOW;
                String sign = "";

                // Deal price and change
                if (dealPrice != null && priceChg != null) {
                    if (realTimeData.dealPrice != null && !realTimeData.dealPrice.equals("0")) {
                        if (realTimeData.upperLimit != null && realTimeData.upperLimit.equals(realTimeData.dealPrice)) {
                            dealPrice.setTextColor(Color.WHITE);
                            dealPrice.setBackgroundColor(0xFF990000);
                            dealPrice.setText(realTimeData.dealPrice);
                        } else if (realTimeData.lowerLimit != null && realTimeData.lowerLimit.equals(realTimeData.dealPrice)) {
                            dealPrice.setTextColor(Color.WHITE);
                            dealPrice.setBackgroundColor(0xFF009900);
                            dealPrice.setText(realTimeData.dealPrice);
                        } else {
                            float dealChange = Float.parseFloat(realTimeData.dealPrice)
                                    - Float.parseFloat(realTimeData.referencePrice);
                            color = dealChange > 0 ? Color.RED
                                    : (dealChange == 0 ? Color.YELLOW : Color.GREEN);
                            dealPrice.setTextColor(color);
                            dealPrice.setBackgroundColor(0);
                            dealPrice.setText(realTimeData.dealPrice);

                        }
                    } else {
                        color = Color.YELLOW;
                        dealPrice.setTextColor(color);
                        dealPrice.setBackgroundColor(0);
                        dealPrice.setText("--");
                    }

                    if (realTimeData.changeSign != null && !realTimeData.changeSign.equals("=")) {
                        if (realTimeData.changeSign.equals("+") || realTimeData.changeSign.equals("*")) {
                            sign = "+";
                        } else if (realTimeData.changeSign.equals("-") || realTimeData.changeSign.equals("/")) {
                            sign = "-";
                        }
                    }

                    String chgPct = sign;

                    // the parser's changePercent carries its own "%"
                    if (realTimeData.changePercent != null
                            && !realTimeData.changePercent.equals("")
                            && !realTimeData.changePercent.equals("0")) {
                        chgPct += realTimeData.changePercent;
                    } else {
                        chgPct = "--%";
                    }

                    priceChg.setTextColor(color);
                    priceChg.setText(chgPct);
                }

                // Volume
                if (volume != null) {
                    if (realTimeData.finalPrice != null && !realTimeData.finalPrice.equals("0")) {
                        if ("0".equals(realTimeData.outVolumeInfo))
                            volume.setTextColor(Color.GREEN);
                        else
                            volume.setTextColor(Color.RED);

                        volume.setText(quoteFormatter.formatNumber(realTimeData.finalPrice));

                    } else {
                        volume.setTextColor(Color.YELLOW);
                        volume.setText("--");
                    }
                }
            } else {
                if (dealPrice != null) {
                    dealPrice.setText(realTimeData.errorText);
                    dealPrice.setTextColor(Color.RED);
                }
                if (priceChg != null)
                    priceChg.setVisibility(View.GONE);
                if (volume != null)
                    volume.setVisibility(View.GONE);
            }
        }
    }

// ---------- Chart ----------

    /**
     * Configure and attach chart layer components to the chart panels.
     */
    private void updateCharts(StockData realTimeData) {
        int axisWidth = 0;
        int volumeAxisWidth = 0;

        if (realTimeData != null) {
            touchListener.init(getActivity(), chartTouchHandler);

            // --- Price chart ---
            if (priceChart != null) {
                ArrayList<ChartComponent> chartLayers = new ArrayList<ChartComponent>();
                RealtimeLineChart priceLayer = chartState.priceLayer;
                if (priceLayer == null) {
                    priceLayer = new RealtimeLineChart();
                    priceLayer.setAutoScale(chartState.maVisible);
                    chartState.priceLayer = priceLayer;
                }
                chartLayers.add(priceLayer);
                priceChart.setLayers(chartLayers);
                priceChart.setOnTouchListener(touchListener);
                priceChart.setVisibility(View.VISIBLE);

                if (chartState.quoteData != null && chartState.hasDrawn) {
                    priceChart.setChartData(chartState.quoteData);
                }
                axisWidth = priceChart.getFirstLayerType();

                boolean isIndex = realTimeData.marketType != null && realTimeData.marketType.equals("05");
                priceChart.setAreaVisibility(false, isIndex, true);
            }

            // --- Volume chart ---
            if (volumeChart != null) {
                if (realTimeData.marketType != null && realTimeData.marketType.equals("05")) {
                    volumeChart.setVisibility(View.GONE);
                } else {
                    volumeChart.setVisibility(View.VISIBLE);
                    ArrayList<ChartComponent> chartLayers = new ArrayList<ChartComponent>();
                    VolumeIndicator volumeLayer = chartState.volumeLayer;
                    if (volumeLayer == null) {
                        volumeLayer = new VolumeIndicator();
                        chartState.volumeLayer = volumeLayer;
                    }
                    chartLayers.add(volumeLayer);
                    volumeChart.setLayers(chartLayers);
                    volumeChart.setOnTouchListener(touchListener);
                    volumeChart.setVisibility(View.VISIBLE);

                    if (chartState.quoteData != null && chartState.hasDrawn) {
                        volumeChart.setChartData(chartState.quoteData);
                    }
                    volumeAxisWidth = volumeChart.getFirstLayerType();
                }
            }

            axisWidth = Math.max(axisWidth, volumeAxisWidth);
            if (priceChart != null) {
                priceChart.setValueScaleWidth(axisWidth);
            }
            if (volumeChart != null && volumeChart.isShown()) {
                volumeChart.setValueScaleWidth(axisWidth);
            }
        } else {
            if (priceChart != null) priceChart.setVisibility(View.INVISIBLE);
            if (volumeChart != null) volumeChart.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Redraw both chart panels with the latest or updated data.
     */
    private void redrawCharts() {
        int axisWidth = 0;
        int volumeAxisWidth = 0;

        if (chartState.quoteData != null) {
            IntradaySeries chartData = chartState.quoteData;

            // --- Price chart ---
            if (priceChart != null) {
                if (!chartState.hasDrawn) {
                    priceChart.setChartData(chartData);
                } else if (chartData.lastSample() != null) {
                    priceChart.updateLayersData(chartData, chartData.lastSample().index);
                }
                priceChart.invalidate();
                axisWidth = priceChart.getFirstLayerType();
            }

            // --- Volume chart ---
            if (volumeChart != null && volumeChart.isShown()) {
                if (!chartState.hasDrawn) {
                    volumeChart.setChartData(chartData);
                } else if (chartData.lastSample() != null) {
                    volumeChart.updateLayersData(chartData, chartData.lastSample().index);
                }
                volumeChart.invalidate();
                volumeAxisWidth = volumeChart.getFirstLayerType();
            }

            axisWidth = Math.max(axisWidth, volumeAxisWidth);
            if (priceChart != null) {
                priceChart.setValueScaleWidth(axisWidth);
            }
            if (volumeChart != null && volumeChart.isShown()) {
                volumeChart.setValueScaleWidth(axisWidth);
            }

            chartState.hasDrawn = true;
        }
    }

    // ---------- Order Integration ----------

    /**
     * Bind the BestFive/BestTen order listeners and bind quote data.
     */
    private void bindOrderListeners() {
        if (listener.stock != null) {
            if (bestFive != null && bestFive.getVisibility() == View.VISIBLE) {
                bestFive.setOrderBuyListener(buyListener);
                bestFive.setOrderSellListener(sellListener);
                bestFive.bindQuote(dataService, listener.stock);

            } else if (bestTen != null) {
                bestTen.setOrderBuyListener(buyListener);
                bestTen.setOrderSellListener(sellListener);
                bestTen.bindQuote(dataService, listener.stock);
            }
        }
    }

    /**
     * Refresh the best-book depth display.
     */
    private void updateBestBook() {
        if (bestFive != null) {
            bestFive.bindDepth(listener.stock, bestFive.getWidth());
        } else if (bestTen != null) {
            bestTen.bindDepth(listener.stock, bestTen.getWidth());
        }
    }

// ---------- In/Out Bar ----------

    /**
     * Initialize the IN/OUT bar title and colors.
     */
    private void initInOutBar() {
        if (inOutPanel != null) {
            ((TextView) inOutPanel.findViewById(FinanceViewIds.Id.TV_TITLE))
                    .setText(labels.getString("IN_OUT_RATE"));

            InOutBar inOutBar = (InOutBar) inOutPanel.findViewById(FinanceViewIds.Id.view_inoutbar);
            inOutBar.setColors(0, 0);
        }
    }

    /**
     * Update the IN/OUT bar with current ask/bid flag ratios.
     */
    private void updateInOutBar() {
        StockData info = listener.stock;

        if (info.stockCode.equals("POW00") || info.stockCode.equals("OTC00") || info.productType.equals("ZZ"))
            return;

        float inPct;
        float outPct;
        float total;

        if (info.totalSellVolume == null || info.iopv == null
                || (info.totalSellVolume.equals("0") && info.iopv.equals("0")))
            {
            ((TextView) inOutPanel.findViewById(FinanceViewIds.Id.TV_IN)).setText("");
            ((TextView) inOutPanel.findViewById(FinanceViewIds.Id.TV_OUT)).setText("");

            ((InOutBar) inOutPanel.findViewById(FinanceViewIds.Id.view_inoutbar)).setColors(0, 0);
            total = 1;
            inPct = total;
            inPct = inPct / total;
            ((InOutBar) inOutPanel.findViewById(FinanceViewIds.Id.view_inoutbar)).setData(inPct);
        } else {
            ((TextView) inOutPanel.findViewById(FinanceViewIds.Id.TV_IN)).setText(info.totalSellVolume);
            ((TextView) inOutPanel.findViewById(FinanceViewIds.Id.TV_OUT)).setText(info.iopv);
            inPct = Float.parseFloat(info.totalSellVolume);
            outPct = Float.parseFloat(info.iopv);
            total = inPct + outPct;
            ((InOutBar) inOutPanel.findViewById(FinanceViewIds.Id.view_inoutbar)).setColors(0xFF005315, 0xFFE50000);
            inPct = inPct / total;
            ((InOutBar) inOutPanel.findViewById(FinanceViewIds.Id.view_inoutbar)).setData(inPct);
        }
    }

// ---------- Lifecycle ----------

    @Override
    public void markFinished() {

        if (dirty) {
            if (listener.stock != null && listener.stock.stockCode != null)
                dataService.getNetwork().sendTextWithAck(StockDetailView.this, listener.stock.stockCode,
                        true);
        }
        dirty = false;

        dataService.getNetwork().unsubscribeFrom(viewId, (ResponseCallback) this);
        dataService.getNetwork().unsubscribe(viewId, (EventListener) this);

        if (chartState.quoteData != null)
            listener.markRequestTime();

        finished = true;
        cancelRefresh();
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        onTopClick(400002);
        return true;
    }

    @Override
    public void onTopClick(int actionId) {
        switch (actionId) {
            case 400009:
            case 400002:
                cancelPending();
                break;
        }
    }

    @Override
    public boolean isCancelled() {
        return (dirty && !finished) ? true : false;
    }

    // ---------- EventListener ----------

    @Override
    public void onProgress(int progress, int total) {
        if(progress == 1)
            quoteHandler.sendEmptyMessage(0);
    }

    @Override
    public void onResponse(String token, byte[] data) {
        if (listener.stock != null && listener.stock.stockCode.equals(token) &&
                dataService.handleResponse(listener.stock, data)) {

            refreshHandler.sendEmptyMessage(0);

        }
    }

    @Override
    public void onEvent(RequestPair eventRecord) {
        int resultCode = 0;
        RequestPacket result = eventRecord.info;

        if (result == null || result.errorFlag != 0 || result.status != 0) {
            resultCode = -1;
        } else {

            if (result.token.equalsIgnoreCase("GETNCEX")) {
                parseChartData(result);
                resultCode = listener.sortField > 0 ? listener.sortField : 1;
            } else if (result.itemArray != null && result.itemArray[0] != null) {
                StockData entry = ((StockData) result.itemArray[0]);
                StockData current = listener.stock;
                if (current == null || !entry.stockCode.equals(current.stockCode) || entry.errorText != null) {
                    resultCode = -1;
                }
            } else {
                resultCode = -1;
            }
        }
        orderHandler.sendMessage(orderHandler.obtainMessage(resultCode, result));

    }

    private static final String SEPARATOR = String.valueOf('\u0002');

    // ---------- Chart Data Requests ----------
    private void parseChartData(RequestPacket response) {
        SimpleDateFormat ndf = new SimpleDateFormat("yyyyMMddHHmm");
        int offset = 0;

        while (offset < response.cachedBytes.length) {
            String necx = "";
            StockData currentStock = listener.stock;
            int blockLength = 0;
            // 4-byte little-endian block length
            for (int i = 0; i < 4; i++) {
                try {
                    blockLength += (int) ((int) (response.cachedBytes[offset + i] & 0xFF) << (i * 8));
                } catch (Exception e) {
                    e.printStackTrace();
                    DratetoLog.logDebug("error necx=" + necx);
                    return;
                }
            }
            offset += 4;

            try {
                String blockData = quoteFormatter.readString(
                        response.cachedBytes, offset, blockLength - 1);
                String[] blockFields = blockData.split(SEPARATOR);
                offset += blockLength;

                IntradaySeries necxData = null;
                long blockStartTs = -1;
                boolean newData = false;

                for (String field : blockFields) {
                    String[] keyValue = field.split("=");

                    if (keyValue.length == 2) {
                        if (keyValue[0].equals("S")) { // stock id
                            necx = keyValue[1];
                            if (chartState.quoteData != null && necx.equalsIgnoreCase(chartState.quoteData.code)) {
                                necxData = chartState.quoteData;
                            } else {
                                necxData = new IntradaySeries(
                                        currentStock.stockCode, currentStock.marketType, currentStock.productType);
                                newData = true;
                            }
                            necxData.firstPrice = Double.parseDouble(currentStock.upperLimit);
                            necxData.highLimit = Double.parseDouble(currentStock.lowerLimit);
                            if (TradeUiHelper.isUnavailablePrice(necxData.firstPrice, necxData.highLimit)) {
                                necxData.firstPrice = Double.NaN;
                                necxData.highLimit = Double.NaN;
                            }
                            necxData.scale = Double.parseDouble(currentStock.referencePrice);

                            if (newData) {
                                necxData.maxPrice = necxData.scale;
                                necxData.minPrice = necxData.scale;
                            }

                            necxData.precision = quoteFormatter.getPrecision(currentStock);

                        } else if (keyValue[0].equals("D")) { // trading date
                            if (newData)
                                necxData.label = keyValue[1];

                        } else if (keyValue[0].equals("B")) { // trading session/time info
                            if (newData) {
                                String raw = keyValue[1];
                                necxData.suffix = raw.substring(0, 1);
                                necxData.unit = raw.substring(1);

                                int sessions = Integer.parseInt(necxData.suffix);
                                String timeStr = raw.substring(1);

                                for (int i = 0; i < sessions; i++) {
                                    long startSlot = ndf.parse(necxData.label + timeStr.substring(0, 4)).getTime();
                                    if (blockStartTs == -1)
                                        blockStartTs = startSlot;
                                    else if (startSlot <= blockStartTs)
                                        startSlot += 24 * 60 * 60 * 1000;

                                    long endSlot = ndf.parse(necxData.label + timeStr.substring(4, 8)).getTime();
                                    if (endSlot < blockStartTs)
                                        endSlot += 24 * 60 * 60 * 1000;

                                    int start = (int) ((startSlot - blockStartTs) / (60 * 1000));
                                    int end = (int) ((endSlot - blockStartTs) / (60 * 1000));

                                    if (start < 0)
                                        start += 24 * 60;
                                    if (end < 0)
                                        end += 24 * 60;

                                    timeStr = timeStr.substring(8);
                                    necxData.addSession(start, end, startSlot, endSlot);
                                }
                            } else {
                                blockStartTs = ndf.parse(necxData.label + keyValue[1].substring(1, 5)).getTime();
                            }

                        } else if (keyValue[0].equals("L")) { // limit up/limit down
                            String[] ud = keyValue[1].split(",");
                            if (!ud[0].equals("-")
                                    && Double.parseDouble(ud[0]) > necxData.firstPrice)
                                necxData.firstPrice = Double.parseDouble(ud[0]);
                            if (!ud[1].equals("-")
                                    && Double.parseDouble(ud[1]) < necxData.highLimit)
                                necxData.highLimit = Double.parseDouble(ud[1]);

                        } else if (keyValue[0].equals("V")) { // highest/lowest price
                            String[] ud = keyValue[1].split(",");
                            if (!ud[0].equals("-")
                                    && Double.parseDouble(ud[0]) > necxData.maxPrice)
                                necxData.maxPrice = Double.parseDouble(ud[0]);
                            if (!ud[1].equals("-")
                                    && Double.parseDouble(ud[1]) < necxData.minPrice)
                                necxData.minPrice = Double.parseDouble(ud[1]);

                        } else if (keyValue[0].equals("O")) {
                            necxData.visible = keyValue[1].equals("Y");

                        } else if (keyValue[0].equals("H")) {
                            necxData.type = Integer.parseInt(keyValue[1]);

                        } else if (keyValue[0].equals("T")) {
                            necxData.adjusted = keyValue[1].equals("1");

                        } else if (keyValue[0].equals("C")) { // data points
                            String[] chartData = keyValue[1].trim()
                                    .split("\r\n");
                            for (int i = 0; i < chartData.length; i++) {
                                String[] chartPoint = chartData[i].split(",");
                                int dts = Integer.parseInt(chartPoint[0]);
                                long bizTime = (dts * 60 * 1000) + blockStartTs;

                                double bidPrice = 0;
                                long totalVolume = 0;

                                if (chartPoint.length == 3) {
                                    bidPrice = Double.parseDouble(chartPoint[1]);
                                    totalVolume = Long.parseLong(chartPoint[2]);
                                } else if (chartPoint.length == 6) {
                                    bidPrice = Double.parseDouble(chartPoint[4]);
                                    totalVolume = Long.parseLong(chartPoint[5]);
                                }

                                if ("ZZ".equals(currentStock.productType))
                                    totalVolume /= 1000000;

                                necxData.addSample(dts, bizTime, bidPrice, totalVolume);
                            }
                        }
                    }
                }
                chartState.quoteData = necxData;
            } catch (Exception e) {
                e.printStackTrace();
                DratetoLog.logDebug("error necx=" + necx);
            }
        }
    }

    /**
     * Request intraday chart data for the stock, continuing from the last received sample.
     */
    private void requestQuote(StockData realTimeData, IntradaySeries necxData) {
        Vector<CharSequence> stockArray = new Vector<CharSequence>();
        Vector<CharSequence> marketArray = new Vector<CharSequence>();
        Vector<CharSequence> labelArray = new Vector<CharSequence>();
        Vector<CharSequence> unitArray = new Vector<CharSequence>();
        Vector<CharSequence> suffixArray = new Vector<CharSequence>();
        Vector<CharSequence> mappingArray = new Vector<CharSequence>();

        if (realTimeData != null && realTimeData.errorText == null && realTimeData.marketType != null) {
            if (necxData != null) {
                labelArray.addElement(necxData.label);
                unitArray.addElement(necxData.unit);
                suffixArray.addElement(necxData.suffix);
                Sample last = necxData.lastSample();
                mappingArray.addElement(last != null ? String.valueOf(last.index) : "0");
            } else {
                labelArray.addElement("");
                unitArray.addElement("");
                suffixArray.addElement("");
                mappingArray.addElement("0");
            }

            stockArray.addElement(realTimeData.stockCode);
            marketArray.addElement(realTimeData.marketType);

            String inquiry = RequestBuilder.getInstance().buildNcexRequest(true,
                    (String[]) stockArray.toArray(new String[stockArray.size()]),
                    (String[]) marketArray.toArray(new String[marketArray.size()]),
                    (String[]) unitArray.toArray(new String[unitArray.size()]),
                    (String[]) labelArray.toArray(new String[labelArray.size()]),
                    (String[]) suffixArray.toArray(new String[suffixArray.size()]),
                    (String[]) mappingArray.toArray(new String[mappingArray.size()]));

            dataService.getNetwork().subscribeTopic(StockDetailView.this, inquiry, "STK", 100000);

        }
    }

    private void cancelRefresh() {
        refreshHandler.removeMessages(0);
        refreshHandler.removeMessages(1);
    }

    @Override
    public void closeAll() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.stock = null;
                buildLayout();
            }
        });
    }

}
