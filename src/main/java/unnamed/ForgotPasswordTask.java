/*
 * Asks the server for a password reset for the email typed on the forgot-password screen: the
 * UTF-8 encoded address goes into a GET query on a background thread, and the reply text is kept
 * for the UI thread. A progress indicator shows for the duration of the request; a reply of "done"
 * brings a success alert, and an empty or missing reply brings a server-not-responding alert.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.app.ForgotPasswordActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

import org.apache.http.client.ClientProtocolException;

public class ForgotPasswordTask extends AsyncTask {

    final ForgotPasswordActivity activity;
    private String response;

    public ForgotPasswordTask(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ForgotPasswordActivity.showProgress(activity);
    }

    protected Void doInBackground(Uri... uri) {
        String email = ForgotPasswordActivity.getEmailEdit(activity).getText().toString();
        // url would stay null only if UTF-8 were unsupported, and every Java platform is required
        // to support it.
        String url = null;

        try {
            url = ApiConstants.apiAddUrl + ApiConstants.forgotPasswordAction + "&email=" + URLEncoder.encode(email, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // A network failure skips the assignment, so response stays null for a new task.
            response = HttpUtils.getUrlContent(activity.getApplicationContext(), url);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void showResetResult(Void v) {
        super.onPostExecute(v);
        ForgotPasswordActivity.hideProgress(activity);
        if (!TextUtils.isEmpty(response)) {
            // The match ignores case; any other non-empty reply ends here with no alert.
            if (response.equalsIgnoreCase("done")) {
                String title = activity.getResources().getString(R.string.alert);
                String message = activity.getResources().getString(R.string.succeed);
                ForgotPasswordActivity.showAlert(activity, title, message);
            }
        } else {
            String title = activity.getResources().getString(R.string.alert);
            String message = activity.getResources().getString(R.string.server_not_responding);
            ForgotPasswordActivity.showAlert(activity, title, message);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Copies the raw Object[] into a Uri[] for the typed overload; a non-Uri parameter throws
        // ArrayStoreException.
        return doInBackground(Arrays.copyOf(params, params.length, Uri[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        showResetResult((Void) result);
    }
}
