/*
 * Static helpers for the trade and quote screens. They read popup-menu codes and response errors
 * from StockData, insert line breaks into contract names, and build option call/put entries from a
 * text payload. They also send quote subscriptions, show suspension and charge dialogs, supply
 * route names with index-aligned descriptions, persist a phone number with its name, toggle the
 * soft keyboard, and write text into either a TextView or a FuturesNumberView. No state lives in
 * the class; shared values come from singletons such as AppConfig, PriceFormatter and StringTable.
 * setText and setQuoteText keep the raw value in the view tag, and getText reads it back for
 * FuturesNumberView.
 */
package com.drateto.finance.view.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.widget.FuturesNumberView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Has only static methods and no fields, so every call works on what it is passed plus the
 * app-wide singletons.
 */
public class TradeUiHelper {
	
	/**
	 * Resolves the codes from the screen's AppSettings under the "TOP_POPUP_MENU_Code" key for
	 * this item. Callers get an empty array, never null from this branch, when the item carries
	 * error text.
	 */
	public static String[] getPopupMenuCodes(com.drateto.finance.core.network2.StockData quoteTop, com.drateto.finance.core.ScreenContext context) {
		AppSettings settings = context.getObject();
		// Any non-empty errorText on the item disables the whole popup menu.
		if (quoteTop.errorText != null && quoteTop.errorText.length() > 0) {
			return new String[0];
		}
		return settings.getResolvedInfo(quoteTop, "TOP_POPUP_MENU_Code");
	}
	
