/*
 * Base class for a page-like screen component that is not itself an Android View. It holds layout
 * settings, builds its container ViewGroup lazily, and hands all navigation to a PageNavigator
 * supplied through setNavigator. Most methods reach the Activity through that navigator's host, so
 * setNavigator must be called before getActivity, the first getContainer, the loading helpers or
 * any navigation call. Lifecycle and event hooks are empty defaults for subclasses to override.
 * Loading and error feedback goes into the container when it is a ProgressBarLayout or
 * ProgressBarTextLayout, and otherwise to the window's indeterminate progress indicator.
 */
package com.drateto.finance.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.drateto.securities.phone.login.LoginContext;
import com.drateto.securities.utility.ErrorLogger;

public class MyView implements LoginContext {
	/**
	 * Kept to 0 or 1 by setArrowMode.
	 */
	protected int			arrowMode;
	protected ViewGroup		container;
	/**
	 * Held in 0..2 by setDisplayLevel, and passed to createContainer when getContainer builds the
	 * container.
	 */
	protected int			displayLevel;
	protected DisplayMode	displayMode;
	protected int			flags;
	protected boolean		interactive;
	/**
	 * Simple name of the concrete subclass, logged once at construction.
	 */
	private String			logTag;
	protected Request		listener;
	protected int			marginLeft;
	protected int			marginRight;
	protected int			marginTop;
	protected String		pageTitle;
	/**
	 * Kept to 0 or 1 by setLayoutMode.
	 */
	protected int			layoutMode;
	/**
	 * Source of the Activity and target of every navigation call; it is null until setNavigator,
	 * so those calls throw NullPointerException before then.
	 */
	protected PageNavigator	manager;
	protected int			screenType;
	/**
	 * Starts at 600102, and setMargins puts it back to that value.
	 */
	protected int			pageId;
	protected String		subtitle;
	/**
	 * Kept to 0 or 1 by setStyleWithMargins and setMargins.
	 */
	protected int			style;
	protected int			viewId;

	protected boolean		busy		= false;
	protected boolean		dirty		= false;
	/**
	 * Set only by markFinished; nothing in this class clears it.
	 */
	protected boolean		finished	= false;

	public enum DisplayMode {
		Small, Large
	}

	public void setViewId(int id) {
		this.viewId = id;
	}

	public int getViewId() {
		return this.viewId;
	}

	/**
	 * This runs before setNavigator can be called, so it must not touch manager or the Activity,
	 * and it only assigns defaults.
	 */
	public MyView() {
		this.manager = null;
		this.container = null;
		this.listener = null;
		this.displayLevel = 0;
		this.layoutMode = 0;
		this.style = 0;
		this.screenType = 1;
		this.marginLeft = 0;
		this.marginTop = 0;
		this.marginRight = 0;
		this.pageId = 600102;
		this.arrowMode = 0;
		this.displayMode = DisplayMode.Large;
		this.interactive = true;
		this.flags = 0;
		this.logTag = getClass().getSimpleName();
		ErrorLogger.log("MyView, TAG: " + this.logTag);
	}

	public void onPause() {
	}

	public void onLayoutChanged(int width, int height) {
	}

	public void onRefresh() {
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setListener(Request listener2) {
		this.listener = listener2;
	}

	public Request getListener() {
		return this.listener;
	}

	/**
	 * Values outside 0..2 are ignored and the current level is kept; for example
	 * setDisplayLevel(3) leaves displayLevel unchanged, so getContainer only ever builds modes 0
	 * to 2.
	 */
	public void setDisplayLevel(int displayLevel) {
		if (displayLevel < 0) {
			return;
		}
		if (displayLevel < 3) {
			this.displayLevel = displayLevel;
		}
	}

	/**
	 * Only 0 and 1 are accepted; any other value is ignored.
	 */
	public void setLayoutMode(int layoutMode) {
		if (layoutMode < 0) {
			return;
		}
		if (layoutMode < 2) {
			this.layoutMode = layoutMode;
		}
	}

	/**
	 * A style other than 0 or 1 rejects the whole call, so the margins and pageId are not stored
	 * either.
	 */
	public void setStyleWithMargins(int style, int marginLeft, int marginTop, int marginRight, int pageId) {
		if (style < 0) {
			return;
		}
		if (style < 2) {
			this.style = style;
			this.marginLeft = marginLeft;
			this.marginTop = marginTop;
			this.marginRight = marginRight;
			this.pageId = pageId;
		}
	}

	public void setMargins(int style, int marginLeft, int marginTop, int marginRight) {
		// As setStyleWithMargins, with pageId reset to 600102.
		setStyleWithMargins(style, marginLeft, marginTop, marginRight, 600102);
	}

	public void setScreenType(int screenType) {
		this.screenType = screenType;
	}

	/**
	 * Only 0 and 1 are accepted; any other value is ignored.
	 */
	public void setArrowMode(int arrowMode) {
		if (arrowMode < 0) {
			return;
		}
		if (arrowMode < 2) {
			this.arrowMode = arrowMode;
		}
	}

	public void setDisplayMode(DisplayMode displayMode) {
		this.displayMode = displayMode;
	}

	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}

