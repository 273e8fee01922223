/*
 * Shows a looping preview video for one live wallpaper and, on request, downloads the full video
 * and hands it to the system live wallpaper picker. Each long step runs in a NonCancellable
 * coroutine on the view lifecycle scope and reports progress through an integer MutableLiveData
 * that the fragment observes. When a terminal value arrives, the fragment removes its observer and
 * resets the value, so a later run starts clean. The preview goes through VideoCacheManager and
 * the full video through VideoDownloadManager, and both are looked up in the private imageDir
 * directory under a name derived from their URL. Setting the wallpaper first clears the current
 * one through SetWallpaperManager, then records the type in shared preferences and opens the
 * picker.
 */
package com.welnovan.wallpapers.views.fragments

import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import com.welnovan.wallpapers.R
import com.welnovan.wallpapers.databinding.FragmentLiveWallpaperBinding
import com.welnovan.wallpapers.models.LiveWallpaperInfo
import com.welnovan.wallpapers.services.AdsHandler
import com.welnovan.wallpapers.services.AutoWallpaperService
import com.welnovan.wallpapers.services.SetWallpaperManager
import com.welnovan.wallpapers.services.VideoCacheManager
import com.welnovan.wallpapers.services.VideoDownloadManager
import com.welnovan.wallpapers.utils.CommonAppUtils

import java.io.File

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

/**
 * The framework uses the no-argument constructor when it recreates the fragment; data and
 * activityContext then come from the saved bundle and from requireContext in onCreateView.
 */
class LiveWallpaperFragment() : Fragment() {

    private lateinit var binding: FragmentLiveWallpaperBinding
    private var videoCacheManager: VideoCacheManager? = null
    private var videoDownloadManager: VideoDownloadManager? = null
    /**
     * This is a var because loadPreviewWallpaper replaces it with the LiveData returned by
     * enqueueVideoForCaching.
     */
    private var previewVideoProgressLiveData: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * The same instance is reused for every full-size download, so each new observe is preceded by
     * removeObservers to avoid stacking observers.
     */
    private val largeVideoProgressLiveData: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Holds the result of clearing the current wallpaper: -1 is idle, 1 means cleared and 0 means
     * failed, and doServiceTask puts it back to -1 after either outcome.
     */
    internal val clearWallpaperListener: MutableLiveData<Int> = MutableLiveData(-1)
    private var dialog: AlertDialog? = null
    private var progressBar: ProgressBar? = null
    private var progressPercentage: TextView? = null
    /**
     * Set by the secondary constructor, or by requireContext in onCreateView when the no-argument
     * constructor was used.
     */
    private var activityContext: Context?=null
    private var cancelDownload: TextView? = null
    /**
     * Holds the restored bundle between onCreate and onCreateView and is null otherwise, so
     * onSaveInstanceState then builds a fresh bundle from data.
     */
    private var savedState: Bundle?=null
    private val adsHandler = AdsHandler()
    private lateinit var data: LiveWallpaperInfo

    /**
     * Apart from restoring a saved bundle, this is the only place data is set, so a new instance
     * must be created through this constructor.
     */
    constructor(activityContext: Context, data: LiveWallpaperInfo) : this() {
        this.activityContext = activityContext
        this.data = data
    }


