/*
 * Stand-in for camera-pipe's RequestMetadata: the tags a capture request was sent with.
 */
package s;

import java.util.Map;

public final class f1 {
    public final Map tags;

    public f1(Map tags) {
        this.tags = tags;
    }
}
