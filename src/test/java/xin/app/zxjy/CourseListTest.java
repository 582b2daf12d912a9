/*
 * Exercises the course tab, the subject list and the course search from MainActivity, with the
 * organisation chosen before each test and the page size put back after. Static helpers find the
 * course tab's view, read row text, check which screen was started and tell whether the load-more
 * footer shows. holdRequests fills OkHttp's per-host slots so a request can be kept waiting. The
 * tests cover paging and refresh, subject lists and search, a guest's flow while a search page
 * closes, and the search history.
 */
package xin.app.zxjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import xin.app.myapp.R;
import xin.app.zxjy.activity.course.CourseCategoryActivity;
import xin.app.zxjy.activity.course.CourseCategoryListActivity;
import xin.app.zxjy.activity.course.CourseDetailActivity;
import xin.app.zxjy.activity.course.CourseSearchActivity;
import xin.app.zxjy.activity.course.LiveCourseDetailActivity;
import xin.app.zxjy.activity.home.CourseFragment;
import xin.app.zxjy.activity.home.MainActivity;
import xin.app.zxjy.activity.login.LoginActivity;
import xin.app.zxjy.config.InterfaceList;
import xin.app.zxjy.dao.entity.OrgInfo;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.CourseBean;

/** The 课程 tab, the subjects and the course search, reached from MainActivity. */
public class CourseListTest extends ServerTestBase {

    @Before
    public void chooseOrg() {
        UserManager.getInstance().setOrgInfo(new OrgInfo("1", null, "启航教育", null));
    }

    @After
    public void restorePageSize() {
        // sPageSize is static and shared by every test in the run; restoring it after each test,
        // even a failed one, keeps the value 2 set by the paging test from leaking.
        InterfaceList.sPageSize = 20;
    }

