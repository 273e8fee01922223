/*
 * Checks HomeActivity's navigation drawer under Robolectric. The in-app items start
 * LikeAndDownloadActivity or AutoWallpaperActivity with the right isLikeOrDownload extra. The
 * outside items start view, store and share intents, and fall back to a toast or a web link when
 * no activity matches. Exit and back both raise a confirm dialog. setUp starts the backend, turns
 * on every ad switch and clears the static HomeActivityInterstitialAd instance by reflection, so
 * each test starts without an interstitial kept from an earlier one; select runs a menu action and
 * idles the main looper so its posted work is done before AppHost.nextStarted is read.
 */
package com.welnovan.wallpapers

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import com.google.android.material.navigation.NavigationView
import com.welnovan.wallpapers.services.HomeActivityInterstitialAd
import com.welnovan.wallpapers.utils.CommonAppUtils
import com.welnovan.wallpapers.views.AutoWallpaperActivity
import com.welnovan.wallpapers.views.HomeActivity
import com.welnovan.wallpapers.views.LikeAndDownloadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The home drawer's items, and Exit / back asking before HomeActivity finishes. */
@RunWith(RobolectricTestRunner::class)
class DrawerJobTest {
    /**
     * A getter, so each use reads the application of the current test rather than one captured
     * when the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppHost.startBackend()
        AppLovinSdk.testFill = false
        // the backend stand-in's parameters: every ad on, so the drawer goes through the ad path
        CommonAppUtils.isShowAds = true
        CommonAppUtils.isSubscribe = false
        CommonAppUtils.isEnableMenuIAd = true
        CommonAppUtils.isEnableHomeBAd = true
        // The static instance field is set to null through reflection, because a singleton left by
        // an earlier test would otherwise carry its ad state into this one.
        HomeActivityInterstitialAd::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun launchHome() = AppHost.launch(Intent(app, HomeActivity::class.java)) as HomeActivity

    private fun select(home: HomeActivity, id: Int) {
        home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        // Idling lets the work the item posted to the main looper run, so the started intent or
        // the toast exists when the test looks for it.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun drawerOpensLikedDownloadsAndAutoWallpaperWithNoAdReady() {
        val home = launchHome()
        val banner = home.findViewById<View>(R.id.adViewLayout)
        // With isShowAds and the home banner switch on, the banner layout must be visible and hold
        // a MaxAdView as its first child.
        assertEquals(View.VISIBLE, banner.visibility)
        assertTrue(home.findViewById<android.view.ViewGroup>(R.id.adView).getChildAt(0) is MaxAdView)

        // A null mode marks the auto wallpaper item: it starts AutoWallpaperActivity and carries
        // no isLikeOrDownload extra, so getStringExtra returns null.
        for ((id, mode) in listOf(R.id.Liked to "Like", R.id.Downloads to "Download", R.id.auto_wallpaper to null)) {
            select(home, id)
            val next = AppHost.nextStarted()!!
            val expected = if (mode == null) AutoWallpaperActivity::class.java else LikeAndDownloadActivity::class.java
            assertEquals(expected.name, next.component!!.className)
            assertEquals(mode, next.getStringExtra("isLikeOrDownload"))
            // Launching the intent proves that the started activity can actually be created from
            // it.
            assertTrue(expected.isInstance(AppHost.launch(next)))
        }
    }

    @Test
    fun outsideItemsStartTheirIntentsOrTheirFallbacks() {
        val home = launchHome()
        select(home, R.id.privacy_policy)
        assertEquals("https://app-publisher.example/Main/PrivacyPolicy", AppHost.nextStarted()!!.dataString)
        select(home, R.id.Rate_us)
        assertEquals("market://details?id=com.welnovan.wallpapers", AppHost.nextStarted()!!.dataString)
        select(home, R.id.More)
        assertEquals("market://search?q=pub:Sample Publisher&c=apps", AppHost.nextStarted()!!.dataString)
        select(home, R.id.Share)
        val chooser = AppHost.nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent in EXTRA_INTENT. The typed getParcelableExtra overload
        // used here exists from API 33.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.welnovan.wallpapers"))

        // no app takes them: privacy policy and share tell so, the store links go to the web
        shadowOf(app).checkActivities(true)
        select(home, R.id.privacy_policy)
        assertEquals("Unable to open link", ShadowToast.getTextOfLatestToast())
        select(home, R.id.Share)
        assertEquals("Unable to share wallpaper app.", ShadowToast.getTextOfLatestToast())
        // Registering a browser for https gives the web form of the store links an activity to
        // resolve to. The market scheme still has no handler.
        val browser = ComponentName("browser.app", "browser.app.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https")
        })
        select(home, R.id.Rate_us)
        // Rate us now starts the https form of the same details link.
        assertEquals("https://play.google.com/store/apps/details?id=com.welnovan.wallpapers", AppHost.nextStarted()!!.dataString)
        select(home, R.id.More)
        assertEquals("https://play.google.com/store/search?q=pub:Sample Publisher&c=apps", AppHost.nextStarted()!!.dataString)
    }

    @Test
    fun exitAndBackAskBeforeFinishing() {
        // From API 33 HomeActivity takes back through OnBackInvokedDispatcher, which the system
        // honours only for an app that opts in, as the manifest does
        // (android:enableOnBackInvokedCallback="true"); Robolectric does not read that attribute,
        // so it is set here.
        ShadowApplication.setEnableOnBackInvokedCallback(true)
        val home = launchHome()
        // Exit asks first. The positive button carries the No label, so pressing it dismisses the
        // dialog and the activity keeps running.
        select(home, R.id.Exit)
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Are you sure you want to Exit?", shadowOf(dialog.findViewById<android.widget.TextView>(android.R.id.message)).innerText())
        // The positive button carries the No label and the negative button the Yes label, so these
        // are the constants to press for each answer.
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        assertFalse(home.isFinishing)

        // Back reaches the same dialog through the window's view root, and the activity must not
        // finish before an answer is given.
        pressBack(home)
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(home.isFinishing)
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Yes finishes HomeActivity. nextStarted is null because leaving starts no other screen.
        assertTrue(home.isFinishing)
        assertNull(AppHost.nextStarted())
    }

    /** A back key as the system delivers it: to the focused window's ViewRootImpl. */
    private fun pressBack(activity: HomeActivity) {
        // The view root's focus and input methods are not public, so they are called by
        // reflection.
        val root = activity.window.decorView.viewRootImpl
        // The window is given focus before any key arrives, as the system does for the window that
        // receives input.
        ReflectionHelpers.callInstanceMethod<Any>(root, "windowFocusChanged", ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        ShadowLooper.idleMainLooper()
        // A full press is a down followed by an up; back is acted on only when the up arrives
        // after its down.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            ReflectionHelpers.callInstanceMethod<Any>(root, "dispatchInputEvent",
                ClassParameter.from(android.view.InputEvent::class.java, KeyEvent(action, KeyEvent.KEYCODE_BACK)))
        }
        // Idling runs the work the back callback posts, so the dialog is showing when the test
        // checks for it.
        ShadowLooper.idleMainLooper()
    }
}
