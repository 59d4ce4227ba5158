/*
 * Handles progress messages on the looper of the thread that built it, and once arg1 reaches 100
 * or more it interrupts the confirm activity's download thread and drops the activity's reference
 * to it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.fenrebex.daqu.market.app.ConfirmActivity;

public class ConfirmProgressHandler extends Handler {
    final ConfirmActivity activity;

    public ConfirmProgressHandler(ConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.arg1 >= 100) {
            if(ConfirmActivity.getDownloadThread(activity) != null) {
                ConfirmActivity.getDownloadThread(activity).interrupt();
                // Clearing the reference is what ends ConfirmProgressTicker's loop, which keeps
                // running only while it is the activity's download thread.
                ConfirmActivity.setDownloadThread(activity, null);
            }
        }
        System.out.println("msg.arg1 ::D " + msg.arg1);
    }

}
