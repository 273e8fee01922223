package com.welnovan.wallpapers.models

import java.io.Serializable

class WallpaperInfo : Serializable {

    var Id:String?=null
    var Preview_Url:String?=null
    var Large_Url:String?=null
    var position:String?=null
    /**
     * Defaults to "N", so an item counts as last only when a caller sets it otherwise.
     */
    var isLastItem:String="N"
}
