/*
 * Binds the study screen's toolbar, tab strip and pager fields to the inflated layout and clears
 * them on unbind. Each lookup fails if the id is missing or the view has the wrong type. unbind
 * nulls the three fields, and a second call throws IllegalStateException.
 */
package xin.app.zxjy.activity.home;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import xin.app.myapp.R;

public class StudyFragment_ViewBinding implements Unbinder {

    private StudyFragment target;

    public StudyFragment_ViewBinding(StudyFragment target, View view) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.magicIndicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'magicIndicator'", MagicIndicator.class);
        // viewPager is public on the fragment, so other code can reach it through the fragment
        // until unbind sets it to null.
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        StudyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.magicIndicator = null;
        target.viewPager = null;
    }
}
