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
import java.util.Objects;

/**
 * 仓库: stock in/out, code search, 补打身份码, 移库, 销库, 采购实检, 补打编码, and the warehouse,
 * location, goods and identity-code lookups that other flows share.
 * Tables (field names as the app's beans read them):
 * - "warehouses": WarehouseBean (id, name);
 * - "locations": ItemBean (id, whId, locCode);
 * - "products": GoodsBean of one SKU (stockType 1, scanned by stockCode) or material (stockType 2,
 *   scanned by materialCode), keyed by stockDetailId;
 * - "stock": one GoodsBean row per location and batch (stockPrecision 1), or per identity code
 *   (productIdCode "Y...", stockPrecision 2; a code made but not yet stocked has no location and
 *   qty 0). A row that changes moves to the table's end, so the last match is the latest.
 * - "warehouse_apps": TagName (id, appName) of the material tabs, matched by products' systemAppId.
 * Writes are logged in "stock_in", "stock_out", "stock_moves", "qc"; labels in "prints".
 */
public final class Warehouse implements Area {

    @Override
    public void register(Routes r, Db db) {
        r.on("lkyun-basic-data/warehouse/list", q -> db.table("warehouses"));
        // Query: whId, locCode
        r.on("lkyun-basic-data/warehouse/location/getByCodeAndWhId", q -> {
            JsonObject loc = location(db, q.get("whId"), null, need(q, "locCode", "请扫描库位"));
            JsonObject item = loc.deepCopy();
            item.addProperty("code", Db.str(loc, "locCode"));
            JsonObject wh = db.find("warehouses", "id", Db.str(loc, "whId"));
            item.addProperty("whName", Db.str(wh, "name"));
            return item;
        });
        // Query: productCode, goodsType (1 SKU, 2 material, 3 identity code)
        r.on("lkyun-stock/stock/management/getProductByCode", q -> {
            String code = need(q, "productCode", "请扫描编码");
            if ("3".equals(q.get("goodsType"))) {
                return goods(db, code(db, code));
            }
            return goods(db, product(db, code, "2".equals(q.get("goodsType")) ? 2 : 1));
        });
        // Query: productIdCode (采购实检, 分裁)
        r.on("lkyun-stock/stock/exist/detail/batch/getStockInfoByCode",
                q -> goods(db, code(db, need(q, "productIdCode", "请扫描身份码"))));
        // Query: materialCode. A new identity code of the material, not yet in stock.
        r.on("lkyun-basic-data/material/code/createProductIdCode", q -> {
            JsonObject product = product(db, need(q, "materialCode", "请扫描物料编码"), 2);
            return goods(db, newCode(db, product, 0));
        });
        // Query: whId, stockDetailId. The location where the goods were stocked last (none: null).
        r.on("lkyun-stock/stock/exist/detail/getByStockDetailId", q -> {
            List<JsonObject> rows = inStock(db, q.get("stockDetailId"), q.get("whId"), false);
            return rows.isEmpty() ? null : goods(db, rows.get(rows.size() - 1));
        });
        // Query: whId, stockDetailId. The batch stock of the goods per location, to take out from.
        r.on("lkyun-stock/stock/exist/detail/listByStockDetailId", q -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : inStock(db, q.get("stockDetailId"), q.get("whId"), true)) {
                list.add(goods(db, row));
            }
            return list;
        });
        // Query: productIdCode, whId. The identity code's stock in that warehouse.
        r.on("lkyun-stock/stock/exist/detail/getByProductIdCode", q -> {
            JsonObject row = code(db, need(q, "productIdCode", "请扫描身份码"));
            if (num(row, "qty") <= 0 || !Objects.equals(Db.str(row, "whId"), q.get("whId"))) {
                throw new ErpError("400", "身份码不在该仓库或已无库存: " + Db.str(row, "productIdCode"));
            }
            return goods(db, row);
        });
        r.on("lkyun-stock/stock/management/skuStockIn", q -> stockIn(db, q));
        r.on("lkyun-stock/stock/management/materialStockIn", q -> stockIn(db, q));
        r.on("lkyun-stock/stock/management/skuStockOut", q -> stockOut(db, q));
        r.on("lkyun-stock/stock/management/materialStockOut", q -> stockOut(db, q));
        // Query: whId, productIdCode, locId. Puts the identity code at the location.
        r.on("lkyun-stock/stock/exist/detail/moveLocProductOrReceiveIdcode", q -> {
            JsonObject row = code(db, need(q, "productIdCode", "请扫描身份码"));
            JsonObject loc = location(db, q.get("whId"), need(q, "locId", "请扫描库位"), null);
            JsonObject record = new JsonObject();
            record.addProperty("productIdCode", Db.str(row, "productIdCode"));
            record.addProperty("fromLocCode", Db.str(row, "locCode"));
            place(row, loc);
            touch(db, row);
            record.addProperty("locCode", Db.str(row, "locCode"));
            db.log("stock_moves").add(record);
            return result(1, new JsonArray());
        });
        // Query: productIdCode. 销库: the identity code's stock is written off its location.
        r.on("lkyun-stock/stock/exist/detail/clearLocProductIdCode", q -> {
            JsonObject row = code(db, need(q, "productIdCode", "请扫描身份码"));
            JsonArray errors = new JsonArray();
            if (num(row, "qty") <= 0) {
                errors.add(error(row, "身份码已无库存: " + Db.str(row, "productIdCode")));
                return result(0, errors);
            }
            JsonObject record = goods(db, row);
            row.addProperty("qty", 0);
            row.addProperty("qtyAvailable", 0);
            touch(db, row);
            db.log("stock_out").add(record);
            return result(1, errors);
        });
        // Body: whId, batchNo, stockType, detailDTOList [GoodsBean with productIdCode, qcQty]
        r.on("lkyun-stock/stock/management/purchaseQcStock", q -> {
            JsonArray errors = new JsonArray();
            int ok = 0;
            for (JsonObject d : details(q)) {
                JsonObject row = db.find("stock", "productIdCode", Db.str(d, "productIdCode"));
                if (row == null) {
                    errors.add(error(d, "身份码不存在: " + Db.str(d, "productIdCode")));
                    continue;
                }
                float qc = num(d, "qcQty");
                row.addProperty("qcQty", qc);
                row.addProperty("qty", qc);
                row.addProperty("qtyAvailable", qc - num(row, "occupyQty"));
                touch(db, row);
                db.log("qc").add(d);
                ok++;
            }
            return result(ok, errors);
        });
        // Body: productIdCode, locCode, moduleCode. The identity code's label as HTML.
        r.on("lkyun-basic-data/material/pdaPrintProductIdCode", q -> {
            JsonObject row = goods(db, code(db, need(q, "productIdCode", "请扫描身份码")));
            String loc = q.get("locCode", Db.str(row, "locCode"));
            String html = label(q.get("moduleCode", ""), Db.str(row, "productIdCode"), Db.str(row, "name"),
                    Db.str(row, "fullSpecifications"), (loc == null ? "" : "库位: " + loc + " ")
                            + "数量: " + Db.str(row, "qty") + unit(row));
            JsonObject numBean = new JsonObject();
            numBean.addProperty("content", html);
            print(db, row, q.get("moduleCode"), html);
            return numBean;
        });
        // Query: productIdCode (contains), stockType, pageNo, pageSize. Identity codes in stock.
        r.on("lkyun-stock/stock/exist/detail/batch/page", q -> {
            List<JsonObject> found = new ArrayList<>();
            String filter = q.get("productIdCode", "");
            List<JsonObject> rows = db.rows("stock");
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject row = rows.get(i);
                String code = Db.str(row, "productIdCode");
                if (code != null && code.contains(filter) && num(row, "qty") > 0 && Db.str(row, "locCode") != null) {
                    found.add(goods(db, row));
                }
            }
            return page(found, q);
        });
        // Query: condition (code or name), systemAppId, pageNo, pageSize. Materials.
        r.on("lkyun-basic-data/material/page", q -> {
            List<JsonObject> found = new ArrayList<>();
            String condition = q.get("condition", "");
            String app = q.get("systemAppId", "");
            for (JsonObject p : db.findAll("products", "stockType", "2")) {
                if ((String.valueOf(Db.str(p, "materialCode")).contains(condition) || String.valueOf(Db.str(p, "name")).contains(condition))
                        && (app.isEmpty() || app.equals(Db.str(p, "systemAppId")))) {
                    found.add(p.deepCopy());
                }
            }
            return page(found, q);
        });
        r.on("lkyun-iam/system/app/listSales", q -> db.table("warehouse_apps"));
        // Query: goodsCode, type 3 (件码: a SKU's stockCode). Its label as HTML.
        r.on("lkyun-basic-data/product/local/sku/pdaPrintProductCode",
                q -> codeLabel(db, product(db, need(q, "goodsCode", "请录入编码"), 1), q));
        // Query: goodsCode, type 1 (身份码) or 2 (a material's code).
        r.on("lkyun-basic-data/material/pdaPrintCode", q -> {
            String code = need(q, "goodsCode", "请录入编码");
            return codeLabel(db, "1".equals(q.get("type")) ? code(db, code) : product(db, code, 2), q);
        });
        // Body: materialCode, materialId, type, productIdCodeNumList [{num, stockNumber}]. Makes num
        // identity codes of stockNumber each and answers their labels.
        r.on("lkyun-basic-data/material/pdaPrintMaterialCode", q -> {
            JsonObject product = product(db, need(q, "materialCode", "请选择物料"), 2);
            JsonArray list = new JsonArray();
            JsonElement nums = q.jsonObject().get("productIdCodeNumList");
            for (JsonElement e : nums == null || !nums.isJsonArray() ? new JsonArray() : nums.getAsJsonArray()) {
                JsonObject n = e.getAsJsonObject();
                float stockNumber = num(n, "stockNumber");
                for (int i = 0; i < (int) num(n, "num"); i++) {
                    JsonObject send = goods(db, newCode(db, product, stockNumber));
                    String html = label("补打", Db.str(send, "productIdCode"), Db.str(send, "name"),
                            Db.str(send, "fullSpecifications"), "数量: " + stockNumber + unit(send));
                    send.addProperty("content", html);
                    print(db, send, "补打", html);
                    list.add(send);
                }
            }
            return list;
        });
    }

    /** skuStockIn / materialStockIn: body whId, batchNo, stockType, detailDTOList [GoodsBean with locationId, qty]. */
    private static Object stockIn(Db db, Req q) {
        String whId = q.get("whId");
        String batchNo = q.get("batchNo", now().substring(0, 10));
        JsonArray errors = new JsonArray();
        int ok = 0;
        for (JsonObject d : details(q)) {
            JsonObject loc = db.find("locations", "id", Db.str(d, "locationId"));
            String code = Db.str(d, "productIdCode");
            float qty = num(d, "qty");
            if (loc == null || !Objects.equals(Db.str(loc, "whId"), whId)) {
                errors.add(error(d, "库位不在该仓库"));
                continue;
            }
            if (qty <= 0) {
                errors.add(error(d, "入库数量必须大于0"));
                continue;
            }
            JsonObject row = null;
            if (code != null && !code.isEmpty()) {
                row = code(db, code);
                if (num(row, "qty") > 0) {
                    throw new ErpError("400", "身份码已入库: " + code);
                }
            } else {
                for (JsonObject s : db.findAll("stock", "stockDetailId", Db.str(d, "stockDetailId"))) {
                    if (Db.str(s, "productIdCode") == null && Db.str(loc, "id").equals(Db.str(s, "locationId"))
                            && batchNo.equals(Db.str(s, "batchNo"))) {
                        row = s;
                    }
                }
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("id", String.valueOf(db.nextId()));
                    row.addProperty("stockDetailId", Db.str(d, "stockDetailId"));
                    row.addProperty("qty", 0);
                    row.addProperty("occupyQty", 0);
                    row.addProperty("gmtCreated", now());
                    db.table("stock").add(row);
                }
            }
            row.addProperty("batchNo", batchNo);
            row.addProperty("stockType", (int) num(d, "stockType"));
            row.addProperty("stockPrecision", (int) num(d, "stockPrecision"));
            row.addProperty("qty", num(row, "qty") + qty);
            row.addProperty("qtyAvailable", num(row, "qty") - num(row, "occupyQty"));
            place(row, loc);
            touch(db, row);
            JsonObject record = goods(db, row);
            record.addProperty("inQty", qty);
            record.addProperty("remark", q.get("remark"));
            db.log("stock_in").add(record);
            ok++;
        }
        return result(ok, errors);
    }

    /** skuStockOut / materialStockOut: body whId, stockType, detailDTOList [stock rows (id) with the qty to take out]. */
    private static Object stockOut(Db db, Req q) {
        JsonArray errors = new JsonArray();
        int ok = 0;
        for (JsonObject d : details(q)) {
            JsonObject row = db.find("stock", "id", Db.str(d, "id"));
            float qty = num(d, "qty");
            if (row == null || !Objects.equals(Db.str(row, "whId"), q.get("whId"))) {
                errors.add(error(d, "该库位没有此库存"));
                continue;
            }
            if (qty <= 0 || qty > num(row, "qtyAvailable")) {
                errors.add(error(d, "库存不足, 可用 " + num(row, "qtyAvailable")));
                continue;
            }
            row.addProperty("qty", num(row, "qty") - qty);
            row.addProperty("qtyAvailable", num(row, "qtyAvailable") - qty);
            touch(db, row);
            JsonObject record = goods(db, row);
            record.addProperty("outQty", qty);
            record.addProperty("remark", q.get("remark"));
            db.log("stock_out").add(record);
            ok++;
        }
        return result(ok, errors);
    }

    private static String need(Req q, String field, String message) {
        String v = q.get(field);
        if (v == null || v.trim().isEmpty()) {
            throw new ErpError("400", message);
        }
        return v.trim();
    }

    /** The location by id or by code, in the warehouse when whId is given. */
    private static JsonObject location(Db db, String whId, String id, String locCode) {
        for (JsonObject loc : db.rows("locations")) {
            if ((id == null || id.equals(Db.str(loc, "id"))) && (locCode == null || locCode.equals(Db.str(loc, "locCode")))
                    && (whId == null || whId.isEmpty() || whId.equals(Db.str(loc, "whId")))) {
                return loc;
            }
        }
        throw new ErpError("400", "库位不存在: " + (locCode != null ? locCode : id));
    }

    /** The SKU (stockType 1, by stockCode) or material (stockType 2, by materialCode or stockCode). */
    private static JsonObject product(Db db, String code, int stockType) {
        for (JsonObject p : db.findAll("products", "stockType", String.valueOf(stockType))) {
            if (code.equals(Db.str(p, "stockCode")) || code.equals(Db.str(p, "materialCode"))) {
                return p;
            }
        }
        throw new ErpError("400", (stockType == 1 ? "商品编码不存在: " : "物料编码不存在: ") + code);
    }

    /** The stock row of an identity code. */
    private static JsonObject code(Db db, String productIdCode) {
        JsonObject row = db.find("stock", "productIdCode", productIdCode);
        if (row == null) {
            throw new ErpError("400", "身份码不存在: " + productIdCode);
        }
        return row;
    }

    private static JsonObject newCode(Db db, JsonObject product, float stockNumber) {
        JsonObject row = new JsonObject();
        long id = db.nextId();
        row.addProperty("id", String.valueOf(id));
        row.addProperty("productIdCode", "Y" + id);
        row.addProperty("stockDetailId", Db.str(product, "stockDetailId"));
        row.addProperty("stockType", 2);
        row.addProperty("stockPrecision", 2);
        row.addProperty("qty", 0);
        row.addProperty("occupyQty", 0);
        row.addProperty("qtyAvailable", 0);
        row.addProperty("stockNumber", stockNumber);
        row.addProperty("gmtCreated", now());
        db.table("stock").add(row);
        return row;
    }

    /** Batch rows (or identity-code rows too) of the goods in the warehouse with stock, oldest change first. */
    private static List<JsonObject> inStock(Db db, String stockDetailId, String whId, boolean batchOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : db.findAll("stock", "stockDetailId", stockDetailId)) {
            if (Objects.equals(Db.str(row, "whId"), whId) && num(row, "qty") > 0
                    && !(batchOnly && Db.str(row, "productIdCode") != null)) {
                out.add(row);
            }
        }
        return out;
    }

    /** A copy of a stock or product row with its product's fields (name, unit, ...) filled in. */
    private static JsonObject goods(Db db, JsonObject row) {
        JsonObject g = row.deepCopy();
        JsonObject product = db.find("products", "stockDetailId", Db.str(row, "stockDetailId"));
        if (product != null) {
            for (String f : product.keySet()) {
                if (!g.has(f)) {
                    g.add(f, product.get(f).deepCopy());
                }
            }
        }
        if (Db.str(row, "productIdCode") != null && num(row, "qty") > 0) {
            g.addProperty("stockNumber", num(row, "qty"));
        }
        return g;
    }

    private static void place(JsonObject row, JsonObject loc) {
        row.addProperty("whId", Db.str(loc, "whId"));
        row.addProperty("locationId", Db.str(loc, "id"));
        row.addProperty("locCode", Db.str(loc, "locCode"));
    }

    /** Marks the row changed now and moves it to the table's end. */
    private static void touch(Db db, JsonObject row) {
        row.addProperty("gmtModified", now());
        JsonArray stock = db.table("stock");
        stock.remove(row);
        stock.add(row);
    }

    private static List<JsonObject> details(Req q) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement list = q.jsonObject().get("detailDTOList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (e.isJsonObject()) out.add(e.getAsJsonObject());
            }
        }
        if (out.isEmpty()) {
            throw new ErpError("400", "没有提交明细");
        }
        return out;
    }

    /** CangkuBean: successCnt, errorCnt, errorContent [{content, errorMsg}]. */
    private static JsonObject result(int ok, JsonArray errors) {
        JsonObject o = new JsonObject();
        o.addProperty("successCnt", ok);
        o.addProperty("errorCnt", errors.size());
        o.add("errorContent", errors);
        return o;
    }

    private static JsonObject error(JsonObject detail, String message) {
        JsonObject e = new JsonObject();
        e.add("content", detail.deepCopy());
        e.addProperty("errorMsg", message);
        return e;
    }

    /** GoodsBean / GoodsBean2 of one page: list. */
    private static JsonObject page(List<JsonObject> rows, Req q) {
        int size = Math.max(1, (int) parse(q.get("pageSize"), 20));
        int from = (Math.max(1, (int) parse(q.get("pageNo"), 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            list.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** NumBean with templateHtml: the label of a SKU, material or identity code. */
    private static JsonObject codeLabel(Db db, JsonObject row, Req q) {
        JsonObject g = goods(db, row);
        String code = Db.str(g, "productIdCode") != null ? Db.str(g, "productIdCode") : Db.str(g, "stockCode");
        String html = label("编码", code, Db.str(g, "name"), Db.str(g, "fullSpecifications"), "");
        print(db, g, "type " + q.get("type"), html);
        JsonObject numBean = new JsonObject();
        numBean.addProperty("templateHtml", html);
        return numBean;
    }

    private static String label(String module, String code, String name, String spec, String line) {
        return "<html><body style=\"margin:8px;font-size:20px\"><div>" + module + "</div><div><b>" + code
                + "</b></div><div>" + name + " " + (spec == null ? "" : spec) + "</div><div>" + line
                + "</div></body></html>";
    }

    private static void print(Db db, JsonObject g, String module, String html) {
        JsonObject p = new JsonObject();
        p.addProperty("code", Db.str(g, "productIdCode") != null ? Db.str(g, "productIdCode") : Db.str(g, "stockCode"));
        p.addProperty("moduleCode", module);
        p.addProperty("content", html);
        db.log("prints").add(p);
    }

    private static String unit(JsonObject g) {
        return Db.str(g, "unit") == null ? "" : Db.str(g, "unit");
    }

    private static float num(JsonObject o, String field) {
        return parse(Db.str(o, field), 0);
    }

    private static float parse(String s, float def) {
        try {
            return s == null ? def : Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
