/*
 * Shows a disclaimer page whose title and text come from ACCInfo messages, with a back button and
 * an agree button. Back, the top bar and any key press all close the page through onTopClick.
 * Agreeing records in shared preferences that the disclaimer need not be shown again, sets
 * StringListView.active and issues request 100207.
 */
package com.drateto.finance.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.widget.TopBar;
import com.drateto.securities.object.ACCInfo;

/*
 * 類別說明：免責聲明畫面
 */
public class DeclarationView extends MyView implements TopBar.OnTopClickListener {
	
	private StringTable languageManager;
	 
	public DeclarationView(ScreenContext sc) {
		languageManager = StringTable.getInstance();
	}
	
	@Override
	public void onActivityReady() {
		buildView();
    }
	
	 /**
	  * Both the body and top areas are cleared before content is added, so calling this again
	  * replaces the page rather than stacking a second copy; the content gets weight 1 to fill the
	  * body's remaining height.
	  */
	 private void buildView() {
	   
		ProgressBarLayout outScroll = (ProgressBarLayout)getContainer();
		LinearLayout body = outScroll.getBody();
		body.removeAllViews();
		LinearLayout top = outScroll.getTopLayout();
		top.removeAllViews();
		final Activity activity = getActivity();
			
		LinearLayout contentView = (LinearLayout)inflateView(FinanceViewIds.Layout.declaration_no_duty);
		
			
		LinearLayout.LayoutParams headerInput = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			
	    headerInput.weight = 1;
	    body.addView(contentView, headerInput);
	    
		// 標題與免責聲明全文
		ACCInfo accInfo = ACCInfo.getInstance();
	    String title = accInfo.getMessage("STOCK_DOG_DECLARATION_TITLE");
	    String declaration = accInfo.getMessage("STOCK_DOG_DECLARATION");
	    // Turns literal backslash-n pairs in the stored message into real line breaks, so "a\\nb"
	    // displays as two lines.
	    declaration = declaration.replace("\\n", "\n");
			
		if (style == 0) {
			TopBar bar = new TopBar(activity);
            bar.setOnTopClickListener(this);
            bar.setupTitleBarWithFlags(title, 0, pageId);
            top.addView(bar);
        }
			
		TextView tv = (TextView)contentView.findViewById(FinanceViewIds.Id.content);
		tv.setText(declaration);
		Button back = (Button)contentView.findViewById(FinanceViewIds.Id.back);
		back.setText(languageManager.getString("BACK"));
		back.setOnClickListener(new Button.OnClickListener() {
			@Override
	        public void onClick(View v) {
				onTopClick(400002);
			}
			});
		
			
		Button agree = (Button)contentView.findViewById(FinanceViewIds.Id.agree);
		agree.setText(languageManager.getString("READANDAGREE"));
		agree.setOnClickListener(new Button.OnClickListener() {
			@Override
	        public void onClick(View v) {
				
				StringListView.active = true;
				
				SharedPreferences actPref = getActivity().getSharedPreferences("IsShowDeclareration", 0);
				
				// commit writes synchronously before the next request is sent; the preference file
				// and the key share the same name.
				actPref.edit().putBoolean("IsShowDeclareration", false).commit();
				
				requestSilently(100207);
			}
			});
			
	}


	@Override
	public boolean onKeyDown(KeyEvent event) {
		onTopClick(400002);
		return true;
	}
	
	@Override
	public void onTopClick(final int id) {

		// Only 400002 and 400009 are handled; other ids do nothing.
		switch (id) {
		      case 400002:
		      case 400009:
					cancelPending();
					
		}
	}
	
	
}
