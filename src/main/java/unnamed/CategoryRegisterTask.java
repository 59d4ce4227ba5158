/*
 * Registers the device for push messages off the UI thread and stores the returned registration ID
 * through the activity. When the work ends, it asks the activity to sync the registration. It
 * reads and writes the activity's gcm, registrationId, senderId and appContext fields directly.
 */
package unnamed;

import android.os.AsyncTask;

import com.fenrebex.daqu.market.app.CategoryActivity;

import java.io.IOException;

public class CategoryRegisterTask extends AsyncTask<Void, Void, String>{
	// store reference to the activity
	final CategoryActivity activity;
	public CategoryRegisterTask(CategoryActivity _activity)
	{
		super();
		this.activity = _activity;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return this.registerDevice(params);
	} // doInBackground()
	
	protected String registerDevice(Void... params)
	{
		String msg = "";
        try {
            // The client is created on first use and kept on the activity, so later runs reuse it.
            if (this.activity.gcm == null) {
            	this.activity.gcm = GcmMessageTypes.getInstance(this.activity.appContext);
            } // if
            this.activity.registrationId = this.activity.gcm.register(this.activity.senderId);
            msg = "Device registered, registration ID=" + this.activity.registrationId;

            // store the registration ID
            CategoryActivity.storeRegistration(this.activity, this.activity.appContext, this.activity.registrationId);
        } catch (IOException ex) {
            // On an IOException, registrationId keeps its previous value and nothing is stored;
            // only the returned message changes.
            msg = "Error :" + ex.getMessage();
        }
        return msg;
	} // registerDevice()

	@Override
    protected void onPostExecute(String msg) {
		// Runs on the UI thread whether registration succeeded or failed; the message is not
		// looked at here.
		CategoryActivity.triggerRegistrationSync(this.activity);
    }
}
