package com.drateto.finance.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The widgets the quote pages scroll and page with: the side-scrolling quote strip, the market
 * index cover flow, the tab strip over a pager, and the sparse map that sizes its arrays.
 */
@RunWith(RobolectricTestRunner.class)
public class ScrollingWidgetsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** Rows 100 pixels wide whose text is their position, as the endless quote strip uses. */
	private static class PositionAdapter extends BaseAdapter {
		final int count;
		int created = 0;

		PositionAdapter(int count) {
			this.count = count;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView row = (TextView) convertView;
			if (row == null) {
				row = new TextView(parent.getContext());
				row.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT));
				created++;
			}
			row.setText(String.valueOf(position));
			return row;
		}
	}

	private static void layout(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	private static String rowText(HorizontalListView list, int child) {
		return ((TextView) list.getChildAt(child)).getText().toString();
	}

	@Test
	public void quoteStripShowsTheRowsOnScreenFromTheSelectionAndScrollsBothWays() {
		HorizontalListView list = new HorizontalListView(context);
		PositionAdapter adapter = new PositionAdapter(Integer.MAX_VALUE);
		list.setAdapter(adapter);
		// The quote strip starts far into its endless list so it can scroll both ways.
		list.setSelection(1000);
		layout(list, 250, 80);

		assertEquals(1000, list.getFirstVisiblePosition());
		assertEquals(3, list.getChildCount());
		assertEquals("1000", rowText(list, 0));
		assertEquals("1002", rowText(list, 2));
		assertEquals(80, list.getChildAt(0).getHeight());

		// Moving 150 pixels left takes one whole row off the left edge.
		list.scrollRowsBy(150);
		layout(list, 250, 80);
		assertEquals(1001, list.getFirstVisiblePosition());
		assertEquals(-50, list.getChildAt(0).getLeft());
		assertEquals("1001", rowText(list, 0));

		// Moving back past the start brings the earlier rows in again.
		list.scrollRowsBy(-250);
		layout(list, 250, 80);
		assertEquals(999, list.getFirstVisiblePosition());
		assertEquals("999", rowText(list, 0));

		// Rows leaving the screen are handed back as convert views instead of new ones.
		assertTrue(adapter.created <= 4);
	}

	@Test
	public void quoteStripStopsAtItsFirstRowAndIgnoresSelectionsPastTheEnd() {
		HorizontalListView list = new HorizontalListView(context);
		list.setAdapter(new PositionAdapter(5));
		list.setSelection(9);
		layout(list, 250, 80);
		assertEquals(0, list.getFirstVisiblePosition());

		list.scrollRowsBy(-120);
		layout(list, 250, 80);
		assertEquals(0, list.getFirstVisiblePosition());
		assertEquals(0, list.getChildAt(0).getLeft());
	}

	private static class FlowListener implements CoverFlowView.CoverFlowListener {
		final List<String> events = new ArrayList<String>();
		final Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);

		@Override
		public int getItemCount(CoverFlowView flow) {
			return 3;
		}

		@Override
		public Bitmap getItemBitmap(CoverFlowView flow, int position) {
			// The middle item is not ready yet; a frame stands in its place.
			return position == 1 ? null : bitmap;
		}

		@Override
		public void onItemSelected(CoverFlowView flow, int position) {
			events.add("selected " + position);
		}

		@Override
		public void onItemClicked(CoverFlowView flow, int position) {
			events.add("clicked " + position);
		}
	}

	@Test
	public void coverFlowTapsSelectTheNeighbourOrClickTheMiddleItem() {
		CoverFlowView flow = new CoverFlowView(context);
		FlowListener listener = new FlowListener();
		flow.setCoverFlowListener(listener);
		// The market page selects the middle item before its items exist.
		flow.setSelection(1);
		layout(flow, 900, 300);
		flow.draw(new Canvas(Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888)));

		// Items sit a third of the width apart: left at 150, middle at 450, right at 750.
		flow.onTap(450, 150);
		flow.onTap(150, 150);
		assertEquals(0, flow.getSelection());
		flow.draw(new Canvas(Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888)));
		// With the first item in the middle there is nothing on the left.
		flow.onTap(150, 150);
		flow.onTap(750, 150);
		assertEquals(1, flow.getSelection());
		assertEquals("[clicked 1, selected 0, selected 1]", listener.events.toString());
	}

	private static class TitledPages extends PagerAdapter {
		final String[] titles = { "News", "Rank", "Calendar" };

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = new View(container.getContext());
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	@Test
	public void tabStripFollowsThePagerAndReportsTabTaps() {
		ViewPager pager = new ViewPager(context);
		pager.setAdapter(new TitledPages());
		PagerSlidingTabStrip strip = new PagerSlidingTabStrip(context);
		strip.setViewPager(pager);
		LinearLayout tabs = (LinearLayout) strip.getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		assertEquals("Rank", ((TextView) tabs.getChildAt(1)).getText().toString());

		// Without a tab listener a tap selects the page itself.
		tabs.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());

		final List<Integer> tapped = new ArrayList<Integer>();
		final List<Integer> selected = new ArrayList<Integer>();
		strip.setOnTabListener(new PagerSlidingTabStrip.OnTabListener() {
			@Override
			public void onTabClick(int position) {
				tapped.add(position);
			}
		});
		strip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selected.add(position);
			}
		});
		tabs.getChildAt(0).performClick();
		assertEquals("[0]", tapped.toString());
		assertEquals(2, pager.getCurrentItem());

		// A page change reaches the page's listener and highlights its tab.
		pager.setCurrentItem(1);
		assertEquals("[1]", selected.toString());
		assertEquals(0xFFFFFFFF, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
		assertTrue(((TextView) tabs.getChildAt(2)).getCurrentTextColor() != 0xFFFFFFFF);
	}

	@Test
	public void sparseMapGrowsToWholeAllocationBlocksAndKeepsKeysSorted() {
		LongSparseMap<String> map = new LongSparseMap<String>(10);
		// Ten longs fit the 116-byte block: 14 slots.
		assertEquals(14, map.keyArray().length);
		for (long key = 15; key >= 1; key--) {
			map.put(key * 10, "v" + key);
		}
		// The fifteenth key needs the next block, 244 bytes: 30 slots.
		assertEquals(30, map.keyArray().length);
		assertEquals(15, map.size());
		assertEquals(10L, map.keyAt(0));
		assertEquals(150L, map.keyAt(14));

		map.remove(20);
		assertEquals(14, map.size());
		assertEquals(30L, map.keyAt(1));
	}
}
