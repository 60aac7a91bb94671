/*
 * Shows the investment tools menu as a list and routes a tapped item to a screen by its menu key.
 * Labels and keys come as parallel arrays from the app object and are matched by list position.
 * onActivityReady replaces the container's contents, sizes text from a dimension resource, and
 * attaches the adapter and the click listener. Only the keys TOOLS2 and TOOLS1 trigger a request;
 * other items do nothing.
 */
package com.drateto.finance.view.invest;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.view.FinanceViewIds;

public class InvestMenuView extends MyView implements AdapterView.OnItemClickListener{

    private String[] itemLabels;
    private String[] itemKeys;
    private ScreenContext app;
    /**
     * Starting value, replaced in onActivityReady by the message_textsize dimension in pixels
     * before any row is built.
     */
    private int textSize = 26;

    public InvestMenuView(ScreenContext app) 
    {
        this.app = app;
    }

    @Override
    public void onActivityReady() {
        final ProgressBarLayout pblayout = (ProgressBarLayout) getContainer();
        itemKeys = app.getObject().getMenuI22Codes();
        itemLabels = app.getObject().getMenuI22Names();

        textSize = getActivity().getResources().getDimensionPixelSize(FinanceViewIds.Dimens.message_textsize);

        pblayout.getTopLayout().removeAllViews();
        LinearLayout layoutBody = pblayout.getBody();
        layoutBody.removeAllViews();

        LinearLayout layout = (LinearLayout) inflateView(FinanceViewIds.Layout.invest_menu);
        layoutBody.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        ListView lv = (ListView) layout.findViewById(FinanceViewIds.Id.list);
        lv.setFocusableInTouchMode(false);
        lv.setAdapter(new MenuAdapter(itemLabels));
        lv.setOnItemClickListener(this);
        lv.setFocusableInTouchMode(false);
    }

	@Override
	public void markFinished() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// Position indexes the key array, so it must run in parallel with the label array the
		// adapter shows.
		String tmpitemKey = itemKeys[position];
		
		// TOOLS2 sends request code 100078, the same code the close-position screen uses, and
		// TOOLS1 sends 100073.
		if(tmpitemKey.equals("TOOLS2"))
        {
			requestSilently(100078); 
        }
		else if(tmpitemKey.equals("TOOLS1"))
        {
			requestSilently(100073);
        }
	}
	
    /**
     * One text row per label. The first TextView child of each row is reused on recycling, so a
     * changed row layout must keep the label as child 0.
     */
    private class MenuAdapter extends BaseAdapter {

        private String[] data;

        public MenuAdapter(String[] data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("deprecation")
        public View getView(int position, View convertView, ViewGroup parent)
        {
            LinearLayout ret = (LinearLayout) convertView;

            if(ret==null)
            {
                // 10 dp converted to pixels for the label's left padding, applied only when a row
                // is first built.
                int DpSize = getDpToPx(getActivity(), 10);

                ret = new LinearLayout(getActivity());
                ret.setOrientation(LinearLayout.HORIZONTAL);
                ret.setGravity(Gravity.CENTER_VERTICAL);

                TextView mainlabel = new TextView(getActivity());
                mainlabel.setTextColor(Color.WHITE);
                mainlabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                mainlabel.setText(data[position]);
                mainlabel.setGravity(Gravity.CENTER);
                mainlabel.setPadding(DpSize, 0, 0, 0);

                ret.addView(mainlabel);
            }
            else
            {
                // Recycled rows keep their style and padding; only the text is swapped for the new
                // position.
                TextView mainlabel = (TextView) ret.getChildAt(0);
                mainlabel.setText(data[position]);
            }

            return ret;
        }
        
    }
}
