// Part of the backend replacement: the Projects endpoints (home tiles, owner home, the creation wizard and
// its drafts, project lists by role, review, taking orders, node edits) and bean(), a project as the app's
// ProjectBean with its people, stages and nodes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static server.Store.num;
import static server.Store.str;

final class Projects {
    static final int PER_PAGE = 10;
    /** CreatProjectApi's public fields in declaration order: the position keys "0", "1", … of project_submit. */
    static final List<String> CREATE_KEYS = Arrays.asList("fhname", "fhnum", "house_type", "style", "measure", "ybm",
            "jname", "zxbz", "term", "qdtime", "wgtime", "yname", "price", "fktype", "contract_type", "xmlx", "muid", "jid",
            "jtel", "zx_price", "first_price", "tail_price", "js_price", "fk_picArr", "contract_picArr", "addr",
            "addr_detailed", "lat", "lng", "uid", "jgmain_id", "foreman_id", "stage_list", "status", "picUrl", "picArr",
            "member_id", "member_name", "member_phone", "share_phone", "steps", "in_price");
    /** CreatProjectAgainApi's public fields in declaration order: the position keys of project_repeat_submit. */
    static final List<String> AGAIN_KEYS = Arrays.asList("uid", "jid", "title", "muid", "jgmain_id", "price", "status",
            "style", "xmlx", "addr", "lng", "lat", "zxbz", "contract_type", "qdtime", "wgtime", "measure", "in_price",
            "first_price", "tail_price", "fk_picArr", "contract_picArr", "fktype", "foreman_id", "member_id", "picArr",
            "fhname", "fhnum", "ybm", "yname", "jname", "jtel", "member_name", "member_phone", "share_phone", "stage_list",
            "project_id", "id", "stage_node_del", "addr_detailed", "house_type", "js_price", "picUrl", "term", "zx_price",
            "steps");
    static final String[] STEP1 = {"fhname", "fhnum", "lng", "lat", "addr", "addr_detailed", "measure", "style",
            "house_type", "muid", "member_id", "member_phone", "member_name", "yname", "ybm", "zxbz", "xmlx", "qdtime",
            "wgtime", "jid", "jtel", "jname", "title"};
    static final String[] STEP2 = {"contract_type", "price", "first_price", "in_price", "tail_price", "zx_price",
            "js_price", "fktype"};

    private Projects() {
    }

    // ---- the project as the app reads it ----

    /** The project as the app's ProjectBean: stored fields, people names, schedule, stage_list with nodes. */
    static JsonObject bean(Backend b, JsonObject p) {
        Store s = b.store;
        JsonObject o = p.deepCopy();
        String id = str(p, "id");
        o.addProperty("project_id", id);
        if (str(p, "title").isEmpty()) o.addProperty("title", str(p, "fhname"));
        for (String list : new String[]{"picArr", "contract_picArr", "fk_picArr"}) {
            if (!o.has(list) || !o.get(list).isJsonArray()) o.add(list, new JsonArray());
        }
        if (str(p, "contract_type").isEmpty()) o.addProperty("contract_type", "1");
        JsonObject owner = s.get("members", str(p, "member_id"));
        o.addProperty("member_nickname", owner == null ? str(p, "member_name") : str(owner, "nickname"));
        o.addProperty("member_avatar", str(owner, "avatar"));
        JsonObject sales = s.get("members", str(p, "business_id"));
        o.addProperty("nickname", str(sales, "nickname"));
        o.addProperty("business_nickname", str(sales, "nickname"));
        o.addProperty("business_phone", str(sales, "phone"));
        o.addProperty("business_avatar", str(sales, "avatar"));
        o.addProperty("grade_name", str(sales, "grade_name"));
        JsonObject foreman = s.get("members", str(p, "foreman_id"));
        o.addProperty("foreman_nickname", str(foreman, "nickname"));
        o.addProperty("foreman_phone", str(foreman, "phone"));
        o.addProperty("foreman_avatar", str(foreman, "avatar"));
        JsonObject jg = s.get("members", str(p, "jgmain_id"));
        o.addProperty("jgmain_nickname", str(jg, "nickname"));
        o.addProperty("jgmain_phone", str(jg, "phone"));
        o.addProperty("jgmain_avatar", str(jg, "avatar"));
        o.addProperty("muname", str(s.get("templates", str(p, "muid")), "title"));
        int status = num(p, "status");
        o.addProperty("type", status == 17 || status == 2 || status == -1 ? "1" : "0");
        LocalDate start = date(str(p, "qdtime"));
        LocalDate end = start == null ? null : start.plusDays(num(p, "term"));
        o.addProperty("to_term", end == null ? "" : end + " 00:00:00");
        long days = start == null || status != 1 ? 0 : Math.max(0, ChronoUnit.DAYS.between(start, LocalDate.now()));
        o.addProperty("actual_term", String.valueOf(days));
        o.addProperty("types", late(status == 1 ? end : null));
        o.addProperty("new_type", num(p, "new_type"));
        o.addProperty("stage_status_count", unread(s, m -> str(m, "project_id").equals(id)));
        JsonArray stages = new JsonArray();
        for (JsonObject st : stagesOf(s, id)) stages.add(stage(b, st));
        o.add("stage_list", stages);
        return o;
    }

