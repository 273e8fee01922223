/*
 * Keeps a "Y"/"N" like flag and download flag per wallpaper ID in one SQLite table row, along with
 * its preview and large URLs. Inserts create a row or flip one flag on an existing row. Deletes
 * clear one flag, and drop the row only when the other flag is not "Y". Write methods open the
 * writable database and close it before returning. Read and exists methods return open cursors
 * that the caller must close.
 */
package com.welnovan.wallpapers.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class SqliteLikesDb(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    /**
     * Holds the handle most recently opened by any method. The read methods leave it open because
     * their cursors depend on it.
     */
    var db: SQLiteDatabase? = null

    companion object {
        const val DB_NAME = "DB_LIKES"
        /**
         * Raising this version runs onUpgrade, which drops the table and every stored flag.
         */
        const val DB_VERSION = 3
        const val DB_TABLE_NAME = "LIKES_TABLE_1"
        const val id = "WallID"
        const val isLike = "IsLike"
        const val isDownload = "IsDownload"
        const val previewUrl = "Preview"
        const val largeUrl = "Large"

        /**
         * WallID has no unique constraint. One row per ID relies on insertWallpaperEntry checking
         * first.
         */
        private const val CREATE_LIKES_TABLE = "CREATE TABLE $DB_TABLE_NAME(ID INTEGER PRIMARY KEY AUTOINCREMENT,$id TEXT,$isLike TEXT,$isDownload TEXT,$previewUrl TEXT,$largeUrl TEXT)"
        private const val DROP_LIKES_TABLE = "DROP TABLE IF EXISTS $DB_TABLE_NAME"
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_LIKES_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL(DROP_LIKES_TABLE)
        onCreate(db)
    }

    /**
     * With no row for id, this inserts both flags and returns the new row ID. Otherwise it updates
     * only the flag named by isLikeOrDownload and returns the affected row count. For example, a
     * second call for "7" with "Download" sets only IsDownload.
     */
    fun insertWallpaperEntry(id: String, previewUrl: String, largeUrl: String, isLike: String, isDownload: String, isLikeOrDownload: String): Long {
        // use closes the existence cursor once its count has been read.
        if (isEntryExists(id).use { it.count } == 0) {
            val cv = ContentValues()
            cv.put(SqliteLikesDb.id, id)
            cv.put(SqliteLikesDb.previewUrl, previewUrl)
            cv.put(SqliteLikesDb.largeUrl, largeUrl)
            cv.put(SqliteLikesDb.isLike, isLike)
            cv.put(SqliteLikesDb.isDownload, isDownload)
            val db = writableDatabase
            this.db = db
            val i: Long = db.insert(DB_TABLE_NAME, null, cv)
            this.db!!.close()
            return i
        }
        return updateWallpaperEntry(id, isLike, isDownload, isLikeOrDownload).toLong()
    }

    fun updateWallpaperEntry(id: String, isLike: String, isDownload: String, isLikeOrDownload: String): Int {
        val values = ContentValues()
        // Any value other than exactly "Like" updates the download flag.
        if (isLikeOrDownload == "Like") values.put(SqliteLikesDb.isLike, isLike) else values.put(SqliteLikesDb.isDownload, isDownload)
        val whereArgs = arrayOf<String>(id)
        val db = writableDatabase
        this.db = db
        val i = db.update(DB_TABLE_NAME, values, SqliteLikesDb.id + " = ?", whereArgs)
        this.db!!.close()
        return i
    }

    // The row is removed only when the other flag is not set; otherwise just this flag is cleared.
    fun deleteWallpaper(id: String, isLikeOrDownload: String): Int {
        // Checks whether the other flag is "Y". For "Like" on a row with IsDownload "Y", the count
        // is 1, so only IsLike becomes "N".
        val cursor = readSingleWallpapers(id, isLikeOrDownload)
        if (cursor.use { it.count } == 0) {
            val db = writableDatabase
            this.db = db
            val i = db.delete(DB_TABLE_NAME, SqliteLikesDb.id + " = ?", arrayOf(id))
            this.db!!.close()
            return i
        }
        // Both flags are passed as "N", but only the column chosen by isLikeOrDownload is written.
        return updateWallpaperEntry(id, "N", "N", isLikeOrDownload)
    }

    /**
     * Matches id with the opposite flag set. For "Like" it tests IsDownload, and otherwise it
     * tests IsLike.
     */
    fun readSingleWallpapers(id: String, isLikeOrDownload: String): Cursor {
        this.db = this.readableDatabase
        val cols = arrayOf<String>(SqliteLikesDb.id, SqliteLikesDb.previewUrl, SqliteLikesDb.largeUrl, SqliteLikesDb.isLike, SqliteLikesDb.isDownload)
        val selectionArgs = arrayOf<String>(id, "Y")
        val selection: String
        if (isLikeOrDownload == "Like") {
            selection = SqliteLikesDb.id + " = ?" + " AND " + SqliteLikesDb.isDownload + " = ?"
        } else {
            selection = SqliteLikesDb.id + " = ?" + " AND " + SqliteLikesDb.isLike + " = ?"
        }
        return this.db!!.query(DB_TABLE_NAME, cols, selection, selectionArgs, null, null, null)
    }

    /**
     * Returns every row whose chosen flag is "Y". Anything other than "Like" selects downloads.
     */
    fun readWallpapers(isLikeOrDownload: String): Cursor {
        this.db = this.readableDatabase
        val cols = arrayOf<String>(SqliteLikesDb.id, SqliteLikesDb.previewUrl, SqliteLikesDb.largeUrl, SqliteLikesDb.isLike, SqliteLikesDb.isDownload)
        val selectionArgs = arrayOf<String>("Y")
        val selection = if (isLikeOrDownload == "Like") {
            SqliteLikesDb.isLike + " = ?"
        } else {
            SqliteLikesDb.isDownload + " = ?"
        }
        return this.db!!.query(DB_TABLE_NAME, cols, selection, selectionArgs, null, null, null)
    }

    /**
     * Existence is read from the returned cursor's count. A count of 0 means there is no row for
     * this ID.
     */
    fun isEntryExists(id: String): Cursor {
        val db = readableDatabase
        this.db = db
        val cols: Array<String> = arrayOf(SqliteLikesDb.id)
        val cursor = db.query(DB_TABLE_NAME, cols, SqliteLikesDb.id + " = ?", arrayOf(id), null, null, null)
        return cursor
    }

    /**
     * Matches only rows where IsLike is "Y", so a count of 0 means the wallpaper is not liked.
     */
    fun isLikeEntryExists(id: String): Cursor {
        val db = readableDatabase
        this.db = db
        val cols: Array<String> = arrayOf(SqliteLikesDb.id)
        val cursor = db.query(DB_TABLE_NAME, cols, SqliteLikesDb.id + " = ?" + " AND " + SqliteLikesDb.isLike + " = ?", arrayOf(id, "Y"), null, null, null)
        return cursor
    }

    /**
     * Matches only rows where IsDownload is "Y", so a count of 0 means the wallpaper is not marked
     * downloaded.
     */
    fun isDownloadEntryExists(id: String): Cursor {
        val db = readableDatabase
        this.db = db
        val cols: Array<String> = arrayOf(SqliteLikesDb.id)
        val cursor = db.query(DB_TABLE_NAME, cols, SqliteLikesDb.id + " = ?" + " AND " + SqliteLikesDb.isDownload + " = ?", arrayOf(id, "Y"), null, null, null)
        return cursor
    }
}
