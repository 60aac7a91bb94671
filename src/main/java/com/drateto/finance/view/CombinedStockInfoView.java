/*
 * Shows one live quote for listener.stock: three header cells with an up/down arrow, a five-row
 * table of label/value pairs, and a warning notice that expands and collapses. onActivityReady
 * registers this object with the network twice under viewId, as a ResponseCallback and as an
 * EventListener, then builds the layout. onEvent turns a request result into a message for
 * orderHandler, which stores the first item as listener.stock, binds it and sends a flagged text
 * request. onResponse merges pushed bytes into that same stock object and posts to dataHandler,
 * which rebinds. markFinished unregisters both roles and sets finished, so messages delivered
 * later are ignored.
 */
package com.drateto.finance.view;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarBorderLayout;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.widget.TopBar;

/**
 * Both callback interfaces are implemented so that one instance can be registered twice under the
 * same viewId: once for pushed quote bytes and once for request results.
 */
public class CombinedStockInfoView extends MyView implements EventListener,
		ResponseCallback {
	// label cells of the quote table
	public static final int[] evenColumnIds = { FinanceViewIds.Id.TV_STKRow1_0,
			FinanceViewIds.Id.TV_STKRow1_2, FinanceViewIds.Id.TV_STKRow1_4,
		
			FinanceViewIds.Id.TV_STKRow2_0, FinanceViewIds.Id.TV_STKRow2_2,
			FinanceViewIds.Id.TV_STKRow2_4,
		
			
			FinanceViewIds.Id.TV_STKRow3_0, FinanceViewIds.Id.TV_STKRow3_2,
			FinanceViewIds.Id.TV_STKRow3_4,
			
			FinanceViewIds.Id.TV_STKRow4_0, FinanceViewIds.Id.TV_STKRow4_2,
			FinanceViewIds.Id.TV_STKRow4_4,

			FinanceViewIds.Id.TV_STKRow5_0, FinanceViewIds.Id.TV_STKRow5_2,
			FinanceViewIds.Id.TV_STKRow5_4 };
	// value cells of the quote table
	public static final int[] oddColumnIds = { FinanceViewIds.Id.TV_STKRow1_1,
			FinanceViewIds.Id.TV_STKRow1_3, FinanceViewIds.Id.TV_STKRow1_5,
		
			FinanceViewIds.Id.TV_STKRow2_1, FinanceViewIds.Id.TV_STKRow2_3,
			FinanceViewIds.Id.TV_STKRow2_5,
			
			FinanceViewIds.Id.TV_STKRow3_1, FinanceViewIds.Id.TV_STKRow3_3,
			FinanceViewIds.Id.TV_STKRow3_5,

			FinanceViewIds.Id.TV_STKRow4_1, FinanceViewIds.Id.TV_STKRow4_3,
			FinanceViewIds.Id.TV_STKRow4_5,

			FinanceViewIds.Id.TV_STKRow5_1, FinanceViewIds.Id.TV_STKRow5_3,
			FinanceViewIds.Id.TV_STKRow5_5 };

	/**
	 * stopDealLayout holds the expanded warning notice and stopDealHideIcon is its collapsed form.
	 * After each animation ends, VisibilityAnimationListener leaves exactly one of the two
	 * visible.
	 */
	LinearLayout infoLayout, stopDealLayout;
	/**
	 * timeText is only created by createTopBar in Small display mode, so bindQuote updates it only
	 * when it is non-null.
	 */
	TextView timeText, stopDealText;
	ImageView stopDealHideIcon;
	/**
	 * Holds the most recently started auto-hide timer. Both click handlers mark it cancelled so it
	 * cannot collapse the notice after the user has toggled it by hand.
	 */
	HideCountdownTimer hideTimer;
	
	protected TopBar topBar;

	private ScreenContext dataService;
	private PriceFormatter formatter;
	private StringTable messageProvider;
	/**
	 * Reset to null at the start of each bindQuote and refilled before the table loop, so it only
	 * holds the column codes of the latest bind.
	 */
	private int[] columnIndices = null;
	/**
	 * These stay 0 until onActivityReady reads them from resources; setCellValue and
	 * setColoredValue use them for every cell.
	 */
	private int redColor = 0, greenColor = 0, yellowColor = 0,
			transparentColor = 0;

	/**
	 * Receives what 0 from onResponse after a pushed update has been merged into
	 * listener.stock. Messages already queued when markFinished runs are dropped by the
	 * finished check.
	 */
	private Handler dataHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (finished)
				return;
			// A pushed update can arrive before orderHandler has stored a stock, so a null stock
			// skips rebinding.
			if (msg.what == 0 && listener.stock != null) {
				bindQuote(listener.stock);
			}
		}
	};
	/**
	 * Receives messages from onEvent, whose what is -1 for any failure, 0 when the first item
	 * matches the current stock, or the sort field for GETNCEX tokens. Positive values fall
	 * through both branches and do nothing.
	 */
	private Handler orderHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (finished)
				return;
			if (msg.what < 0) {
				DratetoLog.logDebug("OrderStockInfo callback error");
				// The loading indicator is stopped before the error text is shown. When
				// getErrorMessage returns null, including for a null packet, no message appears.
				stopLoading();
				String errorMessage = getErrorMessage((RequestPacket) msg.obj);
				if (errorMessage != null) {
					showProgressMessage(errorMessage);
				}
			} else {
				try {
					if (msg.what == 0) {
						// Replacing listener.stock here means later pushes in onResponse are
						// merged into this object and matched against its stock code.
						listener.stock = ((RequestPacket) msg.obj).itemArray[0];
						bindQuote(listener.stock);
						stopLoading();
						listener.setBusy(true);
						// dirty records that sendTextFlagged went out for this stock code.
						// markFinished later sends sendTextWithAck for the same code, and
						// isCancelled reports true while dirty is set and the view is not
						// finished.
						dirty = true;
						dataService.getNetwork().sendTextFlagged(
								CombinedStockInfoView.this,
								listener.stock.stockCode, true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Only collects the shared service and the formatter and string singletons; no view or network
	 * work happens until onActivityReady.
	 */
	public CombinedStockInfoView(ScreenContext sharedService) {
		dataService = sharedService;
		formatter = PriceFormatter.getInstance();
		messageProvider = StringTable.getInstance();
	}

	@Override
	public void onActivityReady() {
		try {
			// Colors are read before anything can be bound, because every cell writer depends on
			// them.
			Resources resources = getActivity().getResources();
			redColor = resources.getColor(FinanceViewIds.Colors.red);
			greenColor = resources.getColor(FinanceViewIds.Colors.green);
			yellowColor = resources.getColor(FinanceViewIds.Colors.yellow);
			transparentColor = resources
					.getColor(FinanceViewIds.Colors.transparent);

			dirty = false;
			// Both registrations sit inside the try block, so a failure is printed and buildLayout
			// still runs afterwards.
			dataService.getNetwork().sendRequestTo(viewId,
					(ResponseCallback) this);
			dataService.getNetwork().sendRequest(viewId,
					(EventListener) this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		buildLayout();
	}

	// setup layout for the view control
	private void buildLayout() {
		// use container to setup layout
				ProgressBarLayout container = (ProgressBarLayout) getContainer();

				// get body layout
				LinearLayout body = ((ProgressBarLayout) getContainer()).getBody();
				// Clearing body and top layout first keeps a repeated onActivityReady from
				// stacking duplicate views.
				body.removeAllViews();

				// build top layout
				ViewGroup topLayout = container.getTopLayout();
				topLayout.removeAllViews();

				// Only style 0 gets a top bar; for other styles topBar and timeText stay null.
				if (style == 0) {
					topBar = createTopBar(topLayout);
				}

		// build info layout
		infoLayout = new LinearLayout(getActivity());
		infoLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
				FinanceViewIds.Layout.combined_stock_info, null);
		// The inflated info layout must be added to body before the findViewInContainer lookups
		// below, since those search the container.
		body.addView(infoLayout);

		stopDealLayout = (LinearLayout) findViewInContainer(FinanceViewIds.Id.tv_stop_deal_ll);
		stopDealText =(TextView) stopDealLayout.findViewById(FinanceViewIds.Id.tv_stop_deal);
		stopDealHideIcon = (ImageView) findViewInContainer(FinanceViewIds.Id.tv_stop_deal_hide);
		
		// Tapping the expanded notice cancels any pending auto-hide and collapses it at once.
		stopDealLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(hideTimer != null){
					hideTimer.setCancelled(true);
				}
				
				hideStopDealNotice();
			}
		});
		
		// Tapping the collapsed icon expands the notice again, and showStopDealNotice starts a
		// fresh three-second auto-hide timer.
		stopDealHideIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(hideTimer != null){
					hideTimer.setCancelled(true);
				}
				
				showStopDealNotice();
			}
		});
	}

	@Override
	public void onPause() {
		// When the request has timed out, the cached stock is rebound and a flagged text request
		// is sent again. Otherwise a loading indicator is shown and a quote subscription is
		// opened; orderHandler stops the indicator when the result arrives.
		if (listener.isRequestTimedOut()) {
			try {
				if (listener.stock != null)
					bindQuote(listener.stock);

				// 1 is the same fallback that onEvent passes for GETNCEX tokens when sortField is
				// not positive.
				listener.sortField = 1;
				dirty = true;
				dataService.getNetwork()
				.sendTextFlagged(CombinedStockInfoView.this, listener.stock.stockCode, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			showLoading(messageProvider.getString("DATA_LOAD"));
			// The subscription is built from the current stock code, so listener.stock must
			// already be set when onPause runs in this branch.
			dataService.getNetwork().subscribeTopic(
					CombinedStockInfoView.this, 
					RequestBuilder.getInstance().buildQuoteRequest(listener.stock.stockCode), "STK", 100000);
		}
	}

	@Override
	public void markFinished() {
		// The acknowledgement is only sent when a flagged request is outstanding and there is a
		// stock code to acknowledge.
		if (dirty && listener.stock != null && listener.stock.stockCode != null) {
			dataService.getNetwork().sendTextWithAck(CombinedStockInfoView.this,
					listener.stock.stockCode, true);
		}
		dirty = false;
		dataService.getNetwork().unsubscribeFrom(viewId,
				(ResponseCallback) this);
		dataService.getNetwork().unsubscribe(viewId,
				(EventListener) this);

		// finished is set before the queue is cleared, so any message still delivered hits the
		// finished check in either handler.
		finished = true;

		// remove pending messages
		cancelPendingMessages();
	}

	// clear pending message in handler
	private void cancelPendingMessages() {
		// Only dataHandler is purged; orderHandler messages still arrive and are discarded by its
		// finished check.
		dataHandler.removeMessages(0);
		dataHandler.removeMessages(1);
	}
	
	/**
	 * Returns null unless displayMode is Small. In that mode the container is emptied and ends up
	 * holding only the new bar.
	 */
	protected TopBar createTopBar(ViewGroup container) {
		TopBar topBar = null;

		ProgressBarLayout layout = (ProgressBarLayout) getContainer();
		// The border is made transparent whatever the display mode, whenever the container is a
		// ProgressBarBorderLayout.
		if (layout instanceof ProgressBarBorderLayout) {
			((ProgressBarBorderLayout) layout).getBorder().setBackgroundColor(
					Color.TRANSPARENT);
		}
		if (displayMode == MyView.DisplayMode.Small) {
			container.removeAllViews();
			topBar = new TopBar(getActivity());
			TextView leftTitleLabel = new TextView(getActivity());
			TextView centerTitleLabel = new TextView(getActivity());
			timeText = new TextView(getActivity());
		
			// Reads listener.stock name, code and time, so in Small mode the stock must be set
			// before buildLayout runs.
			leftTitleLabel.setText(listener.stock.name + " "
					+ listener.stock.stockCode);

			leftTitleLabel.setTextSize(18);
			
			timeText.setText(listener.stock.hour + ":"
					+ listener.stock.minute + ":" + listener.stock.second);
			timeText.setTextSize(18);
			
			// update top bar
			topBar.setupEmptyTitleBar(3, leftTitleLabel, centerTitleLabel,
					timeText, pageId);
		}
		
		if (topBar != null)
			container.addView(topBar);

		return topBar;
	}

	// expands the stop deal notice and collapses it again after three seconds
	private void showStopDealNotice(){
		// The layout is made visible before animating; otherwise a GONE view would not show the
		// scale animation at all.
		stopDealLayout.setVisibility(View.VISIBLE);
		stopDealHideIcon.setVisibility(View.GONE);
		
		AnimationSet set = new AnimationSet(true);
		// Scales only horizontally, from 10% to full width, pivoting on the left edge (pivotX 0)
		// and bottom (pivotY 1), so the notice grows rightwards. The listener with mode 1 keeps it
		// visible afterwards.
		ScaleAnimation scaleAnimation =new ScaleAnimation( 
				0.1f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		scaleAnimation.setAnimationListener(new VisibilityAnimationListener(1));
		set.addAnimation(scaleAnimation);
		
		set.setDuration(300);
		stopDealLayout.startAnimation(set);
		
		// 3000 ms in total with a tick every 100 ms; onFinish collapses the notice unless a click
		// has set the cancelled flag first.
		hideTimer = new HideCountdownTimer(3000, 100);
		hideTimer.start();
	}
	
	/**
	 * A cancellation flag is used because the click handlers only mark the timer. onTick then
	 * calls cancel() within about 100 ms, and onFinish checks the flag as well in case the last
	 * tick has already passed.
	 */
	private class HideCountdownTimer extends CountDownTimer{
		private boolean cancelled = false;

		public HideCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void setCancelled(boolean value){
			cancelled = value;
		}
		
		@Override
		public void onFinish() {
			if(!cancelled)
				hideStopDealNotice();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if(cancelled)
				cancel();
		}
		
	}
	
	private void hideStopDealNotice(){
		// Forced visible so the collapse animation has something to shrink even if a previous
		// animation left the layout gone; mode 0 hides it and shows the icon when the animation
		// ends.
		stopDealLayout.setVisibility(View.VISIBLE);
		stopDealHideIcon.setVisibility(View.GONE);
		
		AnimationSet set = new AnimationSet(true);
		// Mirror of the expand animation: width shrinks from 100% to 10% toward the left edge over
		// 300 ms.
		ScaleAnimation scaleAnimation =new ScaleAnimation(
				1f, 0.1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		scaleAnimation.setAnimationListener(new VisibilityAnimationListener(0));
		set.addAnimation(scaleAnimation);
		
		set.setDuration(300);
		stopDealLayout.startAnimation(set);
		
	}
	
	// mode 0 leaves the notice hidden, any other mode leaves it shown
	private class VisibilityAnimationListener implements Animation.AnimationListener{
		int mode = 0;
		
		public VisibilityAnimationListener(int mode){
			this.mode = mode;
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			if(mode == 0){
				stopDealLayout.setVisibility(View.GONE);
				stopDealHideIcon.setVisibility(View.VISIBLE);
			}
			else{
				stopDealLayout.setVisibility(View.VISIBLE);
				stopDealHideIcon.setVisibility(View.GONE);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	}
	
	/**
	 * Redraws every quote cell from one StockData. It is called from both handlers and from
	 * onPause, so it must tolerate being run again with the same object.
	 */
	private void bindQuote(StockData quote) {
		columnIndices = null;
		if (quote.stockCode.equals("POW00"))
			;
		else if (quote.stockCode.equals("OTC00"))
			;
		else if (quote.productType.equals("ZZ"))
			;
		else if (quote.marketType.equals("03"))
			;
		else if (quote.marketType.equals("04"))
			;
		else
			;

		// Header cells use column codes 4 (deal price), 17 (change percent) and 8 (change with
		// arrow), through the same setCellValue used by the table.
		TextView dealPriceView = (TextView) findViewInContainer(FinanceViewIds.Id.TV_STKRow0_BUY);
		TextView rangePercentView = (TextView) findViewInContainer(FinanceViewIds.Id.TV_STKRow0_RANGEPER);
		TextView changeView = (TextView) findViewInContainer(FinanceViewIds.Id.TV_STKRow0_RANGEVOL);

		setCellValue(dealPriceView, quote, 4);
		setCellValue(rangePercentView, quote, 17);
		setCellValue(changeView, quote, 8);

		if (timeText != null)
			timeText.setText(listener.stock.hour + ":"
					+ listener.stock.minute + ":"
					+ listener.stock.second);
		
		// A null or "0" status leaves the notice as it was. Statuses 1 to 7 set its text; any
		// other non-zero status keeps the previous text but still expands it.
		if(quote.warningStatus != null && !quote.warningStatus.equals("0")){
			String s = quote.warningStatus;
			
			if (s.equals("1"))
				stopDealText.setText("注意");
			else if (s.equals("2"))
				stopDealText.setText("處置");
			else if (s.equals("3"))
				stopDealText.setText("注意及處置");
			else if (s.equals("4"))
				stopDealText.setText("再次處置");
			else if (s.equals("5"))
				stopDealText.setText("注意及再次處置");
			else if (s.equals("6"))
				stopDealText.setText("彈性處置");
			else if (s.equals("7"))
				stopDealText.setText("注意及處置");
			
			// Runs on every bind with a non-zero status, so each pushed update restarts the expand
			// animation and starts a new three-second timer.
			showStopDealNotice();
		}
		
		// fields shown in the table, in cell order
		columnIndices = new int[] { 3, 2, 21, 10, 11, 9, 5, 6, 24, 12, 7, 16, 19, 20, 26 };

		// All three arrays hold 15 entries, five rows of three pairs, so index i fills row i/3+1
		// at label column 2*(i%3). For example, i=4 gives columnIndices[4]=11 written into
		// TV_STKRow2_2 and TV_STKRow2_3.
		for (int i = 0; i < columnIndices.length; i++) {
			TextView labelView = (TextView) findViewInContainer(evenColumnIds[i]);
			TextView valueView = (TextView) findViewInContainer(oddColumnIds[i]);
			setCellLabel(labelView, columnIndices[i]);
			setCellValue(valueView, quote, columnIndices[i]);
		}

	}

	/**
	 * Dispatches on a column code. Codes 13, 14, 15, 18, 30 and anything above 31 leave the cell
	 * untouched. Most cases show yellow "--" when the field is null or exactly "0"; the check
	 * compares strings, so "0.00" is displayed as a value.
	 */
	private void setCellValue(TextView cellView, StockData quote, int column) {
		switch (column) {
		case 2:
			// Sell price is also dashed for marketType "05" with productType "02", whatever its
			// value.
			if ((quote.sellPrice == null || quote.sellPrice.equals("0"))
					|| (quote.marketType.equals("05") && quote.productType
							.equals("02"))) {
				cellView.setBackgroundColor(transparentColor);
				cellView.setTextColor(yellowColor);
				cellView.setText("--");
			} else {
				setColoredValue(cellView, quote, quote.sellPrice);
			}
			break;
		case 3:
			if ((quote.buyPrice == null || quote.buyPrice.equals("0"))
					|| (quote.marketType.equals("05") && quote.productType
							.equals("02"))) {
				cellView.setBackgroundColor(transparentColor);
				cellView.setTextColor(yellowColor);
				cellView.setText("--");
			} else {
				// Product type "ZZ" shows the formatted buy price in plain yellow, skipping limit
				// and reference coloring.
				if (quote.productType.equals("ZZ")) {
					cellView.setBackgroundColor(transparentColor);
					cellView.setTextColor(yellowColor);
					cellView.setText(formatter.formatNumber(quote.buyPrice));
				} 
				else {
					setColoredValue(cellView, quote, quote.buyPrice);
				}
			}
			break;

		case 4:
			if (quote.dealPrice == null || quote.dealPrice.equals("0")) {
				cellView.setBackgroundColor(transparentColor);
				cellView.setTextColor(yellowColor);
				cellView.setText("--");
			} else {
				setColoredValue(cellView, quote, quote.dealPrice);
			}
			break;

		case 5:
			if (quote.highPrice == null || quote.highPrice.equals("0")) {
				cellView.setBackgroundColor(transparentColor);
				cellView.setTextColor(yellowColor);
				cellView.setText("--");
			} else {
				setColoredValue(cellView, quote, quote.highPrice);
			}
			break;

		case 6:
			if (quote.lowPrice == null || (quote.lowPrice.equals("0"))) {
				cellView.setBackgroundColor(transparentColor);
				cellView.setTextColor(yellowColor);
				cellView.setText("--");

			} else {
				setColoredValue(cellView, quote, quote.lowPrice);
			}
			break;

		case 7:
			cellView.setTextColor(yellowColor);
			if (quote.totalVolume == null || quote.totalVolume.equals("0")) {
				cellView.setText("--");
			} else {
				cellView.setText(formatter.formatNumber(quote.totalVolume));
			}
			break;

		case 8:
			// The arrow image lives in the header row, and this case finds it itself each time.
			ImageView mCV = (ImageView) findViewInContainer(FinanceViewIds.Id.TV_STKRow0_ARROW);
			mCV.setAlpha(transparentColor);
			if (quote.change == null || quote.change.equals("0")) {
				cellView.setTextColor(yellowColor);
				cellView.setText("--");
			} else {
				cellView.setTextColor(formatter.getChangeColor(quote.referencePrice, quote.dealPrice));

				// The sign and arrow follow the text color just set. Only exact opaque red
				// 0xFFFF0000 adds "+" and the up arrow, and only exact opaque green 0xFF00FF00
				// adds "-" and the down arrow. Any other color shows the raw change with the same
				// alpha call as the no-change path.
				if (cellView.getTextColors().getDefaultColor() == 0xFFFF0000) {// red
					// Increasing
					mCV.setImageResource(FinanceViewIds.Drawable2.ic_up);
					mCV.setAlpha(255);
					cellView.setText("+" + quote.change);
				} else if (cellView.getTextColors().getDefaultColor() == 0xFF00FF00) {// green
					// decreasing
					mCV.setImageResource(FinanceViewIds.Drawable2.ic_down);
					mCV.setAlpha(255);
					cellView.setText("-" + quote.change);
				} else {
					mCV.setAlpha(transparentColor);
					cellView.setText(quote.change);
				}
			}
			break;

		case 9:
			if (quote.openPrice == null || quote.openPrice.equals("0")) {
				cellView.setTextColor(yellowColor);
				cellView.setText("--");
			} else {
				setColoredValue(cellView, quote, quote.openPrice);
			}
			break;

		case 10:
			cellView.setTextColor(yellowColor);
			if (quote.tradeVolume == null || quote.tradeVolume.equals("0")) {
				cellView.setText("--");
			} else {
				// formatVolume receives marketType, so the same tradeVolume string may be shown
				// differently per market.
				cellView.setText(formatter.formatVolume(quote.marketType,
						quote.tradeVolume));
			}
			break;

		case 11:
			cellView.setTextColor(yellowColor);
			if (quote.highPrice == null || quote.highPrice.equals("0")) {
				cellView.setText("--");
			} else {
				cellView.setText(formatter.formatVolume(quote.marketType,
						quote.amount));
			}
			break;

		case 12:
			if (quote.finalPrice == null || quote.finalPrice.equals("0")) {
				cellView.setTextColor(yellowColor);
				cellView.setText("--");
			} else {
				// An outVolumeInfo of "0" shows as green and anything else as red, including null.
				if (quote.productType.equals("ZZ"))
					cellView.setTextColor(yellowColor);
				else if (quote.outVolumeInfo != null && quote.outVolumeInfo.equals("0"))
					cellView.setTextColor(greenColor);
				else
					cellView.setTextColor(redColor);
				cellView.setText(formatter.formatNumber(quote.finalPrice));
			}
			break;

		case 16:
			cellView.setTextColor(yellowColor);
			if (quote.amplitude == null || quote.amplitude.equals("0"))
				cellView.setText("--");
			else
				cellView.setText(quote.amplitude);
			break;

		case 17:
			if (quote.changePercent == null || quote.changePercent.equals("0")) {
				cellView.setTextColor(yellowColor);
				cellView.setText("--");
			} else {
				// Uses the same getChangeColor inputs as case 8, so the header change and
				// change-percent cells always share a color.
				cellView.setTextColor(formatter.getChangeColor(quote.referencePrice, quote.dealPrice));
				cellView.setText(quote.changePercent);
			}
			break;

		case 19:
			if (quote.totalSellVolume == null || quote.totalSellVolume.equals("0")) {
				cellView.setTextColor(yellowColor);
				cellView.setText("--");
			} else {
				// Inner volume is always green and, in case 20, outer volume is always red when
				// present, independent of price direction.
				cellView.setTextColor(greenColor);
				cellView.setText(formatter.formatNumber(quote.totalSellVolume));
			}
			break;

		case 20:
			if (quote.iopv == null || quote.iopv.equals("0")) {
				cellView.setTextColor(yellowColor);
				cellView.setText("--");
			} else {
				cellView.setTextColor(redColor);
				cellView.setText(formatter.formatNumber(quote.iopv));
			}
			break;

		case 21:
			// Average price is tradeValue / totalVolume, further divided by unit for markets "07"
			// and "08" when unit is positive. For example, "150000" / "1000" gives 150.00, and
			// with market "07" and unit 50 it gives 3.00. A parse failure or a zero result shows
			// "--".
			if (quote.tradeValue != null && quote.totalVolume != null
					&& !quote.totalVolume.equals("0") && !quote.tradeValue.equals("0")) {
				cellView.setTextColor(yellowColor);
				float v;
				try {
					v = Float.parseFloat(quote.tradeValue) / Float.parseFloat(quote.totalVolume);
					// futures and options are divided by the contract unit
					if ((quote.marketType.equals("07") || quote.marketType
							.equals("08")) && quote.unit > 0)
						v /= quote.unit;
				} catch (Exception e) {
					v = 0.0f;
				}
				if (v == 0.0f) {
					cellView.setText("--");
				} else {
					// The value passes through "%1.2f", so setColoredValue's string equality
					// against upperLimit or lowerLimit only matches limits written with two
					// decimals, such as "150.00" and not "150".
					setColoredValue(cellView, quote, String.format("%1.2f", v));
				}
			} else {
				cellView.setBackgroundColor(transparentColor);
				cellView.setTextColor(yellowColor);
				cellView.setText("--");
			}
			break;

		case 22:
			cellView.setTextColor(yellowColor);
			// The average per buy count is tradeVolume / buyCount to two decimals, for example 500
			// / 20 giving "25.00". Case 23 follows the same pattern with amount / sellCount.
			if (quote.buyCount == null || quote.buyCount.equals("0"))
				cellView.setText("--");
			else
				cellView.setText(String.format("%1.2f",
						Float.parseFloat(quote.tradeVolume) / Float.parseFloat(quote.buyCount)));
			break;

		case 23:
			cellView.setTextColor(yellowColor);
			if (quote.sellCount == null || quote.sellCount.equals("0"))
				cellView.setText("--");
			else
				cellView.setText(String.format("%1.2f",
						Float.parseFloat(quote.amount) / Float.parseFloat(quote.sellCount)));
			break;

		case 24:
			cellView.setTextColor(yellowColor);
			if (quote.referencePrice == null || quote.referencePrice.equals("0")) {
				cellView.setText("--");
			} else {
				cellView.setText(quote.referencePrice);
			}
			break;

		case 25:
			cellView.setTextColor(yellowColor);
			if (quote.sellPrice == null || quote.sellPrice.equals("0"))
				cellView.setText("--");
			else
				cellView.setText(String.format("%1.2f",
						Float.parseFloat(quote.totalVolume) / Float.parseFloat(quote.sellPrice)));
			break;

		case 26:
			if (quote.openInterest == null || quote.openInterest.equals("0")) {
				cellView.setTextColor(yellowColor);
				cellView.setText("--");
			} else {
				cellView.setTextColor(yellowColor);
				cellView.setText(quote.openInterest);
			}
			break;

		case 27:
			cellView.setTextColor(yellowColor);
			if (quote.highPrice == null || quote.highPrice.equals("0"))
				cellView.setText("--");
			else
				cellView.setText(formatter.formatVolume(quote.marketType,
						quote.buyCount));
			break;

		case 28:
			cellView.setTextColor(yellowColor);
			if (quote.highPrice == null || quote.highPrice.equals("0"))
				cellView.setText("--");
			else
				cellView.setText(formatter.formatVolume(quote.marketType,
						quote.sellCount));
			break;

		case 29:
			cellView.setTextColor(yellowColor);
			if (quote.highPrice == null || quote.highPrice.equals("0"))
				cellView.setText("--");
			else
				cellView.setText(formatter.formatVolume(quote.marketType,
						quote.sellPrice));
			break;

		case 31:
			// A fixed opaque cyan, not a color loaded from resources.
			cellView.setTextColor(0xFF00FFFF);
			if (quote.estimatedVolume == null || quote.estimatedVolume.equals("0"))
				cellView.setText("--");
			else
				cellView.setText(formatter.formatNumber(quote.estimatedVolume));
			break;

		default:
			break;
		}

	}

	/**
	 * Gives the label text for the same column codes as setCellValue. Unknown codes leave the
	 * cell's existing text.
	 */
	private void setCellLabel(TextView cellView, int label) {
		switch (label) {
		case 2:
			cellView.setText("賣出");
			break;
		case 3:
			cellView.setText("買進");
			break;
		case 4:
			cellView.setText("成交");
			break;
		case 5:
			cellView.setText("最高");
			break;
		case 6:
			cellView.setText("最低");
			break;
		case 7:
			cellView.setText("總量");
			break;
		case 8:
			cellView.setText("漲跌");
			break;
		case 9:
			cellView.setText("開盤");
			break;
		case 10:
			cellView.setText("買量");
			break;
		case 11:
			cellView.setText("賣量");
			break;
		case 12:
			cellView.setText("單量");
			break;
		case 16:
			cellView.setText("振幅");
			break;
		case 17:
			cellView.setText("幅度");
			break;
		case 19:
			cellView.setText("內盤");
			break;
		case 20:
			cellView.setText("外盤");
			break;
		case 21:
			cellView.setText("均價");
			break;
		case 22:
			cellView.setText("買均");
			break;
		case 23:
			cellView.setText("賣均");
			break;
		case 24:
			cellView.setText("昨收");
			break;
		case 25:
			cellView.setText("成均");
			break;
		case 26:
			cellView.setText("未平");
			break;
		case 27:
			cellView.setText("買筆");
			break;
		case 28:
			cellView.setText("賣筆");
			break;
		case 29:
			cellView.setText("買筆");
			break;
		case 31:
			cellView.setText("估量");
			break;
		default:
			break;
		}

	}

	// colors a price against the limits and the previous close
	private void setColoredValue(TextView cellView, StockData quote, String data) {
		// Limits are checked by exact string equality before any numeric comparison. A price equal
		// to upperLimit gets white on dark red, and one equal to lowerLimit gets white on dark
		// green. upperLimit, lowerLimit and referencePrice must be non-null, and data and
		// referencePrice must parse as floats, or an exception propagates to the caller.
		if (quote.upperLimit.equals(data)) {
			cellView.setBackgroundColor(0xFF990000);
			cellView.setTextColor(0xFFFFFFFF);
		} else if (quote.lowerLimit.equals(data)) {
			cellView.setBackgroundColor(0xFF009900);
			cellView.setTextColor(0xFFFFFFFF);
		} else if (Float.parseFloat(data) > Float.parseFloat(quote.referencePrice)) {
			cellView.setBackgroundColor(transparentColor);
			cellView.setTextColor(redColor);
		} else if (Float.parseFloat(data) < Float.parseFloat(quote.referencePrice)) {
			cellView.setBackgroundColor(transparentColor);
			cellView.setTextColor(greenColor);
		} else {
			cellView.setTextColor(yellowColor);
		}
		cellView.setText(data);
	}

	@Override
	public boolean isCancelled() {
		// Reports true only between a flagged request being sent and markFinished.
		return dirty && !finished;
	}

	@Override
	public void onResponse(String code, byte[] s) {
		// Pushes for any other stock code are ignored. handleResponse merges the bytes into
		// listener.stock, and a message is posted only when it returns true. Binding is deferred
		// to dataHandler, which runs on the looper of the thread that created it and drops
		// messages once the view is finished.
		if (listener.stock != null
				&& listener.stock.stockCode.equals(code)) {
			if (dataService.handleResponse(
					listener.stock, s))
				dataHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onProgress(int amount, int total) {
	}

	@Override
	public void onEvent(RequestPair rp) {
		RequestPacket rpPacket = rp.info;
		int wParam = -1;
		// Only a packet with errorFlag 0 and status 0 can produce a non-negative code. A null
		// packet, an item for a different stock, or an item carrying errorMessage all give -1.
		if ((rpPacket != null) && (rpPacket.errorFlag == 0)
				&& (rpPacket.status == 0)) {
			if (rpPacket.token.equalsIgnoreCase("GETNCEX"))
				wParam = listener.sortField > 0 ? listener.sortField
						: 1;
			else if ((rpPacket.itemArray != null)
					&& (rpPacket.itemArray[0] != null)) {
				StockData s = rpPacket.itemArray[0];
				if (!s.stockCode.equals(listener.stock.stockCode)) {
					wParam = -1;
				} else {
					if (s.errorMessage == null)
						wParam = 0;
					else
						wParam = -1;
				}
			} else {
				wParam = -1;
			}
		}
		// The packet is attached even on failure, so orderHandler can pass it to getErrorMessage;
		// a null packet then yields no message.
		orderHandler.sendMessage(orderHandler.obtainMessage(wParam, rpPacket));

	}

	/**
	 * Checks in order: a request-level message, then a missing first item (which gets the
	 * SERVER_NO_RETURN_ANY_STOCK_DATA text), then the item's errorMessage. Every other path
	 * returns null, so nothing is shown.
	 */
	private String getErrorMessage(RequestPacket rp) {
		if (rp != null) {
			// 送出 request 的時候就出錯的情況
			if (rp.message != null)
				return rp.message;

			// 連線正常, 但是回傳的報價錯誤
			if (rp.itemArray == null || rp.itemArray[0] == null) {
				return messageProvider
						.getString("SERVER_NO_RETURN_ANY_STOCK_DATA");
			} else {
				StockData s = rp.itemArray[0];
				// check for error string in result string
				if (s.errorMessage != null)
					return s.errorMessage;
				else if (s.marketType == null || s.productType == null)
					return s.errorMessage;
			}
		}
		return null;
	}

}
