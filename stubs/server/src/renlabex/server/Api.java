// Endpoints of the app's replacement server (stubs/server): routes by path and answers in the JSON shapes the app's entity classes read.
package renlabex.server;

import static renlabex.server.Store.arr;
import static renlabex.server.Store.bool;
import static renlabex.server.Store.obj;
import static renlabex.server.Store.same;
import static renlabex.server.Store.str;
import static renlabex.server.Store.strs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import renlabex.server.ServerMain.Fail;
import renlabex.server.ServerMain.Part;
import renlabex.server.ServerMain.Req;
import renlabex.server.ServerMain.Resp;

/**
 * Routing: the path with its /api/vN/ prefix stripped is matched against the table in {@link #routes()}
 * (first match wins, "{x}" matches one segment). Routes marked open need no bearer token: OAuth, device
 * revoke, the S3-style upload, media files and the planning page. Every other route answers 401 unless
 * it carries a token handed out by oauth/token.
 */
final class Api {
    private interface H {
        Object on(Req r);
    }

    private record Route(String method, String[] parts, boolean open, H h) {
    }

    private static final String UPLOAD_SECRET = "replacement-server-upload-secret";
    private static final int PAGE = 20;

    private final Store s;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> swatches = new HashMap<>();
    /** Of the request being answered (requests run one at a time). */
    private String base, me;

    Api(Store s) {
        this.s = s;
        for (JsonObject m : s.list("media")) {
            if (!m.has("token")) m.addProperty("token", Store.token());
            if (!m.has("created_at")) m.addProperty("created_at", Store.now());
        }
        for (JsonObject st : s.list("stories")) {
            String[] text = storyText(st.get("content"));
            if (!st.has("title")) st.addProperty("title", text[0]);
            if (!st.has("excerpt")) st.addProperty("excerpt", text[1]);
        }
        routes();
    }

    private void routes() {
        // OAuth and other routes without a bearer token
        open("POST", "oauth/token", this::token);
        open("POST", "oauth/pre_login", this::preLogin);
        open("POST", "oauth/revoke", this::revoke);
        open("GET", "oauth/authorize", this::authorizePage);
        open("GET", "users/sign_in", r -> Resp.html("<html><body><h1>Sign in with your password in the app</h1></body></html>"));
        open("GET", "users/sign_up", r -> Resp.html("<html><body><h1>No account uses this email yet</h1></body></html>"));
        open("DELETE", "devices/revoke", this::deviceRevoke);
        open("POST", "uploads", this::upload);
        open("GET", "files/{id}", this::file);
        open("GET", "family/planning_cycles/{file}", this::planPage);
        open("GET", "planning_cycle_redirect/{id}", r -> Resp.empty(302)
                .header("Location", base + "/api/v3/family/planning_cycles/" + r.p("id") + ".html"));
        // users and devices
        on("GET", "users/me", r -> obj("user", user(me), "meta", meta()));
        on("PATCH", "users/me", this::updateMe);
        on("GET", "users/me/notifications/preferences", r -> obj("preference", s.seed.get("notification_preferences")));
        on("PATCH", "users/me/notifications/preferences/{id}", this::updatePreference);
        on("POST", "devices", this::deviceRegister);
        on("POST", "devices/test", this::deviceTest);
        // centres
        on("GET", "centres", r -> obj("centres", arr(map(s.where("centres", c -> strs(c, "teacher_ids").contains(me)), c -> centre(c, false)))));
        on("GET", "centres/{id}", r -> obj("centre", centre(centreOf(r.p("id")), !"false".equals(r.q("with_teachers")))));
        on("GET", "centres/{id}/about", this::about);
        on("GET", "centres/{id}/children", r -> obj("children", arr(map(centreChildren(centreOf(r.p("id"))), c -> child(str(c, "id"))))));
        on("GET", "centres/{id}/classrooms", r -> obj("classrooms", arr(map(inCentre("classrooms", r), this::classroom))));
        on("GET", "centres/{id}/categories", r -> obj("categories", arr(map(inCentre("categories", r), this::category))));
        on("GET", "centres/{id}/learning_sets", r -> obj("learning_sets", arr(map(inCentre("learning_sets", r), this::learningItem))));
        on("GET", "centres/{id}/story_templates", r -> obj("story_templates", arr(map(inCentre("story_templates", r), this::template))));
        // stories
        on("GET", "centres/{id}/stories", this::stories);
        on("GET", "centres/{id}/classrooms/{classroom_id}/stories", this::stories);
        on("POST", "centres/{id}/education_stories", this::createStory);
        on("PATCH", "centres/{id}/education_stories/{story_id}", this::updateStory);
        on("DELETE", "centres/{id}/education_stories/{story_id}", this::deleteStory);
        on("POST", "centres/{id}/education_stories/{story_id}/submit", this::submitStory);
        on("POST", "centres/{id}/education_stories/{story_id}/publish", this::publishStory);
        on("PATCH", "centres/{id}/education_stories/{story_id}/update_shared_with", this::shareStory);
        on("PATCH", "centres/{id}/education_stories/{story_id}/update_editor", this::storyEditor);
        on("POST", "story_templates/{id}/create_story", this::storyFromTemplate);
        on("GET", "stories/drafts", this::drafts);
        on("GET", "stories/pending", this::pending);
        on("GET", "stories/{id}", this::showStory);
        on("GET", "stories/{id}/activity", this::storyActivity);
        on("GET", "stories/{id}/comments", r -> page(r, comments("story_comments", "story_id", story(r.p("id"))), "comments", 10, this::comment));
        on("POST", "stories/{id}/comments", this::commentStory);
        on("DELETE", "stories/{id}/comments/{comment_id}", this::deleteStoryComment);
        on("GET", "stories/{id}/likes/users", r -> obj("users", arr(map(strs(story(r.p("id")), "liked_by"), this::user))));
        on("GET", "stories/{id}/viewers", r -> obj("users", arr(map(strs(story(r.p("id")), "viewer_ids"), this::user))));
        on("GET", "education_draft_story_contributees", this::contributees);
        on("GET", "activity", this::educationActivity);
        on("GET", "education/activity", this::educationActivity);
        // notes
        on("GET", "centres/{id}/notes", r -> notes(r, centreOf(r.p("id")), null));
        on("GET", "centres/{id}/classrooms/{classroom_id}/notes", r -> notes(r, centreOf(r.p("id")), classroomOf(r)));
        on("GET", "children/{id}/notes", r -> notes(r, null, List.of(str(childOf(r.p("id")), "id"))));
        on("POST", "notes", this::createNote);
        on("GET", "notes/{id}", r -> obj("note", note(noteOf(r.p("id")))));
        on("PATCH", "notes/{id}", this::updateNote);
        on("DELETE", "notes/{id}", this::deleteNote);
        on("GET", "notes/{id}/comments", r -> page(r, comments("note_comments", "note_id", noteOf(r.p("id"))), "comments", 10, this::comment));
        on("POST", "notes/{id}/comments", this::commentNote);
        on("DELETE", "comments/{comment_id}", this::deleteComment);
        // moments
        on("GET", "centres/{id}/moments", r -> moments(r, centreOf(r.p("id")), null));
        on("GET", "centres/{id}/classrooms/{classroom_id}/moments", r -> moments(r, centreOf(r.p("id")), classroomOf(r)));
        on("GET", "children/{id}/moments", r -> moments(r, null, List.of(str(childOf(r.p("id")), "id"))));
        on("GET", "moments/{id}", r -> obj("moment", moment(momentOf(r.p("id")))));
        on("POST", "moments/{id}/reactions", this::react);
        on("DELETE", "moments/{id}/reactions/{reaction_id}", this::deleteReaction);
        on("POST", "moments/{id}/likes", this::like);
        on("GET", "moments/{id}/likes/users", r -> obj("users", arr(map(strs(likeable(r.p("id")), "liked_by"), this::user))));
        // planning cycles
        on("GET", "centres/{id}/planning_cycles", r -> plans(r, centreOf(r.p("id")), p -> true));
        on("GET", "centres/{id}/classrooms/{classroom_id}/planning_cycles",
                r -> plans(r, centreOf(r.p("id")), p -> strs(p, "classroom_ids").contains(str(classroomOf(r), "id"))));
        on("GET", "centres/{id}/children/{child_id}/planning_cycles",
                r -> plans(r, centreOf(r.p("id")), p -> strs(p, "child_ids").contains(str(childOf(r.p("child_id")), "id"))));
        // routines
        on("GET", "centres/{id}/daily_routines", this::centreRoutines);
        on("GET", "centres/{id}/daily_routines/configuration", r -> obj("routines", centreOf(r.p("id")) == null ? null : s.seed.get("routine_configuration")));
        on("GET", "centres/{id}/daily_routines/collections_configuration", r -> centreOf(r.p("id")) == null ? null : s.seed.get("routine_collections"));
        on("POST", "centres/{id}/daily_routine/events/bulk_create", this::bulkCreate);
        on("PATCH", "daily_routine_events/{id}", this::updateEvent);
        on("DELETE", "daily_routine_events/{id}", this::deleteEvent);
        on("GET", "children/{id}/daily_routines", this::childRoutines);
        // channels
        on("GET", "channels", this::channels);
        on("POST", "channels", this::createChannel);
        on("GET", "channels/recipients", this::recipients);
        on("GET", "channels/{id}", r -> obj("channel", channel(channelOf(r.p("id")), intQ(r, "channel_items_limit", 10))));
        on("GET", "channels/{id}/items", this::channelItems);
        on("POST", "channels/{id}/items", this::createItem);
        on("GET", "channels/{id}/grouped_users", this::groupedUsers);
        on("GET", "channels/{id}/items/{item_id}", r -> obj("item", item(itemOf(r), intQ(r, "count", 5))));
        on("PATCH", "channels/{id}/items/{item_id}", this::updateItem);
        on("DELETE", "channels/{id}/items/{item_id}", this::deleteItem);
        on("GET", "channels/{id}/items/{item_id}/comments", this::itemComments);
        on("POST", "channels/{id}/items/{item_id}/comments", this::commentItem);
        on("DELETE", "channels/{id}/items/{item_id}/comments/{comment_id}", this::deleteItemComment);
        // notifications, media, kiosk
        on("GET", "notifications", this::notifications);
        on("GET", "notifications/{id}", this::notification);
        on("POST", "media", this::createMedium);
        on("GET", "media/{token}/{id}/resolve", this::resolveMedium);
        on("POST", "organisation/centres/{id}/kiosk_lookup", this::kioskLookup);
        on("GET", "organisation/centres/{id}/kiosk/{user_id}/children", this::kioskChildren);
    }

    private void on(String method, String path, H h) {
        routes.add(new Route(method, path.split("/"), false, h));
    }

    private void open(String method, String path, H h) {
        routes.add(new Route(method, path.split("/"), true, h));
    }

    Resp handle(Req r) {
        base = r.base;
        me = null;
        String[] segs = r.path.split("/");
        boolean known = false;
        for (Route rt : routes) {
            if (!match(rt.parts, segs, r)) continue;
            known = true;
            if (!rt.method.equals(r.method)) continue;
            if (!rt.open) authorise(r);
            Object out = rt.h.on(r);
            if (out instanceof Resp x) return x;
            return out == null ? Resp.empty(204) : Resp.json(r.method.equals("POST") ? 201 : 200, (JsonElement) out);
        }
        throw known ? new Fail(405, "method_not_allowed", r.method + " " + r.path) : new Fail(404, "not_found", "no route for " + r.method + " " + r.path);
    }

