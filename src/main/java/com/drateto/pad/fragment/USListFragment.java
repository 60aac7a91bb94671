/*
 * Reuses FinanceListFragment as is, giving it only its own view id and name.
 */
package com.drateto.pad.fragment;

public class USListFragment extends FinanceListFragment {
    public USListFragment() {
        this.viewId = 79;
        this.fragName = "USListFrag";
    }
}
