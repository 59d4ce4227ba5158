/*
 * Runs the splash activity's work off the UI thread, then pads the elapsed time up to one second.
 * After doInBackground returns, onPostExecute calls finishSplash on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.fenrebex.daqu.market.utils.SplashBaseActivity;

import java.util.Calendar;

public class SplashLoadTask extends AsyncTask<Void, Void, Void> {
	final SplashBaseActivity activity;

	public SplashLoadTask(SplashBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		long start = Calendar.getInstance().getTimeInMillis();
		activity.runSplashTasks();
		// keep the splash visible for at least one second
		long diff = 1000 - (Calendar.getInstance().getTimeInMillis() - start);
		if (diff > 0) {
			boolean interrupted;
			// An interrupt restarts a sleep of the full diff, not of the time left.
			do {
				interrupted = false;
				try {
					Thread.sleep(diff);
				} catch (InterruptedException e) {
					interrupted = true;
					e.printStackTrace();
				}
			} while (interrupted);
		}
		return null;
	}

	@Override
	public void onPostExecute(Void result) {
		activity.finishSplash();
	}
}
