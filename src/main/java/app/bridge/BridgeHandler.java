/*
 * Answers method calls for one of four channels, chosen once by kind, reading the method name from
 * methodCall.V and its arguments by key. The install, phone, dial and message branches answer the
 * result before returning. PDF saving, photo capture and invoice sharing either answer at once or
 * hand the result to another object that answers it later. Those deferred branches keep their
 * state on MainActivity fields (pendingPdfSave and photoCapture.pending) and refuse a second
 * request while one is still outstanding.
 */
package app.bridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import host.CameraHolder;
import com.melrovo.erp.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.concurrent.ThreadsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

// Method-call handler; kind selects the channel: 0 update install,
// 1 PDF save and invoice share, 2 photo capture, otherwise dial/message/WhatsApp.
public final class BridgeHandler implements w6.n_2 {
    public final int kind;
    public final MainActivity activity;

    public BridgeHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void y(w6.a_2 methodCall, v6.n_2 result) {
        switch (this.kind) {
            case 0: {
                MainActivity.phonePattern.getClass();
                // Any method other than install is answered with result.a(), and nothing else
                // happens in this branch.
                if (!((String) methodCall.V).equals("install")) {
                    result.a();
                    return;
                }
                try {
                    String path = (String) methodCall.c("path");
                    // A null path becomes an empty string so a File can be built, and it must then
                    // pass the same checks as any other path. Canonicalizing resolves '..'
                    // segments and symlinks, so the check sees the real location.
                    File canonicalFile = new File(path == null ? "" : path).getCanonicalFile();
                    // The updates directory is canonicalized the same way, so both sides of the
                    // location comparison use one path form.
                    File updatesDir = new File(this.activity.getFilesDir(), "verified_updates").getCanonicalFile();
                    // Three conditions must hold, or the IllegalArgumentException ends in
                    // UPDATE_BLOCKED. The location is compared with the directory path plus a
                    // trailing File.separator. The file must be a regular file. Its name is
                    // compared with Android_Update.apk.
                    if (!kotlin.text.StringsKt.startsWith(canonicalFile.getPath(), updatesDir.getPath() + File.separator, false) || !canonicalFile.isFile() || !Intrinsics.areEqual(canonicalFile.getName(), "Android_Update.apk")) {
                        throw new IllegalArgumentException("Invalid update location");
                    }
                    // Reading the archive's package info rejects a file the package manager cannot
                    // parse as an APK, and a null result becomes "Invalid APK".
                    PackageInfo packageArchiveInfo = this.activity.getPackageManager().getPackageArchiveInfo(canonicalFile.getPath(), 0);
                    if (packageArchiveInfo == null) {
                        throw new IllegalStateException("Invalid APK");
                    }
                    // The archive must declare this app's own package name, so only an update of
                    // this app is passed to the installer.
                    if (!Intrinsics.areEqual(packageArchiveInfo.packageName, this.activity.getPackageName())) {
                        throw new IllegalArgumentException("Wrong app package");
                    }
                    // From API 26 the app needs the user's permission to install packages. Without
                    // it, the settings screen for this package is opened and the call answers
                    // FALSE, so the caller must call install again after access is granted.
                    if (Build.VERSION.SDK_INT >= 26 && !this.activity.getPackageManager().canRequestPackageInstalls()) {
                        this.activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + this.activity.getPackageName())));
                        result.b(Boolean.FALSE);
                        return;
                    }
                    // The APK is exposed as a content Uri under the authority
                    // "<package>.erpupdates" rather than as a file path. If no provider matches
                    // that authority, building the Uri fails and the catch below reports
                    // UPDATE_BLOCKED.
                    Uri uri = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".erpupdates", canonicalFile);
                    // TRUE means the installer activity was started, not that the installation
                    // finished.
                    this.activity.startActivity(new Intent("android.intent.action.VIEW").setDataAndType(uri, "application/vnd.android.package-archive").addFlags(1));
                    result.b(Boolean.TRUE);
                    return;
                } catch (Exception e) {
                    result.c("UPDATE_BLOCKED", e.getMessage(), null);
                    return;
                }
            }
            case 1: {
                MainActivity.phonePattern.getClass();
                String method = (String) methodCall.V;
                if (method.equals("savePdf")) {
                    String name = (String) methodCall.c("name");
                    byte[] bytes = (byte[]) methodCall.c("bytes");
                    // The busy check runs before the arguments are checked, so a second save while
                    // one is pending gets PDF_SAVE_BUSY even if its own arguments are invalid.
                    if (this.activity.pendingPdfSave != null) {
                        result.c("PDF_SAVE_BUSY", "A PDF save is already open.", null);
                        return;
                    }
                    // A missing name, a blank name, or missing or zero-length bytes
                    // is refused before any picker opens.
                    if (name == null || kotlin.text.StringsKt.isBlank(name) || bytes == null || bytes.length == 0) {
                        result.c("PDF_SAVE_INVALID", "The PDF could not be prepared.", null);
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("application/pdf");
                    intent.putExtra("android.intent.extra.TITLE", name);
                    // The pending save is recorded before the picker starts, so result handling
                    // can find the bytes and the result later. The result is not answered here; a
                    // completion such as DispatchTask kind 0 answers it and clears the field.
                    this.activity.pendingPdfSave = new PdfSave(bytes, result);
                    try {
                        this.activity.startActivityForResult(intent, 20548);
                        return;
                    } catch (Exception e) {
                        // If the picker cannot start, the pending save is cleared again so later
                        // saves are not refused as busy.
                        this.activity.pendingPdfSave = null;
                        String message = e.getMessage();
                        if (message == null) {
                            message = "Could not open the file picker.";
                        }
                        result.c("PDF_PICKER_FAILED", message, null);
                        return;
                    }
                }
                // Only savePdf and shareInvoiceWhatsApp are handled on this channel; any other
                // method gets result.a().
                if (!method.equals("shareInvoiceWhatsApp")) {
                    result.a();
                    return;
                }
                List list = ShareConstants.SHARE_TARGET_PACKAGES;
                String name = (String) methodCall.c("name");
                byte[] bytes = (byte[]) methodCall.c("bytes");
                this.activity.getClass();
                // The name must fully match PDF_FILE_PATTERN and the bytes must be non-empty,
                // otherwise nothing is written or launched.
                if (name == null || !ShareConstants.PDF_FILE_PATTERN.matches(name) || bytes == null || bytes.length == 0) {
                    result.c("INVOICE_PDF_INVALID", "Could not prepare the invoice PDF.", null);
                    return;
                }
                // One SEND intent of type application/pdf is built per entry in
                // SHARE_TARGET_PACKAGES, each pinned to that package with setPackage.
                ArrayList intents = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(ShareConstants.SHARE_TARGET_PACKAGES, 10));
                Iterator it = ShareConstants.SHARE_TARGET_PACKAGES.iterator();
                while (it.hasNext()) {
                    intents.add(new Intent("android.intent.action.SEND").setType("application/pdf").setPackage((String) it.next()));
                }
                // Only intents the package manager can resolve to an activity are kept, so share
                // targets that are not installed drop out. For example, with two listed packages
                // and one installed, available holds one intent.
                ArrayList available = new ArrayList();
                for (Object candidate : intents) {
                    if (this.activity.getPackageManager().resolveActivity((Intent) candidate, 65536) != null) {
                        available.add(candidate);
                    }
                }
                // With no resolvable target the call answers FALSE and no file is prepared.
                // Otherwise InvoiceShareTask receives the name, bytes, result and usable intents,
                // and answering the result is left to it.
                if (available.isEmpty()) {
                    result.b(Boolean.FALSE);
                    return;
                } else {
                    ThreadsKt.thread(true, false, null, "erp-share-invoice-pdf", -1, new InvoiceShareTask(this.activity, name, bytes, result, available));
                    return;
                }
            }
            case 2: {
                MainActivity.phonePattern.getClass();
                if (!((String) methodCall.V).equals("capturePhoto")) {
                    result.a();
                    return;
                }
                CameraHolder photoCapture = this.activity.photoCapture;
                boolean staffInbox = Intrinsics.areEqual(methodCall.c("staffInbox"), Boolean.TRUE);
                MainActivity captureActivity = (MainActivity) photoCapture.owner;
                // Only one capture may be outstanding, so a call made while pending is set answers
                // PHOTO_BUSY.
                if (photoCapture.pending != null) {
                    result.c("PHOTO_BUSY", "A camera capture is already open.", null);
                    return;
                }
                PhotoResult capture = new PhotoResult();
                capture.result = result;
                capture.staffInbox = staffInbox;
                // The capture is registered before the permission check, so the busy guard also
                // covers the time the permission dialog is shown, and completions can match it by
                // identity.
                photoCapture.pending = capture;
                try {
                    // When checkSelfPermission returns 0, capture starts at once. Otherwise only
                    // the permission request is issued, and the capture stays in pending for
                    // whatever handles that request.
                    if (captureActivity.checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                        photoCapture.startCapture(capture);
                    } else {
                        captureActivity.requestPermissions(new String[]{"android.permission.CAMERA"}, 20566);
                    }
                } catch (SecurityException e) {
                    Function1 onFailure = new ValueMapper(0);
                    // Cleanup runs only if this capture is still the current one, so a capture
                    // already finished elsewhere is not released or answered twice. Cleanup calls
                    // release, deletes any temp file and hands the stored result to
                    // ValueMapper(0).
                    if (photoCapture.pending == capture) {
                        photoCapture.pending = null;
                        photoCapture.release(capture);
                        File file = (File) capture.file;
                        if (file != null) {
                            file.delete();
                        }
                        onFailure.invoke((v6.n_2) capture.result);
                    }
                }
                return;
            }
            default: {
                MainActivity.phonePattern.getClass();
                this.activity.getClass();
                String number = (String) methodCall.c("number");
                String method = (String) methodCall.V;
                // The number must fully match phonePattern before the method is even examined, so
                // an invalid number answers FALSE even for an unrecognised method name.
                if (number != null && MainActivity.phonePattern.matches(number)) {
                    // The switch is on the method name's hashCode, and each case confirms the name
                    // with equals, so a different name with the same hash gets result.a().
                    switch (method.hashCode()) {
                        case 3083120:
                            if (!method.equals("dial")) {
                                result.a();
                                return;
                            }
                            try {
                                // A missing dialer activity or a SecurityException answers FALSE
                                // instead of failing the call.
                                this.activity.startActivity(new Intent("android.intent.action.DIAL", Uri.fromParts("tel", number, null)));
                                result.b(Boolean.TRUE);
                                return;
                            } catch (ActivityNotFoundException e) {
                                result.b(Boolean.FALSE);
                                return;
                            } catch (SecurityException e) {
                                result.b(Boolean.FALSE);
                                return;
                            }
                        case 954925063:
                            if (!method.equals("message")) {
                                result.a();
                                return;
                            }
                            try {
                                // Same pattern as dial, using an SENDTO intent with the smsto
                                // scheme.
                                this.activity.startActivity(new Intent("android.intent.action.SENDTO", Uri.fromParts("smsto", number, null)));
                                result.b(Boolean.TRUE);
                                return;
                            } catch (ActivityNotFoundException e) {
                                result.b(Boolean.FALSE);
                                return;
                            } catch (SecurityException e) {
                                result.b(Boolean.FALSE);
                                return;
                            }
                        case 1934780818:
                            if (!method.equals("whatsapp")) {
                                result.a();
                                return;
                            }
                            // WhatsApp also requires a match with digitsPattern, because the
                            // number goes straight into the query parameter and into the web
                            // link's path.
                            if (!MainActivity.digitsPattern.matches(number)) {
                                result.b(Boolean.FALSE);
                                return;
                            }
                            try {
                                // The app's own scheme is tried first, and TRUE means some
                                // activity accepted the intent.
                                this.activity.startActivity(new Intent("android.intent.action.VIEW", new Uri.Builder().scheme("whatsapp").authority("send").appendQueryParameter("phone", number).build()));
                                result.b(Boolean.TRUE);
                                return;
                            } catch (ActivityNotFoundException e) {
                                // WhatsApp app missing: fall back to the web link
                                try {
                                    // The web link is the number appended directly, which relies
                                    // on the digitsPattern check above. If this second attempt
                                    // also fails, the call answers FALSE.
                                    this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://wa.me/".concat(number))));
                                    result.b(Boolean.TRUE);
                                    return;
                                } catch (ActivityNotFoundException | SecurityException e1) {
                                    result.b(Boolean.FALSE);
                                    return;
                                }
                            } catch (SecurityException e) {
                                result.b(Boolean.FALSE);
                                return;
                            }
                        default:
                            result.a();
                            return;
                    }
                }
                // Reached when the number is null or does not match phonePattern.
                result.b(Boolean.FALSE);
                return;
            }
        }
    }

}
