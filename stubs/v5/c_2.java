/*
 * Stand-in for two merged pieces holding one object U: the JSON data encoder of datatransport
 * (U is its i5.d encoder setup) and the camera's TextureRegistry.SurfaceProducer.Callback (U is
 * the surface request).
 */
package v5;

import io.flutter.view.TextureRegistry;

public final class c_2 implements TextureRegistry.SurfaceProducer.Callback {
    public final Object U;

    public c_2(Object U) {
        this.U = U;
    }
}
