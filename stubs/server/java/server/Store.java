// Replacement of the app's backend, which can't be had: the in-memory state of the server and the seed data
// (what an administrator would enter) read from seed.json. Field names of the model classes are the JSON keys
// the app's beans read; transient fields stay on the server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

class Store {
    static final int PAGE = 10;
    static final int SIGN = 1, INVITE = 2, INTERACT = 3;

    // ---- model (JSON key = field name) ----
    static class Actor {
        int id;
        String headImg = "", nickName = "", realName = "";
        int starType, sex = 1, height, weight;
        String birthday = "";
        int display = 1, constellation;
        String language = "", major = "", school = "", mobile = "";
        int broker;
        String brokerageFirm = "", brokerMobile = "", remark = "";
        String integralName = "";
        int integra, integralId, examine;
        transient String password = "";
        transient List<Integer> lables = new ArrayList<>(), specialiy = new ArrayList<>(), line = new ArrayList<>();
    }

    static class Label {
        int id;
        String labelName;
        transient int actorId;
    }

    static class Specialty {
        int id;
        String specialtyName;
        transient int actorId;
    }

    static class Line {
        int id;
        String lineName;
    }

    static class Photo {
        int id, actorId, type = 1;
        String photoUrl, img;
        long addTime;
    }

    static class Video {
        int id, actorId;
        String videoUrl, shootTime;
        long addTime;
    }

    static class Work {
        int id, actorId, movieTypeId;
        String movieName, roleName, directorName, cooperationActor;
    }

    static class Card {
        int id, actorId, state;
        String cardNo, realName, cardImg1, cardImg2;
        transient long reviewAt;
    }

    static class Post {
        int id, actorId, state, praise, forward, commentCount, readCount;
        String content;
        long addTime;
        List<String> imgs = new ArrayList<>();
    }

    static class Comment {
        int id, postId, parentId, actorId, replyActorId;
        String content;
        long addTime;
    }

    static class Praise {
        int postId, actorId;
    }

    static class Message {
        int id, actorId, type, messageId, crewRole, state;
        String title, content, filmName, roleName, messageImg;
        long addTime;
    }

    static class Notice {
        int id, actorId, fromActorId, squareId, state;
        String title, content;
        long addTime;
    }

    record Points(int actorId, int kind, int points, long time) {
    }

    static class OtherLogin {
        int id, type, actorId;
        String uid, name, headImg, sex;
    }

    record Sms(String code, long expires) {
    }

    // ---- seed ----
    JsonObject seed;
    List<Label> labels = new ArrayList<>();
    List<Specialty> specialties = new ArrayList<>();
    List<Line> lines = new ArrayList<>();
    List<JsonObject> crews = new ArrayList<>(), roles = new ArrayList<>(), levels = new ArrayList<>();
    Map<Integer, Integer> crewReads = new HashMap<>();

    // ---- state ----
    int nextId = 1000;
    final Map<Integer, Actor> actors = new LinkedHashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, String> lastCode = new HashMap<>();
    final List<OtherLogin> otherLogins = new ArrayList<>();
    final List<Photo> photos = new ArrayList<>();
    final List<Video> videos = new ArrayList<>();
    final List<Work> works = new ArrayList<>();
    final List<Card> cards = new ArrayList<>();
    final List<Post> posts = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Praise> praises = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Points> points = new ArrayList<>();
    final Set<String> applied = new HashSet<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();

    static Store load(Path seedFile) throws IOException {
        Store s = new Store();
        s.seed = ActorServer.GSON.fromJson(Files.readString(seedFile, StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement e : s.seed.getAsJsonArray("labels")) s.labels.add(ActorServer.GSON.fromJson(e, Label.class));
        for (JsonElement e : s.seed.getAsJsonArray("specialties")) s.specialties.add(ActorServer.GSON.fromJson(e, Specialty.class));
        for (JsonElement e : s.seed.getAsJsonArray("lines")) s.lines.add(ActorServer.GSON.fromJson(e, Line.class));
        for (JsonElement e : s.seed.getAsJsonArray("levels")) s.levels.add(e.getAsJsonObject());
        long now = System.currentTimeMillis();
        for (JsonElement e : s.seed.getAsJsonArray("crews")) {
            JsonObject crew = e.getAsJsonObject();
            JsonArray rs = crew.has("roles") ? crew.remove("roles").getAsJsonArray() : new JsonArray();
            int id = crew.get("id").getAsInt();
            s.crews.add(crew);
            s.crewReads.put(id, crew.has("readCount") ? crew.get("readCount").getAsInt() : 0);
            for (JsonElement r : rs) {
                JsonObject role = r.getAsJsonObject();
                role.addProperty("messageId", id);
                if (!role.has("addTime")) role.addProperty("addTime", now);
                s.roles.add(role);
            }
        }
        return s;
    }

    int seedInt(String group, String key) {
        return seed.getAsJsonObject(group).get(key).getAsInt();
    }

    // ---- replies ----
    /** A map of the name, value pairs kv, in that order. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> result(int status, String msg) {
        return map("status", status, "msg", msg);
    }

    static Map<String, Object> ok(String msg) {
        return result(0, msg);
    }

    static Map<String, Object> fail(String msg) {
        return result(1, msg);
    }

    /** A reply {result:{status,msg}, k1:v1, ...}. */
    static Map<String, Object> wrap(Map<String, Object> result, Object... kv) {
        Map<String, Object> m = map("result", result);
        m.putAll(map(kv));
        return m;
    }

    /** One page {curPage, maxPage, size, items} of a list. */
    static Map<String, Object> page(List<?> all, int curPage) {
        int cur = Math.max(curPage, 1);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("curPage", cur);
        m.put("maxPage", (all.size() + PAGE - 1) / PAGE);
        m.put("size", all.size());
        m.put("items", all.subList(Math.min(all.size(), (cur - 1) * PAGE), Math.min(all.size(), cur * PAGE)));
        return m;
    }

    static <T> List<T> filter(List<T> list, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : list) if (p.test(t)) out.add(t);
        return out;
    }

