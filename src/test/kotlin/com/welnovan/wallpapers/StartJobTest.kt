/*
 * Launches the manifest's launcher activity and checks the app parameters it leaves in
 * CommonAppUtils and in the "AppParameter" shared preferences. start waits up to 6000 ms for the
 * next intent and requires that the splash finished itself and asked for HomeActivity. Before each
 * start the tests set the static flags opposite to the expected outcome, so the asserts show that
 * the splash overwrote them. The @After method calls AppHost.startBackend again, because one test
 * points wallpapers.baseUrl at a closed port.
 */
package com.welnovan.wallpapers

import android.content.Context
import android.content.Intent
import com.applovin.sdk.AppLovinSdk
import com.welnovan.wallpapers.utils.CommonAppUtils
import com.welnovan.wallpapers.views.HomeActivity
import com.welnovan.wallpapers.views.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.ServerSocket

/** The launcher screen fetches the app parameters (or falls back to the saved ones) and opens home. */
@RunWith(RobolectricTestRunner::class)
class StartJobTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppHost.startBackend()
        AppLovinSdk.testFill = false
        CommonAppUtils.isSubscribe = false
    }

    @After
    fun pointAtBackend() {
        AppHost.startBackend()
    }

    /** Launches the manifest's launcher activity and returns the activity it asks for next. */
    private fun start(): Intent {
        val splash = AppHost.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertTrue(splash is SplashActivity)
        var next: Intent? = null
        assertTrue(AppHost.idleUntil(6000) { next = AppHost.nextStarted(); next != null })
        // The splash finishes itself once it has asked for home.
        assertTrue(splash.isFinishing)
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        return next!!
    }

    @Test
    fun splashFetchesParametersSavesThemAndOpensHome() {
        CommonAppUtils.isShowAds = false
        CommonAppUtils.isEnableMenuIAd = false
        // Set to 1 so that the later value of 30000 can only come from the fetched parameters.
        CommonAppUtils.AdDisplayDelay = 1
        val home = start()

        // the stand-in sends every flag "Y" and AdDisplayDelay "30" (seconds)
        assertTrue(CommonAppUtils.isShowAds && CommonAppUtils.isEnableMenuIAd)
        // The fetched value is in seconds and is kept in milliseconds: 30 × 1000 = 30000.
        assertEquals(30000L, CommonAppUtils.AdDisplayDelay)
        val saved = app.getSharedPreferences("AppParameter", Context.MODE_PRIVATE)
        // The fetch saves 16 entries, including the delay stored as a long.
        assertEquals(16, saved.all.size)
        assertEquals("Y", saved.getString("IsEnableViewerActionIAd", null))
        assertEquals(30000L, saved.getLong("AdDisplayDelay", 0))
        assertTrue(AppHost.launch(home) is HomeActivity)
    }

    @Test
    fun backendDownUsesSavedParametersAndStillOpensHome() {
        // commit writes synchronously, so the saved values are in place before the splash reads
        // them.
        app.getSharedPreferences("AppParameter", Context.MODE_PRIVATE).edit()
            .putString("IsShowAds", "N").putLong("AdDisplayDelay", 5000L).commit()
        CommonAppUtils.isShowAds = true
        CommonAppUtils.isEnableMenuIAd = false
        CommonAppUtils.AdDisplayDelay = 1
        val closedPort = ServerSocket(0).use { it.localPort }
        // Nothing listens on this port, so the fetch fails and the splash has to use the saved
        // parameters.
        System.setProperty("wallpapers.baseUrl", "http://127.0.0.1:$closedPort/")

        start()
        // The saved "N" replaces the true value that was set in code just before the launch.
        assertFalse(CommonAppUtils.isShowAds)
        assertTrue(CommonAppUtils.isEnableMenuIAd) // never saved: counts as "Y"
        // The saved 5000 ms delay replaces the value 1 set above.
        assertEquals(5000L, CommonAppUtils.AdDisplayDelay)
    }
}
