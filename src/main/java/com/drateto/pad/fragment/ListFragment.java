/*
 * Gives FinanceListFragment view id 80 and the name CNListFrag.
 */
package com.drateto.pad.fragment;

public class ListFragment extends FinanceListFragment
{
    public ListFragment()
    {
        viewId = 80;
        fragName = "CNListFrag";
    }

}
