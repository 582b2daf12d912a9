/*
 * Binds MsActivity's pull-to-refresh container and its list from a root view into the activity's
 * fields, then clears them on unbind. The one-argument constructor uses the window's decor view as
 * that root. The base binding is set up before these fields and torn down after them, and a second
 * unbind throws instead of running twice.
 */
package xin.app.zxjy.activity.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;

public class MsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MsActivity target;

  public MsActivity_ViewBinding(MsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsActivity_ViewBinding(MsActivity target, View source) {
    super(target, source);
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
