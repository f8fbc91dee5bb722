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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Store {
    /** Rows per page of every paged list. */
    public static final int PER_PAGE = 10;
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

    /** A field's JSON array, or a new empty one when it is absent or not an array (the app's lists are never null). */
    public static JsonArray array(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The time now as the rows keep it: yyyy-MM-dd HH:mm. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The rows, each made into what a reply lists by {@code row}. */
    public static JsonArray map(List<JsonObject> rows, Function<JsonObject, ? extends JsonElement> row) {
        JsonArray out = new JsonArray();
        for (JsonObject x : rows) out.add(row.apply(x));
        return out;
    }

    /**
     * Puts one page of the rows (pages count from 1) into a list reply: page, per_page, total and list, each row made
     * by {@code row}; total is the number of pages when {@code totalPages}, else the number of rows.
     */
    public static JsonObject paged(JsonObject data, List<JsonObject> rows, int page, boolean totalPages,
                                   Function<JsonObject, ? extends JsonElement> row) {
        JsonArray list = map(page(rows, page, PER_PAGE), row);
        data.addProperty("page", Math.max(page, 1));
        data.addProperty("per_page", PER_PAGE);
        data.addProperty("total", totalPages ? pages(rows.size(), PER_PAGE) : rows.size());
        data.add("list", list);
        return data;
    }

    /** Rows of one page (pages count from 1). */
    public static List<JsonObject> page(List<JsonObject> rows, int page, int perPage) {
        int from = Math.min(rows.size(), Math.max(page, 1) * perPage - perPage);
        return rows.subList(from, Math.min(rows.size(), from + perPage));
    }

    /** How many pages the rows fill (at least 1). */
    public static int pages(int count, int perPage) {
        return Math.max(1, (count + perPage - 1) / perPage);
    }
}
