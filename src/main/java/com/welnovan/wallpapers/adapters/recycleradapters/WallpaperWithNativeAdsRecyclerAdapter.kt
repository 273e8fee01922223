/*
 * Shows wallpapers two to a row in a RecyclerView and, while ads are on, places a native ad slot
 * before every eight rows. Ads count as on only when CommonAppUtils.isShowAds and
 * getIsEnableRecyclerNAd() are both true, and getItemViewType, getItemCount and onBindViewHolder
 * each test that same pair. Ad slots borrow prebuilt views from CategoryActivityNativeAd or
 * HomeTabsNativeAd, chosen by nativeAdClass. Wallpaper rows load previews with Glide, open
 * SingleWallpaperActivity on a tap and keep each like button in step with SqliteLikesDb. The
 * position arithmetic in those three methods must change together, or rows are skipped or read out
 * of range.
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
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.welnovan.wallpapers.R
import com.welnovan.wallpapers.dao.SqliteLikesDb
import com.welnovan.wallpapers.models.WallpaperRowInfo
import com.welnovan.wallpapers.services.CategoryActivityNativeAd
import com.welnovan.wallpapers.services.HomeTabsNativeAd
import com.welnovan.wallpapers.utils.CommonAppUtils
import com.welnovan.wallpapers.views.SingleWallpaperActivity

import java.io.Serializable

/**
 * Serves two holder kinds from one adapter, AdHolder for ad slots and PostHolder for wallpaper
 * rows, told apart by the adType and postType view types.
 */
class WallpaperWithNativeAdsRecyclerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Used for the first wallpaper's Glide request, for its tap intent and for every toast.
     */
    private lateinit var activityContext: Context
    /**
     * Rebuilt on each wallpaper tap, so only the most recent intent is kept here.
     */
    private var intent: Intent? = null
    /**
     * Opened once per adapter and queried on every row bind and every like tap.
     */
    private lateinit var sqliteLikesDb: SqliteLikesDb
    /**
     * Same object as activityContext, kept as an Activity so the transition can be overridden
     * right after startActivity.
     */
    private lateinit var activity : Activity
    private lateinit var items: ArrayList<WallpaperRowInfo>
    /**
     * Sent as the "screen_id" extra and, when nativeAdClass is not the category value, used as the
     * key into HomeTabsNativeAd's map.
     */
    private lateinit var screenId: String

    /**
     * View type of wallpaper rows, and the type of every position while ads are off.
     */
    private val postType = 0
    /**
     * Only the exact value "native_ad_category" selects CategoryActivityNativeAd; any other value
     * selects HomeTabsNativeAd.
     */
    private lateinit var nativeAdClass: String
    private val fadeDuration = 1000 // milliseconds


    /**
     * Sets none of the lateinit fields, so the first read of items or any other of them throws
     * UninitializedPropertyAccessException.
     */
    constructor(): super()


    /**
     * activityContext must be an Activity, or the cast below throws ClassCastException; the items
     * list is stored as given, not copied.
     */
    constructor(activityContext: Context, items: ArrayList<WallpaperRowInfo>, nativeAdClass: String,
                screenId: String) {
        this.items = items
        this.nativeAdClass = nativeAdClass
        this.screenId = screenId
        this.activityContext = activityContext
        activity = activityContext as Activity
        sqliteLikesDb = SqliteLikesDb(activityContext)
    }

    /**
     * Positions 0, 9, 18 and so on are ad slots, which leaves eight wallpaper rows between two
     * slots.
     */
    private val adDisplayFrequency = 9
    private val adType = 1

    /**
     * Wallpaper rows get the rounded layout on API 22 (LOLLIPOP_MR1) and above and the rectangular
     * one below it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if(viewType!!.equals(adType)) {
            val rateUsLayout = LayoutInflater.from(parent.context).inflate(R.layout.native_ad_layout, parent, false)
            return AdHolder(rateUsLayout)

        } else {
            val itemView: View
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ) {

                itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.recycler_item_with_native_ad_round, parent, false)

            } else
                itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.recycler_item_with_native_ad_rectangle, parent, false)

            return PostHolder(itemView)
        }
    }


    /*
     Return the view type of the item at position for the purposes of view recycling.
   */
    override fun getItemViewType(position: Int): Int {

        // With ads off every position is a wallpaper row, which matches the unshifted index used
        // in onBindViewHolder.
        if(CommonAppUtils.isShowAds && CommonAppUtils.getIsEnableRecyclerNAd()) {
            // For example, position 9 gives 9 % 9 == 0 and is an ad slot, while position 10 gives
            // 1 and is a row.
            return if (position % adDisplayFrequency == 0) adType
            else postType
        } else
            return postType
    }



    /**
     * Binds either a native ad slot or a row of up to two wallpapers together with their like buttons.
     */


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Uses the type the holder was created with, so the cast below matches the inflated
        // layout.
        val itemViewType = holder.itemViewType

        if (itemViewType.equals(adType)) {

            val adHolder = holder as AdHolder
            // A recycled ad holder may still show the ad from its last position; it is cleared and
            // hidden, and it stays hidden unless an ad is attached below.
            adHolder.adLayout.removeAllViews()
            adHolder.adLayout.visibility = View.GONE

            // Position 0 is an ad slot, but it would map to ad index -1, so it is always left
            // empty.
            if(position == 0) {

                adHolder.adLayout.visibility = View.GONE
                return
            }

            try {

                // The ad index is position / adDisplayFrequency - 1, so position 9 uses ad 0 and
                // position 18 uses ad 1.
                if("native_ad_category".equals(nativeAdClass)) {

                    // Slots beyond the number of loaded ads stay hidden; with two ads, position 27
                    // gives index 2 and is hidden.
                    if ((position / adDisplayFrequency) - 1 >= CategoryActivityNativeAd.instance.nativeAdViewMap[nativeAdClass]!!.size) {

                        adHolder.adLayout.visibility = View.GONE
                        return
                    }
                    // A null entry skips the add, so the slot keeps the GONE set above.
                    if (CategoryActivityNativeAd.instance.nativeAdViewMap[nativeAdClass]!![(position / adDisplayFrequency) - 1] != null) {

                        adHolder.adLayout.visibility = View.VISIBLE
                        val adView = CategoryActivityNativeAd.instance.nativeAdViewMap[nativeAdClass]!![(position / adDisplayFrequency) - 1]!!
                        // Another pooled holder may still hold this ad view, so it is taken out first.
                        (adView.parent as? ViewGroup)?.removeView(adView)
                        adHolder.adLayout.addView(adView)
                    }
                } else {

                    // Same lookup as the category branch, but the ad list is keyed by screenId
                    // rather than by nativeAdClass.
                    if ((position / adDisplayFrequency) - 1 >= HomeTabsNativeAd.instance!!.nativeAdViewMap[screenId]!!.size) {

                        adHolder.adLayout.visibility = View.GONE
                        return
                    }
                    if (HomeTabsNativeAd.instance!!.nativeAdViewMap[screenId]!![(position / adDisplayFrequency) - 1] != null) {

                        adHolder.adLayout.visibility = View.VISIBLE
                        val adView = HomeTabsNativeAd.instance!!.nativeAdViewMap[screenId]!![(position / adDisplayFrequency) - 1]!!
                        // Another pooled holder may still hold this ad view, so it is taken out first.
                        (adView.parent as? ViewGroup)?.removeView(adView)
                        adHolder.adLayout.addView(adView)
                    }
                }
            } catch (e: Exception) {

                adHolder.adLayout.visibility = View.GONE
            }

        } else {

            val postHolder = holder as PostHolder

            val v = postHolder.itemView
            // The fade restarts on every bind, recycled rows included.
            setFadeAnimation(v)
            var index = position
            if(CommonAppUtils.isShowAds && CommonAppUtils.getIsEnableRecyclerNAd())
                // Skips the ad slots before this position: position 1 maps to item 0, 8 to 7 and
                // 10 to 10 - 1 - 1 = 8.
                index = position - (position / adDisplayFrequency) -1
            val wallpaperRowInfo = items[index]

            // Both cards are hidden first so that a recycled holder shows no card from its last
            // row when this row has fewer wallpapers.
            postHolder.cardView1.setVisibility(View.GONE)
            postHolder.cardView2.setVisibility(View.GONE)

            if (wallpaperRowInfo.wallpaper1 != null) {

                postHolder.cardView1.setVisibility(View.VISIBLE)
                postHolder.spinner1.setVisibility(View.VISIBLE)

                // Requests time out after 300000 ms; both listener methods return false, so Glide
                // still sets the bitmap or error as usual and only the spinner is hidden here.
                Glide.with(activityContext)
                        .setDefaultRequestOptions(RequestOptions().timeout(300000))
                        .asBitmap()
                        .centerCrop()
                        .load(wallpaperRowInfo.wallpaper1?.preview_Url)
                        .listener(object : RequestListener<Bitmap> {
                            // Hide the spinner once loading has finished, successfully or not
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?,
                                                      isFirstResource: Boolean): Boolean {
                                postHolder.spinner1.visibility = View.GONE
                                return false
                            }

                            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?,
                                                         dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                postHolder.spinner1.visibility = View.GONE
                                return false
                            }
                        })
                        .into(postHolder.wallpaper1)

                // The tap sends the wallpaper's position as an Int extra, null when it has none,
                // along with screenId.
                postHolder.wallpaper1.setOnClickListener(View.OnClickListener { view ->
                    intent = Intent(activityContext, SingleWallpaperActivity::class.java)
                    intent!!.putExtra("position", wallpaperRowInfo.wallpaper1?.position?.toInt() as Serializable?)
                    intent!!.putExtra("screen_id", screenId)
                    activityContext.startActivity(intent)
                    // Exactly API 34 uses overrideActivityTransition; every other API level uses
                    // overridePendingTransition.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, android.R.anim.fade_out)
                    } else
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                })

                // Reset first because the holder is recycled; the button becomes selected if the
                // cursor has any row, and the cursor is closed right after.
                postHolder.likeWallpaper1.isSelected = false
                var cursor = sqliteLikesDb.isLikeEntryExists(wallpaperRowInfo.wallpaper1?.id.toString())
                while (cursor.moveToNext()) {

                    postHolder.likeWallpaper1.isSelected = true
                }
                cursor.close()

                // The database is queried again on each tap, so the outcome depends on the stored
                // like as well as on the button's state. Stored and selected deletes the like;
                // stored and unselected selects with a toast; not stored and selected unselects
                // with a toast; not stored and unselected inserts the like.
                postHolder.likeWallpaper1.setOnClickListener(View.OnClickListener { view ->

                    cursor = sqliteLikesDb.isLikeEntryExists(wallpaperRowInfo.wallpaper1?.id.toString())

                    // use closes the cursor once its count is read, whichever branch follows.
                    if (cursor.use { it.count } > 0) {
                        if (postHolder.likeWallpaper1.isSelected) {
                            postHolder.likeWallpaper1.isSelected = false
                            sqliteLikesDb.deleteWallpaper(wallpaperRowInfo.wallpaper1?.id.toString(), "Like")
                        } else {
                            postHolder.likeWallpaper1.isSelected = true
                            Toast.makeText(activityContext, "Already Liked", Toast.LENGTH_SHORT).show()
                        }
                    } else {

                        if (postHolder.likeWallpaper1.isSelected) {

                            postHolder.likeWallpaper1.isSelected = false
                            Toast.makeText(activityContext, "Already Remove Liked", Toast.LENGTH_SHORT).show()
                        } else {

                            // Both URLs must be non-null, or !! throws before anything is
                            // inserted; the "Y", "N" and "Like" values are passed as they stand.
                            val previewUrl = wallpaperRowInfo.wallpaper1?.preview_Url
                            val bigThumbnailUrl = wallpaperRowInfo.wallpaper1?.large_Url
                            sqliteLikesDb.insertWallpaperEntry(wallpaperRowInfo.wallpaper1?.id.toString(), previewUrl!!,
                                    bigThumbnailUrl!!, "Y", "N", "Like")

                            postHolder.likeWallpaper1.isSelected = true
                        }
                    }
                })
            }

            // Mirrors the first card, except that Glide and startActivity use the item view's
            // context instead of activityContext.
            if (wallpaperRowInfo.wallpaper2 != null) {

                postHolder.cardView2.setVisibility(View.VISIBLE)
                postHolder.spinner2.setVisibility(View.VISIBLE)

                Glide.with(postHolder.itemView.context)
                        .setDefaultRequestOptions(RequestOptions().timeout(300000))
                        .asBitmap()
                        .centerCrop()
                        .load(wallpaperRowInfo.wallpaper2!!.preview_Url)
                        .listener(object : RequestListener<Bitmap> {
                            // Hide the spinner once loading has finished, successfully or not
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?,
                                                      isFirstResource: Boolean): Boolean {
                                postHolder.spinner2.visibility = View.GONE
                                return false
                            }

                            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?,
                                                         dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                postHolder.spinner2.visibility = View.GONE
                                return false
                            }
                        })
                        .into(postHolder.wallpaper2)

                postHolder.wallpaper2.setOnClickListener(View.OnClickListener { view ->
                    intent = Intent(activityContext, SingleWallpaperActivity::class.java)
                    intent!!.putExtra("position", wallpaperRowInfo.wallpaper2?.position?.toInt() as Serializable?)
                    intent!!.putExtra("screen_id", screenId)
                    postHolder.itemView.context.startActivity(intent)
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, android.R.anim.fade_out)
                    } else
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                })

                postHolder.likeWallpaper2.isSelected = false
                var cursor = sqliteLikesDb.isLikeEntryExists(wallpaperRowInfo.wallpaper2?.id.toString())
                while (cursor.moveToNext()) {

                    postHolder.likeWallpaper2.isSelected = true
                }
                cursor.close()

                postHolder.likeWallpaper2.setOnClickListener(View.OnClickListener { view ->

                    cursor = sqliteLikesDb.isLikeEntryExists(wallpaperRowInfo.wallpaper2?.id.toString())

                    if (cursor.use { it.count } > 0) {
                        if (postHolder.likeWallpaper2.isSelected) {

                            postHolder.likeWallpaper2.isSelected = false
                            sqliteLikesDb.deleteWallpaper(wallpaperRowInfo.wallpaper2?.id.toString(), "Like")
                        } else {

                            postHolder.likeWallpaper2.isSelected = true
                            Toast.makeText(activityContext, "Already Liked", Toast.LENGTH_SHORT).show()
                        }
                    } else {

                        if (postHolder.likeWallpaper2.isSelected) {

                            postHolder.likeWallpaper2.isSelected = false
                            Toast.makeText(activityContext, "Already Remove Liked", Toast.LENGTH_SHORT).show()
                        } else {

                            val previewUrl = wallpaperRowInfo.wallpaper2?.preview_Url
                            val bigThumbnailUrl = wallpaperRowInfo.wallpaper2?.large_Url
                            // Here the id is passed with !!, so a missing id throws before
                            // anything is stored, whereas the first card passes id.toString().
                            sqliteLikesDb.insertWallpaperEntry(wallpaperRowInfo.wallpaper2!!.id!!, previewUrl!!,
                                    bigThumbnailUrl!!, "Y", "N", "Like")

                            postHolder.likeWallpaper2.isSelected = true
                        }
                    }
                })
            }
        }
    }

    /**
     * Fades the view from alpha 0 to 1 over fadeDuration, 1000 ms.
     */
    private fun setFadeAnimation(view: View) {

        val anim = AlphaAnimation(0.0f, 1.0f)
        anim.duration = fadeDuration.toLong()
        view.startAnimation(anim)
    }


    override fun getItemCount(): Int {

        // For example, 8 items give 8 + 15 / 8 = 9 positions (slot 0, then rows 1 to 8), 9 items
        // give 9 + 16 / 8 = 11 (slots 0 and 9), and 0 items give 0.
        if(CommonAppUtils.isShowAds && CommonAppUtils.getIsEnableRecyclerNAd()) {

            // The count is the items plus one ad slot per started group of eight rows (the
            // always-empty slot at position 0 included), whatever number of ads has loaded.
            return items.size + (items.size + adDisplayFrequency - 2) / (adDisplayFrequency - 1)
        } else
            return items.size
    }


    /**
     * Its adLayout is the FrameLayout in native_ad_layout that onBindViewHolder empties and then
     * fills with a borrowed ad view.
     */
    private class AdHolder(view: View) : RecyclerView.ViewHolder(view) {

        var adLayout: FrameLayout

        init {
            adLayout = view.findViewById(R.id.ad_layout)
        }
    }

    /**
     * Each view is looked up once when the holder is created and reused on every rebind;
     * wallpaper2, spinner2, cardView2 and likeWallpaper2 serve the row's second wallpaper.
     */
    class PostHolder(view: View) : RecyclerView.ViewHolder(view) {

        var wallpaper1: ImageView
        var wallpaper2: ImageView
        var spinner1: ProgressBar
        var spinner2: ProgressBar
        var wallpaperLayout: LinearLayout
        var cardView1: RelativeLayout
        var cardView2: RelativeLayout
        var likeWallpaper1: ImageView
        var likeWallpaper2: ImageView

        init {

            wallpaper1 = view.findViewById(R.id.wallpaper1)
            wallpaper2 = view.findViewById(R.id.wallpaper2)
            spinner1 = view.findViewById(R.id.loading_spinner1)
            spinner2 = view.findViewById(R.id.loading_spinner2)
            wallpaperLayout = view.findViewById(R.id.wallpapers_layout)
            cardView1 = view.findViewById(R.id.card_view1)
            cardView2 = view.findViewById(R.id.card_view2)
            likeWallpaper1 = view.findViewById(R.id.like_wallpaper1)
            likeWallpaper2 = view.findViewById(R.id.like_wallpaper2)
        }
    }
}
