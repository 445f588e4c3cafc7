/*
 * Drives 出库需求 under Robolectric on a 360 by 720 dp screen, against the ERP database in ErpRule. A
 * scanned requirement opens its items; Sunmi scans of fabric codes must match the selected item,
 * and each match stocks it out and prints its label. The test then checks the print log, the
 * reduced stock and the 已出库 marks. A second test checks the server's message for an unknown
 * requirement.
 */
package com.synovo.liankecloud.print;

import android.widget.ListView;

import com.google.gson.JsonArray;
import com.synovo.liankecloud.ErpRule;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.cangku.Flows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import erp.Db;

import static com.synovo.liankecloud.ErpRule.await;
import static com.synovo.liankecloud.ErpRule.awaitToast;
import static com.synovo.liankecloud.ErpRule.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 出库需求: a requirement's items stocked out by their codes, each label printed; a wrong code, an unknown requirement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class OutKuNeedsTest {
    @Rule
    public ErpRule erp = new ErpRule();

    @Test
    public void requirementsTwoItemsAreStockedOutAndPrinted() {
        ActivityController<OutKuNeedsScanActivity> home = Flows.tile(Flows.home(), "出库需求", OutKuNeedsScanActivity.class);
        scan("XQ240601");
        OutKuNeedsDetailActivity detail = Flows.next(home, OutKuNeedsDetailActivity.class).get();
        String shown = Flows.shown(detail);
        // The detail lists the requirement's remark and each item's name, warehouse, location,
        // code and quantity.
        assertTrue(shown, shown.contains("需求单号: XQ240601\n备注: 样品间补货") && shown.contains("全棉府绸\n面料仓 B01-01\nY100001    2.0米")
                && shown.contains("涤纶里布\n面料仓 B01-02\nY100002    1.5米"));

        Flows.sunmiScan("Y100002");
        // The first item is selected, so the second item's code is refused.
        awaitToast("请扫描对应物料的身份码");
        Flows.sunmiScan("Y100001");
        Flows.awaitPrinted(detail, 1);
        ListView items = detail.findViewById(R.id.list);
        // Selecting the second row lets its code be accepted.
        Flows.click(items.getChildAt(1));
        Flows.sunmiScan("Y100002");
        Flows.awaitPrinted(detail, 2);

        JsonArray prints = erp.server.db.log("prints");
        // The two prints come in scan order, and the second one carries the module code 需求裁剪.
        assertEquals("Y100001 Y100002 需求裁剪", Db.str(prints.get(0).getAsJsonObject(), "code") + " "
                + Db.str(prints.get(1).getAsJsonObject(), "code") + " " + Db.str(prints.get(1).getAsJsonObject(), "moduleCode"));
        // Each fabric's stock, after the amount issued, read back as strings and joined with a
        // space.
        assertEquals("48.0 28.5", Db.str(erp.server.db.find("stock", "productIdCode", "Y100001"), "qty") + " "
                + Db.str(erp.server.db.find("stock", "productIdCode", "Y100002"), "qty"));
        // Two items marked 已出库 split the shown text into three parts.
        await(() -> Flows.shown(detail).split("已出库 ").length == 3);
    }

    @Test
    public void unknownRequirementShowsTheServersMessage() {
        Flows.tile(Flows.home(), "出库需求", OutKuNeedsScanActivity.class);
        scan("XQ999999");
        Flows.awaitDialog("出库需求单不存在: XQ999999");
    }
}
