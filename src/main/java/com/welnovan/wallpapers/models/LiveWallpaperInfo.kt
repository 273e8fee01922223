package com.welnovan.wallpapers.models

import java.io.Serializable

/**
 * Like WallpaperInfo, with an added Gif_Url.
 */
class LiveWallpaperInfo : Serializable {

    var Id:String?=null
    var Preview_Url:String?=null
    var Large_Url:String?=null
    var Gif_Url:String?=null
    var position:String?=null
}
