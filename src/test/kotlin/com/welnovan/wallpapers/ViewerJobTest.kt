/*
 * Follows a tile tap into SingleWallpaperActivity and checks the intent extras, the ViewPager2
 * position, and the large URL each page passes to FullScreenWallpaperActivity. currentPage reaches
 * the page view through ViewPager2's RecyclerView child and idles until its progress panel stops
 * showing, so it returns loaded and failed pages alike. addClick posts to the backend's
 * AddClicksCount endpoint and returns the count in the reply, which lets the test measure the
 * clicks the viewer sent itself. Tests that stop or move the server call AppHost.startBackend
 * again in finally.
 */
package com.welnovan.wallpapers

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.WallpaperBackend
import com.welnovan.wallpapers.utils.CommonAppUtils
import com.welnovan.wallpapers.views.CategoryActivity
import com.welnovan.wallpapers.views.FullScreenWallpaperActivity
import com.welnovan.wallpapers.views.HomeActivity
import com.welnovan.wallpapers.views.SingleWallpaperActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL

/** A tapped tile opens the viewer at that wallpaper of its list; paging; click count; full screen. */
@RunWith(RobolectricTestRunner::class)
class ViewerJobTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Ads are off, so taps start the next activity directly.
        CommonAppUtils.isShowAds = false
    }

    private fun pager(viewer: Activity) = viewer.findViewById<ViewPager2>(R.id.view_pager)

    /** The page view of the viewer's current wallpaper, once its large image load has ended. */
    private fun currentPage(viewer: Activity): View {
        val pager = pager(viewer)
        // ViewPager2 keeps its pages in a RecyclerView as its first child. The view holder at
        // currentItem is the page on screen.
        val pages = pager.getChildAt(0) as RecyclerView
        var page: View? = null
        // The wait's result is not asserted, so a page still loading after 8000 ms is returned as
        // it is. page!! fails only if no view holder was found.
        AppHost.idleUntil(8000) {
            page = pages.findViewHolderForAdapterPosition(pager.currentItem)?.itemView
            page?.findViewById<View>(R.id.progress_bar_layout)?.visibility != View.VISIBLE
        }
        return page!!
    }

    /**
     * loaded is the progress panel visibility that is expected. It is INVISIBLE in a viewer page
     * and GONE in the full-screen activity.
     */
    private fun assertShown(screen: View, loaded: Int) {
        assertEquals(loaded, screen.findViewById<View>(R.id.progress_bar_layout).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.failed_to_load).visibility)
        assertNotNull(screen.findViewById<ImageView>(R.id.wallpaperId).drawable)
    }

    /** The large URL the page's full-screen button opens. */
    private fun fullScreenUrl(page: View): String {
        page.findViewById<View>(R.id.full_screen_btn).performClick()
        // Takes the intent without launching it; callers that need the activity launch it
        // themselves.
        val intent = AppHost.nextStarted()!!
        assertEquals(FullScreenWallpaperActivity::class.java.name, intent.component!!.className)
        return intent.getStringExtra("largeUrl")!!
    }

    private fun addClick(server: WallpaperBackend, id: String): Int {
        val connection = URL(server.url() + "api/AppWallpaperApi/AddClicksCount?id=$id").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        // The reply body is the count as text, trimmed before parsing.
        return connection.inputStream.reader().readText().trim().toInt()
    }

    @Test
    fun homeTileOpensViewerAtItSwipesCountsAndGoesFullScreen() {
        val server = AppHost.startBackend()
        val home = AppHost.launch(Intent(app, HomeActivity::class.java))
        val recent = home.findViewById<RecyclerView>(R.id.recent_wallpaper_list)
        assertTrue(AppHost.idleUntil(8000) { (recent.adapter?.itemCount ?: 0) > 0 })
        val list = CommonAppUtils.getWallpaperList("recent_preview")
        // Reads the count before the viewer opens, so the later call isolates what happened in
        // between.
        val clicks = addClick(server, list[2].id!!)

        recent.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val intent = AppHost.nextStarted()!!
        assertEquals(SingleWallpaperActivity::class.java.name, intent.component!!.className)
        assertEquals(2, intent.getIntExtra("position", -1))
        assertEquals("recent_preview", intent.getStringExtra("screen_id"))
        val viewer = AppHost.launch(intent)
        // 9 wallpapers and the "see more" placeholder: the viewer pages the 9.
        assertEquals(9, pager(viewer).adapter!!.itemCount)
        assertEquals(2, pager(viewer).currentItem)
        val page = currentPage(viewer)
        assertShown(page, View.INVISIBLE)
        assertEquals(list[2].large_Url, fullScreenUrl(page))
        // The load counted one click at the backend, besides this test's own two.
        assertEquals(clicks + 2, addClick(server, list[2].id!!))

        val swipe = pager(viewer)
        swipe.beginFakeDrag()
        // A leftward drag of 60% of the width passes the halfway point, so the pager should settle
        // on page 3 instead of snapping back.
        swipe.fakeDragBy(-swipe.width * 0.6f)
        swipe.endFakeDrag()
        // Waits for the pager to go idle so that currentPage reads the settled page and not a page
        // in flight.
        AppHost.idleUntil(2000) { swipe.currentItem == 3 && swipe.scrollState == ViewPager2.SCROLL_STATE_IDLE }
        assertEquals(3, swipe.currentItem)
        assertEquals(list[3].large_Url, fullScreenUrl(currentPage(viewer)))
    }

    @Test
    fun fullListTileOpensViewerOverTheWholeList() {
        AppHost.startBackend()
        val category = AppHost.launch(Intent(app, CategoryActivity::class.java)
            .putExtra("screen_id", "2").putExtra("screen_name", "Abstract"))
        val rows = category.findViewById<RecyclerView>(R.id.wallpapers_list)
        assertTrue(AppHost.idleUntil(8000) { (rows.adapter?.itemCount ?: 0) > 0 })
        // The second tile of row 1 opens list index 3, which is 1 × 2 + 1 with two tiles per row.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.wallpaper2).performClick()
        val intent = AppHost.nextStarted()!!
        assertEquals(3, intent.getIntExtra("position", -1))
        assertEquals("2", intent.getStringExtra("screen_id"))

        val viewer = AppHost.launch(intent)
        val list = CommonAppUtils.getWallpaperList("2")
        // This full list of 7 has no see-more placeholder, so the pager pages all 7 items.
        assertEquals(7, list.size)
        assertEquals(7, pager(viewer).adapter!!.itemCount)
        assertEquals(3, pager(viewer).currentItem)
        assertEquals(list[3].large_Url, fullScreenUrl(currentPage(viewer)))
    }

    @Test
    fun failedImageShowsPanelAndReloadLoadsIt() {
        AppHost.startBackend()
        // A fixed free port lets the server restart on the same port and keep the URLs already
        // stored in the list valid.
        val port = ServerSocket(0).use { it.localPort }
        var server = WallpaperBackend.start(port)
        System.setProperty("wallpapers.baseUrl", server.url())
        try {
            val category = AppHost.launch(Intent(app, CategoryActivity::class.java)
                .putExtra("screen_id", "recent").putExtra("screen_name", "Recent Wallpapers"))
            val rows = category.findViewById<RecyclerView>(R.id.wallpapers_list)
            assertTrue(AppHost.idleUntil(8000) { (rows.adapter?.itemCount ?: 0) > 0 })
            // The images' server goes away before the viewer opens.
            server.stop()
            rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.wallpaper1).performClick()
            val viewer = AppHost.launch(AppHost.nextStarted()!!)
            val page = currentPage(viewer)
            assertEquals(View.VISIBLE, page.findViewById<View>(R.id.failed_to_load).visibility)
            // fullScreenUrl took the intent without launching it, so the test launches the
            // full-screen activity itself with the same largeUrl.
            val full = AppHost.launch(Intent(app, FullScreenWallpaperActivity::class.java)
                .putExtra("largeUrl", fullScreenUrl(page)))
            val fullFailed = full.findViewById<View>(R.id.failed_to_load)
            assertTrue(AppHost.idleUntil(8000) { fullFailed.visibility == View.VISIBLE })
            assertEquals(View.GONE, full.findViewById<View>(R.id.progress_bar_layout).visibility)

            // A new server on the old port makes the same image URLs answer again.
            server = WallpaperBackend.start(port)
            page.findViewById<View>(R.id.reload_btn).performClick()
            AppHost.idleUntil(8000) { page.findViewById<View>(R.id.progress_bar_layout).visibility != View.VISIBLE }
            assertShown(page, View.INVISIBLE)
            full.findViewById<View>(R.id.reload_btn).performClick()
            AppHost.idleUntil(8000) { full.findViewById<View>(R.id.progress_bar_layout).visibility != View.VISIBLE }
            // The full-screen activity is checked through its decor view.
            assertShown(full.window.decorView, View.GONE)
        } finally {
            // Stops whichever server the variable holds by now: the restarted one, or the first
            // one if the test failed before the restart.
            server.stop()
            AppHost.startBackend()
        }
    }
}
