/*
 * Adapts the untyped Parcelable.Creator calls to typed methods that build an Order from a Parcel
 * or make an Order array of the requested size with every slot null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

class OrderCreator implements Parcelable.Creator {
    public Order createOrder(Parcel source) {
        return new Order(source);
    }
    
    public Order[] newOrderArray(int size) {
        return new Order[size];
    }

	@Override
	public Object createFromParcel(Parcel source) {		
		return createOrder(source);
	}

	@Override
	public Object[] newArray(int size) {	
		return newOrderArray(size);
	}
}
