/*
 * Fills three grids (top categories, latest products and featured products) from JSON arrays. It
 * reads cached text files first and falls back to three network requests, then sets each grid's
 * height to fit its content. onCreate wires the views, loads the data, starts
 * SaveCategoryResponcesService and runs a registration task when the "myPref" preferences hold no
 * registration id. The lists filled by parseHomeData are read by showHomeData, so parsing must
 * finish before the grids are shown. A search dialog sends the typed text to the search endpoint
 * off the main thread and lists the parsed results.
 */
package com.fenrebex.daqu.market.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;
import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.model.Product;
import com.fenrebex.daqu.market.service.SaveCategoryResponcesService;
import com.fenrebex.daqu.market.utils.BaseActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiConstants;
import unnamed.AppConstants;
import unnamed.Category;
import unnamed.CategoryDismissListener;
import unnamed.CategoryGridAdapter;
import unnamed.CategoryItemClickListener;
import unnamed.CategoryProductClickListener;
import unnamed.CategoryRegisterTask;
import unnamed.CategorySearchClickListener;
import unnamed.CategorySessionCallback;
import unnamed.GcmMessageTypes;
import unnamed.HttpUtils;
import unnamed.LatestProductGridAdapter;
import unnamed.ProductGridClickListener;
import unnamed.ProductSearchAdapter;

/**
 * The home screen: top categories, latest and featured products, search, and the device's push
 * registration. Every flow of the app returns here.
 */
public class CategoryActivity extends BaseActivity implements View.OnClickListener {

	public GcmMessageTypes gcm;
	public Context appContext;
	/**
	 * Read from preferences in onCreate. An empty string means no id is stored, which is what
	 * starts CategoryRegisterTask.
	 */
	public String registrationId;
	/**
	 * Set to the package name in onCreate.
	 */
	public String senderId;

	/**
	 * Passed as the callback of the open request built in requestFacebookPermissions.
	 */
	public Session.StatusCallback sessionCallback = new CategorySessionCallback(this);

	private SharedPreferences preferences;
	private String languageCode;
	private GridView categoryGridView;
	private GridView latestProductGridView;
	private GridView featuredProductGridView;
	/**
	 * Holds Category objects. It is replaced, not cleared, on each parseHomeData call, so it is
	 * never null once loadData has run.
	 */
	private ArrayList categories;
	private ArrayList latestProducts;
	private ArrayList featuredProducts;

	private EditText searchEditText;
	private ListView searchListView;
	private ArrayList searchProducts;

	/**
	 * Set and read only through the static accessors below.
	 */
	private Category selectedCategory;
	public static void setSelectedCategory(CategoryActivity obj, Category category) {
		obj.selectedCategory = category;
	}
	public static Category getSelectedCategory(CategoryActivity obj) {
		return obj.selectedCategory;
	}

	public static EditText getSearchInput(CategoryActivity obj) {
		return obj.searchEditText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category);

		preferences = getSharedPreferences("myPref", MODE_PRIVATE);
		// Falls back to "6" when no language is stored. The value is sent as language_id on each
		// home request.
		languageCode = preferences.getString("Language Code", "6");

		TextView titleHeader = (TextView) findViewById(R.id.title_header);
		titleHeader.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Caviar_Dreams_Bold.ttf"));
		titleHeader.setText(R.string.app_name);
		findViewById(R.id.searchButton).setOnClickListener(this);
		categoryGridView = (GridView) findViewById(R.id.gridView);
		categoryGridView.setOnItemClickListener(new CategoryItemClickListener(this));
		latestProductGridView = (GridView) findViewById(R.id.latestProductGridView);
		featuredProductGridView = (GridView) findViewById(R.id.featuredProductGridView);
		latestProductGridView.setOnItemClickListener(new ProductGridClickListener(this));
		featuredProductGridView.setOnItemClickListener(new ProductGridClickListener(this));

		// The grids are filled before the service below is started, so a first launch with no
		// cached files goes to the network here.
		loadData();

		Intent intent = new Intent(this, SaveCategoryResponcesService.class);
		// The extra carries the simple class name, here "CategoryActivity".
		intent.putExtra(AppConstants.activityNameLabel, this.getClass().getSimpleName());
		startService(intent);

