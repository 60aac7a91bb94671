/*
 * Builds a dialog whose whole window is an inflated custom layout, not the platform AlertDialog
 * layout. Builder stores the title, message, icon, button texts and listeners, list adapter and
 * custom views in its own fields. create() inflates one of two layouts, chosen by the AppConfig
 * login state, then fills or hides each part and hands the view and listeners to a
 * CustomAlertDialog. That dialog attaches its click handlers in onCreate, so setContentLayout must
 * run before the dialog is first shown. Each list item or button click calls its stored listener,
 * if there is one, and then dismisses the dialog.
 */
package com.drateto.finance.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.view.FinanceViewIds;

/**
 * Dialog that holds one prepared content view and up to four click listeners, and does its own
 * click-and-dismiss handling instead of using AlertDialog's buttons and list.
 */
public class CustomAlertDialog extends AlertDialog {

	/**
	 * Must be set through setContentLayout before onCreate runs, because onCreate calls
	 * findViewById on it without a null check.
	 */
	private View contentView;
	/**
	 * Called with the clicked row position as the "which" argument, where the button listeners get
	 * a BUTTON_* constant instead.
	 */
	private OnClickListener itemClickListener;
	private OnClickListener positiveListener;
	private OnClickListener negativeListener;
	private OnClickListener neutralListener;

	/**
	 * create() passes FinanceViewIds.StyleIds.CustomDialog as the theme.
	 */
	public CustomAlertDialog(Context context, int theme) {
		super(context, theme);

	}

	/**
	 * Attaches a handler only for ids the layout contains. A button that create() hid with GONE is
	 * still found, so it still gets a handler. setContentView comes last and puts the prepared
	 * view in place of the standard AlertDialog content.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// When the layout has no list, the item listener is never attached and any listener stored
		// for it is ignored.
		if (contentView.findViewById(FinanceViewIds.Id.list) != null) {
			((ListView) contentView.findViewById(FinanceViewIds.Id.list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView parent, View view, int position, long id) {
					// The dialog closes even when no listener was set. A single-choice list
					// therefore also closes on the first tap.
					if(itemClickListener != null){
						itemClickListener.onClick(CustomAlertDialog.this, position);
					}
					// Dismiss comes after the listener call, so the listener runs while the dialog
					// is still showing.
					CustomAlertDialog.this.dismiss();
				}
			});
		}

		// Passes DialogInterface.BUTTON_POSITIVE (-1) as "which", so a shared listener can tell
		// this button from the neutral (-3) and negative (-2) ones.
		if (contentView.findViewById(FinanceViewIds.Id.positiveButton) != null)
			((Button) contentView.findViewById(FinanceViewIds.Id.positiveButton)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(positiveListener != null){
						positiveListener.onClick(CustomAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
					}
					CustomAlertDialog.this.dismiss();

				}
			});
		if (contentView.findViewById(FinanceViewIds.Id.neutralButton) != null)
			((Button) contentView.findViewById(FinanceViewIds.Id.neutralButton)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(neutralListener != null){
						neutralListener.onClick(CustomAlertDialog.this, DialogInterface.BUTTON_NEUTRAL);
					}
					CustomAlertDialog.this.dismiss();

				}
			});
		if (contentView.findViewById(FinanceViewIds.Id.negativeButton) != null)
			((Button) contentView.findViewById(FinanceViewIds.Id.negativeButton)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(negativeListener != null){
						negativeListener.onClick(CustomAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
					}
					CustomAlertDialog.this.dismiss();

				}
			});
		setContentView(contentView);
	}

	/**
	 * Builder.create() calls this with the filled-in view just before it returns the dialog.
	 */
	void setContentLayout(View view) {
		this.contentView = view;
	}

	/**
	 * Like the three setters below, this stays null unless create() gets a non-null listener. A
	 * null listener still leaves click-to-dismiss in place.
	 */
	void setItemClickListener(OnClickListener listener) {
		this.itemClickListener = listener;
	}

	void setPositiveListener(OnClickListener listener) {
		this.positiveListener = listener;
	}

