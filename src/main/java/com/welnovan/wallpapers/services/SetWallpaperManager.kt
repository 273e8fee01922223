package com.welnovan.wallpapers.services

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import androidx.lifecycle.MutableLiveData
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Result codes posted or returned: 1 means done, 2 means the SDK is below 24 and nothing was set,
 * 0 means the call failed.
 */
class SetWallpaperManager(private val activityContext: Context) {

    // Despachador de un solo hilo que usamos para instalar el wallpaper fuera del hilo principal
    // Its one thread ends after 60 s idle, so a manager leaves no thread behind.
    private val wallpaperDispatcher = ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, LinkedBlockingQueue()).asCoroutineDispatcher()

    /*
     método suspend que conjuntamente con una llamada lanzada con un coroutine Scope, nos permite instalar el
     wallpaper que seteamos, pero en un Dispatcher que usa su propio hilo para ejecutar la tarea
     de manera independiente al hilo principal
  */
    suspend fun setWallpaper(bitmap: Bitmap, whichScreen: Int, listener: MutableLiveData<Int>) {
        // withContext nos permite cambiar de contexto hacia otro hilo
        withContext(wallpaperDispatcher) {
            // Calls run one at a time on this single thread, so two wallpaper installs never
            // overlap.
            val wallManager = WallpaperManager.getInstance(activityContext)
            try {
                // según la versión de sdk de android
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Setear el wallpaper en la pantalla correspondiente
                    // como estamos en el contexto de otro hilo a partir de este momento
                    // no debemos manejar aquí observadores o manejar lógica de Livedata o de Observer
                    val workingBitmap: Bitmap = bitmap.copy(bitmap.config!!, true)
                    // The null crop hint uses the whole bitmap, true allows backup, and
                    // whichScreen picks the home screen, the lock screen, or both by flag.
                    wallManager.setBitmap(workingBitmap, null, true, whichScreen)
                    // al final para una interacción en la UI, usamos el método postValue del Livedata,
                    // que entrega el valor en el hilo principal
                    listener.postValue(1)
                } else {
                    // Below SDK 24 setBitmap has no screen argument, so the method reports 2 and
                    // changes nothing.
                    listener.postValue(2)
                }
            } catch (ioe: IOException) {
                // Only IOException and IllegalArgumentException become 0; any other exception goes
                // out to the caller.
                listener.postValue(0)
            } catch (iae: IllegalArgumentException) {
                listener.postValue(0)
            }
        }
    }

    /**
     * Sets the bitmap on the home screen only and posts the result to listener (1, 2 or 0). A
     * null bitmap posts 0 and sets nothing. The context is not needed: the manager's own is used.
     */
    suspend fun setWallpaperAsHome(bitmap: Bitmap?, listener: MutableLiveData<Int>, context: Context?) {
        if (bitmap == null) {
            listener.postValue(0)
            return
        }
        setWallpaper(bitmap, WallpaperManager.FLAG_SYSTEM, listener)
    }

    /**
     * Same as setWallpaperAsHome, for the lock screen only.
     */
    suspend fun setWallpaperAsLock(bitmap: Bitmap?, listener: MutableLiveData<Int>, context: Context?) {
        if (bitmap == null) {
            listener.postValue(0)
            return
        }
        setWallpaper(bitmap, WallpaperManager.FLAG_LOCK, listener)
    }

    /*
      Método 'suspend' para que se ejecute en un hilo fuera del principal
      ya que usamos el resultado como recurso o mensaje en la UI
   */
    suspend fun clearWallpaper(listener: MutableLiveData<Int>) {
        // Usamos el dispatcher de IO, que usa más de un hilo
        withContext(Dispatchers.IO) {
            val wallManager = WallpaperManager.getInstance(activityContext)
            try {
                // This resets to the system default wallpaper and needs no bitmap.
                wallManager.clear()
                listener.postValue(1)
            } catch (ioe: IOException) {
                listener.postValue(0)
            }
        }
    }
    //sincronicos
    fun setWallpaper(bitmap: Bitmap, whichScreen: Int): Int {
        // This starts at 0, so any caught failure returns 0 without extra code.
        var value = 0
        val wallManager = WallpaperManager.getInstance(activityContext)
        try {
            // según la versión de sdk de android
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Setear el wallpaper en la pantalla correspondiente
                // al tener un formato obligatoriamente tiene un config
                // The wallpaper gets a mutable copy, so the caller's bitmap is not handed over.
                val workingBitmap = bitmap.copy(bitmap.config!!, true)
                wallManager.setBitmap(
                    workingBitmap,
                    null, true, whichScreen
                )
                value = 1
            } else {
                value = 2
            }
        } catch (ioe: IOException) {
            // se devuelve 0
        } catch (iae: IllegalArgumentException) {
            // se devuelve 0
        }
        return value
    }

    //sincronicos
    fun clearWallpaper(): Int {
        var value = 0
        // This blocks the calling thread, unlike the suspend version that runs on Dispatchers.IO.
        val wallManager = WallpaperManager.getInstance(activityContext)
        try {
            wallManager.clear()
            value = 1
        } catch (ioe: IOException) {
            // se devuelve 0
        }
        return value
    }

}
