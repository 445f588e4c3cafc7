package erp.areas;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import erp.Area;
import erp.Db;
import erp.ErpError;
import erp.Req;
import erp.Routes;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Log in and out (LoginActivity, MainActivity's 退出登录). Users are rows of the "users" table
 * (phone, password, userId, displayName, domainId, permissions); a login issues a token kept in
 * the "tokens" table, which the app then sends in the header "token".
 */
public final class Auth implements Area {

    @Override
    public void register(Routes r, Db db) {
        // Body: {"loginName":phone,"loginType":"PASSWORD","securityData":AbkUtils.DataSign(password, timestamp, nonce)}
        r.on("lkyun-iam/anon/login", q -> {
            String phone = q.get("loginName");
            if (phone == null || phone.trim().isEmpty()) {
                throw new ErpError("400", "请输入手机号");
            }
            JsonObject user = db.find("users", "phone", phone.trim());
            if (user == null) {
                throw new ErpError("400", "账号不存在");
            }
            if (!passwordMatches(q, Db.str(user, "password"))) {
                throw new ErpError("400", "账号或密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            JsonObject session = new JsonObject();
            session.addProperty("token", token);
            session.addProperty("userId", Db.str(user, "userId"));
            db.table("tokens").add(session);
            JsonObject context = userFields(user);
            context.addProperty("token", token);
            return context;
        });
        r.on("lkyun-iam/anon/logout", q -> {
            String token = q.header("token");
            for (Iterator<JsonElement> it = db.table("tokens").iterator(); it.hasNext(); ) {
                if (token != null && token.equals(Db.str(it.next().getAsJsonObject(), "token"))) {
                    it.remove();
                }
            }
            return null;
        });
    }

    /** The user row of the request's "token" header; code "401" when it is missing or logged out. */
    public static JsonObject user(Req q, Db db) {
        JsonObject session = db.find("tokens", "token", q.header("token"));
        JsonObject user = session == null ? null : db.find("users", "userId", Db.str(session, "userId"));
        if (user == null) {
            throw new ErpError("401", "登录已失效,请重新登录");
        }
        return user;
    }

    /** The UserBean fields of a user row that login and user info answer with. */
    static JsonObject userFields(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", user.get("userId").getAsLong());
        o.addProperty("id", Db.str(user, "userId"));
        o.addProperty("loginName", Db.str(user, "phone"));
        o.addProperty("userPhone", Db.str(user, "phone"));
        o.addProperty("userName", Db.str(user, "userName"));
        o.addProperty("displayName", Db.str(user, "displayName"));
        o.addProperty("name", Db.str(user, "displayName"));
        o.addProperty("domainId", Db.str(user, "domainId"));
        return o;
    }

    /**
     * The password comes as securityData = AbkUtils.DataSign(password, timestamp, nonce): AES
     * (ECB, PKCS5) under the MD5 of timestamp + nonce, then Base64, with the timestamp and nonce
     * of the request's headers.
     */
    static boolean passwordMatches(Req q, String password) {
        String sent = q.get("securityData");
        if (sent == null || password == null) {
            return false;
        }
        try {
            String seed = q.header("timestamp") + q.header("nonce");
            byte[] key = MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(sent));
            return password.equals(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
    }
}
