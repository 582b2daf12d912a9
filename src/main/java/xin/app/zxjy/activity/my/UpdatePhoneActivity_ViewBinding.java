/*
 * Binds UpdatePhoneActivity's two input fields and its get-code view, and routes clicks on the
 * get-code view and the toolbar's right button to the activity's onClick. unbind clears the fields
 * and detaches both listeners. The view references are kept so that unbind can remove those
 * listeners.
 */
package xin.app.zxjy.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;

public class UpdatePhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UpdatePhoneActivity target;

  private View getCordETView;

  private View toolbarRightView;

  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    // Searches the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    target.loginAccount = Utils.findRequiredViewAsType(source, R.id.loginAccount, "field 'loginAccount'", EditText.class);
    target.smsVerifyCode = Utils.findRequiredViewAsType(source, R.id.smsVerifyCode, "field 'smsVerifyCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.getCordET, "field 'getCordET' and method 'onClick'");
    target.getCordET = Utils.castView(view, R.id.getCordET, "field 'getCordET'", TextView.class);
    getCordETView = view;
    // Debounced like the other bindings, so a second click within the same frame is dropped.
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
    UpdatePhoneActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginAccount = null;
    target.smsVerifyCode = null;
    target.getCordET = null;

    getCordETView.setOnClickListener(null);
    getCordETView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;

    super.unbind();
  }
}
