/*
 * Same list as its parent, with only its own viewId and name.
 */
package com.drateto.pad.fragment;

/**
 * 選擇權商品清單
 */
public class OptionListFragment extends FinanceListFragment {
	public OptionListFragment() {
		super();

		viewId = 65;
		fragName = "OptionListFrag";
	}
}
