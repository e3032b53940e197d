/*
 * Stand-in for datatransport's Clock (type only).
 */
package l0;

public interface c_2 {
}