    /** The 课程 tab's page: the 首页 tab, made first, stays in the window, hidden. */
    static View courseTab(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof CourseFragment) return tab.getView();
        }
        throw new AssertionError("no course tab");
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** The intent the app started last, which must open the given screen. */
    static Intent started(Class<?> type) {
        // Read from the application's record, so starts from any activity count; the intent is
        // taken off the record, and with none recorded getComponent fails on null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static boolean loadingMore(ViewGroup refreshLayout) {
        for (int i = 0; i < refreshLayout.getChildCount(); i++) {
            View child = refreshLayout.getChildAt(i);
            // Only a footer child that is visible counts as loading more; a hidden one means the
            // load has ended.
            if (child instanceof RefreshFooter && child.getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }

    /** Scrolls to the top (down) or the end of the list, then drags down or up. */
    private static void drag(RecyclerView list, View refreshLayout, boolean down) {
        list.scrollToPosition(down ? 0 : list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pull(refreshLayout, down);
    }

    /**
     * Fills OkHttp's calls to 127.0.0.1 with calls to a socket that never answers, so the app's
     * next requests wait in the queue until these are cancelled by the socket's tag.
     */
    private static ServerSocket holdRequests() throws IOException {
        // Port 0 picks a free port; the backlog lets the calls connect without the socket ever
        // accepting or answering them.
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        for (int i = 0; i < client.dispatcher().getMaxRequestsPerHost(); i++) {
            // The tag is the socket itself, which cancelTag later matches; the callbacks ignore
            // the failure that cancelling brings.
            client.newCall(new Request.Builder().url("http://127.0.0.1:" + silent.getLocalPort()).tag(silent).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                }
            });
        }
        return silent;
    }

    @Test
    public void courseTabPagesTheCoursesUntilAShortPage() throws Exception {
        logIn();
        // With pages of two, the five courses arrive as 2, 2 and 1.
        InterfaceList.sPageSize = 2;
        MainActivity main = openTab(R.id.tab_course);
        RecyclerView list = courseTab(main).findViewById(R.id.recyclerView);
        ViewGroup refresh = courseTab(main).findViewById(R.id.refreshLayout);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        drag(list, refresh, false);
        // Each wait also needs the footer hidden again, so the next drag begins after the previous
        // load has ended.
        waitUntil(() -> list.getAdapter().getItemCount() == 4 && !loadingMore(refresh));
        drag(list, refresh, false);
        waitUntil(() -> list.getAdapter().getItemCount() == 5 && !loadingMore(refresh));
        // The third page held one course: load-more is off.
        drag(list, refresh, false);
        assertTrue(!loadingMore(refresh));

        drag(list, refresh, true);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        View row = row(list, 0);
        assertEquals("小学数学思维训练", text(row, R.id.courseName_TV));
        assertEquals("免费", text(row, R.id.currentPrice_TV));
        assertEquals("￥99.0", text(row, R.id.originalPrice_TV));
        // Struck through, with the paint's anti-aliasing kept.
        int struck = Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
        // Masking with the two flags ignores any other paint flags the row sets.
        assertEquals(struck, ((TextView) row.findViewById(R.id.originalPrice_TV)).getPaintFlags() & struck);
        assertEquals("128人正在学习", text(row, R.id.studentNumber_TV));
    }

    @Test
    public void subjectsListTheirCoursesAndSearchWithinTheSubject() throws Exception {
        logIn();
        MainActivity main = openTab(R.id.tab_course);
        click(main, R.id.course_categoryIV);
        CourseCategoryActivity subjects = next(CourseCategoryActivity.class);
        // Three subjects; row 0 is the one titled 数学, with two courses.
        waitUntil(() -> list(subjects).getAdapter().getItemCount() == 3);
        clickRow(list(subjects), 0);

        CourseCategoryListActivity math = next(CourseCategoryListActivity.class);
        assertEquals("数学", ((TextView) math.findViewById(R.id.toolbar_Title)).getText().toString());
        waitUntil(() -> list(math).getAdapter().getItemCount() == 2);
        View row = row(list(math), 1);
        // The row is clicked before its texts are read; the logged-in user goes straight to the
        // course page, whose intent carries the bean with course id 4.
        row.performClick();
        assertEquals("初中数学同步精讲", text(row, R.id.courseName_TV));
        assertEquals("￥99.0", text(row, R.id.currentPrice_TV));
        assertEquals("￥199.0", text(row, R.id.originalPrice_TV));
        assertEquals("4", ((CourseBean.ContentBean) started(CourseDetailActivity.class).getSerializableExtra("item")).getCourseId());

        // "初中" also names an English course, which a search within 数学 leaves out.
        click(math, R.id.searchCardview);
        CourseSearchActivity search = next(CourseSearchActivity.class);
        search(search, "初中");
        waitUntil(() -> list(search).getAdapter().getItemCount() == 1);
        assertEquals("初中数学同步精讲", text(row(list(search), 0), R.id.courseName_TV));
    }

    @Test
    public void aGuestSeesASubjectsCoursesThoughTheSearchClosesMeanwhile() throws Exception {
        MainActivity main = openTab(R.id.tab_course);
        // As a guest, opening the tab already starts the login screen; this takes that intent so
        // later checks see only new starts.
        started(LoginActivity.class);
        click(main, R.id.course_categoryIV);
        CourseCategoryActivity subjects = next(CourseCategoryActivity.class);
        waitUntil(() -> list(subjects).getAdapter().getItemCount() == 3);
        CourseCategoryListActivity math;
        // While the held calls fill every slot, the subject list's request waits in the queue.
        try (ServerSocket silent = holdRequests()) {
            clickRow(list(subjects), 0);
            math = next(CourseCategoryListActivity.class);
            click(math, R.id.searchCardview);
            // The started search page is built and taken through pause, stop and destroy by hand,
            // so it closes while the list request is still waiting.
            Robolectric.buildActivity(CourseSearchActivity.class, started(CourseSearchActivity.class)).setup().pause().stop().destroy();
            // Cancelling the held calls frees the slots and lets the waiting request run; the
            // socket closes only after this, at the end of the try block.
            OkGo.getInstance().cancelTag(silent);
        }
        waitUntil(() -> list(math).getAdapter().getItemCount() == 2);
        clickRow(list(math), 0);
        started(LoginActivity.class);
    }

    @Test
    public void searchKeepsItsHistoryAndRowsOpenTheCoursePages() throws Exception {
        // The first open as a guest starts the login screen, which is taken off the record before
        // the tab is opened again.
        openTab(R.id.tab_course);
        started(LoginActivity.class);
        MainActivity main = openTab(R.id.tab_course);
        click(main, R.id.searchCardview);
        CourseSearchActivity search = next(CourseSearchActivity.class);
        RecyclerView history = search.findViewById(R.id.searchRecordsRV);
        View historyPanel = search.findViewById(R.id.searchRecordsLL);

        // An empty search only toasts and, as the history count below shows, is not recorded.
        search(search, "");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        search(search, "英语语法");
        search(search, "数学");
        // The earlier searches answer first.
        waitUntil(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        search(search, "英语");
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) list(search).getAdapter()).getData().stream()
                .filter(c -> ((CourseBean.ContentBean) c).getCourseName().contains("英语")).count() == 2);

        // A guest is asked to log in; then a live row opens the live page, a recorded one the course page.
        clickRow(list(search), 0);
        started(LoginActivity.class);
        logIn();
        clickRow(list(search), 0);
        // The live page gets the course id as a string extra, the recorded page the whole bean as
        // a serializable one.
        assertEquals("2", started(LiveCourseDetailActivity.class).getStringExtra("courseId"));
        clickRow(list(search), 1);
        assertEquals("英语语法入门", ((CourseBean.ContentBean) started(CourseDetailActivity.class).getSerializableExtra("item")).getCourseName());

        EditText box = search.findViewById(R.id.searchContentET);
        box.setText("英");
        // The history filters by the box's text: 英 keeps 英语语法 and 英语, while an empty box shows all
        // three searches.
        assertEquals(2, history.getAdapter().getItemCount());
        box.setText("");
        assertEquals(3, history.getAdapter().getItemCount());
        // The history keeps the order of the searches.
        clickRow(history, 2);
        // Row 2 is the third search, and clicking it writes that search into the box.
        assertEquals("英语", box.getText().toString());
        box.setText("");
        // With the box emptied so all three show, the delete icon removes row 0, and the panel
        // stays while entries remain.
        row(history, 0).findViewById(R.id.deleteIV).performClick();
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, historyPanel.getVisibility());
        click(search, R.id.clearAllTV);
        assertEquals(View.GONE, historyPanel.getVisibility());
        assertEquals(0, UserManager.getInstance().queryAllSearch().size());
    }
}
