/*
 * Holds shared UI style settings as one lazily created singleton, so every setter changes the look
 * for all callers that read it later. Screens register background drawables per view and style
 * name with putStyle and then apply them with styleButton or setBackgroundStyle. Product icons are
 * chosen from fixed drawable tables through caller-supplied maps from product code to a 1-based
 * table position, falling back to a default icon. It also builds dialog builders, looks up the
 * current login's first account for a market, and shows a toast with a custom layout.
 */
package com.drateto.finance.account.order;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.account.widget.CustomAlertDialog;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 統一UI 專用，用以控制各個元件的外觀。
 * 內部嚴重依賴ResourceId 是否存在
 */
public class ViewStyles {

	/**
	 * Created only by the synchronized getInstance, so concurrent first calls still share one
	 * object. The fields below are not synchronized.
	 */
	private static ViewStyles instance;
	/**
	 * A value of 0 or below means no resource is set: setBackground then does nothing, and
	 * applyBackground uses backgroundColor instead.
	 */
	private int backgroundResId = 0;
	private int backgroundColor = 0;
	private int alternateBackgroundResId = 0;
	/**
	 * The values in these code maps are 1-based positions. The default map indexes traStyleIds,
	 * and each type-specific map indexes its own table below.
	 */
	private HashMap<String, Integer> defaultCodeIndex; //商品代碼
	private HashMap<String, Integer> stockCodeIndex;
	private HashMap<String, Integer> warrantCodeIndex;
	private HashMap<String, Integer> futuresCodeIndex;
	private HashMap<String, Integer> optionCodeIndex;
	/**
	 * Codes missing from a map, or a map that was never set, give "" from getPrimaryName or
	 * getSecondaryName.
	 */
	private HashMap<String, String> primaryNames;
	private HashMap<String, String> secondaryNames;
	private int selectedIndex = 0;
	private int buttonHeight = 0;
	/**
	 * An ARGB colour, opaque light grey, applied to every button by styleButton.
	 */
	private int textColor = 0xfff0f0f0;
	/**
	 * Measured in pixels, because styleButton passes COMPLEX_UNIT_PX.
	 */
	private int textSize = 18;
	/**
	 * While null, styleButton leaves the button's layout params and min width untouched.
	 */
	private ViewGroup.LayoutParams layoutParams = null;
	private int minWidth = 80;
	private int pageSize = 10;
	/**
	 * Only 1 selects the custom dialog builder; every other value gives the platform builder.
	 */
	private int dialogStyle = 0;
	/**
	 * Maps resource id to style name to drawable id. setBackgroundStyle needs both keys present,
	 * otherwise the lookup on a missing entry throws NullPointerException.
	 */
	private Map<Integer, Map<String, Integer>> styleMap = new HashMap<Integer, Map<String, Integer>>();
	private String summary = "";
	/**
	 * hasTitle stays true unless setTitle(null) is called.
	 */
	private String title = "自選報價";

