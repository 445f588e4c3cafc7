package erp.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import erp.Area;
import erp.Db;
import erp.ErpError;
import erp.Routes;

/**
 * The home screen (MainActivity): the user's info, whose permissions decide the tiles, and the
 * app-update check against the "version" table (one row per released version: clientType,
 * versionCode, versionName, remark, force, file under erp/files/ or an updateUrl).
 */
public final class Home implements Area {

    @Override
    public void register(Routes r, Db db) {
        r.on("lkyun-iam/user/auth/userInfo", q -> {
            JsonObject user = Auth.user(q, db);
            JsonObject context = Auth.userFields(user);
            JsonArray permissions = user.has("permissions") ? user.getAsJsonArray("permissions") : new JsonArray();
            context.add("permissions", permissions.deepCopy());
            context.add("user", Auth.userFields(user));
            return context;
        });
        // Query: clientType, versionCode (the app's). latest is true when a newer version is out.
        r.on("lkyun-iam/system/appVersion/findBehindVersion", q -> {
            int current;
            try {
                current = Integer.parseInt(q.get("versionCode", ""));
            } catch (NumberFormatException e) {
                throw new ErpError("400", "版本号不正确");
            }
            String clientType = q.get("clientType", "1");
            JsonObject newest = null;
            for (JsonObject row : db.findAll("version", "clientType", clientType)) {
                if (newest == null || row.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) {
                    newest = row;
                }
            }
            JsonObject context = new JsonObject();
            boolean latest = newest != null && newest.get("versionCode").getAsInt() > current;
            context.addProperty("latest", latest);
            context.addProperty("force", latest && newest.has("force") && newest.get("force").getAsBoolean());
            if (latest) {
                JsonObject v = new JsonObject();
                v.addProperty("versionCode", newest.get("versionCode").getAsInt());
                v.addProperty("versionName", Db.str(newest, "versionName"));
                v.addProperty("remark", Db.str(newest, "remark"));
                v.addProperty("force", context.get("force").getAsBoolean());
                String url = Db.str(newest, "updateUrl");
                v.addProperty("updateUrl", url != null ? url : q.baseUrl() + "files/" + Db.str(newest, "file"));
                context.add("latestVersion", v);
            }
            return context;
        });
    }
}
