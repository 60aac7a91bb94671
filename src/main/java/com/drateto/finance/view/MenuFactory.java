/*
 * Builds the top bar widgets and popup menus for stock views. addTopBarButtons puts a page label
 * with its popup on the left. The right side depends on the view type: a close button for a busy
 * MailboxView, a refresh button for TechniqueDiagramView2, and otherwise the stock name with its
 * popup. createMenu maps the eleven page labels to request codes. createStockMenu lets the user
 * pick another item of the current stock and reopens the view with request 100158.
 */
package com.drateto.finance.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.Request;
import com.drateto.finance.widget.popup2.ActionItem;
import com.drateto.finance.widget.popup2.ActionPopup;

import java.util.ArrayList;
import java.util.List;

public class MenuFactory {
	
	public static void addTopBarButtons(
			final MyView view, TextView pnoText, final ActionPopup pnoMenu, String pnoItem,
			TextView rightText, final ActionPopup rightMenu, String rightItem,
			LinearLayout leftLayout, LinearLayout centerLayout, LinearLayout rightLayout) {

		TextView pagesText = new TextView(view.getActivity());
		pagesText.setText(pnoItem);
		pagesText.setTextSize(18);
		if (pnoMenu != null) {
			pagesText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					pnoMenu.show(v);
				}
			});			
		}

		leftLayout.addView(pagesText);
		
		// A busy MailboxView gets a close button instead of the stock title; when it is not busy
		// it gets the same right text as other views.
		if(view instanceof MailboxView) {
			if(view.isBusy()) {
				final ImageView close = new ImageView(view.getActivity());
				close.setBackgroundResource(R.drawable.img_btn_close_n);
				close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						view.cancelPending();						
					}
				});
				rightLayout.addView(close);
				// getLayoutParams is filled in only by addView, so the 40x40 size can be set only
				// after the image is added.
				close.getLayoutParams().height = 40;
				close.getLayoutParams().width = 40;				
			} else {
				if(rightText!=null) {
					rightText.setText(rightItem);
					rightText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					
					if(rightMenu!=null) 
						rightText.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								rightMenu.show(v);
							}
						});
					rightLayout.addView(rightText);					
				}
			}			
		}
		else if(view instanceof TechniqueDiagramView2) {
			final ImageView refresh = new ImageView(view.getActivity());
			refresh.setBackgroundResource(R.drawable.accept_none_gray);
			refresh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Resends the view's own listener with request 100025.
					view.requestWithCallback(100025, view.getListener());
				}
			});
			rightLayout.addView(refresh);			
		}
		else {
			if(rightText!=null) {
				rightText.setText(rightItem);
				rightText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				
				if(rightMenu!=null) 
					rightText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							rightMenu.show(v);
						}
					});
				rightLayout.addView(rightText);					
			}
		}
	}
	
	/**
	 * 個股資訊地步選單
	 * @param view
	 */
	public static ActionPopup createMenu(final MyView view) {
		List<String> stockNames = new ArrayList<String>();

		fillMenuItems(stockNames);

		// 使用ActionPopup
		ActionPopup popup = new ActionPopup(view.getActivity(),
		          1);
		      // Each item id equals its position in fillMenuItems, which the switch below depends
		      // on.
		      for(int i=0;i<stockNames.size();i++) {
		        ActionItem item = new ActionItem(i, stockNames.get(i));
		        popup.addItem(item);
		      }
		      popup.setOnActionListener(new ActionPopup.OnActionListener(){

				@Override
				public void onActionSelected(ActionPopup popup, int id, int position) {

					switch(id) {
					case 0 : view.requestSilently(100152); break;
					case 1 : view.requestSilently(100155); break;
					case 2 : view.requestSilently(100154); break;
					case 3 : view.requestSilently(100151); break;
					case 4 : view.requestSilently(100153); break;
					case 5 : view.requestSilently(100156); break;						
					// Entry 6 is the after-hours page, and 100158 is the same code createStockMenu
					// uses to reopen it.
					case 6 : view.requestSilently(100158); break;						
					case 7 : view.requestSilently(100159); break;								
					case 8 : view.requestSilently(100160); break;									
					case 9 : view.requestSilently(100161); break;
					case 10 : view.requestSilently(100162); break;
					}					
				}
		      });

		return popup;
	}

	/**
	 * Clears the list first, so calling it on a filled list does not duplicate labels.
	 */
	private static void fillMenuItems(List<String> items) {
		items.clear();

		final String[] itemList = { "五檔價量","分價量表","分時明細","即時走勢", "技術線圖","個股新聞","個股盤後", "趨勢診斷", "財務診斷","警示設定","即時訊息" };
		for(String string : itemList) {
			items.add(string);
		}
		
	}

	/**
	 * names, items and codes must be parallel and at least as long as names, because each selected
	 * id indexes all three.
	 */
	public static ActionPopup createStockMenu(
			final MyView view, final String[] names, final String[] items, final String[] codes) {

		ActionPopup popup = new ActionPopup(view.getActivity(),
				1);

		for (int i = 0; i < names.length; i++) {
			ActionItem item = new ActionItem(i, names[i]);
			popup.addItem(item);
		}

		popup.setOnActionListener(new ActionPopup.OnActionListener() {

			@Override
			public void onActionSelected(ActionPopup popup, int id, int position) {

				// Same order CombinedStockView.onActivityReady reads as its stock arguments: item,
				// code, name, current stock code.
				String[] params = new String[] { items[id], codes[id], names[id],
						view.getListener().stock.stockCode };
				final Request nextReq = new Request(view.getListener().stock);
				nextReq.codes = params;
				view.requestWithCallback(100158, nextReq);
			}
		});
		
		return popup;
	}

	
}
