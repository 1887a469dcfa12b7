package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * The stand-in server's store: named tables of JSON rows, seeded from the data files
 * (stubs/server/data/&lt;part&gt;.json, each a JSON object of table name -&gt; array of rows; tables of
 * several files are joined), and the files the server serves (seeded under "files", uploads added).
 * Every method is synchronized: the server answers on several threads.
 */
public final class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(50000);

    /** Loads one data file from the class path; a file that is not there adds nothing. */
    synchronized void load(String resource) throws IOException {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            return;
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : data.entrySet()) {
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    if (table.getKey().equals("files")) {
                        JsonObject f = row.getAsJsonObject();
                        putFile(f.get("path").getAsString(), f.has("base64")
                                ? Base64.getDecoder().decode(f.get("base64").getAsString())
                                : f.get("text").getAsString().getBytes(StandardCharsets.UTF_8));
                    } else {
                        table(table.getKey()).add(row.getAsJsonObject());
                    }
                }
            }
        }
    }

    /** The live rows of a table (created empty when absent). */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** A copy of the rows that match, in table order. */
    public synchronized List<JsonObject> find(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The first row whose field equals the value (compared as text), or null. */
    public synchronized JsonObject first(String table, String field, Object value) {
        for (JsonObject row : table(table)) {
            if (value != null && String.valueOf(value).equals(text(row, field))) {
                return row;
            }
        }
        return null;
    }

    /** Adds a row; when idField is given and the row has none, a new id is set first. */
    public synchronized JsonObject insert(String table, String idField, JsonObject row) {
        if (idField != null && text(row, idField) == null) {
            row.addProperty(idField, nextId());
        }
        table(table).add(row);
        return row;
    }

    /** Removes the rows that match; answers how many went. */
    public synchronized int delete(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = table(table);
        int before = rows.size();
        rows.removeIf(test);
        return before - rows.size();
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public synchronized void putFile(String path, byte[] content) {
        files.put(trim(path), content);
    }

    public synchronized byte[] file(String path) {
        return files.get(trim(path));
    }

    private static String trim(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    /** A field's value as text (numbers and booleans too), null when absent or JSON null. */
    public static String text(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Whether a JSON array field of the row holds the value (compared as text). */
    public static boolean has(JsonObject row, String arrayField, Object value) {
        JsonElement e = row.get(arrayField);
        if (e == null || !e.isJsonArray() || value == null) {
            return false;
        }
        for (JsonElement item : (JsonArray) e) {
            if (item.getAsString().equals(String.valueOf(value))) {
                return true;
            }
        }
        return false;
    }

    /** One page of a list; page numbers count from firstPage. A page past the end is empty. */
    public static <T> List<T> page(List<T> all, int page, int size, int firstPage) {
        int from = (page - firstPage) * size;
        if (size <= 0 || from < 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
