/*
 * Binds MsDetailActivity's course list, avatar image and four text views from a root view into the
 * activity's fields. The one-argument constructor uses the window's decor view. Each lookup
 * requires the view to exist and be of the expected type, so a layout without one of these ids
 * fails when the binding is made, not later on first use. unbind nulls the same six fields, then
 * lets the base binding clean up.
 */
package xin.app.zxjy.activity.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import xin.app.myapp.R;

import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;

public class MsDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MsDetailActivity target;

  public MsDetailActivity_ViewBinding(MsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsDetailActivity_ViewBinding(MsDetailActivity target, View source) {
    super(target, source);
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.current_userAvater = Utils.findRequiredViewAsType(source, R.id.current_userAvater, "field 'current_userAvater'", ImageView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacherName, "field 'teacherName'", TextView.class);
    target.studentNumber = Utils.findRequiredViewAsType(source, R.id.studentNumber, "field 'studentNumber'", TextView.class);
    target.courseNumber = Utils.findRequiredViewAsType(source, R.id.courseNumber, "field 'courseNumber'", TextView.class);
    target.intro_TV = Utils.findRequiredViewAsType(source, R.id.intro_TV, "field 'intro_TV'", TextView.class);
  }

  @Override
  public void unbind() {
    MsDetailActivity target = this.target;
    // Guards against a double unbind; target is cleared before the fields, so a second call always
    // reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.current_userAvater = null;
    target.teacherName = null;
    target.studentNumber = null;
    target.courseNumber = null;
    target.intro_TV = null;

    super.unbind();
  }
}
