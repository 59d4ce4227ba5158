package unnamed;

import java.io.File;

/**
 * Used for resolving specific {@link java.io.File files} to a specific storage directory of the
 * device.
 *
 */
public abstract class StorageDirectory {

    /**
     * Resolves the given file name to a file of the concrete storage directory it's associated
     * with.
     *
     * @param fileName some file name
     * @return the associated file object
     */
    public abstract File resolveFile(String fileName);

}
