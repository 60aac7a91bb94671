/*
 * Shows a list of report types and sends a query for the one the user taps. onActivityReady loads
 * two parallel arrays, report types and report names, from the controller's object.
 * onLayoutChanged then replaces the container body with an inflated list bound to the adapter. A
 * click copies the tapped position's name and type into a Request and sends it with
 * requestWithCallback.
 */
package com.drateto.finance.account.secarea;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.securities.object.ACCInfo;

public class BranchReportView extends MyView {

	private class ReportAdapter extends BaseAdapter {

		public ReportAdapter() {
		}

		/**
		 * Row count follows repTypes while getView reads repNames, so both arrays must be loaded
		 * by onActivityReady before the list is shown, and repNames must be at least as long as
		 * repTypes.
		 */
		@Override
		public int getCount() {
			return repTypes.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new single-text row on every call without reusing convertView; the text
			// size comes from a dimension resource in pixels.
			LinearLayout layout = new LinearLayout(getActivity());
			layout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams params = 
					new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT);
			int textSize = getActivity().getResources().getDimensionPixelSize(AccountResources.Dimen.acc_message_textsize);

			TextView name_text = new TextView(getActivity());
			
			name_text.setTextColor(Color.BLACK);
			
			name_text.setText(repNames[position]);
			name_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
			name_text.setFocusable(false);			
			layout.addView(name_text,params);
			return layout;
		}

	}

	private ACCInfo accInfo;
	private ListView listView;
	private String areaName;
	private String[] repTypes;
	private String[] repNames;
	private ReportAdapter adapter;
	private ScreenContext controller;

	public BranchReportView(ScreenContext controller) {
		this.controller=controller;
		
		adapter = new ReportAdapter();
	}
	
	@Override
	public void onActivityReady() {
		accInfo = ACCInfo.getInstance();

		repTypes = controller.getObject()
				.getInfo("REP_Type");

		repNames = controller.getObject()
				.getInfo("REP_Name");

		areaName = getAreaName();
	}

	@Override
	public void onLayoutChanged(int width,int height) {
		// Each layout change clears the container body and inflates a new list, while the same
		// adapter instance is reused.
		this.buildReportList();
	}
	
	public static String getAreaName() {
		return ACCInfo.getInstance().getMessage("ESUN_AREA1");
	}

	private AdapterView.OnItemClickListener itemClickListener =
			
		new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view,int position, long id) {
				// The name goes into sortName and the type into params.remark, both taken from the
				// same position in the two arrays.
				Request request=new Request(new Request.QueryParams());
				
				request.sortName=repNames[position];
				request.params.remark=repTypes[position];
				
				requestWithCallback(
						100090,
						request);
			}
		};

	private void buildReportList() {
		LinearLayout content=((ProgressBarLayout)this.getContainer()).getBody();
		
		content.removeAllViews();
		
		View view = LayoutInflater.from(getActivity()).inflate(AccountResources.Layout.ui_report,null);
			listView=(ListView)view.findViewById(
					AccountResources.Id.showData);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		content.addView(view);
	}
}
