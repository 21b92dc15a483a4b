package apiserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The AI stand-in (no model): answers are built from the question's topic, the seed's templates
 * and the closest texts of the copywriting and motto library (shared character pairs).
 */
class Ai {
    private static final String[] ASK_PREFIXES = {"请帮我写", "帮我写", "请写", "写一段", "写一条", "写几条", "写个", "来一段", "给我", "关于"};
    private static final String[] ASK_SUFFIXES = {"的朋友圈文案", "的文案", "文案", "的句子", "句子", "的祝福语", "祝福语"};
    private static final Map<String, String> SYNONYMS = new LinkedHashMap<>();

    static {
        SYNONYMS.put("今天", "今日");
        SYNONYMS.put("非常", "格外");
        SYNONYMS.put("喜欢", "热爱");
        SYNONYMS.put("美好", "温柔");
        SYNONYMS.put("感谢", "谢谢");
        SYNONYMS.put("分享", "聊聊");
        SYNONYMS.put("认真", "用心");
    }

    private final Model model;
    private final List<String> templates = new ArrayList<>();
    private final List<String> assistantTemplates = new ArrayList<>();
    private final List<String> marketingWords = new ArrayList<>();

    Ai(Model model) {
        this.model = model;
        JsonObject ai = model.seed.getAsJsonObject("ai");
        ai.getAsJsonArray("templates").forEach(e -> templates.add(e.getAsString()));
        ai.getAsJsonArray("marketing_words").forEach(e -> marketingWords.add(e.getAsString()));
        model.seed.getAsJsonObject("assistant").getAsJsonArray("templates").forEach(e -> assistantTemplates.add(e.getAsString()));
    }

    /** The subject of a request such as "帮我写周末露营的朋友圈文案" -> "周末露营". */
    static String topic(String question) {
        String t = question.trim().replaceAll("[，。！？,.!?：:；;“”\"'\\s]+$", "").replaceAll("^[，。！？,.!?：:\\s]+", "");
        for (String p : ASK_PREFIXES) if (t.startsWith(p)) { t = t.substring(p.length()); break; }
        for (String s : ASK_SUFFIXES) if (t.endsWith(s) && t.length() > s.length()) { t = t.substring(0, t.length() - s.length()); break; }
        t = t.replaceAll("^(一段|一条|几条|一句|几句)", "");
        return t.isBlank() ? question.trim() : t.trim();
    }

    private static Set<String> pairs(String s) {
        Set<String> out = new HashSet<>();
        String clean = s.replaceAll("[\\p{Punct}\\s，。！？、：；“”（）《》]", "");
        for (int i = 0; i + 1 < clean.length(); i++) out.add(clean.substring(i, i + 2));
        return out;
    }

    /** Library texts sharing the most character pairs with the text, best first. */
    List<String> related(String text, int n) {
        Set<String> q = pairs(text);
        List<String> library = new ArrayList<>();
        model.copywriting.forEach(c -> library.add(c.content));
        model.mottos.forEach(m -> library.add(m.content));
        Map<String, Integer> score = new LinkedHashMap<>();
        for (String s : library) {
            Set<String> p = pairs(s);
            p.retainAll(q);
            if (!p.isEmpty()) score.put(s, p.size());
        }
        return score.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue(Comparator.reverseOrder()))
                .limit(n).map(Map.Entry::getKey).toList();
    }

    private List<String> lines(String topic, String salt, int n) {
        List<String> out = new ArrayList<>();
        int start = Math.floorMod((topic + salt).hashCode(), templates.size());
        for (int i = 0; i < n && i < templates.size(); i++) out.add(templates.get((start + i) % templates.size()).replace("{t}", topic));
        return out;
    }

    /** app/ai/ask */
    String answer(String question) {
        String t = topic(question);
        StringBuilder sb = new StringBuilder("关于「").append(t).append("」，为你写了几条：");
        List<String> lines = lines(t, "", 3);
        for (int i = 0; i < lines.size(); i++) sb.append('\n').append(i + 1).append(". ").append(lines.get(i));
        List<String> near = related(t, 2);
        if (!near.isEmpty()) {
            sb.append("\n\n文案库里相近的句子：");
            near.forEach(s -> sb.append("\n· ").append(s));
        }
        return sb.toString();
    }

    /** app/ai_create_scene/ask: the scene frames the answer, the user's text is its subject. */
    String sceneAnswer(Model.MakeScene scene, String text) {
        String t = topic(text);
        StringBuilder sb = new StringBuilder("【").append(scene.title).append("】").append(t);
        List<String> lines = lines(t, scene.id, 3);
        for (int i = 0; i < lines.size(); i++) sb.append('\n').append(i + 1).append(". ").append(lines.get(i));
        List<String> near = related(t, 1);
        if (!near.isEmpty()) sb.append("\n参考：").append(near.get(0));
        return sb.toString();
    }

    /** One AI-assistant feed text for the persona and scene. */
    String assistantText(Model.Persona p, String sceneName, int index) {
        String t = assistantTemplates.get(Math.floorMod(index + p.version + sceneName.hashCode(), assistantTemplates.size()))
                .replace("{identity}", p.identity).replace("{industry}", p.industry).replace("{scene}", sceneName);
        if (p.styles != null && p.styles.contains("小红书风")) t = "✨" + t;
        return p.reduceMarketing ? lessMarketing(t) : t;
    }

    private static List<String> sentences(String text) {
        List<String> out = new ArrayList<>();
        for (String s : text.split("(?<=[。！？!?；\\n])")) if (!s.isBlank()) out.add(s.trim());
        return out;
    }

    String shorter(String text) {
        List<String> s = sentences(text);
        if (s.size() > 1) return String.join("", s.subList(0, (s.size() + 1) / 2));
        int keep = Math.max(6, text.length() * 2 / 3);
        return keep >= text.length() ? text : text.substring(0, keep).replaceAll("[，、,]$", "") + "。";
    }

    String natural(String text) {
        String t = text.replace("！", "。").replace("!", "。").replace("~", "").replaceAll("。+", "。").replace("✨", "");
        return t.startsWith("说真的，") ? t : "说真的，" + t;
    }

    String lessMarketing(String text) {
        List<String> kept = new ArrayList<>();
        for (String s : sentences(text)) if (marketingWords.stream().noneMatch(s::contains)) kept.add(s);
        if (!kept.isEmpty()) return String.join("", kept);
        String t = text;
        for (String w : marketingWords) t = t.replace(w, "");
        return t;
    }

    String rephrase(String text) {
        String t = text;
        for (Map.Entry<String, String> e : SYNONYMS.entrySet()) {
            if (t.contains(e.getKey())) t = t.replace(e.getKey(), e.getValue());
            else if (t.contains(e.getValue())) t = t.replace(e.getValue(), e.getKey());
        }
        List<String> s = sentences(t);
        if (s.size() > 1) {
            s.add(s.remove(0));
            t = String.join("", s);
        }
        return t.equals(text) ? "换句话说：" + text : t;
    }
}
