/*
 * Tests AutoWallpaperService's engine on a SurfaceHolder that draws into a bitmap and records each
 * posted frame by colour. saveDownloads fills the app's download store with solid-colour images.
 * setUp writes the position, interval, preview flag and type the service reads. showEngine creates
 * the service's engine and shows it as the system would. Time moves only as the tests idle the
 * main looper, so intervals are measured in looper minutes.
 */
package com.welnovan.wallpapers

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.Surface
import android.view.SurfaceHolder
import com.welnovan.wallpapers.dao.SqliteLikesDb
import com.welnovan.wallpapers.models.WallpaperInfo
import com.welnovan.wallpapers.services.AutoWallpaperService
import com.welnovan.wallpapers.utils.CommonAppUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import kotlin.math.abs

/**
 * A surface the engine can draw on. Each posted frame is kept as the name of the [palette] colour
 * that covers its corners and centre, or "mixed" when they differ.
 */
class BitmapSurfaceHolder(private val palette: Map<String, Int>, width: Int = 300, height: Int = 400) : SurfaceHolder {
    /**
     * Backs every canvas the engine locks.
     */
    private val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    /**
     * One palette name per posted frame, in order.
     */
    val frames = mutableListOf<String>()

    /**
     * Returns the first palette colour whose red, green and blue each differ from the pixel by
     * less than 24, or null. For example, pure red (255,0,0) matches "red" but never "green".
     */
    private fun nameAt(x: Int, y: Int): String? {
        val c = bitmap.getPixel(x, y)
        return palette.entries.firstOrNull { (_, p) ->
            maxOf(abs(Color.red(c) - Color.red(p)), abs(Color.green(c) - Color.green(p)), abs(Color.blue(c) - Color.blue(p))) < 24
        }?.key
    }

    private fun shown(): String {
        val w = bitmap.width - 1
        val h = bitmap.height - 1
        // The four corners and the centre. A single name in the set means all five agree; black
        // corners around a centred image add null, so the frame reads "mixed".
        val seen = listOf(nameAt(0, 0), nameAt(w, 0), nameAt(0, h), nameAt(w, h), nameAt(w / 2, h / 2)).toSet()
        return seen.singleOrNull() ?: "mixed"
    }

    override fun lockCanvas(): Canvas {
        // Starts each frame black, so an area the engine leaves unpainted matches no palette
        // colour.
        bitmap.eraseColor(Color.BLACK)
        return Canvas(bitmap)
    }
    override fun lockCanvas(dirty: Rect?): Canvas = lockCanvas()
    /**
     * A frame is named only when posted, so drawing without posting records nothing.
     */
    override fun unlockCanvasAndPost(canvas: Canvas) { frames += shown() }
    override fun getSurfaceFrame() = Rect(0, 0, bitmap.width, bitmap.height)
    /**
     * The engine has to draw through lockCanvas; any call here fails the test.
     */
    override fun getSurface(): Surface = error("not drawn through a Surface")
    override fun addCallback(callback: SurfaceHolder.Callback?) {}
    override fun removeCallback(callback: SurfaceHolder.Callback?) {}
    override fun isCreating() = false
    override fun setType(type: Int) {}
    override fun setFixedSize(width: Int, height: Int) {}
    override fun setSizeFromLayout() {}
    override fun setFormat(format: Int) {}
    override fun setKeepScreenOn(screenOn: Boolean) {}
}

/** Records solid-colour wallpapers as downloaded through the app's own cache save (imageDir, "Download" row). */
fun saveDownloads(vararg colours: Int) {
    val app = RuntimeEnvironment.getApplication()
    // Ids are 1-based and follow the order of colours: the first colour is saved as id "1".
    colours.forEachIndexed { i, colour ->
        val bitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
        val info = WallpaperInfo().apply { id = "${i + 1}"; preview_Url = "p$id"; large_Url = "l$id" }
        CommonAppUtils.saveImageToCacheStorage(app, bitmap, info, SqliteLikesDb(app))
    }
}

