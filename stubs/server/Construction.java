// Part of the backend replacement: the Construction endpoints (the project detail by role, stages and
// their nodes, finishing a node, assigning workers, a node's posts with pictures, videos and fee entries,
// the foreman's review of fee entries, the foreman's node settings, a stage's messages, the contact book).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Store.num;
import static server.Store.str;

final class Construction {
    private Construction() {
    }

    /** A node with its stage and project. */
    static final class Site {
        final JsonObject node;
        final JsonObject stage;
        final JsonObject project;

        Site(Store s, JsonObject node) {
            this.node = node;
            stage = s.get("stages", str(node, "stage_id"));
            project = s.get("projects", str(stage, "project_id"));
        }

        /** The node the request names by {@code key}; refuses an unknown one, or (inProject) one outside the project_id sent. */
        Site(Store s, Req r, String key, boolean inProject) throws Fail {
            this(s, s.get("nodes", r.need(key, "请选择节点")));
            if (node == null || inProject && !str(project, "id").equals(r.s("project_id"))) throw new Fail("节点不存在");
        }
    }

    static void register(Backend b) {
        Store s = b.store;

        b.on("Project/project_construction_details", r -> {
            JsonObject m = Account.caller(s, r);
            return Reply.ok("获取成功", Projects.bean(b, visible(s, m, r.s("id"))));
        });

        b.on("Foreman/foreman_project_details", r -> {
            JsonObject m = Account.caller(s, r);
            return Reply.ok("获取成功", Projects.bean(b, visible(s, m, r.s("id"))));
        });

        b.on("Foreman/worker_project_details", r -> {
            JsonObject m = Account.caller(s, r);
            JsonObject w = assignment(s, r.s("id"), str(m, "id"));
            if (w == null) throw new Fail("您未参与该节点施工");
            Site site = new Site(s, s.get("nodes", str(w, "node_id")));
            JsonObject node = site.node, stage = site.stage, project = Projects.bean(b, site.project);
            JsonObject n = Projects.node(b, node);
            JsonObject o = new JsonObject();
            o.addProperty("id", num(node, "id"));
            o.addProperty("types", num(n, "types"));
            o.addProperty("stage_types", num(stage, "types"));
            o.addProperty("stage_title", str(stage, "title"));
            o.addProperty("project_title", str(project, "title"));
            o.addProperty("picUrl", str(stage, "picUrl"));
            o.addProperty("worker_status", str(w, "worker_status"));
            for (String k : new String[]{"title", "term", "actual_term", "to_term", "remarks", "foreman_remarks", "foreman_picUrl", "worker_name"}) {
                o.addProperty(k, str(n, k));
            }
            for (String k : new String[]{"lng", "lat", "addr", "addr_detailed", "measure", "house_type", "style", "grade_name",
                    "business_nickname", "business_phone", "business_avatar", "foreman_nickname", "foreman_phone", "foreman_avatar"}) {
                o.addProperty(k, str(project, k));
            }
            return Reply.ok("获取成功", o);
        });

        b.on("Foreman/stage_list", r -> {
            JsonObject m = Account.caller(s, r);
            JsonObject project = visible(s, m, r.s("project_id"));
            JsonArray stages = new JsonArray();
            for (JsonObject st : Projects.stagesOf(s, str(project, "id"))) {
                if (r.s("id").equals("-1") || r.s("id").equals(str(st, "id"))) stages.add(Projects.stage(b, st));
            }
            if (stages.size() == 0) throw new Fail("阶段不存在");
            JsonObject data = new JsonObject();
            data.add("stage_list", stages);
            return Reply.ok("获取成功", data);
        });

        b.on("Foreman/foreman_complete", r -> {
            JsonObject m = Account.caller(s, r);
            Site site = new Site(s, r, "id", true);
            JsonObject node = site.node, stage = site.stage, project = site.project;
            if (!str(m, "id").equals(str(project, "foreman_id")) && !str(m, "id").equals(str(project, "jgmain_id"))) {
                throw new Fail("只有该项目的工长或监理可以竣工节点");
            }
            if (num(stage, "types") == 0) throw new Fail("该阶段尚未开工");
            if (str(node, "types").equals("4")) throw new Fail("该节点已竣工");
            if (num(node, "examine") != 1) throw new Fail("工人尚未完成该节点");
            node.addProperty("types", "4");
            node.addProperty("end_time", Store.now());
            message(s, stage, node, 4, str(stage, "title") + "-" + str(node, "title") + " 已竣工");
            JsonObject next = Projects.nodesOf(s, str(stage, "id")).stream()
                    .filter(n -> !str(n, "types").equals("4")).findFirst().orElse(null);
            if (next != null) {
                start(next);
            } else {
                stage.addProperty("types", 4);
                List<JsonObject> stages = Projects.stagesOf(s, str(project, "id"));
                int at = stages.indexOf(stage);
                if (at + 1 < stages.size() && num(stages.get(at + 1), "types") == 0) {
                    JsonObject following = stages.get(at + 1);
                    following.addProperty("types", 1);
                    following.addProperty("time", Store.now() + ":00");
                    message(s, following, null, 4, str(following, "title") + "已开工");
                    List<JsonObject> nodes = Projects.nodesOf(s, str(following, "id"));
                    if (!nodes.isEmpty()) start(nodes.get(0));
                }
            }
            return Reply.ok("节点已竣工", new JsonObject());
        });

        b.on("Foreman/worker_list", r -> {
            JsonObject m = Account.caller(s, r);
            if (!str(m, "grade_id").equals("5")) throw new Fail("只有工长可以选择工人");
            return Reply.ok("获取成功", groups(s, s.where("members", x -> str(x, "grade_id").equals("6")), "department_name"));
        });

        b.on("Foreman/foreman_worker_branch", r -> {
            JsonObject m = Account.caller(s, r);
            Site site = new Site(s, r, "id", true);
            JsonObject node = site.node, stage = site.stage, project = site.project;
            if (!str(m, "id").equals(str(project, "foreman_id"))) throw new Fail("只有该项目的工长可以分配工人");
            if (num(stage, "types") == 0) throw new Fail("该阶段尚未开工");
            if (str(node, "types").equals("4")) throw new Fail("该节点已竣工");
            List<String> ids = new ArrayList<>();
            for (String id : r.need("worker_id", "请选择工人").split(",")) {
                if (!str(s.get("members", id.trim()), "grade_id").equals("6")) throw new Fail("工人不存在");
                ids.add(id.trim());
            }
            s.table("node_workers").removeIf(w -> str(w, "node_id").equals(str(node, "id")) && !ids.contains(str(w, "worker_id")));
            for (String id : ids) {
                if (s.first("node_workers", w -> str(w, "node_id").equals(str(node, "id")) && str(w, "worker_id").equals(id)) != null) continue;
                JsonObject w = new JsonObject();
                w.addProperty("node_id", num(node, "id"));
                w.addProperty("stage_id", num(stage, "id"));
                w.addProperty("project_id", num(project, "id"));
                w.addProperty("worker_id", id);
                w.addProperty("worker_status", "0");
                w.addProperty("time", Store.now());
                s.insert("node_workers", w);
            }
            return Reply.ok("分配成功", new JsonObject());
        });

        b.on("Foreman/stage_node_evaluate_list", r -> {
            if (r.s("type").equals("1") || r.s("type").equals("2")) return Finance.feeList(b, r);
            JsonObject m = Account.caller(s, r);
            JsonObject node = s.get("nodes", r.need("id", "请选择节点"));
            if (node == null) throw new Fail("节点不存在");
            visible(s, m, str(s.get("stages", str(node, "stage_id")), "project_id"));
            return Reply.ok("获取成功", Store.paged(new JsonObject(), postsOf(s, str(node, "id")), r.i("page"), false, p -> post(s, p)));
        });

        b.on("Owner/Owmer_details_evaluate", r -> {
            JsonObject m = Account.caller(s, r);
            JsonObject project = visible(s, m, r.s("project_id"));
            JsonObject stage = s.get("stages", r.need("stage_id", "请选择阶段"));
            if (stage == null || !str(stage, "project_id").equals(str(project, "id"))) throw new Fail("阶段不存在");
            JsonArray nodes = new JsonArray();
            int total = 0;
            for (JsonObject n : Projects.nodesOf(s, str(stage, "id"))) {
                JsonArray posts = Store.map(postsOf(s, str(n, "id")), p -> post(s, p));
                total += posts.size();
                JsonObject o = new JsonObject();
                o.addProperty("id", str(n, "id"));
                o.addProperty("title", str(n, "title"));
                o.add("evaluate_list", posts);
                nodes.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", total);
            data.addProperty("page", 1);
            data.addProperty("per_page", total);
            data.add("stage_node_list", nodes);
            return Reply.ok("获取成功", data);
        });

        b.on("Foreman/stage_node_evaluate_submit", r -> {
            JsonObject m = Account.caller(s, r);
            Site site = new Site(s, r, "stage_node_id", false);
            JsonObject node = site.node, stage = site.stage, project = site.project;
            boolean foreman = str(m, "id").equals(str(project, "foreman_id"));
            if (!foreman && assignment(s, str(node, "id"), str(m, "id")) == null) throw new Fail("您不是该节点的施工人员");
            int fbtype = r.i("fbtype");
            JsonArray pics;
            int type = r.s("type").equals("2") ? 2 : 1;
            if (r.files.containsKey("picArr0")) {
                pics = new JsonArray();
                pics.add(b.saveUpload(r.files.get("picArr0"), "mp4"));
            } else if (r.has("picArr0")) {
                pics = new JsonArray();
                pics.add(b.saveUpload(Base64.getMimeDecoder().decode(r.s("picArr0")), "mp4"));
            } else {
                pics = b.images(r.s("picArr"));
            }
            if (fbtype == 0 && r.s("content").trim().isEmpty() && pics.size() == 0) throw new Fail("内容、图片、视频不能都为空");
            if (fbtype != 0) {
                if (fbtype != 1 && fbtype != 2) throw new Fail("费用类型不正确");
                if ((fbtype == 2) != str(m, "grade_id").equals("6")) throw new Fail(fbtype == 2 ? "只有工人可以提交工费结算" : "工人请提交工费结算");
                if (Finance.money(r.s("price")) <= 0) throw new Fail("请输入正确的金额");
                if (pics.size() == 0) throw new Fail("请上传付款凭据");
            }
            JsonObject p = new JsonObject();
            p.addProperty("stage_node_id", num(node, "id"));
            p.addProperty("stage_id", num(stage, "id"));
            p.addProperty("project_id", num(project, "id"));
            p.addProperty("uid", str(m, "id"));
            p.addProperty("type", type);
            p.addProperty("fbtype", fbtype);
            p.addProperty("content", r.s("content"));
            p.add("picArr", pics);
            p.addProperty("price", fbtype == 0 ? "" : r.s("price").trim());
            p.addProperty("shzt", fbtype == 0 ? 0 : 3);
            p.addProperty("shtext", "");
            p.addProperty("time", Store.now());
            s.insert("posts", p);
            message(s, stage, node, 3, str(m, "nickname") + "在" + str(node, "title") + (fbtype == 0 ? "发布了图文" : "提交了费用"));
            return Reply.ok("发布成功", new JsonObject());
        });

        b.on("Owner/evaluate_del", r -> {
            JsonObject m = Account.caller(s, r);
            JsonObject p = s.get("posts", r.need("id", "记录不存在"));
            if (p == null) throw new Fail("记录不存在");
            if (!str(p, "uid").equals(str(m, "id"))) throw new Fail("只能删除自己发布的内容");
            s.delete("posts", str(p, "id"));
            return Reply.ok("删除成功", new JsonObject());
        });

        b.on("Apinew/shbx", r -> {
            JsonObject m = Account.caller(s, r);
            JsonObject p = s.get("posts", r.need("id", "记录不存在"));
            if (p == null || num(p, "fbtype") == 0) throw new Fail("记录不存在");
            if (!str(m, "id").equals(str(new Site(s, s.get("nodes", str(p, "stage_node_id"))).project, "foreman_id"))) {
                throw new Fail("只有该项目的工长可以审核");
            }
            if (str(p, "uid").equals(str(m, "id"))) throw new Fail("不能审核自己提交的费用");
            if (num(p, "shzt") != 3) throw new Fail("该记录已审核");
            int shzt = r.i("shzt");
            if (shzt != 1 && shzt != 2) throw new Fail("审核状态不正确");
            p.addProperty("shzt", shzt);
            if (shzt == 1) p.addProperty("cwshzt", 0);
            p.addProperty("examine_uid", str(m, "id"));
            return Reply.ok(shzt == 1 ? "审核通过" : "已拒绝", new JsonObject());
        });

        b.on("Foreman/worker_stage_node_edit", r -> {
            JsonObject m = Account.caller(s, r);
            JsonObject stage = s.get("stages", r.need("id", "请选择阶段"));
            JsonObject project = s.get("projects", str(stage, "project_id"));
            if (stage == null || !str(project, "id").equals(r.s("project_id"))) throw new Fail("阶段不存在");
            String uid = str(m, "id");
            if (!uid.equals(str(project, "foreman_id")) && !uid.equals(str(project, "business_id"))) throw new Fail("无权修改该项目的节点");
            if (num(stage, "types") == 4) throw new Fail("该阶段已竣工");
            JsonArray edits = r.has("stage_node_list") ? JsonParser.parseString(r.s("stage_node_list")).getAsJsonArray() : new JsonArray();
            List<String> del = r.has("stage_node_del") ? Arrays.asList(r.s("stage_node_del").split(",")) : new ArrayList<>();
            int sum = 0;
            for (JsonElement e : edits) {
                JsonObject n = e.getAsJsonObject();
                if (str(n, "title").trim().isEmpty() || num(n, "term") <= 0) throw new Fail("请填写子节点名称和工期");
                sum += num(n, "term");
            }
            if (sum > num(stage, "term")) throw new Fail(str(stage, "title") + "阶段子节点工期不能大于阶段工期");
            for (String id : del) {
                JsonObject n = s.get("nodes", id.trim());
                if (n == null || !str(n, "stage_id").equals(str(stage, "id"))) throw new Fail("节点不存在");
                if (!str(n, "types").equals("0")) throw new Fail("已开工的节点不能删除");
            }
            for (JsonObject n : Projects.nodesOf(s, str(stage, "id"))) n.addProperty("news", 0);
            for (String id : del) {
                s.delete("nodes", id.trim());
                s.table("node_workers").removeIf(w -> str(w, "node_id").equals(id.trim()));
            }
            int sort = 0;
            for (JsonElement e : edits) {
                JsonObject in = e.getAsJsonObject();
                sort++;
                JsonObject n = num(in, "id") == 0 ? null : s.get("nodes", str(in, "id"));
                if (num(in, "id") != 0 && (n == null || !str(n, "stage_id").equals(str(stage, "id")))) throw new Fail("节点不存在");
                if (n == null) {
                    n = new JsonObject();
                    n.addProperty("stage_id", num(stage, "id"));
                    n.addProperty("project_id", num(project, "id"));
                    n.addProperty("types", "0");
                    n.addProperty("examine", 0);
                    n.addProperty("time", str(stage, "time"));
                    n.addProperty("remarks", str(in, "remarks"));
                    s.insert("nodes", n);
                } else if (!str(n, "types").equals("0")) {
                    n.addProperty("sort", sort);
                    continue;
                }
                String pic = str(in, "foreman_picUrl");
                boolean changed = num(in, "id") == 0 || !str(n, "title").equals(str(in, "title").trim())
                        || !str(n, "term").equals(String.valueOf(num(in, "term")))
                        || !str(n, "foreman_remarks").equals(str(in, "foreman_remarks")) || !pic.isEmpty() && !pic.contains("http");
                n.addProperty("title", str(in, "title").trim());
                n.addProperty("term", String.valueOf(num(in, "term")));
                n.addProperty("foreman_remarks", str(in, "foreman_remarks"));
                n.addProperty("foreman_picUrl", b.image(pic));
                n.addProperty("sort", sort);
                if (changed) n.addProperty("news", 2);
            }
            boolean any = del.size() > 0 || Projects.nodesOf(s, str(stage, "id")).stream().anyMatch(n -> num(n, "news") == 2);
            stage.addProperty("news", any ? 2 : 0);
            if (any) message(s, stage, null, uid.equals(str(project, "foreman_id")) ? 2 : 1,
                    str(m, "nickname") + "修改了" + str(stage, "title") + "的子节点");
            return Reply.ok("保存成功", new JsonObject());
        });

        b.on("Project/stage_node_news_list", r -> {
            JsonObject m = Account.caller(s, r);
            JsonObject stage = s.get("stages", r.need("id", "请选择阶段"));
            if (stage == null) throw new Fail("阶段不存在");
            visible(s, m, str(stage, "project_id"));
            List<JsonObject> rows = s.where("messages", x -> str(x, "stage_id").equals(str(stage, "id")));
            rows.sort(Comparator.comparing((JsonObject x) -> str(x, "time")).thenComparingInt(x -> num(x, "id")).reversed());
            return Reply.ok("获取成功", Store.paged(new JsonObject(), rows, r.i("page"), false, x -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(x, "id"));
                o.addProperty("stage_id", str(x, "stage_id"));
                o.addProperty("stage_node_id", str(x, "stage_node_id"));
                o.addProperty("content", str(x, "content"));
                o.addProperty("status", num(x, "status"));
                o.addProperty("type", num(x, "type"));
                o.addProperty("time", str(x, "time"));
                o.addProperty("project_id", num(x, "project_id"));
                return o;
            }));
        });