	/**
	 * getTraStyleRes reaches positions 0 to 6 only, so t_tra_08 is reachable only through
	 * defaultCodeIndex with value 8.
	 */
	private static final int[] traStyleIds = new int[] {
		AccountResources.Drawable2.t_tra_01,
		AccountResources.Drawable2.t_tra_02,
		AccountResources.Drawable2.t_tra_03,
		AccountResources.Drawable2.t_tra_04,
		AccountResources.Drawable2.t_tra_05,
		AccountResources.Drawable2.t_tra_06,
		AccountResources.Drawable2.t_tra_07,
		AccountResources.Drawable2.t_tra_08
	};
	/**
	 * Holds 32 entries, so valid stock code values are 1 to 32. t_51 sits at positions 1 and 30,
	 * so both values give the same icon.
	 */
	private static final int[] stockStyleIds = new int[] {
		AccountResources.Drawable2.t_51,
		AccountResources.Drawable2.t_02,
		AccountResources.Drawable2.t_03,
		AccountResources.Drawable2.t_04,
		AccountResources.Drawable2.t_05,
		AccountResources.Drawable2.t_06,
		AccountResources.Drawable2.t_07,
		AccountResources.Drawable2.t_08,
		AccountResources.Drawable2.t_09,
		AccountResources.Drawable2.t_10,
		AccountResources.Drawable2.t_11,
		AccountResources.Drawable2.t_12,
		AccountResources.Drawable2.t_13,
		AccountResources.Drawable2.t_14,
		AccountResources.Drawable2.t_15,
		AccountResources.Drawable2.t_16,
		AccountResources.Drawable2.t_17,
		AccountResources.Drawable2.t_18,
		AccountResources.Drawable2.t_19,
		AccountResources.Drawable2.t_20,
		AccountResources.Drawable2.t_21,
		AccountResources.Drawable2.t_22,
		AccountResources.Drawable2.t_23,
		AccountResources.Drawable2.t_24,
		AccountResources.Drawable2.t_25,
		AccountResources.Drawable2.t_26,
		AccountResources.Drawable2.t_27,
		AccountResources.Drawable2.t_28,
		AccountResources.Drawable2.t_45,
		AccountResources.Drawable2.t_51,
		AccountResources.Drawable2.t_53,
		AccountResources.Drawable2.t_54
	};

	// 權證
	private static final int[] watchStyleIds = new int[] {
		AccountResources.Drawable2.t_51,
		AccountResources.Drawable2.t_02,
		AccountResources.Drawable2.t_03,
		AccountResources.Drawable2.t_04,
		AccountResources.Drawable2.t_05,
		AccountResources.Drawable2.t_06,
		AccountResources.Drawable2.t_07,
		AccountResources.Drawable2.t_14,
		AccountResources.Drawable2.t_18,
		AccountResources.Drawable2.t_19,
		AccountResources.Drawable2.t_28,
		AccountResources.Drawable2.t_29,
		AccountResources.Drawable2.t_30,
		AccountResources.Drawable2.t_31,
		AccountResources.Drawable2.t_32,
		AccountResources.Drawable2.t_33,
		AccountResources.Drawable2.t_34,
		AccountResources.Drawable2.t_35,
		AccountResources.Drawable2.t_36,
		AccountResources.Drawable2.t_37,
		AccountResources.Drawable2.t_38,
		AccountResources.Drawable2.t_39,
		AccountResources.Drawable2.t_40,
		AccountResources.Drawable2.t_41,
		AccountResources.Drawable2.t_42,
		AccountResources.Drawable2.t_43,
		AccountResources.Drawable2.t_47,
		AccountResources.Drawable2.t_49,
		AccountResources.Drawable2.t_50,
		AccountResources.Drawable2.t_51,
		AccountResources.Drawable2.t_55
	};

	// 期貨
	private static final int[] futuresStyleIds = new int[] {
		AccountResources.Drawable2.t_51,
		AccountResources.Drawable2.t_02,
		AccountResources.Drawable2.t_03,
		AccountResources.Drawable2.t_04,
		AccountResources.Drawable2.t_05,
		AccountResources.Drawable2.t_06,
		AccountResources.Drawable2.t_07,
		AccountResources.Drawable2.t_08,
		AccountResources.Drawable2.t_14,
		AccountResources.Drawable2.t_19,
		AccountResources.Drawable2.t_26,
		AccountResources.Drawable2.t_28,
		AccountResources.Drawable2.t_44,
		AccountResources.Drawable2.t_45,
		AccountResources.Drawable2.t_46,
		AccountResources.Drawable2.t_47,
		AccountResources.Drawable2.t_51,
		AccountResources.Drawable2.t_56,
		AccountResources.Drawable2.t_10
	};
	// 選擇權（期貨）
	private static final int[] optionStyleIds = new int[] {
		AccountResources.Drawable2.t_51,
		AccountResources.Drawable2.t_03,
		AccountResources.Drawable2.t_06,
		AccountResources.Drawable2.t_19,
		AccountResources.Drawable2.t_28,
		AccountResources.Drawable2.t_30,
		AccountResources.Drawable2.t_31,
		AccountResources.Drawable2.t_32,
		AccountResources.Drawable2.t_33,
		AccountResources.Drawable2.t_36,
		AccountResources.Drawable2.t_38,
		AccountResources.Drawable2.t_40,
		AccountResources.Drawable2.t_45,
		AccountResources.Drawable2.t_48,
		AccountResources.Drawable2.t_49,
		AccountResources.Drawable2.t_50,
		AccountResources.Drawable2.t_51
	};

