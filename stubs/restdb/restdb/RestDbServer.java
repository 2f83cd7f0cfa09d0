// Stand-in for the company's RestDB service (and for the outside hosts the app reaches through the
// proxy: the SMS gateway and the update host), written for this project. RestDB/opensql and
// RestDB/execsql run SQL on a fresh embedded H2 database per start.
package restdb;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RestDbServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Path DIR = Path.of("stubs", "restdb");
    private static final boolean LOG_SQL = Boolean.getBoolean("restdb.log");

    private final SqlRunner db;
    private final HttpServer http;
    private final ExecutorService pool;

    private RestDbServer(int port, boolean seed) throws Exception {
        db = new SqlRunner();
        try {
            db.run(Files.readString(DIR.resolve("schema.sql")), new int[1]);
            if (seed) db.run(Files.readString(DIR.resolve("seed.sql")), new int[1]);
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (Exception e) {
            db.close();
            throw e;
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "restdb-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the port (0 = a free one) with the schema loaded, and the seed rows when asked. */
    public static RestDbServer start(int port, boolean seed) {
        try {
            return new RestDbServer(port, seed);
        } catch (Exception e) {
            throw new IllegalStateException("RestDB stand-in did not start: " + e.getMessage(), e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Runs setup SQL (several statements allowed). */
    public void exec(String sql) {
        run(sql);
    }

    /** Rows of the first result set, keys lower-cased, values as the service answers them. */
    public List<Map<String, Object>> query(String sql) {
        List<List<Map<String, Object>>> sets = run(sql);
        return sets.isEmpty() ? new ArrayList<>() : sets.get(0);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        db.close();
    }

    public static void main(String[] args) throws InterruptedException {
        RestDbServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8899, true);
        System.out.println("RestDB stand-in: http://127.0.0.1:" + server.port() + "/RestDB/opensql (also the proxy for sms.example, update.example)");
        Thread.currentThread().join();
    }

    private List<List<Map<String, Object>>> run(String sql) {
        try {
            return db.run(sql, new int[1]);
        } catch (Exception e) {
            throw new IllegalStateException(message(e), e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            byte[] body = ex.getRequestBody().readAllBytes();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            String path = uri.getPath() == null ? "" : uri.getPath();
            Map<String, String> params = form(uri.getRawQuery());
            if (host.equals("sms.example")) {
                System.out.println("SMS to " + params.get("mobile") + ": " + params.get("code1"));
                System.out.flush();
                send(ex, HttpURLConnection.HTTP_OK, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("update.example") && path.endsWith("update.json")) {
                send(ex, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", Files.readAllBytes(DIR.resolve("update.json")));
            } else if (host.equals("update.example") && path.endsWith(".apk")) {
                byte[] apk = new byte[400];
                Arrays.fill(apk, (byte) 'x');
                send(ex, HttpURLConnection.HTTP_OK, "application/vnd.android.package-archive", apk);
            } else if (isLocal(host) && path.matches("(?i).*/RestDB/(open|exec)sql/?")) {
                params.putAll(form(new String(body, StandardCharsets.UTF_8)));
                String json = answer(params.get("data"), path.toLowerCase().contains("execsql"));
                send(ex, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static boolean isLocal(String host) {
        return host.isEmpty() || host.equals("localhost") || host.startsWith("127.") || host.equals("[::1]") || host.equals("::1");
    }

    private String answer(String data, boolean exec) {
        Map<String, Object> response = new LinkedHashMap<>();
        String sql = decode(data);
        try {
            if (sql == null || sql.isBlank()) throw new IllegalArgumentException("no SQL in parameter data");
            if (LOG_SQL) System.out.println("RestDB " + (exec ? "execsql: " : "opensql: ") + sql);
            int[] affected = new int[1];
            List<List<Map<String, Object>>> sets = db.run(sql, affected);
            Object payload;
            if (exec) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("code", 0);
                result.put("rows_affected", affected[0]);
                payload = result;
            } else if (sets.size() <= 1) {
                payload = sets.isEmpty() ? new ArrayList<>() : sets.get(0);
            } else {
                Map<String, Object> result = new LinkedHashMap<>();
                for (int i = 0; i < sets.size(); i++) result.put("data" + (i + 1), sets.get(i));
                payload = result;
            }
            response.put("code", 0);
            response.put("msg", "");
            response.put("data", payload);
        } catch (Exception e) {
            if (LOG_SQL) System.out.println("RestDB error: " + message(e));
            response.put("code", 1);
            response.put("msg", message(e));
            response.put("data", null);
        }
        return GSON.toJson(response);
    }

    private static String message(Exception e) {
        String m = e.getMessage() == null ? e.toString() : e.getMessage();
        int k = m.indexOf("; SQL statement:");
        return k > 0 ? m.substring(0, k) : m;
    }

    /** data is a JSON string literal; anything else is taken as the SQL itself. */
    private static String decode(String data) {
        if (data != null && data.trim().startsWith("\"")) {
            try {
                return GSON.fromJson(data.trim(), String.class);
            } catch (RuntimeException ignored) {
            }
        }
        return data;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(urlDecode(kv.substring(0, i)), urlDecode(kv.substring(i + 1)));
        }
        return m;
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }
}
