package com.drateto.finance.view.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.WatchItem;
import com.drateto.finance.data.WatchList;

import java.util.ArrayList;

/**
 * Adds a stock to one of the user's watch-list groups and saves the group. The callback hears
 * the group's name after each successful add.
 */
public class PortfolioGroupAdder {

	public interface GroupAddCallback {
		void onGroupAdded(String groupName);
	}

	private final Context context;
	private final GroupAddCallback callback;
	private final StringTable strings = StringTable.getInstance();

	/**
	 * The screen is the caller's host; the groups come from GroupManager, which it configured.
	 */
	public PortfolioGroupAdder(Context context, ScreenContext screen, GroupAddCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Lets the user pick one of the groups the stock may go into, then adds it there.
	 */
	public void addToGroup(final StockData stock) {
		final ArrayList<WatchList> groups = GroupManager.getInstance().getVisibleGroups(stock);
		String[] names = new String[groups.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = groups.get(i).name;
		}
		AlertDialog.Builder builder = UiStyleManager.getInstance().createAlertBuilder(context);
		builder.setTitle(strings.getString("GROUP_SELECT"));
		builder.setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				addToSelectedGroup(groups.get(which), stock);
			}
		});
		builder.show();
	}

	/**
	 * A stock already in the group changes nothing. A full group is left as it is and the
	 * capacity toast is shown. Otherwise the stock is appended, the group saved and the callback
	 * told.
	 */
	public void addToSelectedGroup(WatchList group, StockData stock) {
		if (group.findByName(stock.stockCode) != null) {
			return;
		}
		if (group.addIfAbsent(new WatchItem(stock.stockCode))) {
			GroupManager.getInstance().updateGroup(group);
			if (callback != null) {
				callback.onGroupAdded(group.name);
			}
		} else {
			UiStyleManager.showToast(context,
					strings.getStringWithArg("REACH_MAX_TOAST", String.valueOf(group.getCapacity())),
					Toast.LENGTH_SHORT);
		}
	}
}
