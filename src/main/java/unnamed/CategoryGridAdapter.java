/*
 * Fills a grid with one cell per category. Each cell gets the same background drawable, the
 * category name upper-cased in a bold asset font, and a category image loaded through Universal
 * Image Loader with placeholder, empty and error drawables. The font is loaded from assets on each
 * getView call.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;

import java.util.ArrayList;

public class CategoryGridAdapter extends BaseAdapter {

	private Context context;
	
	/**
	 * Elements are cast to Category by getCategory and getView, so any other element type throws
	 * ClassCastException.
	 */
	private  ArrayList categories;
	
	/**
	 * Static, so it is shared by all instances of this adapter, and each constructor call replaces
	 * it.
	 */
	private static LayoutInflater inflater=null;
	
	private ImageLoader imageLoader; 
	
	/**
	 * Path relative to the app's assets folder, passed to Typeface.createFromAsset on each getView
	 * call.
	 */
	private String boldFontPath = "fonts/Caviar_Dreams_Bold.ttf" ;
	
	public Integer[] imageResources = {
        R.drawable.book,
        R.drawable.audio,
        R.drawable.movie,
        R.drawable.moviea,
        R.drawable.mobileapp	
    };
	
	public CategoryGridAdapter(Context context,ArrayList categories) {
		this.context=context;
		this.categories=categories;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return getCategory(position);
	}
	
	public Category getCategory(int position) {
 		return (Category) categories.get(position);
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
		
		Category category = (Category) categories.get(position); 

		View view = convertView;
		// A recycled cell is reused. Only when there is none is grid_item inflated, with no
		// parent.
		if(convertView == null) {
			view = inflater.inflate(R.layout.grid_item, null);
		}
		//apply custom font
		Typeface face = Typeface.createFromAsset(context.getAssets(), 
				boldFontPath);
		
		RelativeLayout layout;
		ImageView image;
		TextView name;
		
		layout = (RelativeLayout) view.findViewById(R.id.gridItemLayout);
		image=(ImageView) view.findViewById(R.id.gridViewImageView); 
		name = (TextView) view.findViewById(R.id.categoryNameTextView);
		name.setTypeface(face);
		
		// Only index 1 of imageResources is read, so every cell gets the same background whatever
		// its position.
		layout.setBackgroundResource(imageResources[1]);
		
		String catName = category.getCategoryName();
		
		// Unescapes "&amp;" before the name is upper-cased for display.
		if(catName.contains("&amp;")){
			// A null category name throws NullPointerException at contains.
			catName = catName.replace("&amp;", "&");
		}
		
		// Set as plain text, not through Html.fromHtml, so any other entity stays literal.
		// toUpperCase uses the default locale, which CartAdapter.bindProductTotals may already
		// have set to en-ID. Example: "tea &amp; coffee" shows as "TEA & COFFEE".
		name.setText(catName.toUpperCase());
		
		// With a null or empty image URI the options show ic_empty. While loading they show
		// ic_stub, and on failure ic_error.
		imageLoader.displayImage(category.getCategoryImage(), image, options);
		 
		return view;
	}
}
