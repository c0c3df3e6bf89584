// Stand-in for the app's API server: its data store, one JSON file per kind of thing, kept and changed in memory.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Store {
    /** Written in the data files where a URL of this server belongs. */
    public static final String HOST_MARK = "${host}";

    private final Map<String, JsonElement> kinds = new LinkedHashMap<>();
    public final String host;
    /** The minute the stand-in started: the matches' and sales' times (startOffsetMinutes, ...) count from it. */
    public final long started = System.currentTimeMillis() / 60000 * 60000;
    public final Map<String, Api.Session> sessions = new HashMap<>();
    public final Map<String, Integer> loginTokens = new HashMap<>();
    /** One-time codes (login states, auth codes) to what they stand for. */
    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();

    /**
     * Loads every *.json of dir as the kind named by the file name, e.g. users.json as "users", and
     * serves every *.png of dir under /files/ (the placeholder pictures that the data names).
     */
    public Store(Path dir, String host) throws IOException {
        this.host = host;
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(dir, "*.json")) {
            for (Path file : stream) {
                String name = file.getFileName().toString();
                String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace(HOST_MARK, host);
                kinds.put(name.substring(0, name.length() - 5), JsonParser.parseString(text));
            }
        }
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(dir, "*.png")) {
            for (Path file : stream) {
                files.put(file.getFileName().toString(), Files.readAllBytes(file));
            }
        }
    }

    public JsonArray list(String kind) {
        return (JsonArray) kinds.computeIfAbsent(kind, k -> new JsonArray());
    }

    public JsonObject object(String kind) {
        return (JsonObject) kinds.computeIfAbsent(kind, k -> new JsonObject());
    }

    /** The first item of the kind whose field equals value (compared as text), or null. */
    public JsonObject find(String kind, String field, Object value) {
        for (JsonElement item : list(kind)) {
            JsonElement e = item.getAsJsonObject().get(field);
            if (value != null && e != null && !e.isJsonNull() && e.getAsString().equals(String.valueOf(value))) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    public int nextId(String kind, String field) {
        int max = 0;
        for (JsonElement item : list(kind)) {
            JsonElement e = item.getAsJsonObject().get(field);
            max = e == null ? max : Math.max(max, e.getAsInt());
        }
        return max + 1;
    }

    /** Changes whenever the kind's content changes. */
    public String version(String kind) {
        return Crypto.sha256(kinds.computeIfAbsent(kind, k -> new JsonObject()).toString()).substring(0, 16);
    }
}
