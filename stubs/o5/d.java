/*
 * Stand-in for FirebaseInstallations: a() gives the installation id kept in the file of c (the
 * persisted installation), making and saving a random one when there is none.
 */
package o5;

import android.util.AtomicFile;
import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public final class d implements e_2 {
    public final Store c;

    public d(File file) {
        this.c = new Store(file);
    }

    public synchronized String a() throws IOException {
        AtomicFile file = new AtomicFile(c.l());
        try {
            String id = new JSONObject(new String(file.readFully(), StandardCharsets.UTF_8)).optString("Fid");
            if (!id.isEmpty()) {
                return id;
            }
        } catch (FileNotFoundException | JSONException e) {
            // No usable stored id: a new one is made below.
        }
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        String id = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        FileOutputStream out = file.startWrite();
        try {
            out.write(new JSONObject().put("Fid", id).toString().getBytes(StandardCharsets.UTF_8));
            file.finishWrite(out);
        } catch (IOException | JSONException e) {
            file.failWrite(out);
            throw new IOException(e);
        }
        return id;
    }

    public static final class Store {
        private final File file;

        Store(File file) {
            this.file = file;
        }

        public File l() {
            return file;
        }
    }
}
