/*
 * Pages WallpaperInfo entries into Design2WallpaperViewerFragment viewers. The number of pages is
 * the separate size argument, not the list length.
 */
package com.welnovan.wallpapers.adapters.viewpageradapters

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.welnovan.wallpapers.models.WallpaperInfo
import com.welnovan.wallpapers.views.fragments.Design2WallpaperViewerFragment

import java.util.ArrayList

/**
 * size must not exceed data.size. If it does, createFragment indexes past the list and throws
 * IndexOutOfBoundsException.
 */
class SingleWallpaperViewPagerAdapter(fa: FragmentActivity?, private val activityContext: Context,
                                      private val data: ArrayList<WallpaperInfo>, private val size: Int) : FragmentStateAdapter(fa!!) {

    override fun getItemCount(): Int = size

    override fun createFragment(position: Int): Fragment =  Design2WallpaperViewerFragment(activityContext, data[position])
}
