/*
 * Walks the 采购到货 screens in the order a user does. The order list comes from the home tile, and a
 * scanned number opens that order. A material group opens to its detail screen, where a warehouse
 * is picked and a location scanned before the receipt is sent. Each next screen is built with
 * Flows.open from the one that started it, and a picker's result is carried back with
 * Flow.returnResult. Assertions read the widgets and the records kept in the ErpRule server's
 * database. Other tests cover search, reprinting from the records tab, the refusals of bad input
 * and the supplier picker on its own.
 */
package com.synovo.liankecloud.purchase;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.synovo.liankecloud.ErpRule;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.StartTest;
import com.synovo.liankecloud.cangku.Flows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import static com.synovo.liankecloud.ErpRule.await;
import static com.synovo.liankecloud.ErpRule.scan;
import static com.synovo.liankecloud.purchase.Flow.awaitTimed;
import static com.synovo.liankecloud.cangku.Flows.open;
import static com.synovo.liankecloud.purchase.Flow.returnResult;
import static com.synovo.liankecloud.purchase.Flow.tap;
import static com.synovo.liankecloud.purchase.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** 采购到货: the open orders page by page, an order scanned, two lines received into a chosen warehouse and printed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseReceiveTest {
    /**
     * JUnit builds a new instance of the class, and so a new ErpRule, for each test method.
     */
    @Rule
    public ErpRule erp = new ErpRule();

    @Test
    public void receiveTwoLinesIntoAChosenWarehouseAndPrint() {
        ActivityController<PurchaseHomeListActivity> homeC = Flows.tile(StartTest.loginToHome(), "采购到货", PurchaseHomeListActivity.class);
        PurchaseHomeListActivity home = homeC.get();
        RecyclerView orders = Flows.find(home.findViewById(R.id.list), RecyclerView.class);
        await(() -> orders.getAdapter().getItemCount() == 20);
        // Scrolling 100000 pixels down passes the end of the list whatever the row height, and the
        // wait after it expects the count to grow from 20 to 22.
        orders.scrollBy(0, 100000);
        // the next page: 22 orders open for receiving, the finished one is not listed
        await(() -> orders.getAdapter().getItemCount() == 22);

        // The order number is scanned while the list is in front, and that scan is what starts
        // PurchaseInfoActivity for open to build.
        scan("CG240001");
        ActivityController<PurchaseInfoActivity> infoC = open(home, PurchaseInfoActivity.class);
        // The list is paused and stopped once the order screen is up, so it sits in the background
        // as on a device while the order loads.
        homeC.pause().stop();
        PurchaseInfoActivity info = infoC.get();
        ListView groups = info.findViewById(R.id.list);
        // The adapter may still be null while the order loads, so it is checked before the count
        // of two material groups is read.
        await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
        assertEquals("华纺面料", text(info, R.id.tv_supplier));
        // Flow.tap first waits out the click window, because checkClick drops a tap that comes
        // within a second of the one before.
        tap(groups, 0);
        infoC.pause().stop();
        PurchaseDetailActivity detail = open(info, PurchaseDetailActivity.class).get();
        // the user's purchase warehouse and its receiving location come first
        await(() -> "面料仓".equals(text(detail, R.id.tv_top_name)) && "B01-01".equals(text(detail, R.id.edit_kw)));

        Flows.click(detail.findViewById(R.id.tv_top_name));
        SelectWmsListActivity wms = open(detail, SelectWmsListActivity.class).get();
        ListView warehouses = wms.findViewById(R.id.list);
        await(() -> warehouses.getAdapter().getCount() == 2);
        // Tapping the first warehouse sets the picker's result; returnResult asserts that a result
        // intent exists and hands it to the detail screen, which then shows 成品仓 in place of the
        // default.
        tap(warehouses, 0);
        returnResult(detail, wms);
        assertEquals("成品仓", text(detail, R.id.tv_top_name));
        // A location scanned on the detail screen replaces the default B01-01 in the location
        // field.
        scan("A01-02");
        assertEquals("A01-02", text(detail, R.id.edit_kw));

        GridView lines = detail.findViewById(R.id.list);
        // Quantities are entered by setting edit_num on the GridView's child views, so the wait is
        // for both children to exist, not just for the adapter.
        await(() -> lines.getChildCount() == 2);
        ((EditText) lines.getChildAt(0).findViewById(R.id.edit_num)).setText("4");
        ((EditText) lines.getChildAt(1).findViewById(R.id.edit_num)).setText("6");
        // Flow.sunmiPrinter sets the SUNMI brand, clears the printed jobs and connects the
        // printer, so the printed count below starts from zero.
        Flow.sunmiPrinter();
        Flows.click(detail.findViewById(R.id.btn_left));
        // awaitTimed is used rather than await because it also moves the main looper's clock on in
        // 100 ms steps, for work the screen posts with a delay.
        awaitTimed(detail::isFinishing);
        // Two labels are printed, one for each received line (4 and 6).
        assertEquals(2, SunmiPrinterService.printed().size());

        // The first logged receipt must carry the picked warehouse's id and the scanned location
        // A01-02, not the defaults the screen opened with.
        JsonObject receipt = erp.server.db.log("purchase_receipts").get(0).getAsJsonObject();
        assertEquals("1", receipt.get("whId").getAsString());
        assertEquals("A01-02", receipt.get("locName").getAsString());
        // back on the order, its received quantities are reloaded
        infoC.restart().start().resume();
        // The groups view from before the restart is reused. Its adapter is read afresh, and the
        // first group must show 4 + 6 = 10 metres received and the printed state.
        await(() -> {
            android.view.View row = groups.getAdapter().getView(0, null, groups);
            return "到货数量: 10米".equals(text(row, R.id.tv_receive_num)) && "已打印".equals(text(row, R.id.tv_state));
        });
    }

    @Test
    public void fabricReceivedInTwoLotsGetsAnIdentityCodeEach() {
        ActivityController<PurchaseHomeListActivity> homeC = Flows.tile(StartTest.loginToHome(), "采购到货", PurchaseHomeListActivity.class);
        scan("CG240002");
        PurchaseInfoActivity info = open(homeC.get(), PurchaseInfoActivity.class).get();
        homeC.pause().stop();
        // an order of one material opens it straight away
        PurchaseDetailActivity detail = open(info, PurchaseDetailActivity.class).get();
        // The order screen has finished on its own as soon as it started the detail screen.
        assertTrue(info.isFinishing());
        await(() -> "B01-01".equals(text(detail, R.id.edit_kw)));
        GridView lots = detail.findViewById(R.id.list);
        await(() -> lots.getChildCount() == 1);
        ((EditText) lots.getChildAt(0).findViewById(R.id.edit_num)).setText("3");
        // img_add adds a second lot row for the same material; the two lots get 3 and 2.
        Flows.click(detail.findViewById(R.id.img_add));
        await(() -> lots.getChildCount() == 2);
        ((EditText) lots.getChildAt(1).findViewById(R.id.edit_num)).setText("2");
        // This test submits with btn_right and checks for the 成功 toast instead of counting printed
        // labels.
        Flows.click(detail.findViewById(R.id.btn_right));
        ErpRule.awaitToast("成功");
        assertTrue(detail.isFinishing());

        JsonObject receipt = erp.server.db.log("purchase_receipts").get(0).getAsJsonObject();
        String first = receipt.getAsJsonArray("receiveDetails").get(0).getAsJsonObject().get("receiveIdCode").getAsString();
        String second = receipt.getAsJsonArray("receiveDetails").get(1).getAsJsonObject().get("receiveIdCode").getAsString();
        // Each lot's detail carries its own receiveIdCode starting with PID, and the two must
        // differ, so the codes are given per lot.
        assertTrue(first.startsWith("PID") && second.startsWith("PID") && !first.equals(second));
        // A delta of 0 makes the comparison of the line's receiveQty with 10 exact.
        assertEquals(10, erp.server.db.find("purchase_lines", "id", "PL4").get("receiveQty").getAsDouble(), 0);
    }

    @Test
    public void searchOpensTheOrderWithTheMaterialFoundOnTop() {
        PurchaseHomeListActivity home = Flows.tile(StartTest.loginToHome(), "采购到货", PurchaseHomeListActivity.class).get();
        // Nothing is typed on the list itself: clicking its search box is what starts
        // PurchaseSearchActivity.
        home.findViewById(R.id.edit_search).performClick();
        PurchaseSearchActivity search = open(home, PurchaseSearchActivity.class).get();
        EditText box = search.findViewById(R.id.edit_search);
        box.setText("涤纶");
        // IME_ACTION_SEARCH drives the same path as the keyboard's search key on the typed text
        // 涤纶.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = search.findViewById(R.id.list);
        await(() -> found.getAdapter().getCount() == 1);
        // The single match is shown by its supplier's name.
        assertEquals("华纺面料", text(found.getAdapter().getView(0, null, found), R.id.tv_company_name));

        tap(found, 0);
        PurchaseInfoActivity info = open(search, PurchaseInfoActivity.class).get();
        ListView groups = info.findViewById(R.id.list);
        await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
        // The order opened from the search has the group whose material matched the query, 涤纶里布
        // M1002, at position 0.
        assertEquals("涤纶里布  M1002", text(groups.getAdapter().getView(0, null, groups), R.id.tv_name));
    }

    @Test
    public void aReceiptIsPrintedAgainFromTheRecords() {
        PurchaseHomeListActivity home = Flows.tile(StartTest.loginToHome(), "采购到货", PurchaseHomeListActivity.class).get();
        ((RadioButton) home.findViewById(R.id.rb_tab_2)).setChecked(true);
        // Checking the second tab shows the list_history records in place of the orders.
        RecyclerView records = Flows.find(home.findViewById(R.id.list_history), RecyclerView.class);
        await(() -> records.getAdapter().getItemCount() == 1);
        // Flow.row creates and binds a view holder for position 0 directly, so the record can be
        // read and tapped without waiting for layout.
        View record = Flow.row(records, 0);
        assertEquals("PID100001", text(record, R.id.tv_product_id));
        // the label is fetched and printed on a thread of its own; with no printer there, that is told
        ShadowBuild.setBrand("SUNMI");
        Flows.click(record.findViewById(R.id.tv_print));
        // The brand alone is set and the printer is not connected, so the first tap ends in the
        // 没有打印机 toast.
        ErpRule.awaitToast("没有打印机");
        // With the printer connected, a second tap on the same bound record view prints one label.
        // awaitTimed is needed because the label is fetched and printed off the main thread while
        // the looper's clock must still advance.
        Flow.sunmiPrinter();
        Flows.click(record.findViewById(R.id.tv_print));
        awaitTimed(() -> SunmiPrinterService.printed().size() == 1);
    }

    @Test
    public void anUnknownOrderOrLocationAndAnEmptyLocationOrQuantityAreRefused() {
        ActivityController<PurchaseHomeListActivity> homeC = Flows.tile(StartTest.loginToHome(), "采购到货", PurchaseHomeListActivity.class);
        PurchaseHomeListActivity home = homeC.get();
        RecyclerView orders = Flows.find(home.findViewById(R.id.list), RecyclerView.class);
        await(() -> orders.getAdapter().getItemCount() == 20);
        // An unknown order number fails its lookup with a toast, and the list keeps the 20 orders
        // it had.
        scan("CG999999");
        ErpRule.awaitToast("查询失败!");
        assertEquals(20, orders.getAdapter().getItemCount());

        scan("CG240001");
        PurchaseInfoActivity info = open(home, PurchaseInfoActivity.class).get();
        homeC.pause().stop();
        ListView groups = info.findViewById(R.id.list);
        await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
        tap(groups, 0);
        PurchaseDetailActivity detail = open(info, PurchaseDetailActivity.class).get();
        EditText location = detail.findViewById(R.id.edit_kw);
        await(() -> "B01-01".equals(location.getText().toString()));

        // The checks run in a fixed order. An empty location is refused first, then a missing
        // quantity, each by toast before anything is sent. Z-99-99 passes the local check because
        // it is only tested for being present.
        location.setText("");
        Flows.click(detail.findViewById(R.id.btn_right));
        assertEquals("请扫描库位", ShadowToast.getTextOfLatestToast());
        location.setText("Z-99-99");
        Flows.click(detail.findViewById(R.id.btn_right));
        assertEquals("请输入到货数量", ShadowToast.getTextOfLatestToast());

        GridView lines = detail.findViewById(R.id.list);
        ((EditText) lines.getChildAt(0).findViewById(R.id.edit_num)).setText("4");
        // Once a quantity is entered the receipt is sent. The server refuses the unknown location,
        // and the refusal appears as an alert dialog titled with that location.
        Flows.click(detail.findViewById(R.id.btn_right));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("库位不存在: Z-99-99", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // No receipt is logged and the detail screen stays open, so the user can correct the
        // location.
        assertEquals(0, erp.server.db.log("purchase_receipts").size());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void theSupplierPickerReturnsTheSupplierTapped() {
        // no screen of the app opens it: built with the extra it reads, the supplier chosen before
        PurchaseSupplierActivity suppliers = Robolectric.buildActivity(PurchaseSupplierActivity.class,
                new Intent().putExtra("id", "")).setup().get();
        ListView list = suppliers.findViewById(R.id.list);
        // Four rows: 全部 at position 0, then the suppliers, so position 2 is the second supplier,
        // S2.
        await(() -> list.getAdapter().getCount() == 4);
        assertEquals("全部", text(list.getAdapter().getView(0, null, list), R.id.tv_name));
        tap(list, 2);
        // The tapped supplier comes back as the id and data extras of the result intent.
        assertEquals("S2", shadowOf(suppliers).getResultIntent().getStringExtra("id"));
        assertEquals("恒达辅料", shadowOf(suppliers).getResultIntent().getStringExtra("data"));
    }
}
