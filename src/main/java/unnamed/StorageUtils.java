package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Storage used when no external storage is mounted.
 */
public class StorageUtils {
	public static File getInternalStorageDirectory(Context context) {
		return context.getFilesDir();
	}
}
