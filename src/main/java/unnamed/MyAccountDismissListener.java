/*
 * Closes the account screen's popup dialog on click, fetching it from the activity at that moment
 * so whichever dialog it holds is dismissed.
 */
package unnamed;

import android.view.View;

import com.fenrebex.daqu.market.app.MyAccountActivity;

public class MyAccountDismissListener implements View.OnClickListener {

    final MyAccountActivity activity;

    public MyAccountDismissListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        MyAccountActivity.getPopupDialog(activity).dismiss();
    }
}
