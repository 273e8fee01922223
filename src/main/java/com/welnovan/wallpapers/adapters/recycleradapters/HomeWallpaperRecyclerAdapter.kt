/*
 * Home tiles are bound from a list of WallpaperInfo, using one of two layout bindings chosen by
 * design: 2 picks version 2, and any other value picks version 1. Each bind fades the tile in. A
 * placeholder gets only its "see more" button. A normal tile gets its preview loaded with a
 * spinner, a tap that opens the viewer, and a heart. The heart's state is read from the "Like"
 * rows of SqliteLikesDb and written back there, so every screen reading that table sees the same
 * likes. The context must be an Activity.
 */
package com.welnovan.wallpapers.adapters.recycleradapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.welnovan.wallpapers.R
import com.welnovan.wallpapers.dao.SqliteLikesDb
import com.welnovan.wallpapers.databinding.HomeItemsRectangleVersion1Binding
import com.welnovan.wallpapers.databinding.HomeItemsRectangleVersion2Binding
import com.welnovan.wallpapers.models.WallpaperInfo
import com.welnovan.wallpapers.views.CategoryActivity
import com.welnovan.wallpapers.views.SingleWallpaperActivity

/**
 * Shows one home list: design 1 draws the tiles of the horizontal lists, design 2 those of the
 * grid. The list ends with a placeholder (isLastItem == "Y") drawn as a "see more" tile that opens
 * the full list in CategoryActivity; any other tile opens the viewer at that wallpaper of the list
 * registered under screenId.
 */
