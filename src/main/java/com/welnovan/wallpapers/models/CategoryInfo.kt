package com.welnovan.wallpapers.models

class CategoryInfo {
    /**
     * All fields stay null until filled in.
     */
    var Id:String?=null
    var ImageUrl:String?=null
    var Name:String?=null
}
