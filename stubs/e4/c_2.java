/*
 * Stand-in for Play-services Continuation: then turns a finished task into the next value.
 */
package e4;

public interface c_2 {
    Object then(j_2 task) throws Exception;
}
