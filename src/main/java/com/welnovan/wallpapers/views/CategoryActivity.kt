/*
 * Shows the wallpapers of one category or feed as a list of two-wallpaper rows, with banner,
 * interstitial and native ads around it. The list grows by eight rows each time the user scrolls
 * to rest at the bottom. onCreate takes the category id and title from the restored bundle or from
 * the launching intent, sets up the toolbar, the ads and WallpaperViewModel, and then requests the
 * data. The wallpapersData observer passes each non-null list to setUpRecyclerAdapter, which
 * resets paging and calls arrangeRecyclerItems to build every row and reveal the first page. The
 * adapter reads selectedWallpaperItems directly, so paging only has to append to that list and
 * notify.
 */
package com.welnovan.wallpapers.views

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welnovan.wallpapers.R
import com.welnovan.wallpapers.adapters.recycleradapters.WallpaperWithNativeAdsRecyclerAdapter
import com.welnovan.wallpapers.api.WallpaperRetrofitService
import com.welnovan.wallpapers.databinding.ActivityCategoryBinding
import com.welnovan.wallpapers.models.WallpaperInfo
import com.welnovan.wallpapers.models.WallpaperRowInfo
import com.welnovan.wallpapers.repository.WallpaperRepository
import com.welnovan.wallpapers.services.AdsHandler
import com.welnovan.wallpapers.services.CategoryActivityNativeAd
import com.welnovan.wallpapers.utils.CommonAppUtils
import com.welnovan.wallpapers.viewmodels.WallpaperViewModel
import com.welnovan.wallpapers.viewmodels.WallpaperViewModelFactory

class CategoryActivity : AppCompatActivity() {

    private lateinit var binding : ActivityCategoryBinding

    private lateinit var viewModel : WallpaperViewModel
    private lateinit var linearLayoutManager: LinearLayoutManager

    private lateinit var categoryId: String
    /**
     * Holds the bundle restored in onCreate until the id and name are read from it. It is cleared
     * at the end of that step, so onSaveInstanceState normally builds a fresh bundle through
     * saveState.
     */
    private var savedState : Bundle? = null
    private lateinit var screenName :String
    /**
     * Becomes true once a list has been arranged. It decides whether the error toast appears and
     * whether onStart may touch the adapter.
     */
    private var isFetched = false
    private lateinit var retrofitService: WallpaperRetrofitService

    private var wallpapersDataList: ArrayList<WallpaperInfo> = ArrayList()
    private lateinit var wallpaperRecyclerAdapter: WallpaperWithNativeAdsRecyclerAdapter
    /**
     * Every row built from the fetched wallpapers. It is refilled on each successful load.
     */
    private val totalWallpaperItems = ArrayList<WallpaperRowInfo>()
    /**
     * The rows actually handed to the adapter. It is the first page plus each page revealed by
     * scrolling, so it is a prefix of totalWallpaperItems.
     */
    private val selectedWallpaperItems = ArrayList<WallpaperRowInfo>()
    /**
     * Number of eight-row pages revealed so far. It is reset to 1 whenever a new list arrives.
     */
    private var postPageNo = 1
    private val nativeAdClass = "native_ad_category"

    private val adsHandler = AdsHandler()

