// Part of the stand-in backend (see Server.java): the me tab (profile, points mall, approvals, organisation, ranking, questionnaires, messages, settings).
package server;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The 个人 tab: settings, uploads, points mall, red packets, approvals, organisation, ranking, questionnaires, messages. */
class Me {
    static class Seed {
        List<Gift> gifts;
        Map<String, List<Db.PointLog>> points;
        Map<String, List<Db.Bonus>> bonuses;
        /** Approval items by type "1".."3"; approveStatus is null while pending. */
        Map<String, List<Approval>> approvals;
        List<Unit> units;
        List<Staff> staff;
        Map<String, List<Questionnaire>> questionnaires;
        List<Message> messages;
    }

    static class Gift {
        int id;
        String giftName;
        int point;
        String detail;
        String firstImg;
    }

    static class Approval {
        int id;
        String regionName, simpleName, auditType, submitDate, userName, approveStatus, auditRemark;
    }

    static class Unit {
        int currentId;
        String name;
        int category;
        int upperId;
    }

    static class Staff {
        String name, position, mobilePhone;
        int unitId;
    }

    static class Questionnaire {
        String questionnaireName, subTime, status, jumpUrl;
        int feedbackQuantity;
    }

    static class Message {
        String userId, title, content, createTime;
    }

    static Seed seed;
    /** Rank-list portraits by userId; without one the head picture is used. */
    static Map<String, String> rankPortraits = new HashMap<>();
    /** Gift exchanges as posted, with the user and the time. */
    static List<JsonObject> orders = new ArrayList<>();

