/*
 * Submits the checkout cart as an order in the background and handles the server reply on the UI
 * thread. The background step encodes ordered products as a comma-separated id-count list. It adds
 * the user id from the "myPref" preferences and checkout choices from CheckOutActivity, then posts
 * them to the checkout action through a FormPoster stored on the activity. A reply containing
 * "done" starts a download for each "<>"-separated entry after the first and shows the finish
 * alert. Any other reply, or none, shows an order-not-submitted alert.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.app.CheckOutActivity;
import com.fenrebex.daqu.market.model.Product;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderSubmitTask extends AsyncTask<Uri, Integer, Void> {
    final CheckOutActivity activity;
    /**
     * Server reply; stays null when the post throws, which onOrderSubmitted treats as failure.
     */
    private String response;

    public OrderSubmitTask(CheckOutActivity checkOutActivity) {
		this.activity=checkOutActivity;
	}

	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        
        // Show loading animation
        CheckOutActivity.showProgress(activity);
    }
    
    @Override
    protected Void doInBackground(Uri... params) {
        return submitOrder(params);
    }

    protected Void submitOrder(Uri... params) {
    	String items = "";

		for (int i = 0; i < CheckOutActivity.getCartItems(activity).size(); i++) {
			final Product tempProduct = (Product) CheckOutActivity.getCartItems(activity).get(i);
			String itemId = tempProduct.getProductId();
			int itemCount = tempProduct.getOrderCount();
			// Example: product 12 with count 2 and product 15 with count 1 give "12-2" after the
			// first pass and "12-2,15-1" after the second; counts of zero or less are left out.
			String item = itemId + "-" + itemCount;
			if(itemCount > 0){
				if(!items.equalsIgnoreCase("")){
					item = items + "," + item;
				}
				items = item;
			}
		}
		// The user id falls back to an empty string when none is saved.
		final SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("myPref", Context.MODE_PRIVATE);
		final String userID = prefs.getString("userID", "");
		final List<NameValuePair> postValues = new ArrayList<NameValuePair>();
		postValues.add(new BasicNameValuePair("user_id", userID));
		postValues.add(new BasicNameValuePair("items", items));
		postValues.add(new BasicNameValuePair("total_payment",CheckOutActivity.getOrderAmount(activity)));
		postValues.add(new BasicNameValuePair("language_id", CheckOutActivity.getLanguageCode(activity)));
		postValues.add(new BasicNameValuePair("currency_id", "4"));
		postValues.add(new BasicNameValuePair("transaction_id", CheckOutActivity.getSelectedBankName(activity)));
		
		postValues.add(new BasicNameValuePair("shipping_code", CheckOutActivity.getShippingOption(activity)));
		final String actionUrl = ApiConstants.apiAddUrl + "action=chkout";
		// A new FormPoster is stored on the activity before posting, replacing any earlier one.
		CheckOutActivity.setOrderData(activity, new FormPoster());
		try {
			response = CheckOutActivity.getOrderData(activity).postForm(actionUrl, postValues);	
		} catch (Exception e) {
			// a failed request leaves the response empty
		} 
        return null;
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(Void result) {
        onOrderSubmitted(result);
    }
	   
    protected void onOrderSubmitted(Void result) {
        super.onPostExecute(result);
        
        // Hide loading animation
        CheckOutActivity.hideProgress(activity);
        
        if(!TextUtils.isEmpty(response))
        {
        	if(response.contains("done")) {
        		// Example: "done<>x,f1<>y,f2" splits into "done", "x,f1" and "y,f2"; the trimmed
        		// second comma field of each entry after the first, f1 then f2, is passed as both
        		// download arguments. An entry without a comma has no index 1 and throws.
        		String[] res = response.split("<>");
        		if( res.length > 1){
        			for(int i=1; i<res.length; i++){
        				// the reply's last line ends in the "\n" that FormPoster appends
        				String file = res[i].split(",")[1].trim();
        				
        				activity.startDownload(file, file);
        			}
        		}
                // The finish alert is shown after all downloads have been started.
                CheckOutActivity.showFinishAlert(activity,activity.getResources().getString(R.string.alert),activity.getResources().getString(R.string.order_submitted));
        	}else {
        		CheckOutActivity.showAlert(activity,activity.getResources().getString(R.string.alert),activity.getResources().getString(R.string.order_not_submitted));
        	}
        }       
        else
        {
    		// A null or empty reply, such as after a failed post, is reported the same way as a
    		// reply without "done".
    		CheckOutActivity.showAlert(activity,activity.getResources().getString(R.string.alert),activity.getResources().getString(R.string.order_not_submitted));
        }
    }
}
