/*
 * Robolectric tests of the question bank: the bank list, a subject's tabbed page, practice and
 * exam sittings, the answer card, results and history. openSubject clicks a subject of the first
 * bank and builds QuestionBankDetailActivity from the intent that started() takes once settled()
 * sees no OkGo calls running; open does the same for other screens. page finds the resumed
 * fragment of a class after a short looper advance, and list, answer and moreMenu work through it.
 * Where a test pauses and resumes a screen, it keeps the ActivityController; the resumed subject
 * page shows updated totals and the sitting that was left.
 */
package xin.app.zxjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import xin.app.myapp.R;
import xin.app.zxjy.activity.questionbank.DoExerciseActivity;
import xin.app.zxjy.activity.questionbank.DoExerciseFragment;
import xin.app.zxjy.activity.questionbank.DoExerciseHistoryActivity;
import xin.app.zxjy.activity.questionbank.DoExerciseHistoryFragment;
import xin.app.zxjy.activity.questionbank.DoExerciseResultActivity;
import xin.app.zxjy.activity.questionbank.ExerciseCardActivity;
import xin.app.zxjy.activity.questionbank.PracticeTestFragment;
import xin.app.zxjy.activity.questionbank.QuestionBankDetailActivity;
import xin.app.zxjy.activity.questionbank.QuestionBankListActivity;
import xin.app.zxjy.activity.questionbank.QuestionBankSectionFragment;
import xin.app.zxjy.activity.questionbank.QuickDoExerciseFragment;
import xin.app.zxjy.dao.entity.OrgInfo;
import xin.app.zxjy.dao.entity.QuestionInfo;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.view.QuestionView;

/** The question bank, opened as the home tab's 题库 tile opens it, by a logged-in user. */
public class QuestionBankTest extends ServerTestBase {

    @Before
    public void logInAtTheSchool() throws Exception {
        UserManager.getInstance().setOrgInfo(new OrgInfo("1", null, "启航教育", null));
        logIn();
    }

    /** The school's banks, opened as the home tab's 题库 tile opens them. */
    private static RecyclerView banks() throws Exception {
        RecyclerView banks = fromHome(R.id.tk_FL, QuestionBankListActivity.class).findViewById(R.id.recyclerView);
        // The server offers two banks to this school; the subjects of each bank are an inner list
        // inside its row.
        waitUntil(() -> banks.getAdapter().getItemCount() == 2);
        return banks;
    }

    /** Opens a subject of the first bank (经济法基础, 初级会计实务), keeping its controller. */
    private static ActivityController<QuestionBankDetailActivity> openSubject(int subject) throws Exception {
        clickRow(inner(banks(), 0), subject);
        // Built from started() rather than taken with next(), so the controller is kept and tests
        // can pause and resume the subject page.
        return Robolectric.buildActivity(QuestionBankDetailActivity.class, started()).setup();
    }

    /** Waits until the app's requests are done. */
    private static void settled() throws Exception {
        // The app's requests go through OkGo's OkHttp client, so zero running calls on its
        // dispatcher is taken as the point where the responses are in.
        waitUntil(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** The activity the app started last, once its requests are done. */
    private static Intent started() throws Exception {
        settled();
        // A screen may be started only after a response arrives, so the test waits for a recorded
        // start and then takes it, leaving the following start for the next call.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, started()).setup().get();
    }

    /** The inner list of a row of a list. */
    private static RecyclerView inner(RecyclerView list, int row) {
        layOut(list);
        // A bank row holds its subjects in a list with the same id as the outer list, found inside
        // the laid-out row's view.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.recyclerView);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The texts of the views with these ids in each row of a list, rows ending with "|". */
    private static String rows(RecyclerView list, int... ids) {
        layOut(list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each view's text is followed by a space and each row by "|", so two rows read by one
            // id give "初级会计 |英语四级 |".
            for (int id : ids) rows.append(text(list.findViewHolderForAdapterPosition(i).itemView.findViewById(id))).append(' ');
            rows.append('|');
        }
        return rows.toString();
    }

    /** The view of the page on screen of a pager of fragments of that class. */
    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        // Advancing 50 ms runs the pending layout passes that create the pager's pages before the
        // fragments are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // layout passes
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Of the fragments of this class that the manager holds, the first resumed one is
            // taken; when none is resumed the test fails with the class name.
            if (type.isInstance(f) && f.isResumed()) return f.requireView();
        }
        throw new AssertionError("no page of " + type.getSimpleName());
    }

    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type, int count) throws Exception {
        RecyclerView list = page(activity, type).findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Taps options of the question on screen, or types into its first answer field. */
    private static void answer(DoExerciseActivity exercise, Object... picks) {
        View question = page(exercise, DoExerciseFragment.class);
        RecyclerView options = question.findViewById(R.id.recyclerView);
        for (Object pick : picks) {
            // An Integer taps the option row at that position; a String goes into editJieDa when
            // the question has no option list, and otherwise into the first laid-out option row,
            // the first blank.
            if (pick instanceof Integer) {
                clickRow(options, (Integer) pick);
            } else if (options.getAdapter() == null) {
                ((EditText) question.findViewById(R.id.editJieDa)).setText((String) pick);
            } else {
                layOut(options);
                ((EditText) options.getChildAt(0)).setText((String) pick);
            }
        }
    }

    /** Picks 开始练习 or 参加考试 in the bottom sheet that a loaded set opens. */
    private static void pick(int way) throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        ShadowDialog.getLatestDialog().findViewById(way).performClick();
    }

