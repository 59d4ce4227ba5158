/*
 * Binds a list of cart products to cart_item rows and keeps three total views, supplied by the
 * caller, in step with the order counts. getView reuses or inflates a row and fills its image,
 * name and category. It then calls bindProductTotals, which writes the row amount (unit price
 * times count) and the cart totals taken from getCartTotal. Each row's add and minus buttons get
 * listeners that change the product's count and call back into notifyDataSetChanged and
 * bindProductTotals. The row view fields are shared across rows and hold whatever getView bound
 * last.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.model.Product;

import java.util.ArrayList;
import java.util.Locale;

public class CartAdapter extends BaseAdapter {
	
	Context context;
	
	/**
	 * Held by reference as passed in. Every element is cast to Product in getProduct, getView and
	 * getCartTotal, so any other element type throws ClassCastException.
	 */
	private  ArrayList products;
	
	/**
	 * Static, so it is shared by all CartAdapter instances, and each constructor call replaces it.
	 */
	private static LayoutInflater inflater=null;
	
	private ImageLoader imageLoader;
	private TextView rawTotalView;
	private TextView totalView;
	private TextView subtotalView;
	private ImageView productImage;
	private TextView productNameView;
	private TextView categoryView;
	private TextView countView;
	private TextView amountView;
	/**
	 * Read only by getCartTotal to turn the float sum into a string. bindProductTotals and the
	 * minus listener each create their own CartStore.
	 */
	private CartStore cartManager;
	private PriceFormatter currencyFormatter;
	
	public CartAdapter(Context con, ArrayList prds, TextView subtotal, 
			TextView rawTotal, TextView total) {
		this.context = con;
		this.products = prds;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		this.rawTotalView = rawTotal;
		this.totalView = total;
		this.subtotalView = subtotal;
		this.cartManager = new CartStore();
		this.currencyFormatter = new PriceFormatter(this.context);
	}

	@Override
	public int getCount() {
		 return products.size();
	}

	@Override
	public Object getItem(int position) {
		return getProduct(position);
	}
	
	public Product getProduct(int position) {
 		return (Product) products.get(position);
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
		
      	final Product objProduct = (Product) products.get(position);
		
		View view=convertView;
		// A recycled row is reused as is. Only when there is none is a new row inflated, with no
		// parent.
		if(convertView==null) {
			view = inflater.inflate(R.layout.cart_item, null);
		}
		
		// These are fields rather than locals because bindProductTotals reads amountView and
		// countView. They must be set here, before bindProductTotals is called below, and
		// afterwards they point at this row until the next getView call.
		productImage = (ImageView) view.findViewById(R.id.imageView); 
		productNameView = (TextView) view.findViewById(R.id.productNameTextView);
		categoryView = (TextView) view.findViewById(R.id.categoryNameTextView);
		countView = (TextView) view.findViewById(R.id.orderCountTextView);
		amountView = (TextView) view.findViewById(R.id.orderAmountTextView);
		Button addButton = (Button) view.findViewById(R.id.addButton);
		Button minusButton = (Button) view.findViewById(R.id.minusButton);
		 
				
		imageLoader.displayImage(objProduct.getProductImage(), productImage, options);
		productNameView.setText(Html.fromHtml(objProduct.getProductName()));
		
		String catName = objProduct.getProductCategoryName();
		// Every "&amp;" is turned into "&" before Html.fromHtml, so "Tea &amp; Coffee" is shown as
		// "Tea & Coffee". A null category name throws NullPointerException at contains.
		if(catName.contains("&amp;")){
			catName = catName.replace("&amp;", "&");
		}
		categoryView.setText(Html.fromHtml(catName));
		
		bindProductTotals(objProduct);
		
		// New listeners are attached on each bind, so a recycled row's buttons act on the product
		// it now shows, not on the one it showed before.
		addButton.setOnClickListener(new AddQuantityListener(this, objProduct));
			
		minusButton.setOnClickListener(new MinusQuantityListener(this, objProduct));
		
		return view;
	}
	
     /**
      * Requires getView to have run at least once, because it writes into the row views that the
      * latest getView looked up. The price string must parse as a float, or Float.valueOf throws.
      * Example: price "2.5" with count 4 gives amount 10.0, which is passed to formatPrice.
      */
     void bindProductTotals(Product objProduct) {
         float unitPrice = Float.valueOf(objProduct.getProductPrice());
         Locale locale = new Locale("en", "ID");
         // Locale.setDefault changes the default locale for the whole process, so any later
         // default-locale formatting or case conversion anywhere in the app sees en-ID.
         Locale.setDefault(locale);
         CartStore cart = new CartStore();
         // Hands the product, with its already changed count, to CartStore.updateQuantity before
         // any totals are written.
         cart.updateQuantity(context, objProduct);
         float amount = unitPrice * objProduct.getOrderCount();
         String price = currencyFormatter.formatPrice(amount);
         amountView.setText(price);
         countView.setText(""+objProduct.getOrderCount());
         
         // The hidden raw total view gets the formatted cart total with commas turned into dots. The
         // other two views parse that same string back into a float.
         String rawTotal = getCartTotal().replace(",",".");
         // Float.valueOf accepts only a plain number with a dot decimal separator. These two
         // parses therefore depend on getCartTotal returning a string in that form, and they throw
         // NumberFormatException otherwise. Each call re-sums the whole list.
         String total = currencyFormatter.formatPriceOrFree(Float.valueOf(getCartTotal()));
         String subTotal = currencyFormatter.formatPriceOrFree(Float.valueOf(getCartTotal()));
         rawTotalView.setText(rawTotal);
         totalView.setText(total);
         subtotalView.setText(subTotal);
     }
     
     /**
      * Adds count times unit price over every product, including those with count 0, then formats
      * the sum with cartManager. Example: prices "3" and "1.5" with counts 2 and 4 give 6 + 6 =
      * 12. An empty list gives 0. A non-numeric price throws NumberFormatException.
      */
     public String getCartTotal(){
         float cartTotal = 0;
         
         for(int i=0;i<products.size();i++){
      		final Product objProduct = (Product) products.get(i);
      		float unitPrice = Float.valueOf(objProduct.getProductPrice());
      		cartTotal = cartTotal + (objProduct.getOrderCount() * unitPrice);
         }
         
         String price = cartManager.formatPrice(cartTotal);
         return price;
     }
}
