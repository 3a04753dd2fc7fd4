// Backend stand-in (not the real backend): the main app's API (com.evvotia.common.network.RequestApi),
// paths /supermarket/f/... and /supermarket/frontPath/..., answered from State with the envelope
// {code:"0"|other|"405", msg, data, token, user}.
//
// Rules kept: the header `token` names the session (unknown -> "405"); permissions come from the
// user's roles (a market owner, type "1", holds all), a role's permission on a function code is the
// nearest one set on the code or its parents ("1" look, "2" manage, "0" none), and calls that carry
// menuCode/menuType need that level; SMS codes are stored per phone and checked by the SMS login,
// the forgot-password step and the phone change.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import server.StandInServer.Received;

final class MainApi {

    private static final String F = "/supermarket/f";

    private final State state;

    MainApi(StandInServer server) {
        this.state = server.state();
        server.route("GET", "/supermarket/frontPath/market/version/maxMarketVersion", r -> version());
        server.route("GET", F + "/market/user/login", this::login);
        server.route("GET", F + "/market/user/loginByVerificationCode", this::loginByCode);
        server.route("GET", F + "/market/user/sendVerificationCodeByPhone", this::sendCode);
        server.route("GET", F + "/market/user/modifyPwdByVerificationCode", this::checkResetCode);
        server.route("POST", F + "/market/user/saveModifyPwd", this::resetPassword);
        server.route("GET", F + "/market/user/marketUserInfo", withToken(this::userInfo));
        server.route("GET", F + "/market/user/loginOut", this::logout);
        server.route("POST", F + "/market/user/saveProfilePhoto", withToken(this::saveProfilePhoto));
        server.route("POST", F + "/market/user/modifyPhone", withToken(this::sendChangePhoneCode));
        server.route("POST", F + "/market/user/saveModifyPhone", withToken(this::changePhone));
        server.route("POST", F + "/market/user/modifyPwd", withToken(this::changePassword));
        server.route("GET", F + "/market/user/marketUserFunction", signedIn(this::userFunctions));
        server.route("POST", F + "/sys/uploadFile/upload", withToken(this::upload));
        server.route("POST", F + "/market/functional/feedback", withToken(this::feedback));
        server.route("GET", F + "/fns/getDictList", withToken(this::dictionary));
        server.route("GET", F + "/notice/notice/list", signedIn(this::noticeList));
        server.route("GET", F + "/notice/notice/content", signedIn(this::noticeContents));
        server.route("GET", F + "/market/MarketRecord", signedIn(this::marketRecord));
        server.route("GET", F + "/market/user/staffManagement", signedIn(this::clerks));
        server.route("POST", F + "/market/user", signedIn(this::saveClerk));
        server.route("DELETE", F + "/market/user", signedIn(this::deleteClerk));
        server.route("GET", F + "/market/function/group/all", signedIn(this::roles));
        server.route("POST", F + "/market/function/group", signedIn(this::saveRole));
        server.route("DELETE", F + "/market/function/group", signedIn(this::deleteRole));
        server.route("GET", F + "/market/function/group/roleClerk", signedIn(this::rolesWithClerks));
        server.route("GET", F + "/market/function/group/rolePermissions", withToken(this::rolePermissions));
        server.route("POST", F + "/market/function/group/saveJurisdiction", signedIn(this::savePermission));
        server.route("GET", F + "/market/user/function/group/jurisdictionList", signedIn(this::permissionList));
        server.route("POST", F + "/market/user/function/group", withToken((me, r) -> roleClerks(me, r, true)));
        server.route("DELETE", F + "/market/user/function/group/delete", withToken((me, r) -> roleClerks(me, r, false)));
        server.route("POST", "/a/rabbitmq/marketUserToken/list", this::liveTokens);
    }

    // ---- version, login, SMS codes, passwords ----

    private JsonElement version() {
        return Json.with(Json.ok("成功"), "data", state.version().deepCopy());
    }

