/*
 * Checks the viewer's set-wallpaper and share actions with ads enabled and AppLovinSdk.testFill
 * set to false. setThrough taps set_wallpaper, picks a target in the dialog that opens, and waits
 * for the success toast. The test then reads the bitmaps that the WallpaperManager shadow holds
 * for each flag. Sharing is checked through the chooser intent, and by decoding the shared content
 * URI through the content resolver. The last test opens a wallpaper whose image the server cannot
 * serve, so every action meets an image that is not loaded.
 */
package com.welnovan.wallpapers

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.applovin.sdk.AppLovinSdk
import com.welnovan.wallpapers.ViewerSteps.launchHome
import com.welnovan.wallpapers.ViewerSteps.openViewer
import com.welnovan.wallpapers.ViewerSteps.shownPage
import com.welnovan.wallpapers.ViewerSteps.toastOf
import com.welnovan.wallpapers.models.WallpaperInfo
import com.welnovan.wallpapers.utils.CommonAppUtils
import com.welnovan.wallpapers.views.SingleWallpaperActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SetAndShareJobTest {
    @Before
    fun setUp() {
        // Ads stay on for every test here, so each wait polls until its dialog or toast appears
        // instead of checking once.
        CommonAppUtils.isShowAds = true
        AppLovinSdk.testFill = false
    }

    private fun setThrough(page: View, choice: Int) {
        // Both shadows are reset so that the waits below see only this call's dialog and toast,
        // not those left by an earlier setThrough.
        ShadowToast.reset()
        ShadowDialog.reset()
        page.findViewById<View>(R.id.set_wallpaper).performClick()
        assertTrue(AppHost.idleUntil { ShadowDialog.getLatestDialog() != null })
        // The choice is a view id inside the dialog: home_layout or lock_layout.
        ShadowDialog.getLatestDialog().findViewById<View>(choice).performClick()
        assertTrue(AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == "Wallpaper changed successfully" })
    }

    @Test
    fun viewerSetsHomeAndLockWallpaper() {
        val viewer = openViewer(launchHome(), 0)
        val page = shownPage(viewer).requireView()
        val wallpapers = shadowOf(WallpaperManager.getInstance(viewer))

        setThrough(page, R.id.home_layout)
        // Choosing home sets only the FLAG_SYSTEM bitmap. The lock bitmap stays null until the
        // second call sets it.
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
        setThrough(page, R.id.lock_layout)
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
    }

    @Test
    fun viewerSharesImageThroughFileProvider() {
        val viewer = openViewer(launchHome(), 0)
        shownPage(viewer).requireView().findViewById<View>(R.id.share_wallpaper).performClick()

        var chooser: Intent? = null
        // The share tap starts a chooser instead of a plain send intent; the send intent travels
        // inside it as EXTRA_INTENT.
        assertTrue(AppHost.idleUntil { chooser = AppHost.nextStarted(); chooser != null })
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val share = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("image/jpeg", share.type)
        // Masking the flags checks only the read-URI grant, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val uri = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The URI's authority is the app's package name. Opening and decoding its stream proves
        // that the URI serves real image bytes.
        assertEquals(viewer.packageName, uri.authority)
        val image = viewer.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        assertNotNull(image)
    }

    @Test
    fun setShareAndDownloadSayWhenTheImageIsNotLoaded() {
        val server = AppHost.startBackend()
        val missing = WallpaperInfo().apply {
            // The preview and large URLs are the same URL under the server's img path, which this
            // test expects to fail to load.
            id = "99"; preview_Url = server.url() + "img/99/none.png"; large_Url = preview_Url
        }
        // Replaces the TAB_RECENT list with this single item, so position 0 in the intent below
        // opens it.
        CommonAppUtils.setWallpaperList(CommonAppUtils.TAB_RECENT, arrayListOf(missing))
        val intent = Intent(RuntimeEnvironment.getApplication(), SingleWallpaperActivity::class.java)
            .putExtra("position", 0).putExtra("screen_id", CommonAppUtils.TAB_RECENT)
        // With loaded = false, shownPage waits for the failed_to_load panel to become visible
        // instead of the progress panel to hide.
        val page = shownPage(AppHost.launch(intent) as FragmentActivity, loaded = false).requireView()

        assertEquals("Wallpaper is not loaded...", toastOf(page, R.id.set_wallpaper))
        assertEquals("Wallpaper is not loaded...", toastOf(page, R.id.share_wallpaper))
        // The share tap started no chooser, because the toast took its place.
        assertNull(AppHost.nextStarted())
        // Download answers an unloaded image with its own message, unlike set and share.
        assertEquals("Loading Wallpaper", toastOf(page, R.id.download_wallpaper))
    }
}
