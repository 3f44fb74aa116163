// Stands for the EasyImage image picker library (pl.aprilapps.easyphotopicker), which no registry serves here.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks one image with the camera or the gallery app; the result, read in handleActivityResult,
 * arrives as a local file. Results of requests it did not issue are left alone.
 */
public class EasyImage {
    static final int RC_CAMERA = 34961, RC_GALLERY = 34962;
    private File cameraFile;

    public void openCameraForImage(Activity activity) {
        File folder = new File(activity.getCacheDir(), "EasyImage");
        folder.mkdirs();
        cameraFile = new File(folder, "camera_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, RC_CAMERA);
    }

    public void openGallery(Activity activity, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, chooserTitle), RC_GALLERY);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if (requestCode != RC_CAMERA && requestCode != RC_GALLERY) return;
        MediaSource source = requestCode == RC_CAMERA ? MediaSource.CAMERA_IMAGE : MediaSource.GALLERY;
        if (resultCode != Activity.RESULT_OK) {
            callback.onCanceled(source);
            return;
        }
        try {
            File file = cameraFile;
            if (source == MediaSource.GALLERY) {
                file = new File(activity.getCacheDir(), "gallery_" + System.currentTimeMillis());
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
            } else if (file == null || file.length() == 0) {
                throw new IllegalStateException("The camera gave no picture");
            }
            callback.onMediaFilesPicked(new MediaFile[]{new MediaFile(file)}, source);
        } catch (Exception e) {
            callback.onImagePickerError(e, source);
        }
    }
}
