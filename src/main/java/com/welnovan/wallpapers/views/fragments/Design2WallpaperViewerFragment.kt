/*
 * Shows one wallpaper at full size and offers like, full-screen, set, download and share actions
 * on it. The WallpaperInfo comes from the two-argument constructor or from a saved bundle, and
 * onCreateView turns it into URLs and an id, reads the like state from SqliteLikesDb and loads the
 * large image with Glide. The decoded bitmap is kept in a field that the set, share and download
 * paths later read. Set, download and share first go through AdsHandler, which is handed callbacks
 * into this fragment. Successful loads and downloads are reported through CountRetrofitService.
 */
package com.welnovan.wallpapers.views.fragments

import android.Manifest
import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.welnovan.wallpapers.R
import com.welnovan.wallpapers.api.CountRetrofitService
import com.welnovan.wallpapers.dao.SqliteLikesDb
import com.welnovan.wallpapers.databinding.FragmentViewerDesign2Binding
import com.welnovan.wallpapers.models.WallpaperInfo
import com.welnovan.wallpapers.services.AdsHandler
import com.welnovan.wallpapers.services.SetWallpaperManager
import com.welnovan.wallpapers.utils.CommonAppUtils
import com.welnovan.wallpapers.views.FullScreenWallpaperActivity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Deprecation warnings are muted for the whole class, which covers calls such as getSerializable,
 * activeNetworkInfo and isConnected.
 */
@Suppress("DEPRECATION")
class Design2WallpaperViewerFragment : Fragment {
    private lateinit var binding: FragmentViewerDesign2Binding
    /**
     * Holds the bundle with "data" from onCreate or onDestroyView until the next onCreateView
     * consumes it, and is null while a view is live.
     */
    private var savedState: Bundle? = null
    /**
     * Stays null until Glide delivers the decoded image, and set and share only show a toast while
     * it is null.
     */
    private var bitmap: Bitmap?=null
    /**
     * Comes from the constructor or is filled with requireContext in onCreateView, and every later
     * !! on it relies on that having happened.
     */
    private var activityContext: Context?= null
    /**
     * Must be set by the constructor or by a saved bundle before onCreateView runs, otherwise
     * reading it throws for an uninitialized lateinit.
     */
    private lateinit var data: WallpaperInfo
    private var sqliteLikesDb: SqliteLikesDb? = null
    private lateinit var fileName: String
    private lateinit var largeUrl: String
    private lateinit var previewUrl: String
    private lateinit var id: String
    /**
     * Mirrors whether the likes database has a "Like" row for this id, and the like button flips
     * it.
     */
    private var isLiked: Boolean = false
    private val adsHandler: AdsHandler =
        AdsHandler()

    /**
     * The framework recreates fragments through this no-argument constructor, so in that case data
     * can only come from the saved bundle.
     */
    constructor() : super()

    /**
     * The context and data are kept in plain fields, not in fragment arguments, so they survive
     * recreation only through saveState.
     */
    constructor(activityContext: Context, data: WallpaperInfo) {
        this.activityContext = activityContext
        this.data = data
    }


    /**
     * Packs data under the key "data", and putSerializable requires WallpaperInfo to be
     * Serializable.
     */
    private fun saveState(): Bundle {
        return Bundle().apply {
            putSerializable("data", data)
        }
    }

