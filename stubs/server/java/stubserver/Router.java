// Part of the stand-in backend: maps an endpoint path (after /ffyy_api) to its handler.
package stubserver;

import java.util.HashMap;
import java.util.Map;

public class Router {

    public interface Handler {
        Reply handle(Request req);
    }

    /** A route that answers raw bytes (files) for paths under a prefix; null means no such file. */
    public interface Raw {
        byte[] get(String path);
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Raw> raws = new HashMap<>();

    public void add(String path, Handler handler) {
        routes.put(path, handler);
    }

    public void addRaw(String prefix, Raw raw) {
        raws.put(prefix, raw);
    }

    public Raw raw(String path) {
        for (Map.Entry<String, Raw> e : raws.entrySet()) if (path.startsWith(e.getKey())) return e.getValue();
        return null;
    }

    public Handler get(String path) {
        return routes.get(path);
    }
}
