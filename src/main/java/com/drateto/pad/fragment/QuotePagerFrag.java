/*
 * Shows a quote screen made of a function bar above a horizontal pager of seven item views,
 * several of which are visible side by side. Each item's display type is kept in its
 * PageSnapshot's offsetY. Columns 1 to 6 load that value from the "QuotePagerSetting" file when
 * the view is built and write it back when it is destroyed. Quote updates, drag-and-drop of a type
 * onto an item, and actions from child views all pass through this fragment, which refreshes the
 * items or forwards the action to the hosting PageBase. A Handler expands the function bar once 10
 * seconds pass without a touch.
 */
package com.drateto.pad.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.LinearLayout;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.pad.IDoAction;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.QuoteItemView;
import com.drateto.pad.pages.StockFuncBarView;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.pad.util.UiHelper;

import java.util.ArrayList;

public class QuotePagerFrag extends FragmentBase {

	/**
	 * Placeholder sizes: createViewPager overwrites screenWidth, itemWidth and pageCount from the
	 * device before the pager is built.
	 */
	int screenWidth=1280;
	int itemWidth=426;
	int pageCount=3;
	/**
	 * Pixel shift applied with scrollBy(-scrollOffset, 0) whenever the pager settles or is
	 * resized, and taken off both sides of the screen in the item width.
	 */
	int scrollOffset=0;

	/**
	 * Holds seven slots (column 0 and columns 1 to 6). Each starts null and is filled lazily by
	 * instantiateItem. It is set to null after saveSettings or when createViewPager fails, which
	 * makes the adapter report zero pages.
	 */
	ArrayList<QuoteItemView> itemViews=null;
	int currentPage=1;
	/**
	 * Fling target set by QuotePager.onTouchEvent and used up by the next onPageSelected; -1 means
	 * none.
	 */
	int pendingPage=-1;

	/**
	 * Refreshed by touches, drags and sender-240 actions so that a pending timeout message
	 * reschedules itself instead of expanding the bar.
	 */
	long lastTouchTime=System.currentTimeMillis();

	QuoteLayout rootLayout=null;
	StockFuncBarView funcView=null;
	QuotePager pager=null;
	QuotePagerAdapter pagerAdapter=null;

	// Waits until 10 seconds have passed since the last touch, then calls refreshTimeout(true)
	Handler timeoutHandler=new Handler(){

		@Override
		public void handleMessage(Message msg){
			if(msg.what==0){
				long now=System.currentTimeMillis();
				// Example: if the last touch was 4 s ago, the message is re-sent with a 6000 ms
				// delay; only when a full 10 s has passed does the bar expand.
				if(now<lastTouchTime+10000L){
					sendEmptyMessageDelayed(0, lastTouchTime+10000L-now);
				}else{
					refreshTimeout(true);
				}
			}
		}
	};

	public QuotePagerFrag(){
		viewId=68;
		fragName="QuotePagerFrag";
	}

	@Override
	protected View createContentView() {
		// Restores the page saved into fragData.column by destroyContent.
		if(fragData!=null){
			currentPage=fragData.column;
		}
		// The root layout must exist first because both builders add to it. The function bar is
		// added before the pager, so it is child 0, as QuoteLayout.onLayout expects.
		createLayout();
		Activity activity=getActivity();
		createFuncView(activity);
		createViewPager(activity);
		return rootLayout;
	}

	@Override
	protected void destroyContent() {
		// Saves the page for the next createContentView. Timers are cancelled before saveSettings
		// clears itemViews and the pager's views.
		fragData.column=currentPage;
		if(funcView!=null) funcView.markActionTime();
		cancelTimeout();
		saveSettings();
	}

	public int getCurrentPage(){
		return currentPage;
	}

	public int getPageCount(){
		return pageCount;
	}

	/**
	 * Drops pending expand messages and the pager's pending offset scroll so neither runs after
	 * the content is torn down.
	 */
	void cancelTimeout(){
		timeoutHandler.removeMessages(0);
		if(pager!=null){
			pager.cancelScroll();
		}
	}

	void createLayout(){
		try{
			rootLayout=new QuoteLayout(getActivity());
			rootLayout.setOrientation(LinearLayout.VERTICAL);
			rootLayout.setBackgroundResource(ResourceIds.Drawable2.quotation_bg);
		}catch(Exception e){
			rootLayout=null;
			DratetoLog.logDebug("createLayout", e);
		}
	}

