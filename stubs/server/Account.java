// Part of the backend replacement: the Account endpoints (login, SMS codes, profile, password, phone,
// app version, the agreement pages).
package server;

import com.google.gson.JsonObject;

import java.util.Random;

final class Account {
    private static final Random RANDOM = new Random();

    private Account() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.on("Member/sms", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            String type = r.s("type");
            if (!mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
            if (type.equals("1") && byPhone(s, mobile) != null) throw new Fail("该手机号已被使用");
            if (type.equals("2") && byPhone(s, mobile) == null) throw new Fail("该手机号未注册");
            s.table("sms").removeIf(c -> Store.str(c, "mobile").equals(mobile) && Store.str(c, "type").equals(type));
            JsonObject code = new JsonObject();
            code.addProperty("mobile", mobile);
            code.addProperty("type", type);
            code.addProperty("code", String.valueOf(1000 + RANDOM.nextInt(9000)));
            code.addProperty("time", System.currentTimeMillis() / 1000);
            s.insert("sms", code);
            JsonObject data = new JsonObject();
            data.addProperty("yzm", Store.str(code, "code"));
            return Reply.ok("发送成功", data);
        });

        b.on("Member/login", r -> {
            String mobile = r.need("mobile", "请填写账号信息");
            JsonObject m;
            if (r.s("type").equals("1")) {
                useCode(s, mobile, "3", r.s("yzm"));
                m = byPhone(s, mobile);
                if (m != null && !Store.str(m, "grade_id").equals("0")) throw new Fail("该手机号不是业主账号，请用账号密码登录");
                if (m == null) {
                    m = new JsonObject();
                    m.addProperty("phone", mobile);
                    m.addProperty("tel", mobile);
                    m.addProperty("login_name", mobile);
                    m.addProperty("password", "");
                    m.addProperty("nickname", "");
                    m.addProperty("name", "");
                    m.addProperty("avatar", "");
                    m.addProperty("sex", "");
                    m.addProperty("birthday", "");
                    m.addProperty("grade_id", "0");
                    m.addProperty("grade_name", "业主");
                    m.addProperty("type", "2");
                    m.addProperty("department", 0);
                    m.addProperty("department_name", "");
                    m.addProperty("parent_id", 0);
                    s.insert("members", m);
                    m.addProperty("uid", Store.str(m, "id"));
                }
            } else {
                String password = r.need("password", "请填写账号密码");
                m = s.first("members", x -> !Store.str(x, "grade_id").equals("0")
                        && (Store.str(x, "login_name").equals(mobile) || Store.str(x, "phone").equals(mobile)));
                if (m == null) throw new Fail("账号不存在");
                if (!Store.str(m, "password").equals(password)) throw new Fail("密码错误");
            }
            return Reply.ok("登录成功", person(m));
        });

        b.on("Member/member_edit_submit", r -> {
            JsonObject m = member(s, r);
            String nickname = r.need("nickname", "请输入您的姓名");
            String avatar = r.need("avatar", "请选择头像");
            String sex = r.need("sex", "请选择性别");
            String birthday = r.need("birthday", "请选择你的生日");
            m.addProperty("nickname", nickname);
            m.addProperty("name", nickname);
            m.addProperty("avatar", b.image(avatar));
            m.addProperty("sex", sex);
            m.addProperty("birthday", birthday);
            m.addProperty("type", "1");
            return Reply.ok("保存成功", person(m));
        });

        b.on("member/member_center", r -> {
            JsonObject p = person(member(s, r));
            // the app dials this member_center "phone" as its customer-service number
            p.addProperty("phone", Store.str(s.get("settings", 1), "service_phone"));
            return Reply.ok("获取成功", p);
        });

        b.on("member/member_password_old", r -> {
            JsonObject m = member(s, r);
            if (!Store.str(m, "password").equals(r.need("old_password", "请输入旧密码"))) throw new Fail("原密码不正确");
            return Reply.ok("验证成功", null);
        });

        b.on("member/member_password_edit", r -> {
            JsonObject m = member(s, r);
            String password = r.need("password", "请输入密码");
            if (password.length() < 4) throw new Fail("密码不能少于4位");
            if (!password.equals(r.s("okpassword"))) throw new Fail("两次输入的密码不一致");
            m.addProperty("password", password);
            return Reply.ok("密码修改成功，请重新登录", null);
        });

        b.on("Member/member_phone_edit", r -> {
            JsonObject m = member(s, r);
            String mobile = r.need("mobile", "请输入手机号");
            JsonObject other = byPhone(s, mobile);
            if (other != null && other != m) throw new Fail("该手机号已被使用");
            useCode(s, mobile, "1", r.s("yzm"));
            if (Store.str(m, "login_name").equals(Store.str(m, "phone"))) m.addProperty("login_name", mobile);
            m.addProperty("phone", mobile);
            m.addProperty("tel", mobile);
            return Reply.ok("手机号修改成功", null);
        });

        b.on("Index/version", r -> {
            JsonObject v = s.first("versions", x -> Store.str(x, "platform").equals(r.s("type")));
            if (v == null) throw new Fail("未知的客户端类型");
            String type = r.i("version") >= Store.num(v, "version_code") ? "1" : Store.num(v, "force") == 1 ? "3" : "2";
            JsonObject data = new JsonObject();
            data.addProperty("type", type);
            data.addProperty("url", Store.str(v, "url"));
            return Reply.ok("获取成功", data);
        });

        b.on("member/single", r -> {
            JsonObject page = s.get("pages", r.i("id"));
            if (page == null) throw new Fail("页面不存在");
            return Reply.ok("获取成功", page.deepCopy());
        });
    }

    /** The signed-in member named by the request's uid; refuses a missing or unknown one. */
    static JsonObject caller(Store s, Req r) throws Fail {
        return caller(s, r, "请先登录");
    }

    /** The member named by the request's uid; refuses a missing one, and an unknown one with {@code unknown}. */
    static JsonObject caller(Store s, Req r, String unknown) throws Fail {
        JsonObject m = s.get("members", r.need("uid", "请先登录"));
        if (m == null) throw new Fail(unknown);
        return m;
    }

    /** The member whose profile an Account endpoint changes. */
    private static JsonObject member(Store s, Req r) throws Fail {
        return caller(s, r, "用户不存在");
    }

    private static JsonObject byPhone(Store s, String mobile) {
        return s.first("members", x -> Store.str(x, "phone").equals(mobile));
    }

    /** Checks the SMS code last sent to this mobile for this purpose and uses it up. */
    private static void useCode(Store s, String mobile, String type, String code) throws Fail {
        JsonObject c = s.first("sms", x -> Store.str(x, "mobile").equals(mobile) && Store.str(x, "type").equals(type));
        if (c == null || !Store.str(c, "code").equals(code)) throw new Fail("验证码不正确");
        s.delete("sms", Store.num(c, "id"));
    }

    /** A member as the app's PersonBean: every field but the password. */
    static JsonObject person(JsonObject m) {
        JsonObject p = m.deepCopy();
        p.remove("password");
        return p;
    }
}
