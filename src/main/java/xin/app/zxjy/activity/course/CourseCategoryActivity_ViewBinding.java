/*
 * Butter Knife binding for CourseCategoryActivity: it finds the recyclerView and assigns it to the
 * activity's field, and unbind clears it. The base binding handles views declared higher up the
 * hierarchy.
 */
package xin.app.zxjy.activity.course;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.luck.picture.lib.R;

import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;

public class CourseCategoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CourseCategoryActivity target;

  public CourseCategoryActivity_ViewBinding(CourseCategoryActivity target) {
    // With no view given, the activity window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public CourseCategoryActivity_ViewBinding(CourseCategoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseCategoryActivity target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
          this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
