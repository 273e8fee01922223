/*
 * Tests VideoDownloadManager and VideoCacheManager against an in-process JDK HttpServer. The
 * server answers with chunked bodies, so no content length reaches the client. Progress overrides
 * postValue to queue every reported value, so a test can read the whole sequence or block until
 * the next value arrives. Downloaded files are looked for in the app's "imageDir" directory under
 * the URL's last path segment. The server is stopped after each test.
 */
package com.welnovan.wallpapers

import androidx.lifecycle.MutableLiveData
import com.sun.net.httpserver.HttpServer
import com.welnovan.wallpapers.services.VideoCacheManager
import com.welnovan.wallpapers.services.VideoDownloadManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The live-wallpaper tab's video managers, against a local server with no content length. */
@RunWith(RobolectricTestRunner::class)
class VideoDownloadTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The bytes are 0 to 255 repeating, so a copy that is truncated or shifted fails
     * assertArrayEquals.
     */
    private val body = ByteArray(5000) { it.toByte() }

    // chunked bodies: /whole.mp4 ends properly, /cut.mp4 loses its connection after the bytes
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // In HttpServer a response length of 0 selects chunked encoding. Here the body ends
        // cleanly when the stream is closed.
        createContext("/whole.mp4") { it.sendResponseHeaders(200, 0); it.responseBody.use { out -> out.write(body) } }
        // error("cut") throws after the flush, so the exchange ends without the closing chunk.
        createContext("/cut.mp4") { it.sendResponseHeaders(200, 0); it.responseBody.write(body); it.responseBody.flush(); error("cut") }
        start()
    }
    private fun url(name: String) = "http://127.0.0.1:${server.address.port}/$name"

    /** Keeps every posted value in order. */
    private class Progress : MutableLiveData<Int>() {
        val values = LinkedBlockingQueue<Int>()
        /**
         * A null post would fail the non-null assertion rather than be queued.
         */
        override fun postValue(value: Int?) { values.add(value!!) }
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun downloadWithoutALengthPostsNoNegativeProgress() {
        val progress = Progress()
        runBlocking { VideoDownloadManager(app).saveVideoToCache(url("whole.mp4"), progress) }
        // A download with no length posts only the single value 101, and no negative percentage
        // along the way.
        assertEquals(listOf(101), progress.values.toList())
        assertArrayEquals(body, File(app.getDir("imageDir", 0), "whole.mp4").readBytes())
    }

    @Test
    fun brokenDownloadLeavesNoFileBehind() {
        val progress = Progress()
        val manager = VideoCacheManager(app)
        runBlocking { manager.enqueueVideoForCaching(url("cut.mp4"), progress) }
        // Blocks for up to 10 s for the first posted value, which must be -1. On a timeout poll
        // returns null and the equality fails.
        assertEquals(-1, progress.values.poll(10, TimeUnit.SECONDS))
        // cleanup runs before the check, so the file must be gone after the broken download and
        // the cleanup.
        manager.cleanup()
        assertFalse(File(app.getDir("imageDir", 0), "cut.mp4").exists())
    }
}