    private JsonElement login(Received r) {
        String name = r.param("username");
        JsonObject user = state.userByPhone(name);
        if (user == null) {
            user = state.find("users", "userName", name);
        }
        if (user == null || !Json.str(user, "password").equals(r.param("password"))) {
            return Json.fail("1", "账号或密码错误");
        }
        return loggedIn(user, r);
    }

    private JsonElement loginByCode(Received r) {
        String phone = r.param("phone");
        JsonObject user = state.userByPhone(phone);
        if (user == null) {
            return Json.fail("1", "该手机号未注册");
        }
        if (!state.checkSmsCode(phone, r.param("code"))) {
            return Json.fail("1", "验证码错误");
        }
        state.useSmsCode(phone);
        return loggedIn(user, r);
    }

    private JsonElement loggedIn(JsonObject user, Received r) {
        user.addProperty("loginDevice", r.param("loginDevice"));
        user.addProperty("deviceToken", r.param("deviceToken"));
        JsonObject out = Json.ok("登录成功");
        out.addProperty("token", state.tokenFor(user));
        JsonObject view = view(user);
        view.addProperty("password", Json.str(user, "password"));
        out.add("user", view);
        return out;
    }

    private JsonElement sendCode(Received r) {
        String phone = r.param("phone");
        if (phone.isEmpty()) {
            return Json.fail("1", "请输入手机号");
        }
        if (r.param("sign").isEmpty()) {
            return Json.fail("1", "签名错误");
        }
        // type "2": login or password reset, only for a registered phone
        if ("2".equals(r.param("type")) && state.userByPhone(phone) == null) {
            return Json.fail("1", "该手机号未注册");
        }
        String code = state.sendSmsCode(phone);
        System.out.println("[stand-in] SMS code for " + phone + ": " + code);
        return Json.ok("发送成功");
    }

    private JsonElement checkResetCode(Received r) {
        String phone = r.param("phone");
        if (state.userByPhone(phone) == null) {
            return Json.fail("1", "该手机号未注册");
        }
        if (!state.checkSmsCode(phone, r.param("code"))) {
            return Json.fail("1", "验证码错误");
        }
        state.useSmsCode(phone);
        state.resetAllowed.add(phone);
        return Json.ok("验证成功");
    }

    private JsonElement resetPassword(Received r) {
        String phone = r.field("phone");
        String password = r.field("newPassword");
        JsonObject user = state.userByPhone(phone);
        if (user == null || !state.resetAllowed.contains(phone)) {
            return Json.fail("1", "请先验证手机号");
        }
        if (password.isEmpty()) {
            return Json.fail("1", "请输入新密码");
        }
        user.addProperty("password", password);
        user.addProperty("token", "");
        state.resetAllowed.remove(phone);
        return Json.ok("密码修改成功，请重新登录");
    }

    private JsonElement changePassword(JsonObject me, Received r) {
        if (!Json.str(me, "password").equals(r.field("oldPassword"))) {
            return Json.fail("1", "原密码错误");
        }
        if (r.field("newPassword").isEmpty()) {
            return Json.fail("1", "请输入新密码");
        }
        me.addProperty("password", r.field("newPassword"));
        return Json.ok("密码修改成功");
    }

    // ---- the signed-in user ----

    private JsonElement userInfo(JsonObject me, Received r) {
        JsonObject out = Json.ok("成功");
        out.add("data", view(me));
        out.add("user", view(me));
        return out;
    }

    private JsonElement logout(Received r) {
        JsonObject user = state.user(r.param("id"));
        if (user == null) {
            return Json.fail("1", "用户不存在");
        }
        user.addProperty("token", "");
        return Json.ok("退出成功");
    }

    private JsonElement saveProfilePhoto(JsonObject me, Received r) {
        JsonObject user = r.field("id").isEmpty() ? me : state.user(r.field("id"));
        if (user == null || !sameMarket(me, user)) {
            return Json.fail("1", "用户不存在");
        }
        user.addProperty("profilePhoto", r.field("profilePhoto"));
        return Json.ok("头像修改成功");
    }

