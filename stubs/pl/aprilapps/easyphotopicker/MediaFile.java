// Stands for the EasyImage image picker library (pl.aprilapps.easyphotopicker), which no registry serves here.
package pl.aprilapps.easyphotopicker;

import android.net.Uri;

import java.io.File;

/** A picked image: its address and the local file that holds it. */
public class MediaFile {
    private final Uri uri;
    private final File file;

    public MediaFile(Uri uri, File file) {
        this.uri = uri;
        this.file = file;
    }

    public Uri getUri() {
        return uri;
    }

    public File getFile() {
        return file;
    }
}
