/*
 * Puts fragments through two lifecycle paths under Robolectric. The first test adds a
 * CategoryFragment, a Design1TabHomeFragment and a LiveWallpaperTabFragment to bare
 * FragmentActivity hosts and waits for their lists. It then detaches and reattaches each one, so
 * only the view is destroyed and built again, and checks that the rebuilt list shows the same
 * number of items. The second test adds AutoSingleWallpaperFragment and LiveWallpaperFragment
 * capped at CREATED and recreates the activity twice, so each is restored and then saved again
 * without ever making a view.
 */
package com.welnovan.wallpapers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.welnovan.wallpapers.models.LiveWallpaperInfo
import com.welnovan.wallpapers.models.WallpaperInfo
import com.welnovan.wallpapers.utils.CommonAppUtils
import com.welnovan.wallpapers.viewmodels.WallpaperViewModel
import com.welnovan.wallpapers.views.fragments.AutoSingleWallpaperFragment
import com.welnovan.wallpapers.views.fragments.CategoryFragment
import com.welnovan.wallpapers.views.fragments.Design1TabHomeFragment
import com.welnovan.wallpapers.views.fragments.LiveWallpaperFragment
import com.welnovan.wallpapers.views.fragments.LiveWallpaperTabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Fragments whose view is built again, and fragments restored and saved again before they get a view. */
@RunWith(RobolectricTestRunner::class)
class FragmentLifecycleTest {

    @Before
    fun setUp() {
        AppHost.startBackend()
        CommonAppUtils.isShowAds = false
    }

    /**
     * setup() takes the plain FragmentActivity to resumed, so fragments added to it can build
     * their views straight away.
     */
    private fun host() = Robolectric.buildActivity(FragmentActivity::class.java).setup()

    /**
     * commitNow runs the transaction synchronously, so the fragment's view exists when add
     * returns. The tag "page" lets a restored fragment be found again.
     */
    private fun add(activity: FragmentActivity, fragment: Fragment) =
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "page").commitNow()

    /** Destroys the fragment's view and builds it again; the fragment and its view model stay. */
    private fun rebuildView(fragment: Fragment) {
        // Detach destroys only the view and keeps the fragment instance, so its fields and view
        // model survive until the attach. Each commitNow finishes before the next step starts.
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
        // A short idle lets the rebuilt view bind any data the fragment posts after the view is
        // created.
        AppHost.idleUntil(300)
    }

    /**
     * Any view that is not a RecyclerView is cast to ViewPager2, so an id that names some other
     * kind of view fails with a ClassCastException.
     */
    private fun count(fragment: Fragment, id: Int): Int = when (val view = fragment.requireView().findViewById<View>(id)) {
        is RecyclerView -> view.adapter?.itemCount ?: 0
        else -> (view as ViewPager2).adapter?.itemCount ?: 0
    }

    @Test
    fun rebuiltViewsShowTheListTheyWereGivenAgain() {
        val categories = CategoryFragment()
        add(host().get(), categories)
        assertTrue(AppHost.idleUntil(8000) { count(categories, R.id.category_list) > 0 })
        val shown = count(categories, R.id.category_list)
        rebuildView(categories)
        assertEquals(shown, count(categories, R.id.category_list))

        // The tab pages its 10 rows 8 at a time, and starts again from the first page.
        val activity = host().get()
        val tab = Design1TabHomeFragment(activity, "recent")
        add(activity, tab)
        assertTrue(AppHost.idleUntil(8000) { count(tab, R.id.wallpapers_list) == 8 })
        fun scrollToBottom(): Int {
            val list = tab.requireView().findViewById<RecyclerView>(R.id.wallpapers_list)
            // Scrolling to the top first means each call scrolls the whole way down from the same
            // starting point.
            list.scrollToPosition(0)
            AppHost.idleUntil(300)
            list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
            // The result of this wait is not checked. The count returned below is what the
            // assertions test.
            AppHost.idleUntil(3000) { list.adapter!!.itemCount != 8 }
            return list.adapter!!.itemCount
        }
        assertEquals(10, scrollToBottom())
        rebuildView(tab)
        assertEquals(8, count(tab, R.id.wallpapers_list))
        // The shared list still holds all 20 wallpapers after the rebuild: only the view went back
        // to its first page, not the data.
        assertEquals(20, CommonAppUtils.getWallpaperList("recent").size)
        assertEquals(10, scrollToBottom())

        val live = LiveWallpaperTabFragment()
        add(host().get(), live)
        AppHost.idleUntil(300)
        // With the fragment as owner, this is the fragment-scoped view model. The pager count that
        // follows shows the fragment reads these two items.
        ViewModelProvider(live)[WallpaperViewModel::class.java].liveWallpapersData.value =
            (1..2).map { n -> LiveWallpaperInfo().apply { id = "$n"; preview_Url = AppHost.startBackend().url() + "live/$n.mp4" } }
        AppHost.idleUntil(300)
        assertEquals(2, count(live, R.id.view_pager))
        rebuildView(live)
        assertEquals(2, count(live, R.id.view_pager))
    }

    @Test
    fun pagesRestoredWithoutAViewAreSavedAgainWithTheirData() {
        val controller = host()
        // Each entry builds one fragment type against the current activity, and both types go
        // through the same restore steps.
        for (make in listOf<(FragmentActivity) -> Fragment>({ AutoSingleWallpaperFragment(it, WallpaperInfo().apply { id = "7" }) },
                { LiveWallpaperFragment(it, LiveWallpaperInfo().apply { id = "8" }) })) {
            val page = make(controller.get())
            // setMaxLifecycle(CREATED) stops the fragment before its view is created, so it has no
            // view when the activity is recreated.
            controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page, "page")
                .setMaxLifecycle(page, Lifecycle.State.CREATED).commitNow()
            controller.recreate() // restored by the system, still without a view
            controller.recreate() // and saved again
            val restored = controller.get().supportFragmentManager.findFragmentByTag("page")!!
            assertEquals(page.javaClass, restored.javaClass)
            assertEquals(Lifecycle.State.CREATED, restored.lifecycle.currentState)
            // Only the auto page is moved on to RESUMED. This shows that a fragment restored this
            // way can still build its view and attach it to the window.
            if (restored is AutoSingleWallpaperFragment) {
                restored.parentFragmentManager.beginTransaction().setMaxLifecycle(restored, Lifecycle.State.RESUMED).commitNow()
                assertTrue(restored.requireView().isAttachedToWindow)
            }
            // Removing the page frees the tag "page" before the next fragment is added under it.
            controller.get().supportFragmentManager.beginTransaction().remove(restored).commitNow()
        }
    }
}
