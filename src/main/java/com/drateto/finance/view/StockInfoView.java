/*
 * Shows a paged list of records returned by a filter query and keeps the page and scroll position
 * across rebuilds. onLayoutChanged takes the filter from listener.tag, restores a SavedState from
 * listener.payload if one is stored, and draws any response already cached in listener.group.
 * requestData sends the filter query over the network. The reply comes back through onEvent,
 * passes through the handler, is stored in listener.group and is drawn by showResult into a new
 * WarrantListView. saveState and clearState write or clear the pager position in listener.payload,
 * and the top-bar menu drives paging and refresh.
 */
package com.drateto.finance.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.view.records.FilterCondition;
import com.drateto.finance.view.records.RecordList;
import com.drateto.finance.view.records.RecordParser;
import com.drateto.finance.view.records.RecordView;
import com.drateto.finance.view.records.WarrantListView;
import com.drateto.finance.widget.TopBar;

public class StockInfoView extends MyView implements EventListener, TopBar.OnTopClickListener {
   
   /**
    * Derived in buildPager from the parsed row count and the filter's page size.
    */
   private int totalPages;
   private FilterCondition filterState;
   private ScreenContext dataStore;
   private TopBar topBar;
   /**
    * These four values are applied to each new pager in buildPager, and are reset to zero when no
    * SavedState is stored.
    */
   private int listPosition;
   private int listTop;
   private int currentPage;
   private int currentType;
   private WarrantListView pager;
   private StringTable messageTable;

   public StockInfoView(ScreenContext dataStore) {
      this.dataStore = dataStore;
   }

   @Override
   public void onActivityReady() {
      this.messageTable = StringTable.getInstance();
   }

   @Override
   public void onLayoutChanged(int width, int height) {
      // listener.tag must hold a FilterCondition, because requestData, showResult and addTopBar
      // all read it.
      this.filterState = (FilterCondition)this.listener.tag;
      if(this.listener.payload != null && this.listener.payload instanceof SavedState) {
         StockInfoView.SavedState state = (StockInfoView.SavedState)this.listener.payload;
         // Both the filter and the pager start from the restored page.
         this.filterState.setPage(state.currentPage);
         this.listPosition = state.listPosition;
         this.listTop = state.listTop;
         this.currentPage = state.currentPage;
         this.currentType = state.currentType;
      } else {
         this.filterState.setPage(0);
         this.currentPage = 0;
         this.currentType = 0;
         this.listPosition = 0;
         this.listTop = 0;
      }

      // If no response is cached, showResult gets null and draws only the top bar; rows appear
      // only after requestData runs.
      String sessionKey = this.listener.group != null?this.listener.group.warrantData:null;
      this.showResult(sessionKey);
   }

   @Override
   public void onPause() {
      // A negative sortField triggers a new query, and resetting it to 0 means one query is sent
      // each time the field is set negative.
      if(this.listener.sortField < 0) {
         this.requestData();
         this.listener.sortField = 0;
      }

   }

   private void requestData() {
      this.showLoading(this.messageTable.getString("DATA_LOAD"));
      // Arguments go in the order first, third, second, then the fourth through ninth filter
      // values, then the page size.
      String reqBody = RequestBuilder.getInstance().buildFilterQuery(this.filterState.getFirstValue(),
              this.filterState.getThirdValue(), this.filterState.getSecondValue(),
              this.filterState.getFourthValue(), this.filterState.getFifthValue(),
              this.filterState.getSixthValue(), this.filterState.getSeventhValue(),
              this.filterState.getEighthValue(), this.filterState.getNinthValue(),
              this.filterState.getPageSize());
      // Passes this view as the listener, so the reply arrives through onEvent.
      this.dataStore.getNetwork().subscribeTopic(this, reqBody, "STK", 100000);
   }

   @Override
   public void showLoading(String message) {
      // topBar is null until addTopBar runs with style 0, hence the check. Button 600002 stays
      // disabled until stopLoading runs.
      if(this.topBar != null) {
         this.topBar.setButtonEnabled(600002, false);
      }

      super.showLoading(message);
   }

