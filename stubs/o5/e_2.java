/*
 * Stand-in for FirebaseInstallationsApi (type only).
 */
package o5;

public interface e_2 {
}
