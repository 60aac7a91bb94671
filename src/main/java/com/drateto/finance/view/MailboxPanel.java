/*
 * Shows a paged list of mails for one category, lets the user switch categories from a popup, open
 * a mail's document, mark a category read, and check or delete mails in edit mode. User actions go
 * through MailboxClickListener and MailListAdapter into MailRequestHandler, which builds queries
 * and subscribes them on core's network. Replies come back to its onEvent, are routed by their
 * token, and are posted to UiHandler, which updates the views. The edit mode lives in
 * listener.flags, and a mail being read is carried across pauses in listener.tag or
 * listener.payload. onActivityReady has to run before any request, because requests read
 * contentLayout and timeSlot.
 */
package com.drateto.finance.view;

import android.content.DialogInterface;
import android.os.Bundle;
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
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.Record.DetailEntry;
import com.drateto.finance.data.MessageManager;
import com.drateto.finance.data.TimeSlot;
import com.drateto.finance.view.helper.TradeOrderHelper;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.popup2.ActionItem;
import com.drateto.finance.widget.popup2.ActionPopup;
import com.drateto.securities.object.ACCInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/** Shows the mailbox main page. */
public class MailboxPanel extends MyView implements PanelMailDoc.ActionListener {

	/**
	 * Shared string table; every visible label is looked up in it by key.
	 */
	private StringTable ss;
	/**
	 * Index into timeSlot, not a hour value; it is persisted through saveCategory and read back by
	 * restoreCategory.
	 */
	private int curCategory = 0;
	/**
	 * Stays null until loadCategories runs; the request methods return early while it is null.
	 */
	private TimeSlot[] timeSlot = null;

	/**
	 * Holds the paging state, the accumulated mails and the mail being opened, and receives every
	 * network reply.
	 */
	private MailRequestHandler atHandler = new MailRequestHandler();
	/**
	 * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
	 * that creates the panel; every view update goes through it.
	 */
	private UiHandler uiHandler = new UiHandler();
	private MailListAdapter adapter = new MailListAdapter();

	private LinearLayout contentLayout = null;
	private ListView mailListView;
	private PanelMailDoc mailDocPanel = null;
	private MailboxClickListener clickListener = new MailboxClickListener();
	private ActionPopup categoryDialog = null;

	/**
	 * Used only by handleRequestError, which lets it try to handle a stock before the request page
	 * is opened.
	 */
	private TradeOrderHelper orderHelper = null;
	/** Tracks the dropdown state to restore it after screen rotation. */
	private boolean popIsOpen = false;
	private ScreenContext core;


	public MailboxPanel(ScreenContext core) {
		this.core = core;
		ss = StringTable.getInstance();
		orderHelper = new TradeOrderHelper(core, this);
	}

