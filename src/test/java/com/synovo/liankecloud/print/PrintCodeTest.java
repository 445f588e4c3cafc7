/*
 * Opens the 补打编码 screen from its home tile and checks two ways of asking for a label. A code
 * scanned with Flows.sunmiScan prints once. A code typed under the third tab and sent with the
 * search action prints a second time, and the server's "prints" log records that typed code. An
 * unknown scanned code instead ends in a dialog whose text names the code.
 */
package com.synovo.liankecloud.print;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.synovo.liankecloud.ErpRule;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.cangku.Flows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.synovo.liankecloud.ErpRule.awaitToast;
import static com.synovo.liankecloud.cangku.Flows.click;
import static org.junit.Assert.assertEquals;

/** 补打编码: the label of a scanned piece code, or of a typed identity code. */
@RunWith(RobolectricTestRunner.class)
public class PrintCodeTest {
    @Rule
    public ErpRule erp = new ErpRule();

    @Test
    public void scannedOrTypedCodeIsPrinted() {
        PrintCodeActivity print = Flows.tile(Flows.home(), "补打编码", PrintCodeActivity.class).get();
        Flows.sunmiScan("SKU001");
        Flows.awaitPrinted(print, 1);
        awaitToast("打印成功");

        click(print, R.id.rb_tab_3);
        EditText code = print.findViewById(R.id.edit_search);
        assertEquals("录入身份码", code.getHint().toString());
        code.setText("Y100002");
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Flows.awaitPrinted(print, 2);
        // Index 1 is the second logged print, the typed code; index 0 belongs to the scan before
        // it.
        assertEquals("Y100002", erp.server.db.log("prints").get(1).getAsJsonObject().get("code").getAsString());
    }

    @Test
    public void unknownCodeShowsTheServersMessage() {
        Flows.tile(Flows.home(), "补打编码", PrintCodeActivity.class);
        Flows.sunmiScan("SKU404");
        Flows.awaitDialog("商品编码不存在: SKU404");
    }
}