	void setNegativeListener(OnClickListener listener) {
		this.negativeListener = listener;
	}

	void setNeutralListener(OnClickListener listener) {
		this.neutralListener = listener;
	}

	/**
	 * Records every setting in its own fields and never hands them to the superclass. create()
	 * builds the whole view by hand and does not call super.create().
	 */
	public static class Builder extends AlertDialog.Builder {

		/**
		 * Used to resolve resource ids right away in the setters, and to get the inflater in
		 * create().
		 */
		private Context context;

		/**
		 * A null title hides the title view. setTitleText(null) stores an empty string instead,
		 * which keeps the view visible.
		 */
		private String title;
		private String message;

		private Drawable icon;

		/**
		 * Each button is shown only when its text is non-null. Its listener is optional.
		 */
		private String positiveText;
		private String neutralText;
		private String negativeText;

		/**
		 * Applied to the dialog only when true.
		 */
		private boolean inverseBackground = false;
		/**
		 * When true, create() also lets a touch outside the dialog cancel it.
		 */
		private boolean cancelable = true;

		/**
		 * Every items, adapter and single-choice setter overwrites this, so the last such call
		 * decides the list contents.
		 */
		private ListAdapter listAdapter;
		private OnClickListener itemsListener;

		/**
		 * -1 means no row is checked. Only the single-choice setters change it.
		 */
		private int checkedItem = -1;

		private View customView;
		private View customTitleView;

		private OnClickListener positiveListener;
		private OnClickListener neutralListener;
		private OnClickListener negativeListener;

		private OnCancelListener cancelListener;

		private AdapterView.OnItemSelectedListener itemSelectedListener;

		private OnKeyListener keyListener;
		/**
		 * Filled anew by each create() call with a freshly inflated layout.
		 */
		private View dialogView;
		
		

		/**
		 * Each override forwards to the matching named setter, so code that holds a plain
		 * AlertDialog.Builder reference still fills this Builder's fields. Chained calls on the
		 * returned AlertDialog.Builder dispatch back to these overrides.
		 */
		@Override
		public AlertDialog.Builder setAdapter(ListAdapter adapter, OnClickListener listener) {
			return setItemsAdapter(adapter, listener);
		}

		@Override
		public AlertDialog.Builder setCancelable(boolean cancelable) {
			return setCancelableFlag(cancelable);
		}

		@Override
		public AlertDialog.Builder setCustomTitle(View customTitleView) {
			return setCustomTitleView(customTitleView);
		}

		@Override
		public AlertDialog.Builder setIcon(int iconId) {
			return setIconResId(iconId);
		}

		@Override
		public AlertDialog.Builder setIcon(Drawable icon) {
			return setIconDrawable(icon);
		}

		@Override
		public AlertDialog.Builder setInverseBackgroundForced(boolean useInverseBackground) {
			return setInverseBackground(useInverseBackground);
		}

		@Override
		public AlertDialog.Builder setItems(int itemsId, OnClickListener listener) {
			return setItemsRes(itemsId, listener);
		}

		@Override
		public AlertDialog.Builder setItems(CharSequence[] items, OnClickListener listener) {
			return setItemsArray(items, listener);
		}

		@Override
		public AlertDialog.Builder setMessage(int messageId) {
			return setMessageResId(messageId);
		}

		@Override
		public AlertDialog.Builder setMessage(CharSequence message) {
			return setMessageText(message);
		}

		@Override
		public AlertDialog.Builder setNegativeButton(int textId, OnClickListener listener) {
			return setNegativeButtonRes(textId, listener);
		}

		@Override
		public AlertDialog.Builder setNegativeButton(CharSequence text, OnClickListener listener) {
			return setNegativeButtonText(text, listener);
		}

		@Override
		public AlertDialog.Builder setNeutralButton(int textId, OnClickListener listener) {
			return setNeutralButtonRes(textId, listener);
		}

		@Override
		public AlertDialog.Builder setNeutralButton(CharSequence text, OnClickListener listener) {
			return setNeutralButtonText(text, listener);
		}

