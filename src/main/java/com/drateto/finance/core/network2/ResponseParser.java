/*
 * Decodes server replies into RequestPacket and StockData fields, and login replies into the
 * shared AppConfig. parseResponse branches on the function name; most branches read header ints
 * from offset 11 on, then either keep the raw body in cachedBytes for later parsing (parseTable,
 * parseRecordList, parseFieldSet, parseChartData) or split it themselves. A quote record is a run
 * of fields, each opened by char 2 plus a one-byte field code and closed by the next char 2 or
 * char 3; parseEntries handles lists, and parseEntry handles single items and pushes. Both pass
 * each field to applyField, which sets dirty flags, then run the derived steps (IOPV, volume
 * scaling, turnover, amplitude, change, five volumes, estimated total) in a fixed order that
 * clears those flags.
 */
package com.drateto.finance.core.network2;

import android.os.Bundle;
import android.text.TextUtils;

import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MarketSuffix;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network.ResponseDispatcher;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.Chart2Data;
import com.drateto.finance.core.object.ColumnDefinition;
import com.drateto.finance.core.object.ColumnLayout;
import com.drateto.finance.core.object.DecimalMath;
import com.drateto.finance.core.object.FunctionGroup;
import com.drateto.finance.core.object.FunctionItem;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.Record;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.SelectionGroup;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.ChartData2;
import com.drateto.finance.sqlite.util.ByteCodec;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResponseParser {
	private static final String SPACE = String.valueOf(' ');
	/**
	 * Quote records are framed with these: FIELD_SEPARATOR (char 2) opens a field and is followed
	 * by a one-byte field code, and RECORD_SEPARATOR (char 3) closes the record; SPACE splits the
	 * columns of a tick. The byte loops below test the same values as the numbers 2 and 3, so
	 * changing these constants alone would put the text path and the byte path out of step.
	 */
	private static final String FIELD_SEPARATOR = String.valueOf((char) 2);
	private static final String RECORD_SEPARATOR = String.valueOf((char) 3);

	/**
	 * Fills request from one reply; a function name not tested below leaves request untouched.
	 * Header ints sit four bytes apart at fixed offsets, and bodies start at 11, 19 or 23
	 * depending on the branch. No branch catches parse errors, so malformed text (a non-numeric
	 * TO=, fewer records than the header count) throws out of this method.
	 */
	public static void parseResponse(ScreenContext context,
			ResponseDispatcher dispatcher, RequestPacket request,
			String function, byte[] buf, int count,
			INetworkHandle.RouteType type) {
		PriceFormatter f = PriceFormatter.getInstance();
		AppConfig c = AppConfig.getInstance();
		StringTable t = StringTable.getInstance();
		if (function.equals("LOGIN")) {
			// LOGIN header: the result code, then the byte lengths of three strings, an int that
			// is skipped, a flag and a count. The three strings lie back to back from offset 59:
			// the message, a newline-separated KEY=value text (str), and a GUID. Example: lengths
			// 5, 40 and 8 put the message in bytes 59-63, str in 64-103 and the GUID in 104-111.
			request.resultCode = f.readInt(buf, 11);

			int tempDataSize = f.readInt(buf, 15);
			int loginMsgDataSize = f.readInt(buf, 19);
			int rightStrDataSize = f.readInt(buf, 23);

			f.readInt(buf, 27);
			request.hotQuoteFlag = f.readInt(buf, 31);

			request.count = f.readInt(buf, 35);

			request.message = f.readString(buf, 59, tempDataSize);
			DratetoLog.logDebug("tele.loginMsg==" + request.message, null);

			String str = f.readString(buf, 59 + tempDataSize, loginMsgDataSize);
			// 登入金鑰不寫入記錄
			DratetoLog.logDebug("rightStr=="
					+ str.replaceAll("LGKEY=[^\n]*", "LGKEY=***"), null);
			String tempAddrStr = f.readString(buf, 59 + tempDataSize
					+ loginMsgDataSize, rightStrDataSize);
			c.setGuid(tempAddrStr);

			parseKeyValueList(str, "NEWS=");
			parseKeyValueList(str, "PHONES=");
			parseKeyValueList(str, "MT=");
			parseKeyValueList(str, "FS=");

			// the user's cloud watch lists and their stamp, which LoginController applies
			for (String line : str.split("\n")) {
				// Keys here must start a line, because startsWith is tested per line.
				// String.replace removes every occurrence of the key, not only the prefix, and a
				// later line with the same key overwrites an earlier one.
				if (line.startsWith("SYSGSN=")) {
					request.groupSerial = line.replace("SYSGSN=", "").trim();
				} else if (line.startsWith("GSTKS=")) {
					request.groupStocks = line.replace("GSTKS=", "").trim();
				}
			}

			// last holds the start of a key and the end of its line, and the scans below reuse it.
			// indexOf finds the key anywhere in str, not only at a line start, and a key on the
			// final line with no trailing newline ends at str.length().
			int[] last = { -1, 0 };
			String key = "MARKET=";
			last[0] = str.indexOf(key);
			if (-1 != last[0]) {
				last[1] = str.indexOf('\n', last[0]);

				if (-1 == last[1]) {
					last[1] = str.length();
				}

				c.setMarket(str.substring(last[0] + key.length(), last[1]));

				StringBuffer ex = new StringBuffer();
				StringBuffer exName = new StringBuffer();

				// Market codes map to groups by substring search on the whole MARKET value: 01-04
				// give TW, 07/08 give CN, 09 stays 09, and 11-13 give US, always in that order.
				// Codes and names are appended in step, so the two split arrays stay parallel.
				// Example: MARKET=0109 gives codes {TW, 09} and the TW and HK names.
				if (c.getMarket().indexOf("01") > -1 || c.getMarket().indexOf("02") > -1
						|| c.getMarket().indexOf("03") > -1 || c.getMarket().indexOf("04") > -1) {
					ex.append("TW");
					exName.append(t.getString("TW_MARKET"));
				}

				if (c.getMarket().indexOf("07") > -1 || c.getMarket().indexOf("08") > -1) {
					if (ex.length() > 0) {
						ex.append(",");
						exName.append(",");
					}
					ex.append("CN");
					exName.append(t.getString("CHINA_MARKET"));
				}

				if (c.getMarket().indexOf("09") > -1) {
					if (ex.length() > 0) {
						ex.append(",");
						exName.append(",");
					}
					ex.append("09");
					exName.append(t.getString("HK_MARKET"));
				}

				if (c.getMarket().indexOf("11") > -1 || c.getMarket().indexOf("12") > -1
						|| c.getMarket().indexOf("13") > -1) {

					if (ex.length() > 0) {
						ex.append(",");
						exName.append(",");
					}
					ex.append("US");
					exName.append(t.getString("US_MARKET"));
				}

				// When no code matched, both buffers are empty and split yields a one-element
				// array holding an empty string, not an empty array.
				c.setMarketCodes(ex.toString().split(","));
				c.setMarketNames(exName.toString().split(","));
			} else {
				// Without a MARKET= key, only the TW market is configured.
				String[] exTemp = { t.getString("TW_MARKET") };
				c.setMarketCodes(new String[] { "TW" });
				c.setMarketNames(exTemp);
			}

			key = "M=";
			last[0] = str.indexOf(key);
			if (-1 != last[0]) {
				last[1] = str.indexOf('\n', last[0]);

				if (-1 == last[1]) {
					last[1] = str.length();
				}

				request.mode = str.substring(last[0] + key.length(), last[1]);
			}
			// LoginController reads the result code, the message and the push masks (M=) by
			// these names.
			request.messageLength = request.resultCode;
			request.accountNo = request.message;
			// stockCode falls back to an empty string, so this branch never leaves it null when
			// the reply has no M= key.
			request.stockCode = (request.mode != null) ? request.mode : "";

			key = "V=";
			last[0] = str.indexOf(key);
			if (-1 != last[0]) {
				last[1] = str.indexOf('\n', last[0]);

				if (-1 == last[1]) {
					last[1] = str.length();
				}

				// Only an exact Y after trimming sets verified. Any other value, or no V= key,
				// leaves the previous flag as it was, so this branch never turns verification off.
				if (str.substring(last[0] + key.length(), last[1]).trim()
						.equals("Y")) {
					c.setVerified(true);
				}
			}

			key = "GID=";
			last[0] = str.indexOf(key);
			if (-1 != last[0]) {
				last[1] = str.indexOf('\n', last[0]);

				if (-1 == last[1]) {
					last[1] = str.length();
				}
			}

			key = "TO=";
			last[0] = str.indexOf(key);
			if (-1 != last[0]) {
				last[1] = str.indexOf('\n', last[0]);

				if (-1 == last[1]) {
					last[1] = str.length();
				}

				// TO= must be an integer. Anything else throws NumberFormatException out of
				// parseResponse, since nothing here catches it.
				c.setTimeout(Integer.parseInt(str
						.substring(last[0] + key.length(), last[1]).trim()));
			}

			key = "LGKEY=";
			last[0] = str.indexOf(key);
			if (-1 != last[0]) {
				last[1] = str.indexOf('\n', last[0]);

				if (-1 == last[1]) {
					last[1] = str.length();
				}

				// The login token is the trimmed rest of the LGKEY= line. It is stored, but masked
				// in the debug log above.
				c.setLoginToken(str.substring(last[0] + key.length(), last[1]).trim());
			}

		} else if (function.equals("GETALERTS")) {
			// These replies keep the body after the 11-byte prefix untouched in cachedBytes for a
			// later parser. A buffer shorter than 11 bytes makes the array size negative and
			// throws.
			request.cachedBytes = new byte[buf.length - 11];
			System.arraycopy(buf, 11, request.cachedBytes, 0, buf.length - 11);
		} else if (function.equals("SETALERTS")) {

		} else if (function.equals("GETMAIL")) {
			request.cachedBytes = new byte[buf.length - 11];
			System.arraycopy(buf, 11, request.cachedBytes, 0, buf.length - 11);
		} else if (function.equals("GETMAILDC")) {
			request.cachedBytes = new byte[buf.length - 11];
			System.arraycopy(buf, 11, request.cachedBytes, 0, buf.length - 11);
		} else if (function.equals("GETGSTKS")) {
			// The GETGSTKS body is CRLF-separated KEY=value lines. GSTKS= and GSN= fill the group
			// fields and other lines are ignored; with duplicate keys the last line wins.
			String data = f.readString(buf, 11, buf.length - 11);
			String[] items = data.split("\r\n");
			if (items == null) {
				request.resultCode = -1;
				request.message = "Fail!";
			} else {
				String value = "";
				for (int i = 0; i < items.length; i++) {
					if (items[i].startsWith("GSTKS=")) {
						value = items[i].replace("GSTKS=", "");
						request.groupStocks = value;
					} else if (items[i].startsWith("GSN=")) {
						value = items[i].replace("GSN=", "");
						request.groupSerial = value;
					}
				}
			}
		} else if (function.equals("SETGSTKS")) {

		} else if (function.equals("SYSLOGIN")) {
			// SYSLOGIN is the only branch that reads the whole buffer, from offset 0, as text. The
			// first line must contain CODE= followed by nothing but an integer: CODE=12 gives
			// resultCode 12, and any other text there throws NumberFormatException.
			String data = f.readString(buf, 0, buf.length);
			String[] items = data.split("\r\n");
			if (items == null) {
				request.resultCode = -1;
				request.message = "Login fail!";
			} else {
				DratetoLog.logDebug("SYSLOGIN==");
				if (items[0].indexOf("CODE=") != -1) {
					DratetoLog.logDebug(items[0]);
					request.resultCode = Integer.parseInt(items[0].substring(
							items[0].indexOf("CODE=") + "CODE=".length(),
							items[0].length()));
				}

				// The remaining lines are KEY=value pairs in any order. GUID, MARKET and USERID go
				// to AppConfig and the rest go to request; MARKET= uses the same code-to-group
				// mapping as the LOGIN branch.
				for (int i = 1; i < items.length; i++) {
					DratetoLog.logDebug(items[i]);
					if (items[i].startsWith("GUID=")) {
						c.setGuid(items[i].replace("GUID=", ""));
					} else if (items[i].startsWith("MSG=")) {
						request.message = items[i].replace("MSG=", "");
					} else if (items[i].startsWith("SDT=")) {
						request.startDate = items[i].replace("SDT=", "");
					} else if (items[i].startsWith("EDT=")) {
						request.endDate = items[i].replace("EDT=", "");
					} else if (items[i].startsWith("SYSGSN=")) {
						request.groupSerial = items[i].replace("SYSGSN=", "");
					} else if (items[i].startsWith("GSTKS=")) {
						request.groupStocks = items[i].replace("GSTKS=", "");
					} else if (items[i].startsWith("MARKET=")) {
						c.setMarket(items[i].replace("MARKET=", ""));

						StringBuffer ex = new StringBuffer();
						StringBuffer exName = new StringBuffer();

						if (c.getMarket().indexOf("01") > -1
								|| c.getMarket().indexOf("02") > -1
								|| c.getMarket().indexOf("03") > -1
								|| c.getMarket().indexOf("04") > -1) {
							ex.append("TW");
							exName.append(t.getString("TW_MARKET"));
						}

						if (c.getMarket().indexOf("07") > -1
								|| c.getMarket().indexOf("08") > -1) {
							if (ex.length() > 0) {
								ex.append(",");
								exName.append(",");
							}
							ex.append("CN");
							exName.append(t.getString("CHINA_MARKET"));
						}

						if (c.getMarket().indexOf("09") > -1) {
							if (ex.length() > 0) {
								ex.append(",");
								exName.append(",");
							}
							ex.append("09");
							exName.append(t.getString("HK_MARKET"));
						}

						if (c.getMarket().indexOf("11") > -1
								|| c.getMarket().indexOf("12") > -1
								|| c.getMarket().indexOf("13") > -1) {

							if (ex.length() > 0) {
								ex.append(",");
								exName.append(",");
							}
							ex.append("US");
							exName.append(t.getString("US_MARKET"));
						}

						c.setMarketCodes(ex.toString().split(","));
						c.setMarketNames(exName.toString().split(","));
					} else if (items[i].startsWith("REGMSG=")) {
						request.registerMessage = items[i].replace("REGMSG=", "");
					} else if (items[i].startsWith("HKT=")) {
						String hkt = items[i].replace("HKT=", "");

						// HKT=, UST= and SST= values become 0 when empty. They are stored in
						// static AppConfig fields, not on the instance returned by getInstance.
						if (hkt == null || hkt.equals("")) {
							hkt = "0";
						}

						AppConfig.hkTime = hkt;

					} else if (items[i].startsWith("UST=")) {
						String ust = items[i].replace("UST=", "");

						if (ust == null || ust.equals("")) {
							ust = "0";
						}

						AppConfig.usTime = ust;

					} else if (items[i].startsWith("SST=")) {
						String sst = items[i].replace("SST=", "");

						if (sst == null || sst.equals("")) {
							sst = "0";
						}

						AppConfig.ssTime = sst;
					} else if (items[i].startsWith("USERID=")) {
						c.setUserId(items[i].replace("USERID=", ""));
					}
				}
			}
		} else if (function.equals("GETOPT")) {
			// The GETOPT body from offset 19 is split into segments, each ended by byte 3, in this
			// order: month list, year, the hot item record, a comma list of expire codes, then
			// option entries. itemIndex counts the segments already consumed, and start marks
			// where the current one began.
			request.hotQuoteFlag = f.readInt(buf, 11);
			request.count = f.readInt(buf, 15);

			int k = 1;
			int j = 0;
			// 0:hotSubMonthIndex, 1:hotSubYearIndex, 2:hotStk, 3:expCode, 4:ctItems
			int itemIndex = 0;
			int start = 19;
			for (int i = 19; i < buf.length; i++) {
				if (buf[i] == (byte) 3) {
					if (itemIndex == 0) {
						int[] hotSubMonthIndexData = new int[2];
						// Months come packed two characters each: 0103 gives rows {01, Opt01} and
						// {03, Opt03}. An odd trailing character is dropped by the integer
						// division.
						String hotSubMonthIndex = f.readString(buf, start, i - start);
						hotSubMonthIndexData[0] = hotSubMonthIndex.length() / 2;
						hotSubMonthIndexData[1] = 2;

						request.optionMonths = (String[][]) Array.newInstance(
								String.class, hotSubMonthIndexData);
						for (int l = 0; l < hotSubMonthIndexData[0]; l++) {
							request.optionMonths[l][1] = "Opt"
									+ hotSubMonthIndex.substring(0, 2);
							request.optionMonths[l][0] = hotSubMonthIndex.substring(0, 2);
							hotSubMonthIndex = hotSubMonthIndex.substring(2,
									hotSubMonthIndex.length());
						}
						itemIndex++;
						start = i + 1;
					} else if (itemIndex == 1) {
						request.optionYear = f.readString(buf, start, i - start);
						itemIndex++;
						start = i + 1;
					} else if (itemIndex == 2) {
						request.itemArray = new StockData[1];
						request.itemArray[0] = new StockData();

						// The length includes the closing byte 3, so parseEntry sees the record
						// end and runs its derived steps.
						parseEntry(context, request.itemArray[0],
								f.readBytes(buf, start, i - start + 1), false, type);
						itemIndex++;
						start = i + 1;
					} else if (itemIndex == 3) {
						String expCode = f.readString(buf, start, i - start);

						// Splits the comma list into expireCodes, growing the array by one per
						// code. The piece after the last comma is added after the loop, so A,B,C
						// gives {A, B, C} and an empty segment gives one empty code. If request
						// already held expireCodes, the new codes are appended to them.
						while (expCode.indexOf(",") > -1) {

							if (request.expireCodes == null) {
								request.expireCodes = new String[1];
								request.expireCodes[0] = expCode.substring(0,
										expCode.indexOf(","));
							} else {
								String[] oldCodes = request.expireCodes;
								request.expireCodes = null;
								request.expireCodes = new String[oldCodes.length + 1];
								System.arraycopy(oldCodes, 0, request.expireCodes, 0,
										oldCodes.length);
								request.expireCodes[oldCodes.length] = expCode.substring(0,
										expCode.indexOf(","));
							}

							expCode = expCode.substring(
									expCode.indexOf(",") + 1, expCode.length());
						}

						if (request.expireCodes == null) {
							request.expireCodes = new String[1];
							request.expireCodes[0] = expCode.substring(0,
									expCode.length());
						} else {
							String[] oldCodes = request.expireCodes;
							request.expireCodes = null;
							request.expireCodes = new String[oldCodes.length + 1];
							System.arraycopy(oldCodes, 0, request.expireCodes, 0,
									oldCodes.length);
							request.expireCodes[oldCodes.length] = expCode.substring(0,
									expCode.length());
						}

						// itemArray is enlarged to two slots per expire code plus the hot item
						// kept at index 0, so 3 codes give 7 slots.
						StockData[] tempStockDatas = request.itemArray;
						request.itemArray = null;
						request.itemArray = new StockData[request.expireCodes.length * 2
								+ tempStockDatas.length];
						System.arraycopy(tempStockDatas, 0, request.itemArray, 0,
								tempStockDatas.length);
						itemIndex++;
						start = i + 1;
					} else {
						// 偶數筆放前半段, 奇數筆放在 count 之後
						if (j % 2 == 0) {
							// j numbers the entries. Even entries fill 1, 2, 3... and odd entries
							// fill count+1, count+2..., with k advanced after each odd entry. With
							// count 3, entries 0-5 land at 1, 4, 2, 5, 3 and 6. The indices stay
							// inside the array only while count does not exceed the number of
							// expire codes.
							request.itemArray[k] = new StockData();
							parseEntry(context, request.itemArray[k],
									f.readBytes(buf, start, i - start + 1), false, type);
						} else {
							request.itemArray[request.count + k] = new StockData();
							parseEntry(context, request.itemArray[request.count + k],
									f.readBytes(buf, start, i - start + 1), false, type);
							k++;
						}
						j++;
						start = i + 1;
					}
				}
			}
		} else if (function.equals("GETOPTEX")) {
			// 0:hotSubMonthIndex, 1:hotSubYearIndex, 2:hotStk, 3:expCode,
			// 4:ctItems
			request.hotQuoteFlag = f.readInt(buf, 11);
			request.count = f.readInt(buf, 15);

			StringBuffer buffer = new StringBuffer();
			buffer.append("GETOPTEX: ").append(request.hotQuoteFlag + "==" + request.count)
					.append("\n");

			// GETOPTEX carries the same parts as GETOPT, but as text blocks split by
			// RECORD_SEPARATOR, with comma-separated months. itemArray is sized from the header
			// count up front: slot 0 is the hot item, and 1..count and count+1..2*count take the
			// entries alternately.
			int start = 19;
			String[] blocks = f.readString(buf, start, buf.length - start).split(
					RECORD_SEPARATOR);
			request.itemArray = new StockData[request.count * 2 + 1];
			int k = request.count;
			int itemCount = 1;
			int j = 0;
			for (int i = 0; i < blocks.length; i++) {
				buffer.append(blocks[i]);

				switch (i) {
				case 0:
					// hotSubMonthIndex
					int[] hotSubMonthIndexData = new int[2];
					// Months are comma-separated here: 01,03 gives {01, Opt01} and {03, Opt03}.
					String[] temp = blocks[i].trim().split(",");
					hotSubMonthIndexData[0] = temp.length;
					hotSubMonthIndexData[1] = 2;
					request.optionMonths = (String[][]) Array.newInstance(String.class,
							hotSubMonthIndexData);
					for (int l = 0; l < temp.length; l++) {
						request.optionMonths[l][1] = "Opt" + temp[l];
						request.optionMonths[l][0] = temp[l];
					}
					break;
				case 1:
					// hotSubYearIndex
					request.optionYear = blocks[i].trim();
					break;
				case 2:
					request.itemArray[0] = new StockData();
					// The block is wrapped in FIELD_SEPARATOR and RECORD_SEPARATOR to form a
					// record parseEntry can read, so the block text must begin with a field code.
					parseEntry(
							context,
							request.itemArray[0],
							f.stringToBytes(FIELD_SEPARATOR + blocks[i].trim()
									+ RECORD_SEPARATOR), false, type);
					// Flags are cleared so this freshly built item carries no change marks.
					clearUpdateFlags(request.itemArray[0]);
					break;
				case 3:
					// expCode
					temp = blocks[i].trim().split(",");
					request.expireCodes = temp;
					break;
				default:
					int index = 0;
					// Odd itemCount values take 1, 2, ... through j, and even ones take count+1,
					// count+2, ... through k. With count 2, blocks 4-7 land at 1, 3, 2 and 4.
					if (itemCount % 2 == 1) {
						j++;
						index = j;
					} else {
						k++;
						index = k;
					}

					request.itemArray[index] = new StockData();

					// A block of just 0 means no product. The item gets an empty code and the
					// OPTION_NO_PRODUCT text as its remark instead of being parsed.
					if (blocks[i].trim().equals("0")) {
						request.itemArray[index].stockCode = "";
						request.itemArray[index].remark = t
								.getString("OPTION_NO_PRODUCT");
					} else {
						parseEntry(context, request.itemArray[index],
								f.stringToBytes(FIELD_SEPARATOR + blocks[i].trim()
										+ RECORD_SEPARATOR),

								false, type);
					}
					clearUpdateFlags(request.itemArray[index]);
					itemCount++;
					break;
				}
			}

			DratetoLog.logDebug(buffer.toString());
		} else if (function.equals("GETTD")) {
			request.hotQuoteFlag = f.readInt(buf, 11);
			request.count = f.readInt(buf, 15);
			request.headerText = f.readString(buf, 11, buf.length - 11);
		} else if (function.equals("GETSTKGRP")) {
			request.hotQuoteFlag = f.readInt(buf, 11);
			request.count = f.readInt(buf, 15);
			// The header int at 15 is the record count, and records start at 19. A zero count
			// skips parseEntries, which would otherwise write slot 0 of an empty itemArray.
			if (request.count > 0) {
				parseEntries(context, dispatcher.requestInfo, request, function,
						f.readBytes(buf, 19, buf.length - 19), request.count, type);
			}
		} else if (function.equals("GETRANGE")
				|| function.equals("GETHOT")
				|| function.equals("GETRANK")) {
			request.hotQuoteFlag = f.readInt(buf, 11);
			request.count = f.readInt(buf, 15);
			// the list screens read the number of items in this reply as rowCount
			request.rowCount = request.count;
			if (request.count > 0) {
				parseEntries(context, dispatcher.requestInfo, request, function,
						f.readBytes(buf, 19, buf.length - 19), request.count, type);
			}
		} else if (function.equals("GETSTK")
				|| function.equals("QRYSTK")) {
			request.hotQuoteFlag = f.readInt(buf, 11);
			request.count = f.readInt(buf, 15);
			if (request.count > 0) {
				parseEntries(context, dispatcher.requestInfo, request, function,
						f.readBytes(buf, 19, buf.length - 19), request.count, type);
			}

		} else if (function.equals("GETTICK")) {
			// GETTICK header: the day's trade count, a further int, and the number of trades in
			// this reply; trades start at 23. Each trade is a semicolon-separated record of
			// space-separated columns; the first six are copied and column 6 is set to NO.
			request.hotQuoteFlag = f.readInt(buf, 11);
			request.hasHotQuoteFlag = f.readInt(buf, 15);
			request.count = f.readInt(buf, 19);
			// The tick screens read the trades in this reply as rowCount and all of the day's
			// trades, the first number, as retryCount.
			request.rowCount = request.count;
			request.retryCount = request.hotQuoteFlag;

			String data = f.readString(buf, 23, buf.length - 23);

			// factor is the I_E3 multiplier of the requested stock, or null when it has none. It
			// is applied to price columns 1-3 only.
			String factor = null;
			if (dispatcher.requestInfo != null
					&& dispatcher.requestInfo.stock != null) {
				factor = ResponseParser.getScaleFactor(dispatcher.requestInfo.stock);
			}

			int[] tickData = new int[2];
			tickData[0] = request.count;
			tickData[1] = 7;
			request.rows = (String[][]) Array.newInstance(String.class, tickData);

			String[] records = data.split(";");
			for (int i = 0; i < request.count; i++) {
				String[] items = records[i].split(SPACE);
				for (int j = 0; j < 6; j++) {
					request.rows[i][j] = items[j];
					if (factor != null && (j == 1 || j == 2 || j == 3))
						request.rows[i][j] = multiplyDecimal(request.rows[i][j], factor);

					// For market 06, column 4 is divided by the stock's scale and trailing zeros
					// are trimmed. With scale 1000, 2500 gives 2.5, and 3000 gives 3.0 and then 3.
					if (j == 4) {
						if (dispatcher.requestInfo.stock.marketType.equals("06")) {
							String jiValue = trimTrailingZeros(String
									.valueOf(Double.valueOf(items[j])
											/ dispatcher.requestInfo.stock.scale));
							request.rows[i][j] = jiValue;
						} else {
							request.rows[i][j] = items[j];
						}
					}
				}

				request.rows[i][6] = "NO";

				// Six-digit times get colons, so 093015 becomes 09:30:15. Other lengths are left
				// as sent.
				if (request.rows[i][0].length() == 6) {
					StringBuilder timeBuilder = new StringBuilder(
							request.rows[i][0]).insert(2, ":");
					timeBuilder.insert(5, ":");
					request.rows[i][0] = timeBuilder.toString();
				}
			}
		} else if (function.equals("GETETICK")) {
			request.hotQuoteFlag = f.readInt(buf, 11);
			request.hasHotQuoteFlag = f.readInt(buf, 15);
			request.count = f.readInt(buf, 19);
			// The tick screens read the trades in this reply as rowCount and all of the day's
			// trades, the first number, as retryCount.
			request.rowCount = request.count;
			request.retryCount = request.hotQuoteFlag;

			String data = f.readString(buf, 23, buf.length - 23);

			// Unlike GETTICK, each row keeps every column of its record and no scaling is applied.
			// Four-digit times such as 0930 become 09:30.
			request.rows = new String[request.count][];
			String[] records = data.split(";");
			for (int i = 0; i < request.count; i++) {
				request.rows[i] = records[i].split(SPACE);
				if (request.rows[i][0].length() == 6) {
					StringBuilder timeBuilder = new StringBuilder(
							request.rows[i][0]).insert(2, ":");
					timeBuilder.insert(5, ":");
					request.rows[i][0] = timeBuilder.toString();
				} else if (request.rows[i][0].length() == 4) {
					StringBuilder timeBuilder = new StringBuilder(
							request.rows[i][0]).insert(2, ":");
					request.rows[i][0] = timeBuilder.toString();
				}
			}
		} else if (function.equals("GETFILE")) {
			// GETFILE has a fixed layout: 21 bytes of text at 11, a 15-byte stamp at 32, the
			// payload length at 47 and a status byte at 51. The payload from byte 52 is copied
			// only when the status is 1.
			request.infoText = f.readString(buf, 11, 21);
			request.fileStamp = f.readBytes(buf, 32, 15);
			int totalLen = f.readInt(buf, 47);
			request.statusByte = buf[51];
			if (request.statusByte == 1) {
				request.extraPayload = f.readBytes(buf, 52, totalLen);
			}
		} else if (function.equals("GETDEALSD")) {
			// The GETDEALSD body from 23 is a run of price and volume pairs. Byte 32 ends a price,
			// and byte 59 ends its volume and moves k to the next pair. The arrays are sized by
			// the header count, so more pairs than that throw.
			request.hotQuoteFlag = f.readInt(buf, 11);
			request.dataType = f.readInt(buf, 15);
			request.count = f.readInt(buf, 19);
			request.dealPrices = new String[request.count];
			request.dealVolumes = new String[request.count];

			int start = 23;
			int k = 0;
			String factor = null;
			if (dispatcher.requestInfo != null && dispatcher.requestInfo.stock != null) {
				factor = ResponseParser.getScaleFactor(dispatcher.requestInfo.stock);
			}

			for (int i = 23; i < buf.length; i++) {
				if (buf[i] == (byte) 32) {
					request.dealPrices[k] = f.readString(buf, start, i - start);

					if (factor != null) {
						request.dealPrices[k] = multiplyDecimal(request.dealPrices[k], factor);
					}

					start = i + 1;
				} else if (buf[i] == (byte) 59) {
					String rawData = f.readString(buf, start, i - start);

					// Market 06 volumes are divided by the stock's scale, as in GETTICK column 4.
					// Other markets keep the raw text.
					request.dealVolumes[k] = dispatcher.requestInfo.stock.marketType
							.equals("06") ? trimTrailingZeros(String
							.valueOf(Double.valueOf(rawData)
									/ dispatcher.requestInfo.stock.scale)) : rawData;
					start = i + 1;
					k++;
				}
			}
		} else if (function.equals("GETNEWS")) {
			// GETNEWS: the count is at 11 and records start at 15. Each record is a 15-byte text,
			// four int lengths, another 15-byte text, then four strings of those lengths, so it
			// spans 46 bytes plus the four lengths. Records fill rows from the last one backwards:
			// with 3 records, the first in the buffer lands in row 2. groupRows and news refer to
			// the same array.
			request.hotQuoteFlag = f.readInt(buf, 11);
			int[] newsData = new int[2];
			newsData[0] = request.hotQuoteFlag;
			newsData[1] = 6;
			request.groupRows = request.news = (String[][]) Array.newInstance(String.class, newsData);

			int itemCount = 15;

			for (int i = request.hotQuoteFlag - 1; i > -1; i--) {
				request.news[i][0] = f.readString(buf, itemCount, 15);
				itemCount += 15;
				int temp = f.readInt(buf, itemCount);
				itemCount += 4;
				int temp2 = f.readInt(buf, itemCount);
				itemCount += 4;
				int temp3 = f.readInt(buf, itemCount);
				itemCount += 4;
				int temp4 = f.readInt(buf, itemCount);
				itemCount += 4;
				request.news[i][1] = f.readString(buf, itemCount, 15);
				itemCount += 15;
				request.news[i][2] = f.readString(buf, itemCount, temp);
				itemCount += temp;
				request.news[i][3] = f.readString(buf, itemCount, temp2);
				itemCount += temp2;
				request.news[i][4] = f.readString(buf, itemCount, temp3);
				itemCount += temp3;
				request.news[i][5] = f.readString(buf, itemCount, temp4);
				itemCount += temp4;
			}
		} else if (function.equals("NEWSDOC")) {
			request.headerText = f.readString(buf, 11, buf.length - 11);
		} else if (function.equals("SETALERT")) {

		} else if (function.equals("GETALERT")) {

			// The GETALERT body is wrapped in FIELD_SEPARATOR and RECORD_SEPARATOR so every record
			// is read the same way. Records are cut off the front of data until no char 3 is left,
			// and alerts and request.count grow by one per record.
			String data = f.readString(buf, 11, buf.length - 11);
			if (data.length() > 0) {
				data = FIELD_SEPARATOR + data + RECORD_SEPARATOR;
				request.count = 0;
				while (data.indexOf((char) 3) > -1) {

					int index = 0;
					if (request.alerts == null) {
						index = 0;
						request.alerts = new String[1][4];
					} else {

						int[] newData = new int[2];
						String[][] oldAlerts = request.alerts;
						request.alerts = null;
						newData[0] = oldAlerts.length + 1;
						newData[1] = 4;
						request.alerts = (String[][]) Array.newInstance(
								String.class, newData);
						System.arraycopy(oldAlerts, 0, request.alerts, 0, oldAlerts.length);
						index = oldAlerts.length;
					}

					request.count++;

					// 前兩個欄位不保留
					data.substring(0, data.indexOf((char) 2));
					data = data.substring(data.indexOf((char) 2) + 1,
							data.length());
					data.substring(0, data.indexOf((char) 2));
					data = data.substring(data.indexOf((char) 2) + 1,
							data.length());

					request.alerts[index][0] = data.substring(0,
							data.indexOf((char) 2));
					data = data.substring(data.indexOf((char) 2) + 1,
							data.length());
					request.alerts[index][1] = data
							.substring(0, data.indexOf((char) 2));

					// Column 1 is padded to two characters, so 5 becomes 05.
					if (request.alerts[index][1].length() < 2) {
						request.alerts[index][1] = "0" + request.alerts[index][1];
					}

					data = data.substring(data.indexOf((char) 2) + 1,
							data.length());
					request.alerts[index][2] = data
							.substring(0, data.indexOf((char) 2));
					data = data.substring(data.indexOf((char) 2) + 1,
							data.length());
					request.alerts[index][3] = data.substring(0,
							data.indexOf(RECORD_SEPARATOR.charAt(0)));
					data = data.substring(
							data.indexOf(RECORD_SEPARATOR.charAt(0)) + 1,
							data.length());

					// alertStocks keeps one row per distinct alert code (column 0), holding that
					// alert's column 3. For duplicate codes, the first alert's value stays.
					if (request.alertStocks == null) {
						int dimensions[] = { 1, 2 };
						request.alertStocks = (String[][]) Array.newInstance(String.class,
								dimensions);
						request.alertStocks[0][0] = request.alerts[index][0];
						request.alertStocks[0][1] = request.alerts[index][3];
					} else {
						boolean newArray = true;
						for (int p = 0; p < request.alertStocks.length; p++) {
							if (request.alertStocks[p][0].equals(request.alerts[index][0])) {
								newArray = false;
								break;
							}
						}

						if (newArray) {
							int dimensions[] = new int[2];
							String[][] oldStocks = request.alertStocks;
							request.alertStocks = null;
							dimensions[0] = oldStocks.length + 1;
							dimensions[1] = 2;
							request.alertStocks = (String[][]) Array.newInstance(
									String.class, dimensions);
							System.arraycopy(oldStocks, 0, request.alertStocks, 0,
									oldStocks.length);
							request.alertStocks[oldStocks.length][0] = request.alerts[index][0];
							request.alertStocks[oldStocks.length][1] = request.alerts[index][3];
						}
					}
				}
			}
		} else if (function.equals("GETCHART")) {
			// GETCHART: three header ints, then one semicolon-terminated bar per record from 23.
			// chartType from the request decides which lists exist and how each bar's leading
			// token is cut. Types 1 and 2 have a 4-character token and no open/high/low, types 3,
			// 4, 8, 9 and A have a 12-character token, and all others have an 8-character token.
			request.hotQuoteFlag = f.readInt(buf, 11);
			request.dataType = f.readInt(buf, 15);
			request.count = f.readInt(buf, 19);
			// The chart screens count bars in rowCount and retryCount.
			request.rowCount = request.count;
			request.retryCount = request.count;

			String chartType = dispatcher.requestInfo.chartType;

			String factor = null;
			if (dispatcher.requestInfo != null
					&& dispatcher.requestInfo.stock != null) {
				factor = ResponseParser.getScaleFactor(dispatcher.requestInfo.stock);
			}

			if (chartType.equals("1") || chartType.equals("2")) {
				request.amountList = new String[request.count];
				request.rateList = new String[request.count];
			} else if (chartType.equals("3") || chartType.equals("4")
					|| chartType.equals("8") || chartType.equals("9")
					|| chartType.equals("A")) {

				request.codeList = new String[request.count];
				request.priceList = new String[request.count];
				request.volumeList = new String[request.count];
				request.amountList = new String[request.count];
				request.rateList = new String[request.count];
				request.openPrices = new float[request.count];
				request.highPrices = new float[request.count];
				request.lowPrices = new float[request.count];
			} else {
				request.codeList = new String[request.count];
				request.priceList = new String[request.count];
				request.volumeList = new String[request.count];
				request.openPrices = new float[request.count];
				request.highPrices = new float[request.count];
				request.lowPrices = new float[request.count];
			}

			request.closePrices = new float[request.count];
			request.volumes = new long[request.count];

			String remaining = f.readString(buf, 23, buf.length - 23);
			for (int i = 0; i < request.count; i++) {
				String head = remaining.substring(0, remaining.indexOf(' '));
				String rest = remaining.substring(remaining.indexOf(' ') + 1,
						remaining.length());

				// Example for type 3: token 123456789012 gives 1234, 56, 78, 90 and 12 in
				// codeList, priceList, volumeList, amountList and rateList.
				if (chartType.equals("1") || chartType.equals("2")) {
					request.amountList[i] = head.substring(0, 2);
					request.rateList[i] = head.substring(2, 4);
				} else if (chartType.equals("3") || chartType.equals("4")
						|| chartType.equals("8") || chartType.equals("9")
						|| chartType.equals("A")) {

					request.codeList[i] = head.substring(0, 4);
					request.priceList[i] = head.substring(4, 6);
					request.volumeList[i] = head.substring(6, 8);
					request.amountList[i] = head.substring(8, 10);
					request.rateList[i] = head.substring(10, 12);
				} else {
					request.codeList[i] = head.substring(0, 4);
					request.priceList[i] = head.substring(4, 6);
					request.volumeList[i] = head.substring(6, 8);
				}

				// Open, high and low are read only for chart types other than 1 and 2. highest and
				// lowest then track the high and low prices across bars.
				if (!chartType.equals("1") && !chartType.equals("2")) {
					request.openPrices[i] = Float.parseFloat(rest.substring(0,
							rest.indexOf(' ')));
					rest = rest.substring(rest.indexOf(' ') + 1,
							rest.length());

					request.highPrices[i] = Float.parseFloat(rest.substring(0,
							rest.indexOf(' ')));
					rest = rest.substring(rest.indexOf(' ') + 1,
							rest.length());

					request.lowPrices[i] = Float.parseFloat(rest.substring(0,
							rest.indexOf(' ')));
					rest = rest.substring(rest.indexOf(' ') + 1,
							rest.length());

					// Scaling round-trips through text (String.valueOf of the float,
					// multiplyDecimal, parseFloat), so results carry float precision.
					if (factor != null) {
						request.openPrices[i] = Float.parseFloat(multiplyDecimal(
								String.valueOf(request.openPrices[i]), factor));
						request.highPrices[i] = Float.parseFloat(multiplyDecimal(
								String.valueOf(request.highPrices[i]), factor));
						request.lowPrices[i] = Float.parseFloat(multiplyDecimal(
								String.valueOf(request.lowPrices[i]), factor));
					}

					if (i == 0) {
						request.highest = request.highPrices[i];
						request.lowest = request.lowPrices[i];
					}

					if (request.highest < request.highPrices[i]) {
						request.highest = request.highPrices[i];
					}

					if (request.lowest > request.lowPrices[i]) {
						request.lowest = request.lowPrices[i];
					}
				}

				request.closePrices[i] = Float.parseFloat(rest.substring(0,
						rest.indexOf(' ')));
				rest = rest.substring(rest.indexOf(' ') + 1,
						rest.length());

				if (factor != null) {
					request.closePrices[i] = Float.parseFloat(multiplyDecimal(
							String.valueOf(request.closePrices[i]), factor));
				}

				// 類型 1 以成交價計算最高、最低
				if (chartType.equals("1")) {
					// For type 1, highest and lowest are taken from the close prices instead; type
					// 2 never sets them.
					if (i == 0) {
						request.highest = request.closePrices[i];
						request.lowest = request.closePrices[i];
					}

					if (request.highest < request.closePrices[i]) {
						request.highest = request.closePrices[i];
					}

					if (request.lowest > request.closePrices[i]) {
						request.lowest = request.closePrices[i];
					}
				}

				request.volumes[i] = Long.parseLong(rest.substring(0,
						rest.indexOf(';')));
				remaining = rest.substring(rest.indexOf(';') + 1,
						rest.length());
			}

			// Text left after the bars is a trailer: last close, last volume and a last value,
			// separated by single spaces and ended by a semicolon.
			if (remaining.length() > 0) {
				request.lastClose = Float.parseFloat(remaining.substring(0,
						remaining.indexOf(' ')));
				remaining = remaining.substring(remaining.indexOf(' ') + 1,
						remaining.length());

				if (factor != null) {
					request.lastClose = Float.parseFloat(multiplyDecimal(
							String.valueOf(request.lastClose), factor));
				}

				request.lastVolume = Long.parseLong(remaining.substring(0,
						remaining.indexOf(' ')));
				remaining = remaining.substring(remaining.indexOf(' ') + 1,
						remaining.length());

				request.lastValue = Float.parseFloat(remaining.substring(0,
						remaining.indexOf(';')));
			}
		} else if (function.equals("GETCHART2")) {
			request.cachedBytes = new byte[buf.length - 11];
			System.arraycopy(buf, 11, request.cachedBytes, 0, buf.length - 11);
		} else if (function.equals("GETTS")) {
			request.cachedBytes = new byte[buf.length - 11];
			System.arraycopy(buf, 11, request.cachedBytes, 0, buf.length - 11);
		} else if (function.equals("GETNC")) {
			request.cachedBytes = new byte[buf.length - 11];
			System.arraycopy(buf, 11, request.cachedBytes, 0, buf.length - 11);

		} else if (function.equals("GETNCEX")) {
			request.cachedBytes = new byte[buf.length - 11];
			System.arraycopy(buf, 11, request.cachedBytes, 0, buf.length - 11);

		} else if (function.equals("GETJW")) {
			request.cachedBytes = new byte[buf.length - 11];
			System.arraycopy(buf, 11, request.cachedBytes, 0, buf.length - 11);

		} else if (function.equals("GETWRNTDT")) {
			request.warrantData = f.readString(buf, 11, buf.length - 11);
		} else if (function.equals("GETWRNTTG")) {

			String data = f.readString(buf, 11, buf.length - 11);
			if (data.length() > 0) {
				// GETWRNTTG: CRs are dropped, and each LF line is split on = into its parts, so a
				// line without = becomes a one-element row. An empty body leaves rows as it was.
				String arrayData[] = data.replaceAll("\r", "").split("\n");
				request.rows = new String[arrayData.length][];
				for (int i = 0; i < arrayData.length; i++) {
					request.rows[i] = arrayData[i].split("=");
				}
			}
		} else if (function.equals("QRYWRNTDT")) {
			request.warrantData = f.readString(buf, 11, buf.length - 11);
			request.warrantLines = request.warrantData.split("\r\n");
		} else if (function.equals("WRNTINFO")) {
			request.warrantData = f.readString(buf, 11, buf.length - 11);
			request.warrantLines = request.warrantData.split("\r\n");
		} else if (function.equals("CALCWRNT")) {
			request.warrantData = f.readString(buf, 11, buf.length - 11);
			request.warrantLines = request.warrantData.split("\r\n");
		} else if (function.equals("WRNTHEDGE")) {
			// WRNTHEDGE: the first CRLF line is the count, and each further line is a row split on
			// _. A blank first line or a one-line body gives count 0 and leaves hedgeRows
			// unchanged; otherwise hedgeRows is cleared first.
			String data = f.readString(buf, 11, buf.length - 11);
			String[] tempArray = data.split("\r\n");
			if (tempArray != null) {
				if (tempArray[0].equals("") == false && tempArray.length > 1) {
					request.hedgeCount = Integer.parseInt(tempArray[0]);
					request.hedgeRows.clear();
					for (int i = 1; i < tempArray.length; i++) {
						request.hedgeRows.add(tempArray[i].split("_"));
					}
				} else {
					request.hedgeCount = 0;
				}
			} else {
				request.hedgeCount = 0;
			}
		} else if (function.equals("GETFOT")) {
			// GETFOT has one comma-separated line per item (code, name, price, date), and shorter
			// lines leave the missing columns null. An empty body still splits into one empty
			// line, so count is 1 with all columns null.
			String string = f.readString(buf, 11, buf.length - 11);
			DratetoLog.logDebug("GETFOT: " + string);
			String arrays[] = string.split("\n");

			if (arrays.length > 0) {
				request.count = arrays.length;
				request.fotCodes = new String[arrays.length];
				request.fotNames = new String[arrays.length];
				request.fotPrices = new String[arrays.length];
				request.fotDates = new String[arrays.length];

				for (int i = 0; i < arrays.length; i++) {
					String element[] = arrays[i].split("\\,");
					if (element.length > 1) {
						request.fotCodes[i] = element[0];
					}
					if (element.length > 2) {
						request.fotNames[i] = element[1];
					}
					if (element.length > 2) {
						request.fotPrices[i] = element[2];
					}
					if (element.length > 3) {
						request.fotDates[i] = element[3];
					}
				}
			} else {
				request.count = 0;
			}
		} else if (function.equals("CPNOASMS")) {
			// Each CRLF line must be key=value. Only the value is kept, in line order, and a line
			// without = throws.
			String data = f.readString(buf, 11, buf.length - 11);
			String[] rows = data.split("\r\n");
			request.values = new String[rows.length];
			for (int j = 0; j < rows.length; j++) {
				String[] pair = rows[j].split("=");
				request.values[j] = pair[1];
			}
		} else if (function.equals("CPNOAUTH")) {
			String data = f.readString(buf, 11, buf.length - 11);
			String[] rows = data.split("\r\n");
			request.values = new String[rows.length];
			for (int j = 0; j < rows.length; j++) {
				String[] pair = rows[j].split("=");
				request.values[j] = pair[1];
			}
		} else if (function.equals("GFQS")) {
			// For the special stock code, GFQS yields comma-separated values. Any other code keeps
			// the raw body like the other cached replies.
			if (dispatcher.requestInfo != null
					&& !TextUtils.isEmpty(dispatcher.requestInfo.code)
					&& dispatcher.requestInfo.code.equals(RequestBuilder
							.getSpecialStockCode())) {
				DratetoLog.logDebug("GetFQSSpStkTxInfoParser == "
						+ ByteCodec.decode(buf));
				if (buf != null) {
					request.values = ByteCodec.decode(buf, 11, buf.length - 11)
							.split(",");
				}
			} else {
				request.cachedBytes = new byte[buf.length - 11];
				System.arraycopy(buf, 11, request.cachedBytes, 0, buf.length - 11);
			}
		} else if (function.equals("GETCHART2")) {
			request.cachedBytes = new byte[buf.length - 11];
			System.arraycopy(buf, 11, request.cachedBytes, 0, buf.length - 11);
		} else if (function.equals("GETSUB") || function.equals("SETSUB") || function.equals("GETIPO")) {
			// the subscription screens read the reply text from cachedBytes (parseTable,
			// parseRecordList, parseFieldSet)
			request.cachedBytes = new byte[buf.length - 11];
			System.arraycopy(buf, 11, request.cachedBytes, 0, buf.length - 11);
		}
	}

	/**
	 * Reads datarow quote records from buf into a new itemArray. Fields are applied as they close;
	 * at each char 3 the last field is applied and the derived steps run on that item before the
	 * next StockData is created. Records beyond datarow all go into the last item. applyField's
	 * return value is ignored here, so a code mismatch does not stop the record.
	 */
	private static void parseEntries(ScreenContext context,
			AuthResult authResult, RequestPacket request, String function,
			byte[] buf, int datarow, INetworkHandle.RouteType type) {

		request.itemArray = new StockData[datarow];
		request.itemArray[0] = new StockData();

		char field = 0;
		int dataStart = 0;
		int itemIndex = 0;
		for (int i = 0; i < buf.length; i++) {
			if (buf[i] == (byte) 3) {
				applyField(request.itemArray[itemIndex], field, buf, dataStart, i
						- dataStart, false, type, context);

				// IOPV is computed from the raw volumes before scalePrices, which then divides
				// iopv together with the volumes, so all three end up in the same unit.
				if (request.itemArray[itemIndex].iopvDirty) {
					updateIopv(request.itemArray[itemIndex]);
				}

				// Every volume field is scaled here because each item is new; parseEntry instead
				// scales only the fields that changed.
				ResponseParser.scalePrices(request.itemArray[itemIndex]);

				if (request.itemArray[itemIndex].turnoverDirty) {
					updateTurnoverRatio(request.itemArray[itemIndex]);
				}

				if (request.itemArray[itemIndex].amplitudeDirty) {
					updateAmplitude(request.itemArray[itemIndex]);
				}

				if (request.itemArray[itemIndex].changeDirty) {
					updateChange(request.itemArray[itemIndex]);
				}

				if (request.itemArray[itemIndex].fiveVolumeDirty) {
					applyFiveVolumes(request.itemArray[itemIndex]);
				}

				updateTotalAmount(context, request.itemArray[itemIndex]);

				// Flags are cleared before tick merging and extra scaling, so items built from a
				// list reply carry no change marks.
				clearUpdateFlags(request.itemArray[itemIndex]);

				mergeTickExtra(request.itemArray[itemIndex]);

				// applyExtraScale multiplies prices by I_E3 here because list records are parsed
				// with push false, and applyField scales prices only for pushes.
				if (request.itemArray[itemIndex].attributes.containsKey("I_E3")) {
					applyExtraScale(request.itemArray[itemIndex]);
				}

				// Market 06 items with reference price 0 get a neutral amplitude and change,
				// replacing the ! sign that updateChange gives when the reference is 0.
				if (null != request.itemArray[itemIndex].marketType
						&& true == request.itemArray[itemIndex].marketType
								.equals("06")
						&& null != request.itemArray[itemIndex].referencePrice
						&& true == request.itemArray[itemIndex].referencePrice.equals("0")) {
					request.itemArray[itemIndex].amplitude = "0";
					request.itemArray[itemIndex].changeSign = "=";
					request.itemArray[itemIndex].change = "0";
					request.itemArray[itemIndex].changePercent = "0";
				}

				// This guard keeps itemIndex below datarow, so extra records are applied to the
				// last item.
				if (itemIndex + 1 < datarow) {
					itemIndex++;
					request.itemArray[itemIndex] = new StockData();
				}

				field = 0;

			} else if (buf[i] == 2) {
				// field is 0 until the first char 2 of a record, so no text before it is applied.
				// The byte after char 2 is the field code, and its value starts one byte later.
				if (field != 0) {
					applyField(request.itemArray[itemIndex], field, buf, dataStart, i
							- dataStart, false, type, context);
				}

				field = (char) buf[++i];
				dataStart = i + 1;

			}
		}
	}

	/**
	 * For market 06 only, divides each present volume and value field by the stock's scale: with
	 * scale 1000, totalVolume 1500 becomes 1.5 and 0 becomes 0.0. Each call divides again, so it
	 * must run once per raw value; parseEntry relies on scaleNewVolumes for that. Bid and ask
	 * volumes are then formatted by formatPrice, but five volumes and tick column 4 are not.
	 * Non-numeric text throws NumberFormatException to the caller.
	 */
	public static void scalePrices(StockData stockData) {
		double calculateValue = 0;

		if (stockData != null && stockData.marketType != null
				&& true == stockData.marketType
						.equalsIgnoreCase("06")) {

			if (stockData.totalVolume != null) {
				calculateValue = Double.valueOf(stockData.totalVolume) / stockData.scale;
				stockData.totalVolume = String.valueOf(calculateValue);
			}

			if (stockData.tradeVolume != null) {
				calculateValue = Double.valueOf(stockData.tradeVolume) / stockData.scale;
				stockData.tradeVolume = String.valueOf(calculateValue);
			}

			if (stockData.amount != null) {
				calculateValue = Double.valueOf(stockData.amount) / stockData.scale;
				stockData.amount = String.valueOf(calculateValue);
			}

			if (stockData.finalPrice != null) {
				calculateValue = Double.valueOf(stockData.finalPrice) / stockData.scale;
				stockData.finalPrice = String.valueOf(calculateValue);
			}

			if (stockData.totalSellVolume != null) {
				calculateValue = Double.valueOf(stockData.totalSellVolume) / stockData.scale;
				stockData.totalSellVolume = String.valueOf(calculateValue);
			}

			if (stockData.iopv != null) {
				calculateValue = Double.valueOf(stockData.iopv) / stockData.scale;
				stockData.iopv = String.valueOf(calculateValue);
			}

			if (stockData.tradeValue != null) {
				calculateValue = Double.valueOf(stockData.tradeValue) / stockData.scale;
				stockData.tradeValue = String.valueOf(calculateValue);
			}

			if (stockData.bidVolumes != null) {
				PriceFormatter f = PriceFormatter.getInstance();
				for (int i = 0; i < stockData.bidVolumes.length; i++) {
					if (stockData.bidVolumes[i] != null) {
						calculateValue = Double.valueOf(stockData.bidVolumes[i])
								/ stockData.scale;
						String valueString = f.formatPrice(stockData.marketType,
								String.valueOf(calculateValue));
						stockData.bidVolumes[i] = valueString;
					}
				}
			}

			if (stockData.askVolumes != null) {
				PriceFormatter f = PriceFormatter.getInstance();
				for (int i = 0; i < stockData.askVolumes.length; i++) {
					if (stockData.askVolumes[i] != null) {
						calculateValue = Double.valueOf(stockData.askVolumes[i])
								/ stockData.scale;
						String valueString = f.formatPrice(stockData.marketType,
								String.valueOf(calculateValue));
						stockData.askVolumes[i] = valueString;
					}
				}
			}

			if (stockData.fiveVolumes != null) {
				for (int i = 0; i < stockData.fiveVolumes.length; i++) {
					if (stockData.fiveVolumes[i] != null) {
						calculateValue = Double.parseDouble(stockData.fiveVolumes[i])
								/ stockData.scale;
						stockData.fiveVolumes[i] = String.valueOf(calculateValue);
					}
				}
			}

			if (stockData.ticks != null) {
				for (int i = 0; i < stockData.ticks.length; i++) {
					calculateValue = Double.valueOf(stockData.ticks[i][4])
							/ stockData.scale;
					stockData.ticks[i][4] = String.valueOf(calculateValue);
				}
			}
		}
	}

	/**
	 * A snapshot of the eleven fields scalePrices touches, in an order that setVolumeFields must
	 * match index for index.
	 */
	private static Object[] volumeFields(StockData entry) {
		return new Object[] { entry.totalVolume, entry.tradeVolume, entry.amount,
				entry.finalPrice, entry.totalSellVolume, entry.iopv, entry.tradeValue,
				entry.bidVolumes, entry.askVolumes, entry.fiveVolumes, entry.ticks };
	}

	private static void setVolumeFields(StockData entry, Object[] v) {
		entry.totalVolume = (String) v[0];
		entry.tradeVolume = (String) v[1];
		entry.amount = (String) v[2];
		entry.finalPrice = (String) v[3];
		entry.totalSellVolume = (String) v[4];
		entry.iopv = (String) v[5];
		entry.tradeValue = (String) v[6];
		entry.bidVolumes = (String[]) v[7];
		entry.askVolumes = (String[]) v[8];
		entry.fiveVolumes = (String[]) v[9];
		entry.ticks = (String[][]) v[10];
	}

	// 只換算本次收到的欄位, 先前已換算的值保持不變
	private static void scaleNewVolumes(StockData entry, Object[] stored) {
		// A field counts as fresh when its reference differs from the snapshot taken before
		// parsing. applyField assigns a new value only when the text changed, and fields r, s, x,
		// X and V build new arrays. Only fresh fields are copied to a scratch item, scaled there
		// and copied back. Example: a push carrying only f=2000 with scale 1000 sets totalVolume
		// to 2.0, while a tradeVolume of 1.5 scaled earlier is left alone.
		Object[] current = volumeFields(entry);
		Object[] fresh = current.clone();
		for (int n = 0; n < current.length; n++) {
			if (current[n] == stored[n]) {
				fresh[n] = null;
			}
		}
		// The scratch item needs marketType and scale because scalePrices tests the first and
		// divides by the second.
		StockData scratch = new StockData();
		scratch.marketType = entry.marketType;
		scratch.scale = entry.scale;
		setVolumeFields(scratch, fresh);
		scalePrices(scratch);
		Object[] scaled = volumeFields(scratch);
		for (int n = 0; n < current.length; n++) {
			if (fresh[n] == null) {
				scaled[n] = current[n];
			}
		}
		setVolumeFields(entry, scaled);
	}

	/**
	 * For POW00 and OTC00 only, estimates a total by looking up a quantity for the current time
	 * and multiplying it by sellPrice. The key is hour plus minute, so 09 and 30 give 0930, and a
	 * missing key uses the 1330 entry. The product is truncated: quantity 2.5 and price 100.4 give
	 * 251. Bit 31 is set only when the estimate changes. Any exception, such as from a null
	 * stockCode, is printed and ignored.
	 */
	private static void updateTotalAmount(ScreenContext context,
			StockData stockData) {

		// POW00 / OTC00 依時間查表, 乘上價格得出總額
		try {

			if ((stockData.stockCode.equals("POW00") || stockData.stockCode
					.equals("OTC00"))
					&& stockData.hour != null
					&& stockData.minute != null
					&& stockData.sellPrice != null
					&& stockData.sellPrice.equals("0") == false) {

				String key = stockData.hour + stockData.minute;
				Hashtable<String, String> result = context
						.getObject()
						.getTableForMarket(stockData.stockCode);
				String total = null;
				if (result != null) {
					double close = Double.parseDouble(stockData.sellPrice);
					double qty = 0;
					if (true == result.containsKey(key)) {
						qty = Double.parseDouble(result.get(key));
					} else {
						qty = Double.parseDouble(result.get("1330"));
					}
					total = String.valueOf((long) (qty * close));

					if (stockData.estimatedVolume == null
							|| stockData.estimatedVolume.equals(total) == false) {
						stockData.estimatedVolume = total;

						// update flag
						stockData.bitmask[31] = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies one pushed record with push set to true, which makes applyField multiply prices by
	 * the I_E3 factor and ignore the o field.
	 */
	public static boolean parsePush(ScreenContext context,
			StockData stockData, byte[] buf, INetworkHandle.RouteType type) {
		DratetoLog.logDebug("push==" + PriceFormatter.getInstance().bytesToString(buf));
		return parseEntry(context, stockData, buf, true, type);
	}

	/**
	 * Applies a single record to an existing stockData and stops at the first char 3, ignoring any
	 * bytes after it. Fields before the last are applied with push true whatever the caller
	 * passed; only the field closed by char 3 uses push. The derived steps run only if that last
	 * field was accepted, which fails only for field 0 carrying another stock's code. Returns
	 * false on any exception, keeping the fields applied so far.
	 */
	public static boolean parseEntry(ScreenContext context,
			StockData stockData, byte[] buf, boolean push,
			INetworkHandle.RouteType type) {
		try {
			int start = 0;
			char field = 0;
			// The snapshot is taken before any field changes, so scaleNewVolumes can tell values
			// from this record apart from values already scaled.
			Object[] stored = volumeFields(stockData);

			for (int i = 0; i < buf.length; i++) {
				if (buf[i] == 3) {
					if (applyField(stockData, field, buf, start, i - start,
							push, type, context)) {

						if (stockData.iopvDirty) {
							updateIopv(stockData);
						}

						scaleNewVolumes(stockData, stored);

						if (stockData.turnoverDirty) {
							updateTurnoverRatio(stockData);
						}

						if (stockData.amplitudeDirty) {
							updateAmplitude(stockData);
						}

						if (stockData.changeDirty) {
							updateChange(stockData);
						}

						if (stockData.fiveVolumeDirty) {
							applyFiveVolumes(stockData);
						}

						updateTotalAmount(context, stockData);

						// Unlike parseEntries, this path does not clear update flags, so the
						// change marks of this record remain on stockData.
						mergeTickExtra(stockData);

						if (null != stockData.marketType
								&& true == stockData.marketType
										.equals("06")
								&& null != stockData.referencePrice
								&& true == stockData.referencePrice.equals("0")) {
							stockData.amplitude = "0";
							stockData.changeSign = "=";
							stockData.change = "0";
							stockData.changePercent = "0";
						}
					}

					break;
				} else if (buf[i] == 2) {
					if (field != 0) {
						applyField(stockData, field, buf, start, i - start,
								true, type, context);
					}
					field = (char) buf[++i];
					start = i + 1;
				}
			}

			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Finds key in str, takes the rest of that line and collects name=value pieces. A piece counts
	 * only when a comma follows it, so PHONES=A=1,B=2,C yields {A,1} and {B,2} and drops C. Only
	 * PHONES= stores anything: the text before = in the first three pairs becomes the first,
	 * second and third phone.
	 */
	private static void parseKeyValueList(String str, String key) {
		if (str.indexOf(key) > -1) {
			int start = str.indexOf(key);
			start = start + key.length();
			int end = str.indexOf('\n', start);
			String temp = str.substring(start, -1 == end ? str.length() : end);
			Vector vector = new Vector();

			while (temp.indexOf(",") > -1) {
				vector.addElement(new String[] {
						temp.substring(0, temp.indexOf("=")),
						temp.substring(temp.indexOf("=") + 1,
								temp.indexOf(",")) });
				temp = temp.substring(temp.indexOf(",") + 1, temp.length());
			}

			if (key.equals("PHONES=")) {
				AppConfig c = AppConfig.getInstance();
				String[][] phones = new String[3][2];
				int numberCount = vector.size() > 3 ? 3 : vector.size();

				for (int i = 0; i < numberCount; i++) {
					String[] data = (String[]) vector.elementAt(i);
					phones[i][0] = Integer.toString(i + 1) + "." + data[1];
					phones[i][1] = data[0];

					if (i == 0) {
						c.setFirstPhone(phones[i][1]);
					} else if (i == 1) {
						c.setSecondPhone(phones[i][1]);
					} else if (i == 2) {
						c.setThirdPhone(phones[i][1]);
					}
				}
			}
		}
	}

	/**
	 * Splits a name in two by display width when it is wider than 8, and otherwise returns null. A
	 * character counts 2 when its default-charset encoding is as long as that of 難, and 1
	 * otherwise, so the result depends on the platform charset. Example: ABCDEFGHIJ has width 10
	 * and splits into ABCDEFGH and IJ. Null also comes back when findSplitIndex finds no cut.
	 */
	public static String[] splitByWidth(String str) {
		String[] result = new String[2];
		char[] arrChars = str.toCharArray();
		int count = 0;
		byte[] splitChar = "難".getBytes();

		for (char aChar : arrChars) {
			String tempstr = String.valueOf(aChar);
			byte[] bit = tempstr.getBytes();
			if (bit.length == splitChar.length) {
				count += 2;
			} else {
				count += 1;
			}
		}

		if (count <= 8) {
			result = null;
		} else {
			int index = ResponseParser.findSplitIndex(str, count);

			if (index > 0) {
				result[0] = str.substring(0, index);
				result[1] = str.substring(index, str.length());
			} else {
				result = null;
			}
		}

		return result;
	}

	/**
	 * Returns the char index to cut at, or 0 when the running width never equals the target.
	 * Widths 9-16 cut at width 8, or at 7 when the next character is wide so it is not split
	 * across; widths 17-20 cut at 10, and wider names at 12. Example: ABC難難難 has width 9; after
	 * ABC難難 the width is 7 and the next char is wide, so the cut is at index 5. A wide character
	 * that jumps over 10 or 12 gives 0.
	 */
	public static int findSplitIndex(String str, int count) {
		int index = 0;
		int temp = 0;

		char[] arrChars = str.toCharArray();
		byte[] splitChar = "難".getBytes();

		for (int j = 0; j < arrChars.length; j++) {
			String tempstr = String.valueOf(arrChars[j]);
			byte[] bit = tempstr.getBytes();
			if (bit.length == splitChar.length) {
				temp += 2;
			} else {
				temp += 1;
			}

			// 拆成七個 + 全型
			if (count > 8 && count <= 16 && temp == 7
					&& String.valueOf(arrChars[j + 1]).getBytes().length == splitChar.length) {
				index = j + 1;
				break;
			} else if (count > 8 && count <= 16 && temp == 8) {// 拆成八個
				index = j + 1;
				break;
			} else if (count > 16 && count <= 20 && temp == 10) {// 拆成十個
				index = j + 1;
				break;
			} else if (count > 20 && temp == 12) {
				index = j + 1;
				break;
			}
		}

		return index;
	}

	/**
	 * Stores one field, identified by its code, from buf[start..start+count) into entry. Most
	 * codes follow one pattern: when the old value is non-null and differs, a bitmask bit and its
	 * timestamp are set. The field is reassigned only when the text differs, keeping the same
	 * reference otherwise, which scaleNewVolumes relies on. On pushes, prices are first multiplied
	 * by the I_E3 factor. Returns false only for code 0 with a different stock code.
	 */
	private static boolean applyField(StockData entry, char field, byte[] buf,
			int start, int count, boolean push, INetworkHandle.RouteType type,
			ScreenContext context) {
		PriceFormatter f = PriceFormatter.getInstance();
		StringTable t = StringTable.getInstance();
		AppConfig c = AppConfig.getInstance();

		String temp = "";

		// Codes C, s, r, x and X read their own bytes, so no text is decoded for them here. For
		// the other codes, a null read leaves the entry untouched.
		if (field != 'C' && field != 's' && field != 'r' && field != 'x'
				&& field != 'X') {
			temp = f.readString(buf, start, count);
			if (temp == null) {
				return true;
			}
		}

		if (field == '0') {
			// A code that differs from the one already set rejects the field, so a record for
			// another stock cannot rename this entry.
			if (entry.stockCode != null && !entry.stockCode.equals(temp)) {
				return false;
			}

			entry.stockCode = temp;
			entry.bitmask[0] = true;
			entry.timeStamps[0] = System.currentTimeMillis();
		} else if (field == '1') {
			entry.marketType = temp;
		} else if (field == '2') {
			entry.marketCategory = temp;
			// the screens and the alert settings read the category as productType, the order screen as category
			entry.productType = temp;
			entry.category = temp;
		} else if (field == '3') {
			entry.name = temp;
			// and the name as shortName
			entry.shortName = temp;

			// Cuts name into nameParts (two pieces, or null) by a market rule: a fixed marker
			// (ETF, ADR, a bond or month character, a full-width digit), a fixed prefix length, or
			// splitByWidth. Markets 11-13 always get null, and any exception, such as a name
			// shorter than a fixed prefix, leaves null. Nothing is cut while marketType is
			// unknown, so field 1 must come before field 3; the category tests also need field 2
			// first.
			if (entry.marketType != null) {
				try {
					if (entry.marketType.equals("01") || entry.marketType.equals("02")
							|| entry.marketType.equals("06")) {
						entry.nameParts = ResponseParser.splitByWidth(entry.name);
					} else if (entry.marketType.equals("07") || entry.marketType.equals("08")) {
						// Markets 07 and 08: category 03 names are cut before ETF. Category 01
						// names are cut after the last 債 (or 债), else after 國開 (or 国开), else by
						// width. Example: ABC債XYZ gives ABC債 and XYZ.
						int index = entry.name.indexOf("ETF");
						if (index > -1 && entry.marketCategory.equals("03")) {
							entry.nameParts = new String[2];
							entry.nameParts[0] = entry.name.substring(0, index);
							entry.nameParts[1] = entry.name.substring(index,
									entry.name.length());
						} else {
							if (entry.marketCategory.equals("01")) {
								if (entry.name.lastIndexOf("債") == -1) {
									index = entry.name.lastIndexOf("债");
								} else {
									index = entry.name.lastIndexOf("債");
								}

								if (index > -1) {
									entry.nameParts = new String[2];
									entry.nameParts[0] = entry.name.substring(0,
											index + 1);
									entry.nameParts[1] = entry.name.substring(index + 1,
											entry.name.length());
								} else {
									index = -1;
									if (entry.name.lastIndexOf("國開") == -1) {
										index = entry.name.lastIndexOf("国开");
									} else {
										index = entry.name.lastIndexOf("國開");
									}
									if (index > -1) {
										entry.nameParts = new String[2];
										entry.nameParts[0] = entry.name.substring(0,
												index + 2);
										entry.nameParts[1] = entry.name.substring(index
												+ 2, entry.name.length());
									} else {
										entry.nameParts = ResponseParser
												.splitByWidth(entry.name);
									}
								}
							} else {
								entry.nameParts = ResponseParser
										.splitByWidth(entry.name);
							}
						}
					} else if (entry.marketType.equals("09")) {
						int etfIndex = entry.name.indexOf("ETF");
						if (etfIndex > -1 && entry.marketCategory.equals("05")) {
							entry.nameParts = new String[2];
							entry.nameParts[0] = entry.name.substring(0, etfIndex);
							entry.nameParts[1] = entry.name.substring(etfIndex,
									entry.name.length());
						} else {
							entry.nameParts = ResponseParser
									.splitByWidth(entry.name);
						}
					} else if (entry.marketType.equals("03")) {

						// 是否包含數字
						boolean hasCodingNumber = Pattern.compile(".*\\d+.*")
								.matcher(entry.name).matches();

						// 匹配非數字的正則
						Pattern p = Pattern.compile("\\D+");
						Matcher m = p.matcher(entry.name);
						String nonNumber = "";

						if (m.find()) {
							nonNumber = m.group(0);
						}

						// Category 05 codes not ending in FF are cut after the first 期, else after
						// whichever of the full-width １ or ２ comes first, a missing digit counting
						// as later than any position. Codes ending in FF keep their previous
						// nameParts.
						if (entry.marketCategory.equals("05")) {
							if (entry.stockCode.endsWith("FF") == false) {
								// 找中文 "期" 字, 且只找第一個
								int index = entry.name.indexOf("期");
								if (index > -1) {
									entry.nameParts = new String[2];
									entry.nameParts[0] = entry.name.substring(0,
											index + 1);
									entry.nameParts[1] = entry.name.substring(index + 1);
								} else {
									// 找全形 "１" 字
									int index1 = entry.name.indexOf("１");
									// 找全形 "２" 字
									int index2 = entry.name.indexOf("２");

									if (-1 == index1 && -1 == index2) {
										entry.nameParts = ResponseParser
												.splitByWidth(entry.name);
									} else {
										if (index1 == -1) {
											index1 = 9999;
										}

										if (index2 == -1) {
											index2 = 9999;
										}

										if (index1 > index2) {
											index1 = index2;
										}

										entry.nameParts = new String[2];
										entry.nameParts[0] = entry.name.substring(0,
												index1 + 1);
										entry.nameParts[1] = entry.name.substring(index1 + 1);
									}

								}
							}
						} else {
							int starOffset = 0;
							String exchangeCode = "";
							// The exchange code is two characters of stockCode, starting one
							// position later when the code contains *. SP, I5 and T5 names are cut
							// after a fixed prefix length, one character more when starred. Names
							// containing digits whose exchange is listed in the FOE_F extras are
							// cut after the leading non-digit run. All others are cut before the
							// first 0 or 1, or by width when neither occurs.
							if (entry.stockCode.contains("*")) {
								starOffset = 1;
								exchangeCode = entry.stockCode.substring(1, 3);
							} else {
								exchangeCode = entry.stockCode.substring(0, 2);
							}

							if (exchangeCode.equals("SP")) {
								entry.nameParts = new String[2];

								if (starOffset == 1) {
									entry.nameParts[0] = entry.name.substring(0,
											"標普500指".length() + 1);
									entry.nameParts[1] = entry.name.substring("標普500指"
											.length() + 1, entry.name.length());
								} else {
									entry.nameParts[0] = entry.name.substring(0,
											"標普500指".length());
									entry.nameParts[1] = entry.name.substring(
											"標普500指".length(),
											entry.name.length());
								}
							} else if (exchangeCode.equals("I5")) {
								entry.nameParts = new String[2];

								if (starOffset == 1) {
									entry.nameParts[0] = entry.name.substring(0,
											"印度50指".length() + 1);
									entry.nameParts[1] = entry.name.substring("印度50指".length() + 1,
											entry.name.length());
								} else {
									entry.nameParts[0] = entry.name.substring(0,
											"印度50指".length());
									entry.nameParts[1] = entry.name.substring("印度50指".length(),
											entry.name.length());
								}
							} else if (exchangeCode.equals("T5")) {
								entry.nameParts = new String[2];
								if (starOffset == 1) {
									entry.nameParts[0] = entry.name.substring(0,
											"台50指".length() + 1);
									entry.nameParts[1] = entry.name.substring("台50指".length() + 1,
											entry.name.length());
								} else {
									entry.nameParts[0] = entry.name.substring(0,
											"台50指".length());
									entry.nameParts[1] = entry.name.substring("台50指".length(),
											entry.name.length());
								}
							} else if (hasCodingNumber
									&& AppConfig
											.getInstance()
											.getExtras()
											.getBundle("FOE_F")
											.containsKey(exchangeCode)) {
								entry.nameParts = new String[2];
								entry.nameParts[0] = entry.name.substring(0,
										nonNumber.length());
								entry.nameParts[1] = entry.name.substring(nonNumber.length(), entry.name.length());
							} else {
								// 找 0
								int index1 = entry.name.indexOf("0");
								// 找 1
								int index2 = entry.name.indexOf("1");

								if (index1 == -1 && index2 == -1) {
									entry.nameParts = ResponseParser.splitByWidth(entry.name);
								} else {

									if (index1 == -1) {
										index1 = 9999;
									}

									if (index2 == -1) {
										index2 = 9999;
									}

									int index = index1;
									if (index2 <= index1) {
										index = index2;
									}

									entry.nameParts = new String[2];
									entry.nameParts[0] = entry.name.substring(0, index);
									entry.nameParts[1] = entry.name.substring(index);
								}
							}
						}
					} else if (entry.marketType.equals("04")) {
						// Market 04 cuts at the last MONTH_NAME; the character at that position
						// goes into neither part.
						if (entry.name.lastIndexOf(t.getString("MONTH_NAME")) > -1) {
							entry.nameParts = new String[2];
							entry.nameParts[0] = entry.name.substring(0,
									entry.name.lastIndexOf(t.getString("MONTH_NAME")));
							entry.nameParts[1] = entry.name.substring(
									entry.name.lastIndexOf(t.getString("MONTH_NAME")) + 1,
									entry.name.length());
						} else {
							entry.nameParts = ResponseParser
									.splitByWidth(entry.name);
						}
					} else if (entry.marketType.equals("05")) {
						if (entry.name.indexOf("ADR") > -1) {
							entry.nameParts = new String[2];
							entry.nameParts[0] = entry.name.substring(0,
									entry.name.indexOf("ADR"));
							entry.nameParts[1] = entry.name.substring(
									entry.name.indexOf("ADR"), entry.name.length());
						} else {
							entry.nameParts = ResponseParser
									.splitByWidth(entry.name);
						}
					} else if (entry.marketType.equals("10")) {
						// Market 10, except FF.IF codes with a / in the name (which keep their
						// previous parts): without MONTH_NAME, the last four characters are split
						// off when none of them is wide, so ABCDEF gives AB and CDEF. Otherwise
						// the cut is the same as for market 04.
						if (!entry.stockCode.endsWith("FF.IF") || !entry.name.contains("/")) {
							if (entry.name.lastIndexOf(t.getString("MONTH_NAME")) == -1) {
								// 最後四個字皆非全形時, 拆出最後四個字
								String[] otherTemp = new String[2];
								char[] cs = entry.name.toCharArray();
								byte[] splitChar = "難".getBytes();
								boolean spilit = true;
								for (int x = 1; x <= 4; x++) {
									if (String.valueOf(cs[cs.length - x]).getBytes().length == splitChar.length) {
										spilit = false;
										break;
									}
								}

								if (spilit) {
									otherTemp[0] = entry.name.substring(0, entry.name.length() - 4);
									otherTemp[1] = entry.name.substring(entry.name.length() - 4, entry.name.length());
									entry.nameParts = otherTemp;
								} else {
									entry.nameParts = ResponseParser.splitByWidth(entry.name);
								}
							} else {
								entry.nameParts = new String[2];
								entry.nameParts[0] = entry.name.substring(
										0,
										entry.name.lastIndexOf(t.getString("MONTH_NAME")));
								entry.nameParts[1] = entry.name.substring(
										entry.name.lastIndexOf(t.getString("MONTH_NAME")) + 1,
										entry.name.length());
							}
						}
					} else if (entry.marketType.equals("11")
							|| entry.marketType.equals("12")
							|| entry.marketType.equals("13")) {
						entry.nameParts = null;
					} else {
						entry.nameParts = ResponseParser.splitByWidth(entry.name);
					}
				} catch (Exception ex) {
					entry.nameParts = null;
				}
			}
		} else if (field == '4') {
			try {
				// Field 4 is a 14-digit stamp split 4/2/2/2/2/2 into year through second. A
				// shorter value throws, and the stamp is rebuilt from the last request time
				// instead, without setting bit 1.
				entry.year = temp.substring(0, 4);
				entry.month = temp.substring(4, 6);
				entry.day = temp.substring(6, 8);

				entry.hour = temp.substring(8, 10);
				entry.minute = temp.substring(10, 12);
				entry.second = temp.substring(12, 14);

				entry.bitmask[1] = true;
				entry.timeStamps[1] = System
						.currentTimeMillis();
			} catch (Exception ex) {
				temp = f.formatDateTime(c.getLastRequestTime());
				entry.year = temp.substring(0, 4);
				entry.month = temp.substring(4, 6);
				entry.day = temp.substring(6, 8);

				entry.hour = temp.substring(8, 10);
				entry.minute = temp.substring(10, 12);
				entry.second = temp.substring(12, 14);
			}
		} else if (field == '5') {
			try {
				// Field 5 is date|time; fewer than two pieces leaves both as they were.
				String[] time = temp.split("[|]");
				if (time.length >= 2) {
					entry.infoDate = time[0];
					entry.infoTime = time[1];
				}
			} catch (Exception ex) {
				entry.infoDate = null;
				entry.infoTime = null;
			}
		} else if (field == 'a') {
			// Bits set by this method: 0 code, 1 time, 2-6 buy, sell, deal, high and low, 7 and 25
			// total volume, 9 open, 10 trade volume, 11 amount, 12 final price, 13 trade value, 14
			// exercise price, 15 implied volatility, 18 and 19 total buy and sell, 22 inverse
			// value, 23 divisor, 24 reference price. Bits 8, 16, 17, 20, 21 and 31 belong to the
			// derived steps. Scaling happens before the comparison, so the compared and stored
			// values are both scaled.
			if (push) {
				temp = scaleValue(entry, temp);
			}

			if (entry.buyPrice != null && !entry.buyPrice.equals(temp)) {
				entry.bitmask[2] = true;
				entry.timeStamps[2] = System.currentTimeMillis();
			}

			if (entry.buyPrice == null || !entry.buyPrice.equals(temp))
				entry.buyPrice = temp;
		} else if (field == 'b') {

			if (push) {
				temp = scaleValue(entry, temp);
			}

			if (entry.sellPrice != null && !entry.sellPrice.equals(temp)) {
				entry.bitmask[3] = true;
				entry.timeStamps[3] = System.currentTimeMillis();
			}

			if (entry.sellPrice == null || !entry.sellPrice.equals(temp))
				entry.sellPrice = temp;
		} else if (field == 'c') {
			if (push) {
				temp = scaleValue(entry, temp);
			}

			if (entry.dealPrice != null && !entry.dealPrice.equals(temp)) {
				entry.bitmask[4] = true;
				entry.timeStamps[4] = System.currentTimeMillis();
			}

			// A new deal price marks the change for recomputation. lastPrice mirrors dealPrice
			// even when the price is unchanged.
			if (entry.dealPrice == null || !entry.dealPrice.equals(temp)) {
				entry.dealPrice = temp;
				entry.changeDirty = true;
			}
			// the order screen reads the deal price as lastPrice
			entry.lastPrice = entry.dealPrice;
		} else if (field == 'd') {
			if (push) {
				temp = scaleValue(entry, temp);
			}

			if (entry.highPrice != null && !entry.highPrice.equals(temp)) {
				entry.bitmask[5] = true;
				entry.timeStamps[5] = System.currentTimeMillis();
			}

			// Changes to high and low mark the amplitude for recomputation.
			if (entry.highPrice == null || !entry.highPrice.equals(temp)) {
				entry.highPrice = temp;
				entry.amplitudeDirty = true;
			}
		} else if (field == 'e') {
			if (push) {
				temp = scaleValue(entry, temp);
			}

			if (entry.lowPrice != null && !entry.lowPrice.equals(temp)) {
				entry.bitmask[6] = true;
				entry.timeStamps[6] = System
						.currentTimeMillis();
			}

			if (entry.lowPrice == null || !entry.lowPrice.equals(temp)) {
				entry.lowPrice = temp;
				entry.amplitudeDirty = true;
			}
		} else if (field == 'f') {
			if (entry.totalVolume != null && !entry.totalVolume.equals(temp)) {
				entry.bitmask[7] = true;
				entry.timeStamps[7] = System.currentTimeMillis();
			}

			// Bit 7 marks a change to a known value, while bit 25 marks any new value, including
			// the first. Both the IOPV and the turnover ratio depend on total volume.
			if (entry.totalVolume == null || !entry.totalVolume.equals(temp)) {
				entry.totalVolume = temp;
				entry.iopvDirty = true;
				entry.turnoverDirty = true;
				entry.bitmask[25] = true;
				entry.timeStamps[25] = System
						.currentTimeMillis();
			}
		} else if (field == 'g') {
			if (push) {
				temp = scaleValue(entry, temp);
			}

			if (entry.referencePrice != null && !entry.referencePrice.equals(temp)) {
				entry.bitmask[24] = true;
				entry.timeStamps[24] = System
						.currentTimeMillis();
			}

			if (entry.referencePrice == null || !entry.referencePrice.equals(temp)) {
				entry.referencePrice = temp;
			}
		} else if (field == 'h') {
			entry.upperLimit = push ? scaleValue(entry, temp) : temp;
		} else if (field == 'i') {
			entry.lowerLimit = push ? scaleValue(entry, temp) : temp;
		} else if (field == 'j') {
			if (push) {
				temp = scaleValue(entry, temp);
			}

			if (entry.openPrice != null && !entry.openPrice.equals(temp)) {
				entry.bitmask[9] = true;
				entry.timeStamps[9] = System.currentTimeMillis();
			}

			if (entry.openPrice == null || !entry.openPrice.equals(temp)) {
				entry.openPrice = temp;
			}
		} else if (field == 'k') {
			// On the overseas futures route, inverse values in pushes for China codes are ignored;
			// every other case stores them.
			if ((true == push)
					&& (type == INetworkHandle.RouteType.OVERSEASFUTURES)
					&& (true == entry.isChinaCode())) {
			} else {
				if (entry.inverseValue != null && !entry.inverseValue.equals(temp)) {
					entry.bitmask[22] = true;
					entry.timeStamps[22] = System
							.currentTimeMillis();
				}

				if (entry.inverseValue == null || !entry.inverseValue.equals(temp)) {
					entry.inverseValue = temp;
				}
			}
		} else if (field == 'l') {
			if (push) {
				temp = scaleValue(entry, temp);
			}

			if (entry.divisor != null && !entry.divisor.equals(temp)) {
				entry.bitmask[23] = true;
				entry.timeStamps[23] = System.currentTimeMillis();
			}

			if (entry.divisor == null || !entry.divisor.equals(temp)) {
				entry.divisor = temp;
			}
		} else if (field == 'm') {
			if (entry.tradeVolume != null && !entry.tradeVolume.equals(temp)) {
				entry.bitmask[10] = true;
				entry.timeStamps[10] = System.currentTimeMillis();
			}

			if (entry.tradeVolume == null || !entry.tradeVolume.equals(temp)) {
				entry.tradeVolume = temp;
			}
		} else if (field == 'n') {
			if (entry.amount != null && !entry.amount.equals(temp)) {
				entry.bitmask[11] = true;
				entry.timeStamps[11] = System.currentTimeMillis();
			}

			if (entry.amount == null || !entry.amount.equals(temp)) {
				entry.amount = temp;
			}
		} else if (field == 'o') {
			// The average is taken only from requested records, not from pushed ones.
			if (!push) {
				entry.average = temp;
			}
		} else if (field == 'p') {
			if (entry.finalPrice != null && !entry.finalPrice.equals(temp)) {
				entry.bitmask[12] = true;
				entry.timeStamps[12] = System.currentTimeMillis();
			}

			if (entry.finalPrice == null || !entry.finalPrice.equals(temp)) {
				entry.finalPrice = temp;
			}
		} else if (field == 'q') {
			if (entry.tradeValue != null && !entry.tradeValue.equals(temp)) {
				entry.bitmask[13] = true;
				entry.timeStamps[13] = System
						.currentTimeMillis();
			}

			if (entry.tradeValue == null || !entry.tradeValue.equals(temp)) {
				entry.tradeValue = temp;
				// Trade value also feeds the turnover ratio.
				entry.turnoverDirty = true;
			}
		} else if (field == 't') {
			if (entry.exercisePrice != null && !entry.exercisePrice.equals(temp)) {
				entry.bitmask[14] = true;
				entry.timeStamps[14] = System
						.currentTimeMillis();
			}

			if (entry.exercisePrice == null || !entry.exercisePrice.equals(temp)) {
				entry.exercisePrice = temp;
			}
		} else if (field == 'u') {
			entry.exerciseIndex = temp;
		} else if (field == 'v') {
			entry.warrantCount = temp;
		} else if (field == 'y') {
			if (entry.impliedVolatility != null && !entry.impliedVolatility.equals(temp)) {
				entry.bitmask[15] = true;
				entry.timeStamps[15] = System
						.currentTimeMillis();
			}

			if (entry.impliedVolatility == null || !entry.impliedVolatility.equals(temp)) {
				entry.impliedVolatility = temp;
			}
		} else if (field == 'z') {
			entry.warrantsIn = temp;
		} else if (field == 'B') {
			entry.remark = temp;
		} else if (field == 'D') {
			entry.offerInfo = temp;
		} else if (field == 'E') {
			entry.outVolumeInfo = temp;
		} else if (field == 'F') {
			if (entry.totalBuyVolume != null && !entry.totalBuyVolume.equals(temp)) {
				entry.bitmask[18] = true;
				entry.timeStamps[18] = System
						.currentTimeMillis();
			}

			if (entry.totalBuyVolume == null || !entry.totalBuyVolume.equals(temp))
				entry.totalBuyVolume = temp;
		} else if (field == 'G') {
			if (entry.totalSellVolume != null && !entry.totalSellVolume.equals(temp)) {
				entry.bitmask[19] = true;
				entry.timeStamps[19] = System
						.currentTimeMillis();
			}

			if (entry.totalSellVolume == null || !entry.totalSellVolume.equals(temp)) {
				entry.totalSellVolume = temp;
			}

			// 最佳五檔 (價,量, 以逗點分隔)
		} else if (field == 'r') {
			// Field r is the bid book: prices and volumes alternate, each ended by byte 44, up to
			// 5 levels, or 10 on the overseas futures route. The arrays are rebuilt on every call.
			// A value counts only when byte 44 follows it, and the loop stops after the last
			// level. On any parse error, every level becomes 0 and is marked updated.
			int maxNumber = 5;
			if (type == INetworkHandle.RouteType.OVERSEASFUTURES) {
				maxNumber = 10;
			}

			entry.bidPrices = new String[maxNumber];
			entry.bidVolumes = new String[maxNumber];

			try {
				int end = start + count;
				int itemIndex = 0;
				int beatValueIndex = 0;
				int valueStart = start;

				for (int i = start; i < end; i++) {
					if (buf[i] == (byte) 44) {
						String value = f.readString(buf, valueStart, i - valueStart);
						if (itemIndex % 2 == 0) {
							if (push) {
								value = scaleValue(entry, value);
							}

							if (entry.bidPrices[beatValueIndex] != null
									&& !entry.bidPrices[beatValueIndex].equals(value)) {
								entry.bestUpdated[beatValueIndex][1] = true;
							}

							if (entry.bidPrices[beatValueIndex] == null
									|| !entry.bidPrices[beatValueIndex].equals(value)) {
								entry.bidPrices[beatValueIndex] = value;
							}
						} else {
							if (entry.bidVolumes[beatValueIndex] != null
									&& !entry.bidVolumes[beatValueIndex].equals(value)) {
								entry.bestUpdated[beatValueIndex][0] = true;
							}

							if (entry.bidVolumes[beatValueIndex] == null
									|| !entry.bidVolumes[beatValueIndex].equals(value)) {
								entry.bidVolumes[beatValueIndex] = value;
							}

							beatValueIndex++;
						}

						itemIndex++;
						valueStart = i + 1;
					}

					if (beatValueIndex > maxNumber - 1)
						break;
				}
			} catch (Exception ex) {
				for (int i = 0; i < entry.bidPrices.length; i++) {
					entry.bidPrices[i] = "0";
					entry.bidVolumes[i] = "0";
					entry.bestUpdated[i][0] = true;
					entry.bestUpdated[i][1] = true;
				}
			}
		} else if (field == 's') {
			// Field s is the ask book, parsed exactly like r into askPrices and askVolumes, with
			// bestUpdated columns 2 and 3.
			int maxNumber = 5;
			if (type == INetworkHandle.RouteType.OVERSEASFUTURES) {
				maxNumber = 10;
			}

			entry.askPrices = new String[maxNumber];
			entry.askVolumes = new String[maxNumber];

			try {
				int end = start + count;
				int itemIndex = 0;
				int beatValueIndex = 0;
				int valueStart = start;

				for (int i = start; i < end; i++) {
					if (buf[i] == (byte) 44) {
						String value = f.readString(buf, valueStart, i - valueStart);
						if (itemIndex % 2 == 0) {
							if (push) {
								value = scaleValue(entry, value);
							}

							if (entry.askPrices[beatValueIndex] != null
									&& !entry.askPrices[beatValueIndex].equals(value)) {
								entry.bestUpdated[beatValueIndex][2] = true;
							}

							if (entry.askPrices[beatValueIndex] == null
									|| !entry.askPrices[beatValueIndex].equals(value)) {
								entry.askPrices[beatValueIndex] = value;
							}
						} else {
							if (entry.askVolumes[beatValueIndex] != null
									&& !entry.askVolumes[beatValueIndex].equals(value)) {
								entry.bestUpdated[beatValueIndex][3] = true;
							}

							if (entry.askVolumes[beatValueIndex] == null
									|| !entry.askVolumes[beatValueIndex].equals(value)) {
								entry.askVolumes[beatValueIndex] = value;
							}

							beatValueIndex++;
						}

						itemIndex++;
						valueStart = i + 1;
					}

					if (beatValueIndex > maxNumber - 1)
						break;
				}
			} catch (Exception ex) {
				for (int i = 0; i < entry.askPrices.length; i++) {
					entry.askPrices[i] = "0";
					entry.askVolumes[i] = "0";
					entry.bestUpdated[i][2] = true;
					entry.bestUpdated[i][3] = true;
				}
			}
		} else if (field == 'C') {
			// Field C holds up to four comma-separated values; values 0 and 2 are prices scaled on
			// pushes. Changes to values 0 and 1 set flagArray 1 and 0 respectively, and the rest
			// set their own index. The piece after the last comma fills the next slot, so 1,2,3,4
			// fills all four and a fifth value is dropped. Six or more values overflow the array,
			// and every slot becomes 0.
			entry.trading = new String[4];
			try {
				temp = f.readString(buf, start, count);
				int tradingIndex = 0;

				while (temp.indexOf(",") > -1) {
					String tempString = temp.substring(0, temp.indexOf(","));

					if ((tradingIndex == 0) || (tradingIndex == 2)) {
						if (push) {
							tempString = scaleValue(entry, tempString);
						}
					}

					if (entry.trading[tradingIndex] != null
							&& !entry.trading[tradingIndex].equals(tempString)) {
						if (tradingIndex == 0) {
							entry.flagArray[1] = true;
						} else if (tradingIndex == 1) {
							entry.flagArray[0] = true;
						} else {
							entry.flagArray[tradingIndex] = true;
						}
					}

					if (entry.trading[tradingIndex] == null
							|| !entry.trading[tradingIndex].equals(tempString))
						entry.trading[tradingIndex] = tempString;

					temp = temp.substring(temp.indexOf(",") + 1);
					tradingIndex++;
				}

				if (tradingIndex < 4) {
					String tempString = temp;

					if (entry.trading[tradingIndex] != null
							&& !entry.trading[tradingIndex].equals(tempString)) {
						entry.flagArray[tradingIndex] = true;
					}

					if (entry.trading[tradingIndex] == null
							|| !entry.trading[tradingIndex].equals(tempString))
						entry.trading[tradingIndex] = tempString;
				}
			} catch (Exception ex) {
				entry.trading = new String[4];
				entry.trading[0] = "0";
				entry.trading[1] = "0";
				entry.trading[2] = "0";
				entry.trading[3] = "0";
			}
		} else if (field == 'H') {
			entry.tickExtra = temp;
		} else if (field == 'x') {
			// Field x builds seven-column ticks: columns 0-4 come from each space-separated
			// record, prices 1-3 are scaled on pushes, and column 6 is set to NO. Times get only
			// one colon, so 0930 becomes 09:30; mergeTickExtra later appends the seconds and fills
			// column 5 from field H. Any error leaves a single all-zero tick.
			entry.tickExtraPending = true;
			int[] data = new int[2];
			String[] temps = f.readString(buf, start, count).split(";");
			data[0] = temps.length;
			data[1] = 7;

			entry.ticks = (String[][]) Array.newInstance(String.class, data);
			try {
				for (int j = 0; j < temps.length; j++) {
					String[] fields = temps[j].split(SPACE);

					for (int k = 0; k < 5; k++) {
						String value = fields[k];

						if (k == 1 || k == 2 || k == 3) {
							if (push) {
								value = scaleValue(entry, value);
							}
						}

						entry.ticks[j][k] = value;
					}

					StringBuilder timeBuilder = new StringBuilder(
							entry.ticks[j][0]).insert(2, ":");
					entry.ticks[j][0] = timeBuilder.toString();
					entry.ticks[j][6] = "NO";
				}
			} catch (Exception e) {
				entry.ticks = new String[][] { { "0", "0", "0", "0", "0", "0",
						"NO" } };
			}
		} else if (field == 'X') {
			// Field X keeps every column of each tick as sent, with the same single-colon time.
			// Errors leave one ten-column zero tick.
			entry.tickExtraPending = true;
			String[] temps = f.readString(buf, start, count).split(";");
			entry.ticks = new String[temps.length][];
			try {
				for (int j = 0; j < temps.length; j++) {
					entry.ticks[j] = temps[j].split(SPACE);

					StringBuilder timeBuilder = new StringBuilder(
							entry.ticks[j][0]).insert(2, ":");
					entry.ticks[j][0] = timeBuilder.toString();
				}// for
			} catch (Exception e) {
				entry.ticks = new String[][] { { "0", "0", "0", "0", "0", "0",
						"0", "0", "0", "NO" } };
			}

		} else if (field == 'K') {
			// Field K sets both scale and unit; non-numeric text falls back to 1000.
			int spread = 1000;

			try {
				spread = Integer.parseInt(temp);
			} catch (Exception ex) {
				spread = 1000;
			}

			entry.scale = spread;
			// the order screens read the shares of a trading unit as unit
			entry.unit = spread;
		} else if (field == 'L') {
			entry.precision = temp;
		} else if (field == 'M') {
			// Field M is code,detail split at the first comma. A value without a comma throws out
			// of applyField.
			int index = temp.indexOf(",");
			entry.warrantCode = temp.substring(0, index);
			entry.warrantDetail = temp.substring(index + 1);
		} else if (field == 'W') {
			// Field W must be exactly 12 characters: the first six are relatedId and the rest
			// relatedSubId, which becomes null when blank. Any other value clears both.
			if ((temp != null) && !temp.trim().equals("") && (temp.length() == 12)) {
				entry.relatedId = temp.substring(0, 6);
				entry.relatedSubId = temp.substring(6);

				if ((entry.relatedSubId != null) && entry.relatedSubId.trim().equals("")) {
					entry.relatedSubId = null;
				}
			} else {
				entry.relatedId = null;
				entry.relatedSubId = null;
			}
		} else if (field == 'R') {
			try {
				// Parsing through Long normalises the text, so 00120 becomes 120; non-numeric text
				// gives 0.
				entry.openInterest = String.valueOf(Long.parseLong(temp));
			} catch (Exception ex) {
				ex.printStackTrace();
				entry.openInterest = "0";
			}
		} else if (field == 'S') {
			entry.productName = temp;
		} else if (field == 'T') {
			if (null != temp) {
				// Field T: rows are split on ; and each row on , so rows may have any number of
				// columns despite the two-column allocation.
				String[] kValues = temp.split(";");
				entry.kLine = new String[kValues.length][2];

				for (int x = 0; x < kValues.length; x++) {

					entry.kLine[x] = kValues[x].split(",");
				}
			}
		} else if (field == 'U') {
			// Field U is markup split on |>, and each piece starts with a tag. C sets the text
			// color and B the background (first six characters of each), G fills the outer div's
			// background, D appends a span in the current colors, and R appends a line break.
			// Example: B000080|>CFFFF00|>DHi appends Hi in a span with background #000080 and
			// color FFFF00.
			StringBuffer newsMsg = new StringBuffer();
			entry.newsHtml = "<div style=\"background-color:#@@color;\">";
			String[] news = temp.split("[|]>");

			String backgroundColor = "000000";
			String fontColor = "FFFFFF";

			for (int i = 0; i < news.length; i++) {
				if (news[i].length() > 0) {
					String newsDescription = "";

					if (news[i].length() > 1) {
						newsDescription = news[i].substring(1, news[i].length());
					}

					switch (news[i].charAt(0)) {
					case 'C':
						fontColor = newsDescription.length() > 6 ? newsDescription
								.substring(0, 6)
								: newsDescription;
						break;

					case 'B':
						backgroundColor = newsDescription.length() > 6 ? newsDescription
								.substring(0, 6)
								: newsDescription;
						break;

					case 'G':
						entry.newsHtml = entry.newsHtml.replace("@@color", newsDescription);
						break;

					case 'D':
						newsMsg.append("<span style=\"background-color:");
						newsMsg.append("#").append(backgroundColor)
								.append(";");
						newsMsg.append("color:").append(fontColor)
								.append(";\">");
						newsMsg.append(newsDescription);
						newsMsg.append("</span>");
						break;

					case 'R':
						newsMsg.append("<br/>");
						break;
					}
				}
			}

			entry.newsHtml = entry.newsHtml + newsMsg.toString() + "</div>";
		} else if (field == 'V') {
			// Field V keeps the first space-separated value of each ; record. applyFiveVolumes
			// copies these into the last tick column.
			String[] tempString = temp.split(";");
			entry.fiveVolumes = new String[tempString.length];

			for (int i = 0; i < tempString.length; i++) {
				String[] values = tempString[i].split(SPACE);
				entry.fiveVolumes[i] = values[0];
			}

			entry.fiveVolumeDirty = true;

		} else if (field == 'I') {
			if (null != temp) {
				String[] temps = temp.split("\n\r?|\r\n?");
				if (null != temps && temps.length > 0) {
					String[] values = null;

					for (String element : temps) {
						if (null != element && !element.trim().equals("")) {
							if (element.contains("=")) {
								values = element.split("\\=");
								String key = null;

								if (values[0].charAt(0) == '_') {
									key = field + values[0];
								} else {
									key = field + "_" + values[0];
								}

								if (!entry.attributes.containsKey(key)) {
									try {
										if (values.length > 1
												&& !values[1].trim().equals("")) {
											entry.attributes.put(key, values[1]);
										} else {
											entry.attributes.put(key, "");
										}
									} catch (Exception ex) {
										DratetoLog.logDebug("Parse value:"
												+ element + " failed");
										ex.printStackTrace();
										entry.attributes.put(key, "");
									}
								}
							}
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Amplitude is (high - low) * 100 / reference, with two decimals and a %: 105, 95 and 100 give
	 * 10.00%. Zero, negative or unparsable results give 0. Missing prices or a zero reference give
	 * 0 without setting bit 16.
	 */
	private static void updateAmplitude(StockData entry) {
		if (entry.highPrice != null && entry.lowPrice != null && entry.referencePrice != null
				&& !entry.referencePrice.equals("0")) {
			float temp = 0;
			try {
				temp = (Float.parseFloat(entry.highPrice) - Float
						.parseFloat(entry.lowPrice))
						* 100 / Float.parseFloat(entry.referencePrice);
			} catch (Exception ex) {
			}

			if (temp > 0)
				entry.amplitude = String.format("%1.2f", temp) + "%";
			else
				entry.amplitude = "0";

			// update flag
			entry.bitmask[16] = true;
			entry.timeStamps[16] = System
					.currentTimeMillis();
		} else {
			entry.amplitude = "0";
		}

		// reset
		entry.amplitudeDirty = false;
	}

	/**
	 * Sign codes: ! when deal or reference is 0, * at the upper limit, / at the lower limit, +
	 * above and - below the reference, = when equal. change is always the larger minus the smaller
	 * of deal and reference, so it is never negative; a parse failure, such as a missing limit,
	 * gives = and 0. Example: deal 102 and reference 100 give + and the formatted 2, then 2.00%.
	 */
	private static void updateChange(StockData entry) {
		PriceFormatter f = PriceFormatter.getInstance();
		try {
			double[] stockAllPrice = { Double.parseDouble(entry.dealPrice),
					Double.parseDouble(entry.upperLimit),
					Double.parseDouble(entry.lowerLimit),
					Double.parseDouble(entry.referencePrice) };
			if (stockAllPrice[0] == 0 || stockAllPrice[3] == 0) {
				entry.changeSign = "!";
				entry.change = "0";
			} else if (stockAllPrice[0] == stockAllPrice[1]) {
				entry.changeSign = "*";
				entry.change = f.formatNumber(DecimalMath.subtractToString(entry.dealPrice,
						entry.referencePrice));
			} else if (stockAllPrice[0] == stockAllPrice[2]) {
				entry.changeSign = "/";
				entry.change = f.formatNumber(DecimalMath.subtractToString(entry.referencePrice,
						entry.dealPrice));
			} else if (stockAllPrice[0] > stockAllPrice[3]) {
				entry.changeSign = "+";
				entry.change = f.formatNumber(DecimalMath.subtractToString(entry.dealPrice,
						entry.referencePrice));
			} else if (stockAllPrice[0] < stockAllPrice[3]) {
				entry.changeSign = "-";
				entry.change = f.formatNumber(DecimalMath.subtractToString(entry.referencePrice,
						entry.dealPrice));

			} else {
				entry.changeSign = "=";
				entry.change = "0";
			}
		} catch (Exception ex) {
			entry.changeSign = "=";
			entry.change = "0";
		}

		// The percentage is computed from the change text, so it follows whatever formatNumber
		// produced.
		if (entry.change != null && entry.referencePrice != null
				&& !entry.referencePrice.equals("0")) {
			double temp = 0;
			try {
				temp = DecimalMath.divideDefaultScale(
						DecimalMath.multiplyDoubles(Double.parseDouble(entry.change), 100.0),

						Double.parseDouble(entry.referencePrice));
			} catch (Exception ex) {
			}

			if (temp > 0)
				entry.changePercent = String.format("%1.2f", temp) + "%";
			else
				entry.changePercent = "0";

			// update flag
			entry.bitmask[8] = true;
			entry.timeStamps[8] = System
					.currentTimeMillis();
			entry.bitmask[17] = true;
			entry.timeStamps[17] = System
					.currentTimeMillis();
		} else {
			entry.amplitude = "0";
		}

		// reset
		entry.changeDirty = false;
	}

	/**
	 * Merges the H text into ticks parsed in the same record, consuming tickExtra as it goes. For
	 * each tick, the text before the next space becomes the seconds and the text before the next ;
	 * becomes column 5. Example: ticks 09:30 and 09:31 with H 15 A;45 B; become 09:30:15 / A and
	 * 09:31:45 / B. Column 5 is left alone for category ZZ in markets 01 and 02. The pending flag
	 * stays set while H is empty.
	 */
	private static void mergeTickExtra(StockData entry) {
		if (null != entry.ticks && true == entry.tickExtraPending && null != entry.tickExtra) {

			if (entry.tickExtra.length() > 0) {
				for (int i = 0; i < entry.ticks.length; i++) {
					entry.ticks[i][0] = entry.ticks[i][0]
							+ ":"
							+ entry.tickExtra.substring(0,
									entry.tickExtra.indexOf(SPACE.charAt(0)));
					entry.tickExtra = entry.tickExtra.substring(
							entry.tickExtra.indexOf(SPACE.charAt(0)) + 1,
							entry.tickExtra.length());

					boolean useFiveTrend = entry.marketCategory.equals("ZZ")
							&& (entry.marketType.equals("01") || entry.marketType
									.equals("02"));

					if (useFiveTrend == false) {
						entry.ticks[i][5] = entry.tickExtra.substring(0,
								entry.tickExtra.indexOf(";"));
					}

					entry.tickExtra = entry.tickExtra.substring(
							entry.tickExtra.indexOf(";") + 1,
							entry.tickExtra.length());
				}

				entry.tickExtraPending = false;
			}

		}
	}

	/**
	 * IOPV is total volume minus total sell volume, with trailing zeros trimmed. If either value
	 * is missing, bit 20 is cleared instead.
	 */
	private static void updateIopv(StockData entry) {
		try {
			entry.iopv = ResponseParser.trimTrailingZeros(
					DecimalMath.subtractToString(entry.totalVolume, entry.totalSellVolume));
			entry.bitmask[20] = true;
			entry.timeStamps[20] = System.currentTimeMillis();
		} catch (Exception ex) {
			entry.bitmask[20] = false;
			entry.timeStamps[20] = 0;
		} finally {
			entry.iopvDirty = false;
		}
	}

	/**
	 * Only plain non-negative decimals change: 12.000 becomes 12, and 12.50 goes to
	 * PriceFormatter.stripTrailingZeros. Values such as 12 and -1.50 come back unchanged.
	 */
	private static String trimTrailingZeros(String str) {
		String newStr = str;

		if (newStr.matches("^\\d+\\.[0]+$")) { // 小數位皆為 0
			newStr = newStr.substring(0, newStr.indexOf("."));
		} else if (newStr.matches("^\\d+\\.\\d*[0]+$")) { // 小數位結尾為 0
			newStr = PriceFormatter.stripTrailingZeros(newStr);
		}

		return newStr;
	}

	/**
	 * The turnover ratio is trade value / total volume, divided again by scale for markets 07 and
	 * 08 when scale is positive. Codes with the Japan suffix keep the full float text, and others
	 * get two decimals, so 5000 / 100 gives 50.00. A zero or failed result gives 0, and missing
	 * inputs give 0 without setting bit 21.
	 */
	private static void updateTurnoverRatio(StockData entry) {
		if (entry.tradeValue != null && entry.totalVolume != null
				&& !entry.totalVolume.equals("0")) {
			float temp = 0;
			try {
				temp = Float.parseFloat(entry.tradeValue)
						/ Float.parseFloat(entry.totalVolume);

				if ((entry.marketType.equals("07")
						|| entry.marketType.equals("08")) && entry.scale > 0) {
					temp = temp / entry.scale;
				}
			} catch (Exception ex) {
				temp = 0;
			}

			if (temp > 0) {
				boolean isJapan = false;
				if (null != entry.stockCode) {
					isJapan = PriceFormatter.matchesSuffix(entry.stockCode,
							MarketSuffix.JAPAN);
				}

				if (isJapan) {
					entry.turnoverRatio = String.valueOf(temp);
				} else {
					entry.turnoverRatio = String.format("%1.2f", temp);
				}
			} else {
				entry.turnoverRatio = "0";
			}

			// update flag
			entry.bitmask[21] = true;
			entry.timeStamps[21] = System
					.currentTimeMillis();
		} else {
			entry.turnoverRatio = "0";
		}

		// reset
		entry.turnoverDirty = false;
	}

	/**
	 * Writes the five volumes into the last column of the first rows of ticks. ticks must exist
	 * and have at least as many rows as there are five volumes.
	 */
	private static void applyFiveVolumes(StockData entry) {
		if (entry.fiveVolumes != null) {
			int columnCount = entry.ticks[0].length - 1;
			for (int i = 0; i < entry.fiveVolumes.length; i++) {
				entry.ticks[i][columnCount] = entry.fiveVolumes[i];
			}
		}

		entry.fiveVolumeDirty = false;
	}

	private static void clearUpdateFlags(StockData entry) {
		Arrays.fill(entry.bitmask, false);
		Arrays.fill(entry.timeStamps, 0L);
	}

	/**
	 * For China codes whose I_E3 factor is above 1, multiplies every price-like field by that
	 * factor: prices, limits, change, divisor, tick columns 1-3, both books, and trading values 0
	 * and 2. Only plain non-negative decimals are touched, so signed or empty values stay as they
	 * are. It is called from parseEntries, whose records carry unscaled prices.
	 */
	private static void applyExtraScale(StockData entry) {
		String factor = null;
		if (entry.isChinaCode() && entry.attributes.containsKey("I_E3")) {
			if (null != (factor = (String) entry.attributes.get("I_E3"))
					&& !factor.trim().equals("") && !factor.equals("1")) {
				if (Double.parseDouble(factor) > 1) {
					if (null != entry.buyPrice
							&& entry.buyPrice.matches("^\\d+(\\.\\d+)?$")) {
						entry.buyPrice = ResponseParser.multiplyDecimal(
								entry.buyPrice, factor);
					}

					if (null != entry.sellPrice
							&& entry.sellPrice.matches("^\\d+(\\.\\d+)?$")) {
						entry.sellPrice = ResponseParser.multiplyDecimal(
								entry.sellPrice, factor);
					}

					if (null != entry.highPrice
							&& entry.highPrice.matches("^\\d+(\\.\\d+)?$")) {
						entry.highPrice = ResponseParser.multiplyDecimal(
								entry.highPrice, factor);
					}

					if (null != entry.lowPrice
							&& entry.lowPrice.matches("^\\d+(\\.\\d+)?$")) {
						entry.lowPrice = ResponseParser.multiplyDecimal(
								entry.lowPrice, factor);
					}

					if (null != entry.openPrice
							&& entry.openPrice.matches("^\\d+(\\.\\d+)?$")) {
						entry.openPrice = ResponseParser.multiplyDecimal(entry.openPrice,
								factor);
					}

					if (null != entry.referencePrice
							&& entry.referencePrice.matches("^\\d+(\\.\\d+)?$")) {
						entry.referencePrice = ResponseParser.multiplyDecimal(entry.referencePrice,
								factor);
					}

					if (null != entry.dealPrice
							&& entry.dealPrice.matches("^\\d+(\\.\\d+)?$")) {
						entry.dealPrice = ResponseParser.multiplyDecimal(entry.dealPrice,
								factor);
					}

					if (null != entry.change
							&& entry.change.matches("^\\d+(\\.\\d+)?$")) {
						entry.change = ResponseParser.multiplyDecimal(entry.change,
								factor);
					}

					if (null != entry.upperLimit
							&& entry.upperLimit.matches("^\\d+(\\.\\d+)?$")) {
						entry.upperLimit = ResponseParser.multiplyDecimal(entry.upperLimit,
								factor);
					}

					if (null != entry.lowerLimit
							&& entry.lowerLimit.matches("^\\d+(\\.\\d+)?$")) {
						entry.lowerLimit = ResponseParser.multiplyDecimal(entry.lowerLimit,
								factor);
					}

					// divisor 可能是科學記號, 先轉成一般數字字串
					String tempString = null;
					// Example: divisor 1.5E+3 becomes 1500, so the decimal check below accepts it;
					// text that BigDecimal rejects is used as is.
					try {
						tempString = new BigDecimal(entry.divisor)
								.toPlainString();
					} catch (Exception ex) {
						tempString = entry.divisor;
					}

					if (null != tempString
							&& tempString.matches("^\\d+(\\.\\d+)?$")) {
						tempString = ResponseParser.multiplyDecimal(
								tempString, factor);
						entry.divisor = tempString;
					}

					if (null != entry.ticks) {
						int rowCount = entry.ticks.length;
						for (int k = 0; k < rowCount; k++) {
							int columnCount = entry.ticks[k].length;
							for (int column = 0; column < columnCount; column++) {
								if (column == 1 || column == 2 || column == 3) {
									if (null != entry.ticks[k][column]
											&& entry.ticks[k][column].matches("^\\d+(\\.\\d+)?$")) {
										entry.ticks[k][column] = ResponseParser
												.multiplyDecimal(
														entry.ticks[k][column],
														factor);
									}
								}
							}
						}
					}

					if (null != entry.bidPrices) {
						int len = entry.bidPrices.length;

						for (int k = 0; k < len; k++) {
							if (null != entry.bidPrices[k]
									&& entry.bidPrices[k]
											.matches("^\\d+(\\.\\d+)?$")) {
								try {
									entry.bidPrices[k] = ResponseParser.multiplyDecimal(
											entry.bidPrices[k], factor);
								} catch (Exception ex) {
									ex.printStackTrace();
									entry.bidPrices[k] = "0";
								}
							}
						}
					}

					if (null != entry.askPrices) {
						int len = entry.askPrices.length;

						for (int k = 0; k < len; k++) {
							if (null != entry.askPrices[k]
									&& entry.askPrices[k]
											.matches("^\\d+(\\.\\d+)?$")) {
								try {
									entry.askPrices[k] = ResponseParser.multiplyDecimal(
											entry.askPrices[k], factor);
								} catch (Exception ex) {
									ex.printStackTrace();
									entry.askPrices[k] = "0";
								}
							}
						}
					}

					if (null != entry.trading) {
						if (null != entry.trading[0]
								&& entry.trading[0]
										.matches("^\\d+(\\.\\d+)?$")) {
							entry.trading[0] = ResponseParser.multiplyDecimal(entry.trading[0],
									factor);
						}

						if (null != entry.trading[2]
								&& entry.trading[2]
										.matches("^\\d+(\\.\\d+)?$")) {
							entry.trading[2] = ResponseParser.multiplyDecimal(entry.trading[2],
									factor);
						}
					}
				}
			}
		}
	}

	/**
	 * 取得 I_E3 倍數, 無倍數時傳回 null
	 */
	public static String getScaleFactor(StockData entry) {
		// Unlike scaleValue, there is no greater-than-1 test, so a factor such as 0.5 is returned
		// and the caller multiplies by it.
		String factor = null;
		if (entry.isChinaCode() && entry.attributes.containsKey("I_E3")) {
			if (null != (factor = (String) entry.attributes.get("I_E3"))
					&& !factor.trim().equals("") && !factor.equals("1")) {

			} else {
				factor = null;
			}
		}

		return factor;
	}

	/**
	 * 倍數大於 1 且內容為數字時, 乘上 I_E3 倍數
	 */
	public static String scaleValue(StockData entry, String content) {
		// Example: factor 10 turns 1.25 into 12.5, while -1 or 1e3 fail the pattern and come back
		// unchanged.
		String factor = null;
		if (entry.isChinaCode() && entry.attributes.containsKey("I_E3")) {
			if (null != (factor = (String) entry.attributes.get("I_E3"))
					&& !factor.trim().equals("") && !factor.equals("1")) {
				if (Double.parseDouble(factor) > 1) {
					if (null != content
							&& content.matches("^\\d+(\\.\\d+)?$")) {
						content = multiplyDecimal(content, factor);
					}
				}
			}
		}

		return content;
	}

	/**
	 * 以 BigDecimal 相乘, 並去除小數尾端的 0
	 */
	public static String multiplyDecimal(String str, String factor) {
		// Multiplies exactly with BigDecimal, then trims the plain result: 1.25 × 10 = 12.50 gives
		// 12.5, and 0.50 × 2 = 1.00 gives 1. Zero inputs such as 0.00 return unchanged, and a
		// blank or null str is returned as is. A non-numeric str or factor throws
		// NumberFormatException.
		String newStr = str;

		if ((null != str && !str.trim().equals(""))) {
			if (!str.matches("^[0]+(\\.[0]+)?$")) {
				BigDecimal firstValue = new BigDecimal(str);
				BigDecimal secondValue = new BigDecimal(factor);

				newStr = firstValue.multiply(secondValue).toString();

				if (newStr.matches("^[0]+(\\.[0]+)?$")) {
					newStr = "0";
				}

				if (newStr.matches("^\\d+\\.\\d+?$")) {
					boolean remove = newStr.charAt(newStr.length() - 1) == '0';

					while (remove) {
						newStr = newStr.substring(0, newStr.length() - 1);
						remove = newStr.charAt(newStr.length() - 1) == '0';
					}

					if (newStr.charAt(newStr.length() - 1) == '.') {
						newStr = newStr.substring(0, newStr.length() - 1);
					}
				}
			}
		}

		return newStr;
	}

	/**
	 * Reads one CSV line per time point: HHMM, then three triples for the first, second and third
	 * series. Each row holds hour, minute, the triple, and column 5 = second value minus third
	 * value. Each series tracks the maximum of its triple values and the minimum and maximum of
	 * column 5. Example: 0930,1,2,3,... gives the first-series row 9, 30, 1, 2, 3, -1. A null or
	 * empty buf returns a ChartData2 with no rows filled.
	 */
	public static ChartData2 parseHistory(byte[] buf) {
		PriceFormatter f = PriceFormatter.getInstance();

		ChartData2 data = new ChartData2();
		if (null != buf && buf.length > 0) {
			String[] items = f.bytesToString(buf).split("\n");

			data.count = items.length;
			data.secondSeries = new double[data.count][6];
			data.firstSeries = new double[data.count][6];
			data.thirdSeries = new double[data.count][6];
			for (int i = 0; i < data.count; i++) {
				String[] fields = items[i].split(",");
				double hour = Double.parseDouble(fields[0].substring(0, 2));
				double minute = Double.parseDouble(fields[0].substring(2, 4));
				data.firstSeries[i][0] = data.thirdSeries[i][0] = data.secondSeries[i][0] = hour;
				data.firstSeries[i][1] = data.thirdSeries[i][1] = data.secondSeries[i][1] = minute;

				data.firstSeries[i][2] = Double.parseDouble(fields[1]);
				data.firstSeries[i][3] = Double.parseDouble(fields[2]);
				data.firstSeries[i][4] = Double.parseDouble(fields[3]);
				double max = Math.max(data.firstSeries[i][2], Math.max(
						data.firstSeries[i][3], data.firstSeries[i][4]));
				if (max > data.firstMax) {
					data.firstMax = max;
				}

				data.secondSeries[i][2] = Double.parseDouble(fields[4]);
				data.secondSeries[i][3] = Double.parseDouble(fields[5]);
				data.secondSeries[i][4] = Double.parseDouble(fields[6]);
				double max1 = Math.max(data.secondSeries[i][2], Math.max(
						data.secondSeries[i][3], data.secondSeries[i][4]));
				if (max1 > data.secondMax) {
					data.secondMax = max1;
				}

				data.thirdSeries[i][2] = Double.parseDouble(fields[7]);
				data.thirdSeries[i][3] = Double.parseDouble(fields[8]);
				data.thirdSeries[i][4] = Double.parseDouble(fields[9]);
				double max2 = Math.max(data.thirdSeries[i][2], Math.max(
						data.thirdSeries[i][3], data.thirdSeries[i][4]));
				if (max2 > data.thirdMax) {
					data.thirdMax = max2;
				}

				data.firstSeries[i][5] = data.firstSeries[i][3] - data.firstSeries[i][4];
				if (0 == i) {
					data.firstDiffMax = data.firstSeries[i][5];
					data.firstDiffMin = data.firstSeries[i][5];
				}

				if (data.firstSeries[i][5] > data.firstDiffMax) {
					data.firstDiffMax = data.firstSeries[i][5];
				}

				if (data.firstSeries[i][5] < data.firstDiffMin) {
					data.firstDiffMin = data.firstSeries[i][5];
				}

				data.secondSeries[i][5] = data.secondSeries[i][3] - data.secondSeries[i][4];
				if (0 == i) {
					data.secondDiffMax = data.secondSeries[i][5];
					data.secondDiffMin = data.secondSeries[i][5];
				}

				if (data.secondSeries[i][5] > data.secondDiffMax) {
					data.secondDiffMax = data.secondSeries[i][5];
				}

				if (data.secondSeries[i][5] < data.secondDiffMin) {
					data.secondDiffMin = data.secondSeries[i][5];
				}

				data.thirdSeries[i][5] = data.thirdSeries[i][3] - data.thirdSeries[i][4];
				if (0 == i) {
					data.thirdDiffMax = data.thirdSeries[i][5];
					data.thirdDiffMin = data.thirdSeries[i][5];
				}

				if (data.thirdSeries[i][5] > data.thirdDiffMax) {
					data.thirdDiffMax = data.thirdSeries[i][5];
				}

				if (data.thirdSeries[i][5] < data.thirdDiffMin) {
					data.thirdDiffMin = data.thirdSeries[i][5];
				}
			}
		}

		return data;
	}

	/**
	 * Skips the first line and reads each further line as ten _-separated fields into a Record.
	 * position is the line count minus one. If any line has fewer than ten fields, the whole
	 * result is null rather than a partial list.
	 */
	public static SelectionGroup parseRecordList(String rawData) {
		SelectionGroup result = null;

		if (rawData != null) {
			String[] records = rawData.split("\n");
			int len = records.length;
			result = new SelectionGroup();
			result.position = len - 1;
			result.entries = new ArrayList<Record>();
			// 第一行不是資料
			for (int j = 1; j < len; j++) {
				String[] fields = records[j].split("_");
				Record record = new Record();

				try {
					record.code = fields[0];
					record.name = fields[1];
					record.sellPrice = fields[2];
					record.canBuyCount = fields[3];
					record.priceDifference = fields[4];
					record.deal = fields[5];
					record.totalSellCount = fields[6];
					record.status = fields[7];
					record.date = fields[8];
					record.premium = fields[9];

					result.entries.add(record);
				} catch (Exception ex) {
					result = null;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Each _-separated title becomes a column. Columns 0, 1, 8, 9 and 10 are hidden with the empty
	 * function id, columns 2-7 take functionId35 to functionId40, and any others are visible with
	 * the empty id. Each column also adds a false flag under ColumnLayout.defaultFunctionIds[j];
	 * more titles than that array holds give a null result.
	 */
	public static ColumnLayout parseFieldSet(String rawData) {
		ColumnLayout result = null;

		if (rawData != null) {
			result = new ColumnLayout();
			String[] records = rawData.split("_");
			result.columnCount = records.length;
			result.columns = new ArrayList<ColumnDefinition>();
			result.params = new Bundle();

			for (int j = 0; j < result.columnCount; j++) {
				ColumnDefinition column = new ColumnDefinition();
				try {
					column.columnTitle = records[j];

					if ((j == 0) || (j == 1) || (j == 8) || (j == 9)
							|| (j == 10)) {
						column.format = FunctionItem.emptyFunctionId;
						column.visible = false;
					} else if (j == 2) {
						column.format = FunctionItem.functionId35;
						column.visible = true;
					} else if (j == 3) {
						column.format = FunctionItem.functionId36;
						column.visible = true;
					} else if (j == 4) {
						column.format = FunctionItem.functionId37;
						column.visible = true;
					} else if (j == 5) {
						column.format = FunctionItem.functionId38;
						column.visible = true;
					} else if (j == 6) {
						column.format = FunctionItem.functionId39;
						column.visible = true;
					} else if (j == 7) {
						column.format = FunctionItem.functionId40;
						column.visible = true;
					} else {
						column.format = FunctionItem.emptyFunctionId;
						column.visible = true;
					}

					result.params.putBoolean(ColumnLayout.defaultFunctionIds[j], false);

					result.columns.add(column);
				} catch (Exception e) {
					result = null;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Text containing 200 anywhere is parsed in full; any other text is read only for its header
	 * line, name=X,code=Y. Later lines are icon,id,type,param,title, and consecutive lines sharing
	 * the first field form one group, so A,A,B gives [[A, A], [B]]. A line with an empty first
	 * field sets expanded and is not stored. groupOrder is the line count including the header, or
	 * 0 for the header-only form.
	 */
	public static FunctionGroup parseTable(String rawData) {
		FunctionGroup result = null;

		if (rawData == null) {
			result = null;
		} else {
			result = new FunctionGroup();

			if (rawData.contains("200")) {
				result.itemMatrix = new ArrayList<ArrayList<FunctionItem>>();
				result.items = new ArrayList<FunctionItem>();

				String[] rows = rawData.split("\n");
				result.groupOrder = rows.length;
				String key = ((rows[1].split(","))[0]);
				result.itemMatrix.add(result.items);
				for (int rowIndex = 0, index = 0; rowIndex < result.groupOrder; rowIndex++) {
					if (rowIndex == 0) {
						result.groupName = (rows[0].split(","))[0].split("=")[1];
						result.groupCode = (rows[0].split(","))[1].split("=")[1];
					} else {
						FunctionItem newItem = new FunctionItem();
						String[] record = rows[rowIndex].split(",");

						newItem.itemIcon = record[0].trim();
						if (record[0].equals("")) {
							result.expanded = true;
						} else {
							newItem.itemId = record[1].trim();
							newItem.itemType = record[2].trim();
							newItem.itemParam = record[3].trim();
							newItem.itemTitle = record[4].trim();

							// 同一個 key 放在同一組
							if (key.equals(newItem.itemIcon) == true) {
								result.itemMatrix.get(index).add(newItem);
							} else {
								index++;
								key = newItem.itemIcon;
								result.items = new ArrayList<FunctionItem>();
								result.items.add(newItem);
								result.itemMatrix.add(result.items);
							}
						}
					}
				}
			} else {
				String[] rows = rawData.split("\n");
				result.groupName = (rows[0].split(","))[0].split("=")[1];
				result.groupCode = (rows[0].split(","))[1].split("=")[1];
				result.groupOrder = 0;
			}
		}

		return result;
	}

	/**
	 * rawData is name=value items split by char 2: S symbol, T trading (Y), C count, D the data
	 * lines. Unknown names and items without = are skipped.
	 */
	public static Chart2Data parseChartData(StockData entry, String rawData) {
		Chart2Data result = null;
		if (rawData != null && rawData.length() != 0) {
			result = new Chart2Data();

			String[] itemData = rawData.split(FIELD_SEPARATOR);
			String resposeData = null;
			for (String entryItem : itemData) {
				if (!entryItem.equals("")) {
					String[] field = entryItem.split("=", 2);

					if (field.length < 2) {
						continue;
					}

					String fieldName = field[0];
					String value = field[1];

					if (fieldName.equals("S")) {
						result.symbol = value;
					} else if (fieldName.equals("T")) {
						result.isTrading = value.equals("Y");
					} else if (fieldName.equals("C")) {
						result.count = Integer.parseInt(value);
					} else if (fieldName.equals("D")) {
						resposeData = value;
					}
				}
			}

			// Each data line is a timestamp followed by open, high, low, close and volume when
			// there are at least six fields, or by close and volume otherwise. Timestamps longer
			// than 8 characters also feed hours and minutes. yearCounts and monthCounts are run
			// lengths of consecutive rows in one year or month, added on each change and after the
			// last row: months 01, 01, 02 of one year give monthCounts [2, 1] and yearCounts [3].
			if (resposeData != null) {
				String[] datas = resposeData.split("\n");
				int yearCounter = 0, monthCounter = 0;
				String nowYear = "", nowMonth = "";
				for (int i = 0; i < datas.length; ++i) {
					String data = datas[i];
					String[] temp = data.split(",");

					if (i == 0) {
						result.labels = new ArrayList<String>();
						result.years = new ArrayList<String>();
						result.months = new ArrayList<String>();
						result.days = new ArrayList<String>();

						if (temp[0].length() > 8) {
							result.hours = new ArrayList<String>();
							result.minutes = new ArrayList<String>();
						}

						result.yearCounts = new ArrayList<Integer>();
						result.monthCounts = new ArrayList<Integer>();
						result.opens = new ArrayList<Float>();
						result.highs = new ArrayList<Float>();
						result.lows = new ArrayList<Float>();

						result.closes = new ArrayList<Float>();
						result.closeTexts = new ArrayList<String>();
						result.volumes = new ArrayList<Long>();

						nowYear = temp[0].substring(0, 4);
						yearCounter++;

						nowMonth = temp[0].substring(0, 6);
						monthCounter++;

						if (i == datas.length - 1)
							result.yearCounts.add(yearCounter);
						if (i == datas.length - 1)
							result.monthCounts.add(monthCounter);
					} else {
						if (nowYear.equals(temp[0].substring(0, 4)) == false) {
							nowYear = temp[0].substring(0, 4);
							result.yearCounts.add(yearCounter);
							yearCounter = 1;
						} else {
							yearCounter++;
						}
						if (i == datas.length - 1)
							result.yearCounts.add(yearCounter);

						if (nowMonth.equals(temp[0].substring(0, 6)) == false) {
							nowMonth = temp[0].substring(0, 6);
							result.monthCounts.add(monthCounter);
							monthCounter = 1;
						} else {
							monthCounter++;
						}
						if (i == datas.length - 1)
							result.monthCounts.add(monthCounter);
					}

					result.years.add(temp[0].substring(0, 4));
					result.months.add(temp[0].substring(4, 6));
					result.days.add(temp[0].substring(6, 8));

					if (temp[0].length() > 8) {
						result.hours.add(temp[0].substring(8, 10));
						result.minutes.add(temp[0].substring(10, 12));
					}

					float value = 0;
					String valueStr = null;
					long volumeValue = 0;

					if (temp.length >= 6) {
						result.opens.add(Float.parseFloat(temp[1]));
						result.highs.add(Float.parseFloat(temp[2]));
						result.lows.add(Float.parseFloat(temp[3]));

						value = Float.parseFloat(temp[4]);
						valueStr = temp[4];

						try {
							// Volumes that are not whole numbers are truncated, so 1234.7 becomes
							// 1234.
							volumeValue = Long.parseLong(temp[5]);
						} catch (NumberFormatException nfe) {
							volumeValue = (long) Float.parseFloat(temp[5]);
						}
					} else {
						// A short row whose close is not a number is left out of closes and
						// volumes, after its date has already been added and counted.
						try {
							value = Float.parseFloat(temp[1]);
						} catch (NumberFormatException nfe) {
							continue;
						}
						valueStr = temp[1];
						try {
							volumeValue = Long.parseLong(temp[2]);
						} catch (NumberFormatException nfe) {
							volumeValue = (long) Float.parseFloat(temp[2]);
						}
					}

					result.closes.add(value);
					result.closeTexts.add(valueStr);

					// maxClose and minClose start from the first row and keep the text as sent, so
					// each label matches the wire format of its value.
					if (i == 0) {
						result.maxClose = value;
						result.maxCloseText = valueStr;
						result.minClose = value;
						result.minCloseText = valueStr;
					} else {
						if (value > result.maxClose) {
							result.maxClose = value;
							result.maxCloseText = valueStr;
						}
						if (value < result.minClose) {
							result.minClose = value;
							result.minCloseText = valueStr;
						}
					}

					if (volumeValue > result.maxVolume) {
						result.maxVolume = volumeValue;
					}

					result.volumes.add(volumeValue);

				}

			}
		}
		return result;
	}
}
