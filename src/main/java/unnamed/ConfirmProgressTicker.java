/*
 * Runs as the confirm activity's download thread, reading the download progress every second and
 * sending it as arg1 to the activity's download handler, which clears the thread reference at 100
 * and so ends this loop.
 */
package unnamed;

import android.os.Message;

import com.fenrebex.daqu.market.app.ConfirmActivity;

public class ConfirmProgressTicker implements Runnable {

    final ConfirmActivity activity;

    public ConfirmProgressTicker(ConfirmActivity activity) {
        this.activity = activity;
    }

    public void run() {
        while(Thread.currentThread() == ConfirmActivity.getDownloadThread(activity)) {
            try {
                Thread.sleep(1000);
                Message msg = new Message();
                msg.arg1 = activity.getDownloadProgress();
                ConfirmActivity.getDownloadHandler(activity).sendMessage(msg);
            }
            catch (InterruptedException e1) {
                Thread.currentThread().interrupt();
            }
            catch (Exception e){}
        }
    }
}
