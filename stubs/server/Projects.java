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
        for (String list : new String[]{"picArr", "contract_picArr", "fk_picArr"}) o.add(list, Store.array(o, list));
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
        o.addProperty("actual_term", daysSince(start, status == 1));
        o.addProperty("types", late(status == 1 ? end : null));
        o.addProperty("new_type", num(p, "new_type"));
        o.addProperty("stage_status_count", unread(s, m -> str(m, "project_id").equals(id)));
        o.add("stage_list", Store.map(stagesOf(s, id), st -> stage(b, st)));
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
        o.addProperty("actual_term", daysSince(date(str(st, "time")), num(st, "types") != 0));
        o.addProperty("stage_status_count", unread(s, m -> str(m, "stage_id").equals(id)));
        o.add("stage_node_list", Store.map(nodesOf(s, id), n -> node(b, n)));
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
        o.addProperty("actual_term", daysSince(start, !str(n, "types").equals("0")));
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

    /** Days since the start ("0" before it, or while the work has not started). */
    private static String daysSince(LocalDate start, boolean started) {
        return String.valueOf(start == null || !started ? 0 : Math.max(0, ChronoUnit.DAYS.between(start, LocalDate.now())));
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

    // ---- who sees what ----

    static JsonObject project(Store s, String id) throws Fail {
        JsonObject p = s.get("projects", id);
        if (p == null) throw new Fail("项目不存在");
        return p;
    }

    /** The member and everyone below them in the parent_id chain. */
    static Set<String> team(Store s, String uid) {
        Set<String> ids = new HashSet<>();
        ids.add(uid);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonObject m : s.table("members")) {
                if (ids.contains(str(m, "parent_id")) && ids.add(str(m, "id"))) grew = true;
            }
        }
        return ids;
    }

    static JsonObject flags(Store s, String uid) {
        JsonObject f = s.get("staff_flags", uid);
        return f == null ? new JsonObject() : f;
    }

    /** The signed-in staff member, refused with {@code message} when their home flag is not set. */
    static JsonObject staff(Store s, Req r, String flag, String message) throws Fail {
        JsonObject me = Account.caller(s, r);
        if (num(flags(s, str(me, "id")), flag) != 1) throw new Fail(message);
        return me;
    }

    /** The projects a salesman or one of their superiors sees (wizard drafts left out). */
    static List<JsonObject> visible(Store s, String uid) {
        Set<String> team = team(s, uid);
        return s.where("projects", p -> num(p, "status") != -1 && team.contains(str(p, "business_id")));
    }

    static boolean matches(JsonObject p, String search) {
        if (search.isEmpty()) return true;
        for (String k : new String[]{"title", "fhname", "fhnum", "addr", "addr_detailed", "member_name", "member_phone", "ybm"}) {
            if (str(p, k).contains(search)) return true;
        }
        return false;
    }

    /** The rows narrowed by the list filters sent: a salesperson's team (dump_id), a foreman, a search. */
    static List<JsonObject> narrowed(Store s, Req r, List<JsonObject> rows) {
        if (r.has("dump_id")) {
            Set<String> under = team(s, r.s("dump_id"));
            rows = filter(rows, p -> under.contains(str(p, "business_id")));
        }
        if (r.has("foreman_id")) rows = filter(rows, p -> str(p, "foreman_id").equals(r.s("foreman_id")));
        return filter(rows, p -> matches(p, r.s("search")));
    }

    static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> test) {
        return rows.stream().filter(test).collect(Collectors.toList());
    }

    static int count(List<JsonObject> rows, Predicate<JsonObject> test) {
        return (int) rows.stream().filter(test).count();
    }

    static boolean isNew(JsonObject p) {
        return num(p, "new_type") == 2;
    }

    /** One page of the rows as ProjectBeans, with page, per_page and total (a page count). */
    static JsonObject page(Backend b, List<JsonObject> rows, int page) {
        rows.sort(Comparator.comparingInt((JsonObject p) -> -num(p, "id")));
        return Store.paged(new JsonObject(), rows, page, true, p -> bean(b, p));
    }

    /** Rows as the app's pick lists: id and title. */
    static JsonArray titles(List<JsonObject> rows) {
        return Store.map(rows, x -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(x, "id"));
            o.addProperty("title", str(x, "title"));
            return o;
        });
    }

    static JsonArray foremen(Store s) {
        JsonArray out = new JsonArray();
        for (JsonObject m : s.where("members", m -> str(m, "grade_id").equals("5"))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(m, "id"));
            o.addProperty("nickname", str(m, "nickname"));
            o.addProperty("name", str(m, "nickname"));
            o.addProperty("grade_id", str(m, "grade_id"));
            out.add(o);
        }
        return out;
    }

    /** The members below uid, each with the members below them. */
    static JsonArray dumpList(Store s, String uid) {
        JsonArray out = new JsonArray();
        for (JsonObject m : s.where("members", m -> str(m, "parent_id").equals(uid) && !str(m, "id").equals(uid))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(m, "id"));
            o.addProperty("nickname", str(m, "nickname"));
            o.addProperty("grade_id", num(m, "grade_id"));
            o.add("dump_list", dumpList(s, str(m, "id")));
            out.add(o);
        }
        return out;
    }

    static JsonArray banners(Store s) {
        JsonArray out = new JsonArray();
        for (JsonObject x : s.table("banners")) out.add(x);
        return out;
    }

    // ---- the wizard ----

    /** A request whose position keys ("0", "1", …) are turned back into the Api's field names. */
    static Req named(Req r, List<String> keys) {
        Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String k = e.getKey();
            int i = k.matches("\\d+") ? Integer.parseInt(k) : -1;
            params.put(i >= 0 && i < keys.size() ? keys.get(i) : k, e.getValue());
        }
        return new Req(r.path, params, r.files);
    }

    /** Copies one step's sent fields (STEP1 or STEP2) onto the project; pictures are stored and kept as URLs. */
    static void copy(Backend b, Req r, JsonObject p, String[] keys) {
        for (String k : keys) if (r.params.containsKey(k)) p.addProperty(k, r.s(k));
        if (keys == STEP1 && r.has("fhname")) p.addProperty("title", r.s("fhname"));
        if (keys == STEP1 && r.params.containsKey("picUrl")) p.addProperty("picUrl", b.image(r.s("picUrl")));
        for (String k : keys == STEP1 ? new String[]{"picArr"} : new String[]{"contract_picArr", "fk_picArr"}) {
            if (r.params.containsKey(k)) p.add(k, b.images(r.s(k)));
        }
    }

    static JsonObject lookup(Store s, Req r) throws Fail {
        String phone = r.need("member_phone", "请输入手机号");
        JsonObject m = s.first("members", x -> str(x, "phone").equals(phone));
        if (m == null) throw new Fail("该用户不存在");
        JsonObject data = new JsonObject();
        data.addProperty("member_id", str(m, "id"));
        data.addProperty("member_name", str(m, "nickname"));
        data.addProperty("member_phone", str(m, "phone"));
        return data;
    }

    static JsonObject newProject(String uid) {
        JsonObject p = new JsonObject();
        for (String k : STEP1) p.addProperty(k, "");
        for (String k : STEP2) p.addProperty(k, "");
        p.addProperty("contract_type", "1");
        for (String k : new String[]{"picUrl", "share_phone", "share_id", "foreman_id", "jgmain_id", "shtext", "term"}) p.addProperty(k, "");
        for (String k : new String[]{"picArr", "contract_picArr", "fk_picArr"}) p.add(k, new JsonArray());
        p.addProperty("business_id", uid);
        p.addProperty("status", -1);
        p.addProperty("new_type", 0);
        p.addProperty("ctime", LocalDate.now() + " 00:00:00");
        return p;
    }

    /** Step 5 and node edits: the checked stages in their order, with their nodes; other unstarted stages go. */
    static void saveStages(Backend b, JsonObject p, String stageList, String nodeDel) throws Fail {
        Store s = b.store;
        String pid = str(p, "id");
        JsonArray in = stageList.trim().isEmpty() ? new JsonArray() : JsonParser.parseString(stageList).getAsJsonArray();
        if (in.size() == 0) throw new Fail("请选择项目阶段");
        for (String del : nodeDel.split(",")) {
            JsonObject n = s.get("nodes", del.trim());
            if (n != null && str(n, "project_id").equals(pid)) s.delete("nodes", del.trim());
        }
        Set<String> kept = new HashSet<>();
        int sort = 0;
        for (JsonElement e : in) {
            JsonObject x = e.getAsJsonObject();
            JsonObject st = s.get("stages", str(x, "id"));
            if (st == null || !str(st, "project_id").equals(pid)) {
                st = new JsonObject();
                st.addProperty("project_id", num(p, "id"));
                st.addProperty("types", 0);
                st.addProperty("ishk", 0);
                st.addProperty("time", "");
                st.addProperty("picUrl", "");
                st.addProperty("news", 0);
                st.addProperty("foreman_remarks", "");
                s.insert("stages", st);
            }
            int type = num(x, "type");
            st.addProperty("title", str(x, "title"));
            st.addProperty("name", str(x, "title"));
            st.addProperty("type", type);
            st.addProperty("term", type == 2 ? str(x, "term") : "0");
            st.addProperty("sort", str(x, "sort").isEmpty() ? String.valueOf(sort + 1) : str(x, "sort"));
            st.addProperty("nodel", num(x, "nodel"));
            st.addProperty("ids", str(x, "ids"));
            st.addProperty("ischeck", "1");
            st.addProperty("remarks", str(x, "remarks"));
            String price = type == 4 ? str(p, "first_price") : type == 3 ? str(p, "tail_price") : type == 1
                    ? (num(x, "price") > 0 ? str(x, "price") : str(p, "in_price")) : "";
            st.addProperty("price", price);
            if (type == 1) st.addProperty("in_price_type", num(st, "ishk") == 2 ? "1" : "0");
            if (type == 3) st.addProperty("tail_price_type", num(st, "ishk") == 2 ? "1" : "0");
            sort++;
            kept.add(str(st, "id"));
            JsonArray nodes = x.has("stage_node_list") && x.get("stage_node_list").isJsonArray() ? x.getAsJsonArray("stage_node_list") : new JsonArray();
            int ns = 0;
            for (JsonElement ne : nodes) {
                JsonObject y = ne.getAsJsonObject();
                JsonObject n = s.get("nodes", str(y, "id"));
                if (num(y, "id") == 0 || n == null || !str(n, "stage_id").equals(str(st, "id"))) {
                    n = new JsonObject();
                    n.addProperty("stage_id", num(st, "id"));
                    n.addProperty("project_id", num(p, "id"));
                    n.addProperty("types", "0");
                    n.addProperty("examine", 0);
                    n.addProperty("time", "");
                    n.addProperty("foreman_remarks", "");
                    n.addProperty("foreman_picUrl", "");
                    n.addProperty("news", 0);
                    s.insert("nodes", n);
                }
                n.addProperty("title", str(y, "title"));
                n.addProperty("term", str(y, "term"));
                n.addProperty("remarks", str(y, "remarks"));
                n.addProperty("sort", ++ns);
            }
        }
        for (JsonObject st : stagesOf(s, pid)) {
            if (kept.contains(str(st, "id")) || num(st, "types") != 0) continue;
            s.table("nodes").removeIf(n -> str(n, "stage_id").equals(str(st, "id")));
            s.delete("stages", str(st, "id"));
        }
    }

    static void deleteProject(Store s, String id) {
        for (JsonObject st : s.where("stages", st -> str(st, "project_id").equals(id))) s.delete("stages", str(st, "id"));
        s.table("nodes").removeIf(n -> str(n, "project_id").equals(id));
        s.delete("projects", id);
    }

    /** Step 5: people, schedule, stages and the status the wizard ends in (17 draft, 0 submitted). */
    static void finish(Backend b, Req r, JsonObject p) throws Fail {
        String status = r.s("status");
        if (!status.equals("17") && !status.equals("0")) throw new Fail("提交状态错误");
        if (status.equals("0") && str(p, "fhname").isEmpty()) throw new Fail("请先填写项目基本信息");
        if (r.params.containsKey("foreman_id")) p.addProperty("foreman_id", r.s("foreman_id"));
        if (r.params.containsKey("jgmain_id")) p.addProperty("jgmain_id", r.s("jgmain_id"));
        saveStages(b, p, r.s("stage_list"), r.s("stage_node_del"));
        p.addProperty("term", r.has("term") ? r.s("term") : String.valueOf(stagesOf(b.store, str(p, "id")).stream()
                .filter(st -> num(st, "type") == 2).mapToInt(st -> num(st, "term")).sum()));
        p.addProperty("status", Integer.parseInt(status));
        p.addProperty("shtext", status.equals("0") ? "等待审核" : "");
    }

    static JsonObject draft(Store s, String uid) {
        return s.first("projects", p -> num(p, "status") == -1 && str(p, "business_id").equals(uid));
    }

    static void register(Backend b) {
        Store s = b.store;

        b.on("index/staff_index", r -> {
            JsonObject me = Account.caller(s, r);
            String uid = str(me, "id");
            JsonObject f = flags(s, uid);
            JsonObject d = new JsonObject();
            for (String k : new String[]{"establish", "project", "examine", "finance", "mail", "is_xz", "is_nei", "is_gzzs", "is_xszx"}) {
                d.addProperty(k, num(f, k));
            }
            List<JsonObject> mine = visible(s, uid);
            d.addProperty("project_count", count(mine, Projects::isNew));
            d.addProperty("foreman_count", count(s.table("projects"), p -> num(p, "status") == 18 && str(p, "foreman_id").equals(uid)));
            d.addProperty("jgmain_count", count(s.table("projects"), p -> num(p, "status") == 1 && str(p, "jgmain_id").equals(uid)));
            d.addProperty("worker_count", count(s.table("node_workers"), w -> str(w, "worker_id").equals(uid) && str(w, "worker_status").equals("0")));
            d.addProperty("examine_count", count(mine, p -> num(p, "status") == 0));
            // the review tiles count what the screens they open show as waiting
            d.addProperty("finance_count", Finance.payments(s, 3, 2, "").size() + Finance.payments(s, 1, 2, "").size() + Finance.payments(s, 2, 2, "").size());
            d.addProperty("jlmain_count", count(s.table("changes"), Finance.changes(uid, 1, true, "").and(c -> num(c, "status") == 3)));
            d.addProperty("jlmain_count1", count(s.table("changes"), Finance.changes(uid, 6, true, "").and(c -> num(c, "status") == 3)));
            d.add("banner_list", banners(s));
            return Reply.ok("获取成功", d);
        });

        b.on("Owner/Owmer_index", r -> {
            JsonObject me = Account.caller(s, r);
            String uid = str(me, "id");
            List<JsonObject> rows = s.where("projects", p -> (str(p, "member_id").equals(uid) || str(p, "share_id").equals(uid))
                    && (num(p, "status") == 18 || num(p, "status") == 1 || num(p, "status") == 3));
            JsonObject d = page(b, rows, r.i("page"));
            Set<String> ids = rows.stream().map(p -> str(p, "id")).collect(Collectors.toSet());
            d.addProperty("news_count", unread(s, m -> ids.contains(str(m, "project_id"))));
            d.add("banner_list", banners(s));
            return Reply.ok("获取成功", d);
        });

        b.on("Project/project_list", r -> {
            JsonObject p = draft(s, str(Account.caller(s, r), "id"));
            if (p == null) return Reply.ok("无待完善项目", null);
            return Reply.ok("您有未完善的项目", bean(b, p));
        });

        b.on("Project/project_del", r -> {
            String uid = str(Account.caller(s, r), "id");
            JsonObject p = project(s, r.s("id"));
            if (!str(p, "business_id").equals(uid)) throw new Fail("只能删除自己的项目");
            int status = num(p, "status");
            if (status != -1 && status != 17 && status != 2) throw new Fail("该项目不能删除");
            deleteProject(s, str(p, "id"));
            return Reply.ok("删除成功", null);
        });

        b.on("Project/project_submit", raw -> {
            Req r = named(raw, CREATE_KEYS);
            String uid = str(Account.caller(s, r), "id");
            int steps = r.i("steps");
            if (steps == 3) return Reply.ok("查询成功", lookup(s, r));
            JsonObject p = draft(s, uid);
            if (steps == 1) {
                r.need("fhname", "请输入项目名称");
                if (p == null) p = s.insert("projects", newProject(uid));
                copy(b, r, p, STEP1);
                return Reply.ok("保存成功", null);
            }
            if (p == null) throw new Fail("请先填写项目基本信息");
            if (steps == 2) {
                r.need("price", "请输入合同金额");
                copy(b, r, p, STEP2);
                return Reply.ok("保存成功", null);
            }
            if (steps == 4) {
                JsonObject sharer = s.first("members", x -> str(x, "phone").equals(r.s("share_phone")));
                p.addProperty("share_phone", r.s("share_phone"));
                p.addProperty("share_id", str(sharer, "id"));
                return Reply.ok("保存成功", null);
            }
            if (steps != 5) throw new Fail("参数错误");
            finish(b, r, p);
            return Reply.ok(num(p, "status") == 0 ? "提交成功，等待审核" : "已保存到编制中", null);
        });

        b.on("Project/project_repeat_submit", raw -> {
            Req r = named(raw, AGAIN_KEYS);
            String uid = str(Account.caller(s, r), "id");
            int steps = r.i("steps");
            if (steps == 3) return Reply.ok("查询成功", lookup(s, r));
            JsonObject p = project(s, r.has("id") ? r.s("id") : r.s("project_id"));
            if (!str(p, "business_id").equals(uid)) throw new Fail("只能修改自己的项目");
            int status = num(p, "status");
            if (status != -1 && status != 17 && status != 2) throw new Fail("该项目不能修改");
            // each step keeps its own fields: later steps resend the earlier ones as they were when the edit began
            if (steps == 1) copy(b, r, p, STEP1);
            if (steps == 2) copy(b, r, p, STEP2);
            if (steps == 4) p.addProperty("share_phone", r.s("share_phone"));
            if (steps == 5) finish(b, r, p);
            JsonObject d = new JsonObject();
            d.addProperty("member_name", str(p, "member_name"));
            d.addProperty("member_phone", str(p, "member_phone"));
            return Reply.ok(steps == 5 ? (num(p, "status") == 0 ? "提交成功，等待审核" : "已保存到编制中") : "保存成功", d);
        });

        b.on("Project/gtype", r -> Reply.ok("获取成功", titles(s.where("gtypes", g -> str(g, "type").equals(r.s("type"))))));

        b.on("Project/xzmub", r -> Reply.ok("获取成功", titles(s.table("templates"))));

        b.on("Project/template_list", r -> {
            JsonObject t = s.get("templates", r.s("muid"));
            if (t == null) throw new Fail("请选择模板");
            JsonObject d = new JsonObject();
            d.add("stage_list", t.get("stage_list").deepCopy());
            return Reply.ok("获取成功", d);
        });

        b.on("Project/foreman_list", r -> {
            String grade = r.s("isjg").equals("1") ? "7" : "5";
            String search = r.s("search");
            JsonArray out = new JsonArray();
            for (JsonObject m : s.where("members", m -> str(m, "grade_id").equals(grade)
                    && (str(m, "nickname").contains(search) || str(m, "phone").contains(search)))) {
                String id = str(m, "id");
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "uid", "nickname", "name", "avatar", "phone", "tel", "grade_id", "grade_name"}) {
                    o.addProperty(k, str(m, k));
                }
                o.addProperty("jgnum", String.valueOf(count(s.table("projects"), p -> num(p, "status") == 1
                        && (grade.equals("5") ? str(p, "foreman_id") : str(p, "jgmain_id")).equals(id))));
                out.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("foreman_list", out);
            return Reply.ok("获取成功", d);
        });

        b.on("Project/project_member_list", r -> {
            String uid = str(Account.caller(s, r), "id");
            List<JsonObject> all = narrowed(s, r, visible(s, uid));
            if (r.s("me_id").equals("1")) all = filter(all, p -> str(p, "business_id").equals(uid));
            Map<String, Predicate<JsonObject>> tabs = new LinkedHashMap<>();
            tabs.put("17", p -> num(p, "status") == 17 || num(p, "status") == 2);
            tabs.put("0", p -> num(p, "status") == 0 || num(p, "status") == 19);
            tabs.put("18", p -> num(p, "status") == 18);
            tabs.put("1", p -> num(p, "status") == 1);
            tabs.put("3", p -> num(p, "status") == 3);
            Predicate<JsonObject> tab = tabs.get(r.s("status"));
            if (tab == null) throw new Fail("参数错误");
            JsonObject d = page(b, filter(all, tab), r.i("page"));
            String[] countKeys = {"status4_count", "status0_count", "status5_count", "status1_count", "status3_count"};
            String[] badgeKeys = {"pro_count5", "pro_count1", "pro_count6", "pro_count2", "pro_count4"};
            int i = 0;
            for (Predicate<JsonObject> t : tabs.values()) {
                d.addProperty(countKeys[i], count(all, t));
                d.addProperty(badgeKeys[i++], count(all, t.and(Projects::isNew)));
            }
            d.addProperty("pro_count3", 0);
            d.addProperty("status2_count", count(all, p -> num(p, "status") == 2));
            d.add("gongz_list", foremen(s));
            d.add("dump_list", dumpList(s, uid));
            return Reply.ok("获取成功", d);
        });

        b.on("Project/project_examine_list", r -> {
            String uid = str(staff(s, r, "examine", "您没有审核权限"), "id");
            List<JsonObject> all = narrowed(s, r, filter(visible(s, uid), p -> num(p, "status") != 17));
            List<Predicate<JsonObject>> tabs = Arrays.asList(p -> num(p, "status") == 0 || num(p, "status") == 19,
                    p -> num(p, "status") == 18 || num(p, "status") == 1 || num(p, "status") == 3,
                    p -> num(p, "status") == 2);
            int tab = r.i("status");
            if (tab < 0 || tab > 2) throw new Fail("参数错误");
            JsonObject d = page(b, filter(all, tabs.get(tab)), r.i("page"));
            for (int i = 0; i < 3; i++) {
                d.addProperty("status" + i + "_count", count(all, tabs.get(i)));
                d.addProperty("pro_count" + (i + 1), i == 0 ? count(all, tabs.get(0)) : count(all, tabs.get(i).and(Projects::isNew)));
            }
            d.add("gongz_list", foremen(s));
            d.add("dump_list", dumpList(s, uid));
            return Reply.ok("获取成功", d);
        });

        b.on("Project/project_details", r -> {
            String uid = str(Account.caller(s, r), "id");
            JsonObject p = project(s, r.s("id"));
            if (str(p, "business_id").equals(uid)) p.addProperty("new_type", 0);
            return Reply.ok("获取成功", bean(b, p));
        });

        b.on("Project/project_examine", r -> {
            String uid = str(staff(s, r, "examine", "您没有审核权限"), "id");
            JsonObject p = project(s, r.s("id"));
            if (!team(s, uid).contains(str(p, "business_id"))) throw new Fail("不能审核其他部门的项目");
            if (num(p, "status") != 0) throw new Fail("该项目已审核");
            String answer = r.s("status");
            if (!answer.equals("1") && !answer.equals("2")) throw new Fail("参数错误");
            p.addProperty("status", answer.equals("1") ? 18 : 2);
            p.addProperty("shtext", answer.equals("1") ? "" : "审核未通过");
            p.addProperty("new_type", 2);
            return Reply.ok(answer.equals("1") ? "审核通过" : "已拒绝", null);
        });

        b.on("Project/project_tsh", r -> {
            String uid = str(Account.caller(s, r), "id");
            JsonObject p = project(s, r.s("project_id"));
            if (!str(p, "business_id").equals(uid)) throw new Fail("只能提交自己的项目");
            if (num(p, "status") != 17 && num(p, "status") != 2) throw new Fail("该项目不能提交审核");
            if (stagesOf(s, str(p, "id")).isEmpty()) throw new Fail("请先完善项目阶段");
            p.addProperty("status", 0);
            p.addProperty("shtext", "等待审核");
            return Reply.ok("提交成功，等待审核", null);
        });

        b.on("Foreman/foreman_project_list", r -> {
            JsonObject me = Account.caller(s, r);
            String uid = str(me, "id");
            boolean supervisor = str(me, "grade_id").equals("7");
            List<JsonObject> all = s.where("projects", p -> str(p, supervisor ? "jgmain_id" : "foreman_id").equals(uid));
            if (supervisor && r.has("foreman_id")) all = filter(all, p -> str(p, "foreman_id").equals(r.s("foreman_id")));
            all = filter(all, p -> matches(p, r.s("search")));
            int status = r.i("status");
            if (!r.has("status") || (status != 18 && status != 1 && status != 3)) throw new Fail("参数错误");
            JsonObject d = page(b, filter(all, p -> num(p, "status") == status), r.i("page"));
            int[] tabs = {18, 1, 3};
            for (int i = 0; i < 3; i++) {
                int t = tabs[i];
                d.addProperty("status" + i + "_count", count(all, p -> num(p, "status") == t));
                d.addProperty("pro_count" + (i + 1), count(all, p -> num(p, "status") == t && (t == 18 || isNew(p))));
            }
            if (supervisor) d.add("gongz_list", foremen(s));
            return Reply.ok("获取成功", d);
        });

        b.on("Foreman/worker_project_list", r -> {
            String uid = str(Account.caller(s, r), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : s.where("node_workers", w -> str(w, "worker_id").equals(uid) && !str(w, "worker_status").equals("2"))) {
                Construction.Site site = new Construction.Site(s, s.get("nodes", str(w, "node_id")));
                JsonObject n = site.node, st = site.stage, p = site.project;
                if (p == null) continue;
                JsonObject row = bean(b, p);
                JsonObject nb = node(b, n);
                row.addProperty("id", str(n, "id"));
                row.addProperty("project_title", str(p, "title"));
                row.addProperty("stage_title", str(st, "title"));
                row.addProperty("title", str(n, "title"));
                row.addProperty("stage_types", num(st, "types"));
                row.addProperty("to_term", str(nb, "to_term"));
                row.addProperty("worker_status", str(w, "worker_status"));
                int tab = str(w, "worker_status").equals("0") ? 0
                        : str(n, "types").equals("4") || num(p, "status") == 3 ? 4 : 1;
                row.addProperty("tab", tab);
                if (matches(row, r.s("search")) || str(row, "project_title").contains(r.s("search"))) rows.add(row);
            }
            int want = r.i("status");
            JsonObject d = Store.paged(new JsonObject(), filter(rows, x -> num(x, "tab") == want), r.i("page"), true, x -> x);
            int[] tabs = {0, 1, 4};
            for (int i = 0; i < 3; i++) {
                int t = tabs[i];
                d.addProperty("status" + (i + 1) + "_count", count(rows, x -> num(x, "tab") == t));
                d.addProperty("pro_count" + (i + 1), count(rows, x -> num(x, "tab") == t && (t == 0 || isNew(x))));
            }
            return Reply.ok("获取成功", d);
        });

        b.on("Foreman/foreman_examine", r -> {
            String uid = str(Account.caller(s, r), "id");
            JsonObject p = project(s, r.s("id"));
            if (!str(p, "foreman_id").equals(uid)) throw new Fail("这不是您的项目");
            if (num(p, "status") != 18) throw new Fail("该项目已接单");
            p.addProperty("status", 1);
            p.addProperty("qdtime", LocalDate.now().toString());
            p.addProperty("new_type", 2);
            for (JsonObject st : stagesOf(s, str(p, "id"))) {
                if (num(st, "types") != 0) continue;
                st.addProperty("types", 1);
                st.addProperty("time", LocalDate.now() + " 00:00:00");
                break;
            }
            return Reply.ok("接单成功", null);
        });

        b.on("Foreman/worker_examine", r -> {
            String uid = str(Account.caller(s, r), "id");
            String answer = r.s("worker_status");
            if (!answer.equals("1") && !answer.equals("2")) throw new Fail("参数错误");
            JsonObject w = s.first("node_workers", x -> str(x, "node_id").equals(r.s("id")) && str(x, "worker_id").equals(uid));
            if (w == null) throw new Fail("您不在该节点的工人名单中");
            if (!str(w, "worker_status").equals("0")) throw new Fail("您已处理过该任务");
            w.addProperty("worker_status", answer);
            return Reply.ok(answer.equals("1") ? "已接受" : "已拒绝", null);
        });

        b.on("Project/project_stage_node_edit", r -> {
            String uid = str(Account.caller(s, r), "id");
            JsonObject p = project(s, r.s("id"));
            if (!team(s, uid).contains(str(p, "business_id"))) throw new Fail("这不是您的项目");
            if (num(p, "status") != 1 && num(p, "status") != 18) throw new Fail("只能修改施工中的项目");
            if (r.params.containsKey("foreman_id")) p.addProperty("foreman_id", r.s("foreman_id"));
            if (r.params.containsKey("jgmain_id")) p.addProperty("jgmain_id", r.s("jgmain_id"));
            saveStages(b, p, r.s("stage_list"), r.s("stage_node_del"));
            if (r.has("term")) p.addProperty("term", r.s("term"));
            return Reply.ok("修改成功", null);
        });
    }
}
