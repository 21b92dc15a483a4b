// Build step run by Maven (exec-maven-plugin, phase generate-sources) as a single-file Java
// program: `java tools/AndroidResources.java --key=value ...`. No Android SDK, no Gradle:
//  1. unzips every AAR that maven-dependency-plugin copied to <work>/aar-main and <work>/aar-test;
//     their classes.jar (and libs/*.jar) go into target/classes resp. target/test-classes,
//  2. aapt2 compile for each library res/ and for src/main/res, then aapt2 link against
//     Debian's framework-res.apk (libraries first, the app last: later -R overrides earlier),
//  3. keeps the numeric ids of the hand-written R.java: a first link emits every resource's real
//     name (--emit-ids), R.java's fields are mapped onto them, a second link uses --stable-ids,
//  4. checks the final R.txt against R.java (fails on any differing value),
//  5. writes an R class for every library package (its R.txt symbols, the app's final values).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidResources {
    static Map<String, String> opt = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            int eq = a.indexOf('=');
            // Each argument must have the form --key=value: the first two characters are dropped
            // without a check, and the key ends at the first '=', so later '=' signs stay in the
            // value.
            opt.put(a.substring(2, eq), a.substring(eq + 1));
        }
        long t0 = System.nanoTime();
        Path work = Paths.get(opt.get("work"));
        String aapt2 = opt.getOrDefault("aapt2", "aapt2");
        Path manifest = Paths.get(opt.get("manifest"));
        // attr takes the first whitespace-preceded package="..." in the raw manifest text. This
        // value decides which AAR R.txt files are skipped in step 1.
        String appPackage = attr(Files.readString(manifest), "package");

        // 1. AARs
        Path unpacked = work.resolve("aar");
        // Clearing the unpack directory first means an AAR removed from the dependencies leaves no
        // stale res/ or R.txt behind.
        deleteTree(unpacked);
        List<Path> libResDirs = new ArrayList<>();
        Map<String, List<Path>> libRTxt = new TreeMap<>();    // package -> R.txt files
        // Both scopes copy classes, but only aar-main AARs add resources or R.txt. Test AARs add
        // nothing to the link.
        for (String[] scope : new String[][] {{"aar-main", "classes"}, {"aar-test", "test-classes"}}) {
            Path classes = Paths.get(opt.get(scope[1]));
            for (Path aar : list(work.resolve(scope[0]), ".aar")) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path dir = unpacked.resolve(name);
                unzip(aar, dir);
                for (Path jar : jarsOf(dir)) unzipClasses(jar, classes);
                String pkg = attr(Files.readString(dir.resolve("AndroidManifest.xml")), "package");
                if (scope[0].equals("aar-main")) {
                    Path res = dir.resolve("res");
                    if (hasFiles(res)) libResDirs.add(res);
                    Path rtxt = dir.resolve("R.txt");
                    // An empty or missing R.txt is ignored, and so is an AAR with the app's own
                    // package, because the app's R comes from R.java. Several AARs that declare
                    // the same package share one list and are merged into a single R class in step
                    // 5.
                    if (Files.isRegularFile(rtxt) && Files.size(rtxt) > 0 && !pkg.equals(appPackage)) libRTxt.computeIfAbsent(pkg, k -> new ArrayList<>()).add(rtxt);
                }
            }
        }

        // 2. aapt2 compile
        Path compiled = work.resolve("compiled");
        deleteTree(compiled);
        Files.createDirectories(compiled);
        // The framework patch is a second -I, so library attrs that refer to android:attr/lStar
        // resolve against the older framework-res.
        List<String> link = new ArrayList<>(List.of(aapt2, "link", "-I", opt.get("framework"),
                "-I", frameworkPatch(work, aapt2).toString(), "--manifest", manifest.toString(), "--auto-add-overlay"));
        for (Path res : libResDirs) {
            // The zip is named after the AAR's unpack directory. Because list() sorts the AAR
            // files, the -R order among libraries is alphabetical.
            Path zip = compiled.resolve(res.getParent().getFileName() + ".zip");
            run(aapt2, "compile", "--dir", res.toString(), "-o", zip.toString());
            link.add("-R"); link.add(zip.toString());
        }
        // Assets are linked only when the option is given and names an existing directory.
        // Otherwise -A is left out.
        if (opt.containsKey("assets") && Files.isDirectory(Paths.get(opt.get("assets")))) { link.add("-A"); link.add(opt.get("assets")); }
        Path appZip = compiled.resolve("app.zip");
        run(aapt2, "compile", "--dir", opt.get("res"), "-o", appZip.toString());
        link.add("-R"); link.add(appZip.toString());

        // 3. stable ids from the hand-written R.java
        Path stableIds = work.resolve("stable-ids.txt");
        Map<String, Integer> pinned = new LinkedHashMap<>();   // "type/field" -> id
        Map<String, int[]> pinnedArrays = new LinkedHashMap<>();
        String rJava = opt.get("r-java");
        if (rJava != null && Files.isRegularFile(Paths.get(rJava))) parseRJava(Files.readString(Paths.get(rJava)), pinned, pinnedArrays);
        List<String> unknown = new ArrayList<>();
        // The two-pass link runs only when R.java yielded at least one int field. Otherwise a
        // single link assigns ids freely.
        if (!pinned.isEmpty()) {
            Path allIds = work.resolve("all-ids.txt");
            List<String> pass1 = new ArrayList<>(link);
            pass1.addAll(List.of("-o", work.resolve("pass1.ap_").toString(), "--emit-ids", allIds.toString()));
            run(pass1.toArray(new String[0]));
            Map<String, String> realName = new HashMap<>();     // "type/java_name" -> "pkg:type/real.name"
            for (String line : Files.readAllLines(allIds)) {
                // An --emit-ids line looks like "com.x:drawable/ic.back = 0x7f080001". full is the
                // part before " = ". typeName drops the package, and the map key becomes
                // "drawable/ic_back", the form R.java uses.
                String full = line.substring(0, line.indexOf(" = ")).trim();
                String typeName = full.substring(full.indexOf(':') + 1);
                int slash = typeName.indexOf('/');
                // If two real names give the same Java name, the later line in the file wins.
                realName.put(typeName.substring(0, slash) + "/" + javaName(typeName.substring(slash + 1)), full);
            }
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Integer> e : pinned.entrySet()) {
                String full = realName.get(e.getKey());
                // A field with no matching resource is not pinned. It is only counted in unknown
                // and reported after the final link.
                if (full == null) { unknown.add(e.getKey()); continue; }
                // The id is written as eight hex digits, for example 2131230840 gives
                // "0x7f080078".
                sb.append(full).append(" = 0x").append(String.format("%08x", e.getValue())).append('\n');
            }
            Files.writeString(stableIds, sb.toString());
            link.add("--stable-ids"); link.add(stableIds.toString());
        }
        Path apk = work.resolve("resources.ap_");
        Path symbols = work.resolve("R.txt");
        link.addAll(List.of("-o", apk.toString(), "--output-text-symbols", symbols.toString()));
        run(link.toArray(new String[0]));
        // The final link command is saved next to its outputs so the exact invocation can be rerun
        // by hand.
        Files.writeString(work.resolve("aapt2-link.txt"), String.join(" ", link) + "\n");

        // 4. check R.java against the final table
        Map<String, String> table = new LinkedHashMap<>();     // "type/name" -> value text (int or "{ ... }")
        for (String line : Files.readAllLines(symbols)) {
            // An R.txt line is "int drawable name 0x7f..." or "int[] styleable Name { 0x..., 0x...
            // }". The split limit of 4 keeps an array's spaces and braces together in p[3].
            String[] p = line.split(" ", 4);
            table.put(p[1] + "/" + p[2], p[3]);
        }
        List<String> wrong = new ArrayList<>();
        for (Map.Entry<String, Integer> e : pinned.entrySet()) {
            String v = table.get(e.getKey());
            // Integer.decode reads the table's hex text. Fields absent from the table are not
            // checked here; these are the unknown ones.
            if (v != null && Integer.decode(v) != e.getValue().intValue())
                wrong.add(e.getKey() + ": R.java 0x" + Integer.toHexString(e.getValue()) + " table " + v);
        }
        for (Map.Entry<String, int[]> e : pinnedArrays.entrySet()) {
            String v = table.get(e.getKey());
            if (v != null && !Arrays.equals(parseArray(v), e.getValue()))
                wrong.add(e.getKey() + ": R.java " + Arrays.toString(e.getValue()) + " table " + v);
        }
        if (!unknown.isEmpty()) System.out.println("[android] " + unknown.size() + " R.java field(s) with no resource, left alone: "
                + unknown.subList(0, Math.min(10, unknown.size())) + (unknown.size() > 10 ? " ..." : ""));
        // Any mismatch fails the build by throwing, after the unknown-field report has been
        // printed.
        if (!wrong.isEmpty()) throw new IllegalStateException("R.java does not match the resource table:\n  " + String.join("\n  ", wrong));

        // 5. R classes for the library packages
        Path gen = Paths.get(opt.get("gen"));
        deleteTree(gen);
        for (Map.Entry<String, List<Path>> lib : libRTxt.entrySet()) {
            Map<String, Set<String>> byType = new TreeMap<>();
            // The TreeSet sorts the lines and drops exact duplicates when several R.txt files are
            // merged for one package.
            Set<String> lines = new TreeSet<>();
            for (Path rtxt : lib.getValue()) lines.addAll(Files.readAllLines(rtxt));
            for (String line : lines) {
                if (line.isBlank()) continue;
                String[] p = line.split(" ", 4);
                // Only the name and type come from the library's R.txt. The value is the app's
                // final one, so library code and the app agree on every id.
                String v = table.get(p[1] + "/" + p[2]);
                if (v == null) { System.out.println("[android] " + lib.getKey() + ": no " + p[1] + "/" + p[2]); continue; }
                // p[0] is "int" or "int[]", and an array value such as "{ 0x7f040001, 0x7f040002
                // }" is already a valid Java initializer.
                byType.computeIfAbsent(p[1], k -> new LinkedHashSet<>()).add("    public static final " + p[0] + " " + p[2] + " = " + v + ";");
            }
            StringBuilder sb = new StringBuilder("package " + lib.getKey() + ";\n\n// generated by tools/AndroidResources.java\npublic final class R {\n  private R() {}\n");
            for (Map.Entry<String, Set<String>> t : byType.entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey()).append("() {}\n");
                for (String f : t.getValue()) sb.append(f).append('\n');
                sb.append("  }\n");
            }
            sb.append("}\n");
            Path out = gen.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString());
        }
        System.out.printf("[android] %d AAR res dirs, %d library R classes, %d pinned ids kept, %s (%d ms)%n",
                libResDirs.size(), libRTxt.size(), pinned.size() + pinnedArrays.size() - unknown.size(), apk, (System.nanoTime() - t0) / 1_000_000);
    }

    // "public static final class drawable {" ... "public static final int x = 2131230840;" / "int[] y = { 0x7f.., };"
    static void parseRJava(String src, Map<String, Integer> ints, Map<String, int[]> arrays) {
        // Comments are stripped first so that commented-out fields are not taken as pinned ids.
        src = src.replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("//[^\n]*", "");
        // Group 1 is a class name. Group 2 is "[]" for an array field, group 3 is the field name,
        // and group 4 is the value, either a brace block or everything up to ';'.
        Matcher m = Pattern.compile("class\\s+(\\w+)|int\\s*(\\[\\])?\\s+(\\w+)\\s*=\\s*(\\{[^}]*\\}|[^;]+);").matcher(src);
        String type = null;
        Map<String, String> rawArrays = new LinkedHashMap<>();
        while (m.find()) {
            // Closing braces are not tracked. A field belongs to the most recently seen class,
            // which works because R's inner classes are not nested in each other.
            if (m.group(1) != null) { type = m.group(1); continue; }
            // Fields before any class, or declared directly in the outer R, are skipped.
            if (type == null || type.equals("R")) continue;
            String key = type + "/" + m.group(3);
            if (m.group(2) != null) rawArrays.put(key, m.group(4));
            else if (!type.equals("styleable")) ints.put(key, Integer.decode(m.group(4).trim()));
        }
        // Arrays are resolved only after every int is known, because an array may name a field
        // that is declared further down.
        for (Map.Entry<String, String> e : rawArrays.entrySet()) {
            String v = resolveRefs(e.getValue(), ints);
            // An array that still holds any unresolved R. reference is not pinned or checked at
            // all.
            if (!v.contains("R.")) arrays.put(e.getKey(), parseArray(v));
        }
    }

    // "{R.attr.checked, ...}": the fields of R.java that an array names stand for their values
    static String resolveRefs(String s, Map<String, Integer> ints) {
        // The lookbehind rejects an R preceded by a word character or a dot, so "android.R.attr.x"
        // is left as it is. Such an array then still contains "R." and is dropped by parseRJava.
        Matcher m = Pattern.compile("(?<![\\w.])R\\.(\\w+)\\.(\\w+)").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            Integer id = ints.get(m.group(1) + "/" + m.group(2));
            // For example, with attr/checked = 2130968577, "{R.attr.checked, 0x7f040001}" becomes
            // "{2130968577, 0x7f040001}". An unknown reference is quoted so any '$' or '\' in it
            // is copied literally.
            m.appendReplacement(sb, id != null ? id.toString() : Matcher.quoteReplacement(m.group()));
        }
        return m.appendTail(sb).toString();
    }

    static int[] parseArray(String s) {
        // Only one outer brace at each end is removed. Empty pieces are filtered, so a trailing
        // comma as in "{ 0x7f040001, }" still gives a one-element array.
        String body = s.trim().replaceAll("^\\{|\\}$", "").trim();
        if (body.isEmpty()) return new int[0];
        return Arrays.stream(body.split(",")).map(String::trim).filter(x -> !x.isEmpty()).mapToInt(x -> Integer.decode(x)).toArray();
    }

    /**
     * Aapt2 resource names may contain '.' or '-', which Java fields cannot. For example,
     * "abc.foo-bar" maps to "abc_foo_bar".
     */
    static String javaName(String resName) { return resName.replace('.', '_').replace('-', '_'); }

    static String attr(String xml, String name) {
        // The required whitespace before the name keeps "android:package" or "xpackage" from
        // matching.
        Matcher m = Pattern.compile("\\s" + name + "\\s*=\\s*\"([^\"]+)\"").matcher(xml);
        if (!m.find()) throw new IllegalArgumentException("no " + name + "= in manifest");
        return m.group(1);
    }

    // a one-attr "framework patch" apk (package id 0x01) holding android:attr/lStar at its SDK id, for
    // androidx core >= 1.7 against the API-29 framework-res; at run time the real framework has it
    static Path frameworkPatch(Path work, String aapt2) throws Exception {
        Path dir = work.resolve("fwpatch");
        // The patch is rebuilt on every run. Its files are overwritten, not deleted first.
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/attrs.xml"), "<resources><attr name=\"lStar\" format=\"float\"/>"
                + "<public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/></resources>\n");
        Path zip = dir.resolve("fwpatch.zip"), apk = dir.resolve("fwpatch.apk");
        run(aapt2, "compile", "--dir", dir.resolve("res").toString(), "-o", zip.toString());
        run(aapt2, "link", "-x", "-o", apk.toString(), "--manifest", dir.resolve("AndroidManifest.xml").toString(), zip.toString());
        return apk;
    }

    static void run(String... cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, so a child that writes more than the pipe buffer
        // cannot block. Stderr is merged into the same text.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // On a non-zero exit, the command and all of its output go into the exception. On success,
        // any output is echoed.
        if (p.waitFor() != 0) throw new IllegalStateException("failed (" + p.exitValue() + "): " + String.join(" ", cmd) + "\n" + out);
        if (!out.isBlank()) System.out.print(out);
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            // Sorting makes the AAR order, and therefore the -R override order, the same on every
            // run.
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static List<Path> jarsOf(Path aarDir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.isRegularFile(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        jars.addAll(list(aarDir.resolve("libs"), ".jar"));
        return jars;
    }

    static boolean hasFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return false;
        // The walk searches every depth, so a res directory that holds only empty subdirectories
        // is not linked.
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                // An entry whose normalized path falls outside dest, for example one starting with
                // "../", is skipped.
                if (!out.startsWith(dest)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // only .class files (no other META-INF/*, no module-info) and Kotlin module files: they join the module's own output
    static void unzipClasses(Path jar, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // .kotlin_module files tell kotlinc where a library's top-level functions live
                boolean kotlinModule = n.startsWith("META-INF/") && n.endsWith(".kotlin_module");
                // Apart from .kotlin_module files, an entry is kept only if it ends in .class, is
                // outside META-INF (this also drops versioned multi-release classes) and is not
                // module-info. A later jar overwrites a same-named class from an earlier one.
                if (e.isDirectory() || !kotlinModule && (!n.endsWith(".class") || n.startsWith("META-INF/") || n.endsWith("module-info.class"))) continue;
                Path out = dest.resolve(n).normalize();
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order sorts every child after its parent, because a path sorts after its own
            // prefix. Each directory is therefore already empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
