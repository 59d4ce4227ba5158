/*
 * Handles a tap in the registration screen's country list: it closes the country dialog, stores
 * the tapped Country and shows that country's name on the country button.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenrebex.daqu.market.app.RegisterUserActivity;

public class CountrySelectListener implements AdapterView.OnItemClickListener {
	final RegisterUserActivity activity;
	
	public CountrySelectListener(RegisterUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RegisterUserActivity.getCountryDialog(activity).dismiss();
		RegisterUserActivity.setSelectedCountry(activity, (Country) parent.getItemAtPosition(position));
		// The name is read back from the stored selection, so setSelectedCountry must run first.
		RegisterUserActivity.getCountryButton(activity).setText(RegisterUserActivity.getSelectedCountry(activity).getCountryName());
	}
}