    static <T> List<T> newestFirst(List<T> list) {
        List<T> out = new ArrayList<>(list);
        java.util.Collections.reverse(out);
        return out;
    }

    /** Full URL of a server path such as /upload/x.png, for the host the client used. */
    static String url(String host, String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : "http://" + host + "/ysq" + path;
    }

    // ---- actors, points, levels, stars ----
    Actor actor(int id) {
        Actor a = actors.get(id);
        if (a != null) refresh(a);
        return a;
    }

    Actor byMobile(String mobile) {
        for (Actor a : actors.values()) if (a.mobile.equals(mobile)) return refresh(a);
        return null;
    }

    Actor newActor(String mobile, String password) {
        Actor a = new Actor();
        a.id = nextId++;
        a.mobile = mobile;
        a.password = password;
        a.nickName = mobile.length() >= 4 ? "艺人" + mobile.substring(mobile.length() - 4) : "艺人" + a.id;
        actors.put(a.id, a);
        return refresh(a);
    }

    String name(Actor a) {
        return a == null ? "" : a.nickName.isEmpty() ? a.realName : a.nickName;
    }

    /** Recomputes the fields derived from other state: points, level, star type and verification. */
    Actor refresh(Actor a) {
        a.integra = 0;
        for (Points p : points) if (p.actorId() == a.id) a.integra += p.points();
        JsonObject lv = level(a.integra);
        a.integralId = lv.get("id").getAsInt();
        a.integralName = lv.get("integralName").getAsString();
        a.starType = a.id == star(monthStart(), Long.MAX_VALUE) ? 2 : a.id == star(weekStart(), Long.MAX_VALUE) ? 1 : 0;
        Card c = card(a.id);
        a.examine = c == null ? 0 : c.state == 1 ? 1 : c.state == 2 ? 2 : 0;
        return a;
    }

    JsonObject level(int integra) {
        JsonObject found = levels.get(0);
        for (JsonObject l : levels) if (integra >= l.get("owerLimit").getAsInt()) found = l;
        return found;
    }

    void addPoints(int actorId, int kind, String rule) {
        int n = seedInt("points", rule);
        if (n > 0 && actors.containsKey(actorId)) points.add(new Points(actorId, kind, n, System.currentTimeMillis()));
    }

    static ZoneId zone() {
        return ZoneId.systemDefault();
    }

    static LocalDate day(long t) {
        return Instant.ofEpochMilli(t).atZone(zone()).toLocalDate();
    }

    static long ms(LocalDate d) {
        return d.atStartOfDay(zone()).toInstant().toEpochMilli();
    }

    static long weekStart() {
        return ms(LocalDate.now(zone()).with(DayOfWeek.MONDAY));
    }

    static long monthStart() {
        return ms(LocalDate.now(zone()).withDayOfMonth(1));
    }

    int pointsIn(int actorId, long from, long to) {
        int sum = 0;
        for (Points p : points) if (p.actorId() == actorId && p.time() >= from && p.time() < to) sum += p.points();
        return sum;
    }

    /** The actor who earned most points in [from, to) (ties: the earlier account); 0 when nobody earned any. */
    int star(long from, long to) {
        int best = 0, bestPts = 0;
        for (Actor a : actors.values()) {
            int n = pointsIn(a.id, from, to);
            if (n > bestPts) {
                best = a.id;
                bestPts = n;
            }
        }
        return best;
    }

    // ---- tags, photos, cards ----
    List<Label> allLabels(int actorId) {
        List<Label> l = filter(labels, x -> true);
        for (Label x : customLabels) if (x.actorId == actorId) l.add(l.size() - 1, x);
        return l;
    }

    List<Specialty> allSpecialties(int actorId) {
        List<Specialty> l = filter(specialties, x -> true);
        for (Specialty x : customSpecialties) if (x.actorId == actorId) l.add(l.size() - 1, x);
        return l;
    }

    final List<Label> customLabels = new ArrayList<>();
    final List<Specialty> customSpecialties = new ArrayList<>();

