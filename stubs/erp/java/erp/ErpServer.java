package erp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ERP stand-in: a plain local HTTP server in the place of the ERP gateway that the app's Retrofit
 * interface (com.synovo.liankecloud.http.UrlPath) talks to, which can't be had here. It listens
 * on 127.0.0.1:18920, the address the login screen's custom-IP choice builds from "127.0.0.1"
 * (app URL http://127.0.0.1:18920/), and answers each path the app calls in the envelope that
 * CommentBean reads:
 *   {"success":true,"code":"200","message":"成功","context":...}
 *   {"success":false,"code":code,"message":message}   (unknown path: code "404")
 * computed from the request and small seed tables (stubs/erp/resources/erp/seed/*.json, copied
 * fresh on every start); writes change what later reads return. It also serves
 * stubs/erp/resources/erp/files/<name> as raw bytes at "files/<name>" (the app-update download)
 * and takes the image uploads of the qiniu SDK pointed at http://127.0.0.1:18920/ (a multipart
 * POST to "/" with token, key and file), answering qiniu's own {"key","hash"}.
 *
 * Paths live in area classes (erp/areas/*.java, listed in AREAS), each registering its paths with
 * Routes.on(path, q -> context) over the shared Db.
 *
 * Start it on its own (plain Java 8 and Gson):
 *   mvn -q -B test-compile
 *   java -cp target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar erp.ErpServer [port]
 * In a test: ErpServer server = ErpServer.start(18920); ... server.db.table("users") ...; server.stop();
 */
public final class ErpServer {
    public static final int PORT = 18920;

    /** Every area, one class each in erp.areas. */
    static final String[] AREAS = {
            "Auth", "Home", "Warehouse", "Cropped", "Jihuo", "Pandian", "Purchase", "Returns", "Mai", "Baogong"
    };

    private static final Map<Integer, ErpServer> RUNNING = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** The shared in-memory store of this server. */
    public final Db db = new Db();
    public final Routes routes = new Routes();
    private final HttpServer http;
    private final ExecutorService executor;
    private final int port;
    private boolean verbose;

    private ErpServer(int port) throws IOException {
        for (String name : AREAS) {
            try {
                Area area = (Area) Class.forName("erp.areas." + name).getDeclaredConstructor().newInstance();
                area.register(routes, db);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("area " + name + ": " + e, e);
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "erp-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        this.port = http.getAddress().getPort();
    }

    /** A fresh server on 127.0.0.1:port with the seed data reloaded (one running on that port in this JVM is stopped first). */
    public static synchronized ErpServer start(int port) {
        ErpServer old = RUNNING.remove(port);
        if (old != null) {
            old.stop();
        }
        try {
            ErpServer server = new ErpServer(port);
            RUNNING.put(port, server);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        synchronized (ErpServer.class) {
            if (RUNNING.get(port) == this) RUNNING.remove(port);
        }
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return port;
    }

    /** The address the app is pointed at, e.g. "http://127.0.0.1:18920/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        ErpServer server = start(port);
        server.verbose = true;
        System.out.println("ERP stand-in on " + server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = Routes.normalize(ex.getRequestURI().getRawPath());
            byte[] body = Db.readAll(ex.getRequestBody());
            if (path.startsWith("files/") && "GET".equals(ex.getRequestMethod())) {
                sendFile(ex, path.substring("files/".length()));
                return;
            }
            JsonElement answer;
            synchronized (db) {
                answer = answer(ex, path, body);
            }
            if (verbose) {
                System.out.println(ex.getRequestMethod() + " /" + path + " -> " + shorten(answer.toString()));
            }
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", t.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonElement answer(HttpExchange ex, String path, byte[] body) {
        Req q;
        try {
            q = new Req(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body);
        } catch (RuntimeException e) {
            return failure("400", "请求格式错误: " + e.getMessage());
        }
        if (path.isEmpty() && q.get("token") != null && q.file("file") != null) {
            return qiniuUpload(q, ex);
        }
        Routes.Route route = routes.find(path);
        if (route == null) {
            return failure("404", "接口不存在: /" + path);
        }
        try {
            Object context = route.handler.handle(q);
            if (route.raw) {
                return GSON.toJsonTree(context);
            }
            JsonObject env = new JsonObject();
            env.addProperty("success", true);
            env.addProperty("code", "200");
            env.addProperty("message", "成功");
            env.add("context", GSON.toJsonTree(context));
            return env;
        } catch (ErpError e) {
            return failure(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return failure("500", "服务器错误: " + e);
        }
    }

    private static JsonObject failure(String code, String message) {
        JsonObject env = new JsonObject();
        env.addProperty("success", false);
        env.addProperty("code", code);
        env.addProperty("message", message);
        return env;
    }

    /** qiniu's form upload: fields token, key, file; answered in qiniu's own JSON, not the envelope. */
    private JsonElement qiniuUpload(Req q, HttpExchange ex) {
        byte[] data = q.file("file");
        String hash;
        try {
            hash = Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(MessageDigest.getInstance("SHA-1").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String key = q.get("key", hash);
        JsonObject record = new JsonObject();
        record.addProperty("key", key);
        record.addProperty("hash", hash);
        record.addProperty("token", q.get("token"));
        record.addProperty("fileName", q.fileName("file"));
        record.addProperty("size", data.length);
        db.log("uploads").add(record);
        ex.getResponseHeaders().set("X-Reqid", "erp-" + db.nextId());
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("hash", hash);
        return answer;
    }

    private void sendFile(HttpExchange ex, String name) throws IOException {
        InputStream in = name.contains("..") ? null
                : ErpServer.class.getClassLoader().getResourceAsStream("erp/files/" + name);
        if (in == null) {
            send(ex, 404, "text/plain;charset=UTF-8", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data = Db.readAll(in);
        if (verbose) {
            System.out.println("GET /files/" + name + " -> " + data.length + " bytes");
        }
        send(ex, 200, name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream", data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
            out.flush();
        }
    }

    private static String shorten(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }
}
