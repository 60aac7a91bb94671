/*
 * Formats and colors quote cells for list rows. applyColumnSpecs walks a ColumnSpec array, takes
 * child view p of the row for spec p, and sends data[spec.dataIndex] to the helper that matches
 * spec.type. Most helpers compare a price string with a reference price: red above, green below,
 * yellow or white when equal, and "--" for null or zero input. The quote given to the constructor
 * supplies the reference price, market type and change fields for several helpers. titles and tags
 * are caller-owned arrays that the volume helpers update in place and pass to
 * VolumeTextView.setTextList when they get an index of 0 or more.
 */
package com.drateto.finance.view.helper;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DecimalMath;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.widget.FuturesNumberView;
import com.drateto.finance.widget.VolumeTextView;

import java.math.BigDecimal;

public class StockColumnFormat {
	/**
	 * Pixel size from which cells shrink: 0.9 gives 23.4 px and 0.7 gives 18.2 px. Because it is
	 * static, changing it affects every instance.
	 */
	public static float baseTextSize = 26;

	/**
	 * Read only by applyColumns and applyColumnsAt; each spec lines up with the row child at the
	 * same position.
	 */
	protected ColumnSpec[] columns;
	protected PriceFormatter formatter;
	protected StockData quote;
	/**
	 * Written by setVolumeText and setSumText at the given index; when it is null, those methods
	 * skip the list update.
	 */
	protected String[] titles;
	/**
	 * Written only by setSumTextAt, the SUM path.
	 */
	protected String[] tags;

	public StockColumnFormat(ColumnSpec[] spec, StockData quote) {
		this.quote = quote;
		formatter = PriceFormatter.getInstance();
		this.columns = spec;
	}

