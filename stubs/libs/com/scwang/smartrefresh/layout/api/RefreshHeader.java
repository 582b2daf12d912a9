// Stand-in for the SmartRefreshLayout 1.x library, written for this app.
package com.scwang.smartrefresh.layout.api;

/** A view shown above the content while it refreshes. */
public interface RefreshHeader {
}
