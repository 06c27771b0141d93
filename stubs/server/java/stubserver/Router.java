// Part of the stand-in backend: maps an endpoint path (after /ffyy_api) to its handler.
package stubserver;

import java.util.HashMap;
import java.util.Map;

public class Router {

    public interface Handler {
        Reply handle(Request req);
    }

    private final Map<String, Handler> routes = new HashMap<>();

    public void add(String path, Handler handler) {
        routes.put(path, handler);
    }

    public Handler get(String path) {
        return routes.get(path);
    }
}
