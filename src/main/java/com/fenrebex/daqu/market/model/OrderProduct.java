package com.fenrebex.daqu.market.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.OrderProductCreator;

/**
 * Object that represents/contains purchased product information.
 */
public class OrderProduct implements Parcelable {

	/**
	 * Android needs this static CREATOR to rebuild instances from a parcel.
	 */
	public static final Parcelable.Creator<OrderProduct> CREATOR = new OrderProductCreator();

	String orderId, productId, name, price, quantity, image, tax, categoryName,
			orderDate, status, statusNote;

	public OrderProduct() {
	}

	/**
	 * Constructor called when creating Object from parcel.
	 * 
	 * @param sourceParcel
	 */
	public OrderProduct(Parcel sourceParcel) {
		// Read order must match writeToParcel exactly: quantity and tax come before price here,
		// unlike the field declaration order. Changing one side alone shifts every later value
		// into the wrong field.
		orderId = sourceParcel.readString();
		productId = sourceParcel.readString();
		name = sourceParcel.readString();
		quantity = sourceParcel.readString();
		tax = sourceParcel.readString();
		price = sourceParcel.readString();
		image = sourceParcel.readString();
		categoryName = sourceParcel.readString();
		orderDate = sourceParcel.readString();
		status = sourceParcel.readString();
		statusNote = sourceParcel.readString();
	}

	/**
	 * @param orderId
	 *            the orderId to set
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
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
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the quantity
	 */
	public String getQuantity() {
		return quantity;
	}

	/**
	 * @param quantity
	 *            the quantity to set
	 */
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @param tax
	 *            the tax to set
	 */
	public void setTax(String tax) {
		this.tax = tax;
	}

	/**
	 * @return the image
	 */
	public String getImage() {
		return image;
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * @return the categoryName
	 */
	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * @param image
	 *            the image to set
	 */
	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * @return the orderDate
	 */
	public String getOrderDate() {
		return orderDate;
	}

	/**
	 * @param categoryName
	 *            the categoryName to set
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param orderDate
	 *            the orderDate to set
	 */
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	/**
	 * @return the statusNote
	 */
	public String getStatusNote() {
		return statusNote;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @param statusNote
	 *            the statusNote to set
	 */
	public void setStatusNote(String statusNote) {
		this.statusNote = statusNote;
	}

	@Override
	public String toString() {
		// statusNote is appended straight after status with no separator or label.
		return "OrderProduct [orderId=" + orderId + ", productId=" + productId
				+ ", name=" + name + ", quantity=" + quantity + ", tax=" + tax
				+ ", price=" + price + ", image=" + image + ", categoryName="
				+ categoryName + ", orderDate=" + orderDate + ", status="
				+ status + statusNote + "]";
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
		// Write order is the wire format shared with the parcel constructor; add new fields at the
		// end of both.
		outDestination.writeString(orderId);
		outDestination.writeString(productId);
		outDestination.writeString(name);
		outDestination.writeString(quantity);
		outDestination.writeString(tax);
		outDestination.writeString(price);
		outDestination.writeString(image);
		outDestination.writeString(categoryName);
		outDestination.writeString(orderDate);
		outDestination.writeString(status);
		outDestination.writeString(statusNote);
	}

}
