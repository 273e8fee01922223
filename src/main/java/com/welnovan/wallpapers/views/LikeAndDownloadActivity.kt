/*
 * Shows either the liked or the downloaded wallpapers in a two-column grid. The choice comes from
 * a mode string taken from the launching intent or, after recreation, from a nested saved bundle.
 * onCreate resolves the mode and sets up ads and the app bar. It hands the adapter the same data
 * list that fetchData then fills from SqliteLikesDb and publishes to WallpapersDataService. The
 * adapter reports removals through onItemRemoved, which switches to the empty view once that
 * shared list has no items left.
 */
package com.welnovan.wallpapers.views

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welnovan.wallpapers.R
import com.welnovan.wallpapers.adapters.recycleradapters.WallpaperWithoutNativeAdsRecyclerAdapter
import com.welnovan.wallpapers.dao.SqliteLikesDb
import com.welnovan.wallpapers.databinding.ActivityLikedDownloadWallpapersBinding
import com.welnovan.wallpapers.models.WallpaperInfo
import com.welnovan.wallpapers.services.AdsHandler
import com.welnovan.wallpapers.services.WallpapersDataService
import com.welnovan.wallpapers.utils.CommonAppUtils

class LikeAndDownloadActivity : AppCompatActivity(), WallpaperWithoutNativeAdsRecyclerAdapter.ItemRemovedListener {
    private var db: SqliteLikesDb? = null
    private var wallpaperAdapter: WallpaperWithoutNativeAdsRecyclerAdapter? = null
    private lateinit var binding: ActivityLikedDownloadWallpapersBinding
    private var savedState: Bundle? = null
    /**
     * fetchData fills this list in place after the adapter already holds the reference, so the
     * grid, WallpapersDataService and onItemRemoved all work on the same list object.
     */
    private var data = ArrayList<WallpaperInfo>()
    private val adsHandler: AdsHandler = AdsHandler()
    /**
     * "Like" selects favourites; any other value is treated as downloads, both for the title and
     * for the database query.
     */
    private var isLikeOrDownload = ""

    private fun saveState(): Bundle {
        val bundle = Bundle()
        bundle.putString("isLikeOrDownload", isLikeOrDownload)
        return bundle
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // savedState is cleared at the end of onCreate, so in practice a fresh bundle built by
        // saveState is written here.
        outState.putBundle("bundleLikeDownloadWall", savedState ?: saveState())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLikedDownloadWallpapersBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // On recreation the mode comes only from the nested bundle and the intent is not read; on
        // a first launch a missing "isLikeOrDownload" extra makes the !! throw.
        if (savedInstanceState != null && this.savedState == null)
            this.savedState = savedInstanceState.getBundle("bundleLikeDownloadWall")
        else
            isLikeOrDownload = intent.getStringExtra("isLikeOrDownload")!!

        this.savedState?.let {
            // Throws if the restored bundle lacks the key.
            isLikeOrDownload = it.getString("isLikeOrDownload")!!
        }
        // Cleared so that onSaveInstanceState rebuilds the bundle from the current mode.
        savedState = null

        // Ads
        adsHandler.loadBannerAd(this@LikeAndDownloadActivity, binding.adView, binding.adViewLayout, resources.getString(R.string.like_banner_ad), CommonAppUtils.getIsEnableFavouriteBAd())
        db = SqliteLikesDb(this@LikeAndDownloadActivity)

        // App bar
        binding.likeDownloadWallpaperAppBar.mainAppBar.setTitleTextColor(ContextCompat.getColor(applicationContext, R.color.color_primary))
        setSupportActionBar(binding.likeDownloadWallpaperAppBar.mainAppBar)
        val actionBar = supportActionBar
        actionBar?.setHomeAsUpIndicator(R.drawable.back_arrow_activity)
        actionBar?.title = if (isLikeOrDownload == "Like") "Favourites" else "Downloads"
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)

        // Initialising
        binding.noItemFound.visibility = View.INVISIBLE
        val layoutManager = GridLayoutManager(this@LikeAndDownloadActivity, 2, RecyclerView.VERTICAL, false)
        binding.wallpapersList.layoutManager = layoutManager
        wallpaperAdapter = WallpaperWithoutNativeAdsRecyclerAdapter(this@LikeAndDownloadActivity, data, this, isLikeOrDownload)
        binding.wallpapersList.adapter = wallpaperAdapter
        // Runs after the adapter is attached, so rows added here land in the list the adapter
        // already references.
        fetchData()
    }

    override fun onStart() {
        super.onStart()
        // Redraws the grid from the current contents of data each time the activity becomes
        // visible again.
        wallpaperAdapter?.notifyDataSetChanged()
    }

    override fun onItemRemoved() {
        // Only an empty list changes the UI; with items left nothing happens, and nothing here
        // switches the views back to the grid.
        if (data.size == 0) {
            binding.noItemFound.visibility = View.VISIBLE
            binding.wallpapersList.visibility = View.INVISIBLE
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    private fun fetchData() {
        // The query category is "Like" or "Download"; for example, mode "Download" or any unknown
        // value queries "Download".
        val cursor = db?.readWallpapers(if (isLikeOrDownload == "Like") "Like" else "Download")
        if (cursor != null && cursor.count > 0) {
            while (cursor.moveToNext()) {
                val wallpaperInfo = WallpaperInfo()
                // WallID is read as an integer column and turned into a string id, so 42 becomes
                // "42".
                wallpaperInfo.id = (cursor.getInt(cursor.getColumnIndex("WallID"))).toString()
                wallpaperInfo.preview_Url = cursor.getString(cursor.getColumnIndex("Preview"))
                wallpaperInfo.large_Url = cursor.getString(cursor.getColumnIndex("Large"))
                data.add(wallpaperInfo)
            }
            if (data.isNotEmpty()) {
                if (isLikeOrDownload == "Like")
                    // Assigns the reference, not a copy, so later changes to data are visible
                    // through the service field too.
                    WallpapersDataService.favouriteWallpaperList = data
                else
                    WallpapersDataService.downloadWallpaperList = data
            }
        } else {
            // A null cursor and a zero-row result both show the empty state.
            binding.noItemFound.visibility = View.VISIBLE
            binding.wallpapersList.visibility = View.INVISIBLE
        }
        cursor?.close()
    }

    override fun finish() {
        super.finish()
        // Only API level 34 exactly takes the overrideActivityTransition path; every other level
        // uses overridePendingTransition.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, android.R.anim.fade_in, android.R.anim.fade_out)
        else
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
