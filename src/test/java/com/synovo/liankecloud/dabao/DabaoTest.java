/*
 * Drives the 打包 screens from the home tile under Robolectric, with the ERP server held by ErpRule.
 * A Sunmi scan of an order opens its detail, and committing a package count prints that many
 * labels and stores the count. The history tab then lists the package, its record shows one row
 * per label, and tapping one row reprints it. A second test checks that an unknown order only
 * shows the server's message, opening nothing and printing nothing.
 */
package com.synovo.liankecloud.dabao;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.synovo.liankecloud.ErpRule;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.damai.Labels;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static com.synovo.liankecloud.ErpRule.await;
import static com.synovo.liankecloud.ErpRule.awaitToast;
import static com.synovo.liankecloud.cangku.Flows.back;
import static com.synovo.liankecloud.cangku.Flows.click;
import static com.synovo.liankecloud.cangku.Flows.find;
import static com.synovo.liankecloud.cangku.Flows.home;
import static com.synovo.liankecloud.cangku.Flows.next;
import static com.synovo.liankecloud.cangku.Flows.sunmiScan;
import static com.synovo.liankecloud.cangku.Flows.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 打包 from its tile against the ERP stand-in: an order scanned into a package, its history, a reprint. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class DabaoTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own rule; erp.server.db is
     * read afterwards to check what the screens stored.
     */
    @Rule
    public ErpRule erp = new ErpRule();

    @Test
    public void aScannedOrderIsPackedPrintedListedAndReprinted() {
        ActivityController<DabaoScanActivity> dabao = tile(home(), "打包", DabaoScanActivity.class);
        sunmiScan("TO240501002"); // this screen takes the Sunmi scanner's broadcast only
        // The store name on the detail screen proves the scan opened the order that was looked up.
        ActivityController<DabaoDetailActivity> detail = next(dabao, DabaoDetailActivity.class);
        assertEquals("京东自营店", ((TextView) detail.get().findViewById(R.id.tv_store_name)).getText().toString());
        ((TextView) detail.get().findViewById(R.id.edit_num)).setText("2");
        // A count of 2 should yield two labels, so awaitPrinted(2) waits for two images to reach
        // the printer.
        click(detail.get(), R.id.btn_commit);
        Labels.awaitPrinted(2);
        awaitToast("打印成功");
        // The detail screen closes itself after the success toast.
        assertTrue(detail.get().isFinishing());
        // The stored package row is looked up by the scanned order number and must carry the count
        // that was typed.
        JsonObject pack = erp.server.db.find("mai_packs", "topNo", "TO240501002");
        assertEquals(2, pack.get("packQty").getAsInt());

        // 打包记录: the package listed, opened, one label printed again
        back(dabao);
        ((RadioGroup) dabao.get().findViewById(R.id.rg_type)).check(R.id.rb_tab_2);
        // The history loads asynchronously, so the test waits until the adapter holds the one
        // package.
        RecyclerView history = find(dabao.get().findViewById(R.id.list), RecyclerView.class);
        await(() -> history.getAdapter().getItemCount() == 1);
        Labels.tapRow(dabao.get().findViewById(R.id.list), 0);
        ActivityController<DabaoHistoryDetailActivity> record = next(dabao, DabaoHistoryDetailActivity.class);
        ListView labels = record.get().findViewById(R.id.list);
        // One row per label: two labels for a package count of 2.
        await(() -> labels.getAdapter().getCount() == 2);
        assertEquals("包裹数量: 2", ((TextView) record.get().findViewById(R.id.tv_num)).getText().toString());
        // populateItems lays out the ListView's rows so getChildAt(0) returns a real row.
        shadowOf(labels).populateItems();
        click(labels.getChildAt(0).findViewById(R.id.tv_print));
        // Two labels from the commit plus this one reprint make three.
        Labels.awaitPrinted(3);
    }

    @Test
    public void anUnknownOrderShowsTheServersMessage() {
        ActivityController<DabaoScanActivity> dabao = tile(home(), "打包", DabaoScanActivity.class);
        sunmiScan("TO404");
        awaitToast("订单不存在: TO404");
        // A failed lookup must not start the detail screen.
        assertNull(shadowOf(dabao.get()).getNextStartedActivity());
        assertEquals(0, SunmiPrinterService.printed().size());
    }
}
