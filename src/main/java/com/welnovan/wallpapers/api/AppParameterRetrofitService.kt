package com.welnovan.wallpapers.api

import android.content.Context
import com.welnovan.wallpapers.models.AppParameterInfo
import com.welnovan.wallpapers.utils.WallpaperApiUrls
import retrofit2.Call
import retrofit2.http.GET

/**
 * The app parameters (ad flags and AdDisplayDelay), read as the property `appParameters`.
 */
interface AppParameterRetrofitService {

    @get:GET(WallpaperApiUrls.appParametersEndPoint)
    val appParameters: Call<List<AppParameterInfo>>

    companion object {
        // activityContext is not used. Every instance comes from RetrofitClient's shared Retrofit.
        fun getInstance(activityContext: Context): AppParameterRetrofitService =
            RetrofitClient.create(AppParameterRetrofitService::class.java)
    }
}
