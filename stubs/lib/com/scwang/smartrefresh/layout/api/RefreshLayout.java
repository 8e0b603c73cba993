// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: the
// type of the layout handed to OnRefreshListener. The app's XsdRefreshLayout implements it; the
// code calls no member on it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
