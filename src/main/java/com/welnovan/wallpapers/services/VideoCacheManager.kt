package com.welnovan.wallpapers.services

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.MutableLiveData
import com.welnovan.wallpapers.utils.CommonAppUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// VideoCacheManager manages video caching by queuing download tasks and executing them asynchronously within a Singleton pattern.

class VideoCacheManager(internal val context: Context) {
    // A coroutine scope for managing coroutine tasks
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    // A channel to hold video cache requests
    private val downloadChannel = Channel<Pair<Pair<String,Boolean>, MutableLiveData<Int>>>()
    // A map to keep track of pending video cache requests; concurrent, since completion handlers
    // remove entries from IO threads
    private val sentValues = ConcurrentHashMap<String, Pair<Pair<String,Boolean>, MutableLiveData<Int>>>()

    /**
     * The channel has no capacity, so each send in enqueueVideoForCaching suspends until this loop
     * takes the request.
     */
    init {
        // Launch a coroutine to continually process video cache requests
        coroutineScope.launch {
            // Each request is passed to its own coroutine in processVideo, so downloads run in
            // parallel and this loop only waits for the next request.
            downloadChannel.consumeEach { videoInfo ->
                processVideo(videoInfo)
            }
        }
    }

    // Enqueues a video to be cached if it's not already present in the cache
    suspend fun enqueueVideoForCaching(videoUrl: String, progressLiveData: MutableLiveData<Int>,isDeleteFile:Boolean = false) :MutableLiveData<Int> {
        val fileName = CommonAppUtils.getFileNameFromUrl(videoUrl)
        val contextWrapper = ContextWrapper(context)
        val directory : File = contextWrapper.getDir("imageDir", Context.MODE_PRIVATE)
        val file = File(directory, fileName)
        val value = Pair(videoUrl,isDeleteFile) to progressLiveData
        // Check if the request is already in the queue
        if (sentValues.containsKey(videoUrl)) {
            // A URL already in flight returns the LiveData of the first request; this call's
            // progressLiveData and isDeleteFile are ignored.
            return sentValues[videoUrl]?.second ?: progressLiveData
        }

        // Delete the file if force delete is enabled
        if (isDeleteFile && file.exists()) {
            // Deleting before the existence check below forces a fresh download instead of an
            // immediate 100.
            file.delete()
        }

        // If the file already exists, update progress to 100% and return the LiveData
        if (file.exists()) {
            // A file already on disk reports 100 at once without opening a connection.
            progressLiveData.postValue(100)
            return progressLiveData
        }


        // Add the video to the map of pending requests, then enqueue it for caching; recorded
        // before send, the entry is there to remove even if the download ends before send returns.
        sentValues[videoUrl] = Pair(Pair(videoUrl,isDeleteFile), progressLiveData)
        downloadChannel.send(value)
        return progressLiveData
    }

    // Processes the video caching task asynchronously
    private suspend fun processVideo(videoData: Pair<Pair<String, Boolean>, MutableLiveData<Int>>) {
        // Launch a coroutine to save the video to cache and update the progress LiveData
        val (videoInfo, liveData) = videoData
        val (videoUrl, forceDelete) = videoInfo

        // The map entry is removed on any completion, whether finished, failed or cancelled, so
        // the same URL can be queued again.
        coroutineScope.launch {
            saveVideoToCache(videoUrl, liveData, forceDelete)
        }.invokeOnCompletion {
            // Remove the request from the map once it's completed
            sentValues.remove(videoUrl)
        }
    }

    private suspend fun saveVideoToCache(videoUrl: String, progressLiveData:  MutableLiveData<Int>, forceDelete: Boolean) = withContext(Dispatchers.IO) {
        val fileName = CommonAppUtils.getFileNameFromUrl(videoUrl)
        val contextWrapper = ContextWrapper(context)
        val directory : File = contextWrapper.getDir("imageDir", Context.MODE_PRIVATE)
        val file = File(directory, fileName)

        try {
            // Open a connection to the video URL and retrieve the content length
            val url = URL(videoUrl)
            val connection = url.openConnection() as HttpURLConnection
            val contentLength = connection.contentLength

            // Set up input and output streams for caching the video
            val inputStream = connection.inputStream.buffered()
            // Bytes go straight to the final file name, replacing any existing content.
            val outputStream = FileOutputStream(file)

            val buffer = ByteArray(1024)
            var bytesRead: Int
            var totalBytesRead = 0

            // Read the video file and update the progress LiveData
            while (true) {
                bytesRead = inputStream.read(buffer)
                if (bytesRead == -1) {
                    break
                }
                outputStream.write(buffer, 0, bytesRead)
                totalBytesRead += bytesRead
                // Long math keeps totalBytesRead * 100 from overflowing Int past about 21 MB;
                // 500,000 of 2,000,000 bytes gives 25.
                // Without a length (chunked, or 0) no progress is posted until the final 100.
                if (contentLength > 0) {
                    val progress = (totalBytesRead.toLong() * 100 / contentLength).toInt()
                    progressLiveData.postValue(progress)
                }
            }

            // Close the streams and disconnect the connection
            inputStream.close()
            outputStream.close()
            connection.disconnect()
            progressLiveData.postValue(100) // Post 100% progress when the caching is complete
        } catch (e: IOException) {
            // A partly written file is removed so a later request downloads it again instead of
            // reporting 100.
            if (file.exists()) {
                file.delete()
            }
            // Observers see -1 for failure and 100 for success.
            progressLiveData.postValue(-1) // Post -1 to indicate an error during caching
            e.printStackTrace()
        }
    }

    // Cancels all ongoing video caching requests
    fun cancelAllDownloads() {
        // Cancelling the channel ends consumeEach, so queued requests stop and later sends fail;
        // downloads already launched keep running.
        downloadChannel.cancel()
    }

    // Cleans up resources by canceling the coroutine scope
    fun cleanup() {
        // Cancels the consumer loop and every running download; this scope starts no new work
        // afterwards.
        coroutineScope.cancel()
    }

    // Manages the singleton instance of the VideoCacheManager
    companion object {
        private var instance: VideoCacheManager? = null

        /**
    This function provides a way to obtain an instance of [VideoCacheManager] using a singleton pattern, ensuring that only one instance is created per application.
     */
        fun getInstance(activityContext:Context): VideoCacheManager {
            if (instance == null) {
                // The first caller's application context is kept for the manager's lifetime, so no
                // Activity is held; contexts passed later are ignored.
                instance = VideoCacheManager(activityContext.applicationContext)
            }
            return instance!!
        }

        /**
      This function checks whether the singleton instance of [VideoCacheManager] has been created.
      Returns true if the instance is null and false otherwise.
         */
        fun isInstanceMissing() : Boolean{
            // Returns true when no instance exists yet.
            return instance == null
        }

        /**
         * This function removes the singleton instance of [VideoCacheManager].
         */
        fun removeInstance() {
            // Only the reference is dropped; the old instance's scope keeps running unless cleanup
            // was called.
            instance = null
        }
    }

}
