/*
 * Collects the proof of a bank transfer for an order and shows the receipt photo before it is
 * sent. The form holds the sender, account, amount, comment, a date from a picker and a receipt
 * image from the camera or the gallery. Listener and task classes elsewhere read and write the
 * private state through the static accessors. ReceiptSubmitTask is started on submit.
 * onActivityResult resolves the chosen image to a file, turns it upright, downsamples it to about
 * the screen width and stores its path in imagePath. A separate path enqueues a DownloadManager
 * request and lets a ticker thread poll getDownloadProgress.
 */
package com.fenrebex.daqu.market.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.model.Product;
import com.fenrebex.daqu.market.utils.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import unnamed.ApiConstants;
import unnamed.AppConstants;
import unnamed.CartStore;
import unnamed.ConfirmDateSetListener;
import unnamed.ConfirmDismissListener;
import unnamed.ReceiptCameraListener;
import unnamed.ConfirmProgressHandler;
import unnamed.ConfirmProgressTicker;
import unnamed.DatePickerFragment;
import unnamed.ConfirmAlertDismissListener;
import unnamed.HttpUtils;
import unnamed.OrderSubmittedClickListener;
import unnamed.PicturesStorageDirectory;
import unnamed.ReceiptImagePickListener;
import unnamed.ReceiptSubmitTask;

/**
 * Payment confirmation of an order: the bank transfer's details, its date and a photo of the
 * receipt are sent to the shop server.
 */
public class ConfirmActivity extends BaseActivity implements View.OnClickListener {

	private EditText senderNameEditText, accountNumberEditText, amountEditText, commentEditText;
	private Button payDateButton;
	private ImageView receiptImageView;
	private Dialog photoChoiceDialog;
	private String orderId;
	private String selectedBankName;
	/**
	 * Stays "" until a date is picked, so getDateText returns "" when the user never opened the
	 * picker.
	 */
	private String dateText = "";
	private int pickedYear, pickedMonth, pickedDay;
	/**
	 * A single field name, returned through getReceiptFields; the array itself is handed out, not
	 * a copy.
	 */
	private String[] receiptFields = new String[] { "bank_receipt" };
	private CartStore cartStore = new CartStore();
	private ArrayList<Product> cartItems;
	private ProgressDialog progressDialog;

	private DownloadManager downloadManager;
	private long downloadId;
	private Thread downloadThread;
	/**
	 * Created with the activity and exposed to the ticker side through getDownloadHandler.
	 */
	private Handler handler = new ConfirmProgressHandler(this);

	/**
	 * These static accessors give the helper classes the live fields. EditTexts are read at the
	 * moment of the call, so a task sees whatever the user has typed by then.
	 */
	public static ArrayList<Product> getCartItems(ConfirmActivity activity) {
		return activity.cartItems;
	}

	public static CartStore getCartStore(ConfirmActivity activity) {
		return activity.cartStore;
	}

	public static EditText getSenderNameEdit(ConfirmActivity activity) {
		return activity.senderNameEditText;
	}

	public static EditText getAccountNumberEdit(ConfirmActivity activity) {
		return activity.accountNumberEditText;
	}

	public static EditText getAmountEdit(ConfirmActivity activity) {
		return activity.amountEditText;
	}

	public static EditText getCommentEdit(ConfirmActivity activity) {
		return activity.commentEditText;
	}

	public static String getDateText(ConfirmActivity activity) {
		return activity.dateText;
	}

	public static String getOrderId(ConfirmActivity activity) {
		return activity.orderId;
	}

	public static String getSelectedBankName(ConfirmActivity activity) {
		return activity.selectedBankName;
	}

	public static String getImagePath(ConfirmActivity activity) {
		return activity.imagePath;
	}

	public static String[] getReceiptFields(ConfirmActivity activity) {
		return activity.receiptFields;
	}

	public static Dialog getPhotoChoiceDialog(ConfirmActivity activity) {
		return activity.photoChoiceDialog;
	}

	public static Thread getDownloadThread(ConfirmActivity activity) {
		return activity.downloadThread;
	}

	public static void setDownloadThread(ConfirmActivity activity, Thread thread) {
		activity.downloadThread = thread;
	}

