/*
 * Shows the sub-categories and products of one category in two grids, taking the category id and
 * name from the launching intent's extras. In onCreate, initViews reads preferences and extras,
 * finds the views, calls loadData and then starts SaveSubCategoriesResponceService with the same
 * id and name. loadData either parses JSON cached in internal storage or, when the network is up
 * and no sub-category cache exists, starts a CategoryLoadTask. The fetch and parse methods replace
 * the list fields that showSubCategories and showCategoryProducts hand to grid adapters, each grid
 * being sized to fit its content. Header buttons open a language popup, a product search dialog or
 * close the screen, while Facebook login, progress and alert helpers are exposed as public static
 * methods that take the activity.
 */
package com.fenrebex.daqu.market.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.model.Product;
import com.fenrebex.daqu.market.service.SaveSubCategoriesResponceService;
import com.fenrebex.daqu.market.utils.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CategoryGridAdapter;
import unnamed.LatestProductAdapter;
import unnamed.MenuAdapter;
import unnamed.ProductsSessionCallback;
import unnamed.SubCategoryClickListener;
import unnamed.ProductGridClickListener;
import unnamed.ProductsSearchDismissListener;
import unnamed.ProductDialogItemClickListener;
import unnamed.SearchClickListener;
import unnamed.MenuItemClickListener;
import unnamed.FacebookSessionCallback;
import unnamed.ProductsAlertDismissListener;
import unnamed.FacebookSessionStateCallback;
import unnamed.ProductLoadTask;
import unnamed.CategoryLoadTask;
import unnamed.ApiConstants;
import unnamed.Category;
import unnamed.PopupListView;
import unnamed.AppConstants;
import unnamed.HttpUtils;

/**
 * Private fields that other classes need are paired with public static getters or setters that
 * take the activity instance, so outside code reads and writes state through the instance passed
 * in.
 */
public class CategoryProductsActivity extends BaseActivity implements View.OnClickListener{
	
	
	
	/**
	 * Product objects for this category; null until fetchCategoryProducts or parseCategoryProducts
	 * assigns a new list, and each of those replaces the whole list rather than adding to it.
	 */
	private ArrayList categoryProducts; 
	public static ArrayList getCategoryProducts(CategoryProductsActivity obj) {
		return obj.categoryProducts;
	}
		
	private EditText searchEditText;
	public static EditText getSearchEditText(CategoryProductsActivity obj) {
		return obj.searchEditText;
	}

	private ListView searchListView;
	public static ListView getSearchListView(CategoryProductsActivity obj) {
		return obj.searchListView;
	}

	private ImageButton searchProductButton;
	/**
	 * Filled only by fetchSearchResults, so it stays null until the first search runs.
	 */
	private ArrayList searchProducts;
	public static ArrayList getSearchProducts(CategoryProductsActivity obj) {
		return obj.searchProducts;
	}

	/**
	 * Category objects for the grid; computeSubCategoryGridHeight reads its size, so it must be
	 * non-null whenever showSubCategories runs.
	 */
	private ArrayList subCategories; 
	public static ArrayList getSubCategories(CategoryProductsActivity obj) {
		return obj.subCategories;
	}

	private Category selectedCategory;
	public static void setSelectedCategory(CategoryProductsActivity obj, Category category) {
		obj.selectedCategory = category;
	}
	public static Category getSelectedCategory(CategoryProductsActivity obj) {
		return obj.selectedCategory;
	}

	private GridView subCategoryGridView;
	private GridView categoryProductGridView;
	private TextView titleHeader;
	private Button backButton;
	private Button searchButton;
	private ImageButton settingButton;
    private String languageCode;
    private String categoryId;
    private String categoryName;
	private SharedPreferences preferences;
	public static SharedPreferences getPreferences(CategoryProductsActivity obj) {
		return obj.preferences;
	}

	private SharedPreferences.Editor editor;
	public static SharedPreferences.Editor getEditor(CategoryProductsActivity obj) {
		return obj.editor;
	}
	
	private PopupListView languagePopup;	
	public static PopupListView getLanguagePopup(CategoryProductsActivity obj) {
		return obj.languagePopup;
	}

