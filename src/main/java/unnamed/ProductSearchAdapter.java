/*
 * Shows product search results as a list of names, one row per Product in the list given at
 * construction. The list reference is stored directly and read on every call. The count and rows
 * therefore follow that list as it is at the time each call is made.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.model.Product;

import java.util.ArrayList;

public class ProductSearchAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList products;
	
	public ProductSearchAdapter(Context ctx, ArrayList values)
	{
		this.context = ctx;
		this.products = values;
		// The inflater is static and shared by every instance; each new adapter replaces it with
		// one obtained from its own context.
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	private static LayoutInflater inflater = null;

	@Override
	public int getCount() {
		return this.products.size();
	}

	@Override
	public Object getItem(int position) {
		
		return this.getProduct(position);
	} // getItem()
	
	public Product getProduct(int position){
		return (Product)this.products.get(position);
	} // getProduct()

	@Override
	public long getItemId(int position) {
		// Unlike the other adapters here, the row ID is the position itself.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		// Elements must be Product instances, since any other element fails this cast.
		Product product = (Product)this.products.get(position);
		View vi = convertView;
		// Inflates a new row only when no recycled view is offered; a recycled row keeps its old
		// name until it is set below.
		if(convertView == null)
			vi = inflater.inflate(R.layout.search_list_item, null);
		
		TextView productTitle = (TextView)vi.findViewById(R.id.productName);
		
		// Names may contain HTML markup and are rendered as styled text. An empty name clears a
		// recycled row's name.
		if(TextUtils.isEmpty(product.getProductName()) == false)
		{
			productTitle.setText(Html.fromHtml(product.getProductName()));
		}
		else
		{
			productTitle.setText("");
		}
		
		return vi;
	} // getView()

} // ProductSearchAdapter class
