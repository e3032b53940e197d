/*
 * Stand-in for Play-services OnCompleteListener.
 */
package e4;

public interface e_2 {
    void onComplete(j_2 task);
}
