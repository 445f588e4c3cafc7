/*
 * Exercises three mark flows under Robolectric against the ERP database in ErpRule. 打唛 lists
 * unprinted orders; opening one and entering a count prints that many marks and stores them. The
 * order then moves to the printed tab, where one mark is reprinted. 包裹数量 takes a scanned shipment
 * number and a parcel count, refusing zero. 回收唛头 flags a scanned mark as recovered and refuses a
 * repeat or an unknown code. The marks helper reads the stored labels of an order, so each test
 * can check what was written as well as what the screens show.
 */
package com.synovo.liankecloud.damai;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.synovo.liankecloud.ErpRule;
import com.synovo.liankecloud.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.synovo.liankecloud.ErpRule.await;
import static com.synovo.liankecloud.ErpRule.awaitToast;
import static com.synovo.liankecloud.ErpRule.scan;
import static com.synovo.liankecloud.cangku.Flows.awaitDialog;
import static com.synovo.liankecloud.cangku.Flows.back;
import static com.synovo.liankecloud.cangku.Flows.click;
import static com.synovo.liankecloud.cangku.Flows.find;
import static com.synovo.liankecloud.cangku.Flows.home;
import static com.synovo.liankecloud.cangku.Flows.next;
import static com.synovo.liankecloud.cangku.Flows.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 打唛, 包裹数量 and 回收唛头 from their tiles against the ERP stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class DamaiTest {
    @Rule
    public ErpRule erp = new ErpRule();

    /**
     * Returns every mai_labels row whose orderId matches; the list is empty when none were
     * written.
     */
    List<JsonObject> marks(String orderId) {
        return erp.server.db.findAll("mai_labels", "orderId", orderId);
    }

    @Test
    public void printMaiPrintsTheMarksOfAnOrderAndReprintsOne() {
        ActivityController<PrintMaiActivity> list = tile(home(), "打唛", PrintMaiActivity.class);
        RecyclerView orders = find(list.get().findViewById(R.id.list), RecyclerView.class);
        // The order list loads asynchronously; exactly one unprinted order is expected.
        await(() -> orders.getAdapter().getItemCount() == 1);

        // 未打单: the order, its package count 3, three marks printed
        Labels.tapRow(list.get().findViewById(R.id.list), 0);
        ActivityController<PrintMaiDetailActivity> detail = next(list, PrintMaiDetailActivity.class);
        assertEquals("TO240501001", ((TextView) detail.get().findViewById(R.id.tv_order_no)).getText().toString());
        assertEquals("王芳 13700000001", ((TextView) detail.get().findViewById(R.id.tv_user_info)).getText().toString());
        ((TextView) detail.get().findViewById(R.id.edit1)).setText("3");
        // A count of 3 prints three marks, and the test waits for all three images before it
        // checks the toast.
        click(detail.get(), R.id.btn_left);
        Labels.awaitPrinted(3);
        awaitToast("打印成功");
        assertTrue(detail.get().isFinishing());
        assertEquals(3, SunmiPrinterService.printed().size());
        assertEquals(60, SunmiPrinterService.printed().get(0).getWidth()); // the stand-in's label image
        // Order 7001 is the order shown as TO240501001; three mark rows match the count typed.
        assertEquals(3, marks("7001").size());
        // The typed count is also written back to the order as its packageCnt.
        assertEquals(3, erp.server.db.find("mai_orders", "id", "7001").get("packageCnt").getAsInt());

        // 已打单: the order's marks listed, one printed again
        back(list);
        await(() -> orders.getAdapter().getItemCount() == 0); // 未打单 reloaded: the order has left it
        ((RadioGroup) list.get().findViewById(R.id.rg_type)).check(R.id.rb_tab_2);
        await(() -> orders.getAdapter().getItemCount() == 2); // with the order printed before
        Labels.tapRow(list.get().findViewById(R.id.list), 0);
        ActivityController<PrintMaiDetailActivity> printed = next(list, PrintMaiDetailActivity.class);
        ListView marks = printed.get().findViewById(R.id.list);
        // The printed order's detail lists the three marks just made.
        await(() -> marks.getAdapter().getCount() == 3);
        shadowOf(marks).populateItems();
        // Reprinting the second mark brings the total printed to 3 + 1 = 4.
        click(marks.getChildAt(1).findViewById(R.id.tv_print));
        Labels.awaitPrinted(4);
    }

    @Test
    public void printMaiRefusesAnEmptyCount() {
        ActivityController<PrintMaiActivity> list = tile(home(), "打唛", PrintMaiActivity.class);
        Labels.tapRow(list.get().findViewById(R.id.list), 0);
        ActivityController<PrintMaiDetailActivity> detail = next(list, PrintMaiDetailActivity.class);
        // Nothing was typed into the count field, so the button must refuse.
        click(detail.get(), R.id.btn_left);
        // Read straight away without waiting, so the refusal is shown synchronously, before any
        // request.
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, marks("7001").size());
    }

    @Test
    public void packageNumSetsTheParcelCountOfAScannedOrder() {
        ActivityController<PackageNumScanActivity> scanScreen = tile(home(), "包裹数量", PackageNumScanActivity.class);
        scan("FH240501001");
        ActivityController<PackageNumActivity> count = next(scanScreen, PackageNumActivity.class);
        assertEquals("FH240501001", ((TextView) count.get().findViewById(R.id.tv_order_no)).getText().toString());
        ((TextView) count.get().findViewById(R.id.edit1)).setText("0");
        // A count of 0 is rejected by the screen, which stays open for another try.
        click(count.get(), R.id.btn_left);
        awaitToast("包裹数量不正确");
        // The button still being shown confirms the screen did not close after the rejection.
        assertTrue(count.get().findViewById(R.id.btn_left).isShown());
        ((TextView) count.get().findViewById(R.id.edit1)).setText("3");
        click(count.get(), R.id.btn_left);
        Labels.awaitPrinted(3);
        awaitToast("打印成功");
        assertTrue(count.get().isFinishing());
        assertEquals(3, erp.server.db.find("mai_orders", "id", "7001").get("packageCnt").getAsInt());
        assertEquals(3, marks("7001").size());
    }

    @Test
    public void packageNumShowsTheServersMessageForAnUnknownOrder() {
        ActivityController<PackageNumScanActivity> scanScreen = tile(home(), "包裹数量", PackageNumScanActivity.class);
        scan("FH000");
        // This screen reports a failed lookup in a dialog rather than a toast.
        awaitDialog("发货单不存在: FH000");
        assertNull(shadowOf(scanScreen.get()).getNextStartedActivity());
    }

    @Test
    public void recoverRecordsTheScannedMark() {
        tile(home(), "回收唛头", RecoverActivity.class);
        scan("FH240501002-1");
        awaitToast("回收成功");
        // One recovery is logged for the first scan.
        assertEquals(1, erp.server.db.log("mai_recovered").size());
        assertTrue(erp.server.db.find("mai_labels", "labelCode", "FH240501002-1").get("recovered").getAsBoolean());

        // Scanning the same mark again is refused as already recovered.
        scan("FH240501002-1");
        awaitDialog("唛头已回收: FH240501002-1");
        scan("MT404");
        awaitDialog("唛头不存在: MT404");
        // Neither refused scan adds to the recovery log, which still holds one entry.
        assertEquals(1, erp.server.db.log("mai_recovered").size());
    }
}
