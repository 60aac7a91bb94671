/*
 * Shows a paged, sortable table of hedging result rows, along with a quote line for the held
 * stock, and fetches other pages over the network. onActivityReady takes the first page's
 * ResultData from listener.tag, adds a header row from config and measures the column widths,
 * while onPause sends a one-time quote request. Network replies come in through onEvent and are
 * posted to the handler, which either fills in the quote or replaces the rows; measureColumns and
 * refreshView then rebuild the screen. listener.sortField acts as a phase flag: below zero before
 * the quote request, 0 while the quote is awaited, and 1 once later replies carry page rows.
 * data.rows keeps the header at index 0, and the adapter, the sorting code and measureColumns all
 * depend on that.
 */
package com.drateto.finance.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.DialogUtils;
import com.drateto.finance.widget.TopBar;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class RiskHedgingView extends MyView implements EventListener, TopBar.OnTopClickListener{
	private StringTable config;
	private ResultData data;
	private ScreenContext controller;

	private ResultAdapter adapter = new ResultAdapter();
	/**
	 * Pixel width for each header column. A data cell in column j uses entry j-1, because data
	 * column 0 is never displayed.
	 */
	private int[] columnWidths;
	/**
	 * Replaced in onActivityReady by the message_textsize dimension. Every cell and every width
	 * measurement uses this pixel size.
	 */
	private int textSize = 26;
	/**
	 * Header column that is currently sorted, or -1 for none. RowComparator reads data column
	 * sortColumn+1.
	 */
	private int sortColumn = -1;
	/**
	 * 0 means unsorted, 1 ascending (the header shows ↓) and 2 descending (the header shows ↑).
	 */
	private int sortOrder = 0;
	/**
	 * page is 1-based, and requests send page-1 as the page offset.
	 */
	private int page=1, pageCount=0;

	public RiskHedgingView(ScreenContext controller)
	{
		this.controller = controller;
	}

	@Override
	public void onActivityReady()
	{
		config = StringTable.getInstance();
		textSize = getActivity().getResources().getDimensionPixelSize(R.dimen.message_textsize);
		data = (ResultData) listener.tag;

		// Ceiling division of the row total by the page size: 45 rows at 20 per page gives 45 % 20
		// = 5, so pageCount = 2 + 1 = 3. An exact 40 gives 2.
		if(data.totalCount % Integer.parseInt(config.getString("RISK_HEDGING_MAX_PAGE"))==0 )		pageCount = data.totalCount / Integer.parseInt(config.getString("RISK_HEDGING_MAX_PAGE"));
		else		pageCount = data.totalCount / Integer.parseInt(config.getString("RISK_HEDGING_MAX_PAGE")) + 1;

		// A negative sortField means this is the first entry, so the header row is added only then
		// and never duplicated.
		if (listener.sortField < 0) {
			addHeaderRow();
		}

        measureColumns();
	}

	@Override
	public void onLayoutChanged(int width, int height) {
		refreshView();
	}

	@Override
	public void onPause() {
        if (listener.sortField < 0) {
            // Setting sortField to 0 makes the handler treat the next reply as the quote rather
            // than as page rows.
            controller.getNetwork().subscribeTopic(this, RequestBuilder.getInstance().buildQuoteRequest(data.code), "STK", 100000);
            listener.sortField = 0;
        }
	}

	private void addHeaderRow() {
		data.rows.add(0, config.getString("RISK_HEDGING_RESULT_COLUMN_LIST").split(","));
	}

	public void refreshView() {
		ProgressBarLayout pl = (ProgressBarLayout)getContainer();
		LinearLayout body = pl.getBody();
		body.removeAllViews();
		
		// Sorting only the sublist from index 1 keeps the header row in place at index 0.
		if (sortColumn >= 0) {
			Collections.sort(data.rows.subList(1, data.rows.size()), new RowComparator());
		}
		
		View v = inflateViewInGroup(R.layout.ui_risk_hedging_table, body, true);
		
		Button right = new Button(getActivity());
		right.setSingleLine();
		right.setText(Html.fromHtml(config.getString("RISK_HEDGING_RESULT_RIGHT_BUTTON")));
		right.setTextColor(Color.WHITE);
		right.setBackgroundResource(R.drawable.phn_btn_selector_transparent);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Menu labels and action keys are built in parallel comma lists, so the dialog's
				// `which` index picks the matching key. On page 1 of 3 the labels are next and
				// reload, and a = ["next","reload"]. With a single page only reload is offered.
				String dialog = "";
				String action;

				//control the previous page and the next page's button
					action = "";
					
					if(page <= pageCount && page != 1)
					{
						dialog += "上一頁";
						action += "previous";
					}
					if(page >= 1 && page != pageCount)
					{
						if(dialog.equals(""))
						{
							dialog += "下一頁";
							action += "next";
						}
						else{
							dialog += ",下一頁";
							action += ",next";
						}
					}
						
				if(dialog.equals(""))
				{
					dialog += "重新整理";
					action += "reload";
				}
				else{
					dialog += ",重新整理";
					action += ",reload";
				}

				final String[] a = action.split(",");
				DialogUtils.showListDialog(getActivity(), dialog.split(","), "功能選項",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (a[which].equals("previous"))
								 {
									 page--;
								 }
								else if (a[which].equals("next"))
								 {
									page++;
								 }
								else if (a[which].equals("reload"))
								 {
								 }
								
								// Every choice, reload included, sends a new request after page
								// has been adjusted. The query passes the page size and the
								// zero-based page offset page-1.
								String query = RequestBuilder.getInstance().buildRequest(data.code, data.strategy, data.startDate, data.endDate, data.quantity, config.getString("RISK_HEDGING_MAX_PAGE"), String.valueOf(page-1));
								showLoading(config.getString("RISK_HEDGING_PROGRESS_DATA_RELOADING"));
								controller.getNetwork().subscribeTopic(RiskHedgingView.this, query, "STK", 100000);
							}
						});
			}
		});
		
		ViewGroup top = pl.getTopLayout();
		top.removeAllViews();
		
		// The top bar, which holds the paging button, is built only when style is 0.
		if (style == 0) {
			TopBar tb = new TopBar(getActivity());
			tb.setOnTopClickListener(this);
			tb.setupTitleBarWithViewsAndFlags(config.getString("RISK_HEDGING_RESULT_TITLE"), 3, null, right, pageId);
			top.addView(tb);
		}
		
		TextView tv = (TextView) v.findViewById(R.id.ItemText);
        tv.setText("持有:" + data.name + "(" + data.quantity + ")");
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		tv = (TextView) v.findViewById(R.id.TypeText);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// Strategy "1" shows the BTN2 label in green, and strategy "2" shows the BTN1 label in
		// red. Any other value leaves the text unset.
		if(data.strategy.equals("1"))
		{
			tv.setText(config.getString("RISK_HEDGING_STRATEGY_BTN2"));
			tv.setTextColor(Color.GREEN);
		}
		else if(data.strategy.equals("2"))
		{
			tv.setText(config.getString("RISK_HEDGING_STRATEGY_BTN1"));
			tv.setTextColor(Color.RED);
		}

		tv = (TextView) v.findViewById(R.id.PriceText);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tv.setText(Html.fromHtml(config.getString("RISK_HEDGING_RESULT_PRICE_TEXT")));
		
		// The price is filled in only after the handler has stored the quote. changeSign picks the
		// colors, and unknown signs fall back to black on white.
		if (listener.stock != null) {
			tv = (TextView) v.findViewById(R.id.PriceValue);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tv.setText(listener.stock.dealPrice);

			if (listener.stock.changeSign.equals("+")) {
				tv.setBackgroundColor(Color.WHITE);
				tv.setTextColor(Color.RED);
			} else if (listener.stock.changeSign.equals("-")) {
				tv.setBackgroundColor(Color.WHITE);
				tv.setTextColor(Color.GREEN);
			} else if (listener.stock.changeSign.equals("*")) {
				tv.setBackgroundColor(Color.RED);
				tv.setTextColor(Color.WHITE);
			} else if (listener.stock.changeSign.equals("/")) {
				tv.setBackgroundColor(Color.GREEN);
				tv.setTextColor(Color.WHITE);
			} else if (listener.stock.changeSign.equals("=")) {
				tv.setBackgroundColor(Color.WHITE);
				tv.setTextColor(Color.BLACK);
			} else {
				tv.setBackgroundColor(Color.WHITE);
				tv.setTextColor(Color.BLACK);
			}
		}

		ListView lv = (ListView) v.findViewById(R.id.dataList);
		lv.setDivider(new ColorDrawable(Color.TRANSPARENT));
		lv.setAdapter(adapter);
	}

	@Override
	public void markFinished() {
		finished = true;
		removePendingMessages();
	}

	/**
	 * Drops queued network replies, which are all posted with what 0, so that nothing reaches the
	 * handler after markFinished.
	 */
	void removePendingMessages() {
		handler.removeMessages(0);
	}

	private class ResultAdapter extends BaseAdapter {
		public ResultAdapter() {
		}

		@Override
		public int getCount() {
			// The count includes the header row at position 0.
			return data.rows.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout ll = new LinearLayout(getActivity());
			ll.setOrientation(LinearLayout.HORIZONTAL);
			
			String[] cols = data.rows.get(position);
			// Header cells take their view id from the column index, and the click listener reads
			// that id back to know which column was tapped.
			if (position == 0) {
				for (int i = 0; i < cols.length; i++) {
					TextView tv = new TextView(getActivity());
					tv.setSingleLine();
					tv.setGravity(Gravity.CENTER);
					tv.setId(i);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					tv.setWidth(columnWidths[i]);
					if (sortColumn == i) {
						tv.setTextColor(Color.BLUE);
						if (sortOrder == 1) {
							tv.setText(cols[i] + "↓");
						}
						else if(sortOrder == 2) {
							tv.setText(cols[i] + "↑");
						}
					}
					else {
						tv.setTextColor(Color.WHITE);
						tv.setText(cols[i]);
					}
					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//疑似只能排第一頁
				            if (sortColumn == v.getId()) {
								if (sortOrder == 1) {
									sortOrder = 2;
								}
								else if (sortOrder == 2) {
									sortOrder = 1;
								}
				            }
				            else {
				            	sortColumn = v.getId();
				            	sortOrder = 1;
				            }
				        	
				        	// The header is removed before the whole vector is sorted so that its
				        	// labels are never parsed as numbers. A fresh header from config is
				        	// then put back at index 0.
				        	data.rows.remove(0);
				        	Collections.sort(data.rows, new RowComparator());
				        	data.rows.add(0, config.getString("RISK_HEDGING_RESULT_COLUMN_LIST").split(","));
				        	
				        	adapter.notifyDataSetChanged();
						}
					});
					tv.setPadding(5, 0, 0, 5);
					ll.setPadding(0, 5, 0, 0);
					ll.setBackgroundColor(Color.GRAY);
					ll.addView(tv);
				}				
			}
			else {
				String val;
				// Data column 0 is skipped, so display column i lines up with header column i-1
				// and its width.
				for (int i = 1; i < cols.length; i++) {
					TextView tv = new TextView(getActivity());
					tv.setSingleLine();
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					val = cols[i];
					tv.setText(val);
					tv.setWidth(columnWidths[i - 1]);
					tv.setPadding(5, 0, 0, 5);
					
					switch (i) {
						case 1: tv.setTextColor(Color.WHITE);
								tv.setGravity(Gravity.CENTER);
								break;
						case 2: tv.setGravity(Gravity.RIGHT);
								// Columns 2 and 3 must parse as floats, or parseFloat throws.
								// Positive values are drawn bluish, negative ones magenta and zero
								// yellow.
								if(Float.parseFloat(val) > 0)		tv.setTextColor(Color.rgb(100, 100, 255));
								else if(Float.parseFloat(val) < 0)	tv.setTextColor(Color.rgb(255, 100, 255));
								else 								tv.setTextColor(Color.YELLOW);
								break;
						case 3: tv.setGravity(Gravity.RIGHT);
								if(Float.parseFloat(val) > 0)		tv.setTextColor(Color.rgb(100, 100, 255));
								else if(Float.parseFloat(val) < 0)	tv.setTextColor(Color.rgb(255, 100, 255));
								else 								tv.setTextColor(Color.YELLOW);
								break;
						case 4: tv.setGravity(Gravity.CENTER);
								// Column 4 is colored by the query's strategy instead of the cell
								// value, and parseInt throws if the strategy is not an integer.
								if(Integer.parseInt(data.strategy) == 1)		tv.setTextColor(Color.RED);
								else if(Integer.parseInt(data.strategy) == 2)	tv.setTextColor(Color.GREEN);
								else											tv.setTextColor(Color.WHITE);
								break;
						case 5: tv.setTextColor(Color.GREEN);
								tv.setGravity(Gravity.CENTER);
								break;
						case 6: tv.setGravity(Gravity.RIGHT);
								tv.setTextColor(Color.YELLOW);
								break;
						case 7: tv.setGravity(Gravity.RIGHT);
								tv.setTextColor(Color.YELLOW);
								break;
						case 8: tv.setGravity(Gravity.RIGHT);
								tv.setTextColor(Color.WHITE);
								break;
						case 9: tv.setGravity(Gravity.CENTER);
								tv.setTextColor(Color.WHITE);
								break;
						case 10: tv.setGravity(Gravity.RIGHT);
								tv.setTextColor(Color.WHITE);
								break;
						case 11: tv.setGravity(Gravity.CENTER);
								 // Column 11 is colored by whether the text contains "內" or "外",
								 // and is white otherwise.
								 if(val.contains("內"))		tv.setTextColor(Color.rgb(255, 100, 255));
								 else if(val.contains("外"))	tv.setTextColor(Color.rgb(100, 100, 255));
								 else			   			tv.setTextColor(Color.WHITE);
								 break;
						case 12: tv.setGravity(Gravity.RIGHT);
								tv.setTextColor(Color.WHITE);
								break;
					}
					
					ll.addView(tv);
				}
			}
			return ll;
		}
	}
	
	/**
	 * Each column's width is the wider of its header text (plus two spaces) and its widest data
	 * cell, plus a per-column extra width from config. For example, a 60 px header, an 80 px
	 * widest cell and an extra of 10 give 90.
	 */
	private void measureColumns() {
        if (columnWidths != null) {
        	columnWidths = null;
        }
        
        String[] head = config.getString("RISK_HEDGING_RESULT_COLUMN_LIST").split(",");
        columnWidths = new int[head.length];
        TextView tv;
        TextPaint tp;
        for (int i = 0; i < head.length; i++) {
        	tv = new TextView(getActivity());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tp = tv.getPaint();
            columnWidths[i] = (int) tp.measureText(head[i] + "  ");
        }
        
        String[] cols;
        // Starts at row 1 to skip the header, and at cell 1 because data column j maps to width
        // j-1. A row with more than head.length+1 cells would overrun the array.
        for (int i = 1; i < data.rows.size(); i++) {
        	cols = data.rows.get(i);
        	for (int j = 1; j < cols.length; j++) {
        		tv = new TextView(getActivity());
	            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	            tp = tv.getPaint();
	            if ((int)tp.measureText(cols[j])>columnWidths[j - 1]){
	            	columnWidths[j - 1] = (int)tp.measureText(cols[j]);
	            }			
        	}
        }
        
        // The width list in config needs at least as many entries as the header list, or the loop
        // reads past its end.
        String[] width = config.getString("RISK_HEDGING_RESULT_COLUMN_WIDTH").split(",");
        for (int i = 0; i < columnWidths.length; i++) {
        	columnWidths[i] += Integer.parseInt(width[i]);        	
        }
    }

	@Override
	public boolean onKeyDown(KeyEvent event) {
		// Every key press is routed to the same path as top-bar action 400002 and reported as
		// handled.
		onTopClick(400002);
		
		return true;
	}
	
	@Override
	public void onTopClick(int action) {
		// Only actions 400009 and 400002 cancel pending work. Other actions are ignored.
		if (action == 400009
				|| action == 400002) {
			cancelPending();
		}
	}

	/**
	 * Holds the query parameters so that paging can rebuild the same request with a new offset.
	 * rows holds the current page including the header, and totalCount sets pageCount.
	 */
	public static class ResultData {
		public ResultData(String code, String strategy, String startDate, String endDate, String quantity, Vector<String[]> rows, int totalCount) {
			this.code = code;
            this.strategy = strategy;
            this.startDate = startDate;
            this.endDate = endDate;
            this.quantity = quantity;
            this.rows = rows;
            this.totalCount = totalCount;
		}
		
		String name = "";
		String code;
        String strategy;
        String startDate;
        String endDate;
        String quantity;
        Vector<String[]> rows = new Vector();
        int totalCount;
	}
	
	/**
	 * Created with the no-arg constructor, so messages run on the thread whose Looper built the
	 * view. This lets network replies touch the UI safely.
	 */
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after markFinished are ignored, which also covers messages
            // already being delivered.
            if (!finished) {
                stopLoading();
                RequestPacket rp = (RequestPacket)msg.obj;
                // A non-zero errorFlag or status shows the packet's message in a dialog and leaves
                // the table unchanged.
                if (rp.errorFlag == 0) {
                	if (rp.status == 0) {
	                    // The first successful reply after the quote request carries the stock.
	                    // Moving sortField to 1 routes every later reply to the row branch below.
	                    if (listener.sortField == 0) {
	                        listener.stock = rp.itemArray[0];
	                        data.name = listener.stock.name;
	                        
	                        refreshView();
	                        listener.sortField = 1;
	                    }
	                    else {
	                    	// The new page replaces the rows. The header is added back and the
	                    	// widths are measured again, because cell text lengths change from
	                    	// page to page.
	                    	data.rows.clear();
	                    	data.rows = rp.hedgeRows;
	                        addHeaderRow();
	                        measureColumns();
	                    	refreshView();
	                    }
                	}
                	else {
                		DialogUtils.showMessageDialog(getActivity(), rp.message);
                	}
                }
                else {
            		DialogUtils.showMessageDialog(getActivity(), rp.message);
                }
            }
        }
    };

	@Override
	public void onEvent(RequestPair rp) {
        // Message what 0 is the same value that removePendingMessages removes.
        handler.sendMessage(handler.obtainMessage(0, rp.info));
	}
	
	/**
	 * Orders data rows by data column sortColumn+1 in the direction given by sortOrder. Any parse
	 * failure throws out of the sort.
	 */
	public class RowComparator implements Comparator {
		@Override
		public int compare(Object item1, Object item2) {
			return compareRows((String[])item1, (String[])item2);
		}

		public int compareRows(String[] row1, String[] row2) {
			if (sortOrder == 1) {
				// Data columns 1, 4 and 9 are compared as strings, in lexicographic order.
				if(sortColumn+1 == 1 || sortColumn+1 == 4 || sortColumn+1 == 9){
					if(row1[sortColumn + 1].compareTo(row2[sortColumn + 1]) > 0) {
						return 1;
					}
					else if (row1[sortColumn + 1].compareTo(row2[sortColumn + 1]) < 0) {
						return -1;
					}
				}
				else if(sortColumn+1 == 11){
					double data1, data2;
					
					String s1, s2;
					s1 = row1[sortColumn + 1].substring(0, row1[sortColumn + 1].length()-2);
					s2 = row2[sortColumn + 1].substring(0, row2[sortColumn + 1].length()-2);
					data1 = Double.parseDouble(s1);
					data2 = Double.parseDouble(s2);

					if(data1 > data2){
						return 1;
					}
					else if (data1 < data2) {
						return -1;
					}
				}
				else{
					double data1, data2;
					data1 = Double.parseDouble(row1[sortColumn + 1]);
					data2 = Double.parseDouble(row2[sortColumn + 1]);
	
					if(data1 > data2){
						return 1;
					}
					else if (data1 < data2) {
						return -1;
					}
				}
			}
			else if (sortOrder == 2) {
				if(sortColumn+1 == 1 || sortColumn+1 == 4 || sortColumn+1 == 9){
					if(row1[sortColumn + 1].compareTo(row2[sortColumn + 1]) < 0) {
						return 1;
					}
					else if (row1[sortColumn + 1].compareTo(row2[sortColumn + 1]) > 0) {
						return -1;
					}
				}
				else if(sortColumn+1 == 11){
					double data1, data2;
					
					String s1, s2;
					s1 = row1[sortColumn + 1].substring(0, row1[sortColumn + 1].length()-2);
					s2 = row2[sortColumn + 1].substring(0, row2[sortColumn + 1].length()-2);
					data1 = Double.parseDouble(s1);
					data2 = Double.parseDouble(s2);

					if(data1 < data2){
						return 1;
					}
					else if (data1 > data2) {
						return -1;
					}
				}
				else{
					double data1, data2;
					data1 = Double.parseDouble(row1[sortColumn + 1]);
					data2 = Double.parseDouble(row2[sortColumn + 1]);
	
					if(data1 < data2){
						return 1;
					}
					else if (data1 > data2) {
						return -1;
					}
				}
			}
			
			// Equal values, or sortOrder 0, compare as equal, so Collections.sort keeps those rows
			// in their current order.
			return 0;
		}
	}
}
