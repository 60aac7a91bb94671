/*
 * Saved view state, used as the entries of the PageCache and PageSession stacks and of the
 * PageCache page map. It can also keep its own stack of offset-and-request snapshots.
 */
package com.drateto.pad.state;

import java.util.Stack;

public class PageSnapshot extends ViewState
{
    Stack<PageSnapshot> history;

    public PageSnapshot()
    {
        super();

        history = null;
    }

    public PageSnapshot(int pageId)
    {
        super(pageId);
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

        snap.offsetX = offsetX;
        snap.offsetY = offsetY;
        snap.offsetZ = offsetZ;

        if(request != null)
        {
        	snap.request = request.copy();
        }

        history.push(snap);
    }

    /**
     * Unlike the PageCache and PageSession versions, this returns nothing, so callers cannot tell
     * whether anything was restored. An empty stack is a no-op.
     */
    public void popSnapshot()
    {
        if(history != null && !history.isEmpty())
        {
            PageSnapshot snap = history.pop();

            offsetX = snap.offsetX;
            offsetY = snap.offsetY;
            offsetZ = snap.offsetZ;

            request = snap.request;
        }
    }
}
