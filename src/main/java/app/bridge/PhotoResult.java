/*
 * One pending photo capture: the temp file the camera app writes, its content URI while the camera
 * app holds a grant on it, the channel result to answer, and whether the photo is compressed for
 * the staff inbox. Completions compare it by identity with the holder's pending slot.
 */
package app.bridge;

import android.net.Uri;

import java.io.File;

public final class PhotoResult {
    public File file;
    public Uri uri;
    public v6.n_2 result;
    public boolean staffInbox;
}
