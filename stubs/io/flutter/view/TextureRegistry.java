/* Stand-in for Flutter's TextureRegistry: only its SurfaceProducer (a sized surface for camera frames) is used. */
package io.flutter.view;

import android.view.Surface;

public interface TextureRegistry {
    interface SurfaceProducer {
        void setCallback(Callback callback);

        void setSize(int width, int height);

        Surface getSurface();

        interface Callback {
        }
    }
}
