package unnamed;

import android.content.DialogInterface;

import com.fenrebex.daqu.market.app.CategoryProductsActivity;

public class CategoryDismissListener2 implements DialogInterface.OnClickListener {
    final CategoryProductsActivity activity;
    public CategoryDismissListener2(CategoryProductsActivity categoryProductsActivity) {
		this.activity=categoryProductsActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