	public void markFinished() {
		this.finished = true;
	}

	public void setContainer(ViewGroup container2) {
		this.container = container2;
	}

	/**
	 * Builds the container on first use from displayLevel; if createContainer returns null the
	 * field stays null, and the next call tries again.
	 */
	public ViewGroup getContainer() {
		if (container == null) {
			container = createContainer(getActivity(), displayLevel);
		}
		return container;
	}

	// Builds the container layout for the given display level; returns null on failure.
	public static ViewGroup createContainer(android.app.Activity activity, int mode) {
		try {
			// Mode 0 yields a ProgressBarTextLayout, 1 a ProgressBarLayout, 2 the
			// view_with_no_progress layout and 3 a ProgressBarBorderLayout; any other mode returns
			// null.
			switch (mode) {
				case 0:
					return ProgressBarTextLayout.inflateTextLayout(activity);
				case 1:
					return ProgressBarLayout.inflateProgressLayout(activity);
				case 2:
					// Inflated with no parent, so the root's XML layout params are not applied
					// until a caller adds it to a parent.
					return (ViewGroup) activity.getLayoutInflater()
							.inflate(AppResources.LayoutResources.view_with_no_progress, null);
				case 3:
					return ProgressBarBorderLayout.inflateBorderLayout(activity);
				default:
					return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	public void onDataReceived(int cmd, Object data) {
	}

	public void onRequestResult(int result, Request data) {
	}

	public void onViewReady() {
	}

	public void onActivityReady() {
	}

	public void onRestoreState(Bundle bundle) {
	}

	public void onSaveState(Bundle bundle) {
	}

	public boolean onKeyDown(KeyEvent event) {
		return false;
	}

	public boolean onActivityResult(int requestCode, Intent data) {
		return false;
	}

	/**
	 * Unlike getContainer this reads the field directly, so it throws if the container was never
	 * built or set.
	 */
	public int getContainerWidth() {
		return container.getWidth();
	}

	/**
	 * A ProgressBarLayout, including a ProgressBarBorderLayout that subtracts its paddings,
	 * reports its own body width; any other container falls back to its full width.
	 */
	public int getBodyWidth() {
		if (container instanceof ProgressBarLayout) {
			return ((ProgressBarLayout) container).getBodyWidth();
		}
		return container.getWidth();
	}

	public void refreshLayout() {
		if (container != null) {
			container.requestLayout();
		}
	}

	public void invalidateContainer() {
		if (container != null) {
			container.invalidate();
		}
	}

	public void setNavigator(PageNavigator navigator) {
		this.manager = navigator;
	}

	/**
	 * Follows manager to its host and then to the Activity; throws NullPointerException if
	 * setNavigator was never called.
	 */
	public Activity getActivity() {
		return this.manager.getHost().getActivity();
	}

	protected Context getContext() {
		return getActivity();
	}

	/**
	 * Drives the window's indeterminate progress indicator, which showLoading and stopLoading use
	 * when the container has no progress view.
	 */
	public void setLoading(boolean loading) {
		getActivity().setProgressBarIndeterminateVisibility(loading);
	}

	public View inflateView(int layoutId) {
		return getActivity().getLayoutInflater().inflate(layoutId, null);
	}

	public View inflateViewInGroup(int layoutId, ViewGroup vg, boolean unk) {
		return getActivity().getLayoutInflater().inflate(layoutId, vg, unk);
	}

	protected final View findViewInContainer(int id) {
		return getContainer().findViewById(id);
	}

	public void show() {
		manager.getHost().addView(this);
	}

	public void showPage(String text) {
		manager.getHost().addViewWithTag(this, text);
	}

	/**
	 * Asks the navigator to go back to the entry for this view's viewId.
	 */
	public void dismiss(int code) {
		manager.goBackTo(this.viewId);
	}

	public void request(int requestCode, Request data) {
		manager.navigate(requestCode, data);
	}

	public void requestWithView(int requestCode, View view, Request data) {
		manager.navigateFromView(requestCode, view, data);
	}

	/**
	 * This and most of the navigation helpers below pass this.viewId, so the navigator knows which
	 * page issued the request.
	 */
	public void sendCommand(int requestCode, String address) {
		manager.navigateWithUrl(this.viewId, requestCode, address);
	}

	public void sendBundle(int requestCode, Bundle bundle) {
		manager.navigateWithArgs(this.viewId, requestCode, bundle);
	}

	public void requestAsync(int requestCode, Request data) {
		manager.navigateWithRequest(this.viewId, requestCode, data);
	}

	/**
	 * Shorthand for the two-argument form with no Request data.
	 */
	public void postWithListener(int requestCode) {
		postWithListener(requestCode, null);
	}

	public void postWithListener(int requestCode, Request data) {
		manager.navigateInner(this.viewId, requestCode, data);
	}

	public void requestOnce(int requestCode, Request data) {
		manager.navigateUp(this.viewId, requestCode, data);
	}

	/**
	 * Delegates to requestPaged with null data.
	 */
	public void requestRetry(int requestCode) {
		requestPaged(requestCode, null);
	}

	public void requestPaged(int requestCode, Request data) {
		manager.navigateSide(this.viewId, requestCode, data);
	}

	/**
	 * Delegates to requestWithCallback with null data.
	 */
	public void requestSilently(int requestCode) {
		requestWithCallback(requestCode, null);
	}

	public void requestWithCallback(int requestCode, Request data) {
		manager.navigateBottom(this.viewId, requestCode, data);
	}

	public void requestByName(String name) {
		requestByNameWithListener(name, null);
	}

	public void requestByNameWithListener(String name, Request data) {
		manager.navigateTo(this.viewId, name, data);
	}

	public void cancelPending() {
		manager.removeAt(this.viewId);
	}

	public void registerListener(Request data) {
		manager.replace(this.viewId, data);
	}

	/**
	 * Builds a MessageInfo from pageId, the handler's view id rather than this view's, and the
	 * text, then hands it to the navigator.
	 */
	public void openPage(int pageId, String text, MyView handler) {
		MessageInfo message = new MessageInfo(pageId, handler.getViewId(), text);
		manager.navigateToMessage(message);
	}

	/**
	 * As openPage, but also sets the message's redirect field to level.
	 */
	public void openPageWithLevel(int pageId, String text, int level, MyView handler) {
		MessageInfo message = new MessageInfo(pageId, handler.getViewId(), text);
		message.redirect = level;
		manager.navigateToMessage(message);
	}

	/**
	 * uiMode fills the constructor slot that openPage fills with pageId; isRefresh goes into
	 * closeOnDone and redirect into redirect.
	 */
	public void openPageWithOptions(int uiMode, String alertInfo, boolean isRefresh, int redirect, MyView myView) {
		MessageInfo message = new MessageInfo(uiMode, myView.getViewId(), alertInfo);
		message.closeOnDone = isRefresh;
		message.redirect = redirect;
		manager.navigateToMessage(message);
	}

	/**
	 * Returns null; subclasses override this to supply a dialog for the given mode and message.
	 */
	public Dialog createDialog(Context context, int mode, MessageInfo message) {
		return null;
	}

	public View createNotSupportedView(String content) {
		View view = inflateView(AppResources.LayoutResources.view_not_supported);
		((TextView) view.findViewById(AppResources.IdResources.view_not_supported_text)).setText(content);
		return view;
	}

	/**
	 * Only a ProgressBarLayout container can show the message, with text size from dimension type
	 * 0 (myview_text_size); with any other container the call does nothing.
	 */
	public void showProgressMessage(String message) {
		if (container instanceof ProgressBarLayout) {
			ProgressBarLayout progress = (ProgressBarLayout) container;
			progress.setErrorTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPx(0));
			progress.showError(message);
		}
	}

	public void hideProgress() {
		if (container instanceof ProgressBarLayout) {
			((ProgressBarLayout) container).hideError();
		}
	}

	/**
	 * The ProgressBarTextLayout check comes first, so that layout gets its title text and size
	 * before showProgress; a ProgressBarLayout only has showProgress called; with neither, the
	 * window indicator is turned on.
	 */
	public void showLoading(String message) {
		if (container instanceof ProgressBarTextLayout) {
			ProgressBarTextLayout progressText = (ProgressBarTextLayout) container;
			progressText.setTitleText(message);
			progressText.setTitleTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPx(0));
			progressText.showProgress();
		} else if (container instanceof ProgressBarLayout) {
			((ProgressBarLayout) container).showProgress();
		} else {
			setLoading(true);
		}
	}

	/**
	 * Mirrors showLoading for ProgressBarLayout containers; with any other container the window
	 * indicator is turned off instead.
	 */
	public void stopLoading() {
		if (container instanceof ProgressBarLayout) {
			((ProgressBarLayout) container).hideProgress();
		} else {
			setLoading(false);
		}
	}

	/**
	 * Stops loading first, then builds the MessageInfo with the passed view's id, not this one,
	 * and posts it to the host as a dialog.
	 */
	public void redirectPage(int pageIndex, String itemId, MyView message) {
		stopLoading();
		MessageInfo redirect = new MessageInfo(pageIndex, message.getViewId(), itemId);
		manager.getHost().postDialog(redirect);
	}

	/**
	 * As redirectPage, but uses this view's own viewId and leaves the loading state alone.
	 */
	public void openPageById(int pageIndex, String itemId) {
		MessageInfo redirect = new MessageInfo(pageIndex, this.viewId, itemId);
		manager.getHost().postDialog(redirect);
	}

	public int getDimensionPx(int type) {
		return getDimensionPx(getActivity(), type);
	}

	/**
	 * Maps a type code to a dimension resource size in pixels; for example type 1 returns
	 * myview_table_text_size, and any code outside 0..7 returns 0.
	 */
	public static int getDimensionPx(Context context, int type) {
		Resources res = context.getResources();
		switch (type) {
			case 4:
				return res.getDimensionPixelSize(AppResources.DimenResources.myview_menu_text_size);
			case 2:
				return res.getDimensionPixelSize(AppResources.DimenResources.myview_icon_text_size);
			case 5:
				return res.getDimensionPixelSize(AppResources.DimenResources.myview_list_text_height);
			case 3:
				return res.getDimensionPixelSize(AppResources.DimenResources.myview_text_height);
			case 6:
				return res.getDimensionPixelSize(AppResources.DimenResources.myview_tick_text_size);
			case 0:
				return res.getDimensionPixelSize(AppResources.DimenResources.myview_text_size);
			case 1:
				return res.getDimensionPixelSize(AppResources.DimenResources.myview_table_text_size);
			case 7:
				return res.getDimensionPixelSize(AppResources.DimenResources.myview_text_size_small);
			default:
				return 0;
		}
	}

	/**
	 * Treats type as a dp value and converts it to pixels; for example 10 dp at density 2.0 gives
	 * 20.
	 */
	public int getPixelSize(int type) {
		return applyDimension(getActivity(), TypedValue.COMPLEX_UNIT_DIP, type);
	}

	public static int getDpToPx(Context context, int size) {
		return applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, size);
	}

