/*
 * Lets the user reorder the quote columns shown in a list, and saves the order as comma-separated
 * indexes into a fixed list of 26 column keys. onActivityReady reads the caller's String[] tag and
 * loads the stored order through loadColumnSettings and loadColumns, which decode the indexes into
 * the column keys held in mColumnName. buildView then fills a drag-and-drop list whose
 * ColumnAdapter renders mColumnName through the parallel columnKeys and columnLabels arrays.
 * Dragging rewrites mColumnName in place and marks the screen modified, and saveColumns encodes
 * the keys back into indexes under the multi-stock setting. onTopClick decides whether to prompt
 * for, perform or skip that save before closing.
 */
package com.drateto.finance.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.DratetoLinearLayout;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.TouchInterceptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

/*
 * 類別說明：報價欄位設定類別
 */
public class CostumeSettingView extends MyView implements TopBar.OnTopClickListener {
    private Activity activity;
    private ColumnAdapter adapter;
    private String[] mColumnName; // 目前顯示的欄位 Key
    private StringTable languageManager;
    private String[] mAllColumnName; // 全部可選的欄位
    private final String tag = "CostumeSettingView";
    private String symbol;
    private String extra;
    private ScreenContext screenContext;
    private boolean freeMode;
	/**
	 * Set by each drag step and cleared by saveColumns; onTopClick asks about saving only while it
	 * is true.
	 */
	private boolean modified;
	/**
	 * Holds the column keys during saveColumns while mColumnName is temporarily overwritten with
	 * index strings; it is allocated on the first save at the current column count.
	 */
	private String[] backcol;
	private TouchInterceptor mList;
	/**
	 * Default visible order as keys; decoding defaultColumnIndexes through the all-columns list
	 * gives this same order, e.g. index 4 is DEAL, 8 is UPDN_PRICE and 24 is YCLOSE.
	 */
	private final String defaultColumnKeys = "DEAL,UPDN_PRICE,RANGE,BUY,SELL,STARTDAY,VOLUME,CB_VOLUME,CS_VOLUME,HI,LOW,OPEN,FLAP,YCLOSE,DATE";
	/**
	 * Display labels parallel to columnKeys: both hold 43 entries, and the label at index i is
	 * shown for the key at index i.
	 */
	private final String[] columnLabels = { "商品", "成交", "漲跌", "幅度",
			"振幅", "總量", "開盤", "最高", "最低", "時間", "買進", "賣出", "單量", "昨收", "買張",
			"買均", "賣張", "賣均", "成張", "成均", "買筆", "賣筆", "成筆", "均價", "內盤", "外盤",
			"買量", "賣量", "成量", "買張", "賣張", "成張", "估量", "買氣", "內外盤比", "內外盤連續數",
			"委買", "委賣", "漲停", "跌停", "漲家", "跌家", "漲停家數" };
	private final String[] columnKeys = { "NAME", "DEAL", "UPDN_PRICE", "RANGE",
			"FLAP", "VOLUME", "OPEN", "HI", "LOW", "DATE", "BUY", "SELL",
			"STARTDAY", "YCLOSE", "BUY_VOLUM", "BUY_ADV", "SELL_VOLUM",
			"SELL_ADV", "DEAL_VOLUM", "DEAL_ADV", "C_BUY", "C_SELL",
			"DEAL_COUNT", "ADV_PRICE", "INSIDE", "OUTSIDE", "CB_VOLUME",
			"CS_VOLUME", "DEAL_VOLUME_1", "CB_VOLUME_ZZ", "CS_VOLUME_ZZ",
			"DEAL_VOLUME_ZZ", "FORECAST", "BUY_SELL_RATE", "IN_OUT_RATE",
			"IN_OUT_SEQUENCE_RATE", "CBUY", "CSELL", "UP_PRICE", "DOWN_PRICE",
			"UP_STOCK_COUNT", "DN_STOCK_COUNT", "UP_STOP_COUNT" };
    private final String savedMessage = "報價欄位設定完成!";
    private final String allColumnKeys = "NAME,DATE,SELL,BUY,DEAL,HI,LOW,VOLUME,UPDN_PRICE,OPEN,CB_VOLUME,CS_VOLUME,STARTDAY,CAPITAL,NOFFSET,BF,FLAP,RANGE,IOCOUNT,INSIDE,OUTSIDE,AP,CBUY,CSELL,YCLOSE,DSELL";
    private final String defaultColumnIndexes = "4,8,17,3,2,12,7,10,11,5,6,9,16,24,1";
    private final String unsavedPrompt = "你尚未儲存設定，是否要儲存？";

