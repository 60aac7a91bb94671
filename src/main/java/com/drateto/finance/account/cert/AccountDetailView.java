/*
 * Shows the account-management screen: a table with one row per user in UserGroup, each followed
 * by a thin divider, plus an optional sequence button and a title bar. onActivityReady builds it
 * once. After that, onDataReceived posts to a Handler that strips the added rows and runs
 * populateList again, so the table follows the current user list. Each row carries a one-letter
 * certificate status worked out from the stored certificate's expiry. onClick tells apart taps on
 * the certificate button, the sign-in button and a row. A row tap on a logged-in user selects that
 * user, refreshes the stored fast-login time if needed and sends a query for that user.
 */
package com.drateto.finance.account.cert;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources.Drawable2;
import com.drateto.finance.account.AccountResources.Id;
import com.drateto.finance.account.AccountResources.Layout;
import com.drateto.finance.account.LoginDialog;
import com.drateto.finance.account.order.CertificateManager;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.sqlite.util.ByteCodec;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountRecord;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.CertStore;

import java.util.List;

public class AccountDetailView extends MyView implements View.OnClickListener, TitleBar.OnTopClickListener
{
	private ACCInfo accInfo;
	private PriceFormatter priceFormatter;
	private AppConfig coreSettings;
	private ScreenContext host;
	private Handler handler;

