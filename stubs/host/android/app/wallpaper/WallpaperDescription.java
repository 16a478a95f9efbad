/*
 * Stand-in for a framework class of Android 16 that Robolectric's wallpaper shadow names in its
 * method signatures. Android 15's framework lacks it, so without this the shadow cannot load and
 * no WallpaperManager call works under Robolectric. Never instantiated.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
