/*
 * Binds each ShippingOptions in the given list to a row with a radio image, the code in upper
 * case, the name with its weight, and a rate formatted by PriceFormatter after being parsed from
 * text. The code stored through setSelectedShipping decides which image each row gets. The mark
 * therefore moves only when rows are drawn again after the code changes.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;

import java.util.ArrayList;

/**
 * Lists shipping options with a code, description, weight and price, and marks the option whose
 * code matches the selected code.
 */
public class ShippingAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList shippingOptions;
	
	/**
	 * Hold the views of the last row bound; getView reassigns them on every call, so they are not
	 * tied to any one row.
	 */
	private TextView priceView, nameView, weightView;
	private PriceFormatter currencyFormatter;
	/**
	 * Starts as null, so no row is marked until a code is set.
	 */
	private String selectedShipping;
	
	public ShippingAdapter(Context ctx, ArrayList values)
	{
		this.context = ctx;
		this.shippingOptions = values;
		this.currencyFormatter = new PriceFormatter(this.context);
	}

	/**
	 * The code is compared to option codes without regard to case; null marks nothing as selected.
	 */
	public void setSelectedShipping(String code) {
		this.selectedShipping = code;
	} // setSelectedShipping()
	
	@Override
	public int getCount() {
		return this.shippingOptions.size();
	}

	@Override
	public Object getItem(int position) {
		
		return this.getShipping(position);
	} // getItem()
	
	public ShippingOptions getShipping(int position){
		return (ShippingOptions)this.shippingOptions.get(position);
	} // getShipping()

	@Override
	public long getItemId(int position) {
		// Every row reports ID 0; rows are told apart by position only.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ShippingOptions shipping = (ShippingOptions)this.shippingOptions.get(position);
		// Inflates a new row only when no recycled view is offered.
		if(convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.shipping_item, null);
		}
		
		ImageView radioImage = (ImageView)convertView.findViewById(R.id.radioImageView);
		priceView = (TextView)convertView.findViewById(R.id.shippingPriceTextView);
		nameView = (TextView)convertView.findViewById(R.id.shippingNameTextView);
		weightView = (TextView)convertView.findViewById(R.id.shippingNameWeightTextView);
		
		String shippingCode = shipping.getShippingCode();
		// The code is shown in upper case, so a code "abc" is shown as "ABC".
		nameView.setText(shippingCode.toUpperCase());
		
		// For name Regular, weight 2 and a label text Weight, this row reads "Regular (Weight: 2
		// )".
		weightView.setText(shipping.getShippingName() + " (" + this.context.getResources().getString(R.string.weight) + ": " + shipping.getProductsTotalWeight() + " )");
		
		String rateString = shipping.getShippingRate();
		// The rate is text; Float.valueOf turns "15000" into 15000.0 for the formatter, and a
		// non-numeric rate throws NumberFormatException.
		float rateFloat = Float.valueOf(rateString);
		rateString = this.currencyFormatter.formatPriceOrFree(rateFloat);
		
		priceView.setText(rateString);
		
		// Every row gets one of the two images, so a recycled row never keeps a stale mark.
		if(shipping.getShippingCode().equalsIgnoreCase(selectedShipping)){
			radioImage.setImageResource(R.drawable.radio_h);
		}
		else {
			radioImage.setImageResource(R.drawable.radio);
		}
		
		return convertView;
	} // getView()

} // ShippingAdapter class
