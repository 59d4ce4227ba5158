/*
 * Item handler for the country picker: it closes the country dialog, stores the tapped Country as
 * the activity's selection and shows its name on the country button.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenrebex.daqu.market.app.MyAccountActivity;

public class CountryItemClickListener implements
		AdapterView.OnItemClickListener {

	final MyAccountActivity activity;

	public CountryItemClickListener(MyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		MyAccountActivity.getCountryDialog(activity).dismiss();
		// The cast assumes the list's adapter holds Country items; any other item type throws
		// ClassCastException.
		MyAccountActivity.setCountrySelection(activity,(Country) parent.getItemAtPosition(position));
		MyAccountActivity.getCountryButton(activity).setText(MyAccountActivity.getCountrySelection(activity).getCountryName());
	}

}
