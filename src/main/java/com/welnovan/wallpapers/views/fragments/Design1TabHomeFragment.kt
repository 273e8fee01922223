package com.welnovan.wallpapers.views.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welnovan.wallpapers.R
import com.welnovan.wallpapers.adapters.recycleradapters.WallpaperWithNativeAdsRecyclerAdapter
import com.welnovan.wallpapers.api.WallpaperRetrofitService
import com.welnovan.wallpapers.databinding.FragmentTabHomeDesign1Binding
import com.welnovan.wallpapers.models.WallpaperInfo
import com.welnovan.wallpapers.models.WallpaperRowInfo
import com.welnovan.wallpapers.repository.WallpaperRepository
import com.welnovan.wallpapers.services.AdsHandler
import com.welnovan.wallpapers.services.HomeTabsNativeAd
import com.welnovan.wallpapers.utils.CommonAppUtils
import com.welnovan.wallpapers.viewmodels.WallpaperViewModel
import com.welnovan.wallpapers.viewmodels.WallpaperViewModelFactory

/**
 * Tab fragment that shows wallpapers two per row and reveals them eight rows at a time as the list
 * is scrolled to the bottom, with native ads added per page.
 */
class Design1TabHomeFragment : Fragment {
    private lateinit var binding: FragmentTabHomeDesign1Binding
    private var retrofitService: WallpaperRetrofitService? = null
    private var savedState: Bundle? = null
    private lateinit var viewModel: WallpaperViewModel
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var isFetched: Boolean = false
    private lateinit var wallpaperRecyclerAdapter: WallpaperWithNativeAdsRecyclerAdapter
    private var wallpapersDataList = ArrayList<WallpaperInfo>()
    private val totalWallpaperItems = arrayListOf<WallpaperRowInfo>()
    private val selectedWallpaperItems = arrayListOf<WallpaperRowInfo>()

    private var postPageNo = 1

    private val nativeAdClass: String = "native_ad_tab"
    private val adsHandler = AdsHandler()

    private var activityContext: Context? = null
    private lateinit var screenId: String

    constructor() : super()

    constructor(activityContext: Context, screenId: String) : this() {
        this.activityContext = activityContext
        this.screenId = screenId
    }

    /**
     * Builds a [Bundle] holding the fragment's screen id.
     */
    private fun saveState(): Bundle {
        val state = Bundle()
        state.putCharSequence("screen_id", screenId)
        return state
    }

