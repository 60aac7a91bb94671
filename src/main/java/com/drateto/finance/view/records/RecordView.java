/*
 * Holds the screen context and view it is built with, two flags that start false, and the
 * AppConfig and StringTable objects fetched through getInstance when constructed.
 */
package com.drateto.finance.view.records;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.StringTable;

public class RecordView implements RecordBase {

  
	private ScreenContext context = null;
	private MyView view = null;	
	private boolean loaded = false;
    private boolean refreshing = false;  
    private AppConfig settings = AppConfig.getInstance();
    private StringTable session = StringTable.getInstance();

  public RecordView(ScreenContext context, MyView view) {
    this.context = context;
    this.view = view;
  }

}
