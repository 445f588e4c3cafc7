/*
 * Tests the 分裁 screen, reached from the 裁剪出库 tile: a scanned process number opens its detail
 * screen, whose right-hand button opens the split screen. Most tests scan the fabric code with the
 * camera, then on the detail screen type a length, pick a reason tag and add a photo. They check
 * the upload log, the stock-out row and the label. The shared helpers stop each screen before
 * building the next, so every later step acts on the screen just started. One test calls
 * CommonUtils.upLoad directly with a mix of uploaded and local images.
 */
package com.synovo.liankecloud.cangku;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.synovo.liankecloud.ErpRule;
import com.synovo.liankecloud.R;
import com.synovo.publicmodel.utils.CommonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import erp.Db;
import me.iwf.photopicker.PhotoPicker;

import static com.synovo.liankecloud.ErpRule.await;
import static com.synovo.liankecloud.ErpRule.awaitToast;
import static com.synovo.liankecloud.ErpRule.scan;
import static com.synovo.liankecloud.cangku.Flows.click;
import static com.synovo.liankecloud.cangku.Flows.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 分裁 (from 裁剪出库's detail): a fabric code split off with a reason and a photo, which is uploaded; an unknown code. */
@RunWith(RobolectricTestRunner.class)
public class SplitCutTest {
    @Rule
    public ErpRule erp = new ErpRule();

    /** The split screen as the detail of a scanned process number opens it. */
    static ActivityController<SplitCutScanActivity> split() {
        // Each step builds the next screen from the intent the current one started; a different
        // activity class fails the component check in Flows.
        ActivityController<CroppedActivity> home = Flows.tile(Flows.home(), "裁剪出库", CroppedActivity.class);
        scan("GX240501");
        ActivityController<CroppedDetailActivity> detail = next(home, CroppedDetailActivity.class);
        click(detail.get(), R.id.tv_right);
        return next(detail, SplitCutScanActivity.class);
    }

    /** The split screen, its camera scan opened. */
    static ActivityController<SplitCutScanActivity> splitScan() {
        ActivityController<SplitCutScanActivity> split = split();
        // Tapping img_scan only starts the camera screen; callers then hand this controller to
        // Flows.cameraScan, which reads that started intent.
        click(split.get(), R.id.img_scan);
        return split;
    }

    static File photo() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "roll.png");
        try (OutputStream os = new FileOutputStream(photo)) {
            // A real 640x480 PNG is written to the cache dir so the picker and the upload get a
            // file that can be read.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return photo;
    }

    @Test
    public void splitWithOnePhotoUploadsItAndIsStockedOut() throws Exception {
        ActivityController<SplitCutScanActivity> split = splitScan();
        Flows.cameraScan(split, "Y100001");
        SplitCutDetailActivity detail = next(split, SplitCutDetailActivity.class).get();
        ViewGroup reasons = detail.findViewById(R.id.id_tagFlowLayout);
        // Waiting for all three reason tags before reading the text keeps the 瑕疵/打样/分卷 check from
        // running against a list that is still loading.
        await(() -> reasons.getChildCount() == 3);
        String shown = Flows.shown(detail);
        assertTrue(shown, shown.contains("全棉府绸 40S 白色\nM001\nY100001\n库存: 50.00    库位: B01-01") && shown.contains("瑕疵\n打样\n分卷"));

        // The checks run in order: with no length the toast is there at once, and with a length
        // but no reason the reason toast has to be awaited.
        click(detail, R.id.btn_left);
        assertEquals("请输入裁剪米数", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.edit_num)).setText("1.5");
        click(detail, R.id.btn_left);
        awaitToast("请选择分裁原因");
        click(reasons.getChildAt(0));

        // a photo picked, then looked at
        PhotoPicker.give(photo().getPath());
        GridView photos = detail.findViewById(R.id.grid_img);
        // Tapping position 0 picks the path handed to PhotoPicker.give; with one photo the grid
        // then holds two items, and position 1 opens a preview dialog, which is dismissed before
        // committing.
        photos.performItemClick(null, 0, 0);
        Flows.idle();
        assertEquals(2, photos.getAdapter().getCount());
        photos.performItemClick(null, 1, 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        click(detail, R.id.btn_commit);
        Flows.awaitPrinted(detail, 1);
        JsonObject upload = erp.server.db.log("uploads").get(0).getAsJsonObject();
        JsonObject out = erp.server.db.rows("cropped_stock_outs").get(0);
        // The expected image URL is baseUrl + "images/" + the key the upload log recorded, so the
        // stock-out row must carry the uploaded key, and its remark is the first reason tag.
        assertEquals("Y100001 1.5 瑕疵 " + erp.server.baseUrl() + "images/" + Db.str(upload, "key"),
                Db.str(out, "productIdCode") + " " + Db.str(out, "qty") + " " + Db.str(out, "remark") + " " + Db.str(out, "imgs"));
        // The stock of 50 minus the 1.5 cut gives 48.5.
        assertEquals("48.5", Db.str(erp.server.db.find("stock", "productIdCode", "Y100001"), "qty"));
        assertEquals("分裁", Db.str(erp.server.db.log("prints").get(0).getAsJsonObject(), "moduleCode"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anUploadedPhotoIsKeptAndALocalOneBesideItIsUploaded() throws Exception {
        String images = erp.server.baseUrl() + "images/";
        // The upload client is pointed at the test server's host over plain http through a
        // FixedZone made from that authority.
        UploadManager uploads = new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{Uri.parse(images).getAuthority()})).useHttps(false).build());
        // The token is "ak:sign:" followed by URL-safe Base64 of a JSON policy whose deadline is
        // one hour ahead, counted in seconds.
        String policy = "{\"scope\":\"pda-images\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String token = "ak:sign:" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        String[] urls = new String[1];
        // The first entry is already a URL under images and the second is a local file; the result
        // joins them in that order with a comma, the first as given and the second as images + its
        // upload key, so only one upload appears in the log.
        CommonUtils.upLoad(Arrays.asList(images + "roll-1.png", photo().getPath()), uploads, token, images)
                .subscribe(url -> urls[0] = url);
        await(() -> urls[0] != null);
        assertEquals(images + "roll-1.png," + images + Db.str(erp.server.db.log("uploads").get(0).getAsJsonObject(), "key"), urls[0]);
    }

    @Test
    public void aScanOnTheSplitScreenIsNotStockedOutByTheDetailBelow() {
        // The code is scanned straight onto the split screen, not through the camera; the detail
        // screen still opens, but no stock-out row is written and the stock stays "50".
        ActivityController<SplitCutScanActivity> split = split();
        scan("Y100001");
        next(split, SplitCutDetailActivity.class);
        assertTrue(erp.server.db.rows("cropped_stock_outs").isEmpty());
        assertEquals("50", Db.str(erp.server.db.find("stock", "productIdCode", "Y100001"), "qty"));
    }

    @Test
    public void unknownCodeShowsTheServersMessage() {
        Flows.cameraScan(splitScan(), "Y999999");
        Flows.awaitDialog("身份码不存在: Y999999");
    }
}
