/*
 * Produces a resource apk and symbol files with the old aapt tool whose ids equal those already
 * fixed in a checked-in R.java. main runs a fixed sequence over the shared base and target paths.
 * It unpacks library archives and rewrites their XML into forms aapt1 accepts. It turns R.java
 * into public ids and runs aapt once to count entries per type, then again with those ids and
 * padding. The raw apk is then patched at the byte level, and the same id swap is replayed on the
 * text symbols. Those symbols are checked against R.java and used to write library R classes.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The resource step of the build, run as {@code java buildtools/AaptBuild.java <basedir>}.
 *
 * <p>Links src/main/res and the res/ of every AAR in target/aar/main with Debian's aapt1 so that the
 * committed R.java keeps its ids: public.xml is made from R.java, aapt runs twice (the second pass pads
 * types that are short of entries), and the apk is patched where aapt1 can't do what the app needs
 * (anim at type 0x01, the navigation type). Then every id of R.java is checked against the linked
 * table, the libraries' R classes are written, and Robolectric's test_config.properties points at
 * the linked apk.
 */
public class AaptBuild {

    /**
     * Written into the Robolectric config as the custom package, and used to skip writing a
     * library R class in this package.
     */
    static final String APP_PACKAGE = "com.dalvedex.app";
    /**
     * Passed to aapt with -I, so android: references in every resource directory resolve against
     * this framework apk.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * MIN_SDK and TARGET_SDK go straight to aapt's --min-sdk-version and --target-sdk-version
     * flags on both passes.
     */
    static final String MIN_SDK = "24";
    static final String TARGET_SDK = "34";
    /** Highest API level whose resource qualifiers aapt1 (framework-res of API 29) can link. */
    static final int MAX_API = 29;
    /** Framework attributes newer than API 29 that libraries declare in styleables. */
    static final Set<String> NEW_FRAMEWORK_ATTRS = Set.of("lStar");
    /** Manifest attributes newer than API 29: left out of aapt's copy (Robolectric reads the source manifest). */
    static final Set<String> NEW_MANIFEST_ATTRS = Set.of("dataExtractionRules");

    /**
     * Namespace of the inline aapt:attr elements that splitInlineXml moves out. declareNamespaces
     * never copies its xmlns onto an extracted root.
     */
    static final String AAPT_NS = "http://schemas.android.com/aapt";

    /**
     * Shared state assigned first in main. unpackAars, writeTestConfig and main's own paths read
     * these, so no helper may run before main sets them.
     */
    static Path base;
    static Path target;

    public static void main(String[] args) throws Exception {
        // Made absolute and normalized so base.relativize at the end works and the paths written
        // into test_config.properties are absolute. Defaults to the current directory when no
        // argument is given.
        base = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
        target = base.resolve("target");
        Path resRoot = target.resolve("res");
        Path work = target.resolve("aapt");
        // Both trees are cleared on every run. Files.copy without options throws when the target
        // exists, so unpacking and copying need an empty target/res.
        deleteTree(resRoot);
        deleteTree(work);
        Files.createDirectories(resRoot);
        Files.createDirectories(work);

        // 1. Libraries: unpack each AAR's res/ and R.txt.
        List<Lib> libs = unpackAars(resRoot);
        // Macros from every library are gathered before any library is rewritten, because
        // rewriteValues deletes the macro declarations and one library may use a macro another
        // declares. In the one shared map, a later declaration of a name replaces an earlier one.
        Map<String, String> macros = new HashMap<>();
        for (Lib lib : libs) {
            if (lib.resDir != null) collectMacros(lib.resDir, macros);
        }
        for (Lib lib : libs) {
            if (lib.resDir != null) rewriteRes(lib.resDir, macros, false);
        }

        // 2. The app's res.
        Path appRes = resRoot.resolve("app");
        // Copies the app's files (navigation folders renamed to transition), then rewrites them
        // with the library macros and with the app flag, which also renames @navigation/
        // references.
        copyAppRes(base.resolve("src/main/res"), appRes);
        rewriteRes(appRes, macros, true);

        // 3. R.java and the real resource names behind its fields.
        Map<String, Map<String, Integer>> rJava = parseRJava(base.resolve("src/main/java/com/dalvedex/app/R.java"));
        // Runs before writeIds, public.xml and the padding file exist, so the names come only from
        // the copied source files.
        Map<String, Map<String, String>> appNames = scanAppNames(appRes);
        // aapt_ids.xml goes into the app's values before pass 1, so pass 1 already counts every
        // R.java id.
        writeIds(appRes, rJava);

        List<Path> resDirs = new ArrayList<>();
        resDirs.add(appRes);
        // -S order: the app first, then libraries by libPriority, with ties broken by package name
        // so the link order is the same on every run.
        libs.stream().filter(l -> l.resDir != null).sorted(Comparator.comparingInt(AaptBuild::libPriority)
            .thenComparing(l -> l.pkg)).forEach(l -> resDirs.add(l.resDir));

        Path manifest = work.resolve("AndroidManifest.xml");
        // aapt reads a copy with the newer manifest attributes removed. The source manifest is
        // left untouched.
        writeAaptManifest(base.resolve("src/main/AndroidManifest.xml"), manifest);

        // 4. Pass 1 counts the entries of each type; pass 2 links with public.xml and padding.
        Path pass1 = work.resolve("pass1");
        // Pass 1 writes no apk (apk is null). Only its R.txt is used, for per-type entry counts
        // taken before public.xml and padding exist.
        runAapt(manifest, resDirs, pass1, null);
        Map<String, Integer> counts = countEntries(readRTxt(pass1.resolve("R.txt")));
        Map<String, List<String[]>> publics = publicEntries(rJava, appNames);
        // Both files land in the app's values folder, so pass 2 links with fixed public ids and
        // enough entries per type to reach R.java's highest index.
        writePublicAndPadding(appRes, publics, counts);
        Path pass2 = work.resolve("pass2");
        Path rawApk = work.resolve("resources.raw.ap_");
        runAapt(manifest, resDirs, pass2, rawApk);

        // 5. Patch the apk: anim at type 0x01, navigation type name.
        Path apk = target.resolve("resources.ap_");
        // The raw apk stays in target/aapt. Only the patched copy is written to
        // target/resources.ap_, which the test config points at.
        patchApk(rawApk, apk);

        // 6. Final symbols (same patches) and the check against R.java.
        List<Sym> syms = readRTxt(pass2.resolve("R.txt"));
        // The symbols get the same anim/attr and transition/navigation changes as the apk, so the
        // saved R.txt, the check and the library R classes see the ids the app sees at run time.
        for (Sym s : syms) s.patch();
        Files.write(work.resolve("R.txt"), syms.stream().map(Sym::line).collect(Collectors.toList()));
        // The result is held back until the library R classes and test config are written, so
        // those outputs exist even when the check fails and the process exits with status 1.
        boolean ok = checkRJava(rJava, syms);

        // 7. Library R classes and Robolectric's config.
        writeLibraryR(libs, syms, target.resolve("generated-sources/aapt-r"));
        writeTestConfig();

        if (!ok) {
            System.err.println("[AaptBuild] R.java check FAILED");
            System.exit(1);
        }
        System.out.println("[AaptBuild] wrote " + base.relativize(apk));
    }

