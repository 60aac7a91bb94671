/*
 * Loads the order setup once, at construction, and exposes an enabled flag and five option
 * strings, which are filtered by the market code.
 */
package com.drateto.finance.account.order;

import android.content.Context;

import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.object.ACCInfo;

public class OrderSettings {

	private String market;
	private boolean enabled;
	private String option1;
	private String option2;
	private String option3;
	private String option4;
	private String option5;

	/**
	 * Sources are tried in order: bytes stored under broker key 1 plus _ordersetup, then the setup
	 * string from account info, then six 1s. The text needs at least six comma-separated fields,
	 * and the limit of 6 leaves any extra commas inside option5. For example, 1,0,1,1,0,1 gives
	 * enabled true and option1 0.
	 */
	public OrderSettings(Context parent) {

		this.market = ACCInfo.getInstance().getMarketCode();

		AppConfig config = AppConfig.getInstance();
		byte[] data = LocalStore.getBytes(parent,
				config.getAccountKey(1) + "_ordersetup");

		String[] instance;

		if (data != null) {
			PriceFormatter ddf = PriceFormatter.getInstance();
			instance = ddf.bytesToString(data).split(",", 6);
		} else if (ACCInfo.getInstance().getOrderSetup() != null) {
			instance = ACCInfo.getInstance().getOrderSetup().split(",", 6);
		} else {
			instance = new String[] { "1", "1", "1", "1", "1", "1" };
		}

		this.enabled = instance[0].equals("1");
		this.option1 = instance[1];
		this.option2 = instance[2];
		this.option3 = instance[3];
		this.option4 = instance[4];
		this.option5 = instance[5];

	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Stored options apply only when the market code read at construction is 0; for any other
	 * market every option getter returns 1.
	 */
	public String getOption1() {
		return market.equals("0") ? this.option1 : "1";
	}

	public String getOption2() {
		return market.equals("0") ? this.option2 : "1";
	}

	public String getOption3() {
		return market.equals("0") ? this.option3 : "1";
	}

	public String getOption4() {
		return market.equals("0") ? this.option4 : "1";
	}

	public String getOption5() {
		return market.equals("0") ? this.option5 : "1";
	}
}
