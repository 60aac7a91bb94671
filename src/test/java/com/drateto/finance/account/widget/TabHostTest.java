/*
 * Builds a TabHost by hand, with a TabWidget for the indicators and a FrameLayout holding two
 * content views. It then checks that choosing a tab switches which content shows, which indicator
 * is selected and what the change listener hears.
 */
package com.drateto.finance.account.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabHostTest {
	private static final int FIRST_CONTENT = 101;
	private static final int SECOND_CONTENT = 102;

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void tappingAnIndicatorShowsOnlyItsContentAndReportsItsTag() {
		TabHost host = new TabHost(context);
		LinearLayout column = new LinearLayout(context);
		TabWidget tabs = new TabWidget(context);
		// The indicator and content containers take the framework's tab ids before setupTabViews
		// runs.
		tabs.setId(android.R.id.tabs);
		FrameLayout content = new FrameLayout(context);
		content.setId(android.R.id.tabcontent);
		View first = new View(context);
		first.setId(FIRST_CONTENT);
		View second = new View(context);
		second.setId(SECOND_CONTENT);
		content.addView(first);
		content.addView(second);
		column.addView(tabs);
		column.addView(content);
		host.addView(column);
		host.setupTabViews();

		final List<String> changes = new ArrayList<String>();
		// The listener is set before any tab is added, so the report of "daily" from the first
		// addTab is recorded too.
		host.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				changes.add(tabId);
			}
		});
		host.addTab(host.newTabSpec("daily").setIndicator(new TextView(context)).setContent(FIRST_CONTENT));
		host.addTab(host.newTabSpec("weekly").setIndicator(new TextView(context)).setContent(SECOND_CONTENT));

		// The first tab added becomes current; the second stays hidden until chosen.
		assertEquals(0, host.getCurrentTab());
		assertEquals(View.VISIBLE, first.getVisibility());
		assertEquals(View.GONE, second.getVisibility());
		assertTrue(tabs.getTabViewAt(0).isSelected());

		// Clicking the indicator alone switches the tab, with no direct setCurrentTab call.
		tabs.getTabViewAt(1).performClick();

		assertEquals(1, host.getCurrentTab());
		assertEquals("weekly", host.getCurrentTabTag());
		assertEquals(View.GONE, first.getVisibility());
		assertEquals(View.VISIBLE, second.getVisibility());
		assertTrue(tabs.getTabViewAt(1).isSelected() && !tabs.getTabViewAt(0).isSelected());

		// Unknown and repeated choices change nothing and report nothing.
		host.setCurrentTab(5);
		host.setCurrentTab(1);
		assertEquals(1, host.getCurrentTab());
		// There are two reports, "daily" from the first addTab and "weekly" from the click; index
		// 5 and the repeated 1 added none.
		assertEquals(2, changes.size());
		assertEquals("daily", changes.get(0));
		assertEquals("weekly", changes.get(1));
	}
}
