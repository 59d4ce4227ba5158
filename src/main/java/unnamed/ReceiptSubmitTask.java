/*
 * Sends a payment receipt for the current order as a multipart POST on a background thread, built
 * from the stored user id and the confirm activity's form fields, with the picked receipt image
 * path when there is one. On the UI thread the handler hides progress; a reply containing "done"
 * starts one download per extra reply segment and shows the submitted alert, and any other reply
 * or an empty one shows an error message.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.app.ConfirmActivity;
import com.fenrebex.daqu.market.model.Product;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ReceiptSubmitTask extends AsyncTask {

    /**
     * Raw server reply, null until postMultipartForm returns a value.
     */
    private String response;
    final ConfirmActivity activity;

    public ReceiptSubmitTask(ConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ConfirmActivity.showProgress(activity);
    }

    protected Void doInBackground(Uri... uri) {

        // Builds "id-qty" pairs joined by commas, skipping quantities of zero or less; e.g.
        // products A×2, B×0, C×1 give "A-2,C-1", and an all-zero cart gives "".
        String items = "";
        for (int i = 0; i < ConfirmActivity.getCartItems(activity).size(); i++) {

            Product prod = ConfirmActivity.getCartItems(activity).get(i);
            String tempProdId = prod.getProductId();
            int quantity = prod.getOrderCount();
            String item = tempProdId + "-" + quantity;
            if (quantity > 0) {
                if (!items.equalsIgnoreCase("")) {
                    item = items + "," + item;
                }
            } else {
                item = items;
            }
            items = item;
        }

        // The user id comes from the private "myPref" preferences; when it is absent, "" is sent.
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("myPref", Context.MODE_PRIVATE);
        String user_id = prefs.getString("userID", "");

        String payer_name = ConfirmActivity.getSenderNameEdit(activity).getText().toString();
        String account_number = ConfirmActivity.getAccountNumberEdit(activity).getText().toString();
        String amount = ConfirmActivity.getAmountEdit(activity).getText().toString();
        String cmnt = ConfirmActivity.getCommentEdit(activity).getText().toString();
        // Payer name, account number, amount and free comment are joined with semicolons, e.g.
        // "Ana;123;50;paid"; trim only strips the ends, so empty fields still leave their
        // semicolons.
        String comment = payer_name + ";" + account_number + ";" + amount + ";" + cmnt;
        comment = comment.trim();

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pay_date", ConfirmActivity.getDateText(activity)));
        params.add(new BasicNameValuePair("user_id", user_id));
        params.add(new BasicNameValuePair("order_id", ConfirmActivity.getOrderId(activity)));
        // The transaction_id field carries the selected bank name.
        params.add(new BasicNameValuePair("transaction_id", ConfirmActivity.getSelectedBankName(activity)));
        params.add(new BasicNameValuePair("currency_id", "4"));
        params.add(new BasicNameValuePair("comment", comment));

        // bank_receipt is sent only when an image path has been picked.
        if (ConfirmActivity.getImagePath(activity) != null) {
            params.add(new BasicNameValuePair("bank_receipt", ConfirmActivity.getImagePath(activity)));
        }

        String url = ApiConstants.apiAddUrl + "action=receipt";
        try {
            // The plain fields go with the activity's receipt fields to postMultipartForm; any
            // exception is swallowed and response keeps its previous value.
            response = HttpUtils.postMultipartForm(url, params, ConfirmActivity.getReceiptFields(activity));
        } catch (Exception e) {
        }
        return null;
    }

    protected void showReceiptResult(Void v) {
        super.onPostExecute(v);
        ConfirmActivity.hideProgress(activity);
        if (!TextUtils.isEmpty(response)) {
            // contains rather than equals: "done" anywhere in the reply counts as success.
            if (response.contains("done")) {
                // Segments after the first, split on "<>", each hold comma-separated parts, and
                // the second part is passed as both arguments to startDownload; e.g.
                // "done<>a,f.pdf" starts one download with "f.pdf".
                String downloadLinks[] = response.split("<>");
                if (downloadLinks.length > 1) {
                    for (int k = 1; k < downloadLinks.length; k++) {
                        String nameSplit[] = downloadLinks[k].split(",");

                        String file = nameSplit[1];

                        activity.startDownload(file, file);
                    }
                }

                ConfirmActivity.displayAlert(activity, activity.getResources().getString(R.string.alert), activity.getResources().getString(R.string.confirmation_submitted));

            } else {
                // A reply without "done" and an empty or null reply get different error prefixes
                // but the same not-submitted text.
                ConfirmActivity.displayMessage(activity, activity.getResources().getString(R.string.alert), "Rsp1021 Error! " + activity.getResources().getString(R.string.order_not_submitted));
            }
        } else {
            ConfirmActivity.displayMessage(activity, activity.getResources().getString(R.string.alert), "Rsp1011 Error! " + activity.getResources().getString(R.string.order_not_submitted));
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Casts straight to Uri[], so the array given to execute must itself be a Uri[]; any other
        // array type throws ClassCastException.
        return doInBackground((Uri[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The background result is always null, cast back to Void.
        showReceiptResult((Void) result);
    }
}
