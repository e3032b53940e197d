/*
 * Runs one of two background jobs chosen by kind, with first, second and third cast to
 * job-specific types. Kind 0 writes a PdfSave's bytes to a user-chosen document Uri and hands the
 * outcome to DispatchTask kind 0 on the UI thread. Any other kind picks an operating mode from the
 * config and passes it, with the session, request and config maps, to the factory.
 */
package app.bridge;

import android.net.Uri;
import android.util.Log;

import com.melrovo.erp.MainActivity;

import kotlin.Unit;
import f0.h2;
import f0.i2_2;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import app.platform.channels.b0_2;
import app.platform.channels.j0_2;
import p.k_2;
import kotlin.jvm.functions.Function0;
import t5.PushLog;
import kotlin.io.CloseableKt;
import kotlin.text.Regex;

public final class SaveOrExportTask implements Function0 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public SaveOrExportTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.first;
                Uri uri = (Uri) this.second;
                PdfSave pdfSave = (PdfSave) this.third;
                Regex pattern = MainActivity.phonePattern;
                Object failure = null;
                try {
                    OutputStream openOutputStream = mainActivity.getContentResolver().openOutputStream(uri);
                    // openOutputStream can return null for some providers; that case becomes an
                    // IOException so it reaches the same failure path.
                    if (openOutputStream == null) {
                        throw new IOException("Could not open the selected document.");
                    }
                    try {
                        openOutputStream.write(pdfSave.bytes);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(openOutputStream, e);
                        throw e;
                    }
                    // Closed here only after a complete write.
                    openOutputStream.close();
                } catch (Exception e) {
                    failure = e;
                }
                mainActivity.runOnUiThread(new DispatchTask(mainActivity, pdfSave, failure, 0));
                return Unit.INSTANCE;
            }
            default: {
                j0_2 config = (j0_2) this.first;
                k_2 factory = (k_2) this.second;
                b0_2 request = (b0_2) this.third;
                i2_2 session;
                // The session is used only when the value held in config.e reports c() as true;
                // otherwise the mode falls back to 0.
                if (((h2) config.e.getValue()).c()) {
                    session = (i2_2) config.f.getValue();
                } else {
                    session = null;
                }
                int mode;
                // Modes 0 and 1 are kept as they are, and any other session.h value is passed to
                // the factory unchanged.
                if (session != null) {
                    mode = session.h;
                    if (mode == 1) {
                        mode = 1;
                    } else if (mode != 0) {
                        if (mode == 0 || mode == 1) {
                            Log.e("CXCP", "Custom operating mode " + mode + " conflicts with standard modes");
                            PushLog.fail("kotlin.Unit");
                            return null;
                        }
                    } else {
                        mode = 0;
                    }
                } else {
                    mode = 0;
                }
                return factory.a(mode, session, false, request, null, (Map) config.c.getValue(), (Map) config.d.getValue());
            }
        }
    }
}
