/*
 * Shows a strategy-selection dialog with one row per entry and live prices, where the user picks a
 * buy row and, in two-column mode, a sell row. StrategyDialogBuilder inflates order_f_strategy and
 * builds the rows through applyMode and buildRows. It wires radio-group listeners that keep at
 * most one checked row per column and enable the positive button once the needed indexes exist. It
 * then hands a shared StrategyData and the price TextViews to a new StrategyDialog. While shown,
 * the dialog subscribes to the stocks in StrategyData.strategies; each response is matched by
 * stock code and posted to a Handler that rewrites and recolours that row's price. dismiss()
 * unsubscribes, and callers read the chosen rows through the left and right getters.
 */
package com.drateto.finance.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.account.widget.SegmentedRadioGroup;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.StockData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * As its own ResponseCallback, the dialog receives onProgress, onResponse and isCancelled from the
 * network layer between onCreate and dismiss.
 */
public class StrategyDialog extends Dialog implements ResponseCallback {

	private View contentView;
	/**
	 * The same StrategyData the builder's listeners write into, so the getters see the user's
	 * latest radio choices.
	 */
	private StrategyData state;
    /**
     * One TextView per row, indexed like state.strategies; updatePrice relies on both having the
     * same row order.
     */
    private List<TextView> priceViews;
	private OnClickListener positiveListener;
	private OnClickListener resetListener;
	private OnClickListener negativeListener;
	private ScreenContext screen;
	/**
	 * confirmed becomes true after subscribing in onCreate and dismissed becomes true in dismiss;
	 * isCancelled combines the two.
	 */
	private boolean confirmed = false, dismissed = false;
	/**
	 * Created without a Looper argument, so it is bound to the thread that builds the dialog and
	 * handleMessage may touch views there. msg.what carries the row index, and the values are read
	 * fresh from state.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int index = msg.what;
			updatePrice(index, state.strategies[index].change, state.strategies[index].highPrice);
		}
	};
	
	public StrategyDialog(Context context, int theme, ScreenContext screen) {
		super(context, theme);
		this.screen = screen;
	}
	
	/**
	 * Buttons are wired before setContentView. The reset handler does not dismiss, so the dialog
	 * stays open for a new choice. Requests and stock subscriptions start only after the view is
	 * set, and state must already be non-null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        if (contentView.findViewById(AccountResources.Id.positiveButton) != null) {
	        ((Button)contentView.findViewById(AccountResources.Id.positiveButton)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (positiveListener != null)
					{
						positiveListener.onClick(StrategyDialog.this, DialogInterface.BUTTON_POSITIVE);
					}
					dismiss();
				}
			});
        }
        if (contentView.findViewById(AccountResources.Id.resetButton) != null) {
	        ((Button)contentView.findViewById(AccountResources.Id.resetButton)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (resetListener != null)
					{
						resetListener.onClick(StrategyDialog.this, DialogInterface.BUTTON_NEUTRAL);
					}
				}
			});
        }
        if (contentView.findViewById(AccountResources.Id.negativeButton) != null) {
	        ((Button)contentView.findViewById(AccountResources.Id.negativeButton)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (negativeListener != null)
					{
						negativeListener.onClick(StrategyDialog.this, DialogInterface.BUTTON_NEGATIVE);
					}
					dismiss();
				}
			});
        }
        setContentView(contentView);
        screen.getNetwork().sendRequestTo(0, this);
        screen.getNetwork().subscribeStocks(this, state.strategies);
        confirmed = true;
	}
	
	/**
	 * Undoes both registrations made in onCreate before closing the window, so these calls must
	 * stay paired with sendRequestTo and subscribeStocks there.
	 */
	@Override
	public void dismiss() {
		dismissed = true;
		confirmed = false;
        screen.getNetwork().unsubscribeStocks(this, state.strategies);
        screen.getNetwork().unsubscribeFrom(0, this);
		super.dismiss();
	}
	
