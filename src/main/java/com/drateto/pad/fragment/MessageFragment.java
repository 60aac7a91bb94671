/*
 * Reuses NewsFragment under view id 133, overriding buildCatalog so the catalog's code and name
 * come from the MESSAGE_Code and MESSAGE_Name settings.
 */
package com.drateto.pad.fragment;

import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.widget.popup2.ItemCatalog;

public class MessageFragment extends NewsFragment
{
    public MessageFragment()
    {
        viewId = 133;
        fragName = "CNMessageFrag";
    }

    @Override
    ItemCatalog buildCatalog()
    {
        AppSettings settings = getPadApp().getSettings();

        return new ItemCatalog(
                settings.getInfo("MESSAGE_Code"),
                settings.getInfo("MESSAGE_Name"));
    }

}
