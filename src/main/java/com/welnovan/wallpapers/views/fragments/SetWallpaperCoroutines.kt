package com.welnovan.wallpapers.views.fragments

import androidx.lifecycle.MutableLiveData

import com.welnovan.wallpapers.services.SetWallpaperManager

/**
 * Sets the viewer's loaded bitmap on the home screen; the result (1 done, 0 failed, 2 not
 * supported) is posted to listener. Kept in this package because Design1WallpaperViewerFragment
 * calls it without an import.
 */
suspend fun SetWallpaperCoroutine(setWallpaperManager: SetWallpaperManager,
                                  fragment: Design1WallpaperViewerFragment,
                                  listener: MutableLiveData<Int>) {
    // fragment.context is null once the fragment is detached, and the bitmap is whatever the
    // viewer holds at this moment, so call this while the viewer is attached.
    setWallpaperManager.setWallpaperAsHome(fragment.bitmap, listener, fragment.context)
}

/**
 * Same as SetWallpaperCoroutine, for the lock screen.
 */
suspend fun SetWallpaperLockCoroutine(setWallpaperManager: SetWallpaperManager,
                                      fragment: Design1WallpaperViewerFragment,
                                      listener: MutableLiveData<Int>) {
    setWallpaperManager.setWallpaperAsLock(fragment.bitmap, listener, fragment.context)
}
