// QbankArea: the question bank's endpoints of the replacement backend (banks, chapters, questions,
// papers, submissions scored against the answer key, wrong and collected questions per user),
// computed from seed.json's questionBanks, qbankQuestions, papers, qbankCollects and qbankSubmissions.
package appserver;

import static appserver.AppServer.GSON;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

final class QbankArea implements AppServer.Area {

    static final class Section { int sectionId; String sectionName; }
    static final class Chapter { int chapterId; String chapterName; List<Section> sections; }
    static final class Subject { int examSubjectId; String examSubjectName; List<Chapter> chapters; }
    static final class Bank { int examDatabaseId; String databaseName, orgId; List<Subject> subjects; }
    static final class Score { int questionType, eachScore; }
    static final class Paper { int paperId, paperType, answerTime, examSubjectId; String paperName; List<Score> questions; List<Integer> questionIds; }
    static final class Detail { List<String> answerText; Boolean correct, hasAnswer; Integer questionId; }
    static final class Record {
        String uid, orgId, name;
        long submitDate;
        int usedTime, answerTime, type, errorQuestionNum, correctQuestionNum, score;
        Integer examPaperId;
        List<Detail> details;
    }
    static final class Seed {
        List<Bank> questionBanks;
        List<JsonObject> qbankQuestions;
        List<Paper> papers;
        Map<String, Set<Integer>> qbankCollects;
        List<Record> qbankSubmissions;
    }

    private static final String Q = "/examDatabase/question/student";
    private final AppServer server;
    private final Seed seed;
    private final Map<Integer, JsonObject> questions = new LinkedHashMap<>();
    private final Map<Integer, String> orgOfSubject = new HashMap<>();

    QbankArea(AppServer server, JsonObject root) {
        this.server = server;
        seed = GSON.fromJson(root, Seed.class);
        for (JsonObject q : seed.qbankQuestions) questions.put(q.get("questionId").getAsInt(), q);
        for (Bank b : seed.questionBanks) for (Subject s : b.subjects) orgOfSubject.put(s.examSubjectId, b.orgId);
    }

    @Override
    public Object answer(String method, String path, Map<String, String> p) {
        switch (path) {
            case "/examDatabase/student/list": AppServer.require("GET", method); return banks(p);
            case "/examDatabase/subject/student/list": AppServer.require("GET", method); return subject(num(p, "examSubjectId")).chapters;
            case Q + "/list": AppServer.require("GET", method); return questionList(p);
            case Q + "/simulated/list": AppServer.require("GET", method); return paperList(p);
            case Q + "/paper": AppServer.require("GET", method); return paperQuestions(num(p, "examPaperId"));
            case Q + "/details/batch": AppServer.require("GET", method); return batch(p);
            case "/examDatabase/paper/student/submit": AppServer.require("POST", method); return submit(p);
            case Q + "/record": AppServer.require("POST", method); return records(p);
            case "/examDatabase/student/question/total": AppServer.require("POST", method); return total(p);
            case Q + "/wrong": AppServer.require("GET", method); return wrong(server.requireUser(p).uid, p.get("orgId"));
            case Q + "/collect": return "GET".equals(method) ? collected(p) : collect(method, p);
            case Q + "/collect/status": AppServer.require("GET", method); return collectStatus(p);
            default: return AppServer.NOT_MINE;
        }
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (NumberFormatException e) {
            throw new AppServer.Refusal(AppServer.E_BAD_REQUEST, "参数错误");
        }
    }

    private List<Bank> banks(Map<String, String> p) {
        List<Bank> list = new ArrayList<>();
        for (Bank b : seed.questionBanks) if (b.orgId.equals(p.get("orgId"))) list.add(b);
        return list;
    }

    private Subject subject(int id) {
        for (Bank b : seed.questionBanks) for (Subject s : b.subjects) if (s.examSubjectId == id) return s;
        throw new AppServer.Refusal(AppServer.E_BAD_REQUEST, "科目不存在");
    }

