/*
 * Backs a list of warrant filter conditions, each row showing a label and the name of its chosen
 * option. selections holds one chosen index per row. setSelection changes an index and rebuilds
 * the list, and the getSos, getSot and getSlot getters turn the indexes into query values using
 * per-slot code arrays loaded once in loadOptions. The SOS and SOT rows have an extra entry at
 * position 0, so index 0 there means no filter.
 */
package com.drateto.finance.view.records;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.view.FinanceViewIds;

public class ConditionAdapter extends BaseAdapter {
	// 查詢的選項
	private String[] codes;
	/**
	 * Parallel to codes; its length sets the row count and the size of selections.
	 */
	private String[] labels;
	// 所選擇的項目
	private int[] selections;
	private Context context;
	private ScreenContext dataManager;
	// 字型大小
	private int textSize;
	/**
	 * Row positions double as filter-code slot numbers: slot n is both the index into selections
	 * and the argument to getFilterCodes.
	 */
	private final int slot0 = 0;
	private final int slot1 = 1;
	private final int slot2 = 2;
	private final int slot3 = 3;
	private final int slot4 = 4;
	private final int slot5 = 5;
	private final int slot6 = 6;
	private String[] sosNames;
	private String[] sotNames;
	private String[] slot2Names;
	private String[] slot3Names;
	private String[] slot4Names;
	private String[] slot5Names;
	private String[] slot6Names;

	public ConditionAdapter(Context context, ScreenContext dataManager) {
		this.dataManager = dataManager;
		this.context = context;
		loadOptions();
	}

	private void loadOptions() {
		// 查詢選項的類型與項目
		labels = dataManager.getObject().getWarrantFilterNames();
		codes = dataManager.getObject().getWarrantFilterCodes();
		// 設定選項的默認值
		selections = new int[labels.length];
		for (int i = 0; i < labels.length; i++) {
			// The default is looked up in SOS_Code and stored one higher, to line up with the
			// entry inserted at position 0 of sosNames and of the SOS name list in getView. With
			// SOS_Code {"A","B","C"} and default "B", the row gets 2. An unmatched or empty
			// default leaves 0.
			if (codes[i].equals("SOS")) {
				if (dataManager.getObject().containsInfoKey("SOS_DEFAULT")) {
					if (!((String[]) dataManager.getObject().getInfo("SOS_DEFAULT"))[0].equals("")) {
						String[] code = (String[]) dataManager.getObject().getInfo("SOS_Code");
						for (int index = 0; index < code.length; index++) {
							if (code[index].equals(((String[]) dataManager.getObject().getInfo("SOS_DEFAULT"))[0])) {
								selections[i] = index + 1;
								break;
							}
						}
					}
				}
			} else {
				selections[i] = 0;
			}
		}
		textSize = context.getResources().getDimensionPixelSize(FinanceViewIds.Dimens.message_textsize);
		sosNames = dataManager.getObject().getFilterCodes(slot0);
		// The blank at 0 lets selection 0 mean no SOS filter. Slots 2 to 6 get no blank, so their
		// index 0 is their first code.
		sosNames = insertAt(sosNames, "", 0);
		sotNames = dataManager.getObject().getFilterCodes(slot1);
		sotNames = insertAt(sotNames, "", 0);
		slot2Names = dataManager.getObject().getFilterCodes(slot2);
		slot3Names = dataManager.getObject().getFilterCodes(slot3);
		slot4Names = dataManager.getObject().getFilterCodes(slot4);
		slot6Names = dataManager.getObject().getFilterCodes(slot6);
		slot5Names = dataManager.getObject().getFilterCodes(slot5);
	}

	public int getCount() {
		return labels.length;
	}

	public Object getItem(int position) {
		return labels[position];
	}

	public Object getCode(int position) {
		return codes[position];
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reads the row at position 0 and returns "" for index 0 without touching sosNames.
	 */
	public String getSosSelection() {
		return selections[slot0] == 0 ? "" : sosNames[selections[slot0]];
	}

	public String getSotSelection() {
		return selections[slot1] == 0 ? "" : sotNames[selections[slot1]];
	}

	/**
	 * The chosen code must parse as an int, or NumberFormatException is thrown; the same holds for
	 * the other slot getters.
	 */
	public int getSlot2Value() {
		return Integer.parseInt(slot2Names[selections[slot2]]);
	}

	public int getSlot3Value() {
		return Integer.parseInt(slot3Names[selections[slot3]]);
	}

	public int getSlot4Value() {
		return Integer.parseInt(slot4Names[selections[slot4]]);
	}

	public int getSlot6Value() {
		return Integer.parseInt(slot6Names[selections[slot6]]);
	}

	public int getSlot5Value() {
		return Integer.parseInt(slot5Names[selections[slot5]]);
	}

	/**
	 * notifyDataSetInvalidated makes the list rebuild its rows so the new choice shows.
	 */
	public void setSelection(int index, int value) {
		selections[index] = value;
		notifyDataSetInvalidated();
	}

	/**
	 * Returns the live array; writing to it skips the notification.
	 */
	public int[] getSelections() {
		return selections;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView，之前用來被重新使用的view物件,通常是在螢幕中捲動時,被捲出螢幕可視範圍的item view,所以可以被拿來做重新利用↑
		LayoutInflater li = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a new row layout.
		View view = li.inflate(FinanceViewIds.Layout.androidcht_ui_listitem4, null);
		// 查詢的選項
		TextView label = (TextView) view.findViewById(FinanceViewIds.Id.listitem4_textv01);
		// 所選取的項目
		TextView value = (TextView) view.findViewById(FinanceViewIds.Id.listitem4_textv02);
		ImageView image = (ImageView) view.findViewById(FinanceViewIds.Id.listitem4_image);
		label.setText(labels[position]);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// 所有的名稱
		String[] optionNames = dataManager.getObject().getInfo(codes[position] + "_Name");
		if (codes[position].equals("SOS")) {
			optionNames = insertAt(optionNames, "不限", 0);
		} else if (codes[position].equals("SOT")) {
			optionNames = insertAt(optionNames, "全部產業", 0);
		}
		value.setText(optionNames[selections[position]]);
		value.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		return view;
	}

	/**
	 * Copies names into an array one longer, with insert at index and the rest shifted right:
	 * {"x","y"} with "" at 0 gives {"","x","y"}. index must be between 0 and names.length.
	 */
	private String[] insertAt(String[] names, String insert, int index) {
		String[] result = new String[names.length + 1];
		System.arraycopy(names, 0, result, 0, index);
		System.arraycopy(names, index, result, index + 1, names.length - index);
		result[index] = insert;
		return result;
	}
}
