/*
 * Serializable Gson model for one wallpaper; id and the two URLs map to capitalised JSON keys.
 */
package com.welnovan.wallpapers.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WallpaperInfo : Serializable {

    @SerializedName("Id")
    var id:String?=null
    @SerializedName("Preview_Url")
    var preview_Url:String?=null
    @SerializedName("Large_Url")
    var large_Url:String?=null
    var position:String?=null
    /**
     * Unlike the other fields, this flag is non-null and starts as "N".
     */
    var isLastItem:String="N"
}
