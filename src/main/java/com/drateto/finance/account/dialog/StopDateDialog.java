/*
 * Presents up to three WheelView pickers with positive and negative buttons. Builder collects
 * WheelItems and a map from first-wheel entries with "/" removed to arrays of BigDecimal values;
 * create() inflates order_fo_stop_setdate, binds each item to a fixed wheel slot, sets the
 * buttons, and stores the view on the dialog, whose onCreate() wires the buttons and attaches the
 * view. With two or more items, turning the first wheel replaces the second wheel's entries with
 * the mapped values. Callers read results with getWheelIndex() or getWheel(), using the WheelItem
 * id that bindWheel() set as each wheel's tag.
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
import com.drateto.finance.account.order.WheelItem;
import com.drateto.finance.account.widget.wheel.WheelView;
import com.drateto.finance.account.widget.wheel.OnWheelChangedListener;
import com.drateto.finance.account.widget.wheel.OnWheelClickListener;
import com.drateto.finance.account.widget.wheel.adapters.ArrayWheelAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class StopDateDialog extends Dialog  {
	private View contentView;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;

	public StopDateDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Each button calls its listener if one was set and then always dismisses, so the dialog
		// closes even without a listener.
		if (contentView.findViewById(AccountResources.Id.positiveButton) != null) {
			((Button) contentView.findViewById(AccountResources.Id.positiveButton))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (positiveListener != null) {
								positiveListener.onClick(StopDateDialog.this,
										DialogInterface.BUTTON_POSITIVE);
							}
							StopDateDialog.this.dismiss();
						}
					});
		}

		if (contentView.findViewById(AccountResources.Id.negativeButton) != null) {
			((Button) contentView.findViewById(AccountResources.Id.negativeButton))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (negativeListener != null) {
								negativeListener.onClick(StopDateDialog.this,
										DialogInterface.BUTTON_NEGATIVE);
							}
							StopDateDialog.this.dismiss();
						}
					});
		}

		// Attached after wiring; contentView must have been stored by Builder.create() before the
		// dialog is shown.
		setContentView(contentView);
	}
	
	/**
	 * The tag is the WheelItem id; an unknown tag makes findViewWithTag return null, and this call
	 * then throws.
	 */
	public int getWheelIndex(String tag) {
		return ((WheelView) contentView.findViewWithTag(tag)).getCurrentItem();
	}

	public WheelView getWheel(String tag) {
		return ((WheelView) contentView.findViewWithTag(tag));
	}

	void setDialogView(View dialogView) {
		this.contentView = dialogView;
	}

	void setPositiveListener(DialogInterface.OnClickListener listener) {
		this.positiveListener = listener;
	}

	void setNegativeListener(DialogInterface.OnClickListener listener) {
		this.negativeListener = listener;
	}

	public static class Builder {		
		private Context context;
		/**
		 * Holds the positive button text set by setPositiveButton(), not a dialog heading.
		 */
		private String title;
		private String negativeButtonText;
		private LayoutInflater inflater;
		private boolean cancelable = true;
		private View dialogView;
		private DialogInterface.OnCancelListener onCancelListener;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private List<WheelItem> wheelItems;
		/**
		 * Keys are first-wheel entries with "/" removed; each value array becomes the second
		 * wheel's entries.
		 */
		private LinkedHashMap<String, BigDecimal[]> wheelValues = new LinkedHashMap<String, BigDecimal[]>();


		public Builder(Context context) {
			this.context = context;
		}

		public Builder addWheelItem(WheelItem wheelItem) {
			if (wheelItems == null) {
				// Capacity 3 matches the three wheel slots in the layout.
				wheelItems = new ArrayList<WheelItem>(3);
			}

			wheelItems.add(wheelItem);
			return this;
		}
		
		public Builder setWheelValues(LinkedHashMap<String, BigDecimal[]> wheelValues) {				
			this.wheelValues = wheelValues;
			return this;
		}
		
		public Builder setPositiveButton(CharSequence text,
				DialogInterface.OnClickListener listener) {
			this.title = text.toString();
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(CharSequence text,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text.toString();
			this.negativeListener = listener;
			return this;
		}

		public Dialog create() {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final StopDateDialog dialog = new StopDateDialog(context,
					AccountResources.StyleRes.AccCustomAlertDialog);
			dialogView = inflater.inflate(AccountResources.Layout.order_fo_stop_setdate, null);
			dialog.setCancelable(cancelable);
			// Touch-outside cancelling is only switched on when cancelable; otherwise the dialog
			// default is left.
			if (cancelable) {
				dialog.setCanceledOnTouchOutside(true);
			}

			if (onCancelListener != null) {
				dialog.setOnCancelListener(onCancelListener);
			}

			// addWheelItem() must be called at least once before create(), since wheelItems starts
			// null and bindWheels() iterates it.
			bindWheels(wheelItems);

			// A null positive text hides that button; listeners are passed only for shown buttons.
			if (title != null) {
				((Button) dialogView.findViewById(AccountResources.Id.positiveButton))
						.setText(title);
				if (positiveListener != null) {
					dialog.setPositiveListener(positiveListener);
				}
			} else {
				dialogView.findViewById(AccountResources.Id.positiveButton).setVisibility(
						View.GONE);
			}

			if (negativeButtonText != null) {
				((Button) dialogView.findViewById(AccountResources.Id.negativeButton))
						.setText(negativeButtonText);
				if (negativeListener != null) {
					dialog.setNegativeListener(negativeListener);
				}
			} else {
				dialogView.findViewById(AccountResources.Id.negativeButton).setVisibility(
						View.GONE);
			}

			dialog.setDialogView(dialogView);
			return dialog;
		}

		public Dialog show() {
			Dialog dialog = create();
			dialog.show();
			return dialog;
		}

		/**
		 * Binds items with dialog
		 * 
		 * @param wheelItems
		 *            the items to show, one wheel each
		 */
		void bindWheels(final List<WheelItem> wheelItems) {			
			View content = dialogView.findViewById(AccountResources.Id.content);
			
			// The list position chooses the slot, so the first item always lands on wheel 1 and
			// items past the third get no wheel.
			for (int index = 0; index < wheelItems.size(); index++) {
				bindWheel(index, content, wheelItems.get(index));
			}
		}
		
		/**
		 * Binds each item with dialog
		 * 
		 * @param index
		 *            position of the wheel (0 to 2)
		 * @param view
		 *            the view with embed wheels
		 * @param wheelItem
		 *            the item shown by the wheel
		 */
		private void bindWheel(final int index, final View view,
				final WheelItem wheelItem) {
			WheelView wheelView = null;
			TextView textView = null;
			
			// Slot 0 is visible in the layout; slots 1 and 2 are made visible only when an item
			// fills them.
			switch (index) {
			case 0:
				wheelView = (WheelView) view.findViewById(AccountResources.Id.wheel_item1_wheel);
				textView = (TextView) view.findViewById(AccountResources.Id.wheel_item1_title);
				
				// The change listener is added only with two or more items, because it rewrites
				// the second wheel.
				if(wheelItems.size() > 1) 
					wheelView.addChangingListener(wheelListener);
								
				break;
			case 1:
				
				view.findViewById(AccountResources.Id.wheel_item2).setVisibility(View.VISIBLE);					
				wheelView = (WheelView) view.findViewById(AccountResources.Id.wheel_item2_wheel);
				textView = (TextView) view.findViewById(AccountResources.Id.wheel_item2_title);				
				
				break;
			case 2:				
				view.findViewById(AccountResources.Id.wheel_item3).setVisibility(View.VISIBLE);					
				wheelView = (WheelView) view.findViewById(AccountResources.Id.wheel_item3_wheel);
				textView = (TextView) view.findViewById(AccountResources.Id.wheel_item3_title);
				
				break;
			default:
				break;
			}
			
			// The label is set only when it differs from the current text.
			if( (textView != null) && 
				(!((TextView)textView).getText().toString().equals(wheelItem.getLabel())) )
				((TextView)textView).setText(wheelItem.getLabel());
			
			ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, wheelItem.getItems());

			if (wheelView != null)
				wheelView.setViewAdapter(adapter);

			wheelView.addClickingListener(new OnWheelClickListener() {
				@Override
				public void onItemClicked(WheelView wheel, int itemIndex) {
					wheel.setCurrentItem(itemIndex);
				}
			});

			// Index 0 is the wheel's starting position, so only larger indices are applied.
			if (wheelItem.getSelectedIndex() > 0) {
				wheelView.setCurrentItem(wheelItem.getSelectedIndex());
			}
			// The id becomes the tag that getWheel() and getWheelIndex() look up.
			wheelView.setTag(wheelItem.getId());
		}
		
		// 第一個滾輪變動時，更新第二個滾輪的選項
		private OnWheelChangedListener wheelListener = new OnWheelChangedListener() {	
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Maps the newly selected first-wheel entry to a key; for example "AB/CD" becomes
				// "ABCD".
				String key = null;
				if(wheelItems != null) {
					key = wheelItems.get(0).getItems()[newValue].replace("/", "");
				}
				if(key != null && !key.equals("")) {
					BigDecimal[] pircelArray = wheelValues.get(key);
									
					String[] newArray = null;
					// A key absent from the map leaves newArray null, and that null is what the
					// second wheel's adapter receives.
					if(pircelArray != null) {
						newArray = new String[pircelArray.length];
						for(int index = 0; index < pircelArray.length; index++) {
							newArray[index] = pircelArray[index].toString();
						}
					}
					
					ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, newArray);
					
					// The second wheel is found by its layout id, not by tag, so this works
					// whatever id its WheelItem carries.
					WheelView wheelView = (WheelView) dialogView.findViewById(AccountResources.Id.wheel_item2_wheel);				
					wheelView.setViewAdapter(adapter);
				}
			}
		};
					
	}

}
