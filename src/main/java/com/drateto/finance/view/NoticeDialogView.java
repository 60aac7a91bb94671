/*
 * Shows the start-up progress text and a set of modal dialogs for the launch sequence. setProgress
 * records the current step and counts in PageConfig's static fields, and updateStatusText turns
 * them into a checklist that is passed to showPage. Each show method opens a page at a fixed level
 * (1 notice, 2 APN, 3 IP setting, 4 retry, 5 update, 6 finish), and createDialog maps that level
 * back to its builder. Most dialog handlers end with host.resetState, with host.setPageTitle on
 * the redirect carried in MessageInfo, or with openPageById(2, ...) and a closing message.
 */
package com.drateto.finance.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.AuthManager;
import com.drateto.finance.core.network2.AuthManager.ServerIpTable;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.DialogUtils;
import com.drateto.finance.view.helper.UiStyleManager;

/**
 * NoticeDialogView
 * <p>
 * Shows the notice dialogs and the start-up progress text.
 * @see MyView
 */
public class NoticeDialogView extends MyView{

	private StringTable messages;
	private AppConfig config;

	private ScreenContext host;

	public NoticeDialogView(ScreenContext context){
		host = context;
		messages = StringTable.getInstance();
		config = AppConfig.getInstance();
	}

	/**
	 * update progress info
	 * @param type procedure step
	 * @param maxVal total count
	 * @param val current count
	 */
	public void setProgress(int type, int maxVal, int val){
		// Kept in PageConfig's static fields rather than in this object; updateStatusText reads
		// them back.
		PageConfig.maxProgress = maxVal;
		PageConfig.progress = val;
		PageConfig.step = type;

		updateStatusText();
	}

	/**
	 * shows the current status text
	 * @see MyView#onActivityReady()
	 */
	@Override
	public void onActivityReady(){
		// Rebuilds the text from PageConfig, so the page shows whatever step setProgress last
		// recorded.
		updateStatusText();
	}

	/**
	 * open dialog view
	 */
	public void showApnPrompt(){
		openPage(2, null, this);
	}


	/**
	 * open dialog view
	 */
	public void showNotice(String msg, boolean autoQuit, int redirect){
		// Level 1 is built by createNoticeDialog, which reads the exit choice and the redirect
		// from its MessageInfo.
		openPageWithOptions(
				1,
				msg,
				autoQuit,
				redirect,
				this

				);
	}

	/**
	 * open dialog view
	 */
	public void showIpSetting(int redirect){
		// Level 3 builds the IP setting dialog; the redirect is passed on to the retry prompt or
		// used by the official-site button.
		openPageWithLevel(3, null, redirect, this);
	}

	/**
	 * open dialog view
	 */
	public void showRetryPrompt(String msg, int redirect){
		// Level 4 is also opened by the IP dialog's test-site button, with a summary of the chosen
		// IPs as the message.
		openPageWithLevel(4, msg, redirect, this);
	}

	/**
	 * open dialog view
	 */
	public void showUpdatePrompt(String enhancement) {		
		openPage(5, enhancement, this);
	}

	/**
	 * open dialog view
	 */
	public void showFinishPrompt(String msg, int nextStage){
		openPageWithLevel(6, msg,nextStage,this);
	}

	@Override
	public Dialog createDialog(final Context context,int level, MessageInfo info) {
		// Any level outside 1 to 6 returns null, so no dialog is created.
		if(level == 2) return createApnDialog(context,info);
		else if(level == 1) return createNoticeDialog(context,info);
		else if(level == 3) return createIpDialog(context,info);
		else if(level == 4) return createRetryDialog(context,info);
		else if(level == 5) return createUpdateDialog(context,info);
		else if(level == 6) return createFinishDialog(context,info);
		else return null;
	}

	/**
	 * create dialog
	 * @return Dialog
	 * @see MyView#createDialog(Context, int, MessageInfo)
	 */
	public Dialog createApnDialog(final Context context, MessageInfo info){
		Dialog dialog = null;
		dialog =
			UiStyleManager.getInstance()
			.createAlertBuilder(context)
			.setTitle(messages.getString("MSG_NOTIFICATION"))
			.setMessage(messages.getString("NO_APN_SETTING"))
			.setPositiveButton(messages.getString("OK"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The APN settings screen is opened by its action string; resetState runs
					// right after, and the cancel path also calls it, so both ways out reset the
					// host.
					getActivity().startActivity(new Intent("android.settings.APN_SETTINGS"));
					host.resetState();
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					host.resetState();
				}
			})
			.create();

