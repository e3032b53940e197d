/*
 * Stand-in for Play-services OnSuccessListener (a = onSuccess).
 */
package e4;

public interface g_2 {
    void a(Object result);
}
