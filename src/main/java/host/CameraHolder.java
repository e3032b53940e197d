/*
 * Holds one pending request for its owning activity. Kind 1 holds the photo capture (a PhotoResult)
 * while the camera app is open; kind 2 holds the reminder channel's result while the notification
 * permission is asked. The photo helpers read or re-encode the captured file off the UI thread.
 */
package host;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.bridge.PhotoResult;
import app.bridge.TaskReminderScheduler;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class CameraHolder {
    public final Activity owner;
    public final int kind;
    /**
     * null while idle; otherwise the PhotoResult (kind 1) or the channel result (kind 2) to answer.
     */
    public Object pending;

    public CameraHolder(Activity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Opens the camera app on a new temp file under cache/purchase_scan/, shared through
     * PurchaseScanFileProvider with read and write grants; MainActivity answers request 20567.
     */
    public final void startCapture(PhotoResult capture) {
        try {
            File dir = new File(this.owner.getCacheDir(), "purchase_scan");
            dir.mkdirs();
            capture.file = File.createTempFile("purchase_scan_", ".jpg", dir);
            capture.uri = FileProvider.getUriForFile(this.owner, this.owner.getPackageName() + ".purchase_scan", capture.file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, capture.uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            this.owner.startActivityForResult(intent, 20567);
        } catch (IOException | IllegalArgumentException | ActivityNotFoundException e) {
            // Without a camera app or a temp file the capture ends here, so the slot is freed.
            this.pending = null;
            release(capture);
            if (capture.file != null) {
                capture.file.delete();
            }
            capture.result.c("PHOTO_CAMERA_UNAVAILABLE", e.getMessage(), null);
        }
    }

    /**
     * Takes back the camera app's grant on the capture's URI; the file itself stays.
     */
    public final void release(PhotoResult capture) {
        if (capture.uri != null) {
            this.owner.revokeUriPermission(capture.uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    public static byte[] readPhoto(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        if (bytes.length == 0) {
            throw new IOException("The camera did not save a photo.");
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        return bytes;
    }

    /**
     * Re-encodes the photo as a JPEG for the staff inbox.
     */
    public static byte[] compressPhoto(File file) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            throw new IOException("The camera did not save a photo.");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    /**
     * Answers the reminder status at once when notifications may already be posted; otherwise
     * keeps the result pending and asks for POST_NOTIFICATIONS, answered in
     * MainActivity.onRequestPermissionsResult (request 21584).
     */
    public final void requestNotifications(v6.n_2 result) {
        if (Build.VERSION.SDK_INT < 33 || this.owner.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
            result.b(TaskReminderScheduler.getStatus(this.owner));
            return;
        }
        this.pending = result;
        this.owner.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 21584);
    }
}
