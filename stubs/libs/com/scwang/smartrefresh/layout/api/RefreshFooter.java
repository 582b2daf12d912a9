// Stand-in for the SmartRefreshLayout 1.x library, written for this app.
package com.scwang.smartrefresh.layout.api;

/** A view shown below the content while more is loading. */
public interface RefreshFooter {
}
