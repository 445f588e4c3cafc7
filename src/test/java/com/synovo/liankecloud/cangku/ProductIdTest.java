/*
 * Drives the 补打身份码 tile on a SUNMI home screen: the stock list loads two identity codes, a number
 * typed into the search box and sent with the search editor action narrows it to one row, and that
 * row's print button is tapped. The one row must show its code, location and stock and hide the
 * other code. The test ends when one label has been printed and the server's "prints" log holds an
 * entry whose module code is 补打.
 */
package com.synovo.liankecloud.cangku;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.synovo.liankecloud.ErpRule;
import com.synovo.liankecloud.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.synovo.liankecloud.ErpRule.await;
import static com.synovo.liankecloud.cangku.Flows.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 补打身份码: the identity codes in stock, searched, one reprinted. */
@RunWith(RobolectricTestRunner.class)
public class ProductIdTest {
    @Rule
    public ErpRule erp = new ErpRule();

    @Test
    public void searchedCodeIsReprinted() {
        ProductIdActivity list = Flows.tile(Flows.home(), "补打身份码", ProductIdActivity.class).get();
        RecyclerView rows = Flows.find(list.findViewById(R.id.list), RecyclerView.class);
        await(() -> rows.getAdapter().getItemCount() == 2);
        EditText search = list.findViewById(R.id.edit_search);
        search.setText("100001");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rows.getAdapter().getItemCount() == 1);
        String shown = Flows.shown(list);
        assertTrue(shown, shown.contains("Y100001") && shown.contains("库位: B01-01 库存: 50.00") && !shown.contains("Y100002"));
        // getChildAt only finds the row because Flows.shown above measured and laid out the whole
        // window; without that layout the RecyclerView would have no child views to tap.
        click(rows.getChildAt(0).findViewById(R.id.tv_print));
        Flows.awaitPrinted(list, 1);
        assertEquals("补打", erp.server.db.log("prints").get(0).getAsJsonObject().get("moduleCode").getAsString());
    }
}
