/*
 * Three tests of the 采购实检 tile. The helper opens the tile, scans an identity code, then builds the
 * detail screen from the intent the check screen started. The tests then submit a typed quantity,
 * submit with none, or scan a code the server rejects. Success is judged by one printed label, the
 * detail screen finishing and the stored stock; refusal by the latest toast and an empty "qc" log.
 */
package com.synovo.liankecloud.cangku;

import android.widget.TextView;

import com.synovo.liankecloud.ErpRule;
import com.synovo.liankecloud.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.synovo.liankecloud.ErpRule.scan;
import static com.synovo.liankecloud.cangku.Flows.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 采购实检: the inspected quantity of a scanned identity code becomes its stock, with its label. */
@RunWith(RobolectricTestRunner.class)
public class RealCheckTest {
    @Rule
    public ErpRule erp = new ErpRule();

    /**
     * Flows.next pauses and stops the check screen before building the detail screen, the same
     * order the system uses, so only the detail screen is resumed.
     */
    private ActivityController<RealCheckDetailActivity> detail(String code) {
        ActivityController<RealCheckActivity> check = Flows.tile(Flows.home(), "采购实检", RealCheckActivity.class);
        scan(code);
        return Flows.next(check, RealCheckDetailActivity.class);
    }

    @Test
    public void inspectedQuantityIsStockedAndPrinted() {
        ActivityController<RealCheckDetailActivity> detail = detail("Y100001");
        String shown = Flows.shown(detail.get());
        assertTrue(shown, shown.contains("Y100001") && shown.contains("原库存: 50.0"));
        ((TextView) detail.get().findViewById(R.id.edit_num)).setText("48.505");
        // 48.505 is typed but the stock must equal 48.5 with zero tolerance, so the third decimal
        // never reaches the stored quantity.
        click(detail.get(), R.id.btn_commit);
        Flows.awaitPrinted(detail.get(), 1);
        assertTrue(detail.get().isFinishing());
        assertEquals(48.5f, erp.server.db.find("stock", "productIdCode", "Y100001").get("qty").getAsFloat(), 0);
    }

    @Test
    public void unknownCodeShowsTheServersMessage() {
        Flows.tile(Flows.home(), "采购实检", RealCheckActivity.class);
        scan("Y404");
        Flows.awaitDialog("身份码不存在: Y404");
    }

    @Test
    public void emptyQuantityIsRefused() {
        ActivityController<RealCheckDetailActivity> detail = detail("Y100002");
        click(detail.get(), R.id.btn_commit);
        assertEquals("请输库存", ShadowToast.getTextOfLatestToast());
        // The toast is read right after the click, and the empty "qc" log shows that nothing was
        // sent.
        assertEquals(0, erp.server.db.log("qc").size());
    }
}
