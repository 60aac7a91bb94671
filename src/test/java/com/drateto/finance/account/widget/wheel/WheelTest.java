/*
 * Tests the wheel widgets one piece at a time. The array and numeric adapters turn item indexes
 * into text views, and WheelRecycler strips views outside a visible range and hands them back for
 * reuse. WheelView changes its current item with and without cycling. WheelScroller's animated
 * scroll is driven step by step on Robolectric's main looper.
 */
package com.drateto.finance.account.widget.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.drateto.finance.account.widget.wheel.adapters.ArrayWheelAdapter;
import com.drateto.finance.account.widget.wheel.adapters.NumericWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void adaptersGiveTheirItemsAndNothingOutsideThem() {
		ArrayWheelAdapter<String> array = new ArrayWheelAdapter<String>(context, new String[] { "買進", "賣出" });
		assertEquals(2, array.getItemsCount());
		assertEquals("賣出", array.getItemText(1));
		// Index 2 is past the two items, so the adapter returns null rather than throwing.
		assertNull(array.getItemText(2));
		LinearLayout parent = new LinearLayout(context);
		assertEquals("買進", ((TextView) array.getItem(0, null, parent)).getText().toString());
		assertNull(array.getItem(-1, null, parent));
		// The empty item is a view with blank text, used for places beyond the items.
		assertEquals("", ((TextView) array.getEmptyItem(null, parent)).getText().toString());

		NumericWheelAdapter numbers = new NumericWheelAdapter(context, 1, 12);
		assertEquals(12, numbers.getItemsCount());
		// Index i shows min + i, so 0 gives "1" and 11 gives "12".
		assertEquals("1", numbers.getItemText(0));
		assertEquals("12", numbers.getItemText(11));
		// A recycled view is filled again instead of a new one being made.
		View reused = numbers.getItem(0, null, parent);
		assertSame(reused, numbers.getItem(4, reused, parent));
		// Index 4 shows "5" by the same min + i rule, in the reused view.
		assertEquals("5", ((TextView) reused).getText().toString());
	}

	@Test
	public void recyclerDropsViewsOutsideTheRangeAndKeepsThemForReuse() {
		WheelView wheel = new WheelView(context);
		wheel.setViewAdapter(new NumericWheelAdapter(context, 0, 5));
		LinearLayout layout = new LinearLayout(context);
		View[] views = new View[5];
		for (int i = 0; i < views.length; i++) {
			views[i] = new View(context);
			layout.addView(views[i]);
		}
		WheelRecycler recycler = new WheelRecycler(wheel);

		// The layout holds items 3 to 7; only 5 and 6 stay. Item 7 lies past the six items of a
		// non-cyclic wheel, so its view is kept as an empty item.
		int first = recycler.recycleItems(layout, 3, new ItemsRange(5, 2));

		// recycleItems returns the new first index, 5, the first item still held by the layout.
		assertEquals(5, first);
		assertEquals(2, layout.getChildCount());
		// views[2] and views[3] held items 5 and 6, so they stay in place.
		assertSame(views[2], layout.getChildAt(0));
		// Items 3 and 4 were recycled in order, so getItem hands back views[0], then views[1],
		// then null once that cache is empty.
		assertSame(views[0], recycler.getItem());
		assertSame(views[1], recycler.getItem());
		assertNull(recycler.getItem());
		// views[4], which held the out-of-range item 7, comes back from the separate empty-item
		// cache.
		assertSame(views[4], recycler.getEmptyItem());
		// A default range has no items and contains no index.
		assertTrue(new ItemsRange().getCount() == 0 && !new ItemsRange().contains(0));
	}

	@Test
	public void currentItemChangesAreReportedAndWrapOnlyWhenCyclic() {
		WheelView wheel = new WheelView(context);
		wheel.setViewAdapter(new NumericWheelAdapter(context, 0, 9));
		final List<int[]> changes = new ArrayList<int[]>();
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView w, int oldValue, int newValue) {
				changes.add(new int[] { oldValue, newValue });
			}
		});

		// Starting from item 0, this call reports 0 to 3; the repeat and index 10, past the last
		// item 9, report nothing.
		wheel.setCurrentItem(3);
		wheel.setCurrentItem(3);
		wheel.setCurrentItem(10);
		assertEquals(3, wheel.getCurrentItem());
		assertEquals(1, changes.size());

		wheel.setCyclic(true);
		wheel.setCurrentItem(-1);
		// With cycling on, -1 wraps to 9 among the ten items 0 to 9 and is reported as a change
		// from 3 to 9.
		assertEquals(9, wheel.getCurrentItem());
		assertEquals(3, changes.get(1)[0]);
		assertEquals(9, changes.get(1)[1]);
	}

	@Test
	public void scrollerRunsTheWholeDistanceThenJustifiesAndFinishes() {
		final int[] total = new int[1];
		final List<String> events = new ArrayList<String>();
		WheelScroller scroller = new WheelScroller(context, new WheelScroller.ScrollerListener() {
			public void onScroll(int distance) {
				total[0] += distance;
			}

			public void onStarted() {
				events.add("started");
			}

			public void onFinished() {
				events.add("finished");
			}

			public void onJustify() {
				events.add("justify");
			}
		});

		// Scrolls 120 pixels over 100 ms.
		scroller.scroll(120, 100);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Each animation step posts the next one at once, so time is moved on by hand between steps.
		for (int i = 0; i < 500 && !events.contains("finished"); i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			looper.runOneTask();
		}

		// The distances passed to onScroll add up to the full 120, with the opposite sign.
		assertEquals(-120, total[0]);
		assertEquals("started", events.get(0));
		// A justify step happens on the way, and finished is the last event.
		assertTrue(events.contains("justify"));
		assertEquals("finished", events.get(events.size() - 1));
	}
}