    // ---------------------------------------------------------------------------------------------
    // AARs

    static class Lib {
        /**
         * Package from the package attribute of the AAR's manifest, or the AAR file name without
         * .aar when none is found.
         */
        String pkg;
        /**
         * Stays null when the AAR has no usable res file. Such libraries are left out of -S and
         * out of macro handling.
         */
        Path resDir;
        /**
         * Symbols from the AAR's own R.txt. Empty when there is none, which also means
         * writeLibraryR writes no class for it.
         */
        List<Sym> rTxt = new ArrayList<>();
        /**
         * Set when classes.jar already contains <pkg>/R.class. writeLibraryR then writes no second
         * R for that package.
         */
        boolean hasOwnR;
    }

    /**
     * AARs are handled in sorted file-name order, which fixes the order of libs and so the tie
     * order of later steps. Each AAR yields one Lib, even when it has no res/, no R.txt or no
     * classes.jar.
     */
    static List<Lib> unpackAars(Path resRoot) throws Exception {
        Path aarDir = target.resolve("aar/main");
        List<Lib> libs = new ArrayList<>();
        if (!Files.isDirectory(aarDir)) {
            System.err.println("[AaptBuild] no " + aarDir + ": linking the app alone");
            return libs;
        }
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        // Folder names already taken under target/res. Two AARs declaring the same package get
        // separate folders.
        Set<String> usedDirs = new HashSet<>();
        for (Path aar : aars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                Lib lib = new Lib();
                ZipEntry man = zip.getEntry("AndroidManifest.xml");
                String manifest = man == null ? "" : new String(zip.getInputStream(man).readAllBytes(), StandardCharsets.UTF_8);
                Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(manifest);
                // Fallback example: an AAR named foo-1.0.aar with no package attribute gets pkg
                // foo-1.0.
                lib.pkg = m.find() ? m.group(1) : aar.getFileName().toString().replaceAll("\\.aar$", "");
                ZipEntry rTxt = zip.getEntry("R.txt");
                if (rTxt != null) {
                    String text = new String(zip.getInputStream(rTxt).readAllBytes(), StandardCharsets.UTF_8);
                    lib.rTxt = parseRTxt(text);
                }
                ZipEntry classes = zip.getEntry("classes.jar");
                if (classes != null) {
                    lib.hasOwnR = jarHasClass(zip.getInputStream(classes), lib.pkg.replace('.', '/') + "/R.class");
                }
                // With a name clash the folder gets underscores appended until unused: pkg, then
                // pkg_, then pkg__.
                String dirName = lib.pkg;
                while (!usedDirs.add(dirName)) dirName = dirName + "_";
                Path dir = resRoot.resolve(dirName);
                boolean any = false;
                for (ZipEntry e : zip.stream().collect(Collectors.toList())) {
                    String name = e.getName();
                    if (e.isDirectory() || !name.startsWith("res/")) continue;
                    String[] parts = name.substring(4).split("/");
                    if (parts.length != 2 || skipFolder(parts[0])) continue;
                    if (parts[0].split("-")[0].equals("transition")) {
                        // The app's navigation is linked as transition and renamed in the table.
                        throw new IllegalStateException(aar.getFileName() + " has res/transition, which collides with the navigation rename");
                    }
                    Path out = dir.resolve(parts[0]).resolve(parts[1]);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, out);
                    }
                    any = true;
                }
                // resDir is set only if at least one file was copied, so an empty res/ counts as
                // no res.
                if (any) lib.resDir = dir;
                libs.add(lib);
            }
        }
        System.out.println("[AaptBuild] " + libs.size() + " AARs, "
            + libs.stream().filter(l -> l.resDir != null).count() + " with res/");
        return libs;
    }

    /**
     * Reads the nested jar stream entry by entry and returns at the first exact name match. The
     * ZipInputStream is closed either way.
     */
    static boolean jarHasClass(InputStream jarStream, String entry) throws IOException {
        try (java.util.zip.ZipInputStream zin = new java.util.zip.ZipInputStream(jarStream)) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                if (e.getName().equals(entry)) return true;
            }
        }
        return false;
    }

    /** -S order is priority order: the app first, then material, navigation and appcompat, then the rest. */
    static int libPriority(Lib lib) {
        // Prefix checks, so every sub-package of these groups shares its rank. Lower numbers go
        // earlier in -S.
        if (lib.pkg.startsWith("com.google.android.material")) return 0;
        if (lib.pkg.startsWith("androidx.navigation")) return 1;
        if (lib.pkg.startsWith("androidx.appcompat")) return 2;
        return 3;
    }

    /**
     * Matches -v, digits, then a dash or the end of the name. "values-v31" and
     * "drawable-v23-night" match; a -v followed by letters does not.
     */
    static final Pattern API_QUALIFIER = Pattern.compile("-v(\\d+)(-|$)");

    /** Drops resource folders for API levels that framework-res of API 29 can't link. */
    static boolean skipFolder(String folder) {
        // Only the first API qualifier counts. For example, "values-night-v31" gives 31 > 29 and
        // is skipped, "drawable-v21" is kept, and "layout" has no match and is kept.
        Matcher m = API_QUALIFIER.matcher(folder);
        return m.find() && Integer.parseInt(m.group(1)) > MAX_API;
    }

    // ---------------------------------------------------------------------------------------------
    // Rewrites for aapt1 (notes: build-resources.md §6)

    static void collectMacros(Path resDir, Map<String, String> macros) throws Exception {
        // Skips parsing when the text lacks "<macro". getElementsByTagName finds macro elements at
        // any depth, and each value is stored trimmed under its name attribute.
        for (Path f : valuesFiles(resDir)) {
            String text = Files.readString(f);
            if (!text.contains("<macro")) continue;
            Document doc = parse(text);
            NodeList list = doc.getDocumentElement().getElementsByTagName("macro");
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                macros.put(e.getAttribute("name"), e.getTextContent().trim());
            }
        }
    }

    /**
     * Every folder whose name starts with "values", including qualified ones such as values-night.
     * Sorted so macros are collected in a stable order.
     */
    static List<Path> valuesFiles(Path resDir) throws IOException {
        try (Stream<Path> s = Files.walk(resDir)) {
            return s.filter(p -> Files.isRegularFile(p) && p.getParent().getFileName().toString().startsWith("values")
                && p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
    }

    /**
     * Rewrites every XML file under resDir in place. The file list is taken before the loop, so
     * files that splitInlineXml creates are not walked again; nested inline elements are handled
     * inside extractInline instead.
     */
    static void rewriteRes(Path resDir, Map<String, String> macros, boolean app) throws Exception {
        List<Path> files;
        try (Stream<Path> s = Files.walk(resDir)) {
            files = s.filter(Files::isRegularFile).filter(p -> p.toString().endsWith(".xml")).sorted()
                .collect(Collectors.toList());
        }
        for (Path f : files) {
            String folder = f.getParent().getFileName().toString();
            String text = Files.readString(f);
            String orig = text;
            // Macro inlining applies to every folder, values included, and runs before the values
            // rewrite removes the macro declarations.
            if (text.contains("@macro/")) text = inlineMacros(text, macros);
            // Only for the app, whose navigation files were copied into transition folders by
            // copyAppRes.
            if (app) text = text.replace("@navigation/", "@transition/");
            if (folder.startsWith("values")) {
                text = rewriteValues(text);
            } else {
                // In non-values files every @id/ reference becomes @+id/, so a reference declares
                // the id itself instead of needing another file to define it.
                text = text.replace("\"@id/", "\"@+id/");
                if (text.contains("aapt:attr") || text.contains(AAPT_NS)) {
                    text = splitInlineXml(f, text);
                }
            }
            // A file is written back only when a rewrite changed it, so untouched files keep their
            // bytes.
            if (!text.equals(orig)) Files.writeString(f, text);
        }
    }

    static String inlineMacros(String text, Map<String, String> macros) {
        Pattern p = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        for (int round = 0; round < 10 && text.contains("@macro/"); round++) {
            Matcher m = p.matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String v = macros.get(m.group(1));
                // A macro that no library declares stops the whole build with an exception.
                if (v == null) throw new IllegalStateException("unknown macro " + m.group(1));
                m.appendReplacement(sb, Matcher.quoteReplacement(v));
            }
            m.appendTail(sb);
            text = sb.toString();
        }
        return text;
    }

    static String rewriteValues(String text) throws Exception {
        // A cheap text test first. Files with none of these constructs are returned unparsed, so
        // their formatting is kept.
        boolean needed = text.contains("<macro") || text.contains("<id ") || text.contains("android:")
            || text.contains("%</dimen>");
        if (!needed) return text;
        Document doc = parse(text);
        Element root = doc.getDocumentElement();
        boolean changed = false;
        List<Element> children = childElements(root);
        for (Element e : children) {
            String tag = e.getTagName();
            if (tag.equals("macro")) {
                // Declarations are dropped because their uses were already inlined by
                // inlineMacros.
                removeWithWhitespace(e);
                changed = true;
            } else if (tag.equals("id")) {
                // aapt1 knows only <item type="id">.
                Element item = doc.createElement("item");
                item.setAttribute("name", e.getAttribute("name"));
                item.setAttribute("type", "id");
                item.setTextContent(e.getTextContent());
                root.replaceChild(item, e);
                changed = true;
            } else if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
                Element item = doc.createElement("item");
                item.setAttribute("name", e.getAttribute("name"));
                item.setAttribute("type", "dimen");
                item.setAttribute("format", "fraction");
                item.setTextContent(e.getTextContent());
                root.replaceChild(item, e);
                changed = true;
            } else if (tag.equals("declare-styleable")) {
                for (Element attr : childElements(e)) {
                    // Only attr children named android:... are touched. For such an attr that is
                    // not new, the format attribute is removed, so the styleable only refers to
                    // the framework attr instead of redefining it.
                    String name = attr.getAttribute("name");
                    if (!attr.getTagName().equals("attr") || !name.startsWith("android:")) continue;
                    String bare = name.substring("android:".length());
                    if (NEW_FRAMEWORK_ATTRS.contains(bare)) {
                        // Keeps the styleable index field under the name R.txt lists.
                        attr.setAttribute("name", "android_" + bare);
                        attr.setAttribute("format", "float");
                        changed = true;
                    } else if (attr.hasAttribute("format")) {
                        attr.removeAttribute("format");
                        changed = true;
                    }
                }
            } else if (tag.equals("style")) {
                // Style items that set a framework attr newer than MAX_API are removed, since the
                // framework-res passed with -I does not declare them.
                for (Element item : childElements(e)) {
                    String name = item.getAttribute("name");
                    if (name.startsWith("android:") && NEW_FRAMEWORK_ATTRS.contains(name.substring(8))) {
                        removeWithWhitespace(item);
                        changed = true;
                    }
                }
            }
        }
        return changed ? serialize(doc) : text;
    }

    /** Moves each inline {@code <aapt:attr>} child into its own file, as aapt2 does. */
    static String splitInlineXml(Path file, String text) throws Exception {
        // Parses the whole file and serializes it back only when at least one inline element was
        // moved out.
        Document doc = parse(text);
        String baseName = file.getFileName().toString().replaceAll("\\.xml$", "");
        // Resource type from the folder name before its first dash, so drawable-v24/avd.xml gives
        // drawable and references like @drawable/avd__0.
        String type = file.getParent().getFileName().toString().split("-")[0];
        // The counter lives in an array so every recursive call into ordinary children shares and
        // advances it. This keeps the numbering unique across the whole file.
        int[] counter = {0};
        boolean changed = extractInline(doc.getDocumentElement(), file, baseName, type, counter);
        return changed ? serialize(doc) : text;
    }

    /**
     * Walks the element's children. Each aapt:attr child becomes a sibling file, and its parent's
     * named attribute gets a reference to that file. Any other child is searched recursively.
     * Returns whether anything moved.
     */
    static boolean extractInline(Element el, Path file, String baseName, String type, int[] counter) throws Exception {
        boolean changed = false;
        for (Element child : childElements(el)) {
            if (AAPT_NS.equals(child.getNamespaceURI()) && "attr".equals(child.getLocalName())) {
                String attrName = child.getAttribute("name");
                // The first element child of aapt:attr is the inline resource. An aapt:attr with
                // no element child throws here.
                Element inner = childElements(child).get(0);
                // Names follow the base file and a counter. A file avd.xml with two inline blocks
                // yields avd__0.xml and avd__1.xml in the same folder.
                String newName = baseName + "__" + counter[0]++;
                Document sub = newDocument();
                Element copy = (Element) sub.importNode(inner, true);
                sub.appendChild(copy);
                declareNamespaces(copy, el);
                // Inline blocks nested inside the extracted element get a fresh counter with the
                // new name as base, giving names such as avd__0__0. They are rewritten before the
                // extracted file is written.
                extractInline(copy, file, newName, type, new int[] {0});
                Files.writeString(file.resolveSibling(newName + ".xml"), serialize(sub));
                // An attribute name like android:drawable is split into prefix and local name. The
                // prefix is resolved against the parent element to set the attribute in its
                // namespace.
                String prefix = attrName.contains(":") ? attrName.substring(0, attrName.indexOf(':')) : null;
                String local = attrName.contains(":") ? attrName.substring(attrName.indexOf(':') + 1) : attrName;
                String ns = prefix == null ? null : el.lookupNamespaceURI(prefix);
                // With no prefix, or a prefix that does not resolve, the reference is set as a
                // plain attribute under the local name.
                if (ns == null) el.setAttribute(local, "@" + type + "/" + newName);
                else el.setAttributeNS(ns, attrName, "@" + type + "/" + newName);
                removeWithWhitespace(child);
                changed = true;
            } else {
                // |= keeps the result true once any descendant had a block extracted.
                changed |= extractInline(child, file, baseName, type, counter);
            }
        }
        return changed;
    }

    /** Copies the xmlns declarations in scope at {@code from} onto the new root {@code to}. */
    static void declareNamespaces(Element to, Element from) {
        // Walks from the element up through its ancestors. Nearer declarations are copied first,
        // and the hasAttribute check keeps them over outer ones with the same name. The default
        // xmlns is included because its name also starts with "xmlns".
        for (Node n = from; n instanceof Element; n = n.getParentNode()) {
            NamedNodeMap attrs = n.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                Attr a = (Attr) attrs.item(i);
                if (a.getName().startsWith("xmlns") && !to.hasAttribute(a.getName())
                    && !AAPT_NS.equals(a.getValue())) {
                    to.setAttributeNS("http://www.w3.org/2000/xmlns/", a.getName(), a.getValue());
                }
            }
        }
    }

    /**
     * dst is created even when src is missing, so later steps that write into the app's values
     * still have a folder.
     */
    static void copyAppRes(Path src, Path dst) throws IOException {
        Files.createDirectories(dst);
        if (!Files.isDirectory(src)) return;
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) {
            files = s.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path f : files) {
            Path rel = src.relativize(f);
            if (rel.getNameCount() != 2) continue;
            String folder = rel.getName(0).toString();
            if (skipFolder(folder)) {
                System.out.println("[AaptBuild] skipped (API > " + MAX_API + "): src/main/res/" + rel);
                continue;
            }
            // aapt1 has no navigation type: link it as transition, renamed in the table afterwards.
            if (folder.equals("navigation") || folder.startsWith("navigation-")) {
                folder = "transition" + folder.substring("navigation".length());
            }
            // Example: navigation-land/nav.xml is written as transition-land/nav.xml.
            Path out = dst.resolve(folder).resolve(rel.getName(1).toString());
            Files.createDirectories(out.getParent());
            Files.copy(f, out);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // R.java, names, public.xml

    static Map<String, Map<String, Integer>> parseRJava(Path rJava) throws IOException {
        // Line-based scan: a class line starts a new type map, and hex int fields that follow are
        // recorded under it. LinkedHashMap keeps R.java's order, which becomes the order of
        // public.xml and of the check.
        Map<String, Map<String, Integer>> out = new LinkedHashMap<>();
        String type = null;
        Pattern cls = Pattern.compile("public static final class (\\w+)");
        // Only int fields with a hex value are captured, so arrays and decimal values are not
        // read.
        Pattern field = Pattern.compile("public static (?:final )?int (\\w+) = (0x[0-9a-fA-F]+);");
        for (String line : Files.readAllLines(rJava)) {
            Matcher c = cls.matcher(line);
            if (c.find()) {
                type = c.group(1);
                out.put(type, new LinkedHashMap<>());
                continue;
            }
            Matcher f = field.matcher(line);
            // Fields before the first class line are ignored. Values are parsed unsigned so any
            // 32-bit hex literal fits.
            if (f.find() && type != null) {
                out.get(type).put(f.group(1), Integer.parseUnsignedInt(f.group(2).substring(2), 16));
            }
        }
        return out;
    }

    /** Type (as R.java names it) to field name to real resource name, for what src/main/res defines. */
    static Map<String, Map<String, String>> scanAppNames(Path appRes) throws Exception {
        // TreeMaps keep the type and field order stable. The result maps R.java field names back
        // to the real names public.xml must use.
        Map<String, Map<String, String>> out = new TreeMap<>();
        if (!Files.isDirectory(appRes)) return out;
        List<Path> files;
        try (Stream<Path> s = Files.walk(appRes)) {
            files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        for (Path f : files) {
            String folder = f.getParent().getFileName().toString();
            String type = folder.split("-")[0];
            String file = f.getFileName().toString();
            if (type.equals("values")) {
                Document doc = parse(Files.readString(f));
                for (Element e : childElements(doc.getDocumentElement())) {
                    String tag = e.getTagName();
                    // An item takes its type from the type attribute. The three array tags all map
                    // to array. declare-styleable yields no entry, and any other tag (string,
                    // color, dimen, style, attr and so on) is its own type.
                    String t = switch (tag) {
                        case "item" -> e.getAttribute("type");
                        case "string-array", "integer-array", "array" -> "array";
                        case "declare-styleable" -> null;
                        default -> tag;
                    };
                    // Skips elements with no resolved type or no name, such as an item without a
                    // type attribute.
                    if (t == null || t.isEmpty() || !e.hasAttribute("name")) continue;
                    String name = e.getAttribute("name");
                    put(out, rType(t), name);
                }
            } else {
                // The name of a file resource runs to the first dot, e.g. ic_launcher.9.png gives
                // ic_launcher.
                String name = file.substring(0, file.indexOf('.'));
                put(out, rType(type), name);
            }
        }
        return out;
    }

    /**
     * Maps aapt's transition back to the R.java type navigation. aaptType is its inverse.
     */
    static String rType(String aaptType) {
        return aaptType.equals("transition") ? "navigation" : aaptType;
    }

    static void put(Map<String, Map<String, String>> out, String type, String name) {
        // The field is the name with dots and dashes turned into underscores, e.g. style Theme.App
        // gives field Theme_App. The same name seen in several qualified folders just overwrites
        // one entry.
        out.computeIfAbsent(type, k -> new TreeMap<>()).put(name.replace('.', '_').replace('-', '_'), name);
    }

    /** Every id of R.java as a value resource, since aapt1 applies public.xml before layouts add @+id. */
    static void writeIds(Path appRes, Map<String, Map<String, Integer>> rJava) throws IOException {
        // Field names are used as resource names unchanged, since every id field in R.java is its
        // resource name.
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- Generated by AaptBuild -->\n<resources>\n");
        for (String name : rJava.getOrDefault("id", Map.of()).keySet()) {
            sb.append("    <item type=\"id\" name=\"").append(name).append("\"/>\n");
        }
        sb.append("</resources>\n");
        Files.createDirectories(appRes.resolve("values"));
        Files.writeString(appRes.resolve("values/aapt_ids.xml"), sb.toString());
    }

    static String aaptType(String rType) {
        return rType.equals("navigation") ? "transition" : rType;
    }

    /** Linked (aapt1) id for an R.java id: anim is linked at type 0x02 and swapped afterwards. */
    static int linkId(int id) {
        // The swap is its own inverse, so the same function maps R.java ids to linked ids here and
        // linked ids back to R.java ids in Sym.patch and patchApk.
        return swapAnimAttr(id);
    }

    /**
     * Only ids of the app package (top byte 0x7f) change. Type 1 and type 2 trade places, and the
     * package byte and 16-bit entry index are kept. For example, 0x7f010005 becomes 0x7f020005 and
     * back; 0x7f030000 and 0x01010000 stay as they are.
     */
    static int swapAnimAttr(int id) {
        if ((id >>> 24) != 0x7f) return id;
        int type = (id >>> 16) & 0xff;
        if (type == 1) return (id & 0xff00ffff) | (2 << 16);
        if (type == 2) return (id & 0xff00ffff) | (1 << 16);
        return id;
    }

    /** aapt type to [name, linked id] of each R.java entry whose resource the app defines. */
    static Map<String, List<String[]>> publicEntries(Map<String, Map<String, Integer>> rJava,
                                                     Map<String, Map<String, String>> appNames) {
        // A TreeMap keyed by aapt type, each list in R.java order. Ids are stored as 8-digit hex
        // strings because they go straight into public.xml.
        Map<String, List<String[]>> out = new TreeMap<>();
        rJava.forEach((type, fields) -> fields.forEach((field, id) -> {
            // Id fields are their own names. Other types need an app definition, so R.java entries
            // for library resources get no public line and no padding.
            String name = type.equals("id") ? field : appNames.getOrDefault(type, Map.of()).get(field);
            if (name == null) return;
            out.computeIfAbsent(aaptType(type), k -> new ArrayList<>())
                .add(new String[] {name, String.format("0x%08x", linkId(id))});
        }));
        return out;
    }

    /**
     * Writes a public line for every entry, and per type works out how many dummy entries pass 2
     * needs so aapt has an entry for every index up to R.java's highest one.
     */
    static void writePublicAndPadding(Path appRes, Map<String, List<String[]>> publics, Map<String, Integer> counts)
        throws IOException {
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- Generated by AaptBuild from R.java -->\n<resources>\n");
        StringBuilder pad = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- Generated by AaptBuild: fills types up to R.java's highest index -->\n<resources>\n");
        int pads = 0;
        for (Map.Entry<String, List<String[]>> e : publics.entrySet()) {
            String type = e.getKey();
            int maxIndex = -1;
            for (String[] p : e.getValue()) {
                pub.append("    <public type=\"").append(type).append("\" name=\"").append(p[0])
                    .append("\" id=\"").append(p[1]).append("\"/>\n");
                // maxIndex is the low 16 bits of the id, the entry index within its type.
                maxIndex = Math.max(maxIndex, Integer.parseUnsignedInt(p[1].substring(2), 16) & 0xffff);
            }
            // Example: public ids up to 0x7f0c0011 give maxIndex 17. If pass 1 counted 15 entries
            // of that type, 17 + 1 - 15 = 3 pads are added. When the count already reaches the
            // index, missing is zero or negative and nothing is added.
            int missing = maxIndex + 1 - counts.getOrDefault(type, 0);
            for (int i = 0; i < missing; i++) {
                // Pads are named aapt_pad_0, aapt_pad_1 and so on. The type's first public name is
                // passed for file types, which can only alias an existing entry.
                pad.append("    ").append(padEntry(type, "aapt_pad_" + i, e.getValue().get(0)[0])).append('\n');
                pads++;
            }
            if (missing > 0) System.out.println("[AaptBuild] padded " + type + " with " + missing + " entries");
        }
        pub.append("</resources>\n");
        pad.append("</resources>\n");
        Files.writeString(appRes.resolve("values/public.xml"), pub.toString());
        // public.xml is always written. The padding file appears only when some type needed pads,
        // so pass 2 sees no empty generated file.
        if (pads > 0) Files.writeString(appRes.resolve("values/aapt_pad.xml"), pad.toString());
    }

    /**
     * Value types get an empty or zero literal of their own kind. Every other type, layouts and
     * drawables from files for instance, becomes an item that references an existing entry of the
     * same type.
     */
    static String padEntry(String type, String name, String existing) {
        return switch (type) {
            case "string" -> "<string name=\"" + name + "\"></string>";
            case "color" -> "<color name=\"" + name + "\">#00000000</color>";
            case "dimen" -> "<dimen name=\"" + name + "\">0dp</dimen>";
            case "drawable" -> "<drawable name=\"" + name + "\">#00000000</drawable>";
            case "style" -> "<style name=\"" + name + "\"/>";
            case "id" -> "<item type=\"id\" name=\"" + name + "\"/>";
            case "integer" -> "<integer name=\"" + name + "\">0</integer>";
            case "bool" -> "<bool name=\"" + name + "\">false</bool>";
            // File types: an alias of an entry that exists.
            default -> "<item type=\"" + type + "\" name=\"" + name + "\">@" + type + "/" + existing + "</item>";
        };
    }

    // ---------------------------------------------------------------------------------------------
    // aapt

    static void writeAaptManifest(Path src, Path dst) throws IOException {
        // Each listed attribute, with its leading whitespace, is cut from the text by regex. The
        // result goes only to the copy in target/aapt.
        String text = Files.readString(src);
        for (String attr : NEW_MANIFEST_ATTRS) {
            text = text.replaceAll("\\s+android:" + attr + "\\s*=\\s*\"[^\"]*\"", "");
        }
        Files.writeString(dst, text);
    }

    static void runAapt(Path manifest, List<Path> resDirs, Path outDir, Path apk) throws Exception {
        Files.createDirectories(outDir.resolve("r"));
        // --auto-add-overlay lets a later -S directory add resources that earlier ones do not
        // define, instead of aapt rejecting them.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
            "--min-sdk-version", MIN_SDK, "--target-sdk-version", TARGET_SDK, "--no-version-vectors",
            "-M", manifest.toString(), "-I", FRAMEWORK));
        // One -S per resource directory, in the priority order main built.
        for (Path dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir.toString());
        }
        if (apk != null) {
            cmd.add("-F");
            cmd.add(apk.toString());
        }
        // -J puts aapt's R.java under outDir/r, and --output-text-symbols puts R.txt directly in
        // outDir, where main reads it.
        cmd.addAll(List.of("-J", outDir.resolve("r").toString(), "--output-text-symbols", outDir.toString()));
        boolean pass2 = apk != null;
        // The full command line is saved only for pass 2, the pass that produces the apk.
        if (pass2) Files.writeString(outDir.resolve("command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // With stderr merged, all output is read before waitFor, so a full pipe cannot leave aapt
        // blocked.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        // The log is saved before the exit code is checked, so a failed pass still leaves aapt.log
        // in its folder.
        Files.writeString(outDir.resolve("aapt.log"), out);
        if (rc != 0) {
            System.err.println(out);
            throw new IllegalStateException("aapt failed (" + (pass2 ? "pass 2" : "pass 1") + "), exit " + rc);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // R.txt

    static class Sym {
        /**
         * kind is int or int[], type is aapt's type name, and value is the raw text after the
         * name.
         */
        String kind;   // int or int[]
        String type;
        String name;
        String value;  // 0x7f..., an index, or { 0x.., 0x.. }

        /**
         * Rebuilds the R.txt line format "kind type name value", used to save the patched symbols.
         */
        String line() {
            return kind + " " + type + " " + name + " " + value;
        }

        /** Applies the apk patches: anim and attr swap type ids, transition becomes navigation. */
        void patch() {
            // Matches the transition-to-navigation rename in the table's type strings, so symbols
            // use R.java's type name.
            if (type.equals("transition")) type = "navigation";
            // Only hex values are swapped. Decimal styleable index values are left as they are.
            if (kind.equals("int") && value.startsWith("0x")) {
                value = String.format("0x%08x", swapAnimAttr(Integer.parseUnsignedInt(value.substring(2), 16)));
            } else if (kind.equals("int[]")) {
                Matcher m = Pattern.compile("0x[0-9a-fA-F]+").matcher(value);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    int v = Integer.parseUnsignedInt(m.group().substring(2), 16);
                    m.appendReplacement(sb, String.format("0x%08x", swapAnimAttr(v)));
                }
                m.appendTail(sb);
                value = sb.toString();
            }
        }
    }

    static List<Sym> readRTxt(Path file) throws IOException {
        return parseRTxt(Files.readString(file));
    }

    /**
     * Blank lines are skipped. Each line is split into at most four fields, so an int[] value with
     * spaces stays whole. For example, "int[] styleable Foo { 0x7f010000, 0x7f010001 }" gives
     * value "{ 0x7f010000, 0x7f010001 }".
     */
    static List<Sym> parseRTxt(String text) {
        List<Sym> out = new ArrayList<>();
        for (String line : text.split("\n")) {
            line = line.trim();
            if (line.isEmpty()) continue;
            String[] p = line.split(" ", 4);
            Sym s = new Sym();
            s.kind = p[0];
            s.type = p[1];
            s.name = p[2];
            s.value = p[3];
            out.add(s);
        }
        return out;
    }

    static Map<String, Integer> countEntries(List<Sym> syms) {
        Map<String, Integer> counts = new HashMap<>();
        for (Sym s : syms) {
            // Styleable ints are indices into arrays, not table entries, so they are not counted.
            // Keys are aapt type names, the same keys publicEntries uses.
            if (s.kind.equals("int") && !s.type.equals("styleable")) counts.merge(s.type, 1, Integer::sum);
        }
        return counts;
    }

    // ---------------------------------------------------------------------------------------------
    // The check

    static boolean checkRJava(Map<String, Map<String, Integer>> rJava, List<Sym> syms) {
        // Keyed as type/name from the patched symbols. Transition has already become navigation,
        // so keys line up with R.java's class names.
        Map<String, Integer> table = new HashMap<>();
        for (Sym s : syms) {
            if (s.kind.equals("int") && !s.type.equals("styleable")) {
                table.put(s.type + "/" + s.name, Integer.parseUnsignedInt(s.value.substring(2), 16));
            }
        }
        int checked = 0;
        int matched = 0;
        List<String> errors = new ArrayList<>();
        for (Map.Entry<String, Map<String, Integer>> t : rJava.entrySet()) {
            String type = t.getKey();
            for (Map.Entry<String, Integer> f : t.getValue().entrySet()) {
                checked++;
                // R.txt names fields as R.java does (Theme_DalveDex for Theme.DalveDex).
                Integer linked = table.get(type + "/" + f.getKey());
                String where = "R." + type + "." + f.getKey();
                // Each field is either missing from the table, present with a different id, or a
                // match. All errors are printed together before the summary.
                if (linked == null) {
                    errors.add("missing " + where + " (" + String.format("0x%08x", f.getValue()) + ")");
                } else if (linked.intValue() != f.getValue().intValue()) {
                    errors.add(String.format("id mismatch %s: R.java 0x%08x, linked 0x%08x", where, f.getValue(), linked));
                } else {
                    matched++;
                }
            }
        }
        for (String e : errors) System.err.println("[AaptBuild] " + e);
        System.out.println("[AaptBuild] R.java check: " + checked + " ids, " + matched + " match, "
            + errors.size() + " errors");
        return errors.isEmpty();
    }

    // ---------------------------------------------------------------------------------------------
    // Library R classes

    static void writeLibraryR(List<Lib> libs, List<Sym> syms, Path outRoot) throws IOException {
        // The output tree is rebuilt each run, so classes of libraries that are no longer present
        // do not remain.
        deleteTree(outRoot);
        Map<String, Sym> byKey = new HashMap<>();
        // Linked symbols by type/name. A later duplicate key replaces the earlier one.
        for (Sym s : syms) byKey.put(s.type + "/" + s.name, s);
        Set<String> done = new HashSet<>();
        int classes = 0;
        int dropped = 0;
        for (Lib lib : libs) {
            // Skipped: libraries without R.txt, those whose jar already has R, the app's own
            // package, and any package already written by an earlier AAR.
            if (lib.rTxt.isEmpty() || lib.hasOwnR || lib.pkg.equals(APP_PACKAGE) || !done.add(lib.pkg)) continue;
            Map<String, List<String>> byType = new TreeMap<>();
            Set<String> seen = new HashSet<>();
            for (Sym s : lib.rTxt) {
                String type = s.type.equals("transition") ? "transition" : s.type;
                // A library symbol with no linked counterpart, for example from a folder
                // skipFolder dropped, is counted in dropped and left out of the class.
                Sym f = byKey.get(type + "/" + s.name);
                if (f == null) {
                    dropped++;
                    continue;
                }
                // A symbol listed twice in one R.txt is declared only once, which avoids duplicate
                // fields in the generated class.
                if (!seen.add(type + "/" + s.name)) continue;
                // Values come from the linked table, not the library's R.txt, so library code sees
                // the ids the apk holds. An int[] value in braces becomes a Java array
                // initializer.
                String decl = f.kind.equals("int[]")
                    ? "public static int[] " + s.name + " = new int[] " + f.value + ";"
                    : "public static int " + s.name + " = " + f.value + ";";
                byType.computeIfAbsent(type, k -> new ArrayList<>()).add(decl);
            }
            StringBuilder sb = new StringBuilder("/* Generated by AaptBuild from the linked table. */\npackage ")
                .append(lib.pkg).append(";\n\npublic final class R {\n    private R() {}\n");
            for (Map.Entry<String, List<String>> t : byType.entrySet()) {
                sb.append("\n    public static final class ").append(t.getKey()).append(" {\n        private ")
                    .append(t.getKey()).append("() {}\n");
                for (String d : t.getValue()) sb.append("        ").append(d).append('\n');
                sb.append("    }\n");
            }
            sb.append("}\n");
            // Written as <package path>/R.java under aapt-r, one class per package with one nested
            // class per type in TreeMap order.
            Path out = outRoot.resolve(lib.pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString());
            classes++;
        }
        System.out.println("[AaptBuild] wrote " + classes + " library R classes (" + dropped
            + " R.txt symbols have no linked resource)");
    }

    static void writeTestConfig() throws IOException {
        Path out = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(out.getParent());
        // Paths are absolute because base is. The manifest entry names the source manifest, not
        // the copy aapt linked.
        Files.writeString(out, "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
            + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
            + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    // ---------------------------------------------------------------------------------------------
    // Binary patches of the linked apk

    static void patchApk(Path in, Path out) throws IOException {
        // Entries are copied one by one in the raw apk's order. Each is read fully into memory so
        // it can be patched in place.
        try (ZipFile zip = new ZipFile(in.toFile());
             ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e : zip.stream().collect(Collectors.toList())) {
                byte[] data = zip.getInputStream(e).readAllBytes();
                String name = e.getName();
                if (name.equals("resources.arsc")) {
                    patchTable(data);
                } else if (name.endsWith(".xml") && data.length > 8 && data[0] == 0x03 && data[1] == 0x00) {
                    patchXml(data);
                }
                ZipEntry ne = new ZipEntry(name);
                // STORED entries and resources.arsc are written uncompressed. ZipOutputStream
                // needs size, compressed size and CRC set before putNextEntry for those. All other
                // entries are deflated anew.
                if (e.getMethod() == ZipEntry.STORED || name.equals("resources.arsc")) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    ne.setMethod(ZipEntry.STORED);
                    ne.setSize(data.length);
                    ne.setCompressedSize(data.length);
                    ne.setCrc(crc.getValue());
                }
                zout.putNextEntry(ne);
                zout.write(data);
                zout.closeEntry();
            }
        }
    }

    static final int RES_STRING_POOL = 0x0001;
    static final int RES_TABLE = 0x0002;
    static final int RES_XML = 0x0003;
    static final int RES_XML_START_ELEMENT = 0x0102;
    static final int RES_XML_CDATA = 0x0104;
    static final int RES_XML_RESOURCE_MAP = 0x0180;
    static final int RES_TABLE_PACKAGE = 0x0200;
    static final int RES_TABLE_TYPE = 0x0201;
    static final int RES_TABLE_TYPE_SPEC = 0x0202;

    static void patchTable(byte[] data) {
        // Patches the array in place. Every change rewrites bytes of the same length, so all chunk
        // offsets and sizes stay valid.
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (b.getShort(0) != RES_TABLE) throw new IllegalStateException("resources.arsc: not a table");
        int headerSize = b.getShort(2) & 0xffff;
        int size = b.getInt(4);
        for (int pos = headerSize; pos < size; ) {
            int type = b.getShort(pos) & 0xffff;
            int chunkSize = b.getInt(pos + 4);
            // The package id sits right after the 8-byte chunk header. Only the app package (0x7f)
            // is patched.
            if (type == RES_TABLE_PACKAGE && b.getInt(pos + 8) == 0x7f) patchPackage(b, pos);
            pos += chunkSize;
        }
    }

    static void patchPackage(ByteBuffer b, int pkg) {
        int headerSize = b.getShort(pkg + 2) & 0xffff;
        int size = b.getInt(pkg + 4);
        // The typeStrings offset follows the 8-byte header, the 4-byte id and the 256-byte UTF-16
        // name, and is relative to the package chunk.
        int typeStrings = pkg + b.getInt(pkg + 8 + 4 + 256);
        // Type names: index 0 is type 0x01. "attr" and "anim" trade places; transition becomes navigation.
        List<String> names = readPool(b, typeStrings);
        // The swap is sound only if aapt1 placed attr at type 0x01 and anim at 0x02. Any other
        // layout stops the build.
        if (!names.get(0).equals("attr") || !names.get(1).equals("anim")) {
            throw new IllegalStateException("expected attr at 0x01 and anim at 0x02, found " + names);
        }
        writePoolString(b, typeStrings, 0, "anim");
        writePoolString(b, typeStrings, 1, "attr");
        // The rename happens only when a transition type exists, i.e. when some navigation or
        // transition resource was linked.
        int nav = names.indexOf("transition");
        if (nav >= 0) writePoolString(b, typeStrings, nav, "navigation");

        // Walks the package's child chunks after its header. Only type spec and type chunks are
        // changed; the string pools are skipped by their size.
        for (int pos = pkg + headerSize; pos < pkg + size; ) {
            int type = b.getShort(pos) & 0xffff;
            int chunkHeader = b.getShort(pos + 2) & 0xffff;
            int chunkSize = b.getInt(pos + 4);
            if (type == RES_TABLE_TYPE_SPEC) {
                // The type id byte sits at offset 8 of both type spec and type chunks. Swapping it
                // matches the swapped names in the type string pool.
                b.put(pos + 8, (byte) swapTypeId(b.get(pos + 8) & 0xff));
            } else if (type == RES_TABLE_TYPE) {
                b.put(pos + 8, (byte) swapTypeId(b.get(pos + 8) & 0xff));
                int flags = b.get(pos + 9) & 0xff;
                if ((flags & 0x01) != 0) throw new IllegalStateException("sparse type chunks are not handled");
                // entryCount is at offset 12 and entriesStart at 16. The u32 offset array follows
                // the chunk header, and -1 marks an index with no entry in this configuration.
                int entryCount = b.getInt(pos + 12);
                int entriesStart = b.getInt(pos + 16);
                for (int i = 0; i < entryCount; i++) {
                    int off = b.getInt(pos + chunkHeader + 4 * i);
                    if (off == -1) continue;
                    int entry = pos + entriesStart + off;
                    // Entry header: size u16, then flags u16 with 0x0001 marking a bag. Values
                    // start right after the header, at entry + entrySize.
                    int entrySize = b.getShort(entry) & 0xffff;
                    int entryFlags = b.getShort(entry + 2) & 0xffff;
                    if ((entryFlags & 0x0001) != 0) {
                        // Bag: parent, count, then (name, Res_value) pairs.
                        swapIdAt(b, entry + 8);
                        int count = b.getInt(entry + 12);
                        int map = entry + entrySize;
                        for (int j = 0; j < count; j++, map += 12) {
                            swapIdAt(b, map);
                            patchValue(b, map + 4);
                        }
                    } else {
                        // A simple entry has one Res_value right after its header.
                        patchValue(b, entry + entrySize);
                    }
                }
            }
            pos += chunkSize;
        }
    }

    /**
     * Swaps a bare type id byte the same way swapAnimAttr swaps the type field of a full id.
     */
    static int swapTypeId(int id) {
        return id == 1 ? 2 : id == 2 ? 1 : id;
    }

    static void swapIdAt(ByteBuffer b, int pos) {
        b.putInt(pos, swapAnimAttr(b.getInt(pos)));
    }

    /** Res_value: size u16, res0 u8, dataType u8, data u32. References and attributes carry ids. */
    static void patchValue(ByteBuffer b, int pos) {
        int dataType = b.get(pos + 3) & 0xff;
        // Only these four data types hold a resource id in their data word. Colors, numbers and
        // strings pass unchanged, and ids outside the app package are left alone by swapAnimAttr.
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) swapIdAt(b, pos + 4);
    }

    static void patchXml(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int headerSize = b.getShort(2) & 0xffff;
        int size = b.getInt(4);
        for (int pos = headerSize; pos < size; ) {
            int type = b.getShort(pos) & 0xffff;
            int chunkHeader = b.getShort(pos + 2) & 0xffff;
            int chunkSize = b.getInt(pos + 4);
            // The resource map has one 32-bit attr id per attribute name string. App attr ids here
            // must follow the swap too.
            if (type == RES_XML_RESOURCE_MAP) {
                for (int p = pos + chunkHeader; p < pos + chunkSize; p += 4) swapIdAt(b, p);
            } else if (type == RES_XML_START_ELEMENT) {
                int ext = pos + chunkHeader;
                // In the element extension, attributeStart, attributeSize and attributeCount sit
                // at offsets 8, 10 and 12. Each attribute's typed value sits 12 bytes in, after
                // its namespace, name and raw value.
                int attrStart = b.getShort(ext + 8) & 0xffff;
                int attrSize = b.getShort(ext + 10) & 0xffff;
                int attrCount = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < attrCount; i++) {
                    patchValue(b, ext + attrStart + i * attrSize + 12);
                }
            } else if (type == RES_XML_CDATA) {
                // A CDATA extension is a 4-byte string reference followed by its typed value.
                patchValue(b, pos + chunkHeader + 4);
            }
            pos += chunkSize;
        }
    }

    /**
     * Pool header: string count at 8, flags at 16, string data offset at 20. The u32 offset array
     * starts right after the header. Flag 0x100 marks UTF-8 strings.
     */
    static List<String> readPool(ByteBuffer b, int pool) {
        int count = b.getInt(pool + 8);
        int flags = b.getInt(pool + 16);
        int stringsStart = pool + b.getInt(pool + 20);
        int headerSize = b.getShort(pool + 2) & 0xffff;
        boolean utf8 = (flags & 0x100) != 0;
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int p = stringsStart + b.getInt(pool + headerSize + 4 * i);
            if (utf8) {
                // A UTF-8 string has two length prefixes, each 1 or 2 bytes. The first (character
                // count) is skipped and the second, the byte count, is read.
                p += (b.get(p) & 0x80) != 0 ? 2 : 1;
                int len = b.get(p) & 0xff;
                if ((len & 0x80) != 0) {
                    len = ((len & 0x7f) << 8) | (b.get(p + 1) & 0xff);
                    p += 2;
                } else {
                    p += 1;
                }
                out.add(new String(b.array(), p, len, StandardCharsets.UTF_8));
            } else {
                // A UTF-16 string has a u16 character count, then the characters in little-endian
                // order.
                int len = b.getShort(p) & 0xffff;
                p += 2;
                char[] c = new char[len];
                for (int k = 0; k < len; k++) c[k] = b.getChar(p + 2 * k);
                out.add(new String(c));
            }
        }
        return out;
    }

    /** Overwrites string {@code index} of a pool with a string of the same length. */
    static void writePoolString(ByteBuffer b, int pool, int index, String value) {
        // Called only with anim/attr (4 characters) and transition/navigation (10). All are ASCII,
        // so equal character counts also mean equal byte counts, and the pool offsets stay valid.
        String old = readPool(b, pool).get(index);
        if (old.length() != value.length()) throw new IllegalStateException("length differs: " + old + " / " + value);
        int flags = b.getInt(pool + 16);
        int stringsStart = pool + b.getInt(pool + 20);
        int headerSize = b.getShort(pool + 2) & 0xffff;
        int p = stringsStart + b.getInt(pool + headerSize + 4 * index);
        if ((flags & 0x100) != 0) {
            // Skips the same two length prefixes readPool skips, then overwrites the string bytes.
            // The lengths stay correct because the size is unchanged.
            p += (b.get(p) & 0x80) != 0 ? 2 : 1;
            p += (b.get(p) & 0x80) != 0 ? 2 : 1;
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            for (int k = 0; k < bytes.length; k++) b.put(p + k, bytes[k]);
        } else {
            p += 2;
            for (int k = 0; k < value.length(); k++) b.putChar(p + 2 * k, value.charAt(k));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // XML and file helpers

    static DocumentBuilder builder() throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for getNamespaceURI, getLocalName and lookupNamespaceURI
        // in the inline splitting. A new builder is made per call.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder();
    }

    static Document parse(String text) throws Exception {
        return builder().parse(new InputSource(new StringReader(text)));
    }

    static Document newDocument() throws Exception {
        return builder().newDocument();
    }

    static String serialize(Document doc) throws Exception {
        // Default identity transform with no indentation settings. Its output starts with an XML
        // declaration naming utf-8.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(doc), new StreamResult(w));
        return w.toString();
    }

    static List<Element> childElements(Element e) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            // Only element children are returned, as a snapshot list, so callers can replace or
            // remove nodes while looping over it.
            if (n instanceof Element) out.add((Element) n);
        }
        return out;
    }

    static void removeWithWhitespace(Element e) {
        Node prev = e.getPreviousSibling();
        // A blank text node just before the element goes too, so removing it does not leave an
        // empty line in the file.
        if (prev != null && prev.getNodeType() == Node.TEXT_NODE && prev.getTextContent().isBlank()) {
            prev.getParentNode().removeChild(prev);
        }
        e.getParentNode().removeChild(e);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parents, so each directory is empty when
            // deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
