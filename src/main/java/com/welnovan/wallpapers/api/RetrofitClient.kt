package com.welnovan.wallpapers.api

import android.os.Handler
import android.os.Looper
import com.welnovan.wallpapers.utils.WallpaperApiUrls
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit behind the app's services. Its base URL is the JVM system property
 * "wallpapers.baseUrl" (runs and tests point it at the backend stand-in), falling back to
 * WallpaperApiUrls.baseUrl. It is built lazily and built again only when that setting changes.
 * Callbacks run on the main thread, as Retrofit does by itself on Android (it does not on a
 * desktop JVM, such as Robolectric's host).
 */
object RetrofitClient {
    private var retrofit: Retrofit? = null

    fun <T> create(service: Class<T>): T {
        // The property is read on every call, so changing it takes effect at the next create.
        val baseUrl = System.getProperty("wallpapers.baseUrl", WallpaperApiUrls.baseUrl)
        // Retrofit rejects a base URL whose path does not end in "/". The comparison uses the
        // parsed URL's string form, so a differently written address triggers a rebuild.
        if (retrofit?.baseUrl()?.toString() != baseUrl) {
            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .build()
        }
        // The `!!` holds because retrofit was set just above whenever it was null.
        return retrofit!!.create(service)
    }
}
