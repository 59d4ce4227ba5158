package com.fenrebex.daqu.market.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ReviewCreator;

/**
 * Object that represents/contains review information.
 */
public class Review implements Parcelable {

	public static final Parcelable.Creator<Review> CREATOR = new ReviewCreator();

	String reviewId, productId, customerId, authorName, reviewText,
			reviewRating, reviewDate;

	public Review() {
	}

	/**
	 * Constructor called when creating Object from parcel.
	 * 
	 * @param sourceParcel
	 */
	public Review(Parcel sourceParcel) {
		// Read order mirrors writeToParcel; any change to one needs the same change to the other,
		// or Product parcels holding reviews break.
		reviewId = sourceParcel.readString();
		productId = sourceParcel.readString();
		customerId = sourceParcel.readString();
		authorName = sourceParcel.readString();
		reviewText = sourceParcel.readString();
		reviewRating = sourceParcel.readString();
		reviewDate = sourceParcel.readString();
	}

	/**
	 * @param reviewId
	 *            the reviewId to set
	 */
	public void setReviewId(String reviewId) {
		this.reviewId = reviewId;
	}

	/**
	 * @param customerId
	 *            the customerId to set
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	/**
	 * @return the authorName
	 */
	public String getAuthorName() {
		return authorName;
	}

	/**
	 * @param authorName
	 *            the authorName to set
	 */
	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	/**
	 * @return the reviewText
	 */
	public String getReviewText() {
		return reviewText;
	}

	/**
	 * @param reviewText
	 *            the reviewText to set
	 */
	public void setReviewText(String reviewText) {
		this.reviewText = reviewText;
	}

	/**
	 * @return the reviewRating
	 */
	public String getReviewRating() {
		return reviewRating;
	}

	/**
	 * @param reviewRating
	 *            the reviewRating to set
	 */
	public void setReviewRating(String reviewRating) {
		this.reviewRating = reviewRating;
	}

	/**
	 * @return the reviewDate
	 */
	public String getReviewDate() {
		return reviewDate;
	}

	/**
	 * @param reviewDate
	 *            the reviewDate to set
	 */
	public void setReviewDate(String reviewDate) {
		this.reviewDate = reviewDate;
	}

	@Override
	public String toString() {
		return "Review [reviewId=" + reviewId + ", productId=" + productId
				+ ", customerId=" + customerId + ", authorName=" + authorName
				+ ", reviewText=" + reviewText + ", reviewRating="
				+ reviewRating + ", reviewDate=" + reviewDate + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Save the object's data to the passed-in Parcel.
	 * 
	 * @param outDestination
	 * @param flags
	 */
	@Override
	public void writeToParcel(Parcel outDestination, int flags) {
		// This order defines the review format nested inside every Product parcel.
		outDestination.writeString(reviewId);
		outDestination.writeString(productId);
		outDestination.writeString(customerId);
		outDestination.writeString(authorName);
		outDestination.writeString(reviewText);
		outDestination.writeString(reviewRating);
		outDestination.writeString(reviewDate);
	}

}
