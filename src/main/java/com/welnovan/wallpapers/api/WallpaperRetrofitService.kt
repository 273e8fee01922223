package com.welnovan.wallpapers.api

import android.content.Context
import com.welnovan.wallpapers.models.AppParameterInfo
import com.welnovan.wallpapers.models.CategoryInfo
import com.welnovan.wallpapers.models.HomeWallpapersInfo
import com.welnovan.wallpapers.models.LiveWallpaperInfo
import com.welnovan.wallpapers.models.WallpaperInfo
import com.welnovan.wallpapers.utils.AppUtils
import com.welnovan.wallpapers.utils.WallpaperApiUrls
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The wallpaper endpoints of WallpaperApiUrls, used through WallpaperRepository.
 */
interface WallpaperRetrofitService {

    /**
     * Annotation arguments must be compile-time constants, so every path here must be a const
     * value. A path starting with "/" would drop the base URL's own path.
     */
    @GET(WallpaperApiUrls.homeEndPoint)
    fun getHomeWallpapers(): Call<HomeWallpapersInfo>

    @GET(WallpaperApiUrls.recentEndPoint)
    fun getRecentWallpapers(): Call<List<WallpaperInfo>>

    @GET(WallpaperApiUrls.popularEndPoint)
    fun getPopularWallpapers(): Call<List<WallpaperInfo>>

    @GET(WallpaperApiUrls.randomEndPoint)
    fun getRandomWallpapers(): Call<List<WallpaperInfo>>

    // getCategoryEndPoint has no query string: the app id is fixed here and the category id
    // is added as "id".
    @GET(WallpaperApiUrls.getCategoryEndPoint + "?appId=" + AppUtils.APP_ID)
    fun getCategoryWallpapers(@Query("id") id: String): Call<List<WallpaperInfo>>

    @GET(WallpaperApiUrls.categoryEndPoint)
    fun getCategories(): Call<List<CategoryInfo>>

    @GET(WallpaperApiUrls.liveWallpapersEndPoint)
    fun getLiveWallpapers(): Call<List<LiveWallpaperInfo>>

    /**
     * This is the same endpoint as AppParameterRetrofitService.appParameters, written as a
     * function.
     */
    @GET(WallpaperApiUrls.appParametersEndPoint)
    fun getAppParameters(): Call<List<AppParameterInfo>>

    companion object {
        /**
         * The context is not used; the service comes from the shared RetrofitClient.
         */
        fun getInstance(context: Context): WallpaperRetrofitService =
            RetrofitClient.create(WallpaperRetrofitService::class.java)
    }
}
