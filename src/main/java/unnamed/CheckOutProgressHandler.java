/*
 * Receives progress values for CheckOutActivity's download thread in msg.arg1. Once a value of 100
 * or more arrives, it interrupts that thread and clears the activity's reference to it, and it
 * prints every value to standard output.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.fenrebex.daqu.market.app.CheckOutActivity;

public class CheckOutProgressHandler extends Handler {
    final CheckOutActivity activity;
    public CheckOutProgressHandler(CheckOutActivity checkOutActivity) {
		this.activity=checkOutActivity;
	}

    // Stops the download thread once progress reaches 100.
    public void handleMessage(Message msg) {
            if (msg.arg1 >= 100) 
            {
            	if(CheckOutActivity.getDownloadThread(activity) != null) { 
                    CheckOutActivity.getDownloadThread(activity).interrupt();
                    // Clearing the reference makes later messages at 100 or more skip the
                    // interrupt, since the null check then fails.
                    CheckOutActivity.setDownloadThread(activity,null);
                }
            }
            System.out.println("msg.arg1 ::D "+msg.arg1);
            
    }
}
