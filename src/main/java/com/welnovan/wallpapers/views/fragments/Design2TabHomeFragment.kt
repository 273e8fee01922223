/*
 * Shows the home tab: three wallpaper previews (popular, random and recent) loaded through a
 * WallpaperViewModel, with a progress layout, a failure layout and a reload button. onCreateView
 * inflates the binding, restores any HomeWallpapersInfo kept in the saved bundle, and then calls
 * fetchAndPopulateData. That method sets up the layout managers, the view model and two observers,
 * and starts a fetch only when isFetched is false. Each delivered value is copied into three
 * lists, each ending in a loading item, which are stored in CommonAppUtils and wrapped in new
 * adapters. Touch listeners on the two horizontal lists switch the activity's ViewPager2 input on
 * and off, so a sideways swipe scrolls the list until it reaches an edge.
 */
package com.welnovan.wallpapers.views.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.welnovan.wallpapers.R
import com.welnovan.wallpapers.adapters.recycleradapters.HomeWallpaperRecyclerAdapter
import com.welnovan.wallpapers.api.WallpaperRetrofitService
import com.welnovan.wallpapers.databinding.FragmentTabHomeDesign2Binding
import com.welnovan.wallpapers.models.HomeWallpapersInfo
import com.welnovan.wallpapers.models.WallpaperInfo
import com.welnovan.wallpapers.repository.WallpaperRepository
import com.welnovan.wallpapers.utils.CommonAppUtils
import com.welnovan.wallpapers.viewmodels.WallpaperViewModel
import com.welnovan.wallpapers.viewmodels.WallpaperViewModelFactory
import com.welnovan.wallpapers.views.CategoryActivity

class Design2TabHomeFragment : Fragment {


    /**
     * Assigned on every onCreateView, so it always points at the current view; using it before the
     * first onCreateView throws.
     */
    lateinit var binding: FragmentTabHomeDesign2Binding
    /**
     * Replaced by every value the view model delivers and written out by saveState; it starts as
     * an empty model.
     */
    private var homeWallpapersInfo: HomeWallpapersInfo = HomeWallpapersInfo()
    /**
     * Shared by the data observer, the error observer, onStart and the fetch gate. It is true once
     * a non-null value has been shown.
     */
    private var isFetched = false
    private lateinit var homeViewModel: WallpaperViewModel
    /**
     * Comes from the second constructor, or from requireContext when the fragment was built
     * without one.
     */
    private var activityContext: Context? = null
    /**
     * Holds the restored bundle only while onCreateView runs; it is reset to null before that
     * method returns.
     */
    private var savedState: Bundle? = null
    private lateinit var retrofitService: WallpaperRetrofitService
    private var popularWallpapersRecyclerAdapter: HomeWallpaperRecyclerAdapter? = null
    private var randomWallpapersRecyclerAdapter: HomeWallpaperRecyclerAdapter? = null
    private var recentWallpapersRecyclerAdapter: HomeWallpaperRecyclerAdapter? = null
    /**
     * The activity's tab pager, looked up by id, whose swipe input the list touch listeners turn
     * on and off.
     */
    var viewPager: ViewPager2? = null

    constructor() : super() {

    }

    /**
     * The given context is kept, and onCreateView then skips its requireContext fallback.
     */
    constructor(activityContext: Context) {
        this.activityContext = activityContext
    }

