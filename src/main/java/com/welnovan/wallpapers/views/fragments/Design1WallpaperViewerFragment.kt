/*
 * Shows a single wallpaper full screen and lets the user like, set, download or share it. The
 * fragment either receives a WallpaperInfo through its second constructor or restores one from the
 * "wallInfo" bundle. onCreateView then derives the URLs and id and starts a Glide load that fills
 * the shared bitmap. onViewCreated wires the buttons, which read that id, those URLs and the
 * bitmap, so it must run after onCreateView. Set, download and share each go through
 * AdsHandler.showViewerActionIAd, which receives the real action as a callback. Likes are read
 * from and written to SqliteLikesDb, and click and download counts are sent through
 * CountRetrofitService.
 */
package com.welnovan.wallpapers.views.fragments

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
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
import com.welnovan.wallpapers.databinding.FragmentViewerDesign1Binding
import com.welnovan.wallpapers.models.WallpaperInfo
import com.welnovan.wallpapers.services.AdsHandler
import com.welnovan.wallpapers.services.SetWallpaperManager
import com.welnovan.wallpapers.utils.CommonAppUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The no-argument constructor exists for framework recreation; in that case data can come only
 * from the restored "wallInfo" bundle.
 */
class Design1WallpaperViewerFragment() : Fragment() {
    /**
     * Set either by the secondary constructor or from the saved bundle in onCreateView; saveState
     * and every action read it, so it must be set before they run.
     */
    private lateinit var data: WallpaperInfo
    /**
     * Stays null until Glide's onResourceReady stores the decoded image; set and share check it
     * and show "Wallpaper is not loaded..." while it is null.
     */
    var bitmap: Bitmap? = null
    private lateinit var largeUrl: String
    /**
     * Set only by the secondary constructor; otherwise onCreateView fills it from requireContext.
     * The back button casts it to Activity.
     */
    private var activityContext: Context? = null
    private var fileName: String? = null
    lateinit var binding: FragmentViewerDesign1Binding
    private var isLiked = false
    private lateinit var id: String
    private var sqliteLikesDb: SqliteLikesDb? = null
    private lateinit var previewUrl: String
    private val adsHandler = AdsHandler()
    /**
     * Carries the "wallInfo" bundle from onCreate to onCreateView, and again from onDestroyView to
     * onSaveInstanceState, so the data can be saved while there is no view.
     */
    private var savedState: Bundle? = null

    constructor(activityContext: Context, data: WallpaperInfo) : this() {
        this.activityContext = activityContext
        this.data = data
    }

