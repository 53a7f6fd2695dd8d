/*
 * Finds Android Gradle plugin objects for a project, namely its variant set and its extension,
 * choosing the application or library form by which plugin is applied; projects with neither get
 * an IllegalStateException.
 */
package com.weldano.tracker.android.plugin.util

import com.android.build.gradle.AppExtension
import com.android.build.gradle.AppPlugin
import com.android.build.gradle.LibraryExtension
import com.android.build.gradle.LibraryPlugin
import com.android.build.gradle.TestedExtension

import org.gradle.api.DomainObjectSet
import org.gradle.api.Project
import org.gradle.api.artifacts.Dependency

final class ProjectUtil {
    /**
     * Both lookup methods throw this one shared instance.
     */
    private static final IllegalStateException ILLEGAL_STATE_EXCEPTION = new IllegalStateException("'android' or 'android-library' plugin required.")

    static DomainObjectSet getVariants(Project project) {
        // The application plugin is checked first, so a project applying both gets the application
        // objects.
        if (project.plugins.hasPlugin(AppPlugin)) {
            return project.extensions.getByType(AppExtension).applicationVariants
        } else if (project.plugins.hasPlugin(LibraryPlugin)) {
            return project.extensions.getByType(LibraryExtension).libraryVariants
        } else {
            throw ILLEGAL_STATE_EXCEPTION
        }
    }

    static TestedExtension getExtension(Project project) {
        if (project.plugins.hasPlugin(AppPlugin)) {
            return project.extensions.getByType(AppExtension)
        } else if (project.plugins.hasPlugin(LibraryPlugin)) {
            return project.extensions.getByType(LibraryExtension)
        } else {
            throw ILLEGAL_STATE_EXCEPTION
        }
    }

    static void addDependency(Project project, String notation) {
        // Gradle's dependency handler parses the notation into a dependency, which is added to the
        // 'compile' configuration.
        Dependency dependency = project.dependencies.create(notation)
        project.dependencies.add('compile', dependency)
    }
}
