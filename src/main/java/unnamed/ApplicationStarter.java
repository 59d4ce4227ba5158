/*
 * Runnable that keeps the given application object in a final field; run has an empty body.
 */
package unnamed;

import com.fenrebex.daqu.market.utils.MyApplication;

public class ApplicationStarter implements Runnable {
	final MyApplication application;

	public ApplicationStarter(MyApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
	}

}