    /** A stored stage as the app's StageBean with its stage_node_list. */
    static JsonObject stage(Backend b, JsonObject st) {
        Store s = b.store;
        JsonObject o = st.deepCopy();
        String id = str(st, "id");
        o.addProperty("name", str(st, "title"));
        if (str(st, "ischeck").isEmpty()) o.addProperty("ischeck", "1");
        if (str(st, "in_price_type").isEmpty()) o.addProperty("in_price_type", num(st, "ishk") == 2 ? "1" : "0");
        if (str(st, "tail_price_type").isEmpty()) o.addProperty("tail_price_type", num(st, "ishk") == 2 ? "1" : "0");
        LocalDate start = date(str(st, "time"));
        int types = num(st, "types");
        long days = start == null || types == 0 ? 0 : Math.max(0, ChronoUnit.DAYS.between(start, LocalDate.now()));
        o.addProperty("actual_term", String.valueOf(days));
        o.addProperty("stage_status_count", unread(s, m -> str(m, "stage_id").equals(id)));
        JsonArray nodes = new JsonArray();
        for (JsonObject n : nodesOf(s, id)) nodes.add(node(b, n));
        o.add("stage_node_list", nodes);
        return o;
    }

    /** A stored node as the app's NodeBean, with the names and answer of its workers. */
    static JsonObject node(Backend b, JsonObject n) {
        JsonObject o = n.deepCopy();
        List<String> names = new ArrayList<>();
        String answer = "";
        for (JsonObject w : b.store.where("node_workers", w -> str(w, "node_id").equals(str(n, "id")))) {
            if (str(w, "worker_status").equals("2")) continue;
            names.add(str(b.store.get("members", str(w, "worker_id")), "nickname"));
            answer = str(w, "worker_status");
        }
        o.addProperty("worker_name", String.join(",", names));
        o.addProperty("worker_status", answer);
        o.addProperty("types", str(n, "types").isEmpty() ? "0" : str(n, "types"));
        LocalDate start = date(str(n, "time"));
        o.addProperty("to_term", start == null ? "" : start.plusDays(num(n, "term")) + " 00:00:00");
        o.addProperty("actual_term", String.valueOf(start == null || str(n, "types").equals("0") ? 0
                : Math.max(0, ChronoUnit.DAYS.between(start, LocalDate.now()))));
        return o;
    }

    static List<JsonObject> stagesOf(Store s, String projectId) {
        List<JsonObject> list = s.where("stages", st -> str(st, "project_id").equals(projectId));
        list.sort(Comparator.comparingInt((JsonObject st) -> num(st, "sort")).thenComparingInt(st -> num(st, "id")));
        return list;
    }

    static List<JsonObject> nodesOf(Store s, String stageId) {
        List<JsonObject> list = s.where("nodes", n -> str(n, "stage_id").equals(stageId));
        list.sort(Comparator.comparingInt((JsonObject n) -> num(n, "sort")).thenComparingInt(n -> num(n, "id")));
        return list;
    }

    private static int unread(Store s, Predicate<JsonObject> about) {
        return (int) s.table("messages").stream().filter(about).filter(m -> num(m, "type") != 1).count();
    }

    /** Schedule colour: 1 on time, 2 ends within 3 days, 3 overdue. */
    private static int late(LocalDate end) {
        if (end == null) return 1;
        long left = ChronoUnit.DAYS.between(LocalDate.now(), end);
        return left < 0 ? 3 : left <= 3 ? 2 : 1;
    }

    static LocalDate date(String text) {
        try {
            String[] d = text.trim().split("[ T]")[0].split("-");
            return LocalDate.of(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static void register(Backend b) {
    }
}
