/*
 * Drives the 线下发货 flow against the ERP server that ErpRule starts for each test. A scanned
 * shipping-order number on the scan screen opens the order screen; later scans there add orders
 * or, once a carrier is picked, fill the waybill; the right-hand button records the shipment. Each
 * test then reads the server's db, the send_shipments log and the send_orders rows, to check what
 * was recorded or that nothing was.
 */
package com.synovo.liankecloud.send;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.synovo.liankecloud.ErpRule;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.StartTest;
import com.synovo.liankecloud.cangku.Flows;
import com.synovo.liankecloud.purchase.Flow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.synovo.liankecloud.ErpRule.await;
import static com.synovo.liankecloud.ErpRule.scan;
import static com.synovo.liankecloud.purchase.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 线下发货: shipping orders scanned, a carrier chosen, the waybill scanned, the shipment recorded. */
@RunWith(RobolectricTestRunner.class)
public class SendGoodsTest {
    /**
     * Each test gets its own server on a free port and the app URL and base URL pointed at it,
     * with the tap clock and printer reset; the server stops after the test.
     */
    @Rule
    public ErpRule erp = new ErpRule();

    @Test
    public void twoOrdersShipWithTheChosenCarrierAndWaybill() {
        ActivityController<SendGoodsActivity> sendC = Flows.tile(StartTest.loginToHome(), "线下发货", SendGoodsActivity.class);
        // The order lookup answers on OkHttp's thread, so Flows.open keeps idling the main looper
        // until the scan screen starts the order screen.
        scan("FHA24001");
        ActivityController<SendGoodsDetailActivity> detailC = Flows.open(sendC.get(), SendGoodsDetailActivity.class);
        // The screen beneath is stopped as the system would stop it, so the second scan meets it
        // in that state, and the check below that it starts nothing holds.
        sendC.pause().stop();
        SendGoodsDetailActivity detail = detailC.get();
        ListView orders = detail.findViewById(R.id.list);
        assertEquals("杭州西湖店", text(orders.getAdapter().getView(0, null, orders), R.id.tv_company_name));
        scan("FHA24002");
        // The second order's row appears only after the server answers, hence the wait rather than
        // an immediate count.
        await(() -> orders.getAdapter().getCount() == 2);
        // the scan screen beneath takes no scan while the order screen shows
        assertNull(shadowOf(sendC.get()).getNextStartedActivity());
        assertEquals("发货单: 2", text(detail, R.id.tv_num));

        Flows.click(detail.findViewById(R.id.layout_flow));
        SelectExpressActivity express = Flows.open(detail, SelectExpressActivity.class).get();
        ListView carriers = express.findViewById(R.id.list);
        // The carrier list is loaded from the server; row 1 of its three is the one whose name
        // shows on the order screen below.
        await(() -> carriers.getAdapter().getCount() == 3);
        Flow.tap(carriers, 1);
        // The picker must have finished with a result intent, or returnResult fails its
        // assertNotNull before handing the result back.
        Flow.returnResult(detail, express);
        assertEquals("中通快递", text(detail, R.id.tv_express_name));
        // With a carrier chosen, this scan lands in the waybill field rather than adding a third
        // order.
        scan("ZT7700012345");
        assertEquals("ZT7700012345", text(detail, R.id.edit1));

        Flows.click(detail.findViewById(R.id.btn_right));
        ErpRule.awaitToast("发货成功!");
        assertTrue(detail.isFinishing());
        // The first logged shipment names both orders, joined by a comma in the order they were
        // scanned.
        JsonObject shipment = erp.server.db.log("send_shipments").get(0).getAsJsonObject();
        assertEquals("FHA24001,FHA24002", shipment.get("orderNo").getAsString());
        assertEquals("8001", shipment.get("domainId").getAsString());
        JsonObject order = erp.server.db.find("send_orders", "orderNo", "FHA24002");
        assertEquals("ZT7700012345", order.get("expressNo").getAsString());
        assertEquals("中通快递", order.get("expressCompanyName").getAsString());
    }

    @Test
    public void anUnknownOrderAnOrderTwiceAndAnEmptyWaybillAreRefused() {
        ActivityController<SendGoodsActivity> sendC = Flows.tile(StartTest.loginToHome(), "线下发货", SendGoodsActivity.class);
        SendGoodsActivity send = sendC.get();
        // An unknown number shows an alert whose title carries the server's message, and no screen
        // is started.
        scan("FHA99999");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发货单不存在: FHA99999", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(send).getNextStartedActivity());

        scan("FHA24001");
        SendGoodsDetailActivity detail = Flows.open(send, SendGoodsDetailActivity.class).get();
        sendC.pause().stop();
        // Scanning an order that is already listed is refused with a toast, leaving the list as it
        // was.
        scan("FHA24001");
        ErpRule.awaitToast("该发货单已存在");
        Flows.click(detail.findViewById(R.id.btn_right));
        // The toast is read right after the click, with no wait, and the empty shipment log
        // confirms nothing was sent.
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, erp.server.db.log("send_shipments").size());
    }
}
