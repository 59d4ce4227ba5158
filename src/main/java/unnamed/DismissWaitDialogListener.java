/*
 * View click handler that closes the registration screen's popup dialog, fetched through
 * getPopupDialog at click time rather than held here.
 */
package unnamed;

import android.view.View;

import com.fenrebex.daqu.market.app.RegisterUserActivity;

public class DismissWaitDialogListener implements View.OnClickListener{
	final RegisterUserActivity activity;
	
	public DismissWaitDialogListener(RegisterUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		RegisterUserActivity.getPopupDialog(activity).dismiss();
	}
}