        b.on("Project/stage_node_news_select", r -> {
            Account.caller(s, r);
            String id = r.need("id", "消息不存在");
            int status = r.i("type");
            int n = 0;
            for (JsonObject x : s.table("messages")) {
                if (num(x, "status") == status && str(x, status == 3 ? "stage_node_id" : "stage_id").equals(id) && num(x, "type") != 1) {
                    x.addProperty("type", 1);
                    n++;
                }
            }
            return Reply.ok(n > 0 ? "已读" : "没有未读消息", new JsonObject());
        });

        b.on("Member/member_phone_list", r -> {
            JsonObject m = Account.caller(s, r);
            String me = str(m, "id");
            String grade = str(m, "grade_id");
            switch (r.s("type")) {
                case "1":
                    return Reply.ok("获取成功", groups(s, s.where("members", x -> !str(x, "grade_id").equals("0") && !str(x, "id").equals(me)), "department_name"));
                case "2":
                    return Reply.ok("获取成功", groups(s, s.where("members", x -> "567".contains(str(x, "grade_id"))
                            && !str(x, "grade_id").isEmpty() && !str(x, "id").equals(me)), "department_name"));
                case "3":
                    if (!"234".contains(grade) || grade.isEmpty()) throw new Fail("您没有下属部门");
                    return Reply.ok("获取成功", groups(s, s.where("members", x -> reportsTo(s, x, me)), "grade_name"));
                default:
                    throw new Fail("类型不正确");
            }
        });
    }

    /** The project, when the member may see it: its owner, any sales grade, its foreman, supervisor or workers. */
    private static JsonObject visible(Store s, JsonObject m, String projectId) throws Fail {
        JsonObject p = Projects.project(s, projectId);
        String uid = str(m, "id");
        boolean ok;
        switch (str(m, "grade_id")) {
            case "0":
                ok = uid.equals(str(p, "member_id")) || uid.equals(str(p, "share_id"));
                break;
            case "5":
                ok = uid.equals(str(p, "foreman_id"));
                break;
            case "6":
                ok = s.first("node_workers", w -> str(w, "project_id").equals(projectId) && str(w, "worker_id").equals(uid)
                        && !str(w, "worker_status").equals("2")) != null;
                break;
            case "7":
                ok = uid.equals(str(p, "jgmain_id"));
                break;
            default:
                ok = true;
        }
        if (!ok) throw new Fail("无权查看该项目");
        return p;
    }

    /** The member's live assignment on a node (by node id), or null. */
    private static JsonObject assignment(Store s, String nodeId, String uid) {
        return s.first("node_workers", w -> str(w, "node_id").equals(nodeId) && str(w, "worker_id").equals(uid)
                && !str(w, "worker_status").equals("2"));
    }

    private static void start(JsonObject node) {
        node.addProperty("types", "1");
        node.addProperty("time", Store.now() + ":00");
    }

    /** A node's posts, newest first. */
    private static List<JsonObject> postsOf(Store s, String nodeId) {
        List<JsonObject> rows = s.where("posts", p -> str(p, "stage_node_id").equals(nodeId));
        rows.sort(Comparator.comparing((JsonObject p) -> str(p, "time")).thenComparingInt(p -> num(p, "id")).reversed());
        return rows;
    }

    /** A stored post as the app's EvaBean, with its author's name and avatar. */
    private static JsonObject post(Store s, JsonObject p) {
        JsonObject o = p.deepCopy();
        JsonObject author = s.get("members", str(p, "uid"));
        o.addProperty("id", str(p, "id"));
        o.addProperty("uid", str(p, "uid"));
        o.addProperty("nickname", str(author, "nickname"));
        o.addProperty("avatar", str(author, "avatar"));
        o.add("picArr", Store.array(o, "picArr"));
        return o;
    }

    /**
     * A new unread message about a stage (and node): 1 nodes changed by the salesman, 2 by the foreman, 3 a new
     * post, 4 a node finished or the stage started.
     */
    private static void message(Store s, JsonObject stage, JsonObject node, int status, String content) {
        JsonObject x = new JsonObject();
        x.addProperty("project_id", num(stage, "project_id"));
        x.addProperty("stage_id", str(stage, "id"));
        x.addProperty("stage_node_id", node == null ? "" : str(node, "id"));
        x.addProperty("content", content);
        x.addProperty("status", status);
        x.addProperty("type", 0);
        x.addProperty("time", Store.now());
        s.insert("messages", x);
    }

    /** Members grouped by a field, as the app's contact groups with each member's count of running projects. */
    private static JsonObject groups(Store s, List<JsonObject> members, String by) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        members.sort(Comparator.comparingInt(x -> num(x, "id")));
        for (JsonObject x : members) {
            JsonObject c = new JsonObject();
            c.addProperty("id", str(x, "id"));
            c.addProperty("nickname", str(x, "nickname"));
            c.addProperty("avatar", str(x, "avatar"));
            c.addProperty("grade_name", str(x, "grade_name"));
            c.addProperty("phone", str(x, "phone"));
            c.addProperty("sgnum", String.valueOf(running(s, str(x, "id"))));
            groups.computeIfAbsent(str(x, by).isEmpty() ? "其他" : str(x, by), k -> new JsonArray()).add(c);
        }
        JsonArray list = new JsonArray();
        int id = 0;
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(++id));
            o.addProperty("title", g.getKey());
            o.add("member_list", g.getValue());
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** How many projects in construction the member works on. */
    private static int running(Store s, String uid) {
        return (int) s.table("projects").stream().filter(p -> num(p, "status") == 1).filter(p -> uid.equals(str(p, "business_id"))
                || uid.equals(str(p, "foreman_id")) || uid.equals(str(p, "jgmain_id"))
                || s.first("node_workers", w -> str(w, "project_id").equals(str(p, "id")) && str(w, "worker_id").equals(uid)
                && str(w, "worker_status").equals("1")) != null).count();
    }

    /** Whether the member is below the boss in the parent_id chain. */
    private static boolean reportsTo(Store s, JsonObject m, String boss) {
        for (int i = 0; m != null && i < 10; i++) {
            String parent = str(m, "parent_id");
            if (parent.equals(boss)) return true;
            m = s.get("members", parent);
        }
        return false;
    }
}
