// Stands for the EasyImage image picker library (pl.aprilapps.easyphotopicker), which no registry serves here.
package pl.aprilapps.easyphotopicker;

/** Where a picked image came from. */
public enum MediaSource {
    CAMERA_IMAGE, GALLERY
}
