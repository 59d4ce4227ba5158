/*
 * Implements the untyped Parcelable.Creator by passing each call to a typed method. That method
 * either reads a Product from a Parcel or makes a Product array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrebex.daqu.market.model.Product;

public class ProductCreator implements Parcelable.Creator {
    public Product createProduct(Parcel source) {
        return new Product(source);
    }
    
    public Product[] newProductArray(int size) {
        return new Product[size];
    }

	@Override
	public Object createFromParcel(Parcel source) {		
		return createProduct(source);
	}

	@Override
	public Object[] newArray(int size) {	
		return newProductArray(size);
	}
}
