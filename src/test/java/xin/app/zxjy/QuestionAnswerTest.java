/*
 * Robolectric tests of the question-and-answer centre, each run for organisation "1" with a user
 * logged in. openSq opens the centre from the home tab and waits for its first 20 questions, and
 * rows, openDetail and rowText read that list or open one of its items. The ask and answer forms
 * get pictures through pickPictures, which answers the system picker with content URIs that the
 * Gallery provider serves from a temporary directory. After a form posts and finishes, the test
 * hands RESULT_OK back to the screen that started the form and waits for the new item. served then
 * fetches uploaded pictures by URL so that their content can be compared.
 */
package xin.app.zxjy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import xin.app.myapp.R;
import xin.app.zxjy.activity.homepage.AnswerQuestionActivity;
import xin.app.zxjy.activity.homepage.AskQuestionActivity;
import xin.app.zxjy.activity.homepage.SearchQuestionActivity;
import xin.app.zxjy.activity.homepage.SqActivity;
import xin.app.zxjy.activity.my.QuestionAnswerDetailActivity;
import xin.app.zxjy.dao.entity.OrgInfo;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.QuestionBean;

/** The Q&A centre and the screens it leads to, started as the home tab's 问答 entry starts it. */
public class QuestionAnswerTest extends ServerTestBase {

    @Before
    public void orgAndUser() throws Exception {
        UserManager.getInstance().setOrgInfo(new OrgInfo("1", null, "启航教育", null));
        logIn();
    }

    private SqActivity openSq() throws Exception {
        SqActivity sq = fromHome(R.id.sq_FL, SqActivity.class);
        // The first load holds 20 questions; the paging test relies on this count, reaching 21
        // after loading more and 20 again after a refresh.
        waitUntil(() -> rows(sq).size() == 20);
        return sq;
    }

