/*
 * Gson model for one parameter pair, read from the JSON keys Param_Id and Param_Value.
 */
package com.welnovan.wallpapers.models

import com.google.gson.annotations.SerializedName

class AppParameterInfo {
    @SerializedName("Param_Id")
    var param_Id:String?=null
    @SerializedName("Param_Value")
    var param_Value:String?=null
}
