package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenrebex.daqu.market.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a prebuilt SQLite file that is copied from a raw resource on first use, instead of
 * creating the schema in onCreate.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static DatabaseHelper instance;
	private static String databasePath = null;	
	private static SQLiteDatabase database = null;

	/**
	 * The first call builds the helper, which copies the file if needed, then opens and closes the
	 * database once so that SQLiteOpenHelper records the version. The static database field keeps
	 * that closed handle until openInstance replaces it.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			Context applicationContext = context.getApplicationContext();
			instance = new DatabaseHelper(applicationContext, AppConstants.databaseVersion);
			database = instance.getWritableDatabase();
			database.close();
		}

		return instance;
	}

	public static boolean closeInstance() {
		boolean closed = false;
		if (instance != null) {
			instance.close();
			instance = null;
			closed = true;
		}

		return closed;
	}

	/**
	 * Keeps a writable connection open in the static field: on the first call that of the helper
	 * getInstance builds, afterwards that of a new helper.
	 */
	public static DatabaseHelper openInstance(Context context) {
		if (!isInitialized()) {
			getInstance(context);
			database = instance.getWritableDatabase();
		} else {
			Context applicationContext = context.getApplicationContext();
			instance = new DatabaseHelper(applicationContext, AppConstants.databaseVersion);
			database = instance.getWritableDatabase();
		}

		return instance;
	}

	public static boolean isInitialized() {
		return database != null;
	}

	/**
	 * Throws until openInstance or getInstance has set the database field.
	 */
	public static SQLiteDatabase getDatabase() {
		if (database == null) {
			throw new RuntimeException(
					"DatabaseHelper.openInstance() must be called before calling this method.");
		} else {
			return database;
		}
	}

	private DatabaseHelper(Context context, int version) {
		super(context, AppConstants.databaseName, null, version);
		// It has to match where SQLiteOpenHelper looks for databaseName.
		databasePath = context.getDatabasePath(AppConstants.databaseName).getParent() + "/";
		instance = this;

		// The copy runs only when the file is missing, so an existing database is never
		// overwritten. IO errors are ignored, which leaves an empty or partial file in place.
		if (!databaseExists()) {
			try {
				copyDatabase(context);
			} catch (IOException e) { }
		}
	}

	private boolean databaseExists() {
		return new File(databasePath + AppConstants.databaseName).exists();
	}

	private void copyDatabase(Context context) throws IOException {
		FileOutputStream dbOutputStream = null;
		InputStream dbInputStream = null;

		try{  
			//path to where your db is located
			File databaseDirectory = new File(databasePath);
			databaseDirectory.mkdirs();

			File dbObj = new File(databaseDirectory, AppConstants.databaseName);
			// Creates an empty file first, so databaseExists() is true from here on even if the
			// copy below fails.
			dbObj.createNewFile();

			dbOutputStream = new FileOutputStream(databasePath + AppConstants.databaseName);

			//Open your local db as the input stream
			dbInputStream = context.getResources().openRawResource(R.raw.daqumarket2);

			byte[] buffer = new byte[1024];
			int length;
			while ((length = dbInputStream.read(buffer)) != -1){
				dbOutputStream.write(buffer, 0, length);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			//Close the streams
			if (dbInputStream != null) {
				dbInputStream.close();
			}
			if (dbOutputStream != null) {
				dbOutputStream.close();
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) { }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

	/**
	 * On failure the helper is closed and the same query is tried once more on a connection the
	 * helper opens anew; the second failure propagates.
	 */
	public Cursor rawQuery(String query) {
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(query, new String[0]);
		} catch (Exception e) {
			try {
				close();
			} catch (Exception n) { }
			try {
				database = getWritableDatabase();
			} catch (Exception n) { }
			cursor = database.rawQuery(query, new String[0]);
		}

		return cursor;
	}

	public Cursor runQuery(String query) {
		return getReadableDatabase().rawQuery(query, null);
	}
}
