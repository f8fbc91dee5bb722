// Part of the backend replacement: the Finance endpoints (finance review of payment stages and their
// repayment records, change items and introduction fees with their review, monthly salary, and the
// fee lists of reimbursements and wage settlements).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class Finance {
    private Finance() {
    }

    static void register(Backend b) {
        Store s = b.store;
        // A stage's payment state follows its latest repayment record (1 waiting review, 2 received, 3 refused).
        for (JsonObject m : s.table("backmoney")) setPaid(s.get("stages", Store.str(m, "stage_id")), Store.num(m, "status"));

        b.on("project/project_price_list", r -> {
            String uid = Store.str(Projects.staff(s, r, "finance", "无财务审核权限"), "id");
            int kind = r.i("status");
            int tab = r.i("price_type");
            String search = r.s("search").trim();
            JsonObject data = new JsonObject();
            String[] names = {"shou_count", "zhong_count", "wei_count"};
            int[] kinds = {3, 1, 2};
            for (int k = 0; k < 3; k++) {
                List<JsonObject> all = payments(s, kinds[k], 0, search);
                data.addProperty(names[k], all.stream().filter(x -> tab(x) == 2).count());
                data.addProperty(names[k] + "_xiaoxi", all.stream().filter(x -> !seen(x, uid)).count());
            }
            String[] tabs = {"count_ts", "count_no", "count_ok"};
            int[] tabIds = {3, 2, 1};
            for (int t = 0; t < 3; t++) {
                List<JsonObject> rows = payments(s, kind, tabIds[t], search);
                data.addProperty(tabs[t], rows.size());
                data.addProperty(tabs[t] + "_xiaoxi", rows.stream().filter(x -> !seen(x, uid)).count());
            }
            return Reply.ok("获取成功", Store.paged(data, payments(s, kind, tab, search), r.i("page"), true, stage -> {
                JsonObject row = financeRow(s, stage, uid);
                markSeen(stage, uid);
                return row;
            }));
        });

        b.on("Project/project_price_examine", r -> {
            Projects.staff(s, r, "finance", "无财务审核权限");
            JsonObject m = s.get("backmoney", r.need("id", "回款记录不存在"));
            if (m == null || !Store.str(m, "stage_id").equals(r.s("stage_id"))) throw new Fail("回款记录不存在");
            if (Store.num(m, "status") != 1) throw new Fail("该回款已审核");
            int ishk = r.i("ishk");
            if (ishk != 2 && ishk != 3) throw new Fail("审核状态不正确");
            m.addProperty("status", ishk);
            m.addProperty("examine_uid", r.s("uid"));
            m.addProperty("examine_time", Store.now());
            setPaid(s.get("stages", Store.str(m, "stage_id")), ishk);
            return Reply.ok(ishk == 2 ? "审核通过" : "已拒绝", new JsonObject());
        });

        b.on("Apinew/hkin", r -> {
            JsonObject member = Account.caller(s, r);
            JsonObject stage = s.get("stages", r.need("stage_id", "请选择回款阶段"));
            if (stage == null || kindOf(stage) == 0) throw new Fail("该阶段不是收款阶段");
            if (Store.num(stage, "ishk") == 1) throw new Fail("该款项已提交回款，等待财务审核");
            if (Store.num(stage, "ishk") == 2) throw new Fail("该款项已确认收款");
            String price = r.need("price", "请填写回款金额").trim();
            if (!price.matches("\\d+(\\.\\d+)?") || Double.parseDouble(price) <= 0) throw new Fail("回款金额不正确");
            JsonArray pics = b.images(r.s("picArr"));
            if (pics.size() == 0) throw new Fail("请上传付款凭据");
            JsonObject m = new JsonObject();
            m.addProperty("stage_id", Store.num(stage, "id"));
            m.addProperty("project_id", Store.num(stage, "project_id"));
            m.addProperty("uid", Store.str(member, "id"));
            m.addProperty("price", price);
            m.addProperty("fktype", r.need("fktype", "请选择付款方式"));
            m.addProperty("cons", r.s("cons"));
            m.add("picArr", pics);
            m.addProperty("ctime", Store.now());
            m.addProperty("status", 1);
            s.insert("backmoney", m);
            setPaid(stage, 1);
            return Reply.ok("回款已提交，等待财务审核", null);
        });

        b.on("Apinew/jd_bg", r -> {
            JsonObject member = Account.caller(s, r);
            int type = r.s("type").equals("6") ? 6 : 1;
            JsonObject stage = s.get("stages", r.need("stage_id", "请选择阶段"));
            if (stage == null) throw new Fail("阶段不存在");
            String cons = r.need("cons", type == 6 ? "请填写介绍费说明" : "请填写增项内容");
            String price = r.need("price", type == 6 ? "请填写介绍费金额" : "请填写增项金额").trim();
            if (!price.matches("\\d+(\\.\\d+)?")) throw new Fail("金额不正确");
            JsonArray pics = b.images(r.s("picArr"));
            if (pics.size() == 0) throw new Fail("请上传付款凭据");
            JsonObject c;
            if (r.has("id")) {
                c = s.get("changes", r.s("id"));
                if (c == null || Store.num(c, "type") != type) throw new Fail("记录不存在");
                if (!Store.str(c, "uid").equals(Store.str(member, "id"))) throw new Fail("只能修改自己的记录");
                if (Store.num(c, "status") != 2) throw new Fail("只有被拒绝的记录可以重新编辑");
            } else {
                c = new JsonObject();
                c.addProperty("type", type);
                c.addProperty("uid", Store.str(member, "id"));
                s.insert("changes", c);
            }
            JsonObject project = s.get("projects", Store.str(stage, "project_id"));
            c.addProperty("nickname", Store.str(member, "nickname"));
            c.addProperty("username", Store.str(member, "name"));
            c.addProperty("avatar", Store.str(member, "avatar"));
            c.addProperty("project_id", Store.str(stage, "project_id"));
            c.addProperty("business_id", Store.str(project, "business_id"));
            c.addProperty("stage_id", Store.str(stage, "id"));
            c.addProperty("node_id", "");
            c.addProperty("cons", cons);
            c.addProperty("remark", r.s("remark"));
            c.addProperty("price", price);
            c.addProperty("fktype", r.s("fktype"));
            c.add("picArr", pics);
            c.addProperty("status", 3);
            c.addProperty("shzt", 3);
            c.addProperty("cwshzt", -1);
            c.addProperty("shtext", "");
            c.addProperty("ctime", Store.now());
            return Reply.ok(r.has("id") ? "修改成功，等待审核" : "提交成功，等待审核", null);
        });

        b.on("Apinew/jdlist", r -> {
            JsonObject member = Account.caller(s, r);
            String uid = Store.str(member, "id");
            boolean review = r.s("shzt").equals("1");
            if (review) Projects.staff(s, r, "is_xszx", "无审核权限");
            int type = r.s("type").equals("6") ? 6 : 1;
            String project = r.s("project_id");
            Predicate<JsonObject> base = changes(uid, type, review, project);
            List<JsonObject> rows = s.where("changes", base.and(c -> Store.num(c, "status") == r.i("status")));
            rows.sort(Comparator.comparing((JsonObject c) -> -Store.num(c, "id")));
            JsonObject paged = Store.paged(new JsonObject(), rows, r.i("page"), false, c -> changeRow(s, c));
            paged.addProperty("current_page", Math.max(1, r.i("page")));
            paged.add("data", paged.remove("list"));
            JsonObject data = new JsonObject();
            data.addProperty("jdnuma", s.where("changes", base.and(c -> Store.num(c, "status") == 1)).size());
            data.addProperty("jdnumb", s.where("changes", base.and(c -> Store.num(c, "status") == 2)).size());
            data.addProperty("jdnumc", s.where("changes", base.and(c -> Store.num(c, "status") == 3)).size());
            data.add("data", paged);
            return Reply.ok("获取成功", data);
        });

        b.on("Apinew/jd_sh", r -> {
            Projects.staff(s, r, "is_xszx", "无审核权限");
            JsonObject c = s.get("changes", r.need("id", "记录不存在"));
            if (c == null) throw new Fail("记录不存在");
            if (Store.num(c, "shzt") != 3) throw new Fail("该记录已审核");
            int shzt = r.i("shzt");
            if (shzt != 1 && shzt != 2) throw new Fail("审核状态不正确");
            c.addProperty("shzt", shzt);
            c.addProperty("status", shzt);
            c.addProperty("examine_uid", r.s("uid"));
            return Reply.ok(shzt == 1 ? "审核通过" : "已拒绝", null);
        });

        b.on("Apinew/del_jd", r -> {
            JsonObject member = Account.caller(s, r);
            JsonObject c = s.get("changes", r.need("id", "记录不存在"));
            if (c == null) throw new Fail("记录不存在");
            if (!Store.str(c, "uid").equals(Store.str(member, "id"))) throw new Fail("只能删除自己的记录");
            if (Store.num(c, "status") == 1) throw new Fail("已审核的记录不能删除");
            s.delete("changes", Store.str(c, "id"));
            return Reply.ok("删除成功", null);
        });

        b.on("apinew/jesee", r -> {
            JsonObject member = Account.caller(s, r);
            String month = r.need("stime", "请选择月份");
            JsonObject pay = s.first("salaries", x -> Store.str(x, "member_id").equals(Store.str(member, "id"))
                    && Store.str(x, "month").equals(month));
            if (pay == null) throw new Fail(month + "暂无薪资记录");
            double jb = money(pay, "jbmoney"), yw = money(pay, "ywje"), jl = money(pay, "jiangli"), fk = money(pay, "fakuan");
            double total = jb + yw + jl - fk;
            JsonObject data = new JsonObject();
            data.addProperty("department_name", Store.str(member, "department_name"));
            data.addProperty("grade_name", Store.str(member, "grade_name"));
            for (String k : new String[]{"rig", "jbmoney", "ywnum", "ywje", "jiangli", "fakuan", "qingjia", "beiz"}) {
                data.addProperty(k, Store.str(pay, k));
            }
            data.addProperty("merhj", amount(total));
            data.addProperty("mersf", amount(total - money(pay, "kouchu")));
            data.addProperty("zje", amount(total - money(pay, "kouchu")));
            return Reply.ok("获取成功", data);
        });
    }

    /**
     * Foreman/stage_node_evaluate_list with type 1 (reimbursements) or 2 (wage settlements): the
     * member's own fee posts of that kind in the given year and month, newest first.
     */
    static Reply feeList(Backend b, Req r) throws Fail {
        Store s = b.store;
        JsonObject member = Account.caller(s, r);
        int fbtype = r.i("type");
        String month = r.s("year") + "-" + (r.s("yue").length() == 1 ? "0" : "") + r.s("yue");
        List<JsonObject> rows = s.where("posts", p -> Store.num(p, "fbtype") == fbtype
                && Store.str(p, "uid").equals(Store.str(member, "id"))
                && Store.str(p, "time").startsWith(month));
        rows.sort(Comparator.comparing((JsonObject p) -> Store.str(p, "time")).reversed().thenComparing(p -> -Store.num(p, "id")));
        return Reply.ok("获取成功", Store.paged(new JsonObject(), rows, r.i("page"), false, p -> {
            Construction.Site site = new Construction.Site(s, s.get("nodes", Store.str(p, "stage_node_id")));
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.str(p, "id"));
            row.addProperty("uid", Store.str(p, "uid"));
            row.addProperty("ptitle", Store.str(site.project, "title"));
            row.addProperty("stitle", Store.str(site.stage, "title"));
            row.addProperty("ntitle", Store.str(site.node, "title"));
            row.addProperty("content", Store.str(p, "content"));
            row.addProperty("price", Store.str(p, "price"));
            row.add("picArr", Store.array(p, "picArr"));
            row.addProperty("shzt", Store.num(p, "shzt"));
            row.addProperty("cwshzt", p.has("cwshzt") ? Store.num(p, "cwshzt") : -1);
            row.addProperty("shtext", Store.str(p, "shtext"));
            row.addProperty("ctime", Store.str(p, "time"));
            row.addProperty("status", Store.num(p, "shzt"));
            row.addProperty("type", fbtype);
            return row;
        }));
    }

    /** The finance kind of a payment stage as the app asks for it: 3 first, 1 middle, 2 final; 0 otherwise. */
    private static int kindOf(JsonObject stage) {
        switch (Store.num(stage, "type")) {
            case 4:
                return 3;
            case 1:
                return 1;
            case 3:
                return 2;
            default:
                return 0;
        }
    }

    /** The finance tab a payment stage is in: 2 waiting review, 1 received, 3 still to collect. */
    private static int tab(JsonObject stage) {
        int ishk = Store.num(stage, "ishk");
        return ishk == 1 ? 2 : ishk == 2 ? 1 : 3;
    }

    /** Payment stages of one kind of the approved projects (tab 0: all tabs), matching the search. */
    static List<JsonObject> payments(Store s, int kind, int tab, String search) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject stage : s.table("stages")) {
            if (kindOf(stage) != kind || (tab != 0 && tab(stage) != tab)) continue;
            JsonObject p = s.get("projects", Store.str(stage, "project_id"));
            int status = Store.num(p, "status");
            if (p == null || (status != 1 && status != 3 && status != 18)) continue;
            JsonObject salesman = s.get("members", Store.str(p, "business_id"));
            if (!search.isEmpty() && !Store.str(p, "title").contains(search) && !Store.str(salesman, "nickname").contains(search)) continue;
            out.add(stage);
        }
        return out;
    }

    private static JsonObject financeRow(Store s, JsonObject stage, String uid) {
        JsonObject p = s.get("projects", Store.str(stage, "project_id"));
        JsonObject last = null;
        for (JsonObject m : s.table("backmoney")) {
            if (Store.str(m, "stage_id").equals(Store.str(stage, "id"))) last = m;
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", last == null ? "" : Store.str(last, "id"));
        row.addProperty("stage_id", Store.str(stage, "id"));
        row.addProperty("title", Store.str(p, "title"));
        for (String k : new String[]{"price", "first_price", "in_price", "tail_price", "contract_type", "term"}) {
            row.addProperty(k, Store.str(p, k));
        }
        row.addProperty("nickname", Store.str(s.get("members", Store.str(p, "business_id")), "nickname"));
        row.addProperty("foreman_nickname", Store.str(s.get("members", Store.str(p, "foreman_id")), "nickname"));
        row.addProperty("ishk", Store.str(stage, "ishk"));
        JsonObject before = null;
        for (JsonObject x : s.table("stages")) {
            if (Store.str(x, "project_id").equals(Store.str(stage, "project_id"))
                    && Store.num(x, "sort") < Store.num(stage, "sort")
                    && (before == null || Store.num(x, "sort") > Store.num(before, "sort"))) before = x;
        }
        row.addProperty("stage_top", before != null && Store.num(before, "types") == 4 ? Store.str(before, "time") : "");
        row.addProperty("hk_price", last == null ? "" : Store.str(last, "price"));
        row.addProperty("hk_des", last == null ? "" : Store.str(last, "cons"));
        row.addProperty("hk_zftype", last == null ? "" : Store.str(last, "fktype"));
        row.add("hk_picArr", last == null ? new JsonArray() : Store.array(last, "picArr"));
        row.addProperty("new_type", seen(stage, uid) ? 1 : 2);
        return row;
    }

    /** Sets a payment stage's state; a new state is unseen again for every finance member. */
    private static void setPaid(JsonObject stage, int ishk) {
        if (stage == null) return;
        stage.addProperty("ishk", ishk);
        stage.add("fin_seen", new JsonArray());
        if (Store.num(stage, "type") == 1) stage.addProperty("in_price_type", ishk == 2 ? "1" : ishk == 3 ? "2" : "0");
        if (Store.num(stage, "type") == 3) stage.addProperty("tail_price_type", ishk == 2 ? "1" : ishk == 3 ? "2" : "0");
        if (ishk == 2) stage.addProperty("types", 4);
    }

    private static boolean seen(JsonObject stage, String uid) {
        JsonElement e = stage.get("fin_seen");
        if (e == null || !e.isJsonArray()) return false;
        for (JsonElement x : e.getAsJsonArray()) if (x.getAsString().equals(uid)) return true;
        return false;
    }

    private static void markSeen(JsonObject stage, String uid) {
        if (seen(stage, uid)) return;
        if (!stage.has("fin_seen") || !stage.get("fin_seen").isJsonArray()) stage.add("fin_seen", new JsonArray());
        stage.getAsJsonArray("fin_seen").add(uid);
    }

    /** The changes (type 1) or introduction fees (type 6) of a project ("": all) that a list shows: a reviewer's all, others' their own. */
    static Predicate<JsonObject> changes(String uid, int type, boolean review, String project) {
        return c -> Store.num(c, "type") == type && (project.isEmpty() || Store.str(c, "project_id").equals(project))
                && (review || Store.str(c, "uid").equals(uid));
    }

    private static JsonObject changeRow(Store s, JsonObject c) {
        JsonObject row = c.deepCopy();
        JsonObject project = s.get("projects", Store.str(c, "project_id"));
        JsonObject stage = s.get("stages", Store.str(c, "stage_id"));
        row.addProperty("id", Store.str(c, "id"));
        row.addProperty("dtitle", Store.str(project, "title"));
        row.addProperty("title", Store.str(stage, "title"));
        row.addProperty("ptitle", Store.str(project, "title"));
        row.addProperty("stitle", Store.str(stage, "title"));
        row.addProperty("ntitle", "");
        row.addProperty("content", Store.str(c, "cons"));
        int shzt = Store.num(c, "shzt");
        row.addProperty("shztwz", shzt == 1 ? "已通过" : shzt == 2 ? "已拒绝" : "待审核");
        row.add("picArr", Store.array(row, "picArr"));
        return row;
    }

    /** An amount of money as a number (0 when it is not one). */
    static double money(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double money(JsonObject row, String key) {
        return money(Store.str(row, key));
    }

    private static String amount(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }
}
