package com.fenrebex.daqu.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.fenrebex.daqu.market.app.CategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Category;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AppTestBase {

	@Test
	public void startShowsHomeWithServerCategoriesAndProducts() {
		Activity home = launch();
		assertTrue(home instanceof CategoryActivity);
		GridView categories = home.findViewById(R.id.gridView);
		GridView latest = home.findViewById(R.id.latestProductGridView);
		waitUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
		assertEquals("30", ((Category) categories.getAdapter().getItem(1)).getCategoryId());
		assertTrue(latest.getAdapter().getCount() > 0);
		System.out.println(screen(home));
	}
}
