/*
 * Holds app-wide static settings: two date formats, an email regex, the database file name and
 * version, language codes, and the string labels and keys the app uses for its values. The two
 * language methods share the private SharedPreferences file "myPref" and the key
 * "selectedLanguage", so a value written by saveSelectedLanguage is what getSelectedLanguage later
 * returns. Before any save, getSelectedLanguage returns "in".
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AppConstants {
	/**
	 * The locale is fixed to English so digits and separators come out the same on every device;
	 * HH gives a 24-hour clock, and the second format adds milliseconds after a dot.
	 */
	public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH); 
	public static SimpleDateFormat dateTimeMillisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH); 
	/**
	 * Accepts 1 to 256 letters, digits or + . _ % - before the @. After it comes a label that
	 * starts with a letter or digit, then one or more dot-separated labels of the same shape.
	 */
	public static String emailPattern = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
	// Database settings - databaseVersion is used for determining onCreate and onUpgrade
	// the if databaseVersion isn't increased the onCreate/onUpgrade methods won't be called
	public static String databaseName = "daqumarket2.sqlite";
	public static int databaseVersion = 2;

	public static int codeOne = 1;
	public static int codeTwo = 2;
	public static int codeThree = 3;

	// Languages 
	public static String englishLanguageCode = "en";
	public static String indonesianLanguageCode = "id";

	// Enable debugging
	public static boolean debugEnabled = false;

	// Labels
	public static String arraylistLabel = "Arraylist";
	public static String reviewArraylistLabel = "Review Arraylist";
	public static String productIdLabel = "Product Id";
	public static String categoryIdLabel = "Category Id";
	public static String categoryNameLabel = "Category Name";
	public static String activityNameLabel = "Activity Name";
	public static String totalAmountLabel = "Total Amount";
	public static String shippingAmountLabel = "Shipping Amount";
	public static String shippingOptionLabel = "Shipping Option";
	public static String countryLabel = "Country";
	public static String countryIdKey = "countryId";
	public static String countryNameKey = "countryName";
	public static String zoneLabel = "Zone";
	public static String zoneIdKey = "zoneid";
	public static String zoneNameKey = "zoneName";
	public static String orderIdKey = "OrderId";
	public static String productOrderKey = "ProductOrder";
	public static String userIdKey = "userId";
	public static String productIdKey = "productId";
	public static String productNameKey = "productName";
	public static String productImageKey = "productImage";
	public static String productPriceKey = "productPrice";
	public static String productOrderCountKey = "productOrderCount";
	public static String productCategoryKey = "productCategory";
	public static String productShippingKey = "productShipping";
	public static String favoriteLabel = "Favorite";
	
	public static void saveSelectedLanguage(Context context, String selectedLanguage) {
		SharedPreferences settings = context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString("selectedLanguage", selectedLanguage);
		// commit writes synchronously, so the value is stored before the method returns; its
		// boolean result is ignored here.
		editor.commit();
	}

	public static String getSelectedLanguage(Context context) {
		SharedPreferences settings = context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
		return settings.getString("selectedLanguage", "in");
	}
	
}
