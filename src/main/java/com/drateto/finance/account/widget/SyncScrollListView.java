/*
 * Keeps several ListViews scrolling together by replaying one list's touch events on its linked
 * lists. The list that gets ACTION_DOWN while not syncing becomes the trigger and puts its peers
 * into sync mode. It handles each event itself and forwards it to every peer, which intercepts it
 * so its rows do not react. Links are one-way, so each list must add the others.
 */
package com.drateto.finance.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.ArrayList;

public class SyncScrollListView extends ListView {
	private ArrayList<SyncScrollListView> syncViews;
	private int triggerViewId;
	private boolean syncing;

	public SyncScrollListView(Context context) {
		super(context);
		syncViews = new ArrayList<SyncScrollListView>();
	}

	public SyncScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		syncViews = new ArrayList<SyncScrollListView>();
	}

	public void addSyncView(SyncScrollListView syncView) {
		syncViews.add(syncView);
	}

	public void setTriggerViewId(int viewId) {
		triggerViewId = viewId;
	}

	public void startSync() {
		syncing = true;
	}

	public void stopSync() {
		syncing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// Peers are already syncing when the forwarded ACTION_DOWN reaches them, so they never
		// claim the trigger role.
		if (!syncing && action == MotionEvent.ACTION_DOWN) {
			triggerViewId = getId();

			for (SyncScrollListView syncListView: syncViews) {
				syncListView.setTriggerViewId(triggerViewId);
				syncListView.startSync();
			}
		}

		boolean superResult = super.dispatchTouchEvent(ev);

		if (triggerViewId == getId()) {
			// x is set to 1 so the point falls inside each peer, while y is kept so the scroll
			// distance matches.
			ev.setLocation(1, ev.getY());
			for (SyncScrollListView syncListView: syncViews) {
				syncListView.dispatchTouchEvent(ev);
			}
		}

		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			stopSync();
		}

		return superResult;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Non-trigger lists take every event themselves instead of passing it to their rows.
		return triggerViewId != getId() ? true : super.onInterceptTouchEvent(ev);
	}

}
