package com.synovo.publicmodel;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.synovo.publicmodel.adapter.GridPictureAdapter;
import com.synovo.publicmodel.adapter.GridPictureUploadAdapter;
import com.synovo.publicmodel.dialog.showBigPictureDialog;
import com.synovo.publicmodel.view.MultiTouchViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The picture grids: each cell loads its picture, with the video, "more" and delete marks. */
@RunWith(RobolectricTestRunner.class)
public class PictureGridsTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final GridView grid = new GridView(activity);

    static String picture(View cell) {
        // the controller names the request, and the request its uri
        return String.valueOf(((SimpleDraweeView) cell.findViewById(R.id.img_comment)).getController());
    }

    static int shown(View cell, int id) {
        return cell.findViewById(id).getVisibility();
    }

    @Test
    public void gridPictureShowsFourCellsWithAVideoThumbnailAndOpensAPictureLarge() {
        ShadowMediaMetadataRetriever.addFrame("/sdcard/v.mp4", 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "http://127.0.0.1:1/b.jpg",
                "/sdcard/v.mp4", "/sdcard/d.jpg", "/sdcard/e.jpg"));
        GridPictureAdapter adapter = new GridPictureAdapter(activity, paths, true);
        assertEquals(4, adapter.getCount());
        View image = adapter.getView(1, null, grid);
        View video = adapter.getView(2, null, grid);
        View more = adapter.getView(3, null, grid);
        assertTrue(picture(adapter.getView(0, null, grid)).contains("file:///sdcard/a.jpg"));
        assertTrue(picture(image).contains("http://127.0.0.1:1/b.jpg"));
        assertEquals(View.VISIBLE, shown(video, R.id.video_tip));
        assertTrue(picture(video).contains(activity.getCacheDir() + "/image/"));
        assertEquals(View.GONE, shown(image, R.id.text_more));
        assertEquals(View.VISIBLE, shown(more, R.id.text_more));

        video.findViewById(R.id.img_comment).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        image.findViewById(R.id.img_comment).performClick();
        Dialog large = ShadowDialog.getLatestDialog();
        assertTrue(large instanceof showBigPictureDialog);
        assertEquals(1, ((MultiTouchViewPager) large.findViewById(R.id.viewPager)).getCurrentItem());
        more.findViewById(R.id.text_more).performClick();
        assertEquals(3, ((MultiTouchViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void gridPictureUploadShowsEachPictureAndReportsTheOneToDelete() {
        List<String> deleted = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("res:///2131230720", "/sdcard/a.jpg", "/sdcard/v.mp4"));
        GridPictureUploadAdapter adapter = new GridPictureUploadAdapter(activity, paths, true);
        adapter.setOnItemButtonClickLitener(deleted::add);
        View add = adapter.getView(0, null, grid);
        View image = adapter.getView(1, null, grid);
        View video = adapter.getView(2, null, grid);
        assertTrue(picture(add).contains("res:///2131230720"));
        assertEquals(View.GONE, shown(add, R.id.iv_img_delete));
        assertTrue(picture(image).contains("file:///sdcard/a.jpg"));
        assertEquals(View.VISIBLE, shown(video, R.id.video_tip));
        image.findViewById(R.id.iv_img_delete).performClick();
        video.findViewById(R.id.iv_img_delete).performClick();
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/v.mp4"), deleted);
    }
}