	/**
	 * The int cast truncates the float result; for example 7 dp at density 1.5 gives 10.5, which
	 * becomes 10.
	 */
	public static int applyDimension(Context context, int unit, int size) {
		return (int) TypedValue.applyDimension(unit, size, context.getResources().getDisplayMetrics());
	}

	public int getTextSize() {
		return DeviceUtils.screenLayoutSize;
	}

	public int getTextWidth() {
		return DeviceUtils.getScreenWidth(getActivity());
	}

	public int getTextHeight() {
		return DeviceUtils.getScreenHeight(getActivity());
	}

	public int getPixelSizeFor(int width) {
		return DeviceUtils.getWidthPercent(getActivity(), width);
	}

	public int getPixelSizeForLevel(int height) {
		return DeviceUtils.getHeightPercent(getActivity(), height);
	}

	/**
	 * Any type other than the three codes checked here returns -9999.
	 */
	public static int getIconResource(int type) {
		if (type == 200001) {
			return AppResources.DrawableResources.alert_icon;
		}
		if (type == 200005) {
			return AppResources.DrawableResources.link;
		}
		if (type == 200007) {
			return android.R.drawable.ic_menu_edit;
		}
		return -9999;
	}

	/**
	 * Clears the loading state first so the indicator does not stay on behind the message.
	 */
	public void sendMessageWithCode(String message, int code) {
		stopLoading();
		manager.getHost().showTextWithDuration(message, code);
	}

	/**
	 * Clears the loading state before asking the host to show the popup.
	 */
	public void sendCommandPair(int requestCode, int responseCode) {
		stopLoading();
		manager.getHost().showPopup(requestCode, responseCode);
	}

	/**
	 * Compares against ORIENTATION_PORTRAIT only, so both landscape and an undefined orientation
	 * give false.
	 */
	public boolean isPortrait() {
		return getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public void setBusy(boolean bz) {
		busy = bz;
	}

	public boolean isBusy() {
		return busy;
	}

	public void onEnter() {
	}

	public void onExit() {
	}

	public void onResult(Request result) {
	}

	public void closeAll() {
		manager.popToRoot();
	}

	public void popTo(int requestCode) {
		manager.popTo(requestCode);
	}
}
