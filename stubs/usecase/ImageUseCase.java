/* Stand-in for a CameraX use case holding its output. */
package usecase;

public class ImageUseCase {
    public Object output;
}
