/*
 * Tests the 仓库 tile: a warehouse tag is chosen, radio buttons select the in or out mode and the
 * tab, and a scanned code opens the stock-in or stock-out screen. Each step goes through
 * Flows.next and Flows.back, so the warehouse screen is stopped while a detail screen runs and
 * resumed after that screen is destroyed. Stock in is checked by the printed label count or a
 * toast, the server's "stock_in" log and the 补打身份码 list. Stock out is checked by a confirm dialog
 * that lists the amount, then the "stock_out" log or the stored quantities. Empty or unknown input
 * must give a toast or the server's message.
 */
package com.synovo.liankecloud.cangku;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.synovo.liankecloud.ErpRule;
import com.synovo.liankecloud.MainActivity;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.print.PrintCodeSearchActivity;
import com.synovo.publicmodel.view.tag.TagFlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.synovo.liankecloud.ErpRule.await;
import static com.synovo.liankecloud.ErpRule.awaitToast;
import static com.synovo.liankecloud.ErpRule.scan;
import static com.synovo.liankecloud.cangku.Flows.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 仓库: stock in (with the label), the stock it shows, stock out. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseTest {
    @Rule
    public ErpRule erp = new ErpRule();

    /** The 仓库 tile with a warehouse chosen (its tag tapped). */
    static ActivityController<WarehouseActivity> warehouse(MainActivity main, int tag) {
        // The helper waits for exactly two warehouse tags and taps the one at the given index; the
        // tests pass 0 for the SKU flows and 1 for the material and identity-code flows.
        ActivityController<WarehouseActivity> wh = Flows.tile(main, "仓库", WarehouseActivity.class);
        TagFlowLayout tags = wh.get().findViewById(R.id.id_tagFlowLayout);
        await(() -> tags.getChildCount() == 2);
        tags.getChildAt(tag).performClick();
        return wh;
    }

    /** A material scanned in 入库 gets a new identity code; a location and a quantity stock it in and print its label. */
    private String stockIn(ActivityController<WarehouseActivity> wh, String material, String loc, String qty, boolean camera) {
        scan(material);
        ActivityController<WarehouseInActivity> in = Flows.next(wh, WarehouseInActivity.class);
        TextView kw = in.get().findViewById(R.id.edit_kw);
        // The location field is filled once the screen has loaded; waiting for it keeps the
        // scanned location from being overwritten by that load, and the assert below proves the
        // scan replaced it.
        await(() -> kw.length() > 0);
        if (camera) {
            click(in.get(), R.id.img_scan);
            Flows.cameraScan(in, loc);
        } else {
            scan(loc);
        }
        assertEquals(loc, kw.getText().toString());
        ((TextView) in.get().findViewById(R.id.edit_num)).setText(qty);
        // The printer's label count carries over across stockIn calls in one test, so the target
        // is the count before the commit plus one.
        int printed = SunmiPrinterService.printed().size();
        click(in.get(), R.id.btn_commit);
        Flows.awaitPrinted(in.get(), printed + 1);
        assertTrue(in.get().isFinishing());
        in.pause().stop().destroy();
        Flows.back(wh);
        // The name is read from the stock-in screen after it is destroyed; its views still hold
        // the text shown when it was committed.
        String info = ((TextView) in.get().findViewById(R.id.tv_name)).getText().toString();
        return info;
    }

    @Test
    public void stockInOfTwoScannedMaterialsPrintsTheirLabelsAndShowsInStock() {
        MainActivity main = Flows.home();
        ActivityController<WarehouseActivity> wh = warehouse(main, 1);
        click(wh.get(), R.id.rb_title2);
        click(wh.get(), R.id.rb_tab_3);

        // a third decimal typed is dropped: 12.50 goes in
        assertTrue(stockIn(wh, "M001", "B01-02", "12.505", true).contains("全棉府绸"));
        assertTrue(stockIn(wh, "M002", "B01-01", "8", false).contains("涤纶里布"));
        assertEquals(2, erp.server.db.log("stock_in").size());

        // the stock query: 补打身份码 lists the identity codes in stock with their locations
        click(wh.get(), R.id.tv_again_product_code);
        ActivityController<ProductIdActivity> list = Flows.next(wh, ProductIdActivity.class);
        // The B01-02 row showing 12.50 is the proof that the typed 12.505 lost its third decimal;
        // the second material's row shows 8.00.
        await(() -> Flows.shown(list.get()).contains("库位: B01-02 库存: 12.50"));
        String shown = Flows.shown(list.get());
        assertTrue(shown, shown.contains("全棉府绸") && shown.contains("涤纶里布") && shown.contains("库位: B01-01 库存: 8.00"));
    }

    /** The quantity typed into the row of a location on the stock-out screen. */
    private static void outQty(WarehouseOutActivity out, int row, String qty) {
        // Called only for its layout step, so the ListView has child rows that getChildAt can
        // return.
        Flows.shown(out);
        ListView list = out.findViewById(R.id.list);
        ((TextView) list.getChildAt(row).findViewById(R.id.edit_num)).setText(qty);
    }

    /** 出库 then 确定 in the dialog that lists what goes out. */
    private static void confirmOut(ActivityController<WarehouseOutActivity> out, int button, String listed) {
        click(out.get(), button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shown last must be the confirm dialog and must list the amount going out
        // before its confirm button is tapped.
        assertTrue(dialog instanceof ConfirmOutDialog);
        assertTrue(Flows.shown(dialog), Flows.shown(dialog).contains(listed));
        click(dialog.findViewById(R.id.tv_confirm));
    }

    @Test
    public void stockOutOfTwoIdentityCodesTakesThemOutAndPrints() {
        MainActivity main = Flows.home();
        ActivityController<WarehouseActivity> wh = warehouse(main, 1);
        click(wh.get(), R.id.rb_tab_3);
        // Each entry holds the code, its location and its full stock; the whole stock is typed as
        // the amount, so Y100001 ends at 0.
        String[][] codes = {{"Y100001", "B01-01", "50"}, {"Y100002", "B01-02", "30"}};
        for (int i = 0; i < codes.length; i++) {
            String[] code = codes[i];
            scan(code[0]);
            ActivityController<WarehouseOutActivity> out = Flows.next(wh, WarehouseOutActivity.class);
            ListView list = out.get().findViewById(R.id.list);
            await(() -> list.getAdapter().getCount() == 1);
            assertTrue(Flows.shown(out.get()).contains(code[1] + "\n库存: " + code[2] + ".00米"));
            outQty(out.get(), 0, code[2]);
            confirmOut(out, R.id.btn_commit, code[2] + ".00米");
            // The target is i + 1 because the label count carries over through the loop: one after
            // the first code, two after the second.
            Flows.awaitPrinted(out.get(), i + 1);
            assertTrue(out.get().isFinishing());
            out.pause().stop().destroy();
            Flows.back(wh);
        }
        assertEquals(0f, erp.server.db.find("stock", "productIdCode", "Y100001").get("qty").getAsFloat(), 0);

        // the stock query lists neither any more
        click(wh.get(), R.id.tv_again_product_code);
        ActivityController<ProductIdActivity> list = Flows.next(wh, ProductIdActivity.class);
        // The list query runs once this screen opens, so the test waits for both codes to be gone
        // rather than checking once.
        await(() -> !Flows.shown(list.get()).contains("Y100001") && !Flows.shown(list.get()).contains("Y100002"));
    }

    @Test
    public void skuStockInToTheRecommendedLocationThenOutOfTwoLocations() {
        MainActivity main = Flows.home();
        ActivityController<WarehouseActivity> wh = warehouse(main, 0);
        click(wh.get(), R.id.rb_title2);
        scan("SKU001");
        ActivityController<WarehouseInActivity> in = Flows.next(wh, WarehouseInActivity.class);
        TextView kw = in.get().findViewById(R.id.edit_kw);
        // With no location scanned, the field must fill with the recommended location A01-01 from
        // the server.
        await(() -> "A01-01".equals(kw.getText().toString()));
        ((TextView) in.get().findViewById(R.id.edit_num)).setText("5");
        // The SKU stock in is confirmed by the 入库成功 toast, not by a printed label.
        click(in.get(), R.id.btn_left);
        awaitToast("入库成功");
        in.pause().stop().destroy();
        Flows.back(wh);

        click(wh.get(), R.id.rb_title1);
        click(wh.get(), R.id.rb_tab_1);
        scan("SKU001");
        ActivityController<WarehouseOutActivity> out = Flows.next(wh, WarehouseOutActivity.class);
        ListView list = out.get().findViewById(R.id.list);
        await(() -> list.getAdapter().getCount() == 2);
        // The two rows are the two locations that hold SKU001; row 0 gets 20 and row 1 gets 2, and
        // the dialog must list 2.00件. Two entries in the "stock_out" log and a remaining total of
        // 3 for stockDetailId 5001 are checked.
        outQty(out.get(), 0, "20");
        outQty(out.get(), 1, "2");
        confirmOut(out, R.id.btn_left, "2.00件");
        awaitToast("出库成功");
        assertEquals(2, erp.server.db.log("stock_out").size());
        assertEquals(3f, erp.server.db.findAll("stock", "stockDetailId", "5001").stream()
                .mapToDouble(r -> r.get("qty").getAsDouble()).sum(), 0.001);
    }

    @Test
    public void materialSearchOpensTheStockInOfANewIdentityCode() {
        MainActivity main = Flows.home();
        ActivityController<WarehouseActivity> wh = warehouse(main, 1);
        click(wh.get(), R.id.rb_title2);
        click(wh.get(), R.id.rb_tab_3);
        click(wh.get(), R.id.edit_search);
        ActivityController<PrintCodeSearchActivity> search = Flows.next(wh, PrintCodeSearchActivity.class);
        // The tab label appearing means the search screen has loaded before the search is typed.
        await(() -> "面辅料".contentEquals(((TextView) search.get().findViewById(R.id.rb_tab_1)).getText()));
        EditText text = search.get().findViewById(R.id.edit_search);
        text.setText("M00");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = Flows.find(search.get().findViewById(R.id.list), RecyclerView.class);
        await(() -> rows.getAdapter().getItemCount() == 2);
        // Again laid out only so the RecyclerView has children; row 1 is the second of the two
        // hits for "M00", which the stock-in screen then shows as 涤纶里布.
        Flows.shown(search.get());
        click(rows.getChildAt(1));
        ActivityController<WarehouseInActivity> in = Flows.next(search, WarehouseInActivity.class);
        assertTrue(Flows.shown(in.get()).contains("涤纶里布"));
        assertEquals(View.VISIBLE, in.get().findViewById(R.id.btn_commit).getVisibility());
        // the seeded code of the material and the new one
        assertEquals(2, erp.server.db.findAll("stock", "stockDetailId", "6002").size());
    }

    @Test
    public void unknownCodeShowsTheServersMessage() {
        ActivityController<WarehouseActivity> wh = warehouse(Flows.home(), 0);
        scan("SKU999");
        // The dialog's title must start with the server's message naming the unknown code.
        Flows.awaitDialog("商品编码不存在: SKU999");
    }

    @Test
    public void emptyLocationOrQuantityIsRefused() {
        ActivityController<WarehouseActivity> wh = warehouse(Flows.home(), 0);
        click(wh.get(), R.id.rb_title2);
        scan("SKU002");
        ActivityController<WarehouseInActivity> in = Flows.next(wh, WarehouseInActivity.class);
        // The location is checked before the quantity: with neither filled the toast asks for a
        // location, and once a location is scanned it asks for the quantity, with nothing logged.
        click(in.get(), R.id.btn_left);
        assertEquals("请扫描库位", ShadowToast.getTextOfLatestToast());
        scan("A01-02");
        click(in.get(), R.id.btn_left);
        assertEquals("请输入入库数量", ShadowToast.getTextOfLatestToast());
        assertEquals(0, erp.server.db.log("stock_in").size());
    }
}
