/*
 * Shows the stored cart in a list whose adapter fills the subtotal and total text views, and
 * routes the Next button to the right checkout step. Logged-out users go to LoginActivity. A
 * positive total goes to ShippingActivity if any item has shipping flag 1, and to CheckOutActivity
 * otherwise. A zero total starts CartCheckoutTask when the network is up. downloadFile queues a
 * DownloadManager request into a DaQuMarket folder and starts a thread running CartTimerRunnable;
 * getDownloadProgress turns the manager's byte counts into a percentage, and openDownloadedFile
 * opens the file. downloadFile must run first, since it sets the manager, id, path and names those
 * two use. Helper classes reach the shared state through the static accessors and the show/hide
 * wrappers.
 */
package com.fenrebex.daqu.market.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.model.Product;
import com.fenrebex.daqu.market.utils.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import unnamed.CartAdapter;
import unnamed.CartMessageHandler;
import unnamed.CartOrderConfirmListener;
import unnamed.CartDismissListener;
import unnamed.CartFinishListener;
import unnamed.CartCheckoutTask;
import unnamed.CartTimerRunnable;
import unnamed.ApiConstants;
import unnamed.CartStore;
import unnamed.AppConstants;
import unnamed.PriceFormatter;
import unnamed.HttpUtils;

public class CartActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Loaded from CartStore in initViews; the same list is handed to the adapter.
	 */
	private ArrayList cartItems = null;
	private ListView listView;
	private CartStore cartStore;
	private Button backButton, nextButton;
	private TextView titleTextView, totalAmountTextView, totalAmountTextView1, subTotalTextView;
	private SharedPreferences preferences;
	private boolean isLoggedIn;
	/**
	 * languageCode defaults to "6" when none is stored. formattedTotal is set only on the Next
	 * path for a total that is not positive-with-shipping.
	 */
	private String languageCode, formattedTotal;
  	private DownloadManager downloadManager;
  	private long downloadId;
  	/**
  	 * downloadFileName is the server name without its extension, and downloadExtension keeps the
  	 * dot, e.g. "manual" and ".pdf".
  	 */
  	private String downloadPath, storagePath, downloadFileName, downloadExtension;
  	private File storageDir = null;
  	/**
  	 * Holds the single field name "bank_receipt"; it is read through getReceiptFields.
  	 */
  	private String[] receiptFields = { "bank_receipt" };
  	private Thread downloadThread;
  	/**
  	 * Titles of products whose earlier file could not be deleted, so no new download was started
  	 * for them.
  	 */
  	private ArrayList downloadedTitles = new ArrayList();
	private PriceFormatter priceFormatter;
	private ProgressDialog progressDialog;

	/**
	 * These static accessors expose the activity's private state to helper classes that hold only
	 * an activity reference.
	 */
	public static ArrayList getCartItems(CartActivity activity)
	{
		return activity.cartItems;
	}

	public static CartStore getCartStore(CartActivity activity)
	{
		return activity.cartStore;
	}

	public static String getLanguageCode(CartActivity activity)
	{
		return activity.languageCode;
	}

	public static String getFormattedTotal(CartActivity activity)
	{
		return activity.formattedTotal;
	}

	public static String[] getReceiptFields(CartActivity activity)
	{
		return activity.receiptFields;
	}

	public static Thread getDownloadThread(CartActivity activity)
	{
		return activity.downloadThread;
	}

	public static void setDownloadThread(CartActivity activity, Thread thread)
	{
		activity.downloadThread = thread;
	}

	public static ArrayList getDownloadedTitles(CartActivity activity)
	{
		return activity.downloadedTitles;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart);
		initViews();
		setListeners();
	}
	
	/**
	 * The adapter is given the three amount views to fill; the text of totalAmountTextView is
	 * parsed again when Next is tapped.
	 */
	private void initViews()
	{
		preferences = getSharedPreferences("myPref", MODE_PRIVATE);
		languageCode = preferences.getString("Language Code", "6");
		titleTextView = (TextView)findViewById(R.id.title_header);
		backButton = (Button)findViewById(R.id.backButton);
		backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.backarrow, 0, R.drawable.icon, 0);
		titleTextView.setText(getResources().getString(R.string.product_cart_activity_title));
		nextButton = (Button)findViewById(R.id.rightButton);
		nextButton.setText(getResources().getString(R.string.next_btn_text));
        cartStore = new CartStore();
		listView = (ListView)findViewById(R.id.listView);
        totalAmountTextView = (TextView)findViewById(R.id.totalOrderAmountTextView);
        totalAmountTextView1 = (TextView)findViewById(R.id.totalOrderAmountTextView1);
        subTotalTextView = (TextView)findViewById(R.id.subTotalOrderAmountTextView);
        cartItems = cartStore.getCartItems(getApplicationContext());
        CartAdapter cartAdapter = new CartAdapter(getApplicationContext(), cartItems, subTotalTextView, totalAmountTextView , totalAmountTextView1);
        listView.setAdapter(cartAdapter);
	}
	
	private void setListeners()
	{
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
        // The loop removes items only from the store, not from cartItems, so the indexes stay
        // valid while it runs.
        if(v.getId() == R.id.backButton)
        {
        	// Items left with a quantity of zero are removed from the stored cart
        	for(int i=0; i<cartItems.size(); i++)
        	{
        		Product p = (Product)cartItems.get(i);
        		if(p.getOrderCount() == 0){
        			String product_id = p.getProductId();
        			new CartStore().removeCartItem(getApplicationContext(), product_id);
        		}
        	}
        	finish();
        	return;
        }
        
        else
        	if (v.getId() == R.id.rightButton)	
        	{
        		// An empty or missing cart stops here, before the login check.
        		if(cartItems == null || cartItems.size() == 0)
        		{
        			Toast.makeText(this, "Shopping Cart is empty", Toast.LENGTH_SHORT)
        			.show();
        			return;
        		}
        		
        		this.priceFormatter = new PriceFormatter(getApplicationContext());
        		isLoggedIn = preferences.getBoolean("logIn", false);
        		
        		if(isLoggedIn)
        		{
        			// The displayed total is parsed as a float, fractions kept; text that is not a
        			// number throws here.
        			float totalAmount = Float.valueOf(totalAmountTextView.getText().toString()).floatValue();
                    // The same total, formatted for display; it is kept as formattedTotal on the
                    // branches that do not go to shipping.
                    String formattedAmount = priceFormatter.formatPriceOrFree(Float.valueOf(totalAmount));
                    int shippingFlag = 0;
                    
                    // Any item whose shipping value parses to 1.0 sets the flag; "1" and "1.0"
                    // both count. A value that is not a number throws here.
                    for (int i = 0; i < cartItems.size(); i++)
                    {
                        Product product = (Product)cartItems.get(i);
                        if (Float.valueOf(product.getProductShipping()).floatValue() == 1.0F)
                            shippingFlag = 1;
                    }
                    
                    // For a total of 12.5, an item with shipping leads to ShippingActivity, and no
                    // shipping item leads to CheckOutActivity with shipping "0". A total of 0
                    // starts checkout here, and a negative total does nothing.
                    if (totalAmount > 0 && shippingFlag == 1)
                    {
                        Intent intent = new Intent(this, ShippingActivity.class);
                        intent.putExtra(AppConstants.totalAmountLabel, totalAmountTextView.getText().toString());
                        startActivity(intent);
                        return;
                    } else if ((totalAmount > 0) && (shippingFlag == 0)) {
						formattedTotal = ("" + formattedAmount);
						Intent intent = new Intent(this, CheckOutActivity.class);
						intent.putExtra(AppConstants.totalAmountLabel, totalAmountTextView.getText().toString());
						intent.putExtra(AppConstants.shippingOptionLabel, "0");
						intent.putExtra(AppConstants.shippingAmountLabel, "0");
						startActivity(intent);
						return;
					} else if (totalAmount == 0) {
						formattedTotal = ("" + formattedAmount);
						startCheckout();
					}
        		}
        		else
        		{
        			Intent intent = new Intent(this, LoginActivity.class);
        			intent.putExtra("TYPE", "startActivityForResult");
        			// Request code 0 is the one onActivityResult matches to show the welcome
        			// dialog.
        			startActivityForResult(intent, 0);
                }
        		
        	}
	}
	
  	/**
  	 * Checkout runs only with a network; otherwise an alert with a dismiss listener is shown.
  	 */
  	private void startCheckout()
  	{
		if(HttpUtils.isNetworkAvailable(getApplicationContext()))
	    {
			new CartCheckoutTask(this).execute(new Uri[0]);
	    }
	    else
	    {
	    	String alertTitle = getResources().getString(R.string.alert);
	    	String alertMessage = getResources().getString(R.string.no_internet_message);
	    	showErrorDialog(alertTitle, alertMessage);
	    }
	}
	
  	public static void showProgress(CartActivity cart)
  	{
  		cart.showProgressDialog();
  	}
  
  	/**
  	 * Same pattern as dismissProgressDialog: a missing dialog is created, one already showing is
  	 * left alone, and exceptions are swallowed.
  	 */
  	private void showProgressDialog()
  	{
  		try
	    {
	      if (this.progressDialog == null)
	      {
	        this.progressDialog = new ProgressDialog(this);
	      }
	      if ((this.progressDialog != null) && (!this.progressDialog.isShowing()))
	      {
	        this.progressDialog.setMessage(getResources().getString(R.string.please_wait));
	        this.progressDialog.show();
	      }
	    }
	    catch (Exception e) {}
	}
	
	public static void hideProgress(CartActivity cart)
	{
	    cart.dismissProgressDialog();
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

  	public void openDownloadedFile()
  	{
	    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
	    // The saved name has lost its extension, so the type comes from the name the server sent.
	    String extension = this.downloadExtension;
	    String mimeType = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(extension));
	    // The path is built from storagePath and the name without extension, both set by
	    // downloadFile.
	    String filePath = this.storagePath + "/" + this.downloadFileName;
	    Uri uri = Uri.fromFile(new File(filePath));
	    Intent intent = new Intent(Intent.ACTION_VIEW);
	    intent.setDataAndType(uri, mimeType);
	    startActivity(intent);
  	}

  	/**
  	 * originalName must contain a dot; without one, lastIndexOf gives -1 and substring throws. For
  	 * "docs/manual.pdf", getName strips the folder, leaving "manual" with extension ".pdf".
  	 */
  	@SuppressLint("InlinedApi")
	public void downloadFile(String productId, String fileUrl, String originalName)
  	{	
  	    prepareStoragePath();
  	    this.downloadPath = storagePath;
  	    String downloadUrl = ApiConstants.downloadBaseUrl + fileUrl;
  	    String fileName = new File(originalName.substring(0, originalName.lastIndexOf("."))).getName();
  	    // A name of "." or ".." would point at a directory, so the call returns without
  	    // downloading.
  	    if (".".equals(fileName) || "..".equals(fileName))
  	      return;
  	    this.downloadFileName = fileName;
  	    this.downloadExtension = originalName.substring(originalName.lastIndexOf("."));
  	    String filePath = this.downloadPath + "/" + fileName;
  	    File file = new File(filePath);
  	    if (file.exists())
  	      file.delete();
  	    // A file that could not be deleted is reported by its product title instead of being downloaded again
  	    if (file.exists()) {
	  	String productTitle = null;
		for(int i=0; i<cartItems.size(); i++)
		{
		    Product p = (Product)cartItems.get(i);
	        // Product ids are matched ignoring case, and the first match supplies the title.
	        if(p.getProductId().equalsIgnoreCase(productId))
	        {
	        	productTitle = p.getProductName();
	        	break;
		    }
  		}
		if(!TextUtils.isEmpty(productTitle))
		downloadedTitles.add(productTitle);
	    return;
  	    }
  	    this.downloadManager = ((DownloadManager)getSystemService(DOWNLOAD_SERVICE));
  	    Uri uri = Uri.parse(downloadUrl);
  	    DownloadManager.Request request = new DownloadManager.Request(uri);
  	    // Wi-Fi and mobile networks are allowed, but not roaming.
  	    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
  	    request.setAllowedOverRoaming(false);
  	    request.setTitle("Download");
  	    // The notification stays visible after the download finishes (from API 12 on).
  	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
  	      request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
  	    String storageState = Environment.getExternalStorageState();
  	    // With external storage mounted, the file goes to the public DaQuMarket folder; otherwise
  	    // it goes to the app's own external files folder.
  	    if (Environment.MEDIA_MOUNTED.equals(storageState)) {
  	      request.setDestinationInExternalPublicDir("DaQuMarket", fileName);
  	    } else
  	      request.setDestinationInExternalFilesDir(getApplicationContext(), "DaQuMarket", fileName);
  	    this.downloadPath = (this.downloadPath + "/");
		// The returned id is what getDownloadProgress filters its query on.
		this.downloadId = this.downloadManager.enqueue(request);
  	    // The progress thread is stored so helpers can reach it through getDownloadThread.
  	    Runnable run = new CartTimerRunnable(this);
  	    this.downloadThread = new Thread(run);
  	    this.downloadThread.start();
  	}
          
  	/**
  	 * Converts the byte counts into a percentage: 250 of 1000 bytes gives 100 * 250 / 1000 = 25.
  	 * The long multiplication keeps large files from overflowing. If there is no row or the total
  	 * is zero, the division throws, and the method returns 0.
  	 */
  	public int getDownloadProgress()
  	{
  		int progress = 0;
  		long downloadedSize = 0L;
        long totalSize = 0;
  		Cursor cursor;
  		int columnIndex;
  		try
  		{
  			DownloadManager.Query query = new DownloadManager.Query();
  			query.setFilterById(new long[] { this.downloadId });
  			cursor = this.downloadManager.query(query);
		  if (cursor.moveToFirst())
		  {
			  columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
			  int totalSizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
			  downloadedSize = cursor.getLong(columnIndex);
			  totalSize  = cursor.getLong(totalSizeIndex);
		  }
		  cursor.close();
		  progress = (int)(100L * downloadedSize / totalSize);
  		}catch (Exception ex){
  			ex.printStackTrace();
  		}
  		
        return progress;
    }

	/**
	 * Created during construction with this activity; helpers get it through getHandler.
	 */
	private Handler handler = new CartMessageHandler(this);
  
  	public static Handler getHandler(CartActivity activity)
  	{
	    return activity.handler;
	}
	
 	/**
 	 * Any exception while resolving the folder leaves storagePath null.
 	 */
 	public void prepareStoragePath()
 	{
 		try
 		{
 			storagePath = resolveStorageDir().getAbsolutePath();
 		}
 		catch (Exception ex)
 		{
 			ex.printStackTrace();
 			storagePath = null;
 		}
 	}
 	
  	/**
  	 * Sets storagePath itself as well as returning the folder, so the caller's assignment writes
  	 * the same value again.
  	 */
  	private File resolveStorageDir()
  	{
  		File storageFile = getDownloadDir();
  		this.storagePath = storageFile.getAbsolutePath();
  		return storageFile;
  	}
  
  	private File getDownloadDir()
  	{
  	    File downloadDir = createDownloadDir();
  	    return downloadDir;
  	}
    
  	/**
  	 * A null storage state uses the data directory; any other state, mounted or not, uses external
  	 * storage. mkdir creates only the last folder level, and the File is returned even if creation
  	 * fails.
  	 */
  	private File createDownloadDir()
  	{
  		String state = Environment.getExternalStorageState();
	    if (state == null)
	    {
	    	this.storageDir = new File(Environment.getDataDirectory() + "/DaQuMarket/");
	    	if (!this.storageDir.exists())
	    		this.storageDir.mkdir();
	    }
	    
    	else if (Environment.getExternalStorageState() != null)
	    {
	    	this.storageDir = new File(Environment.getExternalStorageDirectory() + "/DaQuMarket/");
	        if (!this.storageDir.exists())
	        	this.storageDir.mkdir();
    	}
      return this.storageDir;
    }
  
    /**
     * Both alert wrappers are static so helpers can show dialogs; they differ only in the listener
     * on the OK button.
     */
    public static void showOrderAlert(CartActivity activity, String title, String msg)
  	{
	    activity.showOrderDialog(title, msg);
  	}
  	
  	private void showOrderDialog(String title, String msg)
  	{
  		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
  		dialog.setTitle(title);
  		dialog.setMessage(msg);
  		dialog.setPositiveButton(android.R.string.ok, new CartOrderConfirmListener(this));
  		dialog.create().show();
  	}
  	
    public static void showErrorAlert(CartActivity activity, String title, String msg)
  	{
	    activity.showErrorDialog(title, msg);
  	}
  	
  	private void showErrorDialog(String title, String msg)
  	{
  		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
  		dialog.setTitle(title);
  		dialog.setMessage(msg);
  		dialog.setPositiveButton(android.R.string.ok, new CartDismissListener(this));
  		dialog.create().show();
  	}
  	
    @Override
  	protected void onActivityResult(int requestCode, int resultCode, Intent data)
  	{
  	    super.onActivityResult(requestCode, resultCode, data);
  	    // Only a successful login started from the Next button, with request code 0, shows the
  	    // welcome dialog.
  	    if ((resultCode == RESULT_OK) && (requestCode == 0)) 
  	    {
  	    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
  	    	dialog.setTitle(R.string.welcome);
  	    	dialog.setMessage(R.string.welcome_msg);
  	    	// Pressing OK on the welcome dialog runs CartFinishListener.
  	    	dialog.setPositiveButton(android.R.string.ok, new CartFinishListener(this));
  	    	dialog.create().show();
  	    }
  	  }
  	
}
