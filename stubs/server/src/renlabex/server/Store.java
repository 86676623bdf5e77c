// In-memory state of the app's replacement server (stubs/server): records seeded from seed.json, plus tokens and uploads.
package renlabex.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A generic JSON store: named lists of records (JsonObject, each with a string "id") loaded from the
 * seed file, singleton settings (notification preferences, routine configuration), OAuth tokens and
 * uploaded bytes. Dates are held as strings in the app's first API format, always in UTC, so they
 * sort as text.
 */
public final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern TODAY = Pattern.compile("^today([+-]\\d+)?( (\\d\\d):(\\d\\d))?$");
    private static final SecureRandom RANDOM = new SecureRandom();

    final Map<String, List<JsonObject>> lists = new LinkedHashMap<>();
    final JsonObject seed;
    final ZoneId zone;
    /** access token -> user id; refresh token -> user id; delegated login code -> user id. */
    final Map<String, String> tokens = new LinkedHashMap<>(), refreshTokens = new HashMap<>(), codes = new HashMap<>();
    /** refresh token -> the access token handed out with it (revoked when the refresh token is used). */
    final Map<String, String> refreshAccess = new HashMap<>();
    /** device token -> device record (with user_id). */
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** medium id -> uploaded bytes. */
    final Map<String, byte[]> files = new HashMap<>();
    private long nextId = 5000;

    Store(Path seedFile) throws IOException {
        JsonObject raw = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        zone = ZoneId.of(raw.has("time_zone") ? raw.get("time_zone").getAsString() : "UTC");
        seed = resolveDates(raw).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement x : e.getValue().getAsJsonArray()) list.add(x.getAsJsonObject());
            lists.put(e.getKey(), list);
        }
    }

    // ---- records

    public List<JsonObject> list(String name) {
        return lists.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public JsonObject find(String name, String id) {
        if (id == null) return null;
        for (JsonObject o : list(name)) if (id.equals(str(o, "id"))) return o;
        return null;
    }

    /** The record, or a 404 answer. */
    JsonObject get(String name, String id) {
        JsonObject o = find(name, id);
        if (o == null) throw new ServerMain.Fail(404, "not_found", name + " " + id + " not found");
        return o;
    }

    List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(name)) if (test.test(o)) out.add(o);
        return out;
    }

    /** Adds the record with a new id and created/updated times. */
    JsonObject add(String name, JsonObject o) {
        if (!o.has("id")) o.addProperty("id", newId());
        String now = now();
        if (!o.has("created_at")) o.addProperty("created_at", now);
        if (!o.has("updated_at")) o.addProperty("updated_at", now);
        list(name).add(o);
        return o;
    }

    boolean remove(String name, String id) {
        return list(name).removeIf(o -> id.equals(str(o, "id")));
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    static String token() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String seedUserEmail() {
        return list("users").isEmpty() ? "?" : str(list("users").get(0), "email");
    }

    // ---- dates

    /** The app's first API date format (yyyy-MM-dd'T'HH:mm:ss.SSSZ) in UTC. */
    static String iso(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    static String now() {
        return iso(new Date());
    }

    /** Parses any of the app's API date forms (or a plain day, taken in the centre's zone); null when none fits. */
    Date parse(String s) {
        if (s == null || s.isEmpty()) return null;
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd"};
        for (String p : patterns) {
            SimpleDateFormat f = new SimpleDateFormat(p);
            f.setLenient(false);
            f.setTimeZone(p.equals("yyyy-MM-dd") ? TimeZone.getTimeZone(zone) : TimeZone.getTimeZone("UTC"));
            java.text.ParsePosition pos = new java.text.ParsePosition(0);
            Date d = f.parse(s, pos);
            if (d != null && pos.getIndex() == s.length()) return d;
        }
        return null;
    }

    /** Normalises an incoming date string to the stored form; null or unparseable gives now. */
    String isoOrNow(String s) {
        Date d = parse(s);
        return d == null ? now() : iso(d);
    }

    /** The calendar day (yyyy-MM-dd) of an instant in the centre's zone. */
    String day(String isoDate) {
        Date d = parse(isoDate);
        return d == null ? LocalDate.now(zone).toString() : d.toInstant().atZone(zone).toLocalDate().toString();
    }

    private JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey(), resolveDates(x.getValue())));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(resolveDates(x)));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TODAY.matcher(e.getAsString());
            if (m.matches()) {
                LocalDate d = LocalDate.now(zone).plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
                if (m.group(2) == null) return new JsonPrimitive(d.toString());
                LocalTime t = LocalTime.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)));
                return new JsonPrimitive(iso(Date.from(d.atTime(t).atZone(zone).toInstant())));
            }
        }
        return e;
    }

    // ---- small JSON helpers

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
    }

    static List<String> strs(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) if (!e.isJsonNull()) out.add(e.getAsString());
        }
        return out;
    }

    static JsonArray arr(Collection<?> values) {
        JsonArray a = new JsonArray();
        for (Object v : values) a.add(json(v));
        return a;
    }

    /** An object from key/value pairs; values may be JsonElement, String, Number, Boolean, Collection or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Collection<?> c) return arr(c);
        throw new IllegalArgumentException("not JSON: " + v);
    }

    static boolean same(String a, String b) {
        return Objects.equals(a, b);
    }
}
