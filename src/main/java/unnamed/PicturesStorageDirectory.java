/*
 * Resolves a file name to a file in the shared public Pictures directory of external storage.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public final class PicturesStorageDirectory extends StorageDirectory {

    @Override
    public File resolveFile(String fileName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
    }

}
