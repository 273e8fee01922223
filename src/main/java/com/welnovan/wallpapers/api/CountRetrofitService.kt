package com.welnovan.wallpapers.api

import com.welnovan.wallpapers.utils.WallpaperApiUrls
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Adds one to a wallpaper's click or download count; the body (the new count) is ignored.
 */
interface CountRetrofitService {

    /**
     * The id goes in the query string of a POST with no body, e.g. "?id=7". Call<Any> accepts
     * whatever JSON comes back.
     */
    @POST(WallpaperApiUrls.countClickEndPoint)
    fun countClicks(@Query("id") id: Int): Call<Any>

    @POST(WallpaperApiUrls.countDownloadEndPoint)
    fun countDownloads(@Query("id") id: Int): Call<Any>

    companion object {
        fun getInstance(): CountRetrofitService = RetrofitClient.create(CountRetrofitService::class.java)
    }
}