	/**
	 * Returns the function bar's snapshot, stored under offsetId(0), and creates it as full width
	 * and wrap height on first use. A later call only replaces its request when the fragment data
	 * is not locked.
	 */
	PageSnapshot getFuncData(){
		int id=offsetId(0);
		PageSnapshot ss=fragData.getPage(id);
		if(ss==null){
			try{
				ss=new PageSnapshot();
				ss.id=id;
				ss.width=LinearLayout.LayoutParams.MATCH_PARENT;
				ss.height=LinearLayout.LayoutParams.WRAP_CONTENT;
				if(fragData.request!=null){
					ss.request=fragData.request.copy();
				}
				ss.layoutParams=new LinearLayout.LayoutParams(ss.width, ss.height);
			}catch(Exception e){
				ss=null;
				DratetoLog.logDebug("getFuncData", e);
			}
			fragData.putPage(id, ss);
		}else{
			if(!fragData.isLocked()){
				if(fragData.request!=null){
					ss.request=fragData.request.copy();
				}
			}
			ss.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		return ss;
	}

	void createFuncView(Activity activity){
		PageSnapshot ss=getFuncData();
		try{
			funcView=new StockFuncBarView();
			funcView.setActivity(activity);
			funcView.setActionHandler(this);
			funcView.setPageState(ss);
			funcView.setFlag(true);
			funcView.setLongPressEnabled(true);
			funcView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					refreshTimeout(false);
				}
			});
			funcView.init();
			funcView.onRefresh();
			funcView.getContainer().setId(ss.id);
			rootLayout.addView(funcView.getContainer(), ss.layoutParams);
		}catch(Exception e){
			funcView=null;
			DratetoLog.logDebug("createFuncView", e);
		}
	}

	void createViewPager(Activity activity){
		// Portrait shows two items per screen, landscape three.
		if(DeviceUtils.isPortrait(activity)){
			pageCount=2;
		}else{
			pageCount=3;
		}
		scrollOffset=getResources().getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.syspage2_pad_pager_scroll_offset);
		screenWidth=DeviceUtils.getScreenWidth(activity);
		// Example: 1280 px wide, offset 0, three pages gives 426 px per item.
		itemWidth=(screenWidth-scrollOffset*2)/pageCount;
		PriceFormatter pf=PriceFormatter.getInstance();
		try{
			int[] sts=new int[7];
			byte[] b=pf.readFile(activity, "QuotePagerSetting");
			String[] ary=null;
			if(b!=null){
				ary=pf.bytesToString(b).split(",");
			}
			// Defaults: column 0 gets 0, and normalizePageSetting gives columns 1 to 6 the values
			// 1 to 6. A saved value replaces a default only if it is in 1..9, and saved entries
			// beyond the sixth are ignored.
			sts[0]=normalizePageSetting(0);
			for(int i=0; i<6; i++){
				sts[1+i]=normalizePageSetting(1+i);
				if((ary!=null)&&(i<ary.length)){
					// A non-numeric entry throws here. The catch below then leaves itemViews null,
					// so the pager gets no pages.
					int val=Integer.parseInt(ary[i]);
					if((1<=val)&&(val<=9)){
						sts[1+i]=val;
					}
				}
			}
			// Every column gets its snapshot now, but the views themselves are created only when
			// the adapter asks for them.
			itemViews=new ArrayList<QuoteItemView>();
			for(int i=0; i<=6; i++){
				getViewData(i, sts[i]);
				itemViews.add(null);
			}
			pager=new QuotePager(activity);
			rootLayout.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			pagerAdapter=new QuotePagerAdapter();
			// The negative margin makes each page advance by one item width instead of a full
			// screen. Example: 426 - 1280 = -854 px.
			pager.setPageMargin(itemWidth-screenWidth);
			pager.setOffscreenPageLimit(6);
			pager.setAdapter(pagerAdapter);
			pager.setOnPageChangeListener(pagerAdapter);
			pager.setCurrentItem(currentPage);
		}catch(Exception e){
			itemViews=null;
			DratetoLog.logDebug("createViewPager", e);
		}
	}

	/**
	 * Writes the offsetY of columns 1 to 6 as a comma list, such as "1,2,3,4,5,6", in the order
	 * createViewPager reads it back. It then hides every created item and empties itemViews and
	 * the pager.
	 */
	void saveSettings(){
		PriceFormatter pf=PriceFormatter.getInstance();
		StringBuffer sb=new StringBuffer();
		for(int i=1; i<=6; i++){
			PageSnapshot ss=fragData.getPage(offsetId(i));
			sb.append(ss.offsetY);
			if(i!=6) sb.append(",");
		}
		pf.writeFile(getActivity(), "QuotePagerSetting",
				pf.stringToBytes(sb.toString()));
		int size=itemViews.size();
		for(int i=0; i<size; i++){
			QuoteItemView item=itemViews.get(i);
			if(item!=null){
				item.onHide();
			}
		}
		// From here the adapter reports zero pages until createViewPager runs again.
		itemViews=null;
		pager.removeAllViews();
	}

	/**
	 * Column 0 uses the fixed id 99999 and the other columns use offsetId(col). Creates the
	 * snapshot with value as its display type when none exists.
	 */
	PageSnapshot getViewData(int col, int value){
		int id=((col==0)?(99999):(offsetId(col)));
		PageSnapshot ss=fragData.getPage(id);
		if(ss==null){
			try{
				ss=new PageSnapshot();
				ss.id=id;
				ss.column=col;
				ss.width=LinearLayout.LayoutParams.WRAP_CONTENT;
				ss.height=LinearLayout.LayoutParams.WRAP_CONTENT;
				ss.offsetY=value;
				if(fragData.request!=null){
					ss.request=fragData.request.copy();
				}
				ss.layoutParams=new LinearLayout.LayoutParams(ss.width, ss.height);
			}catch(Exception e){
				ss=null;
				DratetoLog.logDebug("getViewData", e);
			}
			fragData.putPage(id, ss);
		}else{
			// An unlocked snapshot is reset to the given type, with its row and history cleared
			// and its request copied afresh; a locked one keeps its state and only has its size
			// reset.
			if(!fragData.isLocked()){
				ss.offsetY=value;
				ss.row=0;
				ss.clearHistory();
				if(fragData.request!=null){
					ss.request=fragData.request.copy();
				}
			}
			ss.setSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		return ss;
	}

	QuoteItemView createItemView(int col){
		QuoteItemView item=null;
		int id=((col==0)?(99999):(offsetId(col)));
		PageSnapshot ss=fragData.getPage(id);
		// Stored types 1..9 become item types 0..8. Anything else, such as column 0's 0, gives -1
		// and no title text.
		int type=fromViewId(ss.offsetY);
		boolean isPopup=funcView.toPopupType(type);
		String text=((type<0)?(null):(funcView.getItemText(type)));
		try{
			QuoteItemView view=new QuoteItemView();
			view.setActivity(getActivity());
			view.setActionHandler(this);
			view.setPageState(ss);
			view.setItemParams(col, isPopup, text, itemWidth);
			view.init();
			view.getContainer().setId(ss.id);
			view.getContainer().setOnDragListener(new ItemDragListener(view, ss.column));
			item=view;
		}catch(Exception e){
			DratetoLog.logDebug("createItemView", e);
		}
		return item;
	}

	/**
	 * Recomputes an item's popup flag and title from its snapshot. A displayType of 0 or more is
	 * stored first as the new type, while -1 keeps the current one.
	 */
	void refreshItem(QuoteItemView item, int position, int displayType){
		int id=offsetId(position);
		PageSnapshot ss=fragData.getPage(id);
		if(0<=displayType) ss.offsetY=displayType;
		int itemType=fromViewId(ss.offsetY);
		boolean isPopup=funcView.toPopupType(itemType);
		String text=((itemType<0)?(null):(funcView.getItemText(itemType)));
		item.setItemParams(position, isPopup, text, itemWidth);
		// Popup-type items restart at row 0 with no history.
		if(isPopup){
			ss.row=0;
			ss.clearHistory();
		}
	}

	@Override
	public void onShowStateChanged(boolean showing){
		if(showing){
			// Starts at 1, so column 0 gets no new drag listener when the fragment is shown again.
			for(int i=1; i<itemViews.size(); i++){
				QuoteItemView item=itemViews.get(i);
				if(item!=null){
					item.getContainer().setOnDragListener(new ItemDragListener(item, i));
				}
			}
		}else{
			// On hide, refreshes the function bar and removes the drag listeners of the layout's
			// direct children, the function bar container and the pager.
			if(rootLayout!=null){
				if(funcView!=null) funcView.onRefresh();
				for(int i=0; i<rootLayout.getChildCount(); i++){
					View v=rootLayout.getChildAt(i);
					if(v!=null){
						v.setOnDragListener(null);
					}
				}
			}
		}
	}

	/**
	 * Values 1 to 6 are returned unchanged and anything else becomes 0. createViewPager calls it
	 * with column numbers, so column c defaults to type c.
	 */
	int normalizePageSetting(int value){
		switch(value){
		case 1:
			value=1;
			break;
		case 2:
			value=2;
			break;
		case 3:
			value=3;
			break;
		case 4:
			value=4;
			break;
		case 5:
			value=5;
			break;
		case 6:
			value=6;
			break;
		default:
			value=0;
			break;
		}
		return value;
	}

	/**
	 * Maps a popup item type to the function id passed to the big-view dialog: 0→1, 1→2, 3→4, 4→5,
	 * 5→6, 6→7, 7→9, 8→10. Type 2 and any other value give -1.
	 */
	int toFuncId(int itemId){
		switch(itemId){
		case 0:
			itemId=1;
			break;
		case 1:
			itemId=2;
			break;
		case 3:
			itemId=4;
			break;
		case 4:
			itemId=5;
			break;
		case 5:
			itemId=6;
			break;
		case 6:
			itemId=7;
			break;
		case 7:
			itemId=9;
			break;
		case 8:
			itemId=10;
			break;
		default:
			itemId=(-1);
			break;
		}
		return itemId;
	}

	/**
	 * Shifts a dragged item index 0..8 into the stored type range 1..9, the same range
	 * createViewPager accepts from the file; other values give -1.
	 */
	int toViewId(int itemId){
		switch(itemId){
		case 0:
			itemId=1;
			break;
		case 1:
			itemId=2;
			break;
		case 2:
			itemId=3;
			break;
		case 3:
			itemId=4;
			break;
		case 4:
			itemId=5;
			break;
		case 5:
			itemId=6;
			break;
		case 6:
			itemId=7;
			break;
		case 7:
			itemId=8;
			break;
		case 8:
			itemId=9;
			break;
		default:
			itemId=(-1);
			break;
		}
		return itemId;
	}

	/**
	 * Inverse of toViewId: 1..9 become 0..8, and anything else gives -1.
	 */
	int fromViewId(int viewId){
		switch(viewId){
		case 1:
			viewId=0;
			break;
		case 2:
			viewId=1;
			break;
		case 3:
			viewId=2;
			break;
		case 4:
			viewId=3;
			break;
		case 5:
			viewId=4;
			break;
		case 6:
			viewId=5;
			break;
		case 7:
			viewId=6;
			break;
		case 8:
			viewId=7;
			break;
		case 9:
			viewId=8;
			break;
		default:
			viewId=(-1);
			break;
		}
		return viewId;
	}

	@Override
	public void onQuoteUpdate(Request request){
		// Updates without a stock are ignored. Otherwise the request is kept for later popups and
		// orders.
		if((request==null)||(request.stock==null)) return;
		if(fragData!=null) fragData.request=request;
		funcView.onEvent(request.stock);
		// Starts at 1, so column 0 receives no stock event. Items not yet created are skipped, and
		// a later refresh reaches them once they exist.
		for(int i=1, size=itemViews.size(); i<size; i++){
			QuoteItemView item=itemViews.get(i);
			if(item!=null){
				refreshItem(item, i, -1);
				item.onEvent(request.stock);
			}
		}
		// A quote update collapses the function bar and restarts the 10-second expand timer.
		refreshTimeout(false);
		UiStyleManager.getInstance().saveDefaultStockId(getActivity(),
				request.stock.stockCode);
	}

	@Override
	public boolean doAction(IDoAction.ActLevel level, IDoAction.ActType type, int senderId
			, Object arg1, Object arg2, Object arg3){
		// Returns true only for the action shapes matched below; everything else is reported as
		// unhandled.
		boolean handled=false;
		if(level==IDoAction.ActLevel.AnotherView){
			if(senderId==240){
				// Any action from sender 240 counts as a touch for the expand timeout.
				lastTouchTime=System.currentTimeMillis();
				if(type==IDoAction.ActType.Hide){
					((PageBase)getActivity()).doAction(IDoAction.ActLevel.AnotherFragment, type
							, viewId, Integer.valueOf(1), arg2, arg3);
					handled=true;
				}else if(type==IDoAction.ActType.Reload){
					((PageBase)getActivity()).doAction(IDoAction.ActLevel.AnotherFragment, type
							, viewId, arg1, arg2, arg3);
					handled=true;
				}else if(type==IDoAction.ActType.Popup){
					// Popup types 2, 10 and 13 open fragment popups 2, 3 and 4 with a fresh
					// Request built from the current stock list and index, or from the single
					// stock when there is no list.
					int popupType=(Integer) arg1;
					if(popupType==2){
						PageBase pb=(PageBase) getActivity();
						Request request;
						if(fragData.request.stocks!=null){
							request=new Request(fragData.request.stocks, fragData.request.stockIndex);
						}else{
							request=new Request(fragData.request.stock);
						}
						pb.doAction(IDoAction.ActLevel.Fragment, type, viewId, Integer.valueOf(2), request, null);
						handled=true;
					}else if(popupType==10){
						PageBase pb=(PageBase) getActivity();
						Request request;
						if(fragData.request.stocks!=null){
							request=new Request(fragData.request.stocks, fragData.request.stockIndex);
						}else{
							request=new Request(fragData.request.stock);
						}
						pb.doAction(IDoAction.ActLevel.Fragment, type, viewId, Integer.valueOf(3), request, null);
						handled=true;
					}else if(popupType==13){
						PageBase pb=(PageBase) getActivity();
						Request request;
						if(fragData.request.stocks!=null){
							request=new Request(fragData.request.stocks, fragData.request.stockIndex);
						}else{
							request=new Request(fragData.request.stock);
						}
						pb.doAction(IDoAction.ActLevel.Fragment, type, viewId, Integer.valueOf(4), request, null);
						handled=true;
					}else{
						// Other popup types open the big-view dialog, but only if toFuncId maps
						// them; unmapped types leave handled false.
						int funcId=toFuncId(popupType);
						if(0<=funcId){
							fragData.request.reset();
							if(funcView!=null){
								fragData.request.stock=funcView.getDefaultEvent();
							}
							UiHelper.showBigViewDialog(getActivity()
									, 2
									, 1, funcId
									, 0, fragData.request);
							// Passing false clears the drag listeners and refreshes the function
							// bar while the dialog is shown.
							onShowStateChanged(false);
							handled=true;
						}
					}
				}
			}else if((type==IDoAction.ActType.ExecOrder)&&(senderId==238)){
				// The order is forwarded with a fresh Request for the current stock that carries
				// the incoming request's params. The action counts as handled even when arg3 is
				// not a Request.
				if((arg3!=null)&&(arg3 instanceof Request)){
					Request request;
					if(fragData.request.stocks!=null){
						request=new Request(fragData.request.stocks, fragData.request.stockIndex);
					}else{
						request=new Request(fragData.request.stock);
					}
					request.params=((Request) arg3).params;
					((PageBase)getActivity()).doAction(IDoAction.ActLevel.Fragment, type, viewId
							, arg1, arg2, request);
				}
				handled=true;
			}else if((type==IDoAction.ActType.SetStockItem)
					&&(senderId==238)){
				int itemId=((Integer) arg2).intValue();
				// Only item ids 100026 and 100024 are forwarded, but every SetStockItem with senderId
				// 238 counts as handled.
				if((((itemId==100026)||(itemId==100024)))&&(arg3!=null)&&(arg3 instanceof Request)){
					((PageBase)getActivity()).doAction(IDoAction.ActLevel.AnotherFragment, type, viewId
							, arg1, arg2, arg3);
				}
				handled=true;
			}
		}
		return handled;
	}

	/**
	 * With expand set, only opens the bar. Otherwise it collapses the bar, counts this moment as a
	 * touch and queues another 10-second check.
	 */
	void refreshTimeout(boolean expand){
		if(funcView==null) return;
		if(expand){
			funcView.setExpanded(true);
		}else{
			funcView.setExpanded(false);
			lastTouchTime=System.currentTimeMillis();
			timeoutHandler.sendEmptyMessageDelayed(0, 10000L);
		}
	}

	/**
	 * Lets a dragged type be dropped onto one item view, changing that item's display type at the
	 * given column.
	 */
	class ItemDragListener implements View.OnDragListener{

		QuoteItemView item=null;
		int position;

		public ItemDragListener(QuoteItemView item, int position){
			this.item=item;
			this.position=position;
		}

		@Override
		public boolean onDrag(View view, DragEvent event){
			if(item==null) return false;
			int action=event.getAction();
			switch(action){
			case DragEvent.ACTION_DROP:
				ClipData cd=event.getClipData();
				ClipData.Item cdi=cd.getItemAt(0);
				// The drop's first clip item must hold a decimal index; non-numeric text throws
				// out of this callback.
				int itemIndex=Integer.parseInt((String) cdi.getText());
				itemIndex=toViewId(itemIndex);
				// Skips unknown indexes and drops of the type the item already shows.
				if((0<=itemIndex)&&(item.getDisplayType()!=itemIndex)){
					refreshItem(item, position, itemIndex);
					item.showType(itemIndex, 0, null);
				}
				break;
			default:
				break;
			}
			// Every drag event, whether or not it is a drop, counts as a touch and is reported as
			// consumed.
			lastTouchTime=System.currentTimeMillis();
			return true;
		}
	}

	class QuoteLayout extends LinearLayout{

		public QuoteLayout(Context context){
			super(context);
			this.setContentDescription("QuotePagerFrag Main Layout");
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh){
			super.onSizeChanged(w, h, oldw, oldh);
			if(fragData!=null) fragData.setSize(w, h);
			DratetoLog.logDebug("QuotePagerFrag ID="+viewId
					+" width="+w+" height="+h+" oldWidth="+oldw+" oldHeight="+oldh);
			// Runs the timeout check at once: the bar expands if 10 s have already passed since
			// the last touch, otherwise the check is rescheduled.
			timeoutHandler.sendEmptyMessage(0);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b){
			DratetoLog.logDebug("QuotePagerFrag onLayout changed="+changed
					+" l="+l+" t="+t+" r="+r+" b="+b);
			// Until both the function bar and the pager are present, the normal vertical layout is
			// used.
			if(getChildCount()<2){
				super.onLayout(changed, l, t, r, b);
				return;
			}
			int w=getWidth();
			int h=getHeight();
			// Before the bar is measured, the height stored in its snapshot is used instead.
			int funcHeight=funcView.getContainer().getMeasuredHeight();
			if(funcHeight==0){
				PageSnapshot ss=fragData.getPage(offsetId(0));
				funcHeight=ss.height;
			}
			getChildAt(0).layout(0, 0, w, funcHeight);
			getChildAt(1).layout(0, funcHeight, w, h);
		}
	}

	class QuotePagerAdapter extends PagerAdapter
			implements ViewPager.OnPageChangeListener{

		/**
		 * Message 0 makes every created item visible again after a scroll settles.
		 */
		private Handler pageHandler=new Handler(){

			@Override
			public void handleMessage(Message msg){
				if(msg.what==0){
					for(QuoteItemView item : itemViews){
						if(item!=null){
							item.setLayoutVisible(true);
						}
					}
				}
			}
		};

		@Override
		public Object instantiateItem(View container, int position){
			DratetoLog.logDebug("QuotePager instantiateItem position="+position);
			// Creates the view for a position only the first time, then reuses the same view from
			// itemViews.
			QuoteItemView item=itemViews.get(position);
			if(item==null){
				DratetoLog.logDebug("QuotePager createItemView position="+position);
				item=createItemView(position);
				itemViews.set(position, item);
			}
			// The container id serves as the page key, which isViewFromObject compares with each
			// child's id.
			return Integer.valueOf(pager.addItemView(item));
		}

		@Override
		public void destroyItem(View container, int position, Object object){
			DratetoLog.logDebug("QuotePager destroyItem position="+position);
			// Removes the view from the pager but keeps it in itemViews for reuse.
			QuoteItemView item=itemViews.get(position);
			if(item!=null){
				pager.removeItemView(item);
			}
		}

		@Override
		public int getCount(){
			// Seven once createViewPager has succeeded, otherwise 0.
			return ((itemViews==null)?(0):(itemViews.size()));
		}

		@Override
		public boolean isViewFromObject(View container, Object item){
			// A child belongs to a page when its id equals the page's Integer key.
			int id=Integer.valueOf(container.getId());
			return (id==(Integer) item);
		}

		@Override
		public void onPageScrollStateChanged(int state){
			// When the pager settles it is shifted by the offset and all items are shown again;
			// removing the previous message first keeps only one queued.
			if(state==ViewPager.SCROLL_STATE_IDLE){
				if(scrollOffset>0){
					pager.scrollBy(-scrollOffset, 0);
				}
				pageHandler.removeMessages(0);
				pageHandler.sendEmptyMessage(0);
			}else if(state==ViewPager.SCROLL_STATE_DRAGGING){
				// At the start of a drag, items outside the visible window are hidden. Example:
				// currentPage 1 with three per screen keeps items 1 to 3 and hides 0, 4, 5 and 6.
				int count=getCount();
				for(int i=0; i<count; i++){
					if((i<currentPage)||(i>=(currentPage+pageCount))){
						QuoteItemView item=itemViews.get(i);
						if(item!=null){
							item.setLayoutVisible(false);
						}
					}
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels){
		}

		@Override
		public void onPageSelected(int position){
			currentPage=position;
			DratetoLog.logDebug("QuotePager onPageSelected = "+position);
			int nextPage=pendingPage;
			pendingPage=(-1);
			// Position 0 is never kept as the first visible page, and setCurrentItem(1) sends it
			// to column 1.
			if(position==0){
				pager.setCurrentItem(1);
			}else if(position>(getCount()-pageCount)){
				pager.setCurrentItem(getCount()-pageCount);
			}else if((nextPage<0)||(position==nextPage)){
			}else{
				DratetoLog.logDebug("QuotePager CurrentPage="+position+" setNextPage="+nextPage);
				pager.setCurrentItem(nextPage);
			}
		}
	}

	class QuotePager extends ViewPager{

		private VelocityTracker velocityTracker;
		private boolean isDragging;
		private Handler scrollHandler=new Handler(){

			@Override
			public void handleMessage(Message msg){
				if(msg.what==0){
					if(scrollOffset>0){
						scrollBy(-scrollOffset, 0);
					}
				}
			}
		};

		public QuotePager(Context context){
			super(context);
		}

		public int addItemView(QuoteItemView itemView){
			int id=itemView.getContainer().getId();
			View view=findViewById(id);
			if(view==null){
				int add=0;
				int cnt=getChildCount();
				// Keeps the pager's children in ascending id order, with id 99999 placed first and
				// skipped in the comparison. Example: adding id B to children [99999, A, C] with A
				// < B < C inserts it at index 2.
				if((id!=99999)&&(0<cnt)){
					boolean hasSeqId=false;
					for(int i=0; i<cnt; i++){
						int seqId=getChildAt(i).getId();
						if((seqId!=99999)&&(id<seqId)){
							hasSeqId=true;
							add=i;
							break;
						}
					}
					if(!hasSeqId){
						add=cnt;
					}
				}
				addView(itemView.getContainer(), add);
			}
			return id;
		}

		public void removeItemView(QuoteItemView itemView){
			if(itemView!=null){
				removeView(itemView.getContainer());
			}
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh){
			super.onSizeChanged(w, h, oldw, oldh);
			DratetoLog.logDebug("QuotePager.onSizeChanged w="+w+" h="+h);
			scrollHandler.sendEmptyMessage(0);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event){
			if(velocityTracker==null){
				velocityTracker=VelocityTracker.obtain();
			}
			velocityTracker.addMovement(event);
			switch(event.getAction() & MotionEvent.ACTION_MASK){
			case MotionEvent.ACTION_MOVE:
				isDragging=true;
				break;
			case MotionEvent.ACTION_UP:
				if(isDragging){
					isDragging=false;
					velocityTracker.computeCurrentVelocity(1000);
					float vx=velocityTracker.getXVelocity();
					int current=getCurrentItem();
					// Velocity is in px/s. The cast comes before the division, so every 500 px/s
					// of leftward speed moves the target one page right. Example: vx = -1600 gives
					// current + 3.
					int target=current+(int) (-vx)/500;
					if((vx<0)&&(target>(pagerAdapter.getCount()-1))){
						target=pagerAdapter.getCount()-1;
					}else if((vx>0)&&(target<0)){
						target=0;
					}
					// The target is only recorded here; onPageSelected jumps to it, and an
					// out-of-range target is pulled back there on the next selection.
					if(target!=current){
						pendingPage=target;
					}
				}
				if(velocityTracker!=null){
					velocityTracker.recycle();
					velocityTracker=null;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if(velocityTracker!=null){
					velocityTracker.recycle();
					velocityTracker=null;
				}
				break;
			default:
				break;
			}
			return super.onTouchEvent(event);
		}

		/**
		 * Removes a pending offset scroll queued by onSizeChanged.
		 */
		public void cancelScroll(){
			scrollHandler.removeMessages(0);
		}
	}
}
