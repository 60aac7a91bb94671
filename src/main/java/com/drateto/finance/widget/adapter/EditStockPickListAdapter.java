/*
 * Lets the user tick or untick stock codes against one watch list, counting selections and writing
 * each change into the list either at once (AUTO) or later in persistChanges (MANUAL). setGroup
 * records the list's codes in savedCodes and ticks the items whose name is among them. onItemClick
 * refuses a new tick once selectedCount equals the list capacity, updates the count and, in AUTO
 * mode, the list, then flips the item's flag. In MANUAL mode the caller must call persistChanges
 * when done, which adds every ticked item and removes saved ones now unticked.
 */
package com.drateto.finance.widget.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.WatchItem;
import com.drateto.finance.data.WatchList;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.view.helper.UiStyleManager;

import java.util.ArrayList;
import java.util.HashSet;

/**
 *  編輯 自選股建立/加入自選之 FilteredItemAdapter
 *
 */
public class EditStockPickListAdapter extends FilteredItemAdapter implements
		AdapterView.OnItemClickListener {
	/**
	 * Number of ticked codes; it starts at the group's item count and is compared with its
	 * capacity before each new tick.
	 */
	protected int selectedCount;
	protected WatchList group;
	// 選擇模式, 目前有兩種分別是立刻點擊立刻加入, 另一種則是點完後按下加入按鈕才真正加入
	protected PersistentMode persistentMode = PersistentMode.AUTO;
	// 群組內原有的項目數值
	private HashSet<String> savedCodes = new HashSet<String>();
	// When false, taps leave every item as it is.
	private boolean selectable = true;

	public EditStockPickListAdapter(Context context,
			ArrayList<StockPickItem> items, WatchList group) {
		super(context, items);
		setGroup(group);
	}

	@Override
	protected void onInit() {
		this.itemLayout = FinanceViewIds.Layout.category_edit_row;

		this.uncheckedImage = FinanceViewIds.Drawable2.accept_none_gray;
		this.checkedImage = FinanceViewIds.Drawable2.img_accept_red;
	}

	public void setGroup(WatchList group) {
		this.group = group;
		this.selectedCount = this.group.items.size();

		savedCodes.clear();
		// 記錄群組內原有的項目
		for (WatchItem e : group.items)
			savedCodes.add(e.code);

		// Selection is driven by savedCodes, so that set must be filled before this call.
		syncSelection(group);
	}

	/**
	 * 設定選項持續模式
	 * 
	 * @param mode
	 */
	public void setPersistentMode(PersistentMode mode) {
		this.persistentMode = mode;
	}

	/**
	 * With false the list is read-only: taps neither select nor deselect items.
	 */
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	/**
	 * 自選群組更新後, 需要同步選擇狀態
	 * 
	 * @param group
	 */
	public void syncSelection(WatchList group) {
		for (StockPickItem item : items) {
			// Item names are matched against the codes recorded by setGroup, not against the list
			// passed in.
			if (savedCodes.contains(item.getName()))
				item.setSelected(true);
			else
				item.setSelected(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!selectable) {
			return;
		}
		// 選取 或 取消選取
		StockPickItem item = items.get(position);

		if (item.isSelected() == false) {
			// 若已到達上限值時Toast提示不可再加入自選清單
			if (selectedCount == group.getCapacity()) {
				String maxCount = String.valueOf(group.getCapacity());
                String maxmsg = StringTable.getInstance().getStringWithArg(
                        "REACH_MAX_TOAST", maxCount);
                UiStyleManager.showToast(context, maxmsg, Toast.LENGTH_SHORT);
				return;
			}

			// 加入
			selectItem(item);
		} else {
			// 移除
			deselectItem(item);
		}

		// The flag is flipped after the helpers so they act on the pre-tap state;
		// notifyDataSetChanged then redraws the check images.
		item.setSelected(!item.isSelected());
		notifyDataSetChanged();
	}

	private void selectItem(StockPickItem item) {
		selectedCount++;

		// In MANUAL mode only the counter moves; the group changes later in persistChanges.
		if (persistentMode == PersistentMode.AUTO)
			group.addIfAbsent(toStockEntry(item));
	}

	private void deselectItem(StockPickItem item) {
		selectedCount--;

		if (persistentMode == PersistentMode.AUTO)
			group.removeItem(group.findByName(item.getName()));
	}

	private WatchItem toStockEntry(StockPickItem item) {
		return new WatchItem(item.getName());
	}

	/**
	 * 當呼叫者決定要完成選取動作時呼叫此處。所以當persist mode為手動模式時, 會實際變更到對應的資料狀態
	 */
	public void persistChanges() {
		if (persistentMode == PersistentMode.MANUAL) {
			for (StockPickItem item : items) {
				// Every ticked item goes to addIfAbsent; an unticked item is removed only if it
				// was in the group when setGroup ran, so codes never saved are left alone.
				if (item.isSelected()) {
					group.addIfAbsent(toStockEntry(item));
				} else if (savedCodes.contains(item.getName())) {
					group.removeItem(group.findByName(item.getName()));
				}
			}
		}
	}

	/**
	 * 持續模式
	 *
	 */
	public enum PersistentMode {
		// 自動化模式，每次有選取動作時馬上記錄下來
		AUTO,
		// 手動化，必須在動作完成後(例如呼叫finish)時記錄下來
		MANUAL
	}
}
