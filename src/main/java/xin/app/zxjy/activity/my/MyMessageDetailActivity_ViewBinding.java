/*
 * Connects MyMessageDetailActivity's two text-view fields to views in its layout, and clears them
 * on unbind after the base binding's own work.
 */
package xin.app.zxjy.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;

public class MyMessageDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyMessageDetailActivity target;

  public MyMessageDetailActivity_ViewBinding(MyMessageDetailActivity target) {
    // With only the activity given, the window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  public MyMessageDetailActivity_ViewBinding(MyMessageDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent or the view is not a TextView, and
    // names the field in its message.
    target.content_TV = Utils.findRequiredViewAsType(source, R.id.content_TV, "field 'content_TV'", TextView.class);
    target.content_TV2 = Utils.findRequiredViewAsType(source, R.id.content_TV2, "field 'content_TV2'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMessageDetailActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_TV = null;
    target.content_TV2 = null;

    super.unbind();
  }
}
