/*
 * Drives MainActivity's 学习 and 课表 tabs against the in-process server, mostly as the logged-in seed
 * user and once as a guest. The tests assert the figures and rows shown, the screens each tap
 * starts, the download records and files behind cached lessons, and the arguments passed to the
 * live and playback rooms. Before each test, freshDownloads drops the download singletons and sets
 * the organisation. The helper view finds a view inside a tab's fragment, started consumes the
 * next started intent, and day and swipe map times to week rows and move the calendar a week at a
 * time.
 */
package xin.app.zxjy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import xin.app.myapp.R;
import xin.app.zxjy.activity.course.CourseDetailActivity;
import xin.app.zxjy.activity.home.CourseFragment;
import xin.app.zxjy.activity.home.MainActivity;
import xin.app.zxjy.activity.home.ScheduleFragment;
import xin.app.zxjy.activity.study.CacheCourseFragment;
import xin.app.zxjy.activity.study.StudyCourseFragment;
import xin.app.zxjy.activity.study.VideoActivity;
import xin.app.zxjy.aliyun.vodplayerview.utils.database.DatabaseManager;
import xin.app.zxjy.aliyun.vodplayerview.utils.download.AliyunDownloadManager;
import xin.app.zxjy.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import xin.app.zxjy.aliyun.vodplayerview.view.download.DownloadDataProvider;
import xin.app.zxjy.dao.entity.OrgInfo;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.CourseBean;

/** The 学习 tab (study overview, cached lessons) and the 课表 tab, opened from MainActivity. */
public class StudyScheduleTest extends ServerTestBase {

    /**
     * JUnit runs the base class's startServer first, so UserManager has already been reset when
     * the organisation is set here.
     */
    @Before
    public void freshDownloads() throws Exception {
        // The download singletons of an earlier test's application must not carry over.
        clear(AliyunDownloadManager.class, null, "instance");
        clear(DownloadDataProvider.class, null, "singleton");
        // DatabaseManager keeps its instance, and only the database it holds is closed and
        // dropped.
        clear(DatabaseManager.class, DatabaseManager.getInstance(), "database");
        UserManager.getInstance().setOrgInfo(new OrgInfo("1", null, "启航教育", null));
    }

    /**
     * The owner is null for a static field. Any Closeable value is closed before the field is
     * nulled, so its open handle is released.
     */
    private static void clear(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        if (field.get(owner) instanceof Closeable) ((Closeable) field.get(owner)).close();
        field.set(owner, null);
    }