	/**
	 * True when the checked segment of the buy row is position 0.
	 */
	public boolean isLeftBuy() {
		return state.buyChecked;
	}
	
	public boolean isRightBuy() {
		return state.sellChecked;
	}
	
	/**
	 * Needs buyIndex to be set; at -1, as after creation or reset, rows.get throws. The row
	 * listeners enable the positive button only after setting it.
	 */
	public String getLeftKey() {
		return state.rows.get(state.buyIndex).getName();
	}
	
	/**
	 * Looks up priceMap by the row's name and returns null when no price is stored under it.
	 */
	public String getLeftPrice() {
		return state.priceMap.get(getLeftKey());
	}
	
	/**
	 * Needs sellIndex, which only the two-column listeners set.
	 */
	public String getRightKey() {
		return state.rows.get(state.sellIndex).getName();
	}
	
	public String getRightPrice() {
		return state.priceMap.get(getRightKey());
	}
	
	void setView(View v) {
		contentView = v;
	}

	void setState(StrategyData state) {
		this.state = state;
	}
	
	void setPriceViews(List<TextView> views) {
		this.priceViews = views;
	}
	
	void setPositiveListener(OnClickListener l) {
		positiveListener = l;
	}
	
	void setResetListener(OnClickListener l) {
		resetListener = l;
	}
	
	void setNegativeListener(OnClickListener l) {
		negativeListener = l;
	}
	
	/**
	 * True only after onCreate has run and before dismiss; a dialog never shown, or already
	 * dismissed, reports false.
	 */
	@Override
	public boolean isCancelled() {
		return confirmed && !dismissed;
	}

	@Override
	public void onProgress(int total, int progress) {
		
	}

	/**
	 * Responses whose name matches no strategy's stockCode are dropped. When screen.handleResponse
	 * accepts the data, two messages are posted: an empty one with what 0, which refreshes row 0,
	 * and one whose what is the matched row. Both views are therefore updated on the handler's
	 * thread, not the caller's.
	 */
	@Override
	public void onResponse(String filename, byte[] data) {
		int index = findIndex(filename);
		if (index != -1
			&& screen.handleResponse(state.strategies[index], data)) {
			handler.sendEmptyMessage(0);
			Message msg = new Message();
			msg.what = index;
			msg.obj = state.strategies[index];
			handler.sendMessage(msg);
		}
	}

    /**
     * Linear scan that keeps the last match, so with duplicate stock codes the highest index wins;
     * returns -1 when none match.
     */
    private int findIndex(String stockCode) {
        int res = -1;
        for (int i = 0; i < state.strategies.length; ++i) {
            if (state.strategies[i].stockCode.equals(stockCode)) {
                res = i;
            }
        }
        return res;
    }
    
    /**
     * Shows the change value as text and colours it by highPrice using the builder's colour rule.
     */
    private void updatePrice(int index, String change, String price) {
    	priceViews.get(index).setText(change);
    	StrategyDialogBuilder.setPriceColor(priceViews.get(index), price);
    }

	/**
	 * Entries, strategies and side must be set before create(): buildRows indexes strategies by
	 * row number, and side picks the layout.
	 */
	public static class StrategyDialogBuilder {
		private Context context;
		private ScreenContext screen;
		private View contentView;
		private List<NameValuePair> entries;
		private List<SegmentedRadioGroup> buyGroups;
		private List<SegmentedRadioGroup> sellGroups;
        private int side;
        private boolean cancelable;
        private String title;
        private String positiveText;
        private String resetText;
        private String negativeText;
        private OnClickListener positiveListener;
        private OnClickListener resetListener;
        private OnClickListener negativeListener;
        private OnCancelListener cancelListener;
        /**
         * Handed to the dialog as is, so the builder's listeners keep writing into the dialog's
         * state after create().
         */
        public StrategyData strategyData;
        private List<TextView> priceViews;
        // Guards the listeners against re-entry while clearCheck() fires them again
        private static boolean updating = true;
        
