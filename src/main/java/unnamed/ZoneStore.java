/*
 * Reads and writes rows of the Zone table through DatabaseHelper: it lists zones by country,
 * inserts one zone, and looks up a zone's name by id. The reads build raw SQL with the id escaped
 * and quoted, and they map result columns by position. Both therefore depend on the table keeping
 * the column order that insertZone writes: zone id, name, country id. Each method closes the
 * helper before it returns.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

public class ZoneStore {
	
	
	public ArrayList getZonesByCountry(Context context,String countryId){
		ArrayList zones=new ArrayList();
		
		//get all zones by country
		
					
			DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

		
		    // sqlEscapeString wraps the value in single quotes and doubles any quote inside it. A
		    // null countryId becomes the text "null" through String.valueOf, so it matches only
		    // rows holding that literal.
		    Cursor zoneCursor = dbHelper.runQuery("SELECT * FROM Zone where countryId="+DatabaseUtils.sqlEscapeString(String.valueOf(countryId)));
				
			    	while(zoneCursor.moveToNext()){
			    		Zone zone=new Zone();
		    	
		    		    String zoneId=zoneCursor.getString(0);
		    			String zoneName=zoneCursor.getString(1);
		    			String zoneCountryId=zoneCursor.getString(2);
		    			
		    			zone.setZoneId(zoneId);
		    			zone.setZoneName(zoneName);
		    			zone.setCountryId(zoneCountryId);
		    	
		    			zones.add(zone);
			    	
			    	}//EW
			    	  
		
			    	zoneCursor.close();
			    	
			    	dbHelper.close();		
					
							
		
		return zones;
	}

	
//Stores a zone in the database
public void insertZone(Context context,Zone zone){
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
		SQLiteDatabase webShopDb = dbHelper.getWritableDatabase();
		 

			SQLiteStatement insertStmt = webShopDb.compileStatement("INSERT INTO " + AppConstants.zoneLabel
					+" VALUES(?,?,?)");
			insertStmt.bindString(1, zone.getZoneId());
			insertStmt.bindString(2, zone.getZoneName());
			insertStmt.bindString(3, zone.getCountryId());
						
			insertStmt.execute();
	        insertStmt.close();		
	
			
		
		
		dbHelper.close();
				
	}

public String getZoneName(Context activity,String id){
	
	

		   String name="";
		   
		   DatabaseHelper dbHelper = DatabaseHelper.getInstance(activity);

			 Cursor c =dbHelper.runQuery("SELECT * FROM Zone where zoneId="+DatabaseUtils.sqlEscapeString(String.valueOf(id)));
		 
			 
				 
				 while(c.moveToNext()) {
					
					 c.getString(0);
					 // With several matching rows the last one's name is kept; with none, the
					 // empty string set above is returned.
					 name = c.getString(1);
					 
				 
				 }//EW
							   
			 c.close();	 
 			dbHelper.close(); 
		return name;
}
	}
