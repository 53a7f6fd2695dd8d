/*
 * Builds the sample app with the real Gradle, then resumes its rewritten activities under Robolectric.
 */
package com.example

import com.weldano.tracker.android.core.CampTracker
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

import static org.junit.Assert.assertEquals

@RunWith(RobolectricTestRunner)
@Config(sdk = 28)
class ScreenViewTest {
    @Test
    void resumedActivitiesPushTheirViews() {
        File example = new File('..').canonicalFile
        println new ProcessBuilder('gradle', '-q', 'assembleDebug')
                .directory(example).redirectErrorStream(true).start().text
        // The compiled classes appear only now, so a loader on top of Robolectric's own loads them.
        def classes = new URLClassLoader([new File(example, 'build/intermediates/classes/debug').toURI().toURL()] as URL[],
                getClass().classLoader)
        ['MainActivity', 'PlainActivity', 'BaseActivity', 'SubActivity', 'HiddenActivity'].each {
            Robolectric.buildActivity(classes.loadClass("com.example.$it")).setup()
        }
        assertEquals(['Home', 'com.example.PlainActivity', 'com.example.SubActivity'], CampTracker.PUSHED_VIEWS*.viewName)
    }
}
