/*
 * Binds the progress bar and web view of UserProtocolActivity onto its fields after the base
 * binding has run. On unbind it clears them again, so the activity no longer points at its views.
 */
package xin.app.zxjy.activity.homepage;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;

/**
 * Fills web_ProgressBar and webView on the activity.
 */
public class UserProtocolActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserProtocolActivity target;

  public UserProtocolActivity_ViewBinding(UserProtocolActivity target) {
    // With no explicit root, lookups start from the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserProtocolActivity_ViewBinding(UserProtocolActivity target, View source) {
    super(target, source);

    this.target = target;

    target.web_ProgressBar = Utils.findRequiredViewAsType(source, R.id.web_ProgressBar, "field 'web_ProgressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    UserProtocolActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_ProgressBar = null;
    target.webView = null;

    super.unbind();
  }
}
