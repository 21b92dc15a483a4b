package apiserver;

import apiserver.ApiServer.Reply;
import apiserver.ApiServer.Req;
import apiserver.Model.AiItem;
import apiserver.Model.Cw;
import apiserver.Model.Dialog;
import apiserver.Model.Feedback;
import apiserver.Model.MakeScene;
import apiserver.Model.Motto;
import apiserver.Model.Notice;
import apiserver.Model.Order;
import apiserver.Model.Passage;
import apiserver.Model.Persona;
import apiserver.Model.Session;
import apiserver.Model.Sms;
import apiserver.Model.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.MonthDay;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

/** Every "app/..." endpoint the app calls. Callers hold the lock on this object. */
class Api {
    private static final Reply NEED_LOGIN = Reply.fail(100, "请先登录");
    private static final String FAVOURITES_TYPE = "88888";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    final Model model;
    private final String base;
    private final Ai ai;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Req, Reply>> routes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Persona guestPersona;
    private final Map<List<Long>, Long> writtenAt = new IdentityHashMap<>();   // feed -> when its writing is done
    private KeyPair alipayKeys;

    Api(Model model, String base) {
        this.model = model;
        this.base = base;
        this.ai = new Ai(model);
        this.guestPersona = newPersona();
        for (User u : model.users.values()) welcome(u);

        // launch and configuration
        on("setup/android_login_mode", r -> Reply.ok(config("login_mode")));
        on("version/android_update", r -> Reply.ok(version()));
        on("activity_popup/index_popup", r -> Reply.ok(popup()));
        on("ad_boot/startup", r -> Reply.ok(config("launch_ad")));
        on("setup/recommend", r -> Reply.ok(config("share")));
        on("toolbox/list", r -> Reply.ok(map("items", toolbox())));
        on("discover/fun_list", r -> Reply.ok(tree("discover")));
        on("discover/pic_fun_list", r -> Reply.ok(tree("pic_tools")));
        on("holiday/list", r -> Reply.ok(holidays()));

        // copywriting
        on("copywriting_category/list", r -> Reply.ok(categories()));
        on("copywriting/category_list", r -> cwPage(r, c -> r.s("category_id") == null || c.category_id.equals(r.s("category_id")), byNewest()));
        on("copywriting/recommend_list", r -> cwPage(r, c -> true, byPopularity()));
        on("copywriting/search", r -> cwPage(r, c -> matches(c, r.s("keyword")), byNewest()));
        on("copywriting/label_list", r -> cwPage(r, c -> c.label != null && c.label.equals(r.s("label")), byNewest()));
        on("copywriting/album_list", r -> cwPage(r, c -> c.albums != null && c.albums.contains(r.s("album_id", "")), byNewest()));
        on("copywriting/marketing_list", r -> cwPage(r, c -> c.marketing != null && c.marketing.contains(r.s("mid", "")), byNewest()));
        on("copywriting_ablum/list", r -> Reply.ok(page(topics("albums"), r)));
        on("marketingAlbum/list", r -> Reply.ok(topics("marketing_albums")));
        on("copywriting/detail", this::cwDetail);
        onUser("copywriting/android_auth", this::cwAuth);
        onUser("copywriting/collect", (r, u) -> toggleCw(r, u, u.favCw, true));
        onUser("copywriting/like", (r, u) -> toggleCw(r, u, u.likeCw, false));
        onUser("copywriting/collect_list", (r, u) -> Reply.ok(page(newestFirst(u.favCw).stream()
                .map(model::cw).filter(c -> c != null).map(c -> cwBean(c, u)).toList(), r)));
        onUser("copywriting/single_bug_list", (r, u) -> Reply.ok(page(bought(u, "cw:").stream()
                .map(model::cw).filter(c -> c != null).map(c -> cwBean(c, u)).toList(), r)));
        on("copywriting/share", r -> countCw(r, c -> c.share_num++));
        on("copywriting/click", r -> countCw(r, c -> c.click_num++));

        // special texts (passages)
        on("special_text_type/list", r -> Reply.ok(categoryBeans(model.array("special_text_types"))));
        on("special_text_album/list", r -> Reply.ok(categoryBeans(model.array("special_text_albums"))));
        on("special_text/type_list", r -> passagePage(r, p -> p.type_id.equals(r.s("type_id"))));
        on("special_text/album_list", r -> passagePage(r, p -> p.albums != null && p.albums.contains(r.s("album_id", ""))));
        on("special_text/detail", this::passageDetail);
        onUser("special_text/android_auth", (r, u) -> {
            Passage p = model.passage(r.s("id", ""));
            return p == null ? Reply.fail(1, "内容不存在或已下架") : Reply.ok(control("st", p.id, p.level, u));
        });
        onUser("special_text/android_auth_result", this::passageAuthResult);
        onUser("special_text/collect", this::togglePassage);
        onUser("special_text/collect_list", (r, u) -> Reply.ok(page(newestFirst(u.favSt).stream()
                .map(model::passage).filter(p -> p != null).map(p -> passageBean(p, u)).toList(), r)));
        onUser("special_text/single_bug_list", (r, u) -> Reply.ok(page(bought(u, "st:").stream()
                .map(model::passage).filter(p -> p != null).map(p -> passageBean(p, u)).toList(), r)));

        // mottos
        on("motto_type/list", r -> Reply.ok(mottoTypes()));
        on("motto/list", this::mottoList);
        onUser("motto/collect", this::toggleMotto);
        on("motto/share", r -> {
            Motto m = model.motto(r.s("id", ""));
            if (m != null) m.share_num++;
            return Reply.done("success");
        });
        on("motto_share_font/list", r -> Reply.ok(page(styles("motto_fonts", false), r)));
        on("motto_share_bg/list", r -> Reply.ok(page(styles("motto_bgs", true), r)));

        // AI chat and AI create
        on("ai/preQuestion", r -> Reply.ok(preQuestions()));
        onUser("ai/ask", (r, u) -> {
            String q = r.s("question");
            return q == null ? Reply.fail(1, "请输入问题") : Reply.ok(map("answer", ai.answer(q)));
        });
        on("ai_create_type/list", r -> Reply.ok(each(model.array("ai_create_types"), o ->
                map("id", str(o, "id"), "name", str(o, "title"), "title", str(o, "title"), "img", "", "selected", false))));
        on("ai_create_scene/list", r -> Reply.ok(page(model.makeScenes.stream()
                .filter(s -> r.s("type_id") == null || s.type_id.equals(r.s("type_id")))
                .sorted(Comparator.comparingInt(s -> s.sort)).map(this::makeItemBean).toList(), r)));
        onUser("ai_create_scene/ask", this::makeAsk);
        onUser("ai_create_record/dialog_list", (r, u) -> Reply.ok(u.dialogs.getOrDefault(r.s("scene_id", ""), List.of()).stream()
                .map(d -> map("type", d.type(), "content", d.content(), "addTime", d.addTime())).toList()));

        // AI assistant
        on("ai_assistant/persona", r -> Reply.ok(personaBean(persona(user(r)), user(r))));
        on("ai_assistant/options", r -> {
            JsonObject a = model.seed.getAsJsonObject("assistant");
            return Reply.ok(map("industries", a.get("industries"), "styles", a.get("styles"), "max_styles", a.get("max_styles")));
        });
        onUser("ai_assistant/save_persona", this::savePersona);
        on("ai_assistant/feed", this::feed);
        onUser("ai_assistant/adjust", this::adjust);
        onUser("ai_assistant/authorize", this::authorize);
        on("ai_assistant/action", r -> {
            String event = r.s("event_id");
            if (event == null || model.events.add("action:" + event)) model.count("ai_assistant_" + r.s("action", "unknown"));
            return Reply.done("success");
        });

        // tools
        on("puzzle/type_list", r -> Reply.ok(categoryBeans(model.array("puzzle_types"))));
        on("puzzle/list", r -> Reply.ok(page(filter(model.array("puzzles"), "type_id", r.s("type_id")), r)));
        on("scene/type_list", r -> Reply.ok(categoryBeans(model.array("scene_types"))));
        on("scene/list", r -> Reply.ok(page(filter(model.array("scenes"), "type_id", r.s("typeId", r.s("type_id"))).stream()
                .map(JsonElement::getAsJsonObject).map(o -> {
                    JsonObject c = o.getAsJsonObject("cover_pic");
                    return map("id", str(o, "id"), "type_id", str(o, "type_id"), "title", str(o, "title"), "cover_pic",
                            map("path", str(c, "path"), "cover", "", "width", c.get("width").getAsInt(),
                                    "height", c.get("height").getAsInt(), "file_size", 0));
                }).toList(), r)));
        on("matting/config", r -> Reply.ok(config("matting")));
        on("matting/bg_type_list", r -> Reply.ok(each(model.array("matting_bg_types"), o ->
                map("id", str(o, "id"), "name", str(o, "name"), "selected", 0))));
        on("matting/bg_list", r -> Reply.ok(page(filter(model.array("matting_bgs"), "type_id", r.s("type_id")).stream()
                .map(JsonElement::getAsJsonObject).map(o -> map("id", str(o, "id"), "name", str(o, "name"), "img", abs(str(o, "img")),
                        "level", o.get("level").getAsInt(), "sort", o.get("sort").getAsInt(), "selected", false)).toList(), r)));
        on("matting/export", r -> counter("matting_export"));
        on("cut_pic/export", r -> counter("cut_pic_export"));
        on("mosaic/export", r -> counter("mosaic_export"));

        // user, sign-in, uploads
        on("aly/code", this::sendCode);
        on("user/login_code", this::loginCode);
        on("user/login_wx", this::loginWx);
        onUser("user/refresh", (r, u) -> Reply.ok(userBean(u, r.token())));
        onUser("user/edit", this::editUser);
        onUser("user/logout", (r, u) -> {
            model.users.remove(u.id);
            model.sessions.values().removeIf(s -> s.userId() == u.id);
            return Reply.done("账号已注销");
        });
        onUser("user/exit", (r, u) -> {
            model.sessions.remove(r.token());
            return Reply.done("已退出登录");
        });
        on("feedback/isReply", r -> {
            User u = user(r);
            boolean unread = u != null && u.notices.stream().anyMatch(n -> n.title.isEmpty() && n.isread == 0);
            return Reply.ok(map("status", unread ? 1 : 0));
        });
        onUser("oss/file_name", (r, u) -> {
            String name = "u" + u.id + "_" + System.currentTimeMillis() + "_" + (1000 + random.nextInt(9000));
            model.issuedFiles.put(name, u.id);
            return Reply.ok(map("bucket", model.bucket, "endpoint", base, "filename", name, "oss_view", ossView()));
        });

        // pay and VIP (billing is not rebuilt: orders are stored and stay unpaid)
        on("android_pay/member_intro", r -> Reply.ok(payInfo(user(r))));
        on("android_pay/pay_mode", r -> Reply.ok(payInfo(user(r))));
        onUser("android_pay/wx_unified_order", (r, u) -> order(r, u, "wx"));
        onUser("android_pay/zfb_unified_order", (r, u) -> order(r, u, "zfb"));
        onUser("android_pay/wx_order_query", (r, u) -> orderQuery(u, o -> o.channel.equals("wx") && o.prepayId.equals(r.s("prepayid"))));
        onUser("android_pay/zfb_order_query", (r, u) -> orderQuery(u, o -> o.channel.equals("zfb") && o.orderNo.equals(r.s("out_trade_no"))));

        // notices and feedback
        onUser("notice/list", this::notices);
        onUser("notice/del", (r, u) -> {
            Set<String> ids = new LinkedHashSet<>(Arrays.asList(r.s("ids", "").split("\\s*,\\s*")));
            return u.notices.removeIf(n -> ids.contains(n.id)) ? Reply.done("删除成功") : Reply.fail(1, "消息不存在");
        });
        onUser("notice/del_all", (r, u) -> {
            u.notices.clear();
            return Reply.done("已清空");
        });
        onUser("suggest/feedback", this::feedback);

        // rewarded ads and deeds
        on("ylh_video_call/android", r -> {
            String trans = r.s("transid");
            if (trans == null) return Reply.fail(1, "缺少广告奖励凭证");
            model.adTransIds.add(trans);
            User u = user(r);
            if (u != null) unlockLast(u, "ylh_video");
            return Reply.done("奖励已发放");
        });
        on("ylh_video_err/add", r -> {
            model.adErrors.add(now() + " " + r.s("err_code", "") + " " + r.s("err_msg", ""));
            return Reply.done("已记录");
        });
        on("user_deed/call", r -> {
            User u = user(r);
            String type = r.s("type", "");
            model.count("deed_" + type);
            if (u != null) {
                u.deeds.add(now() + " " + type);
                unlockLast(u, type);
            }
            return Reply.done("success");
        });
    }

