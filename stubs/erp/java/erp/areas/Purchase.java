/*
 * Serves the purchase-receiving, supplier-delivery and offline-shipping requests from JSON tables
 * held in Db, with register binding each path to a handler that reads the query or body through
 * Req. Order listings build rows with orderSummary, order details expand each group through
 * groupDetail, and the delivery lists join a line to its group and order through lineSummary. The
 * list endpoints filter with has and blank and cut their results with page. The two receive paths
 * share one handler, which raises a line's receiveQty and stockInQty and adds one
 * purchase_receipts row for each received detail. submitDelivered and offlineStoreSendExpress
 * check all their entries before changing any row, so one bad id leaves every row as it was.
 * Labels are returned as URLs built from the request's base URL and a receipt or line id.
 */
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
import java.util.List;

/**
 * 采购: 采购到货 (purchase orders, their detail groups and lines, receipts into a warehouse
 * location, receipt labels), 采购送货 (the supplier's deliveries of purchase lines, delivery
 * labels), 线下发货 (shipping orders sent with a carrier and waybill).
 *
 * Tables: purchase_orders (id, orderNo, orderStatus - 40 open for receiving, purType 0 by order /
 * 1 by fabric, supplierName, createUserName, gmtCreated), purchase_groups (one material of an order:
 * id, orderId, detailCode, detailName, productCode, unit, stockByPid), purchase_lines (one
 * production order's share of a group: id, groupId, targetId, targetNo, purQty, receiveQty,
 * stockInQty, deliveredQty, deliveredTime, deliveredUserId), purchase_receipts (one received lot:
 * id, lineId, groupId, receiveIdCode, whId, locName, receiveQty, ...), purchase_suppliers,
 * purchase_depart_rules (userId, purchaseWhId, purchaseWhName), send_express_companies,
 * send_orders (orderNo, storeName, receiverPerson, receiverPhone, expressNo once shipped); it reads
 * the Warehouse area's "warehouses" and "locations", which also answers the warehouse list and the
 * location lookup of the receipt.
 * Logs: purchase_receipts (each confirmReceive body), purchase_deliveries, send_shipments.
 * Labels are served as files/purchase_label.png?id=<receipt or line id>.
 */
public final class Purchase implements Area {

