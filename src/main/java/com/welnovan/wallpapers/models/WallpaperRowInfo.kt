/*
 * Pairs up to two wallpapers for one row; either slot may be null.
 */
package com.welnovan.wallpapers.models

class WallpaperRowInfo{
    var wallpaper1:WallpaperInfo?=null
    var wallpaper2:WallpaperInfo?=null
}
