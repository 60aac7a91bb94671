/*
 * Subclasses FinanceListFragment only to set view id 78 and the name HKListFrag.
 */
package com.drateto.pad.fragment;

public class HKListFragment extends FinanceListFragment {

	public HKListFragment()
	{
		super();
		viewId = 78;
		fragName = "HKListFrag";
	}
}
