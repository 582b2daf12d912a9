/*
 * Binds UpdateUserActivity's text field from its layout. It forwards clicks on the toolbar's right
 * action to the activity's onClick through a debouncing listener. unbind clears the field,
 * detaches the listener and then lets the base binding release its own views; a second call
 * throws.
 */
package xin.app.zxjy.activity.my;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;
import xin.app.zxjy.view.XinClearEditText;

public class UpdateUserActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UpdateUserActivity target;

  private View toolbarRightView;

  public UpdateUserActivity_ViewBinding(UpdateUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateUserActivity_ViewBinding(UpdateUserActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws an exception naming 'editText' if the layout has no view with this id, or if that
    // view is not a XinClearEditText.
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", XinClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_Right, "method 'onClick'");
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    // The listener is detached before super.unbind, so no click reaches the activity after its
    // field has been cleared.
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;

    super.unbind();
  }
}
