// CourseArea: the replacement backend's course endpoints (course lists and search, subjects,
// course details, collecting, video play credentials, live schedules and their rooms), computed
// from seed.json's "subjects", "courses" and "schedules". No course is ever paid through it: every
// course answers buyState 0, which the app's purchase gate reads as not bought, and the video and
// the rooms of a priced course are refused.
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class CourseArea implements AppServer.Area {
    static final String E_NO_COURSE = "100100";  // 课程不存在
    static final String E_NOT_BOUGHT = "100101"; // 请先购买该课程
    static final String E_NO_ROOM = "100102";    // 直播未开始或已结束 / 暂无回放

    /** The keys of a course in the lists; the details add the rest. */
    private static final String[] LIST_KEYS = {"courseId", "courseName", "courseCoverImageUrl", "coursePictureUrl",
            "currentPrice", "originalPrice", "studentNumber", "liveCourse", "subjectId"};

    private final AppServer server;
    private final List<JsonObject> subjects;
    private final List<JsonObject> courses;
    private final List<JsonObject> schedules;
    private final String liveDomain;
    /** Schedule times in the seed are minutes from the server's start. */
    private final long started = System.currentTimeMillis();
    private final Set<String> collected = new HashSet<>(); // uid + "|" + courseId
    private final SecureRandom random = new SecureRandom();

    CourseArea(AppServer server, JsonObject root) {
        this.server = server;
        subjects = list(root.get("subjects"));
        courses = list(root.get("courses"));
        schedules = list(root.get("schedules"));
        liveDomain = root.get("liveDomain").getAsString();
    }

    private static List<JsonObject> list(JsonElement e) {
        return AppServer.GSON.fromJson(e, new TypeToken<List<JsonObject>>() { }.getType());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    @Override
    public Object answer(String method, String path, Map<String, String> p) {
        switch (path) {
            case "/student/course/list": AppServer.require("GET", method); return AppServer.page(courses(p, null, ""), p);
            case "/student/course/classification": AppServer.require("GET", method); return subjects(p);
            case "/student/course/courseOfClassification": AppServer.require("GET", method);
                return AppServer.page(courses(p, p.get("subjectId"), ""), p);
            case "/student/course/search": AppServer.require("GET", method);
                return AppServer.page(courses(p, p.get("subjectId"), p.get("inputCourseName")), p);
            case "/student/course/details": AppServer.require("GET", method); return details(p);
            case "/student/course/updateCollectState": AppServer.require("POST", method); return collect(p);
            case "/api/vod/getSts": AppServer.require("GET", method); return sts(p);
            case "/student/schedule/catalog/list": AppServer.require("GET", method); return catalog(p);
            case "/student/schedule/detail": AppServer.require("GET", method); return liveRoom(p);
            case "/student/schedule/record/app": AppServer.require("GET", method); return playback(p);
            default: return AppServer.NOT_MINE;
        }
    }

    /** The subjects of the organisation, or null when it has none. */
    private Object subjects(Map<String, String> p) {
        List<Object> found = new ArrayList<>();
        for (JsonObject s : subjects) {
            if (str(s, "orgId").equals(p.get("orgId"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (String key : new String[] {"subjectId", "subjectName", "subjectLogoUrl"}) m.put(key, str(s, key));
                found.add(m);
            }
        }
        return found.isEmpty() ? null : found;
    }

    /**
     * The organisation's courses, of the subject when one is given, whose name has the text; with
     * isOpen=true only the open (free) ones. Each row names its subject.
     */
    private List<Object> courses(Map<String, String> p, String subjectId, String text) {
        List<Object> found = new ArrayList<>();
        for (JsonObject c : courses) {
            if (!str(c, "orgId").equals(p.get("orgId"))) continue;
            if (subjectId != null && !subjectId.isEmpty() && !subjectId.equals(str(c, "subjectId"))) continue;
            if (text != null && !str(c, "courseName").contains(text)) continue;
            if ("true".equals(p.get("isOpen")) && c.get("currentPrice").getAsDouble() > 0) continue;
            JsonObject row = new JsonObject();
            for (String key : LIST_KEYS) row.add(key, c.get(key));
            for (JsonObject s : subjects) if (str(s, "subjectId").equals(str(c, "subjectId"))) row.add("subjectName", s.get("subjectName"));
            found.add(row);
        }
        return found;
    }

    /** For MyArea: the list rows of the organisation's courses whose ids pass. */
    List<Object> rows(String orgId, Predicate<String> courseIds) {
        List<Object> rows = courses(Collections.singletonMap("orgId", orgId), null, null);
        rows.removeIf(row -> !courseIds.test(str((JsonObject) row, "courseId")));
        return rows;
    }

    /** For MyArea: whether the student collected the course, and the seed's collections. */
    boolean collected(String uid, String courseId) {
        return collected.contains(uid + "|" + courseId);
    }

    void addCollected(String uid, String courseId) {
        collected.add(uid + "|" + courseId);
    }

    private JsonObject course(String courseId) {
        for (JsonObject c : courses) if (str(c, "courseId").equals(courseId)) return c;
        throw new AppServer.Refusal(E_NO_COURSE, "课程不存在");
    }

    /** A priced course may not be watched, as none is ever bought here. */
    private static void requireBought(JsonObject course) {
        if (course.get("currentPrice").getAsDouble() > 0) throw new AppServer.Refusal(E_NOT_BOUGHT, "请先购买该课程");
    }

    private Object details(Map<String, String> p) {
        AppServer.User u = server.requireUser(p);
        JsonObject c = course(p.get("courseId"));
        if (!str(c, "orgId").equals(p.get("orgId"))) throw new AppServer.Refusal(E_NO_COURSE, "课程不存在");
        JsonObject d = c.deepCopy();
        d.addProperty("buyState", 0);
        d.addProperty("collectState", collected.contains(u.uid + "|" + str(c, "courseId")) ? 1 : 0);
        return d;
    }

    private Object collect(Map<String, String> p) {
        AppServer.User u = server.requireUser(p);
        String key = u.uid + "|" + str(course(p.get("courseId")), "courseId");
        String state = p.get("collectState");
        if ("1".equals(state)) collected.add(key);
        else if ("0".equals(state)) collected.remove(key);
        else throw new AppServer.Refusal(AppServer.E_BAD_REQUEST, "参数错误");
        return null;
    }

    /** Temporary credentials to play one video of a course the student may watch. */
    private Object sts(Map<String, String> p) {
        server.requireUser(p);
        String vid = p.get("vid");
        for (JsonObject c : courses) {
            for (JsonElement chapter : c.getAsJsonArray("chapterAndSection")) {
                for (JsonElement section : chapter.getAsJsonObject().getAsJsonArray("sectionList")) {
                    if (!str(section.getAsJsonObject(), "videoId").equals(vid)) continue;
                    requireBought(c);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("accessKeyId", "STS." + hex(8));
                    m.put("accessKeySecret", hex(16));
                    m.put("securityToken", hex(32));
                    return m;
                }
            }
        }
        throw new AppServer.Refusal(AppServer.E_BAD_REQUEST, "视频不存在");
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private long start(JsonObject s) {
        return started + s.get("startMinutes").getAsLong() * 60_000;
    }

    private long end(JsonObject s) {
        return start(s) + s.get("minutes").getAsLong() * 60_000;
    }

    /** 0 not started, 1 live now, 2 ended. */
    private int liveStatus(JsonObject s) {
        long now = System.currentTimeMillis();
        return now < start(s) ? 0 : now < end(s) ? 1 : 2;
    }

    /** The course's sessions, by start: today's (and any live now), future ones and past ones. */
    private Object catalog(Map<String, String> p) {
        String courseId = str(course(p.get("courseId")), "courseId");
        LocalDate today = LocalDate.now();
        Map<String, List<Object>> lists = new LinkedHashMap<>();
        for (String key : new String[] {"today", "future", "history"}) lists.put(key, new ArrayList<>());
        List<JsonObject> sorted = new ArrayList<>(schedules);
        sorted.sort((a, b) -> Long.compare(start(a), start(b)));
        for (JsonObject s : sorted) {
            if (!str(s, "courseId").equals(courseId)) continue;
            LocalDate day = Instant.ofEpochMilli(start(s)).atZone(ZoneId.systemDefault()).toLocalDate();
            int status = liveStatus(s);
            String key = day.equals(today) || status == 1 ? "today" : day.isAfter(today) ? "future" : "history";
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("scheduleId", str(s, "scheduleId"));
            m.put("title", str(s, "title"));
            m.put("startTime", start(s));
            m.put("endTime", end(s));
            m.put("liveStatus", status);
            lists.get(key).add(m);
        }
        return lists;
    }

    private JsonObject schedule(Map<String, String> p) {
        server.requireUser(p);
        for (JsonObject s : schedules) {
            if (str(s, "scheduleId").equals(p.get("scheduleId"))) {
                requireBought(course(str(s, "courseId")));
                return s;
            }
        }
        throw new AppServer.Refusal(AppServer.E_BAD_REQUEST, "课次不存在");
    }

    private Object liveRoom(Map<String, String> p) {
        JsonObject s = schedule(p);
        if (liveStatus(s) != 1) throw new AppServer.Refusal(E_NO_ROOM, "直播未开始或已结束");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("studentCode", str(s, "studentCode"));
        m.put("privateDomain", liveDomain);
        return m;
    }

    private Object playback(Map<String, String> p) {
        JsonObject s = schedule(p);
        if (liveStatus(s) != 2 || !s.has("recordVideoId")) throw new AppServer.Refusal(E_NO_ROOM, "暂无回放");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", str(s, "recordToken"));
        m.put("roomId", str(s, "roomId"));
        m.put("privateDomain", liveDomain);
        m.put("video_id", s.get("recordVideoId").getAsLong());
        return m;
    }

    // For StudyArea and HomeArea: the organisation's courses as the lists show them, and
    // every live session as the timetable shows it, with its state now.
    List<Object> orgCourses(Map<String, String> p) {
        return courses(p, null, "");
    }

    List<Map<String, Object>> sessions() {
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject s : schedules) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", str(s, "scheduleId"));
            m.put("courseId", str(s, "courseId"));
            m.put("title", str(s, "title"));
            m.put("startTime", start(s));
            m.put("endTime", end(s));
            m.put("liveStatus", liveStatus(s));
            m.put("roomId", str(s, "roomId"));
            all.add(m);
        }
        return all;
    }
}
