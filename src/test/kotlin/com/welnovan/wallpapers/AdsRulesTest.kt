/*
 * Checks how the ads code follows the flags in CommonAppUtils and the fetched app parameters:
 * which banner and interstitial show, that the action behind an ad still runs (after the ad or at
 * once), and that AdDisplayDelay holds the next ad back. setUp resets every shared global before
 * each test: the backend URL, the flags, AppLovinSdk.testFill, the cached interstitial singletons
 * and the saved ad time. Waits use the main looper's clock through idle, so "two seconds" means
 * looper time.
 */
package com.welnovan.wallpapers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import com.google.android.material.navigation.NavigationView
import com.sun.net.httpserver.HttpServer
import com.welnovan.wallpapers.services.AdsHandler
import com.welnovan.wallpapers.services.CategoryActivityInterstitialAd
import com.welnovan.wallpapers.services.HomeActivityInterstitialAd
import com.welnovan.wallpapers.services.ViewerActivityInterstitialAd
import com.welnovan.wallpapers.utils.CommonAppUtils
import com.welnovan.wallpapers.views.HomeActivity
import com.welnovan.wallpapers.views.LikeAndDownloadActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Duration

/** The ads follow the fetched flags, never block the action behind them, and keep AdDisplayDelay apart. */
@RunWith(RobolectricTestRunner::class)
class AdsRulesTest {
    /**
     * A getter, so each access returns the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // Reuses the one backend AppHost keeps and points wallpapers.baseUrl back at it, undoing
        // any URL a test's own server set.
        AppHost.startBackend()
        // No ad fills unless a test turns testFill on.
        AppLovinSdk.testFill = false
        CommonAppUtils.isSubscribe = false
        CommonAppUtils.isShowAds = true
        CommonAppUtils.isEnableSplashIAd = true
        CommonAppUtils.isEnableMenuIAd = true
        CommonAppUtils.isEnableViewerActionIAd = true
        // 30000 ms, the gap that adDelayKeepsTheNextAdBackForAdDisplayDelay checks after
        // setAdDelay.
        CommonAppUtils.AdDisplayDelay = 30000
        // Clears the private static instance of both singletons by reflection, so getInstance
        // builds a fresh ad for this test's activity instead of returning one kept from an earlier
        // test.
        for (ad in listOf(HomeActivityInterstitialAd::class.java, ViewerActivityInterstitialAd::class.java)) {
            ad.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        // With no stored timestamp, isAdDisplayReached starts out true.
        app.getSharedPreferences("AdHiddenTime", Context.MODE_PRIVATE).edit().clear().commit()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        AppLovinSdk.testFill = false
        AppHost.startBackend()
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun fetchedParametersDecideTheHomeBannerAndMenuAd() {
        // Mixed values: "Y", "N" and lowercase "y" for flags, a delay of 45, and an unknown Other,
        // to show which values are parsed and which are only saved.
        val json = """[{"Param_Id":"IsShowAds","Param_Value":"Y"},{"Param_Id":"IsEnableHomeBAd","Param_Value":"N"},
            {"Param_Id":"IsEnableMenuIAd","Param_Value":"y"},{"Param_Id":"AdDisplayDelay","Param_Value":"45"},
            {"Param_Id":"Other","Param_Value":"Z"}]""".toByteArray()
        // Port 0 lets the system pick a free port; only the parameters path gets an answer.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/AppParametersApi/getByApp") { exchange ->
            exchange.sendResponseHeaders(200, json.size.toLong())
            exchange.responseBody.use { it.write(json) }
        }
        server.start()
        try {
            // Points the app at this server; setUp and tearDown point it back at the shared
            // backend.
            System.setProperty("wallpapers.baseUrl", "http://127.0.0.1:${server.address.port}/")
            // Set true first, so a false afterwards can only come from the fetched "N".
            CommonAppUtils.isEnableHomeBAd = true
            AppHost.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            var next: Intent? = null
            // Idles the looper for up to six seconds until the launcher screen asks for its next
            // activity.
            assertTrue(AppHost.idleUntil(6000) { next = AppHost.nextStarted(); next != null })

            // only "Y" turns a flag on; the delay comes in seconds; every parameter is saved as sent
            assertTrue(CommonAppUtils.isShowAds)
            // "N" turns IsEnableHomeBAd off, and lowercase "y" turns IsEnableMenuIAd off as well,
            // since only an exact "Y" counts.
            assertFalse(CommonAppUtils.isEnableHomeBAd || CommonAppUtils.isEnableMenuIAd)
            // 45 seconds times 1000 gives 45000 ms.
            assertEquals(45000L, CommonAppUtils.AdDisplayDelay)
            val saved = app.getSharedPreferences("AppParameter", Context.MODE_PRIVATE)
            assertEquals("y", saved.getString("IsEnableMenuIAd", null))
            assertEquals("Z", saved.getString("Other", null))
            assertEquals(45000L, saved.getLong("AdDisplayDelay", 0))

            val home = AppHost.launch(next!!)
            // The home banner stays hidden because isEnableHomeBAd is now false.
            assertEquals(View.GONE, home.findViewById<View>(R.id.adViewLayout).visibility)
            // With the menu ad off, the Liked item asks for LikeAndDownloadActivity at once, with
            // no interstitial first.
            home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.Liked, 0)
            assertEquals(LikeAndDownloadActivity::class.java.name, AppHost.nextStarted()!!.component!!.className)
        } finally {
            // Runs even when an assertion fails, so the port is freed.
            server.stop(0)
        }
    }

    @Test
    fun bannerShowsOnlyWithAdsAndItsFlagOn() {
        // Each pair is (isShowAds, banner flag); only true with true should show a banner.
        for ((showAds, flag) in listOf(true to true, true to false, false to true)) {
            CommonAppUtils.isShowAds = showAds
            val container = LinearLayout(activity)
            val layout = RelativeLayout(activity).apply { addView(container) }
            // When shown, the layout turns visible and a MaxAdView becomes container's first
            // child; otherwise the layout is gone and no ad view is added.
            AdsHandler().loadBannerAd(activity, container, layout, "banner", flag)
            val shown = showAds && flag
            assertEquals(if (shown) View.VISIBLE else View.GONE, layout.visibility)
            assertEquals(shown, container.getChildAt(0) is MaxAdView)
        }
    }

    @Test
    fun adConsentOpensHomeAfterTwoSecondsOrAfterTheSplashAd() {
        // Runs showAdConsent on a fresh plain activity that plays the splash screen.
        fun consent(isSplashWithHome: Boolean = false, fields: () -> Unit = {}): Activity {
            val splash = Robolectric.buildActivity(Activity::class.java).setup().get()
            AdsHandler().showAdConsent(splash, isSplashWithHome, fields)
            return splash
        }
        CommonAppUtils.isShowAds = false
        val noAds = consent()
        // With ads off, Home waits two seconds: nothing is asked for at 1.9 s, then by 2.1 s Home
        // is asked for and the splash is finishing.
        idle(1900)
        assertNull(AppHost.nextStarted())
        idle(200)
        assertEquals(HomeActivity::class.java.name, AppHost.nextStarted()!!.component!!.className)
        assertTrue(noAds.isFinishing)

        CommonAppUtils.isShowAds = true
        // Whether the splash ad fails or shows and closes, Home follows within 100 ms of looper
        // time.
        for (fill in listOf(false, true)) { // the splash ad fails to load, or shows and is closed
            AppLovinSdk.testFill = fill
            val withAd = consent()
            idle(100)
            assertEquals(HomeActivity::class.java.name, AppHost.nextStarted()!!.component!!.className)
            assertTrue(withAd.isFinishing)
        }

        var fieldsInitialized = false
        // With isSplashWithHome true, the fields callback runs but no Home start is asked for,
        // even after 2.1 s.
        consent(isSplashWithHome = true) { fieldsInitialized = true }
        idle(2100)
        assertTrue(fieldsInitialized)
        assertNull(AppHost.nextStarted())
    }

    @Test
    fun viewerActionRunsItsCallAfterTheAdOrAtOnce() {
        val view = View(activity)
        val ran = mutableListOf<String>()
        // func1 records whether it got the same view; call chooses which of the two callbacks
        // runs.
        fun action(call: Int) = AdsHandler().showViewerActionIAd(activity, { v -> ran += "func1" + (v === view) }, { ran += "func2" }, call, view)

        // With the viewer ad off, call 1 runs func1 with the view and call 2 runs func2, each at
        // once.
        CommonAppUtils.isEnableViewerActionIAd = false
        action(1)
        action(2)
        assertEquals(listOf("func1true", "func2"), ran)
        CommonAppUtils.isEnableViewerActionIAd = true
        action(2) // no ad ready
        assertEquals(listOf("func1true", "func2", "func2"), ran)
        ran.clear()

        // A filling ad is loaded and the looper idled until it reports ready.
        AppLovinSdk.testFill = true
        val ads = ViewerActivityInterstitialAd.getInstance(activity)
        ads.loadInterstitialAd()
        assertTrue(AppHost.idleUntil(2000) { ads.interstitialAd!!.isReady })
        action(1)
        assertTrue(ran.isEmpty()) // the ad comes first
        idle(100)
        assertEquals(listOf("func1true"), ran)
        // Showing the ad started AdDisplayDelay, so the next ad is not yet due.
        assertFalse(CommonAppUtils.isAdDisplayReached(activity))

        ads.loadInterstitialAd()
        assertTrue(AppHost.idleUntil(2000) { ads.interstitialAd!!.isReady })
        action(2) // within AdDisplayDelay: no ad
        assertEquals(listOf("func1true", "func2"), ran)
        // The ready ad was not spent within the delay.
        assertTrue(ads.interstitialAd!!.isReady)
    }

    @Test
    fun drawerItemWaitsForAShownAdThenForTheDelay() {
        AppLovinSdk.testFill = true
        val intent = Intent(activity, LikeAndDownloadActivity::class.java)
        val ads = HomeActivityInterstitialAd.getInstance(activity)
        ads.loadInterstitialAd()
        assertTrue(AppHost.idleUntil(2000) { ads.interstitialAd!!.isReady })
        // Same pattern for the drawer: the ready ad shows first and the intent starts once it
        // ends.
        AdsHandler().navigationItemWithAd(activity, intent)
        assertNull(AppHost.nextStarted()) // the ad comes first
        idle(100)
        assertEquals(intent, AppHost.nextStarted())
        assertFalse(CommonAppUtils.isAdDisplayReached(activity))

        ads.loadInterstitialAd()
        assertTrue(AppHost.idleUntil(2000) { ads.interstitialAd!!.isReady })
        AdsHandler().navigationItemWithAd(activity, intent)
        // A second tap within the delay starts the intent at once and leaves the loaded ad ready.
        assertEquals(intent, AppHost.nextStarted())
        assertTrue(ads.interstitialAd!!.isReady)
    }

    @Test
    fun adDelayKeepsTheNextAdBackForAdDisplayDelay() {
        assertTrue(CommonAppUtils.isAdDisplayReached(app)) // no ad shown yet
        val before = System.currentTimeMillis()
        // setAdDelay saves now plus AdDisplayDelay under "timestamp"; the bounds allow for the
        // time the call took. For example, before = 1000 gives until between 31000 and the current
        // time plus 30000.
        CommonAppUtils.setAdDelay(app)
        val until = app.getSharedPreferences("AdHiddenTime", Context.MODE_PRIVATE).getLong("timestamp", 0)
        assertTrue(until >= before + 30000 && until <= System.currentTimeMillis() + 30000)
        assertFalse(CommonAppUtils.isAdDisplayReached(app))
        // With a delay of 0 the saved time is now, which already counts as reached.
        CommonAppUtils.AdDisplayDelay = 0
        CommonAppUtils.setAdDelay(app)
        assertTrue(CommonAppUtils.isAdDisplayReached(app))
    }

    @Test
    fun adSetupThatFailsEachTimeWaitsInsteadOfRecursing() {
        // the application context is no Activity, so each setup throws
        HomeActivityInterstitialAd(app).loadInterstitialAd()
        CategoryActivityInterstitialAd(app).loadInterstitialAd()
        ViewerActivityInterstitialAd(app).loadInterstitialAd()
        // Thirty seconds of looper time run every retry the failed setups posted; the test passes
        // when this idle returns.
        idle(30000)
    }

    @Test
    fun homeAdLetsGoOfADestroyedHome() {
        val home = Robolectric.buildActivity(Activity::class.java).setup()
        val ads = HomeActivityInterstitialAd.getInstance(home.get())
        ads.loadInterstitialAd() // never fills, so it reloads every 10 s
        val loaded = ads.interstitialAd
        // Destroys the home activity while its ad keeps reloading.
        home.pause().stop().destroy()
        idle(30000)
        // The same ad object after 30 s means no reload replaced it once home was gone.
        assertSame(loaded, ads.interstitialAd)
        // getInstance with another activity builds a new singleton, so the old one no longer holds
        // the destroyed home.
        assertNotSame(ads, HomeActivityInterstitialAd.getInstance(activity))
    }
}
