/*
 * A menu page of page type 400 that switches in place between a home grid (view id 100002) and a
 * web view (100149), and turns menu type strings into actions. A local switch pushes a pageState
 * snapshot before changing offsetY and the request. A back request for those ids pops the snapshot
 * and rebuilds the recorded page, so pushes and pops pair up. Other choices go through
 * getMenuCode, and navigateTo then forwards the code or answers with a dialog. URL, app, channel
 * and app-switch types are handled directly.
 */
package com.drateto.pad.pages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.drateto.finance.account.AccountsView;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.HomeGridView;
import com.drateto.finance.view.WebHomeView;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;
import com.drateto.pad.fragment.HomeGridFragment;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.ResourceIds.Drawable2;
import com.drateto.pad.util.UiHelper;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.AppSwitchHelper;

public class MenuPage3 extends ViewBase {

	int mode = 0;

	/**
	 * Starting view id, used only when there is no page state. Otherwise init replaces it with
	 * pageState.offsetY.
	 */
	int pageId = 100002;
	
	int padLeft = 0, padTop = 0, padRight = 0, padBottom = 0,
			gravity = 600102;

	public MenuPage3() {
		pageType = 400;
	}

	@Override
	public void setLayoutId(int id) {
		mode = id;
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom,
			int gravity) {
		this.padLeft = left;
		this.padTop = top;
		this.padRight = right;
		this.padBottom = bottom;
		this.gravity = gravity;
	}

	/**
	 * Unlike a direct setBounds call, this always resets gravity to 600102.
	 */
	@Override
	public void setMarginsWithDefault(int left, int top, int right, int bottom) {
		setBounds(left, top, right, bottom, 600102);
	}

	/**
	 * Only recolours a container that already exists, so before init it does nothing.
	 */
	public void toPopupType(int backcolor) {
		if (container != null)
			((ProgressBarLayout) container).getBody().setBackgroundColor(
					backcolor);
	}

	void initLayout() {
		try {
			ProgressBarLayout ll = (ProgressBarLayout) MyView
					.createContainer(activity, mode);
			container = ll;
			ll.setOnSizeChangedListener(this);
		} catch (Exception ex) {
			container = null;
		}
	}

	@Override
	public void init() {
		if (pageState != null)
			pageId = pageState.offsetY;
		initLayout();
		showPage(pageId);
	}

	/**
	 * Rebuilds the content for a view id. The old view is detached and dropped and the container
	 * reset before a replacement is looked up. findView is tried first. Only 100002 and 100149 are
	 * created here, so any other id that findView does not return leaves the page empty.
	 */
	void showPage(int target) {
		detach();
		view = null;

		((ProgressBarLayout) container).reset();
		PadAppController pc = getPageContext();

		MyView k = findView(target);
		if (k == null) {
			if (target == 100002)
				k = new HomeGridView(pc);
			if (target == 100149) {
				// 再new一個網頁到這物件
				k = new WebHomeView(pc);
			}
		}

		if (k != null) {
			attachView(k, target);
			// pageState is read without a null check here, so showPage needs a page state.
			setData(pageState.request);
			attachTo(container);
			setLayout(padLeft, padTop, padRight, padBottom, gravity);
			attach();
		}
	}

	@Override
	public void onShow() {
		applySize();
		onRefresh();
	}

	@Override
	public void onHide() {
		detach();
	}

