/*
 * Connects MyQuestionAnswerActivity's indicator and pager fields to views under the activity's
 * window. It clears both on unbind before the base binding clears its own.
 */
package xin.app.zxjy.activity.my;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;

public class MyQuestionAnswerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyQuestionAnswerActivity target;

  public MyQuestionAnswerActivity_ViewBinding(MyQuestionAnswerActivity target) {
    // With only the activity given, its decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  public MyQuestionAnswerActivity_ViewBinding(MyQuestionAnswerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'magicIndicator'", MagicIndicator.class);
    // Fails at once if the view is missing or is not a ViewPager, and names the field in the
    // message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyQuestionAnswerActivity target = this.target;
    // Unbinding a second time throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;

    super.unbind();
  }
}
