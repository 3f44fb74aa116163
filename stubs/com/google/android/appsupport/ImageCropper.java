// Stands for the image cropping library the editor names (its request builder and result), which no registry serves here.
package com.google.android.appsupport;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens the crop screen for an image; its result holds the cropped image's address. */
public class ImageCropper {
    public static final int CROP_REQUEST_CODE = 368;

    public static Request newRequest() {
        return new Request();
    }

    public static Uri getResultUri(Intent data) {
        return data == null ? null : data.getData();
    }

    public static class Request {
        private Uri source;

        public Request setSource(Uri source) {
            this.source = source;
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class).setData(source), CROP_REQUEST_CODE);
        }
    }
}
