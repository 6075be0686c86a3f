// Part of the stand-in backend (see Server.java): learning tasks, progress, red packets, evaluations, notes and records.
package server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** 学习: tasks and their progress, red packets, evaluations, notes and learning records (data/learning.json). */
class Learning {
    static class Seed {
        List<Category> categories;
        List<Teacher> teachers;
        List<Course> courses;
        List<Record> elected;
        List<Record> records;
        List<Evaluation> evaluations;
        List<Note> notes;
        List<Map<String, String>> files;
    }

    static class Category {
        String id, name;
    }

    static class Teacher {
        int id;
        String name, birthday;
    }

    /** A course; it is a required task of the users in must, and electable by the others. */
    static class Course {
        String code, planCode, name, cateId;
        int teacherId, length, publishDays, days, showRate;
        boolean pdf;
        List<String> must;
        Prize bonus;
    }

    static class Prize {
        int redBagType;
        String amount, message;
    }

    /** A learning record (or, in elected, the day a course was chosen). */
    static class Record {
        String userId, code;
        int daysAgo, progressLength, time;
        transient LocalDate date;
    }

    static class Evaluation {
        String userId, type, id, evaluate, createTime;
        int star, daysAgo;
    }

    static class Note {
        String id, userId, code, record, image, imageUrl, createTime, clock;
        int daysAgo;
    }

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static Seed seed;
    /** userId/code of an elected course → the day it was chosen. */
    static final Map<String, LocalDate> elected = new HashMap<>();
    /** userId/code → the furthest page or second reached. */
    static final Map<String, Integer> progress = new HashMap<>();
    static int noteSeq;

