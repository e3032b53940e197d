/* Stand-in for kotlinx.coroutines' Job: o(handler) is invokeOnCompletion, called with the failure or null. */
package b8;

public interface m1_2 {
    Object o(s7.l_2 handler);
}
