/*
 * Stand-in for Firebase components' ComponentContainer (type only).
 */
package c5;

public interface c_2 {
}
