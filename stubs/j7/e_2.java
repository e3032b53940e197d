/* Stand-in for kotlinx/Kotlin's CoroutineContext.Element. */
package j7;

public interface e_2 {
}
