// Part of the stand-in backend (see Server.java): course categories, electing courses and the file library.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 课程管理: course categories, electing courses (they become 选修 tasks), and the file library. */
class Courses {
    static void register() throws Exception {
        Server.get("courseManage", req -> {
            List<Object> list = new ArrayList<>();
            for (Learning.Category cate : Learning.seed.categories) {
                int learnCount = 0, totalCount = 0;
                for (Learning.Course c : Learning.seed.courses) {
                    if (!c.cateId.equals(cate.id)) continue;
                    totalCount++;
                    if (Learning.start(req.user, c) == null) learnCount++;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", cate.id);
                m.put("cateName", cate.name);
                m.put("learnCount", learnCount);
                m.put("totalCount", totalCount);
                list.add(m);
            }
            return Server.ok(list);
        });
        Server.post("courseManage", req -> {
            for (Learning.Course c : Learning.seed.courses) {
                if (!c.planCode.equals(req.b("planCode"))) continue;
                if (c.must.contains(req.user.userId)) return Server.fail("该课程是您的必修课程");
                if (Learning.start(req.user, c) != null) return Server.fail("您已选修该课程");
                Learning.elected.put(req.user.userId + "/" + c.code, LocalDate.now());
                return Server.ok(null);
            }
            return Server.fail("课程不存在");
        });
        Server.get("course", req -> {
            if (Learning.category(req.q("cateId")) == null) return Server.fail("课程分类不存在");
            List<Object> list = new ArrayList<>();
            for (Learning.Course c : Learning.seed.courses) {
                if (!c.cateId.equals(req.q("cateId")) || Learning.start(req.user, c) != null) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("courseName", c.name);
                m.put("courseFileType", c.pdf ? "2" : "3");
                m.put("courseFileLength", c.length);
                m.put("progressLength", Learning.progress(req.user, c));
                m.put("planCode", c.planCode);
                m.put("courseFilePath", Learning.file(c));
                m.put("imageUrl", Server.BASE + "files/learning_course.png");
                list.add(m);
            }
            return Server.ok(list);
        });
        Server.get("fileLibrary", req -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, String> f : Learning.seed.files) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("fileName", f.get("fileName"));
                m.put("fileUrl", Server.BASE + "files/" + f.get("file"));
                list.add(m);
            }
            return Server.ok(list);
        });
    }
}