		public StrategyDialogBuilder(Context context, ScreenContext screen) {
			this.side = 0;
        	this.cancelable = true;
			this.context = context;
			this.screen = screen;
			entries = new ArrayList<NameValuePair>();
			strategyData = new StrategyData();
		}
		
        public StrategyDialogBuilder setSide(int side) {
        	this.side = side;
        	return this;
        }
        
        public StrategyDialogBuilder addEntry(String label, String value) {
        	entries.add(new BasicNameValuePair(label, value));
        	return this;
        }
        
        /**
         * Must hold at least as many items as addEntry calls, since row n reads strategies[n].
         */
        public StrategyDialogBuilder setStrategies(StockData[] entries) {
        	strategyData.strategies = entries;
        	return this;
        }
        
        public StrategyDialogBuilder setTitle(String title) {
        	this.title = title;
        	return this;
        }
        
        public StrategyDialogBuilder setPositiveButton(CharSequence text, final OnClickListener listener) {
            positiveText = text.toString();
            positiveListener = listener;
	        return this;
        }
        
        public StrategyDialogBuilder setResetButton(CharSequence text, final OnClickListener listener) {
        	resetText = text.toString();
        	resetListener = listener;
        	return this;
        }
        
        public StrategyDialogBuilder setNegativeButton(CharSequence text, final OnClickListener listener) {
            negativeText = text.toString();
            negativeListener = listener;
	        return this;
        }
        
        /**
         * applyMode runs before the captions are applied because in side 1 it sets the reset
         * caption and listener itself. The positive button starts disabled and only the row
         * listeners enable it. The window offset depends on orientation: landscape sets x -450 and
         * y 200, portrait sets x 450 and y -350, and other orientations keep the default. context
         * must be an Activity for the cast.
         */
        public Dialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final StrategyDialog dialog = new StrategyDialog(context,
                    AccountResources.StyleRes.AccCustomAlertDialog, screen);
            contentView = inflater.inflate(AccountResources.Layout.order_f_strategy, null);
            
            dialog.setCancelable(cancelable);
            if (cancelable) {
            	dialog.setCanceledOnTouchOutside(true);
            }
            
            if (cancelListener != null) {
            	dialog.setOnCancelListener(cancelListener);
            }
            
            ((TextView)contentView.findViewById(AccountResources.Id.title)).setText(title);
            
            applyMode(side);
            
            if (positiveText != null) {
                ((Button) contentView.findViewById(AccountResources.Id.positiveButton)).setText(positiveText);
                ((Button) contentView.findViewById(AccountResources.Id.positiveButton)).setEnabled(false);
                if (positiveListener != null) {
                    dialog.setPositiveListener(positiveListener);
                }
            } else {
                contentView.findViewById(AccountResources.Id.positiveButton).setVisibility(View.GONE);
            }
            if (resetText != null) {
                ((Button) contentView.findViewById(AccountResources.Id.resetButton)).setText(resetText);
                if (resetListener != null) {
                    dialog.setResetListener(resetListener);
                }
            } else {
                contentView.findViewById(AccountResources.Id.resetButton).setVisibility(View.GONE);
            }
            if (negativeText != null) {
                ((Button) contentView.findViewById(AccountResources.Id.negativeButton)).setText(negativeText);
                if (negativeListener != null) {
                    dialog.setNegativeListener(negativeListener);
                }
            } else {
                contentView.findViewById(AccountResources.Id.negativeButton).setVisibility(View.GONE);
            }
            dialog.setView(contentView);

            WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            int displayWidth = dm.widthPixels;
            int displayHeight = dm.heightPixels;
            
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                wl.x = -450;
                wl.y = 200;
            } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            	wl.x = 450;
            	wl.y = -350;
            }
            // In side 2 buildRows never runs, so priceViews is still null at this point.
            dialog.setPriceViews(priceViews);
            dialog.setState(strategyData);
            return dialog;
        }
        
		/**
		 * Selects position 0 for true and 1 otherwise. It works only after create() has built the
		 * groups; setSellSelection also needs side 1, where sellGroups is filled.
		 */
		public void setBuySelection(int row, boolean buy) {
			buyGroups.get(row).setSelection(buy ? 0 : 1);
		}

		public void setSellSelection(int row, boolean buy) {
			sellGroups.get(row).setSelection(buy ? 0 : 1);
		}
		
		/**
		 * Side 0 gives a single buy column and hides the reset button. Side 1 gives both columns
		 * and binds reset to resetClickListener, replacing any reset listener set earlier. Side 2
		 * or any other value only hides subtitle1 and builds no rows.
		 */
		void applyMode(int side)
		{
			switch (side)
			{
			case 0:
			{
				((TextView)contentView.findViewById(AccountResources.Id.subtitle1)).setVisibility( View.GONE );
				((TextView)contentView.findViewById(AccountResources.Id.subtitle2)).setText("履約月份");
				((Button)contentView.findViewById(AccountResources.Id.resetButton)).setVisibility(View.GONE);
				buildRows();
			}
				break;
			case 1:
			{
				buildRows();
				setResetButton("重設", resetClickListener);
			}
				break;
			case 2:
			default:
				((TextView)contentView.findViewById(AccountResources.Id.subtitle1)).setVisibility( View.GONE );
				break;
			}
		}

		/**
		 * Inflates one row per entry in insertion order; row n shows entry n's name and value and
		 * colours the price by strategies[n].highPrice. Only row 0 has its column bar hidden,
		 * because lastHighlight turns false after it and never back. Side 0 uses RadioGroup_BS2 as
		 * the buy column and hides Strategy_Date1; other sides use RadioGroup_BS1 for buy and
		 * RadioGroup_BS2 for sell. Each group's tag holds its row index, which the listeners read
		 * back.
		 */
		void buildRows() {
			LinearLayout lv = new LinearLayout(context);
			lv.setOrientation(LinearLayout.VERTICAL);
			buyGroups = new ArrayList<SegmentedRadioGroup>(entries.size());
			sellGroups = new ArrayList<SegmentedRadioGroup>(entries.size());
            priceViews = new ArrayList<TextView>(entries.size());
			int rowIndex = 0;
			boolean lastHighlight = true;
			for (NameValuePair nvp : entries) {
				View row = LayoutInflater.from(context).inflate(AccountResources.Layout.f_strategy_content, null);
				if (lastHighlight) {
					((View)row.findViewById(AccountResources.Id.content_column_bar)).setVisibility(View.GONE);
					lastHighlight = !lastHighlight;
				}
				((TextView)row.findViewById(AccountResources.Id.F_Date)).setText(nvp.getName());
				((TextView)row.findViewById(AccountResources.Id.F_Price)).setText(nvp.getValue());
                setPriceColor(((TextView)row.findViewById(AccountResources.Id.F_Price)), strategyData.strategies[rowIndex].highPrice);
                priceViews.add(((TextView)row.findViewById(AccountResources.Id.F_Price)));
				if (side == 0) {
					row.findViewById(AccountResources.Id.Strategy_Date1).setVisibility(View.GONE);
					((SegmentedRadioGroup)row.findViewById(AccountResources.Id.RadioGroup_BS2)).setOnCheckedChangeListener(buyCheckedListener);
					((SegmentedRadioGroup)row.findViewById(AccountResources.Id.RadioGroup_BS2)).setTag( rowIndex );
					buyGroups.add(((SegmentedRadioGroup)row.findViewById(AccountResources.Id.RadioGroup_BS2)));
				} else {
					((SegmentedRadioGroup)row.findViewById(AccountResources.Id.RadioGroup_BS1)).setOnCheckedChangeListener(leftCheckedListener);
					((SegmentedRadioGroup)row.findViewById(AccountResources.Id.RadioGroup_BS1)).setTag(rowIndex);
					buyGroups.add(((SegmentedRadioGroup)row.findViewById(AccountResources.Id.RadioGroup_BS1)));
					((SegmentedRadioGroup)row.findViewById(AccountResources.Id.RadioGroup_BS2)).setOnCheckedChangeListener(rightCheckedListener);
					((SegmentedRadioGroup)row.findViewById(AccountResources.Id.RadioGroup_BS2)).setTag( rowIndex );
					sellGroups.add(((SegmentedRadioGroup)row.findViewById(AccountResources.Id.RadioGroup_BS2)));
				}
				lv.addView(row);
				rowIndex++;
			}
			// Stores the same list object, so a later addEntry also changes rows.
			strategyData.rows = entries;
			((ScrollView)contentView.findViewById(AccountResources.Id.FStrategy_Content)).addView(lv);
		}

		/**
		 * Single-column rule: the first change turns updating off and clears every other row, so
		 * clearCheck's own callbacks are ignored. At the last row it turns updating back on and
		 * records this row as buyIndex. With three rows, checking row 1 clears rows 0 and 2 and
		 * sets buyIndex to 1.
		 */
		private RadioGroup.OnCheckedChangeListener buyCheckedListener = new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int rowIndex = (Integer)group.getTag();
                if (updating) {
                	updating = !updating;
                    for (int i = 0; i < buyGroups.size(); ++i) {
                        if (i != rowIndex) {
                            buyGroups.get(i).clearCheck();
                        }
                        if (i == buyGroups.size() - 1) {
                        	updating = !updating;
                            strategyData.buyIndex = rowIndex;
                        }
                    }
                    if (strategyData.buyIndex != -1)
                    {
                    	((Button)contentView.findViewById(AccountResources.Id.positiveButton)).setEnabled(true);
                    }
                    strategyData.buyChecked = (buyGroups.get(rowIndex).getSelectedItemPosition() == 0) ? true : false;
                }
			}
		};
		
		/**
		 * Two-column buy side. Rows above the chosen one lose their buy check and have their whole
		 * sell group disabled. Rows below lose their buy check, and their sell segment at position
		 * contraBs is disabled while the other is enabled. The chosen row's own sell group is
		 * disabled. Choosing position 0 on row 1 of three disables the sell groups of rows 0 and 1
		 * and segment 0 of row 2's sell group.
		 */
		private RadioGroup.OnCheckedChangeListener leftCheckedListener = new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int rowIndex = (Integer)group.getTag();
				// Read before the guard so it reflects the click that raised this callback.
				int contraBs = buyGroups.get(rowIndex).getSelectedItemPosition();
				if (updating) {
					updating = !updating;
                    for (int i = 0; i < buyGroups.size(); ++i) {
                        if (i < rowIndex) {
                            buyGroups.get(i).clearCheck();
                            setGroupState(sellGroups.get(i), 2, false);
                        } else if (i > rowIndex) {
                            buyGroups.get(i).clearCheck();
                            setGroupState(sellGroups.get(i), contraBs, false);
                        } else {
                        	setGroupState(sellGroups.get(i), 2, false);
                        }
                        if (i == buyGroups.size() - 1) {
                        	updating = !updating;
                            strategyData.buyIndex = rowIndex;
                        }
                    }
                    strategyData.buyChecked = (buyGroups.get(rowIndex).getSelectedItemPosition() == 0) ? true : false;
                    // Both columns need a chosen row before the order can be confirmed.
                    if (strategyData.buyIndex != -1 && strategyData.sellIndex != -1)
                    {
                    	((Button)contentView.findViewById(AccountResources.Id.positiveButton)).setEnabled(true);
                    }
                }
			}
		};
		
		/**
		 * Mirror of the buy side: rows above the chosen sell row have their buy segment at
		 * position contraBs disabled, while rows below and the chosen row have their whole buy
		 * group disabled. The last-row check uses buyGroups.size(), which equals sellGroups.size()
		 * because buildRows fills both for every row in this mode.
		 */
		private RadioGroup.OnCheckedChangeListener rightCheckedListener = new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int rowIndex = (Integer)group.getTag();
				int contraBs = sellGroups.get(rowIndex).getSelectedItemPosition();
				if (updating) {
					updating = !updating;
                    for (int i = 0; i < sellGroups.size(); ++i) {
                        if (i < rowIndex) {
                            sellGroups.get(i).clearCheck();
                            setGroupState(buyGroups.get(i), contraBs, false);
                        } else if (i > rowIndex) {
                            sellGroups.get(i).clearCheck();
                            setGroupState(buyGroups.get(i), 2, false);
                        } else {
                        	setGroupState(buyGroups.get(i), 2, false);
                        }
                        if (i == buyGroups.size() - 1) {
                        	updating = !updating;
                            strategyData.sellIndex = rowIndex;
                        }
                    }
                    strategyData.sellChecked = (sellGroups.get(rowIndex).getSelectedItemPosition() == 0) ? true : false;
                    if (strategyData.buyIndex != -1 && strategyData.sellIndex != -1)
                    {
                    	((Button)contentView.findViewById(AccountResources.Id.positiveButton)).setEnabled(true);
                    }
                }
			}
		};
		
		/**
		 * Turns updating off so clearing the chosen rows runs no row logic, and re-enables every
		 * buy and sell group. At the last row it resets both indexes to -1, disables the positive
		 * button and turns updating back on. With no entries nothing changes.
		 */
		private OnClickListener resetClickListener = new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (entries != null && entries.size() > 0) {
					updating = !updating;
					for (int i = 0; i < entries.size(); ++i) {
						if (i == strategyData.buyIndex) {
							buyGroups.get(i).clearCheck();	
						}
						if (i == strategyData.sellIndex) {
							sellGroups.get(i).clearCheck();	
						}
						setGroupState(buyGroups.get(i), 2, true);
						setGroupState(sellGroups.get(i), 2, true);
						if (i == entries.size() - 1) {
	                    	strategyData.buyIndex = -1;
	                    	strategyData.sellIndex = -1;
	                    	((Button)contentView.findViewById(AccountResources.Id.positiveButton)).setEnabled(false);
	                    	updating = !updating;
						}
					}
				}
			}
		};
		
		/**
		 * Condition 0 sets segment 0 to state and segment 1 to its opposite, condition 1 does the
		 * reverse, 2 sets the whole group, and other values do nothing. With state false,
		 * condition 0 disables segment 0 and enables segment 1.
		 */
		private void setGroupState(SegmentedRadioGroup group, int condition, boolean state) {
			switch (condition) {
			case 0:
				group.getChildAt(0).setEnabled(state);
				group.getChildAt(1).setEnabled(!state);
				break;
			case 1:
				group.getChildAt(0).setEnabled(!state);
				group.getChildAt(1).setEnabled(state);
				break;
			case 2:
				group.setEnabled(state);
				break;
			default:
				break;
			}
		}
		
		/**
		 * "+" or "*" gives red, "-" or "/" gives green, any other string gives yellow and null
		 * gives white, all fully opaque ARGB.
		 */
		public static void setPriceColor(TextView tv, String market) {
			if (market != null) {
				if (market.equals("+") || market.equals("*"))
					tv.setTextColor(0xFFFF0000);
				else if (market.equals("-") || market.equals("/"))
					tv.setTextColor(0xFF00FF00);
				else
					tv.setTextColor(0xFFFFFF00);
			} else {
				tv.setTextColor(0xFFFFFFFF);
			}
		}
	}

	/**
	 * Shared by builder and dialog; -1 in buyIndex or sellIndex means no row is chosen in that
	 * column.
	 */
	public static class StrategyData {
		public List<NameValuePair> rows;
		public StockData[] strategies;
		public LinkedHashMap<String, String> priceMap;
		public int buyIndex, sellIndex;
		boolean buyChecked, sellChecked;
		
		public StrategyData() {
			rows = new ArrayList<NameValuePair>();
			priceMap = new LinkedHashMap<String, String>();
			buyIndex = -1;
			sellIndex = -1;
			buyChecked = false;
			sellChecked = false;
		}
	}
}
