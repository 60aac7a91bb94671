/*
 * Shows stocks in groups, each under its own title, stacked in one layout. buildView reads the
 * group titles and type codes from the data store. buildGroups turns each type into a RankGroup by
 * looking up its name and code arrays, and fillGroups inflates one titled list per group. Tapping
 * a row sends that row's id, code and name through requestWithCallback. The whole body is rebuilt
 * on every layout change, and the views added before are removed each time.
 */
package com.drateto.finance.view;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.ListViewUtils;
import com.drateto.finance.view.smartchoose.StockListAdapter;
import com.drateto.finance.widget.TopBar;

import java.util.ArrayList;

public class HotRankView extends MyView implements TopBar.OnTopClickListener {

   private final int pageSize = 50;
   private String title;
   private String subTitle;
   private int textSize = 26;
   private ScreenContext dataStore;
   /**
    * Rebuilt on every fillGroups call; each click listener keeps its own RankGroup rather than an
    * index into this list.
    */
   private ArrayList<RankGroup> groupList;
   private AppConfig sessionInfo;
   private StringTable messageTable;

   public HotRankView(ScreenContext dataStore) {
      this.dataStore = dataStore;
   }

   @Override
   public void onActivityReady() {
      this.sessionInfo = AppConfig.getInstance();
      this.messageTable = StringTable.getInstance();
      // buildView passes this title to the top bar, so this method must run before the first
      // layout change.
      this.title = this.listener.sortName;
      this.subTitle = this.listener.sortKey;
      // Replaces the default 26 with a pixel size from a dimension resource.
      this.textSize = this.getActivity().getResources().getDimensionPixelSize(FinanceViewIds.Dimens.message_textsize);
   }

   @Override
   public void onLayoutChanged(int width, int height) {
      this.buildView();
   }

