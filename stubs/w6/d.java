/*
 * Stand-in for Flutter's BinaryMessenger.BinaryReply: g receives the reply to a message.
 */
package w6;

public interface d {
    void g(Object reply);
}
