/*
 * Exercises CategoryActivity's wallpaper grid under Robolectric. Wallpapers are laid out two to a
 * row, rows are shown eight at a time with more added as the list reaches its bottom, ad slots are
 * mixed in when native ads are on, and hearts add and remove like rows. The helpers scroll, bring
 * a row into view and tap a tile, then read the position extra from the next started intent to
 * prove which wallpaper that tile maps to. Later tests push fresh lists straight into the
 * activity's WallpaperViewModel, point the base URL at a closed port to force the failure panel,
 * and check which list names the repository turns into calls.
 */
package com.welnovan.wallpapers

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.WallpaperBackend
import com.applovin.sdk.AppLovinSdk
import com.welnovan.wallpapers.api.WallpaperRetrofitService
import com.welnovan.wallpapers.dao.SqliteLikesDb
import com.welnovan.wallpapers.models.WallpaperInfo
import com.welnovan.wallpapers.repository.WallpaperRepository
import com.welnovan.wallpapers.services.CategoryActivityNativeAd
import com.welnovan.wallpapers.utils.CommonAppUtils
import com.welnovan.wallpapers.viewmodels.WallpaperViewModel
import com.welnovan.wallpapers.views.CategoryActivity
import com.welnovan.wallpapers.views.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.ServerSocket

