/*
 * Shows one product's details, reviews and three strips of up to three related products (similar,
 * viewed by users, bought by users), and handles wishlist, cart, share, search and rating actions.
 * onCreate runs initViews, which reads the product id from the launching intent and calls
 * loadProductSections. That method fills product, reviews, totalRating and the three product
 * lists, either from files in internal storage or by starting LoadProductDetailsTask.
 * bindProductDetails and the show methods then draw those fields, and each load must run before
 * its matching draw. Public fetch methods fill the same fields from the network, and static
 * accessors give objects holding the activity access to its private fields.
 */
package com.fenrebex.daqu.market.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.model.Product;
import com.fenrebex.daqu.market.model.Review;
import com.fenrebex.daqu.market.service.SaveProductDetailResponcesService;
import com.fenrebex.daqu.market.utils.BaseActivity;
import com.fenrebex.daqu.market.utils.MyApplication;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.MoPubView.BannerAdListener;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DismissOnClickListener;
import unnamed.ProductDetailProductClickListener;
import unnamed.ProductDetailSearchClickListener;
import unnamed.ReviewSubmitListener;
import unnamed.CancelDialogListener;
import unnamed.LoadProductDetailsTask;
import unnamed.ProductDetailSearchTask;
import unnamed.SubmitReviewTask;
import unnamed.ApiConstants;
import unnamed.WishlistStore;
import unnamed.CartStore;
import unnamed.AppConstants;
import unnamed.PriceFormatter;
import unnamed.HttpUtils;
import android.util.Patterns;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Acts as the click listener for every clickable view of its own layout and as the banner listener
 * of the ad view, whose callbacks all do nothing.
 */
public class ProductDetailActivity extends BaseActivity implements OnClickListener, BannerAdListener
{	
	private Button backButton, favoriteButton, shareButton, searchButton, seeMoreReviewButton, priceButton;
	private RelativeLayout setReviewLayout, reviewLayout;
	private ImageView productImage;
	private RatingBar ratingBar, reviewRatingBar;
	private TextView titleText, productNameText, categoryNameText, releaseDateText, publisherText, descriptionText, rewardText, noOfBuyersText, reviewerNameText, reviewDateText, reviewText;
	private LinearLayout productDetailLayout;
	/**
	 * totalRating keeps the "rating" of the last element of the last parsed total_rating array and
	 * stays null if no such element was read; formattedDate keeps the result of the latest
	 * date-format call.
	 */
	private String totalRating, formattedDate;
	/**
	 * The parse methods store this same list object in product, so the field and
	 * product.getReviews() refer to one list; it is also what the "see more reviews" button passes
	 * on.
	 */
	private ArrayList<Review> reviews;
	/**
	 * Rebuilt for every review element while parsing, so after a parse it holds only the last
	 * review read.
	 */
	private Review review;
	/**
	 * Output pattern for the release date: full month name followed by the four-digit year.
	 */
	private SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMMM yyyy");
	/**
	 * Output pattern for the review date: two-digit day, two-digit month and four-digit year,
	 * separated by slashes.
	 */
	private SimpleDateFormat dayFormat = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Input pattern that both date formatters parse the server's date strings with.
	 */
	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	/**
	 * Stays null until a detail parse reaches at least one array element, and while it is null
	 * bindProductDetails draws nothing.
	 */
	private Product product;
	/**
	 * Each list is null until a load or fetch method creates it; the show methods call size() on
	 * their list, so it must be non-null before they run.
	 */
	private ArrayList<Product> userViewedProducts, similarProducts, userBuyedProducts, searchResults;
	/**
	 * Built when the activity object is constructed, before onCreate runs, with the activity
	 * passed as its context.
	 */
	private PriceFormatter priceFormatter = new PriceFormatter(this);
	private String robotoFontPath = "fonts/Roboto-Regular.ttf", caviarFontPath = "fonts/CaviarDreams.ttf", caviarBoldFontPath = "fonts/Caviar_Dreams_Bold.ttf";
	/**
	 * userReviewText and userRating are written and read only through the static accessors near
	 * the end of the class; languageCode and productId are appended to every product request URL.
	 */
	private String userReviewText, languageCode, productId;
	/**
	 * Last rating stored through setUserRating; it is 0 until that setter is called.
	 */
	private float userRating;
	private Button userViewedSeeMoreButton, userBuyedSeeMoreButton, similarProductSeeMoreButton;
	private TextView userBuyedProductName1, userBuyedProductName2, userBuyedProductName3, userBuyedProductCategory1, userBuyedProductCategory2, userBuyedProductCategory3, userBuyedProductPrice1, userBuyedProductPrice2, userBuyedProductPrice3, userViewedProductName1, userViewedProductName2, userViewedProductName3, userViewedProductCategory1, userViewedProductCategory2, userViewedProductCategory3, userViewedProductPrice1, userViewedProductPrice2, userViewedProductPrice3, similarProductName1, similarProductName2, similarProductName3, similarProductCategory1, similarProductCategory2, similarProductCategory3, similarProductPrice1, similarProductPrice2, similarProductPrice3;
	private ImageView userViewedProductImage1, userViewedProductImage2, userViewedProductImage3, userBuyedProductImage1, userBuyedProductImage2, userBuyedProductImage3, similarProductImage1, similarProductImage2, similarProductImage3;
	private LinearLayout similarProductLayout1, similarProductLayout2, similarProductLayout3, userViewedLayout1, userViewedLayout2, userViewedLayout3, userBuyedLayout1, userBuyedLayout2, userBuyedLayout3;
	/**
	 * Opened as the private "myPref" store in initViews; it supplies the language code and the
	 * "logIn" flag.
	 */
	private SharedPreferences preferences;
	/**
	 * One editor is kept for the activity's lifetime and is used only to record "Tag" = "price"
	 * before the cart is opened.
	 */
	private SharedPreferences.Editor preferencesEditor;
	private ImageLoader imageLoader;
	private EditText searchEditText;
	private ImageButton searchProductButton;
	private ListView searchListView;
	/**
	 * Read again from preferences on every favorite click, so a login that happens elsewhere is
	 * picked up without restarting the activity.
	 */
	private boolean loggedIn;
	/**
	 * Only ever shown or dismissed by the two progress helpers below, and set to null by the
	 * dismiss helper.
	 */
	private ProgressDialog progressDialog;
	private MoPubView adView;

	/**
	 * Redraws the details on every resume, so the favorite icon is re-read from the wishlist store
	 * after the user returns from another screen. On first start it runs right after onCreate;
	 * when nothing has been parsed, product is null and the call draws nothing.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		
		bindProductDetails();	
	}
	
	/**
	 * The layout must be set before initViews, because every findViewById call in it needs the
	 * layout; listeners are bound afterwards, once every view field has been assigned.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {    	
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.detail);
        
        initViews();
        bindClickListeners();
        
        adView = (MoPubView) findViewById(R.id.adview);

	    adView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");

	    adView.loadAd();
	    
	    // The listener is registered after loadAd starts loading; all five banner callbacks are
	    // empty, so ad events change nothing on this screen.
	    adView.setBannerAdListener(this);
    } 
    
	/**
	 * Destroys the ad view first, then walks the whole layout from detailRoot to release
	 * background drawables and detach the views.
	 */
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		adView.destroy();
		recycleViews(findViewById(R.id.detailRoot));

