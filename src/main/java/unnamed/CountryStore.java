/*
 * Reads and writes countries in the local database table: it inserts one from a Country, lists all
 * of them as Country objects, and looks up a name by id. Each method opens the database helper
 * itself and closes it before a normal return, so callers need no setup and may call them in any
 * order.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

public class CountryStore {
	public CountryStore() {}
	
	public ArrayList getCountries(Context context) {
		
		String countryId;
		String countryName;
		ArrayList countryList = new ArrayList();
		DatabaseHelper db = DatabaseHelper.openInstance(context);
		// Columns are read by position, 0 as id and 1 as name, so the table's column order must
		// stay id then name.
		Cursor cursor = db.rawQuery("SELECT * FROM Country");
		while(cursor.moveToNext()) {
			Country country = new Country();
			countryId = cursor.getString(0);
			countryName = cursor.getString(1);
			country.setCountryId(countryId);
			country.setCountryName(countryName);
			countryList.add(country);
		}
		cursor.close();
		db.close();
		return countryList;
	}
	
	public void insertCountry(Context context, Country country) {
		DatabaseHelper db = DatabaseHelper.openInstance(context);
		SQLiteDatabase database = db.getWritableDatabase();
		// The two placeholders fill the columns in table order, id then name.
		SQLiteStatement stmt = database.compileStatement("INSERT INTO " + AppConstants.countryLabel + " VALUES(?,?)");
		stmt.bindString(1, country.getCountryId());
		stmt.bindString(2, country.getCountryName());
		stmt.execute();
		stmt.close();
		db.close();
	}
	
	public String getCountryName(Context context, String countryId) {
		String countryName = "";
		DatabaseHelper db = DatabaseHelper.openInstance(context);
		// String.valueOf turns a null id into the text "null", which is then looked up like any
		// other id.
		Cursor cursor = db.getReadableDatabase().rawQuery("SELECT * FROM Country where countryId=?", new String[] { String.valueOf(countryId) });
		while(cursor.moveToNext()) {
			cursor.getString(0);
			// If several rows share the id, the last one's name wins; with no match the result
			// stays "".
			countryName = cursor.getString(1);
		}
		cursor.close();
		db.close();
		return countryName;
	}
}
