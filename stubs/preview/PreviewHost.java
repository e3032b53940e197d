/* Stand-in for a CameraX holder of the use case whose target rotation it sets. */
package preview;

import usecase.CameraUseCase;

public class PreviewHost {
    public CameraUseCase useCase;
}
