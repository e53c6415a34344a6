/*
 * Placeholder for an Android 16 class that Robolectric 4.18.1's WallpaperManager shadow names in
 * its methods: on Android 15 that shadow can't be loaded without it. Nothing calls it here.
 */
package android.app.wallpaper;

/**
 * Must stay in package android.app.wallpaper to match the shadow's reference.
 */
public final class WallpaperDescription
{
}
