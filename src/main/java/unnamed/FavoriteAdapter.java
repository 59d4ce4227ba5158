/*
 * Shows favourite products in favorite_item rows with image, name, category and price. Each field
 * is tested with TextUtils.isEmpty, which treats null and "" alike, so missing values are blanked
 * instead of throwing. The price is shown as the raw stored string, with no currency formatting.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.graphics.Bitmap;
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

public class FavoriteAdapter extends BaseAdapter {

	private Context context;
	
	/**
	 * Elements are cast to Product, so any other element type throws ClassCastException.
	 */
	private  ArrayList products;
	
	/**
	 * Static, so it is shared by all instances of this adapter, and each constructor call replaces
	 * it.
	 */
	private static LayoutInflater inflater=null;
	
	private ImageLoader imageLoader;
	
	public FavoriteAdapter(Context context,ArrayList products) {
		this.context=context;
		this.products=products;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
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
		
		Product product = (Product) products.get(position);
		
		View view=convertView;
		// A recycled row is reused. Only when there is none is favorite_item inflated, with no
		// parent.
		if(convertView==null)
			view = inflater.inflate(R.layout.favorite_item, null);
			
		ImageView image=(ImageView) view.findViewById(R.id.imageView); 	
		TextView name = (TextView) view.findViewById(R.id.productNameTextView);
		TextView categoryName = (TextView) view.findViewById(R.id.categoryNameTextView);
		TextView price = (TextView) view.findViewById(R.id.productPriceTextView);
		
		// An empty field clears what a recycled row showed for it.
		if(!TextUtils.isEmpty(product.getProductImage())){
			imageLoader.displayImage(product.getProductImage(), image, options);
		}else{
			// The load cancelled here is any image request still pending for this ImageView from
			// the row's previous product. Without the cancel, that load could finish later and
			// cover the ic_empty placeholder.
			imageLoader.cancelDisplayTask(image);
			image.setImageResource(R.drawable.ic_empty);
		}
		
		if(!TextUtils.isEmpty(product.getProductName())){
			name.setText(product.getProductName());
		}else{
			name.setText("");
		}
		
		if(!TextUtils.isEmpty(product.getProductCategoryName())){
			String catName = product.getProductCategoryName();
			// Unescapes "&amp;". Unlike the other adapters, the result is shown as plain text, not
			// through Html.fromHtml.
			if(catName.contains("&amp;")){
				// Example: "Tea &amp; Coffee" becomes "Tea & Coffee".
				catName = catName.replace("&amp;", "&");
			}
			categoryName.setText(catName);
		}else{
			categoryName.setText("");
		}
		
		if(!TextUtils.isEmpty(product.getProductPrice())){
			// Shown exactly as stored. LatestProductAdapter instead passes the price through
			// PriceFormatter.
			price.setText(product.getProductPrice());
		}else{
			price.setText("");
		}
		
		return view;
	}

}
