/*
 * Builds the home screen's tab pages for a ViewPager2. Each tab fragment is built fresh from the
 * activity context.
 */
package com.welnovan.wallpapers.adapters.viewpageradapters

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.welnovan.wallpapers.views.fragments.Design2TabHomeFragment
import com.welnovan.wallpapers.views.fragments.LiveWallpaperTabFragment

class HomeActivityTabsViewPagerAdapter(fa: FragmentActivity, private val activityContext: Context) : FragmentStateAdapter(fa) {

    /**
     * The pager asks only for positions below this count, so only position 0 is requested.
     */
    override fun getItemCount(): Int = 1

    /**
     * Position 0 gives the Design2 home tab. Positions 1 and 2 give a LiveWallpaperTabFragment.
     * Any other position falls through to the NullPointerException.
     */
    override fun createFragment(position: Int): Fragment {
        when(position) {
            0 -> return Design2TabHomeFragment(activityContext)
            1 -> return LiveWallpaperTabFragment(activityContext)
            2 -> return LiveWallpaperTabFragment(activityContext)
        }

        throw NullPointerException()
    }
}
