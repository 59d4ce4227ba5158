/*
 * Polls download progress once a second and sends it as arg1 of a new message to the cart
 * activity's handler. The loop runs only while the current thread is still the activity's download
 * thread, so clearing or replacing that reference stops it. Other exceptions are swallowed, so a
 * failed poll does not end the loop.
 */
package unnamed;

import android.os.Message;

import com.fenrebex.daqu.market.app.CartActivity;

public class CartTimerRunnable implements Runnable
{
	final CartActivity activity;
	
	public CartTimerRunnable(CartActivity _cart)
	{
		this.activity = _cart;
	}

	@Override
	public void run() {
		while (Thread.currentThread() == CartActivity.getDownloadThread(this.activity)) {
			try {
		        Thread.sleep(1000);
		        Message msg = new Message();
		        msg.arg1 = this.activity.getDownloadProgress();
		        CartActivity.getHandler(this.activity).sendMessage(msg);
			}
			catch (InterruptedException e)
			{
				// keep the interrupt flag set
				Thread.currentThread().interrupt();
			} catch (Exception e) {
				// ignored
			}
		}

	} // run()
}
