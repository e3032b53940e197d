/* Stand-in for CameraX GroupableFeature: a feature that can need use cases. */
package feature;

public abstract class FeatureSpec {
}
