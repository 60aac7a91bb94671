/*
 * Hosts a popup-sized BlPage for the page id taken from fragData.offsetY, keeping its snapshot
 * under page 230 in fragData; in full-screen mode it closes itself on a GoBack from the page. The
 * static helpers form a chain. buildInfoUrl composes a signed info URL from the first user's id,
 * the request tag and an ap value, stores it with a title in request.codes and returns a prompt
 * message. showMessageDialog shows that prompt, and openUrl then starts a VIEW intent on
 * request.codes[0].
 */
package com.drateto.pad.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.pages.BlPage;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.Encryptor;

/**
 * Builds a BlPage when fragData.offsetY is 100080. The static helpers build info URLs, open them and
 * show prompts.
 */
public class UrlFragment extends FragmentBase {

	BlPage urlView;
	MyLinearLayout layout;
	int pageId;

	@Override
	protected View createContentView() {
		// Without fragData, pageId stays 0, so showPage adds nothing and the layout is returned
		// empty.
		if (fragData != null)
			pageId = fragData.offsetY;

		createLayout();
		showPage(pageId);
		return layout;
	}

	@Override
	protected void destroyContent() {
		if (urlView != null)
			urlView.onHide();
	}

	void createLayout() {
		try {
			MyLinearLayout layoutInner = new MyLinearLayout(getActivity());
			layoutInner.setOrientation(LinearLayout.VERTICAL);

			// Group styling is applied only in full-screen mode.
			if (fragData != null && fragData.isFullScreen())
				UiStyleManager.getInstance().applyGroupStyle(layoutInner);

			layout = layoutInner;
		} catch (Exception ex) {
			layout = null;
			DratetoLog.logDebug("createLayout", ex);
		}
	}

	void showPage(int pageId) {
		// The layout is cleared first so that a repeated call replaces the page view rather than
		// stacking another one; any id other than 100080 leaves the layout empty.
		layout.removeAllViews();
		switch (pageId) {
		case 100080:
			createURLView();
			break;
		default:
			break;
		}
	}

	PageSnapshot getURLData() {

		Activity activity = getActivity();
		// Width and height are screen percentages read from dimension resources. They are
		// recomputed on every call, so a reused snapshot also gets the current screen size.
		int w = DeviceUtils.getWidthPercent(activity, ResourceIds.Dimen2.syspage1_pad_popup_width);
		int h = DeviceUtils.getHeightPercent(activity, ResourceIds.Dimen2.syspage1_pad_popup_height);

		PageSnapshot state = fragData.getPage(230);
		if (state == null) {
			try {
				state = new PageSnapshot();
				state.id = 230;
				state.width = w;
				state.height = h;
				// offsetY carries the requested page id into the BlPage. Both branches refresh it
				// and the request, so a reused snapshot reflects the current fragment data.
				state.offsetY = pageId;
				if (fragData.request != null)
					state.request = fragData.request.copy();
				state.layoutParams = new ViewGroup.LayoutParams(state.width, state.height);
			} catch (Exception ex) {
				state = null;
				DratetoLog.logDebug("getURLData", ex);
			}
			fragData.putPage(230, state);
		} else {
			state.offsetY = pageId;
			if (fragData.request != null)
				state.request = fragData.request.copy();
			state.setSize(w, h);
		}
		return state;
	}

	void createURLView() {
		PageSnapshot state = getURLData();
		try {
			urlView = new BlPage();
			urlView.setActivity(getActivity());
			urlView.setActionHandler(this);
			urlView.setPageState(state);
			// The bounds and, in full-screen mode, the switch to page 1 are set before init()
			// runs; the container is then added with the snapshot's layout params.
			urlView.setBounds(0, 1, 0, 0, 600104);

			if (fragData.isFullScreen()) {
				urlView.onPageChanged(1);
			}

			urlView.init();
			layout.addView(urlView.getContainer(), state.layoutParams);
		} catch (Exception ex) {
			urlView = null;
			DratetoLog.logDebug("createURLView", ex);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		return urlView != null ? urlView.onKeyDown(event) : false;
	}

	@Override
	public boolean doAction(ActLevel level, ActType type, int id, Object param1, Object param2, Object param3) {
		// Only a GoBack in full-screen mode is handled, by dismissing; every other action returns
		// false without reaching FragmentBase.
		if (level == ActLevel.View) {
			if (type == ActType.GoBack) {
				if (fragData.isFullScreen()) {
					dismiss();
					return true;
				}
			}
		}
		return false;
	}

	public static void openUrl(Activity ctx, int pageId, Request request) {
		// Relies on request.codes[0] holding the URL, as buildInfoUrl leaves it.
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(request.codes[0]));
		ctx.startActivity(intent);

	}

