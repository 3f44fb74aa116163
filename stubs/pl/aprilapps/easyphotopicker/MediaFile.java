// Stands for the EasyImage image picker library (pl.aprilapps.easyphotopicker), which no registry serves here.
package pl.aprilapps.easyphotopicker;

import java.io.File;

/** A picked image, held in a local file. */
public class MediaFile {
    private final File file;

    public MediaFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
