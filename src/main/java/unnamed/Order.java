/*
 * Holds an order id and its list of order products. The object can be rebuilt from a Parcel
 * through the OrderCreator held in CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrebex.daqu.market.model.OrderProduct;

import java.util.ArrayList;

public class Order {

	public static final Parcelable.Creator CREATOR = new  OrderCreator();
	
	String orderId;
	ArrayList orderProducts=new ArrayList();
	
	public Order() {
		
	}

	/**
	 * Reads the id first and then the typed list, so the writer must write them in that order. The
	 * list field is already initialized, so readTypedList has a list to fill.
	 */
	public Order(Parcel source) {
	    // Reconstruct from the Parcel
		orderId=source.readString();
		source.readTypedList(this.orderProducts,OrderProduct.CREATOR);
	}
	
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public ArrayList getOrderProducts() {
		return orderProducts;
	}
	/**
	 * Keeps the given list itself, not a copy. Null is replaced by an empty list, so
	 * getOrderProducts does not return null after this call.
	 */
	public void setOrderProducts(ArrayList orderProducts) {
		if(orderProducts!=null){
		  this.orderProducts = orderProducts;
		}else{
		  this.orderProducts = new ArrayList();	
		}
	}

	@Override
	public String toString() {
		return "Order [orderId=" + orderId + ", orderProductArrayList="
				+ orderProducts + "]";
	}
}
