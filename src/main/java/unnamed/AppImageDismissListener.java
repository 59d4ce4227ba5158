/*
 * Closes the dialog given at construction when its attached view is clicked, leaving the activity
 * and its state untouched.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.fenrebex.daqu.market.app.AppImageActivity;

public class AppImageDismissListener implements View.OnClickListener
{
	final AppImageActivity activity;
	private final Dialog dialog;
	
	public AppImageDismissListener(AppImageActivity _appImage, Dialog _dialog)
	{
		this.activity = _appImage;
		this.dialog = _dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}

}
