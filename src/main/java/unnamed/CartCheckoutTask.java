/*
 * Submits the cart as an order on a background thread and reports the outcome on the UI thread.
 * The activity's progress indicator is shown before the work starts. The worker then builds a
 * checkout URL from the cart items, the stored user ID, the language and the formatted total, and
 * posts it as a multipart form together with the activity's receipt fields. The raw server reply
 * is kept in a field. Afterwards the progress is hidden, and the reply decides between a success
 * alert, downloads of listed files with an alert, or an error alert.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.app.CartActivity;
import com.fenrebex.daqu.market.model.Product;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class CartCheckoutTask extends AsyncTask<Uri, Void, Void>
{
	final CartActivity activity;
	/**
	 * Server reply written by the worker thread in submitOrder and read in onOrderSubmitted after
	 * the work ends; it stays null if the post throws.
	 */
	private String response;
	
	public CartCheckoutTask(CartActivity _cart)
	{
		super();
		this.activity = _cart;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		CartActivity.showProgress(this.activity);
	}



	@Override
	protected Void doInBackground(Uri... params) {
		this.submitOrder(params);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		this.onOrderSubmitted(result);
	} // onPostExecute()
	
	/**
	 * Runs on the worker thread through doInBackground, so it reads the cart and preferences but
	 * must not touch views.
	 */
	protected void submitOrder(Uri... urls)
	{
		// prepare post parameter 
        ArrayList<BasicNameValuePair> extraPostparams = new ArrayList<BasicNameValuePair>();
        if(TextUtils.isEmpty("") == false){
        	extraPostparams.add(new BasicNameValuePair("bank_receipt", ""));
        }
        
        // prepare string of cart products and their quantities
        String orderProducts = "";
        // Builds a comma-joined list of "id-quantity" pairs; a cart holding product 12 with
        // quantity 2 and product 15 with quantity 1 gives "12-2,15-1".
        for(int i = 0; i < CartActivity.getCartItems(this.activity).size(); i++)
		{
			Product product = (Product)CartActivity.getCartItems(this.activity).get(i);
			
			String productId = product.getProductId();
			int productQty = product.getOrderCount();
			
			String joinedString = productId + "-" + productQty;
			
			// The first pair is taken as is; each later pair is appended after a comma to what was
			// built so far.
			if(orderProducts.equalsIgnoreCase("") == false){
				joinedString = orderProducts + "," + joinedString;
			}
			
			orderProducts = joinedString;
		}
		
        // prepare user ID
        SharedPreferences settings = this.activity.getApplicationContext().getSharedPreferences("myPref", Activity.MODE_PRIVATE);
        // The user ID is read from the "myPref" preferences; when none is stored, the default is
        // what goes into the user_id parameter.
        String userID = settings.getString("userID", "");
        
        // create url
        String url = ApiConstants.apiAddUrl + "action=checkout&language_id=" + URLEncoder.encode(CartActivity.getLanguageCode(this.activity))
				+ "&user_id=" + URLEncoder.encode(userID) + "&items=" + URLEncoder.encode(orderProducts)
						+ "&total_payment=" + URLEncoder.encode(CartActivity.getFormattedTotal(this.activity)) + "&shipping_code=" + URLEncoder.encode("")
						+ "&currency_id=" + 4 + "&transaction_id=" + URLEncoder.encode("") + "&comment=" + URLEncoder.encode("");
		// Any exception from the post, network failures included, is only printed; response then
		// stays null and onOrderSubmitted shows the not-submitted alert.
		try {
	    	this.response = HttpUtils.postMultipartForm(url, extraPostparams, CartActivity.getReceiptFields(this.activity));
	            } catch (Exception e)
	            {
	            	e.printStackTrace();
	            }
	} // submitOrder()
	
	/**
	 * Runs on the UI thread through onPostExecute, so it may hide the progress indicator and show
	 * dialogs.
	 */
	protected void onOrderSubmitted(Void result)
	{
        super.onPostExecute(result);
        
        // remove loading progress
        CartActivity.hideProgress(this.activity);
        
        // TextUtils.isEmpty treats a null reply, left by a failed post, the same as an empty one,
        // so both lead to the not-submitted alert.
        if(!TextUtils.isEmpty(this.response))
        {
        	// A reply containing "done" anywhere in its text counts as success.
        	if(this.response.contains("done")){
        		
        		// parse download ids
        		String[] downloadIds = this.response.split("<>");
        		
        		// The reply is split on "<>" and every part after the first names one download;
        		// "done<>12,a.pdf<>15,b.pdf" downloads a.pdf for product 12 and b.pdf for product
        		// 15, while a reply without "<>" gives one part and no downloads.
        		if(downloadIds.length > 1)
        		{
        			for(int i = 1; i < downloadIds.length; i++)
            		{
            			String id = downloadIds[i];
            			String[] idIndividually = id.split(",");
            			
            			// Element 1 of each part is the file and element 0 the product ID; the
            			// file value is passed as both of downloadFile's name arguments.
            			String file = idIndividually[1];
            			String productId = idIndividually[0];
            			
            			// download the file
            			this.activity.downloadFile(productId, file, file);
            		}	
        		}
        		
        		// When the activity's downloaded-titles list has entries, the alert lists each
        		// title on its own line after the downloading and already-downloaded messages;
        		// otherwise it only says the order was submitted.
        		if(CartActivity.getDownloadedTitles(this.activity).size() > 0)
				{
					String fileString = "";
					for(int i = 0; i < CartActivity.getDownloadedTitles(this.activity).size(); i++)
					{
						fileString = fileString + "\n" + CartActivity.getDownloadedTitles(this.activity).get(i);
					} // for
					CartActivity.showOrderAlert(this.activity, this.activity.getResources().getString(R.string.alert),  (this.activity.getResources().getString(R.string.downloading_files)) + "\n\n" + (this.activity.getResources().getString(R.string.file_already_downloaded)) + fileString);
				}
				else {
					CartActivity.showOrderAlert(this.activity, this.activity.getResources().getString(R.string.alert), this.activity.getResources().getString(R.string.order_submitted));
				}
        	}
        	else {
        		CartActivity.showErrorAlert(this.activity, this.activity.getResources().getString(R.string.alert), this.activity.getResources().getString(R.string.order_not_submitted));
        	}
        }
        else {
        	CartActivity.showErrorAlert(this.activity, this.activity.getResources().getString(R.string.alert), this.activity.getResources().getString(R.string.order_not_submitted));
        }
	} // onOrderSubmitted()
}