	/**
	 * Maps a menu type to an action code. Most types give their code only when the user is logged
	 * in or in trial mode, and -2 otherwise, which navigateTo shows as not authorized. -1 marks an
	 * unknown type, and -3 asks a trial user to log in. Branches are tested in order and the first
	 * match wins. For example, MENU_I9 gives 7 when logged in and -2 when logged out.
	 */
	int getMenuCode(PadAppController pc, String type) {
		int code = -2;
		boolean loginFlag;
		
		if (pc.isLoggedIn() || pc.isTrial())
			loginFlag = true;
		else
			loginFlag = false;
		
		if (type.equals("MENU_I3"))
			code = (loginFlag ? 0 : -2);
		else if (type.equals("MENU_I1"))
			code = (loginFlag ? 17 : -2);
		else if (type.equals("MENU_I25"))
			code = (loginFlag ? 18 : -2);
		else if (type.equals("MENU_I2"))
			code = (loginFlag ? 1 : -2);
		else if (type.equals("MENU_I4"))
			code = (loginFlag ? 2 : -2);
		else if (type.equals("MENU_I5"))
			code = (loginFlag ? 3 : -2);
		else if (type.equals("MENU_I6"))
			code = (loginFlag ? 4 : -2);
		else if (type.equals("MENU_I18"))
			code = (loginFlag ? 5 : -2);
		else if (type.equals("MENU_I37"))
			code = (loginFlag ? 12 : -2);
		else if (type.equals("MENU_I11")){
			// MENU_I11 gives 51 only for a logged-in user with the genius flag, and -3 for a trial
			// user in pad mode. Any other state keeps the initial -2.
			if(pc.isLoggedIn() && AppConfig.getInstance().isGenius()) 
				code = 51;
			else if(pc.isTrial() && AppConfig.getInstance().isPadMode()) 
				code = -3;				
		}
		else if (type.equals("MENU_I7"))
			code = 6;
		else if (type.equals("MENU_I9"))
			code = (loginFlag ? 7 : -2);
		else if (type.equals("MENU_I15"))
			code = (loginFlag ? 8 : -2);
		else if (type.equals("MENU_I12"))
			code = 9;
		else if (type.equals("MENU_I14"))
			code = 72;
		else if (AppSettings.isSecuritiesMenu(type))
			code = 52;
		else if (type.equals("MENU_I26"))
			code = (loginFlag ? 10 : -2);
		else if (type.equals("MENU_I28")||
				type.equals("MENU_I19"))
			code = (loginFlag ? 11: -2);
		else if (type.equals("MENU_I202"))
			code = (loginFlag ? 13: -2);
		else if (type.equals("MENU_I203"))		
			code = (loginFlag ? 14: -2);
		else if (type.equals("MENU_I205"))		
			code = (loginFlag ? 15: -2);
		else if (type.equals("MENU_I38"))		
			code = (loginFlag ? 16: -2);
		else if (type.equals("MENU_UKUS")){
			// Code 19 is not forwarded directly. navigateTo first builds a UKUS order request for
			// it.
			code = (loginFlag ? 19: -2);
		}
		else if (type.equals("MENU_I1"))
			code = (loginFlag ? 17 : -2);
		else if (type.equals("MENU_I25"))
			code = (loginFlag ? 18 : -2);
		else if (type.equals("MENU_I22"))
			code = (loginFlag ? 20 : -2);
		else if (type.startsWith("MENU_CHANNEL"))
			code = (loginFlag ? 70 : -2);
		//WEB 拍賣
		else if (type.startsWith("WEB_AUCTION"))
			code = (loginFlag ? 22 : -2);
		else if (type.startsWith("MENU_CALLAPP_SNP"))
			code = (loginFlag ? 71 : -2);
		
		//切換至SNP專區
		else if (type.startsWith("SNP_ETF_AREA"))
			code = (loginFlag ? 73 : -2);
	  	else if(type.startsWith("MENU_I16")){
			code = (loginFlag ? 23 : -2);
	  	}else
			code = -1;
		return code;
	}

