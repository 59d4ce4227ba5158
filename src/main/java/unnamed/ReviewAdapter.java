/*
 * Shows reviews as rows with the author name, a date, the review text and a star rating, each
 * taken from a Review in the list given at construction. Dates arrive in the server's pattern and
 * are rewritten for display by formatDate before being shown.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.model.Review;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReviewAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList reviews;
	private LayoutInflater inflater;
	
	public ReviewAdapter(Context ctx, ArrayList values)
	{
		this.context = ctx;
		this.reviews = values;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return this.reviews.size();
	}

	@Override
	public Object getItem(int position){
		return this.getReview(position);
	} // getItem()
	
	public Review getReview(int position){
		return (Review)this.reviews.get(position);
	} // getReview()

	@Override
	public long getItemId(int position) {
		// Every row reports ID 0; rows are told apart by position only.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		Review review = (Review)this.reviews.get(position);
		View vi = convertView;
		// A recycled row is reused, and the four bound fields are overwritten for the new review.
		if(convertView == null){
			vi = inflater.inflate(R.layout.review_list_item, null);
		}
		
		ImageView reviewerImage = (ImageView)vi.findViewById(R.id.reviewerImageView);
		TextView reviewerName = (TextView)vi.findViewById(R.id.reviewerName);
		RatingBar ratingBar = (RatingBar)vi.findViewById(R.id.reviewRatingBar);
		TextView reviewDate = (TextView)vi.findViewById(R.id.reviewDateTextView);
		TextView reviewContent = (TextView)vi.findViewById(R.id.reviewTextView);
		
		reviewerName.setText(review.getAuthorName());
		reviewDate.setText(formatDate(review.getReviewDate()));
		reviewContent.setText(review.getReviewText());
		
		// The rating arrives as text and is parsed with Float.valueOf; a non-numeric string throws
		// NumberFormatException while the row is drawn.
		ratingBar.setRating(Float.valueOf(review.getReviewRating()));
		
		return vi;
	} // getView()
	
	// display format-date
	private SimpleDateFormat displayFormat = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Matches server text of year-month-day followed by hours, minutes and seconds; only the date
	 * part carries over into the display pattern.
	 */
	private SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	
	/**
	 * Rewrites server text as day/month/year, dropping the time of day. Both SimpleDateFormat
	 * fields belong to this adapter and are not synchronized, so calls should come from one thread
	 * at a time.
	 */
	public String formatDate(String dateString){
		Date createdDate = null;
		try {
			createdDate = serverFormat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return displayFormat.format(createdDate);
	} // formatDate()
}
