/*
 * Runs the main wallpaper screen. It sets up the app bar, the navigation drawer, ad loading
 * through AdsHandler and a one-page view pager, then handles drawer selections and back presses.
 * onCreate must inflate and set the binding before initializeFields, because every setup step
 * reads it. On every API level, back presses go to exitOnBackPressed's confirmation dialog rather
 * than closing the screen directly. initializeFields fills the per-tab icon arrays, which
 * HomeActivityInitializeFieldsTabListener reads by tab position.
 */
package com.welnovan.wallpapers.views

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import com.welnovan.wallpapers.R
import com.welnovan.wallpapers.adapters.viewpageradapters.HomeActivityTabsViewPagerAdapter
import com.welnovan.wallpapers.databinding.ActivityHomeBinding
import com.welnovan.wallpapers.services.AdsHandler
import com.welnovan.wallpapers.utils.AppUtils
import com.welnovan.wallpapers.utils.CommonAppUtils
import com.google.android.material.navigation.NavigationView

class HomeActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    private lateinit var binding: ActivityHomeBinding
    private lateinit var tabsViewPagerAdapter: HomeActivityTabsViewPagerAdapter

    /**
     * Created with the activity and passed to AppUtils on each drawer selection, so ad state
     * loaded here is shared with drawer navigation.
     */
    private val adsHandler = AdsHandler()

    /**
     * Set on each drawer selection; only onNavigationItemSelected reads it.
     */
    private var navigationId: Int = 0

    /**
     * Indexed in the order category, recent, popular, random, live, matching navIconsActiveDesign1
     * and the first five entries of navLabelsDesign1.
     */
    private val navIconsInActiveDesign1 = intArrayOf(
        R.drawable.category_inactive_icon,
        R.drawable.recent_inactive_icon,
        R.drawable.popular_inactive_icon,
        R.drawable.random_inactive_icon,
        R.drawable.live_inactive_icon
    )

    private val navIconsActiveDesign1 = intArrayOf(
        R.drawable.category_active_icon,
        R.drawable.recent_ative_icon,
        R.drawable.populat_active_icon,
        R.drawable.random_active_icon,
        R.drawable.live_active_icon
    )
    /**
     * Has a sixth entry, home at index 5, with no matching icon in the icon tables.
     */
    private val navLabelsDesign1 = intArrayOf(
        R.string.category,
        R.string.recent,
        R.string.popular,
        R.string.random,
        R.string.live,
        R.string.home
    )

    /**
     * Sizes the three per-tab arrays below; with a value of 1, only index 0 exists, so any tab
     * position above 0 would be out of range.
     */
    private val tabsCount = 1
    /**
     * Internal so the tab listener can read icons by tab position.
     */
    internal val navIconsInActive = IntArray(tabsCount)
    internal val navIconsActive = IntArray(tabsCount)
    private val navLabels = IntArray(tabsCount)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The toolbar must be installed as the support action bar before supportActionBar returns
        // it; the apply block is skipped if it is null.
        setSupportActionBar(binding.mainLayout.appBar.mainAppBar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowCustomEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // Runs after setContentView because it reads views from the binding.
        initializeFields()

        // API 33 and later use the platform back-invoked dispatcher; older versions use an
        // always-enabled AndroidX callback; both paths show the exit dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) {
                exitOnBackPressed()
            }
        } else {
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    exitOnBackPressed()
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a change to CommonAppUtils.isShowAds made elsewhere takes
        // effect on return; this path only hides the banner and never shows it again.
        if(!CommonAppUtils.isShowAds) {
            if(binding.mainLayout.adViewLayout.visibility == View.VISIBLE) {
                binding.mainLayout.adViewLayout.visibility = View.GONE
            }
        }
    }

    private fun initializeFields() {
        // Passes the banner unit id from resources and the home-banner enable flag from
        // CommonAppUtils.
        adsHandler.loadBannerAd(this, binding.mainLayout.adView, binding.mainLayout.adViewLayout, getString(R.string.main_banner_ad), CommonAppUtils.getIsEnableHomeBAd())
        adsHandler.loadHomeIAd(this)
        AppUtils.showSubscriptionScreen(this)

        // Ties the drawer to the toolbar's navigation icon; syncState after addDrawerListener
        // makes the icon match the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.mainLayout.appBar.mainAppBar,
            R.string.drawer_open,
            R.string.drawer_close
        )

        binding.drawerLayout.addDrawerListener(toggle)
        val toggleColor = ContextCompat.getColor(applicationContext, R.color.color_primary)
        toggle.drawerArrowDrawable.color = toggleColor
        toggle.syncState()

        // A null tint list keeps each menu icon in its own drawable colors.
        binding.navView.itemIconTintList = null
        binding.navView.setNavigationItemSelectedListener(this)

        binding.mainLayout.likeMainBtn.setOnClickListener {
            val intent = Intent(this@HomeActivity, LikeAndDownloadActivity::class.java)
            intent.putExtra("isLikeOrDownload", "Like")
            startActivity(intent)
            // Only API 34 exactly uses overrideActivityTransition; every other level uses
            // overridePendingTransition.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, android.R.anim.fade_out)
            } else {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }

        // single home tab; the tabs layout itself stays hidden
        navIconsActive[0] = navIconsActiveDesign1[1]
        navIconsInActive[0] = navIconsActiveDesign1[1]
        // Index 5 is the home label.
        navLabels[0] = navLabelsDesign1[5]
        // Both arguments are this activity.
        tabsViewPagerAdapter = HomeActivityTabsViewPagerAdapter(this, this@HomeActivity)
        binding.mainLayout.mainTabsViewPager.adapter = tabsViewPagerAdapter
        binding.mainLayout.mainTabsViewPager.currentItem = 0
        // The pager still shows page 0; only the tab strip is hidden.
        binding.mainLayout.mainTabsLayout.visibility = View.GONE
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        navigationId = item.itemId

        // Every selected item goes through AppUtils first; only the five ids below get extra
        // handling here.
        AppUtils.checkAndCallNavigationIntents(this, navigationId, adsHandler)

        when (navigationId) {
            R.id.privacy_policy -> privacyPolicy()
            R.id.Rate_us -> rateUs()
            R.id.Share -> shareUs()
            R.id.More -> moreApps()
            R.id.Exit -> exitOnBackPressed()
        }
        // The drawer closes for every item, including Exit; returning true marks the item as
        // selected.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    private fun privacyPolicy() {
        val privacyIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://app-publisher.example/Main/PrivacyPolicy"))
        // If no app can open the link, a toast is shown instead of crashing.
        try {
            startActivity(privacyIntent)
        } catch (antf: ActivityNotFoundException) {
            Toast.makeText(this, "Unable to open link", Toast.LENGTH_SHORT).show()
        }
    }

    private fun rateUs() {
        try {
            // Tries the store app's scheme first and falls back to the web page when no app
            // handles it.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    private fun shareUs() {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this app at: http://play.google.com/store/apps/details?id=$packageName")

        try {
            // A chooser lets the user pick a sharing app each time.
            startActivity(Intent.createChooser(shareIntent, "Share Using"))
        } catch (antf: ActivityNotFoundException) {
            Toast.makeText(this, "Unable to share wallpaper app.", Toast.LENGTH_SHORT).show()
        }
    }

    private fun moreApps() {
        try {
            // Searches the store for the publisher's apps, with the same store-app then web
            // fallback as rateUs.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Publisher&c=apps")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?q=pub:Sample Publisher&c=apps")
                )
            )
        }
    }

    private fun exitOnBackPressed() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Are you sure you want to Exit?")
        // The positive button, labelled No, only dismisses; the negative button, labelled Yes,
        // finishes the activity.
        builder.setPositiveButton("No") { dialog, which ->
            dialog.cancel()
        }.setNegativeButton("Yes") { dialog, which ->
            finish()
        }
        val alert = builder.create()
        alert.show()
    }
}
