/*
 * Holds order-entry defaults as a 15-slot settings array, with a parallel enabledFlags array
 * saying which options the account exposes. Construction first loads stored values, migrating the
 * older six-value "_ordersetup" format into the new comma-separated "_ordersetup_new" format. It
 * then applies server flags from ACCInfo. Each public getter re-reads the stored blob through
 * getSettingValue while mode is 0. A getter returns a fixed default when its flag is off.
 */
package com.drateto.finance.account.order;

import android.content.Context;

import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.sqlite.util.ByteCodec;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.utility.CertStore;

/**
 * 管理下單預設值
 */
public class OrderSetup {

	private String cacheKey = AppConfig.getInstance().getAccountKey(1);

	// 只有 mode 為 0 時才會寫入與讀取設定值
	public int mode = 0;

	private Context context;

	// 是否有開啟選項
	public static boolean enabled = true;
	/**
	 * The 15 slots line up with settings, and slot 14 starts disabled.
	 */
	public boolean[] enabledFlags = {true, true, true, true,
			true, true, true, true,
			true, true, true, true,
			true, true, false};

	// 預設值
	public String[] settings = {"1", "1", "1", "1",
			"1", "1", "1", "1",
			"1", "1", "1", "1",
			"1", "1", "1"};

	/**
	 * These are the fallback legacy values, used when no legacy blob is stored.
	 */
	public String[] cachedSettings = {"1", "1", "1", "1", "1", "1"};
	public String[] extraSettings = {"1", "1"};
	public String[] defaultValue = {"1"};
	public boolean[] checkedFlags = {false};

	public String[] orderTypeDefault = {"2", };

	private ACCInfo accInfo = ACCInfo.getInstance();
	private String accountId = ACCInfo.getInstance().getAccountNumber();

	public OrderSetup (Context prContext) {
		this.context = prContext;

		// Settings load before flags, so the flags from the server apply on top of stored values.
		loadOrderSetup();
		loadFlags();
	}

	private void loadFlags () {
		String[] flags = accInfo.getSettingFlag();
		if (flags != null) {
			// A six-value flag list maps onto slots 4, 6, 7, 8, 10 and 11. Only slots 0 to 5 are
			// cleared first, so the others keep their earlier values.
			if (flags.length == 6) {
				for (int i = 0; i < flags.length; i++) {
					enabledFlags[i] = false;
				}
				enabledFlags[4] = flags[0].equals("Y");
				enabledFlags[6] = flags[1].equals("Y");
				enabledFlags[7] = flags[2].equals("Y");
				enabledFlags[8] = flags[3].equals("Y");
				enabledFlags[10] = flags[4].equals("Y");
				enabledFlags[11] = flags[5].equals("Y");
			} else {
				// Any other length copies flag by flag from slot 0. More than 15 flags would
				// overflow enabledFlags.
				for (int i = 0; i < flags.length; i++) {
					enabledFlags[i] = flags[i].equals("Y");
				}
			}

			String[] defaultValues = accInfo.getSettingDefault();
			if (defaultValues != null) {
				// Only the first server default value drives checkedFlags[0].
				checkedFlags[0] = defaultValues[0].equals("Y") ? true : false;
			}
		}

	}

	private void loadOrderSetup () {

		String[] defalutSetting = accInfo.getSettingDefault();
		byte[] b = CertStore.read(context, AppConfig.getInstance().getAccountKey(1) + "_ordersetup");
		byte[] b2 = LocalStore.getBytes(context, AppConfig.getInstance().getAccountKey(1) + "_ordersetup_new");

		// Migration starts from the server defaults, then copies the six legacy values into slots
		// 4, 6, 7, 8, 10 and 11, and finally writes the new format back to CertStore.
		if (b != null) {
			for (int i = 0; defalutSetting != null && i < defalutSetting.length; i++) {
				settings[i] = defalutSetting[i];
			}

			// 舊格式設定值轉存為新格式
			setSetting(4, getCachedSetting(0));

			setSetting(6, getCachedSetting(1));
			setSetting(7, getCachedSetting(2));
			setSetting(8, getCachedSetting(3));
			setSetting(10, getCachedSetting(4));
			setSetting(11, getCachedSetting(5));
			saveSettings();

			if (accInfo.isORDER_SETUP_FLAG_new) CertStore.remove(context, AppConfig.getInstance().getAccountKey(1) + "_ordersetup");
			mode = 0;

		} else if (b2 != null) {
			// The new-format blob read here comes from LocalStore. Stored values overwrite slots
			// from 0 upward, so more than 15 values would overflow settings.
			String[] cArray = ByteCodec.decode(b2).split(",");
			for (int i = 0; i < cArray.length; i++) {
				settings[i] = cArray[i];
			}
		}
	}