	/*
	 * 建構子
	 */
	public CostumeSettingView(ScreenContext sc) {
		this.screenContext = sc;
	}
	@Override
    public void onActivityReady() {
		languageManager = StringTable.getInstance();
		String[] data = (String[]) listener.tag;
        activity = getActivity();
        // 先讀取自選欄位選項
        loadColumnSettings();
        
        if (data.length > 0) {
            symbol = data[0];
        }
        if (data.length > 1) {
            extra = data[1];
        }
        // 有 free; 前綴時，取其後的子串作為商品代碼
        if(symbol.length() > 5 && symbol.indexOf("free;") >-1) {
        	symbol = symbol.substring(symbol.indexOf("free;")+"free;".length());
			freeMode = true;
		}
        buildView();
	}

	
	
	/**
	 * Builds the top bar, inflates the editing layout into the body, wires the restore-default
	 * button and attaches ColumnAdapter plus the drag and drop listeners to the list; mColumnName
	 * must already be loaded because the adapter reads it directly.
	 */
	public void buildView() {

		final String title = "自選欄位設定";
        
        ProgressBarLayout outScroll = (ProgressBarLayout)getContainer();
        
        LinearLayout top = outScroll.getTopLayout();
        
        
        LinearLayout body = outScroll.getBody();        
        
        setupTopBar(top, title);

        DratetoLinearLayout contentView = (DratetoLinearLayout)inflateView(FinanceViewIds.Layout.finance_list_edit_view_costume);        
        
        LinearLayout pnlTrans = (LinearLayout)contentView.findViewById(FinanceViewIds.Id.pnl_trans);
        TextView columnNameView = (TextView)contentView.findViewById(FinanceViewIds.Id.txt_colume_name);
        TextView desc = (TextView)contentView.findViewById(FinanceViewIds.Id.txt_trans);
       
        pnlTrans.setVisibility(View.VISIBLE);
        columnNameView.setVisibility(View.VISIBLE);
        desc.setVisibility(View.VISIBLE);

       
		Button reDefault  = (Button)contentView.findViewById(FinanceViewIds.Id.btn_re_default);
		
		reDefault.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				boolean isChange = false;
				
				// Compares the current order with the defaults position by position, so a
				// reordering of the same keys counts as a change; when nothing differs, no dialog
				// is shown.
				String[] defCol = defaultColumnKeys.split(",");
				
				for(int i = 0; i < defCol.length; i++){
					
					if(!defCol[i].equals(mColumnName[i])){
						isChange = true;
						break;
					}
				}
				if(isChange == true){
					
				
					UiStyleManager manager = UiStyleManager.getInstance();
				
					manager.createAlertBuilder(getActivity())
					.setIcon(MyView.getIconResource(200001))
					.setTitle(languageManager.getString("MSG_NOTIFICATION"))
					.setMessage(languageManager.getString("CONFIGM_RECOVERY"))   
					.setPositiveButton(languageManager.getString("OK"), 
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// 還原為預設欄位
							String[] defCol = defaultColumnKeys.split(",");
							
							// Swaps in a fresh default array; this neither sets modified nor
							// writes to LocalStore, so the restored order is stored only if
							// saveColumns later runs.
							mColumnName = defCol;
							
							adapter.notifyDataSetChanged();
							
							registerListener(null);
						}
					}).setNegativeButton(languageManager.getString("CANCEL"),new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();						
						}
						
					}).show();
				}
			}
		});

		mList = (TouchInterceptor) contentView.findViewById(FinanceViewIds.Id.list_custom);
		
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				 LinearLayout.LayoutParams.FILL_PARENT);
		body.addView(contentView,listParams);
        mList.setCacheColorHint(0);
		
		adapter = new ColumnAdapter();
		mList.setAdapter(adapter);

		 
		mList.setDropListener(new TouchInterceptor.DropListener() {
	          @Override
	          public void onDrop(int from, int to) {
	            // Any value that is not a row position, here -100, makes the adapter show every
	            // row again after the drop.
	            adapter.dragPosition = -100;
	            adapter.notifyDataSetChanged();
	          }
		});
		
		mList.setDragListener(new TouchInterceptor.DragListener() {
	        @Override
	        public void onDrag(int from, int to) {
	        	// Each drag step reorders the backing array at once and hides the row now at the
	        	// target position, so the list shows a gap where the dragged item will land.
	        	modified = true;
	          	moveItem(mColumnName,from,to);
	        
	        	adapter.dragPosition = to;
	        	adapter.notifyDataSetChanged();
	        }
	        
	        
	        // Moves one entry within the fixed-length array by removing it and reinserting it at
	        // to, which shifts the entries between them; e.g. [A,B,C,D] with from 0 and to 2
	        // becomes [B,C,A,D]. The length never changes, so copying back in place fills every
	        // slot.
	        private void moveItem(String[] arrayList, 
	        		int from, int to) {
	        	
	        	ArrayList<String> mList = new ArrayList<String>();
	        
	        	for(int i=0;i<arrayList.length;i++){
	        		mList.add(arrayList[i]);
	        	}
	        
	        	String tmp = mList.remove(from);
	        
	        	mList.add(to, tmp);

	        
	        	for(int i=0;i<arrayList.length;i++){
	        		arrayList[i] = mList.get(i);
	        	}
	        	
	        }
	    });
		
		testCacheFile();
		
		
	}
	
	
	
	
	private void testCacheFile(){
		
		File cacheFile = new File(getActivity().getCacheDir(), "mytempfile.txt");
		
		FileOutputStream cacheStream = null;
		
		FileInputStream cacheInputStram = null;
		try {
			cacheStream = new FileOutputStream(cacheFile);
			
			String data = "Hello World.";
			
			cacheStream.write(data.getBytes());
			
			cacheStream.flush();
			
			
			cacheInputStram = new FileInputStream(cacheFile);
			
			int result = cacheInputStram.read();
			
			
			Log.d("TAG", "XXXXXXXXXXXXXXXXXXX getin "+result);
			
		} catch (Exception e) {
			
			try {
				cacheStream.close();
			} catch (Exception e2) {
			}
			
		}finally{
			
			try {
				cacheStream.close();
			} catch (Exception e2) {
			}
		}
		
	}
	
    @Override
    public boolean onKeyDown(KeyEvent event) {
        onTopClick(400002);
        return true;
    }
	// 一開始初始要顯示的欄位
    private void loadColumnSettings() {
        String val;
        // 存放全部可以選的欄位
        mAllColumnName = "NAME,DATE,SELL,BUY,DEAL,HI,LOW,VOLUME,UPDN_PRICE,OPEN,CB_VOLUME,CS_VOLUME,STARTDAY,CAPITAL,NOFFSET,BF,FLAP,RANGE,IOCOUNT,INSIDE,OUTSIDE,AP,CBUY,CSELL,YCLOSE,DSELL".split(",");

        // 存有使用者存好的欄位
        val = LocalStore.getString(activity, "ColumnSetting_MutipleMode");
        if (val == null || val.equals("")) {
            mColumnName = defaultColumnKeys.split(",");
        	// 0==多股模式
            saveColumnSetting(activity, 0, "4,8,17,3,2,12,7,10,11,5,6,9,16,24,1");
        	Log.d(tag,"if mColumnName:"+mColumnName);

        }

        mColumnName = loadColumns(activity, 0);

    }

    // 載入使用者存好的欄位
    private String[] loadColumns(Activity activity, int mode) {
        String[] decode_value;
        String value;
        // mode0==多股模式
        // mode1==精簡模式
        if (mode == 1) {
            value = LocalStore.getString(activity, "ColumnSetting_EasyMode");
        } else {
            value = LocalStore.getString(activity, "ColumnSetting_MutipleMode");
        }
        
        if (value == null) {
            value = LocalStore.getString(activity, "ColumnSetting");
            // 如果無舊版設定欄位，則使用預設值，否則轉換舊版值
            if (value == null) {
            	// 多股模式預設需要顯示的欄位
            	String[] mModeOn = defaultColumnKeys.split(",");
            	
                decode_value = encodeColumns(activity, mModeOn);
            } else {
                decode_value = value.replaceAll(";", ",").split(",");
            }
        } else {
            decode_value = value.split(",");
        }
        //取得所有服務的Key值
        String[] newService = "NAME,DATE,SELL,BUY,DEAL,HI,LOW,VOLUME,UPDN_PRICE,OPEN,CB_VOLUME,CS_VOLUME,STARTDAY,CAPITAL,NOFFSET,BF,FLAP,RANGE,IOCOUNT,INSIDE,OUTSIDE,AP,CBUY,CSELL,YCLOSE,DSELL".split(",");
        //因為decode_value是前端儲存的順序值，所以要改為真正的欄位值
        for (int i = 0; i < decode_value.length; i++) {
            // Each stored token must be a decimal index below 26, so "4,8" decodes to DEAL,
            // UPDN_PRICE. A non-numeric token throws NumberFormatException, and an index of 26 or
            // more throws ArrayIndexOutOfBoundsException.
            decode_value[i] = newService[Integer.parseInt(decode_value[i])];
        }
        return decode_value;
    }

    // 儲存欄位設定
    private void saveColumnSetting(Activity activity, int mode, String ValueString) {
        if (mode == 0) {
            LocalStore.putString(activity, "ColumnSetting_MutipleMode", ValueString);
        } else if (mode == 1) {
            LocalStore.putString(activity, "ColumnSetting_EasyMode", ValueString);
        } else if (mode == 2) {
            LocalStore.putString(activity, "ColumnSetting_MutipleMode_Hide", ValueString);
        } else if (mode == 3) {
            LocalStore.putString(activity, "ColumnSetting_EasyMode_Hide", ValueString);
        }
    }
    
    // 將欄位 Key 轉換成順序值
    private String[] encodeColumns(Activity activity, String columnData[]){
    	
    	String tmpArray[] = new String[columnData.length];
        String newService[] = "NAME,DATE,SELL,BUY,DEAL,HI,LOW,VOLUME,UPDN_PRICE,OPEN,CB_VOLUME,CS_VOLUME,STARTDAY,CAPITAL,NOFFSET,BF,FLAP,RANGE,IOCOUNT,INSIDE,OUTSIDE,AP,CBUY,CSELL,YCLOSE,DSELL".split(",");

        for (int i = 0; i < columnData.length; i++) {
        	for (int j = 0; j < newService.length; j++) {

        		if (columnData[i].equals(newService[j])) {
        			tmpArray[i] = Integer.toString(j);
        		}
        	}

        }
        
    	
		return tmpArray;

    }

	/**
	 * Presents mColumnName directly, so every change to that array (drag, restore, save) needs
	 * notifyDataSetChanged before it shows.
	 */
	private class ColumnAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		private final int itemLayoutId;
		private int hiddenIndex;
        /**
         * Row position drawn invisible while dragging; it is -1 at first and -100 after a drop,
         * and neither matches a row.
         */
        private int dragPosition = -1;
		public ColumnAdapter() {
			inflater = LayoutInflater.from(activity);
			itemLayoutId = FinanceViewIds.Layout.fragment_finance_list_col_item;
			hiddenIndex = 7;
		}

		@Override
		public int getCount() {
			return mColumnName.length;
		}

		@Override
		public Object getItem(int position) {

			return mColumnName[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View v;
			// A new row view is inflated on every call rather than reusing convertView, so each
			// row's text and visibility are set from scratch.
			v = inflater.inflate(itemLayoutId, null);

			TextView text;
			text = (TextView) v.findViewById(FinanceViewIds.Id.text);
			// 顯示欄位
			for (int i = 0; i < columnKeys.length; i++) { 
				if (columnKeys[i].equals(mColumnName[position])) {
					text.setText(columnLabels[i]);
					
					break;
				}
			}
			
			// 拖曳中的項目先隱藏
			if(dragPosition == position){
				v.setVisibility(View.INVISIBLE);
			}else{
				v.setVisibility(View.VISIBLE);
			}
			
			
			return v;
		}

	}

    /**
     * Only style 0 gets a TopBar, with this view as its click listener; other styles leave the top
     * area empty after clearing it.
     */
    private void setupTopBar(LinearLayout top, String title) {
        
    	top.removeAllViews();
    	
    	if (style == 0) {
            TopBar bar = new TopBar(getActivity());
            bar.setOnTopClickListener(CostumeSettingView.this);
            bar.setupTitleBarWithFlags(title, 3, pageId);
            bar.setButtonText(600001, languageManager.getString("BACK"));
            bar.setButtonText(600002, languageManager.getString("FINISH"));
            top.addView(bar);
        }
    }


    @Override
    public void onTopClick(int id) {
        // Actions 400002 and 400009 close the screen, first asking whether to save when a drag has
        // changed the order; confirming saves and closes, declining closes without saving. Action
        // 400010 saves and closes without asking.
        switch (id) {
            case 400002:
            case 400009:
                if (modified) {
                	UiStyleManager manager = UiStyleManager.getInstance();
                	manager.createAlertBuilder(getActivity())
                    .setIcon(MyView.getIconResource(200001))
                    .setTitle(languageManager.getString("MSG_NOTIFICATION"))
                    .setMessage(languageManager.getString("CONFIRM_ADD_CUSTOMER"))   
                    .setPositiveButton(languageManager.getString("OK"), 
                    		new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
		                			saveColumns();
		                			registerListener(null);
		                        	cancelPending();
                                }
                            }).setNegativeButton(languageManager.getString("CANCEL"),new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									cancelPending();
								}
							}).show();
                } else {
                	cancelPending();
                }
                break;
            case 400010: 
            		saveColumns();
            		cancelPending();
            	break;
        }
    }

    /**
     * Converts the displayed keys to indexes in place and stores them comma-joined under mode 0.
     * It then restores the keys from backcol so the list keeps showing names; e.g. [DEAL,
     * UPDN_PRICE, RANGE] is stored as "4,8,17".
     */
    private void saveColumns() {

    	modified = false;

        // 備份目前的欄位 Key
        for (int x = 0; x < mColumnName.length; x++) {
        	
        	if(backcol == null){
        		
        		backcol = new String[this.mColumnName.length];
        			
        	
        	}
        	
        	backcol[x] = this.mColumnName[x];
        	
        }
        
        // 將欄位 Key 轉換成順序值
        for (int i = 0; i < mColumnName.length; i++) {
        	for (int j = 0; j < mAllColumnName.length; j++) {

        		// Once a key is replaced by its index, the later comparisons in this inner loop
        		// find no match, because no key in the list is numeric.
        		if (mColumnName[i].equals(mAllColumnName[j])) {
        			mColumnName[i] = Integer.toString(j);
        		}
        	}
        }
        
        StringBuffer cols = new StringBuffer();
        int i_tmp = 0;
        // Commas go only between entries, so a single column is stored without a trailing
        // separator.
        for (i_tmp = 0; i_tmp < mColumnName.length; i_tmp++) {
        	cols.append(mColumnName[i_tmp]);
        	if (i_tmp < mColumnName.length - 1) {
				cols.append(",");
			}
		}
        Log.d("TEXT", "cols.toString() : " + cols.toString());
            saveColumnSetting(activity, 0, cols.toString());
            Toast.makeText(activity, "報價欄位設定完成!", Toast.LENGTH_SHORT).show();
        
            // 還原欄位 Key
            for(int p =0; p < mColumnName.length; p++){
            	this.mColumnName[p] = this.backcol[p];
            }
        // Refreshes the list only after the keys are back, so rows render names, not the temporary
        // index strings.
        adapter.notifyDataSetChanged();
    }

}
