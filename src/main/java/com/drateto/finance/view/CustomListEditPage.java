/*
 * Edits one watch-list group. The user can reorder rows by drag, mark rows for deletion, toggle
 * voice flags, rename the group and quick-add stocks, and on tablet layouts view and set per-stock
 * price alerts. onActivityReady builds the views, and ListDataController loads quotes and alert
 * rules into NoticeList rows, which EditListAdapter draws beside the group's WatchItems at the
 * same index. Network replies enter through ListDataController.onEvent and are passed as numbered
 * messages to its Handler, which changes the views. Leaving by the back button or a key runs
 * saveAndRefresh, which stores changes, may sync to the cloud, uploads the group and names, and
 * then runs the pending follow-up action.
 */
package com.drateto.finance.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.ResponseParser;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.AlertManager;
import com.drateto.finance.data.AlertRule;
import com.drateto.finance.data.WatchItem;
import com.drateto.finance.data.WatchList;
import com.drateto.finance.sqlite.FinanceDatabaseHelper;
import com.drateto.finance.sqlite.record.CustomListGroupData;
import com.drateto.finance.view.alert.AlertHelper;
import com.drateto.finance.view.alert.NoticeList;
import com.drateto.finance.view.alert.RuleState;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.DratetoLinearLayout;
import com.drateto.finance.widget.OnTouchListenerImp1;
import com.drateto.finance.widget.TouchInterceptor;
import com.drateto.finance.widget.ViewBinder;
import com.drateto.finance.widget.adapter.StockPickItem;
import com.drateto.finance.widget.popup.GroupListPopup;
import com.drateto.finance.widget.popup.QuickAddStockPopup;
import com.drateto.pad.util.DisplayUtil;
import com.drateto.securities.object.ACCInfo;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomListEditPage extends MyView implements View.OnClickListener{

	/**
	 * Static, so it outlives this page instance. uploadGroupNames sets it true so the next
	 * instance loads with loadFromServer. Back, the key handler and every GETGSTKS, SETGSTKS or
	 * GETSTKGRP reply clear it.
	 */
	private static boolean reloadOnReturn = false;
	
	private ScreenContext session;
	private ViewBinder topBar;
	private View quickView = null;
	private View categoryView = null;
	
	private TextView selectCountText = null;
	private TextView voiceCountText = null;
	
	private TouchInterceptor listView = null;
	private EditListAdapter listAdapter;
	private ListDataController dataController = null;
	private CustomListGroupData groupData;
	
	private View nameDialogView;
	private EditText nameEditText;
	private TextView nameErrorText;
	private TextView prompt1Text;
	private TextView prompt2Text;
	
	/**
	 * Result of the last check made by the rename dialog's text watcher. nameCharCount counts each
	 * CJK character twice, and nameMaxLength is set when the dialog is built.
	 */
	private boolean nameValid;
	private int nameCharCount;
	private int nameMaxLength;
	
	/**
	 * True while the rename dialog is open. onSaveState keeps it so onLayoutChanged can reopen the
	 * dialog.
	 */
	private boolean dialogShowing = false;
	/**
	 * Set after a successful rename so saveAndRefresh uploads even when the stock items are
	 * unchanged.
	 */
	private boolean listChanged;
	
	/**
	 * Filtered serialization of the group taken in saveAndRefresh. uploadGroupNames sends it with
	 * the sync request and then resets it to empty.
	 */
	private String syncCode = "";
	/**
	 * Once true it stays true for this page, so every later saveAndRefresh uploads even when the
	 * items match GroupManager's stored group.
	 */
	private boolean saving;
	private ACCInfo accInfo;
	
	private OnTouchListenerImp1 touchListener = new OnTouchListenerImp1();
	private SwipeGestureListener swipeListener = new SwipeGestureListener();
	/**
	 * Lets OSF groups show the push switch and, on tablet layouts, the alert and news columns.
	 */
	private boolean osfAlertEnabled = false;
	
	private StringTable appConfig;
	private SharedPreferences groupPrefs;
	private AlertManager alertManager;
	private GroupListPopup popupMenu;
	/**
	 * Gates the click listener on pnl_edit, which opens the rename dialog.
	 */
	private boolean customListEditable;
	private AppConfig featureFlags;
	private GroupManager groupManager;
	
	public CustomListEditPage(ScreenContext context) {
		
		this.session = context;
		appConfig = StringTable.getInstance();
		featureFlags = AppConfig.getInstance();
		
		groupManager = GroupManager.getInstance();
		listChanged = false;
		saving = false;
		accInfo = ACCInfo.getInstance();
		
		// A missing OPEN_OSF_ALERT key and any first value other than "Y" both leave OSF alerts
		// off.
		if(session.getObject().containsInfoKey("OPEN_OSF_ALERT")) {	
			if(session.getObject().getInfo("OPEN_OSF_ALERT")[0].equals("Y")) {
				osfAlertEnabled = true;
			} else {
				osfAlertEnabled = false;
			}		
		} else {
			osfAlertEnabled = false;
		}
		
		
	}
	
	@Override
	public void onActivityReady() 
	{
		// Group names live in this private preference file under the key newGroupName, which the
		// rename dialog rewrites and uploadGroupNames reads.
		groupPrefs = getActivity().getSharedPreferences("SELF_GROUP_NAME", Context.MODE_PRIVATE);		
		
		// Only a first value of "Y" makes the list editable. A missing key or any other value
		// leaves renaming off.
		String[] strEditable = session.getObject().getInfo("CUSTOM_LIST_EDITABLE");
			
		if(strEditable == null)
		{
			customListEditable = false;
		}
		else
		{
			if(strEditable[0].equals("Y"))
			{
				customListEditable = true;
			}
			else if(strEditable[0].equals("N"))
			{
				customListEditable = false;
			}
			else
			{
				customListEditable = false;
			}
		}	
		
		alertManager = new AlertManager(getActivity());
		
		// The controller and the adapter hold the same WatchList object. Marks, reorders and
		// renames made through one are seen by the other and by saveAndRefresh.
		dataController = new ListDataController(listener.dataItem);
		listAdapter = new EditListAdapter(getActivity(), listener.dataItem);

		ProgressBarLayout layout = (ProgressBarLayout) getContainer();
		ViewGroup topArea = layout.getTopLayout();
		LinearLayout body = layout.getBody();		
		topArea.removeAllViews();
		body.removeAllViews();

		// topbar
		topBar = new ViewBinder(getActivity().getBaseContext(), R.layout.panel_topbar_customer_list_edit);
		
		
		// pnl_edit gets a click listener only when the list is editable, so it can never open the
		// rename dialog otherwise.
		if(customListEditable)
		{
			int[] ids = {R.id.btn_back, R.id.pnl_edit, R.id.pnl_header, R.id.pnl_list};
			topBar.setClickListeners(this, ids);                                                                                                    
		}
		else
		{
			int[] ids = {R.id.btn_back, R.id.pnl_header, R.id.pnl_list};
			topBar.setClickListeners(this, ids);
		}
				
		// Database record for this group; the rename dialog reads its name as the hint and writes
		// the new name back through it.
		groupData = groupManager.toRecord(listener.dataItem.id);
		
		// OSF groups hide the push switch unless OSF alerts are enabled. Every other case binds
		// the switch.
		if(listener.dataItem.type.equals("OSF") && !osfAlertEnabled)
		{
			topBar.getView().findViewById(R.id.pnl_push).setVisibility(View.GONE); 			
		}
		else
		{			
			AlertHelper.bindPushSwitch(getActivity(), topBar.getView());			
		}
		

		String title = listener.dataItem.name;

		int[] ids = {R.id.txt_header, R.id.btn_back};
		String[] texts = {title, appConfig.getString("CUSTOMER_TOP_TITLE")};
		topBar.setTexts(ids, texts, getDimensionPx(4));
		topArea.addView(topBar.getView());

		// body
		DratetoLinearLayout linearLayout = (DratetoLinearLayout)inflateView(R.layout.finance_list_edit_view2);
		
		quickView = linearLayout.findViewById(R.id.pnl_quick);
		quickView.setOnClickListener(this);
		
		categoryView = linearLayout.findViewById(R.id.pnl_category);
		categoryView.setOnClickListener(this);

		selectCountText = (TextView) linearLayout.findViewById(R.id.txt_select_count);	
		
		// When both counts are below 3 the text is set plainly. Otherwise it is fitted to the
		// screen width divided by 5 and by 3, plus 10 px, in portrait (1080 px gives 72 + 10 =
		// 82), or divided by 5 and by 4 in landscape (1920 px gives 96).
		if(listener.dataItem.normalCount < 3 && listener.dataItem.getCapacity() < 3)
		{
			selectCountText.setText(String.format("%d/%d", listener.dataItem.normalCount, listener.dataItem.getCapacity()));
		}
		else
		{
			if(isPortrait())
			{
				DisplayUtil.setTextWithWidth(selectCountText, String.format("%d/%d", listener.dataItem.normalCount, listener.dataItem.getCapacity()), 
						(int) (DisplayUtil.getScreenWidth(getActivity()) / 5.0F / 3.0F)+10, DisplayUtil.dpToPx(getActivity(), 20));
			}
			else
			{
				DisplayUtil.setTextWithWidth(selectCountText, String.format("%d/%d", listener.dataItem.normalCount, listener.dataItem.getCapacity()), 
						(int) (DisplayUtil.getScreenWidth(getActivity()) / 5.0F / 4.0F), DisplayUtil.dpToPx(getActivity(), 20));
			}
		}
		
		listView = (TouchInterceptor) linearLayout.findViewById(R.id.list);
		body.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		View listHeaderView = linearLayout.findViewById(R.id.pnl_header);
		voiceCountText = (TextView)linearLayout.findViewById(R.id.txt_voice_count);
		
		// The voice column and its (voiceCount/markLimit) counter appear only when prices are
		// shown and the group is not OSF.
		if(featureFlags.isShowPrices() && !listener.dataItem.type.equals("OSF"))
		{
			listHeaderView.findViewById(R.id.pnl_voice).setVisibility(View.VISIBLE);
			voiceCountText.setText(String.format("(%d/%d)", listener.dataItem.voiceCount, listener.dataItem.getMarkLimit()));
		}
		
		// Tablet layouts that allow alerts for this group get swipe handling and the alert and
		// news header columns. All other cases hide the indicators row.
		if(featureFlags.isTabletLayout() && (!listener.dataItem.type.equals("OSF") || osfAlertEnabled))
		{
			linearLayout.setOnTouchListener(touchListener);
			touchListener.init(getActivity(), swipeListener);		
			listHeaderView.findViewById(R.id.pnl_alert).setVisibility(View.VISIBLE);
			listHeaderView.findViewById(R.id.pnl_news).setVisibility(View.VISIBLE);
		}
		else
		{
			linearLayout.findViewById(R.id.indicators).setVisibility(View.GONE);
		}
		
		
		// The TouchInterceptor reports drags and drops to the adapter, which reorders rows.
		// Touches reach the adapter first, which passes them to the swipe detector only when no
		// drag is running.
		listView.setCacheColorHint(0);
		listView.setAdapter(listAdapter);
		listView.setOnTouchListener(listAdapter);		
		listView.setDropListener(listAdapter);
		listView.setDragListener(listAdapter);
		
		// After an upload on an earlier visit, the group is refreshed from the server; otherwise
		// rows are built from the local group.
		if (reloadOnReturn) 
		{
			dataController.loadFromServer();			
		} 
		else 
		{
			dataController.loadFromLocal();
		}
		
	}

	/**
	 * OSF groups use the overseas futures route, and every other type uses the default route.
	 * Quote, alert-list and alert-update requests all go through this.
	 */
	private INetworkHandle.RouteType routeType() 
	{
		return listener.dataItem.type.equals("OSF") ? INetworkHandle.RouteType.OVERSEASFUTURES
				: INetworkHandle.RouteType.DRATETO;
	}

	@Override
	public void markFinished()
	{
		// onEvent checks this flag and drops any reply that arrives after the page has finished.
		finished = true;
		
		if(popupMenu != null)
		{
			popupMenu.dismiss();
		}
		
		if(listAdapter != null)
		{
			listAdapter = null;
		}
		
		if(groupData != null)
		{
			groupData = null;
		}
		
		// Pending messages are removed because the redraw and alert messages call into
		// listAdapter, which was just cleared.
		dataController.cancelMessages();
	}
	
	/**
	 * Builds a fresh dialog view on every call, with the current group name as the hint. It
	 * attaches a watcher that checks each edit and records the result in nameValid and in the
	 * visibility of nameErrorText.
	 */
	private View createNameDialog()
	{
		if(nameDialogView != null)
		{
			nameDialogView = null;
		}
		
		if(nameEditText != null)
		{
			nameEditText = null;
		}
		
		nameDialogView = inflateView(R.layout.mtk_change_name_alert_dialog);
		nameErrorText = (TextView) nameDialogView.findViewById(R.id.name_error);
		prompt1Text = (TextView) nameDialogView.findViewById(R.id.prompt1);
		prompt2Text = (TextView) nameDialogView.findViewById(R.id.prompt2);
		nameEditText = (EditText) nameDialogView.findViewById(R.id.custom_alertdialog_view_edit);
		nameEditText.setHint(groupData.getGroupName());
		
		// Logged-in users get a limit of 20 units and others 10, with prompt text to match. A unit
		// is one character, and a CJK character counts as two.
		if(AppConfig.getInstance().isLoggedIn())
		{
			nameMaxLength = 20; 
			prompt1Text.setText("*最多輸入10個國字或20個英數字。");
			prompt2Text.setText("請勿使用半形特殊符號");
		}
		else
		{
			nameMaxLength = 10; 
			prompt1Text.setText("*最多輸入5個國字或10個英數字。");
			prompt2Text.setText("*請勿使用半形「=」、「;」、「:」及「@」特殊符號。");
		}
		
		nameEditText.addTextChangedListener(new TextWatcher() 
		{

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) 
			{
				String temp = s.toString().trim();
				// Trimmed length with each CJK character counted twice: "ab中文" has 4 characters
				// plus 2 wide ones, giving 6.
				nameCharCount = temp.length() + countWideChars(temp);

				// Matches only when every character lies outside the listed symbols, so "My List"
				// passes and "A&B" fails. Because of the +, an empty string never matches.
				Pattern pattern = Pattern.compile("[^/,'*:<>!~@#$%^&()+=?()\\\\\"|!\\[#$-]+");
				Matcher m;
				m = pattern.matcher(temp);

				// Blank or whitespace-only text is rejected first, whichever user type is signed
				// in.
				if (s.toString().trim().equals("")) 
				{
					nameErrorText.setVisibility(View.VISIBLE);
					nameErrorText.setText("欄位內容不可為空白");
					nameValid = false;
				} 
				else		
				{
					// Logged-in users are checked against the symbol pattern. Other users are
					// checked against ; = : and @, which also serve as separators in the
					// newGroupName preference, and then against the length limit.
					if(AppConfig.getInstance().isLoggedIn())
					{
						if(!m.matches())
						{
							nameErrorText.setVisibility(View.VISIBLE);
							nameErrorText.setText("群組名稱不可包含特殊符號");
							nameValid = false;
						}
						else
						{
							nameErrorText.setText("");
							nameErrorText.setVisibility(View.GONE);
							nameValid = true;
						}						
					}
					else
					{
						if(s.toString().indexOf(";") > -1 || s.toString().indexOf("=") > -1
								|| s.toString().indexOf(":") > -1 || s.toString().indexOf("@") > -1)
						{
							nameErrorText.setVisibility(View.VISIBLE);
							nameErrorText.setText("請勿使用特殊字元");
							nameValid = false;
						}						
						else
						{
							// Both branches compare against nameMaxLength, which already holds the
							// limit for the current login state.
							if(AppConfig.getInstance().isLoggedIn() && nameCharCount > nameMaxLength)
							{
								nameErrorText.setVisibility(View.VISIBLE);
								nameErrorText.setText("字數已超過限制");
								nameValid = false;
							}
							else if(!AppConfig.getInstance().isLoggedIn() && nameCharCount > nameMaxLength)
							{
								nameErrorText.setVisibility(View.VISIBLE);
								nameErrorText.setText("字數已超過限制");
								nameValid = false;
							}
							else 
							{
								nameErrorText.setText("");
								nameErrorText.setVisibility(View.GONE);
								nameValid = true;
							}							
						}
					}					
				}
			}

			public void afterTextChanged(Editable s) {

			}

			// counts CJK characters so that each one weighs as two
			private int countWideChars(String s) {
				int i;
				Pattern p1 = Pattern.compile("[\\u4e00-\\u9fa5]");
				Matcher m;
				m = p1.matcher(s);

				int count = 0;
				// The pattern has no capture groups, so groupCount is 0, and each match in the
				// range U+4E00 to U+9FA5 adds exactly one.
				while (m.find()) {
					for (i = 0; i <= m.groupCount(); i++) {
						count = count + 1;
					}
				}

				return count;
			}
		});

		return nameDialogView;
	}
	
	
	@Override
	public void onClick(View v) 
	{
		
		// Back saves first; saveAndRefresh ends in handleEditRetry, either directly or after the
		// upload reply, which then runs pendingAction.
		if (v.getId() == R.id.btn_back) 
		{
			reloadOnReturn = false;
			dataController.saveAndRefresh();
		} 
		else if (v.getId() == R.id.pnl_edit) 
		{	
			dialogShowing = true;
			// Taken before the dialog opens so the OK handler can tell whether the name actually
			// changed.
			final String originalName = groupData.getGroupName();
						
			AlertDialog.Builder dialogBuilder = UiStyleManager.getInstance().createDialogBuilder(getActivity());
            dialogBuilder.setIcon(getIconResource(200007)).setTitle("編輯自選群組名稱").setView(createNameDialog());
            
            // The positive button carries the CANCEL text and only closes the dialog; the negative
            // button carries the OK text and applies the rename.
            dialogBuilder.setPositiveButton(appConfig.getString("CANCEL"), new DialogInterface.OnClickListener()
	        {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					dialogShowing = false;
					dialog.dismiss();
				}
	        	
	        });
            
  			dialogBuilder.setNegativeButton(appConfig.getString("OK"), new DialogInterface.OnClickListener() 
  			{
  				@Override
  				public void onClick(DialogInterface dialog, int value) 
  				{
  					dialogShowing = false;
  					// The rename applies only while the error label is hidden, which the watcher
  					// sets only after text passes its checks.
  					if (nameErrorText != null && nameErrorText.getVisibility() == View.GONE) 
  					{
  						// An unchanged trimmed name only closes the dialog, without touching the
  						// database.
  						if (!originalName.equals(nameEditText.getText().toString().trim())) 
  						{
  							// Empty text puts the stored name back into the field instead of
  							// saving.
  							if (nameEditText.getText().toString().equals("")) 
  							{
  								nameEditText.setText(groupData.getGroupName());
  							} 
  							else 
  							{
								// Logged-in users: the name is stored in the database. On success
								// the adapter's group, the header and GroupManager's copy are
								// updated, and listChanged makes the next save upload.
								if (AppConfig.getInstance().isLoggedIn()) 
								{
									String strName = nameEditText.getText().toString().trim();
									groupData.setGroupName(strName);
									FinanceDatabaseHelper dbHelper = new FinanceDatabaseHelper(getActivity());
									boolean isSave = dbHelper.saveCustomListGroup(groupData);
									
									if(isSave)
									{
										listAdapter.group.name = strName;
										
										int[] ids = {R.id.txt_header, R.id.btn_back};
										String[] texts = {strName, appConfig.getString("CUSTOMER_TOP_TITLE")};
										topBar.setTexts(ids, texts, getDimensionPx(4));
                                       
	                                    groupManager.findGroupById(groupData.getGroupId()).name = groupData.getGroupName();                                           
	                                    listChanged = true;
									}
		                            else 
									{
		                            	UiStyleManager.showToast(getActivity(), "自選群組名稱修改失敗：資料庫存取異常", 4000);
									}											
								} 
								else 
								{
									// Other users go through the same steps and also rewrite the
									// newGroupName preference, a string of name<id>:<name> entries
									// joined by @.
									String strName = nameEditText.getText().toString().trim();
									groupData.setGroupName(strName);
									FinanceDatabaseHelper dbHelper = new FinanceDatabaseHelper(getActivity());
									boolean isSave = dbHelper.saveCustomListGroup(groupData);						

									if (isSave) 
									{	
										listAdapter.group.name = strName;
																			
										int[] ids = {R.id.txt_header, R.id.btn_back};
										String[] texts = {strName, appConfig.getString("CUSTOMER_TOP_TITLE")};
										topBar.setTexts(ids, texts, getDimensionPx(4));
										
										WatchList findGroup = groupManager.findGroupById(groupData.getGroupId());
										findGroup.name = groupData.getGroupName();

										String strResult = "";
										String str = groupPrefs.getString("newGroupName", "");

										// Existing entries are copied in order with only this
										// group's name replaced, and entries that do not split
										// into exactly two parts on ":" are dropped. Example:
										// "name1:Foo@name2:Bar", with group 2 renamed to Baz,
										// becomes "name1:Foo@name2:Baz".
										if (!str.equals("")) 
										{
											String[] split = str.split("@");

											int index = 1;
											for (int i = 0; i < split.length; i++) 
											{
												String[] groups = split[i].split(":");
												if (groups.length == 2) 
												{
													if (groups[0].equals("name" + groupData.getGroupId())) 
													{
														if (index == 1) 
														{
															strResult += groups[0] + ":" + groupData.getGroupName();
														} 
														else 
														{
															strResult += "@" + groups[0] + ":" + groupData.getGroupName();
														}
														index++;
													}
													else 
													{
														if (index == 1) 
														{
															strResult += groups[0] + ":" + groups[1];
														} 
														else 
														{
															strResult += "@" + groups[0] + ":" + groups[1];
														}
														index++;
													}
												}
											}
										}
										else 
										{
											// With no stored names, entries for ids 1 to 5 are
											// built. The edited group gets its new name, and each
											// other id gets the default prefix plus
											// toChineseNumeral(i), so id 3 becomes name3:自選群組三.
											for (int i = 1; i <= 5; i++) 
											{
												if (String.valueOf(i).equals(groupData.getGroupId())) 
												{
													if (i != 1) 
													{
														strResult += "@name" + i + ":" + findGroup.name;
													} 
													else 
													{
														strResult += "name" + i + ":" + findGroup.name;
													}
												} 
												else 
												{
													String temp = toChineseNumeral(i);

													if (i != 1) 
													{
														strResult += "@name" + i + ":" + "自選群組" + temp;
													} 
													else 
													{
														strResult += "name" + i + ":" + "自選群組" + temp;
													}
												}
											}
										}

										// commit writes synchronously, so the string is stored
										// before the dialog closes and before any later
										// uploadGroupNames reads it.
										groupPrefs.edit().putString("newGroupName", strResult).commit();
									
	                                    listChanged = true;
									} 
									else 
									{
										UiStyleManager.showToast(getActivity(), "自選群組名稱修改失敗：資料庫存取異常", 4000);
									}

								}

  							}
  							dialog.dismiss();
  						} 
  						else 
  						{
  							dialog.dismiss();

  						}

  					} 
  					else 
  					{
  						// While the error label shows, the dialog is dismissed only if the last
  						// check passed.
  						if (nameValid) 
  						{
  							dialog.dismiss();
  						}
  					}
  				}
  			});
  			
  			dialogBuilder.show();

		} 
		else if (v.getId() == R.id.pnl_list || v.getId() == R.id.pnl_header)
		{	
			// A BROKER_SWITCH_FLAG of "Y" puts the popup in local group mode, and IBT accounts get
			// cloud actions turned off. Picking a group is reported to alertCallback.
			String[] BROKER_SWITCH_FLAG = session.getObject().getInfo("BROKER_SWITCH_FLAG");
            popupMenu = new GroupListPopup(getActivity(), alertCallback);
            
            if (BROKER_SWITCH_FLAG != null && BROKER_SWITCH_FLAG[0].toString().equals("Y")) 
            {
                popupMenu.setLocalGroupMode(true);
            }
            
            if (ACCInfo.getInstance().getAccountType().equals("IBT")) 
            {
                popupMenu.setCloudEnabled(false);
            }
            
            popupMenu.populateGroups();
			popupMenu.showAt(v);
		} 
		else if (v.getId() == R.id.pnl_category) 
		{	
			// The adapter's group, including unsaved edits, becomes the request data. OSF groups
			// use a different request code than other groups.
			listener.dataItem = listAdapter.group;
			requestWithCallback(listener.dataItem.type.equals("OSF") ? 100033 : 100032, listener);
		} 
		else if (v.getId() == R.id.pnl_quick) 
		{	
			// dataController is the popup's result listener, and its onStocksPicked applies the
			// choices to the group. The popup gets a copy of the group, not the group being
			// edited.
			QuickAddStockPopup quickAddStockPopup = new QuickAddStockPopup(getActivity());
			quickAddStockPopup.setDismissCallback(dataController);		
			quickAddStockPopup.show(session, listener.dataItem.copy());
			quickAddStockPopup.showAt(v);
		} 
	} 

	/**
	 * Every key event is handled like the back button: the list is saved and true is returned.
	 */
	@Override
	public boolean onKeyDown(KeyEvent key_code) 
	{

		reloadOnReturn = false;
		dataController.saveAndRefresh();		
		return true;
	}
	
	/**
	 * Maps 1 to 5 to Chinese numerals for default group names; any other number gives an empty
	 * string.
	 */
	private String toChineseNumeral(int n) {
		String temp = "";
		switch (n) {
		case 1:
			temp = "一";
			break;
		case 2:
			temp = "二";
			break;
		case 3:
			temp = "三";
			break;
		case 4:
			temp = "四";
			break;
		case 5:
			temp = "五";
		}
		return temp;
	}

	/**
	 * Reopens the rename dialog after a layout change by clicking pnl_edit again, which builds a
	 * new dialog view and new handlers.
	 */
	@Override
	public void onLayoutChanged(int wDP, int hDP) {
		if(dialogShowing){
			topBar.getView().findViewById(R.id.pnl_edit).performClick();
		}
		
	}
	
	/**
	 * Only the dialog-open flag goes into the bundle; the text typed so far is not kept.
	 */
	@Override
	public void onSaveState(Bundle state) {
		state.putBoolean("dialogState", dialogShowing);
	}
	
	@Override
	public void onRestoreState(Bundle state) {
		super.onRestoreState(state);
		this.dialogShowing = state.getBoolean("dialogState");
	}
	
	/**
	 * Loads quotes and alert rules for the group's stocks, applies quick-add results, saves and
	 * uploads edits, and sends alert changes. Every reply comes through onEvent and is applied on
	 * messageHandler.
	 */
	private class ListDataController implements EventListener,
	QuickAddStockPopup.ResultListener
	{

		/**
		 * Unique stock codes that already have alert rules, built from the GETALERTS reply and
		 * kept current as rules are added or cleared. setAlert passes it to canAddRule.
		 */
		private ArrayList<String> loadFromServer;
		private WatchList group;
		/**
		 * One NoticeList per group item, in the same order as group.items; the adapter draws both
		 * lists by index.
		 */
		private ArrayList<NoticeList> alertItems = new ArrayList<NoticeList>();

		/**
		 * Quotes and alerts can arrive in either order, and the redraw message is posted only once
		 * both flags are set.
		 */
		private boolean quotesLoaded = false;
		private boolean alertsLoaded = false;

		/**
		 * Action run by handleEditRetry, or by message 7, when a save finishes. RowClickListener
		 * and onFling set it to 100130 together with a stock code.
		 */
		private int pendingAction = 100015;
		/**
		 * Holds the product and rule of the alert request in flight, so the SETALERTS reply knows
		 * what to add or clear.
		 */
		private RuleState alertState = new RuleState();

		/**
		 * Message codes: 0 quotes, 1 alert rules, 2 redraw, 3 error text, 4 user message, 5 run
		 * pendingAction, 6 alert change confirmed, 7 run pendingAction after a failed cloud sync.
		 * The handler runs on the looper of the thread that built this controller.
		 */
		private Handler messageHandler = new Handler() 
		{

			@Override
			public void handleMessage(Message msg) 
			{
				if (msg.what == 0) 
				{
					DratetoLog.logDebug("handler.handleMessage GET_STK");
					RequestPacket resp = (RequestPacket) msg.obj;
					// Quotes are matched to rows by stock code, and a code with no row is skipped.
					updateQuotes(resp.itemArray);
					quotesLoaded = true;

					if (isLoadComplete()) {
						sendEmptyMessage(2);
					}
				} 
				else if (msg.what == 1) 
				{
					DratetoLog.logDebug("handler.handleMessage GET_ALERTS");

					try {
						RequestPacket resp = (RequestPacket) msg.obj;
						// Each rule is attached to the first row whose code equals its key. If
						// parsing throws, an error message is posted instead, alertsLoaded stays
						// false and the redraw never runs.
						ArrayList<AlertRule> temp = AlertManager.parseAlertRules(resp.cachedBytes);
						for (AlertRule rule : temp) 
						{
							for (NoticeList notice : alertItems)
							{
								if (notice.getCode().equals(rule.key))
								{
									notice.addItem(rule);
									break;
								}
							}
						}

						loadFromServer = AlertHelper.uniqueStockCodes(temp);
						alertsLoaded = true;

						if (isLoadComplete()) 
						{
							sendEmptyMessage(2);
						}
					} 
					catch (Exception e)
					{
						messageHandler.sendMessage(messageHandler.obtainMessage(3, "AlertManager parseAlertRules exception"));					
					}

				} 
				else if (msg.what == 2) 
				{	
					DratetoLog.logDebug("handler.handleMessage UPDATE");
					hideProgress();
					stopLoading();
					// Rows reach the adapter only here, so getCount stays 0 until a load
					// completes.
					listAdapter.setItems(alertItems);
					listAdapter.notifyDataSetChanged();
				} 
				else if (msg.what == 3) 
				{
					showProgressMessage((String) msg.obj);	
					stopLoading();
				} 
				else if (msg.what == 4) 
				{
					String strMessage = (String) msg.obj;
					sendMessageWithCode(strMessage, 0);
				} 
				else if (msg.what == 5) 
				{
					handleEditRetry();
				} 
				else if (msg.what == 6) 
				{
					RuleState state = (RuleState) msg.obj;					
					NoticeList product = state.getProduct();
					AlertRule rule = state.getRule();

					// State 1 adds the rule, adds its code to loadFromServer and turns the push
					// switch on. State 2 removes the product's marked rules and drops its code
					// once none remain.
					switch (state.getState()) 
					{
						case 1:
							product.addItem(rule);
							listAdapter.notifyDataSetChanged();
							stopLoading();
							AlertHelper.addUniqueCode(loadFromServer, rule);							
							AlertHelper.enablePushSwitch(topBar.getView());
						break;

						case 2:
							product.removeMarked();
							listAdapter.notifyDataSetChanged();
							stopLoading();
														
							if(product.getItems().size() <= 0)
							{
								AlertHelper.removeCode(loadFromServer, product.getCode());
							}
						break;
					}
				} 
				else if (msg.what == 7) 
				{
					// Same switch as handleEditRetry, reached when cloud sync fails, so the
					// pending action still runs although no upload was sent.
					switch (pendingAction) 
					{
						case 100015:
							registerListener(null);
						break;

						case 100130:
							Request request = new Request(listAdapter.pendingStockCode);
							request.dataItem = listAdapter.group;
							requestWithCallback(100130, request);
						break;

						default:
						break;
					}
				}
			};
		};

		private ListDataController(WatchList group) {
			this.group = group;
		}

		private boolean isLoadComplete() {
			return quotesLoaded && alertsLoaded;
		}

		/**
		 * Asks for the server copy using GroupManager's modify time; the reply comes back through
		 * onEvent like the others.
		 */
		private void loadFromServer() {
			showLoading(appConfig.getString("DATA_LOAD"));
			String timeText = groupManager.getModifyTimeText();
			session.getNetwork().subscribeTopic(this, RequestBuilder.getInstance().buildTimeQuery(timeText), "STK", 100000);
		}

		private void loadFromLocal() {
			showLoading(appConfig.getString("DATA_LOAD"));
			// Resets rows and both flags so a repeat load, such as after a quick add, starts from
			// nothing.
			alertItems.clear();		
			quotesLoaded = false;
			alertsLoaded = false;
			ArrayList<WatchItem> items = group.items;
			ArrayList<String> stockCodes = new ArrayList<String>();
			for (WatchItem item : items) 
			{
				NoticeList noticeList = new NoticeList(item.code);
				alertItems.add(noticeList);
				stockCodes.add(item.code);
			}

			// An empty group sends no requests and only stops the loading indicator.
			if (stockCodes == null || stockCodes.size() == 0) {
				stopLoading();
				return;
			}

			requestQuotes(stockCodes);
			requestAlerts();
		}

		private void requestQuotes(ArrayList<String> codes) 
		{
			String joined = PriceFormatter.getInstance().joinCodes(codes);
			session.getNetwork().subscribeTopicRoute(this,
					RequestBuilder.getInstance().buildQuoteRequest(joined), "STK", 100000, 1, routeType());
		}

		private void requestAlerts() 
		{
			// Without alert columns no alert request is sent, and alertsLoaded is set at once so
			// the quotes alone complete the load.
			if(featureFlags.isTabletLayout() && (!group.type.equals("OSF") || osfAlertEnabled))
			{
				String whereClause = RequestBuilder.getInstance().queryList("");
				session.getNetwork().subscribeTopicRoute(this,
						whereClause, "STK", 100000, 1, routeType());
			}
			else
			{
				alertsLoaded = true;
			}			
		}

		/**
		 * Selected items are added with voice off if absent; unselected items are removed together
		 * with their alert row. Counts are redrawn, and additions reload everything so new rows
		 * get quotes, while removals only redraw.
		 */
		@Override
		public void onStocksPicked(ArrayList<StockPickItem> items) 
		{
			if (items == null || items.size() <= 0) return;

			boolean updated = false;
			boolean added = false;	
			
			for (StockPickItem item : items) 
			{
				if (item.isSelected()) 
				{
					WatchItem stock = new WatchItem(item.getName());
					stock.voice = false;
					if (group.addIfAbsent(stock)) 
					{
						updated = true;
						added = true;
					}
				}
				else
				{
					if (group.removeByName(item.getName())) 
					{
						for(int i=0; i < alertItems.size(); i++)
						{
							if(alertItems.get(i).getCode().equals(item.getName()))
							{								
								alertItems.remove(i);			
								break;
							}							
						}	
						updated = true;
					}
				}
			}

			if (updated)
			{
				if(listener.dataItem.normalCount < 3 && listener.dataItem.getCapacity() < 3)
				{
					selectCountText.setText(String.format("%d/%d", listener.dataItem.normalCount, listener.dataItem.getCapacity()));
				}
				else
				{
					if(isPortrait())
					{
						DisplayUtil.setTextWithWidth(selectCountText, String.format("%d/%d", listener.dataItem.normalCount, listener.dataItem.getCapacity()), 
								(int) (DisplayUtil.getScreenWidth(getActivity()) / 5.0F / 3.0F)+10, DisplayUtil.dpToPx(getActivity(), 20));
					}
					else
					{
						DisplayUtil.setTextWithWidth(selectCountText, String.format("%d/%d", listener.dataItem.normalCount, listener.dataItem.getCapacity()), 
								(int) (DisplayUtil.getScreenWidth(getActivity()) / 5.0F / 4.0F), DisplayUtil.dpToPx(getActivity(), 20));
					}
				}
				
				voiceCountText.setText(String.format("(%d/%d)", listener.dataItem.voiceCount, group.getMarkLimit()));
				
				if (added)
					loadFromLocal();
				else
					listAdapter.notifyDataSetChanged();
			}
		}

		/**
		 * Drops marked rows, then uploads only when the items differ from GroupManager's stored
		 * group, a rename happened, or an earlier save set saving. Otherwise message 5 runs
		 * pendingAction at once.
		 */
		private void saveAndRefresh() 
		{
			showLoading(appConfig.getString("DATA_LOAD"));
			listAdapter.group.removeMarked();
			// Their alert rows go too, so rowItems stays in line with group.items.
			for (int i = alertItems.size() - 1; i >= 0; i--)
			{
				// Walking from the end means removing index i never shifts an entry that has not
				// been checked yet.
				if (listAdapter.group.findByName(alertItems.get(i).getCode()) == null)
				{
					alertItems.remove(i);
				}
			}

			if (!groupManager.findGroupById(listAdapter.group.id).sameItems(
			listAdapter.group)
			|| listChanged 
			|| saving) 
			{
				saving = true;

				// The timestamp and the filtered serialization are taken before updateGroup
				// replaces GroupManager's stored group.
				listAdapter.group.setTimestamp(System.currentTimeMillis());
				syncCode = groupManager.serializeReplacingGroupFiltered(listAdapter.group);
				groupManager.updateGroup(listAdapter.group);

				// When the cloud page is available, cloud sync runs first. Success uploads the
				// names, and failure posts message 7 to run pendingAction without uploading.
				if (groupManager.pageListener != null && groupManager.pageListener.canLoadPage(GroupManager.CloudListPageType.FINANCE_LIST_EDIT)) 
				{
					GroupManager.OnFinishedListener callback = new GroupManager.OnFinishedListener() 
					{
						@Override
						public void onFinished(boolean result) 
						{
							if (result) 
							{
								messageHandler.sendMessage(messageHandler.obtainMessage(4, "雲端自選上傳成功"));
								uploadGroupNames();
							} 
							else 
							{
								messageHandler.sendMessage(messageHandler.obtainMessage(4, "雲端自選上傳失敗"));
								messageHandler.sendEmptyMessage(7);
							}
						}
					};

					groupManager.pageListener.sync(callback, GroupManager.CloudListSyncType.UPLOAD_BY_EDITPAGE);
					
				} 
				else 
				{
					uploadGroupNames();
				}
				
			} 
			else 
			{
				messageHandler.sendEmptyMessage(5);
			}
		}
				
		/**
		 * Sends the group and all stored group names in one sync request, then sets reloadOnReturn
		 * so the next visit loads from the server.
		 */
		private void uploadGroupNames() 
		{
			String timeText = listAdapter.group.getTimeText();

			StringBuffer param = new StringBuffer();
			String str = groupPrefs.getString("newGroupName", "");

			if (!str.equals("")) 
			{
				// Names are taken in stored order, renumbered from 1 and URL-encoded as UTF-8:
				// "name1:A@name2:B" becomes "name1:A@name2:B@", with a trailing @.
				String[] split = str.split("@");
				String[] groupName = new String[split.length];

				int i = 0;

				for (String s : split) 
				{
					String[] groups = s.split(":");

					if (groups.length == 2) 
					{
						groupName[i] = groups[1];
					}
					i++;

				}

				try 
				{
					for (i = 0; i < groupName.length; i++) 
					{
						String temp = URLEncoder.encode(groupName[i], "UTF-8");
						param.append("name").append(String.valueOf(i + 1)).append(":").append(temp).append("@");
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}

			// The request body is the group serialization followed directly by the name
			// parameters.
			String dsc = groupManager.serializeReplacingGroup(listAdapter.group) + param.toString();
			
			session.getNetwork().subscribeTopic(this, RequestBuilder.getInstance().buildSyncRequest(timeText, dsc, syncCode), "STK", 100000);
			syncCode = "";
			reloadOnReturn = true;

		}

		private void updateQuotes(StockData[] items) {
			for (StockData item : items) 
			{
				for (NoticeList gridItem : alertItems) 
				{
					if (gridItem.getCode().equals(item.stockCode)) 
					{
						gridItem.setConfig(item);
						break;
					}
				}
			}
		}
		
		
		/**
		 * Removes every code the handler uses, 0 through 7, so nothing queued runs after the page
		 * finishes.
		 */
		public void cancelMessages() 
		{
			messageHandler.removeMessages(0);
			messageHandler.removeMessages(1);
			messageHandler.removeMessages(2);
			messageHandler.removeMessages(3);
			messageHandler.removeMessages(4);
			messageHandler.removeMessages(5);
			messageHandler.removeMessages(6);
			messageHandler.removeMessages(7);			
		}

		/**
		 * Every reply needs errorFlag and status both 0; failures post message 3 with the server
		 * text. GETSTK, GETALERTS and SETALERTS are matched ignoring case, the other tokens
		 * exactly, and unknown tokens are ignored.
		 */
		@Override
		public void onEvent(RequestPair trans) 
		{
			if (finished)
				return;

			RequestPacket response = trans.info;

			if (response == null || response.token == null)
				return;

			if (response.token.equalsIgnoreCase("GETSTK")) 
			{
				if (response.errorFlag == 0 && response.status == 0)
				{
					messageHandler.sendMessage(messageHandler.obtainMessage(0, response));
				}
				else
				{
					messageHandler.sendMessage(messageHandler.obtainMessage(3, response.message));
				}
			} 
			else if (response.token.equalsIgnoreCase("GETALERTS")) 
			{
				if (response.errorFlag == 0 && response.status == 0)
				{
					messageHandler.sendMessage(messageHandler.obtainMessage(1, response));
				}
				else
				{
					messageHandler.sendMessage(messageHandler.obtainMessage(3, response.message));
				}
			} 
			else if (response.token.equalsIgnoreCase("SETALERTS")) 
			{
				if (response.errorFlag == 0 && response.status == 0)
				{
					// A copy is posted because alertState is reset right after, before the handler
					// runs.
					messageHandler.sendMessage(messageHandler.obtainMessage(6, alertState.copy()));
				}
				else
				{
					messageHandler.sendMessage(messageHandler.obtainMessage(3, response.message));
				}
				
				alertState.reset();
			} 
			else if (response.token.equals("GETGSTKS")) 
			{
				if (response.errorFlag == 0 && response.status == 0) 
				{
					boolean valid = false;
					if (listener.dataItem != null&& response.groupStocks != null)
					{
						String gText = response.groupStocks;
						// groupStocks holds "@"-separated "name:code,code,…" entries. The save
						// counts as valid only when this group's entry lists codes that are all
						// present locally and groupSerial parses as a 14-digit yyyyMMddHHmmss
						// stamp.
						String[] gInfo = gText.split("@");

						
						for (String element : gInfo) 
						{
							String[] item = element.split(":");

							if (item.length == 2)
							{
								String gName = item[0];
								String[] info = item[1].split(",");

								if (group.id.equals(gName))
								{
									if (group.containsAll(info)) 
									{
										try 
										{
											long timestamp = new SimpleDateFormat("yyyyMMddHHmmss").parse(response.groupSerial).getTime();
											group.setTimestamp(timestamp);
											groupManager.updateGroup(group); 
											valid = true;
										} 
										catch (ParseException e) 
										{
											e.printStackTrace();
										}
									}
								}
							}
						}
					}

					// A valid reply ends like an unchanged save, by running pendingAction. Any
					// other outcome rebuilds the rows from local data.
					if (valid)
					{
						messageHandler.sendMessage(messageHandler.obtainMessage(4, appConfig.getString("EDIT_CUSTOMER_COMPLETE")));
						messageHandler.sendEmptyMessage(5);
					}
					else
					{
						messageHandler.sendMessage(messageHandler.obtainMessage(4, appConfig.getString("EDIT_CUSTOMER_FAIL")));
						loadFromLocal();
					}
				}
				else
				{
					messageHandler.sendMessage(messageHandler.obtainMessage(3, response.message));
					loadFromLocal();
				}
				reloadOnReturn = false;
			} 
			else if (response.token.equals("SETGSTKS")) 
			{
				if (response.errorFlag == 0 && response.status == 0) 
				{
					// The completion or failure message shows only when no cloud sync page is
					// active, because the cloud callback already posted its own result.
					if ((groupManager.pageListener != null && !groupManager.pageListener.canLoadPage(GroupManager.CloudListPageType.FINANCE_LIST_EDIT)) || groupManager.pageListener == null) 
					{
						messageHandler.sendMessage(messageHandler.obtainMessage(4, appConfig.getString("EDIT_CUSTOMER_COMPLETE")));
					}

					messageHandler.sendEmptyMessage(5);
				} 
				else 
				{
					if ((groupManager.pageListener != null && !groupManager.pageListener.canLoadPage(GroupManager.CloudListPageType.FINANCE_LIST_EDIT)) || groupManager.pageListener == null) 
					{
						messageHandler.sendMessage(messageHandler.obtainMessage(4, appConfig.getString("EDIT_CUSTOMER_FAIL")));
					}

					messageHandler.sendMessage(messageHandler.obtainMessage(3, response.message));
				}
				reloadOnReturn = false;
			} 
			else if (response.token.equals("GETSTKGRP"))
			{
				// Success also runs pendingAction, and every outcome clears reloadOnReturn.
				if (response.errorFlag == 0 && response.status == 0)
				{	
					messageHandler.sendEmptyMessage(5);
				}
				else
				{
					messageHandler.sendMessage(messageHandler.obtainMessage(3, response.message));	
				}

				reloadOnReturn = false;
			}

		}

		/**
		 * Returns without a request when AlertHelper reports a duplicate or canAddRule refuses the
		 * rule. Otherwise it records the pair, shows loading and sends the update.
		 */
		private void setAlert(NoticeList product, AlertRule rule) 
		{
			if (!AlertHelper.checkDuplicate(getActivity(), product, rule)) 
			{
				return;
			}

			if (!AlertHelper.canAddRule(getActivity(), loadFromServer, rule))
			{
				return;
			}

			alertState.setProductRule(product, rule);
			showLoading(appConfig.getString("DATA_LOAD"));
			requestAlertUpdate(session, this, product, rule);
		}

		/**
		 * Records only the product, not a rule, and sends the update with a null rule.
		 */
		private void resetAlerts(NoticeList product) 
		{
			alertState.setProduct(product);
			showLoading(appConfig.getString("DATA_LOAD"));
			requestAlertUpdate(session, this, product, null);
		}

		public void requestAlertUpdate(ScreenContext session, EventListener listener, NoticeList product, AlertRule rule)
		{		
			String whereClause = null;
			ArrayList<AlertRule> items = product.getItems();	
			AlertRule temp = null;
			
			// Key and alias come from the product's first existing rule, or from the new rule when
			// the product has none.
			if (items.size() > 0)
			{
				temp = items.get(0);			
			}
			else
			{
				temp = rule;
			}
				
           
			if (CustomListEditPage.this.listener.dataItem.type.equals("OSF")) 
			{		
								
				// OSF requests need the quote's scale factor and previous close, and both fall
				// back to "1" when missing.
				String scaleFactor = ResponseParser.getScaleFactor(product.getConfig()) != null ? ResponseParser.getScaleFactor(product.getConfig()) : "1";
				String prevClose = product.getConfig().prevClose != null ? product.getConfig().prevClose : "1";
					
				String contents = AlertManager.buildRuleStringForEntry(items, rule, product.getConfig());				
				whereClause = RequestBuilder.getInstance().buildOverseasAlertRequest(temp.key,contents,temp.alias,scaleFactor,prevClose);
			} 
			else
			{
				String contents = AlertManager.buildRuleString(items, rule);
				whereClause = RequestBuilder.getInstance().buildRuleRequest(temp.key, temp.alias, contents);
			}
			
			session.getNetwork().subscribeTopicRoute(listener, whereClause, "STK", 100000, 1, routeType());
		}

		/**
		 * 100015 calls registerListener(null). 100130 opens a request for the stock in
		 * pendingStockCode on the edited group. Any other value does nothing.
		 */
		private void handleEditRetry() 
		{
			switch (pendingAction) 
			{
				case 100015:
					registerListener(null);
				break;

				case 100130:
					Request request = new Request(listAdapter.pendingStockCode);
					request.dataItem = listAdapter.group;
					requestWithCallback(100130, request);
				break;
			}
		}

	}
	
	/**
	 * One is made per drawn row and bound to the group and the row index at bind time.
	 */
	private class RowClickListener implements View.OnClickListener {

		private WatchList rowGroup;
		private int position = 0;

		public RowClickListener(WatchList group, int position) {
			this.rowGroup = group;
			this.position = position;
		}

		@Override
		public void onClick(View v) 
		{

			if (v.getId() == R.id.pnl_left) 
			{
				// Toggling a mark changes the counts, so the count label is rebuilt with the same
				// sizing rule as in onActivityReady.
				rowGroup.toggleMark(position);
				
				if(listener.dataItem.normalCount < 3 && listener.dataItem.getCapacity() < 3)
				{
					selectCountText.setText(String.format("%d/%d", listener.dataItem.normalCount, listener.dataItem.getCapacity()));
				}
				else
				{
					if(isPortrait())
					{
						DisplayUtil.setTextWithWidth(selectCountText, String.format("%d/%d", listener.dataItem.normalCount, listener.dataItem.getCapacity()), 
								(int) (DisplayUtil.getScreenWidth(getActivity()) / 5.0F / 3.0F)+10, DisplayUtil.dpToPx(getActivity(), 20));
					}
					else
					{
						DisplayUtil.setTextWithWidth(selectCountText, String.format("%d/%d", listener.dataItem.normalCount, listener.dataItem.getCapacity()), 
								(int) (DisplayUtil.getScreenWidth(getActivity()) / 5.0F / 4.0F), DisplayUtil.dpToPx(getActivity(), 20));
					}
				}
				listAdapter.notifyDataSetChanged();				
			} 
			else if (v.getId() == R.id.pnl_voice) 
			{
				// toggleVoiceAt returns false when the voice limit is reached, and a message then
				// states the limit.
				if (rowGroup.toggleVoiceAt(position)) 
				{
					voiceCountText.setText(String.format("(%d/%d)", rowGroup.voiceCount, rowGroup.getMarkLimit()));
					listAdapter.notifyDataSetChanged();		
				} 
				else 
				{
					sendMessageWithCode(appConfig.getStringWithArg("REACH_MAX_VOICE", String.valueOf(rowGroup.getMarkLimit())), 0);
				}
			} 
			else if (v.getId() == R.id.pnl_alert) 
			{
				// Opening alerts saves the list first; pendingAction 100130 and this row's code
				// make the end of the save open the request.
				dataController.pendingAction = 100130;
				listAdapter.pendingStockCode = rowGroup.items.get(position).code;
				dataController.saveAndRefresh();
			} 
			else if (v.getId() == R.id.pnl_news) 
			{
				
				// When findOrCreateRule fills items, the row already has rules and they are reset;
				// otherwise a valid new rule is set.
				NoticeList product = listAdapter.getRowItem(position);
				
				if (product.getCode().length() > 0) 
				{
					ArrayList<AlertRule> items = new ArrayList<AlertRule>();
					AlertRule rule = AlertHelper.findOrCreateRule(alertManager, product, items);
					
					if (items.size() > 0) 
					{
						dataController.resetAlerts(product);
					} 
					else if (rule != null && rule.isValid()) 
					{
						dataController.setAlert(product, rule);
					}
				}
			}
		}
	}
	
	/**
	 * Draws rows by index from both group.items and rowItems, and moves entries in both during a
	 * drag so they stay aligned.
	 */
	private class EditListAdapter extends BaseAdapter implements View.OnTouchListener, TouchInterceptor.DragListener, TouchInterceptor.DropListener
	{
		private boolean dragging = false;
		private int dragPosition = -1;
		private WatchList group = null;
		private ArrayList<NoticeList> rowItems = null;
		/**
		 * Stock code that handleEditRetry and message 7 use for action 100130 after a save.
		 */
		private String pendingStockCode = null;

		public EditListAdapter(Context context, WatchList item) {
			super();
			group = item;
		}

		public void setItems(ArrayList<NoticeList> items) {
			rowItems = items;
		}

		@Override
		public int getCount() {
			return rowItems == null ? 0 : rowItems.size();
		}

		@Override
		public Object getItem(int position) {
			return getRowItem(position);
		}

		public NoticeList getRowItem(int position) {
			return rowItems == null ? null : rowItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View view = convertView;

			if (view == null) 
			{
				view = inflateViewInGroup(R.layout.panel_stock_edit_row, parent, false);
			}

			int fontColor;
			// group.items and rowItems must have the same length and order at this point.
			WatchItem row = group.items.get(position);
			NoticeList rowItem = rowItems.get(position);
			((TextView) view.findViewById(R.id.txt_order)).setText(String.format("%02d", position + 1));

			TextView txtName = (TextView) view.findViewById(R.id.txt_name);
			String txt = "";
			String insertText = null;
			StockData config = rowItem.getConfig();
			
			if (config != null) 
			{
				// A quote with errorText set is drawn in red with that text appended. No quote at
				// all gives red, empty text.
				if (config.errorText != null) 
				{				
					fontColor = Color.RED;
					txt = config.shortName + ", " + config.errorText;
				} 
				else 
				{
					fontColor = Color.WHITE;
					txt = config.shortName;
					
					// insertText is the name with a line break added for this market type, or null
					// when nothing changed. It is stored as the view's tag.
					insertText = TradeUiHelper.insertContractLineBreak(txt, config.marketType);
					
					if(config.shortName.equals(insertText))
					{
						insertText = null;
					}					
				}
			}
			else
			{
				fontColor = Color.RED;
			}
			
			txtName.setTag(insertText);
			
			// Name width is a quarter of the screen in portrait and a third in landscape, minus 5
			// dp.
			if(isPortrait())
			{
				DisplayUtil.setTextWithWidthAndColor(txtName, txt, 
					(int) (DisplayUtil.getScreenWidth(getActivity()) / 4.0F - DisplayUtil.dpToPx(getActivity(), 5)), 
					DisplayUtil.dpToPx(getActivity(), 10), fontColor);	
			}
			else
			{
				DisplayUtil.setTextWithWidthAndColor(txtName, txt, 
					(int) (DisplayUtil.getScreenWidth(getActivity()) / 3.0F - DisplayUtil.dpToPx(getActivity(), 5)), 
					DisplayUtil.dpToPx(getActivity(), 10), fontColor);
			}

			// A new listener per bind keeps the position current when views are recycled.
			RowClickListener listener = new RowClickListener(group, position);
			View pnlLeft = view.findViewById(R.id.pnl_left);
			pnlLeft.setOnClickListener(listener);
			view.findViewById(R.id.img_delete).setSelected(row.marked);

			if(featureFlags.isShowPrices() && !CustomListEditPage.this.listener.dataItem.type.equals("OSF"))
			{
				view.findViewById(R.id.pnl_voice).setOnClickListener(listener);	
				view.findViewById(R.id.pnl_voice).setVisibility(View.VISIBLE);	
				view.findViewById(R.id.img_voice).setSelected(row.voice);			
			}
			else
			{
				view.findViewById(R.id.pnl_voice).setVisibility(View.GONE);	
			}

			LinearLayout alertArea = (LinearLayout) view.findViewById(R.id.pnl_alert);
			LinearLayout newsArea = (LinearLayout) view.findViewById(R.id.pnl_news);			
			
			if(featureFlags.isTabletLayout() && (!CustomListEditPage.this.listener.dataItem.type.equals("OSF") || osfAlertEnabled))
			{
				alertArea.setVisibility(View.VISIBLE);
				
				if(config != null)
				{	
					// Alerts cannot be opened for a row with errorText set, or with no market or
					// product type.
					if(config.errorText != null || config.marketType == null|| config.productType == null)
					{
						alertArea.setOnClickListener(null);
					}
					else
					{
						alertArea.setOnClickListener(listener);
					}
				}
				else
				{
					alertArea.setOnClickListener(null);
				}
				
				TextView txtAlert = (TextView) view.findViewById(R.id.txt_alert);
				// Zero visible rules shows a disabled, empty label; any other count is shown as
				// text.
				int count = rowItem.countVisible(false);
				if (count == 0)
				{
					txtAlert.setEnabled(false);
					txtAlert.setText(null);
				}
				else
				{
					txtAlert.setEnabled(true);
					txtAlert.setText(String.valueOf(count));
				}
				
				
				boolean rulesReady = false;
				
				if(config != null)
				{
					rulesReady = AlertHelper.isRulesReady(alertManager, rowItem);
				}
			
				AlertHelper.setAddNewsState(newsArea.findViewById(R.id.img_news), rowItem.getItems(), rulesReady);
				newsArea.setVisibility(View.VISIBLE);
				// News accepts clicks only when isRulesReady holds, and that is checked only when
				// the row has a quote.
				newsArea.setOnClickListener(rulesReady ? listener : null);
			
			}
			else
			{
				alertArea.setVisibility(View.GONE);
				newsArea.setVisibility(View.GONE);
			}
			
			// The row being dragged is drawn invisible, so only the dragged image shows at its
			// place.
			if (dragPosition == position) 
			{
				view.setVisibility(View.INVISIBLE);
			} 
			else 
			{
				view.setVisibility(View.VISIBLE);
			}

			return view;
		}

		@Override
		public void onDrag(int from, int to) {
			dragging = true;
			// remove returns the moved entry and add puts it at the target. Doing this in both
			// lists keeps rows and notices at the same index.
			group.items.add(to, group.items.remove(from));
			rowItems.add(to, rowItems.remove(from));
			dragPosition = to;
			notifyDataSetChanged();
		}

		@Override
		public void onDrop(int from, int to) {
			dragging = false;
			// -100 matches no position, so every row is visible again.
			dragPosition = -100;
			notifyDataSetChanged();
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Touches reach the swipe detector only when no drag is running. Returning false lets
			// the list keep handling them.
			if (!CustomListEditPage.this.listAdapter.dragging)
				CustomListEditPage.this.touchListener.onTouch(v, event);
			return false;
		}

	}
	
	/**
	 * Picking another group stores it as the last group and opens request 100031 with a copy.
	 * Download and upload requests are ignored here.
	 */
	private GroupListPopup.GroupSelectListener alertCallback = new GroupListPopup.GroupSelectListener()
	{
		
		@Override
		public void onGroupSelected(WatchList group) 
		{
			groupManager.setLastGroup(group);
			Request request = new Request();
			request.dataItem = group.copy();
			requestWithCallback(100031, request);
		}

		@Override
		public void onDownloadRequested(boolean silent) { }

		@Override
		public void onUploadRequested(boolean silent) { }
		
	};
	
	
	
	/**
	 * Only onFling triggers an action. onDrag returns true and the other gestures return false.
	 */
	private class SwipeGestureListener implements OnTouchListenerImp1.GestureCallback 
	{

		@Override
		public void onZoomOut(View view)
		{
		}

		@Override
		public void onZoomIn(View view) 
		{
		}

		@Override
		public boolean onDoubleTap(View view, float rawX, float rawY) 
		{			
			return false;
		}

		@Override
		public boolean onSingleTap(View view, float rawX, float rawY) 
		{
			return false;
		}

		@Override
		public boolean onLongPress(View view, float rawX, float rawY) 
		{
			return false;
		}

		@Override
		public boolean onDrag(View view, float rawX, float rawY, float beginX, float beginY) 
		{	
			return true;
		}

		@Override
		public boolean onFling(View view, int velocityX, int velocityY) 
		{
			// a mostly horizontal fling saves the list and opens the alert page
			if (Math.abs(velocityX) > Math.abs(velocityY) * 3) 
			{
				// Needs |vx| more than three times |vy|: 900 against 250 passes (900 > 750), but
				// 600 against 250 does not.
				dataController.pendingAction = 100130;
				dataController.saveAndRefresh();
				return true;
			}

			return false;
		}

		@Override
		public boolean onDown(View arg0, float arg1, float arg2) {
			return false;
		}

	}

}
