/*
 * Rebuilds its content in place by page code. The active code is kept in pageState.offsetY and the
 * view's input in pageState.request. init restores that code, creates the container from the
 * layout id, and calls toPopupType, which detaches and resets before attaching a newly built view.
 * navigateBottom switches locally for a few codes after pushing a snapshot, and removeAt pops it
 * to return. Other codes go to the controller under pageType 306. A Handler can also attach a
 * UrlWebView when it receives a Request message.
 */
package com.drateto.pad.pages;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drateto.finance.account.AccountPage;
import com.drateto.finance.account.secarea.AccMessagePage;
import com.drateto.finance.account.secarea.BranchLocatorView;
import com.drateto.finance.account.secarea.BranchPage;
import com.drateto.finance.account.secarea.NearbyBranchView;
import com.drateto.finance.account.secarea.SecAreaMenuPage;
import com.drateto.finance.account.secarea.ServiceTelPage;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.UrlWebView;
import com.drateto.finance.view.WebUrlView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.DratetoPadApplication;
import com.drateto.pad.PadAppController;
import com.drateto.pad.WebPageView;
import com.drateto.pad.util.UiHelper;

public class DynamicPage extends ViewBase implements DratetoPadApplication.Callback {

	/**
	 * Layout id used by loadProgressBar to create the container. It is set through setLayoutId and
	 * must be set before init.
	 */
	int sourceId =0;
	/**
	 * Current page code. It is mirrored into pageState.offsetY so that init and popSnapshot can
	 * recover it.
	 */
	int pageId =0;
	
	int left =0, top=0, width=0, height=0;
	int styleId = 600102;

	private final int msgShowWeb = 1;

	public DynamicPage() {
		super();
		pageId = 100062;
		pageType = 306;
	}
	
	@Override
	public void setLayoutId(int id) { sourceId = id; }
	
	@Override
	public void setBounds(int left, int top, int width, int height, int styleId) {
		
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.styleId = styleId;
	}

	@Override
	public void setMarginsWithDefault(int left, int top, int width, int height) {
		
		setBounds(left, top, width, height, 600102);
	}

	/**
	 * Records the new code and request without pushing a snapshot. The view is rebuilt only when
	 * the container is visible; otherwise the stored code is picked up the next time init runs.
	 */
	public void changePage(int code, Request request) {
		
		pageId = code;
		if (pageState != null) {

			pageState.offsetY = pageId;
			pageState.request = request;
		}
		// only rebuild while the page is visible
		if (getContainer().getVisibility() == View.VISIBLE) {
			toPopupType(pageId);
			onShow();
		}
	}

	void loadProgressBar() {
        try {
            // If this throws, container is set to null.
            container = (ProgressBarLayout) MyView.createContainer(activity, sourceId);
            ((ProgressBarLayout) container).setOnSizeChangedListener(this);
        }
        catch(Exception e) {
            container = null;
        }
    }
	
	@Override
	public void init() {
			
		if (pageState != null)
			pageId = pageState.offsetY;
		
		loadProgressBar();
		// Code 100192 is not built at startup, because toPopupType would open a dialog for it
		// rather than attach a view.
		if (pageId != 100192)
			toPopupType(pageId);
	}
	
	/**
	 * Detaches and clears the current view first, so each call leaves at most one attached view.
	 * The dialog code, the send-to-app code and unmatched codes attach nothing, which leaves the
	 * page empty after the reset.
	 */
	void toPopupType(int code) {
	
		detach();
		view = null;
		((ProgressBarLayout) container).reset();
		
		MyView v = null;
		PadAppController context = getPageContext();
		switch(code) {
		
		case 100062:
			v = new BranchPage(context);
			break;
			
		case 100085:
			v = new BranchLocatorView(context);
			break;
			
		case 100086:
			v = new NearbyBranchView(context);
			break;
			
		case 100084:
			v = new ServiceTelPage(context);
			break;
			
		case 100110:
			v = new AccountPage(context);
			break;
			
		// Both codes build the same menu view, but each is attached under its own code.
		case 100076:
		case 100077:
			v = new SecAreaMenuPage(context);
			break;
			
		case 100071:
			v = new WebUrlView(context);
			break;
			
		// Reuses a view looked up by code. If the lookup returns null, nothing is attached.
		case 100177:
			v = findView(code);
			break;
			
		case 100181:
			sendToApp(100181, null, this);
			break;
			
		case 100075:
			v = new AccMessagePage(context);
			break;
			
		case 100192:
			UiHelper.showAccNotifyDialog(getActivity(), 100192, pageState.request);
			break;
		
		// Expects pageState.request.payload to be a String array with at least two entries. They
		// become WebPageView's second and third constructor arguments.
		case 101001:
			{
				String [] data = (String []) pageState.request.payload;
				v = new WebPageView(context, data[0], data[1]);
			}
			break;
			
		default:
			break;
		}
		
		if (v != null) {
		
			attachView(v, code);
			// Reads pageState.request, so callers must update it before calling this method, as
			// changePage and navigateBottom do.
			setData(pageState.request);
			attachTo(container);
			setLayout(left, top, width, height, styleId);
			attach();
	
		}
	}

	@Override
	public void onShow() {
	
		super.applySize();
		
		super.onRefresh();
	}

	@Override
	public void onHide() {
	
		super.detach();
	}

	@Override
	public void navigateBottom(int srcPage, int code, Request request) {	
	
		// Example: source 100077 asking for code 100062 pushes a snapshot, stores 100062 with the
		// request, and rebuilds locally. A later removeAt(100062) then pops back to the stored
		// 100077 view.
		if(srcPage== 100077 && code==100062)
		{
			// replace page
			if(pageState!=null)
				pageState.pushSnapshot();
			
			pageId = code;

 			if (pageState != null) {

				pageState.offsetY = pageId;
				pageState.request = request;
			}
			
			toPopupType(pageId);
			onShow(); // execute this page initial flow
		}
		else if (code == 100110 || code == 100119) {
			
			// Codes 100110 and 100119 switch locally whatever the source page is, with the same
			// snapshot and state update as the branch above.
			if (pageState != null)
				pageState.pushSnapshot();
			pageId = code;
			if (pageState != null) {

				pageState.offsetY = pageId;
				pageState.request = request;
			}
			toPopupType(pageId);
			onShow();
		}
		else			
			doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, code, request);
				
	}

	@Override
	public void removeAt(int code) {
		// Only 100062 restores locally. popSnapshot brings back the earlier offsetY, which becomes
		// the code to rebuild. Every other code becomes a GoBack to the controller.
		if(code==100062)
		{
			pageState.popSnapshot();
			pageId = pageState.offsetY;
			toPopupType(pageId);
			onShow();
		}
		else
			doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, code);
	}

	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		
			super.handleMessage(msg);
			
			// Only messages whose what is 1 and whose obj is a Request are handled. The view is
			// attached under the request's groupIndex in the existing container, without
			// setLayout.
			if(msg.what==1 && msg.obj!=null && msg.obj instanceof Request)
			{	
				Request request = (Request)msg.obj;

				MyView myview = new UrlWebView(getPageContext());
				myview.setMargins(1, 0, 0, 0);
				if (myview != null)
				{
					attachView(myview, request.groupIndex);
					
					setData(request);					
					attachTo(container);
					attach();
				}
			}
			
		}
	};

}
