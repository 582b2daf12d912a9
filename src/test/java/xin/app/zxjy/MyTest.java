/*
 * Covers the 我的 tab of MainActivity and the screens its entries open, logging in and then driving
 * each screen against the test server. Each test selects organisation "1", builds MainActivity and
 * switches to the tab. Guest taps are checked through the class of the next started intent, while
 * screens needed further are obtained with open. Screens that wait for a result get one by hand
 * through receiveResult after the child screen finishes. Waiting on settled ensures that server
 * changes and their answers have landed before the next step.
 */
package xin.app.zxjy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import xin.app.myapp.R;
import xin.app.zxjy.activity.course.CourseDetailActivity;
import xin.app.zxjy.activity.course.LiveCourseDetailActivity;
import xin.app.zxjy.activity.home.CourseFragment;
import xin.app.zxjy.activity.home.MainActivity;
import xin.app.zxjy.activity.login.LoginActivity;
import xin.app.zxjy.activity.login.OrgActivity;
import xin.app.zxjy.activity.my.MyCollectActivity;
import xin.app.zxjy.activity.my.MyCourseActivity;
import xin.app.zxjy.activity.my.MyMessageActivity;
import xin.app.zxjy.activity.my.MyMessageDetailActivity;
import xin.app.zxjy.activity.my.MyOrderActivity;
import xin.app.zxjy.activity.my.MyQuestionAnswerActivity;
import xin.app.zxjy.activity.my.MyTkActivity;
import xin.app.zxjy.activity.my.PortraitActivity;
import xin.app.zxjy.activity.my.QuestionAnswerDetailActivity;
import xin.app.zxjy.activity.my.UpdatePhoneActivity;
import xin.app.zxjy.activity.my.UpdatePwdActivity;
import xin.app.zxjy.activity.my.UpdateUserActivity;
import xin.app.zxjy.adapter.ComFragmentAdapter;
import xin.app.zxjy.dao.entity.OrgInfo;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.CourseBean;
import xin.app.zxjy.pojo.HomeBean;
import xin.app.zxjy.utils.Public;

/** The 我的 tab and the screens of its entries, reached as a student reaches them. */
public class MyTest extends ServerTestBase {
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    @Before
    public void openMain() {
        UserManager.getInstance().setOrgInfo(new OrgInfo("1", null, "启航教育", null));
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        click(main, R.id.tab_my);
    }

    /**
     * Clicks an entry on the main screen and hands the started screen to next, which returns it as
     * an activity of the given class.
     */
    private <T extends Activity> T open(int entry, Class<T> screen) {
        click(main, entry);
        return next(screen);
    }

    private static String started() {
        // Pops the next started intent and returns only its target class name; if nothing was
        // started this throws NullPointerException.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** The view of the laid-out row of a list. */
    private static View shown(RecyclerView list, int position, int id) {
        // A fixed 1080x1920 measure and layout is forced because findViewHolderForAdapterPosition
        // only returns holders of laid-out rows; a position that does not fit in that height gives
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** A page of a tabbed screen. */
    private static View page(ComFragmentAdapter pages, int position) {
        // getView is null until the page fragment has created its view.
        return pages.getItem(position).getView();
    }

    /** No request runs and every answer has reached its screen. */
    private static boolean settled() {
        Dispatcher requests = OkGo.getInstance().getOkHttpClient().dispatcher();
        // All three conditions are needed: a call may be queued but not yet running, and a
        // finished call delivers its answer through the main looper, so the screen has it only
        // once the looper is idle.
        return requests.runningCallsCount() == 0 && requests.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    @Test
    public void entriesAskForLoginThenOpenTheirScreens() throws Exception {
        // entries[i] pairs with screens[i]; the user entry opens PortraitActivity once logged in.
        int[] entries = {R.id.my_userLL, R.id.my_course, R.id.my_tk, R.id.my_collect, R.id.my_order, R.id.my_message,
                R.id.my_qa, R.id.my_changeOrg};
        Class<?>[] screens = {PortraitActivity.class, MyCourseActivity.class, MyTkActivity.class, MyCollectActivity.class,
                MyOrderActivity.class, MyMessageActivity.class, MyQuestionAnswerActivity.class, OrgActivity.class};
        for (int entry : entries) {
            click(main, entry);
            // As a guest, every entry, changing the organisation included, starts LoginActivity.
            assertEquals(LoginActivity.class.getName(), started());
        }
        logIn();
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            assertEquals(screens[i].getName(), started());
        }
    }

    private PortraitActivity openProfile() throws Exception {
        logIn();
        PortraitActivity portrait = open(R.id.my_userLL, PortraitActivity.class);
        // The full name appearing is the sign that the user's data has loaded.
        waitUntil(() -> text(portrait, R.id.FullName).equals("张三"));
        return portrait;
    }

    @Test
    public void profileShowsTheUserAndEditsAFieldButNotToEmpty() throws Exception {
        PortraitActivity portrait = openProfile();
        assertEquals("110101200001011234", text(portrait, R.id.DocumentNumber));
        click(portrait, R.id.fullNameLL);
        // Peeking reads the for-result intent without removing it, so next can still take the
        // screen, and the same intent is passed to receiveResult later.
        Intent editing = shadowOf(portrait).peekNextStartedActivityForResult().intent;
        UpdateUserActivity edit = next(UpdateUserActivity.class);
        assertEquals("修改姓名", text(edit, R.id.toolbar_Title));
        click(edit, R.id.toolbar_Right);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.editText)).setText("张小三");
        click(edit, R.id.toolbar_Right);
        waitUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // RESULT_OK makes the profile reload the user and show the new name.
        shadowOf(portrait).receiveResult(editing, Activity.RESULT_OK, null);
        waitUntil(() -> text(portrait, R.id.FullName).equals("张小三"));
        // The tab's name follows only after MainActivity is resumed.
        mainController.pause().resume();
        assertEquals("张小三", text(main, R.id.my_name));
    }

