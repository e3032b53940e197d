/*
 * A shared predicate that is true only for String values; null gives false.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;

public final class StringCheck implements Function1 {
  public static final  StringCheck INSTANCE =  new StringCheck();

  @Override
  public Object invoke(Object value) {
    return value instanceof String;
  }
}
