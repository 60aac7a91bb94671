/*
 * Session-level view state: a lazily created map of PageCache objects by page id, its own snapshot
 * stack, an active flag, a current index and an optional Bundle of extras. Its snapshots hold only
 * the offsets and request.copy(), while PageCache also saves the column. setPageMode forwards a
 * mode change to one stored PageCache.
 */
package com.drateto.pad.state;

import android.os.Bundle;

import java.util.Hashtable;
import java.util.Stack;

public class PageSession extends ViewState
{
    public int currentIndex;

    public Bundle extras;

    Hashtable<Integer, PageCache> pages;
    Stack<PageSnapshot> history;

    boolean active;

    public PageSession()
    {
        super();

        // Starts at -1, which lies outside any array index range.
        currentIndex = -1;

        extras = null;

        pages = null;
        history = null;

        active = false;
    }

    public void putPage(int page, PageCache target)
    {
        if (pages == null)
        {
            pages = new Hashtable<Integer, PageCache>();
        }

        pages.put(page, target);
    }

    public PageCache getPage(int page)
    {
        return (pages == null ? (null) : (pages.get(page)));
    }

    public int getHistorySize()
    {
        return (history != null ? (history.size()) : (0));
    }

    public void pushSnapshot()
    {
        if(history == null)
        {
            history = new Stack<PageSnapshot>();
        }

        PageSnapshot snap = new PageSnapshot();

        snap.offsetX = offsetX;
        snap.offsetY = offsetY;
        snap.offsetZ = offsetZ;

        if(request != null)
        {
            snap.request = request.copy();
        }

        history.push(snap);
    }

    public boolean popSnapshot()
    {
        boolean result = false;

        // On an empty or missing stack, returns false and leaves the state unchanged. Column is
        // neither saved nor restored here.
        if(history != null && history.size() != 0)
        {
            PageSnapshot snap = history.pop();

            offsetX = snap.offsetX;
            offsetY = snap.offsetY;
            offsetZ = snap.offsetZ;

            request = snap.request;

            result = true;
        }

        return (result);
    }

    /**
     * 切換目前的 Page mode
     * @param pageID      page ID
     * @param mode        page mode
     */
    public void setPageMode(int pageID, int mode)
    {
        PageCache cache = this.getPage(pageID);

        // An unknown page id is ignored. PageCache.setMode applies the 0-to-1 range check.
        if(cache != null)
        {
            cache.setMode(mode);
        }
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public boolean isActive()
    {
        return (active);
    }

    public void putExtraBoolean(String key, boolean value)
    {
        // The Bundle is created on the first put, so extras stays null until a value is stored.
        if (extras == null)
        {
            extras = new Bundle();
        }

        extras.putBoolean(key, value);
    }

    public void putExtraString(String key, String value)
    {
        if (extras == null)
        {
            extras = new Bundle();
        }

        extras.putString(key, value);
    }

    public void putExtraInt(String key, int value)
    {
        if (extras == null)
        {
            extras = new Bundle();
        }

        extras.putInt(key, value);
    }
}
