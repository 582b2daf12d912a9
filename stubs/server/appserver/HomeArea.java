// HomeArea: the replacement backend's home page endpoints: an organisation's banners (each a
// picture of one colour, served here), its announcements with each user's read state, the courses
// by type (recommended, hot, open) and the famous teachers with their courses, from seed.json's
// "banners", "announcements", "recommendedCourses" and "teachers" and the course area's courses.
package appserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

final class HomeArea implements AppServer.Area {
    static final String E_NO_ANNOUNCEMENT = "100300"; // 公告不存在
    static final String E_NO_TEACHER = "100301";      // 老师不存在

    static final class Banner { String orgId, path, color; }
    static final class Announcement { String announcementId, orgId, title, content; long createTime; List<String> readBy; }
    static final class Teacher { String teacherId, orgId, teacherName, avatarUrl, intro; int commentNumber; List<String> courseIds; }

    private final AppServer server;
    private final CourseArea courses;
    private final List<Banner> banners;
    private final List<Announcement> announcements;
    private final List<String> recommended;
    private final List<Teacher> teachers;
    private final Set<String> read = new HashSet<>(); // uid + "|" + announcementId

    HomeArea(AppServer server, JsonObject root) {
        this.server = server;
        courses = server.area(CourseArea.class);
        banners = AppServer.GSON.fromJson(root.get("banners"), new TypeToken<List<Banner>>() { }.getType());
        announcements = AppServer.GSON.fromJson(root.get("announcements"), new TypeToken<List<Announcement>>() { }.getType());
        announcements.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        for (Announcement a : announcements) for (String uid : a.readBy) read.add(uid + "|" + a.announcementId);
        recommended = AppServer.GSON.fromJson(root.get("recommendedCourses"), new TypeToken<List<String>>() { }.getType());
        teachers = AppServer.GSON.fromJson(root.get("teachers"), new TypeToken<List<Teacher>>() { }.getType());
    }

    @Override
    public synchronized Object answer(String method, String path, Map<String, String> p) {
        switch (path) {
            case "/student/index/banner": AppServer.require("GET", method); return banners(p);
            case "/student/index/announcement": AppServer.require("GET", method); return AppServer.page(announcements(p), p);
            case "/student/index/announcement/state": AppServer.require("POST", method); return markRead(p);
            case "/student/index/course": AppServer.require("GET", method); return AppServer.page(typed(p), p);
            case "/student/teacher/famous": AppServer.require("GET", method); return AppServer.page(famous(p), p);
            case "/student/teacher/details": AppServer.require("GET", method); return teacher(p);
            default:
                for (Banner b : banners) if (b.path.equals(path)) return picture(b.color);
                return AppServer.NOT_MINE;
        }
    }

    /** The organisation's banners, each with the URL of its picture on this server. */
    private Object banners(Map<String, String> p) {
        List<Object> found = new ArrayList<>();
        for (Banner b : banners) {
            if (b.orgId.equals(p.get("orgId"))) found.add(Map.of("bannerUrl", server.url() + b.path));
        }
        return found;
    }

    private static byte[] picture(String color) {
        BufferedImage image = new BufferedImage(750, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, 750, 300);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The organisation's announcements, newest first, with state 1 where the user uid read one. */
    private List<Object> announcements(Map<String, String> p) {
        List<Object> found = new ArrayList<>();
        for (Announcement a : announcements) {
            if (!a.orgId.equals(p.get("orgId"))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("announcementId", a.announcementId);
            m.put("title", a.title);
            m.put("content", a.content);
            m.put("createTime", a.createTime);
            m.put("state", read.contains(p.get("uid") + "|" + a.announcementId) ? 1 : 0);
            found.add(m);
        }
        return found;
    }

    private Object markRead(Map<String, String> p) {
        AppServer.User u = server.requireUser(p);
        for (Announcement a : announcements) {
            if (a.announcementId.equals(p.get("announcementId"))) {
                read.add(u.uid + "|" + a.announcementId);
                return null;
            }
        }
        throw new AppServer.Refusal(E_NO_ANNOUNCEMENT, "公告不存在");
    }

    /** courseType 1: the recommended courses; 2: the hot ones, most students first; 3: the open ones. */
    private List<Object> typed(Map<String, String> p) {
        String type = String.valueOf(p.get("courseType"));
        switch (type) {
            case "1": return courses.rows(p.get("orgId"), recommended::contains);
            case "2":
                List<Object> hot = courses.orgCourses(p);
                hot.sort((a, b) -> ((JsonObject) b).get("studentNumber").getAsInt() - ((JsonObject) a).get("studentNumber").getAsInt());
                return hot;
            case "3":
                Map<String, String> open = new HashMap<>(p);
                open.put("isOpen", "true");
                return courses.orgCourses(open);
            default: throw new AppServer.Refusal(AppServer.E_BAD_REQUEST, "参数错误");
        }
    }

    private List<Object> famous(Map<String, String> p) {
        List<Object> found = new ArrayList<>();
        for (Teacher t : teachers) {
            if (!t.orgId.equals(p.get("orgId"))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("teacherId", t.teacherId);
            m.put("teacherName", t.teacherName);
            m.put("avatarUrl", t.avatarUrl);
            m.put("intro", t.intro);
            found.add(m);
        }
        return found;
    }

    /** One teacher with the teacher's courses, their count and their students in all. */
    private Object teacher(Map<String, String> p) {
        for (Teacher t : teachers) {
            if (!t.teacherId.equals(p.get("teacherId"))) continue;
            List<Object> list = courses.rows(t.orgId, t.courseIds::contains);
            int students = 0;
            for (Object c : list) students += ((JsonObject) c).get("studentNumber").getAsInt();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("teacherName", t.teacherName);
            m.put("avatarUrl", t.avatarUrl);
            m.put("intro", t.intro);
            m.put("studentNumber", students);
            m.put("courseNumber", list.size());
            m.put("commentNumber", t.commentNumber);
            m.put("courseList", list);
            return m;
        }
        throw new AppServer.Refusal(E_NO_TEACHER, "老师不存在");
    }
}