    /** {actor, lables, specialiy, line}: the profile as actorVOEntity / UserVOEntity read it. */
    Map<String, Object> profile(Actor a, boolean withAll) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("actor", refresh(a));
        if (withAll) {
            m.put("allLables", allLabels(a.id));
            m.put("allSpecialiy", allSpecialties(a.id));
        }
        m.put("lables", filter(allLabels(a.id), x -> a.lables.contains(x.id)));
        m.put("specialiy", filter(allSpecialties(a.id), x -> a.specialiy.contains(x.id)));
        m.put("line", filter(lines, x -> a.line.contains(x.id)));
        return m;
    }

    Photo mainPhoto(int actorId) {
        for (Photo p : photos) if (p.actorId == actorId && p.type == 0) return p;
        return null;
    }

    Card card(int actorId) {
        for (Card c : cards) {
            if (c.actorId != actorId) continue;
            if (c.state == 0 && System.currentTimeMillis() >= c.reviewAt) c.state = validId(c.cardNo) && c.realName.length() >= 2 ? 1 : 2;
            return c;
        }
        return null;
    }

    /** 18-character resident ID number with a valid check character (GB 11643). */
    static boolean validId(String no) {
        if (no == null || !no.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (no.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(no.charAt(17));
    }

    // ---- crews ----
    JsonObject crew(int id) {
        for (JsonObject c : crews) if (c.get("id").getAsInt() == id) return c;
        return null;
    }

    JsonObject role(int id) {
        for (JsonObject r : roles) if (r.get("id").getAsInt() == id) return r;
        return null;
    }

    String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    /** A crew as MovieEntity / CrewMessageBean read it (readCount is a String, messageImg a full URL). */
    JsonObject crewOut(JsonObject c, String host) {
        JsonObject o = c.deepCopy();
        o.addProperty("readCount", String.valueOf(crewReads.get(c.get("id").getAsInt())));
        o.addProperty("crewId", c.get("id").getAsInt());
        if (o.has("messageImg")) o.addProperty("messageImg", url(host, str(c, "messageImg")));
        return o;
    }

    /** A role as CrewRoleListBean reads it; state 1 = this actor has applied. */
    JsonObject roleOut(JsonObject r, int actorId) {
        JsonObject o = r.deepCopy();
        o.addProperty("state", applied.contains(actorId + ":" + r.get("id").getAsInt()) ? 1 : 0);
        return o;
    }

    /** The H5 name card: the profile of an actor filled into a card template of the seed. */
    String cardPage(int actorId, int modelId) {
        Actor a = actor(actorId);
        JsonObject model = null;
        for (JsonElement e : seed.getAsJsonArray("cardModels")) if (e.getAsJsonObject().get("id").getAsInt() == modelId) model = e.getAsJsonObject();
        if (a == null || model == null) return null;
        Map<String, Object> p = profile(a, false);
        StringBuilder tags = new StringBuilder();
        for (Object l : (List<?>) p.get("lables")) tags.append("<span>").append(esc(((Label) l).labelName)).append("</span> ");
        for (Object l : (List<?>) p.get("specialiy")) tags.append("<span>").append(esc(((Specialty) l).specialtyName)).append("</span> ");
        StringBuilder ws = new StringBuilder();
        for (Work w : works) if (w.actorId == a.id) ws.append("<li>《").append(esc(w.movieName)).append("》 饰 ").append(esc(w.roleName)).append("</li>");
        Photo main = mainPhoto(a.id);
        String img = main != null ? main.img : a.headImg;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(name(a)) + "</title></head>"
                + "<body style=\"margin:0;font-family:sans-serif;background:" + str(model, "background") + ";color:" + str(model, "color") + "\">"
                + "<h2>" + esc(str(model, "modelName")) + "</h2>"
                + (img.isEmpty() ? "" : "<img src=\"" + esc(img) + "\" style=\"width:100%\">")
                + "<h1>" + esc(a.realName.isEmpty() ? a.nickName : a.realName) + "</h1><p>" + esc(a.nickName) + " · " + (a.sex == 0 ? "女" : "男")
                + (a.height > 0 ? " · " + a.height + "cm" : "") + (a.weight > 0 ? " · " + a.weight + "kg" : "") + "</p>"
                + "<p>" + tags + "</p><p>" + esc(a.remark) + "</p><ul>" + ws + "</ul>"
                + "<p>" + (a.broker != 0 ? esc(a.brokerageFirm) + " " + esc(a.brokerMobile) : esc(a.mobile)) + "</p></body></html>";
    }

    /** A square post as a plain page, for the share link Constant.shareSquareUrl + id. */
    String sharePage(int id) {
        for (Post p : posts) {
            if (p.id != id) continue;
            StringBuilder imgs = new StringBuilder();
            for (String u : p.imgs) imgs.append("<img src=\"").append(esc(u)).append("\" style=\"width:100%\">");
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>广场</title></head><body><h3>" + esc(name(actor(p.actorId))) + "</h3><p>"
                    + esc(p.content) + "</p>" + imgs + "<p>赞 " + p.praise + " · 评论 " + p.commentCount + " · 转发 " + p.forward + "</p></body></html>";
        }
        return null;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