    private static boolean match(String[] parts, String[] segs, Req r) {
        r.params.clear();
        if (parts.length != segs.length) return false;
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].startsWith("{")) r.params.put(parts[i].substring(1, parts[i].length() - 1), segs[i]);
            else if (!parts[i].equals(segs[i])) return false;
        }
        return true;
    }

    private void authorise(Req r) {
        String h = r.headers.getOrDefault("Authorization", "");
        String[] p = h.trim().split("\\s+");
        String uid = p.length == 2 && p[0].equalsIgnoreCase("bearer") ? s.tokens.get(p[1]) : null;
        if (uid == null || s.find("users", uid) == null) {
            Fail f = new Fail(401, "invalid_token", h.isEmpty() ? "No access token was given" : "The access token is invalid or expired");
            throw f;
        }
        r.user = me = uid;
    }

    // ================================================================ OAuth

    private Object token(Req r) {
        JsonObject b = r.body();
        String grant = str(b, "grant_type");
        String uid;
        if ("password".equals(grant)) {
            String email = str(b, "username") != null ? str(b, "username") : str(b, "email");
            JsonObject u = userByEmail(email);
            if (email == null || str(b, "password") == null) throw new Fail(400, "invalid_request", "username and password are required");
            if (u == null || str(u, "password") == null || !str(u, "password").equals(str(b, "password"))) throw invalidGrant();
            uid = str(u, "id");
        } else if ("refresh_token".equals(grant)) {
            String old = String.valueOf(str(b, "refresh_token"));
            uid = s.refreshTokens.remove(old);
            if (uid == null) throw invalidGrant();
            s.tokens.remove(s.refreshAccess.remove(old));
        } else if ("authorization_code".equals(grant)) {
            uid = s.codes.remove(String.valueOf(str(b, "code")));
            if (uid == null) throw invalidGrant();
        } else {
            throw new Fail(400, "unsupported_grant_type", "The authorization grant type is not supported: " + grant);
        }
        String access = Store.token(), refresh = Store.token();
        s.tokens.put(access, uid);
        s.refreshTokens.put(refresh, uid);
        s.refreshAccess.put(refresh, access);
        return Resp.json(200, obj("access_token", access, "token_type", "Bearer", "expires_in", 7200, "refresh_token", refresh,
                "scope", "public", "created_at", System.currentTimeMillis() / 1000));
    }

    private static Fail invalidGrant() {
        return new Fail(401, "invalid_grant", "The provided authorization grant is invalid, expired, revoked, does not match"
                + " the redirection URI used in the authorization request, or was issued to another client.");
    }

    /** A password account answers a sign_in (or, unknown, sign_up) page; a delegated one a code and another page. */
    private Object preLogin(Req r) {
        String email = str(r.body(), "email");
        JsonObject u = userByEmail(email);
        String code = Store.token();
        String enc = java.net.URLEncoder.encode(String.valueOf(email), StandardCharsets.UTF_8);
        String url;
        if (u != null && bool(u, "delegated")) {
            s.codes.put(code, str(u, "id"));
            url = base + "/oauth/authorize?code=" + code;
        } else {
            url = base + (u == null ? "/users/sign_up?email=" : "/users/sign_in?email=") + enc;
        }
        return Resp.json(200, obj("code", code, "redirect_url", url));
    }

    private Object authorizePage(Req r) {
        String uid = s.codes.get(String.valueOf(r.q("code")));
        if (uid == null) throw new Fail(400, "invalid_request", "unknown code");
        return Resp.html("<html><body><h1>Signed in as " + esc(displayName(s.find("users", uid)))
                + "</h1><p>Return to the app to finish signing in.</p></body></html>");
    }

    private Object revoke(Req r) {
        String t = String.valueOf(str(r.body(), "token"));
        s.tokens.remove(t);
        if (s.refreshTokens.remove(t) != null) s.tokens.remove(s.refreshAccess.remove(t));
        return Resp.json(200, new JsonObject());
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : s.list("users")) if (email != null && email.trim().equalsIgnoreCase(str(u, "email"))) return u;
        return null;
    }

    // ================================================================ users, preferences, devices

    private Object updateMe(Req r) {
        JsonObject u = s.get("users", me), b = r.in("user");
        if (b.has("password") || b.has("current_password")) {
            if (!same(str(b, "current_password"), str(u, "password"))) throw new Fail(422, "invalid_current_password", "Current password is invalid");
            String pw = str(b, "password");
            if (pw == null || pw.length() < 6) throw new Fail(422, "invalid_password", "Password is too short (minimum is 6 characters)");
            if (b.has("confirm_password") && !pw.equals(str(b, "confirm_password")) || b.has("password_confirmation") && !pw.equals(str(b, "password_confirmation"))) {
                throw new Fail(422, "invalid_password", "Password confirmation doesn't match Password");
            }
            u.addProperty("password", pw);
        }
        String email = str(b, "email");
        if (email != null && !email.equalsIgnoreCase(str(u, "email"))) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(422, "invalid_email", "Email is invalid");
            if (userByEmail(email) != null) throw new Fail(422, "invalid_email", "Email has already been taken");
            u.addProperty("email", email);
        }
        for (String k : List.of("first_name", "last_name")) {
            if (str(b, k) != null) {
                if (str(b, k).isBlank()) throw new Fail(422, "invalid_" + k, k + " can't be blank");
                u.addProperty(k, str(b, k).trim());
            }
        }
        u.addProperty("updated_at", Store.now());
        return obj("user", user(me), "meta", meta());
    }

    private Object updatePreference(Req r) {
        JsonObject pref = null;
        for (String group : List.of("pushes", "emails")) {
            for (JsonElement e : s.seed.getAsJsonObject("notification_preferences").getAsJsonArray(group)) {
                if (same(str(e.getAsJsonObject(), "id"), r.p("id"))) pref = e.getAsJsonObject();
            }
        }
        if (pref == null) throw new Fail(404, "not_found", "preference " + r.p("id"));
        JsonObject b = r.in("preference");
        JsonElement v = b.has("value") ? b.get("value") : b.has("boolean") ? b.get("boolean") : b.get("single_select");
        if (v != null && v.isJsonObject()) v = v.getAsJsonObject().get("value");
        if (v == null || !v.isJsonPrimitive()) throw new Fail(422, "invalid_value", "a value is required");
        if ("boolean".equals(str(pref, "type"))) {
            pref.getAsJsonObject("boolean").addProperty("value", v.getAsBoolean());
        } else {
            JsonObject sel = pref.getAsJsonObject("single_select");
            boolean known = false;
            for (JsonElement o : sel.getAsJsonArray("options")) known |= same(str(o.getAsJsonObject(), "value"), v.getAsString());
            if (!known) throw new Fail(422, "invalid_value", "unknown option " + v.getAsString());
            sel.addProperty("value", v.getAsString());
        }
        return null;
    }

    private Object deviceRegister(Req r) {
        JsonObject d = r.in("device").deepCopy();
        if (str(d, "token") == null) throw new Fail(422, "invalid_device", "token is required");
        d.addProperty("user_id", me);
        s.devices.put(str(d, "token"), d);
        return null;
    }

    private Object deviceTest(Req r) {
        boolean any = s.devices.values().stream().anyMatch(d -> same(str(d, "user_id"), me));
        if (!any) throw new Fail(422, "no_device", "No device is registered for this user");
        return null;
    }

    private Object deviceRevoke(Req r) {
        String t = r.q("device[device_token]");
        if (t == null) t = str(r.in("device"), "token");
        if (t == null || s.devices.remove(t) == null) throw new Fail(404, "not_found", "device " + t);
        return null;
    }

    // ================================================================ centres

    private JsonObject centreOf(String id) {
        JsonObject c = s.get("centres", id);
        if (!strs(c, "teacher_ids").contains(me)) throw new Fail(403, "forbidden", "not an educator of centre " + id);
        return c;
    }

    private JsonObject classroomOf(Req r) {
        JsonObject c = s.get("classrooms", r.p("classroom_id"));
        if (!same(str(c, "centre_id"), r.p("id"))) throw new Fail(404, "not_found", "classroom " + r.p("classroom_id"));
        return c;
    }

    private JsonObject childOf(String id) {
        JsonObject c = s.get("children", id);
        if (myCentres().stream().noneMatch(x -> strs(c, "centre_ids").contains(str(x, "id")))) throw new Fail(403, "forbidden", "child " + id);
        return c;
    }

    private List<JsonObject> myCentres() {
        return s.where("centres", c -> strs(c, "teacher_ids").contains(me));
    }

    private List<JsonObject> centreChildren(JsonObject c) {
        List<JsonObject> out = s.where("children", x -> strs(x, "centre_ids").contains(str(c, "id")));
        out.sort(Comparator.comparing(Api::childName));
        return out;
    }

    private List<JsonObject> inCentre(String list, Req r) {
        String id = str(centreOf(r.p("id")), "id");
        return s.where(list, x -> same(str(x, "centre_id"), id));
    }

    private boolean canPublish(String centreId) {
        JsonObject c = s.find("centres", centreId);
        return c != null && strs(c, "teacher_ids").contains(me) && c.getAsJsonObject("permissions").getAsJsonObject("story").get("publish").getAsBoolean();
    }

    private Object about(Req r) {
        JsonObject c = centreOf(r.p("id"));
        return obj("centre", obj("id", str(c, "id"), "name", str(c, "name"), "profile_medium", medium(str(c, "profile_medium_id")),
                "media", arr(map(strs(c, "media_ids"), this::medium)), "contact_number", str(c, "contact_number"),
                "contact_address", str(c, "contact_address"), "email_address", str(c, "email_address"), "website", str(c, "website"),
                "about", str(c, "about"), "tzdb_time_zone", s.zone.getId()));
    }

    // ================================================================ stories

    private JsonObject story(String id) {
        JsonObject st = s.get("stories", id);
        centreOf(str(st, "centre_id"));
        boolean draft = "draft".equals(str(st, "status"));
        if (draft && !same(str(st, "user_id"), me) && !strs(st, "shared_with").contains(me)) throw new Fail(404, "not_found", "stories " + id);
        return st;
    }

    private JsonObject storyIn(Req r) {
        JsonObject st = story(r.p("story_id"));
        if (!same(str(st, "centre_id"), r.p("id"))) throw new Fail(404, "not_found", "stories " + r.p("story_id"));
        return st;
    }

    private void mayEdit(JsonObject st) {
        if (!same(str(st, "user_id"), me) && !strs(st, "shared_with").contains(me) && !canPublish(str(st, "centre_id"))) {
            throw new Fail(403, "forbidden", "cannot change story " + str(st, "id"));
        }
    }

    private Object stories(Req r) {
        JsonObject c = centreOf(r.p("id"));
        List<String> only = r.qs("child_ids[]");
        List<String> room = r.p("classroom_id") == null ? null : strs(classroomOf(r), "child_ids");
        List<JsonObject> list = s.where("stories", st -> same(str(st, "centre_id"), str(c, "id")) && "published".equals(str(st, "status"))
                && (only.isEmpty() || anyIn(strs(st, "child_ids"), only)) && (room == null || anyIn(strs(st, "child_ids"), room)));
        return page(r, newest(list, "date"), "stories", PAGE, this::story);
    }

    private Object drafts(Req r) {
        boolean shared = "true".equals(r.q("shared_with_me"));
        List<JsonObject> list = s.where("stories", st -> "draft".equals(str(st, "status"))
                && (shared ? strs(st, "shared_with").contains(me) : same(str(st, "user_id"), me)));
        return page(r, newest(list, "updated_at"), "stories", PAGE, this::story);
    }

    private Object pending(Req r) {
        List<JsonObject> list = s.where("stories", st -> "pending_approval".equals(str(st, "status"))
                && (canPublish(str(st, "centre_id")) || same(str(st, "user_id"), me)));
        return page(r, newest(list, "updated_at"), "stories", PAGE, this::story);
    }

    private Object showStory(Req r) {
        JsonObject st = story(r.p("id"));
        if ("published".equals(str(st, "status")) && !same(str(st, "user_id"), me) && !strs(st, "viewer_ids").contains(me)) {
            st.getAsJsonArray("viewer_ids").add(me);
        }
        return obj("story", story(st, intQ(r, "comments_count", 10)));
    }

    private Object createStory(Req r) {
        JsonObject c = centreOf(r.p("id"));
        JsonObject st = obj("centre_id", str(c, "id"), "user_id", me, "status", "draft", "child_ids", new JsonArray(), "learning_tag_ids", new JsonArray(),
                "medium_ids", new JsonArray(), "content", emptyRoot(), "date", Store.now(), "liked_by", new JsonArray(), "viewer_ids", new JsonArray(),
                "shared_with", new JsonArray(), "activity", new JsonArray());
        applyStory(st, r.in("story"));
        s.add("stories", st);
        log(st, "created");
        return obj("story", story(st, 10));
    }

    private Object updateStory(Req r) {
        JsonObject st = storyIn(r);
        mayEdit(st);
        applyStory(st, r.in("story"));
        touch(st);
        log(st, "edited");
        return obj("story", story(st, 10));
    }

    private void applyStory(JsonObject st, JsonObject b) {
        String centre = str(st, "centre_id");
        if (b.has("content") && b.get("content").isJsonObject()) st.add("content", b.get("content"));
        List<String> kids = ids(b, "child_ids", "children");
        if (kids != null) {
            for (String k : kids) {
                JsonObject ch = s.find("children", k);
                if (ch == null || !strs(ch, "centre_ids").contains(centre)) throw new Fail(422, "invalid_child", "child " + k + " is not in this centre");
            }
            st.add("child_ids", arr(kids));
        }
        List<String> tags = ids(b, "valvo_lia_ids", "learning_tag_ids", "learning_tags");
        if (tags != null) {
            for (String t : tags) if (tag(t) == null) throw new Fail(422, "invalid_learning_tag", "learning tag " + t);
            st.add("learning_tag_ids", arr(tags));
        }
        List<String> media = ids(b, "medium_ids", "media_item_keys");
        if (media == null) media = mediaKeys(st.get("content"), new ArrayList<>());
        for (String m : media) if (s.find("media", m) == null) throw new Fail(422, "invalid_medium", "medium " + m);
        st.add("medium_ids", arr(media));
        String date = str(b, "date");
        // a plain day stays a day, which the app reads back as midnight in its own zone
        if (date != null) st.addProperty("date", date.matches("\\d{4}-\\d{2}-\\d{2}") ? date : s.isoOrNow(date));
        String[] text = storyText(st.get("content"));
        st.addProperty("title", text[0]);
        st.addProperty("excerpt", text[1]);
    }

    private Object deleteStory(Req r) {
        JsonObject st = storyIn(r);
        mayEdit(st);
        s.remove("stories", str(st, "id"));
        s.list("story_comments").removeIf(c -> same(str(c, "story_id"), str(st, "id")));
        return null;
    }

    private Object submitStory(Req r) {
        JsonObject st = storyIn(r);
        mayEdit(st);
        if (!"draft".equals(str(st, "status"))) throw new Fail(422, "invalid_status", "only a draft can be submitted");
        st.addProperty("status", "pending_approval");
        touch(st);
        log(st, "submitted");
        return obj("story", story(st, 10));
    }

    private Object publishStory(Req r) {
        JsonObject st = storyIn(r);
        if (!canPublish(str(st, "centre_id"))) throw new Fail(403, "forbidden", "cannot publish in this centre");
        if ("published".equals(str(st, "status"))) throw new Fail(422, "invalid_status", "already published");
        st.addProperty("status", "published");
        st.addProperty("published_at", Store.now());
        touch(st);
        log(st, "published");
        return obj("story", story(st, 10));
    }

    private Object shareStory(Req r) {
        JsonObject st = storyIn(r);
        mayEdit(st);
        List<String> ids = ids(r.in("story"), "teacher_ids", "user_ids");
        if (ids == null) throw new Fail(422, "invalid_request", "teacher_ids is required");
        List<String> teachers = strs(s.get("centres", str(st, "centre_id")), "teacher_ids");
        for (String t : ids) if (!teachers.contains(t)) throw new Fail(422, "invalid_teacher", "teacher " + t + " is not in this centre");
        st.add("shared_with", arr(new LinkedHashSet<>(ids)));
        touch(st);
        log(st, "shared");
        return obj("story", story(st, 10));
    }

    private Object storyEditor(Req r) {
        JsonObject st = storyIn(r);
        mayEdit(st);
        String t = null;
        for (JsonObject b : List.of(r.body(), r.in("story"), r.in("editor"))) {
            for (String k : List.of("teacher_id", "editor_id", "author_id", "user_id", "id")) if (t == null) t = str(b, k);
        }
        if (t == null || !strs(s.get("centres", str(st, "centre_id")), "teacher_ids").contains(t)) throw new Fail(422, "invalid_teacher", "teacher " + t);
        st.addProperty("user_id", t);
        touch(st);
        log(st, "changed the author of");
        return obj("story", story(st, 10));
    }

    private Object storyFromTemplate(Req r) {
        JsonObject t = s.get("story_templates", r.p("id"));
        JsonObject c = centreOf(r.q("centre_id") != null ? r.q("centre_id") : str(t, "centre_id"));
        String type = str(t, "template_type");
        if (!bool(t, "is_active") || !("centre_template".equals(type) || "network_template".equals(type))) {
            throw new Fail(422, "invalid_template", "this template cannot create stories");
        }
        JsonObject st = obj("centre_id", str(c, "id"), "user_id", me, "status", "draft", "child_ids", new JsonArray(), "learning_tag_ids", new JsonArray(),
                "medium_ids", new JsonArray(), "content", t.get("content").deepCopy(), "date", Store.now(), "liked_by", new JsonArray(),
                "viewer_ids", new JsonArray(), "shared_with", new JsonArray(), "activity", new JsonArray(), "template_id", str(t, "id"));
        applyStory(st, new JsonObject());
        s.add("stories", st);
        log(st, "created");
        return obj("story", story(st, 10));
    }

    private Object commentStory(Req r) {
        JsonObject st = story(r.p("id"));
        JsonObject c = newComment(r, "story_id", str(st, "id"));
        s.add("story_comments", c);
        log(st, "commented on");
        return obj("comment", comment(c));
    }

    private Object deleteStoryComment(Req r) {
        JsonObject st = story(r.p("id"));
        JsonObject c = s.get("story_comments", r.p("comment_id"));
        if (!same(str(c, "story_id"), str(st, "id"))) throw new Fail(404, "not_found", "comment " + r.p("comment_id"));
        if (!same(str(c, "user_id"), me) && !same(str(st, "user_id"), me) && !canPublish(str(st, "centre_id"))) throw new Fail(403, "forbidden", "not your comment");
        s.remove("story_comments", str(c, "id"));
        return null;
    }

    private Object storyActivity(Req r) {
        JsonObject st = story(r.p("id"));
        JsonArray details = new JsonArray();
        for (JsonElement e : st.has("activity") ? st.getAsJsonArray("activity") : new JsonArray()) {
            JsonObject a = e.getAsJsonObject();
            JsonObject u = s.find("users", str(a, "user_id"));
            details.add(obj("id", str(a, "id"), "action", str(a, "action"), "user_id", str(a, "user_id"), "display_name", displayName(u),
                    "avatar_url", url(str(u, "profile_medium_id")), "title", displayName(u) + " " + str(a, "action") + " this story",
                    "content", new JsonArray(), "created_at", str(a, "created_at"), "title_bold", false));
        }
        JsonArray summary = new JsonArray();
        summary.add(summary("views", strs(st, "viewer_ids"), "view"));
        summary.add(summary("likes", strs(st, "liked_by"), "like"));
        return obj("activity", obj("summary", summary, "details", details));
    }

    private JsonObject summary(String id, List<String> users, String noun) {
        JsonObject first = users.isEmpty() ? s.find("users", me) : s.find("users", users.get(0));
        return obj("id", id, "title", users.size() + " " + noun + (users.size() == 1 ? "" : "s"), "content", arr(map(users, u -> displayName(s.find("users", u)))),
                "avatar_url", url(str(first, "profile_medium_id")), "title_bold", true);
    }

    private void log(JsonObject st, String action) {
        if (!st.has("activity")) st.add("activity", new JsonArray());
        st.getAsJsonArray("activity").add(obj("id", s.newId(), "action", action, "user_id", me, "created_at", Store.now()));
    }

    private Object contributees(Req r) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject c : myCentres()) ids.addAll(strs(c, "teacher_ids"));
        ids.remove(me);
        return obj("users", arr(map(new ArrayList<>(ids), id -> {
            JsonObject u = s.find("users", id);
            return obj("id", id, "renlabex_id", str(u, "renlabex_id"), "display_name", displayName(u), "first_name", str(u, "first_name"), "last_name", str(u, "last_name"));
        })));
    }

    /** The family activity feed: published stories of the given children, as moments, newest first, after before_id. */
    private Object educationActivity(Req r) {
        List<String> only = r.qs("child_ids[]");
        Set<String> centres = new LinkedHashSet<>(map(myCentres(), c -> str(c, "id")));
        List<JsonObject> list = newest(s.where("stories", st -> "published".equals(str(st, "status")) && centres.contains(str(st, "centre_id"))
                && (only.isEmpty() || anyIn(strs(st, "child_ids"), only))), "date");
        String before = r.q("before_id");
        int from = 0;
        for (int i = 0; before != null && i < list.size(); i++) if (same(str(list.get(i), "id"), before)) from = i + 1;
        int count = intQ(r, "count", PAGE);
        JsonArray out = new JsonArray();
        for (JsonObject st : list.subList(from, Math.min(list.size(), from + count))) {
            JsonObject m = story(st, 0);
            List<String> media = strs(st, "medium_ids");
            out.add(obj("id", str(st, "id"), "title", str(st, "title"), "user", m.get("user"), "children", m.get("children"),
                    "media", arr(map(media.subList(0, Math.min(media.size(), intQ(r, "media_count", 5))), this::medium)), "media_count", media.size(),
                    "likes_count", m.get("likes_count"), "likes", m.get("likes"), "comments_count", m.get("comments_count"), "reactions_count", 0,
                    "content", str(st, "excerpt"), "display_subtitle", m.get("display_subtitle"), "date", str(st, "date"),
                    "created_at", str(st, "created_at"), "updated_at", str(st, "updated_at"), "reactions", new JsonArray(),
                    "permissions", momentPermissions(false)));
        }
        return obj("activity", out, "meta", obj("notification_date", Store.now()));
    }

    // ================================================================ notes

    private JsonObject noteOf(String id) {
        JsonObject n = s.get("notes", id);
        centreOf(str(n, "centre_id"));
        return n;
    }

    private Object notes(Req r, JsonObject centre, Object children) {
        List<String> kids = children instanceof JsonObject room ? strs(room, "child_ids") : children instanceof List<?> l ? map(l, String::valueOf) : null;
        Set<String> centres = new LinkedHashSet<>(map(myCentres(), c -> str(c, "id")));
        List<JsonObject> list = s.where("notes", n -> centres.contains(str(n, "centre_id")) && (centre == null || same(str(n, "centre_id"), str(centre, "id")))
                && (kids == null || kids.contains(str(n, "child_id"))));
        return page(r, newest(list, "created_at"), "notes", PAGE, this::note);
    }

    private Object createNote(Req r) {
        JsonObject b = r.in("note");
        JsonObject child = childOf(String.valueOf(str(b, "child_id")));
        String centre = str(b, "centre_id") != null ? str(b, "centre_id") : strs(child, "centre_ids").get(0);
        centreOf(centre);
        if (str(b, "content") == null || str(b, "content").isBlank()) throw new Fail(422, "invalid_content", "content can't be blank");
        JsonObject n = obj("centre_id", centre, "user_id", me, "child_id", str(child, "id"), "medium_ids", new JsonArray(), "linked_posts", new JsonArray());
        applyNote(n, b);
        s.add("notes", n);
        return obj("note", note(n));
    }

    private Object updateNote(Req r) {
        JsonObject n = noteOf(r.p("id"));
        if (!same(str(n, "user_id"), me)) throw new Fail(403, "forbidden", "not your note");
        JsonObject b = r.in("note");
        if (str(b, "child_id") != null) n.addProperty("child_id", str(childOf(str(b, "child_id")), "id"));
        applyNote(n, b);
        touch(n);
        return obj("note", note(n));
    }

    private void applyNote(JsonObject n, JsonObject b) {
        if (str(b, "content") != null) n.addProperty("content", str(b, "content"));
        if (b.has("category_id")) {
            String cat = str(b, "category_id");
            if (cat != null && s.find("categories", cat) == null) throw new Fail(422, "invalid_category", "category " + cat);
            n.addProperty("category_id", cat);
        }
        List<String> media = ids(b, "medium_ids");
        if (media != null) {
            for (String m : media) if (s.find("media", m) == null) throw new Fail(422, "invalid_medium", "medium " + m);
            n.add("medium_ids", arr(media));
        }
        if (b.has("linked_posts") && b.get("linked_posts").isJsonArray()) {
            JsonArray links = new JsonArray();
            for (JsonElement e : b.getAsJsonArray("linked_posts")) {
                JsonObject l = e.getAsJsonObject();
                String id = str(l, "id");
                String type = l.has("type") && l.get("type").isJsonPrimitive() ? str(l, "type") : s.find("stories", id) != null ? "story" : "note";
                if (s.find("story".equals(type) ? "stories" : "notes", id) == null) throw new Fail(422, "invalid_linked_post", type + " " + id);
                links.add(obj("id", id, "type", type));
            }
            n.add("linked_posts", links);
        }
    }

    private Object deleteNote(Req r) {
        JsonObject n = noteOf(r.p("id"));
        if (!same(str(n, "user_id"), me)) throw new Fail(403, "forbidden", "not your note");
        s.remove("notes", str(n, "id"));
        s.list("note_comments").removeIf(c -> same(str(c, "note_id"), str(n, "id")));
        return null;
    }

    private Object commentNote(Req r) {
        JsonObject n = noteOf(r.p("id"));
        JsonObject c = newComment(r, "note_id", str(n, "id"));
        s.add("note_comments", c);
        return obj("comment", comment(c));
    }

    /** comments/{id}: a note comment (or story comment) of the caller, or one on the caller's note. */
    private Object deleteComment(Req r) {
        String id = r.p("comment_id");
        JsonObject c = s.find("note_comments", id);
        String list = "note_comments";
        JsonObject owner = c == null ? null : s.find("notes", str(c, "note_id"));
        if (c == null && (c = s.find("story_comments", id)) != null) {
            list = "story_comments";
            owner = s.find("stories", str(c, "story_id"));
        }
        if (c == null) throw new Fail(404, "not_found", "comment " + id);
        if (!same(str(c, "user_id"), me) && !(owner != null && same(str(owner, "user_id"), me))) throw new Fail(403, "forbidden", "not your comment");
        s.remove(list, id);
        return null;
    }

    private JsonObject newComment(Req r, String key, String parent) {
        JsonObject b = r.in("comment");
        String msg = str(b, "message") != null ? str(b, "message") : str(b, "text");
        List<String> media = ids(b, "medium_ids");
        if ((msg == null || msg.isBlank()) && (media == null || media.isEmpty())) throw new Fail(422, "invalid_comment", "a comment needs a message or media");
        return obj(key, parent, "user_id", me, "message", msg, "medium_ids", media == null ? List.of() : media);
    }

    private List<JsonObject> comments(String list, String key, JsonObject parent) {
        List<JsonObject> out = s.where(list, c -> same(str(c, key), str(parent, "id")));
        out.sort(Comparator.comparing(c -> str(c, "created_at")));
        return out;
    }

    // ================================================================ moments and likes

    private JsonObject momentOf(String id) {
        JsonObject m = s.get("moments", id);
        centreOf(str(m, "centre_id"));
        return m;
    }

    private Object moments(Req r, JsonObject centre, Object children) {
        List<String> kids = children instanceof JsonObject room ? strs(room, "child_ids") : children instanceof List<?> l ? map(l, String::valueOf) : null;
        Set<String> centres = new LinkedHashSet<>(map(myCentres(), c -> str(c, "id")));
        List<JsonObject> list = s.where("moments", m -> centres.contains(str(m, "centre_id")) && (centre == null || same(str(m, "centre_id"), str(centre, "id")))
                && (kids == null || anyIn(strs(m, "child_ids"), kids)));
        return page(r, newest(list, "date"), "moments", PAGE, this::moment);
    }

    private Object react(Req r) {
        JsonObject m = momentOf(r.p("id"));
        JsonObject b = r.body().has("reaction") ? r.in("reaction") : r.in("comment");
        String text = str(b, "text") != null ? str(b, "text") : str(b, "message");
        List<String> media = ids(b, "medium_ids");
        if ((text == null || text.isBlank()) && (media == null || media.isEmpty())) throw new Fail(422, "invalid_reaction", "a reaction needs text or media");
        JsonObject x = s.add("moment_reactions", obj("moment_id", str(m, "id"), "user_id", me, "text", text, "medium_ids", media == null ? List.of() : media));
        return obj("reaction", reaction(x));
    }

    private Object deleteReaction(Req r) {
        JsonObject m = momentOf(r.p("id"));
        JsonObject x = s.get("moment_reactions", r.p("reaction_id"));
        if (!same(str(x, "moment_id"), str(m, "id"))) throw new Fail(404, "not_found", "reaction " + r.p("reaction_id"));
        if (!same(str(x, "user_id"), me) && !same(str(m, "user_id"), me)) throw new Fail(403, "forbidden", "not your reaction");
        s.remove("moment_reactions", str(x, "id"));
        return null;
    }

    /** A published story or a moment, both of which can be liked (the app likes stories through moments/{id}/likes). */
    private JsonObject likeable(String id) {
        JsonObject st = s.find("stories", id);
        if (st != null) return story(id);
        return momentOf(id);
    }

    private Object like(Req r) {
        JsonObject t = likeable(r.p("id"));
        if (t.has("status") && !"published".equals(str(t, "status"))) throw new Fail(422, "invalid_status", "only a published story can be liked");
        JsonObject b = r.in("likes");
        boolean value = !b.has("value") || b.get("value").getAsBoolean();
        if (!t.has("liked_by")) t.add("liked_by", new JsonArray());
        List<String> likes = strs(t, "liked_by");
        likes.remove(me);
        if (value) likes.add(me);
        t.add("liked_by", arr(likes));
        return Resp.json(200, obj("likes", likes(likes), "meta", obj("status", "ok")));
    }

    // ================================================================ planning cycles

    private Object plans(Req r, JsonObject centre, Predicate<JsonObject> test) {
        List<JsonObject> list = s.where("planning_cycles", p -> same(str(p, "centre_id"), str(centre, "id")) && test.test(p));
        return page(r, newest(list, "updated_at"), "planning_cycles", PAGE, this::plan);
    }

    /** The plan's page for the app's web view: learning tags call MobileRouter.showValvoLia(json), stories showStory(id), media MobileGallery.showMedia. */
    private Object planPage(Req r) {
        String id = r.p("file").replaceFirst("\\.html$", "");
        JsonObject p = s.get("planning_cycles", id);
        StringBuilder h = new StringBuilder("<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>").append(esc(str(p, "title"))).append("</title><style>body{font-family:sans-serif;margin:16px;color:#222}")
                .append("a.tag{display:inline-block;margin:4px;padding:6px 12px;border-radius:16px;background:#e3f2ef;color:#1d6b60;text-decoration:none}")
                .append("img{width:120px;height:90px;object-fit:cover;margin:4px;border-radius:6px}</style></head><body>")
                .append("<h1>").append(esc(str(p, "title"))).append("</h1><p class=\"subtitle\">").append(esc(planSubtitle(p)))
                .append(" · by ").append(esc(displayName(s.find("users", str(p, "user_id"))))).append("</p><p>").append(esc(str(p, "description"))).append("</p>");
        h.append("<h2>Learning tags</h2><p>");
        for (String t : strs(p, "learning_tag_ids")) {
            JsonObject tag = tag(t);
            if (tag == null) continue;
            h.append("<a class=\"tag\" id=\"tag-").append(esc(t)).append("\" href=\"#\" data-tag=\"").append(esc(Store.GSON.toJson(tag)))
                    .append("\" onclick=\"window.MobileRouter.showValvoLia(this.getAttribute('data-tag'));return false;\">").append(esc(str(tag, "name"))).append("</a>");
        }
        h.append("</p><h2>Stories</h2><ul>");
        for (String st : strs(p, "story_ids")) {
            JsonObject story = s.find("stories", st);
            if (story != null) h.append("<li><a id=\"story-").append(esc(st)).append("\" href=\"#\" onclick=\"window.MobileRouter.showStory('").append(esc(st))
                    .append("');return false;\">").append(esc(str(story, "title"))).append("</a></li>");
        }
        JsonArray media = arr(map(strs(p, "medium_ids"), this::medium));
        h.append("</ul><h2>Media</h2><p>");
        for (int i = 0; i < media.size(); i++) {
            h.append("<a href=\"#\" data-media=\"").append(esc(Store.GSON.toJson(media))).append("\" onclick=\"window.MobileGallery.showMedia(").append(i)
                    .append(", this.getAttribute('data-media'));return false;\"><img src=\"").append(esc(str(media.get(i).getAsJsonObject(), "thumb_url"))).append("\"></a>");
        }
        h.append("</p><h2>Children</h2><ul>");
        for (String c : strs(p, "child_ids")) h.append("<li>").append(esc(childName(s.find("children", c)))).append("</li>");
        return Resp.html(h.append("</ul></body></html>").toString());
    }

    // ================================================================ routines

    private Object centreRoutines(Req r) {
        JsonObject c = centreOf(r.p("id"));
        String day = r.q("filter_date") == null || r.q("filter_date").isEmpty() ? s.day(null) : r.q("filter_date");
        List<JsonObject> list = s.where("routines", x -> same(str(x, "centre_id"), str(c, "id")) && same(str(x, "date"), day));
        list.sort(Comparator.comparing(x -> childName(s.find("children", str(x, "child_id")))));
        return obj("daily_routines", arr(map(list, this::routine)), "next_page_token", null);
    }

    private Object childRoutines(Req r) {
        JsonObject child = childOf(r.p("id"));
        List<JsonObject> list = s.where("routines", x -> same(str(x, "child_id"), str(child, "id")));
        return page(r, newest(list, "date"), "daily_routines", 10, this::routine);
    }

    /** Routines bulk create, also used by the kiosk (sign_in / sign_out / absent events, child_id may be a families_id). */
    private Object bulkCreate(Req r) {
        JsonObject c = centreOf(r.p("id"));
        JsonObject inner = r.in("daily_routine");
        if (!inner.has("events") || !inner.get("events").isJsonArray() || inner.getAsJsonArray("events").isEmpty()) {
            throw new Fail(422, "invalid_request", "daily_routine.events is required");
        }
        List<String> types = strs(c.getAsJsonObject("permissions").getAsJsonObject("daily_routines"), "create_types");
        Set<JsonObject> touched = new LinkedHashSet<>();
        List<JsonObject> made = new ArrayList<>();
        for (JsonElement e : inner.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            JsonObject child = kioskChildOf(first(ev, "child_id"));
            if (!strs(child, "centre_ids").contains(str(c, "id"))) throw new Fail(422, "invalid_child", "child " + str(child, "id") + " is not in this centre");
            String eventType = first(ev, "event_type", "type");
            String asked = first(ev, "routine_type", "label");
            String routineType = asked != null && routineConfig(asked) != null ? asked : routineTypeOf(eventType);
            if (eventType == null || routineType == null || !types.contains(routineType)) throw new Fail(422, "invalid_event", "cannot create " + asked + "/" + eventType);
            String occurred = s.isoOrNow(first(ev, "occurred_at", "start_at"));
            JsonObject routine = routineFor(str(c, "id"), str(child, "id"), dayOf(first(ev, "date"), occurred));
            JsonObject event = obj("daily_routine_id", str(routine, "id"), "user_id", me, "routine_type", routineType, "event_type", eventType,
                    "notes", first(ev, "notes", "note") == null ? "" : first(ev, "notes", "note"),
                    "data", ev.has(eventType) && ev.get(eventType).isJsonObject() ? ev.get(eventType) : new JsonObject(), "occurred_at", occurred);
            made.add(event);
            touched.add(routine);
        }
        made.forEach(e -> s.add("routine_events", e));
        touched.forEach(this::touch);
        return obj("daily_routines", arr(map(new ArrayList<>(touched), this::routine)), "next_page_token", null, "meta", meta());
    }

    private Object updateEvent(Req r) {
        JsonObject ev = s.get("routine_events", r.p("id"));
        JsonObject routine = s.get("routines", str(ev, "daily_routine_id"));
        centreOf(str(routine, "centre_id"));
        JsonObject b = r.in("daily_routine");
        String eventType = first(b, "event_type") != null ? first(b, "event_type") : str(ev, "event_type");
        String routineType = first(b, "routine_type") != null ? first(b, "routine_type") : str(ev, "routine_type");
        if (routineConfig(routineType) == null) throw new Fail(422, "invalid_event", "unknown routine type " + routineType);
        ev.addProperty("event_type", eventType);
        ev.addProperty("routine_type", routineType);
        if (b.has("notes")) ev.addProperty("notes", str(b, "notes") == null ? "" : str(b, "notes"));
        if (str(b, "occurred_at") != null) ev.addProperty("occurred_at", s.isoOrNow(str(b, "occurred_at")));
        if (b.has(eventType) && b.get(eventType).isJsonObject()) ev.add("data", b.get(eventType));
        String child = str(b, "child_id") != null ? str(kioskChildOf(str(b, "child_id")), "id") : str(routine, "child_id");
        String day = str(b, "date") != null ? dayOf(str(b, "date"), str(ev, "occurred_at")) : str(routine, "date");
        if (!same(child, str(routine, "child_id")) || !same(day, str(routine, "date"))) {
            JsonObject to = routineFor(str(routine, "centre_id"), child, day);
            ev.addProperty("daily_routine_id", str(to, "id"));
            dropIfEmpty(routine);
            routine = to;
        }
        touch(ev);
        touch(routine);
        return Resp.json(200, obj("daily_routine", routine(routine)));
    }

    private Object deleteEvent(Req r) {
        JsonObject ev = s.get("routine_events", r.p("id"));
        JsonObject routine = s.get("routines", str(ev, "daily_routine_id"));
        centreOf(str(routine, "centre_id"));
        s.remove("routine_events", str(ev, "id"));
        dropIfEmpty(routine);
        return null;
    }

    private void dropIfEmpty(JsonObject routine) {
        if (s.where("routine_events", e -> same(str(e, "daily_routine_id"), str(routine, "id"))).isEmpty()) s.remove("routines", str(routine, "id"));
    }

    private JsonObject routineFor(String centre, String child, String day) {
        for (JsonObject x : s.list("routines")) {
            if (same(str(x, "centre_id"), centre) && same(str(x, "child_id"), child) && same(str(x, "date"), day)) return x;
        }
        return s.add("routines", obj("centre_id", centre, "child_id", child, "date", day));
    }

    private String dayOf(String date, String occurred) {
        if (date == null) return s.day(occurred);
        return date.length() == 10 ? date : s.day(s.isoOrNow(date));
    }

    private JsonObject routineConfig(String type) {
        for (JsonElement e : s.seed.getAsJsonArray("routine_configuration")) if (same(str(e.getAsJsonObject(), "type"), type)) return e.getAsJsonObject();
        return null;
    }

    private String routineTypeOf(String eventType) {
        for (JsonElement e : s.seed.getAsJsonArray("routine_configuration")) {
            for (JsonElement x : e.getAsJsonObject().getAsJsonArray("events")) if (same(str(x.getAsJsonObject(), "type"), eventType)) return str(e.getAsJsonObject(), "type");
        }
        return null;
    }

    private JsonObject eventConfig(JsonObject routineCfg, String eventType) {
        if (routineCfg != null) for (JsonElement x : routineCfg.getAsJsonArray("events")) if (same(str(x.getAsJsonObject(), "type"), eventType)) return x.getAsJsonObject();
        return null;
    }

    /** The event's inputs in words: chosen option labels, texts and measurements with their unit. */
    private String describe(JsonObject cfg, JsonObject data) {
        List<String> out = new ArrayList<>();
        if (cfg != null && cfg.has("inputs")) for (JsonElement e : cfg.getAsJsonArray("inputs")) {
            JsonObject in = e.getAsJsonObject();
            String v = str(data, str(in, "id"));
            if (v == null || v.isEmpty()) continue;
            switch (String.valueOf(str(in, "type"))) {
                case "single_select", "group_single_select" -> {
                    String key = "single_select".equals(str(in, "type")) ? "single_select" : "group_single_select";
                    for (JsonElement o : in.getAsJsonObject(key).getAsJsonArray("options")) if (same(str(o.getAsJsonObject(), "id"), v)) out.add(str(o.getAsJsonObject(), "label"));
                }
                case "measurement" -> {
                    JsonObject m = in.getAsJsonObject("measurement");
                    String unit = str(data, str(m, "measurement_id"));
                    for (JsonElement o : m.getAsJsonArray("measurements")) if (same(str(o.getAsJsonObject(), "id"), unit)) unit = str(o.getAsJsonObject(), "label");
                    out.add(v + (unit == null ? "" : " " + unit));
                }
                case "toggle" -> { if ("true".equals(v)) out.add(str(in.getAsJsonObject("toggle"), "action_label")); }
                default -> out.add(v);
            }
        }
        return String.join(", ", out);
    }

    // ================================================================ channels

    private JsonObject channelOf(String id) {
        JsonObject c = s.get("channels", id);
        if (!strs(c, "member_ids").contains(me)) throw new Fail(403, "forbidden", "not a member of channel " + id);
        return c;
    }

    private JsonObject itemOf(Req r) {
        JsonObject c = channelOf(r.p("id"));
        JsonObject i = s.get("channel_items", r.p("item_id"));
        if (!same(str(i, "channel_id"), str(c, "id"))) throw new Fail(404, "not_found", "item " + r.p("item_id"));
        return i;
    }

    private Object channels(Req r) {
        List<String> types = r.qs("types[]");
        Date before = s.parse(r.q("before_time"));
        List<JsonObject> list = newest(s.where("channels", c -> strs(c, "member_ids").contains(me) && (types.isEmpty() || types.contains(str(c, "type")))
                && (before == null || s.parse(str(c, "updated_at")).before(before))), "updated_at");
        int limit = intQ(r, "channel_items_limit", 1);
        return obj("channels", arr(map(list.subList(0, Math.min(list.size(), intQ(r, "count", 15))), c -> channel(c, limit))), "meta", obj("notification_date", Store.now()));
    }

    private Object channelItems(Req r) {
        JsonObject c = channelOf(r.p("id"));
        Date before = s.parse(r.q("before_time"));
        List<JsonObject> list = newest(s.where("channel_items", i -> same(str(i, "channel_id"), str(c, "id"))
                && (before == null || s.parse(str(i, "updated_at")).before(before))), "updated_at");
        return obj("items", arr(map(list.subList(0, Math.min(list.size(), intQ(r, "count", 10))), i -> item(i, 3))));
    }

    private Object createItem(Req r) {
        JsonObject c = channelOf(r.p("id"));
        JsonObject post = r.in("item").has("post") ? r.in("item").getAsJsonObject("post") : r.in("item");
        String msg = str(post, "message");
        List<String> media = ids(post, "medium_ids");
        if ((msg == null || msg.isBlank()) && (media == null || media.isEmpty())) throw new Fail(422, "invalid_post", "a post needs a message or media");
        boolean announce = bool(post, "is_announcement");
        if (announce && !canAnnounce(c)) throw new Fail(403, "forbidden", "cannot announce in this channel");
        JsonObject i = s.add("channel_items", obj("channel_id", str(c, "id"), "user_id", me, "message", msg, "medium_ids", media == null ? List.of() : media,
                "is_announcement", announce));
        touch(c);
        return obj("item", item(i, 3));
    }

    private Object updateItem(Req r) {
        JsonObject i = itemOf(r);
        if (!same(str(i, "user_id"), me)) throw new Fail(403, "forbidden", "not your post");
        JsonObject post = r.in("item").has("post") ? r.in("item").getAsJsonObject("post") : r.in("item");
        if (post.has("message")) i.addProperty("message", str(post, "message"));
        if (ids(post, "medium_ids") != null) i.add("medium_ids", arr(ids(post, "medium_ids")));
        if (post.has("is_announcement")) i.addProperty("is_announcement", bool(post, "is_announcement"));
        touch(i);
        return Resp.json(200, obj("item", item(i, 3)));
    }

    private Object deleteItem(Req r) {
        JsonObject i = itemOf(r);
        if (!same(str(i, "user_id"), me)) throw new Fail(403, "forbidden", "not your post");
        s.remove("channel_items", str(i, "id"));
        s.list("channel_comments").removeIf(c -> same(str(c, "item_id"), str(i, "id")));
        return null;
    }

    private Object itemComments(Req r) {
        JsonObject i = itemOf(r);
        Date before = s.parse(r.q("before_time"));
        List<JsonObject> list = newest(s.where("channel_comments", c -> same(str(c, "item_id"), str(i, "id"))
                && (before == null || s.parse(str(c, "created_at")).before(before))), "created_at");
        return obj("comments", arr(map(list.subList(0, Math.min(list.size(), intQ(r, "count", 15))), this::comment)));
    }

    private Object commentItem(Req r) {
        JsonObject i = itemOf(r);
        JsonObject c = newComment(r, "item_id", str(i, "id"));
        c.addProperty("channel_id", str(i, "channel_id"));
        s.add("channel_comments", c);
        return obj("comment", comment(c));
    }

    private Object deleteItemComment(Req r) {
        JsonObject i = itemOf(r);
        JsonObject c = s.get("channel_comments", r.p("comment_id"));
        if (!same(str(c, "item_id"), str(i, "id"))) throw new Fail(404, "not_found", "comment " + r.p("comment_id"));
        if (!same(str(c, "user_id"), me) && !same(str(i, "user_id"), me)) throw new Fail(403, "forbidden", "not your comment");
        s.remove("channel_comments", str(c, "id"));
        return null;
    }

    private Object groupedUsers(Req r) {
        JsonObject c = channelOf(r.p("id"));
        List<String> members = strs(c, "member_ids");
        return obj("grouped_users", arr(List.of(
                obj("id", "educators", "name", "Educators", "users", arr(map(filter(members, this::isEducator), this::user))),
                obj("id", "families", "name", "Families", "users", arr(map(filter(members, u -> !isEducator(u)), this::user))))));
    }

    private Object recipients(Req r) {
        Set<String> people = new LinkedHashSet<>();
        for (JsonObject c : myCentres()) {
            people.addAll(strs(c, "teacher_ids"));
            for (JsonObject ch : centreChildren(c)) people.addAll(strs(ch, "family_ids"));
        }
        people.remove(me);
        List<String> all = new ArrayList<>(people);
        return obj("recipients", arr(List.of(
                obj("title", "Educators", "users", arr(map(filter(all, this::isEducator), this::user))),
                obj("title", "Families", "users", arr(map(filter(all, u -> !isEducator(u)), this::user))))));
    }

    /** A conversation with the given users (renlabex or user ids), or the community channel of a centre/classroom; an existing one is reused. */
    private Object createChannel(Req r) {
        JsonObject b = r.in("channel");
        List<String> users = ids(b, "user_ids", "renlabex_user_ids");
        JsonObject found = null;
        if (users != null && !users.isEmpty()) {
            Set<String> members = new LinkedHashSet<>(List.of(me));
            for (String u : users) {
                JsonObject x = s.find("users", u);
                if (x == null) for (JsonObject y : s.list("users")) if (same(str(y, "renlabex_id"), u)) x = y;
                if (x == null) throw new Fail(422, "invalid_user", "user " + u);
                members.add(str(x, "id"));
            }
            for (JsonObject c : s.where("channels", c -> "conversation".equals(str(c, "type")))) {
                if (new LinkedHashSet<>(strs(c, "member_ids")).equals(members)) found = c;
            }
            if (found == null) {
                found = s.add("channels", obj("type", "conversation", "centre_id", str(myCentres().get(0), "id"), "member_ids", new ArrayList<>(members)));
            }
        } else {
            JsonObject centre = centreOf(String.valueOf(str(b, "centre_id")));
            String room = str(b, "classroom_id");
            JsonObject cls = room == null ? null : s.get("classrooms", room);
            for (JsonObject c : s.where("channels", c -> "community".equals(str(c, "type")))) {
                if (same(str(c, "centre_id"), str(centre, "id")) && same(str(c, "classroom_id"), room)) found = c;
            }
            if (found == null) {
                Set<String> members = new LinkedHashSet<>(strs(centre, "teacher_ids"));
                for (JsonObject ch : centreChildren(centre)) if (cls == null || strs(cls, "child_ids").contains(str(ch, "id"))) members.addAll(strs(ch, "family_ids"));
                found = s.add("channels", obj("type", "community", "centre_id", str(centre, "id"), "classroom_id", room,
                        "name", cls == null ? str(centre, "name") : str(cls, "name"), "profile_medium_id", str(cls == null ? centre : cls, "profile_medium_id"),
                        "member_ids", new ArrayList<>(members)));
            }
        }
        return obj("channel", channel(found, 10));
    }

    private boolean isEducator(String uid) {
        return "educator".equals(str(s.find("users", uid), "role"));
    }

    private boolean canAnnounce(JsonObject channel) {
        return "community".equals(str(channel, "type")) && isEducator(me);
    }

    // ================================================================ notifications

    private Object notifications(Req r) {
        List<JsonObject> list = newest(s.where("notifications", n -> same(str(n, "user_id"), me)), "created_at");
        return page(r, list, "notifications", intQ(r, "count", PAGE), this::notificationJson);
    }

    private Object notification(Req r) {
        JsonObject n = s.get("notifications", r.p("id"));
        if (!same(str(n, "user_id"), me)) throw new Fail(404, "not_found", "notification " + r.p("id"));
        if (str(n, "viewed_at") == null) n.addProperty("viewed_at", Store.now());
        return obj("notification", notificationJson(n));
    }

    private JsonObject notificationJson(JsonObject n) {
        JsonObject o = n.deepCopy();
        o.remove("user_id");
        o.remove("profile_medium_id");
        o.add("profile_medium", medium(str(n, "profile_medium_id")));
        return o;
    }

    // ================================================================ media and the S3-style upload

    private Object createMedium(Req r) {
        JsonObject b = r.in("medium");
        String ct = str(b, "content_type") == null ? "application/octet-stream" : str(b, "content_type");
        String name = str(b, "file_name") == null ? "upload" : str(b, "file_name").replaceAll("[^A-Za-z0-9._-]", "_");
        String type = str(b, "create_type") != null ? str(b, "create_type") : ct.startsWith("image/") ? "image" : ct.startsWith("video/") ? "video" : "document";
        JsonObject m = s.add("media", obj("user_id", me, "type", type, "content_type", ct, "file_name", name, "file_size", str(b, "file_size"),
                "original_width", b.has("original_width") ? b.get("original_width") : null, "original_height", b.has("original_height") ? b.get("original_height") : null,
                "status", "pending", "token", Store.token()));
        String key = "uploads/" + str(m, "id") + "/" + name;
        String policy = Base64.getEncoder().encodeToString(Store.GSON.toJson(obj("expiration", Store.iso(new Date(System.currentTimeMillis() + 3_600_000)),
                "conditions", arr(List.of(obj("key", key), obj("Content-Type", ct), obj("success_action_status", "201"))))).getBytes(StandardCharsets.UTF_8));
        return obj("medium", medium(str(m, "id")), "upload", obj("medium_id", str(m, "id"), "policy", policy, "content_type", ct,
                "host", base + "/uploads", "path", key, "access_key", "REPLACEMENTACCESSKEY", "signature", sign(policy)));
    }

    /** The S3-style browser form POST: checks the policy's signature and key, stores the file, answers 201. */
    private Object upload(Req r) {
        Map<String, Part> f = r.parts();
        Part policy = f.get("policy"), sig = f.get("signature"), key = f.get("key"), file = f.get("file");
        if (policy == null || sig == null || key == null || file == null) return s3Error(400, "InvalidArgument", "policy, signature, key and file are required");
        // In this stub only the HMAC-SHA1 signature over the policy text is checked, and no access
        // key field of the form is read. S3 also rejects a form whose access key id does not name
        // the key that made the signature.
        if (!sign(policy.text()).equals(sig.text())) return s3Error(403, "SignatureDoesNotMatch", "The signature does not match the policy");
        JsonObject p = JsonParser.parseString(new String(Base64.getDecoder().decode(policy.text()), StandardCharsets.UTF_8)).getAsJsonObject();
        // In this stub the policy's expiration is never compared with the clock, and only its
        // first condition, the key, is enforced. S3 rejects a form once the policy has expired and
        // enforces every condition. So a form whose Content-Type or success_action_status differs
        // from the policy passes here but fails on S3.
        if (!same(str(p.getAsJsonArray("conditions").get(0).getAsJsonObject(), "key"), key.text())) return s3Error(403, "AccessDenied", "key not allowed by the policy");
        String id = key.text().split("/")[1];
        JsonObject m = s.get("media", id);
        s.files.put(id, file.data());
        m.addProperty("status", "processed");
        m.addProperty("file_size", String.valueOf(file.data().length));
        if (f.get("Content-Type") != null) m.addProperty("content_type", f.get("Content-Type").text());
        String loc = base + "/files/" + id;
        // This stub always answers 201 with the XML PostResponse. S3 sends that body only when
        // success_action_status is 201 and otherwise answers 204 by default. The ETag here is the
        // hex of Java's array hash code of the bytes, unlike S3, where the ETag of an object
        // stored by a plain unencrypted POST is the hex MD5 digest of its content.
        return new Resp(201, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><PostResponse><Location>" + loc + "</Location><Bucket>uploads</Bucket><Key>"
                + key.text() + "</Key><ETag>\"" + Integer.toHexString(java.util.Arrays.hashCode(file.data())) + "\"</ETag></PostResponse>").getBytes(StandardCharsets.UTF_8))
                .header("Location", loc);
    }

    private static Resp s3Error(int status, String code, String message) {
        return new Resp(status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message></Error>").getBytes(StandardCharsets.UTF_8));
    }

    private static String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(UPLOAD_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object resolveMedium(Req r) {
        JsonObject m = s.get("media", r.p("id"));
        if (!same(str(m, "token"), r.p("token"))) throw new Fail(404, "not_found", "medium " + r.p("id"));
        return obj("medium", medium(str(m, "id")));
    }

    /** The bytes of a medium: the uploaded file, or for seeded media a plain PNG in the medium's colour. */
    private Object file(Req r) {
        JsonObject m = s.get("media", r.p("id"));
        byte[] data = s.files.get(str(m, "id"));
        if (data != null) return new Resp(200, str(m, "content_type"), data);
        if (str(m, "colour") == null) throw new Fail(404, "not_found", "medium " + r.p("id") + " has no file yet");
        return new Resp(200, "image/png", swatches.computeIfAbsent(str(m, "id"), k -> swatch(Color.decode(str(m, "colour")))));
    }

    /**
     * The invalid_grant error is sent with status 401 in this stub, while OAuth 2.0 answers
     * invalid_grant from the token endpoint with 400 Bad Request and keeps 401 for client
     * authentication failures.
     */
    private static byte[] swatch(Color colour) {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, colour.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ================================================================ kiosk

    private JsonObject kioskChildOf(String id) {
        JsonObject c = s.find("children", id);
        if (c == null) for (JsonObject x : s.list("children")) if (same(str(x, "families_id"), id) || same(str(x, "renlabex_id"), id)) c = x;
        if (c == null) throw new Fail(422, "invalid_child", "child " + id);
        return c;
    }

    private JsonObject kioskCentre(String id) {
        for (JsonObject c : myCentres()) if (same(str(c, "id"), id) || same(str(c, "office_id"), id)) return c;
        throw new Fail(404, "not_found", "centre " + id);
    }

    private Object kioskLookup(Req r) {
        JsonObject c = kioskCentre(r.p("id"));
        JsonObject b = r.in("kiosk");
        String phone = String.valueOf(str(b, "phone")).replaceAll("\\D", ""), pin = String.valueOf(str(b, "pin"));
        for (JsonObject k : s.list("kiosk_contacts")) {
            if (strs(k, "centre_ids").contains(str(c, "id")) && String.valueOf(str(k, "phone")).replaceAll("\\D", "").equals(phone) && same(str(k, "pin"), pin)) {
                return Resp.json(200, obj("contact", obj("id", str(k, "id"), "preferred_name", str(k, "preferred_name")), "meta", meta()));
            }
        }
        throw new Fail(404, "not_found", "No family member matches that phone number and PIN");
    }

    private Object kioskChildren(Req r) {
        JsonObject c = kioskCentre(r.p("id"));
        JsonObject k = null;
        for (JsonObject x : s.list("kiosk_contacts")) if (same(str(x, "id"), r.p("user_id")) || same(str(x, "user_id"), r.p("user_id"))) k = x;
        if (k == null || !strs(k, "centre_ids").contains(str(c, "id"))) throw new Fail(404, "not_found", "contact " + r.p("user_id"));
        String today = s.day(null);
        JsonArray out = new JsonArray();
        for (String id : strs(k, "child_ids")) {
            JsonObject ch = s.get("children", id);
            String status = "booked";
            for (JsonObject e : newest(s.where("routine_events", e -> "attendance".equals(str(e, "routine_type"))), "occurred_at")) {
                JsonObject rt = s.find("routines", str(e, "daily_routine_id"));
                if (rt != null && same(str(rt, "child_id"), id) && same(str(rt, "date"), today)) {
                    status = "absent".equals(str(e, "event_type")) ? "away" : str(e, "event_type");
                    break;
                }
            }
            out.add(obj("id", id, "renlabex_id", str(ch, "renlabex_id"), "families_id", str(ch, "families_id"), "display_name", childName(ch),
                    "preferred_name", str(ch, "first_name"), "image_url", url(str(ch, "profile_medium_id")), "booking_status", status,
                    "relationship", obj("id", str(k, "id") + id, "child_id", id, "type", "parent", "relationship_name", str(k, "relationship_name"),
                            "primary_contact", true, "emergency_contact", true, "pickups_allowed", true, "created_at", str(ch, "created_at"), "updated_at", updated(ch)),
                    "created_at", str(ch, "created_at"), "updated_at", updated(ch), "deleted_at", null));
        }
        return obj("children", out, "meta", meta());
    }

    // ================================================================ shapes the app reads

    private JsonObject user(String id) {
        JsonObject u = s.find("users", id);
        if (u == null) return null;
        String pm = str(u, "profile_medium_id");
        return obj("id", id, "renlabex_id", str(u, "renlabex_id"), "image_url", url(pm), "profile_medium", medium(pm), "email", str(u, "email"),
                "first_name", str(u, "first_name"), "last_name", str(u, "last_name"), "display_name", displayName(u), "account_state", "active",
                "permissions", obj("resend", false, "delete", false), "announcements", new JsonArray(),
                "intercom", obj("android_hmac", Integer.toHexString(("android" + id).hashCode()), "ios_hmac", Integer.toHexString(("ios" + id).hashCode())),
                "updated_at", updated(u), "mutually_exclusive_recipients", false);
    }

    private JsonObject teacher(String id) {
        JsonObject u = s.find("users", id);
        return u == null ? null : obj("id", id, "renlabex_id", str(u, "renlabex_id"), "display_name", displayName(u), "first_name", str(u, "first_name"),
                "last_name", str(u, "last_name"), "profile_medium", medium(str(u, "profile_medium_id")));
    }

    private JsonObject medium(String id) {
        JsonObject m = s.find("media", id);
        if (m == null) return null;
        String url = url(id);
        return obj("id", id, "user_id", str(m, "user_id"), "type", str(m, "type") == null ? "image" : str(m, "type"),
                "content_type", str(m, "content_type") == null ? "image/png" : str(m, "content_type"),
                "file_name", str(m, "file_name") == null ? id + ".png" : str(m, "file_name"), "file_size", str(m, "file_size"),
                "status", str(m, "status") == null ? "processed" : str(m, "status"),
                "original_width", m.has("original_width") ? m.get("original_width") : 64, "original_height", m.has("original_height") ? m.get("original_height") : 48,
                "original_url", url, "resized_url", url, "thumb_url", url, "feature_url", url, "feature_color", str(m, "colour"),
                "created_at", str(m, "created_at"), "token", str(m, "token"), "permissions", obj("share", true, "save", true));
    }

    private String url(String mediumId) {
        return mediumId == null ? null : base + "/files/" + mediumId;
    }

    private JsonObject child(String id) {
        JsonObject c = s.find("children", id);
        if (c == null) return null;
        String pm = str(c, "profile_medium_id");
        return obj("id", id, "renlabex_id", str(c, "renlabex_id"), "image_url", url(pm), "profile_medium", medium(pm), "first_name", str(c, "first_name"),
                "last_name", str(c, "last_name"), "display_name", childName(c), "name", str(c, "first_name"), "birthday", str(c, "birthday"),
                "gender", str(c, "gender"), "is_admin", false, "renlabex_child", true, "consented", true, "family_ids", c.get("family_ids"),
                "admin_family_ids", c.get("family_ids"), "centre_ids", c.get("centre_ids"), "regular_days", c.get("regular_days"),
                "created_at", str(c, "created_at"), "updated_at", updated(c),
                "permissions", obj("daily_routines", obj("available", true), "planning_cycles", obj("available", true),
                        "renlabex_manage", obj("available", false, "passthrough_available", false)));
    }

    private JsonObject centre(JsonObject c, boolean withTeachers) {
        JsonObject o = obj("id", str(c, "id"), "name", str(c, "name"), "profile_medium", medium(str(c, "profile_medium_id")),
                "permissions", c.get("permissions"), "tzdb_time_zone", s.zone.getId(), "office_id", str(c, "office_id"));
        if (withTeachers) o.add("teachers", arr(map(strs(c, "teacher_ids"), this::teacher)));
        return o;
    }

    private JsonObject classroom(JsonObject c) {
        return obj("id", str(c, "id"), "name", str(c, "name"), "profile_medium", medium(str(c, "profile_medium_id")), "child_ids", c.get("child_ids"));
    }

    private JsonObject category(JsonObject c) {
        return c == null ? null : obj("id", str(c, "id"), "color", str(c, "color"), "name", str(c, "name"));
    }

    private JsonObject learningItem(JsonObject i) {
        JsonObject o = obj("id", str(i, "id"), "name", str(i, "name"), "description", str(i, "description"), "type", str(i, "type"));
        if (i.has("children")) o.add("children", arr(map(i.getAsJsonArray("children").asList(), e -> learningItem(e.getAsJsonObject()))));
        return o;
    }

    private JsonObject template(JsonObject t) {
        return obj("id", str(t, "id"), "template_name", str(t, "template_name"), "template_type", str(t, "template_type"),
                "snapshot_medium", medium(str(t, "snapshot_medium_id")), "is_active", bool(t, "is_active"));
    }

    /** A learning tag (type "tag" in a learning set) as {id, name, description}, or null. */
    private JsonObject tag(String id) {
        List<JsonElement> todo = new ArrayList<>();
        s.list("learning_sets").forEach(todo::add);
        while (!todo.isEmpty()) {
            JsonObject i = todo.remove(0).getAsJsonObject();
            if ("tag".equals(str(i, "type")) && same(str(i, "id"), id)) return obj("id", id, "name", str(i, "name"), "description", str(i, "description"));
            if (i.has("children")) i.getAsJsonArray("children").forEach(todo::add);
        }
        return null;
    }

    private JsonObject story(JsonObject st) {
        return story(st, 3);
    }

    private JsonObject story(JsonObject st, int commentCount) {
        String id = str(st, "id");
        List<JsonObject> comments = comments("story_comments", "story_id", st);
        List<String> likes = strs(st, "liked_by"), shared = strs(st, "shared_with");
        boolean editable = same(str(st, "user_id"), me) || shared.contains(me) || canPublish(str(st, "centre_id"));
        boolean published = "published".equals(str(st, "status"));
        int shown = Math.min(comments.size(), commentCount);
        return obj("id", id, "group_id", str(st, "centre_id"), "title", str(st, "title"), "display_subtitle", storySubtitle(st), "excerpt", str(st, "excerpt"),
                "content", st.get("content"), "user", user(str(st, "user_id")), "children", arr(map(strs(st, "child_ids"), this::child)),
                "media", arr(map(strs(st, "medium_ids"), this::medium)), "learning_tags", arr(filter(map(strs(st, "learning_tag_ids"), this::tag), t -> t != null)),
                "status", str(st, "status"), "likes_count", likes.size(), "comments_count", comments.size(), "views_count", strs(st, "viewer_ids").size(),
                "permissions", obj("edit", editable, "delete", editable, "like", published, "comment", obj("text", true, "image", true, "video", true,
                        "audio", false, "sticker", false, "as_child", false)),
                "comments", arr(map(comments.subList(0, shown), this::comment)), "comments_next_page_token", shown < comments.size() ? String.valueOf(shown) : null,
                "likes", likes(likes), "prompted_responses", obj("prompts", new JsonArray()), "date", str(st, "date"),
                "created_at", str(st, "created_at"), "updated_at", updated(st),
                "shared_education_contributors", arr(map(shared, this::teacher)), "has_collaboration", !shared.isEmpty());
    }

    private String storySubtitle(JsonObject st) {
        List<String> names = map(strs(st, "child_ids"), c -> childName(s.find("children", c)));
        return displayName(s.find("users", str(st, "user_id"))) + (names.isEmpty() ? "" : " · " + String.join(", ", names));
    }

    private JsonObject likes(List<String> likes) {
        boolean mine = likes.contains(me);
        int n = likes.size();
        String title = n == 0 ? "Be the first to like this" : mine ? (n == 1 ? "You like this" : "You and " + (n - 1) + (n == 2 ? " other" : " others") + " like this")
                : n + (n == 1 ? " person likes this" : " people like this");
        return obj("title", title, "count", n, "value", mine);
    }

    /** A story, note or channel comment (the field names of the three agree). */
    private JsonObject comment(JsonObject c) {
        JsonObject o = obj("id", str(c, "id"), "user", user(str(c, "user_id")), "author_label", displayName(s.find("users", str(c, "user_id"))),
                "message", str(c, "message"), "media", arr(map(strs(c, "medium_ids"), this::medium)), "created_at", str(c, "created_at"),
                "updated_at", updated(c), "permissions", obj("edit", same(str(c, "user_id"), me), "delete", same(str(c, "user_id"), me)));
        for (String k : List.of("story_id", "note_id")) if (c.has(k)) o.addProperty(k, str(c, k));
        return o;
    }

    private JsonObject note(JsonObject n) {
        List<JsonObject> comments = comments("note_comments", "note_id", n);
        boolean mine = same(str(n, "user_id"), me);
        JsonObject cat = s.find("categories", str(n, "category_id"));
        JsonArray links = new JsonArray();
        for (JsonElement e : n.has("linked_posts") ? n.getAsJsonArray("linked_posts") : new JsonArray()) {
            String id = str(e.getAsJsonObject(), "id");
            if ("story".equals(str(e.getAsJsonObject(), "type"))) {
                JsonObject st = s.find("stories", id);
                if (st != null) links.add(obj("id", id, "title", str(st, "title"), "display_subtitle", storySubtitle(st), "user", user(str(st, "user_id")),
                        "type", "story", "story", obj("story_id", id, "published_at", str(st, "published_at") == null ? updated(st) : str(st, "published_at"))));
            } else {
                JsonObject other = s.find("notes", id);
                if (other != null) links.add(obj("id", id, "title", childName(s.find("children", str(other, "child_id"))), "display_subtitle", str(other, "content"),
                        "user", user(str(other, "user_id")), "type", "note", "note", obj("note_id", id, "updated_at", updated(other))));
            }
        }
        int shown = Math.min(comments.size(), 10);
        return obj("id", str(n, "id"), "centre_id", str(n, "centre_id"), "user", user(str(n, "user_id")), "child", child(str(n, "child_id")),
                "media", arr(map(strs(n, "medium_ids"), this::medium)), "content", str(n, "content"),
                "display_subtitle", childName(s.find("children", str(n, "child_id"))) + (cat == null ? "" : " · " + str(cat, "name")),
                "category", category(cat), "linked_posts", links, "comments_count", comments.size(),
                "permissions", obj("edit", mine, "delete", mine, "comment", obj("text", true, "image", true, "video", true)),
                "comments", arr(map(comments.subList(0, shown), this::comment)), "comments_next_page_token", shown < comments.size() ? String.valueOf(shown) : null,
                "created_at", str(n, "created_at"), "updated_at", updated(n));
    }

    private JsonObject moment(JsonObject m) {
        List<JsonObject> reactions = comments("moment_reactions", "moment_id", m);
        List<String> likes = strs(m, "liked_by"), media = strs(m, "medium_ids");
        List<String> names = map(strs(m, "child_ids"), c -> childName(s.find("children", c)));
        return obj("id", str(m, "id"), "title", str(m, "title"), "user", user(str(m, "user_id")), "children", arr(map(strs(m, "child_ids"), this::child)),
                "media", arr(map(media, this::medium)), "media_count", media.size(), "likes_count", likes.size(), "likes", likes(likes),
                "comments_count", reactions.size(), "reactions_count", reactions.size(), "content", str(m, "content"),
                "display_subtitle", displayName(s.find("users", str(m, "user_id"))) + (names.isEmpty() ? "" : " · " + String.join(", ", names)),
                "date", str(m, "date"), "created_at", str(m, "created_at"), "updated_at", updated(m), "reactions", arr(map(reactions, this::reaction)),
                "permissions", momentPermissions(same(str(m, "user_id"), me)));
    }

    private static JsonObject momentPermissions(boolean mine) {
        return obj("edit", mine, "delete", mine, "like", true, "comment", obj("text", true, "image", true, "video", true, "audio", false, "sticker", false, "as_child", false));
    }

    private JsonObject reaction(JsonObject x) {
        return obj("id", str(x, "id"), "moment_id", str(x, "moment_id"), "user", user(str(x, "user_id")), "author_label", displayName(s.find("users", str(x, "user_id"))),
                "text", str(x, "text"), "media", arr(map(strs(x, "medium_ids"), this::medium)), "stickers", new JsonArray(), "created_at", str(x, "created_at"),
                "updated_at", updated(x), "permissions", obj("edit", same(str(x, "user_id"), me), "delete", same(str(x, "user_id"), me)));
    }

    private JsonObject plan(JsonObject p) {
        return obj("id", str(p, "id"), "centre_id", str(p, "centre_id"), "title", str(p, "title"), "display_subtitle", planSubtitle(p), "user", user(str(p, "user_id")),
                "child_count", strs(p, "child_ids").size(), "comment_count", p.has("comment_count") ? p.get("comment_count") : 0,
                "planning_categories", arr(map(strs(p, "category_ids"), c -> category(s.find("categories", c)))), "created_at", str(p, "created_at"),
                "updated_at", updated(p), "snapshot_medium", medium(str(p, "snapshot_medium_id")));
    }

    private String planSubtitle(JsonObject p) {
        List<String> rooms = map(strs(p, "classroom_ids"), c -> str(s.find("classrooms", c), "name"));
        int n = strs(p, "child_ids").size();
        return String.join(", ", rooms) + (rooms.isEmpty() ? "" : " · ") + n + (n == 1 ? " child" : " children");
    }

    private JsonObject channel(JsonObject c, int itemLimit) {
        List<JsonObject> items = newest(s.where("channel_items", i -> same(str(i, "channel_id"), str(c, "id"))), "updated_at");
        List<String> members = strs(c, "member_ids");
        boolean community = "community".equals(str(c, "type"));
        List<String> others = filter(members, u -> !same(u, me));
        String title = community ? str(c, "name") : String.join(", ", map(others, u -> displayName(s.find("users", u))));
        String pm = str(c, "profile_medium_id") != null ? str(c, "profile_medium_id") : others.isEmpty() ? null : str(s.find("users", others.get(0)), "profile_medium_id");
        JsonObject centre = s.find("centres", str(c, "centre_id"));
        return obj("id", str(c, "id"), "profile_medium", medium(pm), "display_title", title, "display_name", title,
                "display_subtitle", community ? members.size() + " members" : str(centre, "name"), "users_count", members.size(), "unread_count", 0,
                "items_count", items.size(), "items", arr(map(items.subList(0, Math.min(items.size(), Math.max(0, itemLimit))), i -> item(i, 3))),
                "created_at", str(c, "created_at"), "updated_at", updated(c), "type", str(c, "type"),
                "permissions", obj("add_user", community && isEducator(me), "create_post", true, "show_members", true, "create_announcement", canAnnounce(c)),
                "settings_groups", new JsonArray());
    }

    private JsonObject item(JsonObject i, int commentCount) {
        List<JsonObject> comments = newest(s.where("channel_comments", c -> same(str(c, "item_id"), str(i, "id"))), "created_at");
        boolean mine = same(str(i, "user_id"), me);
        JsonObject post = obj("id", str(i, "id"), "user", user(str(i, "user_id")), "message", str(i, "message"), "media", arr(map(strs(i, "medium_ids"), this::medium)),
                "comments", arr(map(comments.subList(0, Math.min(comments.size(), commentCount)), this::comment)), "comments_count", comments.size(),
                "is_announcement", bool(i, "is_announcement"), "is_teacher_only", false, "created_at", str(i, "created_at"), "updated_at", updated(i),
                "permissions", obj("edit", mine, "delete", mine, "comment_text", true, "comment_image", true, "comment_video", true,
                        "resend_notifications", mine && bool(i, "is_announcement")));
        return obj("id", str(i, "id"), "channel_id", str(i, "channel_id"), "type", "post", "post", post, "created_at", str(i, "created_at"), "updated_at", updated(i));
    }

    private JsonObject routine(JsonObject rt) {
        List<JsonObject> events = s.where("routine_events", e -> same(str(e, "daily_routine_id"), str(rt, "id")));
        events.sort(Comparator.comparing(e -> str(e, "occurred_at")));
        return obj("id", str(rt, "id"), "centre_id", str(rt, "centre_id"), "child", child(str(rt, "child_id")), "date", str(rt, "date"),
                "created_at", str(rt, "created_at"), "updated_at", updated(rt), "events", arr(map(events, e -> event(e, rt))), "permissions", obj("edit", true));
    }

    private JsonObject event(JsonObject e, JsonObject rt) {
        JsonObject cfg = routineConfig(str(e, "routine_type"));
        JsonObject ev = eventConfig(cfg, str(e, "event_type"));
        JsonObject data = e.has("data") ? e.getAsJsonObject("data") : new JsonObject();
        JsonObject u = s.find("users", str(e, "user_id"));
        JsonObject o = obj("id", str(e, "id"), "daily_routine_id", str(rt, "id"),
                "title", ev != null ? str(ev, "label") : cfg != null ? str(cfg, "label") : str(e, "event_type"), "description", describe(ev, data),
                "detail_colour", str(cfg, "detail_colour"), "detail_medium", null, "routine_type", str(e, "routine_type"), "event_type", str(e, "event_type"),
                "notes", str(e, "notes"), "occurred_at", str(e, "occurred_at"), "created_at", str(e, "created_at"), "updated_at", updated(e),
                "notification_enabled_at", null, "child_id", str(rt, "child_id"), "date", str(rt, "date"), "user_id", str(e, "user_id"), "user_name", displayName(u));
        if (!o.has(str(e, "event_type"))) o.add(str(e, "event_type"), data);
        return o;
    }

    // ================================================================ helpers

    /** One page of items rendered: {key: [...], next_page_token} where the token is the next offset. */
    private JsonObject page(Req r, List<JsonObject> all, String key, int size, Function<JsonObject, JsonObject> render) {
        int from = 0;
        try {
            if (r.q("page_token") != null && !r.q("page_token").isEmpty()) from = Math.max(0, Integer.parseInt(r.q("page_token")));
        } catch (NumberFormatException e) {
            throw new Fail(400, "invalid_page_token", r.q("page_token"));
        }
        int to = Math.min(all.size(), from + size);
        return obj(key, arr(map(from >= all.size() ? List.of() : all.subList(from, to), render)), "next_page_token", to < all.size() ? String.valueOf(to) : null);
    }

    private List<JsonObject> newest(List<JsonObject> list, String dateKey) {
        list.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, dateKey))).thenComparing(o -> Long.parseLong(str(o, "id"))).reversed());
        return list;
    }

    private void touch(JsonObject o) {
        o.addProperty("updated_at", Store.now());
    }

    private static String updated(JsonObject o) {
        return str(o, "updated_at") != null ? str(o, "updated_at") : str(o, "created_at");
    }

    private static JsonObject meta() {
        return obj("first_time", false, "status", "ok");
    }

    private static String displayName(JsonObject u) {
        return u == null ? "" : str(u, "first_name") + " " + str(u, "last_name");
    }

    private static String childName(JsonObject c) {
        return c == null ? "" : str(c, "first_name") + " " + str(c, "last_name");
    }

    private static int intQ(Req r, String name, int fallback) {
        try {
            return r.q(name) == null ? fallback : Integer.parseInt(r.q(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The first of these keys the object has as a string. */
    private static String first(JsonObject o, String... keys) {
        for (String k : keys) if (str(o, k) != null) return str(o, k);
        return null;
    }

    /** The first of these keys holding an array, as strings; null when none is present. */
    private static List<String> ids(JsonObject o, String... keys) {
        for (String k : keys) if (o.has(k) && o.get(k).isJsonArray()) return strs(o, k);
        return null;
    }

    private static boolean anyIn(List<String> a, List<String> b) {
        for (String x : a) if (b.contains(x)) return true;
        return false;
    }

    private static <A, B> List<B> map(List<A> in, Function<A, B> f) {
        List<B> out = new ArrayList<>();
        for (A a : in) out.add(f.apply(a));
        return out;
    }

    private static <A> List<A> filter(List<A> in, Predicate<A> p) {
        List<A> out = new ArrayList<>();
        for (A a : in) if (p.test(a)) out.add(a);
        return out;
    }

    private static JsonObject emptyRoot() {
        return obj("id", Store.token().substring(0, 12), "type", "vertical_layout", "vertical_layout", obj("styles", new JsonObject(), "blocks", new JsonArray()));
    }

    /** The medium ids of a story's media blocks, depth first. */
    private static List<String> mediaKeys(JsonElement block, List<String> out) {
        if (block == null || !block.isJsonObject()) return out;
        JsonObject b = block.getAsJsonObject();
        if (b.has("media") && b.get("media").isJsonObject() && str(b.getAsJsonObject("media"), "media_item_key") != null) out.add(str(b.getAsJsonObject("media"), "media_item_key"));
        for (String k : List.of("vertical_layout", "horizontal_layout", "media_group")) {
            if (b.has(k) && b.get(k).isJsonObject() && b.getAsJsonObject(k).has("blocks")) b.getAsJsonObject(k).getAsJsonArray("blocks").forEach(x -> mediaKeys(x, out));
        }
        return out;
    }

    /** {title, excerpt} of a story's content: its first title block and its text blocks without markup. */
    private static String[] storyText(JsonElement block) {
        String[] out = {null, ""};
        List<JsonElement> todo = new ArrayList<>(List.of(block == null ? new JsonObject() : block));
        while (!todo.isEmpty()) {
            JsonElement e = todo.remove(0);
            if (!e.isJsonObject()) continue;
            JsonObject b = e.getAsJsonObject();
            if (out[0] == null && b.has("title") && b.get("title").isJsonObject()) out[0] = str(b.getAsJsonObject("title"), "text");
            if (b.has("text") && b.get("text").isJsonObject() && str(b.getAsJsonObject("text"), "html") != null) {
                String t = str(b.getAsJsonObject("text"), "html").replaceAll("<[^>]*>", " ").replaceAll("&nbsp;", " ").replaceAll("\\s+", " ").trim();
                out[1] = (out[1] + " " + t).trim();
            }
            for (String k : List.of("vertical_layout", "horizontal_layout", "media_group")) {
                if (b.has(k) && b.get(k).isJsonObject() && b.getAsJsonObject(k).has("blocks")) b.getAsJsonObject(k).getAsJsonArray("blocks").forEach(todo::add);
            }
        }
        if (out[1].length() > 200) out[1] = out[1].substring(0, 197) + "...";
        return out;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
