package erp.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import erp.Area;
import erp.Db;
import erp.ErpError;
import erp.Req;
import erp.Routes;

import java.util.ArrayList;
import java.util.List;

/**
 * 退货: 退货收货 (ReturnGoodsScanActivity -> ReturnGoodsDetailActivity and its pickers) and 退货入库
 * (ReturnWmsActivity -> ReturnWmsInActivity).
 * Tables: returns_orders (a return by its express number: refundExpressNo, receiveStatus 1 once
 * received, remark, refundTargetVOList of platform orders with their goods in detailVOList),
 * returns_details (one received item each, with the refundNo its label carries, locCode and
 * stockStatus "in"/"out" once stocked), returns_tags (dictionary entries by parentCode:
 * open_mode, process_mode), returns_goods and returns_skus (goods and their SKUs to pick from),
 * returns_process_orders (production orders by processNo).
 * Logs: returns_registrations, returns_stock_in, returns_stock_out.
 */
public final class Returns implements Area {

    private static final String AFTERSALE = "lkyun-aftersale/aftersale/order/refund/";

    @Override
    public void register(Routes r, Db db) {
        // 退货收货: the return of a scanned express number; none (null) when it is unknown
        r.on(AFTERSALE + "registration/detail/pdaScanExpress", q -> {
            String expressNo = q.get("expressNo", "").trim();
            if (expressNo.isEmpty()) {
                throw new ErpError("400", "请输入快递单号");
            }
            return db.find("returns_orders", "refundExpressNo", expressNo);
        });
        // Body: id (a known return), remark, refundExpressNo, submitDetailDTOList (the rows).
        // Each row becomes a received item with its own refund number; answers the label images.
        r.on(AFTERSALE + "registration/detail/submitOrderRegistration", q -> {
            JsonObject user = Auth.user(q, db);
            JsonObject body = q.jsonObject();
            JsonArray rows = body.has("submitDetailDTOList") && body.get("submitDetailDTOList").isJsonArray()
                    ? body.getAsJsonArray("submitDetailDTOList") : new JsonArray();
            if (rows.size() == 0) {
                throw new ErpError("400", "请添加退货商品");
            }
            String expressNo = q.get("refundExpressNo", "");
            JsonObject order = q.get("id") != null ? db.find("returns_orders", "id", q.get("id"))
                    : db.find("returns_orders", "refundExpressNo", expressNo);
            if (order == null) {
                if (q.get("id") != null || expressNo.isEmpty()) {
                    throw new ErpError("400", "退货单不存在");
                }
                // 无信息件: the parcel is registered under its express number
                order = new JsonObject();
                order.addProperty("id", String.valueOf(db.nextId()));
                order.addProperty("refundExpressNo", expressNo);
                db.table("returns_orders").add(order);
            }
            order.addProperty("receiveStatus", 1);
            List<String> labels = new ArrayList<>();
            JsonArray received = new JsonArray();
            for (JsonElement e : rows) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                String id = String.valueOf(db.nextId());
                item.addProperty("id", id);
                item.addProperty("refundNo", "RT" + id);
                item.addProperty("orderId", Db.str(order, "id"));
                item.addProperty("refundExpressNo", Db.str(order, "refundExpressNo"));
                item.addProperty("stockStatus", "received");
                db.table("returns_details").add(item);
                received.add(item);
                labels.add(q.baseUrl() + "files/returns_label.png?refundNo=" + "RT" + id);
            }
            JsonObject record = new JsonObject();
            record.addProperty("orderId", Db.str(order, "id"));
            record.addProperty("refundExpressNo", Db.str(order, "refundExpressNo"));
            record.addProperty("remark", q.get("remark"));
            record.addProperty("userId", Db.str(user, "userId"));
            record.add("details", received);
            db.log("returns_registrations").add(record);
            return labels;
        });
        // 退货入库: the received item of a refund number
        r.on(AFTERSALE + "registration/detail/searchByRefundNo", q -> detail(db, q.get("refundNo")));
        // Query: detailId, locCode
        r.on(AFTERSALE + "warehouse/manager/managerStockIn", q -> {
            JsonObject user = Auth.user(q, db);
            JsonObject item = db.find("returns_details", "id", q.get("detailId"));
            if (item == null) {
                throw new ErpError("400", "退货明细不存在");
            }
            String loc = q.get("locCode", "").trim();
            if (loc.isEmpty()) {
                throw new ErpError("400", "请输入库位");
            }
            if ("in".equals(Db.str(item, "stockStatus"))) {
                throw new ErpError("400", "该退货已入库: " + Db.str(item, "locCode"));
            }
            item.addProperty("locCode", loc);
            item.addProperty("stockStatus", "in");
            db.log("returns_stock_in").add(stockRecord(item, user));
            return Db.str(item, "refundNo");
        });
        // Query: refundNo
        r.on(AFTERSALE + "warehouse/manager/managerStockOut", q -> {
            JsonObject user = Auth.user(q, db);
            JsonObject item = detail(db, q.get("refundNo"));
            if (!"in".equals(Db.str(item, "stockStatus"))) {
                throw new ErpError("400", "该退货未入库");
            }
            item.addProperty("stockStatus", "out");
            db.log("returns_stock_out").add(stockRecord(item, user));
            return Db.str(item, "refundNo");
        });

        // The dictionary of a parentCode (open_mode, process_mode here; 裁剪出库 asks for cut_reason,
        // kept in cropped_tags). Whichever area registers this path first answers it for both.
        try {
            r.on("lkyun-basic-data/global/tag/listSystemAndOwnerByParentCode", q -> {
                List<JsonObject> tags = db.findAll("returns_tags", "parentCode", q.get("parentCode"));
                tags.addAll(db.findAll("cropped_tags", "parentCode", q.get("parentCode")));
                return tags;
            });
        } catch (IllegalStateException registeredByTheOtherArea) {
            // its answer reads returns_tags too
        }
        r.on("lkyun-basic-data/global/sku/process/template/pdaListGoods", q -> db.rows("returns_goods"));
        // Query: goodsId, skuName (part of the name; empty for all)
        r.on("lkyun-basic-data/global/sku/process/template/listOwnerSkuLimit", q -> {
            String name = q.get("skuName", "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sku : db.findAll("returns_skus", "goodsId", q.get("goodsId"))) {
                if (Db.str(sku, "skuName").contains(name)) out.add(sku);
            }
            return out;
        });
        // The production order of a process number; none (null) when it is unknown
        r.on("lkyun-factory/factory/order/customize/process/pdaSearchByProcessNo",
                q -> db.find("returns_process_orders", "processNo", q.get("processNo", "").trim()));
    }

    private static JsonObject detail(Db db, String refundNo) {
        String no = refundNo == null ? "" : refundNo.trim();
        JsonObject item = db.find("returns_details", "refundNo", no);
        if (item == null) {
            throw new ErpError("400", "未查询到退货单号: " + no);
        }
        return item;
    }

    private static JsonObject stockRecord(JsonObject item, JsonObject user) {
        JsonObject record = new JsonObject();
        record.addProperty("detailId", Db.str(item, "id"));
        record.addProperty("refundNo", Db.str(item, "refundNo"));
        record.addProperty("targetName", Db.str(item, "targetName"));
        record.addProperty("locCode", Db.str(item, "locCode"));
        record.addProperty("userId", Db.str(user, "userId"));
        return record;
    }
}
