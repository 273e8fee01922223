/*
 * Pages LiveWallpaperInfo entries as LiveWallpaperFragment pages. It uses the
 * FragmentManager-and-Lifecycle constructor, so it can be hosted by any owner that provides those
 * two, such as a fragment's child manager. It does not need a FragmentActivity.
 */
package com.welnovan.wallpapers.adapters.viewpageradapters

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.welnovan.wallpapers.models.LiveWallpaperInfo
import com.welnovan.wallpapers.views.fragments.LiveWallpaperFragment

import java.util.ArrayList

class LiveWallpaperViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle,
                                    private val activityContext: Context, private val data: ArrayList<LiveWallpaperInfo>) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * The page count follows the list size at the time of each call.
     */
    override fun getItemCount(): Int = data.size

    /**
     * The fragment for page n is built from data[n] and the shared context.
     */
    override fun createFragment(position: Int): Fragment = LiveWallpaperFragment(activityContext, data[position])
}
