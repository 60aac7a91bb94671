/*
 * A two-pane category browser: the left list is tab 0, and the right pane shows the list for
 * whichever deeper tab is selected, with a per-tab title that is either text or a custom view.
 * Clicking a left item reports it, highlights it and reveals the right pane, while the right
 * pane's back button steps down one tab. Adapters, titles, selection and the right list's scroll
 * position all live in one CategoryStatus, which getStatus hands out and setStatus re-applies. An
 * optional footer on the right list calls a LoadMoreListener when scrolling stops at the end.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.view.helper.UiStyleManager;

import java.util.HashMap;

public class CategoryLayout extends LinearLayout implements View.OnClickListener,AdapterView.OnItemClickListener {
	private ListView leftList,rightList;
	private LinearLayout leftTitleLayout1,leftTitleLayout2,rightTitleLayout1,rightTitleLayout2;
	private View leftView,rightView;
	private View footerView;
	/**
	 * Shared state for every method below; setStatus swaps in a whole new instance, so nothing
	 * else may keep its own copy of these values.
	 */
	private CategoryStatus status=new CategoryStatus();
	private OnCategorySelectedListener listener;
	private LoadMoreListener loadMoreListener;
	private boolean loadingMore,scrolledToEnd,scrolling;
	private int selectedColor;
	private Context context;
	/**
	 * Installed only by setLoadMore(true, ...) and removed again when load-more is disabled.
	 */
	private AbsListView.OnScrollListener scrollListener=new AbsListView.OnScrollListener() {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			scrolledToEnd=false;
			scrolling=false;
			// The footer counts as an item, so with 10 rows plus footer, first visible 6 and 5
			// visible, 6 + 5 == 11 marks the end.
			if((firstVisibleItem + visibleItemCount) == totalItemCount){
				scrolledToEnd=true;
			}
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Loads only once scrolling has come to rest or is flinging at the end, and only when
			// no load is already running.
			if ((scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState==AbsListView.OnScrollListener.SCROLL_STATE_FLING )&& scrolledToEnd&&!loadingMore) {
				loadMore();
			}
		}
	};

	public CategoryLayout(Context context){
		this(context, null);
	}

	public CategoryLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		// Resolved once; highlightItem paints the chosen left row with it.
		selectedColor=context.getResources().getColor(FinanceViewIds.Colors.category_selected);
		this.context=context;
		initViews();
	}// CategoryLayout

	private void initViews(){
		// Inflated without a parent, so the layout is attached at the end of this method with full
		// size and weight 1.
		LinearLayout layout = (LinearLayout)LayoutInflater.from(getContext()).inflate(FinanceViewIds.Layout.category_layout1, null);
		leftList = (ListView)layout.findViewById(FinanceViewIds.Id.listView1);
		rightList = (ListView)layout.findViewById(FinanceViewIds.Id.listView2);
		leftView = layout.findViewById(FinanceViewIds.Id.leftView);
		rightView = layout.findViewById(FinanceViewIds.Id.rightView);
		leftTitleLayout1 = (LinearLayout)leftView.findViewById(FinanceViewIds.Id.titleLayout1);
		rightTitleLayout1 = (LinearLayout)rightView.findViewById(FinanceViewIds.Id.titleLayout1);
		leftTitleLayout2 = (LinearLayout)leftView.findViewById(FinanceViewIds.Id.titleLayout2);
		rightTitleLayout2 = (LinearLayout)rightView.findViewById(FinanceViewIds.Id.titleLayout2);
		// The right pane stays hidden until the first item click or until setStatus restores a
		// visible state.
		rightView.setVisibility(GONE);
		// Inflated once and reused; setLoadMore adds it to and removes it from the right list.
		footerView=LayoutInflater.from(getContext()).inflate(FinanceViewIds.Layout.tick_foot, null);
		leftList.setOnItemClickListener(this);
		leftList.addFooterView(new View(context));
		rightList.setOnItemClickListener(this);
		addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,1));
	}// initViews

	/**
	 * Tab 0 binds the left list at once; any other tab is only stored, and is bound now only if it
	 * is already the selected tab, else later by setSelectedTab.
	 */
	public void setAdapter(int tab,ListAdapter adapter){
		status.adapters.put(tab,adapter);
		if(tab==0){
			leftList.setAdapter(adapter);
		}else{
			if(tab==status.selectedTab){
				setSelectedTab(tab);
			}
		}
	}// setAdapter

	/**
	 * Replaces the whole adapter map without binding either list.
	 */
	public void setAdapter(HashMap<Integer,ListAdapter> adapter){
		this.status.adapters=adapter;
	}
	
	public void setTitle(int tab,String title){
		status.titles.put(tab,title);
		updateTitle(tab);
	}// setTitle

	public void setTitleView(int tab,View view){
		status.titles.put(tab,view);
		updateTitle(tab);
	}// setTitleView
	
	/**
	 * Only tab 0 and the selected tab are drawn, since the right pane shows one tab at a time; a
	 * text title uses the first title row and a view title the second.
	 */
	private void updateTitle(int tab){
		if((tab == 0 || tab == status.selectedTab) && status.titles.containsKey(tab)){
			LinearLayout titleLayout1,titleLayout2;
			if(tab==0){
				titleLayout1=leftTitleLayout1;
				titleLayout2=leftTitleLayout2;
			}else{
				titleLayout1=rightTitleLayout1;
				titleLayout2=rightTitleLayout2;
			}
			Object t=status.titles.get(tab);
			if(t instanceof String){
				titleLayout1.setVisibility(VISIBLE);
				titleLayout2.setVisibility(GONE);
				TextView textView=(TextView)titleLayout1.findViewById(FinanceViewIds.Id.titleTextView);
				textView.setText((String)status.titles.get(tab));
				// Tab 1 has nowhere to go back to, so its back button is hidden; on tab 3 the
				// button reads tab 2's title, which is cast to String.
				if(tab==1){
					titleLayout1.findViewById(FinanceViewIds.Id.btnBack).setVisibility(GONE);
				}else if(tab>1){
					Button btnBack=(Button)titleLayout1.findViewById(FinanceViewIds.Id.btnBack);
					
					UiStyleManager.getInstance().styleButton(600104, btnBack);
					btnBack.setText((String)status.titles.get(tab-1));
					btnBack.setVisibility(VISIBLE);
					btnBack.setOnClickListener(this);
				}
			}else if(t instanceof View){
				titleLayout1.setVisibility(GONE);
				titleLayout2.setVisibility(VISIBLE);
				titleLayout2.removeAllViews();
				View view=(View)status.titles.get(tab);
				// A view can have only one parent, so it is detached first; note this empties its
				// old parent completely.
				if(view.getParent() != null){
					((ViewGroup)view.getParent()).removeAllViews();
				}
				titleLayout2.addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			}
		}
	}// updateTitle
	
	public void setOnItemClickListener(OnCategorySelectedListener listener){
		this.listener=listener;
	}// setOnItemClickListener

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Offset used when the right list has no rows yet.
		int top=0;
		// Any click turns load-more off; the caller must enable it again for the new list.
		setLoadMore(false,null);
		if(listener!=null){
			if(parent==leftList){
				// The selection is recorded and highlighted only when a listener is set.
				status.selectedItem=position;
				highlightItem(parent,position);
				listener.onCategorySelected(0,parent, view, position, id);
			}else if(parent==rightList){
				listener.onCategorySelected(status.selectedTab,parent, view, position, id);
			}
		}
		if(rightView.getVisibility()==GONE){
			status.visibility=VISIBLE;
			rightView.setVisibility(VISIBLE);
		}
		// Saves the right list's first visible row and its pixel offset, e.g. row 4 at -12, for
		// setSelectedTab to restore after it swaps adapters.
		View v=rightList.getChildAt(0);
		status.scrollOffset=(v==null)?top:v.getTop();
		status.firstVisible=rightList.getFirstVisiblePosition();
	}// onItemClick

	/**
	 * Simulates a click with a freshly built row view; every tab other than 0 is routed to the
	 * right list.
	 */
	public void selectItem(int tab,int position){
		ListAdapter adapter=status.adapters.get(tab);
		if(tab==0){
			onItemClick(leftList,adapter.getView(position, null, leftList), position, adapter.getItemId(position));
		}else{
			onItemClick(rightList,adapter.getView(position, null, rightList), position, adapter.getItemId(position));
		}
	}// selectItem
	
	/**
	 * 選擇item
	 * @param parent list
	 * @param position 欲選擇到的位置
	 */
	private void highlightItem(final AdapterView<?> parent,final int position) {
		// Posted so it runs after layout has created the rows; only visible rows exist, so
		// position 7 with first visible 5 maps to child 2. Rows are highlighted only while a tab
		// above 0 is selected.
		parent.post(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < parent.getChildCount(); i++) {
					if((status.selectedTab>0) & (i==position-parent.getFirstVisiblePosition())){
						parent.getChildAt(i).setBackgroundColor(selectedColor);
					}else{
						parent.getChildAt(i).setBackgroundColor(Color.parseColor("#333333"));
					}
				}// for
			}// run
		});

	}// highlightItem

	/**
	 * Tab 0 is only recorded; other tabs rebind the right list when the adapter differs and then
	 * restore the scroll position last saved in onItemClick.
	 */
	public void setSelectedTab(int tab){
		status.selectedTab=tab;
		if(tab>0){
			ListAdapter adapter=status.adapters.get(tab);
			if(rightList.getAdapter()!=adapter){
				rightList.setAdapter(adapter);
				rightList.post(new Runnable() {
					@Override
					public void run() {
						rightList.setSelectionFromTop(status.firstVisible, status.scrollOffset);
					}// run
				});
			}
			updateTitle(tab);
		}
	}// setSelectedTab

	public void back(){
		setLoadMore(false,null);
		// Decrements the stored tab in place before selecting it.
		setSelectedTab(--status.selectedTab);
	}// back

	/**
	 * Registered only on the back button in updateTitle.
	 */
	@Override
	public void onClick(View view) {
		back();
	}// onClick
	
	/**
	 * A null status starts fresh; the steps re-apply pane visibility, the left adapter and title,
	 * the selected tab and the left highlight from the new status.
	 */
	public void setStatus(CategoryStatus status){
		this.status=(status==null)?new CategoryStatus():status;
		rightView.setVisibility(this.status.visibility);
		leftList.setAdapter(this.status.adapters.get(0));
		updateTitle(0);
		setSelectedTab(this.status.selectedTab);
		highlightItem(leftList, this.status.selectedItem);
	}// setStatus

	public CategoryStatus getStatus(){
		// This is the live object the layout keeps writing to, not a snapshot.
		return status;
	}// getStatus
	
	public static class CategoryStatus{
		public int visibility=View.GONE;
		public int selectedTab=0;
		public int selectedItem;
		public int firstVisible;
		public int scrollOffset;
		public HashMap<Integer,ListAdapter> adapters=new HashMap<Integer,ListAdapter>();
		public HashMap<Integer,Object> titles=new HashMap<Integer,Object>();
	}// CategoryStatus

	public static interface OnCategorySelectedListener {
		public void onCategorySelected(int tab,AdapterView<?> parent, View view, int position, long id);
	}// OnCategorySelectedListener

	public static interface LoadMoreListener {
		public void onLoadMore();
	}// LoadMoreListener

	/**
	 * The flag is raised only for the duration of the synchronous listener call, so it blocks only
	 * loads started during that call.
	 */
	public void loadMore(){
		loadingMore=true;
		loadMoreListener.onLoadMore();
		loadingMore=false;
	}// loadMore

	public void setLoadMore(boolean enable,LoadMoreListener listener){
		if(enable){
			// The footer-count check keeps the footer from being added twice; it is added as not
			// selectable.
			if(rightList.getFooterViewsCount()==0){
				rightList.addFooterView(footerView,null,false);
				rightList.setOnScrollListener(scrollListener);
			}
			loadMoreListener=listener;
		}else{
			rightList.removeFooterView(footerView);
			rightList.setOnScrollListener(null);
			loadMoreListener=null;
		}
		// Enabling marks the list as already at its end, so the next settled scroll state can load
		// before any onScroll update.
		scrolledToEnd=enable;
	}// setLoadMore

}
