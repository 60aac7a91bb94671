/*
 * Shows a list of strings in a PopupWindow placed just below or just above a given view and
 * centered horizontally on it. The constructor inflates the popup layout and binds its ListView to
 * an inner adapter that reads straight from the items list, so the rows show what addItems has
 * appended. Clicks go to the listener installed with setOnItemClickListener, and the caller closes
 * the popup with dismiss().
 */
package com.drateto.finance.account.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources;

import java.util.ArrayList;

/**
 * 顯示在指定View上方或下方的選單popup視窗
 */
public class ListPopupMenu {

	private Context context;
	private ListView listView;
	private PopupWindow popupWindow;
	private ArrayList<String> items;
	private int selected = 0;
	
	/**
	 * numOfItems only sets the list's initial capacity. width is the popup width in pixels and is
	 * used again for centering.
	 */
	public ListPopupMenu(Context context, int numOfItems, int width) {
		this.context = context;
		//列表項目存放空間
		items = new ArrayList<String>(numOfItems);
		//裡面的view
		View popviewLayout = LayoutInflater.from(context).inflate(AccountResources.Layout.popmenu, null);
		listView = (ListView) popviewLayout.findViewById(AccountResources.Id.listView);
		listView.setAdapter(new MenuAdapter());
		listView.setFocusableInTouchMode(true);
		listView.setFocusable(true);
		
		popupWindow = new PopupWindow(popviewLayout, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		//如果不設定一個無底圖的話，parent上要有一個點選效果才能正常的在上下區域點選後關閉
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}
	
	public void addItems(String[] items) {
		for (String item : items) {
			this.items.add(item);
		}
	}
	
	//顯示在parent的下面
	public void showBelow(View parent) {
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		// Half the width difference centers the popup. Example: a 300px popup over a 100px view
		// gives a diff of 100, so the popup starts 100px left of the view. Integer division drops
		// an odd pixel.
		int diff = popupWindow.getWidth() - parent.getWidth();
		diff = diff / 2;
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0]-diff, location[1]+parent.getHeight());
		// Focus and outside touch are changed after the popup is shown, and update() applies them
		// to the window already on screen.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
	//顯示在parent的上面
	public void showAbove(View parent) {
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		int diff = popupWindow.getWidth() - parent.getWidth();
		diff = diff / 2;
		// The popup height is estimated as one parent height per item plus 20px. Example: a 40px
		// view with 3 items puts the popup's top 140px above the view.
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0]-diff, location[1] - parent.getHeight() * items.size() - 20);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
	
	public void dismiss() {
		popupWindow.dismiss();
	}
	
	private final class MenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row and its holder when one is given, and inflates a new row only
		 * otherwise.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null; 
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(AccountResources.Layout.popmenu_item, null);
				viewHolder = new ViewHolder();
				convertView.setTag(viewHolder);
				
				viewHolder.textView = (TextView) convertView.findViewById(AccountResources.Id.textView);
				viewHolder.textView.setGravity(Gravity.CENTER);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			ViewGroup.LayoutParams layoutParams = viewHolder.textView.getLayoutParams();
			float desnsity = context.getResources().getDisplayMetrics().density;
			//文字超過2個字時 前2字後換行 並加高項目
			if (items.get(position).length() > 2) {
				// Example: a five-character item shows its first two characters on one line and
				// the other three below.
				viewHolder.textView.setText(items.get(position).substring(0, 2) + "\n" + items.get(position).substring(2, items.get(position).length()));
				// Converts dp to pixels rounded to the nearest whole pixel. Example: at density 2,
				// 50dp gives 100.5, which the cast turns into 100px.
				layoutParams.height = (int) (50 * desnsity + 0.5f);
			} else {
				viewHolder.textView.setText(items.get(position));
				layoutParams.height = (int) (30 * desnsity + 0.5f);
			}
			viewHolder.textView.setLayoutParams(layoutParams);
			return convertView;
		}
		
		private final class ViewHolder {
			TextView textView;
		}
	}
}
