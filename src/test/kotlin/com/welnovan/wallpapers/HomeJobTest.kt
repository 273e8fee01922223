/*
 * Drives the Home screen under Robolectric. Each test starts a backend, launches HomeActivity and
 * idles until the lists fill. It then checks the layout managers, the adapters and the intents the
 * app asks for, which it reads one at a time through AppHost.nextStarted. The stored lists in
 * CommonAppUtils are checked alongside the adapters, so both must agree on the trailing
 * placeholder. Tests that point wallpapers.baseUrl at their own or a closed port call
 * AppHost.startBackend again in finally, so the tests that follow are not left with that URL.
 */
package com.welnovan.wallpapers

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import backend.WallpaperBackend
import com.welnovan.wallpapers.utils.CommonAppUtils
import com.welnovan.wallpapers.views.CategoryActivity
import com.welnovan.wallpapers.views.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

/** The home tab's three lists, their "see more" ends, "View all", and the failed fetch. */
@RunWith(RobolectricTestRunner::class)
class HomeJobTest {

    @Before
    fun setUp() {
        // Ads are off, so a tap should start the next activity directly rather than after an
        // interstitial.
        CommonAppUtils.isShowAds = false
    }

    private fun openHome(): Activity =
        AppHost.launch(Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java))

    private fun list(activity: Activity, id: Int) = activity.findViewById<RecyclerView>(id)

    /**
     * Takes the next started intent and checks that it targets CategoryActivity with the given
     * screen_id and screen_name extras. It fails with a null error if the tap started nothing.
     */
    private fun opensFullList(screenId: String, screenName: String) {
        val intent = AppHost.nextStarted()!!
        assertEquals(CategoryActivity::class.java.name, intent.component!!.className)
        assertEquals(screenId, intent.getStringExtra("screen_id"))
        assertEquals(screenName, intent.getStringExtra("screen_name"))
    }

    @Test
    fun homeShowsThreeListsEachEndingInSeeMore() {
        AppHost.startBackend()
        val home = openHome()
        val recent = list(home, R.id.recent_wallpaper_list)
        val popular = list(home, R.id.popular_wallpaper_list)
        val random = list(home, R.id.random_wallpaper_list)
        // Only the random list is waited on, for up to 8000 ms. The recent and popular lists are
        // read after it without waits of their own.
        assertTrue(AppHost.idleUntil(8000) { (random.adapter?.itemCount ?: 0) > 0 })

        val grid = recent.layoutManager as GridLayoutManager
        // The recent list is a three-column vertical grid. The other two must scroll sideways as
        // plain linear lists; the !is check is needed because GridLayoutManager is itself a
        // LinearLayoutManager.
        assertEquals(3, grid.spanCount)
        assertEquals(RecyclerView.VERTICAL, grid.orientation)
        for (horizontal in listOf(popular, random)) {
            val manager = horizontal.layoutManager as LinearLayoutManager
            assertTrue(manager !is GridLayoutManager && manager.orientation == RecyclerView.HORIZONTAL)
        }
        // The stand-in sends 9 of each; the placeholder makes 10, registered for the viewer.
        for ((rv, name) in listOf(recent to "recent_preview", popular to "popular_preview", random to "random_preview")) {
            val items = CommonAppUtils.getWallpaperList(name)
            // Both the adapter and the stored list hold 10 items, and exactly one of them, the
            // last, carries isLastItem "Y".
            assertEquals(10, rv.adapter!!.itemCount)
            assertEquals(10, items.size)
            assertEquals(1, items.count { it.isLastItem == "Y" })
            assertEquals("Y", items.last().isLastItem)
        }

        // The placeholder is drawn as the "see more" tile, which opens the full list.
        random.scrollToPosition(9)
        // Idles after scrolling so that position 9 of the horizontal list gets a bound view
        // holder. Otherwise findViewHolderForAdapterPosition can return null for an item that is
        // off screen.
        AppHost.idleUntil(500)
        val seeMore = random.findViewHolderForAdapterPosition(9)!!.itemView
        assertEquals(View.VISIBLE, seeMore.findViewById<View>(R.id.see_more_btn).visibility)
        assertEquals(View.GONE, seeMore.findViewById<View>(R.id.like_wallpaper).visibility)
        seeMore.performClick()
        opensFullList("random", "Random Wallpapers")
        val tile = recent.findViewHolderForAdapterPosition(0)!!.itemView
        // An ordinary tile, here position 0 of the recent grid, keeps its see-more button hidden.
        assertEquals(View.GONE, tile.findViewById<View>(R.id.see_more_btn).visibility)

        // Each "View all" header opens the same CategoryActivity as the see-more tile, with its
        // own list's id and title.
        home.findViewById<View>(R.id.recent_view_all).performClick()
        opensFullList("recent", "Recent Wallpapers")
        home.findViewById<View>(R.id.popular_view_all).performClick()
        opensFullList("popular", "Popular Wallpapers")
        home.findViewById<View>(R.id.random_view_all).performClick()
        opensFullList("random", "Random Wallpapers")
    }

    @Test
    fun recreatedOfflineHomeShowsItsListsAgainEachWithOneSeeMore() {
        // Port 0 lets the OS choose a free port. The socket is closed at once so that
        // WallpaperBackend can bind that port.
        val server = WallpaperBackend.start(ServerSocket(0).use { it.localPort })
        System.setProperty("wallpapers.baseUrl", server.url())
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertTrue(AppHost.idleUntil(8000) { (list(home.get(), R.id.random_wallpaper_list).adapter?.itemCount ?: 0) > 0 })
        // The server stops before recreate, so the lists shown afterwards must come from the kept
        // result and not from a new fetch.
        server.stop()
        try {
            home.recreate() // e.g. rotated: the kept result is delivered to the new view again
            AppHost.idleUntil(1000)
            for ((id, name) in listOf(R.id.recent_wallpaper_list to "recent_preview",
                    R.id.popular_wallpaper_list to "popular_preview", R.id.random_wallpaper_list to "random_preview")) {
                assertEquals(10, list(home.get(), id).adapter!!.itemCount)
                // Delivering the kept result again must not add a second placeholder: each list
                // still has 10 items with a single "Y".
                assertEquals(1, CommonAppUtils.getWallpaperList(name).count { it.isLastItem == "Y" })
            }
        } finally {
            // Starts AppHost's backend again so that the following tests do not see the stopped
            // server's URL.
            AppHost.startBackend()
        }
    }

    @Test
    fun failedFetchShowsPanelAndToastAndReloadFetchesAgain() {
        AppHost.startBackend()
        // Nothing listens on the port yet, so the first fetch fails.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("wallpapers.baseUrl", "http://127.0.0.1:$port/")
        val home = openHome()
        val failed = home.findViewById<View>(R.id.failed_to_load)
        assertTrue(AppHost.idleUntil(8000) { failed.visibility == View.VISIBLE })
        // On a failed fetch the progress panel is hidden, and the toast text asks the user to
        // check the connection.
        assertEquals(View.GONE, home.findViewById<View>(R.id.progress_bar_layout).visibility)
        assertEquals("Check your internet connection.", ShadowToast.getTextOfLatestToast())

        // Binds a server to the same port, so the base URL set above starts answering without
        // being changed and the reload can succeed.
        val server = WallpaperBackend.start(port)
        try {
            home.findViewById<View>(R.id.reload_btn).performClick()
            val recent = list(home, R.id.recent_wallpaper_list)
            // Waiting for exactly 10 items means the reload delivered a full list, 9 wallpapers
            // plus the placeholder, not an empty or partial one.
            assertTrue(AppHost.idleUntil(8000) { (recent.adapter?.itemCount ?: 0) == 10 })
            assertEquals(View.GONE, failed.visibility)
            assertEquals(View.VISIBLE, home.findViewById<View>(R.id.scroll_layout).visibility)
        } finally {
            server.stop()
            AppHost.startBackend()
        }
    }
}
