package com.drateto.finance.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.MessageManager;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.pad.PadAppController;
import com.drateto.pad.page.PageBase;

/**
 * The window MessageManager.notifyNewMail raises (dialog 28): it tells that new mail has come
 * and shows the subject of the newest unread one. The caller requests its window features before
 * it is shown, so the content is set in onCreate.
 */
public class MessageNotifyDialog extends Dialog {
	/**
	 * The app is the page's controller; the mail comes from MessageManager, which it set up.
	 */
	public MessageNotifyDialog(PageBase page, PadAppController app) {
		super(page.getActivity(), FinanceViewIds.StyleIds.style_dialog_message_notify);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringTable strings = StringTable.getInstance();
		int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);

		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);

		TextView title = new TextView(getContext());
		title.setText(strings.getString("MSG_NOTIFICATION"));
		title.setTextSize(20);
		layout.addView(title);

		TextView message = new TextView(getContext());
		message.setPadding(0, padding, 0, padding);
		message.setText(newestSubject());
		layout.addView(message);

		Button close = new Button(getContext());
		close.setText(strings.getString("OK"));
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		layout.addView(close, params);

		setContentView(layout);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * The description of the last unread mail, or "" when none is unread.
	 */
	private String newestSubject() {
		int count = MessageManager.getInstance().getUnreadMails().size();
		if (count == 0) {
			return "";
		}
		String subject = MessageManager.getInstance().getUnreadMails().get(count - 1).description;
		return subject != null ? subject : "";
	}
}
