package erp.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import erp.Area;
import erp.Db;
import erp.ErpError;
import erp.Req;
import erp.Routes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 唛头: 打唛 (PrintMaiActivity, PrintMaiDetailActivity), 包裹数量 (PackageNumScanActivity,
 * PackageNumActivity), 回收唛头 (RecoverActivity) and 打包 (DabaoScanActivity, DabaoDetailActivity,
 * DabaoHistoryDetailActivity).
 * Tables: "mai_orders" (the shipping orders: id, orderNo, outOrderNo, thirdOrderNo, the customer and
 * company fields, packageCnt, printLabelStatus), "mai_labels" (one row per shipping mark: labelCode,
 * orderId, skuCategoryName, recovered), "mai_packs" (packing records with their packDetailDTOS) and
 * "mai_yun_devices" (cloud print boxes: deviceId, deviceKey, their printers). A mark's or package's
 * label image is the stand-in's file erp/files/mai_label.png, addressed per code so that each is
 * fetched on its own. Recovered marks are also appended to the log "mai_recovered".
 */
public final class Mai implements Area {

    @Override
    public void register(Routes r, Db db) {
        // 未打单: the orders whose marks are not printed yet. Query: condition, thirdOrderNo.
        r.on("lkyun-order/twms/order/orderList", q -> orders(q, db, false));
        // 已打单: the orders whose marks are printed (a row's topId opens its detail).
        r.on("lkyun-order/twms/order/recordList", q -> orders(q, db, true));
        // Query: orderId. The order with its marks (packageLabelDTOS).
        r.on("lkyun-order/twms/order/orderDetail", q -> {
            JsonObject order = order(db, q.get("orderId"));
            JsonObject o = orderFields(order);
            o.add("packageLabelDTOS", labels(q, db, Db.str(order, "id")));
            return o;
        });
        // Query: scanCode (the order's outOrderNo, orderNo or third-party order number).
        r.on("lkyun-order/twms/order/getOrderByCode", q -> {
            String code = q.get("scanCode", "").trim();
            for (JsonObject row : db.rows("mai_orders")) {
                if (code.equals(Db.str(row, "outOrderNo")) || code.equals(Db.str(row, "orderNo"))
                        || code.equals(Db.str(row, "thirdOrderNo"))) {
                    return orderFields(row);
                }
            }
            throw new ErpError("400", "发货单不存在: " + code);
        });
        // Body: {"packageNumber":n,"orderId":id[,"labelCode":outOrderNo]}. The order gets n new marks
        // in the place of its unrecovered ones; answered with the marks to print.
        r.on("lkyun-order/twms/order/pdaPrintLabelCode", q -> {
            JsonObject order = order(db, q.get("orderId"));
            int n;
            try {
                n = Integer.parseInt(q.get("packageNumber", "").trim());
            } catch (NumberFormatException e) {
                n = 0;
            }
            if (n < 1) {
                throw new ErpError("400", "包裹数量不正确");
            }
            String orderId = Db.str(order, "id");
            for (Iterator<JsonElement> it = db.table("mai_labels").iterator(); it.hasNext(); ) {
                JsonObject label = it.next().getAsJsonObject();
                if (orderId.equals(Db.str(label, "orderId")) && !label.get("recovered").getAsBoolean()) {
                    it.remove();
                }
            }
            String prefix = Db.str(order, "outOrderNo");
            for (int i = 1; i <= n; i++) {
                JsonObject label = new JsonObject();
                label.addProperty("id", String.valueOf(db.nextId()));
                label.addProperty("orderId", orderId);
                label.addProperty("labelCode", prefix + "-" + db.nextId());
                label.addProperty("skuCategoryName", Db.str(order, "skuCategoryName"));
                label.addProperty("sortNo", i);
                label.addProperty("recovered", false);
                db.table("mai_labels").add(label);
            }
            order.addProperty("packageCnt", n);
            order.addProperty("printLabelStatus", true);
            order.addProperty("gmtPrinted", now());
            return labels(q, db, orderId);
        });
        // Query: labelCode. The mark is taken back: no longer one of its order's marks.
        r.on("lkyun-order/twms/order/recoveryLabelCode", q -> {
            String code = q.get("labelCode", "").trim();
            JsonObject label = db.find("mai_labels", "labelCode", code);
            if (label == null) {
                throw new ErpError("400", "唛头不存在: " + code);
            }
            if (label.get("recovered").getAsBoolean()) {
                throw new ErpError("400", "唛头已回收: " + code);
            }
            label.addProperty("recovered", true);
            JsonObject order = db.find("mai_orders", "id", Db.str(label, "orderId"));
            if (order != null) {
                order.addProperty("packageCnt", Math.max(0, order.get("packageCnt").getAsInt() - 1));
            }
            JsonObject record = new JsonObject();
            record.addProperty("labelCode", code);
            record.addProperty("orderId", Db.str(label, "orderId"));
            record.addProperty("time", now());
            db.log("mai_recovered").add(record);
            return label(q, label);
        });
        // The cloud print box's printers (its own envelope: code, msg, data). Query: deviceId,
        // deviceKey, printerType.
        r.raw("api/external_api/printer_list", q -> {
            JsonObject answer = new JsonObject();
            JsonObject device = db.find("mai_yun_devices", "deviceId", q.get("deviceId"));
            if (device == null || !Db.str(device, "deviceKey").equals(q.get("deviceKey"))) {
                answer.addProperty("code", "401");
                answer.addProperty("msg", "云盒未绑定或密钥错误");
                return answer;
            }
            JsonObject data = new JsonObject();
            data.add("row", device.get("printers").deepCopy());
            answer.addProperty("code", "200");
            answer.addProperty("msg", "成功");
            answer.add("data", data);
            return answer;
        });

        // 打包 -- Query: orderNo. The order to pack: topId, topNo, storeName.
        r.on("lkyun-order/order/pack/scanOrderNo", q -> {
            String code = q.get("orderNo", "").trim();
            for (JsonObject row : db.rows("mai_orders")) {
                if (code.equals(Db.str(row, "orderNo")) || code.equals(Db.str(row, "outOrderNo"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("topId", Db.str(row, "id"));
                    o.addProperty("topNo", Db.str(row, "orderNo"));
                    o.addProperty("storeName", Db.str(row, "storeName"));
                    return o;
                }
            }
            throw new ErpError("400", "订单不存在: " + code);
        });
        // Body: {"topId","topNo","packQty"}. A packing record with packQty packages; answered with
        // the packages to print ({packageNo, printContent}).
        r.on("lkyun-order/order/pack/addOrderPack", q -> {
            JsonObject order = db.find("mai_orders", "id", q.get("topId"));
            if (order == null) {
                throw new ErpError("400", "订单不存在");
            }
            int qty;
            try {
                qty = Integer.parseInt(q.get("packQty", "").trim());
            } catch (NumberFormatException e) {
                qty = 0;
            }
            if (qty < 1) {
                throw new ErpError("400", "包裹数量不正确");
            }
            String packId = String.valueOf(db.nextId());
            JsonArray details = new JsonArray();
            for (int i = 1; i <= qty; i++) {
                JsonObject d = new JsonObject();
                d.addProperty("id", String.valueOf(db.nextId()));
                d.addProperty("packageNo", Db.str(order, "orderNo") + "-" + packId + "-" + i);
                details.add(d);
            }
            JsonObject pack = new JsonObject();
            pack.addProperty("id", packId);
            pack.addProperty("topId", Db.str(order, "id"));
            pack.addProperty("topNo", Db.str(order, "orderNo"));
            pack.addProperty("storeName", Db.str(order, "storeName"));
            pack.addProperty("packQty", qty);
            pack.addProperty("gmtCreated", now());
            pack.add("packDetailDTOS", details);
            db.table("mai_packs").add(pack);
            return packages(q, details);
        });
        // Query: condition (part of the order number), pageNo, pageSize. Newest first, in "list".
        r.on("lkyun-order/order/pack/pdaPage", q -> {
            String condition = q.get("condition", "").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject pack : db.rows("mai_packs")) {
                if (condition.isEmpty() || Db.str(pack, "topNo").contains(condition)) {
                    found.add(0, pack);
                }
            }
            int pageNo = Math.max(1, Integer.parseInt(q.get("pageNo", "1")));
            int pageSize = Math.max(1, Integer.parseInt(q.get("pageSize", "20")));
            JsonArray list = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
                JsonObject row = found.get(i).deepCopy();
                row.remove("packDetailDTOS");
                list.add(row);
            }
            JsonObject page = new JsonObject();
            page.addProperty("total", found.size());
            page.add("list", list);
            return page;
        });
        // Query: packId. The record with its packages to reprint.
        r.on("lkyun-order/order/pack/getPackDetail", q -> {
            JsonObject pack = db.find("mai_packs", "id", q.get("packId"));
            if (pack == null) {
                throw new ErpError("400", "打包记录不存在");
            }
            JsonObject o = pack.deepCopy();
            o.add("packDetailDTOS", packages(q, pack.getAsJsonArray("packDetailDTOS")));
            return o;
        });
    }

