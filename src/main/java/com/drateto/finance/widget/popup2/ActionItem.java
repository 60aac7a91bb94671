/*
 * Holds one popup menu entry: an id, an optional title and an optional icon, all fixed at
 * construction, with the no-argument form giving id -1 and neither. The selected flag defaults to
 * false and decides whether a click closes ActionPopup.
 */
package com.drateto.finance.widget.popup2;

import android.graphics.drawable.Drawable;

public class ActionItem
{
    private Drawable icon;
    private String title;
    private int itemId = -1;
    private boolean selected;
    
    public ActionItem(int itemId, String title, Drawable icon)
    {
        this.title = title;
        this.icon = icon;
        this.itemId = itemId;
    }
    
    public ActionItem()
    {
    	this(-1, null, null);
    }
    
    public ActionItem(int itemId, String title)
    {
    	this(itemId, title, null);
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public Drawable getIcon()
    {
        return icon;
    }
    
    public int getItemId()
    {
        return itemId;
    }
    
    public boolean isSelected()
    {
        return selected;
    }
}
