package com.synovo.liankecloud.cangku;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.synovo.liankecloud.ErpRule;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.jihuo.RenderedWebView;
import com.synovo.publicmodel.utils.AppPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import erp.Db;

import static com.synovo.liankecloud.ErpRule.await;
import static com.synovo.liankecloud.ErpRule.awaitToast;
import static com.synovo.liankecloud.ErpRule.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 裁剪出库: the process number's fabrics, their stock-out and label, a code's barcode, an unknown number. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h720dp", shadows = RenderedWebView.class)
public class CroppedTest {
    @Rule
    public ErpRule erp = new ErpRule();

    @Before
    public void loggedInOnASunmiWithItsPrinter() {
        AppPreference.setToken(RuntimeEnvironment.getApplication(), "seed-token-13800000000");
        Config.setsToken("seed-token-13800000000");
        ShadowBuild.setBrand("SUNMI");
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(300, 0));
        SunmiPrinterService.connect();
        SunmiPrinterService.printed().clear();
    }

    @After
    public void printerOff() {
        SunmiPrinterService.disconnect();
    }

    /** The screen the 裁剪出库 tile opens, with the tile's intent (the user's permissions). */
    static ActivityController<CroppedActivity> tile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CroppedActivity.class)
                .putExtra("data", new ArrayList<>(Arrays.asList("sys:app:mod:cut:stockout", "sys:app:mod:cut:rest:stockout")));
        return Robolectric.buildActivity(CroppedActivity.class, intent).setup();
    }

    /** Waits until from starts cls, stops from as the new screen covers it, and brings up the new one. */
    static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> cls) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from.get()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        from.pause().stop();
        return Robolectric.buildActivity(cls, started[0]).setup();
    }

    /** A click more than a second after the last one (checkClick drops quicker ones, by the wall clock). */
    static void laterClick() throws InterruptedException {
        Thread.sleep(1100);
    }

    /** Waits for the answer that the loading dialog stands for. */
    static void answered() {
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
    }

    /** The RecyclerView of a PullLoadMoreRecyclerView. */
    static RecyclerView recycler(View pullLoadMore) {
        ViewGroup swipe = (ViewGroup) ((ViewGroup) pullLoadMore).getChildAt(0);
        for (int i = 0; ; i++) {
            if (swipe.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) swipe.getChildAt(i);
            }
        }
    }

    /** Fabric i of the list, scrolled to. */
    static View row(Activity detail, int i) {
        ListView list = detail.findViewById(R.id.list);
        list.setSelection(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    static void tapCode(View row, int i) {
        GridView codes = row.findViewById(R.id.list);
        codes.performItemClick(codes.getChildAt(i), i, i);
    }

    @Test
    public void processNumberShowsItsFabricsWhoseCodesAreStockedOutAndPrinted() throws Exception {
        ActivityController<CroppedActivity> home = tile();
        scan("GX240501");
        ActivityController<CroppedDetailActivity> detail = next(home, CroppedDetailActivity.class);
        assertEquals("裁剪仓", ((TextView) detail.get().findViewById(R.id.tv_top_name)).getText().toString());
        assertEquals("雪尼尔遮光布(ML-001) 3.50米", ((TextView) row(detail.get(), 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("白色纱帘(ML-002) 3.00米", ((TextView) row(detail.get(), 1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("SF0001", ((TextView) ((GridView) row(detail.get(), 0).findViewById(R.id.list)).getChildAt(0)
                .findViewById(R.id.tv_code)).getText().toString());

        // the first fabric takes a code of its own material only; its scan stocks it out
        scan("SF0003");
        awaitToast("请扫描雪尼尔遮光布");
        scan("SF0001");
        awaitToast("出库成功");
        JsonObject out = erp.server.db.rows("cropped_stock_outs").get(0);
        assertEquals("GX240501 SF0001 3.5", Db.str(out, "docNo") + " " + Db.str(out, "productIdCode") + " " + Db.str(out, "qty"));
        assertEquals("16.5", Db.str(erp.server.db.find("cropped_codes", "productIdCode", "SF0001"), "qty"));

        // again from the start: the first fabric is cut; the second's code is chosen and stocked out with its label
        detail.pause().stop().destroy();
        home.restart().resume();
        scan("GX240501");
        CroppedDetailActivity again = next(home, CroppedDetailActivity.class).get();
        assertEquals(View.VISIBLE, row(again, 0).findViewById(R.id.tv_state).getVisibility());
        row(again, 1).performClick();
        laterClick();
        tapCode(row(again, 1), 0);
        assertEquals("SF0003", ((TextView) row(again, 1).findViewById(R.id.edit_no)).getText().toString());
        answered();
        laterClick();
        again.findViewById(R.id.btn_right).performClick();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return SunmiPrinterService.printed().size() == 1;
        });
        assertEquals("SF0003", Db.str(erp.server.db.log("prints").get(0).getAsJsonObject(), "productIdCode"));
        assertEquals(2, erp.server.db.rows("cropped_stock_outs").size());
        assertTrue(again.isFinishing());

        // both show in the stock-out list
        home.restart().resume();
        home.get().findViewById(R.id.rb_tab_2).performClick();
        RecyclerView list = recycler(home.get().findViewById(R.id.list));
        await(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("雪尼尔遮光布 SF0001", ((TextView) list.getChildAt(1).findViewById(R.id.tv_product_name)).getText().toString());
    }

    @Test
    public void aCodeTappedTwiceShowsItsBarcode() throws Exception {
        ActivityController<CroppedActivity> home = tile();
        scan("GX240501");
        ActivityController<CroppedDetailActivity> detail = next(home, CroppedDetailActivity.class);
        laterClick();
        tapCode(row(detail.get(), 0), 0);
        tapCode(row(detail.get(), 0), 0);
        CroppedCreateQrcodeActivity code = next(detail, CroppedCreateQrcodeActivity.class).get();

        Bitmap image = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.img_code)).getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        assertEquals("SF0001", new MultiFormatReader().decode(binary).getText());
    }

    @Test
    public void unknownProcessNumberShowsTheServersMessage() {
        tile();
        scan("GX999999");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("工序单号不存在: GX999999", shadowOf(dialog).getTitle().toString());
        assertTrue(ShadowToast.shownToastCount() == 0);
    }
}
