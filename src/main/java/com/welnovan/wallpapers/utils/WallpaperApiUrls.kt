/*
 * Builds the backend request paths as compile-time strings, each relative to baseUrl, which ends
 * in a slash so a path can be appended directly. Most embed the app id from AppUtils as an appId
 * query parameter.
 */
package com.welnovan.wallpapers.utils

class WallpaperApiUrls {
    companion object
    {
        const val baseUrl = "https://wallpapers-backend.example/"
        const val homeEndPoint="api/AppWallpaperApi/getHomeWallpapersByApp?appId=${AppUtils.APP_ID}"
        // Uses CATEGORY_APP_ID instead of APP_ID, so categories can be served for a different app
        // id than wallpapers.
        const val categoryEndPoint="api/AppCategoryApi/getAppCategories?appId=${AppUtils.CATEGORY_APP_ID}"
        const val liveWallpapersEndPoint="api/AppLiveWallpaperApi/GetRecentLiveWallpapersByApp2?appId=${AppUtils.APP_ID}"
        const val privacyEndPoint="Main/PrivacyPolicy"

        const val appParametersEndPoint="api/AppParametersApi/getByApp?appId=${AppUtils.APP_ID}"


        const val recentEndPoint="api/AppWallpaperApi/getRecentWallpapersByApp?appId=${AppUtils.APP_ID}"
        const val popularEndPoint="api/AppWallpaperApi/getPopularWallpapersByApp?appId=${AppUtils.APP_ID}"
        const val randomEndPoint="api/AppWallpaperApi/getRandomWallpapersByApp?appId=${AppUtils.APP_ID}"
        // These paths carry no appId query, unlike the listing endpoints above.
        const val countClickEndPoint="api/AppWallpaperApi/AddClicksCount"
        const val countDownloadEndPoint="api/AppWallpaperApi/AddDownloadsCount"

        const val getCategoryEndPoint="api/AppWallpaperApi/getWallpapersByCategory"

    }
}
