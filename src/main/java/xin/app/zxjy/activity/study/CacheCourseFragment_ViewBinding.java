/*
 * Binds the refresh layout and the list view into CacheCourseFragment from the given root view.
 * The list id comes from another library's R class, so the layout must use that id. unbind clears
 * both fields once and throws on a second call.
 */
package xin.app.zxjy.activity.study;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import xin.app.myapp.R;

public class CacheCourseFragment_ViewBinding implements Unbinder {
  private CacheCourseFragment target;

  public CacheCourseFragment_ViewBinding(CacheCourseFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CacheCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
