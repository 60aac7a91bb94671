/*
 * Menu screen listing stock-option functions from the session's menu names. A tap maps the row to
 * its function code and either opens a single-choice dialog or sends a numbered request.
 * onActivityReady builds the list and its click handler, and onLayoutChanged places the list under
 * a freshly built title bar. The tapped row index is kept in clickPosition: onPause replays it,
 * state saving preserves it, and cancelling the dialog or markFinished reset it to -1.
 */
package com.drateto.finance.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.view.records.FilterCondition;
import com.drateto.finance.widget.TopBar;

public class StockOptionV2 extends MyView implements TopBar.OnTopClickListener{
	/**
	 * Constant names must match the menu code strings exactly, because clicks resolve codes with
	 * valueOf.
	 */
	enum FunList{
		SOS,
		SOT,
		WARRANT_FILTER,
		WARRANT_CALCULATOR,
		WARRANT_HOT,
		RISK_HEDGING
	}
	private String selectedCode;
	/**
	 * Row limit passed to the FilterCondition built by the choice dialog.
	 */
	private final int itemLimit = 100;
	private StringTable stringTable;	
	private AppConfig optionConfig;
	private LinearLayout.LayoutParams layoutParams;
	private ListView listView;
	private int textSize = 26;
	/**
	 * Row index of the last tapped menu item, or -1 when nothing should be replayed.
	 */
	private int clickPosition = -1;
	private ScreenContext coreSession;
	private String selectedFunction;
		
	public StockOptionV2(ScreenContext object) {
		super();
		
		coreSession = object;
	}
	
