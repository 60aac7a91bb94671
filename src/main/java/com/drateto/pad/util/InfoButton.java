/*
 * A Button that carries a ButtonInfo record (id, hint, text, selection, size, margins, text
 * colours, layout params), plus helpers that apply a background or text colour only when one is
 * given.
 */
package com.drateto.pad.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.Button;

public class InfoButton extends Button
{
	ButtonInfo info=null;

	public InfoButton(Context context)
	{
		super(context);
	}

	public void setInfo(ButtonInfo info)
	{
		this.info=info;
	}

	public ButtonInfo getInfo()
	{
		return info;
	}

	public void applyBackground(int resource,int color)
	{
		// Zero means not set, so a resource wins over a colour and a colour value of 0 is never
		// applied.
		if(resource!=0)
			setBackgroundResource(resource);
		else if(color!=0)
			setBackgroundColor(color);
	}

	/**
	 * A colour state list wins over the plain default, and a default of 0 is skipped.
	 */
	public void applyTextColor(ColorStateList color,int def)
	{
		if(color!=null)
			setTextColor(color);
		else if(def!=0)
			setTextColor(def);
	}

	public static class ButtonInfo
	{
		public int id;
		public String hint;
		public String text;

		public boolean selected=false;

		public int width=-1;
		public int height=-1;

		public int marginLeft=0;
		public int marginTop=0;
		public int marginRight=0;

		public ColorStateList textColor=null;

		public ViewGroup.LayoutParams layoutParams=null;

		public ButtonInfo(int id,String text)
		{
			this.id=id;
			this.text=text;
		}

		public ButtonInfo(int id,String hint,String text)
		{
			this.id=id;
			this.hint=hint;
			this.text=text;
		}
	}

}
