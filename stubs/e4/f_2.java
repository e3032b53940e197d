/*
 * Stand-in for Play-services OnFailureListener.
 */
package e4;

public interface f_2 {
    void onFailure(Exception exception);
}
