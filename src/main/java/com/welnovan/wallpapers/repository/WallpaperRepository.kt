/*
 * Thin layer over WallpaperRetrofitService that hands back each service call unchanged, except
 * that getWallpapers chooses one of three list endpoints from a string key.
 */
package com.welnovan.wallpapers.repository

import com.welnovan.wallpapers.api.WallpaperRetrofitService
import com.welnovan.wallpapers.models.WallpaperInfo

import retrofit2.Call

class WallpaperRepository(private val retrofitService: WallpaperRetrofitService) {

    fun getHomeWallpapers() = retrofitService.getHomeWallpapers()

    /**
     * The match is case-sensitive on "recent", "popular" and "random". Any other value, such as
     * "Recent", returns null, so callers must null-check before using the call.
     */
    fun getWallpapers(param: String): Call<List<WallpaperInfo>>? {
        if ("recent".equals(param)) {
            return retrofitService.getRecentWallpapers()
        } else if ("popular".equals(param)) {
            return retrofitService.getPopularWallpapers()
        } else if ("random".equals(param)) {
            return retrofitService.getRandomWallpapers()
        } else {
            return null
        }
    }

    fun getCategoryWallpapers(id:String) = retrofitService.getCategoryWallpapers(id)

    fun getCategories() = retrofitService.getCategories()

    fun getLiveWallpapers() = retrofitService.getLiveWallpapers()

    fun getAppParameters() = retrofitService.getAppParameters()
}
