// Part of the stand-in backend (see Server.java): in-class tests, online exams and results.
package server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * In-class tests (随堂测试), online exams (在线考试) and results (成绩查询), from data/exams.json.
 * Results are the graded exams and those that ended undone.
 */
class Exams {
    static class Seed {
        List<HallCourse> hallCourses;
        List<HallTest> hallTests;
        List<HallScore> hallScores;
        List<Exam> exams;
        List<Record> examRecords;
    }

    static class HallCourse {
        String courseCode;
        String courseName;
        List<HallQuestion> questions;
    }

    static class HallQuestion {
        String qusetionStr;
        String optionsA;
        String optionsB;
        String optionsC;
        String optionsD;
        String questionType;
        String anwser;
        int point;
    }

    static class HallTest {
        String id;
        String testName;
        String testTime;
        List<String> users;
        List<String> courses;
    }

    static class HallScore {
        String userId;
        String courseCode;
        int score;
    }

    static class Exam {
        String examId;
        String examName;
        String examStartDate;
        String examEndDate;
        int examDuration;
        int examPassScore;
        List<String> users;
        List<Question> questions;
    }

    static class Question {
        String qId;
        String queType;
        String queContent;
        String queOptions;
        String key;
        int score;
    }

    /** A user's state in one exam: the attempt in progress (examAId) and the last result. */
    static class Record {
        String userId;
        String examId;
        String examAId;
        String isComplete = "0";
        String isPass = "0";
        int totalScore;
        String endTime;
        int usedSeconds;
        Map<String, String> answers = new LinkedHashMap<>();
        boolean done;
    }

    static Seed seed;
    static int attempts;

