package unnamed;

import android.content.DialogInterface;

import com.fenrebex.daqu.market.app.ConfirmActivity;

public class DialogDismissListener3 implements DialogInterface.OnClickListener {

    final ConfirmActivity activity;

    public DialogDismissListener3(ConfirmActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