    /** The more-menu of a subject once the totals are in: 我的收藏, 错题本, 做题记录. */
    private static View moreMenu(QuestionBankDetailActivity detail, String collected) throws Exception {
        // A one-element array lets the lambda keep the popup it opened for use after the wait.
        PopupWindow[] menu = new PopupWindow[1];
        waitUntil(() -> {
            // Each check clicks the menu button again and reads the newest popup, so a menu opened
            // before the totals arrived is replaced by a fresh one.
            click(detail, R.id.toolbar_Right_Img);
            menu[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return text(menu[0].getContentView().findViewById(R.id.tv1)).equals(collected);
        });
        return menu[0].getContentView();
    }

    /** The names of the choice callbacks that a page passes on to its host. */
    private static final class Heard implements QuestionView.OnChooseListener {
        /**
         * Records callback names in call order, so a check can tell which of the three a tap on an
         * option triggered.
         */
        final StringBuilder names = new StringBuilder();
        @Override public void onSingleSelection(QuestionInfo q) { names.append("single "); }
        @Override public void judge(QuestionInfo q) { names.append("judge "); }
        @Override public void multipleSelection(QuestionInfo q) { names.append("multiple "); }
    }

    private static String questions(DoExerciseActivity exercise) {
        StringBuilder ids = new StringBuilder();
        // Each question adds its id followed directly by the user's answer, such as "101A ", so
        // two sittings compare both their questions and their choices.
        for (QuestionInfo q : exercise.getListTotol()) ids.append(q.getQuestionId()).append(q.getUserChooseAnswer()).append(' ');
        return ids.toString();
    }

    @Test
    public void banksExpandAndCollapseAndASubjectOpensItsPage() throws Exception {
        RecyclerView banks = banks();
        RecyclerView subjects = inner(banks, 0);
        View header = banks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_type);
        assertEquals("初级会计 |英语四级 |", rows(banks, R.id.tv_type));
        assertEquals(2, subjects.getAdapter().getItemCount());
        // The header toggles the subject list: one click hides it and the next shows it again.
        header.performClick();
        assertEquals(View.GONE, subjects.getVisibility());
        header.performClick();
        assertEquals(View.VISIBLE, subjects.getVisibility());

        clickRow(subjects, 1);
        QuestionBankDetailActivity detail = next(QuestionBankDetailActivity.class);
        assertEquals("初级会计实务", text(detail.findViewById(R.id.toolbar_Title)));
    }

