/*
 * Exercises SqliteLikesDb directly against the Robolectric application. One row per wallpaper id
 * carries both a like flag and a download flag. Inserting and deleting affect only the flag named
 * by the last argument, until a delete leaves both flags clear and the row goes. ids reads the id
 * column from the cursor that readWallpapers returns for a flag, in cursor order, and closes the
 * cursor.
 */
package com.welnovan.wallpapers

import com.welnovan.wallpapers.dao.SqliteLikesDb
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SqliteLikesDbTest {
    private val db = SqliteLikesDb(RuntimeEnvironment.getApplication())

    private fun ids(flag: String) = db.readWallpapers(flag).use { c ->
        generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndex(SqliteLikesDb.id)) else null }.toList()
    }

    @Test
    fun insertAddsARowWhenAbsentElseSetsOnlyItsOwnFlag() {
        db.insertWallpaperEntry("5", "p5", "l5", "Y", "N", "Like")
        db.insertWallpaperEntry("6", "p6", "l6", "N", "Y", "Download")
        assertEquals(listOf("5"), ids("Like"))
        assertEquals(listOf("6"), ids("Download"))

        // a download of a liked wallpaper, then a like of it again: one row, both flags kept
        db.insertWallpaperEntry("5", "p5", "l5", "N", "Y", "Download")
        db.insertWallpaperEntry("5", "p5", "l5", "Y", "N", "Like")
        // Id 5 was inserted twice but still has one row; the second insert only set its download
        // flag.
        assertEquals(1, db.isEntryExists("5").count)
        assertEquals(listOf("5"), ids("Like"))
        // 5 now appears under Download even though it was first added as a like.
        assertEquals(listOf("5", "6"), ids("Download"))
    }

    @Test
    fun deleteDropsTheRowOnlyWhenTheOtherFlagIsClear() {
        db.insertWallpaperEntry("7", "p7", "l7", "Y", "N", "Like")
        db.insertWallpaperEntry("7", "p7", "l7", "N", "Y", "Download")
        db.insertWallpaperEntry("8", "p8", "l8", "Y", "N", "Like")

        // Removing the like from 7 keeps its row, because the download flag is still set.
        db.deleteWallpaper("7", "Like")
        assertEquals(1, db.isEntryExists("7").count)
        assertEquals(listOf("8"), ids("Like"))
        assertEquals(listOf("7"), ids("Download"))

        db.deleteWallpaper("7", "Download")
        db.deleteWallpaper("8", "Like")
        // Once both flags of 7 are cleared its row is gone. Id 8 had only a like, so one delete
        // removes it.
        assertEquals(0, db.isEntryExists("7").count)
        assertEquals(0, db.isEntryExists("8").count)
    }
}
