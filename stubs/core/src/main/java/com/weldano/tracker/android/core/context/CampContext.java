// Stand-in for the tracker's core library: caches each activity class's view info.
package com.weldano.tracker.android.core.context;

import com.weldano.tracker.android.core.model.info.ViewInfo;
import java.util.HashMap;
import java.util.Map;

public final class CampContext {
    private static final Map<Class<?>, ViewInfo> VIEW_INFOS = new HashMap<>();

    public static ViewInfo getViewInfo(Class<?> viewClass) {
        return VIEW_INFOS.get(viewClass);
    }

    public static void putViewInfo(Class<?> viewClass, ViewInfo viewInfo) {
        VIEW_INFOS.put(viewClass, viewInfo);
    }
}