    /**
     * After onDestroyView, savedState already holds the bundle, and otherwise a fresh one is built
     * from data; either way it is stored under "wallInfo".
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle("wallInfo", savedState ?:saveState())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored fragment may be saved again before it gets a view, so its bundle is held
        // from here until onCreateView reads it.
        savedState = savedInstanceState?.getBundle("wallInfo")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentViewerDesign2Binding.inflate(inflater, container, false)
        if(activityContext == null){
            activityContext = requireContext()
        }
        sqliteLikesDb = SqliteLikesDb(activityContext!!)
        // Falls back to the framework bundle when onCreate did not keep one.
        if(savedInstanceState!=null && savedState==null){
            savedState = savedInstanceState.getBundle("wallInfo")
        }
        // A restored bundle overrides any constructor value, and it is then cleared so that
        // onSaveInstanceState rebuilds from data while this view lives.
        savedState?.let{
            data = it.getSerializable("data") as WallpaperInfo
        }
        savedState =null
        largeUrl = data.large_Url.toString()
        previewUrl = data.preview_Url.toString()
        // The id must be numeric, because countClick and countDownload parse it with toInt.
        id = data.id.toString()

        // For example, an id of 42 gives Wallpaper_42.jpg.
        fileName = "Wallpaper_$id.jpg"
        // The spinner stays visible until one of the Glide listener callbacks hides it.
        binding.progressBarLayout.visibility = View.VISIBLE
        // Any matching row marks the wallpaper as liked, and the cursor is closed once the rows
        // are read.
        val like = sqliteLikesDb!!.isLikeEntryExists(id)
        while(like.moveToNext()){
            isLiked = true
            binding.likeWallpaper.setImageResource(R.drawable.favorite_red_icon_float_menu)
        }
        like.close()
        // The timeout of 300000 ms is five minutes. Both listener methods return false, so Glide
        // still puts the image or the error into wallpaperId itself.
        Glide.with(activityContext!!)
            .setDefaultRequestOptions(RequestOptions().timeout(300000))
            .asBitmap()
            .centerCrop()
            .load(largeUrl)
            .listener(object : RequestListener<Bitmap> {
                // On failure the spinner is removed and the failed panel with the reload button is
                // shown.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.progressBarLayout.visibility = View.GONE
                    binding.failedToLoad.visibility = View.VISIBLE
                    return false
                }

                // On success a click is counted, the spinner is hidden and the bitmap is kept so
                // the actions can use it.
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    countClick()
                    binding.progressBarLayout.visibility = View.INVISIBLE
                    binding.failedToLoad.visibility = View.GONE
                    bitmap = resource
                    return false
                }

            }).into(binding.wallpaperId)

        // Reload repeats the same request, but only when a network is available; otherwise the
        // failed panel stays and a toast is shown.
        binding.reloadBtn.setOnClickListener {
            if(!isNetworkAvailable(activityContext)){
                Toast.makeText(activityContext, "No internet available...", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            binding.failedToLoad.visibility = View.GONE
            binding.progressBarLayout.visibility = View.VISIBLE
            Glide.with(activityContext!!)
                .setDefaultRequestOptions(RequestOptions().timeout(300000))
                .asBitmap()
                .centerCrop()
                .load(largeUrl)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.failedToLoad.visibility = View.VISIBLE
                        binding.progressBarLayout.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        countClick()
                        binding.progressBarLayout.visibility = View.INVISIBLE
                        binding.failedToLoad.visibility = View.GONE
                        bitmap = resource
                        return false
                    }

                }).into(binding.wallpaperId)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The icon and isLiked flip right away. Unliking deletes the row by id and the "Like" tag,
        // and liking stores both URLs with the given flags.
        binding.likeWallpaper.setOnClickListener {
            if(isLiked){
                isLiked = false
                binding.likeWallpaper.setImageResource(R.drawable.favorite_icon_float_menu)
                sqliteLikesDb?.deleteWallpaper(id, "Like")
            }
            else{
                isLiked = true
                sqliteLikesDb!!.insertWallpaperEntry(id, previewUrl, largeUrl, "Y", "N", "Like")
                binding.likeWallpaper.setImageResource(R.drawable.favorite_red_icon_float_menu)

            }
        }

        // Only the large URL is passed, under the extra "largeUrl", and the activity is started
        // from activityContext.
        binding.fullScreenBtn.setOnClickListener {
            val intent = Intent(activityContext, FullScreenWallpaperActivity::class.java)
            intent.putExtra("largeUrl", largeUrl)
            activityContext!!.startActivity(intent)
        }

        // setWallpaper is passed in the slot that takes the clicked View, and noAction fills the
        // no-argument slot. The view is passed along so that the dialog can take its context from
        // it.
        binding.setWallpaper.setOnClickListener {
            val anim = AnimationUtils.loadAnimation(
                activityContext,
                R.anim.click
            )
            binding.setWallpaper.startAnimation(anim)
            adsHandler.showViewerActionIAd(
                activityContext!!, ::setWallpaper, ::noAction, 1, it
            )
        }

        // download fills the no-argument slot, and noViewAction is the unused View callback.
        binding.downloadWallpaper.setOnClickListener {
            val anim = AnimationUtils.loadAnimation(
                activityContext,
                R.anim.click
            )
            binding.downloadWallpaper.startAnimation(anim)
            adsHandler.showViewerActionIAd(
                activityContext!!, ::noViewAction, ::download, 2, it
            )
        }

        // Wired in the same way as download, with shareWallpaper as the no-argument callback.
        binding.shareWallpaper.setOnClickListener {
            val anim = AnimationUtils.loadAnimation(
                activityContext,
                R.anim.click
            )
            binding.shareWallpaper.startAnimation(anim)
            adsHandler.showViewerActionIAd(
                activityContext!!, ::noViewAction, ::shareWallpaper, 2, it
            )
        }
    }

    /**
     * Keeps the data bundle after the view is gone, so a save while the fragment sits in the back
     * stack still has it and the next onCreateView reloads from it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        savedState = saveState()
    }

    /**
     * Empty placeholders for whichever AdsHandler callback slot an action does not use.
     */
    fun noViewAction(view: View){}

