/*
 * Keeps each user's saved products in a SQLite table reached through DatabaseHelper, keyed by
 * product id and by the user id read from the "myPref" shared preferences. saveProduct asks
 * countUserProduct whether the product is already saved and inserts it only if it is not.
 * getSavedProducts, countByProductId and removeProduct read, count and delete the current user's
 * rows. Each method opens the helper's database and closes it before it returns, and prefs is
 * reloaded at the start of every call that reads it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenrebex.daqu.market.model.Product;

import java.util.ArrayList;

public class WishlistStore {  
	private SharedPreferences  prefs;
		
		public void saveProduct(Context activity,Product product){
		    prefs = activity.getSharedPreferences("myPref", Context.MODE_PRIVATE);
		
		   DatabaseHelper dbHelper = DatabaseHelper.getInstance(activity);
		   // countUserProduct closes the helper's database, so the handle is taken after it
		   int count = countUserProduct(activity,product);
		   SQLiteDatabase wishListDb = dbHelper.getWritableDatabase();
		
		   // An existing row leaves the table untouched. Unlike the cart, nothing is updated here,
		   // so a changed price or name is not stored.
		   if(count==0)
		   {
		   String userId = prefs.getString("userID","");
		   String productId=product.getProductId();  
		   String productName=product.getProductName();
		   String imgUrl=product.getProductImage();
		   String productPrice=product.getProductPrice();
		   String categoryName=product.getProductCategoryName();

		   // The INSERT names no columns, so the six bound values follow the table's column order,
		   // which puts the user id last: product id, name, image, price, category, user id.
		   // bindString throws IllegalArgumentException on null, so each of these fields must be
		   // set.
		   SQLiteStatement insertStmt = wishListDb.compileStatement("INSERT INTO " + AppConstants.favoriteLabel   
		  +" VALUES(?,?,?,?,?,?)");
		   
		   insertStmt.bindString(1, productId);
		   insertStmt.bindString(2, productName);
		   insertStmt.bindString(3, imgUrl);
		   insertStmt.bindString(4, productPrice);
		   insertStmt.bindString(5, categoryName);
		   insertStmt.bindString(6, userId);
		   
		   insertStmt.execute();
	       insertStmt.close();		
		   
		   }//EIF
		  
		   wishListDb.close();	
	}
	
	
	
	
	
	/**
	 * Counts the rows for this product and the current user, and saveProduct treats 0 as not
	 * saved. The database is closed before the count is returned.
	 */
	private int countUserProduct(Context activity,Product product)
	    {
			
				        
		     prefs = activity.getSharedPreferences("myPref", Context.MODE_PRIVATE);		     
		     String userId = prefs.getString("userID","");
		          
		     DatabaseHelper dbHelper = DatabaseHelper.getInstance(activity);
			 String pr_id=product.getProductId();
			 
			 SQLiteDatabase wishListDb = dbHelper.getWritableDatabase();
			 
			// create new Cursor object 
			  Cursor cursor=wishListDb.query(AppConstants.favoriteLabel, new String[]
		      {AppConstants.productIdKey,AppConstants.productNameKey,AppConstants.productImageKey,AppConstants.productPriceKey,AppConstants.productCategoryKey,AppConstants.userIdKey},
		      AppConstants.userIdKey + "=?" +" AND "+AppConstants.productIdKey +  "=?", 
		                                                  new String[]{userId,pr_id}, null, null, null);
		     
			  int cr_num=cursor.getCount();
			  	  
		      cursor.close();	
		      wishListDb.close();
		 
			  
			  return cr_num;  
		    }
	
	
	/**
	 * Returns one Product per saved row of the current user, or an empty list if there are none.
	 * Only id, name, image, price and category are filled in.
	 */
	public ArrayList getSavedProducts(Context activity){
		
		ArrayList products=new ArrayList();
		
		prefs = activity.getSharedPreferences("myPref", Context.MODE_PRIVATE);
	     String userId = prefs.getString("userID","");
		
	     
	     DatabaseHelper dbHelper = DatabaseHelper.getInstance(activity);
		 
		 SQLiteDatabase wishListDb = dbHelper.getWritableDatabase();
		
		 Cursor c =wishListDb.query(AppConstants.favoriteLabel, new String[]
		 {AppConstants.productIdKey,AppConstants.productNameKey,AppConstants.productImageKey,AppConstants.productPriceKey,AppConstants.productCategoryKey,AppConstants.userIdKey},
		 	                                              AppConstants.userIdKey + "=?",new String[]{userId}, null, null, null);
		 
		 
		 while(c.moveToNext()) {
			 
			 Product product=new Product();
			 // Indices follow the projection: 0 to 4 are the product fields, and the user id at
			 // index 5 is not read.
			 String productId = c.getString(0);
			 String productName = c.getString(1);
			 String productImage = c.getString(2);
			 String productPrice= c.getString(3);
			 String productCategoryName=c.getString(4);
			 
			 product.setProductId(productId);
			 product.setProductName(productName);
			 product.setProductImage(productImage);
			 product.setProductPrice(productPrice);
			 product.setProductCategoryName(productCategoryName);
			 
			 products.add(product);
		 
		 }//EW
		
		 c.close();	 
		 wishListDb.close(); 	
		
		return products;
	}
	
	/**
	 * Runs the same query as countUserProduct but takes a bare product id, for callers that have
	 * no Product object. A result of 0 means the current user has not saved the product.
	 */
	public int countByProductId(Context activity,String id)
    {

		prefs = activity.getSharedPreferences("myPref", Context.MODE_PRIVATE);
	     String userId = prefs.getString("userID","");
		
	     DatabaseHelper dbHelper = DatabaseHelper.getInstance(activity);
		 
		 SQLiteDatabase wishListDb = dbHelper.getWritableDatabase();
		 
		// create new Cursor object 
		  Cursor c=wishListDb.query(AppConstants.favoriteLabel, new String[]{AppConstants.productIdKey,AppConstants.productNameKey,AppConstants.productImageKey,AppConstants.productPriceKey,AppConstants.productCategoryKey,AppConstants.userIdKey},
		  AppConstants.userIdKey + "=?"  +" AND "+AppConstants.productIdKey +  "=?",
		                                              new String[]{userId,id}, null, null, null);
		    
		                      

		      int cr_num=c.getCount();
		    	  
		      c.close();	
		      wishListDb.close();
		 
			  
			  return cr_num;  
		

    }
	
	
	/**
	 * Deletes every row of the current user with this product id; if nothing matches, nothing is
	 * deleted.
	 */
	public void removeProduct(Context activity,Product product)
	{
		 DatabaseHelper dbHelper = DatabaseHelper.getInstance(activity);
		 SQLiteDatabase wishListDb = dbHelper.getWritableDatabase();
		
		 prefs = activity.getSharedPreferences("myPref", Context.MODE_PRIVATE);		  
		 String uId = prefs.getString("userID","");
		 String id=product.getProductId();
		 
		 wishListDb.delete(AppConstants.favoriteLabel, AppConstants.productIdKey + "=?" +" AND "+ AppConstants.userIdKey + "=?" , new String[]{id,uId});
		 wishListDb.close();
	}

}
