package com.drateto.finance.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.sqlite.FinanceDatabaseHelper;
import com.drateto.finance.sqlite.contract.GroupRecord;
import com.drateto.finance.sqlite.record.SearchRecord;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.pad.PadAppController;

import java.util.ArrayList;

/**
 * The manual server-address editor: a long press on a page title opens it. It shows the
 * addresses ("ip:port") saved for the account group, one field per channel, and saves them as the
 * server-address rows the connection manager reads before it contacts a server. An empty field
 * saves no row for that channel. The bootstrap address is kept apart in LocalStore under
 * "<account>_GETSERVER_IP", which the server manager reads for its first request.
 */
public class ServerIpEditor implements View.OnLongClickListener {
	/** The channel names the rows carry, in the order the connection manager numbers them. */
	static final String[] CHANNELS = { "QUERY", "PUSH", "TP", "OSFQUERY", "OSFPUSH" };

	private final Context context;
	private final String title;

	/**
	 * The title heads the editor; the controller is the host whose connections read the rows.
	 */
	public ServerIpEditor(Context context, PadAppController controller, String title) {
		this.context = context;
		this.title = title;
	}

	private static String accountKey() {
		return AppConfig.getInstance().getAccountKey(2);
	}

	/**
	 * True when the downloaded settings put the app in manual address mode (ManualIPMode "Y");
	 * the addresses are then chosen from the server's list and no editor is offered.
	 */
	public boolean isManualIpMode() {
		return "Y".equalsIgnoreCase(LocalStore.getString(context, accountKey() + "_ManualIPMode").trim());
	}

	@Override
	public boolean onLongClick(View view) {
		show();
		return true;
	}

	void show() {
		final FinanceDatabaseHelper database = new FinanceDatabaseHelper(context);
		String[] current = loadAddresses(database.queryServerIps(accountKey()));

		LinearLayout fields = new LinearLayout(context);
		fields.setOrientation(LinearLayout.VERTICAL);
		final EditText[] edits = new EditText[CHANNELS.length + 1];
		for (int i = 0; i < CHANNELS.length; i++) {
			edits[i] = addField(fields, CHANNELS[i], current[i]);
		}
		edits[CHANNELS.length] = addField(fields, "GETSERVER",
				LocalStore.getString(context, accountKey() + "_GETSERVER_IP"));
		ScrollView scroll = new ScrollView(context);
		scroll.addView(fields);

		StringTable strings = StringTable.getInstance();
		UiStyleManager.getInstance().createAlertBuilder(context)
				.setTitle(title)
				.setView(scroll)
				.setPositiveButton(strings.getString("OK"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String[] values = new String[CHANNELS.length];
						for (int i = 0; i < values.length; i++) {
							values[i] = edits[i].getText().toString();
						}
						database.clearServerIps();
						database.saveServerIps(toRecords(accountKey(), values));
						LocalStore.putString(context, accountKey() + "_GETSERVER_IP",
								edits[CHANNELS.length].getText().toString().trim());
					}
				})
				.setNegativeButton(strings.getString("CANCEL"), null)
				.show();
	}

	private EditText addField(LinearLayout fields, String label, String value) {
		TextView caption = new TextView(context);
		caption.setText(label);
		fields.addView(caption);
		EditText edit = new EditText(context);
		edit.setSingleLine(true);
		edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
		edit.setText(value);
		fields.addView(edit);
		return edit;
	}

	/**
	 * The first saved address of each channel, "" where none is saved.
	 */
	static String[] loadAddresses(ArrayList<GroupRecord> records) {
		String[] result = new String[CHANNELS.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = "";
		}
		if (records == null) {
			return result;
		}
		for (GroupRecord record : records) {
			SearchRecord row = (SearchRecord) record;
			for (int i = 0; i < CHANNELS.length; i++) {
				if (CHANNELS[i].equals(row.getValue()) && result[i].length() == 0) {
					result[i] = row.getExtra();
				}
			}
		}
		return result;
	}

	/**
	 * One row per non-blank address, named by the account group and valued by its channel.
	 */
	static ArrayList<GroupRecord> toRecords(String account, String[] addresses) {
		ArrayList<GroupRecord> records = new ArrayList<GroupRecord>();
		for (int i = 0; i < CHANNELS.length && i < addresses.length; i++) {
			String address = addresses[i] == null ? "" : addresses[i].trim();
			if (address.length() > 0) {
				records.add(new SearchRecord(account, CHANNELS[i], address));
			}
		}
		return records;
	}
}
