/*
 * Contract for a bytecode-rewriting step that is given a build variant, its class pool and its
 * compiled classes.
 */
package com.weldano.tracker.android.plugin.action

import com.android.build.gradle.api.BaseVariant
import javassist.ClassPool
import javassist.CtClass

interface TrackingAction {
	void action(BaseVariant variant, ClassPool pool, List<CtClass> compiledClasses)
}
