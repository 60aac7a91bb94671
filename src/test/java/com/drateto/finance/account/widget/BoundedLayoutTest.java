/*
 * Measures a BoundedLayout under exact specs to check that a maximum height caps only the height.
 */
package com.drateto.finance.account.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoundedLayoutTest {
	/** A height cap leaves the width, padding included, as the parent gave it. */
	@Test
	public void aHeightCapKeepsThePaddedWidth() {
		BoundedLayout layout = new BoundedLayout(RuntimeEnvironment.getApplication());
		layout.setPadding(5, 0, 5, 0);
		// The height of 300 given below is cut to 100, while the width bound of 0 leaves the width
		// uncapped, as the 150 asserted below shows.
		layout.setMaxSize(0, 100);
		layout.measure(View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		// The 10 pixels of side padding aren't taken off the given 150.
		assertEquals(150, layout.getMeasuredWidth());
		assertEquals(100, layout.getMeasuredHeight());
	}
}
