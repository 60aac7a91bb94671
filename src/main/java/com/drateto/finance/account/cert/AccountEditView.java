/*
 * Lets the user reorder and remove saved accounts in a TouchInterceptor list backed by
 * AccountAdapter, whose AccountItem array is built from a snapshot of UserGroup. A drag moves the
 * entry in that array and the same user in UserGroup together, keeping both in one order, while
 * each checkbox only marks its item. Finishing from the title bar removes the marked users, runs
 * the duplicate and sequence helpers, saves and leaves; any key leaves without saving. The first
 * user is pinned: it cannot be dragged, marked or removed, and it is left out of the saved list.
 */
package com.drateto.finance.account.cert;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources.Id;
import com.drateto.finance.account.AccountResources.Layout;
import com.drateto.finance.account.AccountResources.StringRes;
import com.drateto.finance.account.LoginDialog;
import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.widget.TouchInterceptor;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AccountMasker;

import java.util.ArrayList;
import java.util.List;

public class AccountEditView extends MyView implements TitleBar.OnTopClickListener
{
	private Handler handler;
	private AccountAdapter adapter;
	private TouchInterceptor listView;
	private UserGroup userGroup;
	private ScreenContext host;
	private ACCInfo accInfo;

	public AccountEditView(ScreenContext host)
	{
		// adapter and listView are set only in setupList, so no data message may arrive before
		// onActivityReady. On arrival the adapter rebuilds its items from UserGroup, which clears
		// every checkbox mark.
		this.handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				AccountEditView.this.host.clearError();

				adapter.reload();
				adapter.notifyDataSetChanged();
				listView.postInvalidate();
			}
		};

		this.host = host;
	}

	@Override
	public void onDataReceived(int id, Object obj)
	{
		handler.sendEmptyMessage(id);
	}

	@Override
	public void onActivityReady()
	{
		// userGroup must be set before buildLayout, because the AccountAdapter constructor reached
		// through setupList reads it.
		this.userGroup = UserGroup.getInstance();
		accInfo = ACCInfo.getInstance();

		buildLayout();
	}

	@Override
	public boolean onKeyDown(KeyEvent event)
	{
		// Leaves without calling saveAccountOrder. Drags made so far have already changed
		// UserGroup in memory, but marked users are neither removed nor stored.
		onTopClick(400002);

		return true;
	}

	@Override
	public void onTopClick(int type)
	{
		if (type == 400002)
		{
			this.cancelPending();
		}
		else if (type == 400009)
		{
			LoginDialog dialog = (LoginDialog) host.getPresenter().getLoginHelper()
					.parseResponse(this);
			dialog.setLoginMode(1);
			dialog.showLogin();
		}
		else if (type == 400010)
		{
			saveAccountOrder();
			this.cancelPending();
		}
	}

	public void buildLayout()
	{
		LinearLayout layout = ((ProgressBarLayout) this
				.getContainer()).getBody();
		layout.removeAllViews();

		// inflate the layout first;
		ViewGroup openView = (ViewGroup) inflateViewInGroup(
				Layout.account_editor, layout, true);

		buildTopBar();
		// set the list view
		setupList(openView);
	}

	private void buildTopBar()
	{
		ViewGroup topLayout = ((ProgressBarLayout) getContainer())
				.getTopLayout();

		topLayout.removeAllViews();

		if (style == 0)
		{
			// top bar
			TitleBar t = new TitleBar(getActivity());
			t.setOnTopClickListener(this);
			t.setTitleStyle(getActivity()
					.getString(StringRes.account_editor), 3, pageId);

			// set texts
			t.setButtonText(600001,
					accInfo.getMessage("ADD_ACCOUNT"));

			t.setButtonText(600002,
					accInfo.getMessage("FINISH"));

			topLayout.addView(t);
		}
	}

	private void setupList(ViewGroup openView)
	{
		// list view
		ViewGroup contentLayout = (ViewGroup) openView
				.findViewById(Id.account_editor_content_layout);
		listView = (TouchInterceptor) contentLayout
				.findViewById(Id.account_editor_list);
		TextView deleteTitle = (TextView) openView
				.findViewById(Id.title_delete);
		TextView accountTitle = (TextView) openView
				.findViewById(Id.title_account);

		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so both titles use the pixel size returned for
		// index 0, the same size the rows use.
		deleteTitle.setTextSize(0, this.getDimensionPx(0));
		accountTitle.setTextSize(0, this.getDimensionPx(0));
		adapter = new AccountAdapter();
		listView.setCacheColorHint(0);
		listView.setAdapter(adapter);

		listView.setDropListener(new TouchInterceptor.DropListener()
		{
			@Override
			public void onDrop(int from, int to)
			{
				// The move itself happened during onDrag; the drop only ends the hidden-row
				// display.
				adapter.clearHiddenPosition();
				adapter.notifyDataSetChanged();
			}
		});

		// to drag the row
		listView.setDragListener(new TouchInterceptor.DragListener()
		{
			@Override
			public void onDrag(int from, int to)
			{
				// Moves to or from position 0 are ignored, which keeps the first user at the top.
				if (from == 0 || to == 0)
				{
					return ;
				}

				reorderItems(adapter.getItems(), from, to);
				adapter.setHiddenPosition(to);
				adapter.notifyDataSetChanged();
			}

			private void reorderItems(Object[] items, int from, int to)
			{
				// The reordered list is written back into the array object that getItems returns,
				// so the adapter sees the new order without a reload. Example: [A,B,C,D] with from
				// 3 and to 1 becomes [A,D,B,C].
				ArrayList<Object> itemList = new ArrayList<Object>();
				for (int i = 0; i < items.length; i++)
				{
					itemList.add(items[i]);
				}
				itemList.add(to, itemList.remove(from));

				for (int i = 0; i < items.length; i++)
				{
					items[i] = itemList.get(i);
				}
				// The same move on UserGroup keeps its users at the same indexes as the adapter
				// items, which saveAccountOrder depends on when it pairs items[i] with
				// users.get(i).
				UserInfo info = userGroup.getUser(from);
				userGroup.removeUser(info);
				userGroup.insertUser(to, info);
			}
		});
	}

	/**
	 * To save the order of users
	 */
	private void saveAccountOrder()
	{
		List<UserInfo> org = userGroup.getUsers();

		AccountItem[] items = adapter.getItems();
		ArrayList<UserInfo> removeList = new ArrayList<UserInfo>();
		try
		{
			// Starts at 1 so the first user is never removed. Users are only collected here and
			// removed after the loop, so no index shifts mid-scan. If items is shorter than the
			// user list, the exception is printed and the users collected so far are still
			// removed.
			for (int i = 1; i < org.size(); i++)
			{
				if (items[i].isChecked())
				{
					removeList.add(org.get(i));
				}
			}
			
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		for (UserInfo u : removeList)
		{
			userGroup.removeUser(u);
		}
		
		AccountUtil.hideDuplicateAccounts(getActivity(), userGroup);

		if (accInfo.isSequenceEnabled())
		{
			AccountUtil.rebuildAccountSequence(getActivity(), userGroup);
		}

		List<UserInfo> users = userGroup.getUsers();
		// At least one user must remain; with none, the array size would be negative and creating
		// it throws.
		UserInfo[] resultList = new UserInfo[users.size() - 1];

		for (int i = 0; i < resultList.length; i++)
		{
			resultList[i] = users.get(i + 1);
		}

		// save the user infos, leaving out the first one
		AccountUtil.saveUserInfos(getActivity(), resultList);

		host.clearError();
	}

	/**
	 * Keeps a row's three child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	public class RowHolder
	{
		private CheckBox checkBox;
		private TextView numberView;
		private TextView nameView;

		public void bindViews(TextView numberView, TextView nameView,
				CheckBox c)
		{
			setNumberView(numberView);
			setNameView(nameView);
			setCheckBox(c);
		}

		public TextView getNumberView()
		{
			return numberView;
		}

		private void setNumberView(TextView numberView)
		{
			this.numberView = numberView;
		}

		public TextView getNameView()
		{
			return nameView;
		}

		private void setNameView(TextView nameText)
		{
			this.nameView = nameText;
		}

		public CheckBox getCheckBox()
		{
			return checkBox;
		}

		private void setCheckBox(CheckBox chcekBox)
		{
			this.checkBox = chcekBox;
		}

	}

	public class AccountItem
	{
		private String name;
		private String number;
		/**
		 * Marks the account for removal on save; it starts false and only the row's checkbox
		 * listener changes it.
		 */
		private boolean checked;
		private boolean enabled;

		public String getName()
		{
			return name;
		}

		public String getNumber()
		{
			return number;
		}

		public boolean isChecked()
		{
			return checked;
		}

		public void setChecked(boolean val)
		{
			checked = val;
		}

		public AccountItem(String name, String number, boolean checked,
				boolean enabled)
		{
			this.name = name;
			this.number = number;
			this.checked = checked;
			this.enabled = enabled;
		}

	}

	public class AccountAdapter extends BaseAdapter
	{
		private UserInfo[] users;
		/**
		 * -100 means no row is hidden, since no real position can equal it.
		 */
		private int hiddenPosition = -100;
		private AccountItem[] items;

		public Object getItem(int position)
		{
			return getItemAt(position);
		}

		public AccountAdapter()
		{
			List<UserInfo> list = userGroup.getUsers();
			users = new UserInfo[list.size()];

			for (int i = 0; i < list.size(); i++)
			{
				users[i] = list.get(i);
			}

			items = buildItems();
		}

		/**
		 * Takes a fresh snapshot of UserGroup and rebuilds every item, so all checked flags return
		 * to false.
		 */
		public void reload()
		{
			List<UserInfo> list = userGroup.getUsers();
			users = new UserInfo[list.size()];

			for (int i = 0; i < list.size(); i++)
			{
				users[i] = list.get(i);
			}
			items = buildItems();
		}

		/**
		 * to build the list item
		 * 
		 * @return list items
		 */
		private AccountItem[] buildItems()
		{
			AccountItem result[] = new AccountItem[countUsers()];

			for (int i = 0; i < countUsers(); i++)
			{
				// Login types 5 and 6 join branch and account from the first detail entry with a
				// dash, for example 001 and 1234567 give 001-1234567; other types show the account
				// alone.
				if (accInfo.getLoginType() != 6 && accInfo.getLoginType() != 5)
				{
					result[i] = new AccountItem(users[i].getName(),
							users[i].getAccount(), false, users[i].isLoggedIn());
				}
				else
				{
					UserDetailInfo info = (UserDetailInfo) users[i].getDetails().get(0);
					result[i] = new AccountItem(users[i].getName(),
							info.getBranchId() + "-" + info.getAccount(), false,
							users[i].isLoggedIn());
				}
			}
			return result;
		}

		private int countUsers()
		{
			return users.length;
		}

		public int getCount()
		{
			return items.length;
		}

		public AccountItem getItemAt(int position)
		{
			return items[position];
		}

		public long getItemId(int position)
		{
			return position;
		}

		public AccountItem[] getItems()
		{
			return items;
		}

		public void setHiddenPosition(int position)
		{
			hiddenPosition = position;
		}

		public void clearHiddenPosition()
		{
			hiddenPosition = -100;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v = null;
			CheckBox checkBox = null;
			TextView numberView = null, nameView = null;

			if (convertView == null)
			{
				ViewGroup layout = (ViewGroup) inflateView(Layout.account_editor_row);

				checkBox = (CheckBox) layout
						.findViewById(Id.account_editor_row_cheack_box);
				numberView = (TextView) layout
						.findViewById(Id.account_editor_row_number);
				nameView = (TextView) layout
						.findViewById(Id.account_editor_row_name);

				numberView.setTextColor(Color.WHITE);
				nameView.setTextColor(Color.WHITE);

				numberView.setTextSize(0, getDimensionPx(0));
				nameView.setTextSize(0, getDimensionPx(0));

				RowHolder holder = new RowHolder();
				holder.bindViews(numberView, nameView, checkBox);
				layout.setTag(holder);

				v = layout;
			}
			else
			{
				RowHolder holder = (RowHolder) convertView.getTag();
				numberView = holder.getNumberView();
				nameView = holder.getNameView();
				checkBox = holder.getCheckBox();

				v = convertView;
			}

			numberView.setText(ACCInfo.getInstance().isMaskAccount() ? AccountMasker
					.mask(items[position].getNumber()) : items[position]
					.getNumber());
			nameView.setText(items[position].getName());

			// The old listener is detached before setChecked; otherwise setting a recycled row's
			// state would fire the listener still bound to its previous item and overwrite that
			// item's mark.
			checkBox.setOnCheckedChangeListener(null);
			checkBox.setChecked(items[position].isChecked());
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked)
				{
					items[position].setChecked(isChecked);
				}
			});

			// INVISIBLE keeps the hidden row's space, leaving a gap at the drag target.
			if (hiddenPosition == position)
			{
				v.setVisibility(View.INVISIBLE);
			}
			else
			{
				v.setVisibility(View.VISIBLE);
			}

			// Row 0 gets a disabled checkbox, its android.R.id.icon view hidden and the row
			// disabled, so it cannot be marked for removal.
			if (position == 0)
			{
				checkBox.setEnabled(false);
				v.findViewById(android.R.id.icon).setVisibility(View.GONE);
				v.setEnabled(false);
			}
			else
			{
				checkBox.setEnabled(true);
				v.findViewById(android.R.id.icon).setVisibility(View.VISIBLE);
			}
			return v;
		}
	}

}
