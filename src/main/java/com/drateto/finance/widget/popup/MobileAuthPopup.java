/*
 * fillDescription runs setupPopup first so that trackContainer exists, then joins two string-table
 * entries with a newline and places them in the content text view. Showing the popup is left to
 * the caller, through the BasePopup show methods.
 */
package com.drateto.finance.widget.popup;

import android.content.Context;
import android.widget.TextView;

import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.FinanceViewIds.Id;
import com.drateto.finance.view.FinanceViewIds.Layout;

public class MobileAuthPopup extends BasePopup
{
    private StringTable strings;

    public MobileAuthPopup(Context context)
    {
        super(context, Layout.mobile_auth_description_window);
        this.strings = StringTable.getInstance();
    }

    public void fillDescription()
    {
        setupPopup();

        StringBuffer buffer = new StringBuffer();
        buffer.append(strings.getString("MOBILE_AUTHOQIZE_DESCRIPTION_ITEM1")).append("\n");
        buffer.append(strings.getString("MOBILE_AUTHOQIZE_DESCRIPTION_ITEM2"));

        TextView contentView = (TextView) trackContainer.findViewById(Id.content);
        contentView.setText(buffer.toString());
    }
}
