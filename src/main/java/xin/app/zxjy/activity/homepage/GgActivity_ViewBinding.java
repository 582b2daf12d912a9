/*
 * Binds GgActivity's refresh layout and list fields to views in its layout, and clears them again
 * on unbind. The base binding handles whatever BaseActivity declares.
 */
package xin.app.zxjy.activity.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;

public class GgActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GgActivity target;

  public GgActivity_ViewBinding(GgActivity target) {
    // Without an explicit root view, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GgActivity_ViewBinding(GgActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails at once if the view is missing or has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GgActivity target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
