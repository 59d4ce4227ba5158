/*
 * Closes the dialog given at construction when its attached view is clicked, leaving the category
 * activity untouched.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.fenrebex.daqu.market.app.CategoryActivity;

public class CategoryDismissListener implements View.OnClickListener
{
	final CategoryActivity activity;
	private final Dialog dialog;
	
	public CategoryDismissListener(CategoryActivity _activity, Dialog _dialog)
	{
		this.activity = _activity;
		this.dialog = _dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}

}
