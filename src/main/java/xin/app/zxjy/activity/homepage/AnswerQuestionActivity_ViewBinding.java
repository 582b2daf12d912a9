/*
 * Wires AnswerQuestionActivity to its layout. It looks up the text field and the picture grid by
 * id into the activity's fields, and makes the toolbar's right button forward clicks to onClick
 * through a debouncing listener. unbind reverses this and can run only once per binding.
 */
package xin.app.zxjy.activity.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;
import xin.app.zxjy.view.XinClearEditText;

public class AnswerQuestionActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AnswerQuestionActivity target;

    private View view7f09051d;

    public AnswerQuestionActivity_ViewBinding(AnswerQuestionActivity target) {
        // With only an activity given, the window's decor view is the root that is searched for
        // views.
        this(target, target.getWindow().getDecorView());
    }

    public AnswerQuestionActivity_ViewBinding(final AnswerQuestionActivity target, View source) {
        super(target, source);

        this.target = target;

        target.searchContentET = Utils.findRequiredViewAsType(source, R.id.searchContentET, "field 'searchContentET'", XinClearEditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.toolbar_Right, "method 'onClick'");
        // The button is kept so that unbind can remove its listener.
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
        AnswerQuestionActivity target = this.target;
        // A second unbind throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchContentET = null;
        target.recyclerView = null;

        view7f09051d.setOnClickListener(null);
        view7f09051d = null;

        super.unbind();
    }
}