	/**
	 * Read only by showLanguageMenu; set from outside through the static setter.
	 */
	private boolean alternateLayout;
	public static void setAlternateLayout(CategoryProductsActivity obj, boolean b) {
		obj.alternateLayout = b;
	}
	public static boolean isAlternateLayout(CategoryProductsActivity obj) {
		return obj.alternateLayout;
	}
	
	private Session facebookSession;
	public static void setFacebookSession(CategoryProductsActivity obj, Session session) {
		obj.facebookSession = session;
	}
	public static Session getFacebookSession(CategoryProductsActivity obj) {
		return obj.facebookSession;
	}
	
	private GraphUser facebookUser;
	public static void setFacebookUser(CategoryProductsActivity obj, GraphUser user) {
		obj.facebookUser = user;
	}
	public static GraphUser getFacebookUser(CategoryProductsActivity obj) {
		return obj.facebookUser;
	}
	
	/**
	 * Built during field initialization with this activity; openFacebookSession passes it to every
	 * session open request it makes.
	 */
	private Session.StatusCallback statusCallback = new FacebookSessionStateCallback(this, null);
	private ProgressDialog progressDialog;
	
	/**
	 * Asset path loaded in initViews to give the title header its typeface.
	 */
	private String fontPath = "fonts/Caviar_Dreams_Bold.ttf";

	public Session.StatusCallback sessionCallback = new ProductsSessionCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must hold every id looked up in initViews, and the root id that onDestroy
		// walks.
		setContentView(R.layout.category_product);

