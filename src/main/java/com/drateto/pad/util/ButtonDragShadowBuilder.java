/*
 * Pairs the default drag shadow drawn from a button with a ClipData whose single plain-text item
 * is the info id as a decimal string and whose description label is the button text, so a drop
 * target can recover the id. The ButtonInfo constructor takes the id and label from the info and
 * also keeps the info itself.
 */
package com.drateto.pad.util;

import android.content.ClipData;
import android.content.ClipDescription;
import android.view.View;
import android.widget.Button;

public class ButtonDragShadowBuilder extends View.DragShadowBuilder
{
	Button button=null;
	InfoButton.ButtonInfo info=null;
	int infoId;
	String label;
	ClipDescription description=null;
	ClipData.Item item=null;
	ClipData clipData=null;

	public ButtonDragShadowBuilder(int infoId,Button view,String label)
	{
		super(view);

		this.button=view;
		this.infoId=infoId;
		this.label=label;

	    description=new ClipDescription(label,new String[] { "text/plain" });
	    item=new ClipData.Item(Integer.toString(infoId));
	    clipData=new ClipData(description,item);
	}

	public ButtonDragShadowBuilder(Button view,InfoButton.ButtonInfo info)
	{
		this(info.id,view,info.text);

		this.info=info;
	}

	public Button getButton()
	{
		return button;
	}

	public InfoButton.ButtonInfo getInfo()
	{
		return info;
	}

	public int getInfoId()
	{
		return infoId;
	}

	public ClipData getClipData()
	{
		return clipData;
	}
}