	/**
	 * Exact, case-sensitive match against the resolved codes; an item with error text yields false
	 * for any code because the list is empty.
	 */
	public static boolean containsPopupMenuCode(com.drateto.finance.core.network2.StockData quoteTop, com.drateto.finance.core.ScreenContext context, String code) {
		String[] codes = getPopupMenuCodes(quoteTop, context);
		for (String item : codes) {
			if (item.equals(code)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a template that still holds the literal ${FuncName} placeholder; nothing is
	 * substituted here.
	 */
	public static String getUnsupportedFuncMessage() {
		return "此商品不支援「${FuncName}」功能";
	}

	/**
	 * The error is chosen in order: packet message, then the no-data string when itemArray is
	 * null, then the first item's errorText. Null means no error to show.
	 */
	public static String getResponseErrorMessage(com.drateto.finance.core.network2.RequestPacket packet) {
		if(packet != null) {
			if(packet.message != null) {
				return packet.message;
			}
			if(packet.itemArray == null) {
				return StringTable.getInstance().getString("SERVER_NO_RETURN_ANY_STOCK_DATA");
			}
			// Only the first item is checked, so errors on later items of the array are not
			// reported.
			com.drateto.finance.core.network2.StockData quoteTop = packet.itemArray[0];
			if(quoteTop.errorText != null) {
				return quoteTop.errorText;
			} else if(quoteTop.marketType != null && quoteTop.productType != null) {
				return null;
			}
		}
		return null;
	}
	
	public static boolean isUnavailablePrice(double price, double unit) {
		// Both prices are compared for exact double equality, and only together with a unit of
		// exactly 0.01; for example 9995.00 with unit 0.05 returns false.
		if( (price == 9999.95 || price == 9995.00) && unit == 0.01) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns null when the settings lack the "SIDEC_Code" key. Otherwise index picks the same
	 * position from the three parallel side arrays, so it must be valid for all of them. The row
	 * order is file, code, name, then the given group.
	 */
	public static String[] buildSideRow(com.drateto.finance.core.ScreenContext context, int index, String group) {
		AppSettings object = context.getObject();
		String[] row = null;
		if(true == object.containsInfoKey("SIDEC_Code")) {
			String[] codes = object.getSidecCodes();
			String[] files = object.getSidecFiles();
			String[] names = object.getSidecNames();
			row = new String[] {files[index], codes[index], names[index], group};
		}
		return row;
	}
	
	public static void sendQuoteRequest(com.drateto.finance.core.ScreenContext context, com.drateto.finance.core.EventListener listener, String code, INetworkHandle.RouteType routeType) {
		// The field list and the 0..9999 range are passed unchanged to sendQuoteRequestRange,
		// together with the configured account number.
		String info = "01234abcdefghijklmnopqtEGKLMWRSTU";
		sendQuoteRequestRange(context, listener, code, info, 0, 9999, AppConfig.getInstance().getAccountNo(), routeType);
	}
	
	public static void sendQuoteRequestRange(com.drateto.finance.core.ScreenContext context, com.drateto.finance.core.EventListener listener, String code, String info, int start, int end, String accountNo, INetworkHandle.RouteType routeType) {
		AppConfig config = AppConfig.getInstance();
		// The request is built by RequestBuilder from the code, fields, range and account number,
		// with account key 2 passed in both key slots, and is then subscribed on the "STK" topic
		// through the given route.
		context.getNetwork().subscribeTopicRoute(listener, RequestBuilder.getInstance().buildQuoteRequest(code, info, start, end, config.getAccountKey(2), config.getAccountKey(2), accountNo), "STK", 100000, 1, routeType);
	}

	/**
	 * 商品暫停交易時，顯示暫停時間與回復時間
	 */
	public static void showSuspendedTradeDialog(Context context, com.drateto.finance.core.network2.StockData quoteTop) {
		// Only acts when bit 0 of timestamp is set; otherwise no dialog is shown.
		if((quoteTop.timestamp & 1L) == 1L) {
			String openTime, resumeTime;
			// Both times start as the undetermined text, so a missing field still shows that text.
			openTime = resumeTime = "未定";

			if(quoteTop.accountNo != null) {
				// accountNo is read as six HHMMSS digits, e.g. "093000" becomes "09:30:00"; a
				// string shorter than four characters would throw here, outside the try block.
				openTime = quoteTop.accountNo.substring(0, 2) + ":" + quoteTop.accountNo.substring(2, 4) + ":" + quoteTop.accountNo.substring(4);
			}
			
			try {
				if(quoteTop.orderKey != null) {
					// "999999" maps to the undetermined text; any other value is split like the
					// open time, e.g. "133000" becomes "13:30:00".
					resumeTime = quoteTop.orderKey.equals("999999") ? "未定" : (quoteTop.orderKey.substring(0, 2) + ":" + quoteTop.orderKey.substring(2, 4) + ":" + quoteTop.orderKey.substring(4));
				}
			} catch(Exception ee) {
				ee.printStackTrace();
				Log.e("MITAKEAPI", "Failed to setup resume time [" + quoteTop.orderKey + "] !");
				// A malformed orderKey (for example under four characters) falls back to the
				// undetermined text instead of aborting the dialog.
				resumeTime = "未定";
			}
			
			StringBuffer message = new StringBuffer();
			message.append("暫停時間：").append(openTime).append('\n');
			message.append("回復時間：").append(resumeTime).append('\n');
			UiStyleManager.getInstance().createAlertBuilder(context).setIcon(MyView.getIconResource(200001))
					.setTitle("此商品暫停交易")
					.setMessage(message.toString())
					.setPositiveButton("確定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}	
			}).setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
				}	
			}).show();
		}
	}
	
	public static String wrapContractName(com.drateto.finance.core.network2.StockData quoteTop) {
		// Applies the market-based break rules of insertContractLineBreak to the item's short
		// name.
		return insertContractLineBreak(quoteTop.shortName, quoteTop.marketType);
	}
	