	public void setTitles(String[] titles) {
		this.titles = titles;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	// 呼叫 setVolumeText setPriceColor setChangeColor

	public void applyColumns(ViewGroup item, String[] data, String[] totalData) {
		// Index -1 leaves titles and tags unchanged.
		applyColumnSpecs(item, data, totalData, columns, quote, -1);
	}

	public void applyColumnsAt(ViewGroup item, String[] data, String[] totalData, int index) {
		applyColumnSpecs(item, data, totalData, columns, quote, index);
	}

	/**
	 * item needs at least columns.length children, and every index in the specs must lie within
	 * data, and within totalData when it is given.
	 */
	public void applyColumnSpecs(ViewGroup item, String[] data, String[] totalData, ColumnSpec[] columns, StockData quote, int index) {
		for (int p = 0; p < columns.length; p++) {
			View item_instance = (View) item.getChildAt(p);
			ColumnSpec column = columns[p];
			switch (column.type) {
			case DATA:
				setPriceColor(item_instance, data[column.dataIndex], quote, column.highlight);
				break;
			case POINT:
				setPriceText((TextView) item_instance, data[column.dataIndex], quote.referencePrice);
				break;
			case VOLUME:
				// data[6] is a fixed slot, not taken from the spec. Unless it is "NO", it is
				// itself the value shown, colored by the code in data[extraIndex]. With "NO" the
				// cell shows data[dataIndex], minus totalData[pairIndex] when totalData is given.
				if (!data[6].equals("NO")) {
					setVolumeText((TextView) item_instance, data[6], data[column.extraIndex], index);
				} else {
					if (totalData == null) {
						setSumText((TextView) item_instance, data[column.dataIndex], null, data[column.extraIndex], quote.marketType, index);
					} else {
						setSumText((TextView) item_instance, data[column.dataIndex], totalData[column.pairIndex], data[column.extraIndex], quote.marketType, index);
					}
				}
				break;
			case RATE:
				setChangeColor(item_instance, data[column.dataIndex], quote.referencePrice, column.highlight); // 漲跌
				break;
			case RATE_PERCENT:
				setRatePercentText((TextView) item_instance, data[column.dataIndex], quote.referencePrice); // 漲跌百分比
				break;
			case SUM:
				setSumTextAt((TextView) item_instance, data[column.dataIndex], quote.marketType, index);
				break;
			case MONEY:
				setMoneyText((TextView) item_instance, data[column.dataIndex]); // 成交金額
				break;
			case CHANGE:
				// This writes quote.change back into the caller's data array.
				if ((data[column.dataIndex].equals("") || data[column.dataIndex].equals("0.0")) && (quote.change != null))
					data[column.dataIndex] = quote.change;
				setChangeText((TextView) item_instance, data[column.dataIndex]);
				break;
			case RED:
				setColoredText((TextView) item_instance, data[column.dataIndex], Color.RED);
				break;
			case GREEN:
				setColoredText((TextView) item_instance, data[column.dataIndex], Color.GREEN);
				break;
			case YELLOW:
				setColoredText((TextView) item_instance, data[column.dataIndex], Color.YELLOW);
				break;
			default:
				((TextView) item_instance).setText(data[column.dataIndex]);
			}
		}
	}

	/**
	 * Color follows price minus referencePrice as doubles. The text is the absolute value of the
	 * DecimalMath difference, so the sign shows only in the color: price 48 against 50 is green.
	 * referencePrice must parse whenever price is non-null.
	 */
	public void setChangeColor(View textView, String price, String referencePrice, boolean isHD) {
		if (price == null) {
			TradeUiHelper.setTextColor(textView, isHD, Color.MAGENTA);
			TradeUiHelper.setText(textView, isHD, "--");
		} else {
			double priceChanged = Double.parseDouble(price) - Double.parseDouble(referencePrice);
			if (priceChanged > 0)
				TradeUiHelper.setTextColor(textView, isHD, Color.RED);
			else if (priceChanged == 0)
				TradeUiHelper.setTextColor(textView, isHD, Color.WHITE);
			else
				TradeUiHelper.setTextColor(textView, isHD, Color.GREEN);

			if (priceChanged == 0) {
				TradeUiHelper.setText(textView, isHD, "--");
			} else {
				TradeUiHelper.setQuoteText(textView, isHD, quote, DecimalMath.subtractWithScale(price, referencePrice, -1, -1).abs().toPlainString());
			}
		}
	}

	public void setRatePercentText(TextView textview, String price, String referencePrice) {
		if (price == null) {
			textview.setTextColor(Color.MAGENTA);
			textview.setText("--");
		} else {
			double priceChanged = Double.parseDouble(price) - Double.parseDouble(referencePrice);
			if (priceChanged > 0) {
				textview.setTextColor(Color.RED);
			} else if (priceChanged == 0) {
				textview.setTextColor(Color.WHITE);
			} else {
				textview.setTextColor(Color.GREEN);
			}
			if (priceChanged == 0) {
				textview.setText("--");
			} else {
				try {
					priceChanged = Math.abs(priceChanged);
					// Example: price 52 and reference 50 give |2| / 50 * 100 = 4.0, formatted by
					// formatPercent and shown in red. An exception here leaves the text empty.
					priceChanged = (priceChanged / Double.parseDouble(referencePrice)) * 100;
					textview.setText(formatter.formatPercent(quote.marketType, priceChanged) );

				} catch (Exception ex) {
					textview.setText("");
				}
			}
		}
	}

	public void setPriceText(TextView textview, String price, String referencePrice) {
		if (price == null) {
			textview.setTextColor(Color.MAGENTA);
			textview.setText("--");
		} else {
			double priceChanged = Double.parseDouble(price) - Double.parseDouble(referencePrice);
			if (priceChanged > 0)
				textview.setTextColor(Color.RED);
			else if (priceChanged == 0)
				textview.setTextColor(Color.YELLOW);
			else
				textview.setTextColor(Color.GREEN);

			// A zero price overrides the color just chosen with white "--".
			if (Double.parseDouble(price) == 0) {
				textview.setTextColor(Color.WHITE);
				textview.setText("--");
			} else {
				// Rounds half up to two places, so "12.345" shows as "12.35".
				textview.setText(new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
			}
		}
	}

	/**
	 * The list update happens only for a VolumeTextView with titles set and an index of 0 or more.
	 * Color and text then come from setStatusColor, using volumeColor and quote.productType.
	 */
	public void setVolumeText(TextView textview, String value, String volumeColor, int index) {
		if (textview instanceof VolumeTextView) {
			if (titles != null) {
				if (index >= 0) {
					titles[index] = value;
					((VolumeTextView) textview).setTextList(titles);
				}
			}
		}
		setStatusColor(textview, value, volumeColor, quote.productType);
	}

	@Deprecated
	public void setSumText(TextView textview, String totalValue, String frontValue, String volumeColor, String mid, int index) {
		String priceString = null;
		if (totalValue != null) {
			if (!totalValue.equals("0")) {
				if (frontValue == null) {
					setStatusColor(textview, totalValue, volumeColor, quote.productType);
					priceString = formatter.formatVolume(mid, totalValue);
				} else {
					String volume = DecimalMath.subtractToString(totalValue, frontValue);
					setStatusColor(textview, volume, volumeColor, quote.productType);
					priceString = formatter.formatVolume(mid, volume);
				}
			} else { // totalValue == 0
				textview.setTextColor(Color.WHITE);
				priceString = "--";
			}
		} else { // totalValue == null
			textview.setTextColor(Color.WHITE);
			priceString = "--";
		}
		if (textview instanceof VolumeTextView) {
			if (titles != null) {
				if (index >= 0) {
					titles[index] = priceString;
					((VolumeTextView) textview).setTextList(titles);
				}
			}
		}
		textview.setText(priceString);
	}

	public void setPriceColor(View textView, String price, StockData quote, boolean isHD) {
		// setRangeColor checks quote.upperLimit as the upper limit and quote.lowerLimit as the lower
		// limit. The reference is quote.referencePrice.
		setRangeColor(textView, price, quote.upperLimit, quote.lowerLimit, quote.referencePrice, isHD);
	}

	/**
	 * A null or "0" text shows white "--". Sizes are only lowered here and never reset to
	 * baseTextSize, so a view that once showed a long value keeps the smaller size.
	 */
	public void setLimitText(TextView textview, String text, StockData quote) {
		if (text != null && !text.equals("0")) {
			// changeSign holds a one-character flag: "*" and "/" get a filled background, "+" is
			// red, "-" is green, and anything else is yellow.
			if ((quote.changeSign).equals("*")) {
				textview.setTextColor(Color.WHITE);
				textview.setBackgroundColor(0xFF990000);
			} else if ((quote.changeSign).equals("/")) {
				textview.setTextColor(Color.WHITE);
				textview.setBackgroundColor(0xFF009900);
			} else if ((quote.changeSign).equals("+")) {
				textview.setTextColor(Color.RED);
			} else if ((quote.changeSign).equals("-")) {
				textview.setTextColor(Color.GREEN);
			} else {
				textview.setTextColor(Color.YELLOW);
			}
			textview.setText(formatter.formatPrice(quote.marketType, text));
			// The raw text is checked first: more than 7 characters gives 0.7 × baseTextSize.
			// Otherwise a formatted result of 7 or more characters gives 0.9 ×.
			if ((text).length() > 7) {
				textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (baseTextSize * 0.7));
			} else if (((textview.getText() != null) && (textview.getText().toString()).length() >= 7)) {
				textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (baseTextSize * 0.9));
			}
		} else {
			textview.setTextColor(Color.WHITE);
			textview.setText("--");
		}
	}