    private JsonElement sendChangePhoneCode(JsonObject me, Received r) {
        String phone = r.field("phone");
        if (!Json.str(me, "password").equals(r.field("loginPassword"))) {
            return Json.fail("1", "登录密码错误");
        }
        if (phone.isEmpty()) {
            return Json.fail("1", "请输入手机号");
        }
        JsonObject other = state.userByPhone(phone);
        if (other != null) {
            return Json.fail("1", "该手机号已被使用");
        }
        String code = state.sendSmsCode(phone);
        System.out.println("[stand-in] SMS code for " + phone + ": " + code);
        return Json.ok("验证码已发送");
    }

    private JsonElement changePhone(JsonObject me, Received r) {
        String phone = r.field("phone");
        if (!state.checkSmsCode(phone, r.field("code"))) {
            return Json.fail("1", "验证码错误");
        }
        if (state.userByPhone(phone) != null) {
            return Json.fail("1", "该手机号已被使用");
        }
        state.useSmsCode(phone);
        me.addProperty("phone", phone);
        return Json.ok("手机号修改成功");
    }

    private JsonElement upload(JsonObject me, Received r) {
        if (r.parts.isEmpty() || r.parts.get(0).bytes.length == 0) {
            return Json.fail("1", "请选择文件");
        }
        StandInServer.Part part = r.parts.get(0);
        String path = "/userfiles/" + Json.str(me, "id") + "/" + state.newId("f") + "_" + part.filename;
        state.files.put(path, part.bytes);
        // the app reads the stored path from msg
        return Json.ok(path);
    }

    private JsonElement feedback(JsonObject me, Received r) {
        if (r.field("feedbackContent").trim().isEmpty()) {
            return Json.fail("1", "请输入反馈内容");
        }
        JsonObject f = Json.pick(body(r), "feedbackContent", "feedbackImg", "feedbackPhone");
        f.addProperty("userId", Json.str(me, "id"));
        state.list("feedbacks").add(f);
        return Json.ok("感谢您的反馈");
    }

    private JsonElement dictionary(JsonObject me, Received r) {
        JsonObject dicts = state.data.getAsJsonObject("dicts");
        JsonElement list = dicts != null && dicts.has(r.param("type")) ? dicts.get(r.param("type")).deepCopy() : new JsonArray();
        return Json.with(Json.ok("成功"), "data", list);
    }

    // ---- functions and notices ----

    private JsonElement userFunctions(JsonObject me, Received r) {
        JsonArray out = new JsonArray();
        for (JsonObject f : functions(r.param("code"), Json.toInt(r.param("level"), 1), false)) {
            JsonObject row = Json.pick(f, "code", "name", "icon");
            row.addProperty("status", userLevel(me, Json.str(f, "code")) > 0 ? "0" : "1");
            out.add(row);
        }
        return Json.with(Json.ok("成功"), "data", out);
    }

    private JsonElement noticeList(JsonObject me, Received r) {
        JsonArray out = new JsonArray();
        for (JsonObject f : functions(r.param("code"), Json.toInt(r.param("level"), 2), true)) {
            String code = Json.str(f, "code");
            JsonObject row = Json.pick(f, "code", "name", "icon");
            row.addProperty("status", userLevel(me, code) > 0 ? "0" : "1");
            List<JsonObject> notices = notices(me, code);
            int unread = 0;
            for (JsonObject n : notices) {
                if (!readBy(n, me)) {
                    unread++;
                }
            }
            row.addProperty("unread", unread);
            if (!notices.isEmpty()) {
                JsonObject latest = notices.get(0);
                JsonObject notice = new JsonObject();
                notice.addProperty("title", Json.str(latest, "subject"));
                notice.addProperty("dateStr", Json.str(latest, "dateStr"));
                notice.addProperty("content", Json.str(latest, "content"));
                row.add("notice", notice);
            }
            out.add(row);
        }
        return Json.with(Json.ok("成功"), "data", out);
    }

