/*
 * Builds the bytes that /static/ serves from the request path alone and caches each result; it
 * also makes the matting cut-out and the MD5 and CRC-64 sums for uploads. frameWindows must run
 * before the first request for a frame picture. Otherwise staticFile caches that picture without
 * its transparent slots and never redraws it. The cut-out flood-fills background-like pixels
 * inward from the border and makes them transparent.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Media the seed points at (generated pictures, a font, video and apk files), the cut-out, checksums. */
final class Media {
    private Media() { }

    private static final Map<String, byte[]> CACHE = new HashMap<>();
    /** Per frame picture (its path under /static/): the slot rectangles {x, y, w, h} left see-through. */
    private static final Map<String, List<int[]>> WINDOWS = new HashMap<>();

    /** Notes the slots of each puzzle template, whose first entry is the frame drawn over them. */
    static synchronized void frameWindows(JsonArray puzzles) {
        for (JsonElement p : puzzles) {
            JsonArray edit = p.getAsJsonObject().getAsJsonObject("data").getAsJsonArray("edit");
            List<int[]> slots = new ArrayList<>();
            for (JsonElement e : edit) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("edit").getAsInt() == 0) {
                    slots.add(new int[] { o.get("x").getAsInt(), o.get("y").getAsInt(), o.get("w").getAsInt(), o.get("h").getAsInt() });
                }
            }
            WINDOWS.put(edit.get(0).getAsJsonObject().get("path").getAsString().replaceFirst("^/static/", ""), slots);
        }
    }

    private static final Pattern IMG = Pattern.compile("img/(\\d{1,4})x(\\d{1,4})/([\\w.-]+)\\.png");

    /** Bytes for /static/<rest>, or null. */
    static synchronized byte[] staticFile(String rest) {
        byte[] cached = CACHE.get(rest);
        if (cached != null) return cached;
        byte[] bytes = null;
        Matcher m = IMG.matcher(rest);
        if (m.matches()) {
            int w = Math.max(1, Math.min(2000, Integer.parseInt(m.group(1))));
            int h = Math.max(1, Math.min(2000, Integer.parseInt(m.group(2))));
            bytes = picture(m.group(3), w, h, WINDOWS.getOrDefault(rest, List.of()));
        } else if (rest.matches("video/[\\w.-]+\\.mp4")) {
            bytes = video(rest);
        } else if (rest.matches("font/[\\w.-]+\\.ttf")) {
            // Every font path gets the same first .ttf file found on this machine, whatever file
            // name was asked for. When there is none it gets null, which is answered as a 404.
            bytes = font();
        } else if (rest.matches("apk/[\\w.-]+\\.apk")) {
            bytes = apk(rest);
        }
        if (bytes != null) CACHE.put(rest, bytes);
        return bytes;
    }

    static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".ttf")) return "font/ttf";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    /**
     * A picture named by the seed: a colour from the name's hash. Names starting with "bg" are
     * full-bleed gradients (backgrounds); others are a disc on a white ground, so the cut-out has a
     * subject to keep. The given windows are transparent (a puzzle frame's slots).
     */
    static byte[] picture(String name, int w, int h, List<int[]> windows) {
        int hash = name.hashCode();
        int r = 60 + (hash & 0x7f), g = 60 + ((hash >> 8) & 0x7f), b = 60 + ((hash >> 16) & 0x7f);
        BufferedImage img = new BufferedImage(w, h, windows.isEmpty() ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
        boolean background = name.startsWith("bg");
        double cx = w / 2.0, cy = h / 2.0, radius = Math.min(w, h) * 0.35;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb;
                if (background) {
                    double t = (double) y / h;
                    rgb = mix(r, g, b, 255, 255, 255, t * 0.6);
                } else {
                    double d = Math.hypot(x - cx, y - cy);
                    rgb = d <= radius ? mix(r, g, b, 0, 0, 0, d / radius * 0.3) : 0xFFFFFF;
                }
                img.setRGB(x, y, rgb | 0xFF000000);
            }
        }
        for (int[] win : windows) {
            for (int y = win[1]; y < Math.min(h, win[1] + win[3]); y++) {
                for (int x = win[0]; x < Math.min(w, win[0] + win[2]); x++) img.setRGB(x, y, 0);
            }
        }
        return png(img);
    }

    private static int mix(int r, int g, int b, int r2, int g2, int b2, double t) {
        int rr = (int) (r + (r2 - r) * t), gg = (int) (g + (g2 - g) * t), bb = (int) (b + (b2 - b) * t);
        return (rr << 16) | (gg << 8) | bb;
    }

    /**
     * The plain cut-out: pixels joined to the border whose colour is near the background (the
     * border's commonest colour) or near white become transparent. Returns a PNG, or null when the
     * bytes are not an image ImageIO reads.
     */
    static byte[] cutOut(byte[] source) {
        BufferedImage in;
        try {
            in = ImageIO.read(new ByteArrayInputStream(source));
        } catch (IOException e) {
            return null;
        }
        if (in == null) return null;
        int w = in.getWidth(), h = in.getHeight();
        int[] px = in.getRGB(0, 0, w, h, null, 0, w);
        Map<Integer, Integer> borderColours = new HashMap<>();
        for (int x = 0; x < w; x++) { tally(borderColours, px[x]); tally(borderColours, px[(h - 1) * w + x]); }
        for (int y = 0; y < h; y++) { tally(borderColours, px[y * w]); tally(borderColours, px[y * w + w - 1]); }
        int bg = borderColours.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(0xF0F0F0);
        boolean[] clear = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int x = 0; x < w; x++) { seedFill(px, clear, queue, x, bg); seedFill(px, clear, queue, (h - 1) * w + x, bg); }
        for (int y = 0; y < h; y++) { seedFill(px, clear, queue, y * w, bg); seedFill(px, clear, queue, y * w + w - 1, bg); }
        while (!queue.isEmpty()) {
            int i = queue.poll(), x = i % w, y = i / w;
            if (x > 0) seedFill(px, clear, queue, i - 1, bg);
            if (x < w - 1) seedFill(px, clear, queue, i + 1, bg);
            if (y > 0) seedFill(px, clear, queue, i - w, bg);
            if (y < h - 1) seedFill(px, clear, queue, i + w, bg);
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < px.length; i++) px[i] = clear[i] ? 0 : (px[i] | 0xFF000000);
        out.setRGB(0, 0, w, h, px, 0, w);
        return png(out);
    }

    private static void tally(Map<Integer, Integer> m, int argb) { m.merge(quantize(argb), 1, Integer::sum); }

    private static int quantize(int argb) { return argb & 0xF0F0F0; }

    private static void seedFill(int[] px, boolean[] clear, ArrayDeque<Integer> queue, int i, int bg) {
        if (clear[i] || !backgroundLike(px[i], bg)) return;
        clear[i] = true;
        queue.add(i);
    }

    private static boolean backgroundLike(int argb, int bg) {
        int r = (argb >> 16) & 0xff, g = (argb >> 8) & 0xff, b = argb & 0xff;
        if (r > 235 && g > 235 && b > 235) return true;
        int dr = r - ((bg >> 16) & 0xff), dg = g - ((bg >> 8) & 0xff), db = b - (bg & 0xff);
        return dr * dr + dg * dg + db * db < 40 * 40;
    }

    static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An ISO media file head (ftyp + free box) naming the clip: enough for a download and a "player". */
    private static byte[] video(String name) {
        byte[] label = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        box(out, "ftyp", "isom\0\0\2\0isomiso2mp41".getBytes(StandardCharsets.ISO_8859_1));
        box(out, "free", label);
        return out.toByteArray();
    }

    private static void box(ByteArrayOutputStream out, String type, byte[] payload) {
        int size = 8 + payload.length;
        out.write(size >>> 24); out.write(size >>> 16); out.write(size >>> 8); out.write(size);
        out.writeBytes(type.getBytes(StandardCharsets.ISO_8859_1));
        out.writeBytes(payload);
    }

    /** A TrueType font of this machine (the app downloads share fonts by URL), or null. */
    private static byte[] font() {
        for (String dir : new String[]{System.getProperty("java.home") + "/lib/fonts", "/usr/share/fonts"}) {
            Path d = Path.of(dir);
            if (!Files.isDirectory(d)) continue;
            try (Stream<Path> s = Files.walk(d)) {
                Path ttf = s.filter(p -> p.toString().endsWith(".ttf")).sorted().findFirst().orElse(null);
                if (ttf != null) return Files.readAllBytes(ttf);
            } catch (IOException ignored) {
                // try the next place
            }
        }
        return null;
    }

    /** A zip named like the release, for XUpdate's download. */
    private static byte[] apk(String name) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("release.txt"));
                zip.write(("stand-in release " + name).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-64/ECMA-182 as OSS reports it (reflected, init and final xor all ones). */
    static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= (b & 0xff);
            for (int k = 0; k < 8; k++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return ~crc;
    }
}
