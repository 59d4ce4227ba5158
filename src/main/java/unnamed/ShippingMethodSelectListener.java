/*
 * Handles a tap on a shipping option. It stores the option's code and rate on the shipping screen,
 * recomputes the grand total, and marks the code in the adapter so the list redraws with the new
 * choice.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenrebex.daqu.market.app.ShippingActivity;

public class ShippingMethodSelectListener implements AdapterView.OnItemClickListener {
	final ShippingActivity activity;
	
	public ShippingMethodSelectListener(ShippingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ShippingOptions selected = (ShippingOptions) parent.getItemAtPosition(position);
		String selectedShippingCode = selected.getShippingCode();
		ShippingActivity.setSelectedShippingId(activity, selectedShippingCode);
		ShippingActivity.setShippingCost(activity, selected.getShippingRate());
		// Runs after setShippingCost, so the total uses the newly chosen rate.
		ShippingActivity.refreshGrandTotal(activity);
		ShippingActivity.getShippingAdapter(activity).setSelectedShipping(selectedShippingCode);
		ShippingActivity.getShippingAdapter(activity).notifyDataSetChanged();
	}
}