    @Override
    public void register(Routes r, Db db) {
        // Query: condition (material code or name), processNo, productCode, orderNo (a scan),
        // orderStatus, pageNo, pageSize.
        r.on("lkyun-purchase/purchase/order/page", q -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject order : db.rows("purchase_orders")) {
                if (!blank(q.get("orderStatus")) && !q.get("orderStatus").equals(Db.str(order, "orderStatus"))) continue;
                if (!blank(q.get("orderNo")) && !q.get("orderNo").equals(Db.str(order, "orderNo"))) continue;
                if (!orderHas(db, order, q.get("condition"), q.get("processNo"), q.get("productCode"))) continue;
                found.add(orderSummary(db, order));
            }
            return page(q, found);
        });
        // Query: type (1 material code/name, 2 production order no, 3 supplier's product code), queryData.
        r.on("lkyun-purchase/purchase/order/listOrderDetail", q -> {
            String type = q.get("type", "1");
            String text = q.get("queryData", "");
            JsonArray out = new JsonArray();
            for (JsonObject group : db.rows("purchase_groups")) {
                JsonObject order = db.find("purchase_orders", "id", Db.str(group, "orderId"));
                boolean hit = "2".equals(type) ? has(processNos(db, group), text)
                        : "3".equals(type) ? has(Db.str(group, "productCode"), text)
                        : has(Db.str(group, "detailCode"), text) || has(Db.str(group, "detailName"), text);
                if (order == null || !hit) continue;
                JsonObject o = orderSummary(db, order);
                o.addProperty("purchaseDetailId", Db.str(group, "id"));
                copy(group, o, "detailCode", "detailName", "productCode", "unit");
                o.addProperty("purQty", sum(db.findAll("purchase_lines", "groupId", Db.str(group, "id")), "purQty"));
                o.addProperty("targetNo", processNos(db, group));
                out.add(o);
            }
            return out;
        });
        // Query: id (order), detailId (the group to put first).
        r.on("lkyun-purchase/purchase/order/getOrderAndGroupDetail", q -> {
            JsonObject order = db.find("purchase_orders", "id", q.get("id"));
            if (order == null) {
                throw new ErpError("400", "采购单不存在: " + q.get("id"));
            }
            JsonObject o = orderSummary(db, order);
            JsonArray groups = new JsonArray();
            for (JsonObject group : db.findAll("purchase_groups", "orderId", Db.str(order, "id"))) {
                JsonObject g = groupDetail(db, order, group);
                g.addProperty("isShowTop", Db.str(group, "id").equals(q.get("detailId")));
                groups.add(g);
            }
            o.add("purchaseDetailGroups", groups);
            return o;
        });
        Routes.Handler receive = q -> {
            JsonObject body = q.jsonObject();
            JsonObject order = db.find("purchase_orders", "id", q.get("purchaseId"));
            if (order == null) {
                throw new ErpError("400", "采购单不存在: " + q.get("purchaseId"));
            }
            if (blank(q.get("whId")) || blank(q.get("locId"))) {
                throw new ErpError("400", "请选择收货仓库和库位");
            }
            JsonArray details = body.has("receiveDetails") ? body.getAsJsonArray("receiveDetails") : new JsonArray();
            if (details.size() == 0) {
                throw new ErpError("400", "请输入到货数量");
            }
            JsonArray labels = new JsonArray();
            for (JsonElement e : details) {
                JsonObject d = e.getAsJsonObject();
                JsonObject line = db.find("purchase_lines", "id", Db.str(d, "id"));
                double qty = num(d, "receiveQty");
                if (line == null || qty <= 0) {
                    throw new ErpError("400", "采购明细不存在或数量不正确: " + Db.str(d, "id"));
                }
                line.addProperty("receiveQty", num(line, "receiveQty") + qty);
                line.addProperty("stockInQty", num(line, "stockInQty") + qty);
                JsonObject group = db.find("purchase_groups", "id", Db.str(line, "groupId"));
                JsonObject receipt = new JsonObject();
                receipt.addProperty("id", "PR" + db.nextId());
                receipt.addProperty("lineId", Db.str(line, "id"));
                copy(line, receipt, "groupId");
                copy(group, receipt, "detailCode", "detailName", "productCode", "unit");
                receipt.addProperty("processNos", Db.str(line, "targetNo"));
                receipt.addProperty("receiveIdCode", Db.str(d, "receiveIdCode"));
                receipt.addProperty("whId", q.get("whId"));
                receipt.addProperty("locName", q.get("locName"));
                receipt.addProperty("receiveQty", qty);
                receipt.addProperty("hasPrint", "true".equals(q.get("hasPrint")));
                db.table("purchase_receipts").add(receipt);
                labels.add(label(q, Db.str(receipt, "id")));
            }
            db.log("purchase_receipts").add(body.deepCopy());
            return "true".equals(q.get("hasPrint")) ? labels : null;
        };
        r.on("lkyun-purchase/purchase/receive/confirmReceive", receive);
        r.on("lkyun-purchase/purchase/receive/materialConfirmReceive", receive);
        // Query: condition, processNo, productCode, pageNo, pageSize: the receipts, newest first.
        r.on("lkyun-purchase/purchase/receive/detail/page", q -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject receipt : db.rows("purchase_receipts")) {
                if (!blank(q.get("condition")) && !has(Db.str(receipt, "detailCode"), q.get("condition"))
                        && !has(Db.str(receipt, "detailName"), q.get("condition"))) continue;
                if (!has(Db.str(receipt, "processNos"), q.get("processNo", ""))) continue;
                if (!has(Db.str(receipt, "productCode"), q.get("productCode", ""))) continue;
                found.add(0, receipt);
            }
            return page(q, found);
        });
        r.on("lkyun-purchase/purchase/receive/detail/againPrint", q -> {
            if (db.find("purchase_receipts", "id", q.get("id")) == null) {
                throw new ErpError("400", "收货记录不存在: " + q.get("id"));
            }
            return label(q, q.get("id"));
        });
        // Query: detailCode, productCode, pageNo, pageSize: the lines not yet delivered.
        r.on("lkyun-purchase/purchase/detail/listBySupplierPage", q -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject line : db.rows("purchase_lines")) {
                if (num(line, "deliveredQty") > 0) continue;
                JsonObject l = lineSummary(db, line);
                if (has(Db.str(l, "detailCode"), q.get("detailCode", "")) && has(Db.str(l, "productCode"), q.get("productCode", ""))) {
                    found.add(l);
                }
            }
            return page(q, found);
        });
        // The lines the logged-in user has delivered, newest first.
        r.on("lkyun-purchase/purchase/detail/listByDeliveredUserPage", q -> {
            String userId = Db.str(Auth.user(q, db), "userId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject line : db.findAll("purchase_lines", "deliveredUserId", userId)) {
                JsonObject l = lineSummary(db, line);
                if (has(Db.str(l, "detailCode"), q.get("detailCode", "")) && has(Db.str(l, "productCode"), q.get("productCode", ""))) {
                    found.add(0, l);
                }
            }
            return page(q, found);
        });
        // Body: {"delivereds":[{id, deliveredQty, ...}]}.
        r.on("lkyun-purchase/purchase/detail/submitDelivered", q -> {
            String userId = Db.str(Auth.user(q, db), "userId");
            JsonObject body = q.jsonObject();
            JsonArray delivereds = body.has("delivereds") ? body.getAsJsonArray("delivereds") : new JsonArray();
            if (delivereds.size() == 0) {
                throw new ErpError("400", "请选择送货明细");
            }
            for (JsonElement e : delivereds) {
                JsonObject line = db.find("purchase_lines", "id", Db.str(e.getAsJsonObject(), "id"));
                if (line == null || num(line, "deliveredQty") > 0) {
                    throw new ErpError("400", "采购明细不存在或已送货: " + Db.str(e.getAsJsonObject(), "id"));
                }
            }
            for (JsonElement e : delivereds) {
                JsonObject line = db.find("purchase_lines", "id", Db.str(e.getAsJsonObject(), "id"));
                line.addProperty("deliveredQty", num(e.getAsJsonObject(), "deliveredQty"));
                line.addProperty("deliveredTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                line.addProperty("deliveredUserId", userId);
            }
            db.log("purchase_deliveries").add(body.deepCopy());
            return null;
        });
        // Body: {"ids":[line ids]}: one delivery label each.
        r.on("lkyun-purchase/purchase/detail/pdaPrintDelivered", q -> {
            JsonObject body = q.jsonObject();
            JsonArray labels = new JsonArray();
            for (JsonElement id : body.has("ids") ? body.getAsJsonArray("ids") : new JsonArray()) {
                JsonObject line = db.find("purchase_lines", "id", id.getAsString());
                if (line == null || num(line, "deliveredQty") <= 0) {
                    throw new ErpError("400", "送货记录不存在: " + id.getAsString());
                }
                labels.add(label(q, id.getAsString()));
            }
            return labels;
        });
        r.on("lkyun-basic-data/supplier/listBySupplierName", q -> db.table("purchase_suppliers").deepCopy());
        // Query: userId: the user's purchase warehouse; none when no rule is set.
        r.on("lkyun-basic-data/departRule/getByUserId", q -> {
            JsonObject rule = db.find("purchase_depart_rules", "userId", q.get("userId"));
            return rule == null ? null : rule.deepCopy();
        });
        // Query: id: the warehouse (shared "warehouses"), with its first location (shared "locations")
        // as the one goods are received into.
        r.on("lkyun-basic-data/warehouse/getWarehouseInfo", q -> {
            JsonObject wh = db.find("warehouses", "id", q.get("id"));
            if (wh == null) {
                throw new ErpError("400", "仓库不存在: " + q.get("id"));
            }
            JsonObject o = wh.deepCopy();
            List<JsonObject> locations = db.findAll("locations", "whId", q.get("id"));
            if (!locations.isEmpty()) {
                o.addProperty("locCode", Db.str(locations.get(0), "locCode"));
            }
            return o;
        });
        // Query: qty: that many new identity codes.
        r.on("lkyun-stock/stock/management/listProductIdCode", q -> {
            JsonArray codes = new JsonArray();
            for (int i = 0; i < Integer.parseInt(q.get("qty", "0")); i++) {
                codes.add("PID" + db.nextId());
            }
            return codes;
        });

        r.on("lkyun-basic-data/global/express/company/list", q -> db.table("send_express_companies").deepCopy());
        // Query: orderNo: a shipping order not yet shipped.
        r.on("lkyun-order/order/express/pdaScanShipping", q -> {
            JsonObject order = db.find("send_orders", "orderNo", q.get("orderNo"));
            if (order == null) {
                throw new ErpError("400", "发货单不存在: " + q.get("orderNo"));
            }
            if (!blank(Db.str(order, "expressNo"))) {
                throw new ErpError("400", "该发货单已发货: " + Db.str(order, "expressNo"));
            }
            return order.deepCopy();
        });
        // Body: orderNo (comma-separated), expressNo, expressCompanyId, expressCompanyName, domainId, shipmentType, ...
        r.on("lkyun-order/order/express/offlineStoreSendExpress", q -> {
            if (blank(q.get("expressNo"))) {
                throw new ErpError("400", "请输入快递单号");
            }
            JsonObject company = db.find("send_express_companies", "id", q.get("expressCompanyId"));
            if (company == null) {
                throw new ErpError("400", "请选择物流公司");
            }
            List<JsonObject> orders = new ArrayList<>();
            for (String no : q.get("orderNo", "").split(",")) {
                JsonObject order = db.find("send_orders", "orderNo", no);
                if (order == null || !blank(Db.str(order, "expressNo"))) {
                    throw new ErpError("400", "发货单不存在或已发货: " + no);
                }
                orders.add(order);
            }
            for (JsonObject order : orders) {
                order.addProperty("expressNo", q.get("expressNo"));
                order.addProperty("expressCompanyId", Db.str(company, "id"));
                order.addProperty("expressCompanyName", Db.str(company, "name"));
            }
            db.log("send_shipments").add(q.jsonObject().deepCopy());
            return null;
        });
    }

    private static JsonObject orderSummary(Db db, JsonObject order) {
        JsonObject o = new JsonObject();
        copy(order, o, "id", "orderNo", "orderStatus", "purType", "supplierName", "createUserName", "gmtCreated");
        o.addProperty("verifyTime", Db.str(order, "gmtCreated"));
        o.addProperty("purSkuKinds", db.findAll("purchase_groups", "orderId", Db.str(order, "id")).size());
        return o;
    }

    /** A group as PurchaseDetailsBean, with its lines (of the order's purType) as purchaseDetails and their sums. */
    private static JsonObject groupDetail(Db db, JsonObject order, JsonObject group) {
        JsonObject g = new JsonObject();
        copy(group, g, "id", "detailCode", "detailName", "productCode", "unit", "stockByPid");
        List<JsonObject> lines = db.findAll("purchase_lines", "groupId", Db.str(group, "id"));
        JsonArray details = new JsonArray();
        boolean all = true;
        for (JsonObject line : lines) {
            JsonObject d = new JsonObject();
            copy(line, d, "id", "targetId", "targetNo", "purQty", "receiveQty", "stockInQty");
            d.addProperty("purNeedQty", Math.max(0, num(line, "purQty") - num(line, "receiveQty")));
            d.addProperty("unit", Db.str(group, "unit"));
            copy(order, d, "purType");
            details.add(d);
            all &= num(line, "receiveQty") >= num(line, "purQty");
        }
        g.add("purchaseDetails", details);
        g.addProperty("processNos", processNos(db, group));
        g.addProperty("qty", sum(lines, "purQty"));
        g.addProperty("receiveQty", sum(lines, "receiveQty"));
        g.addProperty("hasAllReceive", all && !lines.isEmpty());
        boolean printed = false;
        for (JsonObject receipt : db.findAll("purchase_receipts", "groupId", Db.str(group, "id"))) {
            printed |= "true".equals(Db.str(receipt, "hasPrint"));
        }
        g.addProperty("hasPrint", printed);
        return g;
    }

    /** A purchase line as the delivery lists show it. */
    private static JsonObject lineSummary(Db db, JsonObject line) {
        JsonObject group = db.find("purchase_groups", "id", Db.str(line, "groupId"));
        JsonObject order = db.find("purchase_orders", "id", Db.str(group, "orderId"));
        JsonObject l = new JsonObject();
        copy(line, l, "id", "targetNo", "purQty", "deliveredQty", "deliveredTime");
        copy(group, l, "detailCode", "detailName", "productCode", "unit");
        copy(order, l, "orderNo", "supplierName");
        l.addProperty("verifyTime", Db.str(order, "gmtCreated"));
        return l;
    }

    /** Whether order has a group matching condition and productCode with a line matching processNo. */
    private static boolean orderHas(Db db, JsonObject order, String condition, String processNo, String productCode) {
        if (blank(condition) && blank(processNo) && blank(productCode)) return true;
        for (JsonObject group : db.findAll("purchase_groups", "orderId", Db.str(order, "id"))) {
            if ((has(Db.str(group, "detailCode"), condition) || has(Db.str(group, "detailName"), condition))
                    && has(processNos(db, group), processNo) && has(Db.str(group, "productCode"), productCode)) {
                return true;
            }
        }
        return false;
    }

    private static String processNos(Db db, JsonObject group) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject line : db.findAll("purchase_lines", "groupId", Db.str(group, "id"))) {
            String no = Db.str(line, "targetNo");
            if (!blank(no) && sb.indexOf(no) < 0) sb.append(sb.length() == 0 ? "" : ",").append(no);
        }
        return sb.toString();
    }

    /** {"list":[...], "total":n}: page pageNo (from 1) of pageSize rows. */
    private static JsonObject page(Req q, List<JsonObject> rows) {
        int no = Math.max(1, Integer.parseInt(q.get("pageNo", "1")));
        int size = Math.max(1, Integer.parseInt(q.get("pageSize", "20")));
        JsonArray list = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(rows.size(), no * size); i++) {
            list.add(rows.get(i).deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", rows.size());
        return o;
    }

    private static String label(Req q, String id) {
        return q.baseUrl() + "files/purchase_label.png?id=" + id;
    }

    private static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String f : fields) {
            if (from != null && from.has(f)) to.add(f, from.get(f).deepCopy());
        }
    }

    private static double sum(List<JsonObject> rows, String field) {
        double s = 0;
        for (JsonObject row : rows) s += num(row, field);
        return s;
    }

    private static double num(JsonObject row, String field) {
        String v = Db.str(row, field);
        return blank(v) ? 0 : Double.parseDouble(v);
    }

    private static boolean has(String value, String part) {
        return blank(part) || (value != null && value.contains(part));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
