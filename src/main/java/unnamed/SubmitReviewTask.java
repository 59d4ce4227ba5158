/*
 * Sends the user's review and rating for the product on the detail screen as a GET request, then
 * reloads the product details. The author name and customer id come from saved preferences, and
 * the text and rating from the activity. When the request finishes, progress is dismissed and a
 * new LoadProductDetailsTask is started.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import com.fenrebex.daqu.market.app.ProductDetailActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SubmitReviewTask extends AsyncTask<Uri, Void, Void> {
	final ProductDetailActivity activity;
	private String response;

	public SubmitReviewTask(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {		
		super.onPreExecute();
		ProductDetailActivity.showProgress(activity);
	}
	
	@Override
	protected Void doInBackground(Uri... uri) {
		String reviewText = ProductDetailActivity.getUserReviewText(activity);
		String userId = ProductDetailActivity.getPreferences(activity).getString("userID", "");
		// Missing names fall back to empty strings, so the author can be a single space.
		String firstName = ProductDetailActivity.getPreferences(activity).getString("userFirstName", "");
		String lastName = ProductDetailActivity.getPreferences(activity).getString("userLastName", "");
		String authorName = firstName + " " + lastName;
		String url;
		try {
			// Author and text are UTF-8 encoded; product id, customer id and rating are inserted
			// as given.
			url = ApiConstants.apiGetUrl + ApiConstants.writeReviewAction + "&product_id=" + ProductDetailActivity.getProduct(activity).getProductId() + "&author="+URLEncoder.encode(authorName, "UTF-8")+"&customer_id="+userId+"&text="+URLEncoder.encode(reviewText, "UTF-8")+"&rating="+ProductDetailActivity.getUserRating(activity);
			response = HttpUtils.getUrlContent(activity.getApplicationContext(), url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onPostExecute(Void result) {
		showReviewResult(result);
	}

	protected void showReviewResult(Void result) {
		super.onPostExecute(result);
		ProductDetailActivity.dismissProgress(activity);
		// The reload runs whether or not the request succeeded.
		new LoadProductDetailsTask(activity).execute(new Uri[0]);
	}
}