/** The service's engine, created and shown on [holder] as the system shows a wallpaper. */
fun showEngine(holder: SurfaceHolder): WallpaperService.Engine {
    val service = Robolectric.setupService(AutoWallpaperService::class.java)
    return service.onCreateEngine().apply {
        onCreate(holder)
        onSurfaceCreated(holder)
        // Shows the engine and then drains the looper so its first draw runs before returning.
        onVisibilityChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AutoWallpaperServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val positionPrefs = app.getSharedPreferences("WallpaperPosition", Context.MODE_PRIVATE)

    /**
     * Writes the values the service reads: the position and interval, the preview flag, and type
     * "Wallpaper".
     */
    private fun setUp(position: Int, interval: Int, isPreview: String) {
        positionPrefs.edit().putInt("position", position).putInt("interval", interval).commit()
        app.getSharedPreferences("Set Wallpaper", Context.MODE_PRIVATE).edit().putString("Is Preview", isPreview).commit()
        app.getSharedPreferences("Wallpaper Type", Context.MODE_PRIVATE).edit().putString("Type", "Wallpaper").commit()
    }

    private val rgb = mapOf("red" to Color.RED, "green" to Color.GREEN, "blue" to Color.BLUE)

    /**
     * Advances the main looper's clock by n minutes, running what is due.
     */
    private fun minutes(n: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(n))

    @Test
    fun previewDrawsOnceThenTheSetWallpaperRotatesAtTheIntervalAndWraps() {
        // Red, green and blue downloads; position 1 is green, and the interval is 5 minutes.
        saveDownloads(Color.RED, Color.GREEN, Color.BLUE)
        setUp(position = 1, interval = 5, isPreview = "Yes")

        val preview = BitmapSurfaceHolder(rgb)
        showEngine(preview)
        // The preview draws green once in 30 minutes and leaves the saved position at 1.
        minutes(30)
        assertEquals(listOf("green"), preview.frames)
        assertEquals(1, positionPrefs.getInt("position", -1))

        val set = BitmapSurfaceHolder(rgb)
        val engine = showEngine(set)
        // The set engine draws green at once and saves the next position, 2.
        assertEquals(listOf("green"), set.frames)
        assertEquals(2, positionPrefs.getInt("position", -1))
        // At 4 minutes there is still only one frame.
        minutes(4)
        assertEquals(1, set.frames.size)
        // Blue at 5 minutes, then red at 10 (wrapping from position 2 to 0), then green at 15;
        // after green at 1 the saved position is 2 again.
        minutes(1)
        minutes(10)
        assertEquals(listOf("green", "blue", "red", "green"), set.frames)
        assertEquals(2, positionPrefs.getInt("position", -1))
        // Hiding and showing again adds no frame, and after onDestroy no frame comes in 30
        // minutes.
        engine.onVisibilityChanged(false)
        engine.onVisibilityChanged(true)
        engine.onDestroy()
        minutes(30)
        assertEquals(4, set.frames.size)
    }

    @Test
    fun nothingToRotate() {
        // With no downloads nothing is drawn, and Is Preview stays "Yes".
        setUp(position = 0, interval = 1, isPreview = "Yes")
        val empty = BitmapSurfaceHolder(rgb)
        showEngine(empty)
        minutes(5)
        assertEquals(emptyList<String>(), empty.frames)
        assertEquals("Yes", app.getSharedPreferences("Set Wallpaper", Context.MODE_PRIVATE).getString("Is Preview", ""))

        saveDownloads(Color.BLUE)
        setUp(position = 0, interval = 1, isPreview = "No")
        val single = BitmapSurfaceHolder(rgb)
        showEngine(single)
        // With a single download, five minutes at interval 1 still give just one frame.
        minutes(5)
        assertEquals(listOf("blue"), single.frames)
    }

    @Test
    fun eachRedrawClosesTheDatabaseItReads() {
        saveDownloads(Color.RED, Color.GREEN)
        setUp(position = 0, interval = 1, isPreview = "No")
        // A private static method, reached by reflection, that lists the live SQLiteDatabase
        // objects.
        val active = SQLiteDatabase::class.java.getDeclaredMethod("getActiveDatabases").apply { isAccessible = true }
        fun open() = (active.invoke(null) as List<*>).filter { (it as SQLiteDatabase).isOpen }
        // Databases already open before the engine runs are left out of the check.
        val before = open().toSet()
        val seen = mutableSetOf<Any?>()
        showEngine(BitmapSurfaceHolder(rgb))
        // Samples the open databases at each of three redraw minutes.
        repeat(3) { seen.addAll(open()); minutes(1) }
        // Every database seen open during the redraws must be closed by the end.
        assertEquals(emptyList<Any>(), (seen - before).filter { (it as SQLiteDatabase).isOpen })
    }
}
