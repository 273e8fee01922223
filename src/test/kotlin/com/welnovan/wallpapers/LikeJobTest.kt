package com.welnovan.wallpapers

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.applovin.sdk.AppLovinSdk
import com.github.clans.fab.FloatingActionButton
import com.welnovan.wallpapers.ViewerSteps.iconOf
import com.welnovan.wallpapers.ViewerSteps.launchHome
import com.welnovan.wallpapers.ViewerSteps.openViewer
import com.welnovan.wallpapers.ViewerSteps.shownPage
import com.welnovan.wallpapers.ViewerSteps.tapAndLaunch
import com.welnovan.wallpapers.dao.SqliteLikesDb
import com.welnovan.wallpapers.services.WallpapersDataService
import com.welnovan.wallpapers.utils.CommonAppUtils
import com.welnovan.wallpapers.views.HomeActivity
import com.welnovan.wallpapers.views.LikeAndDownloadActivity
import com.welnovan.wallpapers.views.fragments.Design2WallpaperViewerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Steps in the viewer, as a user takes them in the app (shared by the other tests). */
internal object ViewerSteps {
    /** Home launched against the backend stand-in, its recent grid filled. */
    fun launchHome(): Activity {
        AppHost.startBackend()
        val home = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java))
        val grid = home.findViewById<RecyclerView>(R.id.recent_wallpaper_list)
        // A bound holder at position 2 means tiles 0 to 2 exist, which openViewer(home, 2) needs.
        assertTrue(AppHost.idleUntil { grid.findViewHolderForAdapterPosition(2) != null })
        // Drains intents started during launch, so the next nextStarted() answers the test's own
        // tap.
        while (AppHost.nextStarted() != null) Unit
        return home
    }

    /** Starts the next activity the app asks for (after an interstitial, if one shows). */
    fun launchNext(): Activity {
        var next: Intent? = null
        // Polls rather than reading once, because with an interstitial showing the start comes
        // later than the tap.
        assertTrue(AppHost.idleUntil { next = AppHost.nextStarted(); next != null })
        return AppHost.launch(next!!)
    }

    /** Taps [view] and starts the activity the app asks for. */
    fun tapAndLaunch(view: View): Activity {
        view.performClick()
        return launchNext()
    }

    /** The viewer, opened as the app opens it from Home's recent tile [tile]. */
    fun openViewer(home: Activity, tile: Int): FragmentActivity =
        tapAndLaunch(home.findViewById<RecyclerView>(R.id.recent_wallpaper_list)
            .findViewHolderForAdapterPosition(tile)!!.itemView) as FragmentActivity

    /** The viewer's page on screen, once its large image has loaded (or failed, with [loaded] false). */
    fun shownPage(viewer: FragmentActivity, loaded: Boolean = true): Design2WallpaperViewerFragment {
        var page: Design2WallpaperViewerFragment? = null
        // A loaded page hides its progress panel as INVISIBLE. A failed one shows failed_to_load
        // as VISIBLE.
        val panel = if (loaded) R.id.progress_bar_layout else R.id.failed_to_load
        val shown = if (loaded) View.INVISIBLE else View.VISIBLE
        assertTrue(AppHost.idleUntil {
            page = viewer.supportFragmentManager.fragments.filterIsInstance<Design2WallpaperViewerFragment>()
                .firstOrNull { it.isResumed }
            page?.view?.findViewById<View>(panel)?.visibility == shown
        })
        return page!!
    }

    /**
     * Taps a viewer action and idles until it toasts (an interstitial left ready by another test
     * would show first); the toast's text.
     */
    fun toastOf(view: View, button: Int): String? {
        // Reset so that a toast from an earlier step cannot end the wait.
        ShadowToast.reset()
        view.findViewById<View>(button).performClick()
        // No assert here: if no toast comes, null goes back for the caller's assertion.
        AppHost.idleUntil { ShadowToast.getLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /** The resource of the icon a viewer button (a clans FloatingActionButton, which keeps it apart) shows. */
    fun iconOf(view: View, id: Int): Int {
        // getIconDrawable is not public, so it is called by reflection. shadowOf then gives the
        // resource the drawable was created from.
        val icon = FloatingActionButton::class.java.getDeclaredMethod("getIconDrawable").apply { isAccessible = true }
        return shadowOf(icon.invoke(view.findViewById(id)) as Drawable).createdFromResId
    }
}

@RunWith(RobolectricTestRunner::class)
class LikeJobTest {
    @Before
    fun setUp() {
        // Ads enabled, so taps go through the app's ad path, which launchNext allows for.
        CommonAppUtils.isShowAds = true
        AppLovinSdk.testFill = false
        // Clears the static favourites list that earlier tests in the same JVM may have filled.
        WallpapersDataService.favouriteWallpaperList = ArrayList()
    }

    @Test
    fun viewerHeartLikesAndFavouritesListsOpensAndRemoves() {
        val home = launchHome()
        // The id comes from the same list the tapped tile was drawn from.
        val id = CommonAppUtils.getWallpaperList(CommonAppUtils.TAB_RECENT_PREVIEW)[2].id!!
        val page = shownPage(openViewer(home, 2)).requireView()
        val heart = page.findViewById<View>(R.id.like_wallpaper)
        val db = SqliteLikesDb(home)

        heart.performClick()
        assertEquals(R.drawable.favorite_red_icon_float_menu, iconOf(page, R.id.like_wallpaper))
        assertEquals(1, db.isLikeEntryExists(id).count)
        heart.performClick()
        assertEquals(R.drawable.favorite_icon_float_menu, iconOf(page, R.id.like_wallpaper))
        assertEquals(0, db.isLikeEntryExists(id).count)
        // The third tap leaves the wallpaper liked, so Favourites holds exactly one entry.
        heart.performClick()

        // like_main_btn is on home, which is still alive behind the viewer.
        val likes = tapAndLaunch(home.findViewById(R.id.like_main_btn))
        assertEquals("Favourites", (likes as LikeAndDownloadActivity).supportActionBar!!.title)
        val list = likes.findViewById<RecyclerView>(R.id.wallpapers_list)
        assertEquals(1, list.adapter!!.itemCount)
        val tile = list.findViewHolderForAdapterPosition(0)!!.itemView
        val again = shownPage(tapAndLaunch(tile) as FragmentActivity).requireView()
        assertEquals(R.drawable.favorite_red_icon_float_menu, iconOf(again, R.id.like_wallpaper))

        // Unliking from the list removes the tile, clears the Like flag in the database and shows
        // the empty panel.
        tile.findViewById<View>(R.id.like_wallpaper).performClick()
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(0, db.readWallpapers("Like").count)
        assertEquals(View.VISIBLE, likes.findViewById<View>(R.id.no_item_found).visibility)
    }
}
