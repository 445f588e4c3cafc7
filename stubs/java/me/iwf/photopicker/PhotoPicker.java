// Stand-in for the PhotoPicker library (a picker screen): start(activity, requestCode) hands the
// image files that a test or a run gave through give(...) back to the activity's
// onActivityResult (RESULT_OK, the paths under KEY_SELECTED_PHOTOS, at most setPhotoCount of
// them), on the main thread; with nothing given the pick is cancelled (RESULT_CANCELED).
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    private static final List<String> GIVEN = new ArrayList<>();

    /** Test/run hook: the image file paths the next picker hands back. */
    public static synchronized void give(String... paths) {
        GIVEN.clear();
        GIVEN.addAll(Arrays.asList(paths));
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int photoCount = 9;

        public Builder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setSelected(ArrayList<String> selected) {
            return this;
        }

        public Builder setShowGif(boolean showGif) {
            return this;
        }

        public Builder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public void start(final Activity activity, final int requestCode) {
            final ArrayList<String> picked = new ArrayList<>();
            synchronized (PhotoPicker.class) {
                picked.addAll(GIVEN.subList(0, Math.min(photoCount, GIVEN.size())));
                GIVEN.clear();
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Intent data = null;
                    int resultCode = Activity.RESULT_CANCELED;
                    if (!picked.isEmpty()) {
                        data = new Intent().putStringArrayListExtra(KEY_SELECTED_PHOTOS, picked);
                        resultCode = Activity.RESULT_OK;
                    }
                    try {
                        Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                        onActivityResult.setAccessible(true);
                        onActivityResult.invoke(activity, requestCode, resultCode, data);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        }
    }
}
