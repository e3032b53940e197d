/* Stand-in for CameraX's feature-group resolution error (marker). */
package feature.usecase;

public interface UseCaseError {
}
