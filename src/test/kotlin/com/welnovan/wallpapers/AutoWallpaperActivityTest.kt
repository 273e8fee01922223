/*
 * Drives AutoWallpaperActivity through its interval dialog and its Done button, and checks what it
 * writes to SharedPreferences. ClearCountingWallpaperManager shadows WallpaperManager for the
 * whole class through @Config, so the manager loads and each clear() is counted; reset zeroes that
 * count before each test. intervalDialog opens the dialog from the settings button. press clicks a
 * dialog button and drains the main looper, so the click's work is done before the asserts.
 */
package com.welnovan.wallpapers

import android.app.WallpaperManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import com.welnovan.wallpapers.views.AutoWallpaperActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The host's WallpaperManager: Robolectric 4.18.1's own shadow of it names an SDK 36 class
 * (android.app.wallpaper.WallpaperDescription) and fails to load on SDK 35. Counts clear() calls.
 */
@Implements(WallpaperManager::class)
class ClearCountingWallpaperManager {
    /**
     * Runs in place of WallpaperManager.clear(), so nothing is cleared in the host; it only
     * counts.
     */
    @Implementation
    fun clear() {
        cleared++
    }

    companion object {
        /**
         * Static and volatile, so tests read the count the shadow's calls wrote.
         */
        @Volatile @JvmStatic var cleared = 0
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ClearCountingWallpaperManager::class])
class AutoWallpaperActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The store where the activity keeps its interval and chosen position.
     */
    private val prefs = app.getSharedPreferences("WallpaperPosition", Context.MODE_PRIVATE)

    @Before
    fun reset() {
        ClearCountingWallpaperManager.cleared = 0
    }

    private fun open() = Robolectric.buildActivity(AutoWallpaperActivity::class.java).setup().get()

    private fun intervalDialog(activity: AutoWallpaperActivity): Pair<AlertDialog, RadioGroup> {
        activity.findViewById<View>(R.id.setting_btn).performClick()
        // The latest dialog shown, which is the one the settings button just opened.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        return dialog to dialog.findViewById<RadioGroup>(R.id.radio_group)!!
    }

    private fun press(dialog: AlertDialog, which: Int) {
        dialog.getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Index of the single checked radio button, or null when none or more than one is checked.
     */
    private fun checkedIndex(group: RadioGroup) =
        (0 until group.childCount).singleOrNull { (group.getChildAt(it) as RadioButton).isChecked }

    @Test
    fun intervalDialogShowsTheSavedIntervalAndSavesOnApplyOnly() {
        val activity = open()
        val (dialog, group) = intervalDialog(activity)
        // With nothing saved, the first option is checked. Here the negative button applies the
        // choice, saving 1, the first option's minutes.
        assertEquals(0, checkedIndex(group))
        press(dialog, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(1, prefs.getInt("interval", -1))

        // Minutes for the ten options in order; for example, option 3 is 30 minutes.
        val minutes = listOf(1, 5, 10, 30, 60, 360, 720, 1440, 4320, 10080)
        // Reverse order, so each pick differs from the value saved before it.
        for (i in minutes.indices.reversed()) {
            intervalDialog(activity).let { (d, g) ->
                (g.getChildAt(i) as RadioButton).performClick()
                press(d, DialogInterface.BUTTON_NEGATIVE)
            }
            assertEquals(minutes[i], prefs.getInt("interval", -1))
            // Reopening shows the saved choice; picking the next option and pressing the positive
            // button leaves the saved interval unchanged.
            intervalDialog(activity).let { (d, g) ->
                assertEquals(i, checkedIndex(g))
                (g.getChildAt((i + 1) % minutes.size) as RadioButton).performClick()
                press(d, DialogInterface.BUTTON_POSITIVE)
            }
            assertEquals(minutes[i], prefs.getInt("interval", -1))
        }
    }

    @Test
    fun withoutDownloadsTheEmptyMessageShowsAndDoneDoesNothing() {
        val activity = open()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_item_found).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.view_pager).visibility)
        activity.findViewById<View>(R.id.done_btn).performClick()
        AppHost.idleUntil(500)
        assertEquals("No Wallpapers found", ShadowToast.getTextOfLatestToast())
        // Nothing to set: no clear() and no start request.
        assertEquals(0, ClearCountingWallpaperManager.cleared)
        assertNull(AppHost.nextStarted())
    }

    @Test
    fun doneWithoutAPickerSavesTheChoiceAndTellsSo() {
        saveDownloads(Color.RED, Color.GREEN, Color.BLUE)
        // A start for an activity nothing resolves now fails, so Done cannot open the picker and
        // shows the manufacturer toast instead.
        shadowOf(app).checkActivities(true)
        val activity = open()
        // Picks the third download, index 2.
        activity.findViewById<ViewPager2>(R.id.view_pager).currentItem = 2
        activity.findViewById<View>(R.id.done_btn).performClick()
        assertTrue(AppHost.idleUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Your mobile manufacturer") == true })
        // Even without a picker, Done clears once and saves position 2, type "Wallpaper" and
        // preview "Yes".
        assertEquals(1, ClearCountingWallpaperManager.cleared)
        assertEquals(2, prefs.getInt("position", -1))
        assertEquals("Wallpaper", app.getSharedPreferences("Wallpaper Type", Context.MODE_PRIVATE).getString("Type", ""))
        assertEquals("Yes", app.getSharedPreferences("Set Wallpaper", Context.MODE_PRIVATE).getString("Is Preview", ""))
    }
}
