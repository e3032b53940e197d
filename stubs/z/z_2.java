/* Stand-in for a CameraX surface output request handed to a surface processor's renderer. */
package z;

public class z_2 {
}