    private static JsonArray orders(Req q, Db db, boolean printed) {
        String condition = q.get("condition", "").trim();
        String thirdOrderNo = q.get("thirdOrderNo", "").trim();
        JsonArray out = new JsonArray();
        for (JsonObject row : db.rows("mai_orders")) {
            if (row.get("printLabelStatus").getAsBoolean() != printed) continue;
            if (!thirdOrderNo.isEmpty() && !thirdOrderNo.equals(Db.str(row, "thirdOrderNo"))
                    && !thirdOrderNo.equals(Db.str(row, "outOrderNo"))) continue;
            if (!condition.isEmpty() && !Db.str(row, "orderNo").contains(condition)
                    && !Db.str(row, "customerMobile").contains(condition)) continue;
            JsonObject o = orderFields(row);
            if (printed) {
                o.addProperty("gmtCreated", Db.str(row, "gmtPrinted"));
            }
            out.add(o);
        }
        return out;
    }

    private static JsonObject order(Db db, String id) {
        JsonObject order = db.find("mai_orders", "id", id);
        if (order == null) {
            throw new ErpError("400", "发货单不存在");
        }
        return order;
    }

    /** The DaMaiBean fields of an order row; topId is the id its detail is asked by. */
    private static JsonObject orderFields(JsonObject row) {
        JsonObject o = row.deepCopy();
        o.addProperty("topId", Db.str(row, "id"));
        o.addProperty("orderId", Db.str(row, "id"));
        return o;
    }

    private static JsonArray labels(Req q, Db db, String orderId) {
        JsonArray out = new JsonArray();
        for (JsonObject label : db.findAll("mai_labels", "orderId", orderId)) {
            if (!label.get("recovered").getAsBoolean()) {
                out.add(label(q, label));
            }
        }
        return out;
    }

    private static JsonObject label(Req q, JsonObject label) {
        JsonObject o = label.deepCopy();
        o.addProperty("printLabelUrl", image(q, Db.str(label, "labelCode")));
        return o;
    }

    private static JsonArray packages(Req q, JsonArray details) {
        JsonArray out = new JsonArray();
        for (JsonElement e : details) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("printContent", image(q, Db.str(d, "packageNo")));
            out.add(d);
        }
        return out;
    }

    private static String image(Req q, String code) {
        return q.baseUrl() + "files/mai_label.png?code=" + code;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
