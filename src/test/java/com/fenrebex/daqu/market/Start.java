package com.fenrebex.daqu.market;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: the launcher under Robolectric against the shop server's replacement
 * (-Ddaqu.domain), printing the screen that comes up. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends AppTestBase {
	@Test
	public void start() {
		Activity home = launch();
		runStartedServices();
		android.widget.GridView categories = home.findViewById(R.id.gridView);
		waitUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0);
		System.out.println(screen(home));
	}
}