	public static String insertContractLineBreak(String contract, String marketType) {
		String temp = contract;
		// Looks for the last occurrence of the month string from StringTable; the break in the
		// market "04" branch goes after the first character of that match.
		int index = contract.lastIndexOf(StringTable.getInstance().getString("MONTH_NAME"));
		if(index < 0 || marketType == null || !marketType.equals("04")) {
			// Neither rule applies, so the name is returned unchanged: market "04" without the
			// month string, or market "03" without a slash, or any other market.
			if(contract.lastIndexOf("/") < 0 || marketType == null || !marketType.equals("03")) {
				return temp;
			}
			
			char[] chars = contract.toCharArray();
			int i = 0;
			// Finds the first digit; the market "03" break goes right before it, e.g. "ABC12/3"
			// becomes "ABC" and "12/3" on two lines.
			for(; i < chars.length; i++) {
				boolean isDigit = Character.isDigit(chars[i]);
				if(true == isDigit) {
					break;
				}
			}
			if (i < chars.length) {
				temp = contract.substring(0, i) + "\n" + contract.substring(i);
			}
		} else {
			char[] chars = contract.toCharArray();
			int i = 0;
			for(; i < chars.length; i++) {
				boolean isDigit = Character.isDigit(chars[i]);
				if(true == isDigit) {
					break;
				}
			}
			// In the "04" branch the digit scan only decides whether to break at all; a name
			// without digits stays on one line even if it has the month string.
			if (i < chars.length) {
				temp = contract.substring(0, index + 1) + "\n" + contract.substring(index + 1);
			}
		}
		return temp;
	}
	
	public static String wrapContractNameForWidth(com.drateto.finance.core.network2.StockData quoteTop, int width, int textSize) {
		String temp = quoteTop.shortName;
		// A width of -2 skips all measuring and returns the short name as is.
		if(width == -2) {
			return temp;
		}
		
		int index = quoteTop.shortName.lastIndexOf(StringTable.getInstance().getString("MONTH_NAME"));
		if(index >= 0 && quoteTop.marketType != null && quoteTop.marketType.equals("04")) {
			char[] chars = quoteTop.shortName.toCharArray();
			int i = 0;
			for(; i < chars.length; i++) {
				boolean isDigit = Character.isDigit(chars[i]);
				if(true == isDigit) {
					break;
				}
			}
			if (i < chars.length) {
				String target = quoteTop.shortName.substring(0, index + 1);
				PriceFormatter formatter = PriceFormatter.getInstance();
				// Measures the text up to and including the month marker at the given text size to
				// see if it fits on the first line.
				int targetWidth = (int) formatter.measureTextWidth(target, textSize);

				// If the text up to the marker fits, the break goes after the marker; otherwise it
				// goes before the first digit, which gives a shorter first line.
				if (targetWidth <= width) {
					temp = target + "\n" + quoteTop.shortName.substring(index + 1);
				} else {
					temp = quoteTop.shortName.substring(0, i) + "\n" + quoteTop.shortName.substring(i);
				}
			}
		} else if(quoteTop.shortName.lastIndexOf("/") >= 0 && quoteTop.marketType != null && quoteTop.marketType.equals("03")) {
			char[] chars = quoteTop.shortName.toCharArray();
			int i = 0;
			for(; i < chars.length; i++) {
				boolean isDigit = Character.isDigit(chars[i]);
				if(true == isDigit) {
					break;
				}
			}
			
			if (i < chars.length) {
				temp = quoteTop.shortName.substring(0, i) + "\n" + quoteTop.shortName.substring(i);
			} else {
				return temp;
			}
		}
		return temp;
	}
	
