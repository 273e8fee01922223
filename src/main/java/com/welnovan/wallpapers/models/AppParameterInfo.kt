package com.welnovan.wallpapers.models

class AppParameterInfo {
    /**
     * Pairs an identifier with its value, both nullable strings.
     */
    var Param_Id:String?=null
    var Param_Value:String?=null
}