class HomeWallpaperRecyclerAdapter(private val design: Int, private val screenId: String,
                                   private val activityContext: Context,
                                   private val items: ArrayList<WallpaperInfo>) :
    RecyclerView.Adapter<HomeWallpaperRecyclerAdapter.WallpaperHolder>() {

    /**
     * A context that is not an Activity throws ClassCastException as soon as the adapter is built,
     * not later at the first tap.
     */
    private val activity: Activity = activityContext as Activity
    /**
     * One database helper serves the like lookup on every bind and every heart tap.
     */
    private val sqliteLikesDb = SqliteLikesDb(activityContext)
    /**
     * The fade plays on every bind, so a recycled holder fades in again each time it is rebound
     * while scrolling.
     */
    private val fadeDuration = 1000 // milliseconds

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpaperHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Both bindings expose the same five views, so one holder type serves both designs and
        // nothing after this branches on design.
        return if (design == 2) {
            val binding = HomeItemsRectangleVersion2Binding.inflate(inflater, parent, false)
            WallpaperHolder(binding.root, binding.wallpaper, binding.loadingSpinner,
                binding.likeWallpaper, binding.seeMoreBtn)
        } else {
            val binding = HomeItemsRectangleVersion1Binding.inflate(inflater, parent, false)
            WallpaperHolder(binding.root, binding.wallpaper, binding.loadingSpinner,
                binding.likeWallpaper, binding.seeMoreBtn)
        }
    }

    override fun onBindViewHolder(holder: WallpaperHolder, position: Int) {
        val wallpaperInfo = items[position]
        // The fade runs before the branch, so the placeholder fades in as well.
        setFadeAnimation(holder.itemView)

        // The check is an exact string compare, so "y" or a null flag is bound as a normal
        // wallpaper tile.
        if (wallpaperInfo.isLastItem == "Y") {
            // The placeholder has no image: only the "see more" button is shown.
            Glide.with(activityContext).clear(holder.wallpaper)
            // Together with the clear above, this empties an ImageView that a recycled holder may
            // still show, and stops a pending load from landing on the placeholder.
            holder.wallpaper.setImageDrawable(null)
            // A recycled holder may still show the spinner and heart of a normal tile, so both are
            // hidden here, and the normal branch below turns them back on.
            holder.spinner.visibility = View.GONE
            holder.likeWallpaper.visibility = View.GONE
            holder.seeMoreBtn.visibility = View.VISIBLE
            holder.itemView.setOnClickListener {
                // "popular_preview" opens the full "popular" list, titled "Popular Wallpapers",
                // the same as the home screen's "View all".
                val categoryId = screenId.removeSuffix("_preview")
                val intent = Intent(activityContext, CategoryActivity::class.java)
                intent.putExtra("screen_id", categoryId)
                // replaceFirstChar uppercases only the first character, so an id such as
                // "recent_preview" becomes "recent" and then "Recent Wallpapers". An id without
                // the suffix passes through unchanged.
                intent.putExtra("screen_name", categoryId.replaceFirstChar { it.uppercase() } + " Wallpapers")
                activityContext.startActivity(intent)
                activity.overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity)
            }
            // Returning here skips the preview load, the viewer tap and the like wiring for the
            // placeholder.
            return
        }

        // These undo what the placeholder branch set, for a holder that showed the placeholder
        // last.
        holder.seeMoreBtn.visibility = View.GONE
        holder.likeWallpaper.visibility = View.VISIBLE
        holder.spinner.visibility = View.VISIBLE

        // asBitmap comes before listener, so the callbacks receive a Bitmap. The timeout is 300000
        // ms.
        Glide.with(activityContext)
            .setDefaultRequestOptions(RequestOptions().timeout(300000))
            .asBitmap()
            .centerCrop()
            .load(wallpaperInfo.preview_Url)
            .listener(object : RequestListener<Bitmap> {
                // Hide the spinner once loading has finished, successfully or not
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?,
                                          isFirstResource: Boolean): Boolean {
                    holder.spinner.visibility = View.GONE
                    // Returning false lets Glide carry on and set its error drawable, if any; true
                    // would mean the listener handled the target itself.
                    return false
                }

                override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?,
                                             dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    holder.spinner.visibility = View.GONE
                    // Returning false lets Glide put the bitmap into the ImageView.
                    return false
                }
            })
            .into(holder.wallpaper)

        holder.itemView.setOnClickListener {
            // The viewer pages through the list registered under screenId, starting at this tile's
            // index in it.
            val intent = Intent(activityContext, SingleWallpaperActivity::class.java)
            // position is the index captured at this bind; it is not read again when the tap
            // happens.
            intent.putExtra("position", position)
            intent.putExtra("screen_id", screenId)
            activityContext.startActivity(intent)
            // Only API 34 exactly uses overrideActivityTransition; every other level, older or
            // newer, takes the overridePendingTransition path.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, android.R.anim.fade_out)
            } else
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        // Likes are keyed by the id's string form, so id 42 is looked up and stored as "42".
        val id = wallpaperInfo.id.toString()
        val cursor = sqliteLikesDb.isLikeEntryExists(id)
        // Any matching row means the wallpaper is liked. The cursor is closed at once, so binds
        // never leave cursors open.
        holder.likeWallpaper.isSelected = cursor.count > 0
        cursor.close()

        holder.likeWallpaper.setOnClickListener {
            // The toggle trusts the heart's selected state, which the lookup above has just synced
            // with the database.
            if (holder.likeWallpaper.isSelected) {
                holder.likeWallpaper.isSelected = false
                sqliteLikesDb.deleteWallpaper(id, "Like")
            } else {
                // Both URLs are asserted non-null, so a wallpaper without either URL throws here
                // when liked.
                sqliteLikesDb.insertWallpaperEntry(id, wallpaperInfo.preview_Url!!,
                    wallpaperInfo.large_Url!!, "Y", "N", "Like")
                holder.likeWallpaper.isSelected = true
            }
        }
    }

    private fun setFadeAnimation(view: View) {
        // A new animation is made on each bind and runs from fully transparent to opaque.
        val anim = AlphaAnimation(0.0f, 1.0f)
        anim.duration = fadeDuration.toLong()
        view.startAnimation(anim)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The views come from whichever binding was inflated, so the holder does not depend on the
     * design.
     */
    class WallpaperHolder(view: View, val wallpaper: ImageView, val spinner: ProgressBar,
                          val likeWallpaper: ImageView, val seeMoreBtn: ImageView) :
        RecyclerView.ViewHolder(view)
}