    /**
     * Puts the kept [savedState], or a fresh one from [saveState], into the [outState] parameter.
     *
     * @param outState The [Bundle] to save the state to.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // While the view is alive savedState is null, so a fresh bundle is built; after
        // onDestroyView the kept one is reused.
        outState.putBundle("tab1_bundle", savedState ?: saveState())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored fragment may be saved again before it gets a view, so its bundle is held
        // from here until onCreateView reads it.
        savedState = savedInstanceState?.getBundle("tab1_bundle")
    }

    /**
     * Inflates the fragment's view hierarchy,
     * sets up the [viewModel] and [RecyclerView], observes the wallpapers data,
     * and sets a click listener on the reload button.
     *
     * @param inflater A [LayoutInflater] instance used to inflate the fragment's view hierarchy.
     * @param container A [ViewGroup] that serves as the parent view of the fragment's UI.
     * @param savedInstanceState A [Bundle] containing the fragment's previously saved state.
     *
     * @return The root view of the fragment's view hierarchy.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTabHomeDesign1Binding.inflate(inflater, container, false)

        // After the system recreates the fragment through the no-arg constructor, activityContext
        // is null and the host context is used instead.
        if (activityContext == null)
            this.activityContext = requireContext()

        retrofitService =
            WallpaperRetrofitService.getInstance(context = activityContext!!)

        // restoring savedInstance data
        if (savedInstanceState != null && savedState == null)
            savedState = savedInstanceState.getBundle("tab1_bundle")

        // getting state data
        if (savedState != null) {
            screenId = savedState?.getCharSequence("screen_id").toString()
        }

        // assigning null to reset saved state variable
        savedState = null

        //viewModel
        viewModel = ViewModelProvider(
            this,
            WallpaperViewModelFactory(WallpaperRepository(retrofitService!!))
        ).get(WallpaperViewModel::class.java)

        // native_ad implementation
        if (CommonAppUtils.isShowAds) {
            if (CommonAppUtils.isEnableRecyclerNAd) {
                if (!HomeTabsNativeAd.isInstanceAndTabListExist(screenId))      // if not exist
                    HomeTabsNativeAd.getInstance()
                        .loadNativeAd(
                            activityContext!!,
                            screenId,
                            layoutInflater,
                            resources.getString(R.string.main_native_ad)
                        )
                else {
                    // The tab already has an ad list, so it is emptied before loading, keeping ads
                    // in step with the pages that will be rebuilt.
                    HomeTabsNativeAd.getInstance().nativeAdViewMap[screenId]!!.clear()
                    HomeTabsNativeAd.getInstance()
                        .loadNativeAd(
                            activityContext!!,
                            screenId,
                            layoutInflater,
                            resources.getString(R.string.main_native_ad)
                        )
                }
            }
        }

        // initializing LinearLayoutManager
        linearLayoutManager = LinearLayoutManager(context)
        // setting rv to LinearLayoutManager
        binding.wallpapersList.layoutManager = linearLayoutManager

        // observing wallpaper viewModel
        viewModel.wallpapersData.observe(viewLifecycleOwner, Observer { list ->
            binding.failedToLoad.visibility = View.GONE//hide failed to load error image
            // arrangeRecyclerItems only appends, so all three lists are emptied and the paging
            // restarts before each new result to avoid duplicated or skipped rows.
            wallpapersDataList.clear()
            totalWallpaperItems.clear()
            selectedWallpaperItems.clear()
            postPageNo = 1

            // isFetched decides whether the error observer shows the failure screen, whether
            // onCreateView requests data again, and whether onStart refreshes the adapter.
            isFetched = true

            // A copy, so a list delivered again to a rebuilt view is not the one just cleared.
            if (list != null)
                wallpapersDataList = ArrayList(list)
            else {
                isFetched = false
                binding.progressBarLayout.visibility = View.GONE
                binding.failedToLoad.visibility = View.VISIBLE
                return@Observer
            }

            CommonAppUtils.setWallpaperList(screenId, wallpapersDataList)

            // The adapter keeps selectedWallpaperItems itself, so rows added to it later appear
            // after a notifyDataSetChanged call.
            wallpaperRecyclerAdapter =
                WallpaperWithNativeAdsRecyclerAdapter(
                    requireContext(),
                    selectedWallpaperItems,
                    nativeAdClass,
                    screenId
                )
            // setting the adapter of wallpaper recycler view
            binding.wallpapersList.adapter = wallpaperRecyclerAdapter

            arrangeRecyclerItems()
        })
        // observing error message form viewModel
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            // An error is only shown while no list has been received, so a late error does not
            // hide wallpapers already on screen.
            if (!isFetched) {
                isFetched = false
                binding.progressBarLayout.visibility = View.GONE
                binding.failedToLoad.visibility = View.VISIBLE
                Toast.makeText(
                    activityContext!!,
                    "Check your internet connection.",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        })
        // calling viewModel to get wallpapers
        if (!isFetched)
            // When the view is recreated after data arrived, no new request is made.
            viewModel.getWallpapers(screenId)

        // handling reload button
        binding.reloadBtn.setOnClickListener {
            binding.failedToLoad.visibility = View.GONE
            binding.progressBarLayout.visibility = View.VISIBLE
            // calling viewModel to get wallpapers
            viewModel.getWallpapers(screenId)
        }

        // setting up listener for scrolling
        binding.wallpapersList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Load next page of data if user has scrolled to the bottom
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Nothing is added once every row is already shown.
                    if (totalWallpaperItems.size > selectedWallpaperItems.size) {
                        // postPageNo counts pages shown; it starts at 1 because
                        // arrangeRecyclerItems adds the first page.
                        postPageNo++
                        if (postPageNo * 8 <= totalWallpaperItems.size) {
                            // A full page is rows (postPageNo - 1) * 8 until postPageNo * 8; for
                            // page 2 that is rows 8 to 15, i.e. 16 wallpapers.
                            for (i in (postPageNo - 1) * 8 until postPageNo * 8) {
                                selectedWallpaperItems.add(totalWallpaperItems[i])
                            }

                            if (CommonAppUtils.isShowAds) {
                                if (CommonAppUtils.isEnableRecyclerNAd) {
                                    if (HomeTabsNativeAd.isInstanceAndTabListExist(screenId))      // if exist
                                        // One loaded native ad view is added to this tab's list
                                        // for each page revealed.
                                        HomeTabsNativeAd.getInstance().nativeAdViewMap[screenId]?.add(
                                            HomeTabsNativeAd.getInstance().nativeAdView
                                        )
                                }
                            }

                            wallpaperRecyclerAdapter.notifyDataSetChanged()

                            if (CommonAppUtils.isShowAds) {
                                if (CommonAppUtils.isEnableRecyclerNAd) {
                                    // Once an ad view has been used or loading failed, the flags
                                    // are reset and the next ad is loaded for the following page.
                                    if ((HomeTabsNativeAd.getInstance().nativeAdView != null) || HomeTabsNativeAd.getInstance().adFailed) {
                                        HomeTabsNativeAd.getInstance().adFailed = false
                                        HomeTabsNativeAd.getInstance().nativeAdView = null
                                        HomeTabsNativeAd.getInstance().loadNativeAd(
                                            activityContext!!,
                                            screenId,
                                            layoutInflater,
                                            resources.getString(R.string.main_native_ad)
                                        )
                                    }
                                }
                            }

                            adsHandler.showRecyclerSwipeIAd(activityContext!!)
                        } else if (((postPageNo - 1) * 8) < totalWallpaperItems.size) {
                            for (i in ((postPageNo - 1) * 8) until totalWallpaperItems.size)
                                selectedWallpaperItems.add(totalWallpaperItems[i])

                            if (CommonAppUtils.isShowAds) {
                                if (CommonAppUtils.isEnableRecyclerNAd) {
                                    if (HomeTabsNativeAd.getInstance().nativeAdViewMap[screenId] != null)
                                        HomeTabsNativeAd.getInstance().nativeAdViewMap[screenId]?.add(
                                            HomeTabsNativeAd.getInstance().nativeAdView
                                        )
                                }
                            }

                            wallpaperRecyclerAdapter.notifyDataSetChanged()
                        }
                    }
                }

            }
        })

        return binding.root
    }

    /**
     * Destroys the fragment's view and keeps its state via [saveState] in [savedState].
     */
    override fun onDestroyView() {
        super.onDestroyView()
        savedState = saveState()
    }

