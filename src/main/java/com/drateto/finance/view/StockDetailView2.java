package com.drateto.finance.view;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.drateto.finance.core.ProgressBarBorderLayout;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.TradeOrderHelper;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.widget.OnTouchListenerImp1;
import com.drateto.finance.widget.PanelInfo;
import com.drateto.finance.widget.StockTitleView;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.popup2.ActionPopup;
import com.drateto.securities.object.ACCInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class StockDetailView2 extends MyView implements EventListener, ResponseCallback, TopBar.OnTopClickListener {
   private static final String SEPARATOR;
   private static String[] dealPanelLabels;
   private static int[] dealPanelFields;
   private static int[] dealPanelColors;
   private static String[] labelsWithBack;
   private static int[] fieldsWithBack;
   private static int[] colorsWithBack;
   private static String[] indexLabels;
   private static int[] indexFields;
   private static String[] warrantLabels;
   private static int[] warrantFields;
   private ViewState viewState;
   private StockTitleView stockPanel;
   private View chartFrame;
   private ChartView priceChart;
   private ChartView volumeChart;
   private PanelInfo infoPanel;
   private ImageButton prevButton;
   private ImageButton nextButton;
   private OnTouchListenerImp1 touchListener = new OnTouchListenerImp1();
   private StockDetailView2.ChartTouchListener chartTouchListener = new StockDetailView2.ChartTouchListener();
   private boolean useDefaultSelect = true;
   private int[] fieldCodes = null;
   private int redColor = 0;
   private int greenColor = 0;
   private int yellowColor = 0;
   private int transparentColor = 0;
   protected List<String> labelList = new ArrayList();
   protected TextView titleView;
   protected TopBar topBar;
   protected ActionPopup topBarMenu;
   private TradeOrderHelper orderHelper;
   private View.OnClickListener tendyClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         if (StockDetailView2.this.listener.stock != null && StockDetailView2.this.listener.stock.stockCode != null && StockDetailView2.this.listener.stock.stockCode.length() > 0) {
            StockDetailView2.this.requestWithCallback(100134, new Request(StockDetailView2.this.listener.stock.stockCode));
         }

      }
   };
   private PanelInfo.OnItemSelectListener panelItemListener = new PanelInfo.OnItemSelectListener() {
      @Override
      public void onItemSelected(int position) {
         StockData stock = StockDetailView2.this.listener.stock;
         if (StockDetailView2.this.fieldCodes != null && (StockDetailView2.this.fieldCodes == StockDetailView2.dealPanelFields || StockDetailView2.this.fieldCodes == StockDetailView2.fieldsWithBack) && StockDetailView2.this.dataManager.getPresenter().isValidCode(stock.marketType)) {
            switch(StockDetailView2.this.fieldCodes[position]) {
            case 2:
               StockDetailView2.this.orderHelper.placeOrder(StockDetailView2.this.listener.stock, 2, StockDetailView2.this.listener.stock.sellPrice, new Request());
               break;
            case 3:
               StockDetailView2.this.orderHelper.placeOrder(StockDetailView2.this.listener.stock, 1, StockDetailView2.this.listener.stock.buyPrice, new Request());
               break;
            }
         }

      }
   };
   private Handler refreshHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
         if (msg.what == 0) {
            StockDetailView2.this.hideProgress();
            StockDetailView2.this.showLoading(StockDetailView2.this.stringResources.getString("DATA_LOAD"));
            StockDetailView2.this.dataManager.getNetwork().subscribeTopicRoute(StockDetailView2.this, RequestBuilder.getInstance().buildQuoteRequest(StockDetailView2.this.listener.stock.stockCode), "STK", 100000, 1, StockDetailView2.this.getRouteType());
         }

      }
   };
   private Handler priceRefreshHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
         if (!StockDetailView2.this.finished) {
            if (msg.what == 0) {
               if (StockDetailView2.this.listener.stock == null) {
                  return;
               }

               if (StockDetailView2.this.stockPanel != null) {
                  StockDetailView2.this.stockPanel.setSTKItem(StockDetailView2.this.listener.stock);
                  StockDetailView2.this.stockPanel.invalidate();
               }

               StockDetailView2.this.updateInfoValues(StockDetailView2.this.listener.stock);
               if (StockDetailView2.this.listener.sortField == 1) {
                  this.removeMessages(1);
                  this.sendEmptyMessageDelayed(1, 5000L);
               }

               StockDetailView2.this.listener.sortField = 2;
               StockDetailView2.this.viewState.pendingUpdates++;
            } else if (msg.what == 1) {
               if (StockDetailView2.this.viewState.pendingUpdates > 0) {
                  StockDetailView2.this.viewState.pendingUpdates = 0;
                  StockDetailView2.this.requestTrendData(StockDetailView2.this.listener.stock, StockDetailView2.this.viewState.chartData);
               }

               this.sendEmptyMessageDelayed(1, 5000L);
            }
         }

      }
   };
   private Handler dataHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
         if (!StockDetailView2.this.finished) {
            if (msg.what < 0) {
               DratetoLog.logDebug("OrderStockInfo callback error");
               StockDetailView2.this.stopLoading();
               String message = TradeUiHelper.getResponseErrorMessage((RequestPacket)msg.obj);
               if (message != null) {
                  StockDetailView2.this.showProgressMessage(message);
               }

            } else {
               try {
                  if (msg.what == 0) {
                     StockDetailView2.this.listener.stock = ((RequestPacket)msg.obj).itemArray[0];
                     if (StockDetailView2.this.stockPanel != null) {
                        StockDetailView2.this.stockPanel.setSTKItem(StockDetailView2.this.listener.stock);
                        StockDetailView2.this.stockPanel.invalidate();
                     }

                     StockDetailView2.this.updateInfoValues(StockDetailView2.this.listener.stock);
                     if (StockDetailView2.this.useDefaultSelect) {
                        TradeUiHelper.showSuspendedTradeDialog(StockDetailView2.this.getActivity(), StockDetailView2.this.listener.stock);
                     }

                     StockDetailView2.this.listener.sortField = 1;
                     StockDetailView2.this.requestTrendData(StockDetailView2.this.listener.stock, StockDetailView2.this.viewState.chartData);
                  } else if (msg.what == 1) {
                     StockDetailView2.this.stopLoading();
                     StockDetailView2.this.hideProgress();
                     StockDetailView2.this.refreshCharts();
                     StockDetailView2.this.listener.setBusy(true);
                     StockDetailView2.this.dirty = true;
                     StockDetailView2.this.dataManager.getNetwork().sendTextFlagged(StockDetailView2.this, StockDetailView2.this.listener.stock.stockCode, true);
                  } else if (msg.what == 2) {
                     StockDetailView2.this.hideProgress();
                     StockDetailView2.this.refreshCharts();
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }

            }
         }
      }
   };
   private ScreenContext dataManager;
   private PriceFormatter formatter;
   private StringTable stringResources;

   public StockDetailView2(ScreenContext dataManager) {
      this.dataManager = dataManager;
      this.formatter = PriceFormatter.getInstance();
      this.stringResources = StringTable.getInstance();
      this.pageTitle = "走勢";
      this.orderHelper = new TradeOrderHelper(dataManager, this);
      if (dealPanelLabels == null) {
         dealPanelLabels = new String[]{this.stringResources.getString("STKITEM_DEAL"), this.stringResources.getString("STKITEM_UPDNPRICE"), this.stringResources.getString("STKITEM_RANGE"), this.stringResources.getString("STKITEM_BUY"), this.stringResources.getString("STKITEM_SELL"), this.stringResources.getString("STKITEM_ADV_PRICE"), this.stringResources.getString("STKITEM_STARTDAY"), this.stringResources.getString("STKITEM_VOLUM"), this.stringResources.getString("STKITEM_FLAP"), this.stringResources.getString("STKITEM_HI"), this.stringResources.getString("STKITEM_LOW"), this.stringResources.getString("STKITEM_OPEN"), this.stringResources.getString("STKITEM_YCLOSE"), this.stringResources.getString("STKITEM_INSIDE"), this.stringResources.getString("STKITEM_OUTSIDE")};
         dealPanelFields = new int[]{4, 8, 17, 3, 2, 21, 12, 7, 16, 5, 6, 9, 24, 19, 20};
         dealPanelColors = new int[]{PanelInfo.labelIds[3], PanelInfo.labelIds[4], PanelInfo.valueIds[3], PanelInfo.valueIds[4]};
      }

      if (labelsWithBack == null) {
         labelsWithBack = new String[]{this.stringResources.getString("STKITEM_DEAL"), this.stringResources.getString("STKITEM_UPDNPRICE"), this.stringResources.getString("STKITEM_RANGE"), this.stringResources.getString("STKITEM_BUY"), this.stringResources.getString("STKITEM_SELL"), this.stringResources.getString("STKITEM_ADV_PRICE"), this.stringResources.getString("STKITEM_STARTDAY"), this.stringResources.getString("STKITEM_VOLUM"), this.stringResources.getString("STKITEM_FLAP"), this.stringResources.getString("STKITEM_HI"), this.stringResources.getString("STKITEM_LOW"), this.stringResources.getString("STKITEM_OPEN"), this.stringResources.getString("STKITEM_YCLOSE"), this.stringResources.getString("STKITEM_INSIDE"), this.stringResources.getString("STKITEM_OUTSIDE"), this.stringResources.getString("STKITEM_BACK")};
         fieldsWithBack = new int[]{4, 8, 17, 3, 2, 21, 12, 7, 16, 5, 6, 9, 24, 19, 20, 26};
         colorsWithBack = new int[]{PanelInfo.labelIds[3], PanelInfo.labelIds[4], PanelInfo.valueIds[3], PanelInfo.valueIds[4]};
      }

      if (indexLabels == null) {
         indexLabels = new String[]{this.stringResources.getString("STKITEM_DEAL"), this.stringResources.getString("STKITEM_UPDNPRICE"), this.stringResources.getString("STKITEM_RANGE"), this.stringResources.getString("STKITEM_STARTDAY"), this.stringResources.getString("STKITEM_VOLUM"), "估量", this.stringResources.getString("STKITEM_OPEN"), this.stringResources.getString("STKITEM_HI"), this.stringResources.getString("STKITEM_LOW"), this.stringResources.getString("STKITEM_BUY_VOLUM"), this.stringResources.getString("STKITEM_SELL_VOLUM"), this.stringResources.getString("STKITEM_DEAL_VOLUM"), "買筆", "賣筆", "成筆", this.stringResources.getString("STKITEM_BUY_ADV"), this.stringResources.getString("STKITEM_SELL_ADV"), this.stringResources.getString("STKITEM_DEAL_ADV"), this.stringResources.getString("STKITEM_YCLOSE")};
         indexFields = new int[]{4, 8, 17, 12, 3, 31, 9, 5, 6, 10, 11, 7, 27, 28, 29, 22, 23, 25, 24};
      }

      if (warrantLabels == null) {
         warrantLabels = new String[]{this.stringResources.getString("STKITEM_DEAL"), this.stringResources.getString("STKITEM_UPDNPRICE"), this.stringResources.getString("STKITEM_RANGE"), this.stringResources.getString("STKITEM_OPEN"), this.stringResources.getString("STKITEM_HI"), this.stringResources.getString("STKITEM_LOW"), this.stringResources.getString("STKITEM_YCLOSE"), this.stringResources.getString("STKITEM_FLAP")};
         warrantFields = new int[]{4, 8, 17, 9, 5, 6, 24, 16};
      }

   }

   private INetworkHandle.RouteType getRouteType() {
      return this.listener.stock != null ? this.dataManager.getNetwork().parseRouteType(this.listener.stock.stockCode) : INetworkHandle.RouteType.DRATETO;
   }

   @Override
   public void onActivityReady() {
      try {
         Resources res = this.getActivity().getResources();
         this.redColor = res.getColor(R.color.red);
         this.greenColor = res.getColor(R.color.green);
         this.yellowColor = res.getColor(R.color.yellow);
         this.transparentColor = res.getColor(R.color.transparent);
         if (this.listener.payload != null && this.listener.payload instanceof StockDetailView2.ViewState) {
            this.viewState = (StockDetailView2.ViewState)this.listener.payload;
         } else {
            this.viewState = new StockDetailView2.ViewState();
            this.listener.payload = this.viewState;
         }

         if (this.listener.stock != null) {
            this.listener.sortOrder = 0;
         } else {
            this.listener.sortOrder = -1;
         }

         this.dirty = false;
         this.dataManager.getNetwork().sendRequestTo(this.viewId, (ResponseCallback)this);
         this.dataManager.getNetwork().sendRequest(this.viewId, (EventListener)this);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private void buildLayout() {
      ProgressBarLayout container = (ProgressBarLayout)this.getContainer();
      LinearLayout contents = container.getBody();
      contents.removeAllViews();
      ViewGroup titleBar = container.getTopLayout();
      titleBar.removeAllViews();
      if (this.style == 0) {
         this.topBar = this.buildTopBar(titleBar);
      }

      if (this.arrowMode == 0) {
         this.stockPanel = new StockTitleView(this.getActivity(), this);
         this.stockPanel.setSTKItem(this.listener.stock);
         this.stockPanel.setMode(0);
         contents.addView(this.stockPanel, new LinearLayout.LayoutParams(-1, this.stockPanel.getPanelHeight()));
      }

      View view;
      LinearLayout.LayoutParams lparams;
      if (this.listener.sortOrder == -1) {
         String message = TradeUiHelper.getUnsupportedFuncMessage().replace("${FuncName}", this.pageTitle);
         view = this.createNotSupportedView(message);
         view.setId(R.id.panel_diagram);
         lparams = new LinearLayout.LayoutParams(-1, -2);
         lparams.weight = 1.0F;
         contents.addView(view, lparams);
      } else {
         this.chartFrame = this.inflateView(R.layout.combined_frame_rt_diagram);
         contents.addView(this.chartFrame, new LinearLayout.LayoutParams(-1, -1));
         this.priceChart = (ChartView)this.chartFrame.findViewById(R.id.panel_chart_price);
         this.volumeChart = (ChartView)this.chartFrame.findViewById(R.id.panel_chart_volum);
         this.updateCharts(this.listener.stock);
         this.infoPanel = (PanelInfo)this.chartFrame.findViewById(R.id.panel_info);
         this.infoPanel.setOnItemListener(this.panelItemListener);
         this.updateInfoPanel(this.listener.stock);
      }

      if (ACCInfo.getInstance().isTendyEnabled()) {
         container.setTendyButton(this.getActivity(), this.tendyClickListener);
         boolean shown = this.listener.stock != null && this.listener.stock.marketType != null && !this.listener.stock.marketType.equals("03") && !this.listener.stock.marketType.equals("04") && !this.listener.stock.marketType.equals("05") && this.listener.stock.productType != null && !this.listener.stock.productType.equals("ZZ");
         ((ProgressBarLayout)this.getContainer()).setTendyButtonVisible(shown);
      }

   }

   private void updateCharts(StockData stock) {
      int priceWidth = 0;
      int volumeWidth = 0;
      if (stock != null) {
         this.touchListener.init(this.getActivity(), this.chartTouchListener);
         if (this.priceChart != null) {
            ArrayList<ChartComponent> layers = new ArrayList();
            RealtimeLineChart priceLayer = this.viewState.priceLayer;
            if (priceLayer == null) {
               priceLayer = new RealtimeLineChart();
               priceLayer.setAutoScale(this.viewState.showIndicators);
               this.viewState.priceLayer = priceLayer;
            }

            layers.add(priceLayer);
            this.priceChart.setLayers(layers);
            this.priceChart.setOnTouchListener(this.touchListener);
            this.priceChart.setVisibility(0);
            if (this.viewState.chartData != null && this.viewState.chartDrawn) {
               this.priceChart.setChartData(this.viewState.chartData);
            }

            priceWidth = this.priceChart.computeValueScaleWidth();
            boolean indexChart = stock.marketType != null && stock.marketType.equals("05");
            this.priceChart.setAreaVisibility(false, indexChart, true);
         }

         if (this.volumeChart != null) {
            if (stock.marketType != null && stock.marketType.equals("05")) {
               this.volumeChart.setVisibility(8);
            } else {
               this.volumeChart.setVisibility(0);
               ArrayList<ChartComponent> layers = new ArrayList();
               VolumeIndicator volumeLayer = this.viewState.volumeLayer;
               if (volumeLayer == null) {
                  volumeLayer = new VolumeIndicator();
                  this.viewState.volumeLayer = volumeLayer;
               }

               layers.add(volumeLayer);
               this.volumeChart.setLayers(layers);
               this.volumeChart.setOnTouchListener(this.touchListener);
               this.volumeChart.setVisibility(0);
               if (this.viewState.chartData != null && this.viewState.chartDrawn) {
                  this.volumeChart.setChartData(this.viewState.chartData);
               }

               volumeWidth = this.volumeChart.computeValueScaleWidth();
            }
         }

         int width = Math.max(priceWidth, volumeWidth);
         if (this.priceChart != null) {
            this.priceChart.setWidthValueScale(width);
         }

         if (this.volumeChart != null && this.volumeChart.isShown()) {
            this.volumeChart.setWidthValueScale(width);
         }
      } else {
         if (this.priceChart != null) {
            this.priceChart.setVisibility(4);
         }

         if (this.volumeChart != null) {
            this.volumeChart.setVisibility(4);
         }
      }

   }

   private void refreshCharts() {
      int priceWidth = 0;
      int volumeWidth = 0;
      IntradaySeries data = this.viewState.chartData;
      if (data != null) {
         if (this.priceChart != null) {
            if (!this.viewState.chartDrawn) {
               this.priceChart.setChartData(data);
            } else {
               Sample sample = data.lastSample();
               if (sample != null) {
                  this.priceChart.updateLayersData(data, sample.index);
               }
            }

            this.priceChart.invalidate();
            priceWidth = this.priceChart.computeValueScaleWidth();
         }

         if (this.volumeChart != null && this.volumeChart.isShown()) {
            if (!this.viewState.chartDrawn) {
               this.volumeChart.setChartData(data);
            } else {
               Sample sample = data.lastSample();
               if (sample != null) {
                  this.volumeChart.updateLayersData(data, sample.index);
               }
            }

            this.volumeChart.invalidate();
            volumeWidth = this.volumeChart.computeValueScaleWidth();
         }

         int width = Math.max(priceWidth, volumeWidth);
         if (this.priceChart != null) {
            this.priceChart.setWidthValueScale(width);
         }

         if (this.volumeChart != null && this.volumeChart.isShown()) {
            this.volumeChart.setWidthValueScale(width);
         }

         this.viewState.chartDrawn = true;
      }

   }

   @Override
   public void onLayoutChanged(int orientation, int uiMode) {
      this.buildLayout();
   }

   @Override
   public void onPause() {
      if (this.listener.sortOrder != -1) {
         if (this.listener.isRequestTimedOut()) {
            try {
               if (this.listener.stock != null) {
                  this.updateInfoValues(this.listener.stock);
               }

               this.listener.sortField = 1;
               this.dirty = true;
               this.dataManager.getNetwork().sendTextFlagged(this, this.listener.stock.stockCode, true);
            } catch (Exception e) {
               e.printStackTrace();
            }

         } else {
            this.showLoading(this.stringResources.getString("DATA_LOAD"));
            this.dataManager.getNetwork().subscribeTopicRoute(this, RequestBuilder.getInstance().buildQuoteRequest(this.listener.stock.stockCode), "STK", 100000, 1, this.getRouteType());
         }
      }

   }

   private void updateInfoPanel(StockData stock) {
      if (this.infoPanel != null && stock != null) {
         if (!stock.stockCode.equals("POW00") && !stock.stockCode.equals("OTC00")) {
            if (stock.productType.equals("ZZ")) {
               this.infoPanel.loadPages(warrantLabels, (int[])null, false);
            } else if (!stock.marketType.equals("03") && !stock.marketType.equals("04")) {
               this.infoPanel.loadPages(dealPanelLabels, dealPanelColors, false);
            } else {
               this.infoPanel.loadPages(labelsWithBack, colorsWithBack, false);
            }
         } else {
            this.infoPanel.loadPages(indexLabels, (int[])null, false);
         }

      }
   }

   private void updateInfoValues(StockData stock) {
      if (this.infoPanel != null && stock != null) {
         this.fieldCodes = null;
         if (!stock.stockCode.equals("POW00") && !stock.stockCode.equals("OTC00")) {
            if (stock.productType.equals("ZZ")) {
               this.fieldCodes = warrantFields;
            } else if (!stock.marketType.equals("03") && !stock.marketType.equals("04")) {
               this.fieldCodes = dealPanelFields;
            } else {
               this.fieldCodes = fieldsWithBack;
            }
         } else {
            this.fieldCodes = indexFields;
         }

         for(int i = 0; i < this.fieldCodes.length; ++i) {
            TextView valueView = (TextView)this.infoPanel.getValueView(i);
            this.setCellValue(valueView, stock, this.fieldCodes[i]);
         }

      }
   }

   private void setCellValue(TextView valueView, StockData stock, int fieldId) {
      switch(fieldId) {
      case 2:
         if (stock.sellPrice != null && !stock.sellPrice.equals("0") && (!stock.marketType.equals("05") || !stock.productType.equals("02"))) {
            this.setColoredValue(valueView, stock, stock.sellPrice);
         } else {
            valueView.setBackgroundColor(this.transparentColor);
            valueView.setTextColor(this.yellowColor);
            valueView.setText("--");
         }
         break;
      case 3:
         if (stock.buyPrice != null && !stock.buyPrice.equals("0") && (!stock.marketType.equals("05") || !stock.productType.equals("02"))) {
            if (stock.productType.equals("ZZ")) {
               valueView.setBackgroundColor(this.transparentColor);
               valueView.setTextColor(this.yellowColor);
               valueView.setText(this.formatter.formatNumber(stock.buyPrice));
            } else {
               this.setColoredValue(valueView, stock, stock.buyPrice);
            }
         } else {
            valueView.setBackgroundColor(this.transparentColor);
            valueView.setTextColor(this.yellowColor);
            valueView.setText("--");
         }
         break;
      case 4:
         if (stock.dealPrice != null && !stock.dealPrice.equals("0")) {
            this.setColoredValue(valueView, stock, stock.dealPrice);
         } else {
            valueView.setBackgroundColor(this.transparentColor);
            valueView.setTextColor(this.yellowColor);
            valueView.setText("--");
         }
         break;
      case 5:
         if (stock.highPrice != null && !stock.highPrice.equals("0")) {
            this.setColoredValue(valueView, stock, stock.highPrice);
         } else {
            valueView.setBackgroundColor(this.transparentColor);
            valueView.setTextColor(this.yellowColor);
            valueView.setText("--");
         }
         break;
      case 6:
         if (stock.lowPrice != null && !stock.lowPrice.equals("0")) {
            this.setColoredValue(valueView, stock, stock.lowPrice);
         } else {
            valueView.setBackgroundColor(this.transparentColor);
            valueView.setTextColor(this.yellowColor);
            valueView.setText("--");
         }
         break;
      case 7:
         valueView.setTextColor(this.yellowColor);
         if (stock.totalVolume != null && !stock.totalVolume.equals("0")) {
            valueView.setText(this.formatter.formatNumber(stock.totalVolume));
         } else {
            valueView.setText("--");
         }
         break;
      case 8:
         if (stock.change != null && !stock.change.equals("0")) {
            valueView.setTextColor(this.formatter.getChangeColor(stock.referencePrice, stock.dealPrice));
            valueView.setText(stock.change);
         } else {
            valueView.setTextColor(this.yellowColor);
            valueView.setText("--");
         }
         break;
      case 9:
         if (stock.openPrice != null && !stock.openPrice.equals("0")) {
            this.setColoredValue(valueView, stock, stock.openPrice);
         } else {
            valueView.setTextColor(this.yellowColor);
            valueView.setText("--");
         }
         break;
      case 10:
         valueView.setTextColor(this.yellowColor);
         if (stock.tradeVolume != null && !stock.tradeVolume.equals("0")) {
            valueView.setText(this.formatter.formatPrice(stock.marketType, stock.tradeVolume));
         } else {
            valueView.setText("--");
         }
         break;
      case 11:
         valueView.setTextColor(this.yellowColor);
         if (stock.highPrice != null && !stock.highPrice.equals("0")) {
            valueView.setText(this.formatter.formatPrice(stock.marketType, stock.amount));
         } else {
            valueView.setText("--");
         }
         break;
      case 12:
         if (stock.finalPrice != null && !stock.finalPrice.equals("0")) {
            if (stock.productType.equals("ZZ")) {
               valueView.setTextColor(this.yellowColor);
            } else if (stock.outVolumeInfo != null && stock.outVolumeInfo.equals("0")) {
               valueView.setTextColor(this.greenColor);
            } else {
               valueView.setTextColor(this.redColor);
            }

            valueView.setText(this.formatter.formatNumber(stock.finalPrice));
         } else {
            valueView.setTextColor(this.yellowColor);
            valueView.setText("--");
         }
         break;
      case 16:
         valueView.setTextColor(this.yellowColor);
         if (stock.amplitude != null && !stock.amplitude.equals("0")) {
            valueView.setText(stock.amplitude);
         } else {
            valueView.setText("--");
         }
         break;
      case 17:
         if (stock.changePercent != null && !stock.changePercent.equals("0")) {
            valueView.setTextColor(this.formatter.getChangeColor(stock.referencePrice, stock.dealPrice));
            valueView.setText(stock.changePercent);
         } else {
            valueView.setTextColor(this.yellowColor);
            valueView.setText("--");
         }
         break;
      case 19:
         if (stock.totalSellVolume != null && !stock.totalSellVolume.equals("0")) {
            valueView.setTextColor(this.greenColor);
            valueView.setText(this.formatter.formatNumber(stock.totalSellVolume));
         } else {
            valueView.setTextColor(this.yellowColor);
            valueView.setText("--");
         }
         break;
      case 20:
         if (stock.iopv != null && !stock.iopv.equals("0")) {
            valueView.setTextColor(this.redColor);
            valueView.setText(this.formatter.formatNumber(stock.iopv));
         } else {
            valueView.setTextColor(this.yellowColor);
            valueView.setText("--");
         }
         break;
      case 21:
         if (stock.tradeValue != null && stock.totalVolume != null && !stock.totalVolume.equals("0") && !stock.tradeValue.equals("0")) {
            float ratio = 0.0F;
            valueView.setTextColor(this.yellowColor);

            try {
               ratio = Float.parseFloat(stock.tradeValue) / Float.parseFloat(stock.totalVolume);
               if ((stock.marketType.equals("07") || stock.marketType.equals("08")) && stock.scale > 0) {
                  ratio /= (float)stock.scale;
               }
            } catch (Exception e) {
               ratio = 0.0F;
            }

            if (ratio == 0.0F) {
               valueView.setText("--");
            } else {
               this.setColoredValue(valueView, stock, String.format("%1.2f", ratio));
            }
         } else {
            valueView.setBackgroundColor(this.transparentColor);
            valueView.setTextColor(this.yellowColor);
            valueView.setText("--");
         }
         break;
      case 22:
         valueView.setTextColor(this.yellowColor);
         if (stock.prevClose != null && !stock.prevClose.equals("0")) {
            valueView.setText(String.format("%1.2f", Float.parseFloat(stock.tradeVolume) / Float.parseFloat(stock.prevClose)));
         } else {
            valueView.setText("--");
         }
         break;
      case 23:
         valueView.setTextColor(this.yellowColor);
         if (stock.limitUp != null && !stock.limitUp.equals("0")) {
            valueView.setText(String.format("%1.2f", Float.parseFloat(stock.amount) / Float.parseFloat(stock.limitUp)));
         } else {
            valueView.setText("--");
         }
         break;
      case 24:
         valueView.setTextColor(this.yellowColor);
         if (stock.referencePrice != null && !stock.referencePrice.equals("0")) {
            valueView.setText(stock.referencePrice);
         } else {
            valueView.setText("--");
         }
         break;
      case 25:
         valueView.setTextColor(this.yellowColor);
         if (stock.sellPrice != null && !stock.sellPrice.equals("0")) {
            valueView.setText(String.format("%1.2f", Float.parseFloat(stock.totalVolume) / Float.parseFloat(stock.sellPrice)));
         } else {
            valueView.setText("--");
         }
         break;
      case 26:
         valueView.setTextColor(this.yellowColor);
         if (stock.openInterest != null && !stock.openInterest.equals("0")) {
            valueView.setText(stock.openInterest);
         } else {
            valueView.setText("--");
         }
         break;
      case 27:
         valueView.setTextColor(this.yellowColor);
         if (stock.highPrice != null && !stock.highPrice.equals("0")) {
            valueView.setText(this.formatter.formatPrice(stock.marketType, stock.prevClose));
         } else {
            valueView.setText("--");
         }
         break;
      case 28:
         valueView.setTextColor(this.yellowColor);
         if (stock.highPrice != null && !stock.highPrice.equals("0")) {
            valueView.setText(this.formatter.formatPrice(stock.marketType, stock.limitUp));
         } else {
            valueView.setText("--");
         }
         break;
      case 29:
         valueView.setTextColor(this.yellowColor);
         if (stock.highPrice != null && !stock.highPrice.equals("0")) {
            valueView.setText(this.formatter.formatPrice(stock.marketType, stock.sellPrice));
         } else {
            valueView.setText("--");
         }
         break;
      case 31:
         valueView.setTextColor(-16711681);
         if (stock.displayLabel != null && !stock.displayLabel.equals("0")) {
            valueView.setText(this.formatter.formatNumber(stock.displayLabel));
         } else {
            valueView.setText("--");
         }
      }

   }

   private void setColoredValue(TextView valueView, StockData stock, String value) {
      if (stock.upperLimit.equals(value)) {
         valueView.setBackgroundColor(-6750208);
         valueView.setTextColor(-1);
      } else if (stock.lowerLimit.equals(value)) {
         valueView.setBackgroundColor(-16738048);
         valueView.setTextColor(-1);
      } else if (Float.parseFloat(value) > Float.parseFloat(stock.referencePrice)) {
         valueView.setBackgroundColor(this.transparentColor);
         valueView.setTextColor(this.redColor);
      } else if (Float.parseFloat(value) < Float.parseFloat(stock.referencePrice)) {
         valueView.setBackgroundColor(this.transparentColor);
         valueView.setTextColor(this.greenColor);
      } else {
         valueView.setTextColor(this.yellowColor);
      }

      valueView.setText(value);
   }

   @Override
   public void showLoading(String message) {
      this.setButtonsEnabled(false);
      super.showLoading(message);
   }

   @Override
   public void stopLoading() {
      this.setButtonsEnabled(true);
      super.stopLoading();
   }

   private void setButtonsEnabled(boolean enabled) {
      if (this.prevButton != null) {
         this.prevButton.setEnabled(enabled);
      }

      if (this.nextButton != null) {
         this.nextButton.setEnabled(enabled);
      }

   }

   @Override
   public boolean onKeyDown(KeyEvent event) {
      this.onTopClick(400002);
      return true;
   }

   @Override
   public void onTopClick(int action) {
      if (action == 400009 || action == 400002) {
         this.cancelPending();
      }

   }

   @Override
   public void markFinished() {
      if (this.dirty && this.listener.stock != null && this.listener.stock.stockCode != null) {
         this.dataManager.getNetwork().sendTextWithAck(this, this.listener.stock.stockCode, true);
      }

      this.dirty = false;
      this.dataManager.getNetwork().unsubscribeFrom(this.viewId, (ResponseCallback)this);
      this.dataManager.getNetwork().unsubscribe(this.viewId, (EventListener)this);
      if (this.viewState.chartData != null) {
         this.listener.markRequestTime();
      }

      this.finished = true;
      this.cancelPendingUpdates();
   }

   @Override
   public boolean isCancelled() {
      return this.dirty && !this.finished;
   }

   @Override
   public void onProgress(int counter, int progress) {
      if (counter == 1) {
         this.refreshHandler.sendEmptyMessage(0);
      }

   }

   @Override
   public void onResponse(String id, byte[] data) {
      if (this.listener.stock != null && this.listener.stock.stockCode.equals(id) && this.dataManager.handleResponse(this.listener.stock, data)) {
         this.priceRefreshHandler.sendEmptyMessage(0);
      }

   }

   @Override
   public void onEvent(RequestPair request) {
      int what = 0;
      RequestPacket dataResponse = request.info;
      if (dataResponse != null && dataResponse.errorFlag == 0 && dataResponse.status == 0) {
         if (dataResponse.token.equalsIgnoreCase("GETNCEX")) {
            this.parseTrendData(dataResponse);
            what = this.listener.sortField > 0 ? this.listener.sortField : 1;
         } else if (dataResponse.itemArray != null && dataResponse.itemArray[0] != null) {
            StockData stock = dataResponse.itemArray[0];
            if (!stock.stockCode.equals(this.listener.stock.stockCode) || stock.errorText != null) {
               what = -1;
            }
         } else {
            what = -1;
         }
      } else {
         what = -1;
      }

      this.dataHandler.sendMessage(this.dataHandler.obtainMessage(what, dataResponse));
   }

   private void parseTrendData(RequestPacket packet) {
      SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");

      // each block is a 4-byte little-endian length followed by key=value nodes
      for(int pos = 0; pos < packet.cachedBytes.length; ) {
         if (pos + 4 > packet.cachedBytes.length) {
            break;
         }

         int size = 0;
         String necx = "";
         long base = -1L;
         int intervalCount = 0;
         StockData stock = this.listener.stock;
         boolean newData = false;

         try {
            for(int j = 0; j < 4; ++j) {
               size += (packet.cachedBytes[pos + j] & 255) << j * 8;
            }

            pos += 4;
            String text = this.formatter.readString(packet.cachedBytes, pos, size - 1);
            pos += size;
            String[] nodes = text.split(SEPARATOR);
            IntradaySeries chartData = null;

            for(int k = 0; k < nodes.length; ++k) {
               String node = nodes[k];
               String[] parts = node.split("=");
               if (parts.length == 2) {
                  if (parts[0].equals("S")) {
                     necx = parts[1];
                     if (this.viewState.chartData != null && necx.equalsIgnoreCase(this.viewState.chartData.code)) {
                        chartData = this.viewState.chartData;
                     } else {
                        newData = true;
                        chartData = new IntradaySeries(stock.stockCode, stock.marketType, stock.productType);
                     }

                     chartData.firstPrice = Double.parseDouble(stock.upperLimit);
                     chartData.highLimit = Double.parseDouble(stock.lowerLimit);
                     if (TradeUiHelper.isUnavailablePrice(chartData.firstPrice, chartData.highLimit)) {
                        chartData.firstPrice = Double.NaN;
                        chartData.highLimit = Double.NaN;
                     }

                     chartData.scale = Double.parseDouble(stock.referencePrice);
                     if (newData) {
                        chartData.maxPrice = chartData.scale;
                        chartData.minPrice = chartData.scale;
                     }

                     chartData.precision = this.formatter.getPrecision(stock);
                  } else if (parts[0].equals("D")) {
                     if (newData) {
                        chartData.label = parts[1];
                     }
                  } else if (parts[0].equals("B")) {
                     if (newData) {
                        // one digit of session count, then HHmm start/end pairs
                        String interval = parts[1];
                        chartData.suffix = interval.substring(0, 1);
                        chartData.unit = interval.substring(1);
                        intervalCount = Integer.parseInt(chartData.suffix);
                        interval = interval.substring(1);

                        for(int i = 0; i < intervalCount; ++i) {
                           long start = df.parse(chartData.label + interval.substring(0, 4)).getTime();
                           if (base == -1L) {
                              base = start;
                           } else if (start <= base) {
                              start += 86400000L;
                           }

                           long end = df.parse(chartData.label + interval.substring(4, 8)).getTime();
                           if (end < base) {
                              end += 86400000L;
                           }

                           int offset = (int)((start - base) / 60000L);
                           int len = (int)((end - base) / 60000L);
                           if (offset < 0) {
                              offset += 1440;
                           }

                           if (len < 0) {
                              len += 1440;
                           }

                           interval = interval.substring(8);
                           chartData.addSession(offset, len, start, end);
                        }
                     } else {
                        base = df.parse(chartData.label + parts[1].substring(1, 5)).getTime();
                     }
                  } else if (parts[0].equals("L")) {
                     String[] limits = parts[1].split(",");
                     if (!limits[0].equals("-") && Double.parseDouble(limits[0]) > chartData.firstPrice) {
                        chartData.firstPrice = Double.parseDouble(limits[0]);
                     }

                     if (!limits[1].equals("-") && Double.parseDouble(limits[1]) < chartData.highLimit) {
                        chartData.highLimit = Double.parseDouble(limits[1]);
                     }
                  } else if (parts[0].equals("V")) {
                     String[] vols = parts[1].split(",");
                     if (!vols[0].equals("-") && Double.parseDouble(vols[0]) > chartData.maxPrice) {
                        chartData.maxPrice = Double.parseDouble(vols[0]);
                     }

                     if (!vols[1].equals("-") && Double.parseDouble(vols[1]) < chartData.minPrice) {
                        chartData.minPrice = Double.parseDouble(vols[1]);
                     }
                  } else if (parts[0].equals("O")) {
                     chartData.visible = parts[1].equals("Y");
                  } else if (parts[0].equals("H")) {
                     chartData.type = Integer.parseInt(parts[1]);
                  } else if (parts[0].equals("T")) {
                     chartData.adjusted = parts[1].equals("1");
                  } else if (parts[0].equals("C")) {
                     String[] sampleData = parts[1].trim().split("\r\n");

                     for(int i = 0; i < sampleData.length; ++i) {
                        String[] fields = sampleData[i].split(",");
                        int minute = Integer.parseInt(fields[0]);
                        long ts = base + 60000 * minute;
                        double price = 0.0D;
                        long vol = 0L;
                        if (fields.length == 3) {
                           price = Double.parseDouble(fields[1]);
                           vol = Long.parseLong(fields[2]);
                        } else if (fields.length == 6) {
                           price = Double.parseDouble(fields[4]);
                           vol = Long.parseLong(fields[5]);
                        }

                        if (stock.productType.equals("ZZ")) {
                           vol /= 1000000L;
                        }

                        chartData.addSample(minute, ts, price, vol);
                     }
                  }
               }
            }

            this.viewState.chartData = chartData;
         } catch (Exception e) {
            e.printStackTrace();
            DratetoLog.logDebug("error necx=" + necx);
         }
      }

   }

   private void requestTrendData(StockData stock, IntradaySeries chartData) {
      Vector stks = new Vector();
      Vector marketTypes = new Vector();
      Vector dates = new Vector();
      Vector terms = new Vector();
      Vector intervals = new Vector();
      Vector indexes = new Vector();
      if (stock.errorText == null && stock.marketType != null) {
         if (chartData != null) {
            dates.addElement(chartData.label);
            terms.addElement(chartData.unit);
            intervals.addElement(chartData.suffix);
            Sample sample = chartData.lastSample();
            indexes.addElement(sample != null ? String.valueOf(sample.index) : "0");
         } else {
            dates.addElement("");
            terms.addElement("");
            intervals.addElement("");
            indexes.addElement("0");
         }

         stks.addElement(stock.stockCode);
         marketTypes.addElement(stock.marketType);
         String data = RequestBuilder.getInstance().buildNcexRequest(true, (String[])stks.toArray(new String[stks.size()]), (String[])marketTypes.toArray(new String[marketTypes.size()]), (String[])terms.toArray(new String[terms.size()]), (String[])dates.toArray(new String[dates.size()]), (String[])intervals.toArray(new String[intervals.size()]), (String[])indexes.toArray(new String[indexes.size()]));
         this.dataManager.getNetwork().subscribeTopicRoute(this, data, "STK", 100000, 1, this.getRouteType());
      }

   }

   private void cancelPendingUpdates() {
      this.priceRefreshHandler.removeMessages(0);
      this.priceRefreshHandler.removeMessages(1);
   }

   protected TopBar buildTopBar(ViewGroup view) {
      TopBar topBar = null;
      ProgressBarLayout container = (ProgressBarLayout)this.getContainer();
      if (container instanceof ProgressBarBorderLayout) {
         ((ProgressBarBorderLayout)container).getBorder().setBackgroundColor(0);
      }

      if (this.displayMode == MyView.DisplayMode.Small) {
         this.topBarMenu = MenuFactory.createMenu(this);
         view.removeAllViews();
         topBar = new TopBar(this.getActivity());
         topBar.setOnTopClickListener(this);
         LinearLayout titleLayout = new LinearLayout(this.getActivity());
         titleLayout.setOrientation(0);
         LinearLayout firstLine = new LinearLayout(this.getActivity());
         firstLine.setOrientation(0);
         LinearLayout secondLine = new LinearLayout(this.getActivity());
         secondLine.setOrientation(0);
         MenuFactory.addTopBarButtons(this, this.titleView, this.topBarMenu, "即時走勢 ▼", (TextView)null, null, null, titleLayout, firstLine, secondLine);
         topBar.setupEmptyTitleBar(3, titleLayout, firstLine, secondLine, this.pageId);
         view.addView(topBar);
      }

      return topBar;
   }

   static {
      SEPARATOR = String.valueOf('\u0002');
      dealPanelLabels = null;
      dealPanelFields = null;
      dealPanelColors = null;
      labelsWithBack = null;
      fieldsWithBack = null;
      colorsWithBack = null;
      indexLabels = null;
      indexFields = null;
      warrantLabels = null;
      warrantFields = null;
   }

   private class ChartTouchListener implements OnTouchListenerImp1.GestureCallback {
      @Override
      public void onZoomOut(View view) {
      }

      @Override
      public void onZoomIn(View view) {
      }

      @Override
      public boolean onSingleTap(View v, float x, float y) {
         int index;
         if (StockDetailView2.this.viewState.crosshairActive) {
            index = -1;
            if (StockDetailView2.this.priceChart != null) {
               index = StockDetailView2.this.priceChart.findIndexAt(x, y);
            }

            if (index != -1) {
               if (StockDetailView2.this.priceChart != null) {
                  StockDetailView2.this.priceChart.setSelect(index);
               }

               if (StockDetailView2.this.volumeChart != null) {
                  StockDetailView2.this.volumeChart.setSelect(index);
               }
            }

            StockDetailView2.this.invalidateContainer();
         } else if (v == StockDetailView2.this.priceChart && StockDetailView2.this.viewState.priceLayer != null) {
            StockDetailView2.this.viewState.showIndicators = !StockDetailView2.this.viewState.showIndicators;
            StockDetailView2.this.viewState.priceLayer.setAutoScale(StockDetailView2.this.viewState.showIndicators);
            StockDetailView2.this.priceChart.layoutLayers();
            StockDetailView2.this.priceChart.invalidate();
         }

         return false;
      }

      @Override
      public boolean onLongPress(View v, float x, float y) {
         int index = -1;
         if (StockDetailView2.this.priceChart != null && StockDetailView2.this.priceChart.getSelect() == -1) {
            index = StockDetailView2.this.priceChart.findIndexAt(x, y);
         }

         StockDetailView2.this.viewState.crosshairActive = index != -1;
         if (StockDetailView2.this.displayMode == MyView.DisplayMode.Small) {
            StockDetailView2.this.touchListener.setDisallowIntercept(StockDetailView2.this.viewState.crosshairActive);
         }

         if (StockDetailView2.this.priceChart != null) {
            StockDetailView2.this.priceChart.setSelect(index);
            StockDetailView2.this.priceChart.invalidate();
         }

         if (StockDetailView2.this.volumeChart != null) {
            StockDetailView2.this.volumeChart.setSelect(index);
            StockDetailView2.this.volumeChart.invalidate();
         }

         return true;
      }

      @Override
      public boolean onDrag(View view, float sx, float sy, float ex, float ey) {
         if (StockDetailView2.this.viewState.crosshairActive) {
            int index = -1;
            if (StockDetailView2.this.priceChart != null) {
               index = StockDetailView2.this.priceChart.findIndexAt(ex, ey);
            }

            if (index != -1) {
               if (StockDetailView2.this.priceChart != null) {
                  StockDetailView2.this.priceChart.setSelect(index);
                  StockDetailView2.this.priceChart.invalidate();
               }

               if (StockDetailView2.this.volumeChart != null) {
                  StockDetailView2.this.volumeChart.setSelect(index);
                  StockDetailView2.this.volumeChart.invalidate();
               }
            }
         }

         return true;
      }

      @Override
      public boolean onDown(View view, float x, float y) {
         return false;
      }

      @Override
      public boolean onFling(View view, int direction, int speed) {
         return false;
      }

      @Override
      public boolean onDoubleTap(View view, float x, float y) {
         return false;
      }
   }

   private class ViewState {
      IntradaySeries chartData = null;
      RealtimeLineChart priceLayer = null;
      VolumeIndicator volumeLayer = null;
      boolean chartDrawn = false;
      boolean showIndicators = false;
      boolean crosshairActive = false;
      int pendingUpdates = 0;
   }
}
