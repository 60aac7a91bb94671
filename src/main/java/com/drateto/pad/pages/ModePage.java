/*
 * init creates the container from the layout id, and showPage attaches the view for the current
 * mode. navigateBottom moves between account views in place, usually pushing a pageState snapshot
 * first. It can also open ChangePasswordView for password codes, or attach an AccountPage for
 * other codes. removeAt pops snapshots to step back and otherwise forwards a GoBack under pageType
 * 302. The layout id and bounds must be set before init, since only init and showPage read them.
 */
package com.drateto.pad.pages;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.drateto.finance.account.AccountLoginView;
import com.drateto.finance.account.AccountPage;
import com.drateto.finance.account.ChangePasswordView;
import com.drateto.finance.account.cert.AccountDetailView;
import com.drateto.finance.account.cert.AccountEditView;
import com.drateto.finance.account.cert.AccountDetailView2;
import com.drateto.finance.account.cert.CertAccountView;
import com.drateto.finance.account.cert.SequenceEditView;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

/**
 * Page that switches among account views by mode. The current mode lives in pageState.offsetY and
 * is saved across state restore under "m_nMode".
 */
public class ModePage extends ViewBase {
	
	/**
	 * Layout id passed to createContainer in loadProgressBar. It is set through setLayoutId before
	 * init.
	 */
	int sourceId =0;
	/**
	 * Index stored by onPageChanged and handed through setIndex to each view that showPage builds.
	 */
	int pendingMode = 0;
	/**
	 * Default mode. showPage maps it, like any unlisted code, to AccountDetailView,
	 * the account manager list.
	 */
	int mode = 100112;
	
	int left =0, top=0, width=0, height=0;
	int styleId = 600102;

	public ModePage() {
		super();
		pageType = 302;
	}

	@Override
	public void setLayoutId(int id) { sourceId = id; }
	
	/**
	 * Only stores the index. The current view does not see it until the next showPage.
	 */
	@Override
	public void onPageChanged(int index) {
		pendingMode = index;
	}
	
	void loadProgressBar() {
        try {
            container = (ProgressBarLayout) MyView.createContainer(activity, sourceId);
            ((ProgressBarLayout) container).setOnSizeChangedListener(this);
        }
        catch(Exception e) {
            // On any exception, container is left null.
            container = null;
        }
    }
	
	@Override
	public void init() {
			
		if (pageState != null)
			mode = pageState.offsetY;
		
		loadProgressBar();
		showPage(mode);
	}
	
	@Override
	public void onSaveState(Bundle savestate) {
    
        super.onSaveState(savestate);
        // Only mode is added here; everything else comes from super.onSaveState.
        savestate.putInt("m_nMode", mode);
    }
    
