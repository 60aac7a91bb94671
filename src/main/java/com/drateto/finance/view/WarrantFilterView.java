/*
 * Lets the user pick warrant filter conditions from a list and submit them as a query. Each list
 * row opens a single-choice dialog, and the pick is stored in the ConditionAdapter. The query
 * button collects all picks; if any is non-zero it builds a FilterCondition and sends it, with
 * title codes, through requestWithCallback. selectedPosition tracks the row whose dialog is open.
 * onSaveState, onRestoreState and onPause carry that row and the picks across a state save,
 * reopening the dialog and reapplying the picks.
 */
package com.drateto.finance.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.ListViewUtils;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.view.records.ConditionAdapter;
import com.drateto.finance.view.records.FilterCondition;
import com.drateto.finance.widget.TopBar;

public class WarrantFilterView extends MyView implements TopBar.OnTopClickListener {
   
   // -99 means no list item is waiting to be re-selected
   private int selectedPosition = -99;
   
   private final int pageSize = 100;
   private ConditionAdapter filterAdapter;
   private ListView listView;
   private AppConfig sessionInfo;
   private ScreenContext dataStore;
   private StringTable messageTable;
   private String title;
   private String subTitle;
   private int textSize = 26;
   /**
    * Picks read back in onRestoreState; they are held here until onPause applies them to the
    * rebuilt adapter.
    */
   private int[] savedFilters;

   public WarrantFilterView(ScreenContext dataStore) {
      this.dataStore = dataStore;
   }

   @Override
   public void onActivityReady() {
      this.sessionInfo = AppConfig.getInstance();
      this.messageTable = StringTable.getInstance();
      this.title = this.listener.sortName;
      this.subTitle = this.listener.sortKey;
      // Pixel size from a dimension resource; the query button applies it with unit 0, which means
      // pixels.
      this.textSize = this.getActivity().getResources().getDimensionPixelSize(FinanceViewIds.Dimens.message_textsize);
   }

   @Override
   public void onPause() {
      // A value other than -99 means that row's dialog was open when state was saved, so clicking
      // the row again reopens it.
      if(this.selectedPosition != -99) {
         // performItemClick runs the item click listener set in buildView, so listView and
         // filterAdapter must already exist.
         this.listView.performItemClick(this.listView.getAdapter().getView(this.selectedPosition, (View)null, (ViewGroup)null), this.selectedPosition, this.listView.getAdapter().getItemId(this.selectedPosition));
      }

      if(this.savedFilters != null) {
         for(int i = 0; i < this.savedFilters.length; ++i) {
            this.filterAdapter.setSelection(i, this.savedFilters[i]);
         }
         // Cleared so the restored picks are applied only once.
         this.savedFilters = null;
      }

   }

   @Override
   public void onLayoutChanged(int width, int height) {
      this.buildView();
   }

   void addTopBar(ProgressBarLayout container, String title) {
      ViewGroup topLayout = container.getTopLayout();
      topLayout.removeAllViews();
      if(this.style == 0) {
         TopBar topBar = new TopBar(this.getActivity());
         topBar.setOnTopClickListener(this);
         topBar.setupTitleBarWithFlags(title, 1, this.pageId);
         topLayout.addView(topBar);
      }

   }