    /**
     * The keys here must match the ones onCreate reads back out of "category_bundle".
     */
    private fun saveState(): Bundle {
        val bundle = Bundle()
        bundle.putCharSequence("screen_id",categoryId)
        bundle.putCharSequence("screen_name",screenName)
        return bundle
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle("category_bundle",savedState ?: saveState())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // A bundle is restored only when none is already held.
        if(savedInstanceState != null && savedState == null){
            savedState = savedInstanceState.getBundle("category_bundle")
        }
        if(savedState != null){
            // Calling toString on a missing value gives the text "null" instead of throwing, so a
            // missing key becomes a category id of "null".
            screenName = savedState?.getCharSequence("screen_name").toString()
            categoryId = savedState?.getCharSequence("screen_id").toString()
        }else{
            categoryId = intent.getStringExtra("screen_id").toString()
            screenName = intent.getStringExtra("screen_name").toString()
        }
        savedState = null
        binding.appBar.mainAppBar.setTitleTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.color_primary
            )
        )
        setSupportActionBar(binding.appBar.mainAppBar)
        val actionBar = supportActionBar
        actionBar?.setHomeAsUpIndicator(R.drawable.back_arrow_activity)
        actionBar?.setTitle(screenName)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)

        binding.likeBtn.setOnClickListener{
            val likesIntent = Intent(this,LikeAndDownloadActivity::class.java)
            likesIntent.putExtra("isLikeOrDownload","Like")
            startActivity(likesIntent)
            // Only on exactly API level 34 is the per-activity transition override used; every
            // other level goes through overridePendingTransition.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                overrideActivityTransition(
                    Activity.OVERRIDE_TRANSITION_OPEN,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            } else {
                @Suppress("DEPRECATION")
                overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            }
        }

        adsHandler.loadBannerAd(this,binding.adView,binding.adViewLayout,
            resources.getString(R.string.like_banner_ad),CommonAppUtils.getIsEnableRecyclerBAd())
        adsHandler.loadAndShowCategoryIAd(this)

        // Before a native ad is requested for this screen, nativeAdView is reset. If an ad list
        // for nativeAdClass already exists, it is emptied first, so the first page starts with no
        // ads.
        if(CommonAppUtils.isShowAds && CommonAppUtils.getIsEnableRecyclerNAd()){
            if(!CategoryActivityNativeAd.isInstanceAndTabListExist(nativeAdClass)){
                CategoryActivityNativeAd.instance.nativeAdView = null
                CategoryActivityNativeAd.instance.loadNativeAd(this,nativeAdClass,layoutInflater,
                    resources.getString(R.string.main_native_ad))
            }else{
                CategoryActivityNativeAd.instance.nativeAdView = null
                CategoryActivityNativeAd.instance.nativeAdViewMap[nativeAdClass]!!.clear()
                CategoryActivityNativeAd.instance.loadNativeAd(this,nativeAdClass,layoutInflater,
                    resources.getString(R.string.main_native_ad))
            }
        }

        retrofitService = WallpaperRetrofitService.getInstance(this)

        // The view model comes from a factory so it can receive a repository built on the shared
        // retrofit service.
        viewModel = ViewModelProvider(this,
            WallpaperViewModelFactory((WallpaperRepository(retrofitService)))).get(
            WallpaperViewModel::class.java)

        linearLayoutManager = LinearLayoutManager(this)
        binding.wallpapersList.layoutManager = linearLayoutManager

        /******************** Observing Api data response ************/
        viewModel.wallpapersData.observe(this,
            { wallpapers ->
                if(wallpapers != null){
                    // The adapter is given a new ArrayList copy of the emitted list rather than
                    // the view model's own collection.
                    this.setUpRecyclerAdapter(ArrayList(wallpapers))
                }else{
                    isFetched = false
                    binding.progressBarLayout.visibility = View.GONE
                    binding.failedToLoad.visibility = View.VISIBLE
                }
            })
        viewModel.errorMessage.observe(this)
        {
            // The failure view and toast appear only while nothing has been shown yet. Once a list
            // is displayed, later errors leave it on screen.
            if(!isFetched){
                isFetched = false
                binding.progressBarLayout.visibility = View.GONE
                binding.failedToLoad.visibility = View.VISIBLE
                Toast.makeText(this,"Check your internet connection.",Toast.LENGTH_SHORT).show()
            }

        }

        if(!isFetched){
            // The ids "recent", "popular" and "random" are fetched through getWallpapers; any
            // other id is treated as a category and goes to getCategoryWallpapers.
            if(categoryId == "recent" || categoryId == "popular" || categoryId == "random"){
                viewModel.getWallpapers(categoryId)
            }else{
                viewModel.getCategoryWallpapers(categoryId)
            }
        }

        // Retry sends the same request as the first load and shows the spinner until an observer
        // reacts.
        binding.reloadBtn.setOnClickListener{
            binding.failedToLoad.visibility = View.GONE
            binding.progressBarLayout.visibility = View.VISIBLE
            if(categoryId == "recent" || categoryId == "popular" || categoryId == "random"){
                viewModel.getWallpapers(categoryId)
            }else{
                viewModel.getCategoryWallpapers(categoryId)
            }
        }

        binding.wallpapersList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When the list has come to rest at the bottom, show the next page of rows
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Paging example with 21 rows. The first page shows rows 0–7. The next scroll
                    // sets postPageNo to 2, and since 16 ≤ 21 it adds rows 8–15. The scroll after
                    // that sets it to 3, and since 24 > 21 it adds rows 16–20. The lists are then
                    // the same size, so further scrolls do nothing.
                    if (totalWallpaperItems.size > selectedWallpaperItems.size) {
                        postPageNo ++
                        if (postPageNo*8 <= totalWallpaperItems.size) {
                            for (i in ((postPageNo - 1)*8) until (postPageNo*8)){
                                selectedWallpaperItems.add(totalWallpaperItems[i])
                            }
                            // With native ads enabled, the current nativeAdView, which may still
                            // be null, is appended to this screen's ad list for each full page.
                            if(CommonAppUtils.isShowAds && CommonAppUtils.getIsEnableRecyclerNAd()
                                && CategoryActivityNativeAd.isInstanceAndTabListExist(nativeAdClass)){
                                val nativeAdList = CategoryActivityNativeAd.instance.nativeAdViewMap[nativeAdClass]
                                nativeAdList?.add(CategoryActivityNativeAd.instance.nativeAdView)
                            }
                            wallpaperRecyclerAdapter.notifyDataSetChanged()
                            if(CommonAppUtils.isShowAds && CommonAppUtils.getIsEnableRecyclerNAd()){
                                // A new native ad is requested only after the previous one has
                                // arrived or has failed. Both flags are reset before the request.
                                if(CategoryActivityNativeAd.instance.nativeAdView != null ||
                                    CategoryActivityNativeAd.instance.adFailed ){
                                    CategoryActivityNativeAd.instance.adFailed = false
                                    CategoryActivityNativeAd.instance.nativeAdView = null
                                    CategoryActivityNativeAd.instance.loadNativeAd(this@CategoryActivity,nativeAdClass,
                                        layoutInflater,resources.getString(R.string.main_native_ad))
                                }
                            }
                            // The swipe interstitial is attempted only after a full page of eight
                            // rows, never after a partial last page.
                            adsHandler.showCategorySwipeIAd(this@CategoryActivity)
                        }else{
                            // The final partial page adds whatever rows remain. It adds an ad
                            // entry as well but requests no new ad.
                            if(((postPageNo - 1)*8) < totalWallpaperItems.size){
                                for (i in ((postPageNo - 1)*8) until (totalWallpaperItems.size)){
                                    selectedWallpaperItems.add(totalWallpaperItems[i])
                                }
                                if(CommonAppUtils.isShowAds && CommonAppUtils.getIsEnableRecyclerNAd()
                                    && CategoryActivityNativeAd.isInstanceAndTabListExist(nativeAdClass)){
                                    val nativeAdList = CategoryActivityNativeAd.instance.nativeAdViewMap[nativeAdClass]
                                    nativeAdList?.add(CategoryActivityNativeAd.instance.nativeAdView)
                                }
                                wallpaperRecyclerAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Called for every non-null emission. It clears the rows, resets paging, shares the list
     * through CommonAppUtils under categoryId, and replaces the adapter. The adapter must exist
     * before arrangeRecyclerItems calls notifyDataSetChanged on it.
     */
    private fun setUpRecyclerAdapter(wallpaperList:ArrayList<WallpaperInfo>){
        binding.failedToLoad.visibility = View.GONE
        totalWallpaperItems.clear()
        selectedWallpaperItems.clear()
        postPageNo = 1
        isFetched = true
        wallpapersDataList = wallpaperList
        CommonAppUtils.setWallpaperList(categoryId,wallpaperList)
        wallpaperRecyclerAdapter = WallpaperWithNativeAdsRecyclerAdapter(
            this, selectedWallpaperItems, nativeAdClass,
            categoryId)
        binding.wallpapersList.adapter = wallpaperRecyclerAdapter
        arrangeRecyclerItems()
    }

    /**
     * The isFetched guard matters because wallpaperRecyclerAdapter is lateinit and is assigned
     * only once data has arrived.
     */
    override fun onStart() {
        super.onStart()
        if(isFetched){
            wallpaperRecyclerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Pairs wallpapers into rows and records each wallpaper's list index as its position. With
     * five wallpapers the rows are [0,1], [2,3] and [4], and the last row leaves wallpaper2 unset.
     * The first min(8, rows) rows are then revealed.
     */
    private fun arrangeRecyclerItems() {
        val totalSize = wallpapersDataList.size
        var i = 0
        var j = 0
        while (i < totalSize){
            val rowEnd = i + 2
            val wallpaperRowInfo = WallpaperRowInfo()
            // j is never reset, so at the start of each row it equals i. Slots past the end of the
            // list stay empty.
            while (j < rowEnd){
                if(j < totalSize){
                    if(j == i){
                        val wallpaper = wallpapersDataList[j]
                        wallpaper.position = j.toString()
                        wallpaperRowInfo.wallpaper1 = wallpaper
                    }else if(j == i + 1){
                        val wallpaper = wallpapersDataList[j]
                        wallpaper.position = j.toString()
                        wallpaperRowInfo.wallpaper2 = wallpaper
                    }
                }
                j ++
            }
            i = rowEnd
            totalWallpaperItems.add(wallpaperRowInfo)
        }
        // An empty list reveals no rows but still hides the spinner, which leaves a blank list
        // with the failure view hidden.
        if(totalSize > 0){
            for (i in 0 until minOf(8, totalWallpaperItems.size)){
                selectedWallpaperItems.add(totalWallpaperItems[i])
            }
        }
        wallpaperRecyclerAdapter.notifyDataSetChanged()
        binding.progressBarLayout.visibility = View.GONE

    }

    /**
     * Up navigation is handled as a back press, and the result from super is returned.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Closing uses the same fade as opening the likes screen, applied after super.finish().
     */
    override fun finish() {
        super.finish()
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_CLOSE,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        }
    }

}