	/**
	 * Parses a CRLF-separated payload in which each line reads
	 * "header=decimals,count,strike1,strike2,…". Each strike adds a call and then a put entry, so
	 * the result holds twice the sum of all counts, in input order.
	 */
	public static com.drateto.finance.core.network2.StockData[] parseOptionContracts(String stockAD, String subCode, String yearCode, byte[] content) {
		PriceFormatter priceFormatter = PriceFormatter.getInstance();
		
		DecimalFormat format = new DecimalFormat("#.####");
		String data = PriceFormatter.getInstance().bytesToString(content);
		
		String[] datas = data.split("\r\n");
		ArrayList<com.drateto.finance.core.network2.StockData> array = new ArrayList<com.drateto.finance.core.network2.StockData>();

		for (int i = 0; i < datas.length; i++) {
			
			String call_put = "";
			String week = "";
			int rate = 0;
			String[] gourpDatas = datas[i].split("=");
			// A header containing "W" marks a weekly series (rate 0); every other header gives
			// rate 1, and only weekly series read weekNo below.
			if (gourpDatas[0].contains("W")) {
				rate = 0;
			} else {
				rate = 1;
			}
			
			
			// A leading "*" shifts every header offset right by one, so the call/put character
			// sits at index 4 rather than 3, and the following two characters at 5–6 rather than
			// 4–5.
			if (gourpDatas[0].startsWith("*")) {
				call_put = gourpDatas[0].substring(4, 5);
				week = gourpDatas[0].substring(5, 7);
			} else {
				call_put = gourpDatas[0].substring(3, 4);
				week = gourpDatas[0].substring(4, 6);
			}
			
			// 週選擇權的週別
			String weekNo = "";
			if (gourpDatas[0].startsWith("*")) {
				if (rate == 0) {
					weekNo = gourpDatas[0].substring(7, 9);
				}
			} else {
				if (rate == 0) {
					weekNo = gourpDatas[0].substring(6, 8);
				}
			}
			
			// The same two header characters yield separate month codes for the call and the put
			// entry.
			String c_month = priceFormatter.getOptionMonthCode(week, true);
			String p_month = priceFormatter.getOptionMonthCode(week, false);
			
			String[] groupData = gourpDatas[1].split(",");
			// groupData[1] is the strike count; the strikes start at groupData[2], so the line
			// must carry at least count + 2 fields.
			int len = Integer.parseInt(groupData[1]);
			
			for (int j = 0; j < len; j++) {
				String strike = "";
				String strikeText = "";
				if (groupData[0].equals("0")) {
					strike = new String(groupData[2 + j]);
					strikeText = format.format(new BigDecimal(groupData[2 + j]));
				} else {
					strike = new String(groupData[j + 2]);
					StringBuffer sb = new StringBuffer(groupData[j + 2]);
					// groupData[0] gives the number of decimal places; a point is inserted that
					// many digits from the end, e.g. "12345" with 2 gives "123.45", and "#.####"
					// then drops trailing zeros, so "10000" with 1 gives "1000.0" and shows as
					// "1000".
					int point = Integer.parseInt(groupData[0]);
					point = sb.length() - point;
					sb.insert(point, ".");
					strikeText = format.format(new BigDecimal(sb.toString()));
				}
				
				StringBuilder c_sb = new StringBuilder();

				if (gourpDatas[0].startsWith("*")) {
					// The display name is subCode, the two header characters and weekNo, then the
					// month text (with "全" added for "*" headers) and the formatted strike; C or P
					// is appended per entry.
					c_sb.append(subCode).append(week).append(weekNo).append("月全").append(strikeText);
				} else {
					c_sb.append(subCode).append(week).append(weekNo).append("月").append(strikeText);
				}
								
				StringBuilder code = new StringBuilder();
				
				if (gourpDatas[0].startsWith("*")) {
					if (rate != 0) {
						code.append("*").append(stockAD);
					} else {
						// For weekly series the last character of stockAD is replaced by the
						// second character of weekNo, so stockAD must not be empty here.
						code.append("*").append(stockAD.substring(0, stockAD.length() - 1));
						code.append(weekNo.substring(1, weekNo.length()));
					}
				} else {
					if (rate != 0) {
						code.append(stockAD);
					} else {
						code.append(stockAD.substring(0, stockAD.length() - 1));
						code.append(weekNo.substring(1, weekNo.length()));
					}
				}
				
				code.append(strike);

				com.drateto.finance.core.network2.StockData callQuote = new com.drateto.finance.core.network2.StockData();
				// Stock code order: base code, raw strike digits, call month code, call/put
				// character, then yearCode; the put entry differs only in the month code.
				callQuote.stockCode = new StringBuilder(code).append(c_month).append(call_put).append(yearCode).toString();
				callQuote.shortName = new StringBuilder(c_sb).append("C").toString();
				array.add(callQuote);
				
				com.drateto.finance.core.network2.StockData putQuote = new com.drateto.finance.core.network2.StockData();
				putQuote.stockCode = new StringBuilder(code).append(p_month).append(call_put).append(yearCode).toString();
				putQuote.shortName = new StringBuilder(c_sb).append("P").toString();
				array.add(putQuote);	
			}
		}
		com.drateto.finance.core.network2.StockData[] quoteTops = new com.drateto.finance.core.network2.StockData[array.size()];
		array.toArray(quoteTops);
		return quoteTops;
	}
	

	
	public static boolean showChargeDialogUnlessFree(Context context, String accType, DialogInterface.OnClickListener clickListener, DialogInterface.OnClickListener cancelListener, DialogInterface.OnCancelListener dismissListener) {
		// Charges count as waived only when accType is longer than five characters and contains
		// "free;"; e.g. "vip;free;" passes, but "free;" alone (length 5) does not.
		return showChargeDialog(context, (accType.length() > 5 && accType.indexOf("free;") > -1), clickListener, cancelListener, dismissListener);
	}
	
