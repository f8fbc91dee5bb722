// Part of the backend replacement: its data, in memory. Tables of JSON rows (members, projects, stages,
// nodes, posts, payments, changes, messages, templates, …) seeded from the data files seed-*.json beside
// this file; every row has a numeric "id".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Store {
    static final String[] SEEDS = {"base", "projects", "construction", "finance"};
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    Store() {
        for (String seed : SEEDS) {
            InputStream in = Store.class.getResourceAsStream("/server/seed-" + seed + ".json");
            if (in == null) continue;
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> t : data.entrySet()) {
                for (JsonElement row : t.getValue().getAsJsonArray()) table(t.getKey()).add(row.getAsJsonObject());
            }
        }
    }

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    public JsonObject first(String table, Predicate<JsonObject> test) {
        return table(table).stream().filter(test).findFirst().orElse(null);
    }

    /** The row with this id, or null. */
    public JsonObject get(String table, Object id) {
        String want = String.valueOf(id);
        return first(table, r -> want.equals(str(r, "id")));
    }

    /** Adds the row under the next free id and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        int max = 0;
        for (JsonObject r : table(table)) max = Math.max(max, num(r, "id"));
        row.addProperty("id", max + 1);
        table(table).add(row);
        return row;
    }

    public boolean delete(String table, Object id) {
        String want = String.valueOf(id);
        return table(table).removeIf(r -> want.equals(str(r, "id")));
    }

    /** A field as text ("" when absent or null). */
    public static String str(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as a number (0 when absent or not a number). */
    public static int num(JsonObject row, String key) {
        try {
            return Integer.parseInt(str(row, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Rows of one page (pages count from 1). */
    public static JsonArray page(List<JsonObject> rows, int page, int perPage) {
        JsonArray out = new JsonArray();
        int from = Math.max(page, 1) * perPage - perPage;
        for (int i = from; i < Math.min(rows.size(), from + perPage); i++) out.add(rows.get(i));
        return out;
    }

    /** How many pages the rows fill (at least 1). */
    public static int pages(int count, int perPage) {
        return Math.max(1, (count + perPage - 1) / perPage);
    }
}
