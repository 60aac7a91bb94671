/*
 * Shows a mailbox screen that lists messages for one category at a time, opens a message's
 * document in an embedded panel, and offers an edit mode for deleting selected mails, deleting
 * all, or marking a category read. MailRequester sends every query through the host network with
 * itself as listener, parses replies in onEvent by token, and forwards results to
 * MailboxUiHandler, which rebuilds the adapter or shows the document. The list, the paging
 * counters and the open mail live in the requester, and the view reads them. listener.flags holds
 * the edit mode (1 means editing), and finished makes both handlers drop late replies.
 * onActivityReady must build the layout and categories before onPause starts loading, because the
 * request methods touch contentLayout and index categories.
 */
package com.drateto.finance.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarBorderLayout;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.MessageManager;
import com.drateto.finance.data.Record;
import com.drateto.finance.data.TimeSlot;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.popup2.ActionItem;
import com.drateto.finance.widget.popup2.ActionPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/** 即時訊息 */
public class MailboxView extends MyView
		implements PanelMailDoc.ActionListener, TopBar.OnTopClickListener {

	/**
	 * Index into categories for the active category; it comes from defaultCategoryIndex or the
	 * popup position and is used as an array index without a bounds check.
	 */
	private int selectedCategoryIndex = 0;
	
	/**
	 * Null until loadCategories runs; every request method checks for null before indexing it.
	 */
	private TimeSlot[] categories = null;
	
	private StringTable strings = StringTable.getInstance();
	private MailRequester requester = new MailRequester();
	/**
	 * Receives parsed results from the requester; each message is acted on only while the view is
	 * not finished.
	 */
	private MailboxUiHandler uiHandler = new MailboxUiHandler();
	private MailListAdapter listAdapter = new MailListAdapter();
	private LinearLayout contentLayout = null;
	private ListView listView;
	/**
	 * Document panel; hidden while the list shows and made visible by showDocument.
	 */
	private CombinedPanelMailDoc docView = null;
	private MailboxClickListener clickListener = new MailboxClickListener();
	private ActionPopup categoryMenu = null;
	
	protected ActionPopup titleMenu;
    protected TopBar topBar;
    protected TextView headerLabel;
    protected List<String> itemNames = new ArrayList<String>();

	private LinearLayout titleRow = null;
	TextView docTitleView;
	TextView topTextView;
	/** 點選郵件文本的索引值 */
	private int mailIndex = 0;
	private ScreenContext host;
	
    @Override
    public void onActivityReady() {
        ProgressBarLayout container = (ProgressBarLayout) getContainer();
        LinearLayout contentView = container.getBody();
        // Both the body and the top layout are emptied first, so a repeated call replaces the
        // views instead of stacking them.
        contentView.removeAllViews();
        
        ViewGroup topView = container.getTopLayout();
        topView.removeAllViews(); 
        
        this.topBar = buildTopBar(topView);
        
        // The index is reset to the default on every activation; saveCategory writes it, but this
        // method does not read it back.
        selectedCategoryIndex = defaultCategoryIndex();

		// Categories must be loaded before updateEditButton, which reads
		// categories[selectedCategoryIndex]; with the default index 1 there must be at least two
		// categories.
		loadCategories();
		
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		contentLayout = (LinearLayout) inflater.inflate(
				FinanceViewIds.Layout.combined_frame_mailbox, null);

		Button backButton = (Button) contentLayout.findViewById(
				FinanceViewIds.Id.btn_back);
		backButton.setText(UiStyleManager.getInstance().getStyleName());
		backButton.setOnClickListener(clickListener);
		contentLayout.findViewById(FinanceViewIds.Id.txt_title_mail)
				.setOnClickListener(clickListener);
		contentLayout.findViewById(FinanceViewIds.Id.btn_edit)
				.setOnClickListener(clickListener);
		updateEditButton();

		contentLayout.findViewById(FinanceViewIds.Id.btn_delete)
				.setOnClickListener(clickListener);

		contentLayout.findViewById(FinanceViewIds.Id.btn_cancel)
				.setOnClickListener(clickListener);

		contentLayout.findViewById(FinanceViewIds.Id.btn_delete_all)
				.setOnClickListener(clickListener);

		// A flag of 1 left in the listener means edit mode, so the edit panel is shown again on
		// rebuild.
		if (listener.flags == 1) {
			contentLayout.findViewById(FinanceViewIds.Id.pnl_edit)
					.setVisibility(View.VISIBLE);
		}

		listView = (ListView) contentLayout.findViewById(
				FinanceViewIds.Id.lst_mail);
		listView.setAdapter(listAdapter);
		// The adapter also handles row clicks, so selection and opening a mail share its items
		// list.
		listView.setOnItemClickListener(listAdapter);

		docView = (CombinedPanelMailDoc) contentLayout.findViewById(
				FinanceViewIds.Id.pnl_maildoc);
		titleRow = (LinearLayout) contentLayout.findViewById(
				FinanceViewIds.Id.mailbox_title);
		
		// The panel reports close, previous, next and error actions back through onAction.
		docView.setOnActionListener(this);
		contentView.addView(contentLayout,
				new LinearLayout.LayoutParams(-1, -1));
		
		// The panel's title view holds the "n/total" counter written by onItemClick and
		// showDocument.
		docTitleView = (TextView)docView.findViewById(FinanceViewIds.Id.title_panel_mail_doc);
    }

	@Override
	public void onPause() {
		// Picks a mail to reopen. A "mail" entry in a Hashtable tag takes priority; otherwise the
		// SavedMailState stored by markFinished is used. Each source is cleared after use, so it
		// is consumed once.
		Object entryObject = null;
		if (listener.tag != null) {
			Hashtable<String, Object> params = (Hashtable<String, Object>) listener.tag;
			entryObject = params.get("mail");

			listener.tag = null;
		} else if (listener.payload != null) {
			SavedMailState savedMailState = (SavedMailState) listener.payload;
			entryObject = (Object) savedMailState.mail;

			// In this branch the document is requested here and again below for the same entry.
			requester.loadMailDoc((Record.DetailEntry) entryObject);
			listener.payload = null;
		}
		
		Record.DetailEntry entry = null;
		if (entryObject != null) {
			entry = (Record.DetailEntry) entryObject;
			// Remembering the title makes GETMAIL parsing mark that entry archived when the list
			// arrives.
			requester.selectedMailKey = entry.title;
		}
		
		// The first page is always loaded; loadMailDoc ignores a null entry, so without a saved
		// mail only the list is fetched.
		requester.loadFirstPage();
		requester.loadMailDoc(entry);
	}

	@Override
	public boolean onKeyDown(KeyEvent event) {
		// Every key is consumed; it cancels the screen and returns true.
		cancelPending();
		
		return true;
	}
	
	@Override
	public void markFinished() {
		// Setting finished first makes both handlers ignore replies that arrive afterwards.
		finished = true;

		// The open mail is kept in listener.payload so that the next onPause can request its
		// document again.
		if (requester.currentMail != null) {
			SavedMailState savedMailState = new SavedMailState();
			savedMailState.mail = requester.currentMail;
			listener.payload = savedMailState;
		}
	}

	@Override
	public void onAction(int action, Object param) {
		// Action codes: 0 closes the document, 1 and 2 step to the previous or next mail, 3
		// reports an error with a StockData param.
		ArrayList<Record.DetailEntry> mails = requester.mails;
		
		switch (action) {
		case 0:
			requester.currentMail = null;
			docView.setVisibility(View.GONE);
			titleRow.setVisibility(View.VISIBLE);
			if (topBar != null) {
				topBar.setVisibility(View.VISIBLE);
			}
			mailIndex = 0;
			break;
		case 1:
			// The index is clamped at 0, so "previous" on the first mail reloads that same mail.
			mailIndex = mailIndex > 0 ? mailIndex-1 : 0;
			Record.DetailEntry previousMail = mails.get(mailIndex);
			requester.loadMailDoc(previousMail);
			break;
		case 2:
			// The index is clamped to the last mail; for example, with 5 mails an index of 4 stays
			// 4.
			mailIndex = mailIndex < (mails.size() - 1) ? mailIndex+1 : (mails.size() - 1);
			Record.DetailEntry nextMail = mails.get(mailIndex);
			requester.loadMailDoc(nextMail);
			break;
		case 3:
			// Routed through the UI handler so that showDocError runs on its thread; param must be
			// a StockData.
			uiHandler.sendMessage(uiHandler.obtainMessage(
					MailboxUiHandler.MSG_SHOW_ERROR, param));
			break;
		}
	}

	@Override
	public void onActionText(int code, String message) {
		// The code is ignored, and only the message is shown.
		uiHandler.sendMessage(uiHandler.obtainMessage(
				MailboxUiHandler.MSG_MESSAGE, message));
	}
	
	private void showMessage(String message) {
		// Redirects to page 9 with the message and then stops the loading indicator.
		redirectPage(9, message, this);
		stopLoading();
	}
	
	/**
	 * Builds a query for the stock only when the presenter knows it; otherwise it requests 100024
	 * and returns to the list. Market "03" and "04" post 100109 and need a positive max count;
	 * "01", "02" and "06" post 100106 and need a positive status plus a valid code. All branches
	 * skip a change tag that is empty or "--". Other market types send nothing.
	 */
	public void onMailSelected(StockData stock) {
		if (host.getPresenter().hasStock(stock)) {
			String tag = stock.change;
			if ( stock.marketType.equals("03")) {
				if (host.getPresenter().getMaxCount() > 0 && !(tag.equals("") || tag.equals("--"))) {
					String dayTrade = "0";
					String priceFlag = "";
					String tax = "";
					String orderFlag = "";
					String commissionFlag = "";
					String quoteQty = "";
					String lossCutPrice = "";
					String execType = "1";
					String expectPriceDiff = "";
					String buySellFlag = "B";
					String buySellFlag2 = "";
					// A code containing "/" swaps the sides, so the flags become S and B instead
					// of B alone.
					if(stock.stockCode.indexOf("/") > -1) {
						buySellFlag = "S";
						buySellFlag2 = "B";
					}
					String[] arguments = host.getPresenter().queryFull(dayTrade, stock.stockCode, priceFlag, 
																		tax, orderFlag, commissionFlag, buySellFlag, buySellFlag2,
																		quoteQty, lossCutPrice, execType, expectPriceDiff);
					Request request = new Request(stock);
					request.params = new Request.QueryParams(arguments);
					// The change tag is carried as the query suffix.
					request.params.suffix = tag;
					postWithListener(100109, request);
				}
			} else if ( stock.marketType.equals("04")) {
				if (host.getPresenter().getMaxCount() > 0 && !(tag.equals("") || tag.equals("--"))) {
					String dayTrade = "0";
					String tax = stock.fullName+stock.exchange;
					String execType = "1";
					String buySellFlag = "B";
					String callPutFlag = "";
					// Takes the last character of shortName, which must be non-empty; it is
					// compared with the buy and sell names to pick C or P, and otherwise stays
					// empty.
					String baseText = stock.shortName.substring(stock.shortName.length()-1, stock.shortName.length());
					if(baseText.equals(strings.getString("BUY_NAME"))){
						callPutFlag = "C";
					} else if(baseText.equals(strings.getString("SELL_NAME"))) {
						callPutFlag = "P";
					}
					// Drops the last character of tags[1]; for example, "ABCD" becomes "ABC". This
					// needs at least two tags and a non-empty tags[1].
					String contractMonth = stock.tags[1].substring(0, stock.tags[1].length()-1);
					String[] arguments = host.getPresenter().queryFull(dayTrade, stock.stockCode, tax, 
																		"", contractMonth, "", buySellFlag, "",
																		callPutFlag, "", execType, tag);
					Request request = new Request(stock);
					request.params = new Request.QueryParams(arguments);
					request.params.suffix = tag;
					postWithListener(100109, request);
				}
			} else if ( stock.marketType.equals("01") 
					|| stock.marketType.equals("02") 
					|| stock.marketType.equals("06")) {
				if (host.getPresenter().getStatus() > 0 && host.getPresenter().isValidCode(stock.marketType) && !(tag.equals("") || tag.equals("--"))) {
					String dayTrade = "C";
					String priceFlag = "B";
					
					String[] arguments = host.getPresenter().queryRange(stock.stockCode, "",
							"", dayTrade, priceFlag, tag);
					Request request = new Request(stock);
					request.params = new Request.QueryParams(arguments);
					postWithListener(100106, request);
				}
			}
		} else {
			requestAsync(100024, new Request(stock));
			docView.setVisibility(View.GONE);
			titleRow.setVisibility(View.VISIBLE);
		}
	}

    public void showDocError(StockData stock) {
		requestAsync(100024, new Request(stock));
		docView.setVisibility(View.GONE);
		titleRow.setVisibility(View.VISIBLE);
	}

	/**
	 * In an all-read category the edit button becomes a mark-all-read button, and onClick follows
	 * the same test.
	 */
	private void updateEditButton() {
		if (isAllReadCategory()) {
			((Button) contentLayout.findViewById(FinanceViewIds.Id.btn_edit))
					.setText(strings.getString("MAILBOX_EDIT_ALLREAD"));
		} else {
			((Button) contentLayout.findViewById(FinanceViewIds.Id.btn_edit))
					.setText(strings.getString("EDIT"));
		}
	}

	private void setEditMode(int editMode, boolean updateAdapter) {
		// The mode is stored in listener.flags, which getView and onItemClick read to decide
		// whether rows show checkboxes.
		listener.flags = editMode;	

		contentLayout.findViewById(FinanceViewIds.Id.pnl_edit).setVisibility(
				editMode == 1 ? View.VISIBLE : View.GONE);

		// With updateAdapter false, nothing is redrawn here; onActionSelected relies on the
		// following list reload to refresh the rows.
		if (updateAdapter) {
			listAdapter.setSelectMode(true);
		}
	}

	private void loadCategories() {
		categories = MessageManager.getInstance().getCategories();
		categoryMenu = new ActionPopup(getContext(), 1);

		// Each popup item's id is its array index, so the selected position maps directly to
		// categories.
		for (int i = 0; i < categories.length; ++i) {
			TimeSlot slot = categories[i];
			ActionItem item = new ActionItem(i, slot.getLabel(), null);
			categoryMenu.addItem(item);
		}

		categoryMenu.setOnActionListener(clickListener);
	}

	private boolean isAllReadCategory() {
		if (categories != null) {
			TimeSlot slot = categories[selectedCategoryIndex];

			// A category whose hour value is 1 is treated as the all-read category; before
			// categories load, the method returns false.
			return slot.getHour() == 1;
		}

		return false;
	}

	/**
	 * Request side of the screen. Each query subscribes with "STK" and 100000 and names this
	 * object as listener, so every reply comes back through onEvent on the same fields.
	 */
	private class MailRequester extends Handler implements EventListener {

		/**
		 * Pages are 1-based here, but the queries send page - 1 with a page size of 100.
		 */
		private int page = 1;
		private int pageCount = 1;
		private ArrayList<Record.DetailEntry> mails = new ArrayList<Record.DetailEntry>();
		/**
		 * Decides whether the adapter appends a "more" row.
		 */
		private boolean hasMore = true;
		private String docText = "";
		private Record.DetailEntry currentMail;
		/**
		 * The title of a mail to flag as archived when it appears in a list reply.
		 */
		private String selectedMailKey = "";

		public void loadFirstPage() {
			if (categories != null) {
				showLoading(strings.getString("DATA_LOAD"));

				TimeSlot slot = categories[selectedCategoryIndex];
				((TextView) contentLayout
						.findViewById(FinanceViewIds.Id.txt_title_mail))
						.setText(slot.getLabel());

				// The page and the list are reset before the query, so the reply rebuilds the list
				// from scratch instead of appending.
				page = 1;
				mails.clear();
				
				String query = RequestBuilder.getInstance().buildMailListQuery(slot.getHourText(),
						page-1, 100);
				host.getNetwork().subscribeTopic(this, query, "STK",
						100000);
			}
		}

		public void loadNextPage() {
			// Asks for a page only while page < pageCount; from page 1 of 3 it sends index 1. The
			// reply's header then overwrites page.
			if (categories != null && page < pageCount) {
				showLoading(strings.getString("DATA_LOAD"));

				++page;
				TimeSlot slot = categories[selectedCategoryIndex];

				String query = RequestBuilder.getInstance().buildMailListQuery(slot.getHourText(), page - 1, 100);
				host.getNetwork().subscribeTopic(this, query, "STK",
						100000);
			}
		}

		public void loadMailDoc(Record.DetailEntry entry) {
			if (entry != null) {
				currentMail = entry;
				
				// The entry is marked archived locally before the reply, so the row shows as read
				// on the next redraw.
				entry.archived = true;
				String query = RequestBuilder.getInstance().buildMailDocQuery(entry.getNumberText(), entry.title);
				host.getNetwork().subscribeTopic(this, query, "STK",
						100000);
			}
		}

		/**
		 * Sends a mark-read query for the whole category; the SETMAILRD reply reloads the list on
		 * success.
		 */
		public void reloadCategory() {
			if (categories != null) {
				showLoading(strings.getString("DATA_LOAD"));

				TimeSlot slot = categories[selectedCategoryIndex];

				String query = RequestBuilder.getInstance().buildMarkReadQuery(slot.getHourText());
				host.getNetwork().subscribeTopic(this, query, "STK",
						100000);
			}
		}

		/**
		 * Sends a delete query for the comma-joined titles from selectedKeys; the DELMAIL reply
		 * leaves edit mode.
		 */
		public void searchMails(String keys) {
			showLoading(strings.getString("DATA_LOAD"));

			String query = RequestBuilder.getInstance().buildDeleteQuery(null, keys);
			host.getNetwork().subscribeTopic(this, query, "STK", 100000);
		}

		/**
		 * Sends a delete query for the whole active category, with no keys.
		 */
		public void deleteAllMails() {
			if (categories != null) {
				showLoading(strings.getString("DATA_LOAD"));

				TimeSlot slot = categories[selectedCategoryIndex];

				String query = RequestBuilder.getInstance().buildDeleteQuery(slot.getHourText(), null);
				host.getNetwork().subscribeTopic(this, query, "STK", 100000);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			// Only the finished check runs; this handler does nothing else.
			if (finished) {
				return;
			}
		}
		
		@Override
		public void onEvent(RequestPair pair) {
			if (finished) {
				return;
			}
			
			RequestPacket packet = pair.info;

			if (packet == null) {
				return;
			}

			try {
				if (packet.token == null) {
					return;
				} else if (packet.token.equalsIgnoreCase("GETMAIL")) {
					if (packet.errorFlag == 0 && packet.status == 0) {
						MessageManager mm = MessageManager.getInstance();

						String response = PriceFormatter.getInstance().bytesToString(packet.cachedBytes);
						String[] lines = response.split("\r\n");

						if (lines[0].length() > 3) {
							String[] values = lines[0].split("\\,");
							page = Integer.parseInt(values[0]);
							pageCount = Integer.parseInt(values[2]);
							
							if (page < pageCount) {
								hasMore = true;
							} else {
								hasMore = false;
							}
						}

						// Each remaining line is one mail; lines the parser cannot read give null
						// and are skipped.
						for (int i = 1; i < lines.length; ++i) {
							Record.DetailEntry entry = mm.parseMailMessage(lines[i]);
							
							if (entry != null && selectedMailKey.equals(entry.title)) {
								entry.archived = true;
							}

							// indexOf uses the entry's equals, so mails already listed from an
							// earlier page are neither stored nor added again.
							if (entry != null && mails.indexOf(entry) == -1) {
								mm.storeMail(entry);
								mails.add(entry);
							}
						}

						uiHandler.sendEmptyMessage(MailboxUiHandler.MSG_MAIL_LIST);
					} else {
						uiHandler.sendMessage(uiHandler.obtainMessage(
								MailboxUiHandler.MSG_MESSAGE, packet.message));
					}
				} else if (packet.token.equalsIgnoreCase("GETMAILDC")) {
					if (packet.errorFlag == 0 && packet.status == 0) {
						docText = PriceFormatter.getInstance().bytesToString(packet.cachedBytes);
						uiHandler
								.sendEmptyMessage(MailboxUiHandler.MSG_MAIL_DOC);
					} else {
						uiHandler.sendMessage(uiHandler.obtainMessage(
								MailboxUiHandler.MSG_MESSAGE, packet.message));
					}
				} else if (packet.token.equalsIgnoreCase("SETMAILRD")) {
					// A count of 1 means success and 0 means failure; the handler reloads only on
					// 1.
					int count = 0;

					if (packet.errorFlag == 0 && packet.status == 0) {
						count = 1;
					}

					uiHandler
							.sendMessage(uiHandler.obtainMessage(
									MailboxUiHandler.MSG_MARK_READ, count));
				} else if (packet.token.equalsIgnoreCase("DELMAIL")) {
					int count = 0;

					if (packet.errorFlag == 0 && packet.status == 0) {
						count = 1;
					}

					uiHandler
							.sendMessage(uiHandler.obtainMessage(
									MailboxUiHandler.MSG_DELETE, count));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rows are mails, a single EmptyItem when there are none, or mails plus a trailing MoreItem.
	 * The selection is keyed by mail title.
	 */
	private class MailListAdapter extends BaseAdapter
			implements AdapterView.OnItemClickListener {

		private ArrayList<Object> items = new ArrayList<Object>();
		/**
		 * Keyed by title, so two mails with the same title share one selection slot.
		 */
		private Hashtable<String, Record.DetailEntry> selectedMails = new Hashtable<String, Record.DetailEntry>();

		private SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy/MM/dd HH:mm:ss");

		/**
		 * For example, 3 entries with hasMore give 4 rows. The selection is always cleared
		 * afterwards.
		 */
		public void setItems(ArrayList<Record.DetailEntry> entries, boolean hasMore) {
			items.clear();
			if (entries == null || entries.size() == 0) {
				items.add(new EmptyItem());
			} else {
				items.addAll(entries);

				if (hasMore) {
					items.add(new MoreItem());
				}
			}

			setSelectMode(true);
		}

		public void setSelectMode(boolean update) {
			// Clearing the selection also disables delete; the rows are redrawn in either case.
			if (update) {
				selectedMails.clear();
				contentLayout.findViewById(FinanceViewIds.Id.btn_delete).setEnabled(false);
			}

			notifyDataSetChanged();
		}

		public void setSelected(Record.DetailEntry entry, boolean selected) {
			if (selected) {
				if (selectedMails.containsKey(entry.title) == false) {
					selectedMails.put(entry.title, entry);
				}
			} else {
				selectedMails.remove(entry.title);
			}

			// Delete is enabled exactly when at least one mail is selected.
			contentLayout.findViewById(FinanceViewIds.Id.btn_delete).setEnabled(
					selectedMails.size() > 0 ? true : false);
		}

		public boolean isSelected(Record.DetailEntry entry) {
			return selectedMails.containsKey(entry.title);
		}

		/**
		 * Every title is followed by a comma, for example "A,B,", in Hashtable iteration order
		 * rather than list order.
		 */
		public String selectedKeys() {
			StringBuffer buffer = new StringBuffer();

			for (Map.Entry<String, Record.DetailEntry> entry : selectedMails
					.entrySet()) {
				buffer.append(entry.getValue().title).append(",");
			}

			return buffer.toString();
		}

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are reused, so each branch below sets both panels' visibility and the tag.
			if (convertView == null) {
				Context context = getContext();
				LayoutInflater inflater = LayoutInflater.from(context);

				convertView = inflater.inflate(
						FinanceViewIds.Layout.combined_panel_mailbox_title_row,
						parent, false);
			}
			
			Object item = getItem(position);

			if (item instanceof MailboxView.EmptyItem) {
				((TextView) convertView.findViewById(FinanceViewIds.Id.txt_msg))
						.setText(strings
								.getString("MAILBOX_CATEGORY_EMPTY"));
				convertView.findViewById(FinanceViewIds.Id.pnl_info).setVisibility(
						View.GONE);
				convertView.findViewById(FinanceViewIds.Id.pnl_msg).setVisibility(
						View.VISIBLE);
				// Placeholder rows get a null tag, so findViewWithTag only ever finds mail rows.
				convertView.setTag(null);
			} else if (item instanceof MailboxView.MoreItem) {
				((TextView) convertView.findViewById(FinanceViewIds.Id.txt_msg))
						.setText(strings
								.getString("MAILBOX_CATEGORY_MORE"));
				convertView.findViewById(FinanceViewIds.Id.pnl_info).setVisibility(
						View.GONE);
				convertView.findViewById(FinanceViewIds.Id.pnl_msg).setVisibility(
						View.VISIBLE);
				convertView.setTag(null);
			} else if (item instanceof Record.DetailEntry) {
				Record.DetailEntry entry = (Record.DetailEntry) item;
				
				// The category label is shown only in the all-read category, looked up by the
				// entry's number.
				if (isAllReadCategory()) {
					MessageManager mm = MessageManager.getInstance();
					TimeSlot slot = mm.getCategory(entry.number);
					if (slot != null) {
						TextView categoryView = (TextView)convertView.findViewById(FinanceViewIds.Id.txt_category);
						categoryView.setText(slot.getLabel());
						categoryView.setVisibility(View.VISIBLE);
					} else {
						convertView.findViewById(FinanceViewIds.Id.txt_category).setVisibility(
								View.GONE);
					}
				} else {
					convertView.findViewById(FinanceViewIds.Id.txt_category).setVisibility(
							View.GONE);
				}

				// 設定發佈時間
				((TextView) convertView.findViewById(FinanceViewIds.Id.txt_time))
						.setText(dateFormat.format(entry.timestamp));

				// 設定郵件主旨與已讀狀態
				TextView subjectViews = (TextView) convertView
						.findViewById(FinanceViewIds.Id.txt_subject);
				subjectViews.setText(entry.description);
				// The selected state gives archived mails their read styling.
				subjectViews.setSelected(entry.archived);

				// 設定資訊可見與否
				convertView.findViewById(FinanceViewIds.Id.pnl_info).setVisibility(
						View.VISIBLE);
				convertView.findViewById(FinanceViewIds.Id.pnl_msg).setVisibility(
						View.GONE);

				// 編輯模式下要顯示選中或未選中的圖示
				if (listener.flags == 1) {
					((ImageView) convertView
							.findViewById(FinanceViewIds.Id.check_box))
							.setImageResource(isSelected(entry) ? FinanceViewIds.Drawable2.img_accept_red
									: FinanceViewIds.Drawable2.accept_none_gray);
					convertView.findViewById(FinanceViewIds.Id.pnl_check_box).setVisibility(
							View.VISIBLE);
				} else {
					convertView.findViewById(FinanceViewIds.Id.pnl_check_box).setVisibility(
							View.GONE);
				}

				// The title tag lets onItemClick find this row and redraw its checkbox in place.
				convertView.setTag(entry.title);
			}

			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// In edit mode a click toggles the mail's selection and updates only that row's
			// checkbox. Otherwise it requests the document when the entry has content and redraws
			// the list.
			Object object = items.get(position);
			
			if (object instanceof Record.DetailEntry) {
				mailIndex = position;
				// The counter uses items.size(), which includes a trailing MoreItem; 100 mails
				// plus "more" show "(1/101)" until showDocument rewrites the counter with
				// mails.size().
				docTitleView.setText("("+(mailIndex+1)+"/"+items.size()+")");
				Record.DetailEntry entry = (Record.DetailEntry) object;
				
				if (listener.flags == 1) {
					boolean selected = isSelected(entry) == false;
					setSelected(entry, selected);
					
					View itemView = listView.findViewWithTag(entry.title);
					if (itemView != null) {
						ImageView checkBox = (ImageView)itemView.findViewById(FinanceViewIds.Id.check_box);
						checkBox.setImageResource(selected == true
								? FinanceViewIds.Drawable2.img_accept_red
								: FinanceViewIds.Drawable2.accept_none_gray);
					}
				} else {
					if (entry.hasContent) {
						requester.loadMailDoc(entry);
					}
					setSelectMode(false);
				}
			} else if (object instanceof MailboxView.MoreItem) {
				// Clicking the "more" row fetches the next page, which the requester appends.
				requester.loadNextPage();
			}
		}
	}

	private class MailboxUiHandler extends Handler {

		public static final int MSG_MESSAGE = 1;
		public static final int MSG_MAIL_LIST = 2;
		public static final int MSG_MAIL_DOC = 3;
		public static final int MSG_STOCK_CLICK = 4;
		public static final int MSG_MARK_READ = 6;
		public static final int MSG_DELETE = 7;
		public static final int MSG_SHOW_ERROR = 5;

		@Override
		public void handleMessage(Message msg) {
			// Messages arriving after markFinished are dropped.
			if (finished) {
				return;
			}

			switch (msg.what) {
			case MSG_MESSAGE:
				showMessage((String) msg.obj);
				break;
			case MSG_MAIL_LIST:
				applyMailList();
				break;
			case MSG_MAIL_DOC:
				showDocument();
				break;
			case MSG_STOCK_CLICK:
				onMailSelected((StockData) msg.obj);
				break;
			case MSG_SHOW_ERROR:
				showDocError((StockData) msg.obj);
				break;
			case MSG_MARK_READ:
				onMarkReadResult(((Integer) msg.obj).intValue());
				break;
			case MSG_DELETE:
				onDeleteResult(((Integer) msg.obj).intValue());
				break;
			}
		}

		public void applyMailList() {
			stopLoading();

			// Rebuilds the rows from the requester's accumulated list; this also clears any
			// selection.
			listAdapter.setItems(requester.mails, requester.hasMore);
		}

		public void showDocument() {
			if (docView != null) {
				// Dismisses with code 0 before loading the document text into the panel, then
				// hides the title row and the top bar.
				MailboxView.this.dismiss(0);
				docView.loadContent(host, requester.docText);
				docView.setVisibility(View.VISIBLE);
				
				titleRow.setVisibility(View.GONE);
				if( docTitleView != null ){
					// The counter is 1-based; an index of 2 among 10 mails reads "即時訊息3/10".
					docTitleView.setText("即時訊息"+(mailIndex+1)+"/"+requester.mails.size());
				}
				if (topBar != null) {
					topBar.setVisibility(View.GONE);
				}
			}
		}

		public void onMarkReadResult(int count) {
			stopLoading();

			if (count > 0) {
				requester.loadFirstPage();
			}
		}

		public void onDeleteResult(int count) {
			stopLoading();

			// Edit mode is left and the selection cleared even when the delete fails; the list is
			// reloaded only on success.
			setEditMode(0, true);

			if (count > 0) {
				requester.loadFirstPage();
			}
		}
	}

	private class MailboxClickListener
			implements View.OnClickListener, ActionPopup.OnActionListener {
		public void onClick(View view) {
			int id = view.getId();
			
			if (id == FinanceViewIds.Id.btn_edit) {	// 編輯|全部閱讀
				// Acts only when the first row is a mail, so the empty placeholder ignores the
				// button.
				if (listAdapter.getCount() > 0) {
					if (listAdapter.getItem(0) instanceof Record.DetailEntry) {
						if (isAllReadCategory()) {
							requester.reloadCategory();
						} else {
							setEditMode(1, true);
						}
					}
				}
			} else if (id == FinanceViewIds.Id.btn_back) {	// 返回
				cancelPending();
			} else if (id == FinanceViewIds.Id.txt_title_mail
					|| id == FinanceViewIds.Id.btn_list) {
				// Tapping the title opens the category popup anchored to the tapped view.
				categoryMenu.show(view);
			} else if (id == FinanceViewIds.Id.btn_delete) {
				requester.searchMails(listAdapter.selectedKeys());
			} else if (id == FinanceViewIds.Id.btn_cancel) {
				setEditMode(0, true);
			} else if (id == FinanceViewIds.Id.btn_delete_all) {
				
				// Asks for confirmation first; only the positive button sends the delete-all
				// query.
				UiStyleManager.getInstance()
					.createAlertBuilder(MailboxView.this.getActivity())
						.setIcon(MyView.getIconResource(200001))
						.setTitle(strings.getString("MSG_NOTIFICATION"))
						.setMessage(strings.getString("MAILBOX_DIALOG_DELETEALL"))
						.setPositiveButton(strings.getString("OK"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								requester.deleteAllMails();
							}
						})
						.setNegativeButton(strings.getString("CANCEL"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.show();

			}
		}

		@Override
		public void onActionSelected(ActionPopup source, int position,
				int actionId) {
			// The popup position is the category index, because loadCategories used the index as
			// each item's id.
			selectedCategoryIndex = position;
			updateEditButton();
			// Edit mode is left without clearing the selection; the list reload that follows
			// clears it in setItems.
			setEditMode(0, false);
			
			requester.loadFirstPage();
			
			saveCategory(selectedCategoryIndex);
		}
	}

	public int defaultCategoryIndex() {
		// Index 1 is the category selected on each activation.
		return 1;
	}
	
	public void saveCategory(int selectedCategoryIndex) {
		// Stored as a single byte, so indices above 127 wrap to negative bytes; for example, 200
		// is stored as -56.
		byte[] data = new byte[] {(byte)selectedCategoryIndex};
		LocalStore.putBytes(getContext(), "Mailbox.Category", data);
	}

	/**
	 * Marker type for the trailing "load more" row.
	 */
	private class MoreItem {
	}

	/**
	 * Marker type for the row shown when a category has no mails.
	 */
	private class EmptyItem {
	}

	/**
	 * Holder for the open mail, carried through listener.payload between markFinished and onPause.
	 */
	private class SavedMailState {

		private Record.DetailEntry mail = null;

		public SavedMailState() {
		}
	}
	
	public MailboxView(ScreenContext host) {
		this.host = host;
	}
	
	/**
	 * Builds a bar only in Small display mode; otherwise it returns null and adds nothing, so
	 * callers check topBar for null.
	 */
	protected TopBar buildTopBar(ViewGroup topView) {
	    TopBar topBar = null;
	    ProgressBarLayout container = (ProgressBarLayout) getContainer();
	    String title;
	    
	    if(container instanceof ProgressBarBorderLayout) {
	        ((ProgressBarBorderLayout) container).getBorder().setBackgroundColor(Color.TRANSPARENT);
	    }        
	    
	    if(displayMode == DisplayMode.Small) {                            
	        // While busy, the title has no ▼ and no title menu is created.
	        if(isBusy()) {
	            title = "即時訊息";
	        } else {
	            title = "即時訊息 ▼";
	            titleMenu = MenuFactory.createMenu(this);
	        }
	        
	        // The time is the stock's hour, minute and second joined with colons as stored, with
	        // no padding added.
	        String time = listener.stock.hour + ":" + listener.stock.minute + ":" + listener.stock.second;
	        
	        topView.removeAllViews();
	        topBar = new TopBar(getActivity());
	        topBar.setOnTopClickListener(this);
	        
	        LinearLayout leftLayout = new LinearLayout(getActivity());
	        leftLayout.setOrientation(LinearLayout.HORIZONTAL);	        
	        
	        LinearLayout centerLayout = new LinearLayout(getActivity());
	        centerLayout.setOrientation(LinearLayout.HORIZONTAL);
	        
	        LinearLayout rightLayout = new LinearLayout(getActivity());
	        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
	        
	        this.topTextView = new TextView(getActivity());
	        this.topTextView.setTextSize(18);
	        
	        MenuFactory.addTopBarButtons(this, headerLabel, titleMenu, title, topTextView, null, time, 
	                leftLayout, centerLayout, rightLayout);
	        
	        topBar.setupEmptyTitleBar(3, leftLayout, centerLayout, rightLayout, pageId);
	    }
	    
	    if (topBar != null) {
	        topView.addView(topBar);
	    }
	    
	    return topBar;
	}
	
	@Override
    public void onTopClick(int alert) {
       if(alert==400009 ||alert==400002){
           cancelPending();
        }
    }
}
