/*
 * Shows a swipeable pager of live wallpapers that are fetched through a view model, with a
 * one-time animated swipe hint and an ad call on swipes. onCreateView restores the list and
 * position from a nested bundle and builds the view model over a repository. It then observes the
 * data and error LiveData and requests wallpapers unless a fetch has already succeeded. When data
 * arrives, setAdapter starts the hint and attaches the pager adapter. The hint's state lives in
 * the "Live Wallpaper" preferences and is flipped from "New" to "Old" after three downward
 * animations. onDestroy cancels downloads and releases the video cache singleton.
 */
package com.welnovan.wallpapers.views.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.welnovan.wallpapers.R
import com.welnovan.wallpapers.adapters.viewpageradapters.LiveWallpaperViewPagerAdapter
import com.welnovan.wallpapers.api.WallpaperRetrofitService
import com.welnovan.wallpapers.databinding.FragmentLiveWallpaperTabBinding
import com.welnovan.wallpapers.models.LiveWallpaperInfo
import com.welnovan.wallpapers.repository.WallpaperRepository
import com.welnovan.wallpapers.services.AdsHandler
import com.welnovan.wallpapers.services.VideoCacheManager
import com.welnovan.wallpapers.viewmodels.WallpaperViewModel
import com.welnovan.wallpapers.viewmodels.WallpaperViewModelFactory

/**
 * The no-argument constructor is the one the framework uses when it recreates the fragment, so
 * activityContext may be null and is filled from requireContext in onCreateView.
 */
class LiveWallpaperTabFragment : Fragment {

    private lateinit var binding: FragmentLiveWallpaperTabBinding
    private lateinit var viewModel: WallpaperViewModel

    /**
     * Position written under "position" in saved state; it is restored from that bundle and
     * defaults to 0 when absent.
     */
    private var index: Int = 0
    /**
     * Counts onResume calls so that only the first one can be told apart from later returns.
     */
    private var counter: Int = 0
    /**
     * Counts finished downward hint animations across both hint setups; reaching 3 ends the hint
     * for good.
     */
    private var swipeCount: Int = 0
    private var data: ArrayList<LiveWallpaperInfo>? = ArrayList()
    /**
     * Bundle pending restoration; onCreateView consumes and clears it, and onSaveInstanceState
     * prefers it over a fresh snapshot.
     */
    private var savedState: Bundle? = null

    private var liveWallpaperPagerAdapter: LiveWallpaperViewPagerAdapter? = null
    private val adsHandler = AdsHandler()
    private var activityContext: Context? = null
    private var videoCacheManager: VideoCacheManager? = null
    private var retrofitService: WallpaperRetrofitService? = null
    /**
     * Becomes true once data has arrived; it suppresses the error toast and skips refetching when
     * the view is recreated.
     */
    private var isFetched: Boolean = false

    constructor() : super()

    constructor(activityContext: Context) : super() {
        this.activityContext = activityContext
    }

    /**
     * Packs the list and index under the same keys that onCreateView reads back.
     */
    private fun saveState(): Bundle {
        val bundle = Bundle()
        bundle.putSerializable("live_wallpapers_list", data)
        bundle.putInt("position", index)
        return bundle
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Everything is nested under one key. A still-pending restore bundle is passed on
        // unchanged rather than replaced by the current fields.
        outState.putBundle("live_wallpapers", savedState ?: saveState())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLiveWallpaperTabBinding.inflate(inflater, container, false)

        // Falls back to the host context when the fragment was built with the no-argument
        // constructor.
        if (activityContext == null)
            activityContext = requireContext()

        // The platform bundle is adopted only when no pending bundle already exists.
        if (savedInstanceState != null && savedState == null)
            savedState = savedInstanceState.getBundle("live_wallpapers")

        if (savedState != null) {
            // On API 33 and above the typed getSerializable overload is used; older versions use
            // the untyped one. Both results are cast to the list type.
            data =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    savedState!!.getSerializable(
                        "live_wallpapers_list",
                        ArrayList::class.java
                    ) as ArrayList<LiveWallpaperInfo>?
                else
                    savedState!!.getSerializable("live_wallpapers_list") as ArrayList<LiveWallpaperInfo>
            index = savedState!!.getInt("position", 0)
        }
        // Cleared so a later onCreateView does not restore stale data, and so saving snapshots the
        // live fields instead.
        savedState = null

        videoCacheManager = VideoCacheManager.getInstance(activityContext!!)
        retrofitService = WallpaperRetrofitService.getInstance(activityContext!!)
        // The provider is scoped to this fragment, so the view model outlives view recreation; the
        // factory supplies the repository built on the retrofit singleton.
        viewModel = ViewModelProvider(
            this,
            WallpaperViewModelFactory(
                WallpaperRepository(retrofitService!!)
            )
        )[WallpaperViewModel::class.java]

        // A LiveData observer also receives the current value when it is re-registered, so a
        // recreated view rebuilds its adapter from the cached result. A null value is handled as a
        // failed load.
        viewModel.liveWallpapersData.observe(viewLifecycleOwner) {
            data!!.clear()
            binding.progressBarLayout.visibility = View.GONE
            isFetched = true

            if (it != null) {
                // A copy, so the clear() above never empties the view model's own list.
                data = ArrayList(it)
                binding.failedToLoad.visibility = View.GONE
                setAdapter()
            } else {
                isFetched = false
                binding.progressBarLayout.visibility = View.GONE
                binding.failedToLoad.visibility = View.VISIBLE
            }
        }
        // Errors are shown only while no data has arrived, so a late error does not hide a list
        // that is already displayed.
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            if (!isFetched) {
                isFetched = false
                binding.progressBarLayout.visibility = View.GONE
                binding.failedToLoad.visibility = View.VISIBLE
                Toast.makeText(activityContext!!, "Check your internet connection.", Toast.LENGTH_SHORT).show()
            }
        }
        // Skips the network request when this fragment instance already holds fetched data.
        if (!isFetched) {
            viewModel.getLiveWallpapers()
        }

