/*
 * Checks the recorded-course page and the live-course page, as reached from the course tab after
 * choosing an organisation and logging in. Small helpers open a row's page, read a TextView, click
 * a tab title by its text and report the message of a showing alert. The tests cover details and
 * playback, the documents tab, the prompts for a priced course not yet bought, the live catalog's
 * three lists, serialising the details bean, and collecting both ways.
 */
package xin.app.zxjy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.IPlayer;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import xin.app.myapp.R;
import xin.app.zxjy.activity.course.CourseDetailActivity;
import xin.app.zxjy.activity.course.CourseSqActivity;
import xin.app.zxjy.activity.course.LiveCourseDetailActivity;
import xin.app.zxjy.activity.home.MainActivity;
import xin.app.zxjy.activity.homepage.UserProtocolActivity;
import xin.app.zxjy.aliyun.vodplayerview.constants.PlayParameter;
import xin.app.zxjy.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import xin.app.zxjy.dao.entity.OrgInfo;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.CourseDetailBean;

/** The recorded and the live course pages, opened from the rows of the 课程 tab. */
public class CourseDetailTest extends ServerTestBase {
    private RecyclerView courses;

    @Before
    public void openCourseTab() throws Exception {
        // The organisation is in place before login and before the tab is opened.
        UserManager.getInstance().setOrgInfo(new OrgInfo("1", null, "启航教育", null));
        logIn();
        MainActivity main = openTab(R.id.tab_course);
        courses = CourseListTest.courseTab(main).findViewById(R.id.recyclerView);
        // The tests rely on this list of five: rows 0 and 3 open recorded pages, rows 1 and 2 open
        // live pages.
        waitUntil(() -> courses.getAdapter().getItemCount() == 5);
    }

    /** Opens the course of the row; the page has loaded its details once its price shows. */
    private <T extends Activity> T open(int row, Class<T> page) throws Exception {
        clickRow(courses, row);
        T activity = next(page);
        waitUntil(() -> text(activity, R.id.currentPriceTV).length() > 0);
        return activity;
    }