    @Override
    public void onRestoreState(Bundle savedstate) {
        
        super.onRestoreState(savedstate);
        // Keeps the current mode when the key is absent. A restored default mode triggers no
        // rebuild, and any other mode rebuilds the view at once.
        mode = savedstate.getInt("m_nMode", mode);
        if (mode!=100112)
            showPage(mode);
    }

	
	/**
	 * Always attaches a view, because unlisted codes fall to AccountDetailView. Each build reads
	 * pageState.request and pendingMode at call time.
	 */
	void showPage(int code) {
		detach();
		view = null;
		((ProgressBarLayout) container).reset();
		
		MyView v = null;
		PadAppController context = getPageContext();
		switch(code) {
		
		case 100081:
			v = new AccountLoginView(context);
			break;
		case 100113:
			v = new AccountEditView(context);
			break;
		case 100114:
			v = new AccountDetailView2(context);
			break;
		case 100121:
			v = new AccountPage(context);
			break;
		case 100129:
			v = new CertAccountView(context);
			break;
		case 100164:
			v = new SequenceEditView(context);
			break;	
		default:
			v = new AccountDetailView(context);
			break;
		}
		
		if (v != null) {
			
			attachView(v, code);
			setData(pageState.request);
			setIndex(pendingMode);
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
	public void setBounds(int left, int top, int width, int height,
			int styleId) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.styleId = styleId;	
	}

	@Override
	public void setMarginsWithDefault(int left, int top, int width, int height) {
		
		setBounds(left, top, width, height,  600102);
	}
	
	@Override
	public void navigateBottom(int srcPage, int code, Request request) {	
				
	    // Example: from the default list (srcPage 100112), code 100113 pushes a snapshot, stores
	    // 100113 with its request, and shows AccountEditView. removeAt(100113) later pops back to
	    // the list.
	    if(srcPage== 100112 && (code== 100114||code==100113
	    		|| code== 100129 || code== 100164))
	    {
			if(pageState!=null)
				pageState.pushSnapshot();
			
			mode = code;
 			if (pageState != null) {

				pageState.offsetY = mode;
				pageState.request = request;
			}
			
			showPage(mode);
			onShow(); // execute this page initial flow
		}
		else if ((srcPage== 100114 || srcPage== 100129) && (code== 100103||code== 100104)) {
			
			// The password view runs with this page as its navigator. The current view, mode and
			// snapshot history stay unchanged.
			PadAppController context = getPageContext();
			MyView fragmentContainer = new ChangePasswordView(context); 
			fragmentContainer.setNavigator(this);
			fragmentContainer.setViewId(code);			
			fragmentContainer.setListener(request);
			fragmentContainer.onActivityReady();
		}
		else if (srcPage == 100129 && code == 100121) {
            
            // This branch assumes pageState is non-null and always gives it a request, building an
            // empty query when none is passed. The body height is copied from pageState before the
            // view is rebuilt.
            pageState.pushSnapshot();
            
            mode = code;
            pageState.offsetY = mode;
            
            if (request != null)
                pageState.request = request;
            else {
                Request.QueryParams qp = new Request.QueryParams();       
                pageState.request = new Request(qp);

            }
            adjustBodyHeight();
            showPage(mode);
            onShow(); // execute this page initial flow
        }
		else if (srcPage == 100121 && code == 100081) {
		        
            // No snapshot is pushed, so the login view takes over the AccountPage's place.
            // removeAt(100081) then pops back to the snapshot pushed before the 100121 switch.
            mode = code;
            pageState.offsetY = mode;
            showPage(mode);            
        }
		else if (code == 100102) {
			
			PadAppController context = getPageContext();
			// Same flow as the password branch above, but built with the extra true argument and
			// accepted from any source page.
			MyView fragmentContainer = new ChangePasswordView(context, true); 
			fragmentContainer.setNavigator(this);
			fragmentContainer.setViewId(code);			
			fragmentContainer.setListener(request);
			fragmentContainer.onActivityReady();
		}
		else if (code != 100001) {
		    
		    // Every other code except 100001 attaches a fresh AccountPage under that code into the
		    // existing container, with no reset, snapshot or mode change. Code 100001 does nothing
		    // at all.
		    if (request==null)
		        request = new Request(new Request.QueryParams());
		    
		    MyView fragmentContainer = new AccountPage(getPageContext());
		    fragmentContainer.setNavigator(this);
            
            attachView(fragmentContainer, code);
            setData(request);
            attachTo(container);                  
            attach();
    
            onShow();
		}
				
	}
	

	@Override
	public void removeAt(int code) {
		
		// These three codes always pop. Codes 100129 and 100081 pop only when history is
		// non-empty; otherwise they fall through to the controller's GoBack like any other code.
		if(code==100114||code==100113||code==100164)
		{
			pageState.popSnapshot();
			mode = pageState.offsetY;
			showPage(mode);
			onShow();
		}
		else if (code == 100129 && pageState.getHistorySize() > 0) {
		    
		    pageState.popSnapshot();
            mode = pageState.offsetY;
            showPage(mode);
            onShow();
		}
		else if (code == 100081 && pageState.getHistorySize() > 0) {
            
            pageState.popSnapshot();
            mode = pageState.offsetY;
            showPage(mode);
            onShow();
        }
		else
			doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, code);
	}
	
	/**
	 * Copies pageState.height into the body's existing LayoutParams. Its other layout values
	 * are kept.
	 */
	void adjustBodyHeight() {
	    
	    View viewBody = ((ProgressBarLayout) container).getBody();
        
        ViewGroup.LayoutParams lp = viewBody.getLayoutParams();
        
        lp.height = pageState.height;
	}
	
}
