/* Stand-in for androidx.lifecycle Observer. */
package androidx.lifecycle;

public interface a0_2 {
}