    /**
     * Fails with a cast error when the id does not name a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tab(Activity activity, String title) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the title, ignoring case, and the first
        // match is clicked; no match makes get(0) throw.
        activity.findViewById(R.id.indicator).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null both when no alert was ever shown and when the latest one has been dismissed, so
        // dismissing first lets a later null mean the click raised no prompt.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void recordedCourseShowsItsDetailsPlaysASectionAndOpensADocument() throws Exception {
        CourseDetailActivity page = open(0, CourseDetailActivity.class);
        assertEquals("小学数学思维训练", text(page, R.id.courseNameTV));
        assertEquals("购买人数：128人", text(page, R.id.studentNumberTV));
        assertEquals("免费", text(page, R.id.currentPriceTV));
        assertEquals("本课程面向小学三至六年级，共两章。", text(page, R.id.courseDescTV).trim());

        ExpandableListView chapters = page.findViewById(R.id.mExpandableListView);
        assertEquals(2, chapters.getExpandableListAdapter().getGroupCount());
        // Group 0 stays collapsed, so it counts as one flat position ahead of group 1.
        chapters.expandGroup(1);
        chapters.performItemClick(null, 2, 0); // 第一章, 第二章, then its first section
        AliyunVodPlayerView player = page.findViewById(R.id.video_view);
        waitUntil(() -> player.getPlayerState() == IPlayer.started);
        // The static play parameter holds the video id of the section just clicked.
        assertEquals("v1003", PlayParameter.PLAY_PARAM_VID);

        tab(page, "资料");
        RecyclerView documents = page.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, documents.getVisibility());
        assertEquals(View.GONE, chapters.getVisibility());
        // Row 1 of the documents opens the in-app web page with the document's file address as its
        // url extra.
        clickRow(documents, 1);
        assertEquals("https://files.qihang.edu.example/math/exercises.docx",
                next(UserProtocolActivity.class).getIntent().getStringExtra("url"));

        click(page, R.id.course_wdTV);
        RecyclerView questions = next(CourseSqActivity.class).findViewById(R.id.recyclerView);
        // The questions page loads two entries for this course.
        waitUntil(() -> questions.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aPricedCourseNotBoughtAsksToContactTheAdvisor() throws Exception {
        LiveCourseDetailActivity live = open(2, LiveCourseDetailActivity.class);
        assertEquals("￥199.0", text(live, R.id.currentPriceTV));
        tab(live, "资料");
        // For this priced course the documents tab raises the advisor prompt and the list stays
        // hidden.
        assertEquals("请联系课程顾问进行", dialogMessage());
        assertEquals(View.GONE, live.findViewById(R.id.recyclerView).getVisibility());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        click(live, R.id.currentPriceTV_Bottom);
        assertEquals("请联系课程顾问进行", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        RecyclerView today = live.findViewById(R.id.rvToday);
        waitUntil(() -> today.getAdapter().getItemCount() == 1);
        // Cleared first, so only an entry made by this click would show; the buy-first toast comes
        // instead and the field stays null.
        LiveSDKWithUI.lastEntry = null;
        clickRow(today, 0);
        waitUntil(() -> "请先购买该课程".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(LiveSDKWithUI.lastEntry);

        CourseDetailActivity recorded = open(3, CourseDetailActivity.class);
        // Dismisses whichever alert is latest, so the next dialogMessage can only report a prompt
        // raised by the section click.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ExpandableListView chapters = recorded.findViewById(R.id.mExpandableListView);
        chapters.expandGroup(0);
        chapters.performItemClick(null, 1, 0);
        assertEquals("请联系课程顾问进行", dialogMessage());

        // A free course opens its documents.
        LiveCourseDetailActivity free = open(1, LiveCourseDetailActivity.class);
        // Same dismissal, so the null below proves the free course's documents tab raises no
        // prompt.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        tab(free, "资料");
        assertNull(dialogMessage());
        assertEquals(View.VISIBLE, free.findViewById(R.id.recyclerView).getVisibility());
        // A document's file-type icon stays once Glide has answered for the row.
        ImageView icon = row(free.findViewById(R.id.recyclerView), 0).findViewById(R.id.courseCoverImageUrlIV);
        // The drawable shown before loading finishes, kept to spot when it is replaced.
        Drawable shown = icon.getDrawable();
        waitUntil(() -> icon.getDrawable() != shown);
        assertTrue(icon.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void courseDetailsWithTheirSectionsSerialize() throws Exception {
        // Gson fills the nested chapter and section lists from the JSON; the object stream then
        // needs every class reached to be Serializable, or writeObject throws
        // NotSerializableException.
        CourseDetailBean details = new Gson().fromJson(
                "{\"chapterAndSection\":[{\"chapterName\":\"第一章\",\"sectionList\":[{\"sectionName\":\"1.1 整数\"}]}]}", CourseDetailBean.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(details);
        CourseDetailBean back = (CourseDetailBean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("1.1 整数", back.getChapterAndSection().get(0).getSectionList().get(0).getSectionName());
    }

    @Test
    public void liveCatalogEntersTheRoomOpensThePlaybackOrWaits() throws Exception {
        LiveCourseDetailActivity page = open(1, LiveCourseDetailActivity.class);
        RecyclerView today = page.findViewById(R.id.rvToday);
        RecyclerView future = page.findViewById(R.id.rvFutures);
        RecyclerView history = page.findViewById(R.id.rvHistory);
        // Today's row is read once the history list has its row, trusting that today's list is
        // filled by then.
        waitUntil(() -> history.getAdapter().getItemCount() == 1);
        assertEquals("第2讲 谈论爱好", ((TextView) row(today, 0).findViewById(R.id.tvCourseName)).getText().toString());

        LiveSDKWithUI.lastEntry = null;
        clickRow(today, 0);
        waitUntil(() -> LiveSDKWithUI.lastEntry != null);
        // The click hands the live entry three strings, checked in order.
        assertArrayEquals(new String[] {"qihang", "stu202", "张三"}, LiveSDKWithUI.lastEntry);

        PBRoomUI.lastEntry = null;
        clickRow(history, 0);
        waitUntil(() -> PBRoomUI.lastEntry != null);
        // A past lesson opens playback with four strings instead.
        assertArrayEquals(new String[] {"qihang", "2209001", "rec-201", "-1"}, PBRoomUI.lastEntry);

        clickRow(future, 0);
        // A lesson still to come only gets the not-started toast.
        assertEquals("暂未开始", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectingTogglesBothWaysAndIsKeptByTheServer() throws Exception {
        CourseDetailActivity recorded = open(0, CourseDetailActivity.class);
        assertEquals("收藏课程", text(recorded, R.id.course_collectTV));
        click(recorded, R.id.course_collectTV);
        waitUntil(() -> text(recorded, R.id.course_collectTV).equals("取消收藏"));

        LiveCourseDetailActivity live = open(1, LiveCourseDetailActivity.class);
        click(live, R.id.course_collectTV);
        waitUntil(() -> text(live, R.id.course_collectTV).equals("取消收藏"));
        // A fresh page from the same intent must read the collected state back rather than keep it
        // from the first page.
        LiveCourseDetailActivity again = Robolectric.buildActivity(LiveCourseDetailActivity.class, live.getIntent()).setup().get();
        waitUntil(() -> text(again, R.id.course_collectTV).equals("取消收藏"));
        click(again, R.id.course_collectTV);
        waitUntil(() -> text(again, R.id.course_collectTV).equals("收藏课程"));
        // Uncollecting toasts the success message once the label is back to 收藏课程.
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
    }
}