   @Override
   public void stopLoading() {
      if(this.topBar != null) {
         this.topBar.setButtonEnabled(600002, true);
      }

      super.stopLoading();
   }

   @Override
   public boolean onKeyDown(KeyEvent keyEvent) {
      this.onTopClick(400002);
      return true;
   }

   @Override
   public void onTopClick(int command) {
      switch(command) {
      // Both commands drop the saved pager state, so the next onLayoutChanged starts at page 0,
      // and then cancel pending work.
      case 400002:
      case 400009:
         this.listener.payload = null;
         this.cancelPending();
         break;
      case 400010:
         final AlertDialog.Builder alert = UiStyleManager.getInstance().createAlertBuilder(this.getActivity());
         alert.setTitle("功能選項");
         // The items depend on the page. With 3 pages, page 1 offers previous, next and refresh,
         // page 2 offers previous and refresh, and page 0 offers next and refresh.
         if(this.pager != null && this.pager.getTotalPages() > 1) {
            if(this.pager.getCurrentPage() > 0 && this.pager.getCurrentPage() < this.pager.getTotalPages() - 1) {
               alert.setItems(new CharSequence[]{"上一頁", "下一頁", "重新整理"}, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                     // which is the index of the tapped item, so each case matches the label at
                     // that position: previous page, next page, refresh.
                     switch(which) {
                     case 0:
                        StockInfoView.this.pager.goPrevPage();
                        break;
                     case 1:
                        StockInfoView.this.pager.goNextPage();
                        break;
                     case 2:
                        StockInfoView.this.pager.reloadPage();
                     }

                  }
               });
            } else if(this.pager.getCurrentPage() > 0) {
               // Reached when the current page is the last one, so no next-page item is offered.
               alert.setItems(new CharSequence[]{"上一頁", "重新整理"}, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                     switch(which) {
                     case 0:
                        StockInfoView.this.pager.goPrevPage();
                        break;
                     case 1:
                        StockInfoView.this.pager.reloadPage();
                     }

                  }
               });
            } else {
               // Reached on page 0 of a result with more than one page, so no previous-page item
               // is offered.
               alert.setItems(new CharSequence[]{"下一頁", "重新整理"}, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                     switch(which) {
                     case 0:
                        StockInfoView.this.pager.goNextPage();
                        break;
                     case 1:
                        StockInfoView.this.pager.reloadPage();
                     }

                  }
               });
            }
         } else {
            // With no pager, or with a single page, only refresh is offered; with no pager it
            // sends a new query instead of reloading.
            alert.setItems(new CharSequence[]{"重新整理"}, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  if(StockInfoView.this.pager != null) {
                     StockInfoView.this.pager.reloadPage();
                  } else {
                     StockInfoView.this.requestData();
                  }
               }
            });
         }

         // The back button only dismisses the dialog.
         alert.setPositiveButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            }
         });
         final AlertDialog ad = alert.create();
         ad.show();
      }

   }

   @Override
   public void onEvent(RequestPair event) {
      // The message with what 0 carries event.info as its object, and the handler casts it to
      // RequestPacket.
      this.handler.sendMessage(this.handler.obtainMessage(0, event.info));
   }

   // hands network responses over to the UI thread
   private Handler handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
         // Loading stops on both success and failure, which also re-enables button 600002.
         StockInfoView.this.stopLoading();
         RequestPacket response = (RequestPacket)msg.obj;
         if(StockInfoView.this.isSuccess(response)) {
            // Caching the packet in listener.group lets a later onLayoutChanged redraw from it
            // without a new request.
            StockInfoView.this.listener.group = response;
            StockInfoView.this.showResult(response.warrantData);
         } else {
            // On failure page 15 opens with the response's message, and the current body is left
            // unchanged.
            StockInfoView.this.openPageById(15, response.message);
         }

      }
   };

   private boolean isSuccess(RequestPacket response) {
      // Success needs both fields to be zero; a non-zero errorFlag or status counts as failure.
      return response.errorFlag == 0 && response.status == 0;
   }

   /**
    * Rebuilds the top bar and the body on every call; a null payload leaves the body empty.
    */
   public void showResult(String payload) {
      ProgressBarLayout container = (ProgressBarLayout)this.getContainer();
      LinearLayout contentView = container.getBody();
      contentView.removeAllViews();
      this.addTopBar(container);
      if(payload != null) {
         View pagerView = this.buildPager(payload, this.filterState.getPageSize());
         // -1 for both dimensions is MATCH_PARENT, so the pager fills the body.
         contentView.addView(pagerView, new ViewGroup.LayoutParams(-1, -1));
      }

   }

   public void addTopBar(ProgressBarLayout container) {
      ViewGroup topLayout = container.getTopLayout();
      topLayout.removeAllViews();
      if(this.style == 0) {
         this.topBar = new TopBar(this.getActivity());
         this.topBar.setOnTopClickListener(this);
         String[] codes = this.listener.codes;

         try {
            if(this.filterState.getSourceType() != 3) {
               // Unless the filter's source type is 3, the title joins codes[0] and codes[2] with
               // a full-width colon; type 3 uses codes[0] alone.
               this.topBar.setupTitleBarWithFlags(codes[0] + "：" + codes[2], 3, this.pageId);
            } else {
               this.topBar.setupTitleBarWithFlags(codes[0], 3, this.pageId);
            }
         } catch (Exception ex) {
            // A null or too-short codes array throws above, and the title falls back to the
            // STOCK_INFO_TITLE string.
            this.topBar.setupTitleBarWithFlags(this.messageTable.getString("STOCK_INFO_TITLE"), 3, this.pageId);
         }

         topLayout.addView(this.topBar);
      }

   }

   /**
    * Creates a new pager each time and gives it the restored page, type and scroll values before
    * setup. number is the page size and must not be zero.
    */
   public View buildPager(String payload, int number) {
      this.pager = new WarrantListView(this.getActivity());
      this.pager.setCurrentPage(this.currentPage);
      this.pager.setCurrentType(this.currentType);
      this.pager.setListviewPosition(this.listPosition);
      this.pager.setListviewTop(this.listTop);
      RecordParser parser = new RecordParser(payload);
      RecordList records = parser.getRecords();
      int rowCount = parser.getCount();
      // Rounds up. 120 rows with 50 per page gives 2 + 1 = 3 pages, 100 rows gives exactly 2, and
      // 0 rows gives 0.
      if(rowCount > 0 && rowCount % number != 0) {
         this.totalPages = rowCount / number + 1;
      } else {
         this.totalPages = rowCount / number;
      }

      this.pager.setup(records, this.dataStore, this, new RecordView(this.dataStore, this), this.totalPages, this.filterState);
      return this.pager;
   }

   /**
    * Stores a response so the next onLayoutChanged can draw from it.
    */
   public void setResponse(RequestPacket group) {
      this.listener.group = group;
   }

   /**
    * Needs a pager, so it must run after buildPager and before markFinished. onLayoutChanged reads
    * the values back from listener.payload.
    */
   public void saveState() {
      StockInfoView.SavedState state = new StockInfoView.SavedState();
      state.currentPage = this.pager.getCurrentPage();
      state.listPosition = this.pager.getListviewPosition();
      state.listTop = this.pager.getListviewTop();
      state.currentType = this.pager.getCurrentType();
      this.listener.payload = state;
   }

   public void clearState() {
      this.listener.payload = null;
   }

   @Override
   public void markFinished() {
      // After this, saveState cannot run, and the menu offers only refresh, which sends a new
      // query.
      if(this.pager != null) {
         this.pager = null;
      }

   }

   /**
    * Plain holder stored in listener.payload; onLayoutChanged recognizes it by its type.
    */
   private class SavedState {
      public int currentPage;
      public int listPosition;
      public int listTop;
      public int currentType;

      private SavedState() {
      }
   }
}
