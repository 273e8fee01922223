/*
 * Drives the download path under Robolectric. A viewer page's download button saves the image
 * through MediaStore, writes a private cache copy named Wallpaper_<id>.jpg, records a download row
 * in SqliteLikesDb and raises the backend's download count. The drawer's Downloads screen then
 * lists, opens and deletes that entry. A second test calls CommonAppUtils.saveImageToCacheStorage
 * directly to show that the database flag, not the cached file, decides the "already downloaded"
 * answer. setUp resets the static ad switches and the shared download list before each test,
 * because both tests read and write that static state.
 */
package com.welnovan.wallpapers

import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.applovin.sdk.AppLovinSdk
import com.google.android.material.navigation.NavigationView
import com.welnovan.wallpapers.ViewerSteps.launchHome
import com.welnovan.wallpapers.ViewerSteps.launchNext
import com.welnovan.wallpapers.ViewerSteps.openViewer
import com.welnovan.wallpapers.ViewerSteps.shownPage
import com.welnovan.wallpapers.ViewerSteps.tapAndLaunch
import com.welnovan.wallpapers.ViewerSteps.toastOf
import com.welnovan.wallpapers.dao.SqliteLikesDb
import com.welnovan.wallpapers.models.WallpaperInfo
import com.welnovan.wallpapers.services.WallpapersDataService
import com.welnovan.wallpapers.utils.CommonAppUtils
import com.welnovan.wallpapers.views.LikeAndDownloadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadJobTest {
    @Before
    fun setUp() {
        CommonAppUtils.isShowAds = true
        AppLovinSdk.testFill = false
        // downloadWallpaperList is static and lives for the whole process, so it is replaced with
        // an empty list before each test.
        WallpapersDataService.downloadWallpaperList = ArrayList()
    }

    /**
     * Reads a private field by reflection. getDeclaredField looks only at the runtime class
     * itself, not its superclasses, and the !! makes a null field value fail the test at once.
     */
    private fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)!!

    /** The download count the backend stand-in keeps for [id]. */
    private fun downloadsAtBackend(id: String) =
        (AppHost.startBackend().field("data").field("wallpapers") as List<*>).first { it!!.field("id") == id }!!.field("downloads") as Int

    @Test
    fun viewerDownloadsAndDownloadsListOpensAndRemoves() {
        val home = launchHome()
        // The viewer below is opened at position 1, and this id is expected to name that page's
        // wallpaper. The cache file, the database rows and the backend count are all checked
        // against it.
        val id = CommonAppUtils.getWallpaperList(CommonAppUtils.TAB_RECENT_PREVIEW)[1].id!!
        val cached = File(home.getDir("imageDir", Context.MODE_PRIVATE), "Wallpaper_$id.jpg")
        // The count is taken before any download, so the later check can wait for exactly one
        // more.
        val counted = downloadsAtBackend(id)
        val viewer = openViewer(home, 1)
        val page = shownPage(viewer).requireView()
        val db = SqliteLikesDb(home)

        // The first download of this wallpaper must succeed; the same button pressed again later
        // on this page must report it as already downloaded.
        assertEquals("Wallpaper download successfully", toastOf(page, R.id.download_wallpaper))
        // single() fails if the save made no insert or more than one, so exactly one MediaStore
        // row is expected.
        val saved = shadowOf(viewer.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), saved.uri)
        assertEquals("Wallpaper_$id.jpg", saved.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        assertTrue(cached.exists())
        assertEquals(1, db.isDownloadEntryExists(id).count)
        // The backend count rises asynchronously, so the check polls with idleUntil instead of
        // reading the count once.
        assertTrue(AppHost.idleUntil { downloadsAtBackend(id) == counted + 1 })
        assertEquals("Wallpaper already downloaded", toastOf(page, R.id.download_wallpaper))
        // The wallpaper is liked as well, so once the download is deleted the like row must still
        // be there.
        page.findViewById<View>(R.id.like_wallpaper).performClick()

        // The Downloads screen is opened through the drawer menu, the same way a user would open
        // it.
        home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.Downloads, 0)
        val downloads = launchNext()
        assertEquals("Downloads", (downloads as LikeAndDownloadActivity).supportActionBar!!.title)
        val list = downloads.findViewById<RecyclerView>(R.id.wallpapers_list)
        assertEquals(1, list.adapter!!.itemCount)
        val tile = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Tapping the tile must open a viewer that shows a page before the delete is tried.
        shownPage(tapAndLaunch(tile) as FragmentActivity)

        // Deleting removes the list item, the cached file and the Download rows, but keeps the
        // like row and shows the empty-list panel.
        tile.findViewById<View>(R.id.delete_download_wallpaper).performClick()
        assertEquals(0, list.adapter!!.itemCount)
        assertFalse(cached.exists())
        assertEquals(0, db.readWallpapers("Download").count)
        assertEquals(1, db.isLikeEntryExists(id).count)
        assertEquals(View.VISIBLE, downloads.findViewById<View>(R.id.no_item_found).visibility)
    }

    @Test
    fun cacheCopyIsNamedForDeleteAndASecondSaveIsAlreadyDownloaded() {
        val app = RuntimeEnvironment.getApplication()
        val db = SqliteLikesDb(app)
        // Only the id matters here, because it names both the database rows and the cache file
        // Wallpaper_7.jpg.
        val wallpaper = WallpaperInfo().apply { id = "7"; preview_Url = "p7"; large_Url = "l7" }
        val cached = File(app.getDir("imageDir", Context.MODE_PRIVATE), "Wallpaper_7.jpg")
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // The wallpaper already has a like row before the save, so the save must mark it as
        // downloaded without losing the like.
        db.insertWallpaperEntry("7", "p7", "l7", "Y", "N", "Like")

        CommonAppUtils.saveImageToCacheStorage(app, bitmap, wallpaper, db)
        assertEquals("Wallpaper download successfully", ShadowToast.getTextOfLatestToast())
        assertTrue(cached.exists())
        assertEquals(1, db.isDownloadEntryExists("7").count)
        assertEquals(1, db.isLikeEntryExists("7").count)
        CommonAppUtils.saveImageToCacheStorage(app, bitmap, wallpaper, db)
        assertEquals("Wallpaper already downloaded", ShadowToast.getTextOfLatestToast())
        // isEntryExists still counts one row, so a repeated save neither duplicates nor drops the
        // entry.
        assertEquals(1, db.isEntryExists("7").count)

        // the cached file gone but the flag kept: written again, still already downloaded
        CommonAppUtils.deleteWallpaperFile("Wallpaper_7.jpg", app)
        assertFalse(cached.exists())
        // Saving again rewrites the missing file, even though the kept flag makes the toast say
        // already downloaded.
        CommonAppUtils.saveImageToCacheStorage(app, bitmap, wallpaper, db)
        assertEquals("Wallpaper already downloaded", ShadowToast.getTextOfLatestToast())
        assertTrue(cached.exists())
    }
}