        // The retry shows the spinner again; the outcome comes back through the two observers
        // above.
        binding.reloadBtn.setOnClickListener {
            binding.failedToLoad.visibility = View.GONE
            binding.progressBarLayout.visibility = View.VISIBLE
            viewModel.getLiveWallpapers()
        }

        return binding.root
    }

    /**
     * removeInstance drops the singleton so that the next getInstance call creates a fresh manager
     * after cleanup.
     */
    override fun onDestroy() {
        super.onDestroy()

        videoCacheManager?.let {
            it.cancelAllDownloads()
            it.cleanup()
            VideoCacheManager.removeInstance()
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume is skipped; the swipe hint is started by setAdapter then
        if (++counter != 1) {
            // On later resumes the hint restarts only if it was still visible and the preference
            // still says "New"; otherwise it is hidden.
            if (binding.swipeLayout.visibility == View.VISIBLE)
                if (activityContext!!.getSharedPreferences(
                        "Live Wallpaper",
                        Context.MODE_PRIVATE
                    ).getString("Swipe Animation", "New") == "New"
                ) {
                    binding.swipeLayout.visibility = View.VISIBLE
                    val animationDown = AnimationUtils.loadAnimation(
                        activityContext,
                        R.anim.move_to_down
                    )
                    val animationUp = AnimationUtils.loadAnimation(
                        activityContext,
                        R.anim.move_to_up
                    )

                    binding.swipeButton.startAnimation(animationDown)

                    // Ping-pong loop: each end of the down animation increments swipeCount and
                    // plays the up animation, whose end plays down again. For example, down, up,
                    // down, up, down reaches 3, hides the layout and stores "Old".
                    animationDown.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}

                        override fun onAnimationEnd(animation: Animation) {
                            swipeCount++
                            // After three swipes the hint is hidden and never shown again
                            if (swipeCount == 3) {
                                binding.swipeLayout.visibility = View.GONE
                                val editor: SharedPreferences.Editor = activityContext!!.getSharedPreferences(
                                    "Live Wallpaper",
                                    Context.MODE_PRIVATE
                                ).edit()
                                editor.putString("Swipe Animation", "Old")
                                editor.apply()
                            } else binding.swipeButton.startAnimation(animationUp)
                        }

                        override fun onAnimationRepeat(animation: Animation) {}

                    })

                    animationUp.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}

                        override fun onAnimationEnd(animation: Animation) {
                            binding.swipeButton.startAnimation(animationDown)
                        }

                        override fun onAnimationRepeat(animation: Animation) {}

                    })

                } else
                    binding.swipeLayout.visibility = View.GONE
        }
    }

    /**
     * Starts the swipe hint when the preference is still "New", then attaches a fresh pager
     * adapter over the current data list.
     */
    private fun setAdapter() {
        if (activityContext!!.getSharedPreferences(
                "Live Wallpaper",
                Context.MODE_PRIVATE
            ).getString("Swipe Animation", "New") == "New"
        ) {
            binding.swipeLayout.visibility = View.VISIBLE
            val animationDown = AnimationUtils.loadAnimation(
                activityContext,
                R.anim.move_to_down
            )
            val animationUp = AnimationUtils.loadAnimation(
                activityContext,
                R.anim.move_to_up
            )

            binding.swipeButton.startAnimation(animationDown)

            // Same three-step loop as in onResume; swipeCount is shared, so animations from both
            // setups add to the same total.
            animationDown.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    swipeCount++
                    // After three swipes the hint is hidden and never shown again
                    if (swipeCount == 3) {
                        binding.swipeLayout.visibility = View.GONE
                        val editor: SharedPreferences.Editor = activityContext!!.getSharedPreferences(
                            "Live Wallpaper",
                            Context.MODE_PRIVATE
                        ).edit()
                        editor.putString("Swipe Animation", "Old")
                        editor.apply()
                    } else binding.swipeButton.startAnimation(animationUp)
                }

                override fun onAnimationRepeat(animation: Animation) {}

            })

            animationUp.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    binding.swipeButton.startAnimation(animationDown)
                }

                override fun onAnimationRepeat(animation: Animation) {}

            })
        }

        // The child fragment manager and the view lifecycle tie the page fragments to this
        // fragment's view rather than to the activity.
        liveWallpaperPagerAdapter = LiveWallpaperViewPagerAdapter(
            childFragmentManager, viewLifecycleOwner.lifecycle, activityContext!!, data!!
        )
        binding.viewPager.adapter = liveWallpaperPagerAdapter
        // A new page-change callback is registered on each setAdapter call.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Reads currentItem instead of position, so selecting any page except the first
                // calls the ad handler; returning to page 0 does not.
                if (binding.viewPager.currentItem != 0) {
                    adsHandler.showHomeLiveWallpaperSwipeIAd(activityContext!!)
                }
            }
        })
    }
}
