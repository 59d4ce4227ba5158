/*
 * Keeps the current user's shopping cart in a SQLite table reached through DatabaseHelper, keyed
 * by product id and by the user id read from the "myPref" shared preferences. saveCartItem first
 * counts matching rows through countUserProduct, then either inserts a new row or refreshes the
 * product's descriptive columns. updateQuantity is the only method here that changes the order
 * count of an existing row. getCartItems reads the user's rows back into Product objects, and
 * removeCartItem deletes them by product id. Each method that touches the database opens the
 * helper's database and closes it before it returns.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenrebex.daqu.market.model.Product;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CartStore {  
	/**
	 * Reassigned at the start of every method that reads it, so no method relies on a value left
	 * by an earlier call.
	 */
	private SharedPreferences  prefs;
	
	public void saveCartItem(Context activity,Product product){
	    prefs = activity.getSharedPreferences("myPref", Context.MODE_PRIVATE);
	
	   DatabaseHelper dbHelper = DatabaseHelper.getInstance(activity);
	   // countUserProduct closes the helper's database, so the handle is taken after it
	   int count = countUserProduct(activity,product);
	   SQLiteDatabase cartDb = dbHelper.getWritableDatabase();
	
	   // A count of zero means the user has no row for this product yet. Any other count,
	   // including more than one, takes the update branch, which rewrites every matching row.
	   if(count==0)
	   {
	   String userId = prefs.getString("userID","");
	   String productId=product.getProductId();  
	   String productName=product.getProductName();
	   String imgUrl=product.getProductImage();
	   String productPrice=product.getProductPrice();
	   int product_quantity=product.getOrderCount();
	   String categoryName=product.getProductCategoryName();
	   String productShipping=product.getProductShipping();
	   // The order count is stored as text, so 3 is stored as "3"; getCartItems reads it back with
	   // getInt.
	   String quantity=product_quantity+"";


	   // The INSERT names no columns, so the eight bound values must follow the table's column
	   // order: user id, product id, name, image, price, quantity, category, shipping. bindString
	   // throws IllegalArgumentException on null, so every one of these product fields must be set
	   // before saving.
	   SQLiteStatement insertStmt = cartDb.compileStatement("INSERT INTO " + AppConstants.productOrderKey  
	  +" VALUES(?,?,?,?,?,?,?,?)");
	   insertStmt.bindString(1, userId);
	   insertStmt.bindString(2, productId);
	   insertStmt.bindString(3, productName);
	   insertStmt.bindString(4, imgUrl);
	   insertStmt.bindString(5, productPrice);
	   insertStmt.bindString(6, quantity);
	   insertStmt.bindString(7, categoryName);
	   insertStmt.bindString(8, productShipping);

	   insertStmt.execute();
       insertStmt.close();		
	   
	   }//EIF
	   else {
		   		   		   
		          		   
		   
		   String userId = prefs.getString("userID","");
		   String productId=product.getProductId();
		   
		   // Only the descriptive fields are refreshed and the stored quantity stays as it was, so
		   // saving an item already in the cart does not change its count; counts change through
		   // updateQuantity.
		   ContentValues newValues = new ContentValues();
		   newValues.put(AppConstants.productNameKey, product.getProductName());	  
		   newValues.put(AppConstants.productImageKey, product.getProductImage());
		   newValues.put(AppConstants.productPriceKey, product.getProductPrice());
		   newValues.put(AppConstants.productCategoryKey, product.getProductCategoryName());
		   newValues.put(AppConstants.productShippingKey, product.getProductShipping());

		   
		    cartDb.update(AppConstants.productOrderKey, newValues, AppConstants.productIdKey + 
		            "=?" +" AND "+AppConstants.userIdKey + "=?" 

		                                          
		                               ,new String[]{productId,userId});
			   		   
		   
	   }
	   	   
	   cartDb.close();	
}



	/**
	 * Returns how many rows the table holds for this product and the current user, and
	 * saveCartItem treats 0 as absent. The database is closed before the count is returned.
	 */
	private int countUserProduct(Context activity,Product product)
    {
	
		prefs = activity.getSharedPreferences("myPref", Context.MODE_PRIVATE);
	
		String userId = prefs.getString("userID","");  
	
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(activity);
		String productId=product.getProductId();
	
		SQLiteDatabase cartDb = dbHelper.getWritableDatabase();
		// create new Cursor object 
		Cursor c=cartDb.query(AppConstants.productOrderKey, new String[]{AppConstants.userIdKey, AppConstants.productIdKey,
							AppConstants.productNameKey, AppConstants.productImageKey, AppConstants.productPriceKey, AppConstants.productOrderCountKey, AppConstants.productCategoryKey},
							AppConstants.productIdKey + "=?"  +" AND "+
							AppConstants.userIdKey +  "=?",
						                 new String[]{productId,userId}, null, null, null);
		                      
		int cr_num=c.getCount();
		    	  
		c.close();	
		cartDb.close();
		 
		  
		return cr_num;  
	
    }
	
	/**
	 * Builds one Product per row of the current user, in the order the query returns them. An
	 * empty list means the cart is empty.
	 */
	public ArrayList getCartItems(Context activity){
			
			ArrayList products=new ArrayList();
			
			prefs = activity.getSharedPreferences("myPref", Context.MODE_PRIVATE);
		     String userId = prefs.getString("userID","");
			
		     DatabaseHelper dbHelper = DatabaseHelper.getInstance(activity);
		     SQLiteDatabase cartDb = dbHelper.getWritableDatabase();
			
			 Cursor c =cartDb.query(AppConstants.productOrderKey, new String[]
			 {AppConstants.userIdKey, AppConstants.productIdKey, AppConstants.productNameKey, AppConstants.productImageKey, AppConstants.productPriceKey, AppConstants.productOrderCountKey, AppConstants.productCategoryKey, AppConstants.productShippingKey},
			 	     AppConstants.userIdKey + "=?",new String[]{userId}, null, null, null);
			 
			 
			 c.getCount();
			 					
			 while(c.moveToNext()) {
				 
				 Product product=new Product();
				 // Column 0 is the user id, which the selection already fixes, so its value is not
				 // kept; indices 1 to 7 follow the rest of the projection, from product id to
				 // shipping.
				 c.getString(0);
				 
				 String productId = c.getString(1);
				 String productName = c.getString(2);
				 String productImage = c.getString(3);
				 String productPrice= c.getString(4);
				 // The quantity that saveCartItem stored as text is read here as an int.
				 int quantity=c.getInt(5);
				 String productCategoryName=c.getString(6);
				 String productShipping=c.getString(7);
				 
				 product.setProductId(productId);
				 product.setProductName(productName);
				 product.setProductImage(productImage);
				 product.setProductPrice(productPrice);
				 product.setOrderCount(quantity);				 
				 product.setProductCategoryName(productCategoryName);
				 product.setProductShipping(productShipping);

				 products.add(product);				
			 }//EW						   	 
			 c.close();	 
			 cartDb.close(); 							
			return products;
		}
	
	
	
	/**
	 * Deletes every row of the current user whose product id equals id. An id with no row deletes
	 * nothing.
	 */
	public void removeCartItem(Context activity,String id)
	{
		 DatabaseHelper dbHelper = DatabaseHelper.getInstance(activity);
		 SQLiteDatabase cartDb = dbHelper.getWritableDatabase();
		
		 prefs = activity.getSharedPreferences("myPref", Context.MODE_PRIVATE);		  
		 String uId = prefs.getString("userID","");
		 
		 cartDb.delete(AppConstants.productOrderKey, AppConstants.productIdKey + "=?" +" AND "+ AppConstants.userIdKey + "=?" , new String[]{id,uId});
		 cartDb.close();
	}

	
	/**
	 * Setting the minimum fraction digits to 2 also raises the pattern's one-digit maximum to 2,
	 * so 12.5f gives "12.50" and 3.456f rounds to "3.46". The pattern has no grouping, so 1234.5f
	 * gives "1234.50", and the decimal separator comes from the default locale.
	 */
	public String formatPrice(float price){
		DecimalFormat number= new DecimalFormat("#.#");

		number.setMinimumFractionDigits(2);//<----display minimum 2 decimal point
		
		return number.format(price);
		
	}
	
	/**
	 * Writes only the order count of the current user's row for this product. If no such row
	 * exists, the update changes nothing.
	 */
	public void updateQuantity(Context activity,Product product){
		
		prefs = activity.getSharedPreferences("myPref", Context.MODE_PRIVATE);		  
		String uId = prefs.getString("userID","");
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(activity);
		SQLiteDatabase cartDb = dbHelper.getWritableDatabase();
		
		String productId=product.getProductId();
		ContentValues newValues = new ContentValues();
		newValues.put(AppConstants.productOrderCountKey, product.getOrderCount());	  		   
					   
		cartDb.update(AppConstants.productOrderKey, newValues, AppConstants.productIdKey + 
					           "=?" +" AND "+AppConstants.userIdKey + "=?" ,				                                          
					      new String[]{productId,uId});
		cartDb.close();	
		
	}
	

}