	public static Handler getDownloadHandler(ConfirmActivity activity) {
		return activity.handler;
	}

	public static void setPickedYear(ConfirmActivity activity, int year) {
		activity.pickedYear = year;
	}

	public static void setPickedMonth(ConfirmActivity activity, int month) {
		activity.pickedMonth = month;
	}

	public static void setPickedDay(ConfirmActivity activity, int day) {
		activity.pickedDay = day;
	}

	/**
	 * The picker's month is 0-based; the date is sent as yyyy-MM-dd.
	 */
	public static void refreshDateLabel(ConfirmActivity activity) {
		// For example, pickedMonth 0 and pickedDay 7 end in "-01-07". The year is padded to four
		// digits.
		activity.dateText = String.format("%04d-%02d-%02d", activity.pickedYear, activity.pickedMonth + 1, activity.pickedDay);
		activity.payDateButton.setText(activity.dateText);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm);

		// Null when the starting intent carries no order id. It is passed on unchanged through
		// getOrderId.
		orderId = getIntent().getStringExtra(AppConstants.orderIdKey);
		cartItems = cartStore.getCartItems(getApplicationContext());

		showHeader(this, R.string.confirm_activity_title);

		senderNameEditText = (EditText) findViewById(R.id.senderNameEditText);
		accountNumberEditText = (EditText) findViewById(R.id.accountNumberEditText);
		amountEditText = (EditText) findViewById(R.id.amountEditText);
		// Prefilled with the total handed in by the starting screen; the user can still edit it.
		amountEditText.setText(getIntent().getStringExtra(AppConstants.totalAmountLabel));
		commentEditText = (EditText) findViewById(R.id.commentEditText);
		payDateButton = (Button) findViewById(R.id.payDateButton);
		payDateButton.setOnClickListener(this);
		receiptImageView = (ImageView) findViewById(R.id.receiptImageView);
		findViewById(R.id.chooseReceiptButton).setOnClickListener(this);
		findViewById(R.id.submitButton).setOnClickListener(this);

