/*
 * Implements the untyped Parcelable.Creator by passing each call to a typed method. That method
 * either reads an OrderProduct from a Parcel or makes an OrderProduct array of the requested size
 * with every slot null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrebex.daqu.market.model.OrderProduct;

public class OrderProductCreator implements Parcelable.Creator {

    public OrderProduct createOrderProduct(Parcel source) {
    	return new OrderProduct(source);
    }
    
    public OrderProduct[] newOrderProductArray(int size) {
        return new OrderProduct[size];
    }

	@Override
	public Object createFromParcel(Parcel source) {		
		return createOrderProduct(source);
	}

	@Override
	public Object[] newArray(int size) {	
		return newOrderProductArray(size);
	}
}
