/*
 * Counterpart of CountryItemClickListener for the zone picker. It closes the zone dialog, stores
 * the tapped Zone as the selection whose id SaveProfileTask sends, and shows its name on the zone
 * button.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenrebex.daqu.market.app.MyAccountActivity;

public class ZoneItemClickListener implements AdapterView.OnItemClickListener {

	final MyAccountActivity activity;
	public ZoneItemClickListener(MyAccountActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		MyAccountActivity.getZoneDialog(activity).dismiss();
		MyAccountActivity.setZoneSelection(activity,(Zone) parent.getItemAtPosition(position));
		MyAccountActivity.getZoneButton(activity).setText(MyAccountActivity.getZoneSelection(activity).getZoneName());
	}

}
