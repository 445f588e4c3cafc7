/*
 * Tests 移库. open goes from the home tile to ChangeKuweiActivity, waits for its two warehouse tags
 * and picks the second. scanCode then scans an identity code, follows it to
 * ChangekuweiDetailActivity and waits for the code's current location. The move field keeps the
 * list screen, so a scan made after returning reuses it. The server's stock_moves log shows
 * whether a move was written.
 */
package com.synovo.liankecloud.cangku;

import android.widget.TextView;

import com.synovo.liankecloud.ErpRule;
import com.synovo.liankecloud.R;
import com.synovo.publicmodel.view.tag.TagFlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.synovo.liankecloud.ErpRule.await;
import static com.synovo.liankecloud.ErpRule.scan;
import static com.synovo.liankecloud.cangku.Flows.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 移库: an identity code moves to the location scanned, with its label. */
@RunWith(RobolectricTestRunner.class)
public class ChangeKuweiTest {
    @Rule
    public ErpRule erp = new ErpRule();

    private ActivityController<ChangeKuweiActivity> move;

    /** The 移库 tile, 面料仓 chosen, a code scanned: its detail with its location. */
    private ActivityController<ChangekuweiDetailActivity> scanCode(String code, String at) {
        scan(code);
        ActivityController<ChangekuweiDetailActivity> detail = Flows.next(move, ChangekuweiDetailActivity.class);
        TextView kw = detail.get().findViewById(R.id.edit_kw);
        // The detail loads the location after it opens, so the field is polled before the code is
        // checked.
        await(() -> at.equals(kw.getText().toString()));
        assertEquals(code, ((TextView) detail.get().findViewById(R.id.tv_product_code)).getText().toString());
        return detail;
    }

    private void open() {
        move = Flows.tile(Flows.home(), "移库", ChangeKuweiActivity.class);
        TagFlowLayout tags = move.get().findViewById(R.id.id_tagFlowLayout);
        await(() -> tags.getChildCount() == 2);
        // Tag 1 is 面料仓, the warehouse whose codes and locations the tests use.
        tags.getChildAt(1).performClick();
    }

    @Test
    public void moveShowsTheNewLocationAndPrints() {
        open();
        ActivityController<ChangekuweiDetailActivity> detail = scanCode("Y100001", "B01-01");
        // On the detail, a scan fills the location field; commit then moves the code and prints
        // its label.
        scan("B01-02");
        click(detail.get(), R.id.btn_commit);
        Flows.awaitPrinted(detail.get(), 1);
        assertTrue(detail.get().isFinishing());
        // The finished detail is destroyed before going back, so the next scan opens a new detail,
        // which must read B01-02 back from the server.
        detail.pause().stop().destroy();
        Flows.back(move);

        scanCode("Y100001", "B01-02");
        assertEquals("B01-02", erp.server.db.log("stock_moves").get(0).getAsJsonObject().get("locCode").getAsString());
    }

    @Test
    public void unknownCodeOrLocationShowsTheServersMessageAndAnEmptyOneIsRefused() {
        open();
        scan("Y404");
        // An unknown code is answered with the server's message in a dialog, and no detail opens.
        Flows.awaitDialog("身份码不存在: Y404");

        ActivityController<ChangekuweiDetailActivity> detail = scanCode("Y100002", "B01-02");
        TextView kw = detail.get().findViewById(R.id.edit_kw);
        kw.setText("");
        click(detail.get(), R.id.btn_print);
        // An empty location is refused on the device with a toast and sends no request.
        assertEquals("请扫描库位", ShadowToast.getTextOfLatestToast());
        kw.setText("Z99");
        click(detail.get(), R.id.btn_print);
        Flows.awaitDialog("库位不存在: Z99");
        // Neither refusal wrote a move.
        assertEquals(0, erp.server.db.log("stock_moves").size());
    }
}
