/*
 * Hosts an OftenSecuritySettingView under pageType 316 and routes exactly one bottom-navigation
 * code onward. replace does nothing.
 */
package com.drateto.pad.pages;

import com.drateto.finance.account.OftenSecuritySettingView;
import com.drateto.finance.core.Request;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;

public class AccountMessagePage extends ViewBase {

	
	public AccountMessagePage() {
		super();
		pageType = 316;
	}

	@Override
	public void init() {
		PadAppController context = this.getPageContext();
		attachView(new OftenSecuritySettingView(context), 100105);
		
		attach();
	}
	
	/**
	 * Call only after init, because this casts the attached view to OftenSecuritySettingView.
	 */
	public void refresh()
	{
		((OftenSecuritySettingView)view).checkDefaultSecurity();
	}

	@Override
	public void replace(int index, Request request) {
		
		return;		// do nothing
	}

	@Override
	public void navigateBottom(int index, int code, Request request) {
		
		// Any other code is ignored. A match sends a Change to another fragment with the fixed
		// argument 7 instead of the code.
		if (code == 100124)
			doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.Change, pageType, 7);
	}
}
