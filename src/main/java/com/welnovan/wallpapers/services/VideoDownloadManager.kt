package com.welnovan.wallpapers.services

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.MutableLiveData
import com.welnovan.wallpapers.utils.CommonAppUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// VideoDownloadManager handles video downloading with progress tracking and management of cancellation and file copying tasks.

class VideoDownloadManager(internal val context: Context) {
    /**
     * One flag per manager; it is cleared when a download starts and after a download loop has
     * stopped because of it.
     */
    internal var isCancel = false  // Flag to indicate if the download should be canceled

    // Method to mark the download as canceled
    fun cancelDownload() {
        isCancel = true
    }

    // Suspend function to save video to cache, with progress reporting via LiveData
    suspend fun saveVideoToCache(videoUrl: String, progressLiveData:  MutableLiveData<Int>) = withContext(Dispatchers.IO) {
        // A cancel left from an earlier call, or from one that ended early, does not stop this one.
        isCancel = false
        val fileName = CommonAppUtils.getFileNameFromUrl(videoUrl)
        val contextWrapper = ContextWrapper(context)
        val directory : File = contextWrapper.getDir("imageDir", Context.MODE_PRIVATE)
        val file = File(directory, fileName)

        // Check if the file already exists and update progress to complete if so
        if (file.exists()) {
            // 101 marks completion, distinct from the 0 to 100 values posted while downloading.
            progressLiveData.postValue(101)
            return@withContext
        }

        // Create a temporary file for download
        val tempFileName = "temp_$fileName"
        // Downloading into a temp file keeps the final name absent until a full copy succeeds.
        val tempFile = File(directory, tempFileName)


        try {
            // Initiate the connection to the video URL
            val url = URL(videoUrl)
            val connection = url.openConnection() as HttpURLConnection
            val contentLength = connection.contentLength // Get the content length of the video

            // If temp file exists, check if it's a complete copy and skip download if so
            if (tempFile.exists()){
                // A leftover temp file whose size equals the server's length counts as finished
                // and is only copied.
                if (tempFile.readBytes().size == contentLength){
                    if (copyFile(tempFile,file)) {
                        progressLiveData.postValue(101)  // Indicate download is complete
                    }else{
                        progressLiveData.postValue(-1)  // Indicate an error occurred
                    }
                    connection.disconnect()
                    return@withContext
                }else{
                    // A size mismatch discards the leftover, so the download restarts from zero.
                    tempFile.delete()  // Remove incomplete temp file
                }
            }
            val inputStream = connection.inputStream.buffered()
            val outputStream = FileOutputStream(tempFile)

            val buffer = ByteArray(1024)
            var bytesRead: Int
            var totalBytesRead = 0

            // Download the video, updating progress as we go
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
                totalBytesRead += bytesRead
                // Long math keeps totalBytesRead * 100 from overflowing Int for files over about
                // 21 MB.
                // Without a length (chunked, or 0) no progress is posted until the final 101.
                if (contentLength > 0) {
                    val progress = (totalBytesRead.toLong() * 100 / contentLength).toInt()
                    progressLiveData.postValue(progress)
                }

                // Checked after each 1024-byte chunk, so a cancel leaves a partial temp file that
                // the size check removes on the next call.
                if (isCancel) {
                    break
                }
            }

            // Close streams and disconnect
            inputStream.close()
            outputStream.close()
            connection.disconnect()

            // If not canceled, copy temp file to final location
            if (!isCancel) {
                if (copyFile(tempFile,file)) {
                    progressLiveData.postValue(101)  // Indicate completion
                }else{
                    progressLiveData.postValue(-1)  // Indicate an error occurred
                }
            } else {
                // No completion value is posted on cancel; the reset lets the next call download.
                isCancel = false  // Reset cancellation flag
            }
        } catch (e: IOException) {
            // Only the temp file is removed here; the final file is written solely by copyFile.
            if (tempFile.exists()) {
                tempFile.delete()  // Clean up on error
            }
            progressLiveData.postValue(-1)  // Indicate an error occurred
        }
    }

    // Helper function to copy a file from source to destination
    internal fun copyFile(sourceFile: File, destinationFile: File): Boolean {
        return try {
            val inputStream = FileInputStream(sourceFile)
            val outputStream = FileOutputStream(destinationFile)
            val buffer = ByteArray(1024)
            var length: Int
            while (inputStream.read(buffer).also { length = it } > 0) {
                outputStream.write(buffer, 0, length)
            }
            inputStream.close()
            outputStream.close()
            true
        } catch (e: IOException) {
            // A partly copied destination is removed so the existence check does not treat it as
            // complete.
            if (destinationFile.exists()) {
                destinationFile.delete()
            }
            false
        }
    }
}
