/*
 * Stand-in for android.app.wallpaper.WallpaperDescription (API 36), which SDK 35's android-all lacks
 * but Robolectric 4.18.1's ShadowWallpaperManager names in its fields and methods: without it,
 * WallpaperManager cannot be loaded in the host. Never used on SDK 35.
 */
package android.app.wallpaper;

/**
 * The body stays empty: loading WallpaperManager needs only this name to resolve.
 */
public final class WallpaperDescription {
}
