/*
 * Closes the CategoryProductsActivity alert whose button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenrebex.daqu.market.app.CategoryProductsActivity;

public class ProductsAlertDismissListener implements DialogInterface.OnClickListener {
    final CategoryProductsActivity activity;
    public ProductsAlertDismissListener(CategoryProductsActivity categoryProductsActivity) {
		this.activity=categoryProductsActivity;
	}

	/**
	 * The which argument is not read, so every button only dismisses.
	 */
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