   /**
    * Clears the top area first so repeated rebuilds do not stack bars; a bar is added only when
    * style is 0.
    */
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
      // titles[i] labels the group built from types[i], so the two arrays are paired by index.
      String[] titles = this.dataStore.getObject().getWarrantHotNames();
      String[] types = this.dataStore.getObject().getWarrantHotCodes();
      // Inflated with attach set to true, so the view is already inside contentView, which was
      // just emptied.
      View view = this.inflateViewInGroup(FinanceViewIds.Layout.hot_stock_rank_2, contentView, true);
      this.addTopBar(container, this.title);
      LinearLayout layout = (LinearLayout)view.findViewById(FinanceViewIds.Id.androidcht_ui_popular_stock_warrant_rank_content_list);
      this.fillGroups(layout, titles, types);
   }

   private void fillGroups(ViewGroup layout, String[] titles, String[] types) {
      // A null types array makes buildGroups return null, so the group data must be present before
      // this runs.
      this.groupList = this.buildGroups(titles, types);
      View view = null;
      if(layout.getChildCount() > 0) {
         layout.removeAllViews();
      }

      int groupCount = this.groupList.size();

      for(int i = 0; i < groupCount; ++i) {
         final RankGroup group = this.groupList.get(i);
         view = this.inflateView(FinanceViewIds.Layout.androidcht_ui_smart_choose_stock_item);
         TextView titleView = (TextView)view.findViewById(FinanceViewIds.Id.androidcht_ui_smart_choose_stock_item_title);
         final ListView lv = (ListView)view.findViewById(FinanceViewIds.Id.androidcht_ui_smart_choose_stock_item_listview);
         titleView.setText(group.title);
         // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel size read in
         // onActivityReady.
         titleView.setTextSize(0, (float)this.textSize);
         StockListAdapter stockListAdapter = new StockListAdapter(this.getActivity(), group.names, group.codes);
         lv.setAdapter(stockListAdapter);
         // Sized once right away so the list enters the layout with a height; a second pass
         // follows 50 ms later on the list's queue.
         ListViewUtils.setListViewHeightToContent(lv);
         // The listener holds this group, so a tapped position maps into this group's own ids,
         // codes and names.
         lv.setOnItemClickListener(new HotRankView.GroupItemClickListener(group));
         layout.addView(view);
         // measure again once the list has been laid out
         lv.postDelayed(new Runnable() {
            @Override
            public void run() {
               ListViewUtils.setListViewHeightToContent(lv);
            }
         }, 50L);
      }

      layout.invalidate();
   }

   /**
    * For each type code T it reads T + "_Name" and T + "_Code" from the data store and drops any
    * entries containing "$" from both arrays. It then splits each code at the first "@". titles
    * needs at least as many entries as types.
    */
   private ArrayList<RankGroup> buildGroups(String[] titles, String[] types) {
      ArrayList<RankGroup> rankGroups = null;
      if(types == null) {
         rankGroups = null;
      } else {
         rankGroups = new ArrayList<RankGroup>();

         for(int i = 0; i < types.length; ++i) {
            String codeKey = types[i] + "_Name";
            String[] names = this.dataStore.getObject().getInfo(codeKey);
            codeKey = types[i] + "_Code";
            String[] codes = this.dataStore.getObject().getInfo(codeKey);
            RankGroup item = new RankGroup();
            item.title = titles[i];
            item.names = this.removeDollarEntries(names);
            String[] buffer = this.removeDollarEntries(codes);
            String[] pureCodes = new String[buffer.length];
            String[] pureIds = new String[buffer.length];
            if(buffer.length > 0) {
               // each entry is "id@code"
               for(int j = 0; j < buffer.length; ++j) {
                  String entry = buffer[j];
                  // An entry such as "123@ABC" yields id "123" and code "ABC". An entry without
                  // "@" gives indexOf -1, and substring(0, -1) then throws.
                  int atPosition = entry.indexOf("@");
                  pureIds[j] = entry.substring(0, atPosition);
                  pureCodes[j] = entry.substring(atPosition + 1);
               }
            }

            item.codes = pureCodes;
            item.ids = pureIds;
            rankGroups.add(item);
         }
      }

      return rankGroups;
   }

   /**
    * Returns a null or empty array unchanged. Otherwise it returns a new array without the entries
    * that contain "$", in the same order; for example {"A", "B$", "C"} becomes {"A", "C"}.
    */
   private String[] removeDollarEntries(String[] buffer) {
      String[] raw = buffer;
      if(buffer != null && (buffer == null || buffer.length != 0)) {
         ArrayList pureResult = new ArrayList();

         for(int i = 0; i < buffer.length; ++i) {
            String code = buffer[i];
            if(!code.contains("$")) {
               pureResult.add(code);
            }
         }

         raw = (String[])pureResult.toArray(new String[pureResult.size()]);
      }

      return raw;
   }

   @Override
   public boolean onKeyDown(KeyEvent keyEvent) {
      // Any key is handled as top-bar command 400002, and returning true marks the key event as
      // consumed.
      this.onTopClick(400002);
      return true;
   }

   @Override
   public void onTopClick(int command) {
      // Commands 400002 and 400009 both cancel pending work; every other command is ignored.
      switch(command) {
      case 400002:
      case 400009:
         this.cancelPending();
      default:
      }
   }

   private class GroupItemClickListener implements AdapterView.OnItemClickListener {
      private HotRankView.RankGroup group;

      public GroupItemClickListener(HotRankView.RankGroup group) {
         this.group = group;
      }

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         // The three values go out as codes in the order id, code, name, each taken at the tapped
         // position.
         String[] params = new String[]{this.group.ids[position], this.group.codes[position], this.group.names[position]};
         Request reqNavigator = new Request();
         reqNavigator.codes = params;
         HotRankView.this.requestWithCallback(100020, reqNavigator);
      }
   }

   /**
    * Holds one group's title and its parallel arrays; ids and codes have the same length because
    * both come from the same split entries.
    */
   private class RankGroup {
      public String title;
      public String[] names;
      public String[] codes;
      public String[] ids;

      public RankGroup() {
      }
   }
}