    @Test
    public void passwordChangeRefusesEmptyAndMismatchAndTheNewOneLogsIn() throws Exception {
        click(openProfile(), R.id.pwdLL);
        UpdatePwdActivity pwd = next(UpdatePwdActivity.class);
        click(pwd, R.id.toolbar_Right);
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) pwd.findViewById(R.id.newPwd)).setText("654321");
        ((EditText) pwd.findViewById(R.id.newPwd2)).setText("654320");
        click(pwd, R.id.toolbar_Right);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        ((EditText) pwd.findViewById(R.id.newPwd2)).setText("654321");
        click(pwd, R.id.toolbar_Right);
        waitUntil(pwd::isFinishing);
        // login(pwd) here returns the server's answer: status 1 for the new password, 0 for the
        // old one.
        assertEquals(1, login("654321").status);
        assertEquals(0, login("123456").status);
    }

    @Test
    public void phoneChangesByTheSmsCodeSentToTheNewNumber() throws Exception {
        PortraitActivity portrait = openProfile();
        assertEquals("13800138000", text(portrait, R.id.phone));
        click(portrait, R.id.phoneLL);
        Intent changing = shadowOf(portrait).peekNextStartedActivityForResult().intent;
        UpdatePhoneActivity change = next(UpdatePhoneActivity.class);
        ((EditText) change.findViewById(R.id.loginAccount)).setText("13900139000");
        click(change, R.id.getCordET);
        waitUntil(() -> server.smsCode("13900139000") != null);
        waitUntil(MyTest::settled); // the app has the code's requestId
        click(change, R.id.toolbar_Right);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) change.findViewById(R.id.smsVerifyCode)).setText(server.smsCode("13900139000"));
        click(change, R.id.toolbar_Right);
        waitUntil(change::isFinishing);
        // RESULT_OK makes the profile reload and show the new number.
        shadowOf(portrait).receiveResult(changing, Activity.RESULT_OK, null);
        waitUntil(() -> text(portrait, R.id.phone).equals("13900139000"));
    }

    @Test
    public void avatarIsPickedUploadedAndSaved() throws Exception {
        PortraitActivity portrait = openProfile();
        click(portrait, R.id.iv_portrait);
        // The avatar tap starts an ACTION_GET_CONTENT picker; the test answers with a file URI it
        // wrote into the cache directory.
        ShadowActivity.IntentForResult picker = shadowOf(portrait).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_1.jpg");
        Files.write(picked.toPath(), "new avatar".getBytes(StandardCharsets.UTF_8));
        shadowOf(portrait).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Waits for the requests the picked image triggers to finish before reading the user
        // again.
        waitUntil(MyTest::settled);

        // Logging in and opening the profile again reloads the user, so the avatar URL is the
        // saved one, and downloading it must return the bytes written.
        openProfile();
        try (InputStream in = new URL(UserManager.getInstance().getUserInfo().getAvatarUrl()).openStream()) {
            assertEquals("new avatar", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void myCoursesOpenTheirPagesAndMyQuestionBankShowsPrices() throws Exception {
        logIn();
        RecyclerView list = open(R.id.my_course, MyCourseActivity.class).findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list).size() == 3);
        assertEquals("小学数学思维训练", text(shown(list, 0, R.id.courseName_TV)));
        // A bought course shows 已购买 in the price field instead of a price.
        assertEquals("已购买", text(shown(list, 0, R.id.currentPrice_TV)));
        clickRow(list, 0);
        assertEquals(CourseDetailActivity.class.getName(), started());
        clickRow(list, 1);
        assertEquals(LiveCourseDetailActivity.class.getName(), started());

        RecyclerView bank = open(R.id.my_tk, MyTkActivity.class).findViewById(R.id.recyclerView);
        waitUntil(() -> rows(bank).size() == 3);
        // A free question bank shows 免费 as its current price next to its original price of ￥99.0.
        assertEquals("免费", text(shown(bank, 0, R.id.currentPrice_TV)));
        assertEquals("￥99.0", text(shown(bank, 0, R.id.originalPrice_TV)));
    }

    @Test
    public void collectionOpensACourseAndUncollectingReloads() throws Exception {
        logIn();
        RecyclerView list = open(R.id.my_collect, MyCollectActivity.class).findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list).size() == 2);
        clickRow(list, 1);
        assertEquals(CourseDetailActivity.class.getName(), started());

        // The first row's collect toggle uncollects it, and the list reloads to the one remaining
        // course.
        shown(list, 0, R.id.collectStateTV).performClick();
        waitUntil(() -> rows(list).size() == 1);
        assertEquals("初中数学同步精讲", ((CourseBean.ContentBean) rows(list).get(0)).getCourseName());
    }

    @Test
    public void ordersShowNumberCoursePriceInYuanAndTime() throws Exception {
        logIn();
        RecyclerView list = open(R.id.my_order, MyOrderActivity.class).findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list).size() == 2);
        assertEquals("订单号：202406020002", text(shown(list, 0, R.id.orderNumberTV)));
        assertEquals("初中数学同步精讲", text(shown(list, 0, R.id.courseNameTV)));
        assertEquals("¥99.0", text(shown(list, 0, R.id.payPriceTV)));
        // The expected time comes from the app's own Public.getFormat of the seed's milliseconds,
        // so the check doesn't depend on the test machine's time zone.
        assertEquals(Public.getFormat(1717286400000L), text(shown(list, 0, R.id.orderCreateTimeTV)));
    }

    @Test
    public void aReadMessageMovesFromUnreadToRead() throws Exception {
        logIn();
        MyMessageActivity messages = open(R.id.my_message, MyMessageActivity.class);
        RecyclerView unread = page(messages.mComFragmentAdapter, 0).findViewById(R.id.recyclerView);
        View readPage = page(messages.mComFragmentAdapter, 1);
        RecyclerView read = readPage.findViewById(R.id.recyclerView);
        // Both pages of the tabbed screen load on their own: page 0 holds unread messages, page 1
        // read ones.
        waitUntil(() -> rows(unread).size() == 2 && rows(read).size() == 1);

        clickRow(unread, 0);
        Intent opening = shadowOf(messages).peekNextStartedActivityForResult().intent;
        MyMessageDetailActivity detail = next(MyMessageDetailActivity.class);
        assertEquals("开课提醒", text(detail, R.id.content_TV));
        // Lets the detail's read request land before the result is returned.
        waitUntil(MyTest::settled);
        shadowOf(messages).receiveResult(opening, Activity.RESULT_CANCELED, null);
        // The unread page reloads on its own on return, while the read page shows the message only
        // after a pull.
        waitUntil(() -> rows(unread).size() == 1);
        pull(readPage.findViewById(R.id.refreshLayout), true);
        waitUntil(() -> rows(read).size() == 2);
    }

    @Test
    public void messagePagesComeBackWhenTheSystemMakesTheScreenAgain() throws Exception {
        logIn();
        click(main, R.id.my_message);
        Intent opening = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The message screen is built from the captured intent and recreated, so its pages are
        // restored fragments that pagerList finds by tag.
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class, opening).setup().recreate().get();
        RecyclerView read = HomeTest.pagerList(messages.getSupportFragmentManager(), R.id.viewpager, 1);
        waitUntil(() -> rows(read).size() == 1);
        assertEquals("欢迎加入", ((HomeBean.ContentBean) rows(read).get(0)).getTitle());
    }

    @Test
    public void myAnswerToMyOwnQuestionIsDeletedFromItsDetail() throws Exception {
        logIn();
        MyQuestionAnswerActivity qa = open(R.id.my_qa, MyQuestionAnswerActivity.class);
        assertEquals("我的问答", text(qa, R.id.toolbar_Title));
        RecyclerView questions = page(qa.mComFragmentAdapter, 0).findViewById(R.id.recyclerView);
        View answersPage = page(qa.mComFragmentAdapter, 1);
        RecyclerView answers = answersPage.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(questions).size() == 2 && rows(answers).size() == 2);
        assertEquals("我现在是剪贴，再写上错因。", text(shown(answers, 0, R.id.answer_contentTV)));

        clickRow(answers, 0);
        QuestionAnswerDetailActivity detail = next(QuestionAnswerDetailActivity.class);
        assertEquals("错题本应该抄题还是剪贴？", text(detail, R.id.question_contentTV));
        // The detail's toolbar action deletes the answer and closes the screen.
        click(detail, R.id.toolbar_Right);
        waitUntil(detail::isFinishing);
        // The answers page shows the deletion only after a pull.
        pull(answersPage.findViewById(R.id.refreshLayout), true);
        waitUntil(() -> rows(answers).size() == 1);
    }

    @Test
    public void aFailedLoadMoreOfMyAnswersAsksForTheSamePageAgain() throws Exception {
        logIn();
        for (int i = 0; i < 20; i++) { // with the seed's two, a full first page and two after it
            // Posts answers straight to the server with the user's token, outside the app, so the
            // answers exist before the screen opens.
            Request answering = new Request.Builder().url(server.url() + "/student/qa/answer?token=" + UserManager.getInstance()
                    .getUserInfo().getToken()).post(RequestBody.create(MediaType.get("application/json"), "{\"questionId\":\"1\",\"content\":\"回答" + i + "\"}")).build();
            new OkHttpClient().newCall(answering).execute().close();
        }
        MyQuestionAnswerActivity qa = open(R.id.my_qa, MyQuestionAnswerActivity.class);
        View answersPage = page(qa.mComFragmentAdapter, 1);
        RecyclerView answers = answersPage.findViewById(R.id.recyclerView);
        // Only a first page of 20 loads at first.
        waitUntil(() -> rows(answers).size() == 20);
        // Scrolling to the last row and idling lets the list reach its end so a load-more can
        // start.
        answers.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();

        System.setProperty("app.server", "http://127.0.0.1:1"); // the network is down
        // false asks for more rather than refreshing; with the server address pointing at a closed
        // port the app shows 网络错误!.
        pull(answersPage.findViewById(R.id.refreshLayout), false);
        waitUntil(() -> "网络错误!".equals(ShadowToast.getTextOfLatestToast()));
        // Once the address is restored, load-more must ask for the same second page, giving 20
        // plus 2 rows; had the failed attempt advanced the page number, those answers would be
        // skipped.
        System.setProperty("app.server", server.url());
        pull(answersPage.findViewById(R.id.refreshLayout), false);
        waitUntil(() -> rows(answers).size() == 22);
    }

    @Test
    public void afterChangingTheOrganisationTheCourseTabLoadsItsCourses() throws Exception {
        logIn();
        click(main, R.id.tab_course);
        RecyclerView courses = courseList();
        waitUntil(() -> rows(courses).size() == 5);

        click(main, R.id.tab_my);
        OrgActivity org = open(R.id.my_changeOrg, OrgActivity.class);
        // MainActivity is stopped while the organisation screen is in front, so restart and resume
        // run its return path, which must show the new organisation.
        mainController.pause().stop();
        RecyclerView grid = org.findViewById(R.id.orgRV);
        // The seed has three organisations; row 1 is picked.
        waitUntil(() -> grid.getAdapter().getItemCount() == 3);
        clickRow(grid, 1);
        mainController.restart().resume();
        assertEquals("明德学校", text(main, R.id.my_org));

        click(main, R.id.tab_course);
        // The course list is looked up anew in each check instead of reusing courses.
        waitUntil(() -> rows(courseList()).size() == 1);
        assertEquals("语文阅读理解", ((CourseBean.ContentBean) rows(courseList()).get(0)).getCourseName());

        click(main, R.id.tab_home);
        RecyclerView recommended = HomeTest.coursePage(main, 0);
        // The home tab follows the new organisation too: one banner and one recommended course.
        waitUntil(() -> HomeTest.shows(main.findViewById(R.id.banner), "1/1") && rows(recommended).size() == 1);
    }

    private RecyclerView courseList() {
        // Finds the CourseFragment among MainActivity's top-level fragments; the test fails when
        // the course tab was never created.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof CourseFragment) return tab.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no course tab");
    }
}
