package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The server's in-memory state: the seed content, users, sessions, orders, uploaded files. */
class Model {
    final JsonObject seed;
    final JsonObject config;

    // content (mutable counters live on the items)
    final List<Cw> copywriting;
    final List<Passage> passages;
    final List<Motto> mottos;
    final List<MakeScene> makeScenes;

    // back-office settings
    boolean popupActive;
    int versionNum;
    int versionForce;
    final String mattingKey;
    final String bucket;

    // users and sessions
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    long nextUserId = 100;
    long nextId = 1000;           // notices, feedback, orders, assistant items

    // billing, uploads, counters
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Long> issuedFiles = new HashMap<>();     // OSS file name -> user id
    final Set<String> issuedAuth = new HashSet<>();            // Authorization values signed by app/oss/sign
    final Map<String, Integer> counters = new LinkedHashMap<>();
    final Set<String> adTransIds = new HashSet<>();
    final Set<String> events = new HashSet<>();                // assistant event ids already applied
    final List<String> adErrors = new ArrayList<>();
    final Map<Long, AiItem> aiItems = new HashMap<>();

    Model(JsonObject seed) {
        this.seed = seed;
        this.config = seed.getAsJsonObject("config");
        copywriting = list("copywriting", new TypeToken<List<Cw>>() { }.getType());
        passages = list("passages", new TypeToken<List<Passage>>() { }.getType());
        mottos = list("mottos", new TypeToken<List<Motto>>() { }.getType());
        makeScenes = list("ai_create_scenes", new TypeToken<List<MakeScene>>() { }.getType());
        JsonObject popup = config.getAsJsonObject("popup");
        popupActive = popup.has("active") && popup.get("active").getAsBoolean();
        JsonObject version = config.getAsJsonObject("version");
        versionNum = version.get("version_num").getAsInt();
        versionForce = version.get("force").getAsInt();
        mattingKey = config.getAsJsonObject("matting").get("picup_key").getAsString();
        bucket = config.getAsJsonObject("oss").get("bucket").getAsString();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = ApiServer.GSON.fromJson(e, User.class);
            u.bought = new LinkedHashSet<>(u.bought == null ? List.of() : u.bought);
            u.init();
            users.put(u.id, u);
        }
    }

    private <T> List<T> list(String name, Type type) {
        List<T> l = ApiServer.GSON.fromJson(seed.get(name), type);
        return l == null ? new ArrayList<>() : l;
    }

    JsonArray array(String name) { return seed.getAsJsonArray(name); }

    String cfg(String section, String field) { return config.getAsJsonObject(section).get(field).getAsString(); }

    Cw cw(String id) { return copywriting.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null); }

    Passage passage(String id) { return passages.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null); }

    Motto motto(String id) { return mottos.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null); }

    MakeScene makeScene(String id) { return makeScenes.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null); }

    User userByPhone(String phone) {
        return users.values().stream().filter(u -> phone != null && phone.equals(u.phone)).findFirst().orElse(null);
    }

    void count(String what) { counters.merge(what, 1, Integer::sum); }

    // ---------------------------------------------------------------- records

    static class Media {
        String path, cover;
        int width, height;
        long file_size;
    }

    static class Cw {
        String id, category_id, content, label, friend_time, show_status;
        int level, res_type, collect_num, like_num, share_num, click_num;
        List<Media> pics;
        Media video;
        List<String> albums, marketing;
    }

    static class Passage {
        String id, type_id, content, align;
        int level;
        List<String> albums;
    }

    static class Motto {
        String id, type_id, content, source, align;
        int collect_num, share_num;
    }

    static class MakeScene {
        String id, type_id, title, cover, intro, input_tips, pre_tips, pre_variable;
        int sort, friend_use_num;
    }

    static class User {
        long id;
        String phone, wx, nickname, intro, head_img, vip_end_time;
        int level;
        Set<String> bought;                                 // "cw:3", "st:4": single purchases
        transient Set<String> unlocked;                     // "cw:4", "ai:1002": unlocked by ad, share or comment
        transient String lastLocked;                        // the last locked item the user asked about
        transient LinkedHashSet<String> favCw, likeCw, favSt, favMotto;
        transient List<Notice> notices;
        transient List<Feedback> feedbacks;
        transient Persona persona;
        transient Map<String, List<Dialog>> dialogs;        // AI-create scene id -> records
        transient List<String> deeds;

        void init() {
            if (nickname == null) nickname = "";
            if (intro == null) intro = "";
            if (head_img == null) head_img = "";
            if (vip_end_time == null) vip_end_time = "";
            if (bought == null) bought = new LinkedHashSet<>();
            unlocked = new HashSet<>();
            favCw = new LinkedHashSet<>();
            likeCw = new LinkedHashSet<>();
            favSt = new LinkedHashSet<>();
            favMotto = new LinkedHashSet<>();
            notices = new ArrayList<>();
            feedbacks = new ArrayList<>();
            dialogs = new HashMap<>();
            deeds = new ArrayList<>();
        }

        boolean vip() { return level == 1; }
    }

    record Session(long userId, String deviceId) { }

    record Sms(String code, long madeAt) { }

    static class Notice {
        String id, title, content, time;
        int isread;
    }

    static class Feedback {
        String id, propose, img, time, reply;
    }

    static class Persona {
        String industry, identity;
        List<String> styles;
        boolean reduceMarketing;
        int version = 1;
        final Map<String, List<Long>> feeds = new HashMap<>();   // "version:scene" -> item ids
    }

    record Dialog(String type, String content, String addTime) { }

    static class Order {
        String orderNo, channel, kind, mealId, materialId, alias, amount, prepayId, status, created;
        long userId;
    }

    /** One AI-assistant feed item with its revision history. */
    static class AiItem {
        long id, owner;
        String scene, text, imageName;
        int revision = 1, level;
        final List<String[]> history = new ArrayList<>();       // {text, imageName} before each change
    }
}
