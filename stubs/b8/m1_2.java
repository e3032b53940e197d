/* Stand-in for kotlinx.coroutines' Job: o(handler) is invokeOnCompletion, called with the failure or null. */
package b8;

import kotlin.jvm.functions.Function1;

public interface m1_2 {
    Object o(Function1 handler);
}
