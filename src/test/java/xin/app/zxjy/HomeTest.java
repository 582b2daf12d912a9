/*
 * Drives the home tab of MainActivity under Robolectric against the server that ServerTestBase
 * exposes, checking what the home page shows and which screen each tap starts. Each test selects
 * organisation "1" in UserManager, builds MainActivity, then waits with waitUntil for asynchronous
 * loads before asserting on adapter data or on row views. Taps that start another screen are
 * checked by popping the application's next started intent. As a result, the started(...) calls
 * must follow the order of the clicks. Tests that log in part way through show that the same tiles
 * first send a guest to LoginActivity and afterwards open their own screens.
 */
package xin.app.zxjy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import xin.app.myapp.R;
import xin.app.zxjy.activity.course.CourseCategoryListActivity;
import xin.app.zxjy.activity.course.CourseDetailActivity;
import xin.app.zxjy.activity.course.CourseSearchActivity;
import xin.app.zxjy.activity.course.LiveCourseDetailActivity;
import xin.app.zxjy.activity.home.HomeFragment;
import xin.app.zxjy.activity.home.MainActivity;
import xin.app.zxjy.activity.homepage.GgActivity;
import xin.app.zxjy.activity.homepage.GgDetailActivity;
import xin.app.zxjy.activity.homepage.GkkActivity;
import xin.app.zxjy.activity.homepage.MsActivity;
import xin.app.zxjy.activity.homepage.MsDetailActivity;
import xin.app.zxjy.activity.homepage.SqActivity;
import xin.app.zxjy.activity.login.LoginActivity;
import xin.app.zxjy.activity.questionbank.QuestionBankListActivity;
import xin.app.zxjy.dao.entity.OrgInfo;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.CourseBean;
import xin.app.zxjy.pojo.CourseCategoryBean;

/** The 首页 tab and the screens its tiles, course rows and announcements open. */
public class HomeTest extends ServerTestBase {

    /**
     * Runs before any activity is built, so everything the home page requests belongs to
     * organisation "1"; MyTest shows that another organisation yields different courses and
     * banners.
     */
    @Before
    public void atTheSchool() {
        UserManager.getInstance().setOrgInfo(new OrgInfo("1", null, "启航教育", null));
    }

