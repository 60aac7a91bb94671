/*
 * Lets the user pick a connection route and its charge plan, or skips the choice when a saved plan
 * can be reused. onActivityReady reads the last confirmed index from the stored "charge" file. It
 * either commits that index at once through AppConfig.setSelectedIndex and requestSilently, or
 * builds the spinner and the list of plan descriptions. populateLayouts then builds the hint,
 * spinner, scrolling description and two buttons, either inline in the page container when mode is
 * 0 or inside the level-1 dialog from createDialog. onClick commits and saves the choice on the
 * first button, opens the exit page on the second, and dismisses any open dialog.
 */
package com.drateto.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.TopBar;

/**
 * ChargePlanView
 * 
 * Shows the charge plan choice
 * @see MyView
 */
public class ChargePlanView extends MyView implements View.OnClickListener{
	/**
	 * Chooses where the screen is built: 0 rebuilds it inside the page container in refreshView,
	 * and any other value shows the page and opens it as the level-1 dialog.
	 */
	private int mode = 0;
	private ScreenContext host;
	private StringTable messages;
	/**
	 * Becomes true after the spinner listener has swallowed its first callback; from then on each
	 * selection updates selectedPlan and the description text.
	 */
	private boolean spinnerReady;
	private AppConfig config;
	private PriceFormatter storage;

