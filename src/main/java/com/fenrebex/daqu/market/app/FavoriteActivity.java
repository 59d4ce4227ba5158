/*
 * Lists the products held by WishlistStore and opens ProductDetailActivity with the id of the
 * tapped product. The adapter is rebuilt on each onResume, so taps always map to the rows
 * currently shown. Any click that reaches onClick closes the screen.
 */
package com.fenrebex.daqu.market.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.utils.BaseActivity;

import unnamed.AppConstants;
import unnamed.FavoriteAdapter;
import unnamed.WishlistStore;

/**
 * The signed-in user's saved products; a tap opens the product.
 */
public class FavoriteActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView favoriteListView;
	private FavoriteAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite);

		showHeader(this, R.string.favorite);
		favoriteListView = (ListView) findViewById(R.id.favoriteListView);
		favoriteListView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded each time, since the detail and image screens can remove saved products.
		adapter = new FavoriteAdapter(getApplicationContext(), new WishlistStore().getSavedProducts(getApplicationContext()));
		favoriteListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
		// No view id is checked: every click routed here finishes the activity.
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ProductDetailActivity.class);
		// The position indexes the adapter built in the latest onResume, so the id matches the row
		// the user tapped.
		intent.putExtra(AppConstants.productIdLabel, adapter.getProduct(position).getProductId());
		startActivity(intent);
	}
}