    static void register() throws Exception {
        seed = Db.read("exams.json", Seed.class);
        for (Record r : seed.examRecords) {
            r.examAId = "A" + ++attempts;
            r.done = "1".equals(r.isComplete);
        }
        Server.get("hallTest", req -> {
            List<Object> list = new ArrayList<>();
            for (HallTest test : seed.hallTests) {
                if (!test.users.contains(req.user.userId)) continue;
                boolean finished = true;
                for (String code : test.courses) finished &= score(req.user, code) != null;
                list.add(map("id", test.id, "testName", test.testName, "testTime", test.testTime, "isFinished", finished ? "1" : "0"));
            }
            return Server.ok(list);
        });
        Server.get("hallTest/detail", req -> {
            for (HallTest test : seed.hallTests) {
                if (!test.id.equals(req.q("id")) || !test.users.contains(req.user.userId)) continue;
                List<Object> list = new ArrayList<>();
                for (String code : test.courses) {
                    HallScore s = score(req.user, code);
                    list.add(map("courseCode", code, "courseName", course(code).courseName,
                            "testScore", s == null ? 0 : s.score, "isFinished", s == null ? "0" : "1"));
                }
                return Server.ok(list);
            }
            return Server.fail("测试不存在");
        });
        Server.get("hallTest/questions", req -> {
            HallCourse course = userCourse(req.user, req.q("courseCode"));
            return course == null ? Server.fail("课程不存在") : Server.ok(course.questions);
        });
        Server.post("hallTest", req -> {
            HallCourse course = userCourse(req.user, req.b("courseCode"));
            if (course == null) return Server.fail("课程不存在");
            int total = 0;
            for (HallQuestion q : course.questions) total += q.point;
            int fraction;
            try {
                fraction = Integer.parseInt(req.b("fraction"));
            } catch (NumberFormatException e) {
                fraction = -1;
            }
            if (fraction < 0 || fraction > total) return Server.fail("分数不正确");
            HallScore s = score(req.user, course.courseCode);
            if (s == null) {
                s = new HallScore();
                s.userId = req.user.userId;
                s.courseCode = course.courseCode;
                seed.hallScores.add(s);
            }
            s.score = fraction;
            return Server.ok(null);
        });
        Server.get("onlineTest", req -> {
            List<Object> list = new ArrayList<>();
            for (Exam e : seed.exams) {
                if (!e.users.contains(req.user.userId)) continue;
                Record r = record(req.user, e);
                list.add(map("examId", e.examId, "examName", e.examName, "examStartDate", e.examStartDate,
                        "examEndDate", e.examEndDate, "examDuration", e.examDuration + "", "isComplete", r.isComplete,
                        "isPass", r.isPass, "totalScore", r.totalScore, "examPassScore", e.examPassScore));
            }
            return Server.ok(list);
        });
        Server.get("onlineTest/paper", req -> {
            Exam e = exam(req.q("examId"));
            if (e == null || !e.users.contains(req.user.userId)) return Server.fail("考试不存在");
            String today = Db.now().substring(0, 10);
            if (today.compareTo(e.examStartDate) < 0 || today.compareTo(e.examEndDate) > 0) return Server.fail("不在考试有效期内");
            Record r = record(req.user, e);
            if ("1".equals(r.isPass)) return Server.fail("考试已通过");
            if (r.done) {
                r.examAId = "A" + ++attempts;
                r.answers.clear();
                r.usedSeconds = 0;
                r.done = false;
            }
            List<Object> subjects = new ArrayList<>();
            for (Question q : e.questions) {
                subjects.add(map("qId", q.qId, "queType", q.queType, "queContent", q.queContent, "queOptions", q.queOptions));
            }
            List<Object> subjected = new ArrayList<>();
            for (Map.Entry<String, String> a : r.answers.entrySet()) subjected.add(map("qId", a.getKey(), "answer", a.getValue()));
            return Server.ok(map("subjectList", subjects, "subjectedList", subjected, "count", subjects.size(),
                    "examUsedTime", r.usedSeconds / 60 + "", "examDuration", e.examDuration + "", "examAId", r.examAId));
        });
        Server.post("onlineTest", req -> {
            Record r = null;
            for (Record x : seed.examRecords) if (x.userId.equals(req.user.userId) && x.examAId.equals(req.b("examAId"))) r = x;
            if (r == null) return Server.fail("考试不存在");
            if (r.done) return Server.fail("试卷已提交");
            Exam e = exam(r.examId);
            String type = req.b("saveType");
            int used;
            try {
                used = Integer.parseInt(req.b("examUsedTime"));
            } catch (NumberFormatException ex) {
                used = -1;
            }
            if (!type.equals("0") && !type.equals("1")) return Server.fail("操作类型不正确");
            if (used < 0) return Server.fail("用时不正确");
            if (type.equals("0") && used >= e.examDuration * 60) return Server.fail("考试时间已到，请提交");
            Map<String, String> answers = new LinkedHashMap<>();
            if (req.body != null && req.body.has("subjectedList")) {
                for (JsonElement el : req.body.getAsJsonArray("subjectedList")) {
                    String qId = el.getAsJsonObject().get("qId").getAsString();
                    JsonElement answer = el.getAsJsonObject().get("answer");
                    if (question(e, qId) == null) return Server.fail("题目不存在");
                    if (answer != null && !answer.getAsString().isEmpty()) answers.put(qId, answer.getAsString());
                }
            }
            r.answers = answers;
            r.usedSeconds = used;
            if (type.equals("1")) {
                int total = 0;
                for (Question q : e.questions) if (letters(q.key).equals(letters(answers.get(q.qId)))) total += q.score;
                r.totalScore = total;
                r.isComplete = "1";
                r.isPass = total >= e.examPassScore ? "1" : "0";
                r.endTime = Db.now().substring(0, 10);
                r.done = true;
            }
            return Server.ok(null);
        });
        Server.get("resultQuery", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Exam e : seed.exams) {
                if (!e.users.contains(req.user.userId)) continue;
                Record r = record(req.user, e);
                if (!"1".equals(r.isComplete) && Db.now().substring(0, 10).compareTo(e.examEndDate) <= 0) continue;
                list.add(map("examName", e.examName, "isPass", r.isPass, "isComplete", r.isComplete,
                        "totalScore", r.totalScore, "endTime", r.endTime == null ? e.examEndDate : r.endTime));
            }
            Collections.sort(list, (a, b) -> ((String) b.get("endTime")).compareTo((String) a.get("endTime")));
            return Server.ok(list);
        });
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static HallScore score(Db.User user, String code) {
        for (HallScore s : seed.hallScores) if (s.userId.equals(user.userId) && s.courseCode.equals(code)) return s;
        return null;
    }

    static HallCourse course(String code) {
        for (HallCourse c : seed.hallCourses) if (c.courseCode.equals(code)) return c;
        return null;
    }

    /** The course when one of the user's in-class tests has it. */
    static HallCourse userCourse(Db.User user, String code) {
        for (HallTest test : seed.hallTests) if (test.users.contains(user.userId) && test.courses.contains(code)) return course(code);
        return null;
    }

    static Exam exam(String id) {
        for (Exam e : seed.exams) if (e.examId.equals(id)) return e;
        return null;
    }

    static Question question(Exam e, String qId) {
        for (Question q : e.questions) if (q.qId.equals(qId)) return q;
        return null;
    }

    static Record record(Db.User user, Exam e) {
        for (Record r : seed.examRecords) if (r.userId.equals(user.userId) && r.examId.equals(e.examId)) return r;
        Record r = new Record();
        r.userId = user.userId;
        r.examId = e.examId;
        r.examAId = "A" + ++attempts;
        seed.examRecords.add(r);
        return r;
    }

    /** The letters of an answer or key joined by ¡, order ignored. */
    static TreeSet<String> letters(String answer) {
        return new TreeSet<>(answer == null || answer.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(answer.split("¡")));
    }
}
