package com.drateto.finance.view;

/**
 * State shared by the start-up pages for the life of the process: the connection step and its
 * progress that NoticeDialogView shows, and whether ChargePlanView still has to open its dialog.
 */
public class PageConfig {

	/** The connection step last reported to NoticeDialogView.setProgress. */
	public static int step = 0;

	/** How far the current step has got, out of maxProgress. */
	public static int progress = 0;

	public static int maxProgress = 0;

	/**
	 * Below 0 while the charge plan dialog has not been opened yet; ChargePlanView opens it once
	 * and sets this to 0.
	 */
	public static int pendingDialog = -1;

	private PageConfig() {
	}
}
