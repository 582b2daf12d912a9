/*
 * Puts CourseFragment's toolbar, refresh layout, list and category icon into the fragment's
 * fields, and routes clicks on the category icon and search card to its onClick. unbind clears the
 * fields and listeners. It can run once, because target is nulled first and a second call throws.
 */
package xin.app.zxjy.activity.home;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import xin.app.myapp.R;

public class CourseFragment_ViewBinding implements Unbinder {
    private CourseFragment target;
    private View view2131296569;
    private View view2131297404;

    /**
     * There is only a root-view constructor, because a fragment has no window of its own. It is
     * called with the inflated layout from CourseFragment's initView.
     */
    public CourseFragment_ViewBinding(CourseFragment courseFragment, View view) {
        this.target = courseFragment;
        courseFragment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        courseFragment.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        courseFragment.recyclerView = Utils.findRequiredViewAsType(view, com.luck.picture.lib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The category icon is looked up once and then serves both as a typed field and as a click
        // target.
        View findRequiredView = Utils.findRequiredView(view, R.id.course_categoryIV, "field 'course_categoryIV' and method 'onClick'");
        courseFragment.course_categoryIV = Utils.castView(findRequiredView, R.id.course_categoryIV, "field 'course_categoryIV'", ImageView.class);
        this.view2131296569 = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                courseFragment.onClick(view2);
            }
        });
        // The search card is only a click target, and the fragment has no field for it.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.searchCardview, "method 'onClick'");
        // Kept so unbind can remove the listener.
        this.view2131297404 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                courseFragment.onClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
        CourseFragment courseFragment = this.target;
        // A null target means unbind has already run.
        if (courseFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        courseFragment.toolbar = null;
        courseFragment.refreshLayout = null;
        courseFragment.recyclerView = null;
        courseFragment.course_categoryIV = null;
        // Removing the listeners means these views no longer reference the fragment after unbind.
        this.view2131296569.setOnClickListener(null);
        this.view2131296569 = null;
        this.view2131297404.setOnClickListener(null);
        this.view2131297404 = null;
    }
}
