/*
 * Shows one wallpaper list as a swipeable pager opened at a given position, with the list chosen
 * by a screen id that CommonAppUtils.getWallpaperList resolves. On first launch the position and
 * screen id come from the intent, and after recreation they come from a nested bundle. Both then
 * feed the pager adapter and its start page. While a "Swipe Animation" preference marks the hint
 * as new, a hint button slides left and right a few times before hiding for good. Banner and
 * interstitial ads load on open, and leaving the start page can show another interstitial.
 */
package com.welnovan.wallpapers.views

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback

import com.welnovan.wallpapers.R
import com.welnovan.wallpapers.adapters.viewpageradapters.SingleWallpaperViewPagerAdapter
import com.welnovan.wallpapers.databinding.ActivitySingleWallpaperViewerBinding
import com.welnovan.wallpapers.services.AdsHandler
import com.welnovan.wallpapers.utils.CommonAppUtils

class SingleWallpaperActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySingleWallpaperViewerBinding

    private var singleWallpaperViewPagerAdapter: SingleWallpaperViewPagerAdapter? = null
    /**
     * Start page; the page callback also overwrites this field with -1 once the start page has
     * been selected.
     */
    private var position = 0
    /**
     * Counts finished left slides of the swipe hint; the hint stops on the third.
     */
    private var swipeCount = 0
    private var savedState: Bundle? = null
    private var screenId = ""
    private val adsHandler: AdsHandler = AdsHandler()

    private fun saveState(): Bundle {
        val bundle = Bundle()
        bundle.putInt("position", position)
        bundle.putString("screen_id", screenId)
        return bundle
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // savedState is null after onCreate, so this normally writes the current position and
        // screen id through saveState.
        outState.putBundle("wallpaper_bundle", savedState ?: saveState())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySingleWallpaperViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.viewerMainLayout.setBackgroundColor(Color.WHITE)
        binding.appBar.root.visibility = View.VISIBLE
        binding.appBarLine.visibility = View.VISIBLE

        // App bar
        binding.appBar.mainAppBar.setTitleTextColor(ContextCompat.getColor(applicationContext, R.color.color_primary))
        setSupportActionBar(binding.appBar.mainAppBar)
        val actionBar = supportActionBar
        actionBar?.setHomeAsUpIndicator(R.drawable.back_arrow_activity)
        actionBar?.title = "Wallpaper Detail"
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)

        // On recreation only the nested bundle is used; on first launch a missing "screen_id"
        // extra makes the !! throw, while a missing position defaults to 0.
        if (savedInstanceState != null && savedState == null)
            savedState = savedInstanceState.getBundle("wallpaper_bundle")
        else {
            position = intent.getIntExtra("position", 0)
            screenId = intent.getStringExtra("screen_id")!!
        }

        savedState?.let {
            position = it.getInt("position", 0)
            // Falls back to "" when the key is absent.
            screenId = it.getString("screen_id", "")
        }

        savedState = null

        // Ads
        adsHandler.loadBannerAd(this@SingleWallpaperActivity, binding.adView, binding.adViewLayout, resources.getString(R.string.download_banner_ad), CommonAppUtils.getIsEnableViewerBAd())
        adsHandler.loadAndShowViewerIAd(this@SingleWallpaperActivity)
        val sharedPreferences: SharedPreferences = getSharedPreferences("Simple Wallpaper", MODE_PRIVATE)
        // A missing preference counts as "New", so the hint runs until the value is stored as
        // "Old".
        if (sharedPreferences.getString("Swipe Animation", "New") == "New") {
            binding.swipeLayout.visibility = View.VISIBLE
            val moveToLeft = AnimationUtils.loadAnimation(this@SingleWallpaperActivity, R.anim.move_to_left)
            val moveToRight = AnimationUtils.loadAnimation(this@SingleWallpaperActivity, R.anim.move_to_right)
            binding.swipeButton.startAnimation(moveToLeft)
            moveToLeft.setAnimationListener(object : AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    // The two listeners alternate: the first and second left slides start a right
                    // slide, and each right slide restarts the left one. So the button slides left
                    // three times and right twice before the hint is hidden and the preference
                    // saved.
                    if (++swipeCount == 3) {
                        binding.swipeLayout.visibility = View.GONE
                        val edit = getSharedPreferences("Simple Wallpaper", MODE_PRIVATE).edit()
                        edit.putString("Swipe Animation", "Old")
                        edit.apply()
                    } else
                        binding.swipeButton.startAnimation(moveToRight)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            moveToRight.setAnimationListener(object : AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    binding.swipeButton.startAnimation(moveToLeft)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }

        // The three preview screens give the adapter one fewer item than the list holds; a 10-item
        // "recent_preview" list is shown as 9 pages, while other screens show all 10.
        val count = if ("recent_preview" == screenId || "popular_preview" == screenId || "random_preview" == screenId)
            CommonAppUtils.getWallpaperList(screenId).size - 1
        else
            CommonAppUtils.getWallpaperList(screenId).size
        singleWallpaperViewPagerAdapter = SingleWallpaperViewPagerAdapter(this@SingleWallpaperActivity, this@SingleWallpaperActivity, CommonAppUtils.getWallpaperList(screenId), count)
        binding.viewPager.adapter = singleWallpaperViewPagerAdapter
        // Set before the callback below is registered.
        binding.viewPager.currentItem = position

        // Registered only when ads are on, the user is not subscribed and the swipe-ad flag is
        // enabled; otherwise swiping never shows this ad.
        if (CommonAppUtils.isShowAds && !CommonAppUtils.isSubscribe && CommonAppUtils.getIsEnableViewerSwipeIAd())
            binding.viewPager.registerOnPageChangeCallback(object : OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The parameter position shadows the field, hence the qualified name.
                    // Selecting any page other than the start page shows the ad. Selecting the
                    // start page sets the field to -1, which no page index equals, so every later
                    // selection shows it. With a start page of 4: page 4 sets -1, then page 5
                    // shows the ad, and going back to page 4 shows it again.
                    if (binding.viewPager.currentItem != this@SingleWallpaperActivity.position)
                        adsHandler.showViewerSwipeIAd(this@SingleWallpaperActivity)
                    else
                        this@SingleWallpaperActivity.position = -1
                }
            })
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun finish() {
        super.finish()
        // Fade transition: API 34 exactly uses the per-activity close override, and every other
        // level uses overridePendingTransition.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, android.R.anim.fade_in, android.R.anim.fade_out)
        else
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
