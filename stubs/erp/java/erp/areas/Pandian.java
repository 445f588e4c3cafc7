package erp.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import erp.Area;
import erp.Db;
import erp.ErpError;
import erp.Routes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 盘点: 商品盘点 (PandianScanActivity, PandianDetailActivity: the goods of a location, counted and
 * submitted) and 面料盘点 (PandianScanCodeActivity, PandianDetailCodeActivity: one identity code's
 * stock counted). It counts the Warehouse area's shared tables: "locations", "products" and "stock"
 * (batch rows per location, identity-code rows); the warehouse list, the location lookup, the goods
 * by code and the identity-code label are the Warehouse area's. Each count is logged in
 * "pandian_counts".
 */
public final class Pandian implements Area {

    @Override
    public void register(Routes r, Db db) {
        // Query: locCode, whId. The goods in stock at the location (batch stock, one row per goods).
        r.on("lkyun-stock/stock/exist/detail/getProductByloc", q -> {
            String locCode = q.get("locCode", "").trim();
            JsonObject loc = null;
            for (JsonObject row : db.findAll("locations", "locCode", locCode)) {
                if (row.get("whId").getAsString().equals(q.get("whId"))) loc = row;
            }
            if (loc == null) {
                throw new ErpError("400", "库位不存在: " + locCode);
            }
            JsonArray list = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject row : batches(db, Db.str(loc, "id"), null)) {
                String goods = Db.str(row, "stockDetailId");
                if (seen.contains(goods)) continue;
                seen.add(goods);
                float qty = 0;
                for (JsonObject b : batches(db, Db.str(loc, "id"), goods)) {
                    qty += num(b, "qty");
                }
                if (qty > 0) {
                    JsonObject g = goods(db, row);
                    g.addProperty("qty", qty);
                    list.add(g);
                }
            }
            return list;
        });
        // Body: whId, inventoryLocId, detailDTOList [GoodsBean with stockDetailId, inventoryQty]. Each
        // counted goods' stock at the location becomes its count.
        r.on("lkyun-stock/stock/management/skuStockInventory", q -> {
            JsonObject loc = db.find("locations", "id", q.get("inventoryLocId"));
            if (loc == null || !Db.str(loc, "whId").equals(q.get("whId"))) {
                throw new ErpError("400", "盘点库位不存在");
            }
            JsonElement details = q.jsonObject().get("detailDTOList");
            if (details == null || !details.isJsonArray() || details.getAsJsonArray().size() == 0) {
                throw new ErpError("400", "请录入盘点数量");
            }
            JsonArray errors = new JsonArray();
            int ok = 0;
            for (JsonElement e : details.getAsJsonArray()) {
                JsonObject d = e.getAsJsonObject();
                String goods = Db.str(d, "stockDetailId");
                float count = num(d, "inventoryQty");
                List<JsonObject> rows = batches(db, Db.str(loc, "id"), goods);
                float occupied = 0;
                float before = 0;
                for (JsonObject b : rows) {
                    occupied += num(b, "occupyQty");
                    before += num(b, "qty");
                }
                if (count < occupied) {
                    JsonObject content = d.deepCopy();
                    content.addProperty("locCode", Db.str(loc, "locCode"));
                    JsonObject error = new JsonObject();
                    error.add("content", content);
                    error.addProperty("errorMsg", "盘点数量不能小于占用数量 " + occupied);
                    errors.add(error);
                    continue;
                }
                JsonObject last;
                if (rows.isEmpty()) {
                    last = new JsonObject();
                    last.addProperty("id", String.valueOf(db.nextId()));
                    last.addProperty("stockDetailId", goods);
                    last.addProperty("whId", Db.str(loc, "whId"));
                    last.addProperty("locationId", Db.str(loc, "id"));
                    last.addProperty("locCode", Db.str(loc, "locCode"));
                    last.addProperty("batchNo", now().substring(0, 10));
                    last.addProperty("occupyQty", 0);
                    last.addProperty("stockType", 1);
                    last.addProperty("stockPrecision", 1);
                    last.addProperty("gmtCreated", now());
                    db.table("stock").add(last);
                } else {
                    last = rows.get(rows.size() - 1);
                    for (JsonObject b : rows) {
                        if (b != last) setQty(db, b, num(b, "occupyQty"));
                    }
                    count -= occupied - num(last, "occupyQty");
                }
                setQty(db, last, count);
                log(db, loc, d, before, num(d, "inventoryQty"));
                ok++;
            }
            return result(ok, errors);
        });
        // Query: productCode (an identity code). Its stock with its goods' name and unit.
        r.on("lkyun-stock/stock/management/findByProductByCode", q -> goods(db, code(db, q.get("productCode", "").trim())));
        // Body: productIdCode, inventoryQty, remark. The identity code's stock becomes the count.
        r.on("lkyun-stock/stock/management/inventoryByProductIdCode", q -> {
            JsonObject row = code(db, q.get("productIdCode", "").trim());
            float count = num(q.jsonObject(), "inventoryQty");
            JsonArray errors = new JsonArray();
            if (count < num(row, "occupyQty")) {
                JsonObject error = new JsonObject();
                error.add("content", goods(db, row));
                error.addProperty("errorMsg", "盘点数量不能小于占用数量 " + num(row, "occupyQty"));
                errors.add(error);
                return result(0, errors);
            }
            float before = num(row, "qty");
            setQty(db, row, count);
            JsonObject d = goods(db, row);
            d.addProperty("remark", q.get("remark"));
            log(db, db.find("locations", "id", Db.str(row, "locationId")), d, before, count);
            return result(1, errors);
        });
    }

    /** The batch stock rows (no identity code) at the location, of the goods when given. */
    private static List<JsonObject> batches(Db db, String locationId, String stockDetailId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : db.findAll("stock", "locationId", locationId)) {
            if (Db.str(row, "productIdCode") == null
                    && (stockDetailId == null || stockDetailId.equals(Db.str(row, "stockDetailId")))) {
                out.add(row);
            }
        }
        return out;
    }

    private static JsonObject code(Db db, String productIdCode) {
        JsonObject row = db.find("stock", "productIdCode", productIdCode);
        if (row == null) {
            throw new ErpError("400", "身份码不存在: " + productIdCode);
        }
        return row;
    }

    /** A copy of a stock row with its goods' fields (stockCode, name, unit, ...) filled in. */
    private static JsonObject goods(Db db, JsonObject row) {
        JsonObject g = row.deepCopy();
        JsonObject product = db.find("products", "stockDetailId", Db.str(row, "stockDetailId"));
        if (product != null) {
            for (String f : product.keySet()) {
                if (!g.has(f)) g.add(f, product.get(f).deepCopy());
            }
        }
        return g;
    }

    /** The row's stock becomes qty; as the Warehouse area does, a changed row moves to the table's end. */
    private static void setQty(Db db, JsonObject row, float qty) {
        row.addProperty("qty", qty);
        row.addProperty("qtyAvailable", qty - num(row, "occupyQty"));
        row.addProperty("gmtModified", now());
        db.table("stock").remove(row);
        db.table("stock").add(row);
    }

    private static void log(Db db, JsonObject loc, JsonObject d, float before, float count) {
        JsonObject record = new JsonObject();
        record.addProperty("whId", Db.str(loc, "whId"));
        record.addProperty("locCode", Db.str(loc, "locCode"));
        record.addProperty("stockDetailId", Db.str(d, "stockDetailId"));
        record.addProperty("stockCode", Db.str(d, "stockCode"));
        record.addProperty("productIdCode", Db.str(d, "productIdCode"));
        record.addProperty("qtyBefore", before);
        record.addProperty("inventoryQty", count);
        record.addProperty("remark", Db.str(d, "remark"));
        db.log("pandian_counts").add(record);
    }

    /** CangkuBean: successCnt, errorCnt, errorContent [{content, errorMsg}]. */
    private static JsonObject result(int ok, JsonArray errors) {
        JsonObject o = new JsonObject();
        o.addProperty("successCnt", ok);
        o.addProperty("errorCnt", errors.size());
        o.add("errorContent", errors);
        return o;
    }

    private static float num(JsonObject o, String field) {
        try {
            String s = Db.str(o, field);
            return s == null ? 0 : Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