		// As at checkout, only the second bank is offered.
		findViewById(R.id.radioButton1).setVisibility(View.GONE);
		findViewById(R.id.radioButton3).setVisibility(View.GONE);
		RadioButton bankRadioButton = (RadioButton) findViewById(R.id.radioButton2);
		bankRadioButton.setText(getResources().getString(R.string.bank_name5) + "\n"
				+ getResources().getString(R.string.account_holder5) + "\n" + getResources().getString(R.string.account_no5));
		bankRadioButton.setOnClickListener(this);
		bankRadioButton.setChecked(true);
		// setChecked alone does not call the click listener. performClick runs onClick for
		// radioButton2, so selectedBankName is set before the user touches anything.
		bankRadioButton.performClick();
	}

	@Override
	public void onClick(View v) {
		// The back button is wired to this listener by showHeader in onCreate.
		if (v.getId() == R.id.backButton) {
			finish();
		} else if (v.getId() == R.id.radioButton2) {
			selectedBankName = getResources().getString(R.string.selected_bank_name5);
		} else if (v.getId() == R.id.payDateButton) {
			DatePickerFragment datePicker = new DatePickerFragment();
			datePicker.setDateSetListener(new ConfirmDateSetListener(this));
			datePicker.show(getFragmentManager(), "datePicker");
		} else if (v.getId() == R.id.chooseReceiptButton) {
			photoChoiceDialog = new Dialog(this);
			photoChoiceDialog.setContentView(R.layout.photo_choice);
			photoChoiceDialog.findViewById(R.id.cameraButton).setOnClickListener(new ReceiptCameraListener(this));
			photoChoiceDialog.findViewById(R.id.galleryButton).setOnClickListener(new ReceiptImagePickListener(this));
			photoChoiceDialog.findViewById(R.id.cancelButton).setOnClickListener(new ConfirmDismissListener(this));
			photoChoiceDialog.show();
		} else if (v.getId() == R.id.submitButton) {
			// Takes no arguments; the task pulls every form value through the static accessors
			// when it runs.
			new ReceiptSubmitTask(this).execute(new Uri[0]);
		}
	}

	public void launchCamera() {
		// The name is IMG_ plus the current milliseconds plus .jpg, so each capture gets a new
		// file.
		cameraImageFile = new PicturesStorageDirectory().resolveFile(FILE_PREFIX + System.currentTimeMillis() + FILE_EXTENSION);
		// Creates the folder if needed, so the camera app can write into it.
		cameraImageFile.getParentFile().mkdirs();
		cameraImageUri = Uri.fromFile(cameraImageFile);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the full-size image to this file. onActivityResult
		// then looks for that file rather than reading the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * Downloads a bought file from the shop server to the public DaQuMarket folder; the ticker
	 * thread reports the progress until it reaches 100.
	 */
	public void startDownload(String url, String name) {
		downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(ApiConstants.downloadUrl + url));
		request.setTitle("Download");
		// The saved file is the name without its last extension, so "report.pdf" is stored as
		// "report". The name must contain a dot, or lastIndexOf returns -1 and substring throws.
		request.setDestinationInExternalPublicDir("DaQuMarket", name.substring(0, name.lastIndexOf(".")));
		downloadId = downloadManager.enqueue(request);
		// The ticker thread is kept in downloadThread so the helpers can reach it through
		// get/setDownloadThread.
		downloadThread = new Thread(new ConfirmProgressTicker(this));
		downloadThread.start();
	}

	public int getDownloadProgress() {
		int progress = 0;
		try {
			Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
			if (c.moveToFirst()) {
				// Worked in long arithmetic: 512 of 2048 bytes gives 51200 / 2048 = 25. A total of
				// 0 throws ArithmeticException, and a call before startDownload throws
				// NullPointerException. The catch turns both into a progress of 0.
				progress = (int) (c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)) * 100l
						/ c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)));
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return progress;
	}

	public static void showProgress(ConfirmActivity activity) {
		// Does nothing when no dialog exists, and never shows the same dialog twice.
		if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
			activity.progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
			activity.progressDialog.show();
		}
	}

	public static void hideProgress(ConfirmActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			// Clearing the field makes a second hideProgress a no-op.
			activity.progressDialog = null;
		}
	}

	public static void displayAlert(ConfirmActivity activity, String title, String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle(title);
		alert.setMessage(message);
		// Differs from displayMessage only in the OK listener: this one uses
		// OrderSubmittedClickListener.
		alert.setPositiveButton(android.R.string.ok, new OrderSubmittedClickListener(activity));
		alert.create().show();
	}

	public static void displayMessage(ConfirmActivity activity, String title, String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle(title);
		alert.setMessage(message);
		alert.setPositiveButton(android.R.string.ok, new ConfirmAlertDismissListener(activity));
		alert.create().show();
	}

	/**
	 * The request codes tell onActivityResult whether a result came from the camera or the
	 * gallery.
	 */
	private final int REQUEST_CAMERA = 1;
	private final int REQUEST_GALLERY = 2;
	private final String FILE_PREFIX = "IMG_";
	private final String FILE_EXTENSION = ".jpg";
	private String imagePath;
	private String photoPath;
	private Uri cameraImageUri;
	private File cameraImageFile;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_CAMERA) {

			// The camera branch ignores resultCode and goes on only if the output file exists. A
			// capture that wrote nothing leaves the view unchanged.
			if (cameraImageFile != null && cameraImageFile.exists()) {
				photoPath = cameraImageFile.getAbsolutePath();
				// imagePath is what getImagePath hands to the submit side; photoPath keeps the
				// camera file.
				imagePath = photoPath;
				try {
					String logMessage = "";

					// notify observers that the captured image has changed
					getContentResolver().notifyChange(cameraImageUri, null);

					int orientation = 0;
					ExifInterface exif = new ExifInterface(photoPath);
					int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
					// Only the three plain rotations map to degrees. Every other EXIF value,
					// including flips, leaves 0, so no rotation is applied.
					switch (exifOrientation) {

					case ExifInterface.ORIENTATION_ROTATE_90:
						orientation = 90;
						break;

					case ExifInterface.ORIENTATION_ROTATE_180:
						orientation = 180;
						break;

					case ExifInterface.ORIENTATION_ROTATE_270:
						orientation = 270;
						break;
					}

					File cameraImage = null;

					if (!TextUtils.isEmpty(photoPath)) {
						cameraImage = new File(photoPath);
						setResult(RESULT_OK);
					} else {
						// copy the image content into a cache file
						InputStream inputStream = getContentResolver().openInputStream(cameraImageUri);
						System.gc();

						OutputStream outputStream = null;
						try {
							// The cache file is named by the MD5 of the URI path, so the same
							// source always maps to, and overwrites, the same file.
							cameraImage = new File(getCacheDir(), HttpUtils.computeMd5(cameraImageUri.getPath()));
							outputStream = new FileOutputStream(cameraImage);

							byte[] buffer = new byte[1024];
							int bytesRead = 0;
							while (true) {
								bytesRead = inputStream.read(buffer);
								if (bytesRead == -1) // end of file
									break;

								outputStream.write(buffer, 0, bytesRead);
							}

							outputStream.flush();
							logMessage += "New File created at: " + cameraImage.getPath() + "\n";

						} catch (Exception ex) {
							logMessage += "Exception at creating new file from data: " + ex.getMessage() + "\n";
							ex.printStackTrace();
						}

						finally {
							if (outputStream != null) {
								outputStream.close();
							}
							if (inputStream != null) {
								inputStream.close();
							}
						}
					}

					// A null return from loadRotatedImageBytes makes bytes.length throw. The outer
					// catch then sets RESULT_CANCELED and leaves the image view unchanged.
					byte[] bytes = loadRotatedImageBytes(cameraImage, orientation, logMessage);
					Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);

					// The view's minimum size is set to the whole display, so the preview takes at
					// least the screen.
					receiptImageView.setMinimumHeight(dm.heightPixels);
					receiptImageView.setMinimumWidth(dm.widthPixels);
					receiptImageView.setImageBitmap(bitmap);
				} catch (Exception ex) {
					setResult(RESULT_CANCELED);

					String logMessage = "Activity.RESULT_CANCELED : Exception : " + ex.getMessage() + " \n";
					ex.printStackTrace();
				}
			}
		} else if (requestCode == REQUEST_GALLERY) {
			// data is null when the picker is left without a choice, and then nothing changes.
			if (data != null) {
				try {
					String logMessage = ""; // log message status of task
					Uri selectedImage = data.getData();
					int orientation = 0;
					String[] orientationColumn = { MediaStore.Images.ImageColumns.ORIENTATION };
					// MediaStore stores the rotation in degrees, so the value is used directly. A
					// null cursor leaves 0.
					Cursor c = getContentResolver().query(selectedImage, orientationColumn, null, null, null);
					if (c != null) {
						c.moveToFirst();
						int columnIndex = c.getColumnIndex(orientationColumn[0]);
						orientation = c.getInt(columnIndex);
						c.close();
					}

					logMessage += "Image File path from Gallery orientation: " + orientation + "\n";
					// Returns "" when the URI has no readable DATA column. TextUtils.isEmpty also
					// treats a null path as empty, and either case leads to the cache copy below.
					imagePath = getPathFromUri(selectedImage);
					logMessage += "Image File path from Gallery: " + imagePath + "\n";
					File selectedImageFile = null;
					if (!TextUtils.isEmpty(imagePath)) {
						selectedImageFile = new File(imagePath);
						setResult(RESULT_OK);
					}

					else {

						InputStream inputStream = getContentResolver().openInputStream(selectedImage);
						System.gc();
						OutputStream outputStream = null;
						try {
							selectedImageFile = new File(getCacheDir(), HttpUtils.computeMd5(selectedImage.getPath()));
							// imagePath is pointed at the cache copy so the submit side gets a
							// file it can open.
							imagePath = selectedImageFile.getAbsolutePath();
							outputStream = new FileOutputStream(selectedImageFile);

							byte[] buffer = new byte[1024];
							int bytesRead = 0;
							while (true) {
								bytesRead = inputStream.read(buffer);
								if (bytesRead == -1) // end of file
									break;

								outputStream.write(buffer, 0, bytesRead);
							}

							outputStream.flush();
							logMessage += "New File created at: " + selectedImageFile.getPath() + "\n";

						} catch (Exception ex) {
							logMessage += "Exception at creating new file from data: " + ex.getMessage() + "\n";
							ex.printStackTrace();
						}

						finally {
							if (outputStream != null) {
								outputStream.close();
							}
							if (inputStream != null) {
								inputStream.close();
							}
						}
					}
					byte[] bytes = loadRotatedImageBytes(selectedImageFile, orientation, logMessage);

					Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);

					receiptImageView.setMinimumHeight(dm.heightPixels);
					receiptImageView.setMinimumWidth(dm.widthPixels);
					receiptImageView.setImageBitmap(bitmap);

				} catch (Exception ex) {
					ex.printStackTrace();
					setResult(RESULT_CANCELED);

					String logMessage = "Activity.RESULT_CANCELED : Exception : " + ex.getMessage() + " \n";
				}
			}
		}
	}

	/**
	 * Returns the image as full-quality JPEG bytes, turned by orientation degrees. It returns null
	 * if the file cannot be decoded or processed.
	 */
	private byte[] loadRotatedImageBytes(File receipt, int orientation, String logMessage) throws IOException {
		logMessage += "Get byte[] from file \n";
		byte[] bytes = null;
		RandomAccessFile f = new RandomAccessFile(receipt, "r");
		try {
			long longlength = f.length();
			int length = (int) longlength;
			// A file of 2 GB or more no longer fits an int, so the cast changes the value and the
			// mismatch is rejected.
			if (length != longlength)
				throw new IOException("File size >= 2 GB");

			// Decode the image, rotate it if needed and return it as JPEG bytes
			System.gc();
			byte[] data = new byte[length];
			// Returns null if the file cannot be opened. The next line then throws, and the catch
			// returns null.
			Bitmap bmp = decodeSampledBitmap(receipt);

			int height = bmp.getHeight();
			int width = bmp.getWidth();

			Matrix matrix = new Matrix();

			if (orientation != 0) {
				matrix.postRotate(orientation);
				// For 90 or 270 degrees the new bitmap has width and height swapped. The source is
				// recycled right away to free its pixels.
				Bitmap rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
				bmp.recycle();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Quality 100 is the highest JPEG quality. The result is always re-encoded, even
				// when no rotation is needed.
				rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				bytes = out.toByteArray();
				rotatedBitmap.recycle();
			} else {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
				bytes = out.toByteArray();
				bmp.recycle();
			}
		} catch (Exception ex) {
			logMessage += "Exception at read byte[] from Gallery file: " + ex.getMessage() + " \n";
			return null;
		} finally {
			f.close();
		}
		return bytes;
	}

	/**
	 * Decodes in two passes: the first reads only the size, the second decodes at a power-of-two
	 * reduction.
	 */
	private Bitmap decodeSampledBitmap(File imageFile) {

		Bitmap bmp = null;
		try {
			BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
			boundsOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new FileInputStream(imageFile), null, boundsOptions);

			// The target is the screen width in pixels, used for both sides.
			final int REQUIRED_SIZE = getResources().getDisplayMetrics().widthPixels;
			int width_tmp = boundsOptions.outWidth, height_tmp = boundsOptions.outHeight;
			int scale = 1;
			while (true) {
				// Stops before either side would drop below the target. For a 4000x3000 image on a
				// 1080-pixel screen: at scale 1 halving gives 2000x1500, so scale becomes 2.
				// Halving again gives 1000x750, which is under 1080, so the image is decoded at
				// 2000x1500. If the bounds are unknown, outWidth is -1 and the loop ends at scale
				// 1.
				if (width_tmp / scale / 2 < REQUIRED_SIZE || height_tmp / scale / 2 < REQUIRED_SIZE) {
					break;
				}
				scale *= 2;
			}

			BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
			sampleOptions.inSampleSize = scale;
			bmp = BitmapFactory.decodeStream(new FileInputStream(imageFile), null, sampleOptions);
		} catch (FileNotFoundException e) {
		}

		return bmp;
	}

	private String getPathFromUri(Uri selectedImage) {
		String path = "";
		try {
			// Queries every column and reads DATA. A null cursor, an empty cursor or a missing
			// column throws, and the catch leaves the result "".
			Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			path = cursor.getString(columnIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}
}