	@Override
	public void onActivityReady() {
		// Both the body and the top layout are emptied, so calling this again rebuilds the screen
		// instead of stacking views.
		final ProgressBarLayout pb = (ProgressBarLayout) this.getContainer();
		final LinearLayout body = pb.getBody();
		body.removeAllViews();
		pb.getTopLayout().removeAllViews();

		// Load category list
		loadCategories();
		// restoreCategory scans timeSlot, so loadCategories has to run before it.
		this.curCategory = restoreCategory();

		// Load panel content
		LayoutInflater inflater = LayoutInflater.from(this.getActivity());
		contentLayout = (LinearLayout) inflater.inflate(FinanceViewIds.Layout.frame_mailbox,
				null);
		// The back button is shown and wired only when the style manager has a style name;
		// otherwise it is removed from the layout.
		Button bb = ((Button)this.contentLayout.findViewById(FinanceViewIds.Id.btn_back));
		if(UiStyleManager.getInstance().hasStyleName()){
			bb.setText(UiStyleManager.getInstance().getStyleName());
			bb.setOnClickListener(this.clickListener);
		}
		else{
			bb.setVisibility(View.GONE);
		}
		
		this.contentLayout.findViewById(FinanceViewIds.Id.txt_title_mail)
				.setOnClickListener(this.clickListener);
		this.contentLayout.findViewById(FinanceViewIds.Id.btn_list).setOnClickListener(
				this.clickListener);
		this.contentLayout.findViewById(FinanceViewIds.Id.btn_edit).setOnClickListener(
				this.clickListener);
		// Called before the list loads, so the label reflects the restored category from the
		// start.
		this.updateEditButton();
		this.contentLayout.findViewById(FinanceViewIds.Id.btn_delete).setOnClickListener(
				this.clickListener);
		this.contentLayout.findViewById(FinanceViewIds.Id.btn_cancel)
				.setOnClickListener(this.clickListener);
		this.contentLayout.findViewById(FinanceViewIds.Id.btn_delete_all).setOnClickListener(
				this.clickListener);

		// Mode 1 is the edit mode.
		if (this.listener.flags == 1) {
			this.contentLayout.findViewById(FinanceViewIds.Id.pnl_edit).setVisibility(
					View.VISIBLE);
		}

		// Set up the list view
		mailListView = (ListView) this.contentLayout
				.findViewById(FinanceViewIds.Id.lst_mail);
		// The adapter is both the data source and the item click listener, so row clicks can reach
		// its items and checked set.
		mailListView.setAdapter(this.adapter);
		mailListView.setOnItemClickListener(this.adapter);

		this.mailDocPanel = (PanelMailDoc) this.contentLayout
				.findViewById(FinanceViewIds.Id.pnl_maildoc);
		// The document panel reports close and error actions back through onAction and
		// onActionText.
		this.mailDocPanel.setOnActionListener(this);
		body.addView(this.contentLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

	}

	@Override
	public void onPause() {
		// The mail to reopen comes from listener.tag (a Hashtable holding "mail") or, failing
		// that, from the MailHolder that markFinished left in payload; each is cleared once read
		// so it is used only once.
		DetailEntry mail = null;
		if (this.listener.tag != null) {
			mail = (DetailEntry) ((Hashtable<String, Object>) this.listener.tag)
					.get("mail");
			this.listener.tag = null;
		} else if (this.listener.payload != null) {
			mail = ((MailHolder) this.listener.payload).mail;
			this.listener.payload = null;
		}
		// The mail's title is kept so the next GETMAIL reply marks the matching entry as archived.
		if (mail != null)
			this.atHandler.selectedMailId = mail.title;
		// The list is reloaded even when no mail was carried over; markRead does nothing for null.
		this.atHandler.requestMailList();
		this.atHandler.markRead(mail);
		// popIsOpen is restored from saved state, so clicking the title reopens the category popup
		// after rotation.
		if (this.popIsOpen) {
			this.contentLayout.findViewById(FinanceViewIds.Id.txt_title_mail).performClick();
		}
	}

	@Override
	public boolean onKeyDown(KeyEvent event) {
		// Every key event is consumed here after pending work is cancelled.
		this.cancelPending();
		this.popIsOpen = false;
		return true;
	}

	@Override
	public void markFinished() {
		this.finished = true;
		this.popIsOpen = false;
		// Remember the last reading mail.
		if (this.atHandler.pendingMail != null) {
			MailHolder holder = new MailHolder();
			holder.mail = this.atHandler.pendingMail;
			this.listener.payload = holder;
		}
	}

	/** Refresh the content if the pending extra is not cleared at resume. */
	public void refreshIfPending() {
		// A tag still set at this point means onPause has not consumed it yet, so the reload runs
		// now.
		if (this.listener.tag != null)
			this.onPause();
	}

	@Override
	public void onAction(int action, Object extras) {
		// Action 0 closes the document, and clearing pendingMail stops markFinished from reopening
		// it; action 3 passes its extras to showRequestError through uiHandler; other actions are
		// ignored.
		switch (action) {
		case 0:
			this.atHandler.pendingMail = null;
			((View) this.mailDocPanel).setVisibility(View.GONE);
			break;
		case 3:
			this.uiHandler.sendMessage(this.uiHandler.obtainMessage(
					UiHandler.SHOW_REQUEST_ERROR, extras));
			break;
		}
	}


	@Override
	public void onActionText(int action, String extras) {
		// Posted rather than shown directly, so the alert is raised on uiHandler's thread.
		this.uiHandler.sendMessage(this.uiHandler.obtainMessage(
				UiHandler.SHOW_ALERT, extras));
	}

	private void showAlert(String msg) {
		// The message is handed to redirectPage and the loading indicator is stopped, so a failed
		// request does not leave it spinning.
		redirectPage(9, msg, this);
		this.stopLoading();
	}

	/** Lets the order helper handle the stock, else opens the request page. */
	public void handleRequestError(StockData stock) {
		Request req = new Request(stock);
		// If the order helper returns false, the request page is opened and the document panel is
		// hidden.
		boolean handled = this.orderHelper.placeOrder(stock,
				0, stock.change, req);
		if (!handled) {
			requestAsync(100024, req);
			this.mailDocPanel.setVisibility(View.GONE);
		}
	}

	public void showRequestError(StockData stock) {
		// Same fallback as handleRequestError, without asking the order helper first.
		requestAsync(100024, new Request(stock));
		this.mailDocPanel.setVisibility(View.GONE);
	}

	/** Updates the edit button text with regard to the current category. */
	private void updateEditButton() {
		// In the category whose hour is 1 the button marks everything read; in other categories it
		// enters edit mode.
		if (this.isCategoryAllRead()) {
			Button edit = (Button) this.contentLayout
					.findViewById(FinanceViewIds.Id.btn_edit);
			edit.setText(ss.getString("MAILBOX_EDIT_ALLREAD"));
		} else {
			Button edit = (Button) this.contentLayout
					.findViewById(FinanceViewIds.Id.btn_edit);
			edit.setText(ss.getString("EDIT"));
		}
	}

	/** Sets the edit mode. */
	private void setEditMode(int mode, boolean updateList) {
		// getView and onItemClick read listener.flags, so rows show checkboxes and clicks toggle
		// checks only while it is 1.
		this.listener.flags = mode;
		this.contentLayout.findViewById(FinanceViewIds.Id.pnl_edit).setVisibility(
				(mode == 1) ? View.VISIBLE : View.GONE);
		// When updateList is true, the refresh also clears every check and disables the delete
		// button.
		if (updateList)
			this.adapter.refresh(true);
	}

	/** Loads the category list into this.timeSlot and this.categoryDialog. */
	private void loadCategories() {
		// Each popup item is built with its index in timeSlot, and onActionSelected stores its
		// category argument as such an index.
		this.timeSlot = MessageManager.getInstance().getCategories();
		this.categoryDialog = new ActionPopup(this.getContext(), 1);
		for (int idx = 0; idx < this.timeSlot.length; idx++) {
			TimeSlot cat = this.timeSlot[idx];
			ActionItem item = new ActionItem(idx, cat.getLabel(), null);
			this.categoryDialog.addItem(item);
		}
		this.categoryDialog.setOnActionListener(this.clickListener);
	}

	/** Returns true if the current category is "all" mail. */
	private boolean isCategoryAllRead() {
		// Also false before loadCategories; curCategory has to be a valid index into timeSlot.
		return this.timeSlot != null
				&& this.timeSlot[this.curCategory].getHour() == 1;
	}

	/** Returns the last selected category. */
	public int restoreCategory() {
		// Order of precedence: the hour number of a mail carried in listener.tag, then
		// listener.selectedIndex (reset to -1 once used), then the stored index, then the
		// account's category, then 0. Example: a tag mail with number 5 and timeSlot[2].getHour()
		// == 5 saves and returns 2.
		int last = -1;
		if (listener.tag != null) {
			Hashtable<String, Object> ht = (Hashtable<String, Object>) this.listener.tag;
			DetailEntry mail = (DetailEntry) ht.get("mail");
			last = mail.number;
		} else if (listener.selectedIndex >= 0) {
			last = listener.selectedIndex;
			listener.selectedIndex = -1;
		}
		// A hour value that no category has falls through to the stored index instead of failing.
		if (last >= 0) {
			for (int idx = 0; idx < this.timeSlot.length; idx++) {
				if (this.timeSlot[idx].getHour() == last) {
					this.saveCategory(idx);
					return idx;
				}
			}
		}
		last = 0;
		// The stored value is the single byte written by saveCategory, so it is read back directly
		// as an index.
		byte[] data = LocalStore.getBytes(this.getContext(), "Mailbox.Category");
		if (data == null || data.length < 1) {
			// Choose mail category according to the account.
			for (int idx = 0; idx < this.timeSlot.length; ++idx) {
				// With nothing stored, the account's mail category is matched against each slot's
				// hour text; with no match the first category is used.
				if (this.timeSlot[idx].getHourText().equals(ACCInfo.getInstance().getMailCategory())) {
					last = idx;
					break;
				}
			}
		} else {
			last = data[0];
		}
		return last;
	}

	/** Save the selected category. */
	public void saveCategory(int idx) {
		byte[] data = new byte[1];
		// The index is kept in one byte, which is all restoreCategory reads back.
		data[0] = (byte) idx;
		LocalStore.putBytes(this.getContext(), "Mailbox.Category",
				data);
	}


	@Override
	public void onSaveState(Bundle savedInstanceState) {
		// The popup's real visibility is saved, because popIsOpen alone may be stale if the popup
		// was closed without a selection.
		this.popIsOpen = this.categoryDialog.isShowing();
		savedInstanceState.putBoolean("popIsOpen", popIsOpen);
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		if (savedInstanceState != null) {
			this.popIsOpen = savedInstanceState.getBoolean("popIsOpen");
		}
	}


	/**
	 * One listener serves both the panel's buttons and the category popup's selection callback.
	 */
	private class MailboxClickListener implements View.OnClickListener,
			ActionPopup.OnActionListener {

		@Override
		public void onClick(View v) {
			final int id = v.getId();
			if (id == FinanceViewIds.Id.btn_edit) {
				// "Edit" or "All Readed" clicked, depends on curCategory.
				if (adapter.getCount() > 0
						&& adapter.getItem(0) instanceof DetailEntry) {
					// Reached only when the list holds a real mail: an empty category shows an
					// EmptyMarker at index 0, so the button then does nothing.
					if (isCategoryAllRead()) {
						atHandler.requestMarkAllRead();
					} else {
						setEditMode(1, true);
					}
				}
			}

			else if(id == FinanceViewIds.Id.btn_back){
				cancelPending();
			}

			else if (id == FinanceViewIds.Id.txt_title_mail || id == FinanceViewIds.Id.btn_list) {
				categoryDialog.show(v);
				// The flag is set so onSaveState and onPause can reopen the popup after rotation.
				popIsOpen = true;
			} else if (id == FinanceViewIds.Id.btn_delete) {
				// The id list is made of checked titles, each followed by a comma, for example
				// "A,B,".
				atHandler.requestDelete(adapter.getCheckedIds());

			} else if (id == FinanceViewIds.Id.btn_cancel) {
				setEditMode(0, true);
			} else if (id == FinanceViewIds.Id.btn_delete_all) {

				// Deleting everything in the category needs confirmation; only the positive button
				// sends the request.
				UiStyleManager.getInstance().createAlertBuilder(getActivity())
						.setIcon(MyView.getIconResource(200001))
						.setTitle(ss.getString("MSG_NOTIFICATION"))
						.setMessage(ss.getString("MAILBOX_DIALOG_DELETEALL"))
						.setPositiveButton(ss.getString("OK"),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										atHandler.requestDeleteAll();
									}
								})
						.setNegativeButton(ss.getString("CANCEL"),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).show();

			}
		}