/** CategoryActivity's rows of two, paged 8 rows at a time, ad slots, hearts, failure. */
@RunWith(RobolectricTestRunner::class)
class FullListJobTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        CommonAppUtils.isShowAds = false
        AppLovinSdk.testFill = false
        // The native ad singleton keeps its map, its loaded view and its failure flag across
        // tests, so all three are reset.
        CategoryActivityNativeAd.instance.nativeAdViewMap.clear()
        CategoryActivityNativeAd.instance.nativeAdView = null
        CategoryActivityNativeAd.instance.adFailed = false
    }

    @After
    fun tearDown() {
        AppLovinSdk.testFill = false
    }

    private fun openList(screenId: String, name: String): Activity = AppHost.launch(
        Intent(app, CategoryActivity::class.java).putExtra("screen_id", screenId).putExtra("screen_name", name))

    private fun rows(activity: Activity) = activity.findViewById<RecyclerView>(R.id.wallpapers_list)

    /** Scrolls to the bottom and lets the list come to rest there; returns the new item count. */
    private fun scrollToBottom(list: RecyclerView): Int {
        // The count before scrolling is the baseline. The wait ends once a new page changes it; if
        // nothing more loads, the same count is returned.
        val before = list.adapter!!.itemCount
        list.smoothScrollToPosition(before - 1)
        AppHost.idleUntil(3000) { list.adapter!!.itemCount != before }
        return list.adapter!!.itemCount
    }

    private fun row(list: RecyclerView, position: Int): View {
        // The row is scrolled into view first, because findViewHolderForAdapterPosition returns
        // null for a position that has no bound holder.
        list.scrollToPosition(position)
        AppHost.idleUntil(300)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The viewer position a tile of [row] opens at. */
    private fun tapPosition(row: View, tile: Int): Int {
        row.findViewById<View>(tile).performClick()
        val intent = AppHost.nextStarted()!!
        // -1 marks a started intent with no position extra, and it fails any position check.
        return intent.getIntExtra("position", -1)
    }

    @Test
    fun viewAllShowsRowsOfTwoPagedAndHeartLikes() {
        AppHost.startBackend()
        val home = AppHost.launch(Intent(app, HomeActivity::class.java))
        // View all on the home screen starts the full list, and nextStarted hands that intent on
        // to launch.
        home.findViewById<View>(R.id.recent_view_all).performClick()
        val full = AppHost.launch(AppHost.nextStarted()!!)
        val list = rows(full)
        assertTrue(AppHost.idleUntil(8000) { (list.adapter?.itemCount ?: 0) > 0 })

        // 20 recent wallpapers make 10 rows: 8 shown, then the last 2 at the bottom.
        assertEquals(20, CommonAppUtils.getWallpaperList("recent").size)
        assertEquals(8, list.adapter!!.itemCount)
        assertEquals(10, scrollToBottom(list))
        val last = row(list, 9)
        // Row 9 holds wallpapers 18 and 19, because a tile's position is the row times two plus
        // its column.
        assertEquals(18, tapPosition(last, R.id.wallpaper1))
        assertEquals(19, tapPosition(last, R.id.wallpaper2))

        val first = row(list, 0)
        val heart = first.findViewById<View>(R.id.like_wallpaper1)
        val id = CommonAppUtils.getWallpaperList("recent")[0].id!!
        val likes = SqliteLikesDb(app)
        // Each tap toggles both the heart's selected state and the like row in SqliteLikesDb.
        heart.performClick()
        assertTrue(heart.isSelected)
        assertEquals(1, likes.isLikeEntryExists(id).count)
        heart.performClick()
        assertEquals(false, heart.isSelected)
        assertEquals(0, likes.isLikeEntryExists(id).count)
    }

    @Test
    fun eachResponseStartsThePagingAgain() {
        val server = AppHost.startBackend()
        val full = openList("popular", "Popular Wallpapers")
        val list = rows(full)
        assertTrue(AppHost.idleUntil(8000) { (list.adapter?.itemCount ?: 0) > 0 })
        assertEquals(10, scrollToBottom(list))

        // A fresh response of 37 wallpapers: 19 rows, the last with one tile, paged 8, 16, 19.
        val wallpapers = (1..37).map { n ->
            WallpaperInfo().apply {
                id = "${100 + n}"
                preview_Url = server.url() + "img/$n/preview.png"
                large_Url = server.url() + "img/$n/large.png"
            }
        }
        // Setting wallpapersData directly delivers a new list the way a response would, and the
        // adapter starts again from its first page of 8 rows.
        ViewModelProvider(full as CategoryActivity)[WallpaperViewModel::class.java].wallpapersData.value = wallpapers
        AppHost.idleUntil(300)
        assertEquals(8, list.adapter!!.itemCount)
        assertEquals(16, scrollToBottom(list))
        assertEquals(19, scrollToBottom(list))
        // A scroll at the end adds nothing, so the count stays at 19.
        assertEquals(19, scrollToBottom(list))
        val last = row(list, 18)
        // Row 18's left tile is wallpaper 36 (18 × 2). There is no 38th wallpaper, so the row's
        // right card is hidden.
        assertEquals(36, tapPosition(last, R.id.wallpaper1))
        assertEquals(View.GONE, last.findViewById<View>(R.id.card_view2).visibility)
        // Positions are renumbered from 0 to 36 in the order the response gave them.
        assertEquals((0 until 37).map { "$it" }, CommonAppUtils.getWallpaperList("popular").map { it.position })
    }

    @Test
    fun withAdsOnEachPageGetsANativeAdSlot() {
        AppHost.startBackend()
        CommonAppUtils.isShowAds = true
        // Only the native ad kind is on, so the slots seen below come from native ads alone.
        CommonAppUtils.isEnableRecyclerNAd = true
        CommonAppUtils.isEnableRecyclerBAd = false
        CommonAppUtils.isEnableRecyclerStartIAd = false
        CommonAppUtils.isEnableRecyclerSwipeIAd = false
        // With testFill on, the native ad slot is expected to receive a view, as the child count
        // check below shows.
        AppLovinSdk.testFill = true
        val full = openList("recent", "Recent Wallpapers")
        val list = rows(full)
        assertTrue(AppHost.idleUntil(8000) { (list.adapter?.itemCount ?: 0) > 0 })

        // Slot 0 (always empty) and 8 rows; the next page adds 2 rows and one ad slot at 9.
        val adapter = list.adapter!!
        assertEquals(9, adapter.itemCount)
        // View type 1 marks the ad slot at the head of the list, and 0 marks each of the eight
        // wallpaper rows.
        assertEquals(listOf(1, 0, 0, 0, 0, 0, 0, 0, 0), (0 until 9).map { adapter.getItemViewType(it) })
        // After the next page there are 12 items: the 9 already shown, an ad slot at 9, and rows
        // for the remaining 4 wallpapers at 10 and 11.
        assertEquals(12, scrollToBottom(list))
        val slot = row(list, 9) as ViewGroup
        assertEquals(View.VISIBLE, slot.visibility)
        assertEquals(1, slot.childCount)
        // Ad slots shift adapter positions. Row 8 holds wallpapers 14 and 15, and row 10 starts at
        // 16, so the mapping skips slot 0 and slot 9.
        assertEquals(16, tapPosition(row(list, 10), R.id.wallpaper1))
        assertEquals(15, tapPosition(row(list, 8), R.id.wallpaper2))

        // A fresh response of 3 wallpapers: slot 0 and 2 rows, whatever ads the last pages loaded.
        ViewModelProvider(full as CategoryActivity)[WallpaperViewModel::class.java].wallpapersData.value =
            CommonAppUtils.getWallpaperList("recent").take(3)
        AppHost.idleUntil(300)
        // Three wallpapers make two rows after slot 0, and the left tile of row 2 is wallpaper 2.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(2, tapPosition(row(list, 2), R.id.wallpaper1))
    }

    @Test
    fun failedFetchShowsPanelAndReloadLoadsTheCategory() {
        AppHost.startBackend()
        // Binding port 0 picks a free port, and closing the socket leaves that port unused, so
        // requests to it are refused until a server starts there.
        val port = ServerSocket(0).use { it.localPort }
        // The retrofit service is expected to read this property for its base URL, so the list
        // fetch goes to the closed port.
        System.setProperty("wallpapers.baseUrl", "http://127.0.0.1:$port/")
        val full = openList("1", "Nature")
        val failed = full.findViewById<View>(R.id.failed_to_load)
        assertTrue(AppHost.idleUntil(8000) { failed.visibility == View.VISIBLE })
        // On failure the progress panel is hidden, so only the failure panel shows.
        assertEquals(View.GONE, full.findViewById<View>(R.id.progress_bar_layout).visibility)

        // The backend starts on the same port, so the reload reaches it at the address already
        // set.
        val server = WallpaperBackend.start(port)
        try {
            full.findViewById<View>(R.id.reload_btn).performClick()
            val list = rows(full)
            // Category 1 holds 7 wallpapers: 4 rows, the last with one tile.
            assertTrue(AppHost.idleUntil(8000) { (list.adapter?.itemCount ?: 0) == 4 })
            assertEquals(View.GONE, failed.visibility)
            assertEquals(7, CommonAppUtils.getWallpaperList("1").size)
            assertEquals(View.GONE, row(list, 3).findViewById<View>(R.id.card_view2).visibility)
        } finally {
            // The finally block stops the server bound to that port and calls AppHost.startBackend
            // again, so later tests get the backend they expect.
            server.stop()
            AppHost.startBackend()
        }
    }

    @Test
    fun repositoryCallsOnlyTheThreeListNames() {
        AppHost.startBackend()
        // The repository's call objects are only inspected through request(), which builds the
        // request without executing it.
        val repository = WallpaperRepository(WallpaperRetrofitService.getInstance(app))
        for ((name, path) in listOf("recent" to "getRecentWallpapersByApp",
                "popular" to "getPopularWallpapersByApp", "random" to "getRandomWallpapersByApp")) {
            assertTrue(repository.getWallpapers(name)!!.request().url().encodedPath().endsWith(path))
        }
        // Category ids, other casing, the preview name and the empty string all give null, so only
        // the three lower-case list names map to a call.
        for (name in listOf("1", "Recent", "recent_preview", "")) assertNull(repository.getWallpapers(name))
    }
}
