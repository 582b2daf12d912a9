/*
 * Connects RegisterActivity's fields to views in its layout and sends clicks on five views to the
 * activity's onClick. unbind undoes all of it. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the target. Clickable views are also kept in this
 * class's own fields so their listeners can be removed later. unbind may run once only, after
 * which the activity's view fields are null.
 */
package xin.app.zxjy.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RegisterActivity target;

    private View showPwdIVView;
    private View smsVerifyCodeView;
    private View getCordETView;
    private View registerTVCardViewView;
    private View userProtocolView;

    /**
     * Uses the window's decor view as the root, so ids are searched across the whole activity
     * layout; the content view must already be set.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        // Lets the parent binding bind its own views before this screen's views are looked up.
        super(target, source);

        this.target = target;

        target.loginAccount = Utils.findRequiredViewAsType(source, R.id.loginAccount, "field 'loginAccount'", EditText.class);
        target.pswBoxView = Utils.findRequiredViewAsType(source, R.id.loginPassword, "field 'pswBoxView'", EditText.class);
        View view;
        // If the id is missing from the layout, the lookup fails with an error naming the field
        // and method instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.showPwdIV, "field 'showPwdIV' and method 'onClick'");
        target.showPwdIV = Utils.castView(view, R.id.showPwdIV, "field 'showPwdIV'", ImageView.class);
        showPwdIVView = view;
        // Debouncing drops a click that arrives before the main thread has handled the previous
        // one, so one quick double tap cannot send two code or submit requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.smsVerifyCode, "field 'smsVerifyCode' and method 'onClick'");
        target.smsVerifyCode = Utils.castView(view, R.id.smsVerifyCode, "field 'smsVerifyCode'", EditText.class);
        smsVerifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.getCordET, "field 'getCordET' and method 'onClick'");
        target.getCordET = Utils.castView(view, R.id.getCordET, "field 'getCordET'", TextView.class);
        getCordETView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.registerTVCardView, "field 'registerTVCardView' and method 'onClick'");
        target.registerTVCardView = Utils.castView(view, R.id.registerTVCardView, "field 'registerTVCardView'", TextView.class);
        registerTVCardViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.user_protocolLL = Utils.findRequiredViewAsType(source, R.id.user_protocolLL, "field 'user_protocolLL'", LinearLayout.class);
        // The protocol link gets a listener but no field, because the activity only needs its
        // clicks.
        view = Utils.findRequiredView(source, R.id.user_protocol, "method 'onClick'");
        userProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind throws instead of passing silently; clearing target right after the
        // check is what makes it fire next time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginAccount = null;
        target.pswBoxView = null;
        target.showPwdIV = null;
        target.smsVerifyCode = null;
        target.getCordET = null;
        target.registerTVCardView = null;
        target.checkbox = null;
        target.user_protocolLL = null;

        // Removing the listeners stops them, and the target they hold, from staying reachable
        // through the views.
        showPwdIVView.setOnClickListener(null);
        showPwdIVView = null;
        smsVerifyCodeView.setOnClickListener(null);
        smsVerifyCodeView = null;
        getCordETView.setOnClickListener(null);
        getCordETView = null;
        registerTVCardViewView.setOnClickListener(null);
        registerTVCardViewView = null;
        userProtocolView.setOnClickListener(null);
        userProtocolView = null;

        // The parent binding is cleared last, after this screen's own fields and listeners.
        super.unbind();
    }
}