	public static String buildInfoUrl(ScreenContext context, int pageId, Request request) {
		String url = null;

		ACCInfo acc = ACCInfo.getInstance();
		StringBuffer sbURLbuf = new StringBuffer();
		final UserGroup group = UserGroup.getInstance();
		UserInfo user = group.getUser(0);
		// ap defaults to ibts and is replaced by the first IBT_AP info value when that value is
		// non-empty; it goes into both the URL and the signed key.
		String ap = "ibts";
		if (context.getObject().containsInfoKey("IBT_AP")) {
			String param = context.getObject().getInfo("IBT_AP")[0];
			if (!TextUtils.isEmpty(param))
				ap = param;
		}
		// Pages 0 to 2 each need request.tag to be a String of stock ids. They fill request.codes
		// with the URL and a title and return a configured message, while any other page or a null
		// tag returns null and leaves the request untouched. Example for page 0 with base B, user
		// id u and tag A,C: Bu&sids=A,C&ap=ibts&tendykey=K&n=s, where K is encryptKey(ap, tag).
		switch (pageId) {

		case 0:
			if (request.tag != null) {

				String stockIds = "";
				if (context.getObject().containsInfoKey("INFO_FINANCELIST_URL")) {
					sbURLbuf.append(getConfiguredUrl(context, "INFO_FINANCELIST_URL", pageId));
				} else {
					sbURLbuf.append("http://info.example/app/index.php?uid=");
				}
				sbURLbuf.append(user.getId());
				sbURLbuf.append("&sids=");
				stockIds = (String) request.tag;
				sbURLbuf.append(stockIds);
				sbURLbuf.append("&ap=").append(ap).append("&tendykey=");
				sbURLbuf.append(encryptKey(ap, stockIds));
				sbURLbuf.append("&n=s");
				url = sbURLbuf.toString();
				request.codes = new String[2];
				request.codes[0] = url;
				request.codes[1] = "自選神探";
				return acc.getMessage("INFO_FINANCELIST_MSG");
			}

			break;
		// Works like page 0, but a single id goes into sid and there is no trailing n parameter.
		case 1:
			if (request.tag != null) {
				String stockId = "";
				if (context.getObject().containsInfoKey("INFO_STOCK_URL")) {
					sbURLbuf.append(getConfiguredUrl(context, "INFO_STOCK_URL", pageId));
				} else {
					sbURLbuf.append("http://info.example/app/search.php?uid=");
				}
				sbURLbuf.append(user.getId());
				sbURLbuf.append("&sid=");
				stockId = (String) request.tag;
				sbURLbuf.append(stockId);
				sbURLbuf.append("&ap=").append(ap).append("&tendykey=");
				sbURLbuf.append(encryptKey(ap, stockId));
				url = sbURLbuf.toString();
				request.codes = new String[2];
				request.codes[0] = url;
				request.codes[1] = "個股神探";
				return acc.getMessage("INFO_STOCK_MSG");
			}
			break;
		// Builds the same layout as page 0 without the n parameter, with its base URL read from
		// INFO_BLISK_URL.
		case 2:
			if (request.tag != null) {
				String stockIds = "";
				if (context.getObject().containsInfoKey("INFO_BLISK_URL")) {
					sbURLbuf.append(getConfiguredUrl(context, "INFO_BLISK_URL", pageId));
				} else {
					sbURLbuf.append("http://info.example/app/index.php?uid=");
				}
				sbURLbuf.append(user.getId());
				sbURLbuf.append("&sids=");
				stockIds = (String) request.tag;
				sbURLbuf.append(stockIds);
				sbURLbuf.append("&ap=").append(ap).append("&tendykey=");
				sbURLbuf.append(encryptKey(ap, stockIds));
				url = sbURLbuf.toString();
				request.codes = new String[2];
				request.codes[0] = url;
				request.codes[1] = "庫存神探";
				return acc.getMessage("INFO_BLISK_MSG");
			}
			break;
		default:
			break;
		}

		return null;
	}

	private static String getConfiguredUrl(ScreenContext context, String key, int pageId) {
		// Only the first value for the key is used. An empty value falls back to the per-page
		// default base, and pages outside 0 to 2 get about:blank.
		String url = context.getObject().getInfo(key)[0];

		if (TextUtils.isEmpty(url)) {
			switch (pageId) {
			case 0:
				url = "http://info.example/app/index.php?uid=";
				break;
			case 1:
				url = "http://info.example/app/search.php?uid=";
				break;
			case 2:
				url = "http://info.example/app/index.php?uid=";
				break;
			default:
				url = "about:blank";
				break;
			}
		}
		return url;
	}

	private static String encryptKey(String ap, String stockId) {
		PriceFormatter f = PriceFormatter.getInstance();
		// The plain key joins the first eight characters of the formatted last request time with
		// ap, the fixed _iphone_ marker and the stock id, e.g. T + ibts + _iphone_ + id; the whole
		// string is then passed to Encryptor.
		String sLastSendTime = f.formatDateTime(AppConfig.getInstance().getLastRequestTime());
		sLastSendTime = sLastSendTime.substring(0, 8);

		StringBuilder sb = new StringBuilder();
		sb.append(sLastSendTime);
		sb.append(ap);
		sb.append("_iphone_");
		sb.append(stockId);

		String encryptKey = sb.toString();

		// 加密
		Encryptor encryptor = new Encryptor();
		encryptKey = encryptor.encrypt(encryptKey);
		return encryptKey;
	}

	public static void showMessageDialog(Context ctx, String message, DialogInterface.OnClickListener yesListener) {

		int selectedIndex = AppConfig.getInstance().getSelectedIndex();
		// Selected index 1 or 2 gets a single close button, and yesListener is never called. Any
		// other value gets a confirm button wired to yesListener plus a cancel button, and a
		// back-press cancel only dismisses the dialog.
		if (selectedIndex == 1 || selectedIndex == 2) {
			UiStyleManager.getInstance().createAlertBuilder(ctx).setTitle("提示訊息").setMessage(message).setPositiveButton("關　閉", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
		} else {
			UiStyleManager.getInstance().createAlertBuilder(ctx).setTitle("提示訊息").setMessage(message).setPositiveButton("確　定", yesListener)
					.setNegativeButton(ACCInfo.getInstance().getMessage("CANCEL"), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
						}
					}).show();
		}

	}

}