	/**
	 * ChargePlanView
	 * @param host ScreenContext
	 */
	public ChargePlanView(ScreenContext host){
		this.host = host;
		messages = StringTable.getInstance();
		spinnerReady = false;
		config = AppConfig.getInstance();	
		storage = PriceFormatter.getInstance();
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	private LinearLayout.LayoutParams weightParams;
	/**
	 * Index into both the route names and planNames; it starts from the saved value and is what
	 * onClick commits and writes back.
	 */
	private int selectedPlan;
	private LinearLayout contentLayout;
	private Spinner planSpinner;
	private String[] planNames;
	/**
	 * Assigned only in createDialog; onClick dismisses it only when it is non-null, so in mode 0
	 * it stays null.
	 */
	private Dialog dialog;

	/**
	 * loads the saved plan and builds the plan spinner,
	 * or goes on at once when the saved plan can be used
	 * @see MyView#onActivityReady()
	 */
	@Override
	public void onActivityReady(){
		contentLayout = new LinearLayout(getActivity());
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		weightParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT 
				);

		weightParams.weight = 1;

		selectedPlan = 0;

		// The "charge" file holds the index that onClick saved, as a decimal string; with no file
		// the plan stays 0, and content that is not an integer makes parseInt throw.
		byte[] byteAmount = storage.readFile(getActivity(), "charge");
		if(byteAmount != null)
			selectedPlan = Integer.parseInt(storage.bytesToString(byteAmount));

		boolean hasSim = !DeviceInfo.isSimInfoMissing();

		String[] items = TradeUiHelper.getConnectionRouteNames(!hasSim);
		boolean initSpinner = true;
		// Index 0, or an index past the current list (a saved 3 when only 3 routes exist), is
		// reset to 0 and always leads to the spinner; a valid non-zero index leads to the spinner
		// only while host.isBusy() is true.
		if(selectedPlan == 0 || selectedPlan >= items.length){
			selectedPlan = 0;
			initSpinner = true;
		}else initSpinner = host.isBusy();

		// The spinner is skipped only when the saved plan is usable and the SIM operator equals
		// host.getKey(); the saved index is committed and the request is sent with no user input,
		// and planSpinner and planNames are not built on this path.
		if(!initSpinner &&
				DeviceInfo.simOperator != null && 
				DeviceInfo.simOperator.equals(host.getKey())){

			config.setSelectedIndex(selectedPlan);
			requestSilently(100045);
		}
		else{	
			// Descriptions are looked up with the same SIM flag as the route names, so planNames
			// lines up index for index with the spinner items.
			planNames = TradeUiHelper
					.getConnectionDescriptions(
							getActivity(), 
							!hasSim,
							true);

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					getActivity(), 
					FinanceViewIds.Layout.spinner_textview, 
					items);

			adapter.setDropDownViewResource(FinanceViewIds.Layout.spinner_drop_textview);

			planSpinner = new Spinner(getActivity());
			planSpinner.setAdapter(adapter);
			planSpinner.setSelection(selectedPlan);
			planSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// the first call comes from setSelection and is skipped
					if(spinnerReady){
						// findViewById(1) reaches the description text view, which populateLayouts
						// gives the id 1.
						selectedPlan = position;
						((TextView)contentLayout.findViewById(1)).setText(
								planNames[selectedPlan]);
					}else
						spinnerReady = true;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {}				
			});
		}
	}

	@Override
	public void onLayoutChanged(int maxWidth, int maxHeight){
		refreshView();
	}

	private Button[] buttons;

	@Override
	public Dialog createDialog(Context context, int level, MessageInfo info) {
		LinearLayout layout;
		Dialog dialog = null;
		// Only level 1 builds a dialog; any other level returns null.
		switch(level){
		case 1:
			layout = new LinearLayout(getActivity());
			layout.setOrientation(LinearLayout.VERTICAL);

			UiStyleManager.getInstance().applyGroupStyle(layout);

			// A fresh container is created, and its body and top area are cleared before
			// populateLayouts fills them for the dialog.
			ProgressBarLayout pbl = (ProgressBarLayout)createContainer(getActivity(),1);
			LinearLayout bl = (LinearLayout) pbl.getBody();
			bl.removeAllViews();
			LinearLayout tl = (LinearLayout) pbl.getTopLayout();
			tl.removeAllViews();

			// A dimension above 400 shrinks to 65% but not below 400, and a smaller one is kept as
			// is: a text width of 1000 gives 650, 500 gives 400 (325 raised), and 300 stays 300.
			final int w = getTextWidth() > 400 ? Math.max(400,(int)(getTextWidth()*0.65)) : getTextWidth();
			final int h = getTextHeight() > 400 ? Math.max(400,(int)(getTextHeight()*0.65)) : getTextHeight();

			populateLayouts(bl,tl,600104);
			layout.addView(pbl, new LinearLayout.LayoutParams(w,h));

			// Kept in the field too, so that onClick can dismiss it after either button.
			this.dialog = dialog = new Dialog(
					getActivity(), 
					FinanceViewIds.StyleIds.TeleChoiceDialog);
			// Cancelling acts like the exit button; buttons was rebuilt by the populateLayouts
			// call above, so buttons[1] is this dialog's exit button.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface arg0) {
					onClick(buttons[1]);
				}
			});
			dialog.setContentView(layout);
			break;
		}
		return dialog;
	}

	public void refreshView(){
		// Runs on every layout change through onLayoutChanged.
		if(mode == 0){
			ProgressBarLayout pbl = (ProgressBarLayout)getContainer();
			LinearLayout bl = (LinearLayout) pbl.getBody();
			bl.removeAllViews();
			LinearLayout tl = (LinearLayout) pbl.getTopLayout();
			tl.removeAllViews();

			populateLayouts(bl,tl,pageId);
		}
		else{
			show();

			// A negative pendingDialog asks for the dialog; resetting it to 0 keeps later
			// refreshes from opening it again.
			if(PageConfig.pendingDialog < 0){
				openPage(1, null, this);
				PageConfig.pendingDialog = 0;
			}
		}
	}

	/**
	 * layout settings for the activity
	 * @param bl LinearLayout
	 * @param tl LinearLayout
	 * @param pageId int
	 */
	public void populateLayouts(LinearLayout bl ,LinearLayout tl, int pageId){
		if(style == 0){// with the default style the title is shown on a top bar
			// top bar title
			TextView title = new TextView(getActivity());
			title.setTextColor(Color.WHITE);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPx(4));
			title.setText("資費選取");
			title.setGravity(android.view.Gravity.CENTER);

			host.bindLabel(title, config.getAccountKey(1));

			TopBar topBar = new TopBar(getActivity());
			topBar.setupEmptyTitleBar(
					0, 
					null, 
					title,
					null,
					pageId
					);	
			tl.addView(topBar);
		}

		// contentLayout and planSpinner are reused on every call, so their old children are
		// removed first; the single spinner instance can sit in only one parent.
		contentLayout.removeAllViews();

		int textSize = getActivity().getResources().getDimensionPixelSize(FinanceViewIds.Dimens.message_textsize);
		TextView hint = new TextView(getActivity());
		hint.setTextColor(Color.WHITE);
		hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		hint.setText("請選擇資費方案:");
		contentLayout.addView(hint);
		contentLayout.addView(planSpinner);

		textSize = getActivity().getResources().getDimensionPixelSize(FinanceViewIds.Dimens.message_textsize_normal);

		ScrollView scrollView = new ScrollView(getActivity());
		TextView chargeInfo = new TextView(getActivity());
		// Id 1 is how the spinner listener finds this view to show the selected plan's
		// description.
		chargeInfo.setId(1);
		chargeInfo.setTextColor(Color.WHITE);			
		chargeInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		chargeInfo.setText(planNames[selectedPlan]);
		scrollView.addView(chargeInfo, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT
				));

		contentLayout.addView(scrollView);
		// weightParams gives the content area weight 1 in bl, while the button row is added with
		// no weight.
		bl.addView(contentLayout,weightParams);

		LinearLayout buttonLayout = new LinearLayout(getActivity());
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.BOTTOM);

		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT 
				);

		buttonParams.weight = 1;

		// New buttons are made on each call, and onClick compares against this array, so only the
		// latest pair is recognised.
		buttons = new Button[2];
		buttons[0] = new Button(getActivity());
		buttons[0].setText("確定連線");
		buttons[0].setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPx(0));
		buttons[0].setOnClickListener(this);

		buttons[1] = new Button(getActivity());
		buttons[1].setText(messages.getString("EXIT_PROGRAM"));
		buttons[1].setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPx(0));
		buttons[1].setOnClickListener(this);

		buttonLayout.addView(buttons[0], buttonParams);
		buttonLayout.addView(buttons[1], buttonParams);

		bl.addView(buttonLayout);		
	}

	@Override
	public void onClick(View v) {
		if(v.equals(buttons[0])){
			// The index goes to AppConfig for this run and to the "charge" file, which
			// onActivityReady reads on the next start to decide whether the spinner can be
			// skipped.
			config.setSelectedIndex(selectedPlan);				
			storage.writeFile(getActivity(), "charge",	storage.stringToBytes(Integer.toString(selectedPlan)));		
			requestSilently(100045);
		}else if(v.equals(buttons[1])){
			openPageById(2,"感謝您使用本系統。");
		}

		// Runs after either button, including the dialog's cancel path that forwards to onClick.
		if(dialog != null) dialog.dismiss();
	}
}
