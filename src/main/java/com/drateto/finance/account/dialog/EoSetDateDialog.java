/*
 * Builds and runs a two-wheel picker dialog. EoSetDateBuilder gathers two item arrays, their
 * starting selections and up to two button captions. Its create() inflates the order_eo_setdate
 * layout, fills or hides each wheel, and labels or hides each button. It then hands the view and
 * listeners to a new EoSetDateDialog, whose onCreate wires the buttons and installs that view, so
 * setView must run before the dialog is shown. After a button press the caller reads the chosen
 * positions back through getBsIndex and getDateIndex.
 */
package com.drateto.finance.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.account.widget.wheel.OnWheelClickListener;
import com.drateto.finance.account.widget.wheel.WheelView;
import com.drateto.finance.account.widget.wheel.adapters.ArrayWheelAdapter;

public class EoSetDateDialog extends Dialog {

	/**
	 * Inflated layout from the builder; onCreate and both index getters look up their views in it,
	 * so it must be set before show().
	 */
	private View contentView;
	private OnClickListener positiveListener;
	private OnClickListener negativeListener;
	
	public EoSetDateDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Handlers are attached only to buttons the layout contains. A button hidden for lack of a
	 * caption still gets one but cannot be pressed. Each handler calls its listener, if any, with
	 * the matching DialogInterface constant and then dismisses.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        if (contentView.findViewById(AccountResources.Id.positiveButton) != null) {
	        ((Button)contentView.findViewById(AccountResources.Id.positiveButton)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (positiveListener != null)
					{
						positiveListener.onClick(EoSetDateDialog.this, DialogInterface.BUTTON_POSITIVE);
					}
					dismiss();
				}
			});
        }
        if (contentView.findViewById(AccountResources.Id.negativeButton) != null) {
	        ((Button)contentView.findViewById(AccountResources.Id.negativeButton)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (negativeListener != null)
					{
						negativeListener.onClick(EoSetDateDialog.this, DialogInterface.BUTTON_NEGATIVE);
					}
					dismiss();
				}
			});
        }
        setContentView(contentView);
	}
	
	/**
	 * Reads the current position of the eo_bs wheel, which create() fills from the left items; the
	 * lookup still runs when that wheel's container was hidden.
	 */
	public int getBsIndex() {
		return ((WheelView)contentView.findViewById(AccountResources.Id.eo_bs)).getCurrentItem();
	}
	
	/**
	 * Same for the eo_strdate wheel, filled from the right items.
	 */
	public int getDateIndex() {
		return ((WheelView)contentView.findViewById(AccountResources.Id.eo_strdate)).getCurrentItem();
	}
	
	void setView(View v) {
		contentView = v;
	}
	
	void setPositiveListener(OnClickListener l) {
		positiveListener = l;
	}
	
	void setNegativeListener(OnClickListener l) {
		negativeListener = l;
	}
	
	/**
	 * Chained setters collect the settings; a selection of -1 means the wheel keeps its own
	 * starting position.
	 */
	public static class EoSetDateBuilder {
		private Context context;
		private View view;
        private String[] leftItems;
        private String[] rightItems;
        private int leftSelection;
        private int rightSelection;
        private ArrayWheelAdapter<String> leftAdapter = null;
        private ArrayWheelAdapter<String> rightAdapter = null;
        private boolean cancelable;
        private String positiveText;
        private String negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private OnCancelListener cancelListener;
        
        public EoSetDateBuilder(Context context) {
        	leftItems = null;
        	rightItems = null;
        	leftSelection = -1;
        	rightSelection = -1;
        	this.cancelable = true;
        	this.context = context;
        }
        
        /**
         * The adapter is built at once from the context. Passing null keeps any earlier adapter,
         * but create() then hides the wheel because items is null.
         */
        public EoSetDateBuilder setLeftItems(String[] items) {
        	leftItems = items;
        	if (leftItems != null)
        		leftAdapter = new ArrayWheelAdapter<String>(context, leftItems);
        	return this;
        }
        
        /**
         * The index is accepted only if items are already set and it lies within them, so order
         * matters: with three items, setLeftSelection(5) or a call before setLeftItems leaves -1.
         */
        public EoSetDateBuilder setLeftSelection(int selection) {
        	if (leftItems != null && selection >= 0 && selection < leftItems.length)
        		leftSelection = selection;
        	return this;
        }
        
        public EoSetDateBuilder setRightItems(String[] items) {
        	rightItems = items;
        	if (rightItems != null)
        		rightAdapter = new ArrayWheelAdapter<String>(context, rightItems);
        	return this;
        }
        
        public EoSetDateBuilder setRightSelection(int selection) {
        	if (rightItems != null && selection >= 0 && selection < rightItems.length)
        		rightSelection = selection;
        	return this;
        }
        
        /**
         * toString is called on text, so it must not be null; with a null listener the button only
         * dismisses.
         */
        public EoSetDateBuilder setPositiveButton(CharSequence text, final OnClickListener listener) {
            positiveText = text.toString();
            positiveListener = listener;
	        return this;
        }
        
        public EoSetDateBuilder setNegativeButton(CharSequence text, final OnClickListener listener) {
            negativeText = text.toString();
            negativeListener = listener;
	        return this;
        }
        
        /**
         * Each call inflates a fresh layout into the builder's view field and returns a new
         * dialog, so setupWheel always works on the latest layout.
         */
        public Dialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final EoSetDateDialog dialog = new EoSetDateDialog(context,
                    AccountResources.StyleRes.AccCustomAlertDialog);
            view = inflater.inflate(AccountResources.Layout.order_eo_setdate, null);
            
            dialog.setCancelable(cancelable);
            if (cancelable) {
            	dialog.setCanceledOnTouchOutside(true);
            }
            
            if (cancelListener != null) {
            	dialog.setOnCancelListener(cancelListener);
            }
            
            // The left items feed the eo_bs wheel and the right items the eo_strdate wheel,
            // matching getBsIndex and getDateIndex.
            setupWheel(AccountResources.Id.eo_wheel1, AccountResources.Id.eo_bs, leftItems, leftAdapter, leftSelection);
            setupWheel(AccountResources.Id.eo_wheel2, AccountResources.Id.eo_strdate, rightItems, rightAdapter, rightSelection);
            
            // A button without a caption is hidden; one with a caption but no listener still
            // dismisses the dialog.
            if (positiveText != null) {
                ((Button) view.findViewById(AccountResources.Id.positiveButton)).setText(positiveText);
                if (positiveListener != null) {
                    dialog.setPositiveListener(positiveListener);
                }
            } else {
                view.findViewById(AccountResources.Id.positiveButton).setVisibility(View.GONE);
            }
            if (negativeText != null) {
                ((Button) view.findViewById(AccountResources.Id.negativeButton)).setText(negativeText);
                if (negativeListener != null) {
                    dialog.setNegativeListener(negativeListener);
                }
            } else {
                view.findViewById(AccountResources.Id.negativeButton).setVisibility(View.GONE);
            }
            dialog.setView(view);

            return dialog;
        }
        
        public Dialog show() {
            Dialog dialog = create();
            dialog.show();
            return dialog;
        }

		/**
		 * The second id names the WheelView that gets the adapter, a tap listener and the starting
		 * item; the first id names the view hidden when items is null. A negative selectedIndex
		 * leaves the wheel where it starts.
		 */
		void setupWheel(int wheel, int label, String[] items, ArrayWheelAdapter<String> adapter, int selectedIndex) {
			if (items != null) {
	            ((WheelView)view.findViewById(label)).setViewAdapter(adapter);
	            ((WheelView)view.findViewById(label)).addClickingListener(new OnWheelClickListener() {
					@Override
					public void onItemClicked(WheelView wheel, int itemIndex) {
						// Tapping an item makes it the current one.
						wheel.setCurrentItem(itemIndex);
					}
	            });
	            if (selectedIndex >= 0) {
	            	((WheelView)view.findViewById(label)).setCurrentItem(selectedIndex);
	            }
        	} else {
        		view.findViewById(wheel).setVisibility(View.GONE);
        	}
		}
	}
}
