/*
 * Shows one mail document, fetched for the message that MessageManager holds as pending.
 * onActivityReady builds the panel and an optional title bar, then MailHandler subscribes a
 * mail-doc query on the network. Results arrive in onEvent, which turns them into handler
 * messages, so handleMessage updates the panel or shows a message on the handler's thread. Panel
 * actions can post a send request, which is forwarded with the mail number through requestAsync.
 */
package com.drateto.finance.view;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.MessageManager;
import com.drateto.finance.data.Record;
import com.drateto.finance.view.helper.TradeOrderHelper;
import com.drateto.finance.widget.TopBar;

public class MailContentView extends MyView implements PanelMailDoc.ActionListener, TopBar.OnTopClickListener {
	private PanelMailDoc panel = null;
	/**
	 * The handler is created with the view, so its messages run on the looper of the thread that
	 * constructs the view.
	 */
	private MailHandler docId = new MailHandler();
	private ScreenContext context = null;
	private TradeOrderHelper helper = null;

	public MailContentView(ScreenContext context) {
		super();
		this.context = context;
		helper = new TradeOrderHelper(context, this);
	}
	
	@Override
	public void onActivityReady() {
		ProgressBarLayout progressBarLayout = (ProgressBarLayout) getContainer();
		LinearLayout layoutBody = progressBarLayout.getBody();
		layoutBody.removeAllViews();
		panel = new PanelMailDoc(getActivity());
		panel.setOnActionListener(this);
		
		// The title bar with the exit button is built only in layout mode 1, and the panel then
		// hides its own title.
		if (layoutMode == 1) {
			LinearLayout layoutTop = progressBarLayout.getTopLayout();
			layoutTop.removeAllViews();
			
			if (style == 0) {
				TopBar bar = new TopBar(getActivity());
				bar.setOnTopClickListener(this);
				bar.setupTitleBar(
						"訊息內容", 
						3
					);
				bar.setButtonText(600002, StringTable.getInstance().getString("EXIT"));
				layoutTop.addView(bar);
			}
			
			panel.setTitleVisible(false);
		}
		
		Record.DetailEntry entry = MessageManager.getInstance().getPendingMail();
		// Requires a pending mail; the request is issued before the panel is attached, and the
		// reply fills the panel later.
		docId.requestDoc(entry);
		
		layoutBody.addView(
				panel, 
				new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 
						ViewGroup.LayoutParams.MATCH_PARENT
					)
			);
	}
	
	@Override
	public void onAction(int actionId, Object data) {
		switch (actionId) {
			case 0:
				// Action 0 closes the view the same way as top-bar actions 400009 and 400002.
				registerListener(null);
				break;
				
			case 3:
				// Action 3 passes the panel's data, expected to be StockData, through the handler
				// to sendResult.
				docId.sendMessage(docId.obtainMessage(MailHandler.DO_SEND, data));
				break;
		}
	}

	@Override
	public void onActionText(int number, String text) {
		docId.sendMessage(docId.obtainMessage(MailHandler.DO_SHOW_MESSAGE, text));
	}
	
	@Override
	public boolean onKeyDown(KeyEvent event) {
		onTopClick(400002);
		return true;
	}

	@Override
	public void onTopClick(int action) {
		if (action == 400009 || action == 400002) {
			registerListener(null);
		} else if (action == 400010) {
			cancelPending();
		}
	}
	
	/**
	 * Requests the mail document and handles its result on the UI thread.
	 */
	private class MailHandler extends Handler implements EventListener {
	    /**
	     * Message codes read in handleMessage; obj carries a String for DO_SHOW_MESSAGE and
	     * StockData for DO_DISPATCH and DO_SEND.
	     */
	    static final int DO_CONTINUE = 3;
		static final int DO_DISPATCH = 4;
		static final int DO_SHOW_MESSAGE = 1;
		static final int DO_SEND = 5;

		/**
		 * Decoded document, written in onEvent before DO_CONTINUE is posted and read in
		 * handleMessage.
		 */
		private String contentHtml = "";
		private Record.DetailEntry entry = null;
		public MailHandler() {
			super();
		}

		public void requestDoc(Record.DetailEntry info) {
			// Keeps the entry so that later send requests can carry its number.
			entry = info;
			String request = RequestBuilder.getInstance().buildMailDocQuery(info.getNumberText(), info.title);
			context.getNetwork().subscribeTopic(this, request, "STK", 100000);
		}
		
		@Override
		public void handleMessage(Message msg) {
			// Every message, including error text, first hides the progress indicator.
			hideProgress();
			switch (msg.what) {
				case DO_CONTINUE:
					panel.loadContent(context, contentHtml);
					break;
					
				case DO_SHOW_MESSAGE:
					String text = (String) msg.obj;
					showProgressMessage(text);
					
					break;
					
				case DO_DISPATCH:
					StockData item = (StockData) msg.obj;
					dispatchResult(item);
					break;
					
				case DO_SEND:
					StockData stock = (StockData) msg.obj;
					sendResult(stock);
					break;
			}
		}

		@Override
		public void onEvent(RequestPair result) {
			RequestPacket info = result.info;
			// Without a token, only a message text is shown; a result with neither a token nor a
			// message is dropped.
			if (info == null || info.token == null) {
				if (info != null && info.message != null) {
					sendMessage(obtainMessage(MailHandler.DO_SHOW_MESSAGE, info.message));
				}
			} else {
				if (info.token.equalsIgnoreCase("GETMAILDC")) {
					// Only a zero errorFlag together with a zero status counts as success; results
					// with any other token are ignored.
					if (info.errorFlag == 0 && info.status == 0) {
						PriceFormatter formatter = PriceFormatter.getInstance();
						// The bytes are decoded before DO_CONTINUE is posted, so the handler sees
						// the finished string.
						contentHtml = formatter.bytesToString(info.cachedBytes);
						sendEmptyMessage(DO_CONTINUE);
					} else {
						if (info.message != null) {
							sendMessage(obtainMessage(MailHandler.DO_SHOW_MESSAGE, info.message));
						}
					}
				}
			}
		}
		
		public void dispatchResult(StockData item) {
			Request request = new Request(item);
			
			// Tries to place the order through the helper first; only when that fails does it fall
			// back to the same request that sendResult sends.
			boolean succ = helper.placeOrder(item, 0, item.change, request);
			if (succ == false) {
				if (entry != null) {
					request.lastError = entry.number;
				}
				requestAsync(100024, request);
			}
		}
		
		/**
		 * Wraps the stock in a Request, tags it with the mail's number when a mail entry is known,
		 * and sends it with code 100024.
		 */
		public void sendResult(StockData stock) {
			Request request = new Request(stock);
			if (entry != null) {
				request.lastError = entry.number;
			}
			requestAsync(100024, request);
		}
	}
}
