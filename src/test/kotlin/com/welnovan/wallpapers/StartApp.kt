package com.welnovan.wallpapers

import android.os.Build
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README start, not part of the test run: launches the manifest's launcher activity against
 * the backend stand-in and follows each activity the app asks for, printing every screen and
 * writing a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        AppHost.startBackend()
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 0
        // At most 10 screens, so two activities that open each other cannot loop forever.
        while (intent != null && screen < 10) {
            val activity = AppHost.launch(intent)
            var next: android.content.Intent? = null
            // No assert: the last screen starts nothing, so after 6000 ms next stays null and the
            // loop ends.
            AppHost.idleUntil(6000) { next = AppHost.nextStarted(); next != null }
            screen++
            val png = File("target/screens/%02d-%s.png".format(screen, activity.javaClass.simpleName))
            AppHost.screenshot(activity, png)
            println("== screen $screen: ${activity.javaClass.name} (API ${Build.VERSION.SDK_INT}) -> $png")
            AppHost.describe(activity).forEach { println("   $it") }
            intent = next
        }
    }
}
