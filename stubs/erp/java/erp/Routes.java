package erp;

import java.util.HashMap;
import java.util.Map;

/**
 * The paths the stand-in answers, each as the app sends it relative to the base URL (UrlPath's
 * prefix + path, e.g. "lkyun-stock/stock/management/skuStockIn"). GET and POST reach the same
 * handler. Leading, trailing and doubled slashes don't count, so "lkyun-stock//stock/x" and
 * "/lkyun-order/x" match as "lkyun-stock/stock/x" and "lkyun-order/x".
 */
public final class Routes {

    /** Returns the envelope's context (any Gson-serialisable object, a JsonElement, or null). */
    public interface Handler {
        Object handle(Req q) throws Exception;
    }

    static final class Route {
        final Handler handler;
        final boolean raw;

        Route(Handler handler, boolean raw) {
            this.handler = handler;
            this.raw = raw;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();

    /** Answers path with the envelope {"success":true,"code":"200","message":"成功","context":...}. */
    public void on(String path, Handler handler) {
        put(path, new Route(handler, false));
    }

    /** Answers path with the handler's result as the whole JSON body, without the envelope. */
    public void raw(String path, Handler handler) {
        put(path, new Route(handler, true));
    }

    private void put(String path, Route route) {
        String key = normalize(path);
        if (routes.containsKey(key)) {
            throw new IllegalStateException("path registered twice: " + key);
        }
        routes.put(key, route);
    }

    Route find(String path) {
        return routes.get(normalize(path));
    }

    static String normalize(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }
}