    @Test
    public void aSubjectHasThreeTabsSwitchesSubjectShowsTotalsAndContinues() throws Exception {
        ActivityController<QuestionBankDetailActivity> controller = openSubject(0);
        QuestionBankDetailActivity detail = controller.get();
        assertEquals("第一章 总论 |", rows(list(detail, QuestionBankSectionFragment.class, 1), R.id.tv_type));
        click(detail, R.id.radio3);
        // A paper row reads name, tag, total score and done/total, so 0/3 is a paper of three
        // questions with none answered.
        assertEquals("2019年经济法基础真题 真题 总分：6 题量：0/3 |",
                rows(list(detail, PracticeTestFragment.class, 1), R.id.tvName, R.id.tvTag, R.id.tvTotalScore, R.id.tvQuestionTotal));
        View menu = moreMenu(detail, "我的收藏(1)");
        assertEquals("错题本(1) 做题记录(1)", text(menu.findViewById(R.id.tv2)) + " " + text(menu.findViewById(R.id.tv3)));

        // 快速做题 in practice mode, left for the subject page: 继续做题 brings it back
        click(detail, R.id.radio2);
        page(detail, QuickDoExerciseFragment.class).findViewById(R.id.tv_do_exercise).performClick();
        pick(R.id.linear_exercise);
        // The subject page is paused while the quick sitting runs and resumed after that sitting
        // stops, which is when it must offer the sitting that was left.
        controller.pause();
        ActivityController<DoExerciseActivity> quick = Robolectric.buildActivity(DoExerciseActivity.class, started()).setup();
        assertEquals("1/7", text(quick.get().findViewById(R.id.tv_index)));
        quick.pause().stop();
        controller.resume();
        // One second of looper time lets the resumed page finish its reload before its continue
        // row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("快速做题 ", text(detail.findViewById(R.id.tv_name)));
        click(detail, R.id.tv_go_on);
        DoExerciseActivity resumed = next(DoExerciseActivity.class);
        // The continued sitting has the same questions and answers as the one left, and a practice
        // sitting shows no submit button.
        assertEquals(questions(quick.get()), questions(resumed));
        assertEquals(View.GONE, resumed.findViewById(R.id.tv_submit).getVisibility());

        // another subject, picked from the title
        click(detail, R.id.toolbar_Title);
        // The title opens a popup list of the bank's subjects; row 1 is the second, 初级会计实务.
        clickRow((RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), 1);
        assertEquals("初级会计实务", text(detail.findViewById(R.id.toolbar_Title)));
        assertEquals("第一章 会计概述 |", rows(list(detail, QuestionBankSectionFragment.class, 1), R.id.tv_type));
    }

    @Test
    public void setsThatComeBackAfterTheSubjectIsSwitchedOpenNothing() throws Exception {
        QuestionBankDetailActivity detail = openSubject(0).get();
        RecyclerView sections = inner(list(detail, QuestionBankSectionFragment.class, 1), 0);
        click(detail, R.id.radio2);
        View quick = page(detail, QuickDoExerciseFragment.class).findViewById(R.id.tv_do_exercise);
        click(detail, R.id.toolbar_Title);
        // a section's set and the quick set are asked for, then another subject is picked before they come back
        clickRow(sections, 0);
        quick.performClick();
        clickRow((RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), 1);
        settled();
        // The late responses change neither the section list of the new subject nor open the
        // bottom sheet a loaded set would open.
        assertEquals("第一章 会计概述 |", rows(list(detail, QuestionBankSectionFragment.class, 1), R.id.tv_type));
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
    }