    fun noAction(){}

    /**
     * On N and above the user picks home or lock in a dialog. Older versions write a JPEG copy to
     * the cache and offer it to other apps through an ACTION_ATTACH_DATA chooser.
     */
    @TargetApi(Build.VERSION_CODES.N)
    fun setWallpaper(view: View) {
        if (bitmap != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setWallpaperManually(view)
            } else {
                // shareWallpaper uses the same temp.jpg path, so each action overwrites the
                // other's file.
                val cachePath = File(activityContext!!.cacheDir, "temp.jpg")
                try {
                    // A failure here is only logged, because FileOutputStream below creates or
                    // truncates the file anyway.
                    cachePath.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    val stream = FileOutputStream(cachePath)
                    // A quality of 100 is the highest JPEG quality.
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    stream.flush()
                    stream.close()
                    // The authority is the package name, so this works only if a FileProvider with
                    // that authority is declared.
                    val uri = FileProvider.getUriForFile(activityContext!!,
                        activityContext!!.packageName, cachePath)
                        val intent = Intent(Intent.ACTION_ATTACH_DATA)
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.setDataAndType(uri, "image/*")
                        intent.putExtra("mimeType", "image/*")
                        // The read grant lets the receiving app open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        try {
                            startActivity(Intent.createChooser(intent, "Set wallpaper as:"))
                        } catch (e: Exception) {
                            Toast.makeText(activityContext, "Error occurred...", Toast.LENGTH_SHORT).show()
                        }

                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(activityContext, "Error occurred...", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            Toast.makeText(activityContext, "Wallpaper is not loaded...", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Each choice creates a new SetWallpaperManager and a status LiveData that starts at -1. The
     * setter runs in lifecycleScope, and a status observer is attached once a view lifecycle owner
     * is emitted.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private fun setWallpaperManually(view: View){
        val builder = AlertDialog.Builder(view.context)
        val dialogView = layoutInflater.inflate(R.layout.set_wallpaper_layout, null)
        builder.setView(dialogView)
        val homeLayout = dialogView.findViewById<RelativeLayout>(R.id.home_layout)
        val lockLayout = dialogView.findViewById<RelativeLayout>(R.id.lock_layout)
        builder.setTitle("Set Wallpaper")
        builder.setPositiveButton("Cancel"){ dialog, _ ->
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.setCancelable(true)
        dialog.show()
        homeLayout.setOnClickListener {
            val setter = SetWallpaperManager(activityContext!!)
            // A value of -1 means no result yet, and both observer methods ignore it.
            val status = MutableLiveData<Int>(-1)
            lifecycleScope.launch {
                setter.setWallpaperAsHome(bitmap, status, activityContext)
            }
            // LiveData hands the current owner to a new observer at once, so the status observer
            // is bound to the view's lifecycle and stops delivering toasts after the view is
            // destroyed.
            viewLifecycleOwnerLiveData.observe(this@Design2WallpaperViewerFragment){
                setWallpaperManuallyHomeObserver(status,
                    this@Design2WallpaperViewerFragment, it
                )
            }
            // The dialog closes right after the work starts, and the outcome arrives later as a
            // toast.
            dialog.dismiss()
        }
        lockLayout.setOnClickListener {
            val setter = SetWallpaperManager(activityContext!!)
            val status = MutableLiveData<Int>(-1)
            lifecycleScope.launch {
                setter.setWallpaperAsLock(bitmap, status, activityContext)
            }
            viewLifecycleOwnerLiveData.observe(this@Design2WallpaperViewerFragment){
                setWallpaperManuallyLockObserver(status, this@Design2WallpaperViewerFragment, it)
            }
            dialog.dismiss()
        }
    }

    /**
     * A status of 1 means success, 2 means unsupported and 0 means failure. Each of these final
     * values removes the observers before resetting to -1, so every result produces one toast.
     */
    private fun setWallpaperManuallyHomeObserver(status: MutableLiveData<Int>, fragment: Design2WallpaperViewerFragment, lifecycleOwner: LifecycleOwner){
        status.observe(lifecycleOwner){
            if(it == 1){
                Toast.makeText(fragment.requireContext(), "Wallpaper changed successfully", Toast.LENGTH_SHORT).show()
                status.removeObservers(lifecycleOwner)
                status.postValue(-1)
            }
            else if(it==2){
                Toast.makeText(fragment.requireContext(), "Screen wallpaper not supported", Toast.LENGTH_SHORT).show()
                status.removeObservers(lifecycleOwner)
                status.postValue(-1)
            }
            else if(it==0){
                Toast.makeText(fragment.requireContext(), "Failed to set wallpaper", Toast.LENGTH_SHORT).show()
                status.removeObservers(lifecycleOwner)
                status.postValue(-1)
            }
        }
    }

    /**
     * Same mapping as the home observer but for the lock screen, so any change to the messages has
     * to be made in both methods.
     */
    private fun setWallpaperManuallyLockObserver(
        status: MutableLiveData<Int>,
        fragment: Design2WallpaperViewerFragment,
        lifecycleOwner: LifecycleOwner
    ) {
        status.observe(lifecycleOwner) {
            if (it == 1) {
                Toast.makeText(
                    fragment.requireContext(),
                    "Wallpaper changed successfully",
                    Toast.LENGTH_SHORT
                ).show()
                status.removeObservers(lifecycleOwner)
                status.postValue(-1)
            } else if (it == 2) {
                Toast.makeText(
                    fragment.requireContext(),
                    "Screen wallpaper not supported",
                    Toast.LENGTH_SHORT
                ).show()
                status.removeObservers(lifecycleOwner)
                status.postValue(-1)
            } else if (it == 0) {
                Toast.makeText(
                    fragment.requireContext(),
                    "Failed to set wallpaper",
                    Toast.LENGTH_SHORT
                ).show()
                status.removeObservers(lifecycleOwner)
                status.postValue(-1)
            }
        }
    }

    /**
     * This path is taken only before Q. A request is made only when both permissions are missing;
     * if either one is held, the image is saved straight away. Below M, permissions are granted at
     * install, so it saves directly.
     */
    private fun getPermission() {
        val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        if (ContextCompat.checkSelfPermission(activityContext!!, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(activityContext!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
                requestPermissionLauncher.launch(permissions)
            }
            else {
                CommonAppUtils.saveImageToExternalStorage(activityContext!!, bitmap, data, sqliteLikesDb!!, ::countDownload)
            }

        }
        else {
            CommonAppUtils.saveImageToExternalStorage(activityContext!!, bitmap, data, sqliteLikesDb!!, ::countDownload)
        }
    }
    /**
     * This is registered in a property initializer, so it happens during construction, before the
     * fragment starts, as the Activity Result API requires. If either permission is denied, a copy
     * goes to cache storage without a download count and the denial is counted.
     */
    private val requestPermissionLauncher:ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if(permissions[Manifest.permission.READ_EXTERNAL_STORAGE] == true &&
                permissions[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true){
                Toast.makeText(activityContext, "Permission Granted.", Toast.LENGTH_SHORT).show()
                CommonAppUtils.saveImageToExternalStorage(activityContext!!, bitmap, data, sqliteLikesDb!!, ::countDownload)
            }
            else {
                CommonAppUtils.saveImageToCacheStorage(
                    activityContext!!,
                    bitmap,
                    data,
                    sqliteLikesDb!!
                )
                // For example, a stored count of 0 becomes 1, which is saved and a toast is shown.
                // A stored 2 becomes 3, which opens the dialog without writing, so the stored
                // value stays 2 and every later denial opens the dialog again.
                val shrPref = activityContext!!.getSharedPreferences("CheckPermissionDenies", 0)
                var countDelete = shrPref.getInt("count", 0)
                countDelete++
                if(countDelete == 3){
                    showAlertDialog()
                }
                else{
                    val editor = activityContext!!.getSharedPreferences("CheckPermissionDenies", 0).edit()
                    editor.putInt("count", countDelete)
                    editor.apply()
                    Toast.makeText(
                        activityContext,
                        "Please allow storage permission to save wallpaper to storage.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

    /**
     * The settings dialog cannot be cancelled from outside, so only its two buttons close it. The
     * first one opens this app's details page.
     */
    private fun showAlertDialog(){
        val builder: AlertDialog.Builder = AlertDialog.Builder(activityContext!!)
        builder.setMessage("Please allow storage permission through app settings to download wallpaper.")
        builder.setNegativeButton("Go to settings") { dialog, _ ->
            val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activityContext!!.packageName, null))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            dialog.dismiss()
        }
        builder.setPositiveButton("Cancel") { dialog, _ ->
            dialog.dismiss()
        }

        val alertDialog: AlertDialog = builder.create()
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * On Q and above the image is saved through MediaStore without any permission request. Older
     * versions go through getPermission, and both paths may report via countDownload.
     */
    fun download() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                CommonAppUtils.saveImageUsingMediaStore(
                    activityContext!!,
                    bitmap,
                    data,
                    sqliteLikesDb!!,
                    ::countDownload
                )
            } else {
                getPermission()
            }
    }

    /**
     * Writes the bitmap to the shared temp.jpg and sends it as image/jpeg through a chooser.
     * Assigning flags replaces any others, leaving only the read grant.
     */
    fun shareWallpaper(){
        if (bitmap != null) {
            val cachePath = File(activityContext!!.cacheDir, "temp.jpg")
            try {
                cachePath.createNewFile()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            try {
                val stream = FileOutputStream(cachePath)
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                stream.flush()
                stream.close()
                val uri = FileProvider.getUriForFile(activityContext!!, activityContext!!.packageName, cachePath)
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "image/jpeg"
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                try {
                    startActivity(Intent.createChooser(shareIntent, "Share wallpaper using:"))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activityContext, "Error Occurred...", Toast.LENGTH_SHORT).show()
                }

            }
            catch(e: Exception){
                e.printStackTrace()
                Toast.makeText(activityContext, "Error occurred...", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(activityContext, "Wallpaper is not loaded...", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * On Q and above, the active network counts only if it has cellular, Wi-Fi or ethernet
     * transport, and missing capabilities give false. Older versions rely on isConnected, and a
     * null context gives false.
     */
    private fun isNetworkAvailable(context: Context?): Boolean {
        if (context!=null)
        {
            val manager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                manager.getNetworkCapabilities(manager.activeNetwork)?.apply {
                    if (hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true
                    } else if (hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true
                    } else if (hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return true
                    }
                }
            }
            else {
                manager.activeNetworkInfo?.apply {
                    if (isConnected) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Fire-and-forget: both callbacks are empty, so responses and failures are ignored. It runs
     * after every successful load, including reloads.
     */
    fun countClick() {
        val service = CountRetrofitService.getInstance()
        service.countClicks(id.toInt()).enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {}

            override fun onFailure(call: Call<Any>, t: Throwable) {}
        })
    }

    /**
     * Passed as a callback to the CommonAppUtils save helpers, and like countClick it ignores the
     * result.
     */
    fun countDownload() {
        val service = CountRetrofitService.getInstance()
        service.countDownloads(id.toInt()).enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {}

            override fun onFailure(call: Call<Any>, t: Throwable) {}
        })
    }
}