    static void register() throws Exception {
        seed = Db.read("learning.json", Seed.class);
        LocalDate today = LocalDate.now();
        for (Record r : seed.elected) elected.put(r.userId + "/" + r.code, today.minusDays(r.daysAgo));
        for (Record r : seed.records) {
            r.date = today.minusDays(r.daysAgo);
            progress.merge(r.userId + "/" + r.code, r.progressLength, Math::max);
        }
        for (Evaluation e : seed.evaluations) e.createTime = today.minusDays(e.daysAgo) + " 10:00:00";
        for (Note n : seed.notes) {
            n.id = "" + ++noteSeq;
            n.imageUrl = Server.BASE + "files/" + n.image;
            n.createTime = today.minusDays(n.daysAgo) + " " + n.clock;
        }

        Server.get("learningTask", req -> {
            List<Object> must = new ArrayList<>(), need = new ArrayList<>(), mustDone = new ArrayList<>(), needDone = new ArrayList<>();
            for (Course c : seed.courses) {
                if (start(req.user, c) == null) continue;
                boolean done = progress(req.user, c) >= c.length;
                if (c.must.contains(req.user.userId)) (done ? mustDone : must).add(item(req.user, c));
                else (done ? needDone : need).add(item(req.user, c));
            }
            must.addAll(mustDone);
            need.addAll(needDone);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("must", must);
            data.put("need", need);
            return Server.ok(data);
        });
        Server.get("learningTask/detail", req -> {
            Course c = task(req.user, req.q("id"));
            if (c == null) return Server.fail("没有该学习任务");
            LocalDate start = start(req.user, c);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", c.code);
            data.put("courseName", c.name);
            data.put("startTime", start.toString());
            data.put("endTime", start.plusDays(c.days).toString());
            data.put("progressPercent", percent(req.user, c) + "%");
            data.put("progressLength", progress(req.user, c));
            data.put("courseFileLength", c.length);
            data.put("courseFilePath", file(c));
            data.put("courseCode", c.code);
            data.put("imageUrl", Server.BASE + "files/learning_course.png");
            return Server.ok(data);
        });
        Server.post("learningTask/progress", req -> {
            Course c = task(req.user, req.b("courseCode"));
            int length, time;
            try {
                length = Integer.parseInt(req.b("progressLength"));
                time = Integer.parseInt(req.b("pageResidenceTime"));
            } catch (NumberFormatException e) {
                return progressResult(false, "进度数据无效");
            }
            if (c == null) return progressResult(false, "没有该学习任务");
            if (length < 0 || length > c.length) return progressResult(false, "进度超出课件长度");
            if (time < 0) return progressResult(false, "学习时长无效");
            Record r = new Record();
            r.userId = req.user.userId;
            r.code = c.code;
            r.progressLength = length;
            r.time = time;
            r.date = LocalDate.now();
            seed.records.add(r);
            progress.merge(r.userId + "/" + r.code, length, Math::max);
            return progressResult(true, "进度已保存");
        });
        Server.get("config", req -> {
            Course c = task(req.user, req.q("id"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("hasConfig", c != null && c.showRate > 0);
            data.put("showRate", c == null ? 0 : c.showRate);
            return Server.ok(data);
        });
        Server.get("bonuses", req -> {
            Course c = task(req.user, req.q("id"));
            if (c == null || c.bonus == null) {
                Map<String, Object> map = Server.fail("该课程没有红包");
                map.put("error", "该课程没有红包");
                return map;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (Db.Bonus drawn : req.user.bonuses) {
                if (!c.name.equals(drawn.courseName)) continue;
                data.put("redBagType", 2);
                data.put("message", "已领取过该红包");
                return Server.ok(data);
            }
            Db.Bonus b = new Db.Bonus();
            b.redBagType = c.bonus.redBagType;
            b.amount = c.bonus.amount == null ? "0" : c.bonus.amount;
            b.courseName = c.name;
            b.createTime = Db.now();
            if (b.redBagType == 0) req.user.addPoints(Integer.parseInt(b.amount), 3);
            if (b.redBagType == 1) req.user.cash += Double.parseDouble(b.amount);
            req.user.bonuses.add(b);
            data.put("redBagType", b.redBagType);
            data.put("amount", b.amount);
            data.put("message", c.bonus.message);
            return Server.ok(data);
        });

        Server.get("learningEvaluation", req -> {
            List<Object> courses = new ArrayList<>(), teachers = new ArrayList<>();
            Set<Integer> teacherIds = new HashSet<>();
            for (Course c : seed.courses) {
                if (start(req.user, c) == null) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("courseCode", c.code);
                m.put("courseName", c.name);
                m.put("topCateName", category(c.cateId).name);
                m.put("courseFileType", c.pdf ? 2 : 3);
                m.put("score", score("0", c.code));
                m.put("imageUrl", Server.BASE + "files/learning_course.png");
                courses.add(m);
                if (!teacherIds.add(c.teacherId)) continue;
                Teacher t = teacher(c.teacherId + "");
                int learnCount = 0;
                for (Record r : seed.records) {
                    if (r.userId.equals(req.user.userId) && course(r.code).teacherId == t.id) learnCount++;
                }
                m = new LinkedHashMap<>();
                m.put("teacherID", t.id);
                m.put("teacherName", t.name);
                m.put("score", score("1", t.id + ""));
                m.put("birthday", t.birthday);
                m.put("learnCount", learnCount);
                m.put("imageUrl", Server.BASE + "files/learning_teacher.png");
                teachers.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("courseComment", courses);
            data.put("teacherComment", teachers);
            return Server.ok(data);
        });
        Server.get("learningEvaluation/comments", req -> {
            if (course(req.q("courseCode")) == null) return Server.fail("课程不存在");
            List<Object> items = new ArrayList<>();
            for (Evaluation e : seed.evaluations) {
                if (!"0".equals(e.type) || !e.id.equals(req.q("courseCode"))) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userName", Db.byId(e.userId).name);
                m.put("star", e.star);
                m.put("evaluate", e.evaluate);
                items.add(m);
            }
            return Server.ok(Collections.singletonMap("items", items));
        });
        Server.post("learningEvaluation", req -> {
            if (req.b("Evaluate").trim().isEmpty()) return Server.fail("评价内容不能为空");
            int star;
            try {
                star = (int) Math.round(Double.parseDouble(req.b("Star")));
            } catch (NumberFormatException e) {
                star = 0;
            }
            if (star < 1 || star > 5) return Server.fail("请选择评分星级");
            String type = req.b("type"), id = req.b("id");
            if (!("0".equals(type) && course(id) != null || "1".equals(type) && teacher(id) != null)) {
                return Server.fail("评价对象不存在");
            }
            seed.evaluations.removeIf(e -> e.userId.equals(req.user.userId) && e.type.equals(type) && e.id.equals(id));
            Evaluation e = new Evaluation();
            e.userId = req.user.userId;
            e.type = type;
            e.id = id;
            e.star = star;
            e.evaluate = req.b("Evaluate").trim();
            e.createTime = Db.now();
            seed.evaluations.add(0, e);
            return Server.ok(null);
        });

        Server.post("upload/note", req -> {
            if (req.file == null) return Server.fail("请选择图片");
            return Server.ok(Server.store(req));
        });
        Server.post("learningNote", req -> {
            Course c = course(req.b("courseId"));
            if (c == null) return Server.fail("课程不存在");
            if (req.b("record").trim().isEmpty()) return Server.fail("笔记不能为空");
            Note n = new Note();
            n.id = "" + ++noteSeq;
            n.userId = req.user.userId;
            n.code = c.code;
            n.record = req.b("record").trim();
            n.imageUrl = req.b("imageUrl");
            n.createTime = Db.now();
            seed.notes.add(n);
            return Server.ok(null);
        });
        Server.get("learningNote", req -> {
            List<Note> notes = new ArrayList<>();
            for (Note n : seed.notes) if (n.userId.equals(req.user.userId)) notes.add(n);
            notes.sort((a, b) -> b.createTime.compareTo(a.createTime));
            List<Object> items = new ArrayList<>();
            for (Note n : notes) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", n.id);
                m.put("courseName", course(n.code).name);
                m.put("createTime", n.createTime);
                items.add(m);
            }
            return Server.ok(Collections.singletonMap("items", items));
        });
        Server.get("learningNote/detail", req -> {
            for (Note n : seed.notes) {
                if (!n.id.equals(req.q("id")) || !n.userId.equals(req.user.userId)) continue;
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("courseName", course(n.code).name);
                data.put("createTime", n.createTime);
                data.put("record", n.record);
                data.put("imageUrl", n.imageUrl);
                return Server.ok(data);
            }
            return Server.fail("笔记不存在");
        });

        Server.get("learningRecord", req -> {
            List<LocalDate[]> periods = periods(req.q("period"));
            if (periods.isEmpty()) return Server.fail("请选择时间段");
            List<Object> list = new ArrayList<>();
            for (LocalDate[] p : periods) {
                int video = 0, pdf = 0;
                for (Record r : records(req.user, p[0], p[1])) {
                    if (course(r.code).pdf) pdf++;
                    else video++;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("date", "3".equals(req.q("period")) ? p[0].getMonthValue() + "月" : p[0].format(DateTimeFormatter.ofPattern("MM-dd")));
                m.put("videoCount", video);
                m.put("pdfCount", pdf);
                list.add(m);
            }
            return Server.ok(list);
        });
        Server.get("learningRecord/detail", req -> {
            List<LocalDate[]> periods = periods(req.q("period"));
            if (periods.isEmpty()) return Server.fail("请选择时间段");
            List<Record> records = records(req.user, periods.get(0)[0], periods.get(periods.size() - 1)[1]);
            Collections.reverse(records);
            records.sort((a, b) -> b.date.compareTo(a.date));
            List<Object> items = new ArrayList<>();
            for (Record r : records) {
                Course c = course(r.code);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("courseName", c.name);
                m.put("description", r.date + (c.pdf ? " 读到第" + r.progressLength + "页" : " 看到第" + r.progressLength + "秒")
                        + "，学习" + r.time + "秒");
                items.add(m);
            }
            return Server.ok(Collections.singletonMap("items", items));
        });
    }

    static Course course(String code) {
        for (Course c : seed.courses) if (c.code.equals(code)) return c;
        return null;
    }

    static Category category(String id) {
        for (Category c : seed.categories) if (c.id.equals(id)) return c;
        return null;
    }

    static Teacher teacher(String id) {
        for (Teacher t : seed.teachers) if ((t.id + "").equals(id)) return t;
        return null;
    }

    /** The day the course became the user's task: published (required) or elected; null when it is none. */
    static LocalDate start(Db.User user, Course c) {
        if (c.must.contains(user.userId)) return LocalDate.now().minusDays(c.publishDays);
        return elected.get(user.userId + "/" + c.code);
    }

    static Course task(Db.User user, String code) {
        Course c = course(code);
        return c == null || start(user, c) == null ? null : c;
    }

    static int progress(Db.User user, Course c) {
        return progress.getOrDefault(user.userId + "/" + c.code, 0);
    }

    static int percent(Db.User user, Course c) {
        return Math.min(100, progress(user, c) * 100 / c.length);
    }

    /** Each course's own file URL; all of them serve learning_course.pdf or .mp4. */
    static String file(Course c) {
        return Server.BASE + "files/course/" + c.code + (c.pdf ? ".pdf" : ".mp4");
    }

    static Map<String, Object> item(Db.User user, Course c) {
        LocalDate start = start(user, c);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.code);
        m.put("courseName", c.name);
        m.put("publishTime", start.toString());
        m.put("disEndDays", Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), start.plusDays(c.days))) + "天");
        m.put("courseGroup", category(c.cateId).name);
        m.put("courseFileType", c.pdf ? "PDF" : "视频");
        m.put("courseFileExten", c.pdf ? "pdf" : "mp4");
        m.put("stateDes", progress(user, c) >= c.length ? "已完成" : "进行中");
        m.put("progress", percent(user, c) + "");
        return m;
    }

