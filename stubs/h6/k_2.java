/* Stand-in for the scanner plugin's surface-request result listener: kind 0 releases the surface it was given. */
package h6;

import android.view.Surface;

import androidx.core.util.Consumer;

public class k_2 implements Consumer<Object> {
    public final int kind;
    public final Object value;

    public k_2(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void accept(Object result) {
        ((Surface) value).release();
    }
}
