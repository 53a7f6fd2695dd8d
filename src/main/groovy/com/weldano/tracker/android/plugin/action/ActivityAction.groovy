/*
 * Rewrites compiled activity classes so that each onResume reports a screen view. For each variant
 * output, it reads the activity names from the merged manifest. It keeps the compiled classes that
 * are listed there and are not a superclass of another compiled class. It injects tracking code
 * into their onResume with Javassist and writes the bytecode back into the compiler's output
 * directory.
 */
package com.weldano.tracker.android.plugin.action

import com.android.build.gradle.api.BaseVariant
import com.weldano.tracker.android.annotation.ViewName
import com.weldano.tracker.android.plugin.util.MethodUtil
import groovy.util.XmlSlurper
import javassist.ClassPool
import javassist.CtClass
import javassist.CtMethod

public final class ActivityAction implements TrackingAction {

	private static final String CLASS_NAME = "android.app.Activity"

	@Override
	void action(BaseVariant variant, ClassPool pool, List<CtClass> compiledClasses) {
		// Override Activity#onResume()
		CtClass activity = pool.getOrNull(CLASS_NAME)

		variant.outputs.each { output ->
			// Parse AndroidManifest.xml
			def manifest = new XmlSlurper().parse(output.processManifest.manifestOutputFile)
			List activityNames = manifest['application']['activity'].collect {
				return it['@android:name'].toString()
			}

			// Collect the super classes of the compiled classes
			Set superClasses = new HashSet()
			// Recording every superclass means a base activity is not hooked alongside the
			// subclasses that extend it.
			compiledClasses.forEach {
				superClasses.add(it.superclass)
			}

			superClasses.forEach {
				println "${variant.name} Variant // Super Class: ${it.name}"
			}

			// Target activities declared in the manifest that no compiled class extends
			compiledClasses.findAll { compiledClass ->
				return activityNames.contains(compiledClass.name) && !superClasses.contains(compiledClass)
			}.forEach { target ->
				println "${variant.name} Variant // Transform Activity: ${target.name}"

				// Hook target Activity#onResume();
				CtMethod onResume = activity.getDeclaredMethod("onResume")
				hookOnResume(pool, onResume, target)

				// Overwrites the compiled class file with the rewritten bytecode; detaching then
				// drops the modified class from the pool.
				target.writeFile(variant.javaCompiler.destinationDir.path)
				target.detach()
			}
		}
	}

	private static void hookOnResume(ClassPool pool, CtMethod onResume, CtClass target) {
		CtMethod method = MethodUtil.getOrAddMethod(target, onResume)

		// These imports let the injected source below refer to classes such as ViewInfo and
		// CampTracker by simple name.
		pool.importPackage("com.weldano.tracker.android.annotation")
		pool.importPackage("com.weldano.tracker.android.core.model.hit")
		pool.importPackage("com.weldano.tracker.android.core.model.info")
		pool.importPackage("com.weldano.tracker.android.core.context")
		pool.importPackage("com.weldano.tracker.android.core.util")
		pool.importPackage("com.weldano.tracker.android.core")
		pool.importPackage("com.google.android.gms.tagmanager")
		pool.importPackage("android.content")
		pool.importPackage("android.util")

		// Get View Name
		String viewName = target.getAnnotation(ViewName)?.value() ?: target.name

		// The second argument makes the code run as a finally block. ViewInfo is cached per
		// runtime class, so only the first resume creates it, with auto-tracking on. The name
		// comes from @ViewName, such as "Home", or else the full class name.
		method.insertAfter("ViewInfo viewInfo = CampContext.getViewInfo(this.getClass());\n" +
				"\n" +
				"\t\tif (viewInfo == null) {\n" +
				"\t\t\tviewInfo = new ViewInfo(\"" + viewName + "\", true);\n" +
				"\t\t\tCampContext.putViewInfo(this.getClass(), viewInfo);\n" +
				"\t\t}\n" +
				"\n" +
				"\t\tif (viewInfo.isAutoTracked()) {\n" +
				"\t\t\tCampTracker.pushView(this, new CampView(viewInfo.getViewName()));\n" +
				"\t\t}", true)

		// Clears the imports so they do not carry over into later compilations that use the same
		// pool.
		pool.clearImportedPackages()
	}
}
