package com.drateto.finance.view.alert;

import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.data.AlertGroup;
import com.drateto.finance.data.AlertItem;
import com.drateto.finance.data.AlertRule;

import java.util.ArrayList;

/**
 * One product in the alert editors: its code, its quote (config) and the alert rules set on it.
 * A rule whose hidden flag is set is marked for deletion; removeMarked drops those rules.
 */
public class NoticeList {

	/**
	 * The most products that may carry alerts. The downloaded setting Alert_Max_Limit replaces it.
	 */
	public static int limit = 20;

	private String code;
	private StockData config;
	private ArrayList<AlertRule> items = new ArrayList<AlertRule>();
	private ArrayList<AlertGroup> extras;

	public NoticeList(String code) {
		this.code = code;
	}

	public NoticeList(StockData config) {
		this.code = config.stockCode;
		this.config = config;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Null until the quote has arrived.
	 */
	public StockData getConfig() {
		return config;
	}

	/**
	 * The quote also gives the code, so a reply for another spelling of the code replaces it.
	 */
	public void setConfig(StockData config) {
		this.config = config;
		if (config != null && config.stockCode != null) {
			this.code = config.stockCode;
		}
	}

	public ArrayList<AlertRule> getItems() {
		return items;
	}

	public void addItem(AlertRule rule) {
		items.add(rule);
	}

	/**
	 * Removes every rule marked for deletion, that is, with hidden set.
	 */
	public void removeMarked() {
		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i).hidden) {
				items.remove(i);
			}
		}
	}

	/**
	 * Counts the rules whose hidden flag equals the argument: false counts the rules in force,
	 * true the ones marked for deletion.
	 */
	public int countVisible(boolean hidden) {
		int count = 0;
		for (AlertRule rule : items) {
			if (rule.hidden == hidden) {
				count++;
			}
		}
		return count;
	}

	/**
	 * The condition groups the product supports; null until AlertHelper.isRulesReady loads them.
	 */
	public ArrayList<AlertGroup> getExtras() {
		return extras;
	}

	public void setExtras(ArrayList<AlertGroup> extras) {
		this.extras = extras;
	}

	/**
	 * True when the loaded groups offer the news condition (id 33), the one the add-news button
	 * sets. False while the groups are not loaded.
	 */
	public boolean isFlagged() {
		if (extras == null) {
			return false;
		}
		for (AlertGroup group : extras) {
			if (group.getItems() == null) {
				continue;
			}
			for (AlertItem item : group.getItems()) {
				if (item.getId() == 33) {
					return true;
				}
			}
		}
		return false;
	}
}
