/*
 * Receives the download progress that CartTimerRunnable sends every second, on the looper of the
 * thread that created the handler. Once progress reaches 100 or more, it stops the polling thread
 * and opens the downloaded file.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.fenrebex.daqu.market.app.CartActivity;

public class CartMessageHandler extends Handler
{
	final CartActivity activity;
	
	public CartMessageHandler(CartActivity _cart)
	{
		super();
		this.activity = _cart;
	} // CartMessageHandler()
	
	@Override
	public void handleMessage(Message msg) {
		
		if(msg.arg1 >= 100)
		{
			if(CartActivity.getDownloadThread(this.activity) != null){
				CartActivity.getDownloadThread(this.activity).interrupt();
				// Clearing the shared reference ends CartTimerRunnable's loop, which runs only
				// while its thread equals this reference; the interrupt wakes its sleep.
				CartActivity.setDownloadThread(this.activity, null);
			} // if
			
			// open the file
			this.activity.openDownloadedFile();
		}
		System.out.println("msg.arg1 ::D " + msg.arg1);
	} // handleMessage()
}
