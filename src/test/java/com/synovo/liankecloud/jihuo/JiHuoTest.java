/*
 * Covers the 集货 flows started from home tiles, against the ERP database in ErpRule. Stock-in scans
 * fill a slot; the progress list shows it, prints its label on a Bluetooth printer chosen through
 * BTActivity, and issues it on a scan. 集货移库 finds a seeded slot by one of its pieces, then moves
 * it and prints on the Sunmi printer, or reports a failed print. 生产跟踪 edits a remark. home runs
 * before each test; awaitDialog, built on shows, waits for a dialog's text, and findCollected
 * seeds the shared state the move tests start from.
 */
package com.synovo.liankecloud.jihuo;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.synovo.liankecloud.ErpRule;
import com.synovo.liankecloud.MainActivity;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.cangku.Flows;
import com.synovo.liankecloud.bean.JiHuoBean;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cpcl.PrinterHelper;

import static com.synovo.liankecloud.ErpRule.await;
import static com.synovo.liankecloud.ErpRule.awaitToast;
import static com.synovo.liankecloud.ErpRule.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 集货入库, 集货进度 with the Bluetooth label printer, 集货移库, 生产跟踪, from their home tiles. */
@RunWith(RobolectricTestRunner.class)
public class JiHuoTest {
    @Rule
    public ErpRule erp = new ErpRule();

    /**
     * The test application, used to build the Intent for a screen started directly.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The home activity every tile in these tests is opened from; set anew before each test.
     */
    private MainActivity main;

    /** The seeded user with every tile, kept logged in: the app starts at home. */
    @Before
    public void home() {
        // Cleared so the bitmap count checked after printing covers only this test's labels.
        PrinterHelper.bitmaps().clear();
        main = Flows.homeNoPrinter();
    }

