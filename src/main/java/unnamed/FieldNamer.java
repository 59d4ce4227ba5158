/*
 * Maps a reflected Field to a String name chosen by the implementation.
 */
package unnamed;

import java.lang.reflect.Field;

public interface FieldNamer {
  String getFieldName(Field f);
}
