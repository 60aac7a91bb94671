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

    public int desiredWidth;
    public int desiredHeight;

    public Request extraState;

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

        desiredWidth = 0;
        desiredHeight = 0;

        extraState = null;
    }

    public ViewState(int id)
    {
        this();
        this.id = id;
    }

    public void setSize(int width, int height)
    {
        desiredWidth = width;
        desiredHeight = height;

        if(layoutParams != null)
        {
            layoutParams.width = width;
            layoutParams.height = height;
        }
    }
}
