package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrebex.daqu.market.model.Review;

/**
 * Parcel creator for Review, delegating to the Review(Parcel) constructor.
 */
public class ReviewCreator implements Parcelable.Creator<Review> {
	@Override
	public Review createFromParcel(Parcel source) {
		return new Review(source);
	}

	@Override
	public Review[] newArray(int size) {
		return new Review[size];
	}
}
