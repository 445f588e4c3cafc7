/*
 * Tests the 采购送货 screens. Lines are chosen in the list and taken to the detail screen, where each
 * starts at its purchased quantity. The user can change a quantity before submitting, and each
 * line gets a label from a connected Sunmi printer while the delivered quantity is written to the
 * server's purchase_lines. Records that were labelled can be printed again from the history tab.
 * The second test checks the refusals that stop a submit before any delivery is logged.
 */
package com.synovo.liankecloud.purchase;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.synovo.liankecloud.ErpRule;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.StartTest;
import com.synovo.liankecloud.cangku.Flows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.synovo.liankecloud.ErpRule.await;
import static com.synovo.liankecloud.purchase.Flow.awaitTimed;
import static com.synovo.liankecloud.cangku.Flows.open;
import static com.synovo.liankecloud.purchase.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 采购送货: lines chosen, their delivered quantities confirmed and labelled, then printed again from the records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseSendTest {
    @Rule
    public ErpRule erp = new ErpRule();

    @Test
    public void twoLinesAreDeliveredAndPrinted() {
        ActivityController<PurchaseSendListActivity> listC = Flows.tile(StartTest.loginToHome(), "采购送货", PurchaseSendListActivity.class);
        PurchaseSendListActivity list = listC.get();
        RecyclerView lines = Flows.find(list.findViewById(R.id.list), RecyclerView.class);
        await(() -> lines.getAdapter().getItemCount() == 3);
        // Clicking a bound row chooses it; after two rows btn_left's label counts them as 2.
        Flow.row(lines, 0).performClick();
        Flow.row(lines, 1).performClick();
        assertEquals("采购送货(2)", text(list, R.id.btn_left));
        Flows.click(list.findViewById(R.id.btn_left));
        ActivityController<PurchaseSendDetailActivity> detailC = open(list, PurchaseSendDetailActivity.class);
        listC.pause().stop();
        PurchaseSendDetailActivity detail = detailC.get();
        ListView rows = detail.findViewById(R.id.list);
        await(() -> rows.getChildCount() == 2);
        // each line starts at its purchased quantity
        EditText first = rows.getChildAt(0).findViewById(R.id.edit_num);
        // The purchased quantity 10 is shown in its double form, 10.0.
        assertEquals("10.0", first.getText().toString());
        first.setText("12");

        Flow.sunmiPrinter();
        // btn_commit submits, and the two printed jobs afterwards show that it also prints.
        Flows.click(detail.findViewById(R.id.btn_commit));
        awaitTimed(detail::isFinishing);
        assertEquals(2, SunmiPrinterService.printed().size());
        // PL1 records the edited 12, not the purchased 10.
        assertEquals(12, erp.server.db.find("purchase_lines", "id", "PL1").get("deliveredQty").getAsDouble(), 0);

        listC.restart().start().resume();
        // After the restart the list shows one line where there were three, since both delivered
        // lines have left it.
        await(() -> lines.getAdapter().getItemCount() == 1);
        ((RadioButton) list.findViewById(R.id.rb_tab_2)).setChecked(true);
        RecyclerView records = Flows.find(list.findViewById(R.id.list_history), RecyclerView.class);
        await(() -> records.getAdapter().getItemCount() == 3);
        // a label printed again: fetched and printed on a thread of its own
        Flows.click(Flow.row(records, 0).findViewById(R.id.tv_print));
        // Three jobs in all: two from the submit and one reprint, since the printed list was
        // cleared only in sunmiPrinter.
        awaitTimed(() -> SunmiPrinterService.printed().size() == 3);
    }

    @Test
    public void nothingChosenOrAnEmptyOrTooSmallQuantityIsRefused() {
        PurchaseSendListActivity list = Flows.tile(StartTest.loginToHome(), "采购送货", PurchaseSendListActivity.class).get();
        RecyclerView lines = Flows.find(list.findViewById(R.id.list), RecyclerView.class);
        await(() -> lines.getAdapter().getItemCount() == 3);
        Flows.click(list.findViewById(R.id.btn_left));
        // With nothing chosen, btn_left only shows the 请选择 toast and starts no activity.
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        Flow.row(lines, 0).performClick();
        Flows.click(list.findViewById(R.id.btn_left));
        PurchaseSendDetailActivity detail = open(list, PurchaseSendDetailActivity.class).get();
        ListView rows = detail.findViewById(R.id.list);
        await(() -> rows.getChildCount() == 1);
        EditText quantity = rows.getChildAt(0).findViewById(R.id.edit_num);
        quantity.setText("");
        Flows.click(detail.findViewById(R.id.btn_left));
        // An empty quantity is refused by toast before the size of the value is checked.
        assertEquals("请输入送货数量", ShadowToast.getTextOfLatestToast());
        quantity.setText("5");
        Flows.click(detail.findViewById(R.id.btn_left));
        // 5 is refused as too small, while the edited 12 was accepted in the first test; neither
        // refusal logs a delivery.
        assertEquals("送货数量太少了~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, erp.server.db.log("purchase_deliveries").size());
    }
}
