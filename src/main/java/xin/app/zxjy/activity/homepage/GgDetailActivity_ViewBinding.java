/*
 * Binds GgDetailActivity's two text views when it is constructed and sets them to null on unbind,
 * after which the base binding releases its own fields.
 */
package xin.app.zxjy.activity.homepage;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;

public class GgDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GgDetailActivity target;

  public GgDetailActivity_ViewBinding(GgDetailActivity target) {
    // Without an explicit root view, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GgDetailActivity_ViewBinding(GgDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.content_TV = Utils.findRequiredViewAsType(source, R.id.content_TV, "field 'content_TV'", TextView.class);
    target.content_TV2 = Utils.findRequiredViewAsType(source, R.id.content_TV2, "field 'content_TV2'", TextView.class);
  }

  @Override
  public void unbind() {
    GgDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_TV = null;
    target.content_TV2 = null;

    super.unbind();
  }
}
