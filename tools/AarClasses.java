/*
 * Unpacks the class jars found inside every .aar in a directory into one shared output directory,
 * taking the AARs in sorted name order. Each nested jar is streamed straight out of its AAR, and
 * when two jars hold the same path, the one unpacked later replaces the earlier file.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Expands the classes of each AAR (its classes.jar and libs/*.jar) into a class directory, since
 * Maven puts no AAR on a class path. Usage: java tools/AarClasses.java AAR_DIR OUT_DIR [SKIP_DIR]
 * (AARs that also stand in SKIP_DIR are passed over: the test set holds the main set too).
 */
public class AarClasses {
    public static void main(String[] args) throws IOException {
        Path aars = Path.of(args[0]);
        Path out = Path.of(args[1]);
        Set<String> skip = new HashSet<>();
        // A missing SKIP_DIR is ignored, and AARs are matched by file name alone.
        if (args.length > 2 && Files.isDirectory(Path.of(args[2]))) {
            try (var files = Files.list(Path.of(args[2]))) {
                files.forEach(p -> skip.add(p.getFileName().toString()));
            }
        }
        // A missing AAR_DIR ends the run quietly, before OUT_DIR is created and before the summary
        // line is printed.
        if (!Files.isDirectory(aars)) return;
        Files.createDirectories(out);
        int count = 0;
        try (var files = Files.list(aars)) {
            for (Path aar : (Iterable<Path>) files.sorted()::iterator) {
                String name = aar.getFileName().toString();
                if (!name.endsWith(".aar") || skip.contains(name)) continue;
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                        String n = entry.getName();
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            try (InputStream in = zip.getInputStream(entry)) {
                                expand(in, out);
                            }
                        }
                    }
                }
                // Every AAR that is opened is counted, even one with no classes.jar and no libs
                // jar.
                count++;
            }
        }
        System.out.println("Expanded " + count + " AARs into " + out);
    }

    private static void expand(InputStream jar, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        // The caller's try block closes the underlying stream.
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // keep META-INF/*.kotlin_module: kotlinc needs it for top-level functions
            if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
            Path target = out.resolve(e.getName()).normalize();
            // Drops any entry whose normalized path falls outside OUT_DIR, such as ../x.
            if (!target.startsWith(out)) continue;
            Files.createDirectories(target.getParent());
            // Copies only the current entry, because ZipInputStream signals end of stream at the
            // end of each entry.
            Files.copy(zin, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
