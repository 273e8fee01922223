package com.welnovan.wallpapers

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.WallpaperBackend
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The host's part of a run, shared by the start and the tests: the backend stand-in on
 * 127.0.0.1 with the app's setting pointed at it, activities started as the system starts them,
 * and the main looper idled while network and images arrive.
 */
object AppHost {
    private var backend: WallpaperBackend? = null

    fun startBackend(): WallpaperBackend {
        // Started once per process on a free port and reused; each call only points the property
        // back at it.
        val server = backend ?: WallpaperBackend.start(0).also { backend = it }
        System.setProperty("wallpapers.baseUrl", server.url())
        return server
    }

    /** Idles the main looper (its clock too) in small steps until [done] or [millis] pass. */
    fun idleUntil(millis: Long = 5000, done: () -> Boolean = { false }): Boolean {
        // The deadline is wall time, while each step also moves the looper's clock 100 ms.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            // The sleep gives background threads real time between looper steps, for example to
            // answer network calls or decode images.
            Thread.sleep(20)
        }
        // A last check, so a condition met right at the deadline still counts.
        return done()
    }

    /** The next activity the app asked for, if any. */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Starts [intent]'s activity as the system would: created, started, resumed and shown. */
    fun launch(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The texts and lists that [activity] shows, one line each. */
    fun describe(activity: Activity): List<String> {
        val lines = mutableListOf<String>()
        fun walk(view: View) {
            // A hidden view ends the walk for its whole subtree.
            if (!view.isShown) return
            when (view) {
                is TextView -> if (view.text.isNotBlank()) lines += "text: ${view.text}"
                is RecyclerView -> lines += "list ${idName(view)}: ${view.adapter?.itemCount ?: 0} items"
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return lines
    }

    /** Draws [activity]'s window into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        // createBitmap throws for a zero size, as a window not yet laid out would give, so each
        // side is at least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun idName(view: View) =
        try { view.resources.getResourceEntryName(view.id) } catch (e: Resources.NotFoundException) { "" }
}
