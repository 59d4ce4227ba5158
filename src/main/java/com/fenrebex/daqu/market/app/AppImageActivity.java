/*
 * Shows one product's image, read from the "Product" parcelable in the launching intent, under a
 * header with buttons to go back, toggle the product in the wishlist, share a link and open a
 * search dialog. onCreate runs initViews before setListeners, because the listeners are attached
 * to views that initViews looks up. The search dialog's listeners and load task call back into
 * startSearch, searchProducts and the static progress helpers. searchProducts fills the shared
 * searchResults list, which is handed out with the dialog's list view through static getters.
 * onDestroy detaches the image attacher and takes the view tree apart.
 */
package com.fenrebex.daqu.market.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.model.Product;
import com.fenrebex.daqu.market.utils.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppImageButtonListener;
import unnamed.AppImageDismissListener;
import unnamed.AppImageLoadTask;
import unnamed.AppImageProductClickListener;
import unnamed.ApiConstants;
import unnamed.WishlistStore;
import unnamed.HttpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.ImageAttacher;

public class AppImageActivity extends BaseActivity implements View.OnClickListener{

	private Button backButton, favoriteButton, shareButton, searchButton;
	private TextView titleTextView;
	private SharedPreferences preferences;
	private boolean isLoggedIn;
	private Product currentProduct;
	/**
	 * Null until the first search finishes its fetch; after that each search puts a new list here.
	 */
	private ArrayList searchResults;
	/**
	 * The three search fields are set only when showSearchDialog runs, so searchProducts and
	 * getSearchListView need the dialog to have been shown first.
	 */
	private EditText searchEditText;
	private ImageButton searchProductButton;
	private ListView searchListView;

