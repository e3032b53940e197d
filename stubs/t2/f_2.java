/*
 * Stand-in for datatransport's TransportBackend (type only).
 */
package t2;

public interface f_2 {
}
