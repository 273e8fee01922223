/*
 * Shared helpers for a wallpaper app, kept in one companion object. They hold ad on/off flags and
 * an ad delay, which are filled from a remote parameter list and cached in SharedPreferences. They
 * also provide a time gate for ads, a connectivity check, routines that save a wallpaper bitmap to
 * shared pictures storage and to a private app folder and record it as a download, and lookups
 * into the per-tab lists held by WallpapersDataService. At startup
 * fetchAppParametersAndSentToMainActivity sets the flags from the server, or from the stored copy
 * when the request fails, then hands control to AdsHandler. Both public save routines finish in
 * saveImageToCacheStorage, which owns the download record.
 */
package com.welnovan.wallpapers.utils

import android.content.Context
import android.content.ContentValues
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import com.welnovan.wallpapers.api.AppParameterRetrofitService
import com.welnovan.wallpapers.dao.SqliteLikesDb
import com.welnovan.wallpapers.models.AppParameterInfo
import com.welnovan.wallpapers.models.WallpaperInfo
import com.welnovan.wallpapers.services.AdsHandler
import com.welnovan.wallpapers.services.WallpapersDataService
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommonAppUtils {
    companion object{

        const val AUTO_WALLPAPER : String = "Wallpaper"
        const val LIVE_WALLPAPER : String = "Live Wallpaper"
        const val OPTION_YES : String = "Y"
        const val OPTION_NO : String = "N"
        
        /**
         * These tab keys select the list in setWallpaperList and getWallpaperList. Any string not
         * among them, such as a category name, falls through to the category list.
         */
        const val TAB_RECENT : String = "recent"
        const val TAB_POPULAR : String = "popular"
        const val TAB_RANDOM : String = "random"
        const val TAB_RECENT_PREVIEW : String = "recent_preview"
        const val TAB_POPULAR_PREVIEW : String = "popular_preview"
        const val TAB_RANDOM_PREVIEW : String = "random_preview"
        const  val TAB_FAVOURITE : String = "favourite"
        const  val TAB_DOWNLOAD : String = "download"
        const val DELAY_SPLASH = 2000L
        const val DELAY_SUBSCRIPTION = 40000L
        const val AD_DEFAULT_DELAY = 10000L

        const val NATIVE_AD_TAB : String = "native_ad_tab"
        const val NATIVE_AD_CATEGORY : String = "native_ad_category"
        const val KEY_POSITION : String = "position"
        const val KEY_SCREEN_ID : String = "screen_id"
        const val KEY_SCREEN_NAME : String = "screen_name"
        const val KEY_TAB1_SCREEN_BUNDLE : String = "tab1_bundle"
        const val KEY_CATEGORY_SCREEN_BUNDLE : String = "category_bundle"
        const val KEY_WALLPAPER_SCREEN_BUNDLE : String = "wallpaper_bundle"

        var isSubscribe = false

        // Ads Parameters
        var isShowAds : Boolean = true
        /**
         * Every flag starts true, so ads stay enabled until
         * fetchAppParametersAndSentToMainActivity or loadParameters sets a flag to false.
         */
        var isEnableSplashIAd  : Boolean = true
        var isEnableScheduleHomeIAd  : Boolean = true
        var isEnableMenuIAd  : Boolean = true
        var isEnableHomeBAd  : Boolean = true
        var isEnableLiveWallpaperIAd  : Boolean = true
        var isEnableRecyclerStartIAd :Boolean = true
        var isEnableRecyclerSwipeIAd : Boolean = true
        var isEnableRecyclerNAd : Boolean = true
        var isEnableRecyclerBAd : Boolean = true
        var isEnableViewerStartIAd : Boolean = true
        var isEnableViewerSwipeIAd : Boolean = true
        var isEnableViewerActionIAd : Boolean = true
        var isEnableViewerBAd : Boolean = true
        var isEnableDownloadBAd : Boolean = true
        var isEnableFavouriteBAd : Boolean = true
        /**
         * These functions read the flag when called, so callers see values written after a fetch
         * or after loadParameters.
         */
        fun getIsEnableHomeBAd() = isEnableHomeBAd
        fun getIsEnableRecyclerNAd() = isEnableRecyclerNAd
        fun getIsEnableRecyclerBAd() = isEnableRecyclerBAd
        fun getIsEnableViewerSwipeIAd() = isEnableViewerSwipeIAd
        fun getIsEnableViewerBAd() = isEnableViewerBAd
        fun getIsEnableFavouriteBAd() = isEnableFavouriteBAd
        /**
         * This value is in milliseconds: setAdDelay adds it to the current epoch time. The server
         * sends seconds, which are multiplied by 1000. The default 60000 is one minute.
         */
        var AdDisplayDelay : Long = 60000

        // Live Wallpaper Path
        var liveWallpaperPath : String = ""


        /**
         * This method returns at once, and the callback does the work later. On success each known
         * param_Id sets its flag, and every entry is persisted. On failure the last persisted
         * values are loaded instead. Both paths then call AdsHandler.showAdConsent with the
         * caller's isSplashWithHome and initializeFields, so startup continues whether or not the
         * network works.
         */
        fun fetchAppParametersAndSentToMainActivity(
            activityContext: Context,
            isSplashWithHome: Boolean,
            initializeFields: () -> Unit,
        ) {
            val appParameterRetrofitService = AppParameterRetrofitService.getInstance(activityContext)

            // Fetch data
            appParameterRetrofitService.appParameters.enqueue(object : Callback<List<AppParameterInfo>> {
                override fun onResponse(call: Call<List<AppParameterInfo>>, response: Response<List<AppParameterInfo>>) {
                    // When the response is not successful, body() is null. The loop is then
                    // skipped, and the flags keep their current in-memory values rather than being
                    // reloaded from preferences.
                    val appParameterslist: List<AppParameterInfo>? = response.body()

                    // Handle the success case
                    appParameterslist?.forEach { appParameter ->
                        if (appParameter.param_Id.equals("IsShowAds")) {
                            // A flag is true only for the exact value "Y". A lowercase "y", any
                            // other text or a null value turns the ad off.
                            isShowAds = appParameter.param_Value.equals("Y")
                        } else if (appParameter.param_Id.equals("IsEnableSplashIAd")) {
                            isEnableSplashIAd = appParameter.param_Value.equals("Y")
                        } else if (appParameter.param_Id.equals("IsEnableScheduleHomeIAd")) {
                            isEnableScheduleHomeIAd = appParameter.param_Value.equals("Y")
                        } else if (appParameter.param_Id.equals("IsEnableMenuIAd")) {
                            isEnableMenuIAd = appParameter.param_Value.equals("Y")
                        } else if (appParameter.param_Id.equals("IsEnableHomeBAd")) {
                            isEnableHomeBAd = appParameter.param_Value.equals("Y")
                        }
                        else if (appParameter.param_Id.equals("IsEnableRecyclerStartIAd")) {
                            isEnableRecyclerStartIAd = appParameter.param_Value.equals("Y")
                        }
                        else if (appParameter.param_Id.equals("IsEnableRecyclerSwipeIAd")) {
                            isEnableRecyclerSwipeIAd = appParameter.param_Value.equals("Y")
                        }
                        else if (appParameter.param_Id.equals("IsEnableRecyclerNAd")) {
                            isEnableRecyclerNAd = appParameter.param_Value.equals("Y")
                        }
                        else if (appParameter.param_Id.equals("IsEnableRecyclerBAd")) {
                            isEnableRecyclerBAd = appParameter.param_Value.equals("Y")
                        }
                        else if (appParameter.param_Id.equals("IsEnableViewerStartIAd")) {
                            isEnableViewerStartIAd = appParameter.param_Value.equals("Y")
                        }
                        else if (appParameter.param_Id.equals("IsEnableViewerSwipeIAd")) {
                            isEnableViewerSwipeIAd = appParameter.param_Value.equals("Y")
                        }
                        else if (appParameter.param_Id.equals("IsEnableViewerActionIAd")) {
                            isEnableViewerActionIAd = appParameter.param_Value.equals("Y")
                        }
                        else if (appParameter.param_Id.equals("IsEnableViewerBAd")) {
                            isEnableViewerBAd = appParameter.param_Value.equals("Y")
                        }
                        else if (appParameter.param_Id.equals("IsEnableDownloadBAd")) {
                            isEnableDownloadBAd = appParameter.param_Value.equals("Y")
                        }
                        else if (appParameter.param_Id.equals("IsEnableFavouriteBAd")) {
                            isEnableFavouriteBAd = appParameter.param_Value.equals("Y")
                        }
                        else if (appParameter.param_Id.equals("AdDisplayDelay")) {
                            val value = appParameter.param_Value
                            if (!value.isNullOrEmpty()) {
                                // For example, the value "30" becomes 30000 ms. An empty or null
                                // value leaves the previous delay in place.
                                AdDisplayDelay = (value.toLong()) * 1000
                            }
                        }

                        // Save the data to SharedPreferences
                        val prefs = activityContext.getSharedPreferences("AppParameter", Context.MODE_PRIVATE)
                        val editor = prefs.edit()
                        // The delay is stored as a long already in milliseconds, because
                        // loadParameters reads it back with getLong and does not multiply again.
                        // An empty delay writes nothing, so the earlier stored value survives.
                        if (appParameter.param_Id.equals("AdDisplayDelay")) {
                            val delayValue = appParameter.param_Value
                            if (!delayValue.isNullOrEmpty()) {
                                editor.putLong(appParameter.param_Id, (delayValue.toLong())*1000)
                            }
                        } else {
                            editor.putString(appParameter.param_Id, appParameter.param_Value)
                        }
                        editor.apply()
                    }

                    val adsHandler = AdsHandler()
                    adsHandler.showAdConsent(activityContext,isSplashWithHome, initializeFields)
                }

                override fun onFailure(call: Call<List<AppParameterInfo>>, t: Throwable) {
                    loadParameters(activityContext)
                    val adsHandler = AdsHandler()
                    adsHandler.showAdConsent(activityContext,isSplashWithHome, initializeFields)
                }
            })
        }

        /**
         * This method restores the flags saved by the last successful fetch. A key that was never
         * saved defaults to "Y", so on a fresh install with no network every ad is enabled.
         */
        fun loadParameters(context: Context) {
            val prefs = context.getSharedPreferences("AppParameter", Context.MODE_PRIVATE)
            isShowAds = prefs.getString("IsShowAds", "Y").equals("Y")
            isEnableSplashIAd = prefs.getString("IsEnableSplashIAd", "Y").equals("Y")
            isEnableScheduleHomeIAd = prefs.getString("IsEnableScheduleHomeIAd", "Y").equals("Y")
            isEnableMenuIAd = prefs.getString("IsEnableMenuIAd", "Y").equals("Y")
            isEnableHomeBAd = prefs.getString("IsEnableHomeBAd", "Y").equals("Y")
            isEnableRecyclerStartIAd = prefs.getString("IsEnableRecyclerStartIAd", "Y").equals("Y")
            isEnableRecyclerSwipeIAd = prefs.getString("IsEnableRecyclerSwipeIAd", "Y").equals("Y")
            isEnableRecyclerNAd = prefs.getString("IsEnableRecyclerNAd", "Y").equals("Y")
            isEnableRecyclerBAd = prefs.getString("IsEnableRecyclerBAd", "Y").equals("Y")
            isEnableViewerStartIAd = prefs.getString("IsEnableViewerStartIAd", "Y").equals("Y")
            isEnableViewerSwipeIAd = prefs.getString("IsEnableViewerSwipeIAd", "Y").equals("Y")
            isEnableViewerActionIAd = prefs.getString("IsEnableViewerActionIAd", "Y").equals("Y")
            isEnableViewerBAd = prefs.getString("IsEnableViewerBAd", "Y").equals("Y")
            isEnableDownloadBAd = prefs.getString("IsEnableDownloadBAd", "Y").equals("Y")
            isEnableFavouriteBAd = prefs.getString("IsEnableFavouriteBAd", "Y").equals("Y")
            // getLong throws ClassCastException if the key holds a non-long value. The empty catch
            // then keeps whatever AdDisplayDelay held before.
            try {
                AdDisplayDelay = prefs.getLong("AdDisplayDelay", 60000)
            } catch (e: Exception) {
            }
        }

        /**
         * The stored timestamp defaults to 0, so this returns true until setAdDelay has run once.
         * For example, setAdDelay at time T with a 60000 ms delay stores T+60000, and this returns
         * false until the clock reaches that value.
         */
        fun isAdDisplayReached(context: Context) : Boolean {
            val currentTime = Date()
            val sharedPreferences = context.getSharedPreferences("AdHiddenTime", Context.MODE_PRIVATE)
            val adHiddenTime = sharedPreferences.getLong("timestamp", 0L)

            if (currentTime.time >= adHiddenTime) {
                // Current time is greater than or equal to the timestamp, return true
                return true
            } else {
                // Current time is less than the timestamp, return false
                return false
            }
        }

        /**
         * This method starts the quiet period checked by isAdDisplayReached. It uses the
         * AdDisplayDelay value current at call time, so a later change to the delay does not move
         * a timestamp already stored.
         */
        fun setAdDelay(context: Context) {
            // Get the current time and add the increment to it
            val currentDate = Date()
            val incrementedDate = Date(currentDate.time + AdDisplayDelay)

            // Retrieve SharedPreferences
            val sharedPreferences = context.getSharedPreferences("AdHiddenTime", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()

            // Save the incremented time to SharedPreferences as a timestamp
            editor.putLong("timestamp", incrementedDate.time)
            editor.apply()
        }

        /**
         * This check looks only for a known transport type; it does not test whether that network
         * can actually reach the internet. A null context reads as offline.
         */
        fun isInternetAvailable(context: Context?): Boolean {
            if (context == null) return false // null context to false
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // From API 29 the active network's capabilities are used. A network whose only
            // transport is something other than cellular, Wi-Fi or Ethernet returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val network = connectivityManager.activeNetwork
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return true
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return true
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return true
                }
            } else {
                // On older releases the connected state of activeNetworkInfo decides the result.
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo != null && networkInfo.isConnected()) return true
            }
            return false
        }

        /**
         * This returns the text after the last '/'. For example, "a/b/c.jpg" gives "c.jpg". With
         * no slash, lastIndexOf returns -1 and the whole string comes back. A trailing slash gives
         * an empty string.
         */
        fun getFileNameFromUrl(url: String): String {
            val lastIndex = url.lastIndexOf('/')
            return url.substring(lastIndex + 1)
        }

        /**
         * This removes a file from the same private "imageDir" folder that saveImageToCacheStorage
         * writes to. To remove a cached wallpaper, the name must match "Wallpaper_<id>.jpg". A
         * missing file is ignored.
         */
        fun deleteWallpaperFile(fileName: String, context: Context) {
            val contextWrapper = ContextWrapper(context)
            val directory = contextWrapper.getDir("imageDir", Context.MODE_PRIVATE)
            val existingImageFile = File(directory, fileName)

            if (existingImageFile.exists()) {
                existingImageFile.delete()
            }
        }

        /**
         * This save path goes through MediaStore and needs no direct file path. It inserts a new
         * image row, writes the bitmap as JPEG into it, counts the download, then stores the
         * private copy. A null bitmap means the image has not loaded yet, and only a toast is
         * shown.
         */
        fun saveImageUsingMediaStore(context: Context, bitmap: Bitmap?, wallpaper : WallpaperInfo,
                                     sqliteLikesDb: SqliteLikesDb,countDownload: () -> Unit) {
            if (bitmap != null) {
                try {
                    val resolver = context.contentResolver
                    // From API 29 the primary external volume is addressed explicitly. Older
                    // releases use the legacy external images URI.
                    val imagesCollection: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    } else {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }

                    val fileName = "Wallpaper_${wallpaper.id}.jpg"
                    val values = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        // RELATIVE_PATH is a MediaStore column from API 29 (Q) onward, so it is
                        // put only there. It places the image under Pictures/Glitwall.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                            put(MediaStore.Images.Media.RELATIVE_PATH,
                                Environment.DIRECTORY_PICTURES + "/Glitwall")
                    }

                    // insert returns null when the provider refuses the row. The method then
                    // reports failure and stops before anything is counted or cached.
                    val uri = resolver.insert(imagesCollection, values)
                    if (uri == null) {
                        Toast.makeText(context, "Failed to download wallpaper", Toast.LENGTH_SHORT).show()
                        return
                    }

                    // countDownload and the cache step run only after compress has written into
                    // the open stream. If openOutputStream returns null, the elvis branch shows
                    // the failure toast instead.
                    resolver.openOutputStream(uri)?.use { stream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        countDownload()
                        saveImageToCacheStorage(context, bitmap, wallpaper, sqliteLikesDb)
                    } ?: Toast.makeText(context, "Failed to download wallpaper", Toast.LENGTH_SHORT).show()

                } catch (e: Exception) {
                    // Any exception from insert, compress or the cache step ends up here. The
                    // toast includes the exception message.
                    Toast.makeText(context, "Failed to download wallpaper. Error: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(context, "Loading Wallpaper", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * This save path writes straight to the public Pictures folder through a File. The file
         * name is built from the wallpaper id, so a second call for the same id skips the write
         * and the count, and only re-runs the cache and record step.
         */
        fun saveImageToExternalStorage(context: Context, bitmap: Bitmap?, wallpaper : WallpaperInfo,
                                       sqliteLikesDb: SqliteLikesDb,countDownload: () -> Unit) {
            if (bitmap != null) {
                // Ensure the Glitwall directory in external storage
                val glitwallPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator + "Glitwall").toString()
                val glitwallDir = File(glitwallPath)
                if (!glitwallDir.exists()) {
                    // mkdirs creates any missing parent folders as well. Its result is not
                    // checked, so a failure shows up later as an exception from FileOutputStream.
                    glitwallDir.mkdirs()
                }

                val fileName = "Wallpaper_${wallpaper.id}.jpg"
                val glitwallFile = File(glitwallDir.absolutePath, fileName)

                if (!glitwallFile.exists()) {
                    try {
                        val fos = FileOutputStream(glitwallFile)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.flush()
                        fos.close()

                        // Notify that we want to rescan external storage
                        MediaScannerConnection.scanFile(context,
                            arrayOf(glitwallFile.toString()),
                            null
                        ) { path: String, uri: Uri? ->
                            Log.i("ExternalStorage", "Scanned $path:")
                            Log.i("ExternalStorage", "-> uri=$uri")
                        }
                        // The download is counted only when a new public file was written, never
                        // when the file already existed.
                        countDownload()
                        // Save a copy in the internal app directory for caching purposes
                        saveImageToCacheStorage(context, bitmap, wallpaper, sqliteLikesDb)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(context, "Failed to download wallpaper", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // The public file already exists, so only the private copy and the database
                    // record are checked.
                    saveImageToCacheStorage(context, bitmap, wallpaper, sqliteLikesDb)
                }
            } else {
                Toast.makeText(context, "Loading Wallpaper", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * This method keeps a private JPEG copy named by wallpaper id and makes sure SqliteLikesDb
         * has a download entry for it. The database check runs whether or not the file was just
         * written. The "download successfully" toast and the insert happen only when no entry
         * exists. id, preview_Url and large_Url must be non-null, or the !! operators throw.
         */
        fun saveImageToCacheStorage(context: Context, bitmap: Bitmap?, wallpaper : WallpaperInfo,
                                    sqliteLikesDb: SqliteLikesDb) {
            if (bitmap != null) {
                val contextWrapper = ContextWrapper(context)
                val directory = contextWrapper.getDir("imageDir", Context.MODE_PRIVATE)
                val fileName = "Wallpaper_${wallpaper.id}.jpg"
                val file = File(directory, fileName)

                if (!file.exists()) {
                    try {
                        val fos = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.flush()
                        fos.close()
                        val cursor = sqliteLikesDb.isDownloadEntryExists(wallpaper.id!!)

                        // use closes the cursor after reading its count. A null cursor makes the
                        // comparison null == 0, which is false, so it is treated as already
                        // downloaded and nothing is inserted.
                        if (cursor?.use { it.count } == 0) {
                            Toast.makeText(context, "Wallpaper download successfully",
                                Toast.LENGTH_SHORT).show()
                            sqliteLikesDb.insertWallpaperEntry(wallpaper.id!!, wallpaper.preview_Url!!,
                                wallpaper.large_Url!!, "N", "Y",
                                "Download")
                        }
                        else {
                            Toast.makeText(context, "Wallpaper already downloaded",
                                Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: IOException) {
                        // Only IOException is caught here. A null id or URL raises
                        // NullPointerException, which propagates to the caller; both save routines
                        // above catch it as a general Exception.
                        Toast.makeText(context, "Failed to download wallpaper", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // The file is already on disk, but the record may be missing. This branch
                    // re-creates the record without rewriting the image.
                    val cursor = sqliteLikesDb.isDownloadEntryExists(wallpaper.id!!)
                    if (cursor?.use { it.count } == 0) {
                        Toast.makeText(context, "Wallpaper download successfully",
                            Toast.LENGTH_SHORT).show()
                        sqliteLikesDb.insertWallpaperEntry(wallpaper.id!!, wallpaper.preview_Url!!,
                            wallpaper.large_Url!!, "N", "Y",
                            "Download")
                    } else {
                        Toast.makeText(context, "Wallpaper already downloaded",
                            Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                Toast.makeText(context, "Loading Wallpaper", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * This method replaces the stored list for a tab. The previous list object is cleared
         * first, so any screen still holding it sees it emptied, and the field then points at the
         * caller's list. Unmatched tab names replace the category list.
         */
        fun setWallpaperList(tabName : String, wallpaperList: ArrayList<WallpaperInfo>) {
            if (TAB_RECENT.equals(tabName)) {
                WallpapersDataService.recentWallpaperList.clear()
                WallpapersDataService.recentWallpaperList = wallpaperList
            } else if (TAB_POPULAR.equals(tabName)) {
                WallpapersDataService.popularWallpaperList.clear()
                WallpapersDataService.popularWallpaperList = wallpaperList
            } else if (TAB_RANDOM.equals(tabName)) {
                WallpapersDataService.randomWallpaperList.clear()
                WallpapersDataService.randomWallpaperList = wallpaperList
            } else if (TAB_RECENT_PREVIEW.equals(tabName)) {
                WallpapersDataService.previewRecentWallpaperList.clear()
                WallpapersDataService.previewRecentWallpaperList = wallpaperList
            } else if (TAB_POPULAR_PREVIEW.equals(tabName)) {
                WallpapersDataService.previewPopularWallpaperList.clear()
                WallpapersDataService.previewPopularWallpaperList = wallpaperList
            } else if (TAB_RANDOM_PREVIEW.equals(tabName)) {
                WallpapersDataService.previewRandomWallpaperList.clear()
                WallpapersDataService.previewRandomWallpaperList = wallpaperList
            } else if (TAB_FAVOURITE.equals(tabName)) {
                WallpapersDataService.favouriteWallpaperList.clear()
                WallpapersDataService.favouriteWallpaperList = wallpaperList
            }else if (TAB_DOWNLOAD.equals(tabName)) {
                WallpapersDataService.downloadWallpaperList.clear()
                WallpapersDataService.downloadWallpaperList = wallpaperList
            }else {
                WallpapersDataService.categoryWallpaperList.clear()
                WallpapersDataService.categoryWallpaperList = wallpaperList
            }
        }

        /**
         * This method returns the list held in WallpapersDataService for the tab, using the same
         * key mapping as setWallpaperList. Any unmatched name maps to the category list.
         */
        fun getWallpaperList(tabName: String): ArrayList<WallpaperInfo> {
            return when (tabName) {
                TAB_RECENT -> WallpapersDataService.recentWallpaperList
                TAB_POPULAR -> WallpapersDataService.popularWallpaperList
                TAB_RANDOM -> WallpapersDataService.randomWallpaperList
                TAB_RECENT_PREVIEW -> WallpapersDataService.previewRecentWallpaperList
                TAB_POPULAR_PREVIEW -> WallpapersDataService.previewPopularWallpaperList
                TAB_RANDOM_PREVIEW -> WallpapersDataService.previewRandomWallpaperList
                TAB_FAVOURITE -> WallpapersDataService.favouriteWallpaperList
                TAB_DOWNLOAD -> WallpapersDataService.downloadWallpaperList
                else -> WallpapersDataService.categoryWallpaperList
            }
        }
    }
}