	/**
	 * Example: with limits 110 and 90, a price of 110 gets the upper-limit background, while 100
	 * against a reference of 100 is yellow. The price "0" is matched as a string, so only that
	 * exact form shows white "--".
	 */
	public void setRangeColor(View textView, String price, String askVolume, String bidVolume, String referencePrice, boolean isHD) {
		if ((price) == null) {
			TradeUiHelper.setTextColor(textView, isHD, Color.MAGENTA);
			TradeUiHelper.setText(textView, isHD, "--");
		} else {
			if (price.equals("0")) {
				TradeUiHelper.setTextColor(textView, isHD, Color.WHITE);
				TradeUiHelper.setText(textView, isHD, "--");
			} else {
				// A limit of "0" turns that check off. The limit checks run before the up/down
				// colors, so a price at or past a limit gets a background. A price back inside
				// the limits clears a limit background, and no other (OptionColumnFormat's
				// change underline stays).
				if ((Double.parseDouble(price) >= Double.parseDouble(askVolume)) && !askVolume.equals("0")) {
					TradeUiHelper.setTextColor(textView, isHD, Color.WHITE);
					textView.setBackgroundColor(0xFF990000);
				} else if ((Double.parseDouble(price) <= Double.parseDouble(bidVolume)) && !bidVolume.equals("0")) {
					TradeUiHelper.setTextColor(textView, isHD, Color.WHITE);
					textView.setBackgroundColor(0xFF009900);
				} else {
					int limitColor = textView.getBackground() instanceof ColorDrawable
							? ((ColorDrawable) textView.getBackground()).getColor() : 0;
					if (limitColor == 0xFF990000 || limitColor == 0xFF009900)
						textView.setBackgroundColor(Color.TRANSPARENT);
					double diff = Double.parseDouble(price) - Double.parseDouble(referencePrice);
					if (diff > 0.0)
						TradeUiHelper.setTextColor(textView, isHD, Color.RED);
					else if (diff == 0.0)
						TradeUiHelper.setTextColor(textView, isHD, Color.YELLOW);
					else
						TradeUiHelper.setTextColor(textView, isHD, Color.GREEN);
				}
				// The text goes through the quote field, not through the quote that setPriceColor
				// took its limits from.
				TradeUiHelper.setQuoteText(textView, isHD, quote, price);
				// Only non-HD cells shrink, and only when the displayed text reaches 7 characters;
				// the view must then be a TextView.
				if (!isHD && (((TextView) textView).getText() != null) && (((TextView) textView).getText().toString().length() >= 7)) {
					((TextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (baseTextSize * 0.9));
				}
			}
		}
	}


	/**
	 * value must be non-null. Exactly "0" replaces the chosen color with white "--".
	 */
	public void setColoredText(TextView textview, String value, int color) {
		textview.setTextColor(color);
		if (value.equals("0")) {
			textview.setTextColor(Color.WHITE);
			textview.setText("--");
		} else {
			textview.setText(value);
		}
	}

	public void setChangeText(TextView textview, String value) {

		// The color comes from quote.dealPrice minus quote.referencePrice, not from value. Both must parse,
		// even when value is null.
		double priceChanged = Double.parseDouble(quote.dealPrice) - Double.parseDouble(quote.referencePrice);
		// Null, empty and "0.0" values show yellow "--". Otherwise a negative dealPrice change is
		// green and a zero or positive change is red, both with value formatted for
		// quote.marketType.
		if (value != null) {
			if (!value.equals("")) {
				if (value.equals("0.0")) {
					textview.setTextColor(Color.YELLOW);
					textview.setText("--");
					return;
				}
				if (priceChanged < 0) {
					textview.setTextColor(Color.GREEN);
					textview.setText(formatter.formatPrice(quote.marketType, value));
					return;
				}
				textview.setTextColor(Color.RED);
				textview.setText(formatter.formatPrice(quote.marketType, value));
			} else {
				textview.setTextColor(Color.YELLOW);
				textview.setText("--");
			}
		} else {
			textview.setTextColor(Color.YELLOW);
			textview.setText("--");
		}
	}


	/**
	 * Divides by 100000000 and rounds half up to two places before appending the BILLION string,
	 * so "250000000" gives "2.50" followed by the unit. Only a null value sets a color (magenta);
	 * otherwise the previous color stays.
	 */
	public void setMoneyText(TextView textview, String value)  {
		String amount;
		if (value == null) {
			textview.setTextColor(Color.MAGENTA);
			textview.setText("--");
		} else {
			Double price = Double.parseDouble(value) / 100000000;
			String unit = StringTable.getInstance().getString("BILLION");
			amount = new BigDecimal(price.doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP) + unit;
			textview.setText(amount);
		}
	}

	/**
	 * Always yellow, with no zero check; the formatted string goes into tags, not titles.
	 */
	public void setSumTextAt(TextView textview, String Value, String Mid, int index) {
		String priceString;
		priceString = formatter.formatVolume(Mid, Value);
		textview.setTextColor(Color.YELLOW);
		if (textview instanceof VolumeTextView) {
			if (tags != null) {
				if (index >= 0) {
					tags[index] = priceString;
					((VolumeTextView) textview).setTextList(tags);
				}
			}
		}
		textview.setText(priceString);
	}

	/**
	 * Shared by the volume helpers. Null, "0" and "0.0" show yellow "--". A stateflag of "ZZ"
	 * forces yellow; otherwise color "0" is green, "1" is red and anything else is yellow. The
	 * number text comes from PriceFormatter.formatNumber.
	 */
	public static void setStatusColor(View textview, String var, String color, String stateflag) {
		PriceFormatter formatter = PriceFormatter.getInstance();
		if ((var == null) || var.equals("0") || var.equals("0.0")) {
			setViewTextColor(textview, Color.YELLOW);
			setViewText(textview, "--");
		} else {
			if ((stateflag != null) && stateflag.equals("ZZ")) {
				setViewTextColor(textview, Color.YELLOW);
			} else {
				if (color.equals("0"))
					setViewTextColor(textview, Color.GREEN);
				else if (color.equals("1"))
					setViewTextColor(textview, Color.RED);
				else
					setViewTextColor(textview, Color.YELLOW);
			}
			setViewText(textview, formatter.formatNumber(var));
		}
	}

	/**
	 * FuturesNumberView is tested before TextView; a view of neither type is left unchanged.
	 */
	private static void setViewTextColor(View view, int color) {
		if (view instanceof FuturesNumberView) {
			((FuturesNumberView) view).setTextColor(color);
		} else if (view instanceof TextView) {
			((TextView) view).setTextColor(color);
		}
	}

	/**
	 * Uses the same type dispatch as setViewTextColor.
	 */
	private static void setViewText(View view, String text) {
		if (view instanceof FuturesNumberView) {
			((FuturesNumberView) view).setText(text);
		} else if (view instanceof TextView) {
			((TextView) view).setText(text);
		}
	}

	/**
	 * dataIndex selects from data. pairIndex selects from totalData, and extraIndex selects the
	 * color code from data; VOLUME is the only type that uses these two. highlight becomes isHD
	 * for DATA and RATE.
	 */
	public static class ColumnSpec {
		public int dataIndex = 0;
		public int pairIndex = 0;
		public int extraIndex = 0;
		public ColumnType type;
		public boolean highlight;

		
		public ColumnSpec(ColumnType type, int index, int pairIndex, int extraIndex) {
			this.type = type;
			this.dataIndex = index;
			this.pairIndex = pairIndex;
			this.extraIndex = extraIndex;
		}

		public ColumnSpec(ColumnType type, int index, int pairIndex, int extraIndex, boolean highlight) {
			this.type = type;
			this.dataIndex = index;
			this.pairIndex = pairIndex;
			this.extraIndex = extraIndex;
			this.highlight = highlight;
		}

		public ColumnSpec(ColumnType type, int index, boolean highlight) {
			this(type, index, 0, 0, highlight);
		}

		/**
		 * The shorter forms leave pairIndex and extraIndex at 0 and highlight false.
		 */
		public ColumnSpec(ColumnType type, int index) {
			this(type, index, 0, 0);
		}
	}

	/**
	 * NORMAL has no case of its own; it writes data unformatted through the default branch.
	 */
	public static enum ColumnType {
		NORMAL, DATA, POINT, VOLUME, RATE, RATE_PERCENT, MONEY, CHANGE, SUM, RED, GREEN, YELLOW;
	}
}
