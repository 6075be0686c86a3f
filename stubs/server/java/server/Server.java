/*
 * Stand-in for the app's backend: a small HTTP server on port 82 of the address that api.example
 * resolves to (stubs/hosts), answering every ServerInterface call under /App/ from seed data in
 * stubs/server/data, with its state kept in memory while it runs. Files are served from
 * stubs/server/files and from the uploads it receives.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Server {
    public static final Gson GSON = new Gson();
    public static final String BASE = "http://api.example:82/App/";
    static final File HOME = new File(System.getProperty("server.home", "stubs/server"));
    static final File UPLOADS = new File(System.getProperty("java.io.tmpdir"), "ftqc-uploads");
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static HttpServer http;
    /** Files are sent once this opens; a test closes it to catch a download while it runs. */
    public static volatile CountDownLatch filesGate = new CountDownLatch(0);
    /** Calls are answered once this opens; a test closes it to hold a reply back. */
    public static volatile CountDownLatch callsGate = new CountDownLatch(0);
    /** While not 0, every call is answered with this HTTP status and no body; a test sets it. */
    public static volatile int failStatus = 0;
    /** How many calls have been answered with failStatus. */
    public static final AtomicInteger failed = new AtomicInteger();

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Starts the server once per JVM; a port already taken is taken to be this server. */
    public static synchronized void start() throws Exception {
        if (http != null) return;
        Db.load();
        Core.register();
        Learning.register();
        Courses.register();
        Exams.register();
        QA.register();
        Me.register();
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.example"), 82), 50);
        } catch (BindException e) {
            return;
        }
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/App/", Server::serve);
        http.start();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server on " + InetAddress.getByName("api.example").getHostAddress() + ":82");
    }

    /** Registers a call; auth calls answer code 2 without a valid token. */
    public static void route(String method, String path, boolean auth, Handler handler) {
        ROUTES.put(method + " " + path, req -> {
            if (auth && req.user == null) return reply("2", "登录已失效，请重新登录");
            return handler.handle(req);
        });
    }

    public static void get(String path, Handler handler) {
        route("GET", path, true, handler);
    }

    public static void post(String path, Handler handler) {
        route("POST", path, true, handler);
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> map = reply("0", "成功");
        map.put("data", data);
        return map;
    }

    public static Map<String, Object> fail(String msg) {
        return reply("1", msg);
    }

    static Map<String, Object> reply(String code, String msg) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("codeMsg", msg);
        return map;
    }

    /** Stores an uploaded file and gives the URL it is served at. */
    public static String store(Req req) throws IOException {
        UPLOADS.mkdirs();
        String name = System.nanoTime() + "_" + req.fileName.replaceAll("[^A-Za-z0-9._]", "");
        Files.write(new File(UPLOADS, name).toPath(), req.file);
        return BASE + "files/" + name;
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/App/".length());
            Req req = new Req(ex);
            if (path.startsWith("files/")) {
                String name = path.substring("files/".length());
                if (name.startsWith("course/")) name = "learning_course" + name.substring(name.lastIndexOf('.'));
                filesGate.await();
                File file = new File(UPLOADS, name);
                if (!file.isFile()) file = new File(HOME, "files/" + name);
                if (name.contains("..") || !file.isFile()) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream",
                            Files.readAllBytes(file.toPath()));
                }
                return;
            }
            callsGate.await();
            Handler handler = ROUTES.get(ex.getRequestMethod() + " " + path);
            if (handler != null && failStatus != 0) failed.incrementAndGet();
            if (handler == null || failStatus != 0) {
                send(ex, handler == null ? 404 : failStatus, "text/plain", new byte[0]);
                return;
            }
            Object result;
            synchronized (Db.class) {
                result = handler.handle(req);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** One request: its query, JSON body or uploaded file, and the user its token names. */
    public static class Req {
        public final Map<String, String> query = new HashMap<>();
        public final Db.User user;
        public JsonObject body;
        public byte[] file;
        public String fileName;

        Req(HttpExchange ex) throws IOException {
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) query.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
                }
            }
            user = Db.byToken(query.get("token"));
            byte[] bytes = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseFile(bytes, type.substring(type.indexOf("boundary=") + 9));
            } else if (bytes.length > 0) {
                body = GSON.fromJson(new String(bytes, StandardCharsets.UTF_8), JsonObject.class);
            }
        }

        public String q(String name) {
            String value = query.get(name);
            return value == null ? "" : value;
        }

        public int qInt(String name, int def) {
            try {
                return Integer.parseInt(query.get(name));
            } catch (RuntimeException e) {
                return def;
            }
        }

        /** A body field as a string, "" when absent. */
        public String b(String name) {
            return body == null || !body.has(name) || body.get(name).isJsonNull() ? "" : body.get(name).getAsString();
        }

        private void parseFile(byte[] bytes, String boundary) {
            String text = new String(bytes, StandardCharsets.ISO_8859_1);
            int head = text.indexOf("filename=\"");
            if (head < 0) return;
            fileName = text.substring(head + 10, text.indexOf('"', head + 10));
            int start = text.indexOf("\r\n\r\n", head) + 4;
            int end = text.indexOf("\r\n--" + boundary, start);
            file = new byte[end - start];
            System.arraycopy(bytes, start, file, 0, file.length);
        }

        private static String decode(String s) throws IOException {
            return URLDecoder.decode(s, "UTF-8");
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
