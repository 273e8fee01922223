/*
 * Supplies a ViewPager2 with one AutoSingleWallpaperFragment per WallpaperInfo in the given list.
 * Each page's fragment receives the same activity context.
 */
package com.welnovan.wallpapers.adapters.viewpageradapters

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.welnovan.wallpapers.models.WallpaperInfo
import com.welnovan.wallpapers.views.fragments.AutoSingleWallpaperFragment

import java.util.ArrayList

/**
 * The activity is force-unwrapped, so passing null throws before the adapter is usable.
 */
class AutoWallpaperViewPagerAdapter(fa: FragmentActivity?, private val activityContext: Context,
                                    private val data: ArrayList<WallpaperInfo>) : FragmentStateAdapter(fa!!) {

    override fun getItemCount(): Int = data.size

    /**
     * Position maps straight to a list index, so the page order follows the list order.
     */
    override fun createFragment(position: Int): Fragment = AutoSingleWallpaperFragment(activityContext, data[position])
}