	@Override
	public void onActivityReady()
	{
		optionConfig = AppConfig.getInstance();
		stringTable = StringTable.getInstance();
		// Pixel size used by the adapter with COMPLEX_UNIT_PX, replacing the default of 26.
		textSize = getActivity().getResources().getDimensionPixelSize(FinanceViewIds.Dimens.message_textsize);
		
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		
		LinearLayout listsLayout = new LinearLayout(getActivity());
		listsLayout.setOrientation(LinearLayout.VERTICAL);		
		
		// Must run before the listener is attached below, because it creates listView.
		createListView();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clickPosition = position;
				// Names and codes are parallel arrays indexed by row; position 2 takes the third
				// name as the title or request name and the third code as the function.
				selectedCode = coreSession.getObject().getMenuI18Names()[position];
				selectedFunction = coreSession.getObject().getMenuI18Codes()[position];
				
				// valueOf throws IllegalArgumentException for a code that is not a FunList
				// constant name.
				switch(FunList.valueOf(selectedFunction)) {
				case SOS:
					showChoiceDialog(selectedCode, selectedFunction);
					break;
				case SOT:{
					Request request = new Request();
					// The SOT, warrant filter, calculator and hot cases build the same request,
					// with the code in sortKey and the name in sortName; only the request number
					// differs.
					request.sortKey = selectedFunction;
					request.sortName = selectedCode;
					requestWithCallback(100093, request);
					break;
				}
				case WARRANT_FILTER:{
					Request request = new Request();
					request.sortKey = selectedFunction;
					request.sortName = selectedCode;
					requestWithCallback(100094, request);
					break;
				}
				case WARRANT_CALCULATOR:{
					Request request = new Request();
					request.sortKey = selectedFunction;
					request.sortName = selectedCode;
					requestWithCallback(100087, request);
					break;
				}
				case WARRANT_HOT:{
					Request request = new Request();
					request.sortKey = selectedFunction;
					request.sortName = selectedCode;
					requestWithCallback(100095, request);
					break;
				}
				case RISK_HEDGING:
					requestSilently(100091);
					break;
				}
			}
		});
	}

	@Override
	public void onPause() {
		// Replay the last selected item
		if (clickPosition != -1) {
			// Builds a fresh row view and calls performItemClick, which runs the click listener
			// above again. That re-sends the request or reopens the dialog for the same position.
			View view = listView.getAdapter().getView(clickPosition, null, null);
			listView.performItemClick(view, clickPosition, listView.getAdapter().getItemId(clickPosition));
		}
	}
	
	@Override
	public void onLayoutChanged(int width, int height) {
		showBody();
	}
	
	void addTitleBar(ProgressBarLayout contentLayout, String titeText) {
		// Existing title views are removed first, so repeated calls do not stack title bars.
		ViewGroup titleContainer = ((ProgressBarLayout)contentLayout).getTopLayout();
		titleContainer.removeAllViews();
        // style, pageId and marginLeft are inherited fields; for any style other than 0, the
        // container is left empty.
        if (style==0) {
        	if (UiStyleManager.getInstance().hasStyleName()) {
        		
        		// When a style name exists, a button labelled with it is added to the title bar,
        		// and pressing it cancels pending work.
        		Button button = new Button(getActivity());
    			TopBar.applyButtonStyle(button, pageId);
    			button.setText(UiStyleManager.getInstance().getStyleName());
    			button.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					cancelPending();
    				}
    			});
    			
    			TopBar titleView = new TopBar(getActivity());
    			titleView.setOnTopClickListener(this);
            	titleView.setupTitleBarWithViewsAndFlags(titeText, 1, button, null, pageId);
            	titleContainer.addView(titleView);
            } else {
                TopBar titleBar = new TopBar(getActivity());
                titleBar.setOnTopClickListener(this);
                titleBar.setupTitleBarWithFlags(titeText, (marginLeft == 1) ? 1 : 0, pageId);
            	titleContainer.addView(titleBar);  
            }
        }
	}
	
	public void showBody() {
		ProgressBarLayout contentLayout = (ProgressBarLayout) getContainer();
		LinearLayout itemsLayout = contentLayout.getBody();
		// Clearing the body also detaches listView, which must have no parent before addView
		// re-adds the same instance.
		itemsLayout.removeAllViews();
		addTitleBar(contentLayout, stringTable.getString("STOCK_INFO_TITLE"));
		itemsLayout.addView(listView, layoutParams);
	}
	
	public void createListView() {
		TextListAdapter adapter = new TextListAdapter(coreSession.getObject().getMenuI18Names());
		listView = ListViewUtils.createPlainListView(getActivity(), adapter);
	}
	
	public void showChoiceDialog(String selectedCode, String selectedFunction) {
		// ids and names are parallel arrays, so the chosen index picks both; defaultId marks the
		// row checked when the dialog opens.
		final String[] ids = coreSession.getObject().getSosCodes();
		final String[] names = coreSession.getObject().getSosNames();
		int defaultId = coreSession.getObject().getDefaultSosIndex();
		
		final String sortName = selectedCode;
		UiStyleManager.getInstance().createAlertBuilder(getActivity())
		.setTitle(sortName)
		.setSingleChoiceItems(names, defaultId, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) { 
				// Built from the chosen id, two empty strings, six zeros and itemLimit as the last
				// argument.
				FilterCondition filterCondition = new FilterCondition(ids[which],
						             							      "",
						             			                      "",
						             			                      0, 
						             			                      0, 
						             			                      0, 
						             			                      0, 
												                      0,
												                      0,
												                      itemLimit);
				filterCondition.setMode(1);
				// Holds a fixed label, the function code, and the chosen name and id, in that
				// order.
				String[] codes = {"發行券商", selectedFunction, names[which], ids[which]};
				Request request = new Request();
				request.tag = filterCondition;
				request.codes = codes;
				requestWithCallback(100053, request);
				// The dialog closes after the request is sent; clickPosition stays set, so onPause
				// replays this choice.
				dialog.dismiss();
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Resetting to -1 stops onPause from replaying a cancelled selection.
				clickPosition = -1;
			}
		}).show();
	}
	
	@Override
	public boolean onKeyDown(KeyEvent event) {
		// Every key press is treated as the top-bar action 400002, which cancels pending work, and
		// is reported as consumed.
		onTopClick(400002);
		return true;
	}
	
	@Override
	public void onTopClick(int action) {
		if (action == 400009 || action == 400002) {
			cancelPending();
		}
	}
	
	@Override
	public void markFinished() {
		// Releases the list and its layout; onActivityReady must run again before showBody can use
		// them.
		if (layoutParams != null) {
			layoutParams = null;
		}
		if (listView != null)
			listView = null;
		clickPosition = -1;
	}
	
	@Override
	public void onSaveState(Bundle state) {
		state.putInt("clickPosition", clickPosition);
	}
	
	@Override
	public void onRestoreState(Bundle state) {
		super.onRestoreState(state);
		
		if (state != null) {
			// getInt returns 0 when the key is missing, so a bundle without it restores row 0
			// rather than -1.
			clickPosition = state.getInt("clickPosition");
		}
	}
	
	/**
	 * Adapter over the menu names; each row is a horizontal layout holding one black, centred
	 * TextView at textSize pixels.
	 */
	private class TextListAdapter extends BaseAdapter {
		 
        private String[] items;
 
        public TextListAdapter(String[] items) {
            this.items = items;
        }
 
        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout layout = (LinearLayout) convertView;
            if (layout == null) {
            	layout = new LinearLayout(getActivity());
            	layout.setOrientation(LinearLayout.HORIZONTAL);
            	layout.setGravity(Gravity.CENTER_VERTICAL);
            	 
            	TextView textView = new TextView(getActivity());
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setText(items[position]);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(30, 0, 0, 0);
                
                layout.addView(textView);
            } else {
            	// A recycled row is assumed to be one built here, so its first child is the
            	// TextView and only the text changes.
            	TextView textView = (TextView) layout.getChildAt(0);
            	textView.setText(items[position]);
            }
            return layout;
        }
    }
}