    @SuppressWarnings("unchecked")
    private static List<QuestionBean> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The cast exposes the adapter's question beans, so tests compare data rather than drawn
        // views; the list is read again on each call, so waitUntil conditions see later loads.
        return ((BaseQuickAdapter<QuestionBean, ?>) list.getAdapter()).getData();
    }

    private static QuestionAnswerDetailActivity openDetail(SqActivity sq, int position) {
        clickRow(sq.findViewById(R.id.recyclerView), position);
        return next(QuestionAnswerDetailActivity.class);
    }

    /** The text of a view in the laid-out row of a list. */
    private static String rowText(RecyclerView list, int position, int id) {
        // A RecyclerView creates view holders only when laid out, so the list is measured and laid
        // out at 1080 by 4000 first; a tall height leaves room for rows as far down as the fourth
        // answer.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The gallery, a host app: the pictures it offers, served as content as a gallery serves them. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; pickPictures sets the directory
         * before registering the provider, and openFile reads from it.
         */
        static File pictures;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The last path segment comes back percent-decoded, so the URI ending "image%3A1"
            // opens the file "image:1" that pickPictures wrote.
            return ParcelFileDescriptor.open(new File(pictures, uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Only openFile and getType give answers; a query returns null, so readers of these URIs
         * get no column data from this provider.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** The test answers the picker that the add cell opens with the gallery's content URIs. */
    private static void pickPictures(Activity activity, String... contents) throws Exception {
        clickRow(activity.findViewById(R.id.recyclerView), 0); // the add cell, alone in the empty grid
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The add cell must ask for content through ACTION_GET_CONTENT for a result; the test
        // checks that before answering the request.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Gallery.pictures = Files.createTempDirectory("gallery").toFile();
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        ClipData picked = null;
        for (int i = 0; i < contents.length; i++) {
            // Each picture is a file holding the given text, numbered by its position, so later
            // checks can match an upload to its source by content.
            Files.write(new File(Gallery.pictures, "image:" + i).toPath(), contents[i].getBytes(StandardCharsets.UTF_8));
            Uri uri = Uri.parse("content://gallery/document/image%3A" + i);
            // The first URI creates the ClipData and later ones are added as items, so the result
            // lists every picture in the order given.
            if (picked == null) picked = ClipData.newRawUri(null, uri);
            else picked.addItem(new ClipData.Item(uri));
        }
        Intent result = new Intent();
        result.setClipData(picked);
        // With the result delivered, the form's grid shows the pictures followed by the add cell,
        // so two pictures give three items.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
    }

    /**
     * Reads the whole body at the URL as UTF-8 text, which for these uploads is the text the
     * picture file was written with.
     */
    private static String served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void centreListsPagesAndOpensItsScreens() throws Exception {
        SqActivity sq = openSq();
        assertEquals("二次函数在闭区间上的最值总是算错，有什么方法？", rows(sq).get(0).getContent());
        QuestionAnswerDetailActivity detail = openDetail(sq, 0);
        assertEquals("二次函数在闭区间上的最值总是算错，有什么方法？", ((TextView) detail.findViewById(R.id.question_contentTV)).getText().toString());
        click(sq, R.id.floatingActionButton);
        next(AskQuestionActivity.class);
        click(sq, R.id.searchCardview);
        next(SearchQuestionActivity.class);

        RecyclerView list = sq.findViewById(R.id.recyclerView);
        // Scrolling to the last row and idling the looper lets the list settle at its end, so the
        // pull with false loads more rather than refreshing.
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        pull(sq.findViewById(R.id.refreshLayout), false);
        waitUntil(() -> rows(sq).size() == 21);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Back at the top, the pull with true reloads the first page, so the list returns to 20
        // rows.
        pull(sq.findViewById(R.id.refreshLayout), true);
        waitUntil(() -> rows(sq).size() == 20);
    }

    @Test
    public void typeSwitchChoosesCourseOrCommunityQuestions() throws Exception {
        SqActivity sq = openSq();
        // Clicking kcwd replaces the list with two course questions; clicking sqwd brings back the
        // first 20 of the other list.
        click(sq, R.id.kcwd);
        waitUntil(() -> rows(sq).size() == 2);
        assertEquals("第3讲函数例题第二问为什么要分类讨论？", rows(sq).get(0).getContent());
        click(sq, R.id.sqwd);
        waitUntil(() -> rows(sq).size() == 20);
    }

    @Test
    public void asksWithPicturesEachUploadedBeforeTheQuestionIsPosted() throws Exception {
        SqActivity sq = openSq();
        click(sq, R.id.floatingActionButton);
        // Peeked, not taken, so next() can still build AskQuestionActivity and the intent can be
        // answered with RESULT_OK below.
        Intent asking = shadowOf(sq).peekNextStartedActivityForResult().intent;
        AskQuestionActivity ask = next(AskQuestionActivity.class);
        // With no title, posting is refused with a toast before anything is sent.
        click(ask, R.id.toolbar_Right);
        assertEquals("问题标题不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) ask.findViewById(R.id.questionTitleET)).setText("画图题");
        ((EditText) ask.findViewById(R.id.searchContentET)).setText("这两张图哪里画错了？");
        pickPictures(ask, "first picture", "second picture");
        RecyclerView grid = ask.findViewById(R.id.recyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());
        clickRow(grid, 1);
        // Clicking a picture opens ACTION_VIEW on a file path, and that file holds the second
        // picture's text, so the form keeps the picked content as a local file.
        Intent preview = shadowOf(ask).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, preview.getAction());
        assertEquals("second picture", new String(Files.readAllBytes(new File(preview.getData().getPath()).toPath()), StandardCharsets.UTF_8));

        click(ask, R.id.toolbar_Right);
        // The form finishes only when its posting is done; the test waits for that before
        // answering the centre, so the reload below finds the new question on the server.
        waitUntil(ask::isFinishing);
        // RESULT_OK with no data makes the centre reload, and the new question comes first, ahead
        // of the question that was first before.
        shadowOf(sq).receiveResult(asking, Activity.RESULT_OK, null);
        waitUntil(() -> rows(sq).get(0).getContent().equals("这两张图哪里画错了？"));
        assertEquals("二次函数在闭区间上的最值总是算错，有什么方法？", rows(sq).get(1).getContent());
        List<String> urls = rows(sq).get(0).getPictureUrls();
        assertEquals(2, urls.size());
        // Each URL serves the text of the picture at the same position, so both uploads kept their
        // content and their order.
        assertArrayEquals(new String[]{"first picture", "second picture"}, new String[]{served(urls.get(0)), served(urls.get(1))});
    }

    @Test
    public void detailShowsAnswersAndRepliesAndPostsAReply() throws Exception {
        QuestionAnswerDetailActivity detail = openDetail(openSq(), 0);
        assertEquals("李四", ((TextView) detail.findViewById(R.id.avatarNameTV)).getText().toString());
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // Three rows: two answers and a reply; a reply's text starts with 回复 # and the name it
        // answers.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("先看对称轴在不在区间内，再分情况讨论。", rowText(list, 0, R.id.answer_contentTV));
        assertEquals("回复 # 王五谢谢，明白了！", rowText(list, 2, R.id.answer_contentTV));

        // Clicking a row picks it as the one to reply to and shows the reply box.
        clickRow(list, 1);
        EditText box = detail.findViewById(R.id.hf_ET);
        assertEquals(View.VISIBLE, box.getVisibility());
        // Sending from the keyboard with an empty box is refused with a toast and adds nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        box.setText("端点也要算吗？");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The posted reply appears as a fourth row, prefixed with the name of the row clicked
        // above.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("回复 # 赵六端点也要算吗？", rowText(list, 3, R.id.answer_contentTV));
    }

    @Test
    public void deletesOnlyWhenStartedForDeleting() throws Exception {
        SqActivity sq = openSq();
        QuestionBean mine = rows(sq).get(1);
        assertEquals("张三", mine.getAuthor().getNickName());
        // Opened from the centre, the detail hides its toolbar action, even for a question whose
        // author is the logged-in user.
        assertEquals(View.GONE, openDetail(sq, 1).findViewById(R.id.toolbar_Right).getVisibility());

        // As 我的提问 starts it, for one's own question.
        Intent deleting = new Intent(RuntimeEnvironment.getApplication(), QuestionAnswerDetailActivity.class)
                .putExtra("beDeleteId", mine.getQuestionId()).putExtra("isDelete", true).putExtra("item", mine);
        // Built directly from the intent, since opening from the centre never passes these extras;
        // with isDelete true the toolbar action reads 删除.
        QuestionAnswerDetailActivity detail = Robolectric.buildActivity(QuestionAnswerDetailActivity.class, deleting).setup().get();
        assertEquals("删除", ((TextView) detail.findViewById(R.id.toolbar_Right)).getText().toString());
        click(detail, R.id.toolbar_Right);
        // Deleting finishes the detail; after a refresh of the centre no row may carry the deleted
        // question's id.
        waitUntil(detail::isFinishing);
        pull(sq.findViewById(R.id.refreshLayout), true);
        waitUntil(() -> rows(sq).stream().noneMatch(q -> q.getQuestionId().equals(mine.getQuestionId())));
    }

    @Test
    public void answersWithAPictureAndTheAnswerIsListed() throws Exception {
        QuestionAnswerDetailActivity detail = openDetail(openSq(), 0);
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        click(detail, R.id.answerBtn);
        // Peeked so that next() can still build the form and the same intent can be answered with
        // RESULT_OK after posting.
        Intent answering = shadowOf(detail).peekNextStartedActivityForResult().intent;
        AnswerQuestionActivity answer = next(AnswerQuestionActivity.class);

        ((EditText) answer.findViewById(R.id.searchContentET)).setText("配方法也可以。");
        pickPictures(answer, "worked example");
        click(answer, R.id.toolbar_Right);
        waitUntil(answer::isFinishing);
        shadowOf(detail).receiveResult(answering, Activity.RESULT_OK, null);
        // The new answer is appended as the fourth row, and its inner picture list holds the one
        // picked picture.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("配方法也可以。", rowText(list, 3, R.id.answer_contentTV));
        RecyclerView pictures = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.answerRV);
        assertEquals(1, pictures.getAdapter().getItemCount());
    }

    @Test
    public void searchesKeepsHistoryAndOpensAResult() throws Exception {
        SqActivity sq = openSq();
        click(sq, R.id.searchCardview);
        SearchQuestionActivity search = next(SearchQuestionActivity.class);
        View history = search.findViewById(R.id.searchRecordsLL);
        EditText box = search.findViewById(R.id.searchContentET);
        // The history row stays hidden while no search has been made.
        assertEquals(View.GONE, history.getVisibility());
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        // Each search adds a history record; the results shown are those of the last search, three
        // questions.
        for (String words : new String[]{"英语", "函数"}) {
            box.setText(words);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        waitUntil(() -> rows(search).size() == 3);
        clickRow(search.findViewById(R.id.recyclerView), 2);
        assertEquals("第3讲函数例题第二问为什么要分类讨论？", ((TextView) next(QuestionAnswerDetailActivity.class)
                .findViewById(R.id.question_contentTV)).getText().toString());

        box.setText("");
        RecyclerView records = search.findViewById(R.id.searchRecordsRV);
        // Clearing the box brings back the history with both records.
        assertEquals(2, records.getAdapter().getItemCount());
        // Called only for its layout pass, so the first record's view holder exists for the click
        // on its delete icon.
        rowText(records, 0, R.id.name);
        records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteIV).performClick();
        // Deleting one record removes only that record, and the history stays visible while any
        // remain.
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, history.getVisibility());
    }
}
