/*
 * Sets the fragment's refreshLayout and recyclerView from a root view by id, and fails if either
 * view is missing or has the wrong type. unbind nulls both fields.
 */
package xin.app.zxjy.activity.study;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import xin.app.myapp.R;

public class StudyCourseFragment_ViewBinding implements Unbinder {
    private StudyCourseFragment target;

    public StudyCourseFragment_ViewBinding(StudyCourseFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StudyCourseFragment target = this.target;
        // A second unbind call throws, because the target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
