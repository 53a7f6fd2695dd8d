// Stand-in for the tracker's core library: a screen view hit.
package com.weldano.tracker.android.core.model.hit;

public final class CampView {
    public final String viewName;

    public CampView(String viewName) {
        this.viewName = viewName;
    }
}
