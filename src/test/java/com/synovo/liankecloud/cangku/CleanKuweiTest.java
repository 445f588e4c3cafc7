/*
 * Writes off scanned identity codes through the 销库 tile and checks the stock row and the stock_out
 * log held by the rule's server. A second write-off of the same code is answered with a dialog,
 * since its quantity is already 0. An unknown code and an empty field are refused without anything
 * being written.
 */
package com.synovo.liankecloud.cangku;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.synovo.liankecloud.ErpRule;
import com.synovo.liankecloud.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.synovo.liankecloud.ErpRule.awaitToast;
import static com.synovo.liankecloud.ErpRule.scan;
import static org.junit.Assert.assertEquals;

/** 销库: a scanned identity code is written off its location. */
@RunWith(RobolectricTestRunner.class)
public class CleanKuweiTest {
    @Rule
    public ErpRule erp = new ErpRule();

    @Test
    public void scannedCodeIsWrittenOffOnce() {
        Flows.tile(Flows.home(), "销库", CleanKuweiActivity.class);
        scan("Y100002");
        awaitToast("销库成功");
        assertEquals(0f, erp.server.db.find("stock", "productIdCode", "Y100002").get("qty").getAsFloat(), 0);
        scan("Y100002");
        Flows.awaitDialog("身份码已无库存: Y100002");
    }

    @Test
    public void unknownCodeShowsTheServersMessageAndAnEmptyOneIsRefused() {
        CleanKuweiActivity clean = Flows.tile(Flows.home(), "销库", CleanKuweiActivity.class).get();
        EditText code = clean.findViewById(R.id.edit_search);
        code.setText("404");
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The typed "404" comes back as Y404 in the message, so the screen puts Y in front of a
        // bare number before asking.
        Flows.awaitDialog("身份码不存在: Y404");
        code.setText("");
        // Clearing the field brings up the dialog by itself, without an editor action.
        Flows.awaitDialog("请扫描身份码");
        assertEquals(0, erp.server.db.log("stock_out").size());
    }
}
