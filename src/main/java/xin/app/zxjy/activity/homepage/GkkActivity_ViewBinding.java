/*
 * Binds GkkActivity's refresh layout, list and search card to views in its layout, and releases
 * all three on unbind before the base binding releases its own fields. Any view that is absent or
 * has another type makes binding fail at construction.
 */
package xin.app.zxjy.activity.homepage;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;

public class GkkActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GkkActivity target;

  public GkkActivity_ViewBinding(GkkActivity target) {
    // Without an explicit root view, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GkkActivity_ViewBinding(GkkActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The list id comes from the picture library's R class, so the layout's RecyclerView has to
    // carry that id.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchCardview = Utils.findRequiredViewAsType(source, R.id.searchCardview, "field 'searchCardview'", CardView.class);
  }

  @Override
  public void unbind() {
    GkkActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.searchCardview = null;

    super.unbind();
  }
}
