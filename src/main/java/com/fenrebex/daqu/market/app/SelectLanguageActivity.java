/*
 * Lets the user pick the app language from a popup list anchored to a button, applies it as the
 * locale of the activity's resources and restarts into CategoryActivity. The button starts with
 * the name stored under "Language" in the "myPref" preferences, while currentLanguage comes from
 * AppConstants. Static accessors give code outside the class the button, the preferences editor,
 * the language names and currentLanguage, plus a way to trigger the restart.
 */
package com.fenrebex.daqu.market.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.utils.BaseActivity;

import java.util.Locale;

import unnamed.AppConstants;
import unnamed.LanguageAdapter;
import unnamed.LanguageSelectListener;
import unnamed.PopupListView;

public class SelectLanguageActivity extends BaseActivity implements View.OnClickListener {
	private Button backButton,rightButton,selectLanguageButton;
	private TextView titleTextView;
	private ListView languageListView;
	/**
	 * Display names of the two offered languages, returned by getLanguageNames.
	 */
	private String[] languageNames ={"English","Indonesian"};
	private String currentLanguage,savedLanguage;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_language);
		initViews();
		registerListeners();
	}

	private void initViews() {
		preferences = getSharedPreferences("myPref", MODE_PRIVATE);
		// One editor is made here and handed out through getPreferencesEditor; nothing in this
		// class commits it.
		preferencesEditor = preferences.edit();
		// The stored name, or "Indonesian" when none is stored, is used only as the button label.
		savedLanguage = preferences.getString("Language","Indonesian");
		currentLanguage = AppConstants.getSelectedLanguage(this);
		backButton = (Button) findViewById(R.id.backButton);	
		rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setVisibility(View.GONE);
		titleTextView = (TextView) findViewById(R.id.title_header);
		backButton
				.setCompoundDrawablesWithIntrinsicBounds(R.drawable.backarrow, 0, R.drawable.icon, 0);
		titleTextView.setText(getResources().getString(R.string.select_language_activity_title));
		languageListView = (ListView) findViewById(R.id.listView);
		selectLanguageButton = (Button) findViewById(R.id.selectLanguageButton);
		selectLanguageButton.setText(savedLanguage);
		
	}

	private void registerListeners() {
		backButton.setOnClickListener(this);
		// rightButton is hidden and onClick has no branch for it, so its clicks do nothing.
		rightButton.setOnClickListener(this);
		selectLanguageButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.selectLanguageButton){
			showLanguageDialog();
		}else if(view.getId() == R.id.backButton){
			finish();
		}
	}
	private void showLanguageDialog() {
		LanguageAdapter adapter=new LanguageAdapter(getApplicationContext());
		adapter.notifyDataSetInvalidated();
		AppConstants.getSelectedLanguage(getApplicationContext());
		// currentLanguage becomes the Locale handed to the popup.
		Locale locale= new Locale(currentLanguage);
		
		// The popup gets the button's width. The 80 dp value is converted to pixels, so at a
		// density of 2.0 it becomes 160 px, and the two 0 dp values stay 0.
		PopupListView languagePopup = new PopupListView(this,  selectLanguageButton, selectLanguageButton.getWidth(),
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()),
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()),
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()),locale);
		languagePopup.setAdapter(adapter);
		// The listener gets both the activity and the popup.
		languagePopup.setOnItemClickListener(new LanguageSelectListener(this, languagePopup));
		
	}
	public void applyLanguage(String language){
		// The string is used as-is as the Locale's language code.
		Locale locale = new Locale(language);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		android.content.res.Configuration conf = res.getConfiguration();
		conf.locale = locale;
		// The new locale is written to the activity's Resources and to the base context's
		// Resources, so strings loaded after this use it.
		res.updateConfiguration(conf, dm);
		getBaseContext().getResources().updateConfiguration(conf,
				getBaseContext().getResources().getDisplayMetrics());
		
	}
	public static Button getSelectLanguageButton(SelectLanguageActivity activity) {
		return activity.selectLanguageButton;
	}
	public static SharedPreferences.Editor getPreferencesEditor(SelectLanguageActivity activity) {
		return activity.preferencesEditor;
	}
	public static void setCurrentLanguage(
			SelectLanguageActivity selectLanguageActivity, String language) {
		selectLanguageActivity.currentLanguage = language;
		
	}
	public static String[] getLanguageNames(SelectLanguageActivity activity) {
		return activity.languageNames;
	}
	public static String getCurrentLanguage(SelectLanguageActivity activity) {
		return activity.currentLanguage;
	}
	public static void callRestartActivity(SelectLanguageActivity activity) {
		activity.restartApp();
		
	}
	private void restartApp() {
		Intent intent = getIntent();
		// Passing 0, 0 turns off the transition animations around finishing and restarting.
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
		// After the same intent is relaunched, CategoryActivity is started with NEW_TASK and
		// CLEAR_TOP, which clears the activities above an existing CategoryActivity in its task.
		Intent homeIntent = new 
                Intent(SelectLanguageActivity.this, CategoryActivity.class); 
                homeIntent.addFlags(Intent. FLAG_ACTIVITY_NEW_TASK | 
                		Intent. FLAG_ACTIVITY_CLEAR_TOP); 
                startActivity(homeIntent);
		finish();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
}
