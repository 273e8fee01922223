/*
 * Runs the auto wallpaper path end to end against the backend AppHost starts: launcher, home's
 * recent list, the viewer's download button, the drawer's Auto wallpaper item, then Done.
 * autoWallpaperWithTwoDownloads leaves two "Download" rows and returns the opened
 * AutoWallpaperActivity. chooseSecondAndDone picks page 1 and returns the intent Done started. One
 * test checks that intent and the saved choice. The other builds the service that intent names and
 * checks which download each frame shows.
 */
package com.welnovan.wallpapers

import android.app.Service
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationView
import com.welnovan.wallpapers.dao.SqliteLikesDb
import com.welnovan.wallpapers.services.AutoWallpaperService
import com.welnovan.wallpapers.services.HomeActivityInterstitialAd
import com.welnovan.wallpapers.views.AutoWallpaperActivity
import com.welnovan.wallpapers.views.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** Auto wallpaper as the app joins it: viewer downloads, the drawer's item, Done, the picked service. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ClearCountingWallpaperManager::class])
class AutoWallpaperJobTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        // Zeroes the clear() count the shadow shares across tests.
        ClearCountingWallpaperManager.cleared = 0
        // A home interstitial kept from an earlier test would stand before the drawer's item.
        HomeActivityInterstitialAd::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Starts the app, downloads the first two recent wallpapers from the viewer, opens the drawer's Auto wallpaper. */
    private fun autoWallpaperWithTwoDownloads(): AutoWallpaperActivity {
        // Launches the launcher screen and waits up to 6 s for it to ask for home.
        AppHost.startBackend()
        AppHost.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        var next: Intent? = null
        AppHost.idleUntil(6000) { next = AppHost.nextStarted(); next != null }
        val home = AppHost.launch(next!!) as HomeActivity
        val recent = home.findViewById<RecyclerView>(R.id.recent_wallpaper_list)
        // More than two items, so positions 0 and 1 both exist.
        assertTrue(AppHost.idleUntil { (recent.adapter?.itemCount ?: 0) > 2 })
        val db = SqliteLikesDb(app)
        for (i in 0..1) {
            recent.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            val viewer = AppHost.launch(AppHost.nextStarted()!!)
            // An invisible progress bar marks the large image as loaded, so download has a bitmap
            // to save.
            assertTrue(AppHost.idleUntil { viewer.findViewById<View>(R.id.progress_bar_layout)?.visibility == View.INVISIBLE })
            viewer.findViewById<View>(R.id.download_wallpaper).performClick()
            // Each download adds one "Download" row: 1 after the first tap, 2 after the second.
            assertTrue(AppHost.idleUntil { db.readWallpapers("Download").count == i + 1 })
            viewer.finish()
        }
        // Calls the drawer handler directly with the Auto wallpaper menu item.
        home.onNavigationItemSelected(home.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.auto_wallpaper))
        return AppHost.launch(AppHost.nextStarted()!!) as AutoWallpaperActivity
    }

    /** Chooses the second page and presses Done; returns the intent the app started. */
    private fun chooseSecondAndDone(auto: AutoWallpaperActivity): Intent {
        val pager = auto.findViewById<ViewPager2>(R.id.view_pager)
        // Exactly the two downloads are offered.
        assertEquals(2, pager.adapter!!.itemCount)
        pager.currentItem = 1
        auto.findViewById<View>(R.id.done_btn).performClick()
        var picker: Intent? = null
        // Done may ask for the picker only after queued work, so the looper is idled until a start
        // request appears.
        assertTrue(AppHost.idleUntil { picker = AppHost.nextStarted(); picker != null })
        return picker!!
    }

    @Test
    fun drawerAutoWallpaperDoneOpensThePicker() {
        val picker = chooseSecondAndDone(autoWallpaperWithTwoDownloads())
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.action)
        assertEquals(ComponentName(app, AutoWallpaperService::class.java),
            picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName::class.java))
        // Done clears once and saves the second download's position, 1, and type "Wallpaper".
        assertEquals(1, ClearCountingWallpaperManager.cleared)
        assertEquals(1, app.getSharedPreferences("WallpaperPosition", Context.MODE_PRIVATE).getInt("position", -1))
        assertEquals("Wallpaper", app.getSharedPreferences("Wallpaper Type", Context.MODE_PRIVATE).getString("Type", ""))
    }

    @Test
    fun pickedServiceDrawsTheChosenDownloadThenTheNext() {
        val picker = chooseSecondAndDone(autoWallpaperWithTwoDownloads())
        // Download ids in cursor order; ids[0] is the first download.
        val ids = SqliteLikesDb(app).readWallpapers("Download").let { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        val dir = ContextWrapper(app).getDir("imageDir", Context.MODE_PRIVATE)
        // Names each download by the colour at its centre, so frames can be matched to downloads
        // without knowing the images.
        val palette = mapOf("first" to ids[0], "second" to ids[1]).mapValues { (_, id) ->
            BitmapFactory.decodeFile(File(dir, "Wallpaper_$id.jpg").path).let { it.getPixel(it.width / 2, it.height / 2) }
        }
        val component = picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName::class.java)!!
        val metrics = app.resources.displayMetrics

        fun show(holder: BitmapSurfaceHolder): WallpaperService.Engine {
            // Builds whichever service class the picker intent names, so the test follows the
            // intent.
            val service = Robolectric.setupService(Class.forName(component.className).asSubclass(Service::class.java))
            return (service as WallpaperService).onCreateEngine().apply {
                onCreate(holder)
                onSurfaceCreated(holder)
                onVisibilityChanged(true)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        val preview = BitmapSurfaceHolder(palette, metrics.widthPixels, metrics.heightPixels)
        // The preview engine is destroyed after its first frame.
        show(preview).onDestroy()
        val set = BitmapSurfaceHolder(palette, metrics.widthPixels, metrics.heightPixels)
        show(set)
        // One minute of looper time is enough for the set engine to move on to the next download.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals(listOf("second"), preview.frames)
        // The preview shows only the chosen second download; the set engine shows it, then wraps
        // to the first.
        assertEquals(listOf("second", "first"), set.frames)
    }
}