	/**
	 * Private so that the only instance comes from getInstance.
	 */
	private ViewStyles() {
	}

	public static synchronized ViewStyles getInstance() {
		if (instance == null)
			instance = new ViewStyles();
		return instance;
	}

	/**
	 * 登記元件樣式對應的背景資源
	 */
	public void putStyle(Integer resId, String styleName, int styleId) {
		// The inner map is created on the first style for a resId. Registering the same name again
		// overwrites the earlier drawable.
		Map<String, Integer> style;
		if (styleMap.containsKey(resId))
			style = styleMap.get(resId);
		else {
			style = new HashMap<String, Integer>();
			styleMap.put(resId, style);
		}
		style.put(styleName, styleId);
	}

	/**
	 * 設定背景圖資源
	 */
	public void setBackgroundResId(int resId) {
		backgroundResId = resId;
	}

	/**
	 * 設定每頁顯示的項目數
	 * @param size
	 */
	public void setPageSize (int size)
	{
		// Not validated. Callers read it back through getPageSize.
		pageSize = size;
	}

	/**
	 * 統一設定按鈕 layout
	 */
	public void setButtonLayout(int height, int colorHex, int textSize, ViewGroup.LayoutParams lp, int minWidth) {
		// These values take effect only when styleButton runs, and buttons styled earlier are not
		// changed.
		this.buttonHeight = height;
		this.textColor = colorHex;
		this.textSize = textSize;
		this.layoutParams = lp;
		this.minWidth = minWidth;
	}

