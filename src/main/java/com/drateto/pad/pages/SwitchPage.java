/*
 * Switches in place between SmartChooseStockView and WebAfterView, keeping the active code in
 * pageState.offsetY. init restores that code, builds the container from the layout id and attaches
 * the matching view through toPopupType. Moving from the chooser to code 100098 pushes a snapshot,
 * and removeAt(100098) pops back. Other back codes, stock selection and URL requests go to the
 * controller under pageType 247.
 */
package com.drateto.pad.pages;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.view.WebAfterView;
import com.drateto.finance.view.helper.RequestPresenter;
import com.drateto.finance.view.smartchoose.SmartChooseStockView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class SwitchPage extends ViewBase {

	int sourceId =0;
	/**
	 * Defaults to the stock chooser code. init overwrites it from pageState.offsetY when pageState
	 * exists.
	 */
	int pageId = 100097;
	
	int left =0, top=0, width=0, height=0;
	int styleId = 600102;

	public SwitchPage() {
		super();
		pageType = 247;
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
	
	void loadProgressBar() {
        try {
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
		toPopupType(pageId);
	}
	
	void toPopupType(int code) {
	
		// Each rebuild detaches and resets first, so any code other than the two listed leaves the
		// page empty.
		detach();
		view = null;
		((ProgressBarLayout) container).reset();
		
		MyView v = null;
		PadAppController context = getPageContext();
		switch(code) {
		
		case 100097:
			v = new SmartChooseStockView(context);
			break;
			
		case 100098:
			v = new WebAfterView(context);
			break;
			
		default:
			break;
		}
		
		if (v != null) {
		
			attachView(v, code);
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
	public void removeAt(int code) {
		
		
		// The other fragment is addressed by index 1, the same index navigateWithUrl pops it into.
		// It is hidden before this page restores its previous view from the popped snapshot.
		if(code== 100098) {
			// hide the other fragment
			doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.Hide, pageType, 1);
			
			pageState.popSnapshot();
			pageId = pageState.offsetY;
			toPopupType(pageId);
			onShow();
		} else
			doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, code);
	}
	
	@Override
	public void navigateWithRequest(int srcPage, int code,Request request) {
		
		doAction(IDoAction.ActLevel.AnotherView,IDoAction.ActType.SetStockItem, pageType,  srcPage, code, request);
	}
	
	@Override
	public void navigateWithUrl(int index, int code, String payload) {			
		
		// index, code and payload are wrapped into one parameter object, so the other fragment
		// receives all three together.
		RequestPresenter.RequestParams params = new RequestPresenter.RequestParams(index, code, payload);
		doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.Popup, pageType, 1, params); // run another fragment
	}
	
	@Override
	public void navigateBottom(int srcPage, int code, Request request) {	
		   
		// Any other source and code pair is ignored, and no action is forwarded.
		if(srcPage== 100097 && code==100098)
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
				
	}

}
