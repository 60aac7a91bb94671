/*
 * Shows a multi-step branch directory: area buttons, an optional screen of region buttons read
 * from a branch list file, and a list of branches that can be searched, called or shown on a map.
 * Which screens appear and where their data comes from depends on the account key returned by
 * getAccountKey(1). onActivityReady picks the starting pageStage and loads file data, and
 * refreshView rebuilds the body for the current stage. Button, list, back and text-change handlers
 * update pageStage, title and the branch vectors, then call refreshView again. The adapter,
 * getBranchItem and the dialog handlers all read the same shared fields (pageStage, filtering,
 * selectedIndex, filteredItems, allItems, branches), so they must agree on how a list position
 * maps to a record.
 */
package com.drateto.finance.account.secarea;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources.Drawable2;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.object.ACCInfo;

import java.util.Vector;

/**
 * Acts as its own listener for area buttons, list rows and title-bar back actions, so each handler
 * branches on pageStage to decide what a click means.
 */
public class BranchPage extends MyView implements
		View.OnClickListener,
		AdapterView.OnItemClickListener,
		TitleBar.OnTopClickListener {

	/**
	 * Supplies the presenter used by the phone buttons and the info map that holds the MAPDIALOG
	 * flag.
	 */
	private ScreenContext screenContext;

	// 0: branch list, 1: area buttons, 2: region buttons, 3: branch list of the selected region
	private int pageStage;
	/**
	 * Index of the region chosen on the region screen; in stage 3 it picks the row of allItems
	 * whose records are listed.
	 */
	private int selectedIndex;
	/**
	 * Rows the adapter shows when filtering and in every stage but 3; its contents vary: whole
	 * $-split file rows after loading, branch rows in stage 0, and ;-split records after a keyword
	 * search.
	 */
	private Vector<String[]> filteredItems = new Vector<String[]>();
	/**
	 * One entry per file line after the header, each split on $; element 0 of an entry is not a
	 * record, and elements 1 onward are branch records whose fields are separated by semicolons.
	 */
	private Vector<String[]> allItems = new Vector<String[]>();
	/**
	 * Set by the keyword watchers; while true, the adapter, the dialog and the selection code read
	 * matches from filteredItems instead of indexing into allItems.
	 */
	private boolean filtering = false;
	/**
	 * Recomputed on every showMapDialog call from the MAPDIALOG info entry; true skips the
	 * confirmation dialog.
	 */
	private boolean useMapDialog = false;

	private PriceFormatter formatter;
	private AppConfig branchData;
	private ACCInfo accInfo;

	/**
	 * Labels for the four phone buttons added after the area buttons for one account key; their
	 * order matches the k values 0 to 3 handled in onClick.
	 */
	private String[] telButtonLabels;
	/**
	 * Rows from AppConfig where [0] is the id passed to getBranches and [1] a display label; it
	 * holds areas in stage 1 and, after an area is picked, that area's branch rows.
	 */
	private String[][] branches;
	/**
	 * First file line split on $; each element is split on ; and its field [1] is the region
	 * label, and the last element gets no button.
	 */
	private String[] areaHeader;
	/**
	 * title is shown in the title bar and search hint; savedTitle is the top-level title restored
	 * when leaving stage 2, and savedBranchTitle is restored when leaving stage 3.
	 */
	private String title, savedTitle, savedBranchTitle;
	private LinearLayout bodyLayout;
	private ListView branchList;
	private LinearLayout.LayoutParams listLayoutParams;
	private ScrollView scrollContainer;
	private View searchHeader;
	private EditText searchInput;
	/**
	 * Buttons from the latest refreshView in stage 1 or 2; onClick identifies a click by its index
	 * here, so the array order must match branches or areaHeader.
	 */
	private Button[] buttons;
	/**
	 * Set to 0 or 1 by the area picked in stage 1; for one account key it selects the colored
	 * label drawn before each branch name.
	 */
	private int ticketType;
	
	/**
	 * Only stores the context; data loading waits for onActivityReady, which needs the activity to
	 * read files.
	 */
	public BranchPage(ScreenContext s) {

		screenContext = s;
	}

	@Override
	public void onActivityReady() {

		// These singletons are used by every later step, so onActivityReady must run before
		// refreshView or any handler.
		formatter = PriceFormatter.getInstance();
		branchData = AppConfig.getInstance();
		accInfo = ACCInfo.getInstance();

		telButtonLabels = new String[] {
				accInfo.getMessage("CALL_CUSTOMER_TEL"),
				accInfo.getMessage("SALE_TEL_ORDER"),
				accInfo.getMessage("OUTSIDE_TEL1"),
				accInfo.getMessage("OUTSIDE_TEL2")
		};

		// -1 is MATCH_PARENT in both directions, and weight 1 lets the scroll view or list take
		// the height left after the title bar and search box.
		listLayoutParams = new LinearLayout.LayoutParams(-1, -1);
		listLayoutParams.weight = 1;

		branches = branchData.getBranchAreas();

		title = accInfo.getMessage("BRANCH_TITLE");
		savedTitle = title;

		// onItemSelected sets 100063 after opening an area; resetting it to 100062 makes
		// onTopClick treat stage 1 as the top level and leave the page.
		if (viewId == 100063) {
			viewId = 100062;
		}
		// One key starts at the area buttons, two keys start at the file-driven region buttons,
		// and a listed set of keys or one broker id also starts at area buttons; any other key
		// keeps the current pageStage, which defaults to 0.
		if (branchData.getAccountKey(1).toUpperCase().equals("ESUN")) {
			pageStage = 1;
		}
		else if (branchData.getAccountKey(1).toUpperCase().equals("FBS")
				|| branchData.getAccountKey(1).toUpperCase().equals("CAP")) {
			pageStage = 2;
			title = accInfo.getBranchListTitle();
			savedBranchTitle = title;
			
			// The key-prefixed file is tried first and the plain name is the fallback, so a
			// per-account copy wins; if neither exists areaHeader stays null and the region screen
			// shows no buttons.
			String listFileName = accInfo.getBranchListFile();
			byte[] data = formatter.readFile(getActivity(), branchData.getAccountKey(1) + "_" + listFileName);
			if(data == null) {
				data = formatter.readFile(getActivity(), listFileName);
			}
			if(data != null) {
				String mapdata = formatter.bytesToString(data);
				DratetoLog.logDebug("Map data==" + mapdata);
				String[] tmp  = mapdata.split("\n");

				clearFiltered();
				if(allItems != null) {
					allItems.clear();
				}
				for (int j = 1; j < tmp.length; j++) {
					filteredItems.add(tmp[j].split("[$]"));
					allItems.add(tmp[j].split("[$]"));
				}

				DratetoLog.logDebug("tmp[0]==" + tmp[0]);

				areaHeader = tmp[0].split("[$]");
			}
			else {
				DratetoLog.logDebug("NULL");
			}
		}
		else {
			if (branchData.getAccountKey(1).equals("GCSC")
					|| branchData.getAccountKey(1).equals("SLS")
					|| branchData.getAccountKey(1).equals("FTSI")
					|| branchData.getAccountKey(1).equals("MLS")
					|| branchData.getAccountKey(1).equals("CBS")
					|| branchData.getAccountKey(1).equals("SUN")
					|| branchData.getAccountKey(1).equals("BOT")
					|| branchData.getAccountKey(1).equals("WLS")
					|| branchData.getAccountKey(1).equals("MEGA")
					|| branchData.getAccountKey(1).equals("YTS")
					|| branchData.getAccountKey(1).equals("TTB")		||
					accInfo.getBrokerId().equals("GFS")) {
				pageStage = 1;
			}
		}

	}

	@Override
	public void onLayoutChanged(int nColumns, int newWidth) {

		refreshView();
	}

	public void refreshView() {

		DratetoLog.logDebug(pageStage + " getView in Branch " + title);

		// The body is cleared and rebuilt on every call, so buttons, lists and search boxes from
		// the previous stage are all discarded.
		bodyLayout = ((ProgressBarLayout) getContainer()).getBody();
		bodyLayout.removeAllViews();

		// Title style is 1 whenever marginLeft is 1 or the page is not on the area screen, and 0
		// only for stage 1.
		if (style == 0) {
			TitleBar titleBar = new TitleBar(getActivity());
			titleBar.setOnTopClickListener(this);
			int titleStyle;
			if (marginLeft == 1) {
				titleStyle = 1;
			}
			else if (pageStage == 1) {
				titleStyle = 0;
			}
			else {
				titleStyle = 1;
			}
			titleBar.setTitleStyle(title, titleStyle, pageId);
			bodyLayout.addView(titleBar);
		}

		if (pageStage == 1) {

			// Re-reading the areas undoes the getBranches call in onItemSelected, so stage 1
			// always shows areas again.
			branches = branchData.getBranchAreas();

			LinearLayout preLayout = new LinearLayout(getActivity());
			preLayout.setOrientation(LinearLayout.VERTICAL);

			// For this key the array holds every area plus four phone buttons: with 3 areas it has
			// 7 buttons, indices 3 to 6 use telButtonLabels 0 to 3, and a phone heading is
			// inserted just before index 3.
			if (branchData.getAccountKey(1).equals("GCSC")) {
				
				TextView areaLabel = new TextView(getActivity());
				areaLabel.setTextSize(0, getDimensionPx(0));
				areaLabel.setText(accInfo.getMessage("BRANCH_AREA_TITLE"));
				areaLabel.setPadding(4, 4, 4, 4);
				areaLabel.setTextColor(Color.WHITE);
				
				LinearLayout areaLabelLayout = new LinearLayout(getActivity());
				areaLabelLayout.setOrientation(LinearLayout.HORIZONTAL);
				areaLabelLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
				
				areaLabelLayout.addView(areaLabel);
				
				preLayout.addView(areaLabelLayout);
				
				buttons = new Button[branches.length + 4];
				// Ensures the phone heading is added only once, just before the first phone
				// button.
				boolean isTelTitle = true;
				for (int i = 0; i < buttons.length; i++) {
					buttons[i] = new Button(getActivity());
					buttons[i].setWidth(getContainerWidth());
					if (i < branches.length) {
						buttons[i].setText(branches[i][1]);
					} else {
						
						if (true == isTelTitle){
							TextView telLabel = new TextView(getActivity());
							telLabel.setTextSize(0, getDimensionPx(0));
							telLabel.setText(accInfo.getMessage("CALL_TEL_TITLE"));
							telLabel.setPadding(4, 4, 4, 4);
							telLabel.setTextColor(Color.WHITE);
							
							LinearLayout telLabelLayout = new LinearLayout(getActivity());
							telLabelLayout.setOrientation(LinearLayout.HORIZONTAL);
							telLabelLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
							
							telLabelLayout.addView(telLabel);
							
							preLayout.addView(telLabelLayout);
							
							isTelTitle = false;
						}
						
						buttons[i].setText(telButtonLabels[i - branches.length]);
					}
					buttons[i].setTextSize(0, getDimensionPx(0));
					buttons[i].setOnClickListener(this);
					preLayout.addView(buttons[i]);
				}
			}
			else if (branchData.getAccountKey(1).equals("SLS")
					|| branchData.getAccountKey(1).equals("FTSI")
					|| branchData.getAccountKey(1).equals("MLS")
					|| branchData.getAccountKey(1).equals("CBS")
					|| branchData.getAccountKey(1).equals("SUN")
					|| branchData.getAccountKey(1).equals("BOT")
					|| branchData.getAccountKey(1).equals("WLS")
					|| branchData.getAccountKey(1).equals("MEGA")
					|| branchData.getAccountKey(1).equals("YTS")
					|| branchData.getAccountKey(1).equals("TTB")) {
				buttons = new Button[branches.length];
				for (int i = 0; i < buttons.length; i++) {
					buttons[i] = new Button(getActivity());
					buttons[i].setWidth(this.getBodyWidth());
					if(i < branches.length) {
						buttons[i].setText(branches[i][1]);
					}
					buttons[i].setTextSize(0, getDimensionPx(0));
					buttons[i].setOnClickListener(this);
					preLayout.addView(buttons[i]);
				}
			}
			else {
				// Area labels may take the form "name,file"; such a button shows only the name and
				// loads that file into allItems, filteredItems and areaHeader. Each loaded file
				// replaces the one before, so when several areas carry files, the last one in the
				// loop is what remains.
				buttons = new Button[branches.length];
				for (int i = 0; i < buttons.length; i++) {
					buttons[i] = new Button(getActivity());
					buttons[i].setWidth(getContainerWidth());
					if(branches[i][1].split(",").length > 1) {
						String[] pn = branches[i][1].split(",");
						buttons[i].setText(pn[0]);
						String listFileName = pn[1];
						byte[] data = formatter.readFile(getActivity(), branchData.getAccountKey(1) + "_" + listFileName);
						if(data == null) {
							data = formatter.readFile(getActivity(), listFileName);
						}
						if(data != null) {
							String mapdata = formatter.bytesToString(data);
							String[] tmp  = mapdata.split("\n");

							clearFiltered();
							if(allItems != null) {
								allItems.clear();
							}
							for (int j = 1; j < tmp.length; j++) {
								filteredItems.add(tmp[j].split("[$]"));
								allItems.add(tmp[j].split("[$]"));
							}

							areaHeader = tmp[0].split("[$]");
						}
						else {
							DratetoLog.logDebug("NULL");
						}
					}
					else {
						buttons[i].setText(branches[i][1]);
					}
					buttons[i].setTextSize(0, getDimensionPx(0));
					buttons[i].setOnClickListener(this);
					preLayout.addView(buttons[i]);
				}
			}

			scrollContainer = new ScrollView(getActivity());
			scrollContainer.addView(preLayout);
			bodyLayout.addView(scrollContainer, listLayoutParams);
		}
		else if (pageStage == 2) {

			LinearLayout preLayout = new LinearLayout(getActivity());
			preLayout.setOrientation(LinearLayout.VERTICAL);
			// Two account keys get no search box on this screen; every other key gets one.
			if (branchData.getAccountKey(1).equals("GCSC")
					|| branchData.getAccountKey(1).equals("SLS")) {
			}
			else {
				LinearLayout headLayout = new LinearLayout(getActivity());
				searchInput = new EditText(getActivity());
				searchInput.setHint("請輸入關鍵字搜尋" + "全部據點");
				searchInput.setTextSize(0, getDimensionPx(0));
				searchInput.setWidth(getContainerWidth());
				// keywordWatcher searches every region loaded from the file, not just one.
				searchInput.addTextChangedListener(keywordWatcher);
				headLayout.addView(searchInput);
				bodyLayout.addView(headLayout);
			}

			if (branchData.getAccountKey(1).equals("GCSC")
					|| branchData.getAccountKey(1).equals("SLS")
					|| branchData.getAccountKey(1).equals("FTSI")
					|| branchData.getAccountKey(1).equals("MLS")
					|| branchData.getAccountKey(1).equals("CBS")
					|| branchData.getAccountKey(1).equals("SUN")
					|| branchData.getAccountKey(1).equals("BOT")
					|| branchData.getAccountKey(1).equals("WLS")
					|| branchData.getAccountKey(1).equals("MEGA")
					|| branchData.getAccountKey(1).equals("YTS")
					|| branchData.getAccountKey(1).equals("TTB")) {
				// For the listed keys the region buttons come from branches, and the last row gets
				// none: 5 rows give 4 buttons.
				buttons = new Button[branches.length - 1];
				for (int i = 0; i < buttons.length; i++) {
					
					buttons[i] = new Button(getActivity());
					buttons[i].setWidth(getContainerWidth());
					String[] data = branches[i];
					buttons[i].setText(data[1]);
					buttons[i].setTextSize(0, getDimensionPx(0));
					buttons[i].setOnClickListener(this);
					preLayout.addView(buttons[i]);
				}
				
			}
			else {
				DratetoLog.logDebug("[area.length==" + (areaHeader == null ? 0 : areaHeader.length));
				// A null areaHeader gives zero buttons; otherwise each header element but the last
				// gets a button labeled with field [1] of its ;-split.
				buttons = new Button[areaHeader == null ? 0 : areaHeader.length - 1];
				for (int i = 0; i < buttons.length; i++) {
					buttons[i] = new Button(getActivity());
					buttons[i].setWidth(getContainerWidth());
					String[] data = areaHeader[i].split(";");
					buttons[i].setText(data[1]);
					buttons[i].setTextSize(0, getDimensionPx(0));
					buttons[i].setOnClickListener(this);
					preLayout.addView(buttons[i]);
				}
			}

			scrollContainer = new ScrollView(getActivity());
			scrollContainer.addView(preLayout);
			bodyLayout.addView(scrollContainer, listLayoutParams);
		}
		else if (pageStage == 3) {

			LinearLayout preLayout = new LinearLayout(getActivity());
			preLayout.setOrientation(LinearLayout.VERTICAL);
			preLayout.setBackgroundResource(Drawable2.title_bg_style);
			if (branchData.getAccountKey(1).equals("GCSC")
					|| branchData.getAccountKey(1).equals("SLS")) {
			}
			else {
				LinearLayout headLayout = new LinearLayout(getActivity());
				searchInput = new EditText(getActivity());
				searchInput.setHint("請輸入關鍵字搜尋" + title + "據點");
				searchInput.setTextSize(0, getDimensionPx(0));
				searchInput.setWidth(getContainerWidth());
				// branchWatcher, like keywordWatcher, scans every region in allItems.
				searchInput.addTextChangedListener(branchWatcher);
				headLayout.addView(searchInput);
				bodyLayout.addView(headLayout);
			}

			ImageView dividerImg = new ImageView(getActivity());
			dividerImg.setImageResource(Drawable2.main);

			// Copies every file row into filteredItems; without a search, getCount and getView in
			// stage 3 read allItems at selectedIndex instead.
			for (int i = 0; i < allItems.size(); i++) {
				filteredItems.add(allItems.get(i));
			}
			branchList = new ListView(getActivity());
			branchList.setAdapter(new BranchListAdapter());
			branchList.setDivider(dividerImg.getDrawable());
			branchList.setDividerHeight(1);
			branchList.setOnItemClickListener(this);
			bodyLayout.addView(branchList, listLayoutParams);
		}
		else {

			DratetoLog.logDebug("order 0 " + pageStage);
			// Stage 0 lists the current branch rows directly; filteredItems is reset to all of
			// branches so the adapter and allWatcher share one source.
			clearFiltered();
			for (int i = 0; i < branches.length; i++) {
				filteredItems.add(branches[i]);
			}
			if (branchData.getAccountKey(1).equals("GCSC")
					|| branchData.getAccountKey(1).equals("SLS")) {
			}
			else {
				LinearLayout headLayout = new LinearLayout(getActivity());
				searchInput = new EditText(getActivity());
				searchInput.setHint("請輸入關鍵字搜尋" + "全部據點");
				searchInput.setTextSize(0, getDimensionPx(0));
				searchInput.setWidth(getContainerWidth());
				searchInput.addTextChangedListener(allWatcher);
				headLayout.addView(searchInput);
				bodyLayout.addView(headLayout);
			}

			ImageView dividerImg = new ImageView(getActivity());
			dividerImg.setImageResource(Drawable2.main);
			branchList = new ListView(getActivity());
			branchList.setAdapter(new BranchListAdapter());
			branchList.setDivider(dividerImg.getDrawable());
			branchList.setDividerHeight(1);
			branchList.setOnItemClickListener(this);
			bodyLayout.addView(branchList, listLayoutParams);
		}
	}

	/**
	 * Empties filteredItems in place; the vector object is kept, so every field and adapter that
	 * refers to it keeps the same reference.
	 */
	private void clearFiltered() {

		if (filteredItems != null) {
			filteredItems.clear();
		}
	}

	/**
	 * Every key event this receives is handled as the back action and reported as consumed.
	 */
	@Override
	public boolean onKeyDown(KeyEvent event) {

		onTopClick(400002);
		return true;
	}

	/**
	 * Only the two back-type ids are handled. Back from 3 goes to 2, from 2 to 1 (or leaves the
	 * page, for the two keys whose first screen is stage 2), and from 0 to 1. From stage 1 it
	 * leaves the page via cancelPending when already at the top level.
	 */
	@Override
	public void onTopClick(int buttonId) {

		if (buttonId != 400009
				&& buttonId != 400002) {
			return;
		}

		if (pageStage == 1) {

			// 100062 marks the top area screen; after an area is opened viewId is 100063, so back
			// reloads the areas instead of leaving.
			if (branchData.getAccountKey(1) == null || viewId == 100062) {
				cancelPending();
			}
			else {
				title = accInfo.getMessage("BRANCH_TITLE");
				viewId = 100062;

				branches = branchData.getBranchAreas();
				refreshView();
			}
		}
		else if (pageStage == 2) {

			// Clearing filtering matters because the adapter and selection code branch on it; a
			// stale true would make stage 1 or 3 read old search results.
			filtering = false;
			pageStage--;
			title = savedTitle;
			if (branchData.getAccountKey(1).toUpperCase().equals("FBS")
					|| branchData.getAccountKey(1).toUpperCase().equals("CAP")) {
				cancelPending();
			}
			else {
				refreshView();
			}
		}
		else if (pageStage == 3) {

			filtering = false;
			pageStage--;
			title = savedBranchTitle;
			refreshView();
		}
		else if (pageStage == 0) {
			
			// For the listed keys the top title and marker are restored; other keys keep the area
			// name as title on the area buttons.
			if (branchData.getAccountKey(1).equals("GCSC")
					|| branchData.getAccountKey(1).equals("SLS")
					|| branchData.getAccountKey(1).equals("FTSI")
					|| branchData.getAccountKey(1).equals("MLS")
					|| branchData.getAccountKey(1).equals("CBS")
					|| branchData.getAccountKey(1).equals("SUN")
					|| branchData.getAccountKey(1).equals("BOT")
					|| branchData.getAccountKey(1).equals("WLS")
					|| branchData.getAccountKey(1).equals("MEGA")
					|| branchData.getAccountKey(1).equals("YTS")
					|| branchData.getAccountKey(1).equals("TTB")) {
				title = savedTitle;
				viewId = 100062;
			}
			pageStage = 1;
			
			refreshView();
		}
	}

	/**
	 * Serves rows for stages 0 and 3 and for search results. getItem returns null, so callers find
	 * records by position through getBranchItem or the same branching.
	 */
	private class BranchListAdapter extends BaseAdapter {

		public BranchListAdapter() {
		}

		public int getCount() {

			if(pageStage == 3) {
				if (filtering) {
					return filteredItems.size();
					}
				else {
					// Without a search the count is the number of records in the selected region:
					// a row of 4 $-fields gives 3 rows, since element 0 is not a record.
					if (areaHeader == null && selectedIndex == 0) {
						return filteredItems.size();
					}
					else {
						return allItems.get(selectedIndex).length - 1;
					}
				}
			}
			else {
				return filteredItems.size();
			}
		}

		public Object getItem(int position) {

			return null;
		}

		public long getItemId(int position) {

			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// Mirrors getCount: in stage 3 without a search, row p is record p+1 of the selected
			// region split on semicolons, and a position past the end falls back to the last
			// record.
			String[] item;
			if (filtering) {
				item = filteredItems.get(position);
			}
			else {
				if (pageStage == 3) {
					String[] pos = allItems.get(selectedIndex);
					if (position < pos.length) {
						item = pos[position + 1].split(";");
					}
					else {
						item = pos[pos.length - 1].split(";");
					}
				}
				else {
					item = filteredItems.get(position);
				}
			}


			StringBuffer buffer = new StringBuffer();
			// Record fields are [0] number, [1] name, [2] telephone, [3] address, so the detail
			// text shows the address above the telephone.
			if (item.length > 2) {
				buffer.append(item[3]).append("\n");
				buffer.append(item[2]);
			}

			// The name field may contain a comma; any second part turns on the red option label,
			// and only the first part is shown as the name.
			final String[] pname = item[1].split(","); 
			
			// Row views are built only when there is none to recycle; children are found later by
			// tag, so the tags set here must match the lookups below.
			if (convertView == null) {

				LinearLayout container = new LinearLayout(getActivity());
				container.setOrientation(LinearLayout.HORIZONTAL);

				ImageView imageView = new ImageView(getActivity());
				imageView.setImageResource(Drawable2.to_right_icon);

				LinearLayout detailLayout = new LinearLayout(getActivity());
				detailLayout.setOrientation(LinearLayout.HORIZONTAL);
				
				LinearLayout textLayout = new LinearLayout(getActivity());
				textLayout.setOrientation(LinearLayout.VERTICAL);
				
				
				// The extra label exists only for one account key, and the lookup below runs under
				// the same check, so other keys never ask for a missing view.
				if(branchData.getAccountKey(1).toUpperCase().equals("ESUN")){
					TextView brokerLabel = new TextView(getActivity());
					brokerLabel.setTag("ESUN_label");
					brokerLabel.setTextSize(0, getDimensionPx(1) + 4);
					brokerLabel.setPadding(10, 0, 0, 0);
					detailLayout.addView(brokerLabel);
				}

				TextView titleText = new TextView(getActivity());
				titleText.setTag("Title");
				titleText.setTextSize(0, getDimensionPx(1) + 4);
				titleText.setTextColor(Color.CYAN);
				titleText.setPadding(10, 0, 0, 0);
				detailLayout.addView(titleText);

				TextView isStock = new TextView(getActivity());
				isStock.setTag("isStock");
				isStock.setTextSize(0, getDimensionPx(0));
				isStock.setTextColor(Color.RED);
				isStock.setText(accInfo.getMessage("BRANCH_TITLE_OPTION"));
				isStock.setPadding(10, 0, 0, 0);
				LinearLayout.LayoutParams isStockParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				isStockParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				isStockParams.weight = 2;
				detailLayout.addView(isStock, isStockParams);

				TextView subText = new TextView(getActivity());
				subText.setTag("telAndAddress");
				subText.setTextSize(0, getDimensionPx(0));
				subText.setTextColor(Color.WHITE);
				subText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				subText.setPadding(10, 0, 0, 0);
				
				LinearLayout.LayoutParams telAndAddressParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				telAndAddressParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				telAndAddressParams.weight = 1;
				
				textLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				textLayout.addView(detailLayout);
				textLayout.addView(subText, telAndAddressParams);
				
				LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				arrowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
				arrowParams.setMargins(0, 0, 8, 0);

				// telAndAddressParams (weight 1) is reused for the text column so it takes the row
				// width the arrow icon leaves.
				container.addView(textLayout, telAndAddressParams);
				container.addView(imageView, arrowParams);
				convertView = container;
			}
			
			// ticketType 0 gives red securities text and 1 gives green bank text; any other value
			// leaves whatever the recycled label held.
			if(branchData.getAccountKey(1).toUpperCase().equals("ESUN")){
				TextView brokerLabel = (TextView) convertView.findViewWithTag("ESUN_label");
				if(ticketType == 0){
					brokerLabel.setTextColor(Color.RED);
					brokerLabel.setText("證券");
				}
				else if(ticketType == 1){
					brokerLabel.setTextColor(Color.GREEN);
					brokerLabel.setText("銀行");
				}
			}

			TextView title = (TextView) convertView.findViewWithTag("Title");
			if(branchData.getAccountKey(1).toUpperCase().equals("ESUN")) {
				// For this key a fixed substring is removed from the displayed name.
				title.setText(pname[0].replace("範例銀行",""));
			}
			else {
				title.setText(pname[0]);
			}

			// Visibility is set on both paths so a recycled row never keeps the previous row's
			// option label.
			if (pname.length > 1) {
				((TextView) convertView.findViewWithTag("isStock")).setVisibility(View.VISIBLE);
			}
			else {
				((TextView) convertView.findViewWithTag("isStock")).setVisibility(View.GONE);
			}
			((TextView) convertView.findViewWithTag("telAndAddress")).setText(buffer.toString());

			return convertView;
		}

	}

	/**
	 * Finds the clicked button by scanning buttons. In stage 1, indices below branches.length are
	 * areas and the rest are the four phone buttons, bound by name through the presenter; in stage
	 * 2 every index is a region.
	 */
	@Override
	public void onClick(View v) {

		for (int i = 0; i < buttons.length; i++) {
			if (v.equals(buttons[i])) {
				if(pageStage == 1){
					if (i < branches.length) {
						onItemSelected(i);
					}
					else {

						// k is the offset into the phone buttons: with 3 areas, button 5 gives k =
						// 2 and binds Tel1.
						int k = i - branches.length;
						if (k == 0) {
							screenContext.getPresenter().bindView(this, "CSTel");
						}
						else if (1 == k) {
							screenContext.getPresenter().bindView(this, "SaleTel");
						}
						else if (2 == k) {
							screenContext.getPresenter().bindView(this, "Tel1");
						}
						else if (3 == k) {
							screenContext.getPresenter().bindView(this, "Tel2");
						}

					}
				}
				else if(pageStage == 2){
					onItemSelected(i);
				}
			}
		}
	}

	/**
	 * Offers a call choice and, for every key but one, a map choice; the map choice is second, so
	 * which == 1 means map and goes through onItemSelected.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, final int p, long id) {

		String its = "撥打電話";
		if (!branchData.getAccountKey(1).equals("GCSC")) {
			its += "," + "看地圖";
		}

		ViewStyles.getInstance().createDialogBuilder(getActivity())
				.setIcon(getIconResource(200001)).setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
				.setItems(its.split(","), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						// The record for p is found by the same rules as getBranchItem, so the
						// dialog acts on the tapped row.
						String[] data;
						if(pageStage == 3){
							if (filtering) {
								data = filteredItems.get(p);
							}
							else {
								data = allItems.get(selectedIndex)[p + 1].split(";");
							}
						}
						else {
							data = filteredItems.get(p);
						}

						if (which == 0) {

							// The phone field may hold several comma-separated numbers; only the
							// first is shown in the prompt, while the dial intent uses the whole
							// field.
							final String[] elements = data[2].split(",");
							ViewStyles.getInstance().createDialogBuilder(getActivity())
									.setIcon(getIconResource(200001))
									.setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
									.setMessage(accInfo.getMessage("IS_CALL_BRANCH_TEL") + "\n" + elements[0])
									.setPositiveButton(accInfo.getMessage("OK"),
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {

													Intent im = new Intent();
													// ACTION_CALL places the call directly instead of
													// opening the dialer, and Android requires the
													// CALL_PHONE permission for it.
													im.setAction(Intent.ACTION_CALL);
													im.setData(Uri.parse("tel:" + data[2]));

													getActivity().startActivity(im);
												}
											})
									.setNegativeButton(accInfo.getMessage("CANCEL"),
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {
												}
											}).setOnCancelListener(new DialogInterface.OnCancelListener() {
											public void onCancel(DialogInterface dialog) {
											}
									})
									.show();
						}
						else if (which == 1) {
							// In stages 0 and 3, or during a search, this reaches the map branch
							// of onItemSelected.
							onItemSelected(p);
						}
					}
				}).setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				
				dialog.dismiss();
				}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
						
						dialog.dismiss();
						}
				}).show();
		
	}

	/**
	 * Moves one level down: from areas to branches or regions, from a region to its branch list,
	 * and from a branch to its map.
	 */
	private void onItemSelected(int position) {

		if (pageStage == 1) {

			viewId = 100063;

			// Both the title and the getBranches id are read from the area row before branches is
			// replaced with that area's rows; swapping the two lines would index the new array.
			title = branches[position][1].split(",")[0];
			branches = branchData.getBranches(branches[position][0]);

			// For the listed keys every area opens a branch list in stage 0. For other keys area 0
			// opens the list and area 1 moves to the region screen with ticketType 1. Any later
			// area leaves pageStage at 1, so refreshView reloads the area buttons under the new
			// title.
			if (branchData.getAccountKey(1).equals("GCSC")) {
				ticketType = 0;
				pageStage = 0;
			}
			else if (branchData.getAccountKey(1).equals("SLS")) {
				ticketType = 0;
				pageStage = 0;
			}
			else if (branchData.getAccountKey(1).equals("FTSI")
					|| branchData.getAccountKey(1).equals("MLS")
					|| branchData.getAccountKey(1).equals("CBS")
					|| branchData.getAccountKey(1).equals("SUN")
					|| branchData.getAccountKey(1).equals("BOT")
					|| branchData.getAccountKey(1).equals("WLS")
					|| branchData.getAccountKey(1).equals("MEGA")
					|| branchData.getAccountKey(1).equals("YTS")
					|| branchData.getAccountKey(1).equals("TTB")) {
				ticketType = 0;
				pageStage = 0;
			}
			else if (position == 0) {
				ticketType = 0;
				pageStage = 0;
			}
			else if (position == 1) {
				ticketType = 1;
				pageStage++;
			}

			savedBranchTitle = title;
			refreshView();
		}
		else if (pageStage == 2 && !filtering) {
			// The region title comes from branches for one key or when no header was loaded, and
			// otherwise from field [1] of the header element.
			if (branchData.getAccountKey(1).equals("GCSC") || areaHeader == null) {
				title = branches[position][1];
			}
			else {
				title = areaHeader[position].split(";")[1];
			}
			
			selectedIndex = position;
			pageStage++;

			refreshView();
		}
		else {
			// Without maps support the branch is shown through a map request to the server; with
			// it, ShowBranchMap opens with the record packed into a Branch extra.
			if(!DeviceUtils.isMapsAvailable()){
				showMapDialog(position);
			} else {
				Intent it = new Intent(this.getActivity(), ShowBranchMap.class);
				ShowBranchMap.Branch object = new ShowBranchMap.Branch();

				String[] data = getBranchItem(position);
				object.mNumber = data[0];
				object.mName = data[1].split(",")[0];
				object.mAddress = data[3];
				object.mTelephone = data[2];

				// Coordinate column order differs by key: for one key [4] is longitude and [5]
				// latitude, and for all others the reverse.
				if (branchData.getAccountKey(1).equals("GCSC")) {
					object.mLongitude = data[4];
					object.mLatitude  = data[5];
				}
				else {
					object.mLongitude = data[5];
					object.mLatitude  = data[4];
				}

				it.putExtra(ShowBranchMap.Branch.class.getName(), object);

				this.getActivity().startActivity(it);
			}
		}
	}
	
	/**
	 * Resolves a list position to a record by the same rules as the adapter, except that it has no
	 * fallback for positions past the end.
	 */
	private String[] getBranchItem(int position) {
		String[] data;
		
		if (pageStage == 3){
			if (filtering) {
				data = filteredItems.get(position);
			}
			else {
				data = allItems.get(selectedIndex)[position + 1].split(";");
			}
		}
		else {
			data = filteredItems.get(position);
		}
		
		return data;
	}
	
	/**
	 * Sends request 100071 carrying the branch name and a query string with the coordinates,
	 * account and session keys, client version, channel code and device id; the MAPDIALOG entry
	 * decides whether a confirmation dialog comes first.
	 */
	private void showMapDialog(int position) {
		String[] data = getBranchItem(position);

		final String branchName = data[1].split(",")[0];

		String googleUrlLat = null;
		String googleUrlLon = null;

		if (branchData.getAccountKey(1).equals("GCSC")) {
			googleUrlLon = data[4];
			googleUrlLat = data[5];
		}
		else {
			googleUrlLon  = data[5];
			googleUrlLat = data[4];
		}
		
		
		// Final copies are needed because the confirmation listener captures them.
		final String latitude = googleUrlLat;
		final String longitude = googleUrlLon;

		// Only a first value of "Y" skips the confirmation; a missing entry or any other value
		// shows it.
		if(this.screenContext.getObject().containsInfoKey("MAPDIALOG")) {
			String[] useAlert = this.screenContext.getObject().getInfo("MAPDIALOG");
			if(useAlert[0].equals("Y")) {
				useMapDialog = true;
			}else{
				useMapDialog = false;
			}
		}else {
			useMapDialog = false;
		}
		
		if(!useMapDialog) {
			
			ViewStyles.getInstance().createDialogBuilder(getActivity())
			.setIcon(getIconResource(200001)).setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
			.setMessage(accInfo.getMessage("CALL_GMAP_MESSAGE"))
			.setPositiveButton(accInfo.getMessage("OK"),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							String[] items =  {
									branchName,
									new StringBuilder().append("https://maps.example/V/").append("googlemap.asp?")
									.append("lat=").append(latitude).append("&")
									.append("lon=").append(longitude).append("&")
									.append("p=").append(branchData.getAccountKey(2)).append("&")
									.append("a=").append(branchData.getAccountKey(2)).append("&")
									.append("j=").append(branchData.getClientVersion()).append("&")
									.append("s=").append(branchData.getSessionKey(2)).append("&")
									.append("c=").append(branchData.channelCode).append("&")
									.append("i=").append(DeviceInfo.imei).toString()
							};
							Request request = new Request(items);
							requestWithCallback(100071, request);
						}
					})
					.setNegativeButton(accInfo.getMessage("CANCEL"),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
				}
			}).show();
		
		}
		else {

			// Same request as the confirmed path, sent at once.
			String[] items = {
					branchName,
					new StringBuilder().append("https://maps.example/V/").append("googlemap.asp?")
							.append("lat=").append(googleUrlLat).append("&")
							.append("lon=").append(googleUrlLon).append("&")
							.append("p=").append(branchData.getAccountKey(2)).append("&")
							.append("a=").append(branchData.getAccountKey(2)).append("&")
							.append("j=").append(branchData.getClientVersion()).append("&")
							.append("s=").append(branchData.getSessionKey(2)).append("&")
							.append("c=").append(branchData.channelCode).append("&")
							.append("i=").append(DeviceInfo.imei).toString()
			};

			Request request = new Request(items);
			requestWithCallback(100071, request);
		}
	}
	
	@Override
	public void markFinished() {
	}


	/**
	 * Searches every record of every region in allItems by substring in name, telephone or
	 * address. The else-chained checks add each record at most once. Clearing the box turns
	 * filtering off and rebuilds the current stage.
	 */
	TextWatcher keywordWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

			String keyword = String.valueOf(s);
			if (!keyword.equals("")) {

				filtering = true;
				clearFiltered();

				for (int i = 0; i < allItems.size(); i++) {

					String[] outerItems = allItems.get(i);
					for (int j = 1; j < outerItems.length; j++) {

						String[] items = outerItems[j].split(";");

						// contains is a case-sensitive match anywhere in the field, so "12"
						// matches any telephone containing those digits.
						if (items[1].contains(s)) {
							filteredItems.add(outerItems[j].split(";"));
						}
						else if (items[2].contains(s)) {
							filteredItems.add(outerItems[j].split(";"));
						}
						else if (items[3].contains(s)) {
							filteredItems.add(outerItems[j].split(";"));
						}
					}
				}

				// Removing scrollContainer hides the region buttons so the results take their
				// place; the search box is not removed and stays above the list.
				bodyLayout.removeView(branchList);
				bodyLayout.removeView(searchHeader);
				bodyLayout.removeView(scrollContainer);

				ImageView dividerImg = new ImageView(getActivity());
				dividerImg.setImageResource(Drawable2.main);
				branchList = new ListView(getActivity());
				branchList.setAdapter(new BranchListAdapter());
				branchList.setDivider(dividerImg.getDrawable());
				branchList.setDividerHeight(1);
				branchList.setOnItemClickListener(BranchPage.this);
				bodyLayout.addView(branchList, listLayoutParams);
			}
			else {

				filtering = false;
				clearFiltered();
				refreshView();
			}
		}

	};

	/**
	 * Runs the same search as keywordWatcher over all regions, from the stage 3 search box; an
	 * empty box rebuilds the selected region's list through refreshView.
	 */
	TextWatcher branchWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

			String keyword = String.valueOf(s);
			if (!keyword.equals("")) {

				filtering = true;
				clearFiltered();

				for (int i = 0; i < allItems.size(); i++) {

					String[] outerItems = allItems.get(i);
					for (int j = 1; j < outerItems.length; j++) {

						String[] items = outerItems[j].split(";");

						if (items[1].contains(s)) {
							filteredItems.add(outerItems[j].split(";"));
						}
						else if (items[2].contains(s)) {
							filteredItems.add(outerItems[j].split(";"));
						}
						else if (items[3].contains(s)) {
							filteredItems.add(outerItems[j].split(";"));
						}
					}
				}

				bodyLayout.removeView(branchList);
				bodyLayout.removeView(searchHeader);
				bodyLayout.removeView(scrollContainer);

				ImageView dividerImg = new ImageView(getActivity());
				dividerImg.setImageResource(Drawable2.main);
				branchList = new ListView(getActivity());
				branchList.setAdapter(new BranchListAdapter());
				branchList.setDivider(dividerImg.getDrawable());
				branchList.setDividerHeight(1);
				branchList.setOnItemClickListener(BranchPage.this);
				bodyLayout.addView(branchList, listLayoutParams);
			}
			else {

				filtering = false;
				clearFiltered();
				refreshView();
			}
		}

	};

	/**
	 * Searches the current branch rows in stage 0 by name, telephone or address; it leaves
	 * filtering false because the stage 0 adapter always reads filteredItems.
	 */
	TextWatcher allWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

			String keyword = String.valueOf(s);
			if (!keyword.equals("")) {

				clearFiltered();

				for (int i = 0; i < branches.length; i++) {

					// The flag keeps a row that matches in several fields from being added more
					// than once.
					boolean notify = false;
					if (branches[i][1].contains(s)) {
						notify = true;
					}
					if (branches[i][2].contains(s)) {
						notify = true;
					}
					if (branches[i][3].contains(s)) {
						notify = true;
					}
					if (notify) {
						filteredItems.add(branches[i]);
					}
				}

				bodyLayout.removeView(branchList);
				bodyLayout.removeView(searchHeader);

				ImageView dividerImg = new ImageView(getActivity());
				dividerImg.setImageResource(Drawable2.main);
				branchList = new ListView(getActivity());
				branchList.setAdapter(new BranchListAdapter());
				branchList.setDivider(dividerImg.getDrawable());
				branchList.setDividerHeight(1);
				branchList.setOnItemClickListener(BranchPage.this);
				bodyLayout.addView(branchList, listLayoutParams);
			}
			else {
				// An empty box refills filteredItems in place with every branch row; no new list
				// view is built here.
				clearFiltered();
				for (int i = 0; i < branches.length; i++) {
					filteredItems.add(branches[i]);
				}
			}
		}

	};
}
