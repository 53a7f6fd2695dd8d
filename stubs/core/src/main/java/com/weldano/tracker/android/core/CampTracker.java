// Stand-in for the tracker's core library: records each pushed view and prints its name.
package com.weldano.tracker.android.core;

import com.weldano.tracker.android.core.model.hit.CampView;
import java.util.ArrayList;
import java.util.List;

public final class CampTracker {
    public static final List<CampView> PUSHED_VIEWS = new ArrayList<>();

    public static void pushView(Object source, CampView view) {
        PUSHED_VIEWS.add(view);
        System.out.println("CampTracker pushed view: " + view.viewName);
    }
}
