/*
 * Stand-in for Flutter's KeyEventChannel.EventResponseHandler: c gets whether the framework
 * handled the key event.
 */
package e0;

public interface g_2 {
    void c(boolean handled);
}
