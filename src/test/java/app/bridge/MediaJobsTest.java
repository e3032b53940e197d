/*
 * Drives the update, documents, camera and contact channels as the Dart side calls them: one test
 * a job, then the refusal, cancel, busy and lifecycle branches those jobs rest on.
 */
package app.bridge;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.melrovo.erp.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    /**
     * Only the bytes matter to the documents tests; the update tests also write them into the
     * archive file, where only the package name registered with the shadow package manager is
     * read.
     */
    static final byte[] PDF = "%PDF-1.4 invoice".getBytes();
    static final byte[] PHOTO = {(byte) 0xff, (byte) 0xd8, 1, 2, 3};

    /**
     * Records how a channel call ended, so a test can check done first and then value or code.
     */
    static final class Reply implements v6.n_2 {
        boolean done;
        Object value;
        String code;

        /**
         * Stores the string as the value, so a test can tell an unknown method from a real answer.
         */
        public void a() {
            b("notImplemented");
        }

        public void b(Object value) {
            this.value = value;
            done = true;
        }

        /**
         * Keeps only the error code; the message and details are not checked by these tests.
         */
        public void c(String code, String message, Object details) {
            this.code = code;
            done = true;
        }
    }

    ActivityController<MainActivity> controller;
    MainActivity activity;
    ShadowPackageManager pm;

    @Before
    public void start() throws Exception {
        // FileProvider caches its roots per authority; each test gets a new data folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache field is private, so reflection has to open it before it can be cleared.
        roots.setAccessible(true);
        ((Map) roots.get(null)).clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        pm = shadowOf(activity.getPackageManager());
    }

    /**
     * Arguments come as key, value pairs, so ("name", "a.pdf", "bytes", PDF) becomes a two-entry
     * map; an odd count would throw on the missing value. Idling the main looper lets replies that
     * are posted to the UI thread arrive before the call returns.
     */
    Reply call(String channel, String method, Object... keysAndValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Reply reply = new Reply();
        activity.engine.channels.get("com.melrovo.erp/" + channel).invoke(method, args, reply);
        shadowOf(getMainLooper()).idle();
        return reply;
    }

    /**
     * Jobs that finish on another thread need real time, so this waits up to 500 rounds of 10 ms
     * (about 5 s), idling the main looper each round so the posted answer is delivered.
     */
    static Reply await(Reply reply) throws InterruptedException {
        for (int i = 0; i < 500 && !reply.done; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(reply.done);
        return reply;
    }

    Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The default category is added because implicit intents started with startActivity only
     * resolve to filters that declare it.
     */
    void installApp(String pkg, String action, String type, String scheme) throws Exception {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null) {
            filter.addDataType(type);
        }
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        pm.addIntentFilterForActivity(component, filter);
    }

    File updateApk(String packageName) throws Exception {
        return apk(new File(activity.getFilesDir(), "verified_updates/Android_Update.apk"), packageName);
    }

    /**
     * The file's contents are never parsed; the archive info is keyed by canonical path, so the
     * code must resolve the same path to see this package name.
     */
    File apk(File apk, String packageName) throws Exception {
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), PDF);
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        pm.setPackageArchiveInfo(apk.getCanonicalPath(), info);
        return apk;
    }

    File[] scanFiles() {
        return new File(activity.getCacheDir(), "purchase_scan").listFiles();
    }

    @Test
    public void installOpensInstallerForOwnUpdate() throws Exception {
        pm.setCanRequestPackageInstalls(true);
        Reply reply = call("update", "install", "path", updateApk("com.melrovo.erp").getPath());
        assertEquals(Boolean.TRUE, reply.value);
        Intent installer = nextStarted();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer gets a content URI under the update provider's authority, not the file
        // path that was passed in.
        assertEquals("content://com.melrovo.erp.erpupdates/verified_updates/Android_Update.apk", installer.getData().toString());
    }

    @Test
    public void installAsksForAccessAndBlocksOtherFiles() throws Exception {
        File apk = updateApk("com.melrovo.erp");
        pm.setCanRequestPackageInstalls(false);
        // Without install permission the call answers false and opens the unknown-sources settings
        // screen instead of the installer.
        assertEquals(Boolean.FALSE, call("update", "install", "path", apk.getPath()).value);
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", nextStarted().getAction());

        pm.setCanRequestPackageInstalls(true);
        File elsewhere = apk(new File(activity.getCacheDir(), "Android_Update.apk"), "com.melrovo.erp");
        // A correct package in the wrong folder is refused, as is the right folder holding another
        // package.
        assertEquals("UPDATE_BLOCKED", call("update", "install", "path", elsewhere.getPath()).code);
        updateApk("com.other.app");
        assertEquals("UPDATE_BLOCKED", call("update", "install", "path", apk.getPath()).code);
        // The settings intent was taken at 714, so null here means neither refused install started
        // anything.
        assertNull(nextStarted());
    }

    @Test
    public void savePdfWritesToPickedDocument() throws Exception {
        Reply reply = call("documents", "savePdf", "name", "invoice.pdf", "bytes", PDF);
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        assertEquals(20548, picker.requestCode);
        Uri document = Uri.parse("content://documents/invoice.pdf");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(document, written);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document));
        assertEquals(Boolean.TRUE, await(reply).value);
        assertArrayEquals(PDF, written.toByteArray());
    }

    @Test
    public void savePdfRefusesAndCancels() throws Exception {
        // An empty PDF is refused before any picker opens.
        assertEquals("PDF_SAVE_INVALID", call("documents", "savePdf", "name", "a.pdf", "bytes", new byte[0]).code);
        Reply cancelled = call("documents", "savePdf", "name", "a.pdf", "bytes", PDF);
        // While the first save waits on the picker, a second save is answered busy rather than
        // queued.
        assertEquals("PDF_SAVE_BUSY", call("documents", "savePdf", "name", "b.pdf", "bytes", PDF).code);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Boolean.FALSE, cancelled.value);

        Reply nowhere = call("documents", "savePdf", "name", "a.pdf", "bytes", PDF);
        // A picked location with a file: URI instead of a content URI ends with
        // PDF_LOCATION_MISSING.
        Intent fileResult = new Intent().setData(Uri.fromFile(new File(activity.getCacheDir(), "a.pdf")));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, fileResult);
        assertEquals("PDF_LOCATION_MISSING", nowhere.code);
    }

    @Test
    public void shareInvoiceSendsPdfToWhatsApp() throws Exception {
        installApp("com.whatsapp", Intent.ACTION_SEND, "application/pdf", null);
        Reply reply = call("documents", "shareInvoiceWhatsApp", "name", "INV-7.pdf", "bytes", PDF);
        assertEquals(Boolean.TRUE, await(reply).value);
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.melrovo.erp.invoice_share", pdf.getAuthority());
        // Maps the shared URI back to the cache file by replacing the provider's path prefix with
        // the cache folder, then checks that the bytes written there are the PDF.
        File shared = new File(activity.getCacheDir(), "invoice_share" + pdf.getPath().substring("/invoice_share".length()));
        assertArrayEquals(PDF, Files.readAllBytes(shared.toPath()));
    }

    @Test
    public void shareInvoiceChoosesBetweenTwoAppsAndRefusesWithoutTarget() throws Exception {
        // With no matching app installed, sharing answers false rather than an error.
        assertEquals(Boolean.FALSE, call("documents", "shareInvoiceWhatsApp", "name", "INV-7.pdf", "bytes", PDF).value);
        installApp("com.whatsapp", Intent.ACTION_SEND, "application/pdf", null);
        installApp("com.whatsapp.w4b", Intent.ACTION_SEND, "application/pdf", null);
        // A name with a path component is refused, and nothing is started.
        assertEquals("INVOICE_PDF_INVALID", call("documents", "shareInvoiceWhatsApp", "name", "../INV.pdf", "bytes", PDF).code);
        assertNull(nextStarted());

        // With both apps installed, a chooser opens: one app is the main target and the other is
        // the single extra choice.
        assertEquals(Boolean.TRUE, await(call("documents", "shareInvoiceWhatsApp", "name", "INV-7.pdf", "bytes", PDF)).value);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, others.length);
        assertNotEquals(target.getPackage(), ((Intent) others[0]).getPackage());
    }

    /**
     * Robolectric delivers requestPermissions as an activity result with request code 20566; the
     * two extras carry the names and grant results in the platform's format.
     */
    void answerPermission(int grant) {
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(20566, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grant}));
    }

    IntentForResult capture(Reply reply) {
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(20567, camera.requestCode);
        // Masking with 3 keeps only the read (1) and write (2) grant bits, ignoring any other
        // flags on the intent.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION, camera.intent.getFlags() & 3);
        // The reply must still be open while the camera app is showing.
        assertTrue(!reply.done);
        return camera;
    }

    byte[] takePhoto(Reply reply, byte[] photo) throws Exception {
        IntentForResult camera = capture(reply);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.melrovo.erp.purchase_scan", output.getAuthority());
        // Exactly one temp file should exist, the one created for this capture; writing it plays
        // the camera app's part before the OK result.
        Files.write(scanFiles()[0].toPath(), photo);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        byte[] answer = (byte[]) await(reply).value;
        // After answering, the capture's temp file is deleted, so the folder is empty.
        assertEquals(0, scanFiles().length);
        return answer;
    }

    @Test
    public void capturePhotoAnswersTheSavedPhoto() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertArrayEquals(PHOTO, takePhoto(call("camera", "capturePhoto", "staffInbox", false), PHOTO));
    }

    @Test
    public void capturePhotoForStaffInboxAnswersJpeg() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] jpeg = takePhoto(call("camera", "capturePhoto", "staffInbox", true), png.toByteArray());
        // The staff inbox path re-encodes the PNG input, so the answer starts with the JPEG start
        // marker that the PNG bytes lack.
        assertEquals((byte) 0xff, jpeg[0]);
        assertEquals((byte) 0xd8, jpeg[1]);
    }

    @Test
    public void capturePhotoAsksPermissionAndHandlesDenialBusyAndCancel() throws Exception {
        // Camera permission is not granted in this test, so the call stays pending on the
        // permission request.
        Reply denied = call("camera", "capturePhoto");
        // The second call arrives while the first holds the pending slot, so it is answered busy.
        assertEquals("PHOTO_BUSY", call("camera", "capturePhoto").code);
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertEquals("PHOTO_PERMISSION_DENIED", denied.code);

        Reply cancelled = call("camera", "capturePhoto");
        answerPermission(PackageManager.PERMISSION_GRANTED);
        // A cancelled camera answers null (not an error) and still removes the temp file.
        shadowOf(activity).receiveResult(capture(cancelled).intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.done);
        assertNull(cancelled.value);
        assertEquals(0, scanFiles().length);
    }

    @Test
    public void destroyAnswersPendingCaptureAndSave() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Reply photo = call("camera", "capturePhoto");
        Reply pdf = call("documents", "savePdf", "name", "a.pdf", "bytes", PDF);
        // Destroying the activity answers both open jobs with interrupted codes and deletes the
        // capture file.
        controller.pause().stop().destroy();
        assertEquals("PHOTO_INTERRUPTED", photo.code);
        assertEquals("PDF_SAVE_INTERRUPTED", pdf.code);
        assertEquals(0, scanFiles().length);
    }

    @Test
    public void contactOpensDialerSmsAndWhatsApp() throws Exception {
        assertEquals(Boolean.TRUE, call("contact", "dial", "number", "+15551234567").value);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The scheme and the decoded scheme-specific part are compared, so the check does not
        // depend on how the URI string is escaped.
        assertEquals("tel:+15551234567", dial.getScheme() + ":" + dial.getData().getSchemeSpecificPart());
        assertEquals(Boolean.TRUE, call("contact", "message", "number", "15551234567").value);
        assertEquals("smsto", nextStarted().getData().getScheme());
        assertEquals(Boolean.TRUE, call("contact", "whatsapp", "number", "15551234567").value);
        assertEquals("whatsapp://send?phone=15551234567", nextStarted().getData().toString());
    }

    @Test
    public void whatsappFallsBackToWebLinkAndBadNumbersAnswerFalse() throws Exception {
        installApp("com.android.browser", Intent.ACTION_VIEW, null, "https");
        // With activity checking on, starting an intent that no app handles fails, so the app link
        // finds no handler and the web link, which the installed browser resolves, is used
        // instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(Boolean.TRUE, call("contact", "whatsapp", "number", "15551234567").value);
        assertEquals("https://wa.me/15551234567", nextStarted().getData().toString());
        // A number with a dash is refused, and so is a plus sign for the messaging app, although
        // dial accepted one at 855.
        assertEquals(Boolean.FALSE, call("contact", "dial", "number", "555-1234").value);
        assertEquals(Boolean.FALSE, call("contact", "whatsapp", "number", "+15551234567").value);
        assertNull(nextStarted());
    }
}
