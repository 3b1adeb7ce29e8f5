/* Stand-in for PhotoPicker (me.iwf.photopicker), which no registry serves: only the members the
 * app calls, written from those callers. */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Opens PhotoPickerActivity, which lets the user choose up to a number of the pictures on the
 * device; the caller's onActivityResult gets REQUEST_CODE and, with RESULT_OK, the chosen paths
 * as a string list under KEY_SELECTED_PHOTOS.
 */
public class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    static final String EXTRA_GRID_COLUMN = "column";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int photoCount = 9;
        private boolean showCamera = true;
        private int gridColumnCount = 4;
        private ArrayList<String> selected = new ArrayList<String>();

        public Builder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /** Puts a tile first in the grid that takes a new picture with the camera. */
        public Builder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        /** Tapping a picture here always toggles it; no preview opens from the grid. */
        public Builder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        /** The pictures that start out chosen. */
        public Builder setSelected(ArrayList<String> selected) {
            this.selected = selected == null ? new ArrayList<String>() : selected;
            return this;
        }

        public Builder setGridColumnCount(int columns) {
            gridColumnCount = columns;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, photoCount);
            intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            intent.putExtra(EXTRA_GRID_COLUMN, gridColumnCount);
            intent.putStringArrayListExtra(KEY_SELECTED_PHOTOS, new ArrayList<String>(selected));
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /** Shows the picture at path (a file, or an http(s) address) in view, at most about size px. */
    static void load(ImageView view, String path, int size) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            Picasso.with(view.getContext()).load(path).into(view);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        view.setImageBitmap(bitmap);
    }
}