	/**
	 * Only a move from the home grid to web page id 100149 or 100133 is handled in place. The
	 * current state is saved as a snapshot so removeAt can restore it, then the new id and request
	 * are recorded and the page is rebuilt. Every other move is forwarded.
	 */
	@Override
	public void navigateBottom(int oldId, int index, Request rq) {
		if (oldId == 100002
				&& (index == 100149 || index == 100133)) {// 這裡是網頁相關的選單
			if (pageState != null)
				pageState.pushSnapshot();

			pageId = index;
			if (pageState != null) {
				pageState.offsetY = pageId;
				pageState.request = rq;
			}
			showPage(pageId);
			// showPage only attaches the view. onShow then applies the size and refreshes it.
			onShow();
		} else
			doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, index,
					rq);
	}

	/**
	 * Handles a menu type by prefix, and ignores null or empty types. The prefix checks run before
	 * getMenuCode, so MENU_CHANNEL and MENU_CALLAPP_SNP types are handled in their own branches
	 * and never reach the code-based branch at the end.
	 */
	@Override
	public void navigateTo(int index, String type, Request rq) {
		if (type != null && type.length() > 0) {
			if (type.startsWith("MENU_URL")) {
				String[] url = getPageContext().getSettings().getInfo(type);
				// The first entry of the setting is the URL to open.
				if (url != null && url.length >= 1) {
					// When OPEN_URL_ALERT is Y, the URL opens only after the user confirms in a
					// dialog. The dialog message is looked up under the type followed by
					// _ALERT_MSG, and cancelling does nothing.
					if(getPageContext().getSettings().containsInfoKey("OPEN_URL_ALERT") 
							&& getPageContext().getSettings().getInfo("OPEN_URL_ALERT")[0].equals("Y")) {
						AlertDialog.Builder builder = ViewStyles.getInstance().createDialogBuilder(getPageContext().getContext());
						builder.setTitle("切換確認");
						builder.setMessage(StringTable.getInstance().getString(type+"_ALERT_MSG"));
						builder.setCancelable(false);
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								activity.startActivity(new Intent(
										android.content.Intent.ACTION_VIEW, Uri
										.parse(url[0])));								
							}
						});
						builder.show();
					}else {
						activity.startActivity(new Intent(
								android.content.Intent.ACTION_VIEW, Uri
								.parse(url[0])));						
					}
				}
			} else if (type.startsWith("MENU_APP")) {
				String[] data = getPageContext().getSettings().getInfo(type);
				// The setting needs at least three entries: index 1 names a package to launch, and
				// index 2 is a URL opened if that launch fails. When handlePermission returns
				// true, nothing is launched here.
				if (data != null && data.length >= 3 && !handlePermission(activity, type, data)) {
					String appName = data[1];
					String appUrl = data[2];
					if (!UiHelper.launchAppByPackage(activity, appName))
						activity.startActivity(new Intent(
								android.content.Intent.ACTION_VIEW, Uri
										.parse(appUrl)));
				}
			} else if (type.startsWith("MENU_CHANNEL")) {
				PadAppController pc = getPageContext();
				String[] key = pc.getSettings().getCustomMenuKeys();
				String[] appUrl = pc.getSettings().getCustomMenuNames();
				int code = getMenuCode(getPageContext(), type);
				
				// For every custom menu key equal to the type that also has a settings entry,
				// sends the code (70 when logged in, else -2) with a pair: the first setting value
				// and the custom menu name at the same index. An empty first value sends null
				// instead of the pair. The names array is indexed with the key's index.
				for(int i = 0; i < key.length; i++) {
					if(key[i].equals(type)) {
						if(pc.getSettings().containsInfoKey(key[i])) {
							String otc = pc.getSettings().getFirstInfo(type);
							String[] channel = null;
							if(!TextUtils.isEmpty(otc)) {
								channel = new String[]{otc, appUrl[i]};
							}							
							doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.Change,
									pageType, code, channel);
						}
					}
				}
				
			} else if (type.startsWith("MENU_CALLAPP_SNP")) {
				
				// The first setting value for the type is passed to the switch dialog under the
				// MENU_CALLAPP_SNP title.
				String data = getPageContext().getSettings().getFirstInfo(type);
				String title = StringTable.getInstance().getString("MENU_CALLAPP_SNP");
				AppSwitchHelper.showSwitchDialog(activity, title, data, false);
				
			}
			else {
				int code = getMenuCode(getPageContext(), type);
				if (code == -2) {
					HomeGridFragment.showNotAuthorizedDialog((PageBase) activity);
				}else if(code == -3){
					HomeGridFragment.showTrialLoginDialog((PageBase) activity);
				}
				else if (code != -1) {
					//開啟複委託義務需先確認身分是否為ukus
					if(code == 19){
						//ukus下單
						if(null != buildUkusOrder()){
							// A UKUS order opens code 51 with the built request and the HKUSOrder
							// tag. Without a matching account, a notice dialog is shown instead.
							doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.Change,
									pageType, 51, buildUkusOrder(), "HKUSOrder");	
						}else
						{
							ViewStyles.getInstance().createDialogBuilder(activity)
							.setIcon(Drawable2.alert_icon)
							.setTitle("訊息通知")
							.setMessage("很抱歉，您並無"+ACCInfo.getInstance().getMessage("ACCOUNT_TAB_GO_NAME")+"帳戶可做交易！")
							.setPositiveButton("確定", null)
							.show();
						}
					}
					else{
						// Any other known code is forwarded with the original request.
						doAction(IDoAction.ActLevel.AnotherView, IDoAction.ActType.Change,
								pageType, code, rq);
					}
				}
			}
		}
	}

	/**
	 * A back request from web page id 100133 or 100149 restores the snapshot saved by
	 * navigateBottom and rebuilds the page it recorded. Other ids are forwarded as a back action.
	 */
	@Override
	public void removeAt(int index) {
		if (index == 100133
				|| index == 100149) {
			pageState.popSnapshot();
			pageId = pageState.offsetY;

			showPage(pageId);
			onShow();
		} else
			doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType, index);
	}
	
	/*
	 * Builds the UKUS order request, or returns null when there is no matching UKUS account.
	 */
	private Request buildUkusOrder(){
		// getAccounts(2) only gates the search. The current user's account matrix is then scanned
		// for the first row whose second column contains the UKUSORDER_ID setting.
		if(null != UserGroup.getInstance().getAccounts(2)){
			Request.QueryParams qp = new Request.QueryParams();
			qp.matrix = UserGroup.getInstance().getCurrentUser().getAccountMatrix();
			
			for(int i = 0 ; i < qp.matrix.length ; i++){
				if(qp.matrix[i][1].contains(getPageContext().getSettings().getInfo("UKUSORDER_ID")[0])){
					qp.index = i;
					break;
				}
			}
				
			// A matched row's index is kept, and the request is built from a copy of the params
			// with the go-tab name as separator. An index of -1 gives null.
			if(-1 != qp.index){
				qp.separator = AccountsView.goTabName;
				return new Request(qp.copy());
			}else{
				return null;
			}
		}else{
			return null;
		}
		
	}

}
