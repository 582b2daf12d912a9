// MyArea: the replacement backend's student's own things (the 我的 tab): the profile and its
// edits, the password and the phone, the courses one has and collected (CourseArea's courses),
// the orders, the messages with their read state, and one's questions and answers (QaArea's).
// Read from seed.json's "myCourses", "collections", "orders" and "messages". Billing stand-in: the
// orders are only ever placed (orderState 1, as the app lists them); nothing here pays one, and
// one's courses are free ones, so a priced course stays not bought.
package appserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MyArea implements AppServer.Area {
    static final String E_NO_MESSAGE = "500001"; // 消息不存在

    static final class Order { String orderNumber, uid, courseId; int orderState; double payPrice; long createTime; }
    static final class Message { String msgId, uid, orgId, title, content; int readStatus; long createTime; }

    private static final String[] PROFILE_KEYS = {"name", "signature", "email", "documentNumber", "avatarUrl"};

    private final AppServer server;
    private final CourseArea courses;
    private final QaArea qa;
    private final Map<String, List<String>> myCourses;
    private final List<Order> orders;
    private final List<Message> messages;

    MyArea(AppServer server, JsonObject root) {
        this.server = server;
        courses = server.area(CourseArea.class);
        qa = server.area(QaArea.class);
        myCourses = AppServer.GSON.fromJson(root.get("myCourses"), new TypeToken<Map<String, List<String>>>() { }.getType());
        Map<String, List<String>> collections = AppServer.GSON.fromJson(root.get("collections"),
                new TypeToken<Map<String, List<String>>>() { }.getType());
        collections.forEach((uid, ids) -> ids.forEach(id -> courses.addCollected(uid, id)));
        orders = AppServer.GSON.fromJson(root.get("orders"), new TypeToken<List<Order>>() { }.getType());
        orders.sort(Comparator.comparingLong((Order o) -> o.createTime).reversed());
        messages = AppServer.GSON.fromJson(root.get("messages"), new TypeToken<List<Message>>() { }.getType());
        messages.sort(Comparator.comparingLong((Message m) -> m.createTime).reversed());
    }

    @Override
    public Object answer(String method, String path, Map<String, String> p) {
        switch (path) {
            case "/student/user/info": return method.equals("GET") ? AppServer.userView(me(p)) : editProfile(method, p);
            case "/student/user/updatePwdByOldPwd": AppServer.require("POST", method);
                me(p).pwd = required(p, "newPwd");
                return null;
            case "/student/user/updatePhone": AppServer.require("POST", method);
                server.changePhone(me(p), required(p, "phone"), p.get("smsVerifyCode"), p.get("requestId"));
                return null;
            case "/student/course/myHave": AppServer.require("GET", method);
                List<String> mine = myCourses.getOrDefault(me(p).uid, new ArrayList<>());
                return AppServer.page(courses.rows(p.get("orgId"), mine::contains), p);
            case "/student/course/myCollect": AppServer.require("GET", method);
                String uid = me(p).uid;
                return AppServer.page(courses.rows(p.get("orgId"), id -> courses.collected(uid, id)), p);
            case "/student/order/myOrder": AppServer.require("GET", method); return AppServer.page(orders(p), p);
            case "/student/msg/my/v2": AppServer.require("GET", method); return AppServer.page(messages(p), p);
            case "/student/msg/updateState/v2": AppServer.require("POST", method); return read(p);
            case "/student/qa/my/question": AppServer.require("GET", method);
                String author = me(p).uid;
                return AppServer.page(qa.listed(p, q -> q.author.uid.equals(author)), p);
            case "/student/qa/my/answer": AppServer.require("GET", method); return AppServer.page(answers(p), p);
            default: return AppServer.NOT_MINE;
        }
    }

    /** The user of the token, who must be the uid the app names. */
    private AppServer.User me(Map<String, String> p) {
        AppServer.User u = server.requireUser(p);
        if (!u.uid.equals(p.get("uid"))) throw new AppServer.Refusal(AppServer.E_BAD_REQUEST, "参数错误");
        return u;
    }

    private static String required(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.isEmpty()) throw new AppServer.Refusal(AppServer.E_BAD_REQUEST, "参数错误");
        return value;
    }

    /** Changes the profile fields that the request carries, and only those. */
    private Object editProfile(String method, Map<String, String> p) {
        AppServer.require("POST", method);
        AppServer.User u = me(p);
        Map<String, String> changes = new HashMap<>();
        for (String key : PROFILE_KEYS) if (p.containsKey(key)) changes.put(key, required(p, key));
        if (changes.isEmpty()) throw new AppServer.Refusal(AppServer.E_BAD_REQUEST, "参数错误");
        u.name = changes.getOrDefault("name", u.name);
        u.signature = changes.getOrDefault("signature", u.signature);
        u.email = changes.getOrDefault("email", u.email);
        u.documentNumber = changes.getOrDefault("documentNumber", u.documentNumber);
        u.avatarUrl = changes.getOrDefault("avatarUrl", u.avatarUrl);
        return null;
    }

    /** The user's orders of the state asked for, of the organisation's courses, newest first. */
    private List<Object> orders(Map<String, String> p) {
        String uid = me(p).uid;
        List<Object> found = new ArrayList<>();
        for (Order o : orders) {
            if (!o.uid.equals(uid) || !String.valueOf(o.orderState).equals(p.get("orderState"))) continue;
            for (Object course : courses.rows(p.get("orgId"), o.courseId::equals)) {
                JsonObject c = (JsonObject) course;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("orderNumber", o.orderNumber);
                m.put("courseName", c.get("courseName"));
                m.put("courseCoverImageUrl", c.get("courseCoverImageUrl"));
                m.put("payPrice", o.payPrice);
                m.put("createTime", o.createTime);
                found.add(m);
            }
        }
        return found;
    }

    /** The user's messages in the organisation, unread (readStatus 0) or read (1), newest first. */
    private List<Message> messages(Map<String, String> p) {
        String uid = me(p).uid;
        List<Message> found = new ArrayList<>();
        for (Message m : messages) {
            if (m.uid.equals(uid) && m.orgId.equals(p.get("orgId")) && String.valueOf(m.readStatus).equals(p.get("readStatus"))) {
                found.add(m);
            }
        }
        return found;
    }

    /** Marks the user's message notifyId read. */
    private Object read(Map<String, String> p) {
        String uid = me(p).uid;
        for (Message m : messages) {
            if (m.msgId.equals(p.get("notifyId")) && m.uid.equals(uid)) {
                m.readStatus = 1;
                return null;
            }
        }
        throw new AppServer.Refusal(E_NO_MESSAGE, "消息不存在");
    }

    /** The user's answers and replies in the organisation, each with its question. */
    private List<Object> answers(Map<String, String> p) {
        String uid = me(p).uid;
        List<Object> found = new ArrayList<>();
        for (QaArea.Question q : qa.listed(p, q -> true)) {
            for (QaArea.Answer a : qa.answersOf(q.questionId)) {
                if (!a.author.uid.equals(uid)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("question", q);
                m.put("answer", a);
                found.add(m);
            }
        }
        return found;
    }
}
