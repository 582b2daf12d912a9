/*
 * Binds MyMessageFragment's refresh layout and RecyclerView fields to views inside the fragment's
 * inflated layout, and clears them on unbind. It has no base binding to call.
 */
package xin.app.zxjy.activity.my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import xin.app.myapp.R;

public class MyMessageFragment_ViewBinding implements Unbinder {
  private MyMessageFragment target;

  public MyMessageFragment_ViewBinding(MyMessageFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The RecyclerView id comes from the picture library's R class, the same R the fragment's
    // annotation imports, so the two ids match.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyMessageFragment target = this.target;
    // Unbinding twice throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
