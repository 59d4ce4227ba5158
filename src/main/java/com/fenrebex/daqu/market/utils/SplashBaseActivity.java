package com.fenrebex.daqu.market.utils;

import android.content.Intent;
import android.os.Bundle;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.app.CategoryActivity;

import unnamed.DatabaseHelper;
import unnamed.SplashLoadTask;

/**
 * The launcher: shows the splash while the local database is prepared, then opens the home
 * screen.
 */
public class SplashBaseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		new SplashLoadTask(this).execute();
	}

	public void runSplashTasks() {
		DatabaseHelper.getInstance(getApplicationContext());
	}

	public void finishSplash() {
		startActivity(new Intent(this, CategoryActivity.class));
		finish();
	}
}
