/*
 * Build step run by Maven (exec-maven-plugin, JDK single-file launcher): puts the classes of the AARs on the class
 * paths, compiles and links the Android resources with Debian's aapt2 against framework-res.apk, pins the app's ids to
 * the given R.java, writes and compiles the R classes of the library packages, and tells Robolectric where the linked
 * resources are.
 *
 * java tools/AndroidResources.java <basedir> <build dir> <strict: true|false>
 */

import javax.tools.JavaCompiler;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;
import javax.tools.ToolProvider;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * main must run first, since it sets base and build, which every other method resolves paths
 * against. The steps run in a fixed order: unpack the AARs only when their stamp changes, compile
 * each library's res to a flat zip that is kept while the stamp holds and the app's res every
 * time, link everything with stable ids built from R.java, then read the produced R.txt to check
 * those ids and write the library R classes. Each cached step (aar.stamp, the flat zips,
 * library-r.stamp) is skipped when its input is unchanged, and any failing tool or check ends the
 * JVM with status 1 through fail.
 */
public class AndroidResources {
    /**
     * Used twice: as the -I include of the link and as the input of the aapt dump that lists the
     * public framework attributes.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String APP_PACKAGE = "lv.galrolia.mobile.prep";
    static final String R_PACKAGE = "com.brivelia.mobileidlib";
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    static Path base, build;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        build = Paths.get(args[1]).toAbsolutePath();
        // A missing third argument, or any value but true in any case, gives false, so R.java
        // entries without a resource are then only counted.
        boolean strict = args.length > 2 && Boolean.parseBoolean(args[2]);
        Files.createDirectories(build.resolve("classes"));
        Files.createDirectories(build.resolve("test-classes"));

        List<Path> aars;
        try (Stream<Path> s = Files.list(build.resolve("aars"))) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        // One line per AAR, holding its file name and byte length, e.g. "a.aar:1200\nb.aar:340".
        // When this differs from aar.stamp, the unpacked tree and the flat zips are rebuilt; the
        // zips must go too because they are reused just for existing.
        String aarStamp = aars.stream().map(p -> p.getFileName() + ":" + p.toFile().length()).collect(Collectors.joining("\n"));
        Path unpacked = build.resolve("aar");
        if (!aarStamp.equals(readOr(build.resolve("aar.stamp"), ""))) {
            deleteTree(unpacked);
            deleteTree(build.resolve("flat"));
            // aapt is run only on this rebuild path, since unpack is the only user of the public
            // attribute set.
            Set<String> publicAttrs = frameworkPublic();
            for (Path aar : aars) unpack(aar, unpacked, publicAttrs);
            Files.writeString(build.resolve("aar.stamp"), aarStamp);
        }

        // compile the resources, libraries first, the app's last
        List<Path> flats = new ArrayList<>();
        // Libraries come in sorted AAR order and the app's res is added after them; aapt2 gives
        // the last conflicting -R resource precedence, so the app's values win.
        for (Path aar : aars) {
            Path res = unpacked.resolve(name(aar)).resolve("res");
            if (Files.isDirectory(res) && !isEmpty(res)) flats.add(res);
        }
        // --custom-package puts the generated R in R_PACKAGE, R.txt feeds the id check and the
        // library R classes below, and --stable-ids makes the linker reuse R.java's ids.
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-o", build.resolve("resources.ap_").toString(),
                "-I", FRAMEWORK, "--manifest", mergeManifests(aars, unpacked).toString(),
                "--auto-add-overlay", "--no-version-vectors", "--warn-manifest-validation",
                "--java", build.resolve("aapt-r").toString(), "--custom-package", R_PACKAGE,
                "--output-text-symbols", build.resolve("R.txt").toString(),
                "--stable-ids", writeStableIds().toString()));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { link.add("-A"); link.add(assets.toString()); }
        Path flatDir = Files.createDirectories(build.resolve("flat"));
        for (Path res : flats) {
            // Named after the AAR's folder, e.g. unpacked/foo-1.0/res gives foo-1.0.zip.
            Path flat = flatDir.resolve(res.getParent().getFileName() + ".zip");
            if (!Files.exists(flat)) run("aapt2", "compile", "--dir", res.toString(), "-o", flat.toString());
            link.add("-R"); link.add(flat.toString());
        }
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes) && !isEmpty(appRes)) {
            Path flat = flatDir.resolve("app.zip");
            // The app's zip is always rebuilt, since its sources can change without touching
            // aar.stamp.
            Files.deleteIfExists(flat);
            run("aapt2", "compile", "--dir", appRes.toString(), "-o", flat.toString());
            link.add("-R"); link.add(flat.toString());
        }
        run(link.toArray(new String[0]));

        // R.txt exists only after the link, so these calls must follow it; checkIds may end the
        // build before any R class is written.
        Map<String, String> linked = readRTxt(build.resolve("R.txt"));
        checkIds(linked, strict);
        libraryRClasses(aars, unpacked, linked);

        Path config = Files.createDirectories(build.resolve("test-classes/com/android/tools"));
        // Robolectric reads this file from the test class path to find the linked resources, the
        // manifest written by mergeManifests and the assets.
        Files.writeString(config.resolve("test_config.properties"),
                "android_resource_apk=" + build.resolve("resources.ap_") + "\n"
                        + "android_merged_manifest=" + build.resolve("AndroidManifest.xml") + "\n"
                        + (Files.isDirectory(assets) ? "android_merged_assets=" + assets + "\n" : "")
                        + "android_custom_package=" + R_PACKAGE + "\n");
    }

    // ---- AARs

    static String name(Path aar) {
        String n = aar.getFileName().toString();
        // Drops the four characters of ".aar", e.g. "foo-1.0.aar" becomes "foo-1.0"; main passes
        // only names ending in .aar.
        return n.substring(0, n.length() - 4);
    }

    static void unpack(Path aar, Path unpacked, Set<String> publicAttrs) throws IOException {
        Path dir = Files.createDirectories(unpacked.resolve(name(aar)));
        // Classes of androidx.test. AARs go to test-classes, and those of every other AAR go to
        // classes.
        Path classes = build.resolve(name(aar).startsWith("androidx.test.") ? "test-classes" : "classes");
        Map<String, String> macros = new HashMap<>();
        // All res entries are gathered first, sorted by name, because a macro may be defined in
        // another file than the one using it.
        Map<String, byte[]> res = new TreeMap<>();
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                byte[] data = zip.readAllBytes();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    // classes.jar and every jar under libs/ are extracted into the same folder,
                    // and a later file overwrites an earlier one with the same path.
                    unjar(data, classes);
                } else if (n.equals("R.txt")) {
                    Files.write(dir.resolve(n), data);
                } else if (n.equals("AndroidManifest.xml")) {
                    String text = dropPrivateAndroidAttrs(new String(data, StandardCharsets.UTF_8), publicAttrs);
                    // Also strips every tools: attribute, e.g. tools:replace="x".
                    Files.writeString(dir.resolve(n), text.replaceAll("\\s+tools:\\w+\\s*=\\s*\"[^\"]*\"", ""));
                } else if (n.startsWith("res/")) {
                    res.put(n, data);
                }
            }
        }
        // macros (material >= 1.9) are unknown to the API-29 tools: inline them
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (byte[] data : res.values()) {
            Matcher m = macro.matcher(new String(data, StandardCharsets.UTF_8));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Pattern qualifierV = Pattern.compile("-v(\\d+)(-|$)");
        for (Map.Entry<String, byte[]> e : res.entrySet()) {
            String n = e.getKey();
            String folder = n.split("/")[1];
            Matcher v = qualifierV.matcher(folder);
            // Folders qualified with -v30 or higher are skipped: values-night-v31 is dropped,
            // while values-v29 is kept.
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
            byte[] data = e.getValue();
            if (n.endsWith(".xml")) {
                String text = new String(data, StandardCharsets.UTF_8);
                // The definitions are removed, then references are replaced in up to five rounds
                // so that a macro naming another macro resolves. An unknown name stays as it is,
                // and the round limit ends the loop, which would otherwise repeat forever on it.
                text = macro.matcher(text).replaceAll("");
                for (int i = 0; i < 5 && text.contains("@macro/"); i++) {
                    Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(text);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                    m.appendTail(sb);
                    text = sb.toString();
                }
                text = dropPrivateAndroidAttrs(text, publicAttrs);
                data = text.getBytes(StandardCharsets.UTF_8);
            }
            // Non-XML files skip the rewriting above and are written byte for byte.
            Path target = dir.resolve(n);
            Files.createDirectories(target.getParent());
            Files.write(target, data);
        }
    }

    /**
     * The app's manifest with the libraries' components, permissions and queries merged in, as the Android build does:
     * a component that the app declares too gets the library's meta-data that it lacks.
     */
    static Path mergeManifests(List<Path> aars, Path unpacked) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document app = factory.newDocumentBuilder().parse(base.resolve("src/main/AndroidManifest.xml").toFile());
        // child throws when the app's manifest has no application element.
        Element manifest = app.getDocumentElement(), application = child(manifest, "application");
        String pkg = manifest.getAttribute("package");
        for (Path aar : aars) {
            Path file = unpacked.resolve(name(aar)).resolve("AndroidManifest.xml");
            // androidx.test. libraries and libraries without a manifest add nothing.
            if (!Files.exists(file) || name(aar).startsWith("androidx.test.")) continue;
            Element lib = factory.newDocumentBuilder().parse(file.toFile()).getDocumentElement();
            for (Element e : children(lib)) {
                if (e.getTagName().equals("application")) {
                    for (Element c : children(e)) merge(application, c);
                } else if (!e.getTagName().equals("uses-sdk")) {
                    merge(manifest, e);
                }
            }
        }
        StringWriter out = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(app), new StreamResult(out));
        Path merged = build.resolve("AndroidManifest.xml");
        // Every ${applicationId} in the output text becomes the app manifest's package attribute.
        Files.writeString(merged, out.toString().replace("${applicationId}", pkg));
        return merged;
    }

    /**
     * Matches an existing sibling by tag and android:name. A named match takes the library
     * element's children recursively and the element itself is not copied, e.g. a library provider
     * X with meta-data a merged into the app's provider X adds a only if X lacks it. An unnamed
     * element (empty name) is skipped only when an equal node already exists, so two different
     * queries elements both end up in the manifest.
     */
    static void merge(Element parent, Element element) {
        String name = element.getAttributeNS(ANDROID_NS, "name");
        for (Element existing : children(parent)) {
            if (existing.getTagName().equals(element.getTagName()) && existing.getAttributeNS(ANDROID_NS, "name").equals(name)) {
                if (!name.isEmpty()) for (Element c : children(element)) merge(existing, c);
                if (!name.isEmpty() || existing.isEqualNode(element)) return;
            }
        }
        // importNode deep-copies the element into the app's document, because a node from another
        // document can't be appended as it is.
        parent.appendChild(parent.getOwnerDocument().importNode(element, true));
    }

    static Element child(Element parent, String tag) {
        return children(parent).stream().filter(e -> e.getTagName().equals(tag)).findFirst().orElseThrow();
    }

    static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        // Only element children are kept; text, comments and other nodes are skipped.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) list.add((Element) n);
        return list;
    }

    /**
     * Removes style items, attr declarations and attributes in the android namespace whose name is
     * not a public framework attribute; with an empty publicAttrs every such android: entry goes.
     * Names with characters outside \w never match and stay.
     */
    static String dropPrivateAndroidAttrs(String text, Set<String> publicAttrs) {
        text = replace(text, "(?s)\\s*<item name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)", m -> publicAttrs.contains(m.group(1)));
        text = replace(text, "(?s)\\s*<attr name=\"android:(\\w+)\"[^>]*?(/>|>.*?</attr>)", m -> publicAttrs.contains(m.group(1)));
        text = replace(text, "\\s+android:(\\w+)\\s*=\\s*\"[^\"]*\"", m -> publicAttrs.contains(m.group(1)));
        return text;
    }

    interface Keep { boolean test(Matcher m); }

    static String replace(String text, String regex, Keep keep) {
        Matcher m = Pattern.compile(regex).matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(keep.test(m) ? m.group() : ""));
        m.appendTail(sb);
        return sb.toString();
    }

    static void unjar(byte[] jar, Path classes) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)") || n.equals("META-INF/MANIFEST.MF")) continue;
                Path target = classes.resolve(n).normalize();
                // An entry whose normalized path leaves the class folder, e.g. ../x.class, is
                // skipped.
                if (!target.startsWith(classes)) continue;
                Files.createDirectories(target.getParent());
                Files.write(target, zip.readAllBytes());
            }
        }
    }

    static Set<String> frameworkPublic() throws IOException, InterruptedException {
        String dump = run("aapt", "dump", "resources", FRAMEWORK);
        Set<String> attrs = new HashSet<>();
        // Only attr specs printed with exactly this flags value count; an entry carrying other
        // flag bits as well is left out.
        Matcher m = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+): flags=0x40000000").matcher(dump);
        while (m.find()) attrs.add(m.group(1));
        return attrs;
    }

    // ---- ids

    /** R.java's ids as aapt2 stable ids, so that the linked resources get exactly those. */
    static Path writeStableIds() throws IOException {
        // Maps R.java field names back to resource names: R.java turns the dots in style and
        // string names into underscores, so style Theme.App from any values* folder is keyed
        // Theme_App.
        Map<String, String> styleNames = new HashMap<>();
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) {
            try (Stream<Path> s = Files.walk(appRes)) {
                for (Path p : s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
                    Matcher m = Pattern.compile("<(?:style|string)\\s+name=\"([^\"]+)\"").matcher(Files.readString(p));
                    while (m.find()) styleNames.put(m.group(1).replace('.', '_'), m.group(1));
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Long> e : givenIds().entrySet()) {
            String[] tn = e.getKey().split("/", 2);
            // A style or string not found in values keeps its field name; e.g. style/Theme_App =
            // 2131689472 becomes "lv.galrolia.mobile.prep:style/Theme.App = 0x7f0f0000".
            String n = tn[0].matches("style|string") ? styleNames.getOrDefault(tn[1], tn[1]) : tn[1];
            sb.append(APP_PACKAGE).append(':').append(tn[0]).append('/').append(n)
                    .append(" = 0x").append(Long.toHexString(e.getValue())).append('\n');
        }
        Path ids = build.resolve("stable-ids.txt");
        Files.writeString(ids, sb);
        return ids;
    }

    /** type/name to id of every plain int entry of the given R.java. */
    static Map<String, Long> givenIds() throws IOException {
        Map<String, Long> ids = new TreeMap<>();
        String type = null;
        for (String line : Files.readAllLines(base.resolve("src/main/java/" + R_PACKAGE.replace('.', '/') + "/R.java"))) {
            // type is the last static final class seen, so each field is filed under its enclosing
            // class; only decimal literals match, and styleable entries are left out.
            Matcher c = Pattern.compile("static final class (\\w+)").matcher(line);
            if (c.find()) { type = c.group(1); continue; }
            Matcher f = Pattern.compile("public static int (\\w+) = (\\d+);").matcher(line);
            if (f.find() && !"styleable".equals(type)) ids.put(type + "/" + f.group(1), Long.parseLong(f.group(2)));
        }
        return ids;
    }

    static Map<String, String> readRTxt(Path rtxt) throws IOException {
        Map<String, String> symbols = new HashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            // A line such as "int string app_name 0x7f0f0000" gives string/app_name → 0x7f0f0000;
            // the limit of 4 keeps an int[] value like "{ 0x1, 0x2 }" whole, and shorter lines are
            // skipped.
            String[] p = line.split(" ", 4);
            if (p.length == 4) symbols.put(p[1] + "/" + p[2], p[3]);
        }
        return symbols;
    }

    static void checkIds(Map<String, String> linked, boolean strict) throws IOException {
        List<String> wrong = new ArrayList<>(), missing = new ArrayList<>();
        // Long.decode reads R.txt's 0x form; styleable arrays never reach it because givenIds
        // leaves them out. A differing id always fails the build, a missing one only when strict.
        for (Map.Entry<String, Long> e : givenIds().entrySet()) {
            String value = linked.get(e.getKey());
            if (value == null) missing.add(e.getKey());
            else if (Long.decode(value).longValue() != e.getValue()) wrong.add(e.getKey() + " linked " + value + ", R.java 0x" + Long.toHexString(e.getValue()));
        }
        // The second count is the total minus wrong and missing, e.g. 120 entries with 2 missing
        // and none wrong prints 118.
        System.out.println("[resources] R.java entries: " + givenIds().size() + ", linked with its id: "
                + (givenIds().size() - wrong.size() - missing.size()) + ", without a resource: " + missing.size());
        if (!wrong.isEmpty()) fail("ids that differ from R.java:\n  " + String.join("\n  ", wrong));
        if (strict && !missing.isEmpty()) fail("R.java entries with no resource:\n  " + String.join("\n  ", missing));
    }

    // ---- R classes of the library packages

    static void libraryRClasses(List<Path> aars, Path unpacked, Map<String, String> linked) throws Exception {
        // package → type → field name → declaration, all TreeMaps so that the source and its hash
        // come in a fixed order; AARs sharing a package fill one class, and a later duplicate
        // field replaces the earlier one.
        Map<String, Map<String, TreeMap<String, String>>> packages = new TreeMap<>();
        for (Path aar : aars) {
            Path dir = unpacked.resolve(name(aar));
            Path rtxt = dir.resolve("R.txt"), manifest = dir.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || !Files.exists(manifest)) continue;
            Matcher m = Pattern.compile("package=\"([\\w.]+)\"").matcher(Files.readString(manifest));
            if (!m.find()) continue;
            Map<String, TreeMap<String, String>> types = packages.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.split(" ", 4);
                if (p.length < 3) continue;
                String value = linked.get(p[1] + "/" + p[2]);
                // Values come from the app's linked R.txt, not from the library's own, and a
                // symbol the link lacks gets 0 or an empty array; e.g. "int string abc 0x7f010001"
                // linked as 0x7f0f0003 gives "int abc = 0x7f0f0003".
                if (value == null) value = p[0].equals("int[]") ? "{ }" : "0";
                types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], p[0] + " " + p[2] + " = " + value);
            }
        }
        // Hash of the whole map, so any change in a package, field or linked id regenerates the
        // classes; an equal stamp leaves the earlier sources and classes in place.
        String stamp = hash(packages.toString());
        Path out = build.resolve("generated-sources/library-r");
        if (stamp.equals(readOr(build.resolve("library-r.stamp"), ""))) return;
        deleteTree(out);
        List<String> files = new ArrayList<>();
        for (Map.Entry<String, Map<String, TreeMap<String, String>>> pkg : packages.entrySet()) {
            // R_PACKAGE gets its R from aapt2's --java output under aapt-r.
            if (pkg.getKey().equals(R_PACKAGE)) continue;
            StringBuilder sb = new StringBuilder("package " + pkg.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeMap<String, String>> type : pkg.getValue().entrySet()) {
                sb.append("  public static final class ").append(type.getKey()).append(" {\n");
                for (String field : type.getValue().values()) sb.append("    public static final ").append(field).append(";\n");
                sb.append("  }\n");
            }
            sb.append("}\n");
            Path file = out.resolve(pkg.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, sb);
            files.add(file.toString());
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // Compiled without annotation processing, for release 17, into classes next to the
        // unpacked AAR classes; the stamp is written only after javac returns 0.
        List<String> options = new ArrayList<>(List.of("-proc:none", "-nowarn", "--release", "17", "-d", build.resolve("classes").toString()));
        options.addAll(files);
        if (javac.run(null, null, null, options.toArray(new String[0])) != 0) fail("library R classes did not compile");
        Files.writeString(build.resolve("library-r.stamp"), stamp);
    }

    // ---- helpers

    static String run(String... command) throws IOException, InterruptedException {
        // Errors are merged into the output, which is read to its end before waitFor so that a
        // full pipe can't stall the tool.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The logged command shortens each run of -R arguments to "-R …".
        if (p.waitFor() != 0) fail(String.join(" ", command).replaceAll("(-R \\S+ )+", "-R … ") + "\n" + output);
        return output;
    }

    static void fail(String message) {
        System.err.println("[resources] " + message);
        // Ends the JVM with status 1, so no code after a failed check or tool runs.
        System.exit(1);
    }

    static String readOr(Path p, String otherwise) throws IOException {
        return Files.exists(p) ? Files.readString(p) : otherwise;
    }

    static boolean isEmpty(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // True when no regular file lies anywhere below, even if subfolders exist.
            return s.noneMatch(Files::isRegularFile);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order lists children before their parents, so each folder is empty when it
            // is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static String hash(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(digest);
    }
}
