// Stand-in for the tracker's annotation library: names the screen view an activity reports.
package com.weldano.tracker.android.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ViewName {
    String value();
}
