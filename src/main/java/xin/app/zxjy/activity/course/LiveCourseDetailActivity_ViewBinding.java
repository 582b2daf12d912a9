/*
 * Fills LiveCourseDetailActivity's view fields from its layout: tab indicator, scroll containers,
 * course text fields, cover image and four lists. Clicks on the bottom price text and the collect
 * text go to the activity's onClick. Unlike the search-course binding, this one has no base class,
 * so unbind handles everything on its own. unbind nulls target first, so any later call throws
 * instead of clearing twice.
 */
package xin.app.zxjy.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import xin.app.myapp.R;

public class LiveCourseDetailActivity_ViewBinding implements Unbinder {
    private LiveCourseDetailActivity target;
    private View view7f09013a;
    private View view7f090156;

    /**
     * Roots the lookups at the decor view, which only works once the activity's content view is
     * set.
     */
    public LiveCourseDetailActivity_ViewBinding(LiveCourseDetailActivity liveCourseDetailActivity) {
        this(liveCourseDetailActivity, liveCourseDetailActivity.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws when its id is absent, so the layout must hold every id bound
     * here. A failure part-way leaves the earlier fields already assigned.
     */
    public LiveCourseDetailActivity_ViewBinding(LiveCourseDetailActivity liveCourseDetailActivity, View view) {
        this.target = liveCourseDetailActivity;
        liveCourseDetailActivity.magicIndicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'magicIndicator'", MagicIndicator.class);
        // The view is found once and used twice, as a typed field and as a click source. The
        // description names both uses for the error message.
        View findRequiredView = Utils.findRequiredView(view, R.id.currentPriceTV_Bottom, "field 'currentPriceTV_Bottom' and method 'onClick'");
        // castView throws if the view found under this id is not a TextView.
        liveCourseDetailActivity.currentPriceTV_Bottom = Utils.castView(findRequiredView, R.id.currentPriceTV_Bottom, "field 'currentPriceTV_Bottom'", TextView.class);
        // Kept so unbind can detach the click listener later.
        this.view7f090156 = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                liveCourseDetailActivity.onClick(view2);
            }
        });
        // The collect text follows the same pattern: one lookup serves both as a field and as a
        // click target.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.course_collectTV, "field 'course_collectTV' and method 'onClick'");
        liveCourseDetailActivity.course_collectTV = Utils.castView(findRequiredView2, R.id.course_collectTV, "field 'course_collectTV'", TextView.class);
        this.view7f09013a = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                liveCourseDetailActivity.onClick(view2);
            }
        });
        // Both a ScrollView and a NestedScrollView are bound here. If the layout changes either
        // tag's type, the cast fails at bind time.
        liveCourseDetailActivity.courseDetailLL = Utils.findRequiredViewAsType(view, R.id.courseDetailLL, "field 'courseDetailLL'", ScrollView.class);
        liveCourseDetailActivity.courseNameTV = Utils.findRequiredViewAsType(view, R.id.courseNameTV, "field 'courseNameTV'", TextView.class);
        liveCourseDetailActivity.studentNumberTV = Utils.findRequiredViewAsType(view, R.id.studentNumberTV, "field 'studentNumberTV'", TextView.class);
        liveCourseDetailActivity.currentPriceTV = Utils.findRequiredViewAsType(view, R.id.currentPriceTV, "field 'currentPriceTV'", TextView.class);
        liveCourseDetailActivity.originalPriceTV = Utils.findRequiredViewAsType(view, R.id.originalPriceTV, "field 'originalPriceTV'", TextView.class);
        liveCourseDetailActivity.courseDescTV = Utils.findRequiredViewAsType(view, R.id.courseDescTV, "field 'courseDescTV'", TextView.class);
        // The list id comes from com.luck.picture.lib.R and not from the app's R, so the layout
        // must use that id.
        liveCourseDetailActivity.recyclerView = Utils.findRequiredViewAsType(view, com.luck.picture.lib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        liveCourseDetailActivity.ivCourseCover = Utils.findRequiredViewAsType(view, R.id.ivCourseCover, "field 'ivCourseCover'", ImageView.class);
        liveCourseDetailActivity.scContent = Utils.findRequiredViewAsType(view, R.id.scContent, "field 'scContent'", NestedScrollView.class);
        // The three lists are separate views, and each needs its own id in the layout.
        liveCourseDetailActivity.rvToday = Utils.findRequiredViewAsType(view, R.id.rvToday, "field 'rvToday'", RecyclerView.class);
        liveCourseDetailActivity.rvFutures = Utils.findRequiredViewAsType(view, R.id.rvFutures, "field 'rvFutures'", RecyclerView.class);
        liveCourseDetailActivity.rvHistory = Utils.findRequiredViewAsType(view, R.id.rvHistory, "field 'rvHistory'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LiveCourseDetailActivity liveCourseDetailActivity = this.target;
        if (liveCourseDetailActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes a repeated unbind throw at the check above.
        this.target = null;
        liveCourseDetailActivity.magicIndicator = null;
        liveCourseDetailActivity.currentPriceTV_Bottom = null;
        liveCourseDetailActivity.course_collectTV = null;
        liveCourseDetailActivity.courseDetailLL = null;
        liveCourseDetailActivity.courseNameTV = null;
        liveCourseDetailActivity.studentNumberTV = null;
        liveCourseDetailActivity.currentPriceTV = null;
        liveCourseDetailActivity.originalPriceTV = null;
        liveCourseDetailActivity.courseDescTV = null;
        liveCourseDetailActivity.recyclerView = null;
        liveCourseDetailActivity.ivCourseCover = null;
        liveCourseDetailActivity.scContent = null;
        liveCourseDetailActivity.rvToday = null;
        liveCourseDetailActivity.rvFutures = null;
        liveCourseDetailActivity.rvHistory = null;
        // Detaching the listeners stops the two text views from holding the activity after unbind.
        this.view7f090156.setOnClickListener(null);
        this.view7f090156 = null;
        this.view7f09013a.setOnClickListener(null);
        this.view7f09013a = null;
    }
}
