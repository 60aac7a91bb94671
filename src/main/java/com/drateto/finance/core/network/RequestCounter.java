/*
 * Keeps a count per device id, alongside a session callback and an int code fixed at construction.
 * increment and decrement lock the map itself, and between them they keep every stored count at 1
 * or more.
 */
package com.drateto.finance.core.network;

import com.drateto.finance.core.ResponseCallback;

import java.util.Hashtable;

public class RequestCounter
{
    private ResponseCallback session;
    private int code;
    private Hashtable<String, Integer> counts;

    public RequestCounter(ResponseCallback session, int code)
    {
        this.session = session;
        this.code = code;

        counts = new Hashtable<String, Integer>();
    }

    public ResponseCallback getSession()
    {
        return (this.session);
    }

    public int getCode()
    {
        return (this.code);
    }

    /**
     * Returns the live map, not a copy, so changes made by increment and decrement show through
     * it.
     */
    public Hashtable<String, Integer> getCounts()
    {
        return (this.counts);
    }

    /**
     * A new deviceid starts at 1; a null deviceid makes Hashtable throw NullPointerException.
     */
    public void increment(String deviceid)
    {
        synchronized (this.counts)
        {
            if (true == this.counts.containsKey(deviceid))
            {
                int count = (int) this.counts.get(deviceid);
                this.counts.put(deviceid, count + 1);
            }
            else
            {
                this.counts.put(deviceid, 1);
            }
        }
    }

    /**
     * A count of 1 is removed rather than stored as 0, and an unknown key is ignored, so extra
     * calls change nothing.
     */
    public void decrement(String deviceid)
    {
        synchronized (this.counts)
        {
            if (true == this.counts.containsKey(deviceid))
            {
                int count = (int) this.counts.get(deviceid);
                if (1 == count)
                {
                    this.counts.remove(deviceid);
                }
                else
                {
                    count--;
                    this.counts.put(deviceid, count);
                }
            }
        }
    }
}
