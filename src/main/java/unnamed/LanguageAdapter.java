/*
 * Supplies a list of two fixed language names, each drawn in a row inflated from the dialog list
 * item layout. Positions 0 and 1 follow the array order, so code that acts on a chosen position
 * has to use that same order.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;

public class LanguageAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * Reassigned on every getView call and only meaningful during it; the adapter keeps no per-row
	 * state.
	 */
	private LinearLayout rowView;
	private TextView labelView;
	
	public LanguageAdapter(Context ctx)
	{
		this.context = ctx;		
	}
	
	private String[] languages = {"English", "Indonesian"};

	@Override
	public int getCount() {
		return this.languages.length;
	}

	@Override
	public Object getItem(int position) {
		
		return this.getLanguage(position);
	} // getItem()
	
	public String getLanguage(int position){
		return this.languages[position];
	} // getLanguage()

	@Override
	public long getItemId(int position) {
		// Every row reports ID 0, so IDs cannot tell rows apart and the position has to be used
		// instead.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		String language = this.languages[position];
		// Reuses a recycled row when the list offers one and inflates a new row only otherwise;
		// the label is reset either way.
		if(convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = (LinearLayout)inflater.inflate(R.layout.dialog_list_item, null);
		}
		else {
			rowView = (LinearLayout)convertView;
		}
		
		labelView = (TextView)rowView.findViewById(R.id.textView);
		labelView.setText(language);
		
		return rowView;
	} // getView()

} // LanguageAdapter class