		appContext = getApplicationContext();
		senderId = getPackageName();
		registrationId = preferences.getString("registrationId", "");
		if (registrationId.length() == 0) {
			new CategoryRegisterTask(this).execute();
		}
	}

	/**
	 * The cached answers that SaveCategoryResponcesService wrote are shown at once; without them
	 * the same three requests are made here.
	 */
	private void loadData() {
		// parseHomeData accepts any string: content that is not a JSON array just leaves the
		// matching list empty.
		parseHomeData(readFileContent("/get_categories.txt"), readFileContent("/get_latest_products.txt"),
				readFileContent("/get_featured_products.txt"));
		// Only the category list decides whether to fetch. Cached categories with no cached
		// products still skip the network, and with no network the grids may stay empty.
		if (!categories.isEmpty() || !HttpUtils.isNetworkAvailable(getApplicationContext())) {
			showHomeData();
			return;
		}
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// The three requests run one after another on the background thread. Each failure
				// becomes "", which parses to an empty list.
				parseHomeData(fetch(ApiConstants.getCategoriesAction + "&language_id=" + languageCode + "&parentcategoryid=0"),
						fetch(ApiConstants.getLatestProductsAction + "&language_id=" + languageCode),
						fetch(ApiConstants.getFeaturedProductsAction + "&language_id=" + languageCode));
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Runs on the main thread after doInBackground has assigned all three lists, so
				// the adapters see the fetched data.
				showHomeData();
			}
		}.execute();
	}

	/**
	 * Prefixes the query with apiGetUrl. Any exception yields "", so callers never see a failed
	 * request, only an empty result.
	 */
	private String fetch(String query) {
		try {
			return HttpUtils.getUrlContent(getApplicationContext(), ApiConstants.apiGetUrl + query);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private void parseHomeData(String categoryResponse, String latestResponse, String featuredResponse) {
		categories = new ArrayList();
		try {
			// An empty or malformed response throws here and leaves categories empty. A missing
			// key in one element stops the loop but keeps the elements before it. For example, if
			// the third object lacks "image", the first two categories remain.
			JSONArray array = new JSONArray(categoryResponse);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				Category category = new Category();
				category.setCategoryId(obj.getString("category_id"));
				category.setCategoryName(obj.getString("name"));
				category.setCategoryImage(obj.getString("image"));
				categories.add(category);
			}
		} catch (Exception e) {
		}
		latestProducts = parseProducts(latestResponse);
		featuredProducts = parseProducts(featuredResponse);
	}

	/**
	 * Uses the same rules as the category parse: it never returns null, and it keeps the items
	 * parsed before the first bad element.
	 */
	private ArrayList parseProducts(String response) {
		ArrayList products = new ArrayList();
		try {
			JSONArray array = new JSONArray(response);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				Product product = new Product();
				product.setProductId(obj.getString("product_id"));
				product.setProductName(obj.getString("name"));
				product.setProductPrice(obj.getString("price"));
				product.setProductImage(obj.getString("image"));
				product.setProductCategoryName(obj.getString("category_name"));
				products.add(product);
			}
		} catch (Exception e) {
		}
		return products;
	}

	private void showHomeData() {
		showGrid(categoryGridView, new CategoryGridAdapter(getApplicationContext(), categories));
		showGrid(latestProductGridView, new LatestProductGridAdapter(getApplicationContext(), latestProducts));
		showGrid(featuredProductGridView, new LatestProductGridAdapter(getApplicationContext(), featuredProducts));
	}

	/**
	 * The grids sit in one scroll view, so each is made as tall as its rows of two items.
	 */
	private void showGrid(GridView grid, ListAdapter adapter) {
		grid.setAdapter(adapter);
		int height = 0;
		// Steps by 2 so that one item is measured per row of two. With 5 items, i takes 0, 2 and
		// 4, giving three rows. Each row's height is taken from its first item.
		for (int i = 0; i < adapter.getCount(); i += 2) {
			View item = adapter.getView(i, null, grid);
			// A spec of 0 is UNSPECIFIED in both directions, so the item reports its natural size.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = grid.getLayoutParams();
		// An empty adapter gives a height of 0, which collapses the grid.
		params.height = height;
		grid.setLayoutParams(params);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.searchButton) {
			showSearchDialog();
		}
	}

	private void showSearchDialog() {
		// A new dialog is built on each tap, and the search fields are replaced with its views, so
		// startSearch always uses the latest dialog.
		Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
		dialog.setContentView(R.layout.search);
		((Button) dialog.findViewById(R.id.backButton)).setOnClickListener(new CategoryDismissListener(this, dialog));
		searchEditText = (EditText) dialog.findViewById(R.id.searchEditText);
		searchListView = (ListView) dialog.findViewById(R.id.searchListView);
		searchListView.setOnItemClickListener(new CategoryProductClickListener(this, dialog));
		((ImageButton) dialog.findViewById(R.id.searchProductButton)).setOnClickListener(new CategorySearchClickListener(this));
		dialog.show();
	}

	public void startSearch() {
		// The text is read on the main thread before the task starts, because views must not be
		// touched from doInBackground.
		final String query = searchEditText.getText().toString();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// The one-argument encode uses the platform default charset. An empty query is
				// still sent.
				searchProducts = parseProducts(fetch(ApiConstants.searchProductsAction + "&q=" + URLEncoder.encode(query)));
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// A failed request shows an empty list, not an error.
				searchListView.setAdapter(new ProductSearchAdapter(getApplicationContext(), searchProducts));
			}
		}.execute();
	}

	public void requestFacebookPermissions() {
		// Copies the active session's permissions, so there must be an active session or this
		// throws. The two added names may duplicate ones already granted.
		List<String> permissions = new ArrayList<String>(Session.getActiveSession().getPermissions());
		permissions.add("email");
		permissions.add("user_about_me");
		Session.OpenRequest openRequest = new Session.OpenRequest(this).setCallback(sessionCallback);
		openRequest.setPermissions(permissions);
		// A new session replaces the active one and is opened with the merged permission list.
		Session session = new Session(this);
		Session.setActiveSession(session);
		session.openForRead(openRequest);
	}

	public static void storeRegistration(CategoryActivity activity, Context context, String registrationId) {
		// commit writes synchronously. The activity parameter is not used.
		context.getSharedPreferences("myPref", Context.MODE_PRIVATE).edit().putString("registrationId", registrationId).commit();
	}

	/**
	 * Sends the stored push id, with the signed-in user if any, to the shop server.
	 */
	public static void triggerRegistrationSync(final CategoryActivity activity) {
		// Sends "" as user_id when no user is signed in.
		final String userId = activity.preferences.getString("userID", "");
		final String registrationId = activity.registrationId;
		// Only null stops the sync, and onCreate sets the field to a non-null string, so an empty
		// id is still sent.
		if (registrationId == null) {
			return;
		}
		// Runs off the main thread because fetch blocks. The response is discarded and failures
		// are swallowed by fetch.
		new Thread(new Runnable() {
			public void run() {
				activity.fetch(ApiConstants.getGcmUserIdAction + "&user_id=" + URLEncoder.encode(userId)
						+ "&gcm_id=" + URLEncoder.encode(registrationId));
			}
		}).start();
	}
}