	/**
	 * 設定對話窗樣式,0=系統提供,1=表示自訂
	 */
	public void setDialogStyle(int dialogStyle) {
		this.dialogStyle = dialogStyle;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * 預設商品代碼清單
	 */
	public void setDefaultCodeIndex(HashMap<String, Integer> cdi) {
		defaultCodeIndex = cdi;
	}

	/**
	 * 股票商品代碼清單
	 */
	public void setStockCodeIndex(HashMap<String, Integer> scdi) {
		stockCodeIndex = scdi;
	}

	/**
	 * 權證商品代碼清單
	 */
	public void setWarrantCodeIndex(HashMap<String, Integer> scdi) {
		warrantCodeIndex = scdi;
	}

	/**
	 * 期貨商品代碼清單
	 */
	public void setFuturesCodeIndex(HashMap<String, Integer> cdi) {
		futuresCodeIndex = cdi;
	}

	/**
	 * 選擇權商品代碼清單
	 */
	public void setOptionCodeIndex(HashMap<String, Integer> cdi) {
		optionCodeIndex = cdi;
	}

	public void setPrimaryNames(HashMap<String, String> names) {
		primaryNames = names;
	}

	public void setSecondaryNames(HashMap<String, String> names) {
		secondaryNames = names;
	}

	public void setBackground(ViewGroup vg) {
		// Unlike applyBackground, leaves the view's current background when no resource is set.
		if(backgroundResId > 0) {
			vg.setBackgroundResource(backgroundResId);
		}
	}

	public void applyBackground(ViewGroup vg) {
		if (backgroundResId > 0)
			vg.setBackgroundResource(backgroundResId);
		else
			vg.setBackgroundColor(backgroundColor);
	}

	/**
	 * 統一設定按鈕 style
	 */
	public void styleButton(int resId, Button btn) {
		// Requires an earlier putStyle(resId, "BTN COMMON", ...) call, or the style lookup throws.
		setBackgroundStyle(resId, "BTN COMMON", btn);
		btn.setTextColor(textColor);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// The min width is applied only together with layout params.
		if(layoutParams != null) {
			btn.setLayoutParams(layoutParams);
			btn.setMinWidth(minWidth);
		}
	}

	public int getPageSize ()
	{
		return pageSize;
	}

	public void setBackgroundStyle(int resId, String styleName, View view)
	{
		view.setBackgroundResource(styleMap.get(resId).get(styleName));
	}


	public AlertDialog.Builder createDialogBuilder(Context context) {
		AlertDialog.Builder builder;
		switch (dialogStyle) {
			case 1: {
				// CustomAlertDialog.Builder is returned through the AlertDialog.Builder type, so
				// callers need not know which style is active.
				builder = new CustomAlertDialog.Builder(context);
				break;
			}

			default:
				builder = new AlertDialog.Builder(context);
				break;
		}
		return builder;
	}


	public String getSummary() {
		return summary;
	}

	public boolean hasTitle() {
		return title != null;
	}

	public String getTitle() {
		return title;
	}


	/**
	 * 取得券商標準圖
	 *
	 * @param tradeSystemIndex 系統代碼
	 * @return 圖ID
	 */
	public int getTraStyleRes(int tradeSystemIndex) {
		int styleId;

		// Positions 2 and 3 are swapped relative to code order (100115 gets index 3, 100116 gets
		// index 2). Unknown codes get the same image as 100106.
		switch (tradeSystemIndex) {
			case 100106:
				styleId = traStyleIds[0];
				break;
			case 100107:
				styleId = traStyleIds[1];
				break;
			case 100115:
				styleId = traStyleIds[3];
				break;
			case 100116:
				styleId = traStyleIds[2];
				break;
			case 100119:
				styleId = traStyleIds[4];
				break;
			case 100123:
				styleId = traStyleIds[5];
				break;
			case 100143:
				styleId = traStyleIds[6];
				break;
			default:
				styleId = traStyleIds[0];
		}

		return styleId;
	}

	// 預設商品圖
	public int getDefaultStyleRes() {
		return AccountResources.Drawable2.t_default;
	}



	/**
	 * 取得股票商品標準圖
	 *
	 * @param commonCode 商品代碼
	 * @return 圖ID
	 */
	public int getStockStyleRes(String commonCode) {
		// The else-if means a code present in stockCodeIndex but out of range goes straight to
		// t_default without trying defaultCodeIndex. For example, a stock value of 3 gives index
		// 2, which is t_03, and a value of 40 gives t_default.
		if (stockCodeIndex != null && stockCodeIndex.containsKey(commonCode)) {
			int index = (stockCodeIndex.get(commonCode)) - 1;
			if (index >= 0 && index < stockStyleIds.length) {
				return stockStyleIds[index];
			}
		} else if (defaultCodeIndex != null && defaultCodeIndex.containsKey(commonCode)) {
			int index = (defaultCodeIndex.get(commonCode)) - 1;
			if (index >= 0 && index < traStyleIds.length) {
				return traStyleIds[index];
			}
		}

		return AccountResources.Drawable2.t_default;
	}


	// 選擇權證icon
	public int getWarrantStyleRes(String commonCode) {
		// Same lookup as stocks, against the 31-entry warrant table. Only codes absent from
		// warrantCodeIndex fall back to defaultCodeIndex and traStyleIds.
		if (warrantCodeIndex != null && warrantCodeIndex.containsKey(commonCode)) {
			int index = (warrantCodeIndex.get(commonCode)) - 1;
			if (index >= 0 && index < watchStyleIds.length) {
				return watchStyleIds[index];
			}
		} else if (defaultCodeIndex != null && defaultCodeIndex.containsKey(commonCode)) {
			int index = (defaultCodeIndex.get(commonCode)) - 1;
			if (index >= 0 && index < traStyleIds.length) {
				return traStyleIds[index];
			}
		}

		return AccountResources.Drawable2.t_default;
	}

	// 選擇期貨icon
	public int getFuturesStyleRes(String commonCode) {
		// Same lookup against the 19-entry futures table. An out-of-range futures value gives
		// t_default, not the default map.
		if (futuresCodeIndex != null && futuresCodeIndex.containsKey(commonCode)) {
			int index = (futuresCodeIndex.get(commonCode)) - 1;
			if (index >= 0 && index < futuresStyleIds.length) {
				return futuresStyleIds[index];
			}
		} else if (defaultCodeIndex != null && defaultCodeIndex.containsKey(commonCode)) {
			int index = (defaultCodeIndex.get(commonCode)) - 1;
			if (index >= 0 && index < traStyleIds.length) {
				return traStyleIds[index];
			}
		}

		return AccountResources.Drawable2.t_default;
	}

	// 選擇選擇權icon
	public int getOptionStyleRes(String commonCode) {
		// Same lookup against the 17-entry option table. Valid values run from 1 to 17, and both 1
		// and 17 give t_51.
		if (optionCodeIndex != null && optionCodeIndex.containsKey(commonCode)) {
			int index = (optionCodeIndex.get(commonCode)) - 1;
			if (index >= 0 && index < optionStyleIds.length) {
				return optionStyleIds[index];
			}
		} else if (defaultCodeIndex != null && defaultCodeIndex.containsKey(commonCode)) {
			int index = (defaultCodeIndex.get(commonCode)) - 1;
			if (index >= 0 && index < traStyleIds.length) {
				return traStyleIds[index];
			}
		}

		return AccountResources.Drawable2.t_default;
	}



	public String getPrimaryName(String commonCode) {
		return (primaryNames != null && primaryNames.containsKey(commonCode)) ? primaryNames.get(commonCode) : "";
	}

	public String getSecondaryName(String commonCode) {
		return (secondaryNames != null && secondaryNames.containsKey(commonCode)) ? secondaryNames.get(commonCode) : "";
	}

	/**
	 * The account (column 1) whose order reports are asked for a stock of the market marketId:
	 * the current login's first futures account for 03 and 04, sub-brokerage account for 09 and
	 * 11 to 13, stock account otherwise; "" without one.
	 */
	public String getStockAccount(String marketId) {
		// The accounts are read on every call rather than cached. marketId must be non-null and is
		// compared as an exact string, so "3" does not match "03".
		AccountsObject accounts = UserGroup.getInstance().getAccountsObject();
		if (accounts == null)
			return "";
		if (marketId.equals("03") || marketId.equals("04"))
			return firstAccount(accounts.getFutureAccounts());
		if (marketId.equals("09") || marketId.equals("11") || marketId.equals("12") || marketId.equals("13"))
			return firstAccount(accounts.getSubBrokerageAccounts());
		return firstAccount(accounts.getStockAccounts());
	}

	/** The current login's first futures account (column 1), whose deal reports are asked; "" without one. */
	public String getOptionAccount(String marketId) {
		AccountsObject accounts = UserGroup.getInstance().getAccountsObject();
		return accounts == null ? "" : firstAccount(accounts.getFutureAccounts());
	}

	private static String firstAccount(String[][] list) {
		// Guards against a null list, an empty list and a first row shorter than two cells. For
		// example, {{"x","A1"}} gives "A1", and {{"x"}} gives "".
		return list != null && list.length > 0 && list[0].length > 1 ? list[0][1] : "";
	}

	/**
	 * 設定 Toast 顯示樣式
	 *
	 * @param context
	 * @param msg     訊息顯示內容
	 * @param length  LENGTH_SHORT = 0 or LENGTH_LONG = 1
	 */
	public static void showToast(Context context, String msg, int length) {
		// length is passed straight to setDuration, so only the two Toast constants are
		// meaningful.
		Toast mToast = new Toast(context);
		mToast.setDuration(length);
		// Inflated without a parent. The layout must contain a TextView with the id message, or
		// the setText below throws.
		View layout = LayoutInflater.from(context).inflate(AccountResources.Layout.acc_toast_layout, null);
		TextView tv = (TextView) layout.findViewById(AccountResources.Id.message);
		tv.setText(msg);
		mToast.setView(layout);
		mToast.show();
	}

}
