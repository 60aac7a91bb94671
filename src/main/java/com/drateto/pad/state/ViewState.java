/*
 * Plain mutable view state shared by the page classes: id, grid position, offsets, label, layout
 * params, margins, size and a request. All fields are public and start at zero or null.
 */
package com.drateto.pad.state;

import android.view.ViewGroup;

import com.drateto.finance.core.Request;

public class ViewState
{
    public int id;

    public int column;
    public int row;

    public int offsetX;
    public int offsetY;
    public int offsetZ;

    public String label;

    public ViewGroup.LayoutParams layoutParams;

    public int marginLeft;
    public int marginTop;

    public int width;
    public int height;

    public Request request;

    public ViewState()
    {
        id = 0;

        column = 0;
        row = 0;

        offsetX = 0;
        offsetY = 0;
        offsetZ = 0;

        label = null;

        layoutParams = null;

        marginLeft = 0;
        marginTop = 0;

        width = 0;
        height = 0;

        request = null;
    }

    public ViewState(int id)
    {
        this();
        this.id = id;
    }

    public void setSize(int width, int height)
    {
        this.width = width;
        this.height = height;

        // Keeps an attached LayoutParams in sync with the new size. Params attached after this
        // call do not receive the size.
        if(layoutParams != null)
        {
            layoutParams.width = width;
            layoutParams.height = height;
        }
    }
}