    @Test
    public void sitsASectionAnsweringEveryTypeAndSubmits() throws Exception {
        QuestionBankDetailActivity detail = openSubject(0).get();
        clickRow(inner(list(detail, QuestionBankSectionFragment.class, 1), 0), 0);
        pick(R.id.linear_exam);
        DoExerciseActivity exam = open(DoExerciseActivity.class);
        assertEquals("第一节 法律基础", text(exam.findViewById(R.id.toolbar_Title)));
        click(exam, R.id.tv_last);
        // On the first question, going back shows a toast and stays on that page.
        assertEquals("前面没有题了", ShadowToast.getTextOfLatestToast());

        answer(exam, 0);                  // 单选题 A, right
        click(exam, R.id.tv_next);
        answer(exam, 0, 2);               // 多选题 A and C, right
        click(exam, R.id.tv_next);        // 不定项 left out
        click(exam, R.id.tv_next);
        Heard heard = new Heard();
        ((DoExerciseFragment) FragmentManager.findFragment(page(exam, DoExerciseFragment.class))).setOnChooseListener(heard);
        answer(exam, 1);                  // 判断题 错误, wrong
        assertEquals("judge ", heard.names.toString());
        click(exam, R.id.tv_next);
        answer(exam, "全国人民代表大会");    // 解答题, right
        click(exam, R.id.tv_next);
        answer(exam, "全国人大");           // 填空题, one of two blanks
        RecyclerView blanks = page(exam, DoExerciseFragment.class).findViewById(R.id.recyclerView);
        blanks.getAdapter().notifyDataSetChanged(); // its rows bound again keep the typed text
        layOut(blanks);
        // A fill-in answer is kept as its blanks, each followed by a comma; with one of two blanks
        // typed it reads "全国人大,".
        assertEquals("全国人大,", exam.getListTotol().get(5).getUserChooseAnswer());
        click(exam, R.id.tv_next);
        assertEquals("后面没有题了", ShadowToast.getTextOfLatestToast());

        // the answer card: the left-out question is undone; a tap on it goes back there
        click(exam, R.id.tvQustionCard);
        Intent toCard = shadowOf(exam).peekNextStartedActivityForResult().intent;
        ExerciseCardActivity card = next(ExerciseCardActivity.class);
        RecyclerView cells = inner(card.findViewById(R.id.recyclerView), 2);
        // Row 2 of the card lists the left-out question; its cell uses the undone background.
        assertEquals(R.drawable.bg_exercise_card_undo, shadowOf(cells.getChildAt(0).findViewById(R.id.tvIndex).getBackground()).getCreatedFromResId());
        clickRow(cells, 0);
        shadowOf(exam).receiveResult(toCard, Activity.RESULT_OK, shadowOf(card).getResultIntent());
        // The cell's result intent moves the exam's pager to index 2, the third question, the one
        // left out.
        assertEquals(2, ((ViewPager) exam.findViewById(R.id.viewPager)).getCurrentItem());

        click(exam, R.id.tv_submit);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation counts the answered questions, 5 of the 6, before the sitting is
        // submitted.
        assertEquals("您只完成了6道试题中的5道", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DoExerciseResultActivity result = next(DoExerciseResultActivity.class);
        settled();
        // One row per question type with right and wrong counts; the left-out question and the
        // half-filled blanks count as wrong.
        assertEquals("单选题 1 0 |多选题 1 0 |不定项 0 1 |判断题 0 1 |解答题 1 0 |填空题 0 1 |",
                rows(result.findViewById(R.id.recyclerView), R.id.tvTypeName, R.id.tvCorrectNumber, R.id.tvUnCorrectNumber));

        // the submission, every question in it, is the newest chapter record
        moreMenu(detail, "我的收藏(1)").findViewById(R.id.tv3).performClick();
        DoExerciseHistoryActivity history = next(DoExerciseHistoryActivity.class);
        // The newest chapter record comes first: all 6 questions, 3 right and 3 wrong; the second
        // row is another record of the same section with 2 questions.
        assertEquals("第一节 法律基础 共记6道题 3 3 |第一节 法律基础 共记2道题 1 1 |",
                rows(list(history, DoExerciseHistoryFragment.class, 2), R.id.tvName, R.id.tvTotal, R.id.tvCorrect, R.id.tvError));

        // the analysis shows each verdict
        click(result, R.id.tvLookResolution);
        // The analysis sitting shows each question's explanation, verdict icon and right answer.
        View first = page(next(DoExerciseActivity.class), DoExerciseFragment.class);
        assertEquals(View.VISIBLE, first.findViewById(R.id.linear_jiexi).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.imageCorrect).getVisibility());
        assertEquals("A", text(first.findViewById(R.id.tv_right_answers)));
    }

    @Test
    public void aPaperIsScoredAndReopensFromHistoryWithItsAnswers() throws Exception {
        QuestionBankDetailActivity detail = openSubject(0).get();
        click(detail, R.id.radio3);
        RecyclerView papers = list(detail, PracticeTestFragment.class, 1);
        layOut(papers);
        // The row must be laid out before its own 做题 button can be found and clicked.
        papers.getChildAt(0).findViewById(R.id.tvDo).performClick();
        DoExerciseActivity paper = open(DoExerciseActivity.class);
        answer(paper, 0);                 // 单选题 A, 2 points
        click(paper, R.id.tv_next);
        answer(paper, 0);                 // 多选题 A only, wrong
        click(paper, R.id.tv_next);
        answer(paper, 0);                 // 判断题 正确, 1 point

        click(paper, R.id.tvQustionCard);
        Intent toCard = shadowOf(paper).peekNextStartedActivityForResult().intent;
        ExerciseCardActivity card = next(ExerciseCardActivity.class);
        // Confirming on the card submits the paper; the result screen comes next, and the record
        // is read once the requests are done.
        click(card, R.id.tvConfirm);
        shadowOf(paper).receiveResult(toCard, Activity.RESULT_OK, shadowOf(card).getResultIntent());
        next(DoExerciseResultActivity.class);
        settled();

        // the server takes the paper only with the score the key gives: 2 + 1
        moreMenu(detail, "我的收藏(1)").findViewById(R.id.tv3).performClick();
        DoExerciseHistoryActivity history = next(DoExerciseHistoryActivity.class);
        click(history, R.id.radio3);
        RecyclerView records = list(history, DoExerciseHistoryFragment.class, 1);
        // The record keeps all three questions and the score 3, 2 for the single choice plus 1 for
        // the true-or-false question.
        assertEquals("2019年经济法基础真题 共记3道题 3分 |", rows(records, R.id.tvName, R.id.tvTotal, R.id.tvScore));
        clickRow(records, 0);
        DoExerciseActivity analysis = open(DoExerciseActivity.class);
        // Reopened from history, the paper carries the saved answers, and as an analysis it has no
        // submit button.
        assertEquals("101A 102A 104正确 ", questions(analysis));
        assertEquals(View.GONE, analysis.findViewById(R.id.tv_submit).getVisibility());
    }

