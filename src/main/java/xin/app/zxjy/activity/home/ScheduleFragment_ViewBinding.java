/*
 * Connects the schedule screen's four annotated view fields to the inflated layout and clears them
 * again. The constructor looks up each view by id and casts it to the field's type, and it fails
 * if a view is missing. unbind may run only once: it drops the target and nulls each field, and a
 * second call throws IllegalStateException.
 */
package xin.app.zxjy.activity.home;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import xin.app.myapp.R;

public class ScheduleFragment_ViewBinding implements Unbinder {

    private ScheduleFragment target;

    public ScheduleFragment_ViewBinding(ScheduleFragment target, View view) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.calendarView = Utils.findRequiredViewAsType(view, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The recycler view's id comes from the picture library's R class, the same id the
        // fragment's annotation uses.
        target.recyclerView = Utils.findRequiredViewAsType(view, com.luck.picture.lib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ScheduleFragment target = this.target;
        // The target is nulled before the fields are, so a repeated call is caught here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.calendarView = null;
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
