// A replacement for the app's REST server, for local runs and tests: JDK HttpServer + Gson, in-memory state seeded from stubs/server/seed.json.
package renlabex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens on 127.0.0.1 (port 3000 by default). Every host the app calls is sent here with its path
 * kept; a leading /api/v1/, /api/v3/ or /api/v4/ is stripped and the rest routed (see {@link Api}).
 * Tests: {@code ServerMain s = ServerMain.start(0)}, {@link #requests()}, {@link #expireAccessTokens()},
 * {@link #stop()}.
 */
public final class ServerMain {

    /** One request as it arrived: method, full path (with its /api/vN prefix), raw query, body text, headers. */
    public record Recorded(String method, String path, String query, String body, Map<String, String> headers) {
        public JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }
    }

    private static final Pattern PREFIX = Pattern.compile("^/api/v\\d+(/.*)?$");

    private final HttpServer http;
    private final Store store;
    private final Api api;
    private final List<Recorded> requests = Collections.synchronizedList(new ArrayList<>());

    private ServerMain(int port, Path seed) throws IOException {
        store = new Store(seed);
        api = new Api(store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        http.createContext("/", this::exchange);
        http.start();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3000;
        ServerMain s = start(port);
        System.out.println("Replacement server on " + s.baseUrl() + " (seed user " + s.store.seedUserEmail() + ")");
    }

    /** Starts a server with fresh state from the seed file; port 0 picks a free port. */
    public static ServerMain start(int port) {
        return start(port, defaultSeed());
    }

    public static ServerMain start(int port, Path seed) {
        try {
            return new ServerMain(port, seed);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the server on port " + port, e);
        }
    }

    /** stubs/server/seed.json, found from the working directory or one of its parents; -Dserver.seed overrides. */
    static Path defaultSeed() {
        String given = System.getProperty("server.seed");
        if (given != null) return Paths.get(given);
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path p = dir.resolve("stubs/server/seed.json");
            if (Files.exists(p)) return p;
        }
        throw new IllegalStateException("stubs/server/seed.json not found from " + Paths.get("").toAbsolutePath());
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** A copy of every request answered so far, oldest first. */
    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The recorded requests with this method whose path (prefix stripped) matches the regex. */
    public List<Recorded> requests(String method, String pathRegex) {
        List<Recorded> out = new ArrayList<>();
        for (Recorded r : requests()) {
            if (r.method().equals(method) && stripPrefix(r.path()).matches(pathRegex)) out.add(r);
        }
        return out;
    }

    private volatile boolean unavailable;

    /** While set, every request is recorded and answered 503 Service Unavailable, as in an outage. */
    public void setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
    }

    public void clearRequests() {
        requests.clear();
    }

    /** Makes this access token unknown (its refresh token stays valid), so the next call answers 401. */
    public void expireAccessToken(String accessToken) {
        synchronized (store) {
            store.tokens.remove(accessToken);
        }
    }

    /** Makes this access token and the refresh token handed out with it unknown, so a refresh is refused too. */
    public void expireSession(String accessToken) {
        synchronized (store) {
            store.tokens.remove(accessToken);
            store.refreshAccess.entrySet().removeIf(e -> {
                boolean match = accessToken.equals(e.getValue());
                if (match) store.refreshTokens.remove(e.getKey());
                return match;
            });
        }
    }

    /** Expires every access token handed out so far. */
    public void expireAccessTokens() {
        synchronized (store) {
            store.tokens.clear();
        }
    }

    /** The access tokens now valid, oldest first. */
    public List<String> accessTokens() {
        synchronized (store) {
            return new ArrayList<>(store.tokens.keySet());
        }
    }

    /** The server's state, for tests that check what a request changed (read it while no request runs). */
    public Store store() {
        return store;
    }

    static String stripPrefix(String path) {
        Matcher m = PREFIX.matcher(path);
        String rest = m.matches() ? (m.group(1) == null ? "/" : m.group(1)) : path;
        return rest.length() > 1 && rest.endsWith("/") ? rest.substring(1, rest.length() - 1) : rest.substring(1);
    }

    private void exchange(HttpExchange ex) throws IOException {
        Resp resp;
        Recorded recorded = null;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k, String.join(",", v)));
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            String ct = headers.getOrDefault("Content-Type", "");
            String text = ct.startsWith("multipart/") ? "<multipart " + body.length + " bytes>" : new String(body, StandardCharsets.UTF_8);
            recorded = new Recorded(ex.getRequestMethod(), path, query, text, Collections.unmodifiableMap(headers));
            String host = headers.getOrDefault("Host", "127.0.0.1:" + port());
            Req req = new Req(ex.getRequestMethod(), stripPrefix(URLDecoder.decode(path, StandardCharsets.UTF_8)),
                    parseQuery(query), body, ct, headers, "http://" + host);
            if (unavailable) throw new Fail(503, "service_unavailable", "the server is unavailable");
            synchronized (store) {
                resp = api.handle(req);
            }
        } catch (Fail f) {
            resp = Resp.json(f.status, f.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject o = new JsonObject();
            o.addProperty("error", "internal_error");
            o.addProperty("error_description", String.valueOf(e));
            resp = Resp.json(500, o);
        }
        // Recorded once answered, so a test that sees a request sees what it changed in the store.
        if (recorded != null) requests.add(recorded);
        resp.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (resp.body.length > 0) ex.getResponseHeaders().set("Content-Type", resp.contentType);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(resp.body);
        }
    }

    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return q;
    }

    /** An incoming request: path without its /api/vN/ prefix, decoded query, body, and the user once authorised. */
    static final class Req {
        final String method, path, contentType, base;
        final Map<String, List<String>> query;
        final byte[] raw;
        final Map<String, String> headers;
        final Map<String, String> params = new LinkedHashMap<>();
        String user;
        private JsonObject json;
        private Map<String, Part> parts;

        Req(String method, String path, Map<String, List<String>> query, byte[] raw, String contentType,
            Map<String, String> headers, String base) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.raw = raw;
            this.contentType = contentType;
            this.headers = headers;
            this.base = base;
        }

        String p(String name) {
            return params.get(name);
        }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> qs(String name) {
            List<String> out = new ArrayList<>();
            for (String v : query.getOrDefault(name, List.of())) if (!v.isEmpty()) out.addAll(Arrays.asList(v.split(",")));
            return out;
        }

        /** The body as JSON; form and multipart bodies become objects too ("user[name]" -> user.name). */
        JsonObject body() {
            if (json != null) return json;
            json = new JsonObject();
            if (contentType.startsWith("multipart/")) {
                parts().forEach((k, v) -> { if (v.fileName == null) put(json, k, v.text()); });
            } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(raw, StandardCharsets.UTF_8)).forEach((k, v) -> put(json, k, v.get(0)));
            } else if (raw.length > 0) {
                JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) json = e.getAsJsonObject();
            }
            return json;
        }

        /** body().get(wrapper) when the body wraps its fields in that object, else the body itself. */
        JsonObject in(String wrapper) {
            JsonObject b = body();
            return b.has(wrapper) && b.get(wrapper).isJsonObject() ? b.getAsJsonObject(wrapper) : b;
        }

        Map<String, Part> parts() {
            if (parts == null) parts = Multipart.parse(contentType, raw);
            return parts;
        }

        private static void put(JsonObject o, String key, String value) {
            int b = key.indexOf('[');
            if (b > 0 && key.endsWith("]")) {
                String outer = key.substring(0, b), inner = key.substring(b + 1, key.length() - 1);
                if (!o.has(outer) || !o.get(outer).isJsonObject()) o.add(outer, new JsonObject());
                o.getAsJsonObject(outer).addProperty(inner, value);
            } else {
                o.addProperty(key, value);
            }
        }
    }

    /** One part of a multipart/form-data body. */
    record Part(String name, String fileName, String contentType, byte[] data) {
        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** Parses multipart/form-data (the S3-style upload form and multipart PATCHes). */
    static final class Multipart {
        static Map<String, Part> parse(String contentType, byte[] body) {
            Map<String, Part> out = new LinkedHashMap<>();
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (!m.find()) return out;
            byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the boundary
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attr(head, "name"), file = attr(head, "filename");
                Matcher ct = Pattern.compile("(?im)^content-type:\\s*(.+)$").matcher(head);
                if (name != null) out.put(name, new Part(name, file, ct.find() ? ct.group(1).trim() : null, data));
                pos = next;
            }
            return out;
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    /** An answer: status, content type, bytes and extra headers. */
    static final class Resp {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Resp json(int status, JsonElement body) {
            return new Resp(status, "application/json; charset=utf-8", Store.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Resp empty(int status) {
            return new Resp(status, "application/json", new byte[0]);
        }

        static Resp html(String html) {
            return new Resp(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        Resp header(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }

    /** A failed request: status plus a JSON error body ({"error": ..., "error_description": ...}). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject body = new JsonObject();

        Fail(int status, String error, String description) {
            super(status + " " + error + ": " + description);
            this.status = status;
            body.addProperty("error", error);
            body.addProperty("error_description", description);
        }
    }
}
