package com.synovo.liankecloud.purchase;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.synovo.liankecloud.ErpRule;
import com.synovo.liankecloud.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static com.synovo.liankecloud.ErpRule.await;
import static com.synovo.liankecloud.ErpRule.scan;
import static com.synovo.liankecloud.purchase.Flow.awaitTimed;
import static com.synovo.liankecloud.purchase.Flow.open;
import static com.synovo.liankecloud.purchase.Flow.recycler;
import static com.synovo.liankecloud.purchase.Flow.returnResult;
import static com.synovo.liankecloud.purchase.Flow.tap;
import static com.synovo.liankecloud.purchase.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 采购到货: the open orders page by page, an order scanned, two lines received into a chosen warehouse and printed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseReceiveTest {
    @Rule
    public ErpRule erp = new ErpRule();

    @After
    public void noPrinter() {
        Flow.noPrinter();
    }

    @Test
    public void receiveTwoLinesIntoAChosenWarehouseAndPrint() {
        ActivityController<PurchaseHomeListActivity> homeC = Flow.tile(Flow.home(), "采购到货", PurchaseHomeListActivity.class);
        PurchaseHomeListActivity home = homeC.get();
        RecyclerView orders = recycler(home.findViewById(R.id.list));
        await(() -> orders.getAdapter().getItemCount() == 20);
        orders.scrollBy(0, 100000);
        // the next page: 22 orders open for receiving, the finished one is not listed
        await(() -> orders.getAdapter().getItemCount() == 22);

        scan("CG240001");
        ActivityController<PurchaseInfoActivity> infoC = open(home, PurchaseInfoActivity.class);
        homeC.pause().stop();
        PurchaseInfoActivity info = infoC.get();
        ListView groups = info.findViewById(R.id.list);
        await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
        assertEquals("华纺面料", text(info, R.id.tv_supplier));
        tap(groups, 0);
        infoC.pause().stop();
        PurchaseDetailActivity detail = open(info, PurchaseDetailActivity.class).get();
        // the user's purchase warehouse and its receiving location come first
        await(() -> "面料仓".equals(text(detail, R.id.tv_top_name)) && "A-01-01".equals(text(detail, R.id.edit_kw)));

        Flow.click(detail.findViewById(R.id.tv_top_name));
        SelectWmsListActivity wms = open(detail, SelectWmsListActivity.class).get();
        ListView warehouses = wms.findViewById(R.id.list);
        await(() -> warehouses.getAdapter().getCount() == 2);
        tap(warehouses, 1);
        returnResult(detail, wms);
        assertEquals("辅料仓", text(detail, R.id.tv_top_name));
        scan("B-02-01");
        assertEquals("B-02-01", text(detail, R.id.edit_kw));

        GridView lines = detail.findViewById(R.id.list);
        await(() -> lines.getChildCount() == 2);
        ((EditText) lines.getChildAt(0).findViewById(R.id.edit_num)).setText("4");
        ((EditText) lines.getChildAt(1).findViewById(R.id.edit_num)).setText("6");
        Flow.sunmiPrinter();
        Flow.click(detail.findViewById(R.id.btn_left));
        awaitTimed(detail::isFinishing);
        assertEquals(2, SunmiPrinterService.printed().size());

        JsonObject receipt = erp.server.db.log("purchase_receipts").get(0).getAsJsonObject();
        assertEquals("PW2", receipt.get("whId").getAsString());
        assertEquals("B-02-01", receipt.get("locName").getAsString());
        // back on the order, its received quantities are reloaded
        infoC.restart().start().resume();
        await(() -> {
            android.view.View row = groups.getAdapter().getView(0, null, groups);
            return "到货数量: 10米".equals(text(row, R.id.tv_receive_num)) && "已打印".equals(text(row, R.id.tv_state));
        });
    }
}
