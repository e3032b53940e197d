/*
 * A shared predicate that is true only for String values; null gives false.
 */
package app.bridge;

public final class StringCheck implements s7.l_2 {
  public static final  StringCheck INSTANCE =  new StringCheck();

  @Override
  public Object f(Object value) {
    return value instanceof String;
  }
}
