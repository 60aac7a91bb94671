/*
 * RadioGroup whose child RadioButtons get left, middle, right or single backgrounds according to
 * their place among the visible children, with drawables and text colours taken from styled
 * attributes. setAdapter and setVisibleItems choose which children show, and setVisibleItems also
 * fills positionMap. setSelection, getSelectedItemPosition and getPositionForId translate between
 * item positions and child indexes through that map. Several methods cast children to RadioButton,
 * so the group should hold only RadioButtons.
 */
package com.drateto.finance.account.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drateto.finance.account.R;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * RadioGroup drawn as segments. setVisibleItems can show a subset of children, and positionMap then
 * translates item positions to child indexes.
 */
public class SegmentedRadioGroup extends RadioGroup
{
	int leftBackgroundRes   = R.drawable.segment_radio_left;
	int middleBackgroundRes = R.drawable.segment_radio_middle;
	int rightBackgroundRes  = R.drawable.segment_radio_right;
	int singleBackgroundRes = R.drawable.segment_button;

	/**
	 * Child checked by setChecked(true); read from the toggleOn attribute.
	 */
	int checkedIndex = 0;

	/**
	 * Applied to every child by refreshBackgrounds when not null.
	 */
	ColorStateList textColors;

	private String[] items;
	/**
	 * Maps item position to child index and is filled only by setVisibleItems; while it is null or
	 * empty, positions are child indexes.
	 */
	private Hashtable<Integer, Integer> positionMap;

	public SegmentedRadioGroup(Context context)
	{
		super(context);
	}

