/*
 * Loads the image named by the launching intent's "largeUrl" extra into a full-screen image view,
 * through Glide as a bitmap. onCreate reads the extra once and wires the back and reload buttons
 * before the first load. loadWallpaper is the single path for both the first try and every retry,
 * and it resets the panels before each request. The Glide listener then takes down the progress
 * bar and shows either the image or the failure panel.
 */
package com.welnovan.wallpapers.views

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.welnovan.wallpapers.databinding.ActivityFullScreenWallpaperBinding

/**
 * Shows the large image given in the "largeUrl" extra over the whole screen. The progress bar
 * stays until the load ends; a failed load shows the failed panel, whose reload button tries
 * again. The back button closes the screen.
 */
class FullScreenWallpaperActivity : AppCompatActivity() {

    private lateinit var binding: ActivityFullScreenWallpaperBinding
    /**
     * Stays null when the intent carries no "largeUrl" extra.
     */
    private var largeUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFullScreenWallpaperBinding.inflate(layoutInflater)
        setContentView(binding.root)

        largeUrl = intent.getStringExtra("largeUrl")

        binding.backBtn.setOnClickListener {
            finish()
        }

        binding.reloadBtn.setOnClickListener {
            loadWallpaper()
        }

        loadWallpaper()
    }

    private fun loadWallpaper() {
        // Hides a failure panel left by an earlier attempt, so a retry from the reload button
        // starts with only the progress bar showing.
        binding.failedToLoad.visibility = View.GONE
        binding.progressBarLayout.visibility = View.VISIBLE
        // Glide's timeout is in milliseconds: 300000 gives a slow, large image five minutes before
        // the load counts as failed.
        Glide.with(this)
            .setDefaultRequestOptions(RequestOptions().timeout(300000))
            .asBitmap()
            .load(largeUrl)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?,
                                          isFirstResource: Boolean): Boolean {
                    binding.progressBarLayout.visibility = View.GONE
                    binding.failedToLoad.visibility = View.VISIBLE
                    // False leaves Glide's own failure handling of the target in place; the
                    // listener only switches the panels.
                    return false
                }

                override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?,
                                             dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    binding.progressBarLayout.visibility = View.GONE
                    binding.failedToLoad.visibility = View.GONE
                    // False lets Glide put the bitmap into wallpaperId as usual.
                    return false
                }
            })
            .into(binding.wallpaperId)
    }
}
