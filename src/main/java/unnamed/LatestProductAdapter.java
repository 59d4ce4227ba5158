/*
 * Binds products to latest_product_grid_item cells. Each cell gets an image from Universal Image
 * Loader or, when there is no URL, a fallback background. The name and category go through
 * Html.fromHtml in two asset fonts, and the price goes through PriceFormatter.formatPriceOrFree.
 * Empty fields are blanked so that recycled cells do not keep stale values. Fonts and image
 * options are rebuilt on each getView call.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.model.Product;

import java.util.ArrayList;

public class LatestProductAdapter extends BaseAdapter {
	
	private Context context;
	
	/**
	 * Elements are cast to Product, so any other element type throws ClassCastException.
	 */
	private ArrayList products;
	
	private ImageLoader imageLoader;
	
	/**
	 * Static, so it is shared by all instances of this adapter, and each constructor call replaces
	 * it.
	 */
	private static LayoutInflater inflater=null;
	
	/**
	 * Created once per adapter from the adapter's context and reused for every cell's price.
	 */
	private PriceFormatter currencyFormatter;
	
	//custom font
	private String regularFontPath = "fonts/CaviarDreams.ttf" ;
	private String boldFontPath = "fonts/Caviar_Dreams_Bold.ttf" ;
	
	public LatestProductAdapter(Context context,ArrayList products) {
		this.context=context;
		this.products=products;
		inflater = (LayoutInflater) this.context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		currencyFormatter = new PriceFormatter(this.context);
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
		// Uses the position itself as the id.
		return position;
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
		
		Product product = (Product) products.get(position); 
		
		//apply custom font
		Typeface faceRegular = Typeface.createFromAsset(context.getAssets(), 
				regularFontPath);
		
		Typeface faceBold = Typeface.createFromAsset(context.getAssets(), 
				boldFontPath);

		View view=convertView;
		// A recycled cell is reused. Only when there is none is the layout inflated, with no
		// parent.
		if(convertView==null) {
			view = inflater.inflate(R.layout.latest_product_grid_item, null);
		}
		
		ImageView image;
		TextView prodName, catName, price;
		
		image=(ImageView) view.findViewById(R.id.latestProductImageView); 
		
		prodName = (TextView) view.findViewById(R.id.latestProductName);
		prodName.setTypeface(faceBold);
		
		catName = (TextView) view.findViewById(R.id.latestProductCategoryName);
		catName.setTypeface(faceRegular);
		
		price = (TextView) view.findViewById(R.id.latestProductPrice);
		
		if(!TextUtils.isEmpty(product.getProductImage())){
			// Removes any fallback background left by the other branch when this cell last showed
			// a product with no image.
			image.setBackgroundResource(0);
			imageLoader.displayImage(product.getProductImage(), image, options);
		}else{
			// The order matters. The pending load for the cell's previous product is cancelled so
			// it cannot land later. The old bitmap is dropped so the fallback background
			// underneath is not hidden. Then the test drawable is set as the background.
			imageLoader.cancelDisplayTask(image);
			image.setImageDrawable(null);
			image.setBackgroundResource(0);
			image.setBackgroundResource(R.drawable.test);
		}
		
		if(!TextUtils.isEmpty(product.getProductName())){
			prodName.setText(Html.fromHtml(product.getProductName()));
		}else{
			prodName.setText("");
		}
		
		if(!TextUtils.isEmpty(product.getProductCategoryName())){
			
			String categoryName = product.getProductCategoryName();
			
			if(categoryName.contains("&amp;")){
				// Example: "Tea &amp; Coffee" becomes "Tea & Coffee", and Html.fromHtml then
				// decodes any remaining entities.
				categoryName = categoryName.replace("&amp;", "&");
			}
			
			catName.setText(Html.fromHtml(categoryName));
		}else{
			catName.setText("");
		}
		
		if (!TextUtils.isEmpty(product.getProductPrice())) {
			String productPrice = product.getProductPrice();
			// isEmpty only catches null and "". A non-numeric price such as "12,5" or "free" still
			// reaches Float.valueOf and throws NumberFormatException. Example: "15000" is passed
			// on as 15000.0.
			price.setText(currencyFormatter.formatPriceOrFree(Float.valueOf(productPrice)));
			}else{
				price.setText("");
			}
		
		return view;
	}
}
