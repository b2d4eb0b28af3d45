// Stand-in for MutableText (Minecraft), only what this mod uses.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.UnaryOperator;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class class_5250 implements class_2561 {
    private final String content;
    private final boolean translatable;
    private class_2583 style = class_2583.EMPTY;

    class_5250(String content, boolean translatable) {
        this.content = content;
        this.translatable = translatable;
    }

    public class_5250 method_27692(class_124 formatting) {
        style = style.withFormatting(formatting);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> op) {
        style = op.apply(style);
        return this;
    }

    @Override
    public class_2583 getStyle() {
        return style;
    }

    @Override
    public String getString() {
        // Only en_us is read, whatever language is chosen, with no format arguments. As in the
        // game, a key with no entry reads as the key itself.
        return translatable ? Lang.translate(content) : content;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 t && t.translatable == translatable && t.content.equals(content) && t.style.equals(style);
    }

    @Override
    public int hashCode() {
        return Objects.hash(content, translatable, style);
    }

    /**
     * Gives the resolved string, where the game's MutableText prints its content, style and
     * siblings.
     */
    @Override
    public String toString() {
        return getString();
    }

    /** en_us translations of every assets/<ns>/lang/en_us.json found on the classpath, loaded once. */
    private static final class Lang {
        private static final Map<String, String> TABLE = load();

        static String translate(String key) {
            return TABLE.getOrDefault(key, key);
        }

        private static Map<String, String> load() {
            Map<String, String> table = new HashMap<>();
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) loader = class_5250.class.getClassLoader();
            try {
                Enumeration<URL> roots = loader.getResources("assets");
                while (roots.hasMoreElements()) {
                    URL root = roots.nextElement();
                    for (String ns : namespaces(root)) {
                        URL lang = loader.getResource("assets/" + ns + "/lang/en_us.json");
                        if (lang == null) continue;
                        try (InputStream in = lang.openStream()) {
                            Map<String, String> entries = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                                    new TypeToken<Map<String, String>>() { }.getType());
                            if (entries != null) entries.forEach(table::putIfAbsent);
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read lang files", e);
            }
            return table;
        }

        private static java.util.List<String> namespaces(URL root) throws Exception {
            java.util.List<String> out = new java.util.ArrayList<>();
            if ("file".equals(root.getProtocol())) {
                File[] dirs = new File(root.toURI()).listFiles(File::isDirectory);
                if (dirs != null) for (File d : dirs) out.add(d.getName());
            } else if ("jar".equals(root.getProtocol())) {
                JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String name = e.nextElement().getName();
                    if (name.startsWith("assets/") && name.endsWith("/lang/en_us.json")) {
                        out.add(name.substring("assets/".length(), name.length() - "/lang/en_us.json".length()));
                    }
                }
            }
            return out;
        }
    }
}
