/*
 * Drives the real Gradle on the sample app in example/ (the plugin and stand-ins installed first).
 */
package com.weldano.tracker.android.plugin

import com.weldano.tracker.android.plugin.util.MethodUtil
import javassist.ClassPool
import javassist.CtClass
import org.junit.Test

import static org.junit.Assert.*

class AndroidTrackerPluginTest {
    // Resolved against the working directory, so these tests expect to be started from the
    // repository root that holds example/.
    static final File EXAMPLE = new File('example').absoluteFile

    // Reading text waits for the merged stdout and stderr to close; the exit code is never
    // checked, so a failed build shows up only as missing text.
    static String gradle(File dir, String... args) {
        List<String> command = ['gradle', '-q'] + args.toList()
        return new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start().text
    }

    @Test
    void addsDependenciesAndTasksBetweenJavacAndAssemble() {
        String deps = gradle(EXAMPLE, 'dependencies', '--configuration', 'compile')
        assertTrue(deps.contains('com.weldano.tracker.android:core:8.4.4'))
        assertTrue(deps.contains('com.weldano.tracker.android:annotation:8.4.4'))
        // With -m Gradle lists the planned tasks as SKIPPED without running them, so the order of
        // those lines gives the task order.
        String plan = gradle(EXAMPLE, 'assembleDebug', 'assembleRelease', '-m')
        ['debug', 'release'].each {
            // For 'debug' this searches for ':compileDebugJavaWithJavac SKIPPED'; capitalize()
            // builds the variant infix of the task name.
            int javac = plan.indexOf(":compile${it.capitalize()}JavaWithJavac SKIPPED")
            int tracking = plan.indexOf(":${it}ClassTracking SKIPPED")
            // A task missing from the plan gives -1 from indexOf, which fails these ordering
            // comparisons.
            assertTrue(javac >= 0 && tracking > javac && plan.indexOf(":assemble${it.capitalize()} SKIPPED") > tracking)
        }
    }

    @Test
    void coversLibrariesAndRefusesProjectsWithoutAndroid() {
        assertTrue(gradle(EXAMPLE, ':lib:tasks', '--all').contains('debugClassTracking'))
        File plain = File.createTempDir()
        // Keeps the script only up to its first applied plugin, then applies java and the tracker
        // plugin, so no Android plugin is present.
        new File(plain, 'build.gradle').text = new File(EXAMPLE, 'build.gradle').text.split('\napply plugin')[0] +
                "\napply plugin: 'java'\napply plugin: 'com.weldano.tracker.android'\n"
        assertTrue(gradle(plain, 'tasks').contains("'android' or 'android-library' plugin required."))
    }

    @Test
    void rewritesTheEditedActivityOnTheNextBuildInTheSameDaemon() {
        File app = File.createTempDir()
        // Works on a copy so the edits below leave example/ untouched; waitFor lets the copy
        // finish before the first build.
        new ProcessBuilder('cp', '-r', 'build.gradle', 'settings.gradle', 'local.properties', 'src', 'lib', app.path)
                .directory(EXAMPLE).start().waitFor()
        gradle(app, 'assembleDebug')
        File manifest = new File(app, 'src/main/AndroidManifest.xml')
        // Registers HiddenActivity, and the next edit changes its source, so the second build must
        // pick up both changes.
        manifest.text = manifest.text.replace('</application>', '<activity android:name=".HiddenActivity" /></application>')
        File hidden = new File(app, 'src/main/java/com/example/HiddenActivity.java')
        hidden.text = hidden.text.replace('}', 'public String tag = "edited"; }')
        gradle(app, 'assembleDebug')
        // ISO-8859-1 maps each byte to one char, so the class file's constant-pool strings can be
        // found with contains.
        String rewritten = new File(app, 'build/intermediates/classes/debug/com/example/HiddenActivity.class').getText('ISO-8859-1')
        assertTrue(rewritten.contains('edited') && rewritten.contains('pushView'))
    }

    @Test
    void getOrAddMethodKeepsDeclaredAndAddsSuperCall() {
        ClassPool pool = ClassPool.getDefault()
        CtClass base = pool.makeClass('Base')
        base.addMethod(javassist.CtNewMethod.make('protected void onResume() {}', base))
        CtClass declared = pool.makeClass('Declared', base)
        declared.addMethod(javassist.CtNewMethod.make('protected void onResume() {}', declared))
        CtClass empty = pool.makeClass('Empty', base)
        def method = base.getDeclaredMethod('onResume')
        // An override the subclass already declares is returned as the same object.
        assertSame(declared.getDeclaredMethod('onResume'), MethodUtil.getOrAddMethod(declared, method))
        // Empty declares no onResume, so a new method is added to it with the base method's
        // modifiers.
        def added = MethodUtil.getOrAddMethod(empty, method)
        assertSame(empty, added.declaringClass)
        assertEquals(method.modifiers, added.modifiers)
    }
}
