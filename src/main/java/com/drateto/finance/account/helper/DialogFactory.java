/*
 * Builds the app's list-selection dialogs. Each factory method creates a builder bound to the
 * given activity, sets a fixed title, and fills the list with the given string array and click
 * listener. It then casts the builder's result to the concrete dialog type.
 */
package com.drateto.finance.account.helper;

import android.app.Activity;
import android.widget.AdapterView;

import com.drateto.finance.account.dialog.SelectAccountsDialog;
import com.drateto.finance.account.dialog.SelectProductsDialog;

public class DialogFactory {

	public static SelectAccountsDialog createAccountDialog(Activity activity,String[] accArr,AdapterView.OnItemClickListener onItemCLick) {
		
		SelectAccountsDialog.Builder builder=new SelectAccountsDialog.Builder(activity);
		builder.setTitle("選擇帳號");
		builder.setItems(accArr,onItemCLick);
		return (SelectAccountsDialog) builder.create();
	}
	public static SelectProductsDialog createChoiceDialog(Activity activity,String[] productArr,AdapterView.OnItemClickListener onItemCLick) {
		SelectProductsDialog.Builder builder=new SelectProductsDialog.Builder(activity);
		builder.setTitle("請選擇");
		builder.setItems(productArr,onItemCLick);
		return (SelectProductsDialog) builder.create();
	}
	/**
	 * Reuses the account dialog type for month choices; only the title and the items differ from
	 * createAccountDialog.
	 */
	public static SelectAccountsDialog createStatementMonthDialog(Activity activity,String[] monthArr,AdapterView.OnItemClickListener onItemCLick) {
		SelectAccountsDialog.Builder builder=new SelectAccountsDialog.Builder(activity);
		builder.setTitle("請選擇履約月份");
		builder.setItems(monthArr,onItemCLick);
		return (SelectAccountsDialog) builder.create();
	}
}
