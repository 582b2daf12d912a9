// QaArea: the replacement backend's questions and answers (the Q&A centre, a question's answers
// and replies, asking, answering, searching, deleting one's own), read from the "questions" and
// "answers" keys of seed.json.
package appserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class QaArea implements AppServer.Area {
    static final String E_NO_QUESTION = "300001"; // 问题不存在
    static final String E_NO_ANSWER = "300002";   // 回答不存在
    static final String E_NOT_OWN = "300003";     // 只能删除自己的问答

    /** Questions read the author's nickName, answers its name: both are sent. */
    static final class Author { String uid, name, nickName, avatarUrl; }
    static final class Question {
        String questionId, orgId, courseId, title, content;
        int questionType, answerCount;
        long crateTime;
        List<String> pictureUrls;
        Author author;
    }
    /** type 1 answers the question, type 2 replies to the answer beReplyAnswerId. */
    static final class Answer {
        String answerId, questionId, beReplyAnswerId, content;
        int type;
        long crateTime;
        List<String> pictureUrls;
        Author author, beReplyAuthor;
    }

    private final AppServer server;
    private final List<Question> questions;
    private final List<Answer> answers;
    private int nextId = 1;

    QaArea(AppServer server, JsonObject root) {
        this.server = server;
        questions = AppServer.GSON.fromJson(root.get("questions"), new TypeToken<List<Question>>() { }.getType());
        answers = AppServer.GSON.fromJson(root.get("answers"), new TypeToken<List<Answer>>() { }.getType());
        for (Question q : questions) { q.author.nickName = q.author.name; nextId = Math.max(nextId, Integer.parseInt(q.questionId) + 1); }
        for (Answer a : answers) nextId = Math.max(nextId, Integer.parseInt(a.answerId) + 1);
    }

    @Override
    public Object answer(String method, String path, Map<String, String> p) {
        switch (path) {
            case "/student/qa/list": AppServer.require("GET", method);
                return page(listed(p, q -> String.valueOf(q.questionType).equals(p.get("questionType"))), p);
            case "/student/qa/search": AppServer.require("GET", method);
                String key = p.getOrDefault("inputKey", "");
                return page(listed(p, q -> (q.title + q.content).contains(key)), p);
            case "/student/qa/answer":
                return method.equals("GET") ? page(answersOf(p.get("questionId")), p) : newAnswer(method, p);
            case "/student/qa/ask": AppServer.require("POST", method); return ask(p);
            case "/student/qa/replyAnswer": AppServer.require("POST", method); return reply(p);
            case "/student/qa/delete": AppServer.require("POST", method); return delete(p);
            default: return AppServer.NOT_MINE;
        }
    }

    /** pageNum 0 with pageSize 0 asks for everything. */
    private static Object page(List<?> all, Map<String, String> p) {
        if (!"0".equals(p.get("pageNum")) || !"0".equals(p.get("pageSize"))) return AppServer.page(all, p);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("size", all.size());
        data.put("list", all);
        return data;
    }

    /** The organisation's questions that match, newest first, with their answer counts. */
    List<Question> listed(Map<String, String> p, Predicate<Question> match) {
        List<Question> found = new ArrayList<>();
        for (Question q : questions) {
            if (!q.orgId.equals(p.get("orgId")) || !match.test(q)) continue;
            q.answerCount = answersOf(q.questionId).size();
            found.add(q);
        }
        found.sort(Comparator.comparingLong((Question q) -> q.crateTime).reversed());
        return found;
    }

    /** A question's answers and replies, oldest first. */
    List<Answer> answersOf(String questionId) {
        List<Answer> found = new ArrayList<>();
        for (Answer a : answers) if (a.questionId.equals(questionId)) found.add(a);
        found.sort(Comparator.comparingLong(a -> a.crateTime));
        return found;
    }

    private static String content(Map<String, String> p) {
        String content = p.get("content");
        if (content == null || content.isEmpty()) throw new AppServer.Refusal(AppServer.E_BAD_REQUEST, "内容不能为空");
        return content;
    }

    private static List<String> pictures(Map<String, String> p) {
        String urls = p.get("pictureUrls");
        return urls == null ? new ArrayList<>() : AppServer.GSON.fromJson(urls, new TypeToken<List<String>>() { }.getType());
    }

    private Author author(Map<String, String> p) {
        AppServer.User u = server.requireUser(p);
        Author a = new Author();
        a.uid = u.uid;
        a.name = a.nickName = u.name;
        a.avatarUrl = u.avatarUrl;
        return a;
    }

    private Question question(String questionId) {
        for (Question q : questions) if (q.questionId.equals(questionId)) return q;
        throw new AppServer.Refusal(E_NO_QUESTION, "问题不存在");
    }

    private Object ask(Map<String, String> p) {
        Question q = new Question();
        q.author = author(p);
        q.content = content(p);
        q.title = p.getOrDefault("title", "");
        q.orgId = p.get("orgId");
        if (q.orgId == null || !("1".equals(p.get("type")) || "2".equals(p.get("type")))) {
            throw new AppServer.Refusal(AppServer.E_BAD_REQUEST, "参数错误");
        }
        q.questionType = Integer.parseInt(p.get("type"));
        q.pictureUrls = pictures(p);
        q.crateTime = System.currentTimeMillis();
        q.questionId = String.valueOf(nextId++);
        questions.add(q);
        return null;
    }

    private Object newAnswer(String method, Map<String, String> p) {
        AppServer.require("POST", method);
        Answer a = new Answer();
        a.author = author(p);
        a.questionId = question(p.get("questionId")).questionId;
        a.type = 1;
        a.content = content(p);
        a.pictureUrls = pictures(p);
        return add(a);
    }

    private Object reply(Map<String, String> p) {
        Answer to = null;
        for (Answer a : answers) if (a.answerId.equals(p.get("answerId"))) to = a;
        if (to == null) throw new AppServer.Refusal(E_NO_ANSWER, "回答不存在");
        Answer a = new Answer();
        a.author = author(p);
        a.questionId = to.questionId;
        a.type = 2;
        a.beReplyAnswerId = to.answerId;
        a.beReplyAuthor = to.author;
        a.content = content(p);
        a.pictureUrls = new ArrayList<>();
        return add(a);
    }

    private Object add(Answer a) {
        a.crateTime = System.currentTimeMillis();
        a.answerId = String.valueOf(nextId++);
        answers.add(a);
        return null;
    }

    /** type 1 deletes one's question with its answers, type 2 one's answer. */
    private Object delete(Map<String, String> p) {
        String uid = server.requireUser(p).uid, id = p.get("beDeleteId");
        if ("1".equals(p.get("type"))) {
            Question q = question(id);
            if (!q.author.uid.equals(uid)) throw new AppServer.Refusal(E_NOT_OWN, "只能删除自己的问答");
            questions.remove(q);
            answers.removeIf(a -> a.questionId.equals(id));
        } else {
            Answer own = null;
            for (Answer a : answers) if (a.answerId.equals(id)) own = a;
            if (own == null) throw new AppServer.Refusal(E_NO_ANSWER, "回答不存在");
            if (!own.author.uid.equals(uid)) throw new AppServer.Refusal(E_NOT_OWN, "只能删除自己的问答");
            answers.remove(own);
        }
        return null;
    }
}
