// Stand-in for the tracker's core library: a view's name and whether it is tracked on resume.
package com.weldano.tracker.android.core.model.info;

public final class ViewInfo {
    private final String viewName;
    private final boolean autoTracked;

    public ViewInfo(String viewName, boolean autoTracked) {
        this.viewName = viewName;
        this.autoTracked = autoTracked;
    }

    public String getViewName() {
        return viewName;
    }

    public boolean isAutoTracked() {
        return autoTracked;
    }
}
