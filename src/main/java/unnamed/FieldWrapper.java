/*
 * Holds one reflected Field, which is passed to ReflectionUtil.checkNotNull before it is stored.
 */
package unnamed;

import java.lang.reflect.Field;

public final class FieldWrapper {

  private final Field field;

  public FieldWrapper(Field field) {
    ReflectionUtil.checkNotNull(field);
    this.field = field;
  }
}
