/*
 * A NewsFragment with its own view id and name, whose item catalog comes from the
 * CHARATERISTIC_Code and CHARATERISTIC_Name string arrays in the app settings.
 */
package com.drateto.pad.fragment;

import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.widget.popup2.ItemCatalog;

public class CNCharMsgFragment extends NewsFragment
{
	public CNCharMsgFragment()
	{
		viewId = 132;
		fragName = "CNCharMsgFrag";
	}

	@Override
	ItemCatalog buildCatalog()
	{
		AppSettings settings = getPadApp().getSettings();
		
		String[] id = settings.getInfo("CHARATERISTIC_Code");
		String[] name = settings.getInfo("CHARATERISTIC_Name");

		return new ItemCatalog(id, name);
	}
}
