/*
 * Binds BaseActivity's toolbar views and its toolbar_Left click, and undoes both on unbind. The
 * one-argument constructor searches the window's decor view. The other takes any root view, looks
 * up each required view and fills the activity's fields.
 */
package xin.app.zxjy.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xin.app.myapp.R;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;
    private View toolbarLeftView;

    public BaseActivity_ViewBinding(BaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseActivity_ViewBinding(final BaseActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view = Utils.findRequiredView(source, R.id.toolbar_Left, "field 'toolbar_Left' and method 'onClick'");
        target.toolbar_Left = Utils.castView(view, R.id.toolbar_Left, "field 'toolbar_Left'", ImageView.class);
        // Kept so unbind can remove the click listener, which would otherwise still hold the
        // activity.
        this.toolbarLeftView = view;
        // The debouncing listener drops a click that arrives right after another, before the first
        // has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.toolbar_Title = Utils.findRequiredViewAsType(source, R.id.toolbar_Title, "field 'toolbar_Title'", TextView.class);
        target.toolbar_Right = Utils.findRequiredViewAsType(source, R.id.toolbar_Right, "field 'toolbar_Right'", TextView.class);
        target.toolbar_Right_Img = Utils.findRequiredViewAsType(source, R.id.toolbar_Right_Img, "field 'toolbar_Right_Img'", ImageView.class);
    }

    @Override
    public void unbind() {
        BaseActivity target = this.target;
        // A second unbind throws, because the first call cleared the target reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.toolbar_Left = null;
        target.toolbar_Title = null;
        target.toolbar_Right = null;
        target.toolbar_Right_Img = null;
        this.toolbarLeftView.setOnClickListener(null);
        this.toolbarLeftView = null;
    }
}
