/*
 * Shows the items of one order in product_detail_item rows and fills the subtotal and total views
 * and the pay button supplied by the caller. getView binds one item's image, name and category,
 * then calls bindSummary. bindSummary writes that row's line amount and count and recomputes both
 * figures over the whole list. The subtotal is the sum of price times quantity, and the total is
 * the last item's status note read as a number. The pay button is made visible when that total is
 * above zero.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.model.OrderProduct;

import java.util.ArrayList;

public class OrderDetailAdapter extends BaseAdapter {
    
    private Context context;
    
    /**
     * Elements are cast to OrderProduct, so any other element type throws ClassCastException.
     */
    private  ArrayList products;
    
    private LayoutInflater inflater=null;
    
    private ImageLoader imageLoader;
    private TextView totalView;
    private TextView subtotalView;
    /**
     * Made visible by bindSummary once the total is positive.
     */
    private Button payButton;
    private ImageView productImage;
    private TextView productNameView;
    private TextView categoryView;
    private TextView countView;
    private TextView amountView;
    private PriceFormatter currencyFormatter;
    
    public OrderDetailAdapter(Context context,ArrayList products, 
    		TextView subtotal, TextView total, TextView view, Button payButton) {

    	this.context = context;
		this.products = products;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		this.totalView = total;
		this.subtotalView = subtotal;
		this.payButton = payButton;
		this.currencyFormatter = new PriceFormatter(this.context);
	}
    
	@Override
	public int getCount() {
		 return products.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrderProduct(position);
	}
	
	public OrderProduct getOrderProduct(int position) {
 		return (OrderProduct) products.get(position);
 	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for every position, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// image display options: placeholder drawables, caching flags, RGB_565 bitmaps
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		OrderProduct objProduct = (OrderProduct) products.get(position);
		
		View view=convertView;
		if(convertView==null) {
			view = inflater.inflate(R.layout.product_detail_item, null);
		}
		
		// These are fields, not locals, because bindSummary reads amountView and countView. They
		// must be set before bindSummary is called below.
		productImage = (ImageView) view.findViewById(R.id.imageView); 
		productNameView = (TextView) view.findViewById(R.id.productNameTextView);
		categoryView = (TextView) view.findViewById(R.id.categoryNameTextView);
		countView = (TextView) view.findViewById(R.id.orderCountTextView);
		amountView = (TextView) view.findViewById(R.id.orderAmountTextView);
		 		
		// A null or empty image URI shows ic_empty, per the options.
		imageLoader.displayImage(objProduct.getImage(), productImage, options);
		productNameView.setText(objProduct.getName());
		String catName = objProduct.getCategoryName();
		
		// A null category name throws NullPointerException at contains.
		if(catName.contains("&amp;")){
			catName = catName.replace("&amp;", "&");
		}
		
		categoryView.setText(catName);

        bindSummary(objProduct);
		
		return view;
	}
	
    private void bindSummary(OrderProduct objProduct) {
        // Quantity is parsed as a float here but with Integer.parseInt in getTotalAmount. A
        // quantity string must therefore be a whole number such as "3" for both to succeed.
        // Example: price "4.5" with quantity "3" gives a line amount of 13.5.
        float subTradeTotal = Float.valueOf(objProduct.getPrice()) *
        		Float.valueOf(objProduct.getQuantity());
        
        String amount =  currencyFormatter.formatPriceOrFree(subTradeTotal);
        
        amountView.setText(amount);
        countView.setText(""+objProduct.getQuantity());
         
        // Both totals are recomputed over the whole list each time a row binds, so a list of n
        // items costs n passes per full redraw.
        Float cartTotal = getTotalAmount();
        Float lastValue = getLastItemValue();
        String formattedSubTotal = currencyFormatter.formatPriceOrFree(cartTotal);
        String formattedTotal = currencyFormatter.formatPriceOrFree(lastValue);
        
        this.subtotalView.setText(formattedSubTotal);
        this.totalView.setText(formattedTotal); 
        
        // Only ever shows the button. A call where the total is zero or less leaves the button's
        // visibility unchanged.
        if(lastValue > 0)
        	payButton.setVisibility(View.VISIBLE);
    }
    
    /**
     * Sums quantity times price over every item and returns the result boxed as a Float. Example:
     * ("2.0", "3") and ("1.5", "2") give 6 + 3 = 9.0. An empty list gives 0. A non-numeric price
     * or a fractional quantity throws NumberFormatException.
     */
    public Float getTotalAmount(){
        
        float total = 0;
        
        for(int i=0;i<products.size();i++){
        	OrderProduct objProduct = (OrderProduct) products.get(i);
    		float price = Float.valueOf(objProduct.getPrice());
    		total = total + (Integer.parseInt(objProduct.getQuantity()) * price);
       }
       return total;
   }
    
    /**
     * Each pass overwrites total, so the result is the last item's status note read as a float.
     * Every earlier note is still parsed and must be numeric, or NumberFormatException is thrown.
     * Example: notes "10" and "25" give 25.0. An empty list gives 0.
     */
    public Float getLastItemValue(){
        
        float total = 0;
        
        for(int i=0;i<products.size();i++){
        	OrderProduct objProduct = (OrderProduct) products.get(i);
    		total = Float.valueOf(objProduct.getStatusNote());
       }
       return total;
    }
}
