/* Stand-in for CameraX UseCase: its configs, and the builder, camera, merge and notify steps each use case supplies. */
package usecase;

import cameracore.CameraHandle;
import cameracore.UseCaseConfigBuilder;

public abstract class CameraUseCase {
    public Object currentConfig;
    public Object useCaseConfig;
    public Object extendedConfig;
    public Object cameraConfig;

    public abstract UseCaseConfigBuilder configBuilder(Object config);

    public abstract CameraHandle camera();

    public abstract Object mergeConfigs(Object cameraInfo, Object extendedConfig, Object cameraConfig);

    public abstract void notifyConfigChanged();
}
