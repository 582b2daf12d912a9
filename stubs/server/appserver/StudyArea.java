// StudyArea: the replacement backend's study endpoints: a student's study figures and recently
// studied courses, from seed.json's "studyRecords" (minutes a student studied a course, so many
// days before today); the timetable of a week, from the course area's live sessions; and each
// section's video file, fetched by the app's download manager (a small file made from the
// video's id, given only where the video may be played).
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class StudyArea implements AppServer.Area {
    private static final int FILE_SIZE = 32 * 1024;

    private final AppServer server;
    private final CourseArea courses;
    private final List<JsonObject> records;

    StudyArea(AppServer server, JsonObject root) {
        this.server = server;
        courses = server.area(CourseArea.class);
        records = AppServer.GSON.fromJson(root.get("studyRecords"), new TypeToken<List<JsonObject>>() { }.getType());
        records.sort((a, b) -> a.get("daysAgo").getAsInt() - b.get("daysAgo").getAsInt());
    }

    @Override
    public Object answer(String method, String path, Map<String, String> p) {
        switch (path) {
            case "/student/course/lastStudy": AppServer.require("GET", method); return AppServer.page(lastStudied(p), p);
            case "/student/course/studyDuration": AppServer.require("GET", method); return duration(p);
            case "/student/schedule/list": AppServer.require("GET", method); return week(p);
            case "/api/vod/download": AppServer.require("GET", method); return videoFile(p);
            default: return AppServer.NOT_MINE;
        }
    }

    /** The organisation's courses (as list rows) by id. */
    private Map<String, JsonObject> orgCourses(Map<String, String> p) {
        Map<String, JsonObject> byId = new LinkedHashMap<>();
        for (Object row : courses.orgCourses(p)) byId.put(((JsonObject) row).get("courseId").getAsString(), (JsonObject) row);
        return byId;
    }

    /** The user's study records of the organisation's courses, latest first. */
    private List<JsonObject> records(Map<String, String> p) {
        String uid = server.requireUser(p).uid;
        Set<String> org = orgCourses(p).keySet();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : records) {
            if (r.get("uid").getAsString().equals(uid) && org.contains(r.get("courseId").getAsString())) found.add(r);
        }
        return found;
    }

    /** Each course the user studied, once, the latest studied first. */
    private List<Object> lastStudied(Map<String, String> p) {
        Map<String, JsonObject> org = orgCourses(p);
        Map<String, Object> found = new LinkedHashMap<>();
        for (JsonObject r : records(p)) found.putIfAbsent(r.get("courseId").getAsString(), org.get(r.get("courseId").getAsString()));
        return new ArrayList<>(found.values());
    }

    /** Minutes today, days studied in a row up to today, minutes in all. */
    private Object duration(Map<String, String> p) {
        int today = 0, total = 0, days = 0;
        Set<Integer> studied = new HashSet<>();
        for (JsonObject r : records(p)) {
            int minutes = r.get("minutes").getAsInt(), daysAgo = r.get("daysAgo").getAsInt();
            if (daysAgo == 0) today += minutes;
            total += minutes;
            studied.add(daysAgo);
        }
        while (studied.contains(days)) days++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("todayStudyMinutes", today);
        m.put("continueStudyDays", days);
        m.put("totalStudyMinutes", total);
        return m;
    }

    /** The sessions of the organisation's courses that start from startTime to endTime, by start. */
    private Object week(Map<String, String> p) {
        server.requireUser(p);
        long from, to;
        try {
            from = Long.parseLong(p.get("startTime"));
            to = Long.parseLong(p.get("endTime"));
        } catch (NumberFormatException e) {
            throw new AppServer.Refusal(AppServer.E_BAD_REQUEST, "参数错误");
        }
        Map<String, JsonObject> org = orgCourses(p);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> s : courses.sessions()) {
            JsonObject course = org.get((String) s.get("courseId"));
            long start = (Long) s.get("startTime");
            if (course == null || start < from || start > to) continue;
            s.put("courseTypeText", course.get("liveCourse").getAsInt() == 1 ? "直播课" : "录播课");
            found.add(s);
        }
        found.sort((a, b) -> Long.compare((Long) a.get("startTime"), (Long) b.get("startTime")));
        return found;
    }

    /** The section's video: refused as its play credentials are (unknown video, course not bought). */
    private Object videoFile(Map<String, String> p) {
        courses.answer("GET", "/api/vod/getSts", p);
        byte[] mark = ("video " + p.get("vid") + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] file = new byte[FILE_SIZE];
        for (int i = 0; i < file.length; i++) file[i] = mark[i % mark.length];
        return file;
    }
}
