/*
 * Finance list fragment whose cache key is view id 64.
 */
package com.drateto.pad.fragment;

public class FutureListFragment extends FinanceListFragment {
    public FutureListFragment() {
        super();
        viewId = 64;
        fragName = "FutureListFrag";
    }
}