	public AccountDetailView(ScreenContext host)
	{
		// The Handler binds to the looper of the thread that builds this view, so the rebuild runs
		// there whichever thread calls onDataReceived; the message id is ignored.
		this.handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				LinearLayout layout = ((ProgressBarLayout) AccountDetailView.this.getContainer())
					.getBody();

				TableLayout list = (TableLayout) layout.findViewById(Id.account_table);

				if (list != null)
				{
					// Keeps only the first child and removes the row and divider pairs that
					// populateList appended, so the refill does not duplicate them.
					list.removeViews(1, list.getChildCount() - 1);
					AccountDetailView.this.populateList(layout);
				}
			}
		};

		this.host = host;
		this.coreSettings = AppConfig.getInstance();
		this.accInfo = ACCInfo.getInstance();
		this.priceFormatter = PriceFormatter.getInstance();
	}

	@Override
	public void onActivityReady()
	{
		ProgressBarLayout container = (ProgressBarLayout) getContainer();
		LinearLayout top = container.getTopLayout();
		LinearLayout body = container.getBody();
		body.removeAllViews();

		ViewGroup openView = (ViewGroup) inflateViewInGroup(Layout.account_manager, body, true);

		TextView descriptionView = (TextView) openView.findViewById(Id.useDescription);
		descriptionView.setText(accInfo.getMessage("ACCOUNT_INTO_DETAIL_DESCRIPTION"));

		addTopBar(top);
		populateList(body);
	}

	@Override
	public void onDataReceived(int id, Object obj)
	{
		this.handler.sendEmptyMessage(id);
	}

	private void addTopBar(LinearLayout top)
	{
		top.removeAllViews();

		if (this.style == 0)
		{
			TitleBar topBar = new TitleBar(getActivity());
			topBar.setOnTopClickListener(this);

			if (accInfo.isAccountEditable())
			{
				topBar.setTitleStyle(accInfo.getMessage("ACCOUNT_MANAGEMENT"),
						3, pageId);

				topBar.setButtonText(600002, accInfo.getMessage("EDIT"));
			}
			else
			{
				topBar.setTitleStyle(accInfo.getMessage("ACCOUNT_MANAGEMENT"),
						1, pageId);
			}

			top.addView(topBar);
		}
	}

	private void populateList(LinearLayout layout)
	{
		TableLayout mainListLayout = (TableLayout) layout.findViewById(Id.account_table);

		AccountRecord[] data = null;

		// Login types 5 and 6 show the branch and account of each user's first detail entry; every
		// other type shows the plain account.
		if (accInfo.getLoginType() == 6 || accInfo.getLoginType() == 5)
		{
			data = buildDetailRows();
		}
		else
		{
			data = buildRows();
		}
		
		ViewGroup.LayoutParams rowLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 2);

		// Rows are clickable unless any one of the four lock or fast-login flags is set; the
		// result goes to every row through bind.
		boolean allowClick = true;

		if (accInfo.isRowClickLocked() || accInfo.isFastLogin() ||
			accInfo.isRowDetailLocked() || accInfo.isFastLoginTele())
		{
			allowClick = false;
		}

		// Each account adds two children, its row and then a divider two pixels high.
		for (int i = 0; i < data.length; i++)
		{
			ImageView row = new ImageView(getActivity());
			row.setBackgroundResource(Drawable2.main);
			AccountRowView accountRow = new AccountRowView(getActivity());
			accountRow.bind(data[i], allowClick);
			accountRow.setOnClickListener(this);
			mainListLayout.addView(accountRow);
			mainListLayout.addView(row, rowLayoutParams);
		}

		Button sequenceButton = (Button) layout.findViewById(Id.button_sequence);

		if (accInfo.isSequenceEnabled())
		{
			sequenceButton.setVisibility(View.VISIBLE);
			sequenceButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					requestSilently(100164);
				}
			});
		}
		else
		{
			sequenceButton.setVisibility(View.GONE);
		}
	}

	private AccountRecord[] buildDetailRows()
	{
		UserGroup userGroup = UserGroup.getInstance();
		// Each user needs at least one detail entry, since get(0) throws on an empty list. The
		// index i is stored in the record and matches the user's position in UserGroup.
		AccountRecord[] data = new AccountRecord[userGroup.getUsers().size()];

		for (int i = 0; i < data.length; i++)
		{
			UserInfo info = userGroup.getUser(i);
			List<UserDetailInfo> codes = info.getDetails();
			data[i] = new AccountRecord(info.getCategory(),
				info.getName(),
				codes.get(0).getBranchId(),
				codes.get(0).getAccount(),
				getCaStatus(info),
				info.isLoggedIn(),
				i);
		}

		return data;
	}

	private String getCaStatus(UserInfo info)
	{
		// Returns N with no stored certificate, E when expired, D when it expires within the
		// configured range and Y otherwise, including when the expiry string is null or shorter
		// than 14 characters.
		String caStatus = "Y";
		String accountKey = coreSettings.getAccountKey(1);
		String account = info.getAccount();

		if (true == CertStore.hasCert(getActivity(), accountKey, account))
		{
			String date = CertStore.getNotAfter(getActivity(), accountKey, account);

			if (date != null && date.length() > 13)
			{
				// Example: with CA_CHECK_DATE_RANGE set to 30, 12 days left gives D, 45 gives Y
				// and 0 or fewer gives E. The message must parse as an integer or parseInt throws.
				float days = priceFormatter.daysBetween(coreSettings.getLastRequestTime(),
						date);
				if (days <= 0) // Expired
				{
					caStatus = "E";
				}
				else if (days <= Integer.parseInt(accInfo.getMessage("CA_CHECK_DATE_RANGE"))) // Within the
																						// range of
																						// X days
				{
					caStatus = "D";
				}
			}
		}
		else
		{
			caStatus = "N";
		}

		return caStatus;
	}
	
	public AccountRecord[] buildRows()
	{
		List<UserInfo> list = UserGroup.getInstance().getUsers();
		AccountRecord data[] = new AccountRecord[list.size()];

		for (int i = 0; i < list.size(); i++)
		{
			UserInfo info = list.get(i);
			data[i] = new AccountRecord(info.getCategory(),
					info.getName(),
					info.getAccount(),
					getCaStatus(info),
					info.isLoggedIn(),
					i);
		}

		return data;
	}

	@Override
	public boolean onKeyDown(KeyEvent event)
	{
		// Every key event is handled like the back button and consumed, whatever its key code.
		onTopClick(400002);

		return true;
	}

	@Override
	public void onTopClick(int type)
	{
		if (type == 400002 || type == 400009)
		{
			this.cancelPending();
		}
		else if (type == 400010)
		{
			requestSilently(100113);
		}
	}

	@Override
	public void onClick(View v)
	{
		// The two button ids are checked before the AccountRowView test, so button taps never
		// count as row taps. The certificate button's tag is cast to AccountRowView and the
		// sign-in button's tag to AccountRecord, so whatever sets those tags must keep these
		// types.
		int id = v.getId();
		
		if (id == Id.account_get_ca_button)
		{
			if (coreSettings.getAccountKey(1).equals("SKIS"))
			{
				CertificateManager.getInstance().showBirthdayDialog(this);
			}
			else
			{
				AccountRowView accountRow = (AccountRowView) v.getTag();
				int index = accountRow.getUserInfoIndex();
				CertificateManager.showDownloadCertificateDialog(this, UserGroup.getInstance().getUser(index));
			}
		}
		else if (id == Id.account_sign_in_button)
		{
			AccountRecord data = (AccountRecord) v.getTag();
			// The extra parameter always comes from user 0, whichever row's button was tapped.
			String id_ = UserGroup.getInstance().getUser(0).getId();
			LoginDialog dialog = (LoginDialog) host.getPresenter().getLoginHelper().parseResponse(this);
			dialog.setExtraParam(id_);
			dialog.setAccountRecord(data);
			dialog.setLoginMode(2);
			dialog.showLogin();
		}
		else if (v instanceof AccountRowView)
		{
			AccountRowView accountRow = (AccountRowView) v;
			onAccountClicked(accountRow.getUserInfoIndex());
		}
	}

	private void onAccountClicked(int index)
	{
		UserInfo userInfo = UserGroup.getInstance().getUser(index);

		if (userInfo.isLoggedIn())
		{
			UserInfo user = UserGroup.getInstance().getUser(index);
			UserGroup.getInstance().selectUser(user.getId());

			if (accInfo.isFastLogin())
			{
				ACCInfo acc = ACCInfo.getInstance();
				String saveKey_pre = acc.getSaveKeyPrefix();
				// The key is the save-key prefix, an underscore, the account and _FTIME. With
				// prefix P and account 123 that is P_123_FTIME, and the shared fallback is
				// P__FTIME. A value found only under the shared key is copied to the account's own
				// key so the next tap finds it directly. When neither key has a value, the ftime
				// is left as it was.
				byte[] f_Sub = LocalStore.getBytes(getActivity(), saveKey_pre + "_" + user.getAccount() + "_FTIME");
				byte[] f_Gen = null;

				if (f_Sub == null)
				{
					// fall back to the shared value and store it for this account
					f_Gen = LocalStore.getBytes(getActivity(), saveKey_pre + "__FTIME");

					if (f_Gen != null)
					{
						LocalStore.putBytes(getActivity(), saveKey_pre + "_" + user.getAccount() +
								"_FTIME", f_Gen);

						acc.setFtime(ByteCodec.decode(f_Gen));
					}
				}
				else if (f_Sub != null)
				{
					acc.setFtime(ByteCodec.decode(f_Sub));
				}
			}

			// Both fast-login variants send 100129 and any other login sends 100114, each carrying
			// the tapped user.
			if (accInfo.isFastLogin())
			{
				requestWithCallback(100129,
						new Request(new Request.QueryParams(userInfo)));
			}
			else if (accInfo.isFastLoginTele())
			{
				requestWithCallback(100129,
						new Request(new Request.QueryParams(userInfo)));
			}
			else
			{
				requestWithCallback(100114,
						new Request(new Request.QueryParams(userInfo)));
			}
		}
		else
		{
			openPageById(9, accInfo.getMessage("CAN_NOT_SEE_ACCOUNT_DETAIL"));
		}
	}
}
