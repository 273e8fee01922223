/*
 * Groups three nullable wallpaper lists; it is Serializable, as are the WallpaperInfo items it
 * holds.
 */
package com.welnovan.wallpapers.models

import java.io.Serializable

class HomeWallpapersInfo : Serializable {
    var recentWallpapers: List<WallpaperInfo>? = null
    var popularWallpapers: List<WallpaperInfo>? = null
    var randomWallpapers: List<WallpaperInfo>? = null
}
