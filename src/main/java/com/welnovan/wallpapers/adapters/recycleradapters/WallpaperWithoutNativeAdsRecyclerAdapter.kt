/*
 * The tiles show either the liked wallpapers or the downloaded ones: isLikeOrDownload "Like"
 * selects likes, and any other value selects downloads. The items list is shared with the caller.
 * removeItem deletes from it in place, then notifies the RecyclerView and the ItemRemovedListener
 * in that order. Taps and removals read the holder's current bindingAdapterPosition, not the
 * position it was bound at, so tiles that a removal shifted still act on their own wallpaper. The
 * layout is picked by API level, and the context must be an Activity.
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
import com.welnovan.wallpapers.dao.SqliteLikesDb
import com.welnovan.wallpapers.databinding.RecyclerItemWithoutNativeAdRectangleBinding
import com.welnovan.wallpapers.databinding.RecyclerItemWithoutNativeAdRoundBinding
import com.welnovan.wallpapers.models.WallpaperInfo
import com.welnovan.wallpapers.utils.CommonAppUtils
import com.welnovan.wallpapers.views.SingleWallpaperActivity

/**
 * Grid of the liked ("Like") or downloaded ("Download") wallpapers, one per tile. A tapped tile
 * opens the viewer on the favourite or download list. The heart (likes) or the delete button
 * (downloads) removes the wallpaper from the database, from the list and from the grid, then
 * tells the listener.
 */
class WallpaperWithoutNativeAdsRecyclerAdapter(private val activityContext: Context,
                                               private val items: ArrayList<WallpaperInfo>,
                                               private val itemRemovedListener: ItemRemovedListener,
                                               private val isLikeOrDownload: String) :
    RecyclerView.Adapter<WallpaperWithoutNativeAdsRecyclerAdapter.WallpaperHolder>() {

    /**
     * Called once per removal, after the list and the grid have both been updated.
     */
    interface ItemRemovedListener {
        fun onItemRemoved()
    }

    /**
     * A context that is not an Activity throws ClassCastException when the adapter is constructed.
     */
    private val activity: Activity = activityContext as Activity
    private val sqliteLikesDb = SqliteLikesDb(activityContext)
    private val fadeDuration = 1000 // milliseconds

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpaperHolder {
        val inflater = LayoutInflater.from(parent.context)
        // LOLLIPOP_MR1 is API 22, so API 22 and above get the round layout and older devices get
        // the rectangle one.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val binding = RecyclerItemWithoutNativeAdRoundBinding.inflate(inflater, parent, false)
            WallpaperHolder(binding.root, binding.wallpaper, binding.loadingSpinner,
                binding.likeWallpaper, binding.deleteDownloadWallpaper, binding.seeMoreBtn)
        } else {
            val binding = RecyclerItemWithoutNativeAdRectangleBinding.inflate(inflater, parent, false)
            WallpaperHolder(binding.root, binding.wallpaper, binding.loadingSpinner,
                binding.likeWallpaper, binding.deleteDownloadWallpaper, binding.seeMoreBtn)
        }
    }

    override fun onBindViewHolder(holder: WallpaperHolder, position: Int) {
        val wallpaperInfo = items[position]
        setFadeAnimation(holder.itemView)

        // Neither layout's "see more" button is ever shown by this adapter, so it is hidden on
        // each bind.
        holder.seeMoreBtn.visibility = View.GONE
        holder.spinner.visibility = View.VISIBLE
        // Liked tiles show a selected heart that unlikes; downloaded tiles show the delete button.
        if (isLikeOrDownload == "Like") {
            holder.likeWallpaper.visibility = View.VISIBLE
            // Every tile in the likes list is liked, so the heart is always selected, and tapping
            // it removes the tile rather than toggling it.
            holder.likeWallpaper.isSelected = true
            holder.deleteWallpaper.visibility = View.GONE
        } else {
            holder.likeWallpaper.visibility = View.GONE
            holder.deleteWallpaper.visibility = View.VISIBLE
        }

        // Same preview load as the home tiles, with a 300000 ms timeout; the spinner hides on
        // success or failure.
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
                    // Returning false leaves Glide to handle the failed target as usual.
                    return false
                }

                override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?,
                                             dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    holder.spinner.visibility = View.GONE
                    // Returning false lets Glide set the bitmap on the ImageView.
                    return false
                }
            })
            .into(holder.wallpaper)

        holder.itemView.setOnClickListener {
            // The position is read at click time, since removals shift the tiles after it.
            val index = holder.bindingAdapterPosition
            // NO_POSITION occurs while a removal is still pending or after the holder is detached,
            // and the tap is then ignored.
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            val intent = Intent(activityContext, SingleWallpaperActivity::class.java)
            intent.putExtra("position", index)
            // The viewer receives a tab id instead of a list, and any value other than "Like"
            // sends the download tab.
            intent.putExtra("screen_id",
                if (isLikeOrDownload == "Like") CommonAppUtils.TAB_FAVOURITE else CommonAppUtils.TAB_DOWNLOAD)
            activityContext.startActivity(intent)
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, android.R.anim.fade_out)
            } else
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        // Both buttons call removeItem, but only the one the bind made visible can be tapped.
        holder.likeWallpaper.setOnClickListener { removeItem(holder) }
        holder.deleteWallpaper.setOnClickListener { removeItem(holder) }
    }

    /**
     * Clears this list's flag for the wallpaper (a download also loses its cached file, named as
     * CommonAppUtils saves it), then drops it from the list shared with the activity.
     */
    private fun removeItem(holder: WallpaperHolder) {
        // For example, once index 1 of [a, b, c] is removed, c's holder reports 1 here, while its
        // bind-time position would still be 2 and now past the end.
        val index = holder.bindingAdapterPosition
        if (index == RecyclerView.NO_POSITION) return
        // The id is read before removeAt, because the entry is gone afterward.
        val id = items[index].id.toString()
        if (isLikeOrDownload == "Like") {
            sqliteLikesDb.deleteWallpaper(id, "Like")
        } else {
            // For id 7 the file is "Wallpaper_7.jpg". The file is deleted before the database row.
            CommonAppUtils.deleteWallpaperFile("Wallpaper_$id.jpg", activityContext)
            sqliteLikesDb.deleteWallpaper(id, "Download")
        }
        // The list shrinks first, because RecyclerView expects getItemCount to be one smaller
        // already when notifyItemRemoved is called.
        items.removeAt(index)
        notifyItemRemoved(index)
        // The listener runs last, so it sees the list without the removed wallpaper.
        itemRemovedListener.onItemRemoved()
    }

    private fun setFadeAnimation(view: View) {
        // The tile fades from fully transparent to opaque over fadeDuration on each bind.
        val anim = AlphaAnimation(0.0f, 1.0f)
        anim.duration = fadeDuration.toLong()
        view.startAnimation(anim)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * deleteWallpaper is the download delete button, and both layout bindings provide all six
     * views.
     */
    class WallpaperHolder(view: View, val wallpaper: ImageView, val spinner: ProgressBar,
                          val likeWallpaper: ImageView, val deleteWallpaper: ImageView,
                          val seeMoreBtn: ImageView) :
        RecyclerView.ViewHolder(view)
}