	public SegmentedRadioGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SegmentedRadioGroup);

		int resId = typedArray.getResourceId(R.styleable.SegmentedRadioGroup_leftButton, 0);

		if(resId!=0)
			leftBackgroundRes = resId;

		resId = typedArray.getResourceId(R.styleable.SegmentedRadioGroup_middleButton, 0);

		if(resId!=0)
			middleBackgroundRes = resId;

		resId = typedArray.getResourceId(R.styleable.SegmentedRadioGroup_rightButton, 0);

		if(resId!=0)
			rightBackgroundRes = resId;

		resId = typedArray.getResourceId(R.styleable.SegmentedRadioGroup_oneButton, 0);

		if(resId!=0)
			singleBackgroundRes = resId;


		ColorStateList c = typedArray.getColorStateList(R.styleable.SegmentedRadioGroup_textColor);

		if(c!=null)
			textColors = c;

		checkedIndex = typedArray.getInt(R.styleable.SegmentedRadioGroup_toggleOn, 0);

		typedArray.recycle();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// Backgrounds are set once inflation has added the children. Later visibility changes need
		// another refreshBackgrounds call.
		if(super.isInEditMode()==false)
			refreshBackgrounds();
	}

	public void refreshBackgrounds()
	{
		int count = super.getChildCount();

		if(count > 1)
		{
			// visibleCount counts down across the visible children. With 3 visible, the first
			// (count 3, equal to the total) gets left, the next gets middle and the last (count 1)
			// gets right.
			int visibleCount = getVisibleCount();

			if(visibleCount > 1)
			{
				for(int i = 0; i < count; i++)
				{
					if(super.getChildAt(i).getVisibility() ==  View.VISIBLE)
					{
						if(visibleCount == getVisibleCount())
							super.getChildAt(i).setBackgroundResource(leftBackgroundRes);
						else if(visibleCount == 1)
							super.getChildAt(i).setBackgroundResource(rightBackgroundRes);
						else
							super.getChildAt(i).setBackgroundResource(middleBackgroundRes);

						visibleCount--;
					}
				}
			}
			else if(visibleCount == 1)
			{
				for(int i = 0; i < count; i++)
					if(super.getChildAt(i).getVisibility() == View.VISIBLE)
						super.getChildAt(i).setBackgroundResource(singleBackgroundRes);
			}
		}
		else if(count == 1)
		{
			// A lone child gets the single background whether or not it is visible.
			super.getChildAt(0).setBackgroundResource(singleBackgroundRes);
		}

		for(int i = 0; i < count; i++)
		{
			if(textColors!=null)
			{
				RadioButton b = (RadioButton)super.getChildAt(i);
				b.setTextColor(textColors);
			}
		}
	}

	public void setSelection(int position)
	{
		int size = super.getChildCount();

		// The range check uses the child count even when position indexes items. A position
		// missing from positionMap checks nothing.
		if(position>=0 && position<size)
		{
			// After setVisibleItems, position is an index into items, mapped to a child. Without it,
			// position is the child index.
			if(positionMap!=null && positionMap.size() > 0)
			{
				Integer child = positionMap.get(position);

				if(child != null)
					super.check(super.getChildAt(child).getId());
			}
			else
				super.check(super.getChildAt(position).getId());
		}
	}

	public RadioButton getSelectedItem()
	{
		int id = super.getCheckedRadioButtonId();

		// getCheckedRadioButtonId returns -1 when nothing is checked, which yields null.
		if(id >= 0)
		{
			int count = super.getChildCount();

			for(int i = 0; i < count; i++)
			{
				RadioButton b = (RadioButton)super.getChildAt(i);

				if(id == b.getId())
					return b;
			}
		}

		return null;
	}

	public int getSelectedItemPosition()
	{
		int id = super.getCheckedRadioButtonId();

		if(id < 0)
			return -1;

		return getPositionForId(id);
	}

	public int getPositionForId(int id)
	{
		int count = super.getChildCount();

		for(int i = 0; i < count; i++)
		{
			if(id == super.getChildAt(i).getId())
			{
				// Reverse lookup through positionMap. A child hidden by setVisibleItems returns -1.
				if(positionMap!=null && positionMap.size() > 0)
				{
					Iterator<Map.Entry<Integer, Integer>> it = positionMap.entrySet().iterator();

					while(it.hasNext())
					{
						Map.Entry<Integer, Integer> e = it.next();

						if(e.getValue() == i)
							return e.getKey();
					}
				}
				else
				{
					return i;
				}
			}
		}

		return -1;
	}

	/**
	 * Fills children in order and hides extra ones. A positionMap left from setVisibleItems still
	 * applies.
	 */
	public void setAdapter(String [] items)
	{
		this.items = items;

		int count = super.getChildCount();

		// Items beyond the child count are not shown. Children are made visible again in case an
		// earlier call hid them.
		for(int i = 0; i < count && i < items.length; i++)
		{
			((RadioButton)super.getChildAt(i)).setText(items[i]);
			((RadioButton)super.getChildAt(i)).setVisibility(View.VISIBLE);
		}

		if(count > items.length)
		{
			for(int i = items.length; i < count; i++)
			{
				((RadioButton)super.getChildAt(i)).setVisibility(View.GONE);
			}
		}
	}

	public void setVisibleItems(String [] items)
	{
		this.items = items;

		// Each text shows the first child whose label equals it and takes the next position; a
		// text with no matching child takes no position. Children A, B, C, D with items {C, A}
		// give positionMap {0→2, 1→0}, with B and D hidden. Backgrounds are not recomputed here,
		// so refreshBackgrounds must follow for the segments to match.
		int index = 0;
		int count = super.getChildCount();
		boolean [] visibility = new boolean[count];
		positionMap = new Hashtable<Integer, Integer>();

		for(String text : items)
		{
			for(int i = 0; i < count; i++)
			{
				RadioButton b = (RadioButton)super.getChildAt(i);

				if(b.getText().toString().equals(text))
				{
					visibility[i] = true;
					positionMap.put(index, i);
					index += 1;
					break;
				}
			}
		}

		for(int i = 0; i < count; i++)
			super.getChildAt(i).setVisibility(visibility[i]?View.VISIBLE:View.GONE);
	}

	public int getCount()
	{
		// Counts the items from the last setAdapter or setVisibleItems call, or the children
		// before either is called.
		return items==null?super.getChildCount():items.length;
	}

	public int getVisibleCount()
	{
		int visibleCount = 0;

		int count = super.getChildCount();

		for(int i = 0; i < count; i++)
			if(super.getChildAt(i).getVisibility() == View.VISIBLE)
				visibleCount++;

		return visibleCount;
	}

	/**
	 * False checks child 0, or child 1 when toggleOn is 0 and a second child exists.
	 */
	public void setChecked(boolean visible)
	{
		if(checkedIndex < super.getChildCount())
		{
			if(visible)
			{
				super.check(super.getChildAt(checkedIndex).getId());
			}
			else
			{
				if(checkedIndex != 0)
					super.check(super.getChildAt(0).getId());
				else if(super.getChildCount() > 1)
					super.check(super.getChildAt(1).getId());
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		// Only the children change; the group's own enabled flag is never passed to super.
		int size = super.getChildCount();

		for(int i = 0; i < size; i++)
			super.getChildAt(i).setEnabled(enabled);
	}
}
