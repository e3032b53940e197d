/* Stand-in for CameraX's Preview/ImageCapture/ImageAnalysis builders: kind names the use case, options hold the settings; buildConfig() snapshots them. */
package usecase;

import cameracore.MutableOptions;
import cameracore.UseCaseConfigBuilder;

public class ConfigBuilder implements UseCaseConfigBuilder {
    public final int kind;
    public final MutableOptions options;

    public ConfigBuilder(int kind, MutableOptions options) {
        this.kind = kind;
        this.options = options;
    }

    @Override
    public Object buildConfig() {
        MutableOptions config = new MutableOptions();
        config.values.putAll(options.values);
        return config;
    }
}
