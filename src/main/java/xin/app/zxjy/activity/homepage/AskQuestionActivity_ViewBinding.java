/*
 * Connects AskQuestionActivity to its layout. Both choice buttons, the two text fields and the
 * picture grid are looked up by id into the activity's fields. The two choice buttons and the
 * toolbar's right button send clicks to onClick through debouncing listeners. The three clickable
 * views are kept so that unbind can detach their listeners and clear the fields, and unbind works
 * once per binding.
 */
package xin.app.zxjy.activity.homepage;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;
import xin.app.zxjy.view.XinClearEditText;

public class AskQuestionActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AskQuestionActivity target;

    private View view7f0904be;
    private View view7f0902ff;
    private View view7f09051d;

    public AskQuestionActivity_ViewBinding(AskQuestionActivity target) {
        // Uses the window's decor view as the search root when no other view is given.
        this(target, target.getWindow().getDecorView());
    }

    public AskQuestionActivity_ViewBinding(final AskQuestionActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The view is looked up once and used twice: it is cast into the sqwd field and given the
        // click listener. The description names both uses for the error thrown if the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.sqwd, "field 'sqwd' and method 'onClick'");
        target.sqwd = Utils.castView(view, R.id.sqwd, "field 'sqwd'", RadioButton.class);
        view7f0904be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.kcwd, "field 'kcwd' and method 'onClick'");
        target.kcwd = Utils.castView(view, R.id.kcwd, "field 'kcwd'", RadioButton.class);
        view7f0902ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.questionTitleET = Utils.findRequiredViewAsType(source, R.id.questionTitleET, "field 'questionTitleET'", XinClearEditText.class);
        target.searchContentET = Utils.findRequiredViewAsType(source, R.id.searchContentET, "field 'searchContentET'", XinClearEditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The right button is only a click target, so no activity field receives it.
        view = Utils.findRequiredView(source, R.id.toolbar_Right, "method 'onClick'");
        view7f09051d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AskQuestionActivity target = this.target;
        // Throws on a second unbind, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sqwd = null;
        target.kcwd = null;
        target.questionTitleET = null;
        target.searchContentET = null;
        target.recyclerView = null;

        // Listeners are removed from the kept views because each listener refers to the activity
        // through target.
        view7f0904be.setOnClickListener(null);
        view7f0904be = null;
        view7f0902ff.setOnClickListener(null);
        view7f0902ff = null;
        view7f09051d.setOnClickListener(null);
        view7f09051d = null;

        super.unbind();
    }
}
