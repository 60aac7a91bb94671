/*
 * Shows the rule text with two buttons, either inside the page container when mode is 0 or as
 * dialog 1 built by createDialog. buildRule puts the optional title bar, the scrollable HTML
 * content and the button row into whatever body and top layouts it is given. The first button
 * sends request 100046 and closes the dialog. The exit button, like cancelling the dialog, opens
 * page 2 with a closing message. onLayoutChanged drives refresh, which rebuilds the embedded page
 * or shows the view and opens page 1.
 */
package com.drateto.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.TopBar;

public class RuleDialogView extends MyView {
	private StringTable strings = null;
	/**
	 * Set only in createDialog; the button handlers dismiss it only when it is not null.
	 */
	private Dialog ruleDialog;
	// 0: built into the page container, otherwise shown as a dialog
	private int mode = 0;
	private ScreenContext context;

	public RuleDialogView(ScreenContext context) {
		super();
		this.context = context;
		this.strings = StringTable.getInstance();
	}

	/**
	 * Read on the next refresh; any nonzero value selects the dialog path.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	@Override
	public void onActivityReady() {
	}
	
	@Override
    public void onLayoutChanged(int orientation, int currentOrientation) {
		refresh();
	}
	
	@Override
    public Dialog createDialog(Context context, int id, MessageInfo info) {
		Dialog ret = null;
		
		switch (id) {
			case 1: {
				LinearLayout container = new LinearLayout(getActivity());
				container.setOrientation(LinearLayout.VERTICAL);
				UiStyleManager.getInstance().applyGroupStyle(container);
				
				// A separate container is created for the dialog, so the page's own container is
				// left untouched.
				ProgressBarLayout layout = (ProgressBarLayout) MyView.createContainer(getActivity(), 1);
				LinearLayout layoutBody = layout.getBody();
				layoutBody.removeAllViews();
				
				LinearLayout layoutTop = layout.getTopLayout();
				layoutTop.removeAllViews();
				
				// Sizes above 400 are cut to 65 percent but never below 400: 1080 becomes 702, 500
				// becomes 400, and 300 stays 300.
				int width = getTextWidth();
				if (width > 400) {
					int smallWidth = Math.max(400, (int) (getTextWidth()*0.65));
					width = smallWidth;
				}
				int height = getTextHeight();
				if (height > 400) {
					int smallHeight = Math.max(400, (int) (getTextHeight()*0.65));
					height = smallHeight;
				}
				
				// The dialog's title bar gets id 600104, while the embedded page uses pageId.
				buildRule(layoutBody, layoutTop, 600104);
				
				container.addView(layout, new LinearLayout.LayoutParams(width, height));
				
				ruleDialog = new Dialog(getActivity(), FinanceViewIds.StyleIds.TeleChoiceDialog);
				// Cancelling the dialog, for example with the back key, acts like the exit button.
				ruleDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						openPageById(2, "感謝您使用本系統。");
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
				ruleDialog.setContentView(container);
				
				ret = ruleDialog;
				break;
			}
		}
		
		return ret;
	}
	
	private void refresh() {
		if(mode == 0) {
			ProgressBarLayout layout = (ProgressBarLayout) getContainer();
			LinearLayout layoutBody = layout.getBody();
			layoutBody.removeAllViews();
			
			LinearLayout layoutTop = layout.getTopLayout();
			layoutTop.removeAllViews();
			
			buildRule(layoutBody, layoutTop, pageId);
		}
		else {
			show();
			// A negative retryCount opens page 1 and resets the count to 0, so later layout
			// changes do not open it again.
			if (listener.retryCount < 0) {
				openPage(1, null, this);
				listener.retryCount = 0;
			}
		}
	}
	
	private void buildRule(LinearLayout layoutBody, LinearLayout layoutTop, int id) {
		Context context = getActivity();
		Resources res = context.getResources();
		
		// The title bar is built only when style is 0.
		if (style == 0) {
			TextView title = new TextView(getActivity());
			title.setTextColor(Color.WHITE);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(FinanceViewIds.Dimens.fo_rule_title_textsize));
			title.setText(res.getString(FinanceViewIds.StringRes.fo_rule_msg_title));
			title.setGravity(Gravity.CENTER);
			
			TopBar bar = new TopBar(context);
			bar.setupEmptyTitleBar(0, null, title, null, id);
			layoutTop.addView(bar);
		}
	
		LinearLayout content_root = new LinearLayout(context);
		content_root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params_content_root = new LinearLayout.LayoutParams(
	    		ViewGroup.LayoutParams.WRAP_CONTENT,
	    		ViewGroup.LayoutParams.WRAP_CONTENT
	    	);
		// Weight 1 lets the content area take the body's spare space ahead of the button row.
		params_content_root.weight = 1f;
		
		ScrollView sv = new ScrollView(context);
		
		TextView tv_content = new TextView(context);
		tv_content.setTextColor(Color.WHITE);
		tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(FinanceViewIds.Dimens.fo_rule_content_textsize));
		// The placeholder {fo_rule_secname} is replaced with another string resource before the
		// text is parsed as HTML.
		String replaceStr = res.getString(FinanceViewIds.StringRes.fo_rule_msg_content).replace("{fo_rule_secname}", res.getString(FinanceViewIds.StringRes.fo_rule_secname));
		tv_content.setText(Html.fromHtml(replaceStr));
		sv.addView(tv_content, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			));
		
		content_root.addView(sv);
		
		layoutBody.addView(content_root, params_content_root);
		
		LinearLayout btn_root = new LinearLayout(context);
		btn_root.setOrientation(LinearLayout.HORIZONTAL);
		btn_root.setGravity(Gravity.BOTTOM);
		
		LinearLayout.LayoutParams params_btn_root = new LinearLayout.LayoutParams(
	    		ViewGroup.LayoutParams.WRAP_CONTENT,
	    		ViewGroup.LayoutParams.WRAP_CONTENT
	    	);
		// Both buttons share these params with weight 1, so the row's spare width is split evenly
		// between them.
		params_btn_root.weight = 1f;
		
		Button btn_ok = new Button(context);
		btn_ok.setText("同意");
		btn_ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPx(0));
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends request 100046 through requestSilently, then closes the dialog if one
				// exists.
				requestSilently(100046);
				if (ruleDialog != null) {
					ruleDialog.dismiss();
				}
			}
		});
		
		Button btn_exit = new Button(context);
		btn_exit.setText(strings.getString("EXIT_PROGRAM"));
		btn_exit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPx(0));
		btn_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same path as cancelling the dialog: open page 2 with the closing text, then
				// dismiss.
				openPageById(2, "感謝您使用本系統。");
				if (ruleDialog != null) {
					ruleDialog.dismiss();
				}
			}
		});
		
		btn_root.addView(btn_ok, params_btn_root);
		btn_root.addView(btn_exit, params_btn_root);
		
		layoutBody.addView(btn_root);
		
	}
	
}
