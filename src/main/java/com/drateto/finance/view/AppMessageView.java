/*
 * Turns a connection status code into a multi-line progress message and builds the notification,
 * update and error dialogs. setStatusCode stores the code in listener.offset and then
 * refreshMessage reads it back, so that field is the state both methods share; onActivityReady
 * redraws from whatever code is already stored. The show methods pass levels 2, 3 and 4 to the
 * inherited open calls with this view as argument, and createDialog maps the same numbers to the
 * info, update and error builders.
 */
package com.drateto.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.UiStyleManager;

/**
 * AppMessageView 依連線狀態碼顯示進度訊息，並提供通知、更新與錯誤對話框
 */
public class AppMessageView extends MyView
{
	/**
	 * Used by the info and error dialogs to switch to the redirect page, and by the update dialog
	 * to get the update address.
	 */
	private ScreenContext pageContext;
	private AppConfig config;
	private StringTable strings;
	
	public AppMessageView(ScreenContext pageContext)
	{
		this.pageContext = pageContext;
		
		config = AppConfig.getInstance();
		strings = StringTable.getInstance();
	}
	
	/**
	 * Nothing to undo on finish, because this view registers no network callbacks of its own.
	 */
	@Override
	public void markFinished() {}
	
	/**
	 * Writing to the shared listener before refreshing means a later onActivityReady redraws this
	 * same code.
	 */
	public void setStatusCode(int code)
	{
		listener.offset = code;
		refreshMessage();
	}
	
	@Override
	public void onActivityReady()
	{
		refreshMessage();
	}

	
	/**
	 * Level 2 is the number createDialog maps to the plain info dialog.
	 */
	public void showInfoWithCode(String message, int index) 
	{
		openPageWithLevel(2, message, index, this);			    
	}

	/**
	 * Level 3 is the number createDialog maps to the update dialog, not to the info dialog.
	 */
	public void showInfo(String message)
	{
		openPage(3, message, this);
	}

	/**
	 * Level 4 is the number createDialog maps to the error dialog.
	 */
	public void showErrorWithCode(String message, int index)
	{
		openPageWithLevel(4, message, index, this);

				
	}
	/**
	 * Any code other than 2, 3 or 4 returns null, so no dialog is built.
	 */
	@Override
	public Dialog createDialog(Context context, int code, MessageInfo info)
	{
		if (code == 2) return buildInfoDialog(context, info);
		else if (code == 3) return buildUpdateDialog(context, info);
		else if (code == 4) return buildErrorDialog(context, info);
		return null;
	}
	
