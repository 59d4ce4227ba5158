/*
 * Lists orders in my_order_list_item rows showing the order number, date, status and an amount.
 * For each order, getView walks its products, adding price times quantity and writing the date and
 * status at every step, so the last product's date and status remain on screen. The amount shown
 * is the last product's status note passed through PriceFormatter.formatPriceOrFree, not the
 * running sum.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.model.OrderProduct;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OrderListAdapter extends BaseAdapter {
	
	private Context context;
	
	private  ArrayList orders;
	
	/**
	 * Static, so it is shared by all instances of this adapter, and each constructor call replaces
	 * it.
	 */
	private static LayoutInflater inflater=null;
	
	/**
	 * SimpleDateFormat is not thread-safe. These shared formatter fields are only safe to use from
	 * the single thread that calls getView.
	 */
	private SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd/MM/yyyy");
	
	/**
	 * Pattern for parsing stored order dates. "hh" is the 12-hour hour field, from 1 to 12.
	 */
	private SimpleDateFormat storedDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

	
	public OrderListAdapter(Context context,ArrayList orders) {
		this.context=context;
		this.orders=orders;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}
	
	public Order getOrder(int position) {
 		return (Order) orders.get(position);
 	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
	    // A new formatter is created on each getView call, unlike the adapters that keep one as a
	    // field.
	    PriceFormatter currencyFormatter = new PriceFormatter(context);
	    
		// Elements are cast to Order, and getOrderProducts' elements are cast to OrderProduct. A
		// wrong element type throws ClassCastException.
		Order objOrder = (Order) orders.get(position);
		ArrayList orderProducts = objOrder.getOrderProducts();
		
		View view=convertView;
		if(convertView==null)
			view = inflater.inflate(R.layout.my_order_list_item, null);
			
		TextView orderNo = (TextView) view.findViewById(R.id.orderNoTextView);
		TextView amount = (TextView) view.findViewById(R.id.orderAmountTextView);
		TextView date = (TextView) view.findViewById(R.id.orderDateTextView);
		TextView status = (TextView) view.findViewById(R.id.orderStatusTextView);
		
		orderNo.setText(context.getResources().getString(R.string.order)+" "
				+objOrder.getOrderId());
		// If the order has no products, this empty OrderProduct is what the amount lookup below
		// reads its status note from.
		OrderProduct orderProduct = new OrderProduct();
		float totalAmount = 0;	
		
		for(int i=0;i<orderProducts.size();i++){
			orderProduct = (OrderProduct) orderProducts.get(i);
			float price = Float.valueOf(orderProduct.getPrice());
			float qty = Float.valueOf(orderProduct.getQuantity());
			totalAmount = totalAmount + (price * qty);
			// Overwritten on every pass, so only the last product's date and status remain on
			// screen.
			date.setText(formatOrderDate(orderProduct.getOrderDate()));
			status.setText(orderProduct.getStatus());
		}
		
		String cost = currencyFormatter.formatPriceOrFree(
                Float.valueOf(orderProduct.getStatusNote()));
        amount.setText(cost);
		
		return view;
	}
	
	/**
	 * Reparses a string in the stored pattern and prints it as day/month/year. A string that fails
	 * to parse has its stack trace printed, which leaves result null, and that null is then handed
	 * to displayDateFormat.format.
	 */
	public String formatOrderDate(String date) {
		Date result = null;
        try {
			result = storedDateFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
		return displayDateFormat.format(result);
	}

}
