/*
 * Serializable Gson model for one live wallpaper entry, with preview, large and GIF URLs plus a
 * position string.
 */
package com.welnovan.wallpapers.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LiveWallpaperInfo : Serializable {

    @SerializedName("Id")
    var id:String?=null
    @SerializedName("Preview_Url")
    var preview_Url:String?=null
    @SerializedName("Large_Url")
    var large_Url:String?=null
    /**
     * Has no annotation, so Gson matches it against a JSON key spelled exactly Gif_Url.
     */
    var Gif_Url:String?=null
    var position:String?=null
}
