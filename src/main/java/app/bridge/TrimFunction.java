/*
 * Trims leading and trailing characters that are either Java whitespace or Unicode space
 * characters, so a non-breaking space is removed as well as ordinary spaces and tabs.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class TrimFunction extends FunctionReferenceImpl implements Function1 {
  public static final TrimFunction TRIM =  new TrimFunction(1, kotlin.text.StringsKt.class, "trim", "trim(Ljava/lang/String;)Ljava/lang/String;", 1);

  public TrimFunction(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public Object invoke(Object value) {
    CharSequence text = (CharSequence)((String)value);
    text.getClass();
    int end = text.length() - 1;
    boolean startFound = false;
    int start = 0;

    // The first phase moves start past leading blanks, and the second moves end back past trailing
    // blanks. For "  ab " start ends at 2 and end at 3, giving "ab". An all-blank string pushes
    // start past end, so subSequence gets equal bounds and returns "".
    while(start <= end) {
      int index;
      if (!startFound) {
        index = start;
      } else {
        index = end;
      }

      char ch = text.charAt(index);
      boolean whitespace;
      if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
        whitespace = false;
      } else {
        whitespace = true;
      }

      if (!startFound) {
        if (whitespace) {
          ++start;
          continue;
        }

        startFound = true;
      } else {
        if (!whitespace) {
          break;
        }

        --end;
      }
    }

    return text.subSequence(start, end + 1).toString();
  }
}
