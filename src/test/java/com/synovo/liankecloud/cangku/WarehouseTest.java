package com.synovo.liankecloud.cangku;

import android.widget.TextView;

import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.synovo.liankecloud.ErpRule;
import com.synovo.liankecloud.MainActivity;
import com.synovo.liankecloud.R;
import com.synovo.publicmodel.view.tag.TagFlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.synovo.liankecloud.ErpRule.await;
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
        await(() -> kw.length() > 0);
        if (camera) {
            click(in.get(), R.id.img_scan);
            Flows.cameraScan(in, loc);
        } else {
            scan(loc);
        }
        assertEquals(loc, kw.getText().toString());
        ((TextView) in.get().findViewById(R.id.edit_num)).setText(qty);
        int printed = SunmiPrinterService.printed().size();
        click(in.get(), R.id.btn_commit);
        Flows.awaitPrint(in.get());
        assertEquals(printed + 1, SunmiPrinterService.printed().size());
        assertTrue(in.get().isFinishing());
        in.pause().stop().destroy();
        Flows.back(wh);
        String info = ((TextView) in.get().findViewById(R.id.tv_name)).getText().toString();
        return info;
    }

    @Test
    public void stockInOfTwoScannedMaterialsPrintsTheirLabelsAndShowsInStock() {
        MainActivity main = Flows.home();
        ActivityController<WarehouseActivity> wh = warehouse(main, 1);
        click(wh.get(), R.id.rb_title2);
        click(wh.get(), R.id.rb_tab_3);

        assertTrue(stockIn(wh, "M001", "B01-02", "12.5", true).contains("全棉府绸"));
        assertTrue(stockIn(wh, "M002", "B01-01", "8", false).contains("涤纶里布"));
        assertEquals(2, erp.server.db.log("stock_in").size());

        // the stock query: 补打身份码 lists the identity codes in stock with their locations
        click(wh.get(), R.id.tv_again_product_code);
        ActivityController<ProductIdActivity> list = Flows.next(wh, ProductIdActivity.class);
        await(() -> Flows.shown(list.get()).contains("库位: B01-02 库存: 12.50"));
        String shown = Flows.shown(list.get());
        assertTrue(shown, shown.contains("全棉府绸") && shown.contains("涤纶里布") && shown.contains("库位: B01-01 库存: 8.00"));
    }
}
