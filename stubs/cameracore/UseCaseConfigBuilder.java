/* Stand-in for CameraX UseCaseConfig.Builder: buildConfig() gives the use case config. */
package cameracore;

public interface UseCaseConfigBuilder {
    Object buildConfig();
}
