/*
 * Binds the refresh layout and list fields of MyTkActivity to views, on top of the bindings made
 * by BaseActivity_ViewBinding. The one-argument constructor binds against the window's decor view.
 * The two-argument constructor first lets the parent bind, then finds each view by id and casts
 * it, failing with the quoted field name if the view is missing. unbind clears this class's fields
 * before calling the parent and throws if it runs twice.
 */
package xin.app.zxjy.activity.my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;

public class MyTkActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyTkActivity target;

  public MyTkActivity_ViewBinding(MyTkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyTkActivity_ViewBinding(MyTkActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyTkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