	/**
	 * Returns whether the dialog was shown. Callers get false and no listener is invoked when tips
	 * is true or the selected index is 0 or 5.
	 */
	public static boolean showChargeDialog(Context context, boolean tips, DialogInterface.OnClickListener clickListener, DialogInterface.OnClickListener cancelListener, DialogInterface.OnCancelListener dismissListener) {
		AppConfig config = AppConfig.getInstance();
		StringTable strings = StringTable.getInstance();
		int type = config.getSelectedIndex();
		boolean showed = false;
		// free
		if(tips == true) {
		} else if(type == 0 || type == 5) {
		} else {
			UiStyleManager.getInstance().createAlertBuilder(context).setIcon(MyView.getIconResource(200001))
					.setTitle(strings.getString("MSG_NOTIFICATION"))
					.setMessage(strings.getString("TO_SAY_CHARGE"))
					.setPositiveButton(strings.getString("OK"), clickListener)
					.setNegativeButton(strings.getString("CANCEL"), cancelListener)
					.setOnCancelListener(dismissListener)
					.show();
			showed = true;
		}
		return showed;
	}
	
	/**
	 * The route list has one, three or four entries depending on simple and whether account key 2
	 * matches the fixed key. getConnectionDescriptions uses the same rule, so names and
	 * descriptions stay index-aligned.
	 */
	public static String[] getConnectionRouteNames(boolean simple) {
		AppConfig config = AppConfig.getInstance();
		String[] items;
		if(simple) {
			items = new String[] {"一般網際網路"};
		} else if(config.getAccountKey(2).equals("MTK") == true) {
			items = new String[] {"一般網際網路", "中華至尊優惠包", "遠傳e券商", "台灣之星行動股市"};
		} else {
			items = new String[] {"一般網際網路", "中華至尊優惠包", "遠傳e券商"};
		}
		return items;
	}
	
