/*
 * Gradle task that loads a build variant's compiled .class files into a Javassist ClassPool and
 * passes them to each registered tracking action. The boot classpath and the compiler classpath
 * are appended to the pool first, so types the classes refer to can be resolved. Class files under
 * the compiler output directory are then parsed into pool classes and handed to each action in
 * list order.
 */
package com.weldano.tracker.android.plugin.task

import com.android.build.gradle.api.BaseVariant
import com.weldano.tracker.android.plugin.action.ActivityAction
import com.weldano.tracker.android.plugin.action.TrackingAction
import com.weldano.tracker.android.plugin.util.ProjectUtil
import javassist.ClassPool
import javassist.bytecode.ClassFile
import org.gradle.api.DefaultTask
import org.gradle.api.Project
import org.gradle.api.Task
import org.gradle.api.tasks.TaskAction

/**
 * Tracking 로직을 삽입할 Task 구현
 */
class TrackingTask extends DefaultTask {
  /**
   * Shared by every task instance; actions run in list order.
   */
  protected static final List<TrackingAction> TRACKING_ACTIONS = [
          new ActivityAction()
  ]

  protected BaseVariant variant

  @TaskAction
  protected void transformClasses() {
    ClassPool pool = new ClassPool(true)
    // add class path of jar or a directory.
    classpath.forEach {
      if(it.exists()) {
        pool.appendClassPath(it.getPath())
      }
    }

    // get class files from directory.
    File compiledClassesDir = variant.javaCompiler.destinationDir
    List compiledClasses = project.fileTree(compiledClassesDir) { include '**/*.class' }
            .collect {
      ClassFile classFile = it.withDataInputStream { new ClassFile(it) }
      // Reuses a class this run's pool already holds rather than making a second copy.
      return pool.getOrNull(classFile.getName()) ?: pool.makeClass(classFile)
    }
    // Apply each tracking action to the compiled classes.
    TRACKING_ACTIONS.forEach {
      it.action(variant, pool, compiledClasses)
    }
  }

  protected List<File> getClasspath() {
    // The boot classpath comes first, so platform classes are searched before compile
    // dependencies.
    return ProjectUtil.getExtension(project).bootClasspath + variant.javaCompiler.classpath
  }

  static final Task getTask(Project project, BaseVariant variant) {
    // For example, variant "debug" gives "debugClassTracking".
    String taskName = "${variant.name}ClassTracking"
    // The configuration closure sets variant, which transformClasses and getClasspath both need
    // when the task runs.
    return project.task(taskName, type: TrackingTask) { it.variant = variant
    }
  }
}
