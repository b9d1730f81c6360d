// Stand-in backend: the in-memory store (tables of JSON rows seeded from seed.json) and the outbox of codes "sent" by SMS/e-mail.
package backendstandin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter MDY_SLASH = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    static final DateTimeFormatter DMY_TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private JsonObject settings = new JsonObject();
    /** Destination (mobile or e-mail) to the last code sent there. */
    private final Map<String, String> outbox = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    static Store load(Path seed) throws IOException {
        Store store = new Store();
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                if (e.getKey().equals("settings")) {
                    store.settings = e.getValue().getAsJsonObject();
                } else if (e.getValue().isJsonArray()) {
                    List<JsonObject> rows = store.table(e.getKey());
                    for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
                }
            }
        }
        return store;
    }

    public JsonObject settings() {
        return settings;
    }

    /** The rows of a table (created empty when the seed has none); callers may add and remove rows. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) if (test.test(row)) out.add(row);
        return out;
    }

    public JsonObject first(String table, Predicate<JsonObject> test) {
        for (JsonObject row : table(table)) if (test.test(row)) return row;
        return null;
    }

    /** First row whose field equals the value (compared as text). */
    public JsonObject byField(String table, String field, String value) {
        return first(table, r -> str(r, field).equals(value));
    }

    /** One more than the largest number in that field of the table (or start when the table is empty). */
    public int nextId(String table, String field, int start) {
        int max = start - 1;
        for (JsonObject row : table(table)) max = Math.max(max, num(row, field));
        return max + 1;
    }

    /** A new 6-digit code, recorded as sent to each non-empty destination. */
    public String sendCode(String... destinations) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        send(code, destinations);
        return code;
    }

    /** Records a text (code, password, user name) as sent to each non-empty destination. */
    public void send(String text, String... destinations) {
        for (String d : destinations) if (d != null && !d.trim().isEmpty()) outbox.put(d.trim().toLowerCase(), text);
    }

    String lastSentTo(String destination) {
        return destination == null ? null : outbox.get(destination.trim().toLowerCase());
    }

    String userOtp(String loginOrUserId, String channel) {
        JsonObject user = first("users", u -> str(u, "cLogin").equalsIgnoreCase(loginOrUserId) || str(u, "iUser_id").equals(loginOrUserId));
        if (user == null) return null;
        String code = str(user, "email".equalsIgnoreCase(channel) ? "email_otp" : "mobile_otp");
        return code.isEmpty() ? null : code;
    }

    String linkOtp(String linkId) {
        JsonObject link = byField("links", "iOnlineUsrRegLst_id", linkId);
        if (link == null) return null;
        String code = str(link, "otp");
        return code.isEmpty() ? null : code;
    }

    // ---- small helpers for handlers ----

    /** Field as text, "" when missing or null. */
    public static String str(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Field as int, 0 when missing, null or not a number. */
    public static int num(JsonObject o, String key) {
        return toInt(str(o, key));
    }

    public static int toInt(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A shallow copy holding only the named fields (null when missing). */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) out.add(k, o != null && o.has(k) ? o.get(k).deepCopy() : com.google.gson.JsonNull.INSTANCE);
        return out;
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }

    public static JsonArray array(JsonObject... rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }

    /** A date sent as yyyy-MM-dd, dd-MM-yyyy or dd/MM/yyyy (time part ignored); null when empty or unreadable. */
    public static LocalDate date(String s) {
        if (s == null) return null;
        s = s.trim();
        if (s.length() >= 10) s = s.substring(0, 10);
        try {
            if (s.matches("\\d{4}-\\d{2}-\\d{2}")) return LocalDate.parse(s, YMD);
            if (s.matches("\\d{2}-\\d{2}-\\d{4}")) return LocalDate.parse(s, DMY);
            if (s.matches("\\d{2}/\\d{2}/\\d{4}")) return LocalDate.parse(s.replace('/', '-'), DMY);
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    public static String now() {
        return LocalDateTime.now().format(DMY_TIME);
    }

    /** "34 Years" from a dd-MM-yyyy birth date, "" when unknown. */
    public static String age(String dobDmy) {
        LocalDate dob = date(dobDmy);
        if (dob == null) return "";
        return java.time.Period.between(dob, LocalDate.now()).getYears() + " Years";
    }
}