    static void register() throws Exception {
        seed = Db.read("me.json", Seed.class);
        for (Db.User user : Db.users) {
            if (seed.points.containsKey(user.userId)) user.points.addAll(seed.points.get(user.userId));
            if (!seed.bonuses.containsKey(user.userId)) continue;
            for (Db.Bonus bonus : seed.bonuses.get(user.userId)) {
                user.bonuses.add(bonus);
                if (bonus.redBagType == 1) user.cash += Double.parseDouble(bonus.amount);
            }
        }
        for (Gift gift : seed.gifts) gift.firstImg = Server.BASE + "files/" + gift.firstImg;
        for (List<Questionnaire> list : seed.questionnaires.values()) {
            for (Questionnaire q : list) q.jumpUrl = Server.BASE + "files/" + q.jumpUrl;
        }

        Server.post("setup/password", req -> {
            if (req.b("password").isEmpty()) return Server.fail("密码不能为空");
            req.user.password = md5(req.b("password"));
            return Server.ok(null);
        });
        Server.post("setup/member", req -> {
            if (req.b("mobilePhone").isEmpty() || req.b("address").isEmpty()) return Server.fail("电话或地址不能为空");
            req.user.mobilePhone = req.b("mobilePhone");
            req.user.address = req.b("address");
            return Server.ok(null);
        });
        Server.post("upload/head", req -> {
            if (req.file == null) return Server.fail("请选择图片");
            req.user.headPic = Server.store(req);
            return Server.ok(req.user.headPic);
        });
        Server.post("upload/rankHead", req -> {
            if (req.file == null) return Server.fail("请选择图片");
            rankPortraits.put(req.user.userId, Server.store(req));
            Map<String, Object> result = Server.ok(rankPortraits.get(req.user.userId));
            result.put("codeMsg", "排行榜头像更换成功");
            return result;
        });

        Server.get("integral", req -> Server.ok(map("effectivePoint", req.user.integral, "gift", seed.gifts)));
        Server.post("integral", req -> {
            if (req.b("person").isEmpty() || req.b("phone").isEmpty() || req.b("address").isEmpty()) {
                return Server.fail("收货人、手机号和地址不能为空");
            }
            for (Gift gift : seed.gifts) {
                if (!String.valueOf(gift.id).equals(req.b("id"))) continue;
                if (!req.user.addPoints(-gift.point, 2)) return Server.fail("积分不足，无法兑换");
                req.body.addProperty("userId", req.user.userId);
                req.body.addProperty("createTime", Db.now());
                orders.add(req.body);
                return Server.ok(null);
            }
            return Server.fail("商品不存在");
        });
        Server.get("integral/detail", req -> Server.ok(reversed(req.user.points)));
        Server.get("bonuses/mine", req -> Server.ok(map("cash", String.format(Locale.US, "%.2f", req.user.cash),
                "items", reversed(req.user.bonuses))));

        Server.get("administrative", req -> {
            if (req.user.roleId != 1 && req.user.roleId != 2) return Server.fail("您没有审批权限");
            List<Approval> list = seed.approvals.get(req.q("type"));
            if (list == null) return Server.fail("没有该审批类型");
            boolean approved = "true".equals(req.q("approved"));
            List<Approval> items = new ArrayList<>();
            for (Approval a : list) if (approved == (a.approveStatus != null)) items.add(a);
            return Server.ok(map("items", items));
        });
        Server.post("administrative", req -> {
            if (req.user.roleId != 1 && req.user.roleId != 2) return Server.fail("您没有审批权限");
            List<Approval> list = seed.approvals.get(req.b("approvalType"));
            for (Approval a : list == null ? Collections.<Approval>emptyList() : list) {
                if (!String.valueOf(a.id).equals(req.b("id"))) continue;
                if (a.approveStatus != null) return Server.fail("该事项已审批");
                a.approveStatus = "true".equals(req.b("isPass")) ? "通过" : "不通过";
                a.auditRemark = req.b("auditRemark");
                return Server.ok(null);
            }
            return Server.fail("审批事项不存在");
        });

        Server.get("organization", req -> {
            List<Object> list = new ArrayList<>();
            for (Unit u : seed.units) {
                if (u.category == req.qInt("category", -1) && u.upperId == req.qInt("upperId", -1)) {
                    list.add(map("currentId", u.currentId, "name", u.name, "count", count(u.currentId)));
                }
            }
            return Server.ok(list);
        });
        Server.get("organization/employee", req -> Server.ok(staff(req.qInt("currentId", -1))));

        Server.get("ranking", req -> Server.ok(map("dealerRanking", ranking(req.user, 0),
                "regionRanking", ranking(req.user, 1), "totalRanking", ranking(req.user, 2))));
        Server.get("questionnaire", req -> Server.ok(seed.questionnaires));
        Server.get("message", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Message m : seed.messages) {
                if (m.userId.isEmpty() || m.userId.equals(req.user.userId)) {
                    list.add(map("title", m.title, "content", m.content, "createTime", m.createTime));
                }
            }
            list.sort((a, b) -> ((String) b.get("createTime")).compareTo((String) a.get("createTime")));
            return Server.ok(list);
        });
    }

    /** Staff of a unit and of all units below it. */
    static int count(int unitId) {
        int n = staff(unitId).size();
        for (Unit u : seed.units) if (u.upperId == unitId) n += count(u.currentId);
        return n;
    }

    static List<Object> staff(int unitId) {
        List<Object> list = new ArrayList<>();
        for (Db.User u : Db.users) {
            if (u.unitId == unitId) list.add(map("name", u.name, "position", u.position, "mobilePhone", u.mobilePhone));
        }
        for (Staff s : seed.staff) {
            if (s.unitId == unitId) list.add(map("name", s.name, "position", s.position, "mobilePhone", s.mobilePhone));
        }
        return list;
    }

    /** Users by points among the user's dealer (0), region (1) or everyone (2); equal points share a place. */
    static Map<String, Object> ranking(Db.User self, int scope) {
        List<Db.User> users = new ArrayList<>();
        for (Db.User u : Db.users) {
            if (scope == 2 || (scope == 0 ? u.dealer.equals(self.dealer) : u.region.equals(self.region))) users.add(u);
        }
        users.sort((a, b) -> b.integral - a.integral);
        List<Object> list = new ArrayList<>();
        int selfRanking = 0;
        for (Db.User u : users) {
            int ranking = 1;
            for (Db.User o : users) if (o.integral > u.integral) ranking++;
            if (u == self) selfRanking = ranking;
            list.add(map("name", u.name, "listPortrait", rankPortraits.getOrDefault(u.userId, u.headPic),
                    "headPic", u.headPic, "integral", u.integral, "ranking", ranking));
        }
        return map("selfRanking", selfRanking, "rankingList", list);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
