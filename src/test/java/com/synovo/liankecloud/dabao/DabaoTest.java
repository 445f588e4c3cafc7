package com.synovo.liankecloud.dabao;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.synovo.liankecloud.ErpRule;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.damai.Tiles;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static com.synovo.liankecloud.ErpRule.await;
import static com.synovo.liankecloud.ErpRule.awaitToast;
import static com.synovo.liankecloud.ErpRule.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 打包 from its tile against the ERP stand-in: an order scanned into a package, its history, a reprint. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class DabaoTest {
    @Rule
    public ErpRule erp = new ErpRule();

    @Before
    public void sunmi() {
        Tiles.sunmiPrinter();
    }

    /** This screen listens to the Sunmi scanner's broadcast only. */
    static void sunmiScan(String code) {
        Intent intent = new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
        intent.putExtra("data", code);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aScannedOrderIsPackedPrintedListedAndReprinted() {
        DabaoScanActivity dabao = Tiles.open(Tiles.home(), "打包", DabaoScanActivity.class);
        sunmiScan("TO240501002");
        DabaoDetailActivity detail = next(dabao, DabaoDetailActivity.class);
        assertEquals("京东自营店", ((TextView) detail.findViewById(R.id.tv_store_name)).getText().toString());
        ((TextView) detail.findViewById(R.id.edit_num)).setText("2");
        Tiles.tap(detail.findViewById(R.id.btn_commit));
        Tiles.awaitPrinted(2);
        awaitToast("打印成功");
        assertTrue(detail.isFinishing());
        JsonObject pack = erp.server.db.find("mai_packs", "topNo", "TO240501002");
        assertEquals(2, pack.get("packQty").getAsInt());

        // 打包记录: the package listed, opened, one label printed again
        ((RadioGroup) dabao.findViewById(R.id.rg_type)).check(R.id.rb_tab_2);
        RecyclerView history = Tiles.find(dabao.findViewById(R.id.list), RecyclerView.class);
        await(() -> history.getAdapter().getItemCount() == 1);
        Tiles.tapRow(dabao.findViewById(R.id.list), 0);
        DabaoHistoryDetailActivity record = next(dabao, DabaoHistoryDetailActivity.class);
        ListView labels = record.findViewById(R.id.list);
        await(() -> labels.getAdapter().getCount() == 2);
        assertEquals("包裹数量: 2", ((TextView) record.findViewById(R.id.tv_num)).getText().toString());
        shadowOf(labels).populateItems();
        Tiles.tap(labels.getChildAt(0).findViewById(R.id.tv_print));
        Tiles.awaitPrinted(3);
    }

    @Test
    public void anUnknownOrderShowsTheServersMessage() {
        DabaoScanActivity dabao = Tiles.open(Tiles.home(), "打包", DabaoScanActivity.class);
        sunmiScan("TO404");
        awaitToast("订单不存在: TO404");
        assertNull(shadowOf(dabao).getNextStartedActivity());
        assertEquals(0, SunmiPrinterService.printed().size());
    }
}
