/*
 * Cancels the photo-choice dialog and opens the system picker for external-storage images; the
 * chosen image comes back to the activity's onActivityResult under request code 2.
 */
package unnamed;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.fenrebex.daqu.market.app.ConfirmActivity;

public class ReceiptImagePickListener implements View.OnClickListener {

    final ConfirmActivity activity;

    public ReceiptImagePickListener (ConfirmActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        ConfirmActivity.getPhotoChoiceDialog(activity).cancel();
        Intent fromGal = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(fromGal, 2);
    }
}
