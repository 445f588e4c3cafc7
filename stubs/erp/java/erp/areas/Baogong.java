package erp.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import erp.Area;
import erp.Db;
import erp.ErpError;
import erp.Routes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 报工 (SendListActivity, BaoGongDetailActivity, GongxuListActivity) and 出库需求
 * (OutKuNeedsScanActivity, OutKuNeedsDetailActivity). Tables: "baogong_steps" (workProcessId,
 * processName, stockOutTailor / stockOutPackage), "baogong_workers" (userId, userName, the steps
 * they may report), "baogong_groups" (groupNo, name, ownerUserIds, ownerUserNames),
 * "baogong_flows" (the reports: processNo, workProcessId, workProcessName, userId, userName,
 * gmtCreated), "baogong_package_stock" (what a process holds in the packing area),
 * "baogong_requirements" (requirement orders with detailDTOList; stockStatus 15 = out). The
 * process orders are cropped_processes (their "steps"); labels are logged in "prints".
 */
public final class Baogong implements Area {

    @Override
    public void register(Routes r, Db db) {
        // Query: userIds ("10011,10012"). The steps any of them may report.
        r.on("lkyun-basic-data/factory/user/process/listByUserIds", q -> {
            JsonArray steps = new JsonArray();
            for (JsonObject step : db.rows("baogong_steps")) {
                if (mayReport(db, users(q.get("userIds")), Db.str(step, "workProcessId"))) {
                    steps.add(dto(step, null));
                }
            }
            return steps;
        });
        // The logged-in user's setting: whether they must scan in at a machine first.
        r.on("lkyun-basic-data/factory/user/setting", q -> {
            JsonObject worker = db.find("baogong_workers", "userId", Db.str(Auth.user(q, db), "userId"));
            JsonObject context = new JsonObject();
            context.addProperty("scanToWork", worker != null && worker.has("scanToWork") && worker.get("scanToWork").getAsBoolean());
            return context;
        });
        // Query: name. Workers to choose from.
        r.on("lkyun-basic-data/factory/user/process/appSelectList", q -> {
            JsonArray list = new JsonArray();
            for (JsonObject worker : db.rows("baogong_workers")) {
                if (Db.str(worker, "userName").contains(q.get("name", ""))) {
                    JsonObject user = new JsonObject();
                    user.add("userId", worker.get("userId"));
                    user.add("userName", worker.get("userName"));
                    list.add(user);
                }
            }
            return list;
        });
        r.on("lkyun-basic-data/factory/user/group/list", q -> db.table("baogong_groups"));
        // Query: groupNo (a group's short code, scanned).
        r.on("lkyun-basic-data/factory/user/group/getUsersByGroupNo", q -> {
            JsonObject group = db.find("baogong_groups", "groupNo", q.get("groupNo"));
            if (group == null) {
                throw new ErpError("400", "班组不存在: " + q.get("groupNo"));
            }
            return group;
        });
        // Query: processNo, userId. The order and the steps still to report that these workers may report.
        r.on("lkyun-order/order/customize/work/process/getWorkProcess", q -> {
            JsonObject process = Cropped.process(db, q.get("processNo"));
            JsonObject order = process.deepCopy();
            order.remove("customizeMaterialDTOList");
            order.remove("steps");
            JsonArray steps = new JsonArray();
            for (JsonElement id : process.getAsJsonArray("steps")) {
                JsonObject step = db.find("baogong_steps", "workProcessId", id.getAsString());
                if (mayReport(db, users(q.get("userId")), id.getAsString()) && reported(db, process, id.getAsString()) == null) {
                    steps.add(dto(step, process));
                }
            }
            JsonObject context = new JsonObject();
            context.add("orderCustomizeProcessDTO", order);
            context.add("workProcessDTOS", steps);
            return context;
        });
        // Body: userIds (or userId), processNo, workProcessDTOS [{workProcessId}], byStockOut. Each
        // worker reports each step; the answer is the flow label to print.
        r.on("lkyun-factory/factory/order/process/flow/commitWorkFlow", q -> {
            JsonObject process = Cropped.process(db, q.get("processNo"));
            List<JsonObject> steps = steps(db, q.jsonObject());
            List<JsonObject> workers = new ArrayList<>();
            for (String id : users(q.get("userIds", q.get("userId")))) {
                JsonObject worker = db.find("baogong_workers", "userId", id);
                if (worker == null) {
                    throw new ErpError("400", "报工人不存在: " + id);
                }
                workers.add(worker);
            }
            for (JsonObject step : steps) {
                JsonObject done = reported(db, process, Db.str(step, "workProcessId"));
                if (done != null) {
                    throw new ErpError("400", Db.str(step, "processName") + "已报工(" + Db.str(done, "userName") + ")");
                }
            }
            for (JsonObject step : steps) {
                for (JsonObject worker : workers) {
                    JsonObject flow = new JsonObject();
                    flow.addProperty("processNo", Db.str(process, "processNo"));
                    flow.addProperty("workProcessId", Db.str(step, "workProcessId"));
                    flow.addProperty("workProcessName", Db.str(step, "processName"));
                    flow.addProperty("userId", Db.str(worker, "userId"));
                    flow.addProperty("userName", Db.str(worker, "userName"));
                    flow.addProperty("gmtCreated", Cropped.now());
                    db.table("baogong_flows").add(flow);
                }
            }
            return labels(db, process, steps);
        });
        // Body: as commitWorkFlow. The labels of steps reported before, printed again.
        r.on("lkyun-factory/factory/order/process/flow/printProcess", q -> {
            JsonObject process = Cropped.process(db, q.get("processNo"));
            List<JsonObject> steps = new ArrayList<>();
            for (JsonObject step : steps(db, q.jsonObject())) {
                if (reported(db, process, Db.str(step, "workProcessId")) != null) {
                    steps.add(step);
                }
            }
            return steps.isEmpty() ? new JsonArray() : labels(db, process, steps);
        });
        // Query: userId, processNo, pageNo, pageSize. The worker's reports, newest first.
        r.on("lkyun-factory/factory/order/process/flow/pdaPage", q -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject flow : db.findAll("baogong_flows", "userId", q.get("userId"))) {
                if (Db.str(flow, "processNo").contains(q.get("processNo", ""))) {
                    found.add(0, flow);
                }
            }
            int size = Integer.parseInt(q.get("pageSize", "20"));
            int from = (Integer.parseInt(q.get("pageNo", "1")) - 1) * size;
            JsonObject page = new JsonObject();
            page.add("list", new JsonArray());
            for (int i = from; i < Math.min(found.size(), from + size); i++) {
                page.getAsJsonArray("list").add(found.get(i));
            }
            return page;
        });
        // Query: userId. How many steps the worker reported today.
        r.on("lkyun-factory/factory/order/process/flow/getDailyPieceworkTotal", q -> {
            int count = 0;
            for (JsonObject flow : db.findAll("baogong_flows", "userId", q.get("userId"))) {
                if (Db.str(flow, "gmtCreated").startsWith(Cropped.now().substring(0, 10))) {
                    count++;
                }
            }
            return String.valueOf(count);
        });
        // Query: processNo. What the process still holds in the packing area (stockType 1 余料, 2 绑带).
        r.on("lkyun-factory/factory/order/customize/process/package/listInStockByProcessId", q -> {
            Cropped.process(db, q.get("processNo"));
            JsonArray list = new JsonArray();
            for (JsonObject row : db.findAll("baogong_package_stock", "processNo", q.get("processNo"))) {
                if (!row.get("out").getAsBoolean()) {
                    list.add(row);
                }
            }
            return list;
        });
        r.on("lkyun-factory/factory/order/customize/process/package/packageOutStock", q -> {
            Cropped.process(db, q.get("processNo"));
            for (JsonObject row : db.findAll("baogong_package_stock", "processNo", q.get("processNo"))) {
                row.addProperty("out", true);
            }
            JsonObject context = new JsonObject();
            context.addProperty("printTargetNo", q.get("processNo"));
            return context;
        });
        // Query: requirementNo.
        r.on("lkyun-stock/stock/requirement/detail/scanRequireNo", q -> requirement(db, "requirementNo", q.get("requirementNo")));
        // Body: docId (the requirement), requireDetailId, productIdCode, qty, and the item's stock fields.
        r.on("lkyun-stock/stock/management/requirementCutStockOut", q -> {
            JsonObject requirement = requirement(db, "id", q.get("docId"));
            JsonObject detail = null;
            for (JsonElement e : requirement.getAsJsonArray("detailDTOList")) {
                if (Db.str(e.getAsJsonObject(), "id").equals(q.get("requireDetailId"))) {
                    detail = e.getAsJsonObject();
                }
            }
            if (detail == null) {
                throw new ErpError("400", "需求明细不存在");
            }
            String error = detail.get("stockStatus").getAsInt() == 15 ? "该物料已出库"
                    : Cropped.stockOut(db, q, Db.str(detail, "productIdCode"), detail.get("qty").getAsFloat(),
                    Db.str(requirement, "requirementNo"), "STOCK_OUT_REQUIREMENT", null, null);
            List<JsonObject> errors = new ArrayList<>();
            if (error != null) {
                errors.add(Cropped.error(q.jsonObject(), error));
            } else {
                detail.addProperty("stockStatus", 15);
                detail.addProperty("stockTime", Cropped.now());
            }
            return Cropped.result(error == null ? 1 : 0, errors);
        });
    }

    private static List<String> users(String userIds) {
        return userIds == null || userIds.isEmpty() ? new ArrayList<>() : Arrays.asList(userIds.split(","));
    }

    private static boolean mayReport(Db db, List<String> userIds, String workProcessId) {
        for (String id : userIds) {
            JsonObject worker = db.find("baogong_workers", "userId", id);
            if (worker != null && worker.getAsJsonArray("steps").toString().contains("\"" + workProcessId + "\"")) {
                return true;
            }
        }
        return false;
    }

    /** The first report of the step on the process, or null. */
    private static JsonObject reported(Db db, JsonObject process, String workProcessId) {
        for (JsonObject flow : db.findAll("baogong_flows", "processNo", Db.str(process, "processNo"))) {
            if (workProcessId.equals(Db.str(flow, "workProcessId"))) {
                return flow;
            }
        }
        return null;
    }

    /** The steps a report names, as baogong_steps rows. */
    private static List<JsonObject> steps(Db db, JsonObject body) {
        List<JsonObject> steps = new ArrayList<>();
        if (body.has("workProcessDTOS")) {
            for (JsonElement e : body.getAsJsonArray("workProcessDTOS")) {
                JsonObject step = db.find("baogong_steps", "workProcessId", Db.str(e.getAsJsonObject(), "workProcessId"));
                if (step == null) {
                    throw new ErpError("400", "工序不存在: " + Db.str(e.getAsJsonObject(), "workProcessId"));
                }
                steps.add(step);
            }
        }
        if (steps.isEmpty()) {
            throw new ErpError("400", "请选择报工工序");
        }
        return steps;
    }

    /** A WorkProcessDTOS of a step (of the process, when given). */
    private static JsonObject dto(JsonObject step, JsonObject process) {
        JsonObject dto = step.deepCopy();
        dto.add("workProcessName", step.get("processName"));
        if (process != null) {
            dto.add("processNo", process.get("processNo"));
            dto.add("processId", process.get("processId"));
        }
        return dto;
    }

    /** The flow label (PrintBean) of the process's reported steps; the print is logged. */
    private static JsonArray labels(Db db, JsonObject process, List<JsonObject> steps) {
        StringBuilder names = new StringBuilder();
        for (JsonObject step : steps) {
            names.append(names.length() == 0 ? "" : " ").append(Db.str(step, "processName"));
        }
        JsonObject label = new JsonObject();
        label.addProperty("printTargetNo", Db.str(process, "processNo"));
        label.addProperty("librarySet", "{\"height\":\"40mm\"}");
        label.addProperty("printContent", "<html><body><b>" + Db.str(process, "processNo") + "</b><br>"
                + Db.str(process, "targetName") + "<br>" + names + "</body></html>");
        db.log("prints").add(label.deepCopy());
        JsonArray labels = new JsonArray();
        labels.add(label);
        return labels;
    }

    private static JsonObject requirement(Db db, String field, String value) {
        JsonObject requirement = db.find("baogong_requirements", field, value);
        if (requirement == null) {
            throw new ErpError("400", "出库需求单不存在: " + value);
        }
        return requirement;
    }
}
