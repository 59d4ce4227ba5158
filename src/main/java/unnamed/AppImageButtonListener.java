/*
 * Forwards a click on its view to the image activity, which starts the product search.
 */
package unnamed;

import android.view.View;

import com.fenrebex.daqu.market.app.AppImageActivity;

public class AppImageButtonListener implements View.OnClickListener
{
	final AppImageActivity activity;
	
	public AppImageButtonListener(AppImageActivity _appImage)
	{
		this.activity = _appImage;
	}

	@Override
	public void onClick(View v) {
		this.activity.startSearch();
	}

}
