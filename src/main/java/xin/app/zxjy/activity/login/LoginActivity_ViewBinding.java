/*
 * Connects LoginActivity's two input fields and three clickable views. It assigns the fields and
 * routes clicks on the login, register and forgot-password views to the activity's onClick. On
 * unbind it detaches those listeners and nulls every reference.
 */
package xin.app.zxjy.activity.login;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the listener it set.
   */
  private View loginTVView;

  private View registerTVView;

  private View updatePwdByPhoneTVView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without a given root, views are looked up from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.loginAccount = Utils.findRequiredViewAsType(source, R.id.loginAccount, "field 'loginAccount'", EditText.class);
    target.pswBoxView = Utils.findRequiredViewAsType(source, R.id.loginPassword, "field 'pswBoxView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loginTV, "method 'onClick'");
    loginTVView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // fast double tap on login yields a single onClick and a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerTV, "method 'onClick'");
    registerTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updatePwdByPhoneTV, "method 'onClick'");
    updatePwdByPhoneTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginAccount = null;
    target.pswBoxView = null;

    loginTVView.setOnClickListener(null);
    loginTVView = null;
    registerTVView.setOnClickListener(null);
    registerTVView = null;
    updatePwdByPhoneTVView.setOnClickListener(null);
    updatePwdByPhoneTVView = null;

    // Base bindings are released last, after this class has dropped its own.
    super.unbind();
  }
}
