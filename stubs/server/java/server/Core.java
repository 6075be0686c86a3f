// Part of the stand-in backend (see Server.java): sign-in, account types and carousels.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Sign-in, account types and the carousels. */
class Core {
    static class Seed {
        List<String> accountTypes;
        Map<String, List<String>> carousels;
    }

    static void register() throws Exception {
        final Seed seed = Db.read("core.json", Seed.class);
        Server.route("GET", "account/types", false, req -> {
            List<Object> list = new ArrayList<>();
            for (String text : seed.accountTypes) list.add(java.util.Collections.singletonMap("text", text));
            return Server.ok(list);
        });
        Server.route("POST", "login", false, req -> {
            for (Db.User user : Db.users) {
                if (user.userName.equals(req.b("userName")) && user.password.equalsIgnoreCase(req.b("password"))) {
                    Db.newToken(user);
                    return Server.ok(profile(user));
                }
            }
            return Server.fail("用户名或密码错误");
        });
        Server.get("carousel", req -> {
            List<String> images = seed.carousels.get(req.q("type"));
            if (images == null) return Server.fail("没有该类型的轮播图");
            List<Object> list = new ArrayList<>();
            for (String image : images) list.add(java.util.Collections.singletonMap("url", Server.BASE + "files/" + image));
            return Server.ok(list);
        });
    }

    /** The signed-in user's data, as LoginBean.Data reads it. */
    static Map<String, Object> profile(Db.User user) {
        Map<String, Object> data = new java.util.LinkedHashMap<>();
        data.put("token", user.token);
        data.put("userId", user.userId);
        data.put("name", user.name);
        data.put("roleId", user.roleId);
        data.put("position", user.position);
        data.put("integral", user.integral);
        data.put("address", user.address);
        data.put("mobilePhone", user.mobilePhone);
        data.put("headPic", user.headPic);
        return data;
    }
}
