/*
 * Keeps one open storage row per order. The first piece stocked in takes the first location that
 * no unissued row holds, and later pieces of the same order join that row. Issuing a row frees its
 * location, because open and freeLocation both skip issued rows. The progress tag is derived on
 * each read by comparing the row's piece count with the order's count of "jihuo_processes" rows.
 * Moves, tracking and remarks work on the same rows and tables.
 */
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
import java.util.Map;

/**
 * 集货: 集货入库, 集货移库, 集货进度, 生产跟踪. The finished pieces of a customised order (the
 * "jihuo_processes" table, one row per process number) are collected into one slot of
 * "jihuo_locations" per order; "jihuo_storage" holds one row per collecting order (id, orderId,
 * orderNo, locCode, processNos, storageTime, issued, issue fields), so stock-in, move and issue
 * change what the list, the move screen and the tracking screen read. Printed labels go to the
 * "jihuo_prints" log.
 */
public final class Jihuo implements Area {
    private static final String STORAGE = "lkyun-factory/factory/order/customize/storage/";

    @Override
    public void register(Routes r, Db db) {
        // 集货入库: processNo. Puts the piece into its order's slot (a free one for the first piece).
        r.on(STORAGE + "storageStock", q -> {
            JsonObject process = process(db, q.get("processNo"));
            String processNo = Db.str(process, "processNo");
            if (storageOf(db, processNo) != null) {
                throw new ErpError("400", "加工单已入库: " + processNo);
            }
            String orderId = Db.str(process, "orderId");
            JsonObject row = null;
            for (JsonObject s : open(db)) {
                if (orderId.equals(Db.str(s, "orderId"))) row = s;
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("id", String.valueOf(db.nextId()));
                row.addProperty("orderId", orderId);
                row.addProperty("orderNo", Db.str(process, "orderNo"));
                row.addProperty("locCode", freeLocation(db));
                row.add("processNos", new JsonArray());
                row.addProperty("issued", false);
                db.table("jihuo_storage").add(row);
            }
            row.getAsJsonArray("processNos").add(processNo);
            row.addProperty("storageTime", now());
            JsonObject context = storageFields(db, row);
            context.addProperty("arrived", row.getAsJsonArray("processNos").size() >= total(db, orderId));
            return context;
        });
        // The label of an order whose goods are collected: the picture the Bluetooth printer prints.
        r.on(STORAGE + "printShipping", q -> {
            String orderId = q.get("orderId");
            JsonObject row = null;
            for (JsonObject s : db.findAll("jihuo_storage", "orderId", orderId)) {
                row = s;
            }
            if (row == null) {
                throw new ErpError("400", "订单未集货: " + orderId);
            }
            JsonObject print = new JsonObject();
            print.addProperty("orderId", orderId);
            print.addProperty("orderNo", Db.str(row, "orderNo"));
            print.addProperty("locCode", Db.str(row, "locCode"));
            print.addProperty("type", q.get("type"));
            db.log("jihuo_prints").add(print);
            JsonObject context = storageFields(db, row);
            context.addProperty("printContent", q.baseUrl() + "files/jihuo_label.png");
            return context;
        });
        // 集货进度: tagType 1 collected (every piece in), 2 still collecting, 3 issued; pageNo, pageSize.
        r.on(STORAGE + "pdaPage", q -> {
            String tagType = q.get("tagType", "1");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : db.rows("jihuo_storage")) {
                boolean issued = s.get("issued").getAsBoolean();
                boolean arrived = s.getAsJsonArray("processNos").size() >= total(db, Db.str(s, "orderId"));
                String tag = issued ? "3" : arrived ? "1" : "2";
                if (tag.equals(tagType)) rows.add(s);
            }
            int pageNo = number(q.get("pageNo", "1"));
            int pageSize = number(q.get("pageSize", "10"));
            JsonArray list = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i >= 0 && i < rows.size() && i < pageNo * pageSize; i++) {
                list.add(storageFields(db, rows.get(i)));
            }
            JsonObject context = new JsonObject();
            context.add("list", list);
            return context;
        });
        // 集货进度's scan: issues the scanned piece's order from its slot, which becomes free.
        r.on(STORAGE + "pdaIssueStock", q -> {
            JsonObject row = openStorage(db, q.get("processNo"));
            int number = row.getAsJsonArray("processNos").size();
            row.addProperty("issued", true);
            row.addProperty("issueNumber", number);
            row.addProperty("issueTime", now());
            row.addProperty("issueLocCode", Db.str(row, "locCode"));
            row.addProperty("issueProcessNo", q.get("processNo"));
            JsonObject context = storageFields(db, row);
            context.addProperty("locCode", Db.str(row, "locCode"));
            context.addProperty("number", number);
            return context;
        });
        // 集货移库: the collecting order of the scanned piece.
        r.on(STORAGE + "findStorageByProcessNo", q -> storageFields(db, openStorage(db, q.get("processNo"))));
        // 集货移库's confirmation: id, locCode (the new slot). Answers one label per piece for the Sunmi printer.
        r.on(STORAGE + "storageLocMove", q -> {
            JsonObject row = null;
            for (JsonObject s : open(db)) {
                if (Db.str(s, "id").equals(q.get("id"))) row = s;
            }
            if (row == null) {
                throw new ErpError("400", "集货记录不存在: " + q.get("id"));
            }
            String locCode = q.get("locCode", "").trim();
            if (db.find("jihuo_locations", "locCode", locCode) == null) {
                throw new ErpError("400", "集货位不存在: " + locCode);
            }
            for (JsonObject s : open(db)) {
                if (s != row && locCode.equals(Db.str(s, "locCode"))) {
                    throw new ErpError("400", "集货位已被占用: " + locCode);
                }
            }
            JsonObject move = new JsonObject();
            move.addProperty("id", Db.str(row, "id"));
            move.addProperty("from", Db.str(row, "locCode"));
            move.addProperty("to", locCode);
            db.log("jihuo_moves").add(move);
            row.addProperty("locCode", locCode);
            JsonArray labels = new JsonArray();
            for (JsonElement p : row.getAsJsonArray("processNos")) {
                JsonObject label = new JsonObject();
                label.addProperty("printTargetNo", p.getAsString());
                label.addProperty("librarySet", "{\"width\":\"60mm\",\"height\":\"40mm\"}");
                label.addProperty("printContent", "<html><body><p>" + locCode + "</p><p>" + p.getAsString()
                        + "</p><p>" + Db.str(row, "orderNo") + "</p></body></html>");
                labels.add(label);
            }
            return labels;
        });
        // 生产跟踪: processNo. The piece's order, materials, reported steps and, once collected, its slot.
        r.on(STORAGE + "getStorageByProcessNo", q -> {
            JsonObject process = process(db, q.get("processNo"));
            JsonObject context = process.deepCopy();
            context.remove("flows");
            context.remove("materials");
            context.add("pdaMaterialDetailsVOList", process.getAsJsonArray("materials").deepCopy());
            JsonArray flows = process.getAsJsonArray("flows");
            context.add("orderProcessFlowDTOS", flows.deepCopy());
            StringBuilder names = new StringBuilder();
            for (JsonElement f : flows) {
                names.append(names.length() == 0 ? "" : ",").append(Db.str(f.getAsJsonObject(), "workProcessName"));
            }
            context.addProperty("workProcessNames", names.toString());
            context.addProperty("factoryName", flows.size() == 0 ? "未开始"
                    : Db.str(flows.get(flows.size() - 1).getAsJsonObject(), "workProcessName"));
            JsonObject row = storageOf(db, Db.str(process, "processNo"));
            if (row == null) {
                context.addProperty("message", "未入集货位");
            } else {
                for (Map.Entry<String, JsonElement> e : storageFields(db, row).entrySet()) {
                    if (!"id".equals(e.getKey())) context.add(e.getKey(), e.getValue());
                }
            }
            return context;
        });
        // 生产跟踪's remark: processId, mesRemark.
        r.on("lkyun-factory/factory/order/customize/process/updateMesRemark", q -> {
            JsonObject process = db.find("jihuo_processes", "processId", q.get("processId"));
            if (process == null) {
                throw new ErpError("400", "加工单不存在: " + q.get("processId"));
            }
            process.addProperty("processRemark", q.get("mesRemark"));
            return null;
        });
    }

    private static JsonObject process(Db db, String processNo) {
        JsonObject process = db.find("jihuo_processes", "processNo", processNo == null ? null : processNo.trim());
        if (process == null) {
            throw new ErpError("400", "加工单不存在: " + processNo);
        }
        return process;
    }

    /** The storage rows not yet issued. */
    private static List<JsonObject> open(Db db) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : db.rows("jihuo_storage")) {
            if (!s.get("issued").getAsBoolean()) out.add(s);
        }
        return out;
    }

    /** The open storage row holding processNo, or null. */
    private static JsonObject storageOf(Db db, String processNo) {
        for (JsonObject s : open(db)) {
            for (JsonElement p : s.getAsJsonArray("processNos")) {
                if (p.getAsString().equals(processNo)) return s;
            }
        }
        return null;
    }

    private static JsonObject openStorage(Db db, String processNo) {
        JsonObject process = process(db, processNo);
        JsonObject row = storageOf(db, Db.str(process, "processNo"));
        if (row == null) {
            throw new ErpError("400", "加工单未入集货位: " + processNo);
        }
        return row;
    }

    private static String freeLocation(Db db) {
        for (JsonObject loc : db.rows("jihuo_locations")) {
            boolean used = false;
            for (JsonObject s : open(db)) {
                used |= Db.str(loc, "locCode").equals(Db.str(s, "locCode"));
            }
            if (!used) return Db.str(loc, "locCode");
        }
        throw new ErpError("400", "没有空闲的集货位");
    }

    private static int total(Db db, String orderId) {
        return db.findAll("jihuo_processes", "orderId", orderId).size();
    }

    /** A storage row as JiHuoBean's fields. */
    private static JsonObject storageFields(Db db, JsonObject row) {
        JsonArray processNos = row.getAsJsonArray("processNos");
        StringBuilder nos = new StringBuilder();
        for (JsonElement p : processNos) {
            nos.append(nos.length() == 0 ? "" : ",").append(p.getAsString());
        }
        JsonObject first = db.find("jihuo_processes", "processNo", processNos.size() == 0 ? null : processNos.get(0).getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("id", Db.str(row, "id"));
        o.addProperty("orderId", Db.str(row, "orderId"));
        o.addProperty("orderNo", Db.str(row, "orderNo"));
        o.addProperty("storageLocCode", Db.str(row, "locCode"));
        o.addProperty("storageProcessNo", nos.toString());
        o.addProperty("storageNumber", String.valueOf(processNos.size()));
        o.addProperty("storageTime", Db.str(row, "storageTime"));
        o.addProperty("totalNumber", total(db, Db.str(row, "orderId")));
        o.addProperty("issueNumber", row.has("issueNumber") ? row.get("issueNumber").getAsInt() : 0);
        o.addProperty("issueTime", Db.str(row, "issueTime"));
        o.addProperty("issueLocCode", Db.str(row, "issueLocCode"));
        o.addProperty("issueProcessNo", Db.str(row, "issueProcessNo"));
        o.addProperty("remark", Db.str(first, "processRemark"));
        return o;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new ErpError("400", "分页参数不正确: " + s);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
