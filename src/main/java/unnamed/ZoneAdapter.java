/*
 * Lists zones by name, one row per Zone in the list given at construction, each drawn from the
 * zone list item layout.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;

import java.util.ArrayList;

public class ZoneAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList zones;
	private LayoutInflater inflater;
	
	public ZoneAdapter(Context ctx, ArrayList values)
	{
		this.context = ctx;
		this.zones = values;
		// Fetched once per adapter and reused for every new row.
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return zones.size();
	}

	@Override
    public Object getItem(int position){
            return this.getZone(position);
    } // getItem()
	
	public Zone getZone(int position){
        // Elements must be Zone instances, since any other element fails this cast.
        return (Zone)zones.get(position);
	} // getZone()
	
	@Override
	public long getItemId(int position) {
		// Every row reports ID 0; rows are told apart by position only.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		Zone zone = (Zone)zones.get(position);
		View vi = convertView;
		// Inflates a new row only when no recycled view is offered; a recycled row has its name
		// overwritten below.
		if(convertView == null)
			vi = inflater.inflate(R.layout.zone_list_item, null);
		TextView zoneName = (TextView)vi.findViewById(R.id.zoneNameTextView);
		zoneName.setText(zone.getZoneName());
		return vi;
	}

}
