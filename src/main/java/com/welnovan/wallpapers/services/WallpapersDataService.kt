/*
 * Keeps nine wallpaper lists in one Kotlin object, so all callers share the same instances for the
 * life of the process. Each starts empty and, being a var, can be replaced as well as edited.
 */
package com.welnovan.wallpapers.services

import com.welnovan.wallpapers.models.WallpaperInfo

import java.util.ArrayList

object WallpapersDataService {
    var recentWallpaperList: ArrayList<WallpaperInfo> = ArrayList()
    var popularWallpaperList: ArrayList<WallpaperInfo> = ArrayList()
    var randomWallpaperList: ArrayList<WallpaperInfo> = ArrayList()
    var categoryWallpaperList: ArrayList<WallpaperInfo> = ArrayList()
    var favouriteWallpaperList: ArrayList<WallpaperInfo> = ArrayList()
    var downloadWallpaperList: ArrayList<WallpaperInfo> = ArrayList()
    var previewRecentWallpaperList: ArrayList<WallpaperInfo> = ArrayList()
    var previewPopularWallpaperList: ArrayList<WallpaperInfo> = ArrayList()
    var previewRandomWallpaperList: ArrayList<WallpaperInfo> = ArrayList()
}
