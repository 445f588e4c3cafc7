/*
 * Drives the 退货入库 screens (stock in and out by refund number) and the 退货收货 screens (receiving a
 * parcel by express number) from their home tiles. Assertions cover widgets, toasts, dialog titles
 * and the records the ErpRule server keeps. Screen changes are made by hand: forward waits for the
 * activity a screen started and builds it, pausing and stopping the caller when given its
 * controller. back delivers a finished screen's result to its caller and brings the caller back.
 * editDialog and pick work the number dialog and the options picker through the latest dialog, and
 * find searches a view tree for them.
 */
package com.synovo.liankecloud.returngoods;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.google.gson.JsonObject;
import com.synovo.liankecloud.ErpRule;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.cangku.Flows;
import com.synovo.liankecloud.bean.ReturnGoodsBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import erp.Db;

import static com.synovo.liankecloud.ErpRule.await;
import static com.synovo.liankecloud.ErpRule.awaitToast;
import static com.synovo.liankecloud.ErpRule.scan;
import static com.synovo.liankecloud.cangku.Flows.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 退货入库 and 退货收货, from their home tiles against the ERP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReturnsTest {
    /**
     * JUnit builds a new instance of the class, and so a new ErpRule, for each test method.
     */
    @Rule
    public ErpRule erp = new ErpRule();

    /** Brings up the activity that from started. */
    static <T extends Activity> ActivityController<T> forward(Activity from, Class<T> cls) {
        // The one-element array lets the lambda store the intent it found, since a captured local
        // must be effectively final.
        Intent[] started = new Intent[1];
        // peekNextStartedActivity leaves the intent queued, so back can later take it with
        // getNextStartedActivity as the request its result answers.
        await(() -> (started[0] = shadowOf(from).peekNextStartedActivity()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        // setup runs the new activity through create, start and resume with the started intent as
        // its own.
        return Robolectric.buildActivity(cls, started[0]).setup();
    }

    /** As above, and from goes to the back (paused, stopped), as Android does. */
    static <T extends Activity> ActivityController<T> forward(ActivityController<?> from, Class<T> cls) {
        ActivityController<T> next = forward(from.get(), cls);
        from.pause().stop();
        return next;
    }

    /** Hands the result of the finished screen to the screen that started it, which comes back. */
    static void back(ActivityController<?> to, Activity finished) {
        assertTrue(finished.isFinishing());
        // getNextStartedActivity pops the intent that forward only peeked, and receiveResult uses
        // it to match the result to its request.
        shadowOf(to.get()).receiveResult(shadowOf(to.get()).getNextStartedActivity(),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // The caller was stopped by forward, so restart and then resume bring it back to the front
        // after the result.
        to.restart().resume();
    }

    static View row(Activity a, int pos) {
        ListView list = a.findViewById(R.id.list);
        // Row pos is built afresh from the adapter rather than taken from the laid-out children,
        // so any position the adapter holds can be read.
        return list.getAdapter().getView(pos, null, list);
    }

    /** Types text into the open EditNumDialog and confirms. */
    static void editDialog(String text) {
        // The latest dialog is taken to be the EditNumDialog; confirming runs its own check, which
        // the last test shows refusing a blank value.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_space_tag)).setText(text);
        d.findViewById(R.id.tv_confirm).performClick();
    }

    /** Turns the open options picker to index and confirms. */
    static void pick(int index) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(root, NumberPicker.class, null)).setValue(index);
        // The picker and its confirm button are found by type and by the text 确定 rather than by
        // id.
        find(root, TextView.class, "确定").performClick();
    }

    static View find(View v, Class<?> cls, String text) {
        // A view matches on its class and, when text is given, on equal text. The cast to TextView
        // holds only when cls is TextView or a subclass, so text must be given only with such a
        // class.
        if (cls.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return v;
        if (v instanceof ViewGroup) {
            // Children are searched depth first in index order, and the first match wins; null
            // comes back when no view in the tree matches.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), cls, text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String dialogTitle() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert dialog has been shown, so callers can compare the title
        // without a null check.
        return d == null ? null : shadowOf(d).getTitle().toString();
    }

    @Test
    public void aReturnedParcelGoesIntoStockAndOut() {
        ActivityController<ReturnWmsActivity> wms = Flows.tile(Flows.homeNoPrinter(), "退货入库", ReturnWmsActivity.class);
        // The refund number is scanned on ReturnWmsActivity, which starts ReturnWmsInActivity with
        // that return.
        scan("RT0001");
        ReturnWmsInActivity in = forward(wms, ReturnWmsInActivity.class).get();
        assertEquals("遮光帘A2灰", text(in, R.id.tv_target_name));
        assertEquals("挂钩", text(in, R.id.tv_workModeName));

        scan("A-01-02");
        assertEquals("A-01-02", text(in, R.id.edit_kw));
        click(in.findViewById(R.id.btn_commit));
        awaitToast("成功");
        assertTrue(in.isFinishing());
        // item is read again at the end of the test without a new lookup, so the later stockStatus
        // check depends on find returning the stored record itself.
        JsonObject item = erp.server.db.find("returns_details", "refundNo", "RT0001");
        assertEquals("in", Db.str(item, "stockStatus"));
        assertEquals("A-01-02", Db.str(item, "locCode"));
        assertEquals("A-01-02", Db.str(erp.server.db.log("returns_stock_in").get(0).getAsJsonObject(), "locCode"));

        // back on the first screen, 出库 takes it out again, once after a pause without a stop
        wms.restart().resume();
        click(wms.get().findViewById(R.id.rb_tab_2));
        // Pausing and resuming without a stop is the case named above; the scan after it must
        // still reach the screen and take the item out only once.
        wms.pause().resume();
        scan("RT0001");
        awaitToast("出库成功");
        // The test waits a full second after the success toast, so a late second handling of the
        // scan would have time to raise the 该退货未入库 dialog. Its absence, together with a single
        // stock-out entry, shows the scan was handled once.
        long settled = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > settled);
        assertNotEquals("该退货未入库", dialogTitle());
        assertEquals("out", Db.str(item, "stockStatus"));
        assertEquals(1, erp.server.db.log("returns_stock_out").size());
    }

    @Test
    public void anUnknownRefundNumberShowsTheServersMessage() {
        // Built directly rather than from the home tile, since only the lookup of an unknown
        // number is under test.
        ReturnWmsActivity wms = Robolectric.buildActivity(ReturnWmsActivity.class).setup().get();
        scan("RT9999");
        await(() -> "未查询到退货单号: RT9999".equals(dialogTitle()));
        // No screen is started for a number the server does not know.
        assertNull(shadowOf(wms).getNextStartedActivity());
    }

    @Test
    public void anEmptyLocationIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReturnWmsInActivity.class);
        // The data extra carries a ReturnGoodsBean built by Gson from the stored record for
        // RT0001.
        intent.putExtra("data", new Gson().fromJson(erp.server.db.find("returns_details", "refundNo", "RT0001"), ReturnGoodsBean.class));
        ReturnWmsInActivity in = Robolectric.buildActivity(ReturnWmsInActivity.class, intent).setup().get();
        click(in.findViewById(R.id.btn_commit));
        assertEquals("请输入库位!", ShadowToast.getTextOfLatestToast());
        // The refused submit leaves the record's stockStatus at received.
        assertEquals("received", Db.str(erp.server.db.find("returns_details", "refundNo", "RT0001"), "stockStatus"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the label images are decoded for real
    public void aScannedReturnIsReceivedWithTwoEditedItems() {
        ActivityController<ReturnGoodsScanActivity> scanScreen = Flows.tile(Flows.homeNoPrinter(), "退货收货", ReturnGoodsScanActivity.class);
        scan("SF1001");
        ActivityController<ReturnGoodsDetailActivity> detailScreen = forward(scanScreen, ReturnGoodsDetailActivity.class);
        ReturnGoodsDetailActivity detail = detailScreen.get();
        assertEquals("SF1001", text(detail, R.id.tv_express_no));
        assertEquals("买家退回两幅窗帘", text(detail, R.id.tv_remark));
        // The two option pickers are fields set after the screen opens, and the later calls to
        // pick need them, so the test waits on them through reflection first.
        await(() -> ReflectionHelpers.getField(detail, "mSinglePickerOpenMode") != null
                && ReflectionHelpers.getField(detail, "mSinglePickerProcessType") != null);

        // Pass i fills row i with SKU i of the return's own order. Row 0 then gets width 1.8 and
        // process type option 1, and tv_right adds the next row. Row 1 gets height 2.2 and open
        // mode option 1.
        for (int i = 0; i < 2; i++) {
            // the item from the return's own order
            click(row(detail, i).findViewById(R.id.layout_name));
            ReturnSelectNoActivity orders = forward(detailScreen, ReturnSelectNoActivity.class).get();
            Flows.shown(orders);
            // The order list's first child holds a nested list of that order's SKUs; child i of it
            // is tapped with id i.
            ListView skus = ((ListView) orders.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.list);
            assertTrue(skus.getChildAt(i).isShown());
            skus.performItemClick(skus.getChildAt(i), i, i);
            back(detailScreen, orders);
            if (i == 0) {
                click(row(detail, i).findViewById(R.id.layout_width));
                editDialog("1.8");
                click(row(detail, i).findViewById(R.id.layout_process_type));
                pick(1);
                // tv_right adds the second row, which the pass with i == 1 then fills.
                click(detail.findViewById(R.id.tv_right));
            } else {
                click(row(detail, i).findViewById(R.id.layout_height));
                editDialog("2.2");
                click(row(detail, i).findViewById(R.id.layout_kaifu));
                pick(1);
            }
        }
        assertEquals("挂钩", text(row(detail, 0), R.id.tv_process_type));
        assertEquals("1.8", text(row(detail, 0), R.id.edit_width));
        assertEquals("双开", text(row(detail, 1), R.id.tv_kaifu));

        // on a Sunmi handheld with its printer, each received item's label is printed
        ShadowBuild.setBrand("SUNMI");
        SunmiPrinterService.connect();
        click(detail.findViewById(R.id.btn_commit));
        // await alone does not move the looper's clock, so each pass idles it 100 ms until the
        // print-success toast shows.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "打印成功".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(2, SunmiPrinterService.printed().size());
        assertTrue(detail.isFinishing());
        JsonObject record = erp.server.db.log("returns_registrations").get(0).getAsJsonObject();
        // The registration is tied to R1, the order of the return found by SF1001.
        assertEquals("R1", Db.str(record, "orderId"));
        JsonArray items = record.getAsJsonArray("details");
        assertEquals(2, items.size());
        JsonObject first = items.get(0).getAsJsonObject();
        JsonObject second = items.get(1).getAsJsonObject();
        assertEquals("遮光帘A1米白", Db.str(first, "targetName"));
        assertEquals("1.8", Db.str(first, "width"));
        assertEquals("挂钩", Db.str(first, "workModeName"));
        // The picked process type is sent by name and by its id W2.
        assertEquals("W2", Db.str(first, "workModeId"));
        assertEquals("纱帘B1白", Db.str(second, "targetName"));
        assertEquals("2.2", Db.str(second, "height"));
        assertEquals("双开", Db.str(second, "openMode"));

        // scanned again, it is known as received
        scanScreen.restart().resume();
        scan("SF1001");
        // A second scan of a received express number asks whether to receive it again.
        await(() -> "此快递单号已收货,是否继续收货".equals(dialogTitle()));
    }

    @Test
    public void aParcelWithoutInformationIsReceivedFromTheGoodsAndSkuLists() {
        ActivityController<ReturnGoodsScanActivity> scanScreen = Flows.tile(Flows.homeNoPrinter(), "退货收货", ReturnGoodsScanActivity.class);
        scan("ZT777");
        await(() -> "未查询到快递单号，请确认是否正确".equals(dialogTitle()));
        // Confirming the not-found dialog still opens the detail screen, with the typed number
        // filled in.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ActivityController<ReturnGoodsDetailActivity> detailScreen = forward(scanScreen, ReturnGoodsDetailActivity.class);
        ReturnGoodsDetailActivity detail = detailScreen.get();
        assertEquals("ZT777", text(detail, R.id.tv_express_no));
        await(() -> ReflectionHelpers.getField(detail, "mSinglePickerOpenMode") != null
                && ReflectionHelpers.getField(detail, "mSinglePickerProcessType") != null);

        // goods, then its SKU
        click(row(detail, 0).findViewById(R.id.layout_name));
        ActivityController<ReturnGoodsSelectActivity> goodsScreen = forward(detailScreen, ReturnGoodsSelectActivity.class);
        ListView goodsList = goodsScreen.get().findViewById(R.id.list);
        await(() -> goodsList.getAdapter().getCount() == 2);
        // A null view is passed, so only the position and id reach the list's item-click listener.
        goodsList.performItemClick(null, 0, 0);
        ReturnGoodsSkuActivity sku = forward(goodsScreen, ReturnGoodsSkuActivity.class).get();
        assertEquals("遮光帘", text(sku, R.id.tv_top_name));
        ListView skuList = sku.findViewById(R.id.list);
        await(() -> skuList.getAdapter().getCount() == 2);
        // Position 1 picks the second SKU, 遮光帘A2灰, as asserted once both screens have returned.
        skuList.performItemClick(null, 1, 1);
        // The results unwind in reverse order: the SKU screen answers the goods screen, then the
        // goods screen answers the detail screen.
        back(goodsScreen, sku);
        back(detailScreen, goodsScreen.get());
        assertEquals("遮光帘A2灰", text(row(detail, 0), R.id.tv_name));
        click(row(detail, 0).findViewById(R.id.layout_process_type));
        // Option 2 of the process types is 打孔 and option 0 of the open modes is 单开, as the sent
        // record shows.
        pick(2);
        click(row(detail, 0).findViewById(R.id.layout_width));
        editDialog("1.2");
        click(row(detail, 0).findViewById(R.id.layout_height));
        editDialog("2.5");
        click(row(detail, 0).findViewById(R.id.layout_kaifu));
        pick(0);
        click(row(detail, 0).findViewById(R.id.layout_remark));
        editDialog("包装破损");

        // the second item by its production number
        click(detail.findViewById(R.id.tv_right));
        click(row(detail, 1).findViewById(R.id.layout_name));
        ReturnGoodsSelectActivity byNo = forward(detailScreen, ReturnGoodsSelectActivity.class).get();
        EditText no = byNo.findViewById(R.id.edit_search_process);
        no.setText("P2024001");
        no.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching a production number makes the goods screen finish on its own with its result,
        // with no row tapped.
        await(byNo::isFinishing);
        back(detailScreen, byNo);

        click(detail.findViewById(R.id.btn_commit));
        // homeNoPrinter leaves no printer, so the receipt is saved but printing fails, and one
        // toast tells both.
        awaitToast("收货成功,打印失败");
        JsonObject order = erp.server.db.find("returns_orders", "refundExpressNo", "ZT777");
        // The order found by ZT777 has its receiveStatus set to "1" by the receipt.
        assertEquals("1", Db.str(order, "receiveStatus"));
        JsonArray items = erp.server.db.log("returns_registrations").get(0).getAsJsonObject().getAsJsonArray("details");
        JsonObject first = items.get(0).getAsJsonObject();
        assertEquals("遮光帘A2灰", Db.str(first, "targetName"));
        assertEquals("K12", Db.str(first, "targetId"));
        assertEquals("打孔", Db.str(first, "workModeName"));
        assertEquals("单开", Db.str(first, "openMode"));
        assertEquals("包装破损", Db.str(first, "remark"));
        // The item chosen by production number P2024001 comes with 挂钩 as its process type.
        assertEquals("挂钩", Db.str(items.get(1).getAsJsonObject(), "workModeName"));
    }

    @Test
    public void editNumDialogRefusesABlankValue() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReturnGoodsDetailActivity.class);
        intent.putExtra("data2", "ZT778");
        // Built directly with the express number in data2, so the screen opens with a blank first
        // row.
        ReturnGoodsDetailActivity detail = Robolectric.buildActivity(ReturnGoodsDetailActivity.class, intent).setup().get();
        click(row(detail, 0).findViewById(R.id.layout_width));
        editDialog("");
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        // The blank value is refused and the dialog stays open, leaving the width field empty.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(row(detail, 0), R.id.edit_width));
        // and takes at most 8 characters
        EditText field = ShadowDialog.getLatestDialog().findViewById(R.id.et_space_tag);
        field.setText("123456789");
        // Nine digits are typed and only the first eight are kept.
        assertEquals("12345678", field.getText().toString());

        // an item that is not filled in is not sent
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        click(detail.findViewById(R.id.btn_commit));
        // Submitting a row with no name is refused by toast, and no registration is logged.
        assertEquals("品名不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, erp.server.db.log("returns_registrations").size());
    }
}