    @Test
    public void wrongBookAndCollectionPractiseAndACollectedQuestionIsUncollected() throws Exception {
        ActivityController<QuestionBankDetailActivity> controller = openSubject(0);
        QuestionBankDetailActivity detail = controller.get();
        moreMenu(detail, "我的收藏(1)").findViewById(R.id.tv2).performClick();
        ActivityController<DoExerciseActivity> wrongBook = Robolectric.buildActivity(DoExerciseActivity.class, started()).setup();
        DoExerciseActivity wrong = wrongBook.get();
        assertEquals("错题本", text(wrong.findViewById(R.id.toolbar_Title)));
        // The wrong book holds one question, and its explanation stays hidden until 查看答案 is
        // tapped.
        assertEquals("101 ", questions(wrong));
        View question = page(wrong, DoExerciseFragment.class);
        assertEquals(View.GONE, question.findViewById(R.id.linear_jiexi).getVisibility());
        question.findViewById(R.id.tv_look_answer).performClick();
        assertEquals(View.VISIBLE, question.findViewById(R.id.linear_jiexi).getVisibility());
        // paused and then left, the page gives back the audio focus it took and frees its analysis
        ShadowAudioManager audio = shadowOf((AudioManager) wrong.getSystemService(Context.AUDIO_SERVICE));
        // Pausing and resuming makes the page request audio focus; the listener of that request
        // must be the one abandoned on teardown.
        wrongBook.pause().resume();
        AudioManager.OnAudioFocusChangeListener taken = audio.getLastAudioFocusRequest().listener;
        wrongBook.pause().stop().destroy();
        assertEquals(taken, audio.getLastAbandonedAudioFocusListener());
        // Destroying the sitting must also destroy the WebView that shows the explanation.
        assertTrue(shadowOf((WebView) question.findViewById(R.id.webView)).wasDestroyCalled());

        moreMenu(detail, "我的收藏(1)").findViewById(R.id.tv1).performClick();
        DoExerciseActivity collected = open(DoExerciseActivity.class);
        assertEquals("102 ", questions(collected));
        ImageView star = collected.findViewById(R.id.toolbar_Right_Img);
        // The collected flag arrives after the page opens, and the star's drawable follows it both
        // ways.
        waitUntil(() -> collected.getListTotol().get(0).isCollect());
        assertEquals(R.mipmap.icon_collect, shadowOf(star.getDrawable()).getCreatedFromResId());
        click(collected, R.id.toolbar_Right_Img);
        waitUntil(() -> !collected.getListTotol().get(0).isCollect());
        assertEquals(R.mipmap.icon_uncollect, shadowOf(star.getDrawable()).getCreatedFromResId());
        // Resuming the subject page updates its totals, so the uncollected question drops the
        // count to 0.
        controller.pause().resume();
        moreMenu(detail, "我的收藏(0)");
    }

    @Test
    public void anExpiredLoginOnAPageOfASubjectAsksToLogInAgain() throws Exception {
        // The stored token is replaced before the subject opens, so the page's first requests are
        // made with the expired login.
        UserManager.getInstance().getUserInfo().setToken("expired");
        page(openSubject(0).get(), QuestionBankSectionFragment.class); // with the papers beside it
        settled();
        assertEquals("登录已失效，请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
