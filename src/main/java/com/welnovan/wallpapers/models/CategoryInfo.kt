/*
 * Gson model for a category; only id has an explicit key, and the other two fields match by exact
 * field name.
 */
package com.welnovan.wallpapers.models

import com.google.gson.annotations.SerializedName

class CategoryInfo {
    @SerializedName("Id")
    var id:String?=null
    var ImageUrl:String?=null
    var Name:String?=null
}
