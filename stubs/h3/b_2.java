/*
 * Stand-in for Play-services Api.ApiOptions: a marker interface.
 */
package h3;

public interface b_2 {
}
