package com.drateto.finance.view.chartpopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.drateto.finance.chart.widget.OnItemStateChangeListener;
import com.drateto.finance.core.object.StringTable;

import java.util.ArrayList;

/**
 * The technical chart's setup window: whether the full chart is shown, and which indicators the
 * main and sub charts offer (the preferred lists). OK saves everything through the store's
 * SaveTask, which closes this window and tells the chart; Cancel closes it unchanged.
 */
public class TechDiagramSetupPopup implements View.OnClickListener {
	/** The candidates for each preferred list: the main chart's, then the sub charts'. */
	static final TechParamStore.IndicatorEntry[][] CANDIDATES = {
			TechParamStore.GROUPED_ENTRIES[1][0], TechParamStore.GROUPED_ENTRIES[2][0] };

	private final Context context;
	private final TechParamStore store;
	private final OnItemStateChangeListener chartView;
	private final int chartIndex;
	private final boolean hadFull;
	private final PopupWindow popupWindow;
	private final Button okButton;
	private final Button cancelButton;
	/** Set once OK has taken care of the edited settings. */
	private boolean settled;

	public TechDiagramSetupPopup(Context context, TechParamStore store,
			OnItemStateChangeListener chartView, int chartIndex) {
		this.context = context;
		this.store = store;
		this.chartView = chartView;
		this.chartIndex = chartIndex;
		// Parameter sets must be loaded, since the save writes every one of them back.
		store.loadCharts();
		this.hadFull = store.hasFull;

		StringTable strings = StringTable.getInstance();
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(0xFF202020);

		CheckBox full = new CheckBox(context);
		full.setText("\u5b8c\u6574\u7dda\u5716");
		full.setChecked(store.hasFull);
		full.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				TechDiagramSetupPopup.this.store.hasFull = checked;
			}
		});
		content.addView(full);

		LinearLayout lists = new LinearLayout(context);
		lists.setOrientation(LinearLayout.VERTICAL);
		for (int list = 0; list < CANDIDATES.length; list++) {
			for (TechParamStore.IndicatorEntry entry : CANDIDATES[list]) {
				lists.addView(createEntryRow(list, entry));
			}
		}
		ScrollView scroll = new ScrollView(context);
		scroll.addView(lists);
		content.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.CENTER);
		okButton = new Button(context);
		okButton.setText(strings.getString("OK"));
		okButton.setOnClickListener(this);
		cancelButton = new Button(context);
		cancelButton.setText(strings.getString("CANCEL"));
		cancelButton.setOnClickListener(this);
		buttons.addView(okButton);
		buttons.addView(cancelButton);
		content.addView(buttons);

		popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (!settled) {
					// The lists were edited in place, so they are read back from storage.
					store.hasFull = hadFull;
					store.loadSettings();
				}
			}
		});
	}

	private View createEntryRow(final int list, final TechParamStore.IndicatorEntry entry) {
		CheckBox row = new CheckBox(context);
		row.setText(entry.getDisplayName());
		row.setChecked(store.preferredLists[list].contains(entry));
		row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				setPreferred(store.preferredLists[list], entry, checked);
			}
		});
		return row;
	}

	/**
	 * Adds the entry at the end of the list if it is not there yet, or removes it.
	 */
	static void setPreferred(ArrayList<TechParamStore.IndicatorEntry> list,
			TechParamStore.IndicatorEntry entry, boolean preferred) {
		if (!preferred) {
			list.remove(entry);
		} else if (!list.contains(entry)) {
			list.add(entry);
		}
	}

	/**
	 * The store's layout mode; ParamSettingPopup opens taller over a setup window in mode 0.
	 */
	public int getMode() {
		return store.layoutMode;
	}

	public void show(View anchor) {
		popupWindow.showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP, 0, 0);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	@Override
	public void onClick(View view) {
		if (view == okButton) {
			// A change of the full-chart setting makes the chart rebuild its panes.
			settled = true;
			store.setForceRefresh(store.hasFull != hadFull);
			store.saveAsync(this, chartView, chartIndex);
		} else if (view == cancelButton) {
			dismiss();
		}
	}
}