	/**
	 * @param  info 
	 * 是否要顯示「離線推播」設定說明
	 */
	public static String[] getConnectionDescriptions(Context context, boolean simple, boolean info) {
		AppConfig config = AppConfig.getInstance();
		PriceFormatter formatter = PriceFormatter.getInstance();
		String[] items;
		if(simple) {
			// Array length mirrors getConnectionRouteNames; each later block fills one slot only
			// when the array is long enough.
			items = new String[1];
		} else if(config.getAccountKey(2).equals("MTK") == true) {
			items = new String[4];
		} else {
			items = new String[3];
		}
		
		//離線推播
		String description = StringTable.getInstance().getString("OFFLINE_PUSH_SETTING_DESCRIPTION1") + StringTable.getInstance().getString("OFFLINE_PUSH_SETTING_DESCRIPTION2");
		
		if(items.length > 0) {
			String temp;
			// Each description is read from a named file through PriceFormatter, and the built-in
			// text is used when readFile returns null.
			byte[] data = formatter.readFile(context, "InternetDescription");
			if(data == null) {
				temp = "連線說明：\n如您為一般電信業資費或上網吃到飽資費，請選擇[一般網際網路連線]。若已申請看盤吃到飽優惠方案，請另將連線方式改成您所申請之電信業方案。";
			} else {
				temp = formatter.bytesToString(data);
			}
			if(info == true) {
				temp += "\n\n" + description;
			}
			items[0] = temp;
		}
		
		if(items.length > 1) {
			String temp;
			byte[] data = formatter.readFile(context, "CHTDescription");
			if(data == null) {
				temp = "210元之連線說明：\n若您已申請中華電信【至尊優惠包】請選擇此連線方式，且APN設定成emome；【中華-至尊優惠包】每月僅需210元，提供本軟體國內上網吃到飽服務。\n";
			} else {
				temp = formatter.bytesToString(data);
			}
			// Routes after the first append a subscription text, from file or built-in, directly
			// after the description.
			data = formatter.readFile(context, "CHTSubscribe");
			if(data == null) {
				temp += "申租方式：\n中華手機直播800告知客服申租【mPro至尊優惠包】。";
			} else {
				temp += formatter.bytesToString(data);
			}
			// When info is true, every entry ends with a blank line and the offline push
			// description.
			if(info == true) {
				temp += "\n\n" + description;
			}
			items[1] = temp;
		}
		
		if(items.length > 2) {
			String temp;
			byte[] data = formatter.readFile(context, "FETDescription");
			if(data == null) {
				temp = "300元之連線說明：\n若您已申請遠傳【ｅ券商300型】請選擇此連線方式，且APN設定成internet；【遠傳-ｅ券商】每月僅需300元，提供本軟體國內上網吃到飽服務。\n";
			} else {
				temp = formatter.bytesToString(data);
			}
			data = formatter.readFile(context, "FETSubscribe");
			if(data == null) {
				temp += "申租方式：\n遠傳手機直撥2889語音申租【ｅ券商300型】。";
			} else {
				temp += formatter.bytesToString(data);
			}
			
			if(info == true) {
				temp = temp + "\n\n" + description;
			}
			items[2] = temp;
		}
		
		if(items.length > 3) {
			String temp;
			byte[] data = formatter.readFile(context, "VIBODescription");
			if(data == null) {
				temp = "台灣之星行動股市連線說明：\n若您已申請【台灣之星行動股市】請選擇此連線方式，且行動網路的APN設定成：威寶電信(wap) 或Vibo；【台灣之星行動股市】每月僅需250元，提供本軟體國內上網吃到飽服務。\n";
			} else {
				// Only this route adds a newline after file-read description text before its
				// subscription text.
				temp = formatter.bytesToString(data) + "\n";
			}
			data = formatter.readFile(context, "VIBOSubscribe");
			if(data == null) {
				temp += "●申租方式：\n如您尚未申請台灣之星行動股市。請直撥123告知客服申租【台灣之星行動股市】加值服務，即可開始享受看盤吃到飽服務。";
			} else {
				temp += formatter.bytesToString(data);
			}
			
			if(info == true) {
				temp = temp + "\n\n" + description;
			}
			items[3] = temp;
		}
		
		return items;
	}
	
	public static void loadSavedPhone(Context context) {
		// The phone number sits under "TelPhone", and the name is stored under the phone number
		// itself as key. AppConfig is updated only when both are found, so a missing name leaves
		// the config untouched.
		byte[] data = LocalStore.getBytes(context, "TelPhone");
		if(data != null) {
			String phone = PriceFormatter.getInstance().bytesToString(data);
			String name = LocalStore.queryString(context, phone);
			if(name != null) {
				AppConfig config = AppConfig.getInstance();
				config.setPhoneName(name);
				config.setPhone(phone);
			}
		}
	}
	
