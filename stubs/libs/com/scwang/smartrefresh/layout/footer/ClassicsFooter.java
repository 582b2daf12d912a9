// Stand-in for the SmartRefreshLayout 1.x library, written for this app.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/** A one-line text, shown by SmartRefreshLayout while it works. */
public class ClassicsFooter extends TextView implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
        setText("上拉加载更多");
        setGravity(android.view.Gravity.CENTER);
    }
}
