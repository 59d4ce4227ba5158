/*
 * Click handler that closes the confirm screen's photo choice dialog, then has the activity launch
 * the camera.
 */
package unnamed;

import android.view.View;

import com.fenrebex.daqu.market.app.ConfirmActivity;

public class ReceiptCameraListener implements View.OnClickListener {

    final ConfirmActivity activity;

    public ReceiptCameraListener(ConfirmActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        ConfirmActivity.getPhotoChoiceDialog(activity).dismiss();
        activity.launchCamera();
    }

}