		// Only asks the runtime for a collection; the collection may not happen right away.
		System.gc();
	}
	
	/**
	 * Walks the view tree depth first, clearing each background drawable's callback so the
	 * drawable no longer refers back to its view.
	 */
	private void recycleViews(View v)
	{
		if (v.getBackground()!=null)
		{
			v.getBackground().setCallback(null);
		}
		
		if (v instanceof ViewGroup)
		{
			// Children are visited before removeAllViews runs; removing first would leave
			// getChildCount at 0 and skip every nested view.
			for (int i=0; i<((ViewGroup)v).getChildCount(); i++)
			{
				recycleViews(((ViewGroup) v).getChildAt(i));
			}
			
			// AdapterView subclasses such as ListView throw UnsupportedOperationException from
			// removeAllViews, so that exception is caught and those views keep their children.
			try
			{
				((ViewGroup) v).removeAllViews();
			}
			catch (UnsupportedOperationException e)
			{
				//AdapterView
			}
		}
	}
	
    /**
     * All these views route to onClick, which tells them apart by view id; the nine card layouts
     * rely on the product id tag that bindProductCard sets.
     */
    private void bindClickListeners()
    {
    	setReviewLayout.setOnClickListener(this);
    	seeMoreReviewButton.setOnClickListener(this);
    	favoriteButton.setOnClickListener(this);
    	shareButton.setOnClickListener(this);
    	searchButton.setOnClickListener(this);
    	backButton.setOnClickListener(this);
    	priceButton.setOnClickListener(this);
    	similarProductSeeMoreButton.setOnClickListener(this);
    	userViewedSeeMoreButton.setOnClickListener(this);
    	userBuyedSeeMoreButton.setOnClickListener(this);
    	similarProductLayout1.setOnClickListener(this);
    	similarProductLayout2.setOnClickListener(this);
    	similarProductLayout3.setOnClickListener(this);
    	userViewedLayout1.setOnClickListener(this);
    	userViewedLayout2.setOnClickListener(this);
    	userViewedLayout3.setOnClickListener(this);
    	userBuyedLayout1.setOnClickListener(this);
    	userBuyedLayout2.setOnClickListener(this);
    	userBuyedLayout3.setOnClickListener(this);
    	productImage.setOnClickListener(this);
    }
    
    /**
     * Reads preferences and the intent's product id, looks up every view and applies fonts, then
     * loads the product sections and starts the sync service. The product id must be set before
     * loadProductSections, because it forms every cache file name.
     */
    private void initViews()
    {
    	// The shared image loader is initialised before getInstance, because the displayImage
    	// calls in the bind methods need a configured loader.
    	MyApplication.initImageLoader(getApplicationContext());

    	imageLoader = ImageLoader.getInstance();
    	
    	preferences = getSharedPreferences("myPref", MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		// "6" is the language code used when no "Language Code" value has been stored.
		languageCode = preferences.getString("Language Code", "6");
		// The launching intent must carry extras with the product id; getExtras() returns null for
		// an intent without extras, and the getString call would then fail.
		productId = getIntent().getExtras().getString(AppConstants.productIdLabel);
    	
        Typeface font = Typeface.createFromAsset(getAssets(), caviarFontPath);
        Typeface boldFont = Typeface.createFromAsset(getAssets(), caviarBoldFontPath);
        Typeface robotoFont =  Typeface.createFromAsset(getAssets(), robotoFontPath);
    	
    	backButton = (Button) findViewById(R.id.backButton);
    	favoriteButton = (Button) findViewById(R.id.favoriteButton);
    	shareButton = (Button) findViewById(R.id.shareButton);
    	searchButton = (Button) findViewById(R.id.searchButton);   
    	titleText = (TextView) findViewById(R.id.title_header);
    	titleText.setTypeface(boldFont);
    	// Puts the back arrow on the button's left and the app icon on its right, with no top or
    	// bottom drawable.
    	backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.backarrow, 0, R.drawable.icon, 0);
    	
    	productDetailLayout = (LinearLayout) findViewById(R.id.productDetailLayout);
    	
    	setReviewLayout = (RelativeLayout) findViewById(R.id.setReviewLayout);
    	reviewLayout = (RelativeLayout) findViewById(R.id.reviewLayout);
        
        productImage = (ImageView) findViewById(R.id.productImageView);
    	productNameText = (TextView) findViewById(R.id.productNameTextView);
    	productNameText.setTypeface(boldFont);
    	categoryNameText = (TextView) findViewById(R.id.categoryNameTextView);
    	categoryNameText.setTypeface(font);
    	releaseDateText = (TextView) findViewById(R.id.releaseDateTextView);
    	releaseDateText.setTypeface(font);
    	publisherText = (TextView) findViewById(R.id.publisherTextView);
    	publisherText.setTypeface(font);
    	priceButton = (Button) findViewById(R.id.priceButton);
    	rewardText = (TextView) findViewById(R.id.rewardTextView);    	
    	noOfBuyersText = (TextView) findViewById(R.id.noOfBuyersTextView);
    	descriptionText = (TextView) findViewById(R.id.descriptionTextView);
    	descriptionText.setTypeface(robotoFont);
    	ratingBar = (RatingBar) findViewById(R.id.ratingBar);
    	reviewerNameText = (TextView) findViewById(R.id.reviewerName);
        reviewRatingBar = (RatingBar) findViewById(R.id.reviewRatingBar);
        reviewDateText = (TextView) findViewById(R.id.reviewDateTextView);
        reviewText = (TextView) findViewById(R.id.reviewTextView);
        seeMoreReviewButton = (Button) findViewById(R.id.seeMoreReviewButton);
        
        similarProductLayout1 = (LinearLayout) findViewById(R.id.similarProductLayout1);
    	similarProductLayout2 = (LinearLayout) findViewById(R.id.similarProductLayout2);
    	similarProductLayout3 = (LinearLayout) findViewById(R.id.similarProductLayout3);
    	similarProductName1 = (TextView) findViewById(R.id.similarProductName1);
    	similarProductName2 = (TextView) findViewById(R.id.similarProductName2);
    	similarProductName3 = (TextView) findViewById(R.id.similarProductName3);
    	similarProductCategory1 = (TextView) findViewById(R.id.similarProductCategoryName1);
        similarProductCategory2 = (TextView) findViewById(R.id.similarProductCategoryName2);
        similarProductCategory3 = (TextView) findViewById(R.id.similarProductCategoryName3);
        similarProductPrice1 = (TextView) findViewById(R.id.similarProductPrice1);
        similarProductPrice2 = (TextView) findViewById(R.id.similarProductPrice2);
        similarProductPrice3 = (TextView) findViewById(R.id.similarProductPrice3);
        similarProductImage1 = (ImageView) findViewById(R.id.similarProductImageView1);
        similarProductImage2 = (ImageView) findViewById(R.id.similarProductImageView2);
        similarProductImage3 = (ImageView) findViewById(R.id.similarProductImageView3);
        similarProductSeeMoreButton = (Button) findViewById(R.id.similarProductSeeMoreButton);
        
        userViewedLayout1 = (LinearLayout) findViewById(R.id.userViewedLayout1);
        userViewedLayout2 = (LinearLayout) findViewById(R.id.userViewedLayout2);
        userViewedLayout3 = (LinearLayout) findViewById(R.id.userViewedLayout3);
        userViewedProductName1 = (TextView) findViewById(R.id.userViewedProductName1);
        userViewedProductName2 = (TextView) findViewById(R.id.userViewedProductName2);
        userViewedProductName3 = (TextView) findViewById(R.id.userViewedProductName3);
        userViewedProductCategory1 = (TextView) findViewById(R.id.userViewedProductCategoryName1);
        userViewedProductCategory2 = (TextView) findViewById(R.id.userViewedProductCategoryName2);
        userViewedProductCategory3 = (TextView) findViewById(R.id.userViewedProductCategoryName3);
        userViewedProductPrice1 = (TextView) findViewById(R.id.userViewedProductPrice1);
        userViewedProductPrice2 = (TextView) findViewById(R.id.userViewedProductPrice2);
        userViewedProductPrice3 = (TextView) findViewById(R.id.userViewedProductPrice3);
        userViewedProductImage1 = (ImageView) findViewById(R.id.userViewedProductImageView1);        
        userViewedProductImage2 = (ImageView) findViewById(R.id.userViewedProductImageView2);
        userViewedProductImage3 = (ImageView) findViewById(R.id.userViewedProductImageView3);
        userViewedSeeMoreButton = (Button) findViewById(R.id.userViewedProductSeeMoreButton);
        
        userBuyedLayout1 = (LinearLayout) findViewById(R.id.userBuyedLayout1);
    	userBuyedLayout2 = (LinearLayout) findViewById(R.id.userBuyedLayout2);
    	userBuyedLayout3 = (LinearLayout) findViewById(R.id.userBuyedLayout3);
    	userBuyedProductName1 = (TextView) findViewById(R.id.userBuyedProductName1);
    	userBuyedProductName2 = (TextView) findViewById(R.id.userBuyedProductName2);
    	userBuyedProductName3 = (TextView) findViewById(R.id.userBuyedProductName3);
    	userBuyedProductCategory1 = (TextView) findViewById(R.id.userBuyedProductCategoryName1);
        userBuyedProductCategory2 = (TextView) findViewById(R.id.userBuyedProductCategoryName2);
        userBuyedProductCategory3 = (TextView) findViewById(R.id.userBuyedProductCategoryName3);
        userBuyedProductPrice1 = (TextView) findViewById(R.id.userBuyedProductPrice1);
        userBuyedProductPrice2 = (TextView) findViewById(R.id.userBuyedProductPrice2);
        userBuyedProductPrice3 = (TextView) findViewById(R.id.userBuyedProductPrice3);
        userBuyedProductImage1 = (ImageView) findViewById(R.id.userBuyedProductImageView1);
        userBuyedProductImage2 = (ImageView) findViewById(R.id.userBuyedProductImageView2);
        userBuyedProductImage3 = (ImageView) findViewById(R.id.userBuyedProductImageView3);
        userBuyedSeeMoreButton = (Button) findViewById(R.id.userBuyedSeeMoreButton);
        
        // Runs before bindClickListeners in onCreate, so when data comes from cache the details
        // are drawn before any listener is attached.
        loadProductSections();
        
        //start sync
        Intent intent = new Intent(this,SaveProductDetailResponcesService.class); 
        // The service receives this class's simple name "ProductDetailActivity" and the product id
        // in the two extras.
        intent.putExtra(AppConstants.activityNameLabel, getClass().getSimpleName());
        intent.putExtra(AppConstants.productIdLabel, productId);
        startService(intent); 
    }

	/**
	 * Chooses the data source: offline, only cached files are used; online, cached files are used
	 * when the detail file has content, and otherwise LoadProductDetailsTask is started. For
	 * example, offline with no cache, every read creates an empty file and returns "", each parse
	 * fails on the empty text, the lists stay empty, and all three strips are hidden.
	 */
	private void loadProductSections() 
	{
		if (!HttpUtils.isNetworkAvailable(getApplicationContext()))
    	{
    		//only cache
    		for(int i = 0; i<4; i++)
        	{
    			// The loop only runs the four steps in the fixed order detail, similar, viewed,
    			// bought, and each step reads its own file.
    			if(i == 0)
	    		{
	    			// File names come from the product id; for id "42" the files are "42.txt",
	    			// "similar_products_of42.txt", "user_viewd_products_of42.txt" and
	    			// "user_buyed_products_of42.txt".
	    			String details = readFileText(productId+".txt");
	    			parseProductDetail(details);
	    		}
        		else if(i == 1)
	    		{
        			String similarProducts = readFileText("similar_products_of"+productId+".txt");
        			loadSimilarProducts(similarProducts);
	    		} 
        		else if(i == 2)
	    		{
        			String viewedProducts = readFileText("user_viewd_products_of"+productId+".txt");
        			loadUserViewedProducts(viewedProducts);
	    		}
        		else if(i == 3)
	    		{
        			String buyedProducts = readFileText("user_buyed_products_of"+productId+".txt");
        			loadUserBuyedProducts(buyedProducts);
	    		}
        	}
    		
    		// Drawing must follow the parse so that product, reviews and totalRating already hold
    		// the cached values.
    		bindProductDetails();
    		
    		// Each load method creates its list before parsing, so these lists are non-null here
    		// even when a parse failed; an empty list makes its show method hide all three cards.
    		if(similarProducts!=null)
    		{
    			showSimilarProducts();
    		}
    		
    		if(userViewedProducts!=null)
    		{
    			showUserViewedProducts();
    		}
    		
    		if(userBuyedProducts!=null)
    		{
    			showUserBuyedProducts();
    		}
    	}
    	else
    	{	
    		// An empty string means no detail has been cached yet, because readFileText creates a
    		// missing file empty and returns "".
    		String s = readFileText(productId+".txt");
    		//network connected
        	if(!TextUtils.isEmpty(s))
        	{
        		//cached file exists: load from the cached files
        		for(int i = 0; i<4; i++)
            	{
        			if(i == 0)
	        		{
	        			// The detail file is read a second time here, although the check above
	        			// already read it.
	        			String details = readFileText(productId+".txt");
	        			parseProductDetail(details);
	        		}
            		else if(i == 1)
	        		{
            			String similarProducts = readFileText("similar_products_of"+productId+".txt");
            			loadSimilarProducts(similarProducts);
	        		} 
            		else if(i == 2)
	        		{
            			String viewedProducts = readFileText("user_viewd_products_of"+productId+".txt");
            			loadUserViewedProducts(viewedProducts);
	        		}
            		else if(i == 3)
	        		{
            			String buyedProducts = readFileText("user_buyed_products_of"+productId+".txt");
            			loadUserBuyedProducts(buyedProducts);
	        		}
            	}
        		
        		bindProductDetails();
        		
        		if(similarProducts!=null)
        		{
        			showSimilarProducts();
        		}
        		
        		if(userViewedProducts!=null)
        		{
        			showUserViewedProducts();
        		}
        		
        		if(userBuyedProducts!=null)
        		{
        			showUserBuyedProducts();
        		}
        	}
        	else
        	{
        		//download from network
        		new LoadProductDetailsTask(this).execute();
        	}
    	}
	}

	/**
	 * Downloads the product detail and parses it into product, totalRating and reviews. Any
	 * failure is printed and swallowed; if the request throws, reviews keeps its previous list,
	 * because the new list is created only after the response arrives.
	 */
	public void fetchProductDetail() 
	{
        // For language code "1" and product id "42" the query ends in
        // "&language_id=1&product_id=42".
        String url = ApiConstants.baseUrl + ApiConstants.productDetailPath+ "&language_id=" + languageCode + "&product_id=" + productId;
     
    	try
		{
			String response = HttpUtils.getUrlContent(getApplicationContext(),url);

    		reviews = new ArrayList<Review>();
    		
 			JSONArray ar = new JSONArray(response);
 			
 			for (int i = 0; i < ar.length(); i++)
			{
    			// This local productId hides the field, so the field keeps the intent's id while
    			// each element's own id goes into the product.
    			String productId,name,description,price,image,categoryName,shipping,rewardPoints,releaseDate,numberOfBuyers,manufacturer;

				JSONObject object  = ar.getJSONObject(i);
				// A new Product is created for every array element, so with several elements only
				// the last one remains in product. All elements add their reviews to the one
				// shared list.
				product = new Product();
				productId = object.getString("product_id");
				name = object.getString("name");
				description = object.getString("description");
				price = object.getString("price");
				image = object.getString("image");
				categoryName = object.getString("category_name");
				shipping = object.getString("shipping");
    			rewardPoints = object.getString("reward_points");
    			releaseDate = object.getString("release_date");
    			numberOfBuyers = object.getString("buy_cnt");
    			manufacturer = object.getString("manufacturer");
				
				product.setProductId(productId);
				product.setProductName(name);
				product.setProductPrice(price);
				product.setProductImage(image);
				product.setProductCategoryName(categoryName);
				product.setProductShipping(shipping);
				product.setProductDescription(description);
    			product.setProductRewardPoints(rewardPoints);
    			product.setProductReleaseDate(releaseDate);
    			product.setNoOfProductBuyers(numberOfBuyers);
    			product.setProductPublisher(manufacturer);
    			
    			// A missing key throws JSONException into the catch below, which leaves product as
    			// the new object with only the setters that already ran applied.
    			JSONArray ratingArray = object.getJSONArray("total_rating");
    			
    			// Each element overwrites totalRating, so the last rating wins; an empty array
    			// leaves the previous value, which may still be null.
    			for (int s = 0; s < ratingArray.length(); s++)
    			{
    				JSONObject obj = ratingArray.getJSONObject(s);
    				totalRating = obj.getString("rating");
    			}
    			
    			JSONArray reviewArray = object.getJSONArray("review");
    			
    			// Reviews are kept in response order, and bindProductDetails shows only the one at
    			// index 0.
    			for (int j = 0; j < reviewArray.length(); j++)
    			{
    				JSONObject object2 = reviewArray.getJSONObject(j);
    				review = new Review();
    				
    				String reviewId = object2.getString("review_id");
    				String customerId = object2.getString("customer_id");
    				String text = object2.getString("text");
    				String rating = object2.getString("rating");
    				String author = object2.getString("author");
    				String dateAdded = object2.getString("date_added");
    				
    				review.setReviewId(reviewId);
    				review.setCustomerId(customerId);
    				review.setReviewText(text);
    				review.setReviewRating(rating);
    				review.setAuthorName(author);
    				review.setReviewDate(dateAdded);
    				
    				reviews.add(review);
    			}
    			product.setReviews(reviews);	
			}
		}
    	catch (Exception e){e.printStackTrace();}
	}

	/**
	 * Hides the three bought-by-users cards, then binds and shows one card per product for at most
	 * three products. For a list of 2, cards 1 and 2 become visible and card 3 stays hidden; for a
	 * list of 5, only the first three are shown; for an empty list, all stay hidden. The list must
	 * be non-null.
	 */
	public void showUserBuyedProducts() 
	{
		userBuyedLayout1.setVisibility(View.GONE);
		userBuyedLayout2.setVisibility(View.GONE);
		userBuyedLayout3.setVisibility(View.GONE);

		// Both branches give the same result: the first for lists of three or more, the second for
		// shorter lists, where the loop stops at the list size.
		if(userBuyedProducts.size() >= 3)
    	{
    		Product product1 = userBuyedProducts.get(0);
    		Product product2 = userBuyedProducts.get(1);
    		Product product3 = userBuyedProducts.get(2);

    		for (int i = 0; i < 3; i++)
    		{
    			if(i == 0)
    			{
    				bindProductCard(product1, userBuyedLayout1, userBuyedProductImage1, userBuyedProductName1, userBuyedProductCategory1, userBuyedProductPrice1);
    				userBuyedLayout1.setVisibility(View.VISIBLE);
    			}
    			else if(i == 1)
    			{
    				bindProductCard(product2, userBuyedLayout2, userBuyedProductImage2, userBuyedProductName2, userBuyedProductCategory2, userBuyedProductPrice2);
    				userBuyedLayout2.setVisibility(View.VISIBLE);
    			}
    			else if(i == 2)
    			{
    				bindProductCard(product3, userBuyedLayout3, userBuyedProductImage3, userBuyedProductName3, userBuyedProductCategory3, userBuyedProductPrice3);
    				userBuyedLayout3.setVisibility(View.VISIBLE);
    			}
    		}
    	}
    	else
    	{
    		for (int j = 0; j < userBuyedProducts.size(); j++)
    		{
    			if(j == 0)
    			{
    				Product product = userBuyedProducts.get(j);
    				bindProductCard(product, userBuyedLayout1, userBuyedProductImage1, userBuyedProductName1, userBuyedProductCategory1, userBuyedProductPrice1);
    				userBuyedLayout1.setVisibility(View.VISIBLE);
    			}	    				
    			else if(j == 1)
    			{
    				Product product = userBuyedProducts.get(j);
    				bindProductCard(product, userBuyedLayout2, userBuyedProductImage2, userBuyedProductName2, userBuyedProductCategory2, userBuyedProductPrice2);
    				userBuyedLayout2.setVisibility(View.VISIBLE);
    			}
    			else if(j == 2)
    			{
    				Product product = userBuyedProducts.get(j);
    				bindProductCard(product, userBuyedLayout3, userBuyedProductImage3, userBuyedProductName3, userBuyedProductCategory3, userBuyedProductPrice3);
    				userBuyedLayout3.setVisibility(View.VISIBLE);
    			}
    		}
    	}
	}
    
    /**
     * Same behavior as showUserBuyedProducts, applied to userViewedProducts and the
     * viewed-by-users cards; the list must be non-null.
     */
    public void showUserViewedProducts() 
    {
    	userViewedLayout1.setVisibility(View.GONE);
		userViewedLayout2.setVisibility(View.GONE);
		userViewedLayout3.setVisibility(View.GONE);

		if(userViewedProducts.size() >= 3)
    	{
    		Product product1 = userViewedProducts.get(0);
    		Product product2 = userViewedProducts.get(1);
    		Product product3 = userViewedProducts.get(2);

    		for (int i = 0; i < 3; i++)
    		{
    			if(i == 0)
    			{
    				bindProductCard(product1, userViewedLayout1, userViewedProductImage1, userViewedProductName1, userViewedProductCategory1, userViewedProductPrice1);
    				userViewedLayout1.setVisibility(View.VISIBLE);
    			}
    			else if(i == 1)
    			{
    				bindProductCard(product2, userViewedLayout2, userViewedProductImage2, userViewedProductName2, userViewedProductCategory2, userViewedProductPrice2);
    				userViewedLayout2.setVisibility(View.VISIBLE);
    			}
    			else if(i == 2)
    			{
    				bindProductCard(product3, userViewedLayout3, userViewedProductImage3, userViewedProductName3, userViewedProductCategory3, userViewedProductPrice3);
    				userViewedLayout3.setVisibility(View.VISIBLE);
    			}
    		}
    	}
    	else
    	{
    		for (int j = 0; j < userViewedProducts.size(); j++)
    		{
    			if(j == 0)
    			{
    				Product product = userViewedProducts.get(j);
    				bindProductCard(product, userViewedLayout1, userViewedProductImage1, userViewedProductName1, userViewedProductCategory1, userViewedProductPrice1);
    				userViewedLayout1.setVisibility(View.VISIBLE);
    			}	    				
    			else if(j == 1)
    			{
    				Product product = userViewedProducts.get(j);
    				bindProductCard(product, userViewedLayout2, userViewedProductImage2, userViewedProductName2, userViewedProductCategory2, userViewedProductPrice2);
    				userViewedLayout2.setVisibility(View.VISIBLE);
    			}
    			else if(j == 2)
    			{
    				Product product = userViewedProducts.get(j);
    				bindProductCard(product, userViewedLayout3, userViewedProductImage3, userViewedProductName3, userViewedProductCategory3, userViewedProductPrice3);
    				userViewedLayout3.setVisibility(View.VISIBLE);
    			}
    		}
    	}
	}

    /**
     * Same behavior as showUserBuyedProducts, applied to similarProducts and the similar-product
     * cards; the list must be non-null.
     */
    public void showSimilarProducts() 
    {
    	similarProductLayout1.setVisibility(View.GONE);
		similarProductLayout2.setVisibility(View.GONE);
		similarProductLayout3.setVisibility(View.GONE);

		if(similarProducts.size() >= 3)
    	{
    		Product product1 = similarProducts.get(0);
    		Product product2 = similarProducts.get(1);
    		Product product3 = similarProducts.get(2);

    		for (int i = 0; i < 3; i++)
    		{
    			if(i == 0)
    			{
    				bindProductCard(product1, similarProductLayout1, similarProductImage1, similarProductName1, similarProductCategory1, similarProductPrice1);
    				similarProductLayout1.setVisibility(View.VISIBLE);
    			}
    			else if(i == 1)
    			{
    				bindProductCard(product2, similarProductLayout2, similarProductImage2, similarProductName2, similarProductCategory2, similarProductPrice2);
    				similarProductLayout2.setVisibility(View.VISIBLE);
    			}
    			else if(i == 2)
    			{
    				bindProductCard(product3, similarProductLayout3, similarProductImage3, similarProductName3, similarProductCategory3, similarProductPrice3);
    				similarProductLayout3.setVisibility(View.VISIBLE);
    			}
    		}
    	}
    	else
    	{
    		for (int j = 0; j < similarProducts.size(); j++)
    		{
    			if(j == 0)
    			{
    				Product product = similarProducts.get(j);
    				bindProductCard(product, similarProductLayout1, similarProductImage1, similarProductName1, similarProductCategory1, similarProductPrice1);
    				similarProductLayout1.setVisibility(View.VISIBLE);
    			}	    				
    			else if(j == 1)
    			{
    				Product product = similarProducts.get(j);
    				bindProductCard(product, similarProductLayout2, similarProductImage2, similarProductName2, similarProductCategory2, similarProductPrice2);
    				similarProductLayout2.setVisibility(View.VISIBLE);
    			}
    			else if(j == 2)
    			{
    				Product product = similarProducts.get(j);
    				bindProductCard(product, similarProductLayout3, similarProductImage3, similarProductName3, similarProductCategory3, similarProductPrice3);
    				similarProductLayout3.setVisibility(View.VISIBLE);
    			}
    		}
    	}
	}

	/**
	 * Fills one product card: tags the layout with the product id, loads the image and sets name,
	 * category and price. An empty name, category or price leaves whatever text the view already
	 * had.
	 */
	private void bindProductCard(Product product, LinearLayout ll, ImageView iv, TextView nameText, TextView categoryText, TextView priceText)
	{
		// Shows stub, empty and error drawables for the loading, empty-URI and failure cases,
		// caches the image in memory and on disk, and decodes it as RGB_565, which takes two bytes
		// per pixel instead of four.
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		// onClick reads this tag to open the tapped product, so a card that was never bound has no
		// id and does nothing when clicked.
		ll.setTag(product.getProductId());
		
		String image = product.getProductImage(); 
		String name = product.getProductName(); 
		String categoryName = product.getProductCategoryName(); 
		String price = product.getProductPrice();
		
		if(TextUtils.isEmpty(image))
		{
			// A product without an image URL gets the no_image background instead of a loader
			// request.
			iv.setBackgroundResource(0);
			iv.setBackgroundResource(R.drawable.no_image);
		}
		else
		{
			// The background is cleared first so that a no_image background from an earlier
			// binding does not show behind the loaded image.
			iv.setBackgroundResource(0);
			imageLoader.displayImage(image, iv, displayOptions);
		}

		if(!TextUtils.isEmpty(name))
		{
			nameText.setText(Html.fromHtml(name));
		}
		
		if(!TextUtils.isEmpty(categoryName))
		{
			// The same double-unescape as in the header: "A &amp;amp; B" becomes "A &amp; B",
			// which displays as "A & B".
			if(categoryName.contains("&amp;"))
			{
				categoryName = categoryName.replace("&amp;", "&");
			}
			categoryText.setText(Html.fromHtml(categoryName));
		} 
		
		if(!TextUtils.isEmpty(price))
		{
			// The price text must be a number; Float.valueOf throws NumberFormatException for any
			// other text, and nothing here catches it.
			priceText.setText(priceFormatter.formatPrice(Float.valueOf(price)));
		}	
	}
	
	/**
	 * Downloads the bought-by-users list for the current product and language. The list is created
	 * only after the response arrives, so a failed request keeps the previous list, possibly null,
	 * while a parse error keeps the products read before the failing element.
	 */
	public void fetchUserBuyedProducts() 
	{
        String url = ApiConstants.baseUrl + ApiConstants.userBuyedProductsPath+ "&language_id=" + languageCode + "&product_id=" + productId;
     
    	try
		{
			String response = HttpUtils.getUrlContent(getApplicationContext(),url);
			
    		userBuyedProducts = new ArrayList<Product>();
    		 
 			JSONArray ar = new JSONArray(response);
 			
 			for (int i = 0; i < ar.length(); i++)
			{
    			Product product = new Product();
    			String productId,name,price,image,categoryName;

				JSONObject object  = ar.getJSONObject(i);
				productId = object.getString("product_id");
				name = object.getString("name");
				price = object.getString("price");
				image = object.getString("image");
				// Only id, name, price, image and category are read, which are the fields
				// bindProductCard uses.
				categoryName = object.getString("category_name");
				
				product.setProductId(productId);
				product.setProductName(name);
				product.setProductPrice(price);  
				product.setProductImage(image);
				product.setProductCategoryName(categoryName);
    			
    			userBuyedProducts.add(product);
			}
		}
    	catch (Exception e){e.printStackTrace();}
    }
	
	/**
	 * Same request and parse as fetchUserBuyedProducts, using the viewed-products path and filling
	 * userViewedProducts.
	 */
	public void fetchUserViewedProducts() 
	{
        String url = ApiConstants.baseUrl + ApiConstants.userViewedProductsPath+ "&language_id=" + languageCode + "&product_id=" + productId;
    
    	try
		{
			String response = HttpUtils.getUrlContent(getApplicationContext(),url);
			
    		userViewedProducts = new ArrayList<Product>();
    		 
 			JSONArray ar = new JSONArray(response);
 			
 			for (int i = 0; i < ar.length(); i++)
			{
    			Product product = new Product();
    			String productId,name,price,image,categoryName;

				JSONObject object  = ar.getJSONObject(i);
				productId = object.getString("product_id");
				name = object.getString("name");
				price = object.getString("price");
				image = object.getString("image");
				categoryName = object.getString("category_name");
				
				product.setProductId(productId);
				product.setProductName(name);
				product.setProductPrice(price);   
				product.setProductImage(image);
				product.setProductCategoryName(categoryName);
    			
    			userViewedProducts.add(product);
			}
		}
    	catch (Exception e){e.printStackTrace();}
    }
	
	/**
	 * Same request and parse as fetchUserBuyedProducts, using the similar-products path and
	 * filling similarProducts.
	 */
	public void fetchSimilarProducts() 
	{
        String url = ApiConstants.baseUrl + ApiConstants.similarProductsPath+ "&language_id=" + languageCode + "&product_id=" + productId;
     
    	try
		{
			String response = HttpUtils.getUrlContent(getApplicationContext(),url);
			
    		similarProducts = new ArrayList<Product>();
    		 
 			JSONArray ar = new JSONArray(response);
 			
 			for (int i = 0; i < ar.length(); i++)
			{
    			Product product = new Product();
    			String productId,name,price,image,categoryName;

				JSONObject object  = ar.getJSONObject(i);
				productId = object.getString("product_id");
				name = object.getString("name");
				price = object.getString("price");
				image = object.getString("image");
				categoryName = object.getString("category_name");
				
				product.setProductId(productId);
				product.setProductName(name);
				product.setProductPrice(price); 
				product.setProductImage(image);
				product.setProductCategoryName(categoryName);
    			
    			similarProducts.add(product);
			}
		}
    	catch (Exception e){e.printStackTrace();}
    }
	
	/**
	 * Draws the main product area, the favorite icon, the rating and the first review from
	 * product, totalRating and reviews. It does nothing while product is null, so it can run
	 * before any data has loaded.
	 */
	public void bindProductDetails()
	{
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		if(product!=null)
		{
			WishlistStore wishlistStore = new WishlistStore();
			// A stored count other than 0 for this product id shows the filled heart; this is also
			// the icon state that the favorite click later compares against.
			if (wishlistStore.countByProductId(getApplicationContext(), product.getProductId()) != 0) 
			{
				favoriteButton.setBackgroundResource(R.drawable.fev_h);
			}
			else
			{
				favoriteButton.setBackgroundResource(R.drawable.fev);
			}
			
			String image = product.getProductImage(); 
			String name = product.getProductName(); 
			String price = product.getProductPrice();
			String categoryName = product.getProductCategoryName(); 
			String sales = product.getNoOfProductBuyers();
			String overview = product.getProductDescription();  
			String reward = product.getProductRewardPoints(); 
			String publisher = product.getProductPublisher();
			// The release date is formatted before any view is touched, so a date that fails to
			// parse affects this call before anything is drawn.
			String releaseDate = formatReleaseDate(product.getProductReleaseDate());
			
			imageLoader.displayImage(image, productImage, displayOptions);
			productNameText.setText(Html.fromHtml(name));
			
			// A double-escaped entity is unescaped once before fromHtml renders it. For example,
			// "Games &amp;amp; Toys" becomes "Games &amp; Toys", which displays as "Games & Toys".
			if(categoryName.contains("&amp;"))
			{
				categoryName = categoryName.replace("&amp;", "&");
			}
			
			categoryNameText.setText(Html.fromHtml(categoryName));
			// The header title shows the category name, not the product name.
			titleText.setText(Html.fromHtml(categoryName));
			
			if(!TextUtils.isEmpty(price))
			{
				float fPrice = Float.valueOf(price);
				String sPrice = priceFormatter.formatPrice(Float.valueOf(price));
				
				// For price "0", only the formatted price is shown; for "12.5", " | Buy" is
				// appended to the formatted price. The text must be numeric, as in
				// bindProductCard.
				if(fPrice <= 0.0f)
				{
					priceButton.setText(sPrice);
				}
				else
				{
					priceButton.setText(sPrice + " | Buy");
				}
			}
			
			rewardText.setText(reward);
			
			// The first fromHtml turns escaped markup such as "&lt;b&gt;" into real tags.
			// Paragraph tags are then removed so they add no blank lines. The second fromHtml
			// renders what is left.
			String desc = Html.fromHtml(overview).toString().replace("<p>", "").replace("</p>", "");

			descriptionText.setText(Html.fromHtml(desc));
			// Matches Twitter-style handles such as "@someone"; Linkify builds each link by
			// appending the matched text, including the "@", to the given prefix.
			Pattern pattern = Pattern.compile("(@[a-zA-Z0-9_]+)");
			Linkify.addLinks(descriptionText, pattern, "http://www.twitter.com/");
			// Web addresses and e-mail addresses are linked in separate passes with their default
			// schemes.
			Linkify.addLinks(descriptionText, Patterns.WEB_URL, null);
			Linkify.addLinks(descriptionText, Patterns.EMAIL_ADDRESS, null);
			
			noOfBuyersText.setText(sales);
			releaseDateText.setText(releaseDate);
			publisherText.setText(publisher);
			
			// JSONObject.getString turns a JSON null into the text "null", so that text, like a
			// rating never set by an empty total_rating, is mapped to 0 before Float.valueOf. Any
			// other non-numeric text throws NumberFormatException here.
			if(totalRating == null || totalRating.equalsIgnoreCase("null"))
			{
				totalRating = "0";
			}
			
			// After the mapping above, an empty or numeric rating reaches the bar, for example
			// "3.5" gives three and a half stars.
			float rating = Float.valueOf(totalRating);
			ratingBar.setRating(rating);
			
			// reviews is the same list that the parse methods stored in product, so re-reading it
			// from product below changes nothing in the normal flow.
			if(reviews!=null)
			{
				if(reviews.size() != 0)
	            {
		            reviewLayout.setVisibility(View.VISIBLE);
		            reviews = product.getReviews();
		                
		            // The first review in response order is shown as the latest; the full list
		            // stays available to the "see more reviews" button.
		            Review latestReview = reviews.get(0);
		            
		            String reviewerName = latestReview.getAuthorName();
		            String latestReviewRating = latestReview.getReviewRating();
		            String reviewDate = latestReview.getReviewDate();
		            String latestReviewText = latestReview.getReviewText();
		            	
		            String shortReviewDate = formatReviewDate(reviewDate);
		                
		            reviewerNameText.setText(reviewerName);
		            reviewDateText.setText(shortReviewDate);	
		            reviewText.setText(latestReviewText); 
		            // The review's rating text must be numeric, for the same reason as totalRating
		            // above.
		            float reviewRating = Float.valueOf(latestReviewRating);
		            reviewRatingBar.setRating(reviewRating);
	            }
	            else
	            {
	            	reviewLayout.setVisibility(View.GONE);
	            }
			}
		}
	}
    
    /**
     * Dispatches on view id; every clickable view registered in bindClickListeners reaches one of
     * these branches.
     */
    @Override
    public void onClick(View v) 
    {
    	if(v.getId() == R.id.seeMoreReviewButton)
    	{
    		Intent intent = new Intent(ProductDetailActivity.this, ProductReviewActivity.class);
			// The review list is passed as a parcelable array list, so Review must be Parcelable;
			// a null list is passed as null.
			intent.putParcelableArrayListExtra(AppConstants.arraylistLabel, reviews);

    		startActivity(intent);
    	}
		else if(v.getId() == R.id.favoriteButton)
		{
			// Logged-in users toggle the wishlist directly; other users are sent to LoginActivity
			// first.
			loggedIn = preferences.getBoolean("logIn", false);
			
			if(loggedIn)
			{
				WishlistStore wishlistStore = new WishlistStore();
				
				// The comparison is by reference: it relies on drawables loaded from the same
				// resource returning the same Bitmap object. If the current background matches
				// neither icon, nothing changes.
				Drawable currentIcon = favoriteButton.getBackground();
				Drawable savedIcon = getResources().getDrawable(R.drawable.fev_h);
				Drawable unsavedIcon = getResources().getDrawable(R.drawable.fev);
				
				Bitmap currentBitmap = ((BitmapDrawable)currentIcon).getBitmap();
				Bitmap savedBitmap = ((BitmapDrawable)savedIcon).getBitmap();
				Bitmap unsavedBitmap = ((BitmapDrawable)unsavedIcon).getBitmap();
				
				if(currentBitmap == unsavedBitmap)
				{
					favoriteButton.setBackgroundResource(R.drawable.fev_h);
					
					// The icon is switched before the store call, so the button shows the new
					// state even though the store result is not checked.
					wishlistStore.saveProduct(getApplicationContext(), product);
				}
				else if(currentBitmap == savedBitmap)
				{
					favoriteButton.setBackgroundResource(R.drawable.fev);
					
					wishlistStore.removeProduct(getApplicationContext(), product);
				}
			}
			else
			{
				// The "TYPE" extra tells LoginActivity it was started for a result; a RESULT_OK
				// reply with request code 1 is handled in onActivityResult.
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("TYPE", "startActivityForResult");
				// request code 1 repeats the favorite click after login
				startActivityForResult(intent, 1);
			}
		}
		else if(v.getId() == R.id.shareButton)
		{
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
	    	sendIntent.setType("text/plain");
	    	// The flag marks the started activity to be cleared from this task when the task is
	    	// reset.
	    	sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	    	sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Download link");
	    	sendIntent.putExtra(Intent.EXTRA_TEXT, ApiConstants.shareLinkUrl + product.getProductId());
	    	// For a product named "Chess", the chooser title reads "Share ''Chess'' via", with two
	    	// single quotes on each side.
	    	startActivity(Intent.createChooser(sendIntent, "Share '" + "'" + product.getProductName() + "'" + "' via"));
		}
		else if(v.getId() == R.id.searchButton)
		{
			showSearchDialog();
		}
		else if(v.getId() == R.id.backButton)
		{
			// Only when the launching intent carried "calling-activity" equal to 2112 is
			// CategoryActivity started before this activity finishes; otherwise it only finishes.
			if(getIntent().getIntExtra("calling-activity",0) == 2112)
			{
				startActivity(new Intent(this, CategoryActivity.class));
			}
			
			finish();
		}
		else if(v.getId() == R.id.priceButton)
		{
			// commit writes the value synchronously, so it is stored before the cart screen
			// starts.
			preferencesEditor.putString("Tag", "price");
			preferencesEditor.commit();
			
			CartStore cartStore = new CartStore();
			// The product goes into the cart without a login check, unlike the favorite button.
			cartStore.saveCartItem(getApplicationContext(), product);
			
			startActivity(new Intent(this, CartActivity.class));
		}
		else if(v.getId() == R.id.setReviewLayout)
		{
			showRatingDialog();
		}
		else if(v.getId() == R.id.similarProductSeeMoreButton)
		{
			Intent intent = new Intent(ProductDetailActivity.this, ShowSimilarProductActivity.class);
			// All three "see more" buttons open the same ShowSimilarProductActivity, each passing
			// its own list, which may be null if it was never loaded.
			intent.putParcelableArrayListExtra(AppConstants.arraylistLabel, similarProducts);

			startActivity(intent);
		}
		else if(v.getId() == R.id.userViewedProductSeeMoreButton)
		{
			Intent intent = new Intent(ProductDetailActivity.this, ShowSimilarProductActivity.class);
			intent.putParcelableArrayListExtra(AppConstants.arraylistLabel, userViewedProducts);

			startActivity(intent);
		}
		else if(v.getId() == R.id.userBuyedSeeMoreButton)
		{
			Intent intent = new Intent(ProductDetailActivity.this, ShowSimilarProductActivity.class);
			intent.putParcelableArrayListExtra(AppConstants.arraylistLabel, userBuyedProducts);

			startActivity(intent);
		}
		else if(v.getId() == R.id.similarProductLayout1)
		{
			// The tag is the product id set by bindProductCard; a null or empty tag means the card
			// was never bound, so nothing starts.
			String id = (String) similarProductLayout1.getTag();
			
			if(!TextUtils.isEmpty(id))
			{
				Intent intent = new Intent(this, ProductDetailActivity.class);
				intent.putExtra(AppConstants.productIdLabel, id);
				// A new instance of this activity is started for the tapped product and stacked
				// above the current one, which stays alive.
				startActivity(intent);
			}
		}
		else if(v.getId() == R.id.similarProductLayout2)
		{
			String id = (String) similarProductLayout2.getTag();
			
			if(!TextUtils.isEmpty(id))
			{
				Intent intent = new Intent(this, ProductDetailActivity.class);
				intent.putExtra(AppConstants.productIdLabel, id);
				startActivity(intent);
			}
		}
		else if(v.getId() == R.id.similarProductLayout3)
		{
			String id = (String) similarProductLayout3.getTag();
			
			if(!TextUtils.isEmpty(id))
			{
				Intent intent = new Intent(this, ProductDetailActivity.class);
				intent.putExtra(AppConstants.productIdLabel, id);
				startActivity(intent);
			}
		}
		else if(v.getId() == R.id.userViewedLayout1)
		{
			String id = (String) userViewedLayout1.getTag();
			
			if(!TextUtils.isEmpty(id))
			{
				Intent intent = new Intent(this, ProductDetailActivity.class);
				intent.putExtra(AppConstants.productIdLabel, id);
				startActivity(intent);
			}
		}
		else if(v.getId() == R.id.userViewedLayout2)
		{
			String id = (String) userViewedLayout2.getTag();
			
			if(!TextUtils.isEmpty(id))
			{
				Intent intent = new Intent(this, ProductDetailActivity.class);
				intent.putExtra(AppConstants.productIdLabel, id);
				startActivity(intent);
			}
		}
		else if(v.getId() == R.id.userViewedLayout3)
		{
			String id = (String) userViewedLayout3.getTag();
			
			if(!TextUtils.isEmpty(id))
			{
				Intent intent = new Intent(this, ProductDetailActivity.class);
				intent.putExtra(AppConstants.productIdLabel, id);
				startActivity(intent);
			}
		}
		else if(v.getId() == R.id.userBuyedLayout1)
		{
			String id = (String) userBuyedLayout1.getTag();
			
			if(!TextUtils.isEmpty(id))
			{
				Intent intent = new Intent(this, ProductDetailActivity.class);
				intent.putExtra(AppConstants.productIdLabel, id);
				startActivity(intent);
			}
		}
		else if(v.getId() == R.id.userBuyedLayout2)
		{
			String id = (String) userBuyedLayout2.getTag();
			
			if(!TextUtils.isEmpty(id))
			{
				Intent intent = new Intent(this, ProductDetailActivity.class);
				intent.putExtra(AppConstants.productIdLabel, id);
				startActivity(intent);
			}
		}
		else if(v.getId() == R.id.userBuyedLayout3)
		{
			String id = (String) userBuyedLayout3.getTag();
			
			if(!TextUtils.isEmpty(id))
			{
				Intent intent = new Intent(this, ProductDetailActivity.class);
				intent.putExtra(AppConstants.productIdLabel, id);
				startActivity(intent);
			}
		}
		else if(v.getId() == R.id.productImageView)
		{
			Intent intent = new Intent(ProductDetailActivity.this, AppImageActivity.class);
			// The whole Product object is passed as an extra, so the image screen receives the
			// current product and not only its id.
			intent.putExtra("Product", product);
			startActivity(intent);
		}
    }

	/**
	 * Builds a fresh search dialog on each call and stores its text field, button and list in the
	 * activity fields. searchProducts and getSearchList read those fields, so they refer to the
	 * most recently opened dialog.
	 */
	private void showSearchDialog() 
    {
    	Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
    	dialog.setContentView(R.layout.search);
    	Button closeButton = (Button) dialog.findViewById(R.id.backButton);
    	closeButton.setOnClickListener(new DismissOnClickListener(ProductDetailActivity.this, dialog));
    	searchEditText = (EditText) dialog.findViewById(R.id.searchEditText);
    	searchProductButton = (ImageButton) dialog.findViewById(R.id.searchProductButton);
    	searchListView = (ListView) dialog.findViewById(R.id.searchListView);
    	searchListView.setOnItemClickListener(new ProductDetailProductClickListener(this, dialog));
    	searchProductButton.setOnClickListener(new ProductDetailSearchClickListener(this));
    	dialog.show(); 
    }

    /**
     * Runs the task that searches products for the search dialog and lists the results.
     */
    public void startSearch() 
	{
    	new ProductDetailSearchTask(ProductDetailActivity.this).execute();
	}

	/**
	 * Runs the search query from the dialog's text field and rebuilds searchResults from the
	 * response. It needs showSearchDialog to have run first, because it reads searchEditText.
	 */
	public void searchProducts() 
	{
        // The single-argument URLEncoder.encode uses the platform default charset; a query of "red
        // car" becomes "red+car".
        String url = ApiConstants.baseUrl + ApiConstants.searchPath + "&q=" + URLEncoder.encode(searchEditText.getText().toString());
              
    	try
		{
			String response = HttpUtils.getUrlContent(getApplicationContext(),url);
			
    		// As in the fetch methods, a failed request keeps the previous results, while a parse
    		// error keeps the products read before the failing element.
    		searchResults = new ArrayList<Product>();
    		
 			JSONArray ar = new JSONArray(response);
 			
 			for (int i = 0; i < ar.length(); i++)
			{
    			Product product = new Product();
    			String productId,name,price,image,categoryName;

				JSONObject object  = ar.getJSONObject(i);
				productId = object.getString("product_id");
				name = object.getString("name");
				price = object.getString("price");
				image = object.getString("image");
				categoryName = object.getString("category_name");
				
				product.setProductId(productId);
				product.setProductName(name);
				product.setProductPrice(price); 
				product.setProductImage(image);
				product.setProductCategoryName(categoryName);
    			
    			searchResults.add(product);
			}
		}
    	catch (Exception e){e.printStackTrace();}
	}
    
    /**
     * Builds a cancelable rating dialog whose OK listener receives the dialog's rating bar and
     * text field together with the activity.
     */
    private void showRatingDialog() 
    {
    	Dialog dialog = new Dialog(ProductDetailActivity.this);
    	dialog.setContentView(R.layout.give_rating);
    	dialog.setTitle("Rate it");
    	dialog.setCancelable(true);
    	
    	RatingBar dialogRatingBar = (RatingBar) dialog.findViewById(R.id.dialogRating);
    	EditText reviewEditText = (EditText) dialog.findViewById(R.id.dialogEditText);
    	Button okButton = (Button) dialog.findViewById(R.id.ButtonOk);
    	okButton.setOnClickListener(new ReviewSubmitListener(this, dialog, dialogRatingBar, reviewEditText));
    	
    	Button cancelButton = (Button) dialog.findViewById(R.id.ButtonCancel);
    	cancelButton.setOnClickListener(new CancelDialogListener(this, dialog));
    	dialog.show(); 
    }
	
	/**
	 * Starts SubmitReviewTask with the activity; the stored rating and text are available through
	 * getUserRating and getUserReviewText.
	 */
	public void submitReview() 
	{
		new SubmitReviewTask(this).execute();
	}
	
	/**
	 * Static wrappers let code holding an activity reference reach the private progress helpers.
	 */
	public static void showProgress(ProductDetailActivity activity)
	{
		activity.showProgressDialog();
	}
	public static void dismissProgress(ProductDetailActivity activity)
	{
		activity.dismissProgressDialog();
	}
	/**
	 * Does nothing when progressDialog is null or already showing; any exception from showing it
	 * is swallowed.
	 */
	private void showProgressDialog()
	{
		try
		{
			if(progressDialog != null)
	        {
	            if(!progressDialog.isShowing())
	            {  
	            	progressDialog.setMessage(getResources().getString(R.string.please_wait));
	            	progressDialog.show();
	            } 
	        }
		}catch (Exception e){} 
	}
	/**
	 * Dismisses the dialog and sets the field to null, so a second dismiss call, or any later show
	 * call, does nothing; exceptions are swallowed.
	 */
	private void dismissProgressDialog()
	{
		try
		{
			if (progressDialog != null) 
			{
	            progressDialog.dismiss();
	            progressDialog = null;
	        }
		}catch (Exception e){}
	}
    
    /**
     * Returns the current product, which is null until a detail parse has reached an array
     * element.
     */
    public static Product getProduct(ProductDetailActivity productDetailActivity)
    {
    	return productDetailActivity.product;
    }
    
    public static LinearLayout getProductDetailLayout(ProductDetailActivity productDetailActivity)
    {
    	return productDetailActivity.productDetailLayout;
    }
    
    /**
     * Converts a review's server timestamp to day/month/year text. A ParseException is only
     * printed, so the date stays null and that null is passed to format.
     */
    public String formatReviewDate(String report_date)
	{
		Date date = null;
		try
		{
			date = dateTimeFormat.parse(report_date);
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		formattedDate = dayFormat.format(date);

		return formattedDate;
	}
	/**
	 * Converts the release timestamp to month-and-year text, with the same failure path as
	 * formatReviewDate.
	 */
	public String formatReleaseDate(String report_date)
	{
		Date date = null;
		try
		{
			date = dateTimeFormat.parse(report_date);
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		formattedDate = monthYearFormat.format(date);

		return formattedDate;
	}
	
	/**
	 * These four static accessors are the only code shown that reads or writes userRating and
	 * userReviewText.
	 */
	public static void setUserRating(ProductDetailActivity productDetailActivity, float rating)
	{
		productDetailActivity.userRating = rating;
	}
	
	public static float getUserRating(ProductDetailActivity productDetailActivity)
	{
		return productDetailActivity.userRating;
	}
	
	public static void setUserReviewText(ProductDetailActivity productDetailActivity, String s)
	{
		productDetailActivity.userReviewText = s;
	}
	
	public static String getUserReviewText(ProductDetailActivity productDetailActivity)
	{
		return productDetailActivity.userReviewText;
	}
	
	/**
	 * Returns the UTF-8 text of a file in the app's internal files directory, or "" when it cannot
	 * be read. Opening the file in append mode first creates it when it is missing, so a new file
	 * reads as "".
	 */
	private String readFileText(String name)
	{
		File sd = getFilesDir();
        String filePath = sd.getAbsolutePath();
        String fileName = name;
        // This path points into the same getFilesDir directory that openFileOutput writes to, so
        // the file just created is the one read below.
        filePath = filePath + "/" + fileName;
        
        try
		{
			// creates the file if it is missing and keeps any cached content
			FileOutputStream fos = openFileOutput(fileName, Context.MODE_APPEND);
			fos.close();
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		} 
        
	    FileInputStream fileIn;
		String data = "";

		try
	    {	
	        StringBuilder buf=new StringBuilder();
	        
	        fileIn=new FileInputStream(filePath);
	        
	        Reader in=new BufferedReader(new InputStreamReader(fileIn, "UTF8"));
	        
	        char[] buffer = new char[1024];

	        int readCount=0;

	        // Reads in 1024-character chunks until read returns -1; a zero-length read appends
	        // nothing and the loop goes on.
	        do
	        {
	        	readCount=in.read(buffer, 0, buffer.length);
	            if (readCount>0)
	            {
	                buf.append(buffer, 0, readCount);
	            }
	        }
	        while (readCount>=0);

	        data = buf.toString();

	        in.close();

	    }
	    catch (FileNotFoundException e) {e.printStackTrace();}
	    catch (UnsupportedEncodingException e){e.printStackTrace();}
	    catch (IOException e){e.printStackTrace();}
		
		// If any read step throws, data is still "" at this point, so a failed read and an empty
		// file give the same result.
		return data;
	}

	/**
	 * Parses cached bought-by-users JSON into a new list. The list is created before parsing, so
	 * it is non-null afterwards; an empty or invalid string leaves it empty or holding the
	 * elements parsed before the error.
	 */
	private void loadUserBuyedProducts(String s) 
	{
		try
		{
    		userBuyedProducts = new ArrayList<Product>();
    		 
 			JSONArray ar = new JSONArray(s);
 			
 			for (int i = 0; i < ar.length(); i++)
			{
    			Product product = new Product();
    			String productId,name,price,image,categoryName;

				JSONObject object  = ar.getJSONObject(i);
				productId = object.getString("product_id");
				name = object.getString("name");
				price = object.getString("price");
				image = object.getString("image");
				categoryName = object.getString("category_name");
				
				product.setProductId(productId);
				product.setProductName(name);
				product.setProductPrice(price);  
				product.setProductImage(image);
				product.setProductCategoryName(categoryName);
    			
    			userBuyedProducts.add(product);
			}
		}
    	catch (Exception e){e.printStackTrace();}		
	}

	/**
	 * Same parse as loadUserBuyedProducts, filling userViewedProducts from the cached
	 * viewed-products text.
	 */
	private void loadUserViewedProducts(String s) 
	{
		try 
		{
    		userViewedProducts = new ArrayList<Product>();
   		 
 			JSONArray ar = new JSONArray(s);
 			
 			for (int i = 0; i < ar.length(); i++)
			{
    			Product product = new Product();
    			String productId,name,price,image,categoryName;

				JSONObject object  = ar.getJSONObject(i);
				productId = object.getString("product_id");
				name = object.getString("name");
				price = object.getString("price");
				image = object.getString("image");
				categoryName = object.getString("category_name");
				
				product.setProductId(productId);
				product.setProductName(name);
				product.setProductPrice(price);   
				product.setProductImage(image);
				product.setProductCategoryName(categoryName);
    			
				userViewedProducts.add(product);
			}
		}
    	catch (Exception e){e.printStackTrace();}		
	}

	/**
	 * Same parse as loadUserBuyedProducts, filling similarProducts from the cached
	 * similar-products text.
	 */
	private void loadSimilarProducts(String s) 
	{
		try
		{
    		similarProducts = new ArrayList<Product>();
    		 
 			JSONArray ar = new JSONArray(s);
 			
 			for (int i = 0; i < ar.length(); i++)
			{
    			Product product = new Product();
    			String productId,name,price,image,categoryName;

				JSONObject object  = ar.getJSONObject(i);
				productId = object.getString("product_id");
				name = object.getString("name");
				price = object.getString("price");
				image = object.getString("image");
				categoryName = object.getString("category_name");
				
				product.setProductId(productId);
				product.setProductName(name);
				product.setProductPrice(price); 
				product.setProductImage(image);
				product.setProductCategoryName(categoryName);
    			
    			similarProducts.add(product);
			}
		}
    	catch (Exception e){e.printStackTrace();}		
	}

	/**
	 * Parses cached detail JSON into product, totalRating and reviews, the same way
	 * fetchProductDetail parses the downloaded response. reviews is replaced with a new list
	 * before parsing, so empty text leaves an empty list and product keeps its previous value.
	 */
	private void parseProductDetail(String s)
	{
		try
		{
    		reviews = new ArrayList<Review>();
    		 
 			JSONArray ar = new JSONArray(s);
 			
 			for (int i = 0; i < ar.length(); i++)
			{
    			String productId,name,description,price,image,categoryName,rewardPoints,releaseDate,numberOfBuyers,manufacturer;

				JSONObject object  = ar.getJSONObject(i);
				product = new Product();
				productId = object.getString("product_id");
				name = object.getString("name");
				description = object.getString("description");
				price = object.getString("price");
				image = object.getString("image");
				categoryName = object.getString("category_name");
    			rewardPoints = object.getString("reward_points");
    			releaseDate = object.getString("release_date");
    			numberOfBuyers = object.getString("buy_cnt");
    			manufacturer = object.getString("manufacturer");
				
				product.setProductId(productId);
				product.setProductName(name);
				product.setProductPrice(price);
				product.setProductImage(image);
				product.setProductCategoryName(categoryName);
				product.setProductShipping(object.getString("shipping"));
				product.setProductDescription(description);
    			product.setProductRewardPoints(rewardPoints);
    			product.setProductReleaseDate(releaseDate);
    			product.setNoOfProductBuyers(numberOfBuyers);
    			product.setProductPublisher(manufacturer);
    			
    			JSONArray ratingArray = object.getJSONArray("total_rating");
    			
    			for (int k = 0; k < ratingArray.length(); k++)
    			{
    				JSONObject obj = ratingArray.getJSONObject(k);
    				// As in fetchProductDetail, the last rating element wins and an empty array
    				// leaves totalRating as it was.
    				totalRating = obj.getString("rating");
    			}
    			
    			JSONArray reviewArray = object.getJSONArray("review");
    			
    			for (int j = 0; j < reviewArray.length(); j++)
    			{
    				JSONObject object2 = reviewArray.getJSONObject(j);
    				review = new Review();
    				
    				String reviewId = object2.getString("review_id");
    				String customerId = object2.getString("customer_id");
    				String text = object2.getString("text");
    				String rating = object2.getString("rating");
    				String author = object2.getString("author");
    				String dateAdded = object2.getString("date_added");
    				
    				review.setReviewId(reviewId);
    				review.setCustomerId(customerId);
    				review.setReviewText(text);
    				review.setReviewRating(rating);
    				review.setAuthorName(author);
    				review.setReviewDate(dateAdded);
    				
    				reviews.add(review);
    			}
    			product.setReviews(reviews);	
			}
		}
    	catch (Exception e){e.printStackTrace();}
	}
	
	/**
	 * These static getters return the private fields as they are, so callers see null for any list
	 * that has not been loaded or searched yet.
	 */
	public static ArrayList<Product> getSimilarProducts(ProductDetailActivity productDetailActivity)
	{
		return productDetailActivity.similarProducts;
	}
	
	public static ArrayList<Product> getUserViewedProducts(ProductDetailActivity productDetailActivity)
	{
		return productDetailActivity.userViewedProducts;
	}
	
	public static ArrayList<Product> getUserBuyedProducts(ProductDetailActivity productDetailActivity)
	{
		return productDetailActivity.userBuyedProducts;
	}
	
	public static SharedPreferences getPreferences(ProductDetailActivity productDetailActivity)
	{
		return productDetailActivity.preferences;
	}
	
	public static ListView getSearchList(ProductDetailActivity productDetailActivity)
	{
		return productDetailActivity.searchListView;
	}
	
	public static ArrayList<Product> getSearchResults(ProductDetailActivity productDetailActivity)
	{
		return productDetailActivity.searchResults;
	}

	/**
	 * Only RESULT_OK replies are handled: request code 0 adds the current product to the cart and
	 * opens CartActivity, and request code 1 replays the favorite click, which reads the login
	 * flag again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == RESULT_OK)
		{
			if(requestCode == 0)
			{
				CartStore cartStore = new CartStore();
				cartStore.saveCartItem(getApplicationContext(), product);
				
				startActivity(new Intent(this, CartActivity.class));
			}
			else if(requestCode == 1)
			{
				// performClick runs onClick with the favorite button, so the wishlist toggle now
				// takes the logged-in branch if the flag was stored.
				favoriteButton.performClick();
			}
		}
	}

	/**
	 * Empty handler; clicking the banner changes nothing on this screen.
	 */
	@Override
	public void onBannerClicked(MoPubView view)
	{
		
	}

	@Override
	public void onBannerCollapsed(MoPubView view)
	{
	
	}

	@Override
	public void onBannerExpanded(MoPubView view)
	{
	
	}

	/**
	 * A failed banner load is ignored, so the ad area stays as it was.
	 */
	@Override
	public void onBannerFailed(MoPubView view, MoPubErrorCode errorCode)
	{
	
	}

	@Override
	public void onBannerLoaded(MoPubView view)
	{
	
	}
}
