package com.drateto.finance.account;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.drateto.finance.account.widget.SegmentedRadioGroup;
import com.drateto.finance.account.widget.SyncScrollListView;
import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.securities.object.StrategyDetailInfo;
import com.drateto.securities.object.StrategyInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * As an EventListener it receives request results in onEvent, and as a ResponseCallback it
 * receives quote bytes in onResponse and reports isCancelled.
 */
public class OrderData extends MyView implements EventListener,
		ResponseCallback {

	/**
	 * Holds the whole selection model and is also stored in listener.payload, so a later
	 * onActivityReady can pick it up again instead of rebuilding it.
	 */
	private OrderSpec state;
	/**
	 * Comes from listener.tag. Nearly every method reads it, so onActivityReady needs a tag of
	 * this type before it builds anything.
	 */
	private OrderParams config;
	/**
	 * The price, call and put lists all use state.prices as their data, so row N in each of them
	 * is the same strike.
	 */
	private SyncScrollListView priceList;
	private PriceListAdapter priceAdapter;
	private SyncScrollListView callList;
	private StrategyColumnAdapter callAdapter;
	private SyncScrollListView putList;
	private StrategyColumnAdapter putAdapter;
	private TabHost tabHost;
	private View selectedTabButton;
	/**
	 * Indexed as [tab][position] in the same shape as state.groupedStrategies. Each view carries
	 * its StrategyDetailInfo as its tag.
	 */
	private View[][] tabButtons;
	private HorizontalScrollView callScroll;
	private HorizontalScrollView putScroll;
	/**
	 * Collects every StrategyRow that the call and put adapters create, so a selection change can
	 * refresh all of them, including rows that were recycled to other positions.
	 */
	private ArrayList<StrategyRow> callRows = new ArrayList();
	private ArrayList<StrategyRow> putRows = new ArrayList();
	private TextView detailName;
	private TextView detailInfo;
	private TextView detailDescription;
	private Button positiveButton;
	private Button resetButton;
	private Button negativeButton;
	/**
	 * These three pixel sizes are read in buildLayout before the columns are built, because the
	 * adapters size their rows from them.
	 */
	private int priceTextSize;
	private int monthColumnWidth;
	private int rowHeight;
	/**
	 * When the tab changes, it saves the new index and clicks that tab's first strategy button, so
	 * switching tabs always resets the selection to that tab's first strategy.
	 */
	private OnTabChangeListener tabChangeListener = new OnTabChangeListener() {
		@Override
		public void onTabChanged(final String tag) {
			final int pos = tabHost.getCurrentTab();

			state.selectedTab = pos;
			// performClick runs tabClickListener, which clears both legs and re-applies the
			// strategy limits.
			tabButtons[pos][0].performClick();
		}

	};
	private View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			// selectedTabButton is null only before the first selection, and onActivityReady sets
			// that selection directly, so the first choice keeps any default legs.
			if (selectedTabButton != null) {
				selectedTabButton.setSelected(false);
				clearSelections();
			}
			selectedTabButton = v;
			selectedTabButton.setSelected(true);
			// The tag was set in buildTabs to the StrategyDetailInfo that the button shows.
			state.selectedStrategy = (StrategyDetailInfo) selectedTabButton.getTag();
			DratetoLog.logDebug("TabButtonClick: " + state.selectedStrategy.getName() + "(" + state.selectedStrategy.getCode() + ")");
			// clearSelections has just made every enabled cell available on both sides. This step
			// then switches off the sides and option types the new strategy never uses.
			normalizeSelections();
			showDetail(state.selectedStrategy);
			for (final StrategyRow row : callRows) {
				row.refreshButtons();
			}

			for (final StrategyRow row : putRows) {
				row.refreshButtons();
			}
			updateButtons();
		}
	};
	/**
	 * Handles messages posted by onEvent, where what 0 means success and -1 means an error or a
	 * null packet. The finished check drops messages that arrive after markFinished.
	 */
	private Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (!finished) {
				if (msg.what < 0) {
					final RequestPacket packet = (RequestPacket) msg.obj;

					DratetoLog.logDebug("OptionStrategy callback error, msg=" + (packet != null ? packet.message : null));
				} else {
					try {
						final RequestPacket packet = (RequestPacket) msg.obj;

						// Only the first item in the packet is used. It becomes listener.stock,
						// and its code is sent through sendTextFlagged.
						if (packet.itemArray != null && packet.itemArray.length > 0) {
							listener.stock = packet.itemArray[0];
							connection.getNetwork().sendTextFlagged(OrderData.this, listener.stock.stockCode, true);
							// Setting dirty makes isCancelled return true (until finished) and
							// makes markFinished send sendTextWithAck for this stock code.
							dirty = true;
							refreshHandler.sendEmptyMessage(RefreshCommand.REPAINT);
						}
					} catch (Exception e) {
						// Any failure here, for example a packet of another type, is only printed,
						// and no repaint is requested.
						e.printStackTrace();
					}
				}
			}
		}
	};
	/**
	 * REPAINT scrolls the three lists to the strike nearest the stock's deal price. REBUILD, which
	 * onResponse posts, does nothing in this handler.
	 */
	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (msg.what == RefreshCommand.REPAINT) {
				final String price = listener.stock.dealPrice;
				int pos = -1;

				try {
					// findPriceIndex also stores the nearest strike in state.selectedPrice, which
					// PriceListAdapter shows in yellow on its next draw.
					pos = findPriceIndex(price);
				} catch (NumberFormatException e) {
					// no numeric deal price yet, so nothing is scrolled
				}

				if (pos >= 0) {
					// Leaves v rows above the nearest strike: 4 in portrait and 2 otherwise. For
					// example, pos 10 in portrait gives relPos 6.
					int v = 2;

					if (isPortrait()) {
						v = 4;
					}
					// keep a few rows above the nearest strike visible
					int relPos = pos - v;
					// Near the top the code falls back to pos itself, not to 0. For example, pos 3
					// in portrait gives 3 - 4 = -1, so the list selects row 3.
					if (relPos < 0) {
						relPos = pos;
					}
					// All three lists get the same index so their rows stay aligned.
					priceList.setSelection(relPos);
					callList.setSelection(relPos);
					putList.setSelection(relPos);
				}
			} else if (msg.what == RefreshCommand.REBUILD) {
			}
		}
	};
	/**
	 * Dispatches on the button id that bindButtons wired up.
	 */
	private View.OnClickListener actionListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			final int id = v.getId();

			if (id == R.id.positiveButton) {
				// Copies the current state into config.cache. If this OrderParams comes back as
				// listener.tag, onActivityReady moves the cache into listener.payload and restores
				// the selection.
				config.cache = listener.payload;
				final Request req = new Request();

				// The StrategyOrder travels in the Request's tag, and the inherited
				// registerListener takes it from there.
				req.tag = createRequest();
				registerListener(req);
			} else if (id == R.id.resetButton) {
				// Reset turns off both buttons directly, because resetSelections does not call
				// updateButtons.
				positiveButton.setEnabled(false);
				resetButton.setEnabled(false);
				resetSelections();
			} else if (id == R.id.negativeButton) {
				cancelPending();
			}
		}
	};
	/**
	 * The RadioGroup that holds the tapped button carries its StrategyCell as a tag (set in
	 * StrategyRow). The first tap takes the first leg, the second tap takes the second leg, and
	 * taps after that are ignored until a reset or a tab change.
	 */
	private View.OnClickListener bsClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			final StrategyCell cell = (StrategyCell) ((RadioGroup) v.getParent()).getTag();
			final int id = v.getId();

			if (state.firstLeg == null) {
				state.firstLeg = cell;
			} else if (state.secondLeg == null) {
				// StrategyCell does not override equals, so this compares identity. Tapping the
				// first leg's own cell again changes nothing.
				if (state.firstLeg.equals(cell)) {
					return;
				}
				state.secondLeg = cell;
			} else {
				return;
			}
			// The buy/sell choice comes from the tapped button's id. Every other id counts as a
			// sell.
			final boolean isBuy = id == R.id.RB_BUY;

			applySelection(isBuy);
			// For the custom strategy "00", the legs are matched against the concrete strategies
			// and the first match's detail is shown, while state.selectedStrategy stays "00". A
			// null result leaves the previous detail on screen.
			if (state.selectedStrategy.getCode().equals("00")) {
				final StrategyDetailInfo info = findStrategyDetail();

				if (info != null) {
					showDetail(info);
				}
			}
			// Cell states may have changed in every row, so all created rows are redrawn, not just
			// the tapped one.
			for (final StrategyRow row : callRows) {
				row.refreshButtons();
			}
			for (final StrategyRow row : putRows) {
				row.refreshButtons();
			}
			updateButtons();
		}
	};
	private ScreenContext connection;
	/**
	 * Assigned in the static initializer at the end of the class. The codes line up index by index
	 * with STRATEGY_ICONS.
	 */
	private static final String[] STRATEGY_CODES;
	/**
	 * Both arrays have 17 entries. getStrategyIcon returns the icon at the index where the code
	 * matched.
	 */
	private static final int[] STRATEGY_ICONS = {
		AccountResources.Drawable2.acc_strad_m_custom, // 0
		AccountResources.Drawable2.acc_strad_s_b_1, // 1
		AccountResources.Drawable2.acc_strad_s_b_2, // 2
		AccountResources.Drawable2.acc_strad_m_b_1, // 3
		AccountResources.Drawable2.acc_strad_m_b_2, // 4
		AccountResources.Drawable2.acc_strad_m_b_3, // 5
		AccountResources.Drawable2.acc_strad_s_s_1, // 6
		AccountResources.Drawable2.acc_strad_s_s_2, // 7
		AccountResources.Drawable2.acc_strad_m_s_1, // 8
		AccountResources.Drawable2.acc_strad_m_s_2, // 9
		AccountResources.Drawable2.acc_strad_m_s_3, // 10
		AccountResources.Drawable2.acc_strad_m_k_1, // 11
		AccountResources.Drawable2.acc_strad_m_k_2, // 12
		AccountResources.Drawable2.acc_strad_m_c_1, // 13
		AccountResources.Drawable2.acc_strad_m_c_2, // 14
		AccountResources.Drawable2.acc_strad_m_c_3, // 15
		AccountResources.Drawable2.acc_strad_m_c_4 // 16
	};

	/**
	 * Only stores the screen context. Views and state are built later in onActivityReady.
	 */
	public OrderData(ScreenContext c) {

		connection = c;
	}

	@Override
	public void onActivityReady() {
		try {
			// Position of the strategy button to mark within the selected tab. It stays 0 when
			// nothing better is found.
			int freeBtn = 0;

			// A cache left in the params by a previous positive-button press replaces the payload,
			// so that earlier selection is restored.
			if (listener.tag != null) {
				config = (OrderParams) listener.tag;
				if (config.cache != null) {
					listener.payload = config.cache;
				}
			}

			Log.i("TEXT", "m_data.cache : " + listener.payload);
			// Restore path: prices, groups, legs and tab are reused as they are, and only the
			// button index of the saved strategy is looked up in the saved tab.
			if (listener.payload != null && listener.payload instanceof OrderSpec) {
				state = (OrderSpec) listener.payload;
				if (state.selectedStrategy != null) {
					final StrategyDetailInfo[] infos = state.groupedStrategies[state.selectedTab];

					for (int i = 0; i < infos.length; i++) {
						if (state.selectedStrategy.getCode().equals(infos[i].getCode())) {
							freeBtn = i;
							break;
						}
					}
				}
			} else {
				// Fresh path: the price grid must exist before the default legs can be placed on
				// its cells, and the groups must exist before findStrategyDetail searches them.
				state = new OrderSpec();
				listener.payload = state;
				buildPriceList();
				buildStrategyLists();
				// Default legs count as present when firstMonth or secondPrice is non-empty.
				// applyDefaultSelection then matches cells by price, month and call/put.
				final boolean firstDef = config.firstMonth != null && config.firstMonth.length() > 0;
				final boolean scndDef = config.secondPrice != null && config.secondPrice.length() > 0;

				if (firstDef || scndDef) {
					applyDefaultSelection(firstDef, scndDef);
					state.selectedStrategy = findStrategyDetail();
					// -1 starts the search for the matched strategy's tab and button. The outer
					// loop stops as soon as freeBtn becomes non-negative. If no strategy matched,
					// button 0 of tab 0 is used.
					freeBtn = state.selectedStrategy != null ? -1 : 0;
					for (int i = 0; freeBtn < 0 && i < state.tabCount; ++i) {
						final StrategyDetailInfo[] infos = state.groupedStrategies[i];

						for (int j = 0; j < infos.length; ++j) {
							if (state.selectedStrategy.getCode().equals(infos[j].getCode())) {
								state.selectedTab = i;
								freeBtn = j;
								break;
							}
						}
					}
				} else {
					freeBtn = 0;
				}
			}
			// buildLayout needs state complete here, because buildTabs sizes tabButtons from
			// groupedStrategies and the adapters read state.prices.
			buildLayout();
			// Selecting the button directly, instead of with performClick, keeps the legs that
			// were restored or defaulted. tabClickListener would clear them.
			selectedTabButton = tabButtons[state.selectedTab][freeBtn];
			selectedTabButton.setSelected(true);
			// The strategy is re-read from the button tag so that it always matches the
			// highlighted button.
			state.selectedStrategy = (StrategyDetailInfo) selectedTabButton.getTag();
			showDetail(state.selectedStrategy);
			updateButtons();
			dirty = false;
			// These are registered here and removed again in markFinished under the same viewId.
			connection.getNetwork().sendRequestTo(this.viewId, (ResponseCallback) this);
			connection.getNetwork().sendRequest(this.viewId, (EventListener) this);
			// buildTabs already showed the restored tab, so this keeps it and fires no
			// tabChangeListener.
			tabHost.setCurrentTab(state.selectedTab);
		} catch (Exception e) {
			// Any exception stops setup where it happened and is only printed, so the screen may
			// be left partly built.
			e.printStackTrace();
		}
	}

	/**
	 * Copies the legs into a StrategyOrder. A leg's buy flag is true only when buyState is 2. The
	 * second leg is included only when type is 3. The current payload goes along as cache.
	 */
	private StrategyOrder createRequest() {
		final StrategyOrder order = new StrategyOrder();

		order.type = config.type;
		order.commodityName = config.commodityName;
		if (state.firstLeg != null) {
			order.firstBuy = state.firstLeg.buyState == 2;
			order.setFirstMonth(state.firstLeg.month);
			order.setFirstPrice(state.firstLeg.price, state.firstLeg.label);
			order.firstIsCall = state.firstLeg.isCall;
		}
		if (order.type == 3 && state.secondLeg != null) {
			order.secondBuy = state.secondLeg.buyState == 2;
			order.setSecondMonth(state.secondLeg.month);
			order.setSecondPrice(state.secondLeg.price, state.secondLeg.label);
			order.secondIsCall = state.secondLeg.isCall;
		}
		order.cache = listener.payload;
		return order;
	}

	/**
	 * Linear search of config.months, returning -1 when the month is absent. It gives the same
	 * result as config.indexOf.
	 */
	private int indexOfMonth(final String month) {
		final int count = config.months.length;

		for (int i = 0; i < count; ++i) {
			if (config.months[i].equals(month)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Enabled cells go back to 1/1, which means both sides are available. Disabled cells keep
	 * their states, because refreshButtons ignores them. Both legs are dropped.
	 */
	private void clearSelections() {
		for (final PriceEntry entry : state.prices) {
			for (final StrategyCell cell : entry.callCells) {
				if (cell.enabled) {
					cell.buyState = 1;
					cell.sellState = 1;
				}
			}
			for (final StrategyCell cell : entry.putCells) {
				if (cell.enabled) {
					cell.buyState = 1;
					cell.sellState = 1;
				}
			}
		}
		state.firstLeg = null;
		state.secondLeg = null;
	}

	/**
	 * Dispatch: type 2 orders have one leg, so only that cell stays active. Once both legs exist,
	 * every cell except the two legs is switched off. With one leg, the custom strategy "00" and
	 * preset strategies use different narrowing rules.
	 */
	private void applySelection(final boolean isBuy) {
		if (config.type == 2) {
			applySingleSelection(isBuy);
		} else if (state.firstLeg != null && state.secondLeg != null) {
			for (final PriceEntry entry : state.prices) {
				final boolean isFirstPrice = entry.price.equals(state.firstLeg.price);
				final boolean isSecondPrice = entry.price.equals(state.secondLeg.price);

				for (final StrategyCell cell : entry.callCells) {
					// True for every call cell except the first leg's own cell, so the inner
					// branch never touches the first leg.
					if (!state.firstLeg.isCall || !isFirstPrice || !cell.month.equals(state.firstLeg.month)) {
						if (state.secondLeg.isCall && isSecondPrice && cell.month.equals(state.secondLeg.month)) {
							if (isBuy) {
								cell.buyState = 2;
								cell.sellState = 0;
							} else {
								cell.sellState = 2;
								cell.buyState = 0;
							}
						} else {
							cell.buyState = 0;
							cell.sellState = 0;
						}
					}
				}
				for (final StrategyCell cell : entry.putCells) {
					// Same as the call loop but for puts: a put first leg is matched by its price
					// and month here.
					if (state.firstLeg.isCall || !isFirstPrice || !cell.month.equals(state.firstLeg.month)) {
						if (!state.secondLeg.isCall && isSecondPrice && cell.month.equals(state.secondLeg.month)) {
							if (isBuy) {
								cell.buyState = 2;
								cell.sellState = 0;
							} else {
								cell.sellState = 2;
								cell.buyState = 0;
							}
						} else {
							cell.buyState = 0;
							cell.sellState = 0;
						}
					}
				}
			}
		} else if (state.selectedStrategy.getCode().equals("00")) {
			applyCustomSelection(isBuy);
		} else {
			applyPresetSelection(isBuy);
		}
	}

	/**
	 * The first leg's cell becomes 2 on the tapped side and 0 on the other. Every other cell,
	 * enabled or not, becomes 0/0. With type 2 nothing else can be chosen after this.
	 */
	private void applySingleSelection(final boolean isBuy) {
		for (final PriceEntry entry : state.prices) {
			final boolean samePrice = entry.price.equals(state.firstLeg.price);

			for (final StrategyCell cell : entry.callCells) {
				if (state.firstLeg.isCall && samePrice && cell.month.equals(state.firstLeg.month)) {
					if (isBuy) {
						cell.buyState = 2;
						cell.sellState = 0;
					} else {
						cell.sellState = 2;
						cell.buyState = 0;
					}
				} else {
					cell.buyState = 0;
					cell.sellState = 0;
				}
			}
			for (final StrategyCell cell : entry.putCells) {
				if (!state.firstLeg.isCall && samePrice && cell.month.equals(state.firstLeg.month)) {
					if (isBuy) {
						cell.buyState = 2;
						cell.sellState = 0;
					} else {
						cell.sellState = 2;
						cell.buyState = 0;
					}
				} else {
					cell.buyState = 0;
					cell.sellState = 0;
				}
			}
		}
	}

	// enables every cell that can form the second leg of some strategy with the first leg
	private void applyCustomSelection(final boolean isBuy) {
		// Starts from the single-leg state, so every cell other than the first leg is 0/0. The
		// loops below switch a side back to 1 only where some strategy allows it.
		applySingleSelection(isBuy);
		// After applySingleSelection, buyState is 2 exactly when the first leg was bought. "01"
		// stands for the buy side and "02" for the sell side, and for the option type "01" is call
		// and "02" is put, matching the codes the rules use.
		final String side = state.firstLeg.buyState == 2 ? "01" : "02";
		final String type = state.firstLeg.isCall ? "01" : "02";
		final int firstMonthIndex = config.indexOf(state.firstLeg.month);
		final BigDecimal firstPrice = new BigDecimal(state.firstLeg.price);
		final ArrayList<StrategyDetailInfo> candidates = new ArrayList<StrategyDetailInfo>();

		// A strategy is a candidate when the first leg could fill either of its two roles, judged
		// by side and type. The custom code "00" itself is left out.
		for (final StrategyDetailInfo[] infos : state.groupedStrategies) {
			for (final StrategyDetailInfo info : infos) {
				if (!info.getCode().equals("00")) {
					final boolean asFirst = side.equals(info.getBuySellRule1()) && type.equals(info.getCallPutRule1());
					final boolean asSecond = side.equals(info.getBuySellRule2()) && type.equals(info.getCallPutRule2());

					if (asFirst || asSecond) {
						candidates.add(info);
					}
				}
			}
		}
		DratetoLog.logDebug("settleStradByComm_Custom:");
		for (final StrategyDetailInfo info : candidates) {
			DratetoLog.logDebug(info.getName() + "(" + info.getCode() + ")");
		}
		for (final PriceEntry entry : state.prices) {
			final boolean samePrice = entry.price.equals(state.firstLeg.price);
			final BigDecimal price = new BigDecimal(entry.price);

			for (final StrategyCell cell : entry.callCells) {
				// Only enabled cells are considered. The first leg is the only cell with a 2 after
				// applySingleSelection, so this check skips it.
				if (cell.enabled && cell.buyState != 2 && cell.sellState != 2) {
					boolean canBuy = false;
					boolean canSell = false;

					for (final StrategyDetailInfo info : candidates) {
						final String firstSide = info.getBuySellRule1();
						final String secondSide = info.getBuySellRule2();
						final String firstType = info.getCallPutRule1();
						final String secondType = info.getCallPutRule2();
						final String monthRule = info.getDateRelation();
						String priceRule = info.getPriceRelation();
						// isFirst is true when the first leg fills role 1 of this strategy and the
						// cell would fill role 2. When it is false, the roles are swapped.
						final boolean isFirst = side.equals(info.getBuySellRule1()) && type.equals(info.getCallPutRule1());

						// Only in custom mode is strategy "72" treated as needing two different
						// strikes, whatever its own price relation says.
						if (info.getCode().equals("72")) {
							priceRule = "02";
						}
						// The side the cell would trade is the side of the role the first leg does
						// not fill.
						final boolean otherBuy = isFirst ? secondSide.equals("01") : firstSide.equals("01");

						// For a call cell, strategies whose other role is a put ("02") are
						// skipped. The inner branch on firstLeg.isCall gives the same result both
						// ways, so only the other role's type decides.
						if (isFirst ? state.firstLeg.isCall ? secondType.equals("02") : secondType.equals("02")
								: state.firstLeg.isCall ? firstType.equals("02") : firstType.equals("02")) {
							continue;
						}
						final int monthIndex = config.indexOf(cell.month);

						// Skips the strategy when the cell breaks the month rule or the price
						// rule. Month "01" needs the same month and "02" a different one. "03"
						// needs role 1's month index to be higher than role 2's, and "04" needs it
						// lower. Price "01"/"02" mean same/different strike, and "03"/"04" mean
						// role 1's strike strictly above/below role 2's. For example, with rule
						// "03" and the first leg as role 1 at month index 1 and strike 100, a cell
						// at index 0 and strike 95 passes.
						if ((monthRule.equals("01") ? !cell.month.equals(state.firstLeg.month)
								: monthRule.equals("02") ? cell.month.equals(state.firstLeg.month)
								: monthRule.equals("03") ? isFirst ? firstMonthIndex <= monthIndex : monthIndex <= firstMonthIndex
								: monthRule.equals("04") && (isFirst ? firstMonthIndex >= monthIndex : monthIndex >= firstMonthIndex))
								|| (priceRule.equals("01") ? !samePrice
								: priceRule.equals("02") ? samePrice
								: priceRule.equals("03")
								? isFirst ? samePrice || firstPrice.compareTo(price) < 0
								: samePrice || price.compareTo(firstPrice) < 0
								: priceRule.equals("04") && (isFirst ? samePrice || firstPrice.compareTo(price) > 0
								: samePrice || price.compareTo(firstPrice) > 0))) {
							continue;
						}
						if (otherBuy) {
							canBuy = true;
						} else {
							canSell = true;
						}
					}
					// A side is turned back on when at least one candidate allows it. Otherwise it
					// stays 0 from applySingleSelection.
					if (canBuy) {
						cell.buyState = 1;
					}
					if (canSell) {
						cell.sellState = 1;
					}
				}
			}
			// Mirrors the call loop with call and put swapped. Here strategies are skipped when
			// the other role is a call ("01").
			for (final StrategyCell cell : entry.putCells) {
				if (cell.enabled && cell.buyState != 2 && cell.sellState != 2) {
					boolean canBuy = false;
					boolean canSell = false;

					for (final StrategyDetailInfo info : candidates) {
						final String firstSide = info.getBuySellRule1();
						final String secondSide = info.getBuySellRule2();
						final String firstType = info.getCallPutRule1();
						final String secondType = info.getCallPutRule2();
						final String monthRule = info.getDateRelation();
						String priceRule = info.getPriceRelation();
						final boolean isFirst = side.equals(info.getBuySellRule1()) && type.equals(info.getCallPutRule1());

						if (info.getCode().equals("72")) {
							priceRule = "02";
						}
						final boolean otherBuy = isFirst ? secondSide.equals("01") : firstSide.equals("01");

						// For a put cell, the other role must be a put, so "01" for call
						// disqualifies the strategy.
						if (isFirst ? state.firstLeg.isCall ? secondType.equals("01") : secondType.equals("01")
								: state.firstLeg.isCall ? firstType.equals("01") : firstType.equals("01")) {
							continue;
						}
						final int monthIndex = config.indexOf(cell.month);

						if ((monthRule.equals("01") ? !cell.month.equals(state.firstLeg.month)
								: monthRule.equals("02") ? cell.month.equals(state.firstLeg.month)
								: monthRule.equals("03") ? isFirst ? firstMonthIndex <= monthIndex : monthIndex <= firstMonthIndex
								: monthRule.equals("04") && (isFirst ? firstMonthIndex >= monthIndex : monthIndex >= firstMonthIndex))
								|| (priceRule.equals("01") ? !samePrice
								: priceRule.equals("02") ? samePrice
								: priceRule.equals("03")
								? isFirst ? samePrice || firstPrice.compareTo(price) < 0
								: samePrice || price.compareTo(firstPrice) < 0
								: priceRule.equals("04") && (isFirst ? samePrice || firstPrice.compareTo(price) > 0
								: samePrice || price.compareTo(firstPrice) > 0))) {
							continue;
						}
						if (otherBuy) {
							canBuy = true;
						} else {
							canSell = true;
						}
					}
					if (canBuy) {
						cell.buyState = 1;
					}
					if (canSell) {
						cell.sellState = 1;
					}
				}
			}
		}
	}

	// narrows the cells to those allowed as the other leg of the selected preset strategy
	private void applyPresetSelection(final boolean isBuy) {
		// The role codes of the chosen preset strategy. They are compared with the same "01"/"02"
		// side and type codes and the month/price relation codes used in applyCustomSelection.
		final String firstSide = state.selectedStrategy.getBuySellRule1();
		final String secondSide = state.selectedStrategy.getBuySellRule2();
		final String firstType = state.selectedStrategy.getCallPutRule1();
		final String secondType = state.selectedStrategy.getCallPutRule2();
		final String monthRule = state.selectedStrategy.getDateRelation();
		final String priceRule = state.selectedStrategy.getPriceRelation();
		// Unlike the custom path, the side here comes straight from the tapped button and not from
		// the cell state.
		final String side = isBuy ? "01" : "02";
		final String type = state.firstLeg.isCall ? "01" : "02";
		final int firstMonthIndex = config.indexOf(state.firstLeg.month);
		final BigDecimal firstPrice = new BigDecimal(state.firstLeg.price);
		// True when the tap matches role 1 of the strategy. In every other case the first leg is
		// treated as role 2.
		final boolean isFirst = side.equals(firstSide) && type.equals(firstType);

		for (final PriceEntry entry : state.prices) {
			final boolean samePrice = entry.price.equals(state.firstLeg.price);
			final BigDecimal price = new BigDecimal(entry.price);

			for (final StrategyCell cell : entry.callCells) {
				// Cells already 0/0 (for example, switched off by normalizeSelections) are left
				// alone, so this method only narrows what is still available.
				if (cell.buyState != 0 || cell.sellState != 0) {
					// The first leg's own cell gets a 2 only if the tapped side was still
					// available. Otherwise its state is left unchanged.
					if (state.firstLeg.isCall && samePrice && cell.month.equals(state.firstLeg.month)) {
						if (isBuy && cell.buyState != 0) {
							cell.buyState = 2;
							cell.sellState = 0;
						} else if (!isBuy && cell.sellState != 0) {
							cell.sellState = 2;
							cell.buyState = 0;
						}
					} else {
						// Keeps only the side of the other role. If that role buys ("01"), selling
						// is switched off, and the reverse for a sell.
						if (isFirst) {
							if (secondSide.equals("01")) {
								cell.sellState = 0;
							} else {
								cell.buyState = 0;
							}
						} else if (firstSide.equals("01")) {
							cell.sellState = 0;
						} else {
							cell.buyState = 0;
						}
						// Switches the cell off when the other role's option type is a put ("02").
						// The continue skips the month and price checks, which cannot switch it
						// back on anyway.
						if (isFirst) {
							if (state.firstLeg.isCall) {
								if (secondType.equals("02")) {
									cell.buyState = 0;
									cell.sellState = 0;
									continue;
								}
							} else if (secondType.equals("02")) {
								cell.buyState = 0;
								cell.sellState = 0;
								continue;
							}
						} else if (state.firstLeg.isCall) {
							if (firstType.equals("02")) {
								cell.buyState = 0;
								cell.sellState = 0;
								continue;
							}
						} else if (firstType.equals("02")) {
							cell.buyState = 0;
							cell.sellState = 0;
							continue;
						}
						// The month and price checks use the same role-1/role-2 meaning as
						// applyCustomSelection, but here they write 0/0 straight into the cell
						// instead of skipping a candidate.
						final int monthIndex = config.indexOf(cell.month);

						if (monthRule.equals("01")) {
							if (!cell.month.equals(state.firstLeg.month)) {
								cell.buyState = 0;
								cell.sellState = 0;
								continue;
							}
						} else if (monthRule.equals("02")) {
							if (cell.month.equals(state.firstLeg.month)) {
								cell.buyState = 0;
								cell.sellState = 0;
								continue;
							}
						} else if (monthRule.equals("03")) {
							if (isFirst) {
								if (firstMonthIndex <= monthIndex) {
									cell.buyState = 0;
									cell.sellState = 0;
									continue;
								}
							} else if (monthIndex <= firstMonthIndex) {
								cell.buyState = 0;
								cell.sellState = 0;
								continue;
							}
						} else if (monthRule.equals("04")) {
							if (isFirst) {
								if (firstMonthIndex >= monthIndex) {
									cell.buyState = 0;
									cell.sellState = 0;
									continue;
								}
							} else if (monthIndex >= firstMonthIndex) {
								cell.buyState = 0;
								cell.sellState = 0;
								continue;
							}
						}
						// This is the last check, so it needs no continue. Codes outside
						// "01".."04" leave the cell as it is.
						if (priceRule.equals("01")) {
							if (!samePrice) {
								cell.buyState = 0;
								cell.sellState = 0;
							}
						} else if (priceRule.equals("02")) {
							if (samePrice) {
								cell.buyState = 0;
								cell.sellState = 0;
							}
						} else if (priceRule.equals("03")) {
							if (isFirst) {
								if (samePrice || firstPrice.compareTo(price) < 0) {
									cell.buyState = 0;
									cell.sellState = 0;
								}
							} else if (samePrice || price.compareTo(firstPrice) < 0) {
								cell.buyState = 0;
								cell.sellState = 0;
							}
						} else if (priceRule.equals("04")) {
							if (isFirst) {
								if (samePrice || firstPrice.compareTo(price) > 0) {
									cell.buyState = 0;
									cell.sellState = 0;
								}
							} else if (samePrice || price.compareTo(firstPrice) > 0) {
								cell.buyState = 0;
								cell.sellState = 0;
							}
						}
					}
				}
			}
			for (final StrategyCell cell : entry.putCells) {
				// The put loop mirrors the call loop. Here the other role must be a put, so a role
				// type of "01" switches the cell off.
				if (cell.buyState != 0 || cell.sellState != 0) {
					if (!state.firstLeg.isCall && samePrice && cell.month.equals(state.firstLeg.month)) {
						if (isBuy && cell.buyState != 0) {
							cell.buyState = 2;
							cell.sellState = 0;
						} else if (!isBuy && cell.sellState != 0) {
							cell.sellState = 2;
							cell.buyState = 0;
						}
					} else {
						if (isFirst) {
							if (secondSide.equals("01")) {
								cell.sellState = 0;
							} else {
								cell.buyState = 0;
							}
						} else if (firstSide.equals("01")) {
							cell.sellState = 0;
						} else {
							cell.buyState = 0;
						}
						if (isFirst) {
							if (state.firstLeg.isCall) {
								if (secondType.equals("01")) {
									cell.buyState = 0;
									cell.sellState = 0;
									continue;
								}
							} else if (secondType.equals("01")) {
								cell.buyState = 0;
								cell.sellState = 0;
								continue;
							}
						} else if (state.firstLeg.isCall) {
							if (firstType.equals("01")) {
								cell.buyState = 0;
								cell.sellState = 0;
								continue;
							}
						} else if (firstType.equals("01")) {
							cell.buyState = 0;
							cell.sellState = 0;
							continue;
						}
						final int monthIndex = config.indexOf(cell.month);

						if (monthRule.equals("01")) {
							if (!cell.month.equals(state.firstLeg.month)) {
								cell.buyState = 0;
								cell.sellState = 0;
								continue;
							}
						} else if (monthRule.equals("02")) {
							if (cell.month.equals(state.firstLeg.month)) {
								cell.buyState = 0;
								cell.sellState = 0;
								continue;
							}
						} else if (monthRule.equals("03")) {
							if (isFirst) {
								if (firstMonthIndex <= monthIndex) {
									cell.buyState = 0;
									cell.sellState = 0;
									continue;
								}
							} else if (monthIndex <= firstMonthIndex) {
								cell.buyState = 0;
								cell.sellState = 0;
								continue;
							}
						} else if (monthRule.equals("04")) {
							if (isFirst) {
								if (firstMonthIndex >= monthIndex) {
									cell.buyState = 0;
									cell.sellState = 0;
									continue;
								}
							} else if (monthIndex >= firstMonthIndex) {
								cell.buyState = 0;
								cell.sellState = 0;
								continue;
							}
						}
						if (priceRule.equals("01")) {
							if (!samePrice) {
								cell.buyState = 0;
								cell.sellState = 0;
							}
						} else if (priceRule.equals("02")) {
							if (samePrice) {
								cell.buyState = 0;
								cell.sellState = 0;
							}
						} else if (priceRule.equals("03")) {
							if (isFirst) {
								if (samePrice || firstPrice.compareTo(price) < 0) {
									cell.buyState = 0;
									cell.sellState = 0;
								}
							} else if (samePrice || price.compareTo(firstPrice) < 0) {
								cell.buyState = 0;
								cell.sellState = 0;
							}
						} else if (priceRule.equals("04")) {
							if (isFirst) {
								if (samePrice || firstPrice.compareTo(price) > 0) {
									cell.buyState = 0;
									cell.sellState = 0;
								}
							} else if (samePrice || price.compareTo(firstPrice) > 0) {
								cell.buyState = 0;
								cell.sellState = 0;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the first strategy that fits the current legs, searching tab by tab and button by
	 * button, or null when none fits.
	 */
	private StrategyDetailInfo findStrategyDetail() {
		if (config.type == 2) {
			// One-leg orders: the first strategy whose role 1 matches the leg's type and side
			// wins. Role 2 is not checked.
			final String type = state.firstLeg.isCall ? "01" : "02";
			final String side = state.firstLeg.buyState == 2 ? "01" : "02";

			for (final StrategyDetailInfo[] infos : state.groupedStrategies) {
				for (final StrategyDetailInfo info : infos) {
					if (side.equals(info.getBuySellRule1()) && type.equals(info.getCallPutRule1())) {
						return info;
					}
				}
			}
		} else {
			// Two-leg orders cannot be matched until the second leg exists. bsClickListener relies
			// on this null and then leaves the detail text unchanged.
			if (state.secondLeg == null) {
				return null;
			}
			final String side1 = state.firstLeg.buyState == 2 ? "01" : "02";
			final String side2 = state.secondLeg.buyState == 2 ? "01" : "02";
			final String type1 = state.firstLeg.isCall ? "01" : "02";
			final String type2 = state.secondLeg.isCall ? "01" : "02";
			final int month1 = config.indexOf(state.firstLeg.month);
			final int month2 = config.indexOf(state.secondLeg.month);
			final boolean samePrice = state.firstLeg.price.equals(state.secondLeg.price);
			final BigDecimal price1 = new BigDecimal(state.firstLeg.price);
			final BigDecimal price2 = new BigDecimal(state.secondLeg.price);
			final ArrayList<StrategyDetailInfo> found = new ArrayList<StrategyDetailInfo>();

			for (final StrategyDetailInfo[] infos : state.groupedStrategies) {
				for (final StrategyDetailInfo info : infos) {
					// Computed before the code check, from the first leg's side and type against
					// role 1, in the same way as in the selection methods.
					final boolean isFirst = side1.equals(info.getBuySellRule1()) && type1.equals(info.getCallPutRule1());

					if (!info.getCode().equals("00")) {
						// Side check: if the strategy uses both sides, the legs must differ in
						// side. If it only buys, neither leg may sell. If it only sells, neither
						// leg may buy.
						final boolean hasBuy = info.getBuySellRule1().equals("01") || info.getBuySellRule2().equals("01");
						final boolean hasSell = info.getBuySellRule1().equals("02") || info.getBuySellRule2().equals("02");

						if (hasBuy && hasSell ? !side1.equals(side2)
								: hasBuy ? !side1.equals("02") && !side2.equals("02")
								: !hasSell || !side1.equals("01") && !side2.equals("01")) {
							final boolean hasCall = info.getCallPutRule1().equals("01") || info.getCallPutRule2().equals("01");
							final boolean hasPut = info.getCallPutRule1().equals("02") || info.getCallPutRule2().equals("02");

							// Same test for the option type. A call-and-put strategy needs one leg
							// of each type, and a call-only or put-only strategy allows only that
							// type.
							if (hasCall && hasPut ? !type1.equals(type2)
									: hasCall ? !type1.equals("02") && !type2.equals("02")
									: !hasPut || !type1.equals("01") && !type2.equals("01")) {
								final String monthRule = info.getDateRelation();

								// The month rule is written here as a pass condition. Its
								// direction follows isFirst, so "03" always means role 1's month
								// index is higher than role 2's. Codes outside "01".."04" pass.
								if (monthRule.equals("01") ? month1 == month2
										: monthRule.equals("02") ? month1 != month2
										: monthRule.equals("03") ? isFirst ? month1 > month2 : month2 > month1
										: !monthRule.equals("04") || (isFirst ? month1 < month2 : month2 < month1)) {
									final String priceRule = info.getPriceRelation();

									// The price rule is checked the same way. Then the legs must
									// fill the roles exactly in the order isFirst chose. For
									// example, with strategy buy call as role 1 and sell call as
									// role 2 under "03", a sell call at 100 plus a buy call at 95
									// makes the 95 leg role 1, and 95 > 100 fails.
									if ((priceRule.equals("01") ? samePrice
											: priceRule.equals("02") ? !samePrice
											: priceRule.equals("03")
											? isFirst ? !samePrice && price1.compareTo(price2) >= 0
											: !samePrice && price2.compareTo(price1) >= 0
											: !priceRule.equals("04") || (isFirst ? !samePrice && price1.compareTo(price2) <= 0
											: !samePrice && price2.compareTo(price1) <= 0)) && (isFirst
											? side1.equals(info.getBuySellRule1()) && type1.equals(info.getCallPutRule1()) && side2.equals(info.getBuySellRule2())
											&& type2.equals(info.getCallPutRule2())
											: side2.equals(info.getBuySellRule1()) && type2.equals(info.getCallPutRule1()) && side1.equals(info.getBuySellRule2())
											&& type1.equals(info.getCallPutRule2()))) {
										found.add(info);
									}
								}
							}
						}
					}
				}
			}
			DratetoLog.logDebug("findCustomStrategyDetail:");
			for (final StrategyDetailInfo info : found) {
				DratetoLog.logDebug(info.getName() + "(" + info.getCode() + ")");
			}
			// With more than one match, the earliest in tab order wins. The debug log above lists
			// them all.
			if (found.size() > 0) {
				return found.get(0);
			}
		}
		return null;
	}

	// disables the buy/sell buttons that the selected strategy's legs do not use
	private void normalizeSelections() {
		final StrategyDetailInfo strategy = state.selectedStrategy;
		final boolean hasBuy = strategy.getBuySellRule1().equals("01") || strategy.getBuySellRule2().equals("01");
		final boolean hasSell = strategy.getBuySellRule1().equals("02") || strategy.getBuySellRule2().equals("02");
		final boolean hasCall = strategy.getCallPutRule1().equals("01") || strategy.getCallPutRule2().equals("01");
		final boolean hasPut = strategy.getCallPutRule1().equals("02") || strategy.getCallPutRule2().equals("02");

		for (final PriceEntry entry : state.prices) {
			if (hasCall && hasPut) {
				if (hasBuy && hasSell) {
					// For a mixed call/put, buy/sell strategy, the side is fixed by role 1. If
					// role 1 buys, calls may only be bought and puts only sold, and the other way
					// round when role 1 sells.
					if (strategy.getBuySellRule1().equals("01")) {
						for (final StrategyCell cell : entry.callCells) {
							cell.sellState = 0;
						}
						for (final StrategyCell cell : entry.putCells) {
							cell.buyState = 0;
						}
					} else if (strategy.getBuySellRule1().equals("02")) {
						for (final StrategyCell cell : entry.callCells) {
							cell.buyState = 0;
						}
						for (final StrategyCell cell : entry.putCells) {
							cell.sellState = 0;
						}
					}
				} else if (hasBuy) {
					for (final StrategyCell cell : entry.callCells) {
						cell.sellState = 0;
					}
					for (final StrategyCell cell : entry.putCells) {
						cell.sellState = 0;
					}
				} else if (hasSell) {
					for (final StrategyCell cell : entry.callCells) {
						cell.buyState = 0;
					}
					for (final StrategyCell cell : entry.putCells) {
						cell.buyState = 0;
					}
				}
			} else if (hasCall) {
				// A call-only strategy switches every put cell off completely. The call side is
				// limited only when the strategy uses a single side.
				for (final StrategyCell cell : entry.putCells) {
					cell.buyState = 0;
					cell.sellState = 0;
				}
				if (hasBuy && hasSell) {
					continue;
				}
				if (hasBuy) {
					for (final StrategyCell cell : entry.callCells) {
						cell.sellState = 0;
					}
				} else if (hasSell) {
					for (final StrategyCell cell : entry.callCells) {
						cell.buyState = 0;
					}
				}
			} else if (hasPut) {
				// A put-only strategy mirrors the call-only case: calls are switched off and the
				// puts' unused side is removed.
				for (final StrategyCell cell : entry.callCells) {
					cell.buyState = 0;
					cell.sellState = 0;
				}
				if (hasBuy && hasSell) {
					continue;
				}
				if (hasBuy) {
					for (final StrategyCell cell : entry.putCells) {
						cell.sellState = 0;
					}
				} else if (hasSell) {
					for (final StrategyCell cell : entry.putCells) {
						cell.buyState = 0;
					}
				}
			}
		}
	}

	/**
	 * Clears the legs, re-applies the current strategy's limits and redraws every row. The button
	 * states are handled by the caller.
	 */
	private void resetSelections() {
		clearSelections();
		normalizeSelections();
		for (final StrategyRow row : callRows) {
			row.refreshButtons();
		}
		for (final StrategyRow row : putRows) {
			row.refreshButtons();
		}
	}

	/**
	 * Places the legs given in config on matching cells. Every other cell, enabled or not, becomes
	 * 0/0, so only the default legs remain active.
	 */
	private void applyDefaultSelection(final boolean firstDef, final boolean scndDef) {
		for (final PriceEntry entry : state.prices) {
			float pe = 0;
			float pf = 0;
			float pe2 = 0;
			float ps = 0;
			// The strings "", "-" and "--" are not parsed and count as price 0. Every other string
			// must parse as a float, or the NumberFormatException ends onActivityReady in its
			// catch.
			if ((entry.price != null) && (!"".equals(entry.price)) && (!"-".equals(entry.price)) && (!"--".equals(entry.price))) {

				pe = Float.parseFloat(entry.price);
				pe2 = Float.parseFloat(entry.price);
			}
			if ((config.firstPrice != null) && (!"".equals(config.firstPrice)) && (!"-".equals(config.firstPrice)) && (!"--".equals(config.firstPrice))) {

				pf = Float.parseFloat(config.firstPrice);
			}
			if ((config.secondPrice != null) && (!"".equals(config.secondPrice)) && (!"-".equals(config.secondPrice)) && (!"--".equals(config.secondPrice))) {
				ps = Float.parseFloat(config.secondPrice);
			}

			// Prices are compared as floats, so "100" and "100.0" match. The second default needs
			// a second price that parses equal to the entry's price.
			final boolean pff = (firstDef && pe == pf) ? true : false;
			final boolean sff = (scndDef && pe2 == ps) ? true : false;

			for (final StrategyCell cell : entry.callCells) {

				// The first cell matching the first default takes the first leg, and later matches
				// are zeroed because firstLeg is no longer null. The else-if gives the first leg
				// priority when one cell matches both defaults.
				if (state.firstLeg == null && pff && config.firstIsCall && cell.month.equals(config.firstMonth)) {
					if (config.firstBuy) {
						cell.buyState = 2;
						cell.sellState = 0;
					} else {
						cell.sellState = 2;
						cell.buyState = 0;
					}
					state.firstLeg = cell;

				} else if (state.secondLeg == null && sff && config.secondIsCall && cell.month.equals(config.secondMonth)) {
					if (config.secondBuy) {
						cell.buyState = 2;
						cell.sellState = 0;
					} else {
						cell.sellState = 2;
						cell.buyState = 0;
					}
					state.secondLeg = cell;
				} else {

					cell.buyState = 0;
					cell.sellState = 0;
				}
			}
			for (final StrategyCell cell : entry.putCells) {

				if (state.firstLeg == null && pff && !config.firstIsCall && cell.month.equals(config.firstMonth)) {
					if (config.firstBuy) {
						cell.buyState = 2;
						cell.sellState = 0;
					} else {
						cell.sellState = 2;
						cell.buyState = 0;
					}
					state.firstLeg = cell;
				} else if (state.secondLeg == null && sff && !config.secondIsCall && cell.month.equals(config.secondMonth)) {
					if (config.secondBuy) {
						cell.buyState = 2;
						cell.sellState = 0;
					} else {
						cell.sellState = 2;
						cell.buyState = 0;
					}
					state.secondLeg = cell;
				} else {

					cell.buyState = 0;
					cell.sellState = 0;
				}
			}
		}
	}

	/**
	 * Fills the strategy tabs from the StrategyInfo singleton. Type 2 orders get two tabs from the
	 * first key set, and all other types get four tabs from the second key set.
	 */
	private void buildStrategyLists() {
		final StrategyInfo inst = StrategyInfo.getInstance();

		if (config.type == 2) {
			state.tabCount = 2;
			state.groupedStrategies = new StrategyDetailInfo[state.tabCount][];
			final ArrayList<StrategyDetailInfo> group1 = new ArrayList();
			final ArrayList<StrategyDetailInfo> group2 = new ArrayList();
			final Object[] codes = inst.getFirstKeys();

			for (int i = 0; i < codes.length; ++i) {
				final StrategyDetailInfo info = inst.getFirstDetail(i);

				// Group "00" strategies appear in every tab. Groups "01".."04" go to their own
				// tab, and any other group code is left out. Order within a tab follows
				// StrategyInfo's index order.
				if (info.getGroup().equals("00")) {
					group1.add(info);
					group2.add(info);
				} else if (info.getGroup().equals("01")) {
					group1.add(info);
				} else if (info.getGroup().equals("02")) {
					group2.add(info);
				}
			}
			state.groupedStrategies[0] = group1.toArray(new StrategyDetailInfo[group1.size()]);
			state.groupedStrategies[1] = group2.toArray(new StrategyDetailInfo[group2.size()]);
		} else {
			state.tabCount = 4;
			state.groupedStrategies = new StrategyDetailInfo[state.tabCount][];
			final ArrayList<StrategyDetailInfo> group1 = new ArrayList();
			final ArrayList<StrategyDetailInfo> group2 = new ArrayList();
			final ArrayList<StrategyDetailInfo> group3 = new ArrayList();
			final ArrayList<StrategyDetailInfo> group4 = new ArrayList();
			final Object[] codes = inst.getSecondKeys();

			for (int i = 0; i < codes.length; ++i) {
				final StrategyDetailInfo info = inst.getSecondDetail(i);

				if (info.getGroup().equals("00")) {
					group1.add(info);
					group2.add(info);
					group3.add(info);
					group4.add(info);
				} else if (info.getGroup().equals("01")) {
					group1.add(info);
				} else if (info.getGroup().equals("02")) {
					group2.add(info);
				} else if (info.getGroup().equals("03")) {
					group3.add(info);
				} else if (info.getGroup().equals("04")) {
					group4.add(info);
				}
			}
			state.groupedStrategies[0] = group1.toArray(new StrategyDetailInfo[group1.size()]);
			state.groupedStrategies[1] = group2.toArray(new StrategyDetailInfo[group2.size()]);
			state.groupedStrategies[2] = group3.toArray(new StrategyDetailInfo[group3.size()]);
			state.groupedStrategies[3] = group4.toArray(new StrategyDetailInfo[group4.size()]);
		}
	}

	/**
	 * Merges the strikes of all months into one sorted list of rows. Each row has a cell for every
	 * month, and only the months that list that strike are enabled. For example, month A with 100
	 * and 105 plus month B with 105 and 110 gives rows 100 (A), 105 (A and B) and 110 (B).
	 */
	private void buildPriceList() {
		state.prices.clear();
		final int count = config.months.length;
		final Hashtable<String, PriceEntry> existent = new Hashtable();

		for (final Map.Entry<String, BigDecimal[]> e : config.pricesByMonth.entrySet()) {
			// The column position comes from the month's index in config.months, so every key of
			// pricesByMonth should appear there.
			final int pos = indexOfMonth(e.getKey());
			final BigDecimal[] pd = e.getValue();
			// The label array is read in step with the price array, so both arrays for a month
			// need the same length.
			final String[] lab = config.labelsByMonth.get(e.getKey());
			final int num = pd.length;

			for (int i = 0; i < num; ++i) {
				final BigDecimal price = pd[i];
				final String label = lab[i];
				PriceEntry en = null;
				final String key = price.toString();

				// Rows are keyed by the price's toString. A strike seen again in a later month
				// only enables that month, and the row keeps the label from the month where it
				// first appeared.
				if (!existent.containsKey(key)) {
					en = new PriceEntry(key, label, count);
					en.markSelected(pos);
					state.prices.add(en);
					existent.put(key, en);
				} else {
					existent.get(key).markSelected(pos);
				}
			}
		}
		// Sorts rows by numeric value, not by string, so 95 comes before 100.
		Collections.sort(state.prices, new Comparator() {
			@Override
			public int compare(final Object first, final Object second) {
				final PriceEntry pd1 = (PriceEntry) first;
				final PriceEntry pd2 = (PriceEntry) second;

				return new BigDecimal(pd1.price).compareTo(new BigDecimal(pd2.price));
			}
		});
		dumpPriceList();
	}

	/**
	 * Logs the grid one row per strike: call cells, then the price, then put cells. Each enabled
	 * cell is shown as [buy|sell] and each disabled cell as ddddd.
	 */
	private void dumpPriceList() {
		DratetoLog.logDebug("dumpPriceList:");
		DratetoLog.logDebug("-----------------------------");
		for (final PriceEntry price : state.prices) {
			final StringBuffer buf = new StringBuffer();

			for (final StrategyCell cell : price.callCells) {
				if (cell.enabled) {
					buf.append("[").append(cell.buyState).append("|").append(cell.sellState).append("] ");
				} else {
					buf.append("ddddd ");
				}
			}
			buf.append(price.price).append(" ");
			for (final StrategyCell cell : price.putCells) {
				if (cell.enabled) {
					buf.append("[").append(cell.buyState).append("|").append(cell.sellState).append("] ");
				} else {
					buf.append("ddddd ");
				}
			}
			DratetoLog.logDebug(buf.toString());
		}
		DratetoLog.logDebug("-----------------------------");
	}

	/**
	 * Scrolls the call grid to its right end, where the months at the start of config.months sit,
	 * because call columns are in reverse order. For example, content width 600 in a 400-wide view
	 * scrolls by 200.
	 */
	@Override
	public void onLayoutChanged(final int orientation, final int state) {
		if (callScroll.getChildCount() > 0) {
			final int delta = Math.max(0, callScroll.getChildAt(0).getWidth() - callScroll.getWidth());

			if (delta > 0) {
				callScroll.scrollTo(delta, 0);
			}
		}
	}

	@Override
	public void onPause() {
		// With a known stock code, it sends that code and marks dirty so markFinished follows up.
		// Without one, it subscribes to a query built from the commodity code instead.
		if (listener.stock != null && listener.stock.stockCode != null) {
			connection.getNetwork().sendTextFlagged(this, listener.stock.stockCode, true);
			dirty = true;
		} else {
			connection.getNetwork().subscribeTopic(this, RequestBuilder.getInstance().buildQuery(config.commodityCode, 0, 9999, ""), "STK", 100000);
		}
	}

	/**
	 * Replaces the container body with the strategy layout. The height is the screen height minus
	 * the status bar. The dimension fields are read before the columns because the row builders
	 * use them.
	 */
	private void buildLayout() {
		final ProgressBarLayout container = (ProgressBarLayout) getContainer();
		final LinearLayout constainer = container.getBody();

		constainer.setBackgroundColor(0xff000000);
		// Removing the old views keeps a repeated onActivityReady from stacking a second layout.
		constainer.removeAllViews();
		final LinearLayout w = (LinearLayout) inflateView(R.layout.option_strategy_layout);

		constainer.addView(w, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DeviceUtils.getScreenHeight(getActivity()) - AppConfig.getStatusBarHeight(getActivity())));
		final Resources res = this.getActivity().getResources();

		priceTextSize = res.getDimensionPixelSize(R.dimen.acc_strad_price_text_size);
		monthColumnWidth = res.getDimensionPixelSize(R.dimen.acc_strad_month_column_width);
		rowHeight = res.getDimensionPixelSize(R.dimen.acc_strad_row_height);
		buildTabs(w);
		buildColumns(w);
		bindDetailViews(w);
		bindButtons(w);
	}

	/**
	 * Looks up the code in STRATEGY_CODES and returns the icon at the same index, or 0 when the
	 * code is not listed.
	 */
	private int getStrategyIcon(final String code) {
		for (int i = 0; i < STRATEGY_CODES.length; ++i) {
			if (STRATEGY_CODES[i].equals(code)) {
				return STRATEGY_ICONS[i];
			}
		}
		return 0;
	}

	/**
	 * The layout has four tab contents. Tabs at or beyond tabCount are hidden, so type 2 orders
	 * show only the first two.
	 */
	private void buildTabs(final LinearLayout root) {
		tabHost = (TabHost) root.findViewById(android.R.id.tabhost);
		tabHost.setup();
		// Tab names, content ids and icons are parallel arrays by tab index, and groupedStrategies
		// uses the same index.
		final String[] tabNames = { "多頭", "空頭", "突破", "盤整", };

		final int[] tabIds = { R.id.tabcontent_01,
				R.id.tabcontent_02,
				R.id.tabcontent_03,
				R.id.tabcontent_04 };
		final int[] tabIcon = { AccountResources.Drawable2.acc_strad_icon_bull,
				AccountResources.Drawable2.acc_strad_icon_short,
				AccountResources.Drawable2.acc_strad_icon_break,
				AccountResources.Drawable2.acc_strad_icon_conso };
		tabButtons = new View[state.tabCount][];
		for (int i = 0; i < state.tabCount; ++i) {
			tabButtons[i] = new View[state.groupedStrategies[i].length];
		}
		for (int i = 0; i < tabNames.length; ++i) {
			final HorizontalScrollView newscroll = (HorizontalScrollView) tabHost.findViewById(tabIds[i]);

			if (i >= state.tabCount) {
				newscroll.setVisibility(View.GONE);
				continue;
			}

			// Each visible tab gets one horizontal row of strategy buttons inside its scroll view.
			// Each button is stored in tabButtons under its tab and position.
			final LinearLayout newll = new LinearLayout(getActivity());

			newll.setOrientation(LinearLayout.HORIZONTAL);
			newscroll.addView(newll);
			final StrategyDetailInfo[] infos = state.groupedStrategies[i];

			if (infos != null) {
				for (int j = 0; j < infos.length; j++) {
					final StrategyDetailInfo info = infos[j];
					final View view = inflateView(R.layout.option_strategy_tab_button);

					tabButtons[i][j] = view;
					((ImageView) view.findViewById(R.id.icon)).setImageResource(getStrategyIcon(info.getCode()));
					((TextView) view.findViewById(R.id.title)).setText(info.getName());
					view.setTag(info);
					view.setOnClickListener(tabClickListener);
					newll.addView(view);
				}
			}

			final View view = inflateView(R.layout.option_strategy_tab);

			((ImageView) view.findViewById(R.id.icon)).setImageResource(tabIcon[i]);
			((TextView) view.findViewById(R.id.title)).setText(tabNames[i]);
			// The tab name doubles as the tab tag.
			tabHost.addTab(tabHost.newTabSpec(tabNames[i]).setIndicator(view).setContent(tabIds[i]));
		}
		// The current tab is set before the listener is attached, so showing the restored tab does
		// not click its first button and wipe the restored legs.
		tabHost.setCurrentTab(state.selectedTab);
		tabHost.setOnTabChangedListener(tabChangeListener);
	}

	/**
	 * Fills the commodity name, month headers and the three lists. Then it links each list to the
	 * other two so scrolling any one scrolls all three.
	 */
	private void buildColumns(final LinearLayout root) {
		((TextView) root.findViewById(R.id.TradeCommName)).setText(config.commodityName);
		addMonthLabels(root, R.id.CALL_Month_Layout, true);
		addMonthLabels(root, R.id.PUT_Month_Layout, false);
		buildPriceColumn(root, R.id.PRICE_Group);
		final int monthCount = config.months.length;

		buildBsColumn(root, R.id.CALL_BSGroup, monthCount, true);
		buildBsColumn(root, R.id.PUT_BSGroup, monthCount, false);
		callScroll = (HorizontalScrollView) root.findViewById(R.id.CALL_HScroll);
		putScroll = (HorizontalScrollView) root.findViewById(R.id.PUT_HScroll);
		priceList.addSyncView(callList);
		priceList.addSyncView(putList);
		callList.addSyncView(priceList);
		callList.addSyncView(putList);
		putList.addSyncView(priceList);
		putList.addSyncView(callList);
	}

	/**
	 * Month labels are the code from its fifth character on, so each month code needs at least
	 * four characters. Call headers are inserted at index 0, which reverses them: months m0, m1,
	 * m2 appear as m2 m1 m0 over calls and m0 m1 m2 over puts, matching the cell order.
	 */
	private void addMonthLabels(final LinearLayout root, final int id, final boolean rtl) {
		final Context ctx = getActivity();
		final Resources res = ctx.getResources();
		final int monthTextSize = res.getDimensionPixelSize(R.dimen.acc_strad_month_text_size);
		final int monthColumnWidth = res.getDimensionPixelSize(R.dimen.acc_strad_month_column_width);
		final LinearLayout layout = (LinearLayout) root.findViewById(id);
		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(monthColumnWidth, LinearLayout.LayoutParams.FILL_PARENT);

		for (final String code : config.months) {
			final String month = code.substring(4);
			final TextView text = new TextView(ctx);

			text.setText(month);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, monthTextSize);
			text.setTextColor(Color.WHITE);
			text.setGravity(Gravity.CENTER);
			if (rtl) {
				layout.addView(text, 0, lp);
			} else {
				layout.addView(text, lp);
			}
		}
	}

	private void buildPriceColumn(final LinearLayout root, final int id) {
		priceList = (SyncScrollListView) root.findViewById(id);
		priceAdapter = new PriceListAdapter(getActivity());
		priceList.setAdapter(priceAdapter);
	}

	/**
	 * Call and put columns use the same adapter type. The isCall flag chooses the cell array and
	 * the row list each one works with.
	 */
	private void buildBsColumn(final LinearLayout root, final int id, final int months, final boolean isCall) {
		if (isCall) {
			callList = (SyncScrollListView) root.findViewById(id);
			callAdapter = new StrategyColumnAdapter(getActivity(), months, true);
			callList.setAdapter(callAdapter);
		} else {
			putList = (SyncScrollListView) root.findViewById(id);
			putAdapter = new StrategyColumnAdapter(getActivity(), months, false);
			putList.setAdapter(putAdapter);
		}
	}

	private void bindDetailViews(final LinearLayout root) {
		detailName = (TextView) root.findViewById(R.id.DetailName);
		detailInfo = (TextView) root.findViewById(R.id.DetailInfo);
		detailDescription = (TextView) root.findViewById(R.id.DetailDescription);
	}

	/**
	 * A null detail leaves the previous text on screen. The timing and operation lines get fixed
	 * prefixes.
	 */
	private void showDetail(final StrategyDetailInfo detail) {
		if (detail != null) {
			detailName.setText(detail.getName());
			detailInfo.setText("時機：" + detail.getTiming());
			detailDescription.setText("操作：" + detail.getOperation());
		}
	}

	private void bindButtons(final LinearLayout root) {
		positiveButton = (Button) root.findViewById(R.id.positiveButton);
		positiveButton.setOnClickListener(actionListener);
		resetButton = (Button) root.findViewById(R.id.resetButton);
		resetButton.setOnClickListener(actionListener);
		negativeButton = (Button) root.findViewById(R.id.negativeButton);
		negativeButton.setOnClickListener(actionListener);
	}

	/**
	 * A type 2 order is ready with one leg. Other types turn on reset after one leg but turn on
	 * the positive button only once the second leg is set. With no first leg, both buttons are
	 * turned off.
	 */
	private void updateButtons() {
		if (state.firstLeg != null) {
			if (config.type == 2) {
				positiveButton.setEnabled(true);
				resetButton.setEnabled(true);
			} else {
				if (state.secondLeg != null) {
					positiveButton.setEnabled(true);
				}
				resetButton.setEnabled(true);
			}
		} else {
			positiveButton.setEnabled(false);
			resetButton.setEnabled(false);
		}
	}

	@Override
	public boolean isCancelled() {
		// Reports true while a stock request is outstanding (dirty) and the screen has not
		// finished.
		return dirty && !finished;
	}

	@Override
	public void onProgress(final int seqNo, final int total) {
	}

	@Override
	public void onResponse(final String assetId, final byte[] data) {
		// Data for any asset other than the current stock is ignored.
		if (listener.stock != null && listener.stock.stockCode.equals(assetId)) {
			connection.handleResponse(listener.stock, data);
			refreshHandler.sendEmptyMessage(RefreshCommand.REBUILD);
		}
	}

	@Override
	public void onEvent(final RequestPair pair) {
		final RequestPacket packet = pair.info;
		// Only a packet with errorFlag and status both 0 counts as success. A null packet is sent
		// as an error. The no-argument Handler runs handleMessage on the thread whose Looper
		// created this view.
		final int what = packet != null && packet.errorFlag == 0 && packet.status == 0 ? 0 : -1;
		dataHandler.sendMessage(dataHandler.obtainMessage(what, packet));
	}

	// returns the index of the strike nearest to the given price and remembers it for highlighting
	private int findPriceIndex(final String price) {
		// Assumes state.prices is sorted ascending. It stops at the first strike at or above the
		// price and chooses between that strike and the one before it, whichever is closer. Ties
		// go to the lower one.
		final double dest = Double.parseDouble(price);
		final int count = state.prices.size();
		int i;
		double last = 0;

		for (i = 0; i < count; ++i) {
			final PriceEntry e = state.prices.get(i);
			final double curr = Double.parseDouble(e.price) - dest;

			// If even the lowest strike is at or above the price, that strike wins at index 0, for
			// example 85 against 90, 95, 100.
			if (i == 0 && curr >= 0) {
				state.selectedPrice = e.price;
			} else {
				if (curr >= 0) {
					// Example: 90, 95, 100 against 97. At 100 the gap is 3 and the previous gap is
					// 2, so 95 is stored and index 1 is returned. Against 200 every gap is
					// negative, -1 is returned and selectedPrice stays as it was.
					if (curr < Math.abs(last)) {
						state.selectedPrice = e.price;
					} else {
						state.selectedPrice = state.prices.get(i - 1).price;
						--i;
					}
					return i;
				}
				last = curr;
				continue;
			}
			return i;
		}
		return -1;
	}

	@Override
	public void markFinished() {
		// A stock request left open by dataHandler or onPause gets its closing sendTextWithAck
		// before both callbacks are removed.
		if (dirty && listener.stock != null && listener.stock.stockCode != null) {
			connection.getNetwork().sendTextWithAck(this, listener.stock.stockCode, true);
		}
		dirty = false;
		connection.getNetwork().unsubscribeFrom(this.viewId, (ResponseCallback) this);
		connection.getNetwork().unsubscribe(this.viewId, (EventListener) this);
		// Once finished, dataHandler drops late messages and isCancelled returns false.
		finished = true;
	}

	private static interface RefreshCommand {
		static final int REPAINT = 0;
		static final int REBUILD = 1;
	}

	/**
	 * Every key cancels pending work and is reported as handled.
	 */
	@Override
	public boolean onKeyDown(final KeyEvent event) {
		cancelPending();
		return true;
	}

	/**
	 * One row per strike. Each row holds a toggle pair for every month, and the data comes
	 * straight from state.prices.
	 */
	private class StrategyColumnAdapter extends BaseAdapter {
		private Context context;
		private int monthCount;
		private boolean isCall;

		public StrategyColumnAdapter(final Context context, final int monthCount, final boolean isCall) {
			this.context = context;
			this.monthCount = monthCount;
			this.isCall = isCall;
		}

		@Override
		public int getCount() {
			return state.prices.size();
		}

		@Override
		public Object getItem(final int position) {
			return position >= 0 && position < state.prices.size() ? state.prices.get(position) : null;
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			final PriceEntry item = (PriceEntry) getItem(position);
			StrategyRow row;

			// A new row is built only when no view is recycled, and each one is recorded in
			// callRows or putRows. A recycled row is re-pointed at the new position's cells.
			if (convertView == null) {
				row = new StrategyRow(context, item, position, monthCount, isCall);
				if (isCall) {
					callRows.add(row);
				} else {
					putRows.add(row);
				}
				convertView = row.root;
				convertView.setTag(row);
			} else {
				row = (StrategyRow) convertView.getTag();
				row.bind(item, position, isCall);
			}
			// Runs for new and recycled rows alike, so the buttons always show the states of the
			// cells the row is showing now.
			row.refreshButtons();
			return convertView;
		}
	}

	/**
	 * One visual row of month cells for a strike. Each SegmentedRadioGroup's tag is its
	 * StrategyCell, which is how bsClickListener and refreshButtons find the cell. Child 0 is the
	 * buy button and child 1 is the sell button.
	 */
	private class StrategyRow {
		int position;
		LinearLayout root;
		SegmentedRadioGroup[] groups;

		public StrategyRow(final Context context, final PriceEntry entry, final int position, final int monthCount, final boolean isCall) {
			this.position = position;
			root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			final int gap = MyView.getDpToPx(context, 2);
			root.setPadding(0, gap, 0, gap);
			final LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, rowHeight);
			rowParams.bottomMargin = gap;
			rowParams.topMargin = gap;
			final LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(monthColumnWidth, LinearLayout.LayoutParams.FILL_PARENT);
			final LinearLayout.LayoutParams sepParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, MyView.getDpToPx(context, 2));
			final LinearLayout layout = new LinearLayout(context);

			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(isCall ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL);
			root.addView(layout, rowParams);
			groups = new SegmentedRadioGroup[monthCount];
			for (int i = 0; i < monthCount; i++) {
				final SegmentedRadioGroup group = (SegmentedRadioGroup) inflateView(R.layout.option_strategy_bs_group);

				group.getChildAt(0).setOnClickListener(bsClickListener);
				group.getChildAt(1).setOnClickListener(bsClickListener);
				layout.addView(group, cellParams);
				// Column i gets cell i of the entry. For calls that cell's month is already
				// reversed by PriceEntry.monthAt, which matches the reversed header.
				group.setTag(isCall ? entry.callCells[i] : entry.putCells[i]);
				groups[i] = group;
			}
			final View sep = new View(context);

			sep.setBackgroundResource(AccountResources.Drawable2.t_sep);
			root.addView(sep, sepParams);
		}

		/**
		 * Re-points every group at the new entry's cells. The click listeners set in the
		 * constructor stay.
		 */
		public void bind(final PriceEntry entry, final int position, final boolean isCall) {
			this.position = position;
			final int count = groups.length;

			for (int i = 0; i < count; i++) {
				groups[i].setTag(isCall ? entry.callCells[i] : entry.putCells[i]);
			}
		}

		/**
		 * Draws each cell's state: 0 is a disabled button, 1 is enabled and unchecked, 2 is
		 * enabled and checked. A disabled cell has both buttons off whatever its states say.
		 */
		public void refreshButtons() {
			final int count = groups.length;

			for (int i = 0; i < count; i++) {
				final SegmentedRadioGroup group = groups[i];
				final RadioButton buyButton = (RadioButton) group.getChildAt(0);
				final RadioButton sellButton = (RadioButton) group.getChildAt(1);
				final StrategyCell cell = (StrategyCell) group.getTag();

				// Clearing the group first keeps a check left from a recycled row from staying on
				// screen.
				group.clearCheck();
				if (cell.enabled) {
					switch (cell.buyState) {
						case 0:
							buyButton.setEnabled(false);
							break;
						case 1:
							buyButton.setEnabled(true);
							buyButton.setChecked(false);
							break;
						case 2:
							buyButton.setEnabled(true);
							buyButton.setChecked(true);
							break;
						default:
							break;
					}
					switch (cell.sellState) {
						case 0:
							sellButton.setEnabled(false);
							break;
						case 1:
							sellButton.setEnabled(true);
							sellButton.setChecked(false);
							break;
						case 2:
							sellButton.setEnabled(true);
							sellButton.setChecked(true);
							break;
						default:
							break;
					}
				} else {
					buyButton.setEnabled(false);
					sellButton.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Shows one strike per row and uses the same row height and separator as the strategy rows, so
	 * the three lists line up.
	 */
	private class PriceListAdapter extends BaseAdapter {
		private Context context;

		public PriceListAdapter(final Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return state.prices.size();
		}

		@Override
		public Object getItem(final int position) {
			return position >= 0 && position < state.prices.size() ? state.prices.get(position) : null;
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			final PriceEntry item = (PriceEntry) getItem(position);

			if (convertView == null) {
				final LinearLayout layout = new LinearLayout(context);

				convertView = layout;
				layout.setOrientation(LinearLayout.VERTICAL);
				final int gap = MyView.getDpToPx(context, 2);
				layout.setPadding(0, gap, 0, gap);
				final LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, rowHeight);
				rowParams.bottomMargin = gap;
				rowParams.topMargin = gap;
				final LinearLayout.LayoutParams sepParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, MyView.getDpToPx(context, 2));
				final TextView text = new TextView(context);

				// The tag lets a recycled view find its TextView again with findViewWithTag.
				text.setTag("strad_price");
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize);
				text.setGravity(Gravity.CENTER);
				layout.addView(text, rowParams);
				final View sep = new View(context);

				sep.setBackgroundResource(AccountResources.Drawable2.t_sep);
				layout.addView(sep, sepParams);
			}
			final TextView text = (TextView) convertView.findViewWithTag("strad_price");

			text.setText(item.price);
			// The strike that findPriceIndex chose is drawn in yellow and all others in white.
			if (state.selectedPrice != null && state.selectedPrice.equals(item.price)) {
				text.setTextColor(Color.YELLOW);
			} else {
				text.setTextColor(Color.WHITE);
			}
			return convertView;
		}
	}

	/**
	 * The selection model shared by the adapters and listeners. It is public so it can be kept in
	 * listener.payload and restored by a later onActivityReady.
	 */
	public class OrderSpec {
		StrategyDetailInfo[][] groupedStrategies;
		StrategyDetailInfo selectedStrategy;
		/**
		 * Index into groupedStrategies and tabButtons. tabCount is 2 for type 2 orders and 4
		 * otherwise.
		 */
		int selectedTab;
		int tabCount;
		String selectedPrice;
		/**
		 * The legs point at cells inside prices, and the selection code compares them by identity.
		 */
		StrategyCell firstLeg;
		StrategyCell secondLeg;
		ArrayList<PriceEntry> prices = new ArrayList<PriceEntry>();
	}

	/**
	 * One strike row. It holds one call cell and one put cell per month, with the call cells
	 * stored in reverse month order.
	 */
	private class PriceEntry {
		String price;
		String label;
		int monthCount;
		StrategyCell[] callCells;
		StrategyCell[] putCells;

		public PriceEntry(final String price, final String label, final int monthCount) {
			this.price = price;
			this.label = label;
			this.monthCount = monthCount;
			callCells = new StrategyCell[monthCount];
			putCells = new StrategyCell[monthCount];
			for (int i = 0; i < monthCount; i++) {
				callCells[i] = new StrategyCell(price, label, monthAt(i, true), true);
				putCells[i] = new StrategyCell(price, label, monthAt(i, false), false);
			}
		}

		// call columns are laid out in reverse month order
		public void markSelected(final int monthIndex) {
			// Example with 3 months: month index 0 enables call cell 2 and put cell 0.
			final int callIndex = monthCount - monthIndex - 1;

			callCells[callIndex].enabled = true;
			callCells[callIndex].buyState = 1;
			callCells[callIndex].sellState = 1;
			putCells[monthIndex].enabled = true;
			putCells[monthIndex].buyState = 1;
			putCells[monthIndex].sellState = 1;
		}

		public String monthAt(final int column, final boolean isCall) {
			// The inverse of markSelected's mapping: with 3 months, call column 0 is months[2] and
			// put column 0 is months[0].
			final int index = isCall ? monthCount - column - 1 : column;

			return config.months[index];
		}
	}

	/**
	 * One toggle pair. enabled means the strike is listed for that month. buyState and sellState
	 * are 0 for unavailable, 1 for available and 2 for chosen.
	 */
	public class StrategyCell {
		boolean enabled;
		int buyState;
		int sellState;
		String price;
		String label;
		String month;
		boolean isCall;

		public StrategyCell(final String price, final String label, final String month, final boolean isCall) {
			this.price = price;
			this.label = label;
			this.month = month;
			this.isCall = isCall;
		}
	}

	/**
	 * The order built by createRequest. The first* fields describe leg 1, the second* fields leg
	 * 2, and cache carries the OrderSpec back for restoring.
	 */
	public static class StrategyOrder {
		public int type;
		public String commodityName;
		public boolean firstBuy;
		public String firstMonth;
		public String firstMonthCode;
		public String firstPrice;
		public String firstLabel;
		public boolean firstIsCall;
		public boolean secondBuy;
		public String secondMonth;
		public String secondMonthCode;
		public String secondPrice;
		public String secondLabel;
		public boolean secondIsCall;
		public Object cache = null;

		public void setFirstMonth(final String month) {
			firstMonth = month;
			// Splits the month code at character 4 and joins it again, so the code needs at least
			// four characters or substring throws.
			firstMonthCode = month.substring(0, 4) + month.substring(4);
		}

		public void setSecondMonth(final String month) {
			secondMonth = month;
			secondMonthCode = month.substring(0, 4) + month.substring(4);
		}

		public void setFirstPrice(final String price, final String label) {
			firstPrice = price;
			firstLabel = label;
		}

		public void setSecondPrice(final String price, final String label) {
			secondPrice = price;
			secondLabel = label;
		}
	}

	public static class OrderParams {
		public int type;
		public String commodityCode;
		public String commodityName;
		public String[] months;
		public boolean firstBuy;
		public String firstMonth;
		public String firstPrice;
		public boolean firstIsCall;
		public boolean secondBuy;
		public String secondMonth;
		public String secondPrice;
		public boolean secondIsCall;
		public LinkedHashMap<String, BigDecimal[]> pricesByMonth = new LinkedHashMap<String, BigDecimal[]>();
		public LinkedHashMap<String, String[]> labelsByMonth = new LinkedHashMap<String, String[]>();
		public Object cache = null;

		/**
		 * Returns the month's position in months, or -1. The month and selection rules compare
		 * these positions.
		 */
		public int indexOf(final String month) {
			for (int i = 0; i < months.length; i++) {
				if (months[i].equals(month)) {
					return i;
				}
			}
			return -1;
		}
	}

	static {
		// The first code, "00", is the custom strategy that bsClickListener and the selection
		// methods handle separately. Its icon is STRATEGY_ICONS[0].
		STRATEGY_CODES = new String[] { "00", "61", "62", "63", "64",
				"65", "66", "67", "68", "69", "70", "71", "72", "73", "74",
				"75", "76" };
	}
}