	/**
	 * The legacy blob is re-read on every call. Without it, the six default "1" values are
	 * returned.
	 */
	private String getCachedSetting (final int index) {
		byte[] b = CertStore.read(context, AppConfig.getInstance().getAccountKey(1) + "_ordersetup");
		if (b != null) cachedSettings = ByteCodec.decode(b).split(",");
		return cachedSettings[index];
	}

	/**
	 * In mode 0 the value is always stored, even an empty one. In any other mode, only a non-empty
	 * value is stored, and only while a legacy blob exists.
	 */
	public void setSetting (final int index, final String value) {
		if (CertStore.read(context, AppConfig.getInstance().getAccountKey(1) + "_ordersetup") != null && !value.equals("")) {
			this.settings[index] = value;
		}

		switch (mode) {
			case 0:
				this.settings[index] = value;
				break;
			default:
				break;
		}
	}

	private void saveSettings () {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < settings.length; i++) buffer.append(settings[i]).append(",");
		CertStore.write(context, AppConfig.getInstance().getAccountKey(1) + "_ordersetup_new", ByteCodec.encode(buffer.toString()));
	}

	public String getDisplayPrice (final StockData quote) {
		String price = "";
		if (quote != null) {

			// 買賣價：依設定值選擇價格來源
			if (enabledFlags[1]) {
				if (settings[1].equals("1")) price = quote.change;
				else if (settings[1].equals("2")) price = quote.closePrice;
				else if (settings[1].equals("3")) price = quote.lowPrice;
				else price = quote.change;

				if (price == null || price.equals("") || price.equals("0")) {
					price = quote.askPrice;
				}
			}

			else {
				price = quote.change;
				if (quote.change == null || quote.change.equals("")) {
					price = quote.askPrice;
				}
			}
		}
		return price;
	}

	/**
	 * When option 5 is disabled, confirmation counts as on.
	 */
	public boolean isOrderConfirmEnabled () {
		boolean value = getSettingValue(5).equals("1");
		if (enabledFlags[5]) value = value;
		else value = true;
		return value;
	}

	public int getSelectedIndex () {
		// The stored value is 1-based. For example, "3" gives index 2. A non-numeric value throws
		// NumberFormatException.
		int value = Integer.parseInt(getSettingValue(7)) - 1;
		if (enabledFlags[7]) value = value;
		else value = 0;
		return value;
	}

	public String getPriceMode () {
		String value = getSettingValue(8);
		if (enabledFlags[8]) value = value;
		else value = "1";
		return value;
	}

	public String getValidityType () {
		String value = getSettingValue(9);
		if (enabledFlags[9]) value = value;
		else value = "1";
		return value;
	}

	public String getPeriodType () {
		String value = getSettingValue(10);
		if (enabledFlags[10]) value = value;
		else value = "1";
		return value;
	}

	public String getSettlementType () {
		String value = getSettingValue(11);
		if (enabledFlags[11]) value = value;
		else value = "1";
		return value;
	}

	public String getMarketType () {
		String value = getSettingValue(13);
		if (enabledFlags[13]) value = value;
		else value = "1";
		return value;
	}

	public String getLegacySetting () {
		String result = "1";

		// Slot 14 is read only when enabled; otherwise the result stays "1".
		if (!enabledFlags[14]) {
			result = "1";
		}

		else if (enabledFlags[14]) {

			// 舊設定值長度不足時，以預設值補齊後存回
			if (settings.length <= 14) {
				byte[] b = CertStore.read(context, this.cacheKey + "_ordersetup_new");

				if (b != null) {
					settings = ByteCodec.decode(b).split(",");
				}

				String[] defaultValue = new String[this.enabledFlags.length];
				for (int i = 0; i < defaultValue.length; i++) {
					if (i < settings.length) {
						defaultValue[i] = settings[i];
					} else {
						defaultValue[i] = ACCInfo.getInstance().getSettingDefault()[i];
					}
				}

				settings = defaultValue;

				saveSettings();
			}

			result = getSettingValue(14);
		}

		return result;
	}

	/**
	 * In mode 0 this reloads settings from CertStore on each call, so a stored blob shorter than
	 * the index throws. Other modes always give "1".
	 */
	private String getSettingValue (final int index) {
		String value = "1";

		byte[] b = CertStore.read(context, this.cacheKey + "_ordersetup_new");

		switch (mode) {
			case 0: {
				if (b != null) settings = ByteCodec.decode(b).split(",");
				value = settings[index];
				break;
			}
			default:
				break;
		}

		return value;
	}

	public boolean isFlagSet ( final int flagIndex) {
		// The bound comes from orderTypeDefault, which has one entry, so only index 0 can return
		// true.
		if (orderTypeDefault.length <= flagIndex) return false;
		return this.checkedFlags[flagIndex];
	}

	public boolean isPriceConfirmEnabled () {
		boolean value = getSettingValue(4).equals("1");
		if (enabledFlags[4]) value = value;
		else value = true;
		return value;
	}

	public String getPriceType () {
		return getSettingValue(6);
	}

	public String getQuantityType () {
		return getSettingValue(7);
	}

}
