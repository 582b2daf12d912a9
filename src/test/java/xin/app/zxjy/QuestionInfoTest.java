/*
 * Checks how a QuestionInfo parsed from the server's JSON builds its correct-answer and
 * user-answer strings for each question type, decides whether the answer is correct, and reports
 * whether it is finished or answered. It also checks that rebinding a QuestionView to a second
 * question leaves the first question's answer and the shared views' state alone. The helpers q and
 * choice build the questions that every test reads.
 */
package xin.app.zxjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xin.app.myapp.R;
import xin.app.zxjy.dao.entity.QuestionInfo;
import xin.app.zxjy.view.QuestionView;

/** The answer rules of a question, as the server's JSON and the user's picks fill it. */
@RunWith(RobolectricTestRunner.class)
public class QuestionInfoTest {

    /**
     * Gson's fromJson on a string reads leniently, so the unquoted keys and single-quoted strings
     * used throughout these tests parse.
     */
    private static QuestionInfo q(String json) {
        return new Gson().fromJson(json, QuestionInfo.class);
    }

    /** A choice question of the type with options A, B, C, the given ones checked. */
    private static QuestionInfo choice(int type, String checked, String correct) {
        // Each %b is true when the checked string holds that letter, so "CA" checks A and C. The
        // options themselves always stay in A, B, C order.
        String options = String.format("{optionId:A,isChecked:%b},{optionId:B,isChecked:%b},{optionId:C,isChecked:%b}",
                checked.contains("A"), checked.contains("B"), checked.contains("C"));
        // The correct ids are spliced in raw, so callers pass them already quoted, as in
        // "'A','C'".
        return q("{questionType:" + type + ",choice:{options:[" + options + "],correctOptionIds:[" + correct + "]}}");
    }

    private static void strings(QuestionInfo q, String correct, String user) {
        assertEquals(correct, q.getCorrectAnswer());
        assertEquals(user, q.getUserChooseAnswer());
    }

    @Test
    public void correctAndUserAnswerStringsPerType() {
        // User picks join in option order with commas, so the picks "CA" give "A,C", and no pick
        // gives "".
        strings(choice(1, "B", "'A'"), "A", "B");
        strings(choice(6, "CA", "'A','C'"), "A,C", "A,C");
        strings(choice(5, "", "'B'"), "B", "");
        strings(q("{questionType:2,qa:{answer:'宪法',userAnswer:'刑法'}}"), "宪法", "刑法");
        // Each blank adds one entry, and an empty one keeps its comma, giving "甲,".
        strings(q("{questionType:3,fillInBlank:{answers:['甲','乙'],userAnswers:['甲','']}}"), "甲,乙", "甲,");
        // For a judgment question, the correct answer is the entry with isRes and the user answer
        // is the entry with isChecked.
        strings(q("{questionType:4,judgment:[{questionContent:'正确',isRes:true},{questionContent:'错误',isChecked:true}]}"),
                "正确", "错误");
    }

    @Test
    public void correctIsAnExactMatchInOptionOrderElseTheStoredFlag() {
        assertTrue(choice(6, "AC", "'A','C'").isCorrect());
        // The check is an exact string match, so a reversed id order fails, as do a missing pick
        // here and a trailing space in the QA answer below.
        assertFalse(choice(6, "AC", "'C','A'").isCorrect());
        assertFalse(choice(6, "A", "'A','C'").isCorrect());
        assertFalse(q("{questionType:2,qa:{answer:'宪法',userAnswer:'宪法 '}}").isCorrect());

        // With nothing picked, the flag set by setIsCorrect decides the result, but an answered
        // wrong pick ignores that flag.
        QuestionInfo unanswered = choice(1, "", "'A'");
        assertFalse(unanswered.isCorrect());
        unanswered.setIsCorrect(true);
        assertTrue(unanswered.isCorrect());
        QuestionInfo wrong = choice(1, "B", "'A'");
        wrong.setIsCorrect(true);
        assertFalse(wrong.isCorrect());
    }

    @Test
    public void aFillInIsFinishedAndAnsweredOnceABlankHasText() {
        // The isFinish flag in the JSON is not used: the result comes from the blanks, and filling
        // one of the two is enough.
        QuestionInfo blank = q("{questionType:3,isFinish:true,fillInBlank:{answers:['甲','乙'],userAnswers:['','']}}");
        assertFalse(blank.isFinish());
        assertFalse(blank.hasAnswer());
        blank.getFillInBlank().getUserAnswers().set(1, "乙");
        assertTrue(blank.isFinish());
        assertTrue(blank.hasAnswer());
    }

    @Test
    public void aQuestionViewBoundToAnotherQuestionLeavesTheFirstOneAlone() {
        QuestionView view = new QuestionView(RuntimeEnvironment.getApplication(), null);
        QuestionInfo first = q("{questionType:2,isLookAnswer:true,title:'甲',parseAll:'',qa:{answer:'宪法'}}");
        view.setQuestion(first, 4);
        ((EditText) view.findViewById(R.id.editJieDa)).setText("宪法");
        // The text typed before this rebind belongs to the first question, and the second
        // question's "民法" must not overwrite it.
        view.setQuestion(q("{questionType:2,title:'乙',parseAll:'',qa:{answer:'刑法',userAnswer:'民法'}}"), 4);
        assertEquals("宪法", first.getUserChooseAnswer());
        // The second question lacks isLookAnswer, so the analysis panel and the correctness image
        // the first one showed must be hidden again.
        assertEquals(View.GONE, view.findViewById(R.id.linear_jiexi).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.imageCorrect).getVisibility());
    }
}
