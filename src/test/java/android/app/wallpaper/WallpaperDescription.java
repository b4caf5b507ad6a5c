// Stand-in for Android 16's android.app.wallpaper.WallpaperDescription, which SDK 35 lacks:
// Robolectric 4.18.1's ShadowWallpaperManager names it in its method signatures, so without it
// WallpaperManager can't be loaded under the SDK 35 host. Never used on SDK 35.
package android.app.wallpaper;

/**
 * Has no members and must keep its exact package and name, because classes are loaded by their
 * fully qualified name.
 */
public final class WallpaperDescription {
}
