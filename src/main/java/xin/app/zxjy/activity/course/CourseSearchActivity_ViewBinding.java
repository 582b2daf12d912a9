/*
 * Wires CourseSearchActivity's views and event handlers to a root view and tears them down again.
 * The constructor looks up each required view, stores it in the activity's fields and attaches
 * listeners that forward to the activity's methods. unbind reverses that and may run only once,
 * since it throws when the target is already cleared.
 */
package xin.app.zxjy.activity.course;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;
import xin.app.zxjy.view.XinClearEditText;

public class CourseSearchActivity_ViewBinding extends BaseActivity_ViewBinding {

    private CourseSearchActivity target;
    private View searchContentView;
    private TextWatcher searchContentTextWatcher;
    private View clearAllView;

    /**
     * Binds against the window's decor view, so the content view must already be set for the
     * lookups to succeed.
     */
    public CourseSearchActivity_ViewBinding(CourseSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CourseSearchActivity_ViewBinding(final CourseSearchActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, naming the field and methods given in
        // this description.
        view = Utils.findRequiredView(source, R.id.searchContentET, "field 'searchContentET', method 'onEditorAction', and method 'afterTextChanged'");
        target.searchContentET = Utils.castView(view, R.id.searchContentET, "field 'searchContentET'", XinClearEditText.class);
        searchContentView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                return target.onEditorAction(p0, p1, p2);
            }
        });
        // Kept in a field so unbind can remove this exact watcher instance.
        searchContentTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
                // The field's onTextChanged event is routed to the activity's afterTextChanged,
                // with the CharSequence cast to Editable, so the handler runs on every edit.
                target.afterTextChanged(Utils.castParam(p1, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
            }

            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {

            }

            @Override
            public void afterTextChanged(Editable p1) {

            }
        };
        ((TextView) view).addTextChangedListener(searchContentTextWatcher);

        target.searchRecordsLL = Utils.findRequiredViewAsType(source, R.id.searchRecordsLL, "field 'searchRecordsLL'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.searchRecordsRV = Utils.findRequiredViewAsType(source, R.id.searchRecordsRV, "field 'searchRecordsRV'", RecyclerView.class);


        view = Utils.findRequiredView(source, R.id.clearAllTV, "method 'onClick'");
        clearAllView=view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });

    }

    @Override
    public void unbind() {
        CourseSearchActivity target = this.target;
        // A second unbind fails here because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears the target and its view fields so the activity holds no references to the old
        // views; listeners are detached before the view references are dropped.
        this.target = null;
        target.searchContentET = null;
        target.searchRecordsLL = null;
        target.recyclerView = null;
        target.searchRecordsRV = null;

        ((TextView) searchContentView).setOnEditorActionListener(null);
        ((TextView) searchContentView).removeTextChangedListener(searchContentTextWatcher);
        searchContentTextWatcher = null;
        searchContentView = null;

        clearAllView.setOnClickListener(null);
        clearAllView=null;

        super.unbind();
    }

}