    private fun saveState(): Bundle {
        return Bundle().apply {
            putSerializable("data", data)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When a bundle is being held, it is reused as is; otherwise saveState serializes the
        // current data, which needs data to be initialized.
        outState.putBundle("wallInfo", savedState ?: saveState())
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
    ): View {
        binding = FragmentViewerDesign1Binding.inflate(inflater, container, false)

        if (activityContext==null){
            activityContext = requireContext()
        }
        sqliteLikesDb = SqliteLikesDb(activityContext!!)

        // Covers the case where onCreate did not capture the bundle but onCreateView still
        // received it.
        if (savedInstanceState != null && savedState == null) {
            savedState = savedInstanceState.getBundle("wallInfo")
        }

        if (savedState != null) {
            // From Tiramisu on, the typed getSerializable overload is used; older versions use the
            // untyped call plus a cast.
            data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                savedState!!.getSerializable("data", WallpaperInfo::class.java)!!
            } else {
                savedState!!.getSerializable("data") as WallpaperInfo
            }
        }

        // Cleared once applied, so a later onSaveInstanceState serializes data afresh until
        // onDestroyView stores a snapshot again.
        savedState = null

        largeUrl = data.large_Url.toString()
        previewUrl = data.preview_Url.toString()
        id = data.id.toString()
        // For example, id 42 gives "Wallpaper_42.jpg".
        fileName = "Wallpaper_${id}.jpg"

        binding.progressBarLayout.visibility = VISIBLE

        // The returned cursor marks the wallpaper as liked if it has any row; the loop repeats the
        // same assignment for each row, and the cursor is closed right after.
        val like = sqliteLikesDb!!.isLikeEntryExists(id)
        while (like.moveToNext()) {
            isLiked = true
            binding.likeWallpaper.setImageResource(R.drawable.favorite_red_icon_float_menu)
        }
        like.close()

        // The timeout is in milliseconds, so 300000 allows up to 300 seconds for the full-size
        // image before onLoadFailed runs.
        Glide.with(activityContext!!)
            .setDefaultRequestOptions(
                RequestOptions().timeout(300000)
            )
            .asBitmap()
            .centerCrop()
            .load(largeUrl)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {

                    binding.progressBarLayout.visibility = GONE
                    binding.failedToLoad.visibility = VISIBLE

                    // Returning false lets Glide continue its default handling of the failure on
                    // the target instead of treating it as consumed.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // A click is counted on every successful load, including each reload, and not
                    // when the fragment opens.
                    countClick()
                    binding.progressBarLayout.visibility = INVISIBLE
                    binding.failedToLoad.visibility = GONE

                    // This bitmap is what setWallpaper, shareWallpaper and the save helpers work
                    // on.
                    bitmap = resource

                    // Returning false lets Glide put the bitmap into binding.wallpaperId itself.
                    return false
                }
            }).into(binding.wallpaperId)

        // Repeats the same request only when CommonAppUtils reports a connection; otherwise it
        // shows a toast and leaves the failure view as it is.
        binding.reloadBtn.setOnClickListener {
            if (CommonAppUtils.isInternetAvailable(activityContext)) {
                binding.failedToLoad.visibility = GONE
                binding.progressBarLayout.visibility = VISIBLE

                Glide.with(activityContext!!)
                    .setDefaultRequestOptions(
                        RequestOptions().timeout(300000)
                    )
                    .asBitmap()
                    .centerCrop()
                    .load(largeUrl)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {

                            binding.failedToLoad.visibility = VISIBLE
                            binding.progressBarLayout.visibility = GONE

                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any,
                            target: Target<Bitmap>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            countClick()
                            binding.failedToLoad.visibility = GONE
                            binding.progressBarLayout.visibility = INVISIBLE

                            bitmap = resource

                            return false
                        }
                    }).into(binding.wallpaperId)
            } else {
                Toast.makeText(activityContext, "No internet available...", Toast.LENGTH_SHORT)
                    .show()
            }
        }

        binding.backBtn.setOnClickListener {
            val anim = AnimationUtils.loadAnimation(activityContext, R.anim.click)
            binding.backBtn.startAnimation(anim)
            (activityContext as Activity).finish()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // isLiked mirrors the database row: un-liking deletes the "Like" entry for this id, and
        // liking inserts one built from the stored URLs.
        binding.likeWallpaper.setOnClickListener {
            if (isLiked) {
                isLiked = false
                binding.likeWallpaper.setImageResource(R.drawable.favorite_icon_float_menu)
                sqliteLikesDb?.deleteWallpaper(id, "Like")
            } else {
                isLiked = true

                sqliteLikesDb!!.insertWallpaperEntry(
                    id,
                    previewUrl,
                    largeUrl,
                    "Y",
                    "N",
                    "Like"
                )

                binding.likeWallpaper.setImageResource(R.drawable.favorite_red_icon_float_menu)
            }
        }

        binding.setWallpaper.setOnClickListener { v ->
            val anim: Animation =
                AnimationUtils.loadAnimation(activityContext, R.anim.click)
            binding.setWallpaper.startAnimation(anim)
            // The first lambda runs the real action and the second is noAction, which does
            // nothing; set passes 1 and download and share pass 2.
            adsHandler.showViewerActionIAd(activityContext!!, {
                setWallpaper(v)
            }, { noAction() }, 1, v)
        }

        binding.downloadWallpaper.setOnClickListener { v ->
            val anim: Animation =
                AnimationUtils.loadAnimation(activityContext, R.anim.click)
            binding.downloadWallpaper.startAnimation(anim)
            adsHandler.showViewerActionIAd(activityContext!!, {
                download()
            }, { noAction() }, 2, v)
        }

        binding.shareWallpaper.setOnClickListener { v ->
            val anim: Animation =
                AnimationUtils.loadAnimation(activityContext, R.anim.click)
            binding.shareWallpaper.startAnimation(anim)
            adsHandler.showViewerActionIAd(activityContext!!, {
                shareWallpaper()
            }, { noAction() }, 2, v)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Keeps a snapshot of data while the fragment has no view, so onSaveInstanceState can
        // still write it.
        savedState = saveState()
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts, as
     * the Activity Result API needs.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // Both permissions must be granted to save to external storage. On any denial the
            // image is still saved to cache storage and the denial is counted.
            if (it[Manifest.permission.READ_EXTERNAL_STORAGE] == true && it[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true) {
                Toast.makeText(activityContext, "Permission Granted.", Toast.LENGTH_SHORT).show()
                CommonAppUtils.saveImageToExternalStorage(activityContext!!, bitmap, data, sqliteLikesDb!!) {
                    countDownload()
                }
            } else {
                CommonAppUtils.saveImageToCacheStorage(
                    activityContext!!,
                    bitmap,
                    data,
                    sqliteLikesDb!!
                )
                val sharedPreferences: SharedPreferences =
                    activityContext!!.getSharedPreferences(
                        "CheckPermissionDenies",
                        Context.MODE_PRIVATE
                    )
                // Example: a stored count of 0 becomes 1 and is saved, and 1 becomes 2. At 2 the
                // next denial reaches 3 and shows the dialog without saving, so the stored value
                // stays 2 and every later denial shows the dialog again.
                var count = sharedPreferences.getInt("count", 0)
                count++

                // On the third denial, point the user to the app settings instead
                if (count == 3) {
                    showAlertDialog()
                } else {
                    val editor = activityContext!!.getSharedPreferences(
                        "CheckPermissionDenies",
                        Context.MODE_PRIVATE
                    ).edit()
                    editor.putInt("count", count)
                    editor.apply()

                    Toast.makeText(
                        activityContext,
                        "Please allow storage permission to save wallpaper to storage.",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        }

    /**
     * Above Marshmallow it offers the home/lock choice dialog. On older versions the bitmap goes
     * to cache/temp.jpg and is handed to an ACTION_ATTACH_DATA chooser so another app can apply
     * it.
     */
    fun setWallpaper(view: View) {
        if (bitmap != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                setWallpaperManually(view)
            } else {
                // shareWallpaper writes the same file name, so each action overwrites the previous
                // temp image.
                val cachePath = File(activityContext!!.cacheDir, "temp.jpg")

                try {
                    cachePath.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                try {
                    val stream = FileOutputStream(cachePath)
                    // JPEG at quality 100; the stream is flushed and closed before the URI is
                    // handed out, so the receiving app reads the complete file.
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    stream.flush()
                    stream.close()

                    // The FileProvider authority used here is the package name, so the manifest
                    // provider must declare that same authority.
                    val uri = FileProvider.getUriForFile(
                        activityContext!!,
                        activityContext!!.packageName,
                        cachePath
                    )

                    val setAsIntent = Intent(Intent.ACTION_ATTACH_DATA)
                    setAsIntent.addCategory(Intent.CATEGORY_DEFAULT)
                    setAsIntent.setDataAndType(uri, "image/*")
                    setAsIntent.putExtra("mimeType", "image/*")
                    // Lets the chosen app read the content URI without storage permission of its
                    // own.
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    try {
                        startActivity(Intent.createChooser(setAsIntent, "Set wallpaper as:"))
                    } catch (e: Exception) {
                        Toast.makeText(activityContext, "Error occurred...", Toast.LENGTH_SHORT)
                            .show()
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
     * Each tap on home or lock makes a fresh SetWallpaperManager and a fresh LiveData starting at
     * -1, so results from different taps never mix.
     */
    private fun setWallpaperManually(view: View) {
        val builder = AlertDialog.Builder(view.context)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.set_wallpaper_layout, null)
        builder.setView(dialogView)
        val homeLayout = dialogView.findViewById<RelativeLayout>(R.id.home_layout)
        val lockLayout = dialogView.findViewById<RelativeLayout>(R.id.lock_layout)
        builder.setTitle("Set Wallpaper")
        builder.setPositiveButton("Cancel") { dialog, _ ->
            dialog.dismiss()
        }

        val dialog = builder.create()
        dialog.setCancelable(true)
        dialog.show()

        // Result codes: 1 = set, 2 = not supported, 0 = failed
        homeLayout.setOnClickListener {
            val setWallpaper = SetWallpaperManager(activityContext!!)
            val wallSet = MutableLiveData(-1)
            lifecycleScope.launch {
                SetWallpaperCoroutine(setWallpaper, this@Design1WallpaperViewerFragment, wallSet)
            }

            // The observation is tied to the current view lifecycle, so it stops when the view is
            // destroyed. Any value outside 0, 1 and 2, including the initial -1, is ignored.
            viewLifecycleOwnerLiveData.observe(
                this
            ) { owner ->
                wallSet.observe(owner, Observer {
                    if (it == 1) {
                        Toast.makeText(this.requireContext(), "Wallpaper changed successfully", Toast.LENGTH_SHORT).show()
                        // Observers are removed before resetting to -1 so that one result produces
                        // exactly one toast.
                        wallSet.removeObservers(owner)
                        wallSet.postValue(-1)
                    } else if (it == 0) {
                        Toast.makeText(this.requireContext(), "Failed to set wallpaper", Toast.LENGTH_SHORT).show()
                        wallSet.removeObservers(owner)
                        wallSet.postValue(-1)
                    } else if (it == 2) {
                        Toast.makeText(this.requireContext(), "Screen wallpaper not supported", Toast.LENGTH_SHORT).show()
                        wallSet.removeObservers(owner)
                        wallSet.postValue(-1)
                    }
                })
            }
            // The dialog closes at once; the outcome arrives later only as a toast.
            dialog.dismiss()
        }

        lockLayout.setOnClickListener {
            val setWallpaper = SetWallpaperManager(activityContext!!)
            val wallSet = MutableLiveData(-1)
            lifecycleScope.launch {
                SetWallpaperLockCoroutine(setWallpaper, this@Design1WallpaperViewerFragment, wallSet)
            }
            viewLifecycleOwnerLiveData.observe(
                this
            ) { owner ->
                wallSet.observe(owner, Observer {
                    if (it == 1) {
                        Toast.makeText(this.requireContext(), "Wallpaper changed successfully", Toast.LENGTH_SHORT).show()
                        wallSet.removeObservers(owner)
                        wallSet.postValue(-1)
                    } else if (it == 0) {
                        Toast.makeText(this.requireContext(), "Failed to set wallpaper", Toast.LENGTH_SHORT).show()
                        wallSet.removeObservers(owner)
                        wallSet.postValue(-1)
                    } else if (it == 2) {
                        Toast.makeText(this.requireContext(), "Screen wallpaper not supported", Toast.LENGTH_SHORT).show()
                        wallSet.removeObservers(owner)
                        wallSet.postValue(-1)
                    }
                })
            }
            dialog.dismiss()
        }
    }

    private fun getPermission() {
        val requestedPermissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        // The request is made only when both permissions are missing; if either one is already
        // granted, it goes straight to the external save.
        if (ContextCompat.checkSelfPermission(
                activityContext!!,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                activityContext!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Below Marshmallow, runtime permission requests are not available, so it saves
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissionLauncher.launch(requestedPermissions)
            } else {
                CommonAppUtils.saveImageToExternalStorage(activityContext!!, bitmap, data, sqliteLikesDb!!) {
                    countDownload()
                }
            }
        } else {
            CommonAppUtils.saveImageToExternalStorage(activityContext!!, bitmap, data, sqliteLikesDb!!) {
                countDownload()
            }
        }
    }

    /**
     * Cannot be dismissed by tapping outside; "Go to settings" opens this app's details page in
     * Settings.
     */
    private fun showAlertDialog() {

        val builder = AlertDialog.Builder(activityContext!!)
        builder.setMessage("Please allow storage permission through app settings to download wallpaper.")
        builder.setNegativeButton("Go to settings") { dialog, _ ->
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", activityContext!!.packageName, null)
            intent.data = uri
            // A new task is requested so the settings screen opens separately from this app's
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            dialog.dismiss()
        }
        builder.setPositiveButton("Cancel") { dialog, _ ->
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * From Android Q on, saving goes through MediaStore with no storage permission; older versions
     * go through getPermission and the permission launcher.
     */
    fun download() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CommonAppUtils.saveImageUsingMediaStore(activityContext!!, bitmap, data, sqliteLikesDb!!) {
                countDownload()
            }
        } else {
            getPermission()
        }
    }

    /**
     * Passed as the alternative callback to showViewerActionIAd for set, download and share.
     */
    fun noAction() {}

    fun noViewAction(view: View) {}

    /**
     * Writes the bitmap to cache/temp.jpg, exposes it through FileProvider and opens an
     * ACTION_SEND chooser typed image/jpeg.
     */
    fun shareWallpaper() {
        if (bitmap != null){
            val cachePath = File(activityContext!!.cacheDir, "temp.jpg")

            try {
                cachePath.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                val stream = FileOutputStream(cachePath)
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                stream.flush()
                stream.close()

                val uri = FileProvider.getUriForFile(activityContext!!, activityContext!!.packageName, cachePath)
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "image/jpeg"
                    putExtra(Intent.EXTRA_STREAM, uri)
                    // Assigning flags replaces any existing flags with just the read grant for the
                    // stream URI.
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                }

                try {
                    // A missing receiver raises ActivityNotFoundException, which is caught here;
                    // file or provider errors go to the outer catch.
                    startActivity(Intent.createChooser(shareIntent, "Share wallpaper using:"))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        activityContext, "Error Occurred...", Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(activityContext, "Error occurred...", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(activityContext, "Wallpaper is not loaded...", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * id must be a decimal integer string, or toInt throws before any request is sent.
     */
    fun countClick(){
        val countRetrofitService = CountRetrofitService.getInstance()
        countRetrofitService.countClicks(id.toInt()).enqueue(object : Callback<Any> {
            // The call is fire-and-forget: success and failure are both ignored, so counting never
            // affects the UI.
            override fun onResponse(call: Call<Any>, response: Response<Any>) = Unit
            override fun onFailure(call: Call<Any>, t: Throwable) = Unit
        })
    }

    /**
     * Passed as the completion callback to the save helpers and sends the same fire-and-forget
     * request to the download counter.
     */
    fun countDownload(){
        val countRetrofitService = CountRetrofitService.getInstance()
        countRetrofitService.countDownloads(id.toInt()).enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) = Unit
            override fun onFailure(call: Call<Any>, t: Throwable) = Unit

        })
    }
}