    /** The list of the home page's course pages (0 推荐课程, 1 热门课程). */
    static RecyclerView coursePage(MainActivity main, int position) {
        // Searches the activity's top-level fragments for the HomeFragment, then takes the page
        // fragment at the given position from its pager adapter; the page must already have a
        // view, otherwise getView() is null and this throws.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeFragment) {
                // For a recreated activity the tests use pagerList instead, which reads the page
                // from the child fragment manager by tag rather than through this adapter.
                return ((HomeFragment) tab).mComFragmentAdapter.getItem(position).getView().findViewById(R.id.recyclerView);
            }
        }
        // Fails the calling test instead of returning null when no attached fragment is a
        // HomeFragment.
        throw new AssertionError("no home tab");
    }

    /** Whether a view under the parent shows the text. */
    static boolean shows(View parent, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any descendant whose text contains the string, ignoring
        // case, so "1/3" also matches a longer text that contains it.
        parent.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * Returns the adapter's own backing list rather than laid-out rows, so size checks don't
     * depend on layout, and clearing it changes what the adapter holds; the cast is unchecked, so
     * a wrong element type fails only when an element is used.
     */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException when the id is not a TextView, and NullPointerException when
        // no view has that id.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Goes through the decor view so views outside the content area, such as the toolbar
        // title, are found too.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static Intent started(Class<?> screen) {
        // Pops the oldest start recorded by the application, so each call consumes one start; when
        // nothing was started the intent is null and getComponent throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String courseName(Intent intent) {
        // The recorded-course screen receives the clicked row's ContentBean as the serializable
        // extra "item"; any other type in that extra fails the cast.
        return ((CourseBean.ContentBean) intent.getSerializableExtra("item")).getCourseName();
    }

    @Test
    public void homeShowsBannersAnnouncementsAndTheCoursePages() throws Exception {
        // setup() runs create, start, resume and makes the activity visible, so the home fragment
        // and its pager pages have views before coursePage is called.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recommended = coursePage(main, 0);
        // Waits for both the banner indicator reading "1/3" with the seed's three banners and
        // three recommended rows, since neither is present when setup() returns.
        waitUntil(() -> shows(main.findViewById(R.id.banner), "1/3") && rows(recommended).size() == 3);
        // The announcement strip is visible once announcements exist, and the flipper holds one
        // TextView per announcement, two here.
        assertEquals(View.VISIBLE, main.findViewById(R.id.warningLL).getVisibility());
        ViewFlipper announcements = main.findViewById(R.id.viewFlipper);
        assertEquals(2, announcements.getChildCount());
        assertEquals("暑期直播班已开放报名，名额有限。", ((TextView) announcements.getChildAt(0)).getText().toString());
        assertEquals("小学数学思维训练", text(row(recommended, 0), R.id.courseName_TV));
        assertEquals("数学", text(row(recommended, 0), R.id.subjectName_TV));

        ArrayList<View> title = new ArrayList<>();
        // The tab title is found by its text in the indicator and clicked; the click must move the
        // ViewPager to page 1.
        main.findViewById(R.id.id_stickynavlayout_indicator).findViewsWithText(title, "热门课程", View.FIND_VIEWS_WITH_TEXT);
        title.get(0).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.id_stickynavlayout_viewpager)).getCurrentItem());
        RecyclerView hot = coursePage(main, 1);
        // Five hot rows against three recommended ones show that the two pages are filled from
        // different lists.
        waitUntil(() -> rows(hot).size() == 5);
        assertEquals("初中数学同步精讲", text(row(hot, 0), R.id.courseName_TV));
        // The learner count is shown with the suffix 人正在学习 appended, here for 210 learners.
        assertEquals("210人正在学习", text(row(hot, 0), R.id.studentNumber_TV));
    }

    @Test
    public void tilesAskAGuestToLogInElseOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Order matters: tiles[i] pairs with screens[i] below, and warningLL, the announcement
        // strip, opens GgActivity once logged in.
        int[] tiles = {R.id.gkk_FL, R.id.tk_FL, R.id.sq_FL, R.id.warningLL};
        for (int tile : tiles) {
            click(main, tile);
            started(LoginActivity.class);
        }
        // The famous-teacher tile needs no login and opens MsActivity even for a guest.
        click(main, R.id.ms_FL);
        started(MsActivity.class);

        // Logging in after MainActivity was built means the tiles must read the login state at
        // click time, not at creation.
        logIn();
        Class<?>[] screens = {GkkActivity.class, QuestionBankListActivity.class, SqActivity.class, GgActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            started(screens[i]);
        }
    }

    @Test
    public void courseRowsOpenTheLiveOrRecordedPageAndTheirSubject() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recommended = coursePage(main, 0);
        waitUntil(() -> rows(recommended).size() == 3);
        // A guest is sent to LoginActivity both by the row itself and by its subject link.
        clickRow(recommended, 0);
        started(LoginActivity.class);
        row(recommended, 0).findViewById(R.id.subjectName_LL).performClick();
        started(LoginActivity.class);

        logIn();
        // Row 0 is a recorded course and opens CourseDetailActivity with the whole bean; row 1 is
        // live and opens LiveCourseDetailActivity with only its id, the string "2".
        clickRow(recommended, 0);
        assertEquals("小学数学思维训练", courseName(started(CourseDetailActivity.class)));
        clickRow(recommended, 1);
        assertEquals("2", started(LiveCourseDetailActivity.class).getStringExtra("courseId"));
        // The subject link of row 2 passes a CourseCategoryBean built from that row's subject, id
        // 1 with name 数学.
        row(recommended, 2).findViewById(R.id.subjectName_LL).performClick();
        CourseCategoryBean subject = (CourseCategoryBean) started(CourseCategoryListActivity.class).getSerializableExtra("item");
        assertEquals("1 数学", subject.getSubjectId() + " " + subject.getSubjectName());
    }

    @Test
    public void famousTeachersOpenATeacherWithCountsAndCourses() throws Exception {
        MsActivity teachers = fromHome(R.id.ms_FL, MsActivity.class);
        RecyclerView list = teachers.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list).size() == 2);
        assertEquals("数学教研组长，十五年教龄。", text(row(list, 0), R.id.intro_TV));

        clickRow(list, 0);
        MsDetailActivity teacher = next(MsDetailActivity.class);
        RecyclerView courses = teacher.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(courses).size() == 2);
        assertEquals("名师详情", text(teacher, R.id.toolbar_Title));
        // The three header texts are joined with "/" so one assertion covers them; courseNumber
        // carries both the course count and the comment count in a single text.
        assertEquals("陈老师/学员:338/课程数量:2  评论数量:36", text(teacher, R.id.teacherName) + "/"
                + text(teacher, R.id.studentNumber) + "/" + text(teacher, R.id.courseNumber));
        // The price field prefixes ￥ to the value 99.0.
        assertEquals("初中数学同步精讲 ￥99.0", text(row(courses, 1), R.id.courseName_TV) + " " + text(row(courses, 1), R.id.currentPrice_TV));
    }

    @Test
    public void openingAnAnnouncementMarksItReadForTheUser() throws Exception {
        logIn();
        GgActivity announcements = fromHome(R.id.warningLL, GgActivity.class);
        RecyclerView list = announcements.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list).size() == 2);
        assertEquals("暑期课程开始报名", text(row(list, 0), R.id.content_TV));
        assertEquals("暑期直播班已开放报名，名额有限。", text(row(list, 0), R.id.content_TV2));
        // stateCV marks an announcement this user has not read: visible on the first row,
        // invisible on the second.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.stateCV).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.stateCV).getVisibility());

        clickRow(list, 0);
        // Popping the for-result start keeps its intent so the same one can be fed back to
        // GgActivity as the result.
        ShadowActivity.IntentForResult opened = shadowOf(announcements).getNextStartedActivityForResult();
        // Robolectric does not launch started activities itself, so the detail screen is built by
        // hand from the captured intent.
        GgDetailActivity detail = Robolectric.buildActivity(GgDetailActivity.class, opened.intent).setup().get();
        assertEquals("暑期课程开始报名", text(detail, R.id.content_TV));
        // Waits until OkGo has no running call, so the detail's request has reached the server
        // before GgActivity reloads on the returned result.
        waitUntil(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // RESULT_CANCELED still leads to a reload, so GgActivity refreshes on any return from the
        // detail, not only on RESULT_OK.
        shadowOf(announcements).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        waitUntil(() -> row(list, 0).findViewById(R.id.stateCV).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void openCoursesOpenTheirPageAndTheirSearchFindsOnlyOpenCourses() throws Exception {
        logIn();
        GkkActivity open = fromHome(R.id.gkk_FL, GkkActivity.class);
        RecyclerView list = open.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list).size() == 3);
        clickRow(list, 0);
        assertEquals("小学数学思维训练", courseName(started(CourseDetailActivity.class)));
        clickRow(list, 1);
        assertEquals("2", started(LiveCourseDetailActivity.class).getStringExtra("courseId"));

        // 初中数学同步精讲 is priced: no open course.
        click(open, R.id.searchCardview);
        CourseSearchActivity search = next(CourseSearchActivity.class);
        search(search, "数学");
        RecyclerView found = search.findViewById(R.id.recyclerView);
        // Only one of the courses containing 数学 is found.
        waitUntil(() -> rows(found).size() == 1);
        assertEquals("小学数学思维训练", ((CourseBean.ContentBean) rows(found).get(0)).getCourseName());
    }

    /** The list on a pager's page as the fragment manager holds it, also after it was made again. */
    static RecyclerView pagerList(FragmentManager pages, int pager, int position) {
        // Relies on the tag FragmentPagerAdapter gives its pages, android:switcher:<pager view
        // id>:<item id>, with the item id equal to the position by default; a restored fragment
        // keeps its tag, so the page is found after the activity is recreated.
        return pages.findFragmentByTag("android:switcher:" + pager + ":" + position).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void coursePagesComeBackWhenTheSystemMakesTheScreenAgain() throws Exception {
        // recreate() destroys and rebuilds the activity from its saved state, so the fragments
        // come back through the fragment manager.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        // Assumes the home tab is the first top-level fragment.
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        RecyclerView recommended = pagerList(home.getChildFragmentManager(), R.id.id_stickynavlayout_viewpager, 0);
        waitUntil(() -> rows(recommended).size() == 3);
        assertEquals("小学数学思维训练", ((CourseBean.ContentBean) rows(recommended).get(0)).getCourseName());

        // The kept home is the only one, and a pull reloads the page that it shows.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());
        // Emptying the adapter's own list makes the next three-row wait prove that the pull
        // reloaded, instead of passing on old data.
        rows(recommended).clear();
        // true pulls down to refresh, while MyTest passes false to load more.
        pull(home.getView().findViewById(R.id.refreshLayout), true);
        waitUntil(() -> rows(recommended).size() == 3);
    }
}
