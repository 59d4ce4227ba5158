/*
 * Shows a grid of products that the caller passes in as a parcelable list extra, and opens the
 * detail screen for the tapped one. onCreate sets the layout, then initViews reads the list, hides
 * the right header button and attaches a LatestProductAdapter. bindListeners runs afterward
 * because it needs the grid and back button that initViews found. A tap looks up the tapped item,
 * casts it to Product and sends only its id on to ProductDetailActivity.
 */
package com.fenrebex.daqu.market.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.model.Product;
import com.fenrebex.daqu.market.utils.BaseActivity;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.LatestProductAdapter;

/**
 * Activity that displays similar products.
 */
public class ShowSimilarProductActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private GridView similarProductGrid;
	private Button backButton, rightActionButton;
	private TextView titleView;
	private ArrayList products;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.similar_prod);
		initViews();
		bindListeners();
	}

	/**
	 * Binds click listeners to views.
	 */
	private void bindListeners() {

		similarProductGrid.setOnItemClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * Initializes views and objects.
	 */
	private void initViews() {
		// The list arrives under AppConstants.arraylistLabel; onItemClick casts its items to
		// Product, so the items must be Products.
		products = getIntent().getParcelableArrayListExtra(
				AppConstants.arraylistLabel);
		backButton = (Button) findViewById(R.id.backButton);
		rightActionButton = (Button) findViewById(R.id.rightButton);
		titleView = (TextView) findViewById(R.id.title_header);

		// The right button is hidden and never gets a click listener, so onClick only handles the
		// back button.
		rightActionButton.setVisibility(View.GONE);

		backButton.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.backarrow, 0, R.drawable.icon, 0);
		titleView.setText(getResources().getString(
				R.string.store_activity_title));

		similarProductGrid = (GridView) findViewById(R.id.similarProductGridView);
		LatestProductAdapter latestProductAdapter = new LatestProductAdapter(
				getApplicationContext(), products);
		similarProductGrid.setAdapter(latestProductAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backButton) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Product product = (Product) parent.getItemAtPosition(position);

		Intent intent = new Intent(this, ProductDetailActivity.class);
		// Only the id goes to ProductDetailActivity, not the parcelled Product.
		intent.putExtra(AppConstants.productIdLabel, product.getProductId());
		startActivity(intent);
	}
}
