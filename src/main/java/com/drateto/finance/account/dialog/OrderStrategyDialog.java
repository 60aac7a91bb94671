/*
 * Shows a picker dialog in which the user spins wheels to choose one or two order legs, each with
 * buy/sell, date, price and call/put. The nested Builder keeps, for each wheel, an option array,
 * an adapter and a selected index. create() inflates the layout, applies the strategy's rule
 * codes, binds the wheels and attaches change listeners that keep the two legs consistent. It then
 * hands the view, the button listeners and the shared StrategyData to the dialog. Once shown, the
 * dialog's getters read each wheel's position and look up codes in StrategyData maps keyed by date
 * label.
 */
package com.drateto.finance.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.wheel.WheelView;
import com.drateto.finance.account.widget.wheel.OnWheelChangedListener;
import com.drateto.finance.account.widget.wheel.OnWheelClickListener;
import com.drateto.finance.account.widget.wheel.adapters.ArrayWheelAdapter;
import com.drateto.securities.object.StrategyDetailInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A dialog whose content is supplied by Builder.create(), which calls setView2 and setData before
 * returning it. Every getter below calls findViewById on contentView, so instances built any other
 * way have no view to read from.
 */
public class OrderStrategyDialog extends Dialog {
	/**
	 * Called with BUTTON_POSITIVE before the dialog dismisses itself; it can be null, in which
	 * case the button only dismisses.
	 */
	private OnClickListener positiveListener;
	private OnClickListener negativeListener;
	private View contentView;
	/**
	 * The same StrategyData object the Builder filled and keeps changing, so changes the Builder
	 * makes after create() are visible to the getters here.
	 */
	private StrategyData data;

