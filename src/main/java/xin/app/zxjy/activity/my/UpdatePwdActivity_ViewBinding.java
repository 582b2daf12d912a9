/*
 * Wires UpdatePwdActivity to its layout. It looks up the two password fields and the eye icon,
 * stores them in the activity's fields, and forwards clicks on the eye icon and on the toolbar's
 * right action to the activity's onClick. The views that get listeners are kept here, so unbind
 * can detach them and clear the activity's fields. unbind may run only once.
 */
package xin.app.zxjy.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;

public class UpdatePwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UpdatePwdActivity target;

  private View showPwdIVView;

  private View toolbarRightView;

  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window,
    // toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target, View source) {
    super(target, source);

    this.target = target;

    target.newPwd = Utils.findRequiredViewAsType(source, R.id.newPwd, "field 'newPwd'", EditText.class);
    target.newPwd2 = Utils.findRequiredViewAsType(source, R.id.newPwd2, "field 'newPwd2'", EditText.class);
    View view;
    // A required lookup: if the view is missing, ButterKnife throws and names the field and method
    // in the message.
    view = Utils.findRequiredView(source, R.id.showPwdIV, "field 'showPwdIV' and method 'onClick'");
    target.showPwdIV = Utils.castView(view, R.id.showPwdIV, "field 'showPwdIV'", ImageView.class);
    showPwdIVView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast second tap does not call onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    UpdatePwdActivity target = this.target;
    // A second unbind is rejected with an exception instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPwd = null;
    target.newPwd2 = null;
    target.showPwdIV = null;

    showPwdIVView.setOnClickListener(null);
    showPwdIVView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;

    super.unbind();
  }
}
