/*
 * ButterKnife binding for HomeFragment: the constructor finds each required view in the inflated
 * root, stores six of them in the fragment's fields and hooks click listeners that forward to
 * HomeFragment.onClick. The four tile views and warningLL are also kept here so unbind can detach
 * their listeners. unbind nulls the fragment's fields and this object's references and can run
 * only once.
 */
package xin.app.zxjy.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

import xin.app.myapp.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Held only so unbind can remove the click listener set on each view.
   */
  private View warningLLView;

  private View gkkFLView;

  private View msFLView;

  private View tkFLView;

  private View sqFLView;

  /**
   * Each lookup fails with an exception naming the field or method when the view is absent from
   * the layout.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // warningLL is both a field and a click target, so it is found once, then cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.warningLL, "field 'warningLL' and method 'onClick'");
    target.warningLL = Utils.castView(view, R.id.warningLL, "field 'warningLL'", LinearLayout.class);
    warningLLView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so rapid taps do not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'", ViewPager.class);
    // The tiles are not fields of HomeFragment; they are found only to attach the click forwarder.
    view = Utils.findRequiredView(source, R.id.gkk_FL, "method 'onClick'");
    gkkFLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ms_FL, "method 'onClick'");
    msFLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tk_FL, "method 'onClick'");
    tkFLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sq_FL, "method 'onClick'");
    sqFLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared first, so a second call finds null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.banner = null;
    target.warningLL = null;
    target.viewFlipper = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // Removing the listeners drops their references to the fragment.
    warningLLView.setOnClickListener(null);
    warningLLView = null;
    gkkFLView.setOnClickListener(null);
    gkkFLView = null;
    msFLView.setOnClickListener(null);
    msFLView = null;
    tkFLView.setOnClickListener(null);
    tkFLView = null;
    sqFLView.setOnClickListener(null);
    sqFLView = null;
  }
}
