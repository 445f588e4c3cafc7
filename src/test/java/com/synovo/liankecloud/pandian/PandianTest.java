/*
 * Exercises 商品盘点 and 面料盘点 under Robolectric against the ERP database in ErpRule. chooseWarehouse
 * opens the goods count, and a scanned location opens a detail where scanned goods are counted and
 * committed. type enters counts key by key, so the fields' input filters apply as with a keyboard.
 * The fabric count takes a scanned fabric code, stores the typed count and prints a label. stock
 * sums the stored rows for a detail at a location, so each test can check the counts that were
 * written.
 */
package com.synovo.liankecloud.pandian;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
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
import static com.synovo.liankecloud.ErpRule.awaitToast;
import static com.synovo.liankecloud.ErpRule.scan;
import static com.synovo.liankecloud.cangku.Flows.awaitDialog;
import static com.synovo.liankecloud.cangku.Flows.awaitPrinted;
import static com.synovo.liankecloud.cangku.Flows.back;
import static com.synovo.liankecloud.cangku.Flows.click;
import static com.synovo.liankecloud.cangku.Flows.home;
import static com.synovo.liankecloud.cangku.Flows.next;
import static com.synovo.liankecloud.cangku.Flows.shown;
import static com.synovo.liankecloud.cangku.Flows.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 商品盘点 and 面料盘点 from their tiles against the ERP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PandianTest {
    @Rule
    public ErpRule erp = new ErpRule();

    /**
     * Sums qty over every stock row of the detail at locCode; a detail with no row there gives 0.
     * For example, rows of 2 and 3.25 at the location give 5.25.
     */
    float stock(String stockDetailId, String locCode) {
        float qty = 0;
        for (JsonObject row : erp.server.db.findAll("stock", "stockDetailId", stockDetailId)) {
            if (locCode.equals(row.get("locCode").getAsString())) qty += row.get("qty").getAsFloat();
        }
        return qty;
    }

    /**
     * Waits for the two warehouse tags, then clicks each tag whose text equals name; if none
     * matches, nothing is clicked.
     */
    static ActivityController<PandianScanActivity> chooseWarehouse(String name) {
        ActivityController<PandianScanActivity> scanScreen = tile(home(), "商品盘点", PandianScanActivity.class);
        TagFlowLayout tags = scanScreen.get().findViewById(R.id.id_tagFlowLayout);
        await(() -> tags.getChildCount() == 2);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (name.equals(((TextView) tags.getChildAt(i)).getText().toString())) click(tags.getChildAt(i));
        }
        return scanScreen;
    }

    /** Types text into a count field key by key, as the keyboard does (each key passes the field's filters). */
    static void type(EditText field, String keys) {
        for (char c : keys.toCharArray()) {
            // Each character goes in at the cursor, one edit per key.
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
        }
    }

    @Test
    public void twoGoodsScannedAtALocationAreCountedAndItsListShowsTheCount() {
        ActivityController<PandianScanActivity> scanScreen = chooseWarehouse("成品仓");
        scan("A01-02");
        ActivityController<PandianDetailActivity> detail = next(scanScreen, PandianDetailActivity.class);
        assertTrue(shown(detail.get()).contains("扫描商品")); // nothing at this location yet

        // Each scanned good is added as a row showing its code, name, colour and size.
        scan("SKU001");
        await(() -> shown(detail.get()).contains("SKU001 纯棉T恤 白色 L"));
        scan("SKU002");
        await(() -> shown(detail.get()).contains("SKU002 牛仔裤 蓝色 32"));
        scan("SKU002");
        // A second scan of the same good is refused with a toast.
        awaitToast("该商品已经扫描");
        ListView list = detail.get().findViewById(R.id.list);
        shadowOf(list).populateItems();
        EditText first = list.getChildAt(0).findViewById(R.id.edit_no);
        type(first, "1.234");
        assertEquals("1.23", first.getText().toString()); // two decimals at most
        // The first good's count is replaced with a whole 7.
        first.setText("7");
        type(list.getChildAt(1).findViewById(R.id.edit_no), "3.25"); // a decimal count
        click(detail.get(), R.id.btn_commit);
        awaitToast("盘库成功");
        assertTrue(detail.get().isFinishing());
        // Each good's stock at the location equals the count typed, and one count is logged per
        // good.
        assertEquals(7f, stock("5001", "A01-02"), 0f);
        assertEquals(3.25f, stock("5002", "A01-02"), 0f);
        assertEquals(2, erp.server.db.log("pandian_counts").size());

        // the location scanned again lists its goods with the stock counted
        back(scanScreen);
        // The scan screen is still open after the commit, so the same location can be scanned
        // again.
        scan("A01-02");
        ActivityController<PandianDetailActivity> again = next(scanScreen, PandianDetailActivity.class);
        String shown = shown(again.get());
        assertTrue(shown, shown.contains("SKU001 纯棉T恤 白色 L\n原库存:7") && shown.contains("SKU002 牛仔裤 蓝色 32\n原库存:3"));
    }

    @Test
    public void anUnknownLocationShowsTheServersMessage() {
        ActivityController<PandianScanActivity> scanScreen = tile(home(), "商品盘点", PandianScanActivity.class);
        scan("A01-01");
        // Without a chosen warehouse the scan is refused at once, before any lookup.
        assertEquals("请先选择仓库", ShadowToast.getTextOfLatestToast());
        TagFlowLayout tags = scanScreen.get().findViewById(R.id.id_tagFlowLayout);
        await(() -> tags.getChildCount() == 2);
        click(tags.getChildAt(0));
        scan("Z09-09");
        awaitDialog("库位不存在: Z09-09");
        // An unknown location opens no detail screen.
        assertEquals(null, shadowOf(scanScreen.get()).getNextStartedActivity());
    }

    @Test
    public void aFabricCodeIsCountedAndItsLabelPrinted() {
        ActivityController<PandianScanCodeActivity> scanScreen = tile(home(), "面料盘点", PandianScanCodeActivity.class);
        scan("Y100001");
        ActivityController<PandianDetailCodeActivity> detail = next(scanScreen, PandianDetailCodeActivity.class);
        assertEquals("M001  全棉府绸", ((TextView) detail.get().findViewById(R.id.tv_name)).getText().toString());
        // The detail shows the fabric's current stock, 50.00 metres.
        assertEquals("50.00米", ((TextView) detail.get().findViewById(R.id.tv_qty)).getText().toString());

        EditText count = detail.get().findViewById(R.id.edit_num);
        // The trace runs 4, then 48 (x refused), 48., 48.2, 48.25, and the last 5 is refused.
        type(count, "4x8.255");
        assertEquals("48.25", count.getText().toString()); // the letter and the third decimal refused
        click(detail.get(), R.id.btn_commit);
        // The label must print before the stock and toast are checked.
        awaitPrinted(detail.get(), 1);
        // The stored quantity is compared within 0.001, since 48.25 is a float.
        assertEquals(48.25f, stock("6001", "B01-01"), 0.001f);
        assertEquals("盘库成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.get().isFinishing());
    }

    @Test
    public void fabricCountRefusesAnEmptyCountAndShowsTheServersMessageForAnUnknownCodeThenCountsTheShownCode() {
        ActivityController<PandianScanCodeActivity> scanScreen = tile(home(), "面料盘点", PandianScanCodeActivity.class);
        scan("Y999999");
        awaitDialog("身份码不存在: Y999999");
        scan("Y100002");
        ActivityController<PandianDetailCodeActivity> detail = next(scanScreen, PandianDetailCodeActivity.class);
        click(detail.get(), R.id.btn_left);
        // An empty count is refused, the screen stays open and nothing is logged.
        assertEquals("请输入盘点库存", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.get().isFinishing());
        assertEquals(0, erp.server.db.log("pandian_counts").size());

        // an unknown code scanned here leaves the shown code to be counted
        scan("Y999999");
        awaitDialog("身份码不存在: Y999999");
        ((EditText) detail.get().findViewById(R.id.edit_num)).setText("12");
        click(detail.get(), R.id.btn_left);
        awaitToast("盘库成功");
        // The count of 12 lands on Y100002's stock at B01-02, the code still shown.
        assertEquals(12f, stock("6002", "B01-02"), 0f);
    }
}
