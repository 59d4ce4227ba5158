/*
 * Finishes a submitted order: closes the dialog, removes each of the confirm activity's cart items
 * from its cart store by product id, then opens the category screen with the activities above it
 * cleared.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenrebex.daqu.market.app.CategoryActivity;
import com.fenrebex.daqu.market.app.ConfirmActivity;
import com.fenrebex.daqu.market.model.Product;

public class OrderSubmittedClickListener implements DialogInterface.OnClickListener {

    final ConfirmActivity activity;

    public OrderSubmittedClickListener(ConfirmActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The list is fetched from the activity on every pass, so its size is read again each time
        // round.
        for (int i = 0; i < ConfirmActivity.getCartItems(activity).size(); i++) {

            Product prod = ConfirmActivity.getCartItems(activity).get(i);

            ConfirmActivity.getCartStore(activity).removeCartItem(activity.getApplicationContext(), prod.getProductId());
        }

        Intent intent = new Intent(activity, CategoryActivity.class);

        // clear the activities above the category screen
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