    /**
     * Wraps the current model under "home_wallpapers_list", the key that onCreateView reads back.
     */
    private fun saveState(): Bundle {
        val bundle = Bundle()
        bundle.putSerializable("home_wallpapers_list", homeWallpapersInfo)
        return bundle
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The inner bundle is nested under "home_wallpapers". When no restored bundle is held, a
        // fresh one is built from homeWallpapersInfo.
        outState.putBundle("home_wallpapers", savedState ?: saveState())
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentTabHomeDesign2Binding.inflate(inflater, container, false)
        viewPager = requireActivity().findViewById<ViewPager2>(R.id.main_tabs_view_pager)
        if (activityContext == null) {
            activityContext = requireContext()
        }
        // Reads the saved bundle only when none is held yet, so a bundle already held is not
        // replaced.
        if (savedInstanceState != null && savedState == null) {
            savedState = savedInstanceState.getBundle("home_wallpapers")
        }

        if (savedState != null) {
            // On API 33 and above the typed getSerializable overload is used; older versions use
            // the untyped call with a cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                homeWallpapersInfo =
                    savedState!!.getSerializable("home_wallpapers_list", HomeWallpapersInfo::class.java)!!
            } else {
                homeWallpapersInfo =
                    savedState!!.getSerializable("home_wallpapers_list") as HomeWallpapersInfo
            }
        }
        // Clearing this makes the next onSaveInstanceState serialize homeWallpapersInfo as it is
        // then.
        savedState = null
        fetchAndPopulateData()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Before the first value arrives the adapters are still null, so the safe calls do
        // nothing; afterwards all three lists are rebound.
        if (isFetched) {
            popularWallpapersRecyclerAdapter?.notifyDataSetChanged()
            randomWallpapersRecyclerAdapter?.notifyDataSetChanged()
            recentWallpapersRecyclerAdapter?.notifyDataSetChanged()
        }
    }

    private fun fetchAndPopulateData() {

        // Depends on activityContext having been set in the constructor or in onCreateView.
        retrofitService = WallpaperRetrofitService.getInstance(activityContext!!)
        // The recent list is a vertical grid of three columns; popular and random scroll
        // horizontally.
        val recentHomeListLayoutManager = GridLayoutManager(activityContext, 3, GridLayoutManager.VERTICAL, false)
        val popularHomeListLayoutManager = LinearLayoutManager(activityContext, RecyclerView.HORIZONTAL, false)
        val randomHomeListLayoutManager = LinearLayoutManager(activityContext, RecyclerView.HORIZONTAL, false)
        binding.recentWallpaperList.layoutManager = recentHomeListLayoutManager
        binding.popularWallpaperList.layoutManager = popularHomeListLayoutManager
        binding.randomWallpaperList.layoutManager = randomHomeListLayoutManager
        // The provider is scoped to this fragment, so the same view model and its last data
        // outlive a rebuilt view. The factory is only used when no instance exists yet.
        homeViewModel = ViewModelProvider(
            this,
            WallpaperViewModelFactory(WallpaperRepository(retrofitService))
        ).get(WallpaperViewModel::class.java)
        // The observers are bound to the view's lifecycle, so a rebuilt view does not add a
        // second observer beside the first.
        homeViewModel.homeWallpapersData.observe(viewLifecycleOwner) {
            // This is set before the null check; the null branch below sets it back to false.
            isFetched = true
            it?.let {
                // Initialize UI components here...
                binding.progressBarLayout.visibility = View.GONE
                binding.scrollLayout.visibility = View.VISIBLE

                // The loading item is added to copies of the lists held by homeWallpapersInfo, so a
                // value delivered again to a rebuilt view still ends in a single loading item.
                homeWallpapersInfo = it
                // A single instance marked with isLastItem "Y" is appended to all three lists, so
                // each list ends with one extra item.
                val loadingItem = WallpaperInfo()
                loadingItem.isLastItem ="Y"

                // A missing list in the model throws NullPointerException here.
                val popularList = ArrayList(homeWallpapersInfo.popularWallpapers!!)
                val randomList = ArrayList(homeWallpapersInfo.randomWallpapers!!)
                val recentList = ArrayList(homeWallpapersInfo.recentWallpapers!!)
                popularList.add(loadingItem)
                randomList.add(loadingItem)
                recentList.add(loadingItem)
                // The lists are stored under the same keys that are passed to the matching
                // adapters.
                CommonAppUtils.setWallpaperList("popular_preview", popularList)
                CommonAppUtils.setWallpaperList("random_preview", randomList)
                CommonAppUtils.setWallpaperList("recent_preview", recentList)

                // Every delivery builds a new adapter, which replaces the earlier one on the list.
                popularWallpapersRecyclerAdapter = HomeWallpaperRecyclerAdapter(
                    1,
                    "popular_preview",
                    activityContext!!,
                    popularList
                )
                binding.popularWallpaperList.adapter = popularWallpapersRecyclerAdapter


                randomWallpapersRecyclerAdapter = HomeWallpaperRecyclerAdapter(
                    1,
                    "random_preview",
                    activityContext!!,
                    randomList
                )
                binding.randomWallpaperList.adapter = randomWallpapersRecyclerAdapter

                recentWallpapersRecyclerAdapter = HomeWallpaperRecyclerAdapter(
                    2,
                    "recent_preview",
                    activityContext!!,
                    recentList
                )
                binding.recentWallpaperList.adapter = recentWallpapersRecyclerAdapter
                // With nested scrolling off, the lists do not take part in nested scrolling with
                // their parent.
                binding.recentWallpaperList.isNestedScrollingEnabled = false
                binding.popularWallpaperList.isNestedScrollingEnabled = false
                binding.randomWallpaperList.isNestedScrollingEnabled = false

                // Keep the view pager from paging while the horizontal list can still scroll
                binding.popularWallpaperList.addOnItemTouchListener(object :
                    RecyclerView.OnItemTouchListener {

                    // The x position of the last ACTION_DOWN; every move in this gesture is
                    // compared against it.
                    var lastX = 0
                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                        when (e.action) {
                            MotionEvent.ACTION_DOWN -> {
                                lastX = e.x.toInt()
                            }

                            MotionEvent.ACTION_MOVE -> {
                                // Example: down at x=300 and a move to 250 count as a left scroll.
                                // With 10 wallpapers plus the loading item, itemCount is 11, so
                                // paging turns on only when position 10 is fully visible.
                                // Otherwise the list keeps the swipe.
                                val isLeftScroll = e.x < lastX
                                if (isLeftScroll) {
                                    if ((binding.popularWallpaperList.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() == binding.popularWallpaperList.adapter!!.itemCount - 1) {
                                        viewPager!!.isUserInputEnabled = true
                                    } else {
                                        viewPager!!.isUserInputEnabled = false
                                    }
                                } else {
                                    // Moves to the right, or with no change in x, fall here.
                                    // Paging is enabled only while the first item is fully
                                    // visible.
                                    if ((binding.popularWallpaperList.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0) {
                                        viewPager!!.isUserInputEnabled = true
                                    } else {
                                        viewPager!!.isUserInputEnabled = false
                                    }
                                }
                            }

                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                lastX = 0
                                // Paging is always re-enabled on lift or cancel, so a drag that
                                // ended mid-list cannot leave the tabs stuck.
                                viewPager!!.isUserInputEnabled = true
                            }
                        }
                        // Returning false never takes the event, so the RecyclerView still scrolls
                        // on its own.
                        return false
                    }

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                    }

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                    }
                })

                // Uses the same edge check as the popular list, applied to the random list's own
                // layout manager and adapter.
                binding.randomWallpaperList.addOnItemTouchListener(object :
                    RecyclerView.OnItemTouchListener {

                    var lastX = 0
                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                        when (e.action) {
                            MotionEvent.ACTION_DOWN -> {
                                lastX = e.x.toInt()
                            }

                            MotionEvent.ACTION_MOVE -> {
                                val isLeftScroll = e.x < lastX
                                if (isLeftScroll) {
                                    // itemCount includes the appended loading item, so the end is
                                    // reached only when that item is fully visible.
                                    if ((binding.randomWallpaperList.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() == binding.randomWallpaperList.adapter!!.itemCount - 1) {
                                        viewPager!!.isUserInputEnabled = true
                                    } else {
                                        viewPager!!.isUserInputEnabled = false
                                    }
                                } else {
                                    if ((binding.randomWallpaperList.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0) {
                                        viewPager!!.isUserInputEnabled = true
                                    } else {
                                        viewPager!!.isUserInputEnabled = false
                                    }
                                }
                            }

                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                lastX = 0
                                // Lifting the finger or a cancelled drag always gives paging back
                                // to the ViewPager2.
                                viewPager!!.isUserInputEnabled = true
                            }
                        }
                        return false
                    }

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                    }

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                    }
                })

                // Each "view all" button opens CategoryActivity with a screen_id and a
                // screen_name. The cast requires activityContext to be an Activity for the fade
                // transition.
                binding.popularViewAll.setOnClickListener {
                    val newIntent = Intent(activityContext, CategoryActivity::class.java)
                    newIntent.putExtra("screen_id", "popular")
                    newIntent.putExtra("screen_name", "Popular Wallpapers")
                    activityContext!!.startActivity(newIntent)
                    (activityContext as Activity).overridePendingTransition(
                        R.anim.fade_in_activity, R.anim.fade_out_activity
                    )
                }
                binding.randomViewAll.setOnClickListener {
                    val newIntent = Intent(activityContext, CategoryActivity::class.java)
                    newIntent.putExtra("screen_id", "random")
                    newIntent.putExtra("screen_name", "Random Wallpapers")
                    activityContext!!.startActivity(newIntent)
                    (activityContext as Activity).overridePendingTransition(
                        R.anim.fade_in_activity, R.anim.fade_out_activity
                    )
                }
                binding.recentViewAll.setOnClickListener {
                    val newIntent = Intent(activityContext, CategoryActivity::class.java)
                    newIntent.putExtra("screen_id", "recent")
                    newIntent.putExtra("screen_name", "Recent Wallpapers")
                    activityContext!!.startActivity(newIntent)
                    (activityContext as Activity).overridePendingTransition(
                        R.anim.fade_in_activity, R.anim.fade_out_activity
                    )
                }

            } ?: run {
                // A null value shows the failure layout and clears isFetched, so a rebuilt view
                // fetches again.
                isFetched = false
                binding.progressBarLayout.visibility = View.GONE
                binding.failedToLoad.visibility = View.VISIBLE
            }
        }

        // Handle error messages
        homeViewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
            if (!isFetched) {
                isFetched = false
                binding.progressBarLayout.visibility = View.GONE
                binding.failedToLoad.visibility = View.VISIBLE
                Toast.makeText(activityContext, "Check your internet connection.", Toast.LENGTH_SHORT).show()
            }
        }

        // Fetch data only if not already fetched
        if (!isFetched) {
            homeViewModel.getHomeWallpapers()
        }

        // Reload button click listener
        binding.reloadBtn.setOnClickListener {
            binding.failedToLoad.visibility = View.GONE
            binding.progressBarLayout.visibility = View.VISIBLE
            homeViewModel.getHomeWallpapers()
        }
    }

}