    /**
     * Searches depth first for a TextView with exactly this text; only the view's own visibility
     * is checked, so a visible TextView under a hidden parent still matches.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The latest dialog is showing and shows this text (an AlertDialog's title is one of its views). */
    private static void awaitDialog(String text) {
        // Returns false while no dialog has been created yet, so the wait keeps polling.
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), text);
        });
    }

    /**
     * Advances the main looper's clock by ms and runs the tasks that fall due; idleFor(0) runs
     * only the ones already due.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void collectedPiecesShowInTheProgressListAndTheirLabelGoesToTheChosenPrinter() throws Exception {
        ActivityController<JiHuoScanActivity> stockIn = Flows.tile(main, "集货入库", JiHuoScanActivity.class);
        scan("JG2403001");
        awaitToast("入库成功");
        // Clears recorded toasts so the next wait sees a fresh 入库成功, not the first scan's.
        ShadowToast.reset();
        scan("JG2403002");
        awaitToast("入库成功");
        // every piece of the order is in, and no printer is connected yet
        awaitDialog("货已到齐");
        // The stock-in screen is destroyed before the progress list opens, so it is no longer
        // alive when later scans arrive.
        stockIn.pause().stop().destroy();

        JiHuoListActivity list = Flows.tile(main, "集货进度", JiHuoListActivity.class).get();
        RecyclerView rows = Flows.find(list.findViewById(R.id.list), RecyclerView.class);
        // Waits for the row to be laid out as well as counted, so getChildAt(0) is a real view.
        await(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("JH-A01", ((TextView) row.findViewById(R.id.tv_kuwei)).getText().toString());
        // Both collected pieces are listed, joined by a comma, and the count reads 2套.
        assertEquals("JG2403001,JG2403002", ((TextView) row.findViewById(R.id.tv_product_no)).getText().toString());
        assertEquals("2套", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());

        // the printer is chosen in BTActivity
        BluetoothDevice printer = Flows.pairPrinter("00:11:22:33:44:55");
        row.findViewById(R.id.img_print).performClick();
        // With no printer connected, tapping print raises an alert; its positive button leads to
        // the printer chooser.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending start of the chooser before a printer is picked.
        idleFor(0);
        Flows.choosePrinter(list);
        awaitToast("连接成功");
        // The printer opened must be the one just paired.
        assertEquals(printer.getAddress(), PrinterHelper.openedAddress());

        // With the printer now connected, the same tap prints one label image, 240 wide.
        rows.getChildAt(0).findViewById(R.id.img_print).performClick();
        awaitToast("打印成功");
        assertEquals(1, PrinterHelper.bitmaps().size());
        assertEquals(240, PrinterHelper.bitmaps().get(0).getWidth());
        JsonArray prints = erp.server.db.log("jihuo_prints");
        // The newest print log entry, not the first, carries the order just printed.
        assertEquals("DZ24030001", prints.get(prints.size() - 1).getAsJsonObject().get("orderNo").getAsString());

        // a scan here issues the order from its slot
        scan("JG2403002");
        awaitDialog("JH-A01 2套 下架成功");
        // Issuing empties the slot, so the order leaves the progress list.
        await(() -> rows.getAdapter().getItemCount() == 0);
    }

    /** Order DZ24030001 collected at JH-A01, on a Sunmi device: 集货移库 finds it by one of its pieces. */
    private ActivityController<JiHuoRemoveScanActivity> findCollected() {
        // Seeds slot JH-A01 holding order DZ24030001 with two pieces and issued false, so it
        // counts as still collected; the brand is set to SUNMI before the tile opens, then a scan
        // of one piece starts the lookup and the caller waits for the move screen.
        JsonObject collected = new JsonObject();
        collected.addProperty("id", "801");
        collected.addProperty("orderId", "5001");
        collected.addProperty("orderNo", "DZ24030001");
        collected.addProperty("locCode", "JH-A01");
        JsonArray pieces = new JsonArray();
        pieces.add("JG2403001");
        pieces.add("JG2403002");
        collected.add("processNos", pieces);
        collected.addProperty("issued", false);
        erp.server.db.table("jihuo_storage").add(collected);
        ShadowBuild.setBrand("SUNMI");
        ActivityController<JiHuoRemoveScanActivity> find = Flows.tile(main, "集货移库", JiHuoRemoveScanActivity.class);
        scan("JG2403002");
        return find;
    }

    @Test
    public void aMoveChangesTheSlotAndPrintsItsLabelsOnTheSunmiPrinter() throws Exception {
        // The Sunmi printer is connected before the move, so its two labels can print.
        SunmiPrinterService.connect();
        ActivityController<JiHuoRemoveScanActivity> find = findCollected();
        JiHuoRemoveActivity move = Flows.next(find, JiHuoRemoveActivity.class).get();
        assertEquals("JH-A01", ((TextView) move.findViewById(R.id.tv_top_name)).getText().toString());
        // The button shows the piece count, 2, which is also the number of labels the move prints.
        assertEquals("确认移库并打印(2)", ((TextView) move.findViewById(R.id.btn_left)).getText().toString());

        // The scan sets the target slot JH-B01.
        scan("JH-B01");
        move.findViewById(R.id.btn_left).performClick();
        // Each poll advances the clock by 500 ms until both labels are printed.
        await(() -> {
            idleFor(500);
            return SunmiPrinterService.printed().size() == 2;
        });
        awaitToast("打印成功");
        for (Dialog shown : ShadowDialog.getShownDialogs()) { // the slot was not looked up by the screen below
            assertFalse(Flows.shown(shown).contains("加工单不存在"));
        }
        find.destroy();

        JiHuoListActivity list = Flows.tile(main, "集货进度", JiHuoListActivity.class).get();
        RecyclerView rows = Flows.find(list.findViewById(R.id.list), RecyclerView.class);
        await(() -> rows.getChildCount() == 1);
        // After the move the progress list shows the order at its new slot.
        assertEquals("JH-B01", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_kuwei)).getText().toString());
    }

    @Test
    public void aMoveWhoseLabelsFailToPrintSaysSo() throws Exception {
        // Unlike the other move test, no Sunmi printer is connected here.
        JiHuoRemoveActivity move = Flows.next(findCollected(), JiHuoRemoveActivity.class).get();
        scan("JH-B01");
        move.findViewById(R.id.btn_left).performClick(); // no printer connected
        await(() -> {
            idleFor(500);
            // showedToast matches any toast shown so far, not only the latest.
            return ShadowToast.showedToast("打印失败");
        });
        // A failed print must not also report success.
        assertFalse(ShadowToast.showedToast("打印成功"));
    }

    @Test
    public void aRemarkChangedInProductionTrackingShowsOnReload() throws Exception {
        JiHuoProgressActivity track = Flows.tile(main, "生产跟踪", JiHuoProgressActivity.class).get();
        TextView remark = track.findViewById(R.id.tv_remark);
        // tapped before any scan: nothing to change yet
        Flows.click(remark);
        // With no piece scanned, tapping the remark opens no ChangeRemarkDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ChangeRemarkDialog);
        scan("JG2403001");
        await(() -> "生产备注: 挂钩加密".equals(remark.getText().toString()));
        assertEquals("JG2403001", ((TextView) track.findViewById(R.id.tv_product_id)).getText().toString());
        assertEquals("最新进度: 缝制", ((TextView) track.findViewById(R.id.tv_product_state)).getText().toString());
        assertEquals("未入集货位", ((TextView) track.findViewById(R.id.tv_top_name)).getText().toString());
        // The scanned piece has one row in the first list and two in the process list.
        assertEquals(1, ((ListView) track.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals(2, ((ListView) track.findViewById(R.id.list_process)).getAdapter().getCount());

        Flows.click(remark);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChangeRemarkDialog);
        ((EditText) dialog.findViewById(R.id.et_remark)).setText("加急, 挂钩加密");
        dialog.findViewById(R.id.tv_confirm).performClick();
        awaitToast("修改成功");
        await(() -> "生产备注: 加急, 挂钩加密".equals(remark.getText().toString()));
    }

    @Test
    public void anUnknownCodeShowsTheServersMessage() throws Exception {
        Flows.tile(main, "集货入库", JiHuoScanActivity.class);
        scan("JG0000000");
        awaitDialog("加工单不存在: JG0000000");
        // The refused code adds no storage row.
        assertEquals(0, erp.server.db.table("jihuo_storage").size());
    }

    @Test
    public void anEmptySlotIsRefused() throws Exception {
        // Started directly with an empty JiHuoBean, so no slot has been scanned when the button is
        // pressed.
        JiHuoRemoveActivity move = Robolectric.buildActivity(JiHuoRemoveActivity.class,
                new Intent(app, JiHuoRemoveActivity.class).putExtra("data", new JiHuoBean()))
                .setup().get();
        move.findViewById(R.id.btn_left).performClick();
        // The refusal is checked at once, so it comes before any request; no move is logged.
        assertEquals("请扫描库位码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, erp.server.db.log("jihuo_moves").size());
    }
}
