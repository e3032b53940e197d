/*
 * Stand-in for datatransport's CctTransportBackend: g is the read timeout, a the JSON encoder,
 * which writes a batch (r2.j_2) as {"logRequest": [...]}; a(event) adds the device metadata.
 */
package q2;

import android.os.Build;

import java.util.Locale;

public final class b_2 implements t2.f_2 {
    public final v5.c_2 a;
    public final int g;

    public b_2(int readTimeout) {
        i5.d encoders = new i5.d();
        encoders.U.put(r2.j_2.class, (batch, context) -> {
            context.b.name("logRequest");
            context.a(((r2.j_2) batch).a);
        });
        encoders.X = true;
        this.a = new v5.c_2(encoders);
        this.g = readTimeout;
    }

    public s2.h_2 a(s2.h_2 event) {
        event.a.put("sdk-version", String.valueOf(Build.VERSION.SDK_INT));
        event.a.put("model", Build.MODEL);
        event.a.put("locale", Locale.getDefault().getLanguage());
        return event;
    }
}
