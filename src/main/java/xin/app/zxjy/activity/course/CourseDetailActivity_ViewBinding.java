/*
 * Butter Knife binding for CourseDetailActivity: it assigns the player, tab indicator, chapter
 * list, detail scroll view, text views and list to the activity's fields. The bottom price,
 * course_wdTV and course_collectTV views also get debouncing click listeners, and all three
 * forward to the same target.onClick(View). This class implements Unbinder directly, so unbind
 * clears every field itself with no base binding to call. It keeps the three clickable views in
 * its own fields so their listeners can be removed when unbinding.
 */
package xin.app.zxjy.activity.course;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import xin.app.myapp.R;
import xin.app.zxjy.aliyun.vodplayerview.widget.AliyunVodPlayerView;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  /**
   * Kept so unbind can detach this view's click listener.
   */
  private View currentPriceTVBottomView;

  /**
   * Kept so unbind can detach this view's click listener.
   */
  private View courseWdTVView;

  /**
   * Kept so unbind can detach this view's click listener.
   */
  private View courseCollectTVView;

  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // With no view given, the activity window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the click listeners below capture it.
   */
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which is found, cast into the activity field and kept here
    // for unbinding.
    View view;
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'magicIndicator'", MagicIndicator.class);
    // Found as a plain View first, so the same instance can be cast into the field and also used
    // as the click source.
    view = Utils.findRequiredView(source, R.id.currentPriceTV_Bottom, "field 'currentPriceTV_Bottom' and method 'onClick'");
    target.currentPriceTV_Bottom = Utils.castView(view, R.id.currentPriceTV_Bottom, "field 'currentPriceTV_Bottom'", TextView.class);
    currentPriceTVBottomView = view;
    // The debouncing listener drops rapid repeat taps before forwarding one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same handler, so onClick must tell them apart by view
        // id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_wdTV, "field 'course_wdTV' and method 'onClick'");
    target.course_wdTV = Utils.castView(view, R.id.course_wdTV, "field 'course_wdTV'", TextView.class);
    courseWdTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The third clickable view is bound the same way as the two before it.
    view = Utils.findRequiredView(source, R.id.course_collectTV, "field 'course_collectTV' and method 'onClick'");
    target.course_collectTV = Utils.castView(view, R.id.course_collectTV, "field 'course_collectTV'", TextView.class);
    courseCollectTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rest are plain lookups without listeners; each one throws if the view is missing or of a
    // different type.
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.mExpandableListView, "field 'mExpandableListView'", ExpandableListView.class);
    target.courseDetailLL = Utils.findRequiredViewAsType(source, R.id.courseDetailLL, "field 'courseDetailLL'", ScrollView.class);
    target.courseNameTV = Utils.findRequiredViewAsType(source, R.id.courseNameTV, "field 'courseNameTV'", TextView.class);
    target.studentNumberTV = Utils.findRequiredViewAsType(source, R.id.studentNumberTV, "field 'studentNumberTV'", TextView.class);
    target.currentPriceTV = Utils.findRequiredViewAsType(source, R.id.currentPriceTV, "field 'currentPriceTV'", TextView.class);
    target.originalPriceTV = Utils.findRequiredViewAsType(source, R.id.originalPriceTV, "field 'originalPriceTV'", TextView.class);
    target.courseDescTV = Utils.findRequiredViewAsType(source, R.id.courseDescTV, "field 'courseDescTV'", TextView.class);
    // The list is found with the picture library's R id, which must match the activity's @BindView
    // for recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseDetailActivity target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
          this.target = null;

    target.mAliyunVodPlayerView = null;
    target.magicIndicator = null;
    target.currentPriceTV_Bottom = null;
    target.course_wdTV = null;
    target.course_collectTV = null;
    target.mExpandableListView = null;
    target.courseDetailLL = null;
    target.courseNameTV = null;
    target.studentNumberTV = null;
    target.currentPriceTV = null;
    target.originalPriceTV = null;
    target.courseDescTV = null;
    target.recyclerView = null;

    // Listeners are removed through the kept views because the activity fields are already null.
    // This means the views no longer hold listeners that capture target.
    currentPriceTVBottomView.setOnClickListener(null);
    currentPriceTVBottomView = null;
    courseWdTVView.setOnClickListener(null);
    courseWdTVView = null;
    courseCollectTVView.setOnClickListener(null);
    courseCollectTVView = null;
  }
}
