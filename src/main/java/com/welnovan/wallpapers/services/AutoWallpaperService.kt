/*
 * Draws the home-screen wallpaper in one of two modes, read from the "Wallpaper Type" preferences
 * when the engine is built. In "Wallpaper" mode the engine keeps the surface holder from onCreate
 * and posts drawAutoWallpaper on the first visible change. That method picks a downloaded image
 * from the SQLite list, draws it center-cropped and reposts itself every interval minutes while
 * more than one image exists. In "Live Wallpaper" mode, a looping MediaPlayer set up in onCreate
 * plays CommonAppUtils.liveWallpaperPath onto the surface from onSurfaceCreated, and onDestroy
 * releases it.
 */
package com.welnovan.wallpapers.services

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.media.MediaPlayer
import android.os.Handler
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

import com.welnovan.wallpapers.dao.SqliteLikesDb
import com.welnovan.wallpapers.utils.CommonAppUtils

import java.io.File
import java.io.IOException

class AutoWallpaperService : WallpaperService() {

    /**
     * Each engine reads the type in its init, so a type change reaches only engines created
     * afterwards.
     */
    override fun onCreateEngine(): Engine {
        return GIFWallpaperEngine()
    }

    private inner class GIFWallpaperEngine : Engine() {
        /**
         * Minutes between draws, reloaded from preferences on each draw; it defaults to 1.
         */
        private var timeInterval: Int = 0
        /**
         * Index into the downloaded list of the image to show; it is reloaded on each draw and
         * saved after it advances.
         */
        private var position: Int = 0
        private var wallpaper: Bitmap? = null
        private var holder: SurfaceHolder?=null
        /**
         * Only the first visible change starts drawing, so hiding and reshowing the wallpaper
         * queues no extra draws; later draws come from drawAutoWallpaper reposting itself.
         */
        private var isFirstTime:Boolean=true
        /**
         * Handler() uses the looper of the thread that builds the engine, so posted draws run on
         * that thread.
         */
        private val handler = Handler()
        /**
         * Filled in by the row scan in drawAutoWallpaper and kept between draws.
         */
        private var fileName = ""
        /**
         * A single Runnable instance, so removeCallbacks cancels exactly the pending draw.
         */
        private val drawWallpaper=Runnable {
            drawAutoWallpaper()
        }
        /**
         * Any value other than "Wallpaper" or "Live Wallpaper" leaves every callback below doing
         * nothing beyond its super call.
         */
        private var wallpaperType: String? = ""
        private var mediaPlayer: MediaPlayer?=null

        init {
            val wallpaperTypePer = getSharedPreferences(
                "Wallpaper Type",
                Context.MODE_PRIVATE
            )
            wallpaperType = wallpaperTypePer.getString("Type", "")
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            // Only static mode keeps the holder; drawAutoWallpaper skips drawing while it is null.
            if (wallpaperType.equals("Wallpaper")) {
               holder=surfaceHolder
            } else if (wallpaperType.equals("Live Wallpaper")) {
                // Each listed exception in the setup below is caught and dropped, and no retry
                // follows.
                try {
                    val player = MediaPlayer()
                    // Stored at once, so onDestroy releases it even if a later setup step throws.
                    mediaPlayer = player
                    player.setDataSource(CommonAppUtils.liveWallpaperPath)
                    player.prepareAsync()
                    player.setOnPreparedListener { mp->
                        mp.start()
                    }
                    // Deletes the video file on a playback error. Returning true marks the error
                    // handled, so MediaPlayer does not go on to call an OnCompletionListener.
                    player.setOnErrorListener { mp, what, extra ->
                        val file = File(CommonAppUtils.liveWallpaperPath)
                        if (file.exists()){
                            file.delete()
                        }
                        true
                    }
                    player.isLooping=true
                }catch (e:IOException){
                }catch (e:IllegalArgumentException){
                }catch (e:IllegalStateException){
                }catch (e:SecurityException){
                }catch (e:NullPointerException){
                }
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            if (wallpaperType.equals("Live Wallpaper")) {
                // The surface arrives after onCreate, so the player built there is attached here
                // and detached in onSurfaceDestroyed.
                mediaPlayer?.setSurface(holder.surface)
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            if (wallpaperType.equals("Live Wallpaper")) {
                mediaPlayer?.setSurface(null)
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            if (wallpaperType.equals("Wallpaper")) {
                if (visible){
                    if (isFirstTime){
                        isFirstTime=false
                        handler.post(drawWallpaper)
                    }
                }
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            if (wallpaperType.equals("Wallpaper")) {
                // Cancels a pending timed draw so it does not run after the engine is gone.
                handler.removeCallbacks(drawWallpaper)
            } else if (wallpaperType.equals("Live Wallpaper")) {
               mediaPlayer?.release()
            }
        }

        private fun drawAutoWallpaper(){
            val dbAutoHelper = SqliteLikesDb(this@AutoWallpaperService)
            val sharedPreferences = getSharedPreferences(
                "Set Wallpaper",
                Context.MODE_PRIVATE
            )
            val isPreview = sharedPreferences.getString("Is Preview", "Yes")
            val positionPreferences = getSharedPreferences(
                "WallpaperPosition",
                Context.MODE_PRIVATE
            )
            // With an interval of 5, the repost delay is 1000*60*5 = 300000 ms, computed as an Int
            // and then converted to Long.
            timeInterval = positionPreferences.getInt("interval", 1)
            position = positionPreferences.getInt("position", 0)
            // The preview branch shows the image at position without advancing it or posting
            // another draw. It then sets "Is Preview" to "No", so later draws take the rotating
            // branch.
            if (isPreview == "Yes") {
                val wallpaperDetails = dbAutoHelper.readWallpapers("Download")
                if (wallpaperDetails.getCount() > 0) {
                    var i = 0
                    while (wallpaperDetails.moveToNext()) {
                        // Row 0 is taken first as a fallback, so a position at or past the row
                        // count shows the first image.
                        if (i == 0) fileName =
                            "Wallpaper_" + wallpaperDetails.getInt(wallpaperDetails.getColumnIndex("WallID")) + ".jpg"
                        if (i == position) {
                            fileName =
                                "Wallpaper_" + wallpaperDetails.getInt(wallpaperDetails.getColumnIndex("WallID")) + ".jpg"
                            break
                        }
                        i++
                    }
                } else {
                    // An empty download list stops the cycle without drawing.
                    wallpaperDetails.close()
                    dbAutoHelper.close()
                    handler.removeCallbacks(drawWallpaper)
                    return
                }
                wallpaperDetails.close()
                val editor = getSharedPreferences(
                    "Set Wallpaper",
                    Context.MODE_PRIVATE
                ).edit()
                editor.putString("Is Preview", "No")
                editor.apply()
            } else {
                val wallpaperDetails = dbAutoHelper.readWallpapers("Download")
                if (wallpaperDetails.getCount() > 0) {
                    var i = 0
                    while (wallpaperDetails.moveToNext()) {
                        if (i == 0) fileName =
                            "Wallpaper_" + wallpaperDetails.getInt(wallpaperDetails.getColumnIndex("WallID")) + ".jpg"
                        if (i == position) {
                            fileName =
                                "Wallpaper_" + wallpaperDetails.getInt(wallpaperDetails.getColumnIndex("WallID")) + ".jpg"
                            break
                        }
                        i++
                    }
                } else {
                    wallpaperDetails.close()
                    dbAutoHelper.close()
                    handler.removeCallbacks(drawWallpaper)
                    return
                }
                // The wrap goes to 1, not 0, because a position equal to the count has already
                // shown row 0 through the fallback. With 3 rows, the saved positions run
                // 0,1,2,3,1,2,3 and the images shown run 0,1,2,0,1,2,0.
                if (position >= wallpaperDetails.getCount()) {
                    position=1
                } else {
                    position++
                }
                val editor = getSharedPreferences(
                    "WallpaperPosition",
                    Context.MODE_PRIVATE
                ).edit()
                editor.putInt("position", position)
                editor.apply()
                // A single image needs no rotation, so no further draw is posted.
                if (wallpaperDetails.getCount() == 1) {
                    handler.removeCallbacks(drawWallpaper)
                } else {
                    handler.removeCallbacks(drawWallpaper)
                    handler.postDelayed(drawWallpaper, (1000 * 60 * timeInterval).toLong())
                }
                // The cursor stays open until here because getCount is read after the scan loop.
                wallpaperDetails.close()
            }
            dbAutoHelper.close()
            // Image files are named Wallpaper_<WallID>.jpg inside the app-private "imageDir"
            // directory returned by getDir.
            val cw = ContextWrapper(this@AutoWallpaperService)
            val directory: File = cw.getDir("imageDir", Context.MODE_PRIVATE)
            val imageFile = File("$directory/$fileName")
            // The else branch below runs when the file is missing or the holder is null. It also
            // cancels the draw just posted in the rotating branch, ending the cycle.
            if (imageFile.exists() && holder!=null) {
                wallpaper = BitmapFactory.decodeFile(imageFile.path)
                // The canvas is locked only when the file decoded, since every lock must be posted.
                val canvas: Canvas? = if (wallpaper != null) holder!!.lockCanvas() else null
                if (canvas != null && wallpaper!=null) {
                    // The larger of the height and width ratios wins, so the image covers the
                    // canvas. A 1000x1000 bitmap on a 1080x1920 canvas gives max(1.92, 1.08) =
                    // 1.92 and marginX = 1080 - 1920 = -840. It is drawn at x = -840/3.84 =
                    // -218.75 scaled units, cropping 420 px from each side.
                    var scale =(canvas.height).toFloat() / wallpaper!!.height
                    if ( (canvas.width).toFloat() / wallpaper!!.width > scale ) {
                        scale = (canvas.width).toFloat() / wallpaper!!.width
                    }
                    val marginX =((canvas.width).toFloat() - wallpaper!!.width * scale )
                    val marginY =(canvas.height).toFloat() - wallpaper!!.height * scale
                    val paint = Paint()
                    canvas.save()
                    canvas.scale(scale, scale)
                    // The margins are zero or negative, so the image shifts to crop its overflow
                    // evenly; the offsets are in scaled units because scale is applied first.
                    canvas.drawBitmap(wallpaper!!, marginX / (2 * scale), marginY / (2 * scale), paint)
                    canvas.restore()

                    holder!!.unlockCanvasAndPost(canvas)
                }else{
                    // A failed decode or canvas lock also cancels the posted draw and stops the
                    // cycle.
                    handler.removeCallbacks(drawWallpaper)
                }

            } else {
                handler.removeCallbacks(drawWallpaper)
            }

        }
    }
}