    /**
     * Stores data under the key that onCreateView reads back, which requires LiveWallpaperInfo to
     * be Serializable.
     */
    private fun saveState():Bundle{
        val state = Bundle()
        state.putSerializable("live_wallpaper_info", data)
        return state
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reuses a restored bundle that has not yet been consumed, because data may still be unset
        // at this point.
        outState.putBundle("live_wallpaper", savedState ?: saveState())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored fragment may be saved again before it gets a view, so its bundle is held
        // from here until onCreateView reads it.
        savedState = savedInstanceState?.getBundle("live_wallpaper")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLiveWallpaperBinding.inflate(inflater, container, false)

        if(activityContext == null)
            activityContext = requireContext()
        // Fallback for the case where onCreate did not capture the bundle but this call receives
        // one.
        if(savedInstanceState!=null && savedState == null)
            savedState = savedInstanceState.getBundle("live_wallpaper")

        if(savedState!=null){

            // API 33 added the typed getSerializable; older releases use the untyped call plus a
            // cast.
            data = if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
                savedState!!.getSerializable("live_wallpaper_info", LiveWallpaperInfo::class.java)!!
            }else{
                savedState!!.getSerializable("live_wallpaper_info") as LiveWallpaperInfo
            }
        }
        // Cleared once read, so later saves serialize the current data instead of the old bundle.
        savedState = null
        videoCacheManager = VideoCacheManager.getInstance(activityContext!!)
        videoDownloadManager = VideoDownloadManager(activityContext!!)
        // Builds the download dialog here so that downloadWallpaper can rely on dialog,
        // progressBar and progressPercentage being set.
        createProgressBar()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            progressBarLayout.visibility = View.VISIBLE
            failedToLoad.visibility = View.GONE
        }

        // The first load passes false as isDelete, while the reload button and the player's error
        // path pass true.
        loadPreviewWallpaper(false)


        binding.reloadBtn.setOnClickListener {
            binding.apply {
                progressBarLayout.visibility = View.VISIBLE
                failedToLoad.visibility = View.GONE
            }
            loadPreviewWallpaper(true)
        }

        // The download starts only from the callback that showLiveWallpaperIAd runs.
        binding.setWallpaperLayout.setOnClickListener {
            adsHandler.showLiveWallpaperIAd(activityContext!!){
                downloadWallpaper()
            }
        }

    }


    /**
     * Starts caching the preview and drives the progress UI from its LiveData; it runs again from
     * the reload button and from the player's error listener.
     */
    private fun loadPreviewWallpaper(isDelete: Boolean) {

        viewLifecycleOwner.lifecycleScope.launch(NonCancellable) {
            previewVideoProgressLiveData = videoCacheManager!!.enqueueVideoForCaching(data.preview_Url!!, previewVideoProgressLiveData, isDelete)
        }

        // 100 means the preview is cached, -1 means loading failed
        previewVideoProgressLiveData.observe(viewLifecycleOwner) {
            // Any value other than the two terminal ones is shown as a percentage on the bar.
            if(previewVideoProgressLiveData.value != 100 && previewVideoProgressLiveData.value != -1) {
                binding.progressBar.progress = previewVideoProgressLiveData.value!!
                binding.textViewProgress.text = "${previewVideoProgressLiveData.value!!}%"
            }
            else if(previewVideoProgressLiveData.value == -1){
                // The observer is removed before the reset to 0 so that the reset is not drawn as
                // progress and the next call attaches only one observer.
                previewVideoProgressLiveData.removeObservers(viewLifecycleOwner)
                previewVideoProgressLiveData.postValue(0)
                binding.progressBarLayout.visibility = View.GONE
                binding.progressBar.progress = 0
                binding.textViewProgress.text = "0%"
                binding.failedToLoad.visibility = View.VISIBLE
                // The toast is chosen by connectivity at the moment of failure.
                if(CommonAppUtils.isInternetAvailable(activityContext!!))
                    Toast.makeText(activityContext,"Error occurred while loading wallpaper.", Toast.LENGTH_SHORT).show()
                else
                    Toast.makeText(activityContext,"Internet not available.", Toast.LENGTH_SHORT).show()
            }
            else {

                previewVideoProgressLiveData.removeObservers(viewLifecycleOwner)

                val cacheWrapper = ContextWrapper(activityContext)
                // If no file exists at this path, nothing plays and the progress layout stays
                // hidden.
                val dir = cacheWrapper.getDir("imageDir", Context.MODE_PRIVATE)
                val fileName = CommonAppUtils.getFileNameFromUrl(data.preview_Url!!)
                val file = File(dir, fileName)

                if(file.exists()){
                    binding.apply {

                        progressBarLayout.visibility = View.GONE

                        val uri = Uri.fromFile(file)
                        liveWallpaper.setVideoURI(uri)

                        liveWallpaper.setOnPreparedListener {
                            it.isLooping = true

                            // Both ratios are width over height, and dividing by a Float avoids
                            // integer division.
                            val videoRatio = it.videoWidth/it.videoHeight.toFloat()

                            val dm = resources.displayMetrics
                            val screenWidth = dm.widthPixels
                            val screenHeight = dm.heightPixels
                            val screenRatio = screenWidth/screenHeight.toFloat()

                            val layoutParams = liveWallpaper.layoutParams

                            // Fits the video inside the screen while keeping its ratio. A
                            // 1920x1080 video (1.78) on a 1080x2400 screen (0.45) becomes
                            // 1080x607. A 1080x2400 video (0.45) on a 1080x1920 screen (0.5625)
                            // becomes 864x1920.
                            if(videoRatio>screenRatio){
                                layoutParams.width = screenWidth
                                layoutParams.height = (screenWidth/videoRatio).toInt()
                            }else{
                                layoutParams.width = (screenHeight*videoRatio).toInt()
                                layoutParams.height = screenHeight
                            }

                            liveWallpaper.layoutParams = layoutParams
                        }
                        // Returning true marks the error as handled, so the player shows no error
                        // dialog of its own; the preview is then fetched again with isDelete true.
                        liveWallpaper.setOnErrorListener{ mp, what, extra ->
                            previewVideoProgressLiveData.removeObservers(viewLifecycleOwner)
                            previewVideoProgressLiveData.postValue(0)
                            binding.progressBar.progress = 0
                            binding.textViewProgress.text = "0%"
                            binding.progressBarLayout.visibility = View.VISIBLE

                            loadPreviewWallpaper(true)
                            true
                        }
                        liveWallpaper.start()
                    }
                }
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Pausing here and restarting in onResume keeps playback tied to the fragment being in the
        // foreground.
        binding.liveWallpaper.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.liveWallpaper.start()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Only the player is released here; the caching, download and clearing coroutines were
        // launched with NonCancellable, so this view's cancellation does not stop them.
        binding.liveWallpaper.stopPlayback()
    }

    /**
     * Uses the full video directly when it is already in imageDir. Otherwise it shows the blocking
     * progress dialog, downloads the video and sets the wallpaper once 101 arrives.
     * createProgressBar must have run first.
     */
    internal fun downloadWallpaper(){
        val cacheWrapper = ContextWrapper(activityContext)
        val dir = cacheWrapper.getDir("imageDir", Context.MODE_PRIVATE)
        val fileName = CommonAppUtils.getFileNameFromUrl(data.large_Url!!)
        val file = File(dir, fileName)

        if(file.exists()){
            setWallpaper()
        }
        else {
            progressBar!!.progress = 0
            progressPercentage!!.text = "0%"
            dialog!!.show()

            // Drops any observer left from an earlier download, for example one cancelled from the
            // dialog, before a new one is added.
            largeVideoProgressLiveData.removeObservers(viewLifecycleOwner)

            viewLifecycleOwner.lifecycleScope.launch(NonCancellable) {
                videoDownloadManager!!.saveVideoToCache(data.large_Url!!, largeVideoProgressLiveData)
            }

            // 101 means the download finished, -1 means it failed
            largeVideoProgressLiveData.observe(viewLifecycleOwner) {
                if (largeVideoProgressLiveData.value != 101 && largeVideoProgressLiveData.value != -1) {
                    progressBar!!.progress = largeVideoProgressLiveData.value!!
                    progressPercentage!!.text = "${largeVideoProgressLiveData.value!!}%"
                }
                else if (largeVideoProgressLiveData.value == -1) {
                    largeVideoProgressLiveData.removeObservers(viewLifecycleOwner)
                    // Reset after removing the observer so the next download starts from an empty
                    // bar.
                    largeVideoProgressLiveData.postValue(0)
                    dialog!!.dismiss()
                    if(CommonAppUtils.isInternetAvailable(activityContext!!))
                        Toast.makeText(activityContext, "Error occurred while downloading wallpaper.", Toast.LENGTH_SHORT).show()
                    else
                        Toast.makeText(activityContext, "Internet not available.", Toast.LENGTH_SHORT).show()

                }
                else {
                    largeVideoProgressLiveData.removeObservers(viewLifecycleOwner)
                    // The reset matters because a newly attached observer receives the current
                    // value at once, so a lingering 101 could trigger setWallpaper again on the
                    // next download.
                    largeVideoProgressLiveData.postValue(0)
                    dialog!!.dismiss()
                    setWallpaper()
                }
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the cancel text is its only way
     * out, and that text also tells the download manager to stop.
     */
    private fun createProgressBar(){
        val builder = AlertDialog.Builder(activityContext!!)
        val inflater = layoutInflater
        val progressView = inflater.inflate(R.layout.download_progress_bar_layout, null)
        builder.setView(progressView)
        progressBar = progressView.findViewById(R.id.progressBar)
        progressPercentage = progressView.findViewById(R.id.textViewProgress)
        dialog = builder.create()
        dialog!!.setCancelable(false)
        cancelDownload = progressView.findViewById(R.id.cancelDownload)
        cancelDownload!!.setOnClickListener {
            dialog!!.dismiss()
            videoDownloadManager!!.cancelDownload()
        }
    }


    /**
     * Offers an ad-gated download: the watch-ad option closes this dialog and runs
     * downloadWallpaper from the ad callback, while no-thanks only closes it.
     */
    private fun showDialog(){

        val builder = AlertDialog.Builder(activityContext!!)
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.set_live_wallpaper_layout,null)
        builder.setView(view)
        val watchAdLayout = view.findViewById<RelativeLayout>(R.id.watch_ad_layout)
        val noThanksLayout = view.findViewById<RelativeLayout>(R.id.no_thanks_layout)
        builder.setTitle("Set Wallpaper")
        builder.setPositiveButton("Cancel"){ dialog,_ ->
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.setCancelable(true)
        dialog.show()

        watchAdLayout.setOnClickListener{
            dialog.dismiss()
            adsHandler.showLiveWallpaperIAd(activityContext!!){
                downloadWallpaper()
            }

        }

        noThanksLayout.setOnClickListener{
            dialog.dismiss()
        }

    }


    /**
     * Rebuilds the same imageDir path that downloadWallpaper checks and stores it in the shared
     * CommonAppUtils.liveWallpaperPath before clearing the wallpaper and opening the picker.
     */
    private fun setWallpaper(){
        val cacheWrapper = ContextWrapper(activityContext)
        val dir = cacheWrapper.getDir("imageDir", Context.MODE_PRIVATE)
        val fileName = CommonAppUtils.getFileNameFromUrl(data.large_Url!!)
        val file = File(dir, fileName)
        CommonAppUtils.liveWallpaperPath = file.absolutePath
        doServiceTask()
    }

    /**
     * The current wallpaper is cleared first, and only a result of 1 leads to the picker.
     */
    private fun doServiceTask(){

        val setWallpaperManager = SetWallpaperManager(activityContext!!)

        viewLifecycleOwner.lifecycleScope.launch(NonCancellable) {
            setWallpaperManager.clearWallpaper(clearWallpaperListener)
        }

        clearWallpaperListener.observe(viewLifecycleOwner) {
            if (clearWallpaperListener.value == 1) {
                val sharedPreferences =
                    activityContext!!.getSharedPreferences("Wallpaper Type", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                // Records the chosen type in the Wallpaper Type preferences before the picker
                // opens.
                editor.putString("Type", "Live Wallpaper")
                editor.apply()

                try {
                    // Asks the system to preview AutoWallpaperService as the live wallpaper; a
                    // device with no handler for this action raises ActivityNotFoundException,
                    // which is caught below.
                    val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                    intent.putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        ComponentName(activityContext!!, AutoWallpaperService::class.java)
                    )
                    activityContext!!.startActivity(intent)
                }catch (ex: ActivityNotFoundException){
                    Toast.makeText(context, "Your mobile manufacturer doesn't support to set wallpaper by external apps for security purpose.", Toast.LENGTH_SHORT).show()
                }

                clearWallpaperListener.removeObservers(viewLifecycleOwner)
                // Set back to -1 so a later doServiceTask call does not act at once on this stale
                // result when it observes again.
                clearWallpaperListener.postValue(-1)
            }
            else if (clearWallpaperListener.value == 0) {
                Toast.makeText(context, "Error occurred", Toast.LENGTH_SHORT).show()
                clearWallpaperListener.removeObservers(viewLifecycleOwner)
                clearWallpaperListener.postValue(-1)
            }
        }
    }


}