    /**
     * Searches the activity's fragments and one level of their child fragments, and returns from
     * the first instance of the page class. If none is found, it fails with the class name.
     */
    private static <T extends View> T view(MainActivity main, Class<? extends Fragment> page, int id) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(tab)) return tab.getView().findViewById(id);
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (page.isInstance(f)) return f.getView().findViewById(id);
            }
        }
        throw new AssertionError(page.getName());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The screen the app started last, with its courseId extra. */
    private static String started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The package is stripped, and a missing extra prints as "null", giving for example
        // "LiveCourseDetailActivity 2" or "LoginActivity null". Each call removes the intent it
        // reads, so a later call sees only newer starts.
        return intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra("courseId");
    }

    @Test
    public void studyOverviewShowsTheFiguresAndTheRecentCoursesAndOpensOne() throws Exception {
        logIn();
        MainActivity main = openTab(R.id.tab_study);
        RecyclerView list = view(main, StudyCourseFragment.class, R.id.recyclerView);
        // Row 0 is a header holding the figures, and it is filled after the list gets its items,
        // so the wait checks both.
        waitUntil(() -> list.getAdapter().getItemCount() == 4 && text(row(list, 0), R.id.jrxxTV).length() > 0);
        // Records of another organisation's course and of other days count only where they should.
        View header = row(list, 0);
        assertEquals("45分钟 2天 115分钟", text(header, R.id.jrxxTV) + " " + text(header, R.id.lxxxTV) + " " + text(header, R.id.ljxxTV));
        assertEquals("英语语法入门", text(row(list, 3), R.id.courseName_TV));
        clickRow(list, 1);
        // The two recent-course rows start their screens differently: this one passes the whole
        // CourseBean as "item", the next only a courseId.
        assertEquals("小学数学思维训练", ((CourseBean.ContentBean) shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getSerializableExtra("item")).getCourseName());
        clickRow(list, 2);
        assertEquals("LiveCourseDetailActivity 2", started());
    }

    @Test
    public void aSectionCachedOnTheCoursePageIsListedAndPlaysTheFile() throws Exception {
        logIn();
        MainActivity main = openTab(R.id.tab_study); // 缓存课程 is made with it and listens to the downloads
        click(main, R.id.tab_course);
        RecyclerView courses = view(main, CourseFragment.class, R.id.recyclerView);
        waitUntil(() -> courses.getAdapter().getItemCount() == 5);
        clickRow(courses, 0);
        CourseDetailActivity course = next(CourseDetailActivity.class);
        ExpandableListView chapters = course.findViewById(R.id.mExpandableListView);
        waitUntil(() -> chapters.getExpandableListAdapter() != null);
        chapters.expandGroup(0);
        // The long-click listener gets the flat position, where the group row takes position 0.
        chapters.getOnItemLongClickListener().onItemLongClick(chapters, null, 1, 0); // 第一章, 1.1, 1.2
        chapters.getOnItemLongClickListener().onItemLongClick(chapters, null, 2, 0);
        assertEquals("已加入缓存", ShadowToast.getTextOfLatestToast());
        // Both sections must finish downloading before the study tab reads the records.
        waitUntil(() -> DatabaseManager.getInstance().selectAll().stream().filter(lesson -> lesson.getProgress() == 100).count() == 2);

        click(main, R.id.tab_study);
        ArrayList<View> title = new ArrayList<>();
        main.findViewById(R.id.indicator).findViewsWithText(title, "缓存课程", View.FIND_VIEWS_WITH_TEXT);
        title.get(0).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView list = view(main, CacheCourseFragment.class, R.id.recyclerView);
        pull(view(main, CacheCourseFragment.class, R.id.refreshLayout), true); // made before the caching, it reads the records again
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(100, ((ProgressBar) row(list, 0).findViewById(R.id.progressPB)).getProgress());
        View row = row(list, 1);
        // Row 1 is the second section cached, 1.2, and its names are split out of the stored
        // title.
        assertEquals("小学数学思维训练/第一章 数的认识/1.2 分数",
                text(row, R.id.courseNameTV) + "/" + text(row, R.id.chapterNameTV) + "/" + text(row, R.id.sectionNameTV));
        assertEquals(100, ((ProgressBar) row.findViewById(R.id.progressPB)).getProgress());
        row.performClick();
        VideoActivity video = next(VideoActivity.class);
        assertEquals("1.2 分数", text(video.findViewById(R.id.toolbar), R.id.toolbar_Title));
        String path = shadowOf((VideoView) video.findViewById(R.id.videoView)).getVideoPath();
        // The played path must be the downloaded file, whose first line names vid v1002.
        assertEquals("video v1002", Files.readAllLines(new File(path).toPath()).get(0));
    }

    @Test
    public void anUnfinishedLessonWaitsAndDeletingRemovesFileAndRecord() throws Exception {
        logIn();
        // The title carries course, chapter and section separated by ",,". Only this record is
        // downloaded, while v1003 below is just added to the provider, so it stays unfinished.
        AliyunDownloadMediaInfo done = new AliyunDownloadMediaInfo("v5001", "英语语法入门,,第一章 句子成分,,1.1 主语和谓语", null);
        AliyunDownloadManager.getInstance(RuntimeEnvironment.getApplication()).startDownload(done);
        waitUntil(() -> done.getStatus() == AliyunDownloadMediaInfo.Status.Complete);
        DownloadDataProvider.getSingleton(RuntimeEnvironment.getApplication())
                .addDownloadMediaInfo(new AliyunDownloadMediaInfo("v1003", "小学数学思维训练,,第二章 巧算,,2.1 凑整法", null));

        MainActivity main = openTab(R.id.tab_study);
        RecyclerView list = view(main, CacheCourseFragment.class, R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is the unfinished v1003, so a tap gives a toast and starts no screen.
        clickRow(list, 1);
        assertEquals("该视频还没下载完成，请等待", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        // Long-clicking the finished row opens a confirmation dialog. Confirming removes the file,
        // the database record and the list row.
        row(list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertFalse(new File(done.getSavePath()).exists());
        List<AliyunDownloadMediaInfo> kept = DatabaseManager.getInstance().selectAll();
        assertEquals(1, kept.size());
        assertEquals("v1003", kept.get(0).getVidSts().getVid());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theWeekGroupsSessionsByDayAndEachStateOpensItsRoom() throws Exception {
        logIn();
        MainActivity main = openTab(R.id.tab_schedule);
        RecyclerView days = view(main, ScheduleFragment.class, R.id.recyclerView);
        waitUntil(() -> days.getAdapter().getItemCount() == 8); // Monday..Sunday, then the footer
        // Both sessions live now started ten minutes before the server did.
        int today = day(System.currentTimeMillis() - 600_000);
        for (int i = 0; i < 7; i++) {
            View amount = row(days, i).findViewById(R.id.tvAmount);
            // Only today's row shows a count, and the others are INVISIBLE, not GONE.
            assertEquals(i == today ? View.VISIBLE : View.INVISIBLE, amount.getVisibility());
        }
        RecyclerView sessions = row(days, today).findViewById(R.id.rvScheduleItems);
        assertEquals("今日课次：2节", text(row(days, today), R.id.tvAmount));
        assertEquals("第2讲 谈论爱好 直播中", text(row(sessions, 0), R.id.tvName) + " " + text(row(sessions, 0), R.id.tvStatus));
        // The static is cleared so the wait below sees only this click's entry.
        LiveSDKWithUI.lastEntry = null;
        clickRow(sessions, 0);
        waitUntil(() -> LiveSDKWithUI.lastEntry != null);
        assertArrayEquals(new String[] {"qihang", "stu202", "张三"}, LiveSDKWithUI.lastEntry);

        // A week on, the same day: the next session, not started, opens its course page.
        int sameDay = day(System.currentTimeMillis());
        View calendar = main.findViewById(R.id.calendarView);
        swipe(calendar, -1);
        assertEquals("今日课次：1节", text(row(days, sameDay), R.id.tvAmount));
        clickRow(row(days, sameDay).findViewById(R.id.rvScheduleItems), 0);
        assertEquals("LiveCourseDetailActivity 2", started());

        // Two weeks back: the first session, ended, opens its playback.
        swipe(calendar, 1);
        swipe(calendar, 1);
        swipe(calendar, 1);
        RecyclerView ended = row(days, sameDay).findViewById(R.id.rvScheduleItems);
        assertEquals("第1讲 自我介绍 已结束", text(row(ended, 0), R.id.tvName) + " " + text(row(ended, 0), R.id.tvStatus));
        PBRoomUI.lastEntry = null;
        clickRow(ended, 0);
        waitUntil(() -> PBRoomUI.lastEntry != null);
        assertArrayEquals(new String[] {"qihang", "2209001", "rec-201", "-1"}, PBRoomUI.lastEntry);

        // Tapping a day scrolls to that day's row.
        int[] target = {-1};
        // The replacement layout manager records the requested position instead of scrolling, so
        // the taps below can be checked.
        days.setLayoutManager(new LinearLayoutManager(main) {
            @Override
            public void smoothScrollToPosition(RecyclerView list, RecyclerView.State state, int position) {
                target[0] = position;
            }
        });
        ((ViewGroup) calendar).getChildAt(0).performClick();
        // The first day of the calendar maps to row 0 and the seventh to row 6.
        assertEquals(0, target[0]);
        ((ViewGroup) calendar).getChildAt(6).performClick();
        assertEquals(6, target[0]);
    }

    @Test
    public void aGuestIsAskedToLogInAndThePullStops() throws Exception {
        MainActivity main = openTab(R.id.tab_study);
        // A guest is sent to LoginActivity on each tab and on a pull, and the refresh header must
        // end up hidden.
        assertEquals("LoginActivity null", started());
        click(main, R.id.tab_schedule);
        assertEquals("LoginActivity null", started());
        ViewGroup refresh = view(main, ScheduleFragment.class, R.id.refreshLayout);
        pull(refresh, true);
        assertEquals("LoginActivity null", started());
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof RefreshHeader) assertEquals(View.GONE, refresh.getChildAt(i).getVisibility());
        }
    }

    /** The row of the day of the time: Monday 0 .. Sunday 6. */
    private static int day(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // DAY_OF_WEEK runs Sunday 1 to Saturday 7, so Monday gives (2 + 5) % 7 = 0 and Sunday
        // gives (1 + 5) % 7 = 6.
        return (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    /** Swipes across the calendar (-1 to the left: the next week) and waits for the week's load. */
    private static void swipe(View calendar, int direction) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // x moves from 500 to 500 + 300 × direction, so -1 drags left to 200 and 1 drags right
            // to 800, at a fixed y of 20.
            MotionEvent e = MotionEvent.obtain(t, t, action, action == MotionEvent.ACTION_DOWN ? 500 : 500 + 300 * direction, 20, 0);
            calendar.dispatchTouchEvent(e);
            e.recycle();
        }
        // The week's load is taken as done once the latest dialog stops showing.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