    // ---------------------------------------------------------------- dispatch

    private void on(String route, Function<Req, Reply> handler) { routes.put(route, handler); }

    private void onUser(String route, BiFunction<Req, User, Reply> handler) {
        routes.put(route, r -> {
            User u = user(r);
            return u == null ? NEED_LOGIN : handler.apply(r, u);
        });
    }

    Reply handle(Req r) {
        Function<Req, Reply> h = routes.get(r.route());
        return h == null ? Reply.fail(404, "接口不存在：app/" + r.route()) : h.apply(r);
    }

    private User user(Req r) {
        if (r.token() == null) return null;
        Session s = model.sessions.get(r.token());
        return s == null ? null : model.users.get(s.userId());
    }

    // ---------------------------------------------------------------- small helpers

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private String abs(String path) { return path == null ? "" : path.startsWith("/") ? base + path : path; }

    private String ossView() { return base + "/" + model.bucket; }

    /** A copy of a seed subtree with every "/static/..." path made absolute. */
    private JsonElement absTree(JsonElement e) {
        if (e == null || e.isJsonNull()) return e;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            return p.isString() && p.getAsString().startsWith("/static/") ? new JsonPrimitive(abs(p.getAsString())) : p;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(absTree(x)));
            return a;
        }
        JsonObject o = new JsonObject();
        e.getAsJsonObject().entrySet().forEach(en -> o.add(en.getKey(), absTree(en.getValue())));
        return o;
    }

    private JsonElement tree(String seedName) { return absTree(model.seed.get(seedName)); }

    private JsonObject config(String section) {
        JsonObject o = absTree(model.config.get(section)).getAsJsonObject();
        o.remove("active");
        return o;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private List<Map<String, Object>> each(JsonArray a, Function<JsonObject, Map<String, Object>> f) {
        List<Map<String, Object>> out = new ArrayList<>();
        a.forEach(e -> out.add(f.apply(e.getAsJsonObject())));
        return out;
    }

    private List<JsonElement> filter(JsonArray a, String field, String value) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (value == null || value.equals(str(e.getAsJsonObject(), field))) out.add(absTree(e));
        }
        return out;
    }

    private List<Map<String, Object>> categoryBeans(JsonArray a) {
        return each(a, o -> map("id", str(o, "id"), "name", str(o, "name"), "title", str(o, "name"),
                "img", abs(str(o, "img")), "selected", false));
    }

    private static String now() { return LocalDateTime.now().format(TIME); }

    private static <T> List<T> newestFirst(java.util.Collection<T> s) {
        List<T> l = new ArrayList<>(s);
        java.util.Collections.reverse(l);
        return l;
    }

    private static List<String> bought(User u, String prefix) {
        return newestFirst(u.bought).stream().filter(k -> k.startsWith(prefix)).map(k -> k.substring(prefix.length())).toList();
    }

    private Reply counter(String name) {
        model.count(name);
        return Reply.done("success");
    }

    /** ListBean: all seven fields; pageNo is 1-based, pageSize 10 unless the request sends one. */
    static Map<String, Object> page(List<?> all, Req r) {
        int size = Math.max(1, Math.min(100, r.i("pageSize", 10)));
        int pageNo = Math.max(1, r.i("pageNo", 1));
        int total = all.size();
        int totalPage = (total + size - 1) / size;
        int from = Math.min(total, (pageNo - 1) * size);
        return map("totalRow", total, "pageNumber", pageNo, "lastPage", pageNo >= totalPage, "firstPage", pageNo == 1,
                "totalPage", totalPage, "pageSize", size, "list", new ArrayList<>(all.subList(from, Math.min(total, from + size))));
    }

    // ---------------------------------------------------------------- launch and configuration

    private Map<String, Object> version() {
        JsonObject v = model.config.getAsJsonObject("version");
        return map("version_num", model.versionNum, "force", model.versionForce, "content", str(v, "content"),
                "name", str(v, "name"), "url", abs(str(v, "url")));
    }

    private Object popup() {
        if (model.popupActive) return config("popup");
        return map("id", "", "img", "", "name", "", "url", "", "cycle", 0, "popup_type", 0, "login_power", 0, "user_type", 0);
    }

    private List<Map<String, Object>> toolbox() {
        return each(model.array("toolbox"), o -> map("id", str(o, "id"), "name", str(o, "name"), "icon", abs(str(o, "icon")),
                "alias", str(o, "alias"), "displayName", str(o, "name"), "displayIcon", abs(str(o, "icon"))));
    }

    /** Groups of holidays; day is the next date on or after today, countdown the days left. */
    private List<Map<String, Object>> holidays() {
        LocalDate today = LocalDate.now();
        return each(model.array("holidays"), g -> {
            List<Map<String, Object>> days = new ArrayList<>();
            for (JsonElement e : g.getAsJsonArray("list")) {
                JsonObject o = e.getAsJsonObject();
                MonthDay md = MonthDay.parse("--" + str(o, "day"));
                LocalDate next = md.atYear(today.getYear());
                if (next.isBefore(today)) next = md.atYear(today.getYear() + 1);
                days.add(map("id", str(o, "id"), "name", str(o, "name"), "day", next.format(DAY),
                        "countdown", (int) ChronoUnit.DAYS.between(today, next), "list", null));
            }
            days.sort(Comparator.comparingInt(d -> (Integer) d.get("countdown")));
            return map("id", "", "name", str(g, "name"), "day", "", "countdown", 0, "list", days);
        });
    }

    // ---------------------------------------------------------------- copywriting

    private List<Map<String, Object>> categories() { return categoryBeans(model.array("categories")); }

    private JsonObject category(String id) {
        for (JsonElement e : model.array("categories")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    private Map<String, Object> media(Model.Media m) {
        return map("path", abs(m.path), "cover", abs(m.cover), "width", m.width, "height", m.height, "file_size", m.file_size);
    }

    Map<String, Object> cwBean(Cw c, User u) {
        JsonObject cat = category(c.category_id);
        List<Map<String, Object>> pics = c.pics == null ? List.of() : c.pics.stream().map(this::media).toList();
        return map("id", c.id, "content", c.content, "category_id", c.category_id, "category_name", str(cat, "name"),
                "category_pic", abs(str(cat, "img")), "label", c.label == null ? "" : c.label, "level", c.level,
                "res_type", c.res_type, "thumbnail", pics, "pics", pics, "video", c.video == null ? null : media(c.video),
                "collect", u != null && u.favCw.contains(c.id) ? 1 : 0, "collect_num", c.collect_num,
                "like_num", c.like_num, "share_num", c.share_num,
                "friend_time", c.friend_time == null ? "" : c.friend_time, "show_status", c.show_status == null ? "1" : c.show_status);
    }

    private Reply cwPage(Req r, Predicate<Cw> which, Comparator<Cw> order) {
        User u = user(r);
        return Reply.ok(page(model.copywriting.stream().filter(which).sorted(order).map(c -> cwBean(c, u)).toList(), r));
    }

    private static Comparator<Cw> byNewest() { return Comparator.comparingInt((Cw c) -> Integer.parseInt(c.id)).reversed(); }

    private static Comparator<Cw> byPopularity() {
        return Comparator.comparingInt((Cw c) -> c.collect_num * 3 + c.share_num * 2 + c.like_num + c.click_num).reversed()
                .thenComparing(byNewest());
    }

    private static boolean matches(Cw c, String keyword) {
        if (keyword == null) return false;
        String k = keyword.trim().toLowerCase();
        return c.content.toLowerCase().contains(k) || (c.label != null && c.label.toLowerCase().contains(k));
    }

    private List<Map<String, Object>> topics(String seedName) {
        return each(model.array(seedName), o -> map("id", str(o, "id"), "name", str(o, "name"), "img", abs(str(o, "img")),
                "intro", str(o, "intro"), "type", o.has("type") ? o.get("type").getAsInt() : 0, "app_url", str(o, "app_url"),
                "week", str(o, "week"), "friend_time", str(o, "friend_time"), "countdown", ""));
    }

    private Reply cwDetail(Req r) {
        Cw c = model.cw(r.s("id", ""));
        if (c == null) return Reply.fail(1, "文案不存在或已下架");
        User u = user(r);
        if (u != null && !allowed(u, "cw:" + c.id, c.level)) u.lastLocked = "cw:" + c.id;
        return Reply.ok(cwBean(c, u));
    }

    private Reply cwAuth(Req r, User u) {
        Cw c = model.cw(r.s("id", ""));
        return c == null ? Reply.fail(1, "文案不存在或已下架") : Reply.ok(control("cw", c.id, c.level, u));
    }

    private Reply toggleCw(Req r, User u, Set<String> set, boolean favourite) {
        Cw c = model.cw(r.s("id", ""));
        if (c == null) return Reply.ok(map("collect", 0));       // the list adapter has no error handler
        boolean on = !set.remove(c.id);
        if (on) set.add(c.id);
        int delta = on ? 1 : -1;
        if (favourite) c.collect_num = Math.max(0, c.collect_num + delta);
        else c.like_num = Math.max(0, c.like_num + delta);
        return Reply.ok(map("collect", on ? 1 : 0));
    }

    private Reply countCw(Req r, java.util.function.Consumer<Cw> f) {
        Cw c = model.cw(r.s("id", ""));
        if (c != null) f.accept(c);
        return Reply.done("success");
    }

    // ---------------------------------------------------------------- unlocking

    private static boolean allowed(User u, String key, int level) {
        return level == 0 || u.vip() || u.bought.contains(key) || u.unlocked.contains(key);
    }

    /** The ways a locked item can be unlocked, by deed alias. */
    private static Set<String> offers(String kind, int level) {
        return switch (kind + level) {
            case "cw1" -> Set.of("single_pay", "member");
            case "cw2", "st2" -> Set.of("share_wx", "comment", "ylh_video", "single_pay", "member");
            case "st1" -> Set.of("ylh_video", "single_pay", "member");
            case "ai1" -> Set.of("member");
            case "ai2" -> Set.of("ylh_video", "member");
            default -> Set.of();
        };
    }

    private int levelOf(String key) {
        String id = key.substring(3);
        return switch (key.substring(0, 2)) {
            case "cw" -> model.cw(id) == null ? 0 : model.cw(id).level;
            case "st" -> model.passage(id) == null ? 0 : model.passage(id).level;
            default -> {
                AiItem item = model.aiItems.get(Long.parseLong(id));
                yield item == null ? 0 : item.level;
            }
        };
    }

    /** A deed (ad watched, shared, commented) unlocks the last locked item the user asked about, if it offers that deed. */
    private void unlockLast(User u, String deed) {
        String key = u.lastLocked;
        if (key == null || !offers(key.substring(0, 2), levelOf(key)).contains(deed)) return;
        u.unlocked.add(key);
        u.lastLocked = null;
    }

    /** ControlBean: status 0 when the user may use the item, else the enabled unlock options (effect 0). */
    private Map<String, Object> control(String kind, String id, int level, User u) {
        String key = kind + ":" + id;
        boolean ok = allowed(u, key, level);
        Set<String> on = ok ? Set.of() : offers(kind, level);
        if (!ok) u.lastLocked = key;
        JsonObject pay = model.config.getAsJsonObject("pay");
        String singleAlias = kind.equals("st") ? "single_pay_special_text" : "single_pay";
        String tips = ok ? "" : level == 1 ? "该内容为会员专享，开通会员或单独购买后即可使用" : "观看视频、分享或好评后即可免费解锁";
        return map("status", ok ? 0 : 1, "tips", tips,
                "share_wx", item(on.contains("share_wx"), "分享到微信解锁", "share_wx"),
                "comment", item(on.contains("comment"), "去应用市场好评解锁", "comment"),
                "ylh_video", item(on.contains("ylh_video"), "观看视频免费解锁", "ylh_video"),
                "single_pay", item(on.contains("single_pay"), "单独购买（¥" + str(pay, "single_price") + "）", singleAlias),
                "single_pay_vip", item(false, "会员价购买（¥" + str(pay, "single_vip_price") + "）", "single_pay_vip"),
                "member", item(on.contains("member"), "开通会员，全部免费", "member"));
    }

    private static Map<String, Object> item(boolean enabled, String name, String alias) {
        return map("effect", enabled ? 0 : 1, "name", name, "alias", alias);
    }

    // ---------------------------------------------------------------- special texts

    private Map<String, Object> passageBean(Passage p, User u) {
        return map("id", p.id, "content", p.content, "align", p.align == null ? "" : p.align, "level", p.level,
                "collect", u != null && u.favSt.contains(p.id) ? 1 : 0);
    }

    private Reply passagePage(Req r, Predicate<Passage> which) {
        User u = user(r);
        return Reply.ok(page(model.passages.stream().filter(which).map(p -> passageBean(p, u)).toList(), r));
    }

    private Reply passageDetail(Req r) {
        Passage p = model.passage(r.s("id", ""));
        return p == null ? Reply.fail(1, "内容不存在或已下架") : Reply.ok(passageBean(p, user(r)));
    }

    private Reply passageAuthResult(Req r, User u) {
        Passage p = model.passage(r.s("id", ""));
        if (p == null) return Reply.fail(1, "内容不存在或已下架");
        if (!allowed(u, "st:" + p.id, p.level)) {
            u.lastLocked = "st:" + p.id;
            return Reply.fail(1, "请先解锁该内容");
        }
        return Reply.ok(passageBean(p, u));
    }

    private Reply togglePassage(Req r, User u) {
        Passage p = model.passage(r.s("id", ""));
        if (p == null) return Reply.fail(1, "内容不存在或已下架");
        if (u.favSt.remove(p.id)) return Reply.done("已取消收藏");
        u.favSt.add(p.id);
        return Reply.done("收藏成功");
    }

    // ---------------------------------------------------------------- mottos

    private List<Map<String, Object>> mottoTypes() {
        return each(model.array("motto_types"), g -> map("id", str(g, "id"), "name", str(g, "name"),
                "level", g.get("level").getAsInt(), "selected", false,
                "list", each(g.getAsJsonArray("list"), c -> map("id", str(c, "id"), "name", str(c, "name"),
                        "level", c.get("level").getAsInt(), "selected", false, "list", null))));
    }

    private Map<String, Object> mottoBean(Motto m, User u) {
        return map("id", m.id, "content", m.content, "source", m.source, "align", m.align,
                "collect", u != null && u.favMotto.contains(m.id) ? 1 : 0, "collect_num", m.collect_num, "share_num", m.share_num);
    }

    private Reply mottoList(Req r) {
        User u = user(r);
        String type = r.s("type_id");
        List<Motto> list;
        if (FAVOURITES_TYPE.equals(type)) {
            if (u == null) return NEED_LOGIN;
            list = newestFirst(u.favMotto).stream().map(model::motto).filter(m -> m != null).toList();
        } else {
            Set<String> types = new LinkedHashSet<>();
            if (type != null && !type.isEmpty()) { // "" (nothing chosen yet): every quote
                types.add(type);
                for (JsonElement g : model.array("motto_types")) {
                    if (str(g.getAsJsonObject(), "id").equals(type)) {
                        g.getAsJsonObject().getAsJsonArray("list").forEach(c -> types.add(str(c.getAsJsonObject(), "id")));
                    }
                }
            }
            list = model.mottos.stream().filter(m -> types.isEmpty() || types.contains(m.type_id)).toList();
        }
        return Reply.ok(page(list.stream().map(m -> mottoBean(m, u)).toList(), r));
    }

    private Reply toggleMotto(Req r, User u) {
        Motto m = model.motto(r.s("id", ""));
        if (m == null) return Reply.fail(1, "语录不存在");
        boolean on = !u.favMotto.remove(m.id);
        if (on) u.favMotto.add(m.id);
        m.collect_num = Math.max(0, m.collect_num + (on ? 1 : -1));
        return Reply.ok(map("status", on ? 1 : 0));
    }

    /** Fonts (pic preview, path font file) and backgrounds (path = pic); no color, the app keeps its default. */
    private List<Map<String, Object>> styles(String seedName, boolean backgrounds) {
        return each(model.array(seedName), o -> map("id", str(o, "id"), "name", str(o, "name"), "pic", abs(str(o, "pic")),
                "path", abs(str(o, backgrounds ? "pic" : "path")), "selected", false));
    }

    // ---------------------------------------------------------------- AI chat and AI create

    private Map<String, Object> preQuestions() {
        JsonObject a = model.seed.getAsJsonObject("ai");
        List<Map<String, Object>> groups = new ArrayList<>();
        int sort = 0;
        for (JsonElement e : a.getAsJsonArray("preQuestions")) {
            JsonObject g = e.getAsJsonObject();
            List<Map<String, Object>> qs = new ArrayList<>();
            int i = 0;
            for (JsonElement q : g.getAsJsonArray("list")) {
                qs.add(map("id", str(g, "id") + "-" + (++i), "pid", str(g, "id"), "sort", i, "content", q.getAsString(), "list", null));
            }
            groups.add(map("id", str(g, "id"), "pid", "0", "sort", ++sort, "content", str(g, "content"), "list", qs));
        }
        return map("preInput", str(a, "preInput"), "preTips", str(a, "preTips"), "preQuestionList", groups);
    }

    private Map<String, Object> makeItemBean(MakeScene s) {
        return map("id", s.id, "type_id", s.type_id, "title", s.title, "cover", abs(s.cover), "intro", s.intro, "sort", s.sort,
                "friend_use_num", String.valueOf(s.friend_use_num), "input_tips", s.input_tips, "pre_tips", s.pre_tips,
                "pre_variable", s.pre_variable);
    }

    private Reply makeAsk(Req r, User u) {
        MakeScene s = model.makeScene(r.s("scene_id", ""));
        if (s == null) return Reply.fail(1, "场景不存在");
        String text = r.s("text");
        if (text == null) return Reply.fail(1, "请输入内容");
        String answer = ai.sceneAnswer(s, text);
        List<Dialog> log = u.dialogs.computeIfAbsent(s.id, k -> new ArrayList<>());
        log.add(new Dialog("q", text, now()));
        log.add(new Dialog("a", answer, now()));
        s.friend_use_num++;
        return Reply.ok(map("answer", answer));
    }

    // ---------------------------------------------------------------- AI assistant

    private Persona newPersona() {
        Persona p = new Persona();
        p.industry = "通用";
        p.identity = "生活分享";
        p.styles = new ArrayList<>(List.of("自然真实"));
        return p;
    }

    private Persona persona(User u) {
        if (u == null) return guestPersona;
        if (u.persona == null) u.persona = newPersona();
        return u.persona;
    }

    private Map<String, Object> personaBean(Persona p, User u) {
        JsonObject a = model.seed.getAsJsonObject("assistant");
        String key = Media.md5Hex(((u == null ? "guest" : String.valueOf(u.id)) + "|" + p.industry + "|" + p.identity + "|" + p.version)
                .getBytes(StandardCharsets.UTF_8)).substring(0, 12).toLowerCase();
        return map("industry", p.industry, "identity", p.identity, "styles", p.styles, "reduce_marketing", p.reduceMarketing,
                "persona_version", p.version, "profile_key", key, "scenes", a.get("scenes"), "default_scene", "recommended");
    }

    private Reply savePersona(Req r, User u) {
        String industry = r.s("industry"), identity = r.s("identity");
        if (industry == null || identity == null) return Reply.fail(1, "请选择行业和身份");
        Persona p = persona(u);
        p.industry = industry.trim();
        p.identity = identity.trim();
        p.reduceMarketing = "true".equalsIgnoreCase(r.s("reduce_marketing"));
        if (r.s("styles") != null) p.styles = new ArrayList<>(Arrays.stream(r.s("styles").split("\\s*[,#]\\s*")).filter(s -> !s.isBlank()).toList());
        p.version++;
        p.feeds.clear();
        return Reply.ok(map("status", 1));
    }

    private String sceneName(String code) {
        for (JsonElement e : model.seed.getAsJsonObject("assistant").getAsJsonArray("scenes")) {
            if (str(e.getAsJsonObject(), "code").equals(code)) return str(e.getAsJsonObject(), "name");
        }
        return null;
    }

    private Reply feed(Req r) {
        User u = user(r);
        String scene = r.s("scene", "recommended");
        String name = sceneName(scene);
        if (name == null) return Reply.fail(1, "未知的场景：" + scene);
        Persona p = persona(u);
        List<Long> ids = p.feeds.computeIfAbsent(p.version + ":" + scene, k -> {
            List<Long> made = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                AiItem item = new AiItem();
                item.id = model.nextId++;
                item.owner = u == null ? 0 : u.id;
                item.scene = scene;
                item.text = ai.assistantText(p, name, i);
                item.imageName = "ai_" + item.id;
                item.level = i;
                model.aiItems.put(item.id, item);
                made.add(item.id);
            }
            writtenAt.put(made, System.currentTimeMillis() + 2000);   // writing a feed takes about two seconds
            return made;
        });
        if (System.currentTimeMillis() < writtenAt.get(ids)) return Reply.ok(map("items", List.of(), "persona_version", p.version,
                "scene", scene, "state", "generating", "retry_after", 2));
        List<Map<String, Object>> items = ids.stream().map(model.aiItems::get).map(this::aiBean).toList();
        return Reply.ok(map("items", items, "persona_version", p.version, "scene", scene, "state", "ready", "retry_after", 0));
    }

    private Map<String, Object> aiBean(AiItem item) {
        return map("id", item.id, "text", item.text, "scene", item.scene, "revision", item.revision,
                "can_undo", !item.history.isEmpty(),
                "images", List.of(map("id", item.id, "url", abs("/static/img/600x600/" + item.imageName + ".png"),
                        "original_url", abs("/static/img/1080x1080/" + item.imageName + ".png"), "width", 600, "height", 600)));
    }

    private AiItem ownItem(Req r, User u) {
        try {
            AiItem item = model.aiItems.get(Long.parseLong(r.s("id", "")));
            return item != null && (item.owner == 0 || item.owner == u.id) ? item : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Reply adjust(Req r, User u) {
        AiItem item = ownItem(r, u);
        if (item == null) return Reply.fail(1, "内容不存在");
        String event = r.s("event_id");
        if (event != null && model.events.contains("adjust:" + event)) return Reply.ok(aiBean(item));   // already applied
        if (r.i("revision", item.revision) != item.revision) return Reply.fail(1, "内容已更新，请刷新后重试");
        String op = r.s("operation", "");
        String[] before = {item.text, item.imageName};
        switch (op) {
            case "shorter" -> item.text = ai.shorter(item.text);
            case "natural" -> item.text = ai.natural(item.text);
            case "less_marketing" -> item.text = ai.lessMarketing(item.text);
            case "rephrase" -> item.text = ai.rephrase(item.text);
            case "change_image" -> item.imageName = "ai_" + item.id + "_" + (item.revision + 1);
            case "undo" -> {
                if (item.history.isEmpty()) return Reply.fail(1, "没有可撤销的修改");
                String[] last = item.history.remove(item.history.size() - 1);
                item.text = last[0];
                item.imageName = last[1];
            }
            default -> { return Reply.fail(1, "不支持的操作：" + op); }
        }
        if (!op.equals("undo")) item.history.add(before);
        item.revision++;
        if (event != null) model.events.add("adjust:" + event);
        return Reply.ok(aiBean(item));
    }

    private Reply authorize(Req r, User u) {
        AiItem item = ownItem(r, u);
        if (item == null) return Reply.fail(1, "内容不存在");
        String key = "ai:" + item.id;
        boolean ok = allowed(u, key, item.level);
        if (!ok) u.lastLocked = key;
        Set<String> on = ok ? Set.of() : offers("ai", item.level);
        List<String> options = new ArrayList<>();
        if (on.contains("ylh_video")) options.add("watch_ad");
        if (on.contains("member")) options.add("membership");
        return Reply.ok(map("id", String.valueOf(item.id), "operation", r.s("operation", "share"),
                "state", ok ? "allowed" : options.contains("watch_ad") ? "ad_required" : "membership_required", "options", options));
    }

    // ---------------------------------------------------------------- sign-in and users

    String lastCode(String phone) { return lastCodes.get(phone); }

    private Reply sendCode(Req r) {
        String phone = r.s("phone", "").trim();
        if (!phone.matches("1\\d{10}")) return Reply.fail(1, "请输入正确的手机号");
        Sms prev = model.sms.get(phone);
        long t = System.currentTimeMillis();
        String code = prev != null && t - prev.madeAt() < 60_000 ? prev.code() : String.format("%06d", random.nextInt(1_000_000));
        model.sms.put(phone, new Sms(code, prev != null && prev.code().equals(code) ? prev.madeAt() : t));
        lastCodes.put(phone, code);
        // Unlike a real SMS code service, which delivers the code by text message, the code here
        // only goes to standard output and into lastCodes, where lastCode(phone) can read it back.
        System.out.println("[sms] 验证码 " + code + " -> " + phone + " (valid 5 minutes)");
        return Reply.done("验证码已发送");
    }

    private Reply loginCode(Req r) {
        String phone = r.s("phone", "").trim(), code = r.s("code", "").trim();
        if (phone.isEmpty() || code.isEmpty()) return Reply.fail(1, "请输入手机号和验证码");
        Sms s = model.sms.get(phone);
        if (s == null || System.currentTimeMillis() - s.madeAt() > 5 * 60_000) return Reply.fail(1, "验证码已过期，请重新获取");
        if (!s.code().equals(code)) return Reply.fail(1, "验证码错误");
        model.sms.remove(phone);
        User u = model.userByPhone(phone);
        if (u == null) u = newUser(phone, null, "用户" + phone.substring(7));
        return Reply.ok(userBean(u, openSession(u, r.deviceId())));
    }

    private Reply loginWx(Req r) {
        String code = r.s("code");
        if (code == null) return Reply.fail(1, "微信授权失败，请重试");
        // In WeChat's sign-in, the code is a one-time value that the server exchanges with WeChat
        // for the user's openid. Here no exchange happens and the code itself is stored as the
        // user's wx identity, so a later sign-in finds the same user only when it sends that same
        // code again.
        User u = model.users.values().stream().filter(x -> code.equals(x.wx)).findFirst().orElse(null);
        if (u == null) u = newUser(null, code, "微信用户" + Media.md5Hex(code.getBytes(StandardCharsets.UTF_8)).substring(0, 4));
        return Reply.ok(userBean(u, openSession(u, r.deviceId())));
    }

    private User newUser(String phone, String wx, String nickname) {
        User u = new User();
        u.id = model.nextUserId++;
        u.phone = phone;
        u.wx = wx;
        u.nickname = nickname;
        u.init();
        model.users.put(u.id, u);
        welcome(u);
        return u;
    }

    private void welcome(User u) {
        addNotice(u, "欢迎来到天天文案", "你好，" + u.nickname + "！收藏喜欢的文案，随时复制、分享。");
    }

    private void addNotice(User u, String title, String content) {
        Notice n = new Notice();
        n.id = String.valueOf(model.nextId++);
        n.title = title;
        n.content = content;
        n.time = now();
        u.notices.add(n);
    }

    private String openSession(User u, String device) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        String dev = device == null ? "dev" + token.substring(0, 8) : device.split("#")[0];
        model.sessions.put(token.toString(), new Session(u.id, dev + "#" + u.id));
        return token.toString();
    }

    private Map<String, Object> userBean(User u, String token) {
        Session s = token == null ? null : model.sessions.get(token);
        String mobile = u.phone == null ? "" : u.phone.substring(0, 3) + "****" + u.phone.substring(7);
        return map("id", String.valueOf(u.id), "nickname", u.nickname, "head_img", u.head_img, "intro", u.intro,
                "level", u.level, "vip_end_time", u.vip() ? u.vip_end_time : "", "token", token == null ? "" : token,
                "device_id", s == null ? "" : s.deviceId(), "mobile", mobile);
    }

    private Reply editUser(Req r, User u) {
        String nickname = r.s("nickname"), head = r.s("head_img");
        if (nickname == null && head == null) return Reply.fail(1, "没有需要修改的内容");
        if (nickname != null && nickname.trim().length() > 16) return Reply.fail(1, "昵称不能超过16个字");
        if (head != null) {
            String url = fileUrl(head);
            if (url == null) return Reply.fail(1, "头像文件不存在，请重新上传");
            u.head_img = url;
        }
        if (nickname != null) u.nickname = nickname.trim();
        return Reply.done("修改成功");
    }

    /** An uploaded OSS key (or its URL) as the URL it is served at, or null when nothing was uploaded there. */
    private String fileUrl(String keyOrUrl) {
        String key = keyOrUrl.startsWith(ossView() + "/") ? keyOrUrl.substring(ossView().length() + 1) : keyOrUrl;
        if (key.startsWith("http://") || key.startsWith("https://")) return key;
        return model.files.containsKey(key) ? ossView() + "/" + key : null;
    }

    // ---------------------------------------------------------------- uploads (OSS stand-in)

    /** app/oss/sign: signs a canonical request whose resource is a file name this server handed out. */
    String ossSign(String content) {
        if (content == null || content.isBlank()) return "";
        String resource = content.substring(content.lastIndexOf('\n') + 1);
        String prefix = "/" + model.bucket + "/";
        if (!resource.startsWith(prefix)) return "";
        String key = resource.substring(prefix.length()).split("\\?")[0];
        if (!model.issuedFiles.containsKey(stem(key))) return "";
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(model.cfg("oss", "access_key_secret").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String auth = "OSS " + model.cfg("oss", "access_key_id") + ":"
                    + Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
            model.issuedAuth.add(auth);
            return auth;
        } catch (Exception e) {
            return "";
        }
    }

    boolean ossPut(String authorization, String key, byte[] body) {
        // Aliyun OSS recomputes the signature from each request's verb, headers and resource
        // before it accepts a put. Here nothing is recomputed: the put is accepted when its
        // Authorization value was once returned by ossSign and the key, without its extension, was
        // handed out by oss/file_name.
        if (authorization == null || !model.issuedAuth.contains(authorization) || !model.issuedFiles.containsKey(stem(key))) return false;
        model.files.put(key, body);
        return true;
    }

    private static String stem(String key) {
        int dot = key.lastIndexOf('.');
        return dot < 0 ? key : key.substring(0, dot);
    }

    // ---------------------------------------------------------------- notices and feedback

    private Reply notices(Req r, User u) {
        List<Map<String, Object>> rows = newestFirst(u.notices).stream().map(n -> map("id", n.id,
                "title", n.title, "content", n.content, "isread", n.isread, "add_time", n.time, "update_time", n.time)).toList();
        Map<String, Object> page = page(rows, r);
        // the rows on this page are now read (the client marks them read locally)
        @SuppressWarnings("unchecked") List<Map<String, Object>> shown = (List<Map<String, Object>>) page.get("list");
        Set<Object> ids = new LinkedHashSet<>();
        shown.forEach(m -> ids.add(m.get("id")));
        u.notices.stream().filter(n -> ids.contains(n.id)).forEach(n -> n.isread = 1);
        return Reply.ok(page);
    }

    private Reply feedback(Req r, User u) {
        String propose = r.s("propose");
        if (propose == null) return Reply.fail(1, "请输入反馈内容");
        if (propose.length() > 500) return Reply.fail(1, "反馈内容不能超过500字");
        Feedback f = new Feedback();
        f.id = String.valueOf(model.nextId++);
        f.propose = propose.trim();
        f.img = r.s("img") == null ? "" : fileUrl(r.s("img")) == null ? "" : fileUrl(r.s("img"));
        f.time = now();
        u.feedbacks.add(f);
        // the support desk's automatic acknowledgement: a reply notice (empty title = 意见反馈)
        String gist = f.propose.length() > 20 ? f.propose.substring(0, 20) + "…" : f.propose;
        f.reply = "感谢您的反馈，我们已收到：「" + gist + "」，会尽快处理。";
        addNotice(u, "", f.reply);
        return Reply.done("提交成功");
    }

    boolean replyFeedback(String phone, String text) {
        User u = model.userByPhone(phone);
        if (u == null || text == null || text.isBlank()) return false;
        if (!u.feedbacks.isEmpty()) u.feedbacks.get(u.feedbacks.size() - 1).reply = text;
        addNotice(u, "", text);
        return true;
    }

    // ---------------------------------------------------------------- pay

    private Map<String, Object> payInfo(User u) {
        JsonObject pay = model.config.getAsJsonObject("pay");
        List<Map<String, Object>> meals = each(model.array("pay_meals"), o -> map("id", str(o, "id"), "name", str(o, "name"),
                "price", str(o, "price"), "label", str(o, "label"), "sort", o.get("sort").getAsInt(),
                "pay_type", o.get("pay_type").getAsInt(), "iap_alias", str(o, "iap_alias"), "selected", false));
        meals.sort(Comparator.comparingInt(m -> (Integer) m.get("sort")));
        List<Map<String, Object>> powers = each(model.array("member_powers"), o -> map("id", str(o, "id"),
                "title", str(o, "title"), "img_path", abs(str(o, "img_path")), "intro", str(o, "intro")));
        return map("pay_meal", meals, "config", map("pay_type", pay.get("pay_type").getAsInt()), "member_power", powers,
                "wx_pay", str(pay, "wx_pay"), "zfb_pay", str(pay, "zfb_pay"),
                "user", u == null ? null : userBean(u, null));
    }

    private Reply order(Req r, User u, String channel) {
        JsonObject pay = model.config.getAsJsonObject("pay");
        Order o = new Order();
        o.orderNo = "T" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (model.nextId++);
        o.userId = u.id;
        o.channel = channel;
        o.status = "unpaid";
        o.created = now();
        String mealId = r.s("meal_id"), material = r.s("material_id"), alias = r.s("alias");
        String subject;
        if (mealId != null) {
            JsonObject meal = null;
            for (JsonElement e : model.array("pay_meals")) if (str(e.getAsJsonObject(), "id").equals(mealId)) meal = e.getAsJsonObject();
            if (meal == null) return Reply.fail(1, "套餐不存在");
            o.kind = "vip";
            o.mealId = mealId;
            o.amount = str(meal, "price");
            subject = str(meal, "name");
        } else if (material != null && alias != null) {
            boolean passage = alias.equals("single_pay_special_text");
            if (!passage && !alias.equals("single_pay") && !alias.equals("single_pay_vip")) return Reply.fail(1, "不支持的购买方式");
            if (passage ? model.passage(material) == null : model.cw(material) == null) return Reply.fail(1, "商品不存在");
            if (alias.equals("single_pay_vip") && !u.vip()) return Reply.fail(1, "会员价仅限会员购买");
            o.kind = "single";
            o.materialId = material;
            o.alias = alias;
            o.amount = str(pay, alias.equals("single_pay_vip") ? "single_vip_price" : "single_price");
            subject = passage ? "特殊文案单独购买" : "文案单独购买";
        } else {
            return Reply.fail(1, "缺少套餐或商品信息");
        }
        // WeChat Pay's unified order returns a prepay id from WeChat's servers. Here none is
        // requested, and the id is "wx" followed by the order number, which is also the value
        // wx_order_query compares with prepayid.
        o.prepayId = channel.equals("wx") ? "wx" + o.orderNo : "";
        model.orders.put(o.orderNo, o);
        if (channel.equals("wx")) {
            Map<String, String> req = new TreeMap<>(Map.of("appid", str(pay, "wx_appid"), "partnerid", str(pay, "partner_id"),
                    "prepayid", o.prepayId, "package", "Sign=WXPay", "noncestr", Long.toHexString(random.nextLong() & Long.MAX_VALUE),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
            StringBuilder sb = new StringBuilder();
            req.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
            sb.append("key=").append(model.cfg("oss", "access_key_secret"));
            String sign = Media.md5Hex(sb.toString().getBytes(StandardCharsets.UTF_8));
            return Reply.ok(map("appid", req.get("appid"), "partnerid", req.get("partnerid"), "prepayid", o.prepayId,
                    "noncestr", req.get("noncestr"), "timestamp", req.get("timestamp"), "sign", sign));
        }
        return Reply.text(alipayOrderString(o, subject));
    }

    /** The Alipay app-pay order string (signed with this server's own RSA key: Alipay itself is not reachable). */
    private String alipayOrderString(Order o, String subject) {
        Map<String, String> p = new TreeMap<>();
        p.put("app_id", model.cfg("pay", "alipay_app_id"));
        p.put("biz_content", ApiServer.GSON.toJson(map("out_trade_no", o.orderNo, "total_amount", o.amount,
                "subject", subject, "product_code", "QUICK_MSECURITY_PAY")));
        p.put("charset", "utf-8");
        p.put("method", "alipay.trade.app.pay");
        p.put("notify_url", base + "/app/android_pay/zfb_notify");
        p.put("sign_type", "RSA2");
        p.put("timestamp", now());
        p.put("version", "1.0");
        StringBuilder plain = new StringBuilder(), encoded = new StringBuilder();
        p.forEach((k, v) -> {
            plain.append(plain.length() == 0 ? "" : "&").append(k).append('=').append(v);
            encoded.append(encoded.length() == 0 ? "" : "&").append(k).append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8));
        });
        try {
            if (alipayKeys == null) {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(2048);
                alipayKeys = g.generateKeyPair();
            }
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(alipayKeys.getPrivate());
            s.update(plain.toString().getBytes(StandardCharsets.UTF_8));
            String sign = Base64.getEncoder().encodeToString(s.sign());
            return encoded + "&sign=" + URLEncoder.encode(sign, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** PayResultBean: state 2 would be paid; billing is not rebuilt, so a known order is always unpaid (1). */
    private Reply orderQuery(User u, Predicate<Order> which) {
        Order o = model.orders.values().stream().filter(x -> x.userId == u.id).filter(which).findFirst().orElse(null);
        if (o == null) return Reply.ok(map("state", 0, "ERR_CODE", "ORDER_NOT_EXIST", "ERR_CODE_DES", "订单不存在"));
        return Reply.ok(map("state", 1, "ERR_CODE", "NOTPAY", "ERR_CODE_DES", "订单未支付"));
    }
}
