/*
 * Shows a list of reviews passed in as a parcelable array-list extra, in the language returned by
 * AppConstants.getSelectedLanguage. onCreate applies that locale before setContentView, so the
 * inflated layout and the title string are resolved in the chosen language. initViews then builds
 * the ReviewAdapter, and setListeners wires the back button, which finishes the activity.
 */
package com.fenrebex.daqu.market.app;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.utils.BaseActivity;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.AppConstants;
import unnamed.ReviewAdapter;

public class ProductReviewActivity extends BaseActivity implements
		View.OnClickListener {
	private Button backButton, rightButton;
	private TextView titleTextView;
	private ListView reviewListView;
	private ArrayList reviews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLocale(AppConstants.getSelectedLanguage(getApplicationContext()));
		setContentView(R.layout.product_review);
		initViews();
		setListeners();
	}

	/**
	 * Builds a Locale from the language code and sets it on the resources configuration. Passing
	 * the configuration back through updateConfiguration makes resources resolved afterwards use
	 * that language.
	 */
	public void setLocale(String lang) {

		Locale myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);

	}

	/**
	 * Only the back button gets a listener, since the right button is hidden.
	 */
	private void setListeners() {
		backButton.setOnClickListener(this);

	}

	private void initViews() {
		// A missing extra leaves reviews null, which is handed straight to the adapter.
		reviews = getIntent().getParcelableArrayListExtra(
				AppConstants.arraylistLabel);
		backButton = (Button) findViewById(R.id.backButton);
		rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setVisibility(View.GONE);
		titleTextView = (TextView) findViewById(R.id.title_header);

		backButton.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.backarrow, 0, R.drawable.icon, 0);
		titleTextView.setText(getResources().getString(
				R.string.review_activity_title));
		reviewListView = (ListView) findViewById(R.id.productReviewListView);
		// The adapter receives this activity as its context, not the application context.
		ReviewAdapter reviewAdapter = new ReviewAdapter(
				ProductReviewActivity.this, reviews);
		reviewListView.setAdapter(reviewAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backButton)
			finish();
	}

}
