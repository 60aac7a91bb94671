/*
 * Gives FinanceListFragment view id 131 and the name CNHotListFrag.
 */
package com.drateto.pad.fragment;

public class HotListFragment extends FinanceListFragment
{
    public HotListFragment()
    {
        viewId = 131;
        fragName = "CNHotListFrag";
    }

}