    /**
     * Starts the fragment.
     * Notify the data of the [wallpaperRecyclerAdapter] to change for registered [RecyclerView.AdapterDataObserver].
     */
    override fun onStart() {
        super.onStart()
        // checking if data is loaded or not
        if (isFetched)
            // The adapter only exists once data has arrived, so the refresh is skipped before
            // that.
            wallpaperRecyclerAdapter.notifyDataSetChanged()
    }

    /**
     * Updates the [wallpaperRecyclerAdapter] with the data in [wallpapersDataList].
     * Each wallpaper image is represented by a [WallpaperRowInfo] object,
     * which is then passed to the [wallpaperRecyclerAdapter] to be displayed in a RecyclerView.
     */
    private fun arrangeRecyclerItems() {
        val size = wallpapersDataList.size

        var i = 0
        // arranging items according to grid design
        while (i < size) {
            val item = WallpaperRowInfo()
            // Each row takes wallpapers i and i + 1; with an odd count the last row has only
            // wallpaper1, e.g. 5 wallpapers give 3 rows.
            for (j in i..i + 1) {
                if (j < size) {
                    if (j == i)
                        item.wallpaper1 = wallpapersDataList[j].also {
                            // position holds the index in the full flat list as a string, not the
                            // row index.
                            it.position = j.toString()
                        }
                    else if (j == i + 1)
                        item.wallpaper2 = wallpapersDataList[j].also {
                            it.position = j.toString()
                        }
                }
            }
            totalWallpaperItems.add(item)
            i += 2
        }

        // making selected items of recycler
        if (size > 0) {
            // The first page is up to 8 rows; fewer rows are all shown at once.
            for (i in 0 until minOf(8, totalWallpaperItems.size))
                selectedWallpaperItems.add(totalWallpaperItems[i])
        }

        // notifying rv adapter of data changed
        wallpaperRecyclerAdapter.notifyDataSetChanged()

        // The progress layer is hidden only after rows are built.
        binding.progressBarLayout.visibility = View.GONE
    }
}
