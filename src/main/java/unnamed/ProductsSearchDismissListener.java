/*
 * Click handler whose every click dismisses the dialog given at construction; the click does
 * nothing else.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.fenrebex.daqu.market.app.CategoryProductsActivity;

public class ProductsSearchDismissListener implements View.OnClickListener{
    final CategoryProductsActivity activity;
    private final Dialog dialog;
    public ProductsSearchDismissListener(CategoryProductsActivity activity,Dialog dialog) {
		this.activity=activity;
		this.dialog=dialog;
	}

	public void onClick(View arg0) {
		dialog.dismiss();
	}
}
