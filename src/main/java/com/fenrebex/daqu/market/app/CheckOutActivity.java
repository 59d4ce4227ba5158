/*
 * Runs the checkout screen: it reads the order total and shipping option from the launching
 * intent, loads the stored cart, shows the formatted grand total and one bank account to pay into,
 * and hands the order to an OrderSubmitTask when either submit button is tapped. Helper classes
 * get the activity itself and use the static accessors to read or replace its private state, such
 * as the posted form data, cart, amount, language and selected bank. A separate path fetches a
 * file through DownloadManager into a DaQuMarket folder, while a thread running
 * CheckOutProgressTicker and the activity's CheckOutProgressHandler can poll getDownloadProgress.
 * A single ProgressDialog field is shared by showProgress and hideProgress.
 */
package com.fenrebex.daqu.market.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.utils.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.ApiConstants;
import unnamed.AppConstants;
import unnamed.CartStore;
import unnamed.CheckOutConfirmListener;
import unnamed.CheckOutDismissListener;
import unnamed.CheckOutProgressHandler;
import unnamed.CheckOutProgressTicker;
import unnamed.FormPoster;
import unnamed.OrderSubmitTask;
import unnamed.PriceFormatter;
import unnamed.StorageUtils;

public class CheckOutActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleTextView;
	private Button backButton, submitButton, checkoutButton;
	private TextView grandTotalTextView;
	private EditText commentEditText;
	private ImageView receiptImageView;

	private CartStore cartManager;
	private ArrayList cartItems = null;

	private RadioButton bankRadioButton1, bankRadioButton2, bankRadioButton3;

	private FormPoster orderData;
	private String orderAmount;
	private String shippingOption;
	private PriceFormatter priceFormatter;
	private String selectedBankName;
	private String languageCode;
	private SharedPreferences prefs;

	private String[] receiptFieldNames = new String[] { "bank_receipt" };

	private DownloadManager downloadManager;
	private long downloadId;
	private String downloadDirectory;
	private String storagePath;
	private File storageDirectory = null;
	private Thread downloadThread;
	private ProgressDialog progressDialog;
	/**
	 * Built when the activity instance is created, so getHandler never returns null.
	 */
	private Handler handler = new CheckOutProgressHandler(this);

	// Static accessors used by the helper classes
	public static void setOrderData(CheckOutActivity activity, FormPoster orderData) {
		activity.orderData = orderData;
	}

	public static FormPoster getOrderData(CheckOutActivity activity) {
		return activity.orderData;
	}

	public static CartStore getCartManager(CheckOutActivity activity) {
		return activity.cartManager;
	}

	public static ArrayList getCartItems(CheckOutActivity activity) {
		return activity.cartItems;
	}

	public static String getOrderAmount(CheckOutActivity activity) {
		return activity.orderAmount;
	}

	public static String getShippingOption(CheckOutActivity activity) {
		return activity.shippingOption;
	}

	public static String getLanguageCode(CheckOutActivity activity) {
		return activity.languageCode;
	}

	public static String getSelectedBankName(CheckOutActivity activity) {
		return activity.selectedBankName;
	}

	public static Thread getDownloadThread(CheckOutActivity activity) {
		return activity.downloadThread;
	}

	public static void setDownloadThread(CheckOutActivity activity, Thread thread) {
		activity.downloadThread = thread;
	}

	@Override
	protected void onResume() {
		super.onResume();
		setLocale(AppConstants.getSelectedLanguage(getApplicationContext()));
	}

	/**
	 * Overwrites the locale in the shared Resources configuration, so getString calls made
	 * afterwards resolve in that language.
	 */
	public void setLocale(String lang) {
		Locale locale = new Locale(lang);
		Resources resources = getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		Configuration configuration = resources.getConfiguration();
		configuration.locale = locale;
		resources.updateConfiguration(configuration, dm);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkout);
		initViews();
		bindClickListeners();
		// Must run after bindClickListeners: the simulated click reaches onClick and sets
		// selectedBankName to the second bank, which would otherwise stay null until the user taps
		// the button.
		bankRadioButton2.performClick();
	}

	private void bindClickListeners() {

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		checkoutButton.setOnClickListener(this);
		// Only the second bank button gets the listener; it is the only one left visible and
		// enabled in initViews.
		bankRadioButton2.setOnClickListener(this);
	}

	private void initViews() {

		priceFormatter = new PriceFormatter(getApplicationContext());
		prefs = getSharedPreferences("myPref", Context.MODE_PRIVATE);
		// Falls back to "6" when no language code has been stored under this key.
		languageCode = prefs.getString("Language Code", "6");
		orderAmount = getIntent().getExtras().getString(AppConstants.totalAmountLabel);
		shippingOption = getIntent().getExtras().getString(AppConstants.shippingOptionLabel);
		orderAmount = "" + Float.valueOf(orderAmount).floatValue();

		titleTextView = (TextView) findViewById(R.id.title_header);
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.backarrow, 0, R.drawable.icon, 0);
		titleTextView.setText(getResources().getString(R.string.checkout_activity_title));
		submitButton = (Button) findViewById(R.id.rightButton);
		submitButton.setText(getResources().getString(R.string.submit_btn_text));
		grandTotalTextView = (TextView) findViewById(R.id.grandTotalTextView);
		checkoutButton = (Button) findViewById(R.id.checkoutButton);
		checkoutButton.setText(getResources().getString(R.string.checkout_btn));
		commentEditText = (EditText) findViewById(R.id.commentEditText);
		receiptImageView = (ImageView) findViewById(R.id.receiptImageView);
		cartManager = new CartStore();
		cartItems = cartManager.getCartItems(getApplicationContext());

		bankRadioButton1 = (RadioButton) findViewById(R.id.radioButton1);
		bankRadioButton1.setVisibility(View.GONE);
		bankRadioButton2 = (RadioButton) findViewById(R.id.radioButton2);
		bankRadioButton3 = (RadioButton) findViewById(R.id.radioButton3);
		bankRadioButton3.setVisibility(View.GONE);

		bankRadioButton1.setText(getResources().getString(R.string.bank_name1) + "\n"
				+ getResources().getString(R.string.account_holder1) + "\n" + getResources().getString(R.string.account_no1));

		bankRadioButton1.setEnabled(false);

		bankRadioButton2.setText(getResources().getString(R.string.bank_name5) + "\n"
				+ getResources().getString(R.string.account_holder5) + "\n" + getResources().getString(R.string.account_no5));

		bankRadioButton2.setEnabled(true);
		// Checked here as well so the button appears selected before the performClick in onCreate.
		bankRadioButton2.setChecked(true);

		bankRadioButton3.setText(getResources().getString(R.string.bank_name3) + "\n"
				+ getResources().getString(R.string.account_holder3) + "\n" + getResources().getString(R.string.account_no3));

		bankRadioButton3.setEnabled(false);

		String formattedGrandTotal = priceFormatter.formatPriceOrFree(Float.valueOf(orderAmount));

		grandTotalTextView.setText(formattedGrandTotal);
	}

	@Override
	public void onClick(View v) {
		// The header submit button and the checkout button both lead to the same submitOrder call.
		if (v.getId() == R.id.backButton) {
			finish();
		} else if (v.getId() == R.id.rightButton) {
			submitOrder();
		} else if (v.getId() == R.id.checkoutButton) {
			submitOrder();
		} else if (v.getId() == R.id.radioButton1) {
			selectedBankName = getResources().getString(R.string.selected_bank_name1);
		} else if (v.getId() == R.id.radioButton2) {
			selectedBankName = getResources().getString(R.string.selected_bank_name5);
		} else if (v.getId() == R.id.radioButton3) {
			selectedBankName = getResources().getString(R.string.selected_bank_name3);
		}
	}

	private void submitOrder() {
		// Every tap creates and starts a new task.
		OrderSubmitTask orderTask = new OrderSubmitTask(this);
		orderTask.execute();
	}

	public static void showAlert(CheckOutActivity activity, String title, String message) {
		// Lets helper classes open the dialog, since the instance method is private.
		activity.showAlert(title, message);
	}

	private void showAlert(String title, String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(title);
		alert.setMessage(message);
		// Differs from showFinishAlert only in the listener attached to the OK button.
		alert.setPositiveButton(android.R.string.ok, new CheckOutDismissListener(this));
		alert.create().show();
		return;
	}

	@SuppressLint("InlinedApi")
	public void startDownload(final String url, String name) {
		// Sets storagePath, which becomes null if no storage directory can be resolved.
		updateStoragePath();
		downloadDirectory = storagePath;

		String downloadUrl = ApiConstants.downloadUrl + url;
		// Drops the last extension, so "manual.pdf" becomes "manual"; a name with no dot makes
		// lastIndexOf return -1 and substring throw.
		String fileName = name.substring(0, name.lastIndexOf("."));
		String filePathFull = downloadDirectory + "/DaQuMarket/" + fileName;

		File outputFileCheck = new File(filePathFull);
		// Deletes any earlier copy so the download writes a fresh file.
		if (outputFileCheck.exists()) {
			outputFileCheck.delete();
		}

		// Still true only if the delete succeeded; if the old file could not be removed, nothing
		// is enqueued.
		if (!outputFileCheck.exists()) {
			downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
			Uri downloadUri = Uri.parse(downloadUrl);
			DownloadManager.Request request = new DownloadManager.Request(downloadUri);
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
			request.setAllowedOverRoaming(false);
			request.setTitle("Download");

			// setNotificationVisibility and VISIBILITY_VISIBLE_NOTIFY_COMPLETED exist only from
			// API 11.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			}

			// With external storage mounted the file goes to a public DaQuMarket folder, otherwise
			// to the app's own external files folder under the same name.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				request.setDestinationInExternalPublicDir("DaQuMarket", fileName);
			} else {
				request.setDestinationInExternalFilesDir(getApplicationContext(), "DaQuMarket", fileName);
			}
			downloadDirectory = downloadDirectory + "/DaQuMarket" + "/";
			// The returned id is what getDownloadProgress filters on, so it must be stored before
			// the progress thread starts.
			downloadId = downloadManager.enqueue(request);

			CheckOutProgressTicker ticker = new CheckOutProgressTicker(this);
			// The thread reference is kept so helpers can read or replace it through the static
			// accessors.
			downloadThread = new Thread(ticker);
			downloadThread.start();
		}
	}

	public static Handler getHandler(CheckOutActivity activity) {
		return activity.handler;
	}

	public int getDownloadProgress() {
		long bytesDownloaded = 0;
		long bytesTotal = 0;
		int progress = 0;

		try {
			// Uses the manager and id set by startDownload; before any download the manager is
			// null, and the resulting exception is caught and 0 is returned.
			DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
			Cursor c = downloadManager.query(query);
			if (c.moveToFirst()) {
				bytesDownloaded = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				bytesTotal = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
			}
			c.close();

			// Integer percentage, for example 512 bytes of 2048 gives 25. If the cursor had no row
			// or the total is 0, the division by zero is caught and 0 is returned.
			progress = (int) (bytesDownloaded * 100l / bytesTotal);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return progress;
	}

	public void updateStoragePath() {

		try {
			File currentFile = getStorageFile();
			// If no directory was resolved, getStorageFile fails on a null file, and the catch
			// below leaves storagePath null.
			storagePath = currentFile.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			storagePath = null;
		}
	}

	private File getStorageFile() {

		File externalEbookStorage = resolveStorageDirectory();
		storagePath = externalEbookStorage.getAbsolutePath();

		return externalEbookStorage;
	}

	private File resolveStorageDirectory() {
		File currentStorageDir = createStorageDirectory();
		return currentStorageDir;
	}

	private File createStorageDirectory() {

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

			storageDirectory = Environment.getExternalStorageDirectory();
			if (storageDirectory != null) {
				// mkdirs returns false when the directory already exists, so exists is checked
				// before giving up and returning null.
				if (!storageDirectory.mkdirs()) {
					if (!storageDirectory.exists()) {
						return null;
					}
				}
			}
		} else {
			// Used when external storage is not mounted; a null result from the helper is returned
			// as is.
			storageDirectory = StorageUtils.getInternalStorageDirectory(getApplicationContext());
			if (storageDirectory != null) {
				if (!storageDirectory.mkdirs()) {
					if (!storageDirectory.exists()) {
						return null;
					}
				}
			}
		}

		return storageDirectory;
	}

	public static void showFinishAlert(CheckOutActivity activity, String title, String message) {
		activity.showFinishAlert(title, message);
	}

	private void showFinishAlert(String title, String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(title);
		alert.setMessage(message);
		// The OK button gets CheckOutConfirmListener rather than the dismiss listener used by
		// showAlert.
		alert.setPositiveButton(android.R.string.ok, new CheckOutConfirmListener(this));
		alert.create().show();
		return;
	}

	public static void showProgress(CheckOutActivity activity) {
		activity.showProgress();
	}

	/**
	 * A dialog is made when none is assigned and shown if not visible. hideProgress clears the
	 * field, so a later show makes a new one.
	 */
	private void showProgress() {
		try {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			}
			// Avoids calling show again on a dialog that is already visible; a failure while
			// showing is swallowed.
			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.setMessage(getResources().getString(R.string.please_wait));
				progressDialog.show();
			}
		} catch (Exception ex) {
		}
	}

	public static void hideProgress(CheckOutActivity activity) {
		activity.hideProgress();
	}

	private void hideProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				// Clearing the field lets the next showProgress build a new dialog instead of
				// reusing a dismissed one.
				progressDialog = null;
			}
		} catch (Exception ex) {
		}
	}
}
