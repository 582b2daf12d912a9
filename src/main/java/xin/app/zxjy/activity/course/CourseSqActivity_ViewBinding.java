/*
 * Looks up CourseSqActivity's list container, refresh layout and list by id and stores them in the
 * activity's fields, then sends clicks on the search card and the floating action button to the
 * activity's onClick. The base binding runs first through super. unbind reverses the work: it
 * clears this class's fields and listeners before handing over to the base class. unbind can run
 * once per instance, and a second call throws.
 */
package xin.app.zxjy.activity.course;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity_ViewBinding;

public class CourseSqActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CourseSqActivity target;
    private View view7f09047c;
    private View view7f09020a;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * or the required lookups fail.
     */
    public CourseSqActivity_ViewBinding(CourseSqActivity courseSqActivity) {
        this(courseSqActivity, courseSqActivity.getWindow().getDecorView());
    }

    public CourseSqActivity_ViewBinding(CourseSqActivity courseSqActivity, View view) {
        super(courseSqActivity, view);
        this.target = courseSqActivity;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted string names the field in that error.
        courseSqActivity.fl_LL = Utils.findRequiredViewAsType(view, R.id.fl_LL, "field 'fl_LL'", LinearLayout.class);
        courseSqActivity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        courseSqActivity.recyclerView = Utils.findRequiredViewAsType(view, com.luck.picture.lib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.searchCardview, "method 'onClick'");
        // Only this binding keeps the search card, so unbind can remove its listener; the activity
        // gets no field for it.
        this.view7f09047c = findRequiredView;
        // The debouncing listener drops a click that follows too quickly after another, so a
        // double tap calls onClick once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                courseSqActivity.onClick(view2);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.floatingActionButton, "method 'onClick'");
        this.view7f09020a = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                courseSqActivity.onClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
        CourseSqActivity courseSqActivity = this.target;
        // A null target means unbind already ran on this instance.
        if (courseSqActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        courseSqActivity.fl_LL = null;
        courseSqActivity.refreshLayout = null;
        courseSqActivity.recyclerView = null;
        // Removing the listeners drops the views' references back to the activity.
        this.view7f09047c.setOnClickListener(null);
        this.view7f09047c = null;
        this.view7f09020a.setOnClickListener(null);
        this.view7f09020a = null;
        // The base class's bindings are cleared last, the reverse of their setup order.
        super.unbind();
    }
}