	public static void savePhone(Context context, String phone, String name) {
		AppConfig config = AppConfig.getInstance();
		// AppConfig is updated first, and then the stored values are read back from it, so storage
		// always matches the config.
		config.setPhone(phone);
		config.setPhoneName(name);
		LocalStore.putBytes(context, "TelPhone", PriceFormatter.getInstance().stringToBytes(config.getPhone()));
		LocalStore.storeString(context, config.getPhone(), config.getPhoneName());
		
		// The GroupManager modify time is reset to zero after saving, the same as after clearing.
		GroupManager.getInstance().setModifyTime(0L);
	}
	
	public static void clearSavedPhone(Context context) {
		AppConfig config = AppConfig.getInstance();
		config.setPhone("");
		config.setPhoneName("");
		// Only the "TelPhone" entry is removed; the config fields are blanked to empty strings,
		// not null.
		LocalStore.removeKey(context, "TelPhone");
		GroupManager.getInstance().setModifyTime(0L);
	}

	
	public static void hideSoftInput(Context context, View hostView) {
		// A null view has no window token to use, so the call does nothing.
		if(hostView != null) {
			InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(hostView.getWindowToken(), 0);
		}
	}
	
	public static void hideKeyboard(Activity activity) {
		// Uses the view that currently has focus; with no focused view nothing happens.
		hideSoftInput(activity, activity.getCurrentFocus());
	}
	
	public static void showSoftInput(Context context, View container) {
		if(container != null) {
			InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_IMPLICIT asks for the keyboard without forcing it.
			manager.showSoftInput(container, InputMethodManager.SHOW_IMPLICIT);
		}
	}
	
	public static void setTextColor(View view, boolean isFutureModuleExtension, int color) {
		// The flag decides the cast, so view must be a FuturesNumberView when it is true and a
		// TextView otherwise, or a ClassCastException is thrown.
		if(isFutureModuleExtension) {
			((FuturesNumberView)view).setTextColor(color);
		} else {
			((TextView)view).setTextColor(color);
		}
	}
	
	public static void setText(View view, boolean isFutureModuleExtension, String text) {
		if(isFutureModuleExtension) {
			FuturesNumberView number = (FuturesNumberView) view;
			number.setText(text);
			// The raw text goes into the tag because getText reads FuturesNumberView values from
			// the tag, not the displayed text.
			number.setTag(text);
		} else {
			((TextView)view).setText(text);
		}
	}
	
	public static String getText(View view) {
		// The type check is on the view itself, not on a flag. A FuturesNumberView returns its
		// tag, which is null if none of the tag-setting methods has run, and any other view must
		// be a TextView.
		return (view instanceof FuturesNumberView) ? (String)((FuturesNumberView) view).getTag() : ((TextView)view).getText().toString();
	}
	
	
	public static void setQuoteText(View view, boolean isFutureModuleExtension, com.drateto.finance.core.network2.StockData quoteTop, String priceValue) {
		if(isFutureModuleExtension) {
			FuturesNumberView number = (FuturesNumberView) view;
			// The futures view shows priceValue formatted relative to the item's previous close,
			// while the plain TextView uses the market-specific price format.
			number.setText(PriceFormatter.getInstance().formatRelative(priceValue, quoteTop.prevClose));
			// The tag keeps the unformatted priceValue, so getText returns it rather than the
			// formatted display text.
			number.setTag(priceValue);
		} else {
			((TextView)view).setText(PriceFormatter.getInstance().formatPrice(quoteTop.marketType, priceValue));
		}
	}

	public static void setQuotePrice(View view, boolean isFutureModuleExtension, com.drateto.finance.core.network2.StockData quoteTop, double price) {
		if (isFutureModuleExtension) {
			FuturesNumberView number = (FuturesNumberView)view;
			// Unlike setQuoteText, this path leaves the tag as it was, so getText still returns
			// the tag set by an earlier call.
			number.setText(PriceFormatter.getInstance().formatRelative(String.valueOf(price), quoteTop.prevClose));
		} else {
			((TextView)view).setText(PriceFormatter.getInstance().formatPrice(quoteTop.marketType, String.valueOf(price)));
		}
	}

}