   public void buildView() {
      ProgressBarLayout container = (ProgressBarLayout)this.getContainer();
      LinearLayout contentView = container.getBody();
      contentView.removeAllViews();
      // Builds a scroll view that holds the condition list with the query button beneath it; the
      // list and adapter are created anew on every layout change.
      Button queryButton = new Button(this.getActivity());
      LinearLayout.LayoutParams scrollParam = new LinearLayout.LayoutParams(-1, -2);
      // Full width, wrapped height, side margins of 20 and vertical margins of 10, and gravity 17,
      // which is Gravity.CENTER.
      scrollParam.setMargins(20, 10, 20, 10);
      scrollParam.gravity = 17;
      queryButton.setLayoutParams(scrollParam);
      queryButton.setBackgroundDrawable(this.getActivity().getResources().getDrawable(FinanceViewIds.Drawable2.cht_btn_blue));
      // -1 is the color int for opaque white.
      queryButton.setTextColor(-1);
      queryButton.setTextSize(0, (float)this.textSize);
      ScrollView scrollView = new ScrollView(this.getActivity());
      // Weight 1 lets the scroll view take the remaining height of the body.
      scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1.0F));
      LinearLayout linearLayout = new LinearLayout(this.getActivity());
      linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      // 1 is vertical orientation, so the list sits above the button.
      linearLayout.setOrientation(1);
      queryButton.setText("查詢");
      this.filterAdapter = new ConditionAdapter(this.getActivity(), this.dataStore);
      this.listView = ListViewUtils.createStyledListView(this.getActivity(), this.filterAdapter);
      this.addTopBar(container, "權證篩選");
      linearLayout.addView(this.listView);
      linearLayout.addView(queryButton);
      scrollView.addView(linearLayout);
      contentView.addView(scrollView);
      this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Recorded before the dialog opens, so a state save while it is open can reopen it;
            // both dialog buttons reset it to -99.
            WarrantFilterView.this.selectedPosition = position;
            ConditionAdapter ca = (ConditionAdapter)parent.getAdapter();
            WarrantFilterView.this.showChoiceDialog(position, (String)ca.getCode(position), ca);
         }
      });
      queryButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            boolean status = false;
            int[] filter = WarrantFilterView.this.filterAdapter.getSelections();
            // Any non-zero pick enables the query; with all zeros, page 9 opens with the
            // nothing-selected message.
            status = WarrantFilterView.this.hasAnySelection(filter);
            if(status) {
               // Constructor arguments are the SOS pick, an empty string, the SOT pick, slots 2, 3
               // and 4, then slot 6 before slot 5, then 0 and 100.
               FilterCondition WARRANT_FILTER_NOTHING_SELECTED = new FilterCondition(WarrantFilterView.this.filterAdapter.getSosSelection(), "",
                       WarrantFilterView.this.filterAdapter.getSotSelection(), WarrantFilterView.this.filterAdapter.getSlot2Value(),
                       WarrantFilterView.this.filterAdapter.getSlot3Value(), WarrantFilterView.this.filterAdapter.getSlot4Value(),
                       WarrantFilterView.this.filterAdapter.getSlot6Value(), WarrantFilterView.this.filterAdapter.getSlot5Value(),
                       0, 100);
               WARRANT_FILTER_NOTHING_SELECTED.setSourceType(3);
               // The codes carry the "權證篩選" (warrant filter) title, the subtitle and two empty
               // strings.
               String[] params = new String[]{"權證篩選", WarrantFilterView.this.subTitle, "", ""};
               Request reqNavigator = new Request();
               reqNavigator.tag = WARRANT_FILTER_NOTHING_SELECTED;
               reqNavigator.codes = params;
               WarrantFilterView.this.requestWithCallback(100053, reqNavigator);
            } else {
               WarrantFilterView.this.openPageById(9, WarrantFilterView.this.messageTable.getString("WARRANT_FILTER_NOTHING_SELECTED"));
            }

         }
      });
   }

   @Override
   public boolean onKeyDown(KeyEvent keyEvent) {
      this.onTopClick(400002);
      return true;
   }

   @Override
   public void onTopClick(int command) {
      switch(command) {
      case 400002:
      case 400009:
         this.cancelPending();
      default:
      }
   }

   /**
    * Returns true at the first non-zero entry, so {0, 0, 2} gives true; an all-zero or empty array
    * gives false.
    */
   private boolean hasAnySelection(int[] filter) {
      boolean check = false;

      for(int i = 0; i < filter.length; ++i) {
         if(filter[i] != 0) {
            check = true;
            break;
         }
      }

      return check;
   }

   /**
    * Options come from code + "_Name". The dialog checks the row's current pick, and tapping an
    * option stores its index as the new pick.
    */
   private void showChoiceDialog(final int position, String code, final ConditionAdapter adapter) {
      String[] names = this.dataStore.getObject().getInfo(code + "_Name");
      this.dataStore.getObject().getInfo(code + "_Code");
      if(code.equals("SOS")) {
         // For SOS and SOT, a leading "no limit" or "all industries" option goes in at index 0. So
         // pick 0 means no restriction, and the n-th info name is stored as n + 1.
         names = PriceFormatter.insertItem(names, "不限", 0);
      } else if(code.equals("SOT")) {
         names = PriceFormatter.insertItem(names, "全部產業", 0);
      }

      UiStyleManager uiStyle = UiStyleManager.getInstance();
      uiStyle.createAlertBuilder(this.getActivity()).setSingleChoiceItems(names, adapter.getSelections()[position], new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Reset so onPause will not reopen this dialog after it has closed.
            WarrantFilterView.this.selectedPosition = -99;
            adapter.setSelection(position, which);
         }
      }).setPositiveButton("返回", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            WarrantFilterView.this.selectedPosition = -99;
         }
      }).show();
   }

   @Override
   public void onSaveState(Bundle savedInstanceState) {
      // Writes the open row and all slot selections into the bundle. onRestoreState reads them back
      // under the same keys.
      savedInstanceState.putInt("selectPosition", this.selectedPosition);
      savedInstanceState.putIntArray("filterAdapter", this.filterAdapter.getSelections());
   }

   @Override
   public void onRestoreState(Bundle savedInstanceState) {
      super.onRestoreState(savedInstanceState);
      if(savedInstanceState != null) {
         // Both values are applied in onPause, which needs buildView to have created the list and
         // adapter first.
         this.selectedPosition = savedInstanceState.getInt("selectPosition");
         this.savedFilters = savedInstanceState.getIntArray("filterAdapter");
      }

   }

   @Override
   public void markFinished() {
      // Clears the pending row so a later onPause does not replay a click.
      this.selectedPosition = -99;
   }
}
