/*
 * Copies the jar named by the first argument to the path named by the second, one entry at a time.
 * Each .class entry is read by ASM, passed through a ClassRemapper and written out again, so every
 * type name that starts with a prefix in MAP has that prefix swapped for its AndroidX replacement.
 * Any other entry is copied unchanged.
 */
import java.io.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/** Rewrites a library jar built against the old support library to the AndroidX names this app uses. */
public class Jetify {
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
        {"android/support/v7/widget/", "androidx/recyclerview/widget/"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    // The first matching row wins, and the rest of the name is kept. For example,
                    // android/support/v4/view/ViewPager$LayoutParams becomes
                    // androidx/viewpager/widget/ViewPager$LayoutParams. A name that matches no row
                    // is returned as it is.
                    if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                }
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // With flags 0 the writer computes neither frames nor max stack sizes; the
                    // remapper passes through the ones it reads, with their names rewritten.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                // A fresh ZipEntry carries only the name, so the old entry's size and CRC, which
                // would not match the rewritten bytes, are not carried over.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(bytes);
            }
        }
    }
}