		return dialog;
	}

	/**
	 * create dialog
	 * @return Dialog
	 * @see MyView#createDialog(Context, int, MessageInfo)
	 */
	public Dialog createNoticeDialog(final Context context, MessageInfo info){
		// With closeOnDone the button reads as exit and either way out resets the host; otherwise
		// both the button and cancel go to the redirect page.
		final boolean closeOnDone = info.closeOnDone;
		final int redirect = info.redirect;

		Dialog dialog = null;
		dialog =
			UiStyleManager.getInstance()
			.createAlertBuilder(context)
			.setIcon(getIconResource(200001))
			.setTitle(messages.getString("MSG_NOTIFICATION"))
			.setMessage(info.message)
			.setPositiveButton(closeOnDone ? messages.getString("EXIT_PROGRAM") : messages.getString("OK"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if(closeOnDone) host.resetState();
					else host.setPageTitle(redirect);
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if(closeOnDone) host.resetState();
					else host.setPageTitle(redirect);
				}
			})
			.create();

		return dialog;
	}

	/**
	 * fills a spinner with the IPs of the given slot and selects the stored one
	 */
	private void bindSpinner(Context context, Spinner spinner, ServerIpTable serverIp, int index){
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				context,
				FinanceViewIds.Layout.spinner_textview,
				serverIp.getIps(index)
				);

		adapter.setDropDownViewResource(FinanceViewIds.Layout.spinner_drop_textview);

		spinner.setAdapter(adapter);
		// Preselects the position that serverIp reports as valid for that slot.
		spinner.setSelection(serverIp.getValidIndex(index));
	}

	/**
	 * create dialog
	 * @return Dialog
	 * @see MyView#createDialog(Context, int, MessageInfo)
	 */
	public Dialog createIpDialog(final Context context, MessageInfo info) {
		final INetworkHandle network = host.getNetwork();
		// The slots in serverIpCache are numbered 0 query, 1 push, 2 TP, and 3 and 4 for the OSF
		// query and push; the query, push and OSF slots use the same number for getIpAt, setIndex
		// and the network channel.
		final ServerIpTable serverIp = AuthManager.serverIpCache;

		final int redirect = info.redirect;	

		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(FinanceViewIds.Layout.ui_custom_ip, null);

		//query IP
		Spinner spQueryIP = (Spinner) layout.findViewById(FinanceViewIds.Id.Spinner_Query);
		bindSpinner(context, spQueryIP, serverIp, 0);

		//push IP
		Spinner spPushIP = (Spinner) layout.findViewById(FinanceViewIds.Id.Spinner_Push);
		bindSpinner(context, spPushIP, serverIp, 1);

		//TP IP
		Spinner spTpIP = (Spinner)layout.findViewById(FinanceViewIds.Id.Spinner_TP);

		// TP IPs come from getDefaultIps rather than a slot list, so this adapter is filled here
		// and not through bindSpinner.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				context,
				FinanceViewIds.Layout.spinner_textview,
				serverIp.getDefaultIps()
				);
		adapter.setDropDownViewResource(FinanceViewIds.Layout.spinner_drop_textview);
		spTpIP.setAdapter(adapter);

		// TP spinner is shown only when there are TP IPs
		if(serverIp.getDefaultIps().length>0){
			spTpIP.setVisibility(View.VISIBLE);
			spTpIP.setSelection(serverIp.getValidIndex(2));
		}else{
			// The TP label is hidden together with the spinner, so no caption is left without a
			// control.
			layout.findViewById(FinanceViewIds.Id.TEXT_TP).setVisibility(View.GONE);
			spTpIP.setVisibility(View.GONE);
		}

		Spinner spOSFQueryIP = (Spinner) layout.findViewById(FinanceViewIds.Id.Spinner_OSFQuery);
		bindSpinner(context, spOSFQueryIP, serverIp, 3);

		Spinner spOSFPushIP = (Spinner) layout.findViewById(FinanceViewIds.Id.Spinner_OSFPush);
		bindSpinner(context, spOSFPushIP, serverIp, 4);

		//conditional OSF UI controller
		if(network.isReady())	layout.findViewById(FinanceViewIds.Id.Layout_OSF).setVisibility(View.VISIBLE);

		final AlertDialog dialog = DialogUtils.createViewDialog(
				context, 
				layout, 
				"IP Setting",
				new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						// Cancelling the dialog and pressing the cancel button both end on page 2
						// with the same message.
						openPageById(2, "未選擇ServerIP或連線方式");
					}
				}
				);

		Button btnTestSite = (Button) layout.findViewById(FinanceViewIds.Id.custom_ip_button_test_site);
		Button btnCleanIndex = (Button) layout.findViewById(FinanceViewIds.Id.custom_ip_button_cancel);

		Button btnOfficialSite = (Button) layout.findViewById(FinanceViewIds.Id.custom_ip_button_offical_site);

		btnTestSite.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Applies each selection in turn: it reads the spinner position, adds that IP to
				// the matching network channel and records the position in serverIp, adding one
				// summary line per slot.
				StringBuffer strBuf = new StringBuffer();
				strBuf.append("目前連結環境IP資訊如下\n");
				String ip;
				int index;

				ip = serverIp.getIpAt(0, index = spQueryIP.getSelectedItemPosition());
				network.getChannel(0).addUrl(ip);
				serverIp.setIndex(0, index);
				strBuf.append("QUERY:").append(ip);

				ip = serverIp.getIpAt(1, index = spPushIP.getSelectedItemPosition());
				network.getChannel(1).addUrl(ip);
				serverIp.setIndex(1, index);
				strBuf.append("\nPUSH: ").append(ip);

				if(serverIp.getDefaultIps().length>0){
					// TP has no channel here; selectIp picks the IP inside serverIp, and the
					// summary shows getSelectedIp.
					serverIp.selectIp(index = spTpIP.getSelectedItemPosition());
					strBuf.append("\nTP:      ").append(serverIp.getSelectedIp());
					serverIp.setIndex(2, index);
				}

				if(network.isReady()){
					ip = serverIp.getIpAt(3, index = spOSFQueryIP.getSelectedItemPosition());
					network.getChannel(3).addUrl(ip);
					serverIp.setIndex(3, index);
					strBuf.append("\n海期QUERY:      ").append(ip);

					ip = serverIp.getIpAt(4, index = spOSFPushIP.getSelectedItemPosition());
					network.getChannel(4).addUrl(ip);
					serverIp.setIndex(4, index);
					strBuf.append("\n海期PUSH:      ").append(ip);
				}

				// The indexes are only set in memory here; they are saved when the user accepts
				// the retry prompt, whose OK button calls saveIndexes.
				dialog.dismiss();
				showRetryPrompt(strBuf.toString(), redirect);		
			}
		});

		btnCleanIndex.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// dismiss does not fire the dialog's cancel listener, so openPageById runs only
				// once.
				dialog.dismiss();
				openPageById(2, "未選擇ServerIP或連線方式");
			}}
				);

		btnOfficialSite.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Pushes serverIp's IPs to the network through the host and turns auto login off
				// before going to the redirect page.
				serverIp.applyIpsToNetwork(host);
				config.setAutoLogin(false);			
				sendMessageWithCode("即將連線正式環境。", 1);
				host.setPageTitle(redirect);
			}}
				);

		return dialog;
	}

	/**
	 * create dialog
	 * @return Dialog
	 * @see MyView#createDialog(Context, int, MessageInfo)
	 */
	public Dialog createRetryDialog(final Context context, MessageInfo info){
		final int redirect = info.redirect;

		Dialog dialog = null;
		dialog =
			UiStyleManager.getInstance()
			.createAlertBuilder(context)
			.setIcon(getIconResource(200001))
			.setTitle(messages.getString("MSG_NOTIFICATION"))
			.setMessage(info.message)
			.setPositiveButton(messages.getString("OK"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Only OK saves the indexes chosen in the IP dialog; cancelling still goes to
					// the redirect page without calling saveIndexes.
					AuthManager.serverIpCache.saveIndexes(context);					
					host.setPageTitle(redirect);
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					host.setPageTitle(redirect);
				}
			})
			.create();

		return dialog;
	}

	/**
	 * create dialog
	 * @return Dialog
	 * @see MyView#createDialog(Context, int, MessageInfo)
	 */
	public Dialog createUpdateDialog(final Context context, MessageInfo info){
		Dialog dialog = null;
		dialog =
			UiStyleManager.getInstance()
			.createAlertBuilder(context)
			.setTitle(messages.getString("MSG_NOTIFICATION"))
			.setMessage(info.message)
			.setPositiveButton(messages.getString("OK"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The update URL comes from PriceFormatter for this host; the viewer intent is
					// started before resetState.
					Uri uri = Uri.parse(PriceFormatter.getInstance().getUpdateUrl(host));
					Intent intent = new Intent (Intent.ACTION_VIEW, uri);
					getActivity().startActivity(intent);
					host.resetState();
				}
			})
			.setNegativeButton(messages.getString("CANCEL"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Declining and cancelling both end on page 2 with the thank-you message.
					openPageById(2, messages.getString("THANK_USE_PROGRAM"));
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					openPageById(2, messages.getString("THANK_USE_PROGRAM"));
				}
			})
			.create();

		return dialog;
	}

	/**
	 * create dialog
	 * @return Dialog
	 * @see MyView#createDialog(Context, int, MessageInfo)
	 */
	public Dialog createFinishDialog(final Context context, MessageInfo info){
		final int redirect = info.redirect;

		Dialog dialog = null;
		dialog =
			UiStyleManager.getInstance()
			.createAlertBuilder(context)
			.setIcon(getIconResource(200001))
			.setTitle(messages.getString("MSG_NOTIFICATION"))
			.setMessage(info.message)
			.setPositiveButton(messages.getString("OK"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// OK and cancel both lead to the redirect page.
					host.setPageTitle(redirect);
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					host.setPageTitle(redirect);
				}
			})
			.create();

		return dialog;
	}

	/**
	 * update procedure status text
	 */
	public void updateStatusText(){
		// Builds a checklist in stage order: each stage the step has passed adds its completed
		// line, and the text ends at the first stage still running.
		StringBuffer strBuf = new StringBuffer();
		// Step 9 means initialisation is still running, so only that line is shown.
		if(PageConfig.step == 9) 
			strBuf.append(messages.getString("PROGRAM_INIT")).append("\n");
		else{
			strBuf.append(messages.getString("PROGRAM_INIT_COMPLETE")).append("\n");
			if(PageConfig.step == 1){
				// Selected index 0 reports the server-info route and any other index the telecom
				// authentication route; the same test picks the completed wording below.
				if(config.getSelectedIndex() == 0)
					strBuf.append(messages.getString("WITH_SERVER_GET_INFO")).append("\n");	
				else 
					strBuf.append(messages.getString("WITH_TELE_AUTH")).append("\n");
			}else{
				if(config.getSelectedIndex() == 0)
					strBuf.append(messages.getString("WITH_SERVER_GET_INFO_COMPLETE")).append("\n");	
				else 
					strBuf.append(messages.getString("WITH_TELE_AUTH_COMPLETE")).append("\n");

				// Step 7 stops the list at the connecting line.
				if(PageConfig.step == 7)
					strBuf.append(messages.getString("WITH_DRATETO_SERVER_CONNECT")).append("\n");
				else{
					strBuf.append(messages.getString("WITH_DRATETO_SERVER_CONNECT_COMPLETE")).append("\n");
					// Steps 2, 14 and 22 show the setting-file line without counts; 4, 16, 24, 5,
					// 17 and 25 add PageConfig's counts, so progress 3 of 10 appends (3/10); any
					// other step marks the file as done.
					if(PageConfig.step == 2 || 
							PageConfig.step == 14 || 
							PageConfig.step == 22){

						strBuf.append(messages.getString("GET_PROGRAM_SETTING_FILE")).append("\n");
					}
					else if(PageConfig.step == 4 ||
							PageConfig.step == 16 ||
							PageConfig.step == 24 ||
							PageConfig.step == 5			 ||
							PageConfig.step == 17			 ||
							PageConfig.step == 25	 ){

						strBuf.append(messages.getString("GET_PROGRAM_SETTING_FILE")).append("(");
						strBuf.append(PageConfig.progress).append("/").append(PageConfig.maxProgress).append(")中....\n");
					}
					else strBuf.append(messages.getString("GET_PROGRAM_SETTING_FILE_COMPLETE")).append("\n");
				}
			}
		}
		showPage(strBuf.toString());
	}
}