    private JsonElement noticeContents(JsonObject me, Received r) {
        List<JsonObject> all = notices(me, r.param("classCode"));
        int size = Math.max(1, Json.toInt(r.param("pageSize"), 10));
        int from = (Math.max(1, Json.toInt(r.param("pageNo"), 1)) - 1) * size;
        JsonArray contents = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            JsonObject n = all.get(i);
            markRead(n, me);
            contents.add(Json.pick(n, "id", "subject", "content", "dateStr", "subjectImg"));
        }
        JsonObject data = new JsonObject();
        data.add("contents", contents);
        data.addProperty("count", all.size());
        return Json.with(Json.ok("成功"), "data", data);
    }

    /** The market's notices filed under code or below it, newest first. */
    private List<JsonObject> notices(JsonObject me, String code) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("notices")) {
            JsonObject n = e.getAsJsonObject();
            String c = Json.str(n, "classCode");
            if (sameMarket(me, n) && !code.isEmpty() && (c.equals(code) || c.startsWith(code + "/"))) {
                out.add(n);
            }
        }
        out.sort(Comparator.comparing((JsonObject n) -> Json.str(n, "dateStr")).reversed());
        return out;
    }

    private static boolean readBy(JsonObject notice, JsonObject user) {
        return notice.has("readBy") && notice.getAsJsonArray("readBy").contains(user.get("id"));
    }

    private static void markRead(JsonObject notice, JsonObject user) {
        if (!notice.has("readBy")) {
            notice.add("readBy", new JsonArray());
        }
        if (!readBy(notice, user)) {
            notice.getAsJsonArray("readBy").add(user.get("id"));
        }
    }

    private JsonElement marketRecord(JsonObject me, Received r) {
        JsonObject market = state.find("markets", "id", Json.str(me, "marketId"));
        if (market == null) {
            return Json.fail("1", "未找到超市档案");
        }
        return Json.with(Json.ok("成功"), "data", Json.pick(market, "name", "starLevel", "code", "address",
                "managerName", "managerPhone", "deputyName", "deputyPhone"));
    }

    // ---- clerks ----

    private JsonElement clerks(JsonObject me, Received r) {
        String groupId = r.param("groupId");
        JsonArray out = new JsonArray();
        for (JsonObject u : marketUsers(me)) {
            // with a role: type "2" lists the clerks outside it (to add), else those in it
            boolean in = u.getAsJsonArray("groupIds").contains(new JsonPrimitive(groupId));
            if (groupId.isEmpty() || in != "2".equals(r.param("type"))) {
                out.add(view(u));
            }
        }
        return Json.with(Json.ok("成功"), "data", out);
    }

    private JsonElement saveClerk(JsonObject me, Received r) {
        String id = r.field("id");
        String phone = r.field("phone");
        if (r.field("name").trim().isEmpty() || phone.trim().isEmpty()) {
            return Json.fail("1", "请填写姓名和手机号");
        }
        JsonObject same = state.userByPhone(phone);
        if (same != null && !Json.str(same, "id").equals(id)) {
            return Json.fail("1", "该手机号已存在");
        }
        JsonObject clerk;
        if (id.isEmpty()) {
            clerk = new JsonObject();
            String newId = state.newId("u");
            clerk.addProperty("id", newId);
            clerk.addProperty("password", "123456");
            clerk.addProperty("token", "");
            clerk.addProperty("type", "2");
            clerk.addProperty("marketId", Json.str(me, "marketId"));
            clerk.addProperty("marketCsmCode", Json.str(me, "marketCsmCode"));
            clerk.addProperty("csmCode", "");
            clerk.addProperty("marketUserCode", "MU" + newId.substring(1));
            clerk.addProperty("userName", phone);
            clerk.addProperty("profilePhoto", "");
            clerk.add("groupIds", new JsonArray());
            state.list("users").add(clerk);
        } else {
            clerk = state.user(id);
            if (clerk == null || !sameMarket(me, clerk)) {
                return Json.fail("1", "员工不存在");
            }
        }
        Json.putAll(clerk, body(r), "name", "phone", "sex", "birthdate", "education", "entryTime");
        return Json.ok(id.isEmpty() ? "添加成功" : "修改成功");
    }

    private JsonElement deleteClerk(JsonObject me, Received r) {
        JsonObject clerk = state.user(r.field("id"));
        if (clerk == null || !sameMarket(me, clerk)) {
            return Json.fail("1", "员工不存在");
        }
        if (clerk == me || "1".equals(Json.str(clerk, "type"))) {
            return Json.fail("1", "不能删除该员工");
        }
        state.list("users").remove(clerk);
        return Json.ok("删除成功");
    }

    // ---- roles and permissions ----

    private JsonElement roles(JsonObject me, Received r) {
        JsonArray out = new JsonArray();
        for (JsonObject role : marketRoles(me)) {
            out.add(Json.pick(role, "id", "name"));
        }
        return Json.with(Json.ok("成功"), "data", out);
    }

    private JsonElement rolesWithClerks(JsonObject me, Received r) {
        JsonArray out = new JsonArray();
        for (JsonObject role : marketRoles(me)) {
            JsonObject row = Json.pick(role, "id", "name");
            JsonArray users = new JsonArray();
            for (JsonObject u : marketUsers(me)) {
                if (u.getAsJsonArray("groupIds").contains(role.get("id"))) {
                    users.add(view(u));
                }
            }
            row.add("marketUsers", users);
            out.add(row);
        }
        return Json.with(Json.ok("成功"), "data", out);
    }

    private JsonElement saveRole(JsonObject me, Received r) {
        String id = r.field("id");
        String name = r.field("name").trim();
        if (name.isEmpty()) {
            return Json.fail("1", "请输入角色名称");
        }
        for (JsonObject role : marketRoles(me)) {
            if (Json.str(role, "name").equals(name) && !Json.str(role, "id").equals(id)) {
                return Json.fail("1", "角色名称已存在");
            }
        }
        if (id.isEmpty()) {
            JsonObject role = new JsonObject();
            role.addProperty("id", state.newId("g"));
            role.addProperty("marketId", Json.str(me, "marketId"));
            role.addProperty("name", name);
            role.add("perms", new JsonObject());
            state.list("roles").add(role);
            return Json.ok("添加成功");
        }
        JsonObject role = role(me, id);
        if (role == null) {
            return Json.fail("1", "角色不存在");
        }
        role.addProperty("name", name);
        return Json.ok("修改成功");
    }

    private JsonElement deleteRole(JsonObject me, Received r) {
        JsonObject role = role(me, r.field("id"));
        if (role == null) {
            return Json.fail("1", "角色不存在");
        }
        state.list("roles").remove(role);
        for (JsonElement u : state.list("users")) {
            u.getAsJsonObject().getAsJsonArray("groupIds").remove(role.get("id"));
        }
        return Json.ok("删除成功");
    }

    /** Body [{marketUserId, functionGroupId (or groupId)}]: puts clerks into roles or takes them out. */
    private JsonElement roleClerks(JsonObject me, Received r, boolean add) {
        if (r.json == null || !r.json.isJsonArray()) {
            return Json.fail("1", "参数错误");
        }
        for (JsonElement e : r.json.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String groupId = item.has("functionGroupId") ? Json.str(item, "functionGroupId") : Json.str(item, "groupId");
            JsonObject role = role(me, groupId);
            JsonObject user = state.user(Json.str(item, "marketUserId"));
            if (role == null || user == null || !sameMarket(me, user)) {
                return Json.fail("1", "角色或员工不存在");
            }
            JsonArray groups = user.getAsJsonArray("groupIds");
            groups.remove(role.get("id"));
            if (add) {
                groups.add(role.get("id"));
            }
        }
        return Json.ok(add ? "添加成功" : "移除成功");
    }

    /** The permissions of a role (groupId) or of a clerk (marketUserId), by top-level function. */
    private JsonElement permissionList(JsonObject me, Received r) {
        JsonObject role = role(me, r.param("groupId"));
        JsonObject user = state.user(r.param("marketUserId"));
        if (role == null && (user == null || !sameMarket(me, user))) {
            return Json.fail("1", "角色或员工不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject top : functions("/", 1, false)) {
            String topCode = Json.str(top, "code");
            JsonObject group = Json.pick(top, "code", "name");
            JsonArray list = new JsonArray();
            for (JsonElement e : state.list("functions")) {
                String code = Json.str(e.getAsJsonObject(), "code");
                if (code.startsWith(topCode + "/")) {
                    int level = role != null ? nearest(role, code) : grantedLevel(user, code);
                    JsonObject row = Json.pick(e.getAsJsonObject(), "code", "name");
                    row.addProperty("type", level > 0 ? String.valueOf(level) : "");
                    list.add(row);
                }
            }
            if (list.size() == 0) {
                // a top function without children is set on itself
                int level = role != null ? nearest(role, topCode) : grantedLevel(user, topCode);
                JsonObject row = Json.pick(top, "code", "name");
                row.addProperty("type", level > 0 ? String.valueOf(level) : "");
                list.add(row);
            }
            group.add("list", list);
            out.add(group);
        }
        return Json.with(Json.ok("成功"), "data", out);
    }

    private JsonElement rolePermissions(JsonObject me, Received r) {
        JsonObject role = role(me, r.param("functionGroupId"));
        if (role == null) {
            return Json.fail("1", "角色不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject f : functions(r.param("code"), Json.toInt(r.param("level"), 2), false)) {
            int level = nearest(role, Json.str(f, "code"));
            JsonObject row = Json.pick(f, "code", "name");
            row.addProperty("type", level > 0 ? String.valueOf(level) : "");
            out.add(row);
        }
        return Json.with(Json.ok("成功"), "data", out);
    }

    /** Body {id: role, functionCode: code + "1" (look) | "2" (manage), status: "0" on | "1" off}. */
    private JsonElement savePermission(JsonObject me, Received r) {
        JsonObject role = role(me, r.field("id"));
        String functionCode = r.field("functionCode");
        String code = functionCode.isEmpty() ? "" : functionCode.substring(0, functionCode.length() - 1);
        if (role == null || state.find("functions", "code", code) == null) {
            return Json.fail("1", "角色或功能不存在");
        }
        boolean manage = functionCode.endsWith("2");
        boolean on = "0".equals(r.field("status"));
        int level = on ? (manage ? 2 : Math.max(1, nearest(role, code))) : (manage ? Math.min(1, nearest(role, code)) : 0);
        role.getAsJsonObject("perms").addProperty(code, String.valueOf(level));
        return Json.ok("设置成功");
    }

    // ---- tokens (setTest) ----

    /** Answers, as a JSON string, the live session tokens of the market's users. */
    private JsonElement liveTokens(Received r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!Json.str(u, "token").isEmpty()) {
                out.add(Json.pick(u, "id", "token"));
            }
        }
        return new JsonPrimitive(out.toString());
    }

    // ---- helpers ----

    private interface SignedIn {
        JsonElement answer(JsonObject me, Received r);
    }

    /** A route for a signed-in user (header token; unknown -> 405). */
    private StandInServer.Route withToken(SignedIn route) {
        return r -> {
            JsonObject me = state.userByToken(r.header("token"));
            return me == null ? Json.expired() : route.answer(me, r);
        };
    }

    /** withToken, and the level that the request's menuCode/menuType asks for. */
    private StandInServer.Route signedIn(SignedIn route) {
        return withToken((me, r) -> {
            JsonObject denied = denied(me, r);
            return denied != null ? denied : route.answer(me, r);
        });
    }

    private static JsonObject body(Received r) {
        return r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
    }

    /** The user as the app reads it (no password, no token). */
    private JsonObject view(JsonObject u) {
        JsonObject v = Json.pick(u, "id", "name", "phone", "userName", "profilePhoto", "marketUserCode", "type",
                "csmCode", "marketCsmCode", "marketId", "sex", "birthdate", "education", "entryTime");
        JsonObject market = state.find("markets", "id", Json.str(u, "marketId"));
        v.addProperty("marketName", Json.str(market, "name"));
        JsonArray groupNames = new JsonArray();
        for (JsonElement g : u.getAsJsonArray("groupIds")) {
            JsonObject role = state.find("roles", "id", g.getAsString());
            if (role != null) {
                groupNames.add(Json.str(role, "name"));
            }
        }
        v.add("groupNames", groupNames);
        return v;
    }

    private static boolean sameMarket(JsonObject a, JsonObject b) {
        return Json.str(a, "marketId").equals(Json.str(b, "marketId"));
    }

    private List<JsonObject> marketUsers(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("users")) {
            if (sameMarket(me, e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private List<JsonObject> marketRoles(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("roles")) {
            if (sameMarket(me, e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject role(JsonObject me, String id) {
        JsonObject role = state.find("roles", "id", id);
        return role != null && sameMarket(me, role) ? role : null;
    }

    /** The functions at that level below code ("/" = the top), optionally only notice channels. */
    private List<JsonObject> functions(String code, int level, boolean noticesOnly) {
        List<JsonObject> out = new ArrayList<>();
        String prefix = "/".equals(code) || code.isEmpty() ? "/" : code + "/";
        for (JsonElement e : state.list("functions")) {
            JsonObject f = e.getAsJsonObject();
            String c = Json.str(f, "code");
            if (c.startsWith(prefix) && depth(c) == level && (!noticesOnly || "true".equals(Json.str(f, "notice")))) {
                out.add(f);
            }
        }
        return out;
    }

    private static int depth(String code) {
        return code.split("/").length - 1;
    }

    /** A role's level on code: the nearest value set on the code or its parents. */
    private static int nearest(JsonObject role, String code) {
        JsonObject perms = role.getAsJsonObject("perms");
        for (String c = code; !c.isEmpty(); c = c.substring(0, c.lastIndexOf('/'))) {
            if (perms.has(c)) {
                return Json.toInt(perms.get(c).getAsString(), 0);
            }
        }
        return 0;
    }

    /** A user's level on code from the roles (the owner holds all). */
    private int grantedLevel(JsonObject user, String code) {
        if ("1".equals(Json.str(user, "type"))) {
            return 2;
        }
        int level = 0;
        for (JsonElement g : user.getAsJsonArray("groupIds")) {
            JsonObject role = state.find("roles", "id", g.getAsString());
            if (role != null) {
                level = Math.max(level, nearest(role, code));
            }
        }
        return level;
    }

    /** A user's level on code, counting what is granted on the functions below it. */
    private int userLevel(JsonObject user, String code) {
        int level = grantedLevel(user, code);
        for (JsonElement e : state.list("functions")) {
            String c = Json.str(e.getAsJsonObject(), "code");
            if (c.startsWith(code + "/")) {
                level = Math.max(level, grantedLevel(user, c));
            }
        }
        return level;
    }

    /** A refusal when the request's menuCode needs more than the user holds (menuType "1" look, "2" manage). */
    private JsonObject denied(JsonObject me, Received r) {
        String menuCode = r.field("menuCode");
        if (menuCode.isEmpty() || menuCode.equals("/")) {
            return null;
        }
        int need = Json.toInt(r.field("menuType"), 1);
        return userLevel(me, menuCode) >= need ? null : Json.fail("1", "没有权限");
    }
}
