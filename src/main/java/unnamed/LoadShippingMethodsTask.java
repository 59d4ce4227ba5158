/*
 * Fetches shipping choices for the current cart on a background thread and shows them on the
 * shipping screen. onPreExecute hides the list and shows progress, doInBackground builds the
 * request and fills the activity's shipping options, and onPostExecute binds a fresh
 * ShippingAdapter, or shows an alert leading to the account screen when there are none. The
 * options list lives in ShippingActivity and is shared by both phases; null there means no
 * shipping is available.
 */
package unnamed;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.app.ShippingActivity;
import com.fenrebex.daqu.market.model.Product;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadShippingMethodsTask extends AsyncTask<Uri, Void, Void> {
	final ShippingActivity activity;

	public LoadShippingMethodsTask(ShippingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {		
		super.onPreExecute();
		ShippingActivity.getShippingListView(activity).setVisibility(View.INVISIBLE);
		ShippingActivity.showProgress(activity);
	}

	@Override
	protected Void doInBackground(Uri... uri) {
		String url;
		String items = "";
		// Builds items as productId-quantity pairs joined by commas; for example, products 42 (qty
		// 2) and 7 (qty 1) give 42-2,7-1, and an empty cart leaves items empty.
		for(int i = 0; i < ShippingActivity.getCartItems(activity).size(); i++) {
			Product product = (Product) ShippingActivity.getCartItems(activity).get(i);
			String productId = product.getProductId();
			int quantity = product.getOrderCount();
			String item = productId + "-" + quantity;
			if(!items.equalsIgnoreCase("")) {
				items = items + "," + item;
			}
			else {
				items = item;
			}
		}

		try {
			// Only the user id is URL-encoded; items is inserted exactly as built.
			url = ApiConstants.shippingUrl + "items=" + items + "&user_id=" + URLEncoder.encode(ShippingActivity.getUserId(activity), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			url = null;
		}

		try {
			String response = HttpUtils.getUrlContent(activity.getApplicationContext(),
					url);
			JSONObject jObject = new JSONObject(response);
			JSONArray jsonArray = jObject.getJSONArray("shipping");
			// An empty shipping array becomes null, so showShippingResult shows the alert; a
			// network or parse failure before this point leaves the previous options value in
			// place.
			if(jsonArray.length() == 0) {
				ShippingActivity.setShippingOptions(activity, null);
			}
			else if(jsonArray.length() > 0) {
				ShippingActivity.setShippingOptions(activity, new ArrayList<ShippingOptions>());
			}
			for(int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				ShippingOptions shippingOption = new ShippingOptions();
				String shippingCode = jsonObject.getString("code");
				String shippingName = jsonObject.getString("name");
				String shippingRate = jsonObject.getString("rate");
				String productsTotalWeight = jsonObject.getString("total weight");
				shippingOption.setShippingCode(shippingCode);
				shippingOption.setShippingName(shippingName);
				shippingOption.setShippingRate(shippingRate);
				shippingOption.setProductsTotalWeight(productsTotalWeight);
				// A missing key in any entry throws and stops the loop, keeping the entries added
				// so far.
				ShippingActivity.getShippingOptions(activity).add(shippingOption);
			}

		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		showShippingResult(result);
	}

	protected void showShippingResult(Void result) {
		ShippingActivity.hideProgress(activity);
		// Null means the server listed no methods; the alert's OK button opens the account screen
		// through OpenAccountListener.
		if(ShippingActivity.getShippingOptions(activity) == null) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
    		alertDialogBuilder.setTitle(R.string.shipping_alert);
    		alertDialogBuilder.setMessage(R.string.message_shipping);    		
    		alertDialogBuilder.setPositiveButton(android.R.string.ok, new OpenAccountListener(this));
    		alertDialogBuilder.create().show();
		}
		else if(ShippingActivity.getShippingOptions(activity) != null) {
			ShippingActivity.getShippingListView(activity).setVisibility(View.VISIBLE);
			ShippingActivity.setShippingAdapter(activity, new ShippingAdapter(activity.getApplicationContext(), ShippingActivity.getShippingOptions(activity)));
			// The selection code is reset to empty before binding; ShippingMethodSelectListener
			// sets it when a row is tapped.
			ShippingActivity.getShippingAdapter(activity).setSelectedShipping("");
			ShippingActivity.getShippingListView(activity).setAdapter(ShippingActivity.getShippingAdapter(activity));
		}
	}
}
