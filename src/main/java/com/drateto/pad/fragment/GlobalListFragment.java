/*
 * Finance list fragment whose cache key is view id 66.
 */
package com.drateto.pad.fragment;

public class GlobalListFragment extends FinanceListFragment {
    public GlobalListFragment() {
        super();
        viewId = 66;
        fragName = "GlobalListFrag";
    }
}
