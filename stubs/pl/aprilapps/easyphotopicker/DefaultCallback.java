// Stands for the EasyImage image picker library (pl.aprilapps.easyphotopicker), which no registry serves here.
package pl.aprilapps.easyphotopicker;

/** What the picker reports: the picked files, an error, or a cancel. */
public abstract class DefaultCallback {
    public abstract void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);

    public void onImagePickerError(Throwable error, MediaSource source) {
    }

    public void onCanceled(MediaSource source) {
    }
}
