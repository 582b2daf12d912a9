/*
 * Wires SqActivity's views and clicks. It finds the two tab buttons, the refresh layout and the
 * list by id, stores them in the activity's fields, and sends clicks on the tabs, the search card
 * and the floating button to SqActivity.onClick. The base binding is set up first through super.
 * unbind undoes all of this by nulling the fields and detaching the listeners, and it may run only
 * once.
 */
package xin.app.zxjy.activity.homepage;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;

public class SqActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SqActivity target;

  private View sqwdView;

  private View kcwdView;

  private View searchCardviewView;

  private View floatingActionButtonView;

  public SqActivity_ViewBinding(SqActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SqActivity_ViewBinding(final SqActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.sqwd, "field 'sqwd' and method 'onClick'");
    target.sqwd = Utils.castView(view, R.id.sqwd, "field 'sqwd'", RadioButton.class);
    sqwdView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap can't open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kcwd, "field 'kcwd' and method 'onClick'");
    target.kcwd = Utils.castView(view, R.id.kcwd, "field 'kcwd'", RadioButton.class);
    kcwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The list id comes from the picture library's R class, matching the field's annotation in
    // SqActivity.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.searchCardview, "method 'onClick'");
    searchCardviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.floatingActionButton, "method 'onClick'");
    floatingActionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SqActivity target = this.target;
    // Guards against a second unbind, which would find the target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sqwd = null;
    target.kcwd = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    sqwdView.setOnClickListener(null);
    sqwdView = null;
    kcwdView.setOnClickListener(null);
    kcwdView = null;
    searchCardviewView.setOnClickListener(null);
    searchCardviewView = null;
    floatingActionButtonView.setOnClickListener(null);
    floatingActionButtonView = null;

    super.unbind();
  }
}