		// Views must be found before setClickListeners attaches listeners to the buttons.
		initViews();
		setClickListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		View root = findViewById(R.id.category_productRoot);
		// Clearing background callbacks and detaching children lets the drawables and views drop
		// their references to this activity once it is destroyed.
		clearViewTree(root);
		// Only a request to the VM; collection is not guaranteed.
		System.gc();
	}
	
	/**
	 * Depth-first walk: each view's background callback is cleared, then every child is visited
	 * before its parent's children are removed, so the whole subtree is processed while it is
	 * still attached.
	 */
	private void clearViewTree(View view) {
		
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i=0; i<((ViewGroup) view).getChildCount(); i++) {
				clearViewTree(((ViewGroup) view).getChildAt(i));
			}
			try {
				((ViewGroup) view).removeAllViews();
			} 
			catch (UnsupportedOperationException ex) {
				// AdapterView throws this when we try to remove all its children.
			}
		}
	}

	private void initViews() {
		// The "myPref" file is private to the app; the single editor made here is reused by
		// clearUserPreferences and handed out by getEditor.
		preferences = getSharedPreferences("myPref", MODE_PRIVATE);
		editor = preferences.edit();

		// Defaults to "6" when no code was saved; the value is sent as language_id in the product
		// and sub-category URLs.
		languageCode = preferences.getString("Language Code", "6");

		// getExtras() returns null when the intent has no extras, so this activity must be started
		// with both the id and name extras.
		categoryId = getIntent().getExtras().getString(AppConstants.categoryIdLabel);
		categoryName = getIntent().getExtras().getString(AppConstants.categoryNameLabel);
		// The category name can arrive HTML-escaped; only the "&amp;" entity is turned back into
		// "&" for the title and the cache file names.
		if (!TextUtils.isEmpty(categoryName) && categoryName.contains("&amp;"))
		{
			categoryName = categoryName.replace("&amp;", "&");
		}
		
		Typeface font = Typeface.createFromAsset( getAssets(), fontPath );
		backButton = (Button) findViewById(R.id.backButton);
		settingButton = (ImageButton) findViewById(R.id.settingButton);
		searchButton = (Button) findViewById(R.id.searchButton);
		titleHeader = (TextView) findViewById(R.id.title_header);
		titleHeader.setTypeface(font);

		// Puts the back arrow on the left of the button and the app icon on the right.
		backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.backarrow, 0, R.drawable.icon, 0);
		titleHeader.setText(categoryName);
		
		subCategoryGridView = (GridView) findViewById(R.id.gridView);
		subCategoryGridView.setOnItemClickListener(new SubCategoryClickListener(this));
		categoryProductGridView = (GridView) findViewById(R.id.categoryProductGridView);
		categoryProductGridView.setOnItemClickListener(new ProductGridClickListener(this));
		// loadData runs after both grids are found, because the show methods set adapters on them.
		loadData();

		// Started on every creation, after the local data is shown, with the activity's simple
		// name and the same id and name used in the cache file names.
		Intent intent = new Intent(this, SaveSubCategoriesResponceService.class);
		intent.putExtra(AppConstants.activityNameLabel, this.getClass().getSimpleName());
		intent.putExtra(AppConstants.categoryIdLabel, categoryId);
		intent.putExtra(AppConstants.categoryNameLabel, categoryName);
		startService(intent);
	}

	private void setClickListeners(){
		settingButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * Chooses the data source from network state and the cache: online with a non-empty
	 * sub-category cache, or offline, it parses the cached files and shows both grids; online with
	 * an empty cache it hands loading to CategoryLoadTask.
	 */
	private void loadData() {
		if (HttpUtils.isNetworkAvailable(getApplicationContext())) {
			// The cache name joins the decoded name and the id, so name "Shoes" with id "12" reads
			// "get_sub_categoriesShoes12.txt".
			if(!TextUtils.isEmpty(readCachedFile("get_sub_categories"+categoryName+categoryId+".txt")) ){
				// The loop only runs the two parses in order, sub-categories on the first pass and
				// products on the second.
				for (int i=0; i<2; i++) {
					if (i == 0){
						parseSubCategories(readCachedFile("get_sub_categories"+categoryName+categoryId+".txt")) ;
					}
					else if (i == 1) {
						parseCategoryProducts(readFileContent("/get_category_products"+categoryName+categoryId+".txt"));
					}
				}
				showSubCategories(subCategories);
				showCategoryProducts(categoryProducts);
			}
			else {
				// Nothing is shown here on this path; the grids stay empty until the task's own
				// results reach them.
				new CategoryLoadTask(this).execute(new Uri[0]);
			}
		}
		else {
			// Offline the cache is parsed even when empty; an empty string fails JSON parsing and
			// the parse methods leave empty lists, so the grids show nothing.
			for (int i=0; i<2; i++) {
				if (i == 0){
					parseSubCategories(readCachedFile("get_sub_categories"+categoryName+categoryId+".txt"));
				}
				else if (i == 1) {
					parseCategoryProducts(readFileContent("/get_category_products"+categoryName+categoryId+".txt"));
				}
			}
			showSubCategories(subCategories);
			showCategoryProducts(categoryProducts);
		}
	}

	/**
	 * Builds the adapter from the subCategories field; every caller here passes that same field as
	 * the argument.
	 */
	public void showSubCategories(ArrayList categories) {
		CategoryGridAdapter adapter = new CategoryGridAdapter(getApplicationContext(), subCategories);
		
		subCategoryGridView.setAdapter(adapter);
	    ViewGroup.LayoutParams params = subCategoryGridView.getLayoutParams();
	    // Fixing the height lets the grid show every row at once inside its parent instead of
	    // scrolling on its own.
	    params.height = computeSubCategoryGridHeight();
	    subCategoryGridView.setLayoutParams(params);
	    subCategoryGridView.requestLayout();
		subCategoryGridView.setAdapter(adapter);
	}

	
	/**
	 * Height for a two-column grid: rows are half the item count rounded up, each row takes the
	 * item height plus one padding, and one more padding is added at the end. With 5 items,
	 * itemHeight 100 and padding 10: row = 2 + 1 = 3, height = 3 * 110 + 10 = 340. With 0 items
	 * the height is just one padding.
	 */
	private int computeSubCategoryGridHeight() {
		ViewGroup.LayoutParams params = subCategoryGridView.getLayoutParams();
		Resources res = getResources();
		float itemCount = subCategories.size();
		float halfCount = itemCount / 2;
		int height=0;
		float remainder = subCategories.size() % 2;
		// two columns: round the row count up
		int row = (int) halfCount + (remainder == 0 ? 0 : 1);
		int itemHeight =res.getDimensionPixelSize(R.dimen.height_griditem);
		int padding =res.getDimensionPixelSize(R.dimen.padding_general);
		height = row * (itemHeight + padding);
		
		// The extra padding covers the space below the last row.
		height += res.getDimensionPixelSize(R.dimen.padding_general);
		params.height = height;
		subCategoryGridView.setLayoutParams(params);

	    // The parent is asked to lay out again so it picks up the new grid height.
	    subCategoryGridView.getParent().requestLayout();
		((View) subCategoryGridView.getParent()).invalidate();

		return height;
	}


	/**
	 * Sizes the product grid by measuring every item view and summing the heights, so the grid is
	 * as tall as all items stacked.
	 */
	public void showCategoryProducts(ArrayList products) {
		LatestProductAdapter adapter = new LatestProductAdapter(getApplicationContext(), products);

		categoryProductGridView.setAdapter(adapter);
		int totalHeight = 0;
	    for (int i = 0; i < adapter.getCount(); i++) {
	        View listItem = adapter.getView(i, null, subCategoryGridView);
	        // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural height with
	        // no width or height limit.
	        listItem.measure(0, 0);
	        totalHeight += listItem.getMeasuredHeight();
	    }
	    
	    ViewGroup.LayoutParams params = categoryProductGridView.getLayoutParams();
	    // Four items measuring 200 px each give a height of 800 px.
	    params.height = totalHeight;
	    categoryProductGridView.setLayoutParams(params);
	    categoryProductGridView.requestLayout();
		categoryProductGridView.setAdapter(adapter);
	}


	/**
	 * Requests the category's products as a JSON array, with language and category id as query
	 * parameters, and builds Product objects from it.
	 */
	public void fetchCategoryProducts() {
		String url = ApiConstants.apiGetUrl + ApiConstants.getProductsByCategoryAction + "&language_id=" + languageCode + "&categoryid=" + categoryId;

		String response;
		try {
			response = HttpUtils.getUrlContent(getApplicationContext(), url);

			// The list is replaced only after the HTTP call returns; if that call throws, the
			// previous list is kept.
			categoryProducts = new ArrayList();
			JSONArray array = new JSONArray(response);
			for(int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);

				Product product = new Product();
				// getString throws when a key is missing, which ends the loop and keeps only the
				// products parsed before that element.
				String productId = obj.getString("product_id");
				String productName = obj.getString("name");
				String productPrice = obj.getString("price");
				String productImage= obj.getString("image");
				String productCategory = obj.getString("category_name");
				product.setProductId(productId);
				product.setProductName(productName);
				product.setProductPrice(productPrice);
				product.setProductImage(productImage);
				product.setProductCategoryName(productCategory);
				categoryProducts.add(product);
			}
		}
		catch (Exception e) {
			// Failures are only logged; the caller gets no error and sees whatever list is now in
			// the field.
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as fetchCategoryProducts, but against the sub-category action with
	 * parentcategoryid, and every exception is dropped without logging.
	 */
	public void fetchSubCategories() {
        String url = ApiConstants.apiGetUrl + ApiConstants.getCategoriesAlternateAction 
                        + "&language_id=" + languageCode 
                        + "&parentcategoryid=" + categoryId;
        
        String response;
        try {
            response = HttpUtils.getUrlContent(getApplicationContext(), url);
        
            subCategories = new ArrayList();
            JSONArray array = new JSONArray(response);
            for(int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
              
                Category category = new Category();
                String categoryId1 = obj.getString("category_id");
                // This local shadows the categoryName field, so the field and the cache names
                // built from it stay unchanged.
                String categoryName = obj.getString("name");
                String categoryImage= obj.getString("image");
                
                category.setCategoryId(categoryId1);
                category.setCategoryName(categoryName);
                category.setCategoryImage(categoryImage);
                
                subCategories.add(category);
            }
        }
        catch (Exception e) {
        }
    }
	
	/**
	 * Dispatches header clicks by view id; any other id is ignored.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.settingButton) {
			showLanguageMenu();
		}
		else if (view.getId() == R.id.backButton) {
			finish();
		}
		else if (view.getId() == R.id.searchButton) {
			showSearchDialog();
		}
	}

	/**
	 * Builds a new search dialog on each call and attaches its listeners to this activity and the
	 * dialog.
	 */
	private void showSearchDialog() {
		final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
		dialog.setContentView(R.layout.search);
		Button closeButton = (Button) dialog.findViewById(R.id.backButton);
		closeButton.setOnClickListener(new ProductsSearchDismissListener(this, dialog));

		// These fields are reassigned on every open, so they always refer to the most recent
		// dialog.
		searchEditText = (EditText) dialog.findViewById(R.id.searchEditText);
		searchProductButton = (ImageButton) dialog.findViewById(R.id.searchProductButton);
		searchListView = (ListView) dialog.findViewById(R.id.searchListView);
		searchListView.setOnItemClickListener(new ProductDialogItemClickListener(this, dialog));
		searchProductButton.setOnClickListener(new SearchClickListener(this));
		dialog.show();
	}

	/**
	 * Starts a ProductLoadTask with an empty Uri array.
	 */
	public void loadProductsFromServer() {
		new ProductLoadTask(this).execute(new Uri[0]);
	}

	/**
	 * Requires showSearchDialog to have run first, since the query is read from searchEditText
	 * outside the try block and a null field would throw to the caller.
	 */
	public void fetchSearchResults() {
		// The query text is URL-encoded with the platform default charset, so for example a space
		// becomes "+".
		String url = ApiConstants.apiGetUrl + ApiConstants.searchProductsAction + "&q=" + URLEncoder.encode(searchEditText.getText().toString());

		String response;
		try {
			response = HttpUtils.getUrlContent(getApplicationContext(), url);

			// The result list is replaced only after the HTTP call succeeds; a failed call keeps
			// the previous results.
			searchProducts = new ArrayList();
			JSONArray array = new JSONArray(response);
			for(int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);

				Product product = new Product();
				String productId = obj.getString("product_id");
				String productName = obj.getString("name");
				String productPrice = obj.getString("price");
				String productImage= obj.getString("image");
				String productCategory = obj.getString("category_name");
				product.setProductId(productId);
				product.setProductName(productName);
				product.setProductPrice(productPrice);
				product.setProductImage(productImage);
				product.setProductCategoryName(productCategory);
				searchProducts.add(product);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a language popup anchored at the settings button, with a locale made from the saved
	 * language.
	 */
	private void showLanguageMenu() {
		MenuAdapter adapter = new MenuAdapter(this.getApplicationContext());
		adapter.notifyDataSetInvalidated();
		String lang = AppConstants.getSelectedLanguage(getApplicationContext());
		Locale locale = new Locale(lang);


		if (alternateLayout) {
			// Pixel sizes come from dip values through the display metrics: at density 2.0, 225
			// dip becomes 450 px and 10 dip becomes 20 px.
			languagePopup = new PopupListView(this, settingButton, (int)getResources().getDimension(R.dimen.width), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 225, getResources().getDisplayMetrics()) , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()),locale);
		}
		else {
			languagePopup = new PopupListView(this, settingButton, (int)getResources().getDimension(R.dimen.width), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 225, getResources().getDisplayMetrics()) , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()),locale);
		}
		languagePopup.setAdapter(adapter);
		languagePopup.setOnItemClickListener(new MenuItemClickListener(this));
	}
	
	/**
	 * Static entry point so outside code can start the login check on a given activity.
	 */
	public static void runLoginCheck(CategoryProductsActivity obj){
		obj.startFacebookLogin();
	}
	
	/**
	 * Without a network it only shows an error dialog; otherwise it opens a Facebook session.
	 */
	private void startFacebookLogin() {
		if (!HttpUtils.isNetworkAvailable(getApplicationContext())) {
			HttpUtils.showHtmlDialog(this, "Error", "Internet not available");
		}
		else {
			openFacebookSession();
		}
	}
	
	/**
	 * Reuses the active session when one exists that is neither opened nor closed; otherwise it
	 * asks for a new session with email and basic_info permissions.
	 */
	public void openFacebookSession() {
		
		Session activeSession = Session.getActiveSession();
		 if (activeSession != null && !activeSession.isOpened() && !activeSession.isClosed()) {
		// session exists but is neither opened nor closed: retry opening it
			activeSession.openForRead(
					new Session.OpenRequest(this).setCallback(statusCallback));
		}
		else {
			//session is not active creating new session
		    List<String> PERMISSIONS = Arrays.asList("email", "basic_info");
			openSession(this, true, statusCallback, PERMISSIONS);
		}
	}
	
	// opens a new session when a token is cached or the login UI is allowed
	private static Session openSession(Activity activity, boolean allowLoginUI,
			Session.StatusCallback callback, List<String> permissions) {
		Session.OpenRequest openRequest = new Session.OpenRequest(activity)
		.setPermissions(permissions).setCallback(callback);
		Session session = new Session.Builder(activity).build();

		// CREATED_TOKEN_LOADED means a token was found in the cache; because openFacebookSession
		// passes allowLoginUI as true, the condition holds on every call from there.
		if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState())
				|| allowLoginUI) {
			// The session is made active before opening, so the result handled in onActivityResult
			// reaches it through Session.getActiveSession().
			Session.setActiveSession(session);
			session.openForRead(openRequest);
			return session;
		}
		return null;
	}
	
	public static void showProgress(CategoryProductsActivity obj)
	{
		obj.showProgressDialog();
	}
	
	private void showProgressDialog() {
		// Any exception from making or showing the dialog is ignored, so callers never see a
		// failure here.
		try {
			// Makes the dialog when progressDialog is null, and does not show it a second time
			// while it is already visible.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			}
			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.setMessage(getResources().getString((R.string.please_wait)));
				progressDialog.show();
			}
		}
		catch (Exception e) {}
	}
	
	public static void dismissProgress(CategoryProductsActivity obj)
	{
		obj.dismissProgressDialog();
	}
	
	/**
	 * Safe to call repeatedly: a null dialog is skipped, and exceptions from dismissing are
	 * ignored.
	 */
	private void dismissProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				// Cleared after dismissal, so a later show call makes a new dialog.
				progressDialog = null;
			}
		}
		catch (Exception e) {}
	}
	
	@SuppressWarnings("deprecation")
	public void reauthorizeFacebook() {
		// Requires an active session; with none, getActiveSession() returns null and this line
		// throws.
		List<String> existingPermissions = Session.getActiveSession().getPermissions();
		List<String> permissions = new ArrayList<String>();
		permissions.addAll(existingPermissions);
		permissions.add("email");
		permissions.add("user_about_me");
		permissions.add("user_hometown");
		permissions.add("user_location");
		permissions.add("user_photos");
		Session.OpenRequest openRequest = new Session.OpenRequest(this).setCallback(new FacebookSessionCallback(this));
		openRequest.setPermissions(permissions);
		// A new Session is opened instead of the old one, and it is made active before opening so
		// results reach it.
		Session session = new Session(this);
		Session.setActiveSession( session );
		session.openForRead( openRequest );
	}
	
	public static void showAlert(CategoryProductsActivity obj,String title, String msg)
	{
		obj.showAlertDialog(title, msg);
	}
	
	/**
	 * Shows an alert with a single OK button whose listener gets this activity.
	 */
	private void showAlertDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(android.R.string.ok,new ProductsAlertDismissListener(this));

        builder.create().show();
    }
	
	/**
	 * Blanks the five stored user strings and sets logIn to false on the shared editor.
	 */
	public void clearUserPreferences() {
		editor.putString("userFBID", "");
		editor.putString("userFirstName", "");
		editor.putString("userLastName", "");
		editor.putString("userEmail", "");
		editor.putString("userID", "");
		editor.putBoolean("logIn", false);
		// commit writes to disk synchronously, so the values are saved when this returns.
		editor.commit();
	}
	
	/**
	 * Reads a file from the app's internal files folder as UTF-8 text and returns it; a missing,
	 * empty or unreadable file yields an empty string.
	 */
	private String readCachedFile(String fileName){
		String path = getFilesDir().getAbsolutePath();
		String fullPathName = path+"/"+fileName;
		FileOutputStream fos;
        try {
        	// make sure the file exists without truncating it
        	fos = openFileOutput ( fileName, Context.MODE_APPEND);
        	// Opening in append mode creates the file if absent without truncating it, so the
        	// following read finds a file even on first use.
        	fos.close();
        } catch( FileNotFoundException e){
        	e.printStackTrace();
        } catch (IOException e) {
        	e.printStackTrace();
        }
		// Stays empty if opening or reading fails, since each exception is only logged.
		String text = "";
		try {
			FileInputStream fis = new FileInputStream (new File (fullPathName));
			Reader reader = new BufferedReader (new InputStreamReader(fis, "UTF8"));
			int n;
			char[] buffer = new char [1024];
			StringBuilder textBuilder = new StringBuilder ();
			// Reads in 1024-char chunks until read returns -1; 2500 chars arrive as 1024, 1024 and
			// 452.
			while( (n = reader.read(buffer, 0, buffer.length)) > 0 ){
				textBuilder.append(buffer, 0, n);
			}
			text = textBuilder.toString ();
			reader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text;
	}
	
	/**
	 * Turns a cached JSON array into Category objects for the grid.
	 */
	private void parseSubCategories(String response) {
		try {
		        // Assigned before parsing, so empty or invalid input leaves an empty list rather
		        // than null, and a bad element keeps the ones parsed before it.
		        subCategories = new ArrayList();
		        JSONArray array = new JSONArray(response);
		        for(int i = 0; i < array.length(); i++) {
		            JSONObject obj = array.getJSONObject(i);

		            Category category = new Category();
		            String categoryId1 = obj.getString("category_id");
		            String categoryName = obj.getString("name");
		            String categoryImage= obj.getString("image");
                    
		            
		            category.setCategoryId(categoryId1);
		            category.setCategoryName(categoryName);
		            category.setCategoryImage(categoryImage);
		            
		            subCategories.add(category);
		        }
		    }
		    catch (Exception e) {
		    }
		
	}
	
	/**
	 * Turns a cached JSON array into Product objects; the list is assigned before parsing, so
	 * failed input leaves it empty and logs the error.
	 */
	private void parseCategoryProducts(String response) {
        try {
        	categoryProducts = new ArrayList();
            JSONArray array = new JSONArray(response);
            for(int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);

                Product product = new Product();
                String productId = obj.getString("product_id");
                String productName = obj.getString("name");
                String productPrice = obj.getString("price");
                String productImage= obj.getString("image");
                String productCategory = obj.getString("category_name");
                product.setProductId(productId);
                product.setProductName(productName);
                product.setProductPrice(productPrice);
                product.setProductImage(productImage);
                product.setProductCategoryName(productCategory);
                categoryProducts.add(product);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Acts only on RESULT_OK: request codes 1 to 4 open the order, account, favorites and cart
	 * screens, and any other code goes to the Facebook session.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ( resultCode == Activity.RESULT_OK) {
        	if (requestCode == 1) {
            	startActivity(new Intent(this, MyOrderActivity.class));
            }
        	else if (requestCode == 2) {
        		startActivity(new Intent(this, MyAccountActivity.class));
        	}
        	else if (requestCode == 3) {
        		startActivity(new Intent(this, FavoriteActivity.class));
        	}
        	else if (requestCode == 4) {
        		startActivity(new Intent(this, CartActivity.class));
        	}
        	else {
	        	// The result is passed on only while an active session exists that is not yet
	        	// opened, which is the state during login.
	        	if (Session.getActiveSession() != null && !Session.getActiveSession().isOpened()) {
	        		Session.getActiveSession().onActivityResult( this, requestCode, resultCode, data );
	        	}
        	}
        }
	}
}
