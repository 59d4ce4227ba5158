/*
 * Submit handler for the review dialog. It closes the dialog, copies the rating bar value and
 * review text into the activity, and then calls submitReview.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.fenrebex.daqu.market.app.ProductDetailActivity;

public class ReviewSubmitListener implements
		android.view.View.OnClickListener {
	
	final ProductDetailActivity activity;
	private final Dialog dialog;
	private final RatingBar ratingBar;
	private final EditText reviewText;
	public ReviewSubmitListener(ProductDetailActivity activity,Dialog dialog,RatingBar ratingBar,EditText reviewText){
		this.activity = activity;
		this.dialog = dialog;
		this.ratingBar = ratingBar;
		this.reviewText = reviewText;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		// Reading the widgets after cancel works because the listener holds the widget objects
		// directly. Both values are stored before submitReview runs.
		ProductDetailActivity.setUserRating(activity,ratingBar.getRating());
		ProductDetailActivity.setUserReviewText(activity,reviewText.getText().toString());
		activity.submitReview();
	}
}