	public OrderStrategyDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// contentView must already be set by setView2, or this lookup throws; a layout without the
		// button id just skips the wiring.
		if (contentView.findViewById(AccountResources.Id.positiveButton) != null) {
			((Button) contentView.findViewById(AccountResources.Id.positiveButton))
					.setOnClickListener(new View.OnClickListener() {
						// The listener runs before dismiss(), so a callback that reads the getters
						// below still sees the wheel positions the user picked.
						public void onClick(View v) {
							if (positiveListener != null) {
								positiveListener.onClick(OrderStrategyDialog.this, DialogInterface.BUTTON_POSITIVE);
							}
							dismiss();
						}
					});
		}
		if (contentView.findViewById(AccountResources.Id.negativeButton) != null) {
			((Button) contentView.findViewById(AccountResources.Id.negativeButton))
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (negativeListener != null) {
								negativeListener.onClick(OrderStrategyDialog.this, DialogInterface.BUTTON_NEGATIVE);
							}
							dismiss();
						}
					});
		}
		// Runs after the click handlers are attached, so the installed view carries them; the view
		// was inflated with no parent, so it can be installed here as is.
		setContentView(contentView);
	}

	/**
	 * Reads the label under the first leg's buy/sell wheel and tests it with isBuyLabel, so any
	 * label other than the buy text, including the sell text, gives false.
	 */
	public boolean isBuySelected() {
		WheelView wheelbs = (WheelView) contentView.findViewById(AccountResources.Id.fo_bs);
		// Unchecked cast: the wheel must have been bound with an ArrayWheelAdapter<String> by the
		// Builder, which is the only adapter type it creates.
		ArrayWheelAdapter<String> adapterbs = (ArrayWheelAdapter<String>) wheelbs.getViewAdapter();
		String labelbs = adapterbs.getItemText(wheelbs.getCurrentItem()).toString();
		return isBuyLabel(labelbs);
	}

	/**
	 * Returns the first leg's date label exactly as displayed, slashes included; the price getters
	 * strip the slashes themselves before their lookup.
	 */
	public String getSelectedDate() {
		WheelView wheeldate = (WheelView) contentView.findViewById(AccountResources.Id.fo_strdate);
		ArrayWheelAdapter<String> adapterdate = (ArrayWheelAdapter<String>) wheeldate.getViewAdapter();
		return adapterdate.getItemText(wheeldate.getCurrentItem()).toString();
	}

	/**
	 * Unlike the price maps, monthCodeByDate is keyed by the label with its slashes kept; a label
	 * with no entry gives null.
	 */
	public String getSelectedMonthCode() {
		String labeldate = getSelectedDate();
		return data.monthCodeByDate.get(labeldate);
	}

	/**
	 * The price map is keyed by the label with every "/" removed, so a label "A/B" is looked up as
	 * "AB". The wheel position is used as an index into that date's full BigDecimal array. It
	 * therefore names the displayed price only when the wheel shows that date's complete list in
	 * the same order.
	 */
	public String getSelectedPrice() {
		WheelView wheelprice = (WheelView) contentView.findViewById(AccountResources.Id.fo_strprice);
		String labeldate = getSelectedDate().replace("/", "");
		int priceIndex = wheelprice.getCurrentItem();
		// A date missing from pricesByDate makes get() return null and the indexing throw; an
		// index past the array end throws ArrayIndexOutOfBoundsException.
		return data.pricesByDate.get(labeldate)[priceIndex].toString();
	}

	/**
	 * priceCodesByDate must hold, for each date key, an array parallel to pricesByDate so the same
	 * wheel index picks the code that goes with the price.
	 */
	public String getSelectedPriceCode() {
		WheelView wheelprice = (WheelView) contentView.findViewById(AccountResources.Id.fo_strprice);
		String labeldate = getSelectedDate().replace("/", "");
		int priceIndex = wheelprice.getCurrentItem();
		// Same key rule as getSelectedPrice: slashes removed, then indexed by the price wheel
		// position.
		return data.priceCodesByDate.get(labeldate)[priceIndex];
	}

	/**
	 * Tests the first leg's call/put wheel label against the call text; the put label and anything
	 * else give false.
	 */
	public boolean isCallSelected() {
		WheelView wheelcp = (WheelView) contentView.findViewById(AccountResources.Id.fo_cp);
		ArrayWheelAdapter<String> adaptercp = (ArrayWheelAdapter<String>) wheelcp.getViewAdapter();
		String labelcp = adaptercp.getItemText(wheelcp.getCurrentItem()).toString();
		return isCallLabel(labelcp);
	}

	/**
	 * Second-leg counterpart of isBuySelected, reading the fo_bs2 wheel.
	 */
	public boolean isBuySelected2() {
		WheelView wheelbs2 = (WheelView) contentView.findViewById(AccountResources.Id.fo_bs2);
		ArrayWheelAdapter<String> adapterbs2 = (ArrayWheelAdapter<String>) wheelbs2.getViewAdapter();
		String labelbs2 = adapterbs2.getItemText(wheelbs2.getCurrentItem()).toString();
		return isBuyLabel(labelbs2);
	}

	/**
	 * Second-leg date label, with slashes kept as displayed.
	 */
	public String getSelectedDate2() {
		WheelView wheeldate2 = (WheelView) contentView.findViewById(AccountResources.Id.fo_strdate2);
		ArrayWheelAdapter<String> adapterdate2 = (ArrayWheelAdapter<String>) wheeldate2.getViewAdapter();
		return adapterdate2.getItemText(wheeldate2.getCurrentItem()).toString();
	}

	/**
	 * The list is chosen by the first leg's date label, but indexed by the second leg's date wheel
	 * position. Each dateLegs2ByDate entry must therefore line up with the options the second date
	 * wheel shows for that first date.
	 */
	public String getSelectedContractCode() {
		String labeldate1 = getSelectedDate();
		WheelView wheeldate2 = (WheelView) contentView.findViewById(AccountResources.Id.fo_strdate2);
		// A first-leg date with no entry yields null from get() and a NullPointerException on the
		// list access.
		return data.dateLegs2ByDate.get(labeldate1).get(wheeldate2.getCurrentItem());
	}

	/**
	 * Uses the second leg's own date label, so both legs read from the same pricesByDate map under
	 * their own keys.
	 */
	public String getSelectedPrice2() {
		WheelView wheelprice2 = (WheelView) contentView.findViewById(AccountResources.Id.fo_strprice2);
		String labeldate = getSelectedDate2().replace("/", "");
		int priceIndex = wheelprice2.getCurrentItem();
		return data.pricesByDate.get(labeldate)[priceIndex].toString();
	}

	/**
	 * Second-leg price code, looked up like getSelectedPriceCode but keyed by the second date
	 * label and indexed by the fo_strprice2 position.
	 */
	public String getSelectedPriceCode2() {
		WheelView wheelprice2 = (WheelView) contentView.findViewById(AccountResources.Id.fo_strprice2);
		String labeldate = getSelectedDate2().replace("/", "");
		int priceIndex = wheelprice2.getCurrentItem();
		return data.priceCodesByDate.get(labeldate)[priceIndex];
	}

	public boolean isCallSelected2() {
		WheelView wheelcp2 = (WheelView) contentView.findViewById(AccountResources.Id.fo_cp2);
		ArrayWheelAdapter<String> adaptercp2 = (ArrayWheelAdapter<String>) wheelcp2.getViewAdapter();
		String labelcp2 = adaptercp2.getItemText(wheelcp2.getCurrentItem()).toString();
		return isCallLabel(labelcp2);
	}

	/**
	 * Must run before the dialog is shown, because onCreate and every getter dereference
	 * contentView.
	 */
	void setView2(View contentView) {
		this.contentView = contentView;
	}

	/**
	 * Shares the Builder's StrategyData instance rather than a copy, so both sides see later map
	 * changes.
	 */
	void setData(StrategyData data) {
		this.data = data;
	}

	/**
	 * Only create() calls this, and only when positive text was given; otherwise the button is
	 * hidden and this stays null.
	 */
	void setPositiveListener(DialogInterface.OnClickListener listener) {
		this.positiveListener = listener;
	}

	void setNegativeListener(DialogInterface.OnClickListener listener) {
		this.negativeListener = listener;
	}

	/**
	 * Mode 1 gives only the buy label, mode 2 only the sell label, and any other value both, with
	 * buy at index 0 and sell at index 1. The rule handling depends on that order, since codes 02
	 * and 04 select index 1 to mean sell.
	 */
	static public String[] getBuySellOptions(int mode) {
		String[] buySellOptions = null;
		switch (mode) {
		case 1:
			buySellOptions = new String[] { "買進" };
			break;
		case 2:
			buySellOptions = new String[] { "賣出" };
			break;
		// Every mode other than 1 or 2, including 0 and negative values, falls here.
		default:
			buySellOptions = new String[] { "買進", "賣出" };
			break;
		}
		return buySellOptions;
	}

	/**
	 * Exact string match on the buy label; a null label throws NullPointerException.
	 */
	static public boolean isBuyLabel(String label) {
		if (label.equals("買進")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same layout as getBuySellOptions: 1 gives Call alone, 2 gives Put alone, anything else gives
	 * both, with Call at index 0.
	 */
	static public String[] getCallPutOptions(int mode) {
		String[] callPutOptions = null;
		switch (mode) {
		case 1:
			callPutOptions = new String[] { "Call" };
			break;
		case 2:
			callPutOptions = new String[] { "Put" };
			break;
		default:
			callPutOptions = new String[] { "Call", "Put" };
			break;
		}
		return callPutOptions;
	}

	/**
	 * Case-sensitive exact match, so "call" or "CALL" count as not-call.
	 */
	static public boolean isCallLabel(String label) {
		if (label.equals("Call")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Collects options, selections and settings, then builds the dialog in create(). The buy/sell,
	 * date, price and call/put slots for leg one are addressed by indexes 0 to 3 in setOptions and
	 * setSelectedIndex, and the same indexes are used for leg two with the "2" methods. After
	 * create(), the Builder stays the owner of the wheel logic: its listeners act on dialogView
	 * and on these fields.
	 */
	static public class Builder {
		/**
		 * Public so callers can fill its maps before create(); the same object is passed to the
		 * dialog, and the listeners keep reading it.
		 */
		public StrategyData strategyData;
		private Context context;
		private View dialogView;
		/**
		 * Stays null unless setTitle is called, and in that case create() leaves the layout's
		 * title text untouched.
		 */
		private String title;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveClickListener;
		private DialogInterface.OnClickListener negativeClickListener;
		private DialogInterface.OnCancelListener cancelListener;

		// for setOptions()/setSelectedIndex()
		private String[] buySellOptions = null;
		/**
		 * Each array is what its wheel shows; it is replaced, not changed in place, whenever rules
		 * or listeners narrow or refill a wheel.
		 */
		private String[] dateOptions = null;
		private String[] priceOptions = null;
		private String[] callPutOptions = null;
		/**
		 * -1 means no selection was accepted yet; bindWheel then leaves the wheel at whatever item
		 * it already has.
		 */
		private int buySellIndex = -1;
		private int dateIndex = -1;
		private int priceIndex = -1;
		private int callPutIndex = -1;
		/**
		 * Rebuilt from the array on each non-null setOptions call, so it always wraps the most
		 * recent non-null options for its slot.
		 */
		private ArrayWheelAdapter<String> buySellAdapter = null;
		private ArrayWheelAdapter<String> dateAdapter = null;
		private ArrayWheelAdapter<String> priceAdapter = null;
		private ArrayWheelAdapter<String> callPutAdapter = null;

		// for setOptions2()/setSelectedIndex2()
		private String[] buySellOptions2 = null;
		/**
		 * Second-leg mirror of the first-leg fields, filled through setOptions2 and
		 * setSelectedIndex2.
		 */
		private String[] dateOptions2 = null;
		private String[] priceOptions2 = null;
		private String[] callPutOptions2 = null;
		/**
		 * Same -1 "not set" rule as the first-leg indexes.
		 */
		private int buySellIndex2 = -1;
		private int dateIndex2 = -1;
		private int priceIndex2 = -1;
		private int callPutIndex2 = -1;
		private ArrayWheelAdapter<String> buySellAdapter2 = null;
		private ArrayWheelAdapter<String> dateAdapter2 = null;
		private ArrayWheelAdapter<String> priceAdapter2 = null;
		private ArrayWheelAdapter<String> callPutAdapter2 = null;

		// settings
		private boolean cancelable = true;

		/**
		 * A fresh StrategyData is made per Builder, so its maps start empty and must be filled
		 * through the public strategyData field.
		 */
		public Builder(Context context) {
			this.context = context;
			strategyData = new StrategyData();
		}

		/**
		 * Read by setupWheels. Mode 0 hides the second leg and both legs' third and fourth wheels,
		 * 1 hides only those third and fourth wheels, 2 hides only the second leg, and 3 shows
		 * everything. Modes 1 to 3 also attach their own change listeners.
		 */
		public Builder setMode(int mode) {
			strategyData.mode = mode;
			return this;
		}

		/**
		 * Besides showing the detail button, this flag decides whether applyStrategyRules runs and
		 * whether mode 3 gets its sync listeners.
		 */
		public Builder setDetailButtonVisible(boolean visible) {
			strategyData.detailEnabled = visible;
			return this;
		}

		/**
		 * Needed whenever the detail button is enabled: the rule pass, the sync listeners and the
		 * detail popup all read from it.
		 */
		public Builder setStrategyInfo(StrategyDetailInfo strategyInfo) {
			strategyData.strategy = strategyInfo;
			return this;
		}

		/**
		 * The key must already have its slashes removed, because pricesByDate is stored that way.
		 * Each BigDecimal becomes text through toString(), which keeps its scale, so 100.0 gives
		 * "100.0", not "100".
		 */
		public String[] getPricesForDate(String date) {
			BigDecimal[] prices = strategyData.pricesByDate.get(date);
			String[] priceOptions = null;
			// An unknown date returns null rather than an empty array; setOptions then keeps the
			// slot's old adapter.
			if (prices != null) {
				priceOptions = new String[prices.length];
				for (int i = 0; i < prices.length; i++) {
					priceOptions[i] = prices[i].toString();
				}
			}
			return priceOptions;
		}

		// title
		public Builder setTitle(CharSequence title) {
			// A null title becomes an empty string, which clears the title view instead of leaving
			// the layout's default text.
			if (title == null) {
				this.title = "";
			} else {
				this.title = title.toString();
			}
			return this;
		}

		// options
		public Builder setOptions(int optionsIndex, String[] options) {
			// Index 0 is buy/sell, 1 date, 2 price, 3 call/put; other indexes are ignored. The
			// selected index is not reset here, so the caller follows with setSelectedIndex when
			// the new array is shorter.
			switch (optionsIndex) {
			case 0:
				buySellOptions = options;
				if (buySellOptions != null) {
					buySellAdapter = new ArrayWheelAdapter<String>(context, buySellOptions);
				}
				break;
			case 1:
				dateOptions = options;
				if (dateOptions != null) {
					dateAdapter = new ArrayWheelAdapter<String>(context, dateOptions);
				}
				break;
			case 2:
				priceOptions = options;
				if (priceOptions != null) {
					priceAdapter = new ArrayWheelAdapter<String>(context, priceOptions);
				}
				break;
			case 3:
				callPutOptions = options;
				if (callPutOptions != null) {
					callPutAdapter = new ArrayWheelAdapter<String>(context, callPutOptions);
				}
				break;
			}
			return this;
		}

		/**
		 * Returns the current array for a slot; any unknown index gives null.
		 */
		public String[] getOptions(int optionsIndex) {
			String[] options = null;
			switch (optionsIndex) {
			case 0:
				options = buySellOptions;
				break;
			case 1:
				options = dateOptions;
				break;
			case 2:
				options = priceOptions;
				break;
			case 3:
				options = callPutOptions;
				break;
			}
			return options;
		}

		/**
		 * Options must be set first, because the index is checked against the current array
		 * length. An out-of-range or negative index is silently dropped and the earlier selection
		 * kept: with 2 options, index 2 changes nothing.
		 */
		public Builder setSelectedIndex(int optionsIndex, int selectedIndex) {
			switch (optionsIndex) {
			case 0:
				// A null options array rejects every index, so a slot without options keeps -1 or
				// its earlier value.
				if (buySellOptions != null && selectedIndex >= 0 && selectedIndex < buySellOptions.length) {
					buySellIndex = selectedIndex;
				}
				break;
			case 1:
				if (dateOptions != null && selectedIndex >= 0 && selectedIndex < dateOptions.length) {
					dateIndex = selectedIndex;
				}
				break;
			case 2:
				if (priceOptions != null && selectedIndex >= 0 && selectedIndex < priceOptions.length) {
					priceIndex = selectedIndex;
				}
				break;
			case 3:
				if (callPutOptions != null && selectedIndex >= 0 && selectedIndex < callPutOptions.length) {
					callPutIndex = selectedIndex;
				}
				break;
			}
			return this;
		}

		/**
		 * Second-leg version of setOptions; the same 0–3 slot numbering applies, and a null array
		 * leaves the previous adapter in place.
		 */
		public Builder setOptions2(int optionsIndex, String[] options) {
			switch (optionsIndex) {
			case 0:
				buySellOptions2 = options;
				if (buySellOptions2 != null) {
					buySellAdapter2 = new ArrayWheelAdapter<String>(context, buySellOptions2);
				}
				break;
			case 1:
				dateOptions2 = options;
				if (dateOptions2 != null) {
					dateAdapter2 = new ArrayWheelAdapter<String>(context, dateOptions2);
				}
				break;
			case 2:
				priceOptions2 = options;
				if (priceOptions2 != null) {
					priceAdapter2 = new ArrayWheelAdapter<String>(context, priceOptions2);
				}
				break;
			case 3:
				callPutOptions2 = options;
				if (callPutOptions2 != null) {
					callPutAdapter2 = new ArrayWheelAdapter<String>(context, callPutOptions2);
				}
				break;
			}
			return this;
		}

		/**
		 * Returns the second leg's current array for a slot, or null for an unknown index.
		 */
		public String[] getOptions2(int optionsIndex) {
			String[] options = null;
			switch (optionsIndex) {
			case 0:
				options = buySellOptions2;
				break;
			case 1:
				options = dateOptions2;
				break;
			case 2:
				options = priceOptions2;
				break;
			case 3:
				options = callPutOptions2;
				break;
			}
			return options;
		}

		/**
		 * Second-leg version of setSelectedIndex, with the same range check against the second-leg
		 * arrays.
		 */
		public Builder setSelectedIndex2(int optionsIndex, int selectedIndex) {
			switch (optionsIndex) {
			case 0:
				if (buySellOptions2 != null && selectedIndex >= 0 && selectedIndex < buySellOptions2.length) {
					buySellIndex2 = selectedIndex;
				}
				break;
			case 1:
				if (dateOptions2 != null && selectedIndex >= 0 && selectedIndex < dateOptions2.length) {
					dateIndex2 = selectedIndex;
				}
				break;
			case 2:
				if (priceOptions2 != null && selectedIndex >= 0 && selectedIndex < priceOptions2.length) {
					priceIndex2 = selectedIndex;
				}
				break;
			case 3:
				if (callPutOptions2 != null && selectedIndex >= 0 && selectedIndex < callPutOptions2.length) {
					callPutIndex2 = selectedIndex;
				}
				break;
			}
			return this;
		}

		/**
		 * Maps a wheel view id to its slot's options so refreshWheel can work from an id alone; an
		 * id that is not one of the eight wheels gives null.
		 */
		public String[] getOptionsForView(int viewId) {
			String[] viewOptions = null;
			if (viewId == AccountResources.Id.fo_bs) {
				viewOptions = buySellOptions;
			} else if (viewId == AccountResources.Id.fo_strdate) {
				viewOptions = dateOptions;
			} else if (viewId == AccountResources.Id.fo_strprice) {
				viewOptions = priceOptions;
			} else if (viewId == AccountResources.Id.fo_cp) {
				viewOptions = callPutOptions;
			} else if (viewId == AccountResources.Id.fo_bs2) {
				viewOptions = buySellOptions2;
			} else if (viewId == AccountResources.Id.fo_strdate2) {
				viewOptions = dateOptions2;
			} else if (viewId == AccountResources.Id.fo_strprice2) {
				viewOptions = priceOptions2;
			} else if (viewId == AccountResources.Id.fo_cp2) {
				viewOptions = callPutOptions2;
			}
			return viewOptions;
		}

		/**
		 * Falls back to 0 for an id that is not one of the eight wheels, while a known wheel with
		 * no accepted selection returns -1.
		 */
		public int getSelectedIndexForView(int viewId) {
			int selectedIndex = 0;
			if (viewId == AccountResources.Id.fo_bs) {
				selectedIndex = buySellIndex;
			} else if (viewId == AccountResources.Id.fo_strdate) {
				selectedIndex = dateIndex;
			} else if (viewId == AccountResources.Id.fo_strprice) {
				selectedIndex = priceIndex;
			} else if (viewId == AccountResources.Id.fo_cp) {
				selectedIndex = callPutIndex;
			} else if (viewId == AccountResources.Id.fo_bs2) {
				selectedIndex = buySellIndex2;
			} else if (viewId == AccountResources.Id.fo_strdate2) {
				selectedIndex = dateIndex2;
			} else if (viewId == AccountResources.Id.fo_strprice2) {
				selectedIndex = priceIndex2;
			} else if (viewId == AccountResources.Id.fo_cp2) {
				selectedIndex = callPutIndex2;
			}
			return selectedIndex;
		}

		/**
		 * Returns the adapter last built by setOptions or setOptions2 for that wheel id, or null.
		 */
		public ArrayWheelAdapter<String> getAdapterForView(int viewId) {
			ArrayWheelAdapter<String> adapter = null;
			if (viewId == AccountResources.Id.fo_bs) {
				adapter = buySellAdapter;
			} else if (viewId == AccountResources.Id.fo_strdate) {
				adapter = dateAdapter;
			} else if (viewId == AccountResources.Id.fo_strprice) {
				adapter = priceAdapter;
			} else if (viewId == AccountResources.Id.fo_cp) {
				adapter = callPutAdapter;
			} else if (viewId == AccountResources.Id.fo_bs2) {
				adapter = buySellAdapter2;
			} else if (viewId == AccountResources.Id.fo_strdate2) {
				adapter = dateAdapter2;
			} else if (viewId == AccountResources.Id.fo_strprice2) {
				adapter = priceAdapter2;
			} else if (viewId == AccountResources.Id.fo_cp2) {
				adapter = callPutAdapter2;
			}
			return adapter;
		}

		// button
		public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			// The text must not be null, since toString() is called on it; the listener may be
			// null, and the button then only dismisses.
			this.positiveText = text.toString();
			this.positiveClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
			this.negativeText = text.toString();
			this.negativeClickListener = listener;
			return this;
		}

		/**
		 * Inflates a new layout on every call and stores it in dialogView, so the Builder's
		 * listeners always act on the most recently created dialog's view.
		 */
		public Dialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The dialog is made before the view because its cancel settings and button listeners
			// are applied along the way.
			OrderStrategyDialog dialog = new OrderStrategyDialog(context, AccountResources.StyleRes.AccCustomAlertDialog);
			// Must come before setupWheels and applyStrategyRules, which look up every wheel and
			// container in dialogView.
			dialogView = inflater.inflate(AccountResources.Layout.order_o_strategy, null);

			// dialog
			dialog.setCancelable(cancelable);
			// When cancelable, a touch outside the window also cancels the dialog.
			if (cancelable)
				dialog.setCanceledOnTouchOutside(true);
			if (cancelListener != null)
				dialog.setOnCancelListener(cancelListener);

			// title
			if (title != null) {
				((TextView) dialogView.findViewById(AccountResources.Id.title)).setText(title);
			}

			// detail button
			if (strategyData.detailEnabled) {
				((Button) dialogView.findViewById(AccountResources.Id.BTN_DETAIL)).setOnClickListener(showDetailListener);
			} else {
				((Button) dialogView.findViewById(AccountResources.Id.BTN_DETAIL)).setVisibility(View.GONE);
			}

			// options & styles
			setupWheels(strategyData.mode);

			// button
			if (positiveText != null) {
				((Button) dialogView.findViewById(AccountResources.Id.positiveButton)).setText(positiveText);
				// The listener is stored only when text is also given; a listener without text is
				// dropped together with the hidden button.
				if (positiveClickListener != null) {
					dialog.setPositiveListener(positiveClickListener);
				}
			} else {
				// A button without text is removed from the layout with GONE, so onCreate still
				// finds it but the user never sees it.
				dialogView.findViewById(AccountResources.Id.positiveButton).setVisibility(View.GONE);
			}
			if (negativeText != null) {
				((Button) dialogView.findViewById(AccountResources.Id.negativeButton)).setText(negativeText);
				if (negativeClickListener != null) {
					dialog.setNegativeListener(negativeClickListener);
				}
			} else {
				dialogView.findViewById(AccountResources.Id.negativeButton).setVisibility(View.GONE);
			}
			// Handed over last, after every view change, so onCreate installs the fully prepared
			// view.
			dialog.setView2(dialogView);
			// The shared data object, read later by the dialog's code getters.
			dialog.setData(strategyData);
			return dialog;
		}

		/**
		 * Applies the rule codes first, so narrowed options and preset indexes are in place when
		 * the wheels are bound. It then hides containers by mode, binds each wheel with
		 * tap-to-select, and attaches the mode-specific change listeners last, so the initial
		 * binding fires no sync logic.
		 */
		void setupWheels(int mode) {
			boolean hideSpread1 = false;
			boolean hideSpread2 = false;
			// Only with the detail flag on do the strategy's rule codes shape options and
			// selections; otherwise the caller's options and indexes are used as given.
			if (strategyData.detailEnabled) {
				applyStrategyRules(strategyData.strategy);
			}
			// Modes 0 and 2 hide the second leg and set the first leg's four caption texts.
			if (mode == 0 || mode == 2) {
				hideSpread2 = true;
				dialogView.findViewById(AccountResources.Id.fo_spread2).setVisibility(View.GONE);
				((TextView) dialogView.findViewById(AccountResources.Id.fo_tv_bs)).setText("買賣別");
				((TextView) dialogView.findViewById(AccountResources.Id.fo_tv_strdate)).setText("履約月份");
				((TextView) dialogView.findViewById(AccountResources.Id.fo_tv_strprice)).setText("履約價");
				((TextView) dialogView.findViewById(AccountResources.Id.fo_tv_cp)).setText("買賣權");
			}
			// Modes 0 and 1 hide both legs' third and fourth wheel containers, and the price and
			// call/put wheels are then left unbound.
			if (mode == 0 || mode == 1) {
				hideSpread1 = true;
				dialogView.findViewById(AccountResources.Id.fo_spread1_wheel3).setVisibility(View.GONE);
				dialogView.findViewById(AccountResources.Id.fo_spread2_wheel3).setVisibility(View.GONE);
				dialogView.findViewById(AccountResources.Id.fo_spread1_wheel4).setVisibility(View.GONE);
				dialogView.findViewById(AccountResources.Id.fo_spread2_wheel4).setVisibility(View.GONE);
			}

			// options & styles for first wheels
			bindWheel(AccountResources.Id.fo_bs, buySellOptions, buySellAdapter, buySellIndex);
			((WheelView) dialogView.findViewById(AccountResources.Id.fo_bs)).addClickingListener(centerItemListener);
			bindWheel(AccountResources.Id.fo_strdate, dateOptions, dateAdapter, dateIndex);
			((WheelView) dialogView.findViewById(AccountResources.Id.fo_strdate)).addClickingListener(centerItemListener);
			// Price and call/put wheels get adapters only when their containers are visible.
			if (!hideSpread1) {
				bindWheel(AccountResources.Id.fo_strprice, priceOptions, priceAdapter, priceIndex);
				((WheelView) dialogView.findViewById(AccountResources.Id.fo_strprice)).addClickingListener(centerItemListener);
				bindWheel(AccountResources.Id.fo_cp, callPutOptions, callPutAdapter, callPutIndex);
				((WheelView) dialogView.findViewById(AccountResources.Id.fo_cp)).addClickingListener(centerItemListener);
			}

			// options & styles for second wheels
			if (!hideSpread2) {
				// The second leg is bound only in modes 1 and 3, where its container stays
				// visible.
				bindWheel(AccountResources.Id.fo_bs2, buySellOptions2, buySellAdapter2, buySellIndex2);
				((WheelView) dialogView.findViewById(AccountResources.Id.fo_bs2)).addClickingListener(centerItemListener);
				bindWheel(AccountResources.Id.fo_strdate2, dateOptions2, dateAdapter2, dateIndex2);
				((WheelView) dialogView.findViewById(AccountResources.Id.fo_strdate2)).addClickingListener(centerItemListener);
				// Same rule as the first leg: second-leg price and call/put are bound only when
				// the third and fourth containers are shown.
				if (!hideSpread1) {
					bindWheel(AccountResources.Id.fo_strprice2, priceOptions2, priceAdapter2, priceIndex2);
					((WheelView) dialogView.findViewById(AccountResources.Id.fo_strprice2)).addClickingListener(centerItemListener);
					bindWheel(AccountResources.Id.fo_cp2, callPutOptions2, callPutAdapter2, callPutIndex2);
					((WheelView) dialogView.findViewById(AccountResources.Id.fo_cp2)).addClickingListener(centerItemListener);
				}
			}

			// Mode 0 attaches no change listeners. Mode 3 attaches its sync listeners only with a
			// strategy present, because each one dereferences strategyData.strategy.
			if (mode == 0) {
				// do nothing
			} else if (mode == 1) {
				((WheelView) dialogView.findViewById(AccountResources.Id.fo_bs)).addChangingListener(buySellLinkListener);
				((WheelView) dialogView.findViewById(AccountResources.Id.fo_bs2)).addChangingListener(buySellLinkListener);
				((WheelView) dialogView.findViewById(AccountResources.Id.fo_strdate)).addChangingListener(dateChangeListener);
			} else if (mode == 2) {
				((WheelView) dialogView.findViewById(AccountResources.Id.fo_strdate)).addChangingListener(new OnWheelChangedListener() {
					@Override
					public void onChanged(WheelView wheel, int oldValue, int newValue) {
						// The label of the newly selected date is read from the wheel's own
						// adapter, so it matches what the user sees.
						String dateLabel = (((ArrayWheelAdapter<String>) wheel.getViewAdapter()).getItemText(newValue)).toString();
						// Slashes are stripped to match the pricesByDate keys; the price wheel is
						// then reset to its first entry and rebound with the new list.
						setOptions(2, getPricesForDate(dateLabel.replace("/", "")));
						setSelectedIndex(2, 0);
						refreshWheel(AccountResources.Id.fo_strprice);
					}
				});
			} else if (mode == 3) {
				if (strategyData.detailEnabled && strategyData.strategy != null) {
					((WheelView) dialogView.findViewById(AccountResources.Id.fo_bs)).addChangingListener(buySellSyncListener);
					((WheelView) dialogView.findViewById(AccountResources.Id.fo_bs2)).addChangingListener(buySellSyncListener);

					((WheelView) dialogView.findViewById(AccountResources.Id.fo_cp)).addChangingListener(callPutSyncListener);
					((WheelView) dialogView.findViewById(AccountResources.Id.fo_cp2)).addChangingListener(callPutSyncListener);

					((WheelView) dialogView.findViewById(AccountResources.Id.fo_strdate)).addChangingListener(dateSyncListener);
					((WheelView) dialogView.findViewById(AccountResources.Id.fo_strdate2)).addChangingListener(dateSyncListener);

					((WheelView) dialogView.findViewById(AccountResources.Id.fo_strprice)).addChangingListener(priceSyncListener);
					((WheelView) dialogView.findViewById(AccountResources.Id.fo_strprice2)).addChangingListener(priceSyncListener);
				}
			}
		}

		/**
		 * Rebinds a wheel from the current Builder fields for its id, so the usual order is
		 * setOptions, then setSelectedIndex, then refreshWheel. A slot with null options is
		 * skipped.
		 */
		void refreshWheel(int viewId) {
			String[] options = null;
			ArrayWheelAdapter<String> adapter = null;
			int selectedIndex = -1;

			options = getOptionsForView(viewId);
			adapter = getAdapterForView(viewId);
			selectedIndex = getSelectedIndexForView(viewId);
			// A null options array leaves the wheel showing its old adapter.
			if (options != null) {
				bindWheel(viewId, options, adapter, selectedIndex);
			}
		}

		/**
		 * Installs the slot's adapter and, when the index is non-negative, moves the wheel there;
		 * the adapter must wrap the same array that was passed as options.
		 */
		void bindWheel(int viewId, String[] options, ArrayWheelAdapter<String> adapter, int selectedIndex) {
			if (options != null) {
				((WheelView) dialogView.findViewById(viewId)).setViewAdapter(adapter);
				// A -1 index keeps the wheel's current item rather than forcing position 0.
				if (selectedIndex >= 0) {
					((WheelView) dialogView.findViewById(viewId)).setCurrentItem(selectedIndex);
				}
			}
		}

		/**
		 * Moves another wheel directly, without touching the Builder's stored indexes, so those
		 * indexes can differ from what is on screen afterwards.
		 */
		public void setWheelItem(int viewId, int index) {
			((WheelView) dialogView.findViewById(viewId)).setCurrentItem(index);
		}

		/**
		 * Lets a tap on a visible item select it, in addition to scrolling.
		 */
		private OnWheelClickListener centerItemListener = new OnWheelClickListener() {
			@Override
			public void onItemClicked(WheelView wheel, int itemIndex) {
				wheel.setCurrentItem(itemIndex);
			}
		};

		/**
		 * Mode 1 only: keeps the two buy/sell wheels on opposite positions, and both must list buy
		 * at 0 and sell at 1. Moving fo_bs to 0 puts fo_bs2 on 1, and moving it to 1 puts fo_bs2
		 * on 0; the same holds the other way.
		 */
		private OnWheelChangedListener buySellLinkListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (wheel.getId() == AccountResources.Id.fo_bs) {
					// Positions other than 0 and 1 change nothing, so a wheel narrowed to a single
					// label never drives the other.
					if (newValue == 0) {
						setWheelItem(AccountResources.Id.fo_bs2, 1);
					} else if (newValue == 1) {
						setWheelItem(AccountResources.Id.fo_bs2, 0);
					}
				} else if (wheel.getId() == AccountResources.Id.fo_bs2) {
					if (newValue == 0) {
						setWheelItem(AccountResources.Id.fo_bs, 1);
					} else if (newValue == 1) {
						setWheelItem(AccountResources.Id.fo_bs, 0);
					}
				}
			}
		};

		/**
		 * Mode 1 only: when the first date changes, the second date wheel is filled with the list
		 * dateLegsByDate holds for that label, and reset to its first entry.
		 */
		private OnWheelChangedListener dateChangeListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (wheel.getId() == AccountResources.Id.fo_strdate) {
					// The key is the displayed label from dateOptions, slashes kept. A label with
					// no map entry gives null, and the toArray call then throws.
					ArrayList<String> legsBySelectedDate = strategyData.dateLegsByDate.get(dateOptions[newValue]);
					setOptions2(1, legsBySelectedDate.toArray(new String[legsBySelectedDate.size()]));
					setSelectedIndex2(1, 0);
					refreshWheel(AccountResources.Id.fo_strdate2);
				}
			}
		};

		/**
		 * Mode 3 sync for buy/sell, driven by the strategy's relation code. With 00 nothing
		 * happens. With 01 the other leg's wheel is narrowed to the same side, and with 02 to the
		 * opposite side. Narrowing happens only when the other leg's buy/sell rule is 01 or 02.
		 * Example: with relation 02 and the second rule 01, picking buy on fo_bs leaves fo_bs2
		 * with only the sell label.
		 */
		private OnWheelChangedListener buySellSyncListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Decides from the label text rather than the index, because a narrowed wheel
				// holds one label at index 0 whichever side it is.
				boolean isBuy = isBuyLabel(((ArrayWheelAdapter<String>) wheel.getViewAdapter()).getItemText(newValue).toString());
				String mc = strategyData.strategy.getBuySellRelation();
				// Relation codes other than 00, 01 and 02 match no branch, and the other wheel is
				// left unchanged.
				if (mc.equals("00")) {

				} else if (mc.equals("01")) {
					// After narrowing, the other wheel is reset to index 0 and rebound, since its
					// new list holds a single label.
					if (wheel.getId() == AccountResources.Id.fo_bs) {
						if (isBuy) {
							if (strategyData.strategy.getBuySellRule2().equals("01") || strategyData.strategy.getBuySellRule2().equals("02")) {
								setOptions2(0, getBuySellOptions(1));
								setSelectedIndex2(0, 0);
								refreshWheel(AccountResources.Id.fo_bs2);
							}
						} else {
							if (strategyData.strategy.getBuySellRule2().equals("01") || strategyData.strategy.getBuySellRule2().equals("02")) {
								setOptions2(0, getBuySellOptions(2));
								setSelectedIndex2(0, 0);
								refreshWheel(AccountResources.Id.fo_bs2);
							}
						}
					} else if (wheel.getId() == AccountResources.Id.fo_bs2) {
						if (isBuy) {
							if (strategyData.strategy.getBuySellRule1().equals("01") || strategyData.strategy.getBuySellRule1().equals("02")) {
								setOptions(0, getBuySellOptions(1));
								setSelectedIndex(0, 0);
								refreshWheel(AccountResources.Id.fo_bs);
							}
						} else {
							if (strategyData.strategy.getBuySellRule1().equals("01") || strategyData.strategy.getBuySellRule1().equals("02")) {
								setOptions(0, getBuySellOptions(2));
								setSelectedIndex(0, 0);
								refreshWheel(AccountResources.Id.fo_bs);
							}
						}
					}
				} else if (mc.equals("02")) {
					// Same structure as relation 01, but each side maps to the opposite one: buy
					// on one leg leaves only sell on the other, and sell leaves only buy.
					if (wheel.getId() == AccountResources.Id.fo_bs) {
						if (isBuy) {
							if (strategyData.strategy.getBuySellRule2().equals("01") || strategyData.strategy.getBuySellRule2().equals("02")) {
								setOptions2(0, getBuySellOptions(2));
								setSelectedIndex2(0, 0);
								refreshWheel(AccountResources.Id.fo_bs2);
							}
						} else {
							if (strategyData.strategy.getBuySellRule2().equals("01") || strategyData.strategy.getBuySellRule2().equals("02")) {
								setOptions2(0, getBuySellOptions(1));
								setSelectedIndex2(0, 0);
								refreshWheel(AccountResources.Id.fo_bs2);
							}
						}
					} else if (wheel.getId() == AccountResources.Id.fo_bs2) {
						if (isBuy) {
							if (strategyData.strategy.getBuySellRule1().equals("01") || strategyData.strategy.getBuySellRule1().equals("02")) {
								setOptions(0, getBuySellOptions(2));
								setSelectedIndex(0, 0);
								refreshWheel(AccountResources.Id.fo_bs);
							}
						} else {
							if (strategyData.strategy.getBuySellRule1().equals("01") || strategyData.strategy.getBuySellRule1().equals("02")) {
								setOptions(0, getBuySellOptions(1));
								setSelectedIndex(0, 0);
								refreshWheel(AccountResources.Id.fo_bs);
							}
						}
					}
				}
			}
		};

		/**
		 * Mode 3 sync for call/put, with the same scheme as buySellSyncListener. Relation 01
		 * narrows the other leg to the same label, and relation 02 to the opposite one. It acts
		 * only when the other leg's call/put rule is 01 or 02.
		 */
		private OnWheelChangedListener callPutSyncListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				boolean isCall = isCallLabel(((ArrayWheelAdapter<String>) wheel.getViewAdapter()).getItemText(newValue).toString());
				String mc = strategyData.strategy.getCallPutRelation();
				// Relation 00 and unknown codes leave the other call/put wheel untouched.
				if (mc.equals("00")) {

				} else if (mc.equals("01")) {
					if (wheel.getId() == AccountResources.Id.fo_cp) {
						if (isCall) {
							if (strategyData.strategy.getCallPutRule2().equals("01") || strategyData.strategy.getCallPutRule2().equals("02")) {
								setOptions2(3, getCallPutOptions(1));
								setSelectedIndex2(3, 0);
								refreshWheel(AccountResources.Id.fo_cp2);
							}
						} else {
							if (strategyData.strategy.getCallPutRule2().equals("01") || strategyData.strategy.getCallPutRule2().equals("02")) {
								setOptions2(3, getCallPutOptions(2));
								setSelectedIndex2(3, 0);
								refreshWheel(AccountResources.Id.fo_cp2);
							}
						}
					} else if (wheel.getId() == AccountResources.Id.fo_cp2) {
						if (isCall) {
							if (strategyData.strategy.getCallPutRule1().equals("01") || strategyData.strategy.getCallPutRule1().equals("02")) {
								setOptions(3, getCallPutOptions(1));
								setSelectedIndex(3, 0);
								refreshWheel(AccountResources.Id.fo_cp);
							}
						} else {
							if (strategyData.strategy.getCallPutRule1().equals("01") || strategyData.strategy.getCallPutRule1().equals("02")) {
								setOptions(3, getCallPutOptions(2));
								setSelectedIndex(3, 0);
								refreshWheel(AccountResources.Id.fo_cp);
							}
						}
					}
				} else if (mc.equals("02")) {
					if (wheel.getId() == AccountResources.Id.fo_cp) {
						if (isCall) {
							if (strategyData.strategy.getCallPutRule2().equals("01") || strategyData.strategy.getCallPutRule2().equals("02")) {
								setOptions2(3, getCallPutOptions(2));
								setSelectedIndex2(3, 0);
								refreshWheel(AccountResources.Id.fo_cp2);
							}
						} else {
							if (strategyData.strategy.getCallPutRule2().equals("01") || strategyData.strategy.getCallPutRule2().equals("02")) {
								setOptions2(3, getCallPutOptions(1));
								setSelectedIndex2(3, 0);
								refreshWheel(AccountResources.Id.fo_cp2);
							}
						}
					} else if (wheel.getId() == AccountResources.Id.fo_cp2) {
						if (isCall) {
							if (strategyData.strategy.getCallPutRule1().equals("01") || strategyData.strategy.getCallPutRule1().equals("02")) {
								setOptions(3, getCallPutOptions(2));
								setSelectedIndex(3, 0);
								refreshWheel(AccountResources.Id.fo_cp);
							}
						} else {
							if (strategyData.strategy.getCallPutRule1().equals("01") || strategyData.strategy.getCallPutRule1().equals("02")) {
								setOptions(3, getCallPutOptions(1));
								setSelectedIndex(3, 0);
								refreshWheel(AccountResources.Id.fo_cp);
							}
						}
					}
				}
			}
		};

		/**
		 * Mode 3 sync for the two date wheels, keyed by the strategy's date relation. After
		 * adjusting the other wheel, it works out both legs' date labels and refills the price
		 * wheels for them. Each refilled price wheel is reset to its first entry.
		 */
		private OnWheelChangedListener dateSyncListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Taken from the moved wheel's adapter before any adjustment; for fo_strdate2 it
				// is later swapped to the second-leg label.
				String dateLabelSelected = ((ArrayWheelAdapter<String>) wheel.getViewAdapter()).getItemText(newValue).toString();
				String dateLabelAnother = "";
				String mc = strategyData.strategy.getDateRelation();
				// Relation 00 and unknown codes skip straight to the price refresh below.
				if (mc.equals("00")) {

				} else if (mc.equals("01")) {
					// Relation 01 keeps the same index on both wheels when the other has several
					// items. If the other shows a single item, its options are replaced with the
					// one label just chosen.
					if (wheel.getId() == AccountResources.Id.fo_strdate) {
						if (((WheelView) dialogView.findViewById(AccountResources.Id.fo_strdate2)).getViewAdapter().getItemsCount() > 1) {
							setWheelItem(AccountResources.Id.fo_strdate2, newValue);
						} else {
							setOptions2(1, new String[] { dateLabelSelected });
							setSelectedIndex2(1, 0);
							refreshWheel(AccountResources.Id.fo_strdate2);
						}
					} else if (wheel.getId() == AccountResources.Id.fo_strdate2) {
						if (((WheelView) dialogView.findViewById(AccountResources.Id.fo_strdate)).getViewAdapter().getItemsCount() > 1) {
							setWheelItem(AccountResources.Id.fo_strdate, newValue);
						} else {
							setOptions(1, new String[] { dateLabelSelected });
							setSelectedIndex(1, 0);
							refreshWheel(AccountResources.Id.fo_strdate);
						}
					}
				} else if (mc.equals("02")) {
					// Relation 02 keeps the two indexes apart: if the other wheel sits on the same
					// index, it moves to the next one, or to the previous one when the next is
					// past the end.
					if (wheel.getId() == AccountResources.Id.fo_strdate) {
						if (newValue == ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strdate2)).getCurrentItem()) {
							int wi1mi = newValue;
							// Example: with 3 items and both wheels on index 2, index 3 would be
							// out of range, so the other wheel goes to 1.
							int wi2mi = wi1mi + 1 >= ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strdate2)).getViewAdapter().getItemsCount() ? wi1mi - 1
									: wi1mi + 1;
							setWheelItem(AccountResources.Id.fo_strdate2, wi2mi);
						}
					} else if (wheel.getId() == AccountResources.Id.fo_strdate2) {
						if (newValue == ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strdate)).getCurrentItem()) {
							int wi2mi = newValue;
							int wi1mi = wi2mi + 1 >= ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strdate)).getViewAdapter().getItemsCount() ? wi2mi - 1
									: wi2mi + 1;
							setWheelItem(AccountResources.Id.fo_strdate, wi1mi);
						}
					}
				} else if (mc.equals("03")) {
					// Relations 03 and 05 run the same code. They keep the first wheel's index at
					// or above the second's by dragging the other wheel to the new index whenever
					// the order would break.
					if (wheel.getId() == AccountResources.Id.fo_strdate) {
						if (newValue < ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strdate2)).getCurrentItem()) {
							setWheelItem(AccountResources.Id.fo_strdate2, newValue);
						}
					} else if (wheel.getId() == AccountResources.Id.fo_strdate2) {
						if (newValue > ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strdate)).getCurrentItem()) {
							setWheelItem(AccountResources.Id.fo_strdate, newValue);
						}
					}
				} else if (mc.equals("04")) {
					// Relations 04 and 06 run the same code and keep the first wheel's index at or
					// below the second's.
					if (wheel.getId() == AccountResources.Id.fo_strdate) {
						if (newValue > ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strdate2)).getCurrentItem()) {
							setWheelItem(AccountResources.Id.fo_strdate2, newValue);
						}
					} else if (wheel.getId() == AccountResources.Id.fo_strdate2) {
						if (newValue < ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strdate)).getCurrentItem()) {
							setWheelItem(AccountResources.Id.fo_strdate, newValue);
						}
					}
				} else if (mc.equals("05")) {
					if (wheel.getId() == AccountResources.Id.fo_strdate) {
						if (newValue < ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strdate2)).getCurrentItem()) {
							setWheelItem(AccountResources.Id.fo_strdate2, newValue);
						}
					} else if (wheel.getId() == AccountResources.Id.fo_strdate2) {
						if (newValue > ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strdate)).getCurrentItem()) {
							setWheelItem(AccountResources.Id.fo_strdate, newValue);
						}
					}
				} else if (mc.equals("06")) {
					if (wheel.getId() == AccountResources.Id.fo_strdate) {
						if (newValue > ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strdate2)).getCurrentItem()) {
							setWheelItem(AccountResources.Id.fo_strdate2, newValue);
						}
					} else if (wheel.getId() == AccountResources.Id.fo_strdate2) {
						if (newValue < ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strdate)).getCurrentItem()) {
							setWheelItem(AccountResources.Id.fo_strdate, newValue);
						}
					}
				}

				// Reads the other wheel after the adjustments above, so both labels reflect the
				// final positions; dateOptions and dateOptions2 must match what the wheels show.
				if (wheel.getId() == AccountResources.Id.fo_strdate) {
					int wi2value = ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strdate2)).getCurrentItem();
					dateLabelAnother = dateOptions2[wi2value];
				} else if (wheel.getId() == AccountResources.Id.fo_strdate2) {
					int wi1value = ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strdate)).getCurrentItem();
					dateLabelAnother = dateLabelSelected;
					dateLabelSelected = dateOptions[wi1value];
				} else {
					dateLabelSelected = "";
				}

				// The first leg's prices are refilled unless the price relation is 00 and the
				// second date moved. Under 00, each date wheel refreshes only its own leg's price
				// list.
				if (!((strategyData.strategy.getPriceRelation().equals("00")) && (wheel.getId() == AccountResources.Id.fo_strdate2))) {
					setOptions(2, getPricesForDate(dateLabelSelected.replace("/", "")));
					setSelectedIndex(2, 0);
					refreshWheel(AccountResources.Id.fo_strprice);
				}

				// Likewise, the second leg's prices are refilled unless the relation is 00 and the
				// first date moved. Otherwise both lists reset to their first entry.
				if (!((strategyData.strategy.getPriceRelation().equals("00")) && (wheel.getId() == AccountResources.Id.fo_strdate))) {
					setOptions2(2, getPricesForDate(dateLabelAnother.replace("/", "")));
					setSelectedIndex2(2, 0);
					refreshWheel(AccountResources.Id.fo_strprice2);
				}
			}
		};

		/**
		 * Mode 3 sync for the price wheels, keyed by the strategy's price relation. Relations 03
		 * to 06 parse labels as BigDecimal and move one wheel, so the two prices keep the required
		 * order. The first wheel is the one that moved, and the second is the other leg's wheel.
		 */
		private OnWheelChangedListener priceSyncListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String ps = ((ArrayWheelAdapter<String>) wheel.getViewAdapter()).getItemText(newValue).toString();
				// The label must be numeric text, or the BigDecimal constructor throws
				// NumberFormatException before any relation is checked.
				BigDecimal bdPs = new BigDecimal(ps);
				String mc = strategyData.strategy.getPriceRelation();
				// Relation 00 and unknown codes leave both price wheels alone.
				if (mc.equals("00")) {

				} else if (mc.equals("01")) {
					// Relation 01 tries to put the other leg on the same price. It looks up the
					// moved label in the other leg's list by string equality, so "100" and "100.0"
					// count as different.
					if (wheel.getId() == AccountResources.Id.fo_strprice) {
						String[] options = priceOptions2;
						// When the other list has a single entry, that entry is simply replaced
						// with the chosen price.
						if (options.length != 1) {
							int valueIndex = -1;
							for (int i = 0; i < options.length; i++) {
								if (options[i] != null) {
									if (ps.equals(options[i])) {
										valueIndex = i;
										break;
									}
								}
							}
							// On a match, the other wheel jumps to that index. If it currently
							// shows a single item, its options are replaced with the matched price
							// instead.
							if (valueIndex >= 0) {
								if (((WheelView) dialogView.findViewById(AccountResources.Id.fo_strprice2)).getViewAdapter().getItemsCount() > 1) {
									setWheelItem(AccountResources.Id.fo_strprice2, valueIndex);
								} else {
									setOptions2(2, new String[] { ps });
									setSelectedIndex2(2, 0);
									refreshWheel(AccountResources.Id.fo_strprice2);
								}
							} else {
								// With no match, the moved wheel is sent back to the price the
								// other leg currently shows, provided that label exists in its own
								// list.
								int wi2value = ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strprice2)).getCurrentItem();
								String wvlable = options[wi2value];
								options = priceOptions;
								valueIndex = -1;
								for (int i = 0; i < options.length; i++) {
									if (wvlable.equals(options[i])) {
										valueIndex = i;
										break;
									}
								}
								if (valueIndex >= 0) {
									((WheelView) dialogView.findViewById(AccountResources.Id.fo_strprice)).setCurrentItem(valueIndex);
								}
							}
						} else {
							// The other leg held one price, so it is overwritten with the newly
							// chosen one and rebound at index 0.
							setOptions2(2, new String[] { ps });
							setSelectedIndex2(2, 0);
							refreshWheel(AccountResources.Id.fo_strprice2);
						}
					} else if (wheel.getId() == AccountResources.Id.fo_strprice2) {
						String[] options = priceOptions;
						if (options.length != 1) {
							int valueIndex = -1;
							for (int i = 0; i < options.length; i++) {
								if (options[i] != null) {
									if (ps.equals(options[i])) {
										valueIndex = i;
										break;
									}
								}
							}
							if (valueIndex >= 0) {
								if (((WheelView) dialogView.findViewById(AccountResources.Id.fo_strprice)).getViewAdapter().getItemsCount() > 1) {
									setWheelItem(AccountResources.Id.fo_strprice, valueIndex);
								} else {
									setOptions(2, new String[] { ps });
									setSelectedIndex(2, 0);
									refreshWheel(AccountResources.Id.fo_strprice);
								}
							} else {
								int wi1value = ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strprice)).getCurrentItem();
								String wvlable = options[wi1value];
								options = priceOptions2;
								valueIndex = -1;
								for (int i = 0; i < options.length; i++) {
									if (wvlable.equals(options[i])) {
										valueIndex = i;
										break;
									}
								}
								if (valueIndex >= 0) {
									((WheelView) dialogView.findViewById(AccountResources.Id.fo_strprice2)).setCurrentItem(valueIndex);
								}
							}
						} else {
							setOptions(2, new String[] { ps });
							setSelectedIndex(2, 0);
							refreshWheel(AccountResources.Id.fo_strprice);
						}
					}
				} else if (mc.equals("02")) {
					// Relation 02 keeps the two price labels different. When they collide, the
					// other wheel steps down one index if the result is above 0, otherwise up one.
					// From index 3 it goes to 2, but from index 1 it goes to 2, not 0.
					if (wheel.getId() == AccountResources.Id.fo_strprice) {
						String[] options = priceOptions2;
						int wi2value = ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strprice2)).getCurrentItem();
						if (ps.equals(options[wi2value])) {
							int wi2mi = wi2value;
							// This test moves down only when the target index stays at least 1, so
							// index 0 is never chosen here.
							if ((wi2mi - 1) > 0) {
								wi2mi = wi2mi - 1;
							} else {
								wi2mi = wi2mi + 1;
							}
							setWheelItem(AccountResources.Id.fo_strprice2, wi2mi);
						}
					} else if (wheel.getId() == AccountResources.Id.fo_strprice2) {
						String[] options = priceOptions;
						int wi1value = ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strprice)).getCurrentItem();
						if (ps.equals(options[wi1value])) {
							int wi1mi = wi1value;
							if ((wi1mi - 1) > 0) {
								wi1mi = wi1mi - 1;
							} else {
								wi1mi = wi1mi + 1;
							}
							setWheelItem(AccountResources.Id.fo_strprice, wi1mi);
						}
					}
				} else if (mc.equals("03")) {
					// Relation 03 keeps the first leg's price above the second's. If the new first
					// price is not greater, the code scans the second list downward for an entry
					// below it. Example: second list 100, 110, 120 at 120 and first set to 110:
					// index 1 (110) fails, index 0 (100) passes, so the second wheel moves to 0.
					if (wheel.getId() == AccountResources.Id.fo_strprice) {
						String[] options = priceOptions2;
						int wi2value = ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strprice2)).getCurrentItem();
						if (bdPs.compareTo(new BigDecimal(options[wi2value])) <= 0) {
							boolean needAdjust = false;
							int wi2mi = wi2value;
							int si = wi2value;
							// Scanning stops at the first lower price found below the other
							// wheel's index; null entries are skipped.
							for (int i = si - 1; i >= 0; i--) {
								if (options[i] != null) {
									if (bdPs.compareTo(new BigDecimal(options[i])) > 0) {
										needAdjust = true;
										wi2mi = i;
										break;
									}
								}
							}
							if (needAdjust) {
								setWheelItem(AccountResources.Id.fo_strprice2, wi2mi);
							} else {
								// With no lower price in the other list, the moved wheel itself
								// advances one index instead.
								wheel.setCurrentItem(newValue + 1);
							}
						}
					} else if (wheel.getId() == AccountResources.Id.fo_strprice2) {
						// Mirror case for relation 03: a second price not below the first makes
						// the first leg scan upward for a larger entry; if there is none, the
						// second wheel steps back one.
						String[] options = priceOptions;
						int wi1value = ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strprice)).getCurrentItem();
						if (bdPs.compareTo(new BigDecimal(options[wi1value])) >= 0) {
							boolean needAdjust = false;
							int wi1mi = wi1value;
							int si = wi1value;
							for (int i = si + 1; i < options.length; i++) {
								if (options[i] != null) {
									if (bdPs.compareTo(new BigDecimal(options[i])) < 0) {
										needAdjust = true;
										wi1mi = i;
										break;
									}
								}
							}
							if (needAdjust) {
								setWheelItem(AccountResources.Id.fo_strprice, wi1mi);
							} else {
								wheel.setCurrentItem(newValue - 1);
							}
						}
					}
				} else if (mc.equals("04")) {
					// Relation 04 is the reverse of 03 and keeps the first leg's price below the
					// second's. The other wheel scans upward for a larger entry, and if none
					// exists the moved wheel steps back one.
					if (wheel.getId() == AccountResources.Id.fo_strprice) {
						String[] options = priceOptions2;
						int wi2value = ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strprice2)).getCurrentItem();
						if (bdPs.compareTo(new BigDecimal(options[wi2value])) >= 0) {
							boolean needAdjust = false;
							int wi2mi = wi2value;
							int si = wi2value;
							for (int i = si + 1; i < options.length; i++) {
								if (options[i] != null) {
									if (bdPs.compareTo(new BigDecimal(options[i])) < 0) {
										needAdjust = true;
										wi2mi = i;
										break;
									}
								}
							}
							if (needAdjust) {
								setWheelItem(AccountResources.Id.fo_strprice2, wi2mi);
							} else {
								// Fallback when no higher second-leg price exists: the first wheel
								// moves down by one index.
								wheel.setCurrentItem(newValue - 1);
							}
						}
					} else if (wheel.getId() == AccountResources.Id.fo_strprice2) {
						String[] options = priceOptions;
						int wi1value = ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strprice)).getCurrentItem();
						if (bdPs.compareTo(new BigDecimal(options[wi1value])) <= 0) {
							boolean needAdjust = false;
							int wi1mi = wi1value;
							int si = wi1value;
							for (int i = si - 1; i >= 0; i--) {
								if (options[i] != null) {
									if (bdPs.compareTo(new BigDecimal(options[i])) > 0) {
										needAdjust = true;
										wi1mi = i;
										break;
									}
								}
							}
							if (needAdjust) {
								setWheelItem(AccountResources.Id.fo_strprice, wi1mi);
							} else {
								wheel.setCurrentItem(newValue + 1);
							}
						}
					}
				} else if (mc.equals("05")) {
					// Relation 05 allows equality and keeps the first price at or above the
					// second. If the first drops below, the second wheel scans downward for the
					// first entry not above it. If none is found, it is set back to its own index.
					if (wheel.getId() == AccountResources.Id.fo_strprice) {
						String[] options = priceOptions2;
						int wi2value = ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strprice2)).getCurrentItem();
						if (bdPs.compareTo(new BigDecimal(options[wi2value])) < 0) {
							int wi2mi = wi2value;
							int si = wi2value;
							for (int i = si - 1; i >= 0; i--) {
								if (options[i] != null) {
									if (bdPs.compareTo(new BigDecimal(options[i])) >= 0) {
										wi2mi = i;
										break;
									}
								}
							}
							// Called even when the scan finds nothing, in which case the target
							// equals the other wheel's current index.
							setWheelItem(AccountResources.Id.fo_strprice2, wi2mi);
						}
					} else if (wheel.getId() == AccountResources.Id.fo_strprice2) {
						String[] options = priceOptions;
						int wi1value = ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strprice)).getCurrentItem();
						if (bdPs.compareTo(new BigDecimal(options[wi1value])) > 0) {
							int wi1mi = wi1value;
							int si = wi1value;
							for (int i = si + 1; i < options.length; i++) {
								if (options[i] != null) {
									if (bdPs.compareTo(new BigDecimal(options[i])) <= 0) {
										wi1mi = i;
										break;
									}
								}
							}
							setWheelItem(AccountResources.Id.fo_strprice, wi1mi);
						}
					}
				} else if (mc.equals("06")) {
					// Relation 06 allows equality and keeps the first price at or below the
					// second. If the first goes above, the second wheel scans upward for the first
					// entry not below it.
					if (wheel.getId() == AccountResources.Id.fo_strprice) {
						String[] options = priceOptions2;
						int wi2value = ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strprice2)).getCurrentItem();
						if (bdPs.compareTo(new BigDecimal(options[wi2value])) > 0) {
							int wi2mi = wi2value;
							int si = wi2value;
							for (int i = si + 1; i < options.length; i++) {
								if (options[i] != null) {
									if (bdPs.compareTo(new BigDecimal(options[i])) <= 0) {
										wi2mi = i;
										break;
									}
								}
							}
							setWheelItem(AccountResources.Id.fo_strprice2, wi2mi);
						}
					} else if (wheel.getId() == AccountResources.Id.fo_strprice2) {
						String[] options = priceOptions;
						int wi1value = ((WheelView) dialogView.findViewById(AccountResources.Id.fo_strprice)).getCurrentItem();
						if (bdPs.compareTo(new BigDecimal(options[wi1value])) < 0) {
							int wi1mi = wi1value;
							int si = wi1value;
							for (int i = si - 1; i >= 0; i--) {
								if (options[i] != null) {
									if (bdPs.compareTo(new BigDecimal(options[i])) >= 0) {
										wi1mi = i;
										break;
									}
								}
							}
							setWheelItem(AccountResources.Id.fo_strprice, wi1mi);
						}
					}
				}
			}
		};

		/**
		 * Shows a second dialog with the strategy's operation and timing texts. It needs
		 * strategyData.strategy to be set whenever the detail button is enabled.
		 */
		private View.OnClickListener showDetailListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View detailView = inflater.inflate(AccountResources.Layout.order_o_strategy_detail, null);
				((TextView) detailView.findViewById(AccountResources.Id.TV_QC)).setText(strategyData.strategy.getOperation());
				((TextView) detailView.findViewById(AccountResources.Id.TV_DETAIL)).setText(strategyData.strategy.getTiming());

				// Built through the shared ViewStyles dialog builder; its only button closes that
				// popup and leaves the order dialog open.
				ViewStyles.getInstance().createDialogBuilder(context).setTitle("策略說明").setView(detailView)
						.setPositiveButton("關　閉", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
			}
		};

		/**
		 * Turns the strategy's per-slot rule codes into options and preset indexes before the
		 * wheels are bound. Code 00 selects index 0 for buy/sell and call/put and changes nothing
		 * for dates and prices. Codes 01 and 03 select the first entry, and 02 and 04 the second.
		 * Codes 01 and 02 also narrow the wheel to that single entry, and 99 hides the slot's
		 * container. Date and price options must be set before create(), because several branches
		 * index into them.
		 */
		private void applyStrategyRules(StrategyDetailInfo strategy) {
			if (strategy != null) {
				// buysell1
				if (strategy.getBuySellRule1().equals("00")) {
					// Rule 00 preselects index 0, which is the buy label in the default two-label
					// list.
					setSelectedIndex(0, 0);
				} else if (strategy.getBuySellRule1().equals("01") || strategy.getBuySellRule1().equals("03")) {
					// Index 0 is selected first; with rule 01 the options are then replaced by the
					// buy-only list and index 0 is selected again in that list.
					setSelectedIndex(0, 0);
					if (strategy.getBuySellRule1().equals("01")) {
						setOptions(0, getBuySellOptions(1)); // buy options
						setSelectedIndex(0, 0);
					}
				} else if (strategy.getBuySellRule1().equals("02") || strategy.getBuySellRule1().equals("04")) {
					// Selecting index 1 works only when at least two labels are present; on a
					// shorter or unset list the call is ignored.
					setSelectedIndex(0, 1);
					if (strategy.getBuySellRule1().equals("02")) {
						setOptions(0, getBuySellOptions(2)); // sell options
						setSelectedIndex(0, 0);
					}
				} else if (strategy.getBuySellRule1().equals("99")) {
					// Rule 99 hides the first leg's buy/sell container, but the wheel is still
					// bound by setupWheels.
					dialogView.findViewById(AccountResources.Id.fo_spread1_wheel1).setVisibility(View.GONE);
				}
				// buysell2
				if (strategy.getBuySellRule2().equals("00")) {
					// Second-leg buy/sell rules follow the same code table as the first leg,
					// applied through the "2" methods.
					setSelectedIndex2(0, 0);
				} else if (strategy.getBuySellRule2().equals("01") || strategy.getBuySellRule2().equals("03")) {
					setSelectedIndex2(0, 0);
					if (strategy.getBuySellRule2().equals("01")) {
						setOptions2(0, getBuySellOptions(1)); // buy options
						setSelectedIndex2(0, 0);
					}
				} else if (strategy.getBuySellRule2().equals("02") || strategy.getBuySellRule2().equals("04")) {
					setSelectedIndex2(0, 1);
					if (strategy.getBuySellRule2().equals("02")) {
						setOptions2(0, getBuySellOptions(2)); // sell options
						setSelectedIndex2(0, 0);
					}
				} else if (strategy.getBuySellRule2().equals("99")) {
					dialogView.findViewById(AccountResources.Id.fo_spread2_wheel1).setVisibility(View.GONE);
				}
				// callput1
				if (strategy.getCallPutRule1().equals("00")) {
					// Call/put rules follow the buy/sell scheme, with Call at index 0 and Put at
					// index 1.
					setSelectedIndex(3, 0);
				} else if (strategy.getCallPutRule1().equals("01") || strategy.getCallPutRule1().equals("03")) {
					setSelectedIndex(3, 0);
					if (strategy.getCallPutRule1().equals("01")) {
						setOptions(3, getCallPutOptions(1)); // Call
						setSelectedIndex(3, 0);
					}
				} else if (strategy.getCallPutRule1().equals("02") || strategy.getCallPutRule1().equals("04")) {
					setSelectedIndex(3, 1);
					if (strategy.getCallPutRule1().equals("02")) {
						setOptions(3, getCallPutOptions(2)); // Put
						setSelectedIndex(3, 0);
					}
				} else if (strategy.getCallPutRule1().equals("99")) {
					dialogView.findViewById(AccountResources.Id.fo_spread1_wheel4).setVisibility(View.GONE);
				}
				// callput2
				if (strategy.getCallPutRule2().equals("00")) {
					setSelectedIndex2(3, 0);
				} else if (strategy.getCallPutRule2().equals("01") || strategy.getCallPutRule2().equals("03")) {
					setSelectedIndex2(3, 0);
					if (strategy.getCallPutRule2().equals("01")) {
						setOptions2(3, getCallPutOptions(1)); // Call
						setSelectedIndex2(3, 0);
					}
				} else if (strategy.getCallPutRule2().equals("02") || strategy.getCallPutRule2().equals("04")) {
					setSelectedIndex2(3, 1);
					if (strategy.getCallPutRule2().equals("02")) {
						setOptions2(3, getCallPutOptions(2)); // Put
						setSelectedIndex2(3, 0);
					}
				} else if (strategy.getCallPutRule2().equals("99")) {
					dialogView.findViewById(AccountResources.Id.fo_spread2_wheel4).setVisibility(View.GONE);
				}
				// date1
				if (strategy.getDateRule1().equals("00")) {

				} else if (strategy.getDateRule1().equals("01") || strategy.getDateRule1().equals("03")) {
					if (strategy.getDateRule1().equals("01")) {
						// Needs dateOptions set with at least one entry, or this throws; the wheel
						// is cut down to that first date.
						setOptions(1, new String[] { dateOptions[0] }); // 第一個option
						setSelectedIndex(1, 0);
					}
				} else if (strategy.getDateRule1().equals("02") || strategy.getDateRule1().equals("04")) {
					if (strategy.getDateRule1().equals("02")) {
						// Needs at least two dates; the wheel keeps only the second one, so it
						// shows a single date.
						setOptions(1, new String[] { dateOptions[1] }); // 第二個option
						setSelectedIndex(1, 0);
					} else {
						// Rule 04 keeps every date and selects the second one, which needs at
						// least two entries to take effect.
						setSelectedIndex(1, 1);
					}
				} else if (strategy.getDateRule1().equals("99")) {
					dialogView.findViewById(AccountResources.Id.fo_spread1_wheel2).setVisibility(View.GONE);
				}
				// date2
				if (strategy.getDateRule2().equals("00")) {

				} else if (strategy.getDateRule2().equals("01") || strategy.getDateRule2().equals("03")) {
					if (strategy.getDateRule2().equals("01")) {
						setOptions2(1, new String[] { dateOptions2[0] }); // 第一個option
						setSelectedIndex2(1, 0);
					}
				} else if (strategy.getDateRule2().equals("02") || strategy.getDateRule2().equals("04")) {
					if (strategy.getDateRule2().equals("02")) {
						setOptions2(1, new String[] { dateOptions2[1] }); // 第二個option
						setSelectedIndex2(1, 0);
					} else {
						// For the second leg, rule 04 selects index 1 only when the date relation
						// is 02; otherwise that leg keeps its earlier index.
						if (strategy.getDateRelation().equals("02")) {
							setSelectedIndex2(1, 1);
						}
					}
				} else if (strategy.getDateRule2().equals("99")) {
					dialogView.findViewById(AccountResources.Id.fo_spread2_wheel2).setVisibility(View.GONE);
				}
				// price1
				if (strategy.getPriceRule1().equals("00")) {

				} else if (strategy.getPriceRule1().equals("01") || strategy.getPriceRule1().equals("03")) {
					if (strategy.getPriceRule1().equals("01")) {
						// Requires priceOptions with at least one entry; the first leg is then
						// limited to its first price.
						setOptions(2, new String[] { priceOptions[0] }); // 第一個option
						setSelectedIndex(2, 0);
					} else {
						setSelectedIndex(2, 0);
					}
				} else if (strategy.getPriceRule1().equals("02") || strategy.getPriceRule1().equals("04")) {
					if (strategy.getPriceRule1().equals("02")) {
						// Needs at least two first-leg prices; only the second one is kept.
						setOptions(2, new String[] { priceOptions[1] }); // 第二個option
						setSelectedIndex(2, 0);
					} else {
						setSelectedIndex(2, 1);
					}
				} else if (strategy.getPriceRule1().equals("99")) {
					dialogView.findViewById(AccountResources.Id.fo_spread1_wheel3).setVisibility(View.GONE);
				}
				// price2
				if (strategy.getPriceRule2().equals("00")) {

				} else if (strategy.getPriceRule2().equals("01") || strategy.getPriceRule2().equals("03")) {
					if (strategy.getPriceRule2().equals("01")) {
						// With date relation 02, the second leg's prices come from the second date
						// option (slashes stripped), not from the options set earlier. The first
						// legs of both lists are then lined up on a common price.
						if (strategy.getDateRelation().equals("02")) {
							// price2依照第二個contract作運算
							String dateLabel = dateOptions2[1].replace("/", "");
							String[] pv2 = getPricesForDate(dateLabel);
							setOptions2(2, pv2);
							// The two first entries are compared as doubles. If the first leg
							// starts lower, the first leg is moved to the second list's starting
							// price; otherwise the second leg is moved to the first list's
							// starting price. Example: first list 100, 105, 110 and second list
							// 105, 110 give 100 < 105, so the first leg selects index 1.
							if (Double.valueOf(priceOptions[0]) < Double.valueOf(pv2[0])) {
								int index = -1;
								// Matching uses string equality and does not break, so the last
								// equal entry wins; with no exact text match, the selection is
								// left as it was.
								for (int i = 0; i < priceOptions.length; i++) {
									if (priceOptions[i].equals(pv2[0])) {
										index = i;
									}
								}
								if (index >= 0) {
									setSelectedIndex(2, index);
								}
							} else {
								int index = -1;
								for (int i = 0; i < pv2.length; i++) {
									if (pv2[i].equals(priceOptions[0])) {
										index = i;
									}
								}
								if (index >= 0) {
									setSelectedIndex2(2, index);
								}
							}
						} else {
							// Reassigning the same array rebuilds the second-leg price adapter and
							// resets that leg to its first price.
							setOptions2(2, priceOptions2); // 全部
							setSelectedIndex2(2, 0);
						}
					} else {
						setSelectedIndex2(2, 0);
					}
				} else if (strategy.getPriceRule2().equals("02") || strategy.getPriceRule2().equals("04")) {
					if (strategy.getPriceRule2().equals("02")) {
						// Needs at least two second-leg prices; the wheel is reduced to the second
						// one.
						setOptions2(2, new String[] { priceOptions2[1] }); // 第二個option
						setSelectedIndex2(2, 0);
					} else {
						setSelectedIndex2(2, 1);
					}
				} else if (strategy.getPriceRule2().equals("99")) {
					dialogView.findViewById(AccountResources.Id.fo_spread2_wheel3).setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Data shared by the Builder and the dialog. The Builder's listeners read it while the user
	 * spins wheels, and the dialog's getters read it when codes are needed. Callers fill the maps
	 * through Builder.strategyData before showing the dialog.
	 */
	static public class StrategyData {
		public boolean detailEnabled = false;
		public int mode;
		public StrategyDetailInfo strategy;
		/**
		 * Keys are date labels with slashes removed. Each array's order must match the price wheel
		 * built from it, because the getters index it by wheel position.
		 */
		public LinkedHashMap<String, BigDecimal[]> pricesByDate = new LinkedHashMap<String, BigDecimal[]>();
		/**
		 * Same keys as pricesByDate, with arrays parallel to it index for index.
		 */
		public LinkedHashMap<String, String[]> priceCodesByDate = new LinkedHashMap<String, String[]>();
		public LinkedHashMap<String, ArrayList<String>> contractsByDate = new LinkedHashMap<String, ArrayList<String>>();
		/**
		 * Keyed by date labels with slashes kept, as getSelectedMonthCode looks them up with the
		 * raw wheel text.
		 */
		public LinkedHashMap<String, String> monthCodeByDate = new LinkedHashMap<String, String>();
		/**
		 * Keyed by the raw first-leg date label; in mode 1 each list becomes the second date
		 * wheel's options when that date is chosen.
		 */
		public LinkedHashMap<String, ArrayList<String>> dateLegsByDate = new LinkedHashMap<String, ArrayList<String>>();
		/**
		 * Keyed by the raw first-leg date label and indexed by the second date wheel's position in
		 * getSelectedContractCode.
		 */
		public LinkedHashMap<String, ArrayList<String>> dateLegs2ByDate = new LinkedHashMap<String, ArrayList<String>>();
	}
}
