// Stands in for the app's backend: a small in-memory server on 127.0.0.1 seeded from stub-seed.json.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public class StubServer {

    public static final String PREFIX = "/ffyy_api";

    private final HttpServer http;
    private final Store store;
    private final Router router = new Router();

    private StubServer(int port) throws IOException {
        store = Store.load(seed());
        new AccountHandler(store).register(router);
        new HomeHandler(store).register(router);
        new QaHandler(store).register(router);
        new WalletHandler(store).register(router);
        new CourseHandler(store).register(router);
        new EventHandler(store).register(router);
        new PsyTestHandler(store).register(router);
        new TeamHandler(store).register(router);
        new ArticleHandler(store).register(router);
        new CounselorHandler(store).register(router); // last: it hands what is not a consultation order on to the others
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start: " + e.getMessage(), e);
        }
    }

    private static InputStream seed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stub-seed.json");
        if (in == null) throw new IOException("stub-seed.json not on the class path");
        return in;
    }

    /** Puts the records back to the seed, for a test that wants a fresh server. */
    public void reset() {
        synchronized (store) {
            try (InputStream in = seed()) {
                store.seed(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    /** The records, for a test's own set-up and checks. */
    public Store store() {
        return store;
    }

    /** The last SMS code made for this phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        if ("PUT".equals(ex.getRequestMethod())) {
            putObject(ex);
            return;
        }
        byte[] object;
        synchronized (store) {
            object = store.objects.get(objectKey(ex));
        }
        if (object != null && "GET".equals(ex.getRequestMethod())) {
            getObject(ex, object);
            return;
        }
        Router.Raw raw = router.raw(ex.getRequestURI().getPath());
        byte[] file;
        synchronized (store) {
            file = raw == null ? null : raw.get(ex.getRequestURI().getPath());
        }
        if (raw != null) {
            if (file == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
            } else {
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                sendBytes(ex, file);
            }
            return;
        }
        int status = 200;
        String body;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(PREFIX)) path = path.substring(PREFIX.length());
            Request req = Request.parse(ex);
            Router.Handler h = router.get(path);
            Reply reply;
            if (h == null) {
                System.out.println("StubServer: no endpoint " + path);
                status = 404;
                reply = Reply.fail("4040", "没有这个接口: " + path);
            } else {
                synchronized (store) {
                    reply = h.handle(req);
                }
            }
            body = reply.toJson();
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = Reply.fail("5000", "服务器错误: " + e).toJson();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The object key of a storage request: the SDK sends "//" + key for an IP endpoint, a reader "/" + key. */
    private static String objectKey(HttpExchange ex) {
        return ex.getRequestURI().toString().replaceFirst("^/+", "");
    }

    /** Serves an uploaded object's bytes, with the type it was uploaded with. */
    private void getObject(HttpExchange ex, byte[] data) throws IOException {
        String key = objectKey(ex);
        String type;
        synchronized (store) {
            type = Store.str(store.find("ossObjects", "path", key), "contentType");
        }
        if (!type.isEmpty() && !type.contains("*")) ex.getResponseHeaders().set("Content-Type", type);
        sendBytes(ex, data);
    }

    private static void sendBytes(HttpExchange ex, byte[] data) throws IOException {
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** The storage upload (OSS PutObject): keeps the object's bytes, and its path, type and size as a record. */
    private void putObject(HttpExchange ex) throws IOException {
        byte[] data;
        try (InputStream in = ex.getRequestBody()) {
            data = in.readAllBytes();
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Only the header's prefix is checked and no request signature is verified, whereas OSS
        // rejects an upload whose signature does not match.
        if (auth == null || !auth.startsWith("OSS stub-")) {
            // no upload credential from the STS endpoint (AccountHandler.ossSts)
            ex.sendResponseHeaders(403, -1);
            ex.close();
            return;
        }
        synchronized (store) {
            String key = objectKey(ex);
            store.objects.put(key, data);
            store.insert("ossObjects", Store.obj("path", key,
                    "contentType", String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), "size", data.length));
        }
        // The ETag is the hex of Java's array hash of the body, not the MD5 digest of the content
        // that OSS returns for a simple PutObject.
        ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(data)) + "\"");
        ex.sendResponseHeaders(200, -1);
        ex.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer server = start(port);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }
}
