/*
 * Lets an implementation decide which wrapped fields and which classes get skipped.
 */
package unnamed;

public interface ExclusionFilter {
  boolean shouldSkipField(FieldWrapper fw);

  boolean shouldSkipClass(Class<?> clazz);
}