		@Override
		public void onActionSelected(ActionPopup source, int category, int tag) {
			// curCategory is set before updateEditButton and requestMailList because both read it;
			// edit mode is left without a refresh, because the new list replaces the items anyway.
			popIsOpen = false;
			curCategory = category;
			updateEditButton();
			setEditMode(0, false);
			atHandler.requestMailList();
			saveCategory(curCategory);
			// Any open document belongs to the old category, so it is hidden.
			uiHandler.sendEmptyMessage(UiHandler.HIDE_DETAIL);
		}

	};

	/**
	 * Every request is subscribed with this object as listener, so each reply returns to onEvent
	 * and is told apart by its token.
	 */
	private class MailRequestHandler extends Handler implements EventListener {

		/** Total pages. */
		private int totalPages = 1;

		/** Current page. */
		private int currentPage = 1;

		/**
		 * Pages are appended here; it is emptied only when requestMailList starts over at page 1.
		 */
		private ArrayList<DetailEntry> mails = new ArrayList<DetailEntry>();

		/**
		 * The mail whose document was last requested; action 0 clears it when the document closes.
		 */
		private DetailEntry pendingMail;

		/**
		 * Body of the last GETMAILDC reply, read by UiHandler.showDetail.
		 */
		private String detailText = "";

		/**
		 * When true, setItems adds a MoreMarker row whose click loads the next page.
		 */
		private boolean hasMore = true;
		/** The id of mail which we are going to show detail */
		private String selectedMailId = "";

		/** Request mail list of current time slot. */
		public void requestMailList() {
			if (timeSlot == null) return;
			showLoading(ss.getString("DATA_LOAD"));
			TimeSlot slot = timeSlot[curCategory];
			((TextView) contentLayout.findViewById(FinanceViewIds.Id.txt_title_mail))
					.setText(slot.getLabel());
			// Mails are emptied and the page is reset before the request, so the reply starts a
			// fresh list rather than appending to the old category.
			mails.clear();
			this.currentPage = 1;
			String request = RequestBuilder.getInstance().buildMailListQuery(
					slot.getHourText(), this.currentPage - 1, 100);
			core.getNetwork().subscribeTopic(this, request,
					"STK", 100000);
		}

		/** Request another page of mailist to back end. */
		public void requestNextPage() {
			// Does nothing on the last page; the page is increased before the query is built, so
			// page 2 is sent as index 1.
			if (timeSlot == null || this.currentPage >= this.totalPages)
				return;
			showLoading(ss.getString("DATA_LOAD"));
			this.currentPage++;
			TimeSlot slot = timeSlot[curCategory];
			String request = RequestBuilder.getInstance().buildMailListQuery(
					slot.getHourText(), this.currentPage - 1, 100);
			core.getNetwork().subscribeTopic(this, request,
					"STK", 100000);
		}

		/** Load mail detail and mark as read. */
		public void markRead(DetailEntry mail) {
			if (mail != null) {
				this.pendingMail = mail;
				// Marked archived locally before any reply, so the row draws as read on the next
				// refresh.
				mail.archived = true;
				String request = RequestBuilder.getInstance()
						.buildMailDocQuery(mail.getNumberText(), mail.title);
				core.getNetwork().subscribeTopic(this, request,
						"STK",
						100000);
			}
		}

		/** Request to mark all readed. */
		public void requestMarkAllRead() {
			if (timeSlot == null) return;
			showLoading(ss.getString("DATA_LOAD"));
			TimeSlot slot = timeSlot[curCategory];
			String request = RequestBuilder.getInstance().buildMarkReadQuery(
					slot.getHourText());
			core.getNetwork().subscribeTopic(this, request,
					"STK",
					100000);
		}

		/** Delete the mails of the given id list. */
		public void requestDelete(String idList) {
			showLoading(ss.getString("DATA_LOAD"));
			// A delete by ids passes no category, while requestDeleteAll passes a category and no
			// ids.
			String req = RequestBuilder.getInstance().buildDeleteQuery(null,
					idList);
			core.getNetwork().subscribeTopic(this, req,
					"STK",
					100000);
		}

		/** Delete all mails in current time slot. */
		public void requestDeleteAll() {
			if (timeSlot == null) return;
			showLoading(ss.getString("DATA_LOAD"));
			TimeSlot slot = timeSlot[curCategory];
			String req = RequestBuilder.getInstance().buildDeleteQuery(
					slot.getHourText(), null);
			core.getNetwork().subscribeTopic(this, req,
					"STK",
					100000);
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages posted to this handler are ignored; replies come in through onEvent.
			if (finished)
				return;
		}


		@Override
		public void onEvent(RequestPair rp) {
			if (finished)
				return;
			try {
				RequestPacket rr = rp.info;
				// A reply with no packet or no token only raises an alert, and only if it carries
				// a message.
				if (rr == null || rr.token == null) {
					if (rr != null && rr.message != null) {
						uiHandler.sendMessage(uiHandler.obtainMessage(
								UiHandler.SHOW_ALERT, rr.message));
					}
				} else if (rr.token.equalsIgnoreCase("GETMAIL")) {
					if (rr.errorFlag == 0 && rr.status == 0) {
						final MessageManager mm = MessageManager.getInstance();
						final String mailText = PriceFormatter.getInstance()
								.bytesToString(rr.cachedBytes);

						// The first line is a header and is skipped in either case; a header
						// longer than 3 chars such as "2,x,5" sets currentPage 2 and totalPages 5,
						// so hasMore is true, and the middle field is not used.
						String[] mailArray = mailText.split("\r\n");
						int beginIdx = 1;
						if (mailArray[0].length() > 3) {
							final String tmp = mailArray[0];
							final String[] pages = tmp.split("\\,");
							this.currentPage = Integer
									.parseInt(pages[0]);
							this.totalPages = Integer
									.parseInt(pages[2]);
							if (this.currentPage < this.totalPages)
								this.hasMore = true;
							else
								this.hasMore = false;
							beginIdx = 1;
						}
						DetailEntry de;
						for (int idx = beginIdx; idx < mailArray.length; idx++) {
							de = mm.parseMailMessage(mailArray[idx]);
							// The mail being reopened after a pause is marked read in the new
							// list.
							if(de != null && this.selectedMailId.equals(de.title)){
								de.archived = true;
							}
							// Entries that indexOf already finds in mails are skipped, so a
							// repeated reply does not duplicate rows.
							if (de != null && this.mails.indexOf(de) == -1) {
								mm.storeMail(de);
								this.mails.add(de);
							}
						}
						uiHandler.sendEmptyMessage(UiHandler.REFRESH_LIST);
					} else {
						uiHandler.sendMessage(uiHandler.obtainMessage(
								UiHandler.SHOW_ALERT, rr.message));
					}
				} else if (rr.token.equalsIgnoreCase("GETMAILDC")) {
					if (rr.errorFlag == 0 && rr.status == 0) {
						this.detailText = PriceFormatter.getInstance()
								.bytesToString(rr.cachedBytes);
						uiHandler.sendEmptyMessage(UiHandler.SHOW_DETAIL);
					} else {
						uiHandler.sendMessage(uiHandler.obtainMessage(
								UiHandler.SHOW_ALERT, rr.message));
					}
				} else if (rr.token.equalsIgnoreCase("SETMAILRD")) {
					// Success is reduced to 1 or 0, which onMarkReadDone uses to decide whether to
					// reload.
					int succeeded = (rr.errorFlag == 0 && rr.status == 0) ? 1
							: 0;
					uiHandler
							.sendMessage(uiHandler.obtainMessage(
									UiHandler.SET_MAIL_READ_DONE,
									Integer.valueOf(succeeded)));
				} else if (rr.token.equalsIgnoreCase("DELMAIL")) {
					int succeeded = (rr.errorFlag == 0 && rr.status == 0) ? 1
							: 0;
					uiHandler.sendMessage(uiHandler.obtainMessage(
							UiHandler.DELETE_DONE, Integer.valueOf(succeeded)));
				}
			} catch (Exception ex) {
				// Failures such as a bad header number are printed and dropped, and no UI message
				// is sent for them.
				ex.printStackTrace();
			}
		}

	}

	/**
	 * Runs every view change posted by the request handler and the document panel; messages are
	 * dropped once the panel is finished.
	 */
	private class UiHandler extends Handler {

		public final static int SHOW_ALERT = 1;
		public final static int REFRESH_LIST = 2;
		public final static int SHOW_DETAIL = 3;
		public final static int INVOKE_CREATE_ORDER = 4;
		public final static int SHOW_REQUEST_ERROR = 5;
		public final static int SET_MAIL_READ_DONE = 6;
		public final static int DELETE_DONE = 7;
		public final static int HIDE_DETAIL = 8;

		@Override
		public void handleMessage(Message msg) {
			if (finished)
				return;
			switch (msg.what) {
			case SHOW_ALERT:
				showAlert((String) msg.obj);
				break;
			case REFRESH_LIST:
				refreshList();
				break;
			case SHOW_DETAIL:
				showDetail();
				break;
			case INVOKE_CREATE_ORDER:
				handleRequestError((StockData) msg.obj);
				break;
			case SHOW_REQUEST_ERROR:
				showRequestError((StockData) msg.obj);
				break;
			case SET_MAIL_READ_DONE:
				onMarkReadDone(((Integer) msg.obj).intValue());
				break;
			case DELETE_DONE:
				onDeleteDone(((Integer) msg.obj).intValue());
				break;
			case HIDE_DETAIL:
				this.hideDetail();
				break;
			}
		}

		/** Refresh the mail list. */
		public void refreshList() {
			stopLoading();
			// The adapter gets the shared mails list and hasMore, and rebuilds its rows from them.
			adapter.setItems(atHandler.mails, atHandler.hasMore);
		}

		/** Show detail document. */
		public void showDetail() {
			if (mailDocPanel != null) {
				dismiss(0);
				// detailText was set by the GETMAILDC reply before this message was posted.
				mailDocPanel.loadContent(core,atHandler.detailText);
				mailDocPanel.setVisibility(View.VISIBLE);
			}
		}
		
		/** Hide the detail */
		public void hideDetail(){
			if(mailDocPanel != null && mailDocPanel.isShown()){
				mailDocPanel.setVisibility(View.GONE);
			}			
		}

		/** Called when mark mail as readed request is done. */
		public void onMarkReadDone(int result) {
			stopLoading();
			// The list is reloaded only on success, so the read marks come from the server.
			if (result > 0)
				atHandler.requestMailList();
		}

		/** Called when deleting mail request is done. */
		public void onDeleteDone(int result) {
			stopLoading();
			// Edit mode is left even when the delete fails, but the list is reloaded only on
			// success.
			setEditMode(0, true);
			if (result > 0)
				atHandler.requestMailList();
		}
	};

	/**
	 * Placeholder row that asks for the next page when clicked.
	 */
	private class MoreMarker {
	}

	/**
	 * Placeholder row shown when a category has no mail; clicking it does nothing.
	 */
	private class EmptyMarker {
	}

	/** Keeps the mail being read while the panel is away. */
	private class MailHolder {
		private DetailEntry mail = null;
	}

	/**
	 * Rows mix DetailEntry items with marker objects, and checks are kept by mail title so they
	 * stay when rows are recycled.
	 */
	private class MailListAdapter extends BaseAdapter implements
			AdapterView.OnItemClickListener {

		private ArrayList<Object> items = new ArrayList<Object>();
		private Hashtable<String, DetailEntry> checkedMails = new Hashtable<String, DetailEntry>();

		private SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy/MM/dd HH:mm:ss");

		/**
		 * No mails yields one EmptyMarker; three mails with hasMore yields four rows, the last a
		 * MoreMarker. Any checks are always cleared.
		 */
		public void setItems(ArrayList<DetailEntry> mails, boolean hasMore) {
			this.items.clear();
			if (mails == null || mails.size() == 0) {
				this.items.add(new EmptyMarker());
			} else {
				this.items.addAll(mails);
				if (hasMore)
					this.items.add(new MoreMarker());
			}
			this.refresh(true);
		}

		public void refresh(boolean clearChecked) {
			// With false, the checks and the delete button's state are kept, which is what a plain
			// click outside edit mode uses.
			if (clearChecked) {
				this.checkedMails.clear();
				// Disable the delete button
				contentLayout.findViewById(FinanceViewIds.Id.btn_delete).setEnabled(
						false);
			}
			this.notifyDataSetChanged();
		}

		public void setChecked(DetailEntry mail, boolean checked) {
			if (checked) {
				// Checks are keyed by title, so two mails with the same title share one check.
				if (!this.checkedMails.containsKey(mail.title))
					this.checkedMails.put(mail.title, mail);
			} else {
				this.checkedMails.remove(mail.title);
			}

			// Enable/disable the delete button with regard to whether any
			// item is selected.
			contentLayout.findViewById(FinanceViewIds.Id.btn_delete)
					.setEnabled(this.checkedMails.size() > 0);
		}

		public boolean isChecked(DetailEntry mail) {
			return this.checkedMails.containsKey(mail.title);
		}

		public String getCheckedIds() {
			// The order follows the Hashtable's iteration, not the list order.
			StringBuffer idList = new StringBuffer();
			for (Map.Entry<String, DetailEntry> entry : this.checkedMails.entrySet()) {
				idList.append(entry.getValue().title).append(",");
			}
			return idList.toString();
		}

		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so each branch has to reset every part it shows or hides.
			View view = convertView;
			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(MailboxPanel.this
						.getContext());
				view = inflater.inflate(
						FinanceViewIds.Layout.panel_mailbox_title_row, parent, false);
			}
			Object o = this.getItem(position);
			if (o instanceof EmptyMarker) {
				((TextView) view.findViewById(FinanceViewIds.Id.txt_msg))
						.setText(ss.getString("MAILBOX_CATEGORY_EMPTY"));
				view.findViewById(FinanceViewIds.Id.pnl_info).setVisibility(
						View.GONE);
				view.findViewById(FinanceViewIds.Id.pnl_msg).setVisibility(
						View.VISIBLE);
				// Marker rows get a null tag, so findViewWithTag never finds them.
				view.setTag(null);
			} else if (o instanceof MoreMarker) {
				((TextView) view.findViewById(FinanceViewIds.Id.txt_msg))
						.setText(ss.getString("MAILBOX_CATEGORY_MORE"));
				view.findViewById(FinanceViewIds.Id.pnl_info).setVisibility(
						View.GONE);
				view.findViewById(FinanceViewIds.Id.pnl_msg).setVisibility(
						View.VISIBLE);
				view.setTag(null);
			} else if (o instanceof DetailEntry) {
				DetailEntry mail = (DetailEntry) o;
				// Initialize category indicator according to curCategory.
				if (isCategoryAllRead()) {
					TimeSlot slot = MessageManager.getInstance().getCategory(
							mail.number);
					if (slot != null) {
						TextView textView = (TextView) view
								.findViewById(FinanceViewIds.Id.txt_category);
						textView.setText(slot.getLabel());
						textView.setVisibility(View.VISIBLE);
					} else {
						view.findViewById(FinanceViewIds.Id.txt_category)
								.setVisibility(View.GONE);
					}
				} else {
					view.findViewById(FinanceViewIds.Id.txt_category)
							.setVisibility(View.GONE);
				}

				// Set texts of time stamp and subject.
				((TextView) view.findViewById(FinanceViewIds.Id.txt_time))
						.setText(this.dateFormat.format(mail.timestamp));
				TextView subject = ((TextView) view
						.findViewById(FinanceViewIds.Id.txt_subject));
				subject.setText(mail.description);
				// The selected state of the subject shows whether the mail is archived.
				subject.setSelected(mail.archived);

				// Show/hide checkbox according to editing mode.
				view.findViewById(FinanceViewIds.Id.pnl_info).setVisibility(
						View.VISIBLE);
				view.findViewById(FinanceViewIds.Id.pnl_msg).setVisibility(
						View.GONE);
				if (listener.flags == 1) {
					((ImageView) view.findViewById(FinanceViewIds.Id.check_box))
							.setImageResource(this.isChecked(mail) ? FinanceViewIds.Drawable2.img_accept_red
									: FinanceViewIds.Drawable2.accept_none_gray);
					view.findViewById(FinanceViewIds.Id.pnl_check_box)
							.setVisibility(View.VISIBLE);
				} else {
					view.findViewById(FinanceViewIds.Id.pnl_check_box)
							.setVisibility(View.GONE);
				}
				// The title tag lets onItemClick find the visible row and update its checkbox.
				view.setTag(mail.title);

			}
			return view;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// In edit mode a click toggles the check; otherwise a mail with content is opened. A
			// MoreMarker loads the next page, and an EmptyMarker does nothing.
			Object o = this.items.get(position);
			if (o instanceof DetailEntry) {
				DetailEntry mail = (DetailEntry) o;
				if (listener.flags == 1) {
					boolean checked = !this.isChecked(mail);
					this.setChecked(mail, checked);
					// Only the row's icon is redrawn; if the row is off screen the lookup returns
					// null, and getView redraws it from checkedMails later.
					View cell = mailListView.findViewWithTag(mail.title);
					if (cell != null) {
						((ImageView) cell.findViewById(FinanceViewIds.Id.check_box))
								.setImageResource(checked ? FinanceViewIds.Drawable2.img_accept_red
										: FinanceViewIds.Drawable2.accept_none_gray);
					}
				} else {
					if (mail.hasContent) {
						atHandler.markRead(mail);
					}
					// Redraws the rows without clearing checks, so the opened mail shows as read
					// straight away.
					this.refresh(false);
				}
			} else if (o instanceof MoreMarker) {
				atHandler.requestNextPage();
			}
		}

	}
	
}