    private ImageView productImageView;
    private ImageLoader imageLoader;
	/**
	 * Created in initViews and detached in onDestroy before the views are unbound.
	 */
	private ImageAttacher imageAttacher;
	/**
	 * Null whenever no dialog is held; dismissProgressDialog clears it, so the next show builds a
	 * new one.
	 */
	private ProgressDialog progressDialog;
    

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appimage);
		initViews();
		setListeners();
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The attacher is detached while the image view is still in the tree; only then are the
		// views stripped.
		imageAttacher.detach();
		unbindDrawables(findViewById(R.id.appimageRoot));
		System.gc();
	}
	// Releases drawable callbacks and child views recursively so the view tree can be collected
	private void unbindDrawables(View view)
	{
		// Clearing the background callback removes the drawable's reference back to its view.
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);
        if( view instanceof ViewGroup)
        {
        	// Children are unbound first, then removed. AdapterView subclasses such as ListView
        	// throw UnsupportedOperationException from removeAllViews, so that exception is
        	// swallowed and their children stay attached.
        	for(int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
        		unbindDrawables(((ViewGroup)view).getChildAt(i));
            try{
            	((ViewGroup)view).removeAllViews();
            }catch (UnsupportedOperationException e){}
        }
    }
	private void setListeners()
	{
		this.favoriteButton.setOnClickListener(this);
		this.shareButton.setOnClickListener(this);
		this.searchButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		this.productImageView.setOnClickListener(this);
	}
	private void initViews()
	{
		imageLoader = ImageLoader.getInstance();
		// While loading, the view shows ic_stub; an empty URL shows ic_empty and a failed load
		// shows ic_error. Images are cached in memory and on disk, and RGB_565 uses 2 bytes per
		// pixel instead of 4.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		preferences = getSharedPreferences("myPref", MODE_PRIVATE);
		// Precondition: the intent carries a "Product" extra. Without it this is null and
		// getProductImage throws.
		currentProduct = (Product) getIntent().getParcelableExtra("Product");
		this.productImageView = ((ImageView)findViewById(R.id.appImageView));
        String url = currentProduct.getProductImage();
        imageLoader.displayImage(url, this.productImageView, options);
        imageAttacher = new ImageAttacher(this.productImageView);
        backButton = ((Button)findViewById(R.id.backButton));
        favoriteButton = ((Button)findViewById(R.id.favoriteButton));
        shareButton = ((Button)findViewById(R.id.shareButton));
        searchButton = ((Button)findViewById(R.id.searchButton));
        titleTextView = ((TextView)findViewById(R.id.title_header));
        backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.backarrow, 0, R.drawable.icon, 0);
        titleTextView.setText(currentProduct.getProductName());
        // A non-zero count shows the filled fev_h icon and zero shows fev. onClick later reads
        // this icon as the wishlist state.
        int checkWishlist = new WishlistStore().countByProductId(getApplicationContext(), currentProduct.getProductId());
        if (checkWishlist != 0)
          favoriteButton.setBackgroundResource(R.drawable.fev_h);
        else
          favoriteButton.setBackgroundResource(R.drawable.fev);
	}
	/**
	 * Dispatches on the clicked view's id. Tapping the product image closes the screen, just like
	 * the back button.
	 */
	@Override
	public void onClick(View clickedView)
	{
		if (clickedView.getId() == R.id.backButton)
			finish();
        else if(clickedView.getId() == R.id.favoriteButton)
        {
          // Login state is read again on each tap, so a login finished in LoginActivity takes
          // effect on the next tap.
          isLoggedIn = preferences.getBoolean("logIn", false);
          if(isLoggedIn)
          {
        	WishlistStore wishlistStore = new WishlistStore();
        	Drawable currentIcon = favoriteButton.getBackground();
  			Drawable savedIcon = getResources().getDrawable(R.drawable.fev_h);
  			Drawable unsavedIcon = getResources().getDrawable(R.drawable.fev);
  			// The button background must be a BitmapDrawable, or this cast throws.
  			Bitmap currentBitmap = ((BitmapDrawable)currentIcon).getBitmap();
  			Bitmap savedBitmap = ((BitmapDrawable)savedIcon).getBitmap();
  			Bitmap unsavedBitmap = ((BitmapDrawable)unsavedIcon).getBitmap();
  			// The current background tells whether the product is already in the wishlist
  			if(currentBitmap == unsavedBitmap){
  				favoriteButton.setBackgroundResource(R.drawable.fev_h);
  				wishlistStore.saveProduct(getApplicationContext(), currentProduct);
  			}else if(currentBitmap == savedBitmap){
  			    favoriteButton.setBackgroundResource(R.drawable.fev);
  			    wishlistStore.removeProduct(getApplicationContext(), currentProduct);
  			}
          }else{
  			// Users who are not logged in are sent to LoginActivity with request code 1, and the
  			// wishlist is left unchanged.
  			Intent intent = new Intent(this, LoginActivity.class);
  			intent.putExtra("TYPE", "startActivityForResult");
  			startActivityForResult(intent, 1);
    	  }
        }
        else if(clickedView.getId() == R.id.shareButton)
        {
          Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
          shareIntent.setType("text/plain");
          shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
          shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Download link");
          // The product id is appended directly to the link; for id "42" the body is shareLinkUrl
          // followed by "42".
          String shareBody = ApiConstants.shareLinkUrl + currentProduct.getProductId();
          shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
          // The chooser title wraps the name in two single quotes on each side, e.g. Share
          // ''Rice'' via.
          startActivity(Intent.createChooser(shareIntent, "Share ''" + currentProduct.getProductName() + "'' via"));
        }
        else if (clickedView.getId() == R.id.searchButton)
          showSearchDialog();
        else if (clickedView.getId() == R.id.appImageView)
            finish();
        }
	  /**
	   * Each call builds a new dialog and points the three search fields at its views, replacing
	   * those of any earlier dialog.
	   */
	  private void showSearchDialog()
	  {
	    Dialog searchDialog = new Dialog(this, R.style.DialogSlideAnim);
	    searchDialog.setContentView(R.layout.search);
	    Button searchBackButton = (Button)searchDialog.findViewById(R.id.backButton);
	    searchBackButton.setOnClickListener(new AppImageDismissListener(this, searchDialog));
	    this.searchEditText = ((EditText)searchDialog.findViewById(R.id.searchEditText));
	    this.searchProductButton = ((ImageButton)searchDialog.findViewById(R.id.searchProductButton));
	    this.searchListView = ((ListView)searchDialog.findViewById(R.id.searchListView));
	    this.searchListView.setOnItemClickListener(new AppImageProductClickListener(this, searchDialog));
	    this.searchProductButton.setOnClickListener(new AppImageButtonListener(this));
	    searchDialog.show();
	  }
	  public void startSearch()
	  {
	    // The task receives this activity and an empty Uri array.
	    new AppImageLoadTask(this).execute(new Uri[0]);
	  }
	  /**
	   * Static so that helper classes can show the dialog on a given activity instance.
	   */
	  public static void showProgress(AppImageActivity activity)
	  {
	    activity.showProgressDialog();
	  }
	
	  /**
	   * Any exception from creating or showing the dialog is swallowed.
	   */
	  private void showProgressDialog()
	  {
	    try
	    {
	      // A dialog is made when none is assigned; dismissProgressDialog may have cleared it.
	      if (this.progressDialog == null)
	      {
	        this.progressDialog = new ProgressDialog(this);
	      }
	      // A dialog that is already showing is left alone, so repeated calls do not stack
	      // dialogs.
	      if ((this.progressDialog != null) && (!this.progressDialog.isShowing()))
	      {
	        this.progressDialog.setMessage(getResources().getString(R.string.please_wait));
	        this.progressDialog.show();
	      }
	    }
	    catch (Exception e) {}
	  }
	
	  public static void hideProgress(AppImageActivity activity)
	  {
	    activity.dismissProgressDialog();
	  }
	  
	  private void dismissProgressDialog()
	  {
	    try
	    {
	      if (this.progressDialog != null)
	      {
	        this.progressDialog.dismiss();
	        this.progressDialog = null;
	      }
	    }
	    catch (Exception e) {}
	  }
	  
	  /**
	   * Builds the search URL from the entered text, encoded as UTF-8 form data; "red shoes"
	   * becomes q=red+shoes. It then fetches and parses the response into searchResults.
	   */
	  public void searchProducts()
	  {
	    String url = null;
	    try
	    {
	      url = ApiConstants.baseUrl + ApiConstants.searchPath + "&q=" + URLEncoder.encode(this.searchEditText.getText().toString(), "UTF-8");
	    }
	    catch (UnsupportedEncodingException e)
	    {
	      e.printStackTrace();
	    }
	     
	    try
	    {
	      JSONArray jsonArray = null;
	      String jsonString = HttpUtils.getUrlContent(getApplicationContext(), url);
	      // The list is replaced only after the fetch returns. If the fetch throws, the previous
	      // results stay in place.
	      searchResults = new ArrayList();
	      jsonArray = new JSONArray(jsonString);
	      for (int i = 0; i < jsonArray.length(); ++i) 
	      {
	    	JSONObject jsonObject = jsonArray.getJSONObject(i);
	        Product product = new Product();
	        // Each object must have all five keys. getString throws on a missing key, which ends
	        // the loop and keeps the products added so far.
	        String product_id = jsonObject.getString("product_id");
	        String title = jsonObject.getString("name");
	        String price =  jsonObject.getString("price");
	        String imageUrl = jsonObject.getString("image");
	        String categoryName = jsonObject.getString("category_name");
	        product.setProductId(product_id);
	        product.setProductName(title);
	        product.setProductPrice(price);
	        product.setProductImage(imageUrl);
	        product.setProductCategoryName(categoryName);
	        searchResults.add(product);
	      }
	    }
	    catch (Exception ex)
	    {
	      ex.printStackTrace();
	    }
	}
	/**
	 * Returns null if no search has completed yet.
	 */
	public static ArrayList getSearchResults(AppImageActivity activity)
	{
	    return activity.searchResults;
	}
	
	public static ListView getSearchListView(AppImageActivity activity)
	{
	    return activity.searchListView;
	}

}
