/*
 * Stand-in for camera-pipe integration's request-metadata helpers: d reads the CameraX capture
 * config id from a request's tags.
 */
package p;

public final class i_2 {
    public static final String CAPTURE_CONFIG_ID = "CaptureConfigId";

    public static Object d(s.f1 metadata) {
        return metadata.tags.get(CAPTURE_CONFIG_ID);
    }
}