    /** A section's questions, or with no sectionId (quick exercise) all of the subject's. */
    private List<JsonObject> questionList(Map<String, String> p) {
        int subjectId = subject(num(p, "examSubjectId")).examSubjectId;
        Integer sectionId = p.containsKey("sectionId") ? num(p, "sectionId") : null;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : questions.values()) {
            if (q.get("examSubjectId").getAsInt() == subjectId
                    && (sectionId == null || q.get("sectionId").getAsInt() == sectionId)) list.add(q);
        }
        return list;
    }

    private Paper paper(int id) {
        for (Paper paper : seed.papers) if (paper.paperId == id) return paper;
        throw new AppServer.Refusal(AppServer.E_BAD_REQUEST, "试卷不存在");
    }

    private static int scoreOf(Paper paper, int questionType) {
        for (Score s : paper.questions) if (s.questionType == questionType) return s.eachScore;
        return 0;
    }

    /** The subject's papers, with the user's last score and time on each. */
    private List<Map<String, Object>> paperList(Map<String, String> p) {
        String uid = server.requireUser(p).uid;
        int subjectId = num(p, "examSubjectId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Paper paper : seed.papers) {
            if (paper.examSubjectId != subjectId) continue;
            Record last = null;
            for (Record r : seed.qbankSubmissions) {
                if (r.uid.equals(uid) && Integer.valueOf(paper.paperId).equals(r.examPaperId)) last = r;
            }
            int total = 0;
            for (int id : paper.questionIds) total += scoreOf(paper, questions.get(id).get("questionType").getAsInt());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("paperId", paper.paperId);
            m.put("paperName", paper.paperName);
            m.put("paperType", paper.paperType);
            m.put("answerTime", paper.answerTime);
            m.put("questionCount", paper.questionIds.size());
            m.put("totalScore", total);
            m.put("myAnswerStatus", last == null ? 0 : 1);
            m.put("myAnswerTime", last == null ? null : last.usedTime);
            m.put("myScore", last == null ? null : last.score);
            m.put("questions", paper.questions);
            list.add(m);
        }
        return list;
    }

    private List<JsonObject> paperQuestions(int paperId) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : paper(paperId).questionIds) list.add(questions.get(id));
        return list;
    }

    /** questionIds repeated in the query (joined by the server's query parser); unknown ids are skipped. */
    private List<JsonObject> batch(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        String ids = p.get("questionIds");
        if (ids == null || ids.isEmpty()) throw new AppServer.Refusal(AppServer.E_BAD_REQUEST, "参数错误");
        for (String id : ids.split(",")) {
            JsonObject q = questions.get(Integer.valueOf(id));
            if (q != null) list.add(q);
        }
        return list;
    }

    /** The answer key's verdict: the given answers, joined by ",", equal the key exactly. */
    private static boolean right(JsonObject q, List<String> answer) {
        String expected = "";
        switch (q.get("questionType").getAsInt()) {
            case 1: case 5: case 6: expected = join(q.getAsJsonObject("choice").get("correctOptionIds")); break;
            case 2: expected = q.getAsJsonObject("qa").get("answer").getAsString(); break;
            case 3: expected = join(q.getAsJsonObject("fillInBlank").get("answers")); break;
            case 4:
                for (JsonElement o : q.getAsJsonArray("judgment")) {
                    if (o.getAsJsonObject().get("isRes").getAsBoolean()) expected = o.getAsJsonObject().get("questionContent").getAsString();
                }
                break;
            default:
        }
        String given = answer == null || answer.contains(null) ? "" : String.join(",", answer);
        return !given.isEmpty() && given.equals(expected);
    }

    private static String join(JsonElement list) {
        List<String> parts = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) parts.add(e.getAsString());
        return String.join(",", parts);
    }

    /** Keeps the submission with each answer checked against the key; a paper is scored by its own eachScore. */
    private Object submit(Map<String, String> p) {
        Record r = new Record();
        r.uid = server.requireUser(p).uid;
        r.orgId = p.get("orgId");
        r.type = num(p, "type");
        r.usedTime = r.answerTime = num(p, "myAnswerTime");
        r.submitDate = System.currentTimeMillis();
        r.details = GSON.fromJson(p.get("details"), new TypeToken<List<Detail>>() { }.getType());
        if (r.details == null || r.details.isEmpty()) throw new AppServer.Refusal(AppServer.E_BAD_REQUEST, "参数错误");
        Paper paper = p.containsKey("examPaperId") ? paper(num(p, "examPaperId")) : null;
        for (Detail d : r.details) {
            JsonObject q = d.questionId == null ? null : questions.get(d.questionId);
            if (q == null) throw new AppServer.Refusal(AppServer.E_BAD_REQUEST, "题目不存在");
            d.correct = right(q, d.answerText);
            if (!d.correct) {
                r.errorQuestionNum++;
                continue;
            }
            r.correctQuestionNum++;
            if (paper != null) r.score += scoreOf(paper, q.get("questionType").getAsInt());
        }
        if (paper != null) {
            // the app scores a paper itself and sends it; a score other than the key's is refused
            if (!String.valueOf(r.score).equals(p.get("myScore"))) throw new AppServer.Refusal(AppServer.E_BAD_REQUEST, "分数不符");
            r.examPaperId = paper.paperId;
            r.name = paper.paperName;
        } else if (r.type == 2) {
            r.name = "快速做题";
        } else if (p.containsKey("sectionId")) {
            int sectionId = num(p, "sectionId");
            for (Chapter c : subject(num(p, "examSubjectId")).chapters) {
                for (Section s : c.sections) if (s.sectionId == sectionId) r.name = s.sectionName;
            }
        }
        seed.qbankSubmissions.add(r);
        return null;
    }

    private List<Record> records(String uid, String orgId) {
        List<Record> list = new ArrayList<>();
        for (Record r : seed.qbankSubmissions) if (r.uid.equals(uid) && Objects.equals(r.orgId, orgId)) list.add(r);
        return list;
    }

    /** The user's submissions of one type (1 chapter, 2 quick, 3 paper), newest first. */
    private List<Record> records(Map<String, String> p) {
        int type = num(p, "type");
        List<Record> list = new ArrayList<>();
        for (Record r : records(server.requireUser(p).uid, p.get("orgId"))) if (r.type == type) list.add(0, r);
        return list;
    }

    /** The questions whose last submitted answer was wrong. */
    private List<Integer> wrong(String uid, String orgId) {
        Map<Integer, Boolean> last = new LinkedHashMap<>();
        for (Record r : records(uid, orgId)) for (Detail d : r.details) {
            last.remove(d.questionId);
            last.put(d.questionId, d.correct);
        }
        List<Integer> ids = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> e : last.entrySet()) if (!e.getValue()) ids.add(e.getKey());
        return ids;
    }

    private Set<Integer> collects(String uid) {
        return seed.qbankCollects.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** The user's collected questions of the organisation's banks. */
    private List<Integer> collected(Map<String, String> p) {
        List<Integer> ids = new ArrayList<>();
        for (int id : collects(server.requireUser(p).uid)) {
            if (orgOfSubject.get(questions.get(id).get("examSubjectId").getAsInt()).equals(p.get("orgId"))) ids.add(id);
        }
        return ids;
    }

    private Object collect(String method, Map<String, String> p) {
        AppServer.require("POST", method);
        Set<Integer> ids = collects(server.requireUser(p).uid);
        int id = num(p, "questionId");
        if (!questions.containsKey(id)) throw new AppServer.Refusal(AppServer.E_BAD_REQUEST, "题目不存在");
        switch (String.valueOf(p.get("operation"))) {
            case "1": ids.add(id); return null;
            case "0": ids.remove(id); return null;
            default: throw new AppServer.Refusal(AppServer.E_BAD_REQUEST, "参数错误");
        }
    }

    private Map<String, Object> collectStatus(Map<String, String> p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("collectStatus", collects(server.requireUser(p).uid).contains(num(p, "questionId")));
        return m;
    }

    private Map<String, Object> total(Map<String, String> p) {
        String uid = server.requireUser(p).uid, orgId = p.get("orgId");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("collectionTotal", collected(p).size());
        m.put("submitTotal", records(uid, orgId).size());
        m.put("wrongTotal", wrong(uid, orgId).size());
        return m;
    }
}
