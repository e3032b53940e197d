/* Stand-in for kotlinx.coroutines' CoroutineDispatcher, a coroutine context element. */
package b8;

public abstract class u_2 implements kotlin.coroutines.CoroutineContext.Element {
}
