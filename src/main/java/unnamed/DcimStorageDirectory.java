/*
 * Resolves a file name to a file inside a "dcim" folder directly under the external storage root.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public final class DcimStorageDirectory extends StorageDirectory {

    @Override
    public File resolveFile(String fileName) {
    	return new File(Environment.getExternalStorageDirectory() + "/dcim/" + fileName);
    }

}
