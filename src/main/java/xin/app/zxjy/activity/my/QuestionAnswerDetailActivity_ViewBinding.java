/*
 * Binds QuestionAnswerDetailActivity's views into its fields, wires the reply field's editor
 * action and two buttons to the activity, and undoes all of it in unbind. The constructor runs the
 * base binding first and then looks up each required view under the given root. It keeps the views
 * that got listeners so unbind can detach them. Some ids differ from the field names:
 * question_contentRV fills questionRV, and question_contentTV fills questionContentTV.
 */
package xin.app.zxjy.activity.my;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;

public class QuestionAnswerDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QuestionAnswerDetailActivity target;

  private View hf_ETView;

  private View answerBtnView;

  private View toolbar_RightView;

  public QuestionAnswerDetailActivity_ViewBinding(QuestionAnswerDetailActivity target) {
    // Without an explicit root the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionAnswerDetailActivity_ViewBinding(final QuestionAnswerDetailActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type.
    target.avatarUrlIV = Utils.findRequiredViewAsType(source, R.id.avatarUrlIV, "field 'avatarUrlIV'", ImageView.class);
    target.avatarNameTV = Utils.findRequiredViewAsType(source, R.id.avatarNameTV, "field 'avatarNameTV'", TextView.class);
    target.questionRV = Utils.findRequiredViewAsType(source, R.id.question_contentRV, "field 'questionRV'", RecyclerView.class);
    target.questionContentTV = Utils.findRequiredViewAsType(source, R.id.question_contentTV, "field 'questionContentTV'", TextView.class);
    target.crateTimeTV = Utils.findRequiredViewAsType(source, R.id.crateTimeTV, "field 'crateTimeTV'", TextView.class);
    target.crateTimeLeftTV = Utils.findRequiredViewAsType(source, R.id.crateTimeLeftTV, "field 'crateTimeLeftTV'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.hf_ET, "field 'hf_ET' and method 'onEditorAction'");
    target.hf_ET = Utils.castView(view, R.id.hf_ET, "field 'hf_ET'", EditText.class);
    hf_ETView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onEditorAction(v, actionId, event);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.answerBtn, "method 'onClick'");
    answerBtnView = view;
    // The debouncing listener drops a further click that arrives before the next frame, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_Right, "method 'onClick'");
    toolbar_RightView = view;
    // Both buttons share the activity's onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionAnswerDetailActivity target = this.target;
    // A second call to unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarUrlIV = null;
    target.avatarNameTV = null;
    target.questionRV = null;
    target.questionContentTV = null;
    target.crateTimeTV = null;
    target.crateTimeLeftTV = null;
    target.refreshLayout = null;
    target.hf_ET = null;
    target.recyclerView = null;

    ((TextView) hf_ETView).setOnEditorActionListener(null);
    hf_ETView = null;
    answerBtnView.setOnClickListener(null);
    answerBtnView = null;
    toolbar_RightView.setOnClickListener(null);
    toolbar_RightView = null;

    // The base bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
