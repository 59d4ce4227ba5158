/*
 * Lists country names as plain text, one country_list_item row per entry in the given list,
 * reusing recycled rows when they exist.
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

public class CountryAdapter extends BaseAdapter {
	
	/**
	 * Elements are cast to Country, so any other element type throws ClassCastException.
	 */
	private ArrayList countries ;
	
	/**
	 * Unlike most of the other adapters here, the inflater is an instance field, not a static one.
	 */
	private LayoutInflater inflater;
	
	private Context context;
	
	public CountryAdapter(Context context,ArrayList countries) {
		this.context=context;
		this.countries=countries ;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return countries.size();
	}

	@Override
	public Object getItem(int position) {
		return getCountry(position);
	}
	
	public Country getCountry(int position) {
 		return (Country) countries.get(position);
 	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for every position, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		Country objCountry = (Country) countries.get(position);
		
		View view=convertView;
		if(convertView==null)
			view = inflater.inflate(R.layout.country_list_item, null);
			
		TextView country = (TextView) view.findViewById(R.id.countryNameTextView);
		country.setText(objCountry.getCountryName());
		
		
		
		return view;
	}

}
