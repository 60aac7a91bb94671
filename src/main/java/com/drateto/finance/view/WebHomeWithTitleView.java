/*
 * Replaces the inherited layout step with the home layout. The header's commands go to
 * requestByName, and a top bar goes into the view tagged "ViewTop". Unless titleOnly is set, the
 * inherited webLayout and webView are then moved into the bottom area.
 */
package com.drateto.finance.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.widget.HomeFunctionView;

/**
 * WebHomeWithTitleView 擴充 WebAfterView，將標題列與 WebView 放入首頁版面
 */

public class WebHomeWithTitleView extends WebAfterView
{	
	public WebHomeWithTitleView(ScreenContext pageContext)
	{
		super(pageContext);
	}
	
	@Override
	protected void setupLayout(boolean titleOnly)
	{
		ProgressBarLayout container = (ProgressBarLayout) getContainer();
		LinearLayout body = container.getBody();
		body.removeAllViews();
		
		// read xml
		LayoutInflater inflater = getActivity().getLayoutInflater();
		RelativeLayout layout = (RelativeLayout) inflater.inflate(FinanceViewIds.Layout.ui_home_view_layout, null);
		
		if (isPortrait()) layout.setBackgroundColor(-14606047);
		
		body.addView(layout, new LinearLayout.LayoutParams(-1, -1));
		
		HomeFunctionView homeFn = (HomeFunctionView) layout.findViewWithTag("ViewTitle");
		homeFn.init(host, listener.sortOrder);
		homeFn.setCommandCallback(new HomeFunctionView.CommandCallback()
		{
			@Override
			public void onCommand(String commandName) 
			{
				requestByName(commandName);
			}
		});
		
		// add top bar view
		LinearLayout topLayout = (LinearLayout) layout.findViewWithTag("ViewTop");
		buildTopBar(topLayout);
		
		// With titleOnly, only the header and top bar are rebuilt and the web area is left alone.
		if (!titleOnly)
		{
			LinearLayout middleLayout = (LinearLayout) layout.findViewWithTag("ViewBottom");
			middleLayout.removeAllViews();
			// A view can have only one parent, so webLayout is detached from any earlier container
			// first; adding it again without that would throw.
			if (webLayout.getParent() != null) ((ViewGroup) webLayout.getParent()).removeView(webLayout);
			middleLayout.addView(webLayout);
			
			// 若已加上則先移除，再加上去
			LinearLayout webBody = (LinearLayout) webLayout.findViewById(FinanceViewIds.Id.web_after_webview_layout);
			
			// webView is removed before being added again when webBody holds a child with id 1.
			if (webBody.findViewById(1) != null) webBody.removeView(webView);
			webBody.addView(webView, new LinearLayout.LayoutParams(-1, -1));
		}
	}
	
}