	public Dialog buildInfoDialog(Context context, MessageInfo info)
	{
		// Made final so that the OK handler and the cancel handler both route to the same page;
		// dismissing by OK or by back ends in the same place.
		final int index = info.redirect;
		
		Dialog dialog = UiStyleManager.getInstance().createAlertBuilder(context)
		.setIcon(getIconResource(200001))
	    .setTitle(strings.getString("MSG_NOTIFICATION"))
	    .setMessage(info.message)
	    .setPositiveButton(strings.getString("OK"), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				pageContext.setPageId(index);
			}
		})
	    .setOnCancelListener(new DialogInterface.OnCancelListener()
	    {
			@Override
			public void onCancel(DialogInterface dialog) 
			{
				pageContext.setPageId(index);
			}
		})
	    .create();
	    
	    return dialog;
	}
	/**
	 * OK opens the update address in an external viewer and finishes the activity. Cancel or back
	 * opens page 2 with a thank-you message instead.
	 */
	public Dialog buildUpdateDialog(Context context, MessageInfo info)
	{
		Dialog dialog = UiStyleManager.getInstance().createAlertBuilder(getActivity())
	    .setTitle(strings.getString("MSG_NOTIFICATION"))
	    .setMessage(info.message)
	    .setPositiveButton(strings.getString("OK"), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				String url = PriceFormatter.getInstance().getUpdateUrl(pageContext);
				Uri uri = Uri.parse(url);
				final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// The activity is finished right after the viewer is started, so the app closes
				// while the update page opens.
				getActivity().startActivity(intent);
				getActivity().finish();
			}
		})
		.setNegativeButton(strings.getString("CANCEL"), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				openPageById(2, strings.getString("THANK_USE_PROGRAM"));
			}
		})
	    .setOnCancelListener(new DialogInterface.OnCancelListener()
	    {
			@Override
			public void onCancel(DialogInterface dialog) 
			{
					openPageById(2, strings.getString("THANK_USE_PROGRAM"));
			}
		})
	    .create();
		
	    
	 
	    
	    return dialog;
		
	}
	
	/**
	 * Same flow as buildInfoDialog: OK and back both set the page to info.redirect.
	 */
	public Dialog buildErrorDialog(Context context, MessageInfo info)
	{
		final int index = info.redirect;
		
		Dialog dialog = UiStyleManager.getInstance().createAlertBuilder(getActivity())
		.setIcon(getIconResource(200001))
	    .setTitle(strings.getString("MSG_NOTIFICATION"))
	    .setMessage(info.message)
	    .setPositiveButton(strings.getString("OK"), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				pageContext.setPageId(index);
			}
		})
	    .setOnCancelListener(new DialogInterface.OnCancelListener()
	    {
			@Override
			public void onCancel(DialogInterface dialog) 
			{
				pageContext.setPageId(index);
			}
		})
	    .create();
	    
	    return dialog;
	}
	
	/**
	 * Chooses lines by code. Codes 23 and 24 give a single server-connect line, and codes 1 and 12
	 * give only the IP-lookup line. Any other code starts with the IP-lookup-complete line and
	 * then adds the lines for its stage. For example, code 3 gives three lines: IP complete, all
	 * servers connected, getting personal settings. A code with no stage branch, such as 5, gives
	 * only the IP-complete line.
	 */
	public void refreshMessage()
	{
		// Each appended line ends with a newline, so the shown text has a trailing line break.
		StringBuffer buf = new StringBuffer();

		int offset = listener.offset;
		
		if (offset == 23)
		{
			buf.append(strings.getString("WITH_DRATETO_SERVER_CONNECT")).append("\n");
		}
		else if(offset == 24)
		{
			buf.append(strings.getString("WITH_DRATETO_SERVER_CONNECT_COMPLETE")).append("\n");
		}
		else if(offset != 1 && offset != 12)
		{
			buf.append(strings.getString("GET_SERVER_IP_COMPLETE")).append("\n");
	
			if (offset == 2)
			{
				buf.append(strings.getString("WITH_TP_SERVER_CONNECT")).append("\n");
			}
			else if (offset == 9 || offset == 10)
			{
				
				buf.append(strings.getString("WITH_TP_SERVER_CONNECT_COMPLETE")).append("\n");
				buf.append(strings.getString("WITH_TP_SERVER_LOGIN")).append("\n");
			}
			else if (offset == 3)
			{
				
				buf.append(strings.getString("WITH_ALL_SERVER_CONNECT_COMPLETE")).append("\n");
				buf.append(strings.getString("WITH_SERVER_GET_PERSON_SETTING")).append("\n");
			}
			else if (offset == 4)
			{
				buf.append(strings.getString("WITH_ALL_SERVER_CONNECT_COMPLETE")).append("\n");
				buf.append(strings.getString("WITH_SERVER_GET_PERSON_SETTING_COMPLETE")).append("\n");
				buf.append(strings.getString("LOCATE_PERSON_SETTING_FILE")).append("\n");
			}
			else if (offset == 4)
			{
				buf.append(strings.getString("WITH_ALL_SERVER_CONNECT_COMPLETE")).append("\n");
				buf.append(strings.getString("WITH_SERVER_GET_PERSON_SETTING_COMPLETE")).append("\n");
				buf.append(strings.getString("LOCATE_PERSON_SETTING_FILE_COMPLETE")).append("\n");
			}
		}
		else
		{
			buf.append(strings.getString("GET_SERVER_IP")).append("\n");
		}

		// 狀態碼 7 不顯示訊息
		if (offset != 7)
		{
			showPage(buf.toString());
		}
	}
}
