/*
 * Extends ViewState with a lazily created map of PageSnapshot objects keyed by int, a stack of
 * saved states, and mode, full-screen, locked and sticky flags. pushSnapshot records the column,
 * the offsets and request.copy() on the stack. popSnapshot writes the newest entry back into those
 * same inherited fields.
 */
package com.drateto.pad.state;

import java.util.Hashtable;
import java.util.Stack;

public class PageCache extends ViewState
{
    Hashtable<Integer, PageSnapshot> pages;
    Stack<PageSnapshot> history;

    int mode;
    boolean fullScreenSet;
    boolean fullScreen;

    boolean locked;
    boolean sticky;

    public PageCache()
    {
        super();

        pages = null;
        history = null;

        mode = 0;

        fullScreenSet = false;

        locked = false;
        sticky = false;
    }

    /**
     * The extra fields keep Java defaults, which are the same values the no-arg constructor sets.
     */
    public PageCache(int pageId)
    {
        super(pageId);
    }

    public void putPage(int page, PageSnapshot target)
    {
        if (pages == null)
        {
            pages = new Hashtable<Integer, PageSnapshot>();
        }

        pages.put(page, target);
    }

    public PageSnapshot getPage(int page)
    {
        // Returns null both when no page was ever stored and when this id is absent.
        return (pages == null ? (null) : (pages.get(page)));
    }

    public int getHistorySize()
    {
        return (history != null ? (history.size()) : (0));
    }

    public void clearHistory()
    {
        if(history != null)
        {
            history.clear();
        }
    }

    public void pushSnapshot()
    {
        if(history == null)
        {
            history = new Stack<PageSnapshot>();
        }

        PageSnapshot snap = new PageSnapshot();

        snap.column = column;
        snap.offsetX = offsetX;
        snap.offsetY = offsetY;
        snap.offsetZ = offsetZ;

        // With no request, the snapshot keeps its default null, so popping that snapshot clears
        // the request.
        if(request != null)
        {
            snap.request = request.copy();
        }

        history.push(snap);
    }

    public boolean popSnapshot()
    {
        boolean result = false;

        // Returns false and changes nothing when the stack is empty or was never created. Row,
        // size and the other fields are never saved or restored.
        if(history != null && history.size() != 0)
        {
            PageSnapshot snap = history.pop();

            column = snap.column;
            offsetX = snap.offsetX;
            offsetY = snap.offsetY;
            offsetZ = snap.offsetZ;

            request = snap.request;

            result = true;
        }

        return (result);
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    public boolean isLocked()
    {
        return (locked);
    }

    public void setMode(int mode)
    {
        // Accepts only 0 and 1. Any other value is ignored and the old mode stays.
        if (mode >= 0 && mode < 2)
        {
            this.mode = mode;
        }
    }

    public int getMode()
    {
        return (mode);
    }

    public void setFullScreen(boolean fullScreen)
    {
        // fullScreenSet lets callers tell "never set" apart from an explicit false.
        fullScreenSet = true;
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreenSet()
    {
        return (fullScreenSet);
    }

    public boolean isFullScreen()
    {
        return (fullScreen);
    }

    public void setSticky(boolean sticky)
    {
        this.sticky = sticky;
    }

    public boolean isSticky()
    {
        return (sticky);
    }
}
