/* Stand-in for kotlinx.coroutines' CoroutineStart; UNDISPATCHED runs the block at once in the caller. */
package b8;

public enum z_2 {
    UNDISPATCHED
}
