// Stand-in for the hospital's backend: a small HTTP server on 127.0.0.1 answering the app's calls from an in-memory store.
package backendstandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendStandIn {

    public static final int PORT = 8089;
    static final String SEED = "stubs/backendstandin/seed.json";
    /** Area classes; each has {@code static void register(BackendStandIn)}. Missing ones are skipped. */
    private static final String[] AREAS = {"AccountCalls", "PatientCalls", "BookingCalls", "PaymentCalls", "OptionsCalls", "NewVisitCalls", "MiscCalls"};
    /** Stops the server; lets start() in another class loader (a second Robolectric sandbox) take over the port. */
    private static final String STOP_PATH = "/standin/stop";
    private static volatile BackendStandIn running;

    public interface Handler {
        Reply handle(Req req);
    }

    final Store store;
    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Handler> sqlHandlers = new HashMap<>();
    private final Map<String, Handler> pathHandlers = new HashMap<>();

    private BackendStandIn(int port) throws IOException {
        store = Store.load(Paths.get(SEED));
        for (String area : AREAS) {
            try {
                Class.forName(BackendStandIn.class.getPackage().getName() + "." + area)
                        .getDeclaredMethod("register", BackendStandIn.class).invoke(null, this);
            } catch (ClassNotFoundException ignored) {
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("register " + area, e);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        path(STOP_PATH, r -> {
            new Thread(this::stop).start();
            return Reply.text("stopping");
        });
        server.start();
    }

    /** Starts the server, or returns the one already running in this class loader. A stand-in left running by another class loader is stopped first. */
    public static synchronized BackendStandIn start(int port) {
        if (running != null) return running;
        for (int attempt = 0; ; attempt++) {
            try {
                running = new BackendStandIn(port);
                return running;
            } catch (BindException e) {
                if (attempt == 20) throw new IllegalStateException("port " + port + " is in use", e);
                if (attempt == 0) askToStop(port);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException(ie);
                }
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in could not start on port " + port, e);
            }
        }
    }

    private static void askToStop(int port) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + STOP_PATH).openConnection();
            c.setRequestMethod("POST");
            c.getResponseCode();
            c.disconnect();
        } catch (IOException ignored) {
        }
    }

    public void stop() {
        synchronized (BackendStandIn.class) {
            server.stop(0);
            executor.shutdownNow();
            if (running == this) running = null;
        }
    }

    public static void main(String[] args) {
        start(PORT);
        System.out.println("backend stand-in on http://127.0.0.1:" + PORT);
    }

    /** Last code (OTP, new password, user name) the stand-in "sent" to this mobile number or e-mail address, or null. */
    public static String lastSentTo(String mobileOrEmail) {
        BackendStandIn s = running;
        if (s == null) return null;
        synchronized (s.store) {
            return s.store.lastSentTo(mobileOrEmail);
        }
    }

    /** Pending login OTP of a user (by login name or user id); channel "mobile" or "email". */
    public static String lastOtpForUser(String loginOrUserId, String channel) {
        BackendStandIn s = running;
        if (s == null) return null;
        synchronized (s.store) {
            return s.store.userOtp(loginOrUserId, channel);
        }
    }

    /** Pending OTP of a patient link row (iOnlineUsrRegLst_id). */
    public static String lastOtpForLink(String linkId) {
        BackendStandIn s = running;
        if (s == null) return null;
        synchronized (s.store) {
            return s.store.linkOtp(linkId);
        }
    }

    /** Registers a handler for {@code exec <procedure> @opt=<opt>}; opt null = a procedure sent without @opt, "*" = any opt not registered otherwise. */
    public void sql(String procedure, String opt, Handler handler) {
        put(sqlHandlers, procedure.toLowerCase(Locale.ROOT) + "#" + (opt == null ? "" : opt), handler);
    }

    /** Registers a handler for a request path (as in res/values/server.xml), any method. */
    public void path(String path, Handler handler) {
        put(pathHandlers, path.toLowerCase(Locale.ROOT), handler);
    }

    private static void put(Map<String, Handler> map, String key, Handler handler) {
        if (map.put(key, handler) != null) System.err.println("backend stand-in: handler replaced for " + key);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
            String path = ex.getRequestURI().getPath();
            Req req = new Req(ex.getRequestMethod(), path, form);
            synchronized (store) {
                reply = dispatch(req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.json("[]");
        }
        byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply dispatch(Req req) {
        Handler h = pathHandlers.get(req.path.toLowerCase(Locale.ROOT));
        if (h != null) return h.handle(req);
        String query = req.form.get("strQuery");
        if (query != null) {
            req.sql = SqlCall.parse(query);
            if (req.sql != null) {
                String proc = req.sql.procedure.toLowerCase(Locale.ROOT);
                String opt = req.sql.has("opt") ? req.sql.get("opt") : "";
                h = sqlHandlers.get(proc + "#" + opt);
                if (h == null) h = sqlHandlers.get(proc + "#*");
                if (h != null) return h.handle(req);
                System.err.println("backend stand-in: unknown call " + req.sql.procedure + " @opt=" + opt + " (" + req.path + ")");
                return Reply.json("[]");
            }
        }
        System.err.println("backend stand-in: unknown " + req.method + " " + req.path + " " + req.form.keySet());
        return Reply.json("[]");
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            // a raw value such as lab_details_new?strQuery=<number with %> is kept as sent
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** One request: method, path, form fields (query string and body), and the parsed strQuery if any. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> form;
        public SqlCall sql;

        Req(String method, String path, Map<String, String> form) {
            this.method = method;
            this.path = path;
            this.form = form;
        }

        /** Form field, "" when absent. */
        public String f(String key) {
            String v = form.get(key);
            return v == null ? "" : v.trim();
        }

        /** SQL parameter (name without @, any case), "" when absent. */
        public String p(String name) {
            return sql == null ? "" : sql.get(name);
        }

        /** The Companyid form field, "" when absent. */
        public String company() {
            return f("Companyid");
        }
    }

    public static class Reply {
        final int status;
        final String contentType;
        final String body;

        Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(String body) {
            return new Reply(200, "application/json; charset=utf-8", body);
        }

        public static Reply json(com.google.gson.JsonElement body) {
            return json(Store.GSON.toJson(body));
        }

        public static Reply text(String body) {
            return new Reply(200, "text/plain; charset=utf-8", body);
        }

        public static Reply html(String body) {
            return new Reply(200, "text/html; charset=utf-8", body);
        }
    }
}
