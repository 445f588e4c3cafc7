/*
 * Serves the cut stock-out screens from in-memory tables. Both stock-out routes go through
 * stockOut, which lowers the identity code's qty and qtyAvailable (rounded to two decimals), moves
 * its row to the end of "stock" and appends a record to "cropped_stock_outs". The paged list reads
 * those records back, and error and result build each answer.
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

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

/**
 * 裁剪出库 (CroppedActivity, CroppedDetailActivity, SplitCutScanActivity, SplitCutDetailActivity).
 * Tables: "cropped_processes" (process orders: processNo, processId, the cut warehouse and
 * customizeMaterialDTOList, each material with id, materialId (a product's stockDetailId),
 * materials (metres) and cropped), "cropped_stock_outs" (what was stocked out, newest last),
 * "cropped_tags" (the cut reasons, answered by the tag dictionary of the Returns area). The fabric
 * identity codes are the Warehouse area's "stock" rows, which also answers their lookups and labels.
 */
public final class Cropped implements Area {

    @Override
    public void register(Routes r, Db db) {
        // Query: processNo. The order with its materials, each with the codes that can be cut for it.
        r.on("lkyun-factory/factory/order/customize/process/getNotCroppedByProcessNo", q -> {
            JsonObject process = process(db, q.get("processNo"));
            JsonObject context = process.deepCopy();
            for (JsonElement e : context.getAsJsonArray("customizeMaterialDTOList")) {
                JsonObject material = e.getAsJsonObject();
                JsonArray recommend = new JsonArray();
                for (JsonObject code : db.findAll("stock", "stockDetailId", Db.str(material, "materialId"))) {
                    if (Db.str(code, "productIdCode") != null && Db.str(process, "cropWhId").equals(Db.str(code, "whId"))
                            && code.get("qty").getAsFloat() >= material.get("materials").getAsFloat()) {
                        recommend.add(code.deepCopy());
                    }
                }
                material.add("recommendIdCodeList", recommend);
            }
            return context;
        });
        // Body: whId, docId, docNo, actionSubType, detailDTOList [{productIdCode, qty, orderCustomizeMaterialId}].
        r.on("lkyun-stock/stock/management/materialCutStockOut", q -> {
            JsonObject body = q.jsonObject();
            List<JsonObject> errors = new ArrayList<>();
            int success = 0;
            for (JsonElement e : body.getAsJsonArray("detailDTOList")) {
                JsonObject detail = e.getAsJsonObject();
                String error = stockOut(db, q, Db.str(detail, "productIdCode"), detail.get("qty").getAsFloat(),
                        Db.str(body, "docNo"), "STOCK_OUT_TAILOR", null, null);
                if (error != null) {
                    errors.add(error(detail, error));
                    continue;
                }
                success++;
                JsonObject material = material(db, Db.str(detail, "orderCustomizeMaterialId"));
                if (material != null) {
                    material.addProperty("cropped", true);
                    material.addProperty("productIdCode", Db.str(detail, "productIdCode"));
                }
            }
            return result(success, errors);
        });
        // Body: whId, stockDetailId, name, productIdCode, qty (text), remark, imgs (uploaded image URLs).
        r.on("lkyun-stock/stock/management/divideCutStockOut", q -> {
            float qty;
            try {
                qty = Float.parseFloat(q.get("qty", ""));
            } catch (NumberFormatException e) {
                throw new ErpError("400", "裁剪米数不正确");
            }
            String error = stockOut(db, q, q.get("productIdCode"), qty, null, "STOCK_OUT_DIVIDE", q.get("remark"), q.get("imgs"));
            List<JsonObject> errors = new ArrayList<>();
            if (error != null) {
                errors.add(error(q.jsonObject(), error));
            }
            return result(error == null ? 1 : 0, errors);
        });
        // Query: docNo (a process number or identity code), pageNo, pageSize. Newest first.
        r.on("lkyun-stock/stock/management/pdaCutStockOutPage", q -> {
            String key = q.get("docNo", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : db.rows("cropped_stock_outs")) {
                if (Db.str(row, "docNo") != null && Db.str(row, "docNo").contains(key) || Db.str(row, "productIdCode").contains(key)) {
                    found.add(0, row);
                }
            }
            int size = Integer.parseInt(q.get("pageSize", "20"));
            int from = (Integer.parseInt(q.get("pageNo", "1")) - 1) * size;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + size); i++) {
                list.add(found.get(i));
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            return page;
        });
        // Body: processNo, orderCustomizeMaterialId. The material's lining is reported missing.
        r.on("lkyun-factory/factory/order/process/flow/submitUnderCloth", q -> {
            process(db, q.get("processNo"));
            JsonObject material = material(db, q.get("orderCustomizeMaterialId"));
            if (material == null) {
                throw new ErpError("400", "面料不存在");
            }
            material.addProperty("hasUnderCloth", true);
            return "1";
        });
        // qiniu's upload token for the image upload: accessKey:sign:base64url({"scope","deadline"}),
        // and the address prefix the uploaded keys are read back under.
        r.on("lkyun-basic-data/global/qiniu/getUpToken", q -> {
            String policy = "{\"scope\":\"pda-images\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            JsonObject context = new JsonObject();
            // The middle part of this token is just the next database id, not the HMAC-SHA1
            // signature of the encoded policy that qiniu's own tokens carry, so qiniu itself would
            // not accept it.
            context.addProperty("upToken", "erp-stand-in:" + db.nextId() + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8)));
            context.addProperty("fileUrl", q.baseUrl() + "images/");
            return context;
        });
    }

    static JsonObject process(Db db, String processNo) {
        JsonObject process = db.find("cropped_processes", "processNo", processNo);
        if (process == null) {
            throw new ErpError("400", "工序单号不存在: " + processNo);
        }
        return process;
    }

    private static JsonObject material(Db db, String id) {
        for (JsonObject process : db.rows("cropped_processes")) {
            for (JsonElement e : process.getAsJsonArray("customizeMaterialDTOList")) {
                if (id != null && id.equals(Db.str(e.getAsJsonObject(), "id"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Takes qty off the identity code's stock and records the stock-out; the reason when it can't. */
    static String stockOut(Db db, Req q, String productIdCode, float qty, String docNo, String type, String remark, String imgs) {
        JsonObject code = db.find("stock", "productIdCode", productIdCode);
        if (code == null) {
            return "身份码不存在";
        }
        JsonObject product = db.find("products", "stockDetailId", Db.str(code, "stockDetailId"));
        float left = (code.has("qtyAvailable") ? code.get("qtyAvailable") : code.get("qty")).getAsFloat();
        if (qty <= 0 || qty > left) {
            return "库存不足, 可用 " + left;
        }
        code.addProperty("qty", Math.round((code.get("qty").getAsFloat() - qty) * 100) / 100f);
        code.addProperty("qtyAvailable", Math.round((left - qty) * 100) / 100f);
        code.addProperty("gmtModified", now());
        db.table("stock").remove(code);
        db.table("stock").add(code);
        JsonObject row = new JsonObject();
        row.addProperty("docNo", docNo);
        row.addProperty("actionSubType", type);
        row.addProperty("name", Db.str(product, "name"));
        row.addProperty("productIdCode", productIdCode);
        row.addProperty("locCode", Db.str(code, "locCode"));
        row.addProperty("qty", qty);
        row.addProperty("unit", Db.str(product, "unit"));
        row.addProperty("remark", remark);
        row.addProperty("imgs", imgs);
        row.addProperty("gmtCreated", now());
        row.addProperty("createUserName", Db.str(Auth.user(q, db), "displayName"));
        db.table("cropped_stock_outs").add(row);
        return null;
    }

    static JsonObject error(JsonObject detail, String message) {
        JsonObject content = new JsonObject();
        content.addProperty("name", Db.str(detail, "name") != null ? Db.str(detail, "name") : Db.str(detail, "productIdCode"));
        content.addProperty("productIdCode", Db.str(detail, "productIdCode"));
        JsonObject error = new JsonObject();
        error.addProperty("errorMsg", message);
        error.add("content", content);
        return error;
    }

    /** The CangkuBean of a stock-out: successCnt, errorCnt, errorContent. */
    static JsonObject result(int success, List<JsonObject> errors) {
        JsonObject context = new JsonObject();
        context.addProperty("successCnt", success);
        context.addProperty("errorCnt", errors.size());
        JsonArray content = new JsonArray();
        errors.forEach(content::add);
        context.add("errorContent", content);
        return context;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
