/*
 * Handles a tap in the registration screen's zone list: it closes the zone dialog, stores the
 * tapped Zone and shows its name on the zone button, read back from the stored value.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenrebex.daqu.market.app.RegisterUserActivity;

public class ZoneSelectListener implements AdapterView.OnItemClickListener {
	final RegisterUserActivity activity;
	
	public ZoneSelectListener(RegisterUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RegisterUserActivity.getZoneDialog(activity).dismiss();
		RegisterUserActivity.setSelectedZone(activity, (Zone) parent.getItemAtPosition(position));
		RegisterUserActivity.getZoneButton(activity).setText(RegisterUserActivity.getSelectedZone(activity).getZoneName());
	}
}
