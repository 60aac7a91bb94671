/*
 * Builds the account choices for selection dialogs from the shared UserGroup, builds up/down
 * switch requests for the current user's selected account, and dials phone numbers after a
 * confirmation dialog. buildAccountTable chooses between buildStockRows, buildAccountRows or a
 * one-column table, and every table has the same shape: row 0 holds display names and row 1 holds
 * six-field String arrays in the order type, user account, detail account, sub-account number,
 * user id, extra. dialTelephone finds a number in AppConfig, in the spinner value itself or in
 * LocalStore, and each number it finds goes through confirmDial before a call starts.
 */
package com.drateto.finance.account.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.drateto.finance.account.OrderPacketFactory;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class AccountDialogHelper {

	private static AccountDialogHelper instance;

	/**
	 * Creates the shared helper on first use; synchronized so threads racing on the first call get
	 * the same object.
	 */
	public static synchronized AccountDialogHelper getInstance() {
		if (instance == null) {
			instance = new AccountDialogHelper();
		}

		return instance;
	}

	/**
	 * Type 1 lists stock and futures sub-accounts and type 2 lists user accounts. Any other type
	 * returns null, and so does type 1 with a single user who has no details, so callers must
	 * check for null. When the counted list holds one entry or fewer, the table has one column
	 * built from user 0; under type 1 that column uses the first detail whatever its type, whereas
	 * buildStockRows keeps only S and F details.
	 */
	public Object[][] buildAccountTable(int type) {

		UserGroup ua = UserGroup.getInstance();

		Object[][] stocks = null;

		if (type == 1) {

			if (ua.getStockUsers().size() > 1) {

				stocks = buildStockRows();

			} else {

				UserInfo actInfo = ua.getUser(0);
				if (actInfo.getDetails().size() > 0) {

					UserDetailInfo detailInfo = actInfo.getDetails().get(0);

					String[] instance = new String[] { detailInfo.getType(),
							actInfo.getAccount(), detailInfo.getAccount(), detailInfo.getSubAccountNo(),
							actInfo.getId(), actInfo.getExtra() };

					stocks = new Object[2][1];
					stocks[0][0] = this.buildRowName(instance, detailInfo);
					stocks[1][0] = instance;
				}
			}
		} else if (type == 2) {

			if (ua.getUsers().size() > 1) {

				stocks = buildAccountRows();

			} else {

				UserInfo actInfo = ua.getUser(0);

				// Plain accounts carry the type marker NO and empty detail fields, so the row
				// keeps the six-field layout that callers index into.
				String[] instance = new String[] { "NO",
						actInfo.getAccount(), "", "", actInfo.getId(), actInfo.getExtra() };

				stocks = new Object[2][1];

				stocks[0][0] = actInfo.getAccount();
				stocks[1][0] = instance;

			}
		}

		return stocks;
	}

	/**
	 * Walks every user from getUsers, not the stock-user list the caller counted. It skips users
	 * who are not logged in and keeps details of type S or F. The names and values lists grow in
	 * step, so column k of row 0 names the array in column k of row 1. If nothing matches, both
	 * rows are empty arrays.
	 */
	Object[][] buildStockRows() {

		UserGroup ua = UserGroup.getInstance();

		ArrayList<String> columnNames = new ArrayList<String>();
		ArrayList<String[]> rowValues = new ArrayList<String[]>();

		int index = 0;

		List<UserInfo> actInfos = ua.getUsers();

		for (int i = 0; i < actInfos.size(); i++) {

			UserInfo actInfo = actInfos.get(i);

			if (actInfo.isLoggedIn()) {

				List<UserDetailInfo> detailInfos = actInfo.getDetails();

				for (int j = 0; j < detailInfos.size(); j++) {

					UserDetailInfo detailInfo = detailInfos.get(j);

					if (detailInfo.getType().equals("S")
							|| detailInfo.getType().equals("F")) {
						String[] instance = new String[] { detailInfo.getType(),
								actInfo.getAccount(), detailInfo.getAccount(), detailInfo.getSubAccountNo(),
								actInfo.getId(), actInfo.getExtra() };

						columnNames.add(this.buildRowName(instance,
								detailInfo));
						rowValues.add(instance);

						index++;
					}

				}
			}
		}

		return new Object[][] {
				columnNames.toArray(new String[columnNames.size()]),
				rowValues.toArray(new Object[rowValues.size()]) };
	}

	/**
	 * The label is the STOCK_NAME message for type S and the FO_NAME message for any other type.
	 * It is followed by either the account name or the detail account, then the sub-account
	 * number. For example, with names hidden, type S, detail account 123 and sub-account 01, the
	 * result is the STOCK_NAME text followed by 12301.
	 */
	String buildRowName(String[] instance, UserDetailInfo info) {

		ACCInfo accInfo = ACCInfo.getInstance();
		String rowName;

		if (accInfo.showAccountName()) {
			// An account name that is null or empty falls back to the detail account number.
			String accountName = (info.getAccountName() == null || info.getAccountName().equals("")) ? info
					.getAccount() : info.getAccountName();
			rowName = (instance[0].equals("S") ? accInfo
					.getMessage("STOCK_NAME") : accInfo
					.getMessage("FO_NAME"))
					+ accountName
					+ instance[3];
		} else {
			rowName = (instance[0].equals("S") ? accInfo
					.getMessage("STOCK_NAME") : accInfo
					.getMessage("FO_NAME"))
					+ instance[2]
					+ instance[3];
		}

		return rowName;
	}

	/**
	 * One column per user in getUsers, in list order; this method makes no logged-in check.
	 */
	Object[][] buildAccountRows() {

		Object[][] stocks;
		stocks = new Object[2][UserGroup.getInstance().getUsers().size()];

		List<UserInfo> actInfos = UserGroup.getInstance().getUsers();

		for (int i = 0; i < actInfos.size(); i++) {

			UserInfo actInfo = actInfos.get(i);

			String[] instance = new String[] { "NO",
					actInfo.getAccount(), "", "", actInfo.getId(), actInfo.getExtra() };

			stocks[0][i] = actInfo.getAccount();
			stocks[1][i] = instance;
		}

		return stocks;
	}

	/**
	 * Type 0 sends direction U and type 1 sends direction D for the current user's selected
	 * sub-account; any other type returns null. Requires a current user with a selected account,
	 * because both are dereferenced before the switch.
	 */
	public String buildUpDownRequest(int type, String range) {

		String req = null;
		UserInfo userInfo = UserGroup.getInstance().getCurrentUser();
		UserDetailInfo detailInfo = userInfo.getSelectedAccount();

		switch (type) {
		case 0:
			req = OrderPacketFactory.buildSwitchRequest(userInfo.getAccount(), "U", range,
					detailInfo.getSubAccountNo(), detailInfo.getAccount(), userInfo.getId(),
					userInfo.getExtra());
			break;

		case 1:
			req = OrderPacketFactory.buildSwitchRequest(userInfo.getAccount(), "D", range,
					detailInfo.getSubAccountNo(), detailInfo.getAccount(), userInfo.getId(),
					userInfo.getExtra());
			break;
		}

		return req;
	}

	/**
	 * Every path either shows a message through openPageById with id 9 or opens confirmDial, so no
	 * number is dialed without the user confirming. The spinner value is checked in order: the
	 * order line, the service line, an embedded SecuritiesTel: marker, and then any other value,
	 * which is used as a LocalStore key.
	 */
	public void dialTelephone(final MyView view, final String spinnerValue) {

		final AppConfig config = AppConfig.getInstance();
		final ACCInfo info = ACCInfo.getInstance();

		if (DeviceInfo.phoneType.equals("NONE")) {

			view.openPageById(9,
					info.getMessage("NO_SUPPORT_TEL_MESSAGE"));

		} else {

			if (spinnerValue.equals("OrderTel")) {
				// The order number counts as unset when it is null, empty or the single character
				// @.
				if (config.getOrderTel() == null || config.getOrderTel().equals("@")
						|| config.getOrderTel().length() == 0) {
					view.openPageById(9,
							info.getMessage("NO_SETTING_TEL_ORDER_MESSAGE"));
					return;
				}

				this.confirmDial(
						view,
						info.getMessage("CONFIRM_CALL_ORDER_TEL") + "\n",
						config.getOrderTel());
			} else if (spinnerValue.equals("CSTel")) {
				// Only null counts as unset for the service number.
				if (config.getServiceTel() == null) {
					view.openPageById(9,
							info.getMessage("NO_SETTING_CS_TEL_MESSAGE"));
					return;
				}

				this.confirmDial(
						view,
						info.getMessage("CONFIRM_CALL_CS_TEL") + "\n", config.getServiceTel());
			} else if (spinnerValue.indexOf("SecuritiesTel:") > -1) {
				// The number is whatever follows the marker, which may sit anywhere in the value.
				// 14 is the length of SecuritiesTel:, so the value xSecuritiesTel:555 dials 555.
				this.confirmDial(
						view,
						info.getMessage("CONFIRM_CALL_TEL3") + "\n",
						spinnerValue
								.substring(spinnerValue
										.indexOf("SecuritiesTel:")
										+ 14));
			} else {

				// The stored entry is looked up with the spinner value as the key together with
				// account key 2; a null or empty result means the number is not set.
				String tel = LocalStore.transferString(view.getActivity(),
						false, spinnerValue, config.getAccountKey(2), null);

				if (tel != null && tel.length() != 0) {

					String message = null;

					if (spinnerValue.equals("SaleTel")) {
						message = info.getMessage("CONFIRM_CALL_SALE_TEL");
					} else if (spinnerValue.equals("Tel1")) {
						message = info.getMessage("CONFIRM_CALL_TEL1");
					} else if (spinnerValue.equals("Tel2")) {
						message = info.getMessage("CONFIRM_CALL_TEL2");
					}

					this.confirmDial(view, message + "\n", tel);

				} else {

					String message = null;

					if (spinnerValue.equals("SaleTel")) {
						message = info.getMessage("NO_SETTING_SALE_TEL_MESSAGE");
					} else if (spinnerValue.equals("Tel1")) {
						message = info.getMessage("NO_SETTING_OUTSIDE_TEL1_MESSAGE");
					} else if (spinnerValue.equals("Tel2")) {
						message = info.getMessage("NO_SETTING_OUTSIDE_TEL2_MESSAGE");
					}

					view.openPageById(9, message);

				}
			}
		}
	}

	/**
	 * Shows the message with the number appended; callers end the message with a newline so the
	 * number sits on its own line. Only the positive button acts, by starting an ACTION_CALL
	 * intent with a tel: URI; the negative button and cancel listeners have empty handlers.
	 */
	private void confirmDial(final MyView view, String message,
			final String phoneNumber) {

		ACCInfo info = ACCInfo.getInstance();
		Activity context = view.getActivity();

		ViewStyles
				.getInstance()
				.createDialogBuilder(context)
				.setIcon(MyView.getIconResource(200001))
				.setTitle(info.getMessage("MSG_NOTIFICATION"))
				.setMessage(message + phoneNumber)
				.setPositiveButton(info.getMessage("OK"),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								view.getActivity().startActivity(
										new Intent(Intent.ACTION_CALL, Uri
												.parse("tel:" + phoneNumber)));
							}
						})
				.setNegativeButton(info.getMessage("CANCEL"),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
					}
				}).show();
	}

}
