/*
 * Connects PortraitActivity's annotated fields to views found under a root view, and attaches a
 * listener to each of the seven clickable views, all of which forward to target.onClick. Every
 * lookup is required, so a layout that lacks any of these ids fails when the binding is built and
 * not later. unbind clears the activity's fields and removes every listener; a second call throws,
 * and the superclass's bindings are released last.
 */
package xin.app.zxjy.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;

public class PortraitActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private PortraitActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners; the plain text views
   * need no such reference.
   */
  private View ivPortraitView;
  private View phoneLLView;
  private View pwdLLView;
  private View fullNameLLView;
  private View signatureLLView;
  private View emailLLView;
  private View documentNumberLLView;

  public PortraitActivity_ViewBinding(PortraitActivity target) {
    // Uses the activity window's decor view as the root, so ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public PortraitActivity_ViewBinding(final PortraitActivity target, View source) {
    // The base binding runs first, so BaseActivity's own views are bound before this activity's.
    super(target, source);

    this.target = target;

    View view;
    // iv_portrait is both a field and a click target, so it is looked up once, cast to ImageView
    // for the field, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait' and method 'onClick'");
    target.ivPortrait = Utils.castView(view, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    ivPortraitView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding the click to
    // the activity's switch in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These text views are display-only, so they are assigned without listeners and are not kept
    // here.
    target.FullName = Utils.findRequiredViewAsType(source, R.id.FullName, "field 'FullName'", TextView.class);
    target.signatureTV = Utils.findRequiredViewAsType(source, R.id.signatureTV, "field 'signatureTV'", TextView.class);
    target.Email = Utils.findRequiredViewAsType(source, R.id.Email, "field 'Email'", TextView.class);
    target.DocumentNumber = Utils.findRequiredViewAsType(source, R.id.DocumentNumber, "field 'DocumentNumber'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // The row containers get only a click listener; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.phoneLL, "method 'onClick'");
    phoneLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwdLL, "method 'onClick'");
    pwdLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fullNameLL, "method 'onClick'");
    fullNameLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signatureLL, "method 'onClick'");
    signatureLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emailLL, "method 'onClick'");
    emailLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.documentNumberLL, "method 'onClick'");
    documentNumberLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PortraitActivity target = this.target;
    // Guards against a double unbind, because the views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.FullName = null;
    target.signatureTV = null;
    target.Email = null;
    target.DocumentNumber = null;
    target.phone = null;

    ivPortraitView.setOnClickListener(null);
    ivPortraitView = null;
    phoneLLView.setOnClickListener(null);
    phoneLLView = null;
    pwdLLView.setOnClickListener(null);
    pwdLLView = null;
    fullNameLLView.setOnClickListener(null);
    fullNameLLView = null;
    signatureLLView.setOnClickListener(null);
    signatureLLView = null;
    emailLLView.setOnClickListener(null);
    emailLLView = null;
    documentNumberLLView.setOnClickListener(null);
    documentNumberLLView = null;

    // The superclass is released after this class's own bindings, in the reverse of the order used
    // by the constructor.
    super.unbind();
  }
}
