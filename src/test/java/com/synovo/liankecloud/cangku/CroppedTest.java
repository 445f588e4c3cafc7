/*
 * Tests 裁剪出库, where a process number lists its fabrics and each fabric is stocked out by an
 * identity code of its own material. Three static helpers, which BaogongTest also uses, drive the
 * detail: row scrolls the fabric list and returns fabric i's view, tapCode taps a recommended code
 * in that row's grid, and answered waits for the loading dialog that a tap opens to close. Results
 * are checked on the server db's cropped_stock_outs rows, stock quantities and prints log, and on
 * the text Flows.shown collects from the screen.
 */
package com.synovo.liankecloud.cangku;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.synovo.liankecloud.ErpRule;
import com.synovo.liankecloud.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import erp.Db;

import static com.synovo.liankecloud.ErpRule.await;
import static com.synovo.liankecloud.ErpRule.awaitToast;
import static com.synovo.liankecloud.ErpRule.scan;
import static com.synovo.liankecloud.cangku.Flows.click;
import static com.synovo.liankecloud.cangku.Flows.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 裁剪出库: a process number's fabrics, their codes stocked out with a label, a code's barcode, an unknown number. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CroppedTest {
    @Rule
    public ErpRule erp = new ErpRule();

    /** Fabric i of the detail's list, scrolled to. */
    public static View row(Activity detail, int i) {
        ListView list = detail.findViewById(R.id.list);
        list.setSelection(i);
        // setSelection scrolls, but the list lays out its rows on a later pass, so the looper is
        // idled before the children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Children are indexed from the first visible row: if row 1 is first visible, fabric 1 is
        // child 0.
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    /** Taps recommended code i of the fabric's grid. */
    public static void tapCode(View row, int i) {
        GridView codes = row.findViewById(R.id.list);
        codes.performItemClick(codes.getChildAt(i), i, i);
    }

    /** Waits for the answer that the loading dialog stands for. */
    public static void answered() {
        // Must be called straight after the tap, while the latest dialog is still the loading one;
        // if a later dialog had opened, it would be waited on instead.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
    }

    @Test
    public void processNumberShowsItsFabricsWhoseCodesAreStockedOutWithALabel() {
        ActivityController<CroppedActivity> home = Flows.tile(Flows.home(), "裁剪出库", CroppedActivity.class);
        scan("GX240501");
        ActivityController<CroppedDetailActivity> detail = next(home, CroppedDetailActivity.class);
        String shown = Flows.shown(detail.get());
        assertTrue(shown, shown.contains("面料仓\nGX240501 客厅窗帘 王女士\n双开 宽2.40米 × 高2.70米  韩褶\n用料: 6.5米")
                && shown.contains("全棉府绸(M001) 3.50米") && shown.contains("Y100001\nB01-01\n库存:50.00")
                && shown.contains("涤纶里布(M002) 3.00米") && shown.contains("Y100002"));

        // the first fabric takes a code of its own material only; a scan of it is stocked out at once
        scan("Y100002");
        // Y100002 is of the second fabric's material, so the first fabric rejects it with a toast
        // naming 全棉府绸.
        awaitToast("请扫描全棉府绸");
        scan("Y100001");
        awaitToast("出库成功");
        JsonObject out = erp.server.db.rows("cropped_stock_outs").get(0);
        assertEquals("GX240501 Y100001 3.5", Db.str(out, "docNo") + " " + Db.str(out, "productIdCode") + " " + Db.str(out, "qty"));
        // 50 on hand less the 3.5 metres the fabric uses leaves 46.5.
        assertEquals("46.5", Db.str(erp.server.db.find("stock", "productIdCode", "Y100001"), "qty"));

        // again: the first fabric is cut; the second's code is chosen and stocked out, then its label printed
        detail.pause().stop().destroy();
        Flows.back(home);
        scan("GX240501");
        CroppedDetailActivity again = next(home, CroppedDetailActivity.class).get();
        // The first fabric now shows its cut state.
        assertEquals(View.VISIBLE, row(again, 0).findViewById(R.id.tv_state).getVisibility());
        click(row(again, 1));
        tapCode(row(again, 1), 0);
        answered();
        // btn_right stocks out the chosen code and prints its label with the code Y100002 and the
        // module 裁剪.
        click(again, R.id.btn_right);
        Flows.awaitPrinted(again, 1);
        assertEquals("Y100002 裁剪", Db.str(erp.server.db.log("prints").get(0).getAsJsonObject(), "code") + " "
                + Db.str(erp.server.db.log("prints").get(0).getAsJsonObject(), "moduleCode"));
        assertEquals("27.0", Db.str(erp.server.db.find("stock", "productIdCode", "Y100002"), "qty"));
        assertTrue(again.isFinishing());

        // both are in the stock-out list
        Flows.back(home);
        click(home.get(), R.id.rb_tab_2);
        RecyclerView list = Flows.find(home.get().findViewById(R.id.list), RecyclerView.class);
        // Counts through the adapter, since the RecyclerView may not lay out every item.
        await(() -> list.getAdapter().getItemCount() == 2);
        shown = Flows.shown(home.get());
        assertTrue(shown, shown.contains("GX240501\n涤纶里布 Y100002\nB01-02 3.00米\n张伟") && shown.contains("全棉府绸 Y100001"));
    }

    @Test
    public void everyRecommendedCodeShowsAndTheLastIsChosenWhenTapped() {
        for (String code : new String[]{"Y100011", "Y100012"}) {
            // Two more rolls are copied from Y100001 with only the code changed, so the first
            // fabric recommends three codes; deepCopy keeps the original row unchanged.
            JsonObject roll = erp.server.db.find("stock", "productIdCode", "Y100001").deepCopy();
            roll.addProperty("productIdCode", code);
            erp.server.db.table("stock").add(roll);
        }
        ActivityController<CroppedActivity> home = Flows.tile(Flows.home(), "裁剪出库", CroppedActivity.class);
        scan("GX240501");
        CroppedDetailActivity detail = next(home, CroppedDetailActivity.class).get();
        String shown = Flows.shown(detail);
        assertTrue(shown, shown.contains("Y100001") && shown.contains("Y100011") && shown.contains("Y100012"));
        click(row(detail, 0));
        // Index 2 is the last of the three, Y100012, and the tapped code lands in the row's
        // edit_no field.
        tapCode(row(detail, 0), 2);
        answered();
        assertEquals("Y100012", ((TextView) row(detail, 0).findViewById(R.id.edit_no)).getText().toString());
    }

    @Test
    public void aCodeTappedTwiceShowsItsBarcode() throws Exception {
        ActivityController<CroppedActivity> home = Flows.tile(Flows.home(), "裁剪出库", CroppedActivity.class);
        scan("GX240501");
        ActivityController<CroppedDetailActivity> detail = next(home, CroppedDetailActivity.class);
        click(row(detail.get(), 0));
        tapCode(row(detail.get(), 0), 0);
        // A second tap on the same code opens its barcode screen instead of choosing the code
        // again.
        tapCode(row(detail.get(), 0), 0);
        CroppedCreateQrcodeActivity code = next(detail, CroppedCreateQrcodeActivity.class).get();

        Bitmap image = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.img_code)).getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // The image's pixels are decoded with ZXing, so the check is that the bitmap really
        // encodes Y100001, not just that an image is shown.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        assertEquals("Y100001", new MultiFormatReader().decode(binary).getText());
    }

    @Test
    public void aTappedCodeScannedAndThenTheNextFabricsCodeAreBothStockedOut() {
        ActivityController<CroppedActivity> home = Flows.tile(Flows.home(), "裁剪出库", CroppedActivity.class);
        scan("GX240501");
        CroppedDetailActivity detail = next(home, CroppedDetailActivity.class).get();
        click(row(detail, 0));
        tapCode(row(detail, 0), 0);
        answered();
        // After the tap, scanning the same code stocks it out.
        scan("Y100001");
        awaitToast("出库成功");
        click(row(detail, 1));
        // Once the second fabric's row is opened, a scan of Y100002 is stocked out for that fabric
        // without a code being tapped.
        scan("Y100002");
        await(() -> erp.server.db.rows("cropped_stock_outs").size() == 2);
    }

    @Test
    public void anEmptyScanLeavesScanningOnAndAnUnknownNumberShowsTheServersMessage() {
        Flows.tile(Flows.home(), "裁剪出库", CroppedActivity.class);
        // An empty scan sends no request and leaves scanning on, so the next scan is still read.
        scan("");
        scan("GX999999");
        Flows.awaitDialog("工序单号不存在: GX999999");
    }
}