    static Map<String, Object> progressResult(boolean success, String message) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isSuccess", success);
        data.put("message", message);
        Map<String, Object> map = success ? Server.ok(data) : Server.fail(message);
        map.put("data", data);
        return map;
    }

    static double score(String type, String id) {
        int sum = 0, n = 0;
        for (Evaluation e : seed.evaluations) {
            if (e.type.equals(type) && e.id.equals(id)) {
                sum += e.star;
                n++;
            }
        }
        return n == 0 ? 0 : Math.round(sum * 10.0 / n) / 10.0;
    }

    /** Period "1" 7 days, "2" 4 weeks, "3" 12 months, oldest first, each as {first day, last day}. */
    static List<LocalDate[]> periods(String period) {
        LocalDate today = LocalDate.now();
        List<LocalDate[]> list = new ArrayList<>();
        for (int i = 6; i >= 0 && "1".equals(period); i--) list.add(new LocalDate[]{today.minusDays(i), today.minusDays(i)});
        for (int i = 3; i >= 0 && "2".equals(period); i--) list.add(new LocalDate[]{today.minusDays(7 * i + 6), today.minusDays(7 * i)});
        for (int i = 11; i >= 0 && "3".equals(period); i--) {
            LocalDate first = today.minusMonths(i).withDayOfMonth(1);
            list.add(new LocalDate[]{first, first.plusMonths(1).minusDays(1)});
        }
        return list;
    }

    static List<Record> records(Db.User user, LocalDate from, LocalDate to) {
        List<Record> list = new ArrayList<>();
        for (Record r : seed.records) {
            if (r.userId.equals(user.userId) && !r.date.isBefore(from) && !r.date.isAfter(to)) list.add(r);
        }
        return list;
    }
}