		@Override
		public AlertDialog.Builder setOnCancelListener(OnCancelListener onCancelListener) {
			return setCancelListener(onCancelListener);
		}

		@Override
		public AlertDialog.Builder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
			return setItemSelectedListener(listener);
		}

		@Override
		public AlertDialog.Builder setOnKeyListener(OnKeyListener onKeyListener) {
			return setKeyListener(onKeyListener);
		}

		@Override
		public AlertDialog.Builder setPositiveButton(int textId, OnClickListener listener) {
			return setPositiveButtonRes(textId, listener);
		}

		@Override
		public AlertDialog.Builder setPositiveButton(CharSequence text, OnClickListener listener) {
			return setPositiveButtonText(text, listener);
		}

		@Override
		public AlertDialog.Builder setSingleChoiceItems(int itemsId, int checkedItem, OnClickListener listener) {
			return setSingleChoiceItemsRes(itemsId, checkedItem, listener);
		}

		@Override
		public AlertDialog.Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, OnClickListener listener) {
			return setSingleChoiceAdapter(adapter, checkedItem, listener);
		}

		@Override
		public AlertDialog.Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, OnClickListener listener) {
			return setSingleChoiceItemsArray(items, checkedItem, listener);
		}

		@Override
		public AlertDialog.Builder setTitle(int titleId) {
			return setTitleResId(titleId);
		}

		@Override
		public AlertDialog.Builder setTitle(CharSequence title) {
			return setTitleText(title);
		}

		@Override
		public AlertDialog.Builder setView(View view) {
			return setCustomView(view);
		}

		public Builder(Context context) {
			super(context);
			this.context = context;
		}

		public Builder setIconResId(int resId) {
			// The drawable is loaded now, and later changes to the resource id have no effect.
			icon = context.getResources().getDrawable(resId);
			return this;
		}

		public Builder setIconDrawable(Drawable icon) {
			this.icon = icon;
			return this;
		}

		public Builder setMessageText(CharSequence message) {
			// Turns null into an empty string, so the message view stays visible. A message that
			// was never set leaves the field null and the view hidden.
			if(message==null){
				this.message = "";
			}else
				this.message = message.toString();
			return this;
		}

		public Builder setMessageResId(int resId) {
			// The resource is read at call time. toString() drops any styled spans in the text.
			this.message = context.getText(resId).toString();
			return this;
		}

		public Builder setTitleResId(int resId) {
			this.title = context.getText(resId).toString();
			return this;
		}

		public Builder setTitleText(CharSequence title) {
			if(title==null){
				this.title = "";
			} else
				this.title = title.toString();
			return this;
		}
		
		public Builder setCustomTitleView(View customTitleView) {
			this.customTitleView = customTitleView;
			return this;
		}

		public Builder setCustomView(View view) {
			this.customView = view;
			return this;
		}

		public Builder setInverseBackground(boolean inverseBackground) {
			this.inverseBackground = inverseBackground;
			return this;
		}

		public Builder setItemsRes(int itemsId, OnClickListener listener) {
			// Each row uses the customdialog_listview_item layout, and the text goes into the
			// android.R.id.text1 view of that layout.
			listAdapter = new ArrayAdapter<CharSequence>(context, FinanceViewIds.Layout.customdialog_listview_item, android.R.id.text1, context.getResources().getTextArray(itemsId));
			this.itemsListener = listener;
			return this;
		}

		public Builder setItemsArray(CharSequence[] items, OnClickListener listener) {
			listAdapter = new ArrayAdapter<CharSequence>(context, FinanceViewIds.Layout.customdialog_listview_item, android.R.id.text1, items);
			this.itemsListener = listener;
			return this;
		}

		public Builder setItemsAdapter(ListAdapter adapter, OnClickListener listener) {
			this.listAdapter = adapter;
			this.itemsListener = listener;
			return this;
		}

		public Builder setCancelableFlag(boolean flag) {
			this.cancelable = flag;
			return this;
		}

		public Builder setCancelListener(OnCancelListener listener) {
			this.cancelListener = listener;
			return this;
		}

		public Builder setItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
			this.itemSelectedListener = listener;
			return this;
		}

		public Builder setKeyListener(OnKeyListener onKeyListener) {
			this.keyListener
			= onKeyListener;
			return this;
		}

		public Builder setSingleChoiceItemsArray(CharSequence[] items, int checkedItem, OnClickListener listener) {
			// Same as setItemsArray, except the row layout is the single-choice one and
			// checkedItem is recorded.
			listAdapter = new ArrayAdapter<CharSequence>(context, FinanceViewIds.Layout.customdialog_listview_singlechoice, android.R.id.text1, items);
			this.itemsListener = listener;
			this.checkedItem = checkedItem;
			return this;
		}

		public Builder setSingleChoiceAdapter(ListAdapter adapter, int checkedItem, OnClickListener listener) {
			this.listAdapter = adapter;
			this.itemsListener = listener;
			this.checkedItem = checkedItem;
			return this;
		}

		public Builder setSingleChoiceItemsRes(int itemsId, int checkedItem, OnClickListener listener) {
			listAdapter = new ArrayAdapter<CharSequence>(context, FinanceViewIds.Layout.customdialog_listview_singlechoice, android.R.id.text1, context.getResources().getTextArray(itemsId));
			this.itemsListener = listener;
			this.checkedItem = checkedItem;
			return this;
		}

		public Builder setPositiveButtonRes(int resId, OnClickListener listener) {
			positiveText = context.getText(resId).toString();
			positiveListener = listener;
			return this;
		}

		public Builder setPositiveButtonText(CharSequence title, OnClickListener listener) {
			// The text must be non-null: toString() on null throws, unlike setMessageText. The
			// same holds for the neutral and negative text setters.
			positiveText = title.toString();
			positiveListener = listener;
			return this;
		}

		public Builder setNeutralButtonRes(int resId, OnClickListener listener) {
			neutralText = context.getText(resId).toString();
			neutralListener = listener;
			return this;
		}

		public Builder setNeutralButtonText(CharSequence title, OnClickListener listener) {
			neutralText = title.toString();
			neutralListener = listener;
			return this;
		}

		public Builder setNegativeButtonRes(int resId, OnClickListener listener) {
			negativeText = context.getText(resId).toString();
			negativeListener = listener;
			return this;
		}

		public Builder setNegativeButtonText(CharSequence title, OnClickListener listener) {
			negativeText = title.toString();
			negativeListener = listener;
			return this;
		}

		@Override
		public AlertDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A CustomAlertDialog is created even though the method's return type is the
			// AlertDialog base class.
			final CustomAlertDialog dialog = new CustomAlertDialog(context, FinanceViewIds.StyleIds.CustomDialog);
			// Both layouts must contain every id looked up below, because the results are cast and
			// dereferenced without null checks.
			if(AppConfig.getInstance().isLoggedIn()){
				dialogView = inflater.inflate(FinanceViewIds.Layout.customdialog, null);
			}else{
				dialogView = inflater.inflate(FinanceViewIds.Layout.add_portfolio_dialog, null);
			}

			if (icon != null) {
				((ImageView) dialogView.findViewById(FinanceViewIds.Id.icon)).setImageDrawable(icon);
			} else {
				dialogView.findViewById(FinanceViewIds.Id.icon).setVisibility(View.GONE);
			}

			if (title != null) {
				((TextView) dialogView.findViewById(FinanceViewIds.Id.title)).setText(title);
			} else {
				dialogView.findViewById(FinanceViewIds.Id.title).setVisibility(View.GONE);
			}
			
			// Removes everything in the top area, including the icon and title views filled above,
			// and puts the custom title view in its place at full width.
			if (customTitleView != null) {
				((LinearLayout) dialogView.findViewById(FinanceViewIds.Id.customdialog_top)).removeAllViews();
				((LinearLayout) dialogView.findViewById(FinanceViewIds.Id.customdialog_top)).addView(customTitleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			// The top bar and its separator are hidden only when the icon, title and custom title
			// are all null.
			if (icon == null && title == null && customTitleView == null) {
				dialogView.findViewById(FinanceViewIds.Id.customdialog_top).setVisibility(View.GONE);
				dialogView.findViewById(FinanceViewIds.Id.customdialog_separator).setVisibility(View.GONE);
			}

			if (inverseBackground)
				dialog.setInverseBackgroundForced(inverseBackground);

			dialog.setCancelable(cancelable);
			// Outside-touch cancelling is enabled only here. When cancelable is false, the dialog
			// keeps the AlertDialog default for outside touches.
			if (cancelable)
				dialog.setCanceledOnTouchOutside(true);

			if (cancelListener != null)
				dialog.setOnCancelListener(cancelListener);

			if (keyListener != null)
				dialog.setOnKeyListener(keyListener);

			// With text but no listener, the button is shown and still dismisses the dialog when
			// clicked.
			if (positiveText != null) {
				((Button) dialogView.findViewById(FinanceViewIds.Id.positiveButton)).setText(positiveText);
				if (positiveListener != null)
					dialog.setPositiveListener(positiveListener);
			} else {
				dialogView.findViewById(FinanceViewIds.Id.positiveButton).setVisibility(View.GONE);
			}

			if (neutralText != null) {
				((Button) dialogView.findViewById(FinanceViewIds.Id.neutralButton)).setText(neutralText);
				if (neutralListener != null)
					dialog.setNeutralListener(neutralListener);
			} else {
				dialogView.findViewById(FinanceViewIds.Id.neutralButton).setVisibility(View.GONE);
			}

			if (negativeText != null) {
				((Button) dialogView.findViewById(FinanceViewIds.Id.negativeButton)).setText(negativeText);
				if (negativeListener != null)
					dialog.setNegativeListener(negativeListener);
			} else {
				dialogView.findViewById(FinanceViewIds.Id.negativeButton).setVisibility(View.GONE);
			}

			if (message != null) {
				((TextView) dialogView.findViewById(FinanceViewIds.Id.message)).setText(message);
			} else {
				dialogView.findViewById(FinanceViewIds.Id.message).setVisibility(View.GONE);
			}

			// Example: setSingleChoiceItemsArray(items, 2, l) leaves checkedItem at 2. Row 2 is
			// then marked checked and scrolled into view, and a tap calls l with that row's
			// position.
			if (listAdapter != null) {

				ListView listView = ((ListView) dialogView.findViewById(FinanceViewIds.Id.list));
				listView.setAdapter(listAdapter);
				if (checkedItem > -1) {
					listView.setItemChecked(checkedItem, true);
					listView.setSelection(checkedItem);
				}

				if (itemSelectedListener != null) {
					listView.setOnItemSelectedListener(itemSelectedListener);
				}

				if (itemsListener != null) {
					dialog.setItemClickListener(itemsListener);

				}

				// The list takes the place of the message, so a message set together with items is
				// hidden. The content area gets height 0 and weight 1, so it fills the height left
				// in its LinearLayout parent.
				dialogView.findViewById(FinanceViewIds.Id.message).setVisibility(View.GONE);
				dialogView.findViewById(FinanceViewIds.Id.content).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0, 1));
			} else {
				dialogView.findViewById(FinanceViewIds.Id.list).setVisibility(View.GONE);
			}

			// Removes every child of the content area before it adds the custom view. Whatever the
			// layout places there is replaced.
			if (customView != null) {
				((LinearLayout) dialogView.findViewById(FinanceViewIds.Id.content)).removeAllViews();
				((LinearLayout) dialogView.findViewById(FinanceViewIds.Id.content)).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			// Click handlers are not attached yet. The dialog's onCreate attaches them when it is
			// first shown.
			dialog.setContentLayout(dialogView);
			return dialog;
		}

		@Override
		public AlertDialog show() {

			AlertDialog dialog = create();
			dialog.show();
			return dialog;
		}

	}
}
