/*
 * A dialog without a window title listing strings for selection, with the same flow as the
 * accounts dialog. Builder.create() inflates select_products_dialog, sets the title, makes Cancel
 * dismiss, adds a ListView using the dialog_listview_item_left row layout and the caller's
 * listener, and passes the view on; onCreate() attaches it on first show.
 */
package com.drateto.finance.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources;

public class SelectProductsDialog extends Dialog {
	private View contentView;

	public SelectProductsDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Relies on Builder.create() having called setDialogView() before the dialog is shown.
		setContentView(contentView);
	}

	void setDialogView(View contentView) {
		this.contentView = contentView;
	}

	public static class Builder {
		private Context context;
		private View dialogView;
		private String title;
		private String[] items;
		private ArrayAdapter<String> adapter;
		private DialogInterface.OnKeyListener onKeyListener;
		private AdapterView.OnItemClickListener itemClickListener;
		/**
		 * Never changed in this builder, so the list starts at row 0.
		 */
		private int selectedIndex = 0;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setItems(String[] items,
				AdapterView.OnItemClickListener listener) {
			this.items = items;
			this.itemClickListener = listener;
			return this;
		}

		public Dialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final SelectProductsDialog dialog = new SelectProductsDialog(context);
			// Must precede setContentView, which happens later in onCreate().
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialogView = inflater.inflate(AccountResources.Layout.select_products_dialog, null);
			((TextView) dialogView.findViewById(AccountResources.Id.drateto_dialog_title)).setText(title);

			dialogView.findViewById(AccountResources.Id.But_Cancel).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});

			// Null items skip the list entirely, leaving title and Cancel.
			if (items != null) {
				adapter = new ArrayAdapter<String>(context, AccountResources.Layout.dialog_listview_item_left, items);
				ListView view = new ListView(context);
				Drawable divider = context.getResources().getDrawable(
						AccountResources.Drawable2.list_divider);
				// Divider drawn only between two or more rows.
				if (items.length > 1) {
					view.setDivider(divider);
				}
				view.setDividerHeight(1);
				view.setContentDescription("ListView");
				view.setAdapter(adapter);
				view.setSelection(selectedIndex);
				// Selecting a row calls the caller's listener but leaves the dialog open; closing
				// is up to that listener or Cancel.
				view.setOnItemClickListener(itemClickListener);
				((LinearLayout) dialogView.findViewById(AccountResources.Id.drateto_dialog_context)).addView(view,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			if (onKeyListener != null) {
				dialog.setOnKeyListener(onKeyListener);
			}

			dialog.setDialogView(dialogView);
			return dialog;
		}
	}
}
