/*
 * Butter Knife binding for CourseCategoryListActivity: it finds the refresh layout, list and
 * search card in the source view and assigns them to the activity's fields, and unbind nulls them
 * before the base binding clears its own. The ids used here must match the ones in the activity's
 * @BindView annotations, including the recyclerView id from the picture library's R.
 */
package xin.app.zxjy.activity.course;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;

public class CourseCategoryListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CourseCategoryListActivity target;

  public CourseCategoryListActivity_ViewBinding(CourseCategoryListActivity target) {
    // With no view given, the activity window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public CourseCategoryListActivity_ViewBinding(CourseCategoryListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of a different type, so layout
    // changes fail here at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchCardview = Utils.findRequiredViewAsType(source, R.id.searchCardview, "field 'searchCardview'", CardView.class);
  }

  @Override
  public void unbind() {
    CourseCategoryListActivity target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
          this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.searchCardview = null;

    super.unbind();
  }
}
