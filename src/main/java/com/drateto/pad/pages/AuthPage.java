/*
 * Page type 308 that shows a SourceView and runs certificate checks through AccountCertHandler,
 * with a flag so that a new check cannot start until replace() clears it. navigateBottom acts on
 * the target id: one id swaps an AccountPage into this page, another opens an authorization dialog
 * fragment whose PageCache comes from the activity's page session, and a third shows an
 * account-management dialog.
 */
package com.drateto.pad.pages;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.ViewGroup;

import com.drateto.finance.account.AccountCertHandler;
import com.drateto.finance.account.AccountPage;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.PadAppController;
import com.drateto.pad.fragment.OpenAuthorizeFragment;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.state.PageCache;
import com.drateto.pad.state.PageSession;
import com.drateto.pad.util.SourceView;
import com.drateto.pad.util.UiHelper;

public class AuthPage extends ViewBase {
	/**
	 * Set by the first authorize(boolean) call and cleared only by replace(); while it is true,
	 * later authorize(boolean) calls do nothing.
	 */
	boolean authorizing = false;

	public AuthPage() {
		pageType = 308;
	}

	@Override
	public void init() {
		PadAppController context = getPageContext();

		attachView(new SourceView(context), 0);
	}
	
	public void authorize(boolean callLogin) {
		if (!authorizing) {
			authorizing = true;

			AccountCertHandler auth = new AccountCertHandler(getPageContext(), view);
			auth.checkCertStatus(callLogin);
		}
	}
	
	/**
	 * Unlike the boolean overload, this prompt neither checks nor sets the authorizing flag.
	 */
	public void authorize(String msg) {
		AccountCertHandler auth = new AccountCertHandler(getPageContext(), view);
		auth.promptCert(msg);
	}

	@Override
	public void navigateBottom(int id, int newPageType,
			Request args) {
		if (newPageType == 100121) {
			// A null request is replaced by one with empty query params, so setData here never
			// receives null.
			if (args == null) {
				args = new Request(new Request.QueryParams());
			}

			MyView newView = new AccountPage(getPageContext());
			newView.setNavigator(this);
			attachView(newView, newPageType);
			setData(args);
			attachTo(container);
			attach();

			// onShow is called directly so the new view is sized and refreshed at once.
			onShow();
		} else if (newPageType == 100081) {
			openAuthDialog(newPageType, args);
		} else if (newPageType == 100112) {
			UiHelper.showAccManageDialog(getActivity(), newPageType, args);
		}
	}

	void openAuthDialog(int type, Request args) {
		FragmentManager fm = getActivity().getFragmentManager();
		FragmentTransaction fmTrans = fm.beginTransaction();

		PageCache authData = getOpenAuthData(type, args);

        OpenAuthorizeFragment sharePage = new OpenAuthorizeFragment();
		sharePage.setFragData(authData);
		sharePage.show(fmTrans, null);
	}

	/**
	 * A cached entry under key 104 is reused with only column, offsetY and request updated.
	 * Otherwise a full-screen entry is built with the dialog type stored in offsetY and then
	 * cached. If building throws, the error is logged and null is stored under that key and
	 * returned.
	 */
	PageCache getOpenAuthData(int type, Request args) {
		PageCache result = null;

		PageSession sess = ((PageBase) getActivity()).getPageData();
		result = sess.getPage(104);

		if (result == null) {
			try {
				result = new PageCache();
				result.setFullScreen(true);
				result.id = 104;
				result.column = 1;
				result.offsetY = type;
				result.request = args;
				result.layoutParams = new ViewGroup.LayoutParams(result.width, result.height);
			} catch (Exception ex) {
				result = null;
				DratetoLog.logDebug("getOpenAuthData", ex);
			}

			sess.putPage(104, result);
		} else {
			result.column = 1;
			result.offsetY = type;
			result.request = args;
		}

		return result;
	}

	@Override
	public void replace(int targetPageType, Request args) {
		// Only clears the flag so that authorize(boolean) can start a new check; no navigation
		// happens.
		authorizing = false;
	}
	
	@Override
	public void onShow() {
		applySize();
		onRefresh();
	}
}
