// Part of the stand-in backend (see Server.java): questions, answers, replies, best answers and rewards.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 爱问: questions, their answers (type 1) and the replies to answers (type 2), newest first. */
class QA {
    static class Question {
        String id, userId, title, content, createTime;
        int zan, rewardpoints, bestReply;
    }

    static class Comment {
        int id, type;
        String pid, userId, comment, commentTime;
    }

    static class Seed {
        List<Question> questions;
        List<Comment> comments;
    }

    static List<Question> questions;
    static List<Comment> comments;

    static void register() throws Exception {
        Seed seed = Db.read("qa.json", Seed.class);
        questions = seed.questions;
        comments = seed.comments;
        Server.get("question", req -> {
            List<Object> list = new ArrayList<>();
            for (Question q : questions) if (req.qInt("option", 1) == 1 || q.rewardpoints > 0) list.add(item(q));
            return page(list, req);
        });
        Server.get("question/mine", req -> {
            List<Object> list = new ArrayList<>();
            for (Question q : questions) if (q.userId.equals(req.user.userId)) list.add(item(q));
            return page(list, req);
        });
        Server.get("question/detail", req -> {
            Question q = question(req.q("id"));
            if (q == null) return Server.fail("问题不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", q.id);
            data.put("title", q.title);
            data.put("content", q.content);
            data.put("optimun", q.bestReply != 0);
            return Server.ok(data);
        });
        Server.get("question/comment", req -> page(items(1, req.q("id")), req));
        Server.get("question/commentSec", req -> page(items(2, req.q("id")), req));
        Server.get("question/myReply", req -> {
            List<Object> list = new ArrayList<>();
            for (Comment c : comments) {
                if (c.type != 1 || !c.userId.equals(req.user.userId)) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", "" + c.id);
                item.put("title", question(c.pid).title);
                item.put("comment", c.comment);
                list.add(item);
            }
            return page(list, req);
        });
        Server.post("question/comment", req -> {
            int type = "2".equals(req.b("type")) ? 2 : 1;
            if (req.b("content").trim().isEmpty()) return Server.fail("评论内容不能为空");
            if (type == 1 ? question(req.b("id")) == null : answer(req.b("id")) == null) {
                return Server.fail(type == 1 ? "问题不存在" : "评论不存在");
            }
            Comment c = new Comment();
            c.id = 1;
            for (Comment o : comments) c.id = Math.max(c.id, o.id + 1);
            c.type = type;
            c.pid = req.b("id");
            c.userId = req.user.userId;
            c.comment = req.b("content").trim();
            c.commentTime = Db.now();
            comments.add(0, c);
            return Server.ok(null);
        });
        Server.post("question/bestReply", req -> {
            Question q = question(req.b("qId"));
            Comment a = answer(req.b("rId"));
            if (q == null || a == null || !a.pid.equals(q.id)) return Server.fail("答案不存在");
            if (!q.userId.equals(req.user.userId)) return Server.fail("只有提问者才能选择最佳答案");
            if (q.bestReply != 0) return Server.fail("该问题已选出最佳答案");
            q.bestReply = a.id;
            if (q.rewardpoints > 0) Db.byId(a.userId).addPoints(q.rewardpoints, 3);
            return Server.ok(null);
        });
        Server.post("question", req -> {
            if (req.b("Title").trim().isEmpty() || req.b("Content").trim().isEmpty()) return Server.fail("提问不能为空");
            Question q = new Question();
            q.rewardpoints = req.body.get("Rewardpoints").getAsInt();
            if (q.rewardpoints > 0 && !req.user.addPoints(-q.rewardpoints, 3)) {
                return Server.fail("积分不足，您当前只有" + req.user.integral + "积分");
            }
            int id = 0;
            for (Question o : questions) id = Math.max(id, Integer.parseInt(o.id));
            q.id = "" + (id + 1);
            q.userId = req.user.userId;
            q.title = req.b("Title").trim();
            q.content = req.b("Content").trim();
            q.createTime = Db.now();
            questions.add(0, q);
            return Server.ok(null);
        });
    }

    static Question question(String id) {
        for (Question q : questions) if (q.id.equals(id)) return q;
        return null;
    }

    static Comment answer(String id) {
        for (Comment c : comments) if (c.type == 1 && ("" + c.id).equals(id)) return c;
        return null;
    }

    static int count(int type, String pid) {
        int n = 0;
        for (Comment c : comments) if (c.type == type && c.pid.equals(pid)) n++;
        return n;
    }

    static Map<String, Object> item(Question q) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", q.id);
        item.put("title", q.title);
        item.put("content", q.content);
        item.put("zan", q.zan);
        item.put("commentCount", count(1, q.id));
        item.put("createTime", q.createTime);
        item.put("rewardpoints", q.rewardpoints);
        item.put("optimum", q.bestReply != 0);
        return item;
    }

    /** The answers of a question (type 1) or the replies of an answer (type 2). */
    static List<Object> items(int type, String pid) {
        List<Object> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.type != type || !c.pid.equals(pid)) continue;
            Db.User u = Db.byId(c.userId);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", c.id);
            item.put("name", u.name);
            item.put("comment", c.comment);
            item.put("commentCount", count(2, "" + c.id));
            item.put("commentTime", c.commentTime);
            item.put("headPortrait", u.headPic);
            list.add(item);
        }
        return list;
    }

    /** One page of the list; totalCount is the number of pages, as the screens compare it. */
    static Map<String, Object> page(List<Object> all, Server.Req req) {
        int size = req.qInt("pageSize", 10);
        int from = Math.min(all.size(), Math.max(0, req.qInt("pageIndex", 1) - 1) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("items", all.subList(from, Math.min(all.size(), from + size)));
        data.put("totalCount", (all.size() + size - 1) / size);
        return Server.ok(data);
    }
}
