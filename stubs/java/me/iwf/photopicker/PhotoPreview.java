/* Stand-in for PhotoPicker (me.iwf.photopicker), which no registry serves: only the members the
 * app calls, written from those callers. */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Opens PhotoPagerActivity, which shows the given pictures one at a time from the current one
 * and, unless the type is 1 (only looking), lets the user delete some. The caller's
 * onActivityResult gets REQUEST_CODE and the kept paths under PhotoPicker.KEY_SELECTED_PHOTOS.
 */
public class PhotoPreview {

    public static final int REQUEST_CODE = 666;

    static final String EXTRA_CURRENT_ITEM = "current_item";
    static final String EXTRA_CURRENT_TYPE = "current_type";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private ArrayList<String> photos = new ArrayList<String>();
        private int currentItem;
        private int currentType;

        public Builder setPhotos(ArrayList<String> photos) {
            this.photos = photos == null ? new ArrayList<String>() : photos;
            return this;
        }

        public Builder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        /** 1: the pictures are only looked at (no deleting). */
        public Builder setCurrentType(int currentType) {
            this.currentType = currentType;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPagerActivity.class);
            intent.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<String>(photos));
            intent.putExtra(EXTRA_CURRENT_ITEM, currentItem);
            intent.putExtra(EXTRA_CURRENT_TYPE, currentType);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
