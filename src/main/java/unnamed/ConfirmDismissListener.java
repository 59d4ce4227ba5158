/*
 * Closes the confirm activity's photo-choice dialog on click, fetching the dialog from the
 * activity at that moment so whichever one it holds is dismissed.
 */
package unnamed;

import android.view.View;

import com.fenrebex.daqu.market.app.ConfirmActivity;

public class ConfirmDismissListener implements View.OnClickListener {

    final ConfirmActivity activity;

    public ConfirmDismissListener(ConfirmActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        ConfirmActivity.getPhotoChoiceDialog(activity).dismiss();
    }
}
