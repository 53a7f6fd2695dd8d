/*
 * Gradle plugin that adds the tracker core and annotation libraries as dependencies and places a
 * tracking task between each build variant's Java compilation and its assemble step.
 */
package com.weldano.tracker.android.plugin

import com.android.build.gradle.api.BaseVariant
import com.weldano.tracker.android.plugin.task.TrackingTask
import com.weldano.tracker.android.plugin.util.ProjectUtil
import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.api.Task

final class AndroidTrackerPlugin implements Plugin<Project> {
	@Override
	void apply(Project project) {

		ProjectUtil.addDependency(project, "com.weldano.tracker.android:core:8.4.4")
		ProjectUtil.addDependency(project, "com.weldano.tracker.android:annotation:8.4.4")

		// hook the tracking task into every variant's build
		ProjectUtil.getVariants(project).all { BaseVariant variant ->
			Task task = TrackingTask.getTask(project, variant)
			// mustRunAfter only orders the task after compilation when both run; the dependsOn on
			// the next line is what makes assemble run it.
			task.mustRunAfter variant.javaCompiler
			variant.assemble.dependsOn task
			project.tasks.add(task)
		}
	}
}
