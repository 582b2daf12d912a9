// Stand-in for the SmartRefreshLayout 1.x library, written for this app.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** A one-line text, shown by SmartRefreshLayout while it works. */
public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
        setText("下拉刷新");
        setGravity(android.view.Gravity.CENTER);
    }
}
