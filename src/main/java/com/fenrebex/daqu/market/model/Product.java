package com.fenrebex.daqu.market.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.ProductCreator;

/**
 * Object that represents/contains product information.
 */
public class Product implements Parcelable {

	public static final Parcelable.Creator<Product> CREATOR = new ProductCreator();

	/**
	 * Defaults to 1 for objects built with the no-argument constructor; the parcel constructor
	 * replaces it with the stored value.
	 */
	int orderCount = 1;
	/**
	 * Starts as an empty list so the typed-list read and write never see null.
	 */
	ArrayList reviews = new ArrayList();

	String productId, productName, productCategoryName, productReleaseDate,
			productImage, productPrice, productShipping, productDescription,
			productRewardPoints, productPublisher, noOfProductBuyers;

	public Product() {
	}

	/**
	 * Constructor called when creating Object from parcel.
	 * 
	 * @param sourceParcel
	 */
	public Product(Parcel sourceParcel) {
		// Fields are read in the same order writeToParcel writes them, which differs from
		// declaration order; both methods must change together.
		productId = sourceParcel.readString();
		productName = sourceParcel.readString();
		productImage = sourceParcel.readString();
		productPrice = sourceParcel.readString();
		productCategoryName = sourceParcel.readString();
		productShipping = sourceParcel.readString();
		productDescription = sourceParcel.readString();
		productRewardPoints = sourceParcel.readString();
		productPublisher = sourceParcel.readString();
		productReleaseDate = sourceParcel.readString();
		noOfProductBuyers = sourceParcel.readString();
		orderCount = sourceParcel.readInt();
		// Reviews are appended into the already empty list, so their count and order are those
		// written by writeTypedList.
		sourceParcel.readTypedList(reviews, Review.CREATOR);
	}

	/**
	 * @return the productId
	 */
	public String getProductId() {
		return productId;
	}

	/**
	 * @param productId
	 *            the productId to set
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * @return the productName
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * @param productName
	 *            the productName to set
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * @return the productImage
	 */
	public String getProductImage() {
		return productImage;
	}

	/**
	 * @param productImage
	 *            the productImage to set
	 */
	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}

	/**
	 * @return the productPrice
	 */
	public String getProductPrice() {
		return productPrice;
	}

	/**
	 * @param productPrice
	 *            the productPrice to set
	 */
	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	/**
	 * @return the productCategoryName
	 */
	public String getProductCategoryName() {
		return productCategoryName;
	}

	/**
	 * @param productCategoryName
	 *            the productCategoryName to set
	 */
	public void setProductCategoryName(String productCategoryName) {
		this.productCategoryName = productCategoryName;
	}

	/**
	 * @return the productShipping
	 */
	public String getProductShipping() {
		return productShipping;
	}

	/**
	 * @param productShipping
	 *            the productShipping to set
	 */
	public void setProductShipping(String productShipping) {
		this.productShipping = productShipping;
	}

	/**
	 * @return the productDescription
	 */
	public String getProductDescription() {
		return productDescription;
	}

	/**
	 * @param productDescription
	 *            the productDescription to set
	 */
	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}

	/**
	 * @return the productRewardPoints
	 */
	public String getProductRewardPoints() {
		return productRewardPoints;
	}

	/**
	 * @param productRewardPoints
	 *            the productRewardPoints to set
	 */
	public void setProductRewardPoints(String productRewardPoints) {
		this.productRewardPoints = productRewardPoints;
	}

	/**
	 * @return the productPublisher
	 */
	public String getProductPublisher() {
		return productPublisher;
	}

	/**
	 * @param productPublisher
	 *            the productPublisher to set
	 */
	public void setProductPublisher(String productPublisher) {
		this.productPublisher = productPublisher;
	}

	/**
	 * @return the productReleaseDate
	 */
	public String getProductReleaseDate() {
		return productReleaseDate;
	}

	/**
	 * @param productReleaseDate
	 *            the productReleaseDate to set
	 */
	public void setProductReleaseDate(String productReleaseDate) {
		this.productReleaseDate = productReleaseDate;
	}

	/**
	 * @return the noOfProductBuyers
	 */
	public String getNoOfProductBuyers() {
		return noOfProductBuyers;
	}

	/**
	 * @param noOfProductBuyers
	 *            the noOfProductBuyers to set
	 */
	public void setNoOfProductBuyers(String noOfProductBuyers) {
		this.noOfProductBuyers = noOfProductBuyers;
	}

	/**
	 * @return the orderCount
	 */
	public int getOrderCount() {
		return orderCount;
	}

	/**
	 * @param orderCount
	 *            the orderCount to set
	 */
	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	/**
	 * @return the reviews
	 */
	public ArrayList getReviews() {
		return reviews;
	}

	/**
	 * @param reviewsArrayList
	 *            the reviews to set
	 */
	public void setReviews(ArrayList reviewsArrayList) {
		// Null is turned into an empty list so that writeTypedList and callers of getReviews
		// always have a list.
		this.reviews = reviewsArrayList == null ? new ArrayList() : reviewsArrayList;
	}

	@Override
	public String toString() {
		return "Product [productId=" + productId + ", productName="
				+ productName + ", productImage=" + productImage
				+ ", productPrice=" + productPrice + ", productCategoryName="
				+ productCategoryName + ", productShipping=" + productShipping
				+ ", productDescription=" + productDescription
				+ ", productRewardPoints=" + productRewardPoints 
				+ ",productPublisher=" + productPublisher
				+ ", productReleaseDate=" + productReleaseDate
				+ ", noOfProductBuyers=" + noOfProductBuyers + ", orderCount="
				+ orderCount + ",reviewsArraylist=" + reviews + "]";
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
		outDestination.writeString(productId);
		outDestination.writeString(productName);
		outDestination.writeString(productImage);
		outDestination.writeString(productPrice);
		outDestination.writeString(productCategoryName);
		outDestination.writeString(productShipping);
		outDestination.writeString(productDescription);
		outDestination.writeString(productRewardPoints);
		outDestination.writeString(productPublisher);
		outDestination.writeString(productReleaseDate);
		outDestination.writeString(noOfProductBuyers);
		// The int and the typed list come last; the constructor reads them in this same position.
		outDestination.writeInt(orderCount);
		// Each review is written through Review.writeToParcel, so the Review field order is part
		// of this format too.
		outDestination.writeTypedList(reviews);
	}

}
