/*
 * Polls the checkout activity's download progress once a second on the thread running it, and
 * posts each reading to the activity's handler as a new Message whose arg1 holds the value.
 */
package unnamed;

import android.os.Message;

import com.fenrebex.daqu.market.app.CheckOutActivity;

public class CheckOutProgressTicker implements Runnable {

    final CheckOutActivity activity;
    public CheckOutProgressTicker(CheckOutActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // The loop runs only while the activity names this thread as its download thread, so
        // clearing or replacing that reference is what stops it; an interrupt is re-flagged and
        // the loop goes on checking.
        while(Thread.currentThread() == CheckOutActivity.getDownloadThread(activity)) {
            try {
                Thread.sleep(1000);
                Message msg = new Message();
                msg.arg1 = activity.getDownloadProgress();
                CheckOutActivity.getHandler(activity).sendMessage(msg);
            }
            catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            catch(Exception e){}
        }
    }
}
